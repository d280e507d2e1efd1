package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.utilities.Util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog for choosing the first and the last BUP result of a training protocol by their
 * creation dates, and whether only norm tests are counted. After it hides, the caller reads
 * isOkButtonPressed, getStartDate, getEndDate and useOnlyNormTests.
 */
public class BupTrainingsProtocolConfigDialog extends JDialog
implements PropertyChangeListener
{
	private static final long serialVersionUID = -4187302495833027611L;
	private       boolean _isOkBtnPressed;
	private       String _btnOk          = Messages.getString("BupTrainingsProtocolConfigDialog.0001");	//$NON-NLS-1$
	private       String _btnCancel      = Messages.getString("BupTrainingsProtocolConfigDialog.0002");	//$NON-NLS-1$

	Calendar _startDate = null;
	Calendar _endDate   = null;
	boolean  _useOnlyNormTests = false;

	JComboBox<String> _startDateCntrl = null;
	JComboBox<String> _endDateCntrl   = null;
	JCheckBox         _onlyNormTestsCntrl = null;

	private JOptionPane _optionPane;

	ArrayList<BUPXMLDocument> _resDocList;

	/**
	 * The list must not be empty and is expected sorted by creation date, so combo index i maps
	 * to resDocList.get(i).
	 */
	public BupTrainingsProtocolConfigDialog(Frame aFrame,
											ArrayList<BUPXMLDocument> resDocList)
	{
		super(aFrame, true);

		setSize(new Dimension(500, 200));

		// reset button state to aborted
		_isOkBtnPressed = false;

		_resDocList = resDocList;

		String[] content = new String[resDocList.size()];
		for (int i = 0; i < resDocList.size(); i++)
		{
			content[i] = Util.dateTimeFormat.format(_resDocList.get(i).getDescriptor().getCreationdate());
		}

		_startDateCntrl = new JComboBox<String>(content);
		_startDateCntrl.setSelectedIndex(0);

		_endDateCntrl = new JComboBox<String>(content);
		// By default the range spans the first to the last entry.
		_endDateCntrl.setSelectedIndex(content.length - 1);

		_onlyNormTestsCntrl = new JCheckBox(Messages.getString("BupTrainingsProtocolConfigDialog.0004"), false);	//$NON-NLS-1$

		setTitle(Messages.getString("BupTrainingsProtocolConfigDialog.0003"));	//$NON-NLS-1$

		final JPanel textPanel = new JPanel();
		textPanel.add(new JLabel("<html>" + Messages.getString("BupTrainingsProtocolConfigDialog.0007") + "</html>"));		//$NON-NLS-1$	//$NON-NLS-2$ //$NON-NLS-3$
		final JPanel listPanel = new JPanel();
		listPanel.setLayout(new GridLayout(0, 2, 0, 2));
		listPanel.add(new JLabel(Messages.getString("BupTrainingsProtocolConfigDialog.0005")));		//$NON-NLS-1$
		listPanel.add(_startDateCntrl);
		listPanel.add(new JLabel(Messages.getString("BupTrainingsProtocolConfigDialog.0006")));	//$NON-NLS-1$
		listPanel.add(_endDateCntrl);

		final Object[] array = new Object[] {textPanel, listPanel, _onlyNormTestsCntrl};

		final Object[] options = {_btnOk, _btnCancel};

		//Create the JOptionPane.
		_optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
									  JOptionPane.YES_NO_OPTION, null, options, options[0]);

		//Make this dialog display it.
		setContentPane(_optionPane);

		//Handle window closing correctly.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Closing the window goes through propertyChange as CLOSED_OPTION and is treated like
		// Cancel.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent we)
			{
				_optionPane.setValue(Integer.valueOf(JOptionPane.CLOSED_OPTION));
			}
		});

		//Register an event handler that reacts to option pane state changes.
		_optionPane.addPropertyChangeListener(this);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e)
	{
		final String prop = e.getPropertyName();

		if (isVisible() && (e.getSource() == _optionPane)
			&& (JOptionPane.VALUE_PROPERTY.equals(prop)
			||   JOptionPane.INPUT_VALUE_PROPERTY.equals(prop)))
		{
			final Object value = _optionPane.getValue();

			if (value == JOptionPane.UNINITIALIZED_VALUE)
			{
				//ignore reset
				return;
			}

			// Reset the JOptionPane's value, so the same button fires again next time.
			_optionPane.setValue(
					JOptionPane.UNINITIALIZED_VALUE);

			if (_btnOk.equals(value))
			{ //we're done; dismiss the dialog
				_startDate = Util.toCalendar(_resDocList.get(_startDateCntrl.getSelectedIndex()).getDescriptor().getCreationdate());
				_endDate   = Util.toCalendar(_resDocList.get(_endDateCntrl.getSelectedIndex()).getDescriptor().getCreationdate());
				_useOnlyNormTests = _onlyNormTestsCntrl.isSelected();

				// remember that OK was pressed
				_isOkBtnPressed = true;
				clearAndHide();
			}
			else
			{
				//user closed dialog or clicked cancel
				clearAndHide();
			}
		}
	}

	/** This method hides the dialog. */
	private void clearAndHide()
	{
		// The dialog is only hidden, not disposed, so the chosen values stay readable.
		setVisible(false);
	}

	public boolean isOkButtonPressed()
	{
		return _isOkBtnPressed;
	}

	public Calendar getStartDate()
	{
		return _startDate;
	}

	public Calendar getEndDate()
	{
		return _endDate;
	}

	public boolean useOnlyNormTests()
	{
		return _useOnlyNormTests;
	}
}
