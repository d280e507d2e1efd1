/*
 * Describes the stored record of one client as an ordered pattern for SequentialData. The record
 * holds personal data, the current game and the chosen setup of each of eight games, training and
 * test levels, and master and signal volumes in four modes per game. The string constants are only
 * keys. What places a field is the row in getPattern that names the key with its type, and that
 * row order differs from the order in which the constants are declared here.
 */
package com.privotix.meditools.comm;

/**
 * class, that represents status of a client (patient)
 * 
 */
public class BBUP_Client extends SequentialData {
	/**
	 * Key of the first pattern row, typed U_SHORT like BIRTHYEAR, while BIRTHDAY and BIRTHMONTH
	 * are U_BYTE rows.
	 */
	public static final String PATNR = "patNr";

	public static final String BIRTHDAY = "birthday";

	public static final String BIRTHMONTH = "birthmonth";

	public static final String BIRTHYEAR = "birthyear";

	/**
	 * VORNAME and NAME are STRING rows carrying an extra Integer, 21 and 41, which only STRING
	 * rows have; they follow the four number rows.
	 */
	public static final String VORNAME = "vorname";

	public static final String NAME = "name";

	/**
	 * Declared with the personal data but placed as the very last pattern row, after all volumes,
	 * as a STRING with extra Integer 1; moving that row changes its place in the pattern.
	 */
	public static final String SEX = "sex";

	// Programmstatus: aktuelles Spiel und ausgewählte Setups
	public static final String CURR_GAME = "current_game";

	/**
	 * The eight CURR_STP keys are U_SHORT rows right after the U_BYTE CURR_GAME row. They follow
	 * the game order BBA, BBV, RIHOE, SOUNDBOY, SYNCBOY, BLITZBOY, TRIOBOY, LANGBOY, which every
	 * later per-game group repeats.
	 */
	public static final String CURR_STP_BBA = "current_setup_BBA";

	public static final String CURR_STP_BBV = "current_setup_BBV";

	public static final String CURR_STP_RIHOE = "current_setup_RIHOE";

	/**
	 * Sits fourth in its group, the place where the level and volume groups have SNDB.
	 */
	public static final String CURR_STP_SOUNDBOY = "current_setup_SOUNDBOY";

	public static final String CURR_STP_SYNCBOY = "current_setup_SYNCBOY";

	public static final String CURR_STP_BLITZBOY = "current_setup_BLITZBOY";

	public static final String CURR_STP_TRIOBOY = "current_setup_TRIOBOY";

	public static final String CURR_STP_LANGBOY = "current_setup_LANGBOY";

	/**
	 * Keys with suffix 0 end in training and keys with suffix 1 end in test. Although declared
	 * pairwise per game, the pattern lists all eight _0 rows first and then all eight _1 rows,
	 * each U_BYTE.
	 */
	public static final String LEVELS_BBA_0 = "level_bba_training";

	public static final String LEVELS_BBA_1 = "level_bba_test";

	public static final String LEVELS_BBV_0 = "level_bbv_training";

	public static final String LEVELS_BBV_1 = "level_bbv_test";

	public static final String LEVELS_RIHOE_0 = "level_rihoe_training";

	public static final String LEVELS_RIHOE_1 = "level_rihoe_test";

	public static final String LEVELS_SNDB_0 = "level_sndb_training";

	public static final String LEVELS_SNDB_1 = "level_sndb_test";

	public static final String LEVELS_SYNC_0 = "level_sync_training";

	public static final String LEVELS_SYNC_1 = "level_sync_test";

	/**
	 * The key text uses blitz here, while the volume keys for the same place use bltz, so the key
	 * strings do not share one abbreviation.
	 */
	public static final String LEVELS_BLTZ_0 = "level_blitz_training";

	public static final String LEVELS_BLTZ_1 = "level_blitz_test";

	public static final String LEVELS_TRIO_0 = "level_trio_training";

	public static final String LEVELS_TRIO_1 = "level_trio_test";

	public static final String LEVELS_LANG_0 = "level_lang_training";

	public static final String LEVELS_LANG_1 = "level_lang_test";

	/**
	 * Master volumes come in four modes, NORM, EIGENES, TRAINING and TEST, each with one U_BYTE
	 * row per game. The pattern keeps the modes in that order, which gives 32 rows.
	 */
	public static final String MASTERVOL_BBA_NORM = "mastervolume_bba_norm";

	public static final String MASTERVOL_BBV_NORM = "mastervolume_bbv_norm";

	public static final String MASTERVOL_RIHOE_NORM = "mastervolume_rihoe_norm";

