/*
 * Abstract base for editors of a single open document. It keeps a static registry of open editors
 * by document ID, tracks unsaved changes and drives the save, undo, print and export menu
 * commands. While open it sets the document's write access in the database to false, and it
 * restores it when the editor is torn down. Subclasses supply saving, printing and syncing;
 * teardown runs through closeApplication or finalizeClosing.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public abstract class DocumentEditor extends ApplicationModel
    {
    /**
     * Shared registry from document ID to its open editor. Entries are added in the constructor
     * and removed in closeApplication or finalize.
     */
    protected static Hashtable<String, DocumentEditor> instances_ = new Hashtable<>();

    public static DocumentEditor getInstance(String docId)
        {
        return instances_.get(docId);
        }

    protected Document document_ = null;
    protected DocumentDescriptor descriptor_ = null;
    protected DescriptorEditorModel descrEditor_ = null;

    protected boolean dirty_ = false;

    public DocumentEditor(PartOfModelHierarchy model, Document doc)
        {
        super(model);
        document_ = doc;
        // A newly created document starts unsaved, so Save is enabled right away.
        if (doc.getCreationMode() == Document.NEW)
            {
            setDirty();
            }
        descriptor_ = doc.getDescriptor();
        // Only a write-access document sets the flag to false; teardown sets it back to true only
        // under the same condition.
        if (doc.isWriteAccess())
            {
            Database.setWriteAccess(descriptor_, false);
            }
        setDescriptorEditor();
        // If the MIME type maps to no DocumentType, print and printPreview keep their false
        // defaults and generateReport is never added.
        DocumentType dt = DocumentType.getByMimeType(descriptor_.getMimetype());
        if (dt != null)
            {
            getMenuCommandList().put("generateReport", //$NON-NLS-1$
                            WordTemplate.canCreateReport(descriptor_.getMimetype()) && ApplProperties.getBooleanProperty("can.report")); //$NON-NLS-1$
            getMenuCommandList().put("print", dt.canPrint()); //$NON-NLS-1$
            getMenuCommandList().put("printPreview", dt.canPrintPreview()); //$NON-NLS-1$
            }
        initializeDisplayString();
        instances_.put(doc.getId(), this);
        }

    /**
     * Creates the descriptor editor once, when both descriptor and document exist. Later calls
     * only push the current descriptor into the existing editor.
     */
    protected void setDescriptorEditor()
        {
        if (descrEditor_ == null)
            {
            if (descriptor_ != null && document_ != null)
                {
                descrEditor_ = new DescriptorEditorModel(descriptor_, document_.isWriteAccess());
                }
            }
        else
            {
            if (descriptor_ != null)
                {
                descrEditor_.setDocumentDescriptor(descriptor_);
                }
            }
        }

    private String display_ = "???"; //$NON-NLS-1$

    protected void initializeDisplayString()
        {
        DocumentDescriptor dd = getDocument().getDescriptor();
        PersonDescriptor pd = getDocument().getPersonDescriptor();

        String dateStr;

        if (dd.getCreationdate() != null)
            {
            dateStr = Util.dateTimeFormat.format(dd.getCreationdate());
            }
        else
            {
            dateStr = ""; //$NON-NLS-1$
            }

        setDisplay(dd.getDocumenttype() + " " + MTUtil.formatPatientNameFromPD(pd) + " " + dateStr); //$NON-NLS-1$ //$NON-NLS-2$
        }

    public void setDisplay(String display)
        {
        display_ = display;
        }

    public String getDisplay()
        {
        return display_;
        }

    /**
     * Starting enablement of the menu: everything off except exportDocument. The constructor and
     * setDirty enable the rest later.
     */
    public Hashtable<String, Boolean> initialMenuCommandList()
        {
        Hashtable<String, Boolean> ht = new Hashtable<>();
        ht.put("copy", Boolean.FALSE); //$NON-NLS-1$
        ht.put("cut", Boolean.FALSE); //$NON-NLS-1$
        ht.put("paste", Boolean.FALSE); //$NON-NLS-1$
        ht.put("delete", Boolean.FALSE); //$NON-NLS-1$
        ht.put("selectAll", Boolean.FALSE); //$NON-NLS-1$
        ht.put("undo", Boolean.FALSE); //$NON-NLS-1$
        ht.put("redo", Boolean.FALSE); //$NON-NLS-1$
        ht.put("saveChanges", Boolean.FALSE); //$NON-NLS-1$
        ht.put("print", Boolean.FALSE); //$NON-NLS-1$
        ht.put("exportDocument", Boolean.TRUE); //$NON-NLS-1$
        ht.put("printPreview", Boolean.FALSE); //$NON-NLS-1$
        return ht;
        }

    /**
     * For example "defaults.<editor class name>.<metaid>", or ending in "default" when no document
     * is set.
     */
    protected String getClassId()
        {
        String subid = "default"; //$NON-NLS-1$
        if (document_ != null)
            {
            subid = document_.getDescriptor().getMetaid();
            }
        return "defaults." + this.getClass().getName() + "." + subid; //$NON-NLS-1$ //$NON-NLS-2$
        }

    public void setDirty()
        {
        dirty_ = true;
        fireMenuChange("saveChanges", true); //$NON-NLS-1$
        }

    public void clearDirty()
        {
        dirty_ = false;
        // Besides the flag, clears the dirty marks of the view and the descriptor editor, disables
        // Save, and drops undo/redo history.
        if (getView() != null)
            {
            MTUtil.setViewComponentsDirty(getView(), false);
            }
        if (descrEditor_ != null && descrEditor_.getView() != null)
            {
            descrEditor_.getView().clearDirty();
            }
        fireMenuChange("saveChanges", false); //$NON-NLS-1$
        resetUndoManager();
        fireMenuChange("undo", false); //$NON-NLS-1$
        fireMenuChange("redo", false); //$NON-NLS-1$
        }

    public boolean isDirty()
        {
        return dirty_;
        }

    public abstract void print();
    public abstract void printPreview();
    
    public void exportDocument()
        {
        if (getDocument() != null)
            {
            // Subclass state is synced into the document before it is written out.
            updateData();
            getDocument().exportToFile(getTopView());
            }
        }

    public boolean isClosingAllowed()
        {
        // Nothing unsaved, so the usual closing rules apply without asking.
        if (!dirty_) { return super.isClosingAllowed(); }
        try
            {
            // The frame is restored and brought forward before the dialog; failures are ignored so
            // the prompt still appears.
            getView().setIcon(false);
            } catch (Exception e)
            {
            }
        try
            {
            getView().setSelected(true);
            } catch (Exception e)
            {
            }
        int result = MTUtil.showConfirmDialog(getTopView(), Messages.getString("DocumentEditor.0000"), getView().getTitle(), JOptionPane.YES_NO_CANCEL_OPTION); //$NON-NLS-1$
        // Cancel or closing the dialog vetoes the close.
        if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) { return false; }
        if (result == JOptionPane.YES_OPTION)
            {
            saveChanges();
            }
        // Reached for both Yes (after saving) and No (changes discarded), so the editor is no
        // longer dirty when it closes.
        clearDirty();
        return true;
        }

    public void finalizeClosing()
        {
        try
            {
            // Cleanup runs here explicitly; any failure is printed and the framework's closing
            // still happens.
            finalize();
            } catch (Throwable ex)
            {
            ex.printStackTrace();
            }
        super.finalizeClosing();
        }

    /**
     * Releases what the editor holds: restores write access, unregisters from instances_ and
     * finalizes the descriptor editor. Fields are nulled as it goes, so a second call finds
     * nothing to do.
     */
    public void finalize() throws Throwable
        {
        if (descriptor_ != null && document_ != null)
            {
            if (document_.isWriteAccess())
                {
                Database.setWriteAccess(descriptor_, true);
                }
            }
        if (document_ != null)
            {
            instances_.remove(document_.getId());
            document_ = null;
            }
        if (descriptor_ != null)
            {
            descriptor_ = null;
            }
        if (descrEditor_ != null)
            {
            descrEditor_.finalize();
            descrEditor_ = null;
            }
        }

    /**
     * Each command is matched independently against the keys used in initialMenuCommandList.
     */
    public void menuActionPerformed(String menCommand)
        {
        if (menCommand.equals("saveChanges")) //$NON-NLS-1$
            {
            saveChanges();
            }
        if (menCommand.equals("undo")) //$NON-NLS-1$
            {
            undo();
            }
        if (menCommand.equals("redo")) //$NON-NLS-1$
            {
            redo();
            }
        if (menCommand.equals("printPreview")) //$NON-NLS-1$
            {
            printPreview();
            }
        if (menCommand.equals("print")) //$NON-NLS-1$
            {
            print();
            }
        if (menCommand.equals("exportDocument")) //$NON-NLS-1$
            {
            exportDocument();
            }
        }

    public abstract void saveChanges();

    public abstract void updateData();

    public void undo()
        {
        getUndoManager().undo();
        }

    public void redo()
        {
        getUndoManager().redo();
        }

    public Document getDocument()
        {
        return document_;
        }

    public void setDocument(Document d)
        {
        document_ = d;
        }

    public DescriptorEditorModel getDescriptorEditor()
        {
        return descrEditor_;
        }

    public Component descriptorEditorView()
        {
        // Builds the descriptor editor lazily. The result is null when descriptor or document is
        // missing.
        if (descrEditor_ == null)
            {
            setDescriptorEditor();
            }
        if (descrEditor_ == null) { return null; }
        return descrEditor_.getView();
        }

    public void closeApplication() throws PropertyVetoException
        {
        // The framework close runs first; if it is vetoed, the exception leaves the document
        // registered and its write access unchanged.
        super.closeApplication();
        boolean writeAccess = false;
        if (document_ != null)
            {
            // Read before document_ is cleared, since it decides below whether write access is
            // restored.
            writeAccess = document_.isWriteAccess();
            instances_.remove(document_.getId());
            document_ = null;
            }

        if (descriptor_ != null)
            {
            if (writeAccess)
                {
                Database.setWriteAccess(descriptor_, true);
                }
            descriptor_ = null;
            }
        // Dropped here without calling its finalize, unlike the finalize path.
        descrEditor_ = null;
        }
    }
