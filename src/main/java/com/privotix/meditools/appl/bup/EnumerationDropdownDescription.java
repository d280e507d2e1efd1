package com.privotix.meditools.appl.bup;

import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Description of an enumeration field whose values are
 * represented by a drop down list.
 * 
 */
public class EnumerationDropdownDescription extends FieldDescription {

  /**
   * The name of the attribute whose value is represented.
   */
  String attributeName_ = "";

  /**
   * The text displayed in the drop down list.
   */
  String[] nameList_;

  /**
   * The corresponding values of the name list entries.
   */
  String[] valueList_;

  /**
   * The width of the combobox in pixels.
   */
  int width_ = 0;

  /**
   * Constructor.
   * @param label       The name of the form field.
   * @param fieldname   The name of the field as str_dt_data column in BUP requests.
   * @param attributeName   The name of the attribute whose value is represented.
   * @param unit        The unit as text or <code>null</code>
   * @param nameList    The text displayed in the drop down list.
   * @param valueList   The corresponding values of the name list entries.
   * @param width       Width of the drop down field.
   */
  public EnumerationDropdownDescription(String label, String fieldname, String attributeName, String unit, String[] nameList, String[] valueList, int width) {
    super(label, fieldname, unit);
    attributeName_ = attributeName;
    nameList_ = nameList;
    valueList_ = valueList;
    width_ = width;
  }

  /**
   * Gets the name of the attribute whose value is represented by this enumeration field.
   * @return The name of the attribute whose value is represented.
   */
  @Override
  public String getTagName() {
    return attributeName_;
  }

  /**
   * Adds the drop down field.
   * @param panel   The panel that contains all the forms input components.
   * @param rowidx  The next row index in the panel.
   * @param colidx  The next column index in the row.
   * @return        The combo box.
   */
  @Override
  public JComponent addMainComponent(JPanel panel, int rowidx, int colidx) {
    // DisplayValuePair: defined in xml.gui
    DisplayValuePair[] items = new DisplayValuePair[nameList_.length];
    // valueList_ must be at least as long as nameList_; each display text is paired with the value
    // at the same index.
    for (int i = 0; i < nameList_.length; i++) {
      items[i] = new DisplayValuePair(nameList_[i], valueList_[i]);
    }

    XMLComboBox box = new XMLComboBox();
    // keep the preferred height, use the configured width
    int height = (int)box.getPreferredSize().getHeight();
    box.setPreferredSize(new java.awt.Dimension(width_, height));

    box.setModel(new DefaultComboBoxModel<DisplayValuePair>(items));
    box.setTagName("@" + attributeName_);

    box.setRenderer(new MyR());

    JComponent comp;
    // Without a unit the box is placed directly; with a unit it is wrapped in a panel with a
    // 30-pixel unit label on the right, and the box fills the rest.
    if (unit_ == null) {
      comp = box;
    }
    else {
      // The leading space keeps the unit text apart from the box.
      unitComponent_ = new JLabel(" " + unit_);
      unitComponent_.setBackground(Color.white);
      unitComponent_.setOpaque(true);
      unitComponent_.setPreferredSize(new Dimension(30, (int)unitComponent_.getPreferredSize().getHeight()));
      comp = new XMLPanel();
      comp.setLayout(new GridBagLayout());
      comp.add(box, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      comp.add(unitComponent_, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    labelComponent_ = new JLabel();
    labelComponent_.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    labelComponent_.setMaximumSize(new java.awt.Dimension(LABEL_MAXWIDTH, LABEL_HEIGHT));
    labelComponent_.setMinimumSize(new java.awt.Dimension(LABEL_MAXWIDTH, LABEL_HEIGHT));
    labelComponent_.setPreferredSize(new java.awt.Dimension(LABEL_MAXWIDTH, LABEL_HEIGHT));
    ((JLabel)labelComponent_).setHorizontalAlignment(JLabel.LEFT);
    ((JLabel)labelComponent_).setText(fieldname_);
    panel.add(labelComponent_, new GridBagConstraints(colidx++, rowidx, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, LABEL_INSETS, 0, 0));
    // The field goes into the column right after the label; colidx is not advanced again here.
    panel.add(comp, new GridBagConstraints(colidx, rowidx, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));

    // Only the box is kept as the GUI component, not the wrapper panel, so enable and visibility
    // changes reach the unit label through unitComponent_.
    guiComponent_ = box;
    return box;
  }

  /**
   * Renderer that aligns the list entries to the right.
   */
  public class MyR extends javax.swing.plaf.basic.BasicComboBoxRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // BasicComboBoxRenderer is a JLabel and returns itself, so the cast holds; alignment is set
      // again on every call.
      Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
      return c;
    }
  }

}
