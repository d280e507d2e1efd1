package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.TrioboyDocument;
import com.privotix.utilities.Util;

import java.util.ArrayList;

public class TrioboyAnalysisPanel extends BUPAnalysisPanel {
  
  private static final long serialVersionUID = 3171978869982317205L;

  public TrioboyAnalysisPanel(ArrayList curves, ArrayList docs,
      String pat, boolean doShowScalingBox) {
    super(curves, docs, pat, doShowScalingBox);
  }
  
  //-- Abstract Printing methods
 
  /**
   * Gives a useful description for one document to be printed:
   * the creation date and time of the document
   * @param i      Index of the respective doc
   */
  protected String printDescription(int i) {
    // Every entry in the documents list must be a TrioboyDocument, or this cast throws a
    // ClassCastException.
    TrioboyDocument xd = (TrioboyDocument) _documents.get(i);
    DocumentDescriptor dd = xd.getDescriptor();
    // The shared Util.dateTimeFormat gives all printed descriptions the same format.
    return Util.dateTimeFormat.format(dd.getCreationdate());
  }

  protected String yLabel() { 
    return Messages.getString("TrioboyAnalysisPanel.0000"); 
  }
	
	protected String getUnit() { 
    return Messages.getString("TrioboyAnalysisPanel.0001");
	}

	/** The label text for the value display */
  protected String getShowValueLabel() {
    return Messages.getString("TrioboyAnalysisPanel.0002");
  }
	
}
