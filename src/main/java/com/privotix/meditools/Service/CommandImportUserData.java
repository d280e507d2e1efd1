/*
 * Copies the user's contact details from this command's parameters into application properties
 * under "main.*" keys, then saves them with one store call.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.ApplProperties;

import java.io.IOException;

class CommandImportUserData extends Commands {
	/**
	 * @see com.privotix.meditools.Service.Commands#getCommandName()
	 */
	@Override
	protected String getCommandName() {
		return "ImportUserData";
	}

	/**
	 * @see com.privotix.meditools.Service.Commands#execute()
	 */
	@Override
	public void execute() throws IOException {
		System.out.println("SERVICE: CMD : " + getCommandName() + " 000");
		
		// A parameter missing from the section reads as "", so it overwrites the stored value with
		// an empty one instead of leaving it unchanged.
		ApplProperties.setProperty("main.user", getParameter("Name"));
		ApplProperties.setProperty("main.mail", getParameter("Mail"));
		ApplProperties.setProperty("main.fon", getParameter("Phone"));
		ApplProperties.setProperty("main.fax", getParameter("Fax"));
		ApplProperties.setProperty("main.orga", getParameter("Organisation"));
		ApplProperties.setProperty("main.street", getParameter("Street"));
		ApplProperties.setProperty("main.zip", getParameter("ZIP"));
		ApplProperties.setProperty("main.city", getParameter("City"));
		// Saving once, after every key is set, writes all of them together.
		ApplProperties.store();
		
		System.out.println("SERVICE: CMD : " + getCommandName() + " 999");
	
	}

}
