/*
 * Supplies the viewer model for Soundboy documents. getInstance reuses an editor registered under
 * the document id when it is a SoundboyXSLViewer, and otherwise constructs a new one. The
 * overrides create the shared BUP view, an initialized SoundboySummaryPanel and a
 * SoundboyAnalysisPanel with the document's ISI nodes as its only curve.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.XSLViewer;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.documents.SoundboyDocument;

import java.util.ArrayList;

public class SoundboyXSLViewer extends BUPXSLViewerModel {
	
	/**
	 * Enforcing the singleton pattern.
	 * @param model
	 * @param doc
	 */	
	public static XSLViewer getInstance(PartOfModelHierarchy model, GenericXMLDocument doc) {
		String id = doc.getId();
		// The lookup uses only the id, so the match may belong to another viewer class.
		DocumentEditor newInstance = getInstance(id);
		// Syncs write access on any found editor before checking its class.
		if (newInstance != null)
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		// instanceof is false for null, so a missing or mismatched editor both lead to
		// construction.
		if (newInstance instanceof SoundboyXSLViewer)
			return (SoundboyXSLViewer)newInstance;
		else
			return new SoundboyXSLViewer(model, doc);
	}
	
	protected SoundboyXSLViewer(PartOfModelHierarchy model, GenericXMLDocument doc) {
		super(model,doc);
	}
	
	@Override
	public ApplicationView createView() {
		return new BUPXSLViewerView( this, getDisplay(), (GenericXMLDocument)getDocument() );
	}	
		
	@Override
	public BUPSummaryPanel createSummaryPanel(boolean printHeader) throws DocumentException {
		// The document must be a SoundboyDocument for this cast, and initializePanel runs before
		// the panel is returned.
		BUPSummaryPanel panel = new SoundboySummaryPanel( (SoundboyDocument)getDocument(), printHeader);
		panel.initializePanel();
		return panel;
	}
	
	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPXSLViewerModel#createAnalysisPanel()
	 */
	@Override
	public BUPAnalysisPanel createAnalysisPanel() throws DocumentException
	{
		// The single curve and the single document sit at index 0 of their lists, which is where
		// SoundboyAnalysisPanel.printDescription reads the document.
		ElementNode[] isiList = ((BUPXMLDocument)getDocument()).getIsiList();		
		ArrayList curves = new ArrayList();
		curves.add( isiList );
		ArrayList documents = new ArrayList();
		documents.add( getDocument() );
		// The last argument true turns on the scaling box.
		return new SoundboyAnalysisPanel(curves, documents, getPatString(), true);
	}
	
}
