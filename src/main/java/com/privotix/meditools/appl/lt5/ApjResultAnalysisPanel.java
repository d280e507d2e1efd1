package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjResult;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Panel displaying and printing the exercise result of an apj training.
 *  
 */
public class ApjResultAnalysisPanel extends JComponent {
	
	// --- attributes ----------------------------------------------------------------------------------------------------
	
	protected Font _fontPlainSmall = null;
	protected Font _fontPlainText = null;
	protected Font _fontBoldText = null;
	protected Font _fontHeader = null;
	protected Font _fontTitle = null;
	
	protected int[] _xColumn = null;

	// --- attributes for drawing ----------------------------------------------------------------------------------------
	
	protected Graphics2D _g2 = null;
	protected Page _p = null;
	protected int _x = 0;
	protected int _y = 0;
	protected int _yOff = 0;
	protected int _xOff = 0;
	protected int _yLineSpace = 5;
	protected int _yHeight = 0;
	protected int _xWidth = 0;
	
	// constants which define how the values are aligned within the column
	// LeftAlign = padding is done after the text on the right side of the cell
	// RightAlign = padding is done before the text on the left side of the cell
	// CenterAlign = padding is done before and after the text (padding is evenly distributed)
	public static final int LeftAlign = 0;
	public static final int CenterAlign = 1;
	public static final int RightAlign = 2;
	
	private static final long serialVersionUID = 1L;
	private ApjResultDocument _doc = null;
	
	boolean _isPrinterDevice = false;	
    int _ixLine = 0;
    int _endLine = 0;
    boolean _isEndingInResults = false;
    

	/**
	 * Constructor
	 * @param doc
	 */
	public ApjResultAnalysisPanel(ApjResultDocument doc, boolean isPrinterDevice) {
		setFont(new Font("Dialog",Font.PLAIN,12));
		_isPrinterDevice = isPrinterDevice;
		_ixLine = 0;
		_endLine = 0;
		_doc = doc;
	}
	
	/**
	 * set actual page to be printed
	 * @param p
	 */
	public void setPage(Page p) {
		_p = p;
	}
	
