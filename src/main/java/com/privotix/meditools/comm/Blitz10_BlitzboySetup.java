/*
 * Decides whether a Blitzboy setup matches fixed norm-test values by comparing five of its
 * attributes case-insensitively.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

public class Blitz10_BlitzboySetup extends BBUP_Setup
{
	private static String NORM_LOB(Locale loc) { return OFF(loc); }
	private static String NORM_AUDIO_VISUELL(Locale loc) { return AUDITIV(loc); }
	public static String NORM_MAXFEHLER;
	public static String NORM_AUDIO_VISUELL;
	public static String NORM_MAXISI;
	public static String NORM_REIZANZAHL;
	public static String NORM_LOB ;


	/**
	 * Must run before isNormtest can succeed, because the maximum-error, maximum-ISI and
	 * stimulus-count norms stay null until then and equalsIgnoreCase(null) yields false.
	 */
	public static void fillStaticStrings()
	{
		NORM_MAXFEHLER =  "40";
		NORM_AUDIO_VISUELL= AUDITIV ;
		NORM_MAXISI = "100";
		NORM_REIZANZAHL = "40";
		NORM_LOB =  OFF;
	}

	public boolean   isNormtest()
	{
		return isNormtest(this, _locale);
	}



	/**
	 * Returns false at the first attribute that differs. The audio-visual and LOB checks compare
	 * with the locale-dependent AUDITIV and OFF texts, not with the static fields of the same
	 * names.
	 */
	public static boolean isNormtest(Element brainboySetupElement, Locale locale)
	{
		if (!brainboySetupElement.getAttribute(TAG_MAXFEHLER).equalsIgnoreCase(NORM_MAXFEHLER))            	{  return  false ; }
		if (!brainboySetupElement.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(NORM_AUDIO_VISUELL(locale))) { return false; }
		if(!brainboySetupElement.getAttribute(TAG_MAXISI).equalsIgnoreCase(NORM_MAXISI)) {  return  false ; }
		if(!brainboySetupElement.getAttribute(TAG_REIZANZAHL).equalsIgnoreCase(NORM_REIZANZAHL)){ return false ; }
		if(!brainboySetupElement.getAttribute(TAG_LOB).equalsIgnoreCase(NORM_LOB(locale))) {  return   false ; }
		return true;
	}
}
