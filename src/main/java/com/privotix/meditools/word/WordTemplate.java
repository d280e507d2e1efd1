/*
 * Turns a Word template into filled reports. The template is the Word document bytes inherited
 * from WordDocument plus a FieldSetting that maps the document's bookmarks to fill rules.
 * generateReport writes the template bytes to a temp file, lets the FieldSetting create pictures
 * and fill fields through the shared MediTools._wordWriter, and then reads the saved file back
 * into a new WordDocument. The writer is driven as initialize, openDocument, then close and
 * uninitialize, and generateReport and postEdit both place close and uninitialize in finally
 * blocks. writeDocument stores a template as a three-entry zip, and a static synchronized list
 * caches MIME types for which a template is known to exist.
 */
package com.privotix.meditools.word;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.msword.WordMT;
import com.privotix.utilities.Util;

import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

/**
 * Word-Template
 * 
 */
public class WordTemplate extends WordDocument {
	/**
	 * Cache of MIME types for which canCreateReport found a template. It is touched only by the
	 * synchronized static methods below, so every access locks on the WordTemplate class. Because
	 * it is a list, addToReportList can store the same type twice, and removeFromReportList then
	 * drops only the first copy.
	 */
	protected static ArrayList<String> reportTypeList_ = new ArrayList<String>();

	/*********************************************************************************
	 * from ID
	 * 
	 * @param templateId
	 * @return WordTemplate
	 *********************************************************************************/
	public static synchronized WordTemplate fromId(String templateId) {
		// The lookup is left wholly to Database; being static synchronized, it shares the class
		// lock with the report-list methods.
		return Database.getTemplate(templateId);
	}

	/**
	 * Maps bookmarks to rules. It stays null until set by the byte-array constructor or by
	 * setFieldSetting, and updateHash, writeDocument and generateReport use it without a null
	 * check, so it must be set before any of them runs.
	 */
	private FieldSetting fieldSetting_ = null;

	/*********************************************************************************
	 * Constructor
	 *********************************************************************************/
	public WordTemplate() {
		// Leaves the field settings null; setFieldSetting has to follow before the template is
		// hashed, written or used for a report.
		super();
	}

	/*********************************************************************************
	 * Constructor
	 *********************************************************************************/
	public WordTemplate(byte[] documentBuffer, byte[] fieldSetting, TemplateDescriptor td) {
		super(documentBuffer, td, null);
		// The document bytes and descriptor go to the WordDocument constructor, with null as its
		// third argument, while the field settings arrive as a separate byte array parsed by
		// FieldSetting.load.
		fieldSetting_ = FieldSetting.load((new ByteArrayInputStream(fieldSetting)));
	}

	/*********************************************************************************
	 * getTemplateDescriptor
	 * 
	 * @return TemplateDescriptor
	 *********************************************************************************/
	public TemplateDescriptor getTemplateDescriptor() {
		// Casts the inherited descriptor, so a descriptor of another type set through
		// setDescriptor makes this throw ClassCastException.
		return (TemplateDescriptor) getDescriptor();
	}

	/*********************************************************************************
	 * setTemplateDescriptor
	 * 
	 * @param td
	 *********************************************************************************/
	public void setTemplateDescriptor(TemplateDescriptor td) {
		setDescriptor(td);
	}

	/*********************************************************************************
	 * getFieldSetting
	 * 
	 * @return FieldSetting
	 *********************************************************************************/
	public FieldSetting getFieldSetting() {
		return fieldSetting_;
	}

	/*********************************************************************************
	 * setFieldSetting
	 * 
	 * @param fs
	 *********************************************************************************/
	public void setFieldSetting(FieldSetting fs) {
		fieldSetting_ = fs;
	}

	/*********************************************************************************
	 * updateHash
	 * 
	 * @param digest
	 *********************************************************************************/
	@Override
	public void updateHash(MessageDigest digest) {
		super.updateHash(digest);
		// The digest covers the inherited document content and then the field-setting bytes, so
		// changing only a rule still changes the hash.
		digest.update(getFieldSetting().getBytes());
	}

