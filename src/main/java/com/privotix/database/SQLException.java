package com.privotix.database;

/**
 * The SQL application exception.
 */
public class SQLException extends java.sql.SQLException
{
	private static final long serialVersionUID = -8957675379450398720L;
	SQLException nestedException_ = null;
	/**
	 * -1 means no extended code was given. Only the constructors taking a code set it.
	 */
	long extendedErrorCode_ = -1;

	/**
	 * Creates a new SQL application exception.
	 */
	public SQLException()
	{
		super();
	}

	/**
	 * Creates a new SQL application exception with the given message.
	 * 
	 * @param message the error message
	 */
	public SQLException(final String message)
	{
		super(message);
	}

	/**
	 * Creates a new SQL application exception with the given message and cause.
	 * 
	 * @param message the error message
	 * @param cause Throwable that describes the access problem
	 */
	public SQLException(final String message, final Throwable cause)
	{
		// The cause is only folded into the message text. It is not set as the Throwable cause.
		super(message + " caused by: " + cause);
	}

	/**
	 * Creates a new SQL application exception with the given message, error code and nested exception.
	 * 
	 * @param message the error message
	 * @param extendedErrorCode extended error code
	 * @param nestedException nested exception.
	 */
	public SQLException(final String message, final long extendedErrorCode, SQLException nestedException)
	{
		// Example: message "open failed" with code 255 gives "open failed (Code=0xff)". A negative
		// code prints as 16 hex digits, so -1 gives "ffffffffffffffff".
		super(message + " (Code=0x" + Long.toHexString(extendedErrorCode) + ")");
		extendedErrorCode_ = extendedErrorCode;
		nestedException_ = nestedException;
	}

	/**
	 * Creates a new SQL application exception with the given message and error code.
	 * 
	 * @param message the error message
	 * @param extendedErrorCode extended error code
	 */
	public SQLException(final String message, final long extendedErrorCode)
	{
		super(message + " (Code=0x" + Long.toHexString(extendedErrorCode) + ")");
		extendedErrorCode_ = extendedErrorCode;
	}

	/**
	 * Set the nested exception of this SQLException.
	 * 
	 * @param e The nested exception.
	 */
	public void setNestedException(SQLException e)
	{
		nestedException_ = e;
	}

	/**
	 * returns the nested exception
	 * 
	 * @return the nested exception (may be null)
	 */
	public SQLException getNestedException()
	{
		return nestedException_;
	}

	/**
	 * Get the extended error code.
	 * 
	 * @return the extended error code (-1 if there is none assigned)
	 */
	public long getExtendedErrorCode()
	{
		return extendedErrorCode_;
	}

	/**
	 * Gets the error messages of this exception and of all nested exceptions.
	 */
	public String getAllMessages()
	{
		return getAllMessagesIndent(0);
	}

	/**
	 * Gets the error messages of this exception and of all nested exceptions.
	 */
	public String getAllMessagesIndent(int num)
	{
		String str = "";
		if (num > 0)
		{
			// Level 0 gets no prefix. Level n gets n-1 indents and then "+--", so level 2 reads "
			// +--message".
			for (int i = 1; i < num; i++)
			{
				str += "   ";
			}
			str += "+--";
		}
		str += getMessage();
		if (nestedException_ != null)
		{
			// Each nested exception goes one level deeper. The chain must not loop back on itself,
			// or the recursion never ends.
			str += "\n" + nestedException_.getAllMessagesIndent(++num);
		}
		return str;
	}
}
