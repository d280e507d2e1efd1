/*
 * Pattern of three one-byte logAppIsi values followed by Setup2, Setup1 and the current setup,
 * each parsed by its class; OSA30_Dataset reads the same three names as two-byte values.
 */
package com.privotix.meditools.comm;

/**
 * Tupel von Konfigurationssätzen.
 */
public class OSA30_ConfigurationSet extends SequentialData {

	protected Object[][] getPattern() {
		return new Object[][] {
			/*  0 */	new Object[]{U_BYTE, 	"logAppIsi2"},
			/*  1 */	new Object[]{U_BYTE, 	"logAppIsi1"},
			/*  2 */	new Object[]{U_BYTE, 	"logAppIsiC"},
			/*  3 */	new Object[]{CLASS, "com.privotix.meditools.comm.OSA30_Setup2"},
			/*  4 */	new Object[]{CLASS, "com.privotix.meditools.comm.OSA30_Setup1"},
			/*  5 */	new Object[]{CLASS, "com.privotix.meditools.comm.OSA30_CurrentSetup"}
		};
	}
}
