/*
 * Variable-length list of OSA30_ISI entries whose reading stops at a two-byte end marker; max()
 * returns 360 * 5 = 1800.
 */
package com.privotix.meditools.comm;

import java.io.IOException;
import java.io.InputStream;

/**
 * Split-Liste mit ISI-Werten.
 */
public class OSA30_ISISplitList extends SequentialDataList {

	protected Object[][] getPattern() {
		return new Object[][] {
			new Object[]{CLASS, "com.privotix.meditools.comm.OSA30_ISI"}
		};
	}

	protected int max() {
		return 360 * 5;
	}


	protected boolean hasVariableSize() {
		return true;
	}

	protected boolean fill() {
		return true;
	}

	/**
	 * Die Liste ist zu Ende, wenn eine 0xaaaa-ISI gefunden wurde.
	 */
	protected boolean checkEndOfList(InputStream in) throws IOException {
		// Ends only if both bytes read are 0xAA; a -1 from end of stream never matches.
		int isi_lo = in.read();
		int isi_hi = in.read();
		if (isi_lo == 0xAA && isi_hi == 0xAA) return true;
		return false;
	}

}
