/*
 * Paints one result as a bar chart of reaction times. paint draws a vertical scale from 0 up to
 * the maximum wait time, with grid lines every 250 or 500 ms. It then draws one bar per syllable,
 * coloured by its answer status, with a numbered tick after every fifth syllable. The Graphics2D
 * is kept in _g2 for the length of a paint, and hLine and filledBox draw through it, so they work
 * only while paint is running.
 */
package com.privotix.meditools.appl.wwtt;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.utilities.PaintHelper;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

//----------------------------------------------------------------------------------
/**
 * This widget paints the reaction times of a WWTT result on a Swing Panel
 *
 */
public class WwttResultGraphicPanel extends JComponent
{
	//----------------------------------------------------------------------------------
	/**
	 * Attributes
	 */
	private static final long serialVersionUID = 1L;

	private WwttResultDocument _doc = null;

	boolean _isEndingInResults = false;
	/**
	 * Holds the font and the printer flag, plus the page from setPage; paint in this class draws
	 * straight through _g2 rather than through this helper.
	 */
	PaintHelper _ph = new PaintHelper();	
	
	/**
	 * Assigned at the start of each paint; hLine and filledBox rely on it, so calling them outside
	 * paint fails on null.
	 */
	private Graphics2D _g2 = null;
	
	//----------------------------------------------------------------------------------
	/**
	 * @param doc
	 * @param isPrinterDevice
	 */
	public WwttResultGraphicPanel(WwttResultDocument doc, boolean isPrinterDevice)
	{
		_ph.setFont(new Font("Dialog",Font.PLAIN,12)); //$NON-NLS-1$
		_ph.setIsPrinterDevice(isPrinterDevice);
	
		_doc = doc;
	}
	
	//----------------------------------------------------------------------------------
	/**
	 * @param p
	 */
	public void setPage(Page p)
	{
		_ph.setPage(p);
	}
	
	//----------------------------------------------------------------------------------
	/**
	 * @param x1
	 * @param x2
	 * @param y
	 * @param color
	 */
	void hLine(int x1,int x2,int y,Color color)
	{
		_g2.setColor(color);
		_g2.drawLine(x1,y,x2,y);
	}

