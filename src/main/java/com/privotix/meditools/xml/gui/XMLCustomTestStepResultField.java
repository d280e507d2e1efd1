/*
 * Keeps a result text field in step with two linked controls, a checkbox and a position panel.
 * Each edit to the text and each focus loss runs computeDestinationValues, which writes the test
 * step's position into the panel and unchecks the checkbox once the text parses as an integer.
 * Checking the box saves the text and empties the field, and unchecking it puts the saved text
 * back. Nothing happens until a document and a panel are supplied, and the test step content must
 * be set before both are.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.CustomTestStep.CustomTestStepContent;
import com.privotix.meditools.documents.XMLDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.w3c.dom.Node;

public class XMLCustomTestStepResultField extends XMLTextField implements ActionListener
{

  private static final long serialVersionUID = 4973708587885875401L;
  private XMLCheckBox _notEnoughResults = null;
  private XMLBlindPanel _position = null;
  private String _value = "";
  
  private CustomTestStepContent _customTestStepContent;
  public static final String EMPTY_VALUE = "--";
  
  /**
   * Sends focus loss and every insert, remove or change in the text document to
   * computeDestinationValues.
   */
  private XMLCustomTestStepResultField.MyListener _myListener;
  
  public XMLCustomTestStepResultField()
  {
    setNowItemEnabled(false);
    setTextBausteineEnabled(false);
    
    _myListener = new XMLCustomTestStepResultField.MyListener(this);
    this.addFocusListener(_myListener);
  }
  
  public void finalize() throws Throwable
  {
    super.finalize();
    _attrNode                 = null;
    
    _notEnoughResults         = null;
    _position                 = null;
  }
  
  public void connect(Node node,
                      boolean isWriteAccess, boolean doChangeDirtyMode)
  {
    super.connect(node, isWriteAccess, doChangeDirtyMode);
    
    // A null node clears the checkbox and panel references, so computeDestinationValues returns
    // early until setPosition is called again.
    if (node == null)
      try    { this.finalize(); }
      catch (Throwable t2) { }
      
    // This runs even when node is null, and on every connect. Any earlier registration of
    // _myListener is removed first, so it is registered with the document only once.
    this.getDocument().removeDocumentListener(_myListener);
    this.getDocument().addDocumentListener(_myListener);
  } /* connect() */
  
  /**
   * Storing the document here is what lets computeDestinationValues get past its null check.
   */
  public void computeValue(XMLDocument doc)
  {
    super.computeValue(doc);
    this.setXMLDocument(doc);
    computeDestinationValues();
  }
  
  public void setNotEnoughResults(XMLCheckBox notEnoughResults)
  {
    _notEnoughResults = notEnoughResults;
    // The field listens to the checkbox so toggling it empties or restores the text in
    // actionPerformed.
    _notEnoughResults.addActionListener(this);
  }
  
  protected void computeDestinationValues()
  {
    if (getXMLDocument() == null || _position == null)
      return; // noch kein Dokument gesetzt
      
    Integer fieldValue = null;
    String text = this.getText();

    // The position is written before the text check, so an empty field still updates the panel.
    _position.setValue(Integer.toString(_customTestStepContent.get_a_Position()));
    
    if (text == null || text.length() == 0)
      return;

    // Text " 12 " trims to 12 and unchecks the box, while "abc" leaves fieldValue null and the box
    // untouched.
    try
    {
      fieldValue = new Integer(Integer.parseInt(text.trim()));
    }
    catch(NumberFormatException ex)
    {
      fieldValue = null;
    }
    
    if ( (_notEnoughResults != null) && (fieldValue != null) )
      _notEnoughResults.setSelected(false);
    
  }
  
  class MyListener implements FocusListener, DocumentListener
  {

    public MyListener(XMLTextField comp)
    {
      super();
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
      computeDestinationValues();

    }

    public void changedUpdate(DocumentEvent e)
    {
      computeDestinationValues();
    }

    public void insertUpdate(DocumentEvent e)
    {
      computeDestinationValues();
    }

    public void removeUpdate(DocumentEvent e)
    {
      computeDestinationValues();
    }

  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource().equals(_notEnoughResults))
    {
      if (_notEnoughResults.isSelected())
      {
        _value = getText();
        // Emptying the text fires document events, but computeDestinationValues returns on empty
        // text before it reaches the checkbox, so the box stays checked.
        setText("");
      }
      else
      {
        setText(_value);
      }
    }
  }

  public void setCustomTestStep(CustomTestStepContent customTestStepContent)
  {
    _customTestStepContent = customTestStepContent;
  }
  
  public void setPosition(XMLBlindPanel position)
  {
    _position = position;
  }

} /* end class XMLCustomTestStepResultField */
