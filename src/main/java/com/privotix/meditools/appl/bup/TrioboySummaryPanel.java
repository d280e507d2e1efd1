/*
 * Supplies the Trioboy values to the generic summary panel: a fixed game id, a localized
 * measurement label and unit, and a text block of the norm test settings. It also reports that the
 * middle repetition parameter is in use.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Trio10_TrioboySetup;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.TrioboyDocument;

/**
 * Ein JPanel, das sich selbst das Formular-spezifische Layout gibt
 */
public class TrioboySummaryPanel extends BUPSummaryPanel {

  private static final long serialVersionUID = 8482788540258619680L;

  TrioboySummaryPanel (TrioboyDocument doc, boolean header) {
    super(doc, header);
  }
  
  public boolean usesWdhMiddleParameter() { return true; }
  
  /**
   * Returns a constant and never throws, despite the declared exception.
   */
  public String normConstantGameID() throws DocumentException {
    return "Trio-Boy";
  }
  
  public String measurementLabel() { return Messages.getString("TrioboySummaryPanel.0000"); }
  
  public String measurementUnit() { return Messages.getString("TrioboySummaryPanel.0001"); }
  
  /**
   * Each norm setting becomes one "name = value" line ending in a newline. A stimulus count of "0"
   * is shown as the TXT_NORM_UNENDLICH text instead of the number.
   */
  public String normParameterDisplay() {
    return TXT_NORM_REIZART+" = "+
    Trio10_TrioboySetup.NORM_REIZART+","+" "+
    Trio10_TrioboySetup.NORM_AUDIO_VISUELL1+"\n"+
    TXT_NORM_MINISI+" = "+
    Trio10_TrioboySetup.NORM_MINISI+Messages.getString("TrioboySummaryPanel.0003")+"\n"+
    TXT_NORM_RUECKSCHRITTE+" = "+
    Trio10_TrioboySetup.NORM_RUECKSCHRITTE+"\n"+
    TXT_NORM_MAXFEHLER +" = "+
    Trio10_TrioboySetup.NORM_MAXFEHLER+"\n"+
    TXT_NORM_LOB +" = "+ 
    Trio10_TrioboySetup.NORM_LOB+"\n"+
    TXT_NORM_REIZANZAHL+" = "+
    ((Trio10_TrioboySetup.NORM_REIZANZAHL.equals("0"))
    ? TXT_NORM_UNENDLICH
    : Trio10_TrioboySetup.NORM_REIZANZAHL)+"\n"+
    TXT_NORM_TESTDAUER +" = "+
    Trio10_TrioboySetup.NORM_TESTDAUER+" "+
    Messages.getString("TrioboySummaryPanel.0004")+"\n";
  }


}
