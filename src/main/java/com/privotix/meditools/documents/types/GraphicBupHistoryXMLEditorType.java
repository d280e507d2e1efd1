/*
 * Editor kind for graphic BUP history documents whose component is an empty Swing panel.
 */
package com.privotix.meditools.documents.types;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GraphicBupHistoryXMLEditorType extends EditorType {

  public GraphicBupHistoryXMLEditorType () {
    super();
  }
  public GraphicBupHistoryXMLEditorType (String name, String version, String classname) {
    super(name, version);
  }
  @Override
	public JComponent createEditorComponent () {
    return new JPanel ();
  }

}
