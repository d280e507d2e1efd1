package com.privotix.meditools.dyncl;

/**
 * Editor of the document type version 1.0 (mime type "text/xml/F066_1.0"). It edits and prints
 * with the editor of the next version, ed_F066_1_1, and its static methods, including
 * getPageFormatProperty() and getBook(); nothing of the older version differs where the program
 * uses it.
 */
public class ed_F066_1_0 extends ed_F066_1_1 {
  private static final long serialVersionUID = 1L;
}