	/*********************************************************************************
	 * writeDocument
	 * 
	 * @param out
	 * @throws IOException
	 *********************************************************************************/
	@Override
	protected void writeDocument(OutputStream out) throws IOException {
		// The caller's stream is wrapped in a zip with the entries template.doc, settings.xml and
		// descriptor.xml, in that order.
		ZipOutputStream zippedOutStream = new ZipOutputStream(out);
		// Entries keep the default deflate method but at level 0, so the bytes are stored without
		// being compressed.
		zippedOutStream.setLevel(Deflater.NO_COMPRESSION);
		// ------------------------------------------------------------
		ZipEntry nextEntry = new ZipEntry("template.doc");
		// putNextEntry closes any entry still open, so the sections need no closeEntry call; the
		// inherited writer then streams the Word bytes into this entry.
		zippedOutStream.putNextEntry(nextEntry);
		// ------------------------------------------------------------
		super.writeDocument(zippedOutStream);
		// ------------------------------------------------------------
		nextEntry = new ZipEntry("settings.xml");
		zippedOutStream.putNextEntry(nextEntry);
		// The same bytes from FieldSetting.getBytes that updateHash feeds into the digest.
		zippedOutStream.write(getFieldSetting().getBytes());
		// ------------------------------------------------------------
		nextEntry = new ZipEntry("descriptor.xml");
		zippedOutStream.putNextEntry(nextEntry);
		// XMLEncoder.close also closes the stream it writes to, here the zip stream, which
		// finishes the archive; descriptor.xml must therefore remain the last entry, and the close
		// call below has nothing left to do.
		XMLEncoder enc = new XMLEncoder(zippedOutStream);
		enc.writeObject(getDescriptor());
		enc.close();
		// ------------------------------------------------------------
		zippedOutStream.close();
	}

