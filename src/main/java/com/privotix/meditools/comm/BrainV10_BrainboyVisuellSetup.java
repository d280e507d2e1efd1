/*
 * Counts a visual Brainboy setup as a norm test only when the inherited norm check passes and its
 * audio-visual attribute equals the locale's AUDITIV text, ignoring case.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

public class BrainV10_BrainboyVisuellSetup extends BBUP_BrainboySetup
{


	public boolean   isNormtest()
	{

		boolean b = super.isNormtest();
		if(b)
		{
			if (BrainV10_BrainboyVisuellSetup.isNormtest(this,_locale)){ return true; }
		}
		return false;
	}

	public static boolean  isNormtest( Element brainboySetupElement, Locale locale)
	{
		if (!brainboySetupElement.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(AUDITIV(locale)))
					  { return false; }

		return true;
	}
}
