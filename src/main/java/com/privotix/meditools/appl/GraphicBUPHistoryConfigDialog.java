package com.privotix.meditools.appl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.GraphicBUPHistoryXMLDocument;
import com.privotix.utilities.Util;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog zur Auswahl des Datums der darzustellenden BUP-Daten
 */
class GraphicBUPHistoryConfigDialog extends JDialog implements PropertyChangeListener {
	private static final long serialVersionUID = -6782026905908182295L;

	// für die Zusammenstellung die Indizes (modifiziert gegenüber BBUP_Setup)
	final int _ixBBA = 1;
	final int _ixBBV = 2;
	final int _ixRihoe = 3;
	final int _ixSound = 4;
	final int _ixSync = 5;
	final int _ixBlitz = 6;
	final int _ixTrio = 7;
	final int _ixLang = 8;

	private JOptionPane _optionPane;
	private boolean		_isOkBtnPressed;
	private String 		_btnOk = Messages.getString("GraphicBUPHistoryConfigDialog.0000"); //$NON-NLS-1$
	private String 		_btnCancel = Messages.getString("GraphicBUPHistoryConfigDialog.0001"); //$NON-NLS-1$
	
	/**
	 * Document that is edited
	 */
	private GraphicBUPHistoryXMLDocument _doc;
	
	/**
	 * Entry k is built from BBUP_Setup index k, except that positions 1 and 2 take indices 2 and
	 * 1. fillDocument passes k-1 to the document, so document slot 0 holds the Test built from
	 * index 2. The view orders its panels the same way.
	 */
	private Test[] _test = { 
			new Test(), 	// unused placeholder, the loops start at index 1
			new Test( 2), 	// BBAufmerksamkeit
			new Test( 1), 	// BBVerarbeitung
			new Test( 3), 	// Riho
			new Test( 4), 	// Schall
			new Test( 5), 	// Sync
			new Test( 6), 	// Blitz
			new Test( 7), 	// Trio
			new Test( 8)}; 	// Lang
	/**
	 * Auswahl des Anfangsdatums bzw. des Enddatums
	 */
	JComboBox<String> _comboBoxBeginDate = null;
	JComboBox<String> _comboBoxEndDate = null;
	/**
	 * Option to draw only normalised tests
	 */
	JCheckBox _onlyNormTests = null;
	/**
	 * Sorted List of all Test dates of the patient listed in the ComboBox
	 */
	Date[] _dateList = null;
	/**
	 * Index des selektierten Anfangs-/Enddatums
	 */
	private int _beginDateIndex = 0;
	private int _endDateIndex = 0;
	/**
	 * draw only normalised Tests
	 */
	private boolean _doDrawOnlyNormTests = false;
	
	
	/**
	 * Start with an empty range, max at the epoch and min far in the future, so fillDocument
	 * inserts nothing until OK has set both dates from the combo boxes.
	 */
	private Date _maxDate = new Date( 0);
	private Date _minDate = new Date( 2*System.currentTimeMillis());
	
