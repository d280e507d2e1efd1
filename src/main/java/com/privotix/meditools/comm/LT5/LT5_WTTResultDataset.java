/*
 * Parses a result file line by line into a start time, a device setup, a syllable list and a list
 * of should and is value pairs. specialReadLine picks the older or the newer line format from the
 * inherited _fileVersion. In both formats a setup block goes to a fresh LT5_Setup: its own
 * specialReadLine gets the first chance at each line and its item list takes the rest. The newer
 * format also uses section headers to decide which kinds of line are accepted. Any parse error is
 * caught and printed, and the line is then reported as not consumed.
 */
package com.privotix.meditools.comm.LT5;

import java.util.ArrayList;

public class LT5_WTTResultDataset extends LT5_Data
{
   /* Time and date for a result
    * Features:
    *    time_sec + time_min + time_hour + time_day + time_month + time_year
    */
   public static final String TIME_SEC   = "time_sec";
   public static final String TIME_MIN   = "time_min";
   public static final String TIME_HOUR  = "time_hour";
   public static final String TIME_DAY   = "time_day";
   public static final String TIME_MONTH = "time_month";
   public static final String TIME_YEAR  = "time_year";

   /**
    * Holds one history entry, which is a should and is pair, or two such pairs in multi-syllable
    * mode; unused fields stay empty strings.
    */
   public class ResultNode
   {
      private String _should1 = "";
      private String _should2 = "";
      private String _is1     = "";
      private String _is2     = "";

      public ResultNode(String should, String is)
      {
         super();
         _should1 = should;
         _is1 = is;
      }

      public ResultNode(String should1, String is1, String should2, String is2)
      {
         super();
         _should1 = should1;
         _is1 = is1;
         _should2 = should2;
         _is2 = is2;
      }

      public String getShould1()
      {
         return _should1;
      }

      public String getIs1()
      {
         return _is1;
      }

      public String getShould2()
      {
         return _should2;
      }

      public String getIs2()
      {
         return _is2;
      }
   }

   private ArrayList<LT5_DataItem> _syllableList     = null;
   private ArrayList<ResultNode>   _resultList       = null;
   /**
    * Starts true and becomes false for good once any multi-syllable history line is read.
    */
   private boolean                 _isSingleSyllableMode = true;
   private LT5_Setup               _setup            = null;
   /**
    * Section flags: in the newer format at most one is true, set by the latest section header,
    * while the older format uses only _isSetup.
    */
   private boolean                 _isSetup          = false;
   private boolean                 _isSyllables      = false;
   private boolean                 _isHistory        = false;
   private boolean                 _isResult         = false;

   public LT5_WTTResultDataset()
   {
      super();
      _resultList = new ArrayList<ResultNode>();
      _syllableList = new ArrayList<LT5_DataItem>();
   }

   @Override
   public String getHeader()
   {
      return "DATENVERSION";
   }

   @Override
   String getVersion()
   {
      return "0.03";
   }

   @Override
   boolean specialReadLine(String line)
   {
      // Files below version 0.05 use the PSTART/PEND format and all others use the bracketed
      // section format; for example, version 0.04 goes to specialReadLine0_03.
      if (_fileVersion < 0.05)
         return specialReadLine0_03(line);
      else
         return specialReadLine0_05(line);
   }

