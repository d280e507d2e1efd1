package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_BrainboySetup;
import com.privotix.meditools.documents.BrainboyDocument;
import com.privotix.meditools.documents.DocumentException;

/**
 * Summary panel for both Brainboy games (auditiv and visuell).
 */
public class BrainboySummaryPanel extends BUPSummaryPanel {

	private static final long serialVersionUID = -3052184762218734716L;

	BrainboySummaryPanel(BrainboyDocument doc, boolean header) {
		super(doc, header);
	}

	/**
	 * Both games share this panel, so the id ("Brain-Boy-A" or "Brain-Boy-V") is read from the
	 * document's setup.
	 */
	@Override
	public String normConstantGameID() throws DocumentException {
		return bupXmlDocument_.normConstantGameID();
	}

	@Override
	public String measurementLabel() {
		return Messages.getString("BrainboySummaryPanel.0000"); //$NON-NLS-1$
	}

	@Override
	public String measurementUnit() {
		return Messages.getString("BrainboySummaryPanel.0001"); //$NON-NLS-1$
	}

	/**
	 * One "label = value" line per norm setting of BBUP_BrainboySetup. Tone type and maximum errors
	 * each allow two norm values. A stimulus count of "0" is shown as TXT_NORM_UNENDLICH.
	 */
	@Override
	public String normParameterDisplay() {
		return TXT_NORM_REIZART + " = " + BBUP_BrainboySetup.NORM_REIZART + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ TXT_NORM_STARTWERTLOG + " = " + BBUP_BrainboySetup.NORM_STARTWERTLOG + Messages.getString("BrainboySummaryPanel.0002") + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ TXT_NORM_TONART + " = " + BBUP_BrainboySetup.NORM_TONART_13 + ", " + BBUP_BrainboySetup.NORM_TONART_14 + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ TXT_NORM_FEHLER + " = " + BBUP_BrainboySetup.NORM_FEHLER_13 + ", " + BBUP_BrainboySetup.NORM_FEHLER_14 + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ TXT_NORM_REIZANZAHL + " = " //$NON-NLS-1$
			+ (BBUP_BrainboySetup.NORM_REIZANZAHL.equals("0") ? TXT_NORM_UNENDLICH : BBUP_BrainboySetup.NORM_REIZANZAHL) + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ TXT_NORM_TESTDAUER + " = " + BBUP_BrainboySetup.NORM_TESTDAUER + " " + Messages.getString("BrainboySummaryPanel.0003") + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			+ TXT_NORM_LOB + " = " + BBUP_BrainboySetup.NORM_LOB + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
