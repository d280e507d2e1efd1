package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.instructions.InstructionViewerModel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * A button that displays information concerning the GUI element it is located
 * in. The information is shown in an instruction viewer with an HTML file.
 * 
 */
public class InfoButton extends JButton
{

  /** The name of the HTML file containing the information */
  private String infoFile_ = "";

  private String label_ = Messages.getString("InfoButton.0000");

  /**
   * Public constructor. Turns off focus traversal keys for this button
   */
  public InfoButton()
  {
    super();
    addActionListener(new MyActionListener(this));
    setFocusTraversalKeysEnabled(false);

  }

  /**
   * Method for accessing the button's information file
   * 
   * @param filename
   *          The name of the information file
   */
  public void setInfoFile(String filename)
  {
    // Remove preceding / from String
    infoFile_ = filename.startsWith("/") ? filename.substring(1) : filename; //$NON-NLS-1$

    // Add a GUI specific language prefix
    infoFile_ = Language.getDirectory() + "/" + infoFile_; //$NON-NLS-1$
    // Try to get an URL
    URL url = InstructionViewerModel.class.getResource(infoFile_);
    if (url == null)
      setEnabled(false);
    else
      setEnabled(true);

  }

  /**
   * Method for accessing the button's information file
   * 
   * @return The name of the information file
   */
  public String getInfoFile()
  {
    return infoFile_;
  }

  /**
   * Method for accessing information window's label
   * 
   * @param l
   *          The information window's label
   */
  public void setWinLabel(String l)
  {
    label_ = l;
  }

  /**
   * Method for accessing the information window's label
   * 
   * @return The information window's label
   */
  public String getWinLabel()
  {
    return label_;
  }

  /**
   * Processes the key event and lets the focus transfer be dispatched for
   * this button.
   * 
   * @see java.awt.Component#processKeyEvent(java.awt.event.KeyEvent)
   */
  protected void processKeyEvent(KeyEvent e)
  {
    super.processKeyEvent(e);
    MTUtil.dispatchFocusTransfer(this, e);
  }

  /**
   * Opens the information file in an instruction viewer.
   * 
   * To get the information window to work correctly from a modal dialog, the
   * component tree is searched upwards until the ApplicationView is found.
   * 
   */
  class MyActionListener implements ActionListener
  {

    /** Required pointer to the container */
    InfoButton pnt;

    /** Public constructor */
    public MyActionListener(InfoButton p)
    {
      pnt = p;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
      // Find the enclosing application view
      Container c = getApplicationView(pnt);
      PartOfModelHierarchy model = null;
      if (c instanceof ApplicationView)
        model = ((ApplicationView) c).getModel();
      else
        model = MediTools.getSoleInstance();

      URL url = InstructionViewerModel.class.getResource(infoFile_);

      if (url == null)
      {
        // No file found. Display a warning.
        MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("InfoButton.0001")
            + "\n" + "(" + infoFile_ + ")", Messages.getString("InfoButton.0002"), JOptionPane.ERROR_MESSAGE);
        return;
      }
      model.addApplicationToDesktop(new InstructionViewerModel(model, url.toString(), label_));

    }

    /**
     * Returns the first container that implements the
     * {@link com.privotix.framework.abstr.ApplicationView} interface
     * 
     * @param me
     *          <code>this</code>
     * @return The first ancestor container that is an instance of
     *         <code>ApplicationView</code>
     */
    private Container getApplicationView(Container me)
    {
      if (me == null)
        return me;

      Container p = me.getParent();

      if (p instanceof ApplicationView)
        return p;
      else
        return getApplicationView(p);
    }
  }

}
