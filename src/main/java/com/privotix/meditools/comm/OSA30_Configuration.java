/*
 * Byte layout of one device configuration, given as an ordered pattern that the SequentialData
 * base class interprets: flag bytes with named on/off bits, unsigned bytes, bit ranges and
 * two-byte values. OSA30_Setup1, OSA30_Setup2 and OSA30_CurrentSetup reuse it, and OSA30_Dataset
 * reads the parsed isi, logApp, sukzApp and random attributes.
 */
package com.privotix.meditools.comm;

/**
 * Konfiguration zur Verwendung innerhalb des Datensatzes.
 */
public abstract class OSA30_Configuration extends SequentialData {

	/**
	 * Each bit row lists the attribute name and then the labels for bit value 0 and 1; in the
	 * second flag byte only row 7, logApp, is named. The BITRANGE widths 5 and 3 together cover
	 * eight bits.
	 */
	protected Object[][] getPattern() {
		return new Object[][] {
			new Object[]{BITCONST, new String[][]{
			/*			name			0				1*/
			/*	0 */	{"stimulus",	"klicks",		"burst"},
			/*	1 */	{"wdh",			"aus",			"an"},
			/*	2 */	{"okLed",		"aus",			"an"},
			/*	3 */	{"visuell",		"aus",			"an"},
			/*	4 */	{"audio",		"aus",			"an"},
			/*	5 */	{"sukzApp",		"aus",			"an"},
			/*  6 */	{"random",		"aus",			"an"},
			/*  7 */	{"schrittweite","aus",			"an"}}},

			new Object[]{U_BYTE, 	"isi"},
			new Object[]{U_BYTE, 	"lautstaerke"},
			new Object[]{U_BYTE, 	"testdauer"},
			new Object[]{MARK, 		new Integer(1)},
			new Object[]{BITCONST, new String[][]{
			/*			name			0				1*/
			/*	0 */	{"",			"",				""},
			/*	1 */	{"",			"",				""},
			/*	2 */	{"",			"",				""},
			/*	3 */	{"",			"",				""},
			/*	4 */	{"",			"",				""},
			/*	5 */	{"",			"",				""},
			/*  6 */	{"",			"",				""},
			/*  7 */	{"logApp",		"aus",			"an"}}},

			new Object[]{RESET},
			/*  0 */	new Object[]{BITRANGE, new Object[][]{{new Integer(7), "sukZahl"}}},
			/*  1 */	new Object[]{BITRANGE, new Object[][]{{new Integer(5), "randZahl"}, {new Integer(3), "strafeLogApp"}}},
			/*  2 */	new Object[]{U_BYTE, 	"raster"},
			/*  3 */	new Object[]{U_BYTE, 	"anzahlRichtigeSchrittweite"},
			/*  4 */	new Object[]{U_BYTE, 	"anzahlFalscheSchrittweite"},
			/*  5 */	new Object[]{U_BYTE, 	"minOSW"},
			/*  6 */	new Object[]{U_BYTE, 	"anzahlReize"},
			/*  7 */	new Object[]{U_BYTE, 	"seitigkeit"},

			/*  8 */	new Object[]{U_SHORT_HILO, "reizfolge"},
			/*  9 */	new Object[]{U_SHORT_HILO, "maxReiz"},
			/* 10 */	new Object[]{U_SHORT_HILO, "minReiz"},
			/* 11 */	new Object[]{FILL, new Integer(2), new Integer(85)}};
	}

}
