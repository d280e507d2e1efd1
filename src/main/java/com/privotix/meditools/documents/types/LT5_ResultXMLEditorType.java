/*
 * Editor type for LT5 results; createEditorComponent returns null rather than a component, so
 * callers must cope with having no editor.
 */
package com.privotix.meditools.documents.types;

import javax.swing.JComponent;

public class LT5_ResultXMLEditorType extends EditorType
{
    public LT5_ResultXMLEditorType()
    {
        super();
    }

    public LT5_ResultXMLEditorType(String name, String version, String classname)
    {
        super(name, version);
    }

    
    public JComponent createEditorComponent()
    {
        return null;
    }
}
