package com.privotix.meditools.documents.types;

import com.privotix.meditools.documents.Document;
import com.privotix.meditools.ext.XMLEditorExtension;

import javax.swing.JComponent;
import java.lang.reflect.Method;

/**
 * Editor type that instantiates an XML editor extension from the package
 * com.privotix.meditools.dyncl by its class name and uses its main
 * component as the editor.
 * <p/>
 */
public class XMLBuiltInEditorType extends EditorType {
    protected String classname_;

    public XMLBuiltInEditorType() {
        super();
    }


    public XMLBuiltInEditorType(String name, String version, String classname) {
        super(name, version);
        setClassname(classname);
    }


    public void setClassname(String classname) {
        classname_ = classname;
    }


    public String getClassname() {
        return classname_;
    }


    /**
     * Loads the class named by classname_ from the com.privotix.meditools.dyncl package, which
     * needs a public no-argument constructor. Returns null if loading fails or the instance is not
     * an XMLEditorExtension. Errors are only printed.
     */
    public JComponent createEditorComponent() {
        JComponent cp = null;

        try {
            Object editor = Class.forName(
                    "com.privotix.meditools.dyncl." +
                            classname_).newInstance();

            /* XMLEditor's main component is retrieved and returned */

            if (editor instanceof XMLEditorExtension) {
                XMLEditorExtension extr = (XMLEditorExtension) editor;
                cp = extr.getMainComponent();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return cp;
    }


    /**
     * Same as the overload above, then hands doc to the editor. getMainComponent is taken before
     * setDocument runs, so the component is returned even if that call fails.
     */
    public JComponent createEditorComponent(Document doc) {
        JComponent cp = null;

        String clsname = "com.privotix.meditools.dyncl." + classname_;

        try {
            Object editor = Class.forName(clsname).newInstance();

            if (editor instanceof XMLEditorExtension) {
                XMLEditorExtension extr = (XMLEditorExtension) editor;
                cp = extr.getMainComponent();

                // Hier wird die Methode setDocument des spezifischen
                // Editors aufgerufen
                try {
                    Method mthd = null;
                    // setDocument(Document) is looked up by reflection, not through
                    // XMLEditorExtension. If it is missing, the editor is left without a document.
                    mthd = Class.forName(clsname).getMethod("setDocument",
                            new Class[]{com.privotix.meditools.documents.Document.class});
                    mthd.invoke(editor, new Object[]{doc});
                } catch (NoSuchMethodException nme) {
                    nme.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return cp;
    }

}
