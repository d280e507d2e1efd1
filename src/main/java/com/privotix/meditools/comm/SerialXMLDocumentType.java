package com.privotix.meditools.comm;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.ViewerType;

/**
 * Type for SerialXMLDocument
 * 
 */
public class SerialXMLDocumentType extends DocumentType {

    /**
     * Passed to every document this type creates; it drives parsing for both binary and XML input.
     */
    protected Class<?> nodeClass_;

    /**
     * Default constructor
     */
    public SerialXMLDocumentType() {
        super();
    }

    /**
     * Creates a SerialXMLDocumentType with the given properties
     * 
     * @param name
     *            for the type
     * @param version
     *            of this type
     */
    public SerialXMLDocumentType(String name, String version,
            String mimeType, String metaID, String templateFilename,
            ViewerType viewerType, boolean canEmptyCreate, boolean canReport,
            Class nodeClass) {
        super(name, version, mimeType, metaID, templateFilename, viewerType,
                canEmptyCreate, canReport);
        nodeClass_ = nodeClass;
    }

    @Override
    public boolean isMasterFile() {
      return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Document createDocument(byte[] bytes, DocumentDescriptor dd,
            PersonDescriptor pd) {
        return new SerialXMLDocument(bytes, dd, pd, nodeClass_);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Document createNewDocument(PersonDescriptor pd) {
        // This type cannot create empty documents; callers get null.
        return null;
    }

    /**
     * get mapped node class
     * 
     * @return node class
     */
    public Class getNodeClass() {
        return nodeClass_;
    }

    /**
     * set node class
     * 
     * @param nc
     *            node class
     */
    public void setNodeClass(Class nc) {
        nodeClass_ = nc;
    }

}
