/*
 * Describes a person for LT5, holding fields such as checksum, last setup, sex, person type, LT5
 * ID, HSR/HSL, trainer ID, birthdate and BUP setup file names. The overridden setters for MT ID,
 * last name, first name and age write the value on this descriptor and then copy it to every
 * registered child descriptor, so children always show their person's identity. setBirthdate
 * parses date strings, stores the birthdate and derives the age through setAge, so the age reaches
 * the children too. The type label depends on the person type, compared against PersonDescriptor
 * constants.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.database.PersonDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.ListIterator;

public class LT5_PersonDescriptor extends LT5_DatasetDescriptor {

    public LT5_PersonDescriptor() {
        super();
        // The client code makes persons sort before setup and result descriptors when the
        // inherited comparison ties.
        _dataType = TYPE_CLIENT;
    }

    private String _checksum = "";
    private String _lastSetup = "";
    private boolean _lastPatient = false;
    private String _dirName = "";
    private int _sex = 0;
    private int _personType = 0;
    /**
     * Stays 0 until setLt5Id is called; getCellString shows this value.
     */
    private int _lt5Id;
    private String _hsr = "";
    private String _hsl = "";
    private String _trainerId = "";
    private Calendar _birthdate = null;

    public int getSex(){
        return _sex;
    }

    public void setSex(int sex){
        _sex = sex;
    }

    public int getPersonType(){
        return _personType;
    }

    public void setPersonType(int type){
        _personType = type;
    }

	@Override
    public String getCellString(){
		// A last name "Meier", first name "Anna" and LT5 ID 5 give "Meier, Anna (5)". toString
		// shows the MT ID instead.
		return getLastName()+","+" "+getFirstName()+" "+ "("+getLt5Id()+")";
	}

    /**
     * Writes the same flag that isLastPatient reads.
     */
    public void setLastClient(boolean value) {
        _lastPatient = value;
    }

    public boolean isLastPatient() {
        return _lastPatient;
    }

    @Override
    public String getTypeStr() {
        // Any person type other than CLIENT or TRAINER gives an empty string.
        if(_personType == PersonDescriptor.CLIENT) {
            return TYPE_CLIENT_STR;
        }
        if(_personType == PersonDescriptor.TRAINER) {
            return TYPE_TRAINER_STR;
        }
        return "";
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
     * Arguments run day, month, year, with a 1-based month. Age is the year difference, minus one
     * if the birthday has not yet come this year. Example: born 15.08.1990, today 10.08.2024 gives
     * 34 - 1 = 33. A birth year in the future gives age 0. If parsing fails, the year is 0, and a
     * birth year of 0 leaves the age unknown.
     */
    public void setBirthdate(String day, String month, String year) {
        Calendar now = Calendar.getInstance();
        int iyear;
        int imonth;
        int iday;
        int alter = 0;
        try {
            iyear = Integer.parseInt(year);
            imonth = Integer.parseInt(month);
            iday = Integer.parseInt(day);
        } catch (NumberFormatException e) {
            iyear = 0;
            imonth = 0;
            iday = 1;
        }
        _birthdate = Calendar.getInstance();
        _birthdate.set(iyear, imonth - 1, iday);
        // Returning here skips setAge, so an age set earlier stays unchanged.
        if (iyear == 0)
            return;
        int nyear = now.get(Calendar.YEAR);
        int nmonth = now.get(Calendar.MONTH) + 1; //calendar starts counting with 0
        int nday = now.get(Calendar.DAY_OF_MONTH);
        alter = nyear - iyear;
        //Alter berechnen - x Jahre
        //Geburtsmonat > Jetziger Monat -> Alter-1
        if (imonth > nmonth) {
            setAge("" + (alter - 1));
        }
        //Geburtsmonat < Jetziger Monat -> Alter
        if (imonth < nmonth) {
            setAge("" + (alter));
        }
        //imonat == nmonat
        if (imonth == nmonth) {
            if (iday > nday) {
                setAge("" + (alter - 1));
            } else
                setAge("" + (alter));
        }
        // A birth year after the current year makes alter negative, and the age set above is
        // replaced by 0. Children therefore receive setAge twice.
        if (alter < 0) {
            setAge("" + 0);
        }
    }

    /**
     * Stores the reference as given; the age is not recomputed.
     */
    public void setBirthdate(Calendar birthday) {
        _birthdate = birthday;
    }

    public Calendar getBirthdate() {
        return _birthdate;
    }

    @Override
    public void setMtId(int pid) {
        super.setMtId(pid);
        ArrayList<DatasetDescriptor> list = getRegisteredChildDescriptors();
        if(list != null) {
            for (DatasetDescriptor data: list){
                data.setMtId(pid);
            }
        }
    }

    @Override
    public void setLastName(String patientName) {
        super.setLastName(patientName);
        ArrayList<DatasetDescriptor> list = getRegisteredChildDescriptors();
        if(list != null) {
            ListIterator<DatasetDescriptor> iter = list.listIterator();
            while (iter.hasNext()){
                DatasetDescriptor dd = iter.next();
                dd.setLastName(patientName);
            }
        }
    }

    @Override
    public void setFirstName(String patientVorname) {
        super.setFirstName(patientVorname);
        ArrayList<DatasetDescriptor> list = getRegisteredChildDescriptors();
        if(list != null) {
            ListIterator<DatasetDescriptor> iter = list.listIterator();
            while (iter.hasNext()){
                DatasetDescriptor dd = iter.next();
                dd.setFirstName(patientVorname);
            }
        }
    }

    @Override
    public void setAge(String patientAlter) {
        super.setAge(patientAlter);
        ArrayList<DatasetDescriptor> list = getRegisteredChildDescriptors();
        if(list != null) {
            ListIterator<DatasetDescriptor> iter = list.listIterator();
            while (iter.hasNext()){
                DatasetDescriptor dd = iter.next();
                dd.setAge(patientAlter);
            }
        }
    }
    
    public String getDirName() {
        return _dirName;
    }

    public void setDirName(String dirName) {
        this._dirName = dirName;
    }

    public void setLt5Id(int id) {
        _lt5Id = id;
    }

    public int getLt5Id() {
        return _lt5Id;
    }

    public String getHSR(){
        return _hsr;
    }
    
    public String getHSL(){
        return _hsl;
    }

    public void setHSR(String attribute) {
        _hsr = attribute;
    }

    public void setHSL(String attribute) {
        _hsl = attribute;
    }

    public void setTrainerId(String attribute) {
        _trainerId = attribute;
    }

    public String getTrainerId(){
        return _trainerId;
    }

    /**
     * Returns the live list, so changes made by a caller affect this descriptor.
     */
    public ArrayList<String> getBupSetupFileNameList() {
        return _bubSetupFileList;
    }
    
    /**
     * Package-private. It starts empty and keeps duplicates in the order they were added.
     */
    ArrayList<String> _bubSetupFileList = new ArrayList<String>();
    public void addBupSetupFileName(String bupSetupFileName) {
        _bubSetupFileList.add(bupSetupFileName);
    }

}
