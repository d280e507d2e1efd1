package com.privotix.meditools.xml.gui;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

import org.w3c.dom.Attr;

/**
 * Date field that shows dates in Util.dateFormat but stores them in the document in
 * _intDateFormat.
 */
public class XMLDateTextField extends XMLTextField implements ActionListener, FocusListener
{
	private static final long serialVersionUID = -6509135487907890963L;
	private SimpleDateFormat _intDateFormat;
	private boolean _parseYearRelative = true;
	
	public XMLDateTextField()
	{
		this( new SimpleDateFormat(Messages.getString("XMLDateTextField.0000"))
		);
	}
	
	/**
	 * @param intDateFormat format used for the value stored in the XML document
	 */
	public XMLDateTextField(SimpleDateFormat intDateFormat)
	{
		super();
		setItemsEnabled(true, true, false);
		addActionListener(this);
		addFocusListener(this);
		setToolTipText(Messages.getString("XMLDateTextField.0001") + " " + ((SimpleDateFormat)Util.dateFormat).toLocalizedPattern() + " " + Messages.getString("XMLDateTextField.0002")); //$NON-NLS-3$
		_intDateFormat = intDateFormat;
		// Non-lenient parsing rejects impossible dates, such as day 31 in February, instead of
		// rolling them into the next month.
		_intDateFormat.setLenient(false);
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.xml.gui.XMLTextField#getTextToInsert(org.w3c.dom.Attr)
	 */
	protected String getTextToInsert(Attr attr)
	{
		boolean oldVal = _parseYearRelative;
		try
		{
			// Values from the document are taken literally, without two-digit year shifting. The
			// finally block restores the previous setting on every path.
			_parseYearRelative = false;
			return Util.dateFormat.format( parseText(attr.getValue()) );
		} catch (ParseException e)
		{	
			// Unparseable stored values show as an empty field; only non-empty ones are logged.
			if (attr != null && attr.getValue() != null && attr.getValue().length() > 0)
			{
				System.err.println("unable to parse date: " + attr.getValue());
			}
			return "";
		}
		finally
		{
			_parseYearRelative = oldVal;
		}
	}
	
	/** parse a date out of a string, using the default Date format
	 * and several other formats if parsing fails with the default
	 * format
	 * 
	 * @param value String value to parse
	 * @return Date
	 * @throws ParseException
	 */
	protected Date parseText(String value) throws ParseException
	{
		Date date = null;
		// Formats are tried in order: internal, then display, then each of Util.DATE_FORMATS. The
		// first success wins. If all fail, the display format's exception is thrown.
		try
		{
			date = _intDateFormat.parse(value);
		}
		catch (ParseException exGer)
		{
			try
			{
				date = Util.dateFormat.parse(value);
			}
			catch (ParseException exLocal)
			{
				int idx = 0;
				while (date == null && idx < Util.DATE_FORMATS.length)
				{
					try
					{
						date = Util.DATE_FORMATS[idx].parse(value);
					}
					catch (ParseException ex) {	}
					idx++;
				}
				if (date == null)
					throw exLocal;
			}
		}
		// if no 4 digit year has been specified, we expect it to be relative to
		// the 100 year window that date format gets from Locale - which means:
		// 		Example
		// 		parsing year 10 with a the default window for US Locale would yield:
		// 		1910, but that is not what german users expect - thus: relative to
		// 		the hundred year window in the current century - which is 2010.
		// 		If the user expects year 1910, he has to enter 4 digits year
		if (_parseYearRelative)
		{ 
			Calendar cTmp = Calendar.getInstance();
			cTmp.setTime(date);
			int year = cTmp.get(Calendar.YEAR);
			// Only parsed years below 100 are shifted, and startCentury always comes out as 1900.
			// Example: with a window starting in 1950, threshold is 50, so year 10 becomes 2010
			// and year 75 becomes 1975.
			if (year < 100)
			{
				cTmp.setTime( _intDateFormat.get2DigitYearStart() );
				int threshold = cTmp.get(Calendar.YEAR) - 1900;
				int startCentury = cTmp.get(Calendar.YEAR) - threshold;
				if (year < threshold)
					year = startCentury + 100 + year;
				else
					year = startCentury + year;
				cTmp.setTime(date);
				cTmp.set(Calendar.YEAR, year);
				date = cTmp.getTime();
			}
		}
		return date;
	}

	public String getStoredTextValue()
	{
		Date date = null;
		try
		{
			// This parses with the display format only, without fallbacks or year shifting.
			// actionPerformed() and focusLost() normally rewrite the text into that format first.
			// Unparseable text stores an empty string.
			date = Util.dateFormat.parse(getText());
			return _intDateFormat.format(date);
		} catch (ParseException e)
		{
			if (getText().length() > 0)
				System.err.println("unable to parse date: " + getText());
			return "";
		}
	}
	
	public Date getDate()
	{
		try {
			// Returns null for empty or unparseable text.
			return parseText(getText());
		} catch (ParseException e) {
			return null;
		}
	}

	/** 
	 * Set the value of this editor to the node node connected to.
	 * The XMLDocument must not be wf after this call.  
	 */
	public void update()
	{   
	  if (_attrNode != null)
		_attrNode.setValue( getStoredTextValue() );
	}
 
	public void actionPerformed(ActionEvent e)
	{
		// On Enter, non-empty text is rewritten into the display format, and setText runs only
		// when the text changes. Unparseable input is cleared before the dialog so that it cannot
		// be stored.
		if (getText().length() > 0)
		{
			try
			{
				String text = Util.dateFormat.format( parseText(getText()) );
				if (!text.equals(getText()))
					setText(text);
			} catch (ParseException ex)
			{
				// to prevent wrong saving of uncorrect values
				setText("");
				MTUtil.showMessageDialog(	MediTools.getSoleInstance().getView(),
								Messages.getString("XMLDateTextField.0003") + " " + ((SimpleDateFormat)Util.dateFormat).toLocalizedPattern() + " " + Messages.getString("XMLDateTextField.0004"),
								Messages.getString("XMLDateTextField.0005"),
								JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void focusGained(FocusEvent e)
	{	
	}

	public void focusLost(FocusEvent e)
	{
		// Applies the same normalization as actionPerformed() when focus leaves the field.
		if (getText().length() > 0)
		{
			try
			{
				String text = Util.dateFormat.format( parseText(getText()) );
				if (!text.equals(getText()))
					setText(text);
			} catch (ParseException ex)
			{
				// to prevent wrong saving of uncorrect values
				setText("");
				MTUtil.showMessageDialog(	MediTools.getSoleInstance().getView(),
								Messages.getString("XMLDateTextField.0006") + " " + ((SimpleDateFormat)Util.dateFormat).toLocalizedPattern() + " " + Messages.getString("XMLDateTextField.0007"),
								Messages.getString("XMLDateTextField.0008"),
								JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	/**
	 * @return whether two-digit years are parsed relative to the year window
	 */
	public boolean getParseYearRelative()
	{
		return _parseYearRelative;
	}
	
	/**
	 * @param b defines if the dates are to be parsed relative 
	 * <code>true</code> two-digit years are resolved relative to the
	 * two-digit year window of the internal date format
	 * <code>false</code> two-digit years are kept as parsed
	 */
	public void setParseYearRelative(boolean b)
	{
		_parseYearRelative = b;
	}

}
