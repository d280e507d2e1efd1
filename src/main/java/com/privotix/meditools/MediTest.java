package com.privotix.meditools;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.Util;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JOptionPane;

/**
 * Database setup and initialisation routines, the table creation statements,
 * and the release timestamp constants.
 */
public class MediTest
{
	/**
	 * These paths are relative to the process working directory, so starting from another
	 * directory resolves them elsewhere.
	 */
	private static String BASE_PATH = "./";

	private static String CLASSES_PATH = BASE_PATH + "build/";
	/**
	 * Not final, because init() replaces it with the language-specific path.
	 */
	private static String ENGINEERING_PATH = BASE_PATH
														+ "data/de_de/engineering/xsl/";

	/**
	 * Report IDs are plain strings. Each value must stay unique across these constants, since two
	 * names with the same value cannot be told apart.
	 */
	public static final String ProbandenBericht_F066_2_4 												= "1000100001";
	public static final String ProbandenBericht_F066_3_0_Alt 											= "3000100001";
	public static final String ProbandenBericht_F066_3_0 												= "3000100002";

	public static final String ElternBericht_F066_2_4 													= "1000200001";
	public static final String ElternBerichtUmfMitUnterID_F066_2_4										= "1000210001";
	public static final String ElternBerichtUmfOhneUnterID_F066_2_4										= "1000220001";

	public static final String ElternBericht_F066_3_0_Alt 												= "3000200001";
	public static final String ElternBericht_F066_3_0	 												= "3000200002";
	public static final String ElternBerichtUmf_F066_3_0												= "3000210001";

	public static final String HoerfitBerichtMitUnterID_F066_2_4 										= "1000310001";
	public static final String HoerfitBerichtMitUnterIDMitIdealWert_F066_2_4 							= "1000311001";

	public static final String HoerfitBerichtOhneUnterID_F066_2_4 										= "1000320001";
	public static final String HoerfitBerichtOhneUnterIDMitIdealWert_F066_2_4							= "1000321001";
	public static final String HoerfitScreeningID_F066_2_4 												= "1000330001";

	public static final String HoerfitBerichtMitUnterID_F073_1_0 										= "2000310001";
	public static final String HoerfitBerichtMitUnterIDMitIdealWert_F073_1_0 							= "2000311001";
	public static final String HoerfitBerichtOhneUnterID_F073_1_0 										= "2000320001";
	public static final String HoerfitBerichtOhneUnterIDMitIdealWert_F073_1_0							= "2000321001";
	public static final String HoerfitScreeningID_F073_1_0 												= "2000330001";

	public static final String HoerfitBericht_F066_3_0													= "3000310001";

	public static final String HoerfitBericht_F073_2_0													= "4000310001";
	public static final String HoerfitBericht_F073_2_0_NL												= "4000310002";

	public static final String HoerfitScreening_F066_3_0												= "3000330001";
	public static final String HoerfitScreening_F073_2_0												= "4000330001";

	public static final String HoerfitMitTabelle_F066_3_0												= "3000340001";
	public static final String HoerfitMitTabelle_F073_2_0												= "4000340001";

	public static final String HapaBerichtID_F066_2_4 													= "1000400001";
	public static final String HapaBericht_F066_3_0 													= "3000400001";

	public static final String AnamneseBerichtID 														= "1000500001";

	public static final String CustomStepsBlankoBericht_F066_3_0										= "3000700001";
	public static final String CustomStepsBlankoBericht_F073_2_0										= "4000700001";
	public static final String CustomStepsBlankoBericht_FCTS_1_0										= "5000700001";

	public static final String BASS_ScreeningBericht_F073_1_0											= "4000800001";
	public static final String BASS_ScreeningBericht_F073_1_0_NL										= "4000800002";
	
	public static final String BASS_KomplettBericht_F073_1_0											= "4000810001";
	public static final String BASS_KomplettBericht_F073_1_0_NL											= "4000810002";


