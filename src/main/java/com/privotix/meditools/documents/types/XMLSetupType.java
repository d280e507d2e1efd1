/*
 * Setup type for XML documents that builds XMLSetup instances with a configurable node class.
 * Setups can come from XML bytes or streams, or be converted from a binary stream through
 * XMLSetup.createSetupFromBinary. Each path without a supplied descriptor builds one from the
 * type's name, MIME type, metaid and current user. The patient id is added only when a patient is
 * given.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLSetup;
import com.privotix.meditools.security.MTAuthenticator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Type for XML based setup documents.
 * Can also create a setup from binary input.
 * <p/>
 */
public class XMLSetupType extends XMLDocumentType {
    /**
     * Passed to every XMLSetup this type creates; it stays null unless set by the full constructor
     * or setNodeClass.
     */
    private Class nodeClass_ = null;

    public XMLSetupType() {
        super();
    }

    public XMLSetupType(String name, String version, String mime, String metaid,
                        String schema, EditorType editor, Class nc, boolean emptyCreate,
                        boolean master) {

        super(name, version, mime, metaid, schema, editor, emptyCreate, master);
        nodeClass_ = nc;
    }


    /**
     * Conversion errors from the binary input surface as DeviceException to the caller.
     */
    public Document createDocumentFromBinary(InputStream binary, DocumentDescriptor descr,
                                             PersonDescriptor pat) throws DeviceException {
        return XMLSetup.createSetupFromBinary(binary, descr, pat, nodeClass_);
    }


    /**
     * Accepts a null patient, which leaves the descriptor without a patient id.
     */
    public Document createDocumentFromBinary(InputStream binary, PersonDescriptor pat)
            throws DeviceException {
        DocumentDescriptor descr = new DocumentDescriptor();

        if (pat != null) {
            descr.setPatientid(pat.getId());
        }

        descr.setDocumenttype(getName());
        descr.setMimetype(getMimeType());
        descr.setMetaid(getMetaID());
        descr.setAuthorid(MTAuthenticator.getCurrentUser());

        return createDocumentFromBinary(binary, descr, pat);
    }


    public Class getNodeClass() {
        return nodeClass_;
    }


    public void setNodeClass(Class nodeClass) {
        nodeClass_ = nodeClass;
    }

    /**
     * These overrides replace XMLDocument with XMLSetup, so the inherited createNewDocument also
     * yields an XMLSetup built from the template.
     */
    public Document createDocument(byte[] bytes, DocumentDescriptor descr, PersonDescriptor pat) {
        return new XMLSetup(bytes, descr, pat, nodeClass_);
    }


    public Document createDocument(ByteArrayInputStream bis, DocumentDescriptor descr,
                                   PersonDescriptor pat) {
        return new XMLSetup(bis, descr, pat, nodeClass_);
    }

    /**
     * Builds its own descriptor like createDocumentFromBinary, so a null patient is tolerated here
     * too.
     */
    public Document createDocument(ByteArrayInputStream bis, PersonDescriptor pat) {
        DocumentDescriptor descr = new DocumentDescriptor();

        if (pat != null)
            descr.setPatientid(pat.getId());

        descr.setDocumenttype(getName());
        descr.setMimetype(getMimeType());
        descr.setMetaid(getMetaID());
        descr.setAuthorid(MTAuthenticator.getCurrentUser());

        return new XMLSetup(bis, descr, pat, nodeClass_);
    }

}
