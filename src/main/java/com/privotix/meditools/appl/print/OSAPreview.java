/*
 * Builds a printable report for one OSA measurement document as a java.awt.print.Book. The first
 * pages come from the document's header, its setup attributes and its result list. One final page
 * renders the viewer's summary text pane and analysis chart. The object is handed to PrinterJob as
 * its Pageable, so page count, page formats and printables are all read from a lazily built Book.
 * Page format and font size are loaded from stored settings on first use. Changing either one
 * saves the new value and rebuilds the whole book.
 */
package com.privotix.meditools.appl.print;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.OSAXSLViewer;
import com.privotix.meditools.appl.rxappl.OSAAnalysisPanel;
import com.privotix.meditools.appl.rxappl.OSASummaryPanel;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Hashtable;

import javax.swing.JTextPane;

public class OSAPreview implements Previewable {

	/**
	 * Document type string, captured once in the constructor. It is the title of the first page
	 * and the start of the running header on later pages.
	 */
	private String header_ = "";
	/**
	 * Formatted patient name, captured once in the constructor. It appears only in the running
	 * header; the first page prints the name from the document's header attributes instead.
	 */
	private String patient_ = "";
	/**
	 * Supplies the analysis and summary panels that appendPanels lays out on the last page.
	 */
	private OSAXSLViewer viewer_ = null;
	private OSAXMLDocument doc_ = null;
	/**
	 * Null until getBook first needs it; initBook replaces it with a freshly built book.
	 */
	private Book book_ = null;
	/**
	 * Null until getFormat loads the stored format or setPageFormat assigns one.
	 */
	private PageFormat format_ = null;
	/**
	 * -1 means the size has not yet been read from the properties; getFontSize resolves it on
	 * first use.
	 */
	private float fontsize_ = -1;
	/**
	 * Optional extra curves for the analysis chart, paired with additionalCurveDocs_ by position
	 * in appendPanels; both may be null.
	 */
	private Hashtable additionalCurves_ = null;
	private Hashtable additionalCurveDocs_ = null;
	/**
	 * -1 leaves the analysis panel's own scaling mode unchanged.
	 */
	protected int scalingMode_ = -1;

	/**
	 * No extra curves, and the scaling mode stays at -1.
	 */
	public OSAPreview(OSAXSLViewer v, OSAXMLDocument doc) {
		this(v, doc, null, null);
	}
	
	/**
	 * The scaling mode is assigned after delegating, so the four-argument constructor does not
	 * override it.
	 */
	public OSAPreview(OSAXSLViewer v, OSAXMLDocument doc, Hashtable additionalCurves, Hashtable additionalCurveDocs, int scalingMode) {
		this(v, doc, additionalCurves, additionalCurveDocs);
		scalingMode_ = scalingMode;
	}
	
	/**
	 * doc must be non-null, because its descriptor and person descriptor are read immediately.
	 */
	public OSAPreview(OSAXSLViewer v, OSAXMLDocument doc, Hashtable additionalCurves, Hashtable additionalCurveDocs) {
		viewer_ = v;
		doc_ = doc;
		header_ = doc.getDescriptor().getDocumenttype();
		patient_ = MTUtil.formatPatientNameFromPD(doc.getPersonDescriptor());
		additionalCurves_ = additionalCurves;
		additionalCurveDocs_ = additionalCurveDocs;
	}
	
	/**
	 * The format is saved under the "OSA" key, and the book is rebuilt at once so the page count
	 * matches the new paper size.
	 */
	public void setPageFormat(PageFormat f) {
		format_ = f;
		MTUtil.savePageFormat(f, "OSA");
		initBook();
	}

	public void setShowForm(boolean showForm) {}
	
	public void setPicturesPerPage(int number) {}
	
	public int getPicturesPerPage() {return 0;}
	
	/**
	 * Only the integer part is stored, so a size of 10.5 is reloaded as 10 in a later session; the
	 * book is rebuilt with the new size.
	 */
	public void setFontSize(float f) {
		fontsize_ = f;
		ApplProperties.setProperty("PageFormat.OSA.fontsize", String.valueOf((int) f));
		initBook();
	}

	public float getFontSize() {
		if (fontsize_ == -1)
			initFontSize();
		return fontsize_;
	}
	
