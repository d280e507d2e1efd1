package com.privotix.meditools.xml.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border drawn beneath a text component that marks each character position
 * with a short vertical line.
 * 
 */

public class MakerBorder extends AbstractBorder
{
	/** Height of one marker symbol and of the border */
	private int _symbolHeight = 3;

	/** Horizontal distance between two marker symbols */
	private int _symbolWidth = 7;

	/** Color of the marker symbols */
	private Color _color = Color.BLACK;

	/**
	 * Public constructor method
	 * 
	 * @param fontWidth The distance of one symbol
	 */
	public MakerBorder(int fontWidth)
	{
		this(fontWidth, null);
	}

	/**
	 * Public constructor method
	 * 
	 * @param fontWidth The distance of one symbol
	 * @param color The color of the symbols, or null for black
	 */
	public MakerBorder(int fontWidth, Color color)
	{
		super();

		_symbolWidth = fontWidth;
		if (color != null)
			_color = color;
	}

	/**
	 * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
	 */
	public Insets getBorderInsets(Component c, Insets insets)
	{
		return computeInsets(insets);
	}

	/**
	 * @see javax.swing.border.AbstractBorder#getBorderInsets(java.awt.Component)
	 */
	public Insets getBorderInsets(Component c)
	{
		return computeInsets(new Insets(0, 0, 0, 0));
	}

	/**
	 * Compute the insets to reserve for the border
	 * 
	 * @param insets
	 *            The insets object to reserve the insets in
	 * 
	 * @return The insets object passed
	 */
	private Insets computeInsets(Insets insets)
	{
		insets.left = 0;
		insets.top = 0;
		insets.right = 0;
		insets.bottom = _symbolHeight;

		return insets;
	}

	/**
	 * @see javax.swing.border.Border#paintBorder(java.awt.Component,
	 *      java.awt.Graphics, int, int, int, int)
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		int ypos, xpos;

		// Get the borderInsets for this component
		Insets insets = getBorderInsets(c);

		Color oldColor = g.getColor();
		g.translate(x, y);

		// Paint the symbols in the border color
		g.setColor(_color);

		Graphics cg = g.create();

		// Stay within border height
		cg.setClip(insets.left, height - insets.bottom, width - insets.left, insets.bottom);

		// Compute start position
		int starty = height - insets.bottom - (height - insets.bottom) % _symbolHeight;
		int startx = insets.left - insets.left % _symbolWidth;

		// Draw one marker per symbol width
		for (ypos = starty; ((height - ypos) > 0); ypos += _symbolHeight)
			for (xpos = startx; (width - xpos) > 0; xpos += _symbolWidth)
			{
				// Just draw vertical
				cg.drawLine(xpos, ypos, xpos, ypos + _symbolHeight);
			}

		cg.dispose();

		// Reset the new getColor() and transform
		g.translate(-x, -y);
		g.setColor(oldColor);
	}

}
