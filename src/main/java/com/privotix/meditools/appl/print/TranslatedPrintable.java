package com.privotix.meditools.appl.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Hands a page on to another Printable with the origin moved, so that the part of the painter's
 * output that starts at the given point lands at the top left corner of the imageable area.
 */
public class TranslatedPrintable implements Printable
{
	private Printable painter_;
	private Point2D origin_;

	/**
	 * @param painter the Printable that draws the whole content
	 * @param origin the point of the content, in page units, that goes to the page's origin
	 */
	public TranslatedPrintable(Printable painter, Point2D origin)
	{
		painter_ = painter;
		origin_ = origin;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		Graphics2D g2 = (Graphics2D) graphics;
		AffineTransform oldTransform = g2.getTransform();
		g2.translate(-origin_.getX(), -origin_.getY());
		try
		{
			return painter_.print(g2, pageFormat, pageIndex);
		}
		finally
		{
			g2.setTransform(oldTransform);
		}
	}
}
