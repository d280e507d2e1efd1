package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Blitz10_BlitzboySetup;
import com.privotix.meditools.documents.BlitzboyDocument;
import com.privotix.meditools.documents.DocumentException;

/**
 * Summary panel for Blitzboy documents.
 */
public class BlitzboySummaryPanel extends BUPSummaryPanel {

	private static final long serialVersionUID = 2285471306139817421L;

	BlitzboySummaryPanel(BlitzboyDocument doc, boolean header) {
		super(doc, header);
	}

	/**
	 * A fixed id, so the declared DocumentException is never thrown.
	 */
	@Override
	public String normConstantGameID() throws DocumentException {
		return "Blitz-Boy"; //$NON-NLS-1$
	}

	@Override
	public String measurementLabel() {
		return Messages.getString("BlitzboySummaryPanel.0000"); //$NON-NLS-1$
	}

	@Override
	public String measurementUnit() {
		return Messages.getString("BlitzboySummaryPanel.0001"); //$NON-NLS-1$
	}

	/**
	 * One "label = value" line per norm setting of Blitz10_BlitzboySetup. A stimulus count of "0"
	 * is shown as TXT_NORM_UNENDLICH.
	 */
	@Override
	public String normParameterDisplay() {
		return TXT_NORM_REIZART + " = " + Blitz10_BlitzboySetup.NORM_AUDIO_VISUELL + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ TXT_NORM_MAXISI + " = " + Blitz10_BlitzboySetup.NORM_MAXISI + Messages.getString("BlitzboySummaryPanel.0002") + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ TXT_NORM_MAXFEHLER + " = " + Blitz10_BlitzboySetup.NORM_MAXFEHLER + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ TXT_NORM_REIZANZAHL + " = " //$NON-NLS-1$
			+ (Blitz10_BlitzboySetup.NORM_REIZANZAHL.equals("0") ? TXT_NORM_UNENDLICH : Blitz10_BlitzboySetup.NORM_REIZANZAHL) + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ TXT_NORM_LOB + " = " + Blitz10_BlitzboySetup.NORM_LOB + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