	public static final String MASTERVOL_SNDB_NORM = "mastervolume_sndb_norm";

	public static final String MASTERVOL_SYNC_NORM = "mastervolume_sync_norm";

	public static final String MASTERVOL_BLTZ_NORM = "mastervolume_bltz_norm";

	public static final String MASTERVOL_TRIO_NORM = "mastervolume_trio_norm";

	public static final String MASTERVOL_LANG_NORM = "mastervolume_lang_norm";

	public static final String MASTERVOL_BBA_EIGENES = "mastervolume_bba_eigenes";

	public static final String MASTERVOL_BBV_EIGENES = "mastervolume_bbv_eigenes";

	public static final String MASTERVOL_RIHOE_EIGENES = "mastervolume_rihoe_eigenes";

	public static final String MASTERVOL_SNDB_EIGENES = "mastervolume_sndb_eigenes";

	public static final String MASTERVOL_SYNC_EIGENES = "mastervolume_sync_eigenes";

	public static final String MASTERVOL_BLTZ_EIGENES = "mastervolume_bltz_eigenes";

	public static final String MASTERVOL_TRIO_EIGENES = "mastervolume_trio_eigenes";

	public static final String MASTERVOL_LANG_EIGENES = "mastervolume_lang_eigenes";

	/**
	 * The TRAINING rows follow the eight EIGENES rows, so adding a game means inserting a row into
	 * each mode group rather than appending at the end.
	 */
	public static final String MASTERVOL_BBA_TRAINING = "mastervolume_bba_training";

	public static final String MASTERVOL_BBV_TRAINING = "mastervolume_bbv_training";

	public static final String MASTERVOL_RIHOE_TRAINING = "mastervolume_rihoe_training";

	public static final String MASTERVOL_SNDB_TRAINING = "mastervolume_sndb_training";

	public static final String MASTERVOL_SYNC_TRAINING = "mastervolume_sync_training";

	public static final String MASTERVOL_BLTZ_TRAINING = "mastervolume_bltz_training";

	public static final String MASTERVOL_TRIO_TRAINING = "mastervolume_trio_training";

	public static final String MASTERVOL_LANG_TRAINING = "mastervolume_lang_training";

	/**
	 * TEST is the last master-volume mode; the first signal-volume row comes right after LANG in
	 * this group.
	 */
	public static final String MASTERVOL_BBA_TEST = "mastervolume_bba_test";

	public static final String MASTERVOL_BBV_TEST = "mastervolume_bbv_test";

	public static final String MASTERVOL_RIHOE_TEST = "mastervolume_rihoe_test";

	public static final String MASTERVOL_SNDB_TEST = "mastervolume_sndb_test";

	public static final String MASTERVOL_SYNC_TEST = "mastervolume_sync_test";

	public static final String MASTERVOL_BLTZ_TEST = "mastervolume_bltz_test";

	public static final String MASTERVOL_TRIO_TEST = "mastervolume_trio_test";

	public static final String MASTERVOL_LANG_TEST = "mastervolume_lang_test";

	/**
	 * Signal volumes repeat the master-volume layout, with the same four modes and game order.
	 * They add another 32 U_BYTE rows after all the master volumes.
	 */
	public static final String SIGNALVOL_BBA_NORM = "signalvolume_bba_norm";

	public static final String SIGNALVOL_BBV_NORM = "signalvolume_bbv_norm";

	public static final String SIGNALVOL_RIHOE_NORM = "signalvolume_rihoe_norm";

	public static final String SIGNALVOL_SNDB_NORM = "signalvolume_sndb_norm";

	public static final String SIGNALVOL_SYNC_NORM = "signalvolume_sync_norm";

	public static final String SIGNALVOL_BLTZ_NORM = "signalvolume_bltz_norm";

	public static final String SIGNALVOL_TRIO_NORM = "signalvolume_trio_norm";

	public static final String SIGNALVOL_LANG_NORM = "signalvolume_lang_norm";

	/**
	 * EIGENES signal volumes sit between NORM and TRAINING, as the master volumes do.
	 */
	public static final String SIGNALVOL_BBA_EIGENES = "signalvolume_bba_eigenes";

	public static final String SIGNALVOL_BBV_EIGENES = "signalvolume_bbv_eigenes";

	public static final String SIGNALVOL_RIHOE_EIGENES = "signalvolume_rihoe_eigenes";

	public static final String SIGNALVOL_SNDB_EIGENES = "signalvolume_sndb_eigenes";

	public static final String SIGNALVOL_SYNC_EIGENES = "signalvolume_sync_eigenes";

