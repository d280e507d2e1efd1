package com.privotix.meditools.xml.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Special sort of XMLCheckBox which is operated by keyboard and can show an
 * error text next to its label.
 */
public class WTTBox extends XMLCheckBox {
	private String plainText_;

	private char buchstabe_;

	private String errorText_ = "";

	public WTTBox() {
		super();
		addKeyListener(new WTTKeyListener(this));
		addActionListener(new WTTActionListener());
	}

	public WTTBox(String text) {
		this();
		setText(text);
		plainText_ = text;
		// A hot letter exists only for a three-character label, and it is the middle character
		// upcased, e.g. "(a)" gives 'A'. Any other length stores 0, which turns letter matching
		// off. A null text throws here.
		if (text.length() == 3) {
			buchstabe_ = Character.toUpperCase(text.charAt(1));
		} else {
			buchstabe_ = 0;
		}
	}

	public String getErrorText() {
		return errorText_;
	}

	/**
	 * Sets the errorText. A switch for showing errortext.
	 * 
	 * @param text
	 *            Button is marked, if text!="", otherwise there is no
	 *            errormessage
	 */
	public void setErrorText(String text) {
		// The stored error text is upcased, but the emptiness test uses the raw argument. Only ""
		// clears the mark, and null throws.
		this.errorText_ = text.toUpperCase();
		if (!text.equals("")) {
			setForeground(Color.red);
			// The error text is shown after the plain label, separated by two spaces.
			setText("" + plainText_ + "  " + this.errorText_);
		} else {
			setForeground(Color.black);
			setText(plainText_);
		}
	}

	public void setSelected(boolean b) {
		// Selecting always clears the error. Deselecting leaves it, which lets keyPressed set an
		// error and then deselect.
		if (b == true) {
			this.setErrorText("");
		}
		super.setSelected(b);
	}

	/**
	 * Checks if this object is in focus or not and changes its background
	 * colour.
	 * 
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		if (hasFocus()) {
			setBackground(Color.white);
		} else {
			setBackground(SystemColor.control);
		}
		super.paint(g);
	}

	class WTTKeyListener implements KeyListener {
		WTTBox box = null;

		public WTTKeyListener(WTTBox box) {
			super();
			this.box = box;
		}

		/**
		 * Handles keyboard input.
		 * <ul>
		 * <li>Return-Key selects the box.
		 * <li>Backspace-Key deselects the box.
		 * <li>Spacebar is ignored.
		 * <li>Special keys and keys with modifiers are ignored.
		 * <li>All other chars are upcased. If the char is the letter of the
		 * box, the box is selected, otherwise the char is shown as error text
		 * and the box is deselected.
		 * </ul>
		 * Afterwards the focus moves on to the next component.
		 */
		public void keyPressed(KeyEvent e) {
			// Enter-Key
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				setSelected(true);
				myTransferFocus();
				// Only Enter is consumed. The other handled keys still reach further listeners.
				e.consume();
				return;
			}

			// Backspace-Key
			if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				setSelected(false);
				myTransferFocus();
				return;
			}
			// Spacebar
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				return;
			}

			// for special keys and odd chars forget it
			if (e.isActionKey() 
					|| e.getKeyCode() == KeyEvent.VK_DELETE
					|| e.getKeyCode() == KeyEvent.VK_ESCAPE 
					|| e.getKeyCode() == KeyEvent.VK_TAB
					|| e.isAltDown() 
					|| e.isAltGraphDown() 
					|| e.isShiftDown()
					|| e.isMetaDown() 
					|| e.isControlDown()) {
				return;
			}
			
			char[] ch = new char[1];
			// A one-element array is used so the key char can be turned into a String for
			// setErrorText.
			ch[0] = Character.toUpperCase(e.getKeyChar());

			// check if special char is the same
			if ((buchstabe_ != 0) && ch[0] == buchstabe_) {
				setSelected(true);
				myTransferFocus();
				return;
			}

			// The error must be set before deselecting, because setSelected(false) keeps the error
			// text while setSelected(true) would clear it.
			setErrorText(new String(ch).toUpperCase());
			setSelected(false);
			myTransferFocus();

		}

		public void myTransferFocus() {
			// When no explicit next component is set, this falls back to normal focus traversal.
			Component c = WTTBox.this.getNextFocusableComponent();
			if (c == null) {
				transferFocus();
			} else {
				c.requestFocus();
			}
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}

	}

	// Selections made by the user do not pass through setSelected(true),
	// so the error text is cleared here
	class WTTActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// A mouse selection arrives here rather than through setSelected(true), so the error
			// is cleared here as well.
			if (isSelected() == true) {
				setErrorText("");
			}

		}

	}
}
