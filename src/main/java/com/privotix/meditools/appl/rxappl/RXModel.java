/*
 * Lets the user link each dataset listed by an attached Device to a patient from the database
 * before receiving it. The device constructor builds a DatasetTableModel and an RXView, and this
 * model listens to the view. Button commands route through actionPerformed, a patient-list pick is
 * kept in selectedPatient_, and the inner table model tracks the selected dataset row. startUp
 * opens the device, loads its dataset list into the table, then preselects the patient chosen in
 * the database navigator and assigns it. Exceptions while opening the device show a dialog and
 * close the application, and prepareForClosing closes the device.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.components.DescriptionTreeNode;
import com.privotix.meditools.appl.components.DocumentWithPersonNode;
import com.privotix.meditools.appl.components.PersonNode;
import com.privotix.meditools.appl.components.TypeWithPersonNode;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.comm.PortInUseException;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class RXModel extends ApplicationModel implements ActionListener, ListSelectionListener, MouseListener {

	/**
	 * Backs the dataset table; the same instance is handed to the view and is read by assign and
	 * revoke for the current row.
	 */
	protected DatasetTableModel _lt5DescriptorTableModel;

	protected BoundedRangeModel _progressModel;

	protected JLabel _progressLabel;


	/**
	 * Last non-null patient picked in the view's list; a cleared list selection keeps the previous
	 * value, so assign can still use it.
	 */
	protected PersonDescriptor selectedPatient_ = null;

	protected Device _device;

	/**
	 * Leaves device, progress model, table model and view unset; subclasses using this
	 * constructor, as RXOSAModel does, fill these fields in and set a view themselves.
	 */
	public RXModel(PartOfModelHierarchy model) {
		super(model);
	}

	public RXModel(PartOfModelHierarchy model, Device device) {
		super(model);

		_device = device;

		_progressModel = device.getProgressModel();
		_progressLabel = device.getProgressLabel();

		// Created before the view because RXView receives it as its table model.
		_lt5DescriptorTableModel = new DatasetTableModel();
		setView(new RXView(this, _lt5DescriptorTableModel, Database.getDescriptorSet().getPersonDescriptorList()));
	}

	public ApplicationView createView() {
		return getView();
	}

	/**
	 * No menu commands are registered; the returned table is empty.
	 */
	public Hashtable<String, Boolean> initialMenuCommandList() {
		Hashtable<String, Boolean> al = new Hashtable<String, Boolean>();


		return (al);
	}


	public Device getDevice() {
		return (_device);
	}

	public DatasetTableModel getTableModel() {
		return (_lt5DescriptorTableModel);
	}

	public BoundedRangeModel getProgressModel() {
		return (_progressModel);
	}

	public JLabel getProgressLabel() {
		return (_progressLabel);
	}

	/**
	 * Nothing here is tracked as unsaved, so isDirty always reports false.
	 */
	public void setDirty() {
	}

	public void clearDirty() {
	}

	public boolean isDirty() {
		return (false);
	}

	public void menuActionPerformed(String menCommand) {
	}

	public void actionPerformed(ActionEvent e) {

		// Commands are checked with separate ifs, so an unrecognised command does nothing.
		String command = e.getActionCommand();
		if (command.equals("assign"))
			assign();
		if (command.equals("revoke"))
			revoke();
		if (command.equals("cancel"))
			cancel();
		if (command.equals("receive"))
			receive();
	}

	public void valueChanged(ListSelectionEvent e) {
		Object sel = ((JList) e.getSource()).getSelectedValue();
		if (sel != null)
			selectedPatient_ = (PersonDescriptor) sel;
	}

	public void mouseClicked(MouseEvent e) {
		// A left double-click assigns only when the table holds exactly one dataset; selectAll
		// selects that row so the table model's selection can be set before assign reads it.
		if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1)) {
			RXView v = (RXView) getView();
			if (((DatasetTableModel) v.getTable().getModel()).getDescriptors().size() == 1) {
				v.getTable().selectAll();
				assign();
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void startUp() {
		// If open returns false without throwing, startUp stops silently; the exception paths in
		// openDevice have already shown a dialog and closed the application.
		if (!openDevice()) {
			return;
		}

		try {
			ArrayList<DatasetDescriptor> dataList = receiveDatasetList();
			_lt5DescriptorTableModel.setDescriptors(dataList);
			// Runs after loading so selectTableDefault has rows to pick from.
			setDefaultSelection();
		} catch (DeviceException e) {
			e.printStackTrace();
			// The dialog is parented on the main MediTools view rather than this application's
			// view.
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXModel.0000") + ":\n" + e.getMessage(), Messages.getString("RXModel.0001"), JOptionPane.WARNING_MESSAGE);
		}
	}

	public boolean openDevice() {
		// Stays false on both exception paths; a vetoed close during those paths is ignored and
		// false is still returned.
		boolean success = false;

		try {
			success = getDevice().open();
			if (!success) {
				return (success);
			}
		} catch (PortInUseException e) {
			System.err.println(e.getMessage());
			MTUtil.showMessageDialog(getView(), Messages.getString("RXModel.0002") + ":\n" + "\"" + e.getMessage() + "\"\n" + Messages.getString("RXModel.0003") + "\n" + Messages.getString("RXModel.0004") + "\n" + Messages.getString("RXModel.0005") + "\n" + Messages.getString("RXModel.0006") + "\n" + Messages.getString("RXModel.0007"), Messages.getString("RXModel.0008") + " \"" + getDevice() + "\"", JOptionPane.WARNING_MESSAGE);
			try {
				closeApplication();
			} catch (PropertyVetoException e1) {
			}
		} catch (DeviceException e) {
			System.err.println(e.getMessage());
			MTUtil.showMessageDialog(getView(), Messages.getString("RXModel.0009") + ":\n" + "\"" + e.getMessage() + "\"\n" + Messages.getString("RXModel.0010") + "\n" + Messages.getString("RXModel.0011"), Messages.getString("RXModel.0012") + " \"" + getDevice() + "\"", JOptionPane.WARNING_MESSAGE);
			try {
				closeApplication();
			} catch (PropertyVetoException e1) {
			}
		}
		return (success);
	}

	public ArrayList<DatasetDescriptor> receiveDatasetList() throws DeviceException {
		return (getDevice().receiveDatasetList());
	}

	/**
	 * Needs both a selected dataset row and a selected patient, otherwise nothing changes. After
	 * linking, the whole table is refreshed so column 0 shows the person, and the view
	 * re-evaluates its receive button.
	 */
	public void assign() {
		if (_lt5DescriptorTableModel.getSelection() != null)
			if (selectedPatient_ != null) {
				_lt5DescriptorTableModel.getSelection().setAssoPerson(selectedPatient_);
				_lt5DescriptorTableModel.fireTableDataChanged();
				((RXView) getView()).setReceiveEnabled();
			}
	}

	public void revoke() {
		// Clears the person link of the selected dataset; with no selected row it does nothing.
		if (_lt5DescriptorTableModel.getSelection() != null) {
			_lt5DescriptorTableModel.getSelection().setAssoPerson(null);
			_lt5DescriptorTableModel.fireTableDataChanged();
		}
	}

	public void cancel() {
		try {
			closeApplication();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing in this class; RXOSAModel overrides it to fetch data from the device.
	 */
	public void receive() {

	}

	public void prepareForClosing() {
		try {
			// Exceptions from closing the device are only printed, so closing the application
			// continues.
			getDevice().close();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setDefaultSelection() {
		// Assigns only when the navigator's selection yielded a patient id, which
		// selectActualPatient has already selected in the view's list.
		if (selectActualPatient() != null) {
			((RXView) getView()).selectTableDefault();
			assign();
		}
	}

	/**
	 * Takes the person id from a document, person or type-with-person node selected in the
	 * database navigator; any other node type gives null. Also returns null when there is no view
	 * or no navigator selection.
	 */
	public String selectActualPatient() {
		RXView v = (RXView) getView();
		if (v == null) {
			return (null);
		}
		DatabaseNavigatorModel dnm = DatabaseNavigatorModel.getDefaultInstance(this);
		DescriptionTreeNode tn = dnm.getSelection();
		if (tn == null) {
			return (null);
		}
		String patientid = null;

		if (tn instanceof DocumentWithPersonNode) {
			patientid = ((DocumentWithPersonNode) tn).getPersonDescriptor().getId();
		}

		if (tn instanceof PersonNode) {
			patientid = ((PersonNode) tn).getPersonDescriptor().getId();
		}

		if (tn instanceof TypeWithPersonNode) {
			patientid = ((TypeWithPersonNode) tn).getPersonDescriptor().getId();
		}

		if (patientid != null) {
			v.selectPatient(patientid);
		}
		return (patientid);
	}

	/**
	 * Table model for the received dataset list with eight localized columns; only the last two
	 * are editable.
	 */
	public class DatasetTableModel extends AbstractTableModel implements ListSelectionListener {
		private static final long serialVersionUID = 1L;

		private String[] columnNames = new String[]{Messages.getString("RXModel.0013"), Messages.getString("RXModel.0014"), Messages.getString("RXModel.0015"), Messages.getString("RXModel.0016"), Messages.getString("RXModel.0017"), Messages.getString("RXModel.0018"), Messages.getString("RXModel.0019"), Messages.getString("RXModel.0020")};

		/**
		 * setDescriptors replaces this reference with the caller's list instead of copying its
		 * elements.
		 */
		private ArrayList<DatasetDescriptor> descriptors = new ArrayList<>();

		/**
		 * Updated by valueChanged; an empty row selection leaves it unchanged.
		 */
		private DatasetDescriptor selection = null;

		public DatasetTableModel() {
		}

		public DatasetTableModel(final ArrayList<DatasetDescriptor> descr) {
			setDescriptors(descr);
		}

		public void removeAllDescriptors() {

			final int _dCount = descriptors.size();
			// Removes from the end so the remaining indexes stay valid, then sends one deletion
			// event for the whole former range, e.g. 3 rows gives rows 0 to 2; an empty list sends
			// no event.
			for (int i = _dCount - 1; i >= 0; i--) {

				descriptors.remove(i);
			}
			if (_dCount > 0) {

				fireTableRowsDeleted(0, _dCount - 1);
			}
		}

		public void removeDescriptor(int i) {
			descriptors.remove(i);
			fireTableRowsDeleted(i, i);
		}

		public void setDescriptors(ArrayList<DatasetDescriptor> descr) {
			descriptors = descr;
			fireTableDataChanged();
			// With no view set yet, only the table event is sent.
			RXView v = (RXView) getView();
			if (v == null) {
				return;
			}
			if (v instanceof RXOSAView) {
				((RXOSAView) v).setReceiveEnabled();
			} else {
				v.setReceiveEnabled();
			}
		}


		public DatasetDescriptor getSelection() {
			return (selection);
		}

		public int getSelectionIndex() {
			return (descriptors.indexOf(selection));
		}

		public ArrayList<DatasetDescriptor> getDescriptors() {
			return (descriptors);
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return descriptors.size();
		}

		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only columns 6 and 7, the transmit and delete flags, accept edits.
			if (columnIndex > 5)
				return (true);
			return (false);
		}

		public Object getValueAt(int row, int col) {
			DatasetDescriptor dd = descriptors.get(row);
			Object result = null;
			switch (col) {
				case 0:
					result = dd.getAssoMtPerson();
					break;
				case 1: {
					// A dataset id or mt id of 0 is treated as absent and is shown as "?".
					int did = dd.getDatasetId();
					if (did != 0) {
						result = new Integer(did);
					}
				}
					break;
				case 2:
				{
					int pid = dd.getMtId();
					if (pid != 0) {
						result = new Integer(pid);
					}
				}
					break;
				case 3:
					result = dd.getLastName();
					break;
				case 4:
					result = dd.getFirstName();
					break;
				case 5:
					result = dd.getAge();
					break;
				case 6:
					result = dd.getTransmit();
					break;
				case 7:
					result = dd.getDelete();
			}

			// Any null cell value, including a dataset with no linked person in column 0, is shown
			// as "?".
			if (result == null) {
				return ("?");
			}
			return result;
		}

		public Class getColumnClass(int c) {
			// The class comes from row 0's value; because getValueAt turns null into "?", a first
			// row with no linked person makes column 0 a String column.
			Object value = getValueAt(0, c);
			if (value == null) {
				return null;
			}
			return value.getClass();
		}

		public void setValueAt(Object value, int row, int col) {
			// Column 0 is never written through the table; the person link changes only via assign
			// and revoke.
			if (col == 0) {
				return;
			}
			DatasetDescriptor dd = descriptors.get(row);

			switch (col) {
				case 0:
					dd.setAssoPerson((PersonDescriptor) value);
					break;
				case 1:
					dd.setDatasetId((Integer) value);
					break;
				case 2:
					dd.setMtId((Integer) value);
					break;
				case 3:
					dd.setLastName((String) value);
					break;
				case 4:
					dd.setFirstName((String) value);
					break;
				case 5:
					dd.setAge((String) value);
					break;
				case 6:
					dd.setTransmit((Boolean) value);
					break;
				case 7:
					dd.setDelete((Boolean) value);
					break;
			}
			fireTableCellUpdated(row, col);
		}

		public void valueChanged(ListSelectionEvent e) {
			DefaultListSelectionModel lsm = (DefaultListSelectionModel) e.getSource();
			// Uses the lowest selected index, so with several rows selected the first becomes the
			// selection; an empty selection (-1) keeps the previous one.
			int index = lsm.getMinSelectionIndex();
			if (index != -1) {
				selection = descriptors.get(index);
			}
		}
	}
}
