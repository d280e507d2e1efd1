/*
 * Describes one kind of document: its name, version, MIME type, meta ID, template file and the
 * editor that opens it. Static members keep one shared DocumentTypeList. initialize loads it from
 * the database entry "#typelist#" as XML written by XMLEncoder, and writeDefaultTypeList saves it
 * back. The static queries filter and sort that list for reporting. Subclasses create the concrete
 * documents. Printing support combines the editor's own flags with a reflective check on a class
 * whose name is built from the editor's class name.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.sort.ExchangeSorter;
import com.privotix.utilities.sort.Sorter;

import java.awt.print.PageFormat;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Ableitbare Klasse DocumentType.
 */

public abstract class DocumentType implements Comparable<Object> {
  
  /**
   * Shared by all types and replaced entirely by setTypeList or a successful decodeTypeList, so
   * references obtained earlier may point to a stale list.
   */
  protected static DocumentTypeList typeList_ = new DocumentTypeList ();
  protected String name_, version_, mimeType_, metaID_, templateFile_;
  protected DocManipulatorType editorType_;
  protected boolean canEmptyCreate_ = true;
  protected boolean canReport_ = false;

  public DocumentType ()
  { 
  }
  public DocumentType (String name, String version, String mimeType, String metaID,
      String templateFile, DocManipulatorType editorType,
      boolean canEmptyCreate, boolean canReport)
  {
    setName (name);
    setVersion (version);
    setMimeType (mimeType);
    setMetaID (metaID);
    setTemplateFile (templateFile);
    setEditorType(editorType);
    setCanEmptyCreate (canEmptyCreate);
    setCanReport (canReport);
  }
  
