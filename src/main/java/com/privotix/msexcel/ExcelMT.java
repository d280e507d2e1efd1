/*
 * Defines the operations for driving a spreadsheet server, with subclasses supplying the actual
 * calls. An open workbook is identified by the long dispatch ID that open or primOpenWorkbook
 * returns, and that ID is then passed to saveAs, close, protect, print, preview and
 * isWorkbookActive. Cell operations take address strings, which getAddress builds from column and
 * row indices. OleExcelDocument reaches the protected per-workbook methods through
 * MediTools._excelCalc.
 */
package com.privotix.msexcel;

import java.io.File;
import java.io.IOException;

/**
 * Multi threading (MT) interface to the excel server
 *
 */
public abstract class ExcelMT {
	abstract public String getAddress(int ixColumn,int ixRow);
	abstract public String getAddress(int ixColumnLeft, int ixRowTop, int width, int height);
	abstract public void initialize() throws ExcelException;		
	abstract public void setDisplayAlerts(boolean bisenabled);	
	abstract public void uninitialize();
	abstract public void setVisibility(boolean bIsVisible);
	abstract public void activateByDispatchID(long dispatchID);
	
	abstract public long open(String filename) throws ExcelException;
	/**
	 * Called by OleExcelDocument.open, which stores the returned ID as the document's dispatch ID.
	 */
	abstract protected long primOpenWorkbook(String filename) throws ExcelException;
	abstract public void saveAs(long dispatchID, String filename) throws ExcelException;
	abstract public void setValues(int ixColumnLeft, int ixRowTop, int width, int height, String[][] strMatrix);
	abstract public void setValue(String strVal, String RC);
	abstract public void setFormat(String formatStringJAVA, String RC);
	abstract public void setFontBold(boolean bHighlight, String RC);
	abstract public void autoWidth(String columns);
	abstract public void close(long dispatchId, boolean bSaveChanges);
	abstract public void close(boolean bSaveChanges) throws ExcelException;
	abstract public void freezeWindowAt(String cell);
	abstract public void addWorkSheet(int position);
	abstract public int getNbSheets();
	abstract public void setSheetName(String strName, int nbSheet);
	abstract public void activateSheet(int nbSheet);
	abstract public void activateSheet(String strSheetName);

	abstract protected String getFilename(long dispatchId) throws ExcelException;
	/**
	 * OleExcelDocument.protect passes its type argument in as passwd.
	 */
	abstract protected void protect(long dispatchId, long passwd) throws ExcelException;
	abstract protected void unprotect(long dispatchId) throws ExcelException;
	abstract protected void print(long identifier, boolean modal)  throws ExcelException;
	abstract protected void preview(long identifier) throws ExcelException;
	/**
	 * Returns an OleExcelDocument wrapper for the file.
	 */
	abstract public OleExcelDocument openWorkbook(File fileExcel) throws ExcelException, IOException;
	abstract protected boolean isWorkbookActive(long identifier) throws ExcelException;
}
