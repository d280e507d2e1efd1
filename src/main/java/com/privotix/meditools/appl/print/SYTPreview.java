/*
 * Builds a multi-page printout of a test record from its XML document, as a java.awt.print Book,
 * and hands it to the printer dialog. initBook rebuilds the whole Book in a fixed order: the
 * result pages, then a page with the summary text pane, then a page with the analysis and trend
 * charts. Page format and font size are loaded lazily from saved settings, and any change to them
 * rebuilds the Book. The Pageable methods all delegate to the Book, so print jobs and previews see
 * whatever the last rebuild produced.
 */
package com.privotix.meditools.appl.print;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.SYTXSLViewer;
import com.privotix.meditools.appl.rxappl.SYTAnalysisPanel;
import com.privotix.meditools.appl.rxappl.SYTSummaryPanel;
import com.privotix.meditools.appl.rxappl.SYTTrendPanel;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Hashtable;

import javax.swing.JTextPane;

public class SYTPreview implements Previewable
{
  /**
   * Formatted patient name, computed once in the constructor and repeated in the running header of
   * every page after the first.
   */
  private String  patient_ = "";
  private SYTXSLViewer  viewer_ = null;
  private SYTXMLDocument  doc_ = null;

  /**
   * Null until the first getBook or a setter triggers initBook; each rebuild replaces it with a
   * fresh Book.
   */
  private Book  book_ = null;
  private PageFormat  format_ = null;
  /**
   * -1 marks "not yet loaded"; getFontSize reads the stored property on first use.
   */
  private float  fontsize_ = -1;
  /**
   * The three optional tables may all be null (the two-argument constructor passes null); their
   * values are read by position in appendGraphicsPage, so curve i, trend curve i and document i
   * belong together.
   */
  private Hashtable  additionalCurves_ = null;
  private Hashtable  additionalTrendCurves_ = null;
  private Hashtable  additionalCurveDocs_ = null;

  public SYTPreview( SYTXSLViewer viewer, SYTXMLDocument doc )
  {
    this( viewer, doc, null, null, null );
  }

  public SYTPreview( SYTXSLViewer viewer, SYTXMLDocument doc, Hashtable additCurves, Hashtable additTrendCurves,
                     Hashtable additCurveDocs )
  {
    viewer_  = viewer;
    doc_     = doc;

    // doc is dereferenced here, so it must not be null.
    patient_ = MTUtil.formatPatientNameFromPD( doc.getPersonDescriptor() );
    additionalCurves_ = additCurves;
    additionalTrendCurves_ = additTrendCurves;
    additionalCurveDocs_ = additCurveDocs;
  }

  // Interface "Previewable" implementation
  public void setPageFormat(PageFormat pageFormat)
  {
    format_ = pageFormat;
    // Persisted under the "SYT" key so initFormat can reload the same format next time; the Book
    // is rebuilt because page breaks depend on the printable height.
    MTUtil.savePageFormat( pageFormat, "SYT" );
    initBook();
  }

  public void setShowForm(boolean showForm)
  {
  }

  public void setPicturesPerPage( int number )
  {
  }

  public int getPicturesPerPage()
  {
    return 0;  // default
  }

  public void setFontSize(float fontSize)
  {
    fontsize_ = fontSize;
    // Stored as a truncated int, so 10.7 is saved as "10" while fontsize_ keeps 10.7 until the
    // next load.
    ApplProperties.setProperty( "PageFormat.SYT.fontsize", String.valueOf((int)fontSize) );
    initBook();
  }

  public float getFontSize()
  {
    // The -1 sentinel means the stored size is read only once per instance, unless setFontSize
    // sets it first.
    if ( fontsize_ == -1 )
      initFontSize();
    return fontsize_;
  }

  private void initFontSize()
  {
    String fs = ApplProperties.getProperty( "PageFormat.SYT.fontsize" );
    // The default of 10 stays in place when the property is missing or not an integer, because the
    // parse failure is only printed.
    fontsize_ = 10.0f;
    try {
      fontsize_ = Integer.parseInt( fs );
    }
    catch( Exception ex ) {
      ex.printStackTrace();
    }
  }

