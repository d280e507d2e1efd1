/*
 * Dataset pattern: a setup, a result list, then six time fields with only the year as U_SHORT. A
 * SerialXMLDocument built with this class derives the prefix "Sound10".
 */
package com.privotix.meditools.comm;

public class Sound10_SoundboyDataset extends SequentialData {

    @Override
    protected Object[][] getPattern() {
        return new Object[][]{
        {CLASS, "com.privotix.meditools.comm.Sound10_SoundboySetup"},
        {CLASS, "com.privotix.meditools.comm.Sound10_ResultItemList"},
        {U_BYTE, "time_sec"},
        {U_BYTE, "time_min"},
        {U_BYTE, "time_hour"},
        {U_BYTE, "time_day"},
        {U_BYTE, "time_month"},
        {U_SHORT, "time_year"}};
    }

}