   boolean specialReadLine0_05(String line)
   {
      try {
         if (line.startsWith("[HAUPTPARAMETER]")) {
            // Each setup header starts a new LT5_Setup, which replaces any earlier one.
            _setup = new LT5_Setup();
            _isSetup = true;
            _isSyllables = false;
            _isHistory = false;
            _isResult = false;
            return true;
         }

         if (line.startsWith("[UEBUNGSPARAMETER]")) {
            _isSetup = false;
            _isSyllables = true;
            _isHistory = false;
            _isResult = false;
            return true;
         }

         if (line.startsWith("[UEBUNGSVERLAUF]")) {
            _isSetup = false;
            _isSyllables = false;
            _isHistory = true;
            _isResult = false;
            return true;
         }

         if (line.startsWith("[ERGEBNIS]")) {
            _isSetup = false;
            _isSyllables = false;
            _isHistory = false;
            _isResult = true;
            return true;
         }
         // Every line in the setup section is consumed: the setup splits WES and AU1 lines, and
         // all other lines go into its item list.
         if (_isSetup) {
            if (!_setup.specialReadLine(line)) {
               _setup.addToItemList(line);
            }

            return true;
         }
         // This check runs in every section. Offset 10 is the length of 'Startzeit=', and the
         // fixed offsets after it read year, month, day, hour, minute and second from a
         // 'yyyy/MM/dd HH:mm:ss' stamp; a shorter line throws and ends in the catch.
         if (line.startsWith("Startzeit")) {
            // example: "Startzeit=2014/08/15 13:17:44"
            int offset;
            offset = 10;
            String attrValue = line.substring(offset, offset + 4);
            setAttribute(TIME_YEAR, attrValue);
            attrValue = line.substring(offset + 5, offset + 7);
            setAttribute(TIME_MONTH, attrValue);
            attrValue = line.substring(offset + 8, offset + 10);
            setAttribute(TIME_DAY, attrValue);
            attrValue = line.substring(offset + 11, offset + 13);
            setAttribute(TIME_HOUR, attrValue);
            attrValue = line.substring(offset + 14, offset + 16);
            setAttribute(TIME_MIN, attrValue);
            attrValue = line.substring(offset + 17, offset + 19);
            setAttribute(TIME_SEC, attrValue);
            return true;
         }

         // substring(0, 2) throws on a line shorter than two characters, and a missing '=' makes
         // substring(0, -1) throw; in both cases the catch returns false. A line 'S3=x' is stored
         // with name 'S3' and value 'x'.
         if (_isSyllables && line.substring(0, 2).matches("S\\d")) // filter out syllable
         {
            int pos = line.indexOf("=");

            LT5_DataItem item = new LT5_DataItem();
            item.setAttrName(line.substring(0, pos));
            item.setAttrValue(line.substring(pos + 1));
            _syllableList.add(item);
            return true;
         }
         if (_isHistory && line.substring(0, 2).matches("\\d:")) // Single-SyllableMode  e.g. "1:0000000000"
         {
            // Splitting '1:0000000000' gives should '1' and is '0000000000'.
            String[] item = line.split(":");
            ResultNode node = new ResultNode(item[0], item[1]);
            _resultList.add(node);
            return true;
         }
         if (_isHistory && line.substring(0, 2).matches("\\d,")) // Multi-SyllableMode  e.g. "1,2:0000000000,00000000"
         {
            _isSingleSyllableMode = false;

            // A side without a comma makes should[1] or is[1] throw, so the line is not consumed,
            // although single-syllable mode has already been switched off.
            String[] item = line.split(":");
            String[] should = item[0].split(",");
            String[] is = item[1].split(",");

            ResultNode node = new ResultNode(should[0], is[0], should[1], is[1]);
            _resultList.add(node);

            return true;
         }
      }
      catch(Exception e) {
         e.printStackTrace();
      }
      // Lines that match no rule return false, including history lines that appear outside the
      // history section.
      return false;
   }

   boolean specialReadLine0_03(String line)
   {
      try {
         // The older format marks the setup block with PSTART and PEND, and every line between
         // them goes to the setup.
         if (line.startsWith("PSTART")) {
            _setup = new LT5_Setup();
            _isSetup = true;
            return true;
         }

         if (line.startsWith("PEND")) {
            _isSetup = false;
            return true;
         }
         if (_isSetup) {
            if (!_setup.specialReadLine(line)) {
               _setup.addToItemList(line);
            }
            return true;
         }
         // Fixed offsets after 'START ' read year, month, day, hour, minute and second from a
         // 'yyyy/MM/dd HH:mm:ss' stamp.
         if (line.startsWith("START")) {
            // example: "START 2014/08/15 13:17:44"
            String attrValue = line.substring(6, 10);
            setAttribute(TIME_YEAR, attrValue);
            attrValue = line.substring(11, 13);
            setAttribute(TIME_MONTH, attrValue);
            attrValue = line.substring(14, 16);
            setAttribute(TIME_DAY, attrValue);
            attrValue = line.substring(17, 19);
            setAttribute(TIME_HOUR, attrValue);
            attrValue = line.substring(20, 22);
            setAttribute(TIME_MIN, attrValue);
            attrValue = line.substring(23, 25);
            setAttribute(TIME_SEC, attrValue);
            return true;
         }

         // With no section flags here, syllable and history lines are accepted anywhere outside
         // the setup block.
         if (line.substring(0, 2).matches("S\\d")) { // filter out syllable
            int pos = line.indexOf("=");

            LT5_DataItem item = new LT5_DataItem();
            item.setAttrName(line.substring(0, pos));
            item.setAttrValue(line.substring(pos + 1));
            _syllableList.add(item);
            return true;
         }
         if (line.substring(0, 2).matches("\\d:")) // Single-SyllableMode  e.g. "1:0000000000"
         {
            String[] item = line.split(":");
            ResultNode node = new ResultNode(item[0], item[1]);
            _resultList.add(node);
            return true;
         }
         if (line.substring(0, 2).matches("\\d,")) // Multi-SyllableMode  e.g. "1,2:0000000000,00000000"
         {
            _isSingleSyllableMode = false;

            String[] item = line.split(":");
            String[] should = item[0].split(",");
            String[] is = item[1].split(",");

            ResultNode node = new ResultNode(should[0], is[0], should[1], is[1]);
            _resultList.add(node);

            return true;
         }
      }
      catch(Exception e) {
         e.printStackTrace();
      }
      return false;
   }

   /** returns the number of syllables */
   public int getNbSyllables()
   {
      return _syllableList.size();
   }

   public LT5_DataItem getSyllable(int index)
   {
      // Throws IndexOutOfBoundsException for an index outside 0 to getNbSyllables() - 1.
      return _syllableList.get(index);
   }

   public int getNbResults()
   {
      return _resultList.size();
   }

   public ResultNode getResult(int index)
   {
      return _resultList.get(index);
   }

   public boolean isSingleSyllableMode()
   {
      return _isSingleSyllableMode;
   }

   public LT5_Setup getSetup()
   {
      // Null until a setup header or a PSTART line has been read.
      return _setup;
   }
}
