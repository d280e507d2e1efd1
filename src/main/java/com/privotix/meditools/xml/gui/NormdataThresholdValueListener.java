package com.privotix.meditools.xml.gui;

public interface NormdataThresholdValueListener
{
  /**
   * @param newValue
   *          The new threshold value
   */
  public void thresholdChanged(int newValue);
}
