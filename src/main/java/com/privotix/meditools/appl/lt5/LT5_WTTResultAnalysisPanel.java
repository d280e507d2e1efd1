/*
 * Draws a text and table report of results held in an LT5_WTTResultXMLDocument, with one layout
 * routine serving both the screen and a printed Page. paintContent moves a cursor (_y plus a line
 * counter _ixLine) down through header rules, totals, repetition counts, a per-syllable table and
 * a chosen-versus-presented matrix. drawString, drawLine and newLine send output to either
 * Graphics2D or the Page, depending on _isPrinterDevice. When printing, a line that would pass the
 * page height throws EndOfPageException and records that line in _endLine. The next pass then
 * skips every line before _endLine without moving the cursor, so output resumes at the top of the
 * new page. setPage must be called before printing.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.JComponent;

/**
 * Visualization of text for WTT results
 */
public class LT5_WTTResultAnalysisPanel extends JComponent {

	protected Font _fontPlainSmall = null;
	protected Font _fontPlainText = null;
	protected Font _fontBoldText = null;
	protected Font _fontHeader = null;
	protected Font _fontTitle = null;
	/**
	 * Column boundaries for the current section, replaced between sections. Right-aligned text
	 * ends at the next boundary, and centered text is centered between a boundary and the next.
	 */
	protected int[] _xColumn = null;
	protected Graphics2D _g2 = null;
	protected Page _p = null;
	protected int _x = 0;
	protected int _y = 0;
	protected int _yOff = 0;
	protected int _xOff = 0;
	protected int _yLineSpace = 5;
	protected int _yHeight = 0;
	protected int _xWidth = 0;
	public final static int LeftAlign = 0;
	public final static int CenterAlign = 1;
	public final static int RightAlign = 2;

	// JComponent:
	private static final long serialVersionUID = 1L;
	private LT5_WTTResultXMLDocument _doc = null;
	boolean _isPrinterDevice = false;
	/**
	 * _ixLine counts newLine calls in the current pass. _endLine is the first line not yet output,
	 * and lines below it are skipped.
	 */
	int _ixLine = 0;
	int _endLine = 0; 
	/**
	 * Set when the page break happened on a line reported as docPart 1.
	 */
	boolean _isEndingInResults  = false;

	public LT5_WTTResultAnalysisPanel(LT5_WTTResultXMLDocument doc, boolean isPrinterDevice)
	{ 
		super();
		setFont(new Font("Dialog", Font.PLAIN, 12));
		_isPrinterDevice = isPrinterDevice;
		_ixLine = 0;
		_endLine = 0;
		_doc = doc;
	}

