package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.BrainboyDocument;
import com.privotix.utilities.Util;

import java.util.ArrayList;

/**
 * Analysis panel for both Brainboy games (auditiv and visuell). The base class picks the
 * game-specific scaling from the first document's class.
 */
public class BrainboyAnalysisPanel extends BUPAnalysisPanel {

	private static final long serialVersionUID = 4693125861503391817L;

	public BrainboyAnalysisPanel(ArrayList curves, ArrayList<BUPXMLDocument> documents,
			String pat, boolean doShowScalingBox) {
		super(curves, documents, pat, doShowScalingBox);
	}

	/** Hilfsmethode für das Zeichnen einer Legende, die die Kurven identifiziert */
	@Override
	protected String printDescription(int i) {
		// Every entry in _documents must be a BrainboyDocument, or this cast throws.
		BrainboyDocument xd = (BrainboyDocument) _documents.get(i);
		DocumentDescriptor dd = xd.getDescriptor();
		// gib das Erstellungsdatum des i-ten Dokuments zurück
		return Util.dateTimeFormat.format(dd.getCreationdate());
	}

	/** Beschriftet die Y-Achse (Wertebalken) */
	@Override
	protected String yLabel() {
		return Messages.getString("BrainboyAnalysisPanel.0000"); //$NON-NLS-1$
	}

	@Override
	protected String getUnit() {
		return Messages.getString("BrainboyAnalysisPanel.0001"); //$NON-NLS-1$
	}

	/** Für die Auswahlbox  */
	@Override
	protected String getShowValueLabel() {
		return Messages.getString("BrainboyAnalysisPanel.0002"); //$NON-NLS-1$
	}
}
