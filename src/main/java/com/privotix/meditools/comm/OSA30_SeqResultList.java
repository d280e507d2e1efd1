package com.privotix.meditools.comm;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reine Liste mit Result-Werten.
 */
public class OSA30_SeqResultList extends SequentialDataList {

	protected Object[][] getPattern() {
		return new Object[][] {
			new Object[]{CLASS, "com.privotix.meditools.comm.OSA30_Result"}
		};
	}

	protected int max() {
		// Upper bound 999 * 4 = 3996.
		return 999 * 4;
	}


	protected boolean hasVariableSize() {
		return true;
	}

	protected boolean fill() {
		return true;
	}

	/**
	 * Die Liste ist zu Ende, wenn eine 0x0000-Result gefunden wurde.
	 */
	protected boolean checkEndOfList(InputStream in) throws IOException {
		// These two bytes sit where a result's isi field is, so a zero isi ends the list. End of
		// stream returns -1 and does not match.
		int isi_lo = in.read();
		int isi_hi = in.read();
		if (isi_lo == 0x00 && isi_hi == 0x00) return true;
		return false;
	}

}
