package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.comm.SequentialData;

/**
 * Datenelement für LT30-Empfangsdatensätze. Aktuell kommen nur Einzel-Bytes
 * zur Übersetzung, die Zeichen werden also nicht zu Strings zusammengesetzt.
 */
public class LT30_Byte  extends SequentialData
{

  //---------------------------------------------------------------------------
  /**
   * Es wird lediglich U_BYTE unterstellt.  
   */
  protected Object[][] getPattern()
  {
    // One unsigned byte per element, stored under the field name "value".
    return new Object[][] {{U_BYTE, "value"}};
  }
}
