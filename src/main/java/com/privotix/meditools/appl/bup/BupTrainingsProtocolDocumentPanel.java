/*
 * Renders a BUP training protocol (patient data, the training period and a statistics table with
 * one column per statistics entry) either onto this Swing component through paint or onto a
 * printer Page given by setPage. paintContent lays everything out with a text cursor (_x, _y) and
 * an array of column boundaries. Every draw goes through drawString, drawLine and newLine, which
 * pick the Graphics2D or the Page by _isPrinterDevice. Printing runs in passes: _ixLine counts the
 * lines of a pass, and lines below _endLine are counted but not drawn. A page overflow, or a table
 * too wide for the paper, makes paintContent return false. The caller then starts a new page and
 * calls paintContent again on the same panel, whose _endLine, ixStartCol and ixEndCol carry over,
 * until it returns true.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.EndOfPageException;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BupTrainingsProtocolDocument;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Extends JComponent so the same drawing code serves as a screen view, where paint supplies _g2
 * and paintContent sets the preferred size, and as a print renderer, where output goes to the Page
 * in _p.
 */
public class BupTrainingsProtocolDocumentPanel extends JComponent {

    /**
     * Font variants, all rebuilt from the plain text font in setFont; drawString switches between
     * them per string, and on screen the last one set decides the line height that newLine uses.
     */
    protected Font _fontPlainSmall = null;
    protected Font _fontPlainSmallItalic = null;
    protected Font _fontPlainText = null;
    protected Font _fontBoldText = null;
    protected Font _fontHeader = null;
    protected Font _fontTitle = null;
    /**
     * X positions of the column boundaries: column i spans _xColumn[i] to _xColumn[i+1], so
     * right-aligned text in column i ends at _xColumn[i+1]. paintContent replaces the array for
     * each section of the layout.
     */
    protected int[] _xColumn = null;
    /**
     * Screen graphics, set in paint; screen-mode drawing and measuring read it, so with
     * _isPrinterDevice false paintContent has to be reached through paint.
     */
    protected Graphics2D _g2 = null;
    /**
     * Printer target, set by setPage before a printer-mode paintContent; it supplies the font, the
     * metrics, the printable width and the text and line output.
     */
    protected Page _p = null;
    protected int _x = 0; // x raw 'cursor' position
    protected int _y = 0; // y raw 'cursor' position
    protected int _yOff = 0; // y offset to leave space for header
    protected int _xOff = 0; // x offset to leave left side space
    protected int _yLineSpace = 5; // y space between lines
    /**
     * Bottom limit taken from paintContent's height; in printer mode checkSpaceForLines ends the
     * page when another line would pass it.
     */
    protected int _yHeight = 0;
    /**
     * Width taken from paintContent, used only for the full-width double rules.
     */
    protected int _xWidth = 0;

    /**
     * Alignment codes for drawString: left starts just after the column's own boundary, center
     * sits midway between the two boundaries, right ends at the next boundary.
     */
    public static final int LeftAlign = 0;
    public static final int CenterAlign = 1;
    public static final int RightAlign = 2;

    private static final long serialVersionUID = 1L;
    private BupTrainingsProtocolDocument _doc = null;
    /**
     * Chooses the output target for every draw and measure call; a page can overflow, and a column
     * can fail to fit, only when this is true.
     */
    boolean _isPrinterDevice = false;
    /**
     * Count of newLine calls in the current pass; paintContent resets it at the start of each
     * pass.
     */
    int _ixLine = 0;
    /**
     * Index of the first line drawn in this pass; lines counted below it are skipped without
     * moving _y, which is how a continuation page picks up where the previous page broke. On
     * screen it stays 0, so every line is drawn.
     */
    int _endLine = 0;

    /**
     * Sets a 12-point Arial base, which setFont turns into the other variants, and zeroes the
     * paging and column state, so the first paintContent starts at the first line and, with
     * ixEndCol at 0, takes every statistics entry.
     */
    public BupTrainingsProtocolDocumentPanel(BupTrainingsProtocolDocument doc, boolean isPrinterDevice) {
        setFont(new Font("Arial", Font.PLAIN, 12)); //$NON-NLS-1$
        _isPrinterDevice = isPrinterDevice;
        _ixLine = 0;
        _endLine = 0;
        _doc = doc;
        ixColumn = 0;
        isStatsHeaderDrawn = false;
        ixEndCol = 0;
        ixStartCol = 0;
    }

