/*
 * Opens a spreadsheet through the inherited UNO component loader and then edits it. Each operation
 * works on the one currently loaded document, reached through the shared fields for its model,
 * sheet collection, window and current sheet. A document must be loaded first with open or
 * openWorkbook, which set _model and _xSheets. A sheet must then be selected with activateSheet,
 * addWorkSheet or setSheetName, because only these set _xSheet, which every range method writes
 * to. Range strings such as "B3:D10" are turned into zero-based column/row rectangles by
 * getPosition before cells are fetched by position. Public methods are synchronized on the
 * instance, while UNO listeners update the volatile active flag from outside those locks.
 */
package com.privotix.OpenOffice;

import com.sun.star.awt.Rectangle;
import com.sun.star.awt.WindowEvent;
import com.sun.star.awt.XWindow;
import com.sun.star.awt.XWindowListener;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XEnumeration;
import com.sun.star.container.XEnumerationAccess;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNamed;
import com.sun.star.frame.XController;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.Locale;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XEventListener;
import com.sun.star.sheet.XCellRangeData;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.sheet.XSpreadsheetView;
import com.sun.star.sheet.XSpreadsheets;
import com.sun.star.sheet.XViewFreezable;
import com.sun.star.table.XCellRange;
import com.sun.star.table.XColumnRowRange;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.MalformedNumberFormatException;
import com.sun.star.util.XNumberFormats;
import com.sun.star.util.XNumberFormatsSupplier;
import com.privotix.msexcel.ExcelException;
import com.privotix.msexcel.OleExcelDocument;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CalcHelper extends OpenOfficeHelper {

	private boolean 			_isVisible 		= false;
	private XComponent 			_docComponent	= null;
	private XWindow				_window			= null;
	private String				_fileName		= null;
	private XModel				_model			= null;
	/**
	 * Written by the UNO disposing and windowShown listeners, which hold no lock, so volatile lets
	 * isWorkbookActive see their writes.
	 */
	private volatile boolean	_isWorkbookActive = false;
	
	XSpreadsheetDocument 	_xSheetdocument	= null;
	XSpreadsheets		 	_xSheets		= null;
	/**
	 * The current sheet that every cell and range method writes to; it stays null after loading
	 * until a sheet is activated or added.
	 */
	XSpreadsheet		  	_xSheet			= null;
	
	int						_type			= 0;
	
	public CalcHelper( String appPath, int type ) {
		_appPath	= appPath;
		_type		= type;
	}
	
	public synchronized void activateByDispatchID(long id) {
		String msg = "CalcHelper.activateByDispatchID( long id ) NOT IMPLEMENTED";

	}

	/**
	 * The index is one-based: activateSheet(1) fetches element 0 of the sheet collection. Errors
	 * are rethrown as RuntimeException, unlike the by-name overload, which only prints them.
	 */
	public synchronized void activateSheet( int index ) {
		try {
			XIndexAccess 	xElements 		= UnoRuntime.queryInterface( XIndexAccess.class, _xSheets );
			_xSheet = UnoRuntime.queryInterface( XSpreadsheet.class, xElements.getByIndex( index - 1 ) );
			
			XSpreadsheetView xSpreadsheetView = UnoRuntime.queryInterface( XSpreadsheetView.class, _model.getCurrentController() );
			xSpreadsheetView.setActiveSheet( _xSheet );
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}
	
	public synchronized void activateSheet( String name ) {
		try {
			XNameAccess 	xElements		= UnoRuntime.queryInterface( XNameAccess.class, _xSheets );
			_xSheet = UnoRuntime.queryInterface( XSpreadsheet.class, xElements.getByName( name ));
			
			XSpreadsheetView xSpreadsheetView = UnoRuntime.queryInterface( XSpreadsheetView.class, _model.getCurrentController() );
			xSpreadsheetView.setActiveSheet( _xSheet );

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Names are tried from the insert position upwards: with position 2 it tries "New WorkSheet
	 * 2", then "New WorkSheet 3" if that name is taken, and so on. The first free name is inserted
	 * at that position and becomes both _xSheet and the visible active sheet.
	 */
	public synchronized void addWorkSheet(int position) {
		try {
			
			String newName = null;
			int index = position;
			do {
				newName = "New WorkSheet " + index;
				index++;
			} while( _xSheets.hasByName( newName ) );
			_xSheets.insertNewByName( newName, (short)position );
			
			XNameAccess 	xElements 	= UnoRuntime.queryInterface( XNameAccess.class, _xSheets );
			_xSheet = UnoRuntime.queryInterface( XSpreadsheet.class, xElements.getByName( newName ) );
			XSpreadsheetView xSpreadsheetView = UnoRuntime.queryInterface( XSpreadsheetView.class, _model.getCurrentController() );
			xSpreadsheetView.setActiveSheet( _xSheet );
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void autoWidth( String range ) {
		try {
			Rectangle r		= getPosition( range );
			
			// Width and height count cells, so the last column and row are one less than start
			// plus size; "B3:D10" gives columns 1..3 and rows 2..9.
			int right		= r.X + r.Width - 1;
			int bottom		= r.Y + r.Height - 1;
			
			XCellRange xRange	= _xSheet.getCellRangeByPosition( r.X, r.Y, right, bottom );
			
			XPropertySet xPropSet = UnoRuntime.queryInterface( XPropertySet.class, xRange );
		    XColumnRowRange xColRange = UnoRuntime.queryInterface( XColumnRowRange.class, xRange );

			XEnumerationAccess xEnumAccess = UnoRuntime.queryInterface( XEnumerationAccess.class, xColRange.getColumns() );
		    XEnumeration xEnum = xEnumAccess.createEnumeration();
			
		    // Each column of the range gets OptimalWidth, which makes Calc size it to fit its
		    // contents.
		    while ( xEnum.hasMoreElements() == true ) {
		    	Object tableColumnService = xEnum.nextElement();
		    	xPropSet = UnoRuntime.queryInterface( XPropertySet.class, tableColumnService );
		    	xPropSet.setPropertyValue( "OptimalWidth", new Boolean( true ) );
		    } 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public synchronized void close( long id, boolean save ) {
		String msg = "CalcHelper.close( long id ) NOT IMPLEMENTED";

	}
	
	/**
	 * Any failure from shutting down the application is rethrown as ExcelException carrying only
	 * the original message.
	 */
	public void terminateApplication() throws ExcelException {
		 try {
			terminateApplicationFull();
		} catch (Exception e) {
			throw new ExcelException( e.getMessage() );
		}
	}
	
	protected synchronized void unprotect( long id ) throws ExcelException {
		String msg = "CalcHelper.unprotect( long id ) NOT IMPLEMENTED";

	}

	/**
	 * Shuts down the whole application whatever askForSave is; no save is attempted here.
	 */
	public synchronized void close( boolean askForSave ) throws ExcelException {
		terminateApplication();
	}
	
	public synchronized void freezeWindowAt( String range ) {
		Rectangle r	= getPosition( range );
		XController xController		= _model.getCurrentController();
		XViewFreezable xFreeze		= UnoRuntime.queryInterface( XViewFreezable.class, xController );
		// freezeAtPosition takes counts of columns and rows to freeze, so the zero-based cell
		// position works directly: "B3" freezes one column and two rows.
		xFreeze.freezeAtPosition( r.X, r.Y );
	}
	
	protected synchronized String getFilename( long id ) throws ExcelException {	
		// The name comes from the inherited lookup on the loaded model and is cached in _fileName,
		// which is also passed in on each call.
		_fileName = getFilename( _model, _fileName );
		return _fileName;
	}
	
	public synchronized int getNbSheets() {
		
		XIndexAccess xIndexAccess = UnoRuntime.queryInterface( XIndexAccess.class, _xSheetdocument.getSheets() );
		
		return xIndexAccess.getCount();
	}

	protected synchronized boolean isWorkbookActive( long id ) throws ExcelException {
		return _isWorkbookActive;
	}
	
	public synchronized long open( String fName ) throws ExcelException {
		return primOpenWorkbook( fName );
	}
	
	public synchronized OleExcelDocument openWorkbook( File file ) throws ExcelException, IOException {
		
		// The canonical path is only used for the message and the open call; the existence check
		// still uses the given File.
		String filename = Util.getCanonicalPathSafe( file );
		
		if ( !file.exists() ) {
			throw new IOException( filename + " " + "konnte nicht gefunden werden" );
		}
		
		return openWorkbook( filename );
	}
	
	private OleExcelDocument openWorkbook( String path ) throws ExcelException, IOException {
			
		// Forward slashes become the system's separator before the path reaches filePathToURL and
		// the returned OleExcelDocument.
		String verifiedPath = path.replace( '/', File.separatorChar );
		long id = primOpenWorkbook( verifiedPath );
			
		return new OleExcelDocument( id, verifiedPath );
	}
	
	/**
	 * The document is always loaded hidden, because setVisibility(false) clears _isVisible first
	 * and hides any window already open. _isWorkbookActive therefore starts false, and the
	 * windowShown listener sets it once the window appears.
	 */
	protected synchronized long primOpenWorkbook( String fName ) throws ExcelException {
		
		setVisibility( false );
		
		ArrayList<PropertyValue> 	props	= new ArrayList<PropertyValue>();
		PropertyValue				p		= null;
		
		p		= new PropertyValue();
		p.Name	= "DocumentTitle";
		p.Value	= fName;
		props.add(  p );
		
		if( !_isVisible ) {
			_isWorkbookActive = false;
			
			p		= new PropertyValue();
			p.Name	= "Hidden";
			p.Value = Boolean.TRUE;
			props.add( p );
		} else {
			_isWorkbookActive = true;
		}
		
		PropertyValue[] properties = new PropertyValue[ props.size() ];
		props.toArray( properties );
		
		String fileURL = filePathToURL( fName );
		// The old component is kept so that a failed load can restore it, and a successful one can
		// dispose of it.
		XComponent previousComponent = _docComponent;
		
		try {
			_docComponent = _loader.loadComponentFromURL( fileURL , "_blank", 0, properties );
		} catch ( com.sun.star.io.IOException e ) {
			System.err.println( "fileURL : " + fileURL );
			e.printStackTrace();
			throw new ExcelException( "OO IOException " + e.getMessage() );
		} catch( com.sun.star.lang.IllegalArgumentException e) {
			e.printStackTrace();
			throw new ExcelException( "IllegalArgumentException " + e.getMessage() );
		}
		
		// A null result from the loader means nothing was loaded; the previous document stays
		// current and the caller gets an exception.
		if( _docComponent == null ) {
			_docComponent = previousComponent;
			throw new ExcelException( "Document could not be loaded: " + fName );
		}
		
		if( previousComponent != null && previousComponent != _docComponent ) {
			previousComponent.dispose();
		}
			
		// The sheet collection, model and container window are all replaced with those of the new
		// document, but _xSheet is left untouched.
		_xSheetdocument = UnoRuntime.queryInterface( XSpreadsheetDocument.class, _docComponent );

		_xSheets = _xSheetdocument.getSheets();
			
		_model = UnoRuntime.queryInterface( XModel.class, _docComponent );
			
		XController c = _model.getCurrentController();
		XFrame frame  = c.getFrame();
		_window = frame.getContainerWindow();

		// When the document is disposed, for example by closing it in the UI, the active flag
		// drops to false.
		_docComponent.addEventListener( new XEventListener() {

			@Override
			public void disposing( EventObject e ) {
				_isWorkbookActive = false;
			}
		});
	
		_window.addWindowListener( new XWindowListener() {

			@Override
			public void disposing( EventObject e ) {}
	
			@Override
			public void windowHidden( EventObject e ) {}
	
			@Override
			public void windowResized( WindowEvent e ) {}

			@Override
			public void windowShown( EventObject e ) {
				_isWorkbookActive = true;
			}

			@Override
			public void windowMoved( WindowEvent e ) {}
		});
		
		_window.setEnable( true );
		
		// The returned id is always 0; the id parameters of the other methods are not read.
		return 0;
	}

	protected synchronized void preview( long id ) throws ExcelException {
		try {
			preview( _model );
		} catch (Exception e) {
			throw new ExcelException( "Exception in preview " + e.getMessage() );
		}
	}
	
	protected synchronized void print( long id, boolean background ) throws ExcelException {
		try {
			print( _docComponent );
		} catch ( com.sun.star.lang.IllegalArgumentException e ) {
			throw new ExcelException( "WriterHelper.print() Exception " + e.getMessage() );
		}

	}

	protected synchronized void protect( long id, long type ) throws ExcelException {
		String msg = "CalcHelper.protect( long id, long type ) NOT IMPLEMENTED";

	}

	/**
	 * A null or blank name returns without saving. Otherwise the model is stored to the URL of
	 * fName with the Excel 97 filter, and any failure is rethrown as ExcelException.
	 */
	public synchronized void saveAs( long id, String fName ) throws ExcelException {
		
		String saveFileURL	= "";
		
		try {
			XSpreadsheetDocument document = UnoRuntime.queryInterface( XSpreadsheetDocument.class, _model );
			
			if( fName == null || fName.trim().length() == 0 ) {
				return;
			}
			
			boolean overwrite = true;
			
			if( !overwrite ) {
				// Docs must be saved as a new name
				File f = new File( fName );
				if( f.exists() ) {
					throw( new Exception("File " + fName + 
						" already exists; overwriting disabled.") );
				}
			}

			// -- Save document to new location.
		
			saveFileURL = filePathToURL( fName );
			
			XStorable storable = UnoRuntime.queryInterface( XStorable.class, document );

			// -- storeAsURL lets you specify the parameters for the
			// -- storing operation. We must specify the filter and the
			// -- extension we want to use for the new document.

			PropertyValue[] properties = new PropertyValue[1];
			PropertyValue p;
			p = new PropertyValue();
			p.Name = "FilterName";
			p.Value = "MS Excel 97";
			properties[0] = p;
			
			
			storable.storeAsURL( saveFileURL, properties );
			
		} catch ( Exception e) {
			System.err.println( "fileURL : " + saveFileURL );
			e.printStackTrace();
			throw new ExcelException( "Exception " + e.getMessage() );
		}

	}

	public synchronized void setDisplayAlerts( boolean doDisplay ) {
		String msg = "CalcHelper.setDisplayAlerts( boolean doDisplay ) NOT IMPLEMENTED";

	}

	/**
	 * The format code is applied to the whole range at once through the range's NumberFormat
	 * property.
	 */
	public synchronized void setFormat( String format, String range ) {

		try {
			
			Rectangle r			= getPosition( range );
			int right			= r.X + r.Width - 1;
			int bottom			= r.Y + r.Height - 1;
			XCellRange xCellRange = _xSheet.getCellRangeByPosition( r.X, r.Y, right, bottom );
			
			setNumberFormat( _xSheetdocument, xCellRange, format );
			
		} catch ( com.sun.star.lang.IndexOutOfBoundsException e ) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Property errors are printed and swallowed, so a caller sees no failure when the format
	 * cannot be set.
	 */
	private static void setNumberFormat( XSpreadsheetDocument spreadsheetDocument, XCellRange cell, String numberFormatString ) {
		try {
			XPropertySet  cellProp = UnoRuntime.queryInterface(XPropertySet.class, cell);
			int numberFormatKey = getNumberFormat( spreadsheetDocument, numberFormatString );
			cellProp.setPropertyValue( "NumberFormat", new Integer( numberFormatKey ) );
		} catch (UnknownPropertyException e) {
			e.printStackTrace();
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			e.printStackTrace();
		} catch (WrappedTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 for a missing document or a blank code. Otherwise it returns the de_DE key for the
	 * code, adding the format when queryKey reports -1, and returns -1 if the code is rejected as
	 * malformed.
	 */
	private static int getNumberFormat( XSpreadsheetDocument spreadsheetDocument, String numberFormatString ) {
		
		if (spreadsheetDocument == null || numberFormatString==null || numberFormatString.trim().equals("")){
			return 0;
		}

		XNumberFormatsSupplier xNumberFormatsSupplier = UnoRuntime.queryInterface(com.sun.star.util.XNumberFormatsSupplier.class, spreadsheetDocument);
		XNumberFormats xNumberFormats = xNumberFormatsSupplier.getNumberFormats();
		
		Locale defaultLocale = new Locale();
		defaultLocale.Language = "de";
		defaultLocale.Country = "DE";

		// Codes are upper-cased outside quoted text and looked up in the de_DE locale, so the same
		// code always finds the same key.
		numberFormatString = upperCaseOutsideQuotes( numberFormatString );

		//look for existing format
		int numberFormatKey = xNumberFormats.queryKey( numberFormatString, defaultLocale, false );
		if (numberFormatKey == -1){ //not found ->create a new one
			try {
				numberFormatKey = xNumberFormats.addNew( numberFormatString, defaultLocale);
			} catch( MalformedNumberFormatException e ) {
				System.out.println( "Bad number format code '" + numberFormatString + "': " + e );
				numberFormatKey = -1;
			}
		}
		return numberFormatKey;
	}

	/**
	 * Each double quote toggles quoted mode and is copied itself, so for dd.mm.yyyy "Uhr" only the
	 * letters before the quote change, giving DD.MM.YYYY "Uhr".
	 */
	private static String upperCaseOutsideQuotes( String code ) {
		StringBuilder sb = new StringBuilder( code.length() );
		boolean inQuotes = false;
		for ( int i = 0; i < code.length(); i++ ) {
			char ch = code.charAt( i );
			if ( ch == '"' ) {
				inQuotes = !inQuotes;
			}
			sb.append( inQuotes ? ch : Character.toUpperCase( ch ) );
		}
		return sb.toString();
	}

	/**
	 * Parses an A1-style cell or range into X/Y of the top-left cell, zero-based, plus
	 * Width/Height in cells. Letters must precede digits in each part. Examples: "B3" gives X=1,
	 * Y=2, 1x1; "AA1" gives X=26.
	 */
	Rectangle getPosition( String pos ) {
		
		Rectangle	r		= new Rectangle();
		assert pos != null;
		
		int len				= pos.length();
		String buffer		= pos;
		
		int point			= -1;
		int colEnd			= 0;
		int colEnd1			= 0;
		
    	// colEnd counts the letters before the colon, i.e. the length of the first column part.
    	// colEnd1 is reset to just after the colon and then counts up to the end of the second
    	// column part.
    	for ( int i = 0; i < len; i++ ) {
	    	if ( point < 0 ) {
	    		if ( Character.isLetter( buffer.charAt( i ) ) ) {
	    			colEnd++;
	    		}
	    	} else {
	    		if ( Character.isLetter( buffer.charAt( i ) ) ) {
	    			colEnd1++;
	    		}
	    	}
	    	if ( buffer.charAt(i) == ':' ) {
	    		point = i;
	    		colEnd1 = i + 1;
	    	}
    	}
    
    	String buffer1 = buffer;
    	if ( point >= 0 ) {
    		buffer = buffer.substring( 0, point );
    	}
    	
    	int value = 0;
    	int pow = 1;
    	char c;
    	int d;
    	
    	// Base-26 column letters with A=1: "AB" gives 2*1 + 1*26 = 28, and X is then 27.
    	for ( int i = colEnd - 1; i >= 0; i-- ) {
    		c = Character.toUpperCase( buffer.charAt( i ) );
    		d = c - 'A' + 1;
    		value += d * pow;
    		pow *= 26;
    	}
    
    	r.X 	= value - 1;
    	// For "B3:D10" the first part is "B3", so the digits after colEnd=1 give row 3, which
    	// becomes Y=2.
    	r.Y 	= Integer.parseInt( buffer.substring( colEnd ) ) - 1;
    	
    	buffer = buffer1;
    	if ( point >= 0 ) {
    		int value2 = 0;
    		int pow2 = 1;
    		
    		// For "B3:D10", point=2 and colEnd1=4, so only index 3 ('D') is read, giving value2=4.
    		for ( int i = colEnd1 - 1; i > point; i-- ) {
    			c = Character.toUpperCase( buffer.charAt( i ) );
    			d = c - 'A' + 1;
    			value2 += d * pow2;
    			pow2 *= 26;
    		}
    		
	    	// value2 is one-based and X zero-based, so the difference is the inclusive column
	    	// count: 4 - 1 = 3 for B..D. The same holds for rows: 10 - 2 = 8 rows, 3..10.
	    	r.Width  = value2 - r.X;
	    	r.Height = Integer.parseInt( buffer.substring( colEnd1 ) ) - r.Y;
	    	return r;
    	}
    	
    	r.Width = 1;
    	r.Height = 1;
    	
    	return r;
	}

	/**
	 * Inverse of getPosition for a single cell, with at most two letters, so it covers columns 0
	 * to 701. For column 27 and row 4: pos0=1 gives 'A' and pos1=1 gives 'B', so the result is
	 * "AB5". For column 2, a leading blank is trimmed away to leave "C" plus the row.
	 */
	public synchronized String getAddress( int ixColumn, int ixRow ) {

		char[] pos = new char[2];
		
		int pos0 = ixColumn / 26;
		pos[0] = (char) ( pos0 != 0 ? 'A' + pos0 - 1 : ' ' );
		
		int pos1 = ixColumn % 26;
		// The char array starts at zero, so += here simply stores the letter.
		pos[1] += 'A' + pos1;
		
		String ppos = new String ( pos ) + Integer.toString( ixRow + 1 );
		ppos = ppos.trim();
		
		return ppos;
	}

	public synchronized String getAddress( int ixColumnLeft, int ixRowTop, int width, int height ) {
		String sPos = getAddress( ixColumnLeft, ixRowTop );
		// The end cell is the last cell covered, hence the -1 on width and height; (1,2,3,8) gives
		// "B3:D10".
		String ePos = getAddress( ixColumnLeft + width - 1, ixRowTop + height - 1 );
		String pos  = sPos + ":" + ePos;
		pos.trim();
		return pos;
	}
	
	/**
	 * Makes sheet index (one-based) the current and active sheet as a side effect, then renames
	 * it.
	 */
	public synchronized void setSheetName( String name, int index ) {
		activateSheet( index );
		XNamed xNamed = UnoRuntime.queryInterface( XNamed.class, _xSheet );
		xNamed.setName( name );
	}
	
	public synchronized void setValue( String text, String range ) {
		try {
			// Only the top-left cell of the range is written, as a 1x1 data array.
			String[][] array	= { { text } };
			Rectangle r			= getPosition( range );
		
			XCellRange xCellRange = _xSheet.getCellRangeByPosition( r.X, r.Y, r.X, r.Y );
			XCellRangeData xData = UnoRuntime.queryInterface( XCellRangeData.class, xCellRange ); 
			xData.setDataArray( array );

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The input array is indexed [column][row], while setDataArray expects [row][column], so it is
	 * transposed. With width 2 and height 3, array[1][2] lands in convArray[2][1]; array needs at
	 * least width columns of height entries.
	 */
	public synchronized void setValues( int x, int y, int width, int height, String[][] array ) {
		
		String[][] convArray = new String[height][ width ];
		
		for( int ixHeight = 0; ixHeight < height; ixHeight++ ) {
			for( int ixWidth = 0; ixWidth < width; ixWidth++ ) {
				convArray[ ixHeight ][ ixWidth ] = array[ ixWidth ][ ixHeight ];
			}
		}
		
		try {
			int right		= x + width - 1;
			int bottom		= y + height - 1;

			XCellRange xCellRange = _xSheet.getCellRangeByPosition( x, y, right, bottom  );
			XCellRangeData xData = UnoRuntime.queryInterface( XCellRangeData.class, xCellRange ); 
			xData.setDataArray( convArray );
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void setFontBold( boolean isBold, String range ) {
		try {
			Rectangle r			= getPosition( range );
			int right			= r.X + r.Width - 1;
			int bottom			= r.Y + r.Height - 1;
	
			XCellRange xCellRange = _xSheet.getCellRangeByPosition( r.X, r.Y, right, bottom );
			XPropertySet propertySet = UnoRuntime.queryInterface( XPropertySet.class, xCellRange );
		
			// The weight is set for Western, Asian and complex scripts so that text in any script
			// in the range changes.
			float weight = isBold ? com.sun.star.awt.FontWeight.BOLD : com.sun.star.awt.FontWeight.NORMAL;
			propertySet.setPropertyValue( "CharWeight", weight );
			propertySet.setPropertyValue( "CharWeightAsian", weight );
			propertySet.setPropertyValue( "CharWeightComplex", weight );
			
		} catch ( Exception e ) {
			e.printStackTrace();		
		}
		
	}

	/**
	 * The flag is kept even when no document is loaded; the window is only updated if one exists.
	 */
	public synchronized void setVisibility( boolean isVisible ) {
		_isVisible = isVisible;
		
		if( _window != null ) {
			_window.setVisible( isVisible );
		}
	}
	
	public synchronized void uninitialize() throws ExcelException {
		// close the connection to OpenOffice.org
		terminateApplication();
		
		// The inherited connection fields and the document state are cleared after shutdown, so a
		// new connection is needed before anything else is loaded.
		_context	= null;
		_serviceManager		= null;
		_desktop	= null;
		_loader		= null;

		// clean up used resources
		this._docComponent	= null;
		this._window		= null;
		this._fileName		= null;
		this._model			= null;
	}
	
}
