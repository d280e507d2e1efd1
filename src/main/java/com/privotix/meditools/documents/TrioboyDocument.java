/*
 * Trioboy variant of the BUP XML document: names its XSL viewer and setup node class, reports true
 * from usesWdhMiddleParameter, and defines an eight-column result table. The table is built from
 * three methods: getTableHeader gives the captions and alignments, getColumnExtensions the widths,
 * and getLayoutObject the cells of each row, all in the same column order.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.TrioboyXSLViewer;
import com.privotix.meditools.comm.Trio10S_TrioboySetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

/**
 * Documenttype Trioboy
 */
public class TrioboyDocument extends BUPXMLDocument {

  public TrioboyDocument() {
    super();
  }

  public TrioboyDocument(byte[] pcDocument, DocumentDescriptor documentDescriptor, PersonDescriptor personDescriptor, Class setupNodeClass) {
    super(pcDocument, documentDescriptor, personDescriptor, setupNodeClass);
  }

  public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
    return TrioboyXSLViewer.getInstance(parentModel, this);
  }

  public Class getSetupNodeClass() {
    return Trio10S_TrioboySetup.class;
  }

  public boolean usesWdhMiddleParameter() {
    return true;
  }

  /**
   * Calls dependend on document
   * 
   */
  public Object[] getTableHeader() {
    // Eight caption and alignment pairs whose order must match the cells built in getLayoutObject
    // and the widths in getColumnExtensions.
    return new Object[] {

    new String[] { Messages.getString("TrioboyDocument.0000"), "right" },

    new String[] { Messages.getString("TrioboyDocument.0001"), "right" },

    new String[] { Messages.getString("TrioboyDocument.0002"), "right" }, new String[] { Messages.getString("TrioboyDocument.0003"), "center" },

    new String[] { Messages.getString("TrioboyDocument.0004"), "center" }, new String[] { Messages.getString("TrioboyDocument.0005"), "center" },

    new String[] { Messages.getString("TrioboyDocument.0006"), "center" }, new String[] { Messages.getString("TrioboyDocument.0007"), "center" }

    };
  }

  /*
   * @see com.privotix.meditools.documents.BUPXMLDocument#getColumnExtensions()
   */
  public double[] getColumnExtensions() {
    // Eight width fractions, one per column, adding up to 1.0.
    return new double[] { 0.1, 0.125, 0.125, 0.175, 0.175, 0.1, 0.1, 0.1 };
  }

  public Object[] getLayoutObject(int i, Result result) {
    // Row i starts with i as text, right aligned; for example i=3 gives "3". The other cells are
    // Result strings copied without parsing, with wdhMitte in the seventh column.
    return new Object[] {
        new String[] { Integer.toString(i), "right" }, new String[] { result.wertung, "right" },
        new String[] { result.seite, "right" }, new String[] { result.isi, "center" },
        new String[] { result.antwortzeit, "center" }, new String[] { result.wdhLinks, "center" },
        new String[] { result.wdhMitte, "center" }, new String[] { result.wdhRechts, "center" }

    };
  }

}
