package com.privotix.meditools;

import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.Util;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import org.w3c.dom.Attr;

public class MediTest {
		
	private static String BASE_PATH = "./";          //$NON-NLS-1$
	
	/**
	 * Both constants come from cd_4_0_2, so the text date written into the PIS header and the
	 * descriptor timestamp describe the same moment.
	 */
	private static final String creationDate_MT_4_0_2 = Util.dateFormat.format(cd_4_0_2);

	public static final Timestamp timeStamp_MT_4_0_2 = new Timestamp(cd_4_0_2.getTime());
	
	/**
	 * Declares the CONUSER external function with InterBase/Firebird syntax. The HV_UDF module
	 * must be one the database server can load.
	 */
	private static void createUDFs() {
		Database.execPureSQL("DECLARE EXTERNAL FUNCTION CONUSER CHAR(256) CHARACTER SET NONE RETURNS INTEGER BY VALUE ENTRY_POINT 'udf_conUser' MODULE_NAME 'HV_UDF';");
	}
	
	static String firstUser = "ADMINISTRATOR";
	
	/**
	 * Writes the initial meta values, properties and permissions, then the default context menu
	 * and the custom test step examples.
	 */
	private static void createMeta() {
		
		String key;
		
		// Counters start at 1, stored as the bytes of the text "1" in the default charset.
		Database.createMetaValue("nextdocumentid", "1".getBytes());             //$NON-NLS-1$
		Database.createMetaValue("nextpatientid", "1".getBytes());              //$NON-NLS-1$
    	Database.createMetaValue("firsttime", "1".getBytes());              //$NON-NLS-1$
    	// If encryption fails, key stays empty and maxuser is still stored, as zero bytes.
    	key = "";
		try {
			key = MTAuthenticator.encrypt("1");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	Database.createMetaValue("maxuser", key.getBytes());              //$NON-NLS-1$		
		key = "";
		Database.createMetaValue("dbname", key.getBytes());
		
		Database.createMetaValue("applid", MediTools.APPL_ID.getBytes());              //$NON-NLS-1$
								
		createProperties();
		
		// Initial permissions must be added after createEmptyPermissions and before
		// savePermissions.
		MTAuthenticator.createEmptyPermissions();
        MTAuthenticator.addInitPermission("Arztmitteilung");
        MTAuthenticator.addInitPermission("Warnke Prüfprotokoll Modul 1");
        MTAuthenticator.addInitPermission("Wahrnehmungs-Trennschärfe-Test");
        MTAuthenticator.addInitPermission("F066-1");
        MTAuthenticator.addInitPermission("F066-V");
        MTAuthenticator.addInitPermission("F066-WTT");       // WTT
        MTAuthenticator.addInitPermission("F066-WWTT");      // WWTT	
        MTAuthenticator.addInitPermission("ANM");	
		
		MTAuthenticator.savePermissions();

		try {
			FileInputStream fin = new FileInputStream(new File (BASE_PATH , "data/" + Language.getDirectory() + "/engineering/defaults/contextmenu.xml"));             //$NON-NLS-1$
			byte [] buf = new byte[fin.available()];
			fin.read(buf);
			Database.createMetaValue("contextmenu", buf);              //$NON-NLS-1$		
			fin.close();
						
			CustomTestStepContentList list = CustomTestStepContentList.loadFromFile(new File (BASE_PATH , "data/" + Language.getDirectory() + "/engineering/defaults/CustomTestStepExamples.xml"));             //$NON-NLS-1$
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			MTUtil.storeBean(list, bout);
			Database.createMetaValue("CustomTestSteps", bout.toByteArray());              //$NON-NLS-1$	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Creates the sample patient, its PIS document, the sample test documents, and the logo and
	 * signature images. For German data it also runs the HFit import. Any exception outside the
	 * inner catches stops the remaining steps and is only printed.
	 */
	private static void createDefaultPatients() {
		
		DocumentType sdt;
		XMLDocument sdoc;
		
		try {
			
			String name = Messages.getString("MediTest.0000");              //$NON-NLS-1$

			//
			// Create the sample patient and its documents.
			//
			PersonDescriptor pd;
			pd = Database.createPatient();
	    	pd.setFirstName(Messages.getString("MediTest.0001"));              //$NON-NLS-1$
	    	pd.setBirthdate(Util.parseSQLDate(Messages.getString("MediTest.0002")));              //$NON-NLS-1$
	    	pd.setLastName(Messages.getString("MediTest.0003"));              //$NON-NLS-1$
	    	pd.setSex(2);
	    	pd.setType(1);
	    	pd.setNodeId(pd.getPersonType());

	    	// Only the surname from MediTest.0003 is saved here. The change on the next line is
	    	// not written back in this method and only feeds the sample document fields.
	    	Database.updatePersonDescriptor(pd);
	    	
	    	pd.setLastName(name);
		
			sdt = DocumentType.getByMetaID("PIS");             //$NON-NLS-1$
			sdoc = (XMLDocument)sdt.createNewDocument(pd);
					
			
			// In each path, '@' separates the element path from the attribute that is set.
			sdoc.getNodeByPath("Body/Proband/Name@surname").setNodeValue(name); 		             //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Name@christianname").setNodeValue(pd.getFirstName());    //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband@birthdate").setNodeValue(Util.dateFormat.format(pd.getBirthdate()));             //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@schulart").setNodeValue(Messages.getString("MediTest.0004"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@klasse").setNodeValue(Messages.getString("MediTest.0005"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@geschwisterm").setNodeValue(Messages.getString("MediTest.0006"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@geschwisterw").setNodeValue(Messages.getString("MediTest.0007"));              //$NON-NLS-1$

			sdoc.getNodeByPath("Body/Proband/ParentProperties[rolle=vater]@name").setNodeValue(Messages.getString("MediTest.0008") + " " + name);              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ParentProperties[rolle=vater]@beruf").setNodeValue(Messages.getString("MediTest.0009"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ParentProperties[rolle=vater]@birthdate").setNodeValue(Messages.getString("MediTest.0010"));              //$NON-NLS-1$

			sdoc.getNodeByPath("Body/Proband/ParentProperties[rolle=mutter]@name").setNodeValue(Messages.getString("MediTest.0011") + " " + name);              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ParentProperties[rolle=mutter]@beruf").setNodeValue(Messages.getString("MediTest.0012"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ParentProperties[rolle=mutter]@birthdate").setNodeValue(Messages.getString("MediTest.0013"));              //$NON-NLS-1$

			sdoc.getNodeByPath("Body/Proband/Address/Street@name").setNodeValue(Messages.getString("MediTest.0014"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Address/Street@no").setNodeValue("1");            //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Address/City@zip").setNodeValue("01234");            //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Address/City@name").setNodeValue(Messages.getString("MediTest.0015"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Address/Telephone@number").setNodeValue("09876-543210");          //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Address/Fax@number").setNodeValue("09876-543211");          //$NON-NLS-1$

			sdoc.getNodeByPath("Body/Proband/ChildAddress/Street@name").setNodeValue(Messages.getString("MediTest.0016"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildAddress/Street@no").setNodeValue("1");            //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildAddress/City@zip").setNodeValue("01234");            //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildAddress/City@name").setNodeValue(Messages.getString("MediTest.0017"));              //$NON-NLS-1$

			sdoc.getNodeByPath("Body/Proband/Address/Email@address").setNodeValue(Messages.getString("MediTest.0018"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Address/Country@name").setNodeValue(Messages.getString("MediTest.0019"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Insurance@name").setNodeValue(Messages.getString("MediTest.0020"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Anamnese@handedness").setNodeValue("right");             //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Anamnese@sex").setNodeValue("female");             //$NON-NLS-1$

			sdoc.getNodeByPath("Body/Proband/ChildProperties@anmeldedatum").setNodeValue(creationDate_MT_4_0_2);  //$NON-NLS-1$

			// Anrede
			sdoc.getNodeByPath("Body/Proband/Brief/Kopf@Anrede").setNodeValue(Messages.getString("ed_PIS_1_2.0105"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Brief/Kopf@Empfaenger").setNodeValue(name);              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Brief/Anrede@text").setNodeValue(Messages.getString("ed_PIS_1_2.0106"));              //$NON-NLS-1$

			sdoc.getNodeByPath("Header@creationdate").setNodeValue(creationDate_MT_4_0_2);         //$NON-NLS-1$
			sdoc.getNodeByPath("Header@surname").setNodeValue(name);             //$NON-NLS-1$
			sdoc.getNodeByPath("Header@christianname").setNodeValue(pd.getFirstName());          //$NON-NLS-1$
			sdoc.getNodeByPath("Header@birthdate").setNodeValue(Util.dateFormat.format(pd.getBirthdate()));             //$NON-NLS-1$
			// The sex attribute is written only when the person has one.
			if (pd.hasSex()) {
				((Attr)sdoc.getNodeByPath("Header@sex")).setValue(pd.getXmlSexString());             //$NON-NLS-1$
			}
			
			sdoc.getNodeByPath("Header@authorid").setNodeValue("ADMINISTRATOR");             //$NON-NLS-1$
			sdoc.getNodeByPath("Header@documenttype").setNodeValue(sdt.getName());             //$NON-NLS-1$
			sdoc.getNodeByPath("Header@mimetype").setNodeValue(sdt.getMimeType());             //$NON-NLS-1$

			// Set before createDocument so the stored record carries the same fixed time as
			// Header@creationdate.
			sdoc.getDescriptor().setCreationdate(timeStamp_MT_4_0_2);

			Database.createDocument(sdoc);
			
			// Only muster_wpp.xml passes an explicit mime type. Only the samples from
			// muster_BrainA10.xml on pass a fixed timestamp.
			createXMLDocument(pd, "../xsl/tpl_VOL_1_0.xml", Messages.getString("MediTest.0024"), null, null);
			
			createXMLDocument(pd, "muster_wpp.xml", Messages.getString("MediTest.0025"), "text/xml/F066_3.0", null);
			// The muster_osa31 and muster_syt22 samples are created only when Language.isGerman().
			if(Language.isGerman()) {
				createXMLDocument(pd, "muster_osa31_1.xml", Messages.getString("MediTest.0026"), null, null);
				createXMLDocument(pd, "muster_osa31_2.xml", Messages.getString("MediTest.0027"), null, null);
				createXMLDocument(pd, "muster_osa31_3.xml", Messages.getString("MediTest.0028"), null, null);
				createXMLDocument(pd, "muster_osa31_4.xml", Messages.getString("MediTest.0029"), null, null);
				createXMLDocument(pd, "muster_osa31_5.xml", Messages.getString("MediTest.0030"), null, null);
				createXMLDocument(pd, "muster_osa31_6.xml", Messages.getString("MediTest.0031"), null, null);
									
				createXMLDocument(pd, "muster_syt22_1.xml", Messages.getString("MediTest.0032"), null, null);
				createXMLDocument(pd, "muster_syt22_2.xml", Messages.getString("MediTest.0033"), null, null);
				createXMLDocument(pd, "muster_syt22_3.xml", Messages.getString("MediTest.0034"), null, null);
				createXMLDocument(pd, "muster_syt22_4.xml", Messages.getString("MediTest.0035"), null, null);
				createXMLDocument(pd, "muster_syt22_5.xml", Messages.getString("MediTest.0036"), null, null);
				createXMLDocument(pd, "muster_syt22_6.xml", Messages.getString("MediTest.0037"), null, null);
			}
			
			// GregorianCalendar months count from zero, so month 4 is the fifth month and month 5
			// the sixth.
			createXMLDocument(pd, "muster_BrainA10.xml", Messages.getString("MediTest.0039"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,34).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10.xml", Messages.getString("MediTest.0040"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,40).getTime().getTime()));
			createXMLDocument(pd, "muster_Rihoe10.xml", Messages.getString("MediTest.0042"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,45).getTime().getTime()));
			
			createXMLDocument(pd, "muster_Blitz10.xml", Messages.getString("MediTest.0038"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,51).getTime().getTime()));
			createXMLDocument(pd, "muster_Sound10.xml", Messages.getString("MediTest.0043"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,57).getTime().getTime()));
			createXMLDocument(pd, "muster_Sync10.xml", Messages.getString("MediTest.0045"), null, new Timestamp(new GregorianCalendar(2007,4,21,9,3).getTime().getTime()));
			createXMLDocument(pd, "muster_Trio10.xml", Messages.getString("MediTest.0044"), null, new Timestamp(new GregorianCalendar(2007,4,21,9,7).getTime().getTime()));
			createXMLDocument(pd, "muster_Lang10.xml", Messages.getString("MediTest.0041"), null, new Timestamp(new GregorianCalendar(2007,4,21,9,11).getTime().getTime()));
			// The four BrainV10 samples follow one week apart, and their suffix counts down as
			// time goes on.
			createXMLDocument(pd, "muster_BrainV10_4.xml", Messages.getString("MediTest.0046"), null, new Timestamp(new GregorianCalendar(2007,4,28,10,23).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10_3.xml", Messages.getString("MediTest.0047"), null, new Timestamp(new GregorianCalendar(2007,5,5,9,12).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10_2.xml", Messages.getString("MediTest.0048"), null, new Timestamp(new GregorianCalendar(2007,5,12,9,52).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10_1.xml", Messages.getString("MediTest.0049"), null, new Timestamp(new GregorianCalendar(2007,5,19,8,43).getTime().getTime()));

					
			ImageDocument _imageDocument = null;
			byte[] _imageBuffer = null;
			String _imgExtension = null;
			String _docName = Messages.getString("MediTest.0335");  //$NON-NLS-1$;
			File infile = new File(BASE_PATH , "data/" + Language.getDirectory() + "/engineering/samples/Ihr_Firmenlogo.jpg");             //$NON-NLS-1$
			try {
				FileInputStream fin = new FileInputStream(infile);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				Util.copyFile(fin, bout);
				_imageBuffer = bout.toByteArray();
				fin.close();
				bout.close();
					
				if (infile.getName().toLowerCase().endsWith("jpg")) {
					_imgExtension = "jpg";  //$NON-NLS-1$
				} else if (infile.getName().toLowerCase().endsWith("png")) {             //$NON-NLS-1$
					_imgExtension = "png";             //$NON-NLS-1$
				} else if (infile.getName().toLowerCase().endsWith("gif")) {             //$NON-NLS-1$
					_imgExtension = "gif";             //$NON-NLS-1$
				} else {
					System.err.println("StammdatenEditor.loadImage : unknown file extension " + infile.getName());
					// An unknown extension drops the buffer and leaves _imgExtension null.
					_imageBuffer = null;
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// The image type is looked up from the extension found above, so the sample file must
			// end in jpg, png or gif and be readable. Otherwise _imgExtension is null here and the
			// outer catch ends the method before the signature image and the HFit import.
			_imageDocument = (ImageDocument)ImageType.getByMetaID(_imgExtension.toUpperCase()).createNewDocument(null);
			
			// The document is created before its bytes are set and then updated with them. Its id
			// is read only afterwards, when docId is built.
			Database.createDocument(_imageDocument);
			_imageDocument.setBytes(_imageBuffer);
			Database.updateDocument(_imageDocument);
			if(_imgExtension !=null  || _docName != null ) {
				DocumentDescriptor idd = _imageDocument.getDescriptor();
				if(_imgExtension !=null) {
					idd.setMimetype("image/" + _imgExtension);         //$NON-NLS-1$
				}
				if(_docName != null && _docName.length() > 0 ) {
					idd.setDocumenttype(_docName);
				}
				Database.updateDocumentDescriptor(idd);
			}
			// A missing id is stored as an empty string rather than left out.
			String docId = _imageDocument.getDescriptor().getDocumentid();
			if(docId == null) {
				docId = "";
			}
			// The logo settings use plain keys. The signature settings below go through getUserKey
			// for firstUser instead.
			ApplProperties.setProperty("reportPicture.logo.docmentid",			docId);
			ApplProperties.setProperty("reportPicture.logo.width",				"10.0");
			ApplProperties.setProperty("reportPicture.logo.height",				"0.0");
			ApplProperties.setProperty("reportPicture.logo.left",				"0.0");
			ApplProperties.setPictureChangeDateTime();		

			// Cleared so the signature image cannot reuse the logo's buffer or extension.
			_imageDocument = null;
			_imageBuffer = null;
			_imgExtension = null;
			
			// The name includes firstUser, the same user the signature keys below are stored for.
			_docName = Messages.getString("MediTest.0336") + " " + firstUser;  //$NON-NLS-1$;
			infile = new File(BASE_PATH, "data/" + Language.getDirectory() + "/engineering/samples/Ihre_Unterschrift.jpg");             //$NON-NLS-1$
			try {
				FileInputStream fin = new FileInputStream(infile);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				Util.copyFile(fin, bout);
				_imageBuffer = bout.toByteArray();
				fin.close();
				bout.close();
					
				if (infile.getName().toLowerCase().endsWith("jpg")) {
					_imgExtension = "jpg";  //$NON-NLS-1$
				} else if (infile.getName().toLowerCase().endsWith("png")) {             //$NON-NLS-1$
					_imgExtension = "png";             //$NON-NLS-1$
				} else if (infile.getName().toLowerCase().endsWith("gif")) {             //$NON-NLS-1$
					_imgExtension = "gif";             //$NON-NLS-1$
				} else {
					System.err.println("StammdatenEditor.loadImage : unknown file extension " + infile.getName());
					_imageBuffer = null;
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			_imageDocument = (ImageDocument)ImageType.getByMetaID(_imgExtension.toUpperCase()).createNewDocument(null);		
			Database.createDocument(_imageDocument);
			_imageDocument.setBytes(_imageBuffer);
			
			Database.updateDocument(_imageDocument);
			if(_imgExtension !=null  || _docName != null ) {
				DocumentDescriptor idd = _imageDocument.getDescriptor();
				if(_imgExtension !=null) {
					idd.setMimetype("image/" + _imgExtension);         //$NON-NLS-1$
				}
				if(_docName != null && _docName.length() > 0 ) {
					idd.setDocumenttype(_docName);
				}
					
				Database.updateDocumentDescriptor(idd);
			}
			docId = _imageDocument.getDescriptor().getDocumentid();
			if(docId == null) {
				docId = "";
			}
			// Each key is built with getUserKey, which binds it to firstUser.
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.docmentid",			firstUser),			docId);
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.width",				firstUser),			"5.0");
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.height",				firstUser),			"0.0");
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.left",					firstUser),			"0.0");
			ApplProperties.setPictureChangeDateTime();		

			// Runs only for German data. Its own Throwable catch keeps a failure here from
			// reaching the outer catch.
			if(Language.isGerman()) {
				try {
					File f = new File(BASE_PATH, "data/" + Language.getDirectory() + "/engineering/samples/" + "HFit.mtp");
				    Database.importOldDocuments(null, f, null);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
		
	/**
	 * Imports a Word template from fileName, gives it a descriptor built from the arguments and
	 * stores it. Returns that descriptor, or null if the import or the storing fails. Errors are
	 * printed, not thrown.
	 */
	private static TemplateDescriptor createTemplate(
			String fileName, 
			String name, 
			String version, 
			String id, 
			String destMetaID, 
			String destMimeType, 
			Timestamp timeStamp,
			int license,
			boolean doWriteUTF) {
		
		// Console log line: name and version are left-aligned in 60 columns and destMetaID is
		// right-aligned in 5, so "PIS" prints as two spaces followed by PIS.
		System.out.println(String.format("   Erzeuge %-60s für %5s, %s", name + " " + version, destMetaID, destMimeType));
		WordTemplate templ = null;
		TemplateDescriptor td = new TemplateDescriptor();
		td.setDocumentid(id);
		td.setAuthorid("ADMINISTRATOR");
		td.setDocversion(version);
		td.setDocumenttype(name + " " + td.getDocversion());         //$NON-NLS-1$
		td.setMimetype("text/msword");             //$NON-NLS-1$
		td.setDestinationMetaID(destMetaID);
		td.setDestinationMimetype(destMimeType);
		td.setCreationdate(timeStamp);
		td.setLicenseType(license);
		
		File tplFile = new File(fileName);
	    try {
	    	templ = DocumentImporter.importTemplate(tplFile);	    	
	    } catch (Exception e) {
	    	System.err.println("Error in: " + name + ", " + version + ", " + fileName);
			e.printStackTrace();
			return null;
		}

		try {
		    // Set before storing, so the stored template carries the master field setting.
		    templ.getFieldSetting().setIsMasterSetting(true);
		    templ.setTemplateDescriptor(td);
	    	// Any existing template with this id is deleted first, so createTemplate writes it
	    	// anew.
	    	if(Database.existsTemplate(templ.getDescriptor().getDocumentid())) {
	    		Database.deleteTemplate(td);
	    	}
		    Database.createTemplate(templ, doWriteUTF);
		    return td;    	
		 } catch (Exception e) {
		    	System.err.println("Error in: " + name + ", " + version + ", " + fileName);
				e.printStackTrace();
				return null;
		 }
	}
}
