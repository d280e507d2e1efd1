package com.privotix.meditools;

import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.appl.GraphicBUPHistoryViewerModel;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.appl.bup.BupTrainingsProtocolEditorModel;
import com.privotix.meditools.appl.lt5.ApjResultDocumentEditorModel;
import com.privotix.meditools.appl.lt5.ApjTrainingsProtocolEditorModel;
import com.privotix.meditools.appl.lt5.LT5_WTTResultXMLDocumentEditorModel;
import com.privotix.meditools.appl.wwtt.WwttResultDocumentEditorModel;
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
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.comm.Sound10S_SoundboySetup;
import com.privotix.meditools.comm.Sound10_SoundboyDataset;
import com.privotix.meditools.comm.Sync10S_SyncboySetup;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.comm.Trio10S_TrioboySetup;
import com.privotix.meditools.comm.Trio10_TrioboyDataset;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseInstance;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.ApjResultDocumentType;
import com.privotix.meditools.documents.types.ApjResultEditorType;
import com.privotix.meditools.documents.types.ApjTrainingsConfigurationDocumentType;
import com.privotix.meditools.documents.types.ApjTrainingsConfigurationEditorType;
import com.privotix.meditools.documents.types.ApjTrainingsProtocolDocumentType;
import com.privotix.meditools.documents.types.ApjTrainingsProtocolEditorType;
import com.privotix.meditools.documents.types.BlitzboyDocumentType;
import com.privotix.meditools.documents.types.BrainboyAuditivDocumentType;
import com.privotix.meditools.documents.types.BrainboyVisuellDocumentType;
import com.privotix.meditools.documents.types.BupTrainingsProtocolDocumentType;
import com.privotix.meditools.documents.types.BupTrainingsProtocolEditorType;
import com.privotix.meditools.documents.types.DoctypeContents;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.DocumentTypeList;
import com.privotix.meditools.documents.types.EditorType;
import com.privotix.meditools.documents.types.GraphicBUPHistoryXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBUPReportXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBupHistoryXMLEditorType;
import com.privotix.meditools.documents.types.GraphicBupReportXMLEditorType;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.documents.types.ImageViewerType;
import com.privotix.meditools.documents.types.LT5_ClientSetupXMLDocumentType;
import com.privotix.meditools.documents.types.LT5_ClientSetupXMLEditorType;
import com.privotix.meditools.documents.types.LT5_ResultXMLDocumentType;
import com.privotix.meditools.documents.types.LT5_ResultXMLEditorType;
import com.privotix.meditools.documents.types.LT5_TrainerSetupXMLDocumentType;
import com.privotix.meditools.documents.types.LT5_TrainerSetupXMLEditorType;
import com.privotix.meditools.documents.types.LangboyDocumentType;
import com.privotix.meditools.documents.types.PlainTextDocumentType;
import com.privotix.meditools.documents.types.PlainTextEditorType;
import com.privotix.meditools.documents.types.RTFDocumentType;
import com.privotix.meditools.documents.types.RTFEditorType;
import com.privotix.meditools.documents.types.RihoeboyDocumentType;
import com.privotix.meditools.documents.types.SoundboyDocumentType;
import com.privotix.meditools.documents.types.SyncboyDocumentType;
import com.privotix.meditools.documents.types.TrioboyDocumentType;
import com.privotix.meditools.documents.types.ViewerType;
import com.privotix.meditools.documents.types.WwttResultDocumentType;
import com.privotix.meditools.documents.types.WwttResultEditorType;
import com.privotix.meditools.documents.types.XMLBuiltInEditorType;
import com.privotix.meditools.documents.types.XMLDocumentType;
import com.privotix.meditools.documents.types.XMLSetupType;
import com.privotix.meditools.documents.types.XSLViewerType;
import com.privotix.meditools.dyncl.ed_ANM_1_1;
import com.privotix.meditools.dyncl.ed_F066_1_1;
import com.privotix.meditools.dyncl.ed_F066_2_0;
import com.privotix.meditools.dyncl.ed_F073_1_0;
import com.privotix.meditools.dyncl.ed_F14a_1_2;
import com.privotix.meditools.dyncl.ed_PIS_1_2;
import com.privotix.meditools.excel.ExcelDocumentType;
import com.privotix.meditools.excel.ExcelEditorType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordDocumentType;
import com.privotix.meditools.word.WordEditorType;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.Util;
import java.awt.print.PageFormat;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JOptionPane;

import org.w3c.dom.Attr;

/**
 * Database setup and initialisation routines, the table creation statements,
 * and the release timestamp constants.
 */
public class MediTest
{
	/**
	 * Relative to the working directory; every data, build and sample path in this class is built
	 * from it, so the tool only finds its input files when started from the folder that contains
	 * data/ and build/. CLASSES_PATH and ENGINEERING_PATH are derived from it once at class load,
	 * so changing BASE_PATH later does not move them.
	 */
	private static String BASE_PATH = "./";

	/**
	 * Folder of compiled classes, "./build/" as initialised. createBuiltInEditor,
	 * createSetupEditor and createEditorPackage read editor .class files from its
	 * com/privotix/meditools/dyncl subfolder as plain bytes, so the editors have to be compiled
	 * before the database is built or the first missing class file stops type registration.
	 */
	private static String CLASSES_PATH = BASE_PATH + "build/";
	/**
	 * Starts as the German template folder and is reassigned by init through
	 * Language.setCorrectPath on every pass; templates, XSL files and .mbv report files are read
	 * from here. Because the field is static and reassigned, the second and third passes hand
	 * setCorrectPath the path left by the previous pass, not this initial value. loadBytes and
	 * createEditorPackage read whatever value it holds at the time of the call.
	 */
	private static String ENGINEERING_PATH = BASE_PATH
														+ "data/de_de/engineering/xsl/";

	/**
	 * Fixed ten-digit template IDs. createTemplate stores the ID as the template's document id and
	 * deletes a stored template with the same id before writing, so a later createDocuments method
	 * replaces an earlier version instead of adding a second one. The createDocuments methods pass
	 * these values as string literals rather than through the constants, so changing a constant
	 * here does not change what is written.
	 */
	public static final String ProbandenBericht_F066_2_4 												= "1000100001";
	public static final String ProbandenBericht_F066_3_0_Alt 											= "3000100001";
	public static final String ProbandenBericht_F066_3_0 												= "3000100002";

	public static final String ElternBericht_F066_2_4 													= "1000200001";
	public static final String ElternBerichtUmfMitUnterID_F066_2_4										= "1000210001";
	public static final String ElternBerichtUmfOhneUnterID_F066_2_4										= "1000220001";

	/**
	 * The _Alt and unsuffixed variants differ only in their last digit and are filled by different
	 * methods: 3000200001 with template version 2.9 and licence type 0, 3000200002 with version
	 * 3.0 or 3.1 and licence type 2. The same split holds for ProbandenBericht_F066_3_0_Alt and
	 * ProbandenBericht_F066_3_0 above.
	 */
	public static final String ElternBericht_F066_3_0_Alt 												= "3000200001";
	public static final String ElternBericht_F066_3_0	 												= "3000200002";
	public static final String ElternBerichtUmf_F066_3_0												= "3000210001";

	/**
	 * The five F066_2_4 Hoerfit IDs are written only on the German pass, by createDocuments090325
	 * and createDocuments091205, and all target MIME type text/xml/F066_2.3 under meta ID F066.
	 */
	public static final String HoerfitBerichtMitUnterID_F066_2_4 										= "1000310001";
	public static final String HoerfitBerichtMitUnterIDMitIdealWert_F066_2_4 							= "1000311001";

	public static final String HoerfitBerichtOhneUnterID_F066_2_4 										= "1000320001";
	public static final String HoerfitBerichtOhneUnterIDMitIdealWert_F066_2_4							= "1000321001";
	public static final String HoerfitScreeningID_F066_2_4 												= "1000330001";

	/**
	 * Written only on the German pass by createDocuments100101, which reuses the same .mbv files
	 * as the F066_2_4 group but stores them under meta ID F073 and MIME type text/xml/F073_1.0.
	 */
	public static final String HoerfitBerichtMitUnterID_F073_1_0 										= "2000310001";
	public static final String HoerfitBerichtMitUnterIDMitIdealWert_F073_1_0 							= "2000311001";
	public static final String HoerfitBerichtOhneUnterID_F073_1_0 										= "2000320001";
	public static final String HoerfitBerichtOhneUnterIDMitIdealWert_F073_1_0							= "2000321001";
	public static final String HoerfitScreeningID_F073_1_0 												= "2000330001";

	/**
	 * Created for every language by createDocuments130924 with template version 2.0 and replaced
	 * by version 2.1 in createDocuments150206 (German) or createDocuments170817 (English and
	 * Polish); its document id is kept in the property fastReport.F066_3_0.03.type.
	 */
	public static final String HoerfitBericht_F066_3_0													= "3000310001";

	/**
	 * 4000310001 is built from the current language's template folder, while the _NL id 4000310002
	 * is read from the Dutch folder by createDocuments170817 and gets " NL" appended to its type
	 * name.
	 */
	public static final String HoerfitBericht_F073_2_0													= "4000310001";
	public static final String HoerfitBericht_F073_2_0_NL												= "4000310002";

	/**
	 * Screening and table variants are created only on the German pass, first as version 2.0 in
	 * createDocuments130924 and again as 2.1 in createDocuments150206, where the second call
	 * deletes the first template with the same id.
	 */
	public static final String HoerfitScreening_F066_3_0												= "3000330001";
	public static final String HoerfitScreening_F073_2_0												= "4000330001";

	public static final String HoerfitMitTabelle_F066_3_0												= "3000340001";
	public static final String HoerfitMitTabelle_F073_2_0												= "4000340001";

	/**
	 * Hapa templates are the only ones passed licence type 3; the other report templates in this
	 * class use 0 or 2.
	 */
	public static final String HapaBerichtID_F066_2_4 													= "1000400001";
	public static final String HapaBericht_F066_3_0 													= "3000400001";

	/**
	 * Created under meta ID ANM for MIME type text/xml/ANM_1.1 with doWriteUTF false, on the
	 * German pass in createDocuments090930 and on the English and Polish passes in
	 * createDocuments140618.
	 */
	public static final String AnamneseBerichtID 														= "1000500001";

	/**
	 * All three IDs are filled from the same file tpl_CustomTestStepsBlanko_1_1.mbv by
	 * createDocuments170817, each under a different meta ID and MIME type: F066 with
	 * text/xml/F066_3.0, F073 with text/xml/F073_2.0 and FCTS with text/xml/FCTS_1.0.
	 */
	public static final String CustomStepsBlankoBericht_F066_3_0										= "3000700001";
	public static final String CustomStepsBlankoBericht_F073_2_0										= "4000700001";
	public static final String CustomStepsBlankoBericht_FCTS_1_0										= "5000700001";

	/**
	 * 4000800001 is created only on the English and Polish passes, 4000800002 from the Dutch
	 * folder on every pass; for both, createDocuments170817 turns a null result from
	 * createTemplate into an IOException.
	 */
	public static final String BASS_ScreeningBericht_F073_1_0											= "4000800001";
	public static final String BASS_ScreeningBericht_F073_1_0_NL										= "4000800002";
	
	public static final String BASS_KomplettBericht_F073_1_0											= "4000810001";
	public static final String BASS_KomplettBericht_F073_1_0_NL											= "4000810002";


	/**
	 * GregorianCalendar months are zero-based, so the 8 here selects the ninth month, and the
	 * 12:00 is interpreted in the JVM's default time zone, so the resulting instant depends on the
	 * machine that runs the setup.
	 */
	private final static Date cd_4_0_2														= new GregorianCalendar(
																		2008, 8, 1, 12, 0).getTime();
	/**
	 * Formatted once at class load with Util.dateFormat; createDefaultPatients writes this text
	 * into the sample PIS document's Header@creationdate and ChildProperties@anmeldedatum, while
	 * timeStamp_MT_4_0_2 below becomes that document's descriptor creation date.
	 */
	private final static String creationDate_MT_4_0_2												= Util.dateFormat
																											.format(cd_4_0_2);
	/**
	 * The Timestamp copies of these release dates are handed to createTemplate and to sample
	 * documents as creation dates; each createDocuments method takes the one named after the
	 * release its javadoc gives, for example createDocuments090325 uses timeStamp_MT_4_1_14.
	 */
	public static final Timestamp timeStamp_MT_4_0_2														= new Timestamp(
																											cd_4_0_2
																													.getTime());

