/*
 * A SerialXMLDocument that hands all construction to its parent class and opens in an LTXSLViewer
 * bound to the given parent model.
 */
package com.privotix.meditools.comm;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.LTXSLViewer;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class LTXMLDocument extends SerialXMLDocument {
    public LTXMLDocument() {
        super();
    }
    
    public LTXMLDocument(
            byte[] binBuffer, DocumentDescriptor dd, PersonDescriptor pd, Class nodeClass) {
        super(binBuffer, dd, pd, nodeClass);
    }
    
    /**
     * Delegates to LTXSLViewer.getInstance, passing the parent model together with this document.
     */
    public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
        return LTXSLViewer.getInstance(parentModel, this);
    }
}
