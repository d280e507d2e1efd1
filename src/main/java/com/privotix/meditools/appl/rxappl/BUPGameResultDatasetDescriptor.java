/*
 * Describes one game result of a BUP patient: its timestamp, the setup it was played with, its
 * list row text, its ordering against other results, and whether it is already stored as a
 * document. The setup must be assigned via setGameSetup and the date via setDate before
 * getCellString or compareTo is called, because both dereference them. isAlreadySaved compares the
 * date with document creation times of the associated database person.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class BUPGameResultDatasetDescriptor extends BUPDatasetDescriptor {
	private final int _type = TYPE_RESULT;
	private final String _typeStr = BUPGameResultDatasetDescriptor.TYPE_RESULT_STR;
	
	private Calendar _date;
	private BUPSetupDatasetDescriptor _setup = null;
	
	public BUPGameResultDatasetDescriptor(){
		
	}
	
	public String getCellString()
	{
		String spielStr = getGameSetup().get_spielString();
		// The row shows day.month.year, adding 1 to the zero-based Calendar month; 5 March 2021
		// becomes "05.03.2021".
		return "      " + spielStr + " " + "(" + String.format("%02d.%02d.%04d", _date.get(Calendar.DAY_OF_MONTH), _date.get(Calendar.MONTH) + 1, _date.get(Calendar.YEAR)) + ")";
	}
	
	
	public BUPSetupDatasetDescriptor getGameSetup(){
		return _setup;
	}
	
	public void setGameSetup(BUPSetupDatasetDescriptor setup){
		_setup = setup;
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
			// Input months run 1 to 12 and are shifted to Calendar's zero-based months.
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
		// An unparsable part gives year 0, January 1, 00:00:00. set() leaves MILLISECOND at the
		// value taken from getInstance().
		_date.set(iyear, imonth, iday, ihour, imin, isec);
		
	}
	
	public Calendar getDate(){
		return _date;
	}
	
	public int getType(){
		return _type;
	}
	
	public String getTypeStr(){
		return _typeStr;
	}
	
	public int compareTo(Object o){
		int result = super.compareTo(o);
		if (result != 0){
			return result;
		}
		if (!(o instanceof BUPGameResultDatasetDescriptor)){
			return -1;
		}
		BUPGameResultDatasetDescriptor resultdd = (BUPGameResultDatasetDescriptor) o;
		// Results of different patient ids are ordered by id before the game is considered.
		if (this.getMtId() != resultdd.getMtId()){
			return new Integer(this.getMtId()).compareTo(new Integer(resultdd.getMtId()));
		}
		String myType = _setup.get_spielString();
		String otherType = resultdd.getGameSetup().get_spielString();
		// SORTORDER maps a game string to a table of ranks against other game strings. A non-zero
		// rank is negated; a zero rank falls through to chronological order by date. When there is
		// no entry, the game strings are compared alphabetically.
		if (SORTORDER.containsKey(myType)){
			Hashtable<?, ?> map = SORTORDER.get(myType);
			if (map.containsKey(otherType)){
				Integer i = (Integer)map.get(otherType);
				if(i.intValue() != 0){
					return -(i.intValue());
				}
				else{
					return _date.getTime().compareTo(resultdd.getDate().getTime());
				}
			}
		}
		
		return myType.compareTo(otherType);
	}
	
	public boolean isAlreadySaved(){
		if(getAssoMtPerson() == null){
			return false;
		}
		Calendar creationDate = this.getDate();
		// This zeroes the leftover milliseconds so the timestamp can equal stored creation dates
		// at second precision; it modifies the object returned by getDate() itself.
		creationDate.set(Calendar.MILLISECOND, 0);
		Timestamp creationTime = new Timestamp(creationDate.getTimeInMillis());
		
		ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().
				getDocumentDescriptorList(getAssoMtPerson().getId());
		// The first document of the associated person with an identical creation timestamp counts
		// as already saved.
		for (DocumentDescriptor dd : descList){
			if (dd.getCreationdate().equals(creationTime)){
				return true;
			}
		}
		return false;
	}

}
