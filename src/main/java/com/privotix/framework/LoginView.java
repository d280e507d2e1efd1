/*
 * Shows a fixed-size internal frame that cannot be closed, with a user combo box, a password
 * field, and Login and Exit buttons. Both buttons pass their action command to the model's
 * menuActionPerformed, so LoginModel does the actual work, and Enter triggers login as the default
 * button. The user list comes from LoginModel.getUsernames. The last stored user is preselected,
 * and in that case focus jumps to the password field on the first activation.
 */
package com.privotix.framework;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.utilities.ApplProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class LoginView extends ApplicationView implements ActionListener {
	private static final long serialVersionUID = 1L;

	JComboBox<String> username_;
	JPasswordField password_;

	public LoginView(ApplicationModel model) {
		super(model);
		setBackground(SystemColor.control);
		setClosable(false);
		setIconifiable(false);
		setMaximizable(false);
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		Box labelBox = Box.createVerticalBox();
		Box fieldBox = Box.createVerticalBox();
		Box inputBox = Box.createHorizontalBox();
		JPanel buttonField = new JPanel();

		labelBox.add(new JLabel(Messages.getString("LoginView.0000")+":   "));
		labelBox.add(Box.createVerticalStrut(12));
		labelBox.add(new JLabel(Messages.getString("LoginView.0001")+":   "));
		
		// The cast requires the model to be a LoginModel.
		username_ = new JComboBox<String>(((LoginModel)model_).getUsernames());
		// preselect the last user
		String lastUser = ApplProperties.getProperty("main.lastuser");
		// The combo box is not editable, so a stored name missing from the list leaves the
		// selection unchanged.
		if (lastUser != null)
			username_.setSelectedItem(lastUser);
		username_.setEditable(false);
		
		password_ = new JPasswordField();
		username_.setPreferredSize(new Dimension(190, 19));
		username_.setMaximumSize(new Dimension(190, 19));
		password_.setPreferredSize(new Dimension(190, 19));
		password_.setMaximumSize(new Dimension(190, 19));
		fieldBox.add(username_);
		fieldBox.add(Box.createVerticalStrut(10));
		fieldBox.add(password_);

		inputBox.add(Box.createHorizontalStrut(10));
		inputBox.add(labelBox);
		inputBox.add(fieldBox);
		inputBox.add(Box.createHorizontalStrut(10));

		JButton login = new JButton(Messages.getString("LoginView.0002"));
		login.setActionCommand("login");
		login.addActionListener(this);
		
		JButton exit = new JButton(Messages.getString("LoginView.0003"));
		exit.setActionCommand("exit");
		exit.addActionListener(this);

		buttonField.add(login);
		buttonField.add(exit);


		getContentPane().add(inputBox, BorderLayout.CENTER);
		getContentPane().add(buttonField, BorderLayout.SOUTH);

		getRootPane().setDefaultButton(login);
		// For an empty or missing last user, focus stays on the first field.
		if (lastUser != null && !lastUser.equals(""))
			addInternalFrameListener(new InternalFrameAdapter() {
				public void internalFrameActivated(InternalFrameEvent e) {
					// once, after the selection that follows opening, which focuses the first field
					removeInternalFrameListener(this);
					SwingUtilities.invokeLater(password_::requestFocusInWindow);
				}
			});
	}

	public String getUsername() {
		return (String) username_.getSelectedItem();
	}

	public String getPassword() {
		// Builds the String from the char array the field returns.
		char[] pw = password_.getPassword();
		return new String(pw);
	}

	public void actionPerformed(ActionEvent e) {
		getModel().menuActionPerformed(e.getActionCommand());
	}

	public String defaultTitle() {
		return Messages.getString("LoginView.0004");
	}

	/**
	 * Centers horizontally on the top view and raises the frame 60 pixels, but not above 0. For a
	 * 1024x768 view: x=(1024-260)/2=382, y=(768-140)/2=314, which becomes 254.
	 */
	public Point initialLocation() {
		Dimension screenSize = getTopView().getSize();

		int x = (screenSize.width-initialDimension().width)/2;
		int y = (screenSize.height-initialDimension().height)/2;

		y= ((y-60)>0)?(y-60):0;

		return new Point(x,y);
	}

	public Dimension initialDimension() {
		return new Dimension(260, 140);
	}

	public boolean usesAlwaysDefaults() {
		return true;
	}
}
