/*
 * Asks for a new password twice and returns it only when both entries match. The caller constructs
 * the dialog and calls startUp, which blocks for a modal dialog until dispose, and then reads
 * getPassword. OK with equal entries stores the text and closes the dialog. OK with different
 * entries warns, clears both fields and stays open. Cancel, or closing the window when cancelling
 * is allowed, leaves the result null.
 */
package com.privotix.meditools.security;

import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

public class PasswordDialog extends JDialog implements ActionListener {
	protected JPasswordField password1_;
	protected JPasswordField password2_;
	/**
	 * Null until OK succeeds, and set back to null by a mismatch or by cancel.
	 */
	protected String password_;
	protected Frame container_ = null;
	
	/**
	 * Gives a modal dialog without a cancel path, so the user can leave only by entering matching
	 * passwords.
	 */
	public PasswordDialog(Frame aFrame, String title, String message) {
		this(aFrame, title, message, true, false);
		container_ = aFrame;
	}
	
	
	public PasswordDialog(Frame aFrame, String title, String message,
						  boolean modal, boolean cancelAllowed)
	{
		super(aFrame, title, modal);
		container_ = aFrame;
		setBackground(SystemColor.control);
		// The close button does nothing unless cancelAllowed adds the listener below, which routes
		// it to cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		// set close behaviour
		if (cancelAllowed) {
			final PasswordDialog cl = this;
			WindowListener wl = new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					cl.cancel(null);
				}
			};
			addWindowListener(wl);
		}

		// create gui content
		getContentPane().setLayout(new BorderLayout());
		// Labels and fields sit in two vertical columns inside one horizontal box. The 10-pixel
		// spacer between the labels matches the one between the fields, so each label lines up
		// with its field.
		Box msgBox = Box.createVerticalBox();
		Box labelBox = Box.createVerticalBox();
		Box fieldBox = Box.createVerticalBox();
		Box inputBox = Box.createHorizontalBox();
		JPanel buttonField = new JPanel();
		JTextArea msg = new JTextArea(message);
		msg.setEditable(false);
		msg.setWrapStyleWord(true);
		msg.setBackground(SystemColor.control);
		msg.setFont(Font.decode("sansserif")); //$NON-NLS-1$
		addDummy(msgBox);
		msgBox.add(msg);
		addDummy(msgBox);
		JLabel dummy = new JLabel(""); //$NON-NLS-1$
		dummy.setMinimumSize(new Dimension(10,10));
		dummy.setPreferredSize(new Dimension(10,10));
		dummy.setMaximumSize(new Dimension(10,10));
		labelBox.add(new JLabel("   "+Messages.getString("PasswordDialog.0000")+":   ")); //$NON-NLS-1$ //$NON-NLS-2$
		labelBox.add(dummy);
		labelBox.add(new JLabel("   "+Messages.getString("PasswordDialog.0001")+":   ")); //$NON-NLS-1$ //$NON-NLS-2$
		password1_ = new JPasswordField();
		password2_ = new JPasswordField();
		password1_.setPreferredSize(new Dimension(230,19));
		password1_.setMaximumSize(new Dimension(230,19));
		password2_.setPreferredSize(new Dimension(230,19));
		password2_.setMaximumSize(new Dimension(230,19));
		fieldBox.add(password1_);
		dummy = new JLabel(""); //$NON-NLS-1$
		dummy.setMinimumSize(new Dimension(10,10));
		dummy.setPreferredSize(new Dimension(10,10));
		dummy.setMaximumSize(new Dimension(10,10));
		fieldBox.add(dummy);
		fieldBox.add(password2_);
		inputBox.add(labelBox);
		inputBox.add(fieldBox);
		JButton ok = new JButton("  "+Messages.getString("PasswordDialog.0002")+"  "); //$NON-NLS-1$ //$NON-NLS-2$
		ok.setActionCommand("ok"); //$NON-NLS-1$
		ok.addActionListener(this);
		buttonField.add(ok);
		if (cancelAllowed) {
			JButton cancel = new JButton(Messages.getString("PasswordDialog.0003")); //$NON-NLS-1$
			cancel.setActionCommand("cancel"); //$NON-NLS-1$
			cancel.addActionListener(this);
			buttonField.add(cancel);
		}
		Box msgFormatter = Box.createHorizontalBox();
		addDummy(msgFormatter);
		msgFormatter.add(msgBox);
		addDummy(msgFormatter);
		getContentPane().add(msgFormatter, BorderLayout.NORTH);
		getContentPane().add(inputBox, BorderLayout.CENTER);
		getContentPane().add(buttonField, BorderLayout.SOUTH);
		
		// handle CR-pressed as clicked-OK
		getRootPane().setDefaultButton(ok);
	}
	
	
	/**
	 * pack runs before setLocationRelativeTo so the dialog is centred at its final size.
	 * show(true) acts as setVisible(true).
	 */
	@SuppressWarnings("deprecation")
	public void startUp() {
		pack();
		password1_.grabFocus();
		setLocationRelativeTo(container_);
		show(true);
	}
	
	
	protected void addDummy(Container c) {
		JLabel dummy = new JLabel(""); //$NON-NLS-1$
		dummy.setMinimumSize(new Dimension(10,10));
		dummy.setPreferredSize(new Dimension(10,10));
		dummy.setMaximumSize(new Dimension(10,10));
		c.add(dummy);
	}
	
	
	protected String getPassword1() {
		char[] pw = password1_.getPassword();
		return new String(pw);
	}
	
	
	protected String getPassword2() {
		char[] pw = password2_.getPassword();
		return new String(pw);
	}
	
	
	public String getPassword() {
		return password_;
	}
	
	
	// -----------------------------
	// A c t i o n  L i s t e n e r  
	// -----------------------------
	
	public void actionPerformed(ActionEvent e) {
		// Only the "ok" and "cancel" commands set on the buttons are handled. Any other command is
		// ignored.
		String cmd = e.getActionCommand();
		if (cmd.equals("ok")) ok(e); //$NON-NLS-1$
		if (cmd.equals("cancel")) cancel(e); //$NON-NLS-1$
	}
	
	
	/**
	 * Two empty fields are equal, so an empty password is accepted as "".
	 */
	public void ok(ActionEvent e) {
		String pw1 = getPassword1();
		String pw2 = getPassword2();
		if (pw1.equals(pw2)) {
			password_ = pw1;
			dispose();
		}
		else {
			password_ = null;
			MTUtil.showMessageDialog(this,
				Messages.getString("PasswordDialog.0004"), //$NON-NLS-1$
				getTitle(), JOptionPane.WARNING_MESSAGE);
			password1_.setText(""); //$NON-NLS-1$
			password2_.setText(""); //$NON-NLS-1$
			password1_.grabFocus();
		}
	}
	
	
	public void cancel(ActionEvent e) {
		password_ = null;
		dispose();
	}

}
