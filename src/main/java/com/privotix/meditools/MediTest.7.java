package com.privotix.meditools;
import com.privotix.meditools.appl.GraphicBUPHistoryViewerModel;
import com.privotix.meditools.appl.lt5.ApjResultDocumentEditorModel;
import com.privotix.meditools.appl.lt5.ApjTrainingsProtocolEditorModel;
import com.privotix.meditools.appl.lt5.LT5_WTTResultXMLDocumentEditorModel;
import com.privotix.meditools.documents.types.ApjResultDocumentType;
import com.privotix.meditools.documents.types.ApjResultEditorType;
import com.privotix.meditools.documents.types.ApjTrainingsConfigurationDocumentType;
import com.privotix.meditools.documents.types.ApjTrainingsConfigurationEditorType;
import com.privotix.meditools.documents.types.ApjTrainingsProtocolDocumentType;
import com.privotix.meditools.documents.types.ApjTrainingsProtocolEditorType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.EditorType;
import com.privotix.meditools.documents.types.GraphicBUPHistoryXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBupHistoryXMLEditorType;
import com.privotix.meditools.documents.types.LT5_ClientSetupXMLDocumentType;
import com.privotix.meditools.documents.types.LT5_ClientSetupXMLEditorType;
import com.privotix.meditools.documents.types.LT5_ResultXMLDocumentType;
import com.privotix.meditools.documents.types.LT5_ResultXMLEditorType;
import com.privotix.meditools.documents.types.LT5_TrainerSetupXMLDocumentType;
import com.privotix.meditools.documents.types.LT5_TrainerSetupXMLEditorType;
import com.privotix.meditools.excel.ExcelDocumentType;
import com.privotix.meditools.excel.ExcelEditorType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.TemplateDescriptor;
import java.sql.Timestamp;

/**
 * Static setup routines that register templates, editor types and document types for one release
 * each. Methods with a try block print any exception and stop there, so their later steps are
 * skipped and the caller is not told. createDocuments090325 and createDocuments090713 have no try
 * block, so their exceptions reach the caller.
 */
public class MediTest
{

	// timestamps of the template versions, derived from the release dates
	public static final Timestamp timeStamp_MT_4_1_14 = new Timestamp(cd_4_1_14.getTime());
	public static final Timestamp timeStamp_MT_4_1_18 = new Timestamp(cd_4_1_18.getTime());
	public static final Timestamp timeStamp_MT_4_1_22 = new Timestamp(cd_4_1_22.getTime());
	public static final Timestamp timeStamp_MT_4_1_24 = new Timestamp(cd_4_1_24.getTime());
	public static final Timestamp timeStamp_MT_5_0_0 = new Timestamp(cd_5_0_0.getTime());
	public static final Timestamp timeStamp_MT_5_0_3 = new Timestamp(cd_5_0_3.getTime());

	/**
	 * create 4.1.14 documents
	 * @param dataDir directory holding the template files
	 */
	public static void createDocuments090325(String dataDir)
	{
		// Every template created here carries the 4.1.14 timestamp, and nothing is created unless
		// the language is German.
		Timestamp timeStamp = timeStamp_MT_4_1_14;
		if (Language.isGerman())
		{
			// create screening report with meta-id "F066"
			TemplateDescriptor td =
				createTemplate(
					dataDir + "tpl_hoerfit_screening_1_1.mbv",
					Messages.getString("MediTest.0223"),
					"1.1",
					"1000330001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					2,
					false);

			// create fitting report (oU) with meta-id "F066"
			td =
				createTemplate(
					dataDir + "tpl_hoerfit_oU_1_2.mbv",
					Messages.getString("MediTest.0224"),
					"1.2",
					"1000320001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					2,
					false);
			// td now refers to the oU descriptor, so only its document type is stored. If
			// createTemplate yields null, the property keeps its previous value.
			if (td != null)
			{
				ApplProperties.setProperty("fastReport.F066.03.type", td.getDocumenttype());
			}

			// create fitting report (mU) with meta-id "F066"
			td =
				createTemplate(
					dataDir + "tpl_hoerfit_mU_1_2.mbv",
					Messages.getString("MediTest.0225"),
					"1.2",
					"1000310001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					2,
					false);
		}
	}

