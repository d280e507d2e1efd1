package com.privotix.meditools.appl.bup;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.BupTrainingsProtocolDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

public class BupTrainingsProtocolEditorModel extends DocumentEditor {

  /**
   * @param model The model of the application context.
   * @param doc   The document to edit.
   */
  protected BupTrainingsProtocolEditorModel(PartOfModelHierarchy model, BupTrainingsProtocolDocument doc)
  {
    super(model, doc);
  }

  /**
   * Creates and returns an instance a reference to the class.<br>
   * There can only be one instance for one use case and document id. (Document editors with same id do not differ in content)<br>
   * In order to create new instances for different use cases it is necessary to have a specific constructor.
   * @param     model    The model of the application context within which the instance is used.
   * @param     doc      The document whose content is displayed and modified.
   */
  public static BupTrainingsProtocolEditorModel getInstance(PartOfModelHierarchy model, BupTrainingsProtocolDocument doc)
  {
    // Editors are looked up by document id, so a second open of the same document reuses the
    // existing editor.
    DocumentEditor newInstance;
    String id;

    id = doc.getId();
    newInstance = getInstance(id);
    if (newInstance != null) {
      // new state overrides old state:
      newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
    }
    // A missing editor (null) or one of another type fails this test and a new model is created.
    if (newInstance instanceof BupTrainingsProtocolEditorModel)
    {
      return (BupTrainingsProtocolEditorModel)newInstance;
    }
    else
    {
      // Active model was changed
      return new BupTrainingsProtocolEditorModel(model, doc);
    }
  }

  /**
   * Gets the the view of the class.
   * @return ApplicationView The view of the class.
   */
  @Override
  public ApplicationView createView()
  {
    return new BupTrainingsProtocolDocumentEditorView(this, getDisplay(), (BupTrainingsProtocolDocument)getDocument());
  }

  public Component createDocumentPanel(BupTrainingsProtocolDocument doc, boolean isPrinterDevice)
  {
    return new BupTrainingsProtocolDocumentPanel(doc, isPrinterDevice);
  }

  /**
   * Print directly on the default printer
   */
  @Override
  public void print()
  {
    final Component tv = getTopView();

    // Printing runs on its own thread so the print dialog does not block the caller; any failure
    // is shown to the user as a warning dialog.
    Thread t = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Previewable pc = createPreviewable();
          pc.printRequest();
          // The top view is shown again whether or not the user confirmed the print dialog.
          tv.setVisible(true);
        } catch (Exception e) {
          e.printStackTrace();
          MTUtil.showMessageDialog(tv, Messages.getString("LT5_ResultXMLDocumentEditorModel.0000") + ":\n" + e.getMessage(), Messages.getString("LT5_ResultXMLDocumentEditorModel.0001"), JOptionPane.WARNING_MESSAGE);
        }
      }
    });
    t.start();
  }

  /**
   * Shows a print preview of the form on the desktop pane.
   */
  @Override
  public void printPreview()
  {
    PrintPreview preview = new PrintPreview(this, createPreviewable(), true, true, false, false);
    addApplicationToDesktop(preview);
  }

  public BupTrainingsProtocolDocumentPreview createPreviewable() {
    return new BupTrainingsProtocolDocumentPreview(this, (BupTrainingsProtocolDocument)getDocument());
  }

  /**
   * Process all save requests of the document editor.
   * Creates a document in the database or updates a document in the database or does nothing.
   * The content parts are first updated and then written to database.
   * @see com.privotix.meditools.database.Database#createDocument( Document) createDocument(Document)
   * @see com.privotix.meditools.database.Database#updateDocument( Document) updateDocument(Document)
   */
  @Override
  public void saveChanges()
  {
    // Without write access nothing is written, but the dirty flag is still cleared below.
    if (this.getDocument().isWriteAccess()) {
      this.updateData();

      // Creation mode NEW creates a new database document, EXISTING updates the existing one; any
      // other value writes nothing.
      if (this.getDocument().getCreationMode() == Document.NEW)
      {
        Database.createDocument(getDocument());
      }
      else if (this.getDocument().getCreationMode() == Document.EXISTING)
      {
        // Update single XML document part.
        Database.updateDocumentDescriptor(getDocument().getDescriptor());
        ((XMLDocument)getDocument()).writeDescriptorData();
        Database.updateDocument(getDocument());
      }
    }
    clearDirty();
  }

  /**
   * Writes attributes of document descriptor editor to descriptor properties and
   * fields of the document editor panel to document content field.
   * The updated document is not written to database.
   * Is used to update model content independently of the view. The view can be build up with the new content from the model by the show method.
   */
  @Override
  public void updateData()
  {
    BupTrainingsProtocolDocument doc = (BupTrainingsProtocolDocument)getDocument();
    // The document content is serialized first, then stored back as bytes, before the descriptor
    // is updated.
    byte[] content = doc.writeBytes();
    doc.setBytes(content);
    getDocument().setBytes(content);
    descrEditor_.updateDescriptor();
  }

}
