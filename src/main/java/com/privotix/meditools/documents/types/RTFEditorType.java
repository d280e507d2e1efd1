/*
 * Editor type for RTF: createEditorComponent returns a new JTextPane switched to the text/rtf
 * content type, so Swing edits it with its RTF editor kit, with 4-pixel margins. Explicit printing
 * is reported as allowed.
 */
package com.privotix.meditools.documents.types;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextPane;

public class RTFEditorType extends EditorType
{
    public RTFEditorType()
    {
        super();
    }

    public RTFEditorType(String name, String version)
    {
        super(name, version);
    }

    public JComponent createEditorComponent()
    {
        JTextPane  editor;
        
        editor = new JTextPane();
        editor.setContentType("text/rtf");
        editor.setMargin(new Insets(4, 4, 4, 4));
        
        return editor;
    }
    
    public boolean canExplicitlyPrint()
    {
        return true;
    }
}
