package com.privotix.meditools.xml.gui;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.normdata.IdealValue;

import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;

import javax.swing.SwingConstants;

import org.w3c.dom.Attr;

/**
 * Extension to the {@link XMLTextField} to show the ideal value computed
 * from the birth date and the test date.
 * 
 */
public class XMLNormdataIdealField 
	extends XMLTextField
{
	private static final long serialVersionUID = -3417484736153833553L;
	
	private String _game = null;

	/**
	 * List with listeners to the changes of the threshold 
	 * value.
	 */
	private ArrayList<NormdataThresholdValueListener> _thresholdListener = new ArrayList<NormdataThresholdValueListener>();
	

	/**
	 * Create a new field.
	 */
	public XMLNormdataIdealField()
	{
		super();
		// no context menu will be made visible on mouse clicks
		this.setCxMenuEnabled(false);
		
		// show as read only field (special backround color)
		this.setBackground(SystemColor.control);
		// The field is read-only and right-aligned, so no undo manager is needed.
		this.setHorizontalAlignment(SwingConstants.RIGHT);
		this.setEditable(false);
	}
	
	
	/**
	 * Add a listener to the list of threshold listeners.
	 * 
	 * @param l Listener.
	 */
	public void addThresholdListener(NormdataThresholdValueListener l)
	{
		// Null listeners and duplicates are ignored, so each listener is called once per change.
		if ((l != null) && !this._thresholdListener.contains(l))
		{
			this._thresholdListener.add(l);
		}
	}
	
	
	/**
	 * Remove a given listener from the list of threshold listeners.
	 * 
	 * @param l Listener.
	 */
	public void removeThresholdListener(NormdataThresholdValueListener l)
	{
		if (l != null)
		{
			this._thresholdListener.remove(l);
		}
	}


	/**
	 * Notify all change listeners that the threshold (zero line) has been moved.
	 */
	protected void fireThresholdChanged(int value)
	{
		// Listeners run in the order they were added. Adding or removing one during notification
		// throws ConcurrentModificationException.
		ListIterator<NormdataThresholdValueListener> iter = this._thresholdListener.listIterator();
		while (iter.hasNext())
		{
			(iter.next()).thresholdChanged(value);
		}
	}
	
	
	protected void setUndoManager()
	{
		// don't do anything (no undo manager necessary)
	}

	
	/**
	 * Get the element value as it shall be displayed in GUI.
	 * @return Text to be displayed in the GUI (never NULL).
	 */
	protected String getTextToInsert(Attr attr)
	{
		// attribute node is not set yet, show no data
		if (attr == null)
		{
			return ""; //$NON-NLS-1$
		}
		
		String val = attr.getValue().trim();
		if (val.length() == 0)
		{
			// no stored value, compute it
			return (getValue(XMLNormdataField.NotRealized));
		}

		return val;
	}


	/**
	 * Compute a new value for the field. If neccessary also adjust the tooltip.
	 * The value is returned (and not set to the field). The
	 * {@link #setXMLDocument(XMLDocument)} has to be called before.
	 * 
	 * @return Ideal value or the empty marker.
	 */
	protected String getValue(int level)
	{
		String out = ""; //$NON-NLS-1$
		
		XMLDocument doc = getXMLDocument();
		
		Date birthdate = null;
		Date expDate = null;
		
		try
		{
			// DOM (XML) not linked or never assigned:
			// result not available
			if (doc == null)
			{
				throw new IllegalArgumentException(Messages.getString("XMLNormdataReferenceField.0011")); //$NON-NLS-1$
			}

			birthdate = doc.getPersonDescriptor().getBirthdate();

			expDate = getLowLevelTestDate();
	
			if 	(birthdate == null ||
				birthdate.equals(new Date()))
			{
				throw new IllegalArgumentException(Messages.getString("XMLNormdataReferenceField.0012")); //$NON-NLS-1$
			}
			
			Integer idealValue = IdealValue.getIdealValue(getGame(), birthdate, expDate);
			
			if (idealValue != null)
			{
				out = idealValue + "";
			}
			else
			{
				// No ideal value for the inputs gives the same "--" marker as an error, but
				// without a tooltip.
				out = "--";
			}
			
			this.setToolTipText(null);
		}
		catch (IllegalArgumentException iae)
		{
			// On any lookup error the field shows "--", and the tooltip carries the message.
			this.setToolTipText(formatTooltipMessage(iae.getMessage()));
			
			String msg = "--";;
			out = msg;
		}

		return out;
	}


	/**
	 * Assign the XML document and display the computed value without
	 * changing the document's dirty mode.
	 * 
	 * @param doc XML document offering the attribute given by the xpath.
	 */
	public void setXMLDocument(XMLDocument doc)
	{
		super.setXMLDocument(doc);
		// With no document, the displayed text keeps its previous value.
		if(doc == null)
		{
			return;
		}

		// Assumes the field's document is an XTFDocument. Any other document type throws
		// ClassCastException.
		XMLTextField.XTFDocument xtfdoc = (XMLTextField.XTFDocument) getDocument();

		// *.setText() creates a DocEvent which sets dirtyMode!
		// remember old setting:
		boolean oldDirtyMode = xtfdoc.getDirtyMode();
		// disable dirty mode detection (order is important!)
		xtfdoc.setDirtyMode(false);

		setTooltipText(null);

		// An attribute with an empty value is shown as the computed ideal value.
		String refVal = getTextToInsert(_attrNode);
		setText(refVal);

		// keep the former setting (order is important!)
		xtfdoc.setDirtyMode(oldDirtyMode);
	}


	public void setGame(String game)
	{
		this._game = game;
	}
	
	
	public String getGame()
	{
		return this._game;
	}
	

	/**
	 * Reset the tooltip.
	 */
	private void setTooltipText(String refVal)
	{
		String msg = null;
		
		setToolTipText(msg);
		
	}
	
	
	/**
	 * Format an errormessage for our html tooltip.
	 * We add the <html> around the actual errormessage,
	 * a linebreak, and a simply hint about the usage of
	 * the reference field.
	 * 
	 * @param errMsg Errormesssage as string.
	 * @return An html message with messagetext as tooltip.
	 */
	protected String formatTooltipMessage(String errMsg)
	{
		// The message should have no trailing period, since one is appended. For example, "No
		// date" becomes "<html>No date.<br>" + hint + "</html>".
		String msg = "<html>";
		msg += errMsg;
		msg += ".<br>";
		msg += Messages.getString("XMLNormdataReferenceField.0013"); //$NON-NLS-1$
		msg += "</html>";
		return msg;
	}
	
	public void setTagName(String tagName) {
		super.setTagName(tagName);
		
		
	}

	
}
