/*
 * Pairs a document type with a list of entry names inside a zip archive, and copies each of those
 * entries into the database's type-entry store under the same name. setFiles must be called before
 * storeFiles.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.Database;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DoctypeContents {
  
  DocumentType dt_ = null;
  String[] files_  = null;
  
  public DoctypeContents() { }
  
  public void setDocumentType(DocumentType t) { dt_ = t; }
  public DocumentType getDocumentType() { return dt_; }
  
  public void setFiles(String[] f) { files_ = f; }
  public String[] getFiles() { return files_; }
  
  /**
   * Copies the entries in the order of files_, so a later duplicate name overwrites an earlier one
   * in the database.
   */
  public void storeFiles (ZipFile zip) throws IOException {
    for (int i = 0; i < files_.length; i++) {
      storeZipEntry (zip, files_[i]);
    }
  }
  
  protected void storeZipEntry (ZipFile zip, String name)
    throws IOException
  {
    ZipEntry entry = zip.getEntry(name);
    BufferedInputStream is = 
      new BufferedInputStream (zip.getInputStream(entry));
    ByteArrayOutputStream bos = new ByteArrayOutputStream ();
    int b = 0;
    try {
      // Reads one byte at a time through the buffered stream, stopping at the -1 end marker, which
      // is never written to the buffer.
      while (b != -1) {
        b = is.read();
        if (b != -1) bos.write(b);
      }
    } finally {
      is.close();
    }
    // Any existing entry with this name is deleted first, so the database ends up with exactly the
    // archive's bytes.
    if (Database.existsTypeEntry(name))
      Database.removeTypeEntry(name);
    Database.createTypeEntry (name, bos.toByteArray());
  }

}
