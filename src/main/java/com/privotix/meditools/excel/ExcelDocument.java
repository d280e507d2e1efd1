/*
 * Holds an Excel workbook as a raw byte array, attached to a document and person descriptor, and
 * drives editing and printing through OLE Excel. Editing, printing and preview each start by
 * calling createTempExcelFile, which asks MediTools for a temporary .xls file for this document.
 * edit runs an OLE dialog. After a confirmed dialog it reads the resulting file back into the byte
 * array and reports whether the file's timestamp moved. Print and preview go through the shared
 * MediTools._excelCalc session, and any failure there reaches the caller as a PrinterException.
 */
package com.privotix.meditools.excel;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msexcel.ExcelException;
import com.privotix.msexcel.OleExcelDocument;
import com.privotix.utilities.MTWinUtilEx;
import com.privotix.utilities.Util;

import java.awt.print.PrinterException;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Document subtype whose content is an opaque workbook byte array; nothing here parses it, and the
 * bytes only move between memory, temporary files and Excel.
 */
@SuppressWarnings("serial")
public class ExcelDocument extends Document
{
    /**
     * Workbook content; null until the constructor or setBytes sets it, and getBytes hands out
     * this same array rather than a copy.
     */
    private byte[] buffer_ = null;
    
    
    /**
     * Leaves the buffer null and the descriptors to Document's no-argument constructor.
     */
    public ExcelDocument()
    {
    }
    
    public ExcelDocument(byte[] buffer, DocumentDescriptor dd, PersonDescriptor pd)
    {
         super(dd, pd);
         
         // Stores the caller's array as is, so later changes the caller makes to that array show
         // up in this document.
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

    public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
    {
        // No editor is offered while MediTools._excelID is NOOFFICE, so callers must handle null.
        if (MediTools._excelID != MediTools.NOOFFICE)
            return new ExcelDocumentEditor(parentModel, this);
        else
            return null;
    }
    
    /**
     * edit, printRequest and printPreview each call this, so each of them works on the file
     * MediTools returns for this document at that moment.
     */
    protected File createTempExcelFile() throws IOException
    {
        return MediTools.createTempFile(this, ".xls");
    }
    
    /**
     * Returns true only when the workbook file's last-modified time differs after a confirmed
     * dialog. Cancel, a non-IO failure or an unchanged timestamp give false, and an IOException
     * from the dialog is rethrown. On OK the bytes are replaced from the file even when the
     * timestamp is unchanged, so a false result does not mean the buffer was left alone.
     */
    public boolean edit() throws ExcelException, IOException
    {        
        File docFile = createTempExcelFile();
        
        OleExcelDocument excelDoc = new OleExcelDocument(docFile);   
        
        // Taken before the dialog opens, so it can be compared with the timestamp read once the
        // dialog returns.
        long modification = docFile.lastModified();
        
        OleExcelDocumentEditDialog editDialog = 
            new OleExcelDocumentEditDialog(MediTools.getSoleInstance().getView(), excelDoc);
        
        int ret = editDialog.startUp();
        
        // 3: the dialog ended with an error
        if (ret == OleExcelDocumentEditDialog.EXCEPTION)
        {
            Exception ex = editDialog.getException();
            
            if (ex instanceof IOException)
                throw (IOException) ex;
            else
            {
                // Dialog failures other than IOException are only printed and then treated like a
                // cancel.
                ex.printStackTrace();
                
                return false;
            }
        }
        
        // 1: the dialog was confirmed
        if (ret != OleExcelDocumentEditDialog.OK)
        {
            // Canceled
            return false;
        }
        
        // The result is read from the file excelDoc reports after the dialog, which need not be
        // docFile, and its timestamp is compared against docFile's earlier one.
        File newFile = excelDoc.getFilename();
        
        long newModification = newFile.lastModified();
        
        // set the bytes of the document
        
        FileInputStream fin = new FileInputStream(newFile);
        BufferedInputStream bufIn = new BufferedInputStream(fin);
        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        
        try
        {
            Util.copyFile(bufIn, bout);
        }
        finally
        {
            // Closing the buffered stream also closes the FileInputStream beneath it, including
            // when the copy fails.
            bufIn.close();
        }
        bout.flush();

        setBytes(bout.toByteArray());
            
        // Subclass hook, run after the new bytes are stored and before the change result is
        // computed; if it throws, the exception propagates although the bytes are already
        // replaced.
        postEdit(newFile);
        
        // Example: a file stamped 1000 before and 1000 after gives false, and 1000 then 2000 gives
        // true.
        if (newModification != modification)
            return true;
        else
            return false;
    }
    
    /**
     * Empty by default; an overriding method receives the file that was just read back.
     */
    protected void postEdit(File file) throws ExcelException, IOException
    {
    	
    }
    
    /**
     * Runs initialize, opens the temp workbook, prints it, then closes without saving and
     * uninitializes. Returns true whenever no exception occurs, and every failure is rethrown as a
     * PrinterException that keeps only the original message.
     */
    public boolean printRequest() throws PrinterException
    {
        try
        {
            File docFile = createTempExcelFile();
            
            MediTools._excelCalc.initialize();
            
            try
            {
                OleExcelDocument excelDoc = MediTools._excelCalc.openWorkbook(docFile);

                excelDoc.print(false);
            }
            finally
            {
                // Close and uninitialize sit in separate try blocks, so a failed close still lets
                // uninitialize run, and neither failure replaces an exception thrown by printing.
                try
                {
                    MediTools._excelCalc.close(false);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                
                try
                {
                    MediTools._excelCalc.uninitialize();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            return true;
        }
        catch (Exception ex)
        {
            throw new PrinterException(ex.getMessage());
        }
    }
    
    /**
     * Opens the temp workbook in the shared Excel session, makes Excel visible, passes the temp
     * file's name to MTWinUtilEx.setForegroundWordWindow and starts Excel's preview. Unlike
     * printRequest there is no close or uninitialize here, so the workbook stays open after the
     * method returns.
     */
    public void printPreview() throws PrinterException
    {
        try
        {
            File docFile = createTempExcelFile();
            
            MediTools._excelCalc.initialize();
            
            OleExcelDocument excelDoc = MediTools._excelCalc.openWorkbook(docFile);
            
            MediTools._excelCalc.setVisibility(true);
            
            MTWinUtilEx.setForegroundWordWindow(docFile.getName());
            
            // Logs at level 10 the string MTWinUtilEx.getLogString returns after the foreground
            // call.
            MTUtil.logprint(10, MTWinUtilEx.getLogString());
            
            excelDoc.printPreview();
        }
        catch (Exception ex)
        {
            throw new PrinterException(ex.getMessage());
        }

    }

    protected String getExportDescription()
    {
        return com.privotix.meditools.Messages.getString("ExcelDocument.0000");//$NON-NLS-1$
    }

    /**
     * Given without a dot, unlike the ".xls" suffix used for temporary files.
     */
    protected String getExportExtension()
    {
        return "xls";//$NON-NLS-1$
    }

    public void updateDocTypeSpecificPersonData()
    {
        // nothing to update
    }
} // ExcelDocument
