package com.privotix.OpenOffice;

import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.awt.WindowEvent;
import com.sun.star.awt.XWindow;
import com.sun.star.awt.XWindowListener;
import com.sun.star.beans.Property;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.container.XEnumeration;
import com.sun.star.container.XEnumerationAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNameContainer;
import com.sun.star.drawing.XShape;
import com.sun.star.frame.XController;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.TextContentAnchorType;
import com.sun.star.text.WrapTextMode;
import com.sun.star.text.XBookmarksSupplier;
import com.sun.star.text.XText;
import com.sun.star.text.XTextContent;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.AnyConverter;
import com.sun.star.uno.Type;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.CloseVetoException;
import com.sun.star.util.XCloseable;
import com.sun.star.view.XSelectionSupplier;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.utilities.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Helper that drives an OpenOffice Writer document through the UNO API.
 */
public class WriterHelper extends OpenOfficeHelper {

	/**
	 * Enum describing the different output formats supported.
	 */
	public enum DocumentFormatEnum {
		/**
		 * name is a display label. code is the filter name passed as FilterName when saving.
		 */
		PDF( "PDF", "writer_pdf_Export" ), MSWORD( "MS-Word", "MS Word 97" );

		private String name;
		private String code;
		/**
		 * getValues returns this same array on every call.
		 */
		private static DocumentFormatEnum[] values = { PDF, MSWORD };

		DocumentFormatEnum(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public String getFormatCode() {
			return code;
		}

		public static DocumentFormatEnum[] getValues() {
			return values;
		}
	}

	// fields

	// DOCUMENT SPECIFIC
	private boolean _isVisible = false;
	/**
	 * These describe the single document opened last. Opening another replaces them.
	 */
	private volatile XComponent _document = null;
	private XWindow _window = null;
	private String _fileName = null;
	private XModel _model = null;
	/**
	 * Written by primOpenDocument and by the UNO listener callbacks it registers.
	 */
	private volatile boolean _isDocumentActive = false;

	/**
	 * A value of 1 makes saveDoc pass the format's export filter.
	 */
	private int _type = 0;

	// methods

	// constructors

	public WriterHelper( String appPath, int type ) {

		// app specific
		_appPath = appPath;
		_type = type;

	}

	// ///// OVERRIDES OF OPENOFFICEHELPER ///////

	public synchronized void close( boolean askForSave ) throws WordException {

		terminateApplication();

	}

	protected synchronized void closeDocument( long id, boolean save ) throws WordException {
		// not implemented
		String msg = "WriterHelper.closeDocument( long id, boolean save ) NOT IMPLEMENTED";
	}

	/**
	 * Lists the bookmark names of the current document. As in every method here, id is ignored
	 * because the helper holds a single document.
	 */
	protected synchronized String[] getBookmarks( long id ) throws WordException {

		// START: get bookmark name handles
		XBookmarksSupplier bookmarksSupplier = UnoRuntime
			.queryInterface( XBookmarksSupplier.class, _document );
		XNameAccess bookmarkNames = bookmarksSupplier.getBookmarks();

		// START: create a string array of bookmark names

		// get element names
		String[] bookmarkNameList = bookmarkNames.getElementNames();

		return bookmarkNameList;

	}

	protected synchronized String getFilename( long id ) throws WordException {

		// refresh WriterHelper's notion of the current filename from the model
		_fileName = getFilename( _model, _fileName );

		return _fileName;

	}

	protected synchronized long getProtectionType( long id ) throws WordException {
		// not implemented
		String msg = "WriterHelper.getProtectionType( long id ) NOT IMPLEMENTED";
		return 0L;
	}

	/**
	 * Means only that a UNO context is held, not that a document is open.
	 */
	public synchronized boolean isActive() {
		if (_context != null)
			return true;
		return false;
	}

	public synchronized boolean isDocumentActive( long id ) throws WordException {
		// updated by the document and window listeners registered in primOpenDocument()
		return _isDocumentActive;

	}

	// ///// IMPLEMENTATION OF DOCUMENT HELPER ///////////////
	public synchronized OleWordDocument openDocument( java.io.File file ) throws WordException, IOException {
		String filename = Util.getCanonicalPathSafe( file );
		// The path is resolved before the existence check, so the message shows the canonical
		// form.
		if (!file.exists()) throw new IOException( filename + " " + "konnte nicht gefunden werden" );
		return openDocument( filename );
	}

