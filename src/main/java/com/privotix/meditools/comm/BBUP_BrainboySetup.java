/*
 * Holds the values a Brainboy setup must have to count as a norm test, and checks an XML element
 * against them. Text values such as REIZART and LOB are compared through the private
 * locale-dependent helpers. The error limit, stimulus count and test duration are compared with
 * the public static strings, which fillStaticStrings sets. Until it runs those strings are null,
 * equalsIgnoreCase returns false, and every element fails.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

/**
 * Konstanten für Normtest Basis Klasse aller Brainboy Setups
 */
public abstract class BBUP_BrainboySetup extends BBUP_Setup {

	static public String NORM_REIZART;

	static public String NORM_TONART_14;

	static public String NORM_TONART_13;

	static public String NORM_FEHLER_14;

	static public String NORM_FEHLER_13;

	static public String NORM_REIZANZAHL;

	static public String NORM_TESTDAUER;

	static public String NORM_STARTWERTLOG;

	static public String NORM_LOB;

	static private String NORM_LOB(Locale loc) {
		return BBUP_BrainboySetup.OFF(loc);
	}

	static private String NORM_TONART_14(Locale loc) {
		return BBUP_BrainboySetup.SWEEP(loc);
	}

	static private String NORM_TONART_13(Locale loc) {
		return BBUP_BrainboySetup.BURST(loc);
	}

	static private String NORM_REIZART(Locale loc) {
		return BBUP_BrainboySetup.LOGARITHMISCH(loc);
	}

	/**
	 * Copies the inherited text constants and sets the numeric limits as strings;
	 * NORM_STARTWERTLOG is set here as well.
	 */
	static public void fillStaticStrings() {
		NORM_LOB = BBUP_BrainboySetup.OFF;
		NORM_TONART_14 = BBUP_BrainboySetup.SWEEP;
		NORM_TONART_13 = BBUP_BrainboySetup.BURST;
		NORM_REIZART = BBUP_BrainboySetup.LOGARITHMISCH;
		NORM_FEHLER_14 = "3";
		NORM_FEHLER_13 = "4";
		NORM_REIZANZAHL = "40";
		NORM_TESTDAUER = "180";
		NORM_STARTWERTLOG = "400";
	}

	@Override
	public boolean isNormtest() {
		return isNormtest(this, _locale);
	}

	/**
	 * All comparisons ignore case. The element passes only if REIZART, MAXFEHLER (either of two
	 * values), REIZANZAHL, TESTDAUER and LOB all match. For an auditory element, TONART must also
	 * be one of two values.
	 */
	static public boolean isNormtest(Element node, Locale locale) {
		if (!node.getAttribute(TAG_REIZART).equalsIgnoreCase(
				NORM_REIZART(locale)))
			return false;

		// Tonart wird nur bei auditiven Reizen geprüft
		if (node.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(
				AUDITIV(locale))) {
			if (!node.getAttribute(TAG_TONART).equalsIgnoreCase(
					NORM_TONART_13(locale))
					&& !node.getAttribute(TAG_TONART).equalsIgnoreCase(
							NORM_TONART_14(locale))) {
				return false;
			}
		}
		if (!node.getAttribute(TAG_MAXFEHLER).equalsIgnoreCase(NORM_FEHLER_13)
				&& !node.getAttribute(TAG_MAXFEHLER).equalsIgnoreCase(
						NORM_FEHLER_14))
			return false;
		if (!node.getAttribute(TAG_REIZANZAHL).equalsIgnoreCase(NORM_REIZANZAHL))
			return false;
		if (!node.getAttribute(TAG_TESTDAUER).equalsIgnoreCase(NORM_TESTDAUER))
			return false;
		if (!node.getAttribute(TAG_LOB).equalsIgnoreCase(NORM_LOB(locale)))
			return false;

		// Setup ist ein Normtest
		return true;
	}

}
