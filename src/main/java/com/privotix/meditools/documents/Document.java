package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.DocManipulatorType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.EditorType;
import com.privotix.meditools.documents.types.XMLBuiltInEditorType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * This class is used as a base class for all document types.
 * It is used by the database retrieval mechanism and offers an abstraction for
 * the stored document.
 */
public abstract class Document implements Previewable {
	/**
	 * Creation mode. This is set by client modules to determine whether the document 
	 * was just loaded from database ('EXISTING') or it was created locally (e.g. in performing
	 * a bup-test; 'NEW').
	 */
	protected int creationMode_ = UNKNOWN;
	/** Reference to document descriptor. This contains header data such as
	 * document comment, creation date, etc.
	 */
	protected DocumentDescriptor descriptor_ = null;
	/**
	 * Reference to patient descriptor. The class PersonDescriptor contains the
	 * patient/person header data such as lastname, christianname, birthdate, etc.
	 */
	protected PersonDescriptor patdescriptor_ = null;
	/**
	 * Booklet (java.awt.print) reference. Documents can generate Books, which 
	 * can be printed by a printer or displayed in a browser.
	 */
	protected Book book_ = null;
	/**
	 * Page format (java.awt.print) reference. Documents that can generate
	 * a Book should store the format of the Book in this member. 
	 */
	protected PageFormat format_ = null;
	/**
	 * Font size. Documents that support resizing the font size should 
	 * store the selected size in this member.
	 */
	protected int fontSize_ = -1;

	/**
	 * Determines whether this document's book contains a preprint-form
	 * to be displayed.
	 */
	protected boolean showsForm_ = false;

	/**
	 * Defaults to true. Nothing in this class checks it; callers read it through isWriteAccess().
	 */
	protected boolean isWriteAccess_ = true;
	/**
	 * Creation mode constant: Gets set when the document was not classified either
	 * way.
	 */
	public static final int UNKNOWN = 0;
	/**
	 * Creation mode constant: Marks that the document is a freshly created one.
	 */
	public static final int NEW = 1;
	/**
	 * Creation mode constant: Marks the document as one loaded from the database.
	 */
	public static final int EXISTING = 2;

	/**
	 * Both constructors start in EXISTING, so a locally created document must call
	 * setCreationMode(NEW) afterwards.
	 */
	public Document() {
		creationMode_ = EXISTING;
	}

	public Document(DocumentDescriptor dd, PersonDescriptor pd) {
		this();
		descriptor_ = dd;
		patdescriptor_ = pd;
	}

	/**
	 * Sets the creation mode of the document.
	 * @see #getCreationMode()
	 * @see #NEW
	 * @see #EXISTING
	 */
	public void setCreationMode(int mode) {
		// UNKNOWN is rejected here, so a document can never be set back to it.
		if (mode != Document.NEW && mode != Document.EXISTING) {
			throw new RuntimeException("Unknown mode " + mode);
		}
		creationMode_ = mode;
	}

	/**
	 * Retrieves the document's creation mode.
	 * @see #setCreationMode(int)
	 * @see #NEW
	 * @see #EXISTING
	 */
	public int getCreationMode() {
		return creationMode_;
	}

	/**
	 * Returns the DocumentDescriptor associated with this document.
	 * @see #setDescriptor(DocumentDescriptor)
	 * @see #setDescriptor(PersonDescriptor)
	 */
	public DocumentDescriptor getDescriptor() {
		return descriptor_;
	}

	/**
	 * Sets a new DocumentDescriptor for this document.
	 * @see #getDescriptor() 
	 * @see #setDescriptor(PersonDescriptor)
	 */
	public void setDescriptor(DocumentDescriptor d) {
		descriptor_ = d;
		return;
	}

	/**
	 * Retrieves the PersonDescriptor associated with this document.
	 * @return the PersonDescriptor.
	 */
	public PersonDescriptor getPersonDescriptor() {
		return patdescriptor_;
	}

	/**
	 * Sets the PersonDescriptor associated with this document.
	 * @param pd PersonDescriptor as source.
	 */
	public void setDescriptor(PersonDescriptor pd) {
		patdescriptor_ = pd;
		return;
	}
	
	public void setWriteAccess( boolean isWriteAccess ){
		isWriteAccess_ = isWriteAccess;
	}
	public boolean isWriteAccess(){
		return isWriteAccess_;
	}
	
