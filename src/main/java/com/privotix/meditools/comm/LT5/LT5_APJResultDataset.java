/*
 * Parses an APJ text file one line at a time. specialReadLine sets section flags from bracketed
 * headings. Each following line goes to the header item list, to the LT5_APJSetup created by the
 * last [param] heading (for [param] and [condition] lines), to the task list, or to the result
 * list. A Startdate line is split into six time attributes. Lines must arrive in file order,
 * because the flags carry state from one call to the next.
 */
package com.privotix.meditools.comm.LT5;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Ergebnisdatensatz einer APJ-Datei mit Header, Parametern, Aufgaben und
 * Ergebnissen.
 */
public class LT5_APJResultDataset extends LT5_Data
{
  public static final String TIME_SEC = "time_sec";
  public static final String TIME_MIN = "time_min";
  public static final String TIME_HOUR = "time_hour";
  public static final String TIME_DAY = "time_day";
  public static final String TIME_MONTH = "time_month";
  public static final String TIME_YEAR = "time_year";

  
  public class ResultNode
  {
    int _ixTask = -1;
    String _is = "";
    String _should = "";
    int _nbHelp = 0;
    int _nbRepetition = 0;
    boolean _isCorrect = false;
    int _responseTime = 0;
    
    public ResultNode() {};
    /**
     * Example: "3=7:F:R:1:0:true:1200" gives task 7, should "F", is "R", 1 help, 0 repetitions,
     * correct, and response time 1200. Comment lines starting with ';' keep the defaults,
     * including task -1. Boolean.parseBoolean gives false for any text other than "true", in any
     * case. A line with too few fields throws, and the node is then never added.
     */
    public ResultNode(String line)
    {
      if (line.startsWith(";"))
        return;  // TODO: Warnung
      // Format: n=aufgabe:soll:ist:hilfen:wiederholungen:korrekt:antwortzeit
      String[] t0 = line.split("=");
      String[] t1 = t0[1].split(":");
      _ixTask = Integer.parseInt(t1[0]);
      _should = t1[1];
      _is = t1[2];
      _nbHelp = Integer.parseInt(t1[3]);
      _nbRepetition = Integer.parseInt(t1[4]);
      _isCorrect = Boolean.parseBoolean(t1[5]);
      _responseTime = Integer.parseInt(t1[6]);
    }
  }
  
  public class TaskNode
  {
    /**
     * Example: "0=F:r,l,s,m,j,c,d" gives target "F" and choices r, l, s, m, j, c and d. A comment
     * line keeps the empty target and an empty choice list.
     */
    public TaskNode(String line)
    {
      if (line.startsWith(";"))
        return; //TODO: Warning
      //0=F:r,l,s,m,j,c,d
      String[] t0 = line.split("=");
      String[] t1 = t0[1].split(":");
      _target = t1[0];
      String[] choice = t1[1].split(",");
      _choiceList = new ArrayList<String>(Arrays.asList(choice));
      
    }
    String _target = "";
    ArrayList<String> _choiceList = new ArrayList<String>();
  }

  ArrayList<TaskNode> _taskList = new ArrayList<TaskNode>();
  ArrayList<ResultNode> _resultList = new ArrayList<ResultNode>(); 

  /**
   * Stays null until a [param] heading is read. [condition] lines use whatever setup the most
   * recent [param] created.
   */
  private LT5_APJSetup _setup = null; 
  private boolean _isHeader = false;
  private boolean _isParam = false;
  private boolean _isCondition = false;
  private boolean _isTasks = false;
  private boolean _isResults = false;
  
  public LT5_APJResultDataset() {
    _resultList = new ArrayList<ResultNode>();
  }
  
  @Override
  public String getHeader()
  {
    return "";
  }

  @Override
  String getVersion()
  {
    return "";
  }
  
  /**
   * Wertet eine Zeile abhängig vom aktuellen Abschnitt ([header], [param],
   * [condition], [tasks], [results]) aus und übernimmt den Startzeitpunkt.
   * @param  line    Eingelesene Textzeile
   */
  @Override
  boolean specialReadLine(String line)
  {
    // Any parse exception is caught here, printed, and turned into a false return.
    try {
    // Headings are matched by prefix, ignoring case. Each heading sets at most one flag and
    // consumes the line.
    if (line.toLowerCase().startsWith("[header]"))
    {
      _isHeader = true;
      _isParam = false;
      _isCondition = false;
      _isTasks = false;
      _isResults = false;
      return true;
    }
    else if (line.toLowerCase().startsWith("[param]"))
    {
      _setup = new LT5_APJSetup();
      _isHeader = false;
      _isParam = true;
      _isCondition = false;
      _isTasks = false;
      _isResults = false;
      return true;
    }
    else if (line.toLowerCase().startsWith("[condition]"))
    {
      _isHeader = false;
      _isParam = false;
      _isCondition = true;
      _isTasks = false;
      _isResults = false;
      return true;
    }
    else if (line.toLowerCase().startsWith("[tasks]"))
    {
      _isHeader = false;
      _isParam = false;
      _isCondition = false;
      _isTasks = true;
      _isResults = false;
      return true;
    }
    else if (line.toLowerCase().startsWith("[results]"))
    {
      _isHeader = false;
      _isParam = false;
      _isCondition = false;
      _isTasks = false;
      _isResults = true;
      return true;
    }
    else if (line.startsWith("["))
    {
      _isHeader = false;
      _isParam = false;
      _isCondition = false;
      _isTasks = false;
      _isResults = false;
      return true;
    }
    
    if (_isHeader)
    {
      addToItemList(line);
    } 
    else if (_isParam || _isCondition)
    {
      // LT5_APJSetup.specialReadLine always returns true, so the fallback addToItemList is never
      // reached for it.
      if (!_setup.specialReadLine(line))
        _setup.addToItemList(line);
      return true;      
    }
    else if (_isTasks)
    {
      _taskList.add(new TaskNode(line));
    } 
    else if (_isResults)
    {
      _resultList.add(new ResultNode(line));
    }
    
    // Only header lines and unflagged lines reach this check, because [param] and [condition]
    // lines return above. With offset 10, the year comes from characters 10–13, and month, day,
    // hour, minute and second each come from two characters, starting at 15, 18, 21, 24 and 27. A
    // shorter line throws and is caught below.
    if (line.startsWith("Startdate"))
    {
      // Format: Startdate=JJJJ-MM-TT-hh:mm:ss
      int offset = "Startdate=".length();
      String attrValue = line.substring(offset, offset+4);             
      setAttribute(TIME_YEAR, attrValue);

      attrValue = line.substring(offset+5, offset+7);             
      setAttribute(TIME_MONTH, attrValue);

      attrValue = line.substring(offset+8, offset+10);
      setAttribute(TIME_DAY, attrValue);

      attrValue = line.substring(offset+11, offset+13);
      setAttribute(TIME_HOUR, attrValue);

      attrValue = line.substring(offset+14, offset+16);             
      setAttribute(TIME_MIN, attrValue);

      attrValue = line.substring(offset+17, offset+19);
      setAttribute(TIME_SEC, attrValue);

      return true;
    } 
    else if (line.startsWith("Enddate")) 
    {
      
    }
    
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    // Returned for every other content line and after any caught exception.
    return false;
  }
  
  public int getNbResults()
  {
    return _resultList.size();
  }
  
  public ResultNode getResult(int index)
  {
    // An index outside 0 to getNbResults()-1 throws IndexOutOfBoundsException.
    return _resultList.get(index);
  }
  
  public LT5_APJSetup getSetup()
  {
    return _setup;
  }
}
