/*
 * Lays out a result document as printed pages and serves them as a Pageable to the printer job and
 * the preview. A Book is built on demand by initBook through printPages. The document panel is
 * drawn in printer mode on as many pages as it needs, then the analysis panel gets one page. Each
 * page carries a header with document type, patient name and page number, plus a fixed footer, and
 * the content gets the space between them. Page format and font size are saved under the LT5Res
 * keys, and changing either rebuilds the whole book.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class LT5_WTTResultXMLDocumentPreview implements Previewable
{
	/**
	 * Header text and patient name are read once in the constructor and appear on every page.
	 */
	private String _header  ="";
	private String _patient ="";
	
	protected LT5_WTTResultXMLDocumentEditorModel  _model  = null;
	private LT5_WTTResultXMLDocument _doc    = null;
	private Book        _book      = null;
	private PageFormat  _format    = null;
	/**
	 * -1 means not loaded yet; getFontSize reads the saved value on first use.
	 */
	private float       _fontsize  = -1f;
	protected int scalingMode_ = -1;		
	
	public LT5_WTTResultXMLDocumentPreview( LT5_WTTResultXMLDocumentEditorModel v, LT5_WTTResultXMLDocument doc, int scalingMode )
	{
		this( v, doc );
		scalingMode_ = scalingMode;
	}
	
	public LT5_WTTResultXMLDocumentPreview( LT5_WTTResultXMLDocumentEditorModel v, LT5_WTTResultXMLDocument doc )
	{
		_model = v;
		_doc = doc;
		
		_header = doc.getDescriptor( ).getDocumenttype( );
		_patient = MTUtil.formatPatientNameFromPD( doc.getPersonDescriptor( ));		
	}
	
	/**
	 * Saving the format and rebuilding means page count and layout follow the new paper at once.
	 */
	public void setPageFormat( PageFormat f )
	{
		_format = f;
		MTUtil.savePageFormat( f, "LT5Res" );
		initBook( );
	}
	
	public void setShowForm( boolean showForm )
	{
		
	}
	
	public void setFontSize( float f )
	{
		_fontsize = f;
		// Saved as an int, so 10.5 is stored as "10" while this instance keeps 10.5 until the next
		// load.
		ApplProperties.setProperty( "PageFormat.LT5Res.fontsize", String.valueOf(( int ) f ));
		initBook( );
	}
	
	public float getFontSize( )
	{
		if( _fontsize == -1 ) initFontSize( );
		return _fontsize;
	}
	
	/**
	 * Falls back to 10 when the property is missing or not an integer; for example "12.5" or null
	 * make parseInt throw, and the catch leaves 10.
	 */
	private void initFontSize( )
	{
		String fs = ApplProperties.getProperty( "PageFormat.LT5Res.fontsize" );
		_fontsize = 10;
		try
		{
			_fontsize = Integer.parseInt( fs );
		}
		catch( Exception ex )
		{
			_fontsize = 10;	
		}
		
	}
	
	/**
	 * Returns false and prints nothing when the dialog is cancelled; the job pulls pages through
	 * this Pageable, which builds the book if needed.
	 */
	public boolean printRequest( ) throws PrinterException 
	{
		PrinterJob pj = PrinterJob.getPrinterJob( );
		pj.setPageable( this );
		boolean doPrint = pj.printDialog( );
		if( doPrint )
		{
			pj.print( );
		}
		return doPrint;
	}

	public void pageSetup( ) 
	{
		PrinterJob printerJob  = PrinterJob.getPrinterJob( );		
		// pageDialog hands back the passed format when cancelled, so the equality check skips
		// saving and the rebuild.
		PageFormat pf = printerJob.pageDialog( getFormat( ));
		if( pf.equals( this._format ))
		{
			return;
		}
		setPageFormat( pf );
	}

	public int getNumberOfPages( ) 
	{
		return getBook( ).getNumberOfPages( );
	}
	
	public PageFormat getPageFormat( int pageIndex )
	{
		return getBook( ).getPageFormat( pageIndex );
	}
	
	public Printable getPrintable( int pageIndex ) 
	{
		return getBook( ).getPrintable( pageIndex );
	}
	
	/**
	 * The first call lays out every page, so asking for the page count can be costly.
	 */
	protected Book getBook( ) 
	{
		if( _book == null ) initBook( );
		return _book;
	}
	
	protected PageFormat getFormat( )
	{
		if( _format == null ) initFormat( );
		return _format;
	}
	
	protected void initFormat( )
	{
		_format = MTUtil.loadPageFormat( "LT5Res" );
	}
	
	/**
	 * Starts from an empty book each time; a layout error is only printed, leaving the book with
	 * whatever pages were appended before it.
	 */
	protected void initBook( )
	{
		_book = new Book( );
		try
		{
			printPages( );
		}
		catch( DocumentException e )
		{
			e.printStackTrace( );
		} 
		catch( DeviceException e )
		{
			e.printStackTrace( );
		}
	}
	
	private float printHeader( Page p ) throws DocumentException, DeviceException
	{
		int fontsize   = ( int ) getFontSize( );
		int fontsize12 = ( int ) ( fontsize * 1.2 );
		int width      = ( int ) p.getWidth( );
		p.setFont( "Arial", Font.BOLD, fontsize12 );
		p.movePen( 0f, ( float ) 2 );
		p.setTableInset( 0, 0 );
		// The page number is the pages already in the book plus one, so the header must be drawn
		// before this page is appended; on the third page the book holds 2, which prints 3.
		p.layoutString( _header + " " + _patient + "   -   " + com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentPreview.0000" ) + " " + ( _book.getNumberOfPages( ) + 1 ), width, "center", false, 0f );
		p.newLine( fontsize12 + 2 );
		p.layoutHorizontalLine( 0f, p._pen.y, width );
		p.newLine( );
		// The pen position after the rule and a blank line becomes the top of the content area.
		return p._pen.y;
	}

	private int printFooter( Page p ) throws DocumentException, DeviceException
	{
		// The footer reserves 16 units at the bottom, and its text starts 11 units above the page
		// edge (height - 16 + 5).
		int footerHeight = 16;
		p.movePen( 0f, p.getHeight( ) - footerHeight + 5 );
		p.setStyle( Font.PLAIN, 8 );
		p.setColor( Color.black );
		p.setTableInset( 0, 0 );
		p.layoutString( "\u00A9 Example Medical GmbH, Sample Street 1, D-00000 Sampletown, " + com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentPreview.0001" ) + ": +49(0)000 - 0 00 00-0, " + com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentPreview.0003" ) + ": +49 (0)000 - 0 00 00-00", p.getWidth( ), "center", false, footerHeight );
		return footerHeight;
	}
	
	private void printPages( ) throws DocumentException, DeviceException
	{
		Page    page         = null;
		// Orientation is forced to portrait on the stored format itself, whatever was saved.
		int 	orientation  = PageFormat.PORTRAIT;
		_format = getFormat( );
		_format.setOrientation( orientation );
		float headerHeight = 0;
		float footerHeight = 0;
		boolean isNextPage = true;
		
		// One printer-mode panel is reused for every document page.
		LT5_WTTResultDocumentPanel pResult = ( LT5_WTTResultDocumentPanel ) _model.createDocumentPanel( _doc, true );
		
		while( isNextPage )
		{
			page = new Page( _format );
			page.setFont( "Arial", Font.PLAIN, ( int ) getFontSize( ));
			headerHeight = printHeader( page );
			footerHeight = printFooter( page );
			// The font is reset because the header left it bold at 1.2 times size and the footer
			// at plain 8.
			page.setFont( "Arial", Font.PLAIN, ( int ) getFontSize( ));			
			pResult.setFont( page.getActualFont( ) );
			pResult.setPage( page );			
			// Content gets the page height minus header and footer, for example 800 - 40 - 16 =
			// 744; the loop adds pages until paintContent returns true.
			isNextPage = !pResult.paintContent( 0, ( int ) headerHeight, ( int ) page.getWidth( ), ( int ) (page.getHeight( ) - headerHeight - footerHeight ));			
			_book.append( page, getFormat( ));
			page = null;
		}
		
		// The analysis gets a single page; the paintContent result is stored, but no further page
		// is added.
		LT5_WTTResultAnalysisPanel pAnalysis = ( LT5_WTTResultAnalysisPanel ) _model.createAnalysisPanel( _doc, true );
		page = new Page( _format );
		page.setFont( "Arial", Font.PLAIN, ( int ) getFontSize( ));
		headerHeight = printHeader( page );
		footerHeight = printFooter( page );
		page.setFont( "Arial", Font.PLAIN, ( int ) getFontSize( ));			
		pAnalysis.setFont( page.getActualFont( ) );
		pAnalysis.setPage( page );			
		isNextPage = !pAnalysis.paintContent( 0, ( int ) headerHeight, ( int ) page.getWidth( ), ( int ) (page.getHeight( ) - headerHeight - footerHeight ));			
		_book.append( page, getFormat( ));
		page = null;

		
	}
	
	public void setPicturesPerPage(int number)
	{
		
	}
	
	public int getPicturesPerPage()
	{
		return 0;
	}
	
	/**
	 * Rebuilds the book from the current document, format and font size.
	 */
	public void updateBook( )
	{
		initBook( );
	}
	
}
