package com.privotix.meditools.xml.gui;

/**
 * This class is used as a pair of values a user selects from. The user sees the
 * display string, the XML instance gets the value returned from
 * {@link DisplayValuePair#getValue}
 * <p>
 * When added to a JComboBox, the {@link DisplayValuePair#toString} method
 * provides the text shown by the JComboBox.
 * 
 */
public class DisplayValuePair
{
	/** String to be displayed in the combo box */
	protected String display_ = "";

	/** Corresponding String to be inserted into the XML tree */
	protected String value_ = "";

	/** Public constructor */
	public DisplayValuePair()
	{
		super();
	}

	/**
	 * Shortcut for creating this object with all needed fields
	 * 
	 * @param display
	 *            <code>display_</code>
	 * @param value
	 *            <code>value_</code>
	 */
	public DisplayValuePair(String display, String value)
	{
		display_ = display;
		value_ = value;
	}

	/**
	 * Sets <code>display_</code>
	 * 
	 * @param d
	 *            The new display_ string
	 */
	public void setDisplay(String d)
	{
		display_ = d;
	}

	/**
	 * Returns <code>display_</code>
	 * 
	 * @return display_
	 */
	public String getDisplay()
	{
		return display_;
	}

	/**
	 * Sets <code>value_</code>
	 * 
	 * @param v
	 *            The new value_ string
	 */
	public void setValue(String v)
	{
		value_ = v;
	}

	/**
	 * Returns <code>value_</code>
	 * 
	 * @return <code>value_</code>
	 */
	public String getValue()
	{
		return value_;
	}

	/**
	 * Includes a toString method that returns the display_ string
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return display_;
	}
}
