/*
 * Window listing the users handed in by the model, with buttons to add a user, delete the selected
 * one, and close via OK. actionPerformed delegates add, delete and close to the UserManager model,
 * then reloads the list from Database so it matches what is stored. The selection listener enables
 * Delete only while a user other than the logged-in one is selected.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.security.PasswordDialog;
import com.privotix.meditools.security.User;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserManagerView extends ApplicationView implements
		ActionListener, ListSelectionListener {

	/**
	 * Window origin and size limits used by initialLocation and initialDimension.
	 */
	protected static final int TOP = 0;

	protected static final int LEFT = 300;

	protected static final int MAX_WIDTH = 350;

	protected static final int MAX_HEIGHT = 500;

	/**
	 * Shows the current users. setList replaces its contents after each add or delete.
	 */
	private JList userList_;

	/**
	 * Kept as a field so valueChanged can toggle it. It starts disabled because nothing is
	 * selected yet.
	 */
	private JButton deleteUser_;

	/**
	 * model must be a UserManager, since actionPerformed casts it. users supplies the initial list
	 * items.
	 */
	public UserManagerView(ApplicationModel model, ArrayList users) {
		super(model);
		setBackground(SystemColor.control);
		getContentPane().setLayout(new BorderLayout());
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		listPanel.add(new JLabel(" " + Messages.getString("UserManagerView.0000") + ":"), BorderLayout.NORTH); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		userList_ = new JList(users.toArray());
		userList_.addListSelectionListener(this);
		JScrollPane scrollPane = new JScrollPane(userList_);
		listPanel.add(scrollPane, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		JButton addUser = new JButton(Messages.getString("UserManagerView.0001")); //$NON-NLS-1$
		addUser.setActionCommand("addUser"); //$NON-NLS-1$
		addUser.addActionListener(this);
		deleteUser_ = new JButton(Messages.getString("UserManagerView.0002")); //$NON-NLS-1$
		deleteUser_.setActionCommand("deleteUser"); //$NON-NLS-1$
		deleteUser_.addActionListener(this);
		deleteUser_.setEnabled(false);
		JButton ok = new JButton("  " + Messages.getString("UserManagerView.0003") + "  "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ok.setActionCommand("ok"); //$NON-NLS-1$
		ok.addActionListener(this);
		buttonPanel.add(addUser);
		buttonPanel.add(deleteUser_);
		buttonPanel.add(ok);
		getContentPane().add(listPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Making OK the default button lets the Enter key activate it.
		getRootPane().setDefaultButton(ok);
	}

	public void setList(ArrayList list) {
		userList_.setListData(list.toArray());
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("ok")) { //$NON-NLS-1$
			((UserManager) getModel()).ok();
		}
		if (cmd.equals("deleteUser")) { //$NON-NLS-1$
			// Nothing happens unless the selection is a User. The list is then reloaded from
			// Database instead of removing the entry locally.
			Object sel = userList_.getSelectedValue();
			if (sel instanceof User) {
				User user = (User) sel;
				((UserManager) getModel()).deleteUser(user.getName());
				try {
					setList(Database.getUsers());
				} catch (DatabaseException ex) {
					ex.printStackTrace();
				}
			}
		}
		if (cmd.equals("addUser")) { //$NON-NLS-1$
			String name = JOptionPane
					.showInputDialog(
							MediTools.getSoleInstance().getView(),
							Messages.getString("UserManagerView.0004")+ " " + 50 + " " + Messages.getString("UserManagerView.0005") + ":", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("UserManagerView.0006"), JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$
			// Cancelling the name dialog returns null and aborts the whole add before any password
			// is requested.
			if (name == null)
				return;
			String pmsg = Messages.getString("UserManagerView.0007")+ " " + "\"" + name + "\" " + Messages.getString("UserManagerView.0008"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			String password = null;
			PasswordDialog pd = new PasswordDialog(MediTools.getSoleInstance()
					.getView(), Messages.getString("UserManagerView.0009"), pmsg); //$NON-NLS-1$
			pd.startUp();
			// startUp shows the dialog and getPassword then reads the result. A null password
			// aborts the add before the privilege question.
			password = pd.getPassword();

			if (password == null)
				return;

			String[] options = { Messages.getString("UserManagerView.0010"), Messages.getString("UserManagerView.0011") }; //$NON-NLS-1$ //$NON-NLS-2$
			int result = JOptionPane.showOptionDialog(MediTools
					.getSoleInstance().getView(), Messages.getString("UserManagerView.0012"), //$NON-NLS-1$
					Messages.getString("UserManagerView.0013"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, //$NON-NLS-1$
					null, options, options[0]);
			// The first option has index 0, equal to YES_OPTION, and maps to USER; the second has
			// index 1, equal to NO_OPTION, and maps to ADMIN. Closing the dialog returns
			// CLOSED_OPTION, which leaves priv at UNDEF, and that value is still passed to
			// addUser.
			int priv = MTAuthenticator.UNDEF;
			if (result == JOptionPane.YES_OPTION)
				priv = MTAuthenticator.USER;
			if (result == JOptionPane.NO_OPTION)
				priv = MTAuthenticator.ADMIN;
			((UserManager) getModel()).addUser(name, password, priv);
			// The list is reloaded even when addUser rejected a duplicate name, in which case it
			// comes back unchanged.
			try {
				setList(Database.getUsers());
			} catch (DatabaseException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Casts the selection to User, so every list item must be a User. Names are compared to the
	 * logged-in user ignoring case, so "Admin" and "admin" count as the same user.
	 */
	public void valueChanged(ListSelectionEvent e) {
		User sel = (User) userList_.getSelectedValue();
		// the currently logged-in user cannot be deleted
		if (sel != null) {
			if (sel.getName().equalsIgnoreCase(MTAuthenticator.getCurrentUser()))
				deleteUser_.setEnabled(false);
			else
				deleteUser_.setEnabled(true);
		} else
			deleteUser_.setEnabled(false);
	}

	@Override
	public String defaultTitle() {
		return Messages.getString("UserManagerView.0014");
	}

	@Override
	public Point initialLocation() {
		return new Point(LEFT, TOP);
	}

	@Override
	public Dimension initialDimension() {
		// Same sizing rule as the editor windows. For example, a 600x400 desktop gives width
		// min(600-300-5, 350)=295 and height min(400-0-5, 500)=395. The root model must be a
		// Desktop.
		Dimension screenSize = ((Desktop) getModel().getRootModel()).getView()
				.getDesktop().getSize();
		return new Dimension((int) Math.min(screenSize.getWidth() - LEFT - 5,
				MAX_WIDTH), (int) Math.min(screenSize.getHeight() - TOP - 5,
				MAX_HEIGHT));
	}

}