	/**
	 * Sets the plain text font and derives the other fonts from it.
	 */
	public void setFont(Font font) {
		// This override does not call super.setFont. Only the drawing fonts below change. font
		// must not be null.
		_fontPlainText = font;
		_fontBoldText = _fontPlainText.deriveFont(Font.BOLD);
		// Derived sizes are truncated to whole points. A 12 pt base gives header 14, title 20 and
		// small 10.
		_fontHeader = _fontPlainText.deriveFont(Font.BOLD, (int)(_fontPlainText.getSize2D() * 7.0/6.0));
		_fontTitle = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * 5.0/3.0));
		_fontPlainSmall = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * 5.0/6.0));
	}
	
	// --- methods -------------------------------------------------------------------------------------------------------
	
	/**
	 * Overriden, sets the background to white and
	 * draws the document.
	 * @param g graphics context to draw on
	 * 
	 */
	public void paint(Graphics g) {
        _g2 = (Graphics2D) g;        
        _g2.setFont(_fontPlainText);
        _g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        _g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        _g2.setColor(Color.white);
        _g2.fillRect(0, 0, getSize().width, getSize().height);
        _g2.setColor(Color.black);
        
        paintContent(0,0,getWidth(),getHeight());
	}
	
	/**
	 * Returns true if all necessary rows fit on the page, otherwise false.
	 * 
	 */
	public boolean paintContent(int x,int y, int width, int height) {
		// The x and y arguments do not move the output; layout always starts at (_xOff, _yOff).
		// Width and height set the rule length and the page limit.
		_yHeight = height;
		_xWidth = width;
		_xOff = 10;
		_yOff = 30;
		_x = _xOff;
		_y = _yOff;
				
		// Label text starts at column 0. RightAlign text in column 0 ends at column 1.
		_xColumn = new int[2];
		_xColumn[0] = _xOff;
		_xColumn[1] = 180;
		
		// Reset on every pass so the line count can be compared with _endLine, the line where the
		// previous page stopped. On a later page, lines before it are counted but not drawn.
		_ixLine = 0;
		
		PersonDescriptor pd = _doc.getPersonDescriptor();
		ApjResult res = _doc.getResult();
		
		try {				
           	// The person header appears only on screen.
           	if (!_isPrinterDevice) {
        		drawString(Messages.getString("ApjResultAnalysisPanel.0")+" "+pd.getLastName()+", "+pd.getFirstName()+" ("+pd.getId()+")", _fontHeader, 0, LeftAlign);
                newLine(0);
           	}
        	
        	_y += 5;
               
           	// A double rule 2 px apart; _y then moves past it.
           	drawLine(3, _y, _xWidth-6, _y);
           	drawLine(3, _y+2, _xWidth-6, _y+2);
            _y+= 7;
            
        	newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0017"), _fontPlainText, 0, LeftAlign);
        	drawString(res.getTypeName(), _fontBoldText, 0, RightAlign);
         	_y += 5;
               
           	drawLine(3, _y, _xWidth-6, _y);
           	drawLine(3, _y+2, _xWidth-6, _y+2);
            _y+= 7;

            newLine(0);
    	// == individual data ====================================================
        	drawString(Messages.getString("ApjResultAnalysisPanel.0018"), _fontHeader, 0, LeftAlign);
            newLine(0);
            
    		// From here, right-aligned values end at 250.
    		_xColumn = new int[6];
    		_xColumn[0] = _xOff;
    		_xColumn[1] = 250;
    		_xColumn[2] = 500;
            
    		SimpleDateFormat df = new SimpleDateFormat("H':'mm':'ss", Locale.GERMANY);
    		int nbTasks = res.getExerciseSetup().getNbTasks();
    		
    		// task data
    		drawString(Messages.getString("ApjResultAnalysisPanel.0006")+":", _fontPlainText, 0, LeftAlign);
    		drawString(""+nbTasks, _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0007")+":", _fontPlainText, 0, LeftAlign);
    		drawString(""+res.getNbTrainedTasks(), _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0008")+":", _fontPlainText, 0, LeftAlign);
    		// Gives 0 when there are no tasks. Example: 7 of 20 tasks gives "35".
    		drawString(String.format("%.0f", (100.0 * ((nbTasks != 0)?(double)res.getNbTrainedTasks()/nbTasks:0.0))) + Messages.getString("ApjResultAnalysisPanel.0009"), _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0010")+":", _fontPlainText, 0, LeftAlign);
    		drawString(""+res.getNbSolvedTasks(), _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0011")+":", _fontPlainText, 0, LeftAlign);
    		drawString(String.format("%.0f",  (100.0 * ((nbTasks != 0)?(double)res.getNbSolvedTasks()/nbTasks:0.0))) + " %", _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0012")+":", _fontPlainText, 0, LeftAlign);
    		drawString(""+(res.getNbTrainedTasks()-res.getNbSolvedTasks()), _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0013")+":", _fontPlainText, 0, LeftAlign);
    		drawString((res.isSolved())?"ja":Messages.getString("ApjResultAnalysisPanel.0014"), _fontBoldText, 0, RightAlign);
            newLine(0);
            newLine(0);
    		
            // time data
        	drawString(Messages.getString("ApjResultAnalysisPanel.0001")+":", _fontPlainText, 0, LeftAlign);
    		drawString(df.format(Util.getRelTimeFromMillis(res.getActualTestTimeInMillis())), _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0002")+":", _fontPlainText, 0, LeftAlign);
    		drawString((int)((double)res.getTotalAnswerTimeInMillis()/res.getNbResults()) + Messages.getString("ApjResultAnalysisPanel.0003"), _fontBoldText, 0, RightAlign);
            newLine(0);
            
            // help data
        	drawString(Messages.getString("ApjResultAnalysisPanel.0004")+":", _fontPlainText, 0, LeftAlign);
    		drawString(""+res.getNbTotalHelpUsed(), _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0015")+":", _fontPlainText, 0, LeftAlign);
    		// Average help per result, 0.00 when there are no results. Example: 5 over 4 gives
    		// "1.25".
    		drawString(String.format("%.2f", (res.getNbResults() != 0)?(double)res.getNbTotalHelpUsed()/res.getNbResults():0.0), _fontBoldText, 0, RightAlign);
            newLine(0);

            // repetition data
        	drawString(Messages.getString("ApjResultAnalysisPanel.0005")+":", _fontPlainText, 0, LeftAlign);
    		drawString(""+res.getNbTotalRepetitions(), _fontBoldText, 0, RightAlign);
            newLine(0);
        	drawString(Messages.getString("ApjResultAnalysisPanel.0016")+":", _fontPlainText, 0, LeftAlign);
    		drawString(String.format("%.2f", (res.getNbResults() != 0)?(double)res.getNbTotalRepetitions()/res.getNbResults():0.0), _fontBoldText, 0, RightAlign);
            newLine(0);
            newLine(0);

        } catch (EndOfPageException e) {
        	// the page is full
        	return false;
        }
        
		if (!_isPrinterDevice) {
            // Only the height follows the content; the width stays 450.
            Dimension dim = new Dimension(450, _y+20);
            setPreferredSize(dim);
            revalidate();
		}
        
        return true;
	}

	/**
	 * Checks if a certain number of new lines will fit on the page and throws an
	 * EndOfPageException if necessary. If printing is finished on the page
	 * paintContent returns true.
	 *
	 * @param nbLines
	 * @param docPart = 1 means document part with result data
	 * @exception EndOfPageException
	 */
	void checkSpaceForLines(int nbLines, int docPart) throws EndOfPageException {
		// y + required lines exceed current page height ?
		if (_isPrinterDevice && ((_y + nbLines * (getTextHeight()+_yLineSpace)) > _yHeight)) {
			// remember values at end of current page
			_endLine = _ixLine;
			// docPart is always 0 in this class, so this is only ever set to false here.
			_isEndingInResults = (docPart == 1);
			// throw the EndOfPageException
			throw new EndOfPageException();
		}
	}

    /**
     * Draws a text at the given column with the given alignment.
     * @param ixColumn index of the column
     * @param align alignment of the cell: LeftAlign = aligned on the left side of the column,
     * 	RightAlign = aligned on the right side of the column,
     * 	CenterAlign = cell is in the center of the column
     */
    private void drawString(String text, Font font, int ixColumn, int align) {
		// On screen _endLine stays 0, because only printer mode records a page end, so every line
		// is drawn.
		if (_ixLine >= _endLine) {
			if (_isPrinterDevice) {
				// The printer keeps the page's current font family and takes only the style and
				// size from the requested font.
				_p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font.getSize());
			} else {
				_g2.setFont(font);
			}
	
	    	int width = 0;
	    	int x = 0;
	    	int y = 0;
	    	int ixCol = ixColumn;
	    	if (align == CenterAlign) {
	    		if (_isPrinterDevice) {
	    			width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
	    		} else {
	    			width = _g2.getFontMetrics().stringWidth(text);
	    		}
	    		// Center: widening the text width by half the free space puts x at the cell start
	    		// plus half that space. Example: column 10..250 and text 40 wide gives width 140
	    		// and x = 250 - 140 = 110.
	    		width = width + ((_xColumn[ixCol+1] - _xColumn[ixCol] - width) / 2);
	    		ixCol++;
	    	}
	    	if (align == RightAlign) {
	    		if (_isPrinterDevice) {
	    			width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
	    		} else {
	    			width = _g2.getFontMetrics().stringWidth(text);
	    		}
	    		// Right and center both use the next column boundary, so _xColumn[ixColumn+1] must
	    		// be set for them.
	    		ixCol++;
	    	}
	    	// LeftAlign leaves width at 0, so the text starts exactly at the column boundary.
	    	x = _xColumn[ixCol] - width;
			y = _y;
				
	        // draw value
	        if (_isPrinterDevice) {
	        	_p.movePen(x, y);
	        	_p.printString(text);
	        } else {
	        	_g2.drawString(text, x, y);
	        }
		}
    }

    /**
     * starts a new line and checks at the same time if the new line still fits on the page or not
     */
    private void newLine(int docPart) throws EndOfPageException {
		if (_ixLine >= _endLine) {
	    	_x = _xOff;
	    	int size = 0;
			if (_isPrinterDevice) {
		    	size = _p.getActualFont().getSize();
			} else {
				size = _g2.getFont().getSize();
			}
				
		    // Advances by the point size of the font last set plus spacing, e.g. 12 + 5 = 17. The
		    // space check below measures font metrics height instead.
		    _y = _y + size + _yLineSpace;
		}
		// Counted even when the line is skipped, so line numbers stay the same on every pass.
		_ixLine++;
    	checkSpaceForLines(1, docPart);
    }
    
	/**
	 * Returns the height of an empty string in the current font.
	 */
	int getTextHeight() {
		if (_isPrinterDevice) {
			return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight();
		} else {
			return _g2.getFontMetrics().getHeight();
		}
	}	    

	/**
	 *  draws a line from x1,y1 to x2,y2
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	void drawLine(int x1, int y1, int x2, int y2) {
		if (_isPrinterDevice) {
			if (_ixLine >= _endLine) {
				// On the printer the rule is moved down by text height minus half the spacing,
				// e.g. height 15 gives +13. Rules before _endLine are skipped like text.
				int add = getTextHeight() - _yLineSpace/2;
		       	_p.layoutLine(x1, y1+add, x2 - x1, y2 - y1);
			}
		} else {
		   	_g2.drawLine(x1, y1, x2, y2);
		}
	}    
	
}