	/**
	 * Starts at 10 before parsing. If the property is missing or not an integer, parseInt throws,
	 * the stack trace is printed and 10 stays in effect.
	 */
	private void initFontSize() {
		String fs = ApplProperties.getProperty("PageFormat.OSA.fontsize");
		fontsize_ = 10;
		try {
			fontsize_ = Integer.parseInt(fs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/* Pageable methods
	 * 
	 */
	
	public boolean printRequest() throws PrinterException {
		// Get a PrinterJob
		PrinterJob pj = PrinterJob.getPrinterJob();
		// The job pulls pages through getNumberOfPages, getPageFormat and getPrintable, which
		// builds the book here if it does not exist yet.
		pj.setPageable(this);

		// Present the print dialog
		boolean doPrint = pj.printDialog();

		// Print, if the user did not cancel the dialog
		if (doPrint) {
			pj.print();
		}
		// Returns true only when the user confirmed the dialog; a PrinterException from print
		// propagates to the caller.
		return doPrint;
	}

	public void pageSetup() {
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		// If the user cancels, pageDialog hands back the format it was given. The equals check
		// then skips saving and rebuilding.
		PageFormat pf = printerJob.pageDialog(getFormat());
		if (pf.equals(format_))
			return;
		setPageFormat(pf);
	}
	
	public int getNumberOfPages() {
		// Each Pageable method goes through getBook, so whichever is called first triggers the
		// build.
		return getBook().getNumberOfPages();
	}
	
	public PageFormat getPageFormat(int pageIndex) {
		return getBook().getPageFormat(pageIndex);
	}
	
	public Printable getPrintable(int pageIndex) {
		return getBook().getPrintable(pageIndex);
	}
	
	private Book getBook() {
		if (book_ == null)
			initBook();
		return book_;
	}
	
	private PageFormat getFormat() {
		if (format_ == null)
			initFormat();
		return format_;
	}

	/**
	 * Loads the stored page format for OSA printouts
	 */
	private void initFormat() {
		// Every page of the book is appended with this one format.
		format_ = MTUtil.loadPageFormat("OSA"); 
	}

	/**
	 * Document pages are appended first. appendPanels numbers its page from the book's current
	 * count, so it must run second to be numbered and placed last.
	 */
	private void initBook() {
		book_ = new Book();
		appendDocumentPages(book_);
		appendPanels(book_);
	}

	private void appendDocumentPages(Book b) {
		// Sizes derive from the configured font size and are truncated to int. Size 10 gives
		// header 18, and 8, 12 and 14 for the small, medium and large sizes. Size 11 gives 19, 8,
		// 13 and 15.
		int headerHeight = (int) (getFontSize() * 1.8);
		int fontsize = (int) getFontSize();
		int footerHeight = 11;
		
		int fontsize08 = (int) (fontsize * 0.8);
		int fontsize12 = (int) (fontsize * 1.2);
		int fontsize14 = (int) (fontsize * 1.4);
		
		ElementNode setup = doc_.getCurrentSetup();
		ElementNode header = doc_.getHeader();
		OSAXMLDocument.Result[] results = doc_.getResultList();
		
		// The first page has a large centred title and no running header or page number.
		Page p = new Page(getFormat());
		int width = (int) p.getWidth();
		// Title at 1.8 times the base size, e.g. 18 for size 10.
		p.setFont("Arial", Font.PLAIN, (int)(fontsize * 1.8));
		p.movePen(0, 0);
		p.layoutString(header_, width, "center", false, 0);
		p.newLine();
		p.newLine(25);
		// Full-width rule at the pen's current y, separating the title from the patient block.
		p.layoutHorizontalLine(0, p._pen.y, width);
		p.newLine(5);

		p.printString(Messages.getString("OSAPreview.0000"), Font.BOLD, fontsize12); //$NON-NLS-1$
		p.newLine();
		p.newLine(2);
		p.setStyle(Font.PLAIN, fontsize);
		p.setTableInset(2, 0);
		// Patient block: three rows of label/value pairs. The third row has an empty right-hand
		// pair.
		layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0001")+":", header.getAttribute("surname"), Messages.getString("OSAPreview.0002")+":", header.getAttribute("patientid")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
		layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0003")+":", header.getAttribute("christianname"), Messages.getString("OSAPreview.0004")+":", header.getAttribute("birthdate")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0005")+":", header.getAttribute("creationdate"), "", ""); //$NON-NLS-1$ //$NON-NLS-2$
		p.newLine();
		p.layoutHorizontalLine(0, p._pen.y, width);
		p.newLine(5);

		p.printString(Messages.getString("OSAPreview.0006"), Font.BOLD, fontsize12); //$NON-NLS-1$
		p.newLine();
		p.newLine(2);
		p.setStyle(Font.PLAIN, fontsize);
		// The rows in this block depend on the measurement method recorded in the document.
		layoutSetup(p, width, fontsize, setup);
		p.newLine();
		p.layoutHorizontalLine(0, p._pen.y, width);
		p.newLine(5);

		p.printString(Messages.getString("OSAPreview.0007"), Font.BOLD, fontsize14); //$NON-NLS-1$
		p.newLine();
		p.newLine(2);
		p.setStyle(Font.BOLD, fontsize);
		p.setTableInset(8, 0);		
		// Result table header at 80% of the page width. The seven column fractions sum to 1.0 and
		// must match those in layoutResult so headings line up with values.
		p.layoutIndentedRow(p._pen.x, p._pen.y, (int) (width * 0.8), new double[] {0.1, 0.15, 0.15, 0.2, 0.2, 0.1, 0.1}, new Object[]
			{new String[] {Messages.getString("OSAPreview.0008"), "right"}, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] {Messages.getString("OSAPreview.0009"), "right"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {Messages.getString("OSAPreview.0010"), "right"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {Messages.getString("OSAPreview.0011"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {Messages.getString("OSAPreview.0012"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {Messages.getString("OSAPreview.0013"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {Messages.getString("OSAPreview.0014"), "center"}} //$NON-NLS-1$ //$NON-NLS-2$
		    , fontsize14);
		// Advances by the same height passed to the header row, so the first result row starts
		// right below it.
		p.newLine(fontsize14);
		p.setStyle(Font.PLAIN, fontsize08);
		p.setTableInset(8, 0);
		for (int i = 0; i < results.length; i++) {
			// start a new page when the next row would run into the footer
			if (p._pen.y + fontsize12 > p.getHeight() - footerHeight) {
				// The finished page gets its 8pt footer at the bottom before being appended. The
				// continuation page is numbered from the book's count plus one, e.g. 2 after the
				// first page has been appended.
				p.movePen(0, p.getHeight() - footerHeight);
				p.setStyle(Font.PLAIN, 8);
				p.setColor(Color.black);
				p.setTableInset(0, 0);
				p.layoutString("© Example Medical GmbH, Sample Street 1, D-00000 Sampletown, "+
						Messages.getString("OSAPreview.0015")+": +49 "+"("+"0)0000 - 0 00 00-0"+","+" "+Messages.getString("OSAPreview.0016")+": +49 "+"("+"0)0000 - 0 00 00-22", width, "center", false, footerHeight);//$NON-NLS-5$
				b.append(p, getFormat());
				p = new Page(getFormat());
				layoutHeader(p, b.getNumberOfPages() + 1, width);
				// Result rows resume below the running header. headerHeight scales with the font
				// size, while layoutHeader always draws at 10pt.
				p.movePen(0, headerHeight);
				p.setStyle(Font.PLAIN, fontsize08);
				p.setTableInset(8, 0);
			}
			// Row numbers are one-based; the table keeps 80% of the width as on the first page.
			layoutResult(p, (int) (width * 0.8), fontsize, results[i], i + 1);
		}
		
		// The last page gets its footer and is appended here. The book therefore holds at least
		// one document page even when the result list is empty.
		p.movePen(0, p.getHeight() - footerHeight);
		p.setStyle(Font.PLAIN, 8);
		p.setColor(Color.black);
		p.setTableInset(0, 0);
		p.layoutString("© Example Medical GmbH, Sample Street 1, D-00000 Sampletown, "+
				Messages.getString("OSAPreview.0017")+": +49 "+"("+"0)0000 - 0 00 00-0"+","+" "+Messages.getString("OSAPreview.0018")+": +49 "+"("+"0)0000 - 0 00 00-22", width, "center", false, footerHeight);//$NON-NLS-5$
		b.append(p, getFormat());
	}
	
	private void layoutSetup(Page p, int width, int fontsize, ElementNode setup) {
		// The method string is compared ignoring case, and anything not matched falls through to
		// the generic layout. A null method string would throw here.
		String messverfahren = doc_.getMessverfahren();
		
		if (messverfahren.equalsIgnoreCase("logApp")) {
			// Every branch lays out seven rows. The first row always shows the method's plain-text
			// name from the document.
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0019")+":", doc_.getMessverfahrenKlartext(), Messages.getString("OSAPreview.0020")+":", doc_.getStartwert() +" "+Messages.getString("OSAPreview.0021")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The strafeLogApp attribute is shown as a reciprocal, e.g. "4" prints as "1/4".
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0022")+":", setup.getAttribute("okLed"), Messages.getString("OSAPreview.0023")+":", "1/"+setup.getAttribute("strafeLogApp")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0024")+":", setup.getAttribute("visuell"), Messages.getString("OSAPreview.0025")+":", setup.getAttribute("stimulus")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0026")+":", setup.getAttribute("audio"), Messages.getString("OSAPreview.0027")+":", getOSW(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0028")+":", setup.getAttribute("lautstaerke")+" "+Messages.getString("OSAPreview.0029"), Messages.getString("OSAPreview.0030")+":", setup.getAttribute("reizfolge")+" "+Messages.getString("OSAPreview.0031")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0032")+":", setup.getAttribute("wdh"), Messages.getString("OSAPreview.0033")+":", getAnzahlReize(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0034")+":", getTestzeit(setup), Messages.getString("OSAPreview.0035")+":", getSeitigkeit(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if (messverfahren.equalsIgnoreCase("random")) {
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0036")+":", doc_.getMessverfahrenKlartext(), Messages.getString("OSAPreview.0037")+":", setup.getAttribute("randZahl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0038")+":", setup.getAttribute("okLed"), Messages.getString("OSAPreview.0039")+":", setup.getAttribute("maxReiz")+" "+Messages.getString("OSAPreview.0040")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$			
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0041")+":", setup.getAttribute("visuell"), Messages.getString("OSAPreview.0042")+":", setup.getAttribute("minReiz")+" "+Messages.getString("OSAPreview.0043")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0044")+":", setup.getAttribute("audio"), Messages.getString("OSAPreview.0045")+":", setup.getAttribute("raster")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0046")+":", setup.getAttribute("lautstaerke")+" "+Messages.getString("OSAPreview.0047"), Messages.getString("OSAPreview.0048")+":", setup.getAttribute("stimulus")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0049")+":", setup.getAttribute("wdh"), Messages.getString("OSAPreview.0050")+":", setup.getAttribute("reizfolge")+" "+Messages.getString("OSAPreview.0051")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0052")+":", getTestzeit(setup), Messages.getString("OSAPreview.0053")+":", getSeitigkeit(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if (messverfahren.equalsIgnoreCase("sukApp")) {
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0054")+":", doc_.getMessverfahrenKlartext(), Messages.getString("OSAPreview.0055")+":", setup.getAttribute("sukZahl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0056")+":", setup.getAttribute("okLed"), Messages.getString("OSAPreview.0057")+":", setup.getAttribute("stimulus")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$			
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0058")+":", setup.getAttribute("visuell"), Messages.getString("OSAPreview.0059")+":", getOSW(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0060")+":", setup.getAttribute("audio"), Messages.getString("OSAPreview.0061")+":", setup.getAttribute("reizfolge")+" "+Messages.getString("OSAPreview.0062")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0063")+":", setup.getAttribute("lautstaerke")+" "+Messages.getString("OSAPreview.0064"), Messages.getString("OSAPreview.0065")+":", getAnzahlReize(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0066")+":", setup.getAttribute("wdh"), Messages.getString("OSAPreview.0067")+":", getSeitigkeit(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
			// The sukApp layout has one parameter fewer, so its last row leaves the right-hand
			// pair empty.
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0068")+":", getTestzeit(setup), "", ""); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (messverfahren.equalsIgnoreCase("ISW")) {
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0069")+":", doc_.getMessverfahrenKlartext(), Messages.getString("OSAPreview.0070")+":", doc_.getStartwert()+" "+Messages.getString("OSAPreview.0071")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
			// Correct and wrong step widths share one cell, separated by a slash under a combined
			// label.
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0072")+":", setup.getAttribute("okLed"), Messages.getString("OSAPreview.0073")+"/"+Messages.getString("OSAPreview.0074")+":", setup.getAttribute("anzahlRichtigeSchrittweite")+"/"+setup.getAttribute("anzahlFalscheSchrittweite")+" "+Messages.getString("OSAPreview.0075")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$			
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0076")+":", setup.getAttribute("visuell"), Messages.getString("OSAPreview.0077")+":", setup.getAttribute("stimulus")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0078")+":", setup.getAttribute("audio"), Messages.getString("OSAPreview.0079")+":", getOSW(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0080")+":", setup.getAttribute("lautstaerke")+" "+Messages.getString("OSAPreview.0081"), Messages.getString("OSAPreview.0082")+":", setup.getAttribute("reizfolge")+" "+Messages.getString("OSAPreview.0083")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0084")+":", setup.getAttribute("wdh"), Messages.getString("OSAPreview.0085")+":", getAnzahlReize(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0086")+":", getTestzeit(setup), Messages.getString("OSAPreview.0087")+":", getSeitigkeit(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0088")+":", doc_.getMessverfahrenKlartext(), Messages.getString("OSAPreview.0089")+":", doc_.getStartwert()+" "+Messages.getString("OSAPreview.0090")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The generic layout shows a fixed message where the other methods show a value.
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0091")+":", setup.getAttribute("okLed"), Messages.getString("OSAPreview.0092")+":", Messages.getString("OSAPreview.0093")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0094")+":", setup.getAttribute("visuell"), Messages.getString("OSAPreview.0095")+":", setup.getAttribute("stimulus")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0096")+":", setup.getAttribute("audio"), Messages.getString("OSAPreview.0097")+":", getOSW(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0098")+":", setup.getAttribute("lautstaerke")+" "+Messages.getString("OSAPreview.0099"), Messages.getString("OSAPreview.0100")+":", setup.getAttribute("reizfolge")+" "+Messages.getString("OSAPreview.0101")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0102")+":", setup.getAttribute("wdh"), Messages.getString("OSAPreview.0103")+":", getAnzahlReize(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			layoutParameter(p, width, fontsize, Messages.getString("OSAPreview.0104")+":", getTestzeit(setup), Messages.getString("OSAPreview.0105")+":", getSeitigkeit(setup)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
	
	/**
	 * The running header always uses 10pt Arial at the top of the page, whatever the user's font
	 * size. It shows the title, the patient name and page number nr, followed by a rule 12 units
	 * lower.
	 */
	private void layoutHeader(Page p, int nr, int width) {
		p.setFont("Arial", Font.PLAIN, 10); //$NON-NLS-1$
		p.movePen(0, 0);
		p.setTableInset(0, 0);
		p.layoutString(header_+" "+patient_+"   -   "+Messages.getString("OSAPreview.0106")+" "+nr, width, "center", false, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		p.newLine(12);
		p.layoutHorizontalLine(0, p._pen.y, width);
		p.newLine();
	}
	
	/**
	 * An attribute of "0" is replaced by a message string; any other value is shown with a unit
	 * suffix.
	 */
	private String getOSW(ElementNode setup) {
		String s = setup.getAttribute("minOSW");
		if (s.equalsIgnoreCase("0"))
			return Messages.getString("OSAPreview.0107");
		else
			return s + " " + Messages.getString("OSAPreview.0108");
	}
	
	/**
	 * An attribute of "0" is replaced by a message string; any other count is shown unchanged.
	 */
	private String getAnzahlReize(ElementNode setup) {
		String s = setup.getAttribute("anzahlReize");
		if (s.equalsIgnoreCase("0"))
			return Messages.getString("OSAPreview.0109");
		else
			return s;
	}
	
	/**
	 * An attribute of "0" is replaced by a message string; any other duration is shown with a unit
	 * suffix.
	 */
	private String getTestzeit(ElementNode setup) {
		String s = setup.getAttribute("testdauer");
		if (s.equalsIgnoreCase("0"))
			return Messages.getString("OSAPreview.0110");
		else
			return s + " " + Messages.getString("OSAPreview.0111");
	}

	/**
	 * An attribute of "0" is replaced by a message string; any other value is shown unchanged.
	 */
	private String getSeitigkeit(ElementNode setup) {
		String s = setup.getAttribute("seitigkeit");
		if (s.equalsIgnoreCase("0"))
			return Messages.getString("OSAPreview.0112");
		else
			return s;
	}
	
	/**
	 * Two label/value pairs split the width 20/30/20/30 percent, e.g. 100, 150, 100 and 150 for
	 * width 500. Values are bold. Row height and pen advance are both 1.4 times fs, so rows never
	 * overlap.
	 */
	private void layoutParameter(Page p, int width, int fs, String p1h, String p1a, String p2h, String p2a) {
		p.layoutIndentedRow(p._pen.x, p._pen.y, width, new double[] {0.2, 0.3, 0.2, 0.3}, new Object[]
		    {p1h, new String[] {p1a, "fontbold"}, p2h, new String[] {p2a, "fontbold"}} //$NON-NLS-1$ //$NON-NLS-2$
		    , (int) (fs * 1.4));
		p.newLine((int) (fs * 1.4));
	}

	/**
	 * Cells are filled from the result's fields as they are, under the seven headings laid out in
	 * appendDocumentPages.
	 */
	private void layoutResult(Page p, int width, int fs, OSAXMLDocument.Result result, int i) {
		// Row height is fs * 1.2; the page break test in appendDocumentPages uses the same height.
		p.layoutIndentedRow(p._pen.x, p._pen.y, width, new double[] {0.1, 0.15, 0.15, 0.2, 0.2, 0.1, 0.1}, new Object[]
			{new String[] {Integer.toString(i), "right"}, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] {result.wertung, "right"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {result.seite, "right"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {result.isi, "center"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {result.zeit, "center"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {result.wdhLinks, "center"}, //$NON-NLS-1$ //$NON-NLS-2$
		    new String[] {result.wdhRechts, "center"}} //$NON-NLS-1$ //$NON-NLS-2$
		    , (int) (fs * 1.2));
		p.newLine((int) (fs * 1.2));
	}

	/**
	 * The chart page uses fixed sizes, independent of the user's font size setting.
	 */
	private void appendPanels(Book b) {
		int headerHeight = 15;
		int fontSize = 10;
		int footerHeight = 11;
		
		Page p = new Page(getFormat());
		// The space between header and footer is split into two equal halves. A page height of 770
		// gives 770 - 11 - 15 = 744, so each component gets 372.
		int pageHeight = (int) (p.getHeight() - footerHeight - headerHeight);
		int height = pageHeight / 2;
		int width = (int) p.getWidth();

		OSAAnalysisPanel osaa = viewer_.createAnalysisPanel();
		if (additionalCurves_ != null) {
			// Curves and their documents are paired by position in the two values() arrays. The
			// loop runs additionalCurves_.size() times, so additionalCurveDocs_ must be non-null
			// and hold at least as many entries.
			Object[] docs = additionalCurveDocs_.values().toArray();
			Object[] curves = additionalCurves_.values().toArray();
			for (int i = 0; i < additionalCurves_.size(); i++)
				osaa.addCurve((int[]) curves[i], (OSAXMLDocument) docs[i]);
		}
		// -1 keeps the panel's default scaling.
		if (scalingMode_ != -1)
			osaa.setScalingMode(scalingMode_);
		// Print display mode is set before the panel is laid out onto the page.
		osaa.setDisplayMode(OSAAnalysisPanel.DISPLAY_PRINT);
		OSASummaryPanel osas = viewer_.createSummaryPanel(false);
		JTextPane tp = osas.getTextPane();
		layoutHeader(p, b.getNumberOfPages() + 1, width);
		// The summary text starts at y 20, just below the 10pt running header and its rule.
		p.movePen(0, 20);
		p.layoutJComponent(tp, width, height);
		p.newLine();
		// The chart's top is chosen so that the chart plus one caption line of fontSize fits above
		// the footer: page height minus footer, two font heights and the chart height.
		p.movePen(0, p.getHeight() - footerHeight - fontSize - height - fontSize);
		// Components drawn after this use 10pt Arial as their font hint.
		p.setFontHint(p.getFont("Arial", Font.PLAIN, 10));
		p.layoutJComponent(osaa, width, height);
		p.newLine();
		// Caption centred below the chart.
		p.layoutString(Messages.getString("OSAPreview.0113")+" 1: "+Messages.getString("OSAPreview.0114"), width, "center", false, 0);
		p.movePen(0, p.getHeight() - footerHeight);
		p.setStyle(Font.PLAIN, 8);
		p.layoutString("© Example Medical GmbH, Sample Street 1, D-00000 Sampletown, "+
				Messages.getString("OSAPreview.0115")+": +49 "+"("+"0)0000 - 0 00 00-0"+","+" "+Messages.getString("OSAPreview.0116")+": +49 "+"("+"0)0000 - 0 00 00-22", width, "center", false, footerHeight);
		// The panel page is always appended after the document pages, so it is always the last
		// page of the book.
		b.append(p, getFormat());
	}
	
	/**
	 * Discards the current book and builds a new one, re-creating the panels from the viewer and
	 * re-reading the document.
	 */
	public void updateBook() {
		initBook();
	}
}
