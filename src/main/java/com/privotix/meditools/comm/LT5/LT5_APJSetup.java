package com.privotix.meditools.comm.LT5;

/**
 * Parameter- und Bedingungsdaten eines APJ-Ergebnisdatensatzes.
 */
public class LT5_APJSetup extends LT5_Data
{
  // Not necessary in this case:
  
  @Override
  String getHeader()
  {
    return null;
  }

  @Override
  boolean specialReadLine(String line)
  {
    // Keeps every line and returns true, so callers never add it twice.
    super.addToItemList(line);
    return true;
  }
  
  @Override
  String getVersion()
  {
    return null;
  }
  
  
}
