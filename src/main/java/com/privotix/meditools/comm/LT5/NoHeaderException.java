/*
 * Checked exception with no fields or message of its own.
 */
package com.privotix.meditools.comm.LT5;

public class NoHeaderException extends Exception
{
	private static final long serialVersionUID = 1L;
}
