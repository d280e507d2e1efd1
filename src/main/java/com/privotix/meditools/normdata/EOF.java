package com.privotix.meditools.normdata;

import java.io.IOException;

/**
 * 
 *  Diese Klasse dient nur zum Signalisieren von Dateiende
 */
public class EOF extends IOException {
    /**
     * die Serialisierungs-ID
     */
    private static final long serialVersionUID = 8497300761325623185L;

    /**
     * Standardkonstruktor
     *
     */
    public EOF() { super("EOF"); }
}
