/*
 * Renders an ApjResultDocument onto this Swing component or onto a print Page. It shows a person
 * block, the exercise setup and, for Vol_1 setups, a task table and a result table. paintContent
 * picks a layout by setup class, and each layout moves a text cursor (_x, _y) down column grids
 * held in _xColumn through drawString, drawLine and newLine. For printing, one panel is reused
 * across pages. newLine counts lines in _ixLine and throws EndOfPageException when the page height
 * is reached, saving that count in _endLine. The next paintContent call replays from line zero but
 * draws nothing until the count reaches _endLine, and it returns true only when the rest fits.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjExercise;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjExercise_Vol_1;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjExercise_Vol_4;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjResult;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjResultItem;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTask;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;

public class ApjResultDocumentPanel extends JComponent
{
	/**
	 * Fonts derived from one base font in setFont; drawString selects one per call.
	 */
	protected Font _fontPlainSmall = null, _fontPlainSmallItalic = null, _fontPlainText = null, _fontPlainItalic = null, _fontBoldText = null, _fontHeader = null, _fontTitle = null;
	
	/**
	 * Right-hand x boundaries of the current table: column i spans _xColumn[i] to _xColumn[i+1].
	 * Each section replaces the array, so an index is only meaningful within the section that
	 * built it.
	 */
	protected int []_xColumn = null;
	
		
	/**
	 * Screen graphics, replaced on every paint; only read when _isPrinterDevice is false.
	 */
	protected Graphics2D _g2 = null;
	/**
	 * Print target, used instead of _g2 whenever _isPrinterDevice is true; setPage must supply it
	 * before a printer pass.
	 */
	protected Page _p = null;
	/**
	 * _y is the baseline of the line being drawn and moves only through newLine or direct
	 * adjustments; _x is reset by newLine but is not read by the drawing helpers.
	 */
	protected int _x = 0, _y = 0;
	protected int _yOff = 0, _xOff = 0;
	/**
	 * Gap added below each line; layouts place table rules half of it (integer 2) above the text
	 * top.
	 */
	protected int _yLineSpace = 5;
	/**
	 * _yHeight is the printable bottom checked by checkSpaceForLines; _xWidth sets the length of
	 * the double horizontal rules.
	 */
	protected int _yHeight = 0, _xWidth = 0;
	
	/**
	 * Codes for the align argument of drawString; any other value leaves x at 0.
	 */
	public static final int LeftAlign = 0, CenterAlign = 1, RightAlign = 2;
	
	private static final long serialVersionUID = 1L;
	private ApjResultDocument _doc = null;
	
	
	/**
	 * Selects the Page path over the Graphics2D path in every helper and enables page breaks.
	 */
	boolean _isPrinterDevice = false;
	/**
	 * _ixLine counts newLine calls in the current pass; _endLine is the count where the last page
	 * broke. Output is produced only while _ixLine >= _endLine, so a printer pass skips everything
	 * already printed. _endLine is set only here and in checkSpaceForLines.
	 */
	int _ixLine = 0, _endLine = 0;
	/**
	 * Tell the next page which table was cut (set from docPart), so its header is printed again
	 * before the first drawn row.
	 */
	boolean _isEndingInResults = false, _isEndingInTasks = false;
	/**
	 * Column widths picked from the Vol_1 setup; 0 means the exercise has no such column, and the
	 * result header leaves that label out.
	 */
	int _widthReq = 0, _widthTarget = 0, widthChoice = 0, _widthAnswer = 0;
	
	public ApjResultDocumentPanel(ApjResultDocument doc, boolean isPrinterDevice)
	{
		// Builds the derived fonts before any paint; with the Dialog 12 base the header is 14,
		// title 20 and small fonts 10.
		setFont(new Font("Dialog", Font.PLAIN, 12));
		_isPrinterDevice = isPrinterDevice;
		_ixLine = 0;
		_endLine = 0;
		_doc = doc;
	}
	
	/**
	 * Must be called before a printer pass, because every printer-side helper dereferences _p.
	 */
	public void setPage(Page p)
	{
		_p = p;
	}
	/**
	 * Sizes are cast to int before deriving, so for a 12 base: header (int)14.0=14, title
	 * (int)20.0=20, small (int)10.0=10. A 13 base gives 15, 21 and 10.
	 */
	public void setFont(Font font)
	{
		_fontPlainText = font;
		_fontPlainItalic = _fontPlainText.deriveFont(Font.ITALIC);
		_fontBoldText = _fontPlainText.deriveFont(Font.BOLD);
		_fontHeader = _fontPlainText.deriveFont(Font.BOLD, (int)( _fontPlainText.getSize2D() * (7.0 / 6.0) ));
		_fontTitle = _fontPlainText.deriveFont(Font.PLAIN, (int)( _fontPlainText.getSize2D() * (5.0 / 3.0) ));
		_fontPlainSmall = _fontPlainText.deriveFont(Font.PLAIN, (int)( _fontPlainText.getSize2D() * (5.0 / 6.0) ));
		_fontPlainSmallItalic = _fontPlainText.deriveFont(Font.ITALIC, (int)( _fontPlainText.getSize2D() * (5.0 / 6.0) ));
	}
	
	public void paint(Graphics g) 
	{
		// Kept in a field because drawString, newLine and getTextHeight read fonts and metrics
		// from it during the pass.
		_g2 = (Graphics2D) g;
		
		_g2.setFont(_fontPlainText);
		
		_g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		_g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		_g2.setColor(Color.white);
		// Clears the whole component first, since paintContent only draws text and lines.
		_g2.fillRect(0, 0, getSize().width, getSize().height);
		
		_g2.setColor(Color.black);
		
		// On screen _endLine stays 0 and checkSpaceForLines never throws, so the whole document is
		// drawn in one call.
		paintContent(0, 0, getWidth(), getHeight());
	}

	
	/**
	 * Dispatches on the runtime class of the stored setup. For any other setup type it returns
	 * false without drawing anything.
	 */
	public boolean paintContent(int x, int y, int width, int height) 
	{
		ApjExercise ex = _doc.getResult().getExerciseSetup();
		if (ex instanceof ApjExercise_Vol_1)
		{
			return paintContentExercise_Vol_1((ApjExercise_Vol_1)ex, x, y, width, height);
		}
		else if (ex instanceof ApjExercise_Vol_4)
		{
			return paintContentExercise_Vol_4((ApjExercise_Vol_4)ex, x, y, width, height);
		}
		else
		{
			return false;
		}
	}
	
	public boolean paintContentExercise_Vol_4(ApjExercise_Vol_4 setup, int x, int y, int width, int height) 
	{
		// Resets the cursor and line count for a fresh pass. _endLine is left alone so a printer
		// pass resumes where the previous page stopped.
		_yHeight = height;
		_xWidth = width;
		_xOff = 10; 
		_yOff = 30;
		_x = _xOff;
		_y = _yOff;
		int xMax = _xOff;
		_xColumn = new int[1];
		_xColumn[0] = _xOff;
		_ixLine = 0;
		
		DocumentDescriptor dd = _doc.getDescriptor();
		PersonDescriptor pd = _doc.getPersonDescriptor();
		ApjResult resultList = _doc.getResult();
		int row = 0, yStart = 0;
		
		try
		{
		
			// The title and its double rule appear only on screen; printed pages begin with the
			// person block.
			if (! _isPrinterDevice)
			{
				drawString(Messages.getString("ApjResultDocumentPanel.0000") + " " + setup.getTypeName() + " " + setup.getTitle(), _fontTitle, 0, LeftAlign);
				_y+=5;
				drawLine(3, _y, _xWidth - 6, _y);
				drawLine(3, _y + 2, _xWidth - 6, _y + 2);
				_y+=3;
				newLine(0);
			}
			
			drawString(Messages.getString("ApjResultDocumentPanel.0002"), _fontHeader, 0, LeftAlign);
			newLine(0);
			// Person grid: labels start at 10 and 200, and values are right-aligned to 180 and 380
			// because RightAlign ends text at the next boundary.
			_xColumn = new int[5];
			_xColumn[0] = _xOff;
			_xColumn[1] = 180;
			_xColumn[2] = 200;
			_xColumn[3] = 380;
			_xColumn[4] = 400;
			xMax = Math.max(xMax, _xColumn[4]);
	
			drawString(Messages.getString("ApjResultDocumentPanel.0003"), _fontPlainText, 0, LeftAlign); 
			drawString(pd.getLastName(), _fontBoldText, 0, RightAlign); 
			drawString(Messages.getString("ApjResultDocumentPanel.0004"), _fontPlainText, 2, LeftAlign);
			drawString(pd.getId(),  _fontBoldText, 2, RightAlign);
			newLine(0);
			drawString(Messages.getString("ApjResultDocumentPanel.0005"),_fontPlainText, 0, LeftAlign);
			drawString(pd.getFirstName(), _fontBoldText, 0, RightAlign);
			drawString(Messages.getString("ApjResultDocumentPanel.0006"), _fontPlainText, 2, LeftAlign);
			drawString(Util.dateFormat.format(pd.getBirthdate()), _fontBoldText, 2, RightAlign);
			newLine(0);
			drawString(Messages.getString("ApjResultDocumentPanel.0007"), _fontPlainText, 0, LeftAlign);
			drawString(Util.dateTimeFormat.format(dd.getCreationdate()), _fontBoldText, 0, RightAlign);
			// Drops 5 px, draws a double rule 2 px apart, then moves 7 px further so the next line
			// clears it.
			_y+=5;
			drawLine(3, _y, _xWidth - 6, _y);
			drawLine(3, _y + 2, _xWidth - 6, _y + 2);
			_y+=7;
			
			newLine(0);
			drawString(Messages.getString("ApjResultDocumentPanel.0008"), _fontHeader, 0, LeftAlign);
			newLine(0);
			// Setup grid 10, 260, 260, 310, 560, 560. drawSetupParameter at column 0 puts the
			// label at 10 and the value right-aligned at _xColumn[2]=260. At nextColumn 3 the
			// label is at 310 and the value ends at _xColumn[5]=560.
			_xColumn = new int[15];
			_xColumn[0] = _xOff;
			_xColumn[1] = _xColumn[0] + 250;
			_xColumn[2] = _xColumn[1] + 0;
			_xColumn[3] = _xColumn[2] + 50;
			_xColumn[4] = _xColumn[3] + 250;
			_xColumn[5] = _xColumn[4] + 0;

			xMax = Math.max(xMax, _xColumn[5]);
			
			int nextColumn = 3;
			drawString(Messages.getString("ApjResultDocumentPanel.0009"), _fontBoldText, 0, LeftAlign);
			drawString(Messages.getString("ApjResultDocumentPanel.0010"), _fontBoldText, nextColumn, LeftAlign);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0080"), "", setup.getTitle(), 0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0013"), "", setup.getConditionType().getName(), nextColumn);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0081"), Messages.getString("ApjResultDocumentPanel.0082"), setup.getPendulumTime() + "", 0);
			
			String condition3 = setup.getCondition3Type().getName();
			String value = "", measure = "";
			// The third condition decides which count is shown: all tasks uses the task maximum,
			// number uses the minimal task count, and percent uses the minimal percentage, each
			// with its own unit text.
			if (setup.getCondition3Type() == ApjExercise.Condition3Type.EC3T_All)
			{
				value = setup.getNbMaxTasks() + "";
				measure = Messages.getString("ApjResultDocumentPanel.0020");
			}
			else if(setup.getCondition3Type() == ApjExercise.Condition3Type.EC3T_Number)
			{
				value = setup.getConditionNbMinimalTasks() + "";
				measure = Messages.getString("ApjResultDocumentPanel.0022");
			}
			else if(setup.getCondition3Type() == ApjExercise.Condition3Type.EC3T_Percent)
			{
				value = setup.getConditionPrctMinimalTasks() + "";
				measure = Messages.getString("ApjResultDocumentPanel.0024");
			}
			else
			{
				assert false;
			}
			
			
			drawSetupParameter(condition3, measure, value, nextColumn);
			
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0083"), Messages.getString("ApjResultDocumentPanel.0084"), setup.getRestingTime() + "", 0);
			
			drawString(Messages.getString("ApjResultDocumentPanel.0027"), _fontBoldText, nextColumn, LeftAlign);
			newLine(0);
			
			// A value of 0 shows a message with no unit; otherwise the value is multiplied by 25,
			// so 2 prints "50" plus the unit suffix.
			String val = (setup.getKonsVer() == 0) ? Messages.getString("ApjResultDocumentPanel.0085") :  setup.getKonsVer() * 25 + ""; 
			String suffix = (setup.getKonsVer() == 0) ? "" : Messages.getString("ApjResultDocumentPanel.0086"); 
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0087"), suffix, val, 0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0030"), "", setup.getId(), nextColumn);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0088"), "", setup.getDoUseNoise() ? Messages.getString("ApjResultDocumentPanel.0089") : Messages.getString("ApjResultDocumentPanel.0090"), 0);
			// With no file name the right-hand cell of this line stays empty.
			if (setup.getFileName() != null)
			{
				drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0078"), "", setup.getFileName(), nextColumn);
			}
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0091"), "", setup.getMonoStereo() == 0 ? Messages.getString("ApjResultDocumentPanel.0092") : Messages.getString("ApjResultDocumentPanel.0093"), 0);
			drawString("Zeit", _fontBoldText, nextColumn, LeftAlign);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0094"), "\u00B0", setup.getLatWidth() + "", 0);
			// Start and end come from the result's calendars. The duration is the Calendar from
			// Util.timeDiff of their millisecond values, formatted with the same time format.
			Date st = resultList.getStartDate().getTime();
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0095"), "", Util.timeFormat.format(st), nextColumn);
			newLine(0);
			Date et = resultList.getEndDate().getTime();
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0096"), "", Util.timeFormat.format(et), nextColumn);
			newLine(0);
			Calendar diff = Util.timeDiff(st.getTime(), et.getTime());
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0097"), "", Util.timeFormat.format(diff.getTime()), nextColumn);
		}
		catch (EndOfPageException e) 
		{
			// Page break: closes the table frame from the current row and yStart, leaving out the
			// boundary at index 1, and returns false so the caller prints another page. row and
			// yStart keep their last assigned values and start at 0.
			drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[row], _y - getTextHeight() + _yLineSpace / 2);
			for (int i = 0; i <= row; i++) 
			{
				if( i != 1 )
				{
					drawLine(_xColumn[i], yStart - getTextHeight() + _yLineSpace / 2, _xColumn[i], _y - getTextHeight() + _yLineSpace / 2);
				}
			}
			return false;
		}
		
		//set the preferred size
		if( !_isPrinterDevice )
		{
			// Screen only: sizes the component to the widest grid seen plus 20 and to the final
			// baseline plus 20, then revalidates so an enclosing scroll pane updates. With the
			// setup grid xMax is 560, giving width 580.
			Dimension dim = new Dimension(xMax + 20, _y + 20);
			setPreferredSize(dim);
			revalidate();
		}	
		return true;
	}
	
	public boolean paintContentExercise_Vol_1(ApjExercise_Vol_1 setup, int x, int y, int width, int height) 
	{
		// Same reset as the Vol_4 layout; the header and setup sections below are drawn the same
		// way before the two tables are added.
		_yHeight = height;
		_xWidth = width;
		_xOff = 10; 
		_yOff = 30;
		_x = _xOff;
		_y = _yOff;
		int xMax = _xOff;
		_xColumn = new int[1];
		_xColumn[0] = _xOff;
		// Column widths in pixels for word-type and letter-type cells of both tables.
		int wordWidth = 120;
		int letterWidth = 60;
		_ixLine = 0;
		
		DocumentDescriptor dd = _doc.getDescriptor();
		PersonDescriptor pd = _doc.getPersonDescriptor();
		ApjResult resultList = _doc.getResult();
		int row = 0, yStart = 0;
		
		try
		{
		
			if (! _isPrinterDevice)
			{
				drawString(Messages.getString("ApjResultDocumentPanel.0000") + " " + setup.getTypeName(), _fontTitle, 0, LeftAlign);
				_y+=5;
				drawLine(3, _y, _xWidth - 6, _y);
				drawLine(3, _y + 2, _xWidth - 6, _y + 2);
				_y+=3;
				newLine(0);
			}
			
			drawString(Messages.getString("ApjResultDocumentPanel.0002"), _fontHeader, 0, LeftAlign);
			newLine(0);
			_xColumn = new int[5];
			_xColumn[0] = _xOff;
			_xColumn[1] = 180;
			_xColumn[2] = 200;
			_xColumn[3] = 380;
			_xColumn[4] = 400;
			xMax = Math.max(xMax, _xColumn[4]);
	
			drawString(Messages.getString("ApjResultDocumentPanel.0003"), _fontPlainText, 0, LeftAlign); 
			drawString(pd.getLastName(), _fontBoldText, 0, RightAlign); 
			drawString(Messages.getString("ApjResultDocumentPanel.0004"), _fontPlainText, 2, LeftAlign);
			drawString(pd.getId(),  _fontBoldText, 2, RightAlign);
			newLine(0);
			drawString(Messages.getString("ApjResultDocumentPanel.0005"),_fontPlainText, 0, LeftAlign);
			drawString(pd.getFirstName(), _fontBoldText, 0, RightAlign);
			drawString(Messages.getString("ApjResultDocumentPanel.0006"), _fontPlainText, 2, LeftAlign);
			drawString(Util.dateFormat.format(pd.getBirthdate()), _fontBoldText, 2, RightAlign);
			newLine(0);
			drawString(Messages.getString("ApjResultDocumentPanel.0007"), _fontPlainText, 0, LeftAlign);
			drawString(Util.dateTimeFormat.format(dd.getCreationdate()), _fontBoldText, 0, RightAlign);
			_y+=5;
			drawLine(3, _y, _xWidth - 6, _y);
			drawLine(3, _y + 2, _xWidth - 6, _y + 2);
			_y+=7;
			
			newLine(0);
			drawString(Messages.getString("ApjResultDocumentPanel.0008"), _fontHeader, 0, LeftAlign);
			newLine(0);
			_xColumn = new int[15];
			_xColumn[0] = _xOff;
			_xColumn[1] = _xColumn[0] + 250;
			_xColumn[2] = _xColumn[1] + 0;
			_xColumn[3] = _xColumn[2] + 50;
			_xColumn[4] = _xColumn[3] + 250;
			_xColumn[5] = _xColumn[4] + 0;

			xMax = Math.max(xMax, _xColumn[5]);
			
			int nextColumn = 3;
			drawString(Messages.getString("ApjResultDocumentPanel.0009"), _fontBoldText, 0, LeftAlign);
			drawString(Messages.getString("ApjResultDocumentPanel.0010"), _fontBoldText, nextColumn, LeftAlign);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0011"), "", setup.isHelpUsable(), 0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0013"), "", setup.getConditionType().getName(), nextColumn);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0015"), "", setup.isRepeatUsable(), 0);
			
			String condition3 = setup.getCondition3Type().getName();
			String value = "", measure = "";
			if (setup.getCondition3Type() == ApjExercise.Condition3Type.EC3T_All)
			{
				value = setup.getNbMaxTasks() + "";
				measure = Messages.getString("ApjResultDocumentPanel.0020");
			}
			else if(setup.getCondition3Type() == ApjExercise.Condition3Type.EC3T_Number)
			{
				value = setup.getConditionNbMinimalTasks() + "";
				measure = Messages.getString("ApjResultDocumentPanel.0022");
			}
			else if(setup.getCondition3Type() == ApjExercise.Condition3Type.EC3T_Percent)
			{
				value = setup.getConditionPrctMinimalTasks() + "";
				measure = Messages.getString("ApjResultDocumentPanel.0024");
			}
			else
			{
				assert false;
			}
			
			
			drawSetupParameter(condition3, measure, value, nextColumn);
			
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0025"), "", setup.doShowSolvedTasks(), 0);
			drawString(Messages.getString("ApjResultDocumentPanel.0027"), _fontBoldText, nextColumn, LeftAlign);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0028"), "", setup.areAllChoicesEqual(), 0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0030"), "", setup.getId(), nextColumn);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0032"), "", Integer.toString(setup.getNbMaxTasks()), 0);
			drawString("Zeit", _fontBoldText, nextColumn, LeftAlign);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0101"), "", setup.getTaskOrder().getName(), 0);
			Date st = resultList.getStartDate().getTime();
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0098"), "", Util.timeFormat.format(st), nextColumn);
			newLine(0);
			Date et = resultList.getEndDate().getTime();
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0099"), "", Util.timeFormat.format(et), nextColumn);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0036"), "", Integer.toString(setup.getNbMaxChoices()), 0);
			Calendar diff = Util.timeDiff(st.getTime(), et.getTime());
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0100"), "", Util.timeFormat.format(diff.getTime()), nextColumn);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0038"), "", setup.getChoiceOrder().getName(), 0);
			newLine(0);
			drawSetupParameter(Messages.getString("ApjResultDocumentPanel.0040"), "", setup.getPlayAudio().getName(), 0);
			
			newLine(0);
			_y+=5;
			drawLine(3, _y, _xWidth - 6, _y);
			drawLine(3, _y + 2, _xWidth - 6, _y + 2);
			_y+=7;
			newLine(0);
			newLine(0);
			
			// table
			int iColumn = 0;

			// A width stays 0 when the setup lacks that kind of column, which collapses the column
			// to zero width in both tables.
			_widthReq = 0;
			if (setup.hasWordRequirement()) 
			{
				_widthReq = wordWidth;
			}

			/* INIT TARGET */
			_widthTarget = 0;
			if (setup.hasWordTarget()) 
			{
				_widthTarget = wordWidth;
			} 
			else if (setup.hasLetterPositionTarget()) 
			{
				_widthTarget = letterWidth;
			} 
			else if (setup.hasLetterTarget()) 
			{
				_widthTarget = letterWidth;
			} 
			else if (setup.hasTarget()) 
			{
				assert (false);
			}

			/* INIT CHOICE */
			if (setup.hasLetterPositionChoice()) 
			{
				// widthChoice is not reset at the start of this method, so a setup with no choice
				// kind keeps the value from the previous pass.
				widthChoice = letterWidth;
			} 
			else if (setup.hasLetterChoice()) 
			{
				widthChoice = letterWidth;
			} 
			else if (setup.hasWordChoice()) 
			{
				widthChoice = wordWidth;
			} 
			else if (setup.hasChoice()) 
			{
				assert (false);
			}

			/* INIT ANSWER */
			if (setup.hasWordAnswer()) 
			{
				_widthAnswer = wordWidth;
			} 
			else if (setup.hasLetterPositionAnswer()) 
			{
				_widthAnswer = letterWidth;
			} 
			else if (setup.hasLetterAnswer()) 
			{
				_widthAnswer = letterWidth;
			} 
			else if (setup.hasBeginMiddleEndAnswer()) 
			{
				_widthAnswer = 160;
			} 
			else if (setup.hasAnswer()) 
			{
				assert (false);
			}

			/* sorting letters shows letters as target and answer */
			if (setup.getType() == ApjExercise_Vol_1.ExerciseType_Vol_1.EET_09_SortLetters) 
			{
				// The letter-sorting type uses letter widths for target and answer whatever the
				// earlier flags chose.
				_widthTarget = letterWidth;
				_widthAnswer = letterWidth;
			}

			// Task grid: 50 px for the task number, then requirement, target, one column per
			// choice, and 3 px at the right. For example, with word requirement, letter target and
			// 3 letter choices: 10, 60, 180, 240, 300, 360, 420, 423.
			_xColumn = new int[setup.getNbMaxChoices() + 10];
			_xColumn[iColumn] = _xOff;
			// Java evaluates the left-hand index (++iColumn) before the right side, so iColumn - 1
			// refers to the boundary just written.
			_xColumn[++iColumn] = _xColumn[iColumn - 1] + 50;
			_xColumn[++iColumn] = _xColumn[iColumn - 1] + _widthReq;
			_xColumn[++iColumn] = _xColumn[iColumn - 1] + _widthTarget;
			iColumn++;
			
			for (int ixC = 0; ixC < setup.getNbMaxChoices(); ixC++) 
			{
				_xColumn[iColumn + ixC] = _xColumn[iColumn - 1 + ixC] + widthChoice;
			}
			// iColumn now indexes the slot after the last choice boundary, which receives the 3 px
			// margin.
			iColumn += setup.getNbMaxChoices();
			_xColumn[iColumn] = _xColumn[iColumn - 1] + 3; // free space at the right
			
			
			xMax = Math.max(xMax, _xColumn[iColumn]);

			// The return value is dropped here because the task table never draws vertical rules
			// from yStart.
			drawTaskHeader_Exercise_Vol_1();

			for (int ixT = 0; ixT < setup.getNbTasks(); ixT++) 
			{
				// On a printer page that resumes inside the task table, the header is reprinted at
				// the first row that will actually be drawn.
				if( _isPrinterDevice && _ixLine >= _endLine && _isEndingInTasks )
				{
					yStart = drawTaskHeader_Exercise_Vol_1();
					// The reprinted header made its own newLine calls. Taking 3 back keeps _ixLine
					// matching the line count of the original sequence, so later breaks resume at
					// the right row.
					_ixLine = _ixLine - 3;
					_isEndingInTasks = false;
				}
				
				try 
				{
					// The per-task try means a task that fails while being read or parsed is
					// reported, and the loop still advances a line and continues.
					ApjTask task = setup.getTask(ixT);
					String req = task.getRequirement();
					String target = task.getTarget();

					int ix = 0;
					drawString(ixT + 1 + "", _fontPlainText, ix++, RightAlign, true); // task id
					if (setup.hasRequirement()) 
					{
						drawString(req, _fontPlainText, ix++, LeftAlign, true);
					} 
					else
					{
						ix++;
					}
					if (setup.hasTarget()) 
					{
						// For letter-position targets the target string holds an index into the
						// requirement. Requirement "word" with target "1" shows substring(1, 2) =
						// "o" passed through Util.toUpperCase.
						if (target.length() != 0 && setup.hasLetterPositionTarget()) 
						{
							int pos = Integer.parseInt(target);
							target = Util.toUpperCase(task.getRequirement().substring(pos, pos + 1));
						}
						drawString(target, _fontPlainText, ix++, LeftAlign, true);
					} 
					else 
					{
						ix++;
					}

					// Choice columns start at index 3, right after number, requirement and target.
					if (setup.hasChoice()) 
					{
						for (int ixC = 0; ixC < setup.getNbMaxChoices(); ixC++) 
						{
							String choice = task.getChoice(ixC);
							if (choice.length() != 0 && setup.hasLetterPositionChoice()) 
							{
								int pos = Integer.parseInt(choice);
								choice = Util.toUpperCase(task.getRequirement().substring(pos, pos + 1));
							}
							drawString(choice, _fontPlainText, ix + ixC, LeftAlign, true);
						}
					}
					
				} 
				catch (Exception e) 
				{
					// The stack trace goes to standard error; the row is left partly drawn.
					e.printStackTrace();
				}
				
				// docPart 2 marks a break here as falling inside the task table.
				newLine(2);
			}
			newLine(2);
			
			_y+=5;
			drawLine(3, _y, _xWidth - 6, _y);
			drawLine(3, _y + 2, _xWidth - 6, _y + 2);
			_y+=7;
			
			/* RESULT TABLE */
			_xColumn = new int[16];
			// Result grid: running number 40, task id 40, requirement, should (target width), is
			// (answer width), correctness 80, then two 100 px slots.
			_xColumn[0] = _xOff;
			iColumn = 1;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + 40;
			iColumn++;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + 40;
			iColumn++;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + _widthReq; // request
			iColumn++;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + _widthTarget;
			iColumn++;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + _widthAnswer;
			iColumn++;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + 80;
			iColumn++;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + 100;
			iColumn++;
			_xColumn[iColumn] = _xColumn[iColumn - 1] + 100;
			iColumn++;
			
			// With no results, two message lines replace the table; the second is placed at column
			// 1 (x 50).
			if (resultList.getNbResults() == 0) 
			{
				drawString(Messages.getString("ApjResultDocumentPanel.0043"), _fontBoldText, 0, LeftAlign);
				newLine(0);
				newLine(0);
				drawString(Messages.getString("ApjResultDocumentPanel.0044"), _fontBoldText, 1, LeftAlign);
			} 
			else 
			{
				xMax = Math.max(xMax, _xColumn[9]);
				// yStart is where vertical column rules begin; it is refreshed when a printer page
				// reprints the header.
				yStart = drawTestHeader_Exercise_Vol_1();
				// ixNo numbers distinct tasks. Results for task IDs 4, 4, 7 are numbered 1, blank,
				// 2, and only the first of each run gets a top rule.
				int ixNo = 1, ixOldTask = -1;
				for (int ixResult = 0; ixResult < resultList.getNbResults(); ixResult++) 
				{
					ApjResultItem res = resultList.get(ixResult);
					// A repetition is only a run of identical task IDs back to back; the same task
					// later after another one counts as new.
					boolean isRepetition = (ixOldTask == res.getTaskID());
					ixOldTask = res.getTaskID();
					String[] should = res.getShouldValues();
					String[] is = res.getIsValues();
					String req = setup.getTask(res.getTaskID()).getRequirement();
					String target = setup.getTask(res.getTaskID()).getTarget();
					// For letter-type exercises the requirement goes through Util.toUpperCase, and
					// the letter-position lookups below index into that result.
					if (setup.hasLetterAnswer() || setup.hasLetterPositionAnswer() || setup.hasLetterTarget() || setup.hasLetterPositionTarget()) 
					{
						req = Util.toUpperCase(req);
					}

					row = 0;
					// Same resume logic as the task table, keyed on the results flag; the test
					// header makes exactly 3 newLine calls, which the subtraction undoes.
					if( _isPrinterDevice && _ixLine >= _endLine && _isEndingInResults )
					{
						yStart = drawTestHeader_Exercise_Vol_1();
						_ixLine = _ixLine - 3;
						_isEndingInResults = false;
					}
					
					Font resultFont = _fontPlainText;
					Font resultFontItalic = _fontPlainItalic;
					
					// Columns 0 and 1 are right-aligned and blank for repetitions; the shown task
					// id is 1-based.
					drawString((isRepetition) ? "" : Integer.toString(ixNo++), _fontPlainSmall, row++, RightAlign, true);
					drawString((isRepetition) ? "" : Integer.toString(res.getTaskID() + 1), resultFont, row++, RightAlign, true); // task id

					if (setup.hasRequirement() && ! isRepetition ) // request
					{
						// For insert-letter types the target is the position of the missing
						// letter. Requirement "house" with target "2" is shown as "ho" + "_" +
						// "se" = "ho_se".
						if (setup.getType() == ApjExercise_Vol_1.ExerciseType_Vol_1.EET_08_InsertLetter_1 || setup.getType() == ApjExercise_Vol_1.ExerciseType_Vol_1.EET_10_InsertLetter_2) 
						{
							int pos = Integer.parseInt(target);
							String prefix = req.substring(0, pos);
							String placeholder = "_";
							String rest = req.substring(pos + 1);
							drawString(prefix + placeholder + rest, resultFont, row++, LeftAlign, true);
						}
						else
						{
							drawString(req, resultFont, row++, LeftAlign, true); // request
						}
					}
					else
					{
						row++;
					}

					// yDown records how far down this result reaches; a single-value result stays
					// on one line.
					int yDown = _y; 
					if (should.length != 1 || is.length != 1) // word list
					{
						// Should and is get adjacent columns, each one line per should entry below
						// the row's first line.
						int rowShould = row;
						int rowIs = row + 1;
						
						int yTop = _y; 
						// The list starts one line below, so the first line stays free for number,
						// requirement and correctness.
						newLine(1);
						int ixi = 0, ixs = 0;
						// Consecutive 'is' entries are joined into one comma list until one equals
						// the current 'should' text. ixi advances per consumed entry and ixs per
						// 'should' entry. Joining stops when 'is' has no entries left.
						while (ixs < should.length) 
						{
							String shouldText = Util.toUpperCase(should[ixs]);
							String isText = "", isJoined = "";
							do 
							{
								if (ixi >= is.length)
								{
									break;
								}
								isText = Util.toUpperCase(is[ixi]);
								
								if (isJoined.length() != 0) 
								{
									isJoined += ", ";
								}
								isJoined += isText;
								ixi++;
							} while (shouldText.compareTo(isText) != 0);
							// Once every is entry has been used, each remaining should entry is
							// drawn with an empty is cell. For example, should [a, b] with is [x,
							// a, b] yields rows "a | x, a" and "b | b".
							ixs++;
							
							drawString(shouldText, resultFont, rowShould, LeftAlign, true);
							drawString(Util.toUpperCase(isJoined), resultFont, rowIs, LeftAlign, true);

							newLine(1);
							
						}
						// Returns to the row's first line for the correctness cell; _y jumps to
						// yDown after the row.
						yDown = _y; 
						_y = yTop;
						row += 2;
					} 
					else 
					{
						// Single-value result: should goes in the target column and the answer in
						// the next one.
						drawString(should[0], resultFont, row++, LeftAlign, true);
						if (setup.hasLetterPositionAnswer()) 
						{
							// is[0] holds a position into the requirement. Requirement "HOUSE"
							// with is "2" shows substring(2, 3) passed through Util.toUpperCase,
							// followed by " (2)" in italics at the returned end x.
							int pos = Integer.parseInt(is[0]);
							int xEndPos = drawString(Util.toUpperCase(req.substring(pos, pos + 1)), resultFont, row++, LeftAlign, true);
							drawString(" (" + is[0] +")", resultFontItalic, new Point(xEndPos, _y));
						} 
						else if (setup.hasBeginMiddleEndAnswer()) 
						{
							// Maps the answer code case-insensitively: A to 0, M to 1, E to 2. Any
							// other code shows "???" and leaves ixChoice at -1.
							int ixChoice = -1;
							String out = "???";
							if (is[0].equalsIgnoreCase("A")) 
							{
								out = Messages.getString("ApjResultDocumentPanel.0053");
								ixChoice = 0;
							} 
							else if (is[0].equalsIgnoreCase("M")) 
							{
								out = Messages.getString("ApjResultDocumentPanel.0055");
								ixChoice = 1;
							} 
							else if (is[0].equalsIgnoreCase("E")) 
							{
                                out = Messages.getString("ApjResultDocumentPanel.0057");
                                ixChoice = 2;
							}
							// For the additional-word type, the task's choice at that index is
							// shown and the position text follows in parentheses.
							if (setup.getType() == ApjExercise_Vol_1.ExerciseType_Vol_1.EET_07_AdditionalWord ) {
								int xEndPos = drawString(setup.getTask(res.getTaskID()).getChoice(ixChoice), resultFont, row++, LeftAlign, true);
								drawString(" (" + out + ")", resultFontItalic, new Point(xEndPos, _y));
							} 
							else
							{
								drawString(out, resultFontItalic, row++, LeftAlign, true);
							}
						} 
						else 
						{
							drawString(is[0], resultFont, row++, LeftAlign, true);
						}
					}
					// Centered between _xColumn[row] and _xColumn[row + 1]; row is 5 here in both
					// branches, so the rule below ends at _xColumn[6].
					drawString(res.isCorrect() ? Messages.getString("ApjResultDocumentPanel.0060") : Messages.getString("ApjResultDocumentPanel.0061"), resultFont, row++, CenterAlign, true);
					// Repeated results share the rule of their first result, so a run of attempts
					// reads as one block.
					if (( ! isRepetition))
					{
						drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[row], _y - getTextHeight() + _yLineSpace / 2);
					}
					
					xMax = Math.max(xMax, _xColumn[row]);
					// Moves below the deepest word-list line, then newLine(1) marks a break here
					// as falling inside the results.
					_y = yDown; 
					newLine(1);
				}
				// Closes the table: a bottom rule plus vertical rules at boundaries 0 through row,
				// from the header line down to the last row.
				drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[row], _y - getTextHeight() + _yLineSpace / 2);
				for (int i = 0; i <= row; i++) 
				{
					drawLine(_xColumn[i], yStart - getTextHeight() + _yLineSpace / 2, _xColumn[i], _y - getTextHeight() + _yLineSpace / 2);
				}
			}
		}
		catch (EndOfPageException e) 
		{
			// Break in the Vol_1 layout: draws the frame for the rows on this page, leaving out
			// boundary 1, and returns false so another page is requested.
			drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[row], _y - getTextHeight() + _yLineSpace / 2);
			for (int i = 0; i <= row; i++) 
			{
				if( i != 1 )
				{
					drawLine(_xColumn[i], yStart - getTextHeight() + _yLineSpace / 2, _xColumn[i], _y - getTextHeight() + _yLineSpace / 2);
				}
			}
			return false;
		}
		
		//set the preferred size
		if( !_isPrinterDevice )
		{
			// Screen only; xMax includes the task grid and the widest result row.
			Dimension dim = new Dimension(xMax + 20, _y + 20);
			setPreferredSize(dim);
			revalidate();
		}	
		return true;
	}
	
	/* DRAW TASK HEADERS */
	private int drawTaskHeader_Exercise_Vol_1() throws EndOfPageException
	{
		// docPart 2 on every line, so a break inside the header counts as a task-table break and
		// the header is reprinted on the next page.
		newLine(2);
		drawString(Messages.getString("ApjResultDocumentPanel.0062"), _fontHeader, 0, LeftAlign);
		newLine(2);
		// yStart is the baseline of the column label line, returned for callers that draw vertical
		// rules.
		int row = 0, yStart = _y;
		ApjExercise_Vol_1 setup = (ApjExercise_Vol_1) _doc.getResult().getExerciseSetup();
		drawString(Messages.getString("ApjResultDocumentPanel.0063"), _fontBoldText, row++, RightAlign, true);
		if (setup.hasRequirement()) {
			drawString(Messages.getString("ApjResultDocumentPanel.0064"), _fontBoldText, row, LeftAlign, true); // exercise has req.
		}
		// Columns 1 and 2 are consumed even when their label is omitted, keeping labels aligned
		// with the row cells.
		row++;
		if (setup.hasTarget()) {
			drawString(Messages.getString("ApjResultDocumentPanel.0065"), _fontBoldText, row, LeftAlign, true); // exercise has target
		}
		row++;
		if (setup.hasChoice()) {
			int nbChoices = setup.getNbMaxChoices();
			// A second header line numbers the choices 1..n starting at column 3; the rule above
			// it spans only number, requirement and target.
			if (nbChoices != 0) {
				drawString(Messages.getString("ApjResultDocumentPanel.0066"), _fontBoldText, row, LeftAlign, true); // exercise has choice
				drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[row], _y - getTextHeight() + _yLineSpace / 2);
				newLine(2);
				for (int ix = 0; ix < nbChoices; ix++) 
				{
					drawString(Integer.toString(ix + 1), _fontBoldText, row++, LeftAlign, true); // choice
				}

			}
		}
		// Rules under the last header line up to the boundary reached: _xColumn[3] without
		// choices, _xColumn[3 + n] with n choices.
		drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[row], _y - getTextHeight() + _yLineSpace / 2);
		newLine(2);
		return yStart;
	}
	

	
	/* DRAW TEST HEADERS */
	private int drawTestHeader_Exercise_Vol_1() throws EndOfPageException
	{
		// docPart 0: a break inside this header sets neither resume flag, so no header is
		// reprinted for the next page.
		newLine(0);
		drawString(Messages.getString("ApjResultDocumentPanel.0067"), _fontHeader, 0, LeftAlign);
		newLine(0);
		int row = 0, yStart = _y;
		drawString(Messages.getString("ApjResultDocumentPanel.0068"), _fontBoldText, row++, RightAlign, true); 
		drawString("Aufg.", _fontBoldText, row++, RightAlign, true);
		// Labels depend on the widths chosen for the task table; a zero width leaves its column
		// unlabelled but still counted.
		if (_widthReq != 0) {
			drawString(Messages.getString("ApjResultDocumentPanel.0069"), _fontBoldText, row, LeftAlign, true); // request
		}
		row++;
		if (_widthTarget != 0) {
			drawString(Messages.getString("ApjResultDocumentPanel.0070"), _fontBoldText, row, LeftAlign, true);
		}
		row++;
		if (_widthAnswer != 0) {
			drawString(Messages.getString("ApjResultDocumentPanel.0071"), _fontBoldText, row, LeftAlign, true);
		}
		row++;
		drawString(Messages.getString("ApjResultDocumentPanel.0072"), _fontBoldText, row++, CenterAlign, true);
		// row is 6 here, so the rule runs to the end of the correctness column.
		drawLine(_xColumn[0], _y - getTextHeight() + _yLineSpace / 2, _xColumn[row], _y - getTextHeight() + _yLineSpace / 2);
		newLine(0);
		return yStart;
	}
	
	/**
	 * Only the printer device can run out of room. The check asks whether nbLines more lines of
	 * text height plus _yLineSpace would pass _yHeight. If so, it stores the current line index in
	 * _endLine so the next pass starts drawing there. It also records which table was interrupted:
	 * docPart 1 means results, 2 means tasks, and 0 means neither.
	 */
	void checkSpaceForLines(int nbLines, int docPart) throws EndOfPageException
	{
		// With _y 700, text height 15, _yLineSpace 5 and _yHeight 710: 700 + 1 × 20 = 720 > 710,
		// so the page breaks.
		if( _isPrinterDevice && _y + nbLines * (getTextHeight() + _yLineSpace) > _yHeight )
		{
			_endLine = _ixLine;
			_isEndingInResults = (docPart == 1);
			_isEndingInTasks = (docPart == 2);
			throw new EndOfPageException();
		}
	}
	
	private void drawString(String text, Font font, int ixColumn, int align)
	{
		// Plain form used for the person and setup blocks: no half-line cell padding.
		drawString(text, font, ixColumn, align, false);
	}
	
	private int drawString(String text, Font font, int ixColumn, int align, boolean doDrawAlignmentWithOffset)
	{
		// Lines before the resume point of a printer pass draw nothing and return 0.
		if( _ixLine >= _endLine )
		{		
			int border = 0;
			if( _isPrinterDevice )
			{
				_p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font.getSize());
				if( doDrawAlignmentWithOffset )
				{
					// With table alignment, text is inset by half the font height, so it does not
					// touch the rules.
					border = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight() / 2;
				}
			}
			else
			{
				_g2.setFont(font);
				if( doDrawAlignmentWithOffset )
				{
					border = _g2.getFontMetrics().getHeight() / 2;
				}
			}		
			
			int width = 0, ixCol = ixColumn;
			if( _isPrinterDevice )
			{
				width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text); 
			}
			else
			{
				width = _g2.getFontMetrics().stringWidth(text);
			}
			int x = 0;
			if (align == CenterAlign) 
			{
				// Centers within column ixCol. With boundaries 10 and 50 and text width 20: width
				// = 20 + 20/2 = 30 and x = 50 − 30 = 20, so the text spans 20–40.
				width = width + ((_xColumn[ixCol + 1] - _xColumn[ixCol] - width) / 2);
				ixCol++;
				x = _xColumn[ixCol] - width;
			} else if (align == RightAlign) 
			{
				// Right alignment ends the text (plus padding) at the next boundary, so ixColumn
				// names the column the text sits in.
				width = width + border;
				ixCol++;
				x = _xColumn[ixCol] - width;
			} else if (align == LeftAlign) 
			{
				x = _xColumn[ixCol] + border;
			}
			int y = _y;
			
			if( _isPrinterDevice )
			{
				_p.movePen(x, y);
				_p.printString(text);
			}
			else
			{
				_g2.drawString(text, x, y);
			}
			// The end x lets callers append text right after a cell; for right and center it
			// equals the column's right boundary.
			return x + width;
		}
		return 0;
	}
	
	private int drawString(String text, Font font, Point point)
	{
		// Draws at an absolute point and returns the text width, not the end x, unlike the column
		// form.
		if( _ixLine >= _endLine )
		{
			if( _isPrinterDevice )
			{
				_p.setFont(_p.getActualFont().getFamily(), font.getStyle(), font.getSize());
			}
			else
			{
				_g2.setFont(font);
			}

			int width = 0;
			if( _isPrinterDevice )
			{
				width = Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).stringWidth(text);
			}
			else
			{
				width = _g2.getFontMetrics().stringWidth(text);
			}
			
			if( _isPrinterDevice )
			{
				_p.movePen(point.x, point.y);
				_p.printString(text);
			}
			else
			{
				_g2.drawString(text, point.x, point.y);
			}
			return width;
		}
		return 0;
	}
	
	private void newLine(int docPart) throws EndOfPageException
	{
		// Skipped lines do not move _y, so the first drawn line of a resumed page starts at the
		// top offset.
		if( _ixLine >= _endLine )
		{
			_x = _xOff; 
			int size;
			if( _isPrinterDevice )
			{
				size = _p.getActualFont().getSize();
			}
			else
			{
				size = _g2.getFont().getSize(); 
			}
			// Advances by font point size plus spacing; a 12 pt font moves the baseline 17 px.
			_y += size + _yLineSpace;
		}
		// Counts every line, drawn or not, and checks the page only after advancing. A throw
		// therefore leaves _endLine one line past the last line drawn.
		_ixLine = _ixLine + 1; 
		checkSpaceForLines(1, docPart);
	}
	
	int getTextHeight() 
	{
		// Height of the font last set on the active device, so it changes with each drawString
		// call.
		if( _isPrinterDevice )
		{
			return Toolkit.getDefaultToolkit().getFontMetrics(_p.getActualFont()).getHeight();
		}
		else
		{
			return _g2.getFontMetrics().getHeight(); 
		}
	}
	
	void drawLine(int x1, int y1, int x2, int y2)
	{
		if( _isPrinterDevice )
		{
			if( _ixLine >= _endLine )
			{
				// Page lines take origin plus extent, and the y is shifted by text height minus
				// spacing to match the page's text placement.
				_p.layoutLine(x1, y1 + getTextHeight() - _yLineSpace, x2 - x1, y2 - y1);
			}
		}
		else
		{
			// The screen path draws regardless of _ixLine, which stays harmless because _endLine
			// is 0 on screen.
			_g2.drawLine(x1, y1, x2, y2);
		}
	}
	

	
	void drawSetupParameter(String label, String suffix, String value, int startColumn)
	{
		String display = value;
		drawString(label + ":", _fontPlainText, startColumn, LeftAlign);
		// The value with its suffix ("3" and unit u gives "3 u") is right-aligned to
		// _xColumn[startColumn + 2]; an empty suffix adds no space.
		drawString(display + ((suffix.length()>0) ? " ":"") +suffix, _fontBoldText, startColumn + 1, RightAlign);
	}
	

	
	void drawSetupParameter(String label, String suffix, boolean value, int startColumn)
	{
		// Booleans are shown as one of two message texts and then laid out like any other value.
		String display = value ? Messages.getString("ApjResultDocumentPanel.0076") : Messages.getString("ApjResultDocumentPanel.0077");
		drawSetupParameter(label, suffix, display, startColumn);
	}
	
	void drawSetupParameter(String label, String [] displayList, String tag, String [] valueList, int startColumn)
	{
		String display = " ";
		drawString(label + ":", _fontPlainText, startColumn, LeftAlign);
		drawString(display, _fontBoldText, startColumn + 1, RightAlign);
	}
}
