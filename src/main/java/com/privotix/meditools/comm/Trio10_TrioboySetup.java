/*
 * Decides whether a Trioboy setup matches the norm-test parameters, checking fewer attributes than
 * the Syncboy variant. Start value and step size are not checked here. fillStaticStrings must run
 * first, since the numeric NORM_ strings stay null until then and every comparison with them
 * fails. Locale-dependent settings are checked against labels from the private helpers for the
 * given locale.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

public class Trio10_TrioboySetup extends BBUP_Setup {

    public static String NORM_REIZART;
    public static String NORM_STARTWERTLOG;

    /**
     * Alternative allowed minimum ISI, accepted besides the device default from
     * MINISI[ID_TRIOBOY].
     */
    public static String NORM_MINISI_13;
    public static String NORM_MINISI;

    public static String NORM_RUECKSCHRITTE;
    public static String NORM_MAXFEHLER;
    /**
     * The two accepted presentation modes: auditory only, or visual plus auditory.
     */
    public static String NORM_AUDIO_VISUELL1;
    public static String NORM_AUDIO_VISUELL2;
    public static String NORM_REIZANZAHL;
    public static String NORM_TESTDAUER;
    public static String NORM_LOB;

    private static String NORM_REIZART(Locale loc) {
        return LOGARITHMISCH(loc);
    }

    private static String NORM_AUDIO_VISUELL1(Locale loc) {
        return AUDITIV(loc);
    }

    private static String NORM_AUDIO_VISUELL2(Locale loc) {
        return VISUELL_AUDITIV(loc);
    }

    private static String NORM_LOB(Locale loc) {
        return OFF(loc);
    }

    public static void fillStaticStrings() {
        NORM_REIZART = LOGARITHMISCH;
        NORM_STARTWERTLOG = "400";
        NORM_MINISI_13 = "5";
        NORM_MINISI = Integer.toString(MINISI[ID_TRIOBOY]);
        NORM_RUECKSCHRITTE = "4";
        NORM_MAXFEHLER = "3";
        NORM_AUDIO_VISUELL1 = AUDITIV;
        NORM_AUDIO_VISUELL2 = VISUELL_AUDITIV;
        NORM_REIZANZAHL = "40";
        NORM_TESTDAUER = "180";
        NORM_LOB = OFF;
    }

    public boolean isNormtest() {
        return isNormtest(this, _locale);
    }

    /**
     * Returns false at the first mismatching attribute, ignoring case, and an absent attribute
     * reads as an empty string and fails. Example: MINISI "5", RUECKSCHRITTE "4", MAXFEHLER "3",
     * REIZANZAHL "40" and TESTDAUER "180", with a logarithmic stimulus and feedback off, give
     * true.
     */
    public static boolean isNormtest(Element node, Locale locale) {
        if (!node.getAttribute(TAG_REIZART).equalsIgnoreCase(NORM_REIZART(locale)))
            return false;
        if (!node.getAttribute(TAG_MINISI).equalsIgnoreCase(NORM_MINISI_13)
                && !node.getAttribute(TAG_MINISI).equalsIgnoreCase(NORM_MINISI))
            return false;
        if (!node.getAttribute(TAG_RUECKSCHRITTE).equalsIgnoreCase(NORM_RUECKSCHRITTE))
            return false;
        if (!node.getAttribute(TAG_MAXFEHLER).equalsIgnoreCase(NORM_MAXFEHLER))
            return false;
        if (!node.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(NORM_AUDIO_VISUELL1(locale))
                && !node.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(NORM_AUDIO_VISUELL2(locale)))
            return false;
        if (!node.getAttribute(TAG_REIZANZAHL).equalsIgnoreCase(NORM_REIZANZAHL))
            return false;
        if (!node.getAttribute(TAG_TESTDAUER).equalsIgnoreCase(NORM_TESTDAUER))
            return false;
        if (!node.getAttribute(TAG_LOB).equalsIgnoreCase(NORM_LOB(locale)))
            return false;
        return true;
    }

};
