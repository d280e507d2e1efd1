/*
 * Swing desktop pane that paints an optional background image in one of four styles: fitted with
 * its aspect ratio kept, stretched, at natural size placed by alignment fractions, or tiled. Each
 * setter stores its value and repaints, and any unknown style value paints as stretched.
 */
package com.privotix.framework;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JDesktopPane;

public class BackgroundPictureDesktopPane extends JDesktopPane
{
	private static final long serialVersionUID = 3084751238800564000L;

	public static final int FITTING = 0;
	public static final int SCALED = 1;
	public static final int ACTUAL = 2;
	public static final int TILED = 3;

	public static final int NbBgStyles = 4;

	private Image _image;

	private int _style = FITTING;

	/**
	 * Used only by ACTUAL: 0 aligns the image to the left inset, 1 to the right, 0.5 centers it.
	 */
	private float _alignmentX = 0.5f;

	private float _alignmentY = 0.5f;

	public void setImage(Image image)
	{
		_image = image;
		this.repaint(); // to draw without waiting
	}

	public void setStyle(int style)
	{
		_style = style;
		this.repaint();
	}

	public void setImageAlignmentX(float alignmentX)
	{
		// Clamped to the range 0 to 1, so 1.3 becomes 1.0.
		_alignmentX = (alignmentX > 1.0f) ? 1.0f : (alignmentX < 0.0f) ? 0.0f : alignmentX;
		this.repaint();
	}

	public void setImageAlignmentY(float alignmentY)
	{
		_alignmentY = (alignmentY > 1.0f) ? 1.0f : (alignmentY < 0.0f) ? 0.0f : alignmentY;
		this.repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Without an image, only the normal pane background is painted.
		if (_image == null) return;
		switch (_style)
		{
			case FITTING:
				drawFitting(g);
				break;
			case SCALED:
				drawScaled(g);
				break;
			case ACTUAL:
				drawActual(g);
				break;
			case TILED:
				drawTiled(g);
				break;
			default:
				drawScaled(g);
		}
	}

	private void drawScaled(Graphics g)
	{
		Dimension d = this.getSize();
		g.drawImage(_image, 0, 0, d.width, d.height, null);
	}

	private void drawTiled(Graphics g)
	{
		Dimension d = getSize();
		int width = _image.getWidth(this);
		int height = _image.getHeight(this);
		// size is not yet known while the image is still loading
		if (width <= 0 || height <= 0) return;
		// Steps by the image size from the top-left corner, so the last row and column of tiles
		// are clipped at the pane edge.
		for (int x = 0; x < d.width; x += width)
			for (int y = 0; y < d.height; y += height)
				g.drawImage(_image, x, y, null, null);
	}

	private void drawActual(Graphics g)
	{
		Dimension d = getSize();
		Insets insets = getInsets();

		int width = d.width - insets.left - insets.right;
		int height = d.height - insets.top - insets.bottom;

		// Free space times the fraction: a pane 800 wide, an image 200 wide and alignment 0.5 give
		// x = 300 plus the left inset.
		float x = (width - _image.getWidth(null)) * _alignmentX;
		float y = (height - _image.getHeight(null)) * _alignmentY;

		g.drawImage(_image, (int) x + insets.left, (int) y + insets.top, this);
	}

	private void drawFitting(Graphics g)
	{
		Dimension d = getSize();

		int imHeight = _image.getHeight(null);
		int imWidth = _image.getWidth(null);

		double xScale = (double) d.width / imWidth;
		double yScale = (double) d.height / imHeight;

		// The smaller ratio keeps the aspect ratio: a pane of 800x600 and an image of 400x400 give
		// a scale of 1.5, so the image is drawn at 600x600 with x=100, y=0.
		double scale = Math.min(xScale, yScale);

		int width = (int) (imWidth * scale);
		int height = (int) (imHeight * scale);

		int x = Math.max(0, (d.width - width) / 2);
		int y = Math.max(0, (d.height - height) / 2);

		g.drawImage(_image, x, y, width, height, this);
	}

}
