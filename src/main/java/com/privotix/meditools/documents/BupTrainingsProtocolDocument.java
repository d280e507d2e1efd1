/*
 * Builds and reads a plain-text training protocol that sums up game result documents over a date
 * range, with one Statistics block per game type and a total block at index 0. Stored bytes go
 * straight into read, which parses them. A list of results instead goes into Statistics.addResult,
 * then writeBytes turns toString into BOM-prefixed UTF-8 and read parses that text back. So the
 * fields always end up as whatever the text holds. The text is a version line, a [Header] and
 * [Client] section, then "[index] name" blocks of key=value lines. reset rebuilds _statistics,
 * _startDate and _endDate at the start of every read.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.BupTrainingsProtocolEditorModel;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * Holds the period and the per-game-type statistics. The client's name and birthday are written
 * into the text from the person descriptor but are ignored when the text is read back.
 */
public class BupTrainingsProtocolDocument extends TextDocument
{
    /**
     * Orders result documents by ascending creation date, comparing the descriptors' creation
     * dates directly. Both descriptors must have a non-null creation date.
     */
    public static class ResultDateComparator implements Comparator<BUPXMLDocument>
    {
        public int compare(BUPXMLDocument r1, BUPXMLDocument r2)
        {
            return r1.descriptor_.getCreationdate().compareTo(r2.descriptor_.getCreationdate());
        }
    }
    
    /**
     * Accumulates the counts, sums, minimums and maximums for one game type, either through
     * addResult from result documents or through parseLine from a saved text block. It is a
     * non-static inner class, so each instance belongs to one protocol document.
     */
    public class Statistics
    {
        /**
         * Position in BBUP_Setup.GAME_LIST. The document uses 0 for the block that totals all
         * types, and this number is written as the "[n]" block header.
         */
        private int _type; // index
        private String _name = "";
        /**
         * Only addResult uses this list, to see whether a test already fell on the same calendar
         * day. It stays empty for blocks filled by parseLine.
         */
        private ArrayList<BUPXMLDocument> _resultList = new ArrayList<BUPXMLDocument>();
        /**
         * Holds seconds, because addResult adds gesamtzeit, which is in seconds. toString writes
         * it under the TotalTimeTestedInMillis key, and parseLine reads it back from that same
         * key.
         */
        private long    _totalTrainingTimeInSeconds;
        private int     _nbHelpUsed;
        private int     _nbRepetitions;                      //sum(wdhlinks,wdhmitte,wdhrechts)
        private int     _nbTests;
        private int     _nbTestsWithEnoughResults = 0;

        /**
         * Both dates stay null until the first addResult or a StartDate/EndDate line sets them.
         * toString needs them set before it formats them.
         */
        private Calendar _startDate = null;
        private Calendar _endDate = null;
        private int _nbDays = 0;
        
        private int _maxBest=0;
        /**
         * Minimums start at Integer.MAX_VALUE and keep that value, and are written as it, if no
         * value of their kind was ever added.
         */
        private int _minBest=Integer.MAX_VALUE;
        private int _sumBest=0;
        private int _nbBest=0;
        
        private int _maxAnswerTimeInMillis=0;
        private int _minAnswerTimeInMillis=Integer.MAX_VALUE;
        private int _sumAnswerTimeInMillis=0;
        private int _nbAnswerTimeInMillis=0;

        private int _maxCorrectAnswerTimeInMillis=0;
        private int _minCorrectAnswerTimeInMillis=Integer.MAX_VALUE;
        private int _sumCorrectAnswerTimeInMillis=0;
        private int _nbCorrectAnswerTimeInMillis=0;

        private int _maxPRS=0;
        private int _minPRS=Integer.MAX_VALUE;
        private int _sumPRS=0;
        private int _nbPRS=0;

        private int _maxAgeRef=0;
        private int _minAgeRef=Integer.MAX_VALUE;
        private int _sumAgeRef=0;
        private int _nbAgeRef=0;
        
