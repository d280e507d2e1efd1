/*
 * Static/dynamic flag shared by menus, items and separators; isDynamic negates isStatic.
 */
package com.privotix.framework.menux2;

public interface DynJMenuElement {

    public void setStatic(boolean stat);
    public boolean isStatic();
    public boolean isDynamic();
}
