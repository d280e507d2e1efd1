package com.privotix.meditools.documents.types;

import javax.swing.JComponent;

/**
 * Editor type for BUP training protocol documents; it provides no editor component.
 */
public class BupTrainingsProtocolEditorType extends EditorType {

	
	/**
	 * Default constructor 
	 */
	public BupTrainingsProtocolEditorType() {
		
	}

	/**
	 * Constructor with arguments
	 * @param	name
	 * @param	version
	 * @param	classname
	 */
	public BupTrainingsProtocolEditorType(String name, String version, String classname) {
		super(name, version);
	}
	
	/** returns no editor component */
	public JComponent createEditorComponent() {
	  // Null signals that this type has no editor component; callers must allow for it.
	  return null;
	}
	
}
