/*
 * Describes the SYT device's setup record as an ordered binary pattern that the SequentialData
 * base reads and writes field by field. It starts with one bit-constant block of five flags and
 * continues with unsigned byte settings and unsigned short counters, in the order listed.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;

/**
 * Das Setup des SYT
 */
public class SYT22_Setup extends SequentialData
{
   /**
    * Public so that other code can address the click-count attribute by the same name that the
    * pattern uses for it.
    */
   public static String ATTR_COUNT = "anzahlKlicks";
   
   protected Object[][] getPattern()
   {
      // Row order is wire order: moving a row shifts every later field's byte position. Each flag
      // row pairs an attribute name with two message-bundle texts.
      return new Object[][] {
      {BITCONST, new String[][] {
          { "audio", Messages.getString("SYT22_Setup.0000"), Messages.getString("SYT22_Setup.0001") },
          { "visuell", Messages.getString("SYT22_Setup.0002"), Messages.getString("SYT22_Setup.0003") }, 
          { "okLed", Messages.getString("SYT22_Setup.0004"), Messages.getString("SYT22_Setup.0005") },
          { "stereo", Messages.getString("SYT22_Setup.0006"), Messages.getString("SYT22_Setup.0007") },
          { "sprache", Messages.getString("SYT22_Setup.0008"), Messages.getString("SYT22_Setup.0009")
        }
      }}
      , {U_BYTE, "lautstaerke"}
      , {U_BYTE, "testdauer"}
      , {U_BYTE, "erforderlicheTrefferzahl"}
      , {U_BYTE, "starttakt"}
      , {U_BYTE, "taktsprung"}
      , {U_SHORT, ATTR_COUNT}
      , {U_SHORT, "anzahlTastendruecke"}
      , {U_SHORT, "anzahlTreffer"}
      , {U_SHORT, "letzterTakt"}
      };
   }
}