	//----------------------------------------------------------------------------------
	/**
	 * @param xLeft
	 * @param yTop
	 * @param xRight
	 * @param yBottom
	 * @param color
	 * @param withBorder
	 */
	void filledBox(int xLeft,int yTop,int xRight,int yBottom,Color color,boolean withBorder)
	{
		// Width and height are taken as absolute values, so callers may pass a bottom coordinate
		// above the top one, as paint does with y − boxHeight.
		int width = Math.abs(xRight-xLeft) ;
		int height = Math.abs(yBottom-yTop);
		
		_g2.setColor(color);
		_g2.fillRect(xLeft,yBottom,width,height);
		
		if (withBorder == true)
		{
			_g2.setColor(Color.BLACK);
			_g2.drawRect(xLeft,yTop,width,height);
		}
		
	}
	
	

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) 
	{
		int tw,th;
		String text="";			 //$NON-NLS-1$
	
		_g2 = (Graphics2D)g; 
		_g2.setFont(getFont());
		_g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);		
		_g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);		

		Dimension d = getSize();
		_g2.setBackground(Color.white);
		// Clears the whole component to white before drawing.
		_g2.clearRect(0,0,d.width, d.height);
		_g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);		
		_g2.setColor(Color.white);
		_g2.setColor(Color.black);

		
		int x=0,y=0;
		int width  = getWidth();
		int height = getHeight();
		
		_doc.getPersonDescriptor();
		WwttResult res = _doc.getResult();

	
		// Leaves a 50-pixel margin on every side; a 600x400 component gets a 500x300 plot area at
		// (50, 50).
		x += 50; y += 50;
		width -= 100;height -= 100;
		Rectangle rt = new Rectangle(x, y, width,height);
		_g2.drawRect(x, y, width, height);
		// From here on, y is the baseline at the bottom of the plot, and all heights are measured
		// upward from it.
		y+=height;
		
		th = _g2.getFontMetrics().getHeight();	

		//draw scale
		int maxWaitForAudioTime = res.getMaxWaitForAudioTime();
		// Grid lines fall every 250 ms for a maximum up to 4000 ms, otherwise every 500 ms; a
		// maximum of 3000 gives lines at 250, 500, … 2750.
		int diff = 250;
		if ( maxWaitForAudioTime<= 4000)
			diff = 250;
		else
			diff = 500;
		// Shifts each label down by about half a text height so it sits centred on its grid line.
		int th2 = th/2-2;
		hLine(rt.x-5, rt.x, y,new Color(0.5f,0.5f,0.5f));
		
		_g2.setColor(Color.black);
		text = "0"; //$NON-NLS-1$
		tw = (int)(double)_g2.getFontMetrics().stringWidth(text);
		_g2.drawString(text, rt.x - 7 - tw, y + th2);

		for (int value = diff; value < maxWaitForAudioTime; value += diff)
		{
			// Scales a value into pixels by value/max × height; with height 300 and max 3000, the
			// value 1500 lies 150 pixels up.
			int boxHeight = (int)((double)height * ((double)value / maxWaitForAudioTime));
			hLine(rt.x-5,rt.x+rt.width,y-boxHeight,new Color(0.5f,0.5f,0.5f));
			_g2.setColor(Color.black);

			text = Integer.toString(value);
			tw = (int)(double)_g2.getFontMetrics().stringWidth(text);
			_g2.drawString(text, rt.x - 7 - tw, y-boxHeight + th2);
		}
		// The top of the plot gets a tick with a text label instead of a number.
		hLine(rt.x-5,rt.x,y-height,new Color(0.5f,0.5f,0.5f));
		_g2.setColor(Color.black);
		text = Messages.getString("WwttResultGraphicPanel.0001"); //$NON-NLS-1$
		tw = (int)(double)_g2.getFontMetrics().stringWidth(text);
		_g2.drawString(text, rt.x - 7 - tw, y - height + th2);
		
		_g2.drawString(Messages.getString("WwttResultGraphicPanel.0002"), rt.x -40,y - height - _g2.getFontMetrics().getHeight()); //$NON-NLS-1$

		//Draw patient name
		_g2.drawString(_doc.getPersonDescriptor().toString(), rt.x + 100,y - height - _g2.getFontMetrics().getHeight());
		
		//Draw date time
		text = Util.dateTimeFormat.format(_doc.getDescriptor().getCreationdate());
		tw = (int)(double)        _g2.getFontMetrics().stringWidth(text);
		_g2.drawString(text, rt.x + width - tw, y - height - _g2.getFontMetrics().getHeight());

		// The width is split into 60 slots; a 600-pixel plot gives 10-pixel slots with an offset
		// of 5, so each bar is 5 wide.
		int boxWidth = width / 60;
		int boxOffset = (int)((double)boxWidth * 1.0/2.0);
		x = rt.x + boxOffset;
		Color colorRight = new Color(0.0f,0.8f,0.0f);
		Color colorWrong = new Color(0.8f,0.0f,0.0f);
		Color colorUndefined = new Color(0.8f,0.8f,0.8f);
		Color color = null;
		
		// With no syllables only the axes and labels are drawn; the bars and the lower caption are
		// skipped.
		if (res.getNbSyllables()==0)
			return;

		for (int i = 0;i< res.getNbSyllables(); ++i)
		{
			// A reaction time of 0 draws no bar, but the slot, the tick and the x advance still
			// happen.
			if (res.get(i).getReactionTime()!=0)
			{
				int boxHeight = (int)((double)height*((double)res.get(i).getReactionTime()/maxWaitForAudioTime)) ;
				// Every bar is at least 2 pixels tall, so very short reactions stay visible.
				boxHeight = Math.max(boxHeight,2);
				
				switch(res.get(i).getRight())
				{
					// Wrong answers and missing answers share the red colour, undefined items are
					// grey, and right answers are green.
					case WwttResultItem.Wrong :
					case WwttResultItem.None :	
						color = colorWrong;
						break;
					case WwttResultItem.Undefined :
						color = colorUndefined;
						break;
					case WwttResultItem.Right :
						color = colorRight;
						break;
					default:
						assert(false);
				}
				
				filledBox(x,y,x+boxWidth-boxOffset,y-boxHeight,color,false);
			}
			
			// After every fifth syllable, a tick and its 1-based number (5, 10, …) go below the
			// baseline.
			if ( (i+1) % 5==0)
			{
				_g2.setColor(Color.black);
				int xt = x+ boxWidth/4;
				_g2.drawLine(xt,y,xt,y+5);
				text = Integer.toString(i+1);
				tw = (int)(_g2.getFontMetrics().stringWidth(text)/2.0);
				_g2.drawString(text,xt-tw,y+th+5);
			}
			x += boxWidth;
		}
		
		_g2.setColor(Color.black);
		text = Messages.getString("WwttResultGraphicPanel.0003"); //$NON-NLS-1$
		tw = (int)(double)_g2.getFontMetrics().stringWidth(text);
		// The axis caption is right-aligned below the tick numbers.
		_g2.drawString(text, rt.x + width - tw   , y +2*th+5);
		
	
		
	}


}// class
