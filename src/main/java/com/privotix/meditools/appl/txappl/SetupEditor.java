/*
 * An application model with no behavior yet: it creates no view, offers no menu commands and
 * ignores menu and button actions. Its dirty setters do nothing, so isDirty always reports false.
 */
package com.privotix.meditools.appl.txappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

public class SetupEditor extends ApplicationModel {

  public SetupEditor(PartOfModelHierarchy model) {
    super(model);
  }


  public ApplicationView createView() {
    return null;
  }


  public Hashtable<String, Boolean> initialMenuCommandList() {
    return new Hashtable<String, Boolean>();
  }


  public void setDirty() {
  }


  public void clearDirty() {
  }


  public boolean isDirty() {
    return false;
  }


  public void menuActionPerformed(String menCommand) {
  }


  public void actionPerformed(ActionEvent e) {
  }

}
