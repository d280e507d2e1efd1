/*
 * Checked exception carrying only an optional message, adding no fields.
 */
package com.privotix.utilities;

public class WindowsException extends Exception
{
	public WindowsException()
	{
		super();
	}


	public WindowsException(String msg)
	{
		super(msg);
	}

}
