/*
 * A separator that carries the static/dynamic flag so holders can treat it like the other
 * elements; the no-argument constructor leaves it dynamic.
 */
package com.privotix.framework.menux2;

import javax.swing.JSeparator;

public class DynJMenuSeparator extends JSeparator implements DynJMenuElement {

    private boolean isStatic_ = false;

    public DynJMenuSeparator() { }

    public DynJMenuSeparator(boolean stat) {
      this();
      this.setStatic(stat);
    }

    public void setStatic(boolean stat) {
      isStatic_ = stat;
    }

    public boolean isStatic() {
      return isStatic_;
    }

    public boolean isDynamic() {
      return !isStatic_;
    }

}
