/*
 * Holds the norm test values for the Langboy setup and checks a setup node against them.
 * fillStaticStrings must run before isNormtest, because the plain string constants it compares
 * stay null until then. Only NORM_TONART has a value at class load. equalsIgnoreCase(null) yields
 * false, so without that call every node fails the check.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

/**
 * Lang10_LangboySetup
 */
public class Lang10_LangboySetup extends BBUP_Setup {

	public static String NORM_REIZART;
	public static String NORM_STARTWERTLOG;
	public static String NORM_MINISI;
	public static String NORM_MINISI_13;
	public static String NORM_RUECKSCHRITTE;
	public static String NORM_MAXFEHLER;
	public static String NORM_TONART = SOUND;
	public static String NORM_AUDIO_VISUELL;
	public static String NORM_REIZANZAHL;
	public static String NORM_TESTDAUER;
	public static String NORM_BESTAETIGUNG;
	public static String NORM_LOB;

	/**
	 * These locale-bound norm values are what isNormtest compares, so the text is the one for the
	 * given locale.
	 */
	private static String NORM_REIZART(Locale loc) {
		return LOGARITHMISCH(loc);
	}

	private static String NORM_TONART(Locale loc) {
		return SOUND(loc);
	}

	private static String NORM_AUDIO_VISUELL(Locale loc) {
		return AUDITIV(loc);
	}

	private static String NORM_LOB(Locale loc) {
		return OFF(loc);
	}

	public static void fillStaticStrings() {
		NORM_REIZART = LOGARITHMISCH;
		NORM_STARTWERTLOG = "400";
		NORM_MINISI_13 = "5";
		// The MINISI norm is taken from the inherited MINISI table at the Langboy index.
		NORM_MINISI = Integer.toString(MINISI[ID_LANGBOY]);
		NORM_RUECKSCHRITTE = "4";
		NORM_MAXFEHLER = "3";
		NORM_TONART = SOUND;
		NORM_AUDIO_VISUELL = AUDITIV;
		NORM_REIZANZAHL = "40";
		NORM_TESTDAUER = "180";
		NORM_LOB = OFF;
	}

	/**
	 * Ueberprueft ob die aktuellen Parameter den Normparametern entsprechen.
	 * @return TRUE, wenn Normparameter, sonst FALSE
	 */
	public boolean isNormtest() {
		// Uses this setup node itself as the Element, together with its own _locale.
		return isNormtest((Element) this, _locale);
	}

	/**
	 * Ueberprueft ob die aktuellen Parameter den Normparametern entsprechen.
	 * @return TRUE, wenn Normparameter, sonst FALSE
	 */
	public static boolean isNormtest(Element node, Locale locale) {
		if (!node.getAttribute(TAG_REIZART).equalsIgnoreCase(NORM_REIZART(locale)))
			return false;
		// Either of two MINISI values passes: "5" or the table value set in fillStaticStrings.
		if (!(node.getAttribute(TAG_MINISI).equalsIgnoreCase(NORM_MINISI_13) || node.getAttribute(TAG_MINISI)
																						.equalsIgnoreCase(NORM_MINISI)))
			return false;
		if (!node.getAttribute(TAG_RUECKSCHRITTE).equalsIgnoreCase(NORM_RUECKSCHRITTE))
			return false;
		if (!node.getAttribute(TAG_MAXFEHLER).equalsIgnoreCase(NORM_MAXFEHLER))
			return false;
		if (!node.getAttribute(TAG_TONART).equalsIgnoreCase(NORM_TONART(locale)))
			return false;
		if (!node.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(NORM_AUDIO_VISUELL(locale)))
			return false;
		if (!node.getAttribute(TAG_REIZANZAHL).equalsIgnoreCase(NORM_REIZANZAHL))
			return false;
		if (!node.getAttribute(TAG_TESTDAUER).equalsIgnoreCase(NORM_TESTDAUER))
			return false;
		if (!node.getAttribute(TAG_LOB).equalsIgnoreCase(NORM_LOB(locale)))
			return false;

		// Every checked attribute matched, ignoring case; STARTWERTLOG and BESTAETIGUNG are not
		// compared.
		return true;
	}
}