	private final static Date cd_4_0_3																														= new GregorianCalendar(
																																													2008,
																																													8,
																																													15,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_0_3																														= new Timestamp(
																																													cd_4_0_3
																																															.getTime());

	private final static Date cd_4_1_0																														= new GregorianCalendar(
																																													2008,
																																													9,
																																													15,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_0																														= new Timestamp(
																																													cd_4_1_0
																																															.getTime());

	private final static Date cd_4_1_5																														= new GregorianCalendar(
																																													2008,
																																													10,
																																													20,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_5																														= new Timestamp(
																																													cd_4_1_5
																																															.getTime());

	private final static Date cd_4_1_6																														= new GregorianCalendar(
																																													2009,
																																													0,
																																													5,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_6																														= new Timestamp(
																																													cd_4_1_6
																																															.getTime());

	private final static Date cd_4_1_7																														= new GregorianCalendar(
																																													2009,
																																													0,
																																													30,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_7																														= new Timestamp(
																																													cd_4_1_7
																																															.getTime());

	private final static Date cd_4_1_12																														= new GregorianCalendar(
																																													2009,
																																													2,
																																													17,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_12																														= new Timestamp(
																																													cd_4_1_12
																																															.getTime());

	private final static Date cd_4_1_14																														= new GregorianCalendar(
																																													2009,
																																													2,
																																													25,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_14																														= new Timestamp(
																																													cd_4_1_14
																																															.getTime());

	private final static Date cd_4_1_18																														= new GregorianCalendar(
																																													2009,
																																													6,
																																													13,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_18																														= new Timestamp(
																																													cd_4_1_18
																																															.getTime());

	private final static Date cd_4_1_22																														= new GregorianCalendar(
																																													2009,
																																													8,
																																													30,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_22																														= new Timestamp(
																																													cd_4_1_22
																																															.getTime());
	private final static Date cd_4_1_23																														= new GregorianCalendar(
																																													2009,
																																													11,
																																													1,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_23																														= new Timestamp(
																																													cd_4_1_23
																																															.getTime());
	private final static Date cd_4_1_24																														= new GregorianCalendar(
																																													2009,
																																													11,
																																													5,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_24																														= new Timestamp(
																																													cd_4_1_24
																																															.getTime());
	private final static Date cd_4_1_26																														= new GregorianCalendar(
																																													2009,
																																													11,
																																													17,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_4_1_26																														= new Timestamp(
																																													cd_4_1_26
																																															.getTime());

	private final static Date cd_5_0_0																														= new GregorianCalendar(
																																													2010,
																																													0,
																																													1,
																																													12,
																																													0)
																																															.getTime();
	public static final Timestamp timeStamp_MT_5_0_0																														= new Timestamp(
																																													cd_5_0_0
																																															.getTime());

	private final static Date cd_5_0_3																														= new GregorianCalendar(
																																														2010,
																																														1,
																																														2,
																																														12,
																																														0)
																																																.getTime();
	public static final Timestamp timeStamp_MT_5_0_3																														= new Timestamp(
																																														cd_5_0_3
																																																.getTime());

	
	private final static Date cd_6_0_0																														= new GregorianCalendar(
																																														2012,
																																														10,
																																														15,
																																														12,
																																														0)
																																																.getTime();
	public static final Timestamp timeStamp_MT_6_0_0																														= new Timestamp(cd_6_0_0
																																															.getTime());
	
	private final static Date cd_6_0_2																														= new GregorianCalendar(
																																														2012,
																																														11,
																																														17,
																																														12,
																																														0)
																																																.getTime();
	public static final Timestamp timeStamp_MT_6_0_02																														= new Timestamp(cd_6_0_2
																																															.getTime());
	/**
	 * From here on the constants are built inline at 0:00 instead of through a named Date at
	 * 12:00, and only the Timestamp is kept; the month argument is still zero-based, so the 1 here
	 * is the second month.
	 */
	public static final Timestamp timeStamp_MT_6_0_05																														= new Timestamp(
																																															new GregorianCalendar(
																																																2013, 1, 28,
																																																0, 0)
																																																.getTime()
																																																.getTime());


	public static final Timestamp timeStamp_MT_6_0_07																														= new Timestamp(
																																															new GregorianCalendar(
																																																2013, 8, 24,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	
	
	// 7.0.0
	public static final Timestamp timeStamp_MT_7_0_00																														= new Timestamp(
																																															new GregorianCalendar(
																																																2013, 10, 18,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	
	// 7.0.05
	public static final Timestamp timeStamp_MT_7_0_05																														= new Timestamp(
																																															new GregorianCalendar(
																																																2014, 0, 14,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	
	// 7.0.07
	public static final Timestamp timeStamp_MT_7_0_07																														= new Timestamp(
																																															new GregorianCalendar(
																																																2014, 1, 6,
																																																0, 0)
																																																.getTime()
																																																.getTime());

	// 7.0.17
	public static final Timestamp timeStamp_MT_7_0_17																														= new Timestamp(
																																															new GregorianCalendar(
																																																2014, 5, 18,
																																																0, 0)
																																																.getTime()
																																																.getTime());

	// 7.0.19
	public static final Timestamp timeStamp_MT_7_0_19																														= new Timestamp(
																																															new GregorianCalendar(
																																																2014, 8, 10,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	// 7.0.20
	public static final Timestamp timeStamp_MT_7_0_20																														= new Timestamp(
																																															new GregorianCalendar(
																																																2014, 9, 16,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	
	// 8.0.00
	public static final Timestamp timeStamp_MT_8_0_00																														= new Timestamp(
																																															new GregorianCalendar(
																																																2014, 11, 16,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	
	// 8.0.02
	public static final Timestamp timeStamp_MT_8_0_02																														= new Timestamp(
																																															new GregorianCalendar(
																																																2015, 1, 6,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	
	// 8.0.04
	public static final Timestamp timeStamp_MT_8_0_04																														= new Timestamp(
																																															new GregorianCalendar(2015, 2, 30, 0, 0)
																																																.getTime()
																																																.getTime());
	
	// 8.0.07
	public static final Timestamp timeStamp_MT_8_0_07																														= new Timestamp(
																																															new GregorianCalendar(
																																																2015, 5, 15,
																																																0, 0)
																																																.getTime()
																																																.getTime());
	
	/** 8.0.09 **/
	public static final Timestamp timeStamp_MT_8_0_09																														= new Timestamp(
																																															new GregorianCalendar(
																																																2015, 9, 5, 0,
																																																0).getTime()
																																																.getTime());
	
	/** 8.0.11 **/
	public static final Timestamp timeStamp_MT_8_0_11																														= new Timestamp(
																																															new GregorianCalendar(
																																																2016, 9, 20, 0,
																																																0).getTime()
																																																.getTime());
	/** 9.0.00 **/
	public static final Timestamp timeStamp_MT_9_0_00																														= new Timestamp(
																																															new GregorianCalendar(
																																																2016, 5, 29, 0,
																																																0).getTime()
																																																.getTime());
   /** 8.0.17 **/
	public static final Timestamp timeStamp_MT_8_0_17																														= new Timestamp(
																																															new GregorianCalendar(
																																																2017, 2, 30, 0,
																																																0).getTime()
																																																.getTime());
	/** 9.0.05 **/
	public static final Timestamp timeStamp_MT_9_0_05																														= new Timestamp(
																																															new GregorianCalendar(
																																																2017, 2, 30, 0,
																																																0).getTime()
																																																.getTime());
	/** 9.0.07 **/
	public static final Timestamp timeStamp_MT_9_0_07																														= new Timestamp(
																																															new GregorianCalendar(
																																																2017, 7, 17, 0,
																																																0).getTime()
																																																.getTime());
	
	/**
	 * Name of the only account createInitialDB creates. The signature image's type name and its
	 * per-user report properties are derived from it through ApplProperties.getUserKey, while
	 * several other calls (setPriv, Header@authorid, main.lastuser, createTemplate's author id)
	 * use the literal ADMINISTRATOR, so renaming this field alone would leave those on the old
	 * name.
	 */
	static String firstUser = "ADMINISTRATOR";

	/**
	 * Entry point of the standalone rebuild; nothing is touched unless the user confirms, and the
	 * JVM is ended with System.exit(0) both after the three passes and after a cancel.
	 */
	public static void main(String[] args) 
	{
		// Called with the command-line arguments before any of the steps that branch on
		// MediTools.Version, namely updateSetupDirectory, createTableDocuments, createTypeList and
		// several createDocuments methods.
		MediTools.initVersion(args);
		
		// The German dialog text warns that all data will be lost; only the OK result goes on, and
		// any other return value, such as cancelling or closing the dialog, skips straight to the
		// exit.
		int value = MTUtil.showConfirmDialog(null, "Soll die Datenbank wirklich neu initialisiert werden?\n" +
																 "Es gehen dabei alle Daten verloren!");
		if (value == JOptionPane.OK_OPTION)
		{
			// Each pass sets the language before the message locale, because setLocale reads
			// Language.getLocale(). Swapping the two would give the pass the previous language's
			// messages. Then init() runs the full drop-and-create cycle for that language, in the
			// order German, US English, Polish.
			Language.setLanguage(Language.DE_DE);
			Messages.setLocale(Language.getLocale());
			MediTest.init();
			Language.setLanguage(Language.EN_US);
			Messages.setLocale(Language.getLocale());
			MediTest.init();
			Language.setLanguage(Language.PL_PL);
			Messages.setLocale(Language.getLocale());
			MediTest.init();
		}
		
		// The exit status is 0 regardless of outcome, because most steps in this class print their
		// exceptions instead of rethrowing them; a failed pass therefore shows only as stack
		// traces in the console.
		System.exit(0);
	}

	/**
	 * One complete rebuild for the language main has just set: static strings are refilled, the
	 * template path is localised, the database is connected, emptied, recreated and closed, and
	 * its file is copied to the setup folder.
	 */
	public static void init()
	{
		System.out.println();
		MediTools.fillAllStaticStrings();
		// Reassigns the shared static path; every template and XSL read later in this pass,
		// including those inside createTypeList and the createDocuments methods, uses the result.
		ENGINEERING_PATH = Language.setCorrectPath(ENGINEERING_PATH);

		System.out.println("Starte Datenbank-Initialisierung");
		// The order matters: deleteDB and createInitialDB both run against the connection that
		// connectDB opens, and the drops must come before the CREATE TABLE statements that reuse
		// the same table and function names.
		connectDB();
		deleteDB();
		createInitialDB();
		
		try
		{
			// A failure to store the properties is only printed, so the rebuild still goes on to
			// report the version, close the connection and copy the file.
			ApplProperties.store();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		System.out.println("Datenbank-Initialisierung abgeschlossen");
		
		System.out.println("fertig.");

		// Reads the schema version through the still-open connection, so this has to stay before
		// disconnectDB.
		System.out.println("Datenbank-Version: " + Database.getMediToolsDatabaseVersion(Database.getConnection()));
		disconnectDB();
		
		// Any exception that reaches this catch is dropped without output; updateSetupDirectory
		// prints its own failures from inside.
		try
		{
			System.out.println("Update Datenbank im Setup-Verzeichnis...");
			updateSetupDirectory();
			System.out.println("fertig.");
		}
		catch (Exception e)
		{
		}
		
		System.out.println();
	}

	/**
	 * Copies the database file whose path Database.getDBFileFromRegistry(true) returns into
	 * ../Setup/<version folder>/<first two letters of the language directory>/ under the same file
	 * name, overwriting a file already there.
	 */
	private static void updateSetupDirectory()
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try
		{ 
			String path = Database.getDBFileFromRegistry(true);
			
			File db = new File(path);
			
			fis = new FileInputStream(db);
			
			// Versions 7, 8 and 9 map to mt70, mt80 and mt90; any other value of MediTools.Version
			// leaves the folder name mtXX.
			String versionDir = "mtXX";
			if (MediTools.Version == 7)
			{
				versionDir = "mt70";
			}
			else if (MediTools.Version == 8)
			{
				versionDir = "mt80";
			}
			else if (MediTools.Version == 9)
			{
				versionDir = "mt90";
			}

			// Worked example: with version 9 and a language directory such as de_de, substring(0,
			// 2) gives de and the copy goes to ../Setup/mt90/de/<database file name>, relative to
			// the working directory; the directory name needs at least two characters.
			File out = new File("../Setup/" + versionDir + "/" + Language.getDirectory().substring(0, 2) + "/" + db.getName());
			
			// The target folder must already exist, because FileOutputStream does not create
			// parent folders; a missing folder makes it throw, and the catch below prints the
			// trace.
			fos = new FileOutputStream(out);
			
			System.out.print("  Kopiere von " + db.getAbsolutePath() + " nach " + out.getAbsolutePath() + "...");
			
			System.out.println("fertig.");
			
			Util.copyFile(fis, fos);

			fis.close();
			fos.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// finally closes each stream that was opened, also when the copy failed, and ignores
			// any error from close, so a stream already closed above does no harm here.
			try { if (fis != null) fis.close(); } catch (IOException e) { }
			try { if (fos != null) fos.close(); } catch (IOException e) { }
		}
		
	}
	
	/**
	 * The registry subkey is assigned before initialize is called; a failure in either step is
	 * only printed, and init continues with deleteDB regardless.
	 */
	private static void connectDB()
	{
		try
		{
			System.out.println("Initialisiere Datenbank...");
			Database.RK_MEDITOOLS_SUBKEY = MediTools.REG_ROOT_KEY;
			Database.initialize(new ProgressModel(), true);
			System.out.println("...fertig.");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Closes the shared connection once the version has been read; errors are printed and
	 * otherwise ignored.
	 */
	private static void disconnectDB()
	{
		try
		{
			System.out.print("Schließe Datenbank...");
			Database.close();
			System.out.println("fertig.");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Drops all six tables and the external function as separate statements, so on a database
	 * where one object is missing only that statement is affected, as long as execPureSQL reports
	 * SQL errors rather than throwing.
	 */
	private static void deleteDB()
	{
		System.out.print("Lösche Tabellen...");
		Database.execPureSQL("drop table documents");
		Database.execPureSQL("drop table templates");
		Database.execPureSQL("drop table meta");
		Database.execPureSQL("drop table patients");
		Database.execPureSQL("drop table types");
		Database.execPureSQL("drop table users");

		// The function dropped here is declared again by createUDFs under the same name, so the
		// two statements have to stay in step.
		Database.execPureSQL("DROP EXTERNAL FUNCTION CONUSER");
		System.out.println("fertig.");
	}

	/**
	 * Builds the CREATE TABLE text by concatenation: each column piece ends with a comma and the
	 * primary key clause closes the list, so a new column has to be added before PRIMARY KEY with
	 * its own trailing comma. createInitialDB passes Database.getConnection() as con.
	 */
	public static void createTableDocuments(Connection con)
	{
		String doc = "CREATE TABLE DOCUMENTS ";
		doc += "(";
		doc += "  DOCUMENTID	VARCHAR(30) NOT NULL,";
		doc += "  PATIENTID	VARCHAR(30) NOT NULL,";
		doc += "  AUTHORID	VARCHAR(30) NOT NULL,";
		doc += "  DOCUMENTTYPE	VARCHAR(50) NOT NULL,";
		doc += "  MIMETYPE	VARCHAR(40) NOT NULL,";
		doc += "  METAID 	VARCHAR(20) NOT NULL,";
		doc += "  CREATIONDATE	TIMESTAMP NOT NULL,";
		doc += "  COMMENT	VARCHAR(1000) NOT NULL,";
		doc += "  EXPORTSTATE	VARCHAR(20) NOT NULL,";
		doc += "  USERSTATE	VARCHAR(20) NOT NULL,";
		doc += "  DOCVERSION	VARCHAR(20) NOT NULL,";
		doc += "  EXTENSION	VARCHAR(20),";

		// SIGNINFO and DOCUMENT are text BLOBs and both are NOT NULL, so every stored document
		// needs content and sign information.
		doc += "  SIGNINFO	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		doc += "  DOCUMENT	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		doc += "  HASH          VARCHAR(64) NOT NULL, ";
		// ACTUALUSER takes at most 10 characters and defaults to 'none' when an insert leaves it
		// out.
		doc += "ACTUALUSER    VARCHAR(10) DEFAULT 'none' NOT NULL, ";
		// Only databases built with MediTools.Version 9 or later get the nullable LOCALE column,
		// so those built for version 7 or 8 have one column fewer.
		if (MediTools.Version >= 9)
		{
			doc += " LOCALE VARCHAR(30), ";			
		}
		doc += " PRIMARY KEY (DOCUMENTID))";

		Database.execPureSQL(con, doc);
		// Each table is granted to public right after it is created, so any database user may read
		// and write it.
		Database.execPureSQL(con, "grant all on documents to public;");
	}

	/**
	 * Key–value table with ENTITY as primary key of at most 30 characters and VAL as a text BLOB;
	 * keys written in this class such as nextdocumentid, CustomTestSteps and defaultbeans are all
	 * within that length.
	 */
	public static void createTableMeta(Connection con)
	{
		String meta = "CREATE TABLE META ";
		meta += "(	ENTITY	VARCHAR(30) NOT NULL,";
		meta += " VAL	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		meta += " PRIMARY KEY (ENTITY))";

		Database.execPureSQL(con, meta);
		Database.execPureSQL(con, "grant all on meta to public;");
	}

	/**
	 * SEX, TYPE and NODEID default to 0, 0 and -1; createDefaultPatients sets sex, type and node
	 * id explicitly for the sample client rather than relying on these defaults.
	 */
	public static void createTablePatients(Connection con)
	{
		// Patienten
		String pat = "CREATE TABLE PATIENTS ";
		pat += "(	ID	VARCHAR(30) NOT NULL,";
		pat += "	NAME	VARCHAR(50) NOT NULL,"; // leerer PatientenName ist
																// erlaubt
		pat += "	SURNAME	VARCHAR(50) NOT NULL,";
		pat += "	BIRTHDATE	TIMESTAMP NOT NULL,";
		pat += "  SEX SMALLINT DEFAULT 0 NOT NULL, "; // Typ: SexType
		pat += "TYPE SMALLINT DEFAULT 0 NOT NULL,"; // Typ: PatientType
		pat += "NODEID SMALLINT DEFAULT -1 NOT NULL,";
		pat += "	CREATIONDATE	TIMESTAMP NOT NULL,";
		pat += " PRIMARY KEY (ID))";

		Database.execPureSQL(con, pat);
		Database.execPureSQL(con, "grant all on patients to public;");
	}

	/**
	 * FIELDSETTING and DOCUMENT are the only nullable columns besides none of the keys;
	 * LICENSETYPE defaults to 0, and createTemplate sets a licence type of 0, 2 or 3 on every
	 * descriptor it builds.
	 */
	public static void createTableTemplates(Connection con)
	{
		String templates = "CREATE TABLE TEMPLATES ";
		templates += "( TEMPLATEID      VARCHAR(30) NOT NULL, ";

		templates += "AUTHORID	VARCHAR(30) NOT NULL, ";
		templates += "DOCUMENTTYPE	VARCHAR(50) NOT NULL, ";
		templates += "DESTMIMETYPE	VARCHAR(40) NOT NULL, ";
		templates += "DESTMETAID  	VARCHAR(20) NOT NULL, ";
		templates += "MIMETYPE	VARCHAR(40) NOT NULL,";

		templates += "	FIELDSETTING	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,	DOCUMENT	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,";
		templates += "	CREATIONDATE	TIMESTAMP NOT NULL, HASH            VARCHAR(64) NOT NULL,";
		templates += "LICENSETYPE SMALLINT DEFAULT 0 NOT NULL, ";
		templates += "PRIMARY KEY (TEMPLATEID));";
		Database.execPureSQL(con, templates);
		Database.execPureSQL(con, "grant all on templates to public;");
	}

	/**
	 * Creates the tables and fills them in an order where later steps rely on earlier ones: admin
	 * user, meta values with default properties and permissions, the external function, the
	 * document type list, the display beans and last the sample patient, whose documents are
	 * created through types registered in createTypeList.
	 */
	private static void createInitialDB()
	{
		System.out.print("Erzeuge Tabellen...");

		// The four helper methods receive the connection explicitly, while TYPES and USERS below
		// go through the execPureSQL overload without a connection.
		createTableDocuments(Database.getConnection());
		createTableMeta(Database.getConnection());
		createTablePatients(Database.getConnection());
		createTableTemplates(Database.getConnection());

		// Document-Bean--Types
		String typ = "CREATE TABLE TYPES ";
		// Names are limited to 30 characters; the longest entry names passed to
		// Database.createTypeEntry in this class, such as tpl_BrainboyVisuellSetup_1_0 and
		// view_BrainboyVisuellData_1_0, have 28.
		typ += "(	NAME	VARCHAR(30) NOT NULL,";
		typ += "	OBJECT	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		typ += " PRIMARY KEY (NAME))";

		Database.execPureSQL(typ);
		Database.execPureSQL("grant all on types to public;");

		// User
		String user = "CREATE TABLE USERS ";
		// NAME is the primary key, so at most one row per user name can exist, and
		// clearAdminAccount deletes ADMINISTRATOR before creating it again.
		user += "(	NAME	VARCHAR(50) NOT NULL,";
		user += "	PASS	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,	PRIV	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,";
		user += "	ID	VARCHAR(30),";
		user += "	CREATIONDATE	TIMESTAMP NOT NULL, PRIMARY KEY (NAME));";
		Database.execPureSQL(user);
		Database.execPureSQL("grant all on users to public;");
		System.out.println("fertig.");

		System.out.print("Erzeuge Benutzer...");
		// The admin account is created with empty strings for both further arguments and then
		// given privilege level 2, looked up by the literal name ADMINISTRATOR rather than
		// firstUser.
		Database.createUser(firstUser, "", "");
		// Admin-User erstellen
		MTAuthenticator.setPriv("ADMINISTRATOR", 2);
		System.out.println("fertig.");

		System.out.print("Initialisiere Metadaten...");
		// createMeta must precede createTypeList: it stores the default properties under
		// ApplProperties.METAKEY, and createTypeList later initialises ApplProperties from that
		// key.
		createMeta();
		System.out.println("fertig.");

		System.out.print("Initialisiere UDFs...");
		createUDFs();
		System.out.println("fertig.");

		System.out.print("Initialisiere Dokumenttypen...");
		// Must precede createDefaultPatients, which looks up the PIS type and the image types with
		// getByMetaID in the list built here.
		createTypeList();
		System.out.println("fertig.");

		System.out.print("Initialisiere Defaultbeans...");
		createDefaultBeans();
		System.out.println("fertig.");

		System.out.print("Erzeuge Beispielpatienten...");
		createDefaultPatients();
		System.out.println("fertig.");

		// Persists ApplProperties after createDefaultPatients has set the logo and signature
		// entries; a failure is printed and the rebuild continues.
		try
		{
			ApplProperties.store();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Declares the external function CONUSER from module HV_UDF with entry point udf_conUser,
	 * taking a 256-character string and returning an integer by value; deleteDB drops it by the
	 * same name.
	 */
	private static void createUDFs() {
		Database.execPureSQL("DECLARE EXTERNAL FUNCTION CONUSER CHAR(256) CHARACTER SET NONE RETURNS INTEGER BY VALUE ENTRY_POINT 'udf_conUser' MODULE_NAME 'HV_UDF';");
	}
	
	/**
	 * Seeds the meta table with counters, flags, the encrypted user limit, an empty dbname and the
	 * application id, then the default properties, the initial permission list, the context menu
	 * and the example custom test steps, in that order.
	 */
	private static void createMeta() {
		
		String key;
		
		// The id counters start at 1 and, like the firsttime flag, are stored as the bytes of the
		// decimal text, not as a number.
		Database.createMetaValue("nextdocumentid", "1".getBytes());             //$NON-NLS-1$
		Database.createMetaValue("nextpatientid", "1".getBytes());              //$NON-NLS-1$
    	Database.createMetaValue("firsttime", "1".getBytes());              //$NON-NLS-1$
    	// If MTAuthenticator.encrypt throws, the error is printed and maxuser is still written,
    	// with the bytes of the empty string key was reset to.
    	key = "";
		try {
			key = MTAuthenticator.encrypt("1");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	Database.createMetaValue("maxuser", key.getBytes());              //$NON-NLS-1$		
		key = "";
		Database.createMetaValue("dbname", key.getBytes());
		
		// getBytes() without a charset encodes APPL_ID in the platform's default charset.
		Database.createMetaValue("applid", MediTools.APPL_ID.getBytes());              //$NON-NLS-1$
								
		// createProperties writes the default settings under ApplProperties.METAKEY;
		// createTypeList later initialises ApplProperties from that entry, so this call has to
		// happen first.
		createProperties();
		
		// The permission list is emptied, filled with eight names and saved once after the last
		// add; the names are stored exactly as written.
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
			// The whole contextmenu.xml of the current language is read into one buffer and stored
			// raw under the meta key contextmenu; a failure here also skips the custom test steps
			// below, because both share one catch.
			FileInputStream fin = new FileInputStream(new File (BASE_PATH , "data/" + Language.getDirectory() + "/engineering/defaults/contextmenu.xml"));             //$NON-NLS-1$
			byte [] buf = new byte[fin.available()];
			fin.read(buf);
			Database.createMetaValue("contextmenu", buf);              //$NON-NLS-1$		
			fin.close();
						
			// The example custom test steps are parsed from XML and serialised again with
			// MTUtil.storeBean before being stored under CustomTestSteps, so the meta entry holds
			// the bean form rather than the original file bytes.
			CustomTestStepContentList list = CustomTestStepContentList.loadFromFile(new File (BASE_PATH , "data/" + Language.getDirectory() + "/engineering/defaults/CustomTestStepExamples.xml"));             //$NON-NLS-1$
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			MTUtil.storeBean(list, bout);
			Database.createMetaValue("CustomTestSteps", bout.toByteArray());              //$NON-NLS-1$	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Builds one sample client and attaches a filled PIS document, the sample XML records (OSA31
	 * and SYT22 only on the German pass), a logo image, a signature image for firstUser and, in
	 * German, an imported archive. Everything shares one outer try, so the first exception stops
	 * the remaining samples but not the rest of the setup.
	 */
	private static void createDefaultPatients() {
		
		DocumentType sdt;
		XMLDocument sdoc;
		
		try {
			
			// name is the last name used for the documents; the patient row is first saved with
			// message MediTest.0003 as last name, and name is set on the descriptor only after
			// updatePersonDescriptor, so the stored row keeps 0003 while the documents created
			// below see name.
			String name = Messages.getString("MediTest.0000");              //$NON-NLS-1$

			//
			// Create the sample patient and its documents.
			//
			PersonDescriptor pd;
			pd = Database.createPatient();
	    	pd.setFirstName(Messages.getString("MediTest.0001"));              //$NON-NLS-1$
	    	pd.setBirthdate(Util.parseSQLDate(Messages.getString("MediTest.0002")));              //$NON-NLS-1$
	    	pd.setLastName(Messages.getString("MediTest.0003"));              //$NON-NLS-1$
	    	pd.setSex(PersonDescriptor.FEMALE);
	    	pd.setType(PersonDescriptor.CLIENT);
	    	// The node id is set from the person type that was just set to CLIENT.
	    	pd.setNodeId(pd.getPersonType());

	    	Database.updatePersonDescriptor(pd);
	    	
	    	pd.setLastName(name);
		
			// Needs the type list from createTypeList; three PIS versions are registered there,
			// and which of them getByMetaID returns is decided inside DocumentType.
			sdt = DocumentType.getByMetaID("PIS");             //$NON-NLS-1$
			sdoc = (XMLDocument)sdt.createNewDocument(pd);
					
			
			// getNodeByPath uses a path form where @ names an attribute and [rolle=...] selects an
			// element by attribute value; setNodeValue is called on the result directly, so a path
			// missing from the new document throws and ends the sample set-up in the outer catch.
			sdoc.getNodeByPath("Body/Proband/Name@surname").setNodeValue(name); 		             //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Name@christianname").setNodeValue(pd.getFirstName());    //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband@birthdate").setNodeValue(Util.dateFormat.format(pd.getBirthdate()));             //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@schulart").setNodeValue(Messages.getString("MediTest.0004"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@klasse").setNodeValue(Messages.getString("MediTest.0005"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@geschwisterm").setNodeValue(Messages.getString("MediTest.0006"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/ChildProperties@geschwisterw").setNodeValue(Messages.getString("MediTest.0007"));              //$NON-NLS-1$

			// The two parent entries are selected by their rolle attribute, and each name is a
			// message followed by a space and the sample last name.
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

			// The registration date and the header creation date both use the fixed
			// creationDate_MT_4_0_2 text instead of the current date, so every rebuild produces
			// the same values.
			sdoc.getNodeByPath("Body/Proband/ChildProperties@anmeldedatum").setNodeValue(creationDate_MT_4_0_2);  //$NON-NLS-1$

			// Anrede
			sdoc.getNodeByPath("Body/Proband/Brief/Kopf@Anrede").setNodeValue(Messages.getString("ed_PIS_1_2.0105"));              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Brief/Kopf@Empfaenger").setNodeValue(name);              //$NON-NLS-1$
			sdoc.getNodeByPath("Body/Proband/Brief/Anrede@text").setNodeValue(Messages.getString("ed_PIS_1_2.0106"));              //$NON-NLS-1$

			sdoc.getNodeByPath("Header@creationdate").setNodeValue(creationDate_MT_4_0_2);         //$NON-NLS-1$
			sdoc.getNodeByPath("Header@surname").setNodeValue(name);             //$NON-NLS-1$
			sdoc.getNodeByPath("Header@christianname").setNodeValue(pd.getFirstName());          //$NON-NLS-1$
			sdoc.getNodeByPath("Header@birthdate").setNodeValue(Util.dateFormat.format(pd.getBirthdate()));             //$NON-NLS-1$
			// The sex attribute is written only when the descriptor has a sex, and through
			// Attr.setValue with the XML form of the value.
			if (pd.hasSex()) {
				((Attr)sdoc.getNodeByPath("Header@sex")).setValue(pd.getXmlSexString());             //$NON-NLS-1$
			}
			
			sdoc.getNodeByPath("Header@authorid").setNodeValue("ADMINISTRATOR");             //$NON-NLS-1$
			sdoc.getNodeByPath("Header@documenttype").setNodeValue(sdt.getName());             //$NON-NLS-1$
			sdoc.getNodeByPath("Header@mimetype").setNodeValue(sdt.getMimeType());             //$NON-NLS-1$

			// The descriptor's creation date gets the Timestamp matching the header text before
			// the document is stored.
			sdoc.getDescriptor().setCreationdate(timeStamp_MT_4_0_2);

			Database.createDocument(sdoc);
			
			// The path climbs from the samples folder to the sibling xsl folder, so this imports
			// data/<language>/engineering/xsl/tpl_VOL_1_0.xml with no type, MIME or date override.
			createXMLDocument(pd, "../xsl/tpl_VOL_1_0.xml", Messages.getString("MediTest.0024"), null, null);
			
			// Only the WPP sample overrides its MIME type, to text/xml/F066_3.0; the OSA31 and
			// SYT22 samples below exist only for German.
			createXMLDocument(pd, "muster_wpp.xml", Messages.getString("MediTest.0025"), "text/xml/F066_3.0", null);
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
			
			// These creation dates use zero-based months, so the 4 is the fifth month; the times
			// are a few minutes apart, which gives the samples a fixed order by creation date.
			createXMLDocument(pd, "muster_BrainA10.xml", Messages.getString("MediTest.0039"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,34).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10.xml", Messages.getString("MediTest.0040"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,40).getTime().getTime()));
			createXMLDocument(pd, "muster_Rihoe10.xml", Messages.getString("MediTest.0042"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,45).getTime().getTime()));
			
			createXMLDocument(pd, "muster_Blitz10.xml", Messages.getString("MediTest.0038"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,51).getTime().getTime()));
			createXMLDocument(pd, "muster_Sound10.xml", Messages.getString("MediTest.0043"), null, new Timestamp(new GregorianCalendar(2007,4,21,8,57).getTime().getTime()));
			createXMLDocument(pd, "muster_Sync10.xml", Messages.getString("MediTest.0045"), null, new Timestamp(new GregorianCalendar(2007,4,21,9,3).getTime().getTime()));
			createXMLDocument(pd, "muster_Trio10.xml", Messages.getString("MediTest.0044"), null, new Timestamp(new GregorianCalendar(2007,4,21,9,7).getTime().getTime()));
			createXMLDocument(pd, "muster_Lang10.xml", Messages.getString("MediTest.0041"), null, new Timestamp(new GregorianCalendar(2007,4,21,9,11).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10_4.xml", Messages.getString("MediTest.0046"), null, new Timestamp(new GregorianCalendar(2007,4,28,10,23).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10_3.xml", Messages.getString("MediTest.0047"), null, new Timestamp(new GregorianCalendar(2007,5,5,9,12).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10_2.xml", Messages.getString("MediTest.0048"), null, new Timestamp(new GregorianCalendar(2007,5,12,9,52).getTime().getTime()));
			createXMLDocument(pd, "muster_BrainV10_1.xml", Messages.getString("MediTest.0049"), null, new Timestamp(new GregorianCalendar(2007,5,19,8,43).getTime().getTime()));

					
			// The logo import below and the signature import after it run the same sequence: read
			// the file into bytes, choose an extension from the file name, create an ImageDocument
			// of the matching type, store it, attach the bytes, update it, then set MIME type and
			// type name on the descriptor.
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
					
				// The extension is matched case-insensitively on the end of the file name, so
				// Ihr_Firmenlogo.jpg yields jpg; an unknown ending prints a message, drops the
				// buffer and leaves the extension null.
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
			// The image type is found by the upper-cased extension, JPG here, which has to match a
			// meta ID registered in createTypeList, where GIF, JPG and PNG image types exist.
			_imageDocument = (ImageDocument)ImageType.getByMetaID(_imgExtension.toUpperCase()).createNewDocument(null);
			
			// The document is created first and only then receives its bytes and an update, so the
			// database row exists before the image content is written into it.
			Database.createDocument(_imageDocument);
			_imageDocument.setBytes(_imageBuffer);
			Database.updateDocument(_imageDocument);
			// The MIME type is overwritten only for a known extension, giving image/jpg here, and
			// the type name only for a non-empty message; the descriptor is then written back on
			// its own.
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
			// A null document id is stored as an empty property value rather than failing the
			// property update.
			String docId = _imageDocument.getDescriptor().getDocumentid();
			if(docId == null) {
				docId = "";
			}
			// These logo keys are global, while the signature keys below are built per user with
			// getUserKey; both groups are followed by setPictureChangeDateTime.
			ApplProperties.setProperty("reportPicture.logo.docmentid",			docId);
			ApplProperties.setProperty("reportPicture.logo.width",				"10.0");
			ApplProperties.setProperty("reportPicture.logo.height",				"0.0");
			ApplProperties.setProperty("reportPicture.logo.left",				"0.0");
			ApplProperties.setPictureChangeDateTime();		

			// The locals are reset so the signature import starts from null values, just as the
			// logo import did.
			_imageDocument = null;
			_imageBuffer = null;
			_imgExtension = null;
			
			// The signature's type name is a message, a space and the account name, for example
			// "<message> ADMINISTRATOR".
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
			// Same lookup as for the logo; the signature file also ends in .jpg, so the JPG image
			// type is used again.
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
			// getUserKey combines each base key with firstUser, so these four settings are stored
			// under keys specific to that account.
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.docmentid",			firstUser),			docId);
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.width",				firstUser),			"5.0");
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.height",				firstUser),			"0.0");
			ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.left",					firstUser),			"0.0");
			ApplProperties.setPictureChangeDateTime();		

			// German only: HFit.mtp is imported through importOldDocuments with null for both
			// other arguments; Throwable is caught, so even an Error from the import is printed
			// and does not reach the outer catch.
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
	 * Imports a report template file, marks its field setting as master, attaches a descriptor
	 * with the given id, type name "name version", MIME type text/msword and the destination meta
	 * ID and MIME type, replaces a stored template with the same id, and stores it. Returns the
	 * descriptor, or null when import or storing fails; callers check for null, and
	 * createDocuments170817 turns null into an IOException.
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
		
		// The log line pads name plus version to 60 characters and the meta ID to 5, so for
		// destMetaID F066 the %5s adds one leading space and the line reads "... für  F066,
		// text/xml/F066_2.3".
		System.out.println(String.format("   Erzeuge %-60s für %5s, %s", name + " " + version, destMetaID, destMimeType));
		WordTemplate templ = null;
		TemplateDescriptor td = new TemplateDescriptor();
		td.setDocumentid(id);
		td.setAuthorid("ADMINISTRATOR");
		td.setDocversion(version);
		// The type name is name, a space and the version, e.g. "<name> 1.2"; early callers store
		// this combined text in their fastReport properties, while createDocuments130924 and later
		// store td.getDocumentid() instead.
		td.setDocumenttype(name + " " + td.getDocversion());         //$NON-NLS-1$
		// Every template is typed text/msword; the type of document it reports on is carried
		// separately in the destination meta ID and MIME type.
		td.setMimetype("text/msword");             //$NON-NLS-1$
		td.setDestinationMetaID(destMetaID);
		td.setDestinationMimetype(destMimeType);
		td.setCreationdate(timeStamp);
		td.setLicenseType(license);
		
		// fileName is used exactly as given, so relative paths built from ENGINEERING_PATH resolve
		// against the working directory.
		File tplFile = new File(fileName);
	    try {
	    	templ = DocumentImporter.importTemplate(tplFile);	    	
	    } catch (Exception e) {
	    	System.err.println("Error in: " + name + ", " + version + ", " + fileName);
			e.printStackTrace();
			return null;
		}

		try {
		    // The master flag is set on the imported field setting before the descriptor is
		    // attached and the template is stored.
		    templ.getFieldSetting().setIsMasterSetting(true);
		    templ.setTemplateDescriptor(td);
	    	// Existence is checked with the id read back after setTemplateDescriptor, which is the
	    	// id passed in; an existing template is deleted first, so rerunning a createDocuments
	    	// method replaces rather than duplicates a template.
	    	if(Database.existsTemplate(templ.getDescriptor().getDocumentid())) {
	    		Database.deleteTemplate(td);
	    	}
		    // doWriteUTF is passed through unchanged; the earliest createDocuments methods pass
		    // false and most later ones true, while both anamnesis templates keep false.
		    Database.createTemplate(templ, doWriteUTF);
		    return td;    	
		 } catch (Exception e) {
		    	System.err.println("Error in: " + name + ", " + version + ", " + fileName);
				e.printStackTrace();
				return null;
		 }
	}

	/**
	 * Imports one sample XML from the current language's samples folder for pd, optionally
	 * overrides type name, MIME type and creation date, marks it exported and stores it; any
	 * failure is printed and only that sample is skipped.
	 */
	private static void createXMLDocument(PersonDescriptor pd, String file, String type, String mimeType, Timestamp creationTimeStamp) {
		try {
			Document doc = DocumentImporter.importXMLDocument(new File(BASE_PATH, "data/"+Language.getDirectory()+"/engineering/samples/" + file), pd, false);
			if (type != null) doc.getDescriptor().setDocumenttype(type);
			if (mimeType != null) doc.getDescriptor().setMimetype(mimeType);
			// Every sample is marked EXP_EXPORTED, whatever arguments were passed.
			doc.getDescriptor().setExportstate(DocumentDescriptor.EXP_EXPORTED);
			if (creationTimeStamp != null) doc.getDescriptor().setCreationdate(creationTimeStamp);
			//we'll override what DocumentImporter would do:
			doc.getPersonDescriptor().setLastName(pd.getLastName());
			// Only a SerialXMLDocument is asked to update its header from the descriptors, so the
			// overrides above reach the XML header only for that kind of document; others keep the
			// header as imported.
			if (doc instanceof SerialXMLDocument) {
				((SerialXMLDocument) doc).completeUpdateHeaderFromDescriptors();							
			}
			Database.createDocument(doc);			
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads path + tplName + "." + ext and stores the bytes under the bare tplName, removing any
	 * entry of that name first, so the extension is not part of the key. Example:
	 * ENGINEERING_PATH, tpl_RTF_1_0 and rtf read tpl_RTF_1_0.rtf and store it as tpl_RTF_1_0;
	 * loading tpl_Textdokument_1_0 again just replaces that entry.
	 */
	public static void loadTemplateToDB(String path, String tplName, String ext) {
		try {
			// path is concatenated without a separator, so it has to end in one, as
			// ENGINEERING_PATH does.
			FileInputStream fis = new FileInputStream(path + tplName+ "." + ext);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			streamCopy(fis, bos);
			fis.close();
			// Remove before create keeps the call repeatable; if createTypeEntry then fails, the
			// error is printed and the old entry is already gone.
			Database.removeTypeEntry(tplName);
			Database.createTypeEntry(tplName, bos.toByteArray());
			bos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the bytes of a file below ENGINEERING_PATH, or null for a null name or on any read
	 * error; it reads the static path's current value, so the result depends on the language pass
	 * that last ran init.
	 */
	public static byte[] loadBytes(String tplName) {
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

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so callers
	 * close both themselves.
	 */
	private static void streamCopy(InputStream in, OutputStream out) throws Exception {
		int amount;
		byte[] buf = new byte[1024];
		do {
			amount = in.read(buf);
			if (amount != -1) {
				out.write(buf, 0, amount);
			}
		}
		while (amount != -1);
	}

	/**
	 * Registers an XML document type with a built-in editor: the editor class from CLASSES_PATH
	 * and the XML template from ENGINEERING_PATH are stored as type entries named edType and
	 * tplName, then an XMLBuiltInEditorType and an XMLDocumentType are added to the shared list.
	 * Exceptions propagate, so inside createTypeList one missing file ends all registration that
	 * follows it.
	 */
	public static void createBuiltInEditor(String edName, String edVersion, String edType, String docName, String docVersion, String mimeType, String metaID, String tplName, boolean canEmptyCreate, boolean canReport) throws Exception {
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
		// canEmptyCreate and canReport are handed straight to the document type; VOL and the three
		// PIS types are registered with both false, the F14a types with true and false.
		DocumentType dt = new XMLDocumentType(docName, docVersion, mimeType, metaID, tplName, et, canEmptyCreate, canReport);
		// addDocumentType adds to the list installed by DocumentType.setTypeList in
		// createTypeList, so that call has to have run first.
		DocumentType.addDocumentType(dt);
	}

	/**
	 * Same steps as createBuiltInEditor, but the document type is an XMLSetupType that also
	 * carries nodeClass, for example BrainV10S_BrainboyVisuellSetup.class for the BrainV10S setup
	 * type.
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
		DocumentType dt = new XMLSetupType(docName, docVersion, mimeType, metaID, tplName, et, nodeClass, canEmptyCreate, canReport);
		DocumentType.addDocumentType(dt);
	}

    /**
     * Reads the XSL from the current ENGINEERING_PATH and otherwise behaves like the overload with
     * an explicit path.
     */
    public static void createViewer(String vName, String vVersion, String vType, Class<?> docClass, String docName, String docVersion, String mimeType, String metaID, Class<?> nodeClass) throws Exception {
        createViewer(ENGINEERING_PATH, vName, vVersion, vType, docClass, docName, docVersion, mimeType, metaID, nodeClass);
    }

    /**
     * Stores the XSL file path + vType + ".xsl" under the type entry name vType, removing an older
     * entry of that name first; the file is copied one byte per read call.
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
	 * Stores the viewer's XSL, then builds the document type reflectively: docClass needs a public
	 * constructor with exactly the nine parameter types listed, otherwise getConstructor throws
	 * NoSuchMethodException and the caller's try ends.
	 */
	public static void createViewer(String path, String vName, String vVersion, String vType, Class<?> docClass, String docName, String docVersion, String mimeType, String metaID, Class<?> nodeClass) throws Exception {
        updateViewerXSLContent(path, vName, vVersion, vType, docClass, docName, docVersion, mimeType, metaID, nodeClass);
		//====================================
		//*** insert new documenttype descriptor to the database ***
		XSLViewerType vt = new XSLViewerType(vName, vVersion, vType);
		Class[] parameters = new Class[] {String.class, String.class, String.class, String.class, String.class, ViewerType.class, boolean.class, boolean.class, Class.class};
		Constructor<?> constr = docClass.getConstructor(parameters);
		// The template name is an empty string and both boolean arguments are false, so viewer
		// types are registered without a template; reflection unboxes the Boolean.FALSE objects
		// into the two primitive boolean parameters.
		Object[] initArgs = new Object[] {docName, docVersion, mimeType, metaID, "", vt, Boolean.FALSE, Boolean.FALSE, nodeClass};
		DocumentType dt = (DocumentType)constr.newInstance(initArgs);
		DocumentType.addDocumentType(dt);
	}
	
	/**
	 * school type display value pairs according to the current language
	 * @return the pairs, or null for an unsupported language
	 */
	public static DisplayValuePair[] createSchoolDisplayValuePairs() {
		// Each branch sizes its array to exactly the number of pairs it fills, 13 for German, 9
		// for Polish and 6 for English, so adding a pair needs a larger array as well, or ix runs
		// past the end and throws ArrayIndexOutOfBoundsException.
		DisplayValuePair[] dvl = null;
		if (Language.isGerman()) {
			dvl = new DisplayValuePair[13];
			int ix = 0;
			// The first pair is a single space for both display and value, giving a blank first
			// choice in every language.
			dvl[ix++] = new DisplayValuePair(" ", " ");
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0102"), Messages.getString("MediTest.0103")); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[ix++] = new DisplayValuePair(Messages.getString("MediTest.0104"), Messages.getString("MediTest.0105")); //$NON-NLS-1$ //$NON-NLS-2$
			// German shares several message pairs with the other languages but in a different
			// order, leaves out 0106/0107, and adds its own pairs from 0276 upward.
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
			// All lists go into one Hashtable keyed by path-like names, which is serialised with
			// MTUtil.storeBean and stored as the meta value defaultbeans. Hashtable rejects null
			// values, so createSchoolDisplayValuePairs must return a list for the current
			// language, which it does for German, English and Polish, the three languages main
			// runs.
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
			t.put("combobox_schulform", dvl); //$NON-NLS-1$
			dvl = new DisplayValuePair[16];
			// The overall volume list maps each shown step to a zero-based index: -9 is stored as
			// 0 and 6 as 15, so value = display + 9 here, and display + 6 in the signal list that
			// follows.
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
			dvl = new DisplayValuePair[12];
			// Twelve message labels map to values 1 to 12, one-based unlike the volume lists
			// above.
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

			// The LT-5 lists are added to the same table before it is serialised, so they become
			// part of the defaultbeans entry.
			createLT5DisplayPairs(t);

			ArrayList<String> al = new ArrayList<String>();
			al.add("avi"); //$NON-NLS-1$
			al.add("mpeg"); //$NON-NLS-1$
			al.add("mpg"); //$NON-NLS-1$
			al.add("mov"); //$NON-NLS-1$
			al.add("wav"); //$NON-NLS-1$
			al.add("aiff"); //$NON-NLS-1$
			// The "#."-prefixed keys hold a plain ArrayList of file extensions and a String array
			// instead of DisplayValuePair arrays, so the table mixes value types.
			t.put("#.MovieExtensions", al); //$NON-NLS-1$

			String[] list = new String[] {Messages.getString("MediTest.0128"), Messages.getString("MediTest.0129"), Messages.getString("MediTest.0130")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			t.put("#.Deskriptor.Userstate", list); //$NON-NLS-1$

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			MTUtil.storeBean(t, bout);
			// Stored only if every step above succeeded; any exception skips the store and is
			// printed.
			Database.createMetaValue("defaultbeans", bout.toByteArray()); //$NON-NLS-1$
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	/**
	 * Creates the display-value pairs for use with the LT-5 generator.  
	 * Volumes start at -30dB in steps of 2dB; durations start at 0.2 in steps of 0.1 and are stored
	 * times 10 (to provide an int instead of some float).
	 * @param t the table the display-value pairs are put into
	 */
	public static void createLT5DisplayPairs(Hashtable<String, Object> t) {
			// The stored value is the display times 4; 31 entries run from -30 to 30, so i = 30
			// gives display 30 and value 120.
			int nbLt5Volume30Pairs = 31;
			DisplayValuePair[] dvl = new DisplayValuePair[nbLt5Volume30Pairs];
			for (int i=0; i<nbLt5Volume30Pairs; i++) {
				int display = -30+2*i;
				int value = display*4;
				dvl[i] = new DisplayValuePair(""+display, ""+value);
			}
			t.put("lt5Setup/volume30", dvl); 

	
			// Same formula with 29 entries, ending at i = 28 with display 26 and value 104.
			int nbLt5Volume26Pairs = 29;
			dvl = new DisplayValuePair[nbLt5Volume26Pairs];
			for (int i=0; i<nbLt5Volume26Pairs; i++) {
				int display = -30+2*i;
				int value = display*4;
				dvl[i] = new DisplayValuePair(""+display, ""+value);
			}
			t.put("lt5Setup/volume26", dvl);
	
			// 16 entries end at i = 15 with display 0 and value 0, so all three volume lists share
			// their first entries and differ only in how far they reach.
			int nbLt5Volume00Pairs = 16;
			dvl = new DisplayValuePair[nbLt5Volume00Pairs];
			for (int i=0; i<nbLt5Volume00Pairs; i++) {
				int display = -30+2*i;
				int value = display*4;
				dvl[i] = new DisplayValuePair(""+display, ""+value);
			}
			t.put("lt5Setup/volume00", dvl);
	
			
			
			
			// "##.#" prints at most one fraction digit and omits it for whole numbers, so 1.0 is
			// shown as "1"; the decimal separator comes from the default locale of the JVM.
			DecimalFormat df = new DecimalFormat("##.#");
			
			// 159 entries from 0.2 upward in steps of 0.1 end near 16.0; the value is the display
			// times 10 cast to int, so the first entry shows 0.2 and stores 2.
			int nbLt5Duration16Pairs = 159;
			dvl = new DisplayValuePair[nbLt5Duration16Pairs];
			for (int i=0; i<nbLt5Duration16Pairs; i++) {
				double display = 0.2+i*0.1;
				int value = (int)(display * 10.0);
				dvl[i] = new DisplayValuePair(df.format(display), ""+value);
			}
			t.put("lt5Setup/duration16", dvl);
	
			// Same steps with 79 entries, which end near 8.0.
			int nbLt5Duration08Pairs = 79;
			dvl = new DisplayValuePair[nbLt5Duration08Pairs];
			for (int i=0; i<nbLt5Duration08Pairs; i++) {
				double display = 0.2+i*0.1;
				int value = (int)(display * 10.0);
				dvl[i] = new DisplayValuePair(df.format(display), ""+value);
			}
			t.put("lt5Setup/duration08", dvl);
	
			
			
			
			// The value is an index from 0 to 12 and the shown angle is 15 times it, 0 to 180.
			int nbLt5AnglePairs = 13;
			dvl = new DisplayValuePair[nbLt5AnglePairs];
			for (int i=0; i<nbLt5AnglePairs; i++) {
				int value = i;
				int display = value*15;
				dvl[i] = new DisplayValuePair(display+"", value+"");
			}
			t.put("lt5Setup/angle180", dvl); 
	
			// Index 0 to 10 shown as 0 to 100 in steps of ten.
			int nbLt5VideoIntensityPairs = 11;
			dvl = new DisplayValuePair[nbLt5VideoIntensityPairs];
			for (int i=0; i<nbLt5VideoIntensityPairs; i++) {
				int value = i;
				int display = value*10;
				dvl[i] = new DisplayValuePair(display+"", value+"");
			}
			t.put("lt5Setup/videoIntens", dvl); 
	
			// Shown and stored value are equal, running from -5 to 5.
			int nbLt5DhlPairs = 11;
			dvl = new DisplayValuePair[nbLt5DhlPairs];
			for (int i=0; i<nbLt5DhlPairs; i++) {
				int value = i-5;
				int display = value;
				dvl[i] = new DisplayValuePair(display+"", value+"");
			}
			t.put("lt5Setup/dhl", dvl);
	
			
			
			
			
			// 102 entries in three bands: below i = 50 the value is i - 50 (-50 to -1), shown as
			// value × 100 with message 0250, so i = 0 shows "-5000 ..."; i = 50 is value 0 with
			// message 0251; above 50 the value is i - 50 (1 to 51) but the shown number is (value
			// - 1) × 100, so value 1 shows "0 ..." and value 51 "5000 ...".
			int nbLt5WttTextDurationPairs = 102;
			dvl = new DisplayValuePair[nbLt5WttTextDurationPairs];
			for (int i=0; i<nbLt5WttTextDurationPairs; i++) {
				String display = "";
				int value = 0;
				if (i<50) {
					value = i-50;
					display = value*100 + " " + com.privotix.meditools.Messages.getString("MediTest.0250");
				}
				else {
					if (i == 50) {
						value = 0;
						display = com.privotix.meditools.Messages.getString("MediTest.0251");
					}
					else {
						value = i-50;
						display = (value-1)*100 + " " + com.privotix.meditools.Messages.getString("MediTest.0252");
					}
				}
				dvl[i] = new DisplayValuePair(display, ""+value);
			}
			t.put("lt5Setup/wttTextDuration", dvl);
			
			// Entry 0 is value 0 with a message label; the other 20 step by 5 up to 100 and show
			// the bare number.
			int nbLt5WttWordNumberPairs = 21;
			dvl = new DisplayValuePair[nbLt5WttWordNumberPairs];
			for (int i=0; i<nbLt5WttWordNumberPairs; i++) {
				String display = "";
				int value = 0;
				if (i == 0) {
					value = 0;
					display = com.privotix.meditools.Messages.getString("MediTest.0253"); //$NON-NLS-1$
				}
				else {
					value = i*5;
					display = ""+ value; //$NON-NLS-1$
				}
				dvl[i] = new DisplayValuePair(display, ""+value);
			}
			t.put("lt5Setup/wttWordNumber", dvl); //$NON-NLS-1$
		
			
			
			
			// The remaining LT-5 lists are fixed message labels whose values are consecutive
			// indexes from 0.
			dvl = new DisplayValuePair[5];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0254"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0255"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0256"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0257"), "3");//$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0258"), "4"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/kv", dvl); //$NON-NLS-1$
	
	
			dvl = new DisplayValuePair[3];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0259"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0260"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0261"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/mcvf", dvl); //$NON-NLS-1$
	
	
			dvl = new DisplayValuePair[5];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0262"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0263"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0264"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0265"), "3");//$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0266"), "4"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/wttShowText", dvl); //$NON-NLS-1$
	
	
			dvl = new DisplayValuePair[3];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0267"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0268"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0269"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/tad", dvl); //$NON-NLS-1$
	
	}

	/**
	 * Packs the document type description, its template and its editor into a ".mdt" zip file.
	 */
	protected static void createEditorPackage(String outputDir, String mimeType, String fileName) {
	    // Looks the type up by MIME type, so it has to be registered already; the archive is
	    // written to outputDir as "<fileName> v<version>.mdt" and holds an XMLEncoder entry named
	    // contents, the template for built-in editors, and the editor class or XSL file.
	    File archive = null;
	    FileOutputStream fileout = null;
	    ZipOutputStream zipout = null;
	    try {
		File dir = new File(outputDir);
		// Missing output folders such as data/<language>/updates/120314 are created on demand.
		if (! dir.exists()) {
			dir.mkdirs();
		}
		DocumentType dt = DocumentType.getByMimeType(mimeType);
		String edName = null;
		String tplName = null;
		// For a built-in editor the editor name is its class name and the template is included;
		// for an XSL viewer only the XSL name is set and tplName stays null; any other editor type
		// leaves edName null.
		if (dt.getEditorType() instanceof XMLBuiltInEditorType) {
		    edName = ((XMLBuiltInEditorType) dt.getEditorType()).getClassname();
		    tplName = dt.getTemplateFile();
		}
		if (dt.getEditorType() instanceof XSLViewerType) {
		    edName = ((XSLViewerType) dt.getEditorType()).getXslFilename();
		}
		String version = dt.getVersion();
		
		archive = new File(outputDir+"/"+fileName+" v"+version+".mdt");
		fileout = new FileOutputStream (archive);
		zipout = new ZipOutputStream(fileout);


		// DoctypeContents records the type and both file names; a null tplName stays as a null
		// element of the array.
		DoctypeContents c = new DoctypeContents();
		c.setDocumentType(dt);
		c.setFiles(new String[] {edName, tplName});
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XMLEncoder enc = new XMLEncoder(bos);
		enc.writeObject(c);
		// Closing the XMLEncoder writes the XML into bos, so it has to happen before toByteArray.
		enc.close();
		// Retrieve the result as a byte array.
		ZipEntry doctypeEntry = new ZipEntry("contents");
		zipout.putNextEntry(doctypeEntry);
		byte[] buffer = bos.toByteArray();
		zipout.write(buffer, 0, buffer.length);
		zipout.closeEntry();
		bos.close();
		
		
		
		// The template entry is named tplName without extension, although it is read from
		// tplName.xml.
		if (tplName != null) {
			// Get the template.
			FileInputStream fis = new FileInputStream(ENGINEERING_PATH+tplName+".xml");
			bos = new ByteArrayOutputStream();
			int b=0;
			while (b != -1) {
			    b = fis.read();
			    if (b != -1) bos.write(b);
			}
			fis.close();
			ZipEntry templateEntry = new ZipEntry(tplName);
			zipout.putNextEntry(templateEntry);
			zipout.write(bos.toByteArray());
			bos.close();
			zipout.closeEntry();
		}
		
		// Get the editor.
		FileInputStream fis;
		// The editor entry likewise drops its extension: .xsl is read for viewers and .class from
		// the dyncl folder otherwise.
		if (dt.getEditorType() instanceof XSLViewerType) {
		    fis = new FileInputStream(ENGINEERING_PATH+edName+".xsl");
		}
		else {
		    fis = new FileInputStream(CLASSES_PATH+"com/privotix/meditools/dyncl"+"/"+edName+".class");
		}
		bos = new ByteArrayOutputStream();
		int b=0;
		while (b != -1) {
		    b = fis.read();
		    if (b != -1) bos.write(b);
		}
		fis.close();
		ZipEntry editorEntry = new ZipEntry(edName);
		zipout.putNextEntry(editorEntry);
		zipout.write(bos.toByteArray());
		bos.close();
		zipout.closeEntry();
		
		// Closing the ZipOutputStream finishes the archive and also closes fileout.
		zipout.close();

	    }
	    catch (Exception ex) {
		// Any failure, including an unknown MIME type, is reported, and a partly written archive
		// is closed and removed.
		System.err.println("Error with: Dir="+outputDir+", Prefix="+fileName+", mimetype="+mimeType);
		ex.printStackTrace();
		if (zipout != null) {
		    try { zipout.close(); } catch (IOException e) { }
		}
		if (fileout != null) {
		    try { fileout.close(); } catch (IOException e) { }
		    // archive is assigned before fileout, so it is never null here; the partly written
		    // file is removed after its stream is closed.
		    archive.delete();
		}
	    }
	}

	/**
	 * Instance method, unlike the rest of the class; it deletes and recreates the ADMINISTRATOR
	 * account with empty strings and privilege level 2, the same state createInitialDB sets up.
	 */
	protected void clearAdminAccount () {
		Database.deleteUser("ADMINISTRATOR");

		// recreate the administrator account with an empty password
		Database.createUser("ADMINISTRATOR", "", "");
		MTAuthenticator.setPriv("ADMINISTRATOR", 2);
	}



    // Builds the default application settings (page formats, export and editor options)
    // and stores them as the meta value under the application key.
    private static void createProperties() {

        /**
         * Standard settings
         */
        Properties p = new Properties();

        // Bup settings
        p.setProperty("bup.data.firmware", "21");
        // Every value in this Properties object is a string; the whole object is saved at the end
        // as one meta entry, so a key added here becomes part of the defaults of every freshly
        // built database.
        p.setProperty("bup.data.firmware2561", "39");
        
        // Main window
        p.setProperty("main.automaximize","false");
        // main.lastuser names the account createInitialDB creates, written as a literal rather
        // than through firstUser.
        p.setProperty("main.lastuser","ADMINISTRATOR");
        
        // Export/Import
        p.setProperty("databasetree.export.path", "");
        p.setProperty("menuconfigurator.export.path", "");
        p.setProperty("permissionmanager.import.path", "");        
        p.setProperty("main.opendb","true");
        p.setProperty("import.path", "");
        // Paths built from Language.getDirectory() point into the folder of the language being
        // initialised, so each pass stores its own import and certificate paths.
        p.setProperty("import.rsaprivate.path", "data/"+Language.getDirectory()+"/security");
        p.setProperty("import.encrypt.path", ".");
        p.setProperty("xmleditor.encoding","UTF-8");
        p.setProperty("rtfeditor.path","");
        p.setProperty("documenttypelist.path","");
        p.setProperty("rtfeditor.type","extern");
        p.setProperty("htmleditor.type","intern");
        p.setProperty("exportmanager.comment","");
        p.setProperty("exportmanager.automatic","true");
        p.setProperty("exportmanager.lastexport","");
        p.setProperty("exportmanager.intervall","30");
        p.setProperty("exportmanager.email","report@vendor.example");
        p.setProperty("exportmanager.filepath","");
        p.setProperty("exportmanager.exporttype","email");             
        
        // The export document types are numbered 0 to 17 without gaps; entries 7 and 16 take their
        // meta IDs from Database constants, the rest are literals.
        p.setProperty("exportmanager.doctype.17","F073");
        p.setProperty("exportmanager.doctype.16",Database.META_TRAINING);
        p.setProperty("exportmanager.doctype.15","BrainV10");
        p.setProperty("exportmanager.doctype.14","BrainA10");       
        p.setProperty("exportmanager.doctype.13","Rihoe10");
        p.setProperty("exportmanager.doctype.12","Sound10");
        p.setProperty("exportmanager.doctype.11","Sync10");
        p.setProperty("exportmanager.doctype.10","Blitz10");
        p.setProperty("exportmanager.doctype.9","Trio10");
        p.setProperty("exportmanager.doctype.8","Lang10");
        p.setProperty("exportmanager.doctype.7",Database.META_ANAMNESE);
        p.setProperty("exportmanager.doctype.6","OSA20");
        p.setProperty("exportmanager.doctype.5","EPA");
        p.setProperty("exportmanager.doctype.4","LT30");
        p.setProperty("exportmanager.doctype.3","F066");
        p.setProperty("exportmanager.doctype.2","SYT22");
        p.setProperty("exportmanager.doctype.1","OSA31");
        p.setProperty("exportmanager.doctype.0","OSA30");
        p.setProperty("exportmanager.filesize","800");
        
        // These four connection entries are stored verbatim as written; nothing in this method
        // transforms them.
        p.setProperty("exportmanager.smtphost", "8e8960029cc082ba7d7071f6815e5c1c");
        p.setProperty("exportmanager.from", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
        p.setProperty("exportmanager.user", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
        p.setProperty("exportmanager.pwd", "f2ba9ac2f68a0d98");
        p.setProperty("exportmanager.cert", "data/"+Language.getDirectory()+"/security/meditools.rsapublic");
        p.setProperty("exportmanager.encrypt", "true");
        
        p.setProperty("main.backup.autocompact", "true");        
        p.setProperty("main.backup.automatic", "true");
        p.setProperty("main.backup.closecount", "1");
        p.setProperty("main.backup.intervall", "5");
        
        p.setProperty("database.driver.startupdelay", "0");
        p.setProperty("externedit.value", "true");
        p.setProperty("externedit.path", "");
        p.setProperty("externedit.shell", "open");
        p.setProperty("doctypeselector.onlynew", "true");

        p.setProperty("msword.enabled", "false");
        p.setProperty("normdata.referencevalue", "80");
        p.setProperty("main.orthofix.trysetwrite","true");

        // Default seitengroessen
        String dWidth = "595.275590551181", 
            dHeight = "841.8897637795276",
            dWidth2 = "493.2283464566930",
            dHeight2 = "773.8582677165355",
            dX = "68.031496062992127",
            dY = "34.01574803149606", 
            dO = Integer.toString(PageFormat.PORTRAIT),
            dF = Integer.toString(10);

        // Standard
        String dClass =  "defaults.com.privotix.meditools.appl.XMLEditor.VOL";
        // Default window geometry for one editor: x 30, y 0, width 510 and height 560.
        p.setProperty(dClass+".x", "30");
        p.setProperty(dClass+".y", "0");
        p.setProperty(dClass+".w", "510");
        p.setProperty(dClass+".h", "560");

        // In java.awt.print units of 1/72 inch, 595.28 × 841.89 is 210 × 297 mm; the imageable
        // area of 493.23 × 773.86 (174 × 273 mm) starts 68.03 points (24 mm) from the left and
        // 34.02 (12 mm) from the top, in portrait with font size 10.
        p.setProperty("PageFormat.Standard.width", dWidth);
        p.setProperty("PageFormat.Standard.height", dHeight);
        p.setProperty("PageFormat.Standard.imageable.width", dWidth2);
        p.setProperty("PageFormat.Standard.imageable.height", dHeight2);
        p.setProperty("PageFormat.Standard.imageable.x", dX);
        p.setProperty("PageFormat.Standard.imageable.y", dY);
        p.setProperty("PageFormat.Standard.orientation", dO);
        p.setProperty("PageFormat.Standard.fontsize", dF);

        // Each listed editor supplies its own key through getPageFormatProperty, and the same
        // eight values as the Standard format are written under "PageFormat.<key>.".
        String key = ed_F066_1_1.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);        

        key = ed_F066_2_0.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);
                
        key = ed_F073_1_0.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);

        key = ed_PIS_1_2.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);
        
        // Syt
        p.setProperty("PageFormat.SYT.width", dWidth);
        p.setProperty("PageFormat.SYT.height", dHeight);
        p.setProperty("PageFormat.SYT.imageable.width", dWidth2);
        p.setProperty("PageFormat.SYT.imageable.height", dHeight2);
        p.setProperty("PageFormat.SYT.imageable.x", dX);
        p.setProperty("PageFormat.SYT.imageable.y", dY);
        p.setProperty("PageFormat.SYT.orientation", dO);
        p.setProperty("PageFormat.SYT.fontsize", dF);
        // Osa
        p.setProperty("PageFormat.OSA.width", dWidth);
        p.setProperty("PageFormat.OSA.height", dHeight);
        p.setProperty("PageFormat.OSA.imageable.width", dWidth2);
        p.setProperty("PageFormat.OSA.imageable.height", dHeight2);
        p.setProperty("PageFormat.OSA.imageable.x", dX);
        p.setProperty("PageFormat.OSA.imageable.y", dY);
        p.setProperty("PageFormat.OSA.orientation", dO);
        p.setProperty("PageFormat.OSA.fontsize", dF);
        // Bup
        p.setProperty("PageFormat.BUP.width", dWidth);
        p.setProperty("PageFormat.BUP.height", dHeight);
        p.setProperty("PageFormat.BUP.imageable.width", dWidth2);
        p.setProperty("PageFormat.BUP.imageable.height", dHeight2);
        p.setProperty("PageFormat.BUP.imageable.x", dX);
        p.setProperty("PageFormat.BUP.imageable.y", dY);
        p.setProperty("PageFormat.BUP.orientation", dO);
        p.setProperty("PageFormat.BUP.fontsize", dF);
        // Rtf
        p.setProperty("PageFormat.RTF-Dokument.width", dWidth);
        p.setProperty("PageFormat.RTF-Dokument.height", dHeight);
        p.setProperty("PageFormat.RTF-Dokument.imageable.width", dWidth2);
        p.setProperty("PageFormat.RTF-Dokument.imageable.height", dHeight2);
        p.setProperty("PageFormat.RTF-Dokument.imageable.x", dX);
        p.setProperty("PageFormat.RTF-Dokument.imageable.y", dY);
        p.setProperty("PageFormat.RTF-Dokument.orientation", dO);
        p.setProperty("PageFormat.RTF-Dokument.fontsize", dF);
        // Image
        p.setProperty("PageFormat.Image.width", dWidth);
        p.setProperty("PageFormat.Image.height", dHeight);
        p.setProperty("PageFormat.Image.imageable.width", dWidth2);
        p.setProperty("PageFormat.Image.imageable.height", dHeight2);
        p.setProperty("PageFormat.Image.imageable.x", dX);
        p.setProperty("PageFormat.Image.imageable.y", dY);
        p.setProperty("PageFormat.Image.orientation", dO);
        p.setProperty("PageFormat.Image.fontsize", dF);        

        // Own imageable size and smaller margins
        key = ed_F14a_1_2.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".imageable.width",
            String.valueOf(ed_F14a_1_2.IMAGE_WIDTH));
        p.setProperty("PageFormat."+key+".imageable.height",
            String.valueOf(ed_F14a_1_2.IMAGE_HEIGHT));
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.x", "25.511811023622048");
        p.setProperty("PageFormat."+key+".imageable.y", "14.173228346456693");
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key + ".fontsize", dF);
        
        key = ed_ANM_1_1.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".imageable.width",
            String.valueOf(ed_ANM_1_1.IMAGE_WIDTH));
        p.setProperty("PageFormat."+key+".imageable.height",
            String.valueOf(ed_ANM_1_1.IMAGE_HEIGHT));
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.x", "25.511811023622048");
        p.setProperty("PageFormat."+key+".imageable.y", "14.173228346456693");
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key + ".fontsize", dF);
        
        // In Meta Speichern
        ByteArrayOutputStream store = new ByteArrayOutputStream();
        try {
          // If store fails, the error is printed and whatever bytes were written so far, possibly
          // none, are still saved to meta.
          p.store(store, "MediTOOLs Einstellungen");
        }
        catch(Exception e) { e.printStackTrace(); }
        Database.createMetaValue(ApplProperties.METAKEY, store.toByteArray());
    }    

	
	/**
	 * Builds the document type list from scratch: a fresh DocumentTypeList is installed, stored
	 * type entries are cleared, each editor, setup editor, viewer and special type is registered,
	 * update packages are written for the languages concerned, ApplProperties is initialised and
	 * the report templates are added by the createDocuments methods. One try covers it all, so the
	 * first failure ends registration, and writeDefaultTypeList afterwards still writes whatever
	 * was registered.
	 */
	public static void createTypeList()
	{
		try
		{
			// Liste anlegen
			
			DocumentType.setTypeList (new DocumentTypeList());
			
			// Clears the stored type entries so that only those added below remain; each helper
			// also removes its own entry before creating it.
			Database.clearAllTypeEntries();
			
			// Update packages go to data/<language>/updates/<folder>, with folder names from
			// UpdateStrategies constants or literal six-digit names; one folder collects packages
			// from many types.
			final String updatePath = "data/" + Language.getDirectory() + "/updates/";
			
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
			// Each block assigns the same eight locals and calls createBuiltInEditor; the locals
			// are reused, so a block must set all of them before its call, and the packages after
			// the call are built from that block's mimeType and metaID.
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
				// The package looks the type up by the MIME type just registered, and metaID
				// becomes the archive's file name prefix, giving "F066 v<version>.mdt".
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_4_1_26, mimeType, metaID);
			}
			
			if (Language.isEnglish())
			{
				// The English pass alone also writes a package into the 120314 folder; most blocks
				// below repeat this step.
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
				// Polish update packages go into the 101019 folder.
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
				// The 70910 folder is filled only on the German pass.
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
				// From F066 2.2 on, the German and English passes also write into an earlier
				// release folder: MEDITOOLS_4_0_2 here, MEDITOOLS_4_0_3 for version 2.3.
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
			
			
			// The 100115 package is written for every language, without a language check.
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
			// F066 3.0 reuses the message keys 0141 and 0142 of version 2.3, so both carry the
			// same editor and document names and differ only in version, class, template and MIME
			// type.
			edVersion = "3.0"; //$NON-NLS-1$
			edType = "ed_F066_3_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0142"); //$NON-NLS-1$
			docVersion = "3.0"; //$NON-NLS-1$
			mimeType = "text/xml/F066_3.0"; //$NON-NLS-1$
			metaID = "F066"; //$NON-NLS-1$
			tplName = "tpl_F066_3_0"; //$NON-NLS-1$
			
		
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
			// Written into 130924 for every language.
			createEditorPackage (updatePath + "130924", mimeType, metaID);
			
			// ---------------------------------------------------
			// ED_F073_2_0
			
			edName = Messages.getString("MediTest.0143"); //$NON-NLS-1$
			// F073 2.0 is registered before 1.0, and both share message keys 0143 and 0144.
			edVersion = "2.0"; //$NON-NLS-1$
			edType = "ed_F073_2_0"; //$NON-NLS-1$
			docName = Messages.getString("MediTest.0144"); //$NON-NLS-1$
			docVersion = "2.0"; //$NON-NLS-1$
			mimeType = "text/xml/F073_2.0"; //$NON-NLS-1$
			metaID = "F073"; //$NON-NLS-1$
			tplName = "tpl_F073_2_0"; //$NON-NLS-1$
			
			
			createBuiltInEditor (edName, edVersion, edType, docName, docVersion, mimeType, metaID, tplName, true, true);
			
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
			
			// F073 1.0 goes into 100101 and 100115 for every language, plus the Polish and English
			// folders below.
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
			// The meta ID comes from Database.META_ANAMNESE, where most blocks use a literal.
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
				// The archive prefix here is the literal ANM instead of metaID, so this package is
				// named "ANM v<version>.mdt" whatever META_ANAMNESE holds.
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
			
			
			// canEmptyCreate and canReport are both false for VOL.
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
			
			
			// The F14a types are registered with canEmptyCreate true and canReport false.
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
			// All three PIS versions use Database.TYP_STAMMDATEN as document name instead of a
			// message, and createDefaultPatients finds one of them by meta ID PIS.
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
				// German PIS 1.2 also goes into the MEDITOOLS_3_4_3 folder, while the 100101 and
				// 100318 packages are written for every language.
				createEditorPackage (updatePath + UpdateStrategies.MEDITOOLS_3_4_3, mimeType, metaID);
			}
			
			
			createEditorPackage (updatePath + "100101", mimeType, metaID);
			
			createEditorPackage (updatePath + "100318", mimeType, metaID);
			
			if (Language.isEnglish())
			{
				createEditorPackage (updatePath + "120314", mimeType, metaID);
			}
			
			// FCTS and BBUH are registered only from version 9, and both are packaged into 160629.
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
			
			// Viewer types carry no template: the XSL named by the third argument is read from
			// ENGINEERING_PATH with .xsl appended, and the document type class is created
			// reflectively with the dataset class as last argument; the OSA31 viewers reuse
			// OSA30_Dataset.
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
			
			// SYT22 viewers use SYTXMLDocumentType with SYT22_Dataset for both versions.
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
			
			
			// For each device type a data viewer and a setup editor are registered, but only the
			// setup editor is packaged, into MEDITOOLS_4_1_24 for German and English and into
			// 120314 for English. The MIME type is passed here as a literal and must equal the one
			// given to createSetupEditor just above.
			if(Language.isGerman() || Language.isEnglish())
			{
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
			
			
			// The setup editor's meta ID is the data viewer's meta ID with S appended, Rihoe10 and
			// Rihoe10S here; the other device pairs follow the same rule.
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
			
			// Setup editors are registered with canEmptyCreate true and canReport false, like
			// every other setup editor in this method.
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
			
			
			
			
			// The graphic BUP report type is built directly instead of through a helper, so no
			// editor class is stored; the editor type carries the viewer model's class name, and
			// the template has to be loaded separately.
			GraphicBUPReportXMLDocumentType gdt = new GraphicBUPReportXMLDocumentType (Messages.getString("MediTest.0213"),
			                                                                           "1.0",
			                                                                           "text/xml/gbupr_1.0",
			                                                                           "GBupR",
			                                                                           "tpl_gbupr_1_0",
			                                                                           get,
			                                                                           true,
			                                                                           false);
			
			
			DocumentType.addDocumentType (gdt);
			// Loads tpl_gbupr_1_0.xml under the name the document type was given as template.
			loadTemplateToDB (ENGINEERING_PATH, "tpl_gbupr_1_0", "xml");
			
			// ---------------------------------------------------
			
			
			String tpl = "tpl_RTF_1_0";
			EditorType et;
			String mt;
			DocumentType dt;
			
			// RTF, text, OSA session, image and Word types follow; each pairs an editor or viewer
			// type with a document type and mostly loads a template whose file extension matches
			// the format.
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
			
			
			loadTemplateToDB (ENGINEERING_PATH, tpl, "rtf");
			
			// ---------------------------------------------------
			
			String tplcss = "css_HTML_1_0";
			// The HTML stylesheet is stored as a type entry without any document type of its own.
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
			
			// The OSA session type reuses PlainTextEditorType with its own MIME type
			// text/plain/osasession and meta ID OSASESSION, and its last argument is false where
			// the plain text type passes true.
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
			
			
			// The three image types share the type name Bild and differ in MIME type and meta ID,
			// which ImageType.getByMetaID in createDefaultPatients looks up; only the GIF template
			// is loaded into the database.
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
			
			// The PNG viewer reuses message key 0221 of the JPG viewer.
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
			
			// tpl_DOC_1_0.doc is stored under the entry name tpl_DOC_1_0.
			loadTemplateToDB (ENGINEERING_PATH, docTpl, "doc");
			
			
			
			// ---------------------------------------------------
			// Applikationsparameter initialisieren
			ApplProperties.initialize(new DatabaseInstance(), ApplProperties.METAKEY);
			
			// ---------------------------------------------------
			// Dokumente beziehen
			createDocuments090325 (ENGINEERING_PATH);
			// Each createDocuments method adds the templates or types of one release; most catch
			// their own exceptions, but an IOException from createDocuments170817 ends this try
			// and is printed by the catch below.
			createDocuments090713 (ENGINEERING_PATH);
			createDocuments090930 (ENGINEERING_PATH);
			createDocuments091205 (ENGINEERING_PATH);
			createDocuments100101 (ENGINEERING_PATH);
			createDocuments100202 (ENGINEERING_PATH);
			createDocuments100322 (ENGINEERING_PATH);
			createDocuments110929 (ENGINEERING_PATH);
			createDocuments130924 (ENGINEERING_PATH, null);
			createDocuments_APJ_XXXX(ENGINEERING_PATH,null);
			createDocuments140618(ENGINEERING_PATH,null);
			// WWTT, 141216 and 150206 run only from version 8 and 160629 from version 9;
			// createDocuments170817 always runs and checks the version itself.
			if (MediTools.Version >= 8) {
				createDocuments_WWTT_XXXX(ENGINEERING_PATH,null);
				createDocuments141216(ENGINEERING_PATH,null);
				createDocuments150206(ENGINEERING_PATH,null);
			}
			if (MediTools.Version >= 9)
			{
				createDocuments160629(ENGINEERING_PATH, true, null);
			}
			createDocuments170817(ENGINEERING_PATH, true, null);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Default-Liste schreiben
		DocumentType.writeDefaultTypeList();
	}


	/**
	 * create 4.1.14 documents
	 * @param dataDir directory holding the template files
	 */
	public static void createDocuments090325(String dataDir)
	{
		// German only: three F066 report templates for text/xml/F066_2.3 with licence type 2 and
		// doWriteUTF false; only the second one's type name is saved as fastReport.F066.03.type,
		// which createDocuments091205 later overwrites.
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
			// A null result leaves the property as it was; the failure itself has already been
			// printed by createTemplate.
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
		// English only: the extended parent report template is registered, and its combined type
		// name, not its id, becomes fastReport.F066.01.type.
		Timestamp timeStamp = timeStamp_MT_4_1_18;
		String fName = "";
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
		// Adds the XLS type and the graphic BUP history type for every language, writes the
		// default type list at once, and on the German pass adds the anamnesis template with the
		// 4.1.22 timestamp.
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
		// German only; both templates are stored with doWriteUTF true, and the first overwrites
		// the fastReport.F066.03.type value that createDocuments090325 set.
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
		// German gets the five Hoerfit templates again under meta ID F073 with new ids; Polish
		// gets a parent report for F066 with a literal Polish type name and licence type 0, whose
		// type name becomes fastReport.F066.01.type; the English pass adds nothing here.
		try
		{
			Timestamp timeStamp = timeStamp_MT_5_0_0;

			if (Language.isGerman())
			{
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
		// German only: tpl_Klientenbericht_2_8 and tpl_Elternbericht_2_8 get licence type 0, the
		// two _ext files 2 and tpl_hapa_pruefbericht_1_5 gets 3, all for text/xml/F066_2.3.
		try
		{
			Timestamp timeStamp = timeStamp_MT_5_0_3;

			if (Language.isGerman())
			{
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
		// German only: registers the LT-5 client setup, trainer setup and result types, each with
		// its XML template; the default type list is written on every pass, even when nothing was
		// added.
		try
		{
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
		// Registers the same three LT-5 types as createDocuments100322 but without a language
		// check, so on the German pass both methods add them; loadTemplateToDB replaces the stored
		// templates of the same names.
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
		// German only: a configuration, a result and a training protocol type, all using the plain
		// text template tpl_Textdokument_1_0, which is loaded after each one and so replaces the
		// same entry three times.
		System.out.println("createDocuments_APJ_XXXX...");
		try
		{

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
			DocumentType.writeDefaultTypeList(); // we had added document and editor types, default.dty has to be re-written
			System.out.println("...ok");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


    /**
     * Registers the F066 3.0 and F073 2.0 report templates with the 6.0.07 timestamp: five for
     * every language and five more, screening, table and Hapa variants, for German. From here on
     * the fastReport properties hold td.getDocumentid() rather than the type name; progress may be
     * null, and each label update checks for that.
     */
    public static void createDocuments130924(String dataDir, ProgressView progress) {

        System.out.println("createDocuments130924...");

        try {
            Timestamp timeStamp = timeStamp_MT_6_0_07;

            TemplateDescriptor td = null;
            // Progress labels put the report name in double quotes between two other messages.
            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0298")+"\""
                        + Messages.getString("MediTest.0299")+"\" "+Messages.getString("MediTest.0300")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_Elternbericht_ext_2_0.mbv", Messages.getString("MediTest.0328"), //$NON-NLS-1$ //$NON-NLS-2$
                    "2.0", "3000210001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            // fastReport.F066_3_0.02.type receives the template id, 3000210001 on success.
            if (td != null)
                ApplProperties.setProperty("fastReport.F066_3_0.02.type", td.getDocumentid());

            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0301")+"\""
                        + Messages.getString("MediTest.0232")+"\" "+Messages.getString("MediTest.0302")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_Klientenbericht_3_0.mbv", Messages.getString("MediTest.0232"), //$NON-NLS-1$ //$NON-NLS-2$
                    "3.0", "3000100002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            if (td != null)
                ApplProperties.setProperty("fastReport.F066_3_0.01.type", td.getDocumentid());

            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0303")+"\""
                        + Messages.getString("MediTest.0233")+"\" "+Messages.getString("MediTest.0304")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_Elternbericht_3_0.mbv", Messages.getString("MediTest.0233"), //$NON-NLS-1$ //$NON-NLS-2$
                    "3.0", "3000200002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

            if (progress != null)
                progress
                        .setProgressLabel(Messages.getString("MediTest.0307")+"\"" + Messages.getString("MediTest.0308")+"\" "+Messages.getString("MediTest.0309")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0310"), //$NON-NLS-1$ //$NON-NLS-2$
                    "2.0", "3000310001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            if (td != null)
                ApplProperties.setProperty("fastReport.F066_3_0.03.type", td.getDocumentid());

            if (Language.isGerman()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0305")+"\"" + Messages.getString("MediTest.0223")+"\" "+Messages.getString("MediTest.0306")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_0.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000330001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_0.mbv", Messages.getString("MediTest.0311"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000340001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0314")+"\"" + Messages.getString("MediTest.0236")+"\" "+Messages.getString("MediTest.0315")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hapa_pruefbericht_2_0.mbv", Messages.getString("MediTest.0236"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000400001", "F066", "text/xml/F066_3.0", timeStamp, 3, true); //$NON-NLS-1$ //$NON-NLS-2$

            }
            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0318")+"\"" + Messages.getString("MediTest.0319")+"\" "+Messages.getString("MediTest.0320")); //$NON-NLS-1$ //$NON-NLS-2$
            // The same tpl_hoerfit_2_0.mbv is registered a second time under id 4000310001 for
            // F073 2.0.
            td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0321"), //$NON-NLS-1$ //$NON-NLS-2$
                    "2.0", "4000310001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            if (td != null)
                ApplProperties.setProperty("fastReport.F073_2_0.01.type", td.getDocumentid());

            if (Language.isGerman()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0316")+"\"" + Messages.getString("MediTest.0223")+"\" "+Messages.getString("MediTest.0317")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_0.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "4000330001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F073_2_0.02.type", td.getDocumentid());

                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_0.mbv", Messages.getString("MediTest.0322"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "4000340001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            }

            System.out.println("...ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for German; English and Polish get the 2.9 client and parent templates under
     * the _Alt ids with licence 0, the 3.0 versions, the extended parent report, the Hoerfit
     * reports for F066 and F073 and the anamnesis template, replacing any template with the same
     * id from createDocuments130924.
     */
    public static void createDocuments140618(String dataDir, ProgressView progress) {

        System.out.println("createDocuments140618...");

        try {
            Timestamp timeStamp = timeStamp_MT_7_0_17;

            if (Language.isGerman()) {

            } else if (Language.isEnglish() || Language.isPolish()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0292")+Messages.getString("MediTest.0293") + " "+Messages.getString("MediTest.0294")); //$NON-NLS-1$ //$NON-NLS-2$
                TemplateDescriptor td = createTemplate(dataDir+"tpl_Klientenbericht_2_9.mbv", Messages.getString("MediTest.0295"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.9", "3000100001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (progress != null)
                    progress
                            .setProgressLabel(Messages.getString("MediTest.0301")+"\"" + Messages.getString("MediTest.0232")+"\" "+Messages.getString("MediTest.0302")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Klientenbericht_3_0.mbv", Messages.getString("MediTest.0232"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.0", "3000100002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F066_3_0.01.type", td.getDocumentid());

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0296")+"\"" + Messages.getString("MediTest.0233")+"\" "+Messages.getString("MediTest.0297")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_2_9.mbv", Messages.getString("MediTest.0327"), //$NON-NLS-1$
                        "2.9", "3000200001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                td = createTemplate(dataDir+"tpl_Elternbericht_3_0.mbv", Messages.getString("MediTest.0233"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.0", "3000200002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0298")+"\"" + Messages.getString("MediTest.0299")+"\" "+Messages.getString("MediTest.0300")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_ext_2_0.mbv", Messages.getString("MediTest.0328"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000210001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F066_3_0.02.type", td.getDocumentid());

                if (progress != null)
                    progress
                            .setProgressLabel(Messages.getString("MediTest.0307")+"\"" + Messages.getString("MediTest.0308")+"\" "+Messages.getString("MediTest.0309")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0310"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000310001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F066_3_0.03.type", td.getDocumentid());

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0318")+"\"" + Messages.getString("MediTest.0319")+"\" "+Messages.getString("MediTest.0320")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0321"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "4000310001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F073_2_0.01.type", td.getDocumentid());

                td = createTemplate(dataDir+"tpl_AnamneseBericht_1_2.mbv", Messages.getString("MediTest.0237"), //$NON-NLS-1$ //$NON-NLS-2$
                        "1.2", "1000500001", "ANM", "text/xml/ANM_1.1", timeStamp, 2, false); //$NON-NLS-1$ //$NON-NLS-2$
            }

            System.out.println("...ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create WwttResultDocumentType
     */
    public static void createDocuments_WWTT_XXXX(String dataDir, ProgressView progress) {

        // Registers the WWTT result type only from version 8, with a literal German type name
        // instead of a message, and reloads the plain text template; the default list is written
        // again either way.
        System.out.println("createDocuments_WWTT_XXXX...");

        try {
            // create WwttResultDocumentType
            if (MediTools.Version >= 8) {
                String txtTpl = "tpl_Textdokument_1_0";
                WwttResultEditorType ret = new WwttResultEditorType(Messages.getString("MediTest.0347"), "1.0", 
                        WwttResultDocumentEditorModel.class.getName());
                WwttResultDocumentType rdt = new WwttResultDocumentType("WWTT-Ergebnisdatensatz", "1.0", "text/wwttres", "WWTTRES", txtTpl,
                        ret, false, false);
                DocumentType.addDocumentType(rdt);
                loadTemplateToDB(dataDir, txtTpl, "txt");
            }
            DocumentType.writeDefaultTypeList();
            System.out.println("...ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * German only: the 2.9 client and parent templates under the _Alt ids with the 8.0.00
     * timestamp and licence type 0, which English and Polish received in createDocuments140618.
     */
    public static void createDocuments141216(String dataDir, ProgressView progress) {

        System.out.println("createDocuments141216...");

        try {
            Timestamp timeStamp = timeStamp_MT_8_0_00;
            if (Language.isGerman()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0292")+Messages.getString("MediTest.0293") + " "+Messages.getString("MediTest.0294")); //$NON-NLS-1$ //$NON-NLS-2$
                TemplateDescriptor td = createTemplate(dataDir+"tpl_Klientenbericht_2_9.mbv", Messages.getString("MediTest.0295"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.9", "3000100001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0296")+"\"" + Messages.getString("MediTest.0233")+"\" "+Messages.getString("MediTest.0297")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_2_9.mbv", Messages.getString("MediTest.0327"), //$NON-NLS-1$
                        "2.9", "3000200001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$//$NON-NLS-2$
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * German only: version 2.1 or 3.1 of each German F066 3.0 and F073 2.0 report, each replacing
     * the template with the same id from createDocuments130924; the fastReport properties keep the
     * ids that method stored.
     */
    public static void createDocuments150206(String dataDir, ProgressView progress) {

        System.out.println("createDocuments150206...");

        try {
            Timestamp timeStamp = timeStamp_MT_8_0_02;
            if (Language.isGerman()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0298")+"\"" + Messages.getString("MediTest.0299")+" "+Messages.getString("MediTest.0339")+"\" "+Messages.getString("MediTest.0300")); //$NON-NLS-1$ //$NON-NLS-2$
                TemplateDescriptor td = createTemplate(dataDir+"tpl_Elternbericht_ext_2_1.mbv", Messages.getString("MediTest.0328"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000210001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0314")+"\"" + Messages.getString("MediTest.0236")+" "+Messages.getString("MediTest.0342")+"\" "+Messages.getString("MediTest.0315")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hapa_pruefbericht_2_1.mbv", Messages.getString("MediTest.0236"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000400001", "F066", "text/xml/F066_3.0", timeStamp, 3, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0301")+"\"" + Messages.getString("MediTest.0232")+" "+Messages.getString("MediTest.0337")+"\" "+Messages.getString("MediTest.0302")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Klientenbericht_3_1.mbv", Messages.getString("MediTest.0232"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.1", "3000100002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0303")+"\"" + Messages.getString("MediTest.0233")+" "+Messages.getString("MediTest.0338")+"\" "+Messages.getString("MediTest.0304")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_3_1.mbv", Messages.getString("MediTest.0233"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.1", "3000200002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (progress != null)
                    progress
                            .setProgressLabel(Messages.getString("MediTest.0307")+"\"" + Messages.getString("MediTest.0308")+" "+Messages.getString("MediTest.0340")+"\" "+Messages.getString("MediTest.0309")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_1.mbv", Messages.getString("MediTest.0310"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000310001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_1.mbv", Messages.getString("MediTest.0311"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000340001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0305")+"\"" + Messages.getString("MediTest.0223")+" "+Messages.getString("MediTest.0341")+"\" "+Messages.getString("MediTest.0306")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_1.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000330001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0318")+"\"" + Messages.getString("MediTest.0319")+" "+Messages.getString("MediTest.0343")+"\" "+Messages.getString("MediTest.0320")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_1.mbv", Messages.getString("MediTest.0321"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "4000310001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0316")+"\"" + Messages.getString("MediTest.0345")+" "+Messages.getString("MediTest.0346")+"\" "+Messages.getString("MediTest.0317")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_1.mbv", Messages.getString("MediTest.0322"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "4000340001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0316")+"\"" + Messages.getString("MediTest.0223")+" "+Messages.getString("MediTest.0344")+"\" "+Messages.getString("MediTest.0317")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_1.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "4000330001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	/**
	 * From version 8 registers the HT training protocol type with the plain text template and
	 * writes the default type list again; createTypeList only calls it from version 9.
	 */
	public static void createDocuments160629( String dataDir, boolean createUpdateFiles, ProgressView progress ) throws IOException
	{
		System.out.println( "createDocuments160629..." );

		if (MediTools.Version >= 8) {
			System.out.println( "   F\u00fcge ein: HT-\u00dcbungsprotokoll-Editor-A4L..." );
			String txtTpl = "tpl_Textdokument_1_0";
			BupTrainingsProtocolEditorType tpet = new BupTrainingsProtocolEditorType( Messages.getString( "MediTest.0357" ), "1.0", BupTrainingsProtocolEditorModel.class.getName() );
			BupTrainingsProtocolDocumentType tpdt = new BupTrainingsProtocolDocumentType( Messages.getString( "MediTest.0358" ), "1.0", "text/buptrainProt", "BUPTRPRT", txtTpl, //$NON-NLS-1$
					tpet, true, false );
			DocumentType.addDocumentType( tpdt );
			loadTemplateToDB( dataDir, txtTpl, "txt" );
			DocumentType.writeDefaultTypeList();
			System.out.println( "...ok" );
		}
	}

	/**
	 * From version 8 adds the CustomTestStepsBlanko templates, for English and Polish the F066 3.1
	 * and 2.1 versions, F073 Hoerfit 2.1 and the BASS screening report, and on every pass the
	 * Dutch BASS and Hoerfit variants. With createUpdateFiles true most processed files are also
	 * copied into the language's 170817 update folder, or the nl one for the Dutch files.
	 */
	public static void createDocuments170817( String dataDir, boolean createUpdateFiles, ProgressView progress ) throws IOException
	{
		System.out.println( "createDocuments170817..." );

		// nlCopyDir is fixed to ./data/nl/updates/170817, while copyDir follows the language of
		// the current pass, for example ./data/de_de/updates/170817.
		String fn, nlCopyDir = "./data/nl/updates/" + "170817", //$NON-NLS-1$ //$NON-NLS-2$
				copyDir = "./data/" + Language.getDirectory() + "/updates/" + "170817"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Timestamp timeStamp = timeStamp_MT_9_0_07;

		fn = null;
		if (MediTools.Version >= 8) {

			fn = "tpl_CustomTestStepsBlanko_1_1.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0350" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$
			// The same file goes in three times, under FCTS with id 5000700001, F066 with
			// 3000700001 and F073 with 4000700001; only after the first two is it copied to the
			// update folder.
			createTemplate( dataDir + fn, Messages.getString( "MediTest.0350" ), "1.1", "5000700001", "FCTS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/FCTS_1.0", timeStamp, 2, true ); //$NON-NLS-1$
			// This method has no try, so an exception from Util.copyFile ends it and the remaining
			// templates are not created.
			if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

			fn = "tpl_CustomTestStepsBlanko_1_1.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0350" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			createTemplate( dataDir + fn, Messages.getString( "MediTest.0350" ), "1.1", "3000700001", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
			if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0351" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			createTemplate( dataDir + fn, Messages.getString( "MediTest.0351" ), "1.1", "4000700001", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					"text/xml/F073_2.0", timeStamp, 2, true ); //$NON-NLS-1$

			// English and Polish get the F066 3.1 and 2.1 templates that German received in
			// createDocuments150206, plus F073 Hoerfit 2.1 and the BASS screening report.
			if (Language.isEnglish() || Language.isPolish()) {

				fn = "tpl_Klientenbericht_3_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0301" ) + "\"" + Messages.getString( "MediTest.0232" ) + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ Messages.getString( "MediTest.0337" ) + "\" " + Messages.getString( "MediTest.0302" ) ); //$NON-NLS-1$ //$NON-NLS-2$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0232" ), "3.1", "3000100002", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				fn = "tpl_Elternbericht_3_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0303" ) + "\"" + Messages.getString( "MediTest.0233" ) + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ Messages.getString( "MediTest.0338" ) + "\" " + Messages.getString( "MediTest.0304" ) ); //$NON-NLS-1$ //$NON-NLS-2$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0233" ), "3.1", "3000200002", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				fn = "tpl_Elternbericht_ext_2_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0298" ) + "\"" + Messages.getString( "MediTest.0299" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ " " + Messages.getString( "MediTest.0339" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ Messages.getString( "MediTest.0300" ) ); //$NON-NLS-1$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0328" ), "2.1", "3000210001", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				fn = "tpl_hoerfit_2_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0307" ) + "\"" + Messages.getString( "MediTest.0308" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ " " + Messages.getString( "MediTest.0340" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ Messages.getString( "MediTest.0309" ) ); //$NON-NLS-1$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0310" ), "2.1", "3000310001", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0318" ) + "\"" + Messages.getString( "MediTest.0319" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ " " + Messages.getString( "MediTest.0343" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ Messages.getString( "MediTest.0320" ) ); //$NON-NLS-1$
				// This F073 template names its file literally and is not copied to the update
				// folder.
				createTemplate( dataDir + "tpl_hoerfit_2_1.mbv", Messages.getString( "MediTest.0321" ), "2.1", "4000310001", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F073_2.0", timeStamp, 2, true ); //$NON-NLS-1$

				fn = "tpl_bass_1_0.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0352" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ " NL" + Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// A null result, meaning import or storing failed, becomes an IOException with the
				// file path in its message; in createTypeList it is printed by the outer catch.
				if (createTemplate( dataDir + fn, Messages.getString( "MediTest.0352" ), "1.0", "4000800001", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F073_2.0", timeStamp, 2, true ) == null ) //$NON-NLS-1$
					throw new IOException( Messages.getString( "MediTest.0363" ) + dataDir + fn + Messages.getString( "MediTest.0364" ) ); //$NON-NLS-1$ //$NON-NLS-2$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );
			}

			String nlDir;
			// With createUpdateFiles true the Dutch folder is derived from dataDir by
			// Language.setCorrectPath; otherwise the templates are read from nlCopyDir followed by
			// a backslash.
			if (createUpdateFiles) nlDir = Language.setCorrectPath( dataDir, "nl" ); //$NON-NLS-1$
			else nlDir = nlCopyDir + "\\"; //$NON-NLS-1$
			fn = "tpl_bass_1_0.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0352" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ " NL" + Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The Dutch BASS screening report gets " NL" appended to its type name and id
			// 4000800002, and is created on every pass for version 8 or later, so each language's
			// database holds it.
			if (createTemplate( nlDir + fn, Messages.getString( "MediTest.0352" ) + " NL", "1.0", "4000800002", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/F073_2.0", timeStamp, 2, true ) == null ) //$NON-NLS-1$
				throw new IOException( Messages.getString( "MediTest.0363" ) + nlDir + fn + Messages.getString( "MediTest.0364" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			if (createUpdateFiles) Util.copyFile( new File( nlDir, fn ), new File( nlCopyDir, fn ) );

			fn = "tpl_hoerfit_2_1.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0318" ) + "\"" + Messages.getString( "MediTest.0319" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ " NL" + Messages.getString( "MediTest.0343" ) + "\" " + Messages.getString( "MediTest.0320" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The Dutch Hoerfit report gets id 4000310002; a null result raises an IOException
			// whose text is messages 0365 and 0366 around the file path.
			if (createTemplate( nlDir + fn, Messages.getString( "MediTest.0321" ) + " NL", "2.1", "4000310002", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/F073_2.0", timeStamp, 2, true ) == null ) //$NON-NLS-1$
				throw new IOException( Messages.getString( "MediTest.0365" ) + nlDir + fn + Messages.getString( "MediTest.0366" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			if (createUpdateFiles) Util.copyFile( new File( nlDir, fn ), new File( nlCopyDir, fn ) );

			System.out.println( "...ok" );
		}
	}

}
