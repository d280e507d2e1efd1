/*
 * Holds the norm values for a Sound10 setup and decides whether a setup element matches them.
 * fillStaticStrings must run first: until it does, NORM_STARTWERT and the other plain fields are
 * null, equalsIgnoreCase(null) is false, and isNormtest returns false. Reizart, audio-visuell and
 * lob are checked against values from the private locale methods of the same names, so the
 * comparison follows the locale that is passed in.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

public class Sound10_SoundboySetup extends BBUP_Setup {

    public static String NORM_REIZART         ;
    public static String NORM_AUDIO_VISUELL   ;
    public static String NORM_STARTWERT       ;
    public static String NORM_MINISI          ;
    public static String NORM_RUECKSCHRITTE   ;
    public static String NORM_MAXFEHLER       ;
    public static String NORM_REIZANZAHL      ;
    public static String NORM_TESTDAUER       ;
    public static String NORM_LOB             ;
    
    // we need these functions to ensure a localized version of the respective strings is used
    private static String NORM_REIZART(Locale loc) { return LOGARITHMISCH(loc); }
    private static String NORM_AUDIO_VISUELL(Locale loc) { return AUDITIV(loc); }
    private static String NORM_LOB(Locale loc) { return OFF(loc); }
    
    public static void fillStaticStrings() {
      
      NORM_REIZART          = LOGARITHMISCH;
      NORM_AUDIO_VISUELL    = AUDITIV;
      NORM_STARTWERT        = "40";
      // The minimum isi is taken from BBUP_Setup.MINISI at index ID_SOUNDBOY and stored as decimal
      // text.
      NORM_MINISI           = Integer.toString(BBUP_Setup.MINISI[BBUP_Setup.ID_SOUNDBOY]);
      NORM_RUECKSCHRITTE    = "4";
      NORM_MAXFEHLER        = "3";
      NORM_REIZANZAHL       = "40";
      NORM_TESTDAUER        = "180";
      NORM_LOB              = OFF;
        
    }
    
    @Override
    public boolean isNormtest() {
      return isNormtest(this, _locale);
    }
    
    /**
     * Compares nine attributes case-insensitively and returns false at the first mismatch. Under
     * DOM a missing attribute reads as the empty string, so it fails the check.
     */
    public static boolean isNormtest(Element node, Locale locale) {
        if (!node.getAttribute(TAG_REIZART).equalsIgnoreCase(NORM_REIZART(locale))) return false;
        if (!node.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(NORM_AUDIO_VISUELL(locale))) return false;
        if (!node.getAttribute(TAG_STARTWERT).equalsIgnoreCase(NORM_STARTWERT)) return false;
        if (!node.getAttribute(TAG_MINISI).equalsIgnoreCase(NORM_MINISI)) return false;
        if (!node.getAttribute(TAG_RUECKSCHRITTE).equalsIgnoreCase(NORM_RUECKSCHRITTE)) return false;
        if (!node.getAttribute(TAG_MAXFEHLER).equalsIgnoreCase(NORM_MAXFEHLER)) return false;
        if (!node.getAttribute(TAG_REIZANZAHL).equalsIgnoreCase(NORM_REIZANZAHL)) return false;
        if (!node.getAttribute(TAG_TESTDAUER).equalsIgnoreCase(NORM_TESTDAUER)) return false;
        if (!node.getAttribute(TAG_LOB).equalsIgnoreCase(NORM_LOB(locale))) return false;
        return true;
    }

}
