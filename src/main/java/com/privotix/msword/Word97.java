package com.privotix.msword;

import com.privotix.framework.Desktop;
import com.privotix.meditools.Messages;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Title: Word 97 com programming.
 * </p>
 * Static class to handle a word setup to exchange texts. The native library
 * is loaded from a static initializer, from the bin directory below the base
 * path, or extracted from the jar if it cannot be found there.
 */
public class Word97 {
	static {
		// Load order: the bin directory below the base path first, then a copy extracted from the
		// jar into the temp directory.
		String resourceName = "msword97.dll";
		String dllpath = "bin/" + resourceName;
		File dll_ = new File( Desktop.getBasePath(), dllpath );
		String dllname_ = null;
		try {
			// If the canonical path fails, the absolute path is used so that a load is still
			// attempted.
			dllname_ = dll_.getCanonicalPath();
		} catch ( java.io.IOException ex ) {
			ex.printStackTrace();
			dllname_ = dll_.getAbsolutePath();
		}
		try {
			// Only UnsatisfiedLinkError leads to extraction; other errors propagate out of the
			// static initializer.
			System.load( dllname_ );
		} catch ( UnsatisfiedLinkError err ) {
			System.err.println( "Obviously file " + dllname_ +
					" was not found in system directory" );
			err.printStackTrace();
		/*
		 * extract the library...
		 */
		File resource=null;
		try {
				// Any failure in this block is only printed, so the class still loads; native
				// calls then throw UnsatisfiedLinkError when used.
				InputStream resStream =
						Word97.class.getResourceAsStream( resourceName );
				try {
		String tmpPath = System.getProperty( "java.io.tmpdir", "." );
		resource = new File( tmpPath, resourceName );
		// The copy is removed on normal JVM exit, so each start extracts it again.
		resource.deleteOnExit();
			System.err.println( "Trying to extract " + dllname_ + " from jar to " + resource.getAbsolutePath() );
			FileOutputStream fout = new FileOutputStream( resource );
			try {
				Util.copyFile(resStream, fout);
			} finally {
				// The stream is closed before loading so that the file is complete when System.load
				// reads it.
				fout.close();
			}
				} finally {
					if ( resStream != null ) {
						resStream.close();
					}
				}
				System.load( resource.getAbsolutePath() );

		} catch ( Throwable e ) {
			System.err.println("Library "+dllname_+" could not be loaded");
			e.printStackTrace();
		}
		}
	}

	/**
	 * Protection types passed to protect and returned by getProtectionType; -1 means none. These
	 * values match WordMT.
	 */
	public static final long NO_PROTECTION = -1;
	public static final long FORM_PROTECTION = 2;

	/**
	 * All natives are synchronized static, so calls into the library are serialized on the Word97
	 * class lock.
	 */
	public synchronized native static void initialize();

	/**
	 * Closes Word instance.
	 */
	public synchronized native static void uninitialize() throws WordException;

	/**
	 * Given the current truth value of the visible property of Word, sets the
	 * visible property to the true or false.
	 */
	public synchronized native static void setVisible( boolean visible )
			throws WordException;

	/**
	 * Closes all open Documents. If <code>saveChanges</code> is false, the
	 * changes are discarded.
	 */
	public synchronized native static void close( boolean saveChanges )
			throws WordException;

	/**
	 * Returns filenames of currently opened Documents.
	 */
	public synchronized native static String[] getActiveDocuments()
			throws WordException;

	public synchronized native static boolean isActive();

	protected synchronized native static long primCreateDocument()
			throws WordException;

	protected synchronized native static long primOpenDocument( String path )
			throws WordException;

	protected synchronized native static void saveDocument( long documentId,
			String path ) throws WordException;

	protected synchronized native static void closeDocument( long documentId,
			boolean saveChanges ) throws WordException;

	protected synchronized native static void replaceBookmark( long documentId,
			String bookmark, String value ) throws WordException;

	protected synchronized native static String[] getBookmarks( long documentId )
			throws WordException;

	protected synchronized native static String getFilename( long documentId )
			throws WordException;

	protected synchronized native static boolean isDocumentActive(
			long documentId ) throws WordException;

	protected synchronized native static long getProtectionType(
			long documentId ) throws WordException;

	protected synchronized native static void protect( long documentId,
			long type ) throws WordException;

	protected synchronized native static void unprotect( long documentId )
			throws WordException;

	protected synchronized native static void print( long documentId,
			boolean background ) throws WordException;

	protected synchronized native static void preview( long documentId )
			throws WordException;

	/**
	 * Opens a <b>Word</b> document returning an OleWordDocument object that
	 * can be used accessing the document. Word must have been opened before.
	 * 
	 * @param file
	 *            the document file object.
	 * @return an OleWordDocument object to access the document, or throws an
	 *         IOException if the file does not exist.
	 */
	public static OleWordDocument openDocument( File file )
			throws WordException, IOException {
		String filename = Util.getCanonicalPathSafe( file );
		// Checked before opening so that a missing file yields an IOException naming the path
		// rather than a Word error.
		if ( !file.exists() ) {
			throw new IOException( filename + " " +
					Messages.getString( "Word97.0000" ) );
		}
		return openDocument( filename );
	}

	/**
	 * Opens a <b>Word</b> document returning an OleWordDocument object that
	 * can be used accessing the document. Word must have been opened before.
	 * 
	 * @param path
	 *            the document file's path.
	 * @return an OleWordDocument object to access the document.
	 */
	protected static OleWordDocument openDocument( String path )
			throws WordException, IOException {
		// Backslashes only, matching the separator OleWordDocument stores.
		String verifiedPath = path.replace( '/', '\\' );
		long id = Word97.primOpenDocument( verifiedPath );
		return new OleWordDocument( id, verifiedPath );
	}

	/**
	 * Creates a new <b>Word</b> document returning an OleWordDocument object
	 * that can be used accessing the document. Word must have been opened
	 * before.
	 * 
	 * @param filename
	 *            the document file.
	 * @return an OleWordDocument object to access the document.
	 */
	public static OleWordDocument createDocument( File filename )
			throws WordException {
		return createDocument( Util.getCanonicalPathSafe( filename ) );
	}

	public static OleWordDocument createDocument( String pathname )
			throws WordException {
		// A new document is saved to pathname at once, so the returned handle already has a file
		// on disk.
		long id = primCreateDocument();
		Word97.saveDocument( id, pathname );
		return new OleWordDocument( id, pathname );
	}
}
