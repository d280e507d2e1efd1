/*
 * Edits a person's master-data XML document together with an optional image document that the XML
 * refers to by id. getInstance reuses the editor already registered for a document id or builds a
 * new one; initializeImageDocument loads the referenced image bytes and extension into fields,
 * loadImage replaces them from a chosen file, and saveChanges writes the image first and then the
 * XML and person descriptor to the Database. isClosingAllowed decides whether a window may close:
 * it takes the OK/Cancel flags or asks the user, checks obligatory fields and the birth date by
 * searching the view's component tree for tag editors, and then either saves or discards, deleting
 * the person if the document is new. After a successful check it sets _allowClosing, so the next
 * call returns true at once and resets that flag.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.w3c.dom.Attr;

/**
 * Editor fuer Stammdaten
 */


public class StammdatenEditor extends XMLEditor {

	/**
	 * Each path names an element and, after "@", an attribute; the same strings serve as XML paths
	 * for getNodeByPath in updateData and as tag names matched against
	 * XMLTagEditorIfc.getTagName() when searching the view.
	 */
	public static final String LASTNAME_TAG = "Body/Proband/Name@surname";
	public static final String FIRSTNAME_TAG = "Body/Proband/Name@christianname";
	public static final String BIRTHDATE_TAG = "Body/Proband@birthdate";
	public static final String ID_TAG = "Body/Proband@patientNo";
	public static final String SEX_TAG = "Body/Proband/Anamnese@sex";

	/**
	 * Holds the document id of the image document; null or an empty value means no image, and
	 * saveImageChanges writes an empty value when the image is removed.
	 */
	public static final String IMAGE_TAG = "Body/Image@ref";

	/**
	 * Image state kept in memory until saveImageChanges: a null imageBuffer_ with a non-null
	 * imageDocument_ means the stored image gets deleted, and imgExtension_ supplies both the
	 * ImageType key and the "image/..." mime type.
	 */
	private ImageDocument imageDocument_ = null;
	private byte[] imageBuffer_ = null;
	private boolean imageDirty_ = false;
	private String imgExtension_ = null;
	/**
	 * Set by setNew and cleared only by a successful saveChanges; while set, closing prompts even
	 * when nothing is dirty, and discarding deletes the person from the Database.
	 */
	private boolean _documentIsNew = false;
	/**
	 * One-shot flags: each is reset by the first isClosingAllowed call that reads it.
	 */
	private boolean _allowClosing = false;
	private boolean _closedByCancel = false;
	private boolean _closedByOK = false;
	/**
	 * Built once when the class loads, from the localized date pattern and the formatted lower
	 * bound that checkDateFormat also uses.
	 */
	private static final String INVALID_BIRTHDATE_MESSAGE = 
			Messages.getString("StammdatenEditor.0000") + "\n" 
			+ Messages.getString("StammdatenEditor.0001") + " " 
			+ ((SimpleDateFormat) Util.dateFormat).toLocalizedPattern() + " " 
			+ Messages.getString("StammdatenEditor.0002") + "\n" 
			+ Messages.getString("StammdatenEditor.0003") + " " 
			+ Util.dateFormat.format(new Date(-2208992400000L)) + " " 
			+ Messages.getString("StammdatenEditor.0004");

	private static final String INVALID_OBLIGATORY_FIELDS = new String(Messages.getString("StammdatenEditor.0012")); 

	/**
	 * Marks the id as not writable in the Database before looking up an editor; finalize sets it
	 * writable again when the document has write access. An editor already registered for the id
	 * gets the write access of doc and is reused if it is a StammdatenEditor, otherwise a new
	 * editor is built.
	 */
	public static XMLEditor getInstance(PartOfModelHierarchy model, XMLDocument doc) {
		String id = doc.getId();
		Database.setWriteAccess(id, false); // force read only
		DocumentEditor newInstance = getInstance(id);
		if (newInstance != null) {
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}
		if (newInstance != null) {
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}

		if (newInstance instanceof StammdatenEditor) {
			return (StammdatenEditor) newInstance;
		} else {
			return new StammdatenEditor(model, doc);
		}
	}

	protected StammdatenEditor(PartOfModelHierarchy model, XMLDocument doc) {
		super(model, doc);
	}

