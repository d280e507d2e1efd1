/*
 * Specializes the BUP summary panel for Soundboy documents. It gives a fixed game id, localized
 * measurement label and unit, and a multi-line text listing the Sound10_SoundboySetup norm
 * constants. The package-private constructor means instances come from code in this package, such
 * as SoundboyXSLViewer.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Sound10_SoundboySetup;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.SoundboyDocument;

public class SoundboySummaryPanel extends BUPSummaryPanel {

	private static final long serialVersionUID = 6817641048581837657L;

	SoundboySummaryPanel(SoundboyDocument doc, boolean header) {
		super(doc,header);
	}
	
	@Override
	public String normConstantGameID() throws DocumentException {
		// A fixed literal; the declared DocumentException is never thrown here.
		return "Sound-Boy";
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPSummaryPanel#measurementLabel()
	 */
	@Override
	public String measurementLabel() {
		return Messages.getString("SoundboySummaryPanel.0000"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPSummaryPanel#measurementUnit()
	 */
	@Override
	public String measurementUnit() {
		return Messages.getString("SoundboySummaryPanel.0001"); //$NON-NLS-1$
	}
   
    @Override
    public String normParameterDisplay() {
        // Builds one "label = value" line per norm constant, each ending in "\n", including the
        // last. The stimulus-count line has no "=": if NORM_REIZANZAHL is "0" it shows
        // TXT_NORM_UNENDLICH instead. For example, "20" would print TXT_NORM_REIZANZAHL, a space,
        // then "20". The first line joins NORM_REIZART and NORM_AUDIO_VISUELL with a comma.
        return TXT_NORM_REIZART + " = " + Sound10_SoundboySetup.NORM_REIZART + ","  //$NON-NLS-1$ //$NON-NLS-2$
        + " " + Sound10_SoundboySetup.NORM_AUDIO_VISUELL + "\n" //$NON-NLS-1$ //$NON-NLS-2$
        + TXT_NORM_MINISI + " = " + Sound10_SoundboySetup.NORM_MINISI + Messages.getString("SoundboySummaryPanel.0003")+ "\n" //$NON-NLS-1$ //$NON-NLS-2$
        + TXT_NORM_RUECKSCHRITTE + " = " + Sound10_SoundboySetup.NORM_RUECKSCHRITTE + "\n" //$NON-NLS-1$ //$NON-NLS-2$
        + TXT_NORM_MAXFEHLER + " = " + Sound10_SoundboySetup.NORM_MAXFEHLER + "\n" //$NON-NLS-1$ //$NON-NLS-2$
        + TXT_NORM_REIZANZAHL + " " //$NON-NLS-1$
        +(Sound10_SoundboySetup.NORM_REIZANZAHL.equals("0")?TXT_NORM_UNENDLICH:Sound10_SoundboySetup.NORM_REIZANZAHL)+"\n" //$NON-NLS-1$
        + TXT_NORM_TESTDAUER + " = " + Sound10_SoundboySetup.NORM_TESTDAUER +" " +Messages.getString("SoundboySummaryPanel.0004") //$NON-NLS-1$ //$NON-NLS-2$
        + "\n" + TXT_NORM_BESTAETIGUNG + " = " + Sound10_SoundboySetup.NORM_LOB +"\n";  //$NON-NLS-1$ //$NON-NLS-2$
    }
}
