/*
 * Document type for the graphic BUP report XML documents. It builds such documents from stored
 * bytes, or from a database-stored template whose header attributes are filled from the patient
 * and this type. Printing and preview are always reported as available, and it is never a master
 * file.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GraphicBUPReportXMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.utilities.Util;

import java.io.ByteArrayInputStream;

public class GraphicBUPReportXMLDocumentType extends DocumentType {

  public static final String METAID = "GBupR";
  public static final String MIMETYPE = "text/xml/gbupr_1.0";
  
  public GraphicBUPReportXMLDocumentType () {
    super();
  }
  public GraphicBUPReportXMLDocumentType (String name, String version, String mimeType, 
    String metaID, String templateFilename,
      EditorType editorType, boolean canEmptyCreate, boolean canReport) {
    super (name, version, mimeType, metaID, templateFilename, editorType,
        canEmptyCreate, canReport);
  }
  @Override
  public Document createDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd)
  {
    return new GraphicBUPReportXMLDocument(bytes, dd, pd);
  }
  /**
   * The stream overload is what createNewDocument uses to parse the template bytes.
   */
  public Document createDocument(ByteArrayInputStream in, DocumentDescriptor dd, PersonDescriptor pd)
  {
    return new GraphicBUPReportXMLDocument(in, dd, pd);
  }
  /**
   * Fills a fresh descriptor with the patient ID, this type's name, MIME type and meta ID, and the
   * current user as author, then hands off to the three-argument overload.
   */
  public Document createDocument (byte[] bytes, PersonDescriptor pd)
  {
    DocumentDescriptor dd = new DocumentDescriptor();
    dd.setPatientid(pd.getId());
    dd.setDocumenttype(getName());
    dd.setMimetype(getMimeType());
    dd.setMetaid(getMetaID());
    dd.setAuthorid(MTAuthenticator.getCurrentUser());
    return createDocument(bytes, dd, pd); 
  }
  /**
   * Overrides the editor-based and reflective checks, so these documents are always printable.
   */
  @Override
	public boolean canPrint() {
    return true;
  }
  @Override
	public boolean canPrintPreview() {
    return true;
  }
  @Override
	public Document createNewDocument (PersonDescriptor pd) {
    GraphicBUPReportXMLDocument doc = null;
    DocumentDescriptor descr = new DocumentDescriptor();
    descr.setPatientid(pd.getId());
    descr.setDocumenttype(getName());
    descr.setMimetype(getMimeType());
    descr.setMetaid(getMetaID());
    descr.setAuthorid(MTAuthenticator.getCurrentUser());
    try {
  		// The template is looked up by file name in the database type entries; a missing or
  		// unparsable template ends in the catch block below.
  		ByteArrayInputStream bis = new ByteArrayInputStream(Database.typeEntry (getTemplateFile()));
  		doc = (GraphicBUPReportXMLDocument)createDocument (bis, descr, pd);
  		// The document ID and creation date are copied from the fresh descriptor, so the header
  		// matches the descriptor returned with the document.
  		doc.setAttribute ("Header@documentid", descr.getDocumentid());
  		doc.setAttribute ("Header@creationdate", 
  		    Util.dateTimeFormat.format(descr.getCreationdate()));
  		doc.setAttribute ("Header@patientid", pd.getId());
  		doc.setAttribute ("Header@documenttype", getName());
  		doc.setAttribute ("Header@mimetype", getMimeType());
  		doc.setAttribute ("Header@metaid", getMetaID());
  		doc.setAttribute ("Header@surname", pd.getLastName());
  		doc.setAttribute ("Header@christianname", pd.getFirstName());
  		doc.setAttribute ("Header@birthdate", 
  		    Util.dateFormat.format(pd.getBirthdate()));
  		// The sex attribute is written only when the person has one, so a template default is kept
  		// otherwise.
  		if (pd.hasSex())
  		  doc.setAttribute ("Header@sex", pd.getXmlSexString());
  		doc.setAttribute ("Header@authorid", descr.getAuthorid());
  		doc.setCreationMode (Document.NEW);
    } catch (Exception ex) {
  		ex.printStackTrace();
  		System.err.println ("GraphicBUPReportXMLDocumentType.createNewDocument(): Fehler beim Parsen des Templates.");
  		// Callers get null on any failure, never a partly filled document.
  		doc = null;
    }
    return doc;
  }
  @Override
	public boolean isMasterFile() {
    return false;
  }
}
