package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.comm.SequentialDataList;

import java.io.IOException;
import java.io.InputStream;

/**
 * Liste von LT30_Byte-Instanzen mit variabler Länge, höchstens 8192 Bytes.
 */
public class LT30_RawData extends SequentialDataList
{
  //---------------------------------------------------------------------------
  /**
   * Liste mit LT30_Byte-Elementen. 
   */
  protected Object[][] getPattern()
  {
    return new Object[][] {{CLASS, "com.privotix.meditools.comm.LT30_Byte"}};
  }

  //---------------------------------------------------------------------------
  /**
   * Es soll ein Byte-Array bis max. Byte 8192 erzeugt werden. 
   */
  protected int max()
  {
    // Upper bound on the element count; with one byte per element the list holds at most 8192
    // bytes.
    return 8192;
  }

  //---------------------------------------------------------------------------
  /**
   * Es handelt sich um eine dynamische Liste mit variabler Länge. 
   */
  protected boolean hasVariableSize()
  {
    return true;
  }

  //---------------------------------------------------------------------------
  /**
   * Die Liste wird immer aufgefüllt.
   */
  protected boolean fill()
  {
    return true;
  }

  //---------------------------------------------------------------------------
  /**
   * Das Listenende wird nicht aus dem Stream ermittelt.
   */
  protected boolean checkEndOfList(InputStream in) throws IOException
  {
    // The stream is never inspected for an end marker, so the end of the list cannot come from the
    // data content.
    return false;
  }
}