  /**
   * Matches the single incProgressStep call in initialize, so callers can size a progress bar
   * before starting.
   */
  public static int initSteps() {
    return 1;
  }
  /**
   * progress may be null, and then loading happens without any progress updates.
   */
  public static void initialize (ProgressModel progress) throws DatabaseException {
    if (progress != null)
      progress.setProgressLabel (Messages.getString("DocumentType.0000")); //$NON-NLS-1$
    readDefaultTypeList();
    if (progress != null)
      progress.incProgressStep();
  }
  public static DocumentTypeList getTypeList() {
    return typeList_;
  }
  protected static Sorter sorter_ = new ExchangeSorter ();
  /**
   * Keeps only the types whose canReport flag is set, in any version, and sorts them with the
   * shared sorter.
   */
  public static Object[] createReportingDocumentTypes() {
    ArrayList<Object> list = new ArrayList<Object> ();
    Object[] listAll = getTypeList().toArray();
    for (int i = 0; i < listAll.length; i++)
      if (((DocumentType)listAll[i]).getCanReport())
        list.add(listAll[i]);
    listAll = list.toArray();
    sorter_.sort (listAll);
    return listAll;
  }
  public static Object[] createNewestReportingDocumentTypes () {
    // orders templates by creation with respect to metaID 
    // and then returns sorted list of the newest ones
    Object[] list = DocumentType.createReportingDocumentTypes ();
    // Keyed by meta ID. An entry is replaced only when a later type has a strictly higher float
    // version, so with versions "1.0" and "1.2" the 1.2 type stays, and on equal versions the
    // first one met stays.
    Hashtable<String,DocumentType> metaTable = new Hashtable<String,DocumentType>();
    for (int i = 0; i < list.length; i++) { 
      DocumentType currentType = (DocumentType)list[i];
      if (metaTable.containsKey(currentType.getMetaID())) {
        DocumentType storedType = metaTable.get(currentType.getMetaID());
        if (storedType.getVersionFloat() < currentType.getVersionFloat())
            metaTable.put (currentType.getMetaID(), currentType);
      } else {
        metaTable.put (currentType.getMetaID(), currentType);
      }
    }
    DocumentType[] result = metaTable.values().toArray(new DocumentType[0]);
    // Arrays.sort uses compareTo, so the result is ordered by the toString text of name and
    // version.
    Arrays.sort (result);
    return result;
  }
  public static void setTypeList(DocumentTypeList list)
  {
    typeList_ = list;
  }
  public static void addDocumentType(DocumentType tp)
  {
    typeList_.add(tp);
  }
  public static void encodeTypeList(OutputStream os)
  {
    XMLEncoder enc = new XMLEncoder(os);
    enc.writeObject(typeList_);
    enc.close();
  }
  public static void decodeTypeList(InputStream is)
  {
    XMLDecoder d = new XMLDecoder (is);
    Object result = null;
    try {
      // Any decoding failure is printed and replaced by an empty list, so the shared list becomes
      // empty instead of keeping its old contents.
      result = d.readObject();
    } catch (Exception e) {
      e.printStackTrace();
      System.err.println("Leere Typliste wird erzeugt und fortgesetzt."); //$NON-NLS-1$
      result = new DocumentTypeList();
    }
    d.close();
    // A readable object that is not a DocumentTypeList leaves the current shared list unchanged.
    if (result instanceof DocumentTypeList)
      typeList_ = (DocumentTypeList)result;
    else
      System.err.println("DocumentType: Error: typeList could not be read from "+is); //$NON-NLS-1$
  }
  public static void writeDefaultTypeList() {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      encodeTypeList(bos);
      // Deletes then recreates the entry so the stored bytes are fully replaced; any exception is
      // printed and not passed on.
      Database.removeTypeEntry("#typelist#");
      Database.createTypeEntry("#typelist#", bos.toByteArray());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public static void readDefaultTypeList()
    throws DatabaseException
  {
    byte[] bytes = Database.typeEntry ("#typelist#"); //$NON-NLS-1$
    // A missing or empty entry leaves the current shared list as it is, for example the empty list
    // from static initialisation.
    if (bytes == null || bytes.length == 0) return;
    ByteArrayInputStream bis = new ByteArrayInputStream (bytes);
    decodeTypeList (bis);
  }
  public static DocumentType getByMimeType(String mimeType)
  {
    return typeList_.getByMimeType(mimeType);
  }
  public static DocumentType getByMetaID(String metaID)
  {
    return typeList_.getByMetaID(metaID);
  }
  public void setName(String name)
  {
    name_ = name;
  }
  public String getName()
  {
    return name_;
  }
  public void setVersion(String version)
  {
    version_ = version;
  }
  public String getVersion()
  {
    return version_;
  }
  /**
   * Any unparsable or null version yields 0, so it ranks below every parsable version. "1.10"
   * parses to 1.1 and so ranks below "1.2".
   */
  public float getVersionFloat() {
    // parses version string like "1.0" and returns "1.0f"
    float result = 0;
    try { result = Float.parseFloat(version_); }
    catch (Exception ex) { }
    return result;
  }
  public void setMimeType(String mimeType)
  {
    mimeType_ = mimeType;
  }
  public String getMimeType()
  {
    return mimeType_;
  }
  public void setMetaID(String metaID)
  {
    metaID_ = metaID;
  }
  public String getMetaID()
  {
    return metaID_;
  }
  public void setTemplateFile (String templateFile) {
    templateFile_ = templateFile;
  }
  public String getTemplateFile() {
    return templateFile_;
  }
  public void setEditorType(DocManipulatorType editorType)
  {
    editorType_ = editorType;
  }
  public DocManipulatorType getEditorType ()
  {
    return editorType_;
  }
  public boolean getCanEmptyCreate() {
    return canEmptyCreate_;
  }
  public void setCanEmptyCreate (boolean b) {
    canEmptyCreate_ = b;
  }
  public boolean getCanReport () {
    return canReport_;
  }
  public void setCanReport (boolean b) {
    canReport_ = b;
  }
  /**
   * The checks short-circuit: the reflective hasPrintingMethod runs only when the editor is
   * neither an XSLViewerType nor explicitly printable.
   */
  public boolean canPrint () {
    boolean canPrint = false;
    DocManipulatorType et = getEditorType();
    canPrint = canPrint || (et instanceof XSLViewerType);
    canPrint = canPrint || et.canExplicitlyPrint();
    canPrint = canPrint || hasPrintingMethod();
    return canPrint;
  }
  public boolean canPrintPreview() {
    // same as canPrint()
    boolean canPrintPreview = false;
    DocManipulatorType et = getEditorType();
    canPrintPreview = canPrintPreview || (getEditorType() instanceof XSLViewerType);
    canPrintPreview = canPrintPreview || et.canExplicitlyPrint();
    canPrintPreview = canPrintPreview || hasPrintingMethod();
    return canPrintPreview;
  }
  public abstract Document createNewDocument (PersonDescriptor pd);
  public abstract Document createDocument (byte[] bytes, DocumentDescriptor dd,
      PersonDescriptor pd);
  public abstract boolean isMasterFile();
  public JComponent createEditorComponent (Document document) {
    if (editorType_ != null)
      return editorType_.createEditorComponent(document);
    else {
      System.err.println ("DocumentType.createEditor: Error: No editor associated.");
      return null;
    }
  }
  public JComponent createEditorComponent () {
    if (editorType_ != null)
      return editorType_.createEditorComponent();
    else {
      System.err.println ("DocumentType.createEditor: Error: No editor associated.");
      return null;
    }
  }
  @Override
	public String toString()
  {
    // The middle word comes from the message bundle, so the text, and with it compareTo ordering,
    // depends on the active locale.
    return name_+" "+Messages.getString("DocumentType.0001")+" "+version_;  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }
  @Override
	public int compareTo (Object o) {
    // Compares display strings character by character, so version "10" sorts before "9" for the
    // same name.
    return this.toString().compareTo(o.toString());
  }
  @Override
	public boolean equals(Object dt) {
    if (dt == null) {
      return false;
    }
    // Exact class match is required, so instances of two different subclasses are never equal even
    // with identical fields.
    if (dt.getClass() != this.getClass()) {
      return false;
    }
    if (!(dt instanceof DocumentType)) {
      return false;
    }
    DocumentType docType = (DocumentType)dt;
    // Only name, version, MIME type and meta ID take part; the template, editor and flags are
    // ignored.
    if (getName().equals(docType.getName()) &&
        getVersion().equals(docType.getVersion()) &&
        getMimeType().equals(docType.getMimeType()) &&
        getMetaID().equals(docType.getMetaID())
    ) {
      return true;
    } else
      return false;
  }
  // printing support
  protected synchronized boolean hasPrintingMethod() {
    // tries to extract printing method by introspection
    EditorType t = (EditorType)getEditorType();
    // Only built-in XML editors name a class; every other editor kind reports no printing method.
    if (t instanceof XMLBuiltInEditorType) {
      // The loaded class is the package prefix plus the editor's class name, for example prefix +
      // "Foo" gives com.privotix.meditools.dyncl.Foo.
      String clsname = aPackage+((XMLBuiltInEditorType)t).getClassname(); 
      try {
        Class<?> c = Class.forName(clsname);
        if (c == null)
          return false;
        try {
          // getMethod finds only public methods, including inherited ones, with exactly the
          // parameter list Document, PageFormat, int, boolean.
          c.getMethod("getBook", Document.class, PageFormat.class, int.class, 
            boolean.class);
        } catch (NoSuchMethodException nsme) {
          return false;
        }
        return true;
      } catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }
    } else return false;
  }
  /**
   * Uses the same class lookup as hasPrintingMethod but looks for a public setDocument taking a
   * Document.
   */
  public synchronized boolean isDocumentUsedInEditor() {
    // returns true if dynamic method setDocument(...) found that requires a Document argument.
    EditorType t = (EditorType)getEditorType();
    if (t instanceof XMLBuiltInEditorType) {
      String clsname = aPackage+((XMLBuiltInEditorType)t).getClassname(); 
      try {
        Class<?> c = Class.forName(clsname);
        if (c == null)
          return false;
        try {
          c.getMethod("setDocument", Document.class);
        } catch (NoSuchMethodException nsme) {
          return false;
        }
        return true;
      } catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }
    } else return false;
  }
  private static final String aPackage = "com.privotix.meditools.dyncl."; //$NON-NLS-1$
}
