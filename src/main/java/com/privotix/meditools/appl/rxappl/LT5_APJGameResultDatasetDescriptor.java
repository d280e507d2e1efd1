/*
 * A kind of LT5 game result marked TYPE_RESULT_APJ that adds a game name. The name labels its list
 * row, and in DatasetDescriptor.compareTo it orders APJ results of the same patient ahead of their
 * dates.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;

import java.util.Calendar;

public class LT5_APJGameResultDatasetDescriptor extends LT5_GameResultDatasetDescriptor{
	
	private String _gameName = "";
	
	public LT5_APJGameResultDatasetDescriptor(){
		_dataType = TYPE_RESULT_APJ;
	}
	
	public String getTypeStr(){
		return TYPE_RESULT_STR;
	}
	
	public String getCellString()
	{
		String spielStr = Messages.getString("LT5_APJGameResultDatasetDescriptor.0000") + " " + _gameName;
		// Uses the inherited _date, which must be set before rendering; the month is shifted from
		// zero-based, e.g. 7 July 2022 prints as "07.07.2022".
		return "      " + spielStr + " " + "(" + String.format("%02d.%02d.%04d", _date.get(Calendar.DAY_OF_MONTH), _date.get(Calendar.MONTH) + 1, _date.get(Calendar.YEAR)) + ")";
	}
	
	public void setGameName(String name){
		_gameName = name;
	}
	
	public String getGameName(){
		return _gameName;
	}
}
