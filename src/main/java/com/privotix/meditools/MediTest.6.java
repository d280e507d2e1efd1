package com.privotix.meditools;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.comm.Blitz10S_BlitzboySetup;
import com.privotix.meditools.comm.Blitz10_BlitzboyDataset;
import com.privotix.meditools.comm.BrainA10S_BrainboyAuditivSetup;
import com.privotix.meditools.comm.BrainA10_BrainboyAuditivDataset;
import com.privotix.meditools.comm.BrainV10S_BrainboyVisuellSetup;
import com.privotix.meditools.comm.BrainV10_BrainboyVisuellDataset;
import com.privotix.meditools.comm.Lang10S_LangboySetup;
import com.privotix.meditools.comm.Lang10_LangboyDataset;
import com.privotix.meditools.comm.OSA30_Dataset;
import com.privotix.meditools.comm.OSAXMLDocumentType;
import com.privotix.meditools.comm.Rihoe10S_RihoeboySetup;
import com.privotix.meditools.comm.Rihoe10_RihoeboyDataset;
import com.privotix.meditools.comm.SYT22_Dataset;
import com.privotix.meditools.comm.SYTXMLDocumentType;
import com.privotix.meditools.comm.Sound10S_SoundboySetup;
import com.privotix.meditools.comm.Sound10_SoundboyDataset;
import com.privotix.meditools.comm.Sync10S_SyncboySetup;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.comm.Trio10S_TrioboySetup;
import com.privotix.meditools.comm.Trio10_TrioboyDataset;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseInstance;
import com.privotix.meditools.documents.types.BlitzboyDocumentType;
import com.privotix.meditools.documents.types.BrainboyAuditivDocumentType;
import com.privotix.meditools.documents.types.BrainboyVisuellDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.DocumentTypeList;
import com.privotix.meditools.documents.types.EditorType;
import com.privotix.meditools.documents.types.GraphicBUPReportXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBupReportXMLEditorType;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.documents.types.ImageViewerType;
import com.privotix.meditools.documents.types.LangboyDocumentType;
import com.privotix.meditools.documents.types.PlainTextDocumentType;
import com.privotix.meditools.documents.types.PlainTextEditorType;
import com.privotix.meditools.documents.types.RTFDocumentType;
import com.privotix.meditools.documents.types.RTFEditorType;
import com.privotix.meditools.documents.types.RihoeboyDocumentType;
import com.privotix.meditools.documents.types.SoundboyDocumentType;
import com.privotix.meditools.documents.types.SyncboyDocumentType;
import com.privotix.meditools.documents.types.TrioboyDocumentType;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.word.WordDocumentType;
import com.privotix.meditools.word.WordEditorType;

/**
 * Registers the built-in editor, viewer and document types, builds their language-dependent update
 * packages, loads their templates and imports the initial documents.
 */
public class MediTest
{
	
	/**
	 * The template directory is fixed to the de_de tree for every language, unlike updatePath,
	 * which follows Language.getDirectory(). It is computed once, when the class is initialized.
	 */
	private static String ENGINEERING_PATH = BASE_PATH + "data/de_de/engineering/xsl/";
	
