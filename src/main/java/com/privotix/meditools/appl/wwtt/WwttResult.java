/*
 * Parses a sectioned text result file of bracketed headers and key=value lines into per-trial
 * result items, subject data, setup values, wave names and a free comment, then builds
 * per-syllable and overall reaction-time statistics. It can also rewrite the subject block in the
 * raw bytes and re-encode them as UTF-8 with a byte order mark. read(File) loads the bytes and
 * hands them to read(byte[]). That method calls reset, walks the lines with one flag per section,
 * and ends with calculateStatistics. The accessors then expose the shared fields this parse
 * filled.
 */
package com.privotix.meditools.appl.wwtt;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class WwttResult
{
    //	Modi
    final int PreTest	= 1;
    final int MainTest	= 2;
    final int Training	= 3;

    //	Languages
    static String langName[] = { "DE_DE", "EN_US", "EN_UK", "ES_ES", "FR_FR", "PL_PL" };
    /**
     * The order of langName matches the index constants DE_DE to PL_PL, so a matched array
     * position is stored directly as _language. NoLN is one past the last entry.
     */
    final int NbLangs				= 6;
    final int DE_DE					= 0;
    final int EN_US					= 1;
    final int EN_UK					= 2;
    final int ES_ES					= 3;
    final int FR_FR					= 4;
    final int PL_PL					= 5;
    final int NoLN					= 6;
    /**
     * One item per Silbe line of the data section, kept in the order of their numbering.
     */
    ArrayList<WwttResultItem> _resultList = new ArrayList<WwttResultItem>();
    WwttSetup _setup = new WwttSetup();
    /**
     * reset puts one entry here for the totals; addResultToStatistic appends one entry per
     * syllable index that is seen.
     */
    ArrayList<WwttStatistics> _statistics = new ArrayList<WwttStatistics>();
    private Calendar		_startDate		= Calendar.getInstance();
    private PersonDescriptor _person;
    /**
     * Charset used to re-decode each line. It starts as ISO-8859-1 and is switched by a byte order
     * mark or by the language tag.
     */
    private String			_coding;
    private String			_comment		= "";

    int 					_language		= DE_DE;
    int 					_runMode		= PreTest;
    /**
     * Raw bytes of the last read, or the bytes produced by insertPersonIntoBytes; reset sets it to
     * null.
     */
    byte[]					_bytebuffer;
    /**
     * Position in this list is the syllable index used by result items and statistics.
     */
    ArrayList<String>		_waveNameList	= new ArrayList<String>();

    /**
     * Formats for the Geburtstag and Versuchsdatum values; insertPersonIntoBytes reuses the
     * birthday format when it writes.
     */
    private SimpleDateFormat _birthdayFormat	= new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat _testdateFormat	= new SimpleDateFormat("dd.MM.yyyy HH:mm");

    /**
     * Sets _runMode to -1 rather than a real mode, so read can tell that no Modus tag was seen and
     * derive the mode from the syllable count. The constructor calls this too, so a new object
     * also starts at -1.
     */
    void reset()
    {
        _resultList = new ArrayList<WwttResultItem>();
        _setup.reset();
        _startDate		= Calendar.getInstance();
        _person			= null;
        _coding			= null;
        _comment		= "";

        _language		= DE_DE;
        _runMode		= -1;
        _waveNameList.clear();
        _statistics.clear();
        _statistics.add(new WwttStatistics());

        _bytebuffer		= null;
    }

    public WwttResult()
    {
        reset();
    }
    
    /**
     * Reads the whole file into an array sized to the file length. Any exception is printed and
     * yields false.
     */
    public boolean read(File inFile)
    {
		try
		{
			FileInputStream fin	= new FileInputStream(inFile);
			byte fileContent[]	= new byte[(int)inFile.length()];
			fin.read(fileContent);
			fin.close();
			return read(fileContent);
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return false;
		}
    }
    
    /**
     * Returns null until a read reaches its parse step or insertPersonIntoBytes has run.
     */
    public byte[] getBytes()
    {
    	return _bytebuffer;
    }
    
    /**
     * An empty buffer returns false before reset, so earlier state survives. Otherwise the state
     * is reset and then rebuilt. A bad number or date throws, which is caught and yields false; a
     * structural mismatch returns false from inside the try, and the finally block still closes
     * both streams.
     */
    public boolean read(byte[] buffer)
    {
    	if ( buffer.length == 0 )
    		return false;
		InputStream is			= null;
		BufferedReader fb		= null;
		boolean ret = true;
		try
		{
			is = new ByteArrayInputStream(buffer);
			// ISO-8859-1 maps each byte to exactly one char, so every line can later be turned
			// back into its original bytes.
			fb = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
			
			if ( fb.ready() )
			{
				reset();
				_bytebuffer	= buffer;
				String line;
				int		ix;
				
				_coding		= "ISO-8859-1";
				_language	= DE_DE;
				
				boolean isIntroSection				= false;
				boolean isClientSection				= false;
				boolean isWavesSection				= false;
				boolean isDataSection				= false;
				boolean isCommentSection			= false;
				boolean isStatisticSection			= false;
				boolean doFoundIntro = false;
				
				//	UTF-8 byte order mark as read with a single byte charset
				String bom							= "\u00ef\u00bb\u00bf";
				boolean foundSize					= true;
				// ixResult_01 counts Silbe lines and ixResult_02 counts Messung lines; each kind
				// must arrive numbered 1, 2, 3 in sequence.
				for ( int ixResult_01 = 0, ixResult_02 = 0; (line = fb.readLine()) != null; )
				{
					if ( line.length() == 0 )
						continue;
					if ( line.startsWith(";") )
					{
						continue;
					}
					
					//	Unicode sign... Try UTF-8 if found
					if ( line.startsWith(bom) )
					{
						// Once set, UTF-8 stays in force for the rest of the file, and the
						// language tag no longer changes it.
						line = line.substring(bom.length());
						_coding	= "UTF-8";
					}

					// Round trip to the real charset: the bytes C3 A4 first arrive as two chars,
					// getBytes gives C3 A4 back, and decoding them as UTF-8 yields one "ä".
					line = new String(line.getBytes("ISO-8859-1"), _coding);
					// Any bracket line clears every section flag first. An unknown header
					// therefore leaves no section active, and its lines are ignored until the next
					// known header. The [Durchschnitt] body is also ignored, because its branch is
					// empty.
					if ( line.startsWith("[") )
					{
						isIntroSection					= false;
						isClientSection					= false;
						isWavesSection					= false;
						isDataSection					= false;
						isCommentSection				= false;
						isStatisticSection				= false;
						if ( line.startsWith("[Intro]") )
						{
							doFoundIntro				= true;
							isIntroSection				= true;
							continue;
						}
						if ( line.startsWith("[Proband]") )
						{
							_person						= new PersonDescriptor();
							_person.setCreationdate(Util.todaySQLDate());
							_person.setType(PersonDescriptor.CLIENT);
							isClientSection				= true;
							continue;
						}
						if ( line.startsWith("[Waves]") )
						{
							isWavesSection				= true;
							continue;
						}
						if ( line.startsWith("[Daten]") )
						{
							isDataSection				= true;
							foundSize					= true;
							ixResult_01					= 0;
							ixResult_02					= 0;
							continue;
						}
						if ( line.startsWith("[Comment]") )
						{
							isCommentSection			= true;
							continue;
						}
						if ( line.startsWith("[Durchschnitt]") )
							isStatisticSection 			= true;
						continue;
					}

					// Keys are matched by lowercase prefix, and the value starts one char past the
					// prefix, where the '=' sits. For example, "Modus=Training" gives "Training".
					// An unrecognised mode leaves _runMode at -1.
					if ( isIntroSection && line.length() > 0 )
					{
						String tag = new String();
						tag	= "modus";
						if ( line.toLowerCase().startsWith(tag) )
						{
							String content	= line.substring(tag.length() + 1);
							if ( content.equalsIgnoreCase("Training") )
								_runMode	= Training;
							else
							if ( content.equalsIgnoreCase("PreTest") )
								_runMode	= PreTest;
							else
							if ( content.equalsIgnoreCase("MainTest") )
								_runMode	= MainTest;
							
							continue;
						}
						tag	= "language";
						if ( line.toLowerCase().startsWith(tag) )
						{
							// A language value with no match keeps DE_DE. EN_US, EN_UK and ES_ES
							// leave _coding as it was.
							String langString	= line.substring(tag.length() + 1);
							for ( int ixL = 0; ixL < NbLangs; ixL++ )
							{
								if ( langString.equalsIgnoreCase(langName[ixL]) )
								{
									_language	= ixL;
									if ( _coding.equals("UTF-8") == false )
									{	
										if ( _language == DE_DE )
											_coding	= "ISO-8859-1";
										else
										if ( _language == FR_FR )
											_coding	= "ISO-8859-1";
										else
										if ( _language == PL_PL )
											_coding	= "ISO-8859-2";
									}
									break;
								}
							}
							continue;
						}
					}
					else
					if ( isClientSection && line.length() > 0 )
					{
						String tag = new String();
						tag	= "vorname";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_person.setFirstName(line.substring(tag.length() + 1));
							continue;
						}
						tag	= "name";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_person.setLastName(line.substring(tag.length() + 1));
							continue;
						}
						tag	= "geburtstag";
						if ( line.toLowerCase().startsWith(tag) )
						{
							// The birthday must be in dd.MM.yyyy; a ParseException ends the read
							// with false.
							_person.setBirthdate(_birthdayFormat.parse(line.substring(tag.length() + 1)));
							continue;
						}
						
						tag	= "versuchsdatum";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_startDate.setTime(_testdateFormat.parse(line.substring(tag.length() + 1)));
							continue;
						}
						tag	= "geschlecht";
						if ( line.toLowerCase().startsWith(tag) )
							_person.setSex(Integer.parseInt(line.substring(tag.length() + 1)));

						tag = "zeitdifferenz";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setTimeDifference(Integer.parseInt(line.substring(tag.length() + 1)));
							continue;
						}
						tag = "rauschpegel";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setNoiseLevel(Integer.parseInt(line.substring(tag.length() + 1)));
							continue;
						}
						tag = "silbenauswahl";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setSyllableMode(Integer.parseInt(line.substring(tag.length() + 1)));
							continue;
						}
						tag = "wiederholungen";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setNbRepetitions(Integer.parseInt(line.substring(tag.length() + 1)));
							continue;
						}
						tag = "wiederholen";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setDoRepetition(Integer.parseInt(line.substring(tag.length() + 1)) != 0);
							continue;
						}
						tag = "mit rauschen";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setDoNoise(Integer.parseInt(line.substring(tag.length() + 1)) != 0);
							continue;
						}
						tag = "rauschart";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setNoiseID(Integer.parseInt(line.substring(tag.length() + 1)));
							continue;
						}
						tag = "rauschen dauerhaft";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setDoNoiseLoop(Integer.parseInt(line.substring(tag.length() + 1)) != 0);
							continue;
						}
						tag = "anzeigemodus";
						if ( line.toLowerCase().startsWith(tag) )
						{
							_setup.setDoShowSyllableGroup(Integer.parseInt(line.substring(tag.length() + 1)) != 0);
							continue;
						}
					}
					else
					if ( isCommentSection && line.length() > 0 )
					{
						// Comment lines are concatenated with no separator between them.
						_comment	+= line;
					}
					else
					if ( isWavesSection && line.length() > 0 )
					{
						// Takes the text after the first '='. If a line has no '=', ix is -1 and
						// the whole line is taken. Line order sets the syllable index.
						ix = line.indexOf("=");
						_waveNameList.add(line.substring(ix + 1));
					}
					else
					if ( isDataSection && line.length() > 0 )
					{
						String tag = "anzahl";
						if ( line.toLowerCase().startsWith(tag) )
						{
							foundSize			= true;
							// Anzahl only pre-sizes the list; the item count comes from the Silbe
							// lines.
							int size			= Integer.parseInt(line.substring(tag.length() + 1));
							setNbSyllables(size);
							continue;
						}
						tag = "silbe";
						if ( line.toLowerCase().startsWith(tag) )
						{
							if ( foundSize == false )
							{
								assert(false);
								return false;
							}
							// For "Silbe3=ba", the number between the tag and '=' is 3, which must
							// equal ixResult_01 + 1. The name must then match a wave name, or the
							// read fails.
							int pos	= line.indexOf("=");
							ix	= Integer.parseInt(line.substring(tag.length(), pos));
							if ( ix - 1 != ixResult_01 )
							{
								assert( false );
								return false;
							}
							int ixSyllable = getSyllableIndexByName(line.substring(pos + 1));
							if ( ixSyllable < 0 )
							{
								assert( false );
								return false;
							}
							_resultList.add(new WwttResultItem());
							_resultList.get(ixResult_01).setSyllableIndex(ixSyllable);
							ixResult_01++;
							continue;
						}
						tag = "messung";
						if ( line.toLowerCase().startsWith(tag) )
						{
							if ( foundSize == false )
							{
								assert(false);
								return false;
							}
							int pos	= line.indexOf("=");
							// The number must equal ixResult_02 + 1 and refers to the item made by
							// the Silbe line with the same number. A Messung line before its Silbe
							// line makes get throw, and the read returns false.
							ix	= Integer.parseInt(line.substring(tag.length(), pos));
							if ( ix - 1 != ixResult_02 )
							{
								assert( false );
								return false;
							}
							// The sign encodes the outcome, with M the setup's maximum wait. With
							// M = 2000: 350 is right with 350 ms, and 0 is right with 0 ms. -350
							// is wrong with 350 ms. 2000, 2500 and -2000 all fall to the last
							// branch and become none with 2000 ms. Only values below -2000 fail
							// the read.
							int time	= Integer.parseInt(line.substring(pos + 1));
							if ( time >= 0 && time < _setup.getMaxWaitForAudioTime() )
							{
								_resultList.get(ixResult_02).setRight();
								_resultList.get(ixResult_02).setReactionTime(time);
							}
							else
							if ( time <= 0 && time > -_setup.getMaxWaitForAudioTime() )
							{
								_resultList.get(ixResult_02).setReactionTime(-time);
								_resultList.get(ixResult_02).setWrong();
							}
							else
							if ( time < -_setup.getMaxWaitForAudioTime() )
							{
								assert( false );
								return false;
							}
							else
							{
								_resultList.get(ixResult_02).setReactionTime(_setup.getMaxWaitForAudioTime());
								_resultList.get(ixResult_02).setNone();
							}
							ixResult_02++;
							continue;
						}
					}
					else
					if ( isStatisticSection && line.length() > 0 )
					{
					}
				}
				//	Without a run mode from the intro, derive it from the number of syllables
				if ( doFoundIntro == false || _runMode == -1 )
				{
					// Example: 10 items give PreTest. More than 60 items leave _runMode at -1.
					if		( getNbSyllables() <= 6 )
						_runMode	= Training;
					else
					if		( getNbSyllables() <= 12 )
						_runMode	= PreTest;
					else
					if		( getNbSyllables() <= 60 )
						_runMode	= MainTest;
				}
				
				calculateStatistics();
				
				return true;
			}
			return false;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			ret = false;
		}
		finally
		{
			try
			{
				if ( is != null )
					is.close();
			}
			catch ( Exception e )
			{
				ret = false;
			}

			try
			{
				if ( fb != null )
					fb.close();
			}
			catch ( IOException e )
			{
				ret = false;
				e.printStackTrace();
			}
		}
		return ret;
    }
    
	/**
	 * Returns early if the statistics entry at index 0 is already ready. Only defined items with a
	 * nonzero reaction time are counted, so a right answer of exactly 0 ms is excluded. Each entry
	 * is then calculated, and the list is sorted by name.
	 */
	private void calculateStatistics()
	{
		if ( getStatistic(0).isReady() )
			return;

		for ( int i = 0; i < getNbSyllables(); i++ )
		{
			if ( _resultList.get(i).isDefined() )
			{			
				if ( _resultList.get(i).getReactionTime() != 0 )
					addResultToStatistic(	_resultList.get(i).getSyllableIndex(),
											_resultList.get(i).getReactionTime(),
											_resultList.get(i).getRight());
			}
		}
		for ( int i = 0; i < getNbStatistics(); i++ )
		    getStatistic(i).calculate();

		Collections.sort(	_statistics, new Comparator<WwttStatistics>()
							{
								@Override
			    				public int	compare(WwttStatistics first, WwttStatistics second)
			    				{
			    					return	first.getName().compareTo(second.getName());
			    				}
			    			});
	}
    
	/**
	 * Searches linearly from index 1 to skip the totals entry. A syllable not yet present gets a
	 * new entry named from the wave list, found by that same syllable index. Every result is added
	 * both to its syllable entry and to index 0.
	 */
	void addResultToStatistic(int ixSyllable, int reactionTime, int state)
	{
		int ixStat;
		for ( ixStat = 1; ixStat < _statistics.size(); ixStat++ )
		{
		    WwttStatistics stat = _statistics.get(ixStat);
		    if ( ixSyllable == stat.getIndex() )
				break;
		}
		if ( ixStat == _statistics.size() )
		{
		    WwttStatistics newStat = new WwttStatistics();
		    newStat.setIndex(ixSyllable);
		    newStat.setName(_waveNameList.get(ixSyllable));
		    _statistics.add(newStat);
		}
		_statistics.get(ixStat).add(reactionTime, state);
		_statistics.get(0).add(reactionTime, state);		//	Total mean
	}

	public int getNbStatistics()
	{
		return _statistics.size();
	}

	public WwttStatistics getStatistic(int index)
	{
		return _statistics.get(index);
	}

	public int getNbSyllables()
	{
		return _resultList.size();
	}

	private void setNbSyllables( int size )
	{
		// Only reserves capacity; the list size, and thus getNbSyllables, is unchanged.
		_resultList.ensureCapacity(size);
	}
	
	/**
	 * Matching ignores case, and the first match wins if names repeat. -1 tells read to fail.
	 */
	private int getSyllableIndexByName(String name)
	{
		for ( int ixS = 0; ixS < _waveNameList.size(); ixS++)
		{
			if ( name.equalsIgnoreCase(_waveNameList.get(ixS)) )
				return ixS;
		}
		assert( false );
		return -1;
	}

	public Calendar getStartDate()
	{
		return _startDate;
	}

	public int getNbResults()
	{
		return _resultList.size();
	}

	public WwttResultItem get(int index)
	{
		return _resultList.get(index);
	}

	public PersonDescriptor getPerson()
	{
		return _person;
	}

	public void setPerson(PersonDescriptor pd)
	{
		_person	= pd;
	}

	int getMaxWaitForAudioTime()
	{
		// Returns a fixed 2000 in PreTest and MainTest, and the setup's value otherwise. read
		// classifies times with the setup value directly.
		return	isTest() ? 2000 : _setup.getMaxWaitForAudioTime();
	}

	public boolean isTraining()
	{
		if ( _runMode != Training )
			return false;
		
		return	true;
	}

	public boolean isTest()
	{
		if ( _runMode != PreTest  && _runMode != MainTest )
			return false;
		
		return	true;
	}

	public boolean isPreTest()
	{
		if ( _runMode != PreTest  )
			return false;
		
		return	true;
	}

	public boolean isMainTest()
	{
		if ( _runMode != MainTest )
			return false;
		
		return	true;
	}

	public WwttSetup getSetup()
	{
		return	_setup;
	}

	/**
	 * -1 or any other value reaches the fallback text; the assert only fires when assertions are
	 * enabled.
	 */
	public String getRunModeName()
	{
	    switch ( _runMode )
	    {
	    case PreTest:
    		return	Messages.getString("WwttResult.0003");
	    case MainTest:
    		return	Messages.getString("WwttResult.0004");
	    case Training:
    		return	Messages.getString("WwttResult.0013");
	    default:
	    	assert(false);
    	}
    	return	Messages.getString("WwttResult.0005");
	}

	public String getLanguageName()
	{
		// NoLN and any other value fall to the default text.
		switch ( _language )
		{
		case DE_DE:
    		return	Messages.getString("WwttResult.0006");
		case EN_UK:
    		return	Messages.getString("WwttResult.0007");
		case EN_US:
    		return	Messages.getString("WwttResult.0008");
		case FR_FR:
    		return	Messages.getString("WwttResult.0009");
		case PL_PL:
    		return	Messages.getString("WwttResult.0010");
		case ES_ES:
    		return	Messages.getString("WwttResult.0011");
    	default:
    		return	Messages.getString("WwttResult.0012");
		}
	}

	public String getSyllableName(int syllableIndex)
	{
		return	_waveNameList.get(syllableIndex);
	}

    @Override
    public String toString()
    {
    	// The name becomes "Last, First", or just the nonempty part if the other is empty.
    	// Birthday, start date and mode follow. With no person the text starts with ", ".
    	String out = "";
    	if ( _person != null )
    	{
			if ( _person.getLastName().equals("") )
				out = _person.getFirstName();
			else
			if ( _person.getFirstName().equals("") )
				out	= _person.getLastName();
			else
				out	= _person.getLastName() + "," + " " + _person.getFirstName();

			out += ", " + Messages.getString("WwttResult.0014") + " " + Util.dateFormat.format(_person.getBirthdate());
    	}
    	out += ", " + Messages.getString("WwttResult.0015") + " " + Util.dateTimeFormat.format(_startDate.getTime());

    	switch ( _runMode )
        {
		case PreTest:
			out += " (" + Messages.getString("WwttResult.0016") + ")";
			break;
		case MainTest:
			out += " (" + Messages.getString("WwttResult.0017") + ")";
			break;
    	case Training:
			out += " (" + Messages.getString("WwttResult.0018") + ")";
    		break;
    	default:
    		assert( false );
    		out += " ???";
    		break;
        }
    	
    	return	out;
    }

    public double getNbCorrectAnswers()
    {
    	// Returns the right-answer percentage of the statistics entry at index 0.
    	return	getStatistic(0).getPercentRightAnswers();
    }

    public double getMeanAnswerTime()
    {
    	return	getStatistic(0).getAverage();
    }

    /**
     * Decodes the bytes with the charset of the last read and drops a leading U+FEFF. Without a
     * [proband] header, a new subject block goes just before the [waves] header, which is located
     * ignoring case. With a header, the existing values are replaced in place, and _person must
     * then be set. Only UnsupportedEncodingException is caught, and it gives null.
     */
    public byte[] insertPersonIntoBytes(byte[] bytes)
    {
    	try
    	{
    		String content 	= new String(bytes, _coding);
    		if ( content.startsWith("\uFEFF") )
    			content = content.substring(1);
    		int pos			= content.toLowerCase().indexOf("[proband]");
    		if ( pos == -1 )		//	Insert new proband if none is available
    		{
    			pos				= content.toLowerCase().indexOf("[waves]");
				String part1 	= content.substring(0, pos);
				String part2	= content.substring(pos);
				
				String insert	= "";
				
				if ( _person != null )
				{
					insert	+= "\n" + "[Proband]" + "\n";
					insert	+= "Vorname" + "=" + _person.getFirstName() + "\n";
					insert	+= "Name" + "=" + _person.getLastName() + "\n";
					insert	+= "Geburtstag" + "=" + _birthdayFormat.format(_person.getBirthdate().getTime()) + "\n";
					// Geschlecht is written only for male or female; any other gender leaves the
					// tag out.
					if ( _person.isMale() || _person.isFemale() )
						insert	+= "Geschlecht" + "=" + _person.getGender() + "\n";
					insert	+= "\n";
				}
	    		content				= part1 + insert + part2;
    		}
    		else
    		{
				String tag 	= "name";
				String insert	= _person.getLastName();
    			// The search includes the newline, so "name" cannot match inside "Vorname".
    			// indexOf returning -1 makes posT 0, which skips the step. Given "\nName=Old\n",
    			// the cut falls after "Name=", and the new name is followed by the rest from the
    			// next newline.
    			int posT		= content.toLowerCase().indexOf("\n" + tag) + 1;
				if ( posT > 0)
    				content	= content.substring(0, posT + tag.length() + 1) + insert +
    						  content.substring(posT + content.substring(posT).indexOf("\n"));
				tag 	= "vorname";
				insert	= _person.getFirstName();
    			// Vorname, Geburtstag and Geschlecht use their first occurrence anywhere in the
    			// text. Each value runs from after tag plus '=' to the next "\n".
    			posT	= content.toLowerCase().indexOf(tag);
				if ( posT >= 0)
    				content	= content.substring(0, posT + tag.length() + 1) + insert +
    						  content.substring(posT + content.substring(posT).indexOf("\n"));
				tag 	= "geburtstag";
				insert	= _birthdayFormat.format(_person.getBirthdate());
    			posT	= content.toLowerCase().indexOf(tag);
				if ( posT >= 0)
    				content	= content.substring(0, posT + tag.length() + 1) + insert +
    						  content.substring(posT + content.substring(posT).indexOf("\n"));
				if ( _person.isMale() || _person.isFemale() )
				{
					tag 	= "geschlecht";
					insert	= Integer.toString(_person.getGender());
	    			posT	= content.toLowerCase().indexOf(tag);
					if ( posT >= 0)
	    				content	= content.substring(0, posT + tag.length() + 1) + insert +
	    						  content.substring(posT + content.substring(posT).indexOf("\n"));
				}
			}
    		
    		byte[] complete = null;
    		{
    			// The UTF-8 byte order mark is written first, so read switches to UTF-8 when these
    			// bytes are parsed again.
    			byte[] bom 		= new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF };
    			byte[] sBuffer	= content.getBytes("UTF-8");
    			complete		= new byte[bom.length + sBuffer.length];
    			
    			System.arraycopy(bom, 0, complete, 0, bom.length);
    			System.arraycopy(sBuffer, 0, complete, bom.length, sBuffer.length);
    		}
			_bytebuffer = complete;
			return _bytebuffer;
    	}
    	catch ( UnsupportedEncodingException e )
    	{
    		e.printStackTrace();
    	}
    	return null;
    }

    public String getComment()
    {
    	return	_comment;
    }
}