  public boolean printRequest() throws java.awt.print.PrinterException
  {
    PrinterJob pj = PrinterJob.getPrinterJob();
    pj.setPageable( this );
    // printDialog returns false when the user cancels, so nothing is printed and false is
    // returned; a failing print throws PrinterException to the caller.
    boolean doPrint = pj.printDialog();
    if ( doPrint )
      pj.print();
    return doPrint;
  }

  public void pageSetup()
  {
    PrinterJob  printerJob = PrinterJob.getPrinterJob();
    // getFormat is called first so format_ is loaded; a cancelled dialog hands back the same
    // format, the equals check matches, and neither saving nor rebuilding happens.
    PageFormat  pf = printerJob.pageDialog( getFormat() );
    if ( pf.equals( format_ ) )
      return;
    setPageFormat( pf );
  }

  // Interface "Pageable" implementation
  public int getNumberOfPages()
  {
    // Like the two methods below, this builds the Book on first use, so the page count reflects
    // the current font size and format.
    return getBook().getNumberOfPages();
  }

  public PageFormat getPageFormat( int pageIndex )
  {
    return getBook().getPageFormat( pageIndex );
  }

  public Printable getPrintable( int pageIndex )
  {
    return getBook().getPrintable( pageIndex );
  }

  private Book getBook()
  {
    if ( book_ == null )
      initBook();
    return book_;
  }

  private PageFormat getFormat()
  {
    if ( format_ == null )
      initFormat();
    return format_;
  }

  private void initFormat()
  {
    format_ = MTUtil.loadPageFormat( "SYT" );
  }

  private void initBook()
  {
    book_ = new Book();
    // The order matters: the running header numbers each page as the Book's current page count
    // plus one, so the result pages must come first.
    appendDocumentPages( book_ );
    appendSummaryPanel( book_ );
    appendGraphicsPage( book_ );
  }

