/*
 * Exception for device failures that can carry an integer type telling the cause apart, using the
 * EXCEPTIONTYPE_ codes 0 to 8. Constructors without a type set EXCEPTIONTYPE_UNDEFINED.
 */
package com.privotix.meditools.comm;

public class DeviceException extends Exception
{
	static final long serialVersionUID = 93478623874456457L;
	// Exceptiontypen zur genaueren Unterscheidung der Fehlerursache
	public static int EXCEPTIONTYPE_UNDEFINED =0;
	public static int EXCEPTIONTYPE_WRONG_DATAFORMAT =1;
	public static int EXCEPTIONTYPE_WRONG_FIRMWARE =2;
	public static int EXCEPTIONTYPE_FATAL_ERROR = 3;
	public static int EXCEPTIONTYPE_FILENAME_WITHBLANKS =4;

	public static int EXCEPTIONTYPE_FILESIZE_ISZERO =5;
	public static int EXCEPTIONTYPE_FILENAME_TO_LONG =6;
	public static int EXCEPTIONTYPE_FILESIZE_TOO_LONG =7;
	public static int EXCEPTIONTYPE_SD_CARD_ERROR =8;

	/**
	 * Read back through getExceptionType.
	 */
	private int exceptionType_ = EXCEPTIONTYPE_UNDEFINED;

	public DeviceException()
	{
		super();
		exceptionType_ = EXCEPTIONTYPE_UNDEFINED ;
	}

	public DeviceException(String message)
	{
		super(message);
		exceptionType_ = EXCEPTIONTYPE_UNDEFINED ;
	}

	/**
	 * Stores exType as given, without checking that it is one of the listed codes.
	 */
	public DeviceException(String message, int exType )
	{
		super(message);
		exceptionType_ = exType;
	}

	public int getExceptionType()
	{
		return exceptionType_;

	}
}
