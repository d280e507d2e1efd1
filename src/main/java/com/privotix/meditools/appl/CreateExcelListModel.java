/*
 * Keeps one shared model for the Excel list window together with the single view it owns. The view
 * is built when the fields are set up, and createView always returns that same object. The model
 * has no menu commands and never reports unsaved changes.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;

import java.util.Hashtable;

public class CreateExcelListModel extends ApplicationModel {
    /**
     * Field initializers run after super(model) returns, so this view already exists when the
     * constructor passes it to setView.
     */
    private CreateExcelListView dbView_ = new CreateExcelListView(this);

    private static CreateExcelListModel defaultInstance_ = null;

    public static CreateExcelListModel getDefaultInstance(
            PartOfModelHierarchy model) {
        if (defaultInstance_ == null)
            defaultInstance_ = new CreateExcelListModel(model);
        return defaultInstance_;
    }

    private CreateExcelListModel(PartOfModelHierarchy model) {
        super(model);
        setView(dbView_);
    }

    @Override
    public ApplicationView createView() {
        return dbView_;
    }

    @Override
    public Hashtable<String, Boolean> initialMenuCommandList() {
        Hashtable<String, Boolean> ht = new Hashtable<String, Boolean>();

        return ht;
    }

    @Override
    public void menuActionPerformed(String menCommand) {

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

    /**
     * Clearing the static reference after the superclass close makes the next getDefaultInstance
     * call build a new model and view instead of handing back the closed one.
     */
    @Override
    public void finalizeClosing() {
        super.finalizeClosing();
        defaultInstance_ = null;
    }

}
