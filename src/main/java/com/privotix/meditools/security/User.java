/*
 * Pairs a user name with the privilege hash stored for it and decodes that hash through
 * MTAuthenticator.getPriv. toString gives a list label such as "name (label: privilege, label)",
 * adding the second label for the logged-on user.
 */
package com.privotix.meditools.security;

import com.privotix.meditools.Messages;

/**
 *  Wrapper class for user/privilege pair.
 * 
 */
public class User {
	private String name_;
	private String priv_;
	
	public User(String name, String priv) {
		name_ = name;
		priv_ = priv;
	}
	
	public String getName() {
		return name_;
	}
	
	public String getPrivString() {
		return priv_;
	}

	/**
	 * Recomputed on every call. The result is always 0, 1 or 2, so it is a valid privDisplay
	 * index.
	 */
	public int getPriv() {
		return MTAuthenticator.getPriv(name_, priv_);
	}
	
	public String toString() {
		// The login marker compares names ignoring case, while the privilege hash uses the name
		// exactly.
		boolean loggedIn = MTAuthenticator.getCurrentUser().equalsIgnoreCase(name_);
		String result = name_+" ("+Messages.getString("User.0000")+": "+MTAuthenticator.privDisplay[getPriv()]; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (loggedIn)
			result += ", "+Messages.getString("User.0001")+")"; //$NON-NLS-1$ //$NON-NLS-2$
		else
			result += ")"; //$NON-NLS-1$
		return result;
	}
	
}
