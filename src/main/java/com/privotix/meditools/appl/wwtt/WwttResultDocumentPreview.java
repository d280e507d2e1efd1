/*
 * Builds a printable, paged preview of a WWTT result document and serves it to the print system as
 * a Pageable through the Previewable interface. The page format and font size load lazily from
 * saved properties. Setting either one saves it and rebuilds the whole Book. printPages lays out
 * the result panel over as many pages as it needs, then adds one closing page with the statistics
 * table, the reaction-time graphic and a legend line. Each header takes its page number from the
 * count of pages already in the Book, so pages must be appended in order.
 */
package com.privotix.meditools.appl.wwtt;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

//----------------------------------------------------------------------------------
public class WwttResultDocumentPreview implements Previewable
{
	//----------------------------------------------------------------------------------
	/**
	 * Attributes
	 */

	private String					_header				= "";				//$NON-NLS-1$
	/**
	 * Set once in the constructor, together with _header; the two are joined into every page
	 * header.
	 */
	private String					_patient			= "";				//$NON-NLS-1$

	protected WwttResultDocumentEditorModel _model				= null;
	private WwttResultDocument				_doc				= null;
	/**
	 * Stays null until getBook or initBook runs, and is replaced by a new Book on every rebuild.
	 */
	private Book					_book				= null;
	/**
	 * Stays null until getFormat loads the saved landscape format, or until setPageFormat stores a
	 * chosen one.
	 */
	private PageFormat				_format				= null;
	/**
	 * The value -1 means the size has not been loaded yet, so getFontSize reads it from the
	 * properties on first use.
	 */
	private float					_fontsize			= -1.0f;

	/**
	 * Stays -1 unless the three-argument constructor sets it.
	 */
	protected int					scalingMode_	= -1;

	//----------------------------------------------------------------------------------
	/**
	 * @param model
	 * @param doc
	 * @param scalingMode
	 */
	public WwttResultDocumentPreview(WwttResultDocumentEditorModel model,
			WwttResultDocument doc, int scalingMode)
	{
		// Runs the common initialisation first, then stores the scaling mode on top of it.
		this(model, doc);
		scalingMode_ = scalingMode;
	}

