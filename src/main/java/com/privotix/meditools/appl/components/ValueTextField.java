/*
 * Single-line text field that formats the given value into text and parses the edited text back
 * into the original value's type. Through XTFDocument it marks itself and its ApplicationView
 * dirty on the first edit and rejects inserts beyond the length limit. Dirty tracking starts only
 * after the constructor's setValue, so the initial text is not an edit.
 */
package com.privotix.meditools.appl.components;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.utilities.Util;

import java.sql.Date;
import java.sql.Timestamp;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class ValueTextField extends JTextField implements ValueTextComponent
{
	private static final long serialVersionUID = -6396719832687124293L;

	protected Object original_;
	protected boolean dirty_ = false;
	protected ApplicationView applicationView_ = null;

	private int maxLength_= Integer.MAX_VALUE;

	public ValueTextField(Object value)
	{
		// createDefaultModel ran inside JTextField's constructor, so the document is already an
		// XTFDocument when it is cast below.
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
			setText(value.toString());
		}
	}

	public Object getValue()
	{
		String text = getText();
		if(original_ instanceof String)
		{
			return text;
		}
		if(original_ instanceof Date)
		{
			return Util.parseSQLDate(text);
		}
		if(original_ instanceof Timestamp)
		{
			return Util.parseTimestamp(text);
		}
		// This test must follow the java.sql.Date and Timestamp tests, since both are subclasses
		// of java.util.Date and would otherwise be parsed with Util.parseDate.
		if(original_ instanceof java.util.Date)
		{
			return Util.parseDate(text);
		}
		return "";
	}

	public ApplicationView getApplicationView()
	{
		// The view is looked up once and cached; while the lookup returns null, it is retried on
		// every call.
		if(applicationView_ == null)
		{
			applicationView_= Util.getApplicationView(this);
		}
		return applicationView_;
	}

	public void setDirty()
	{
		dirty_ = true;
		ApplicationView v = getApplicationView();
		if(v != null)
		{
			v.setDirty();
		}
	}

	/**
	 * Resets only this component's flag; the ApplicationView's dirty state is left as it is.
	 */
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
			// Only the first edit after a clear calls setDirty, so the view is told once per dirty
			// period.
			if (dirtyMode && !dirty_)
			{
				setDirty();
			}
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
