/*
 * Holds the lookup tables and field pattern for the setup data of nine game slots, where slot 0
 * stands for an unknown game and slots 1 to 8 for the games, in an abstract SequentialData
 * subclass. Many list entries and texts are null when the class loads, because the arrays are
 * built from String fields not yet assigned; fillStaticStrings, which calls fillGameNames, must
 * run first and fills them in place from Messages. The parallel arrays share one index, matching
 * the ID_ constants, so GAME_META_ID, GAME_LIST_TXT, MEASUREMENT and MINISI line up by position.
 * Static helpers translate between meta ids such as "Sound10", norm names such as "Sound-Boy",
 * display names, minimum values and levels. Instance methods read attributes through getAttribute
 * with the TAG_ keys fixed in the static block, and getPattern hands the field layout to
 * SequentialData.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.word.InsertPictureRule;

import java.util.Locale;

/**
 * Aufbau (Pattern) der Setup-Daten der Brainboy-Spiele.
 */
public abstract class BBUP_Setup extends SequentialData {

    /**
     * Game names, null at class load and set by fillStaticStrings to upper-case literals such as
     * "BRAINBOY_A"; getNormConstantGameID compares the "spiel" attribute against them
     * case-insensitively.
     */
    public static String UNKNOWN;
    public static String BRAINBOY_A ;
    public static String BRAINBOY_V;
    public static String RIHOEBOY;
    public static String SOUNDBOY;
    public static String SYNCBOY;
    public static String BLITZBOY;
    public static String TRIOBOY;
    public static String LANGBOY;

	/**
	 * Positions shared by all nine-entry parallel arrays below; getMinIsiByNormConstant uses them
	 * to index MINISI, e.g. ID_SYNCBOY 5 picks MINISI[5] = 80.
	 */
	public static int ID_UNKNOWN = 0;
	public static int ID_BRAINBOY_A = 1;
	public static int ID_BRAINBOY_V = 2;
	public static int ID_RIHOEBOY = 3;
	public static int ID_SOUNDBOY = 4;
	public static int ID_SYNCBOY = 5;
	public static int ID_BLITZBOY = 6;
	public static int ID_TRIOBOY = 7;
	public static int ID_LANGBOY = 8;
	
    /**
     * Built while UNKNOWN to LANGBOY are still null, so every element starts null;
     * fillStaticStrings writes the names into this same array object.
     */
    public static String[] GAME_LIST = {
        UNKNOWN,
        BRAINBOY_A,
        BRAINBOY_V,
        RIHOEBOY,
        SOUNDBOY,
        SYNCBOY,
        BLITZBOY,
        TRIOBOY,
        LANGBOY
    };
    
    /**
     * Display names by game index, read by getGameNameByMetaId; loaded with keys 0000 to 0008 at
     * class load and rewritten by fillGameNames according to the games.notation property.
     */
    public static String[] GAME_LIST_TXT = {
        Messages.getString("BBUP_Setup.0000"),
        Messages.getString("BBUP_Setup.0001"),
        Messages.getString("BBUP_Setup.0002"),
        Messages.getString("BBUP_Setup.0003"),
        Messages.getString("BBUP_Setup.0004"),
        Messages.getString("BBUP_Setup.0005"),
        Messages.getString("BBUP_Setup.0006"),
        Messages.getString("BBUP_Setup.0007"),
        Messages.getString("BBUP_Setup.0008")
    };
    
    /**
     * Unit text per game index, read by getMeasurementUnitByMetaId; the class-load keys 0009 to
     * 0017 are replaced by keys 0030 to 0038 once fillStaticStrings runs, so the texts differ
     * before and after that call.
     */
    public static String[] MEASUREMENT_UNIT = {
        Messages.getString("BBUP_Setup.0009"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0010"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0011"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0012"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0013"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0014"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0015"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0016"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0017") //$NON-NLS-1$
    };
    
