/*
 * Application model behind the user management window. getDefaultInstance keeps one shared
 * instance until finalizeClosing clears it, and createView reads the users from Database to build
 * a UserManagerView. The add and delete calls made by that view go to Database and
 * MTAuthenticator. The model holds no editable state, so isDirty is always false and menu commands
 * are ignored.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class UserManager extends ApplicationModel {

	// A single shared instance is kept, so only one user manager window
	// can be open at a time.
	private static UserManager defaultInstance_ = null;

	/**
	 * The model argument is used only when no instance exists; later calls return the existing
	 * instance regardless of it.
	 */
	public static UserManager getDefaultInstance(PartOfModelHierarchy model) {
		if (defaultInstance_ == null)
			defaultInstance_ = new UserManager(model);
		return defaultInstance_;
	}

	private UserManager(PartOfModelHierarchy model) {
		super(model);
	}

	/**
	 * Prints the error and returns null when the user list cannot be read.
	 */
	public ApplicationView createView() {
		ArrayList users;
		try {
			users = Database.getUsers();
			return new UserManagerView(this, users);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Hashtable<String, Boolean> initialMenuCommandList() {
		return new Hashtable<String, Boolean>();
	}

	/**
	 * Dropping the shared instance lets the next getDefaultInstance call build a fresh model.
	 */
	public void finalizeClosing() {
		super.finalizeClosing();
		defaultInstance_ = null;
	}

	public void setDirty() {
		// Nothing to do...
	}

	public void clearDirty() {
		// Nothing to do...
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	public void menuActionPerformed(String menCommand) {
		// Nothing to do...
	}

	public void ok() {
		// Nothing to do, but close application...
		try {
			closeApplication();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteUser(String name) {
		Database.deleteUser(name);
	}

	/**
	 * A name that Database.existsUser reports as taken produces an error dialog over this model's
	 * view, and no user is added.
	 */
	public void addUser(String name, String password, int priv) {
		if (Database.existsUser(name)) {
			MTUtil.showMessageDialog(
							getView(),
			Messages.getString("UserManager.0000") + " " + "\"" + name + "\"\n" + Messages.getString("UserManager.0001")+ "\n" + Messages.getString("UserManager.0002"),
			Messages.getString("UserManager.0003"),
			JOptionPane.ERROR_MESSAGE);
			return;
		}
		MTAuthenticator.addUser(name, password, priv, ""); //$NON-NLS-1$
	}

}