	/**
	 * GregorianCalendar counts months from zero, so the month argument 8 here means the ninth
	 * month; every cd_ constant below follows the same rule. The calendar uses the JVM's default
	 * time zone, so the milliseconds behind each Date and Timestamp depend on the machine that
	 * loads this class.
	 */
	private final static Date cd_4_0_2														= new GregorianCalendar(
																		2008, 8, 1, 12, 0).getTime();
	private final static String creationDate_MT_4_0_2												= Util.dateFormat
																											.format(cd_4_0_2);
	/**
	 * Built from the same millisecond value as cd_4_0_2, so the Timestamp and the Date denote the
	 * same instant.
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
	 * From here on, release times are built at hour 0 instead of hour 12. The inner getTime()
	 * yields a Date, and the outer one yields its milliseconds, which the Timestamp constructor
	 * takes.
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
	 * createInitialDB creates this user with an empty password, and setPriv grants the matching
	 * name privilege 2.
	 */
	static String firstUser = "ADMINISTRATOR";

	public static void main(String[] args) 
	{
		MediTools.initVersion(args);
		
		// Only OK_OPTION starts the rebuild; any other answer goes straight to the exit.
		int value = MTUtil.showConfirmDialog(null, "Soll die Datenbank wirklich neu initialisiert werden?\n" +
																 "Es gehen dabei alle Daten verloren!");
		if (value == JOptionPane.OK_OPTION)
		{
			// Each pass sets the language before the message locale, because setLocale reads
			// Language.getLocale(). Swapping the two would give the pass the previous language's
			// messages. Then init() runs the full drop-and-create cycle for that language, in the
			// order 3, 1, 5.
			Language.setLanguage(3);
			Messages.setLocale(Language.getLocale());
			MediTest.init();
			Language.setLanguage(1);
			Messages.setLocale(Language.getLocale());
			MediTest.init();
			Language.setLanguage(5);
			Messages.setLocale(Language.getLocale());
			MediTest.init();
		}
		
		// The exit runs whether or not the dialog was confirmed, so cancelling ends the program
		// without touching the database.
		System.exit(0);
	}

	public static void init()
	{
		System.out.println();
		MediTools.fillAllStaticStrings();
		// ENGINEERING_PATH is rewritten from its current value, not from the initial literal. On
		// the second and third pass, setCorrectPath therefore receives the path produced by the
		// previous pass.
		ENGINEERING_PATH = Language.setCorrectPath(ENGINEERING_PATH);

		System.out.println("Starte Datenbank-Initialisierung");
		// The order matters. The connection must be open for the drops and creates, and the tables
		// are dropped before CREATE TABLE runs for the same names. connectDB only prints a failed
		// connect, so the later steps still run after one.
		connectDB();
		deleteDB();
		createInitialDB();
		
		try
		{
			ApplProperties.store();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}

		System.out.println("Datenbank-Initialisierung abgeschlossen");
		
		System.out.println("fertig.");

		// The version is read through the open connection, so this line must stay before
		// disconnectDB.
		System.out.println("Datenbank-Version: " + Database.getMediToolsDatabaseVersion(Database.getConnection()));
		disconnectDB();
		
		try
		{
			System.out.println("Update Datenbank im Setup-Verzeichnis...");
			// This runs after disconnectDB, so the database file is copied while this program
			// holds no connection to it. updateSetupDirectory prints its own failures. Anything
			// that escapes it is dropped here, so the remaining passes in main still run.
			updateSetupDirectory();
			System.out.println("fertig.");
		}
		catch (Exception e)
		{
		}
		
		System.out.println();
	}

