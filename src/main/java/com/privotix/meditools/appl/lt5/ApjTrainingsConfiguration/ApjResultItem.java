/*
 * Holds the values parsed from one result line: task ID, expected and given value lists, help and
 * repetition counts, correctness and answer time.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

public class ApjResultItem
{
    public ApjResultItem()
    {
    }

    
    public void setTaskID(int taskID) {
    	_taskID=taskID;
    }

    public void setShouldValues(String[] values) {
    	_shouldValueList=values;
    }

    public void setIsValues(String[] values) {
    	_isValueList=values;
    }

    public void setNbHelpUsed(int nbHelpUsed) {
    	_nbHelpUsed=nbHelpUsed;
    }

    public void setNbRepetitions(int nbRepetitions) {
    	_nbRepetitions=nbRepetitions;
    }

    public void setIsCorrect(boolean isCorrect) {
    	_isCorrect=isCorrect;
    }

    public void setAnswerTime(int time) {
    	_answerTime=time;
    }

    public int			getTaskID() 					{ return _taskID; }
    public String[] 	getShouldValues()  				{ return _shouldValueList; }
    public String[] 	getIsValues()  					{ return _isValueList; }
    public boolean 		isCorrect() 					{ return _isCorrect; }
    public int 			getNbRepetitions() 				{ return _nbRepetitions; }
    public int 			getNbHelpUsed() 				{ return _nbHelpUsed; }
    public int 			getAnswerTime()					{ return _answerTime; }  
  
    /**
     * Stays -1 when the task ID could not be parsed.
     */
    private int _taskID = -1;
    /**
     * Both value arrays stay null when the line had too few colon-separated fields; the setters
     * store the given array without copying it.
     */
    private String[] _shouldValueList = null;
    private String[] _isValueList  = null;
    private int _nbHelpUsed =0 ;
    private int _nbRepetitions=0;
    private boolean _isCorrect=false;
    /**
     * Answer time in milliseconds, 0 when the line had no time field.
     */
    private int _answerTime=0; // ms
}
