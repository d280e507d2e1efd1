package com.privotix.meditools.xml.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

/**
 * A border for an entry of a list: a line of the given height beneath the component, which
 * separates it from the next entry.
 * 
 */
public class ListBorder extends LineBorder
{

  /**
   * Public constructor
   * 
   * @param col
   *          Color of the line
   * @param height
   *          Height of the line in pixels
   */
  public ListBorder(Color col, int height)
  {
    super(col, height);
  }

  /**
   * Reserves the height of the line at the bottom only
   * 
   * @see javax.swing.border.AbstractBorder#getBorderInsets(java.awt.Component,
   *      java.awt.Insets)
   */
  public Insets getBorderInsets(Component c, Insets insets)
  {
    insets.set(0, 0, getThickness(), 0);
    return insets;
  }

  /**
   * Prints the line beneath the component
   * 
   * @see javax.swing.border.AbstractBorder#paintBorder(java.awt.Component,
   *      java.awt.Graphics, int, int, int, int)
   */
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    Color oldColor = g.getColor();

    g.setColor(getLineColor());
    int t = getThickness();

    g.fillRect(x, y + height - t, width, t);

    g.setColor(oldColor);
  }
}
