/*
 * Drives a Microsoft Excel instance through the JACOB COM bridge, keeping one shared application
 * object plus a current workbook, sheet collection, sheet and range in static fields that most
 * methods read and overwrite. Cell operations turn zero-based column and row indices into an
 * A1-style address, point the shared range at it through setRange on the current sheet, and then
 * set a property such as Value2, NumberFormat or Font. initialize must run first, because every
 * call goes through the application object; newWorkBook, open, activateByDispatchID, addWorkSheet
 * and activateSheet decide which workbook or sheet later cell calls act on. Workbooks handed out
 * as a long id are found again by comparing that id with the dispatch pointer of each entry in the
 * application's Workbooks collection. Most COM failures are printed and swallowed; only open,
 * primOpenWorkbook and primOpenTemplate turn them into ExcelException.
 */
package com.privotix.msexcel;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.IOException;

public class ExcelJacob extends ExcelMT {

	private final static Variant	_vTrue		= Variant.VT_TRUE;
	private final static Variant	_vFalse		= Variant.VT_FALSE;
	/**
	 * Variant.DEFAULT fills a positional argument that is meant to be left out, as addWorkSheet
	 * does for the Before slot when it only wants to pass After.
	 */
	private final static Variant	_vOpt		= Variant.DEFAULT;

	/**
	 * Static, so every instance shares one Excel process; null means not started yet, or cleared
	 * by uninitialize or eventHandlerQuit.
	 */
	private static volatile ActiveXComponent _excelApp  = null;
	private static volatile Dispatch         _wBooks    = null;
	private static volatile Dispatch         _wBook     = null;
	private static volatile Dispatch         _wSheets   = null;
	private static volatile Dispatch         _wSheet    = null;
	/**
	 * Overwritten by every setRange call, so a range is only valid until the next cell operation;
	 * the synchronized methods keep each setRange and the property write after it together.
	 */
	private static volatile Dispatch         _range     = null;
	private static volatile Dispatch         _interior  = null;
	private static volatile boolean          _isVisible = false;
	/**
	 * Parsed from the application's Version string in initialize; the saveAs methods use it to
	 * choose between SaveCopyAs and SaveAs.
	 */
	private static volatile double           _version   = 0;
	
	private final String                     _pid       = "Excel.Application";

	/**
	 * Column is zero-based: the first letter is column/26 (a space when that is 0) and the second
	 * is column%26, and the row is shifted by one. Example: (0,0) gives " A1" with a leading
	 * space, (27,4) gives "AB5", since 27/26=1 gives 'A' and 27%26=1 gives 'B'.
	 */
	@Override
	public synchronized String getAddress(int ixColumn,int ixRow) {
		String ppos;
		char[] pos = new char[2];
		int  i = ixColumn / 26;
		pos[0] = (char) (i != 0 ? 'A' + i - 1 : ' ');
		i = ixColumn % 26;
		// pos[1] starts as the char 0, so this += simply stores the letter.
		pos[1] += 'A' + i;
		ppos  = new String(pos);
		ppos += Integer.toString(ixRow + 1);
		return ppos;
	}

	/**
	 * Builds "start:end" from the top-left cell and the cell width-1 columns right and height-1
	 * rows down. Example: (1,2,3,2) gives " B3" and " D4", joined as " B3: D4".
	 */
	@Override
	public synchronized String getAddress(int ixColumnLeft,int ixRowTop,int width,int height) {
		String sPos;
		String ePos;
		String pos;
		sPos = this.getAddress(ixColumnLeft,ixRowTop);
		ePos = this.getAddress(ixColumnLeft + width - 1,ixRowTop + height - 1);
		pos  = sPos + ":" + ePos;
		return pos;		
	}

	/**
	 * set <code>excelApp</code> to <code>null</code> if Excel has quit.
     */
	public synchronized void eventHandlerQuit() {
		// After this, isActive reports false and the next initialize starts a new Excel instance.
		_excelApp = null;
		System.err.println("eventHandlerQuit");
    }

