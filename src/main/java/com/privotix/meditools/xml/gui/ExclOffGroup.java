package com.privotix.meditools.xml.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;

/**
 * A button group with an off button that can be used for deselecting all else.
 * The off button deselects all others when it is selected and automatically
 * becomes selected when all else is deselected.
 * <p>
 * Assign the off button using <code>setOffButton(AbstractButton)</code>.
 */
public class ExclOffGroup extends DeselectableButtonGroup {

	/** All buttons that are not <code>offButton_</code> */
	private ArrayList buttons_ = new ArrayList();

	/** The button representing the 'no selection' status */
	private AbstractButton offButton_ = null;

	/** Public constructor */
	public ExclOffGroup() {
		super();
	}

	/**
	 * Automatic deallocator
	 */
	public void finalize() throws Throwable {
		super.finalize();

		buttons_ = null;
		offButton_ = null;
	}

	/**
	 * Adds an <code>AbstractButton</code> to the button group. This method
	 * also registers an appropriate <code>ActionListener</code> to the
	 * button being added
	 * 
	 * @see javax.swing.ButtonGroup#add(javax.swing.AbstractButton)
	 */
	public void add(AbstractButton b) {
		super.add(b);

		// The off button is taken out of this list again by setOffButton
		buttons_.add(b);

		b.addActionListener(new ExclActionListener());
	}

	/**
	 * Sets the button to be used for deselection. Removes this button from the
	 * <code>buttons_</code> <code>ArrayList</code> to make sure it is not
	 * treated as an ordinary button
	 * 
	 * @param b
	 *            The button to be used for deselection
	 */
	public void setOffButton(AbstractButton b) {
		offButton_ = b;
		buttons_.remove(b);
	}

	/**
	 * This action listener makes sure the deselectable button works as it
	 * should.
	 * 
	 */
	class ExclActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			boolean flag = true;

			// If an "ordinary" button was clicked, get rid of the off switch
			if (!e.getSource().equals(offButton_)) {
				for (int i = 0; i < buttons_.size(); i++) {
					AbstractButton cb = (AbstractButton) buttons_.get(i);

					// We found one selected button so switch the ON flag
					if (cb.isSelected()) {
						flag = false;
						break;
					}
				}

				offButton_.setSelected(flag);

			}

			// The off switch was clicked, deselect all others
			else {
				// User wants to turn the button off
				if (offButton_.isSelected()) {
					// Turn off all others
					for (int i = 0; i < buttons_.size(); i++) {
						AbstractButton cb = (AbstractButton) buttons_.get(i);

						cb.setSelected(false);
					}
				}
			}
		}
	}
}