	public static final String SIGNALVOL_BLTZ_EIGENES = "signalvolume_bltz_eigenes";

	public static final String SIGNALVOL_TRIO_EIGENES = "signalvolume_trio_eigenes";

	public static final String SIGNALVOL_LANG_EIGENES = "signalvolume_lang_eigenes";

	public static final String SIGNALVOL_BBA_TRAINING = "signalvolume_bba_training";

	public static final String SIGNALVOL_BBV_TRAINING = "signalvolume_bbv_training";

	public static final String SIGNALVOL_RIHOE_TRAINING = "signalvolume_rihoe_training";

	public static final String SIGNALVOL_SNDB_TRAINING = "signalvolume_sndb_training";

	public static final String SIGNALVOL_SYNC_TRAINING = "signalvolume_sync_training";

	public static final String SIGNALVOL_BLTZ_TRAINING = "signalvolume_bltz_training";

	public static final String SIGNALVOL_TRIO_TRAINING = "signalvolume_trio_training";

	public static final String SIGNALVOL_LANG_TRAINING = "signalvolume_lang_training";

	/**
	 * The last signal-volume group; only the SEX row follows it in the pattern.
	 */
	public static final String SIGNALVOL_BBA_TEST = "signalvolume_bba_test";

	public static final String SIGNALVOL_BBV_TEST = "signalvolume_bbv_test";

	public static final String SIGNALVOL_RIHOE_TEST = "signalvolume_rihoe_test";

	public static final String SIGNALVOL_SNDB_TEST = "signalvolume_sndb_test";

	public static final String SIGNALVOL_SYNC_TEST = "signalvolume_sync_test";

	public static final String SIGNALVOL_BLTZ_TEST = "signalvolume_bltz_test";

	public static final String SIGNALVOL_TRIO_TEST = "signalvolume_trio_test";

	public static final String SIGNALVOL_LANG_TEST = "signalvolume_lang_test";

