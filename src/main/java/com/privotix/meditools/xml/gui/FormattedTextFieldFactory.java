package com.privotix.meditools.xml.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.ParseException;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * A factory for formatted text fields based on a <code>MaskFormatter</code>.
 * <P>
 *
 * The mask characters include:
 * <UL>
 * <LI>'#' - Any valid number, uses Character.isDigit.</LI>
 * <LI>'?' - Any character, uses Character.isLetter.</LI>
 * <LI>'A' - Any character or number, uses Character.isLetterOrDigit.</LI>
 * <LI> '*' - Anything.</LI>
 * <LI>'H' - Any hex character (0-9, a-f or A-F).</LI>
 * </UL>
 * <P>
 * In addition, you can prefix a character with ''' (apostrophe) which indicates
 * the character is not one of the masking characters, but needs to exist in the
 * formatted string.
 *
 */
public class FormattedTextFieldFactory
{
	/** Denotes which keys are allowed */
	private static final String VALID_DIGITS = " 0123456789";

	/**
	 * Returns a text field that accepts digits only.
	 * 
	 * @param numberOfDigits
	 *            The capacity of the text field in digits
	 */
	public static XMLFormattedTextField createDigitTextField(int numberOfDigits)
	{
		return createDigitTextField(numberOfDigits, null);
	}

	/**
	 * Returns a text field that accepts digits only.
	 * 
	 * @param numberOfDigits
	 *            The capacity of the text field in digits
	 * @param background
	 *            The color of the border symbols, or null for the default
	 */
	public static XMLFormattedTextField createDigitTextField(int numberOfDigits, Color background)
	{
		return createConstrainedTextField(numberOfDigits, background, VALID_DIGITS);
	}

	/**
	 * Returns a text field of limited length. Any character is allowed in the
	 * text field.
	 * 
	 * @param numberOfChars
	 *            number of characters that can fit into the text field
	 */
	public static XMLFormattedTextField createLimitedTextField(int numberOfChars)
	{
		return createLimitedTextField(numberOfChars, null);
	}

	/**
	 * Returns a text field of limited length. Any character is allowed in the
	 * text field.
	 * 
	 * @param numberOfChars
	 *            number of characters that can fit into the text field
	 * @param background
	 *            The color of the border symbols, or null for the default
	 */
	public static XMLFormattedTextField createLimitedTextField(int numberOfChars, Color background)
	{
		return createConstrainedTextField(numberOfChars, background, null);
	}

	/**
	 * Returns a text field that accepts digits only.
	 * 
	 * @param mask
	 *            a mask string for the field as described in the class doc
	 *            above.
	 */
	public static XMLFormattedTextField createDigitTextField(String mask)
	{
		return createDigitTextField(mask, null);
	}

	/**
	 * Returns a text field that accepts digits only.
	 * 
	 * @param mask
	 *            a mask string for the field as described in the class doc
	 *            above.
	 * @param background
	 *            The color of the border symbols, or null for the default
	 */
	public static XMLFormattedTextField createDigitTextField(String mask, Color background)
	{
		return createConstrainedTextField(mask, background, VALID_DIGITS);
	}

	/**
	 * Returns a text field restricted by the mask only.
	 * 
	 * @param mask
	 *            a mask string for the field as described in the class doc
	 *            above.
	 */
	public static XMLFormattedTextField createLimitedTextField(String mask)
	{
		return createLimitedTextField(mask, null);
	}

	/**
	 * Returns a text field restricted by the mask only.
	 * 
	 * @param mask
	 *            a mask string for the field as described in the class doc
	 *            above.
	 * @param background
	 *            The color of the border symbols, or null for the default
	 */
	public static XMLFormattedTextField createLimitedTextField(String mask, Color background)
	{
		return createConstrainedTextField(mask, background, null);
	}

	/**
	 * Returns a text field with a mask of the given length.
	 * 
	 * @param numberOfDigits
	 *            The capacity of the text field in characters
	 * @param allowedChars
	 *            a string of allowed keystrokes. Keys not members of
	 *            allowedChars will not be registered by the text field
	 */
	private static XMLFormattedTextField createConstrainedTextField(int numberOfDigits, Color background, String allowedChars)
	{
		// Put together a maskFormat for a digittextfield
		String mask = "";
		for (int i = 0; i < numberOfDigits; i++)
			mask += "*";
		return createConstrainedTextField(mask, background, allowedChars);
	}

	/**
	 * Creates an XMLFormattedTextField depending on factory paramaters.
	 * 
	 * @param mask
	 *            a mask string for the field as described in the class doc
	 *            above.
	 * @param allowedChars
	 *            a string of allowed keystrokes. Keys not members of
	 *            allowedChars will not be registered by the text field
	 * 
	 * @return An XMLFormattedTextField for the specified field, or null if the
	 *         mask is invalid.
	 */
	private static XMLFormattedTextField createConstrainedTextField(String mask, Color background, String allowedChars)
	{
		try
		{
			// Set up the format
			MaskFormatter formatter = new MaskFormatter(mask);

			// Set up allowed characters
			if (allowedChars != null)
				formatter.setValidCharacters(allowedChars);

			// Make a formatter
			XMLFormattedTextField textField = new XMLFormattedTextField(new DefaultFormatterFactory(formatter));

			// Set up the font
			textField.setFont(new Font("Courier New", Font.BOLD, 12));
			FontMetrics fm = textField.getFontMetrics(textField.getFont());
			int fontWidth = fm.getWidths()[0];

			// Set up a symbol border
			textField.setBorder(new MakerBorder(fontWidth, background));

			// Set up the display
			Dimension dim = new Dimension((fontWidth) * mask.length() + 1, 19);
			textField.setPreferredSize(dim);
			textField.setMaximumSize(dim);
			textField.setMinimumSize(dim);

			return textField;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