	/*********************************************************************************
	 * getEditor
	 * 
	 * @return DocumentEditor
	 *********************************************************************************/
	@Override
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
		// Each call builds a new editor; its constructor raises the template counter that its
		// finalizeClosing lowers again.
		return new WordTemplateEditor(parentModel, this);
	}

	/*********************************************************************************
	 * generateReport
	 * 
	 * @param document
	 *            Document
	 * @return WordDocument, which contains the generated Report
	 * @throws WordException
	 *             WordException
	 * @throws IOException
	 *             IOException
	 *********************************************************************************/
	public WordDocument generateReport(XMLDocument document, LogViewer log) throws WordException, IOException {
		// Builds the report in memory. The template bytes go to a temp file, Word fills and saves
		// that file in place, and the saved bytes become a new DOC document for the person of the
		// source document. The numbered mark log lines show how far a run got.
		MTUtil.logprint(MediTools._wordLogLevel, "mark 20 id=" + document.getDescriptor().getDocumentid());
		PersonDescriptor pd = document.getPersonDescriptor();
		// ---directory-----------------------------------------------
		String tmpName = Long.toString((new Date()).getTime());
		File tempDir = MTUtil.createTempDir(tmpName);
		MTUtil.logprint(MediTools._wordLogLevel, "mark 30 id=" + document.getDescriptor().getDocumentid());

		// ---temp File-----------------------------------------------
		File templateFile = new File(tempDir, tmpName + ".doc");
		// Registered before anything is written, so the file is deleted at exit even if a later
		// step throws.
		MediTools.addTempFileForDeleteOnExit(templateFile);
		FileOutputStream fout = new FileOutputStream(templateFile);
		BufferedOutputStream bufOut = new BufferedOutputStream(fout);
		ByteArrayInputStream bin = new ByteArrayInputStream(this.getBytes());
		// The finally closes the buffered stream, which flushes it and closes fout, even when the
		// copy fails.
		try {
			Util.copyFile(bin, bufOut);
		} finally {
			bufOut.close();
		}
		MTUtil.logprint(MediTools._wordLogLevel, "mark 40 id=" + document.getDescriptor().getDocumentid());
		MTUtil.logprint(MediTools._wordLogLevel, "mark 41: " + templateFile.getAbsolutePath());
		// ---Progress------------------------------------------------

		OleWordDocument wordDoc = null;
		ProgressView progress = null;
		// The dialog is created unless the program runs as a service without progress display; its
		// step total is the field count plus 3.
		if (!MediTools._doRunAsService || MediTools._doShowProgressWhileServiceIsRunning)
			progress = new ProgressView(MediTools.getSoleInstance().getView(), Messages.getString("WordTemplate.0000"), getFieldSetting().size() + 3, true); //$NON-NLS-1$
		try {
			// When no dialog was created, or open throws, the catch leaves progress null, and
			// every later update is skipped by the null checks.
			progress.open();
		} catch (Exception ex) {
			progress = null;
		}
		if (progress != null) {
			progress.incProgressStep();
			progress.setProgressLabel(Messages.getString("WordTemplate.0008")); //$NON-NLS-1$
		}

		// ---create Pictures------------------------------------------------
		MTUtil.logprint(MediTools._wordLogLevel, "mark 45 id=" + document.getDescriptor().getDocumentid());
		// Pictures are created in the temp directory before Word is started, so an exception here
		// leaves generateReport before the writer is initialized.
		getFieldSetting().createPictures(document, tempDir);
		MTUtil.logprint(MediTools._wordLogLevel, "mark 46 id=" + document.getDescriptor().getDocumentid());

		// Records a failure to open Word or to fill and save. It skips the fill step and triggers
		// the error dialog, but the method still returns a report built from whatever the temp
		// file holds; if openDocument fails, for example, the report holds the unfilled template
		// bytes.
		boolean isException = false;
		try {
			// ---open Word-Document------------------------------------------------
			if (progress != null) {
				progress.incProgressStep();
				progress.setProgressLabel(Messages.getWordString("WordTemplate.0001")); //$NON-NLS-1$
			}
			MTUtil.logprint(MediTools._wordLogLevel, "mark 50 id=" + document.getDescriptor().getDocumentid());
			// initialize has to come before openDocument; after a WordException here, the finally
			// of the fill block still calls close(false) and uninitialize.
			MediTools._wordWriter.initialize();
			MTUtil.logprint(MediTools._wordLogLevel, "mark 60 id=" + document.getDescriptor().getDocumentid());
			wordDoc = MediTools._wordWriter.openDocument(templateFile);
			MTUtil.logprint(MediTools._wordLogLevel, "mark 70 id=" + document.getDescriptor().getDocumentid());
		} catch (WordException ex) {
			isException = true;
			MTUtil.logprint(MediTools._wordLogLevel, "mark 80 id=" + document.getDescriptor().getDocumentid());
			ex.printStackTrace();
		}
		MTUtil.logprint(MediTools._wordLogLevel, "mark 90 id=" + document.getDescriptor().getDocumentid());

		// ---Fill the Document------------------------------------------------
		try {
			if (!isException) {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 100 id=" + document.getDescriptor().getDocumentid());
				// Any value but NO_PROTECTION counts as protected. Such a document is unprotected for
				// filling and the same protection type is restored before saving.
				long protection = wordDoc.getProtectionType();
				if (protection != WordMT.NO_PROTECTION)
					wordDoc.unprotect();
				MTUtil.logprint(MediTools._wordLogLevel, "mark 110 id=" + document.getDescriptor().getDocumentid());
				if (progress != null) {
					progress.incProgressStep();
					progress.setProgressLabel(Messages.getString("WordTemplate.0002")); //$NON-NLS-1$
				}
				// A 100 ms pause before filling; an interruption falls into the generic catch and
				// marks the run as failed.
				Thread.sleep(100);
				// Fills the fields using the open Word document and the source document, passing
				// along the progress view, which may be null, and the log.
				getFieldSetting().processFields(progress, wordDoc, document, log);
				MTUtil.logprint(MediTools._wordLogLevel, "mark 120 id=" + document.getDescriptor().getDocumentid());
				if (protection != WordMT.NO_PROTECTION)
					wordDoc.protect(protection);
				// ---save Document------------------------------------------------
				if (progress != null) {
					progress.setProgressLabel(Messages.getString("WordTemplate.0003")); //$NON-NLS-1$
				}
				MTUtil.logprint(MediTools._wordLogLevel, "mark 130 id=" + document.getDescriptor().getDocumentid());
				// Saves in place over templateFile, the file that is read back below.
				wordDoc.save();
				MTUtil.logprint(MediTools._wordLogLevel, "mark 140 id=" + document.getDescriptor().getDocumentid());
			}
		} catch (Exception ex) {
			// Any exception while unprotecting, filling, protecting or saving is logged and only
			// sets the flag; it is not rethrown.
			isException = true;
			MTUtil.logprint(MediTools._wordLogLevel, "mark 145" + document.getDescriptor().getDocumentid());
			ex.printStackTrace();
		} finally {

			MTUtil.logprint(MediTools._wordLogLevel, "mark 150 id=" + document.getDescriptor().getDocumentid());
			try {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 160 id=" + document.getDescriptor().getDocumentid());
				// Each cleanup call has its own catch for Throwable, so a failing close still lets
				// uninitialize run.
				MediTools._wordWriter.close(false);
			} catch (Throwable t) {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 170 id=" + document.getDescriptor().getDocumentid());
				t.printStackTrace();
			}
			try {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 180 id=" + document.getDescriptor().getDocumentid());
				MediTools._wordWriter.uninitialize();
			} catch (Throwable t) {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 190 id=" + document.getDescriptor().getDocumentid());
				t.printStackTrace();
			}
			if (progress != null) {
				progress.incProgressStep();
				progress.setProgressLabel(Messages.getString("WordTemplate.0004")); //$NON-NLS-1$
			}
			try {
				// A fixed one-second pause before the progress dialog closes and the file is read
				// back.
				Thread.sleep(1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (progress != null)
				progress.close();
		}

		// ---show Error if Exception------------------------------------------------
		if (isException)
			MTUtil.showMessageDialog(	MediTools.getSoleInstance().getView(), Messages.getString("WordTemplate.0005"), //$NON-NLS-1$
					Messages.getString("WordTemplate.0006"), //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
		// Reached after success and failure alike, so the temp file is read whole into memory in
		// either case; the finally closes the input even if the copy fails.
		MTUtil.logprint(MediTools._wordLogLevel, "mark 200 id=" + document.getDescriptor().getDocumentid());
		// ---from Temp-File to Memory object------------------------------------------------
		FileInputStream fin = new FileInputStream(templateFile);
		BufferedInputStream bufin = new BufferedInputStream(fin);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			Util.copyFile(bufin, bout);
		} finally {
			bufin.close();
		}
		MTUtil.logprint(MediTools._wordLogLevel, "mark 210 id=" + document.getDescriptor().getDocumentid());
		// A blank DOC-type document is created for the same person as the source, marked NEW,
		// given the template's document type and filled with the produced bytes.
		WordDocument report = (WordDocument) WordDocumentType.getByMetaID("DOC").createNewDocument(pd);
		report.setCreationMode(Document.NEW);
		// ---set report-Document------------------------------------------------
		report.getDescriptor().setDocumenttype(getDescriptor().getDocumenttype());
		report.setBytes(bout.toByteArray());
		// -----------------------------------------------------------------------
		MTUtil.logprint(MediTools._wordLogLevel, "mark 220 id=" + document.getDescriptor().getDocumentid());
		MTUtil.logprint(MediTools._wordLogLevel, "return report " + document.getDescriptor().getDocumentid());
		return report;
	}

	/*********************************************************************************
	 * postEdit - primarily for set the correct template-fields
	 * 
	 * @param file
	 * @throws WordException
	 * @throws IOException
	 *********************************************************************************/
	@Override
	protected void postEdit(File file) throws WordException, IOException {

		// Opens the edited file in Word only to read its bookmark names and hand them to the field
		// settings; nothing is saved. A WordException from initialize or openDocument propagates
		// to the caller, while the finally still closes and uninitializes the writer and logs any
		// error from those two calls.
		MTUtil.logprint(MediTools._wordLogLevel, "mark 300 " + file.getName());
		try {
			MTUtil.logprint(MediTools._wordLogLevel, "mark 310 " + file.getName());
			MediTools._wordWriter.initialize();
			MTUtil.logprint(MediTools._wordLogLevel, "mark 320 " + file.getName());
			OleWordDocument doc = MediTools._wordWriter.openDocument(file);
			MTUtil.logprint(MediTools._wordLogLevel, "mark 330 " + file.getName());
			String[] textmarken = doc.getBookmarks();
			for (int i = 0; i < textmarken.length; i++)
				MTUtil.logprint(MediTools._wordLogLevel, "Textmarke[" + i + "]: " + textmarken[i]); //$NON-NLS-1$ //$NON-NLS-2$
			// Every bookmark name found in the file, in the order getBookmarks returns them, goes
			// to FieldSetting.update.
			getFieldSetting().update(textmarken);
		} finally {
			MTUtil.logprint(MediTools._wordLogLevel, "mark 340 " + file.getName());
			try {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 350 " + file.getName());
				MediTools._wordWriter.close(false);
				MTUtil.logprint(MediTools._wordLogLevel, "mark 360 " + file.getName());
			} catch (Exception ex) {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 370 " + file.getName());
				ex.printStackTrace();
			}
			try {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 380 " + file.getName());
				MediTools._wordWriter.uninitialize();
			} catch (Exception ex) {
				MTUtil.logprint(MediTools._wordLogLevel, "mark 390 " + file.getName());
				ex.printStackTrace();
			}
		}
		MTUtil.logprint(MediTools._wordLogLevel, "mark 400 " + file.getName());
	}

	/*********************************************************************************
	 * addToReportList adds a mime-type to the report-list
	 * 
	 * @param mimeType
	 *            of the Document / DocumentType
	 *********************************************************************************/
	public static synchronized void addToReportList(String mimeType) {
		reportTypeList_.add(mimeType);
	}

	/*********************************************************************************
	 * removeFromReportList removes a mime-type of the report-list
	 * 
	 * @param mimeType
	 *            of the Document / DocumentType
	 *********************************************************************************/
	public static synchronized void removeFromReportList(String mimeType) {
		reportTypeList_.remove(mimeType);
	}

	/*********************************************************************************
	 * canCreateReport checks if there is a report for the given mime-Type
	 * 
	 * @param mimeType
	 *            type of the mime-type
	 *********************************************************************************/
	public static synchronized boolean canCreateReport(String mimeType) {
		// A cache hit returns at once. On a miss the database is asked, and only a positive answer
		// is cached, so a type without templates is queried again on each call, and a cached type
		// stays true until removeFromReportList drops it.
		if (reportTypeList_.contains(mimeType))
			return true;
		boolean canReport = Database.existsTemplateForMimetype(mimeType);
		if (canReport)
			addToReportList(mimeType);
		return canReport;
	}

	/*********************************************************************************
	 * getExportDescription
	 * 
	 * @return String
	 *********************************************************************************/
	@Override
	protected String getExportDescription() {
		// Localized description used for template export, paired with the mbv extension below.
		return Messages.getString("WordTemplate.0007"); //$NON-NLS-1$
	}

	/*********************************************************************************
	 * getExportExtension
	 * 
	 * @return String
	 *********************************************************************************/
	@Override
	protected String getExportExtension() {
		return "mbv"; //$NON-NLS-1$
	}

}
