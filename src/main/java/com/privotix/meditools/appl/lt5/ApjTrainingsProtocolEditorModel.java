/*
 * Edits one ApjTrainingsProtocolDocument within the DocumentEditor framework. getInstance reuses
 * or builds the editor, and createView and createDocumentPanel build its Swing parts. Printing and
 * print preview both go through createPreviewable. Saving runs updateData first, so the document's
 * bytes and descriptor are refreshed from the editor before saveChanges uses the creation mode to
 * choose between creating and updating the stored record.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.ApjTrainingsProtocolDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ApjTrainingsProtocolEditorModel extends DocumentEditor
{
  protected ApjTrainingsProtocolEditorModel(PartOfModelHierarchy model,
                                            ApjTrainingsProtocolDocument doc)
  {
    super(model, doc);
  }

  /**
   * Reuses the editor already open for this document id when it is of this type, and copies the
   * caller's write access onto its document. A new editor is created when none exists or the open
   * one is of another type.
   */
  public static ApjTrainingsProtocolEditorModel getInstance(
                                    PartOfModelHierarchy model,
                                    ApjTrainingsProtocolDocument doc)
  {
    String id = doc.getId();
    // An editor found under this id is reused only when it has this type; instanceof is false both
    // for null and for any other editor type.
    DocumentEditor newInstance = getInstance(id);
    if (newInstance instanceof ApjTrainingsProtocolEditorModel)
    {
      newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
    }

    if (newInstance instanceof ApjTrainingsProtocolEditorModel)
      return (ApjTrainingsProtocolEditorModel)newInstance;
    else
      return new ApjTrainingsProtocolEditorModel(model, doc);
  }

  public ApplicationView createView()
  {
    ApjTrainingsProtocolDocumentEditorView view =
            new ApjTrainingsProtocolDocumentEditorView(this, getDisplay(),
                    (ApjTrainingsProtocolDocument)getDocument());
    return view;
  }

  public Component createDocumentPanel(final ApjTrainingsProtocolDocument doc,
                                       boolean isPrinterDevice)
  {
    return new ApjTrainingsProtocolDocumentPanel(doc, isPrinterDevice);
  }

  /**
   * Printing runs on a separate thread so the caller returns at once. A failure is printed and
   * shown as a warning dialog over the top view instead of being thrown.
   */
  public void print()
  {
    final Component tv = getTopView();

    Thread t = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          Previewable pc = createPreviewable();
          pc.printRequest();
          // Reached only when the print request returns without throwing.
          tv.setVisible(true);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          MTUtil.showMessageDialog(tv,
                          Messages.getString(
                                 "LT5_ResultXMLDocumentEditorModel.0000")
                            + ":\n" + e.getMessage(),
                          Messages.getString(
                                  "LT5_ResultXMLDocumentEditorModel.0001"),
                          JOptionPane.WARNING_MESSAGE);
        }
      }
    });
    t.start();
  }

  public void printPreview()
  {
    Previewable pc = createPreviewable();
    PrintPreview preview = new PrintPreview(this, pc, true, true, false, false);
    addApplicationToDesktop(preview);
  }

  public ApjTrainingsProtocolDocumentPreview createPreviewable()
  {
    return new ApjTrainingsProtocolDocumentPreview(this, (ApjTrainingsProtocolDocument)getDocument());
  }

  public void saveChanges()
  {
    // Without write access nothing reaches the database, but the dirty flag below is still
    // cleared.
    if (getDocument().isWriteAccess())
    {
      updateData();
      // NEW documents are inserted whole. EXISTING ones have their descriptor row, the descriptor
      // data written into the XML document and then the content updated, in that order. Any other
      // mode writes nothing.
      if (getDocument().getCreationMode() == Document.NEW)
        Database.createDocument(getDocument());
      else if (getDocument().getCreationMode() == Document.EXISTING)
      {
        Database.updateDocumentDescriptor(getDocument().getDescriptor());
        ((XMLDocument)getDocument()).writeDescriptorData();
        Database.updateDocument(getDocument());
      }
    }
    clearDirty();
  }

  public void updateData()
  {
    ApjTrainingsProtocolDocument doc = ((ApjTrainingsProtocolDocument)getDocument());
    // Serializes the edited document to bytes and stores them as its content before the descriptor
    // editor is asked to update the descriptor.
    byte[] content = doc.writeBytes();
    doc.setBytes(content);
    getDocument().setBytes(content);
    descrEditor_.updateDescriptor();
  }
}