    /**
     * Measurement text per game index, read by getMeasurementByMetaId; as with MEASUREMENT_UNIT,
     * the class-load keys 0018 to 0026 give way to 0039 to 0047 in fillStaticStrings.
     */
    public static String[] MEASUREMENT = {
        Messages.getString("BBUP_Setup.0018"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0019"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0020"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0021"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0022"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0023"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0024"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0025"), //$NON-NLS-1$
        Messages.getString("BBUP_Setup.0026") //$NON-NLS-1$
    };
    
    /**
     * Dataset class per game index, null in slot 0 for the unknown game; its order must stay equal
     * to GAME_LIST.
     */
    public static final Class[] GAME_CLASS = {
        null,
        BrainA10_BrainboyAuditivDataset.class,
        BrainV10_BrainboyVisuellDataset.class,
        Rihoe10_RihoeboyDataset.class,
        Sound10_SoundboyDataset.class,
        Sync10_SyncboyDataset.class,
        Blitz10_BlitzboyDataset.class,
        Trio10_TrioboyDataset.class,
        Lang10_LangboyDataset.class
    };
    
    /**
     * Setup meta ids, null until fillStaticStrings assigns literals such as "BrainA10S" and writes
     * them into SETUP_META_ID, which at class load received only these nulls after its "" slot.
     */
    public static String META_BrainA10S;
    public static String META_BrainV10S;
    public static String META_Rihoe10S;
    public static String META_Sound10S;
    public static String META_Sync10S;
    public static String META_Blitz10S;
    public static String META_Trio10S;
    public static String META_Lang10S;


    /**
     * Meta-IDs der Setup-Klassen, Index wie GAME_LIST
     */
    public static String[] SETUP_META_ID = {
    	"",
        META_BrainA10S,
        META_BrainV10S,
        META_Rihoe10S,
        META_Sound10S,
        META_Sync10S,
        META_Blitz10S,
        META_Trio10S,
        META_Lang10S
    };
    
    /**
     * Meta ids matched case-insensitively by the ByMetaId lookups; slot 0 is "", so an empty meta
     * id resolves to slot 0 just as an unknown one does. Unlike most lists these literals hold
     * from class load, and fillStaticStrings writes the same values again.
     */
    public static String[] GAME_META_ID = {
    	"",             //  UNKNOWN,
        "BrainA10",     //  BRAINBOY_A,
        "BrainV10",     //  BRAINBOY_V,
        "Rihoe10",      //  RIHOEBOY,
        "Sound10",      //  SOUNDBOY,
        "Sync10",       //  SYNCBOY,
        "Blitz10",      //  BLITZBOY,
        "Trio10",       //  TRIOBOY,
        "Lang10"        //  LANGBOY
    };
    
    /**
     * Per-game minimum values by game index, returned by getMinIsiByNormConstant; slot 0 holds 0,
     * the same value that method returns for an unknown name.
     */
    public static int[] MINISI = {
        0,              //  UNKNOWN,
        5,              //  BRAINBOY_A,
        5,              //  BRAINBOY_V,
        10,             //  RIHOEBOY,
        1,              //  SOUNDBOY,
        80,             //  SYNCBOY,
        5,              //  BLITZBOY,
        10,             //  TRIOBOY,
        10              //  LANGBOY
    };

    /**
     * Setup class per game index, null in slot 0; its order must match GAME_LIST and SETUP_META_ID
     * so that one index picks matching entries.
     */
    public static final Class[] SETUP_CLASS = {
    	null,
        BrainA10S_BrainboyAuditivSetup.class,
        BrainV10S_BrainboyVisuellSetup.class,
        Rihoe10S_RihoeboySetup.class,
        Sound10S_SoundboySetup.class,
        Sync10S_SyncboySetup.class,
        Blitz10S_BlitzboySetup.class,
        Trio10S_TrioboySetup.class,
        Lang10S_LangboySetup.class
    };

    public static String NORMTEST;
    public static String USERTEST;
    public static String TRAINING;
    public static String TEST;
    public static String VERTIEFUNG;
    /**
     * Index 0 is "" and indices 1 to 5 take the five test kinds; the named fields are still null
     * here, so these entries stay null until fillStaticStrings fills them.
     */
    public static String[] TESTART_LIST = {"", NORMTEST, USERTEST, TRAINING, TEST, VERTIEFUNG};
    
    public static String SETUPNAME_NORMTEST;
    public static String SETUPNAME_USERTEST;
    public static String SETUPNAME_TRAINING;
    public static String SETUPNAME_TEST;
    public static String SETUPNAME_VERTIEFUNG;
    /**
     * Same order as TESTART_LIST, so one index yields a test kind and its setup name; null entries
     * until fillStaticStrings.
     */
    public static String[] SETUPNAME_LIST = {"", SETUPNAME_NORMTEST, SETUPNAME_USERTEST, SETUPNAME_TRAINING,
            SETUPNAME_TEST, SETUPNAME_VERTIEFUNG};

    public static String NORMAL;
    public static String NORMAL_ALT;
    public static String LOGARITHMISCH;
    public static String ZUFAELLIG;
    public static String SUKZESSIV;
    /**
     * Stimulus modes sit at 1 to 4; NORMAL_ALT gets a text of its own but has no slot in this
     * list.
     */
    public static String[] REIZART_LIST = {"", NORMAL, LOGARITHMISCH, ZUFAELLIG, SUKZESSIV};
    
    public static String KLICK;
    public static String SWEEP;
    public static String BURST;
    public static String SOUND;
    public static String[] TONART_LIST = {"", KLICK, SWEEP, BURST, SOUND};

    public static String DEUTSCH;
    public static String ENGLISCH;
    public static String[] LANGUAGE_LIST = {"", DEUTSCH, ENGLISCH};
    
    public static String OFF;
    public static String ON;
    /**
     * No empty slot here: OFF sits at position 0 and ON at 1 for the getPattern rows that use this
     * list.
     */
    public static String[] OFF_ON_LIST = {OFF, ON};
    
    public static String FALSE;
    public static String TRUE;
    /**
     * Same layout as OFF_ON_LIST, FALSE at 0 and TRUE at 1.
     */
    public static String[] FALSE_TRUE_LIST = {FALSE, TRUE};

    public static String LINKS;
    public static String RECHTS;
    public static String MITTE;
    
    public static String[] LINKS_RECHTS_LIST = {"", LINKS, RECHTS};
    /**
     * Both side lists keep "" at 0; the second adds MITTE at 3, so indices 1 and 2 mean the same
     * side in either list.
     */
    public static String[] LINKS_RECHTS_MITTE_LIST = {"", LINKS, RECHTS, MITTE};

    public static String VISUELL;
    public static String AUDITIV;
    public static String VISUELL_AUDITIV;
    /**
     * Stimulus channels at 1 to 3; getReizModeKlartext swaps the combined VISUELL_AUDITIV text for
     * a separate message.
     */
    public static String[] VISUELL_AUDITIV_LIST = {"", VISUELL, AUDITIV, VISUELL_AUDITIV};
    
    /**
     * Index 0 holds a message text, index 1 is empty and 2 to 8 hold their own index as text, e.g.
     * index 5 is "5"; fillStaticStrings later replaces slot 0 with key 0073.
     */
    public static String[] SEITIGKEIT_LIST = {Messages.getString("BBUP_Setup.0027"), "", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Index 0 holds a message text and 1 to 10 hold their own index as text; fillStaticStrings
     * later replaces slot 0 with key 0074.
     */
    public static String[] ANZWDH_LIST = {Messages.getString("BBUP_Setup.0028"), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Unlike VISUELL_AUDITIV_LIST, slot 0 is OFF instead of "", while VISUELL, AUDITIV and
     * VISUELL_AUDITIV keep positions 1 to 3.
     */
    public static String[] LOB_LIST = {OFF, VISUELL, AUDITIV, VISUELL_AUDITIV};
    
    /**
     * Attribute keys for getAttribute and the getPattern rows, set to fixed literals in the static
     * block further down.
     */
    public static String TAG_SPIEL;
    public static String TAG_TESTART;
    public static String TAG_REIZART;
    public static String TAG_SETUPNR;
    public static String TAG_SETUPNAME;
    public static String TAG_LAUTSTAERKE;
    public static String TAG_TONART;
    public static String TAG_TESTDAUER;
    public static String TAG_REIZANZAHL;
    public static String TAG_MAXFEHLER;
    public static String TAG_AUDIO_VISUELL;
    public static String TAG_BESTAETIGUNG;
    public static String TAG_MASTERVOLUME;
    public static String TAG_LERNEN;
    public static String TAG_WDH;
    public static String TAG_REIZEPROISI;
    public static String TAG_MAXISI;
    public static String TAG_MINISI;
    public static String TAG_FOLGEZEITABSTAND;
    public static String TAG_ANZAHLWDH;
    public static String TAG_RASTER;
    public static String TAG_STARTWERT;
    public static String TAG_STARTWERTLOG;
    public static String TAG_STARTWERTSUKZ;
    public static String TAG_SCHRITTWEITE;
    public static String TAG_RUECKSCHRITTE;
    public static String TAG_SEITIGKEIT;
    public static String TAG_TREFFERZAHL;
    public static String TAG_LOB;
    public static String TAG_FEHLER_SUKZAPP;
    public static String TAG_SIG_FREQ;
    
    
    /**
     * Each locale method reads the same message key that fillStaticStrings stores in the field of
     * the same name, but for the given locale; Java lets a method and a field share a name, as
     * here.
     */
    public static String FALSE(Locale loc) {
        return Messages.getString("BBUP_Setup.0065", loc);
    }

    public static String TRUE(Locale loc) {
        return Messages.getString("BBUP_Setup.0066", loc);
    }
    
    public static String LINKS(Locale loc) {
        return Messages.getString("BBUP_Setup.0067", loc);
    }

    public static String RECHTS(Locale loc) {
    	return Messages.getString("BBUP_Setup.0068", loc);
    }

    public static String MITTE(Locale loc) {
        return Messages.getString("BBUP_Setup.0069", loc);
    }
    
    /**
     * NORMAL(loc) uses key 0052 like the NORMAL field; there is no locale variant for NORMAL_ALT
     * or for the test kinds and setup names.
     */
    public static String NORMAL(Locale loc) {
        return Messages.getString("BBUP_Setup.0052", loc);
    }

    public static String LOGARITHMISCH(Locale loc) {
        return Messages.getString("BBUP_Setup.0054", loc);
    }

    public static String ZUFAELLIG(Locale loc) {
    	return Messages.getString("BBUP_Setup.0055", loc);
    }

    public static String SUKZESSIV(Locale loc) {
        return Messages.getString("BBUP_Setup.0056", loc);
    }

    public static String KLICK(Locale loc) {
        return Messages.getString("BBUP_Setup.0057", loc);
    }

    public static String SWEEP(Locale loc) {
    	return Messages.getString("BBUP_Setup.0058", loc);
    }

    public static String BURST(Locale loc) {
        return Messages.getString("BBUP_Setup.0059", loc);
    }

    public static String SOUND(Locale loc) {
        return Messages.getString("BBUP_Setup.0060", loc);
    }

    public static String DEUTSCH(Locale loc) {
        return Messages.getString("BBUP_Setup.0061", loc);
    }

    public static String ENGLISCH(Locale loc) {
        return Messages.getString("BBUP_Setup.0062", loc);
    }

    public static String OFF(Locale loc) {
        return Messages.getString("BBUP_Setup.0063", loc);
    }

    public static String ON(Locale loc) {
        return Messages.getString("BBUP_Setup.0064", loc);
    }

    /**
     * These mirror the channel texts 0070 to 0072, but getReizModeKlartext compares against the
     * VISUELL_AUDITIV field, not against these locale results.
     */
    public static String VISUELL(Locale loc) {
        return Messages.getString("BBUP_Setup.0070", loc);
    }
    
    public static String AUDITIV(Locale loc) {
    	return Messages.getString("BBUP_Setup.0071", loc);
    }
    
    public static String VISUELL_AUDITIV(Locale loc) {
        return Messages.getString("BBUP_Setup.0072", loc);
    }

    
    /**
     * Fuellt die statischen Texte und die Listen mit ihren Elementen.
     */
    public static void fillStaticStrings() {
    	
    	// Scalar texts must be assigned before the lists below copy them: each list slot takes the
    	// reference current at that moment, so a field set after its list entry would leave the
    	// list with the old value, null on the first call.
    	NORMTEST = Messages.getString("BBUP_Setup.0048");
    	USERTEST = Messages.getString("BBUP_Setup.0049");
    	TRAINING = Messages.getString("BBUP_Setup.0050");
    	TEST = Messages.getString("BBUP_Setup.0051");
    	NORMAL = Messages.getString("BBUP_Setup.0052");
    	NORMAL_ALT = Messages.getString("BBUP_Setup.0053");
    	LOGARITHMISCH = Messages.getString("BBUP_Setup.0054");
    	ZUFAELLIG = Messages.getString("BBUP_Setup.0055");
    	SUKZESSIV = Messages.getString("BBUP_Setup.0056");
    	KLICK = Messages.getString("BBUP_Setup.0057");
    	SWEEP = Messages.getString("BBUP_Setup.0058");
    	BURST = Messages.getString("BBUP_Setup.0059");
    	SOUND = Messages.getString("BBUP_Setup.0060");
    	DEUTSCH = Messages.getString("BBUP_Setup.0061");
    	ENGLISCH = Messages.getString("BBUP_Setup.0062");
    	OFF = Messages.getString("BBUP_Setup.0063");
    	ON = Messages.getString("BBUP_Setup.0064");
    	FALSE = Messages.getString("BBUP_Setup.0065");
    	TRUE = Messages.getString("BBUP_Setup.0066");
    	LINKS = Messages.getString("BBUP_Setup.0067");
    	RECHTS = Messages.getString("BBUP_Setup.0068");
    	MITTE = Messages.getString("BBUP_Setup.0069");
    	VISUELL = Messages.getString("BBUP_Setup.0070");
    	AUDITIV = Messages.getString("BBUP_Setup.0071");
    	VISUELL_AUDITIV = Messages.getString("BBUP_Setup.0072");
    	
    	// VERTIEFUNG and SETUPNAME_VERTIEFUNG read the same key 0084, while the other setup names
    	// use 0085 to 0087 and 0089.
    	VERTIEFUNG = Messages.getString("BBUP_Setup.0084");
    	SETUPNAME_VERTIEFUNG = Messages.getString("BBUP_Setup.0084");

    	SETUPNAME_NORMTEST = Messages.getString("BBUP_Setup.0085");
    	SETUPNAME_USERTEST = Messages.getString("BBUP_Setup.0086");
    	SETUPNAME_TRAINING = Messages.getString("BBUP_Setup.0087");
    	SETUPNAME_TEST = Messages.getString("BBUP_Setup.0089");

        // UNKNOWN becomes "", so GAME_LIST[0] is the empty string rather than null after this
        // call.
        UNKNOWN = "";
        BRAINBOY_A = "BRAINBOY_A";
        BRAINBOY_V = "BRAINBOY_V";
        RIHOEBOY = "RIHOEBOY";
        SOUNDBOY = "SOUNDBOY";
        SYNCBOY = "SYNCBOY";
        BLITZBOY = "BLITZBOY";
        TRIOBOY = "TRIOBOY";
        LANGBOY = "LANGBOY";
        
        // Arrays are filled element by element, keeping the objects the fields held since class
        // load, so a pattern table built by getPattern before this call also sees the new entries;
        // GAME_LIST[3] becomes "RIHOEBOY", for example.
        GAME_LIST[0] = UNKNOWN;
        GAME_LIST[1] = BRAINBOY_A;
        GAME_LIST[2] = BRAINBOY_V;
        GAME_LIST[3] = RIHOEBOY;
        GAME_LIST[4] = SOUNDBOY;
        GAME_LIST[5] = SYNCBOY;
        GAME_LIST[6] = BLITZBOY;
        GAME_LIST[7] = TRIOBOY;
        GAME_LIST[8] = LANGBOY;
    	
        // Game display names depend on the games.notation property, handled in fillGameNames,
        // which also runs InsertPictureRule.fillStaticStrings.
        fillGameNames();
        
        // These keys overwrite the class-load texts; slot 0 uses key 0030, the same key
        // fillGameNames uses for the unknown game name under the "at" notation.
        MEASUREMENT_UNIT[0] = Messages.getString("BBUP_Setup.0030"); //$NON-NLS-1$
        MEASUREMENT_UNIT[1] = Messages.getString("BBUP_Setup.0031"); //$NON-NLS-1$
        MEASUREMENT_UNIT[2] = Messages.getString("BBUP_Setup.0032"); //$NON-NLS-1$
        MEASUREMENT_UNIT[3] = Messages.getString("BBUP_Setup.0033"); //$NON-NLS-1$
        MEASUREMENT_UNIT[4] = Messages.getString("BBUP_Setup.0034"); //$NON-NLS-1$
        MEASUREMENT_UNIT[5] = Messages.getString("BBUP_Setup.0035"); //$NON-NLS-1$
        MEASUREMENT_UNIT[6] = Messages.getString("BBUP_Setup.0036"); //$NON-NLS-1$
        MEASUREMENT_UNIT[7] = Messages.getString("BBUP_Setup.0037"); //$NON-NLS-1$
        MEASUREMENT_UNIT[8] = Messages.getString("BBUP_Setup.0038"); //$NON-NLS-1$
        
        MEASUREMENT[0] = Messages.getString("BBUP_Setup.0039"); //$NON-NLS-1$
        MEASUREMENT[1] = Messages.getString("BBUP_Setup.0040"); //$NON-NLS-1$
        MEASUREMENT[2] = Messages.getString("BBUP_Setup.0041"); //$NON-NLS-1$
        MEASUREMENT[3] = Messages.getString("BBUP_Setup.0042"); //$NON-NLS-1$
        MEASUREMENT[4] = Messages.getString("BBUP_Setup.0043"); //$NON-NLS-1$
        MEASUREMENT[5] = Messages.getString("BBUP_Setup.0044"); //$NON-NLS-1$
        MEASUREMENT[6] = Messages.getString("BBUP_Setup.0045"); //$NON-NLS-1$
        MEASUREMENT[7] = Messages.getString("BBUP_Setup.0046"); //$NON-NLS-1$
        MEASUREMENT[8] = Messages.getString("BBUP_Setup.0047"); //$NON-NLS-1$
        
        // The META_ names get their literals only here; until the lines below, SETUP_META_ID held
        // "" in slot 0 and null in slots 1 to 8.
        META_BrainA10S = "BrainA10S";
        META_BrainV10S = "BrainV10S";
        META_Rihoe10S = "Rihoe10S";
        META_Sound10S = "Sound10S";
        META_Sync10S = "Sync10S";
        META_Blitz10S = "Blitz10S";
        META_Trio10S = "Trio10S";
        META_Lang10S = "Lang10S";
        
        SETUP_META_ID[0] = "";	//	UNKNOWN
        SETUP_META_ID[1] = META_BrainA10S;
        SETUP_META_ID[2] = META_BrainV10S;
        SETUP_META_ID[3] = META_Rihoe10S;
        SETUP_META_ID[4] = META_Sound10S;
        SETUP_META_ID[5] = META_Sync10S;
        SETUP_META_ID[6] = META_Blitz10S;
        SETUP_META_ID[7] = META_Trio10S;
        SETUP_META_ID[8] = META_Lang10S;
        
        // Rewrites GAME_META_ID with the literals it already held from class load, so lookups by
        // meta id match even if this method never ran.
        GAME_META_ID[0] = "";
        GAME_META_ID[1] = "BrainA10";  	//  	BRAINBOY_A,
        GAME_META_ID[2] = "BrainV10"; 	//  	BRAINBOY_V,
        GAME_META_ID[3] = "Rihoe10";  	//  	RIHOEBOY,
        GAME_META_ID[4] = "Sound10";  	//  	SOUNDBOY,
        GAME_META_ID[5] = "Sync10";   	//  	SYNCBOY,
        GAME_META_ID[6] = "Blitz10";  	//  	BLITZBOY,
        GAME_META_ID[7] = "Trio10";   	//  	TRIOBOY,
        GAME_META_ID[8] = "Lang10";  	//  	LANGBOY
        
    	
        // Test kinds at 1 to 5 copy the scalar texts assigned at the top of this method, including
        // VERTIEFUNG at 5.
        TESTART_LIST[0] = "";		//  UNKNOWN
        TESTART_LIST[1] = NORMTEST;
        TESTART_LIST[2] = USERTEST;
        TESTART_LIST[3] = TRAINING;
    	TESTART_LIST[4] = TEST;
    	TESTART_LIST[5] = VERTIEFUNG;
    	
    	SETUPNAME_LIST[0] = "";			//  UNKNOWN
    	SETUPNAME_LIST[1] = SETUPNAME_NORMTEST;
    	SETUPNAME_LIST[2] = SETUPNAME_USERTEST;
    	SETUPNAME_LIST[3] = SETUPNAME_TRAINING;
    	SETUPNAME_LIST[4] = SETUPNAME_TEST;
    	SETUPNAME_LIST[5] = SETUPNAME_VERTIEFUNG;
    	
    	REIZART_LIST[0] = ""; 			//    UNKNOWN
    	REIZART_LIST[1] = NORMAL;
    	REIZART_LIST[2] = LOGARITHMISCH;
    	REIZART_LIST[3] = ZUFAELLIG;
    	REIZART_LIST[4] = SUKZESSIV;
    	
    	TONART_LIST[0] = "";			//    UNKNOWN
    	TONART_LIST[1] = KLICK;
    	TONART_LIST[2] = SWEEP;
    	TONART_LIST[3] = BURST;
    	TONART_LIST[4] = SOUND;
    	
    	LANGUAGE_LIST[0] = "";			//  LANGUAGE UNKNOWN
    	LANGUAGE_LIST[1] = DEUTSCH;
    	LANGUAGE_LIST[2] = ENGLISCH;
    	
    	// OFF_ON_LIST and FALSE_TRUE_LIST have no empty slot, so their first entries are real
    	// texts.
    	OFF_ON_LIST[0] = OFF;
    	OFF_ON_LIST[1] = ON;
    	
    	FALSE_TRUE_LIST[0] = FALSE;
    	FALSE_TRUE_LIST[1] = TRUE;
    	
    	LINKS_RECHTS_LIST[0] = "";		//	UNKNOWN
    	LINKS_RECHTS_LIST[1] = LINKS;
    	LINKS_RECHTS_LIST[2] = RECHTS;

    	LINKS_RECHTS_MITTE_LIST[0] = "";	// UNKNOWN
    	LINKS_RECHTS_MITTE_LIST[1] = LINKS;
    	LINKS_RECHTS_MITTE_LIST[2] = RECHTS;
    	LINKS_RECHTS_MITTE_LIST[3] = MITTE;

    	VISUELL_AUDITIV_LIST[0] = "";	//	UNKNOWN
    	VISUELL_AUDITIV_LIST[1] = VISUELL;
    	VISUELL_AUDITIV_LIST[2] = AUDITIV;
    	VISUELL_AUDITIV_LIST[3] = VISUELL_AUDITIV;

        // LOB_LIST puts OFF at 0 where VISUELL_AUDITIV_LIST has "".
        LOB_LIST[0] = OFF;
        LOB_LIST[1] = VISUELL;
        LOB_LIST[2] = AUDITIV;
        LOB_LIST[3] = VISUELL_AUDITIV;
    	
    	// Slot 0 switches to key 0073 here, while the class-load initializer used 0027; slot 1
    	// stays empty.
    	SEITIGKEIT_LIST[0] = Messages.getString("BBUP_Setup.0073");
    	SEITIGKEIT_LIST[1] = "";
    	SEITIGKEIT_LIST[2] = "2";
    	SEITIGKEIT_LIST[3] = "3";
    	SEITIGKEIT_LIST[4] = "4";
    	SEITIGKEIT_LIST[5] = "5";
    	SEITIGKEIT_LIST[6] = "6";
    	SEITIGKEIT_LIST[7] = "7";
    	SEITIGKEIT_LIST[8] = "8";
    	
    	// Slot 0 switches from key 0028 to 0074; slots 1 to 10 keep their own index as text.
    	ANZWDH_LIST[0] = Messages.getString("BBUP_Setup.0074");
    	ANZWDH_LIST[1] = "1";
    	ANZWDH_LIST[2] = "2";
    	ANZWDH_LIST[3] = "3";
    	ANZWDH_LIST[4] = "4";
    	ANZWDH_LIST[5] = "5";
    	ANZWDH_LIST[6] = "6";
    	ANZWDH_LIST[7] = "7";
    	ANZWDH_LIST[8] = "8";
    	ANZWDH_LIST[9] = "9";
    	ANZWDH_LIST[10] = "10";
    	
    }
    

    /**
     * Uses keys 0000 to 0008 for the standard names and 0030 plus 0075 to 0082 for the "at" names,
     * compared case-insensitively; any other property value leaves GAME_LIST_TXT as it was, e.g.
     * with its class-load texts. InsertPictureRule.fillStaticStrings runs after the names in every
     * case.
     */
    public static void fillGameNames() {
    	
        // Benennung der Spiele ueber die Property games.notation:
        // ohne Property oder "bup" die Standardnamen, "at" die alternativen Namen
    	if (ApplProperties.getProperty("games.notation")==null || ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")){
        	
            GAME_LIST_TXT[0] = Messages.getString("BBUP_Setup.0000"); //$NON-NLS-1$
            GAME_LIST_TXT[1] = Messages.getString("BBUP_Setup.0001"); //$NON-NLS-1$
            GAME_LIST_TXT[2] = Messages.getString("BBUP_Setup.0002"); //$NON-NLS-1$
            GAME_LIST_TXT[3] = Messages.getString("BBUP_Setup.0003"); //$NON-NLS-1$
            GAME_LIST_TXT[4] = Messages.getString("BBUP_Setup.0004"); //$NON-NLS-1$
            GAME_LIST_TXT[5] = Messages.getString("BBUP_Setup.0005"); //$NON-NLS-1$
            GAME_LIST_TXT[6] = Messages.getString("BBUP_Setup.0006"); //$NON-NLS-1$
            GAME_LIST_TXT[7] = Messages.getString("BBUP_Setup.0007"); //$NON-NLS-1$
            GAME_LIST_TXT[8] = Messages.getString("BBUP_Setup.0008"); //$NON-NLS-1$
            
    	}else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")){
            // Under "at" slot 0 takes key 0030 instead of 0000, so getGameNameByMetaId returns
            // this text for unknown meta ids.
            GAME_LIST_TXT[0] = Messages.getString("BBUP_Setup.0030"); //$NON-NLS-1$
            GAME_LIST_TXT[1] = Messages.getString("BBUP_Setup.0075"); //$NON-NLS-1$
            GAME_LIST_TXT[2] = Messages.getString("BBUP_Setup.0076"); //$NON-NLS-1$
            GAME_LIST_TXT[3] = Messages.getString("BBUP_Setup.0077"); //$NON-NLS-1$
            GAME_LIST_TXT[4] = Messages.getString("BBUP_Setup.0078"); //$NON-NLS-1$
            GAME_LIST_TXT[5] = Messages.getString("BBUP_Setup.0079"); //$NON-NLS-1$
            GAME_LIST_TXT[6] = Messages.getString("BBUP_Setup.0080"); //$NON-NLS-1$
            GAME_LIST_TXT[7] = Messages.getString("BBUP_Setup.0081"); //$NON-NLS-1$
            GAME_LIST_TXT[8] = Messages.getString("BBUP_Setup.0082"); //$NON-NLS-1$
    	}
    	
    	// Runs whichever branch was taken, including when the property held some other value and
    	// no name changed.
    	InsertPictureRule.fillStaticStrings();
    }
    
    /**
     * Returns the raw attribute stored under "reizart", with no translation to a text or index.
     */
    public String getMessverfahren (){
    	return getAttribute(TAG_REIZART);
    }

    /**
     * Reads "audio_visuell" and replaces only the combined value, compared with the
     * VISUELL_AUDITIV text set by fillStaticStrings, with message 0083; VISUELL or AUDITIV come
     * back unchanged. Before fillStaticStrings that field is null, equals returns false and the
     * raw value is returned.
     */
    public String getReizModeKlartext () {
        String mode = getAttribute(TAG_AUDIO_VISUELL);
        if (mode.equals(VISUELL_AUDITIV)) {
            mode =  Messages.getString("BBUP_Setup.0083");
        }
        return mode;
    }

	/**
	 * Scans the nine GAME_META_ID slots case-insensitively and returns the display name at the
	 * matching index, e.g. "sound10" matches slot 4 and yields GAME_LIST_TXT[4]; no match, or "",
	 * yields slot 0. meta_id must be non-null, since the comparison is called on it.
	 */
	public static String getGameNameByMetaId(String meta_id) {
		for (int i = 0; i < 9; i++) {
			if (meta_id.equalsIgnoreCase(GAME_META_ID[i])) {
				return GAME_LIST_TXT[i];
			}
		}
		return GAME_LIST_TXT[0];
	}

	/**
	 * Same scan as getGameNameByMetaId, returning MEASUREMENT_UNIT at the matched index, or slot 0
	 * when none matches.
	 */
	public static String getMeasurementUnitByMetaId(String meta_id) {
		for (int i = 0; i < 9; i++) {
			if (meta_id.equalsIgnoreCase(GAME_META_ID[i])) {
				return MEASUREMENT_UNIT[i];
			}
		}
		return MEASUREMENT_UNIT[0];
	}
	
	/**
	 * Same scan over MEASUREMENT; the three lookups share GAME_META_ID and the bound 9, so a
	 * further game needs a slot at one index in all these arrays and a larger bound.
	 */
	public static String getMeasurementByMetaId(String meta_id) {
		for (int i = 0; i < 9; i++) {
			if (meta_id.equalsIgnoreCase(GAME_META_ID[i])) {
				return MEASUREMENT[i];
			}
		}
		return MEASUREMENT[0];
	}
    
	/**
	 * Maps the "spiel" attribute, matched case-insensitively against the names set by
	 * fillStaticStrings, to a norm name such as "Sync-Boy". Returns null for an unmatched value,
	 * the empty UNKNOWN name included, and also before fillStaticStrings, when the compared fields
	 * are null.
	 */
	public String getNormConstantGameID(){
        String spiel = getAttribute(TAG_SPIEL);
        if(spiel.equalsIgnoreCase(BRAINBOY_A)){
           return "Brain-Boy-A";
        }  else if(spiel.equalsIgnoreCase(BRAINBOY_V)){
            return "Brain-Boy-V";
        } else if(spiel.equalsIgnoreCase(RIHOEBOY)){
            return "RiH\u00f6-Boy";
        } else if(spiel.equalsIgnoreCase(SOUNDBOY)){
            return "Sound-Boy";
        } else if(spiel.equalsIgnoreCase(SYNCBOY)){
            return "Sync-Boy";
        } else if(spiel.equalsIgnoreCase(BLITZBOY)){
            return "Blitz-Boy";
        } else if(spiel.equalsIgnoreCase(TRIOBOY)){
            return "Trio-Boy";
        } else if(spiel.equalsIgnoreCase(LANGBOY)){
            return "Lang-Boy";
        }
		return null;
    	
    }
    
	/**
	 * Same norm names keyed by meta id, e.g. "blitz10" gives "Blitz-Boy"; an unknown id gives ""
	 * rather than the null getNormConstantGameID returns, so callers test the two results
	 * differently.
	 */
	public static String getNormConstantByMetaId(String meta_id){
		if(meta_id.equalsIgnoreCase("BrainA10")) return "Brain-Boy-A";
		else if(meta_id.equalsIgnoreCase("BrainV10")) return "Brain-Boy-V";
		else if(meta_id.equalsIgnoreCase("Rihoe10")) return "RiH\u00f6-Boy";
		else if(meta_id.equalsIgnoreCase("Sound10")) return "Sound-Boy";
		else if(meta_id.equalsIgnoreCase("Sync10")) return "Sync-Boy";
		else if(meta_id.equalsIgnoreCase("Blitz10")) return "Blitz-Boy";
		else if(meta_id.equalsIgnoreCase("Trio10")) return "Trio-Boy";
		else if(meta_id.equalsIgnoreCase("Lang10")) return "Lang-Boy";
		return "";
	}    
	
	public static int getMinIsiByNormConstant(String normConstantGameID){
        String game = normConstantGameID;
        if(game.equalsIgnoreCase("Brain-Boy-A")){
           return MINISI[ID_BRAINBOY_A];
        }  else if(game.equalsIgnoreCase("Brain-Boy-V")){
            return MINISI[ID_BRAINBOY_V];
        } else if(game.equalsIgnoreCase("RiH\u00f6-Boy")){
            return MINISI[ID_RIHOEBOY];
        } else if(game.equalsIgnoreCase("Sound-Boy")){
            return MINISI[ID_SOUNDBOY];
        } else if(game.equalsIgnoreCase("Sync-Boy")){
            return MINISI[ID_SYNCBOY];
        } else if(game.equalsIgnoreCase("Blitz-Boy")){
            return MINISI[ID_BLITZBOY];
        } else if(game.equalsIgnoreCase("Trio-Boy")){
            return MINISI[ID_TRIOBOY];
        } else if(game.equalsIgnoreCase("Lang-Boy")){
            return MINISI[ID_LANGBOY];
        }
		return 0;
		
	}
	
	/**
	 * Base answer is false; nothing in this class returns anything else.
	 */
	public boolean isNormtest(){
		return false;
	}
	
	/**
	 * Compares against norm names such as "Sound-Boy", so pass what getNormConstantByMetaId
	 * returns, not "Sound10". A lower bestwert gives a higher level, and an unknown name gives 0.
	 */
	public static int getBbuLevel(String normConstant, int bestwert) {
		
        String gameName = normConstant;
        int stufe = 0;
        // Brain-Boy A and V: above 200 gives 0, above 100 gives 1, above 50 gives 2, else 3;
        // bounds are exclusive, so 200 gives 1 and 50 gives 3.
        if (gameName.equalsIgnoreCase("Brain-Boy-V") || gameName.equalsIgnoreCase("Brain-Boy-A")) {
            if (bestwert > 200) {
                stufe = 0;
            } else if (bestwert > 100) {
                stufe = 1;
            } else if (bestwert > 50) {
                stufe = 2;
            } else {
                stufe = 3;
            }
        }
        // RiHö-Boy
        else if (gameName.equalsIgnoreCase("RiH\u00f6-Boy")) {

            // RiHö-Boy never reaches level 0: 141 and up gives 1, 76 to 140 gives 2, 75 and below
            // gives 3.
            if (bestwert > 140) {
                stufe = 1;
            } else if (bestwert > 75) {
                stufe = 2;
            } else {
                stufe = 3;
            }

        }
        // Sound-Boy
        else if (gameName.equalsIgnoreCase("Sound-Boy")) {

            // Sound-Boy uses small bounds: 25 gives 1, 15 gives 2, 10 gives 3.
            if (bestwert > 20) {
                stufe = 1;
            } else if (bestwert > 10) {
                stufe = 2;
            } else {
                stufe = 3;
            }

        }
        // Sync-Boy
        else if (gameName.equalsIgnoreCase("Sync-Boy")) {

            // Sync-Boy: above 600 gives 1, 301 to 600 gives 2, 300 and below gives 3, again never
            // 0.
            if (bestwert > 600) {
                stufe = 1;
            } else if (bestwert > 300) {
                stufe = 2;
            } else {
                stufe = 3;
            }
        } else if (gameName.equalsIgnoreCase("Blitz-Boy")) {

            // Blitz-Boy has just two levels, 1 above 600 and 2 otherwise, so it never yields 0 or
            // 3.
            if (bestwert > 600) {
                stufe = 1;
            } else {
                stufe = 2;
            }

        } else if (gameName.equalsIgnoreCase("Trio-Boy") || gameName.equalsIgnoreCase("Lang-Boy")) {

            // Trio-Boy and Lang-Boy share the Brain-Boy thresholds, e.g. 120 gives 1 and 30 gives
            // 3.
            if (bestwert > 200) {
                stufe = 0;
            } else if (bestwert > 100) {
                stufe = 1;
            } else if (bestwert > 50) {
                stufe = 2;
            } else {
                stufe = 3;
            }

        }

        return stufe;
    }

	/**
	 * Display strings paired by index with LAUTSTAERKE_LIST, both sixteen long: index 0 shows "-0"
	 * for "255" and index 8 shows "-6" for "128"; decimals use a comma.
	 */
	public static String[] LAUTSTAERKE_DISPLAY_LIST = {"-0", "-0,5", "-1,1", "-1,8", "-2,5", "-3,2", "-4,1", "-5", "-6", "-7,2", "-8,5", "-10,1", "-12", "-14,5", "-18", "-24,1" };
	/**
	 * Descending values, 255 first and then steps of 16 from 240 down to 16; both arrays must keep
	 * the same length and order.
	 */
	public static String[] LAUTSTAERKE_LIST = {"255", "240", "224", "208", "192", "176", "160", "144", "128", "112", "96", "80", "64", "48", "32", "16" };
	/**
	 * Ten powers of two from 8 to 4096, so index i holds 8·2^i, e.g. index 3 is "64".
	 */
	public static String[] STARTWERTSUKZ_LIST = {"8", "16","32","64","128","256","512","1024","2048","4096" };
	/**
	 * MAXFEHLER_LIST holds 1 to 4 and TREFFERZAHL_LIST 1 to 10, plain numbers with no empty or
	 * text slot.
	 */
	public static String[] MAXFEHLER_LIST = {"1", "2", "3", "4"};
	public static String[] TREFFERZAHL_LIST = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
	/**
	 * Slot 0 is a message text; slot i from 1 to 20 holds i·10, e.g. slot 7 is "70".
	 */
	public static String[] REIZANZAHL_LIST = {Messages.getString("BBUP_Setup.0029"), "10", "20", "30", "40", "50", "60", "70", "80", "90", "100", "110", "120", "130", "140", "150", "160", "170", "180", "190", "200"};
	/**
	 * Same steps as REIZANZAHL_LIST but with "0" in slot 0, so slot i holds i·10 for every i from
	 * 0 to 20.
	 */
	public static String[] REIZWERT_LIST = {"0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100", "110", "120", "130", "140", "150", "160", "170", "180", "190", "200" };
	
	
    /**
     * Null until setLocale stores a locale; the static texts are filled without it.
     */
    protected Locale _locale = null;
     
    static {
    	// Konstanten fuer das PROPERTY-Objekt der Setupdatei registrieren
    	  TAG_SPIEL = "spiel";
    	  // Static initializers run in textual order, so these keys are set after the list arrays
    	  // above were built but before any method of the class can run; unlike the texts they do
    	  // not need fillStaticStrings, e.g. getMessverfahren reads "reizart" at once.
    	  TAG_TESTART = "testart";
    	  TAG_REIZART = "reizart";
    	  TAG_SETUPNR = "setupNr";
    	  TAG_SETUPNAME = "setupName";
    	  TAG_LAUTSTAERKE = "lautstaerke";
    	  TAG_TONART = "tonart";  
    	  TAG_TESTDAUER = "testdauer";  
    	  TAG_REIZANZAHL = "reizAnz";
    	  TAG_MAXFEHLER = "maxFehler";  
    	  TAG_AUDIO_VISUELL = "audio_visuell"; 
    	  TAG_BESTAETIGUNG = "bestaetigung"; 
    	  TAG_MASTERVOLUME = "mastervolume"; 
    	  TAG_LERNEN = "lernen";   
    	  TAG_WDH = "wdh";   
    	  TAG_REIZEPROISI = "reizeProISI"; 
    	  TAG_MAXISI = "maxISI"; 
    	  TAG_MINISI = "minISI"; 
    	  TAG_FOLGEZEITABSTAND = "folgeZeitAbstand";
    	  TAG_ANZAHLWDH = "anzWdh";
    	  TAG_RASTER = "raster";
    	  TAG_STARTWERT = "startwert";
    	  TAG_STARTWERTLOG = "startwertLog";
    	  TAG_STARTWERTSUKZ = "startwertSukz";
    	  TAG_SCHRITTWEITE = "schrittweite"; 
    	  TAG_RUECKSCHRITTE = "rueckschritte"; 
    	  TAG_SEITIGKEIT = "seitigkeit";
    	  TAG_TREFFERZAHL = "trefferzahl"; 
    	  TAG_LOB = "lob";
    	  TAG_FEHLER_SUKZAPP = "fehlerSukzApp";
    	  TAG_SIG_FREQ = "signalFrequenz";
    }

    public void setLocale(Locale locale) {
    	this._locale = locale;
    }
    

	// create pattern
	@Override
	protected Object[][] getPattern() {
		// Builds a fresh table on each call; each row gives a field type constant, the attribute
		// tag and, for BYTECONST, the text list, or for STRING the Integer 17. Row order differs
		// from the TAG declarations, e.g. TAG_STARTWERTSUKZ follows TAG_SEITIGKEIT, so rows must
		// not be sorted to match them. Lists are referenced, not copied, so they hold nulls until
		// fillStaticStrings has run.
		return new Object[][] {
				{ BYTECONST, TAG_SPIEL, GAME_LIST },
				{ BYTECONST, TAG_TESTART, TESTART_LIST },
				{ BYTECONST, TAG_REIZART, REIZART_LIST },
				{ U_BYTE, TAG_SETUPNR },
				{ STRING, TAG_SETUPNAME, new Integer(17) },
				{ U_BYTE, TAG_LAUTSTAERKE },
				{ BYTECONST, TAG_TONART, TONART_LIST },
				{ U_SHORT, TAG_TESTDAUER },
				{ U_SHORT, TAG_REIZANZAHL },
				{ U_BYTE, TAG_MAXFEHLER },
				{ BYTECONST, TAG_AUDIO_VISUELL, VISUELL_AUDITIV_LIST },
				{ U_BYTE, TAG_MASTERVOLUME },
				{ BYTECONST, TAG_BESTAETIGUNG, OFF_ON_LIST },
				{ BYTECONST, TAG_LERNEN, OFF_ON_LIST },
				{ BYTECONST, TAG_WDH, OFF_ON_LIST },
				{ U_BYTE, TAG_REIZEPROISI },
				{ U_SHORT, TAG_MAXISI },
				{ U_BYTE, TAG_MINISI },
				{ U_SHORT, TAG_FOLGEZEITABSTAND },
				{ BYTECONST, TAG_ANZAHLWDH, ANZWDH_LIST },
				{ U_BYTE, TAG_RASTER },
				{ U_SHORT, TAG_STARTWERT },
				{ U_SHORT, TAG_STARTWERTLOG },
				{ U_SHORT, TAG_SCHRITTWEITE },
				{ U_BYTE, TAG_RUECKSCHRITTE },
				{ BYTECONST, TAG_SEITIGKEIT, SEITIGKEIT_LIST },
				{ U_SHORT, TAG_STARTWERTSUKZ },
				{ BYTECONST, TAG_LOB, LOB_LIST },
				{ U_BYTE, TAG_FEHLER_SUKZAPP },
				{ U_SHORT, TAG_SIG_FREQ },
		};
	}
}
