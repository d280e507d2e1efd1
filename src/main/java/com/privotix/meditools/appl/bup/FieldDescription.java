package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.xml.gui.InfoButton;
import com.privotix.meditools.xml.gui.XMLRadioButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base class of bup form field descriptions.
 * 
 */
public abstract class FieldDescription {

  /**
   * The height in pixels of a form input field.
   */
  public final static int ELEMENT_HEIGHT = 19;

  /**
   * The width in pixels of a form input field.
   */
  public final static int ELEMENT_WIDTH = 45;

  /**
   * The height in pixels of a form label.
   */
  public final static int LABEL_HEIGHT = 19;

  /**
   * The maximum width in pixels of a form label.
   */
  public final static int LABEL_MAXWIDTH = 90;

  /**
   * The width in pixels of a radio button.
   */
  public final static int BUTTON_WIDTH = 90;

  /**
   * Insets for labels.
   */
  public final static Insets LABEL_INSETS = new Insets(1, 1, 1, 1);

  /**
   * Insets for radio buttons.
   */
  public final static Insets BUTTON_INSETS = new Insets(1, 1, 1, 1);

  /**
   * Insets for text fields.
   */
  public final static Insets TEXTFIELD_INSETS = new Insets(1, 1, 1, 1);

  /**
   * The label of this form field as data for {@link #getLabelComponent}
   */
  protected String label_ = "";

  /**
   * The label of this form field as a GUI component.
   */
  protected JLabel fieldLabel_;

  /**
   * The button showing information about this form field.
   */
  protected InfoButton infoButton_;

  /**
   * The field component to input values.
   */
  protected JComponent guiComponent_;

  /**
   * The label component showing the field name.
   */
  protected JComponent labelComponent_;

  /**
   * The field text to output the unit
   */
  protected JComponent unitComponent_;

  /**
   * The name of the column in bup requests if this form input field should be charged.
   */
  protected String fieldname_ = "";

  /**
   * The unit as text
   */
  protected String unit_ = null;

  /**
   * @param label       The label of this form field.
   * @param fieldname   The name of the field as str_dt_data column in BUP requests.
   * @param unit        The unit as text
   */
  public FieldDescription(String label, String fieldname, String unit) {
    // A null unit means the field shows no unit.
    label_ = label;
    fieldname_ = fieldname;
    unit_ = unit;
  }

  /**
   * Gets the label of this form field.
   * @return  The label of this form field.
   */
  public String getLabel() {
    return label_;
  }

  /**
   * gets the swing label component.
   * @return the swing label component
   */
  public JComponent getLabelComponent() {
    return labelComponent_;
  }

  /**
   * gets the swing component.
   * @return the swing component
   */
  public JComponent getComponent() {
    return guiComponent_;
  }

  /**
   * gets the sub component given by a tag value id.
   * @return sub component
   */
  public JComponent getSubComponent(String tagValueId) {
    // No sub components by default; fields that have them override this.
    return null;
  }

  /**
   * @return  The name of the column in bup requests if this form input field should be charged.
   */
  public String getFieldName() {
    return fieldname_;
  }

  /**
   * @return The unit as text
   */
  public String getUnit() {
    return unit_;
  }

  /**
   * Enable or disable the members of this field.<br>
   * @param enable
   */
  public void setEnabled(boolean enable) {
    // Radio-button fields keep only their first button; all buttons are reached through its group.
    // The info button is not enabled or disabled here, unlike in setVisible.
    if (guiComponent_ instanceof XMLRadioButton) {
      ButtonGroup group = ((XMLRadioButton)guiComponent_).getGroup();
      for (Enumeration<?> cmpEnum = group.getElements(); cmpEnum.hasMoreElements();) {
        ((JComponent)cmpEnum.nextElement()).setEnabled(enable);
      }
    }
    else if (guiComponent_ != null) {
      guiComponent_.setEnabled(enable);
    }
    if (fieldLabel_ != null) {
      fieldLabel_.setEnabled(enable);
    }
    if (labelComponent_ != null) {
      labelComponent_.setEnabled(enable);
    }
    if (unitComponent_ != null) {
      unitComponent_.setEnabled(enable);
    }
  }

  /**
   * Show or hide the members of this field.<br>
   * @param visible
   */
  public void setVisible(boolean visible) {
    if (guiComponent_ instanceof XMLRadioButton) {
      ButtonGroup group = ((XMLRadioButton)guiComponent_).getGroup();
      for (Enumeration<?> cmpEnum = group.getElements(); cmpEnum.hasMoreElements();) {
        ((JComponent)cmpEnum.nextElement()).setVisible(visible);
      }
    }
    else if (guiComponent_ != null) {
      guiComponent_.setVisible(visible);
    }
    if (infoButton_ != null) {
      infoButton_.setVisible(visible);
    }
    if (fieldLabel_ != null) {
      fieldLabel_.setVisible(visible);
    }
    if (labelComponent_ != null) {
      labelComponent_.setVisible(visible);
    }
    if (unitComponent_ != null) {
      unitComponent_.setVisible(visible);
    }
  }

  /**
   * The common part of all fields adds the info key.
   * @param panel   The panel that contains all the forms input components.
   * @param rowidx  The next row index in the panel.
   * @param colidx  The next column index in the row.
   * @return        The new control to input values.
   */
  public JComponent add(JPanel panel, int rowidx, int colidx) {
    // Add key to show information
    infoButton_ = new InfoButton();
    infoButton_.setText(Messages.getString("FieldDescription.0000"));
    infoButton_.setMargin(new Insets(0, 0, 0, 0));
    infoButton_.setPreferredSize(new Dimension(17, 21));
    infoButton_.setMinimumSize(new Dimension(17, 21));
    infoButton_.setMaximumSize(new Dimension(17, 21));
    infoButton_.setForeground(Color.red);
    infoButton_.setFont(new java.awt.Font("Serif", Font.BOLD, 12));
    // The help file is named after the tag name, e.g. tag "x" gives "/bup/x.html".
    infoButton_.setInfoFile("/bup/" + getTagName() + ".html");
    panel.add(infoButton_, new GridBagConstraints(colidx++, rowidx, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // This label shows label_; subclasses add labelComponent_, which shows fieldname_.
    fieldLabel_ = new JLabel();
    fieldLabel_.setFont(new java.awt.Font("Dialog", Font.ITALIC, 11));
    fieldLabel_.setMaximumSize(new java.awt.Dimension(30, LABEL_HEIGHT));
    fieldLabel_.setMinimumSize(new java.awt.Dimension(30, LABEL_HEIGHT));
    fieldLabel_.setPreferredSize(new java.awt.Dimension(30, LABEL_HEIGHT));
    fieldLabel_.setHorizontalAlignment(JLabel.LEFT);
    // Two leading spaces set the text off from the info button.
    fieldLabel_.setText("  " + getLabel());
    panel.add(fieldLabel_, new GridBagConstraints(colidx++, rowidx, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0));

    // Returns what the subclass returns, which may be null for a button field with no buttons.
    return addMainComponent(panel, rowidx, colidx);
  }

  /**
   * Gets the name of the attribute whose value is represented by this field.
   * @return The name of the attribute whose value is represented.
   */
  public abstract String getTagName();

  /**
   * The specific part of the GUI control for derived classes.
   * @param panel   The panel that contains all the forms input components.
   * @param rowidx  The next row index in the panel.
   * @param colidx  The next column index in the row.
   * @return        The control to input values.
   */
  protected abstract JComponent addMainComponent(JPanel panel, int rowidx, int colidx);

}
