/*
 * Supplies the viewer model for Rihoeboy documents. The static factory reuses the editor already
 * found under the document's id when it is a RihoeboyXSLViewer, and otherwise builds a new one.
 * The overridden factory methods then produce the shared BUP view, an initialized Rihoeboy summary
 * panel and a Rihoeboy analysis panel fed from the document's getIsiList() nodes.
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
import com.privotix.meditools.documents.RihoeboyDocument;

import java.util.ArrayList;

public class RihoeboyXSLViewer extends BUPXSLViewerModel {

	/**
	 * Enforcing the singleton pattern.
	 * @param model
	 * @param doc
	 */	
	public static XSLViewer getInstance(PartOfModelHierarchy model, GenericXMLDocument doc) {
		// Looks up any existing editor by the document id alone, so an editor of another class can
		// be returned here.
		DocumentEditor newInstance = getInstance(doc.getId());
		// Write access is copied from the passed document even when the found editor is later
		// discarded because its class differs.
		if (newInstance != null)
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		// A null lookup result fails instanceof, so both "nothing found" and "wrong class" fall
		// through to a fresh viewer.
		if (newInstance instanceof RihoeboyXSLViewer)
			return (RihoeboyXSLViewer)newInstance;
		else
			return new RihoeboyXSLViewer(model, doc);
	}
	
	protected RihoeboyXSLViewer(PartOfModelHierarchy model, GenericXMLDocument doc) {
		super(model,doc);
	}
	
	@Override
	public ApplicationView createView() {
		return new BUPXSLViewerView( this, getDisplay(), (GenericXMLDocument)getDocument() );
	}	
	
		
	@Override
	public BUPSummaryPanel createSummaryPanel(boolean printHeader) throws DocumentException {
		// The cast requires the document to be a RihoeboyDocument, and the panel is initialized
		// before it is handed out.
		BUPSummaryPanel panel = new RihoeboySummaryPanel((RihoeboyDocument)getDocument(), printHeader);
		panel.initializePanel();
		return panel;
	}
	
	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.bup.BUPXSLViewerModel#createAnalysisPanel()
	 */
	@Override
	public BUPAnalysisPanel createAnalysisPanel() throws DocumentException
	{
		// Each list gets one entry, so index 0 pairs the single ISI curve with the single
		// document.
		ElementNode[] isiList = ((BUPXMLDocument)getDocument()).getIsiList();		
		ArrayList curves = new ArrayList();
		curves.add( isiList );
		ArrayList documents = new ArrayList();
		documents.add( getDocument() );
		return new RihoeboyAnalysisPanel(curves, documents, getPatString(), true);	
	}
	
}
