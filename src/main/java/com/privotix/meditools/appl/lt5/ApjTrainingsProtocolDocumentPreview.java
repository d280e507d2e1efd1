package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.documents.ApjTrainingsProtocolDocument;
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
 * Pageable print preview of a trainings protocol. The book is built lazily, and the protocol panel
 * fills as many pages as it needs.
 */
public class ApjTrainingsProtocolDocumentPreview implements Previewable
{
	private String _header  = "";			//$NON-NLS-2$
	private String _patient = "";			//$NON-NLS-2$

	protected ApjTrainingsProtocolEditorModel _model  = null;
	private   ApjTrainingsProtocolDocument    _doc    = null;

	private   Book             _book    = null;
	private   PageFormat       _format  = null;
	/**
	 * -1 means the size has not yet been read from the properties; getFontSize loads it on first
	 * use.
	 */
	private   float            _fontsize = -1;

	/** Mode of scaling. **/
	protected int scalingMode_ = -1;

	/**
	 * Creates the print preview for the given trainings protocol document.
	 */

	public ApjTrainingsProtocolDocumentPreview(ApjTrainingsProtocolEditorModel model,
											   ApjTrainingsProtocolDocument doc,
											   int scalingMode)
	{
		this(model, doc);
		scalingMode_ = scalingMode;
	}

	public ApjTrainingsProtocolDocumentPreview(ApjTrainingsProtocolEditorModel model,
											   ApjTrainingsProtocolDocument doc)
	{
		_model  = model;
		_doc    = doc;
		_header = doc.getDescriptor().getDocumenttype();
		_patient = MTUtil.formatPatientNameFromPD(
				doc.getPersonDescriptor());

	}

	public void setPageFormat(PageFormat format){
		_format = format;
		// The format is persisted under "ApjProt" before the book is rebuilt.
		MTUtil.savePageFormat(format, "ApjProt");					//$NON-NLS-2$
		initBook();
	}

	public void setShowForm(boolean showForm) {
	}

	public int getPicturesPerPage() {
		return 0;
	}

	public void setPicturesPerPage(int number){
	}

	public void setFontSize(float fontSize) {
		_fontsize = fontSize;
		// Only the integer part is stored, e.g. 10.7 is saved as "10", while this instance keeps
		// 10.7.
		ApplProperties.setProperty("PageFormat.ApjProt.fontsize", String.valueOf((int)fontSize)); //$NON-NLS-2$
		initBook();
	}

	public float getFontSize() {
		if(_fontsize == -1){
			initFontSize();
		}
		return _fontsize;
	}

	private void initFontSize() {

		// initialize font size
		String fs = ApplProperties.getProperty("PageFormat.ApjProt.fontsize"); //$NON-NLS-2$
		_fontsize = 10;
		// font size not in properties files - take default
		try{
			// A missing (null) or non-numeric property makes parseInt throw, so the size stays 10.
			_fontsize = Integer.parseInt(fs);
		}catch (Exception ex){
			// font size could not be retrieved out of properties
			_fontsize = 10;
		}
	}
	

	/**
	 * Open a print dialog in which a printer may be chosen. After
	 * that, printing is performed using the print receiver.
	 * @throws PrinterException
	 */
	public boolean printRequest() throws PrinterException {

		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPageable(this);
		boolean doPrint = pj.printDialog();
		if(doPrint){
			pj.print();
		}
		return doPrint;
	}

	public void pageSetup(){
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		PageFormat pf = printerJob.pageDialog(getFormat());
		// A cancelled page dialog hands back the format it was given, so nothing is saved or
		// rebuilt.
		if (pf.equals(_format)){
			return;
		}
		setPageFormat(pf);
	}

	/**
	 * @see java.awt.print.Pageable#getNumberOfPages()
	 */
	public int getNumberOfPages()
	{
		return getBook().getNumberOfPages();
	}

	/**
	 * @see java.awt.print.Pageable#getPageFormat(int)
	 */
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException
	{
		return getBook().getPageFormat(pageIndex);
	}

	/**
	 * @see java.awt.print.Pageable#getPrintable(int)
	 */
	public Printable getPrintable(int pageIndex)
			throws IndexOutOfBoundsException
	{
		return getBook().getPrintable(pageIndex);
	}


	protected Book getBook(){
		if(_book == null){
			initBook();
		}
		return _book;
	}

	protected PageFormat getFormat(){
		if (_format == null)
			initFormat();
		return _format;
	}