	/**
	 * Leaves all image fields untouched when IMAGE_TAG is empty or the id does not resolve to an
	 * ImageDocument. The mime type picks the extension, e.g. "image/png" gives "png"; any other
	 * mime type leaves imgExtension_ null.
	 */
	protected void initializeImageDocument() {
		String imageRef = ((XMLDocument) getDocument()).getAttribute(IMAGE_TAG);

		if (imageRef == null || imageRef.equals(""))
			return;

		Document d = Database.getDocument(imageRef, false);
		if (d instanceof ImageDocument) {
			imageDocument_ = (ImageDocument) d;
			imageBuffer_ = imageDocument_.getBytes();
			DocumentDescriptor idd = imageDocument_.getDescriptor();
			if (idd.getMimetype().equalsIgnoreCase("image/gif")) {
				imgExtension_ = "gif";
			} else if (idd.getMimetype().equalsIgnoreCase("image/jpg")) {
				imgExtension_ = "jpg";
			} else if (idd.getMimetype().equalsIgnoreCase("image/png")) {
				imgExtension_ = "png";
			} else {
				System.err
						.println("StammdatenEditor.initializeImageDocument : unkown mimeType : "
								+ idd.getMimetype());
			}
		}
	}

	public ApplicationView createView() {
		return new StammdatenEditorView(this, this.getDisplay(), (XMLDocument) getDocument());
	}

	/**
	 * Detaches bytes and both descriptors from the image document before dropping the reference,
	 * so the editor keeps no image data after closing.
	 */
	protected void clearImageDocument() {
		imageBuffer_ = null;
		if (imageDocument_ != null) {
			imageDocument_.setBytes(null);
			imageDocument_.setDescriptor((DocumentDescriptor) null);
			imageDocument_.setDescriptor((PersonDescriptor) null);
            imageDocument_ = null;
		}
	}
	
