package com.privotix.meditools.normdata;

import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.util.Vector;

// klasse zum lesen der isi in prs tabelle
public class NormTable {

	// class to store one table entry
	private class NormTableEntry
	{
		public int isi_;
		public int prs_;       // prozentrang

		NormTableEntry(int isi, int prs)
		{
			this.isi_ = isi;
			this.prs_ = prs;
		}
	}

	protected String _name = null;
	protected int _targetISI = 0;		  // the ISI that is equal to the target Prozentrangstufe
	protected boolean _isLowIsiBest = true;   // isi is _better_ if it is lower
	protected boolean _useOldestAgeLevel = false;
	protected boolean _useSpecialAge12To19 = false;



	Vector<NormTableEntry> entryVector_ = new Vector<NormTableEntry>();

	private static int _logLevel = 11;


	public String getName() { return _name; }


	/**
	 * Fixed at 50, unlike the target, which can be configured.
	 */
	public static int getReferenceConstant()
	{
		return 50;
	}

	/**
	 * Defaults to 80. The property "normdata.referencevalue" overrides it only if it parses as an
	 * int; otherwise 80 stays.
	 */
	public static int getTargetConstant()
	{
		int targetPRS = 80;
		try {
			targetPRS = Integer.parseInt(ApplProperties.getProperty("normdata.referencevalue"));
		}
		catch (Exception e) {

		}

		return targetPRS;
	}

	/**
	 * Must be called after all entries are read, because the target is looked up in the table.
	 * With an empty table the target is -1.
	 */
	public void finishInitialization()
	{
		int targetPRS = getTargetConstant();
		this._targetISI = getValueOfProzentrangstufe(targetPRS);
	}

	// get the ISI that corresponds to the target Prozentrangstufe
	public int getTargetValue()
	{
		return this._targetISI;
	}

	// get the isi of the entry whose prs is nearest to the search prs
	public int getValueOfProzentrangstufe(int refPRS)
	{
		int outISI = -1;
		int nearestValue = Integer.MAX_VALUE;
		int prsDiff = Math.abs(nearestValue - refPRS);
		for (int i = 0; i < entryVector_.size(); i++)
		{
			int prs = entryVector_.elementAt(i).prs_;
			if (Math.abs(prs - refPRS) < prsDiff)
			{
				prsDiff = Math.abs(prs - refPRS);
				nearestValue =	prs;
				outISI = entryVector_.elementAt(i).isi_;
			}
		}
		return outISI;
	}

	// get the isi of the entry whose prs is nearest to the search prs,
	// searching from the back of the table
	public int getValueOfProzentrangstufeS(int refPRS)
	{
		int outISI = -1;
		int nearestValue = Integer.MAX_VALUE;
		int prsDiff = Math.abs(nearestValue - refPRS);
		for (int i = entryVector_.size() - 1; i >= 0; i--)
		{
			int prs = entryVector_.elementAt(i).prs_;
			if (Math.abs(prs - refPRS) < prsDiff)
			{
				prsDiff = Math.abs(prs - refPRS);
				nearestValue =	prs;
				outISI = entryVector_.elementAt(i).isi_;
			}
		}
		return outISI;
	}

	// get the Prozentrangstufe of the table isi nearest to the input isi;
	// 100 if low isi is best and the input is below the first table isi
	public int getProzentrangstufe(Integer inputIsi)
	{
		if (entryVector_.size() == 0)
			return 0;

		int inputIsiInt = inputIsi;
		int nearestIsi = entryVector_.elementAt(0).isi_;

		if (_isLowIsiBest && inputIsiInt < nearestIsi)
			return 100;

		// find the nearest isi
		int isiDiff = Math.abs(nearestIsi - inputIsiInt);
		int prs = entryVector_.elementAt(0).prs_;
		for (int i = 0; i < entryVector_.size(); i++)
		{
			int isi = entryVector_.elementAt(i).isi_;
			if (Math.abs(isi - inputIsiInt) < isiDiff)
			{
				isiDiff = Math.abs(isi - inputIsiInt);
				nearestIsi =	isi;
				prs = entryVector_.elementAt(i).prs_;
			}
		}	

		return prs;
	}

	/**
	 * header needs at least two elements. Letters in header[1]: "i" means high isi is best, "o"
	 * selects the oldest age level, "a" selects the special 12–19 ages. Flags are only ever set,
	 * never cleared.
	 */
	public void readHeader(String[] header) {
		if (header[0] != null) this._name = header[0];
		else this._name = "???";
		if (header[1] != null &&
				header[1].contains("i")) {
			this._isLowIsiBest = false;
		}			
		if (header[1] != null &&
				header[1].contains("o")) {
			this._useOldestAgeLevel = true;
		}
		if (header[1] != null &&
				header[1].contains("a")) {
			this._useSpecialAge12To19 = true;
		}		

		MTUtil.logprint(_logLevel, "Header: Name="+this._name+ ", isLowIsiBest="+this._isLowIsiBest + ", useOldestAgeLevel="+this._useOldestAgeLevel + ", useSpecial12To19=" + this._useSpecialAge12To19);
	}

	/**
	 * Rows with a blank key or value are ignored. A non-numeric key or value throws
	 * NumberFormatException, and age is used only for logging.
	 */
	public void readEntry(String[] entries, int age) {
		String keyStr = entries[0];
		String valueStr = entries[1];

		if (keyStr != null && keyStr.trim().length() > 0 &&
				valueStr != null && valueStr.trim().length() > 0) {
			Integer key = Integer.valueOf(keyStr);
			Integer value = Integer.valueOf(valueStr);
			MTUtil.logprint(_logLevel, "[" + _name +"/"+age+"] Entry: Key="+ key + ", Value="+value);
			NormTableEntry entry = new NormTableEntry(key, value);
			entryVector_.add(entry);
		}
	}



}
