package com.privotix.meditools.xml.gui;

import com.privotix.meditools.security.MTAuthenticator;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.JLabel;

/**
 * This label can be placed inside a <code>XMLList</code> and can be enabled
 * or disabled depending on the state of the authenticator defined by
 * <code>module_</code>.
 * 
 */
public class ListLabel extends JLabel
{

  /** A list border with 1 pixel height in white */
  protected static ListBorder activeBorder_ = new ListBorder(Color.white, 1);

  /** A list border with 1 pixel height in the inactive caption text color */
  protected static ListBorder inactiveBorder_ = new ListBorder(SystemColor.inactiveCaptionText, 1);

  /**
   * The name of the module that must be available for this object to be
   * activated.
   */
  private String module_ = null;

  /**
   * Empty constructor method
   */
  public ListLabel()
  {
    super();
  }

  /**
   * Constructor method calling superclass
   */
  public ListLabel(String text)
  {
    super(text);
  }

  /**
   * Update the permission state to reflect the <code>module_</code> setting
   * of this object.
   * 
   */
  public void updatePermissionState()
  {

    // Try all possibilities
    if (MTAuthenticator.testPermission(module_))
    {
      // Set up appearance
      setEnabled(true);
      setForeground(SystemColor.textText);
    }

    else
    {
      // Set up appearence
      setEnabled(false);
      setForeground(SystemColor.textInactiveText);
    }

  }

  /**
   * @return Returns the module.
   */
  public String getModule()
  {
    return module_;
  }

  /**
   * @param m
   *          The module to set.
   */
  public void setModule(String m)
  {
    module_ = m;
    updatePermissionState();
  }
}
