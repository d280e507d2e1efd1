package com.privotix.meditools.xml.gui;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

/**
 * A button group whose selected button can be deselected again, leaving the group without a
 * selection. A plain <code>ButtonGroup</code> ignores <code>setSelected(false)</code> on its
 * selected button; here that call, and so also a click on the selected button, clears the
 * selection.
 */
public class DeselectableButtonGroup extends ButtonGroup {

	private static final long serialVersionUID = 5093318530937712466L;

	/** Public constructor */
	public DeselectableButtonGroup() {
		super();
	}

	/**
	 * Adds the button; an XMLRadioButton also learns its group (XMLRadioButton.getGroup).
	 */
	public void add(AbstractButton b) {
		super.add(b);
		if (b instanceof XMLRadioButton) {
			((XMLRadioButton) b).setGroup(this);
		}
	}

	/**
	 * Selects the model like a plain button group does; deselecting the selected model clears the
	 * selection of the group.
	 * 
	 * @see javax.swing.ButtonGroup#setSelected(javax.swing.ButtonModel, boolean)
	 */
	public void setSelected(ButtonModel m, boolean b) {
		if (b) {
			super.setSelected(m, b);
		}
		else if (isSelected(m)) {
			clearSelection();
		}
	}
}
