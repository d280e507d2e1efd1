/*
 * One ISI entry: a single two-byte value named wert, parsed by integrateIsiSplit.
 */
package com.privotix.meditools.comm;

/**
 * Ein ISI-Entry.
 */
public class OSA30_ISI extends SequentialData {

	protected Object[][] getPattern() {
		return new Object[][] {
			/*  0 */	new Object[]{U_SHORT_HILO, 	"wert"}
		};
	}

}
