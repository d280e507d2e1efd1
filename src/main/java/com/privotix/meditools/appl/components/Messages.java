package com.privotix.meditools.appl.components;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class which provides localized strings from a resource bundle.
 */
public class Messages {
    private static final String BUNDLE_NAME = "com.privotix.meditools.appl.components.messages"; //$NON-NLS-1$
	/**
	 * Loaded once when the class initializes; a missing bundle makes that initialization fail.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	/**
	 * Do not allow external instanciation
	 */
	private Messages() {
	}
	
	/**
	 * Returns the key's value from an external resource bundle.
	 * If the key is not associated with any value, the key enclosed
	 * in '!' is returned instead.
	 * 
	 * @param key to lookup
	 * @return value to key
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// Because key is a String, '!' concatenates as text: a missing key "a.b" yields
			// "!a.b!".
			return '!' + key + '!';
		}
	}
}
