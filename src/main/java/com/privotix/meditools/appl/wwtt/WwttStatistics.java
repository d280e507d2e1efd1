package com.privotix.meditools.appl.wwtt;

/**
 * Statistic data of a WWTT session.
 * 
 */
public class WwttStatistics {
	boolean _isReady;

	int _nbAll;

	int _nbRightAnswers;

	int _nbWrongAnswers;

	int _nbNoAnswers;

	double _average;

	double _sum;

	double _perCentRightAnswers;

	double _perCentWrongAnswers;

	double _perCentNoAnswers;

	String _name;

	int _ixSyllable;

	WwttStatistics() {
		reset();
	}

	public void reset() {
		_isReady = false;
		_nbAll = 0;
		_nbRightAnswers = 0;
		_nbWrongAnswers = 0;
		_nbNoAnswers = 0;
		_average = 0;
		_sum = 0;
		_perCentRightAnswers = 0;
		_perCentWrongAnswers = 0;
		_perCentNoAnswers = 0;
		_name = ""; //$NON-NLS-1$
		_ixSyllable = -1;
	}

	String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	void setIndex(int ixSyllable) {
		_ixSyllable = ixSyllable;
	}

	int getIndex() {
		return _ixSyllable;
	}

	double getAverage() {
		return _average;
	}

	double getSum() {
		return _sum;
	}

	int getNbAll() {
		return _nbAll;
	}

	int getNbRightAnswers() {
		return _nbRightAnswers;
	}

	int getNbWrongAnswers() {
		return _nbWrongAnswers;
	}

	int getNbNoAnswers() {
		return _nbNoAnswers;
	}

	double getPercentRightAnswers() {
		return _perCentRightAnswers;
	}

	double getPercentWrongAnswers() {
		return _perCentWrongAnswers;
	}

	double getPercentNoAnswers() {
		return _perCentNoAnswers;
	}

	public boolean isReady() {
		return _isReady;
	}

	/**
	 * State WwttResultItem.Right is a right answer, Wrong a wrong one and None no answer. Reaction
	 * time is summed only for answered items. With assertions off, any other state still raises
	 * _nbAll but no category count.
	 */
	void add(int reactionTime, int state) {

		// state Undefined carries no result and is not counted
		if (state == WwttResultItem.Undefined) {
			return;
		}
		_nbAll++;
		switch (state) {
		case WwttResultItem.None: // no answer
			_nbNoAnswers++;
			break;
		case WwttResultItem.Wrong: // wrong answer
			_sum += reactionTime;
			_nbWrongAnswers++;
			break;
		case WwttResultItem.Right: // right answer
			_sum += reactionTime;
			_nbRightAnswers++;
			break;
		default:
			assert (false);
		}
	}

	/**
	 * The average covers answered items only: 10 items with 2 unanswered and a sum of 4000 give
	 * 500. Percentages are of all items, and zero counts give 0. Run this again after add, because
	 * add leaves _isReady set.
	 */
	public void calculate() {

		_average = ((_nbAll - _nbNoAnswers) != 0) ? _sum
				/ (_nbAll - _nbNoAnswers) : 0;
		_perCentRightAnswers = (_nbAll != 0) ? ((double) _nbRightAnswers)
				/ _nbAll * 100. : 0;
		_perCentWrongAnswers = (_nbAll != 0) ? ((double) _nbWrongAnswers)
				/ _nbAll * 100. : 0;
		_perCentNoAnswers = (_nbAll != 0) ? ((double) _nbNoAnswers) / _nbAll
				* 100. : 0;

		_isReady = true;


	}

}
