package com.privotix.meditools.appl.bup;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GenericXMLDocument;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class SyncboyXSLViewerView extends BUPXSLViewerView {
  
  private static final long serialVersionUID = 1L;
  
  private SyncboyTrendPanel trendPanel_;
  
  public SyncboyXSLViewerView(ApplicationModel md) { super(md); }

  public SyncboyXSLViewerView(ApplicationModel md,
    String title, GenericXMLDocument doc) {
    super(md, title, doc);
  }

  /**
   * The base tabs are added first, so the trend tab lands after them. getPrintingComponent relies
   * on it sitting at index 4, or at 3 without an analysis panel.
   */
  protected void addEvaluationTabs (JTabbedPane tabs) {
    super.addEvaluationTabs(tabs);
   // Freie Laufzeitkurve (aehnlich zu Isi-Tabelle)
   try {
      // If this throws, trendPanel_ stays null and getTrendPanel returns null.
      trendPanel_ = ((SyncboyXSLViewer) getModel()).createTrendPanel(true);
     addGrafikTab (trendPanel_, Messages.getString("SyncboyXSLViewerView.0000"), tabs);
   }
   catch (DocumentException ex) {
     // Nicht-darstellbare Grafik; trotzdem Fenster anzeigen!
     ex.printStackTrace();
   }
  }

  public JComponent getPrintingComponent() {
    JComponent result = null;
    // Tab-Indizes: 2 Zusammenfassung, 3 Grafik, 4 Laufzeitkurve, 5 Diagramm
    switch (tabs_.getSelectedIndex()) {
      case 2:    result = summaryPanel_;
                       break;
      case 3: result = (analysisPanel_ != null) ? analysisPanel_ : trendPanel_;
                       break;
      case 4: result = (analysisPanel_ != null) ? trendPanel_ : sequencePanel_;
                       break;
      case 5:result = sequencePanel_;
                       break;
      // Any other index is resolved by the base view.
      default: result = super.getPrintingComponent();
    }
    return result;
  }
  
  public SyncboyTrendPanel getTrendPanel() { return trendPanel_; }


}
