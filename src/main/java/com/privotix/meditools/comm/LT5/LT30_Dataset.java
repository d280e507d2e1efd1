package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.comm.SequentialData;

/**
 * Umfasst einen LT30-Datensatz, der wiederum aus verschieden Feldern und 
 * Bytes besteht.
 */
public class LT30_Dataset extends SequentialData
{
  //---------------------------------------------------------------------------
  /**
   * Es ist nur ein einzelnes Element vorgesehen: Der Datenstrom der
   * empfangenen Bytes.
   */
  protected Object[][] getPattern()
  {
    // The class is given only as a string, so the compiler does not check that it exists.
    return new Object[][] {{CLASS, "com.privotix.meditools.comm.LT30_RawData"}};
  }
}
