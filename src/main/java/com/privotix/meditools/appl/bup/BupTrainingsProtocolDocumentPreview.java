package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.documents.BupTrainingsProtocolDocument;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Class for displaying and printing a BupTrainingsProtocol document.<br>
 * This class uses standard Java classes for page layouting, a {@link Page Page}
 * object is used to aggregate all page parameters. Every page gets a centered header line with the document type,
 * the patient and the page number, for example
 * <code>
 * <br> Bup-Trainingsprotokoll Johann Mustermann, 01.01.1935   -   ... 3
 * </code><br>
 * and a centered footer line in a small font. The protocol content is painted between header and footer
 * and continues on the next page until it is complete.
 */

public class BupTrainingsProtocolDocumentPreview implements Previewable {

  private String _header = "";
  private String _patient = "";

  protected BupTrainingsProtocolEditorModel _model = null;
  private BupTrainingsProtocolDocument _doc = null;
  private Book _book = null;
  private PageFormat _format = null;

  private float _fontsize = -1f;

  // xxx not yet used
  protected int scalingMode_ = -1;

  /**
   * Displays and prints the protocol document.
   * @param doc The document to display.
   */
  public BupTrainingsProtocolDocumentPreview(BupTrainingsProtocolEditorModel model, BupTrainingsProtocolDocument doc, int scalingMode)
  {
    this(model, doc);
    scalingMode_ = scalingMode;
  }

  /**
   * Displays and prints the protocol document.
   * @param doc The document to display.
   */
  public BupTrainingsProtocolDocumentPreview(BupTrainingsProtocolEditorModel model, BupTrainingsProtocolDocument doc)
  {
    _model = model;
    _doc = doc;
    // Header text and patient name are taken once here, so later changes to the document
    // descriptor do not reach the preview; doc must not be null.
    _header = doc.getDescriptor().getDocumenttype();
    _patient = MTUtil.formatPatientNameFromPD(doc.getPersonDescriptor());
  }

  /**
   * Set the page format.<br>
   */
  @Override
  public void setPageFormat(PageFormat format)
  {
    _format = format;

    MTUtil.savePageFormat(format, "BupProt");

    // create the book
    initBook();
  }

  /**
   * Show the preview in form manner.<br>
   * xxx not yet implemented
   * @param showForm Show the preview in form manner
   */
  @Override
  public void setShowForm(boolean showForm) {
  }

  /**
   * Set the font size.<br>
   */
  @Override
  public void setFontSize(float fontSize)
  {
    _fontsize = fontSize;
    // Only the integer part is stored, e.g. 10.5 is saved as "10", while this object keeps 10.5
    // until the next load.
    ApplProperties.setProperty("PageFormat.BupProt.fontsize", String.valueOf((int)fontSize));

    // create the book
    initBook();
  }

  /**
   * Get the font size, read from the property file on first use.
   *
   * @return The font size
   */
  @Override
  public float getFontSize() {
    // -1 means the size has not been read yet.
    if (_fontsize == -1f) {
      initFontSize();
    }
    return _fontsize;
  }

  /**
   * Init the font size from property file.
   */
  private void initFontSize() {
    String fs = ApplProperties.getProperty("PageFormat.BupProt.fontsize");
    // A missing or non-integer property falls back to 10; parseInt throws on null, so the catch
    // covers both cases.
    _fontsize = 10;
    try {
      _fontsize = Integer.parseInt(fs);
    }
    catch (Exception ex) {
      _fontsize = 10;
    }
  }

  /* (non-Javadoc)
   * @see com.privotix.meditools.appl.print.Previewable#printRequest()
   */
  @Override
  public boolean printRequest() throws PrinterException {
    PrinterJob pj = PrinterJob.getPrinterJob();
    pj.setPageable(this);
    boolean doPrint = pj.printDialog();
    if (doPrint) {
      pj.print();
    }
    return doPrint;
  }

  @Override
  public void pageSetup() {
    PrinterJob printerJob = PrinterJob.getPrinterJob();
    PageFormat pf = printerJob.pageDialog(getFormat());
    // PageFormat does not override equals, so this is an identity check; a cancelled dialog
    // returns the passed format, and the book is not rebuilt.
    if (pf.equals(_format)) {
      return;
    }
    // update the page format in this object
    setPageFormat(pf);
  }

  @Override
  public int getNumberOfPages() {
    // The first query builds the book, so the page count always reflects a laid-out book.
    return getBook().getNumberOfPages();
  }

  @Override
  public PageFormat getPageFormat(int pageIndex) {
    return getBook().getPageFormat(pageIndex);
  }

