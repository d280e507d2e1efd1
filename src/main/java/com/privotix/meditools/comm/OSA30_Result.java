/*
 * Layout of one sequential result: a two-byte isi, then the same wertg and seite bits, 3-bit
 * ranges wdhLinks and wdhRechts and two-byte zeit as OSA30_RandomResult. correctIsis replaces each
 * isi with the previous result's value, the first taking a start ISI from the current setup.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;

/**
 * Ergebnis eines Tests außerhalb des Random-Modes.
 */
public class OSA30_Result extends SequentialData {

	protected Object[][] getPattern() {
		return new Object[][] {

			new Object[]{U_SHORT_HILO, 	"isi"},

			new Object[]{BITCONST, new String[][]{
			/*			name			0		1*/
			/*	0 */	{"",			"",		""},
			/*	1 */	{"",			"",		""},
			/*	2 */	{"",			"",		""},
			/*	3 */	{"",			"",		""},
			/*	4 */	{"",			"",		""},
			/*	5 */	{"",			"",		""},
			/*	6 */	{"wertg",		Messages.getString("OSA30_Result.0000"),	Messages.getString("OSA30_Result.0001")},
			/*	7 */	{"seite",		Messages.getString("OSA30_Result.0002"),	Messages.getString("OSA30_Result.0003")}}},

			new Object[]{BITRANGE, new Object[][]{
			/* 0 */		{new Integer(3), "wdhLinks"},
			/* 1 */		{new Integer(3), "wdhRechts"}
			}},

			new Object[]{U_SHORT_HILO, 	"zeit"}
		};
	}

}
