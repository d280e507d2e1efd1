/*
 * Parses a training result buffer into ApjResultItem rows with summed totals and a solved flag,
 * and can write edited person data back into such a buffer. read picks the exercise class from the
 * buffer text and lets that exercise consume its part of the reader. It then scans the remaining
 * lines for the start and end dates, the [Results] section and the [Client] section, and
 * calcIsSolved compares the counts with the exercise's conditions. The coding detected in read is
 * kept in _coding and reused by insertPersonIntoBytes, so read must run first.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

// [Results]
// file.dat=Task,Richtig(Soll),Antwort,Hilfe,Wiederholungen,Korrekt,Zeit
// Aufgabe=18:2:2,2:1,1:1:60,1

// [Client]
// Birthday=2003-01-01 00:00:00
// gender=1
// firstname=<first name>
// lastname=<last name>

public class ApjResult {

	public ApjResult() {
		reset();
	}

	/**
	 * Restores every field to its empty state; read calls it before parsing so a reused instance
	 * never mixes totals from two buffers.
	 */
	void reset() {
		_exercise = null;
		_resultList = new ArrayList<ApjResultItem>();
		_startDate = Calendar.getInstance();
		_endDate = Calendar.getInstance();
		_totalAnswerTimeInMillis = 0;
		_nbTotalHelpUsed = 0;
		_nbTotalRepetitions = 0;
		_isSolved = false;
		_nbTrainedTasks = 0;
		_nbSolvedTasks = 0;
		_person = null;
		_coding = null;
	}

	/**
	 * Returns false for an empty or unreadable buffer, a failed exercise read or any exception
	 * thrown while parsing; it also returns false when closing a stream fails.
	 */
	public boolean read(byte[] buffer) {
		if (buffer.length == 0)
			return false;

		InputStream inputStream = null;
		BufferedReader reader = null;

		boolean ret = true;

		try {
			inputStream = new ByteArrayInputStream(buffer);
			reader = new BufferedReader(new InputStreamReader(inputStream));

			if (!reader.ready()) {
				return false;
			}

			// Runs only after the reader is known to be ready, so an unreadable buffer leaves the
			// previous result untouched.
			reset();

			// detect the volume from the buffer content:
			String strBuffer = "";
			try {
				strBuffer = new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				strBuffer = new String(buffer);
			}
			// The volume test decodes the whole buffer as UTF-8 once, independently of the reader,
			// and matches "volume=4" without regard to case.
			if (strBuffer.toLowerCase().contains("volume=4")
					|| strBuffer.contains("PendulumTime=")) { // volume 4 exercises are also recognized by "PendulumTime="
				_exercise = new ApjExercise_Vol_4(0, 0);
			} else {
				// Default to volume 1:
				_exercise = new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.EET_00_None, 0);
			}

			// The exercise reads from the same reader, so the loop below sees only the lines the
			// exercise left unread.
			if (!_exercise.read(reader, buffer.length)) {
				return false;
			}

			// Task IDs are kept as strings so a task that appears on several result lines is
			// counted once in _nbTrainedTasks.
			HashSet<String> knownTasks = new HashSet<String>();

			String line;

			reader.mark(buffer.length + 3);
			// The coding stays ISO-8859-1 unless the raw buffer starts with the three UTF-8 byte
			// order mark bytes or a later line starts with them.
			_coding = "ISO-8859-1"; // the device writes a file without the UTF-8 mark in ISO-8859-1
			if (buffer.length >= 3 && buffer[0] == (byte) 0xef && buffer[1] == (byte) 0xbb && buffer[2] == (byte) 0xbf)
				_coding = "UTF-8";
			boolean readResultSection = false;
			boolean readClientSection = false;
			String utf8sign = "\u00ef\u00bb\u00bf";

			while ((line = reader.readLine()) != null) {
				if (line.length() == 0 || line.startsWith(";"))
					continue;
				if (line.startsWith(utf8sign)) { // UTF-8 byte order mark: 0xef, 0xbb, 0xbf
					line = line.substring(utf8sign.length());
					_coding = "UTF-8";
				}
				// re-decode the line with the detected coding:
				line = new String(line.getBytes(), _coding);
				// A Startdate or Enddate line ends any open section; the value after the tag and
				// its separator is tried with the ISO format with a space first, then with the
				// general date format.
				String tagIdf = "Startdate";
				if (line.startsWith(tagIdf)) {
					readResultSection = false;
					readClientSection = false;
					try {
						_startDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tagIdf.length() + 1)));
					} catch (ParseException e) {
						try {
							_startDate.setTime(Util.dateTimeFormat.parse(line.substring(tagIdf.length() + 1)));
						} catch (ParseException e2) {
							// If both formats fail, the date keeps the current time set by reset.
							e2.printStackTrace();
						}
					}
					continue;
				}
				tagIdf = "Enddate";
				if (line.startsWith(tagIdf)) {
					readResultSection = false;
					readClientSection = false;
					try {
						_endDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tagIdf.length() + 1)));
					} catch (ParseException e) {
						try {
							_endDate.setTime(Util.dateTimeFormat.parse(line.substring(tagIdf.length() + 1)));
						} catch (ParseException e2) {
							e2.printStackTrace();
						}
					}
					continue;
				}
				// Any bracketed header closes both sections, and only [Results] or [Client] in any
				// letter case opens one; each [Client] header starts a new PersonDescriptor.
				if (line.startsWith("[")) {
					readClientSection = false;
					readResultSection = false;
					if (line.toLowerCase().indexOf("[results]") == 0) {
						readResultSection = true;
					}
					if (line.toLowerCase().indexOf("[client]") == 0) {
						readClientSection = true;
						_person = new PersonDescriptor();
					}
					continue;
				}
				// Keys are matched case-insensitively and the value starts after the key and one
				// separator character; a birthday or gender that fails to parse throws to the
				// outer catch, so read returns false.
				if (readClientSection && line.length() > 0) {
					tagIdf = "firstname";
					if (line.toLowerCase().startsWith(tagIdf)) _person.setFirstName(line.substring(tagIdf.length() + 1));
					tagIdf = "lastname";
					if (line.toLowerCase().startsWith(tagIdf)) _person.setLastName(line.substring(tagIdf.length() + 1));
					tagIdf = "birthday";
					if (line.toLowerCase().startsWith(tagIdf))
						_person.setBirthdate(Util.isoDateTimeFormat_Space.parse(line.substring(tagIdf.length() + 1)));
					tagIdf = "gender";
					if (line.toLowerCase().startsWith(tagIdf))
						_person.setSex(Integer.parseInt(line.substring(tagIdf.length() + 1)));
					continue;
				}
				if (readResultSection) {
					if (line.length() > 0) {
						// For example, "Task=5:1,2:1,3:0:2:1:850ms" gives task 5, expected values
						// {1,2}, given values {1,3}, help 0, repetitions 2, correct, and 850 ms; a
						// line with no value or a second '=' is skipped.
						String[] data = line.split("=");
						if (data.length != 2)
							continue;
						String[] arr = data[1].split(":");
						ApjResultItem rItem = new ApjResultItem();
						try {
							rItem.setTaskID(Integer.parseInt(arr[0].trim()));
							// count only distinct tasks, a task may appear more than once
							knownTasks.add(rItem.getTaskID() + "");
							if (arr.length >= 2) rItem.setShouldValues(arr[1].split(","));
							if (arr.length >= 3) rItem.setIsValues(arr[2].split(","));
							if (arr.length >= 4) rItem.setNbHelpUsed(Integer.parseInt(arr[3].trim()));
							if (arr.length >= 5) rItem.setNbRepetitions(Integer.parseInt(arr[4].trim()));
							if (arr.length >= 6 && arr[5].trim().length() > 0) {
								rItem.setIsCorrect(Integer.parseInt(arr[5].trim()) != 0);
							}
							if (arr.length >= 7) {
								int pos = -1;
								if ((pos = arr[6].indexOf("ms")) != -1) {
									arr[6] = arr[6].substring(0, pos);
								}
								rItem.setAnswerTime(Integer.parseInt(arr[6].trim()));
							}
							_totalAnswerTimeInMillis += rItem.getAnswerTime();
							_nbTotalHelpUsed += rItem.getNbHelpUsed();
							_nbTotalRepetitions += rItem.getNbRepetitions();
							_nbSolvedTasks += rItem.isCorrect() ? 1 : 0;

						} catch (Exception e) {
							// A field that fails to parse stops the line: the item is still added
							// with the fields set so far, but it adds nothing to the totals or the
							// solved count.
							e.printStackTrace();
						}
						_resultList.add(rItem);
					}
				}
			}
			// Lines that repeat a task ID count once here but each one adds to _nbSolvedTasks, so
			// solved can exceed trained.
			_nbTrainedTasks = knownTasks.size();

			// Can throw for an unknown condition type, which the outer catch turns into a false
			// result.
			calcIsSolved();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing failures set ret to false, but a return inside the try has already fixed the
			// result, so ret only matters on the normal path.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				ret = false;
			}

			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				ret = false;
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * amount stays 0 for any condition type other than processed or solved. Example for a percent
	 * condition: 7 trained of 10 tasks gives 70.0, which meets a 60 percent minimum; with no
	 * condition the minimum is 0, so it is always met.
	 */
	private void calcIsSolved() throws Exception {
		ApjExercise.ConditionType cType = _exercise.getConditionType();
		double amount = 0;
		double minimalAmount = 0;
		ApjExercise.Condition3Type c3Type = _exercise.getCondition3Type();
		switch (cType) {
		case EC2T_Processed:
			amount = getNbTrainedTasks();
			break;
		case EC2T_Solved:
			amount = getNbSolvedTasks();
			break;
		default:
			break;
		}
		switch (c3Type) {
		case EC3T_All:
			minimalAmount = _exercise.getNbTasks();
			break;
		case EC3T_Number:
			minimalAmount = _exercise.getConditionNbMinimalTasks();
			break;
		case EC3T_Percent:
			minimalAmount = _exercise.getConditionPrctMinimalTasks();
			// Only the percent case rescales the count, turning it into a share of the exercise's
			// task count.
			amount = (amount / ((double) _exercise.getNbTasks())) * 100.0;
			break;
		case EC3T_None:
			minimalAmount = 0;
			break;
		default:
			throw new Exception("Unkown C3Type" + c3Type);
		}

		_isSolved = amount >= minimalAmount;
	}

	public ApjExercise getExerciseSetup() {
		return _exercise;
	}

	public String getTypeName() {
		return _exercise.getTypeName();
	}

	public Calendar getStartDate() {
		return _startDate;
	}

	public Calendar getEndDate() {
		return _endDate;
	}

	public int getNbResults() {
		return _resultList.size();
	}

	public ApjResultItem get(int index) {
		return _resultList.get(index);
	}

	public boolean isSolved() {
		return _isSolved;
	}

	public int getNbTrainedTasks() {
		return _nbTrainedTasks;
	}

	public int getNbSolvedTasks() {
		return _nbSolvedTasks;
	}

	/**
	 * Difference between the parsed end and start dates; if neither date line was read, both hold
	 * the times set by reset.
	 */
	public long getActualTestTimeInMillis() {
		return _endDate.getTimeInMillis() - _startDate.getTimeInMillis();
	}

	public long getTotalAnswerTimeInMillis() {
		return _totalAnswerTimeInMillis;
	}

	/**
	 * When no result line parsed, both values are 0, and the cast turns the resulting NaN into 0.
	 */
	public long getMiddleAnswerTimeInMillis() {
		return (long) ((double) _totalAnswerTimeInMillis / _nbTrainedTasks);
	}

	public int getNbTotalHelpUsed() {
		return _nbTotalHelpUsed;
	}

	public int getNbTotalRepetitions() {
		return _nbTotalRepetitions;
	}

	/**
	 * Maps the exercise class chosen in read to its volume number, or -1 for any other class.
	 */
	public int getBand() {
		if (_exercise instanceof ApjExercise_Vol_1) {
			return 1;
		}
		if (_exercise instanceof ApjExercise_Vol_4) {
			return 4;
		}
		assert (false);
		return -1;
	}

	public PersonDescriptor getPerson() {
		return _person;
	}

	public void setPerson(PersonDescriptor pd) {
		_person = pd;
	}

	/**
	 * Decodes the buffer with the coding found by read, adds or rewrites the client data, and
	 * always returns UTF-8 content preceded by the byte order mark, or null if a coding is not
	 * supported.
	 */
	public byte[] insertPersonIntoBytes(byte[] buffer) {
		String sBuffer;
		try {
			sBuffer = new String(buffer, _coding);
			// Strips a decoded byte order mark so the mark is not written twice when the new one
			// is prepended.
			if (sBuffer.startsWith("\uFEFF"))
				sBuffer = sBuffer.substring(1);
			int pos = sBuffer.toLowerCase().indexOf("[client]");
			if (pos == -1) { // insert before [param]
				pos = sBuffer.toLowerCase().indexOf("[param]");
				// Without a client section, a new block is placed directly before the [param]
				// section; nothing is added if no person is set.
				String part1 = sBuffer.substring(0, pos);
				String part2 = sBuffer.substring(pos);
				String personPart = "";
				if (_person != null) {
					// [Client]
					// Birthday=2003-01-01 00:00:00
					// gender=1
					// firstname=<first name>
					// lastname=<last name>
					personPart += "\n";
					personPart += "[Client]\n";
					personPart += "Firstname=" + _person.getFirstName() + "\n";
					personPart += "Lastname=" + _person.getLastName() + "\n";
					personPart += "Birthday=" + Util.isoDateTimeFormat_Space.format(_person.getBirthdate().getTime())
							+ "\n";
					if (_person.isMale() || _person.isFemale()) {
						personPart += "Gender=" + _person.getGender() + "\n";
					}
					personPart += "\n";
				}
				sBuffer = part1 + personPart + part2;
			} else { // replace in result
				String tag = "lastname";
				String replacement = _person.getLastName();
				int posT = sBuffer.toLowerCase().indexOf(tag);
				if (posT >= 0) { // replace Lastname
					// Keeps the text up to and including the separator after the first occurrence
					// of the key anywhere in the buffer and replaces the rest of that line, for
					// example "Lastname=Old\n" becomes "Lastname=New\n".
					sBuffer = sBuffer.substring(0, posT + tag.length() + 1) + replacement
							+ (sBuffer.indexOf("\n", posT) >= 0 ? sBuffer.substring(sBuffer.indexOf("\n", posT)) : "");
				}
				tag = "firstname";
				replacement = _person.getFirstName();
				posT = sBuffer.toLowerCase().indexOf(tag);
				if (posT >= 0) { // replace Firstname
					sBuffer = sBuffer.substring(0, posT + tag.length() + 1) + replacement
							+ (sBuffer.indexOf("\n", posT) >= 0 ? sBuffer.substring(sBuffer.indexOf("\n", posT)) : "");
				}
				tag = "birthday";
				replacement = Util.isoDateTimeFormat_Space.format(_person.getBirthdate().getTime());
				posT = sBuffer.toLowerCase().indexOf(tag);
				if (posT >= 0) { // replace Birthday
					sBuffer = sBuffer.substring(0, posT + tag.length() + 1) + replacement
							+ (sBuffer.indexOf("\n", posT) >= 0 ? sBuffer.substring(sBuffer.indexOf("\n", posT)) : "");
				}
				if (_person.isMale() || _person.isFemale()) {
					tag = "gender";
					replacement = _person.getGender() + "";
					posT = sBuffer.toLowerCase().indexOf(tag);
					if (posT >= 0) { // replace Gender
						sBuffer = sBuffer.substring(0, posT + tag.length() + 1) + replacement
								+ (sBuffer.indexOf("\n", posT) >= 0 ? sBuffer.substring(sBuffer.indexOf("\n", posT)) : "");
					}
				}
			}
			byte[] byteBuffer = null;
			// UTF8 byte order mark bytes EF BB BF get added in front of the content
			byte[] sign = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
			// The content is encoded as UTF-8 whatever the input coding was, matching the mark
			// placed in front of it.
			byte[] sBufferBytes = sBuffer.getBytes("UTF-8");
			byteBuffer = new byte[sign.length + sBufferBytes.length];
			System.arraycopy(sign, 0, byteBuffer, 0, sign.length);
			System.arraycopy(sBufferBytes, 0, byteBuffer, sign.length, sBufferBytes.length);
			return byteBuffer;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Exercise setup chosen and filled by read; getTypeName and getBand depend on it being set.
	 */
	ApjExercise _exercise = null;

	// hold result values:
	ArrayList<ApjResultItem> _resultList = new ArrayList<ApjResultItem>(); // list of ApjResultItem
	private Calendar _startDate = Calendar.getInstance();
	private Calendar _endDate = Calendar.getInstance();
	private long _totalAnswerTimeInMillis;
	private int _nbTotalHelpUsed;
	private int _nbTotalRepetitions;
	private boolean _isSolved;
	private int _nbTrainedTasks;
	private int _nbSolvedTasks;
	private PersonDescriptor _person;
	/**
	 * Charset name for the buffer last passed to read, either ISO-8859-1 or UTF-8; it is null
	 * until read has run.
	 */
	private String _coding;

}
