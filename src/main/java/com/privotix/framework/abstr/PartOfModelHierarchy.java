/*
 * Contract for models arranged in a parent/child tree: each knows its parent and root, keeps
 * submodels, registers listeners per listener class, and passes applications and views to the
 * desktop.
 */
package com.privotix.framework.abstr;

import java.util.ArrayList;
import java.util.EventListener;

public interface PartOfModelHierarchy {

    public PartOfModelHierarchy getParentModel();
    public void setParentModel(PartOfModelHierarchy parentModel);
    public PartOfModelHierarchy getRootModel();
    public void addApplicationToDesktop(ApplicationModel appl) ;
    public void addViewToDesktop(ApplicationView view);
    public void addListener(Class<?> listenerClass, EventListener listener);
    public void removeListener(Class<?> listenerClass, EventListener listener);
    public void addSubmodel(ApplicationModel model);
    public void removeSubmodel(ApplicationModel model);
    public ArrayList<?> getSubmodels();
}