  @Override
  public Printable getPrintable(int pageIndex) {
    return getBook().getPrintable(pageIndex);
  }

  protected Book getBook() {
    if (_book == null) {
      initBook();
    }
    return _book;
  }

  protected PageFormat getFormat() {
    if (_format == null) {
      initFormat();
    }
    return _format;
  }

  protected void initFormat() {
    _format = MTUtil.loadPageFormatLandscape("BupProt");
  }

  protected void initBook() {
    // A fresh book drops all earlier pages; on a document or device error the exception is only
    // printed, and the book keeps the pages appended so far, possibly none.
    _book = new Book();

    try {
      printPages();
    }
    catch (DocumentException e) {
      e.printStackTrace();
    }
    catch (DeviceException e) {
      e.printStackTrace();
    }
  }

  /**
   * Lay out the page header according to the requirements.
   * @param page The page object to write on.
   * @return The vertical pen position below the header.
   * @throws DocumentException
   * @throws DeviceException
   * @see com.privotix.meditools.appl.print.Page Page
   */
  private float printHeader(Page page) throws DocumentException, DeviceException {

    // Example: size 10 gives a header of 12; size 11 gives 13, because 13.2 is truncated.
    int fontsize = (int)getFontSize();
    // The header font is 20% larger than the text
    int fontsize12 = (int)(fontsize * 1.2);
    int width = (int)page.getWidth();

    page.setFont("Arial", Font.BOLD, fontsize12);

    // start position
    page.movePen(0, 2);
    page.setTableInset(0, 0);

    // centered header line containing the current page number
    page.layoutString(_header + " " + _patient + "   -   " + Messages.getString("BupTrainingsProtocolDocumentPreview.0001") + " " + (_book.getNumberOfPages() + 1), width, "center", false, 0);

    page.newLine(fontsize12 + 2);
    page.layoutHorizontalLine(0, page._pen.y, width);
    page.newLine();

    return page._pen.y;
  }

  /**
   * Lay out the page footer according to the requirements.
   * @param page The page object to write on.
   * @return The height of the footer.
   * @see com.privotix.meditools.appl.print.Page Page
   */
  private int printFooter(Page page) throws DocumentException, DeviceException {

    // Fixed footer band of 16 units at the page bottom; the pen starts 5 below its top, e.g. page
    // height 500 gives y 489.
    int footerHeight = 16;

    // start position 
    page.movePen(0, page.getHeight() - footerHeight + 5);

    // centered footer line in small font
    page.setStyle(Font.PLAIN, 8);
    page.setColor(Color.black);
    page.setTableInset(0, 0);
    page.layoutString("\u00A9 Example Devices Co., Sample Street 1, 00000 Sampletown, " + Messages.getString("BupTrainingsProtocolDocumentPreview.0002") + ": +00 (0)000 - 000000-0, " + Messages.getString("BupTrainingsProtocolDocumentPreview.0003") + ": +00 (0)000 - 000000-22", page.getWidth(), "center", false, 16);

    return footerHeight;
  }

  /**
   * Lay out the text pages according to the page size.
   * @throws DocumentException
   * @throws DeviceException
   * @see com.privotix.meditools.appl.print.Page Page
   */
  private void printPages() throws DocumentException, DeviceException {

    Page page = null;
    // Loads the saved landscape format on first use, so every page shares one format.
    _format = getFormat();
    float headerHeight = 0;
    float footerHeight = 0;
    boolean isNextPage;

    isNextPage = true;
    // One panel paints all pages; the loop ends only when paintContent reports that everything
    // fit, so it must eventually return true.
    BupTrainingsProtocolDocumentPanel protocolPanel = (BupTrainingsProtocolDocumentPanel)_model.createDocumentPanel(_doc, true);

    while (isNextPage) {

      page = new Page(_format);

      page.setFont("Arial", Font.PLAIN, (int)getFontSize());

      headerHeight = printHeader(page);
      footerHeight = printFooter(page);

      // Header and footer changed the font (bold larger, then size 8), so the body font is set
      // again before painting.
      page.setFont("Arial", Font.PLAIN, (int)getFontSize());
      
      protocolPanel.setFont(page.getActualFont());
      protocolPanel.setPage(page);
      // paintContent returns true when the whole content fits on this page
      isNextPage = !(protocolPanel.paintContent(0, (int)headerHeight, (int)page.getWidth(), (int)(page.getHeight() - headerHeight - footerHeight)));

      _book.append(page, getFormat());

      page = null;
    }
  }

  @Override
  public void updateBook() {
    initBook();
  }

  @Override
  public int getPicturesPerPage() {
    return 0;
  }

  @Override
  public void setPicturesPerPage(int number) {
  }
}
