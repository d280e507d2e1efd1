package com.privotix.msexcel;

/**
* Base class for all exception thrown by this library
*/
public class ExcelException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Catching this also catches the connection-lost and service-unavailable exceptions.
	 */
	public ExcelException() {
	}

	public ExcelException(String msg) {
		super(msg);
	}
}
