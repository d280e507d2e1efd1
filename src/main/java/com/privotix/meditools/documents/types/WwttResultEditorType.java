package com.privotix.meditools.documents.types;

import javax.swing.JComponent;

/**
 * Editor type for WWTT result documents; provides no editor component.
 * <p/>
 */
public class WwttResultEditorType extends EditorType {


    public WwttResultEditorType() {
        super();
    }


    /**
     * The classname argument is accepted but ignored.
     */
    public WwttResultEditorType(String name, String version, String classname) {
        super(name, version);
    }


    /**
     * Always null, so callers must cope with having no editor component.
     */
    public JComponent createEditorComponent() {
        return null;
    }
}
