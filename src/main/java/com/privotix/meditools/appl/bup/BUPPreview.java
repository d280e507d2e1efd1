/*
 * Builds a print Book for a BUP document and serves it as the Pageable used for printing and
 * preview. The Book is built on first access and rebuilt, replacing the previous one, whenever the
 * page format or font size is set or updateBook is called. A build first lays out text pages: a
 * title, person data, the visible setup fields and the result table, which spills over as many
 * pages as it needs. It then appends panel pages rendered by the viewer model, with any extra
 * curves added to the analysis panel. Page format and font size are saved as properties and read
 * back from there when they have not been set.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * contains BUP analysis and sequence panels and all
 * the layouts for printing. Generates Book with the
 * pages for the base document and adds the additional
 * curves to the analysis panel
 */
public class BUPPreview
    implements Previewable
{

    /**
     * Document type shown as the title, and repeated with the person name in the header line of
     * each continuation and panel page.
     */
    private String _header = "";
    private String _person = "";

    protected BUPXSLViewerModel _viewer = null; // for printing the analysis and sequence panels
    private BUPXMLDocument _doc = null;
    private Book _book = null;
    private PageFormat _format = null;

    /**
     * -1 means not loaded yet; getFontSize then reads it from the properties.
     */
    private float _fontsize = -1;

    protected Hashtable _additionalCurves = null; // drawn into the analysis panel together with the base curve
    protected Hashtable _additionalCurveDocs = null;

    /**
     * Level passed to every logprint call in this class except those in appendDocumentPages, which
     * use their own local level.
     */
    private int _logLevel = 11;

    /**
     * -1 leaves the analysis panel at its own scaling mode; any other value is passed to
     * setScalingMode.
     */
    protected int _scalingMode = -1;
    protected boolean _doShowCompleteRange = true;

    public BUPPreview( BUPXSLViewerModel viewer, BUPXMLDocument doc )
    {
        // Passing null curve tables means the analysis panel shows only the base curve.
        this( viewer, doc, null, null );
    }

    public BUPPreview( BUPXSLViewerModel viewer, BUPXMLDocument doc, Hashtable additionalCurves, Hashtable additionalCurveDocs, int scalingMode , boolean doShowCompleteRange)
    {
        // Chains to the four-argument constructor first, so header, person and curve tables are
        // set before the display options.
        this( viewer, doc, additionalCurves, additionalCurveDocs );
        _scalingMode = scalingMode;
        _doShowCompleteRange = doShowCompleteRange;
    }


    public BUPPreview( BUPXSLViewerModel viewer, BUPXMLDocument doc, Hashtable additionalCurves, Hashtable additionalCurveDocs )
    {
        _viewer = viewer;
        _doc = doc;
        _header = doc.getDescriptor().getDocumenttype();
        _person = MTUtil.formatPatientNameFromPD( doc.getPersonDescriptor() );
        _additionalCurves = additionalCurves;
        _additionalCurveDocs = additionalCurveDocs;
    }

    public void setPageFormat( PageFormat format )
    {
        _format = format;
        // Saving before the rebuild means the next session's initFormat loads the format chosen
        // here.
        MTUtil.savePageFormat( format, "BUP" );
        // Rebuilds at once because every page position and page break depends on the format.
        initBook();
    }

    /**
     * Has no effect; the layout does not read this flag.
     */
    public void setShowForm( boolean showForm )
    {
    }

    public void setPicturesPerPage( int number )
    {
    }

    public int getPicturesPerPage()
    {
        return 0;
    }

    public void setFontSize( float size )
    {
        _fontsize = size;
        // Stored as a truncated integer, so 10.7 is saved as "10" while this instance keeps using
        // 10.7 until the value is reloaded.
        ApplProperties.setProperty( "PageFormat.BUP.fontsize", String.valueOf( (int) size ) );
        initBook();
    }

    public float getFontSize()
    {
        if ( _fontsize == -1 )
            initFontSize();
        return _fontsize;
    }

    private void initFontSize()
    {
        MTUtil.logprint( _logLevel, "initFontSize : property = PageFormat.BUP.fontsize" );
        String fs = ApplProperties.getProperty( "PageFormat.BUP.fontsize" );
        // Default used when the property is missing or not an integer: Integer.parseInt throws on
        // null or non-numeric text and the catch keeps this 10.
        _fontsize = 10;
        try
        {
            MTUtil.logprint( _logLevel, "initFontSize : mark 100" );
            _fontsize = Integer.parseInt( fs );
            MTUtil.logprint( _logLevel, "initFontSize : mark 101" );
        } catch ( Exception ex )
        {
            MTUtil.logprint( _logLevel, "initFontSize : error" );
            ex.printStackTrace();
        }
        MTUtil.logprint( _logLevel, "initFontSize : fontSize = " + _fontsize );
    }

    public boolean printRequest()
        throws PrinterException
    {
        // The book is built before the dialog, since the job pulls pages through the Pageable
        // methods below.
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPageable( this );
        boolean doPrint = pj.printDialog();
        if ( doPrint )
            pj.print();
        // Returns false when the user cancels the print dialog, in which case nothing is printed.
        return doPrint;
    }

    public void pageSetup()
    {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat pf = printerJob.pageDialog( getFormat() );
        // PrinterJob.pageDialog returns the format passed in when the dialog is cancelled, so a
        // cancel or an unchanged format skips saving and rebuilding.
        if ( pf.equals( _format ) )
            return;
        setPageFormat( pf );
    }

    public int getNumberOfPages()
    {
        // The three Pageable methods delegate to the lazily built Book, so the first call to any
        // of them triggers the full layout.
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

    protected Book getBook()
    {
        if ( _book == null )
            initBook();
        return _book;
    }

    protected PageFormat getFormat()
    {
        if ( _format == null )
            initFormat();
        return _format;
    }

    protected void initFormat()
    {
        _format = MTUtil.loadPageFormat( "BUP" );
    }

    /**
     * adds the document pages and the panel pages
     * to the Book object which serves as the page list
     */
    protected void initBook()
    {
        // A fresh Book is created on every call, so pages from an earlier layout never accumulate.
        _book = new Book();
        try
        {
            appendDocumentPages( _book );
            appendPanels( _book );
        } catch ( DocumentException e )
        {
            // Layout errors are only printed, so the Book may hold just the pages appended before
            // the failure; callers still get a usable, possibly short, Book.
            e.printStackTrace();
        } catch ( DeviceException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * this method calls layout methods which put the BUP text
     * into the internal Page format
     * @param b Book to which the pages are appended
     * @throws DocumentException
     * @throws DeviceException
     */
    private void appendDocumentPages( Book b )
        throws DocumentException, DeviceException
    {
        int logLevel = 11;
        MTUtil.logprint( logLevel, "BUPPreview.appendDocumentPages : mark 000" );
        // With the default font size 10 this is 18, the top offset at which rows resume on each
        // continuation page.
        int headerHeight = (int) ( getFontSize() * 1.8 );
        int fontsize = (int) getFontSize();
        int footerHeight = 11;
        // Derived sizes for section titles: with font size 10 these are 12 and 14.
        int fontsize12 = (int) ( fontsize * 1.2 );
        int fontsize14 = (int) ( fontsize * 1.4 );
        MTUtil.logprint( logLevel, "BUPPreview.appendDocumentPages : fontsize = " + fontsize );

        ElementNode setup = _doc.getSetup();
        ElementNode header = _doc.getHeader();
        BUPXMLDocument.Result[] results = _doc.getResultList();

        // This first page stays open across the sections below; layoutResults may append it and
        // start new pages when the result table outgrows it.
        Page p = new Page( getFormat() ); // Page object provides the functions for printing
        int width = (int) p.getWidth();
        MTUtil.logprint( logLevel, "BUPPreview.appendDocumentPages : width = " + width );
        p.setFont( "Arial", Font.PLAIN, (int) ( fontsize * 1.8 ) );
        p.movePen( 0, 0 );
        //--- print the header:
        MTUtil.logprint( logLevel, "BUPPreview.appendDocumentPages : p.pen pos mark Header 100 = " + p._pen.x + "/" + p._pen.y );

        p.layoutString( _header, width, "center", false, 0 );

        MTUtil.logprint( logLevel, "BUPPreview.appendDocumentPages : p.pen pos mark Header 101 = " + p._pen.x + "/" + p._pen.y );
        p.newLine();
        p.newLine( 25 );
        p.layoutHorizontalLine( 0, p._pen.y, width );
        p.newLine( 5 );

        MTUtil.logprint( logLevel, "BUPPreview.appendDocumentPages : p.pen pos mark Klient 100 = " + p._pen.x + "/" + p._pen.y );
        p.printString( Messages.getString( "BUPPreview.0000" ), Font.BOLD, fontsize12 );
        MTUtil.logprint( logLevel, "BUPPreview.appendDocumentPages : p.pen pos mark Klient 101 = " + p._pen.x + "/" + p._pen.y );
        p.newLine();
        p.newLine( 2 );
        p.setStyle( Font.PLAIN, fontsize ); // this is the relative base font size, all other fonts relative to this
        p.setTableInset( 2, 0 );
        // Person data is laid out as rows of two label/value pairs; the third row leaves its right
        // pair empty.
        layoutParameter(
            p,
            width,
            fontsize,
            Messages.getString( "BUPPreview.0001" ) + ":",
            header.getAttribute( "surname" ),
            Messages.getString( "BUPPreview.0002" ) + ":",
            header.getAttribute( "patientid" ) );
        layoutParameter(
            p,
            width,
            fontsize,
            Messages.getString( "BUPPreview.0003" ) + ":",
            header.getAttribute( "christianname" ),
            Messages.getString( "BUPPreview.0004" ) + ":",
            header.getAttribute( "birthdate" ) );
        layoutParameter(
            p,
            width,
            fontsize,
            Messages.getString( "BUPPreview.0005" ) + ":",
            header.getAttribute( "creationdate" ),
            "",
            "" );

        p.newLine();
        p.layoutHorizontalLine( 0, p._pen.y, width );
        p.newLine( 5 );
        p.printString( Messages.getString( "BUPPreview.0006" ), Font.BOLD, fontsize12 );
        p.newLine();
        p.newLine( 2 );
        p.setStyle( Font.PLAIN, fontsize );

        layoutSetup( p, width, fontsize, setup );

        p.newLine();
        p.layoutHorizontalLine( 0, p._pen.y, width );
        p.newLine( 5 );
        p.printString( Messages.getString( "BUPPreview.0007" ), Font.BOLD, fontsize14 );
        p.newLine();
        p.newLine( 2 );
        p.setStyle( Font.BOLD, fontsize );

        p.setTableInset( 8, 0 );
        // Column header of the result table at 80 % of the page width, using the same column
        // extensions as each result row so the columns line up.
        p.layoutIndentedRow(
            p._pen.x,
            p._pen.y,
            (int) ( width * 0.8 ),
            _doc.getColumnExtensions(),
            _doc.getTableHeader(),
            fontsize14 );

        p.newLine( fontsize14 );

        // p is replaced by the returned page because layoutResults appends every filled page
        // itself; the page it returns is the last one, still unappended, and gets the footer and
        // append below.
        p = layoutResults( b, p, results, headerHeight, fontsize, footerHeight, width );

        // layout footer on the last page:
        p.movePen( 0, p.getHeight() - footerHeight );
        p.setStyle( Font.PLAIN, 8 );
        p.setColor( Color.black );
        p.layoutString( "© Example Devices GmbH, Sample Street 1, D-12345 Sampletown, " + Messages.getString( "BUPPreview.0008" ) + ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " + Messages.getString( "BUPPreview.0009" ) + ": +49 " + "(" + "0)1234 - 5 67 89-22", width, "center", false, 11 );

        // The last text page is appended here, before appendPanels adds the panel pages after it.
        b.append( p, getFormat() );
    }

    // lays out the result rows, starting new pages as needed; returns the last page
    public Page layoutResults( Book b, Page p, BUPXMLDocument.Result[] results, int headerHeight, int fontsize, int footerHeight, int width )
    {
        // Result rows use 80 % of the base size, 8 for the default font size 10.
        int fontsize08 = (int) ( fontsize * 0.8 );
        p.setStyle( Font.PLAIN, fontsize08 );
        p.setTableInset( 8, 0 );
        for ( int i = 0; i < results.length; i++ )
        {
            // check if end of page
            if ( p._pen.y + 12 > p.getHeight() - footerHeight )
            {
                // layout footer:
                p.movePen( 0, p.getHeight() - footerHeight );
                p.setStyle( Font.PLAIN, 8 );
                p.setColor( Color.black );
                p.layoutString( "© Example Devices GmbH, Sample Street 1, D-12345 Sampletown, " + Messages.getString( "BUPPreview.0010" ) + ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " + Messages.getString( "BUPPreview.0011" ) + ": +49 " + "(" + "0)1234 - 5 67 89-22", width, "center", false, footerHeight );

                // The filled page is appended before the next one is created, so the page count
                // below already includes it.
                b.append( p, getFormat() );
                // and create a new page:
                p = new Page( getFormat() );
                // Numbers the new page as the next page of the Book, e.g. after the first text
                // page is appended the count is 1 and the header shows 2.
                layoutHeader( p, b.getNumberOfPages() + 1, width );
                p.movePen( 0, headerHeight );
                p.setStyle( Font.PLAIN, fontsize08 );
                p.setTableInset( 8, 0 );
            }
            // Result numbers are 1-based and passed on to getLayoutObject with the result.
            layoutResult( p, (int) ( width * 0.8 ), fontsize, results[i], i + 1 );
        }
        return p;
    }



    /**
     * layout of the setup values according to BUP
     * @param p instance of Page for printing
     * @param width whole page width
     * @param fontsize size of the font in the table
     * @param setup node holding the setup values
     * @throws DocumentException
     * @throws DeviceException
     */
    private void layoutSetup( Page p, int width, int fontsize, ElementNode setup )
        throws DocumentException, DeviceException
    {
        // The visibility filter below reads the editor's components, so the editor is loaded with
        // this document's setup and checkReizMethode is run before the field lists are taken.
        GenericBupSetup10 editor = _doc.getSetupEditorComponent();
        editor.setSetup( _doc.getSetup() );
        editor.checkReizMethode();

        // print the general setup areas:
        // shrink the array to fields that are visible:
        ArrayList<FieldDescription> list = shrinkToDisplayedComponents( editor.generalFieldDescriptions() );
        layoutFieldList( p, width, fontsize, editor, setup, list );
        // print the specific setup areas:
        list = shrinkToDisplayedComponents( editor.specialFieldDescriptions() );
        // The titled special section is added only when at least one special field is visible.
        if ( !list.isEmpty() )
        {
            p.newLine();
            p.printString( Messages.getString( "BUPPreview.0012" ), Font.BOLD, (int) ( fontsize * 1.1 ) );
            p.newLine();
            p.setStyle( Font.PLAIN, fontsize );
            layoutFieldList( p, width, fontsize, editor, setup, list );
        }
    }

    // returns the field descriptions whose components are visible
    private ArrayList<FieldDescription> shrinkToDisplayedComponents( FieldDescriptionList list )
    {
        ArrayList<FieldDescription> displayList = new ArrayList<FieldDescription>();
        for ( int i = 0; i < list.size(); i++ )
            if ( list.get( i ).getComponent().isVisible() )
                displayList.add( list.get( i ) );
        return displayList;
    }

    // layout function for the setup table
    private void layoutFieldList( Page p, int width, int fontsize, GenericBupSetup10 editor, ElementNode setup, ArrayList<FieldDescription> displayList )
        throws DocumentException, DeviceException
    {
        // print two fields per row:
        for (int i = 0; i < displayList.size(); i += 2)
        {
            FieldDescription f = displayList.get( i );
            String name1 = "";
            String value1 = "";

            name1 = f.getFieldName() + ":";

            value1 = setup.getAttribute( f.getTagName() );
            if ( f.getUnit() != null )
                value1 = value1 + " " + f.getUnit();

            String name2 = "";
            String value2 = "";

            if ( i + 1 < displayList.size() )
            {
                f = displayList.get( i + 1 );
                name2 = f.getFieldName() + ":";

                value2 = setup.getAttribute( f.getTagName() );
                if ( f.getUnit() != null )
                    value2 = value2 + " " + f.getUnit();
            }

            layoutParameter( p, width, fontsize, name1, value1, name2, value2 );
        }
    }

    // header line of a newly created page
    protected void layoutHeader( Page p, int nr, int width )
    {
        // Fixed 10-point font at the top of the page, independent of the configured base font
        // size.
        p.setFont( "Arial", Font.PLAIN, 10 );
        p.movePen( 0, 0 );
        p.setTableInset( 0, 0 );
        p.layoutString(
            _header + " " + _person + "   -   " + Messages.getString( "BUPPreview.0013" ) + " " + nr,
            width,
            "center",
            false,
            0 );
        p.newLine( 12 );
        p.layoutHorizontalLine( 0, p._pen.y, width );
        p.newLine();
    }

    /**
     * lays out one row with two label/value pairs in four columns.
     * @param p instance of Page for printing
     * @param width total page width
     * @param fs fontsize
     */
    private void layoutParameter(
        Page p,
        int width,
        int fs,
        String label1,
        String value1,
        String label2,
        String value2 )
    {
        // Four columns at 20 %, 30 %, 20 % and 30 % of the width, filling the whole row; values go
        // in as two-element arrays carrying the "fontbold" marker while labels stay plain strings.
        p.layoutIndentedRow(
            p._pen.x,
            p._pen.y,
            width,
            new double[]{ 0.2, 0.3, 0.2, 0.3 },
            new Object[]{ label1, new String[]{ value1, "fontbold" }, label2, new String[]{ value2, "fontbold" }
        },
            (int) ( fs * 1.4 ) );
        // Advances by the same height given to the row, 14 for font size 10, so consecutive calls
        // stack without overlap.
        p.newLine( (int) ( fs * 1.4 ) );
    }

    protected void layoutResult( Page p, int width, int fs, BUPXMLDocument.Result result, int i )
    {
        // Uses the document's column extensions, matching the table header laid out in
        // appendDocumentPages.
        p.layoutIndentedRow( p._pen.x, p._pen.y, width, _doc.getColumnExtensions(), _doc.getLayoutObject( i, result ), (int) ( fs * 1.2 ) );
        p.newLine( (int) ( fs * 1.2 ) );
    }
    
    /**
     * appends the summary and analysis page and, if licensed,
     * the sequence page to the given book
     */
    protected void appendPanels( Book b )
        throws DocumentException
    {
        int headerHeight = 15;
        int fontSize = 10;
        int footerHeight = 11;

        Page p = new Page( getFormat() );
        // Space between header and footer bands, split equally between the two panels: a 770-point
        // page gives 744 and 372 per panel.
        int pageHeight = (int) ( p.getHeight() - footerHeight - headerHeight );
        int height = pageHeight / 2;
        int width = (int) p.getWidth();

//--- 1st page:

        layoutHeader( p, b.getNumberOfPages() + 1, width );

        // Overview/Summary panel:

        p.movePen( 0, 20 );
        JComponent summaryPanel = _viewer.createSummaryPanel(false).getTextPane();
        p.layoutJComponent( summaryPanel, width, height );
        p.newLine();
        // Places the analysis panel so that it, its caption line and a 10-point gap end just above
        // the footer: with page height 770, panel height 372 and font size 10 it starts at 770 -
        // 11 - 10 - 372 - 10 = 367.
        p.movePen( 0, p.getHeight() - footerHeight - fontSize - height - 10 );
        p.setFontHint( p.getFont( "Arial", Font.PLAIN, fontSize ) );

        // analysis panel:
        BUPAnalysisPanel analysisPanel = _viewer.createAnalysisPanel();
        
        // add the additional curves:
        if ( _additionalCurves != null )
        {
            // Curves and documents are paired by position in each table's values() array, taking
            // the i-th entry of each.
            Object[] docs = _additionalCurveDocs.values().toArray();
            Object[] curves = _additionalCurves.values().toArray();
            for ( int i = 0; i < _additionalCurves.size(); i++ )
            {
                analysisPanel.addCurve( (ElementNode[]) curves[i], (BUPXMLDocument) docs[i] );
            }
        }
        if ( _scalingMode != -1 )
            analysisPanel.setScalingMode( _scalingMode );

        analysisPanel.showCompleteValueRange( _doShowCompleteRange );

        // Print display mode is set after the curves and range options, just before the panel is
        // laid out onto the page.
        analysisPanel.setDisplayMode( BUPAnalysisPanel.DISPLAY_PRINT );
        p.layoutJComponent( analysisPanel, width, height );
        p.newLine();
        p.layoutString( Messages.getString( "BUPPreview.0014" ) + " 1: " + Messages.getString( "BUPPreview.0015" ), width, "center", false, 0 );
        // layout footer:
        p.movePen( 0, p.getHeight() - footerHeight );
        p.setStyle( Font.PLAIN, 8 );
        p.layoutString( "© Example Devices GmbH, Sample Street 1, D-12345 Sampletown, " + Messages.getString( "BUPPreview.0016" ) + ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " + Messages.getString( "BUPPreview.0017" ) + ": +49 " + "(" + "0)1234 - 5 67 89-22", width, "center", false, footerHeight );
        b.append( p, getFormat() );

//--- 2nd page:
        if ( LicenseManager.isLicensedFull() )
        {
            p = new Page( getFormat() );

            BUPSequencePanel seqPanel = _viewer.createSequencePanel();
            // The sequence page has no header line, so the panel starts at a fixed offset of 35
            // instead.
            p.movePen( 0, 35 );
            p.setFontHint( p.getFont( "Arial", Font.PLAIN, fontSize ) );
            p.layoutJComponent( seqPanel, width, height );
            p.newLine();
            p.setStyle( Font.PLAIN, fontSize );
            p.layoutString( Messages.getString( "BUPPreview.0018" ) + " 2: " + Messages.getString( "BUPPreview.0019" ), width, "center", false, 0 );

            // layout footer:
            p.movePen( 0, p.getHeight() - footerHeight );
            p.setStyle( Font.PLAIN, 8 );

            p.layoutString( "© Example Devices GmbH, Sample Street 1, D-12345 Sampletown, " + Messages.getString( "BUPPreview.0020" ) + ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " + Messages.getString( "BUPPreview.0021" ) + ": +49 " + "(" + "0)1234 - 5 67 89-22", width, "center", false, footerHeight );

            b.append( p, getFormat() );

        }
    }

    public void updateBook()
    {
        // Rebuilds the Book with the current format, font size and curve settings, e.g. after the
        // document or viewer state has changed.
        initBook();
    }
}
