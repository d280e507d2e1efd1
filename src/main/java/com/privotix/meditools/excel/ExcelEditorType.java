/*
 * Excel editor type whose editor component is a new, empty JPanel on each call and which always
 * reports that explicit printing is possible.
 */
package com.privotix.meditools.excel;

import com.privotix.meditools.documents.types.EditorType;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ExcelEditorType extends EditorType {
    public ExcelEditorType() {
    }

    public ExcelEditorType(String name, String version) {
	super(name, version);
    }

    public JComponent createEditorComponent() {
	return new JPanel();
    }

    public boolean canExplicitlyPrint() {
	return true;
    }
}