	protected void initFormat(){
		// The landscape format is loaded under the key "ApjProt".
		_format = MTUtil.loadPageFormatLandscape("ApjProt");			//$NON-NLS-2$
	}

	protected void initBook(){
		// The book is replaced first. If printPages throws, it keeps only the pages appended so
		// far.
		_book  = new Book();
		 try {
			 printPages();
		 } catch (DocumentException e) {
		 	e.printStackTrace();
		 } catch (DeviceException e)
		 {
			 e.printStackTrace();
		 }
	 }

	private float printHeader(Page page)
	throws DocumentException, DeviceException
	{
		int fontsize   = (int)getFontSize();
		// The header font is 20% larger and truncated, e.g. 10 gives 12 and 11 gives 13.
		int fontsize12 = (int)(fontsize * 1.2);
		int width      = (int)(page.getWidth());

		page.setFont("Arial", Font.BOLD, fontsize12);			//$NON-NLS-2$
		page.movePen(0, 2);
		page.setTableInset(0,0);
		// The page number is the count of pages already in the book plus one, so the header must
		// be printed before the page is appended.
		page.layoutString(
				_header + " "								//$NON-NLS-2$
				+ _patient
				+ "   -   " 								//$NON-NLS-2$
				+ Messages.getString("ApjTrainingsProtocolDocumentPreview.0001")	//$NON-NLS-2$
				+ " " + (_book.getNumberOfPages() + 1),					//$NON-NLS-2$
				width, "center", false, 0);	 				//$NON-NLS-2$
		page.newLine(fontsize12+2);

		// Linie
		page.layoutHorizontalLine(0, page._pen.y, width);

		page.newLine();

		// The pen position below the rule marks the top of the content area.
		return page._pen.y;
	}

	private int printFooter(Page page)
	throws DocumentException, DeviceException
	{
		int footerHeight = 16;

		// The footer band is 16 units high. The text starts 5 below its top, e.g. a height of 500
		// gives y 489.
		page.movePen(0, page.getHeight()-footerHeight+5);
		page.setStyle(Font.PLAIN, 8);
		page.setColor(Color.black);
		page.setTableInset(0,0);
		page.layoutString("\u00a9 Example Devices Ltd., Sample Street 1, 00000 Sampletown, "	//$NON-NLS-2$
				+ Messages.getString("ApjTrainingsProtocolDocumentPreview.0002")	 //$NON-NLS-2$
				+ ": +00 (0)000 - 000 00-0, "							//$NON-NLS-2$
				+ Messages.getString("ApjTrainingsProtocolDocumentPreview.0003") //$NON-NLS-2$
				+ ": +00 (0)000 - 000 00-1",							//$NON-NLS-2$
				page.getWidth(), "center", false, footerHeight);		//$NON-NLS-2$

		return footerHeight;
	}

	/**
	 * Prints all pages of the protocol into the print book.
	 * @throws DocumentException
	 * @throws DeviceException
	 */
	private void printPages()
	throws DocumentException, DeviceException
	{
		Page page = null;

		// page format
		_format = getFormat();

		// page decoration
		float headerHeight = 0;
		float footerHeight = 0;

		// true while the panel has content left for a further page
		boolean isNextPage = true;

		// Drucken des Protokolls
		ApjTrainingsProtocolDocumentPanel protocolPanel = (ApjTrainingsProtocolDocumentPanel)_model.createDocumentPanel(_doc, true);

		// paintContent returns true once all content has fit. Each pass continues the panel's
		// content on a fresh page.
		while(isNextPage)
		{
			// new page
			page = new Page(_format);
			// set initial font for page
			page.setFont("Arial", Font.PLAIN, (int)getFontSize());			//$NON-NLS-2$

			// print page decorations
			headerHeight = printHeader(page);
			footerHeight = printFooter(page);

			// set prefered font
			page.setFont("Arial", Font.PLAIN, (int)getFontSize());			//$NON-NLS-2$
			// Header and footer changed the font and style, so the body font is set again before
			// the panel takes it.
			protocolPanel.setFont(page.getActualFont());
			protocolPanel.setPage(page);


			// Content height is the page height minus header and footer, e.g. 595 - 40 - 16 = 539.
			isNextPage = !protocolPanel.paintContent(0, (int)headerHeight,
					(int)page.getWidth(), (int)(page.getHeight() - headerHeight - footerHeight));

			// append page
			_book.append(page, getFormat());
			page = null;
		}
	}

	/**
	 * Rebuilds the print book. */
	public void updateBook()
	{
		initBook();
	}

}
