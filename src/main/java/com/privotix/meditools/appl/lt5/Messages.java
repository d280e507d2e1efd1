/*
 * Looks up this package's localized strings in a bundle loaded once; a missing key returns as
 * !key! instead of throwing.
 */
package com.privotix.meditools.appl.lt5;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages 
{
	private static final String BUNDLE_NAME = "com.privotix.meditools.appl.lt5.messages"; //$NON-NLS-1$

	/**
	 * getBundle throws if the bundle is missing, so that failure surfaces when the class first
	 * loads.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle( BUNDLE_NAME );

	private Messages( )
	{
	}

	public static String getString( String key )
	{
		try
		{
			return RESOURCE_BUNDLE.getString( key );
		}
		catch( MissingResourceException e )
		{
			// For key "abc" this returns "!abc!".
			return '!' + key + '!';
		}
	}
}
