/*
 * Turns files into patient documents or templates for the database, and exports either the whole
 * database file or one client's records into a new database file. importFromFile picks an importer
 * by file extension. XML files are parsed only to read their Header attributes, and the original
 * bytes become the document content. Config files are read through ApjTrainingsConfiguration. Zip
 * archives become a WordTemplate, client archives are handed to Database on a background thread,
 * and any other accepted file is wrapped whole as a document of a fixed type. Person matching uses
 * last name, first name and birthdate through Database.getDescriptorSet(); when no match exists, a
 * client is created along with a "PIS" master-data document. All members are static and share no
 * state except what Database and the MediTools singleton hold.
 */
package com.privotix.meditools.utilities;

import com.sun.xml.tree.XmlDocument;
import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTrainingsConfiguration;
import com.privotix.meditools.appl.wwtt.WwttResult;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjTrainingsConfigurationDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentFormatException;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.XMLDocumentIfc;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.WwttResultDocumentType;
import com.privotix.meditools.dyncl.ed_PIS_1_2;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.ListDialog;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.MultiListDialog;
import com.privotix.utilities.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Importiert Dokumente aus Dateien
 *
 *
 */
public class DocumentImporter
{
    /**
     * Root-key argument passed first to MTWinUtil.getRegistryKey in importFromOrthofix and
     * importFromWWTT; each subkey and value name below is read under it.
     */
    public static final int RK_HKLM		  = 0x80000002;
    /**
     * Read by importFromOrthofix: the file value gives the database file path, and the host value
     * is joined into the JDBC URL only for installations that are not single-user.
     */
    public static final String RK_OF_SUBKEY  = "SOFTWARE\\Meditech\\Orthofix\\CurrentVersion";
    public static final String RK_OF_FILE_VALUE  = "CatalogDBFile";
    public static final String RK_OF_HOST_VALUE  = "DatabaseHost";
    /**
     * Read by importFromWWTT; the RootDirectory value names the directory whose data/<language>
     * subdirectories are scanned for result files.
     */
    public static final String RK_WWTT_SUBKEY = "SOFTWARE\\Meditech\\WWTT\\CurrentVersion";
    public static final String RK_WWTT_DATA_DIR_VALUE = "RootDirectory";

    /**
     * Datenbank, die verwendet wird, wenn eine neue Datenbank für den Export gebaut wird
     */
    public static final String EMPTY_DB = "empty.gdb";
    /**
     * Used for the export file filter and the default export file name in exportDatabase.
     */
    public static final String EXT_GDB = "gdb";

    public static final String EXT_MDT = "mdt";
    /**
     * importFromFile sends "mbv" files to importTemplate and "mtp" files to importClient; the
     * other extensions map to document types by meta ID.
     */
    public static final String EXT_BER = "mbv";
    public static final String EXT_XML = "xml";
    public static final String EXT_PAT = "mtp";
    public static final String EXT_DOC = "doc";
    public static final String EXT_TXT = "txt";
    public static final String EXT_RTF = "rtf";
    public static final String EXT_CFG = "cfg";
    public static final String EXT_RES = "res";

    /**
     * Positionen und Namen der Dateien im ZIP-Archiv
     */
    public static final String TEMPLATE_EXPORT_NAME  = "template.doc";
    /**
     * Entry names looked up with ZipFile.getEntry in importTemplate; an archive must hold all
     * three under exactly these names.
     */
    public static final String SETTING_EXPORT_NAME   = "settings.xml";
    public static final String DESCRIPTOR_EXPORT_NAME  = "descriptor.xml";

    /**
     * Liefert alle verf&uuml;gbaren Import-Filter
     */
    public static ExtensionFileFilter[] getImportFileFilters()
    {
        // Eight single-extension filters are followed by one combined filter that accepts all
        // eight extensions; "mdt" and "gdb" are not offered, and importFromFile rejects both.
        ExtensionFileFilter[] filters =
        { new ExtensionFileFilter(EXT_XML, Messages.getString("DocumentImporter.0000")),
          new ExtensionFileFilter(EXT_PAT, Messages.getString("DocumentImporter.0001")),
          new ExtensionFileFilter(EXT_BER, Messages.getString("DocumentImporter.0002")),
          new ExtensionFileFilter(EXT_DOC, Messages.getString("DocumentImporter.0003")),
          new ExtensionFileFilter(EXT_TXT, Messages.getString("DocumentImporter.0004")),
          new ExtensionFileFilter(EXT_RTF, Messages.getString("DocumentImporter.0005")),
          new ExtensionFileFilter(EXT_CFG, Messages.getString("DocumentImporter.0106")),
          new ExtensionFileFilter(EXT_RES, Messages.getString("DocumentImporter.0107")),
          new ExtensionFileFilter(new String[] { EXT_XML, EXT_PAT, EXT_BER, EXT_DOC, EXT_TXT, EXT_RTF, EXT_CFG, EXT_RES }, Messages.getString("DocumentImporter.0006"))
        };
        return filters;
    }

    /**
     * The extension comparison ignores case, so "Report.XML" goes to importXMLDocument. pd may be
     * null, in which case the person is asked for or taken from the file. isAuto only affects the
     * XML and config paths, where it suppresses dialogs. The result is a Document, a WordTemplate,
     * or null; the "mtp" path always returns null because importClient finishes its work on its
     * own thread. An extension outside the eight handled ones reaches the final else and throws an
     * IOException.
     */
    public static Object importFromFile(File file, PersonDescriptor pd, boolean isAuto) throws IOException, SAXException, SAXParseException, DocumentFormatException
    {
        String ext = Util.getExtension(file);
        if (ext.equalsIgnoreCase(EXT_XML))
        {
            return importXMLDocument(file, pd, isAuto);
        }
        else if (ext.equalsIgnoreCase(EXT_PAT))
        {
            return importClient(file);
        }
        else if (ext.equalsIgnoreCase(EXT_DOC))
        {
            // "doc", "txt", "rtf" and "res" files differ only in the DocumentType handed to
            // importDocument; "cfg" files get their own importer because the person and date are
            // read from inside the file.
            return importDocument(file, pd, DocumentType.getByMetaID("DOC"));
        }
        else if (ext.equalsIgnoreCase(EXT_TXT))
        {
            return importDocument(file, pd, DocumentType.getByMetaID("TXT"));
        }
        else if (ext.equalsIgnoreCase(EXT_CFG))
        {
            return importApjTrainingsConfigurationDocument(file, pd, isAuto);
        }
        else if (ext.equalsIgnoreCase(EXT_RES))
        {
            return importDocument(file, pd, DocumentType.getByMetaID("APJRES"));
        }
        else if (ext.equalsIgnoreCase(EXT_RTF))
        {
            return importDocument(file, pd, DocumentType.getByMetaID("RTF"));
        }
        else if (ext.equalsIgnoreCase(EXT_BER))
        {
            return importTemplate(file);
        }
        else throw new java.io.IOException(Messages.getString("DocumentImporter.0006")+" \""+ext+"\" "+Messages.getString("DocumentImporter.0007") + " "+Messages.getString("DocumentImporter.0008"));
    }

    /**
     * The archive must contain the descriptor, template and settings entries named by the
     * constants above. The descriptor is read first, and the two others are kept as raw bytes; the
     * descriptor and the settings are checked as MTUtil.checkBean checks a bean file from elsewhere.
     */
    public static WordTemplate importTemplate(File file) throws java.io.IOException
    {
        // Each entry is looked up by name and opened in turn; if a name is missing, getEntry
        // returns null and the following getInputStream call fails, so nothing is returned.
        ZipFile zip    = new ZipFile(file);
        ZipEntry entry = zip.getEntry(DESCRIPTOR_EXPORT_NAME);
        InputStream in = zip.getInputStream(entry);
        // The descriptor entry is read fully into memory before it is deserialized, so loadBean
        // works on a byte stream that no longer depends on the zip; the cast fails with
        // ClassCastException if the bean is not a TemplateDescriptor.
        TemplateDescriptor td = (TemplateDescriptor)MTUtil.loadBean(new ByteArrayInputStream(MTUtil.checkBean(in.readAllBytes())));

        entry = zip.getEntry(TEMPLATE_EXPORT_NAME);
        in = zip.getInputStream(entry);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // The Word template bytes are copied unchanged and are not passed through checkBean.
        Util.copyFile(in, bout);
        byte[] docbuffer = bout.toByteArray();

        entry = zip.getEntry(SETTING_EXPORT_NAME);
        in = zip.getInputStream(entry);
        bout = new ByteArrayOutputStream();
        Util.copyFile(in, bout);
        // The settings bytes are checked but not deserialized here; WordTemplate receives them as
        // raw bytes alongside the parsed descriptor.
        byte[] fieldsbuffer = MTUtil.checkBean(bout.toByteArray());

        zip.close();

        return new WordTemplate(docbuffer, fieldsbuffer, td);
    }