	/**
	 * create 4.1.18 documents
	 * @param dataDir directory holding the template files
	 */
	public static void createDocuments090713(String dataDir)
	{
		Timestamp timeStamp = timeStamp_MT_4_1_18;
		String fName = "";
		// Only English installations get this template. Other languages leave
		// fastReport.F066.01.type as it was.
		if (Language.isEnglish())
		{
			// add external parent report template
			fName = "tpl_ParentReport_ext_oU_1_3.mbv";
			TemplateDescriptor td =
				createTemplate(
					dataDir + fName,
					Messages.getString("MediTest.0227"),
					"1.3",
					"1000220001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					2,
					false);
			if (td != null)
			{
				ApplProperties.setProperty("fastReport.F066.01.type", td.getDocumenttype());
			}
		}
	}

	/**
	 * create documents for excel, the gbup history viewer and the anamnesis report
	 * @param dataDir directory holding the template files
	 */
	public static void createDocuments090930(String dataDir)
	{
		try
		{
			String docTpl = "tpl_XLS_1_0";
			EditorType et = new ExcelEditorType(Messages.getString("MediTest.0228"), "1.0"); // editor type "XLS"
			DocumentType dt =
				new ExcelDocumentType(
					Messages.getString("MediTest.0229"),
					"1.0",
					"text/msexcel",
					"XLS",
					docTpl,
					et,
					true);
			DocumentType.addDocumentType(dt); // add document type to editor type "XLS"
			// The template is stored under the same name docTpl that the document type was given,
			// with extension "xls".
			loadTemplateToDB(dataDir, docTpl, "xls");

			// define graphic BUP history document type
			GraphicBupHistoryXMLEditorType get =
				new GraphicBupHistoryXMLEditorType(
					Messages.getString("MediTest.0230"),
					"1.0",
					GraphicBUPHistoryViewerModel.class.getName());
			GraphicBUPHistoryXMLDocumentType gdt =
				new GraphicBUPHistoryXMLDocumentType(
					Messages.getString("MediTest.0231"),
					"1.0",
					"text/xml/gbuph_1.0",
					"GBupH",
					"tpl_gBupHist_1_0",
					get,
					true,
					false);
			DocumentType.addDocumentType(gdt);
			loadTemplateToDB(dataDir, "tpl_gBupHist_1_0", "xml");
			// Written once after both types are added, before the anamnesis template and whatever
			// the language.
			DocumentType.writeDefaultTypeList(); // after adding document and editor types, default.dty has to be written out

			// anamnesis report
			Timestamp timeStamp = timeStamp_MT_4_1_22;
			if (Language.isGerman())
			{
				// create anamnesis report, meta-id "ANM"
				createTemplate(
					dataDir + "tpl_AnamneseBericht_1_2.mbv",
					Messages.getString("MediTest.0237"),
					"1.2",
					"1000500001",
					"ANM",
					"text/xml/ANM_1.1",
					timeStamp,
					2,
					false);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * create 4.1.24 documents
	 * @param dataDir directory holding the template files
	 */
	public static void createDocuments091205(String dataDir)
	{
		try
		{
			// create some more templates
			Timestamp timeStamp = timeStamp_MT_4_1_24;
			if (Language.isGerman())
			{
				TemplateDescriptor td =
					createTemplate(
						dataDir + "tpl_hoerfit_oU_mI_1_2.mbv",
						Messages.getString("MediTest.0238"),
						"1.2",
						"1000321001",
						"F066",
						"text/xml/F066_2.3",
						timeStamp,
						2,
						true);
				if (td != null)
				{
					// Writes the same key that createDocuments090325 sets for the oU template.
					// When both run, the later call decides which document type the key holds.
					ApplProperties.setProperty("fastReport.F066.03.type", td.getDocumenttype());
				}
				td =
					createTemplate(
						dataDir + "tpl_hoerfit_mU_mI_1_2.mbv",
						Messages.getString("MediTest.0239"),
						"1.2",
						"1000311001",
						"F066",
						"text/xml/F066_2.3",
						timeStamp,
						2,
						true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * create 5.0.0 documents
	 * @param dataDir directory holding the template files
	 */
	public static void createDocuments100101(String dataDir)
	{
		try
		{
			Timestamp timeStamp = timeStamp_MT_5_0_0;

			if (Language.isGerman())
			{
				// These reuse the template files of createDocuments090325 and
				// createDocuments091205. Here they are registered under meta-id F073 and content
				// type text/xml/F073_1.0 with their own ids, and no fastReport property is set for
				// them.
				TemplateDescriptor td =
					createTemplate(
						dataDir + "tpl_hoerfit_screening_1_1.mbv",
						Messages.getString("MediTest.0244"),
						"1.1",
						"2000330001",
						"F073",
						"text/xml/F073_1.0",
						timeStamp,
						2,
						true);
				td =
					createTemplate(
						dataDir + "tpl_hoerfit_oU_1_2.mbv",
						Messages.getString("MediTest.0224"),
						"1.2",
						"2000320001",
						"F073",
						"text/xml/F073_1.0",
						timeStamp,
						2,
						true);
				td =
					createTemplate(
						dataDir + "tpl_hoerfit_mU_1_2.mbv",
						Messages.getString("MediTest.0225"),
						"1.2",
						"2000310001",
						"F073",
						"text/xml/F073_1.0",
						timeStamp,
						2,
						true);
				td =
					createTemplate(
						dataDir + "tpl_hoerfit_oU_mI_1_2.mbv",
						Messages.getString("MediTest.0241"),
						"1.2",
						"2000321001",
						"F073",
						"text/xml/F073_1.0",
						timeStamp,
						2,
						true);
				td =
					createTemplate(
						dataDir + "tpl_hoerfit_mU_mI_1_2.mbv",
						Messages.getString("MediTest.0242"),
						"1.2",
						"2000311001",
						"F073",
						"text/xml/F073_1.0",
						timeStamp,
						2,
						true);
			}
			else if (Language.isPolish())
			{
				// The title is a literal rather than a Messages key. The id is the same one the
				// German 2.8 parent report gets in createDocuments100202.
				TemplateDescriptor td =
					createTemplate(
						dataDir + "tpl_Elternbericht_2_7.mbv",
						"Raport dla rodzic\u00f3w",
						"2.7",
						"1000200001",
						"F066",
						"text/xml/F066_2.3",
						timeStamp,
						0,
						true);
				if (td != null)
				{
					// Same key as in createDocuments090713, so the later call decides the stored
					// value.
					ApplProperties.setProperty("fastReport.F066.01.type", td.getDocumenttype());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * create 5.0.3 documents
	 * update of F066 documents
	 * @param dataDir directory holding the template files
	 */
	public static void createDocuments100202(String dataDir)
	{
		try
		{
			Timestamp timeStamp = timeStamp_MT_5_0_3;

			if (Language.isGerman())
			{
				// The returned descriptors are not kept. A null result goes unnoticed here; only
				// an exception ends the method early.
				createTemplate(
					dataDir + "tpl_Klientenbericht_2_8.mbv",
					Messages.getString("MediTest.0232"),
					"2.8",
					"1000100001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					0,
					true);
				createTemplate(
					dataDir + "tpl_Elternbericht_2_8.mbv",
					Messages.getString("MediTest.0233"),
					"2.8",
					"1000200001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					0,
					true);
				createTemplate(
					dataDir + "tpl_Elternbericht_ext_mU_1_5.mbv",
					Messages.getString("MediTest.0234"),
					"1.5",
					"1000210001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					2,
					true);
				createTemplate(
					dataDir + "tpl_Elternbericht_ext_oU_1_5.mbv",
					Messages.getString("MediTest.0235"),
					"1.5",
					"1000220001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					2,
					true);
				createTemplate(
					dataDir + "tpl_hapa_pruefbericht_1_5.mbv",
					Messages.getString("MediTest.0236"),
					"1.5",
					"1000400001",
					"F066",
					"text/xml/F066_2.3",
					timeStamp,
					3,
					true);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * create documents for lt5base
	 */
	public static void createDocuments100322(String dataDir)
	{
		try
		{
			// Only German installations register the LT5 types here. createDocuments110929
			// registers the same types for every language.
			if (Language.isGerman())
			{
				// create client setup
				// editor type "lt5cstp"
				LT5_ClientSetupXMLEditorType set =
					new LT5_ClientSetupXMLEditorType(
						Messages.getString("MediTest.0270"),
						"1.0");
				// create document type
				LT5_ClientSetupXMLDocumentType sdt =
					new LT5_ClientSetupXMLDocumentType(
						Messages.getString("MediTest.0271"),
						"1.0",
						"text/xml/lt5cstp_1.0",
						"LT5ClStp",
						"tpl_lt5cstp_1_0",
						set,
						true,
						false);
				DocumentType.addDocumentType(sdt);
				loadTemplateToDB(dataDir, "tpl_lt5cstp_1_0", "xml");

				// create trainer setup
				// editor type "lt5tstp"
				LT5_TrainerSetupXMLEditorType tet =
					new LT5_TrainerSetupXMLEditorType(Messages.getString("MediTest.0272"), "1.0"
					);
				// create document type
				LT5_TrainerSetupXMLDocumentType tdt =
					new LT5_TrainerSetupXMLDocumentType(Messages.getString("MediTest.0273"), "1.0", "text/xml/lt5tstp_1.0", "LT5TrStp", "tpl_lt5tstp_1_0", tet, true, false);
				DocumentType.addDocumentType(tdt);
				loadTemplateToDB(dataDir, "tpl_lt5tstp_1_0", "xml");

				// create results
				// editor type "lt5res"
				LT5_ResultXMLEditorType ret =
					new LT5_ResultXMLEditorType(Messages.getString("MediTest.0274"), "1.0", LT5_WTTResultXMLDocumentEditorModel.class.getName());
				// create document type
				LT5_ResultXMLDocumentType rdt =
					new LT5_ResultXMLDocumentType(Messages.getString("MediTest.0275"), "1.0", "text/xml/lt5res_1.0", "LT5_Rslt", "tpl_lt5res_1_0", ret, false, false);
				DocumentType.addDocumentType(rdt);
				loadTemplateToDB(dataDir, "tpl_lt5res_1_0", "xml");
			}
			// This runs outside the language check, so the type list is written even when nothing
			// was added.
			DocumentType.writeDefaultTypeList(); // after adding document and editor types, default.dty has to be written out
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * create documents for lt5base
	 */
	public static void createDocuments110929(String dataDir)
	{
		// Progress goes to standard output. "...ok" appears only if every step before it finished
		// without an exception.
		System.out.println("createDocuments110929...");
		try
		{
			// create client setup
			// editor type "lt5cstp"
			LT5_ClientSetupXMLEditorType set =
				new LT5_ClientSetupXMLEditorType(
					Messages.getString("MediTest.0270"),
					"1.0");
			// create document type
			LT5_ClientSetupXMLDocumentType sdt =
				new LT5_ClientSetupXMLDocumentType(
					Messages.getString("MediTest.0271"),
					"1.0",
					"text/xml/lt5cstp_1.0",
					"LT5ClStp",
					"tpl_lt5cstp_1_0",
					set,
					true,
					false);
			// Each type is added before its template is stored, the same order as in
			// createDocuments100322.
			DocumentType.addDocumentType(sdt);
			loadTemplateToDB(dataDir, "tpl_lt5cstp_1_0", "xml");

			// create trainer setup
			// editor type "lt5tstp"
			LT5_TrainerSetupXMLEditorType tet =
				new LT5_TrainerSetupXMLEditorType(
					Messages.getString("MediTest.0272"),
					"1.0");
			// create document type
			LT5_TrainerSetupXMLDocumentType tdt =
				new LT5_TrainerSetupXMLDocumentType(
					Messages.getString("MediTest.0273"),
					"1.0",
					"text/xml/lt5tstp_1.0",
					"LT5TrStp",
					"tpl_lt5tstp_1_0",
					tet,
					true,
					false);
			DocumentType.addDocumentType(tdt);
			loadTemplateToDB(dataDir, "tpl_lt5tstp_1_0", "xml");

			// create results
			// editor type "lt5res"
			LT5_ResultXMLEditorType ret =
				new LT5_ResultXMLEditorType(
					Messages.getString("MediTest.0274"),
					"1.0",
					LT5_WTTResultXMLDocumentEditorModel.class.getName());
			// create document type
			LT5_ResultXMLDocumentType rdt =
				new LT5_ResultXMLDocumentType(
					Messages.getString("MediTest.0275"),
					"1.0",
					"text/xml/lt5res_1.0",
					"LT5_Rslt",
					"tpl_lt5res_1_0",
					ret,
					false,
					false);
			DocumentType.addDocumentType(rdt);
			loadTemplateToDB(dataDir, "tpl_lt5res_1_0", "xml");
			DocumentType.writeDefaultTypeList(); // after adding document and editor types, default.dty has to be written out
			System.out.println("...ok");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * create documents for apjbase
	 */
	public static void createDocuments_APJ_XXXX(String dataDir, ProgressView progress)
	{
		System.out.println("createDocuments_APJ_XXXX...");
		try
		{

			// All three APJ document types name the same template txtTpl, and it is stored again
			// after each type is added.
			if (Language.isGerman())
			{
				// create training configuration text document
				String txtTpl = "tpl_Textdokument_1_0";
				ApjTrainingsConfigurationEditorType et =
					new ApjTrainingsConfigurationEditorType(
						Messages.getString("MediTest.0325"),
						"1.0");
				// create document type
				ApjTrainingsConfigurationDocumentType dt =
					new ApjTrainingsConfigurationDocumentType(
						Messages.getString("MediTest.0326"),
						"1.0",
						"text/apjcfg",
						"CFG",
						txtTpl,
						et,
						true
					);
				DocumentType.addDocumentType(dt); // add document type to editor type "CFG"
				// store template file in db
				loadTemplateToDB(dataDir, txtTpl, "txt");

				// create APJ training results document type
				// get editor type first, we'll need it to append to document type
				ApjResultEditorType ret =
					new ApjResultEditorType(
						Messages.getString("MediTest.0334"),
						"1.0",
						ApjResultDocumentEditorModel.class.getName());
				// create document type
				ApjResultDocumentType rdt =
					new ApjResultDocumentType(
						Messages.getString("MediTest.0333"),
						"1.0",
						"text/apjres",
						"APJRES",
						txtTpl,
						ret,
						false,
						false
					);

				DocumentType.addDocumentType(rdt); // add document type to editor type "APJRES"
				// store template file in db
				loadTemplateToDB(dataDir, txtTpl, "txt");

				// create APJ training protocol document type
				// get editor type first, we'll need it to append to document type
				ApjTrainingsProtocolEditorType tpet =
					new ApjTrainingsProtocolEditorType(
						Messages.getString("MediTest.0331"),
						"1.0",
						ApjTrainingsProtocolEditorModel.class.getName());
				// create document type
				ApjTrainingsProtocolDocumentType tpdt =
					new ApjTrainingsProtocolDocumentType(
						Messages.getString("MediTest.0332"),
						"1.0",
						"text/apjtrainProt",
						"APJTRPRT",
						txtTpl,
						tpet,
						true,
						false
					);

				DocumentType.addDocumentType(tpdt); // add document type to editor type "APJTRPRT"
				// store template file in db
				loadTemplateToDB(dataDir, txtTpl, "txt");

			}
			// Written even when the language is not German and no type was added.
			DocumentType.writeDefaultTypeList(); // we had added document and editor types, default.dty has to be re-written
			System.out.println("...ok");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
