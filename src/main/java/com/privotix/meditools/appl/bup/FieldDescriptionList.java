/*
 * Keeps field descriptions in insertion order and indexes them by tag name in a Hashtable. Adding
 * and replacing go through registerDescription, so the list and the map stay paired, and tag
 * lookups resolve through the map.
 */
package com.privotix.meditools.appl.bup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Base behaviors that are possible with a list of fields
 */
public class FieldDescriptionList {
	ArrayList descriptions_;
	Hashtable fieldMap_;
	
	public FieldDescriptionList(FieldDescription[] descriptions) {
		setDescriptions(descriptions);
	}
	
	public void setDescriptions(FieldDescription[] descriptions) {
		descriptions_ = new ArrayList();
		descriptions_.addAll(Arrays.asList(descriptions));
		fieldMap_ = new Hashtable();
		for (int i=0;i<descriptions.length;i++) {
			registerDescription(descriptions[i]);
		}
	}
	
	
	public void addDescription(FieldDescription description) {
		descriptions_.add(description);
		registerDescription(description);
	}
	
	public void removeDescription(String tagName) {
		// The map hands back the description to drop from the list, so an unknown tag removes
		// nothing.
		descriptions_.remove(fieldMap_.remove(tagName));
	}

	public FieldDescription getDescription(String tagName) {
		return (FieldDescription)fieldMap_.get(tagName);
	}


	/**
	 * Returns null only for an unknown tag and otherwise falls back to the whole field's
	 * component.
	 */
	public JComponent getComponent(String tagName, String valueName) {
		FieldDescription field = getDescription(tagName);
		if (field==null) { return null; }
		if (valueName==null) { return field.getComponent(); }
		JComponent subComp = field.getSubComponent(valueName);
		if (subComp==null) { return field.getComponent(); }
		return subComp;
	}


	public ArrayList getDescriptions() {
		// Returns the live list, so edits through it bypass the tag map.
		return descriptions_;
	}
	
	public int size() {
		return descriptions_.size();
	}

	public FieldDescription get(int i) {
		return (FieldDescription)descriptions_.get(i);
	}

	/**
	 * A repeated tag replaces the earlier map entry, though the list keeps both.
	 */
	protected void registerDescription(FieldDescription d) {
		fieldMap_.put(d.getTagName(), d);
	}
}
