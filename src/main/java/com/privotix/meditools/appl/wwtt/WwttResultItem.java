/*
 * Holds the outcome for one syllable: its index, its reaction time in milliseconds and an answer
 * status taken from the four constants. reset returns an item to Undefined with time 0. The
 * setters set a status, and the is-methods compare against one constant each. getRight exposes the
 * raw code, which the graphic panel switches on to pick a bar colour.
 */
package com.privotix.meditools.appl.wwtt;

//----------------------------------------------------------------------------------
public class WwttResultItem 
{
	//----------------------------------------------------------------------------------
	/**
	 * Attributes
	 */

	public final static int None 			= -2; 		//no answer has been given
	public final static int Wrong 			= -1;		//wrong answer has been given
	public final static int Undefined 		= 0; 		//question not yet answered
	public final static int Right 			= 1;		//right answer has been given

	/**
	 * Defaults to 0 until setSyllableIndex sets it; reset leaves it unchanged.
	 */
	int _ixSyllable 		= 0; 		//index of the syllable this answer belongs to
	int _reactionTime;					//reactiontime in milliseconds
	int _right;							//-2=no answer, -1=wrong answer, 0=undefined, 1=right answer

	
	//----------------------------------------------------------------------------------
	WwttResultItem()
	{
		// Starts with time 0 and status Undefined.
		reset();
	}
	
	
	//----------------------------------------------------------------------------------
	void reset()
	{
		// A time of 0 is the state the graphic panel skips when drawing bars.
		_reactionTime = 0;
		// After reset isDefined returns false.
		_right = Undefined;
	}

	//----------------------------------------------------------------------------------
	/**
	 * @param index
	 */
	void setSyllableIndex(int index)
	{
		_ixSyllable = index;
	}

	//----------------------------------------------------------------------------------
	int getSyllableIndex()
	{
		return _ixSyllable;
	}
	
	//----------------------------------------------------------------------------------
	int getReactionTime()
	{
		return _reactionTime;
	}
	//----------------------------------------------------------------------------------
	/**
	 * @param time
	 */
	void 	setReactionTime(int time)
	{
		_reactionTime = time;
	}
	
	//----------------------------------------------------------------------------------
	void setWrong()
	{
		_right = Wrong;
	}

	//----------------------------------------------------------------------------------
	void setRight()
	{
		_right = Right;
	}

	//----------------------------------------------------------------------------------
	void setNone()
	{
		_right = None;
	}

	//----------------------------------------------------------------------------------
	boolean isRight()
	{
		if (_right==WwttResultItem.Right)
			return true;
		return false;
	}
	
	//----------------------------------------------------------------------------------
	boolean isWrong()
	{
		if (_right==WwttResultItem.Wrong)
			return true;
		return false;
	}	
	
	//----------------------------------------------------------------------------------
	boolean isNone()
	{
		if (_right==WwttResultItem.None)
			return true;
		return false;
	}
	//----------------------------------------------------------------------------------
	boolean isDefined()
	{
		// Returns true for None, Wrong and Right; only Undefined gives false, and only reset sets
		// Undefined again.
		if (_right!=WwttResultItem.Undefined)
			return true;
		return false;
	}
	//----------------------------------------------------------------------------------
	int getRight()
	{
		// Returns one of the four constant codes, for callers that switch on the status.
		return _right;
	}
}// class
