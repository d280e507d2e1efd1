/*
 * Forwards each mouse event from a glass pane to a parent pane and to the deepest component under
 * the cursor in the content pane, while tracking a left-button drag rectangle in content-pane
 * coordinates. A press starts the rectangle at the press point, and each drag or release resizes
 * it to span the start and current points. Pressing, dragging or releasing then hands the glass
 * pane the current point and rectangle and repaints it.
 */
package com.privotix.meditools.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

class CBListener extends MouseInputAdapter {
	Toolkit toolkit;
	
	MouseDragGlassPane glassPane;
	Container contentPane;
	Container parentPane;

	Point _start, _end;
	Rectangle _rect = null;
	/**
	 * Only mouseEntered and mouseExited change this, so presses and drags while it is false never
	 * start or resize the rectangle.
	 */
	boolean _isMouseInWindow = false;

	public CBListener(MouseDragGlassPane glassPane, Container contentPane, Container parentPane) {
		toolkit = Toolkit.getDefaultToolkit();
		this.glassPane = glassPane;
		this.contentPane = contentPane;
		this.parentPane = parentPane;
	}

	public void mouseMoved(MouseEvent e) {
		redispatchMouseEvent(e, false);
	}
	public void mouseClicked(MouseEvent e) {
		redispatchMouseEvent(e, false);
	}
	public void mouseEntered(MouseEvent e) {
		_isMouseInWindow = true;
		redispatchMouseEvent(e, false);
	}
	public void mouseExited(MouseEvent e) {
		_isMouseInWindow = false;
		redispatchMouseEvent(e, false);
	}
	public void mousePressed(MouseEvent e) {
		if (_isMouseInWindow && SwingUtilities.isLeftMouseButton(e)) {
			Point p = convertPointFromGlassPaneToContentPane(e.getPoint());
			_rect = new Rectangle(p);
			_start = p; 
		}
		redispatchMouseEvent(e, true);
	}
	public void mouseDragged(MouseEvent e) {
		if (_isMouseInWindow && SwingUtilities.isLeftMouseButton(e)) {
			Point p = convertPointFromGlassPaneToContentPane(e.getPoint());
			_end = p;
			// The rectangle is null until a press sets it, and again after the cursor falls on a
			// scroll bar or button, so only _end is updated then.
			if(_rect != null) {
			// Using min and abs keeps the width and height non-negative for any drag direction:
			// start (10,40) to end (4,50) gives x=4, width=6, y=40, height=10.
			_rect.width = Math.abs(_start.x - _end.x);
			_rect.x = Math.min(_start.x, _end.x);
			_rect.height = Math.abs(_start.y - _end.y);
			_rect.y = Math.min(_start.y, _end.y);
			}	
		}
		redispatchMouseEvent(e, true);
	}
	public void mouseReleased(MouseEvent e) {
		if (_isMouseInWindow && SwingUtilities.isLeftMouseButton(e)) {
			Point p = convertPointFromGlassPaneToContentPane(e.getPoint());
			_end = p;
			if(_rect != null) {
			_rect.width = Math.abs(_start.x - _end.x);
			_rect.x = Math.min(_start.x, _end.x);
			_rect.height = Math.abs(_start.y - _end.y);
			_rect.y = Math.min(_start.y, _end.y);
			}	
		}
		redispatchMouseEvent(e, true);
	}

	/**
	 * Converts a point from glass pane coordinates to content pane coordinates.
	 **/
	Point convertPointFromGlassPaneToContentPane(Point in) {
		return SwingUtilities.convertPoint(glassPane, in, contentPane);
	}

private void redispatchMouseEvent(MouseEvent e, boolean repaint) {
	Component component;
	Point glassPanePoint = e.getPoint();
	Point containerPoint = convertPointFromGlassPaneToContentPane(glassPanePoint);
	// A negative y means the point is above the content pane, so nothing is forwarded, though a
	// repaint may still follow.
	if (containerPoint.y >= 0) { // the mouse is over the content pane
		Point componentPoint = SwingUtilities.convertPoint(glassPane, glassPanePoint, parentPane);
		parentPane.dispatchEvent(new MouseEvent(parentPane, e.getID(),
		e.getWhen(), e.getModifiers(),
		componentPoint.x, componentPoint.y,
		e.getClickCount(), e.isPopupTrigger()));
		component = SwingUtilities.getDeepestComponentAt(contentPane,
		containerPoint.x, containerPoint.y);
		if (component != null){ // is it a scroll bar or a button?
			// This runs after mousePressed has set the rectangle, so pressing on a scroll bar or
			// button cancels the selection and the glass pane receives null.
			if(component instanceof JScrollBar || component instanceof JButton)
				_rect = null;
			componentPoint = SwingUtilities.convertPoint(glassPane, glassPanePoint, component);
			component.dispatchEvent(new MouseEvent(component, e.getID(),
			e.getWhen(), e.getModifiers(),
			componentPoint.x, componentPoint.y,
			e.getClickCount(), e.isPopupTrigger()));
		}
	}	

	// Only press, drag and release pass true, so moves, clicks, enters and exits never repaint the
	// glass pane.
	if(repaint) {
		glassPane.setPoint(glassPanePoint);
		glassPane.setRect(_rect);
		glassPane.repaint();
	}
	}
}
