package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.XSLViewer;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.BrainboyVisuellDocument;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GenericXMLDocument;

import java.util.ArrayList;

/**
 * Viewer for Brainboy visuell documents.
 */
public class BrainboyVisuellXSLViewer extends BUPXSLViewerModel {

	/**
	 * Reuses an open editor for the id only if it is a BrainboyVisuellXSLViewer. An open editor's document
	 * still takes over the caller's write access.
	 */
	public static XSLViewer getInstance(PartOfModelHierarchy model, GenericXMLDocument doc) {
		DocumentEditor newInstance = getInstance(doc.getId());
		// Bereits geoeffnet: Schreibzugriff mitnehmen!
		if (newInstance != null)
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		// Bereits ein User-Dokument:
		if (newInstance instanceof BrainboyVisuellXSLViewer)
			return (BrainboyVisuellXSLViewer) newInstance;
		// Neues User-Dokument:
		return new BrainboyVisuellXSLViewer(model, doc);
	}

	protected BrainboyVisuellXSLViewer(PartOfModelHierarchy model, GenericXMLDocument doc) {
		super(model, doc);
	}

	@Override
	public ApplicationView createView() {
		return new BUPXSLViewerView(this, getDisplay(), (GenericXMLDocument) getDocument());
	}

	@Override
	public BUPSummaryPanel createSummaryPanel(boolean printHeader) throws DocumentException {
		BUPSummaryPanel panel = new BrainboySummaryPanel((BrainboyVisuellDocument) getDocument(), printHeader);
		panel.initializePanel();
		return panel;
	}

	/**
	 * Builds a single curve from this document's ISI list. Curves and documents are parallel
	 * lists, both at index 0.
	 */
	@Override
	public BUPAnalysisPanel createAnalysisPanel() throws DocumentException {
		ElementNode[] isiList = ((BUPXMLDocument) getDocument()).getIsiList();
		ArrayList curves = new ArrayList();
		curves.add(isiList);
		ArrayList<BUPXMLDocument> documents = new ArrayList<BUPXMLDocument>();
		documents.add((BUPXMLDocument) getDocument());
		return new BrainboyAnalysisPanel(curves, documents, getPatString(), true);
	}

}
