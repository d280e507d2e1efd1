/*
 * Builds a printable, previewable book of BUP test panels from a report document, with a header
 * and footer on each page and the panels laid out in a grid. Page format, font size and pictures
 * per page are persisted under the "GBupR" key. Each is loaded lazily on first use, and each
 * setter rebuilds the book through initBook. printGraphics walks the viewer's tests, starts a page
 * when none is open, and places each panel in the next grid cell. It appends the page to the book
 * when the grid is full. The page-count, page-format and printable queries all read the lazily
 * built book, so printing and preview see the same layout.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GraphicBUPReportXMLDocument;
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

public class GraphicBUPReportPreview implements Previewable {

    private String header_ = "";
    private String patient_ = "";
    protected GraphicBUPReportViewerModel viewer_ = null;
    private GraphicBUPReportXMLDocument doc_ = null;
    /**
     * Replaced by a fresh Book on every initBook call, and null until getBook or a setter first
     * builds it.
     */
    private Book book_ = null;
    private PageFormat format_ = null;
    /**
     * -1 marks a value not yet read from the properties, and getFontSize loads it on first access.
     */
    private float fontsize_ = -1.0f;
    /**
     * -1 marks a value not yet read from the properties, and getPicturesPerPage loads it on first
     * access.
     */
    private int nbPicturesPerPage_ = -1;
    /**
     * -1 means printPanel leaves each analysis panel's own scaling mode unchanged.
     */
    protected int scalingMode_ = -1;

    public GraphicBUPReportPreview(GraphicBUPReportViewerModel viewer, GraphicBUPReportXMLDocument doc,
            int scalingMode) {
        // The two-argument constructor sets viewer, document, title and patient name first; only
        // the scaling mode is added here.
        this(viewer, doc);
        scalingMode_ = scalingMode;
    }

    public GraphicBUPReportPreview(GraphicBUPReportViewerModel viewer, GraphicBUPReportXMLDocument doc) {
        viewer_ = viewer;
        doc_ = doc;

        // The document type becomes the title text on the first page and the start of the header
        // on every later page.
        header_ = doc.getDescriptor().getDocumenttype();
        patient_ = MTUtil.formatPatientNameFromPD(doc.getPersonDescriptor());
    }

    /**
     * Change the page format, it is necessary to call this routine whenever a
     * font change needs to be applied to the preview document.
     *
     * @param format
     *            Desired PageFormat
     */
    @Override
    public void setPageFormat(PageFormat format) {
        format_ = format;
        // Persisted before the rebuild, so the next preview that loads "GBupR" starts with this
        // format.
        MTUtil.savePageFormat(format, "GBupR");
        initBook();
    }

    /**
     * @see com.privotix.meditools.appl.print.Previewable#setShowForm(boolean)
     */
    @Override
    public void setShowForm(boolean showForm) {
    }

    @Override
    public void setPicturesPerPage(int number) {
        nbPicturesPerPage_ = number;
        // The new count is persisted, then initBook rebuilds the pages so the grid layout in
        // printGraphics takes effect at once.
        ApplProperties.setProperty("PageFormat.GBupR.picturesPerPage",
                String.valueOf(number));
        initBook();
    }

    private void initPicuresPerPage() {
        // A missing or non-numeric property makes parseInt throw, which is caught, so the count
        // falls back to 2.
        String fs = ApplProperties.getProperty("PageFormat.GBupR.picturesPerPage");
        nbPicturesPerPage_ = 2;
        try {
            nbPicturesPerPage_ = Integer.parseInt(fs);
        } catch (Exception ex) {
            nbPicturesPerPage_ = 2;
        }
    }

    @Override
    public int getPicturesPerPage() {
        if (nbPicturesPerPage_ == -1) {
            initPicuresPerPage();
        }
        return nbPicturesPerPage_;
    }

    /**
     * Change the font used for layouting, it is necessary to call this routine
     * whenever a font change needs to be applied to the preview document.
     *
     * @param f
     *            Desired font size
     */
    @Override
    public void setFontSize(float f) {
        fontsize_ = f;
        // The property stores the size truncated to an int, e.g. 10.7 is saved as "10", while this
        // instance keeps using 10.7 until it is reloaded.
        ApplProperties.setProperty("PageFormat.GBupR.fontsize",
                String.valueOf((int) f));
        initBook();
    }

    @Override
    public float getFontSize() {
        if (fontsize_ == -1.0f) {
            initFontSize();
        }
        return fontsize_;
    }

    private void initFontSize() {
        String fs = ApplProperties.getProperty("PageFormat.GBupR.fontsize");
        fontsize_ = 10.0f;
        // The size is parsed as an int, so a reload always yields a whole number; a missing or
        // invalid value falls back to 10.
        try {
            fontsize_ = Integer.parseInt(fs);
        } catch (Exception ex) {
            fontsize_ = 10.0f;
        }
    }

    @Override
    public boolean printRequest() throws PrinterException {
        PrinterJob pj = PrinterJob.getPrinterJob();
        // This object is registered as the Pageable, so the job takes page count, formats and
        // printables from the book.
        pj.setPageable(this);
        // The result is true only if the user confirmed the print dialog, and printing happens
        // only in that case.
        boolean doPrint = pj.printDialog();
        if (doPrint) {
            pj.print();
        }
        return doPrint;
    }

    @Override
    public void pageSetup() {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        // On cancel, the page dialog returns the format it was given, which getFormat has just
        // stored in format_, so the equality check skips a needless rebuild.
        PageFormat pf = printerJob.pageDialog(getFormat());
        if (pf.equals(format_)) {
            return;
        }
        setPageFormat(pf);
    }

    @Override
    public int getNumberOfPages() {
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
        if (book_ == null) {
            initBook();
        }
        return book_;
    }

    protected PageFormat getFormat() {
        if (format_ == null) {
            initFormat();
        }
        return format_;
    }

    protected void initFormat() {
        format_ = MTUtil.loadPageFormat("GBupR");
    }

    protected void initBook() {
        // new document
        book_ = new Book();

        // layout all the pages
        try {
            printGraphics();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (DeviceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used on every page after the first; returns the pen's y position after the separator line,
     * which printGraphics uses as the header height.
     */
    private float printHeader(Page p) throws DocumentException, DeviceException {
        int fontsize = (int) this.getFontSize();
        // The title is set 1.2 times the base size, e.g. 10 becomes 12.
        int fontsize12 = (int) (fontsize * 1.2);
        int width = (int) p.getWidth();

        p.setFont("Arial", Font.BOLD, fontsize12);
        p.movePen(0, 2);
        p.setTableInset(0, 0);

        // The page number is the book's page count plus one, because the current page is appended
        // only after it is filled, e.g. with 2 pages in the book this prints 3.
        p.layoutString(header_ + " " + patient_ + "   -   "
                + Messages.getString("GraphicBUPReportPreview.0000") + " "
                + (book_.getNumberOfPages() + 1),
                width, "center", false, 0);
        p.newLine(fontsize12 + 2);

        // Trennlinie
        p.layoutHorizontalLine(0, p._pen.y, width);
        p.newLine();

        return p._pen.y;
    }

    /**
     * Used for the first page only: a large title, a section heading, three rows of patient fields
     * taken from the header element's attributes, then a separator line. It returns the pen's y
     * position as the header height.
     */
    private float printClientData(Page p) throws DocumentException, DeviceException {
        int fontsize = (int) this.getFontSize();
        // The title height is 1.8 times the base size and the section heading 1.2 times it, e.g.
        // 18 and 12 for a base of 10.
        int headerHeight = (int) (fontsize * 1.8);
        int fontsize10 = (int) (fontsize * 1.2);
        ElementNode header = doc_.getHeader();

        int width = (int) p.getWidth();

        p.setFont("Arial", Font.PLAIN, headerHeight);
        p.movePen(0, 2);
        p.layoutString(header_, width, "center", false, 0);
        p.newLine();
        p.newLine(headerHeight + fontsize / 2);
        // Trennlinie
        p.layoutHorizontalLine(0, p._pen.y, width);

        p.newLine(fontsize / 2);
        p.printString(Messages.getString("GraphicBUPReportPreview.0001"), Font.BOLD, fontsize10);
        p.newLine();
        p.newLine(2);

        p.setStyle(Font.PLAIN, fontsize);
        p.setTableInset(2, 0);

        layoutParameter(p, width, fontsize, Messages.getString("GraphicBUPReportPreview.0002") + ":",
                header.getAttribute("surname"),
                Messages.getString("GraphicBUPReportPreview.0003") + ":",
                header.getAttribute("patientid"));

        layoutParameter(p, width, fontsize, Messages.getString("GraphicBUPReportPreview.0004") + ":",
                header.getAttribute("christianname"),
                Messages.getString("GraphicBUPReportPreview.0005") + ":",
                header.getAttribute("birthdate"));

        layoutParameter(p, width, fontsize, Messages.getString("GraphicBUPReportPreview.0006") + ":",
                header.getAttribute("creationdate"), "",
                "");

        // Trennlinie
        p.newLine(2);

        p.layoutHorizontalLine(0, p._pen.y, width);

        return p._pen.y;
    }

    /**
     * Places one centred 8pt line near the bottom of the page and returns the fixed height of 16,
     * whatever the text's length.
     */
    private int printFooter(Page p) throws DocumentException, DeviceException {
        int html_height = 16;

        // The pen moves to page height minus 16 plus 5, e.g. to 705 on a 716 high printable area.
        p.movePen(0, (p.getHeight() - html_height) + 5);

        p.setStyle(Font.PLAIN, 8);
        p.setColor(Color.black);
        p.setTableInset(0, 0);

        p.layoutString("\u00a9 Example Medical Devices Ltd, "
                + "Sample Street 1, " + "D-00000 Exampletown, "
                + Messages.getString("GraphicBUPReportPreview.0007") + ": +49 " + "(" + "0)0000 - 0 00 00-0"
                + "," + " " + Messages.getString("GraphicBUPReportPreview.0008") + ": +49 "
                + "(" + "0)0000 - 0 00 00-1",
                p.getWidth(), "center", false, html_height);

        return html_height;
    }

    private void printGraphics() throws DocumentException, DeviceException {
        Page p = null;
        float headerHeight = 0.0f;
        float footerHeight = 0.0f;
        float height = 0.0f;
        float width = 0.0f;
        float xBorder = 0.0f;
        float yBorder = 0.0f;
        float panelHeight = 0.0f;
        float panelwidth = 0.0f;
        float x = 0.0f;
        float y = 0.0f;
        int ixRow = 0;
        int ixColumn = 0;
        int nbRowsPerPage = 2;
        int nbColumnsPerPage = 2;
        int orientation = PageFormat.PORTRAIT;

        // The count selects the grid: 1 gives 1x1, 2 gives 2x1 and 3 gives 3x1, all portrait; 4
        // gives 2x2 landscape; any other value keeps the 2x2 portrait defaults.
        switch (getPicturesPerPage()) {
            case 1:
                nbRowsPerPage = 1;
                nbColumnsPerPage = 1;
                orientation = PageFormat.PORTRAIT;
                break;
            case 2:
                nbRowsPerPage = 2;
                nbColumnsPerPage = 1;
                orientation = PageFormat.PORTRAIT;
                break;
            case 3:
                nbRowsPerPage = 3;
                nbColumnsPerPage = 1;
                orientation = PageFormat.PORTRAIT;
                break;
            case 4:
                nbRowsPerPage = 2;
                nbColumnsPerPage = 2;
                orientation = PageFormat.LANDSCAPE;
                break;
            default:
                break;
        }

        // A page is opened lazily when p is null, so a report without tests appends no page at
        // all.
        for (int ixPanel = 0; ixPanel < viewer_.getNbTests(); ixPanel++) {
            if (p == null) {
                // initialize page
                format_ = this.getFormat();
                // The orientation is set on the shared format_ object itself, so it overrides the
                // orientation chosen in the page dialog, and that format is also the one appended
                // with the page.
                format_.setOrientation(orientation);
                p = new Page(format_);

                // client data schreiben
                if (ixPanel == 0)
                    headerHeight = printClientData(p);
                else
                    headerHeight = printHeader(p);
                footerHeight = printFooter(p);

                // calculate size of panels to print
                height = p.getHeight() - headerHeight - footerHeight;
                width = p.getWidth();
                panelHeight = (height - (yBorder * (nbRowsPerPage - 1))) / nbRowsPerPage;
                panelwidth = (width - (xBorder * (nbColumnsPerPage - 1))) / nbColumnsPerPage;
                // assume we start in column and row 0 and with the correct
                // orientation
                x = xBorder;
                y = headerHeight + yBorder;
            }
            // Cell position comes from the grid indices, e.g. row 1 with header 100 and panel
            // height 300 gives y = 400.
            x = (xBorder + panelwidth) * ixColumn;
            y = headerHeight + (yBorder + panelHeight) * ixRow;
            printPanel(p, ixPanel, x, y, panelwidth, panelHeight);

            // The column advances first, and wraps into the next row when it reaches the column
            // count.
            if (++ixColumn == nbColumnsPerPage) {
                ixColumn = 0;
                ixRow++;
            }
            // A full page is appended and p is cleared, so the next test opens a fresh page with
            // its own header.
            if (ixRow == nbRowsPerPage) {
                ixRow = 0;
                // add the printed page to the book
                book_.append(p, getFormat());
                p = null;
            }
        }
        // The last page is appended even when its grid is only partly filled.
        if (p != null) {
            // add the printed page to the book
            book_.append(p, getFormat());
            p = null;

        }

    }

    /**
     * Asks the viewer to create the component for one test, lays it out inside the cell, then
     * writes a numbered caption near the cell's bottom and draws a box around the cell.
     */
    void printPanel(Page p, int index, float x, float y, float width, float height) {
        int fontsize = (int) this.getFontSize();
        int fontsize08 = (int) (fontsize * 0.8);

        p.setFont("Arial", Font.PLAIN, fontsize08);
        p.movePen(x, y + 3);

        JComponent c = viewer_.createBupAnalysisPanel(index);
        if (c instanceof BUPAnalysisPanel) {
            BUPAnalysisPanel panel = (BUPAnalysisPanel) (c);
            panel.setFont(p.getActualFont());
            // The scaling mode is forwarded only when the three-argument constructor supplied one.
            if (scalingMode_ != -1) {
                panel.setScalingMode(scalingMode_);
            }
            panel.setDisplayMode(BUPAnalysisPanel.DISPLAY_PRINT);
            p.layoutJComponent(panel, (int) width, (int) height);
        } else if (c instanceof BUPTrendPanel) {
            // Trend panels are inset 10 on the left and 20 at top and bottom, so a 300 by 300 cell
            // gives the chart 290 by 260.
            int xExtraSpace = 10;
            int yExtraSpace = 20;

            BUPTrendPanel panel = (BUPTrendPanel) (c);
            panel.setFont(p.getActualFont());
            p.movePen(x + xExtraSpace, y + yExtraSpace + 3);
            p.layoutJComponent(panel, (int) width - xExtraSpace, (int) height - 2 * yExtraSpace);
        } else {
            // Any other component type is not drawn, but the caption and box below are still laid
            // out.
            System.err.println("printPanel: Fatal Error 001");
        }

        p.setFont("Arial", Font.PLAIN, fontsize);

        p._pen.x = x + 5;
        // The caption sits about 25 above the cell's bottom edge, shifted down by half the font
        // size, e.g. y 100, height 300 and size 10 give 380.
        p._pen.y = y + height - 20 - 5 + (fontsize / 2);

        // Tests are numbered from 1 in the caption, although the viewer index starts at 0.
        p.layoutString(Messages.getString("GraphicBUPReportPreview.0009") + " " + (index + 1) + ": "
                + viewer_.getBupAnalysisTitle(index), width, "", false, 0);

        // draw a surrounding box
        p.layoutHorizontalLine(x, y, width);
        p.layoutHorizontalLine(x, y + height, width);
        p.layoutVerticalLine(x, y, height);
        p.layoutVerticalLine(x + width, y, height);

    }

    /**
     * Lays out one row of two label/value pairs in columns taking 20, 30, 20 and 30 percent of the
     * width, with the values in bold. It then advances the pen by the row height, 1.4 times the
     * font size (e.g. 14 for 10).
     */
    private void layoutParameter(Page p, int width, int fs, String p1h, String p1a, String p2h, String p2a) {
        p.layoutIndentedRow(p._pen.x, p._pen.y, width, new double[] { 0.2, 0.3, 0.2, 0.3 },
                new Object[] { p1h, // 1h
                        new String[] { p1a, "fontbold" }, // 1v
                        p2h, // 2h
                        new String[] { p2a, "fontbold" }, // 2v
                }, (int) (fs * 1.4));
        p.newLine((int) (fs * 1.4));
    }

    @Override
    public void updateBook() {
        // Rebuilds the whole book, in the same way as changing any layout setting does.
        this.initBook();
    }
}
