package com.privotix.meditools.updates;

import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.GraphicBUPReportXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBupReportXMLEditorType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.ProgressModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Version constants and the steps that bring the database of each
 * MediTOOLs release up to date.
 */
public class UpdateStrategies
{
  /**
   * Each constant is written as the "applid" meta value when its step finishes, and also names
   * that step's data folder. For example, MEDITOOLS_4_0_2 gives "./data/" +
   * Language.getDirectory() + "/updates/80901".
   */
  public static String MEDITOOLS_3_6 = "70920";
  public static String MEDITOOLS_3_6_6 = "80609";
  public static String MEDITOOLS_4_0_1 = "80820";
  public static String MEDITOOLS_4_0_2 = "80901";
  public static String MEDITOOLS_4_0_3 = "80915";
  public static String MEDITOOLS_4_1_0 = "81015";
  public static String MEDITOOLS_4_1_2 = "81020";
  public static String MEDITOOLS_4_1_14 = "90325";

  /**
   * Registers the 3.6 report templates from the update folder, sets the firmware property and
   * records MEDITOOLS_3_6. progress may be null; then only console output is written, and the same
   * holds for every step.
   */
  private static String performUpdate070910to070920(ProgressModel progress) throws Exception
  {
    Calendar creationDate = Calendar.getInstance();
    // Calendar months are zero-based, so 8 selects the ninth month. The time of day stays at the
    // moment of the call, so the stamps differ between installations.
    creationDate.set(2007, 8, 20);

    if (progress != null)
    {
      progress.setProgressLabel("Update der Datenbank auf Version 3.6");
    }

    System.out.println("Update der Datenbank auf Version 3.6 (70920) (MediTOOLs 3.6)...");
    try
    {
      DocumentType.initialize(null);

      // Template files are looked up relative to the working directory, under the folder of the
      // current language.
      String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_3_6;

      {
        System.out.println("   Elternbericht Version 2.2");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Elternbericht");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        // The two basic reports get license type 0, while the extended and Hörfit reports below
        // get 2.
        td.setLicenseType(0);
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));

        File tplFile = new File(updateDir + "/tpl_Elternbericht_2_3.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }
      {
        System.out.println("   Probandenbericht Version 2.2");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Probandenbericht");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(0);

        File tplFile = new File(updateDir + "/tpl_Probandenbericht_2_3.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        if (progress != null)
        {
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0003") + " 3.6: " + "Elternbericht umfassend");
        }
        System.out.println("Elternbericht, umfassend mit Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Elternbericht, umfassend mit Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_Elternbericht_ext_mU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        System.out.println("Elternbericht, umfassend ohne Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Elternbericht, umfassend ohne Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_Elternbericht_ext_oU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        if (progress != null)
        {
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0004") + " 3.6: " + "Hörfit-Bericht");
        }
        System.out.println("Hörfit-Bericht mit Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Hörfit-Bericht mit Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_hoerfit_mU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        System.out.println("Hörfit-Bericht ohne Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Hörfit-Bericht ohne Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_hoerfit_oU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      System.out.println("ok.");

      // Templates and settings written above are not undone if a later call fails; only the
      // version record below depends on all of them succeeding.
      ApplProperties.setProperty("bup.data.firmware", "14");

      // The version is written last in every step, so the stored applid only advances after
      // everything before it succeeded.
      Database.updateMetaValue("applid", MEDITOOLS_3_6.getBytes());

      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      // The original exception is only printed above; the caller receives just this message naming
      // the target version.
      throw new Exception("Datenbank-Update auf 3.6, " + MEDITOOLS_3_6 + " schlug fehl.");
    }
    return MEDITOOLS_3_6;
  }

  /**
   * Points the RSA import key folder and the export certificate at the security folder of the
   * current language, then records MEDITOOLS_3_6_6.
   */
  private static String performUpdate070920to080609(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0005") + " 3.6.6");
    }
    System.out.println("Update der Datenbank auf Version 3.6.6 (" + MEDITOOLS_3_6_6 + ")");
    try
    {
      ApplProperties.setProperty("import.rsaprivate.path", "data/" + Language.getDirectory() + "/security");
      ApplProperties.setProperty("exportmanager.cert", "data/" + Language.getDirectory() + "/security/meditools.rsapublic");

      Database.updateMetaValue("applid", MEDITOOLS_3_6_6.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 3.6.6, " + MEDITOOLS_3_6_6 + " schlug fehl.");
    }
    return MEDITOOLS_3_6_6;
  }

  /**
   * Adds user-limit and database-name meta entries, a server function and the ACTUALUSER column on
   * DOCUMENTS, then records MEDITOOLS_4_0_1.
   */
  private static String performUpdate080609to080820(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0006") + " 4.0.1");
    }
    System.out.println("Update der Datenbank auf Version 4.0.1 (" + MEDITOOLS_4_0_1 + ")");
    String eKey = "";
    try
    {
      // An encryption failure is only printed; the step goes on and stores eKey with the value it
      // was initialised with.
      try
      {
        eKey = MTAuthenticator.encrypt("1");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // createMetaValue adds new entries here, unlike the updateMetaValue used for applid.
      Database.createMetaValue("maxuser", eKey.getBytes());

      Database.createMetaValue("dbname", Database.getDBFileFromRegistry(true).getBytes());

      // Firebird/InterBase syntax that declares CONUSER as an external function taking CHAR(256)
      // and returning INTEGER, from entry point udf_conUser in module HV_UDF.
      Database.execPureSQL("DECLARE EXTERNAL FUNCTION CONUSER CHAR(256) CHARACTER SET NONE RETURNS INTEGER BY VALUE ENTRY_POINT 'udf_conUser' MODULE_NAME 'HV_UDF';");
      Database.execPureSQL("ALTER TABLE DOCUMENTS ADD ACTUALUSER VARCHAR(30) DEFAULT 'none' NOT NULL;");
      // Sets every existing row explicitly instead of relying on how the server presents the
      // column default for rows written before the column existed.
      Database.execPureSQL("UPDATE DOCUMENTS SET ACTUALUSER = 'none';");

      Database.updateMetaValue("applid", MEDITOOLS_4_0_1.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.0.1, " + MEDITOOLS_4_0_1 + " schlug fehl.");
    }
    return MEDITOOLS_4_0_1;
  }

  /**
   * Adds LICENSETYPE to TEMPLATES, the column behind TemplateDescriptor.setLicenseType, then loads
   * four editor definitions and records MEDITOOLS_4_0_2.
   */
  private static String performUpdate080820to080901(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0007") + " 4.0.2");
    }
    System.out.println("Update der Datenbank auf Version 4.0.2 (" + MEDITOOLS_4_0_2 + ")");
    try
    {
      Database.execPureSQL("ALTER TABLE TEMPLATES ADD LICENSETYPE SMALLINT DEFAULT 0 NOT NULL;");
      // Existing templates all get license type 0, the same value the basic 3.6 reports were
      // given.
      Database.execPureSQL("UPDATE TEMPLATES SET LICENSETYPE = 0;");
      System.out.print("Neue Prüfprotokolleditoren registrieren...");
      DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());

      String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_0_2;
      DocumentType.initialize(null);
      // A failing loadFile stops the step before the later files and before the version record.
      File file = new File(updateDir + "/F066 v2.1.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/F066 v2.2.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/EPA v1.0.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/EPA v1.1.mdt");
      m.loadFile(file);
      System.out.println("ok.");

      Database.updateMetaValue("applid", MEDITOOLS_4_0_2.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.0.2, " + MEDITOOLS_4_0_2 + " schlug fehl.");
    }
    return MEDITOOLS_4_0_2;
  }

  private static String performUpdate080901to080915(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0008") + " 4.0.3");
    }
    System.out.println("Update der Datenbank auf Version 4.0.3 (" + MEDITOOLS_4_0_3 + ")");
    System.out.print("Neue Prüfprotokolleditoren registrieren...");
    // This call sits outside the try, so a failure here reaches the caller without the version
    // message and without the "nicht abgeschlossen" output.
    DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());

    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_0_3;
    try
    {
      DocumentType.initialize(null);
      File file = new File(updateDir + "/F066 v2.3.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/EPA v1.2.mdt");
      m.loadFile(file);
      System.out.println("ok.");

      // The AnamneseBericht template is only registered for German installations; other languages
      // get just the two editor definitions.
      if (Language.isGerman())
      {
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype(Messages.getString("UpdateStrategies.0009") + " 1.0");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("ANM");
        td.setDestinationMimetype("text/xml/ANM_1.1");
        // Uses the shared timestamp from MediTest instead of a Calendar as in the 3.6 step.
        td.setCreationdate(MediTest.timeStamp_MT_4_0_3);
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/" + "tpl_AnamneseBericht_1_0.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      Database.updateMetaValue("applid", MEDITOOLS_4_0_3.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.0.3, " + MEDITOOLS_4_0_3 + " schlug fehl.");
    }
    return MEDITOOLS_4_0_3;
  }

  private static String performUpdate080915to081015(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0010") + " 4.1.0");
    }
    System.out.println("Update der Datenbank auf Version 4.1.0 (" + MEDITOOLS_4_1_0 + ")");

    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_1_0;
    try
    {
      DocumentType.initialize(null);
      {
        String tplName = "tpl_gbupr_1_0";
        String ext = "xml";

        // A read or database failure here is only printed, so the step still records
        // MEDITOOLS_4_1_0 even when the template file is missing.
        try
        {
          // read the XML template of the graphic BUP report
          FileInputStream fis = new FileInputStream(updateDir + "/" + tplName + "." + ext);
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          byte[] buf = new byte[1024];
          int amount;
          do
          {
            // read returns -1 at end of stream; any other count, including a short final block, is
            // copied as is.
            amount = fis.read(buf);
            if (amount != -1)
            {
              bos.write(buf, 0, amount);
            }
          } while (amount != -1);
          fis.close();

          // replace any existing type entry of that name with the template
          Database.removeTypeEntry(tplName);
          Database.createTypeEntry(tplName, bos.toByteArray());
          bos.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      Database.updateMetaValue("applid", MEDITOOLS_4_1_0.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.1.0, " + MEDITOOLS_4_1_0 + " schlug fehl.");
    }
    return MEDITOOLS_4_1_0;
  }

  private static String performUpdate081015to081020(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0011") + " 4.1.2");
    }
    System.out.println("Update der Datenbank auf Version 4.1.2 (" + MEDITOOLS_4_1_2 + ")");
    try
    {
      DocumentType.initialize(null);

      GraphicBupReportXMLEditorType get = new GraphicBupReportXMLEditorType(Messages.getString("UpdateStrategies.0012"), "1.0",
          GraphicBUPReportViewerModel.class.getName());
      // "tpl_gbupr_1_0" is the type entry stored by the 4.1.0 step, so this step relies on that
      // one having run.
      GraphicBUPReportXMLDocumentType gdt = new GraphicBUPReportXMLDocumentType(Messages.getString("UpdateStrategies.0013"), "1.0", "text/xml/gbupr_1.0", "GBupR", "tpl_gbupr_1_0", get, true, false);
      DocumentType.addDocumentType(gdt);

      // Written after addDocumentType so the saved default list already contains the graphic BUP
      // report type.
      DocumentType.writeDefaultTypeList();

      Database.updateMetaValue("applid", MEDITOOLS_4_1_2.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.1.2, " + MEDITOOLS_4_1_2 + " schlug fehl.");
    }
    return MEDITOOLS_4_1_2;
  }

  private static String performUpdate090317to090325(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0017") + " 4.1.14");
    }
    System.out.println("Update der Datenbank auf Version 4.1.14 (" + MEDITOOLS_4_1_14 + ")");

    // Unlike the other steps, this folder path ends with "/" when it is handed to
    // createDocuments090325.
    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_1_14 + "/";
    try
    {
      DocumentType.initialize(null);

      MediTest.createDocuments090325(updateDir);

      Database.updateMetaValue("applid", MEDITOOLS_4_1_14.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.1.14, " + MEDITOOLS_4_1_14 + " schlug fehl.");
    }
    return MEDITOOLS_4_1_14;
  }
}
