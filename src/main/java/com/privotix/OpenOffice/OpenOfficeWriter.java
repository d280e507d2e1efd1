/*
 * Fits the Word automation interface of WordMT to an OpenOffice installation by passing each
 * document operation unchanged to a WriterHelper built in initialize. The static
 * findApplicationPath caches the install folder and version for the process, and initialize later
 * hands both to prepareOOOfficeJars and to the WriterHelper, so the search must come first.
 * Instance calls need a successful initialize, because _writerHelper stays null until then.
 */
package com.privotix.OpenOffice;

import com.privotix.meditools.MediTools;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.msword.WordMT;

import java.io.File;
import java.io.IOException;

public class OpenOfficeWriter extends WordMT{

	/**
	 * Created in initialize; every forwarding method below goes through it.
	 */
	WriterHelper _writerHelper = null;
    private static String _appPath = null;
    /**
     * Registry version taken from OpenOfficeHelper right after the path search; it stays null
     * while no search has run.
     */
    private static String _version = null;
	
    /**
     * Returns "unknown" while no version is set, and prepareOOOfficeJars ranks that as 4.0 or
     * later.
     */
    public static String getVersion()
    {
    	if(_version!=null) {
    		return _version;
    	} else return "unknown";
    	
    }

	/**
	 * Searches only once per process while a path is found: a non-null result is cached, but a
	 * null result lets the next call search again.
	 */
	public static synchronized String findApplicationPath() {
		if(_appPath!=null) return _appPath;
		_appPath =  OpenOfficeHelper.findApplicationPath("OpenOfficeWriter",OpenOfficeHelper.OpenOffice);
		_version = OpenOfficeHelper.getTmpVersion();
		return _appPath;
	}
    /**
     * Checks the jars before connecting. A refusal or failed copy (0) throws a WordException, and
     * a completed copy (2) calls the application's exit with 0. Any connection error is rethrown
     * as a WordException with the same message.
     */
    public void initialize() throws WordException 
    {
    	System.err.println("OpenOfficeWriter initialize : version: "+getVersion()+"\n      AppPath: "+_appPath);
    	int ret = OpenOfficeHelper.prepareOOOfficeJars(OpenOfficeHelper.OpenOffice,getVersion());
    	if(ret==0) throw new WordException("initialize not possible because prepareOOOfficeJars canceled by user");
    	else if(ret==2) MediTools.getSoleInstance().exit(0);
    	_writerHelper = new WriterHelper(_appPath,OpenOfficeHelper.OpenOffice);
    	try {
			_writerHelper.initialize();
		} catch (Exception e) {
			throw new WordException(e.getMessage());
		}
    	
    }
    
	public void close(boolean askForSave) throws WordException{
		_writerHelper.close(askForSave);
	}

	/**
	 * Document handles pass through untouched, so their meaning is the helper's.
	 */
	protected void closeDocument(long documentHandle,boolean save) throws WordException{
		_writerHelper.closeDocument(documentHandle, save);
	}

	protected String[] getBookmarks(long documentHandle) throws WordException{
		return _writerHelper.getBookmarks(documentHandle);
	}

	protected String getFilename(long documentHandle) throws WordException{
		return _writerHelper.getFilename(documentHandle);
	}
	
	protected long getProtectionType(long documentHandle) throws WordException{
		return _writerHelper.getProtectionType(documentHandle);
	}
	
	public boolean isActive(){
		return _writerHelper.isActive();
	} 
	public boolean isDocumentActive(long doc) throws WordException{
		return _writerHelper.isDocumentActive(doc);
	} 
	public OleWordDocument openDocument(File sourceDocument) throws WordException, IOException{
		return _writerHelper.openDocument(sourceDocument);
	} 
	protected void preview(long documentHandle) throws WordException{
		_writerHelper.preview(documentHandle);
	}
	protected long primOpenDocument(String pathToFile) throws WordException{
		return _writerHelper.primOpenDocument(pathToFile);
	}

	protected void print(long documentHandle,boolean background) throws WordException{
		_writerHelper.print(documentHandle, background);
	}
	protected void protect(long documentHandle,long type) throws WordException{
		_writerHelper.protect(documentHandle, type);
	}
	protected void replaceBookmark(long documentHandle,String bookmark,String text)throws WordException{
		_writerHelper.replaceBookmark(documentHandle, bookmark, text);
	}
	protected void gotoBookmark(long documentHandle, String bookmark) throws WordException {
		_writerHelper.gotoBookmark(documentHandle, bookmark);
	}
	protected void deleteBookmark(long documentHandle, String bookmark) throws WordException {
		_writerHelper.deleteBookmark(documentHandle, bookmark);
	}
	protected void setFontBold(long handle, boolean flag) throws WordException {
		_writerHelper.setFontBold(handle, flag);
	}
	protected void setFontItalic(long handle, boolean flag) throws WordException {
		_writerHelper.setFontItalic(handle, flag);
	}
	protected void insertText(long handle, String text) throws WordException {
		_writerHelper.insertText(handle, text);
	}
	protected void insertParagraph(long handle) throws WordException {
		_writerHelper.insertParagraph(handle);
	}
	/**
	 * saveAs maps to the helper's saveDocument with the target path, while save below keeps the
	 * current file.
	 */
	protected void saveAs(long handle, String targetFile) throws WordException {
		_writerHelper.saveDocument(handle, targetFile);
	}
	protected void save(long handle) throws WordException {
		_writerHelper.save(handle);
	}
	public void setVisible(boolean visible) throws WordException {
		_writerHelper.setVisible(visible);
	}
	public void uninitialize() throws WordException {
		_writerHelper.uninitialize();
	}
	protected void unprotect(long handle) throws WordException {
		_writerHelper.unprotect(handle);
	}
	
	/**
	 * Forwards to the helper's terminateApplicationFull and lets its exceptions through unchanged.
	 */
	public void terminateFull() throws Exception{
		_writerHelper.terminateApplicationFull();
	}
	
	/**
	 * Position, size and underline values are passed on exactly as given.
	 */
	protected void replaceBookmarkWithPicture(long documentHandle,String bookmark,String pictureFile,String underline, double left, double top, double width, double height) throws WordException{
		_writerHelper.replaceBookmarkWithPicture(documentHandle, bookmark, pictureFile, underline, left, top, width, height);
	}


}
