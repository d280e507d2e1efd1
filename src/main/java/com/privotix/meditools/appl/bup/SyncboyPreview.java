/*
 * Builds the printable pages of a Syncboy result report and appends them to a java.awt.print.Book.
 * layoutResults flows the result rows onto Page objects, starting a new page with footer and
 * header when the pen nears the footer area, and printing a separator row whenever the ISI value
 * changes from the row before. appendPanels then adds a summary page laid out from the viewer's
 * summary text pane and a graphics page with the analysis and trend charts. A sequence page
 * follows only when LicenseManager reports a full license. Each page's header number is the book's
 * page count plus one, so pages must be appended in the order they are built.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.SyncboyDocument;
import com.privotix.meditools.security.LicenseManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.print.Book;
import java.util.Hashtable;

import javax.swing.JTextPane;

public class SyncboyPreview extends BUPPreview
{
    /**
     * Trend curves per additional document; appendGraphicsPage reads its values by position
     * alongside the curve and document tables.
     */
    private Hashtable additionalTrendCurves_ = null;


    /**
     * The curve tables go to the superclass, except the trend curves, which are kept here;
     * doShowCompleteRange is later handed to the trend panel.
     */
    public SyncboyPreview(BUPXSLViewerModel v, BUPXMLDocument doc,
                          Hashtable additionalCurves,
                          Hashtable additionalTrendCurves,
                          Hashtable additionalCurveDocs, boolean doShowCompleteRange)
    {
        super(v, doc, additionalCurves, additionalCurveDocs);
        additionalTrendCurves_ = additionalTrendCurves;
        _doShowCompleteRange = doShowCompleteRange;
    }

    /**
     * Each result becomes one row at 80% of the page width. The returned page holds the last rows
     * and is not appended here, so the caller still owns it.
     */
    @Override
    public Page layoutResults(Book b, Page p, BUPXMLDocument.Result[] results, int headerHeight, int fontsize, int footerHeight, int width)
    {
        // The table uses 80% of the base size and separators are spaced by 140%; fontsize 10 gives
        // 8 and 14 after truncation.
        int fontsize08 = (int)(fontsize * 0.8);
        int fontsize14 = (int)(fontsize * 1.4);
        p.setStyle(Font.PLAIN, fontsize08);
        p.setTableInset(8, 0);
        // Seeding with the first row's ISI means the first row gets no separator; with no results
        // the loop never runs and p comes back unchanged.
        String lastIsi = "";
        if(results.length > 0)
            lastIsi = results[0].isi;

        for(int i = 0; i < results.length; i++)
        {
            // For i equal to 1 the seeded value is already row 0's ISI, so lastIsi always holds
            // the ISI of the row before i.
            if(i > 1)
                lastIsi = results[i-1].isi;
          
      // more than the max page length?
            if(p._pen.y + 12 > p.getHeight() - footerHeight)
            { // don't continue on the same page
                // Before leaving a page, the pen jumps to the footer band so the footer text sits
                // at the bottom whatever the table height was.
                p.movePen(0, p.getHeight() - footerHeight);
                p.setStyle(Font.PLAIN, 8);
                p.setColor(Color.black);
                p.layoutString("© Sample Instruments Inc., Sample Street 1, D-00000 Sampletown, " + Messages.getString("SyncboyPreview.0000") + ": +49 " +
                               "(" + "0)5555 - 0 00 00-0" + "," + " " + Messages.getString("SyncboyPreview.0001") + ": +49 " +
                               "(" + "0)5555 - 0 00 00-22", width, "center",
                               false, footerHeight); //footer

                b.append(p, getFormat());
                // The new page is not in the book yet, so its number is the count plus one; after
                // two appended pages the header reads 3. Style and inset are set again because a
                // fresh Page does not carry the table settings.
                p = new Page(getFormat());
                layoutHeader(p, b.getNumberOfPages() + 1, width);
                p.movePen(0, headerHeight);
                p.setStyle(Font.PLAIN, fontsize08);
                p.setTableInset(8, 0);
            }
          
            // The comparison ignores case, so ISI values that differ only in letter case stay in
            // one group.
            if(!lastIsi.equalsIgnoreCase(results[i].isi))
            { // new ISI group: print a separator line
                p.setStyle(Font.BOLD, fontsize08);
                p.setColor(Color.black);
                p.layoutString("--------------------- " + Messages.getString("SyncboyPreview.0002") + ": " + results[i].isi + " " + Messages.getString("SyncboyPreview.0003") + " ---------------------",
                               (int)(width * 0.8), "center", false, 0);
                p.setStyle(Font.PLAIN, fontsize08);
                p.newLine(fontsize14);
            }
          
            // The unscaled fontsize is passed, so row spacing is 1.2 times the base size, not the
            // 80% text size.
            layoutResult(p, (int)(width * 0.8), fontsize, results[i]);
        }
        return p;
    }


    private void layoutResult(Page p, int width, int fs, BUPXMLDocument.Result result)
    {
        String l = "";
        String r = "";
        // Only one of the two side columns gets an X, and only if seite matches one of the two
        // localized strings; otherwise both stay blank.
        if(result.seite.equalsIgnoreCase(Messages.getString("SyncboyPreview.0004")))
            l = "X";

        if(result.seite.equalsIgnoreCase(Messages.getString("SyncboyPreview.0005")))
            r = "X";

        // A row is dark green when bereich matches the localized value, and dark red for any other
        // value.
        if(result.bereich.equalsIgnoreCase(Messages.getString("SyncboyPreview.0006")))
            p.setColor(Color.green.darker());
        else p.setColor(Color.red.darker());

        // The column fractions sum to 1.0; at width 400 the columns are 50, 50, 90, 30, 30, 70 and
        // 80 wide.
        p.layoutIndentedRow(p._pen.x, p._pen.y, width,
                            new double[] { 0.125, 0.125, 0.225, 0.075, 0.075, 0.175, 0.200 },
                            new Object[] { 
                            new String[] { result.klick, "right" },
                            new String[] { result.nr, "right" },
                            new String[] { result.isi, "center" },
                            new String[] { l, "center" },
                            new String[] { r, "center" },
                            new String[] { result.antwortzeit, "right" },
                            new String[] { result.bereich, "center" }
                            },
                            (int)(fs * 1.2));

        // With fs 10 this advances 12, the same headroom layoutResults checks before each row.
        p.newLine((int)(fs * 1.2));
    }

    /**
     * The summary page is built and appended before the graphics pages, so it takes the lower page
     * number.
     */
    @Override
    protected void appendPanels(Book b) throws DocumentException
    {
        appendSummaryPanel(b);
        appendGraphicsPage(b);
    }


    private void appendSummaryPanel(Book b) throws DocumentException
    {
        int headerHeight = 15;
        int fontSize = 10;
        int footerHeight = 11;
        BUPSummaryPanel syts = _viewer.createSummaryPanel(false);
        JTextPane tp = syts.getTextPane();
        Page p = new Page(getFormat());
        // The text pane gets the space between header and footer; a page height of 800 gives 774.
        int pageHeight = (int)(p.getHeight() - footerHeight - headerHeight);
        int width = (int)p.getWidth();
        layoutHeader(p, b.getNumberOfPages() + 1, width);
        p.setFont("Arial", Font.PLAIN, fontSize);
        p.movePen(0, headerHeight);
        p.layoutJComponent(tp, width, pageHeight);
        p.newLine();
        p.movePen(0, p.getHeight() - footerHeight);
        p.setStyle(Font.PLAIN, 8);
        p.layoutString("© Sample Instruments Inc., Sample Street 1, D-00000 Sampletown, " + Messages.getString("SyncboyPreview.0007") + ": +49 " +
                       "(" + "0)5555 - 0 00 00-0" + "," + " " + Messages.getString("SyncboyPreview.0008") + ": +49 " +
                       "(" + "0)5555 - 0 00 00-22", width, "center", false, footerHeight); //footer
        b.append(p, getFormat());
    }


    private void appendGraphicsPage(Book b) throws DocumentException
    {
        int headerHeight = 15;
        int fontSize = 10;
        int afterSpace = 5;
        int footerHeight = 11;
        SyncboyAnalysisPanel syta =
            (SyncboyAnalysisPanel)_viewer.createAnalysisPanel();
        SyncboyTrendPanel sytp =
            ((SyncboyXSLViewer)_viewer).createTrendPanel(false);
        // Curves are paired with documents by position in each Hashtable's values(). The three
        // tables must hold matching entries in the same order, and the trend and document tables
        // must be non-null whenever _additionalCurves is.
        if(_additionalCurves != null)
        {
            Object[] docs = _additionalCurveDocs.values().toArray();
            Object[] curves = _additionalCurves.values().toArray();
            Object[] trendCurves = additionalTrendCurves_.values().toArray();
            for(int i = 0; i < _additionalCurves.size(); i++)
            {
                syta.addCurve((Point[])curves[i], (SyncboyDocument)docs[i]);
                sytp.addCurve((Point[])trendCurves[i], (SyncboyDocument)docs[i]);
            }
        }
        sytp.showCompleteValueRange(_doShowCompleteRange);
        Page p = new Page(getFormat());
        int pageHeight = (int)(p.getHeight() - footerHeight - headerHeight);
        // Each chart takes half the usable height minus room for its caption line; a pageHeight of
        // 774 gives 387 - 12 - 10 = 365.
        int height = pageHeight / 2 - 12 - fontSize;
        int width = (int)p.getWidth();
        layoutHeader(p, b.getNumberOfPages() + 1, width);
        p.setFont("Arial", Font.PLAIN, fontSize);
        p.movePen(0, headerHeight);
        p.layoutJComponent(syta, width, height);
        p.newLine();
        p.layoutString(Messages.getString("SyncboyPreview.0009") + " 1: " + Messages.getString("SyncboyPreview.0010"), width, "center",
                       false, 0);
        // The trend chart starts at the middle of the usable area below the header, 387 + 15 = 402
        // in the example above, whatever height the first caption used.
        p.movePen(0, pageHeight / 2 + headerHeight);
        p.layoutJComponent(sytp, width, height);
        p.newLine();
        p.layoutString(Messages.getString("SyncboyPreview.0011") + " 2: " + Messages.getString("SyncboyPreview.0012"), width, "center",
                       false, 0);
        p.movePen(0, p.getHeight() - footerHeight);
        p.setStyle(Font.PLAIN, 8);
        p.layoutString("© Sample Instruments Inc., Sample Street 1, D-00000 Sampletown, " + Messages.getString("SyncboyPreview.0013") + ": +49 " +
                       "(" + "0)5555 - 0 00 00-0" + "," + " " + Messages.getString("SyncboyPreview.0014") + ": +49 " +
                       "(" + "0)5555 - 0 00 00-22", width, "center", false, footerHeight); //footer
        b.append(p, getFormat());
    
    // full version?
        if(LicenseManager.isLicensedFull())
        { // add sequence panel
            p = new Page(getFormat());
            BUPSequencePanel seqPanel = _viewer.createSequencePanel();
            p.movePen(0, headerHeight + 20);
            p.setFontHint(p.getFont("Arial", Font.PLAIN, fontSize));
            p.layoutJComponent(seqPanel, width, height);
            p.newLine();
            p.setStyle(Font.PLAIN, 10);
            p.layoutString(Messages.getString("SyncboyPreview.0015") + " 3: " + Messages.getString("SyncboyPreview.0016"), width,
                           "center", false, 0);
            p.movePen(0, p.getHeight() - footerHeight);
            p.setStyle(Font.PLAIN, 8);
            p.layoutString("© Sample Instruments Inc., Sample Street 1, D-00000 Sampletown, " + Messages.getString("SyncboyPreview.0017") + ": +49 " +
                           "(" + "0)5555 - 0 00 00-0" + "," + " " + Messages.getString("SyncboyPreview.0018") + ": +49 " +
                           "(" + "0)5555 - 0 00 00-22", width, "center",
                           false, footerHeight); //footer
            b.append(p, getFormat());
        }
    }
}
