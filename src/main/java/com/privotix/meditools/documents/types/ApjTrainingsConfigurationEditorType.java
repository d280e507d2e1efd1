package com.privotix.meditools.documents.types;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextPane;

/**
 * Plain edit/view type for APJ training configuration documents.
 */
public class ApjTrainingsConfigurationEditorType extends EditorType {

	
	/**
	 * Default constructor 
	 */
	public ApjTrainingsConfigurationEditorType() {
		
	}

	/**
	 * Constructor with arguments
	 * @param	name
	 * @param	version
	 */
	public ApjTrainingsConfigurationEditorType(String name, String version) {
		super(name, version);
	}
	
	/** create and return the editor component */
	public JComponent createEditorComponent() {
		JTextPane txp = new JTextPane();

                txp.setFont(new Font("sansserif", Font.PLAIN, 11));
                // A 4-pixel margin on every side keeps the text off the pane border.
                txp.setMargin(new Insets(4, 4, 4, 4));
		return txp;
	}

	/**
	 * Returns <code>(true)</code>.
	 * 
	 * @see com.privotix.meditools.documents.types.EditorType#canExplicitlyPrint()
	 */
	public boolean canExplicitlyPrint() {
	  return true;
	}
	
}