        /**
         * Only the document's reset creates blocks, passing the GAME_LIST index and the matching
         * GAME_LIST_TXT label.
         */
        Statistics(int typeIndex, String name)
        {
            _type = typeIndex;
            _name  = name;
        }        
        
        /**
         * Writes the block header "[type] name" followed by one key=value line per field.
         * parseLine reads exactly these keys back.
         */
        public String toString()
        {
            String text = "";
            
            text+="["+_type+"] "+_name+"\n";
            
            text += "TotalTimeTestedInMillis="+_totalTrainingTimeInSeconds+"\n"; // = sum(gesamtzeit from session report)
            text += "NbHelpUsed="+_nbHelpUsed+"\n";
            text += "NbRepetitions="+_nbRepetitions+"\n";
            text += "NbTests="+_nbTests+"\n"; // = count(session report)

            text += "StartDate="+Util.isoDateTimeFormat_Space.format(_startDate.getTime())+"\n"; // = min(session_report_date)
            text += "EndDate="+Util.isoDateTimeFormat_Space.format(_endDate.getTime())+"\n"; // = max(session_report_date)
            text += "NbDays="+_nbDays+"\n"; // = count(distinct(session report_day))

            text += "MaxBest="+_maxBest+"\n"; // = max(best from session report)
            text += "MinBest="+_minBest+"\n"; // = min(best from session report) aber nicht wenn best=worst !!! 
            text += "SumBest="+_sumBest+"\n"; // = sum(best from session report) aber nicht wenn best=worst !!! 
            text += "NbBest="+_nbBest+"\n";   // = count(best from session report)

            text += "MaxAnswerTimeInMillis="+_maxAnswerTimeInMillis+"\n"; // = max(dAntwortzeit from session report)
            text += "MinAnswerTimeInMillis="+_minAnswerTimeInMillis+"\n"; // = min(dAntwortzeit from session report)
            text += "SumAnswerTimeInMillis="+_sumAnswerTimeInMillis+"\n"; // = sum(dAntwortzeit from session report)
            text += "NbAnswerTimeInMillis="+_nbAnswerTimeInMillis+"\n";   // = count(dAntwortzeit from session report)

            text += "MaxCorrectAnswerTimeInMillis="+_maxCorrectAnswerTimeInMillis+"\n"; // = max(dAntwortzeitR from session report)
            text += "MinCorrectAnswerTimeInMillis="+_minCorrectAnswerTimeInMillis+"\n"; // = min(dAntwortzeitR from session report) aber nicht wenn best=worst !!! 
            text += "SumCorrectAnswerTimeInMillis="+_sumCorrectAnswerTimeInMillis+"\n"; // = sum(dAntwortzeitR from session report) aber nicht wenn best=worst !!! 
            text += "NbCorrectAnswerTimeInMillis="+_nbCorrectAnswerTimeInMillis+"\n"; // = count(dAntwortzeitR from session report)

            text += "NbTestsWithEnoughResults="+_nbTestsWithEnoughResults+"\n";// = count(session report with enough results)

            text += "MaxPRS="+_maxPRS+"\n"; // = max(prozentrangstufe from session report_normtest)
            text += "MinPRS="+_minPRS+"\n"; // = min(prozentrangstufe from session report_normtest)
            text += "SumPRS="+_sumPRS+"\n"; // = sum(prozentrangstufe from session report_normtest)
            text += "NbPRS="+_nbPRS+"\n"; // = count(prozentrangstufe from session report_normtest)

            text += "MaxAgeRef="+_maxAgeRef+"\n"; // = max(_iEntsprechung from session report_normtest)
            text += "MinAgeRef="+_minAgeRef+"\n"; // = min(_iEntsprechung from session report_normtest)
            text += "SumAgeRef="+_sumAgeRef+"\n"; // = sum(_iEntsprechung from session report_normtest)
            text += "NbAgeRef="+_nbAgeRef+"\n"; // = count(_iEntsprechung from session report_normtest)
            
            return text;
        }
        
