/*
 * Checked exception that only carries a message text.
 */
package com.privotix.meditools.CustomTestStep;

public class CustomTestStepContentException extends Exception {

	private static final long serialVersionUID = 1551957814668502602L;

	public CustomTestStepContentException(String message) {
		super(message);
	}

}
