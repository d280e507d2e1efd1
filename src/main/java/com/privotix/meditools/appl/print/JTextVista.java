/*
 * Prints a Swing text component as a single column of pages cut at blank rows. setPageFormat sizes
 * the component to the printable width, and a JTextPane also to its preferred height, before
 * calling setSize. setSize renders the component off-screen, scans the image for all-white rows
 * and keeps one rectangle per page. getPrintable and print then use the rectangle for the
 * requested page: getPrintable passes its origin to the painter, and print paints the component
 * clipped to it.
 */
package com.privotix.meditools.appl.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextPane;

public class JTextVista extends JComponentVista
{
	/**
	 * Page rectangles in the coordinates of the rendered image, in page order; null until the
	 * first addRectangle and reset by every setSize.
	 */
	private ArrayList pageRectangles_;
	
	public JTextVista(JComponent c, PageFormat format)
	{
		super(c, format);
	}
	
	protected void addRectangle(int x, int y, int w, int h)
	{
		if (pageRectangles_ == null)
			pageRectangles_ = new ArrayList();
		Rectangle r = new Rectangle(x,y,w,h);
		pageRectangles_.add(r);
	}
	
	protected Rectangle getRectangle(int index)
	{
		if (pageRectangles_ == null)
			return null;
		return (Rectangle) pageRectangles_.get(index);
	}
	protected int getRectanglesSize()
	{
		if (pageRectangles_ == null)
			return 0;
		return pageRectangles_.size();
	}
	
	/**
	 * @param pageFormat
	 * @see com.privotix.meditools.appl.print.JComponentVista#setPageFormat(java.awt.print.PageFormat)
	 */
	public void setPageFormat(PageFormat pageFormat)
	{
		mFormat = pageFormat;
		if (mComponent != null)
		{
			int w = (int) pageFormat.getImageableWidth();
			int h = (int) pageFormat.getImageableHeight();
            // The component is first sized to one page; a JTextPane is then resized to its
            // preferred viewport height so the whole text is laid out for splitting.
            mComponent.setSize(w, h);
			// ignore infinity - adjust to "natural" size --> assume that infinit is not manyfold of page size
			if (mComponent instanceof JTextPane)
			{
				h = (int) ((JTextPane)mComponent).getPreferredScrollableViewportSize().getHeight();
				mComponent.setSize(w, h);
			}
            setSize(w, h);
		}
	}

	/**
	 * @see com.privotix.meditools.appl.print.Vista#setSize()
	 */
	protected void setSize(float width, float height)
	{
		if (mComponent == null)
			return;

		// Dropping the old split keeps pages from a previous size or format from piling up.
		pageRectangles_ = null;

		int w = (int) width;
		int h = (int) height;
		int fh = (int) mFormat.getImageableHeight();

		// The component is painted into this image with the same offset and scale that print uses,
		// so the blank rows found here line up with what is printed.
		BufferedImage bim = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = bim.createGraphics();
		Rectangle componentBounds = mComponent.getBounds(null);
		g2.translate(-componentBounds.x, -componentBounds.y);
		g2.scale(mScaleX, mScaleY);
		mComponent.paint(g2);
		g2.dispose();

		// split into pages at empty lines, but keep at least half a page per page
		int acty = 0;
		// Worked example with fh 700 and h 1500: the scan starts at row 698; if row 690 is blank
		// the first page is rows 0 to 689, and row 690 itself is skipped. A blank row at 1380
		// gives rows 691 to 1379; the remaining rows 1381 to 1499 form a third page.
		int ypos = fh-2;
		while(acty + fh - 2 < h)
		{
			// Moves up to the nearest blank row, but never above acty + fh/2, so with no blank row
			// a page is still at least half a page tall.
			while(!isLineEmpty(bim, ypos) && ypos > acty + fh/2)
				ypos--;
			addRectangle(0, acty, w, ypos - acty);
			acty = ypos + 1;
			ypos = acty + fh - 2;
		}
		// Adds whatever is left below the last cut as a shorter final page.
		if (acty < h)
			addRectangle(0, acty, w, h - acty);

		mNumPagesX = 1;
		mNumPagesY = pageRectangles_.size();
		mNumPages = mNumPagesX * mNumPagesY;
	}

	/**
	 * @param pageIndex
	 * @return Printable
	 * @see com.privotix.meditools.appl.print.Vista#getPrintable(int)
	 */
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException
	{
		// Only indices past the end are checked here; a negative index fails in getRectangle.
		if (pageIndex >= mNumPages)
			throw new IndexOutOfBoundsException();
		double originX = getRectangle(pageIndex).getX();
		double originY = getRectangle(pageIndex).getY();
		Point2D.Double origin = new Point2D.Double(originX, originY);
        return new TranslatedPrintable(mPainter, origin);
	}

	/**
	 * @param graphics
	 * @param pageFormat
	 * @param pageIndex
	 * @return int
	 * @throws PrinterException
	 * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		boolean wasBuffered;
		if (getRectanglesSize() <= pageIndex)
			return Printable.NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) graphics;
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		Rectangle componentBounds = mComponent.getBounds(null);
		// Shifts to the printable area and to the component's own origin; the extra pixel matches
		// the one-pixel-taller clip below.
		g2.translate(-componentBounds.x, -componentBounds.y + 1);
		g2.scale(mScaleX, mScaleY);
		wasBuffered = mComponent.isDoubleBuffered();
		// Double buffering is switched off only while painting and is restored from wasBuffered
		// afterwards.
		mComponent.setDoubleBuffered(false);
		Rectangle r = getRectangle(pageIndex);
		Rectangle oldClip = g2.getClipBounds(); 
		// Rectangles are stored in scaled image pixels, so each value is divided by the scale;
		// with scale 0.5, y 691 and height 689 become clip y 1382 and height 1379, plus one pixel.
		Rectangle newClip = new Rectangle((int)(r.getX() / mScaleX), (int)(r.getY() / mScaleY), (int)(r.getWidth() / mScaleX), (int)(r.getHeight()/ mScaleY)+1);
		g2.setClip(newClip.intersection(oldClip));
		mComponent.paint(g2);
		mComponent.setDoubleBuffered(wasBuffered);
		return Printable.PAGE_EXISTS;
	}
	
    private boolean isLineEmpty(BufferedImage bim, int y)
    {
    	// Opaque white in ARGB; a row counts as blank only if every pixel is exactly this value.
    	return hasWholeLineColor(bim, y, 0xFFffffff);
    }
    
    private boolean hasWholeLineColor(BufferedImage bim, int y,
			int colorValue)
	{
    	boolean flag = true;
    	// Stops at the first pixel that differs, so mostly inked rows are rejected quickly.
    	for(int x = 0; x < bim.getWidth(); x++)
    	{
    		if (bim.getRGB(x, y) != colorValue)
    		{
    			flag = false;
    			break;
    		}
    	}
    	return flag;
	}
}
