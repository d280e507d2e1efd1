package com.privotix.meditools.normdata;

/**
 * AgeException signalisiert ein nicht belegtes Alter in Normdaten.
 */

public class AgeException extends Exception {

    /**
     * die Serialisierungs-ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message, with no cause attached.
     */
    public AgeException(String message) {
	super(message);
    }
}
