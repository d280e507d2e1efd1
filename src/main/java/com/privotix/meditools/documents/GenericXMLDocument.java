/*
 * Stores a document's content as raw bytes in buffer_ and opens it in the generic XSL viewer.
 * Every byte accessor here reads or replaces that one array.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.XSLViewer;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public abstract class GenericXMLDocument extends Document {
  /**
   * Xml representation of document.
   */
  protected byte[] buffer_;

  public GenericXMLDocument() {
    super();
  }

  public GenericXMLDocument(DocumentDescriptor dd, PersonDescriptor pd) {
    super(dd, pd);
  }

  public GenericXMLDocument(byte[] buffer, DocumentDescriptor dd,
                            PersonDescriptor pd) {
    super(dd, pd);
    // Calls setBytes rather than assigning buffer_, so a subclass override also handles the
    // initial buffer.
    setBytes(buffer);
  }

  public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
    return XSLViewer.getInstance(parentModel, this);
  }

  public byte[] getBytes() {
    return buffer_;
  }

  public void setBytes(byte[] bytes) {
    // Keeps the caller's array itself, so later changes to it show through getBytes.
    buffer_ = bytes;
  }

  public void setDocumentBytes(byte[] b) {
    setBytes(b);
  }
}
