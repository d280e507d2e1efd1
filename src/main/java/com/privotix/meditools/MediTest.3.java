package com.privotix.meditools;
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.EditorType;
import com.privotix.meditools.documents.types.ViewerType;
import com.privotix.meditools.documents.types.XMLBuiltInEditorType;
import com.privotix.meditools.documents.types.XMLDocumentType;
import com.privotix.meditools.documents.types.XMLSetupType;
import com.privotix.meditools.documents.types.XSLViewerType;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

public class MediTest {
	
	/**
	 * All paths are relative to the process working directory.
	 */
	private static String BASE_PATH = "./";
	private static String CLASSES_PATH = BASE_PATH+"build/";
	private static String ENGINEERING_PATH = BASE_PATH + "data/de_de/engineering/xsl/";

	private static void createXMLDocument(PersonDescriptor pd, String file, String type, String mimeType, Timestamp creationTimeStamp) {
		try {
			// The sample path follows the current language directory, while ENGINEERING_PATH stays
			// fixed to de_de.
			Document doc = DocumentImporter.importXMLDocument(new File(BASE_PATH, "data/"+Language.getDirectory()+"/engineering/samples/" + file), pd, false);
			// A null type, mime type or timestamp keeps whatever the importer set.
			if (type != null) doc.getDescriptor().setDocumenttype(type);
			if (mimeType != null) doc.getDescriptor().setMimetype(mimeType);
			doc.getDescriptor().setExportstate(DocumentDescriptor.EXP_EXPORTED);
			if (creationTimeStamp != null) doc.getDescriptor().setCreationdate(creationTimeStamp);
			//we'll override what DocumentImporter would do:
			doc.getPersonDescriptor().setLastName(pd.getLastName());
			// The header is rebuilt after the descriptor changes above and before the document is
			// stored, so the stored header matches the descriptors.
			if (doc instanceof SerialXMLDocument) {
				((SerialXMLDocument) doc).completeUpdateHeaderFromDescriptors();							
			}
			Database.createDocument(doc);			
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void loadTemplateToDB(String path, String tplName, String ext) {
		try {
			// path is concatenated directly, so it must end with a separator.
			FileInputStream fis = new FileInputStream(path + tplName+ "." + ext);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			streamCopy(fis, bos);
			fis.close();
			// The file is read completely before the old entry is removed, so a missing file
			// leaves the existing entry in place. The old entry is still gone if createTypeEntry
			// then fails.
			Database.removeTypeEntry(tplName);
			Database.createTypeEntry(tplName, bos.toByteArray());
			bos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] loadBytes(String tplName) {
		// Returns null for a null name and for any read failure, so callers cannot tell the two
		// cases apart.
		if (tplName == null) return null;
		try {
			FileInputStream fis = new FileInputStream(ENGINEERING_PATH + tplName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			streamCopy(fis, bos);
			fis.close();
			return bos.toByteArray();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void streamCopy(InputStream in, OutputStream out) throws Exception {
		int amount;
		byte[] buf = new byte[1024];
		do {
			// A read of zero bytes just loops again, and only -1 ends the copy. Neither stream is
			// closed here; the caller owns both.
			amount = in.read(buf);
			if (amount != -1) {
				out.write(buf, 0, amount);
			}
		}
		while (amount != -1);
	}

	/**
	 * Stores the compiled editor class and its XML template as type entries, then registers the
	 * document type. Exceptions propagate. A failure after the first store leaves that entry in
	 * the database, but no document type is added.
	 */
	public static void createBuiltInEditor(String edName, String edVersion, String edType, String docName, String docVersion, String mimeType, String metaID, String tplName, boolean canEmptyCreate, boolean canReport) throws Exception {
		//====================================
		//*** save editor on the database ***  
		FileInputStream fis = new FileInputStream(CLASSES_PATH + "com/privotix/meditools/dyncl" + "/" + edType + ".class");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		streamCopy(fis, bos);
		fis.close();
		// Removing first makes a rerun replace the entry rather than add a second one under the
		// same name.
		Database.removeTypeEntry(edType);
		Database.createTypeEntry(edType, bos.toByteArray());
		bos.close();
		//====================================
		//*** save template on the database *** 
		fis = new FileInputStream(ENGINEERING_PATH + tplName + ".xml");
		bos = new ByteArrayOutputStream();
		streamCopy(fis, bos);
		fis.close();
		Database.removeTypeEntry(tplName);
		Database.createTypeEntry(tplName, bos.toByteArray());
		bos.close();
		//====================================
		//*** insert new documenttype descriptor to the database ***  
		EditorType et = new XMLBuiltInEditorType(edName, edVersion, edType);
		DocumentType dt = new XMLDocumentType(docName, docVersion, mimeType, metaID, tplName, et, canEmptyCreate, canReport);
		// Registration comes last, so the type is only added once both entries are stored.
		DocumentType.addDocumentType(dt);
	}

	/**
	 * Works like createBuiltInEditor, but registers an XMLSetupType that also carries nodeClass.
	 */
	public static void createSetupEditor(String edName, String edVersion, String edType, String docName, String docVersion, String mimeType, String metaID, Class<?> nodeClass, String tplName, boolean canEmptyCreate, boolean canReport) throws Exception {
		//====================================
		//*** save editor on the database ***  
		FileInputStream fis = new FileInputStream(CLASSES_PATH + "com/privotix/meditools/dyncl" + "/" + edType + ".class");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		streamCopy(fis, bos);
		fis.close();
		Database.removeTypeEntry(edType);
		Database.createTypeEntry(edType, bos.toByteArray());
		bos.close();
		//====================================
		//*** save template on the database *** 
		fis = new FileInputStream(ENGINEERING_PATH + tplName + ".xml");
		bos = new ByteArrayOutputStream();
		streamCopy(fis, bos);
		fis.close();
		Database.removeTypeEntry(tplName);
		Database.createTypeEntry(tplName, bos.toByteArray());
		bos.close();
		//====================================
		//*** insert new documenttype descriptor to the database ***  
		EditorType et = new XMLBuiltInEditorType(edName, edVersion, edType);
		// The editor type is the same built-in XML editor type. Only the document type differs.
		DocumentType dt = new XMLSetupType(docName, docVersion, mimeType, metaID, tplName, et, nodeClass, canEmptyCreate, canReport);
		DocumentType.addDocumentType(dt);
	}

    /**
     * Uses the fixed engineering XSL directory.
     */
    public static void createViewer(String vName, String vVersion, String vType, Class<?> docClass, String docName, String docVersion, String mimeType, String metaID, Class<?> nodeClass) throws Exception {
        createViewer(ENGINEERING_PATH, vName, vVersion, vType, docClass, docName, docVersion, mimeType, metaID, nodeClass);
    }

    /**
     * Only path and vType are used here: it replaces the type entry named vType with the file
     * vType + ".xsl" found under path.
     */
    public static void updateViewerXSLContent(String path, String vName, String vVersion, String vType, Class<?> docClass, String docName, String docVersion, String mimeType, String metaID, Class<?> nodeClass)
        throws Exception {
        FileInputStream fis = new FileInputStream(path+vType+".xsl");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while(fis.available()>0){
            int ivalue = fis.read();
            bos.write(ivalue);
        }
        fis.close();
        Database.removeTypeEntry(vType);
        Database.createTypeEntry(vType, bos.toByteArray());
        bos.close(); 
    }

	/**
	 * The XSL entry is stored first. If the reflective construction below then fails, the entry
	 * stays but no document type is added.
	 */
	public static void createViewer(String path, String vName, String vVersion, String vType, Class<?> docClass, String docName, String docVersion, String mimeType, String metaID, Class<?> nodeClass) throws Exception {
        updateViewerXSLContent(path, vName, vVersion, vType, docClass, docName, docVersion, mimeType, metaID, nodeClass);
		//====================================
		//*** insert new documenttype descriptor to the database ***
		XSLViewerType vt = new XSLViewerType(vName, vVersion, vType);
		// docClass must declare a public constructor with exactly this parameter list, or
		// getConstructor throws NoSuchMethodException to the caller. The two boolean parameters
		// are primitive, and the Boolean.FALSE arguments are unboxed by newInstance.
		Class[] parameters = new Class[] {String.class, String.class, String.class, String.class, String.class, ViewerType.class, boolean.class, boolean.class, Class.class};
		Constructor<?> constr = docClass.getConstructor(parameters);
		// The template name is passed as an empty string, so viewer document types carry no
		// template entry.
		Object[] initArgs = new Object[] {docName, docVersion, mimeType, metaID, "", vt, Boolean.FALSE, Boolean.FALSE, nodeClass};
		DocumentType dt = (DocumentType)constr.newInstance(initArgs);
		DocumentType.addDocumentType(dt);
	}
	
	/**
	 * school type display value pairs according to the current language
	 * @return the pairs, or null for an unsupported language
	 */
	public static DisplayValuePair[] createSchoolDisplayValuePairs() {
		// Stays null unless the current language is German, Polish or English; callers must handle
		// a null result.
		DisplayValuePair[] dvl = null;
		if (Language.isGerman()) {
			// Each array length must equal the number of entries written: 13 here, 9 for Polish, 6
			// for English. A shorter array overflows on the last write, and a longer one leaves
			// trailing null pairs.
			dvl = new DisplayValuePair[13];
			int ix = 0;
			dvl[ix++] = new DisplayValuePair(" ", " ");
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0102"), Messages.getString("MediTest.0103")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0104"), Messages.getString("MediTest.0105")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0114"), Messages.getString("MediTest.0115")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0276"), Messages.getString("MediTest.0277")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0108"), Messages.getString("MediTest.0109")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0110"), Messages.getString("MediTest.0111")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0112"), Messages.getString("MediTest.0113")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0278"), Messages.getString("MediTest.0279")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0280"), Messages.getString("MediTest.0281")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0282"), Messages.getString("MediTest.0283")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0284"), Messages.getString("MediTest.0285")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0286"), Messages.getString("MediTest.0287")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (Language.isPolish()) {
			dvl = new DisplayValuePair[9];		
			int ix = 0;
			dvl[ix++] = new DisplayValuePair(" ", " ");
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0102"), Messages.getString("MediTest.0103")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0104"), Messages.getString("MediTest.0105")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0106"), Messages.getString("MediTest.0107")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0108"), Messages.getString("MediTest.0109")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0110"), Messages.getString("MediTest.0111")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0112"), Messages.getString("MediTest.0113")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0114"), Messages.getString("MediTest.0115")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0288"), Messages.getString("MediTest.0289")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (Language.isEnglish()) {
			dvl = new DisplayValuePair[6];		
			int ix = 0;
			dvl[ix++] = new DisplayValuePair(" ", " ");
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0102"), Messages.getString("MediTest.0103")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0104"), Messages.getString("MediTest.0105")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0108"), Messages.getString("MediTest.0109")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0112"), Messages.getString("MediTest.0113")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0290"), Messages.getString("MediTest.0291")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return dvl;
	}

	/**
	 * create the default beans and store them in the database
	 */
	protected static void createDefaultBeans() {
		try {
			Hashtable<String,Object> t = new Hashtable<String,Object>();
			DisplayValuePair[] dvl = new DisplayValuePair[9];
			dvl[0] = new DisplayValuePair(Messages.getString("MediTest.0050"), Messages.getString("MediTest.0051")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(Messages.getString("MediTest.0052"), Messages.getString("MediTest.0053")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(Messages.getString("MediTest.0054"), Messages.getString("MediTest.0055")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(Messages.getString("MediTest.0056"), Messages.getString("MediTest.0057")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(Messages.getString("MediTest.0058"), Messages.getString("MediTest.0059")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[5] = new DisplayValuePair(Messages.getString("MediTest.0060"), Messages.getString("MediTest.0061")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[6] = new DisplayValuePair(Messages.getString("MediTest.0062"), Messages.getString("MediTest.0063")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[7] = new DisplayValuePair(Messages.getString("MediTest.0064"), Messages.getString("MediTest.0065")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[8] = new DisplayValuePair(Messages.getString("MediTest.0066"), Messages.getString("MediTest.0067")); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("Pruefbogen/Body/Pruefschritte/Tonintervallerkennung", dvl); //$NON-NLS-1$
			dvl = new DisplayValuePair[8];
			dvl[0] = new DisplayValuePair(Messages.getString("MediTest.0068"), Messages.getString("MediTest.0069")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(Messages.getString("MediTest.0070"), Messages.getString("MediTest.0071")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(Messages.getString("MediTest.0072"), Messages.getString("MediTest.0073")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(Messages.getString("MediTest.0074"), Messages.getString("MediTest.0075")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(Messages.getString("MediTest.0076"), Messages.getString("MediTest.0077")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[5] = new DisplayValuePair(Messages.getString("MediTest.0078"), Messages.getString("MediTest.0079")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[6] = new DisplayValuePair(Messages.getString("MediTest.0080"), Messages.getString("MediTest.0081")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[7] = new DisplayValuePair(Messages.getString("MediTest.0082"), Messages.getString("MediTest.0083")); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("ed_ANM_1_0/iq_testmethode@wert", dvl); //$NON-NLS-1$
			dvl = new DisplayValuePair[9];
			dvl[0] = new DisplayValuePair(Messages.getString("MediTest.0084"), Messages.getString("MediTest.0085")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(Messages.getString("MediTest.0086"), Messages.getString("MediTest.0087")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(Messages.getString("MediTest.0088"), Messages.getString("MediTest.0089")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(Messages.getString("MediTest.0090"), Messages.getString("MediTest.0091")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(Messages.getString("MediTest.0092"), Messages.getString("MediTest.0093")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[5] = new DisplayValuePair(Messages.getString("MediTest.0094"), Messages.getString("MediTest.0095")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[6] = new DisplayValuePair(Messages.getString("MediTest.0096"), Messages.getString("MediTest.0097")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[7] = new DisplayValuePair(Messages.getString("MediTest.0098"), Messages.getString("MediTest.0099")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[8] = new DisplayValuePair(Messages.getString("MediTest.0100"), Messages.getString("MediTest.0101")); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("ed_ANM_1_0/rst_testmethode@wert", dvl); //$NON-NLS-1$
			dvl = createSchoolDisplayValuePairs();
			// Hashtable rejects null values, so in a language none of the three branches covers,
			// this put throws, the catch below swallows it, and no default beans are stored at
			// all.
			t.put("combobox_schulform", dvl); //$NON-NLS-1$
			// Sixteen steps from -9 to 6, where the second string is the first plus 9. For
			// example, "-9" stores "0", "0" stores "9" and "6" stores "15".
			dvl = new DisplayValuePair[16];
			dvl[0] = new DisplayValuePair("-9", "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair("-8", "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair("-7", "2"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair("-6", "3"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair("-5", "4"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[5] = new DisplayValuePair("-4", "5"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[6] = new DisplayValuePair("-3", "6"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[7] = new DisplayValuePair("-2", "7"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[8] = new DisplayValuePair("-1", "8"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[9] = new DisplayValuePair("0", "9"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[10] = new DisplayValuePair("1", "10"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[11] = new DisplayValuePair("2", "11"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[12] = new DisplayValuePair("3", "12"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[13] = new DisplayValuePair("4", "13"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[14] = new DisplayValuePair("5", "14"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[15] = new DisplayValuePair("6", "15"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("ed_VOL_1_0/dbSettings_lautstaerkeGesamt", dvl); //$NON-NLS-1$
			// Thirteen steps from -6 to 6, where the second string is the first plus 6. For
			// example, "-6" stores "0" and "6" stores "12".
			dvl = new DisplayValuePair[13];
			dvl[0] = new DisplayValuePair("-6", "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair("-5", "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair("-4", "2"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair("-3", "3"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair("-2", "4"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[5] = new DisplayValuePair("-1", "5"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[6] = new DisplayValuePair("0", "6"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[7] = new DisplayValuePair("1", "7"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[8] = new DisplayValuePair("2", "8"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[9] = new DisplayValuePair("3", "9"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[10] = new DisplayValuePair("4", "10"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[11] = new DisplayValuePair("5", "11"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[12] = new DisplayValuePair("6", "12"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("ed_VOL_1_0/dbSettings_lautstaerkeSignal", dvl); //$NON-NLS-1$
			// Months are stored as "1" to "12", in array order.
			dvl = new DisplayValuePair[12];
			dvl[0] = new DisplayValuePair(Messages.getString("MediTest.0116"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(Messages.getString("MediTest.0117"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(Messages.getString("MediTest.0118"), "3"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(Messages.getString("MediTest.0119"), "4"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(Messages.getString("MediTest.0120"), "5"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[5] = new DisplayValuePair(Messages.getString("MediTest.0121"), "6"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[6] = new DisplayValuePair(Messages.getString("MediTest.0122"), "7"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[7] = new DisplayValuePair(Messages.getString("MediTest.0123"), "8"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[8] = new DisplayValuePair(Messages.getString("MediTest.0124"), "9"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[9] = new DisplayValuePair(Messages.getString("MediTest.0125"), "10"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[10] = new DisplayValuePair(Messages.getString("MediTest.0126"), "11"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[11] = new DisplayValuePair(Messages.getString("MediTest.0127"), "12"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("combobox_datum_monat", dvl);

			createLT5DisplayPairs(t);

			ArrayList<String> al = new ArrayList<String>();
			al.add("avi"); //$NON-NLS-1$
			al.add("mpeg"); //$NON-NLS-1$
			al.add("mpg"); //$NON-NLS-1$
			al.add("mov"); //$NON-NLS-1$
			al.add("wav"); //$NON-NLS-1$
			al.add("aiff"); //$NON-NLS-1$
			// Extensions are listed without a leading dot.
			t.put("#.MovieExtensions", al); //$NON-NLS-1$

			String[] list = new String[] {Messages.getString("MediTest.0128"), Messages.getString("MediTest.0129"), Messages.getString("MediTest.0130")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// A plain String array of three entries, not display/value pairs.
			t.put("#.Deskriptor.Userstate", list); //$NON-NLS-1$

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			MTUtil.storeBean(t, bout);
			// The table is serialized and stored only after every put succeeds. Any exception
			// above means nothing is written.
			Database.createMetaValue("defaultbeans", bout.toByteArray()); //$NON-NLS-1$
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
