/*
 * Lays out rows and columns of text and rule lines, either onto a Graphics2D for the screen or
 * onto a print Page. Callers set the device mode and the Page or Graphics, call setFont to derive
 * the font set, then initialize the area. Next they define columns with setNumberOffColumns and
 * setColumnWidth. After that they draw strings per column and move down with newLine. Each line is
 * counted in _ixLine. In printer mode, newLine throws EndOfPageException when the next line would
 * pass the area height, and it records the line index in _endLine first. Drawing calls do nothing
 * while _ixLine is below _endLine.
 */
package com.privotix.meditools.utilities;

import com.privotix.meditools.appl.lt5.EndOfPageException;
import com.privotix.meditools.appl.print.Page;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;

public class PaintHelper
{

  public static final int LeftAlign = 0;
  public static final int CenterAlign = 1;
  public static final int RightAlign = 2;
  
  protected Graphics2D _g2 = null;
  protected Page _p = null;
  protected int _x=0;
  protected int _y=0;
  protected int _yOff=0;
  protected int _xOff=0;
  protected int _yLineSpace = 5;
  protected int _yHeight = 0;
  protected int _xWidth = 0;
  /**
   * Column edges. Entry i is the left edge of column i and entry i+1 is its right edge, so the
   * array has one more entry than there are columns.
   */
  protected int[] _xColumn = null;
  protected int _ixLine = 0;
  boolean _isPrinterDevice= false;
  int _endLine=0;
  
  
  protected Font _fontPlainSmall = null;
  protected Font _fontPlainText = null;
  protected Font _fontBoldText =  null;
  protected Font _fontHeader =  null;
  protected Font _fontTitle =  null;
  
  
  /**
   * The x and y arguments are overwritten at once by the offsets, so drawing always starts at
   * (xOff, yOff). Line counting and the recorded end line also restart at zero.
   */
  public void initialize(int x, int y, int width, int height, int xOff, int yOff)
  {
    _x = x;
    _y = y;
    _yHeight = height;
    _xWidth = width;
    _xOff = xOff;
    _yOff = yOff;
    
    _x=_xOff;
    _y=_yOff;
    _ixLine = 0;
    _endLine = 0;
  }
  
  public void setNumberOffColumns(int nbColumns)
  {
    _xColumn = new int[nbColumns+1];
    _xColumn[0]=_xOff;
  }
  
  /**
   * The edges add up, so columns must be set in index order. Example: offset 20 with widths 100
   * and 50 gives edges 20, 120, 170.
   */
  public void setColumnWidth(int ixColumn, int width)
  {
    _xColumn[ixColumn+1] = _xColumn[ixColumn]+width;
  }
  
  public int xColumnPos(int ixColumn)
  {
    return _xColumn[ixColumn+1];
  }
  
  public void drawLine(int x1, int y1, int x2, int y2)
  {
    if( _isPrinterDevice)
    {
      if( _ixLine>=_endLine)
      {
        // On the page, the line sits one text height down minus half the line spacing, so it lies
        // in the gap below the text row at y1.
        int add = getTextHeight()- (int)(_yLineSpace/2.);
        _p.layoutLine(x1,y1+add,x2-x1, y2-y1);
      }
    }
    else
    {
      _g2.drawLine(x1,y1,x2,y2);
    }
  }
  
  public void drawLineUnderTextLine(int x1, int y1, int x2, int y2)
  {
    if( _isPrinterDevice)
    {
      if( _ixLine>=_endLine)
      {
        int add  = getTextHeight()- (int)(_yLineSpace/2.);
        _p.layoutLine(x1,y1+add,x2-x1, y2-y1);
      }
    }
    else
    {
      // On screen, the line is pushed down by half the spacing plus one. With the default spacing
      // of 5, that is (int)2.5 + 1 = 3 pixels.
      int add = (int)(_yLineSpace/2.)+1;
      _g2.drawLine(x1,y1+add,x2,y2+add);
    }
  }
  
  void checkSpaceForLines(int nbLines, int docPart) throws EndOfPageException
  {
    // Only the printer path checks the space. Example: _y = 700, text height 14, spacing 5 and
    // height 715 give 700 + 19 > 715, so the exception is thrown.
    if( _isPrinterDevice && (_y+nbLines*(getTextHeight()+_yLineSpace)>_yHeight) )
    {
      _endLine = _ixLine;
      throw new EndOfPageException();
    }
  }
  
  int getTextHeight()
  {
    if( _isPrinterDevice )
    {
      return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight();
    }
    else
    {
      return _g2.getFontMetrics().getHeight();
    }
  }
  
