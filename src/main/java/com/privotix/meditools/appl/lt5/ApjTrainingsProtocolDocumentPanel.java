/*
 * Lays out a training protocol, with person details, the test period and a statistics table of one
 * row per exercise or summary, either on this Swing component or page by page on a printer Page.
 * On screen, paint clears the area and calls paintContent, which runs the whole layout again on
 * every call. Each string and rule goes through drawString, drawLine and newLine, which send
 * output to _g2 or to _p depending on _isPrinterDevice. For printing, each call replays the
 * document from the top and skips the logical lines before _endLine. newLine throws
 * EndOfPageException when the next line would not fit, and paintContent then returns false to ask
 * for another page. The printer path needs setPage first; the screen path needs the Graphics2D
 * that paint stores.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjExercise_Vol_1;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjExercise_Vol_4;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjTrainingsProtocolDocument;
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
 * Places every string relative to an entry of the shared _xColumn table, and tracks the vertical
 * cursor _y together with a logical line counter so that printing can resume on later pages.
 */
public class ApjTrainingsProtocolDocumentPanel
  extends JComponent
{
  /**
   * All six fonts are derived from the base font in setFont, so they always change together.
   */
  protected Font              _fontPlainSmall      = null;
  protected Font              _fontPlainSmallItalic= null;
  protected Font              _fontPlainText       = null;
  protected Font              _fontBoldText        = null;
  protected Font              _fontHeader          = null;
  protected Font              _fontTitle           = null;
  
  /**
   * X positions of the column boundaries for the current section; each section replaces the array.
   * Right-aligned text in column i ends at entry i+1, so the table needs one entry past the last
   * column used.
   */
  protected int[]             _xColumn             = null;

  /**
   * Set only by paint; screen drawing and all screen font measurement use it.
   */
  protected Graphics2D        _g2                  = null;
  /**
   * Printer target; it must be set through setPage before paintContent runs in printer mode,
   * because every printer branch dereferences it.
   */
  protected Page              _p                   = null;
  protected int               _x                   = 0;
  /**
   * Baseline y of the current text line. newLine advances it, and the rules are placed relative to
   * it.
   */
  protected int               _y                   = 0;
  protected int               _yOff                = 0;
  protected int               _xOff                = 0;
  /**
   * Extra vertical gap added after each line on top of the font size.
   */
  protected int               _yLineSpace          = 5;
  /**
   * Page height used by checkSpaceForLines for the end-of-page test; it is refreshed from the
   * height argument on each paintContent call.
   */
  protected int               _yHeight             = 0;
  protected int               _xWidth             = 0;
  
  /**
   * The values are compared with ==, so LeftAlign | RightAlign (0 | 2) and LeftAlign | 2 both
   * evaluate to RightAlign.
   */
  public final static int LeftAlign = 0;
  public final static int CenterAlign = 1;
  public final static int RightAlign = 2;

  private static final long   serialVersionUID     = 1L;
  private ApjTrainingsProtocolDocument _doc;
  boolean _isPrinterDevice;
  /**
   * Index for the line that has to be drawn currently
   */
  int _ixLine = 0;
  /**
   * Index of the line where the previous page ended; lines before it are not drawn
   */
  int _endLine = 0;
  /**
   * Flags the document part where the calculation was interrupted by end of page
   */
  boolean _isEndingInResults = false;

  // =========================================================================

  public ApjTrainingsProtocolDocumentPanel(ApjTrainingsProtocolDocument doc, boolean isPrinterDevice)
  {
    super();
    // Calls the overridden setFont, so the derived fonts exist before the first paint or
    // getTextWidth.
    setFont(new Font("Dialog", Font.PLAIN, 12));
    _isPrinterDevice = isPrinterDevice;    
    // Both counters start at zero, so the first page draws from the first logical line.
    _ixLine = 0;
    _endLine = 0;
    _doc = doc;
  }

  public void setPage(Page p)
  {
    _p = p;
  }

  @Override
  public void setFont(Font font)
  {
    // Rebuilds the whole font family from the base. For 12 pt this gives bold 12, header (int)14.0
    // = 14, title (int)20.0 = 20, and small and small italic (int)10.0 = 10.
    _fontPlainText = font;
    _fontBoldText = _fontPlainText.deriveFont(Font.BOLD);
    _fontHeader = _fontPlainText.deriveFont(Font.BOLD, (int)(_fontPlainText.getSize2D() * (7.0 / 6)));
    _fontTitle = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * (5.0 / 3)));
    _fontPlainSmall = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * (5.0 / 6)));
    _fontPlainSmallItalic = _fontPlainText.deriveFont(Font.ITALIC, (int)(_fontPlainText.getSize2D() * (5.0 / 6)));
  }

  @Override
	public void paint(Graphics g)
  {
    // Kept in a field so the drawing helpers can reach the screen graphics without taking a
    // parameter.
    _g2 = (Graphics2D) g;
    _g2.setFont(_fontPlainText);
    _g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    _g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // Fills the whole component white before drawing, then sets black for the text and rules.
    _g2.setColor(Color.white);
    _g2.fillRect(0, 0, this.getSize().width, this.getSize().height);
    _g2.setColor(Color.black);
    
    paintContent(0, 0, this.getWidth(), this.getHeight());
  }

  int _widthReq = 0;
  int _widthTarget = 0;
  int widthChoice = 0;
  int _widthAnswer = 0;
  double _textWidthScale = 1.0;
  
  /**
   * Entry point for both devices. The return value comes unchanged from paintContent_01: true when
   * all content fitted, false when a printer page ended early.
   */
  public boolean paintContent(int x, int y, int width, int height)
  {
    return paintContent_01( x, y, width, height);  
  }


  public boolean paintContent_01(int x, int y, int width, int height)
  {
    // The integer division happens before the result is widened to double, so the scale is the
    // average width of an "x" rounded down. For example, 73 px for ten x gives 7.0. The statistics
    // columns are sized in multiples of it.
    _textWidthScale = (getTextWidth("xxxxxxxxxx") / 10);
    _yHeight = height;  //To test for end of page remember page height
    _xWidth  = width;
    // Fixed margins: the table starts 10 px from the left and the first baseline sits 30 px from
    // the top.
    _xOff = 10;
    _yOff = 30;
    _x = _xOff;
    _y = _yOff;
    int xMax = _xOff;
    _xColumn = new int[1];
    _xColumn[0] = _xOff;
    // The line counter restarts on every call while _endLine keeps its value from the previous
    // page, which is how earlier lines get skipped.
    _ixLine = 0;
    DocumentDescriptor dd = _doc.getDescriptor();
    PersonDescriptor pd = _doc.getPersonDescriptor();
    int row = 0;
    int yStart = 0;    
    try
    {
      // The title and its double rule appear only on screen; printed pages start directly with the
      // section header.
      if (!_isPrinterDevice)
      {
        drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0001"), _fontTitle, 0, LeftAlign);       //$NON-NLS-1$
        _y += 5;
        drawLine(3, _y,                       _xWidth - 6, _y);
        drawLine(3, _y+2,                       _xWidth - 6, _y+2);
        _y += 3;
        newLine(0);
      }
      
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0002"), _fontHeader, 0, LeftAlign);                   //$NON-NLS-1$
      newLine(0);        
      //Setup column offsets for some results
      _xColumn = new int[5];
      // Fixed pixel columns for the label/value pairs. With LeftAlign | 2, the name is
      // right-aligned to end at 180 and the ID to end at 380.
      _xColumn[0] = _xOff;
      _xColumn[1] = 180;
      _xColumn[2] = 200;
      _xColumn[3] = 380;
      _xColumn[4] = 400;
      xMax = Math.max(xMax, _xColumn[4]);
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0003"),            _fontPlainText, 0, LeftAlign);           //$NON-NLS-1$
      drawString(pd.getLastName(),                          _fontBoldText, 0, LeftAlign | 2);
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0004"),                _fontPlainText, 2, LeftAlign);           //$NON-NLS-1$
      drawString(pd.getId(),                                _fontBoldText, 2, LeftAlign | 2);
      newLine(0);
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0005"),           _fontPlainText, 0, LeftAlign);            //$NON-NLS-1$
      drawString(pd.getFirstName(),                         _fontBoldText, 0, LeftAlign | 2);
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0006"),             _fontPlainText, 2, LeftAlign);            //$NON-NLS-1$
      drawString(Util.dateFormat.format(pd.getBirthdate()), _fontBoldText, 2, LeftAlign | 2);

      newLine(0);
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0033"), _fontPlainText, 0, LeftAlign);                //$NON-NLS-1$
      drawString(Util.dateTimeFormat.format(dd.getCreationdate()), _fontBoldText, 0, LeftAlign | 2);

      // Double rule across the width, 3 px in from each side, under the person data; the extra 7
      // px keep the next line clear of it.
      _y += 5;
      drawLine(3, _y,                 _xWidth - 6, _y);
      drawLine(3, _y + 2,             _xWidth - 6, _y + 2);
      _y += 7;

      //Setup start and end time of test
      newLine(0);
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0007"),          _fontPlainText, 0, LeftAlign);              //$NON-NLS-1$
      drawString(Util.dateTimeFormat.format(_doc.getStartDate()),                       _fontBoldText, 0, LeftAlign | 2);
      drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0008"),          _fontPlainText, 2, LeftAlign);              //$NON-NLS-1$
      drawString(Util.dateTimeFormat.format(_doc.getEndDate()),                        _fontBoldText, 2, LeftAlign | 2);
      newLine(0);
      
      //==========================================================
      // Statistics
      //==========================================================
      _xColumn = new int[40];
      // Each width is a character count times _textWidthScale. With a scale of 7, column 1 sits at
      // 10 + 210 = 220 and column 2 at 290. The table uses entries 0 to 19, and the entries after
      // 26 stay 0.
      _xColumn[0] = _xOff;
      _xColumn[1] = _xColumn[0] + (int) (30*_textWidthScale);
      _xColumn[2] = _xColumn[1] + (int) (10*_textWidthScale);
      _xColumn[3] = _xColumn[2] + (int) (10*_textWidthScale);
      _xColumn[4] = _xColumn[3] + (int) (10*_textWidthScale);
      
      _xColumn[5] = _xColumn[4] + (int) (13*_textWidthScale);
      _xColumn[6] = _xColumn[5] + (int) (13*_textWidthScale);
      _xColumn[7] = _xColumn[6] + (int) (13*_textWidthScale);
      _xColumn[8] = _xColumn[7] + (int) (13*_textWidthScale);
      
      _xColumn[9] = _xColumn[8] + (int) (20*_textWidthScale);
      _xColumn[10]= _xColumn[9] + (int) (24*_textWidthScale);
      _xColumn[11]= _xColumn[10]+ (int) (24*_textWidthScale);
      _xColumn[12]= _xColumn[11]+ (int) (23*_textWidthScale);
      _xColumn[13]= _xColumn[12]+ (int) (23*_textWidthScale);
      _xColumn[14]= _xColumn[13]+ (int) (23*_textWidthScale);
      _xColumn[15]= _xColumn[14]+ (int) (23*_textWidthScale);
      
      _xColumn[16]= _xColumn[15]+ (int) (20*_textWidthScale);
      _xColumn[17]= _xColumn[16]+ (int) (20*_textWidthScale); 
      _xColumn[18]= _xColumn[17]+ (int) (20*_textWidthScale);
      _xColumn[19]= _xColumn[18]+ (int) (20*_textWidthScale);
      _xColumn[20]= _xColumn[19]+ (int) (20*_textWidthScale);

      _xColumn[21]= _xColumn[20]+ (int) (20*_textWidthScale);
      
      _xColumn[22]= _xColumn[21]+ (int) (10*_textWidthScale);
      _xColumn[23]= _xColumn[22]+ (int) (10*_textWidthScale);
      _xColumn[24]= _xColumn[23]+ (int) (10*_textWidthScale);
      _xColumn[25]= _xColumn[24]+ (int) (10*_textWidthScale);
      _xColumn[26]= _xColumn[25]+ (int) (10*_textWidthScale);
      // The preferred screen width is based on column 20, the right edge of the last drawn column.
      xMax = Math.max(xMax, _xColumn[20]);
      
      // Remembers the table's top y so the catch block can draw the vertical rules from there.
      yStart = drawStatsHeader( );

      //==========================================================
      // Statistics for exercises
      //==========================================================
      int ix = 0;
      // Formats the durations as hours:minutes:seconds with no leading zero on the hour.
      SimpleDateFormat df = new SimpleDateFormat ("H':'mm':'ss", Locale.GERMANY); 
      // Both lists are cloned, so addAll extends only the local copy and not the list returned by
      // getStatistics_Vol_1. Band 1 rows come first, then band 4.
      ArrayList <ApjTrainingsProtocolDocument.Statistics> statsList = (ArrayList <ApjTrainingsProtocolDocument.Statistics>)_doc.getStatistics_Vol_1().clone();
      statsList.addAll((ArrayList <ApjTrainingsProtocolDocument.Statistics>)_doc.getStatistics_Vol_4().clone());
      for (ApjTrainingsProtocolDocument.Statistics stat : statsList){
        // True only for the first row reached on a page that follows a break inside the table; the
        // flag is cleared right after, so the header repeats once per page.
        if (_isPrinterDevice && (_ixLine >= _endLine) && _isEndingInResults){
          //First line on the new page: repeat the header and compensate for the lines counted by drawStatsHeader()
          yStart = drawStatsHeader();
          // drawStatsHeader calls newLine three times. Subtracting three keeps _ixLine equal to
          // the count the earlier pages produced, so later rows still line up with _endLine.
          _ixLine -= 3;
          _isEndingInResults = false;
        }
        ix = 0;
        String name = "???"; //$NON-NLS-1$
        boolean isComplete = false;

        //----------------------------------------------------------------------
        if (stat.getBand() == 1) {
          // Band 1 maps the numeric type to an enum. The None value marks a summary row, which
          // gets a combined label and isComplete set to true.
          ApjExercise_Vol_1.ExerciseType_Vol_1 type = ApjExercise_Vol_1.ExerciseType_Vol_1.convert(stat.getExerciseType());
          if (type != ApjExercise_Vol_1.ExerciseType_Vol_1.EET_00_None) {
            name = type.getName();
          }
          else{
            name = Messages.getString("ApjTrainingsProtocolDocumentPanel.0009") + " " + Messages.getString("ApjTrainingsProtocolDocumentPanel.0030"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            isComplete = true;
          }
        } 
        //----------------------------------------------------------------------
        else if (stat.getBand() == 4) {
          int type = stat.getExerciseType();
          // In band 4 a type of 0 marks the summary row. Any other value is shown as a prefix
          // message plus the type name.
          if (type != 0) {
            name = Messages.getString("ApjTrainingsProtocolDocumentPanel.0031") + ApjExercise_Vol_4.getTypeName(stat.getExerciseType()); //$NON-NLS-1$ //$NON-NLS-2$
          }
          else{
            name = Messages.getString("ApjTrainingsProtocolDocumentPanel.0009") + " " + Messages.getString("ApjTrainingsProtocolDocumentPanel.0032"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            isComplete = true;
          }
        } 
        //----------------------------------------------------------------------
        else {
          // For any other band the name stays "???" and the row is still drawn.
          assert(false);
        }
        //----------------------------------------------------------------------
        String sStartDate = ""; //$NON-NLS-1$
        String sEndDate = ""; //$NON-NLS-1$
        int nbDays = stat.getNbDays();
        String timeTestedPerDay = ""; //$NON-NLS-1$
        try{
          // Start and end dates are formatted only when the statistic has results; otherwise the
          // cells stay empty.
          sStartDate          = (stat.getNbResults() != 0)        ? Util.dateTimeFormat.format(stat.getStartDate().getTime())                                    : ""; //$NON-NLS-1$
          sEndDate            = (stat.getNbResults() != 0)        ? Util.dateTimeFormat.format(stat.getEndDate().getTime())                                      : ""; //$NON-NLS-1$
          // Divides the total tested time by the day count, for example 7,200,000 ms over 4 days
          // gives 1,800,000 ms. Zero days yields 0. Any exception is printed and leaves the
          // strings empty.
          timeTestedPerDay    = df.format(Util.getRelTimeFromMillis((nbDays != 0)            ? (long) (stat.getTotalTimeTestedInMillis()   / (double) nbDays)       : 0));
        }
        catch(Exception e){
          e.printStackTrace();
        }
        //Now draw all data into the table
        if (isComplete){
          // Summary rows get an extra blank line above and a bold label to set them apart.
          newLine(0);
          drawString(name,                                                                             _fontBoldText,           ix++, LeftAlign, true);
        }
        else{
          drawString(name,                                                                             _fontPlainText,           ix++, LeftAlign, true);
        }
        // From here on, each cell is right-aligned to the next column boundary and pulled in by
        // half the line height.
        drawString(""+stat.getNbTrainedExercises(),                                                    _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        drawString(""+stat.getNbSolvedExercises(),                                                     _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        
        drawString(""+stat.getNbTrainedTasks(),                                                        _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        drawString(""+stat.getNbSolvedTasks(),                                                         _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        
        // Average tasks per exercise with no decimals; for example 25 tasks over 4 exercises gives
        // 6.25, shown as "6". A zero divisor shows "0".
        drawString(String.format("%.0f", (stat.getNbTrainedExercises()            != 0) ? (stat.getNbTrainedTasks()  / (double)stat.getNbTrainedExercises()) : (double)0),                      _fontPlainText,           ix++, LeftAlign | RightAlign, true);  //$NON-NLS-1$  //$NON-NLS-2$
        drawString(String.format("%.0f", (stat.getNbSolvedExercises()             != 0) ? (stat.getNbSolvedTasks()   / (double)stat.getNbSolvedExercises()) : (double)0),                      _fontPlainText,           ix++, LeftAlign | RightAlign, true);  //$NON-NLS-1$  //$NON-NLS-2$
        
        drawString(df.format(Util.getRelTimeFromMillis(stat.getTotalTimeTestedInMillis())),            _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        // Average time per trained exercise: the total milliseconds are divided by the exercise
        // count, with 0 when no exercise was trained.
        drawString(df.format(Util.getRelTimeFromMillis((stat.getNbTrainedExercises() != 0) ? (long) (stat.getTotalTimeTestedInMillis() / (double) stat.getNbTrainedExercises()) : 0)), _fontPlainText, ix++, LeftAlign | RightAlign, true);
        
        drawString(sStartDate,                                                                         _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        drawString(sEndDate,                                                                           _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        drawString(String.valueOf(nbDays),                                                             _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        drawString(timeTestedPerDay,                                                                   _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        // Exercises per day to one decimal, for example 7 over 3 days gives "2.3".
        drawString(String.format("%.1f", (nbDays != 0) ? (stat.getNbTrainedExercises()  /(double)nbDays) : (double)0),      _fontPlainText,           ix++, LeftAlign | RightAlign, true); //$NON-NLS-1$
        // Mean answer time per result with the half-up rounding of String.format, for example
        // 12,345 ms over 10 results gives "1235 ms".
        drawString(String.format("%.0f ms", (stat.getNbResults() != 0) ? (stat.getTotalAnswerTimeInMillis() / (double) stat.getNbResults()) : 0.0),  _fontPlainText,           ix++, LeftAlign | RightAlign, true);  //$NON-NLS-1$  //$NON-NLS-2$
        drawString(""+stat.getNbHelpUsed(),                                             _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        // Help uses divided by the result count to two decimals; when no task was trained the cell
        // shows 0.00.
        drawString(String.format("%.2f", (stat.getNbTrainedTasks()  != 0) ? (stat.getNbHelpUsed()        / (double)stat.getNbResults()) : (double)0),  _fontPlainText,           ix++, LeftAlign | RightAlign, true);  //$NON-NLS-1$  //$NON-NLS-2$
        drawString(""+stat.getNbRepetitions(),                                          _fontPlainText,           ix++, LeftAlign | RightAlign, true);
        drawString(String.format("%.2f", (stat.getNbTrainedTasks()  != 0) ? (stat.getNbRepetitions()   / (double)stat.getNbResults()) : (double)0),  _fontPlainText,           ix++, LeftAlign | RightAlign, true);  //$NON-NLS-1$  //$NON-NLS-2$
        
        // Records how many columns the last row filled (19), so the catch block knows how far the
        // closing border extends.
        row = ix;
        // Passes docPart 1 so that a page break here marks the break as inside the results, which
        // makes the next page repeat the table header.
        newLine(1);
      }

    }
    catch(EndOfPageException e){
      //try to close the table border
      drawLine(_xColumn[0],             _y - this.getTextHeight() + (_yLineSpace/2), _xColumn[row],             _y - this.getTextHeight() + (_yLineSpace/2));
      // Closes the table on the broken page with a bottom rule from column 0 to column row.
      // Vertical rules run from yStart down at every boundary up to row except index 1. If the
      // break came before any row, row is 0 and only column 0 gets a rule.
      for (int i=0; i<=row; i++){
        if (i != 1){
          drawLine(_xColumn[i],             yStart - this.getTextHeight() + (_yLineSpace/2), _xColumn[i],             _y - this.getTextHeight() + (_yLineSpace/2));
        }
      }
      // False tells the caller that another page is needed; _endLine already holds the line to
      // resume from.
      return false;
    }
    
    // On screen the component asks for a size that fits the drawn content plus a 20 px margin, and
    // revalidate lets an enclosing container pick up the new size.
    if (!_isPrinterDevice)
    {
      Dimension dim = new Dimension(xMax+20, _y + 20);
      setPreferredSize(dim);
      revalidate();
    }
    return true;
  }//public void paintContent_01(int x, int y, int width, int height)
  
  /**
   * Draw statistics area header on current page. This draws the header title, the column titles
   * and a line below them. Will throw End of Page exception by itself.
   * It returns the starting y position of the statistics table, which is needed to close the table
   * at the end of page or data.
   * 
   * @return  Original y position of header, which is the starting border of this table
   * @throws EndOfPageException 
   */
  private int drawStatsHeader() throws EndOfPageException{
    // The newLine calls in this method, including the one before the title, count as the three
    // lines the caller subtracts when it repeats the header.
    newLine(0);
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0010"), _fontHeader, 0, LeftAlign);                                   //$NON-NLS-1$
    newLine(0);
    
    //Draw statistics header
    int row = 0;
    // Captured at the baseline of the column-title row, below the section title, so the vertical
    // rules start at the titles and not at the heading.
    int yStart = _y;
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0011"),  _fontBoldText, row++, LeftAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0012"),  _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0013"),    _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0014"),   _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0015"),              _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0016"),                  _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0017"),                  _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0018"),                _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0019"),              _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0020"),                _fontBoldText, row++, LeftAlign, true, 45);               //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0021"),                      _fontBoldText, row++, LeftAlign, true, 45);               //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0022"),                      _fontBoldText, row++, LeftAlign, true, 45);               //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0023"),                            _fontBoldText, row++, LeftAlign, true, 45);               //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0024"),             _fontBoldText, row++, LeftAlign, true, 45);               //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0025"),                 _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0026"),               _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0027"),_fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0028"),            _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    drawString(Messages.getString("ApjTrainingsProtocolDocumentPanel.0029"),        _fontBoldText, row++, LeftAlign | RightAlign, true, 45);           //$NON-NLS-1$
    
    // Uses the same y formula as the closing rule in paintContent_01 and spans column 0 to column
    // 19, matching the 19 titles just drawn.
    drawLine(_xColumn[0],             _y - this.getTextHeight() + (_yLineSpace/2), _xColumn[row],             _y - this.getTextHeight() + (_yLineSpace/2));
    newLine(0);
    
    return yStart;
  }
  
  /**
   * Only the printer path can throw; on screen the whole document is always laid out, however
   * long.
   */
  void checkSpaceForLines(int nbLines, int docPart) throws EndOfPageException{
    // For example, with _y = 700, a text height of 15, a gap of 5 and a page height of 715, one
    // more line needs 700 + 20 = 720 > 715, so the page ends.
    if (_isPrinterDevice && ((_y + (nbLines) * (this.getTextHeight() + _yLineSpace)) > _yHeight)) {
      // The current line becomes the first line drawn on the next page.
      _endLine = _ixLine;
      _isEndingInResults = (docPart == 1);  //Remember whether the page ended in document part 1
      throw new EndOfPageException();
    }
  }

  /**
   * Convenience overload with no offset: the text touches the column edge exactly.
   */
  private int drawString(String text, Font font, int ixColumn, int align)
  {
    return drawString(text, font, ixColumn, align, false, 0);
  }

  private int drawString(String text, Font font, int ixColumn, int align, boolean doDrawAlignmentWithOffset)
  {
    return drawString(text, font, ixColumn, align, doDrawAlignmentWithOffset, 0);
  }
  /**
   * Text is placed only when the line is at or after _endLine, and the method returns the x where
   * the text ends. A skipped line returns 0 and changes nothing.
   */
  private int drawString(String text, Font font, int ixColumn, int align, boolean doDrawAlignmentWithOffset, int rotationAngle){
    if (_ixLine >= _endLine) {
      //======================================================================
      // Lines before the end of the previous page are skipped
      //======================================================================

      int border = 0;

      if (_isPrinterDevice) //Printer device
      {
        // Keeps the page's font family and takes only the style and size from the requested font.
        _p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font.getSize());
        // The offset is half the line height. With a 15 px font it is 7, which shifts left-aligned
        // text right and right-aligned text left by 7 px.
        if (doDrawAlignmentWithOffset) border = (Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight() / 2);
      }
      else //Default "screen" drawer device
      {
        _g2.setFont(font);
        if (doDrawAlignmentWithOffset) border = _g2.getFontMetrics().getHeight() / 2;
      }

      int width = 0;
      int ixCol = ixColumn;
      if (_isPrinterDevice) //Printer device
      {
        width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
      }
      else //Default "screen" drawer device
      {
        width = _g2.getFontMetrics().stringWidth(text);
      }

      int x = 0;

      // Centers within column ixCol. For a column from 100 to 200 and text 40 px wide, width
      // becomes 40 + 30 = 70 and x = 200 - 70 = 130, so the text occupies 130 to 170.
      if (align == CenterAlign) {
        width += (_xColumn[ixCol + 1] - _xColumn[ixCol] - width) / 2;
        ixCol++;
        x = _xColumn[ixCol] - width;
      }
      // Right-aligns against the next boundary. For a 40 px text, a border of 7 and a next
      // boundary at 290, x = 290 - 47 = 243.
      if (align == RightAlign) {
        width += border;
        ixCol++;
        x = _xColumn[ixCol] - width;
      }
      if (align == LeftAlign) {
        x = _xColumn[ixCol] + border;
      }

      int y = _y;

      if (_isPrinterDevice) //Printer device
      {
        _p.movePen(x, y);
        _p.printString(text);
      }
      else //Default "screen" drawer device
      {
        _g2.drawString(text, x, y);
      }
      // For right-aligned text this equals the column boundary, because width already includes the
      // border.
      return x + width;
    }
    return 0;
  }

  private void newLine(int docPart) throws EndOfPageException
  {
    // The cursor moves only on drawn lines, so skipped earlier lines do not consume space on the
    // current page.
    if(_ixLine >= _endLine){
      _x = _xOff;
      int size = 0;
      if (_isPrinterDevice) //Printer device
      {
        size = _p.getActualFont().getSize();
      }
      else { //Default "screen" drawer device
        size = _g2.getFont().getSize();
      }
      // Advances by the font's point size plus the gap, for example 12 + 5 = 17. On screen the
      // size comes from whichever font drawString set last.
      _y += size + _yLineSpace;
    }
    // The counter advances even for skipped lines, which keeps the logical numbering the same on
    // every pass.
    _ixLine++;
    // Runs after the cursor moves, so it tests whether one more line below the new position still
    // fits.
    checkSpaceForLines(1, docPart);
  }

  /**
   * Full line height of the device's current font. The printer path measures through the default
   * Toolkit, because the Page font has no Graphics attached.
   */
  int getTextHeight()
  {
    if (_isPrinterDevice) { //Printer device
      return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight();
    }
    else { //Default "screen" drawer device
      return _g2.getFontMetrics().getHeight();
    }
  }

  int getTextWidth(String text){
    // This only rebuilds the derived fonts from the plain font; the width is measured with the
    // font currently active on _g2 or _p.
    this.setFont(_fontPlainText);
    if (_isPrinterDevice) { //Printer device
      return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
    }
    else { //Default "screen" drawer device
      return _g2.getFontMetrics().stringWidth(text);
    }
  }

    
    void drawLine( int x1, int y1, int x2, int y2){
        if (_isPrinterDevice) { //Printer device
            // On the printer the rule is skipped for lines before _endLine. It is shifted down by
            // text height minus the gap, and its second point is passed as an x and y difference
            // from the first.
            if (_ixLine >= _endLine)_p.layoutLine( x1, (y1 + getTextHeight()-_yLineSpace), x2 - x1, y2 - y1);
        } else { //Default "screen" drawer device
            _g2.drawLine( x1, y1, x2, y2);
        }
        
    }
  
  /**
   * Draws "label:" in column startColumn and the value, with a space and suffix when the suffix is
   * non-empty, right-aligned to end at _xColumn[startColumn + 2]. The suffix must not be null.
   */
  void drawSetupParameter( String label, String suffix, String value, int startColumn)
  {
    String display = value;
    drawString( label + ":",                                                        _fontPlainText, startColumn,     LeftAlign    ); //$NON-NLS-1$
    drawString( display + ((suffix.length() > 0) ? " " : "") + suffix,              _fontBoldText,  startColumn + 1, LeftAlign | RightAlign ); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
    /**
     * Print setup parameter with a yes/no string for the boolean value
     */
  void drawSetupParameter( String label, String suffix, boolean value, int startColumn)
  {
    // The boolean becomes one of two message strings and then goes through the string variant.
    String display = value ? Messages.getString("ApjResultDocumentPanel.0076") : Messages.getString("ApjResultDocumentPanel.0077"); //$NON-NLS-1$ //$NON-NLS-2$
    drawSetupParameter(label, suffix, display, startColumn);
  }
  
  /**
   * Print setup parameter label with an empty value; the lists and the tag are not evaluated
   * 
   * @param label Name of parameter in report
   * @param displayList List of strings to display
   * @param tag Tag of parameter in current setup
   * @param valueList List of tags
   * @param startColumn Offset for drawn parameter values
   */
  void drawSetupParameter( String label, String[] displayList, String tag, String[] valueList, int startColumn)
  {
    String display = " ";
    drawString( label + ":",                                          _fontPlainText, startColumn,     LeftAlign    ); //$NON-NLS-1$
    // The placeholder blank is drawn right-aligned to _xColumn[startColumn + 2] like a real value,
    // so the label keeps the same layout.
    drawString( display,                 _fontBoldText,  startColumn + 1, LeftAlign | RightAlign );
  }

}
