package com.privotix.meditools.dyncl;

/**
 * Editor of the document type version 1.1 (mime type "text/xml/PIS_1.1"). It edits and prints
 * with the editor of the next version, ed_PIS_1_2, and its static methods, including
 * getPageFormatProperty() and getBook(); nothing of the older version differs where the program
 * uses it.
 */
public class ed_PIS_1_1 extends ed_PIS_1_2 {
  private static final long serialVersionUID = 1L;
}
