/*
 * An LT5 dataset marked TYPE_TRNG_CONFIG_APJ whose list row shows two fixed localized labels
 * followed by its date; it adds no fields of its own.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;

import java.util.Calendar;

public class LT5_APJTrainingsConfigDescriptor extends LT5_DatasetDescriptor {
	
	public LT5_APJTrainingsConfigDescriptor(){
		_dataType = TYPE_TRNG_CONFIG_APJ;
	}
	
	@Override
	public String getTypeStr() {
		return TYPE_TRNG_CONFIG_APJ_STR;
	}
	
	@Override
	public String getCellString() {
		String spielStr = Messages.getString("LT5_APJTrainingsConfigDescriptor.0001") + " " + Messages.getString("LT5_APJTrainingsConfigDescriptor.0002");

		// Relies on the inherited _date being set beforehand; the month gets +1 because Calendar
		// months start at 0.
		return "      " + spielStr + " " + "(" + String.format("%02d.%02d.%04d", _date.get(Calendar.DAY_OF_MONTH), _date.get(Calendar.MONTH) + 1, _date.get(Calendar.YEAR)) + ")";
	}

}