	/**
	 * Rebuilds all built-in types from scratch. It installs an empty in-memory list, clears the
	 * stored type entries, registers editors, viewers and document types with their update
	 * packages, loads templates, initializes the application properties and imports the documents.
	 * The list is written out at the end even when a step fails.
	 */
	public static void createTypeList()
	{
		try
		{
			// Liste anlegen
			
			DocumentType.setTypeList (new DocumentTypeList());
			
			// Together with the new list above, both the in-memory list and the stored type
			// entries start empty, so the registrations below make up the complete set.
			Database.clearAllTypeEntries();
			
			// Ends in a slash so a package directory name can be appended directly. For a
			// directory "xx", the "120314" package is given the path "data/xx/updates/120314".
			final String updatePath = "data/" + Language.getDirectory() + "/updates/";
			
			// These eight values are reused by every editor block below. Each block must assign
			// all of them before its createBuiltInEditor call, or a value from the previous block
			// is carried into the new type.
			String edName;
			String edVersion;
			String edType;
			String docName;
			String docVersion;
			String mimeType;
			String metaID;
			String tplName;
			
			// ---------------------------------------------------
			// ED_F066_1_0
			
			edName = Messages.getString("MediTest.0131"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_F066_1_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0132"); //$NON-NLS-1$
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/F066_1.0"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_1_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			
			// Update
			if (Language.isGerman() || Language.isEnglish())
			{
				// Every createEditorPackage call takes the mimeType and metaID current at that
				// point. The package calls of a block must therefore stay after that block's
				// assignments and before the next block reassigns them.
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				// "120314" packages are built only when the language is English.
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// ED_F066_1_1
			
			edName = Messages.getString("MediTest.0133"); //$NON-NLS-1$
			edVersion = "1.1"; //$NON-NLS-1$
			edType = "ed_F066_1_1"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0134"); //$NON-NLS-1$
			docVersion = "1.1"; //$NON-NLS-1$
			mimeType = "text/xml/F066_1.1"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_1_1"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// Update
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			
			// ---------------------------------------------------
			// ED_F066_2_0
			
			edName = Messages.getString("MediTest.0135"); //$NON-NLS-1$
			edVersion = "2.0"; //$NON-NLS-1$
			edType = "ed_F066_2_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0136"); //$NON-NLS-1$
			docVersion = "2.0"; //$NON-NLS-1$
			mimeType = "text/xml/F066_2.0"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_2_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// Update
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				// "101019" packages are built only when the language is Polish.
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// ED_F066_2_1
			
			edName = Messages.getString("MediTest.0137"); //$NON-NLS-1$
			edVersion = "2.1"; //$NON-NLS-1$
			edType = "ed_F066_2_1"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0138"); //$NON-NLS-1$
			docVersion = "2.1"; //$NON-NLS-1$
			mimeType = "text/xml/F066_2.1"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_2_1"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// Update
			if (Language.isGerman())
			{
				// "70910" packages are built only when the language is German.
				createEditorPackage (updatePath + "70910", mimeType, metaID);
			}
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			
			// ---------------------------------------------------
			// ED_F066_2_2
			
			edName = Messages.getString("MediTest.0139"); //$NON-NLS-1$
			edVersion = "2.2"; //$NON-NLS-1$
			edType = "ed_F066_2_2"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0140"); //$NON-NLS-1$
			docVersion = "2.2"; //$NON-NLS-1$
			mimeType = "text/xml/F066_2.2"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_2_2"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// Update
			if (Language.isGerman())
			{
				createEditorPackage (updatePath + "70910", mimeType, metaID);
			}
			
			// EditorPackage für MediTools 4.0.2 erstellen
			if (Language.isGerman() || Language.isEnglish())
			{
				// Only F066 2.2, EPA 1.0 and EPA 1.1 get the MEDITOOLS_4_0_2 package. F066 2.3 and
				// EPA 1.2 get MEDITOOLS_4_0_3 instead.
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_0_2, mimeType, metaID);
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// ED_F066_2_3
			
			edName = Messages.getString("MediTest.0141"); //$NON-NLS-1$
			edVersion = "2.3"; //$NON-NLS-1$
			edType = "ed_F066_2_3"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0142"); //$NON-NLS-1$
			docVersion = "2.3"; //$NON-NLS-1$
			mimeType = "text/xml/F066_2.3"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_2_3"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_0_3, mimeType, metaID);
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			
			// Unlike most packages in this method, "100115" is built without a language check, so
			// it is created for every language.
			createEditorPackage (updatePath + "100115", mimeType, metaID);
			
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// ED_F066_3_0
			
			edName = Messages.getString("MediTest.0141"); //$NON-NLS-1$
			edVersion = "3.0"; //$NON-NLS-1$
			edType = "ed_F066_3_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0142"); //$NON-NLS-1$
			docVersion = "3.0"; //$NON-NLS-1$
			mimeType = "text/xml/F066_3.0"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_3_0"; //$NON-NLS-1$
			
		
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// Built for every language. This is the only update package for ED_F066_3_0 here.
			createEditorPackage (updatePath + "130924", mimeType, metaID);
			
			// ---------------------------------------------------
			// ED_F073_2_0
			
			edName = Messages.getString("MediTest.0143"); //$NON-NLS-1$
			edVersion = "2.0"; //$NON-NLS-1$
			edType = "ed_F073_2_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0144"); //$NON-NLS-1$
			docVersion = "2.0"; //$NON-NLS-1$
			mimeType = "text/xml/F073_2.0"; //$NON-NLS-1$
			metaID = "F073"; //$NON-NLS-1$
			tplName = "tpl_F073_2_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// The same unconditional "130924" package as for ED_F066_3_0, and the only one for
			// ED_F073_2_0.
			createEditorPackage (updatePath + "130924", mimeType, metaID);
			
			
			// ---------------------------------------------------
			// ED_F073_1_0
			
			edName = Messages.getString("MediTest.0143"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_F073_1_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0144"); //$NON-NLS-1$
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/F073_1.0"; //$NON-NLS-1$
			metaID = "F073"; //$NON-NLS-1$
			tplName = "tpl_F073_1_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// "100101" and the "100115" package below are built for every language.
			createEditorPackage (updatePath + "100101", mimeType, metaID);
			
			
			// Update
			createEditorPackage (updatePath + "100115", mimeType, metaID);
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// ED_EPA_1_0
			
			edName = Messages.getString("MediTest.0145"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_EPA_1_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0146"); //$NON-NLS-1$
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/EPA_1.0"; //$NON-NLS-1$
			metaID = "EPA"; //$NON-NLS-1$
			tplName = "tpl_EPA_1_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			if (Language.isGerman())
			{
				createEditorPackage (updatePath + "70910", mimeType, metaID);
			}
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_0_2, mimeType, metaID);
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// ED_EPA_1_1
			
			edName = Messages.getString("MediTest.0147"); //$NON-NLS-1$
			edVersion = "1.1"; //$NON-NLS-1$
			edType = "ed_EPA_1_1"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0148"); //$NON-NLS-1$
			docVersion = "1.1"; //$NON-NLS-1$
			mimeType = "text/xml/EPA_1.1"; //$NON-NLS-1$
			metaID = "EPA"; //$NON-NLS-1$
			tplName = "tpl_EPA_1_1"; //$NON-NLS-1$
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			
			if (Language.isGerman())
			{
				createEditorPackage (updatePath + "70910", mimeType, metaID);
			}
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_0_2, mimeType, metaID);
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// ED_EPA_1_2
			edName = Messages.getString("MediTest.0149"); //$NON-NLS-1$
			edVersion = "1.2"; //$NON-NLS-1$
			edType = "ed_EPA_1_2"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0150"); //$NON-NLS-1$
			docVersion = "1.2"; //$NON-NLS-1$
			mimeType = "text/xml/EPA_1.2"; //$NON-NLS-1$
			metaID = "EPA"; //$NON-NLS-1$
			tplName = "tpl_EPA_1_2"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_0_3, mimeType, metaID);
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			
			edName = Messages.getString("MediTest.0151"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_ANM_1_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0152"); //$NON-NLS-1$
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/ANM_1.0"; //$NON-NLS-1$
			// From here on metaID comes from a Database constant instead of a literal, and the
			// package calls pass the same value.
			metaID = Database.META_ANAMNESE;
			tplName = "tpl_ANM_1_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			
			// ---------------------------------------------------
			// ED_ANM_1_1
			
			edName = Messages.getString("MediTest.0153"); //$NON-NLS-1$
			edVersion = "1.1"; //$NON-NLS-1$
			edType = "ed_ANM_1_1"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0154"); //$NON-NLS-1$
			docVersion = "1.1"; //$NON-NLS-1$
			mimeType = "text/xml/ANM_1.1"; //$NON-NLS-1$
			metaID = Database.META_ANAMNESE;
			tplName = "tpl_ANM_1_1"; //$NON-NLS-1$
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			if (Language.isGerman())
			{
				// This call passes the literal "ANM" as meta ID instead of metaID, so it does not
				// follow a change to Database.META_ANAMNESE. The other packages of this block use
				// the constant.
				createEditorPackage (updatePath + "70910", mimeType, "ANM");
			}
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isPolish())
			{
				createEditorPackage (updatePath + "101019", mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			
			edName = Messages.getString("MediTest.0155"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_TRAIN_1_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0156"); //$NON-NLS-1$
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/TRAIN_1.0"; //$NON-NLS-1$
			metaID = Database.META_TRAINING;
			tplName = "tpl_TRAIN_1_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			
			// ---------------------------------------------------
			
			edName = Messages.getString("MediTest.0157"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_VOL_1_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0158"); //$NON-NLS-1$
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/VOLUME_1.0"; //$NON-NLS-1$
			metaID = Database.META_VOLUME;
			tplName = "tpl_VOL_1_0"; //$NON-NLS-1$
			
			
			// VOLUME and the three PIS editors are the only built-in editors here registered with
			// both flags false. The F14a editors pass true and false, all others true and true.
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, false, false);
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// F14a
			
			edName = Messages.getString("MediTest.0159"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_F14a_1_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0160"); //$NON-NLS-1$
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/F14a_1.0"; //$NON-NLS-1$
			metaID = "F14a"; //$NON-NLS-1$
			tplName = "tpl_F14a_1_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, false);
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, "text/xml/VOLUME_1.0", Database.META_VOLUME);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/VOLUME_1.0", Database.META_VOLUME);
			}
			
			// ---------------------------------------------------
			// F14a
			
			edName = Messages.getString("MediTest.0161"); //$NON-NLS-1$
			edVersion = "1.1"; //$NON-NLS-1$
			edType = "ed_F14a_1_1"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0162"); //$NON-NLS-1$
			docVersion = "1.1"; //$NON-NLS-1$
			mimeType = "text/xml/F14a_1.1"; //$NON-NLS-1$
			metaID = "F14a"; //$NON-NLS-1$
			tplName = "tpl_F14a_1_1"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, false);
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			// F14a
			
			edName = Messages.getString("MediTest.0163"); //$NON-NLS-1$
			edVersion = "1.2"; //$NON-NLS-1$
			edType = "ed_F14a_1_2"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0164"); //$NON-NLS-1$
			docVersion = "1.2"; //$NON-NLS-1$
			mimeType = "text/xml/F14a_1.2"; //$NON-NLS-1$
			metaID = "F14a"; //$NON-NLS-1$
			tplName = "tpl_F14a_1_2"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, false);
			
