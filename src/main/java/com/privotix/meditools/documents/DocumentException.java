package com.privotix.meditools.documents;

/**
 * Exception thrown by xml documents if a value asked for is missing or invalid in the document,
 * such as an unknown measuring method or a setup element that is not there exactly once.
 * <p>
 * It is the same kind of fault as {@link DocumentFormatException}, an invalid xml document, so it
 * extends that class: code that handles an invalid document handles this one too.
 */
public class DocumentException extends DocumentFormatException {
	  /**
	   * A fixed serialVersionUID keeps serialized instances compatible across builds.
	   */
	  static final long serialVersionUID = 93478623874564L;
    public DocumentException(String msg) {
      super(msg);
    }
}
