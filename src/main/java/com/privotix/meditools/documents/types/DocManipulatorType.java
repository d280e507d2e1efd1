/*
 * Base for the editor and viewer kinds that a document type points to. It holds a name and a
 * version, and subclasses supply the Swing component. The document-taking overload falls back to
 * the no-argument one unless a subclass overrides it.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.documents.Document;

import javax.swing.JComponent;

/**
 * Ableitbare Klasse DocManipulatorType.
 */
public abstract class DocManipulatorType {

  protected String name_;
  protected String version_;
  
  public DocManipulatorType () {}
  public DocManipulatorType (String name, String version) {
    setName(name);
    setVersion(version);
  }
  public void setName (String name) {
    name_ = name;
  }
  public String getName () {
    return name_;
  }
  public void setVersion (String version) {
    version_ = version;
  }
  public String getVersion () {
    return version_;
  }
  /**
   * Default for subclasses; DocumentType.canPrint and canPrintPreview treat a true here as one way
   * to enable printing.
   */
  public boolean canExplicitlyPrint() {
	  return false;
  }
  public abstract JComponent createEditorComponent();
  public JComponent createEditorComponent(Document document) {
	  return createEditorComponent();
  }
  
}
