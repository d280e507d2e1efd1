package com.privotix.meditools.comm;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.XSLViewer;

/**
 * Extends XSLViewer to be compatible with SerialXMLDocuments
 */
public class SerialXSLViewer extends XSLViewer {
    /**
     * Accepts only SerialXMLDocument, so this viewer is bound to serial documents.
     */
    public SerialXSLViewer(PartOfModelHierarchy model, SerialXMLDocument doc) {
        super(model, doc);
    }
}
