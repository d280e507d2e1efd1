/*
 * Defines a demo application model with two menus whose commands disable or enable the first item
 * of the second menu and open a nested sub-application. Its window is a TestApplicationView.
 * menuActionPerformed compares each command string from menuDescription by value and hands it to a
 * protected helper. The model never reports unsaved changes.
 */
package com.privotix.framework.tutorial;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;

import java.util.Hashtable;

public class TestApplicationModel extends ApplicationModel {


    public TestApplicationModel(PartOfModelHierarchy model) {
        super(model);
    }

    @Override
    public ApplicationView createView() {
        return new TestApplicationView(this);
    }

	public Object[][][] menuDescription() {
		// The commands "disableItem", "enableItem" and "openSubApplication" match the checks in
		// menuActionPerformed. The "doNothing" commands match none of them, so choosing Item 1 to
		// 3 has no effect there.
		Object[][][] menuDescr = {
                {{"*test*"}, {"Open Sub Application", "openSubApplication"}},
				{{"*TestAppl*"}, {"Item 1", "doNothing 1"}, {"Item 2", "doNothing 2"},
                        {"Item 3", "doNothing 3"}, {""}, {"&disable item 1", "disableItem"},
                        {"&enable item 1", "enableItem"}}
		};
		return menuDescr;
	}

    @Override
    public Hashtable<String, Boolean> initialMenuCommandList() {
        // A new empty table is returned on each call.
        return new Hashtable<String, Boolean>();
    }

    @Override
    public void setDirty() {
    }

    @Override
    public void clearDirty() {
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public void menuActionPerformed(String menCommand) {
        // An unknown command falls through all three checks and does nothing. A null command
        // throws NullPointerException at the first equals.
        if (menCommand.equals("disableItem")) {
            disableMenuItem1();
        }
        if (menCommand.equals("enableItem")) {
            enableMenuItem1();
        }
        if (menCommand.equals("openSubApplication")) {
            openSubApplication();
        }
    }

    protected void disableMenuItem1() {
        // "doNothing 1" is the command of Item 1, so the entry is addressed by its command string,
        // not by its label.
        fireMenuChange("doNothing 1", false);
    }

    protected void enableMenuItem1() {
        fireMenuChange("doNothing 1", true);
    }

    protected void openSubApplication() {
        // The new model gets this model as its parent.
        addApplicationToDesktop(new TestSubApplModel(this));
    }

}
