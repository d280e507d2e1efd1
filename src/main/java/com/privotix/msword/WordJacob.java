package com.privotix.msword;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.DispatchEvents;
import com.jacob.com.JacobReleaseInfo;
import com.jacob.com.Variant;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Main interface of the MediTools Word Model package
 * <br/><br/>
 * This class drives and controls an instance of MS-Word out of the java-engine with use of the
 * <a href="http://sourceforge.net/projects/jacob-project/">JACOB library</a>
 */
public class WordJacob extends WordMT {

    /**
     * Shared Variant constants used for the boolean arguments of the Word calls.
     */
    private static final Variant _vTrue = Variant.VT_TRUE;

    private static final Variant _vFalse = Variant.VT_FALSE;

    /**
     * One Word session shared by all instances; null means not initialized.
     */
    private static volatile ActiveXComponent _wordApp = null;
    /**
     * True when this class started Word. Only then do close and uninitialize quit it.
     */
    private static volatile boolean _isNewWordInstance = true;
    private static volatile double _version = 0.00;
    /**
     * Holds the Bookmarks collection of the document last queried, whose id is in _bookmarksId.
     * It is reused for that id until initialize, primOpenDocument or closeDocument sets it back
     * to null.
     */
    private static volatile Dispatch _bookmarks = null; // cached bookmark collection of the current document
    private static volatile long _bookmarksId = 0;

    /** Sets _bookmarks to the Bookmarks collection of the document with this id, unless it holds it. */
    private static void cacheBookmarks(Dispatch doc, long id) {
        if (_bookmarks == null || _bookmarksId != id) {
            _bookmarks = Dispatch.get(doc, "Bookmarks").toDispatch();
            _bookmarksId = id;
        }
    }

    public synchronized void eventHandlerQuit() {
        _wordApp = null;
        System.err.println("eventHandlerQuit");
    }

    // looks up the open document whose dispatch pointer equals the given id
    private static synchronized Dispatch getDocument(long id) {
        if (_wordApp != null) {
            int nbDocs = 0;
            Dispatch documents = null;
            Dispatch doc = null;
            try {
                documents = _wordApp.getProperty("Documents").toDispatch();

                if (documents != null) {
                    nbDocs = Dispatch.get(documents, "Count").getInt();
                    for (int ixDoc = 0;ixDoc < nbDocs;ixDoc++) {
                        // Word collections are 1-based, hence ixDoc + 1.
                        doc = Dispatch.call(documents, "Item", new Variant(ixDoc + 1)).toDispatch();
                        if (doc != null && doc.m_pDispatch == id)
                            return doc;
                    }
                    return null;
                }
                else
                    return null;
            }
            catch (Exception e) {
                return null;
            }
        }
        else
            return null;
    }

    @Override
    synchronized public void initialize() throws WordException {
        initialize(0);
    }

