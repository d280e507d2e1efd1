/*
 * Collects training results into per-band, per-exercise-type statistics and stores them as
 * line-based "Tag=value" text. There are two ways to build a document. One takes result documents,
 * keeps those inside a date range, adds them into Statistics slots, writes them with writeBytes
 * and parses that text back through init. The other parses stored bytes: read takes the header
 * dates, the format version and bracketed sections, and passes each section's lines to the
 * matching Statistics.parseLine. reset must run first on both paths, because it creates the two
 * slot lists that addResult and parseLine index into.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjExercise_Vol_1;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjResult;
import com.privotix.meditools.appl.lt5.ApjTrainingsProtocolEditorModel;
import com.privotix.meditools.database.DocumentDescriptor;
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
import java.util.Comparator;
import java.util.Date;

public class ApjTrainingsProtocolDocument extends TextDocument
{
	/**
	 * Orders result documents by the start Calendar of their result, earliest first.
	 */
	public static class ResultDateComparator implements Comparator<ApjResultDocument>
	{
		@Override
		public int compare(ApjResultDocument r1, ApjResultDocument r2) 
		{
			Calendar d1 = r1.getResult().getStartDate();
			Calendar d2 = r2.getResult().getStartDate();
			return d1.compareTo(d2);
		}
	}

	/**
	 * Running totals for one band and exercise-type slot. They are filled either by addResult from
	 * live results or by parseLine from saved text, and toString writes them in the same
	 * "Tag=value" form that parseLine reads.
	 */
	public class Statistics
	{
		private int						_exerciseType;
		private	int						_ixBand;
		private	ArrayList<ApjResult>	_resultList			= new ArrayList<ApjResult>();
		private int 					_nbTrainedExercises;
		private int 					_nbSolvedExercises;
		private int 					_nbTrainedTasks;
		private int 					_nbSolvedTasks;
	    private long 					_totalTimeTestedInMillis;
	    private long 					_totalAnswerTimeInMillis;
	    private int 					_nbHelpUsed;									// Integer counts the number of all used help (solutions) 
	    private int 					_nbRepetitions;									// Integer counts the number of all repeated instructions
	    /**
	     * For band 1 this adds each result's own getNbResults; for band 4 it adds one per result.
	     * isEmpty looks only at this field.
	     */
	    private	int						_nbResults;
	    private Calendar 				_startDate				= null;					// Earliest start time of the added results 
	    private Calendar 				_endDate				= null;					// Latest start time of the added results 
	    /**
	     * Counts distinct calendar days, matched by year and day of year, among the added results.
	     */
	    private	int						_nbDays					= 0;
		
		Statistics()
		{
		}
		
		public String toString()
		{
			String fb = "";
			if (true)
			{
				// The header "[band:type]" is the form read expects in version 2.0 files. Both
				// dates must be set before this runs, because formatting a null Calendar throws.
				fb += "[" + _ixBand + ":" + _exerciseType + "]\n";
				fb += "NbTrainedExercises=" + _nbTrainedExercises + "\n";
				fb += "NbSolvedExercises=" + _nbSolvedExercises + "\n";
				fb += "NbTrainedTasks=" + _nbTrainedTasks + "\n";
				fb += "NbSolvedTasks=" + _nbSolvedTasks + "\n";
				fb += "TotalTimeTestedInMillis=" + _totalTimeTestedInMillis + "\n";
				// The answer-time total is written under this tag and parseLine reads the same tag
				// back into _totalAnswerTimeInMillis, so the value comes back unchanged.
				fb += "TotalAnswerTimeInSeconds=" + _totalAnswerTimeInMillis + "\n";
				fb += "NbHelpUsed=" + _nbHelpUsed + "\n";
				fb += "NbRepetitions=" + _nbRepetitions + "\n";
				fb += "NbResults=" + _nbResults + "\n";
				fb += "StartDate=" + Util.isoDateTimeFormat_Space.format(_startDate.getTime()) + "\n";
				fb += "EndDate=" + Util.isoDateTimeFormat_Space.format(_endDate.getTime()) + "\n";
				fb += "NbDays=" + _nbDays + "\n";
			}
			return fb;
		}
		
		public void parseLine(String line)
		{
			try
			{
				String tag = null;
				tag  = "NbTrainedExercises";
				// The value starts one character past the tag, skipping the separator: for
				// "NbDays=3", substring(7) gives "3". No tag is a prefix of another, so at most
				// one branch takes a line. A line that matches no tag leaves every field as it
				// was.
				if (line.startsWith(tag)) _nbTrainedExercises = Integer.parseInt(line.substring(tag.length() + 1));
				tag  = "NbSolvedExercises";
				if (line.startsWith(tag)) _nbSolvedExercises = Integer.parseInt(line.substring(tag.length() + 1));
				tag  = "NbTrainedTasks";
				if (line.startsWith(tag)) _nbTrainedTasks = Integer.parseInt(line.substring(tag.length() + 1));
				tag  = "NbSolvedTasks";
				if (line.startsWith(tag)) _nbSolvedTasks = Integer.parseInt(line.substring(tag.length() + 1));
				tag  = "TotalTimeTestedInMillis";
				if (line.startsWith(tag)) _totalTimeTestedInMillis = Long.parseLong(line.substring(tag.length() + 1));
				tag  = "TotalAnswerTimeInSeconds";
				if (line.startsWith(tag)) _totalAnswerTimeInMillis = Long.parseLong(line.substring(tag.length() + 1));
				tag  = "NbHelpUsed";
				if (line.startsWith(tag)) _nbHelpUsed = Integer.parseInt(line.substring(tag.length() + 1));
				tag  = "NbRepetitions";
				if (line.startsWith(tag)) _nbRepetitions = Integer.parseInt(line.substring(tag.length() + 1));
				tag  = "NbResults";
				if (line.startsWith(tag)) _nbResults = Integer.parseInt(line.substring(tag.length() + 1));
				tag  = "StartDate";
				if (line.startsWith(tag))
				{
					// A new Calendar is made here because, in sections read from text, the field
					// starts out null.
					_startDate = Calendar.getInstance();
					_startDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() + 1)));
				}
				tag  = "EndDate";
				if (line.startsWith(tag))
				{
					_endDate = Calendar.getInstance();
					_endDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() + 1)));
				}
				tag  = "NbDays";
				if (line.startsWith(tag)) _nbDays = Integer.parseInt(line.substring(tag.length() + 1));
			}
			catch (Exception e)
			{
				// A bad number or date is only printed, and the field keeps its earlier value.
				e.printStackTrace();
			}
		}

		 void addResult(ApjResult res)
		{
			// Widens the slot's range to include this result's start time. A single result sets
			// both ends to the same time.
			if (_startDate == null || _startDate.after(res.getStartDate())) _startDate = res.getStartDate();
			if (_endDate == null || _endDate.before(res.getStartDate())) _endDate = res.getStartDate();
			boolean isDayFound = false;
			// The day check must run before the result is appended; otherwise the result would
			// match itself and no new day would ever be counted. Example: results at 3 March
			// 10:00, 3 March 15:00 and 4 March give _nbDays 2.
			for (int i = 0; i < _resultList.size(); i++)
			{
				if (res.getStartDate().get(Calendar.DAY_OF_YEAR) == _resultList.get(i).getStartDate().get(Calendar.DAY_OF_YEAR) && res.getStartDate().get(Calendar.YEAR) == _resultList.get(i).getStartDate().get(Calendar.YEAR))
				{
					isDayFound = true;
					break;
				}
			}
			if (!isDayFound) _nbDays += 1;
			_resultList.add(res);
			if (_ixBand == 1) _nbResults += res.getNbResults();
			else if (_ixBand == 4) _nbResults += 1;
			else assert(false);
			_nbTrainedExercises += 1;
			if (res.isSolved()) _nbSolvedExercises += 1;
			_nbTrainedTasks += res.getNbTrainedTasks();
			_nbSolvedTasks += res.getNbSolvedTasks();
			_nbHelpUsed += res.getNbTotalHelpUsed();
			_nbRepetitions += res.getNbTotalRepetitions();
			_totalTimeTestedInMillis += res.getActualTestTimeInMillis();
			_totalAnswerTimeInMillis += res.getTotalAnswerTimeInMillis();
		}
		 
		 public boolean isEmpty()
		 {
			 // Returns true when _nbResults is 0, even if other counters are not zero, and the
			 // document's toString then leaves the section out.
			 if (_nbResults == 0) return true;
			 return false;
		 }
		 
		public int getExerciseType()
		{
			return _exerciseType;
		}
		
		public int getBand()
		{
			return _ixBand;
		}
		
		public int getNbTrainedExercises()
		{
			return _nbTrainedExercises;
		}

		public int getNbSolvedExercises()
		{
			return _nbSolvedExercises;
		}

		public int getNbTrainedTasks()
		{
			return _nbTrainedTasks;
		}

		public int getNbSolvedTasks()
		{
			return _nbSolvedTasks;
		}

		public long getTotalTimeTestedInMillis()
		{
			return _totalTimeTestedInMillis;
		}

		public long getTotalAnswerTimeInMillis()
		{
			return _totalAnswerTimeInMillis;
		}

		public int getNbHelpUsed()
		{
			return _nbHelpUsed;
		}

		public int getNbRepetitions()
		{
			return _nbRepetitions;
		}

		public int getNbResults()
		{
			return _nbResults;
		}

		public Calendar getStartDate()
		{
			return _startDate;
		}

		public Calendar getEndDate()
		{
			return _endDate;
		}

		public int getNbDays()
		{
			return _nbDays;
		}

	}
	
	/**
	 * These are the document's period. They are compared against result start times when building,
	 * and written as Startdate/Enddate.
	 */
	Calendar					_startDate						= null;
	Calendar					_endDate					= null;
	/**
	 * Lists indexed by exercise-type number. Slot 0 also receives every in-range result of its
	 * band.
	 */
	ArrayList<Statistics>		_statistics_Vol_1				= null;
	ArrayList<Statistics>		_statistics_Vol_4				= null;

	/**
	 * Replaces both lists with zeroed Statistics whose band and type match their position, and
	 * sets both dates to the current time. It runs in each constructor and again at the start of
	 * read, so parsing always starts from empty totals.
	 */
	void reset()
	{
		// The ordinal of NbExerciseTypes is the number of band-1 slots, indices 0 up to that
		// ordinal minus one.
		_statistics_Vol_1 = new ArrayList<Statistics>(ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.ordinal());
		for (int i = 0; i < ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.ordinal(); i++)
		{
			_statistics_Vol_1.add(new Statistics());
			_statistics_Vol_1.get(i)._ixBand = 1;
			_statistics_Vol_1.get(i)._exerciseType = i;
		}
		// Band 4 has a fixed 33 slots; a type index of 33 or more, from a result or from a file,
		// throws IndexOutOfBoundsException on get.
		_statistics_Vol_4 = new ArrayList<Statistics>(33);
		for (int i = 0; i < 33; i++)
		{
			_statistics_Vol_4.add(new Statistics());
			_statistics_Vol_4.get(i)._ixBand = 4;
			_statistics_Vol_4.get(i)._exerciseType = i;
		}
		_startDate = Calendar.getInstance();
		_endDate = Calendar.getInstance();
	}
	
	public ApjTrainingsProtocolDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd)
	{
		super(bytes, dd, pd);
		// reset must come before init, since read indexes into the lists it creates.
		reset();
		init(bytes, dd, pd);
	}

	public ApjTrainingsProtocolDocument(Calendar startDate, Calendar endDate, DocumentDescriptor dd, PersonDescriptor pd, ArrayList<ApjResultDocument> resDocList)
	{
		super(null, dd, pd);
		reset();
		_startDate = startDate;
		_endDate = endDate;
		for (int ixRes = 0; ixRes < resDocList.size(); ixRes++)
		{
			ApjResult res = resDocList.get(ixRes).getResult();
			// Both ends are inclusive: a result starting exactly at startDate or endDate is
			// counted.
			if (res.getStartDate().compareTo(_startDate) >= 0 && res.getStartDate().compareTo(_endDate) <= 0)
			{
				if (res.getBand() == 1)
				{
					_statistics_Vol_1.get(0).addResult(res);
					// Each result is added twice: once to slot 0 of its band and once to the slot
					// of its own type.
					_statistics_Vol_1.get(res.getExerciseSetup().getTypeAsInt()).addResult(res);
				}
				else if (res.getBand() == 4)
				{
					_statistics_Vol_4.get(0).addResult(res);
					_statistics_Vol_4.get(res.getExerciseSetup().getTypeAsInt()).addResult(res);
				}
				else
				{
					assert(false);
				}
			}
		}
		// Writes the text and parses it back. This replaces the lists just filled, and their
		// per-slot result lists, with what the text holds; after that the dates are the ones that
		// went through the text format.
		init(writeBytes(), dd, pd);
	}

	void init(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd)
	{
		read(bytes);
	}

	/**
	 * Decodes as ISO-8859-1 so that each byte becomes one char unchanged, which lets the line
	 * reader find the BOM and decode the lines again. Returns false for a null buffer, when the
	 * reader reports nothing ready, or when any exception is thrown.
	 */
	private boolean read(byte[] buffer)
	{
		boolean ret = true;
		InputStream is = null;
		BufferedReader fb = null;
		try
		{
			is = new ByteArrayInputStream(buffer);
			fb = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
			if (fb.ready()) ret = read(fb, buffer.length);
			else return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				if (is != null) is.close();
			}
			catch (Exception ex)
			{
				ret = false;
			}
			try
			{
				if (fb != null) fb.close();
			}
			catch (IOException e)
			{
				ret = false;
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	private boolean read(BufferedReader fb, int bufferSize) throws IOException
	{
		String line;
		
		reset();

		fb.mark(bufferSize + 3);											// 3 bytes for Byte Order Mark (BOM); UTF-8 = EF BB BF
		
		// Lines are decoded again as US-ASCII until a BOM is seen, then as UTF-8 for that line and
		// all later ones. getBytes("ISO-8859-1") restores the original bytes because each char
		// holds one byte.
		String coding = "US-ASCII";
		String bom = "\u00ef\u00bb\u00bf";

		int ixStatistics = -1;
		boolean isStatistics = false;
		
		double version = 0.0;
		int band = -1;

		while ((line = fb.readLine()) != null)
		{
			// Blank lines and lines starting with ";" are skipped before the BOM check, so the BOM
			// is looked for on the first line that is kept.
			if (line.length() == 0 || line.startsWith(";")) continue;		//Ignore comments
			
			if (line.startsWith(bom))
			{
				line = line.substring(bom.length());
				coding = "UTF-8";
			}
			line = new String(line.getBytes("ISO-8859-1"), coding);
			
			String tag = null;
			try
			{
				// "Startdate"/"Enddate" here set the document period. Sections use
				// "StartDate"/"EndDate", which Statistics parses, and startsWith is
				// case-sensitive, so neither form matches the other.
				tag  = "Startdate";
				if (line.startsWith(tag)) _startDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() + 1)));
				tag  = "Enddate";
				if (line.startsWith(tag)) _endDate.setTime(Util.isoDateTimeFormat_Space.parse(line.substring(tag.length() + 1)));
				tag  = "APJ Trainings-Protocol File Version";
				// No separator is skipped: " 2.0" is parsed, and Double.parseDouble ignores
				// leading whitespace. A malformed version is not caught here; it ends reading, and
				// the byte-array read then reports false.
				if (line.startsWith(tag)) version = Double.parseDouble(line.substring(tag.length()));

				// Any "[" line closes the current section. In a version 2.0 file, "[Header]" and
				// "[Client]" have no ':' in them, so they never open a statistics section.
				if (line.startsWith("["))
				{
					isStatistics = false;
					// Version 2.0 headers are "[band:type]": "[4:12]" gives band 4 and slot 12. Older
					// files hold band 1 only, its sections named by the exercise type.
					if (version >= 2.0)
					{
						int pos = line.indexOf(':');
						try
						{
							if (pos >= 0) band = Integer.parseInt(line.substring(1, pos));
						}
						catch (NumberFormatException e)
						{
							isStatistics = false;
						}
					}
					else band = 1;
					if (band == 1 && version < 2.0)
					{
						// In older files a section is chosen when an enum name appears anywhere in
						// the header; if several names match, the last one in enum order wins.
						for (ApjExercise_Vol_1.ExerciseType_Vol_1 et : ApjExercise_Vol_1.ExerciseType_Vol_1.values())
						{
							if (line.contains(et + "")) { ixStatistics = et.ordinal(); isStatistics = true; }
						}
					}
					else
					{
						int pos0 = line.indexOf(':');
						int pos1 = line.indexOf(']');
						try
						{
							if (pos0 >= 0 && pos1 >= 0)
							{
								ixStatistics = Integer.parseInt(line.substring(pos0 + 1, pos1)); isStatistics = true;
							}
						}
						catch (NumberFormatException e)
						{
							isStatistics = false;
						}
					}
				}
				
				// Every line of a section goes to parseLine, including its own header line, which
				// matches no tag.
				if (isStatistics)
				{
					if (band == 1) _statistics_Vol_1.get(ixStatistics).parseLine(line);
					else if (band == 4) _statistics_Vol_4.get(ixStatistics).parseLine(line);
					else assert(false);
				}
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		
		return true;
	}

	/**
	 * Always writes the version 2.0 format, so a reload takes the "[band:type]" path. Sections for
	 * which isEmpty is true are left out.
	 */
	public String toString()
	{
		String fb = "";
		if (true)
		{
			fb += "APJ Trainings-Protocol File Version 2.0\n";		
			fb += "[Header]" + "\n";
			fb += "Code=UTF-8" + "\n";
			fb += "Startdate=" + Util.isoDateTimeFormat_Space.format(_startDate.getTime()) + "\n";
			fb += "Enddate=" + Util.isoDateTimeFormat_Space.format(_endDate.getTime()) + "\n";
			fb += "[Client]" + "\n";
			fb += "Firstname=" + getPersonDescriptor().getFirstName() + "\n";
			fb += "Lastname=" + getPersonDescriptor().getLastName() + "\n";
			fb += "Birthday=" + Util.isoDateTimeFormat_Space.format(getPersonDescriptor().getBirthdate()) + "\n";
			for (Statistics stats : _statistics_Vol_1)
			{
				if (stats.isEmpty()) continue;
				fb += stats.toString();
			}
			for (Statistics stats : _statistics_Vol_4)
			{
				if (stats.isEmpty()) continue;
				fb += stats.toString();
			}
		}
		return fb;
	}

	/**
	 * Puts a UTF-8 BOM in front so that read switches to UTF-8 decoding. Every Java platform must
	 * support UTF-8, so the catch is not expected to run; if it did, the method would return null.
	 */
	public byte[] writeBytes()
	{
		byte []complete = null;
		try
		{
			byte []bom = new byte[] {(byte)0xEF, (byte)0xBB, (byte)0xBF};		// Byte Order Mark (BOM)
			byte[] sBuffer = null;
			sBuffer = this.toString().getBytes("UTF-8");
			complete = new byte[bom.length + sBuffer.length];
			System.arraycopy(bom, 0, complete, 0, bom.length);
			System.arraycopy(sBuffer, 0, complete, bom.length, sBuffer.length);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return complete;
	}

	public String getTypeName()
	{
		return Messages.getString("ApjTrainingsProtocolDocument.0001"); //$NON-NLS-1$
	}

	@Override
	public com.privotix.meditools.appl.DocumentEditor getEditor(PartOfModelHierarchy parentModel) 
	{
		return ApjTrainingsProtocolEditorModel.getInstance(parentModel, this);
	}

	@Override
	public String getPageFormatProperty() 
	{
		return "ApjTrainingsProtocolDocument";
	}
	
	@Override
	protected String getExportDescription() 
	{
		return Messages.getString("ApjTrainingsProtocolDocument.0002"); //$NON-NLS-1$
	}

	@Override
	protected String getExportExtension() 
	{
		return "txt"; //$NON-NLS-1$
	}
	
	public Date getStartDate()
	{
		// Returns a Date built from the Calendar's current time, not the Calendar itself.
		return _startDate.getTime();
	}

	public Date getEndDate()
	{
		return _endDate.getTime();
	}

	/**
	 * Returns the list field itself, so a caller's changes reach the document.
	 */
	public ArrayList<Statistics> getStatistics_Vol_1()
	{
		return _statistics_Vol_1;
	}
	
	public ArrayList<Statistics> getStatistics_Vol_4()
	{
		return _statistics_Vol_4;
	}
	
	@Override
	public void updateDocTypeSpecificPersonData()
	{
		// Rebuilds the stored bytes from the current state, so the [Client] block picks up the
		// person's current name and birthday.
		super.setBytes(writeBytes());
	}
}
