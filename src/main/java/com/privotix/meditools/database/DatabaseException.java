/*
 * Checked exception that carries a numeric error code, an optional parameter string and the
 * Throwable that caused it. The message text given to Exception is looked up in msgArray using the
 * code. The two-argument constructor delegates to the three-argument one, which fixes the message
 * first and then fills the three fields through their setters. The cause is kept in its own field
 * and read back with getPreviousException.
 */
package com.privotix.meditools.database;

public class DatabaseException  extends Exception {

	static final long serialVersionUID = 93478623874456456L;
	
	/* ---------------------------------- */
	/* private Variablen                  */
	/* ---------------------------------- */
	private	int			errorCode_ ;
	private	String		paramString_ 		= "";
	private	Throwable	previousException_;
									
	/* ---------------------------------- */
	/* Public Konstanten  	              */
	/* ---------------------------------- */
	public static final int DBERR_Unspecified						= 0;
	/**
	 * Each code is the index of its text in msgArray, so a new code must be added at the matching
	 * position there; codes 3, 4 and 5 share one text.
	 */
	public static final int DBERR_InterClientDriverClassNotFound	= 1;
	public static final int DBERR_InterClientDriverNotRegistered	= 2;
	public static final int DBERR_NoConnectionVerified				= 3;
	public static final int DBERR_NoConnectionSQLException			= 4;
	public static final int DBERR_NoConnection						= 5;
	public static final int DBERR_IBDriverExeIncorrect				= 6;
	public static final int DBERR_ICDriverExeIncorrect				= 7;
	public static final int DBERR_UserNotFound						= 8;
	public static final int DBERR_IBNotInstalled					= 9;
	public static final int DBERR_ICNotInstalled					= 10;
	public static final int DBERR_DBPasswordCouldNotBeChanged	 	= 11;
	public static final int DBERR_UnknownSystemVersion				= 12;
	
	/**
	 * Thirteen entries, indexes 0 to 12; a code outside that range makes the constructor throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] msgArray = { "Unspecified Exception", 
											   "InterClient not found in class path",
											   "InterClient driver not registered",
											   "Unable to establish a connection through the driver manager",
											   "Unable to establish a connection through the driver manager",
											   "Unable to establish a connection through the driver manager",
											   "Interbase executable not found or works not properly",
											   "InterbaseClient Server executable not found or works not properly",
											   "User not found",
											   "Interbase driver not installed",
											   "InterServer driver not installed",
											   "Database Password could not be changed",
											   "System version could not be determined"
	 										 };

	// Construction 
	public DatabaseException (int code, Throwable original) {
		// Passes an empty parameter string, so getParamString returns "" here; for example, code
		// DBERR_UserNotFound (8) gives the message "User not found".
		this (code, original, "");
	}

	// Special Construction 
	public DatabaseException (int code, Throwable original, String str) {
		// The message is fixed here; a later setErrorCode changes only the stored code, not
		// getMessage().
		super (msgArray [code]);
		this.setErrorCode (code);
		this.setPreviousException (original);
		this.setParamString (str);
	}

	// Fehlercode setzen
	public void setErrorCode (int errNr) {
		this.errorCode_ = errNr;
	}
	
	// Fehlercode lesen
	public int getErrorCode () {
		return this.errorCode_;
 	}

	// Text oder Parameter im Fehler setzen
	public void setParamString( String str)
	{
		this.paramString_ = str;
		return;
	}

	// Text oder Parameter im Fehler lesen
	public String getParamString()
	{
		return this.paramString_;
	}

	// Vorheriger Exception setzen
	public void setPreviousException (Throwable original) {
		this.previousException_ = original;
 	}

	// Vorherige Exception lesen
	public Throwable getPreviousException () {
		return this.previousException_;
 	}
}
// Ende der Klasse DatabaseException
