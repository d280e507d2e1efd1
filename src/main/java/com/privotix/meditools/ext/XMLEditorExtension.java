package com.privotix.meditools.ext;

import javax.swing.JComponent;

/**
 * The basic interface for editor extensions.
 */
public interface XMLEditorExtension {

    /**
     * Delivers the main component of this extension.
     */
    public JComponent getMainComponent();

    /**
     * Sets the main component for this extension.
     * 
     * @param aComponent
     *            the main component
     */
    public void setMainComponent(JComponent aComponent);

    /**
     * Destroys internal components of the extension.
     */
    public void destroy();

}
