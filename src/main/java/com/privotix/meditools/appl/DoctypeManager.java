package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.types.DoctypeContents;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ExtensionFileFilter;

import java.beans.PropertyVetoException;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Der DoctypeManager ist ein Tool, das es erlaubt, Dokumenttypen zu verwalten. 
 * Er bietet eine Importfunktion für Dokumenttyp-Dateien an.
 */
public class DoctypeManager extends DoctypeAppl
{


    public static final String TYPEDESCR_ENTRY = "contents"; //$NON-NLS-1$

    private static DoctypeManager defaultInstance_ = null;

    public static DoctypeManager getDefaultInstance(PartOfModelHierarchy model)
    {
        if (defaultInstance_ == null)
        {
            defaultInstance_ = new DoctypeManager(model);
        }
        return defaultInstance_;
    }
    
    private DoctypeManager(PartOfModelHierarchy model)
    {
        super(model);
    }
    
    @Override
    public ApplicationView createView()
    {
        return new DoctypeManagerView(this, false);
    }

    @Override
    public Hashtable<String, Boolean> initialMenuCommandList()
    {
        Hashtable<String, Boolean> ht = new Hashtable<String, Boolean>();
        //nichts
        return ht;
    }

    @Override
    public void menuActionPerformed(String menCommand)
    {
      //macht nichts
    }
    
    public void load()
    {
        ExtensionFileFilter filter = new ExtensionFileFilter("mdt", "Meditools Dokumenttyp"); //$NON-NLS-1$ //$NON-NLS-2$ 

        File file = MTUtil.chooseAndRememberDocument("import.path", Messages.getString("DoctypeManager.0000"), filter, JFileChooser.FILES_ONLY, //$NON-NLS-2$ 
                MediTools.getSoleInstance().getView(),"mdt"); //$NON-NLS-1$
        if (file == null) return;

        loadFile(file);
    }

    public void loadFile(File file)
    {
        try (ZipFile zip = new ZipFile(file))
        {
            DoctypeContents c = decodeContentsFromZip(zip);
            DocumentType docType = c.getDocumentType();
            if(docType == null)
                throw new Exception(Messages.getString("DoctypeManager.0001")); //$NON-NLS-1$
            
            DocumentType oldDocType = DocumentType.getByMimeType(docType.getMimeType());
            // if the same type is already registered, and we have a view,
            // ask for confirmation
            if (docType.equals(oldDocType) && getView() != null)
            {
                int result = MTUtil.showConfirmDialog(getView(), Messages.getString("DoctypeManager.0002")+":\n"+ //$NON-NLS-2$ 
                        "   "+Messages.getString("DoctypeManager.0003")+": "+docType.getName()+"\n"+ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                        "   "+Messages.getString("DoctypeManager.0004")+": "+docType.getVersion()+"\n"+ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                        "   "+Messages.getString("DoctypeManager.0005")+": "+docType.getMimeType()+"\n"+ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                        "   "+Messages.getString("DoctypeManager.0006")+": "+docType.getMetaID()+"\n"+ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                        Messages.getString("DoctypeManager.0007"), Messages.getString("DoctypeManager.0008"), JOptionPane.YES_NO_OPTION); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

                if (result != JOptionPane.YES_OPTION) return;
            }
            
            //Die im Archiv enthaltenen Dateien des Dokumenttyps ablegen
            c.storeFiles(zip);
            
            DocumentType.addDocumentType(docType);         
            
            //Die Liste der Dokumenttypen ist geändert worden, deshalb neu schreiben
            DocumentType.writeDefaultTypeList(); 
            
            if (getView() != null)
            {
                MTUtil.showMessageDialog(getView(), Messages.getString("DoctypeManager.0009")+":\n"+ //$NON-NLS-2$ 
                        "   "+Messages.getString("DoctypeManager.0010")+": "+docType.getName()+"\n"+ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                        "   "+Messages.getString("DoctypeManager.0011")+": "+docType.getVersion(), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                        Messages.getString("DoctypeManager.0012"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                
                ((DoctypeManagerView)getView()).updateList(createList());
                ((DoctypeManagerView)getView()).setOKButton();
            }                
        }
        catch (Exception e)
        {
            e.printStackTrace();
            MTUtil.showMessageDialog(getView(), Messages.getString("DoctypeManager.0013")+"\n"+ //$NON-NLS-2$ 
                    Messages.getString("DoctypeManager.0014")+":\n"+e.getMessage(),  //$NON-NLS-2$ 
                    Messages.getString("DoctypeManager.0015"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-2$ 
        }
    }
    
    public void cancel()
    {
        try
        {
            closeApplication();
        }
        catch (PropertyVetoException e)
        {
            e.printStackTrace();
        }
    }
       
    @Override
    public void finalizeClosing()
    {
        super.finalizeClosing();
        
        defaultInstance_ = null;
    }
   
    @Override
    protected boolean includeType(DocumentType type)
    {
        return true; // zeige alle
    }
    
    //#################################################################
    
    /**
     * Diese Methode liest ein XML-File aus dem spezifizierten Zip-Archivs, dekodiert das enthaltene
     * Objekt und gibt es zurück
     * @param zip
     * @return das enthaltene DoctypeContents-Objekt
     * @throws Exception falls keine DoctypeContents im Archiv enthalten sind
     */
    public DoctypeContents decodeContentsFromZip(ZipFile zip) throws Exception
    {
        ZipEntry entry = zip.getEntry(TYPEDESCR_ENTRY);
        
        InputStream is = zip.getInputStream(entry);
        
        XMLDecoder d = new XMLDecoder(new ByteArrayInputStream(MTUtil.checkBean(is.readAllBytes())));
        
        Object result = d.readObject();
        
        d.close();
        
        // check result
        if (result instanceof DoctypeContents)
            return (DoctypeContents)result;
        else
            throw new Exception(Messages.getString("DoctypeManager.0016")); //$NON-NLS-1$
        
    }
}
