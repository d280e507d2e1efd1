/*
 * Presents the ExcelMT spreadsheet interface on top of a CalcHelper created with the OpenOffice
 * type. It forwards each workbook, sheet, cell-range, protection and printing call to that helper
 * unchanged, apart from the sheet index in addWorkSheet. Its static state, _appPath and _version,
 * is filled by findApplicationPath and then consumed by initialize, which prepares the jars and
 * starts the helper. The remaining methods depend on that helper existing. Instance methods
 * synchronize on the object and the static lookup on the class, so each serializes its own
 * callers.
 */
package com.privotix.OpenOffice;

import com.privotix.meditools.MediTools;
import com.privotix.msexcel.ExcelException;
import com.privotix.msexcel.ExcelMT;
import com.privotix.msexcel.OleExcelDocument;

import java.io.File;
import java.io.IOException;

/**
 * Implementation for OpenOfficeCalc
 */
public class OpenOfficeCalc extends ExcelMT {

  /**
   * Assigned only in initialize, so calling any other instance method first dereferences null and
   * throws NullPointerException.
   */
  CalcHelper                _calcHelper = null;

  /**
   * Static, so one path serves every instance. It stays null until a lookup succeeds, and
   * initialize uses whatever it holds at that moment.
   */
  private static  String    _appPath = null;
  private static  String    _version = null;

  public static String getVersion() {
    if (_version != null)
      return _version;
    else
      return "unknown";
  }

  public static synchronized String findApplicationPath() {
    if (_appPath != null)
      return _appPath;

    // The path is cached only when it is non-null, so a failed lookup is retried on the next call.
    // The type here must match the one used in initialize.
    _appPath = OpenOfficeHelper.findApplicationPath("OpenOfficeCalc", OpenOfficeHelper.OpenOffice);
    // Overwritten after each lookup attempt, including one that returned null.
    _version = OpenOfficeHelper.getTmpVersion();

    return _appPath;
  }

  /**
   * initialize application
   */
@Override
  public synchronized void initialize() throws ExcelException {
    // Printed to standard error before the jar check, so both values show up even if
    // initialization then fails.
    System.err.println("OpenOfficeCalc initialize : version: " + getVersion() + "\n    AppPath: " + _appPath);

    // prepare jar's
    int prepareResult = OpenOfficeHelper.prepareOOOfficeJars(OpenOfficeHelper.OpenOffice, getVersion());
    // Results other than 0 and 2 fall through to helper creation.
    if (prepareResult==0) {
      throw new ExcelException("initialize not possible because prepareOOOfficeJars canceled by user");
    } else if (prepareResult==2) {
      // result 2: exit the application
      MediTools.getSoleInstance().exit(0);
    }

    // initialize helper
    _calcHelper = new CalcHelper(_appPath, OpenOfficeHelper.OpenOffice);
    // Helper failures are printed and passed on as ExcelException, so initialize does not return
    // normally when the helper's own initialize failed.
    try {
      _calcHelper.initialize();

    } catch (Exception e) {
      e.printStackTrace();
      throw new ExcelException(e.getMessage());
    }
  }

@Override
  public synchronized void activateByDispatchID(long inst) {
    _calcHelper.activateByDispatchID(inst);
  }

@Override
  public synchronized void activateSheet(int ixSheet) {
    _calcHelper.activateSheet(ixSheet);
  }

@Override
	public synchronized void activateSheet(String name) {
    _calcHelper.activateSheet(name);
  }

@Override
  public synchronized void addWorkSheet(int sheet) {
    // Converts the index by subtracting one, so addWorkSheet(1) reaches the helper as 0. No other
    // method here adjusts its index or coordinates.
    _calcHelper.addWorkSheet(sheet-1);
  }

@Override
  public synchronized void autoWidth(String range) {
    _calcHelper.autoWidth(range);
  }

@Override
  public synchronized void close(long inst, boolean save) {
    _calcHelper.close(inst, save);
  }

@Override
	public synchronized void close(boolean askForSave) throws ExcelException {
    _calcHelper.close(askForSave);
  }

@Override
  public synchronized void freezeWindowAt(String range) {
    _calcHelper.freezeWindowAt(range);
  }

@Override
  protected synchronized String getFilename(long inst) throws ExcelException {
    return _calcHelper.getFilename(inst);
  }

@Override
	public synchronized int getNbSheets() {
    return _calcHelper.getNbSheets();
  }

@Override
  protected synchronized boolean isWorkbookActive(long inst) throws ExcelException {
    return _calcHelper.isWorkbookActive(inst);
  }

@Override
  public synchronized long open(String filename) throws ExcelException {
    return _calcHelper.open(filename);
  }

@Override
  public synchronized OleExcelDocument openWorkbook(File fName) throws ExcelException, IOException {
    return _calcHelper.openWorkbook(fName);
  }

@Override
  protected synchronized void preview(long inst) throws ExcelException {
    _calcHelper.preview(inst);
  }

@Override
  protected synchronized long primOpenWorkbook(String filename) throws ExcelException {
    return _calcHelper.primOpenWorkbook(filename);
  }

@Override
  protected synchronized void print(long inst, boolean background) throws ExcelException {
    _calcHelper.print(inst, background);
  }

@Override
  protected synchronized void protect(long inst, long type) throws ExcelException {
    _calcHelper.protect(inst, type);
  }

@Override
  public synchronized void saveAs(long inst, String filename) throws ExcelException {
    _calcHelper.saveAs(inst, filename);
  }

@Override
  public synchronized void setDisplayAlerts(boolean displayAlerts) {
    _calcHelper.setDisplayAlerts(displayAlerts);
  }

@Override
  public synchronized void setFontBold(boolean bold, String range) {
    _calcHelper.setFontBold(bold, range);
  }

@Override
  public synchronized void setFormat(String format, String range) {
    _calcHelper.setFormat(format, range);
  }

@Override
  public synchronized String getAddress(int x, int y) {
	  // The address text comes entirely from the helper; x and y are forwarded without any offset.
	  return _calcHelper.getAddress(x, y);
  }

@Override
  public synchronized String getAddress(int x, int y, int width, int height) {
	  return _calcHelper.getAddress(x, y, width, height);
  }

@Override
  public synchronized void setSheetName(String name, int ixSheet) {
    _calcHelper.setSheetName(name, ixSheet);
  }

@Override
  public synchronized void setValue(String value, String range) {
    _calcHelper.setValue(value, range);
  }

@Override
  public synchronized void setValues(int left, int top, int width, int height, String[][] values) {
    _calcHelper.setValues(left, top, width, height, values);
  }

@Override
  public synchronized void setVisibility(boolean visible) {
    _calcHelper.setVisibility(visible);
  }

/**
 * Any ExcelException from the helper is printed and not rethrown, and the helper reference is
 * kept.
 */
@Override
  public synchronized void uninitialize() {
    try {
      _calcHelper.uninitialize();
    } catch (ExcelException e) {
      e.printStackTrace();
    }
  }

@Override
  protected synchronized void unprotect(long inst) throws ExcelException {
    _calcHelper.unprotect(inst);
  }

  /**
   * Any exception from the helper becomes an ExcelException with just its message and no stack
   * output, unlike initialize, which prints the trace first.
   */
  public synchronized void terminateFull() throws ExcelException {
    try {
      _calcHelper.terminateApplicationFull();
    } catch (Exception e) {
      throw new ExcelException(e.getMessage());
    }
  }

}