	//----------------------------------------------------------------------------------
	/**
	 * @param model
	 * @param doc
	 */
	public WwttResultDocumentPreview(WwttResultDocumentEditorModel model,
			WwttResultDocument doc)
	{
		_model = model;
		_doc = doc;
		_header = doc.getDescriptor().getDocumenttype();

		_patient = MTUtil.formatPatientNameFromPD(doc.getPersonDescriptor());
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see com.privotix.meditools.appl.print.Previewable#setPageFormat(java.awt.print.PageFormat)
	 */
	public void setPageFormat(PageFormat pageFormat)
	{
		_format = pageFormat;
		// Saves the format under the "WwttRes" key, where initFormat finds it again later.
		MTUtil.savePageFormat(pageFormat, "WwttRes"); //$NON-NLS-1$
		// The page geometry has changed, so all pages are laid out again.
		initBook();
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see com.privotix.meditools.appl.print.Previewable#setShowForm(boolean)
	 */
	public void setShowForm(boolean showForm)
	{}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see com.privotix.meditools.appl.print.Previewable#setFontSize(float)
	 */
	public void setFontSize(float size)
	{
		_fontsize = size;
		// Only the integer part is saved, because initFontSize reads the value back with
		// Integer.parseInt; for example 10.5 is stored as "10".
		ApplProperties.setProperty("PageFormat.WwttRes.fontsize", String.valueOf((int)size)); //$NON-NLS-1$
		initBook();
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see com.privotix.meditools.appl.print.Previewable#getFontSize()
	 */
	public float getFontSize()
	{
		// The -1 sentinel stands for "not loaded yet", so the first call fills the field from the
		// properties.
		if (_fontsize == -1.0f)
		{
			initFontSize();
		}

		return _fontsize;
	}

	//----------------------------------------------------------------------------------
	private void initFontSize()
	{
		String fs = ApplProperties.getProperty("PageFormat.WwttRes.fontsize"); //$NON-NLS-1$
		// The size falls back to 10 when the property is missing or not an integer, because
		// parseInt then throws and the catch resets it.
		_fontsize = 10.0f;
		try
		{
			_fontsize = (float) Integer.parseInt(fs);
		}
		catch (Exception ex)
		{
			_fontsize = 10.0f;
		}
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see com.privotix.meditools.appl.print.Previewable#printRequest()
	 */
	public boolean printRequest()
	throws PrinterException
	{
		boolean doPrint;

		PrinterJob pj = PrinterJob.getPrinterJob();

		// The job receives this object as its Pageable, so it fetches pages through
		// getNumberOfPages and getPrintable, which build the Book if needed.
		pj.setPageable(this);
		// Printing happens only when the user confirms the dialog, and the result tells the caller
		// whether it happened.
		doPrint = pj.printDialog();

		if (doPrint == true)
		{
			pj.print();
		}

		return doPrint;
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see com.privotix.meditools.appl.print.Previewable#pageSetup()
	 */
	
	public void pageSetup()
	{
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		// pageDialog returns the same format object when the user cancels, so the equality check
		// skips saving and rebuilding in that case.
		PageFormat pf = printerJob.pageDialog(getFormat());
		if (pf.equals(_format))
			return;
		setPageFormat(pf);
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see java.awt.print.Pageable#getNumberOfPages()
	 */
	
	public int getNumberOfPages()
	{
		// This method and the two Pageable methods below delegate to the lazily built Book.
		return getBook().getNumberOfPages();
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see java.awt.print.Pageable#getPageFormat(int)
	 */
	
	public PageFormat getPageFormat(int pageIndex)
	{
		return getBook().getPageFormat(pageIndex);
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see java.awt.print.Pageable#getPrintable(int)
	 */
	
	public Printable getPrintable(int pageIndex)
	{
		return getBook().getPrintable(pageIndex);
	}

	//----------------------------------------------------------------------------------
	/**
	 * @return returns the preview as a Book.
	 */
	protected Book getBook()
	{
		if (_book == null)
		{
			initBook();
		}

		return _book;
	}

	//----------------------------------------------------------------------------------
	/**
	 * @return returns the format of the preview.
	 */
	protected PageFormat getFormat()
	{
		if (_format == null)
		{
			initFormat();
		}

		return _format;
	}

	//----------------------------------------------------------------------------------
	/**
	 * initializes the format of the preview
	 */
	protected void initFormat()
	{
		// With no saved format, the default comes from the landscape loader.
		_format = MTUtil.loadPageFormatLandscape("WwttRes"); //$NON-NLS-1$
	}

	//----------------------------------------------------------------------------------
	/**
	 * creates a new Book
	 */
	protected void initBook()
	{
		// A fresh, empty Book must exist before printPages runs, because printHeader counts its
		// pages to number each new page.
		_book = new Book();
		
		try{
			printPages();
		}catch(DocumentException e)
		{
			// Errors are only printed, so the Book keeps whatever pages were appended before the
			// failure.
			e.printStackTrace();
		}catch(DeviceException e)
		{
			e.printStackTrace();
		}
	}

	//----------------------------------------------------------------------------------
	/**
	 * @param p
	 * @return spaces of the header page
	 * @throws DocumentException 
	 * @throws DeviceException 
	 */
	private float printHeader(Page p) throws DocumentException, DeviceException
	{
		// The header font is 1.2 times the body size, truncated to an integer; for example 10
		// becomes 12.
		int fontsize = (int) getFontSize();
		int fontsize12 = (int) (fontsize * 1.2);
		int width = (int) p.getWidth();

		p.setFont("Arial", Font.BOLD, fontsize12); //$NON-NLS-1$
		p.movePen(0.0f, 2.0f);
		p.setTableInset(0, 0);
		
		// The page number is the count of pages already appended plus one, so the third page built
		// shows 3.
		p.layoutString(
					_header+" "+_patient+ //$NON-NLS-1$
					"   -   "+Messages.getString("WwttResultDocumentPreview.0001") //$NON-NLS-1$ //$NON-NLS-2$
					+" "+(_book.getNumberOfPages()+1), width, "center", false, 0.0f); //$NON-NLS-1$
		p.newLine(fontsize12 + 2);

		p.layoutHorizontalLine(0.0f, p._pen.y, width);

		p.newLine();

		// The pen position after the header and its rule is returned, and printPages uses it as
		// the top of the content area.
		return p._pen.y;
	}

	private int printFooter(Page p) throws DocumentException, DeviceException
	{
		int footerHeight = 16;
		// Places the pen 11 units above the bottom edge (height − 16 + 5), inside a strip of fixed
		// height 16.
		p.movePen(0,p.getHeight() - footerHeight + 5.0f);
		p.setStyle(Font.PLAIN, 8);
		p.setColor(Color.black);
		p.setTableInset(0,0);
		String footer = "\u00a9 Example Medical GmbH, Sample Street 1, D-00000 Example City, " + //$NON-NLS-1$
				Messages.getString("LT5_ResultXMLDocumentPreview.0001")+": +00(0)0000 - 0 00 00-0, "+	 //$NON-NLS-2$
				Messages.getString("LT5_ResultXMLDocumentPreview.0003")+": +00 (0)0000 - 0 00 00-00";  //$NON-NLS-2$
		p.layoutString(footer,p.getWidth(),"center", false, footerHeight); //$NON-NLS-1$
		// The fixed strip height is returned so that callers can subtract it from the content
		// area.
		return footerHeight;
	}	
	
	//----------------------------------------------------------------------------------
	/**
	 * @throws DeviceException 
	 * @throws DocumentException 
	 */
	private void printPages()throws DocumentException, DeviceException
	{
		Page page = null;
		// Makes sure the saved or default format is loaded before any Page is created.
		_format = getFormat();
		float headerHeight = 0.0f;
		float footerHeight = 0.0f;

		boolean isNextPage = true;

		// A single panel serves every result page; the loop keeps adding pages until paintContent
		// reports that all content fitted.
		WwttResultDocumentPanel pResult = (WwttResultDocumentPanel)_model.createDocumentPanel(_doc, true);
		while (isNextPage==true)
		{
			
			page = new Page(_format);
			page.setFont("Arial", Font.PLAIN, (int) getFontSize()); //$NON-NLS-1$
			headerHeight = printHeader(page);
			footerHeight = printFooter(page);
			// The font is reset here because printHeader switched to bold at 1.2 times the size
			// and printFooter to style size 8.
			page.setFont("Arial", Font.PLAIN, (int) getFontSize()); //$NON-NLS-1$
			pResult.setFont(page.getActualFont());
			pResult.setPage(page);
			// The content area lies between header and footer; for example a height of 500 with a
			// header of 40 and a footer of 16 leaves 444.
			isNextPage = !pResult.paintContent(0,(int)headerHeight,(int)page.getWidth(), (int)(page.getHeight()-headerHeight-footerHeight));
			_book.append(page, getFormat());
			page = null;
		}
		
		
		// One more page is always added after the result pages, for the statistics and the
		// graphic.
		page = new Page(_format);
		page.setFont("Arial", Font.PLAIN, (int) getFontSize()); //$NON-NLS-1$
		headerHeight = printHeader(page);
		footerHeight = printFooter(page);
		int pageHeight = (int) (page.getHeight() - footerHeight - headerHeight);
		page.setFont("Arial", Font.PLAIN, (int) getFontSize()); //$NON-NLS-1$
		
		WwttResultStatisticsPanel pStatistics = (WwttResultStatisticsPanel)_model.createAnalysisPanel(_doc, true);
		pStatistics.setFont(page.getActualFont());
		pStatistics.setPage(page);
		// The statistics table gets the upper half of the content area, and paintContent returns
		// -1 when it runs past that space.
		int yBottom = pStatistics.paintContent(0,(int)headerHeight,(int)page.getWidth(), pageHeight/2);
		if (yBottom < 0)
		{
			// On overflow, the graphic starts at the middle of the content area instead of below
			// the table.
			yBottom = (int) headerHeight + pageHeight / 2;
		}
		WwttResultGraphicPanel pGraphic = (WwttResultGraphicPanel)_model.createGraphicPanel(_doc,true);
		// For example, pageHeight 444 with header 40 and footer 16 gives 222 − 40 − 16 = 166 for
		// the graphic.
		int graphicHeight = (int) ((pageHeight / 2) - headerHeight - footerHeight);
		// The graphic starts one font size plus 10 below the end of the statistics.
		page.movePen(0, yBottom + getFontSize() + 10);
		page.setFontHint(page.getFont("Arial", Font.PLAIN, (int) getFontSize())); //$NON-NLS-1$
		page.layoutJComponent(pGraphic, (int) page.getWidth(), graphicHeight);
		
		page.newLine();
		// The legend line always uses size 10, whatever font size is set.
		page.setStyle(Font.PLAIN, 10);
		page.layoutString(Messages.getString("WwttResultDocumentPreview.0002") + //$NON-NLS-1$
				" 1: "+Messages.getString("WwttResultDocumentPreview.0003"),page.getWidth(), "center", false, 0.0f); //$NON-NLS-1$ //$NON-NLS-2$

		//inserisco la pagina nel book
		_book.append(page, getFormat());
		page = null;
		
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see com.privotix.meditools.appl.print.Previewable#updateBook()
	 */
	public void updateBook()
	{
		// Rebuilds every page from the current document, format and font size.
		initBook();
	}

	@Override
	public int getPicturesPerPage() {
		// Pictures per page play no part here: the getter returns 0 and the setter ignores its
		// argument.
		return 0;
	}

	@Override
	public void setPicturesPerPage(int pictures) {
		
	}

}// class