	/**
	 * Creates Excel only when no instance is held, so repeated calls reuse the running one. The
	 * instance is hidden before anything else, and a version such as "16.0" is parsed to 16.0. Any
	 * failure is printed only, so _excelApp may be set while _wBooks is still null.
	 */
	@Override
	public synchronized void initialize() {
		try {
			if (_excelApp == null) {
				_excelApp = new ActiveXComponent(_pid);
				setVisibility(false);
				String sv 	 = _excelApp.getPropertyAsString("Version");
				_version     = Double.valueOf(sv);
				System.err.println("Excel version = " + _excelApp.getPropertyAsString("Version"));
				_wBooks = _excelApp.getProperty("Workbooks").toDispatch();
				MTUtil.logprint(5,"excelApp 1 = " + _excelApp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs initialize to have run; otherwise _excelApp is null.
	 */
	@Override
	public synchronized void setDisplayAlerts(boolean doDisplay) {
		_excelApp.setProperty("DisplayAlerts",new Variant(doDisplay));
	}

	/**
	 * _excelApp is cleared only after Quit succeeds; if Quit throws, the reference stays set.
	 */
	@Override
	public synchronized void uninitialize() {
		try {
			if (_excelApp != null) {
				Dispatch.call(_excelApp,"Quit");
				_excelApp = null;			
			}
		} catch (Exception e) {
			System.err.println("Perhaps next error is NO real error:");
			e.printStackTrace();
		}
	}

	/**
	 * The flag is recorded before the COM call, so it changes even if setting Visible fails;
	 * close() reads it to decide how to close.
	 */
	@Override
	public synchronized void setVisibility(boolean isVisible) {
		_isVisible = isVisible;
		Variant v = isVisible ? _vTrue : _vFalse;
		try {
			_excelApp.setProperty("Visible",v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a workbook to the collection fetched in initialize and makes its first sheet the
	 * current one; sheet indices in Excel start at 1.
	 */
	public synchronized void newWorkBook() {
		try {
			_wBook   = Dispatch.call(_wBooks,"Add").toDispatch();
			_wSheets = Dispatch.get(_wBook,"Sheets").toDispatch();
			_wSheet  = Dispatch.call(_wSheets,"Item",new Variant(1)).toDispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Returns the raw COM dispatch pointer as the workbook id; getWorkBook later finds the
	 * workbook by this same value. The shared current workbook is left unchanged.
	 */
	protected synchronized long primCreateWorkbook() throws ExcelException {
		Dispatch workbook = null;
		try {
			Dispatch workbooks = _excelApp.getProperty("Workbooks").toDispatch();
			workbook = Dispatch.call(workbooks, "Add").toDispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return workbook.m_pDispatch;
	}

	/**
	 * Finds the workbook by its pointer id and makes it, and its first sheet, the target for the
	 * cell methods.
	 */
	@Override
	public synchronized void activateByDispatchID(long id) {
		try {
			Dispatch wb = getWorkBook(id);
			_wBook   = wb;
			_wSheets = Dispatch.get(_wBook,"Sheets").toDispatch();
			_wSheet  = Dispatch.call(_wSheets,"Item",new Variant(1)).toDispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the file and maximizes the active window. Then the current workbook and sheet are
	 * taken from ActiveWorkbook and ActiveSheet, and the sheets from the application's Worksheets,
	 * which refer to the workbook just opened. The "(1)" and "(2)" in the messages tell which
	 * phase failed.
	 */
	@Override
	public synchronized long open(String fName) throws ExcelException {
		Dispatch doc = null;
		try {
			// The file name is sent wrapped in double quotes.
			doc = Dispatch.call(_wBooks,"Open", new Variant("\"" + fName + "\"")).toDispatch();

			Dispatch window = _excelApp.getProperty("ActiveWindow").toDispatch();
			Dispatch.put(window, "WindowState", new Variant(-4137));	// set -4137 (maximize), and -4140 (minimize)

		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcelException("Error: Open " + fName + " failed (1)");
		}
		try {
			_wBook  = _excelApp.getProperty("ActiveWorkbook").toDispatch();
			_wSheet = Dispatch.call(_wBook,"ActiveSheet").toDispatch();
            _wSheets = _excelApp.getProperty("Worksheets").toDispatch();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcelException("Error: Open " + fName + " failed (2)");
		}
		return doc.m_pDispatch;
	}

	/**
	 * Unlike open, the path is passed without quotes and the shared current workbook and sheet are
	 * not changed; only the pointer id is returned.
	 */
	@Override
	protected synchronized long primOpenWorkbook(String path) throws ExcelException {
		Dispatch workbook = null;
		try {
			Dispatch workbooks = _excelApp.getProperty("Workbooks").toDispatch();
			workbook = Dispatch.call(workbooks, "Open", new Variant(path)).toDispatch();
			Dispatch window = _excelApp.getProperty("ActiveWindow").toDispatch();
			Dispatch.put(window, "WindowState", new Variant(-4137));	// set -4137 (maximize), and -4140 (minimize)
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcelException("Error in " + "primOpenWorkbook");
		}
		return workbook.m_pDispatch;
	}

	/**
	 * Creates a new workbook from the given file with Workbooks.Add rather than Open; the quoted
	 * path and a true flag are passed as its arguments.
	 */
	protected synchronized long primOpenTemplate(String path) throws ExcelException {
		Dispatch doc = null;
		try {
			Dispatch workbooks = _excelApp.getProperty("Workbooks").toDispatch();
			doc = Dispatch.call(workbooks, "Add", new Variant("\"" + path + "\""), _vTrue).toDispatch();
			Dispatch window = _excelApp.getProperty("ActiveWindow").toDispatch();
			Dispatch.put(window, "WindowState", new Variant(-4137));	// set -4137 (maximize), and -4140 (minimize)
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcelException("Error in " + "primOpenTemplate");
		}
		return doc.m_pDispatch;
	}

	/**
	 * Saves the current workbook under its existing name.
	 */
	public synchronized void save() {
		try {
			Dispatch.call(_wBook,"Save");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A version of 8 or lower, for example "8.0", uses SaveCopyAs, which writes the file but
	 * leaves the workbook's own name unchanged; "9.0" and above use SaveAs. If the id is not
	 * found, the call fails and is only printed.
	 */
	@Override
	public synchronized void saveAs(long id,String fName) {
		try {
			Dispatch wb = getWorkBook(id);
			if (_version <= 8) {
				Dispatch.call(wb,"SaveCopyAs",new Variant(fName), new Variant(-4143)); // xlNormal 
			} else {
				Dispatch.call(wb,"SaveAs",new Variant(fName), new Variant(-4143)); // xlNormal 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same version choice as the id overload, but it acts on the current workbook and sends the
	 * name wrapped in double quotes.
	 */
	public synchronized void saveAs(String fName) {
		try {
			if (_version <= 8) {
				Dispatch.call(_wBook,"SaveCopyAs",new Variant("\"" + fName + "\""), new Variant(-4143)); // xlNormal
			} else {
				Dispatch.call(_wBook,"SaveAs",new Variant("\"" + fName + "\""), new Variant(-4143));     // xlNormal
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void saveWorkbook(long id, String path) {
		saveAs(id, path);
	}

	public synchronized String getValue(int x,int y) {
		String pos = this.getAddress(x,y);
		return this.getValue(pos);
	}

	/**
	 * Value2 gives the cell's raw value without display formatting, turned into a string by
	 * Variant.toString; the result stays null if reading fails.
	 */
	public synchronized String getValue(String range) {
		String content = null;
		try {
			this.setRange(range);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			Variant vr   = Dispatch.get(_range,"Value2");
			content      = vr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public synchronized void setNumberFormat(int x,int y) {
		this.setNumberFormat(this.getAddress(x,y));
	}

	/**
	 * Formatiert die Zelle 'range' mit dem Zahlenformat '0'.
	 * 
	 * @param range
	 */
	public synchronized void setNumberFormat(String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"NumberFormat",new Variant("######0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setTextFormat(int x,int y) {
		this.setTextFormat(this.getAddress(x,y));
	}

	/**
	 * Formatiert die Zelle 'range' mit dem Textformat '@'.
	 * 
	 * @param range
	 */
	public synchronized void setTextFormat(String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"NumberFormat",new Variant("@"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the strings into one row starting at (x,y), one cell per element; for example three
	 * items at (0,0) target " A1: C1".
	 */
	public synchronized void setValues(int x,int y,String[] array) {
		SafeArray saArray = new SafeArray(Variant.VariantString,array.length);
		saArray.setStrings(1,array.length - 1,array,0);
		String range      = this.getAddress(x,y,array.length,1);
		this.setRange(range);
		Dispatch.put(_range,"Value2",saArray);
	}

	/**
	 * The SafeArray is sized rows by columns, while the input is indexed [column][row], so each
	 * element is swapped into place. Example: with width 2 and height 3, array[1][2] lands at
	 * SafeArray (2,1), the third row and second column of the range.
	 */
	@Override
	public synchronized void setValues(int x,int y,int width,int height,String[][] array) {
		SafeArray saArray = new SafeArray(Variant.VariantVariant, height, width);
		for (int ixHeight = 0; ixHeight < height; ixHeight++) {
			for (int ixWidth = 0; ixWidth < width;ixWidth++) {
				saArray.setVariant(ixHeight,ixWidth,new Variant(array[ixWidth][ixHeight]));
			}
		}
		String range = this.getAddress(x,y,width,height);
		this.setRange(range);
		Dispatch.put(_range,"Value",saArray);
	}

	/**
	 * Takes (column,row) and forwards to the overload whose argument order is (text, address).
	 */
	public synchronized void setText(int x,int y,String text) {
		this.setText(text,this.getAddress(x,y));
	}

	/**
	 * Formatiert die Zelle 'range' mit dem Textformat '@'. Eine Zahl wird im String-Format
	 * in die Zelle eingetragen.
	 * 
	 * @param text
	 * @param range
	 */
	public synchronized void setText(String text,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"NumberFormat",new Variant("@"));
			Dispatch.put(_range,"Value2",new Variant(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every cell method passes through here: the address is resolved on the current sheet, so
	 * calling it before any workbook is current fails and is only printed.
	 */
	public synchronized void setRange(String range) {
		try {
			_range = Dispatch.call(_wSheet,"Range",new Variant(range)).toDispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setValue(int x, int y, String text) {
		this.setValue(text,this.getAddress(x,y));
	}

	/**
	 * Writes through Value with no format change, so Excel may read a numeric-looking string as a
	 * number, unlike setText.
	 */
	@Override
	public synchronized void setValue(String text, String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"Value",text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The int is widened to long, which selects the long overload below rather than the double
	 * one.
	 */
	public synchronized void setValue(int x,int y,int number) {
		this.setValue(number,this.getAddress(x,y));
	}

	public synchronized void setValue(int x,int y,long number) {
		this.setValue(number,this.getAddress(x,y));
	}

	/**
	 * Formatiert die Zelle 'range' mit dem Zahlenformat '0'. Eine Zahl wird eingetragen.
	 *
	 * @param number
	 * @param range
	 */
	public synchronized void setValue(long number,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"NumberFormat",new Variant("######0"));
			Dispatch.put(_range,"Value2",new Variant(number));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setValue(int x,int y,double number) {
		this.setValue(number,this.getAddress(x,y));
	}

	/**
	 * The integer-only format hides the fraction in the display, while Value2 keeps the full
	 * double in the cell.
	 */
	public synchronized void setValue(double number,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"NumberFormat",new Variant("######0"));
			Dispatch.put(_range,"Value2",new Variant(number));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setColor(int x,int y,int colorIndex) {
		this.setColor(colorIndex,this.getAddress(x,y));
	}

	/**
	 * ColorIndex picks an entry from the workbook's color palette; the Interior object is kept in
	 * the shared field.
	 */
	public synchronized void setColor(int colorIndex,String range) {
		try {
			this.setRange(range);
			_interior = Dispatch.get(_range,"Interior").toDispatch();
			Dispatch.put(_interior,"ColorIndex",new Variant(colorIndex));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setFormula(int x,int y,String formula) {
		this.setFormula(formula,this.getAddress(x,y));
	}

	/**
	 * Formula takes an A1-style formula string, for example "=SUM(A1:A3)".
	 */
	public synchronized void setFormula(String formula,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"Formula",new Variant(formula));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void setFormat(String format, String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range, "NumberFormat", new Variant(format));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void clear(int x,int y) {
		this.clear(this.getAddress(x,y));
	}

	/**
	 * Clear removes contents and formatting; clearContents below keeps the formatting.
	 */
	public synchronized void clear(String range) {
		try {
			this.setRange(range);
			Dispatch.call(_range,"Clear");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void clearContents(int x,int y) {
		this.clearContents(this.getAddress(x,y));
	}

	public synchronized void clearContents(String range) {
		try {
			this.setRange(range);
			Dispatch.call(_range,"ClearContents");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setFontBold(int x,int y,boolean isBold) {
		this.setFontBold(isBold,this.getAddress(x,y));
	}

	@Override
	public synchronized void setFontBold(boolean isBold,String range) {
		try {
			this.setRange(range);
			Dispatch font = Dispatch.get(_range,"Font").toDispatch();
			Dispatch.put(font,"Bold",new Variant(isBold));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setFontItalic(int x,int y,boolean isItalic) {
		this.setFontItalic(isItalic,this.getAddress(x,y));
	}

	public synchronized void setFontItalic(boolean isItalic,String range) {
		try {
			this.setRange(range);
			Dispatch font = Dispatch.get(_range,"Font").toDispatch();
			Dispatch.put(font,"Italic",new Variant(isItalic));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setBorder(int x,int y,int style,int weight,int border) {
		this.setBorder(style,weight,border,this.getAddress(x,y));
	}

	/**
	 * border 0 applies weight and style to the whole Borders collection of the range; any other
	 * value selects one edge through Borders.Item using Excel's border index. Weight is written
	 * before LineStyle in both branches.
	 */
	public synchronized void setBorder(int style,int weight,int border,String range) {
		try {
			this.setRange(range);
			Dispatch borders = Dispatch.get(_range,"Borders").toDispatch();

			if (border == 0) {			
				// set all borders
				Dispatch.put(borders,"Weight",new Variant(weight));
				Dispatch.put(borders,"LineStyle",new Variant(style));
			} else {
				// set one border
				Dispatch singleBorder = Dispatch.call(borders,"Item",new Variant(border)).toDispatch();
				Dispatch.put(singleBorder,"Weight",new Variant(weight));
				Dispatch.put(singleBorder,"LineStyle",new Variant(style));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * align is passed through unchanged as Excel's alignment constant; setVerticalAlignment works
	 * the same way.
	 */
	public synchronized void setHorizontalAlignment(int align,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"HorizontalAlignment",new Variant(align));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setVerticalAlignment(int align,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"VerticalAlignment",new Variant(align));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setWrapText(boolean doWrapText,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"WrapText",new Variant(doWrapText));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setMerge(boolean doMergeCells,String range) {
		try {
			this.setRange(range);
			Dispatch.put(_range,"MergeCells",new Variant(doMergeCells));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Goes through EntireColumn, so the width is applied to every column the range touches, not
	 * just its cells; setRowHeight does the same for rows.
	 */
	public synchronized void setColumnWidth(double size,String range) {
		try {
			this.setRange(range);
			Dispatch column = Dispatch.get(_range,"EntireColumn").toDispatch();
			Dispatch.put(column,"ColumnWidth",new Variant(size));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setRowHeight(double size,String range) {
		try {
			this.setRange(range);
			Dispatch row = Dispatch.get(_range,"EntireRow").toDispatch();
			Dispatch.put(row,"RowHeight",new Variant(size));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * AutoFit runs on whole columns, so it sizes each column to its widest cell anywhere in the
	 * sheet.
	 */
	@Override
	public synchronized void autoWidth(String range) {
		try {
			this.setRange(range);
			Dispatch column = Dispatch.get(_range,"EntireColumn").toDispatch();
			Dispatch.call(column, "AutoFit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The save flag is passed as Close's first argument, which decides whether changes are
	 * written.
	 */
	@Override
	public synchronized void close(long id, boolean save) {
		try {
			Dispatch wb = getWorkBook(id);
			if (_isVisible) {
				Dispatch.call(wb, "Close", new Variant(save));
			} else {
				Dispatch.call(wb, "Close", new Variant(save));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With Excel visible, Close gets no argument and Excel may ask about saving; when hidden,
	 * false discards changes so no dialog waits in a window nobody sees.
	 */
	public synchronized void close() {
		try {
			if (_isVisible) {
				Dispatch.call(_wBook, "Close");
			} else {
				Dispatch.call(_wBook,"Close",_vFalse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Quits the whole application, not only a single workbook.
	 */
	@Override
	public synchronized void close(boolean askForSave) throws ExcelException {
		this.quit(askForSave);
	}

	/**
	 * askForSave becomes DisplayAlerts, so false suppresses the save prompt on Quit. _excelApp is
	 * not cleared here, so isActive stays true unless eventHandlerQuit or uninitialize runs.
	 */
	public synchronized void quit(boolean askForSave) {
		try {
            _excelApp.setProperty("DisplayAlerts",new Variant(askForSave));
            _excelApp.invoke("Quit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Collects each open workbook's FullName; COM collections start at 1, hence Item(ix+1). If a
	 * call fails, the result is null or only partly filled.
	 */
	public synchronized String[] getActiveWorkbooks() throws ExcelException {

		String[] 			nameList = null;
		Dispatch			doc;
		try {
			Dispatch workbooks   = _excelApp.getProperty("Workbooks").toDispatch();
			int      nbWorkbooks = Dispatch.get(workbooks, "Count").getInt();
			nameList             = new String[nbWorkbooks];
			for (int ixWorkbook = 0; ixWorkbook < nbWorkbooks; ixWorkbook++) {
				doc        = Dispatch.call(workbooks, "Item", new Variant(ixWorkbook + 1)).toDispatch();
				String  name = Dispatch.get(doc, "FullName").getString();
				nameList[ixWorkbook] = name;
			}
			return nameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nameList;
	}

	/**
	 * Only tests the held reference; it does not check whether the Excel process is still running.
	 */
	public synchronized boolean isActive() {
		if (_excelApp != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * FreezePanes freezes at the active cell, which is why the range is selected first; for
	 * example " B2" keeps row 1 and column A in view.
	 */
	@Override
	public synchronized void freezeWindowAt(String range) {
		try {
			this.setRange(range);
			Dispatch.call(_range, "Select");

			Dispatch window = Dispatch.get(_excelApp, "ActiveWindow").toDispatch();
			Dispatch.put(window, "FreezePanes", _vTrue);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Position 0 calls Add with no arguments, placing the sheet before the active one. A position
	 * from 1 to the sheet count inserts before that sheet, and a higher one goes after the last
	 * sheet. Example: with 3 sheets, position 5 adds after sheet 3. The new sheet becomes the
	 * current one.
	 */
	@Override
	public synchronized void addWorkSheet(int position) {
		try {
			int nbSheets = this.getNbSheets();
			if (position == 0) {
				_wSheet = Dispatch.call(_wSheets,"Add").toDispatch();
			} else if (position <= nbSheets) {
				Variant before = Dispatch.call(_wSheets, "Item", new Variant(position));
				_wSheet = Dispatch.call(_wSheets,"Add",before).toDispatch();
			} else {
				Variant after = Dispatch.call(_wSheets,"Item",new Variant(nbSheets));
				_wSheet = Dispatch.call(_wSheets,"Add",_vOpt,after).toDispatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Count is read by converting it to a string and parsing it as a short; -1 is returned if
	 * anything fails.
	 */
	@Override
	public synchronized int getNbSheets() {
		short nb = -1;
		try {
			Variant v  = Dispatch.get(_wSheets,"Count");
			String  s  = v.toString();
			nb         = Short.valueOf(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nb;
	}

	public synchronized void setSheetName(String name) {
		try {
			Dispatch.put(_wSheet,"Name",new Variant(name));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * index is 1-based and sent as a short; the current sheet reference is not changed.
	 */
	@Override
	public synchronized void setSheetName(String name,int index) {
		try {
			Variant vIndex = new Variant((short) index);
			Dispatch wSheet = Dispatch.call(_wSheets,"Item",vIndex).toDispatch();
			Dispatch.put(wSheet,"Name",new Variant(name));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index is 1-based; the sheet becomes both Excel's active sheet and the target for cell
	 * methods.
	 */
	@Override
	public synchronized void activateSheet(int index) {
		try {
			_wSheet = Dispatch.call(_wSheets,"Item",new Variant(index)).toDispatch();
			Dispatch.call(_wSheet,"Activate");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void activateSheet(String name) {
		try {
			_wSheet = Dispatch.call(_wSheets,"Item",new Variant(name)).toDispatch();
			Dispatch.call(_wSheet,"Activate");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Returns null when the id is no longer among the open workbooks, when Excel is gone, or when
     * any COM call fails.
     */
    @Override
    protected String getFilename(long id) throws ExcelException {
		
    	try {
    		Dispatch workBook = getWorkBook(id);
    		if (workBook == null || _excelApp == null)
    			return null;
    		
    		return Dispatch.get(workBook, "FullName").getString();
    	} catch(Exception e) {
    		return null;
    	}
	}
    
    /**
     * Linear scan of the open workbooks comparing each dispatch pointer with the id; null means no
     * match or that a COM call failed.
     */
    private synchronized Dispatch getWorkBook(long id) {
    	try {
    		Dispatch workbooks   = Dispatch.get(_excelApp, "Workbooks").toDispatch();
    		int      nbWorkbooks = Dispatch.get(workbooks, "Count").getInt();
    		for (int ixWorkbook = 0; ixWorkbook < nbWorkbooks; ixWorkbook++) {
    			Dispatch workbook = Dispatch.call(workbooks, "Item", new Variant(ixWorkbook+1)).toDispatch();
    			if (workbook.m_pDispatch == id) {
    				return workbook;
    			}
    		}
    		return null;
    	} catch (Exception e) {
    		
    	}
    	return null;
    }
	
	/**
	 * type is passed unchanged as the first argument of the workbook's Protect call.
	 */
	@Override
	protected synchronized void protect(long id, long type) throws ExcelException {
		
		try {
			Dispatch doc = getWorkBook(id);
			Dispatch.call(doc, "Protect", new Variant(type));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected synchronized void unprotect(long id) throws ExcelException {

		try {
			Dispatch doc = getWorkBook(id);
			Dispatch.call(doc, "Unprotect");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * background is passed as the first positional argument of PrintOut.
	 */
	@Override
	protected synchronized void print(long id, boolean background) throws ExcelException {

		try {
			Dispatch doc = getWorkBook(id);
			Dispatch.call(doc, "PrintOut", new Variant(background));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected synchronized void preview(long id) throws ExcelException {
		
		try {
			Dispatch doc = getWorkBook(id);
			Dispatch.call(doc, "PrintPreview");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The existence check runs before any COM call, so a missing file raises IOException and Excel
	 * is never asked to open it.
	 */
	@Override
	public OleExcelDocument openWorkbook(File file) throws ExcelException, IOException {
		
		String filename = Util.getCanonicalPathSafe(file);
		if (!file.exists())
			throw new IOException(filename + " " +	"konnte nicht gefunden werden");
		
		return openWorkbook(filename);
	}

	public OleExcelDocument openTemplate(File file) throws ExcelException, IOException {
		String filename = Util.getCanonicalPathSafe(file);
		if (!file.exists())
			throw new IOException(filename + " " +	"konnte nicht gefunden werden");
		
		return openTemplate(filename);
	}
	
	/**
	 * Slashes are turned into backslashes, e.g. "C:/data/a.xls" becomes "C:\data\a.xls", and the
	 * document records this converted path.
	 */
	private OleExcelDocument openWorkbook(String path) throws ExcelException, IOException {
		String verifiedPath = path.replace('/', '\\');
		long id = primOpenWorkbook(verifiedPath);
		return new OleExcelDocument(id, verifiedPath);
	}
	
	protected OleExcelDocument openTemplate(String path) throws ExcelException, IOException {
		String verifiedPath = path.replace('/', '\\');
		long id = primOpenTemplate(verifiedPath);
		return new OleExcelDocument(id, verifiedPath);
	}
	
	public OleExcelDocument createWorkbook(File filename) throws ExcelException {
		return createWorkbook(Util.getCanonicalPathSafe(filename));
	}
	
	/**
	 * The new workbook is saved to the path at once; a failed save is only printed, so the
	 * document is still returned.
	 */
	public OleExcelDocument createWorkbook(String pathname) throws ExcelException {
		long id = primCreateWorkbook();
		this.saveWorkbook(id, pathname);
		return new OleExcelDocument(id, pathname);
	}

	/**
	 * True as long as the id still matches a workbook in Excel's Workbooks collection.
	 */
	@Override
	protected synchronized boolean isWorkbookActive(long id) throws ExcelException {
		try {
			Dispatch wb = getWorkBook(id);
			if (wb != null)
				return true;
			else
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
