package com.privotix.meditools.documents.types;

import javax.swing.JComponent;

/**
 * Editor type for APJ training protocol documents; it provides no editor component.
 */
public class ApjTrainingsProtocolEditorType extends EditorType {

	
	/**
	 * Default constructor 
	 */
	public ApjTrainingsProtocolEditorType() {
		
	}

	/**
	 * Constructor with arguments
	 * @param	name
	 * @param	version
	 * @param	classname
	 */
	public ApjTrainingsProtocolEditorType(String name, String version, String classname) {
		super(name, version);
	}
	
	/** returns no editor component */
	public JComponent createEditorComponent() {
	  // Null signals that this type has no editor component; callers must allow for it.
	  return null;
	}
	
}
