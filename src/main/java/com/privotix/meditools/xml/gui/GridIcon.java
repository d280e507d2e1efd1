package com.privotix.meditools.xml.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * This icon is used for displaying the neccessary behavior when switching
 * between normal and insertion mode. When the button is selected, a cross is
 * drawn.
 * 
 */
public class GridIcon implements Icon
{
  /**
   * The height of the icon
   */
  int height_;

  /**
   * The width of the icon
   */
  int width_;

  /**
   * Color of the cross
   */
  Color color_;

  /**
   * Offset in pixels between grid line and border
   */
  int inset_;

  /**
   * Public constructor. Sets all passed fields
   * 
   * @param width
   *          The width of the icon
   * @param height
   *          The height of the icon
   * @param color
   *          The color of the icon
   * @param inset
   *          The offset between grid line and border
   */
  public GridIcon(int width, int height, Color color, int inset)
  {
    height_ = height;
    width_ = width;
    color_ = color;
    inset_ = inset;
  }

  /**
   * @param color
   *          The color to set.
   */
  public void setColor(Color color)
  {
    color_ = color;
  }

  /**
   * @return Returns the color.
   */
  public Color getColor()
  {
    return color_;
  }

  /**
   * @param inset
   *          The inset to set.
   */
  public void setInset(int inset)
  {
    inset_ = inset;
  }

  /**
   * @return Returns the inset.
   */
  public int getInset()
  {
    return inset_;
  }

  /**
   * @see javax.swing.Icon#getIconHeight()
   */
  public int getIconHeight()
  {
    return height_;
  }

  /**
   * @see javax.swing.Icon#getIconWidth()
   */
  public int getIconWidth()
  {
    return width_;
  }

  /**
   * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int,
   *      int)
   */
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    AbstractButton b = (AbstractButton) c;

    Color oldCol = g.getColor();

    // Plain background
    g.setColor(b.getBackground());
    g.fillRect(x, y, width_, height_);

    if (b.isSelected())
    {

      // Enabled?
      if (b.isEnabled())
        g.setColor(color_);
      else
        g.setColor(SystemColor.textInactiveText);

      // Main cross
      g.drawLine(x + inset_ + 1, y, x + width_ - inset_, y + height_ - 1);
      g.drawLine(x + inset_, y + height_ - 1, x + width_ - inset_ - 1, y);

      // Additional cross, shifted by one pixel
      g.drawLine(x + inset_, y, x + width_ - inset_ - 1, y + height_ - 1);
      g.drawLine(x + inset_ + 1, y + height_ - 1, x + width_ - inset_, y);
    }

    g.setColor(oldCol);

  }
}
