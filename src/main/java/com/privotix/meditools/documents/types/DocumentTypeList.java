/*
 * Indexes document types three ways: by MIME type, by editor type name and by meta ID. Each add or
 * remove updates all three maps together. The meta ID index keeps only the highest-versioned type
 * per meta ID, while the other two keep the last one added. The bean-style getters and setters
 * expose the maps so XMLEncoder and XMLDecoder can save and restore the whole list.
 */
package com.privotix.meditools.documents.types;

import java.util.Hashtable;

/**
 * Ableitbare Klasse DocumentTypeList.
 */
public class DocumentTypeList {
  
  protected Hashtable<String,DocumentType> listByMimeType_  = new Hashtable<String,DocumentType> ();
  protected Hashtable<String,DocumentType> listByEdTypeName_ = new Hashtable<String,DocumentType> ();
  protected Hashtable<String,DocumentType> listByMetaID_ = new Hashtable<String,DocumentType> ();

  /** Creates a new, empty type list */
  public DocumentTypeList () {
  }
  
  public void add(DocumentType tp)
  {
    // Types without an editor are rejected with a message, because the editor name is one of the
    // keys.
    if (tp.getEditorType() == null) {
      System.err.println("DocumentTypeList.add(): Error: Editor type == null"); //$NON-NLS-1$
      return;
    }
    listByMimeType_.put(tp.getMimeType(), tp);
    listByEdTypeName_.put(tp.getEditorType().getName(), tp);
    DocumentType mtp = listByMetaID_.get(tp.getMetaID());
    // Equal versions count as newer, so re-adding the same version replaces the stored one; adding
    // 1.0 after 2.0 leaves 2.0 in this map.
    if (mtp == null || tp.getVersionFloat() >= mtp.getVersionFloat())
      listByMetaID_.put (tp.getMetaID(), tp);
  }
  public void remove(DocumentType tp)
  {
    if (tp.getEditorType() == null) {
      System.err.println("DocumentTypeList.remove(): Error: Editor type == null"); //$NON-NLS-1$
      return;
    }
    listByMimeType_.remove(tp.getMimeType());
    listByEdTypeName_.remove(tp.getEditorType().getName());
    // The meta ID entry is removed only if it is this type, so removing an older version keeps the
    // newer one indexed.
    if (tp.equals(listByMetaID_.get(tp.getMetaID())))
      listByMetaID_.remove(tp.getMetaID());
  }
  public DocumentType getByMimeType(String mimeType)
  {
    return listByMimeType_.get(mimeType);
  }
  public DocumentType getByMetaID(String metaID)
  {
    return listByMetaID_.get (metaID);
  }
  public void setListByMimeType(Hashtable<String,DocumentType> list)
  {
    listByMimeType_ = list;
  }
  public Hashtable<String,DocumentType> getListByMimeType()
  {
    return listByMimeType_;
  }
  public void setListByMetaID(Hashtable<String,DocumentType> list)
  {
    listByMetaID_ = list;
  }
  public Hashtable<String,DocumentType> getListByMetaID()
  {
    return listByMetaID_;
  }
  public void setListByEdTypeName(Hashtable<String,DocumentType> list) 
  {
    listByEdTypeName_ = list;
  }
  public Hashtable<String,DocumentType> getListByEdTypeName()
  {
    return listByEdTypeName_;
  }
  /**
   * Built from the MIME type map, so two types sharing a MIME type appear once, as the last one
   * added.
   */
  public Object[] toArray() {
    return listByMimeType_.values().toArray();
  }
  
}
