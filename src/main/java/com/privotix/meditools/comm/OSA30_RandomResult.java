/*
 * Layout of one result from a random-mode test: a flag byte with only bits 6 and 7 named, as wertg
 * and seite, two 3-bit ranges wdhLinks and wdhRechts, and a two-byte zeit. It carries no isi of
 * its own; integrateIsiSplit adds one from the ISI list.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;

/**
 * Ergebnis eines Tests im Random-Mode (Split!).
 */
public class OSA30_RandomResult extends SequentialData {

	protected Object[][] getPattern() {
		return new Object[][] {

			new Object[]{BITCONST, new String[][]{
			/*			name			0		1*/
			/*	0 */	{"",			"",		""},
			/*	1 */	{"",			"",		""},
			/*	2 */	{"",			"",		""},
			/*	3 */	{"",			"",		""},
			/*	4 */	{"",			"",		""},
			/*	5 */	{"",			"",		""},
			/*	6 */	{"wertg",		Messages.getString("OSA30_RandomResult.0000"),	Messages.getString("OSA30_RandomResult.0001")},
			/*	7 */	{"seite",		Messages.getString("OSA30_RandomResult.0002"),	Messages.getString("OSA30_RandomResult.0003")}}},

			new Object[]{BITRANGE, new Object[][]{
			/* 0 */		{new Integer(3), "wdhLinks"},
			/* 1 */		{new Integer(3), "wdhRechts"}
			}},

			new Object[]{U_SHORT_HILO, 	"zeit"}
		};
	}

}
