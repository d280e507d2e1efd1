/*
 * Read-only text viewer type: createEditorComponent returns a new JTextArea that cannot be edited
 * and wraps long lines at word boundaries instead of scrolling sideways.
 */
package com.privotix.meditools.documents.types;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class TextViewerType extends EditorType
{
    protected String xslFilename_;
    
    public TextViewerType()
    {
        super();
    }

    public TextViewerType(String name, String version)
    {
        super(name, version);
    }
    
    
    public JComponent createEditorComponent()
    {
        JTextArea ta = new JTextArea();
        ta.setEditable(false);
        ta.setWrapStyleWord(true);
        ta.setLineWrap(true);

        return ta;
    }


    
}
