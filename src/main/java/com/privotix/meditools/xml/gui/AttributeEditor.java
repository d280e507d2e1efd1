package com.privotix.meditools.xml.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A text editor that grabs its data from an XML tree. The editor writes
 * inserted text back into the attribute it was taken from. It will not create
 * new tags or attributes if neccessary.
 * 
 * TODO Support complete path refs in addition to subordinated refs
 * 
 */
public class AttributeEditor extends JTextField
{
	/**
	 * Serial
	 */
	private static final long serialVersionUID = 1210878491559655449L;

	/**
	 * The root element to the input document
	 */
	private Document rootElement_ = null;

	/**
	 * Subordinated path reference
	 */
	private String subRef_ = null;

	/**
	 * The attribute of the target tag
	 */
	private String attribute_ = null;

	/**
	 * The DOM attribute node being edited, or null if it was not found
	 */
	private Attr attrNode_ = null;

	/** Constructor method */
	public AttributeEditor()
	{
		super();
	}

	/**
	 * Full constructor method
	 * 
	 * @param doc
	 *            The XML document to use
	 * @param in
	 *            The XML element we want to edit
	 * @param attr
	 *            The attribute to edit
	 */
	public AttributeEditor(Document doc, String in, String attr)
	{

		rootElement_ = doc;
		subRef_ = in.trim();
		attribute_ = attr.trim();

		computeAttrNode();

		setText(getAttributeValue());
	}

	/**
	 * Returns the attribute's value or null on error
	 */
	private String getAttributeValue()
	{
		if (attrNode_ == null)
			return null;

		return attrNode_.getValue();

	}

	/**
	 * Sets the attribute's value
	 */
	private void setAttributeValue(String valStr)
	{
		if (attrNode_ != null)
			attrNode_.setValue(valStr);
	}

	/**
	 * Look up the attribute node in the referenced element
	 */
	private void computeAttrNode()
	{
		Element elm = traverseTree(rootElement_.getDocumentElement(), subRef_
				.substring(subRef_.indexOf('/') + 1));

		if (elm != null)
			attrNode_ = elm.getAttributeNode(attribute_);
	}

	/**
	 * Go through the <code>Document</code> and return the <code>Element</code>
	 * the path refers to.
	 * 
	 * @param root
	 *            The Element to start the search in
	 * @param path
	 *            Path to the Element we want to find. Must not contain the root
	 *            tag.
	 * @return The element found, or null if it was not found
	 */
	private Element traverseTree(Element root, String path)
	{
		if (root == null)
			return null;

		// Split the path into the upper most element and whatever is under it
		String curTag;
		String remainder;
		int slash = path.indexOf('/');
		if (slash == -1)
		{
			curTag = path;
			remainder = "";
		} else
		// A '/' was found
		{
			curTag = path.substring(0, slash);
			remainder = path.substring(slash + 1);
		}

		// All descendant instances of curTag in the current element
		NodeList nl = root.getElementsByTagName(curTag);

		if (nl.getLength() == 0)
		{
			System.out.println("AttributeEditor: Tag " + curTag + " not found.");
			return null;
		}

		else if (nl.getLength() > 1)
			System.out.println("AttributeEditor: Tag " + curTag
					+ " found more than once. I'll take the first.");

		// Take the first element of the NodeList, cast it to an Element and
		// continue the search in it with the remaining path.
		try
		{
			Element elm = (Element) nl.item(0);

			// If the path is empty now, we're done.
			if (remainder == "")
				return elm;

			// Search deeper
			else
				return traverseTree(elm, remainder);
		} catch (ClassCastException e)
		{
			System.out.println("AttributeEditor: DOM Element not of kind Element.");
			e.printStackTrace();
			return null;
		}

	}

	public String getText()
	{

		return super.getText();
	}

	protected javax.swing.text.Document createDefaultModel()
	{
		return new DOMBoundDocument();
	}

	/**
	 * This document reacts like normal, but writes inserted text directly to the
	 * DOM model.
	 */
	class DOMBoundDocument extends PlainDocument
	{
		/**
		 * Serial
		 */
		private static final long serialVersionUID = 7224592355396041812L;

		@Override
		public void insertString(int offs, String text, AttributeSet attributes)
				throws BadLocationException
		{
			super.insertString(offs, text, attributes);
			// Write this info directly to the model
			setAttributeValue(getText(0, getLength()));
		}

		@Override
		public void remove(int offs, int len) throws BadLocationException
		{
			super.remove(offs, len);
			// Write this info directly to the model
			setAttributeValue(getText(0, getLength()));
		}

	}

}
