/*
 * Describes one patient record from the BUP source, renders it as a list row, and derives an age
 * from a birthdate. It also pushes identity changes down to its registered child descriptors. The
 * overridden setters for id, last name, first name and age each call the superclass setter first,
 * then repeat the same call on every descriptor returned by getRegisteredChildDescriptors().
 * Children registered through setAssoBUPClientDescriptor therefore stay in step with the patient.
 * Because setBirthdate ends in setAge, a parsed birthdate reaches every child as well.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.ListIterator;

public class BUPClientDescriptor extends BUPDatasetDescriptor {
	private final int _type = TYPE_PATIENT;
	private final String _typeStr = BUPClientDescriptor.TYPE_PATIENT_STR;
	
	private String _checksum = "";
	private String _lastSetup = "";
	private boolean _lastPatient = false;
	private Calendar _birthdate = null;
	
	private int _sex = 0;
	
	@Override
	public String getCellString()
	{
		String idStr = "";
		int patID = getMtId();
		// IDs above 32768 are shown with a prefix and without the offset
		if (patID > 32768){
			// For example, ID 32770 yields the localized prefix followed by 2, while exactly 32768
			// takes the other branch and prints as 32768.
			idStr = Messages.getString("BUPPatientDescriptor.0000") + " " + (patID - 32768);
		}
		else{
			idStr = patID + "";
		}
		return this.getLastName() + ","  + " " + getFirstName() + " " + "(" + idStr + ")";
	}
	

	public void setLastPatient(boolean value){
		_lastPatient = value;
	}
	
	public boolean isLastPatient(){
		return _lastPatient;
	}
	
	public int getType(){
		return _type;
	}
	
	public String getTypeStr(){
		return _typeStr;
	}
	
	public int getSex(){
		return _sex;
	}
	
	public void setSex(int sex){
		_sex = sex;
	}
	
	public void setChecksum(String checksum){
		_checksum = checksum;
	}
	
	public String getChecksum(){
		return _checksum;
	}
	
	public void setLastSetup(String setup){
		_lastSetup = setup;
	}
	
	public String getLastSetup(){
		return _lastSetup;
	}
	
	/**
	 * Any unparsable part resets all three to year 0, month 0, day 1. A birth year of 0, from an
	 * unparsable or a zeroed birthdate, leaves the age unknown.
	 */
	public void setBirthdate(String day, String month, String year){
		Calendar now = Calendar.getInstance();
		int alter = 0;
		int iyear;
		int imonth;
		int iday;
		try{
			iyear = Integer.parseInt(year);
			imonth = Integer.parseInt(month);
			iday = Integer.parseInt(day);
		}catch(NumberFormatException e){
			iyear = 0;
			imonth = 0;
			iday = 1;
		}
		_birthdate = Calendar.getInstance();
		// Calendar months are zero-based, hence imonth - 1; the fallback month 0 becomes -1, which
		// the default lenient Calendar rolls into December of the previous year.
		_birthdate.set(iyear, (imonth - 1), iday);
		if (iyear == 0)
			return;
		
		int nyear = now.get(Calendar.YEAR);
		int nmonth = now.get(Calendar.MONTH) + 1;
		int nday = now.get(Calendar.DAY_OF_MONTH);
		
		// Worked example: born 15.03.1990 and today 10.03.2024 gives alter 34; the months match
		// and 15 > 10, so the age is 33. A birth month later than the current one always subtracts
		// one.
		alter = nyear - iyear;
		if (imonth > nmonth){
			setAge((alter - 1) + "");
		}
		if (imonth < nmonth){
			setAge(alter + "");
		}
		if (imonth == nmonth){
			if (iday > nday)
				setAge((alter - 1) + "");
			else
				setAge(alter + "");
		}
		// A birth year after the current year makes alter negative, and the branches above have
		// already set and propagated a negative age; this overwrites it with 0.
		if (alter < 0){
			setAge("0");
		}
	}
	
	public void setBirthdate(Calendar birthday){
		_birthdate = birthday;
	}
	
	public Calendar getBirthdate(){
		return _birthdate;
	}
	
	/**
	 * Children get the same id, so each one repeats the superclass person lookup and resolves the
	 * same database person.
	 */
	public void setMtId(int pid){
		super.setMtId(pid);
		ArrayList<DatasetDescriptor> list = this.getRegisteredChildDescriptors();
		if (list != null){
			ListIterator<DatasetDescriptor> iter = list.listIterator();
			while(iter.hasNext())
				iter.next().setMtId(pid);
		}else
			return;
	}
	
	public void setLastName(String patientName){
		super.setLastName(patientName);
		ArrayList<DatasetDescriptor> list = this.getRegisteredChildDescriptors();
		if (list != null){
			ListIterator<DatasetDescriptor> iter = list.listIterator();
			while(iter.hasNext())
				iter.next().setLastName(patientName);
		}else
			return;
	}
	
	public void setFirstName(String patientVorname){
		super.setFirstName(patientVorname);
		ArrayList<DatasetDescriptor> list = this.getRegisteredChildDescriptors();
		if (list != null){
			ListIterator<DatasetDescriptor> iter = list.listIterator();
			while(iter.hasNext())
				iter.next().setFirstName(patientVorname);
		}else
			return;
	}
	
	/**
	 * Every registered child receives the same age string; setBirthdate reaches the children
	 * through this call.
	 */
	public void setAge(String patientAlter){
		super.setAge(patientAlter);
		ArrayList<DatasetDescriptor> list = this.getRegisteredChildDescriptors();
		if (list != null){
			ListIterator<DatasetDescriptor> iter = list.listIterator();
			while(iter.hasNext())
				iter.next().setAge(patientAlter);
		}else
			return;
	}
}
