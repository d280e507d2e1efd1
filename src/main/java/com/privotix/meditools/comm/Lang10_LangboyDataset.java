/*
 * Gives the byte layout of a Langboy record for SequentialData: the setup, then the result list,
 * then the record time.
 */
package com.privotix.meditools.comm;

/**
 * Lang10_LangboyDataset
 *
 */
public class Lang10_LangboyDataset extends SequentialData {
    
    protected Object[][] getPattern()
    {
        // Order matters: second, minute, hour, day and month are unsigned bytes, and the year is
        // an unsigned short.
        return new Object[][]{
            {CLASS,"com.privotix.meditools.comm.Lang10_LangboySetup"},
            {CLASS,"com.privotix.meditools.comm.Lang10_ResultItemList"},
            {U_BYTE,"time_sec"},
            {U_BYTE,"time_min"},
            {U_BYTE,"time_hour"},
            {U_BYTE,"time_day"},
            {U_BYTE,"time_month"},
            {U_SHORT,"time_year"}
        };
    }

}
