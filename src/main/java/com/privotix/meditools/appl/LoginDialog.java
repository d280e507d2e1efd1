/*
 * Modal login dialog that lets the user pick a name from a fixed list, enter a password, and have
 * both checked by MTAuthenticator. A JOptionPane with OK and Cancel serves as the content pane;
 * button presses and window closing both change its value, and propertyChange reacts to that
 * value. A failed check shows a warning and leaves the dialog open, while success or cancel hides
 * it. Because the dialog is modal, the caller's setVisible(true) returns once it is hidden, after
 * which isOkButtonPressed, isUnlocked and getUserName give the outcome.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.meditools.Messages;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class LoginDialog extends JDialog implements ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = -639544997058502517L;
	JComboBox<String> username_;
	JPasswordField password_;
	Desktop desktop_;
	private JOptionPane _optionPane;
	/**
	 * Set only after a successful check, so cancel or close leaves it false.
	 */
	private boolean _isOkBtnPressed = false;
	/**
	 * Result of the last verification; it stays false if OK was never pressed.
	 */
	boolean _unlock = false;
	String _user = "";

	private String _btnOk     = Messages.getString("LoginDialog.0000");
	private String _btnCancel = Messages.getString("LoginDialog.0001");
	
	public LoginDialog(Frame aFrame, String[] userNames) {
		super(aFrame, true);
		
		this.setTitle(Messages.getString("LoginDialog.0002"));
		
		getContentPane().setLayout(new BorderLayout());
		
		Box labelBox = Box.createVerticalBox(); // label
		Box fieldBox = Box.createVerticalBox(); // field
		Box inputBox = Box.createHorizontalBox();

		labelBox.add(new JLabel(Messages.getString("LoginDialog.0003") + ":   "));
		labelBox.add(Box.createVerticalStrut(12));
		labelBox.add(new JLabel(Messages.getString("LoginDialog.0004") + ":   "));
		
		username_ = new JComboBox<>(userNames);
		// Preselects the name saved as the last user, when one is stored.
		String lastUser = ApplProperties.getProperty("main.lastuser");
		if (lastUser != null) {
			username_.setSelectedItem(lastUser);
		}
		// Not editable, so only names from userNames can be chosen.
		username_.setEditable(false);
				
		password_ = new JPasswordField();
		
		username_.setPreferredSize(new Dimension(190, 19));
		username_.setMaximumSize(new Dimension(190, 19));
		
		password_.setPreferredSize(new Dimension(190, 27));
		password_.setMaximumSize(new Dimension(190, 27));
		password_.setMinimumSize(new Dimension(190, 27));
		
		// Preset focus on Password field for last used user
		if (lastUser != null && !lastUser.equals("")) {
			// Focus is moved only once the window has opened, because the field must be showing to
			// take it; with no remembered user, the default focus applies.
			addWindowListener(new WindowAdapter() {
				public void windowOpened(WindowEvent we) {
					password_.requestFocusInWindow();
				}
			});
		}
		
		fieldBox.add(username_);
		fieldBox.add(Box.createVerticalStrut(10));
		fieldBox.add(password_);

		inputBox.add(Box.createHorizontalStrut(10));
		inputBox.add(labelBox);
		inputBox.add(fieldBox);
		inputBox.add(Box.createHorizontalStrut(10));
		
		_isOkBtnPressed = false;
		
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new GridLayout(0, 2, 0, 6));
		Object[] array = {inputBox};		
		Object[] options = {_btnOk, _btnCancel};

		_optionPane = new JOptionPane(array,
				JOptionPane.PLAIN_MESSAGE,
				JOptionPane.YES_NO_OPTION,
				null,
				options,
				options[0]);
		setContentPane(_optionPane);

		// handle window closing ourselves
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Together with DO_NOTHING_ON_CLOSE, closing the window turns into a CLOSED_OPTION value,
		// which propertyChange treats like Cancel.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				/*
				 * Instead of directly closing the window, we're going to
				 * change the JOptionPane's value property.
				 */
				_optionPane.setValue(Integer.valueOf(JOptionPane.CLOSED_OPTION));
			}
		});

		//Register an event handler that reacts to option pane state changes.
		_optionPane.addPropertyChangeListener(this);
	}
	
	public void actionPerformed(ActionEvent e) {
		// Nothing to do
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Only value changes from this option pane are handled, and only while the dialog is
		// showing.
		if (isVisible() && (e.getSource() == _optionPane)
							&& (JOptionPane.VALUE_PROPERTY.equals(prop)
									|| "inputValue".equals(prop))) {
			Object value = _optionPane.getValue();

			// The reset below fires its own change back to UNINITIALIZED_VALUE, which this check
			// ignores.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				return;
			}

			//Reset the value for the next time the dialog is shown.
			_optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			// Without the reset, pressing OK again after a rejected login would set the same value
			// and fire no event, so the retry would do nothing.
			if (_btnOk.equals(value)) {
				//Ok was chosen.  Verify that the entered user and password are valid.
				
				_user = (String)username_.getSelectedItem();
				
				// The password is read as characters and turned into a String for the verification
				// call.
				char[] pw = password_.getPassword();
				String password = new String(pw);
				
				_unlock = MTAuthenticator.verifyUser(_user, password);
				
				if (!_unlock) {
					// Show alert for the rejected login
					MTUtil.showMessageDialog(_optionPane,
							 Messages.getString("LoginDialog.0005") + " \"" + _user + "\" " + Messages.getString("LoginDialog.0006") + "\n" +
						     Messages.getString("LoginDialog.0007") + "\n" +
							 Messages.getString("LoginDialog.0008"),
							 Messages.getString("LoginDialog.0009"), JOptionPane.WARNING_MESSAGE);
				} else {
					// The dialog hides on OK only here, so a rejected login keeps it open for
					// another try.
					_isOkBtnPressed = true;
					clearAndHide();
				}
			} else {
				//user selected CANCEL
				clearAndHide();
			}
		}
	}

	/** Hides the dialog. */
	private void clearAndHide() {
		setVisible(false);
	}
	
	public boolean isOkButtonPressed() {
		return _isOkBtnPressed;
	}	

	public boolean isUnlocked() {
		return _unlock;
	}
	
	public String getUserName() {
		return _user;
	}
}