	public void setPage(Page p) {_p = p;}
	/**
	 * Derives every report font from the given base font. From the constructor's 12-point font:
	 * header 14 bold, title 20, small 10, because deriveFont sizes are truncated to int.
	 */
	public void setFont(Font font) {

		_fontPlainText = font;
		_fontBoldText = _fontPlainText.deriveFont(Font.BOLD);
		_fontHeader = _fontPlainText.deriveFont((Font.BOLD ), (int)(_fontPlainText.getSize2D() * 1.1666666666666667));
		_fontTitle = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * 1.6666666666666667));
		_fontPlainSmall = _fontPlainText.deriveFont(Font.PLAIN, (int)(_fontPlainText.getSize2D() * 0.8333333333333334));
	}



	/**
	 * Keeps the Graphics in _g2 for the helper methods, then clears the whole component to white
	 * before drawing.
	 */
	public void paint(Graphics g)
	{
		// Init:
    _g2 = (Graphics2D) g;
    _g2.setFont(_fontPlainText);
    _g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    _g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    // Fill background with white:
    _g2.setColor(Color.white);
    _g2.fillRect(0, 0, getSize().width,getSize().height);
    _g2.setColor(Color.black);
    
    // Paint contents:
    paintContent(0, 0, this.getWidth(), this.getHeight());
	}


	/**
	 * Resets the cursor to (10,30) and the line counter, but not _endLine, so a print pass resumes
	 * after the last line output. It returns false when the page filled up before the end, and
	 * true otherwise.
	 */
	public boolean paintContent(int x, int y, int width, int height)
	{
		int i, j;
		Font font;

		_yHeight = height;
		_xWidth = width;
		_xOff = 10;
		_yOff = 30;
		_x = _xOff;
		_y = _yOff;

		_xColumn = new int[2];
		_xColumn[0] = _xOff;
		_xColumn[1] = 180;

		_ixLine = 0;

		PersonDescriptor pd = _doc.getPersonDescriptor();
		
		try {
			
			// General result header:
			if (!_isPrinterDevice)
			{
				// The name and id header appears only on screen; printed pages skip it.
				drawString(Messages.getString("LT5_ResultAnalysisPanel.0000") + pd.getLastName() + ", " + pd.getFirstName() + " (" + pd.getId() + ")", _fontHeader, 0, LeftAlign);  //$NON-NLS-1$ //$NON-NLS-2$
				
				newLine(0);
			}
			// Header Part 1: Results
			_y+=5;
			
			// A double rule 2 px apart; the +5 and +7 around it leave room so the rules do not
			// touch text.
			drawLine(3, _y, _xWidth-6, _y);
			drawLine(3, _y+2, _xWidth-6, _y+2);
			_y+=7;
			
			newLine(0);
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0001"), _fontPlainText, 0, LeftAlign);
			// Right-aligned in column 0, so the value ends at _xColumn[1] (180) and lines up with
			// the numbers below.
			drawString(_doc.isSingleSyllableMode() ? Messages.getString("LT5_ResultAnalysisPanel.0002") : Messages.getString("LT5_ResultAnalysisPanel.0003"), _fontBoldText, 0, RightAlign); //$NON-NLS-2$

			_y+=5;
			drawLine(3, _y, _xWidth-6, _y);
			drawLine(3, _y+2, _xWidth-6, _y+2);
			_y+=7;

			newLine(0);
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0004"), _fontHeader, 0, LeftAlign);//$NON-NLS-1$
			
			newLine(0);

			_xColumn = new int[6];
			_xColumn[0] = _xOff;
			_xColumn[1] = 150;
			_xColumn[2] = 300;

			drawString(Messages.getString("LT5_ResultAnalysisPanel.0005"), _fontPlainText, 0, LeftAlign);//$NON-NLS-1$
			drawString(_doc.getNbTestedSyllables()+"", _fontBoldText, 0, RightAlign);//$NON-NLS-1$

			newLine(0);
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0006"), _fontPlainText, 0, LeftAlign);//$NON-NLS-1$
			drawString(_doc.getNbCorrectSyllables()+"", _fontBoldText, 0, RightAlign);//$NON-NLS-1$

			newLine(0);
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0007"), _fontPlainText, 0, LeftAlign);//$NON-NLS-1$
			drawString(_doc.getNbWrongSyllables()+"", _fontBoldText, 0, RightAlign);//$NON-NLS-1$

			newLine(0);newLine(0);
			// Starts at 1, so index 0 of the repetition counts is never shown; one row is drawn
			// for each index from 1 to size-1.
			for (i=1; i < _doc.getCountRepetitionSize(); i++) {
				drawString(i+Messages.getString("LT5_ResultAnalysisPanel.0008"), _fontPlainText, 0, LeftAlign);//$NON-NLS-1$
				drawString(_doc.getCountRepetition(i)+"", _fontBoldText, 0, RightAlign);//$NON-NLS-1$
				newLine(0);
			}

			// Boundaries 10, 30, 90, 150, 210, 270: a narrow index column, then four 60 px
			// columns.
			_xColumn = new int[6];
			_xColumn[0] = _xOff;
			_xColumn[1] = _xOff + 20;
			_xColumn[2] = _xOff + 80;
			_xColumn[3] = _xOff + 140;
			_xColumn[4] = _xOff + 200;
			_xColumn[5] = _xOff + 260;

			newLine(1);
      // Remembers the table top so the vertical lines can be drawn after the row count is known.
      int yStart = _y;
      
      // Header Line :
      drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[5]+5, _y - getTextHeight() + _yLineSpace / 2);
      
      // Header Text :
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0009"), _fontPlainText, 0, RightAlign);//$NON-NLS-1$
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0010"), _fontPlainText, 1, RightAlign);//$NON-NLS-1$
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0011"), _fontPlainText, 2, RightAlign);//$NON-NLS-1$
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0012"), _fontPlainText, 3, RightAlign);//$NON-NLS-1$
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0013"), _fontPlainText, 4, RightAlign);//$NON-NLS-1$

			newLine(1);

			for (i=0; i < _doc.getNbSyllablesInStock(); i++) {
				drawString((i+1)+"", _fontPlainText, 0, RightAlign);
				drawString(_doc.getSyllableName(i).toUpperCase(), _fontPlainText, 1, RightAlign);//$NON-NLS-1$
				// Shows "-" when a syllable was never tested, which also keeps the percentage
				// below from dividing by zero.
				drawString(_doc.getCountSyllable(i)!=0 ?_doc.getCorrectSyllable(i)+"" : "-", _fontPlainText, 2, RightAlign);//$NON-NLS-1$ //$NON-NLS-2$
				drawString(_doc.getCountSyllable(i)!=0 ?_doc.getCountSyllable(i)+"" : "-", _fontPlainText, 3, RightAlign);//$NON-NLS-1$ //$NON-NLS-2$
				// The percentage is truncated, not rounded: 2 correct of 3 gives 66.
				drawString(_doc.getCountSyllable(i)!=0 ?(int)((_doc.getCorrectSyllable(i)/(double)_doc.getCountSyllable(i))*100)+"" : "-", _fontPlainText, 4, RightAlign);//$NON-NLS-1$ //$NON-NLS-2$
				
				
        // Each rule is placed at _y minus the text height plus half the line spacing, which puts
        // it just above the row's text.
        drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[5]+5, _y - getTextHeight() + _yLineSpace / 2);
        newLine(1);
			}

      drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[5]+5, _y - getTextHeight() + _yLineSpace / 2);

      // Verticals run from the header rule to the closing rule. Inner ones sit 5 px right of each
      // boundary, so they clear right-aligned text ending at that boundary.
      drawLine(_xColumn[0], yStart - getTextHeight() + _yLineSpace / 2, _xColumn[0], _y - getTextHeight() + _yLineSpace / 2);
      drawLine(_xColumn[1]+5, yStart - getTextHeight() + _yLineSpace / 2, _xColumn[1]+5, _y - getTextHeight() + _yLineSpace / 2);
      
      drawLine(_xColumn[2]+5, yStart - getTextHeight() + _yLineSpace / 2, _xColumn[2]+5, _y - getTextHeight() + _yLineSpace / 2);
      drawLine(_xColumn[3]+5, yStart - getTextHeight() + _yLineSpace / 2, _xColumn[3]+5, _y - getTextHeight() + _yLineSpace / 2);
      drawLine(_xColumn[4]+5, yStart - getTextHeight() + _yLineSpace / 2, _xColumn[4]+5, _y - getTextHeight() + _yLineSpace / 2);
      drawLine(_xColumn[5]+5, yStart - getTextHeight() + _yLineSpace / 2, _xColumn[5]+5, _y - getTextHeight() + _yLineSpace / 2);

			// Table 2:
			_xColumn = new int[14];
			// 14 boundaries 40 px apart (10, 50, ... 530). Centered column k reads _xColumn[k+1],
			// and syllable columns start at 2, so at most 11 syllables fit.
			int diff = 40;
			for (i=0;i<14; i++)
				_xColumn[i] = _xOff + i*diff;

			newLine(2);
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0014"), _fontBoldText, 0, LeftAlign);//$NON-NLS-1$
      // The rule spans two caption columns plus one 40 px column per syllable.
      drawLine(_xOff,  _y+_yLineSpace/2, _xOff + (_doc.getNbSyllablesInStock() + 2)*diff, _y+_yLineSpace/2);
      
			int yStart1 = _y+_yLineSpace/2;
			newLine(2);
			drawString(Messages.getString("LT5_ResultAnalysisPanel.0015"), _fontBoldText, 1, CenterAlign);//$NON-NLS-1$
			for (i=0; i < _doc.getNbSyllablesInStock(); i++) {
				drawString(_doc.getSyllableName(i).toUpperCase(), _fontPlainText, i + 2, CenterAlign);//$NON-NLS-1$
			}
			newLine(2);			
			
      int yStart2 = _y+_yLineSpace/2;
	    // Diagonal across the top-left corner cell, from its top at yStart1 to the end of the two
	    // caption columns at yStart2, splitting it between the row and column captions.
	    drawLine(_xOff,  yStart1, _xOff + 2*diff, yStart2);

            drawString(Messages.getString("LT5_ResultAnalysisPanel.0016"), _fontBoldText, 0, CenterAlign);//$NON-NLS-1$
      drawLine(_xOff,  _y+_yLineSpace/2, _xOff + (_doc.getNbSyllablesInStock() + 2)*diff, _y+_yLineSpace/2);
      // A second rule 1 px lower doubles the line under the column header.
      drawLine(_xOff,  _y+_yLineSpace/2+1, _xOff + (_doc.getNbSyllablesInStock() + 2)*diff, _y+_yLineSpace/2+1);
      
			for (i=0; i < _doc.getNbSyllablesInStock(); i++)
			{
				newLine(2);
				drawString(_doc.getSyllableName(i).toUpperCase(), _fontPlainText, 0, CenterAlign);//$NON-NLS-1$
				for (j=0; j < _doc.getNbSyllablesInStock(); j++)
				{
					// Diagonal cells, where the presented and chosen syllable match, are bold. Row
					// i is passed as the second argument, and zero counts stay blank.
					font = (i != j ? _fontPlainText : _fontBoldText);
					drawString(_doc.getChoosenSyllable(j, i) != 0 ?_doc.getChoosenSyllable(j, i)+"" : "", font, j + 2, CenterAlign);//$NON-NLS-1$ //$NON-NLS-2$
				}
	      drawLine(_xOff,  _y+_yLineSpace/2, _xOff + (_doc.getNbSyllablesInStock() + 2)*diff, _y+_yLineSpace/2);
			}
			
			for (i=0; i < _doc.getNbSyllablesInStock()+3; i++) {
			  yStart = (i==1) ? yStart2 : yStart1;
			  drawLine(_xColumn[i],  yStart, _xColumn[i], _y+_yLineSpace/2);
        if (i==2) drawLine(_xColumn[i]+1,  yStart, _xColumn[i]+1, _y+_yLineSpace/2);
			}
		}
		catch (EndOfPageException e) {
			// _endLine keeps the restart point for the next page pass.
			return false;
		}	

		// Set preferred size:
	  if (!_isPrinterDevice)
	  {
	    // Screen only: the preferred height follows the drawn content (_y+20) and the width stays
	    // at 450. revalidate lets an enclosing scroll pane pick up the new size.
	    Dimension dim = new Dimension(450, _y + 20);
	    setPreferredSize(dim);
	    revalidate();
	  }
		return true;
	}



	/**
	 * Only throws when printing. Example: with _y=700, text height 15, spacing 5 and one line, 720
	 * is more than a _yHeight of 710, so it throws.
	 */
	void checkSpaceForLines(int nbLines, int docPart) throws EndOfPageException
	{
		if (_isPrinterDevice && (_y + (nbLines * (getTextHeight() + _yLineSpace))) > _yHeight)
		{
			_endLine = _ixLine;
			_isEndingInResults = (docPart == 1);
			throw new EndOfPageException();
		}
	}


	private void drawString(String text, Font font, int ixColumn, int align) {
		// Lines already output on an earlier page are not drawn again.
		if (_ixLine < _endLine)
			return;

		if (_isPrinterDevice)
			_p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font.getSize());
		else
			_g2.setFont(font);

		int width = 0;
		int ixCol = ixColumn;

		if (align == CenterAlign)
		{
			if (_isPrinterDevice)
				width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
			else
				width = _g2.getFontMetrics().stringWidth(text);

			// Example: boundaries 50 and 90 with text 20 wide give width = 20 + (40-20)/2 = 30.
			// ixCol then moves to 90, so x = 60 and the text spans 60 to 80.
			width = width + ((_xColumn[ixCol+1] - _xColumn[ixCol] - width) / 2);
			ixCol++;
		}

		if (align == RightAlign)
		{
			if (_isPrinterDevice)
				width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
			else
				width = _g2.getFontMetrics().stringWidth(text);
			ixCol++;
		}

		// Left align leaves width at 0, so the text starts at the boundary itself.
		int x = _xColumn[ixCol] - width;
		int y = _y;

		if (_isPrinterDevice)
		{
			_p.movePen(x, y);
			_p.printString(text);
		}
		else
			_g2.drawString(text, x ,y);
	}  


	/**
	 * _y grows by the font's point size plus _yLineSpace, and only for lines that are drawn, so
	 * skipped lines leave the cursor at the page top. The counter still advances, and the space
	 * check can throw.
	 */
	private void newLine(int docPart) throws EndOfPageException {

		if (_ixLine >= _endLine)
		{
			_x = _xOff;

			int size;
			if (_isPrinterDevice)
				size = _p.getActualFont().getSize();
			else
				size = _g2.getFont().getSize();
			_y = _y + size + _yLineSpace;
		}

		_ixLine += 1;
		checkSpaceForLines(1, docPart);
	}


	/**
	 * The printer path measures the Page's current font through the default Toolkit, because no
	 * Graphics2D is in use there.
	 */
	int getTextHeight()
	{
		if (_isPrinterDevice)
			return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight();

		return _g2.getFontMetrics().getHeight();
	}

	void drawLine(int x1, int y1, int x2, int y2)
	{   
		if (_isPrinterDevice)
		{
			if (_ixLine >= _endLine)
			{
				// On paper the line is moved down by the text height minus half the spacing.
				// layoutLine takes a width and height rather than an end point.
				int add = getTextHeight() - _yLineSpace / 2;
				_p.layoutLine(x1, y1 + add, x2-x1, y2 - y1);
			}
		}
		else
			_g2.drawLine(x1, y1, x2, y2);

	}
}
