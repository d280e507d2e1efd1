package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class ApjTrainingsConfiguration {

  /**
   * Relative directory, resolved against the working directory, into which configuration, exercise
   * and content files are copied and from which they are read; read() also looks up the exercise
   * files named in [Setups] lines here when asked to load them.
   */
  public static final String TrainConfigDataPath = "data/APJ/trcfg";

  public static final boolean DoReadWithSetups=false;

  // list of available configurations
  static ApjTrainingsConfigurationList _globalConfigurationList = null;	                 // This array holds all Configurations read from files

  // list of category 4 exercises (content)
  static ArrayList<ApjExercise_Vol_4>  _globalContentList_Vol_4 = null;  // list of content exercises

  /**
   * Shared by every instance and advanced only by preID(); clear() on any instance sets it back to
   * 0, so the numbering restarts whenever any configuration is read.
   */
  private static int m_preIdCounter= 0;

  /**
   * Header entry list bound to this instance by connect(); it parses the header block at the start
   * of read(), supplies the charset name used to decode the following lines, and renders the
   * header block in toString().
   */
  private     HV_DataTransferEntryListGrouped m_data;

  /**
   * Band 1 exercises indexed first by type minus one and then by zero-based position; clear()
   * gives every type one placeholder, and insertExercise() grows a type's list as needed.
   */
  private ApjExerciseList_Vol_1 	m_exerciseList_Vol_1    = new ApjExerciseList_Vol_1();
  /**
   * Band 4 exercises in the same layout, for the types 1 to 32 that clear() and copyExercises()
   * create.
   */
  private ApjExerciseList_Vol_4 	m_exerciseList_Vol_4    = new ApjExerciseList_Vol_4();

  /**
   * Set by clear(), insertExercise(), deleteExercise() and copyExercises(), and reset only by
   * save(); after a successful read() it is still true, because clear() and each insertion set it.
   */
  private boolean   		m_mustBeSaved   		= false;
  /**
   * Parsed from the LastChange line during read() and written back by toString(); clear() and
   * copyExercises() replace it with the current time.
   */
  private Calendar  		m_lastModifiedDate		= Calendar.getInstance();




  private String   		m_name = "";	// guiding text that is shown in the text field of the current cfg at the top of any screen
  /**
   * Client data from the [Client] section; null when the file has none, and toString() then omits
   * the section.
   */
  private PersonDescriptor  _person = null;

  // list of words for the exercises of group 1
  static private ED_WordList _wordList = null;	// list of words from words.txt

  /**
   * The constructor for non-global instances and save() generate it when empty, and
   * addGlobalConfigurationsFromDirectory() compares it with .cfg file names to skip configurations
   * that are already loaded.
   */
  private String		m_id = "";	// ID of the configuration (also used as file name when saving)

  public  String		getName()				{return m_name;}
  public  void		setName(String name)	{m_name = name;}
  
  public  String		getId()					{return m_id;}
  public  void		setId(String m_id)		{this.m_id = m_id;}

  /**
   * initWordList  -  load the compiled list of words from file
   */
  private static void initWordList()
  {
    // Loaded once per process and kept for all instances, so later calls return at once; the path
    // is relative to the working directory.
    if (_wordList == null)
    {   // list not loaded yet
      _wordList = new ED_WordList();
      _wordList.read(new File("data/APJ/words.txt"));
    }
  }

  public ApjTrainingsConfiguration()
  {
    this(false);
  }
  public ApjTrainingsConfiguration(boolean isGlobal)
  {
    // m_data must exist and be connected first, because connect() registers the header fields that
    // read() and toString() rely on.
    m_data = new HV_DataTransferEntryListGrouped(this);
    connect();
    // Global instances skip seeding and ID generation; read() is the only source of their
    // exercises and ID.
    if (!isGlobal)
    {
      if (getGlobalConfigurationList() != null && getGlobalConfigurationList().size() > 0)
      {
        // Clones of the first global configuration's lists become the starting exercises, so a new
        // configuration begins as a copy of that one rather than with empty lists.
        this.m_exerciseList_Vol_1 = (ApjExerciseList_Vol_1) _globalConfigurationList.get(0).m_exerciseList_Vol_1.clone();
        this.m_exerciseList_Vol_4 = (ApjExerciseList_Vol_4) _globalConfigurationList.get(0).m_exerciseList_Vol_4.clone();
      }
      if (m_id.length() == 0)
      {   // generate new ID if not yet set
        Calendar t = Calendar.getInstance();
        Calendar zero = Calendar.getInstance();
        zero.set(2013, 1,  1); // reference date for the ID (month is zero based)
        // The ID is the number of whole seconds since a fixed reference instant, as at least eight
        // lowercase hex digits between underscores; 1000000 seconds gives "_000f4240_".
        m_id = String.format("_%08x_", (t.getTimeInMillis() / 1000) - (zero.getTimeInMillis() / 1000)); 
      }
      if (getName().length() == 0)
      {   // Name is still empty
        // Without a given name, the ID is what the configuration shows.
        setName(m_id);
      }
    }
  }

  /**
   * Reads a configuration from an in-memory file image, whose bytes are decoded with the platform
   * default charset before the per-line recoding in the stream overload. An empty array makes
   * ready() false and returns false without clearing the current contents; any exception,
   * including one from the stream overload, is printed and turns the result into false.
   */
  public boolean read(byte[] buffer, boolean doReadExerciseFile)
  {
    InputStream is = null;
    BufferedReader fb = null;
    boolean ret=true;
    try {
      is = new ByteArrayInputStream(buffer);
      fb = new BufferedReader(new InputStreamReader(is));
      if (fb.ready())
      {
        // The array length is passed on as the size hint for the header parser.
        ret = read(fb, buffer.length, doReadExerciseFile);
      }
      else
      {   // nothing to read
        ret = false;
      }
    }
    catch(Exception ex)
    {
      ret=false;
      ex.printStackTrace();
    }
    finally
    {
      // A failure while closing also marks the read as failed, even if parsing succeeded.
      try {
        if (is != null)
          is.close();
      }
      catch (Exception ex){ret=false;}
      try {
        if (fb != null)
          fb.close();
      }
      catch (IOException e) {
        ret=false;
        e.printStackTrace();
      }
    }
    return ret;
  }

  /**
   * Works like the byte-array overload but on a file: an unreadable file or one whose reader is
   * not ready returns false without touching the current contents, and the file length, cast to
   * int, serves as the size hint.
   */
  boolean read(File file, boolean doReadExerciseFile)
  {
    if ( ! file.canRead())
    {
      return false;
    }
    FileInputStream is = null;
    BufferedReader fb=null;
    boolean ret=true;
    try {
      is = new FileInputStream(file);
      fb = new BufferedReader(new InputStreamReader(new DataInputStream(is)));
      if (fb.ready())
      {
        ret = read(fb, (int)file.length(), doReadExerciseFile);
      }
      else
      {   // nothing to read
        ret = false;
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      ret=false;
    }
    finally
    {
      try {
        if (is != null)
          is.close();
      }
      catch (Exception ex){ret=false;}
      try {
        if (fb != null)
          fb.close();
      }
      catch (IOException e) {ret=false;}
    }
    return ret;
  }
  /**
   * read   read a configuration file from a stream
   *
   * @param fb   a BufferedReader object
   * @return returns true if successful
   * @throws Exception
   */
  @SuppressWarnings("deprecation")
  boolean read(BufferedReader fb, int bufferSize, boolean doReadExerciseFile) throws NumberFormatException, IOException, Exception
  {
    // Everything is reset first, so a failed header leaves an empty configuration with
    // placeholders rather than the previous contents.
    clear();
    try {
      // The entry list consumes the header block; a false result or an exception ends the read
      // with false.
      if (!m_data.read(fb, bufferSize))
      {  // couldn't read general header
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    String bom = "\u00ef\u00bb\u00bf"; // UTF-8 byte order mark as seen when read with a single byte charset
    String header0 = "GON ConfigFile - Version";
    String header1 = "ConfigFile - Version";
    String line;
    String tag;
    boolean isSetupSection = false;
    double version = 0;
    boolean isClientSection = false;
    // Starts with the charset named by the header and switches to UTF-8 once a version line begins
    // with the byte order mark; the switch affects only the lines after it.
    String coding = m_data.getCoding();
    while ((line = fb.readLine()) != null)
    {
      // Each line is turned back into bytes with the platform default charset and decoded again
      // with the current charset, which recovers the original bytes when the default charset is
      // single-byte.
      line = new String(line.getBytes(), coding);
      int pos = 0;
      // header0 contains header1, so a "GON ConfigFile - Version 2.0" line matches both tests and
      // sets the same version twice. The number starts one character after the keyword: header0 is
      // 24 characters long, so for that line substring(25) gives "2.0". Files without such a line
      // keep version 0 and are read in the old format.
      if ((pos = line.indexOf(header0)) >= 0)
      {
        if (line.startsWith(bom))
          coding = "UTF-8";
        int l = pos + header0.length();
        version = Double.parseDouble(line.substring(l+1).trim());
      }
      if ((pos = line.indexOf(header1)) >= 0)
      {
        if (line.startsWith(bom))
          coding = "UTF-8";
        int l = pos + header1.length();
        version = Double.parseDouble(line.substring(l+1).trim());
      }
      // Comment lines are dropped before the LastChange, section and key tests, which is how the
      // ';;;' legend written by toString() is ignored.
      if (line.startsWith(";"))
      {   // a comment line
        continue;   // do not interpret further
      }
      // LastChange is honoured in any section; the value starts after the tag and one separator,
      // as toString() writes it, and an unparsable date is printed and leaves the previous time in
      // place.
      tag = "LastChange";
      if (line.startsWith(tag))
      {
        try {
          m_lastModifiedDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() + 1)));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
      // A section line closes the previous section; only an exact, case-insensitive [setups] or
      // [client] opens one, and lines of any other section pass through only the version and
      // LastChange tests.
      if (line.startsWith("["))
      {   // this is a section name
        isSetupSection = false;
        isClientSection = false;
        if (line.toLowerCase().compareTo("[setups]") == 0)
        {
          isSetupSection = true;
        }
        if (line.toLowerCase().compareTo("[client]") == 0)
        {
          isClientSection = true;
          // Each [Client] section starts a new person and replaces any earlier one.
          _person = new PersonDescriptor();
        }
        continue;  // next line
      }

      // Keys are matched case-insensitively by prefix, and the value begins after one separator
      // character, so "Gender=1" yields substring(7) = "1". The birthday must parse in the
      // date-time format that toString() writes and the gender as an integer; a parse failure here
      // propagates out of read().
      if (isClientSection 
          && (line.length() > 0))
      {
        tag = "firstname";
        if (line.toLowerCase().startsWith(tag))
        {
          _person.setFirstName(line.substring(tag.length() + 1));
        }
        tag = "lastname";
        if (line.toLowerCase().startsWith(tag))
        {
          _person.setLastName(line.substring(tag.length() + 1));
        }
        tag = "birthday";
        if (line.toLowerCase().startsWith(tag))
        {
          _person.setBirthdate(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() + 1)));
        }
        tag = "gender";
        if (line.toLowerCase().startsWith(tag))
        {
          _person.setSex(Integer.parseInt(line.substring(tag.length() + 1)));
        }
        continue;  // next line
      }	
      // Each setup line has the form key=value, e.g. "1_03_02=..." in version 2.0 files for band
      // 1, type 3, position 2; older files omit the band, so "03_02=..." means band 1. Lines with
      // a wrong number of '=' or '_' parts are skipped, and any version above 2.0 aborts the whole
      // read with an exception.
      if (isSetupSection 
          && (line.length() > 0))
      {
        String 			parts[] = line.split("="),
        keyParts[];
        int				band=0;   // decides what kind of exercises is included here (category 1 or 4)
        if (parts.length != 2)
        {
          continue;	// invalid
        }
        keyParts = parts[0].split("_");
        int ixStartToken = 0;
        if (version < 2.0)		
        { // old version does not have band information
          band = 1;
          ixStartToken = 0;
          if (keyParts.length != 2)
          {
            continue;	// invalid
          }
        }
        else if (version == 2.0)		
        {
          band = Integer.parseInt(keyParts[0].trim());
          ixStartToken = 1;
          if (keyParts.length != 3)
          {
            continue;	// invalid
          }
        }
        else
        {
          band = 999;
          throw new Exception("unkown version");
        }
        ApjExercise exercise = null;

        // The type token is trimmed but the position token is not, so padding is accepted only in
        // the type; each new exercise takes one preID() number.
        int type		= Integer.parseInt(keyParts[ixStartToken+0].trim());
        switch (band)
        {
        case 1:
          exercise = new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.convert(type), preID());
          break;
        case 4:
          exercise = new ApjExercise_Vol_4(type, preID());
          break;
        default:
          assert(false);
        } 
        // Positions in the file are one-based; the decrement makes "_02" land at index 1.
        int position	= Integer.parseInt(keyParts[ixStartToken+1]);
        position--;  // make zero based
        String exerciseContent = parts[1];

        // parse exercise contents into field list (will have blanks for missing fields) for later interpretation
        ArrayList<String>  fieldList = new ArrayList<String>();
        // Splits the value on ':' by hand so that empty fields keep their place: "a.ctx:F::3:1:"
        // gives a.ctx, F, an empty field, 3, 1 and a trailing empty field, because toString() ends
        // every line with ':'. Fields after the fifth are ignored.
        int pos0=0;
        int pos1;
        boolean doIt=true;
        while (doIt)
        {
          pos1 = exerciseContent.indexOf(":", pos0);
          String content;
          if (pos1 != -1)
          {
            content = exerciseContent.substring(pos0, pos1);
            fieldList.add(content);
          } else
          {
            content = exerciseContent.substring(pos0);
            fieldList.add(content);
            doIt=false;
          }
          pos0 = pos1+1;
        }
        // read contents out of field list
        for (int ixT=0; ixT<fieldList.size(); ixT++)
        {
          switch (ixT)
          {
          case 0:	//	ctx file name
          {
            // Field 0 names the exercise file, and the ID is that name without its last four
            // characters, such as a dot and a three-letter extension.
            String fn = fieldList.get(ixT);
            exercise.setFileName(fn);
            exercise.setId(fn.substring(0, fn.length()-4));
          }
          break;
          case 1:	//	status
            // Empty status, predecessor and counter fields leave the exercise's own defaults in
            // place.
            if (fieldList.get(ixT).length() > 0)
            {   // read status (only if present)
              exercise.setEnablingStatusByAbbreviation(fieldList.get(ixT).trim());
            }
            break;
          case 2:	//	predecessors
            if (fieldList.get(ixT).length() > 0)
            { // read predecessor list (only if present)
              // Each predecessor is written as an exercise ID whose characters 8–9 hold the type
              // and 10–11 the position, so "abcdefgh0305" names type 3, position 5. Files of
              // version 1 or older store that position one-based, so it is decremented; version
              // 2.0 positions are taken as zero-based.
              String predecessorParts[] = fieldList.get(ixT).split(",");
              if (predecessorParts.length > 0)
              {
                Predecessor p;
                for (int ixP = 0; ixP < predecessorParts.length; ixP++)
                {
                  String 
                  strType = predecessorParts[ixP].substring(8, 10),
                  strPos = predecessorParts[ixP].substring(10, 12);
                  int pos11 = Integer.parseInt(strPos.trim());
                  if (version <= 1)
                    pos11--;// make zero based
                  p = new Predecessor(Integer.parseInt(strType.trim()), pos11);
                  exercise.addPredecessor(p);
                }
              }
            }
            break;
          case 3:	//	nb trained
            if (fieldList.get(ixT).length() > 0)
            { 
              // Counters are trimmed because toString() pads them to two characters with %2d.
              exercise.setNbTrained(Integer.parseInt(fieldList.get(ixT).trim()));
            }
            break;
          case 4:	//	nb solved
            if (fieldList.get(ixT).length() > 0)
            { 
              exercise.setNbSolved(Integer.parseInt(fieldList.get(ixT).trim()));
            }
            break;
          default:
            break;
          }
        }
        // Loading the exercise file fills in the details from TrainConfigDataPath; otherwise only
        // identifiers are cut from the file name: for a 16-character name the ID keeps the first
        // 12 characters, a band 1 module ID the first 8 and a band 4 module ID the first 10.
        if (doReadExerciseFile)
        {   // read the exercise file itself
          exercise.read(new File(TrainConfigDataPath, exercise.getFileName()));
        }
        else
        {  // set the ID already from file name
          exercise.setId(exercise.getFileName().substring(0, exercise.getFileName().length()-4));
          if (band == 1)
          {
            exercise.setModuleId(exercise.getFileName().substring(0, exercise.getFileName().length()-8));
          } else  if (band == 4)
          {
            exercise.setModuleId(exercise.getFileName().substring(0, exercise.getFileName().length()-6));
          } else
          {
            assert(false);
          }
        }
        // insertExercise() prints its own range errors, so a badly typed line is dropped while
        // reading goes on.
        try 
        {
          insertExercise(exercise, position);
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    // Runs only after every line is placed, because predecessor lookups need the exercises they
    // point at to sit in their final slots.
    postProcessAfterRead();
    return true;
  }

  
  
  /**
   * done reading the config and related exercises from file
   * 
   * do additional preparation for use
   * 
   */
  private void postProcessAfterRead() throws Exception
  {
    // Task levels below come from the shared word list, so it must be loaded before the first
    // exercise is processed.
    initWordList();	 // make sure it's loaded

    // set predecessor ID from Predecessor (exercises currently have Predecessor, but not predecessor ID)
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_1.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_1.get(ixExerciseType).size(); ixExercisePosition++)
      {
        // Each band 1 exercise is finished here: its predecessors are resolved, its task levels
        // set and its level calculated, and the dirty mark set by insertExercise() is cleared, so
        // that save() writes only exercises marked dirty after loading.
        ApjExercise_Vol_1 e = m_exerciseList_Vol_1.get(ixExerciseType).get(ixExercisePosition);
        for (int ixPr = 0; ixPr < e.getNbPredecessors(); ixPr++)
        {
          Predecessor pr = e.getPredecessor(ixPr);
          // The Predecessor holds only type and position at this point; its ID is copied from the
          // exercise now at that slot, and a position beyond the type's list throws out of read().
          pr.setPredecessorId(getExercise(1, pr.getType(), pr.getPosition()).getPredecessorId());
        }
        for (int ixT = 0; ixT < e.getNbTasks(); ixT++)
        {
          // Word exercises take each task's level from the target word or, failing that, from the
          // requirement word; other exercises keep their task levels.
          if (e.hasWordTarget())
          {
            e.getTask(ixT).setLevel(_wordList.findWord(e.getTask(ixT).getTarget()).getLevel());
          }
          else if (e.hasWordRequirement())
          {
            e.getTask(ixT).setLevel(_wordList.findWord(e.getTask(ixT).getRequirement()).getLevel());
          }
        }
        // calc max. level
        e.calcLevel();

        // done
        e.setNotDirty();
      }
    }

    // repair enabling status
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_1.size(); ixExerciseType++)
    {
      // Repair runs in its own pass, so it sees every exercise with its predecessor IDs and levels
      // already filled in.
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_1.get(ixExerciseType).size(); ixExercisePosition++)
      {
        ApjExercise_Vol_1 e = m_exerciseList_Vol_1.get(ixExerciseType).get(ixExercisePosition);
        e.repair();
      }
    }

    // now set predecessor ID
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_4.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_4.get(ixExerciseType).size(); ixExercisePosition++)
      {
        // Band 4 exercises get the same predecessor resolution, level calculation and clean mark,
        // but no word levels.
        ApjExercise_Vol_4 e = m_exerciseList_Vol_4.get(ixExerciseType).get(ixExercisePosition);
        for (int ixPr = 0; ixPr < e.getNbPredecessors(); ixPr++)
        {
          Predecessor pr = e.getPredecessor(ixPr);
          pr.setPredecessorId(getExercise(4, pr.getType(), pr.getPosition()).getPredecessorId());
        }

        // calc max. level
        e.calcLevel();

        // done
        e.setNotDirty();
      }
    }
  }


  /**
   * Looks up an exercise by band, one-based type and zero-based position; bands other than 1 and 4
   * give null, and a position past the end of the type's list throws instead of returning null.
   */
  public ApjExercise getExercise(int band, int type, int position)
  {
    ApjExercise result = null;
    int 
    ixType = type-1, 
    ixPosition = position;
    if (band == 1)
    {
      result = m_exerciseList_Vol_1.get(ixType).get(ixPosition);
    } else if (band == 4)
    {
      result = m_exerciseList_Vol_4.get(ixType).get(ixPosition);
    }
    return result;
  }

  /**
   * Counts the positions of a one-based type; a missing or empty band list or a null type slot
   * counts as 0, and an unknown band returns -1.
   */
  public int getNbExercisesOfType(int band, int ixType)
  {
    switch (band)
    {
    case 1:
      return (m_exerciseList_Vol_1 == null  ||  m_exerciseList_Vol_1.size() == 0|| m_exerciseList_Vol_1.get(ixType-1) == null ? 0 : m_exerciseList_Vol_1.get(ixType-1).size());
    case 4:
      return (m_exerciseList_Vol_4 == null  ||  m_exerciseList_Vol_4.size() == 0|| m_exerciseList_Vol_4.get(ixType-1) == null ? 0 : m_exerciseList_Vol_4.get(ixType-1).size());
    }
    return -1;
  }

  /**
   * Stores an exercise at a zero-based position of its own type, with the band taken from its
   * class. A position past the end first pads the list with fresh placeholders: a type holding 1
   * entry and position 3 gets entries 1 to 3 added, and entry 3 is then replaced. The stored
   * exercise is marked dirty and the configuration as needing a save; range errors are printed,
   * not thrown.
   */
  public void insertExercise(ApjExercise exercise, int position) throws Exception
  {
    try {
      if (exercise instanceof ApjExercise_Vol_1)
      {
        ApjExercise_Vol_1 e = (ApjExercise_Vol_1) exercise;
  
        // Types above the band's list size are rejected; since clear() builds one list per type,
        // type n lives at index n-1.
        if (e.getType().toInt() > m_exerciseList_Vol_1.size())
        {
          throw new Exception("GlobalTrainingsConfiguration::insertExercise : Index out of range (type)");
        }
        int ixTypeIndex = e.getType().toInt()-1;
        if (position >= m_exerciseList_Vol_1.get(ixTypeIndex).size())
        {
          for (int ixPos = m_exerciseList_Vol_1.get(ixTypeIndex).size(); ixPos <= position; ixPos++)
          {
            m_exerciseList_Vol_1.get(ixTypeIndex).add(new ApjExercise_Vol_1(e.getType(), preID()));
          }
        }
        m_exerciseList_Vol_1.get(ixTypeIndex).set(position, e);
        m_exerciseList_Vol_1.get(ixTypeIndex).get(position).setDirty();
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    } 
    try {
      if (exercise instanceof ApjExercise_Vol_4)
      {
        ApjExercise_Vol_4 e = (ApjExercise_Vol_4) exercise;

        if (e.getTypeAsInt() > m_exerciseList_Vol_4.size())
        {
          throw new Exception("GlobalTrainingsConfiguration::insertExercise : Index out of range (type)");
        }
        int ixTypeIndex = e.getTypeAsInt()-1;
        // A band 4 exercise with a type below 1 returns here, so it is neither stored nor does it
        // set the must-be-saved flag.
        if (ixTypeIndex < 0)
          return;
        if (position >= m_exerciseList_Vol_4.get(ixTypeIndex).size())
        {
          for (int ixPos = m_exerciseList_Vol_4.get(ixTypeIndex).size(); ixPos <= position; ixPos++)
          {
            m_exerciseList_Vol_4.get(ixTypeIndex).add(new ApjExercise_Vol_4(e.getType(), preID()));
          }
        }
        m_exerciseList_Vol_4.get(ixTypeIndex).set(position, e);
        m_exerciseList_Vol_4.get(ixTypeIndex).get(position).setDirty();
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    setMustBeSaved(true);
  }
  /**
   * Removes the exercise at a one-based type and zero-based position, so later positions of that
   * type move down by one and their one-based numbers in toString() change. Failures are printed,
   * and the must-be-saved flag is set either way.
   */
  public void deleteExercise(int band, int type, int position) 
  {
    try {
      int
      ixType = type-1, 
      ixPosition = position;
      if (band == 1)
      {
        m_exerciseList_Vol_1.get(ixType).remove(ixPosition);
      } else if (band == 4)
      {
        m_exerciseList_Vol_4.get(ixType).remove(ixPosition);
      } else
      {
        assert(false);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    setMustBeSaved(true);
  }

  private void setMustBeSaved(boolean mustBeSaved)
  {
    m_mustBeSaved = mustBeSaved;
  }
  public boolean getMustBeSaved()
  {
    return m_mustBeSaved;
  }
  /**
   * Returns the next number of the shared counter, which starts from 0 after any clear(); content
   * exercises are created with -1 instead.
   */
  public static int preID()
  {
    return  m_preIdCounter++;
  }

  /**
   * Binds the header fields: ID and Name map onto m_id and m_name, while Code and Lang are entries
   * with the defaults UTF-8 and DE. read() takes its starting charset from m_data.getCoding(). The
   * constructor calls this once, before any read().
   */
  private void connect()
  {
    m_data.clear();
    m_data.setIntance(this);
    String group = "Header";
    m_data.connect("ID",     "m_id", group);
    m_data.connect("Name",    	  "m_name", group);
    m_data.connect_STLString("Code", group);
    m_data.setLastUsedEntryValue("UTF-8");
    m_data.connect_STLString("Lang", group);
    m_data.setLastUsedEntryValue("DE");
  }
  /**
   * Resets the configuration to its empty shape before a read: name, person and modification time
   * are cleared, the shared preID counter restarts at 0, and each band gets exactly one
   * placeholder per type. Thus insertExercise() at position 0 only replaces, and a type without
   * setup lines still has one entry. The ID is kept.
   */
  private void clear()
  {
    m_name = "";
    m_mustBeSaved			= true;
    m_lastModifiedDate 		= Calendar.getInstance();
    m_preIdCounter = 0;
    _person = null;

    // prepare volume 1 exercises
    m_exerciseList_Vol_1.clear();
    // Band 1 types run from 1 to one below NbExerciseTypes, so the list has NbExerciseTypes-1
    // entries.
    for (int ixExerciseType=1; ixExerciseType<ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.toInt(); ixExerciseType++)
    {
      ArrayList<ApjExercise_Vol_1> ve = new ArrayList<ApjExercise_Vol_1>();
      for (int ixExercisePosition=0; ixExercisePosition<1; ixExercisePosition++)
      {   // only one placeholder per type, further exercises get added later on when needed
        ve.add(new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.convert(ixExerciseType), preID()));
      }
      // add exercise list to volume 1 array
      m_exerciseList_Vol_1.add(ve);
    }

    // prepare volume 4 exercises
    m_exerciseList_Vol_4.clear();
    // Band 4 has the fixed types 1 to 32.
    for (int ixExerciseType=1; ixExerciseType<33; ixExerciseType++)
    {
      ArrayList<ApjExercise_Vol_4> ve = new ArrayList<ApjExercise_Vol_4>();
      for (int ixExercisePosition=0; ixExercisePosition<1; ixExercisePosition++)
      {   // only one placeholder per type, further exercises get added later on when needed
        ve.add(new ApjExercise_Vol_4(ixExerciseType, preID()));
      }
      // add exercise list to volume 4 array
      m_exerciseList_Vol_4.add(ve);
    }
  }

  /**
   * The stored Calendar itself is returned, so changing it changes this configuration's time.
   */
  public Calendar getLastModifiedDate()
  { return m_lastModifiedDate;	}
  public void setLastModifiedDate(Calendar date)
  { m_lastModifiedDate = date;	}


  /**
   * An ID and name are generated first if missing; here the ID has no surrounding underscores, so
   * 1000000 seconds gives "000f4240". Each non-empty exercise marked dirty is then saved with the
   * configuration ID and its position, and finally the configuration itself as dataDir/ID.cfg.
   */
  public boolean save(String dataDir)
  {
    if (m_id.length() == 0)
    {   // generate new ID if not yet set
      Calendar t = Calendar.getInstance();
      Calendar zero = Calendar.getInstance();
      zero.set(2013, 1,  1); // reference date for the ID (month is zero based)
      m_id = String.format("%08x", (t.getTimeInMillis() / 1000) - (zero.getTimeInMillis() / 1000)); 
    }
    if (getName().length() == 0)
    {   // Name is still empty
      setName(m_id);
    }

    // volume 1 exercise
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_1.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_1.get(ixExerciseType).size(); ixExercisePosition++)
      {
        if (! m_exerciseList_Vol_1.get(ixExerciseType).get(ixExercisePosition).isEmpty())
        {	// do not save if exercise is empty
          if (m_exerciseList_Vol_1.get(ixExerciseType).get(ixExercisePosition).isDirty())
          {	// only save if dirty!!
            m_exerciseList_Vol_1.get(ixExerciseType).get(ixExercisePosition).save(dataDir, m_id, ixExercisePosition);
          }
        }
      }
    }

    // volume 4 exercise
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_4.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_4.get(ixExerciseType).size(); ixExercisePosition++)
      {
        if (! m_exerciseList_Vol_4.get(ixExerciseType).get(ixExercisePosition).isEmpty())
        {	// do not save if exercise is empty
          if (m_exerciseList_Vol_4.get(ixExerciseType).get(ixExercisePosition).isDirty())
          {	// only save if dirty!!
            m_exerciseList_Vol_4.get(ixExerciseType).get(ixExercisePosition).save(dataDir, m_id, ixExercisePosition);
          }
        }
      }
    }
    // write the config
    String fileName = String.format("%s/%s.cfg",dataDir,m_id);
    write(fileName);

    // done
    m_mustBeSaved = false;

    return true;
  }
  /**
   * Renders the version 2.0 text format that read() parses: version line, header entries,
   * LastChange, an optional [Client] section and the [Setups] section with a ';' legend and one
   * line per exercise whose ID is non-empty. A band 1 exercise of type 3 at index 1 with no
   * predecessors, trained 4 times and solved twice, comes out as "1_03_02=FILE:S:: 4: 2:".
   */
  @Override
  public String toString()
  {
    String  fb="";
    fb += String.format("GON ConfigFile - Version 2.0\n\n");
    String content = m_data.write();
    fb += String.format("%s\n", content); 
    fb += "LastChange=" + Util.isoDateTimeFormat_Space.format(m_lastModifiedDate.getTime()) +"\n";
    if (_person != null)
    {
      fb +="\n[Client]\n";
      fb +="Firstname="+_person.getFirstName()+"\n";
      fb +="Lastname="+_person.getLastName()+"\n";
      fb +="Birthday="+Util.isoDateTimeFormat_Space.format(_person.getBirthdate().getTime())+"\n";
      // Gender is written only for male or female persons.
      if (_person.isMale() ||_person.isFemale())
      {
        fb +="Gender="+_person.getGender()+"\n";
      }
      fb +="\n";
    }

    fb += String.format("[Setups]\n");
    fb += String.format(";;;\n");
    fb += String.format(";;;   Typ_Position=Dateiname:Status:Vorgänger (ID): Anz. geübt:Anz gelöst\n");
    fb += String.format(";;;   Status: %s=Freigeschaltet, %s=vom Gerät freigeschaltet, %s=darf vom Gerät freigeschaltet werden, %s=komplett geblockt, %s=erfolgreich gelöst\n", 
        ApjExercise_Vol_1.getAbbreviationOfEnablingStatus(ApjExercise.EnablingStatus.EES_FreeF), 
        ApjExercise_Vol_1.getAbbreviationOfEnablingStatus(ApjExercise.EnablingStatus.EES_FreeG),
        ApjExercise_Vol_1.getAbbreviationOfEnablingStatus(ApjExercise.EnablingStatus.EES_AutoBlocked),
        ApjExercise_Vol_1.getAbbreviationOfEnablingStatus(ApjExercise.EnablingStatus.EES_FullyBlocked), 
        ApjExercise_Vol_1.getAbbreviationOfEnablingStatus(ApjExercise.EnablingStatus.EES_Solved)); 
    fb += String.format(";;;\n");

    int band = 1;
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_1.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_1.get(ixExerciseType).size(); ixExercisePosition++)
      {
        ApjExercise e = (ApjExercise) m_exerciseList_Vol_1.get(ixExerciseType).get(ixExercisePosition);
        if (e == null  ||  e.getId() == null  ||  e.getId().length() == 0)
        {
          continue;		// nothing to write (it's an empty item)
        }
        // Positions are written one-based, so index 0 appears as 01, and read() turns it back into
        // 0.
        fb += String.format("%d_%02d_%02d=%s:%s:", band, e.getTypeAsInt(), ixExercisePosition+1, e.getFileName(), e.getAbbreviationOfEnablingStatus());
        for (int ixPre = 0; ixPre < e.getNbPredecessors(); ixPre++)
        {
          Predecessor p = e.getPredecessor(ixPre);
          // Each predecessor is written as the ID of the exercise of the same type whose
          // predecessor ID matches, which is the ID layout read() parses back into type and
          // position.
          fb += String.format("%s", getExercise(1, p.getType(), getExercisePositionByPredecessorID(band, p.getType(), p.getPredecessorId())).getId());
          if (ixPre < e.getNbPredecessors()-1)
          {
            fb += String.format(",");
          }
        }
        fb += String.format(":");
        // %2d pads counts below 10 with a space, e.g. 3 becomes " 3", which is why read() trims
        // these fields; the trailing ':' yields an empty sixth field on reading.
        fb += String.format("%2d:%2d:", e.getNbTrained(), e.getNbSolved());
        fb += String.format("\n");
      }
    }
    band = 4;
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_4.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_4.get(ixExerciseType).size(); ixExercisePosition++)
      {
        ApjExercise e = (ApjExercise) m_exerciseList_Vol_4.get(ixExerciseType).get(ixExercisePosition);
        if (e == null  ||  e.getId() == null  ||  e.getId().length() == 0)
        {
          continue;		// nothing to write (it's an empty item)
        }
        // Band 4 lines follow the same format, with 4 as the band token.
        fb += String.format("%d_%02d_%02d=%s:%s:", band, e.getTypeAsInt(), ixExercisePosition+1, e.getFileName(), e.getAbbreviationOfEnablingStatus());
        for (int ixPre = 0; ixPre < e.getNbPredecessors(); ixPre++)
        {
          Predecessor p = e.getPredecessor(ixPre);
          fb += String.format("%s", getExercise(band, p.getType(), getExercisePositionByPredecessorID(band, p.getType(), p.getPredecessorId())).getId());
          if (ixPre < e.getNbPredecessors()-1)
          {
            fb += String.format(",");
          }
        }
        fb += String.format(":");
        fb += String.format("%2d:%2d:", e.getNbTrained(), e.getNbSolved());
        fb += String.format("\n");
      }
    }
    return fb;
  }

  /**
   * Returns the toString() text encoded as UTF-8 after the three-byte UTF-8 byte order mark, the
   * mark read() checks for on a version line to switch to UTF-8. Every Java platform must support
   * UTF-8, so the null result of the catch path is not expected.
   */
  public	 byte[]	writeBytes()
  {
    byte[] complete = null;
    try {
        byte[]  bom = {(byte)0xEF, (byte)0xBB, (byte)0xBF},
                sBuffer = toString().getBytes("UTF-8");
        complete = new byte[bom.length + sBuffer.length];
        System.arraycopy(bom, 0, complete, 0, bom.length);
        System.arraycopy(sBuffer, 0, complete, bom.length, sBuffer.length);
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }
    return complete;
  }

  boolean write(String fileName)
  {
    return false;
  }

  /**
   * Searches band 1 and then band 4 for the first exercise with the given predecessor ID and
   * returns only its zero-based position, not its type or band; 99999 means no match.
   */
  int getExercisePositionByPredecessorID(int predecessorID)
  {
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_1.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_1.get(ixExerciseType).size(); ixExercisePosition++)
      {
        ApjExercise_Vol_1 e = m_exerciseList_Vol_1.get(ixExerciseType).get(ixExercisePosition);
        if (e.getPredecessorId() == predecessorID)
        {
          return ixExercisePosition;
        }
      }
    }
    for (int ixExerciseType = 0; ixExerciseType < m_exerciseList_Vol_4.size(); ixExerciseType++)
    {
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_4.get(ixExerciseType).size(); ixExercisePosition++)
      {
        ApjExercise_Vol_4 e = m_exerciseList_Vol_4.get(ixExerciseType).get(ixExercisePosition);
        if (e.getPredecessorId() == predecessorID)
        {
          return ixExercisePosition;
        }
      }
    }
    return 99999;
  }
  /**
   * Runs the same search within one band and one-based type; 99999 means no match and -1 an
   * unknown band. toString() uses it to turn a stored predecessor ID back into the position of the
   * exercise whose ID it writes.
   */
  int getExercisePositionByPredecessorID(int band, int type, int predecessorID)
  {
    int ixType = type - 1;
    switch (band)
    {
    case 1:
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_1.get(ixType).size(); ixExercisePosition++)
      {
        ApjExercise_Vol_1 e = m_exerciseList_Vol_1.get(ixType).get(ixExercisePosition);
        if (e.getPredecessorId() == predecessorID)
        {
          return ixExercisePosition;
        }
      }
      break;
    case 4:
      for (int ixExercisePosition = 0; ixExercisePosition < m_exerciseList_Vol_4.get(ixType).size(); ixExercisePosition++)
      {
        ApjExercise_Vol_4 e = m_exerciseList_Vol_4.get(ixType).get(ixExercisePosition);
        if (e.getPredecessorId() == predecessorID)
        {
          return ixExercisePosition;
        }
      }
      break;
    default:
      return -1;
    }
    return 99999;
  }

  /**
   * findExerciseById  
   * @param band
   * @param id
   * @return the exercise with the given id or null
   */
  public ApjExercise findExerciseById(int band, String id)
  {
    int
    ixType=0,
    ixPos=0;
    if (band == 1)
    {
      ixType = Integer.parseInt(id.substring(8, 10));
      ixPos  = Integer.parseInt(id.substring(10, 12));

    } else if (band != 4)
    {
      assert(false);
    }
    return findExerciseById(band, ixType, ixPos, id);
  }
  /**
   * Tries the exact slot first and accepts it only if its ID matches. Otherwise it scans all
   * positions of the given type, or, without a type, the given position in every type, or, when
   * neither is known, every position of every type. Lookup exceptions are swallowed, so missing
   * slots are skipped, and null means no match; the scan sits in finally, so it runs even after a
   * failed direct lookup.
   */
  public ApjExercise findExerciseById(int band, int ixType, int ixPos, String id)
  {
    ApjExercise result = null;
    try {
      // The type is one-based, so 0 means no type is known, and a negative position means no
      // position is known.
      if (ixType > 0)
      {
        if (ixPos >= 0)
        {
          result = getExercise(band, ixType, ixPos);
        }
      }
    } catch (Exception e)
    {
      result = null;
    } finally
    {
      if (result != null  &&  result.getId() != null  &&  result.getId().equals(id))
      {
        return result;
      }
      // try all exercises of the given type !

      int nb;
      if (ixType > 0)
      {
        nb = getNbExercisesOfType(band, ixType);
        for (int i=0; i<nb; i++)
        {
          try {
            result = getExercise(band, ixType, i);
            if (result != null && result.getId().equals(id))
            {
              return result;
            }
          } catch (Exception e)
          {
            result = null;
          } finally
          {
            // The return value is fixed before this finally runs, so clearing result does not lose
            // a match; it only makes the method end with null when no candidate matches.
            result = null;
          }
        }
      }
      else if (ixPos >= 0)
      {   // get all types with that position
        int nbTypes=0;
        switch (band)
        {
        case 1:
          nbTypes=ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.toInt();
          break;
        case 4:
          // Band 4 types run from 1 to 32, so the bound is one past the last type, the same way
          // NbExerciseTypes bounds band 1.
          nbTypes=32+1;
          break;
        default: 
          assert(false);
        }

        for(int ixT=1; ixT<nbTypes; ixT++)
        {
          try {
            result = getExercise(band, ixT, ixPos);
            if (result != null && result.getId().equals(id))
            {
              return result;
            }
          } catch (Exception e)
          {
            result = null;
          } finally
          {
            result = null;
          }
        }
      }
      else
      {   // no type and no position: try all positions in all types
        int nbTypes=0;
        switch (band)
        {
        case 1:
          nbTypes=ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.toInt();
          break;
        case 4:
          nbTypes=32+1;
          break;
        default: 
          assert(false);
        }

        for (int ixT=1; ixT<nbTypes; ixT++)
        {
          nb = getNbExercisesOfType(band, ixT);
          for (int i=0; i<nb; i++)
          {
            try {
              result = getExercise(band, ixT, i);
              if (result != null && result.getId().equals(id))
              {
                return result;
              }
            } catch (Exception e)
            {
              result = null;
            } finally
            {
              result = null;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Null until initializeGlobalConfigurationList() or addGlobalConfigurationsFromDirectory()
   * creates it; callers receive the shared list itself.
   */
  public static ApjTrainingsConfigurationList getGlobalConfigurationList()    {   return _globalConfigurationList;    }
  /**
   * Stays null until addContentFromDirectory() runs, which happens only when the content directory
   * registry value is set.
   */
  public static ArrayList<ApjExercise_Vol_4> getGlobalContentList_Vol_4()    {   return  _globalContentList_Vol_4;    }

  /****************************************************************************************************
   * initializeGlobalConfigurationList()  -  copy configurations and content into the data directory
   * and load them into the global lists
   *
   */
  public synchronized static void initializeGlobalConfigurationList()
  {
    String configuratorDirectory = "";

    // get dir of TrainConfigEditor and copy all cfg and stp files over to data directory
    configuratorDirectory = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, 
        "SOFTWARE\\MediTECH\\TrainConfigEditor\\CurrentVersion", "RootDirectory"); 
    // The editor's install directory comes from a registry value under HKEY_LOCAL_MACHINE; when it
    // is absent or empty, no files are copied, and only what already lies in the training data
    // directory is loaded.
    if (configuratorDirectory != null  &&  configuratorDirectory.length() > 0)
    {
      // Files are taken from its data subfolder, joined with a Windows path separator.
      configuratorDirectory += "\\data";
      // Copying comes before loading, so that newly copied or updated .cfg files are picked up by
      // the next step.
      copyCfgAndStpFilesIntoTrainConfigDirectory(configuratorDirectory);
    }

    // add all option files encountered in the directory
    addGlobalConfigurationsFromDirectory("data/APJ/trcfg");

    // get content generator dir and copy all stp, dat, mp3, txt and lrc files over to data directory
    String contentGeneratorDataDirectory = "";
    contentGeneratorDataDirectory = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, 
        "SOFTWARE\\MediTECH\\ContentGenerator\\CurrentVersion", "DataDirectory"); 
    // Content is copied and loaded only when a second registry value names the content data
    // directory; otherwise the global content list stays as it was, possibly null.
    if (contentGeneratorDataDirectory != null  &&  contentGeneratorDataDirectory.length() > 0)
    {
      FileFilter fileFilter = new FileFilter(){
        @Override 
        public boolean accept(File file) {
          if (file.isFile() 
                && ( 
                (file.getName().endsWith(".stp")) ||
                (file.getName().endsWith(".dat")) ||
                (file.getName().endsWith(".mp3")) ||
                (file.getName().endsWith(".txt")) ||
                (file.getName().endsWith(".lrc"))
                )) {
              return true;
          } else
          {
              return false;
          }
        }
      };
      File sourceDir = new File(contentGeneratorDataDirectory);
      File[] sourceFileList = sourceDir.listFiles(fileFilter);
      if (sourceFileList != null)
      {
        for (File sourceFile  : sourceFileList)
        {
          File destFile = new File(ApjTrainingsConfiguration.TrainConfigDataPath, sourceFile.getName()); 
          // A file is copied only if the destination is missing or older than the source; copy
          // failures are printed, and the remaining files are still processed.
          if (  ! destFile.exists()
              || sourceFile.lastModified() > destFile.lastModified() )
          {   // only copy files that need updating
            try {
              Util.copyFile(sourceFile, destFile);
            } catch (IOException e) 
            {
              e.printStackTrace();
            }
          }
        }
      }
      // Runs after the copy, so the .dat and .mp3 pairs just brought in are included.
      addContentFromDirectory(ApjTrainingsConfiguration.TrainConfigDataPath);
    }
  }


  
  /**
   * Copies .cfg and .stp files from the given directory into TrainConfigDataPath, skipping
   * destinations that are at least as new; a missing or unreadable directory makes listFiles()
   * return null, and the method then does nothing.
   */
  static void copyCfgAndStpFilesIntoTrainConfigDirectory(String configuratorDirectory)
  {
    FileFilter  fileFilter = new FileFilter(){
      @Override 
      public boolean accept(File file) {
        if (file.isFile() 
              && ( 
              (file.getName().endsWith(".cfg")) ||
              (file.getName().endsWith(".stp"))
              )) {
            return true;
        } else
        {
            return false;
        }
      }
    };
    File sourceDir = new File(configuratorDirectory);
    File[] sourceFileList = sourceDir.listFiles(fileFilter);
    if (sourceFileList == null)
      return;
    for (File sourceFile  : sourceFileList)
    {
      File destFile = new File(ApjTrainingsConfiguration.TrainConfigDataPath, sourceFile.getName()); 
      if (  ! destFile.exists()
          || sourceFile.lastModified() > destFile.lastModified() )
      {   // only copy files that need updating
        try {
          Util.copyFile(sourceFile, destFile);
        } catch (IOException e) 
        {
          e.printStackTrace();
        }
      }
    }
  }


  /********************************************************************************************
   * addContentFromDirectory  -  add content exercises from data directory 
   *
   * Loop through all *.dat files in the given directory.
   * For each *.dat file, also check for equivalent *.mp3 file and only accept if *.mp3 exists.
   * Add all acceptable content exercises (ApjExercise_Vol_4) to data area.
   *
   * @param contentDirectory the directory (typically ApjTrainingsConfiguration.TrainConfigDataPath)
   *
   */
  private static void addContentFromDirectory(String contentDirectory)
  {
    // The shared list is created on first use and afterwards only appended to, so repeated calls
    // add new content without dropping entries already loaded.
    if (_globalContentList_Vol_4 == null)
    {
      _globalContentList_Vol_4 = new ArrayList<ApjExercise_Vol_4>();
    }

    // first: get all *.dat files from the directory
    File rootDir = new File(contentDirectory);
    FileFilter onlyDataFiles = new FileFilter(){
      @Override public 
      boolean accept(File file) {
          if (file.isFile() && file.getName().endsWith(".dat")) {
              return true;
          } else
          {
              return false;
          }
      }
    };
    File[] childDirList = rootDir.listFiles(onlyDataFiles);
    if (childDirList == null)
      return;

    // go through file list starting with *.dat files
    // take only the ones that have an *.mp3 file too
    for (File f : childDirList)
    {
      // Cuts the last three characters and appends mp3, so "x.dat" is paired with "x.mp3" in the
      // same folder; a .dat file without that partner is skipped.
      String mp3Name = f.getAbsolutePath().substring(0, f.getAbsolutePath().length()-3).concat("mp3");
      File   mp3File = new File(mp3Name);

      if (mp3File.exists())
      {   // add this content to the list
        // The dummy is built with -1 for both arguments and takes no number from preID().
        ApjExercise_Vol_4  e = new ApjExercise_Vol_4(-1, -1);   // create dummy exercise
        e.readFromDat(f);  // overwrite all details from the dat file
        
        // only add when new
        boolean isFound = false;
        // Duplicates are detected by ID, so the first file read with a given ID wins, and later
        // ones are dropped.
        for (ApjExercise_Vol_4 et : _globalContentList_Vol_4)
        {
          if (et.getId().compareTo(e.getId()) == 0)
          {
            isFound = true;
            break;
          }
        }
        if ( ! isFound)
        {
          _globalContentList_Vol_4.add(e);
        }
      }
    }
  }

  /**
   * addGlobalConfigurationsFromDirectory  -  read all *.cfg files of the directory that are not yet in the global list
   *
   * @param directory
   */
  public synchronized static void addGlobalConfigurationsFromDirectory(String directory)
  {
    // Created on first use and afterwards only added to, so configurations loaded earlier are
    // kept.
    if (_globalConfigurationList == null)
    {
      _globalConfigurationList = new ApjTrainingsConfigurationList();
    }

    // Get list of all *.cfg files in the directory
    File rootDir = new File(directory);
    FileFilter onlyConfigFiles = new FileFilter(){
      @Override public 
      boolean accept(File file) {
          if (file.isFile() && file.getName().endsWith(".cfg")) {
              return true;
          } else
          {
              return false;
          }
      }
    };
    File[] childDirList = rootDir.listFiles(onlyConfigFiles);
    if (childDirList == null)
      return;

    // Add all configurations to global configuration list
    for (int ixCfg=0; ixCfg<childDirList.length; ixCfg++)
    {

      try
      {
        boolean    existsAlready = false;
        for (ApjTrainingsConfiguration c : _globalConfigurationList)
        {
          // Files are matched by their name without the four-character .cfg suffix against the IDs
          // of loaded configurations; save() names each file after its ID, so the two agree for
          // files it wrote.
          String fName = childDirList[ixCfg].getName().substring(0, childDirList[ixCfg].getName().length()-4);
          if (c.getId().compareTo(fName) == 0)
          {
            existsAlready = true;
            break;
          }
        }
        if ( ! existsAlready)
        {
          // Global instances skip seeding from the global list, and read() runs without loading
          // exercise files, so only the identifiers from the setup lines are filled in; the
          // configuration is added even if read() returns false.
          ApjTrainingsConfiguration   cfg = new ApjTrainingsConfiguration(true);
          cfg.read(childDirList[ixCfg], false);
          _globalConfigurationList.add(cfg);
        }
      } catch (Exception e)
      {
        e.printStackTrace(); 
        // Errors for one file are printed, and the loop goes on with the next file.
        System.err.println("Error: "+e.getMessage());
      }

    }
  }

  /**
   * Replaces both exercise lists with the exercises of otherConfig, type by type. The exercise
   * objects are shared with otherConfig, not cloned, so changes to one show in the other. Types
   * that otherConfig leaves empty stay empty here instead of getting a placeholder; ID, name and
   * person are kept, while the configuration gets a fresh modification time and is marked as
   * needing a save.
   */
  public void copyExercises(ApjTrainingsConfiguration otherConfig)
  {
    m_mustBeSaved			= true;
    m_lastModifiedDate 		= Calendar.getInstance();

    // prepare volume 1 exercises
    int band=1;
    m_exerciseList_Vol_1.clear();
    for (int ixExerciseType=1; ixExerciseType<ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.toInt(); ixExerciseType++)
    {
      ArrayList<ApjExercise_Vol_1> ve = new ArrayList<ApjExercise_Vol_1>();
      for (int ixExercisePosition=0; ixExercisePosition<otherConfig.getNbExercisesOfType(band,ixExerciseType); ixExercisePosition++)
      {
        ve.add((ApjExercise_Vol_1) otherConfig.getExercise(band,ixExerciseType, ixExercisePosition));
      }
      // add exercise list to volume 1 array
      m_exerciseList_Vol_1.add(ve);
    }

    // prepare volume 4 exercises
    band=4;
    m_exerciseList_Vol_4.clear();
    for (int ixExerciseType=1; ixExerciseType<33; ixExerciseType++)
    {
      ArrayList<ApjExercise_Vol_4> ve = new ArrayList<ApjExercise_Vol_4>();
      for (int ixExercisePosition=0; ixExercisePosition<otherConfig.getNbExercisesOfType(band,ixExerciseType); ixExercisePosition++)
      {
        ve.add((ApjExercise_Vol_4) otherConfig.getExercise(band,ixExerciseType, ixExercisePosition));
      }
      // add exercise list to volume 4 array
      m_exerciseList_Vol_4.add(ve);
    }
  }

  public PersonDescriptor getPerson() {
    return _person;
  }

  public void setPerson(PersonDescriptor pd) {
    _person = pd;
  }
}
