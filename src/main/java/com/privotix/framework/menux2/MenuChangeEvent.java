package com.privotix.framework.menux2;

import java.util.EventObject;

/**
 * Used by Processors (Clients) to trigger menu enable/disable action
 */
public class MenuChangeEvent extends EventObject {

  private static final long serialVersionUID = 1L;
  /**
   * Both fields are set only by the constructor.
   */
  String itemCommandString_;
  boolean enabled_;
  
  /**
   * comStrg is matched against item action commands, and enabled is the requested state.
   */
  public MenuChangeEvent(Object source, String comStrg, boolean enabled) {
    super(source);
  	itemCommandString_ = comStrg;
  	enabled_ = enabled;
  }
  
  /**
  * Returns the client's command string
  */
  public String getCommand() { return itemCommandString_;	}  
  
  /**
  * Returns the requested enabled flag for that comand 
  */
  public boolean getEnabled() {	return enabled_; }

}
