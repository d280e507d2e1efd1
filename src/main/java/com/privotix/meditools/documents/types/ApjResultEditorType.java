package com.privotix.meditools.documents.types;

import javax.swing.JComponent;

/**
 * Editor type for APJ result documents; it provides no editor component.
 */
public class ApjResultEditorType extends EditorType {

    /**
     * Default constructor
     */
    public ApjResultEditorType() {
    }

    /**
     * Constructor with arguments
     * @param	name
     * @param	version
     * @param	classname
     */
    public ApjResultEditorType(String name, String version, String classname) {
        super(name, version);
    }

    /** returns no editor component */
    public JComponent createEditorComponent() {
        // Null is the answer on purpose: this type has no editor component, so callers must allow
        // for null.
        return null;
    }
}
