/*
 * Editor model that connects an ExcelDocument to its window and to the database. createView builds
 * the window, titled with the document type and patient name. open, openExport and load are the
 * three content actions that window triggers, and print and printPreview delegate to the document.
 * open and load set the inherited dirty flag when content may have changed. saveChanges writes
 * through Database according to the document's creation mode and then clears that flag.
 */
package com.privotix.meditools.excel;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msexcel.ExcelException;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;

import java.awt.print.PrinterException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExcelDocumentEditor extends DocumentEditor
{
    public ExcelDocumentEditor(PartOfModelHierarchy model, ExcelDocument doc)
    {
        super(model, doc);
    }
    
    public ApplicationView createView()
    {
        ExcelDocument doc = (ExcelDocument) getDocument();
        
        // The title is the document type, one space, then the patient name as formatted by MTUtil
        // from the person descriptor.
        String display = doc.getDescriptor().getDocumenttype() + " " + //$NON-NLS-1$
        	MTUtil.formatPatientNameFromPD(doc.getPersonDescriptor());
        
        return new ExcelDocumentEditorView(this, display, doc);
    }
    
    /**
     * Dirty is set only when edit reports a changed timestamp. A cancel or an unchanged file
     * leaves the flag as it was, even though edit may already have replaced the bytes.
     */
    public void open() throws IOException, InterruptedException, ExcelException
    {
         
         boolean documentChanged = ((ExcelDocument) getDocument()).edit();
         
         if (documentChanged)
             // the document has changed
             setDirty();
    }
    
    /**
     * Writes the current bytes to a file the user picks and opens that file with the shell's
     * "open" verb; nothing in this method reads the file back afterwards.
     */
    public void openExport() throws FileNotFoundException, IOException
    {
        ExtensionFileFilter filter = new ExtensionFileFilter("xls", Messages.getString("ExcelDocumentEditor.0000"));//$NON-NLS-1$//$NON-NLS-2$
        
        // Uses the same remembered-path key as load, and also shows the chooser as an open dialog.
        File result = MTUtil.chooseAndRememberDocument("import.oldimport.path", //$NON-NLS-1$
                Messages.getString("ExcelDocumentEditor.0001") + " " + Messages.getString("ExcelDocumentEditor.0002"),//$NON-NLS-1$ //$NON-NLS-2$
                filter, JFileChooser.OPEN_DIALOG, getView(), "xls");//$NON-NLS-1$
        
        // A null result ends the export with nothing written and nothing opened.
        if (result == null)
            return;
        
        // FileOutputStream truncates any existing file of that name before copying starts.
        FileOutputStream fout = new FileOutputStream(result);
        BufferedOutputStream bufOut = new BufferedOutputStream(fout);
        
        try
        {
            // If the document's bytes are null, ByteArrayInputStream throws NullPointerException
            // before any copy; the finally block still closes the output, leaving the just-created
            // file empty.
            ByteArrayInputStream bin = new ByteArrayInputStream(getDocument().getBytes());
            
            Util.copyFile(bin, bufOut);
            bin.close();
        }
        finally
        {
            // Closing here flushes the buffered bytes to disk before the shell is asked to open
            // the file.
            bufOut.close();
        }
        
        String docPath = Util.getCanonicalPathSafe(result);
        
        MTWinUtil.forkShellExecute("open", docPath, MediTools.getSoleInstance().getApplicationName() + " " + MediTools.getSoleInstance().getApplicationVersion());//$NON-NLS-1$ //$NON-NLS-2$

    }
    
    /**
     * Replaces the document content with a user-chosen .xls file; a null chooser result leaves the
     * bytes and the dirty flag unchanged.
     */
    public void load() throws IOException
    {
        ExtensionFileFilter filter = new ExtensionFileFilter("xls", Messages.getString("ExcelDocumentEditor.0003"));//$NON-NLS-1$//$NON-NLS-2$
        
        File result = MTUtil.chooseAndRememberDocument("import.oldimport.path",//$NON-NLS-1$
                Messages.getString("ExcelDocumentEditor.0004"),//$NON-NLS-1$
                filter, JFileChooser.OPEN_DIALOG, getView(), "xls");//$NON-NLS-1$
         
        if (result == null)
            return;
        
        primLoad(result);
   }

    /**
     * Reads the whole file into memory. If opening or copying fails, the exception propagates and
     * neither the bytes nor the dirty flag change; only a complete read replaces the bytes and
     * marks the editor dirty.
     */
    protected void primLoad(File file) throws IOException
    {
        FileInputStream fin = new FileInputStream(file);
        BufferedInputStream bufIn = new BufferedInputStream(fin);
        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        
        try
        {
            Util.copyFile(bufIn, bout);
        }
        finally
        {
            bufIn.close();
        }

        getDocument().setBytes(bout.toByteArray());
        
        setDirty();
    }

    
    /**
     * Persists only with write access. Descriptor edits are pulled in first; then a NEW document
     * is inserted, while an EXISTING one has its descriptor and then its content updated. Any
     * other creation mode writes nothing. The dirty flag is cleared in every case, including when
     * write access is missing.
     */
    public void saveChanges()
    {
        if (getDocument().isWriteAccess())
        {
            updateData();
            
            // 1: new document, 2: existing document
            if (getDocument().getCreationMode() == Document.NEW)
                Database.createDocument(getDocument());
            else if (getDocument().getCreationMode() == Document.EXISTING)
            {
                Database.updateDocumentDescriptor(getDocument().getDescriptor());
                Database.updateDocument(getDocument());
            }            
        }
        clearDirty();
    }

    /**
     * Copies the descriptor editor's fields into the document descriptor; saveChanges calls this
     * before any database write, so the stored descriptor matches the form.
     */
    public void updateData()
    {
        descrEditor_.updateDescriptor();
    }

    /**
     * A printing failure is printed and shown as a warning naming the document type, with the main
     * application view as parent, so callers never see the exception.
     */
    public void print()
    {
        try
        {
            getDocument().printRequest();
        }
        catch (PrinterException ex)
        {
            ex.printStackTrace();
            
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                    Messages.getString("ExcelDocumentEditor.0005") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
                    getDocument().getDescriptor().getDocumenttype() + "\" " + Messages.getString("ExcelDocumentEditor.0006") + ":\n" +//$NON-NLS-1$ //$NON-NLS-2$
                    ex.getMessage(), Messages.getString("ExcelDocumentEditor.0007"), JOptionPane.WARNING_MESSAGE);//$NON-NLS-1$
        }
   }

    /**
     * Same handling as print, except that the warning dialog is parented to this editor's own
     * view.
     */
    public void printPreview()
    {
        try
        {
            ((ExcelDocument) getDocument()).printPreview();
        }
        catch (PrinterException ex)
        {
            ex.printStackTrace();
            
            MTUtil.showMessageDialog(getView(),
                    Messages.getString("ExcelDocumentEditor.0008") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
                    getDocument().getDescriptor().getDocumenttype() + "\" " + Messages.getString("ExcelDocumentEditor.0009") + ":\n" +//$NON-NLS-1$ //$NON-NLS-2$
                    ex.getMessage(), Messages.getString("ExcelDocumentEditor.0010"), JOptionPane.WARNING_MESSAGE);//$NON-NLS-1$
        }
    }
    

}
