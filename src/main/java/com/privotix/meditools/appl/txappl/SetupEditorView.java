/*
 * A window holding one empty panel, titled from the localized messages and opened at a fixed
 * position of 210 by 10 with a fixed size of 400 by 400 pixels. The panel is added to the content
 * pane at construction.
 */
package com.privotix.meditools.appl.txappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;

import javax.swing.JPanel;

public class SetupEditorView extends ApplicationView {
  
  JPanel mainPanel = new JPanel();
  
  public SetupEditorView(ApplicationModel model) {
    super(model);
    setBackground(SystemColor.control);
    getContentPane().add(mainPanel);

  }

  public String defaultTitle() {
    return (Messages.getString("SetupEditorView.0000")); //$NON-NLS-1$
  }

  public Point initialLocation() {
      return new Point(210,10);
  }

  public Dimension initialDimension() {
      return new Dimension(400, 400);
  }

  
  
}
