/*
 * Adds up the duration, hit count and last timestamp for one named measurement through add, and
 * print formats them as one line.
 */
package com.privotix.meditools.utilities;

import java.util.Calendar;

class ProfilingEntry {

	String _name = null;
	long _duration = 0;
	Calendar _lastTime = null;
	int _index = -1;
	int _hits = 0;
	
	public ProfilingEntry(String name, int index) {
		_name = name;
		_index = index;
	}
	
	public String print() {
		String s;
		
		s = String.format("%04d-%50s", _index, _name);
		s += ": ";
		// Splits the total by 1000, so 12345 prints as "12,345s".
		s += String.format("%02d,%03ds", _duration/1000, _duration%1000);
		double ds = _duration;
		// Done in double, so zero hits gives NaN rather than an exception.
		ds = ds / _hits;
		s += String.format(", %d, %.3fms", _hits, ds);
		s += "\n";
		return s;
	}

	public Object getIndex() {
		return _index;
	}

	public void add(Calendar time, long duration) {
		_duration += duration;
		_lastTime = time;
		_hits++;
	}

	public long getDuration() { return _duration; }

	public Calendar lastTime() { return _lastTime; }
	
	
}
