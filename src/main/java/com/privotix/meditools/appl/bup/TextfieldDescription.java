/*
 * Builds one form row in a GridBag panel: a fixed-size label, then an XMLTextField bound to "@"
 * plus the tag value name. When a unit is set, the field is paired with a unit label inside a
 * small XMLPanel. The constructors only store settings, and addMainComponent creates the
 * components from them, so the settings must be final before it is called.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.xml.gui.ListLabel;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A Textfield, optionally followed by a unit label.
 */
public class TextfieldDescription extends FieldDescription {

  /** Die Breite von Textfeldern. */
  protected final static int TEXTFIELD_WIDTH = 50;
  
  /**
   * Fixed 50 by 19 size of every text field, whatever width_ says.
   */
  protected final static Dimension DEFAULT_DIM =
    new Dimension(TEXTFIELD_WIDTH, 19);

    /**
     * width_ only picks the column span in addMainComponent: above 50 the field spans two grid
     * columns (60 gives 2, 50 gives 1).
     */
    String tagvaluename_ = "";
    int width_ = 0;
    /**
     * horizAlignment_ takes effect only when a unit is set; without one the field is always
     * left-aligned.
     */
    int horizAlignment_ = SwingConstants.RIGHT;
    
    public TextfieldDescription (String label, String fieldname, 
        String tagvaluename, String unit, int width) {
      super(label, fieldname, unit);
      tagvaluename_ = tagvaluename;
      width_ = width;
    }

    /**
     * Delegates first, so only the alignment differs from the five-argument form.
     */
    public TextfieldDescription (String label, String fieldname, 
        String tagvaluename, String unit, int width, int horizAlignment) {
      this(label, fieldname, tagvaluename, unit, width);
      horizAlignment_ = horizAlignment;
    }

    public String getTagName() { return tagvaluename_; }

    /**
     * Puts the label at colidx and the field, or the field-plus-unit panel, at colidx+1 in row
     * rowidx. The bare text field, not the wrapper, is returned and kept in guiComponent_. The
     * label text is fieldname_.
     */
    public JComponent addMainComponent (JPanel panel, int rowidx, int colidx) {
      labelComponent_ = new ListLabel();
      XMLTextField xmlfield = new XMLTextField();
        labelComponent_.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        labelComponent_.setMaximumSize(new Dimension(90, 19));
        labelComponent_.setMinimumSize(new Dimension(90, 19));
        labelComponent_.setPreferredSize(new Dimension(90, 19));
        ((ListLabel) labelComponent_).setHorizontalAlignment(SwingConstants.LEFT);
        ((ListLabel) labelComponent_).setText(fieldname_);
        xmlfield.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
        xmlfield.setHorizontalAlignment(unit_==null ? 
          SwingConstants.LEFT: horizAlignment_); 
          // Ohne Einheit linksbuendig, sonst horizAlignment_
        xmlfield.setMaximumSize(DEFAULT_DIM);
        xmlfield.setMinimumSize(DEFAULT_DIM);
        xmlfield.setPreferredSize(DEFAULT_DIM);
        xmlfield.setTagName ("@" + tagvaluename_);
      JComponent comp;
      // Mit Einheit: Textfeld und Einheit-Label in einem Panel
      if (unit_ == null) comp = xmlfield;
      else {
        // The leading space keeps the unit text off the field's edge.
        unitComponent_ = new JLabel(" " + unit_);
        // Weisser, deckender Hintergrund:
        unitComponent_.setBackground (java.awt.Color.white);
        unitComponent_.setOpaque(true);
        // Mindestbreite 30 fuer das Einheit-Label
        int pw = (int) unitComponent_.getPreferredSize().getWidth(); 
        // Widens the unit label to at least 30 pixels and keeps its own height: a preferred width
        // of 22 becomes 30, while 45 stays 45.
        unitComponent_.setPreferredSize(new Dimension(
          pw > 30 ? pw : 30, (int) unitComponent_.getPreferredSize().getHeight()));
        comp = new XMLPanel();
        comp.setLayout(new java.awt.GridBagLayout());
        // The field gets weight 1.0 and the unit weight 0.0, so extra width inside the wrapper
        // goes to the field.
        comp.add (xmlfield, 
          new java.awt.GridBagConstraints ( 0, 0, 1, 1, 1.0, 1.0,
          java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.BOTH, 
          new Insets (0, 0, 0, 0), 0, 0));
        comp.add (unitComponent_,    
          new java.awt.GridBagConstraints ( 1, 0, 1, 1, 0.0, 0.0,
          java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.VERTICAL, 
          new Insets (0, 0, 0, 0), 0, 0));
      }
      panel.add(labelComponent_, new java.awt.GridBagConstraints ( colidx,   rowidx, 1, 1, 0.0, 0.0,
          java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.VERTICAL, LABEL_INSETS, 0, 0));
      panel.add(comp, new java.awt.GridBagConstraints ( colidx+1, rowidx, (width_ > 50) ? 2 : 1, 1, 0.0, 0.0,
          java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.BOTH, TEXTFIELD_INSETS, 0, 0));
     guiComponent_ = xmlfield;
     return xmlfield;
    }
  
}
