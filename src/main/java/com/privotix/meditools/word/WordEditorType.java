package com.privotix.meditools.word;

import com.privotix.meditools.documents.types.EditorType;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An object that describes the Word document editor.
 */
public class WordEditorType extends EditorType
{
	//////////////
	// Creation //
	//////////////
	
	public WordEditorType() { super(); }
	public WordEditorType(
			String name,
			String version
	) {
		super(name, version);
	}
	
	//////////////
	// Creation //
	//////////////
	
	public JComponent createEditorComponent()
	{
		// Each call returns a new, empty panel; this type adds nothing to it.
		return new JPanel();
	}
	
	/**
	 * Word documents can be printed explicitly.
	 */
	public boolean canExplicitlyPrint()
	{
		return true;
	}
}
