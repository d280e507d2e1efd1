package com.privotix.meditools.appl.bup;

import com.privotix.meditools.xml.gui.DeselectableButtonGroup;
import com.privotix.meditools.xml.gui.ExclOffGroup;
import com.privotix.meditools.xml.gui.XMLRadioButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Description of an enumeration field whose possible values are
 * represented by a group of radio buttons.
 * 
 */
public class EnumerationButtonDescription extends FieldDescription {

  /**
   * The list of the label texts of the radio buttons.
   */
  String[] buttonTextList_;

  /**
   * The name of the attribute whose value is represented.
   */
  String attributeName_ = "";

  /**
   * The attribute values set by the radio buttons when checked; an empty entry creates no button.
   */
  String[] tagValueNames_;

  /**
   * Null gives a plain deselectable group; otherwise an ExclOffGroup, with the button carrying
   * this value as its off button.
   */
  String offButtonValue_ = null;

  /**
   * The constructor.
   * @param label           The label of the field.
   * @param fieldname       The fieldname that will be used in Investigation database documents.
   * @param buttonTextList  The list of the label texts of the radio buttons.
   * @param attributeName   The name of the attribute whose value is displayed in this enumeration field.
   * @param tagValueNames   The list of tag value names of the buttons.
   */
  public EnumerationButtonDescription(String label, String fieldname, String buttonTextList[], String attributeName, String[] tagValueNames) {
    super(label, fieldname, null);
    buttonTextList_ = buttonTextList;
    attributeName_ = attributeName;
    tagValueNames_ = tagValueNames;
  }

  /**
   * @param offButtonValue  The tag value that can be set to off only by explicite user selection.
   */
  public EnumerationButtonDescription(String label, String fieldname, String buttonTextList[], String attributeName, String[] tagValueNames, String offButtonValue) {
    this(label, fieldname, buttonTextList, attributeName, tagValueNames);
    offButtonValue_ = offButtonValue;
  }

  /**
   * Gets the name of the attribute whose value is represented by this enumeration field.
   * @return The name of the attribute whose value is represented.
   */
  @Override
  public String getTagName() {
    return attributeName_;
  }
  
  @Override
  public JComponent getSubComponent(String tagValueName) {
    // Null until addMainComponent has run, or when no button was created.
    if (guiComponent_ == null) {
      return null;
    }
    // guiComponent_ is the first button, and its group holds all buttons; a button is matched by
    // its action command, which equals its tag value.
    ButtonGroup group = ((XMLRadioButton)guiComponent_).getGroup();
    for (Enumeration<?> cmpEnum = group.getElements(); cmpEnum.hasMoreElements();) {
      AbstractButton button = (AbstractButton)cmpEnum.nextElement();
      if (button.getActionCommand().equals(tagValueName)) {
        return button;
      }
    }
    return null;
  }

  /**
   * Adds the radio buttons.
   * @param panel   The panel that contains all the forms input components.
   * @param rowidx  The next row index in the panel
   * @param colidx  The next column index in the row.
   * @return        The first button.
   */
  @Override
  public JComponent addMainComponent(JPanel panel, int rowidx, int colidx) {
    // Every button uses "" as its unchecked value.
    String[] uncheckedTagValueNames = new String[tagValueNames_.length];
    for (int i = 0; i < uncheckedTagValueNames.length; i++) {
      uncheckedTagValueNames[i] = "";
    }

    XMLRadioButton firstButton = null;
    labelComponent_ = new JLabel();

    DeselectableButtonGroup buttongroup;
    if (offButtonValue_ == null) {
      buttongroup = new DeselectableButtonGroup();
    }
    else {
      buttongroup = new ExclOffGroup();
    }

    labelComponent_.setFont(new Font("Dialog", Font.PLAIN, 11));
    labelComponent_.setMaximumSize(new Dimension(LABEL_MAXWIDTH, LABEL_HEIGHT));
    labelComponent_.setMinimumSize(new Dimension(LABEL_MAXWIDTH, LABEL_HEIGHT));
    labelComponent_.setPreferredSize(new Dimension(LABEL_MAXWIDTH, LABEL_HEIGHT));
    ((JLabel)labelComponent_).setHorizontalAlignment(JLabel.LEFT);
    ((JLabel)labelComponent_).setText(fieldname_);
    // The label takes one column; the buttons follow in the next columns of the same row.
    panel.add(labelComponent_, new GridBagConstraints(colidx++, rowidx, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, LABEL_INSETS, 0, 0));

    boolean firstButtonAdded = false;
    // Indexes both arrays, so tagValueNames_ must be at least as long as buttonTextList_; empty
    // values create no button and take no column.
    for (int i = 0; i < buttonTextList_.length; i++) {
      if (!tagValueNames_[i].equals("")) {
        XMLRadioButton button = new XMLRadioButton();

        if (!firstButtonAdded) {
          firstButton = button;
          firstButtonAdded = true;
        }

        button.setPreferredSize(new Dimension(BUTTON_WIDTH, ELEMENT_HEIGHT));
        button.setMinimumSize(new Dimension(BUTTON_WIDTH, ELEMENT_HEIGHT));
        button.setMaximumSize(new Dimension(BUTTON_WIDTH, ELEMENT_HEIGHT));
        button.setBackground(Color.white);
        button.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        button.setOpaque(true);
        button.setText(buttonTextList_[i]);
        button.setActionCommand(tagValueNames_[i]);

        // The attribute name is given with a leading "@", the same form the dropdown field uses.
        button.setTagName("@" + attributeName_);
        button.setCheckedValue(tagValueNames_[i]);
        button.setUncheckedValue(uncheckedTagValueNames[i]);
        panel.add(button, new GridBagConstraints(colidx++, rowidx, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, BUTTON_INSETS, 0, 0));
        buttongroup.add(button);
        // If no tag value equals offButtonValue_, the ExclOffGroup has no off button set.
        if (offButtonValue_ != null && tagValueNames_[i].equals(offButtonValue_)) {
          ((ExclOffGroup)buttongroup).setOffButton(button);
        }
      }
    }
    // If every tag value is empty, firstButton is null and null is returned.
    guiComponent_ = firstButton;
    return firstButton;
  }
}
