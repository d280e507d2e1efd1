package com.privotix.msexcel;

/**
 * Exception raised when the connection to the OLE server is lost.
 */
public class OleServerConnectionLostException extends ExcelException {
	private static final long serialVersionUID = 1L;

	/**
	 * Extends ExcelException, so handlers for ExcelException also receive it.
	 */
	public OleServerConnectionLostException() {
	}
	
	public OleServerConnectionLostException(String msg) {
		super(msg);
	}
}
