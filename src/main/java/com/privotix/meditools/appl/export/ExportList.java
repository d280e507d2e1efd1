package com.privotix.meditools.appl.export;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;

/**
 * Collects unexported descriptors of configured types and writes the selected ones into numbered
 * zip parts, each optionally encrypted.
 */
public class ExportList
{
	/**
	 * Resolved per instance. Used as the keys in each zip's userinfo entry.
	 */
	public final String USER_ID = Messages.getString("ExportList.0000"); //$NON-NLS-1$
	public final String ORGANISATION_ID = Messages.getString("ExportList.0001"); //$NON-NLS-1$
	public final String SUB_ORGANISATION_ID = Messages.getString("ExportList.0004"); //$NON-NLS-1$
	public final String SERIAL_ID= Messages.getString("ExportList.0002"); //$NON-NLS-1$

	/**
	 * Null until initialize runs. addItem and the other accessors need it first.
	 */
	private ArrayList<ExportItem> items_;

	// Initialise a list of DocumentDescriptors of documents that should be exported
	public void initialize()
	{
		// Get all unexported DocumentDescriptors from the database
		ArrayList<DocumentDescriptor> al = Database.getDescriptorsByExport(DocumentDescriptor.EXP_UNEXPORTED);

		// Select all document-types that should be exported
		ArrayList<String> types = getExportTypes();

		items_ = new ArrayList<ExportItem>();
		for (int i= 0; i < al.size(); i++)
		{
			DocumentDescriptor dd = al.get(i);

			// Add only types that should be exported
			if(types.contains(dd.getMetaid()))
			{
				items_.add(new ExportItem(dd, true));
			}
		}
	}

	/**
	* Add an export item to our list.
	*/
	public void addItem(ExportItem item)
	{
		items_.add(item);
	}

	// Return the index'th item
	public ExportItem getItem(int i)
	{
		return items_.get(i);
	}

	// Return the DocumentDescriptor of the index'th item
	public DocumentDescriptor getDocumentDescriptor(int i)
	{
		ExportItem item = getItem(i);
		return item.getDescriptor();
	}

	// Return the number of items in this list
	public int getSize()
	{
		return items_.size();
	}

	// Returns true if at least one item was set to export, false if all items are marked as not export
	public boolean itemsSelected()
	{
		boolean flag = false;
		for (int i = 0; i < items_.size(); i++)
		{
			ExportItem item = items_.get(i);
			if (item.export()) flag = true;
		}
		return flag;
	}

