package com.privotix.meditools.xml.gui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * Shows a tool tip text in a popup below its component when the component is clicked. The next
 * click, or the mouse leaving the component, hides it again.
 * <p>
 * Register it with <code>component.addMouseListener(new OnPopUpClickToolTip(component, text))</code>.
 */
public class OnPopUpClickToolTip extends MouseAdapter {

	/** The component the tool tip belongs to */
	private JComponent component_ = null;

	/** The tool tip text, may be html */
	private String text_ = null;

	/** The popup while it is shown, null otherwise */
	private Popup popup_ = null;

	/**
	 * Public constructor
	 * 
	 * @param component
	 *            The component the tool tip is shown for
	 * @param text
	 *            The tool tip text
	 */
	public OnPopUpClickToolTip(JComponent component, String text) {
		component_ = component;
		text_ = text;
	}

	/**
	 * Shows the tool tip below the component at the mouse position, or hides it if it is shown.
	 * 
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		if (popup_ != null) {
			hidePopup();
			return;
		}
		JToolTip tip = component_.createToolTip();
		tip.setTipText(text_);
		Point p = component_.getLocationOnScreen();
		popup_ = PopupFactory.getSharedInstance().getPopup(component_, tip,
				e.getXOnScreen(), p.y + component_.getHeight());
		popup_.show();
	}

	/**
	 * Hides the tool tip when the mouse leaves the component.
	 * 
	 * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
		hidePopup();
	}

	/**
	 * Hides the popup if it is shown.
	 */
	private void hidePopup() {
		if (popup_ != null) {
			popup_.hide();
			popup_ = null;
		}
	}
}
