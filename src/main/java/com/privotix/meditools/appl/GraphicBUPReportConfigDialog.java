package com.privotix.meditools.appl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.GraphicBUPReportXMLDocument;
import com.privotix.utilities.Util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 
 * =================<br> Configuration dialog for the
 * GraphicBUPReportViewerModel <br>
 * ================= <br>
 */
class GraphicBUPReportConfigDialog extends JDialog implements ActionListener,
		PropertyChangeListener {

	// Use a Vector for each of the 'list' items which are read out of the
	// database. We 'sub-class' the Vector class so each instance can be
	// responsible for a single 'combobox'
	// 
	public class Test extends Vector<DocumentDescriptor> {
		static final long serialVersionUID = 349672350L;
		private int _index; // The index in the 'activated games'
		private String _name; // the name (used for content panel)
		private DocumentDescriptor _result; // 1 of the selected games (if
											// selected)
		private String _metaID; // the metaID used to find the documents
		private JComboBox<String> _comboBox; // the combobox with the 'list' of
												// items

		/**
		 * Constructor
		 */
		Test() {
			super();

			_index = 0;
			_name = null;
			_result = null;
			_metaID = null;
			_comboBox = null;
		}

		/**
		 * Constructor
		 * 
		 * @param index
		 *            The index in the 'activated games'
		 */
		Test(int index) {
			super();

			init(index);
		}

		/**
		 * This method will setup the name and metaID for the 'combobox', items
		 * selected in the 'combobox' will be used in the report.
		 * <p>
		 * 
		 * @param index
		 *            The index in the 'activated games'
		 */
		public void init(int index) {
			_index = index;
			// The index must lie within the BBUP_Setup arrays; the label text and metaID come from
			// the same position.
			_name = BBUP_Setup.GAME_LIST_TXT[index];
			_metaID = BBUP_Setup.GAME_META_ID[index];
		}

		/**
		 * This method will create a 'combobox' and add the content for this
		 * 'combobox'.
		 * <p>
		 * 
		 * @param panel
		 *            The panel where the combobox will be added
		 * @param parent
		 *            The dialog which will receive the action event triggered
		 *            by the 'combobox'
		 * 
		 * @return The created 'combobox'
		 */
		public JComboBox<String> createComboBox(JPanel panel,
				GraphicBUPReportConfigDialog parent) {
			// With three descriptors the dates fill indices 0..2 and index 3 holds the 'None'
			// entry; updateResult treats index size() as no result.
			String[] content = new String[size() + 1]; // N assessments + 1
														// 'None' selection
			Date[] dateList = new Date[size()];

			// -- First make a array with the dates (to ease the following)
			for (int i = 0; i < size(); i++) {
				dateList[i] = elementAt(i).getCreationdate();
			}
			// -- Fill the combobox with the dates for the list (they are sorted
			// already)
			for (int i = 0; i < size(); i++) {
				content[i] = Util.dateTimeFormat.format(dateList[i]);
			}
			// -- Finally add a 'None' option
			content[size()] = "---";

			// --
			// Setup the ComboBox containing the assessments

			_comboBox = new JComboBox<String>(content);
			Dimension dim = new Dimension(130, 20);
			_comboBox.setMinimumSize(dim);
			_comboBox.setMaximumSize(dim);
			_comboBox.setPreferredSize(dim);
			// Index 0 is the newest date, since the list is sorted newest first. With an empty
			// list index 0 is the '---' entry, so the result starts as null.
			_comboBox.setSelectedIndex(0); // Select first item if any
			// Called directly because the action listener is only registered below, so this
			// selection reaches no listener.
			updateResult(); // Also update while we have this task
			// From here on, every selection change reaches the dialog's actionPerformed, which
			// routes it back to updateResult.
			_comboBox.addActionListener(parent); // Register the action listener
													// for the container dialog
			panel.add(_comboBox);

			return _comboBox;
		}

		/**
		 * This method will store the descriptor selected in the 'combobox' as
		 * the result. The 'None' entry gives no result.
		 */
		void updateResult() {
			int ix = _comboBox.getSelectedIndex();
			// -1 means nothing is selected and size() is the 'None' entry; both leave the result
			// null.
			if ((ix >= 0) && (ix != size())) {
				_result = elementAt(ix);
			} else {
				_result = null;
			}
		}

		public int getIndex() {
			return _index;
		}

		public void setIndex(int index) {
			this._index = index;
		}

		public String getMetaID() {
			return _metaID;
		}

		public void setMetaID(String metaid) {
			this._metaID = metaid;
		}

		public String getName() {
			return _name;
		}

		public void setName(String name) {
			this._name = name;
		}

		public DocumentDescriptor getResult() {
			return _result;
		}

		public void setResult(DocumentDescriptor result) {
			this._result = result;
		}

		public JComboBox getComboBox() {
			return _comboBox;
		}
	}

	/**
	 * Indices start at 1 because slot 0 of _test is an empty placeholder with a null metaID.
	 */
	final int _ixBBA = 1;
	final int _ixBBV = 2;
	final int _ixRihoe = 3;
	final int _ixSound = 4;
	final int _ixSync = 5;
	final int _ixBlitz = 6;
	final int _ixTrio = 7;
	final int _ixLang = 8;

	static final long serialVersionUID = 349452349L;
	private JOptionPane _optionPane;
	private boolean _isOkBtnPressed; // Will be true when an instancehas
										// returned from it creator by a press on
										// the OK button. False at cancel.

	// Button names
	private String _btnOk = Messages.getString("GraphicBUPReportConfigDialog.0000");
	private String _btnCancel = Messages.getString("GraphicBUPReportConfigDialog.0001");

	private GraphicBUPReportXMLDocument _doc; // The document to be edited by
												// this dialog

	// Indicies and names and a vector to hold each of the types of tests
	private Test[] _test = new Test[] { new Test(), // Empty start for 1-index
													// (we use 0 as None here)
			new Test(_ixBBV), new Test(_ixBBA), new Test(_ixRihoe),
			new Test(_ixSound), new Test(_ixSync), new Test(_ixBlitz),
			new Test(_ixTrio), new Test(_ixLang) };

	/**
	 * Constructor which will insert the given document and setup the dialog for
	 * a modal use. After the dialog has returned a query shal be made if it was
	 * canceled or OK-ed.
	 * <p>
	 * 
	 * @param aFrame
	 *            Is the owner of this dialog
	 * @param doc
	 *            The document to be edited by this dialog
	 */
	public GraphicBUPReportConfigDialog(Frame aFrame, GraphicBUPReportXMLDocument doc) {
		super(aFrame, true);

		_isOkBtnPressed = false;

		_doc = doc; // Put given document into local area

		setTitle(Messages.getString("GraphicBUPReportConfigDialog.0002"));

		// --
		// Get the patient descriptor and build the header message

		PersonDescriptor patient = _doc.getPersonDescriptor();
		String msgPatient = 
				Messages.getString("GraphicBUPReportConfigDialog.0003") + "\n"
						+ Messages.getString("GraphicBUPReportConfigDialog.0004") + "\n"
						+ Messages.getString("GraphicBUPReportConfigDialog.0005") + "\n\n";

		// --
		// Create a lists in a vector with all assessments for corresponding
		// metaID
		//
		// NOTE: The first test ( test[0] ) is unused (we use 0 as none)!

		Database.DescriptorSet descriptorSet = Database.getDescriptorSet();
		// Only documents belonging to this patient's id are offered in the comboboxes.
		ArrayList<DocumentDescriptor> descrlist = descriptorSet.getDocumentDescriptorList(patient.getId());

		// *** FILL AN 'sorted' listbox with ALL the selected docs ***
		// Step 1) -> Go through all the docs and add the different kinds (sort
		// only after METAID) in the lists
		for (int i = 0; i < descrlist.size(); i++) {
			DocumentDescriptor docDescr = descrlist.get(i);

			// --
			// By this loop we will check all the available games for a match
			// with the MetaID (and the other loop must detemine the date)...
			//
			// NOTE: The first test ( test[0] ) is unused (we use 0 as none)!

			for (int ixTest = 1; ixTest < _test.length; ixTest++) {
				// The match ignores case. A descriptor goes only to the first test with a matching
				// metaID, and one that matches no test is not offered at all.
				if (docDescr.getMetaid().equalsIgnoreCase(_test[ixTest].getMetaID())) {
					try {
						// Any exception from the add is swallowed, and that descriptor is simply
						// left out of the list.
						_test[ixTest].add(docDescr);
					} catch (Exception e) {
						// We are not interested in what happens internaly in
						// the list
					}
					break; // Break while we found the match (as a meta should
							// not exists more than one in the list anyway)
				}
			}
		}

		// Step 2) -> In each list (i.e. game) sort the entries after creation
		// date.
		//
		// NOTE: The first test ( test[0] ) is unused (we use 0 as none)!

		for (int ixTest = 1; ixTest < _test.length; ixTest++) {
			// Selection sort, newest first: creation dates 1, 3, 2 end up as 3, 2, 1, which makes
			// the newest one the default selection.
			for (int ixDesc = 0; ixDesc < _test[ixTest].size(); ixDesc++) {

				DocumentDescriptor cmp = new DocumentDescriptor(); // Get an empty descriptor
				DocumentDescriptor extrem = _test[ixTest].get(ixDesc);
				int ixExtrem = ixDesc; // Index to the current most extreme value

				for (int ixComp = ixDesc + 1; ixComp < _test[ixTest].size(); ixComp++) {
					cmp = _test[ixTest].get(ixComp);
					// Only a strictly later date replaces the candidate, so an equal date does not
					// move it.
					if (cmp.getCreationdate().after(extrem.getCreationdate())) {
						extrem = cmp; // New extreme value
						ixExtrem = ixComp;
					}
				}
				DocumentDescriptor tmp = _test[ixTest].get(ixDesc);
				_test[ixTest].set(ixDesc, extrem);
				// When no later date was found, ixExtrem equals ixDesc and this swap changes
				// nothing.
				_test[ixTest].set(ixExtrem, tmp);
			}
		}

		// --
		// Create the configuration panel

		Object[] array; // The array containing the configuration panel content
		JPanel listPanel;

		/*
		 * Now iterate through the sorted vectors, and add an input field with
		 * the dates to the panel...
		 */

		// -- When we get here all the assessments must be sorted after tests
		// type and date...
		// -- Now setup the listPanel with labels and 'comboboxes'
		listPanel = new JPanel();
		// Any number of rows in two columns. Each row takes a label, then its combobox, so the
		// order of the adds below sets the pairing.
		listPanel.setLayout(new GridLayout(0, 2, 0, 6));

		// -- Create the content in the list area

		// NOTE: The first test ( test[0] ) is unused (we use 0 as none)!
		for (int ixTest = 1; ixTest < _test.length; ixTest++) {
			// The label must be added before createComboBox adds the combobox, or labels and boxes
			// end up in the wrong columns.
			listPanel.add(new JLabel(_test[ixTest].getName() + " : "));

			_test[ixTest].createComboBox(listPanel, this); // This will also add the 'combobox' to the listPanel
		}

		// -- Create the complete panel
		array = new Object[] { msgPatient, listPanel };

		Object[] options = { _btnOk, _btnCancel };

		// With custom options, the pane's value becomes the clicked option object, i.e. the button
		// text that propertyChange compares with _btnOk.
		_optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, 0 /*
																		 * JOptionPane
																		 * .
																		 * YES_NO_OPTION
																		 */, null, options, options[0]);
		setContentPane(_optionPane);

		// Closing the window is not handled by the default operation; the listener below routes it
		// through propertyChange instead.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				// CLOSED_OPTION does not equal _btnOk, so closing the window behaves like Cancel
				// and leaves the document unchanged.
				_optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
			}
		});

		// Registered last, so no value change can arrive before the comboboxes and results exist.
		_optionPane.addPropertyChangeListener(this);
	}

	// Implement action listener interface
	/*
	 * ####################################################################### ###########
	 * Implement the action listener interface ###########
	 * ########################################################################
	 */
	/**
	 * Triggered by the 'comboboxes' this method will find which one of the
	 * 'combobox' which are active and call an update.
	 * <p>
	 * 
	 * @param e
	 * 
	 */
	public void actionPerformed(ActionEvent e) {
		// -- We know it's one of the test-combobox or it's not the class which
		// we should have as owner
		//
		// NOTE: The first test ( test[0] ) is unused (we use 0 as none)!
		for (int i = 1; i < _test.length; i++) {
			// Events from any other source fall through and are ignored.
			if (e.getSource().equals(_test[i].getComboBox())) {
				_test[i].updateResult();
				break;
			}
		}
	}

	// Methods
	/*
	 * ####################################################################### ##### Methods
	 * #######################################################################
	 */

	/**
	 * This method will copy the selected document descriptors to the correct
	 * placements in the corresponding gbupDocument
	 * <p>
	 * 
	 */
	public void fillDocument() {
		// -- Put the result into the apropriate places in the gbup-document
		for (int ixTest = 1; ixTest < _test.length; ixTest++) {
			// Test slot n goes to document slot n-1. A 'None' selection passes null for that slot.
			_doc.setDocumentDescriptor(ixTest - 1, _test[ixTest]._result);
		}
	}

	// Implement property chage listener interface
	/*
	 * ####################################################################### ######### Implement
	 * the property change listener interface #########
	 * ########################################################################
	 */
	/**
	 * We've recieved notification that something has changed. We need to
	 * determine what changed (the answer, or the dialog's visiblity property)
	 * and handle each case.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Value changes that arrive while the dialog is hidden are ignored.
		if (isVisible() && (e.getSource() == _optionPane)
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
						.equals(prop))) {
			Object value = _optionPane.getValue();

			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			// Reset the JOptionPane's value.
			// If you don't do this, then if the user
			// presses the same button next time, no
			// property change event will be fired.
			_optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			if (_btnOk.equals(value)) {
				// -- We must fill in the choosen info into the document...
				fillDocument();
				// Set only after fillDocument, so a caller that sees true also sees the filled
				// document.
				_isOkBtnPressed = true;
				clearAndHide();
			} else {
				// If we get here it is probably the canceld button. OK we will not do anything...
				clearAndHide();
			}
		}
	}

	/** This method clears the dialog and hides it. */
	private void clearAndHide() {
		// The dialog is modal, so hiding it returns control to the caller of setVisible(true).
		setVisible(false);
	}

	/**
	 * Will be true when an instance has returned from it creator by a press on
	 * the OK button. False at cancel.
	 * <p>
	 * 
	 * @return _isOkBtnPressed Which will be true is the OK button was pressed
	 */
	public boolean isOkButtonPressed() {
		return _isOkBtnPressed;
	}
}