    synchronized public void initialize(int level) throws WordException {

        System.err.println("WordJacob: Jacob Version = " + JacobReleaseInfo.getBuildVersion() + " " + JacobReleaseInfo.getBuildDate());

        _bookmarks = null;

        try {
            if (_wordApp == null) {
                String pid = null;
                pid = "Word.Application"; // default
                if (_wordApp == null) {
                    _wordApp = new ActiveXComponent(pid);
                    _isNewWordInstance = true;
                    System.err.println("WordJacob: Open new Instance of Word");
                }
                else {
                    _isNewWordInstance = false;
                    System.err.println("WordJacob: Connect to running Instance of Word");
                }

                // Wordversion feststellen
                String v = _wordApp.getPropertyAsString("Version");
                // A version string such as "16.0" gives 16.0. A non-numeric value throws and
                // triggers another initialize attempt.
                _version = Double.parseDouble(v);
                System.err.println("WordJacob: Word version = " + _version);


                // Eigenschaft und Verhalten des Word-Fensters festlegen
                _wordApp.setProperty("Visible", _vFalse);

                // disabling dialog alerts (no "are you shure" ?)
                _wordApp.setProperty("DisplayAlerts", _vFalse);

                // The millisecond timestamp keeps the directory and probe file names distinct for
                // each initialize.
                String tmpName = Long.toString((new Date()).getTime());
                File tempDir = new File(System.getProperty("java.io.tmpdir"), MediTools.getSoleInstance().getApplicationName() + tmpName);
				if(!tempDir.exists())
				{
					if(!tempDir.mkdir())
						throw new IOException("Verzeichnis "+tempDir+" "+"kann nicht erstellt werden.");
					MediTools.addTempFileForDeleteOnExit(tempDir);
				}
				
                // Word is considered ready once it can open and close a temporary file
                boolean isWordConnected = false;
                int cnt = 0;
                // cnt rises once per attempt, so the loop stops after 20 attempts (20 * 250 =
                // 5000), with a 250 ms pause after each failure: about five seconds in all.
                while(!isWordConnected && cnt * 250 != 5000) 
            	{
                	try
                    {
	                	// Each attempt uses a new file, tmpName plus the attempt number, e.g.
	                	// ending in 0.txt, then 1.txt. Every file is registered for deletion on
	                	// exit.
	                	File tempFile = new File(tempDir, tmpName+ cnt +".txt");
	                	cnt++;
						MediTools.addTempFileForDeleteOnExit(tempFile);

	                    if (!tempFile.exists())
	                    	tempFile.createNewFile();
	                    System.err.println("WordJacob: try to open " + tempFile.getAbsolutePath() + " with Word");
	                    Dispatch documents = _wordApp.getProperty("Documents").toDispatch();
	                    Dispatch doc = null;
	                    // Arguments after the quoted path: ConfirmConversions, ReadOnly and
	                    // AddToRecentFiles, all false.
	                    if( _version > 9 )
	                    	doc = Dispatch.call(documents, "Open", new Variant("\"" + tempFile.getAbsolutePath() + "\""), _vFalse, _vFalse, _vFalse).toDispatch();
	                    else
	                    	doc = Dispatch.call(documents, "Open", new Variant("\"" + tempFile.getAbsolutePath() + "\""), _vFalse, _vFalse, _vFalse).toDispatch();
						// Closes the probe document without saving.
						Dispatch.call(doc, "Close", new Variant(false));
	                	isWordConnected = true;
						System.err.println("WordJacob: ... is open");
                    }
                    catch (Exception e)
                    {
                    	Thread.sleep(250);
                    }
            	}
                // This WordException is caught below like any other failure, so it leads to
                // another full initialize attempt until level 4 is reached.
                if( !isWordConnected )
                	throw new WordException(Messages.getString("WordJacob.0001"));

                // enable ActiveXEvents (=Listener for dialog window hits and/or connect events)
                Dispatch options = Dispatch.get(_wordApp, "Options").toDispatch();
                // Word is told to type over the selection instead of in front of it.
                // replaceBookmark and replaceBookmarkWithPicture rely on this when they select a
                // bookmark and then call TypeText.
                Dispatch.put(options, "ReplaceSelection", new Variant(true));
                // Registers a WordJacobEvent as the sink for Word application events.
                new DispatchEvents(_wordApp, new WordJacobEvent());
                System.err.println("WordJacob: Jacob Version = " + JacobReleaseInfo.getBuildVersion() + " " + JacobReleaseInfo.getBuildDate());
                System.err.println("WordJacob: Word version = " + _version);
                System.err.println("WordJacob: INITIALIZING WAS SUCCESSFULL");
            }
            else {
                System.err.println("WordJacob: WORD IS ALREADY INITIALIZED");
            }
        }
        catch (Exception e) {
            System.err.println("WordJacob: ERROR WHILE INITIALIZING");
            e.printStackTrace();

            // Zustand zuruecksetzen
            if (_wordApp != null && _isNewWordInstance) {
                try {
                    Dispatch.call(_wordApp, "Quit", _vFalse);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            _wordApp = null;
            _isNewWordInstance = true;
            _bookmarks = null;

            try {
                // Each failed attempt resets the state and calls initialize again with level + 1.
                // Levels 0 to 4 give five attempts, 500 ms apart, before the WordException is
                // thrown. An interrupted wait ends the retries with a WordException and leaves
                // _wordApp null.
                if (level >= 4) {
                    System.err.println("WordJacob: ALL TRIES FAULTY, THROW EXCEPTION");
                    throw new WordException("Error in initialize(). No connection with MS Word");
                }

                Thread.sleep(500); // Warten-Delay vor jeder neuen Initialisierungs-Wahrnehmung

                System.err.println("WordJacob: TRY AGAIN");
                initialize(level + 1); // Initialisierungs-Versuch wiederholen
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                Thread.currentThread().interrupt();
                throw new WordException("Error in initialize(). No connection with MS Word");
            }
        }
    }

    /**
     * Shuts down the Word session. No other functions can be processed without calling Initialize() first.
     * Do not call this function if you've got access to your Word Automation object via another way.
     * 
     * @throws WordException If the Word session cannot be uninitialized.
     */
    @Override
    synchronized public void uninitialize()
            throws WordException {
        try {
            // A Word instance that was already running is left open; only the reference is
            // dropped.
            if (_wordApp != null && _isNewWordInstance) {
                Dispatch.call(_wordApp, "Quit");
            }
            _wordApp = null;
        }
        catch (Exception e) {
            System.err.println("Perhaps next error is NO real error:");
            e.printStackTrace();
        }
    }

    /**
     * Sets/Shows the visibility of the Word session.
     * 
     * @param visible TRUE if an eventually open Word document - window is to be brought to the foreground.
     * 
     * @throws WordException If during setting the Word session's visibility property an error occurs.
     */
    @Override
    synchronized public void setVisible(boolean visible)
            throws WordException {
        if (_wordApp != null)
	        try {
	            _wordApp.setProperty("Visible", new Variant(visible));
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
    }

    /**
     * Beendet die Word-Session, sofern sie von dieser Klasse gestartet wurde.
     * 
     * @param askForSave
     *            wird als Argument an den Quit-Aufruf von Word uebergeben
     */
    @Override
    synchronized public void close(boolean askForSave) throws WordException {
        if (_wordApp == null) {
            System.err.println("Word.close(): Word is already closed");
            return;
        }

        try {
            if (_isNewWordInstance) {
                // mark the normal template as saved so that it is not written back on quit
                Dispatch nt = _wordApp.getProperty("NormalTemplate").toDispatch();
                Dispatch.put(nt, "Saved", _vTrue);

                Dispatch.call(_wordApp, "Quit", new Variant(askForSave));
            }
            _wordApp = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("Error in close(): " + e.getMessage());
        }
        finally {
            // This also runs when an error is thrown, so the session always counts as
            // closed afterwards.
            _wordApp = null;
        }
    }

    /**
     * Gibt die Namen aller im Word-Automation-Objekt geoeffneten Dokumente als String-Arrays zurueck
     * 
     * @return String-Array contining all active document names of the Word session
     * 
     * @throws WordException If the function fails to return the names of all active Word-Documents.
     */
    synchronized public String[] getActiveDocuments()
            throws WordException {
        // The result is null if there is no session or the document list cannot be read. A failure
        // mid-loop leaves the remaining entries null.
        String[] nameList = null;
        try {
            Dispatch documents = _wordApp.getProperty("Documents").toDispatch();
            int nbDocs = Dispatch.get(documents, "Count").getInt();
            nameList = new String[nbDocs];
            for (int ixDoc = 0;ixDoc < nbDocs;ixDoc++) {
                Dispatch doc = Dispatch.call(documents, "Item", new Variant(ixDoc + 1)).toDispatch();
                String name = Dispatch.get(doc, "FullName").getString();
                nameList[ixDoc] = name;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return nameList;
    }

    @Override
    synchronized public boolean isActive() {
        // This only reflects whether a reference is held, not whether Word still responds.
        if (_wordApp != null)
            return true;
        else
            return false;
    }

    //--------------------------------------------------------------------
    // Private Client Operation
    //--------------------------------------------------------------------

    /**
     * Creates a new document
     * 
     * @return Word-ID of the created Word-Document (Word-Internal-Identification-Number)
     * 
     * @throws WordException If the requested Word document cannot be created
     */
    synchronized protected static long primCreateDocument()
            throws WordException {
        Dispatch doc = null;
        try {
            Dispatch documents = _wordApp.getProperty("Documents").toDispatch();
            doc = Dispatch.call(documents, "Add").toDispatch();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new WordException("Error in primCreateDocument");
        }
        // The raw dispatch pointer is the id that getDocument matches.
        return doc.m_pDispatch;
    }

    /**
     * Loads and opens a Word document with default settings. Opening is retried
     * for about ten seconds before giving up.
     *
     * @param path The absolute path of the Word document to be opened
     * 
     * @return Word-ID of the final created Word-Document (Word-Internal-Identification-Number)
     * 
     * @throws WordException If the requested Word document can't be opened
     */
    @Override
    synchronized protected long primOpenDocument(String path)
            throws WordException {
        _bookmarks = null;
        Dispatch doc = null;

        int mark = 0;
        boolean succesfull = false;
        int count = 0;
        int waitTime = 500;

        // count rises only after a failed attempt whose sleep completed. That allows at most 20
        // attempts 500 ms apart (20 * 500 = 10000); an interrupted sleep does not count.
        while (!succesfull && ((count * 500) < 10000)) {
            try {
                Dispatch documents = _wordApp.getProperty("Documents").toDispatch();
                // mark encodes attempt and step: the hundreds are count, then 10 before Open, 20
                // after it and 30 after a failure. Example: on the third attempt (count 2), a
                // failure inside Open prints 210, while a failure fetching Documents prints the
                // previous attempt's 130. On the first attempt, a failure there prints 0.
                mark = 10 + (count * 100);
                doc = Dispatch.call(documents, "Open", new Variant("\"" + path + "\""), _vFalse, _vFalse, _vFalse).toDispatch();
                mark = 20 + (count * 100);

                succesfull = true;
            }
            catch (Exception e) {
                succesfull = false;

                System.err.println("# # # # #   Error while " + (count + 1) + ". opening of" + path + "; mark " + mark + " # # # # # # # # # # # #");
                e.printStackTrace();
                mark = 30 + (count * 100);
                try {
                    Thread.sleep(500);
                    count++;
                }
                catch (InterruptedException e1) {
                }
            }
        }
        if (!succesfull) {
            File file = new File(path);
            if (file.exists())
            {
            	System.err.println("File " + path + " exists.");
                if (file.canRead())
                	System.err.println("File " + path + " is readable.");
                else
                	System.err.println("File " + path + " is not readable.");
                if (file.canWrite())
                	System.err.println("File " + path + " is writeable.");
                else
                	System.err.println("File " + path + " is not writeable.");
                if (file.canExecute())
                	System.err.println("File " + path + " is executable.");
                else
                	System.err.println("File " + path + " is not executable.");
            }
            else
                try {
                    file.createNewFile();
                }
                catch (Exception e2) {
					System.err.println("#############   File.createNewFile throws exception:   #############");
					e2.printStackTrace();
				}

            throw new WordException("Error in primOpenDocument: Couldn't open MS-Word file");
        }

        return doc.m_pDispatch;
    }

    /**
     * @param path The absolute path of the template to be opened
     * 
     * @return Word-ID of the final created Word-Document (Word-Internal-Identification-Number)
     * 
     * @throws WordException If the requested template can't be opened
     */
    synchronized protected static long primOpenTemplate(String path)
            throws WordException {
        Dispatch doc = null;
        try {
            Dispatch documents = _wordApp.getProperty("Documents").toDispatch();
            // The second argument is NewTemplate, so the file is opened as a new template.
            doc = Dispatch.call(documents, "Add", new Variant("\"" + path + "\""), _vTrue).toDispatch();
        }
        catch (Exception e) {
            System.err.println("Error while opening " + path);
            e.printStackTrace();
            throw new WordException("Error in primOpenTemplate");
        }
        return doc.m_pDispatch;
    }

    /**
     * Saves the document and then saves it again under the given path
     *
     * @param id Word-Internal-Identification-Number of the document
     * @param path The absolute path the document is to be saved to
     * 
     * @throws WordException If the requested document can't be saved
     */
    @Override
    synchronized protected void saveAs(long id, String path)
            throws WordException {
        try {
            Dispatch doc = getDocument(id);

            // A document that already has a file is saved under its current name before SaveAs
            // writes it to path.
            if (Dispatch.get(doc, "Path").getString().length() > 0)
                Dispatch.call(doc, "Save");

            // Positional arguments: FileName, FileFormat, LockComments, Password,
            // AddToRecentFiles, WritePassword, ReadOnlyRecommended, EmbedTrueTypeFonts. Failures
            // are logged and passed to the caller as a WordException.
            Dispatch.call(doc, "SaveAs",
                    new Variant("\"" + path + "\""), // FileName
                    new Variant(0), // FileFormat: 0 Word-Document
                    _vFalse,
                    new Variant(""),
                    _vTrue,
                    new Variant(""),
                    _vFalse,
                    _vFalse);

        } catch (Exception e) {
            System.err.println("Error while save as " + path);
            e.printStackTrace();
            throw new WordException("Error in saveAs: " + e.getMessage());
        }
    }

    /**
     * Quick version of SaveAs as a simple Save method. Will save the document 
     * under its current name in its current file format.
     * This method corresponds closely to clicking the Save button on the Standard toolbar.
     * 
     * There is no check for read-only documents, password protected filenames etc.
     *
     * @param id Word-Internal-Identification-Number of the document
     * 
     * @throws WordException If the requested document can't be saved
     */
    @Override
    synchronized protected void save(long id)
            throws WordException {
        try {
            Dispatch doc = getDocument(id);
            Dispatch.call(doc, "Save");
        } catch (Exception e) {
            System.err.println("Error while save");
            e.printStackTrace();
        }
    }

    /**
     * Close the document with specified id
     * 
     * @param id The ID of the document, by specified id
     * @param save Save the document with all changes on close
     * 
     * @throws WordException If the requested document cannot be closed
     */
    @Override
    synchronized protected void closeDocument(long id, boolean save)
            throws WordException {
        // The cached collection belongs to the document being closed.
        _bookmarks = null;
        try {
            Dispatch doc = getDocument(id);
            Dispatch.call(doc, "Close", new Variant(save));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the text of a bookmark with the given value
     * 
     * @param bookmarkName Name of the bookmark
     * @param value String value to be adopted by this bookmark
     * 
     * @throws WordException
     */
    @Override
    synchronized protected void replaceBookmark(long id, String bookmarkName, String value)
            throws WordException {
        try {
            Dispatch doc = getDocument(id);
            cacheBookmarks(doc, id);
            // A bookmark name that does not exist is skipped without error.
            boolean exists = Dispatch.call(_bookmarks, "Exists", new Variant(bookmarkName)).getBoolean();
            if (exists) {
                Dispatch bookmark = Dispatch.call(_bookmarks, "Item", new Variant(bookmarkName)).toDispatch();

                Dispatch.call(bookmark, "Select");

                Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
                Dispatch.call(sel, "TypeText", new Variant(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    @Override
    synchronized protected void gotoBookmark(long id, String bookmarkName)
            throws WordException {
        try {
            Dispatch doc = getDocument(id);
            cacheBookmarks(doc, id);
            boolean exists = Dispatch.call(_bookmarks, "Exists", new Variant(bookmarkName)).getBoolean();
            if (exists) {
                Dispatch bookmark = Dispatch.call(_bookmarks, "Item", new Variant(bookmarkName)).toDispatch();

                Dispatch.call(bookmark, "Select");

                Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
                // Unit 1 is a character. With the bookmark selected, this moves the insertion
                // point past it, so later typing does not replace it.
                Dispatch.call(sel, "MoveRight", new Variant(1), new Variant(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    /**
     * Deletes the mark and its text as contents of bookmark from the document
     * 
     * @param bookmarkName Name of the bookmark
     * 
     * @throws WordException
     */
    @Override
    synchronized protected void deleteBookmark(long id, String bookmarkName)
            throws WordException {
        try {
            Dispatch doc = getDocument(id);
            cacheBookmarks(doc, id);
            boolean exists = Dispatch.call(_bookmarks, "Exists", new Variant(bookmarkName)).getBoolean();
            if (exists) {
                Dispatch bookmark = Dispatch.call(_bookmarks, "Item", new Variant(bookmarkName)).toDispatch();

                // The text is selected first, so after the bookmark's Delete removes the marker,
                // the selection still covers that text for the Delete below.
                Dispatch.call(bookmark, "Select");

                Dispatch.call(bookmark, "Delete");

                Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
                Dispatch.call(sel, "Delete", new Variant(1), new Variant(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    /**
     * id is not used; this acts on whatever is currently selected in Word. Unlike the bookmark
     * methods, it is not synchronized, and neither are the other selection methods below.
     */
    @Override
    protected void setFontBold(long id, boolean isBold)
            throws WordException {
        try {
            Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
            Dispatch font = Dispatch.call(sel, "Font").toDispatch();
            Dispatch.put(font, "Bold", new Variant(isBold));
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    @Override
    protected void setFontItalic(long id, boolean isItalic)
            throws WordException {
        try {
            Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
            Dispatch font = Dispatch.call(sel, "Font").toDispatch();
            Dispatch.put(font, "Italic", new Variant(isItalic));
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    @Override
    protected void insertText(long id, String value)
            throws WordException {
        try {
            Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
            Dispatch.call(sel, "TypeText", new Variant(value));
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    @Override
    protected void insertParagraph(long id)
            throws WordException {
        try {
            Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
            Dispatch.call(sel, "TypeParagraph");
        } catch (Exception e) {
            e.printStackTrace();
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    @Override
    synchronized protected void replaceBookmarkWithPicture(
            long id,
            String bookmarkName,
            String pictureFileName,
            String underline,
            double wantedLeftInCentimeters,
            double wantedTopInCentimeters,
            double wantedWidthInCentimeters,
            double wantedHeightInCentimeters)
            throws WordException {
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "InsertPicture: mark 000: bookmark=" + bookmarkName + ", picFile=" + pictureFileName);
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "InsertPicture: mark 001: wantedLeft =" + wantedLeftInCentimeters + ", wantedTop (unused!) =" + wantedTopInCentimeters);
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "InsertPicture: mark 001: wantedWidth=" + wantedWidthInCentimeters + ", wantedHeight=" + wantedHeightInCentimeters);
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "InsertPicture: mark 002: text=" + underline);
        try {
            Dispatch doc = getDocument(id);
            cacheBookmarks(doc, id);
            boolean exists = Dispatch.call(_bookmarks, "Exists", new Variant(bookmarkName)).getBoolean();
            if (exists) {
                Dispatch bookmark = Dispatch.call(_bookmarks, "Item", new Variant(bookmarkName)).toDispatch();
                if (pictureFileName != null && new File(pictureFileName).exists()) {
                    // The image is read only for its pixel size.
                    BufferedImage img = MTUtil.readImage(new File(pictureFileName));
                    int picOrigHeight = img.getHeight();
                    int picOrigWidth = img.getWidth();
                    img = null;

                    Dispatch bookmarkRange = Dispatch.get(bookmark, "Range").toDispatch();

                    Dispatch.call(bookmark, "Select");
                    Dispatch shapeList = Dispatch.get(doc, "Shapes").toDispatch();

                    // Arguments: FileName, LinkToFile false, SaveWithDocument true, Left 0, Top 0,
                    // then the image's pixel width and height taken as points, anchored at the
                    // bookmark range. Example: a 400 x 300 pixel image starts as a 400 x 300 point
                    // shape unless a width or height is given.
                    Dispatch.call(
                            shapeList,
                            "AddPicture",
                            new Variant(pictureFileName),
                            _vFalse,
                            _vTrue,
                            new Variant(0),
                            new Variant(0),
                            new Variant(picOrigWidth),
                            new Variant(picOrigHeight),
                            new Variant(bookmarkRange));

                    // Insert the explicit measures
                    shapeList = Dispatch.get(doc, "Shapes").toDispatch();
                    // The shape with the highest index is taken to be the one just added.
                    int nbShapes = Dispatch.get(shapeList, "Count").getInt();
                    Dispatch shape = Dispatch.call(shapeList, "Item", new Variant(nbShapes)).toDispatch();
                    Dispatch.put(shape, "RelativeVerticalPosition", new Variant(2)); // rel. to wdRelativeVerticalPositionParagraph = 2
                    double points = 0;

                    // A zero measure keeps the size set by AddPicture. CentimetersToPoints returns
                    // a Variant that is parsed from its string form; 2.54 cm gives 72 points.
                    if (wantedWidthInCentimeters != 0) {
                        points = Double.parseDouble(Dispatch.call(_wordApp, "CentimetersToPoints", new Variant(wantedWidthInCentimeters)).toString());
                        Dispatch.put(shape, "Width", new Variant(points));
                    }
                    if (wantedHeightInCentimeters != 0) {
                        points = Double.parseDouble(Dispatch.call(_wordApp, "CentimetersToPoints", new Variant(wantedHeightInCentimeters)).toString());
                        Dispatch.put(shape, "Height", new Variant(points));
                    }

                    Dispatch wrapFormat = Dispatch.get(shape, "WrapFormat").toDispatch();
                    // Type property: one of the WdWrapType constants
                    Dispatch.put(wrapFormat, "Type", new Variant(4));

                    points = 0;
                    if (wantedLeftInCentimeters != 0) {
                        points = Double.parseDouble(Dispatch.call(_wordApp, "CentimetersToPoints", new Variant(wantedLeftInCentimeters)).toString());
                        Dispatch.put(shape, "Left", new Variant(points));
                    }
                    // Top is always 12 points relative to the paragraph, whatever
                    // wantedTopInCentimeters holds.
                    points = 12;
                    Dispatch.put(shape, "Top", new Variant(points));

                    Dispatch.call(doc, "Save");
                    System.gc();
                } else {
                    // Without a picture file the caption becomes a single space, which also
                    // suppresses the paragraph break below.
                    underline = " ";
                }

                // Selecting the bookmark again makes the caption replace the bookmark's text.
                Dispatch.call(bookmark, "Select");

                Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
                if (underline == null) underline = " ";
                Dispatch.call(sel, "TypeText", new Variant(underline));

                // if an underline text was inserted, make a new paragraph
                if (MediTools.Version >= 8 && !underline.equalsIgnoreCase(" ")) {
                    Dispatch.call(sel, "MoveRight", new Variant(1));
                    Dispatch.call(sel, "TypeParagraph");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, a message is typed at the bookmark's place before the WordException is
            // thrown. Any error while doing so is ignored, including one from a null _bookmarks.
            try {
                Dispatch bookmark = Dispatch.call(_bookmarks, "Item", new Variant(bookmarkName)).toDispatch();
                Dispatch.call(bookmark, "Select");
                Dispatch sel = Dispatch.get(_wordApp, "Selection").toDispatch();
                Dispatch.call(sel, "TypeText", new Variant(Messages.getString("WordJacob.0002") + " \"" + bookmarkName + "\" " + Messages.getString("WordJacob.0003")));
            } catch (Exception e1) {
            }
            throw new WordException("WordException: " + e.getMessage());
        }
    }

    /**
     * Returns the names of all existing bookmarks
     * 
     * @return an array of Strings with all found Bookmark-Names
     * 
     * @throws WordException If the requested Bookmarknames couldn't be extracted from the Word-Automation-Instance
     */
    @Override
    synchronized protected String[] getBookmarks(long id)
            throws WordException {
        // The location-based listing is used so bookmarks inside shapes are included.
        return getBookmarksByLocation(id);
    }

    /**
     * Returns the names of all existing bookmarks
     * 
     * @return an array of Strings with all found Bookmark-Names
     * 
     * @throws WordException If the requested Bookmarknames couldn't be extracted from the Word-Automation-Instance
     */
    synchronized protected String[] getBookmarksByName(long id)
            throws WordException {
        // Null on failure, or partly filled if a later bookmark cannot be read.
        String[] bookmarkList = null;
        try {
            Dispatch doc = getDocument(id);
            Dispatch bookmarks = Dispatch.get(doc, "Bookmarks").toDispatch();
            int nbBookmarks = Dispatch.get(bookmarks, "Count").getInt();
            bookmarkList = new String[nbBookmarks];
            for (int i = 0;i < nbBookmarks;i++) {
                // Bookmark erhalten
                Dispatch bookmark = Dispatch.call(bookmarks, "Item", new Variant(i + 1)).toDispatch();
                // Namen erhalten
                Variant vName = Dispatch.get(bookmark, "Name");
                String name = vName.getString();
                // Namen in Liste speichern
                bookmarkList[i] = MTUtil.convertFrom_UTF8_URL_Style(name);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bookmarkList;
    }

    /**
     * Returns the names of all existing bookmarks, including those inside shapes
     * 
     * @return an array of Strings with all found Bookmark-Names
     * 
     * @throws WordException If the requested Bookmarknames couldn't be extracted from the Word-Automation-Instance
     */
    synchronized protected String[] getBookmarksByLocation(long id)
            throws WordException {
        // On failure the names collected so far are returned; the result is never null.
        ArrayList<String> bookmarkList = new ArrayList<String>();
        try {
            Dispatch doc = getDocument(id);
            Dispatch range = Dispatch.call(doc, "Range").toDispatch();
            Dispatch bookmarks = Dispatch.get(range, "Bookmarks").toDispatch();
            int nbBookmarks = Dispatch.get(bookmarks, "Count").getInt();

            for (int ixBookmark = 0;ixBookmark < nbBookmarks;ixBookmark++) {
                // Bookmark erhalten
                Dispatch bookmark = Dispatch.call(bookmarks, "Item", new Variant(ixBookmark + 1)).toDispatch();
                // Namen erhalten
                Variant vName = Dispatch.get(bookmark, "Name");
                String name = vName.getString();
                // Namen in Liste speichern
                bookmarkList.add(MTUtil.convertFrom_UTF8_URL_Style(name));
            }

            // Each shape is selected and the bookmarks of the selection's range are added. This
            // leaves the last shape selected.
            Dispatch shapeList = Dispatch.get(doc, "Shapes").toDispatch();
            int nbShapes = Dispatch.get(shapeList, "Count").getInt();
            for (int ixShape = 0;ixShape < nbShapes;ixShape++) {
                Dispatch shape = Dispatch.call(shapeList, "Item", new Variant(ixShape + 1)).toDispatch();
                Dispatch.call(shape, "Select");

                Dispatch oSelection = _wordApp.getProperty("Selection").toDispatch();
                range = Dispatch.get(oSelection, "Range").toDispatch();
                bookmarks = Dispatch.get(range, "Bookmarks").toDispatch();
                nbBookmarks = Dispatch.get(bookmarks, "Count").getInt();

                for (int ixBookmark = 0;ixBookmark < nbBookmarks;ixBookmark++) {
                    // Bookmark erhalten
                    Dispatch bookmark = Dispatch.call(bookmarks, "Item", new Variant(ixBookmark + 1)).toDispatch();
                    // Namen erhalten
                    Variant vName = Dispatch.get(bookmark, "Name");
                    String name = vName.getString();
                    // Namen in Liste speichern
                    bookmarkList.add(MTUtil.convertFrom_UTF8_URL_Style(name));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bookmarkList.toArray(new String[bookmarkList.size()]);
    }

    /**
     * Return the full filename of the document
     * 
     * @return the document's filename, or null if it is not available
     */
    @Override
    protected String getFilename(long id)
            throws WordException {
        try {
            Dispatch doc = getDocument(id);
            // Also null when there is no session or no matching document.
            if (doc == null || _wordApp == null)
                return null;
            return Dispatch.get(doc, "FullName").getString();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns TRUE if a document with the given ID is currently open
     * 
     * @param id Word document's ID
     * 
     * @return FALSE if no open document has the given ID
     * 
     * @throws WordException
     */
    @Override
    synchronized public boolean isDocumentActive(long id) throws WordException {
        try {
            Dispatch doc = getDocument(id);
            if (doc != null)
                return true;
            else
                return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the protectiontype of the desired document
     * 
     * @param id of the document
     * 
     * @return the integer representation of the protectiontype, -1 on error
     * 
     * @throws WordException
     */
    @Override
    synchronized protected long getProtectionType(long id) throws WordException {
        try {
            Dispatch doc = getDocument(id);
            // Returns NO_PROTECTION on any failure, including an id that matches no open document.
            return Dispatch.get(doc, "ProtectionType").getInt();
        }
        catch (Exception e) {
            e.printStackTrace();
            return NO_PROTECTION;
        }
    }

    /**
     * Protect the document with specified type
     * 
     * @param type The type of the protection
     * 
     * @throws WordException
     */
    @Override
    synchronized protected void protect(long id, long type) throws WordException {
        try {
            Dispatch doc = getDocument(id);
            Dispatch.call(doc, "Protect", new Variant(type));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unprotect the document
     */
    @Override
    synchronized protected void unprotect(long id) throws WordException {
        try {
            Dispatch doc = getDocument(id);
            Dispatch.call(doc, "Unprotect");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the document
     */
    @Override
    synchronized protected void print(long id, boolean background) throws WordException {
        try {
            Dispatch doc = getDocument(id);
            Dispatch.call(doc, "PrintOut", new Variant(background));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To show PrintPreview
     */
    @Override
    synchronized protected void preview(long id) throws WordException {
        try {
            Dispatch doc = getDocument(id);
            Dispatch.call(doc, "PrintPreview");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public OleWordDocument openDocument(File file) throws WordException,IOException {
		String filename=Util.getCanonicalPathSafe(file);
		if(!file.exists())
			throw new IOException(filename+" "+"konnte nicht gefunden werden");
		
		return openDocument(filename);
	}
	
	public OleWordDocument openTemplate(File file) throws WordException,IOException {
		String filename=Util.getCanonicalPathSafe(file);
		if(!file.exists())
			throw new IOException(filename+" "+"konnte nicht gefunden werden");
		
		return openTemplate(filename);
	}

	protected OleWordDocument openDocument(String path) throws WordException, IOException {
		// Forward slashes become Windows separators, e.g. "C:/docs/a.doc" becomes "C:\docs\a.doc".
		String verifiedPath = path.replace('/','\\');
		long id = primOpenDocument(verifiedPath);
		return new OleWordDocument(id, verifiedPath);
	}

	protected OleWordDocument openTemplate(String path) throws WordException, IOException {
		String verifiedPath = path.replace('/','\\');
		long id = primOpenTemplate(verifiedPath);
		return new OleWordDocument(id, verifiedPath);
	}

	public OleWordDocument createDocument(File filename) throws WordException {
		return createDocument(Util.getCanonicalPathSafe(filename));
	}

	public OleWordDocument createDocument(String pathname) throws WordException {
		long id = primCreateDocument();
		// saveAs throws a WordException if the file cannot be written.
		saveAs(id, pathname);	
		return new OleWordDocument(id, pathname);
	}

}
