/*
 * Builds a paged print layout of a patient's graphic BUP history. Each test from the viewer model
 * becomes a panel, and the panels are placed in a grid of cells on pages collected in a
 * java.awt.print.Book. The class is handed to the PrinterJob as its Pageable and passes page
 * count, formats and printables to that lazily built book. Page format, pictures per page and font
 * size are read from and saved to application properties under "GBupH", and each setter rebuilds
 * the book. The first page opens with patient data, later pages with a short header carrying the
 * page number, and every page gets a footer.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.GraphicBUPHistoryViewerModel;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GraphicBUPHistoryXMLDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

public class GraphicBUPHistoryPreview implements Previewable
{
	/**
	 * Document type from the descriptor, centered at the top of each page.
	 */
	private String header_ = "";
	private String patient_ = "";
	protected GraphicBUPHistoryViewerModel viewer_ = null; // the split viewer
	private GraphicBUPHistoryXMLDocument doc_ = null;
	private Book book_ = null;
	private PageFormat format_ = null;
	/**
	 * -1 means not yet loaded; getFontSize reads the property on first use.
	 */
	private float fontsize_ = -1;
	/**
	 * -1 means not yet loaded; getPicturesPerPage reads the property on first use.
	 */
	private int nbPicturesPerPage_ = -1;
	protected int scalingMode_ = -1;
	/**
	 * Meta ids in panel order; printPanel reads entry ixPanel + 1, so entry 0 is never picked
	 * there.
	 */
	private String[] metaIdCorrectorOrder_;

	/**
	 * @param viewer The split viewer
	 * @param doc The document to be printed
	 * @param scalingMode the scaling mode
	 */
	public GraphicBUPHistoryPreview(GraphicBUPHistoryViewerModel viewer, GraphicBUPHistoryXMLDocument doc, int scalingMode)
	{
		// The two-argument constructor sets every other field first.
		this(viewer, doc);
		scalingMode_ = scalingMode;
	}

	/**
	 * @param viewer The split viewer
	 * @param doc The document to be printed
	 */
	public GraphicBUPHistoryPreview(GraphicBUPHistoryViewerModel viewer, GraphicBUPHistoryXMLDocument doc)
	{

		viewer_ = viewer;
		doc_ = doc;
		// doc is dereferenced at once, so it must not be null.
		header_ = doc.getDescriptor().getDocumenttype();

		patient_ = MTUtil.formatPatientNameFromPD(doc.getPersonDescriptor());

		// same order as GAME_META_ID, but with the second and third entries swapped
		metaIdCorrectorOrder_ = new String[BBUP_Setup.GAME_META_ID.length];
		metaIdCorrectorOrder_[0] = BBUP_Setup.GAME_META_ID[0];
		metaIdCorrectorOrder_[1] = BBUP_Setup.GAME_META_ID[2];
		metaIdCorrectorOrder_[2] = BBUP_Setup.GAME_META_ID[1];
		// The rest is copied unchanged, e.g. five ids give the order 0, 2, 1, 3, 4.
		for (int i = 3; i < BBUP_Setup.GAME_META_ID.length; i++)
		{
			metaIdCorrectorOrder_[i] = BBUP_Setup.GAME_META_ID[i];
		}

	}

	public void setPageFormat(PageFormat f)
	{
		format_ = f;
		// Saved before rebuilding, so a later initFormat loads this format.
		MTUtil.savePageFormat(f, "GBupH");
		// Panel sizes depend on the format, so the book is laid out again.
		initBook();

	}

	/*
	 * @see com.privotix.meditools.appl.print.Previewable#setShowForm(boolean)
	 */
	public void setShowForm(boolean showForm)
	{
		// do nothing, as always show form
	}

	public void setPicturesPerPage(int number)
	{
		nbPicturesPerPage_ = number;
		// Persisted so the next preview starts with the same choice.
		ApplProperties.setProperty("PageFormat.GBupH.picturesPerPage", String.valueOf(number));
		initBook();
	}

	private void initPicuresPerPage()
	{
		String fs = ApplProperties.getProperty("PageFormat.GBupH.picturesPerPage");
		nbPicturesPerPage_ = 2;
		try
		{
			// A missing or non-numeric property makes parseInt throw, leaving the default of 2;
			// values outside 1..4 parse fine and fall into the switch default in printGraphics.
			nbPicturesPerPage_ = Integer.parseInt(fs);
		}
		catch (Exception ex)
		{
			nbPicturesPerPage_ = 2;
		}
	}

	public int getPicturesPerPage()
	{
		if (nbPicturesPerPage_ == -1) initPicuresPerPage();
		return nbPicturesPerPage_;
	}

	public void setFontSize(float f)
	{
		fontsize_ = f;
		// Stored truncated, so 10.7 is saved as "10" and reloads as 10.
		ApplProperties.setProperty("PageFormat.GBupH.fontsize", String.valueOf((int) f));
		initBook();
	}

	public float getFontSize()
	{
		if (fontsize_ == -1) initFontSize();
		return fontsize_;
	}

	private void initFontSize()
	{
		String fs = ApplProperties.getProperty("PageFormat.GBupH.fontsize");
		fontsize_ = 10;
		try
		{
			// parseInt rejects text such as "10.5", which falls back to 10; setFontSize only
			// writes whole numbers.
			fontsize_ = Integer.parseInt(fs);
		}
		catch (Exception ex)
		{
			fontsize_ = 10;
		}
	}

	public boolean printRequest() throws PrinterException
	{
		PrinterJob pj = PrinterJob.getPrinterJob();
		// Pages and formats for the job come from getBook through the Pageable methods.
		pj.setPageable(this);

		boolean doPrint = pj.printDialog();
		// Prints only when the user confirms, and reports that choice.
		if (doPrint) pj.print();
		return doPrint;
	}

	public void pageSetup()
	{
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		// PrinterJob.pageDialog returns the passed format when cancelled, so the equals check then
		// skips saving and rebuilding.
		PageFormat pf = printerJob.pageDialog(getFormat());
		if (pf.equals(format_))
			return;
		setPageFormat(pf);
	}

	public int getNumberOfPages()
	{
		// The first Pageable query builds the book.
		return getBook().getNumberOfPages();
	}

	public PageFormat getPageFormat(int pageIndex)
	{
		return getBook().getPageFormat(pageIndex);
	}

	public Printable getPrintable(int pageIndex)
	{
		return getBook().getPrintable(pageIndex);
	}

	protected Book getBook()
	{
		if (book_ == null) initBook();
		return book_;
	}

	protected PageFormat getFormat()
	{
		if (format_ == null) initFormat();
		return format_;
	}

	protected void initFormat()
	{
		format_ = MTUtil.loadPageFormat("GBupH");
	}

	protected void initBook()
	{
		// A fresh Book discards the previous layout, since printGraphics only appends.
		book_ = new Book();
		try
		{
			printGraphics();
		}
		catch (DocumentException e)
		{
			// Errors are only printed; the book keeps whatever pages were appended before the
			// failure, possibly none.
			e.printStackTrace();
		}
		catch (DeviceException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * prints the header to page, returns y pos after header
	 * @throws DocumentException
	 * @throws DeviceException
	 */
	private float printHeader(Page page) throws DocumentException, DeviceException
	{
		// ------------ header ------------
		int fontsize = (int) getFontSize();
		// e.g. font size 10 gives a bold 12 point header.
		int fontsize12 = (int) (fontsize * 1.2);
		int width = (int) page.getWidth();

		page.setFont("Arial", Font.BOLD, fontsize12);
		page.movePen(0.f, 2.0f);
		page.setTableInset(0, 0);
		// Pages are appended only once filled, so the count plus one is this page's number, e.g.
		// "2" while the first page is in the book.
		page.layoutString(header_ + " " + patient_ + "   -   " + Messages.getString("GraphicBUPHistoryPreview.0000")
				+ " " + (book_.getNumberOfPages() + 1), width, "center", false, 0.f);
		page.newLine(fontsize12 + 2);
		page.layoutHorizontalLine(0.f, page._pen.y, width);
		page.newLine();

		// This y position is used by printGraphics as the header height.
		return page._pen.y;
	}

	/**
	 * prints patient data and header to page, returns y pos after header
	 * @throws DocumentException
	 * @throws DeviceException
	 */
	private float printClientData(Page page) throws DocumentException, DeviceException
	{
		// ------------ header ------------
		int fontsize = (int) getFontSize();
		// e.g. font size 10 gives an 18 point title and a 12 point section heading.
		int headerHeight = (int) (fontsize * 1.8);
		int fontsize12 = (int) (fontsize * 1.2);
		ElementNode header = doc_.getHeader();
		int width = (int) page.getWidth();
		page.setFont("Arial", Font.PLAIN, headerHeight);
		page.movePen(0.f, 2.0f);
		page.layoutString(header_, width, "center", false, 0.f);
		page.newLine();

		page.newLine(headerHeight + fontsize / 2);
		page.layoutHorizontalLine(0.f, page._pen.y, width);
		page.newLine(fontsize / 2);
		page.printString(Messages.getString("GraphicBUPHistoryPreview.0001"), Font.BOLD, fontsize12);
		page.newLine();
		page.newLine(2);

		// the parameters
		page.setStyle(Font.PLAIN, fontsize);
		page.setTableInset(2, 0);

		// Each call lays out one row of two label/value pairs.
		layoutParameter(
				page,
				width,
				fontsize,
				Messages.getString("GraphicBUPHistoryPreview.0002") + ":",
				header.getAttribute("surname"),
				Messages.getString("GraphicBUPHistoryPreview.0003") + ":",
				header.getAttribute("patientid"));
		layoutParameter(
				page,
				width,
				fontsize,
				Messages.getString("GraphicBUPHistoryPreview.0004") + ":",
				header.getAttribute("christianname"),
				Messages.getString("GraphicBUPHistoryPreview.0005") + ":",
				header.getAttribute("birthdate"));
		// Empty strings leave the right half of this row blank.
		layoutParameter(
				page,
				width,
				fontsize,
				Messages.getString("GraphicBUPHistoryPreview.0006") + ":",
				header.getAttribute("creationdate"), "", "");

		page.newLine(2);
		page.layoutHorizontalLine(0.f, page._pen.y, width);
		return page._pen.y;
	}

	/**
	 * prints footer to page, returns the footer height
	 * @throws DocumentException
	 * @throws DeviceException
	 */
	private int printFooter(Page page) throws DocumentException, DeviceException
	{
		// ------------ footer ------------
		int footerHeight = 16;
		// With a 16 unit footer the pen goes to height minus 11, five units into the footer band.
		page.movePen(0.f, page.getHeight() - footerHeight + 5);
		page.setStyle(Font.PLAIN, 8);
		page.setColor(Color.black);
		page.setTableInset(0, 0);
		page.layoutString("\u00A9 Sample Devices Ltd., Example Street 1, 00000 Sampletown, "
				+ Messages.getString("GraphicBUPHistoryPreview.0007") + ": +00 " + "(" + "0)0000 - 0 00 00-0" + ","
				+ " " + Messages.getString("GraphicBUPHistoryPreview.0008") + ": +00 " + "(" + "0)0000 - 0 00 00-1",
				page.getWidth(), "center", false, footerHeight);
		// printGraphics reserves this height at the bottom of each page.
		return footerHeight;
	}

	/**
	 * Lays out header, footer and the pictures
	 * @throws DeviceException
	 */
	private void printGraphics() throws DocumentException, DeviceException
	{
		Page page = null;
		float headerHeight = 0;
		float footerHeight = 0;
		float height = 0;
		float width = 0;
		float xBorder = 0f;
		float yBorder = 0f;
		float panelHeight = 0;
		float panelwidth = 0;
		float x = 0;
		float y = 0;
		int ixRow = 0; // indexRow on page
		int ixColumn = 0; // index column on page
		int nbRowsPerPage = 2;
		int nbColumnsPerPage = 2;
		int orientation = PageFormat.PORTRAIT;

		// 1, 2 and 3 give that many rows in one column in portrait, 4 gives a 2x2 landscape grid,
		// and other values keep the 2x2 portrait start values.
		switch (getPicturesPerPage())
		{
		case 1:
		{
			nbRowsPerPage = 1;
			nbColumnsPerPage = 1;
			orientation = PageFormat.PORTRAIT;
			break;
		}
		case 2:
		{
			nbRowsPerPage = 2;
			nbColumnsPerPage = 1;
			orientation = PageFormat.PORTRAIT;
			break;
		}
		case 3:
		{
			nbRowsPerPage = 3;
			nbColumnsPerPage = 1;
			orientation = PageFormat.PORTRAIT;
			break;
		}
		case 4:
		{
			nbRowsPerPage = 2;
			nbColumnsPerPage = 2;
			orientation = PageFormat.LANDSCAPE;
			break;
		}
		default:
		{
			break;
		}

		}

		// One panel per test, filling each row left to right, then the next row.
		for (int ixPanel = 0; ixPanel < viewer_.getNbTests(); ixPanel++)
		{
			if (page == null)
			{
				format_ = getFormat();
				// Orientation is set on the shared format before the page is built from it.
				format_.setOrientation(orientation);
				page = new Page(format_);

				// print header
				if (ixPanel == 0)
				{
					// The first page carries the patient block, later pages the shorter header.
					headerHeight = printClientData(page);
				}
				else
				{
					headerHeight = printHeader(page);
				}

				// print footer
				footerHeight = printFooter(page);

				// determine size of one panel
				height = page.getHeight() - headerHeight - footerHeight;
				width = page.getWidth();

				// Borders are zero, so cells split the space evenly, e.g. height 700, header 100,
				// footer 16 and two rows give 292 each.
				panelHeight = (height - yBorder * (nbRowsPerPage - 1)) / nbRowsPerPage;
				panelwidth = (width - xBorder * (nbColumnsPerPage - 1)) / nbColumnsPerPage;

				x = xBorder;
				y = headerHeight + yBorder;
			} // now there is a page

			// Cell origin from the grid indices, e.g. column 1 of 2 on width 500 gives x = 250.
			x = (xBorder + panelwidth) * ixColumn;
			y = headerHeight + (yBorder + panelHeight) * ixRow;

			printPanel(page, ixPanel, x, y, panelwidth, panelHeight);

			// Column wraps to 0 and moves to the next row once a row is full.
			if (++ixColumn == nbColumnsPerPage)
			{
				ixColumn = 0;
				ixRow++;
			}

			// A full page is appended and cleared so the next panel starts a new page.
			if (ixRow == nbRowsPerPage)
			{
				ixRow = 0;
				book_.append(page, getFormat());
				page = null;
			}
		}

		// add incomplete page
		if (page != null)
		{
			book_.append(page, getFormat());
			page = null;
		}
	}

	/**
	 * layout one panel with its title to page
	 * @param page
	 * @param ixPanel
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	void printPanel(Page page, int ixPanel, float x, float y, float width, float height)
	{
		int fontsize = (int) getFontSize();
		int fontsize08 = (int) (fontsize * 0.8);

		page.setFont("Arial", Font.PLAIN, fontsize08);
		page.movePen(x, y + 3);

		// layout the panel
		JComponent c = viewer_.createBupSequencePanel(doc_, metaIdCorrectorOrder_[ixPanel + 1]);
		if (c instanceof BUPSequencePanel)
		{
			BUPSequencePanel panel = (BUPSequencePanel) c;
			panel.setFont(page.getActualFont());
			page.layoutJComponent(panel, (int) width, (int) height);
		}
		else
		{
			if (c instanceof BUPTrendPanel)
			{
				// Trend panels are inset 10 units from the left and 20 from the top, and lose 40
				// units of height.
				int xExtraSpace = 10;
				int yExtraSpace = 20;
				BUPTrendPanel panel = (BUPTrendPanel) c;
				panel.setFont(page.getActualFont());
				page.movePen(x + xExtraSpace, y + yExtraSpace + 3);
				page.layoutJComponent(panel, (int) width - xExtraSpace, (int) height - 2 * yExtraSpace);
			}
			else
			{
				System.err.println("printPanel: Fatal Error 001");
			}
		}
		page.setFont("Arial", Font.PLAIN, fontsize);
		page._pen.x = x + 5;
		// Title sits near the cell bottom, e.g. y 100, height 292, font 10 give 372.
		page._pen.y = y + height - 20 - 5 + fontsize / 2;
		// Panel numbers are shown 1-based.
		page.layoutString(
				Messages.getString("GraphicBUPHistoryPreview.0009") + " " + (ixPanel + 1) + ": "
						+ viewer_.getBupSequenceTitle(ixPanel), width, "", false, 0);

		// draw a rectangle around the panel
		page.layoutHorizontalLine(x, y, width); // top
		page.layoutHorizontalLine(x, y + height, width); // bottom
		page.layoutVerticalLine(x, y, height); // left
		page.layoutVerticalLine(x + width, y, height); // right
	}

	private void layoutParameter(Page page, int width, int fs, String label1, String value1, String label2, String value2)
	{

		// Columns take 20, 30, 20 and 30 percent of the width, with values in bold; row height is
		// 1.4 times the font, e.g. 14 for size 10.
		page.layoutIndentedRow(page._pen.x, page._pen.y, width, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[] {
				label1, new String[] { value1, "fontbold" }, label2, new String[] { value2, "fontbold" } },
				(int) (fs * 1.4));

		// Moves the pen down by the same row height.
		page.newLine((int) (fs * 1.4));
	}

	public void updateBook()
	{
		// Public entry for rebuilding the layout after the document or viewer changes.
		initBook();
	}

}
