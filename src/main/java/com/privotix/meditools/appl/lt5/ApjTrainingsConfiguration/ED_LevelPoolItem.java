/*
 * Pairs a level pool substring with the number of words it has leveled.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

class ED_LevelPoolItem {
	public String  _item;
	public int	   _count;
	
	public ED_LevelPoolItem(String item) {
		_item	= item;
		_count = 0;
	}
}
