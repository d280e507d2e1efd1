/*
 * Panel that gathers every button added to it into one DeselectableButtonGroup. Each button's
 * action command is copied onto its model so the group's selection can be read back, and each
 * click marks the panel dirty. update writes the selected button's action command into the
 * inherited node as an attribute value.
 */
package com.privotix.meditools.xml.gui;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

import org.w3c.dom.Attr;

/**
 * Panel that groups the buttons added to it and writes the action command
 * of the selected button to its attribute.
 */
public class XMLRadioButtonGroup
    extends XMLPanel
    implements ActionListener {
  private static final long serialVersionUID = -2742916151355007155L;

  private ButtonGroup       group_           = new DeselectableButtonGroup();

  public XMLRadioButtonGroup() {
    super();
  }

  public XMLRadioButtonGroup(LayoutManager layout) {
    super(layout);
  }

  public void finalize() throws Throwable {
    super.finalize();
    group_ = null;
  }

  public void update() { // set application data to nodes
    // Nothing is written while no button is selected; the node is assumed to be an Attr.
    if (node_ != null && group_.getSelection() != null) {
      ( (Attr) node_).setValue(group_.getSelection().getActionCommand());
    }
  }

  protected void addImpl(Component comp, Object constraints, int index) {
    super.addImpl(comp, constraints, index);

    if (comp instanceof AbstractButton) {
      AbstractButton b = (AbstractButton) comp;
      // ButtonGroup.getSelection returns the ButtonModel, not the button, so update can only read
      // the command if it is stored on the model.
      b.getModel().setActionCommand(b.getActionCommand());
      b.addActionListener(this);
      group_.add( (AbstractButton) comp);
    }
  }

  public void actionPerformed(ActionEvent event) {
    // Only the first click after clearing calls setDirty.
    if (!dirty_) {
      setDirty();
    }
  }
}