        /**
         * Checks the line against every known key and parses the text after "key=" (tag length + 1
         * skips the '='). Lines that match no key, such as the "[n] name" header itself, change
         * nothing. A value that fails to parse prints a stack trace and leaves the field as it
         * was.
         */
        public void parseLine(String line)
        {
            try
            {
                String tag = null;

                if(line.startsWith(tag = "TotalTimeTestedInMillis"))
                    _totalTrainingTimeInSeconds = Long.parseLong(line.substring(tag.length() +1)); 
                if(line.startsWith(tag = "NbHelpUsed"))
                    _nbHelpUsed = Integer.parseInt(line.substring(tag.length() +1)); 
                if(line.startsWith(tag = "NbRepetitions"))  
                    _nbRepetitions = Integer.parseInt(line.substring(tag.length() +1));
                // NbTests is a prefix of NbTestsWithEnoughResults, so the longer key must be
                // tested first. The else keeps "NbTestsWithEnoughResults=3" from also being parsed
                // as NbTests, which would feed "WithEnoughResults=3" to parseInt.
                if(line.startsWith(tag = "NbTestsWithEnoughResults"))
                    _nbTestsWithEnoughResults = Integer.parseInt(line.substring(tag.length() +1));
                else
                if(line.startsWith(tag = "NbTests"))
                    _nbTests = Integer.parseInt(line.substring(tag.length() +1));

                // Keys are matched case-sensitively, so "StartDate" here never matches the
                // header's "Startdate" line.
                if(line.startsWith(tag = "StartDate"))
                {
                    _startDate = Calendar.getInstance();
                    _startDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() +1))); 
                }
                if(line.startsWith(tag = "EndDate"))
                {
                    _endDate = Calendar.getInstance();
                    _endDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() +1)));
                }
                if(line.startsWith(tag = "NbDays"))
                    _nbDays = Integer.parseInt(line.substring(tag.length() +1));

                if(line.startsWith(tag = "MaxBest"))
                    _maxBest = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "MinBest"))
                    _minBest = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "SumBest"))
                    _sumBest = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "NbBest"))
                    _nbBest = Integer.parseInt(line.substring(tag.length() +1));
                
                if(line.startsWith(tag = "MaxAnswerTimeInMillis"))
                    _maxAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "MinAnswerTimeInMillis"))
                    _minAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "SumAnswerTimeInMillis"))
                    _sumAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "NbAnswerTimeInMillis"))
                    _nbAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                
                if(line.startsWith(tag = "MaxCorrectAnswerTimeInMillis"))
                    _maxCorrectAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "MinCorrectAnswerTimeInMillis"))
                    _minCorrectAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "SumCorrectAnswerTimeInMillis"))
                    _sumCorrectAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "NbCorrectAnswerTimeInMillis"))
                    _nbCorrectAnswerTimeInMillis = Integer.parseInt(line.substring(tag.length() +1));
                
                if(line.startsWith(tag = "MaxPRS"))
                    _maxPRS = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "MinPRS"))
                    _minPRS = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "SumPRS"))
                    _sumPRS = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "NbPRS"))
                    _nbPRS = Integer.parseInt(line.substring(tag.length() +1));

                if(line.startsWith(tag = "MaxAgeRef"))
                    _maxAgeRef = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "MinAgeRef"))
                    _minAgeRef = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "SumAgeRef"))
                    _sumAgeRef = Integer.parseInt(line.substring(tag.length() +1));
                if(line.startsWith(tag = "NbAgeRef"))
                    _nbAgeRef = Integer.parseInt(line.substring(tag.length() +1));
            }
            catch (Exception e)
            {
                // Each line holds one key, so a failure loses only that one value.
                e.printStackTrace();
            }            
        }
        
        /**
         * Folds one result document into the running totals. The caller must pass each document
         * only once, because nothing here removes duplicates.
         */
        void addResult(BUPXMLDocument testResult)
        {
            // Must run first, because _best, _worst, _hasEnoughResults and the other fields read
            // below come from this call.
            testResult.calculateSummaryValues();
            
            // Keeps the earliest and latest creation dates seen. Strict after/before means an
            // equal date keeps the earlier Calendar object.
            if(_startDate == null || _startDate.after(Util.toCalendar(testResult.getDescriptor().getCreationdate())))
                _startDate = Util.toCalendar(testResult.getDescriptor().getCreationdate());
            if(_endDate == null || _endDate.before(Util.toCalendar(testResult.getDescriptor().getCreationdate())))
                _endDate = Util.toCalendar(testResult.getDescriptor().getCreationdate());

            // wurde an dem Tag schon ein Test durchgeführt?
            boolean isDayFound=false;
            // Compares year and day of year with the earlier results. It must run before the add
            // below, or the result would find itself and a new day would never be counted. For
            // example, tests on 5 Mar 10:00, 5 Mar 15:00 and 6 Mar give _nbDays = 2.
            for(int i=0; i<_resultList.size(); i++)
            {
                if(Util.toCalendar(testResult.getDescriptor().getCreationdate()).get(Calendar.DAY_OF_YEAR) == Util.toCalendar(_resultList.get(i).getDescriptor().getCreationdate()).get(Calendar.DAY_OF_YEAR) &&
                    Util.toCalendar(testResult.getDescriptor().getCreationdate()).get(Calendar.YEAR) == Util.toCalendar(_resultList.get(i).getDescriptor().getCreationdate()).get(Calendar.YEAR))
                {
                    isDayFound = true;
                    break;
                }
            }
            if(!isDayFound)
                _nbDays ++;

            // result in Liste ablegen
            _resultList.add(testResult);
            
            // die Wdh nur bei denen berücksichtigen, die berücksichtigt werden!!
            if(!testResult._isSyncBoy )
                try
                {
                    // Adds only when all three repetition strings parse. If any of them fails, the
                    // whole sum for this result is skipped silently.
                    _nbRepetitions += Integer.parseInt(testResult.wdhLinks) +
                        Integer.parseInt(testResult.wdhMitte) +
                        Integer.parseInt(testResult.wdhRechts);
                }
                catch(Exception e)
                {
                }
            
            // Test Durchführungszeit aufsummieren
            // ACHTUNG - gesamtzeit ist in Sekunden
            try
            {
                // A gesamtzeit that is missing or not numeric adds nothing but still counts the
                // test in _nbTests below.
                _totalTrainingTimeInSeconds += Integer.parseInt(testResult.gesamtzeit);
            }
            catch(Exception e)
            {
            }
            
            _nbTests++;
            if(testResult._hasEnoughResults)
                _nbTestsWithEnoughResults++;
            
            int v = 0; // value
            // When best equals worst, the result adds nothing to the best and correct-answer-time
            // figures, so their counts can be lower than _nbTests.
            if(testResult._best != testResult._worst)
            {
                try
                {
                    // besten Wert ermitteln
                    v=testResult._best;
                    if(v > _maxBest)
                        _maxBest = v;
                    if(v < _minBest)
                        _minBest = v;
                    _sumBest += v;
                    _nbBest ++;
                }
                catch(Exception e)
                {
                }

                try
                {
                    // Durchschnittliche Antwortzeit anhand der richtigen Antworten ermitteln
                    v = Integer.parseInt(testResult.dAntwortzeitR);
                    if(v > _maxCorrectAnswerTimeInMillis)
                        _maxCorrectAnswerTimeInMillis = v;
                    if(v < _minCorrectAnswerTimeInMillis)
                        _minCorrectAnswerTimeInMillis = v;
                    _sumCorrectAnswerTimeInMillis += v;
                    _nbCorrectAnswerTimeInMillis ++;
                }
                catch(Exception e)
                {
                }
            }

            // Average answer time is counted for every result whose dAntwortzeit parses, whatever
            // best and worst are.
            try
            {
                // Durchschnittliche Antwortzeit 
                v = Integer.parseInt(testResult.dAntwortzeit);
                if(v > _maxAnswerTimeInMillis)
                    _maxAnswerTimeInMillis = v;
                if(v < _minAnswerTimeInMillis)
                    _minAnswerTimeInMillis = v;
                _sumAnswerTimeInMillis += v;
                _nbAnswerTimeInMillis ++;
            }
            catch(Exception e)
            {
            }

            // Only norm tests with enough results feed the age reference or percentile rank
            // figures.
            if(testResult._hasEnoughResults && testResult.isNormtest())
            {
                try
                {
                    v=testResult._iEntsprechung;
                    // A non-zero _iEntsprechung counts as an age reference, and the percentile
                    // rank is then ignored. The percentile rank is used only when _iEntsprechung
                    // is 0, so one result adds to at most one of the two figures.
                    if(v!=0)
                    {
                        if(v > _maxAgeRef)
                            _maxAgeRef = v;
                        if(v < _minAgeRef)
                            _minAgeRef = v;
                        _sumAgeRef += v;
                        _nbAgeRef ++;
                    }
                    else
                    {
                        try
                        {
                            v = Integer.parseInt(testResult._prozentrangstufe);
                            if(v > _maxPRS)
                                _maxPRS = v;
                            if(v < _minPRS)
                                _minPRS = v;
                            _sumPRS += v;
                            _nbPRS ++;
                        }
                        catch(Exception e)
                        {
                        }
                    }
                }
                catch(Exception e)
                {
                }
            }
        }
            
        /**
         * A block with no tests is left out of the document's toString, so an empty block is never
         * written.
         */
        public boolean isEmpty()
        {
            if(_nbTests == 0)
                return true;
            else
                return false;
        }
        
        public int     getType(){ return _type; }
        public String  getName(){ return _name; }
        public long    getTotalTimeTestedInSeconds(){ return _totalTrainingTimeInSeconds; }
        public int     getNbHelpUsed(){ return _nbHelpUsed; }
        public int     getNbRepetitions(){ return _nbRepetitions; }
        public int     getNbTests(){ return _nbTests; }

        public Calendar getStartDate(){ return _startDate; }
        public Calendar getEndDate(){ return _endDate; }
        public int getNbDays(){ return _nbDays; }

        public int getMaxBest(){ return _maxBest; }
        public int getMinBest(){ return _minBest; }
        /**
         * Rounds the average half up. Sums 30 over 4 results give 7.5, which returns 8. With a
         * count of 0 the double division gives NaN, and Math.round turns that into 0, so every avg
         * getter returns 0 for an empty figure.
         */
        public int getAvgBest(){ return (int)Math.round((double)_sumBest / (double)_nbBest); }
        
        public int getMaxAnswerTimeInMillis(){ return _maxAnswerTimeInMillis; }
        public int getMinAnswerTimeInMillis(){ return _minAnswerTimeInMillis; }
        public int getAvgAnswerTimeInMillis(){ return (int)Math.round((double)_sumAnswerTimeInMillis / (double)_nbAnswerTimeInMillis); }

        public int   getNbTestWithEnoughResults(){ return _nbTestsWithEnoughResults; }

        public int getMaxCorrectAnswerTimeInMillis(){ return _maxCorrectAnswerTimeInMillis; }
        public int getMinCorrectAnswerTimeInMillis(){ return _minCorrectAnswerTimeInMillis; }
        public int getAvgCorrectAnswerTimeInMillis(){ return (int)Math.round((double)_sumCorrectAnswerTimeInMillis / (double)_nbCorrectAnswerTimeInMillis); }
        
        public int getMaxPRS(){ return _maxPRS; }
        public int getMinPRS(){ return _minPRS; }
        public int getAvgPRS(){ return (int)Math.round((double)_sumPRS / (double)_nbPRS); }

        public int getMaxAgeRef(){ return _maxAgeRef; }
        public int getMinAgeRef(){ return _minAgeRef; }
        public int getAvgAgeRef(){ return (int)Math.round((double)_sumAgeRef / (double)_nbAgeRef); }
    }
    
    Calendar _startDate = null;
    Calendar _endDate = null;
    
    boolean _useOnlyNormTests = false;
    
    /**
     * One entry per GAME_LIST index, so the "[n]" number read from text indexes this list
     * directly.
     */
    ArrayList<Statistics> _statistics = null;
    
    /**
     * Drops all statistics and dates. Both read and the constructors call it, so a parse always
     * starts from empty blocks.
     */
    void reset()
    {
        // Statistik für jeden Spieltypen erzeugen
        _statistics = new ArrayList<Statistics>(BBUP_Setup.GAME_LIST.length);
        // GAME_LIST_TXT must be at least as long as GAME_LIST, or building the name throws.
        for(int i=0; i<BBUP_Setup.GAME_LIST.length; i++)
        {
            _statistics.add(new Statistics(i, BBUP_Setup.GAME_LIST_TXT[i]));
        }
    
        // Fresh Calendars give read something to call setTime on. They also keep a Calendar passed
        // to the computing constructor from being changed by the later parse.
        _startDate = Calendar.getInstance();
        _endDate   = Calendar.getInstance();
    }
    
    /**
     * Loads a protocol from stored text. The success flag from read is discarded, so bad text
     * leaves whatever blocks were parsed before the failure.
     */
    public BupTrainingsProtocolDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd)
    {
        super(bytes, dd, pd);
        reset();
        init(bytes, dd, pd);
    }

    /**
     * Computes a protocol from result documents, writes it as text and parses that text back into
     * the fields.
     */
    public BupTrainingsProtocolDocument(Calendar startDate, Calendar endDate, boolean useOnlyNormTests, DocumentDescriptor dd, PersonDescriptor pd, ArrayList<BUPXMLDocument> resDocList)
    {
        super(null, dd, pd); // erst mal nur die descriptor füllen
        reset();

        _startDate = startDate;
        _endDate   = endDate;
        
        _useOnlyNormTests = useOnlyNormTests;
        
        // die richtigen Dokumente rausfischen und in die Stastistik reinpacken
        for(int ixRes=0; ixRes < resDocList.size(); ixRes++)
        {
            BUPXMLDocument doc = resDocList.get(ixRes);
            // The range is inclusive at both ends. A result created exactly at startDate or
            // endDate is counted.
            if(Util.toCalendar(doc.getDescriptor().getCreationdate()).compareTo(_startDate) >= 0 &&
                Util.toCalendar(doc.getDescriptor().getCreationdate()).compareTo(_endDate) <= 0)
            {
                // Matching starts at 1 because index 0 is the total block and has no meta id of
                // its own. The meta id is matched ignoring case.
                for(int ixTest=1; ixTest < BBUP_Setup.GAME_META_ID.length; ixTest++)
                    if(doc.getMetaid().equalsIgnoreCase(BBUP_Setup.GAME_META_ID[ixTest]))
                    {
                        try
                        {
                            if(!_useOnlyNormTests || doc.isNormtest()) // den Test berücksichtigen
                            {
                                _statistics.get(ixTest).addResult(doc);
                                // Index 0 gets every counted result as well, so its sums span all
                                // game types. If the first addResult throws, the document stays
                                // out of the total too.
                                _statistics.get(0).addResult(doc); // zusätzlich rechnet der Index 0 die Gesamtpunktzahl mit!
                            }
                        }
                        catch(Exception e)
                        {
                            // fehlerhafte Dokumente werden übergangen
                        }
                            
                        // Stops at the first matching type, so a document counts once per type
                        // block and once in the total.
                        break;
                    }
            }
        }

        // Parsing the generated text calls reset again. Afterwards _statistics holds the values
        // read back from text, the result lists are empty, and types with no tests are back at
        // their reset defaults.
        init(writeBytes(), dd, pd);
    }

    void init(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd)
    {
        read(bytes);
    }
    
    /**
     * Decodes the buffer with the platform default charset. It returns false on an empty buffer, a
     * null buffer or any exception that escapes the line parser, and true otherwise.
     */
    private boolean read(byte[] buffer)
    {
        InputStream is = null;
        BufferedReader reader = null;
        boolean ret = true;

        try
        {
            is = new ByteArrayInputStream(buffer);
            reader = new BufferedReader(new InputStreamReader(is));
            
            // On an empty byte array ready() is false, so nothing is parsed and reset is not
            // called again.
            if(reader.ready())
            {
                ret = read(reader, buffer.length);
            }
            else
                ret = false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            ret = false;
        }
        finally
        {
            try
            {
                if(is != null)
                    is.close();
            }
            catch(Exception e) { ret=false; }
            try
            {
                if(reader != null)
                    reader.close();
            }
            catch (IOException e)
            {
                ret=false;
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
    
    /**
     * Parses the protocol line by line, sending the lines of each "[n]" block to the matching
     * Statistics.parseLine. Only ParseException is caught per line. Other exceptions, such as a
     * block index beyond the list, end the loop and reach the outer read.
     */
    private boolean read(BufferedReader reader, int bufferSize) throws IOException
    {
        reset();
        
        String line;
        // The mark is set but the reader is never reset to it, so it does not affect parsing.
        reader.mark(bufferSize + 3); // 3 byte für 0xef 0xbb 0xbf;
        
        // Lines are re-decoded as US-ASCII until a BOM line appears, and as UTF-8 on every line
        // after it.
        String coding = "US-ASCII";
        String bom = "\u00ef\u00bb\u00bf";
        
        int ixStatistics=-1;
        boolean isStatistics=false;
        
        double version = 0.0;
        
        int band=-1;
        
        while((line = reader.readLine()) != null)
        {
            if(line.length() == 0)
                continue;

            if(line.startsWith(";"))
                continue;

            // The BOM is looked for as three characters, one per byte, as it appears when the
            // default charset decodes it byte by byte. Once it is found, each line is encoded back
            // with the default charset and decoded again as UTF-8.
            if(line.startsWith(bom))
            {
                line = line.substring(bom.length());
                coding = "UTF-8";
            }
            
            // String richtig codieren!
            line = new String(line.getBytes(),coding);

            String tag = null;
            
            try
            {
                // Startdate and Enddate are the protocol period from the header. They set the
                // Calendars created by reset.
                if(line.startsWith(tag="Startdate"))
                {
                    _startDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() +1)));
                }
                if(line.startsWith(tag="Enddate"))
                {
                    _endDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() +1)));
                }
                
                // The version follows the tag without '=' and keeps a leading space, which
                // parseDouble ignores. A non-numeric value throws NumberFormatException, which is
                // not caught here.
                if(line.startsWith(tag="HT Trainings-Protocol File Version"))
                {
                    version = Double.parseDouble(line.substring(tag.length()));
                }
                
                // Every bracket line ends the current block. Only a number inside the brackets
                // starts a new statistics block, so [Header] and [Client] turn block parsing off.
                if(line.startsWith("["))
                {
                    isStatistics = false;
                    int pos = line.indexOf(']');
                    try
                    {
                        if(pos >= 0)
                        {
                            // "[3] name" gives 3, the text between '[' and the first ']'.
                            ixStatistics = Integer.parseInt(line.substring(1,pos));
                            isStatistics = true;
                        }
                    }
                    catch(NumberFormatException e)
                    {
                        // ist keine Zahl in Klammern eingeschlossen ---> ist dann kein Statistics Block
                        isStatistics = false;
                    }
                }

                
                // The header line itself also reaches parseLine, which ignores it because it
                // matches no key.
                if(isStatistics)
                    _statistics.get(ixStatistics).parseLine(line);
            }
            catch (ParseException e)
            {
                // A bad date on one line is only printed, and parsing goes on with the next line.
                e.printStackTrace();
            }
        }
        
        // Always true. Failures are reported by the byte-array read, through the exceptions this
        // method lets escape.
        return true;
    }
    
    /**
     * Builds the protocol text that read parses. The Code=UTF-8 header line is not read back.
     * Encoding is detected from the BOM that writeBytes adds.
     */
    public String toString()
    {
        String text = "";
        
        text += "HT Trainings-Protocol File Version 1.0\n"; 
        text += "[Header]\n";
        text += "Code=UTF-8\n";        
        // _startDate and _endDate must be non-null here. The constructors set them through reset
        // and the range arguments.
        text += "Startdate="+Util.isoDateTimeFormat_Space.format(_startDate.getTime())+"\n";
        text += "Enddate="+Util.isoDateTimeFormat_Space.format(_endDate.getTime())+"\n";
        text += "[Client]\n";
        text += "Firstname="+getPersonDescriptor().getFirstName()+"\n";
        text += "Lastname="+getPersonDescriptor().getLastName()+"\n";
        text += "Birthday="+Util.isoDateTimeFormat_Space.format(getPersonDescriptor().getBirthdate())+"\n";
        
        // Blocks with no tests are skipped, so the written text only holds types that had at least
        // one result.
        for(Statistics stats : _statistics)
        {
            if(stats.isEmpty())
                continue;
            
            text += stats.toString();
        }                

        return text;
    }
      
    /**
     * Returns the UTF-8 text prefixed with the three-byte UTF-8 byte order mark, so that read
     * switches to UTF-8. It returns null only if UTF-8 encoding is unavailable.
     */
    public byte[] writeBytes()
    {
        byte [] complete=null;
        try
        {
            // These are 0xEF, 0xBB and 0xBF as signed Java bytes, the UTF-8 byte order mark.
            byte boombom[] = { -17, -69, -65} ;
            byte sBuffer[] = toString().getBytes("UTF-8");
            complete = new byte[boombom.length + sBuffer.length];

            System.arraycopy(boombom, 0, complete, 0                , boombom.length);
            System.arraycopy(sBuffer, 0, complete, boombom.length, sBuffer.length);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        
        return complete;
    }    
    
    /**
     * Display name of this document type, looked up in the message bundle.
     */
    public String getTypeName()
    {
        return Messages.getString("BupTrainingsProtocolDocument.0001");
    }

    @Override
    public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
    {
        // BupTrainingsProtocolEditorModel supplies the editor for this document, given the parent
        // model.
        return BupTrainingsProtocolEditorModel.getInstance(parentModel, this);
    }
    
    @Override
    public String getPageFormatProperty()
    {
        // Key under which the page format for printing this document type is stored.
        return "BupTrainingsProtocolDocument";
    }
    
    @Override
    protected String getExportDescription()
    {
        return Messages.getString("BupTrainingsProtocolDocument.0002");
    }
    
    @Override
    protected String getExportExtension()
    {
        // The document is plain text, so it is exported with a .txt extension.
        return "txt";
    }

    // getter methods
    
    public Date getStartDate(){ return _startDate.getTime(); }
    /**
     * Both getters return the Calendar's time as a Date, so changing the returned Date does not
     * move the protocol period.
     */
    public Date getEndDate(){ return _endDate.getTime(); }
    
    /**
     * Returns the live list, so changes made by a caller change what toString and writeBytes
     * produce.
     */
    public ArrayList<Statistics> getStatistics() { return _statistics; }
    
    
    //***************************************************
    // Bei Änderungen am Patienten muss das Protokoll neu erzeugt werden
    //***************************************************
    @Override
    public void updateDocTypeSpecificPersonData()
    {
        // First name, last name and birthday are part of the text, so the stored bytes are rebuilt
        // from the current fields after person data changes.
        super.setBytes(writeBytes());
    }
}
