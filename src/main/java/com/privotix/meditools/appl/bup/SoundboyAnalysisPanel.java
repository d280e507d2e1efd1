/*
 * Specializes the BUP analysis panel for Soundboy measurements. The constructor passes the curve
 * and document lists unchanged to the base class. The overrides supply the y-axis label, unit and
 * show-value label from message keys, and describe entry i by its document's creation date.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.SoundboyDocument;
import com.privotix.utilities.Util;

import java.util.ArrayList;

public class SoundboyAnalysisPanel extends BUPAnalysisPanel {

	private static final long serialVersionUID = 1914051255090068208L;
 
	public SoundboyAnalysisPanel(ArrayList curves, ArrayList docs, String pat, boolean doShowScalingBox)
	{
		super(curves, docs, pat, doShowScalingBox);
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPAnalysisPanel#printDescription(int)
	 */
	@Override
	protected String printDescription( int i )	 {
		// The index i selects from _documents, so every element there must be a SoundboyDocument
		// or the cast throws ClassCastException.
		SoundboyDocument xd = (SoundboyDocument)_documents.get(i);
		DocumentDescriptor dd = xd.getDescriptor();
		// Uses the shared Util.dateTimeFormat, so every entry's description has the same date-time
		// layout.
		return Util.dateTimeFormat.format(dd.getCreationdate());
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPAnalysisPanel#yLabel()
	 */
	@Override
	protected String yLabel() {
		return Messages.getString("SoundboyAnalysisPanel.0000"); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPAnalysisPanel#getUnit()
	 */
	@Override
	protected String getUnit() {
		return Messages.getString("SoundboyAnalysisPanel.0001"); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPAnalysisPanel#getShowValueLabel()
	 */
	@Override
	protected String getShowValueLabel() {
		return Messages.getString("SoundboyAnalysisPanel.0002"); //$NON-NLS-1$
	}
}