    /**
     * Releases everything this editor holds; document_ must still be set when instances_ is
     * updated, because its id is the key that stops getInstance from returning this editor again.
     */
    public void finalize() throws Throwable {
    	if((descriptor_ != null) && document_.isWriteAccess()){ 
			Database.setWriteAccess(descriptor_, true);
    	}

        if(getView() != null)
        	((StammdatenEditorView)getView()).finalize();
        clearImageDocument();
        
		if((descriptor_ != null) && (document_ != null) && document_.isWriteAccess()){ 
			Database.setWriteAccess(descriptor_, true);
    	}
		if(document_ != null){
			instances_.remove(document_.getId());	//Entferne diesen Dokumenteneditor von der Liste der aktiven Editoren
			document_  = null;
		}
		if(descriptor_ != null){
			descriptor_ = null;
		}
		if(descrEditor_ != null){
			descrEditor_.finalize();
			descrEditor_ = null;
		}
    }		
	
	
	/**
	 * Runs finalize directly and only prints any Throwable, so closing goes on even if cleanup
	 * fails.
	 */
	public void finalizeClosing() {
		try {
			finalize();
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}

	public void prepareForClosing() {
		clearImageDocument();
	}

	protected void closedByCancel() {
		_closedByCancel = true;
	}

	protected void closedByOK() {
		_closedByOK = true;
	}

	/**
	 * Wenn das Stammdatendokument ein neu erzeugtes Stammdatendokument ist, wird
	 * dieser Methode aufgerufen, um dies zu kennzeichnen.
	 */

	protected void setNew() {
		_documentIsNew = true;
	}

	/**
	 * Das Schlieszen des Fensters wird verhindert, solange isClosingAllowed() es nicht erlaubt
	 */

	public void closeApplication() throws PropertyVetoException {
		// When isClosingAllowed returns false the window stays open and no exception is raised.
		if(isClosingAllowed())
			super.closeApplication();
	}


	/**
	 * Example: after closedByOK, _closedByOK is reset, the fields are checked, changes are saved
	 * only if dirty, and true is returned. With no flag set and a clean, not-new document it
	 * returns true without asking.
	 */
	public boolean isClosingAllowed() {

		if(_allowClosing) {
			_allowClosing = false;
			return true;
		}

		boolean doSaveChanges = false;

		if(_closedByCancel) {
			_closedByCancel = false;
			doSaveChanges = false;
		} else if(_closedByOK) {
			_closedByOK = false;
			doSaveChanges = true;
		} else {

			if(!isDirty() && !_documentIsNew){
				return true;
			}
			int result = MTUtil.showConfirmDialog(getTopView(), 
					Messages.getString("StammdatenEditor.0005"),
					getView().getTitle(), 
					JOptionPane.YES_NO_CANCEL_OPTION);
			// Yes saves, No discards, and Cancel or closing the dialog keeps the window open.
			if(result == JOptionPane.YES_OPTION) {
				doSaveChanges = true;
			} else if(result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
				return false;
			} else {
				doSaveChanges = false;
			}
		}

		if(doSaveChanges) {

			// On a failed check the OK/Cancel flag is already reset, so a later close attempt
			// takes the dialog path.
			if(!checkObligatory()) {
				MTUtil.showMessageDialog(((Desktop)getRootModel()).getView(), 
						INVALID_OBLIGATORY_FIELDS);
				return false;
			}


			if(!checkDateFormat()) {
				MTUtil.showMessageDialog(((Desktop)getRootModel()).getView(), 
						INVALID_BIRTHDATE_MESSAGE);
				return false;
			}

			if(isDirty()) {
				saveChanges();
			}

		} else {
			// Discarding resets both dirty markers so a repeated close does not ask again.
			this.clearDirty();
			this.setImageDirty(false);
			if(_documentIsNew)
				Database.deletePatient(((XMLDocument)getDocument()).getPersonDescriptor());
		}

		_allowClosing = true;
		return true;
	}

	public ImageDocument getImageDocument() {
		return imageDocument_;
	}

	public void setImageDocument(ImageDocument imgDoc) {
		imageDocument_ = imgDoc;
	}

	public void setImageBuffer(byte[] buffer) {
		imageBuffer_ = buffer;
	}

	public byte[] getImageBuffer() {
		return imageBuffer_;
	}

	/**
	 * Die Methode Ueberprueft das geburtsdatum auf seine Korrektheit 
	 */
	protected boolean checkDateFormat() {
		Date date = null;

		JComponent c = ((StammdatenEditorView)getView()).getTopComponent();

		XMLTagEditorIfc found = findComponent(c, BIRTHDATE_TAG);
		if (found != null) {
			if (found instanceof XMLDateTextField) {
				date = ((XMLDateTextField)found).getDate();
			} else {
				System.err.println("Stammdatendokument: checkDateFormat() kann" +
						" den Wert in " + BIRTHDATE_TAG + " nicht lesen");
			}
		}
		if (date != null && date.after(new Date(-2208992400000L)) 
				&& !date.after(new Date())) {
			// Datum okay
		} else {
			date = null;
		}
		if (date == null) {
			// Datum ungueltig
			return false;
		}

		return true;
	}



	/**
	 * CLIENT persons need birth date, both names and a selected sex; TRAINER persons need birth
	 * date and both names; any other person type passes without checks.
	 */
	protected boolean checkObligatory() {
		String date = "";
		String lastname = "";
		String firstname = "";
		String sex = "";

		JComponent c = ((StammdatenEditorView)getView()).getTopComponent();


		date = checkExisting(c,BIRTHDATE_TAG,0);
		firstname = checkExisting(c,FIRSTNAME_TAG,0);
		lastname = checkExisting(c,LASTNAME_TAG,0);
		sex = checkExisting(c,SEX_TAG,1);

		if (document_.getPersonDescriptor().getPersonType() == PersonDescriptor.CLIENT) {

			if((!(date.length() > 0)) ||
					(!(lastname.length() > 0)) ||
					(!(firstname.length() > 0)) ||
					(sex == null) ||
					(!(sex.length() > 0))) {
				return false;
			} else return true;

		} else if (document_.getPersonDescriptor().getPersonType() == PersonDescriptor.TRAINER) {



			if((!(date.length() > 0)) ||
					(!(lastname.length() > 0)) ||
					(!(firstname.length() > 0))) {
				return false;
			} else return true;
		} 
		return true;
	}




	/**
	 * Type 0 returns the text of the first matching component if it is an XMLTextField; type 1
	 * returns the text of the last selected matching radio button, or an empty string if none is
	 * selected. Other cases return null.
	 */
	private String checkExisting(JComponent c, String tag, int type) {
		// 0 Element ist ein Textfeld
		// 1 Element ist eine Menge von RadioButtons 
		ArrayList<XMLTagEditorIfc> found = findComponents(c, tag);
		if (found != null) {
			switch (type) {
			case 0:
				if (found.get(0) instanceof XMLTextField) {
					return ((XMLTextField)found.get(0)).getText();
				} else {
					System.err.println("Stammdatendokument: checkDateFormat() kann" +
							" den Wert in " + tag + " " +
									"nicht lesen");
				}
				break;

			case 1:
				String sex = "";
				for (XMLTagEditorIfc element : found) {
					if (element instanceof XMLRadioButton && 
							((XMLRadioButton)element).isSelected()) 
					{
						sex = ((XMLRadioButton)element).getText();
					}
				}
				return sex;
			}
		}

		return null;
	}

	/**
	 * Rekursive Suche nach der ersten Komponente innerhalb von c,
	 * deren Tag-Name gleich search ist.
	 * @param c
	 * @param search
	 * @return gefundene Komponente oder <code>null</code>
	 */

	private XMLTagEditorIfc findComponent(JComponent c, java.lang.String search) {
		// Depth-first: the component itself is tested before its children, so the first match in
		// that order wins. Children that are not JComponents are logged and skipped.
		if (c instanceof XMLTagEditorIfc &&
				((XMLTagEditorIfc)c).getTagName() != null &&
				((XMLTagEditorIfc)c).getTagName().equals(search)) {
			return (XMLTagEditorIfc)c;
		}
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JComponent) {
				XMLTagEditorIfc retVal = 
					findComponent((JComponent)comps[i], 
							search);
				if (retVal != null) {
					return retVal;
				}
			} else {
				System.err.println("Stammdatendokument: findComponent() " +
						"traf auf ein Objekt, dass nicht vom Typ JComponent ist: " + comps[i]);
			}
		}
		return null;
	}

	/**
	 * Collects every match in the same depth-first order as findComponent; the list is empty, not
	 * null, when nothing matches.
	 */
	private ArrayList<XMLTagEditorIfc> findComponents(JComponent c, java.lang.String search) {
		ArrayList<XMLTagEditorIfc> result = new ArrayList<XMLTagEditorIfc>();


		if (c instanceof XMLTagEditorIfc &&
				((XMLTagEditorIfc)c).getTagName() != null &&   
				((XMLTagEditorIfc)c).getTagName().equals(search)) {

			result.add((XMLTagEditorIfc)c);
		}
		Component[] comps = c.getComponents();		
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JComponent) {
				ArrayList<XMLTagEditorIfc> retVal = 
					findComponents((JComponent)comps[i], 
							search);
				if (retVal != null) {
					for (XMLTagEditorIfc element : retVal) {
						result.add(element);

					}
				}
			}
		}
		return result==null?null:result;
	}



	/**
	 * Speichert geaenderte Daten des Stammdatendokumentes und der Bilddaten 
	 */

	public void saveChanges() {
		// Does nothing without write access. The image is saved before the XML so that IMAGE_TAG
		// already holds the new image id when the document is written.
		if(getDocument().isWriteAccess()) {
			if(this.checkDateFormat()) {
				saveImageChanges();
				saveDocumentChanges();
				clearDirty();
				_documentIsNew = false;
			} else {
				MTUtil.showMessageDialog(((Desktop)getRootModel()).getView(), 
						INVALID_BIRTHDATE_MESSAGE);
			}
		}
	}

	/**
	 * Example of the new-image case: extension "png" looks up ImageType "PNG", the document is
	 * created in the Database, then its bytes and mime type "image/png" are stored and its id is
	 * written to IMAGE_TAG. imageDirty_ is cleared in every case.
	 */
	public void saveImageChanges() {
		if(imageBuffer_ == null) {
			if(imageDocument_ != null) {
				Database.deleteDocument(imageDocument_.getDescriptor());
				((XMLDocument)getDocument()).setAttribute(IMAGE_TAG, "");
				imageDocument_ = null;
				imgExtension_ = null;
			}
		} else {
			XMLDocument doc = (XMLDocument)getDocument();
			if(imageDocument_ == null) {
				imageDocument_ = (ImageDocument) ImageType.
				getByMetaID(imgExtension_.toUpperCase()).createNewDocument(doc.getPersonDescriptor());
				Database.createDocument(imageDocument_);

				imageDocument_.setBytes(imageBuffer_);
				Database.updateDocument(imageDocument_);
				if(imgExtension_ != null) {
					DocumentDescriptor idd = imageDocument_.getDescriptor();
					idd.setMimetype("image/" + imgExtension_);
					Database.updateDocumentDescriptor(idd);
				}
				doc.setAttribute(IMAGE_TAG, imageDocument_.getDescriptor().getDocumentid());
			} else {
				imageDocument_.setBytes(imageBuffer_);
				Database.updateDocument(imageDocument_);
				if(imgExtension_ != null) {
					DocumentDescriptor idd = imageDocument_.getDescriptor();
					idd.setMimetype("image/" + imgExtension_);
					Database.updateDocumentDescriptor(idd);
				}
				doc.setAttribute(IMAGE_TAG, imageDocument_.getDescriptor().getDocumentid());
			}
		}
		imageDirty_ = false;
	}

	/**
	 * Speichert geaenderte Daten des Stammdatendokumentes
	 */

	public void saveDocumentChanges() {
		// updateData must run first so the person descriptor holds the edited values copied below
		// into the Header attributes.
		if(MediTools._DEBUG_XML) 
			((XMLDocument)getDocument()).printDocumentIntoFile("H:/tmp/saveDocChanges001.xml");
		updateData();

		XMLDocument doc = (XMLDocument) getDocument();
		if(MediTools._DEBUG_XML) {
			doc.printDocumentIntoFile("H:/tmp/saveDocChanges010doc.xml");
			doc.printBytesIntoFile("H:/tmp/saveDocChanges010bytes.xml");
		}

		PersonDescriptor pd = doc.getPersonDescriptor();

		// Header attributes are only synced for documents with the PIS mime type and the
		// master-data document type.
		if(doc.getMimetype().equalsIgnoreCase(DocumentType.getByMetaID("PIS").getMimeType()) &&
				doc.getDescriptor().getDocumenttype().equals(Database.TYP_STAMMDATEN)) {
			((Attr)doc.getNodeByPath("Header@surname")).setValue(pd.getLastName());
			((Attr)doc.getNodeByPath("Header@christianname")).setValue(pd.getFirstName());
			((Attr)doc.getNodeByPath("Header@birthdate")).setValue(Util.dateFormat.format(pd.getBirthdate()));
			if(pd.hasSex())
				((Attr)doc.getNodeByPath("Header@sex")).setValue(pd.getXmlSexString());
			((Attr)doc.getNodeByPath("Header@documentid")).setValue(doc.getDescriptor().getDocumentid());
			((Attr)doc.getNodeByPath("Body/Proband@patientNo")).setValue(pd.getId());
		}

		// New documents create both person and document records; existing ones update descriptor,
		// document descriptor and document content.
		if(doc.getCreationMode() == Document.NEW) {
			Database.createPerson(pd);
			Database.createDocument(doc);
		} else if(doc.getCreationMode() == Document.EXISTING) {
			Database.updatePersonDescriptor(pd);
			Database.updateDocumentDescriptor(getDocument().getDescriptor());
			Database.updateDocument(getDocument());
		}
	}

	/**
	 * Lets the view update first, then copies names, birth date and sex from the XML into the
	 * person descriptor and refreshes the display string and window title.
	 */
	public void updateData(){
		if(getView() != null)
			((StammdatenEditorView)getView()).update();

		XMLDocument doc = (XMLDocument) getDocument();
		if(MediTools._DEBUG_XML)
			doc.printDocumentIntoFile("H:/tmp/updateData001.xml");
		PersonDescriptor pd = doc.getPersonDescriptor();

		pd.setLastName(((Attr)doc.getNodeByPath(LASTNAME_TAG)).getValue());
		pd.setFirstName(((Attr)doc.getNodeByPath(FIRSTNAME_TAG)).getValue());
		java.sql.Date date = Util.parseSQLDate(((Attr)doc.getNodeByPath(BIRTHDATE_TAG)).getValue());
		// An unparsable birth date is stored as today's date.
		if(date == null)
			pd.setBirthdate(Util.todaySQLDate());
		else 
			pd.setBirthdate(date);
//		Geschlecht, optional      
		String value = doc.getNodeByPath(SEX_TAG).getNodeValue();
		int sex = PersonDescriptor.NOSEX;

		// Only "female" and "male" map to a sex; any other value leaves NOSEX.
		if(value.equals("female")){
			sex = PersonDescriptor.FEMALE;
		} else if (value.equals("male")){
			sex = PersonDescriptor.MALE;
		}
		// Sex is only set when the descriptor has none yet, so an existing gender is never changed
		// here.
		if((pd.getGender() == PersonDescriptor.NOSEX) && (sex != PersonDescriptor.NOSEX))
			pd.setSex(sex);

		initializeDisplayString(); // Display-String muss neu gesetzt werden
		if(getView() != null)
			getView().setTitle(getDisplay());

	}

	public void setImageDirty(boolean imgDirty) {
		imageDirty_ = imgDirty;
	}


	/**
	 * Zeigt einen ImageChooser-Dialog an, um ein Bild auszuwaehlen, 
	 * welches in der Stammdatenmaske angezeigt werden soll.
	 */

	public void loadImage() {
		// The last used directory is kept in the "image.path" property and starts the next chooser
		// there.
		String path = ApplProperties.getProperty("image.path");

		ExtensionFileFilter filter = new ExtensionFileFilter(new String[] { "gif", "jpg", "png" },
				Messages.getString("StammdatenEditor.0006"));
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(filter);
		chooser.setAcceptAllFileFilterUsed(false);
		if(path != null)
			chooser.setCurrentDirectory(new File(path));

		int returnVal = chooser.showDialog(((Desktop)getRootModel()).getView(), 
				Messages.getString("StammdatenEditor.0007"));

		if(returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File infile = chooser.getSelectedFile();

		// Stored before reading, so the directory is remembered even if the file cannot be read.
		ApplProperties.setProperty("image.path", infile.getParent());

		try {
			FileInputStream fin = new FileInputStream(infile);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try {
				Util.copyFile(fin,bout);
			} finally {
				fin.close();
			}
			bout.close();
			// The extension comes from the file name suffix; an unknown suffix returns without
			// touching the current image.
			if(infile.getName().toLowerCase().endsWith("jpg")) {
				imgExtension_ = "jpg";
			} else if(infile.getName().toLowerCase().endsWith("png")) {	
				imgExtension_ = "png";
			} else if(infile.getName().toLowerCase().endsWith("gif")) {	
				imgExtension_ = "gif";
			} else {
				System.err.println("StammdatenEditor.loadImage : unknown file extension " 
						+ infile.getName());
				return;
			}
			imageBuffer_ = bout.toByteArray();
			// Marks both the document and the image as changed so closing or printing will offer
			// to save.
			setDirty();
			imageDirty_ = true;
		} catch(IOException ex) {
			ex.printStackTrace();
			MTUtil.showMessageDialog(
					((Desktop)getRootModel()).getView(), Messages.getString("StammdatenEditor.0008") 
					+ ":\n" + ex.getMessage());
		}
	}

	/**
	 * Only asks when the image changed; No stops the caller, any other answer, including closing
	 * the dialog, runs saveChanges for image and XML before returning true.
	 */
	private boolean confirmImageChanges() {
		if(imageDirty_) {
			int result = MTUtil.showConfirmDialog(
					((Desktop)getRootModel()).getView(), 
					Messages.getString("StammdatenEditor.0009") + "\n" 
					+ Messages.getString("StammdatenEditor.0010"),
					Messages.getString("StammdatenEditor.0011"), 
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if(result == JOptionPane.NO_OPTION)
				return false;

			else
				saveChanges();
		}
		return true;
	}

	/**
	 * Printing and preview both go through confirmImageChanges so the printed document refers to
	 * the saved image.
	 */
	public void print() {
		if(confirmImageChanges())
			super.print();
	}


	public void printPreview() {
		if(confirmImageChanges())
			super.printPreview();
	}

	/**
	 * Always throws, as this editor offers no descriptor editor view.
	 */
	public Component descriptorEditorView() {
		throw new UnsupportedOperationException("This  method is not appropriate for StammdatenEditor");
	}

}