	/**
	 * Returns the unique ID of the document.
	 * @return Document ID (GUID)
	 */
	public String getId() {
		// Requires a descriptor. If descriptor_ is null this throws a NullPointerException.
		return descriptor_.getDocumentid();
	}

	/**
	 * Returns the document's MIME type.
	 * @return the MIME type string.
	 */
	public String getMimetype() {
		return getDescriptor().getMimetype();
	}

	/**
	 * Returns the meta identifier.
	 * @return the meta identifier.
	 */
	public String getMetaid() {
		return getDescriptor().getMetaid();
	}

	/**
	 * Returns the editor type for this document as indicated
	 * by the document type.
	 */
	public DocManipulatorType getEditorType() {
		// The editor type is looked up by MIME type. An unregistered MIME type yields null, and
		// the reflective helpers below then behave as for a non-built-in editor.
		String mt = this.getMimetype();
		DocumentType t;
		t = DocumentType.getByMimeType(mt);
		if (t == null) {
			System.err.println("Document: Error: Type of document unknown (mimeType=" + mt
					+ ").");
			return null;
		} else {
			return t.getEditorType();
		}
	}

	/**
	 * Returns a JComponent that contains a viewer/editor for the
	 * document that is available at the time of generation.
	 * @return the editor component, or null if the document type is unknown.
	 */
	public JComponent getEditorComponent() {
		{
			String mt = this.getMimetype();
			DocumentType t;
			t = DocumentType.getByMimeType(mt);
			if (t == null) {
				System.err.println("Document: Error: Type of document unknown (mimeType="
						+ mt + ").");
				return null;
			} else {
				// only for a internal document type use the bytes of the document
				if (t.isDocumentUsedInEditor()) {
					return t.createEditorComponent(this);
				} else {
					return t.createEditorComponent();
				}
			}
		}
	}

	/**
	 * Returns an editor for editing and displaying the document at the current time.
	 * @see getEditorComponent()
	 */
	public abstract DocumentEditor getEditor(PartOfModelHierarchy parentModel);

