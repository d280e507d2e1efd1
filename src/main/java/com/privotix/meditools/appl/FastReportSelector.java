/*
 * Holds one shared report-selector model per application run. The first getDefaultInstance call
 * creates it with that call's model and later calls ignore their argument. It builds its single
 * view at construction and never counts as dirty. finalizeClosing saves the view's properties and
 * drops the shared instance, so the next call builds a fresh one.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;

import java.util.Hashtable;

public class FastReportSelector extends ApplicationModel
    {
    private static FastReportSelector _defaultInstance = null;

    public static FastReportSelector getDefaultInstance(PartOfModelHierarchy model)
        {
        if (_defaultInstance == null)
            {
            _defaultInstance = new FastReportSelector(model);
            }
        return _defaultInstance;
        }

    private FastReportSelectorView _view;
    private FastReportSelector(PartOfModelHierarchy model)
        {
        super(model);
        // The view is built once here, and createView returns this same object.
        _view = new FastReportSelectorView(this);
        setView(_view);
        }

    /**
     * Creates the user interface of this model.
     */
    public ApplicationView createView()
        {
        return _view;
        }
    
    protected Hashtable<String, Boolean> initialMenuCommandList()
        {
        return new Hashtable<>();
        }

    public void menuActionPerformed(String menCommand)
        {
        }

    
    public void setDirty()
        {
        }
    public void clearDirty()
        {
        }
    public boolean isDirty()
        {
        return false;
        }

    public void finalizeClosing()
        {
        super.finalizeClosing();
        // Properties are saved after the framework close, then the instance is cleared.
        _view.saveProperties();
        _defaultInstance = null;
        }
    }
