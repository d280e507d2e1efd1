/*
 * Builds a list of MenuItemHolder groups and their items from the same descriptor layout the menu
 * bar uses, and applies MenuChangeEvents to those items by command. Lookups scan the groups in
 * order and return the first match.
 */
package com.privotix.framework.menux2;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Menudescription class, construct initial vector from descriptor-array
 * and handle menupoint events
 */
public class MenuHolder implements MenuChangeListener {

	private Vector menus_ = new Vector();     // Menu descriptions
	
	public MenuHolder(Object menDescr[][][], Hashtable baseList, ActionListener listener, int iconSize) {

		//flow thru menu-item string array
		for (int i = 0; i < menDescr.length; i++) { 

			// create the holder
			MenuItemHolder itemHolder = new MenuItemHolder((String)menDescr[i][0][0]);
      if(menDescr[i][0].length>1 &&
          (menDescr[i][0][1] instanceof Boolean))
        itemHolder.setInitialValue(((Boolean)menDescr[i][0][1]).booleanValue());

			// flow thru the MenuItems
			for (int j = 1; j < menDescr[i].length; j++) {

				// Here separators also take the static flag, and static items do not read their
				// enabled state from the base table.
				boolean stat = menDescr[i][j].length > 1 && baseList.containsKey(menDescr[i][j][1]);
				
			  if ("".equals(menDescr[i][j][0])) {
					itemHolder.add(new DynJMenuSeparator(stat));
        } else {
			    // Every item is created with a tool button (shortcut true), so the listener must
			    // be non-null. Items start enabled, and the optional third column overrides that.
			    DynJMenuItem menItem = new DynJMenuItem((String)menDescr[i][j][0],
			                                            (String)menDescr[i][j][1], iconSize, stat, listener, true, true);
					if (menDescr[i][j].length > 2 && (menDescr[i][j][2] instanceof Boolean))
						menItem.setEnabled(((Boolean)menDescr[i][j][2]).booleanValue());
					itemHolder.add(menItem);
				}
			} // for j		

			menus_.addElement((Object)itemHolder);
	  } // for i
	} // constructor


	public Enumeration getMenus() {return menus_.elements();} 
	
  
  /**
	* MenuItemHolder with title-string
	*/
  public MenuItemHolder getItemHolder(String name) {
  	Enumeration en = getMenus();
  	MenuItemHolder itemHolder = null;
  	while (en.hasMoreElements() && itemHolder==null) {
  		itemHolder = (MenuItemHolder)en.nextElement();
  		// The title comparison handles null, so a null name finds a holder whose title is null.
  		if (itemHolder.getTitle() == null ? name != null : !itemHolder.getTitle().equals(name))
  			itemHolder = null;
  	}
  	return itemHolder;
  }
  
  /**
  * Returns DynJMenuItem on command 
  */
  public DynJMenuItem getItem(String commandString) {
  	Enumeration en = getMenus();
  	DynJMenuItem item = null;
  	while (en.hasMoreElements() && item==null)
  		item = ((MenuItemHolder)en.nextElement()).getItem(commandString);
  	return item;
  }
  
  /**
   * Events for unknown commands are ignored.
   */
  public void menuChanged(MenuChangeEvent e) {
    DynJMenuItem item = getItem(e.getCommand());
    if (item != null) {
    	item.setEnabled(e.getEnabled());
  	  item.repaint();
  	}
  }
  
} // class