			// Update
			if (Language.isGerman())
			{
				createEditorPackage (updatePath + "70910", mimeType, metaID);
			}
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			
			edName = Messages.getString("MediTest.0165"); //$NON-NLS-1$
			edVersion = "1.0"; //$NON-NLS-1$
			edType = "ed_PIS_1_0"; //$NON-NLS-1$
			// The document name is taken from Database.TYP_STAMMDATEN, not from Messages. The same
			// applies to all three PIS versions.
			docName = Database.TYP_STAMMDATEN; 
			docVersion = "1.0"; //$NON-NLS-1$
			mimeType = "text/xml/PIS_1.0"; //$NON-NLS-1$
			metaID = "PIS"; //$NON-NLS-1$
			tplName = "tpl_PIS_1_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, false, false);
			
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// ---------------------------------------------------
			
			edName = Messages.getString("MediTest.0166"); //$NON-NLS-1$
			edVersion = "1.1"; //$NON-NLS-1$
			edType = "ed_PIS_1_1"; //$NON-NLS-1$
			docName = Database.TYP_STAMMDATEN; 
			docVersion = "1.1"; //$NON-NLS-1$
			mimeType = "text/xml/PIS_1.1"; //$NON-NLS-1$
			metaID = "PIS"; //$NON-NLS-1$
			tplName = "tpl_PIS_1_1"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, false, false);
			
			
			if (Language.isGerman() || Language.isEnglish())
			{
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			
			// ---------------------------------------------------
			// ED_PIS_1_2
			
			edName = Messages.getString("MediTest.0167"); //$NON-NLS-1$
			edVersion = "1.2"; //$NON-NLS-1$
			edType = "ed_PIS_1_2"; //$NON-NLS-1$
			docName = Database.TYP_STAMMDATEN; 
			docVersion = "1.2"; //$NON-NLS-1$
			mimeType = "text/xml/PIS_1.2"; //$NON-NLS-1$
			metaID = "PIS"; //$NON-NLS-1$
			tplName = "tpl_PIS_1_2"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, false, false);
			
		
			if (Language.isGerman())
			{
			createEditorPackage (updatePath + "70910", mimeType, metaID);
			}
			
			// EditorPackage für MediTools 3.4.3 erstellen
			if(Language.isGerman())
			{
				// MEDITOOLS_3_4_3 is built only for German and only for PIS 1.2.
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_3_4_3, mimeType, metaID);
			}
			
			
			// "100101" and "100318" are built for every language. Of all types here, only PIS 1.2
			// gets "100318".
			createEditorPackage (updatePath + "100101", mimeType, metaID);
			
			createEditorPackage (updatePath + "100318", mimeType, metaID);
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// The FCTS and BBUH types and their "160629" packages are registered only when
			// MediTools.Version is 9 or higher. With a lower version, nothing in this block runs.
			if (MediTools.Version >= 9)
			{
				// ---------------------------------------------------
				// FCTS 1.0
				
				edName = Messages.getString("MediTest.0353"); //$NON-NLS-1$
				edVersion = "1.0"; //$NON-NLS-1$
				edType = "ed_FCTS_1_0"; //$NON-NLS-1$
				docName = Messages.getString("MediTest.0354"); //$NON-NLS-1$
				docVersion = "1.0"; //$NON-NLS-1$
				mimeType = "text/xml/FCTS_1.0"; //$NON-NLS-1$
				metaID = "FCTS"; //$NON-NLS-1$
				tplName = "tpl_FCTS_1_0"; //$NON-NLS-1$
				
				createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
				
				createEditorPackage (updatePath + "160629", mimeType, metaID);
				
				// ---------------------------------------------------
				// BBUH 1.0
				
				edName = Messages.getString("MediTest.0355"); //$NON-NLS-1$
				edVersion = "1.0"; //$NON-NLS-1$
				edType = "ed_BBUH_1_0"; //$NON-NLS-1$
				docName = Messages.getString("MediTest.0356"); //$NON-NLS-1$
				docVersion = "1.0"; //$NON-NLS-1$
				mimeType = "text/xml/BBUH_1.0"; //$NON-NLS-1$
				metaID = "BBUH"; //$NON-NLS-1$
				tplName = "tpl_BBUH_1_0"; //$NON-NLS-1$
				createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
				
				createEditorPackage (updatePath + "160629", mimeType, metaID);
				
			}
			
			// ---------------------------------------------------
			// ---------------------------------------------------
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (OSA)
			
			
			createViewer (Messages.getString("MediTest.0168"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_OSA30Data_1_0", //$NON-NLS-1$
			              OSAXMLDocumentType.class,
			              Messages.getString("MediTest.0169"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/OSA30Data_1.0", //$NON-NLS-1$
			              "OSA30", //$NON-NLS-1$
			              OSA30_Dataset.class);
			
			// All OSA30 and OSA31 viewers use OSAXMLDocumentType and OSA30_Dataset. They differ
			// only in names, versions, the serobj identifier and the meta ID.
			createViewer (Messages.getString("MediTest.0170"), //$NON-NLS-1$
			              "1.1", //$NON-NLS-1$
			              "view_OSA30Data_1_1", //$NON-NLS-1$
			              OSAXMLDocumentType.class,
			              Messages.getString("MediTest.0171"), //$NON-NLS-1$
			              "1.1", //$NON-NLS-1$
			              "serobj/OSA30Data_1.1", //$NON-NLS-1$
			              "OSA30", //$NON-NLS-1$
			              OSA30_Dataset.class);
			
			createViewer (Messages.getString("MediTest.0172"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_OSA31Data_1_0", //$NON-NLS-1$
			              OSAXMLDocumentType.class,
			              Messages.getString("MediTest.0173"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/OSA31Data_1.0", //$NON-NLS-1$
			              "OSA31", //$NON-NLS-1$
			              OSA30_Dataset.class);
			
			createViewer (Messages.getString("MediTest.0174"), //$NON-NLS-1$
			              "1.1", //$NON-NLS-1$
			              "view_OSA31Data_1_1", //$NON-NLS-1$
			              OSAXMLDocumentType.class,
			              Messages.getString("MediTest.0175"), //$NON-NLS-1$
			              "1.1", //$NON-NLS-1$
			              "serobj/OSA31Data_1.1", //$NON-NLS-1$
			              "OSA31", //$NON-NLS-1$
			              OSA30_Dataset.class);
			
			// ---------------------------------------------------
			// ---------------------------------------------------
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (SYT22)
			
			createViewer (Messages.getString("MediTest.0176"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_SYT22Data_1_0", //$NON-NLS-1$
			              SYTXMLDocumentType.class,
			              Messages.getString("MediTest.0177"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/SYT22Data_1.0", //$NON-NLS-1$
			              "SYT22", //$NON-NLS-1$
			              SYT22_Dataset.class);
			
			// No update packages are built for viewer types in this method. Only the form editors
			// and setup editors get them.
			createViewer (Messages.getString("MediTest.0178"), //$NON-NLS-1$
			              "1.1", //$NON-NLS-1$
			              "view_SYT22Data_1_1", //$NON-NLS-1$
			              SYTXMLDocumentType.class,
			              Messages.getString("MediTest.0179"), //$NON-NLS-1$
			              "1.1", //$NON-NLS-1$
			              "serobj/SYT22Data_1.1", //$NON-NLS-1$
			              "SYT22", //$NON-NLS-1$
			              SYT22_Dataset.class);
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (BrainboyVisuell)
			
			createViewer (Messages.getString("MediTest.0180"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_BrainboyVisuellData_1_0", //$NON-NLS-1$
			              BrainboyVisuellDocumentType.class,
			              Messages.getString("MediTest.0181"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/BrainboyVisuellData_1.0", //$NON-NLS-1$
			              "BrainV10", //$NON-NLS-1$
			              BrainV10_BrainboyVisuellDataset.class);
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (BrainboyVisuell SETUP)
			
			
			createSetupEditor (Messages.getString("MediTest.0182"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_BrainboyVisuellSetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0183"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/BrainboyVisuellSetup_1.0", //$NON-NLS-1$
			                   "BrainV10S", //$NON-NLS-1$
			                   BrainV10S_BrainboyVisuellSetup.class,
			                   "tpl_BrainboyVisuellSetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			
			if(Language.isGerman() || Language.isEnglish())
			{
			// Setup editor packages use MEDITOOLS_4_1_24, while the form editors above use
			// MEDITOOLS_4_1_26. These blocks do not set mimeType and metaID, which still hold the
			// last form editor's values, so the mime type and meta ID are repeated as literals and
			// must equal those passed to createSetupEditor above.
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/BrainboyVisuellSetup_1.0", "BrainV10S");
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/BrainboyVisuellSetup_1.0", "BrainV10S");
			}
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (BrainboyAuditiv)
			
			createViewer (Messages.getString("MediTest.0184"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_BrainboyAuditivData_1_0", //$NON-NLS-1$
			              BrainboyAuditivDocumentType.class,
			              Messages.getString("MediTest.0185"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/BrainboyAuditivData_1.0", //$NON-NLS-1$
			              "BrainA10", //$NON-NLS-1$
			              BrainA10_BrainboyAuditivDataset.class);
			
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (BrainboyAuditiv SETUP)
			
			
			createSetupEditor (Messages.getString("MediTest.0186"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_BrainboyAuditivSetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0187"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/BrainboyAuditivSetup_1.0", //$NON-NLS-1$
			                   "BrainA10S", //$NON-NLS-1$
			                   BrainA10S_BrainboyAuditivSetup.class,
			                   "tpl_BrainboyAuditivSetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			
			if( Language.isGerman() || Language.isEnglish () )
			{
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/BrainboyAuditivSetup_1.0", "BrainA10S");
			}
			
			if( Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/BrainboyAuditivSetup_1.0", "BrainA10S");
			}
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (Rihoeboy)
			
			createViewer (Messages.getString("MediTest.0188"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_RihoeboyData_1_0", //$NON-NLS-1$
			              RihoeboyDocumentType.class,
			              Messages.getString("MediTest.0189"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/RihoeboyData_1.0", //$NON-NLS-1$
			              "Rihoe10", //$NON-NLS-1$
			              Rihoe10_RihoeboyDataset.class);
			
			
			// As with the other setup editors, the mime type and meta ID given here are repeated
			// as literals in the package calls below and must stay equal.
			createSetupEditor (Messages.getString("MediTest.0190"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_RihoeboySetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0191"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/RihoeboySetup_1.0", //$NON-NLS-1$
			                   "Rihoe10S", //$NON-NLS-1$
			                   Rihoe10S_RihoeboySetup.class,
			                   "tpl_RihoeboySetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			
			if (Language.isGerman() || Language.isEnglish())
			{
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/RihoeboySetup_1.0", "Rihoe10S");
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/RihoeboySetup_1.0", "Rihoe10S");
			}
			
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (Soundboy)
			
			createViewer (Messages.getString("MediTest.0192"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_SoundboyData_1_0", //$NON-NLS-1$
			              SoundboyDocumentType.class,
			              Messages.getString("MediTest.0193"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/SoundboyData_1.0", //$NON-NLS-1$
			              "Sound10", //$NON-NLS-1$
			              Sound10_SoundboyDataset.class);
			
			
			createSetupEditor (Messages.getString("MediTest.0194"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_SoundboySetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0195"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/SoundboySetup_1.0", //$NON-NLS-1$
			                   "Sound10S", //$NON-NLS-1$
			                   Sound10S_SoundboySetup.class,
			                   "tpl_SoundboySetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			
			if (Language.isGerman() || Language.isEnglish())
			{
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/SoundboySetup_1.0", "Sound10S");
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/SoundboySetup_1.0", "Sound10S");
			}
			
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (Syncboy)
			
			createViewer (Messages.getString("MediTest.0196"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_SyncboyData_1_0", //$NON-NLS-1$
			              SyncboyDocumentType.class,
			              Messages.getString("MediTest.0197"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/SyncboyData_1.0", //$NON-NLS-1$
			              "Sync10", //$NON-NLS-1$
			              Sync10_SyncboyDataset.class);
			
			
			createSetupEditor (Messages.getString("MediTest.0198"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_SyncboySetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0199"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/SyncboySetup_1.0", //$NON-NLS-1$
			                   "Sync10S", //$NON-NLS-1$
			                   Sync10S_SyncboySetup.class,
			                   "tpl_SyncboySetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			if (Language.isGerman() || Language.isEnglish())
			{
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/SyncboySetup_1.0", "Sync10S");
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/SyncboySetup_1.0", "Sync10S");
			}
			
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (Blitzboy)
			
			createViewer (Messages.getString("MediTest.0200"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_BlitzboyData_1_0", //$NON-NLS-1$
			              BlitzboyDocumentType.class,
			              Messages.getString("MediTest.0201"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/BlitzboyData_1.0", //$NON-NLS-1$
			              "Blitz10", //$NON-NLS-1$
			              Blitz10_BlitzboyDataset.class);
			
			createSetupEditor (Messages.getString("MediTest.0202"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_BlitzboySetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0203"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/BlitzboySetup_1.0", //$NON-NLS-1$
			                   "Blitz10S", //$NON-NLS-1$
			                   Blitz10S_BlitzboySetup.class,
			                   "tpl_BlitzboySetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			
			if (Language.isGerman() || Language.isEnglish())
			{
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/BlitzboySetup_1.0", "Blitz10S");
			}
			
			if ( Language.isEnglish() )
			{
				createEditorPackage (updatePath + "120314", "text/xml/BlitzboySetup_1.0", "Blitz10S");
			}
			
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (Trioboy)
			
			createViewer (Messages.getString("MediTest.0204"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_TrioboyData_1_0", //$NON-NLS-1$
			              TrioboyDocumentType.class,
			              Messages.getString("MediTest.0205"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/TrioboyData_1.0", //$NON-NLS-1$
			              "Trio10", //$NON-NLS-1$
			              Trio10_TrioboyDataset.class);
			
			createSetupEditor (Messages.getString("MediTest.0206"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_TrioboySetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0207"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/TrioboySetup_1.0", //$NON-NLS-1$
			                   "Trio10S", //$NON-NLS-1$
			                   Trio10S_TrioboySetup.class,
			                   "tpl_TrioboySetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			
			if (Language.isGerman() || Language.isEnglish())
			{
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/TrioboySetup_1.0", "Trio10S");
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/TrioboySetup_1.0", "Trio10S");
			}
			
			
			// ---------------------------------------------------
			// Anzeige und DatenhaltungsobjektContainer (Langboy)
			
			createViewer (Messages.getString("MediTest.0208"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "view_LangboyData_1_0", //$NON-NLS-1$
			              LangboyDocumentType.class,
			              Messages.getString("MediTest.0209"), //$NON-NLS-1$
			              "1.0", //$NON-NLS-1$
			              "serobj/LangboyData_1.0", //$NON-NLS-1$
			              "Lang10", //$NON-NLS-1$
			              Lang10_LangboyDataset.class);
			
			createSetupEditor (Messages.getString("MediTest.0210"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "ed_LangboySetup_1_0", //$NON-NLS-1$
			                   Messages.getString("MediTest.0211"), //$NON-NLS-1$
			                   "1.0", //$NON-NLS-1$
			                   "text/xml/LangboySetup_1.0", //$NON-NLS-1$
			                   "Lang10S", //$NON-NLS-1$
			                   Lang10S_LangboySetup.class,
			                   "tpl_LangboySetup_1_0", //$NON-NLS-1$
			                   true,
			                   false);
			
			
			if (Language.isGerman() || Language.isEnglish())
			{
			createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_24, "text/xml/LangboySetup_1.0", "Lang10S");
			}
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", "text/xml/LangboySetup_1.0", "Lang10S");
			}
			
			// ---------------------------------------------------
			// ---------------------------------------------------
			// ---------------------------------------------------
			
			GraphicBupReportXMLEditorType get = new GraphicBupReportXMLEditorType (Messages.getString("MediTest.0212"),
			                                                                       "1.0",
			                                                                       GraphicBUPReportViewerModel.class.getName());
			
			
			
			
			// Built directly instead of through createBuiltInEditor, so adding the type and
			// loading its template are separate steps below. The editor is given the viewer
			// model's class name as a string.
			GraphicBUPReportXMLDocumentType gdt = new GraphicBUPReportXMLDocumentType (Messages.getString("MediTest.0213"),
			                                                                           "1.0",
			                                                                           "text/xml/gbupr_1.0",
			                                                                           "GBupR",
			                                                                           "tpl_gbupr_1_0",
			                                                                           get,
			                                                                           true,
			                                                                           false);
			
			
			DocumentType.addDocumentType (gdt);
			// The template name must equal the one passed to the document type above. It is loaded
			// with extension "xml" from the fixed engineering directory.
			loadTemplateToDB (ENGINEERING_PATH, "tpl_gbupr_1_0", "xml");
			
			// ---------------------------------------------------
			
			
			String tpl = "tpl_RTF_1_0";
			// et, mt and dt are reused by every block that follows. Each block assigns them before
			// use and calls addDocumentType before the next block overwrites dt.
			EditorType et;
			String mt;
			DocumentType dt;
			
			et = new RTFEditorType (Messages.getString("MediTest.0214"),
			                        "1.0");
			
			mt = "text/rtf";
			
			dt = new RTFDocumentType (Messages.getString("MediTest.0215"),  //$NON-NLS-1$
			                          "1.0",
			                          mt,
			                          "RTF",
			                          tpl,
			                          et,
			                          true);
			
			DocumentType.addDocumentType (dt);
			
			
			// Uses tpl as set for the RTF type. The next block reassigns tpl, so this call must
			// stay before it.
			loadTemplateToDB (ENGINEERING_PATH, tpl, "rtf");
			
			// ---------------------------------------------------
			
			String tplcss = "css_HTML_1_0";
			// The stylesheet template is loaded without a document type of its own.
			loadTemplateToDB (ENGINEERING_PATH, tplcss, "css");
			
			// ---------------------------------------------------
			
			tpl = "tpl_Textdokument_1_0";
			
			et = new PlainTextEditorType (Messages.getString("MediTest.0216"), //$NON-NLS-1$
			                              "1.0");
			
			mt = "text/plain";
			
			dt = new PlainTextDocumentType (Messages.getString("MediTest.0217"), //$NON-NLS-1$
			                                "1.0",
			                                mt,
			                                "TXT",
			                                tpl,
			                                et,
			                                true);
			
			DocumentType.addDocumentType (dt);
			
			
			loadTemplateToDB (ENGINEERING_PATH, tpl, "txt");
			
			
			// ---------------------------------------------------
			// Osasession
			tpl = "tpl_OSASession_1_0";
			
			et = new PlainTextEditorType (Messages.getString("MediTest.0218"), //$NON-NLS-1$
			                              "1.0");
			
			// Uses a mime type distinct from the plain text type above, although both use
			// PlainTextDocumentType. Unlike that type, the last flag here is false.
			mt = "text/plain/osasession";
			
			dt = new PlainTextDocumentType (Messages.getString("MediTest.0219"), //$NON-NLS-1$
			                                "1.0",
			                                mt,
			                                "OSASESSION",
			                                tpl,
			                                et,
			                                false);
			
			DocumentType.addDocumentType (dt);
			
			
			loadTemplateToDB (ENGINEERING_PATH, tpl, "txt");
			
			// ---------------------------------------------------
			
			String gifTpl = "tpl_GIF_1_0";
			
			et = new ImageViewerType (Messages.getString("MediTest.0220"), //$NON-NLS-1$
			                          "1.0");
			
			
			// The name "Bild" is a literal, not a message lookup, and is shared by the GIF, JPG
			// and PNG types. They differ in mime type and short name.
			dt = new ImageType ("Bild",  //$NON-NLS-1$
			                          "1.0",
			                          "image/gif",
			                          "GIF",
			                          gifTpl,
			                          et,
			                          false,
			                          false );
			
			DocumentType.addDocumentType (dt);
			
			loadTemplateToDB (ENGINEERING_PATH, gifTpl, "gif");
			
			
			// ---------------------------------------------------
			
			gifTpl = "tpl_JPG_1_0";
			
			et = new ImageViewerType (Messages.getString("MediTest.0221"), //$NON-NLS-1$
			                          "1.0");
			
			
			dt = new ImageType ("Bild",  //$NON-NLS-1$
			                          "1.0",
			                          "image/jpg",
			                          "JPG",
			                          gifTpl,
			                          et,
			                          false,
			                          false );
			
			DocumentType.addDocumentType (dt);
			
			
			// ---------------------------------------------------
			
			gifTpl = "tpl_PNG_1_0";
			
			et = new ImageViewerType (Messages.getString("MediTest.0221"), //$NON-NLS-1$
			                                "1.0");
			                          
			
			dt = new ImageType ("Bild",  //$NON-NLS-1$
					                          "1.0",
					                          "image/png",
					                          "PNG",
					                          gifTpl,
					                          et,
			                          false,
			                          false);
			                          
			                          DocumentType.addDocumentType (dt);
			
			// ---------------------------------------------------
			
			String docTpl = "tpl_DOC_1_0";
			
			// The Word editor name is a literal, not taken from Messages.
			et = new WordEditorType ("Word-Editor",  
			                    "1.0");
			
			dt = new WordDocumentType (Messages.getString("MediTest.0222"),  //$NON-NLS-1$
			                           "1.0",
			                           "text/msword",
			                           "DOC",
			                           docTpl,
			                           et,
			                           true);
			DocumentType.addDocumentType (dt);
			
			loadTemplateToDB (ENGINEERING_PATH, docTpl, "doc");
			
			
			
			// ---------------------------------------------------
			// Applikationsparameter initialisieren
			ApplProperties.initialize(new DatabaseInstance(), ApplProperties.METAKEY);
			
			// ---------------------------------------------------
			// Dokumente beziehen
			createDocuments090325 (ENGINEERING_PATH);
			// The document imports, starting with the one above, run after every type has been
			// added and ApplProperties has been initialized. They follow the ascending order of
			// their date-named methods.
			createDocuments090713 (ENGINEERING_PATH);
			createDocuments090930 (ENGINEERING_PATH);
			createDocuments091205 (ENGINEERING_PATH);
			createDocuments100101 (ENGINEERING_PATH);
			createDocuments100202 (ENGINEERING_PATH);
			createDocuments100322 (ENGINEERING_PATH);
			createDocuments110929 (ENGINEERING_PATH);
			// From here on the imports take a further argument, always passed as null.
			// createDocuments160629 and createDocuments170817 also take true.
			createDocuments130924 (ENGINEERING_PATH, null);
			createDocuments_APJ_XXXX(ENGINEERING_PATH,null);
			createDocuments140618(ENGINEERING_PATH,null);
			// These three imports run only when MediTools.Version is 8 or higher.
			if (MediTools.Version >= 8) {
				createDocuments_WWTT_XXXX(ENGINEERING_PATH,null);
				createDocuments141216(ENGINEERING_PATH,null);
				createDocuments150206(ENGINEERING_PATH,null);
			}
			// Uses the same version threshold as the FCTS and BBUH editors, so
			// createDocuments160629 only runs when those types were registered as well.
			if (MediTools.Version >= 9)
			{
				createDocuments160629(ENGINEERING_PATH, true, null);
			}
			// Runs for every version, regardless of the version checks above.
			createDocuments170817(ENGINEERING_PATH, true, null);
		}
		catch (Exception ex)
		{
			// Any exception from a step above ends the whole try block here. It is printed and not
			// rethrown, so every later registration, template load and document import is skipped.
			// The default type list below is still written, holding only the types added before
			// the failure.
			ex.printStackTrace();
		}
		
		// Default-Liste schreiben
		DocumentType.writeDefaultTypeList();
	}
	
	
}
