/*
 * Counts an auditive Brainboy setup as a norm test only when the inherited norm check passes and
 * its audio-visual attribute equals the locale's VISUELL text, ignoring case.
 */
package com.privotix.meditools.comm;

import java.util.Locale;

import org.w3c.dom.Element;

public class BrainA10_BrainboyAuditivSetup extends BBUP_BrainboySetup
{


	public boolean   isNormtest()
	{

		boolean b = super.isNormtest();
		if(b)
		{
			if (BrainA10_BrainboyAuditivSetup.isNormtest(this,_locale)){ return true; }
		}
		return false;
	}





	public static boolean isNormtest(Element brainboySetupElement, Locale locale)
	{
				if (!brainboySetupElement.getAttribute(TAG_AUDIO_VISUELL).equalsIgnoreCase(VISUELL(locale)))
				{ return false; }

		return true;
	}
}
