/*
 * Represents one workbook by its dispatch ID and filename and forwards each operation to the
 * shared MediTools._excelCalc server object. The ID is -1 unless one is given, and open() replaces
 * it with the ID returned by primOpenWorkbook, so a document built from a filename needs open
 * before the ID-based calls. waitOnFinish polls a window identifier until it is no longer reported
 * active. The forwarding methods are synchronized on the document, so calls from several threads
 * on the same document run one at a time.
 */
package com.privotix.msexcel;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.MTWinUtilEx;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.IOException;

/**
 * Excel Document abstraction
 *
 *
 */
public class OleExcelDocument {
	/**
	 * Stored with backslashes by the main constructor; getFilename overwrites it with the name the
	 * server reports.
	 */
	protected String	filename_ = null; ;
	/**
	 * Milliseconds slept before each check in waitOnFinish.
	 */
	protected long INTERVALL =  100;
	protected long		dispatchId_;
	protected boolean aborted_ = false; 
	boolean 	waiting_ = true;
	boolean	monitorMaxIntervall_ = false;
	
	protected OleExcelDocument() {}
	public OleExcelDocument( File file) {this(Util.getCanonicalPathSafe(file));}
	public OleExcelDocument(String filename) {this(-1, filename);}
	public OleExcelDocument(long dispatchId, String filename) {
		dispatchId_ = dispatchId;
		// A name like "C:/data/a.xls" becomes "C:\data\a.xls"; a null filename throws
		// NullPointerException here.
		filename_ = filename.replace('/', '\\');
	}

	public  File getFilename() {
		// if the filename cannot be retrieved, return the last filename given
		String tempResult = null;
		try {
			// Any Throwable, for example from a server that no longer knows the ID, is ignored, so
			// the last stored name is used.
			tempResult = MediTools._excelCalc.getFilename(dispatchId_);
		} catch (Throwable e) {}
		if (tempResult != null) {
			// save new filename
			filename_ = tempResult;
		}
		return Util.getCanonicalFileSafe(filename_);
	}
	
	public  File getFilename(long identifier) {
		return Util.getCanonicalFileSafe(filename_);
	}

	
	public  long getDispatchID() {
		return this.dispatchId_;
	}
	

	
	public  synchronized void open() throws ExcelException, IOException {
		// Overwrites any previous ID, so earlier calls no longer refer to the old workbook.
		dispatchId_ = MediTools._excelCalc.primOpenWorkbook(filename_);
	}

	public synchronized void unprotect() throws ExcelException {
		MediTools._excelCalc.unprotect(dispatchId_);
	}
	
	public synchronized void protect( long type) throws ExcelException {
		MediTools._excelCalc.protect( dispatchId_, type);
	}

	
	public synchronized void save(File file) throws ExcelException {
		save(Util.getCanonicalPathSafe(file));
	}

	public synchronized void save(String path) throws ExcelException {
		MediTools._excelCalc.saveAs(dispatchId_, path);
	}


	public synchronized void close(boolean save) throws ExcelException {
		MediTools._excelCalc.close(dispatchId_, save);
	}

	public synchronized boolean isActive() throws ExcelException {
		return MediTools._excelCalc.isWorkbookActive(dispatchId_);
	}
	

	public synchronized void print(final boolean background) throws ExcelException {
		MediTools._excelCalc.print(dispatchId_, background);
	}
	
	public synchronized void printPreview() throws ExcelException {
		MediTools._excelCalc.preview(dispatchId_);
	}
	

	// wait for finish
	public synchronized void waitOnFinish(final long waitTimeWhenServiceUnaccessibleMs,final  long identifier) throws ExcelException{
		// Both flags are reset on entry, so an abort from an earlier wait does not end this one at
		// once.
		waiting_ = true;
		aborted_ = false;
		MTUtil.logprint(10, "OleExcel : WaitForFinish START   #####################################################");
		
		while ((waiting_ == true) && (aborted_ == false)) {
			MTUtil.logprint(10, "\n------------------------------------------------------\n ...wait mark 1 ");
			// wait before checking the window state
			try { Thread.sleep(INTERVALL); } catch(Exception ex) {}
			// The loop has no time limit of its own; it ends only when the window is reported
			// inactive or aborted_ is set.
			waiting_ = MTWinUtilEx.isWindowActive(identifier);
			MTUtil.logprint(10, MTWinUtilEx.getLogString());
			if (waiting_) {
				MTUtil.logprint(10, " ...wait mark 2 ");
				getFilename(identifier);
			}
			monitorMaxIntervall_ = false;
		}
		if (aborted_ == true) {
			// Thrown only if the loop ended because of an abort; the message is made from three
			// resource strings.
			throw new ServiceNotAccessibleException(Messages.getString("OleExcelDocument.0000") + " " 
					+ Messages.getExcelString("OleExcelDocument.0001") + " " +  Messages.getString("OleExcelDocument.0002"));
		}
		MTUtil.logprint(10, "OleExcel : WaitForFinish END");
	}

}
