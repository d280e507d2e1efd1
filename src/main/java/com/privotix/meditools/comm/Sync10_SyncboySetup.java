/*
 * Decides whether a Syncboy setup matches the fixed norm-test parameters and declares the field
 * layout of its setup record. fillStaticStrings fills the NORM_ strings and must run before
 * isNormtest. Until then the numeric NORM_ fields are null, equalsIgnoreCase against null yields
 * false, and every setup is reported as non-norm. Text-valued settings such as stimulus kind, tone
 * type and feedback are compared against labels from the private helpers for the given locale, so
 * a setup is judged by that locale's labels.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

public class Sync10_SyncboySetup extends BBUP_Setup {

    /**
     * Norm values are held as the strings an attribute carries, with numbers as plain decimal
     * text, so "600" matches but "0600" does not.
     */
    public static String NORM_REIZART;
    public static String NORM_STARTWERT;
    public static String NORM_MINISI;
    /**
     * A second allowed minimum ISI, accepted alongside the device default in NORM_MINISI.
     */
    public static String NORM_MINISI_17;
    public static String NORM_TAKTSPRUNG;
    public static String NORM_RUECKSCHRITTE;

    public static String NORM_TONART_13;
    public static String NORM_TONART_14;
    public static String NORM_AUDIO_VISUELL;
    public static String NORM_ANZAHLREIZE;
    public static String NORM_TESTDAUER;
    public static String NORM_TREFFERZAHL;
    public static String NORM_LOB;

    /**
     * Returns the norm stimulus kind's label in the given locale; the helpers below do the same
     * for their norm option.
     */
    private static String NORM_REIZART(Locale loc) {
        return LOGARITHMISCH(loc);
    }

    private static String NORM_TONART_13(Locale loc) {
        return KLICK(loc);
    }

    private static String NORM_TONART_14(Locale loc) {
        return BURST(loc);
    }

    private static String NORM_AUDIO_VISUELL(Locale loc) {
        return AUDITIV(loc);
    }

    private static String NORM_LOB(Locale loc) {
        return OFF(loc);
    }


    /**
     * Reads MINISI[ID_SYNCBOY] at call time, so that table must already hold the Syncboy entry.
     */
    public static void fillStaticStrings() {
        NORM_REIZART = LOGARITHMISCH;
        NORM_STARTWERT = "600";
        NORM_MINISI_17 = "160";
        // The device's own minimum ISI from the shared table, turned into text so it compares
        // directly with the attribute string.
        NORM_MINISI = Integer.toString(MINISI[ID_SYNCBOY]);
        NORM_TAKTSPRUNG = "8";
        NORM_RUECKSCHRITTE = "0";
        NORM_TONART_13 = KLICK;
        NORM_TONART_14 = BURST;
        NORM_AUDIO_VISUELL = AUDITIV;
        NORM_ANZAHLREIZE = "0";
        NORM_TESTDAUER = "80";
        NORM_TREFFERZAHL = "1";
        NORM_LOB = OFF;
    }

    /**
     * Checks this setup's own attributes using the instance locale.
     */
    public boolean isNormtest() {
        return isNormtest(this, _locale);
    }

    /**
     * Checks the attributes one by one and returns false at the first mismatch, ignoring case. An
     * absent attribute comes back from getAttribute as an empty string and so fails its check.
     * Example: STARTWERT "600", MINISI "160", SCHRITTWEITE "8", TESTDAUER "80", TREFFERZAHL "1"
     * and RUECKSCHRITTE "0", with matching labels, give true.
     */
    public static boolean isNormtest(Element node, Locale locale) {
        if (!node.getAttribute(TAG_REIZART).equalsIgnoreCase(NORM_REIZART(locale)))
            return false;
        if (!node.getAttribute(TAG_STARTWERT).equalsIgnoreCase(NORM_STARTWERT))
            return false;
        // Either the device default or 160 is accepted.
        if (!node.getAttribute(TAG_MINISI).equalsIgnoreCase(NORM_MINISI)
                && !node.getAttribute(TAG_MINISI).equalsIgnoreCase(NORM_MINISI_17))
            return false;
        // The step-size attribute is compared with the NORM_TAKTSPRUNG value, "8".
        if (!node.getAttribute(TAG_SCHRITTWEITE).equalsIgnoreCase(NORM_TAKTSPRUNG))
            return false;
        // Either the click or the burst tone counts as norm.
        if (!node.getAttribute(TAG_TONART).equalsIgnoreCase(NORM_TONART_13(locale))
                && !node.getAttribute(TAG_TONART).equalsIgnoreCase(NORM_TONART_14(locale)))
            return false;
        if (!node.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(NORM_AUDIO_VISUELL(locale)))
            return false;
        if (!node.getAttribute(TAG_REIZANZAHL).equalsIgnoreCase(NORM_ANZAHLREIZE))
            return false;
        if (!node.getAttribute(TAG_TESTDAUER).equalsIgnoreCase(NORM_TESTDAUER))
            return false;
        if (!node.getAttribute(TAG_TREFFERZAHL).equalsIgnoreCase(NORM_TREFFERZAHL))
            return false;
        if (!node.getAttribute(TAG_RUECKSCHRITTE).equalsIgnoreCase(NORM_RUECKSCHRITTE))
            return false;
        if (!node.getAttribute(TAG_LOB).equalsIgnoreCase(NORM_LOB(locale)))
            return false;
        return true;
    }

    /**
     * Each row gives a value type and an attribute tag. BYTECONST rows add the list of labels for
     * the coded byte, and the STRING row for the setup name adds 17.
     */
    @Override
    protected Object[][] getPattern() {
        return new Object[][] {
                { BYTECONST, TAG_SPIEL, GAME_LIST },
                { BYTECONST, TAG_TESTART, TESTART_LIST },
                { BYTECONST, TAG_REIZART, REIZART_LIST },
                { U_BYTE, TAG_SETUPNR },
                { STRING, TAG_SETUPNAME, new Integer(17) },
                { U_BYTE, TAG_LAUTSTAERKE },
                { BYTECONST, TAG_TONART, TONART_LIST },
                { U_SHORT, TAG_TESTDAUER },
                { U_SHORT, TAG_REIZANZAHL },
                { U_BYTE, TAG_MAXFEHLER },
                { BYTECONST, TAG_AUDIO_VISUELL, VISUELL_AUDITIV_LIST },
                { U_BYTE, TAG_MASTERVOLUME },
                { BYTECONST, TAG_BESTAETIGUNG, OFF_ON_LIST },
                { BYTECONST, TAG_LERNEN, OFF_ON_LIST },
                { BYTECONST, TAG_WDH, OFF_ON_LIST },
                { U_BYTE, TAG_REIZEPROISI },
                { U_SHORT, TAG_MAXISI },
                { U_BYTE, TAG_MINISI },
                { U_SHORT, TAG_TREFFERZAHL },
                { BYTECONST, TAG_ANZAHLWDH, ANZWDH_LIST },
                { U_BYTE, TAG_RASTER },
                { U_SHORT, TAG_STARTWERT },
                { U_SHORT, TAG_STARTWERTLOG },
                { U_SHORT, TAG_SCHRITTWEITE },
                { U_BYTE, TAG_RUECKSCHRITTE },
                { BYTECONST, TAG_SEITIGKEIT, SEITIGKEIT_LIST },
                { U_SHORT, TAG_STARTWERTSUKZ },
                { BYTECONST, TAG_LOB, LOB_LIST },
                { U_BYTE, TAG_FEHLER_SUKZAPP },
                { U_SHORT, TAG_SIG_FREQ } };
    };

}
