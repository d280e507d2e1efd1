/*
 * Extends the Swing undo manager so that changes in whether undo or redo is possible reach the
 * application model as enable or disable notices for the given menu commands. After each new edit,
 * undo or redo it checks canUndo and canRedo and fires the matching menu changes, and the flags
 * keep repeated enable notices from being sent.
 */
package com.privotix.utilities;

import com.privotix.framework.abstr.ApplicationModel;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 *   Auxiliary class for the Undo Management
 */
public class MTUndoManager extends UndoManager
{
   private boolean undoable_;
   private boolean redoable_;
   private ApplicationModel model_;
   private String undoCommand_;
   private String redoCommand_;

   public MTUndoManager(ApplicationModel model, boolean initValue, String undoCommand, String redoCommand)
   {
      model_ = model;
      // Only the undo flag is seeded by the caller; the redo flag starts false.
      undoable_ = initValue;
      undoCommand_ = undoCommand;
      redoCommand_ = redoCommand;
      // Keeps at most 10 edits; older ones are dropped as new ones arrive.
      setLimit(10);
   }
   
   @Override
   public void undoableEditHappened(UndoableEditEvent e)
   {
      // Adding an edit discards any edits that could have been redone, so redo is normally
      // disabled right after.
      super.undoableEditHappened(e);      

      if(!canRedo())
      {
         redoable_ = false;
         model_.fireMenuChange(redoCommand_, false);
      }

      // The enable notice is sent only on the change from not undoable to undoable.
      if(!undoable_)
      {
         undoable_ = true;
         model_.fireMenuChange(undoCommand_, true);
      }
   }
          
   public void undo() throws CannotUndoException
   {
      // Throws before any notice is fired when nothing can be undone.
      super.undo();
      
      if(canRedo())
      {
         model_.fireMenuChange(redoCommand_, true);
      }
      else
      {
         model_.fireMenuChange(redoCommand_, false);
      }
      
      if(!canUndo())
      {
         undoable_ = false;
         model_.fireMenuChange(undoCommand_, false);
      }
   }
             
   public void redo() throws CannotRedoException
   {
      // Throws before any notice is fired when nothing can be redone.
      super.redo();
      
      if(canUndo())
      {
         model_.fireMenuChange(undoCommand_, true);
      }
      else
      {
         model_.fireMenuChange(undoCommand_, false);
      }
      
      if(!canRedo())
      {
         redoable_ = false;
         model_.fireMenuChange(redoCommand_, false);
      }
   }
}
