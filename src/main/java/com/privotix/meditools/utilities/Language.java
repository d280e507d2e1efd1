/*
 * Holds the application's current language as one shared static Locale, chosen from a fixed table
 * indexed by the int constants. Callers set it by code string, by display name, by index or by
 * Locale. Each setter funnels into setLanguage(Locale), which also stores a lower-case
 * "language_country" directory name. setCorrectPath uses that name to swap a locale folder inside
 * a resource path.
 */
package com.privotix.meditools.utilities;

import com.privotix.meditools.Messages;

import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Language - class to handle languages
 */
public class Language {
	public static final int RN_DM = 0; // random
	public static final int EN_US = 1; // English-USA
	public static final int EN_UK = 2; // English-UK
	public static final int DE_DE = 3; // German-Germany
	public static final int TR_TR = 4; // Turkish-Turkey
	public static final int PL_PL = 5; // Polish-Poland

	// Variables
	private static final Locale[] _localeList = {
			new Locale("rn", "DM"),
			new Locale("en", "US"),
			new Locale("en", "UK"),
			new Locale("de", "DE"),
			new Locale("tr", "TR"),
			new Locale("pl", "PL") };
	/**
	 * Starts as German, but _localeDir stays null until a setLanguage overload runs, so
	 * getDirectory and setCorrectPath(path) see null before then.
	 */
	private static Locale _locale = _localeList[DE_DE];

	private static String _localeDir = null;

	// functions
	// ------------------------------------------------------------------------------

	public static boolean setLanguageByCode(String langCode) {
		// langCode must have at least two characters, since its first two are taken before any
		// comparison. Examples: "de_AT" gives German and "en" gives US English. "EN_UK" is matched
		// only as the whole string. "fr" returns false and leaves the locale unchanged.
		if (langCode.substring(0, 2).equalsIgnoreCase("DE"))
			Language.setLanguage(Language.DE_DE);
		else if (langCode.substring(0, 2).equalsIgnoreCase("TR"))
			Language.setLanguage(Language.TR_TR);
		else if (langCode.substring(0, 2).equalsIgnoreCase("PL"))
			Language.setLanguage(Language.PL_PL);
		else if (langCode.equalsIgnoreCase("EN_UK"))
			Language.setLanguage(Language.EN_UK);
		else if (langCode.equalsIgnoreCase("EN_US"))
			Language.setLanguage(Language.EN_US);
		else if (langCode.equalsIgnoreCase("EN"))
			Language.setLanguage(Language.EN_US);
		else
			return false;
		return true;
	}

	/**
	 * Brings up a dialog that shows the languages and sets the selected one.
	 */
	public static void changeLanguage() {
		// The three labels come from Messages and must equal the names tested in
		// setLanguage(String), which also matches the literal "random".
		Object possibilities[] = new Object[4];
		possibilities[0] = Messages.getString("Language.0000"); //$NON-NLS-1$
		possibilities[1] = Messages.getString("Language.0001"); //$NON-NLS-1$
		possibilities[2] = Messages.getString("Language.0003"); //$NON-NLS-1$
		possibilities[3] = "random"; //$NON-NLS-1$

		String s = (String) JOptionPane.showInputDialog(null, Messages
				.getString("Language.0004"), //$NON-NLS-1$
				Messages.getString("Language.0005"), //$NON-NLS-1$
				JOptionPane.QUESTION_MESSAGE, null, possibilities, Messages
						.getString("Language.0006")); //$NON-NLS-1$
		// A cancelled dialog returns null, and then the language stays as it was.
		if ((s != null) && (s.length() > 0)) {
			Language.setLanguage(s);
			return;
		}
	}

	public static Locale localeDeDe() {
		return _localeList[DE_DE];
	}

	public static Locale localeEnUs() {
		return _localeList[EN_US];
	}

	public static Locale localePlPl() {
		return _localeList[PL_PL];
	}

	public static boolean isGerman() {
		return _locale.equals(_localeList[DE_DE]);
	}

	public static boolean isEnglish() {
		return (_locale.equals(_localeList[EN_US]) || _locale
				.equals(_localeList[EN_UK]));

	}

	public static boolean isPolish() {
		return (_locale.equals(_localeList[PL_PL]));

	}

	public static boolean isRandom() {
		return (_locale.equals(_localeList[RN_DM]));
	}

	/**
	 * A name that matches none of the entries leaves the current locale unchanged, without any
	 * error.
	 */
	public static void setLanguage(String language) {
		if (language.equalsIgnoreCase(Messages.getString("Language.0007"))) //$NON-NLS-1$
			setLanguage(_localeList[DE_DE]);
		else if (language.equalsIgnoreCase(Messages.getString("Language.0008"))) //$NON-NLS-1$
			setLanguage(_localeList[EN_US]);
		else if (language.equalsIgnoreCase(Messages.getString("Language.0009"))) //$NON-NLS-1$
			setLanguage(_localeList[TR_TR]);
		else if (language.equalsIgnoreCase(Messages.getString("Language.0010"))) //$NON-NLS-1$
			setLanguage(_localeList[PL_PL]);
		else if (language.equalsIgnoreCase("random")) //$NON-NLS-1$
			setLanguage(_localeList[RN_DM]);

	}

	public static void setLanguage(int langID) {
		setLanguage(_localeList[langID]);
	}

	public static void setLanguage(Locale locale) {
		_locale = locale;
		// For Locale("pl","PL") this stores "pl_pl", the form that setCorrectPath searches for and
		// inserts.
		_localeDir = _locale.getLanguage().toLowerCase() +
				"_" + _locale.getCountry().toLowerCase(); //$NON-NLS-1$
	}

	public static String getDirectory() {
		return _localeDir;
	}

	public static String getDirectoryShortName() {
		return _locale.getLanguage().toLowerCase();
	}

	public static Locale getLocale() {
		return _locale;
	}

	public static String setCorrectPath(String path) {
		return setCorrectPath(path, _localeDir);
	}

	/**
	 * Lower-cases the whole path, then looks for each table locale's "language_country" token. A
	 * token counts only with a slash or backslash directly on both sides. The first such token is
	 * replaced with newSubstitute, and the result is returned at once. Example:
	 * "/Help/DE_DE/a.html" with "pl_pl" gives "/help/pl_pl/a.html". Without a match, the
	 * lower-cased path is returned.
	 */
	public static String setCorrectPath(String path, String newSubstitute) {
		boolean doIt = true;
		int ix = 0;
		String path_ = path.toLowerCase();
		int endIX;
		String searchFor;
		// create path with correct local
		for (int i = 0; i < _localeList.length; i++) {
			searchFor = _localeList[i].getLanguage().toLowerCase() + "_"
					+ _localeList[i].getCountry().toLowerCase(); //$NON-NLS-1$
			do {
				ix = path_.indexOf(searchFor, ix);
				endIX = ix + searchFor.length();
				if (ix == -1) {
					break;
				}
				// Requiring a separator on both sides keeps a token that is part of a longer
				// folder or file name from being replaced.
				if ((ix > 0 && (path_.charAt(ix - 1) == '/' || path_.charAt(ix - 1) == '\\')) &&
						(endIX < path_.length() && (path_.charAt(endIX) == '/' || path_.charAt(endIX) == '\\'))) {
					String s1 = path_.substring(0, ix);
					String s2 = path_.substring(endIX, path_.length());
					path_ = s1 + newSubstitute + s2;
					doIt = false;
					break;
				}
				ix += newSubstitute.length();
			} while (doIt);
			if (!doIt) {
				return path_;
			}
		}
		return (path_);
	}

}
