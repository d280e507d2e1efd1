package com.privotix.meditools.appl.bup;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.XSLViewer;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.documents.SyncboyDocument;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Viewer for Syncboy documents with an additional trend curve panel.
 */
public class SyncboyXSLViewer extends BUPXSLViewerModel {

  /** Trend curves of additionally shown documents, keyed by document id */
  protected Hashtable additionalTrendCurves_ = new Hashtable();


  /**
   * Returns the editor already open for this document id only if it is a SyncboyXSLViewer,
   * otherwise builds a new one. The caller's write access is copied onto any open editor's
   * document, even one that is not reused.
   */
  public static XSLViewer getInstance(
    PartOfModelHierarchy model, GenericXMLDocument doc) {
    String id = doc.getId();
    DocumentEditor newInstance = getInstance(id);
    // Bereits geoeffnet: Schreibzugriff mitnehmen!
    if (newInstance != null)
      newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
    // Bereits ein User-Dokument:
    if (newInstance instanceof SyncboyXSLViewer)
      return (SyncboyXSLViewer) newInstance;
    // Neues User-Dokument:
    return new SyncboyXSLViewer(model, doc);
  }

  protected SyncboyXSLViewer(
    PartOfModelHierarchy model, GenericXMLDocument doc) {
    super(model, doc);
  }

  public ApplicationView createView() {
    return new SyncboyXSLViewerView(this, getDisplay(),
      (GenericXMLDocument) getDocument());
  }

  public BUPSummaryPanel createSummaryPanel(boolean printHeader) 
  throws DocumentException {
    BUPSummaryPanel panel = new SyncboySummaryPanel(
      (SyncboyDocument) getDocument(), printHeader);
    panel.initializePanel();
    return panel;
  }
  
  public BUPAnalysisPanel createAnalysisPanel() 
  throws DocumentException {
    // Curves and documents are parallel lists, and entry 0 of each is this viewer's own document.
    ArrayList curves = new ArrayList();
    Point[] curve = ((SyncboyDocument) getDocument()).getCurve();
    curves.add (curve);
    ArrayList documents = new ArrayList();
    documents.add ((BUPXMLDocument) getDocument());
    return new SyncboyAnalysisPanel(curves, documents, getPatString());
  }
  
  public SyncboyTrendPanel createTrendPanel(boolean doShowScalingBox) 
  throws DocumentException {
    ArrayList curves = new ArrayList();
    Point[] curve = ((SyncboyDocument) getDocument()).getTrendCurve();
    curves.add (curve);
    ArrayList documents = new ArrayList();
    documents.add ((BUPXMLDocument) getDocument());
    return new SyncboyTrendPanel(
      curves, documents, getPatString(), doShowScalingBox);
  }
 
  /**
   * The curve and trend curve are kept under the document id, so the preview finds all three maps
   * by the same key. Adding the same id again replaces the map entries. Both panels come from the
   * view, so the view must already exist.
   */
  protected void primAddCurve(BUPXMLDocument newDoc) {
    // Im Analysepanel additional curves in der Grafikflaeche anzeigen
    SyncboyDocument sxd = (SyncboyDocument) newDoc;
    Point[] curve = sxd.getCurve();
    SyncboyAnalysisPanel panel = (SyncboyAnalysisPanel)
      ((SyncboyXSLViewerView) getView()).getAnalysisPanel();
    panel.addCurve(curve, sxd);
    additionalCurves_.put(sxd.getDescriptor().getDocumentid(), curve);
    additionalCurveDocs_.put(sxd.getDescriptor().getDocumentid(), sxd);
    
    // Auch in das Trendpanel und fuer Preview bzw. Druck merken
    Point[] trendCurve = null;
    trendCurve = sxd.getTrendCurve();
    
    SyncboyTrendPanel trendPanel = ((SyncboyXSLViewerView) getView()).
      getTrendPanel();
    if (trendPanel != null)
      trendPanel.addCurve(trendCurve, sxd);
    additionalTrendCurves_.put(sxd.getDescriptor().getDocumentid(), trendCurve);
  }

  protected void primRemoveCurve(DocumentDescriptor dd) {
    // Im Analysepanel additional curves abmelden
    String did = dd.getDocumentid();
    BUPAnalysisPanel panel = 
      ((BUPXSLViewerView)getView()).getAnalysisPanel();
    panel.removeCurve(did);
    additionalCurves_.remove(did);
    additionalCurveDocs_.remove(did);
    // Auch im Preview bzw. Druck-Panel wegnehmen
    SyncboyTrendPanel trendPanel = ((SyncboyXSLViewerView) getView()).
      getTrendPanel();
    if (trendPanel != null)
      trendPanel.removeCurve(did);
    additionalTrendCurves_.remove(did);
  }
  
  /**
   * The preview gets the maps themselves plus the trend panel's value range setting. While the
   * view has no trend panel yet, the preview's default (the complete range) is taken, as
   * BUPXSLViewerModel does without an analysis panel.
   */
  public BUPPreview createPreviewable() {
    SyncboyTrendPanel trendPanel = ((SyncboyXSLViewerView) getView()).getTrendPanel();
    return new SyncboyPreview(this, (BUPXMLDocument) getDocument(), 
      additionalCurves_, additionalTrendCurves_, additionalCurveDocs_,
      trendPanel == null || trendPanel.doShowCompleteValueRange());
  }

}