  public void drawString(String text, Font font, int ixColumn,int align )
  {
    drawString( text,  font, ixColumn,  align ,0); 
  }
  /**
   * x is always worked out as an edge minus width. Left: x = left edge + border. Right: x = right
   * edge − text width − border. Center: width becomes text + (column − text)/2, measured from the
   * right edge. Example: column 20..120 with text 40 wide gives 40 + 30 = 70, so x = 120 − 70 =
   * 50, and the text spans 50..90.
   */
  public void drawString(String text, Font font, int ixColumn,int align, int border )
  {
    if( _ixLine>=_endLine)
    {
      
      if( _isPrinterDevice )
      {
        // The printer keeps the page's current font family and takes only the style and size from
        // the requested font.
        _p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font.getSize());
      }
      else
      {
        _g2.setFont(font);
      }
      int width=0;
      int ixCol = ixColumn;
      
      if( align==LeftAlign)
      {
        width -=border;
      }
      if( align==CenterAlign)
      {
        // get size
        if( _isPrinterDevice )
        {
          width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
        }
        else
        {
          width = _g2.getFontMetrics().stringWidth(text);
        }
        // center!
        width +=(_xColumn[ixCol+1]-_xColumn[ixCol]-width)/2;
        ixCol++;
      }
      if( align==RightAlign)
      {
        if( _isPrinterDevice )
        {
          width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text)+border;
        }
        else
        {
          width = _g2.getFontMetrics().stringWidth(text)+border;
        }
        ixCol++;
      }
      //set x
      int x = _xColumn[ixCol]-width;
      //set y
      int y=_y;
      if( _isPrinterDevice )
      {
        _p.movePen(x,y);
        _p.printString(text);
      }
      else
      {
        _g2.drawString(text, x,y);
      }
    }
  }
  
  /**
   * The cursor moves down by the font's point size plus the spacing, and only for lines that are
   * actually drawn. The line counter always goes up, and the check for one more line follows.
   */
  public void newLine(int docPart) throws EndOfPageException
  {
    if( _ixLine>=_endLine)
    {
      // increase y coordinate
      _x = _xOff;
      int size;
      if( _isPrinterDevice )
      {
        size = _p.getActualFont().getSize();
      }
      else
      {
        size = _g2.getFont().getSize();
      }
      _y+= size+_yLineSpace;
    }
    _ixLine++;
    checkSpaceForLines(1,docPart);
  }

  public void setIsPrinterDevice(boolean isPrinterDevice)
  {
    _isPrinterDevice = isPrinterDevice;
  }
  
  public void setPage(Page p)
  {
    _p = p;
  }
  
  public void setGraphics(Graphics g)
  {
    // The plain text font must already be set with setFont, because it is applied to the new
    // graphics here.
    _g2 = (Graphics2D)g;
    
    // Turn on anti-aliasing
    _g2.setFont(_fontPlainText);
    _g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    _g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // Erase the clip bounds and make the background white
    _g2.setColor(Color.white);
    // Paints the clip area white at its own position before any drawing.
    _g2.fillRect(_g2.getClipBounds().x,_g2.getClipBounds().y,_g2.getClipBounds().width, _g2.getClipBounds().height);
    _g2.setColor(Color.black);
    
  }
  
  public void setFont(Font font)
  {
    _fontPlainText = font;
    _fontBoldText = _fontPlainText.deriveFont(Font.BOLD);
    // These are sizes derived from the plain font, cut to whole points. For a 12-point font:
    // header is bold 14 (7/6), title is 20 (5/3) and small is 10 (5/6).
    _fontHeader = _fontPlainText.deriveFont(Font.BOLD,(int)(_fontPlainText.getSize2D()*((double)7/(double)6)));
    _fontTitle = _fontPlainText.deriveFont(Font.PLAIN,(int)(_fontPlainText.getSize2D()*((double)5/(double)3)));    
    _fontPlainSmall = _fontPlainText.deriveFont(Font.PLAIN,(int)(_fontPlainText.getSize2D()*((double)5/(double)6))); 
  }
  
  public boolean isPrinterDevice()
  {
    return _isPrinterDevice;
  }
  
  public void addY(int yMove)
  {
    _y+=yMove;
  }
  
  public void moveX( int xMove)
  {
    _x+=xMove;
  }
  
  public int y()
  {
    return _y;
  }
  
  public int width()
  {
    return _xWidth ;
  }
  
  public int x()
  {
    return _x ;
  }
  
  public int height()
  {
    return _yHeight ;
  }
  
  public Font getPlainTextFont()
  {
    return _fontPlainText;
  }
  
  public Font getPlainSmallfont()
  {
    return _fontPlainSmall;
  }
  
  public Font getBoldTextFont()
  {
    return _fontBoldText;
  }
  
  public Font getHeaderFont()
  {
    return _fontHeader;
  }
  
  public Font getTitleFont()
  {
    return _fontTitle;
  }
  
  public int xOff()
  {
    return _xOff;
  }
  
  public int yOff()
  {
    return _yOff;
  }
  
}
