/*
 * Model half of a progress window: it holds title, label, current step and maximum, builds its
 * ProgressView in the constructor, and pushes each change to that view. Callers advance it with
 * incProgressStep and relabel it with setProgressLabel, and both refresh the view at once. The
 * dirty-state and menu hooks of the base model do nothing, so the window never reports unsaved
 * changes and offers no menu commands.
 */
package com.privotix.utilities;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;

import java.util.Hashtable;

/**
 *   Model for a Progress Window.
 */
public class ProgressModel extends ApplicationModel
{
   private ProgressView myView_;
   private String windowTitle_;
   private String progressLabel_;
   private int maxProgressSteps_;
   private int progressStep_;

   /**
    * Leaves the view null, so the setters then change fields but refresh nothing.
    */
   public ProgressModel()
   {
      ;
   }
   
   public ProgressModel(PartOfModelHierarchy model, String winTitle, int maxProgressSteps, String progressLabel)
   {
      super(model);
      
      windowTitle_ = winTitle;
      maxProgressSteps_  = maxProgressSteps;
      progressLabel_ = progressLabel;
      progressStep_ = 0;
      
      // The view reads title, label and maximum during its own construction, so these fields have
      // to be set before this line.
      myView_ = new ProgressView(this);
    
      setView(myView_);
   }

   /**
    * Returns the view already built in the constructor instead of a new one.
    */
   public ApplicationView createView()
   {
      return myView_;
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
   
   public Hashtable<String, Boolean> initialMenuCommandList()
   {
      return new Hashtable<String, Boolean>();
   }
   
   protected String getWindowTitle()
   {
      return windowTitle_;
   }
   
   protected String getProgressLabel()
   {
      return progressLabel_;
   }

   public int getMaxProgressSteps()
   {
      return maxProgressSteps_;
   }

   public int getProgressStep()
   {
      return progressStep_;
   }

   public void setProgressLabel(String label)
   {
      progressLabel_ = label;

      if(myView_ != null)
         myView_.updateView();      
   }

   public void incProgressStep()
   {
      // There is no upper bound here; a step past the maximum goes to the progress bar, whose
      // model clamps it to the maximum.
      progressStep_++;
      
      if(myView_ != null)
         myView_.updateView();      
   }
   
   public void menuActionPerformed(String command)
   {

   }
}
