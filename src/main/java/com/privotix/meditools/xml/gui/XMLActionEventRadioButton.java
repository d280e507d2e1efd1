package com.privotix.meditools.xml.gui;

import com.privotix.meditools.security.MTAuthenticator;

import java.awt.event.ActionEvent;

import org.w3c.dom.Node;

/**
 * XMLRadioButton which fire a ActionEvent if selected by default.
 */
public class XMLActionEventRadioButton extends XMLRadioButton {
	private static final long serialVersionUID = 6005412489828114114L;

	public XMLActionEventRadioButton() {
		super();
	}
	
	@Override
	public void updatePermissionState() {
		// The enabled state depends only on the module permission.
		if (MTAuthenticator.testPermission(getModule())) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	/**
	 * connects this button to the node. If the button is selected, the
	 * ActionListeners are notified after connection 
	 * @param node
	 * @param isWriteAccess
	 * @param doChangeDirtyMode
	 */
	@Override
	public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode) {
		super.connect(node, isWriteAccess, doChangeDirtyMode);
		// This runs only after a non-null node is connected. A selected button then notifies its
		// listeners as if the user had just chosen it.
		if (node != null) {
			if (isSelected()) {
				ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand());
				fireActionPerformed(e);
			}
		}
	}
}
