/*
 * Holds the settings of a WWTT session: syllable mode, repetition count and flag, time difference,
 * noise level, noise choice and looping, and whether the syllable group is shown. The constructor
 * calls reset to load the defaults. Setting the time difference always recomputes the derived
 * maximum wait for audio, which has no setter of its own.
 */
package com.privotix.meditools.appl.wwtt;

import com.privotix.meditools.Messages;

/**
 * Setup of a WWTT session.
 * 
 */
public class WwttSetup {

	static final int Fixed = 1;

	static final int Random = 2;

	static final int User = 3;

	private int _timeDiff;

	private int _noiseLevel;

	private int _syllableMode;

	private int _nbRepetitions;

	private boolean _doRepetition;

	private boolean _doNoise;

	private int _noiseID;

	private boolean _doNoiseLoop;

	private boolean _doShowSyllableGroup;

	private int _maxWaitForAudioTime;

	WwttSetup() {
		reset();
	}

	void reset() {
		_syllableMode = Fixed;
		_nbRepetitions = 5;
		_doRepetition = true;
		// Goes through the setter so the maximum wait is recomputed; assigning the field directly
		// would leave that value stale.
		setTimeDifference(0);
		_noiseLevel = -15;
		_doNoise = false;
		_doNoiseLoop = false;
		_doShowSyllableGroup = true;
		_noiseID = 0;
	}

	public void setTimeDifference(int timeDiff) {
		_timeDiff = timeDiff;
		calcMaxWaitForAudioTime();
	}

	public int getTimeDifference() {
		return _timeDiff;
	}

	/**
	 * Rounds the absolute time difference up to whole thousands and adds one thousand, and any
	 * difference up to 1000 gives 2000. Example: -2500 gives 2 thousands, plus 1 for the
	 * remainder, plus 1, so 4000; 2000 gives 3000; 1001 also gives 3000.
	 */
	void calcMaxWaitForAudioTime() {
		int diff = Math.abs(_timeDiff);
		if (diff > 1000) {
			int x1 = diff / 1000;
			boolean x2 = diff % 1000 != 0;
			_maxWaitForAudioTime = (x1 + (x2 ? 1 : 0) + 1) * 1000;
		} else {
			_maxWaitForAudioTime = 2 * 1000;
		}

	}

	public void setNoiseLevel(int noiseLevel) {
		_noiseLevel = noiseLevel;
	}

	public int getNoiseLevel() {
		return _noiseLevel;
	}

	public void setSyllableMode(int mode) {
		_syllableMode = mode;
	}

	public int getSyllableMode() {
		return _syllableMode;
	}

	/**
	 * Any mode other than Random, including Fixed and User, gets the second text.
	 */
	public String getSyllableModeName() {
		if (getSyllableMode() == Random) {
			return Messages.getString("WwttSetup.0001"); //$NON-NLS-1$
		} else {
			return Messages.getString("WwttSetup.0002"); //$NON-NLS-1$
		}
	}

	public void setNbRepetitions(int nbRepetitions) {
		_nbRepetitions = nbRepetitions;
	}

	public int getNbRepetitions() {
		return _nbRepetitions;
	}

	public void setDoRepetition(boolean doRepetition) {
		_doRepetition = doRepetition;
	}

	public boolean doRepetition() {
		return _doRepetition;
	}

	public void setDoNoise(boolean doNoise) {
		_doNoise = doNoise;
	}

	public boolean doNoise() {
		return _doNoise;
	}

	public void setNoiseID(int noiseID) {
		_noiseID = noiseID;
	}

	public int getNoiseID() {
		return _noiseID;
	}

	/**
	 * Only IDs 0 and 1 have a localized name; any other ID shows "???".
	 */
	public String getNoiseName() {
		switch (_noiseID) {
		case 0:
			return Messages.getString("WwttSetup.0003"); //$NON-NLS-1$
		case 1:
			return Messages.getString("WwttSetup.0004"); //$NON-NLS-1$
		default:
			return "???"; //$NON-NLS-1$
		}
	}

	public void setDoNoiseLoop(boolean doNoiseLoop) {
		_doNoiseLoop = doNoiseLoop;
	}

	public boolean doNoiseLoop() {
		return _doNoiseLoop;
	}

	public void setDoShowSyllableGroup(boolean doShowSyllableGroup) {
		this._doShowSyllableGroup = doShowSyllableGroup;
	}

	public boolean doShowSyllableGroup() {
		return _doShowSyllableGroup;
	}

	public int getMaxWaitForAudioTime() {
		return _maxWaitForAudioTime;
	}
}
