package com.privotix.meditools.comm;

public class BrainA10_ResultItem extends BBUP_ResultItem
{
	protected Object[][] getPattern()
	{
		// Names must equal the TAG_ constants of BBUP_ResultItem. antwortzeit is the only signed
		// field; a U_SHORT spans 0 to 65535, a U_BYTE 0 to 255.
		return new Object[][]
					  {
			/* Attribut-Klasse, Typ, Name,       optional: Attribut-Klasse der Konstanten,
			 * sinnvolle Werte,       min,max,     Faktor, Vorzeichen*/
			{ U_SHORT,  "antwortNr"},        	// Antwort-Nummer(1 bis 65535)
			{ U_SHORT,  "isi"},               	// Interstimulus Interval, ISI zwischen 2 Testbildern
			{ BYTECONST,"seite",      BBUP_Setup.LINKS_RECHTS_MITTE_LIST},					// Seite, auf der das Reizbild angeboten wird (0=links, 1=rechts, 2=Mitte)
			{ SHORT,    "antwortzeit"},     	// Antwortzeit, Zeit zwischen Reizen, Antworten, Testbildern etc...
			{ BYTECONST,"wertung",    BBUP_Setup.FALSE_TRUE_LIST},							/* Wertung: 0=falsch, 1=richtig */
			{ U_BYTE,   "wdhLinks"},          	/* Counter for number of left pictures */
			{ U_BYTE,   "wdhRechts"},         	/* Counter for number of right pictures */
			{ U_BYTE,   "wdhMitte"}           	/* Counter for number of middle pictures */
		};
	}

}
