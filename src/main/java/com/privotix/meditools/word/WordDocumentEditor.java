/*
 * Connects a WordDocument to the editing UI, the file system and the Database. Open lets Word edit
 * the bytes, while load and primLoad replace them from a chosen file, and openExport writes them
 * to a chosen file and opens it through the shell. Changes raise the dirty flag, and saveChanges
 * stores the document by its creation mode and then clears the flag. Print failures are shown to
 * the user in message dialogs and are not passed on.
 */
package com.privotix.meditools.word;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.WordException;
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

public class WordDocumentEditor extends DocumentEditor 
{
	// -----------------------------------------------------------------------------------

	public WordDocumentEditor(PartOfModelHierarchy model, WordDocument doc)
	{
		super(model, doc);
	}

	// -----------------------------------------------------------------------------------

	public ApplicationView createView() 
	{
		WordDocument doc = (WordDocument)getDocument();
		// The view title is the document type followed by the formatted patient name from the
		// person descriptor.
		String display = doc.getDescriptor().getDocumenttype() + " " //$NON-NLS-1$
						 + MTUtil.formatPatientNameFromPD(doc.getPersonDescriptor()); 
		return new WordDocumentEditorView(this, display, doc);
	}

	// -----------------------------------------------------------------------------------

	public void open() throws IOException, InterruptedException, WordException
	{
		// Edit reports true only when the edited file's modification time changed, so an unchanged
		// edit does not mark the editor dirty.
		boolean documentChanged = ((WordDocument)getDocument()).edit();
		if (documentChanged)
			setDirty();
	}

	public void openExport() throws FileNotFoundException, IOException
	{
		ExtensionFileFilter filter = new ExtensionFileFilter("doc", Messages.getString("WordDocumentEditor.0000")); //$NON-NLS-1$ //$NON-NLS-2$
	    
		// Uses the same remembered-path key as load, so export and import start in the same
		// folder.
		File result = MTUtil.chooseAndRememberDocument(
				"import.oldimport.path",  //$NON-NLS-1$
				Messages.getString("WordDocumentEditor.0001") + " " + Messages.getString("WordDocumentEditor.0002"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				filter, 0, getView(), "doc"); //$NON-NLS-1$
		
		// A cancelled chooser yields null, and nothing is written or opened.
		if (result == null)
			return;

		FileOutputStream fout = new FileOutputStream(result);
		BufferedOutputStream bufOut = new BufferedOutputStream(fout);
		ByteArrayInputStream bin = new ByteArrayInputStream(getDocument().getBytes());
		
		try
		{
			Util.copyFile(bin, bufOut);
		}
		finally
		{
			// Closing the buffered stream in finally flushes the last bytes into the file before
			// it is opened.
			bufOut.close();
		}
		bin.close();
		
		String docPath = Util.getCanonicalPathSafe(result);
		
		// Opens the exported file with the shell's "open" verb, passing the application name and
		// version as the third argument.
		MTWinUtil.forkShellExecute("open", docPath,  //$NON-NLS-1$
				  MediTools.getSoleInstance().getApplicationName() + " " + MediTools.getSoleInstance().getApplicationVersion());  //$NON-NLS-1$
	}
	
	public void load() throws IOException 
	{
		ExtensionFileFilter filter = new ExtensionFileFilter("doc", Messages.getString("WordDocumentEditor.0003")); //$NON-NLS-1$ //$NON-NLS-2$
			    
		File result = MTUtil.chooseAndRememberDocument(
				"import.oldimport.path",  //$NON-NLS-1$
				Messages.getString("WordDocumentEditor.0004"),  //$NON-NLS-1$
				filter, 0, getView(), "doc"); //$NON-NLS-1$
		
		if (result == null)
			return;

		primLoad(result);
    }
	
	/**
	 * Copies the whole file into memory before calling setBytes, so a read failure leaves the
	 * document's bytes and the dirty flag unchanged.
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

	public void saveChanges()
	{
		// Without write access nothing is stored, yet the dirty flag is still cleared below, so
		// the editor no longer reports unsaved changes.
		if (getDocument().isWriteAccess()) {
			// Runs first so that edits in the descriptor editor are part of what gets stored.
			updateData();
			// creation mode 1: new document, 2: existing document
			if (getDocument().getCreationMode() == Document.NEW) {
				Database.createDocument(getDocument());
			} else if (getDocument().getCreationMode() == Document.EXISTING) {
				// An existing document updates its descriptor before its content; a creation mode
				// other than NEW or EXISTING stores nothing.
				Database.updateDocumentDescriptor(getDocument().getDescriptor());
				Database.updateDocument(getDocument());
			}
		}
		clearDirty();
	}

	public void updateData()
	{
		// Copies the descriptor editor's fields into the document's descriptor.
		descrEditor_.updateDescriptor();
	}

	public void print() {
		// The failure is printed and shown in a message dialog naming the document type, rather
		// than passed to the caller.
		try {
			getDocument().printRequest();
		} catch (PrinterException ex) {
			ex.printStackTrace();
			MTUtil.showMessageDialog(
				MediTools.getSoleInstance().getView(), 
				Messages.getString("WordDocumentEditor.0005") + " \"" + getDocument().getDescriptor().getDocumenttype() + "\" " + Messages.getString("WordDocumentEditor.0006") + ":\n" + ex.getMessage(),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.getString("WordDocumentEditor.0007"),  //$NON-NLS-1$
				2
			);
		}
	}

	public void printPreview() {
		// Casts to WordDocument because printPreview is called on that type, while print goes
		// through printRequest on Document.
		try {
			((WordDocument)getDocument()).printPreview();
		} catch (PrinterException ex) {
			ex.printStackTrace();
			MTUtil.showMessageDialog(
				getView(), 
				Messages.getString("WordDocumentEditor.0008") + " \"" + getDocument().getDescriptor().getDocumenttype() + "\" " + Messages.getString("WordDocumentEditor.0009") + ":\n" + ex.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.getString("WordDocumentEditor.0010"), //$NON-NLS-1$
				2
			);
		}
	}
}
