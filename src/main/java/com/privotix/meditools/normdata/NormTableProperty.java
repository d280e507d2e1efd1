/*
 * Holds the settings of one norm table: its name, whether a lower ISI is better, and the flags for
 * the oldest age level and the special 12-to-19 age handling. The constructor fixes all of these,
 * and the private setters keep them unchanged afterwards.
 */
package com.privotix.meditools.normdata;

// class to save the properties of the norm table
class NormTableProperty 
{
	private String _name;
	private boolean _isLowIsiBest;
	private boolean _useOldestAgeLevel;
	private boolean _useSpecialAge12To19;
	/**
	 * Not set by the constructor; reads 0 until setOldestAge is called, and it is the only value
	 * changeable from outside.
	 */
	private int _oldestAge;
	
	public NormTableProperty(String name, boolean isLowIsiBest, boolean useOldestAgeLevel, boolean useSpecialAge12To19)
	{
		this.set_name(name);
		this.set_isLowIsiBest(isLowIsiBest);
		this.set_useOldestAgeLevel(useOldestAgeLevel);
		this.set_useSpecialAge12To19(useSpecialAge12To19);
	}

	public String getName() {
		return _name;
	}

	private void set_name(String _name) {
		this._name = _name;
	}

	public boolean isLowIsiBest() {
		return _isLowIsiBest;
	}

	private void set_isLowIsiBest(boolean _isLowIsiBest) {
		this._isLowIsiBest = _isLowIsiBest;
	}

	public boolean useOldestAgeLevel() {
		return _useOldestAgeLevel;
	}

	private void set_useOldestAgeLevel(boolean _useOldestAgeLevel) {
		this._useOldestAgeLevel = _useOldestAgeLevel;
	}

	public boolean useSpecialAge12To19() {
		return _useSpecialAge12To19;
	}

	private void set_useSpecialAge12To19(boolean _useSpecialAge12To19) {
		this._useSpecialAge12To19 = _useSpecialAge12To19;
	}

	public int getOldestAge() {
		return _oldestAge;
	}

	public void setOldestAge(int age) {
		_oldestAge = age;
	}



	
}
