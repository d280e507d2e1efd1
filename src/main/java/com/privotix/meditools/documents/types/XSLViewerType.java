/*
 * Viewer type that renders a document through an XSL file. It stores the XSL file name and
 * supplies a read-only HTML pane as its component.
 */
package com.privotix.meditools.documents.types;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

/**
 * describes a viewer which renders the document itself via a xsl-File
 * <p/>
 */
public class XSLViewerType extends ViewerType {
    /**
     * Name of the XSL file used for rendering; it may stay null when the no-argument constructor
     * is used.
     */
    protected String xslFilename_;

    public XSLViewerType() {
        super();
    }


    public XSLViewerType(String name, String version, String xslFilename) {
        super(name, version);
        setXslFilename(xslFilename);
    }


    public void setXslFilename(String filename) {
        xslFilename_ = filename;
    }


    public String getXslFilename() {
        return xslFilename_;
    }

    /**
     * Returns an empty, non-editable HTML pane; the rendered content must be set on it afterwards.
     */
    public JComponent createEditorComponent() {
        JEditorPane p = new JEditorPane();
        p.setContentType("text/html");
        p.setEditable(false);
        return p;
    }
}
