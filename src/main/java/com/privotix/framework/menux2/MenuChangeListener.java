/*
 * Callback receiving a command and the enabled state requested for it.
 */
package com.privotix.framework.menux2;

import java.util.EventListener;

public interface MenuChangeListener extends EventListener {
  public void menuChanged(MenuChangeEvent e);
}
