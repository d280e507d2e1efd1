/*
 * Editor kind for graphic BUP report documents whose component is an empty Swing panel.
 */
package com.privotix.meditools.documents.types;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GraphicBupReportXMLEditorType extends EditorType {

  public GraphicBupReportXMLEditorType () {
    super();
  }
  public GraphicBupReportXMLEditorType (String name, String version, String classname) {
    super(name, version);
  }
  @Override
	public JComponent createEditorComponent () {
    return new JPanel ();
  }

}