	/**
	 * Calculates the document's hash descriptor.
	 * @return the document hash.
	 */
	public byte[] getHash() {
		// If no provider offers "SHA1", an empty array is returned instead of an exception.
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("SHA1");
			updateHash(md);
			return md.digest();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
			return new byte[0];
		}
	}

	/**
	 * The person header is digested before the document bytes. Swapping the order would change
	 * every hash, and either part changing changes the result.
	 */
	public void updateHash(MessageDigest digest) {
		PersonDescriptor pd = getPersonDescriptor();
		if (pd != null) {
			pd.update(digest);
		}
		digest.update(getBytes());
	}

	/**
	 * Returns the binary representation of the document.
	 */
	public abstract byte[] getBytes();

	public abstract void setBytes(byte[] bytes);

	public byte[] getDocumentBytes() {
		return getBytes();
	}

	/**
	 * Anonymizes the document content.
	 */
	public void anonymize() {
		throw new UnsupportedOperationException("SUBCLASS RESPONSIBILITY");
	}

	/**
	 * Releases the pages of the book during finalization.
	 */
	public void finalize() throws Throwable {
		super.finalize();
		finalizeBook();
	}

	/**
	 * Deletes every Page of the current book. book_ is non-null here, so getBook() inside
	 * getNumberOfPages does not build a new book.
	 */
	protected void finalizeBook() {
		if (book_ != null) {
			for (int i = 0; i < getNumberOfPages(); i++) {
				Printable p = getPrintable(i);
				if (p instanceof Page) {
					if (Util.DEBUG) {
						System.err.println(Util
								.getClassNameWithoutPackage(getClass())
								+ ".finalizeClosing()"
								+ ": "
								+ "deleting page"
								+ " "
								+ p);
					}
					((Page) p).deletePage();
				}
			}
		}
	}

	protected String getExportDescription() {
		return Messages.getString("Document.0000");
	}

	protected abstract String getExportExtension();

	/**
	 * The default file name is <formatted patient name>_<metaid>.<extension>. Any exception,
	 * including write errors, is shown in an error dialog and not rethrown.
	 */
	public void exportToFile(Component parent) {
		try {
			String ext = getExportExtension();
			String initialFilename = MTUtil.formatPatientNameForFile(getPersonDescriptor());
			initialFilename += "_" + getDescriptor().getMetaid();
			initialFilename += "." + ext;
			File outFile = MTUtil.chooseAndRememberDocument("databasetree.export.path",
					Messages.getString("Document.0001"),
					new ExtensionFileFilter[] { new ExtensionFileFilter(ext,
							getExportDescription()) },
					1,
					parent, ext,
					0, initialFilename);
			if (outFile == null) {
				/* user hit 'cancel', do nothing */
				return;
			}
			FileOutputStream outStream = new FileOutputStream(outFile);
			try {
				writeDocument(outStream);
			} finally {
				// A failure while closing is ignored, and the success dialog is still shown.
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}

			MTUtil.showMessageDialog(parent, Messages.getString("Document.0002"),
					Messages.getString("Document.0003"), JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			MTUtil.showMessageDialog(parent, Messages.getString("Document.0004") + "\n"
					+ "(" + e.getMessage() + ").", Messages.getString("Document.0005"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void writeDocument(OutputStream outStream) throws IOException {
		outStream.write(getDocumentBytes());
	}

	public void updateBook() {
		initBook();
	}

	/**
	 * The book is built lazily on first use, and updateBook() rebuilds it.
	 */
	protected Book getBook() {
		if (book_ == null) {
			initBook();
		}
		return book_;
	}

	protected PageFormat getFormat() {
		if (format_ == null) {
			loadFormat();
		}
		return format_;
	}

	protected void setFormat(PageFormat format) {
		format_ = format;
		saveFormat();
	}

	/**
	 * Falls back to 10 when there is no page-format property or when
	 * "PageFormat.<property>.fontsize" is missing or not an integer.
	 */
	protected void loadFontSize() {
		String pfp = getPageFormatProperty();
		fontSize_ = 10;
		if (pfp != null) {
			String fs = ApplProperties.getProperty("PageFormat." + pfp + ".fontsize");
			try {
				fontSize_ = Integer.parseInt(fs);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Nothing is stored when the document type has no page-format property.
	 */
	protected void saveFontSize(int fontSize) {
		String pfp = getPageFormatProperty();
		if (pfp != null) {
			ApplProperties.setProperty("PageFormat." + pfp + ".fontsize", Integer
					.toString(fontSize_));
		}
	}

	/**
	 * Without a page-format property, a default PageFormat is used and nothing is read from the
	 * settings.
	 */
	protected void loadFormat() {
		String pfp = getPageFormatProperty();
		if (pfp != null) {
			format_ = MTUtil.loadPageFormat(pfp);
		} else {
			format_ = new PageFormat();
		}
	}

	protected void saveFormat() {
		String pfp = getPageFormatProperty();
		if (pfp != null) {
			MTUtil.savePageFormat(getFormat(), pfp);
		}
	}

	/**
	 * Calls the static no-argument getPageFormatProperty() of
	 * com.privotix.meditools.dyncl.<classname>. Any reflection failure yields null, as does a
	 * non-built-in editor type.
	 */
	public String getPageFormatProperty() {
		EditorType t = (EditorType) getEditorType();

		if (t instanceof XMLBuiltInEditorType) {
			String clsname = "com.privotix.meditools.dyncl."
					+ ((XMLBuiltInEditorType) t).getClassname();
			try {
				Class<?> c = Class.forName(clsname);
				Method m = c
						.getMethod("getPageFormatProperty", new Class[] {});
				if (c != null) {
					return (String) m.invoke(null, new Object[] {});
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Pages of the old book are released before rebuilding. The new book comes from the static
	 * getBook(Document, PageFormat, int, boolean) of the dyncl class. Other editor types leave
	 * book_ unchanged.
	 */
	protected void initBook() {
		if (book_ != null) {
			finalizeBook();
		}

		EditorType t = (EditorType) getEditorType();

		if (t instanceof XMLBuiltInEditorType) {
			String clsname = "com.privotix.meditools.dyncl."
					+ ((XMLBuiltInEditorType) t).getClassname();
			try {
				Class<?> c = Class.forName(clsname);
				Method m = c.getMethod("getBook", new Class[] {
						Document.class, PageFormat.class, Integer.TYPE, Boolean.TYPE });
				if (c != null) {
					// getFontSize() may load the size from the settings on its first call. It is
					// truncated to int here.
					Object[] objects = new Object[] { this, getFormat(),
							new Integer((int) getFontSize()), showsForm_ };
					book_ = (Book) m.invoke(null, objects);
				}
			} catch (Exception e) {
				e.printStackTrace();
				book_ = new Book();
			}
		}
	}

	/**
	 * Returns false for non-built-in editor types and on any reflection error. The same applies to
	 * isPageFormatEditable and isFontSizeEditable.
	 */
	public boolean hasPrePrintForm() {
		EditorType t = (EditorType) getEditorType();

		if (t instanceof XMLBuiltInEditorType) {
			String clsname = "com.privotix.meditools.dyncl."
					+ ((XMLBuiltInEditorType) t).getClassname();
			try {
				Class<?> c = Class.forName(clsname);
				Method m = c.getMethod("hasPrePrintForm",
						new Class[] {});
				if (c != null) {
					return ((Boolean) m.invoke(null, new Object[] {})).booleanValue();
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		return false;
	}

	public boolean isPageFormatEditable() {
		EditorType t = (EditorType) getEditorType();

		if (t instanceof XMLBuiltInEditorType) {
			String clsname = "com.privotix.meditools.dyncl."
					+ ((XMLBuiltInEditorType) t).getClassname();
			try {
				Class<?> c = Class.forName(clsname);
				Method m = c.getMethod("isPageFormatEditable",
						new Class[] {});
				if (c != null) {
					return ((Boolean) m.invoke(null, new Object[] {})).booleanValue();
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		return false;
	}

	synchronized public boolean isFontSizeEditable() {
		EditorType t = (EditorType) getEditorType();

		if (t instanceof XMLBuiltInEditorType) {
			String clsname = "com.privotix.meditools.dyncl."
					+ ((XMLBuiltInEditorType) t).getClassname();
			try {
				Class<?> c = Class.forName(clsname);
				Method m = c.getMethod("isFontSizeEditable",
						new Class[] {});
				if (c != null) {
					return ((Boolean) m.invoke(null, new Object[] {})).booleanValue();
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		return false;
	}

	/**
	 * The format is saved to the settings before the book is rebuilt with it.
	 */
	public void setPageFormat(PageFormat format) {
		setFormat(format);
		initBook();
	}

	/**
	 * Sets the font size for a document.
	 * @param f new font size.
	 */
	public void setFontSize(float f) {
		System.err.println(" setFontsoizue");
		// Fractional sizes are truncated, so 10.7 becomes 10.
		fontSize_ = (int) f;
		saveFontSize((int) f);
		initBook();
	}

	/**
	 * -1 means not loaded yet, so the first call reads the size from the settings.
	 */
	public float getFontSize() {
		if (fontSize_ == -1) {
			loadFontSize();
		}
		return fontSize_;
	}

	public void setPicturesPerPage(int number) {
		// Ignored: multiple pictures per page are not supported here.
	}

	public int getPicturesPerPage() {
		return 0;
	}

	/**
	 * Returns false when the user cancels the print dialog. A PrinterException from printing
	 * propagates to the caller.
	 */
	public boolean printRequest() throws PrinterException {
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPageable(this);
		boolean doPrint = pj.printDialog();
		if (doPrint) {
			pj.print();
		}
		return doPrint;
	}

	/**
	 * PrinterJob.pageDialog returns the format it was given when the dialog is cancelled, so a
	 * cancel still saves and rebuilds the book.
	 */
	public void pageSetup() {
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		setPageFormat(printerJob.pageDialog(getFormat()));
	}

	// Pageable implementation, delegating to the book.
	public int getNumberOfPages() {
		return getBook().getNumberOfPages();
	}

	public PageFormat getPageFormat(int pageIndex) {
		return getBook().getPageFormat(pageIndex);
	}

	/**
	 * Out-of-range indices give null instead of reaching Book.getPrintable.
	 */
	public Printable getPrintable(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= getBook().getNumberOfPages()) {
			return null;
		}
		return getBook().getPrintable(pageIndex);
	}

	/**
	 * Any change to the form flag rebuilds the whole book.
	 */
	public void setShowForm(boolean showForm) {
		showsForm_ = showForm;
		initBook();
	}

	public abstract void updateDocTypeSpecificPersonData();

	/**
	 * The steps run in order: patient id, person descriptor, type-specific data, then the database
	 * write. This way the stored document carries all of the changes.
	 */
	public void changePerson(PersonDescriptor newPerson) {

		getDescriptor().setPatientid(newPerson.getId());
		setDescriptor(newPerson);
		updateDocTypeSpecificPersonData();
		Database.updateDocument(this);

	}
}
