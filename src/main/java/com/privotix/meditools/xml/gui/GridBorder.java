package com.privotix.meditools.xml.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

/**
 * A border enclosing the component to be displayed in the
 * &lt;InsertPosition&gt; tag.
 * 
 */
public class GridBorder extends LineBorder
{

  /**
   * Public constructor
   * 
   * @param col
   *          Color of the border
   */
  public GridBorder(Color col)
  {
    super(col);
  }

  /**
   * Prints a grid around the component
   * 
   * @see javax.swing.border.AbstractBorder#paintBorder(java.awt.Component,
   *      java.awt.Graphics, int, int, int, int)
   */
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    Color oldColor = g.getColor();

    g.setColor(getLineColor());
    int t = getThickness();

    g.fillRect(x, y, width, t);
    g.fillRect(x + width - t, y, t, height);
    g.fillRect(x, y + height - t, width, t);
    g.fillRect(x, y, t, height);

    g.setColor(oldColor);
  }
}
