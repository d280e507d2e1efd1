/*
 * Model behind the login window. It has no menu of its own, two commands (login and exit) and is
 * never dirty. login reads the credentials from its LoginView, asks the Desktop to unlock, and on
 * success stores the user under "main.lastuser", which LoginView reads to preselect that user,
 * then closes the view.
 */
package com.privotix.framework;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.utilities.ApplProperties;

import java.util.Hashtable;

public class LoginModel extends ApplicationModel {
	Desktop desktop_;

	public LoginModel(Desktop desktop) {
		super(desktop);
		desktop_ = desktop;
	}

	public ApplicationView createView() {
		return new LoginView(this);
	}

	public Object[][][] menuDescription() {
		Object[][][] menuDescr = { };
		return menuDescr;
	}

	/**
	 * Both commands start enabled.
	 */
	public Hashtable<String,Boolean> initialMenuCommandList() {
		Hashtable<String,Boolean> ht = new Hashtable<String, Boolean>();
		ht.put("login", Boolean.TRUE);
		ht.put("exit",  Boolean.TRUE);
		return ht;
	}

	public void setDirty() {
	}

	public void clearDirty() {
	}

	public boolean isDirty() {
		return false;
	}

	/**
	 * Unknown commands are ignored.
	 */
	public void menuActionPerformed(String menCommand) {
		if (menCommand.equals("login"))
			login();
		if (menCommand.equals("exit"))
			exit();
	}

	/**
	 * The casts rely on createView having produced a LoginView. A failed unlock changes nothing
	 * here, so the view stays open with its input.
	 */
	protected void login() {
		String user = ((LoginView)getView()).getUsername();
		String password = ((LoginView)getView()).getPassword();
		boolean unlocked = desktop_.unlock(user, password);

		if (unlocked) {
			ApplProperties.setProperty("main.lastuser", user);
			// close loginView
			try {
				getView().setClosed(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected String[] getUsernames() {
		return desktop_.getRegisteredUsernames();
	}

	protected void exit() {
		desktop_.exit(0);
	}
}
