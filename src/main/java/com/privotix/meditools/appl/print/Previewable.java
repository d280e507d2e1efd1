package com.privotix.meditools.appl.print;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;

/**
 *
 * Enthält die Methoden, die die verschiedenen Views aufrufen können um eine 
 * Seite zu drucken oder eine Druckvorschau anzuzeigen.
 *
 */
public interface Previewable extends Pageable{
  /**
   * Being a Pageable, an implementation also gives the print job its page count, and the Printable
   * and PageFormat for each page.
   */
  public void setPageFormat(PageFormat f);

  public void setShowForm(boolean b);

  public void setFontSize(float size);

  public float getFontSize();

  public void setPicturesPerPage(int i);

  public int getPicturesPerPage();

  public boolean printRequest() throws PrinterException;

  public void pageSetup();
  
  /**
   * Sends update to all the different previewabled classes notifying them that maybe some 
   * attributes have been changed in other elements of the patients database.
   */
  public void updateBook();
}
