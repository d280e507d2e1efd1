package com.privotix.meditools.normdata;

import java.io.IOException;

/**
 * 
 *  Diese Klasse signalisiert das Ende einer Zeile.
 *
 */
public class EOL extends IOException {
    /**
     * die Serialisierungs-ID
     */
    private static final long serialVersionUID = -7721866378658228278L;
    
    /**
     * Standardkonstruktor
     *
     */
    public EOL() { super("EOL"); }
    
    /**
     * 
     * @param message
     *            zusaetzliche Nachricht
     */
    public EOL(String message){
        // The message starts with a line break and "EOL:", for example "\nEOL:abc".
        super("\nEOL:" + message);
    }
}
