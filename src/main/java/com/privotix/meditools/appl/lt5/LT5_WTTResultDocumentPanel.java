package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.JComponent;

/**
 * The panel for the print or the preview of the LT5_WTTResultXMLDocument.<br>
 */
public class LT5_WTTResultDocumentPanel extends JComponent {
	
	protected Font _fontPlainSmall = null;
	protected Font _fontPlainText = null;	// Font used for display (default font size: 12 = 6 Zeilen/Zoll)
	protected Font _fontBoldText = null;
	protected Font _fontHeader = null;
	protected Font _fontTitle = null;
	protected int[] _xColumn = null;	// X positions for the columns of the data part
	
	protected Graphics2D _g2 = null;	// Graphics context for drawing
	protected Page _p = null;			// Page for printing

	protected int _x = 0;				// Current X position of the active X-Y position
	protected int _y = 0;				// Current Y position of the active X-Y position

	protected int _yOff = 0;			// Y draw area: top margin
	protected int _xOff = 0;			// X draw area: left margin

	protected int _yLineSpace = 5;		// Extra space between lines
	protected int _yHeight = 0;			// Y draw area: height
	protected int _xWidth = 0;			// X draw area: width
	
	public static final int LeftAlign = 0;
	public static final int CenterAlign = 1;
	public static final int RightAlign = 2;
	
	private static final long serialVersionUID = 1L;
	
	private LT5_WTTResultXMLDocument _doc = null;
	boolean _isPrinterDevice = false;
	
	int _ixLine = 0;
	int _endLine = 0;
	boolean _isEndingInResults = false;
	boolean _isSingleSyllableMode = true;
	
	/**
	 * Constructor. 
	 * 
	 * @param doc XML document.
	 * @param isPrinterDevice true if for printing.
	 */
	public LT5_WTTResultDocumentPanel(LT5_WTTResultXMLDocument doc, boolean isPrinterDevice) {
		// setFont is overridden here and derives all the other fonts, so it must run before
		// anything is painted.
		setFont(new Font("Dialog", Font.PLAIN, 12));
		
		_isPrinterDevice = isPrinterDevice;

		_ixLine = 0;
		_endLine = 0;
		
		_doc = doc;
	}

	/**
	 * Set the Page object for printing.
	 * 
	 * @param p Page object.
	 */
	public void setPage(Page p) {
		_p = p;
	}
	
