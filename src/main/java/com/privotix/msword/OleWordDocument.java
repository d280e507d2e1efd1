/*
 * Wraps one Word document as a file name plus a document id and forwards its operations, with that
 * id, to the shared writer in MediTools._wordWriter. A document built from a name alone has id -1
 * until open() stores the id the writer returns. waitOnFinish polls the writer until the document
 * is no longer active. It starts a helper thread that aborts the wait if the service stays
 * unreachable too long, and the two threads coordinate through volatile flags and a generation
 * counter guarded by monitorLock_.
 */
package com.privotix.msword;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.IOException;

public class OleWordDocument {

	/**
	 * Last known path; getFilename replaces it whenever the writer reports a non-null name.
	 */
	protected String filename_ = null;
	/**
	 * Poll and sleep step in milliseconds, used by both waitOnFinish and its monitor thread.
	 */
	protected long INTERVALL = 100; // ms
	protected long dispatchId_;
	protected volatile boolean aborted_ = false;
	volatile boolean waiting_ = true;
	/**
	 * True while a monitor thread is counting down; any successful poll clears it, which stops
	 * that thread without aborting.
	 */
	volatile boolean monitorMaxIntervall_ = false;
	/**
	 * Bumped for each new monitor thread, so a thread that finds a newer generation returns
	 * without touching the flags.
	 */
	private volatile long monitorGeneration_ = 0;
	private final Object monitorLock_ = new Object();

	protected OleWordDocument() {
	}

	public OleWordDocument( File file ) {
		this( Util.getCanonicalPathSafe( file ) );
	}

	public OleWordDocument( String filename ) {
		this( -1, filename );
	}

	public OleWordDocument( long dispatchId, String filename ) {
		dispatchId_ = dispatchId;
		// Word is given the system's separators (backslashes on Windows), so forward slashes are
		// converted; a null filename throws NullPointerException here.
		filename_ = filename.replace( '/', File.separatorChar );
	}

	/**
	 * Any Throwable from the writer, or a null reply, falls back to the cached filename_, so this
	 * returns the last known name even when Word no longer answers.
	 */
	public File getFilename() {
		String tempResult = null;
		try {
			tempResult = MediTools._wordWriter.getFilename( dispatchId_ );
		} catch ( Throwable e ) {
		}
		if ( tempResult != null ) {
			filename_ = tempResult;
		}
		return Util.getCanonicalFileSafe( filename_ );
	}

	public synchronized void open() throws WordException, IOException {
		dispatchId_ = MediTools._wordWriter.primOpenDocument( filename_ );
	}

	public synchronized void unprotect() throws WordException {
		MediTools._wordWriter.unprotect( dispatchId_ );
	}

	public synchronized void protect( long type ) throws WordException {
		MediTools._wordWriter.protect( dispatchId_, type );
	}

	public synchronized long getProtectionType() throws WordException {
		return MediTools._wordWriter.getProtectionType( dispatchId_ );
	}

	public synchronized void saveAs( File filename ) throws WordException {
		saveAs( Util.getCanonicalPathSafe( filename ) );
	}

	public synchronized void saveAs( String path ) throws WordException {
		MediTools._wordWriter.saveAs( dispatchId_, path );
	}

	public synchronized void save() throws WordException {
		MediTools._wordWriter.save( dispatchId_ );
	}

	public synchronized void replaceBookmark( String bookmark, String value )
			throws WordException {
		MediTools._wordWriter.replaceBookmark( dispatchId_, bookmark, value );
	}

	public void gotoBookmark( String bookmark ) throws WordException {
		MediTools._wordWriter.gotoBookmark( dispatchId_, bookmark );
	}

	public void deleteBookmark( String bookmark ) throws WordException {
		MediTools._wordWriter.deleteBookmark( dispatchId_, bookmark );
	}

	public void setFontBold( boolean isBold ) throws WordException {
		MediTools._wordWriter.setFontBold( dispatchId_, isBold );
	}

	public void setFontItalic( boolean isItalic ) throws WordException {
		MediTools._wordWriter.setFontItalic( dispatchId_, isItalic );
	}

	public void insertText( String value ) throws WordException {
		MediTools._wordWriter.insertText( dispatchId_, value );
	}

	public void insertParagraph() throws WordException {
		MediTools._wordWriter.insertParagraph( dispatchId_ );
	}