    /**
     * Needed before any printer-mode paintContent, since every printer branch reads this page.
     */
    public void setPage(Page p) {
        _p = p;
    }

    /**
     * Replaces the base font and rebuilds every variant from its size, truncating each size to an
     * int. For 12 points the header is bold 14 (12 × 1.1667), the title 20 (12 × 1.6667) and both
     * small fonts 10 (12 × 0.8333).
     */
    @Override
    public void setFont(Font font) {
        _fontPlainText = font;
        _fontBoldText = _fontPlainText.deriveFont(Font.BOLD);
        _fontHeader = _fontPlainText.deriveFont(Font.BOLD, (int) (_fontPlainText
                .getSize2D() * 1.1666666666666667));
        _fontTitle = _fontPlainText.deriveFont(Font.PLAIN, (int) (_fontPlainText
                .getSize2D() * 1.6666666666666667));
        _fontPlainSmall = _fontPlainText.deriveFont(Font.PLAIN, (int) (_fontPlainText
                .getSize2D() * 0.8333333333333334));
        _fontPlainSmallItalic = _fontPlainText.deriveFont(Font.ITALIC, (int) (_fontPlainText
                .getSize2D() * 0.8333333333333334));
    }

    /**
     * Screen entry point: keeps the Graphics2D for the draw helpers, turns on antialiasing, clears
     * the whole component to white and lays out the document in black over the full component
     * size. The pass result is ignored because on screen neither checkSpaceForLines nor the width
     * check in drawString can stop the layout.
     */
    @Override
    public void paint(Graphics g) {
        _g2 = (Graphics2D) g;
        _g2.setFont(_fontPlainText);
        _g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        _g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        _g2.setColor(Color.white);
        _g2.fillRect(0, 0, getSize().width, getSize().height);
        _g2.setColor(Color.black);
        paintContent(0, 0, getWidth(), getHeight());
    }

    int _widthReq = 0;
    int _widthTarget = 0;
    int widthChoice = 0;
    int _widthAnswer = 0;
    double _textWidthScale = 1.0;
    /**
     * Table state shared by paintContent, preDrawLine and drawStatsHeader. ixColumn is the next
     * cell of the current row, isStatsHeaderDrawn keeps the column header to one copy per pass,
     * ixStartCol and ixEndCol bound the statistics entries shown in this pass, and yStart is the y
     * where the column lines begin.
     */
    int ixColumn = 0;
    boolean isStatsHeaderDrawn = false;
    int ixEndCol = 0;
    int ixStartCol = 0;
    int yStart = 0;

