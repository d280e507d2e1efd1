package com.privotix.meditools.updates;
import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.security.User;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.Util;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JOptionPane;

// Routines that bring the database and its settings up to specific MediTools versions.
public class UpdateStrategies
{
  /**
   * Written to the "applid" meta value when the 6.0.05 update completes. The later updates use
   * their identifiers as local literals.
   */
  public static String MEDITOOLS_6_0_05 = "130228";

  /**
   * Filled by performUpdate131118. Nothing in this class removes entries, so each run of that
   * update appends its notes again.
   */
  private static ArrayList<String> _updateMessages = new ArrayList<String>();
  
  // Version 6.0.05

  public static XMLDocument repairPartTeilBug(DocumentDescriptor dd, XMLDocument gendoc)
  {
    if (Language.isEnglish() && (dd.getMimetype().contains("F066") || dd.getMimetype().contains("F073")))
    {
      String content = "";
      try
      {
        content = new String(gendoc.getBytes(), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      System.out.print("   " + gendoc.getDescriptor());
      // The presence of "<Part1>" alone decides whether the document needs rewriting. The other
      // tags are only replaced once it is found.
      boolean isWrongContent = content.contains("<Part1>");
      if (isWrongContent)
      {
        String newContent = content;
        // replaceAll takes a regex, but none of these patterns holds a metacharacter, so each acts
        // as a literal replacement.
        newContent = newContent.replaceAll("<Part1>", "<Teil1>");
        newContent = newContent.replaceAll("</Part1>", "</Teil1>");
        newContent = newContent.replaceAll("<Part2>", "<Teil2>");
        newContent = newContent.replaceAll("</Part2>", "</Teil2>");
        newContent = newContent.replaceAll("<Right a0", "<Rechts a0");
        newContent = newContent.replaceAll("<Left a0", "<Links a0");
        // The content contained "<Part1>", so an unchanged result is logged as an error and the
        // bytes are left alone.
        if (content.equals(newContent))
        {
          System.out.println("   --> ERROR 001 !!!");
        }
        else
        {
          System.out.println("   --> CHANGED");
          gendoc.setBytes(newContent.getBytes());
        }
      }
      else System.out.println();
    }
    return gendoc;
  }

  /**
   * Document types are initialized before any document is read, and properties are stored before
   * the English XML documents are rewritten.
   */
  private static String performUpdate130228(ProgressView progress) throws Exception
  {
    String versionNumber = "6.0.05";
    String mtVersionIdentifier = MEDITOOLS_6_0_05;
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {

      // Init Document Types

      DocumentType.initialize(null);

      // Store Properties

      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
      System.out.print(" - Properties speichern...");
      ApplProperties.store();
      System.out.println("ok.");

      // Change "PartX-Tags" to "TeilX-Tags" in english Teil documents

      if (Language.isEnglish())
      {
      	System.out.println("Englische xml-Dateien in der Datenbank auf \"PartX\" \u00fcberpr\u00fcfen und in \"TeilX\" \u00e4ndern...");
      	ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet().getDocumentDescriptors();
      	for (int i = 0; i < ddList.size(); i++)
      	{
      		DocumentDescriptor dd = ddList.get(i);
      		if (dd.getMimetype().contains("F066") || dd.getMimetype().contains("F073"))
      		{
      			Document doc = Database.getDocument(dd, true);
      	  	if ((doc instanceof XMLDocument) || (doc instanceof SerialXMLDocument))
      	  	{
      	  		// Matching documents are written back even when repairPartTeilBug made no change.
      	  		doc = repairPartTeilBug(dd, (XMLDocument) doc);
      	  		Database.updateDocument(doc);
      	  	}
      		}
      	}
      }
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    // Runs only after the try block completes, so a failed update leaves "applid" at the previous
    // identifier. An exception from this call is not wrapped like those above.
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }

  // Version 6.0.07

  private static String performUpdate130924(ProgressView progress) throws Exception
  {
    String versionNumber = "6.0.07";
    String mtVersionIdentifier = "130924";
    // With language directory X this gives "./data/X/updates/130924/". Later paths add a leading
    // "/", producing a doubled slash that File accepts.
    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {

      // Init Document Types

      DocumentType.initialize(null);

      // Create New Documents

      System.out.print(" - Neue Dokumente einf\u00fcgen...");
      MediTest.createDocuments130924(updateDir, progress);
      System.out.println("ok.");

      // Create New Documents for APJ

      System.out.print(" - Neue APJ Dokumente einf\u00fcgen...");
      MediTest.createDocuments_APJ_XXXX(updateDir, progress);
      System.out.println("ok.");

      // Register F066 v3.0 Document-Editor

      DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0054"));
      System.out.print(" - F066 3.0-Editor registrieren...");
      m.loadFile(new File(updateDir + "/F066 v3.0.mdt"));
      System.out.println("ok.");

      // Register F073 v2.0 Document-Editor

      System.out.print(" - F073 2.0-Editor registrieren...");
      m.loadFile(new File(updateDir + "/F073 v2.0.mdt"));
      System.out.println("ok.");

      // Store Doctypes

      DocumentType.writeDefaultTypeList();
      System.out.println("ok.");

      // Modify Properties

      String fpMine = ApplProperties.getProperty("protocol.mimetype");
      if (fpMine == null)
      {
      	ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_2.3");
      	ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_3.0");
      }
      else
      {
      	if (fpMine.equalsIgnoreCase("text/xml/F066_2.3")) ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_3.0");
      	else if (fpMine.equalsIgnoreCase("text/xml/F073_1.0")) ApplProperties.setProperty("protocol.mimetype", "text/xml/F073_2.0");
      }

      assert(false);

      // Inform user to check F066 editor template

      MTUtil.showMessageDialog(progress.getView(), Messages.getString("UpdateStrategies.0067") + "\"" + Messages.getString("UpdateStrategies.0068") + "\"" + Messages.getString("UpdateStrategies.0069") + "\n" + Messages.getString("UpdateStrategies.0070"), Messages.getString("UpdateStrategies.0066"), JOptionPane.INFORMATION_MESSAGE);

      // Store Properties

      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
      System.out.print(" - Properties speichern...");
      ApplProperties.store();
      System.out.println("ok.");

    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }

  /**
   * Copies happen only on YES; NO and CANCEL leave the templates alone. Master-setting templates
   * are skipped. Each copy gets a fresh template id, so the template it was copied from stays in
   * place.
   */
  private static void copyOldProtocolTypeWordTemplatesToNewProtcolType(ProgressView progress)
  {
    int answer = MTUtil.showConfirmDialog(progress.getView(), Messages.getString("UpdateStrategies.0071") + "\n" + Messages.getString("UpdateStrategies.0072") + "\n" + Messages.getString("UpdateStrategies.0073") + "\n" + Messages.getString("UpdateStrategies.0074") + "\n" + Messages.getString("UpdateStrategies.0075") + "\n\n" + Messages.getString("UpdateStrategies.0076"), Messages.getString("UpdateStrategies.0077"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (answer == JOptionPane.YES_OPTION)
    {
      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0078"));
      System.out.print(" - Kopiere alte Berichtsvorlagen...");
      TemplateDescriptor[] tdlist = null;
      String newMimetype = null;
      String oldMimetype = null;

      // Copy F066 2.3 to F066 3.0

      tdlist = Database.getTemplateDescriptorsByMetaid("F066", 3);
      newMimetype = "text/xml/F066_3.0";
      oldMimetype = "text/xml/F066_2.3";
      for (TemplateDescriptor td : tdlist)
      {
        if (td.getDestinationMimetype().equals(oldMimetype))
        {
          WordTemplate tmpl = Database.getTemplate(td.getDocumentid());
          if (!tmpl.getFieldSetting().getIsMasterSetting())
          {
            tmpl.getTemplateDescriptor().setDestinationMimetype(newMimetype);
            // A new id is assigned before createTemplate, so the call adds a second template
            // rather than overwriting the one just read.
            tmpl.getTemplateDescriptor().setDocumentid(Database.createTemplateId());
            Database.createTemplate(tmpl, true);
          }
        }
      }

      // Copy F073 1.0 to F073 2.0

      tdlist = Database.getTemplateDescriptorsByMetaid("F073", 3);
      newMimetype = "3_2.0";
      oldMimetype = "3_1.0";
      for (TemplateDescriptor td : tdlist)
      {
        if (td.getDestinationMimetype().equals(oldMimetype))
        {
          WordTemplate tmpl = Database.getTemplate(td.getDocumentid());
          if (!tmpl.getFieldSetting().getIsMasterSetting())
          {
            tmpl.getTemplateDescriptor().setDestinationMimetype(newMimetype);
            tmpl.getTemplateDescriptor().setDocumentid(Database.createTemplateId());
            Database.createTemplate(tmpl, true);
          }
        }
      }
      System.out.println("ok.");
    }
  }

  // Version 7.0.00

  private static String performUpdate131118(ProgressView progress) throws Exception
  {
    String versionNumber = "7.0.00";
    String mtVersionIdentifier = "131118";
    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {

      // Init Document Types

      DocumentType.initialize(null);

      // Collect update notes for the user

      _updateMessages.add(Messages.getString("UpdateStrategies.0079") + Messages.getString("UpdateStrategies.0080"));
      _updateMessages.add(Messages.getString("UpdateStrategies.0081") + Messages.getString("UpdateStrategies.0082"));
      _updateMessages.add(Messages.getString("UpdateStrategies.0083") + Messages.getString("UpdateStrategies.0084"));
      _updateMessages.add(Messages.getString("UpdateStrategies.0085") + Messages.getString("UpdateStrategies.0086") + Messages.getString("UpdateStrategies.0087"));

      // Store Properties

      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
      System.out.print(" - Properties speichern...");
      ApplProperties.store();
      System.out.println("ok.");

      // Database

      System.out.print(" - Datenbank: Knotendazugeh\u00f6rigkeit einf\u00fcgen...");
      // The column is added with default 1 for existing rows. A false result aborts the whole
      // update before any node ids are written.
      if (!Database.execPureSQL("ALTER TABLE PATIENTS ADD NODEID SMALLINT DEFAULT 1 NOT NULL;")) throw new Exception(Messages.getString("UpdateStrategies.0097"));
      ArrayList<PersonDescriptor> pdl = Database.getDescriptorSet().getPersonDescriptorList();
      // Every node id is set in memory first, copying the person type, and only then written back
      // in a second pass.
      for (int ixp = 0; ixp < pdl.size(); ixp++)
      {
      	PersonDescriptor pd = pdl.get(ixp);
      	pd.setNodeId(pd.getPersonType());
      }
      for (int ixp = 0; ixp < pdl.size(); ixp++)
      {
      	PersonDescriptor pd = pdl.get(ixp);
      	Database.updatePersonDescriptor(pd);
      }
      System.out.println("ok.");

      // Logo placeholder

      System.out.println(" - Beispiel-Logo einf\u00fcgen...");

      ImageDocument imageDocument = null;
      byte[] imageBuffer = null;
      String imgExtension = null;
      String docName = Messages.getString("UpdateStrategies.0088");
      // The file name is fixed, so the extension checks below always select "jpg".
      File infile = new File(updateDir, "Ihr_Firmenlogo.jpg");
      FileInputStream fin = new FileInputStream(infile);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      Util.copyFile(fin, bout);
      imageBuffer = bout.toByteArray();
      fin.close();
      bout.close();
      if (infile.getName().toLowerCase().endsWith("jpg")) imgExtension = "jpg";
      else if (infile.getName().toLowerCase().endsWith("png")) imgExtension = "png";
      else if (infile.getName().toLowerCase().endsWith("gif")) imgExtension = "gif";
      else
      {
        System.err.println("StammdatenEditor.loadImage : unknown file extension " + infile.getName());
        imageBuffer = null;
      }
      // The metaId is the upper-cased extension, e.g. "JPG". The document is created first so it
      // has a descriptor, then its bytes are set and saved.
      imageDocument = (ImageDocument) ImageType.getByMetaID(imgExtension.toUpperCase()).createNewDocument(null);
      Database.createDocument(imageDocument);
      imageDocument.setBytes(imageBuffer);
      Database.updateDocument(imageDocument);
      if (imgExtension != null || docName != null)
      {
        DocumentDescriptor idd = imageDocument.getDescriptor();
        if (imgExtension != null) idd.setMimetype("image/" + imgExtension);
        if (docName != null && docName.length() > 0) idd.setDocumenttype(docName);
        Database.updateDocumentDescriptor(idd);
      }
      String docId = imageDocument.getDescriptor().getDocumentid();
      // An empty string is stored when no id was assigned, so the property is never set to null.
      if (docId == null) docId = "";
      ApplProperties.setProperty("reportPicture.logo.docmentid", docId);
      ApplProperties.setProperty("reportPicture.logo.width", "10.0");
      ApplProperties.setProperty("reportPicture.logo.height", "0.0");
      ApplProperties.setProperty("reportPicture.logo.left", "0.0");
      System.out.println("ok.");

      // Signature placeholder

      System.out.print(" - Beispielunterschrift(en) einf\u00fcgen...");

      imageDocument = null;
      imageBuffer = null;
      imgExtension = null;
      // Each user gets a separate image document built from the same signature file. The picture
      // properties are keyed per user through getUserKey.
      ArrayList<User> userList = Database.getUsers();
      for (Iterator<User> it = userList.iterator(); it.hasNext();)
      {
      	User user = it.next(); 
      	String userName = user.getName();
      	System.out.println("   User: " + userName);
	    	// docName is reused from the logo step and becomes the label followed by the user
	    	// name.
	    	docName = Messages.getString("UpdateStrategies.0090") + " " + userName;
      	infile = new File(updateDir, "Ihre_Unterschrift.jpg");
      	fin = new FileInputStream(infile);
      	bout = new ByteArrayOutputStream();
      	Util.copyFile(fin, bout);
      	imageBuffer = bout.toByteArray();
      	fin.close();
      	bout.close();
      	if (infile.getName().toLowerCase().endsWith("jpg")) imgExtension = "jpg";
      	else if (infile.getName().toLowerCase().endsWith("png")) imgExtension = "png";
      	else if (infile.getName().toLowerCase().endsWith("gif")) imgExtension = "gif";
      	else
      	{
      		System.err.println("StammdatenEditor.loadImage : unknown file extension " + infile.getName());
      		imageBuffer = null;
      	}
      	imageDocument = (ImageDocument) ImageType.getByMetaID(imgExtension.toUpperCase()).createNewDocument(null);
      	Database.createDocument(imageDocument);
      	imageDocument.setBytes(imageBuffer);
      	Database.updateDocument(imageDocument);
      	if (imgExtension != null || docName != null)
      	{
      		DocumentDescriptor idd = imageDocument.getDescriptor();
      		if (imgExtension != null) idd.setMimetype("image/" + imgExtension);
      		if (docName != null && docName.length() > 0) idd.setDocumenttype(docName);
      		Database.updateDocumentDescriptor(idd);
      	}
      	docId = imageDocument.getDescriptor().getDocumentid();
      	if (docId == null) docId = "";
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.docmentid", userName), docId);
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.width", userName), "5.0");
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.height", userName), "0.0");
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.left", userName), "0.0");
      	// Called once per user, after that user's picture properties are set.
      	ApplProperties.setPictureChangeDateTime();
      }
      System.out.println("ok.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }

  // Version 7.0.04

  private static String performUpdate131206(ProgressView progress) throws Exception
  {
    String versionNumber = "7.0.04";
    String mtVersionIdentifier = "131206";
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {
      System.out.print(" - Datenbank: Knotendazugeh\u00f6rigkeit updaten...");
      // These results are not checked, unlike the ALTER above. Rows whose type is not 1, 2 or 3
      // keep their current NODEID.
      Database.execPureSQL("update PATIENTS set NODEID = 1 where type = 1");
      Database.execPureSQL("update PATIENTS set NODEID = 2 where type = 2");
      Database.execPureSQL("update PATIENTS set NODEID = 3 where type = 3");
      System.out.println("ok.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }

}