	/**
	 * Builds a fresh array on each call. Each row is {type, key}, or {type, key, Integer} for
	 * STRING. There are 96 rows: 6 personal, 1 current game, 8 setups, 16 levels, 64 volumes and 1
	 * SEX.
	 */
	@Override
	protected Object[][] getPattern() {
		// Rows are grouped by kind of value rather than by game, so all eight games appear in each
		// group in the same order.
		return new Object[][] {
				// Personendaten
				{ U_SHORT, PATNR }, { U_BYTE, BIRTHDAY },
				{ U_BYTE, BIRTHMONTH }, { U_SHORT, BIRTHYEAR },
				{ STRING, VORNAME, new Integer(21) },
				{ STRING, NAME, new Integer(41) },

				// Programmstatus: aktuelles Spiel und ausgewählte Setups
				{ U_BYTE, CURR_GAME },
				{ U_SHORT, CURR_STP_BBA }, { U_SHORT, CURR_STP_BBV },
				{ U_SHORT, CURR_STP_RIHOE }, { U_SHORT, CURR_STP_SOUNDBOY },
				{ U_SHORT, CURR_STP_SYNCBOY }, { U_SHORT, CURR_STP_BLITZBOY },
				{ U_SHORT, CURR_STP_TRIOBOY }, { U_SHORT, CURR_STP_LANGBOY },

				{ U_BYTE, LEVELS_BBA_0 },
				{ U_BYTE, LEVELS_BBV_0 },
				{ U_BYTE, LEVELS_RIHOE_0 },
				{ U_BYTE, LEVELS_SNDB_0 },
				{ U_BYTE, LEVELS_SYNC_0 },
				{ U_BYTE, LEVELS_BLTZ_0 },
				{ U_BYTE, LEVELS_TRIO_0 },
				{ U_BYTE, LEVELS_LANG_0 },

				{ U_BYTE, LEVELS_BBA_1 },
				{ U_BYTE, LEVELS_BBV_1 },
				{ U_BYTE, LEVELS_RIHOE_1 },
				{ U_BYTE, LEVELS_SNDB_1 },
				{ U_BYTE, LEVELS_SYNC_1 },
				{ U_BYTE, LEVELS_BLTZ_1 },
				{ U_BYTE, LEVELS_TRIO_1 },
				{ U_BYTE, LEVELS_LANG_1 },

				{ U_BYTE, MASTERVOL_BBA_NORM },
				{ U_BYTE, MASTERVOL_BBV_NORM },
				{ U_BYTE, MASTERVOL_RIHOE_NORM },
				{ U_BYTE, MASTERVOL_SNDB_NORM },
				{ U_BYTE, MASTERVOL_SYNC_NORM },
				{ U_BYTE, MASTERVOL_BLTZ_NORM },
				{ U_BYTE, MASTERVOL_TRIO_NORM },
				{ U_BYTE, MASTERVOL_LANG_NORM },

				{ U_BYTE, MASTERVOL_BBA_EIGENES },
				{ U_BYTE, MASTERVOL_BBV_EIGENES },
				{ U_BYTE, MASTERVOL_RIHOE_EIGENES },
				{ U_BYTE, MASTERVOL_SNDB_EIGENES },
				{ U_BYTE, MASTERVOL_SYNC_EIGENES },
				{ U_BYTE, MASTERVOL_BLTZ_EIGENES },
				{ U_BYTE, MASTERVOL_TRIO_EIGENES },
				{ U_BYTE, MASTERVOL_LANG_EIGENES },

				{ U_BYTE, MASTERVOL_BBA_TRAINING },
				{ U_BYTE, MASTERVOL_BBV_TRAINING },
				{ U_BYTE, MASTERVOL_RIHOE_TRAINING },
				{ U_BYTE, MASTERVOL_SNDB_TRAINING },
				{ U_BYTE, MASTERVOL_SYNC_TRAINING },
				{ U_BYTE, MASTERVOL_BLTZ_TRAINING },
				{ U_BYTE, MASTERVOL_TRIO_TRAINING },
				{ U_BYTE, MASTERVOL_LANG_TRAINING },

				{ U_BYTE, MASTERVOL_BBA_TEST },
				{ U_BYTE, MASTERVOL_BBV_TEST },
				{ U_BYTE, MASTERVOL_RIHOE_TEST },
				{ U_BYTE, MASTERVOL_SNDB_TEST },
				{ U_BYTE, MASTERVOL_SYNC_TEST },
				{ U_BYTE, MASTERVOL_BLTZ_TEST },
				{ U_BYTE, MASTERVOL_TRIO_TEST },
				{ U_BYTE, MASTERVOL_LANG_TEST },

				{ U_BYTE, SIGNALVOL_BBA_NORM },
				{ U_BYTE, SIGNALVOL_BBV_NORM },
				{ U_BYTE, SIGNALVOL_RIHOE_NORM },
				{ U_BYTE, SIGNALVOL_SNDB_NORM },
				{ U_BYTE, SIGNALVOL_SYNC_NORM },
				{ U_BYTE, SIGNALVOL_BLTZ_NORM },
				{ U_BYTE, SIGNALVOL_TRIO_NORM },
				{ U_BYTE, SIGNALVOL_LANG_NORM },

				{ U_BYTE, SIGNALVOL_BBA_EIGENES },
				{ U_BYTE, SIGNALVOL_BBV_EIGENES },
				{ U_BYTE, SIGNALVOL_RIHOE_EIGENES },
				{ U_BYTE, SIGNALVOL_SNDB_EIGENES },
				{ U_BYTE, SIGNALVOL_SYNC_EIGENES },
				{ U_BYTE, SIGNALVOL_BLTZ_EIGENES },
				{ U_BYTE, SIGNALVOL_TRIO_EIGENES },
				{ U_BYTE, SIGNALVOL_LANG_EIGENES },

				{ U_BYTE, SIGNALVOL_BBA_TRAINING },
				{ U_BYTE, SIGNALVOL_BBV_TRAINING },
				{ U_BYTE, SIGNALVOL_RIHOE_TRAINING },
				{ U_BYTE, SIGNALVOL_SNDB_TRAINING },
				{ U_BYTE, SIGNALVOL_SYNC_TRAINING },
				{ U_BYTE, SIGNALVOL_BLTZ_TRAINING },
				{ U_BYTE, SIGNALVOL_TRIO_TRAINING },
				{ U_BYTE, SIGNALVOL_LANG_TRAINING },

				{ U_BYTE, SIGNALVOL_BBA_TEST },
				{ U_BYTE, SIGNALVOL_BBV_TEST },
				{ U_BYTE, SIGNALVOL_RIHOE_TEST },
				{ U_BYTE, SIGNALVOL_SNDB_TEST },
				{ U_BYTE, SIGNALVOL_SYNC_TEST },
				{ U_BYTE, SIGNALVOL_BLTZ_TEST },
				{ U_BYTE, SIGNALVOL_TRIO_TEST },
				{ U_BYTE, SIGNALVOL_LANG_TEST },

				{ STRING, SEX, new Integer(1) } };
	}

}
