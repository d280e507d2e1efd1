/*
 * Text document whose bytes are parsed into a WwttResult when it is built and again on each
 * setBytes. After each parse the descriptor's type and creation date are refreshed, the date taken
 * from the result's start date. updateDocTypeSpecificPersonData writes the current person into the
 * result and the stored bytes.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.wwtt.WwttResult;
import com.privotix.meditools.appl.wwtt.WwttResultDocumentEditorModel;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.sql.Timestamp;

public class WwttResultDocument extends TextDocument {

  /**
   * Parsed form of the bytes, kept in step with them by the constructor and setBytes.
   */
  WwttResult _result;

  public WwttResultDocument(byte[] pcDocument, DocumentDescriptor documentDescriptor, PersonDescriptor personDescriptor) {
    super(pcDocument, documentDescriptor, personDescriptor);
    _result = new WwttResult();
    // The descriptor is dereferenced right after parsing, so it must not be null, and the parsed
    // result must have a start date.
    _result.read(pcDocument);
    documentDescriptor.setDocumenttype(getTypeName());
    // The creation date is replaced by the result's start date in milliseconds.
    documentDescriptor.setCreationdate(new Timestamp(_result.getStartDate().getTimeInMillis()));
  }

  public void setBytes(byte[] bytes) {
    super.setBytes(bytes);
    // The bytes are parsed again after storing, so _result matches them.
    _result.read(bytes);
    getDescriptor().setDocumenttype(getTypeName());
    getDescriptor().setCreationdate(new Timestamp(_result.getStartDate().getTimeInMillis()));
  }

  public String getTypeName() {
    return Messages.getString("WwttResultDocument.0001");
  }

  public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
    return WwttResultDocumentEditorModel.getInstance(parentModel, this);
  }

  /**
   * @see Document#getPageFormatProperty()
   */
  public String getPageFormatProperty() {
    return "WwttResultDocument";
  }

  /**
   * @see Document#getExportDescription()
   */
  protected String getExportDescription() {
    return Messages.getString("WwttResultDocument.0002");
  }

  /**
   * @see Document#getExportExtension()
   */
  protected String getExportExtension() {
    return "wtt";
  }

  public WwttResult getResult() {
    return _result;
  }

  /**
   * Write Data of the actual person to the wwtt result document
   */
  public void updateDocTypeSpecificPersonData() {
    _result.setPerson(getPersonDescriptor());
    byte[] bytes = getDocumentBytes();
    bytes = _result.insertPersonIntoBytes(bytes);
    // Calling super.setBytes stores the bytes without parsing them again or changing the
    // descriptor, since _result already holds the person.
    super.setBytes(bytes);
  }
}