    /**
     * Wraps the complete file contents as a new document of type dt for pd. If pd is null, the
     * user picks a person from every PersonDescriptor in the descriptor set, and cancelling that
     * dialog returns null. The document is only created in memory and is not written to the
     * database here.
     */
    protected static com.privotix.meditools.documents.Document importDocument(File file, PersonDescriptor pd, DocumentType dt) throws java.io.IOException
    {
        if (pd == null)
        {
            ArrayList<PersonDescriptor> list = Database.getDescriptorSet().getPersonDescriptorList();
            PersonDescriptor[] pdlist = list.toArray(new PersonDescriptor[list.size()]);
            // ListDialog.initialize is called right before showDialog, here and in every other use
            // in this class, to load the candidate list and the texts.
            ListDialog.initialize(MediTools.getSoleInstance().getView(),
                                    pdlist, Messages.getString("DocumentImporter.0009"), Messages.getString("DocumentImporter.0010")+"\n"+" "+Messages.getString("DocumentImporter.0011")+":");
            pd = (PersonDescriptor)ListDialog.showDialog(MediTools.getSoleInstance().getView(), null);
            if (pd == null) return null;
        }

        FileInputStream fin = new FileInputStream(file);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        Util.copyFile(fin, bout);
        fin.close();
        // createNewDocument supplies the document with its descriptor for pd; setBytes then
        // replaces its contents with the file bytes.
        com.privotix.meditools.documents.Document doc = dt.createNewDocument(pd);
        doc.setBytes(bout.toByteArray());

        return doc;
    }

