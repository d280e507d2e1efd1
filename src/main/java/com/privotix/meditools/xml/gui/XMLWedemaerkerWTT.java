/*
 * Builds a vertical form panel of headings, three short text fields and two rows of six radio
 * buttons, each bound to an XML location derived from the tag name passed to the constructor. Text
 * fields get "<prefix>@<tag>" and buttons get "<prefix>/<tag>@wert", where the prefix is that
 * constructor argument. As each input is created, it is linked into a focus chain through
 * _lastComponent. Focus arriving on the panel itself is passed on to the first text field.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.w3c.dom.Node;

public class XMLWedemaerkerWTT extends XMLPanel
{
  private static final long serialVersionUID = 1030061038583279555L;
  private String _tagName = "";
  /**
   * The most recently created input. Each new field or button becomes its focus successor, and
   * after construction this holds the last button of the second row.
   */
  private JComponent _lastComponent = null;
  /**
   * One fixed size, used as minimum, preferred and maximum for every text field, so BoxLayout
   * cannot stretch them.
   */
  private Dimension _xmlFieldDim = new Dimension(50,19);

  /**
   * The single field the panel hands focus to. txt_fld uses it in place of the field it would
   * otherwise create when asked for the first XML field.
   */
  private final XMLTextField _startField = new XMLTextField();

  /**
   * Redirects focus gained by the panel onto the start field, so moving focus into the panel lands
   * on the "a_ms" input.
   */
  FocusAdapter focus = new FocusAdapter()
  {
    @Override
    public void focusGained(FocusEvent fe)
    {
      _startField.requestFocus();
    }
  };

  @Override
  public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode)
  {
    super.connect(node, isWriteAccess, doChangeDirtyMode);
  }

	/**
	 * The order of the add calls below is both the visual order and the focus order, because each
	 * helper appends its inputs to the chain as it runs.
	 */
	public XMLWedemaerkerWTT( String tagName )
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    // save prefix 
    _tagName = tagName;

    add(
      heading(
      	new StringBuilder(" ")
      		.append(Messages.getString("XMLWedemaerkerWTT.0000"))
      		.append(": ")
      		.append(Messages.getString("XMLWedemaerkerWTT.0001"))
      		.append(":").toString()));

    add(
      txt_fld(
      		new StringBuilder(" ")
      			.append(Messages.getString("XMLWedemaerkerWTT.0002"))
      			.append(": ").toString(),
        new StringBuilder(" ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0003")).toString(),
        "a_ms",
        true));


    add(
      heading(
        new StringBuilder(" ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0004"))
        	.append(": ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0005"))
        	.append(" - ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0006"))
        	.append(":").toString()));


    add(
      txt_fld(
        new StringBuilder(" ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0007"))
        	.append(": ").toString(),
        " %",
        "b_proz"));



    add(
      heading(
        new StringBuilder(" ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0008"))
        	.append(": ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0009"))
        	.append(" - ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0010"))
        	.append(":").toString()));
        
   
    add(
      txt_fld(
        new StringBuilder(" ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0011"))
        	.append(": ").toString(),
        " %",
        "c_proz"));



    add(
      heading(
        new StringBuilder(" ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0012"))
        	.append(": ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0013"))
        	.append(":").toString()));
   
    add(
      buttons(
        new String[] {
        		Messages.getString("XMLWedemaerkerWTT.0014"),
        		Messages.getString("XMLWedemaerkerWTT.0015"),
        		Messages.getString("XMLWedemaerkerWTT.0016"),
        		Messages.getString("XMLWedemaerkerWTT.0017"),
        		Messages.getString("XMLWedemaerkerWTT.0018"),
        		Messages.getString("XMLWedemaerkerWTT.0019")
        },
        "d_beste_werte",
        new String[] {"ba", "da", "ga", "ka", "pa", "ta"}));


    add(
      heading(
        new StringBuilder(" ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0020"))
        	.append(": ")
        	.append(Messages.getString("XMLWedemaerkerWTT.0021"))
        	.append(":").toString()));

    add(
      buttons(
        new String[] {
        		Messages.getString("XMLWedemaerkerWTT.0022"),
        		Messages.getString("XMLWedemaerkerWTT.0023"),
        		Messages.getString("XMLWedemaerkerWTT.0024"),
        		Messages.getString("XMLWedemaerkerWTT.0025"),
        		Messages.getString("XMLWedemaerkerWTT.0026"),
        		Messages.getString("XMLWedemaerkerWTT.0027")
        },
        "e_schwache_werte",
        new String[] {"ba", "da", "ga", "ka", "pa", "ta"}));
    
    addFocusListener(focus);
  }

  /**
   * Used for every field except the first, so each of these rows gets its own new XMLTextField.
   */
  private XMLPanel txt_fld(String text, String text2, String tag)
  {
    return txt_fld(text, text2, tag, false);
  }

  private XMLPanel txt_fld(String text, String text2, String tag, boolean firstXMLField)
  {
    XMLPanel tf = new XMLPanel();
    XMLLabel lbl1 = new XMLLabel();
    XMLLabel lbl2 = new XMLLabel();
    XMLTextField fld = new XMLTextField();

    // The freshly created field is dropped in this case, so only the row built with firstXMLField
    // true contains _startField.
    if (firstXMLField)
      fld = _startField;

    lbl1.setFont(new Font("Dialog", Font.PLAIN, 11));
    lbl1.setHorizontalAlignment(SwingConstants.LEFT);
    lbl1.setText(text);

    lbl2.setFont(new Font("Dialog", Font.PLAIN, 11));
    lbl2.setHorizontalAlignment(SwingConstants.LEFT);
    lbl2.setText(text2);

    fld.setFont(new Font("SansSerif", Font.PLAIN, 12));
    fld.setMaximumSize(_xmlFieldDim);
    fld.setMinimumSize(_xmlFieldDim);
    fld.setPreferredSize(_xmlFieldDim);
    fld.setEditable(true);
    fld.setHorizontalAlignment(SwingConstants.LEFT);
    // Example: with constructor argument "wtt" and tag "b_proz", the field is bound to
    // "wtt@b_proz".
    fld.setTagName(_tagName + "@" +tag);
    
    //disable ContextMenu elements "Textbausteine" and "Jetzt"
	fld.setItemsEnabled(true, false, false);
	
    // Null only for the first input created, which therefore has no predecessor in the chain.
    if (_lastComponent != null)
      _lastComponent.setNextFocusableComponent(fld);

    _lastComponent = fld;

    tf.setLayout(new BoxLayout(tf, BoxLayout.X_AXIS));
    tf.add(lbl1);
    tf.add(fld);
    tf.add(lbl2);
    
    tf.setAlignmentX(LEFT_ALIGNMENT);
    
    return tf;
  }
    
  private XMLPanel buttons(String[] txts, String tag, String[] tagVals)
  {
    XMLPanel tf = new XMLPanel();
    DeselectableButtonGroup bgroup = new DeselectableButtonGroup();
    XMLRadioButton button;
    // The first button's unchecked value is "n/a" and every other button's is empty. With six
    // values this gives {"n/a","","","","",""}.
    String[] uncheckedTagVals = new String[tagVals.length];
    for (int i=0; i<uncheckedTagVals.length; i++)
      if (i == 0)
        uncheckedTagVals[i] = "n/a";
      else
        uncheckedTagVals[i] = "";
    
    tf.setLayout(new FlowLayout());

    for (int i=0; i<txts.length; i++) {
      button = new XMLRadioButton();
      
      button.setPreferredSize(new Dimension(50,18));
      button.setMinimumSize(new Dimension(50,18));
      button.setMaximumSize(new Dimension(50,18));
      button.setBackground(Color.white);
      button.setFont(new Font("SansSerif", Font.PLAIN, 11));
      button.setText(txts[i]);
      button.setActionCommand(tagVals[i]);
      // All buttons of one row share a tag name and differ only in checked value. Selecting "da"
      // in the first row, for example, targets "<prefix>/d_beste_werte@wert" with "da".
      button.setTagName(_tagName + "/" + tag + "@wert");
      button.setCheckedValue(tagVals[i]);
      button.setUncheckedValue(uncheckedTagVals[i]);

      if (_lastComponent != null)
        _lastComponent.setNextFocusableComponent(button);

      _lastComponent = button;

      tf.add(button);
      // Adding each button to the row's group ties the row's selections together.
      bgroup.add(button);
    }

    tf.setAlignmentX(LEFT_ALIGNMENT);
    
    return tf;
  }
    
  /**
   * Headings are bold 13-point labels aligned left, so they line up with the left-aligned field
   * and button rows in the vertical box.
   */
  private XMLLabel heading(String text)
  {
    XMLLabel lbl = new XMLLabel();

    lbl.setFont(new Font("SansSerif", Font.BOLD, 13));
    lbl.setHorizontalAlignment(SwingConstants.LEFT);
    lbl.setText(text);

    lbl.setAlignmentX(LEFT_ALIGNMENT);

    return lbl;
  }
    
    
  @Override
  public void setTagName(String tag)
  {
    super.setTagName(tag);
    // Only updates the stored prefix; child inputs already built by the constructor keep their
    // earlier tag names.
    _tagName = tag;
  }

  @Override
  public void setNextFocusableComponent(Component ncomponent)
  {
    // Passes the successor on to the last input rather than to the panel, so focus leaving the
    // final button continues outside the panel.
    _lastComponent.setNextFocusableComponent(ncomponent);
  }
  
  public JComponent getLastComponent()
  {
    return _lastComponent;
  }
    
}
