/*
 * Descriptor for a WTT game result. It sets the WTT result type code and shows its cell as an
 * indented label followed by the date.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;

import java.util.Calendar;

public class LT5_WTTGameResultDatasetDescriptor extends LT5_GameResultDatasetDescriptor {

    public LT5_WTTGameResultDatasetDescriptor() {
        super();
        _dataType = TYPE_RESULT_WTT;
    }

    @Override
    public String getTypeStr() {
        return TYPE_RESULT_STR;
    }

	@Override
    public String getCellString(){
		String spielStr = Messages.getString("LT5_WTTGameResultDatasetDescriptor.0000"); 
		// Needs _date to be set. The month is shifted because Calendar months start at 0, so 5
		// March 2024 shows "(05.03.2024)".
		return "      "+spielStr +" "+ "("+String.format("%02d.%02d.%04d", _date.get(Calendar.DAY_OF_MONTH), _date.get(Calendar.MONTH) + 1, _date.get(Calendar.YEAR))+")"; 
	}

}
