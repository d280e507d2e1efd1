/*
 * Checks the service file's Language header against the application locale's language and throws
 * if they differ.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.Language;

/**
 * analysiert den header einer serviceFile
 *
 */
class CommandHeader extends Commands {
	protected String getCommandName() {
		return "Header";
	}

	public void execute() throws Exception {
		System.out.println("SERVICE: CMD : read HEADER 000:");

		String lang  = getParameter("Language");
		// Fewer than two characters throws. Otherwise only the first two characters are compared,
		// ignoring case, so "de-AT" passes when the locale language is "de".
		if( lang.length() < 2 )
			throw new Exception("Service file has no valid language");
		lang = lang.substring(0,2); // varriants (at-DE/AT) are ignored
		if( Language.getLocale().getLanguage().compareToIgnoreCase(lang) != 0 )
			throw new Exception("Service file has wrong language");

		System.out.println("SERVICE: CMD : read HEADER 999 9:");
	}
}
