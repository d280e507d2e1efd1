/*
 * Keeps a Word document as a byte buffer and moves it through Word by way of temporary .doc files.
 * Edit, printRequest and printPreview all start by asking MediTools.createTempFile for a temporary
 * file for this document. Edit runs a modal OleWordDocumentEditDialog and then reads the resulting
 * file back into the buffer. The two print methods drive the shared MediTools._wordWriter, which
 * must be initialized before openDocument is called.
 */
package com.privotix.meditools.word;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.utilities.MTWinUtilEx;
import com.privotix.utilities.Util;

import java.awt.print.PrinterException;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WordDocument extends Document 
{
	/**
	 * Stored and returned as the same array reference, so a caller that changes the array changes
	 * this document's content.
	 */
	private byte[] buffer_ = null;

	
	// ---------------------------------------------------------------------------------------
	public WordDocument()
	{
	}
	
	public WordDocument(byte[] buffer, DocumentDescriptor dd, PersonDescriptor pd)
	{
		super(dd, pd);
		setBytes(buffer);
	}
	
	public byte[] getBytes()
	{
		return buffer_;
	}
	

	public void setBytes(byte[] buffer) 
	{
		buffer_ = buffer;
	}

	// ---------------------------------------------------------------------------------------

	public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
	{
		// Returns null when MediTools._wordID is NOOFFICE, so callers must handle a missing editor.
		if (MediTools._wordID != MediTools.NOOFFICE)
			return new WordDocumentEditor(parentModel, this);
		else
			return null;
	}

	
	// ---------------------------------------------------------------------------------------
	
	protected File createTempWordFile() throws IOException
	{
		return MediTools.createTempFile(this, ".doc"); //$NON-NLS-1$
	}

	// ---------------------------------------------------------------------------------------

	public boolean edit() throws WordException, IOException
	{
		File docFile = createTempWordFile();
		OleWordDocument wordDoc = new OleWordDocument(docFile);
		// Taken before the dialog runs, so it can be compared with the file's time after editing.
		long modification = docFile.lastModified();

		OleWordDocumentEditDialog dialog = 
					new OleWordDocumentEditDialog(MediTools.getSoleInstance().getView(), wordDoc);
		int result = dialog.startUp();
		// 3: the dialog failed, 1: the edit was committed
		if (result == OleWordDocumentEditDialog.EXCEPTION) {
			// An IOException is rethrown to the caller; any other failure is only printed, and
			// edit then returns false.
			Exception e = dialog.getException();
			if (e instanceof IOException)
				throw (IOException)e;
			else 
				e.printStackTrace();
		    return false;
		} else if (result != OleWordDocumentEditDialog.OK) {
			return false;
		} else {
			// Reads back the file the OleWordDocument reports after the dialog, not docFile.
			File newFile = wordDoc.getFilename();
			
			long newModification = newFile.lastModified();
			
			FileInputStream fin = new FileInputStream(newFile); 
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
			bout.flush();

			// The buffer is replaced even when the file was not modified, because the return value
			// below only reports whether the modification time changed.
			setBytes(bout.toByteArray());
			
			// Hook run after the new bytes are stored; it does nothing here, so subclasses can
			// react to the edited file.
			postEdit(newFile);

			// Equal times mean false, and WordDocumentEditor.open then leaves the editor clean.
			if (newModification != modification)
				return true;
			else
				return false;
		}
	}
	
	protected void postEdit(File file) throws WordException, IOException
	{
	}

	public boolean printRequest() throws PrinterException
	{
		try {
			File docFile = createTempWordFile();
	
			// Close and uninitialize run in finally even when opening or printing fails; their own
			// errors are only printed, so they cannot replace the original exception.
			MediTools._wordWriter.initialize();
	       
			try
			{
				final OleWordDocument wordDoc = MediTools._wordWriter.openDocument(docFile);
				wordDoc.print(false);
			}
			finally
			{
				try
				{
					MediTools._wordWriter.close(false);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
				try
				{
					MediTools._wordWriter.uninitialize();
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
			}
			return true;
		} catch (Exception e) {
			// Every failure, including one from initialize, reaches the caller only as a
			// PrinterException carrying its message.
			throw new PrinterException(e.getMessage());
		}
	}

	/**
	 * Unlike printRequest, this method leaves the writer open and visible after starting the
	 * preview, and passes the temporary file's name to MTWinUtilEx.setForegroundWordWindow.
	 */
	public void printPreview() throws PrinterException
	{
		try {
			File docFile = createTempWordFile();
	
			MediTools._wordWriter.initialize();
	       
			final OleWordDocument wordDoc = MediTools._wordWriter.openDocument(docFile);
   
			MediTools._wordWriter.setVisible(true);
			MTWinUtilEx.setForegroundWordWindow(docFile.getName());
       
			wordDoc.printPreview();
		} catch (Exception e) {
			throw new PrinterException(e.getMessage());
		}
	}

	protected String getExportDescription()
	{
		return Messages.getString("WordDocument.0000"); //$NON-NLS-1$
	}
	
	protected String getExportExtension()
	{
		return "doc"; //$NON-NLS-1$
	}

    public void updateDocTypeSpecificPersonData()
    {
    }
}