	private OleWordDocument openDocument( String path ) throws WordException, IOException {
		// Forward slashes become the system's separator before loading, e.g. on Windows
		// "C:/docs/a.odt" becomes "C:\docs\a.odt". The returned OleWordDocument carries this path.
		String verifiedPath = path.replace( '/', File.separatorChar );
		long id = primOpenDocument( verifiedPath );
		return new OleWordDocument( id, verifiedPath );
	}

	protected synchronized void preview( long id ) throws WordException {
		try {
			preview( _model );
		} catch (Exception e) {
			throw new WordException( "Exception in preview " + e.getMessage() );
		}
	}

	/**
	 * Opens fileName in a new frame and makes it the single document this helper works on,
	 * replacing _document, _model and _window. The returned id is always 0. The setVisible(false)
	 * call runs while _window still refers to the previously opened window, if there is one.
	 */
	protected synchronized long primOpenDocument( String fileName ) throws WordException {
		/*
		 * Loads the document through the XComponentLoader "_loader" and registers
		 * listeners that keep _isDocumentActive in sync with the document window.
		 */

		setVisible( false );
		/*
		 * Create an array of property values to represent the load options.
		 */
		ArrayList<PropertyValue> props = new ArrayList<PropertyValue>();
		PropertyValue p = null;
		p = new PropertyValue();
		p.Name = "DocumentTitle";
		p.Value = fileName;
		props.add( p );

		// NOTE: even though a document frame may not be visible,
		// it is still active.
		// From a MediTool viewpoint, an invisible document
		// should be treated as "not active" so that our macro
		// logic can continue.
		if (_isVisible == false) {
			// setVisible(false) at the start of this method always leaves _isVisible false, so
			// this branch always runs. The document loads hidden and counts as not active until
			// its window is shown.
			_isDocumentActive = false;
			p = new PropertyValue();
			p.Name = "Hidden";
			p.Value = Boolean.TRUE;
			props.add( p );

		} else {
			_isDocumentActive = true;
		}
		PropertyValue[] properties = new PropertyValue[props.size()];
		props.toArray( properties );

		// resolve the file path into a URL

		String fileURL = filePathToURL( fileName );
		XComponent previous = _document;

		/*
		 * Load/Open the document. "_blank" opens it in a new frame, no search flags
		 * are given, and the property values collected above are passed along.
		 */
		try {

			// "_blank" opens a new frame on every call. Load failures are rethrown as
			// WordException.
			_document = _loader.loadComponentFromURL( fileURL, "_blank", 0, properties );

		} catch (com.sun.star.io.IOException e) {
			System.err.println( "fileURL : " + fileURL );
			e.printStackTrace();
			throw new WordException( "OO IOException " + e.getMessage() );
		} catch (com.sun.star.lang.IllegalArgumentException ie) {
			ie.printStackTrace();
			throw new WordException( "IllegalArgumentException " + ie.getMessage() );
		}

		if (_document == null) {
			_document = previous;
			throw new WordException( "Document could not be loaded: " + fileName );
		}

		// the previously opened document is no longer used
		if (previous != null) {
			XCloseable closeable = UnoRuntime.queryInterface( XCloseable.class, previous );
			try {
				if (closeable != null) closeable.close( true );
				else previous.dispose();
			} catch (CloseVetoException ve) {}
		}

		_model = UnoRuntime.queryInterface( XModel.class, _document );

		XController c = _model.getCurrentController();

		// get the frame
		XFrame frame = c.getFrame();

		// query for component window
		_window = frame.getContainerWindow();

		// if the document is closed by the user
		// the visible logic should update from events
		// which originate here:
		// the following code provides event handling to close the association
		// between object and underlying physical window
		final XComponent doc = _document;
		_document.addEventListener( new XEventListener() {
			// This is the only event that clears the flag, whether the document is closed by the
			// user or by code, and only while this document is still the current one.
			public void disposing( EventObject e ) {
				if (doc == _document) _isDocumentActive = false;
			}
		} );

		_window.addWindowListener( new XWindowListener() {
			public void windowShown( EventObject e ) {
				// Showing the window marks the document active. Hiding it does not clear the flag.
				_isDocumentActive = true;
			}

			public void windowHidden( EventObject e ) {}

			public void disposing( EventObject e ) {}

			public void windowResized( WindowEvent e ) {}

			public void windowMoved( WindowEvent e ) {}
		} );

		_window.setEnable( true );

		return 0;
	}

