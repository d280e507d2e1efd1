/*
 * Holds the reference values of a normal Rihoe-Boy test and compares a setup element against them.
 * fillStaticStrings must run before isNormtest, because the public NORM_ fields it reads start out
 * null, and equalsIgnoreCase with null returns false. The choice-valued attributes are compared
 * through the private locale-dependent NORM_ methods instead. A setup counts as normal only if
 * every compared attribute matches, ignoring case.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

public class Rihoe10_RihoeboySetup extends BBUP_Setup {
	
	public static String NORM_REIZART;
	public static String NORM_AUDIO_VISUELL;
	public static String NORM_STARTWERT;
	public static String NORM_MINISI_13;
	public static String NORM_MINISI_14;
	public static String NORM_MINISI;
	public static String NORM_RUECKSCHRITTE;
	public static String NORM_TONART;
	public static String NORM_REIZANZAHL;
	public static String NORM_TESTDAUER;
	public static String NORM_MAXFEHLER;
	public static String NORM_LOB;
	
    
    /*
     * constants for "normal test" comparison
     * CAREFUL: the strings must be _untranslated_
     */

 
    private static String NORM_REIZART (Locale loc) { return LOGARITHMISCH (loc); }
    /**
     * Each private method takes precedence over the same-named field only where it is called with
     * a locale, as in isNormtest.
     */
    private static String NORM_TONART  (Locale loc) { return KLICK         (loc); }
    private static String NORM_AUDIO_VISUELL(Locale loc) { return AUDITIV(loc); }
    private static String NORM_LOB     (Locale loc) { return OFF           (loc); }
    
    
    /**
     * The accepted minimum ISI comes from the shared MINISI table at the Rihoe-Boy index,
     * alongside two fixed alternatives, 18 and 20.
     */
    public static void fillStaticStrings()
    {
    	NORM_REIZART = LOGARITHMISCH;
    	NORM_AUDIO_VISUELL = AUDITIV;
    	NORM_STARTWERT = "280";
    	NORM_MINISI_13 = "18";
    	NORM_MINISI_14 = "20";
    	NORM_MINISI = Integer.toString(BBUP_Setup.MINISI[BBUP_Setup.ID_RIHOEBOY]);
    	NORM_RUECKSCHRITTE = "4";
    	NORM_TONART = KLICK;
    	NORM_REIZANZAHL = "40";
    	NORM_TESTDAUER = "180";
    	NORM_MAXFEHLER = "3";
    	NORM_LOB = OFF;
    }

    
    
    /**
     * Checks this setup itself as the element, using the setup's own locale.
     */
    public boolean isNormtest(){ return isNormtest(this, _locale); }
	

    /** Tests whether a given setup is identical to that for a normal
      * Rihoe-Boy test.
      * @param node setup element
      * @param locale locale of the setup strings
      * @return boolean TRUE if setup is identical
      */
    public static boolean isNormtest(Element node, Locale locale)
    {
        // The checks stop at the first mismatch and return false.
        if (!node.getAttribute (TAG_REIZART   ).equalsIgnoreCase (NORM_REIZART(locale)   )) return false;
        if (!node.getAttribute (TAG_AUDIO_VISUELL).equalsIgnoreCase (NORM_AUDIO_VISUELL(locale)    )) return false;
        if (!node.getAttribute (TAG_STARTWERT ).equalsIgnoreCase (NORM_STARTWERT ) ) return false;
        // The minimum ISI passes if it equals any one of the three accepted values.
        if (!node.getAttribute (TAG_MINISI    ).equalsIgnoreCase (NORM_MINISI_13) &&
        	!node.getAttribute (TAG_MINISI    ).equalsIgnoreCase (NORM_MINISI_14) &&
        	!node.getAttribute (TAG_MINISI    ).equalsIgnoreCase (NORM_MINISI   )) return false;
        if (!node.getAttribute (TAG_RUECKSCHRITTE ).equalsIgnoreCase (NORM_RUECKSCHRITTE )) return false;
        if (!node.getAttribute (TAG_TONART    ).equalsIgnoreCase (NORM_TONART (locale))) return false;
        if (!node.getAttribute (TAG_REIZANZAHL).equalsIgnoreCase (NORM_REIZANZAHL)) return false;
        if (!node.getAttribute (TAG_TESTDAUER ).equalsIgnoreCase (NORM_TESTDAUER )) return false;
        if (!node.getAttribute (TAG_MAXFEHLER ).equalsIgnoreCase (NORM_MAXFEHLER )) return false;
        if (!node.getAttribute (TAG_LOB       ).equalsIgnoreCase (NORM_LOB    (locale))) return false;

        return true;
    }
    
}
