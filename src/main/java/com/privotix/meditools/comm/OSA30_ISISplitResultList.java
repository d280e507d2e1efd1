/*
 * Variable-length list of OSA30_RandomResult entries ending at four zero bytes; max() returns 449
 * * 4 = 1796, and integrateIsiSplit later merges these results with the ISI list.
 */
package com.privotix.meditools.comm;

import java.io.IOException;
import java.io.InputStream;

/**
 * Split-Liste mit Result-Werten.
 */
public class OSA30_ISISplitResultList extends SequentialDataList {

	protected Object[][] getPattern() {
		return new Object[][] {
			new Object[]{CLASS, "com.privotix.meditools.comm.OSA30_RandomResult"}
		};
	}

	protected int max() {
		return 449 * 4;
	}


	protected boolean hasVariableSize() {
		return true;
	}

	protected boolean fill() {
		return true;
	}

	/**
	 * Die Liste ist zu Ende, wenn vier Null-Bytes hintereinander gelesen
	 * wurden.
	 */
	protected boolean checkEndOfList(InputStream in) throws IOException {
		// All four bytes must be 0; a -1 from end of stream does not end the list here.
		int isi_lo = in.read();
		int isi_hi = in.read();
		int isi_follow1 = in.read();
		int isi_follow2 = in.read();
		if (isi_lo == 0x00 && isi_hi == 0x00 &&
			isi_follow1 == 0x00 && isi_follow2 == 0x00) return true;
		return false;
	}

}
