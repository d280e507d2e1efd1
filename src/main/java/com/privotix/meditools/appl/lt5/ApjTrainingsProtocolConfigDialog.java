package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.ApjResultDocument;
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

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog for choosing a start and an end result by their start dates. After it hides, the
 * caller reads isOkButtonPressed, getStartDate and getEndDate.
 */
public class ApjTrainingsProtocolConfigDialog extends JDialog
implements PropertyChangeListener
{
	private static final long  serialVersionUID = 7708699908284046162L;
	private       boolean _isOkBtnPressed;
	private       String _btnOk          = Messages.getString("ApjTrainingsProtocolConfigDialog.0001");	//$NON-NLS-1$
	private       String _btnCancel      = Messages.getString("ApjTrainingsProtocolConfigDialog.0002");	//$NON-NLS-1$

	Calendar _startDate = null;
	Calendar _endDate   = null;

	JComboBox<String> _startDateCntrl = null;
	JComboBox<String> _endDateCntrl   = null;

	private JOptionPane _optionPane;

	ArrayList<ApjResultDocument> _resDocList;

	public ApjTrainingsProtocolConfigDialog(Frame aFrame,
											ArrayList<ApjResultDocument> resDocList)
	{
		super(aFrame, true);

		Dimension dim = new Dimension(500, 200);
		setSize(dim);

		// reset button state to aborted
		_isOkBtnPressed = false;

		_resDocList = resDocList;

		// Entries keep the list order, so combo index i maps to resDocList.get(i), which
		// propertyChange relies on.
		String[] content = new String[resDocList.size()];
		for (int i = 0; i < resDocList.size(); i++)
		{
			content[i] = Util.dateTimeFormat.format(_resDocList.get(i).getResult().getStartDate().
					getTime());
		}

		_startDateCntrl = new JComboBox<String>(content);
		// The list must not be empty: selecting index 0 in an empty combo throws
		// IllegalArgumentException.
		_startDateCntrl.setSelectedIndex(0);

		_endDateCntrl = new JComboBox<String>(content);
		// By default the range spans the first to the last entry.
		_endDateCntrl.setSelectedIndex(content.length - 1);

		setTitle(Messages.getString("ApjTrainingsProtocolConfigDialog.0003"));	//$NON-NLS-1$

		final JPanel textPanel = new JPanel();
		textPanel.add(new JLabel("<html>" + Messages.getString("ApjTrainingsProtocolConfigDialog.0007") + "</html>"));		//$NON-NLS-1$	//$NON-NLS-2$
		final JPanel listPanel = new JPanel();
		listPanel.setLayout(new GridLayout(0, 2, 0, 2));
		listPanel.add(new JLabel(Messages.getString("ApjTrainingsProtocolConfigDialog.0005")));		//$NON-NLS-1$
		listPanel.add(_startDateCntrl);
		listPanel.add(new JLabel(Messages.getString("ApjTrainingsProtocolConfigDialog.0006")));	//$NON-NLS-1$
		listPanel.add(_endDateCntrl);

		final Object[] array = new Object[] {textPanel, listPanel};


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
				/*
				 * Instead of directly closing the window,
				 * we're going to change the JOptionPane's
				 * value property.
				 */
				_optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
			}
		});

		//Register an event handler that reacts to option pane state changes.
		_optionPane.addPropertyChangeListener(this);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e)
	{
		final String prop = e.getPropertyName();

		// The isVisible check ignores value changes while the dialog is hidden.
		if (isVisible() && (e.getSource() == _optionPane)
			&& (JOptionPane.VALUE_PROPERTY.equals(prop)
			||   JOptionPane.INPUT_VALUE_PROPERTY.equals(prop)))
		{
			final Object value = _optionPane.getValue();

			// The reset below fires this listener again; that second event is dropped here.
			if (value == JOptionPane.UNINITIALIZED_VALUE)
			{
				//ignore reset
				return;
			}

			// Reset the JOptionPane's value.
			// If you don't do this, then if the user
			// presses the same button next time, no
			// property change event will be fired.
			_optionPane.setValue(
					JOptionPane.UNINITIALIZED_VALUE);

			// The options are the label strings themselves, so the chosen value is compared with
			// the OK label.
			if (_btnOk.equals(value))
			{ //we're done; dismiss the dialog
				_startDate = _resDocList.get(_startDateCntrl.getSelectedIndex()).getResult().getStartDate();
				_endDate   = _resDocList.get(_endDateCntrl.getSelectedIndex()).getResult().getStartDate();

				// remember that OK was pressed
				_isOkBtnPressed = true;
				// The flag is set before hiding, because the caller's blocking setVisible(true)
				// returns when the dialog hides.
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
		// The dialog is only hidden, not disposed, so the chosen dates stay readable.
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
}
