/*
 * Demo sub-application model that reuses TestApplicationView but replaces its title so that it
 * names both its own hash code and its parent's. Its single menu opens a further sub-application
 * with the current model as parent, so sub-applications can nest to any depth. The closing hooks
 * only print progress to standard output, and the model is never dirty.
 */
package com.privotix.framework.tutorial;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;

import java.util.Hashtable;

public class TestSubApplModel extends ApplicationModel {


    public TestSubApplModel(PartOfModelHierarchy model) {
        super(model);
    }

    @Override
    public ApplicationView createView() {
        TestApplicationView view = new TestApplicationView(this);
        // setTitle replaces the title from defaultTitle. The parent is the model passed to the
        // constructor, giving for example "Subanwendung (111) von 222".
        view.setTitle(new StringBuilder("Subanwendung (").append(hashCode()).append(") von ")
                .append(getParentModel().hashCode()).toString());
        return view;
    }

	public Object[][][] menuDescription() {
		Object[][][] menuDescr = {
                {{"*test*"}, {"Open Sub Application", "openSubApplication"}}
		};
		return menuDescr;
	}

    @Override
    public Hashtable<String, Boolean> initialMenuCommandList() {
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
        if (menCommand.equals("openSubApplication")) {
            openSubApplication();
        }
    }

    protected void openSubApplication() {
        // Passing this, not the top model, makes each new window a child of the one whose menu was
        // used.
        addApplicationToDesktop(new TestSubApplModel(this));
    }

    @Override
    public void prepareForClosing() {
        // Here it should be checked, if everything is in a consistent state.
        // Additionally a progress bar could be important.
        System.out.println("Preparing to close.");
    }

    @Override
    public void finalizeClosing() {
        // Here it could be finalized, e.g., saving data, freeing resources, etc.
        System.out.println("Closed.");
    }

}
