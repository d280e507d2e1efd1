/*
 * Editor type for images: createEditorComponent returns a new, empty JPanel on each call, and
 * explicit printing is reported as allowed.
 */
package com.privotix.meditools.documents.types;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ImageViewerType extends EditorType
{
    public ImageViewerType()
    {
        super();
    }

    public ImageViewerType(String name, String version)
    {
        super(name, version);
    }
    
    public JComponent createEditorComponent()
    {
        JPanel pane = new JPanel();

        return pane;
    }


    public boolean canExplicitlyPrint()
    {
        return true;
    }
}
