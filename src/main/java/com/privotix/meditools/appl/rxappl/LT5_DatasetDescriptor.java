/*
 * Abstract base for LT5 dataset descriptors. It holds a file name, meta ID, MIME type, creation
 * date, a dirty flag and a numeric data type code that subclasses set in their constructors. Type
 * labels are localized strings loaded from Messages when the class initializes, and
 * fillStaticStrings reloads them. compareTo keeps the superclass order and only breaks its ties,
 * first against BUP descriptors and then by data type code. isAlreadySaved looks up the associated
 * person's documents in the database and matches them by creation timestamp.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class LT5_DatasetDescriptor extends DatasetDescriptor {

	public static final byte PATIENT_MARKER = 1;
	public static final byte SETUP_MARKER = 2;
	public static final byte RESULT_MARKER = 3;
	public static final byte DIRTY_FLAG = 1;
	
    /**
     * Not final, because fillStaticStrings reassigns these; a label copied before that call keeps
     * the older text.
     */
    public static String TYPE_UNDEFINED_STR = "undefined";
    public static String TYPE_CLIENT_STR = Messages.getString("LT5_DatasetDescriptor.0000"); //$NON-NLS-1$
    public static String TYPE_TRAINER_STR = Messages.getString("LT5_DatasetDescriptor.0001"); //$NON-NLS-1$
    public static String TYPE_RESULT_STR = Messages.getString("LT5_DatasetDescriptor.0002"); //$NON-NLS-1$
    public static String TYPE_SETUP_STR = Messages.getString("LT5_DatasetDescriptor.0003"); //$NON-NLS-1$
    public static String TYPE_TRNG_CONFIG_APJ_STR = Messages.getString("LT5_DatasetDescriptor.0008");

    /**
     * compareTo sorts LT5 descriptors by these codes when the superclass ties, so a client (1)
     * comes before a WTT result (3), which comes before a setup (4).
     */
    public static final int TYPE_UNDEFINED = 0;
    public static final int TYPE_CLIENT = 1;
    public static final int TYPE_TRNG_CONFIG_APJ = 2;
    public static final int TYPE_RESULT_WTT = 3;
    public static final int TYPE_SETUP = 4;
    public static final int TYPE_RESULT_APJ = 5;

    /**
     * Reads message keys 0004 to 0009, which differ from the keys used in the field initializers
     * above.
     */
    public static void fillStaticStrings(){
        TYPE_UNDEFINED_STR = "undefined";
        TYPE_CLIENT_STR = Messages.getString("LT5_DatasetDescriptor.0004"); //$NON-NLS-1$
        TYPE_RESULT_STR = Messages.getString("LT5_DatasetDescriptor.0005"); //$NON-NLS-1$
        TYPE_SETUP_STR = Messages.getString("LT5_DatasetDescriptor.0006"); //$NON-NLS-1$
        TYPE_TRAINER_STR = Messages.getString("LT5_DatasetDescriptor.0007"); //$NON-NLS-1$
        TYPE_TRNG_CONFIG_APJ_STR = Messages.getString("LT5_DatasetDescriptor.0009");
    }

	public abstract String getCellString();

    private String _metaID = "";
    private String _mimeType = "";
    private String _file = null;
    protected Calendar _date;

    public void setFileName(String file) {
        _file = file;
    }
    public String getFileName() {
        return _file;
    }

    public void setMetaID(String metaID){
        _metaID = metaID;
    }
    public String getMetaID(){
        return _metaID;
    }

    public void setMimetype(String mimeType){
        _mimeType = mimeType;
    }
    public String getMimeType() {
        return _mimeType;
    }

    /**
     * Stays TYPE_UNDEFINED unless a subclass constructor assigns its own code.
     */
    protected int _dataType = TYPE_UNDEFINED;
    public int getDataType(){
        return _dataType;
    }
    public abstract String getTypeStr();
    
    /**
     * Any nonzero superclass result wins. Only on a tie is the other object's type checked: BUP
     * first, then LT5 by data type code.
     */
    public int compareTo(Object o){
        int result = super.compareTo(o);
        if(result == 0) {
            // A tie with a BUP descriptor always places this descriptor first.
            if(o instanceof BUPDatasetDescriptor) {
                return -1;
            }
            else {
                if(o instanceof LT5_DatasetDescriptor) {
                    LT5_DatasetDescriptor ltdd = (LT5_DatasetDescriptor)o;
                    if(getDataType() < ltdd.getDataType()) {
                        return -1;
                    }
                    else {
                        if(getDataType() > ltdd.getDataType()) {
                            return 1;
                        }
                        else {
                            return 0;
                        }
                    }
                }
                else {
                    // Any other type keeps the superclass result, which is 0 on this path.
                    return result;
                }
            }
        }
        else {
            return result;
        }
    }

    /**
     * Starts true, so a new descriptor counts as dirty until setIsDirty(false) is called.
     */
    private boolean _isDirty = true;
   	public void setIsDirty(boolean isDirty){
   		_isDirty = isDirty;
    }
   	public boolean isDirty(){
   		return _isDirty;
    }

    /**
     * With an empty last name and MT ID 12 this gives "Anna (12)". If both names are empty, the
     * result is " (12)".
     */
    @Override
    public String toString() {
        // Wenn Nachname nicht gefuellt --> nur "Vorname()" nehmen
        if (getLastName().equals("")){
            return getFirstName()+ " " + "("+getMtId()+")";
        }
        // Wenn Vorname nicht gefuellt --> nur "Nachname()" nehmen
        if (getFirstName().equals("")){
            return getLastName()+ " " + "("+getMtId()+")";
        }
        // Sonst beides
        else return getLastName()+","+" "+getFirstName()+" "+ "("+getMtId()+")";
    }

	/**
	 * The month is taken 1-based and converted here. If any field fails to parse, all fields fall
	 * back together to year 0, January 1, 00:00:00.
	 */
	public void setDate(String year, String month, String day, String hour, String min, String sec) {
		int iyear;
		int imonth;
		int iday;
		int ihour;
		int imin;
		int isec;
		try {
			iyear = Integer.parseInt(year);
			imonth = Integer.parseInt(month) - 1; //calendar starts counting on janary 0
			iday = Integer.parseInt(day);
			ihour = Integer.parseInt(hour);
			imin = Integer.parseInt(min);
			isec = Integer.parseInt(sec);
		} catch (NumberFormatException e) {
			iyear = 0;
			imonth = 0;
			iday = 1;
			ihour = 0;
			imin = 0;
			isec = 0;
		}
        // A fresh Calendar keeps the milliseconds of the current time; isAlreadySaved clears them
        // before comparing.
        _date = Calendar.getInstance();
        _date.set(iyear,imonth,iday,ihour,imin,isec);
    }

	/**
	 * Stores the caller's Calendar by reference, so the millisecond reset in isAlreadySaved also
	 * changes the caller's object.
	 */
	public void setDate(Calendar date){
		_date = date;
	}
    public Calendar getDate(){
		return _date;
	}

	/** True: There is a document with the same date. Otherwise false */ 
	public boolean isAlreadySaved() {

		//Does a desriptor already exists
		
		if(getAssoMtPerson() == null) return false;
		// Assumes a date has been set; if _date is null, the next line throws a
		// NullPointerException.
		Calendar creationDate = getDate();
		// Clearing milliseconds makes the timestamp whole-second, so it can equal a stored
		// creation date. The change is made in place on _date.
		creationDate.set(Calendar.MILLISECOND, 0);
		Timestamp creationTime = new Timestamp(creationDate.getTimeInMillis()); 
		// The scan is linear over all documents of the person, and the first exact Timestamp match
		// returns true.
		ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().getDocumentDescriptorList(getAssoMtPerson().getId());
		for(DocumentDescriptor dd:descList) {
			if(dd.getCreationdate().equals(creationTime)) {
				return true;
			}
		}
		return false;
	}
}
