/*
 * Returns localized strings from the Messages resource bundle, or the key wrapped in exclamation
 * marks when it is missing. A shared bundle starts with the default locale, and setLocale replaces
 * it. The LT5, Word and Excel variants append "b" or "c" to the key. The LT5 variant chooses the
 * suffix from an application property; the Word and Excel variants use office IDs held in
 * MediTools. All three return "???" when no case applies.
 */
package com.privotix.meditools;

import com.privotix.meditools.utilities.ApplProperties;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String           BUNDLE_NAME     = "com.privotix.meditools.Messages"; //$NON-NLS-1$

    /**
     * Not final because setLocale swaps it. Every getString(key) call reads the bundle that is
     * current at that time.
     */
    private static ResourceBundle         RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Null until setLocale is called, so getLocale returns null before then.
	 */
	private static Locale _locale;

    private Messages() {
    }

    public static Locale getLocale() {
    	return _locale;
    }
    
    public static void setLocale(Locale locale) {
    	_locale = locale;
    	// Reloads the shared bundle for the new locale.
    	RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, _locale);
    	System.out.println("Locale: " + _locale.getLanguage() + ", " + _locale.getCountry());
    }
    
    /** Like getString(), but with postfix given by LT5-option. */
    public static String getLT5String(String key) {
    	String lt5Text = "???";
    	
    	// A missing property or "a4l" uses the plain key. "altr" appends "b", so "x" reads "xb".
    	// Any other value returns "???". Matching ignores case.
    	if ((ApplProperties.getProperty("lt5.notation") == null) || ApplProperties.getProperty("lt5.notation").equalsIgnoreCase("a4l")) {
    		lt5Text = getString(key);
    	} else if (ApplProperties.getProperty("lt5.notation").equalsIgnoreCase("altr")) {
    		lt5Text = getString(key + "b");    		
    	}
    	
    	return lt5Text;
    }
    
    /** Like getString(), but with postfix given by MediTOOLs.Word version. */
    public static String getWordString(String key) {
    	String officeText = "???";
  	
    	// MS Office, OpenOffice and LibreOffice select the key with no suffix, "b" or "c". Any
    	// other Word ID yields "???".
    	switch (MediTools._wordID) {
    		case MediTools.MSOFFICE : officeText = getString(key); break;
    		case MediTools.OPENOFFICE : officeText = getString(key + "b"); break;
    		case MediTools.LIBREOFFICE : officeText = getString(key + "c"); break;
    	}

    	return officeText;
    }
    
    /** Like getString(), but with postfix given by MediTOOLs.Excel version. */
    public static String getExcelString(String key) {
    	String officeText = "???";
  	
    	// Same mapping as getWordString, but keyed on the Excel ID.
    	switch (MediTools._excelID) {
    		case MediTools.MSOFFICE : officeText = getString(key); break;
    		case MediTools.OPENOFFICE : officeText = getString(key + "b"); break;
    		case MediTools.LIBREOFFICE : officeText = getString(key + "c"); break;
    	}

    	return officeText;
    }
    
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key "abc" yields "!abc!".
            return '!' + key + '!';
        }
    }

    public static String getString(String key, Locale locale) {
        if (locale == null)
            throw new NullPointerException ("getString( " + key + ", locale == null ");

        try {
            // The bundle for the given locale is loaded on each call, and the shared bundle stays
            // unchanged.
            return ResourceBundle.getBundle(BUNDLE_NAME, locale).getString (key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