	public synchronized String[] getBookmarks() throws WordException {
		return MediTools._wordWriter.getBookmarks( dispatchId_ );
	}

	public void replaceBookmarkWithPicture( String bookmark,
			String pictureFileName, String underline,
			double wantedLeftInCentimeters, double wantedTopInCentimeters,
			double wantedWidthInCentimeters, double wantedHeightInCentimeters )
			throws WordException {
		MediTools._wordWriter.replaceBookmarkWithPicture( dispatchId_,
				bookmark, pictureFileName, underline, wantedLeftInCentimeters,
				wantedTopInCentimeters, wantedWidthInCentimeters,
				wantedHeightInCentimeters );
	}

	public synchronized void print( boolean background ) throws WordException {
		MediTools._wordWriter.print( dispatchId_, background );
	}

	public synchronized void printPreview() throws WordException {
		MediTools._wordWriter.preview( dispatchId_ );
	}

	/**
	 * Waits until the document is no longer active. When the Word service
	 * doesn't answer for a period of
	 * <code>waitTimeWhenServiceUnaccessibleMs</code> milliseconds, an
	 * exception is thrown.
	 * 
	 * @param waitTimeWhenServiceUnaccessibleMs
	 * @throws WordException
	 */
	public synchronized void waitOnFinish(
			final long waitTimeWhenServiceUnaccessibleMs )
			throws WordException {
		// Both flags are reset at entry so a previous wait's abort or finished state doesn't end
		// this one at once. The method is synchronized, so this document's other synchronized
		// methods block until it returns.
		waiting_ = true;
		aborted_ = false;

		while ( waiting_ && ! aborted_ ) {
			try {
				try {
					Thread.sleep( INTERVALL );
				} catch ( Exception e ) {
				}
				waiting_ = MediTools._wordWriter.isDocumentActive( dispatchId_ );

				if ( waiting_ ) {
					getFilename(); // refreshes the cached file name
				}
				// Word answered, so clearing this stops any running countdown without an abort.
				monitorMaxIntervall_ = false;
			} catch ( ServiceNotAccessibleException e ) {
				waiting_ = true;
				// Only the first unreachable poll starts a monitor; later ones see the flag set
				// and just keep polling.
				if ( ! monitorMaxIntervall_ ) {
					final long generation;
					synchronized ( monitorLock_ ) {
						monitorMaxIntervall_ = true;
						generation = ++monitorGeneration_;
					}
					Thread t = new Thread( new Runnable() {
						public void run() {
							// Counts in INTERVALL steps. With a 3000 ms timeout and INTERVALL 100,
							// the thread sleeps at most 30 times, leaving early if a poll succeeds
							// or a newer monitor has started.
							for ( long count = 0; (count < waitTimeWhenServiceUnaccessibleMs)
									&& monitorMaxIntervall_ && generation == monitorGeneration_; count += INTERVALL )
								try {
									Thread.sleep( INTERVALL );
								} catch ( Exception e1 ) {
								}
							// Under the lock, a stale thread returns. Otherwise the thread aborts
							// only if Word is still unreachable and no poll cleared the flag, then
							// releases the flag so a later failure can start a new monitor.
							synchronized ( monitorLock_ ) {
								if ( generation != monitorGeneration_ ) {
									return;
								}
								if ( waiting_ &&
								// interval was elapsed and monitor is still active?
										monitorMaxIntervall_ ) {
									aborted_ = true;
								}
								monitorMaxIntervall_ = false;
							}
						}
					} );
					t.start();
				}

			} catch ( OleServerConnectionLostException e ) {
				// A lost connection counts as the document being closed: the loop ends and the
				// method returns normally.
				System.err.println( e.getClass().getName() + ": " +
						e.getMessage() );
				waiting_ = false;
				monitorMaxIntervall_ = false;
			} catch ( WordException e ) {
				// Any other WordException stops waiting and propagates. The subclass catches above
				// must stay before this one, since Java rejects a subclass catch placed after its
				// superclass.
				System.err.println( e.getClass().getName() + ": " +
						e.getMessage() );
				waiting_ = false;
				monitorMaxIntervall_ = false;
				throw e;
			}
		}
		if ( aborted_ ) {
			throw new ServiceNotAccessibleException( Messages.getString("OleWordDocument.0000") + " " +
					Messages.getWordString("OleWordDocument.0001") + " " +
					Messages.getString( "OleWordDocument.0002" ) );
		}
	}
}
