/*
 * Editor type for LT5 trainer setup documents: every createEditorComponent call creates a fresh
 * LT5_TrainerSetupXMLEditor and hands back its main component, so editors are never reused between
 * calls.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.appl.lt5.LT5_TrainerSetupXMLEditor;

import javax.swing.JComponent;

public class LT5_TrainerSetupXMLEditorType extends EditorType
{
    public LT5_TrainerSetupXMLEditorType()
    {
        super();
    }

    public LT5_TrainerSetupXMLEditorType(String name, String version)
    {
        super(name, version);
    }
    
    public JComponent createEditorComponent() 
    {
        LT5_TrainerSetupXMLEditor   editor;
        
        editor = new LT5_TrainerSetupXMLEditor();
        
        return editor.getMainComponent();
    }
}
