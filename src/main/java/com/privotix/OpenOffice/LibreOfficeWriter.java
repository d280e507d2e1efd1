/*
 * Adapts the WordMT document interface to a WriterHelper bound to the LibreOffice type, passing
 * each document, bookmark, text, picture, protection, print and save call straight through with
 * the same handle. The static findApplicationPath fills the class-wide _appPath and _version,
 * which initialize then reads to prepare the jars and to build and start the helper. Unlike the
 * spreadsheet adapters, no instance method here is synchronized, so concurrent callers are not
 * serialized by this class.
 */
package com.privotix.OpenOffice;

import com.privotix.meditools.MediTools;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.msword.WordMT;

import java.io.File;
import java.io.IOException;

public class LibreOfficeWriter extends WordMT {

  /**
   * Null until initialize builds it, so every delegating method, including isActive, throws
   * NullPointerException before then.
   */
  WriterHelper              _writerHelper = null;

  /**
   * Class-wide and set only by findApplicationPath. initialize hands it to the helper even when it
   * is still null.
   */
  private static  String    _appPath = null;
  private static  String    _version = null;

  /**
   * Falls back to "unknown" when no lookup has run, and that text is then what initialize passes
   * to prepareOOOfficeJars.
   */
  public static String getVersion() {
    if (_version != null)
      return _version;
    else
      return "unknown";
  }

  public static synchronized String findApplicationPath() {
    if (_appPath != null)
      return _appPath;

    // Cached only when non-null, so a failed lookup is retried. The type must match the one
    // passed in initialize.
    _appPath = OpenOfficeHelper.findApplicationPath("LibreOfficeWriter", OpenOfficeHelper.LibreOffice);
    // Read on every lookup, even when the path came back null, so the version can be set while the
    // path is not.
    _version = OpenOfficeHelper.getTmpVersion();

    return _appPath;
  }


  /**
   * initialize application
   */
  @Override
  public void initialize() throws WordException {
    System.err.println("LibreOfficeWriter initialize : version: " + getVersion() + "\n      AppPath: " + _appPath);

    // prepare jar's
    int prepareResult = OpenOfficeHelper.prepareOOOfficeJars(OpenOfficeHelper.LibreOffice, getVersion());
    // Only results 0 and 2 are special; every other value continues to helper creation.
    if (prepareResult==0) {
      throw new WordException("initialize not possible because prepareOOOfficeJars canceled by user");
    } else if (prepareResult==2) {
      // result 2: exit the application
      MediTools.getSoleInstance().exit(0);
    }

    // initialize helper
    _writerHelper = new WriterHelper(_appPath, OpenOfficeHelper.LibreOffice);
    // A helper failure propagates as WordException with only the message, so a failed start
    // reaches the caller.
    try {
      _writerHelper.initialize();
    } catch (Exception e) {
      throw new WordException(e.getMessage());
    }
  }


  @Override
  public void close(boolean askForSave) throws WordException {
    _writerHelper.close(askForSave);
  }

  @Override
  protected void closeDocument(long ptr, boolean save) throws WordException {
    _writerHelper.closeDocument(ptr, save);
  }

  @Override
  protected String[] getBookmarks(long ptr) throws WordException {
    return _writerHelper.getBookmarks(ptr);
  }

  @Override
  protected String getFilename(long ptr) throws WordException {
    return _writerHelper.getFilename(ptr);
  }

  @Override
  protected long getProtectionType(long ptr) throws WordException {
    return _writerHelper.getProtectionType(ptr);
  }

  @Override
  public boolean isActive() {
    return _writerHelper.isActive();
  }

  @Override
  public boolean isDocumentActive(long ptr) throws WordException {
    return _writerHelper.isDocumentActive(ptr);
  }

  @Override
  public OleWordDocument openDocument(File file) throws WordException, IOException {
    return _writerHelper.openDocument(file);
  }

  @Override
  protected void preview(long ptr) throws WordException {
    _writerHelper.preview(ptr);
  }

  @Override
  protected long primOpenDocument(String filePath) throws WordException {
    return _writerHelper.primOpenDocument(filePath);
  }

  @Override
  protected void print(long ptr, boolean background) throws WordException {
    _writerHelper.print(ptr, background);
  }

  @Override
  protected void protect(long ptr, long type) throws WordException {
    _writerHelper.protect(ptr, type);
  }

  @Override
  protected void replaceBookmark(long ptr, String bookmark, String text) throws WordException {
    _writerHelper.replaceBookmark(ptr, bookmark, text);
  }

  @Override
  protected void gotoBookmark(long ptr, String bookmark) throws WordException {
    _writerHelper.gotoBookmark(ptr, bookmark);
  }

  @Override
  protected void deleteBookmark(long ptr, String bookmark) throws WordException {
    _writerHelper.deleteBookmark(ptr, bookmark);
  }

  @Override
  protected void insertText(long ptr, String text) throws WordException {
    _writerHelper.insertText(ptr, text);
  }

  @Override
  protected void insertParagraph(long ptr) throws WordException {
    _writerHelper.insertParagraph(ptr);
  }

  @Override
  protected void setFontBold(long ptr, boolean bBold) throws WordException {
    _writerHelper.setFontBold(ptr, bBold);
  }

  @Override
  protected void setFontItalic(long ptr, boolean bItalic) throws WordException {
    _writerHelper.setFontItalic(ptr, bItalic);
  }

  /**
   * Position and size arrive in centimetres and are forwarded unconverted, together with the
   * underline text, to the helper.
   */
  @Override
  protected void replaceBookmarkWithPicture(long ptr, String bookmark, String fileName, String underline, double wantedLeftInCentimeters, double wantedTopInCentimeters, double wantedWidthInCentimeters, double wantedHeightInCentimeters) throws WordException {
    _writerHelper.replaceBookmarkWithPicture(ptr, bookmark, fileName, underline, wantedLeftInCentimeters, wantedTopInCentimeters, wantedWidthInCentimeters, wantedHeightInCentimeters);
  }

  @Override
  protected void save(long ptr) throws WordException {
    _writerHelper.save(ptr);
  }

  /**
   * Delegates to saveDocument rather than save, passing the target path. save(ptr) above takes no
   * path.
   */
  @Override
  protected void saveAs(long ptr, String filePath) throws WordException {
    _writerHelper.saveDocument(ptr, filePath);
  }

  @Override
  public void setVisible(boolean visible) throws WordException {
    _writerHelper.setVisible(visible);
  }

  /**
   * Helper errors reach the caller here, whereas both spreadsheet adapters print and swallow them
   * in uninitialize.
   */
  @Override
  public void uninitialize() throws WordException {
    _writerHelper.uninitialize();
  }

  @Override
  protected void unprotect(long ptr) throws WordException {
    _writerHelper.unprotect(ptr);
  }

}