	/**
	 * Set the text font for drawing and calculate font variants.
	 * 
	 * @param font New text font to set.
	 */
	public void setFont(Font font) {
		_fontPlainText = font;
		_fontBoldText = _fontPlainText.deriveFont(Font.BOLD);
		// With the default 12 pt font this gives header 14, title 20 and small 10. The products
		// are truncated to whole points.
		_fontHeader = _fontPlainText.deriveFont(Font.BOLD, (int)(_fontPlainText.getSize2D() * 1.1666666666666667));
		_fontTitle = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * 1.6666666666666667));
		_fontPlainSmall = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * 0.8333333333333334));
	}
	
	/**
	 * Paint the content of the panel on the screen.
	 * Calls <code>paintContent(0, 0, getWidth(), getHeight())</code> for content formatting.
	 * 
	 * @param graphics The graphics context to use for drawing.
	 */
	public void paint(Graphics graphics) {
		
		_g2 = (Graphics2D)graphics;
		
		_g2.setFont(_fontPlainText);
		_g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		_g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		_g2.setColor(Color.white);
		_g2.fillRect(0, 0, getSize().width, getSize().height);
		
		_g2.setColor(Color.black);
		paintContent(0, 0, getWidth(), getHeight());
	}
	
	/**
	 * Setup and layout the document on the page using the XML document.
	 * In normal mode it will be painted on a screen and the component's preferred size is set to the needed size.
	 * In preview and print mode it will be painted on a printer.
	 * 
	 * @param width Width of the draw area.
	 * @param height Height of the draw area.
	 * @return false if the end of the page was reached before the document was complete.
	 */
	public boolean paintContent(int x, int y, int width, int height) {
		
		// Printing calls this once per page. _ixLine restarts at 0 on each call, but _endLine
		// keeps the break point from the previous call, so each call continues where the last page
		// ended. On screen _endLine stays 0 and the whole document is drawn.
		_yHeight = height;
		_xWidth = width;
		
		_xOff = 10;
		_yOff = 30;
		
		_x = _xOff;
		_y = _yOff;

		_xColumn = new int[1];
		_xColumn[0] = _xOff;
		
		_ixLine = 0;
		
		int row = 0;
		int yStart = 0;
		
		try {
			if ( ! _isPrinterDevice) {
				drawString(Messages.getString("LT5_ResultDocumentPanel.0000"), _fontTitle, 0, LeftAlign);
				
				// The double separator has its two lines 2 pixels apart, and _y is then moved past
				// it.
				_y += 5;
				drawLine(3, _y, _xWidth-6, _y);
				drawLine(3, _y+2, _xWidth-6, _y+2);
				_y += 3;
				newLine(0);
			}
			
			// Print header
			drawString(Messages.getString("LT5_ResultDocumentPanel.0001"), _fontHeader, 0, LeftAlign);
			newLine(0);

			DocumentDescriptor dd = _doc.getDescriptor();
			PersonDescriptor pd = _doc.getPersonDescriptor();
			_isSingleSyllableMode = _doc.isSingleSyllableMode();
			
			_xColumn = new int[5];
			_xColumn[0] = _xOff;
			// The labels start at columns 0 and 2. The bold values are right-aligned, so they end
			// at columns 1 (x 180) and 3 (x 380).
			_xColumn[1] = 180;
			_xColumn[2] = 200;
			_xColumn[3] = 380;
			_xColumn[4] = 400;
			
			drawString(Messages.getString("LT5_ResultDocumentPanel.0002"), _fontPlainText, 0, LeftAlign);
			drawString(pd.getLastName(), _fontBoldText, 0, RightAlign);
			drawString(Messages.getString("LT5_ResultDocumentPanel.0003"), _fontPlainText, 2, LeftAlign);
			drawString(pd.getId(), _fontBoldText, 2, RightAlign);
			newLine(0);
			
			drawString(Messages.getString("LT5_ResultDocumentPanel.0004"), _fontPlainText, 0, LeftAlign);
			drawString(pd.getFirstName(), _fontBoldText, 0, RightAlign);
			drawString(Messages.getString("LT5_ResultDocumentPanel.0005"), _fontPlainText, 2, LeftAlign);
			drawString(Util.dateFormat.format(pd.getBirthdate()), _fontBoldText, 2, RightAlign);
			newLine(0);

			drawString(Messages.getString("LT5_ResultDocumentPanel.0006"), _fontPlainText, 0, LeftAlign);
			drawString(Util.dateTimeFormat.format(dd.getCreationdate()), _fontBoldText, 2, RightAlign);
			
			_y += 5;
			drawLine(3, _y, _xWidth-6, _y);
			drawLine(3, _y+2, _xWidth-6, _y+2);
			_y += 7;
			newLine(0);

			// Setup params
			if (_doc.getNodeByPath("Body/Setup", false) == null) {
				drawString(Messages.getString("LT5_ResultDocumentPanel.0008"), _fontPlainText, 0, LeftAlign);
				drawString(_doc.isSingleSyllableMode() ? Messages.getString("LT5_ResultDocumentPanel.0009") : Messages.getString("LT5_ResultDocumentPanel.0010"), _fontBoldText, 0, RightAlign);
				newLine(0);
			}
			else {
				drawString(Messages.getString("LT5_ResultDocumentPanel.0011"), _fontHeader, 0, LeftAlign);
				newLine(0);

				String[] onOffButton = {Messages.getString("LT5_ResultDocumentPanel.0012"), Messages.getString("LT5_ResultDocumentPanel.0013")};
				String[] onOffValue = {"1", "0"};
				String[] msButton = {Messages.getString("LT5_ResultDocumentPanel.0016"), Messages.getString("LT5_ResultDocumentPanel.0017")};
				String[] msValue = {"1", "0"};
				String[] wlButton = {Messages.getString("LT5_ResultDocumentPanel.0020"), Messages.getString("LT5_ResultDocumentPanel.0021")};
				String[] wlValue = {"0", "1"};

				_xColumn = new int[15];
				_xColumn[0] = _xOff;
				_xColumn[1] = _xColumn[0] + 190;
				// Columns 2 and 5 repeat columns 1 and 4. A value right-aligned from startColumn+1
				// therefore ends at x 200 in the left block and at x 440 in the right block
				// (nextColumn = 3).
				_xColumn[2] = _xColumn[1] + 0;
				_xColumn[3] = _xColumn[2] + 50;
				_xColumn[4] = _xColumn[3] + 190;
				_xColumn[5] = _xColumn[4] + 0;
				int nextColumn = 3;

				drawString(Messages.getString("LT5_ResultDocumentPanel.0024"), _fontBoldText, 0, LeftAlign);
				drawString(Messages.getString("LT5_ResultDocumentPanel.0025"), _fontBoldText, nextColumn, LeftAlign);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0026"), Messages.getString("LT5_ResultDocumentPanel.0027"), "Body/Setup@ML1", "lt5Setup/volume30", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0030"), Messages.getString("LT5_ResultDocumentPanel.0031"), "Body/Setup@VVL", "lt5Setup/duration16", nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0034"), Messages.getString("LT5_ResultDocumentPanel.0035"), "Body/Setup@LE1", "lt5Setup/volume26", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0038"), Messages.getString("LT5_ResultDocumentPanel.0039"), "Body/Setup@VVR", "lt5Setup/duration16", nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0042"), Messages.getString("LT5_ResultDocumentPanel.0043"), "Body/Setup@AS1", "lt5Setup/volume30", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0046"), Messages.getString("LT5_ResultDocumentPanel.0047"), "Body/Setup@VPD", "lt5Setup/duration08", nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0050"), Messages.getString("LT5_ResultDocumentPanel.0051"), "Body/Setup@KL1", "lt5Setup/volume30", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0054"), Messages.getString("LT5_ResultDocumentPanel.0055"), "Body/Setup@VST", "lt5Setup/videoIntens", nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0058"), Messages.getString("LT5_ResultDocumentPanel.0059"), "Body/Setup@KR1", "lt5Setup/volume30", 0);
				drawString(Messages.getString("LT5_ResultDocumentPanel.0062"), _fontBoldText, nextColumn, LeftAlign);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0063"), onOffButton, "Body/Setup@AU1_RS", onOffValue, 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0065"), "", "Body/Setup@AU1_KV", "lt5Setup/kv", nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0069"), Messages.getString("LT5_ResultDocumentPanel.0070"), "Body/Setup@RA1", "lt5Setup/volume00", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0073"), "", "Body/Setup@AU2", "lt5Setup/mcvf", nextColumn);
				newLine(0);
				
				drawString(Messages.getString("LT5_ResultDocumentPanel.0077"), _fontBoldText, 0, LeftAlign);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0078"), msButton, "Body/Setup@AU1_MS", msValue, nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0080"), onOffButton, "Body/Setup@VSY", onOffValue, 0);
				drawString(Messages.getString("LT5_ResultDocumentPanel.0082"), _fontBoldText, nextColumn, LeftAlign);
				newLine(0);
				
				drawString(Messages.getString("LT5_ResultDocumentPanel.0083"), _fontBoldText, 0, LeftAlign);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0084"), "", "Body/Setup@WZL", "lt5Setup/wttWordNumber", nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0088"), Messages.getString("LT5_ResultDocumentPanel.0089"), "Body/Setup@AVL", "lt5Setup/duration16", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0092"), wlButton, "Body/Setup@WES_SP", wlValue, nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0094"), Messages.getString("LT5_ResultDocumentPanel.0095"), "Body/Setup@AVR", "lt5Setup/duration16", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0098"), onOffButton, "Body/Setup@WES_DB", onOffValue, nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0100"), Messages.getString("LT5_ResultDocumentPanel.0101"), "Body/Setup@APD", "lt5Setup/duration08", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0104"), onOffButton, "Body/Setup@WES_LT", onOffValue, nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0106"), Messages.getString("LT5_ResultDocumentPanel.0107"), "Body/Setup@ALW", "lt5Setup/angle180", 0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0110"), Messages.getString("LT5_ResultDocumentPanel.0111"), "Body/Setup@AS2", "lt5Setup/volume30", nextColumn);
				newLine(0);
				
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0114"), "", "Body/Setup@SBT", "lt5Setup/wttTextDuration", nextColumn);
				newLine(0);
				drawSetupParameter(Messages.getString("LT5_ResultDocumentPanel.0118"), "", "Body/Setup@WES_AA", "lt5Setup/wttShowText", nextColumn);
				newLine(0);
			}
			
			// Draw separator line
			_y += 5;
			drawLine(3, _y, _xWidth-6, _y);
			drawLine(3, _y+2, _xWidth-6, _y+2);
			_y += 7;
			
			// Setup columns axis
			_xColumn = new int[15];
			// Single syllable mode uses two syllable columns and the other mode uses four. The
			// column after the last used one is the table's right edge.
			if (_isSingleSyllableMode) {
				_xColumn[0] = _xOff;
				_xColumn[1] = 40;
				_xColumn[2] = _xColumn[1]+10;
				_xColumn[3] = _xColumn[2]+50;
				_xColumn[4] = _xColumn[3]+50;
				_xColumn[5] = _xColumn[4]+70;
				_xColumn[6] = _xColumn[5]+40;
				_xColumn[7] = _xColumn[6]+100;
				_xColumn[8] = _xColumn[7]+100;
				_xColumn[9] = _xColumn[8]+100;
			}
			else {
				_xColumn[0] = _xOff;
				_xColumn[1] = 40;
				_xColumn[2] = _xColumn[1]+10;
				_xColumn[3] = _xColumn[2]+50;
				_xColumn[4] = _xColumn[3]+50;
				_xColumn[5] = _xColumn[4]+50;
				_xColumn[6] = _xColumn[5]+50;
				_xColumn[7] = _xColumn[6]+70;
				_xColumn[8] = _xColumn[7]+40;
				_xColumn[9] = _xColumn[8]+200;
			}
	
			if (_doc.getNbResults() != 0) {
	
				yStart = drawTestHeader();
				
				int ixNo = 1;
				for (int ixResult=0; ixResult<_doc.getNbResults(); ixResult++) {
					row = 0;
					
					// If the previous page broke inside the results table, the table header is
					// repeated at the top of this page. The header takes three newLine calls, so
					// subtracting 3 keeps _ixLine matching the line numbering of the earlier pass.
					if ((_isPrinterDevice) && (_ixLine >= _endLine) && _isEndingInResults) {
						yStart = drawTestHeader();
						_ixLine -= 3;
						_isEndingInResults = false;
					}
	
					// The visible number advances only for rows that are not repetitions.
					drawString(!_doc.isResultRepetition(ixResult) ? String.valueOf(ixNo++) : "", _fontPlainSmall, row++, RightAlign);	// Number
					row++;
					
					if (_isSingleSyllableMode) {
						// The stored syllable numbers are reduced by 1 before they are used as the
						// index for getSyllableName.
						drawString(_doc.getSyllableName(_doc.getResultFirstShould(ixResult)-1).toUpperCase(), _fontPlainSmall, row++, CenterAlign);					// Syllabe gesetzte
						drawString(_doc.getSyllableName(_doc.getResultFirstIs(ixResult)-1).toUpperCase(), _fontPlainSmall, row++, CenterAlign);					// Syllabe gedrückte
					}
					else {
						drawString(_doc.getSyllableName(_doc.getResultFirstShould(ixResult)-1).toUpperCase(), _fontPlainSmall, row++, CenterAlign);					// Syllabe 1 gesetzt
						drawString(_doc.getSyllableName(_doc.getResultSecondShould(ixResult)-1).toUpperCase(), _fontPlainSmall, row++, CenterAlign);					// Syllabe 2 gesetzt
						drawString(_doc.getSyllableName(_doc.getResultFirstIs(ixResult)-1).toUpperCase(), _fontPlainSmall, row++, CenterAlign);						// Syllabe 1 gedrückte
						drawString(_doc.getSyllableName(_doc.getResultSecondIs(ixResult)-1).toUpperCase(), _fontPlainSmall, row++, CenterAlign);						// Syllabe 2 gedrückte
					}
					drawString(_doc.isResultCorrect(ixResult) ? Messages.getString("LT5_ResultDocumentPanel.0126") : Messages.getString("LT5_ResultDocumentPanel.0127"), _fontPlainSmall, row++, CenterAlign);	// Richtigkeit
					drawString(_doc.isResultRepetition(ixResult) ? Messages.getString("LT5_ResultDocumentPanel.0128") : Messages.getString("LT5_ResultDocumentPanel.0129"), _fontPlainSmall, row++, CenterAlign);	// Wiederholung
					if ( ! _doc.isResultRepetition(ixResult)) {
						// Repetition rows get no number and no separator line above them, so they
						// stay grouped with the preceding trial.
						drawLine(_xColumn[0], _y-getTextHeight()+_yLineSpace/2, _xColumn[row], _y-getTextHeight()+_yLineSpace/2);
					}
	
					newLine(1);
				}
				// This line is drawn at the top of the next, empty row, which is the bottom of the
				// last row. Here row is the index of the table's right edge: 6 in single syllable
				// mode (x 260) and 8 otherwise (x 360).
				drawLine(_xColumn[0], _y-getTextHeight()+_yLineSpace/2, _xColumn[row], _y-getTextHeight()+_yLineSpace/2);
				
				// Draw vertical cell borders
				for (int i=0; i<=row; i++) {
					// Column 1 is only the right edge of the number text, so the border sits at
					// column 2, 10 pixels further on.
					if (i != 1) {
						drawLine(_xColumn[i], yStart-getTextHeight()+_yLineSpace/2, _xColumn[i], _y-getTextHeight()+_yLineSpace/2);
					}
				}
			}
			else {
				newLine(0);
				drawString(Messages.getString("LT5_ResultDocumentPanel.0122"), _fontHeader, 0, LeftAlign);
				newLine(0);
				newLine(0);
				drawString(Messages.getString("LT5_ResultDocumentPanel.0123"), _fontBoldText, 1, LeftAlign);
			}
		}
		catch (EndOfPageException ex) {
			// The page ended early. The table is closed with a bottom line and vertical borders up
			// to the last column reached in the current row.
			drawLine(_xColumn[0], _y-getTextHeight()+_yLineSpace/2, _xColumn[row], _y-getTextHeight()+_yLineSpace/2);
			
			// Draw vertical cell borders
			for (int i=0; i<=row; i++) {
				if (i != 1) {
					drawLine(_xColumn[i], yStart-getTextHeight()+_yLineSpace/2, _xColumn[i], _y-getTextHeight()+_yLineSpace/2);
				}
			}
			return false;
		}

		if ( ! _isPrinterDevice) {
			// On screen, the drawn height plus 20 pixels becomes the preferred height. revalidate
			// lets the parent layout pick up the change.
			Dimension dim = new Dimension(400, _y+20);
			setPreferredSize(dim);
			
			this.revalidate();
		}
		
		return true;
	}
	
	private int drawTestHeader() throws EndOfPageException {
		newLine(0);

		drawString(Messages.getString("LT5_ResultDocumentPanel.0130"), _fontHeader, 0, LeftAlign);
		newLine(0);
		
		int row = 0;
		// yStart is the baseline of the header row and is the top reference for the vertical
		// borders.
		int yStart = _y;
		
		drawString(Messages.getString("LT5_ResultDocumentPanel.0131"), _fontBoldText, row++, RightAlign);	// Number
		row++;
		
		if (_isSingleSyllableMode) {
			drawString(Messages.getString("LT5_ResultDocumentPanel.0132"), _fontBoldText, row++, CenterAlign);					// Syllabe gesetzte
			drawString(Messages.getString("LT5_ResultDocumentPanel.0133"), _fontBoldText, row++, CenterAlign);					// Syllabe gedrückte
		}
		else {
			drawString(Messages.getString("LT5_ResultDocumentPanel.0134"), _fontBoldText, row++, CenterAlign);					// Syllabe 1 gesetzte
			drawString(Messages.getString("LT5_ResultDocumentPanel.0135"), _fontBoldText, row++, CenterAlign);					// Syllabe 2 gesetzte
			drawString(Messages.getString("LT5_ResultDocumentPanel.0136"), _fontBoldText, row++, CenterAlign);					// Syllabe 1 gedrückte
			drawString(Messages.getString("LT5_ResultDocumentPanel.0137"), _fontBoldText, row++, CenterAlign);					// Syllabe 2 gedrückte
		}
		drawString(Messages.getString("LT5_ResultDocumentPanel.0138"), _fontBoldText, row++, CenterAlign);					// Richtigkeit
		drawString(Messages.getString("LT5_ResultDocumentPanel.0139"), _fontBoldText, row++, CenterAlign);					// Wiederholung
		
		drawLine(_xColumn[0], _y-getTextHeight()+_yLineSpace/2, _xColumn[row], _y-getTextHeight()+_yLineSpace/2);
		
		newLine(0);

		return yStart;
	}
	
	/**
	 * In printer mode, if nbLines more lines do not fit below _y, the current line index is stored
	 * as the first line of the next page and the page is ended with EndOfPageException. Screen
	 * mode never throws.
	 */
	void checkSpaceForLines(int nbLines, int docPart) throws EndOfPageException {
			
		if (_isPrinterDevice) {
			if (_y + nbLines*(getTextHeight() + _yLineSpace) > _yHeight) {
				_endLine = _ixLine;
				_isEndingInResults = docPart == 1 ? true : false;
				throw new EndOfPageException();
			}
		}
	}

	private void drawString(String text, Font font, int ixColumn, int align) {
		
		// Lines numbered below _endLine were already output on an earlier page; they are only
		// counted here, not drawn.
		if (_ixLine >= _endLine) {
			if (_isPrinterDevice) {
				// The page keeps its current font family and takes only the style and size of the
				// requested font. Widths are measured with that page font.
				_p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font.getSize());
			}
			else {
				_g2.setFont(font);
			}
			
			int width = 0;
			int ixCol = ixColumn;
			
			// Center and right alignment place the text relative to the following column, so
			// _xColumn needs an entry at ixColumn+1. Example: with columns at 50 and 100 and text
			// 20 wide, width = 20 + 15 = 35 and x = 100 - 35 = 65, so the text spans 65 to 85.
			if (align == CenterAlign) {
				if (_isPrinterDevice) {
					width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
				}
				else {
					width = _g2.getFontMetrics().stringWidth(text);
				}
				width += (_xColumn[ixCol+1] - _xColumn[ixCol] - width)/2;
				ixCol++;
			}
			if (align == RightAlign) {
				if (_isPrinterDevice) {
					width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
				}
				else {
					width = _g2.getFontMetrics().stringWidth(text);
				}
				ixCol++;
			}
			
			// With left alignment width stays 0 and the text starts at _xColumn[ixColumn]. With
			// right alignment the text ends at _xColumn[ixColumn+1].
			int x = _xColumn[ixCol] - width;
			int y = _y;
				
			if (_isPrinterDevice) {
				_p.movePen(x, y);
				_p.printString(text);
			}
			else {
				_g2.drawString(text, x, y);
			}
		}
	}

	/**
	 * The line counter always advances, but _y moves only for lines that are drawn. It moves by
	 * the size of the font set by the last drawString plus _yLineSpace, not by a fixed height.
	 * docPart 1 marks a results row, so a page break there repeats the table header on the next
	 * page.
	 */
	private void newLine(int docPart) throws EndOfPageException {

		if (_ixLine >= _endLine) {
			_x = _xOff;
			int size;
			
			if (_isPrinterDevice) {
				size = _p.getActualFont().getSize();
			}
			else {
				size = _g2.getFont().getSize();
			}
			_y += size + _yLineSpace;
		}

		_ixLine++;
		
		checkSpaceForLines(1, docPart);
	}
	
	int getTextHeight() {
		
		if (_isPrinterDevice) {
			return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight();
		}
		return _g2.getFontMetrics().getHeight();
	}
	
	void drawLine(int x1, int y1, int x2, int y2) {
		if (_isPrinterDevice) {
			// The page receives a start point and an extent instead of an end point, and y is
			// shifted down by the text height minus the line spacing. Printer lines before
			// _endLine are skipped like text.
			if (_ixLine >= _endLine) _p.layoutLine(x1, y1 + getTextHeight()-_yLineSpace, x2-x1, y2-y1);
		}
		else {
			_g2.drawLine(x1, y1, x2, y2);
		}
	}
	
	/**
	 * Draw a setup parameter using values in the XML document and displaying in the text and unit desired.
	 * 
	 * @param label Parameter label (left column).
	 * @param suffix Unit text to be added to the value (right column, bold),
	 * @param tag Name of the XML parameter node (path).
	 * @param displayValueListKey Name of the resource with the display/value list to use for parameter display text search (DisplayValuePair[]).
	 * @param startColumn Left column index on the draw area.
	 */
	void drawSetupParameter(String label, String suffix, String tag, String displayValueListKey, int startColumn) {

		DisplayValuePair[] displayValueList = null;
		try {
			// If the display/value list is missing, the parameter is skipped and its half of the
			// line stays blank.
			displayValueList = (DisplayValuePair[])ApplProperties.getDefaultObject(displayValueListKey);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		if (displayValueList == null) {
			System.err.println("Error: LT5_ResultDocumentPanel.drawParameter(): Specified object list (listKey=" + displayValueListKey + ") not found");
			return;
		}

		String attrValue = _doc.getAttribute(tag, false);
		String display = " ";

		// An attribute value that is not in the list is shown as a single blank.
		for (int i = 0; i < displayValueList.length; i++) {

			if (displayValueList[i].getValue().equals(attrValue)) {
				display = displayValueList[i].getDisplay();
				break;
			}
		}

		drawString(label + ":", _fontPlainText, startColumn, LeftAlign);
		// The suffix is joined with a space only when it is not empty.
		drawString(display + (suffix.length() > 0 ? " " : "") + suffix, _fontBoldText, startColumn+1, RightAlign);
	}

	/**
	 * Draw a setup parameter using values in the XML document and displaying in the text and unit desired.
	 * 
	 * @param label Parameter label (left column).
	 * @param displayList List of texts for selection, resp. the display list.
	 * @param tag Name of the XML parameter node (path).
	 * @param valueList List of values, must parallel the display list.
	 * @param startColumn Left column index on the draw area.
	 */
	void drawSetupParameter(String label, String[] displayList, String tag, String[] valueList, int startColumn) {

		// valueList must have at least as many entries as displayList. A value that is not found
		// is shown as a blank.
		String display = " ";		// String to display
		String attrValue = _doc.getAttribute(tag, false);	// Current value of the parameter

		// Search the display String in the valueList
		for (int i = 0; i < displayList.length; i++) {

			// Is the value matching?
			if (valueList[i].equals(attrValue)) {
				display = displayList[i];
				break;
			}
		}

		drawString(label + ":", _fontPlainText, startColumn, LeftAlign);
		drawString(display, _fontBoldText, startColumn+1, RightAlign);
	}
}
