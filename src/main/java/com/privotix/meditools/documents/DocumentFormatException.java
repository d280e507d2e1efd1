package com.privotix.meditools.documents;

/**
 * Exception thrown by xml documents if the specified xml document is invalid.
 */
public class DocumentFormatException extends java.lang.Exception {
	  /**
	   * A fixed serialVersionUID keeps serialized instances compatible across builds.
	   */
	  static final long serialVersionUID = 93478623874563L;
    public DocumentFormatException(String msg) {
      super(msg);
    }
}