    /**
     * Draws one pass. Returns true once the whole document is done, or false when the caller must
     * begin a new page and call again. The height is the page bottom checked in printer mode; the
     * width only sizes the double rules.
     */
    public boolean paintContent(int x, int y, int width, int height) {
        // Average plain-text character width, used to scale the table columns; the division is
        // done on ints, so a ten-character width of 62 pixels gives 6.0.
        _textWidthScale = getTextWidth("xxxxxxxxxx") / 10; //$NON-NLS-1$
        _yHeight = height;
        _xWidth = width;
        // A 10-pixel left margin and a 30-pixel top offset; the cursor starts there on every pass.
        _xOff = 10;
        _yOff = 30;
        // initialize 'cursor'
        _x = _xOff;
        _y = _yOff;
        int xMax = _xOff;
        // A single column at the left margin, enough for the title line.
        _xColumn = new int[1];
        _xColumn[0] = _xOff;
        _ixLine = 0; // count lines, for non printer mode
        DocumentDescriptor dd = _doc.getDescriptor();
        PersonDescriptor pd = _doc.getPersonDescriptor();
        int row = 0;
        try {
            // The title and its double rule are drawn only on screen.
            if (!_isPrinterDevice) {
                drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0001"), _fontTitle, //$NON-NLS-1$
                        0, LeftAlign);
                _y += 5;
                drawLine(3, _y, _xWidth - 3 * 2, _y);
                drawLine(3, _y + 2, _xWidth - 3 * 2, _y + 2);
                _y += 3;
                newLine();
            }

            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0002"), _fontHeader, 0, LeftAlign); //$NON-NLS-1$
            newLine();
            // Two label/value pairs per row: a label left-aligned from 10 with its value
            // right-aligned to end at 180, then a label from 200 with its value ending at 400.
            _xColumn = new int[5];
            _xColumn[0] = _xOff;
            _xColumn[1] = 180;
            _xColumn[2] = 200;
            _xColumn[3] = 380;
            _xColumn[4] = 400;
            // xMax keeps the widest fixed boundary for the screen preferred size.
            xMax = Math.max(xMax, _xColumn[4]);
            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0003"), //$NON-NLS-1$
                    _fontPlainText, 0, LeftAlign);
            drawString(pd.getLastName(), _fontBoldText, 0, RightAlign);
            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0004"), //$NON-NLS-1$
                    _fontPlainText, 2, LeftAlign);
            drawString(pd.getId(), _fontBoldText, 2, RightAlign);
            newLine();
            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0005"), //$NON-NLS-1$
                    _fontPlainText, 0, LeftAlign);
            drawString(pd.getFirstName(), _fontBoldText, 0, RightAlign);
            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0006"), //$NON-NLS-1$
                    _fontPlainText, 2, LeftAlign);
            drawString(Util.dateFormat.format(pd.getBirthdate()), _fontBoldText,
                    2, RightAlign);
            newLine();
            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0010"), //$NON-NLS-1$
                    _fontPlainText, 0, LeftAlign);
            drawString(Util.dateTimeFormat.format(dd.getCreationdate()),
                    _fontBoldText, 0, RightAlign);
            // Two rules 2 pixels apart, 5 pixels below the text, running from x = 3 to the width
            // minus 6 (3 to 594 for a width of 600); the extra 7 pixels keep the next line clear
            // of them.
            _y += 5;
            drawLine(3, _y, _xWidth - 3 * 2, _y);
            drawLine(3, _y + 2, _xWidth - 3 * 2, _y + 2);
            _y += 7;
            newLine();

            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0007"), //$NON-NLS-1$
                    _fontPlainText, 0, LeftAlign);
            drawString(Util.dateTimeFormat.format(_doc.getStartDate()),
                    _fontBoldText, 0, RightAlign);
            drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0008"), //$NON-NLS-1$
                    _fontPlainText, 2, LeftAlign);
            drawString(Util.dateTimeFormat.format(_doc.getEndDate()),
                    _fontBoldText, 2, RightAlign);
            newLine();

            double firstColumnWidth = 35;
            double columnWidth = 20;
            // Table boundaries: a label column 35 scaled characters wide, then data columns 20
            // wide. With a scale of 6.0 they fall at 10, 220, 340, 460 and so on. Boundaries are
            // set up to index 12, giving the label column and eleven data columns.
            _xColumn = new int[3 * 12 + 4];
            _xColumn[0] = _xOff;
            _xColumn[1] = _xColumn[0]
                    + (int) (firstColumnWidth * _textWidthScale);
            _xColumn[2] = _xColumn[1] + (int) (columnWidth * _textWidthScale);
            _xColumn[3] = _xColumn[2] + (int) (columnWidth * _textWidthScale);
            _xColumn[4] = _xColumn[3] + (int) (columnWidth * _textWidthScale);
            _xColumn[5] = _xColumn[4] + (int) (columnWidth * _textWidthScale);
            _xColumn[6] = _xColumn[5] + (int) (columnWidth * _textWidthScale);
            _xColumn[7] = _xColumn[6] + (int) (columnWidth * _textWidthScale);
            _xColumn[8] = _xColumn[7] + (int) (columnWidth * _textWidthScale);
            _xColumn[9] = _xColumn[8] + (int) (columnWidth * _textWidthScale);
            _xColumn[10] = _xColumn[9] + (int) (columnWidth * _textWidthScale);
            _xColumn[11] = _xColumn[10] + (int) (columnWidth * _textWidthScale);
            _xColumn[12] = _xColumn[11] + (int) (columnWidth * _textWidthScale);
            // The preferred width counts up to boundary 10.
            xMax = Math.max(xMax, _xColumn[10]);

            // Pattern for the durations: hours without padding, then two-digit minutes and
            // seconds.
            SimpleDateFormat df = new SimpleDateFormat("H':'mm':'ss", Locale.GERMANY); //$NON-NLS-1$
            ArrayList<BupTrainingsProtocolDocument.Statistics> statsList = _doc
                    .getStatistics();

            // header
            isStatsHeaderDrawn = false;
            ixColumn = 0;

            // ixEndCol is 0 before the first pass, so that pass takes every statistics entry.
            // Later passes keep the range left by drawStatsHeader, when the headings ran out of
            // width, or by the column continuation at the end of this method.
            if (ixEndCol == 0) {
                ixStartCol = 0;
                ixEndCol = statsList.size();
            }

            // # tests
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0012")); //$NON-NLS-1$
            // One row per statistic: preDrawLine puts the row label in column 0 and leaves
            // ixColumn at 1. Each entry from ixStartCol to ixEndCol then fills the next cell,
            // right-aligned half a text height in from the boundary.
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString("" + statsList.get(ixC).getNbTests(), //$NON-NLS-1$
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            // After the loop ixColumn is one past the last cell, so the rule drawn next spans from
            // the table's left edge to the right edge of the last value. Its y, the new cursor
            // minus the text height plus half the line spacing, falls between the finished row and
            // the next one.
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0013")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString("" + statsList.get(ixC).getNbTestWithEnoughResults(), //$NON-NLS-1$
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // An empty row separates groups of statistics, with a rule above and below it.
            newLine(); // blank line
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // Dauer der Trainings
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0014")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Total tested time of each entry, passed through Util.getRelTimeFromSeconds and
                // shown with the H:mm:ss pattern.
                drawString(df.format(Util.getRelTimeFromSeconds(statsList.get(ixC).getTotalTimeTestedInSeconds())),
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Average duration per test
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0015")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Average seconds per test, rounded: 125 s over 2 tests is 62.5, shown as 63
                // followed by the unit text. The double division does not throw on zero tests;
                // with a total of 0 too it gives NaN, which Math.round turns into 0.
                drawString("" + //$NON-NLS-1$
                                Math.round((double) statsList.get(ixC).getTotalTimeTestedInSeconds()
                                        / statsList.get(ixC).getNbTests()) + Messages.getString("BupTrainingsProtocolDocumentPanel.0016"), //$NON-NLS-1$
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Start Datum
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0017")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Start and end dates stay blank for an entry without tests.
                drawString(statsList.get(ixC).getNbTests() != 0 ? Util.dateFormat
                                .format(statsList.get(ixC).getStartDate().getTime()) : "", //$NON-NLS-1$
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Ende Datum
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0018")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0 ? Util.dateFormat
                                .format(statsList.get(ixC).getEndDate().getTime())
                                : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Tage
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0019")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString("" + statsList.get(ixC).getNbDays(), //$NON-NLS-1$
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Duration/Day
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0020")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Tested time per day, with 0 when the entry has no days: 7200 s over 3 days gives
                // 2400 s before the time formatting.
                drawString(df.format(Util.getRelTimeFromSeconds(statsList.get(ixC).getNbDays() != 0
                                ? (long) ((double) statsList.get(ixC).getTotalTimeTestedInSeconds()
                                    / statsList.get(ixC).getNbDays())
                                : 0L)),
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Test/Tag
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0021")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // The ratio is computed before the day check; a zero day count gives Infinity or
                // NaN, not an exception, and the check then leaves the cell empty. With 5 tests
                // over 2 days the cell shows 2.50, with the default locale's decimal separator.
                double ratio = (double) statsList.get(ixC).getNbTests()
                        / statsList.get(ixC).getNbDays();
                drawString(statsList.get(ixC).getNbDays() != 0 ? String.format("%.2f", ratio) : "", //$NON-NLS-1$ //$NON-NLS-2$
                        _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            newLine(); // blank line
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // Best Min
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0022")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Best values need at least one test with enough results and a non-zero type; the
                // type also indexes BBUP_Setup.MEASUREMENT_UNIT for the unit after the value.
                drawString(statsList.get(ixC).getNbTestWithEnoughResults() != 0
                        && statsList.get(ixC).getType() != 0 ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getMinBest()
                                + BBUP_Setup.MEASUREMENT_UNIT[statsList.get(ixC).getType()]
                        : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Best Average
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0023")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTestWithEnoughResults() != 0
                        && statsList.get(ixC).getType() != 0
                        ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getAvgBest()
                                + BBUP_Setup.MEASUREMENT_UNIT[statsList.get(ixC).getType()]
                        : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Best Max
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0024")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTestWithEnoughResults() != 0
                        && statsList.get(ixC).getType() != 0
                        ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getMaxBest()
                                + BBUP_Setup.MEASUREMENT_UNIT[statsList.get(ixC).getType()]
                        : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            newLine(); // blank line
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // PRS Min
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0025")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // A minimum still at Integer.MAX_VALUE is shown as an empty cell, as are averages
                // and maximums of 0 in the rows below and any entry without tests.
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getMinPRS() != Integer.MAX_VALUE ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getMinPRS()
                                + Messages.getString("BupTrainingsProtocolDocumentPanel.0026")
                                : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // PRS Average
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0027")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getAvgPRS() != 0 ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getAvgPRS()
                                + Messages.getString("BupTrainingsProtocolDocumentPanel.0028")
                                : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // PRS Max
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0029")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getMaxPRS() != 0 ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getMaxPRS() + Messages.getString("BupTrainingsProtocolDocumentPanel.0030")
                                : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            newLine(); // blank line
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // Reference Age Min
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0031")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Reference ages follow the same empty-cell rules and carry no unit.
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getMinAgeRef() != Integer.MAX_VALUE ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getMinAgeRef()
                                : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Reference Age Average
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0032")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getAvgAgeRef() != 0 ? ""
                                + statsList.get(ixC).getAvgAgeRef() : "", //$NON-NLS-1$ //$NON-NLS-2$
                                _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Reference Age Max
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0033")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getMaxAgeRef() != 0 ? ""
                                + statsList.get(ixC).getMaxAgeRef() : "", //$NON-NLS-1$ //$NON-NLS-2$
                                _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            newLine(); // blank line
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // Answer Time Min
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0034")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Answer times in milliseconds also require a non-zero type; an untouched minimum
                // is again Integer.MAX_VALUE.
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getType() != 0
                        && statsList.get(ixC).getMinAnswerTimeInMillis() != Integer.MAX_VALUE ? "" //$NON-NLS-1$
                                + statsList.get(ixC).getMinAnswerTimeInMillis() : "", //$NON-NLS-1$
                                _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Answer Time Average
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0035")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getType() != 0
                        && statsList.get(ixC).getAvgAnswerTimeInMillis() != 0 ? ""
                                + statsList.get(ixC).getAvgAnswerTimeInMillis() : "", //$NON-NLS-1$ //$NON-NLS-2$
                                _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Answer Time Max
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0036")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getType() != 0
                        && statsList.get(ixC).getMaxAnswerTimeInMillis() != 0 ? ""
                                + statsList.get(ixC).getMaxAnswerTimeInMillis() : "", //$NON-NLS-1$ //$NON-NLS-2$
                                _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            newLine(); // blank line
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // Correct Answer Time Min
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0037")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                // Correct-answer times use the same three checks as the answer times above.
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getType() != 0
                        && statsList.get(ixC).getMinCorrectAnswerTimeInMillis() != Integer.MAX_VALUE ? ""
                                + statsList.get(ixC).getMinCorrectAnswerTimeInMillis() //$NON-NLS-1$
                                : "", _fontPlainText, ixColumn++, RightAlign, true); //$NON-NLS-1$
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Correct Answer Time Average
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0038")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getType() != 0
                        && statsList.get(ixC).getAvgCorrectAnswerTimeInMillis() != 0 ? ""
                                + statsList.get(ixC).getAvgCorrectAnswerTimeInMillis() : "", //$NON-NLS-1$ //$NON-NLS-2$
                                _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);

            // Correct Answer Time Max
            preDrawLine(Messages.getString("BupTrainingsProtocolDocumentPanel.0039")); //$NON-NLS-1$
            for (int ixC = ixStartCol; ixC < ixEndCol; ixC++) {
                drawString(statsList.get(ixC).getNbTests() != 0
                        && statsList.get(ixC).getType() != 0
                        && statsList.get(ixC).getMaxCorrectAnswerTimeInMillis() != 0 ? ""
                                + statsList.get(ixC).getMaxCorrectAnswerTimeInMillis() : "", //$NON-NLS-1$ //$NON-NLS-2$
                                _fontPlainText, ixColumn++, RightAlign, true);
            }
            newLine();

            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
        } catch (EndOfPageException e) {
            // close open table
            // horizontal line
            drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2,
                    _xColumn[ixColumn], _y - getTextHeight() + _yLineSpace / 2);
            // _endLine holds the line count at the overflow. In the next pass the column header is
            // drawn only once the resume point is reached, so its three newLine calls are missing
            // from the count before it. Lowering _endLine by three makes the first row not yet
            // printed the first one drawn on the new page, right after the repeated header.
            _endLine -= 3;
            // vertical lines
            for (int i = 0; i <= ixEndCol - ixStartCol + 1; i++) {
                // Draws the column lines from the heading row down to where the page broke, so the
                // partial table is boxed on this page.
                drawLine(_xColumn[i], yStart - getTextHeight() + _yLineSpace / 2,
                        _xColumn[i], _y - getTextHeight() + _yLineSpace / 2);
            }
            // Tells the caller to start another page; this panel keeps the resume point for the
            // next call.
            return false; // next page
        }
        // vertical lines
        for (int i = 0; i <= ixEndCol - ixStartCol + 1; i++) {
            // Column lines for every boundary from the table's left edge to the right edge of the
            // last shown entry; with three entries shown that is boundaries 0 to 4.
            drawLine(_xColumn[i], yStart - getTextHeight() + _yLineSpace / 2,
                    _xColumn[i], _y - getTextHeight() + _yLineSpace / 2);
        }
        // When the headings ran out of width, ixEndCol is below the entry count. The next pass
        // then restarts from the first line, with _ixLine and _endLine cleared, and shows the
        // entries from the old ixEndCol to the end. With eleven entries and headings fitting only
        // below index 6, entries 0 to 5 print first, then 6 to 10 on a new page.
        if (ixEndCol != _doc.getStatistics().size()) {
            _ixLine = 0;
            _endLine = 0;
            ixStartCol = ixEndCol;
            ixEndCol = _doc.getStatistics().size();
            return false;
        }

        // On screen the preferred size follows the drawn extent plus 20 pixels, and revalidate
        // lets an enclosing container pick up the new size.
        if (!_isPrinterDevice) {
            setPreferredSize(new Dimension(xMax + 20, _y + 20));
            revalidate();
        }
        return true;
    }

    /**
     * Starts a table row. The first row drawn in a pass, including the first on a continuation
     * page, is preceded by the column header. The label goes in column 0, right-aligned half a
     * text height in from the first data boundary, and ixColumn is left at 1 for the values.
     */
    public void preDrawLine(String text) throws EndOfPageException {
        if (_ixLine >= _endLine && !isStatsHeaderDrawn) {
            drawStatsHeader();
            isStatsHeaderDrawn = true;
        }
        ixColumn = 0;
        drawString(text, _fontBoldText, ixColumn++, RightAlign, true, 45);
    }

    /**
     * Draws the table title and the column headings from ixStartCol on, records yStart for the
     * column lines and boxes the heading row. It calls newLine three times, the count that the
     * page-break handling in paintContent subtracts.
     */
    private void drawStatsHeader() throws EndOfPageException {
        newLine();
        drawString(Messages.getString("BupTrainingsProtocolDocumentPanel.0040"), _fontHeader, 0, LeftAlign); //$NON-NLS-1$
        newLine();
        int ixCol = 1;
        yStart = _y;
        // Heading i goes into column i - ixStartCol + 1; index 0 takes its own message text, and
        // the others come from BBUP_Setup.GAME_LIST_TXT. A heading that would cross the printable
        // width makes drawString return -1. ixEndCol is then cut to that index, so this pass shows
        // only the entries whose headings fit and leaves the rest for a later pass.
        for (int i = ixStartCol; i < BBUP_Setup.GAME_LIST.length; i++) {
            String s;
            if (i == 0) {
                s = Messages.getString("BupTrainingsProtocolDocumentPanel.0041"); //$NON-NLS-1$
            } else {
                s = BBUP_Setup.GAME_LIST_TXT[i];
            }
            if (drawString(s, _fontBoldText, ixCol++, RightAlign, true, 45) == -1) {
                ixEndCol = i;
                break;
            }
        }
        // vertical lines
        for (int i = 0; i <= ixEndCol - ixStartCol + 1; i++) {
            drawLine(_xColumn[i], yStart - getTextHeight() + _yLineSpace / 2, _xColumn[i], _y
                    - getTextHeight() + _yLineSpace / 2);
        }
        // horizontal lines
        drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[ixEndCol - ixStartCol
                + 1], _y - getTextHeight() + _yLineSpace / 2);
        // The rule before this one runs above the heading text and this one half a line spacing
        // below its baseline, closing the heading row across every shown column.
        drawLine(_xColumn[0], _y + _yLineSpace / 2, _xColumn[ixEndCol - ixStartCol + 1], _y
                + _yLineSpace / 2);
        newLine();
    }

    /**
     * Printer mode only. The check adds nbLines full line heights to the cursor: at y 700 with a
     * text height of 14 and spacing of 5, one line needs 719, so with a bottom of 710 the page
     * ends. The current line count becomes the resume point.
     */
    void checkSpaceForLines(int nbLines) throws EndOfPageException {
        if (_isPrinterDevice) {
            if (_y + (nbLines * (getTextHeight() + _yLineSpace)) > _yHeight) {
                _endLine = _ixLine;
                throw new EndOfPageException();
            }
        }
    }

    /**
     * Draws without the half-line offset from the column boundary.
     */
    private int drawString(String text, Font font, int ixColumn, int align) {
        return drawString(text, font, ixColumn, align, false, 0);
    }

    private int drawString(String text, Font font, int ixColumn, int align,
            boolean doDrawAlignmentWithOffset) {
        return drawString(text, font, ixColumn, align, doDrawAlignmentWithOffset, 0);
    }

    /**
     * Draws text in column ixColumn and returns its right edge. It returns -2 when the line lies
     * below _endLine and is skipped, and -1 in printer mode when the text would reach past the
     * printable width, in which case nothing is printed.
     */
    private int drawString(String text, Font font, int ixColumn, int align,
            boolean doDrawAlignmentWithOffset, int rotationAngle) {
        // Only lines at or past the resume point are drawn; earlier ones are merely counted by
        // newLine.
        if (_ixLine >= _endLine) {
            int border = 0;
            if (_isPrinterDevice) {
                // The printer keeps the page's font family and takes only the style and size of
                // the requested font.
                _p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font
                        .getSize());
                if (doDrawAlignmentWithOffset) {
                    // The offset is half the font height, for example 7 pixels for a height of 14.
                    border = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight() / 2;
                }
            } else {
                _g2.setFont(font);
                if (doDrawAlignmentWithOffset) {
                    border = _g2.getFontMetrics().getHeight() / 2;
                }
            }

            int width = 0;
            int ixCol = ixColumn;
            if (_isPrinterDevice) {
                width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
            } else {
                width = _g2.getFontMetrics().stringWidth(text);
            }
            int x = 0;
            if (align == CenterAlign) {
                // Centering widens the measured width by half the free space and anchors it at the
                // next boundary: in a 100 to 180 column, text 40 wide gets width 60 and starts at
                // 120, ending at 160.
                width += (_xColumn[ixCol + 1] - _xColumn[ixCol] - width) / 2;
                ixCol++;
                x = _xColumn[ixCol] - width;
            }
            // Right alignment ends the text the offset short of the next boundary: between 220 and
            // 340, text 40 wide with offset 7 starts at 293. The returned edge is then the
            // boundary itself, 340.
            if (align == RightAlign) {
                width += border;
                ixCol++;
                x = _xColumn[ixCol] - width;
            }
            // Left alignment starts the offset past the column's own boundary; the text width is
            // then the only width counted.
            if (align == LeftAlign) {
                x = _xColumn[ixCol] + border;
            }
            int y = _y;
            if (_isPrinterDevice) {
                // text reaching past the printable width is not printed
                if (x + width > _p.getPaperWidth() - _p.getLeftMargin() - _p.getRightMargin()) {
                    // drawStatsHeader uses this -1 to find the first column that no longer fits.
                    return -1;
                }
                _p.movePen(x, y);
                _p.printString(text);
            } else {
                _g2.drawString(text, x, y);
            }
            // For right and center alignment this is the next boundary; for left alignment it is
            // where the text ends.
            return x + width;
        }
        // The line is skipped, so nothing was drawn and no position applies.
        return -2;
    }

    /**
     * Ends the current line. Inside the drawn range it moves the cursor down by the current font's
     * point size plus _yLineSpace, for example 12 + 5 = 17. Below _endLine it only counts, so
     * skipped lines take no space. The space check runs on every call, and in printer mode it ends
     * the page once another line would pass _yHeight.
     */
    private void newLine() throws EndOfPageException {
        if (_ixLine >= _endLine) {
            _x = _xOff;
            int size;
            if (_isPrinterDevice) {
                size = _p.getActualFont().getSize();
            } else {
                size = _g2.getFont().getSize();
            }
            _y += size + _yLineSpace;
        }
        // new line
        _ixLine++;
        checkSpaceForLines(1);
    }

    /**
     * Line height from the metrics of the font now active on the current target; the table rules
     * are placed relative to it.
     */
    int getTextHeight() {
        if (_isPrinterDevice) {
            return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight();
        } else {
            return _g2.getFontMetrics().getHeight();
        }
    }

    /**
     * On screen the text is measured with the Graphics2D's current font, which paint has just set
     * to the plain font. In printer mode it is measured with the page's current font. The setFont
     * call only rebuilds this panel's font variants and leaves the Graphics2D font unchanged.
     */
    int getTextWidth(String text) {
        setFont(_fontPlainText);
        if (_isPrinterDevice) {
            return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
        } else {
            return _g2.getFontMetrics().stringWidth(text);
        }
    }

    /**
     * In printer mode, lines are laid out only inside the drawn range and clipped at the printable
     * width. They go to the page as a start point plus a width and a height, with y moved down by
     * the text height less the line spacing. On screen every line is drawn as given.
     */
    void drawLine(int x1, int y1, int x2, int y2) {
        if (_isPrinterDevice) {
            if (_ixLine >= _endLine) {
                if (x2 > _p.getPaperWidth() - _p.getLeftMargin() - _p.getRightMargin()) {
                    x2 = (int) (_p.getPaperWidth() - _p.getLeftMargin() - _p.getRightMargin());
                }
                _p.layoutLine(x1, (y1 + getTextHeight()) - _yLineSpace, x2 - x1, y2 - y1);
            }
        } else {
            _g2.drawLine(x1, y1, x2, y2);
        }
    }

    /**
     * Draws the label and a colon in startColumn, then the value, followed by a space and the
     * suffix when the suffix is not empty, right-aligned to end at the boundary after column
     * startColumn + 1; the cursor line is not advanced.
     */
    void drawSetupParameter(String label, String suffix, String value, int startColumn) {
        String display = value;
        drawString(label + ":", _fontPlainText, startColumn, LeftAlign); //$NON-NLS-1$
        drawString(display + (suffix.length() > 0 ? " " : "") + suffix, _fontBoldText, startColumn + 1, //$NON-NLS-1$ //$NON-NLS-2$
                RightAlign);
    }

    /**
     * Turns the boolean into one of two message texts, then draws it like a string value.
     */
    void drawSetupParameter(String label, String suffix, boolean value, int startColumn) {
        String display = value ? Messages.getString("BupTrainingsProtocolDocumentPanel.0042")
                : Messages.getString("BupTrainingsProtocolDocumentPanel.0043");
        drawSetupParameter(label, suffix, display, startColumn);
    }

    void drawSetupParameter(String label, final String[] displayList, String tag,
            String[] valueList, int startColumn) {
        String display = " "; //$NON-NLS-1$

        drawString(label + ":", _fontPlainText, startColumn, LeftAlign); //$NON-NLS-1$
        drawString(display, _fontBoldText, startColumn + 1, RightAlign);
    }
}
