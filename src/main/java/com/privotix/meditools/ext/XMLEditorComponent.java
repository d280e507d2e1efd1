package com.privotix.meditools.ext;

import javax.swing.JComponent;

/**
 * Default implementation of XMLEditorExtension
 * 
 */
public class XMLEditorComponent implements XMLEditorExtension {
    /**
     * The component itself
     */
    JComponent myComponent_;

    /**
     * See interface description: here, nothing more than returning the editor
     * component is implemented
     */
    public JComponent getMainComponent() {
	// Returns null until setMainComponent has been called.
	return myComponent_;
    }

    /**
     * Sets the main component of this extension
     * 
     * @param mainComponent
     *            the main component of this extension
     */
    public void setMainComponent(JComponent mainComponent) {
	// Replaces any earlier component without calling destroy on it.
	myComponent_ = mainComponent;
    }

    /**
     * Default implementation of the <tt>destroy</tt> method.
     */
    public void destroy() {
    }

}
