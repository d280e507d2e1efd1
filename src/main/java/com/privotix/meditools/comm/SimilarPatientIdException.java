package com.privotix.meditools.comm;

/**
 * This Exception should be thrown when an identically or similar patient id has been found in the data source
 *
 */
public class SimilarPatientIdException extends Exception {
	private static final long serialVersionUID = -116477221406239848L;
  
    /**
     * Carries no message or cause; the exception type alone signals the condition.
     */
    public SimilarPatientIdException() {
    }
    
}