	/**
	 * The file is added to the list before it is opened. If opening fails, the list still holds it
	 * and null is returned.
	 */
	private ZipOutputStream createNewZip(String header, ArrayList<File> list, int count, File outDir, boolean temp)
	{
		try
		{
			String nr = Integer.toString(count);
			// Pads to two digits: count 3 gives header-03.zip, 100 gives header-100.zip.
			if (nr.length() == 1) nr = "0" + nr; //$NON-NLS-1$
			String fileName = header+"-"+nr+".zip"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			File file = new File(outDir, fileName);
			if (temp) file.deleteOnExit();
			list.add(file);
			FileOutputStream out = new FileOutputStream(file);
			ZipOutputStream zip = new ZipOutputStream(out);

			String username = ApplProperties.getProperty("main.user"); //$NON-NLS-1$
			String organisation = ApplProperties.getProperty("main.orga"); //$NON-NLS-1$
			String subOrganisation = ApplProperties.getProperty("main.orga.sub"); //$NON-NLS-1$
			String serial = LicenseManager.getUserString();

			// Every part starts with this entry of key=value lines ending in CRLF. The bytes use
			// the platform default charset.
			ZipEntry entry = new ZipEntry("userinfo"); //$NON-NLS-1$
			zip.putNextEntry(entry);
			zip.write((USER_ID + "=" + username + "\r\n").getBytes()); //$NON-NLS-1$ //$NON-NLS-2$
			zip.write((ORGANISATION_ID + "=" + organisation + "\r\n").getBytes()); //$NON-NLS-1$ //$NON-NLS-2$
			zip.write((SUB_ORGANISATION_ID + "=" + subOrganisation + "\r\n").getBytes()); //$NON-NLS-1$ //$NON-NLS-2$
			zip.write((SERIAL_ID + "=" + serial + "\r\n").getBytes()); //$NON-NLS-1$ //$NON-NLS-2$
			zip.write(("Version= v" + MediTools.APPL_VERSION + "." + MediTools.MINOR_VERSION + " b" + MediTools.APPL_ID + "\r\n").getBytes()); //$$NON-NLS-1$$
			zip.closeEntry();
			return zip;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the plain file at index with its encrypted copy and deletes the plain file. Callers
	 * pass the last index, so appending keeps the list order. On failure the plain file is deleted
	 * too, so no unencrypted part is left, false is returned and the label is still restored.
	 */
	private boolean encrypt(Cipher cipher, ArrayList<File> files, int index, boolean temp, JLabel plabel)
	{
		String oldText = plabel.getText();
		plabel.setText("  " + Messages.getString("ExportList.0003") + "..."); //$NON-NLS-1$ //$NON-NLS-2$

		boolean done = false;
		try
		{
			File file = files.get(index);

			File encryptedFile = new File(file.getAbsolutePath()+".encrypted"); //$NON-NLS-1$
			if (temp) encryptedFile.deleteOnExit();

			FileInputStream fin = new FileInputStream(file);
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();

			byte[] encrypted = cipher.doFinal(data);

			FileOutputStream fout = new FileOutputStream(encryptedFile);
			fout.write(encrypted);
			fout.close();

			file.delete();
			files.remove(index);
			files.add(encryptedFile);
			done = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			files.get(index).delete();
		}

		plabel.setText(oldText);
		return done;
	}

	/**
	* Export all items (ExportItems) marked as export into zip files.
	* Return the list of zip files, or null if a zip part could not be created, written or encrypted.
	*/
	public File[] exportItems(File outputDir, String header, long maxSize, BoundedRangeModel pmodel, JLabel plabel, Cipher cipher, boolean temp)
	{
		// A new part starts once the summed compressed size exceeds maxSize. The check runs after
		// each entry, so a part can exceed maxSize by one entry.
		int fileCount = 1;
		String ser = LicenseManager.getUserString();
		ArrayList<File> fileList = new ArrayList<File>();

		pmodel.setMinimum(0);
		pmodel.setMaximum(items_.size());
		pmodel.setValue(0);

		ZipOutputStream zip = createNewZip(header, fileList, fileCount, outputDir, temp);
		if (zip == null) return null;
		long fileSize = 0;
		for (int i= 0; i < items_.size(); i++)
		{
			ExportItem item = items_.get(i);
			if (item.export())
			{
				DocumentDescriptor dd = item.getDescriptor();
				// Entry path is serial/patient id/document id.xml.
				String entryName = ser + "/" + dd.getPatientid() + "/" + dd.getDocumentid() + ".xml"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				ZipEntry entry = new ZipEntry(entryName);
				Document doc = Database.getDocument(dd, false);
				if (doc != null)
				{
					try
					{
						// Anonymized before its bytes are written.
						doc.anonymize();
						zip.putNextEntry(entry);
						zip.write(doc.getDocumentBytes());
						zip.closeEntry();
						// The compressed size is known only after closeEntry.
						fileSize += entry.getCompressedSize();
						// No new part is opened after the last item.
						if (fileSize > maxSize && i < items_.size()-1)
						{
							zip.close();
							if (cipher != null && !encrypt(cipher, fileList, fileCount-1, temp, plabel)) return null;
							fileCount++;
							zip = createNewZip(header, fileList, fileCount, outputDir, temp);
							if (zip == null) return null;
							fileSize = 0;
						}

						// Advances only for written items. Skipped items leave the bar behind
						// until a later item is written.
						pmodel.setValue(i+1);
					}
					catch(Exception e)
					{
						// Unmarked so setItemsExported does not flag a document that was not
						// written.
						item.setExport(false);
						System.err.println("Descriptor: "+dd+", meta:"+dd.getMetaid()+", mime: "+dd.getMimetype()+", ClientID:"+dd.getPatientid()+", DocID:"+dd.getDocumentid()); //$$NON-NLS-1$$ //$$NON-NLS-2$$ //$$NON-NLS-3$$ //$$NON-NLS-4$$ //$$NON-NLS-5$$ //$$NON-NLS-6$$
						e.printStackTrace();
					}
				}
				else
					item.setExport(false);
			}
		}

		try
		{
			zip.close();
			// The final part is encrypted here. Earlier parts were encrypted when they were split
			// off.
			if (cipher != null && !encrypt(cipher, fileList, fileCount-1, temp, plabel)) return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return fileList.toArray(new File[0]);
	}

	// Set all items exported after they have been exported
	public void setItemsExported()
	{
		// Update events stay off during the batch. The cache is rebuilt before they are turned
		// back on.
		Database.setFireUpdateEvents(false);
		for (int i= 0; i < items_.size(); i++)
		{
			ExportItem item = items_.get(i);
			if (item.export())
			{
				DocumentDescriptor dd = item.getDescriptor();
				dd.setExportstate(DocumentDescriptor.EXP_EXPORTED);
				Database.updateDocumentDescriptor(dd);
			}
		}
		Database.initializeDescriptorCache();
		Database.setFireUpdateEvents(true);
	}

	/**
	* Returns all Document-Types that should be exported, as configured in the properties
	*/
	public ArrayList<String> getExportTypes()
	{
		String[] et = ApplProperties.getPropertyArray("exportmanager.doctype"); //$NON-NLS-1$
		ArrayList<String> al = new ArrayList<String>();
		for (int i = 0; i < et.length; i++)
		{
			al.add(et[i]);
		}
		return al;
	}

	// Represents an export item
	public class ExportItem
	{
		DocumentDescriptor dd_;
		boolean export_;

		public ExportItem(DocumentDescriptor dd, boolean export)
		{
			dd_ = dd;
			export_ = export;
		}

		public DocumentDescriptor getDescriptor()
		{
			return dd_;
		}

		public boolean export()
		{
			return export_;
		}

		public void setExport(boolean exported)
		{
			export_ = exported;
		}
	}
}
