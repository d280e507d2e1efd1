/*
 * An editable window for a text document. The constructor takes the document's own editor pane,
 * loads the document's bytes into it, and listens for edits. It lays out two bottom tabs, one for
 * the text and one for the model's descriptor editor, above an OK/Cancel bar. Each insert, remove
 * or attribute change marks the view dirty and attaches the model's undo manager if none is held
 * yet. OK and Cancel go to the owning PlainTextEditor model, and the listed commands are
 * registered with this view, the tabs and the pane.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.TextDocument;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/********************************************************************
 * Class to view plain text documents in an editable format.
 *******************************************************************/
public class PlainTextEditorView extends ApplicationView
   implements ActionListener, javax.swing.event.DocumentListener
{
// Constants

// Constant identifier for this class
   private static final long serialVersionUID = -5915022216141564847L;

// Default location
   protected static final int TOP = 0;
   /**
    * LEFT and TOP fix the window's corner and also serve as the margins subtracted from the
    * desktop size in initialDimension.
    */
   protected static final int LEFT = 300;
   protected static final int MAX_WIDTH = 300;
   protected static final int MAX_HEIGHT = 300;

// Instance variables

// Text pane where contents of document will be edited
   private javax.swing.JTextPane 
      textArea_;

// Button bar at the bottom of window
   private Toolbox.ButtonBar
      buttonBar_;

   /**
    * Supplied by the PlainTextEditor model rather than created here, and null until setUndoManager
    * runs.
    */
   private javax.swing.undo.UndoManager
      undoManager_;


// Constructor

   public PlainTextEditorView(ApplicationModel topModel,
                         TextDocument contentDoc,
                         String title)
   {
      super(topModel);  // [superclass]

      // Cleared first so that setDirty can tell whether an undo manager has been attached yet.
      undoManager_ = null;

      setTitle(title);

// Give window the default application background color
      setBackground(SystemColor.control);

      getContentPane().setLayout
         (new java.awt.BorderLayout());

      // Any failure during setup is only printed, so the view can be left partly built, for
      // example with no button bar.
      try
      {
  // Edit the document's own text pane
         javax.swing.JComponent editor =
            contentDoc.getEditorComponent();
         textArea_ = (javax.swing.JTextPane) editor;
         // The bytes are decoded with the platform default charset. The text is set before this
         // view listens or the undo manager is attached, so loading neither marks the view dirty
         // nor becomes an undoable edit.
         textArea_.setText(new String(contentDoc.getBytes()));
         textArea_.getDocument().addDocumentListener(this);
         textArea_.addCaretListener(this);
         textArea_.addFocusListener(this);

         setUndoManager();

// Add tabs that display editable textpane and descriptor
//    view.
         javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane
            (javax.swing.JTabbedPane.BOTTOM);
       
         tabs.addTab
            (Messages.getString("PlainTextEditorView.0000"),
             new javax.swing.JScrollPane(textArea_));
         tabs.addTab
            (Messages.getString("PlainTextEditorView.0001"),
             new javax.swing.JScrollPane(
                ((DocumentEditor) topModel).
                   descriptorEditorView()));
         getContentPane().add(tabs,
            java.awt.BorderLayout.CENTER);

         buttonBar_ = Toolbox.createButtonBar
            (this, Toolbox.OK_CANCEL);
         getContentPane().add(buttonBar_,
            java.awt.BorderLayout.SOUTH);
         buttonBar_.addStrutAfter(10);

// Send all messages to controller for this application view
         String[] command =
            new String[] {
               "saveChanges",
               "exportDocument",
               "print",
               "printPreview",
               "undo",
               "redo",
               "copy",
               "cut",
               "paste"
            };

         // Every command name is registered with the frame, the tab pane and the text pane, so it
         // can be reached from whichever of them has focus.
         addCxListener(this, command);
         addCxListener(tabs, command);
         addCxListener(textArea_, command);

         pack();
      }
      catch (Exception e)
      {
   // Report the exception
         e.printStackTrace();
      }
   
   }  // constructor


// Interface method for DocumentListener

   public void changedUpdate
         (javax.swing.event.DocumentEvent evt)
   {
      setDirty();
   }

   public void insertUpdate(javax.swing.event.DocumentEvent evt)
   {
      setDirty();
   }

   public void removeUpdate(javax.swing.event.DocumentEvent evt)
   {
      setDirty();
   }


// Public methods

   public void actionPerformed(ActionEvent evt)
   {
      // The two checks are independent, and a command matching neither is ignored.
      if (evt.getActionCommand().equals
            (Toolbox.OK_COMMAND))
      {
         ((PlainTextEditor)
            this.getModel()).ok();
      }
      if (evt.getActionCommand().equals
            (Toolbox.CANCEL_COMMAND))
      {
         ((PlainTextEditor)
            this.getModel()).cancel();
      }
   }  // actionPerformed


   public javax.swing.JButton getOkButton()
   {
      // The bar is null if the constructor failed before creating it, so callers must handle a
      // null button.
      if (buttonBar_ == null)
      {
         return null;
      }

      return buttonBar_.getButton(Toolbox.OK_COMMAND);
   }  // getOKButton


   public javax.swing.JButton getCancelButton()
   {
      if (buttonBar_ == null)
      {
         return null;
      }

      return buttonBar_.getButton
         (Toolbox.CANCEL_COMMAND);
   }  // getCancelButton


   public void setDirty()
   {
      super.setDirty();
      // The null check attaches the model's manager once rather than on every edit, and retries on
      // later edits if the model returned null during construction.
      if (undoManager_ == null)
      {
         setUndoManager();
      }

   }  // setDirty


   protected void setUndoManager()
   {
      undoManager_ = ((PlainTextEditor) this.getModel()).
         getUndoManager();
      // Adding the listener again would record each edit twice, which is why callers guard against
      // repeat calls.
      textArea_.getDocument().addUndoableEditListener
         (undoManager_);
   }  // setUndoManager


   public void finalize() throws Throwable
   {
      // The listener is removed using the manager fetched from the model again, not the stored
      // field. The stored manager's edits are discarded only after superclass finalization.
      if (textArea_.getDocument() != null)
      {
         textArea_.getDocument().removeUndoableEditListener
            (((PlainTextEditor) this.getModel()).
               getUndoManager());
      }
      super.finalize();
      if (undoManager_ != null)
      {
         undoManager_.discardAllEdits();
         undoManager_ = null;
      }
   
   }  // finalize


   public javax.swing.JTextPane getTextArea()
   {
      return textArea_;
   }


   public String defaultTitle()
   {
      return Messages.getString("PlainTextEditorView.0002");
   }  // defaultTitle


   public Point initialLocation()
   {
      int x, y;

      // The location is fixed and does not depend on the desktop or window size.
      x = LEFT;
      y = TOP;

      return new Point(x, y);
   }  // initialLocation


   public Dimension initialDimension()
   {
      double width, height;  // Final result

   // Start with size of parent desktop
      java.awt.Dimension desktopDim =
         ((Desktop)
            (getModel().getRootModel())).
            getView().getDesktop().getSize();
      width = desktopDim.getWidth();
      height = desktopDim.getHeight();

   // Leave 5-pixel margins past the default location,
   //    but do not exceed the maximum size
      width = Math.min(width - LEFT - 5, MAX_WIDTH);
      height = Math.min(height - TOP - 5, MAX_HEIGHT);

   // Put result into required format:  an integer-valued 
   //    Dimension object
      return new Dimension
         ((int) width, (int) height);
   }  // initialDimension


}  // class PlainTextEditorView