	protected synchronized void print( long id, boolean background ) throws WordException {
		try {
			print( _document );
		} catch (com.sun.star.lang.IllegalArgumentException ie) {
			throw new WordException( "WriterHelper.print() Exception " + ie.getMessage() );
		}
	}

	protected synchronized void protect( long id, long type ) throws WordException {
		// not implemented
		String msg = "WriterHelper.protect( long id, long type ) NOT IMPLEMENTED";

	};

	// ///////////////////////////////////////////////////////////////////////////////

	static int count = 0;

	/**
	 * Returns every property the cursor supports, not only the three that setCorrectProperties
	 * restores.
	 */
	Property[] getProperties( XTextCursor textCursor ) {
		XPropertySet xCursorProps = UnoRuntime
			.queryInterface( XPropertySet.class, textCursor );

		XPropertySetInfo xCursorPropsInfo = xCursorProps.getPropertySetInfo();
		return xCursorPropsInfo.getProperties();
	}

	/**
	 * Debug output to stdout, limited to font name, height and weight. A failed read is printed
	 * and the loop goes on.
	 */
	void printPropertyInfos( XTextCursor textCursor, int id ) {
		XPropertySet xCursorProps = UnoRuntime
			.queryInterface( XPropertySet.class, textCursor );

		XPropertySetInfo xCursorPropsInfo = xCursorProps.getPropertySetInfo();
		Property[] aProps = xCursorPropsInfo.getProperties();
		System.out.println( "\nProperties -------------------   " + id + "   -------------------" );
		System.out.println( "Text: \"" + textCursor.getString() + "\"" );
		for (int i = 0; i < aProps.length; ++i) {
			if (aProps[i].Name.equals( "CharFontName" ) || aProps[i].Name.equals( "CharHeight" )
				|| aProps[i].Name.equals( "CharWeight" )) {
				System.out.print( "\nProperty [" + i + "]" );
				System.out.print( ": Name <" + aProps[i].Name + ">" );
				try {
					System.out.print( "= "
						+ xCursorProps.getPropertyValue( AnyConverter.toString( aProps[i].Name ) ) );
					System.out.print( ", " + aProps[i].Type );
					if (aProps[i].Type.equals( Type.STRING ))
						System.out.print( ", Type: STRING" );
					else if (aProps[i].Type.equals( Type.FLOAT ))
						System.out.print( ", Type: FLOAT" );
					else
						if (aProps[i].Type.equals( Type.SHORT ))
							System.out.print( ", Type: SHORT" );
						else
							if (aProps[i].Type.equals( Type.LONG ))
								System.out.print( ", Type: LONG" );
							else
								if (aProps[i].Type.equals( Type.BOOLEAN ))
									System.out.print( ", Type: BOOL" );
								else
									if (aProps[i].Type.equals( Type.BYTE ))
										System.out.print( ", Type: BYTE" );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shared cursor state: each bookmark call replaces _xTextCursor, and insertText,
	 * insertParagraph and the font setters work on whatever it last was.
	 */
	private XPropertySet _xCursorProps = null;
	private float _charWeight;
	private float _charHeight;
	private String _charFontName;
	private XTextCursor _xTextCursor;

	// obtain properties as they exist *now* on the xtextrange
	void getCorrectProperties( XTextRange textRange ) throws Exception {
		// _xTextCursor must already be placed on the range. The property set obtained here is
		// reused by setCorrectProperties, so every setCorrectProperties call relies on the cursor
		// captured by the last getCorrectProperties.
		_xCursorProps = UnoRuntime.queryInterface( XPropertySet.class, _xTextCursor );

		// on IllegalArgumentException, read the properties at the start of the range
		// and move the cursor back over the range afterwards
		try {
			getCorrectProperties();
		} catch (com.sun.star.lang.IllegalArgumentException ie) {
			// If the second read also fails, its exception goes to the caller.
			_xTextCursor.collapseToStart();
			getCorrectProperties();
			_xTextCursor.gotoRange( textRange, false );
		}

	}

	/**
	 * Reads weight, height and font name into the fields that later inserts restore. A read that
	 * fails partway leaves the fields already read updated.
	 */
	void getCorrectProperties() throws Exception {

		// reading these property values may throw IllegalArgumentException
		_charWeight = AnyConverter
			.toFloat( _xCursorProps.getPropertyValue( "CharWeight" ) );
		_charHeight = AnyConverter
			.toFloat( _xCursorProps.getPropertyValue( "CharHeight" ) );
		_charFontName = AnyConverter
			.toString( _xCursorProps.getPropertyValue( "CharFontName" ) );
	}

	// set properties after text insertion
	void setCorrectProperties() throws Exception {

		// Writes back whatever the last getCorrectProperties read, onto the cursor captured at
		// that time.
		_xCursorProps.setPropertyValue( "CharWeight", _charWeight );
		_xCursorProps.setPropertyValue( "CharHeight", _charHeight );
		_xCursorProps.setPropertyValue( "CharFontName", _charFontName );
	}

	/** <code>replaceBookmark()</code> */
	protected synchronized void replaceBookmark( long id, String bookmarkName, String textToInsert ) throws WordException {

		// Replaces the bookmark's text with textToInsert and keeps the weight, height and font
		// name found at the bookmark. An unknown bookmark is logged and ignored.
		MTUtil
			.logprint( 1, "WriterHelper.replaceBookmarks() 000 : bookmarkName=" + bookmarkName );

		try {

			XBookmarksSupplier bookmarksSupplier = UnoRuntime
				.queryInterface( XBookmarksSupplier.class, _document );

			// get text range for the given bookmark name
			XTextRange textRange = getBookmarkTextRange( bookmarksSupplier, bookmarkName );

			if (textRange == null) {
				MTUtil.logprint( 1, "WriterHelper.replaceBookmarks() 000 : bookmarkName "
					+ bookmarkName + " not Found, RETURN" + "\n" );
				return; // not found
			}

			// get cursor for text insertion
			_xTextCursor = textRange.getText( ).createTextCursor( );
			_xTextCursor.gotoRange( textRange, false );

			XSelectionSupplier xSelectionSupplier = UnoRuntime
				.queryInterface( com.sun.star.view.XSelectionSupplier.class, _model
					.getCurrentController( ) );

			getCorrectProperties( textRange );

			// we want to see if the replaced text starts or ends in a
			// carriage return line feed
			String existingText = _xTextCursor.getString( );

			// select existing text
			xSelectionSupplier.select( _xTextCursor );

			int length = 0;

			if (existingText.startsWith( "\r\n" )) {
				// With absorb false the existing text stays and a paragraph break is added at the
				// cursor.
				_xTextCursor.getText( ).insertControlCharacter( _xTextCursor,
					com.sun.star.text.ControlCharacter.PARAGRAPH_BREAK, false );
				// Reselect existing text
				xSelectionSupplier.select( _xTextCursor );
			}

			if (existingText.endsWith( "\r\n" )) {

				// get the total field length
				length = _xTextCursor.getString( ).length( );
				// The length is taken before the cursor is reset to the bookmark range.
				_xTextCursor.gotoRange( textRange, false );

				XEnumerationAccess ea = UnoRuntime
					.queryInterface( com.sun.star.container.XEnumerationAccess.class, _xTextCursor );

				// count the paragraphs within the range
				XEnumeration xe = ea.createEnumeration( );
				int count = 0;
				// Counts the paragraphs the cursor enumerates. A range inside one paragraph counts
				// 1.
				while (xe.hasMoreElements( )) {
					xe.nextElement( );
					count++;
				}

				xSelectionSupplier.select( _xTextCursor );

				// select the field length minus the paragraph count
				_xTextCursor.goRight( (short) 0, false );
				xSelectionSupplier.select( _xTextCursor );
				// Worked example: a field whose text reads 12 characters across 3 paragraphs
				// selects 12 - 3 = 9 characters. The cast to short limits the move to 32767; a
				// larger difference wraps.
				_xTextCursor.goRight( (short) ( length - count ), true );

				xSelectionSupplier.select( _xTextCursor );
			}

			xSelectionSupplier.select( _xTextCursor );

			// replace the text
			_xTextCursor.setString( textToInsert );

			// select the inserted text
			xSelectionSupplier.select( _xTextCursor );

			// restore the old properties
			// NOTE: this can throw IllegalArgumentException
			setCorrectProperties();

			// sync the cursor AND the selection
			_xTextCursor.goRight( (short) textToInsert.length( ), false );

		} catch (java.lang.Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}

	}

	/** <code>gotoBookmark()</code> */
	protected synchronized void gotoBookmark( long id, String bookmarkName ) throws WordException {

		// Leaves _xTextCursor collapsed at the end of the bookmark and records its character
		// attributes. Following insertText or insertParagraph calls therefore write there, with
		// that formatting. Unknown names are ignored.
		try {

			XBookmarksSupplier bookmarksSupplier = UnoRuntime
				.queryInterface( XBookmarksSupplier.class, _document );

			// get text range for the given bookmark name
			XTextRange textRange = getBookmarkTextRange( bookmarksSupplier, bookmarkName );

			if (textRange == null) return; // not found

			// get cursor for text insertion
			_xTextCursor = textRange.getText( ).createTextCursor( );
			_xTextCursor.gotoRange( textRange, false );

			XSelectionSupplier xSelectionSupplier = UnoRuntime
				.queryInterface( com.sun.star.view.XSelectionSupplier.class, _model
					.getCurrentController( ) );

			getCorrectProperties( textRange );

			xSelectionSupplier.select( _xTextCursor );

			// move to end of field
			_xTextCursor.collapseToEnd( );

			// update the selection
			xSelectionSupplier.select( _xTextCursor );

		} catch (java.lang.Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	/** <code>deleteBookmark()</code> */
	protected synchronized void deleteBookmark( long id, String bookmarkName ) throws WordException {

		try {

			XBookmarksSupplier bookmarksSupplier = UnoRuntime
				.queryInterface( XBookmarksSupplier.class, _document );

			// get text range for the given bookmark name
			XTextRange textRange = getBookmarkTextRange( bookmarksSupplier, bookmarkName );

			if (textRange == null) return; // not found

			// get cursor over the bookmark's text
			_xTextCursor = textRange.getText( ).createTextCursor( );
			_xTextCursor.gotoRange( textRange, false );

			// Only the bookmarked text is emptied. No attributes are captured here, so a later
			// insertText reads them afresh.
			_xTextCursor.setString( "" );

		} catch (java.lang.Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	public void setFontBold( long id, boolean isBold ) throws WordException {
		try {
			// Acts on _xTextCursor as the last bookmark or insert call left it.
			XPropertySet xCursorProps = UnoRuntime
				.queryInterface( XPropertySet.class, _xTextCursor );

			if (isBold) xCursorProps.setPropertyValue( "CharWeight", new Float(
				com.sun.star.awt.FontWeight.BOLD ) );
			else
				xCursorProps.setPropertyValue( "CharWeight", new Float(
					com.sun.star.awt.FontWeight.NORMAL ) );
		} catch (Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	public void setFontItalic( long id, boolean isItalic ) throws WordException {
		try {
			XPropertySet xCursorProps = UnoRuntime
				.queryInterface( XPropertySet.class, _xTextCursor );

			if (isItalic) xCursorProps.setPropertyValue( "CharPosture",
				com.sun.star.awt.FontSlant.ITALIC );

			else
				xCursorProps.setPropertyValue( "CharPosture",
					com.sun.star.awt.FontSlant.NONE );

		} catch (Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	/** <code>insertText()</code> */
	public void insertText( long id, String value ) throws WordException {
		try {

			XSelectionSupplier xSelectionSupplier = UnoRuntime
				.queryInterface( com.sun.star.view.XSelectionSupplier.class, _model
					.getCurrentController( ) );

			// Attributes are sampled at the end of the current cursor. After gotoBookmark, that is
			// the bookmark's end.
			XTextRange textRange = _xTextCursor.getEnd( );
			getCorrectProperties( textRange );

			// we want to see if the replaced text starts or ends in a carriage return line feed
			String existingText = _xTextCursor.getString( );

			// select existing text
			xSelectionSupplier.select( _xTextCursor );

			int length = 0;

			if (existingText.startsWith( "\r\n" )) {
				_xTextCursor.getText( ).insertControlCharacter( _xTextCursor,
					com.sun.star.text.ControlCharacter.PARAGRAPH_BREAK, false );
				// reselect existing text
				xSelectionSupplier.select( _xTextCursor );
			}

			if (existingText.endsWith( "\r\n" )) {

				// get the total field length
				length = _xTextCursor.getString( ).length( );
				_xTextCursor.gotoRange( textRange, false );

				XEnumerationAccess ea = UnoRuntime
					.queryInterface( com.sun.star.container.XEnumerationAccess.class, _xTextCursor );

				// count the paragraphs within the range
				XEnumeration xe = ea.createEnumeration( );
				int count = 0;
				while (xe.hasMoreElements( )) {
					xe.nextElement( );
					count++;
				}

				xSelectionSupplier.select( _xTextCursor );

				// select the field length minus the paragraph count
				_xTextCursor.goRight( (short) 0, false );
				xSelectionSupplier.select( _xTextCursor );
				_xTextCursor.goRight( (short) ( length - count ), true );

				xSelectionSupplier.select( _xTextCursor );
			}

			xSelectionSupplier.select( _xTextCursor );

			// replace the text
			_xTextCursor.setString( value );

			// select the inserted text
			xSelectionSupplier.select( _xTextCursor );

			// restore the old properties
			// NOTE: this can throw IllegalArgumentException
			setCorrectProperties();

			// sync the cursor AND the selection
			_xTextCursor.goRight( (short) value.length( ), false );

		} catch (Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	/** <code>insertParagraph()</code> */
	public void insertParagraph( long id ) throws WordException {
		try {

			XSelectionSupplier xSelectionSupplier = UnoRuntime
				.queryInterface( com.sun.star.view.XSelectionSupplier.class, _model
					.getCurrentController( ) );

			// The paragraph break goes in at the current cursor, and the attributes found at its
			// end are reapplied afterwards.
			XTextRange textRange = _xTextCursor.getEnd( );
			getCorrectProperties( textRange );

			// select existing text
			xSelectionSupplier.select( _xTextCursor );

			// insert paragraph break
			_xTextCursor.getText( ).insertControlCharacter( _xTextCursor,
				com.sun.star.text.ControlCharacter.PARAGRAPH_BREAK, false );

			// reselect the text
			xSelectionSupplier.select( _xTextCursor );

			// restore the old properties
			// NOTE: this can throw IllegalArgumentException
			setCorrectProperties();

			// sync the cursor AND the selection
			_xTextCursor.goRight( (short) 0, false );

		} catch (Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	/** <code>replaceBookmarkWithPicture()</code> */
	protected synchronized void replaceBookmarkWithPicture( long id, String bookmarkName,
		String pictureFileName, String underline, double wantedLeftInCentimeters,
		double wantedTopInCentimeters, double wantedWidthInCentimeters,
		double wantedHeightInCentimeters ) throws WordException {

		try {

			XBookmarksSupplier bookmarksSupplier = UnoRuntime
				.queryInterface( XBookmarksSupplier.class, _document );

			// get text range for the given bookmark name
			XTextRange textRange = getBookmarkTextRange( bookmarksSupplier, bookmarkName );

			if (textRange == null) return; // not found

			// get cursor for text insertion
			_xTextCursor = textRange.getText( ).createTextCursor( );
			_xTextCursor.gotoRange( textRange, false );

			//........................................................................

			// Query the TextDocument
			XTextDocument docText = UnoRuntime
				.queryInterface( com.sun.star.text.XTextDocument.class, _model );

			// Query the MultiServiceFactory of the TextDocument
			XMultiServiceFactory docServiceFactory = UnoRuntime
				.queryInterface( com.sun.star.lang.XMultiServiceFactory.class, docText );

			// Create an empty GraphicObjectShape
			Object graphicShape = null;
			graphicShape = docServiceFactory
				.createInstance( "com.sun.star.drawing.GraphicObjectShape" );

			// Without a picture the label is forced to a single blank, so the bookmark is replaced
			// by one space. Only a non-blank label gets a line break, and only when
			// MediTools.Version is 8 or higher.
			if (pictureFileName != null) {

				BufferedImage img = MTUtil.readImage( new File( pictureFileName ) );

				double picOrigHeight = img.getHeight( );
				double picOrigWidth = img.getWidth( );

				// default size, scaled below keeping the aspect ratio
				double wantedWidth = 200;
				double wantedHeight = 200;

				if (wantedHeightInCentimeters != 0) {
					// UNO shape sizes are in 1/100 mm, so one centimetre is 1000 units. Worked
					// example: a wanted height of 3 cm on a 400 x 300 pixel image gives height
					// 3000 and width 3000 / 300 * 400 = 4000.
					wantedHeight = wantedHeightInCentimeters * 1000;
					wantedWidth = wantedHeight / picOrigHeight * picOrigWidth;
				}

				// When both dimensions are given, the width wins and the height is recomputed from
				// it, so the image's aspect ratio is always kept.
				if (wantedWidthInCentimeters != 0) {
					wantedWidth = wantedWidthInCentimeters * 1000;
					wantedHeight = wantedWidth / picOrigWidth * picOrigHeight;
				}

				// release the image
				img = null;

				// obtain the shape interface for size and position
				XShape shapeSettings = UnoRuntime.queryInterface( XShape.class,
					graphicShape );

				// set size and position
				shapeSettings.setSize( new Size( (int) wantedWidth, (int) wantedHeight ) );
				// The position uses the same scale of 1000 units per centimetre.
				shapeSettings.setPosition( new Point( (int) ( wantedLeftInCentimeters * 1000 ),
					(int) ( wantedTopInCentimeters * 1000 ) ) );

				// Create a BitmapTable object for the document
				XNameContainer bitmapContainer = UnoRuntime
					.queryInterface( com.sun.star.container.XNameContainer.class,
						docServiceFactory.createInstance( "com.sun.star.drawing.BitmapTable" ) );

				// name of the new image to be inserted
				String testimg = bookmarkName + "_i";

				// Insert the new bitmap into the table
				if (bitmapContainer.hasByName( testimg ))
					bitmapContainer.replaceByName( testimg, filePathToURL( pictureFileName ) );
				else
					bitmapContainer.insertByName( testimg, filePathToURL( pictureFileName ) );

				// Query for the shape's PropertySet interface
				XPropertySet xPropSet = UnoRuntime
					.queryInterface( com.sun.star.beans.XPropertySet.class, graphicShape );

				// Set the URL property of it
				xPropSet.setPropertyValue( "GraphicURL", bitmapContainer.getByName( testimg ) );

				// Now fix the anchor
				xPropSet.setPropertyValue( "AnchorType", TextContentAnchorType.AT_PARAGRAPH );

				// no text wrapping around the graphic
				xPropSet.setPropertyValue( "TextWrap", WrapTextMode.NONE );

				// Retrieve the XTextContent interface to be able to
				// insert the object into the document
				XTextContent xTextContent = UnoRuntime.queryInterface(
					com.sun.star.text.XTextContent.class, graphicShape );

				// Get the text interface from the component
				XText text = docText.getText( );

				// cursor was determined earlier
				text.insertTextContent( _xTextCursor, xTextContent, false );

			} else underline = " "; // no picture: use a blank label

			// give underline a something
			if (underline == null) underline = " ";

			// from version 8 on, a non-blank label is followed by a line break
			if (MediTools.Version >= 8 && underline.equalsIgnoreCase( " " ) == false)
				underline += "\r\n";

			// now replace the bookmark with the label
			replaceBookmark( id, bookmarkName, underline );

		} catch (Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	/** <code>save()</code> */
	protected synchronized void save( long id ) throws WordException {
		try {

			// get some document object
			XTextDocument textDocument = UnoRuntime
				.queryInterface( XTextDocument.class, _model );

			saveDoc( textDocument );

		} catch (Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	/** <code>saveDocument()</code> */
	protected synchronized void saveDocument( long id, String path ) throws WordException {

		try {

			// get some document object
			XTextDocument textDocument = UnoRuntime
				.queryInterface( XTextDocument.class, _model );

			// Always exports as MS Word and overwrites an existing file.
			saveDoc( textDocument, path, DocumentFormatEnum.MSWORD, true );

		} catch (Exception e) {
			e.printStackTrace( );
			throw new WordException( "Exception " + e.getMessage( ) );
		}
	}

	private synchronized void saveDoc( XTextDocument document, String saveFile,
		DocumentFormatEnum format, boolean overwrite ) throws Exception {

		// A null or blank path saves nothing and reports no error.
		if (saveFile == null || saveFile.trim( ).length( ) == 0) return;

		if (overwrite == false) {
			File f = new File( saveFile );
			if (f.exists( ))
				throw new Exception( "File " + saveFile + " already exists; overwriting disabled." );
		}

		XStorable storable = UnoRuntime.queryInterface( XStorable.class, document );

		String saveFileURL = filePathToURL( saveFile );

		// the export filter is only set for OpenOffice
		PropertyValue[] properties = new PropertyValue[1];
		PropertyValue p = new PropertyValue();
		// Only helpers built for OpenOffice pass a FilterName. The format's code is that filter name,
		// e.g. "MS Word 97" for MSWORD.
		if (_type == OpenOfficeHelper.OpenOffice) {
			p.Name = "FilterName";
			p.Value = format.getFormatCode();
			properties[0] = p;
		}

		// storeAsURL also makes saveFileURL the document's location, so a later save() writes
		// there.
		storable.storeAsURL( saveFileURL, properties );
	}

	/**
	 * Save the current document as is.
	 */
	private synchronized void saveDoc( XTextDocument document ) throws Exception {

		XStorable storable = UnoRuntime
			.queryInterface( com.sun.star.frame.XStorable.class, document );

		storable.hasLocation( );

		// store() writes back to the document's current location: the loaded file, or the last
		// storeAsURL target.
		storable.store( );

	}

	/** <code>setVisible()</code> */
	public synchronized void setVisible( boolean visible ) throws WordException {

		_isVisible = visible;
		// Before any document is opened, only the flag changes.
		if (_window != null) _window.setVisible( visible );

	}

	/** <code>uninitialize()</code> */
	public void uninitialize() throws WordException {

		terminateApplication();

		// Clearing _context makes isActive() report false from here on.
		_context = null;
		_serviceManager = null;
		_desktop = null;
		_loader = null;

		// document specific
		_document = null;
		_window = null;
		_fileName = null;
		_model = null;

	}

	/** <code>terminateApplication()</code> */
	public void terminateApplication() throws WordException {}


	protected synchronized void unprotect( long id ) throws WordException {
		// not implemented
		String msg = "WriterHelper.unprotect( long id ) NOT IMPLEMENTED";
	};

	// ///// UTILITY METHODS ///

	/** <code>getBookmarkTextRange()</code> */
	private XTextRange getBookmarkTextRange( XBookmarksSupplier bookmarksSupplier,
		String bookmarkName ) throws Exception {

		// Looks the name up as given, then once more after MTUtil.convertTo_UTF8_URL_Style.
		// Returns null when both lookups miss, which every caller treats as nothing to do.
		// Otherwise returns the bookmark's anchor.
		XTextRange textRange = null;

		// get access to named bookmark names
		XNameAccess bookmarkNames = bookmarksSupplier.getBookmarks( );

		Object bmk = null;
		try {
			// A missing name leaves bmk null instead of throwing.
			bmk = bookmarkNames.getByName( bookmarkName );
		} catch (com.sun.star.container.NoSuchElementException e) { }

		// did we fail? It could be UTF8
		if (bmk == null) {
			// put the string back in UTF8 notation
			bookmarkName = MTUtil.convertTo_UTF8_URL_Style( bookmarkName );
			MTUtil.logprint( 1, "getBookmarkTextRange: 2nd try : " + bookmarkName );

			try {
				bmk = bookmarkNames.getByName( bookmarkName );
			} catch (com.sun.star.container.NoSuchElementException e) { }
		}

		if (bmk == null) return null; // not found

		// get the text range to which the bookmark name refers
		XTextContent bookmarkContent = UnoRuntime.queryInterface(
			XTextContent.class, bmk );
		textRange = bookmarkContent.getAnchor( );

		return textRange;
	}

}
