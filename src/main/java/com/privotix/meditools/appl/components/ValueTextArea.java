/*
 * Multi-line text area that shows a value and returns it in the type it was given. java.sql.Date
 * and Timestamp values go through the Util formats for display and the matching Util parsers on
 * read. Any other value is shown by toString. Its XTFDocument marks the component dirty on the
 * first edit, passes that on to the enclosing ApplicationView, and drops any insert that would
 * pass the length limit. Dirty tracking is switched on only after the constructor's setValue, so
 * the initial text does not count as an edit.
 */
package com.privotix.meditools.appl.components;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.utilities.Util;

import java.sql.Date;
import java.sql.Timestamp;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class ValueTextArea extends JTextArea implements ValueTextComponent
{
	private static final long serialVersionUID = 1166540881138149177L;

	/**
	 * Value last passed to setValue; afterwards only its runtime type is used, to choose how
	 * getValue parses the edited text.
	 */
	protected Object original_ ;
	protected boolean dirty_ = false;
	protected ApplicationView applicationView_ = null;

	private int maxLength_= Integer.MAX_VALUE;

	public ValueTextArea(Object value)
	{
		// JTextArea's constructor has already built the document through createDefaultModel, so
		// the cast to XTFDocument below holds.
		setValue(value);
		((XTFDocument)getDocument()).setDirtyMode(true);
	}

	public ValueTextArea(Object value, int rows, int columns)
	{
		super(rows, columns);
		setValue(value);
		((XTFDocument)getDocument()).setDirtyMode(true);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() throws Throwable
	{
		original_ = null;
		applicationView_ = null;
	    super.finalize();
	}

	public void setMaxLength(int maxLength)
	{
		maxLength_ = maxLength;
	}

	public void setValue(Object value)
	{
		// Once dirty mode is on, setText goes through the document's remove and insertString, so a
		// call after construction marks the component dirty.
		original_ = value;
		if (value instanceof java.sql.Date)
		{
			setText(Util.dateFormat.format((java.sql.Date)value));
		}
		else if (value instanceof java.sql.Timestamp)
		{
			setText(Util.dateTimeFormat.format((java.sql.Timestamp)value));
		}
		else
		{
			// A null value throws NullPointerException here.
			setText(value.toString());
		}
	}

	public Object getValue()
	{
		String text = getText();
		if (original_ instanceof String)
		{
			return text;
		}
		if (original_ instanceof Date)
		{
			return Util.parseSQLDate(text);
		}
		if (original_ instanceof Timestamp)
		{
			return Util.parseTimestamp(text);
		}
		// Any other original type, an Integer for example, yields an empty string and not the
		// text.
		return "";
	}

	public ApplicationView getApplicationView()
	{
		if (applicationView_ == null)
		{
			applicationView_= Util.getApplicationView(this);
		}
		return applicationView_;
	}

	public void setDirty()
	{
		dirty_ = true;
		ApplicationView v = getApplicationView();
		if (v != null)
		{
			v.setDirty();
		}
	}

	public void clearDirty()
	{
		dirty_ = false;
	}

	public boolean getDirty()
	{
		return dirty_;
	}

	protected Document createDefaultModel()
	{
		return new XTFDocument();
	}

	/**
	* A document to allow for filtering of input.
	*/
	public class XTFDocument extends PlainDocument
	{
		boolean dirtyMode = false;
		/**
		* Insert a string into the document, setting the dirty flag if needed.
		*/
		public void insertString(int offs, String str, AttributeSet attributes)
			throws BadLocationException
		{
			if (dirtyMode && !dirty_)
			{
				setDirty();
			}
			// An insert that would push the length past maxLength_ is dropped whole, though the
			// dirty flag is already set: with limit 5 and 3 chars present, inserting "abc" (6)
			// does nothing.
			if (getLength() + str.length() <= maxLength_)
			{
				super.insertString(offs, str, attributes);
			}
		}

		/**
		* Remove a range of chars from the document, setting the dirty flag if needed.
		*/
		public void remove(int offs, int len)
			throws BadLocationException
		{
			if (dirtyMode && !dirty_)
			{
				setDirty();
			}
			super.remove(offs, len);
		}

		/**
		* Turn dirty bit recording on or off.
		*/
		public void setDirtyMode(boolean dirty)
		{
			dirtyMode = dirty;
		}
	}
}
