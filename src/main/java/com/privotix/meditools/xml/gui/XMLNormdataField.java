package com.privotix.meditools.xml.gui;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditorView;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.w3c.dom.Node;

/**
 * Extension to the {@link XMLTextField} to show a test result (raw score) and
 * to transfer its results to other XML fields.
 * <p>
 * When a new value is inserted in the field, the BBU level, the
 * Prozentrangstufe (PRS) and the equivalent age are computed and shown in
 * the assigned fields. In case of errors, these fields show an empty marker
 * and error messages may be displayed (e.g. a value that is not an integer
 * was entered). Some tests offer a &quot;not enough answers&quot; item to
 * mark that the result is not realizable. In this case, a checkbox
 * ({@link XMLCheckBox}) must be used in addition.
 * </p>
 * <p>
 * When 'meanSource' and 'meanDestination' are defined, a mean value is computed
 * and displayed.
 * </p>
 */
public class XMLNormdataField 
	extends XMLTextField
	implements ActionListener
{
	private static final long serialVersionUID = 3245510869025736238L;

	private XMLNormdataValueField 	_destination = null;
	private XMLNormdataValueField 	_bbuLevelField = null;
	
	private XMLNormdataValueField 	_ageEquivalence = null;
	
	private XMLCheckBox _notEnoughResults = null;
	
	/**
	 * Holds the text and date saved when the checkbox was ticked, restored when it is unticked.
	 */
	String _valueBuffer = "";
	String _dateBuffer = "";
	
	/**
	 * True while this class sets its own text, so that the listeners leave the test date alone.
	 */
	boolean _internalChange = false;
	
	private String _game = null;
	
	/** Marker of an empty (erased) XTF. */
	public static final String EMPTY_VALUE		= "--";
	/** 
	 * Result value, if no result can be calculated.
	 * ("nicht berechnet")
	 */
	public static final int NotRealized = -1;
	/**
	 * Internal code in XML, if too many errors are in the result.
	 */
	public static final int TooManyErrors = 2001;
	

	/** Document listener for focus- and document changes. */
	private MyListener _myListener;
	
	// fields to recompute their mean, and fields delivering values for the mean
	private ArrayList<XMLNormdataField> _meanDestination = null;
	private ArrayList<XMLTextField> _meanSource = null;


	/**
	 * Create a new field.
	 */
	public XMLNormdataField()
	{
		super();
		setNowItemEnabled(false);
		setTextBausteineEnabled(false);

		// listen to focus changes
		_myListener = new MyListener(this);
		addFocusListener(_myListener);
	}


	/**
	 * Create a new field.
	 * 
	 * @param useTranslation Activate the use of a translation table?
	 */
	public XMLNormdataField(boolean useTranslation)
	{
		super();
		// Pairs the TooManyErrors code with the display text "---", which is distinct from the
		// empty marker "--".
		if (useTranslation)
		{
			// create the translation marking the not enough answers item
			addTranslationPair(Integer.toString(TooManyErrors), "---");
		}

		setNowItemEnabled(false);
		setTextBausteineEnabled(false);

		// listen to focus changes
		_myListener = new MyListener(this);
		addFocusListener(_myListener);
	}
	
	
	/**
	 * Deleter.
	 *
	 * @throws Throwable 	from super
	 */
	public void finalize()
		throws Throwable
	{
		super.finalize();
		
		this._attrNode = null;
		this._destination = null;
		this._bbuLevelField = null;
		this._ageEquivalence = null;
		this._game = null;
	}
	
	
	/**
	 * Connect to the XML document via compatible node.
	 *
	 * @param  node    	  		DOM node
	 * @param  isWriteAccess	 read/write access
	 * @param  doChangeDirtyMode another listener should listen to dirtyMode changes of the document
	 */
	public void connect(	Node 	node,
							boolean isWriteAccess,
							boolean doChangeDirtyMode)
	{
		super.connect(node, isWriteAccess, doChangeDirtyMode);
		
		// A null node drops the references to the attribute, the destination fields and the game.
		// The document listener below is still attached.
		if (node == null)
		{
			try
			{
				finalize();
			}
			catch (Throwable t)
			{
				// not handled
			}
		}
		// this junior-class listens to changes itself, once however often it is connected
		this.getDocument().removeDocumentListener(this._myListener);
		this.getDocument().addDocumentListener(this._myListener);
	}


	/**
	 * Check the result value and enter the value in the destination fields.
	 */
	public void computeValue(XMLDocument doc)
	{
		super.computeValue(doc);
		
		setXMLDocument(doc);
		
		computeDestinationValues(true, false);
		
		computeMeanValue();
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
	 * Define the field, that will display the Prozentrangsstufe (PRS).
	 * 
	 * @param dest The field, that will display the Prozentrangsstufe (PRS).
	 */
	public void setPrsValueField(XMLNormdataValueField dest)
	{
		this._destination = dest;
	}
	
	
	public XMLNormdataValueField getValueField()
	{
		return this._destination;
	}
	
	
	/**
	 * Define the field, that will display the BBU level for the test result.
	 * 
	 * @param bbuLevelField The display field.
	 * @see com.privotix.meditools.xml.gui.XMLNormdataValueField
	 */
	public void setBBULevelField(XMLNormdataValueField bbuLevelField)
	{
		this._bbuLevelField = bbuLevelField;
	}

	public XMLNormdataValueField getBBULevelField()
	{
		return this._bbuLevelField;
	}
	
	/**
	 * Field to display a equivalent age depending on the Prozentrangsstufe (PRS).
	 * 
	 * @return The display.
	 */
	public XMLNormdataValueField getAgeEquivalence() 
	{
		return this._ageEquivalence;
	}

	/**
	 * Display a equivalent age depending on the Prozentrangsstufe (PRS).
	 * 
	 * @param ageDest 	display field
	 */
	public void setAgeEquivalence(XMLNormdataValueField ageDest) 
	{
		this._ageEquivalence = ageDest;
	}
	
	
	/**
	 * Checkbox to mark that the result is not realizable (too many errors).
	 * 
	 * @param notEnoughResults Checkbox marking the error.
	 */
	public void setNotEnoughResults(XMLCheckBox notEnoughResults)
	{
		this._notEnoughResults = notEnoughResults;
		// Registers this field for checkbox clicks. A null argument throws NullPointerException.
		this._notEnoughResults.addActionListener(this);
	}
	

	/**
	 * Field that delivers a raw score.
	 * 
	 * @param src 
	 */
	public void addMeanSource(XMLTextField src)
	{
		if (this._meanSource == null)
		{
			this._meanSource = new ArrayList<>();
		}
		this._meanSource.add(src);
	}


	/**
	 * Field whose mean value is recomputed when this field changes.
	 */
	public void addMeanDestination(XMLNormdataField dest)
	{
		if (this._meanDestination == null)
		{
			this._meanDestination = new ArrayList<>();
		}
		// Every destination recomputes its mean after each edit or focus loss of this field.
		this._meanDestination.add(dest);
	}

	
	/**
	 * Compute the mean value of the source fields and display it.
	 * If a source field is empty, this field is cleared.
	 */
	protected void computeMeanValue()
	{
		// no mean source defined
		if (this._meanSource == null)
		{
			return;
		}
		
		double sum = 0.0;
		
		// add all source valaues
		for (int i = 0; i < this._meanSource.size(); i++)
		{
			// get the value (if empty: clear and return)
			String t = this._meanSource.get(i).getText();
			if ((t == null) || (t.length() == 0))
			{
				// Any empty or "--" source clears the whole mean, even if other sources hold
				// values.
				setText(""); //$NON-NLS-1$
				return;
			}
			if (t.equals(EMPTY_VALUE))
			{
				setText(""); //$NON-NLS-1$
				return;
			}

			Integer fieldValue = null;

			// throws NumberFormatException
			try
			{
				fieldValue = new Integer(Integer.parseInt(t));
				
				sum += fieldValue.doubleValue();
			}
			catch (NumberFormatException e)
			{
				// A non-integer source shows a dialog and leaves this field's text as it was.
				MTUtil.showMessageDialog(
						MediTools.getSoleInstance().getView(),
						Messages.getString("XMLNormdataField.0000") + " \"" + t + "\" " + Messages.getString("XMLNormdataField.0001"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						Messages.getString("XMLNormdataField.0002"), //$NON-NLS-1$
						JOptionPane.WARNING_MESSAGE);
				// invalid source value, leave the field unchanged
				return;
			}
		}
		
		// The mean is truncated toward zero. For example, sources "10" and "13" give 23 / 2 =
		// 11.5, shown as "11". Every added source counts, so a field added twice weighs double.
		sum /= this._meanSource.size();
	
		// show result
		if (sum != 0)
		{
			// setText fires the document listener, which calls computeDestinationValues. The flag
			// stops that call from clearing the test date for a computed mean.
			this._internalChange = true;
			try
			{
				setText(Integer.toString((int)(sum)));
			}
			finally
			{
				this._internalChange = false;
			}
		}
		// zero mean -> clear the field
		else
		{
			// A mean of zero is shown as an empty field, not as "0".
			setText(""); //$NON-NLS-1$
		}
	}
	

	/**
	 * Take the input value (raw score) and compute the
	 * BBU level, the Prozentrangsstufe (PRS) and the
	 * equivalent age. And display them.
	 * This throws an error, if the person does not have a
	 * (regular) birth date.
	 */
	protected void computeDestinationValues(boolean doShowMessages, boolean doDeleteDate)
	{
		if (this.getXMLDocument() == null)
		{
			return;
		}
		
		Date birthdate = this.getXMLDocument().getPersonDescriptor().getBirthdate();
		
		// There is no result without a birth date. A birth date equal to the current millisecond
		// is refused as well.
		if 	(birthdate == null ||
			birthdate.equals(new Date()))
		{
			throw new IllegalArgumentException(Messages.getString("XMLNormdataField.0012")); //$NON-NLS-1$
		}

		// a null-result stands for an error in data entry
		// throws NumberFormatException
		Integer fieldValue = null;
		
		String s = getText();

		Date expDate = getLowLevelTestDate();

		int pos;
		
		String dateTag = null;
		
		// Only edits from outside this class clear the test date. The date attribute path comes
		// from the tag name up to and including the first "@". For example, "x@y" gives
		// "Body/Modul1/x@datum". A non-empty date is kept in _dateBuffer before it is cleared, so
		// the checkbox handler can put it back.
		if (doDeleteDate && !this._internalChange)
		{
			pos = this.getTagName().indexOf("@"); //$NON-NLS-1$
			dateTag = "Body/Modul1/" + this.getTagName().substring(0, pos + 1) + "datum"; //$NON-NLS-1$ //$NON-NLS-2$
			if (this.getXMLDocument().getAttribute(dateTag, false) != null &&
				this.getXMLDocument().getAttribute(dateTag, false).length() > 0)
			{
				this._dateBuffer = this.getXMLDocument().getAttribute(dateTag, false);
			}
			this.getXMLDocument().setAttribute(dateTag, "");		 //$NON-NLS-1$
		}

		if ((s != null) && (s.length()) != 0)
		{
			// a translation is defined for the result text
			if (existsKeyInGuiMap(s))
			{
				// A translated text is turned back into its XML code. Only TooManyErrors yields a
				// raw score. Any other code leaves fieldValue null, so every destination shows the
				// empty marker.
				int code = Integer.parseInt(translateGuiToXml(s));
				switch (code)
				{
					// if too many errors, take 4000 for raw score
					case TooManyErrors:
						// 4000 is the raw score passed on for too many errors.
						fieldValue = new Integer(4000);
						break;
				}
			}
			
			// no translation exists, take the input as value.
			else
			{
				// compute the raw point result
				try
				{
					fieldValue = new Integer(Integer.parseInt(s.trim()));
				}
				catch (NumberFormatException e)
				{
					if (doShowMessages)
					{
						// BBU level cannot be computed
						if (this._bbuLevelField != null)
						{
							MTUtil.showMessageDialog(
									MediTools.getSoleInstance().getView(),
									Messages.getString("XMLNormdataField.0004") + " \"" + s + "\" " + Messages.getString("XMLNormdataField.0005"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									Messages.getString("XMLNormdataField.0006"), //$NON-NLS-1$
									JOptionPane.WARNING_MESSAGE);
						}
						// also no results error
						MTUtil.showMessageDialog(
								MediTools.getSoleInstance().getView(),
								Messages.getString("XMLNormdataField.0009") + " \"" + s + "\" " + Messages.getString("XMLNormdataField.0010"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								Messages.getString("XMLNormdataField.0011"), //$NON-NLS-1$
								JOptionPane.WARNING_MESSAGE);
						
					}
					fieldValue = null;
				}
				
				// Only a parsed number unticks the checkbox. A translated too-many-errors text
				// leaves it ticked.
				if (this._notEnoughResults != null && 
					fieldValue != null)
				{
					this._notEnoughResults.setSelected(false);
				}
			}
		}
				
		if (this._bbuLevelField != null)
		{
			if (fieldValue == null)
			{
				this._bbuLevelField.setText(XMLNormdataField.EMPTY_VALUE);
			}
			else
			{
				// throws IllegalArgumentException
				try
				{
					int bbuLevel = BBUP_Setup.getBbuLevel(this.getGame(), fieldValue);
					this._bbuLevelField.setText(Integer.toString(bbuLevel));
					this._bbuLevelField.setToolTipText(null);
				}
				catch (IllegalArgumentException e)
				{
					this._bbuLevelField.setText(XMLNormdataField.EMPTY_VALUE);
					this._bbuLevelField.setToolTipText(e.getMessage());
				}
			}
		}

		Integer entsprechung = null;
		// prozentrangstufe
		int normdata = XMLNormdataField.NotRealized;
		// Errors are kept so their messages can become tooltips on the destination fields.
		IllegalArgumentException eex1 = null;
		Exception eex2 = null;
		
		// compute the Prozentrangstufe, if possible
		if (fieldValue != null && this._destination != null)
		{
			// throws IllegalArgumentException
			try
			{
				normdata = Normdata.getProzentrangstufe(getGame(), birthdate, expDate, fieldValue);				
			}
			catch (IllegalArgumentException e)
			{
				eex1 = e;
				
				// try to get an equivalence age
				try
				{
					// An equivalent age is tried only when the PRS lookup fails, so a valid PRS
					// leaves the age field showing "--".
					entsprechung = Trendformel.getNormAge(getGame(), fieldValue);
				}
				catch (Exception ee)
				{
					eex2 = ee;
					entsprechung = null;
				}
			}
		}
		
		if (this._destination != null)
		{
			// NotRealized (-1) is the "no result" sentinel here. Any path without a PRS shows
			// "--".
			if (normdata != XMLNormdataField.NotRealized)
			{
				// display the norm data value
				this._destination.setText(Integer.toString(normdata));
				this._destination.setToolTipText(null);
			}
			else
			{
				this._destination.setText(XMLNormdataField.EMPTY_VALUE);
				if (eex1 != null)
				{
					this._destination.setToolTipText(eex1.getMessage());
				}
			}
		}
		
		if (this._ageEquivalence != null)
		{
			if (entsprechung != null)
			{
				// display the equivalence age
				if (entsprechung.intValue() < Trendformel.getMinAge())
				{
					this._ageEquivalence.setText("<" + Trendformel.getMinAge());
				}
				else if  (entsprechung.intValue() > Trendformel.getMaxAge())
				{
					this._ageEquivalence.setText(">" + Trendformel.getMaxAge());
				}
				else
				{
					this._ageEquivalence.setText(Integer.toString(entsprechung.intValue()));
				}
				this._ageEquivalence.setToolTipText(null);
			}
			else
			{
				this._ageEquivalence.setText(XMLNormdataField.EMPTY_VALUE);
				if (eex2 != null)
				{
					this._ageEquivalence.setToolTipText(eex2.getMessage());
				}
			}
		}
	}
	
	
	class MyListener 
		implements FocusListener, DocumentListener
	{
		public MyListener(XMLTextField comp) 
		{
		
		}
		
		
		public void focusGained(FocusEvent e) 
		{
			// do nothing
		}
		
		
		public void focusLost(FocusEvent e) 
		{
			// if focus is lost, recompute the destination
			// values (BBU etc.) and the dependent mean values.
			System.err.println("FL");
			// Buffers are reset on focus loss, unless the checkbox is ticked and still holds the
			// saved text and date.
			if (_notEnoughResults == null || !_notEnoughResults.isSelected())
			{
				_valueBuffer = "";
				_dateBuffer = "";
			}
			computeDestinationValues(true, false);
			
			if (_meanDestination != null)
			{
				for (int i = 0; i < _meanDestination.size(); i++)
				{
					_meanDestination.get(i).computeMeanValue();
				}
			}
		}
		
		
		/**
		 * Every edit path asks for the date to be cleared. computeDestinationValues still skips
		 * this during an internal change.
		 */
		public void changedUpdate(DocumentEvent e) 
		{
			// recompute and delete the test date
			computeDestinationValues(false, true);
			if (_meanDestination != null)
			{
				for (int i = 0; i < _meanDestination.size(); i++)
				{
					_meanDestination.get(i).computeMeanValue();
				}
			}
		}
		
		
		public void insertUpdate(DocumentEvent e) 
		{
			boolean doDeleteDate = false;
			// The date is cleared only when an XMLEditorView ancestor reports no internal change.
			// If no such view is found, nothing is cleared. The field must have a parent. The
			// topmost container is never tested.
			Container p = XMLNormdataField.this.getParent();
			while (p.getParent() != null)
			{
				if (p instanceof XMLEditorView)
				{
					doDeleteDate = !((XMLEditorView)p).isInternalChange();
					break;
				}
				
				p = p.getParent();
			}
			computeDestinationValues(false, doDeleteDate);
			if (_meanDestination != null)
			{
				for (int i = 0; i < _meanDestination.size(); i++)
				{
					_meanDestination.get(i).computeMeanValue();
				}
			}
		}

		
		public void removeUpdate(DocumentEvent e)
		{
			// recompute and delete the test date
			computeDestinationValues(false, true);
			if (_meanDestination != null)
			{
				for (int i = 0; i < _meanDestination.size(); i++)
				{
					_meanDestination.get(i).computeMeanValue();
				}
			}
		}
		
	} // end MyListener
	
	
	/**
	 * Store or restore the value and the test date when the
	 * "not enough results" checkbox changes.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(this._notEnoughResults))
		{
			if (this._notEnoughResults.isSelected())
			{
				// Stores the current text and test date before showing the too-many-errors text.
				// setText below triggers the listeners, which clear the date, so the date must be
				// read first.
				this._valueBuffer = this.getText();
				int pos = this.getTagName().indexOf("@"); //$NON-NLS-1$
				String dateTag = "Body/Modul1/" + this.getTagName().substring(0, pos + 1) + "datum"; //$NON-NLS-1$ //$NON-NLS-2$
				
				this._dateBuffer =  this.getXMLDocument().getAttribute(dateTag, false);
				setText(translateXmlToGui(Integer.toString(TooManyErrors)));
			}
			else
			{
				// The text is restored before the date. The document events from setText clear the
				// date attribute, and the next line then rewrites it.
				setText(this._valueBuffer);
				int pos = this.getTagName().indexOf("@"); //$NON-NLS-1$
				String dateTag = "Body/Modul1/" + this.getTagName().substring(0, pos + 1) + "datum"; //$NON-NLS-1$ //$NON-NLS-2$
				
				this.getXMLDocument().setAttribute(dateTag, this._dateBuffer);
			}
		}

	}
	
}
