/*
 * Undo manager that keeps two menu entries of the application model enabled or disabled in step
 * with the undo history. Each new edit, undo and redo calls fireMenuChange with the configured
 * undo and redo command names, based on canUndo and canRedo.
 */
package com.privotix.meditools.utilities;

import com.privotix.framework.abstr.ApplicationModel;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class MTUndoManager extends UndoManager
{
  private static final long serialVersionUID = 94001811973825735L;

  private ApplicationModel model_;
  /**
   * Tracks whether the undo entry is currently enabled, so a new edit fires the enable call only
   * when the state changes.
   */
  private boolean undoable_;
  private String undoCommand_;
  private String redoCommand_;

  public MTUndoManager(ApplicationModel aModel, boolean initValue, String undoCommand, String redoCommand)
  {
    model_ = aModel;
    undoable_ = initValue;
    undoCommand_ = undoCommand;
    redoCommand_ = redoCommand;
    // Only the last 10 edits are kept; older ones are dropped from the history.
    setLimit(10);
  }

  @Override
public void undoableEditHappened(UndoableEditEvent e)
  {
    super.undoableEditHappened(e);
    model_.fireMenuChange(redoCommand_, canRedo());
    if(!undoable_)
    {
      undoable_ = true;
      model_.fireMenuChange(undoCommand_, true);
    }
  }

  @Override
public void undo() throws CannotUndoException
  {
    super.undo();
    if(canRedo())
      model_.fireMenuChange(redoCommand_, true);
    else
      model_.fireMenuChange(redoCommand_, false);
    // Once the history can no longer undo, the flag is reset, so the next new edit enables the
    // undo entry again.
    if(!canUndo())
    {
      undoable_ = false;
      model_.fireMenuChange(undoCommand_, false);
    }
  }

  @Override
public void redo() throws CannotRedoException
  {
    super.redo();
    if(canUndo())
      model_.fireMenuChange(undoCommand_, true);
    else
      model_.fireMenuChange(undoCommand_, false);
    if(!canRedo())
      model_.fireMenuChange(redoCommand_, false);
  }
}
