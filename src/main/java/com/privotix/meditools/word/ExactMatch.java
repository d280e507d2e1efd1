/*
 * Condition that holds when the tested value is a String equal to the stored value after trimming
 * both sides.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

public class ExactMatch implements Condition {

	private String value_ = null;
	
	public ExactMatch() {
	}
	
	public ExactMatch(String value) {
		value_ = value;
	}
	
	public void setValue(String value) {
		value_ = value;
	}
	
	public String getValue() {
		return value_;
	}
	
	@Override
	public boolean isTrueOn(Object value, XMLDocument document) {
		// Null or non-String values never match.
		if (!(value instanceof String)) return false;
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "      ExactMatch: "+value+"<-->"+value_);
		// The comparison is case-sensitive; for example " ja " matches "ja" but not "Ja".
		return value_.trim().equals(((String)value).trim());
	}
}
