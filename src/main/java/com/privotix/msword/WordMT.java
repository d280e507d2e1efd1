/*
 * Abstract contract for a Word automation backend: instance-wide calls such as initialize,
 * setVisible and close, plus protected per-document calls addressed by a long document id.
 * OleWordDocument's methods call MediTools._wordWriter with the same names and arguments, passing
 * its dispatchId_. Being protected, these methods remain reachable from classes in this package.
 */
package com.privotix.msword;

import java.io.File;
import java.io.IOException;

/**
 * <p>Title: Word 97 com programming.</p>
 * Word dispatch handling.
 */
public abstract class WordMT {

  /**
   * Codes for protect and getProtectionType; Word97 declares the same two values.
   */
  public final static long NO_PROTECTION = -1;
  public final static long FORM_PROTECTION = 2;

  public abstract void initialize() throws WordException;

  /**
   * Closes Word instance.
   */
  public abstract void uninitialize()
      throws WordException;

  /**
   * Given the current truth value of the visible property of Word,
   * sets the visible property to the true or false.
   */
  public abstract void setVisible( boolean visible )
      throws WordException;

  /**
   * Closes all open Documents. If <code>saveChanges</code> is false,
   * the changes are discarded.
   */
  public abstract void close( boolean saveChanges )
      throws WordException;

  /**
   * Declares no checked exception, so implementations must report failure through the boolean or
   * an unchecked exception.
   */
  public abstract boolean isActive();

  public abstract OleWordDocument openDocument( File path )
      throws WordException, IOException;

  /**
   * waitOnFinish polls this. A ServiceNotAccessibleException makes it retry, an
   * OleServerConnectionLostException ends the wait normally, and any other WordException ends it
   * with an error.
   */
  public abstract boolean isDocumentActive(long documentId) throws WordException;

  // item methods
  protected abstract long primOpenDocument( String path )
      throws WordException;

  protected abstract void saveAs( long documentId, String path ) throws WordException;

  protected abstract void save( long documentId ) throws WordException;

  protected abstract void closeDocument( long documentId, boolean saveChanges )
      throws WordException;

  protected abstract void replaceBookmark( long documentId,
                                           String bookmark, String value )
      throws WordException;

  protected abstract String[] getBookmarks( long documentId )
      throws WordException;

  /**
   * A null result keeps OleWordDocument's cached name, as does any exception.
   */
  protected abstract String getFilename( long documentId )
      throws WordException;

  protected abstract long getProtectionType( long documentId )
      throws WordException;

  protected abstract void protect( long documentId, long type )
      throws WordException;

  protected abstract void unprotect( long documentId ) throws WordException;

  protected abstract void print( long documentId, boolean background ) throws WordException;

  protected abstract void preview( long documentid ) throws WordException;

  /**
   * OleWordDocument passes its pictureFileName and underline arguments here by position, as
   * pictureIdentity and caption.
   */
  protected abstract void replaceBookmarkWithPicture( long documentId, String bookmark,
                                                      String pictureIdentity,
                                                      String caption,
                                                      double wantedLeftInCentimeters,
                                                      double wantedTopInCentimeters,
                                                      double wantedWidthInCentimeters,
                                                      double wantedHeightInCentimeters ) throws WordException;

  protected abstract void gotoBookmark( long documentId, String bookmark ) throws WordException;

  protected abstract void deleteBookmark( long documentId, String bookmark ) throws WordException;

  protected abstract void insertText( long documentId, String value ) throws WordException;

  protected abstract void insertParagraph( long documentId ) throws WordException;

  protected abstract void setFontBold( long documentId, boolean isBold ) throws WordException;

  protected abstract void setFontItalic( long documentId, boolean isItalic ) throws WordException;
}
