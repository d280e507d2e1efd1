package com.privotix.meditools.appl.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

/**
 * Prints a component, scaled by mScaleX and mScaleY, on as many pages as it needs: the scaled
 * component is cut into tiles of the imageable size, mNumPagesX across and mNumPagesY down, and
 * the pages run row by row. Page i is drawn by a TranslatedPrintable that moves tile i to the
 * page's imageable origin and hands on to mPainter; print(...) clips to that tile.
 */
public class JComponentVista implements Previewable, Scaleable, Printable
{
	protected JComponent mComponent;
	protected PageFormat mFormat;
	/** Draws the content of a page; this vista itself, so subclasses change it by overriding print. */
	protected Printable mPainter;
	protected double mScaleX = 1.0;
	protected double mScaleY = 1.0;
	protected int mNumPagesX;
	protected int mNumPagesY;
	protected int mNumPages;

	public JComponentVista(JComponent c, PageFormat format)
	{
		mComponent = c;
		mPainter = this;
		setPageFormat(format);
	}

	/**
	 * Sets the page format and lays out the pages again at the current scale.
	 */
	public void setPageFormat(PageFormat pageFormat)
	{
		mFormat = pageFormat;
		if (mComponent != null)
		{
			Dimension d = getComponentSize();
			setSize((float) (d.width * mScaleX), (float) (d.height * mScaleY));
		}
	}

	/**
	 * Counts the pages for content of the given size in page units. Half a unit of excess is
	 * ignored, so content scaled to exactly one page width does not spill onto a second column.
	 */
	protected void setSize(float width, float height)
	{
		double pw = mFormat.getImageableWidth();
		double ph = mFormat.getImageableHeight();
		mNumPagesX = Math.max(1, (int) Math.ceil((width - 0.5) / pw));
		mNumPagesY = Math.max(1, (int) Math.ceil((height - 0.5) / ph));
		mNumPages = mNumPagesX * mNumPagesY;
	}

	/**
	 * The component's size; an unsized component (not shown yet) is laid out at its preferred
	 * size first.
	 */
	protected Dimension getComponentSize()
	{
		Dimension d = mComponent.getSize();
		if (d.width <= 0 || d.height <= 0)
		{
			d = mComponent.getPreferredSize();
			mComponent.setSize(d);
			layoutTree(mComponent);
		}
		return d;
	}

	private static void layoutTree(Component c)
	{
		if (c instanceof Container)
		{
			Container container = (Container) c;
			container.doLayout();
			for (int i = 0; i < container.getComponentCount(); i++)
				layoutTree(container.getComponent(i));
		}
	}

	/* Scaleable methods */

	public void scaleToFitX()
	{
		Dimension d = getComponentSize();
		double scale = mFormat.getImageableWidth() / d.width;
		setScale(scale, scale);
	}

	public void scaleToFitY()
	{
		Dimension d = getComponentSize();
		double scale = mFormat.getImageableHeight() / d.height;
		setScale(scale, scale);
	}

	public void scaleToFit(boolean symmetricScaling)
	{
		Dimension d = getComponentSize();
		double scaleX = mFormat.getImageableWidth() / d.width;
		double scaleY = mFormat.getImageableHeight() / d.height;
		if (symmetricScaling == SYMMETRIC_SCALING)
		{
			double scale = Math.min(scaleX, scaleY);
			setScale(scale, scale);
		}
		else
			setScale(scaleX, scaleY);
	}

	private void setScale(double scaleX, double scaleY)
	{
		mScaleX = scaleX;
		mScaleY = scaleY;
		Dimension d = getComponentSize();
		setSize((float) (d.width * mScaleX), (float) (d.height * mScaleY));
	}

	/* Pageable methods */

	public int getNumberOfPages()
	{
		return mNumPages;
	}

	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
	{
		if (pageIndex >= mNumPages)
			throw new IndexOutOfBoundsException();
		return mFormat;
	}

	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException
	{
		if (pageIndex >= mNumPages)
			throw new IndexOutOfBoundsException();
		Rectangle2D tile = getTile(pageIndex);
		return new TranslatedPrintable(mPainter, new Point2D.Double(tile.getX(), tile.getY()));
	}

	/**
	 * The part of the scaled component, in page units, that page pageIndex shows.
	 */
	protected Rectangle2D getTile(int pageIndex)
	{
		double pw = mFormat.getImageableWidth();
		double ph = mFormat.getImageableHeight();
		int column = pageIndex % mNumPagesX;
		int row = pageIndex / mNumPagesX;
		return new Rectangle2D.Double(column * pw, row * ph, pw, ph);
	}

	/**
	 * Paints the scaled component at the imageable origin, clipped to the tile of pageIndex.
	 * Moving that tile onto the page is left to the TranslatedPrintable from getPrintable.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		if (pageIndex >= mNumPages)
			return Printable.NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) graphics;
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2.clip(getTile(pageIndex));
		g2.scale(mScaleX, mScaleY);
		boolean wasBuffered = mComponent.isDoubleBuffered();
		mComponent.setDoubleBuffered(false);
		mComponent.paint(g2);
		mComponent.setDoubleBuffered(wasBuffered);
		return Printable.PAGE_EXISTS;
	}

	/* Previewable methods */

	public boolean printRequest() throws PrinterException
	{
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPageable(this);
		boolean doPrint = pj.printDialog();
		if (doPrint)
			pj.print();
		return doPrint;
	}

	public void pageSetup()
	{
		PrinterJob pj = PrinterJob.getPrinterJob();
		PageFormat pf = pj.pageDialog(mFormat);
		// A cancelled dialog hands back the format it was given.
		if (pf != mFormat)
			setPageFormat(pf);
	}

	/**
	 * Lays out the pages again, for a component that has changed since.
	 */
	public void updateBook()
	{
		setPageFormat(mFormat);
	}

	public void setShowForm(boolean b)
	{
		// a component has no separate form
	}

	/**
	 * The component is printed with its own fonts; the size cannot be changed here.
	 */
	public void setFontSize(float size)
	{
	}

	public float getFontSize()
	{
		return mComponent.getFont().getSize2D();
	}

	public void setPicturesPerPage(int i)
	{
		// a component is one picture
	}

	public int getPicturesPerPage()
	{
		return 1;
	}
}