	/**
	 * Copies the database file named in the registry into the setup tree for the current Version
	 * and language.
	 */
	private static void updateSetupDirectory()
	{
		try
		{ 
			String path = Database.getDBFileFromRegistry(true);
			
			File db = new File(path);
			
			FileInputStream fis = new FileInputStream(db);
			
			// Any Version other than 7, 8 or 9 falls back to the mtXX directory.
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

			// The target is relative to the working directory: ../Setup/<versionDir>/<first two
			// characters of the language directory>/<database file name>. A language directory
			// shorter than two characters makes substring throw, and the catch below handles it.
			File out = new File("../Setup/" + versionDir + "/" + Language.getDirectory().substring(0, 2) + "/" + db.getName());
			
			FileOutputStream fos = new FileOutputStream(out);
			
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
		
	}
	
	private static void connectDB()
	{
		try
		{
			System.out.println("Initialisiere Datenbank...");
			// The root key is assigned before initialize(), so that call sees the application's
			// key.
			Database.RK_MEDITOOLS_SUBKEY = MediTools.REG_ROOT_KEY;
			Database.initialize(new ProgressModel(), true);
			System.out.println("...fertig.");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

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

	private static void deleteDB()
	{
		System.out.print("Lösche Tabellen...");
		// Drops the six tables that createInitialDB creates again, so each pass starts from empty
		// tables.
		Database.execPureSQL("drop table documents");
		Database.execPureSQL("drop table templates");
		Database.execPureSQL("drop table meta");
		Database.execPureSQL("drop table patients");
		Database.execPureSQL("drop table types");
		Database.execPureSQL("drop table users");

		Database.execPureSQL("DROP EXTERNAL FUNCTION CONUSER");
		System.out.println("fertig.");
	}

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

		doc += "  SIGNINFO	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		doc += "  DOCUMENT	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		doc += "  HASH          VARCHAR(64) NOT NULL, ";
		// The fragments are joined without separators, so each one must end in a comma or a space.
		// The trailing ", " here lets either LOCALE or the PRIMARY KEY clause follow.
		doc += "ACTUALUSER    VARCHAR(10) DEFAULT 'none' NOT NULL, ";
		// The LOCALE column is added only when Version is at least 9, so databases created for
		// older versions lack it. EXTENSION and LOCALE are the only nullable columns in DOCUMENTS.
		if (MediTools.Version >= 9)
		{
			doc += " LOCALE VARCHAR(30), ";			
		}
		doc += " PRIMARY KEY (DOCUMENTID))";

		Database.execPureSQL(con, doc);
		// The grant gives every database user full rights on the table, so it must follow the
		// CREATE TABLE above.
		Database.execPureSQL(con, "grant all on documents to public;");
	}

	public static void createTableMeta(Connection con)
	{
		String meta = "CREATE TABLE META ";
		meta += "(	ENTITY	VARCHAR(30) NOT NULL,";
		meta += " VAL	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		meta += " PRIMARY KEY (ENTITY))";

		Database.execPureSQL(con, meta);
		Database.execPureSQL(con, "grant all on meta to public;");
	}

	public static void createTablePatients(Connection con)
	{
		// Patienten
		String pat = "CREATE TABLE PATIENTS ";
		pat += "(	ID	VARCHAR(30) NOT NULL,";
		// NOT NULL still admits an empty string, which is how an empty patient name is stored;
		// null is rejected.
		pat += "	NAME	VARCHAR(50) NOT NULL,"; // leerer PatientenName ist
																// erlaubt
		pat += "	SURNAME	VARCHAR(50) NOT NULL,";
		pat += "	BIRTHDATE	TIMESTAMP NOT NULL,";
		pat += "  SEX SMALLINT DEFAULT 0 NOT NULL, "; // Typ: SexType
		pat += "TYPE SMALLINT DEFAULT 0 NOT NULL,"; // Typ: PatientType
		// NODEID becomes -1 when an insert leaves it out; SEX and TYPE become 0.
		pat += "NODEID SMALLINT DEFAULT -1 NOT NULL,";
		pat += "	CREATIONDATE	TIMESTAMP NOT NULL,";
		pat += " PRIMARY KEY (ID))";

		Database.execPureSQL(con, pat);
		Database.execPureSQL(con, "grant all on patients to public;");
	}

	public static void createTableTemplates(Connection con)
	{
		String templates = "CREATE TABLE TEMPLATES ";
		templates += "( TEMPLATEID      VARCHAR(30) NOT NULL, ";

		templates += "AUTHORID	VARCHAR(30) NOT NULL, ";
		templates += "DOCUMENTTYPE	VARCHAR(50) NOT NULL, ";
		templates += "DESTMIMETYPE	VARCHAR(40) NOT NULL, ";
		templates += "DESTMETAID  	VARCHAR(20) NOT NULL, ";
		templates += "MIMETYPE	VARCHAR(40) NOT NULL,";

		// Unlike in DOCUMENTS, FIELDSETTING and DOCUMENT are nullable here, so a template may lack
		// either of them.
		templates += "	FIELDSETTING	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,	DOCUMENT	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,";
		templates += "	CREATIONDATE	TIMESTAMP NOT NULL, HASH            VARCHAR(64) NOT NULL,";
		templates += "LICENSETYPE SMALLINT DEFAULT 0 NOT NULL, ";
		templates += "PRIMARY KEY (TEMPLATEID));";
		Database.execPureSQL(con, templates);
		Database.execPureSQL(con, "grant all on templates to public;");
	}

	private static void createInitialDB()
	{
		System.out.print("Erzeuge Tabellen...");

		// Each call fetches the current connection from Database. These four creators are public
		// and take the connection as a parameter, while TYPES and USERS below use the execPureSQL
		// overload without one.
		createTableDocuments(Database.getConnection());
		createTableMeta(Database.getConnection());
		createTablePatients(Database.getConnection());
		createTableTemplates(Database.getConnection());

		// Document-Bean--Types
		String typ = "CREATE TABLE TYPES ";
		typ += "(	NAME	VARCHAR(30) NOT NULL,";
		typ += "	OBJECT	BLOB SUB_TYPE TEXT SEGMENT SIZE 80 NOT NULL,";
		typ += " PRIMARY KEY (NAME))";

		Database.execPureSQL(typ);
		Database.execPureSQL("grant all on types to public;");

		// User
		String user = "CREATE TABLE USERS ";
		user += "(	NAME	VARCHAR(50) NOT NULL,";
		// PASS and PRIV are nullable, so a user row can exist before a password or a privilege is
		// stored.
		user += "	PASS	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,	PRIV	BLOB SUB_TYPE TEXT SEGMENT SIZE 80,";
		user += "	ID	VARCHAR(30),";
		user += "	CREATIONDATE	TIMESTAMP NOT NULL, PRIMARY KEY (NAME));";
		Database.execPureSQL(user);
		Database.execPureSQL("grant all on users to public;");
		System.out.println("fertig.");

		System.out.print("Erzeuge Benutzer...");
		// The USERS table must exist before this call. The first user is created with empty
		// strings for the second and third arguments.
		Database.createUser(firstUser, "", "");
		// Admin-User erstellen
		MTAuthenticator.setPriv("ADMINISTRATOR", 2);
		System.out.println("fertig.");

		System.out.print("Initialisiere Metadaten...");
		// The fill steps below run only after all six tables and the first user exist.
		createMeta();
		System.out.println("fertig.");

		System.out.print("Initialisiere UDFs...");
		createUDFs();
		System.out.println("fertig.");

		System.out.print("Initialisiere Dokumenttypen...");
		createTypeList();
		System.out.println("fertig.");

		System.out.print("Initialisiere Defaultbeans...");
		createDefaultBeans();
		System.out.println("fertig.");

		System.out.print("Erzeuge Beispielpatienten...");
		createDefaultPatients();
		System.out.println("fertig.");

		try
		{
			// The properties are stored here, and again in init() after this method returns.
			ApplProperties.store();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
