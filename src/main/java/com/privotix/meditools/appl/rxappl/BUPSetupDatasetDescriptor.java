/*
 * Describes one game setup from the BUP source. It holds two game strings, of which only
 * _spielString is used for the row text, toString and ordering, plus a date parsed in the same way
 * as result dates. After the superclass comparison by name and id, setups are ordered by the
 * SORTORDER rank between their game strings, otherwise alphabetically.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;

import java.util.Calendar;
import java.util.Hashtable;

public class BUPSetupDatasetDescriptor extends BUPDatasetDescriptor {
	private final int _type = TYPE_SETUP;
	private final String _typeStr = BUPSetupDatasetDescriptor.TYPE_SETUP_STR;
	
	protected Calendar _date;
	private String _spiel = "";
	private String _spielString = "";
	
	public BUPSetupDatasetDescriptor(){
		
	}
	
	public String getCellString()
	{
		return "      " + get_spielString() + "-" + Messages.getString("BUPSetupDatasetDescriptor.0000");
	}
	
	public void set_spiel(String name){
		_spiel = name;
	}
	
	public String get_spiel(){
		return _spiel;
	}
	
	public void set_spielString(String name){
		_spielString = name;
	}
	
	public String get_spielString(){
		return _spielString;
	}
	
	public int getType(){
		return _type;
	}
	
	public String getTypeStr(){
		return _typeStr;
	}
	
	public void setDate(String year, String month, String day, String hour, String min, String sec){
		int iyear;
		int imonth;
		int iday;
		int ihour; 
		int imin;
		int isec; 
		try{
			iyear = Integer.parseInt(year);
			imonth = Integer.parseInt(month);
			// Input months run 1 to 12 and become zero-based Calendar months; unparsable input
			// falls back to year 0, January 1, midnight.
			imonth--;
			iday = Integer.parseInt(day);
			ihour = Integer.parseInt(hour);
			imin = Integer.parseInt(min);
			isec = Integer.parseInt(sec);
		}catch(NumberFormatException e){
			iyear = 0;
			imonth = 0;
			iday = 1;
			ihour = 0;
			imin = 0;
			isec = 0;
		}
		_date = Calendar.getInstance();
		_date.set(iyear, imonth, iday, ihour, imin, isec);
	}
	
	public void setDate(Calendar date){
		_date = date;
	}
	
	public Calendar getDate(){
		return _date;
	}
	
	@Override
	public String toString(){
		// The superclass text is extended with the game string and the type string.
		return super.toString() + ", "+ get_spielString() + " " + this.getTypeStr();
	}
	
	public int compareTo(Object o){
		int result = super.compareTo(o);
		if (result != 0){
			return result;
		}
		if (!(o instanceof BUPSetupDatasetDescriptor)){
			// When name and id tie, a setup sorts before any other kind of descriptor.
			return -1;
		}
		BUPSetupDatasetDescriptor setupdd = (BUPSetupDatasetDescriptor) o;
		String myType = _spielString;
		String otherType = setupdd.get_spielString();
		if (SORTORDER.containsKey(myType)){
			Hashtable<String, Integer> map = SORTORDER.get(myType);
			if (map.containsKey(otherType)){
				Integer i = map.get(otherType);
				// Unlike game results, a zero rank is returned as 0 here, so two setups with a
				// zero rank compare equal instead of falling back to dates.
				return -(i.intValue());
			}
		}
		
		return myType.compareTo(otherType);
	}
}
