/*
 * Transparent overlay component that draws a black outline of a rectangle, for example during a
 * mouse drag. Mouse and motion events go to a CBListener given this pane and the two containers,
 * and that listener presumably sets the point and rectangle. Nothing is drawn while the rectangle
 * is null.
 */
package com.privotix.meditools.utilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class MouseDragGlassPane extends JComponent {
  
  private static final long serialVersionUID = -396297999881191773L;
  Point _point;
  Rectangle _rect;

  @Override
protected void paintComponent(Graphics g) {
    if (_rect != null) {
      g.setColor(Color.BLACK);
      // Only the outline is drawn, with no fill, so the components underneath stay visible.
      g.drawRect(_rect.x, _rect.y, _rect.width, _rect.height);
    }
  }

  public void setPoint(Point p) {
    this._point = p;
  }

  public void setRect(Rectangle r) {
    this._rect = r;
  }

  public MouseDragGlassPane(Container contentPane, Container parentPane) {
    CBListener listener = new CBListener(this, contentPane, parentPane);
    addMouseListener(listener);
    addMouseMotionListener(listener);
  }

  public Rectangle getRectangle() {
    return _rect;
  }
}