  private void appendDocumentPages( Book book )
  {
    // All sizes scale with the chosen font size; at size 10 the header is 18, small text 8, result
    // rows 12 and table headings 14.
    int  headerHeight = (int)(getFontSize() * 1.8);
    int  fontsize     = (int)(getFontSize());
    int  footerHeight = 11;
    int  fontsize08   = (int)(fontsize*0.8);
    int  fontsize12   = (int)(fontsize*1.2);
    int  fontsize14   = (int)(fontsize*1.4);

    ElementNode    setup     = doc_.getSetup();
    ElementNode    header    = doc_.getHeader();
    SYTXMLDocument.Result[]  results = doc_.getResultList();

    // The first page carries a large centered title instead of the running header that later pages
    // get.
    Page  p = new Page( getFormat() );
    int  width = (int)p.getWidth();

    // Titel
    p.setFont( "Arial", Font.PLAIN, (int)(fontsize*1.8) );
    p.movePen( 0, 0 );
    p.layoutString( Messages.getString("SYTPreview.0000") + " 2.2 " + Messages.getString("SYTPreview.0001"), width, "center", false, 0 );  //$NON-NLS-1$ //$NON-NLS-2$
    p.newLine();
    // Leaves a 25-unit gap under the title before the separator line.
    p.newLine( 25 );
    p.layoutHorizontalLine( 0, p._pen.y, width );
    p.newLine( 5 );

    // Befund, Anamnese
    p.printString( Messages.getString("SYTPreview.0002"), Font.BOLD, fontsize12 );
    p.newLine();
    p.newLine( 2 );

    p.setStyle( Font.PLAIN, fontsize );
    p.setTableInset( 2, 0 );

    // Each call lays out two label/value pairs in one row and advances the pen by 1.4 times the
    // font size.
    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0003")+":", header.getAttribute("surname"),        Messages.getString("SYTPreview.0004")+":", header.getAttribute("patientid")   );  //$NON-NLS-1$ //$NON-NLS-2$
    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0005")+":", header.getAttribute("christianname"),  Messages.getString("SYTPreview.0006")+":", header.getAttribute("birthdate")      );  //$NON-NLS-1$ //$NON-NLS-2$
    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0007")+":", header.getAttribute("creationdate"),   "",                                   ""                            );  //$NON-NLS-1$

    // Testparameter
    p.newLine();
    p.layoutHorizontalLine( 0, p._pen.y, width );
    p.newLine( 5 );
    p.printString( Messages.getString("SYTPreview.0008"), Font.BOLD, fontsize12 );  //$NON-NLS-1$
    p.newLine();
    p.newLine( 2 );

    p.setStyle( Font.PLAIN, fontsize );

    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0009")+":", setup.getAttribute("okLed"),            Messages.getString("SYTPreview.0010")+":", setup.getAttribute("starttakt") + " " + Messages.getString("SYTPreview.0011") );  //$NON-NLS-1$ //$NON-NLS-2$
    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0012")+":", setup.getAttribute("visuell"),            Messages.getString("SYTPreview.0013")+":", setup.getAttribute("erforderlicheTrefferzahl")                                     );  //$NON-NLS-1$ //$NON-NLS-2$
    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0014")+":", setup.getAttribute("audio"),            Messages.getString("SYTPreview.0015")+":", setup.getAttribute("testdauer") + " " + Messages.getString("SYTPreview.0016") );  //$NON-NLS-1$ //$NON-NLS-2$
    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0017")+":", setup.getAttribute("stereo"),            Messages.getString("SYTPreview.0018")+":", setup.getAttribute("taktsprung") + " " + Messages.getString("SYTPreview.0019") );  //$NON-NLS-1$ //$NON-NLS-2$
    layoutParameter( p, width, fontsize, Messages.getString("SYTPreview.0020")+":", setup.getAttribute("sprache"),            Messages.getString("SYTPreview.0021")+":", setup.getAttribute("lautstaerke") + " " + Messages.getString("SYTPreview.0022") );  //$NON-NLS-1$ //$NON-NLS-2$

    // Testergebnisse
    p.newLine();
    p.layoutHorizontalLine( 0, p._pen.y, width );
    p.newLine( 5 );
    p.printString( Messages.getString("SYTPreview.0023"), Font.BOLD, fontsize14 );  //$NON-NLS-1$
    p.newLine();
    p.newLine( 2 );

    p.setStyle( Font.BOLD, fontsize );
    p.setTableInset( 8, 0 );
    // The column fractions add up to 1.0 of a table that is 80% of the page width, and they match
    // the widths used in layoutResult so headings line up with the values.
    p.layoutIndentedRow( p._pen.x, p._pen.y, (int)(width*0.8),
             new double[] {0.125,0.125,0.225,0.075,0.075,0.175,0.2   },
             new Object[]{ new String[]{Messages.getString("SYTPreview.0024"),"right" },new String[]{Messages.getString("SYTPreview.0025"),"right" },new String[]{Messages.getString("SYTPreview.0026"),"center"},new String[]{Messages.getString("SYTPreview.0027"),"center"},new String[]{Messages.getString("SYTPreview.0028"),"center"},new String[]{Messages.getString("SYTPreview.0029"),"right" },new String[]{Messages.getString("SYTPreview.0030"),"center"} }, //$NON-NLS-1$ //$NON-NLS-2$
             fontsize14 );
    p.newLine( fontsize14 );

    p.setStyle( Font.PLAIN, fontsize08 );
    p.setTableInset( 8, 0 );

    for ( int i = 0; i < results.length; ++i )
    {
      // The height of a result row is reserved for the next row, e.g. 12 at font size
      // 10.
      if ( p._pen.y + fontsize12 > p.getHeight() - footerHeight )
      {
        // Fuss
        p.movePen( 0, p.getHeight() - footerHeight );
        // Once the footer is drawn, the page is appended and a new one is started with the running
        // header, pen at headerHeight and the small result style restored. For example, with a
        // page height of 770, a break happens once the pen passes 747.
        p.setStyle( Font.PLAIN, 8 );
        p.setColor( Color.black );
        p.setTableInset( 0, 0 );
        p.layoutString( "© Example Devices Ltd, Sample Road 1, D-00000 Sampletown, "+Messages.getString("SYTPreview.0031")+": +49 "+"(0)0000 - 0 00 00-0"+", "+Messages.getString("SYTPreview.0032")+": +49 "+"(0)0000 - 0 00 00-22", width, "center", false, 11 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Neue Seite
        book.append( p, getFormat() );
        p = new Page( getFormat() );
        // The page count is taken after the previous page was appended, so count plus one is the
        // new page's number.
        layoutHeader( p, book.getNumberOfPages()+1, width );
        p.movePen( 0, headerHeight );
        p.setStyle( Font.PLAIN, fontsize08 );
        p.setTableInset( 8, 0 );
      }
      // Rows of this kind are drawn as a centered bold separator showing their value; they advance
      // 14 at size 10, two more than the 12 that the page-break check reserves.
      if ( results[i].art.equalsIgnoreCase("taktsprung") )
      {
        p.setStyle( Font.BOLD, fontsize08 );
        p.setColor( Color.black );
        p.layoutString( "--------------------- "+Messages.getString("SYTPreview.0033")+": "+results[i].wert+Messages.getString("SYTPreview.0034")+" ---------------------", (int)(width*0.8), "center", false, 0 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        p.setStyle( Font.PLAIN, fontsize08 );
        p.newLine( fontsize14 );
      }
      else
      {
        layoutResult( p, (int)(width*0.8), fontsize, results[i] );
      }
    }

    // Fuss
    p.movePen( 0, p.getHeight() - footerHeight );
    p.setStyle( Font.PLAIN, 8 );
    p.setColor( Color.black );
    p.setTableInset( 0, 0 );
    p.layoutString( "© Example Devices Ltd, Sample Road 1, D-00000 Sampletown, "+Messages.getString("SYTPreview.0035")+": +49 "+"(0)0000 - 0 00 00-0"+", "+Messages.getString("SYTPreview.0036")+": +49 "+"(0)0000 - 0 00 00-22", width, "center", false, 11 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    // Neue Seite
    book.append( p, getFormat() );
  }

  private void layoutParameter( Page p, int width, int fs,
    String labelLeft, String valueLeft, String labelRight, String valueRight )
  {
    // The five fractions add up to 1.0: label, bold value, label, bold value and an empty trailing
    // spacer column.
    p.layoutIndentedRow( p._pen.x, p._pen.y, width,
    new double[]{ 0.2, 0.25, 0.2, 0.25, 0.1 },
    new Object[]{ labelLeft, new String[] {valueLeft, "fontbold" }, labelRight, new String[] {valueRight, "fontbold" }, "" },
    (int)(fs*1.4) );
    p.newLine( (int)(fs*1.4) );
  }

  private void layoutResult( Page p, int width, int fs, SYTXMLDocument.Result  result )
  {
    String  l = "";
    String  r = "";
    // The side is matched, ignoring case, against two localized texts; a value matching neither
    // leaves both side columns empty.
    if ( result.seite.equalsIgnoreCase(Messages.getString("SYTPreview.0037")) )
      l = "X";
    if ( result.seite.equalsIgnoreCase(Messages.getString("SYTPreview.0038")) )
      r = "X";
    // Only a range equal to the localized text of key 0039 is drawn dark green; any other value,
    // including an empty one, is drawn dark red.
    if ( result.bereich.equalsIgnoreCase(Messages.getString("SYTPreview.0039")) )
      p.setColor( Color.green.darker() );
    else
      p.setColor( Color.red.darker() );
    p.layoutIndentedRow( p._pen.x, p._pen.y, width,
           new double[] {0.125,0.125,0.225,0.075,0.075,0.175,0.2},
           new Object[]{ new String[] {result.klick,"right"}, new String[] {result.nr,"right"},
                         new String[] {result.isi,"center"}, new String[] {l,"center"}, new String[] {r,"center"},
                         new String[] {result.wert,"right"}, new String[] {result.bereich,"center"} },
           (int)(fs*1.2) );
    p.newLine( (int)(fs*1.2) );
  }

  private void appendSummaryPanel( Book book )
  {
    int  headerHeight = 15;
    int  fontSize     = 10;
    int  footerHeight = 11;

    // Create summary panel
    SYTSummaryPanel syts = viewer_.createSummaryPanel(false);
    JTextPane  tp = syts.getTextPane();

    // Create new page
    Page  p = new Page( getFormat() );
    // The space between header and footer, for example 770 - 11 - 15 = 744, is the area given to
    // the text pane.
    int  pageHeight = (int)(p.getHeight() - footerHeight - headerHeight );
    int  width = (int)p.getWidth();
    layoutHeader( p, book.getNumberOfPages()+1, width );
    p.setFont( "Arial", Font.PLAIN, fontSize );
    p.movePen( 0, headerHeight );

    p.layoutJComponent( tp, width, pageHeight );
    p.newLine();

    // Fuss
    p.movePen( 0, p.getHeight() - footerHeight );
    p.setStyle( Font.PLAIN, 8 );
    p.layoutString( "© Example Devices Ltd, Sample Road 1, D-00000 Sampletown, "+Messages.getString("SYTPreview.0040")+": +49 "+"(0)0000 - 0 00 00-0"+", "+Messages.getString("SYTPreview.0041")+": +49 "+"(0)0000 - 0 00 00-22", width, "center", false, 11 ); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$

    book.append( p, getFormat() );
  }

  private void appendGraphicsPage( Book book )
  {
    int  headerHeight = 15;
    int  fontSize     = 10;
    int  afterSpace   = 5;
    int  footerHeight = 11;

    // Create tab panels
    SYTAnalysisPanel  syta = viewer_.createAnalysisPanel();
    SYTTrendPanel  sytp = viewer_.createTrendPanel();

    // Only additionalCurves_ is checked for null, but the loop also reads the document and trend
    // tables, so all three are passed together.
    if ( additionalCurves_ != null )
    {
      // Add all additional curves to the analysis & trend panel
      Object[]  docs = additionalCurveDocs_.values().toArray();
      Object[]  curves = additionalCurves_.values().toArray();
      Object[]  trendCurves = additionalTrendCurves_.values().toArray();
      for( int i=0; i<additionalCurves_.size(); i++ )
      {
        syta.addCurve( (Point[])curves[i], (SYTXMLDocument)docs[i] );
        sytp.addCurve( (Point[])trendCurves[i], (SYTXMLDocument)docs[i] );
      }
    }

    // Create new page
    Page  p = new Page( getFormat() );
    int  pageHeight  = (int)(p.getHeight() - footerHeight - headerHeight );
    // Each chart gets half the usable height minus room for its caption: with pageHeight 744 that
    // is 372 - 12 - 10 = 350.
    int  pictHeight  = pageHeight/2 - 12 - fontSize;
    int  width = (int)p.getWidth();
    layoutHeader( p, book.getNumberOfPages()+1, width );
    p.setFont( "Arial", Font.PLAIN, fontSize );
    p.movePen( 0, 15 );

    // Analysisdiagramm
    p.layoutJComponent( syta, width, pictHeight );
    p.newLine();
    p.layoutString( Messages.getString("SYTPreview.0042")+" 1: "+Messages.getString("SYTPreview.0043"), width, "center", false, 0 );  //$NON-NLS-1$ //$NON-NLS-2$

    // Trenddiagramm
    p.movePen( 0, pageHeight/2 + 15 );
    p.layoutJComponent( sytp, width, pictHeight );
    p.newLine();
    p.layoutString( Messages.getString("SYTPreview.0044")+" 2: "+Messages.getString("SYTPreview.0045"), width, "center", false, 0 );  //$NON-NLS-1$ //$NON-NLS-2$

    // Fuss
    p.movePen( 0, p.getHeight() - footerHeight );
    p.setStyle( Font.PLAIN, 8 );
    p.layoutString( "© Example Devices Ltd, Sample Road 1, D-00000 Sampletown, "+Messages.getString("SYTPreview.0046")+": +49 "+"(0)0000 - 0 00 00-0"+", "+Messages.getString("SYTPreview.0047")+": +49 "+"(0)0000 - 0 00 00-22", width, "center", false, 11 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    book.append( p, getFormat() );
  }

  private void layoutHeader( Page p, int pageNr, int width )
  {
    p.setFont( "Arial", Font.PLAIN, 10 );
    p.movePen( 0, 0 );
    p.setTableInset( 0, 0 );
    // Uses a fixed font size of 10 whatever the chosen size, then draws a rule 12 below the text
    // and leaves the pen one line below that rule.
    p.layoutString( Messages.getString("SYTPreview.0048")+" 2.2 "+Messages.getString("SYTPreview.0049")+" "+ patient_ + "   -   " + Messages.getString("SYTPreview.0050") + " " + pageNr, width, "center", false, 0 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    p.newLine( 12 );
    p.layoutHorizontalLine( 0, p._pen.y, width );
    p.newLine();
  }

  public void updateBook()
  {
    // Lets callers force a rebuild after the viewer's data has changed, since the Book is
    // otherwise kept until the format or font size changes.
    initBook();
  }

}