	/**
	 * Creates a modal dialog offering the test dates of the patient of the document.
	 */
	public GraphicBUPHistoryConfigDialog( Frame aFrame, GraphicBUPHistoryXMLDocument doc) {
		super( aFrame, true);
		_isOkBtnPressed = false;
		_doc = doc;
		setTitle(Messages.getString("GraphicBUPHistoryConfigDialog.0")); //$NON-NLS-1$

		PersonDescriptor patient = _doc.getPersonDescriptor();
		String msgPatient = "" //$NON-NLS-1$
			+ Messages.getString("GraphicBUPHistoryConfigDialog.0002") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ Messages.getString("GraphicBUPHistoryConfigDialog.0003") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ Messages.getString("GraphicBUPHistoryConfigDialog.0004") + "\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		// Bearbeitung aller Tests des Patienten
		Database.DescriptorSet descriptorSet = Database.getDescriptorSet();
		ArrayList<DocumentDescriptor> descrlist = descriptorSet.getDocumentDescriptorList( patient.getId());
		ArrayList<Timestamp> dateList = new ArrayList<Timestamp>(); 
		for( int i = 0; i < descrlist.size(); i++) {
			DocumentDescriptor docDescr = descrlist.get( i);
			// Position 0 is the placeholder with a null meta-id and is skipped. A descriptor goes
			// to the first Test whose meta-id matches, ignoring case, and to no other.
			for( int ixTest = 1; ixTest < _test.length; ixTest++) {
				/**
				 * Parse Test objects out of the documentdescriptorlist in order to create
				 * a list of all tests with all test dates
				 */
				if( docDescr.getMetaid().equalsIgnoreCase( _test[ixTest].getMetaID())) {
					try {
						// The date is recorded only after its descriptor was stored, so every
						// entry in _dateList belongs to a stored descriptor.
						_test[ixTest].add( docDescr);
						// dateList ermöglicht später die chron. Sortierung
						dateList.add( docDescr.getCreationdate());
					} catch( Exception e) {
						break; // for
					}
					break; // for
				}
			}
		}
		// Timestamps fit the Date array as a subclass. Sorting keeps duplicates, so two tests
		// created at the same moment give two equal combo entries.
		_dateList = dateList.toArray( new Date[dateList.size()]);
		// _dateList chronologisch sortieren
		Arrays.sort( _dateList);
		
		// Must run after the sort: combo entry i is shown from _dateList[i], and propertyChange
		// maps the selected index back into _dateList.
		JPanel controlPanel = createControlPanel();
		Object[] array = { msgPatient, controlPanel};
		Object[] options = { _btnOk, _btnCancel};
		_optionPane = new JOptionPane( array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);

		setContentPane( _optionPane);
		// Closing the window is turned into CLOSED_OPTION, which takes the cancel path and leaves
		// _isOkBtnPressed false.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE);
		addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent we) {
				_optionPane.setValue( new Integer( JOptionPane.CLOSED_OPTION));
			}
		});
		_optionPane.addPropertyChangeListener( this);
		
	}

	/**
	 * Performs the actual filling of the document
	 * 
	 */
	public void fillDocument() {
		// The limits are written even when the range is empty, for example with the initial
		// values.
		_doc.insertMaxDate( _maxDate); // Ultimum, an dem jeder Test aufhört
		_doc.insertMinDate( _minDate); // Älteste Datum, ab dem wir Tests auswerten
		/**
		 * Datenübernahme der BUP-Datenbank in die Panels
		 **/
		for( int ixTest = 1; ixTest < _test.length; ixTest++) {
			for( int ixDescr = 0; ixDescr < _test[ixTest].size(); ixDescr++) {
				Date creationDate = _test[ixTest].get( ixDescr).getCreationdate();
				// Both bounds are inclusive: a test taken exactly at the chosen begin or end date
				// is drawn.
				if( creationDate.before( _minDate))
					continue;
				if( creationDate.after( _maxDate))
					continue;
				// Maps _test positions 1..8 onto document slots 0..7.
				_doc.insertData(
					ixTest -1, // index starts with 0...7
					_test[ixTest].get(ixDescr),
					_doDrawOnlyNormTests);
			}
		}
	}
	
	
	/**
	 * This method reacts to state changes in the option pane.
	 */
	@Override
	public void propertyChange( PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Only events from this dialog's own pane while it is shown are handled. The reset to
		// UNINITIALIZED_VALUE below fires another event, which returns at the next check.
		if( this.isVisible() 
			&& (e.getSource() == _optionPane)
			&& (JOptionPane.VALUE_PROPERTY.equals( prop)
				|| JOptionPane.INPUT_VALUE_PROPERTY.equals( prop))) {
			Object value = _optionPane.getValue();

			if( value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			// Reset the JOptionPane's value.
			// If you don't do this, then if the user
			// presses the same button next time, no
			// property change event will be fired.
			_optionPane.setValue( JOptionPane.UNINITIALIZED_VALUE);

			// The pane's value is the chosen option object, here the OK label string itself.
			if( _btnOk.equals( value)) {
				
				// Dates und andere Optionen festlegen
				if( _comboBoxBeginDate != null
					&& _comboBoxEndDate != null
					&& _onlyNormTests != null) {
					_beginDateIndex = _comboBoxBeginDate.getSelectedIndex();
					// If the begin date is later than the end date, no test falls inside the range
					// and the document gets only the two limits.
					_minDate = _dateList[_beginDateIndex];
					_endDateIndex = _comboBoxEndDate.getSelectedIndex();
					_maxDate = _dateList[_endDateIndex];
					_doDrawOnlyNormTests = _onlyNormTests.isSelected();
					// und gleich hier ausfüllen
					fillDocument();
				}
				_isOkBtnPressed = true;
				// Dialog schließen
				this.clearAndHide();
			} else {
				// We're done; 
				this.clearAndHide();
			}
		}
	}

	/**
	 * This method clears the dialog and hides it.
	 */
	private void clearAndHide() {
		this.setVisible( false);
	}
	
	public boolean isOkButtonPressed() {
		return _isOkBtnPressed;
	}
	
	/**
	 * Generates the text for the comboboxes out of the Dates
	 * @return the Content
	 */
	private String[] createComboBoxContent() {
		String[] content = new String[_dateList.length];
		for (int i = 0; i < _dateList.length; i++) {
			// All entries use the shared Util.dateTimeFormat, so equal timestamps give equal
			// texts.
			content[i] = Util.dateTimeFormat.format( _dateList[i]);
		}
		return content;
	}
	
	
	public JPanel createControlPanel() {
		JPanel controlPanel = new JPanel();

		String[] content = createComboBoxContent();
		_beginDateIndex = 0;
		// This is -1 when there are no dates. The combo boxes are then not built, so the index is
		// never applied.
		_endDateIndex = content.length -1;

		if( _dateList.length > 0) {
			_comboBoxBeginDate = new JComboBox<String>( content);
			JLabel labelBegin = new JLabel( Messages.getString("GraphicBUPHistoryConfigDialog.0005") + " ");
			controlPanel.add( labelBegin);
			_comboBoxBeginDate.setSelectedIndex( _beginDateIndex);
			_comboBoxBeginDate.setActionCommand("changeBeginDate"); //$NON-NLS-1$
			controlPanel.add( _comboBoxBeginDate);

			JLabel labelEnd = new JLabel( "   " + Messages.getString("GraphicBUPHistoryConfigDialog.0006") + " ");
			controlPanel.add( labelEnd);
			_comboBoxEndDate = new JComboBox<String>( content);
			_comboBoxEndDate.setSelectedIndex( _endDateIndex);
			_comboBoxEndDate.setActionCommand( "changeEndDate"); //$NON-NLS-1$
			controlPanel.add( _comboBoxEndDate);
			
			_onlyNormTests = new JCheckBox( Messages.getString("GraphicBUPHistoryConfigDialog.0007")); //$NON-NLS-1$
			_onlyNormTests.setActionCommand( "onlyNormTests"); //$NON-NLS-1$
			_onlyNormTests.setSelected( _doDrawOnlyNormTests);
			controlPanel.add( _onlyNormTests);
		}
		return controlPanel;
	}

	/**
	 * For the request of tests make them distinguishable from each other
	 */
	public class Test extends Vector<DocumentDescriptor> {

		/**
		 * is subclass of Vector
		 */
		static final long	serialVersionUID	= 349672351L;

		/**
		 * contains the number of the test from topmost position in the plot
		 */
		private int				_index				= 0;
		/**
		 * contains the descriptions of the tests
		 */
		private String			_name				= null;

		/**
		 * contains the meta-id of the tests
		 */
		private String			_metaID				= null;

		/**
		 * Used only for the placeholder at position 0. Its null meta-id matches no descriptor.
		 */
		Test() {
			_index = 0;
			_name = null;
			_metaID = null;
		}

		Test(int index) {
			init( index);
		}
		
		/**
		 * index must be valid for both GAME_LIST_TXT and GAME_META_ID.
		 */
		public void init( int index) {
			_index = index;
			_name = BBUP_Setup.GAME_LIST_TXT[index];
			_metaID = BBUP_Setup.GAME_META_ID[index];
		}
		
		void updateResult() {
			
		}

		public int getIndex() {
			return _index;
		}

		public void setIndex( int index) {
			_index = index;
		}

		public String getMetaID() {
			return _metaID;
		}
		
		public void setMetaID( String metaid) {
			_metaID = metaid;
		}

		public String getName() {
			return _name;
		}
		
		public void setName( String name) {
			_name = name;
		}
	}
}
