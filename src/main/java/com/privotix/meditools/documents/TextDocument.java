/*
 * Keeps a document as a raw byte array and derives printing support from it. getHash returns a
 * SHA1 digest of the bytes. initBook asks getPreviewable to place the bytes as text in the editor
 * component, sized to the page format, and fills a Book with one page entry per page. Subclasses
 * supply the editor and the page format property.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.print.JTextVista;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.JTextPane;

public abstract class TextDocument extends Document {

  /**
   * Contains the document bytes 
   */
  protected byte[] document_;

  public TextDocument(byte[] pcDocument, DocumentDescriptor documentDescriptor, PersonDescriptor personDescriptor) {
    super(documentDescriptor, personDescriptor);
    // The array is stored by reference, so later changes the caller makes to it are visible here.
    document_ = pcDocument;
  }

  public byte[] getBytes() {
    return document_;
  }

  public void setBytes(byte[] bytes) {
    document_ = bytes;
  }

  abstract public DocumentEditor getEditor(PartOfModelHierarchy parentModel);

  public byte[] getHash() {
    MessageDigest md;
    try {
      // The hash covers whatever getBytes returns; null is returned if the SHA1 algorithm is
      // unavailable.
      md = MessageDigest.getInstance("SHA1");
      md.update(getBytes());
      return md.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * @see Document#getPageFormatProperty()
   */
  abstract public String getPageFormatProperty();

  /**
   * Initialisizes the book property dependend on document type.
   * 
   */
  protected void initBook() {

    Previewable pc = getPreviewable();

    // book_ is replaced before the null check, so a failed preview leaves an empty book rather
    // than an older one.
    book_ = new Book();

    if (pc == null) {
      return;
    }

    // Each page is appended with its own printable and page format from the previewable.
    for (int i = 0; i < pc.getNumberOfPages(); i++) {
      book_.append(pc.getPrintable(i), pc.getPageFormat(i));
    }
  }

  public boolean isFontSizeEditable() {
    return false;
  }

  public boolean isPageFormatEditable() {
    return true;
  }

  /**
   * Lays out the document text in the editor component for printing; null on failure.
   */
  protected Previewable getPreviewable() {

    try {
      Component editor = getEditorComponent();
      // The editor component must be a JTextPane; if it is not, the cast throws, the exception is
      // caught below, and null is returned.
      JTextPane tp = (JTextPane) editor;

      // initialize JTextPane and JTextVistat with proper values
      tp.setText(new String(getBytes()));

      PageFormat f = getFormat();

      // the following ensures, viewer do not lose vertical informations
      tp.setSize(new Dimension((int) f.getImageableWidth(), (int) f.getImageableHeight()));
      // The first sizing fixes the width at the imageable width so the text wraps at page width.
      // The preferred viewport height measured after that then sets the final height.
      tp.setSize(new Dimension((int) f.getImageableWidth(), (int) tp.getPreferredScrollableViewportSize().getHeight()));

      return new JTextVista(tp, f);

    } catch (Exception e) {
      // Every exception is printed and turned into a null return, which initBook treats as a
      // document with no pages.
      e.printStackTrace();
    }
    return null;
  }
}