    /**
     * Reads the whole file and parses it with ApjTrainingsConfiguration, whose embedded person
     * (pdDoc) may be null. The person is resolved in this order: confirm the given pd, look up
     * pdDoc, create pdDoc as a client, or let the user choose when the file names nobody. The
     * descriptor is built from the "CFG" document type. A descriptor for the same person with
     * equal meta ID, type and creation date stops the import with null.
     */
    protected static com.privotix.meditools.documents.Document importApjTrainingsConfigurationDocument(File file, PersonDescriptor pd, boolean isAuto) throws java.io.IOException
    {
        FileInputStream fin = new FileInputStream(file);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        Util.copyFile(fin, bout);
        fin.close();

        ApjTrainingsConfiguration config = new ApjTrainingsConfiguration();
        config.read(bout.toByteArray(), false);
        PersonDescriptor pdDoc = config.getPerson();

        // The question is only asked when a person was passed in, dialogs are allowed and a
        // MediTools instance exists to own the dialog; otherwise a passed-in pd is kept without
        // asking.
        if (!isAuto && (pd != null) && (MediTools.getSoleInstance() != null))
        {
            int result = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
                                                  Messages.getString("DocumentImporter.0034"),
                                                  Messages.getString("DocumentImporter.0035"),
                                                  JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // YES keeps the chosen pd. NO clears it so that the person is taken from the file
            // instead. CANCEL or closing the window (CLOSED_OPTION) aborts with null.
            if ((result == JOptionPane.CLOSED_OPTION) ||
                (result == JOptionPane.CANCEL_OPTION))
            {
                return null;
            }
            if (result == JOptionPane.NO_OPTION)
            {
                pd = null;
            }
        }

        if ((pd == null) && (pdDoc != null))
        {
            // The lookup needs an exact match on last name, first name and birthdate taken from
            // the configuration file.
            pd = Database.getDescriptorSet().getPersonDescriptor(pdDoc.getLastName(), pdDoc.getFirstName(), pdDoc.getBirthdate());
            // In auto mode, a person who is not found is created below without asking.
            if ((pd == null) && !isAuto)
            {
                int createResult
                        = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
                                                   Messages.getString("DocumentImporter.0036") + "\n" +
                                                   "   " +
                                                   Messages.getString("DocumentImporter.0037") + ": " + pdDoc.getLastName() + "\n" +
                                                   "   " +
                                                   Messages.getString("DocumentImporter.0038") + ": " + pdDoc.getFirstName() + "\n" +
                                                   "   " +
                                                   Messages.getString("DocumentImporter.0039") + ": " + Util.dateFormat.format(pdDoc.getBirthdate()) + "\n" +
                                                   Messages.getString("DocumentImporter.0040") + "\n" +
                                                   Messages.getString("DocumentImporter.0041") + "\n" +
                                                   Messages.getString("DocumentImporter.0042"),
                                                   Messages.getString("DocumentImporter.0043"),
                                                   JOptionPane.YES_NO_OPTION);

                // Only an explicit NO aborts. YES, or closing the dialog (which yields
                // CLOSED_OPTION, -1, not NO_OPTION, 1), goes on to create the person.
                if (createResult == JOptionPane.NO_OPTION)
                {
                    MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                              Messages.getString("DocumentImporter.0044") + "\n" +
                                              Messages.getString("DocumentImporter.0045") + "\n" +
                                              Messages.getString("DocumentImporter.0046"),
                                              Messages.getString("DocumentImporter.0047"),
                                              JOptionPane.INFORMATION_MESSAGE);
                    return null;
                }
            }
        }
        else if (!isAuto && (pd == null) && (pdDoc == null))
        {
            // Reached only when no person was passed or kept and the file names none, outside auto
            // mode: the user must choose one, and cancelling returns null.
            ArrayList<PersonDescriptor> list = Database.getDescriptorSet().getPersonDescriptorList();
            PersonDescriptor[] pdlist = list.toArray(new PersonDescriptor[list.size()]);
            ListDialog.initialize(MediTools.getSoleInstance().getView(),
                                  pdlist, Messages.getString("DocumentImporter.0009"),
                                  Messages.getString("DocumentImporter.0010") + "\n" + " " + Messages.getString("DocumentImporter.0011") + ":");
            pd = (PersonDescriptor)ListDialog.showDialog(MediTools.getSoleInstance().getView(), null);
            if (pd == null) return null;
        }
        else if (isAuto && (pd == null) && (pdDoc == null))
        {
            // In auto mode, with no person from either the caller or the file, there is nobody to
            // attach the document to, so the import yields null.
            return null;
        }

        // pd can still be null here only on the path where pdDoc is non-null and no match was
        // found, so pdDoc may be dereferenced below; every other branch has either set pd or
        // returned.
        if (pd == null)
        {
            // Erzeuge eine neue Person aus der Klientendatei
            pd = Database.createPatient();
            // The new client's name, birthdate and sex are copied from the configuration's person;
            // the gender value is passed directly to setSex.
            pd.setLastName(pdDoc.getLastName());
            pd.setFirstName(pdDoc.getFirstName());
            pd.setBirthdate(pdDoc.getBirthdate());
            pd.setSex(pdDoc.getGender());
            pd.setType(PersonDescriptor.CLIENT);
            pd.setNodeId(pd.getPersonType());
            // The person is stored before the master-data document is built, and that document
            // writes pd.getId() into its patientNo attribute.
            Database.updatePersonDescriptor(pd);

            // Erzeuge ein neues Stammdaten-Dokument
            DocumentType sdtype = DocumentType.getByMetaID("PIS");
            // The "PIS" master-data document is filled through node paths and stored at once,
            // unlike the configuration document, which is only returned.
            XMLDocument sd = (XMLDocument)sdtype.createNewDocument(pd);
            sd.getNodeByPath("Body/Proband/Name@surname").setNodeValue(pd.getLastName());
            sd.getNodeByPath("Body/Proband/Name@christianname").setNodeValue(pd.getFirstName());
            sd.getNodeByPath("Body/Proband@birthdate").setNodeValue(Util.dateFormat.format(pd.getBirthdate()));
            sd.getNodeByPath("Body/Proband/Anamnese@sex").setNodeValue(pd.getXmlSexString());
            sd.getNodeByPath("Body/Proband@patientNo").setNodeValue(pd.getId());
            Database.createDocument(sd);
        }

        // Erzeuge einen neuen Deskriptor
        DocumentDescriptor dd = new DocumentDescriptor();
        // Mime type, meta ID, type name and version all come from the "CFG" document type, not
        // from the file.
        DocumentType dt       = DocumentType.getByMetaID("CFG");
        dd.setMimetype(dt.getMimeType());
        dd.setMetaid(dt.getMetaID());
        dd.setDocumenttype(dt.getName());
        // The creation date is the configuration's last-modified time in milliseconds, so
        // importing the same unchanged file a second time produces an equal timestamp and is
        // stopped by the duplicate check below.
        dd.setCreationdate(new java.sql.Timestamp(config.getLastModifiedDate().getTimeInMillis()));
        dd.setComment("");
        dd.setDocversion(dt.getVersion());
        dd.setPatientid(pd.getId());

        // Prüfe auf bereits vorhandene Dokumente
        ArrayList<DocumentDescriptor> ddl = Database.getDescriptorSet().getDocumentDescriptorList(dd.getPatientid());
        // A stored descriptor matches only if its meta ID, document type and creation date all
        // equal the new one; a match returns null, after a confirmation dialog when not in auto
        // mode.
        for (int i=0; i<ddl.size(); i++)
        {
            if (ddl.get(i).getMetaid().equals(dd.getMetaid()) &&
                ddl.get(i).getDocumenttype().equals(dd.getDocumenttype()) &&
                ddl.get(i).getCreationdate().equals(dd.getCreationdate()))
            {
                //do not include file in database
                if ( ! isAuto &&
                     MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
                                              Messages.getString("DocumentImporter.0104"), Messages.getString("DocumentImporter.0066"),
                                              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                            != JOptionPane.YES_OPTION)
                {
                    return null;
                }
                return null;
            }
        }

        // The document content is config.writeBytes(), the re-serialized configuration, not the
        // original file bytes; it is marked NEW and left to the caller.
        ApjTrainingsConfigurationDocument doc = new ApjTrainingsConfigurationDocument(config.writeBytes(),dd, pd, false);
        doc.setCreationMode(Document.NEW);

        return doc;
    }

    /**
     * Builds a document from an XML file whose root element has a Header child carrying the
     * metadata attributes. The person is resolved much as in the config importer, but from the
     * header's name, birthdate and sex. Importing a master-data ("Stammdaten") document triggers
     * renames so that each person keeps exactly one current master document. Only master-data
     * results are stored here; all others come back marked NEW.
     */
    public static com.privotix.meditools.documents.Document importXMLDocument(File file, PersonDescriptor pd, boolean isAuto) throws SAXException, SAXParseException, DocumentFormatException, IOException
    {
        boolean patientCreated = false;
        byte[] buffer = null;
        XmlDocument newdoc = null;
        com.privotix.meditools.documents.Document gendoc = null;
        

        // The file is read twice: buffer keeps the exact bytes, which later become the document
        // content, and a second stream feeds the parser, whose DOM is used only to read the
        // header.
        FileInputStream fin = new FileInputStream(file);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        Util.copyFile(fin, bout);
        buffer = bout.toByteArray();
        fin.close();
        fin = new FileInputStream(file);
        org.xml.sax.InputSource docIn = new org.xml.sax.InputSource(fin);
        newdoc =  parseXML(docIn);
        fin.close();
        file = null;

        org.w3c.dom.Element docelm = newdoc.getDocumentElement();
        org.w3c.dom.NodeList nl = docelm.getChildNodes();
        String nn = docelm.getNodeName();
        org.w3c.dom.Node header = null;
        // Only direct children of the root element are searched, and the first element whose name
        // equals "header" ignoring case wins; a header nested any deeper is not found.
        for (int i=0; i<nl.getLength(); i++)
        {
            if ((nl.item(i).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) && (nl.item(i).getNodeName().equalsIgnoreCase("header")))
            {
                header = nl.item(i);
                break;
            }
        }

        if (header == null) throw new DocumentFormatException(Messages.getString("DocumentImporter.0012")+
                " \""+"Header"+"\" "+Messages.getString("DocumentImporter.0013")+Messages.getString("DocumentImporter.0014"));

        org.w3c.dom.NamedNodeMap map = header.getAttributes();
        // getValue returns "" for a missing attribute, so every header string here is non-null and
        // the later equals and length calls on them cannot hit null.
        String authorid       = getValue(map, "authorid");
        String documenttype   = getValue(map, "documenttype");
        String creationdateStr = getValue(map, "creationdate");
        java.sql.Timestamp creationdate = null;
        // An empty creationdate attribute, or a parse that yields null, falls back to
        // Util.todayTimestamp(); this date also takes part in the duplicate check below.
        if ((creationdateStr != null) && creationdateStr.length() > 0)
        {
            creationdate = Util.parseTimestamp(creationdateStr);
        }
        if (creationdate == null) creationdate = Util.todayTimestamp();

        String language = getValue(map, "locale");
        String mimetype   = getValue(map, "mimetype");
        String metaid     = getValue(map, "metaid");
        String lastName   = getValue(map, "surname");
        String firstName  = getValue(map, "christianname");
        String birthdateStr = getValue(map, "birthdate");
        String comment    = getValue(map, "comment");
        String version    = getValue(map, "version");
        java.sql.Date birthdate = null;
        if ((birthdateStr != null) && birthdateStr.length() > 0)
        {
            // Parsed with Util.parseSQLDate. The raw birthdateStr is still used later, in the
            // confirmation text and in the new master-data document.
            birthdate = Util.parseSQLDate(birthdateStr);
        }
        // Without a birthdate, the chosen person's is taken; with none chosen, today's, as a new
        // person gets.
        if (birthdate == null) birthdate = (pd != null) ? pd.getBirthdate() : Util.todaySQLDate();

        // Sex is encoded as FEMALE for "female", MALE for "male" and NOSEX for anything else. The
        // comparison is case-sensitive. getValue returns "" for a missing attribute, which gives
        // NOSEX.
        int sex = PersonDescriptor.NOSEX;
        String sexString = getValue(map, "sex");
        if (sexString.equals("female"))
            sex = PersonDescriptor.FEMALE;
        else if (sexString.equals("male"))
            sex = PersonDescriptor.MALE;

        // Only a header without a mimetype falls back on the root element name. Each of the eight
        // dataset names gets a fixed serobj mime type and one of BBUP_Setup.GAME_META_ID entries 1
        // to 8. The "games.notation" property, "bup" or "at", picks the localized type label; any
        // other value keeps the header's documenttype. Any other root name leaves the mimetype
        // empty.
        if (mimetype.length() == 0)
        {
            if (nn.equalsIgnoreCase("BrainboyAuditivDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[1];
                mimetype = "serobj/BrainboyAuditivData_1.0";
                if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                	documenttype = Messages.getString("DocumentImporter.0015");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                	documenttype = Messages.getString("DocumentImporter.0016");
                }
            }
            else if(nn.equalsIgnoreCase("BrainboyVisuellDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[2];
                mimetype = "serobj/BrainboyVisuellData_1.0";
                if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                	documenttype = Messages.getString("DocumentImporter.0017");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                	documenttype = Messages.getString("DocumentImporter.0018");
                }
            }
            else if(nn.equalsIgnoreCase("RihoeboyDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[3];
                mimetype = "serobj/RihoeboyData_1.0";
                if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                	documenttype = Messages.getString("DocumentImporter.0019");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                	documenttype = Messages.getString("DocumentImporter.0020");
                }                
            }
            else if(nn.equalsIgnoreCase("SoundboyDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[4];
                mimetype = "serobj/SoundboyData_1.0";
                 if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                 	documenttype = Messages.getString("DocumentImporter.0021");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                 	documenttype = Messages.getString("DocumentImporter.0022");
                }
            }
            else if(nn.equalsIgnoreCase("SyncboyDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[5];
                mimetype = "serobj/SyncboyData_1.0";
                 if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                 	documenttype = Messages.getString("DocumentImporter.0023");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                 	documenttype = Messages.getString("DocumentImporter.0024");
                }
            }
            else if(nn.equalsIgnoreCase("BlitzboyDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[6];
                mimetype = "serobj/BlitzboyData_1.0";
                 if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                 	documenttype = Messages.getString("DocumentImporter.0025");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                 	documenttype = Messages.getString("DocumentImporter.0026");
                }
            }
            else if(nn.equalsIgnoreCase("TrioboyDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[7];
                mimetype = "serobj/TrioboyData_1.0";
                 if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                 	documenttype = Messages.getString("DocumentImporter.0027");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                 	documenttype = Messages.getString("DocumentImporter.0028");
                }
            }
            else if(nn.equalsIgnoreCase("LangboyDataset"))
            {
                metaid = BBUP_Setup.GAME_META_ID[8];
                mimetype = "serobj/LangboyData_1.0";
                 if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
                 	documenttype = Messages.getString("DocumentImporter.0029");
                }else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
                 	documenttype = Messages.getString("DocumentImporter.0030");
                }
            }
        }

        // A mime type that is unknown to DocumentType, including an empty one, stops the import
        // with a DocumentFormatException that names the type and the mime type.
        DocumentType docType = DocumentType.getByMimeType(mimetype);
        if (docType == null) throw new DocumentFormatException(Messages.getString("DocumentImporter.0031")+" \""+documenttype+","+" "+mimetype + "\"\n" +
                Messages.getString("DocumentImporter.0032") + "\n" +
                Messages.getString("DocumentImporter.0033"));

        // The master-data type; comparing against its mime type tells whether the imported file is
        // itself a master-data document.
        DocumentType sdtype = DocumentType.getByMetaID("PIS");

        // Same three-way question as in the config importer: YES keeps pd, NO clears it so the
        // header's person is used, and CANCEL or closing returns null.
        if (!isAuto && (pd != null) && (MediTools.getSoleInstance() != null))
        {
            int result = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
                                                  Messages.getString("DocumentImporter.0034"),
                                                  Messages.getString("DocumentImporter.0035"),
                                                  JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if ((result == JOptionPane.CLOSED_OPTION) ||
                (result == JOptionPane.CANCEL_OPTION))
            {
                return null;
            }
            if (result == JOptionPane.NO_OPTION)
            {
                pd = null;
            }
        }

        if (pd == null)
        {
            // The birthdate used here may be a fallback: if the header had none and the user
            // answered NO, it is the birthdate of the person just dropped, because the fallback
            // was computed before the dialog.
            pd = Database.getDescriptorSet().getPersonDescriptor(lastName, firstName, birthdate);
            if (pd == null)
            {
                // In auto mode, a missing person is created without asking.
                if (!isAuto)
                {
                    int createResult
                            = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
                                                       Messages.getString("DocumentImporter.0036") + "\n" +
                                                       "   " +
                                                       Messages.getString("DocumentImporter.0037") + ": " + lastName + "\n" +
                                                       "   " +
                                                       Messages.getString("DocumentImporter.0038") + ": " + firstName + "\n" +
                                                       "   " +
                                                       Messages.getString("DocumentImporter.0039") + ": " + birthdateStr + "\n" +
                                                       Messages.getString("DocumentImporter.0040") + "\n" +
                                                       Messages.getString("DocumentImporter.0041") + "\n" +
                                                       Messages.getString("DocumentImporter.0042"),
                                                       Messages.getString("DocumentImporter.0043"),
                                                       JOptionPane.YES_NO_OPTION);

                    // Only NO aborts; closing the dialog proceeds to create the person.
                    if (createResult == JOptionPane.NO_OPTION)
                    {
                        MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                              Messages.getString("DocumentImporter.0044") + "\n" +
                                              Messages.getString("DocumentImporter.0045") + "\n" +
                                              Messages.getString("DocumentImporter.0046"),
                                              Messages.getString("DocumentImporter.0047"),
                                              JOptionPane.INFORMATION_MESSAGE);
                        return null;
                    }
                }

                // Creates the client from the header values; patientCreated keeps the master-data
                // handling further down from renaming the documents of this fresh person.
                pd = Database.createPatient(); //create the patient account

                pd.setLastName(lastName);
                pd.setFirstName(firstName);
                pd.setBirthdate(birthdate);
                pd.setSex(sex);
                pd.setType(PersonDescriptor.CLIENT);
                pd.setNodeId(pd.getPersonType());
                Database.updatePersonDescriptor(pd);
                patientCreated = true;

                // When the import is not itself a master-data document, a new "PIS" document is
                // built from the header, using the raw birthdateStr and sexString exactly as they
                // appear in the file.
                if (!mimetype.equals(sdtype.getMimeType()))
                {
                    XMLDocument sd = (XMLDocument)sdtype.createNewDocument(pd);
                    sd.getNodeByPath("Body/Proband/Name@surname").setNodeValue(lastName);
                    sd.getNodeByPath("Body/Proband/Name@christianname").setNodeValue(firstName);
                    sd.getNodeByPath("Body/Proband@birthdate").setNodeValue(birthdateStr);
                    sd.getNodeByPath("Body/Proband/Anamnese@sex").setNodeValue(sexString);
                    sd.getNodeByPath("Body/Proband@patientNo").setNodeValue(pd.getId());
                    Database.createDocument(sd);

                    // A non-PIS document whose header still calls it master data is renamed to
                    // "<TYP_STAMMDATEN> temp". The master document just created therefore stays
                    // the only one, and the import does not enter the master-data storing branch
                    // at the end.
                    if(documenttype.equalsIgnoreCase(Database.TYP_STAMMDATEN))
                    {
                        documenttype = Database.TYP_STAMMDATEN + " " + "temp";
                        if (!isAuto)
                        {
 
                            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                                   Messages.getString("DocumentImporter.0048")
                                                   + " \"" + Database.TYP_STAMMDATEN + "\"" + "," + "\n"
                                                   + Messages.getString("DocumentImporter.0049") + " \"" + documenttype + "\" "
                                                   + Messages.getString("DocumentImporter.0050"),
                                                   Messages.getString("DocumentImporter.0051"),
                                                   JOptionPane.INFORMATION_MESSAGE);
                        
                        }else System.out.println(Messages.getString("DocumentImporter.0052")+" \"" + Database.TYP_STAMMDATEN + "\"" + "," + "\n"+Messages.getString("DocumentImporter.0053")+" \"" + documenttype + "\" "+Messages.getString("DocumentImporter.0054"));
                            
                    }
                }
                else
                {
                    // An imported PIS document becomes the new person's master data itself: its
                    // type is set to TYP_STAMMDATEN, so it is stored at the end of this method.
                    documenttype = Database.TYP_STAMMDATEN;
                }
            }
        }

        // For a person who already existed, an imported master-data document either displaces the
        // stored one (same PIS mime type) or is renamed to the temp type (any other mime type).
        if (documenttype.equalsIgnoreCase(Database.TYP_STAMMDATEN) && !patientCreated)
        {
            if (mimetype.equals(sdtype.getMimeType()))
            {
                // The current master document's descriptor is renamed to "<TYP_STAMMDATEN>
                // (<label>)" and updated, so the imported one becomes the only document with the
                // plain master-data type.
                Document exsdd = Database.getStammdatenDocument(pd.getId());
                if (exsdd != null)
                {
                    DocumentDescriptor sdd = exsdd.getDescriptor();
                    
                    String newType = Database.TYP_STAMMDATEN + " (" + Messages.getString("DocumentImporter.0055") + ")";
                    sdd.setDocumenttype(newType);
                    Database.updateDocumentDescriptor(sdd);
                    if (!isAuto)
                    {
                        MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                              Messages.getString("DocumentImporter.0056") + "\n" +
                                              Messages.getString("DocumentImporter.0057") + " \"" +
                                              newType + "\" " +
                                              Messages.getString("DocumentImporter.0058"),
                                              Messages.getString("DocumentImporter.0059"),
                                              JOptionPane.INFORMATION_MESSAGE);
                     }else System.out.println(Messages.getString("DocumentImporter.0060") + "\n" +
            			    									Messages.getString("DocumentImporter.0061") + " \"" +
            			    									newType + "\" " +
            			    										Messages.getString("DocumentImporter.0062"));
                }
            }
            else
            {
                // A non-PIS document typed as master data is renamed the same way as for a new
                // person, so it is not stored as master data at the end.
                documenttype = Database.TYP_STAMMDATEN + " " + "temp";
                if (!isAuto)
                {
                    MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                          Messages.getString("DocumentImporter.0063")+" \"" + Database.TYP_STAMMDATEN + "\"" + "," + "\n" +
                                          Messages.getString("DocumentImporter.0064")+" \"" + documenttype + "\" " +
                                          Messages.getString("DocumentImporter.0065"),
                                          Messages.getString("DocumentImporter.0066"),
                                          JOptionPane.INFORMATION_MESSAGE);
                }else System.out.println(Messages.getString("DocumentImporter.0067")+" \"" + Database.TYP_STAMMDATEN + "\"" + "," + "\n" +Messages.getString("DocumentImporter.0068")+" \"" + documenttype + "\" " +Messages.getString("DocumentImporter.0069"));
            }
        }

        // Erzeuge einen neuen Deskriptor
        DocumentDescriptor dd = new DocumentDescriptor();
        dd.setMimetype(mimetype);

        // An empty meta ID is taken from the document type of the mime type; that type is known to
        // exist because the check above passed.
        if (metaid.equals("")) metaid = DocumentType.getByMimeType(mimetype).getMetaID();

        dd.setMetaid(metaid);
        dd.setAuthorid(authorid);
        dd.setDocumenttype(documenttype);
        dd.setCreationdate(creationdate);
        dd.setComment(comment);
        dd.setDocversion(version);
        // A missing locale attribute gives new Locale(""), a locale with an empty language.
        dd.setLocale(new java.util.Locale(language));
        dd.setPatientid(pd.getId());

        // Prüfe auf bereits vorhandene Dokumente
        ArrayList<DocumentDescriptor> ddl = Database.getDescriptorSet().getDocumentDescriptorList(dd.getPatientid());
        // Same duplicate rule as the config importer, keyed on the header's creation date: equal
        // meta ID, type and timestamp for this patient returns null.
        for (int i=0; i<ddl.size(); i++)
            {
                if (ddl.get(i).getMetaid().equals(dd.getMetaid()) &&
                        ddl.get(i).getDocumenttype().equals(dd.getDocumenttype()) &&
                        ddl.get(i).getCreationdate().equals(dd.getCreationdate()))
                {
                	//do not include file in database
                	if ( ! isAuto &&
                	     MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
                	                              Messages.getString("DocumentImporter.0104"), Messages.getString("DocumentImporter.0066"),
                	                              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                	            != JOptionPane.YES_OPTION)
                	{
                	    return null;
                	}
                	return null;
                }
            }

        // The document is created from the original file bytes in buffer, not from the parsed DOM.
        gendoc = docType.createDocument(buffer, dd, pd);

        // Repariere das 'Teil'-Bug
        if (gendoc instanceof XMLDocument)
        {
            // The repair returns the document to use from here on, so gendoc is replaced by its
            // result.
            gendoc = UpdateStrategies.repairPartTeilBug(dd, (XMLDocument)gendoc);
        }

        if ((gendoc instanceof XMLDocument) ||
            (gendoc instanceof SerialXMLDocument))
        {
            // The bytes are decoded with the "xmleditor.encoding" property; the resulting text is
            // only used for SerialXMLDocument below.
            String content = new String(gendoc.getBytes(), ApplProperties.getProperty("xmleditor.encoding"));
            if (gendoc instanceof XMLDocument)
            {
                // Applied in place to the XMLDocument's element tree; gendoc itself is not
                // replaced.
                UpdateStrategies.xmlDocumentUpdate120314(((XMLDocument)gendoc).getDocumentElement(), 0);
            }

            if (gendoc instanceof SerialXMLDocument)
            {
                // Every quoted value "of" becomes "off" in the whole text; for example, state="of"
                // turns into state="off". The document is then recreated from the re-encoded bytes
                // with the same descriptor and person.
                String newContent = content.replace("\"of\"", "\"off\"");
                byte[] bytes = newContent.getBytes(ApplProperties.getProperty("xmleditor.encoding"));

                String mimeType = gendoc.getDescriptor().getMimetype();
                DocumentType type = DocumentType.getByMimeType(mimeType);
                gendoc = type.createDocument(bytes, gendoc.getDescriptor(), gendoc.getPersonDescriptor());
            }
        }

        // documenttype equals TYP_STAMMDATEN here only when the mime type is the PIS one, because
        // every non-PIS case was renamed above; this is what makes the cast to XMLDocument hold.
        // Such documents get a new document ID and a salutation if Anrede is empty, are stored now
        // and marked EXISTING. All others are marked NEW.
        if (documenttype.equalsIgnoreCase(Database.TYP_STAMMDATEN))
        {
            dd.setDocumentid(Database.createDocumentId());
            XMLDocument xd = (XMLDocument)gendoc;
            if (xd.getAttribute("/Stammdaten/Body/Proband/Brief/Kopf@Anrede").length() == 0)
            {
                ed_PIS_1_2.fillSalutation(xd);
            }
            Database.createDocument(gendoc);
            gendoc.setCreationMode(Document.EXISTING);
        }
        else
            gendoc.setCreationMode(Document.NEW);

        // Results that do not implement XMLDocumentIfc are rejected. For the others, the header is
        // rewritten so that patientid and documentid match the resolved person and the descriptor.
        if (!(gendoc instanceof XMLDocumentIfc)) throw new DocumentFormatException(Messages.getString("DocumentImporter.0070")+" \""+mimetype+","+" "+gendoc.getClass().getName()+"\""+"."+Messages.getString("DocumentImporter.0071"));
        ((XMLDocumentIfc)gendoc).setAttribute("Header@patientid", pd.getId());
        ((XMLDocumentIfc)gendoc).setAttribute("Header@documentid", dd.getDocumentid());
        return gendoc;
    }

    private static XmlDocument parseXML(org.xml.sax.InputSource in) throws org.xml.sax.SAXParseException, org.xml.sax.SAXException, IOException
    {
        // The second argument is false; normalize then merges adjacent text nodes below the root
        // element, which is standard DOM behavior.
        XmlDocument doc = XmlDocument.createXmlDocument(in, false);
        doc.getDocumentElement().normalize();
        return doc;
    }

    protected static String getValue(org.w3c.dom.NamedNodeMap m, String attr)
    {
        // A missing attribute yields "", never null, so callers test with length() or equals
        // without a null check.
        org.w3c.dom.Node n = m.getNamedItem(attr);
        if (n == null) return "";
        return n.getNodeValue();
    }

    /**
     * Offers clients from an external catalog database and creates those the user selects. Client
     * installations return silently. Rows whose last name, first name and birthdate already match
     * a stored person are left out. Each selected entry gets a new patient ID, a master-data
     * document and an empty volume document.
     */
    public static void importFromOrthofix() throws IOException, SQLException, ClassNotFoundException
    {
        if ( Database.isClientInstallation() ) 
		{
		     return;
		}   
       	   
        String file  = MTWinUtil.getRegistryKey(RK_HKLM, RK_OF_SUBKEY,  RK_OF_FILE_VALUE);
        if (file == null)   throw new IOException(Messages.getString("DocumentImporter.0072"));

        String host = MTWinUtil.getRegistryKey(RK_HKLM, RK_OF_SUBKEY, RK_OF_HOST_VALUE);
        if (host == null) throw new IOException(Messages.getString("DocumentImporter.0073"));

        String protocol = Database.getProtocol();
        // The URL is protocol, ":", optionally host and ":", then the file path; for example,
        // protocol "p", host "h" and file "x.gdb" give "p:h:x.gdb", or "p:x.gdb" on a single-user
        // installation.
        String url = protocol + ":";
        if (!Database.isSingleUserInstallation())
            url += host + ":";

        url += file;
                
        Connection connection = Database.getConnectionByURL(url);
        System.out.println("Datenbank-Klasse f\u00fcr Orthofix-Verbindung="+connection);

        PreparedStatement p   = connection.prepareStatement("select DB_FIRSTNAME_, DB_LASTNAME_, DB_BIRTHDATE_  from CLS_PUPIL");
        ResultSet rs = p.executeQuery();

        ArrayList<PDWrapper> ofPupils = new ArrayList<PDWrapper>();

        while (rs.next())
        {
            String firstname = rs.getString(1);
            String lastname  = rs.getString(2);
            // The birthdate column is read as a timestamp and turned into a java.sql.Date so that
            // it can be passed to the person lookup.
            java.sql.Date birthdate = new java.sql.Date(rs.getTimestamp(3).getTime());
            PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(lastname, firstname, birthdate);
            if (pd == null)
            {
                PDWrapper pdw = new PDWrapper();
                pdw.setLastName(lastname);
                pdw.setFirstName(firstname);
                pdw.setBirthdate(birthdate);
                // Each candidate is wrapped in a PDWrapper so that the selection dialog shows its
                // toString text.
                pdw.setCreationdate(Util.todaySQLDate());
                ofPupils.add(pdw);
            }
        }
        // The query statement and the connection are closed before the dialog opens, so the
        // external database is no longer in use while the user chooses.
        p.close();
        connection.close();

        PDWrapper[] list = ofPupils.toArray(new PDWrapper[ofPupils.size()]);
        MultiListDialog.initialize(MediTools.getSoleInstance().getView(),
                                    list, Messages.getString("DocumentImporter.0074"), Messages.getString("DocumentImporter.0075")+" "+Messages.getString("DocumentImporter.0076"));
        Object[] result = (Object[])MultiListDialog.showDialog(null, null);
        // A null selection, from cancelling, creates nothing.
        if (result == null) return;
    
        for (int i=0; i<result.length; i++)
        {
            PDWrapper pd = (PDWrapper)result[i];
            // The patient ID is generated here and set before createPerson, because the
            // master-data document below writes pd.getId() into patientNo.
            String id = Database.createPatientId();
            pd.setId(id);
            Database.createPerson(pd);

            // Erzeuge ein Stammdaten-Dokument
            XMLDocument std = (XMLDocument)DocumentType.getByMetaID(Database.META_STAMMDATEN).createNewDocument(pd);
            std.setAttribute("Body/Proband@patientNo", pd.getId());
            std.setAttribute("Body/Proband/Name@surname", pd.getLastName());
            std.setAttribute("Body/Proband/Name@christianname", pd.getFirstName());
            std.setAttribute("Body/Proband@birthdate", Util.dateFormat.format(pd.getBirthdate()));
            // The sex attribute is only written when the person has a sex set.
            if (pd.hasSex())
            {
                std.setAttribute("Body/Proband/Anamnese@sex", pd.getXmlSexString());
            }
            Database.createDocument(std);

            // Erzeuge ein leeres Volume-Dokument
            DocumentType voltype = DocumentType.getByMetaID(Database.META_VOLUME);
            // Every new client gets an empty volume document next to its master data, the same as
            // in importFromWWTT.
            Document voldoc = voltype.createNewDocument(pd);
            Database.createDocument(voldoc);
        }
    }
    
    /**
     * Scans five language directories under the registry root for result files that
     * WwttResult.read accepts. A result is offered for import unless its person exists and already
     * has a "WWTTRES" document with the same creation date. Selected results are stored as
     * documents; a person still unknown at that point is created from the result, with master-data
     * and volume documents. Client installations return without doing anything.
     */
    public static void importFromWWTT() throws IOException
    {
        if ( Database.isClientInstallation() ) 
        {
             return;
        }   
        
        String rootDirName = MTWinUtil.getRegistryKey(RK_HKLM, RK_WWTT_SUBKEY,  RK_WWTT_DATA_DIR_VALUE);
        if (rootDirName == null)   throw new IOException(Messages.getString("DocumentImporter.0108"));
        
        String[] wwttLangDirNameList = new String[]
        { "de_de", "en_us", "en_uk", "pl_pl", "fr_fr" };
        
        ArrayList<WwttResult> unknownResults = new ArrayList<WwttResult>();
        HashSet<PersonDescriptor> unkownClients = new HashSet<PersonDescriptor>();
        
        for (String wwttLangNameDir : wwttLangDirNameList)
        {
            // Each directory is rootDirName/data/<language>, for example data/de_de; the five
            // language names are fixed.
            File dataDir = new File(rootDirName, "data/" + wwttLangNameDir);
            File[] fileList = dataDir.listFiles();
            // Sprachverzeichnis nicht vorhanden
            if (fileList == null) continue;
            for (File file : fileList)
            {
                WwttResult result = new WwttResult();
                // Entries for which read returns false are skipped, whatever their type.
                if ( result.read(file) )
                {
                    PersonDescriptor wwttPersonDescr = result.getPerson();
                    String firstname = wwttPersonDescr.getFirstName();
                    String lastname  = wwttPersonDescr.getLastName();
                    java.sql.Date birthdate = wwttPersonDescr.getBirthdate();
                    PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(lastname, firstname, birthdate);
                    boolean isDocFound = false;
                    if (pd != null)
                    {
                        DocumentDescriptor[] ddList = 
                            Database.getDescriptorSet().getDocumentDescriptorsByMeta(
                                                          pd.getId(), 
                                                          "WWTTRES");
                        // The result's start time in milliseconds must exactly equal a stored
                        // descriptor's creation date for the result to count as already imported.
                        Timestamp timestamp = new Timestamp( result.getStartDate().getTimeInMillis() );
                        for (DocumentDescriptor dd : ddList)
                        {
                            if (dd.getCreationdate().equals(timestamp))
                            {
                               isDocFound = true;
                               break;
                            }
                        }
                    } else {
                        PersonDescriptor pdw = new PersonDescriptor();
                        pdw.setLastName(lastname);
                        pdw.setFirstName(firstname);
                        pdw.setBirthdate(birthdate);
                        pdw.setCreationdate(Util.todaySQLDate());
                        pdw.setType(PersonDescriptor.CLIENT);
                        // falls bislang noch unbekannt
                        unkownClients.add(pdw);
                    }
                    // For a person who is not in the database, isDocFound stays false, so every
                    // readable result of theirs is offered.
                    if (!isDocFound) unknownResults.add(result);
                }
            }
        }  
        
        WwttResult[] list = unknownResults.toArray(new WwttResult[unknownResults.size()]);
        MultiListDialog.initialize(MediTools.getSoleInstance().getView(),
                                    list, Messages.getString("DocumentImporter.0109"), Messages.getString("DocumentImporter.0110")+": "+Messages.getString("DocumentImporter.0111"));
        Object[] result = (Object[])MultiListDialog.showDialog(null, null);
        if (result == null) return;
    
        for (int i=0; i<result.length; i++)
        {
            WwttResult res = (WwttResult)result[i];
            
            // The person is looked up again at store time because an earlier selected result may
            // already have created them. For example, two results for the same unknown client: the
            // first creates the person, and the second finds them here and only adds its document.
            PersonDescriptor pdUse = 
              Database.getDescriptorSet()
                      .getPersonDescriptor(res.getPerson().getLastName(), 
                                           res.getPerson().getFirstName(), 
                                           res.getPerson().getBirthdate());
            
            if (pdUse == null)
            {
                String id = Database.createPatientId();
                // The result's own PersonDescriptor is reused as the new person and receives a
                // freshly generated ID before createPerson.
                pdUse = res.getPerson();
                pdUse.setId(id);
                Database.createPerson(pdUse);

                // Erzeuge ein Stammdaten-Dokument
                XMLDocument std = (XMLDocument)DocumentType.getByMetaID(Database.META_STAMMDATEN).createNewDocument(pdUse);
                std.setAttribute("Body/Proband@patientNo", pdUse.getId());
                std.setAttribute("Body/Proband/Name@surname", pdUse.getLastName());
                std.setAttribute("Body/Proband/Name@christianname", pdUse.getFirstName());
                std.setAttribute("Body/Proband@birthdate", Util.dateFormat.format(pdUse.getBirthdate()));
                if (pdUse.hasSex())
                {
                    std.setAttribute("Body/Proband/Anamnese@sex", pdUse.getXmlSexString());
                }
                Database.createDocument(std);
                
                // Erzeuge ein leeres Volume-Dokument
                DocumentType voltype = DocumentType.getByMetaID(Database.META_VOLUME);
                Document voldoc = voltype.createNewDocument(pdUse);
                Database.createDocument(voldoc);
            }
            
            WwttResultDocumentType type = (WwttResultDocumentType)DocumentType.getByMetaID("WWTTRES");
            // The document content is the result's raw bytes, attached to the resolved or newly
            // created person and stored at once.
            WwttResultDocument doc = type.createNewDocument(pdUse, res.getBytes());
            Database.createDocument(doc);
        }
    }

    /**
     * Client installations only get a message. Otherwise the user picks a target file, the
     * database file named in the registry is copied into a temporary file, and that copy is then
     * copied to the target. Any exception is printed and shown in a warning dialog; nothing is
     * rethrown.
     */
    public static void exportDatabase()
    {
        if ( Database.isClientInstallation() ) 
		{
		     MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                               Messages.getString("DocumentImporter.0077"),
                                               Messages.getString("DocumentImporter.0078"),
                                              JOptionPane.INFORMATION_MESSAGE);
		     return;
		}   
        try
        {
            ExtensionFileFilter[] filters =
            { new ExtensionFileFilter(EXT_GDB, Messages.getString("DocumentImporter.0079"))
            };

            Calendar now = java.util.Calendar.getInstance();
            // The default name ends with the current time formatted by Util.fileDateFormat and the
            // "gdb" extension.
            String exportFileName = "MediTOOLs_Export_"+Util.fileDateFormat.format(now.getTime())+"."+EXT_GDB;

            File result = MTUtil.chooseAndRememberDocument("databasetree.export.path",
                                Messages.getString("DocumentImporter.0080"), filters, 1,
                                MediTools.getSoleInstance().getView(), EXT_GDB, 0, exportFileName);

            if (result == null) return;

            // The current time in milliseconds names both the temporary directory and the file
            // inside it.
            String tmpName = Long.toString(new java.util.Date().getTime());
            File tempDir = MTUtil.createTempDir(tmpName);
            File tempFile = new File(tempDir, tmpName+"."+EXT_GDB);
            MediTools.addTempFileForDeleteOnExit(tempFile);

    	    String filename = Util.getCanonicalPathSafe(tempFile);
            File outFile    = new File(filename);
            FileOutputStream fout = new FileOutputStream(outFile);

            if (!Database.isClientInstallation())
            {
                // The source is the database file found through the registry; the copy goes into
                // the temporary file first.
                FileInputStream fin = new FileInputStream(Database.getDBFileFromRegistry(true));
                Util.copyFile(fin, fout);
                fin.close();
            } else
            {
                MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                       Messages.getString("DocumentImporter.0081") + "\n" +
                                       Messages.getString("DocumentImporter.0082"),
                                       Messages.getString("DocumentImporter.0083"),
                                       JOptionPane.WARNING_MESSAGE);
            }
            // The temporary file is closed before it is copied, so the target receives the
            // complete copy.
            fout.close();

            Util.copyFile(tempFile, result);
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                   Messages.getString("DocumentImporter.0084"),
                                   Messages.getString("DocumentImporter.0085"),
                                   JOptionPane.INFORMATION_MESSAGE);

        } catch (Exception ex)
        {
            ex.printStackTrace();
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                   Messages.getString("DocumentImporter.0086")+":\n"+
                                   ex.getMessage(),
                                   Messages.getString("DocumentImporter.0087"),
                                   JOptionPane.WARNING_MESSAGE);

        }
    }

    /**
     * Asks for a target file, with a default name built from the patient's name plus ".mtp". It
     * builds the export database in a temporary file through exportClient(pd, File), then copies
     * that file to the target. Failures are printed and shown as a warning; nothing is thrown to
     * the caller.
     */
    public static void exportClient(PersonDescriptor pd)
    {
        File result = null;

        try
        {
            String initialFilename = MTUtil.formatPatientNameForFile(pd);
            initialFilename += "."+EXT_PAT;

            ExtensionFileFilter[] filters =
            { new ExtensionFileFilter(EXT_PAT, Messages.getString("DocumentImporter.0088"))
            };

            result = MTUtil.chooseAndRememberDocument(
                      "databasetree.export.path", Messages.getString("DocumentImporter.0089"), filters, 1,
                      MediTools.getSoleInstance().getView(), EXT_PAT, 0, initialFilename);

            if (result == null) return;

            String tmpName = Long.toString(new java.util.Date().getTime());
            // The temporary directory is named after the application name and the current
            // milliseconds; it is only registered for deletion on exit when this call creates it.
            File tempDir = new File(System.getProperty("java.io.tmpdir"), MediTools.getSoleInstance().getApplicationName() + tmpName);
            if (!tempDir.exists())
            {
                if (! tempDir.mkdir())
                    throw new IOException("Verzeichnis "+tempDir+" "+"kann nicht erstellt werden.");
                MediTools.addTempFileForDeleteOnExit(tempDir);
            }
            File tempFile = new File(tempDir, tmpName+"."+EXT_PAT);
            MediTools.addTempFileForDeleteOnExit(tempFile);

            exportClient(pd, tempFile);
            Util.copyFile(tempFile, result);

            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                   Messages.getString("DocumentImporter.0090")+" \"" + MTUtil.formatPatientNameFromPD(pd) + "\" "+ Messages.getString("DocumentImporter.0091"),
                                   Messages.getString("DocumentImporter.0092"),
                                   JOptionPane.INFORMATION_MESSAGE);

        } catch (Exception ex)
        {
            ex.printStackTrace();
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                   Messages.getString("DocumentImporter.0093")+":\n"+
                                   ex.getMessage(),
                                   Messages.getString("DocumentImporter.0094"),
                                   JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Creates a single-client database at newFile from the bundled EMPTY_DB resource: it adds four
     * tables, the application ID meta value and the person, then copies every documents row of
     * pd.getId() from the main connection. Statements and result sets are closed in finally, each
     * in its own try, so one failure does not skip the other closes; newdb is closed last.
     */
    public static void exportClient(PersonDescriptor pd, File newFile) throws IOException, SQLException
    {
        String filename = Util.getCanonicalPathSafe(newFile);
        File file = new File(filename);
        FileOutputStream fout = new FileOutputStream(file);

        // The resource is looked up relative to this class's package and copied byte for byte into
        // the new file before the file is opened as a database.
        InputStream in = DocumentImporter.class.getResourceAsStream(EMPTY_DB);
        Util.copyFile(in, fout);

        in.close();
        fout.close();

        Connection newdb = null;
        PreparedStatement insertStatement = null;
        PreparedStatement selectStatement = null;
        ResultSet resultInsert = null;

        try
        {
            // Opened with the second argument true; a ClassNotFoundException is rethrown as an
            // IOException that carries only its message.
            newdb  = Database.getConnectionByFileName(filename, true);
        } catch (ClassNotFoundException e)
        {
            throw new IOException(e.getMessage());
        }

        try
        {

            // The tables must exist before the meta value, the person and the documents are
            // inserted below.
            MediTest.createTableDocuments(newdb);
            MediTest.createTableMeta(newdb);
            MediTest.createTablePatients(newdb);
            MediTest.createTableTemplates(newdb);

            Database.createMetaValue(newdb, "applid", MediTools.getSoleInstance().getApplicationID().getBytes());
            Database.createPerson(newdb, pd, false);

            // The choice between the two column sets compares application IDs as strings, so the
            // order is lexicographic: "160630" includes locale, and so does "99", because '9'
            // sorts after '1'.
            String selectString = null;
            String insertString = null;

            // Die Spalte 'locale' wird erst ab Anwendungs-ID 160629 exportiert
            if (MediTools.getSoleInstance().getApplicationID().compareTo("160629") < 0)
            {
                selectString = "select documentid, authorid, documenttype, mimetype, metaid, creationdate, "+
                               "comment, exportstate, userstate, docversion, signinfo, document, hash "+
                               "from documents where patientid=?";

                insertString = "insert into documents (documentid, patientid, authorid, documenttype, "+
                               "mimetype, metaid, creationdate, comment, exportstate, userstate, "+
                               "docversion, signinfo, document, hash) values "+
                               "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
            } else
            {
                selectString = "select documentid, authorid, documenttype, mimetype, metaid, creationdate, "+
                               "comment, exportstate, userstate, docversion, signinfo, document, hash, locale "+
                               "from documents where patientid=?";

                insertString = "insert into documents (documentid, patientid, authorid, documenttype, "+
                               "mimetype, metaid, creationdate, comment, exportstate, userstate, "+
                               "docversion, signinfo, document, hash, locale) values "+
                               "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
            }

            // Rows are read from the main database connection and written to newdb. patientid is
            // not selected but is inserted second, so select column k fills insert parameter k+1;
            // for example, select column 2 (authorid) goes to parameter 3.
            selectStatement
            = Database.getConnection().prepareStatement(selectString);

            selectStatement.setString(1, pd.getId());
            resultInsert = selectStatement.executeQuery();

            while (resultInsert.next())
            {
                // A statement is prepared for every copied row.
                insertStatement = newdb.prepareStatement(insertString);

                insertStatement.setString(1, resultInsert.getString(1));
                insertStatement.setString(2, pd.getId());
                // The nullable text columns (authorid, documenttype, comment, userstate,
                // docversion) go through Database.getString and setString; the other columns use
                // plain JDBC getters and setters.
                Database.setString(3, Database.getString(2, resultInsert), insertStatement);
                insertStatement = Database.setString(4, Database.getString(3, resultInsert), insertStatement);
                insertStatement.setString(5, resultInsert.getString(4));
                insertStatement.setString(6, resultInsert.getString(5));
                insertStatement.setTimestamp(7, resultInsert.getTimestamp(6));
                insertStatement = Database.setString(8, Database.getString(7, resultInsert), insertStatement);
                insertStatement.setString(9, resultInsert.getString(8));
                insertStatement = Database.setString(10, Database.getString(9, resultInsert), insertStatement);
                insertStatement = Database.setString(11, Database.getString(10, resultInsert), insertStatement);

                // signinfo and document are copied as raw bytes.
                insertStatement.setBytes(12, resultInsert.getBytes(11));
                insertStatement.setBytes(13, resultInsert.getBytes(12));
                insertStatement.setString(14, resultInsert.getString(13));

                // Repeats the same string comparison as above, so parameter 15 is set exactly when
                // the insert statement has 15 placeholders.
                if (MediTools.getSoleInstance().getApplicationID().compareTo("160629") >= 0)
                {
                    insertStatement.setString(15, resultInsert.getString(14));
                }

                insertStatement.executeUpdate();
            }

            resultInsert.close();
            resultInsert=null;

            selectStatement.close();
            selectStatement = null;

        } finally
        {
            try
            {if (insertStatement != null)
                {
                    insertStatement.close();
                    insertStatement = null;
                }
            } catch (Exception e) {e.printStackTrace();}

            try
            {if (selectStatement != null)
                {
                    selectStatement.close();
                    selectStatement = null;
                }
            } catch (Exception e) {e.printStackTrace();}

            try
            {
                if (resultInsert != null)
                {
                   resultInsert.close();
                    resultInsert=null;
                }
            } catch (Exception e) {e.printStackTrace();}

            // Sits outside the inner try blocks, so an exception from closing newdb propagates to
            // the caller.
            newdb.close();
        }
    }

    /**
     * Opens a two-step progress dialog, then copies the file into a temporary directory and passes
     * it to Database.importOldDocuments on a new thread. The method returns null at once. The
     * report gathered in writer is printed and shown in a LogViewer on success; on failure it goes
     * to stderr, and a warning is shown.
     */
    public static Object importClient(final File file)
    {
        final ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),
                                                      Messages.getString("DocumentImporter.0095"), 2, true);
        progress.setProgressLabel(Messages.getString("DocumentImporter.0096"));

        progress.open();
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                StringWriter writer = new StringWriter();
                try
                {
                    String tmpName = Long.toString(new java.util.Date().getTime());
                    File tempDir = new File(System.getProperty("java.io.tmpdir"), MediTools.getSoleInstance().getApplicationName() + tmpName);
                    if (!tempDir.exists())
                    {
                        if (! tempDir.mkdir())
                            throw new IOException("Verzeichnis "+tempDir+" "+"kann nicht erstellt werden.");
                        MediTools.addTempFileForDeleteOnExit(tempDir);
                    }

                    File tempFile = new File(tempDir, tmpName+"."+EXT_PAT);
                    MediTools.addTempFileForDeleteOnExit(tempFile);

                    // The archive is copied to a temporary file first, and importOldDocuments
                    // reads the copy rather than the chosen file.
                    Util.copyFile(file, tempFile);

                    Database.importOldDocuments(progress, tempFile, writer);

                    progress.setProgressStep(progress.getMaxProgressSteps());
                    progress.setProgressLabel(Messages.getString("DocumentImporter.0097"));
                    // Keeps the completion label on screen for one second before the progress
                    // dialog closes.
                    Thread.sleep(1000);
                    progress.close();
                    System.out.println("Bericht \u00fcber den Importvorgang:\n"+writer.toString());
                    LogViewer logview = new LogViewer(MediTools.getSoleInstance().getView(), Messages.getString("DocumentImporter.0098"));
                    logview.setText(writer.toString());
                    logview.pack();
                    MTUtil.centerOnScreen(logview);
                    logview.setVisible(true);
                } catch (Throwable t)
                {
                    // Throwable is caught, errors included. Whatever report text was written
                    // before the failure goes to stderr, and the progress dialog is closed after
                    // the warning.
                    System.err.println("Bericht \u00fcber den Importvorgang:\n"+writer.toString());
                    t.printStackTrace();
                    MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                           Messages.getString("DocumentImporter.0099")+":\n"+
                                           t.getMessage(),
                                           Messages.getString("DocumentImporter.0100"),
                                           JOptionPane.WARNING_MESSAGE);
                    progress.close();
                }
            }
        });
        t.start();

        return null;
    }

    /**
     * PersonDescriptor subclass used only so that the selection dialog in importFromOrthofix can
     * show a readable line for each candidate.
     */
    static class PDWrapper extends PersonDescriptor
    {
        public PDWrapper(){}

        @Override
        public String toString()
        {
            // The last name is checked first, and every text starts with a space. For example,
            // last name "" and first name "X" give " X, <label> <birthdate>". If both names are
            // empty, the first branch still applies and gives " , <label> <birthdate>".
            if (getLastName().equals(""))
                return " " + getFirstName() + ", "+Messages.getString("DocumentImporter.0101") +" " + Util.dateFormat.format(getBirthdate());
            else
            if (getFirstName().equals(""))
                return " " + getLastName() + ", "+Messages.getString("DocumentImporter.0102") +" " + Util.dateFormat.format(getBirthdate());
            else
                return " " + getLastName() + ","+
                                 " " + getFirstName() + ", "+Messages.getString("DocumentImporter.0103") +" " + Util.dateFormat.format(getBirthdate());
        }
    }
}
