/*
 * Plain data holder for a category: name, tag, preamble and postamble text, a list of test-step
 * strings, and four public protocol flags.
 */
package com.privotix.meditools.CustomTestStep;

import java.util.ArrayList;

public class Kategorie {
	public static int counter = 0;

	public String _name 	  	    = "";
	public String _tag		  		= "";
	public String _preambel   		= "";
	public String _postambel 		= "";
	public ArrayList<String> _testschritte = new ArrayList<String>();
	public boolean _einzelprotokoll = true;
	public boolean _kombination 	= false;
	public boolean _warnkeprotokoll = false;
	public boolean _hoerfitprotokoll = false;
}
