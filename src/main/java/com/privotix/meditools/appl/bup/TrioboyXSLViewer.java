/*
 * Model for viewing Trioboy documents on the generic BUP viewer view. getInstance reuses an open
 * editor for the same document id only if it is a TrioboyXSLViewer. Otherwise it builds a new
 * viewer. Summary and analysis panels are created on request from the current document.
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
import com.privotix.meditools.documents.TrioboyDocument;

import java.util.ArrayList;

/**
 * Viewer for Trioboy documents.
 */
public class TrioboyXSLViewer extends BUPXSLViewerModel {
  
  /**
   * Write access is copied to any editor found for the id, even one that is then passed over for a
   * new TrioboyXSLViewer.
   */
  public static XSLViewer getInstance(
    PartOfModelHierarchy model, GenericXMLDocument doc) {
    DocumentEditor newInstance = getInstance(doc.getId());
    // Bereits geoeffnet: Schreibzugriff mitnehmen!
    if (newInstance != null)
      newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
    // Bereits ein User-Dokument:
    if (newInstance instanceof TrioboyXSLViewer)
      return (TrioboyXSLViewer) newInstance;
    // Neues User-Dokument:
    return new TrioboyXSLViewer(model, doc);
  }

  protected TrioboyXSLViewer(
    PartOfModelHierarchy model, GenericXMLDocument doc) {
    super(model, doc);
  }

  public ApplicationView createView() {
    return new BUPXSLViewerView(this, getDisplay(),
      (GenericXMLDocument) getDocument());
  }

  public BUPSummaryPanel createSummaryPanel(boolean printHeader) 
  throws DocumentException {
    BUPSummaryPanel panel = new TrioboySummaryPanel(
      (TrioboyDocument) getDocument(), printHeader);
    // The panel is laid out here, before it is handed back, so callers get a ready panel.
    panel.initializePanel();
    return panel;
  }
  
  /**
   * The analysis panel gets one curve, this document's Isi element list, paired with the document
   * at the same list index. The final true shows the scaling box.
   */
  public BUPAnalysisPanel createAnalysisPanel() 
  throws DocumentException {
    ElementNode[] isiList = ((BUPXMLDocument) getDocument()).getIsiList();
    ArrayList curves = new ArrayList();
    curves.add (isiList);
    ArrayList documents = new ArrayList();
    documents.add (getDocument());
    return new TrioboyAnalysisPanel(curves, documents, getPatString(), true);
  }
  
}
