/*
 * Parses, formats and classifies one entry of a word list, where a line gives the word, its sound
 * file, its phone list and optionally a level and a marker. init loads the shared settings once
 * from data/APJ/config.txt. postProcess then filters the word, builds phones when the list is
 * empty, and calls calcLevel, which combines a substring match against the shared level pool with
 * countSyllables. The letter classes, the level pool with its hit counts and the statistics arrays
 * are static and shared by every instance. init has to run before postProcess, or the letter
 * classes and the pool are empty.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.meditools.utilities.MTUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class ED_Word {

	//-------------------------------------------------------------------
	// Statics
	
	final int ELT_None		= 0;
	final int ELT_Vocal		= 1;
	final int ELT_VocalGroup= 2;
	final int ELT_Consonant	= 3;
	final int ELT_Splitter	= 4;	

	/**
	 * Words longer than this are rejected by postProcess; init replaces this default with 1000 and
	 * then with the config's MAXLEN if one is given.
	 */
	static int	_nbMaxWordSize		= 100;
	/**
	 * Levels at or above this are never raised to the syllable count by calcLevel; a value of 0
	 * (MAXSYLL=0) turns that raise off entirely.
	 */
	static int	_nbMaxLevelSyllables= 100;
	
	/**
	 * Lengths of the statistics arrays; slot 0 of each is a running total, and a level, length or
	 * syllable count not below the array length gets no slot of its own.
	 */
	final static int NbCounter  = 12;
	final static int NbSizes	= 25;
	final static int NbSylls	= 10;	
	
	static int[] st_WordCounter = new int[NbCounter];
	static int[] st_SizeCounter = new int[NbSizes];
	static int[] st_SyllCounter = new int[NbSylls];
	
	static int logLevel = 11;
	
	//-------------------------------------------------------------------
	// Members
	
	String				m_word = "";
	/**
	 * Phone symbols of the word in order, filled by read or by createPhonems.
	 */
	ArrayList<String>   m_phoneList = new ArrayList<String>();
	String				m_fileName = "";
	/**
	 * The constructor calls reset, so a new word has level -1 until read or calcLevel sets it.
	 */
	int					m_level = 0;
	String				m_marker = "";
	/**
	 * Set only by countSyllables and not cleared by reset.
	 */
	int					m_nbSyllables = 0;
	
	/**
	 * Letter classes used by countSyllables; they stay empty until init fills them.
	 */
	static String			   _vocals = "";
	static ArrayList<String>   _vocalGroups = new ArrayList<String>();
	static String			   _consonants = "";
	static String              _splitter = "";
	
	/**
	 * One substring list per level, index 0 to 10, shared by all words; calcLevel bumps the _count
	 * of the item that decides a word's level, so the counts add up over every word processed.
	 */
	static ArrayList<ArrayList<ED_LevelPoolItem>> m_levelPool= new ArrayList<ArrayList<ED_LevelPoolItem>>();
	
	public ED_Word() {
		reset();
	}
	
	/***************************************************************************/
	
	boolean read(String line) {
		// Clears earlier content so the instance can be reused for another line.
		reset();
		
		// Fields are split on ':' or ';', so "Haus:haus.wav:H,A,U,S:1" gives four tokens; fewer
		// than three tokens throws an index error and a non-numeric level throws from parseInt,
		// both reaching the caller.
		String[] token = line.split("[:;]");
		m_word = token[0];
		m_fileName = token[1];
		String[] phones = token[2].split(",");
		for (int i = 0; i < phones.length; i++) {
			m_phoneList.add(phones[i]);
		}
		if (token.length >= 4) {
			m_level = Integer.parseInt(token[3]);
		}
		if (token.length >= 5) {
			m_marker = token[4];
		}
		
		// Always true; bad input shows up as an exception rather than a false result.
		return true;
	}

	/**
	 * @return the word as a line of the word file
	 */
	String write() {
		// This writes the read format with ':' only, e.g. "Haus:haus.wav:H,A,U,S:1". With an empty
		// phone list, the phone field is left empty.
		String buffer = "";
		
		buffer += m_word;
		buffer += ":";
		buffer += m_fileName;
		buffer += ":";

		for (int ixP = 0; ixP < m_phoneList.size(); ixP++) {
			buffer += m_phoneList.get(ixP);
			if (ixP < m_phoneList.size() - 1) {
				buffer += ",";
			}
			else {
				buffer += ":";
			}
		}
		
		if (m_phoneList.size() == 0) {
			buffer += ":";
		}
		
		// The level is always written, so a word whose level was never set is written with -1.
		buffer += Integer.toString(m_level);
		
		if (m_marker.length() > 0) {
			buffer += ":";
			buffer += m_marker;
		}
		
		return buffer;
	}
	
	/***************************************************************************/

	String	getWord() {
		return m_word;
	}
	
	void	setWord(String word) {
		m_word = word;
	}
	
	void	setFileName(String fName) {
		m_fileName = fName;
	}
	
	ArrayList<String>	getPhoneList() {
		return m_phoneList;
	}
	
	String	getFileName() {
		return m_fileName;
	}
	
	int		getWordLength() {
		return m_word.length();
	}
	
	int		getNbSyllables() {
		return m_nbSyllables;
	}
	
	int		getLevel() {
		return m_level;
	}
	
	void	reset() {
		m_word = "";
		m_phoneList.clear();
		m_fileName = "";
		m_level = -1;
		m_marker = "";
	}
	
	/**
	 * Returns the shared static pool, not a per-word copy.
	 */
	ArrayList<ArrayList<ED_LevelPoolItem>> getLevelPool() {
		return m_levelPool;
	}
	
	private static boolean _isInitialized = false;
	
	static public void init() {
		// The flag is set before the file is read, so a missing or broken config is not retried on
		// a later call.
		if (_isInitialized) {
			return;
		}
		_isInitialized = true;
		Arrays.fill(st_WordCounter, 0);
		Arrays.fill(st_SizeCounter, 0);
		Arrays.fill(st_SyllCounter, 0);
		
		_nbMaxWordSize = 1000;
		_nbMaxLevelSyllables = 100;
		
		_vocalGroups.clear();
		_vocalGroups.add("ei");
		_vocalGroups.add("eu");
		_vocalGroups.add("äu");
		_vocalGroups.add("au");
		
		_vocals = "aeiouöäüy";
		_consonants = "bcdfgjklmnpqrstvwxzß";
		_splitter = "\t -_";
		
		m_levelPool.clear();
		// Eleven empty levels, 0 to 10, which bounds the level index a config line may use.
		for (int i = 0; i < 11; i++) {
			m_levelPool.add(new ArrayList<ED_LevelPoolItem>());
		}
		
		// read from config.txt
		File   file = new File("data/APJ/config.txt");
		BufferedReader fb = null;
		
		String line = "";
		
		try {
			FileInputStream fstream = new FileInputStream(file);
			DataInputStream in = new DataInputStream(fstream);
			fb = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
			
			// An empty file leaves the built-in limits and the empty pool in place.
			if(!fb.ready()) {
				return;
			}
			
			line = "";
			String bom = "ï»¿";
			String coding = "ISO-8859-1";
			
			while( (line = fb.readLine()) != null) {
				// Once the bom has been seen, coding is never reset, so every later line is
				// decoded as UTF-8 as well.
				if (line.startsWith(bom)) {
					line = line.substring(bom.length());
					coding = "UTF-8";
				}

				// The line's raw bytes are reinterpreted as the chosen coding.
				line = new String(line.getBytes("ISO-8859-1"), coding);
				// Blank lines and lines starting with '#' are comments.
				if ((line.length() == 0) || (line.charAt(0) == '#')) {
					continue;
				}
				
				String[] tokens = line.split("=");
				// Lines without exactly one '=' are skipped, so "MAXLEN=" with no value and a
				// value that itself contains '=' are both ignored.
				if (tokens.length != 2) {
					continue;
				}
				
				if (tokens[0].compareTo("MAXLEN") == 0) {
					_nbMaxWordSize = Integer.parseInt(tokens[1]);
				}
				else if (tokens[0].compareTo("MAXSYLL") == 0) {
					_nbMaxLevelSyllables = Integer.parseInt(tokens[1]);
				}
				else {
					// Any other key is a level index, e.g. "3=sch" adds "sch" to level 3; a
					// non-numeric key or an index above 10 throws, which ends the loop and leaves
					// the remaining lines unread.
					m_levelPool.get(Integer.parseInt(tokens[0])).add(new ED_LevelPoolItem(tokens[1]));
				}
			}
		} catch (Exception e) {
			// Printing the line being read locates the config entry that threw.
			System.err.println("Line : \"" + line + "\"");
			e.printStackTrace();
		} finally {
			try {
				if (fb != null) {
					fb.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	//-------------------------------------------------------------------------------------------
	// processing functions
	//-------------------------------------------------------------------------------------------

	void incrementUsage(int ixUsage) {
	}

	/**
	 * @param ixUsage
	 */
	void decrementUsage(int ixUsage) {
	}
	
	/**
	 * @param ixUsage
	 */
	void resetUsage(int ixUsage) {
	}
	
	/**
	 * @param newLevel
	 */
	void setLevel(int newLevel) {
		m_level = newLevel;
	}
	
	/**
	 * Sets the level from the highest matching level pool item,
	 * raised to the number of syllables if that is higher
	 */
	void calcLevel() {
		
		MTUtil.logprint(logLevel, String.format("%20s 000 :    %s\n", "setLevel", m_word));
		
		MTUtil.logprint(logLevel, String.format("%20s 001 :    Level 00 = %d\n", "setLevel", m_level));
		
		// The level is rebuilt from scratch, discarding whatever read had set.
		m_level = 0;
		String word = m_word.toLowerCase();
		
		boolean isFound = false;
	
		// Levels are scanned from the highest down and the first matching item wins, so a word
		// holding substrings of several levels gets the highest one; with no match the level stays
		// 0.
		for (int ixLevel = m_levelPool.size() - 1; ixLevel >= 0; ixLevel--) {
			for (int ixItem = 0; ixItem < m_levelPool.get(ixLevel).size(); ixItem++) {
				if (word.contains(m_levelPool.get(ixLevel).get(ixItem)._item)) {
					MTUtil.logprint(logLevel, String.format("%20s 030 :    Highest hit: \"%s\" = %d\n", "setLevel", m_levelPool.get(ixLevel).get(ixItem)._item, ixLevel));
					
					// Only the winning item's count grows, by one per calcLevel call.
					m_levelPool.get(ixLevel).get(ixItem)._count++;
					m_level = ixLevel;
					isFound = true;
					break;
				}
			}
			
			if (isFound) {
				break;
			}
		}
	
		MTUtil.logprint(logLevel, String.format("%20s 050 :    Level 11 = %d\n", "setLeve", m_level));
		
		// countSyllables also stores its result in m_nbSyllables, which the condition below reads.
		countSyllables();
		// Slot 0 counts every word leveled, while the per-count slots count only words whose level
		// gets raised.
		st_SyllCounter[0]++;
	
		// A low level is lifted to the syllable count: "Haus" with no pool match has level 0 and 1
		// syllable, so it ends at level 1; if "sch" were a level 5 item, "Schule" would have 2
		// syllables and keep level 5.
		if ((_nbMaxLevelSyllables != 0) && (m_level < _nbMaxLevelSyllables) && (m_level < m_nbSyllables)) {
			if (m_nbSyllables < NbSylls) {
				st_SyllCounter[m_nbSyllables]++;
			}
			m_level = m_nbSyllables;
		}
		
		MTUtil.logprint(logLevel, String.format("%20s 999 :    Level 99 = %d\n", "setLeve", m_level));
	}
	
	/**
	 * Counts syllables as vowel runs: a vowel following a non-vowel, every vowel group such as
	 * "au", and a splitter directly after a consonant each add one.
	 */
	int countSyllables() {
		
		MTUtil.logprint(logLevel, String.format("%20s 000 :    %s\n", "countSyllables", m_word));
	
		int ixLetter, ixVG;
		int type = 0;
		int oldType = 0;
		
		m_nbSyllables = 0;
		String word = m_word.toLowerCase();
		
		MTUtil.logprint(logLevel, String.format("%20s 010 :    %s\n", "countSyllables", word));
		
		ixLetter = 0;
		while (ixLetter < word.length()) {
			type = 0;
			// Two-letter vowel groups are tried first; a hit advances ixLetter here and again at
			// the loop end, so both letters are consumed as one syllable, and Math.min keeps the
			// substring inside the word at its last letter.
			for (ixVG = 0; ixVG < _vocalGroups.size(); ixVG++) {
				String sub = null;
				try {
					sub = word.substring(ixLetter, Math.min(word.length(), ixLetter + _vocalGroups.get(ixVG).length()));
					if (_vocalGroups.get(ixVG).compareTo(sub) == 0) {
						MTUtil.logprint(logLevel, String.format("%20s 050 :    [%2d] vc:%s\n", "countSyllables", ixLetter, _vocalGroups.get(ixVG)));
						
						type = ELT_VocalGroup;
						ixLetter++;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	
			if (type == ELT_None) {
				String c0 = word.substring(ixLetter, ixLetter + 1);
				if (_vocals.contains(c0)) {
					type = ELT_Vocal;
				}
				else if (_consonants.contains(c0)) {
					type = ELT_Consonant;
				}
				else if (c0.charAt(0) == 'h') {
					if (oldType == ELT_Vocal) {
						if (ixLetter < word.length() - 1) {
							String c1 = word.substring(ixLetter + 1, ixLetter + 2);
							if (_vocals.contains(c1)) {
								type = ELT_Consonant;
							}
							else if (_consonants.contains(c1)) {
								type = ELT_Vocal;
							}
							else if (c1.charAt(0) == 'h') {
								type = ELT_Vocal;
							}
							else if (_splitter.contains(c1)) {
								type = ELT_Vocal;
							}
							else {
								assert(false);
							}
						}
						else {
							type = ELT_Vocal;
						}
					}
					else {
						type = ELT_Consonant;
					}
				}
				else if (_splitter.contains(c0)) {
					type = ELT_Splitter;
				}
				else {
					// Characters in no class, such as digits, trip this only when assertions are
					// enabled; otherwise the type stays ELT_None, which adds nothing but makes a
					// following vowel start a new syllable.
					assert(false);
				}
			}
	
			// A vowel group counts even right after a single vowel, and since its type differs
			// from ELT_Vocal, a vowel right after it starts another syllable.
			if (type == ELT_VocalGroup) {
				m_nbSyllables++;
			}
			if ((type == ELT_Vocal) && (type != oldType)) {
				m_nbSyllables++;
			}
			if ((type == ELT_Splitter) && (oldType == ELT_Consonant)) {
				m_nbSyllables++;
			}
	
			oldType = type;
			
			MTUtil.logprint(logLevel, String.format("%20s 100 :    [%2d] %c -> t:%d --> nb:%2d\n", "countSyllables", ixLetter, word.charAt(ixLetter), type, m_nbSyllables));
	
			ixLetter++;
		}
	
		assert(m_nbSyllables != 0);
		
		MTUtil.logprint(logLevel, String.format("%20s 999 :    NbSyllables = %d\n", "countSyllables", m_nbSyllables));
		
		return m_nbSyllables;
	}
	
	/**
	 * Builds phones by greedy prefix matching in the listed order, so "sch" is taken before "ch"
	 * and "ch" before "c": "Schule" gives SCH, U, L, E. Only the all-lowercase or first-capital
	 * form of a multi-letter prefix matches, and any other character becomes its own uppercased
	 * letter.
	 */
	void createPhonems() {
		m_phoneList.clear();
	
		for (String buffer = m_word; buffer.length() > 0;) {
			if (buffer.startsWith("sch") || buffer.startsWith("Sch")) {
				m_phoneList.add("SCH");
				buffer = buffer.substring(3);
				continue;
			}
	
			if (buffer.startsWith("ch") || buffer.startsWith("Ch")) {
				m_phoneList.add("CH");
				buffer = buffer.substring(2);
				continue;
			}

			if (buffer.startsWith("c") || buffer.startsWith("C")) {
				m_phoneList.add("C(Z)");
				buffer = buffer.substring(1);
				continue;
			}
	
			if (buffer.startsWith("v") || buffer.startsWith("V")) {
				m_phoneList.add("V(F)");
				buffer = buffer.substring(1);
				continue;
			}
	
			if (buffer.startsWith("y") || buffer.startsWith("Y")) {
				m_phoneList.add("Y(Ü)");
				buffer = buffer.substring(1);
				continue;
			}
	
			if (buffer.startsWith("ä") || buffer.startsWith("Ä")) {
				m_phoneList.add("A2");
				buffer = buffer.substring(1);
				continue;
			}
	
			if (buffer.startsWith("ö") || buffer.startsWith("Ö")) {
				m_phoneList.add("O2");
				buffer = buffer.substring(1);
				continue;
			}
	
			if (buffer.startsWith("ü") || buffer.startsWith("Ü")) {
				m_phoneList.add("U2");
				buffer = buffer.substring(1);
				continue;
			}
	
			if (buffer.startsWith("ß")) {
				m_phoneList.add("S");
				buffer = buffer.substring(1);
				continue;
			}
	
			m_phoneList.add(buffer.substring(0,1).toUpperCase());
			buffer = buffer.substring(1);
		}
	}
	
	/**
	 * @param marker
	 */
	boolean postProcess(String marker) {
		// Returning false here makes ED_WordList.read drop the word before any level or statistics
		// work.
		if (getWord().contains(" ")) {
			MTUtil.logprint(logLevel, String.format("\n%20s 015 :    %s has spaces\n", "processWord", getWord()));
			return false;
		}
		
		if (getWord().length() > _nbMaxWordSize) {
			MTUtil.logprint(logLevel, String.format("\n%20s 020 :    %s is too long\n", "processWord", getWord()));
			return false;
		}
		
		// A phone list that already holds entries is kept as is; createPhonems runs only when it
		// is empty.
		if (getPhoneList().size() == 0) {
			createPhonems();
		}
	
		calcLevel();
	
		// An empty marker leaves the one read from the file.
		if (marker.length() != 0) {
			setMarker(marker);
		}
	
		// Slot 0 is bumped for every accepted word, and a level-0 word bumps it a second time,
		// since the level doubles as the index.
		st_WordCounter[0]++;
		if (getLevel() < NbCounter) {
			st_WordCounter[getLevel()]++;
		}
		st_SizeCounter[0]++;
		if (getWord().length() < NbSizes) {
			st_SizeCounter[getWord().length()]++;
		}
		
		return true;
	}
	
	/**
	 * @param marker
	 */
	void setMarker(String marker) {
		m_marker = marker;
	}
	
	/**
	 * @return m_marker
	 */
	String getMarker() {
		return m_marker;
	}
}
