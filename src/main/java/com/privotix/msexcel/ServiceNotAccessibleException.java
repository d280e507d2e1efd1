package com.privotix.msexcel;

/**
 * Exception raised when a service is not accessible anymore. 
 *
 */
public class ServiceNotAccessibleException extends ExcelException {
	private static final long serialVersionUID = 1L;

	/**
	 * waitOnFinish throws this when its wait is aborted.
	 */
	public ServiceNotAccessibleException() {
	}
	
	public ServiceNotAccessibleException(String msg) {
		super(msg);
	}
}
