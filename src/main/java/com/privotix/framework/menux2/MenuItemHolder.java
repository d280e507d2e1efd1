/*
 * One menu's title, an initial flag and its ordered elements, searchable by action command.
 */
package com.privotix.framework.menux2;

import java.util.Enumeration;
import java.util.Vector;

/**
* Represents a menutitle and it's menuitems
*/
public class MenuItemHolder {

  String menuTitle_ = "";         // Menu grouping title
  /**
   * True unless the constructor or setInitialValue sets it otherwise.
   */
  boolean initialValue_ = true;
  /**
   * getItems returns this same vector, so changes made by callers show here.
   */
  Vector menuItems_ = new Vector();
  
  public MenuItemHolder(String title) { 
    menuTitle_ = title;           // Menu grouping title
    initialValue_ = true;
  }
  
  public MenuItemHolder(String title, boolean initial) { 
    menuTitle_ = title;           // Menu grouping title
    initialValue_ = initial;         
  }
  
  public void add(DynJMenuElement item) { menuItems_.addElement(item); }
  
  public Vector getItems() { return menuItems_; }  
  
  public void setInitialValue(boolean initial) { initialValue_ = initial;}
  
  /**
   * Skips separators and returns the first item whose command matches, or null if none does.
   */
  public DynJMenuItem getItem(String actionCommand) {
    Object foundItem = null;
    Enumeration en = menuItems_.elements();
    while (en.hasMoreElements() && foundItem==null) {
      foundItem = en.nextElement();
      if ( !(foundItem instanceof DynJMenuItem) ||
    	     !((DynJMenuItem)foundItem).getActionCommand().equals(actionCommand))
	    foundItem = null;
	  }
    return (DynJMenuItem)foundItem;
  }

  public String getTitle() {return menuTitle_;}
}
