/*
 * Editor type for LT5 client setup documents: each createEditorComponent call builds a new
 * LT5_ClientSetupXMLEditor and returns its main component, so no editor instance is shared between
 * calls.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.appl.lt5.LT5_ClientSetupXMLEditor;

import javax.swing.JComponent;

public class LT5_ClientSetupXMLEditorType extends EditorType
{
    public LT5_ClientSetupXMLEditorType()
    {
        super();
    }

    public LT5_ClientSetupXMLEditorType(String name, String version)
    {
        super(name, version);
    }
    
    public JComponent createEditorComponent() 
    {
        LT5_ClientSetupXMLEditor    editor;
        
        editor = new LT5_ClientSetupXMLEditor();
        
        return editor.getMainComponent();
    }
}
