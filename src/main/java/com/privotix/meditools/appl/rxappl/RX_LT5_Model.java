/*
 * Drives the screen that exchanges data with an LT5 device: startUp reads the device's dataset
 * list on a background thread into the inner LT5_DatasetTableModel, the user marks rows for
 * transmit or delete and links rows to database persons, and receive writes persons and entries to
 * the device, deletes marked entries and reloads the list. Further commands, dispatched by
 * actionPerformed, copy database setups to the device, create database persons on it, edit a setup
 * stored on the device, remove custom files, set the service date and change the license. Firmware
 * and file-system updates are offered after each load. _workInProgress blocks this class's own
 * commands and cell edits while a load, person creation or setup copy runs. The static _isLocked
 * flag is set once a device opens and cleared by prepareForClosing, and the database listener
 * registered by the constructor is removed by closeApplication.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.ModalXMLSetupEditor;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.LT5.LT5_Connector;
import com.privotix.meditools.comm.LT5.LT5_ConnectorUSB;
import com.privotix.meditools.comm.LT5.LT5_Device;
import com.privotix.meditools.comm.LT5.LT5_FileInfo;
import com.privotix.meditools.comm.LT5.LT5_Setup;
import com.privotix.meditools.comm.SimilarPatientIdException;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseUpdateEvent;
import com.privotix.meditools.database.DatabaseUpdateListener;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjTrainingsConfigurationDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LT5_SetupXMLDocument;
import com.privotix.meditools.documents.XMLSetup;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.LT5_XMLDocumentType;
import com.privotix.meditools.security.AlphaTrainerLicenseDialog;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;

/**
 * Acts as ItemListener for the show-only-new toggle and as DatabaseUpdateListener so the person
 * list follows external database changes.
 */
public class RX_LT5_Model extends RXModel implements ItemListener, DatabaseUpdateListener {

	/**
	 * Holds the thread most recently started by startUp, so cancelThread and prepareForClosing can
	 * stop a running load; threads started by receive, copySetupsToLT5 and the other actions are
	 * not stored here.
	 */
	private Thread actualRunningThread_ = null;

	/**
	 * Set while a load, person creation or setup copy runs; actionPerformed, itemStateChanged and
	 * the table's isCellEditable ignore input while it is true. The worker threads themselves set
	 * and clear it.
	 */
	private boolean _workInProgress = false;

	/**
	 * Persons picked in the person list, replaced by valueChanged on each non-empty selection;
	 * starting as an empty array means loops over it do nothing before the first pick, and assign
	 * uses only element 0.
	 */
	protected PersonDescriptor[] _selectedPersons = new PersonDescriptor[0];

	/**
	 * Once true, checkForStartFirmwareUpdate no longer prompts for the rest of this model's life;
	 * it is set when the firmware is too old to update or the user declines the first update
	 * question.
	 */
	boolean _fwVersionDoesntMatter = false;

	/**
	 * Static, so shared by every instance: startUp sets it after a device opens and the thread
	 * started in prepareForClosing clears it; isLocked() exposes it to other code.
	 */
	private static boolean _isLocked = false;

	private LT5_Connector _lt5Connector = null;

	private String _lt5DevName = "";

	/**
	 * The order of steps matters: the connector and device name are read before the table model is
	 * built, because LT5_DatasetTableModel's column header array uses _lt5DevName in its field
	 * initializer.
	 */
	public RX_LT5_Model(PartOfModelHierarchy model, Device device) {

		super(model);

		_device = device;

		// The device's connector must be an LT5_Connector, otherwise this cast throws
		// ClassCastException and the model is never built.
		_lt5Connector = (LT5_Connector) _device.getConnector();

		_lt5DevName = _lt5Connector.getLT5_DeviceName();

		_progressModel = device.getProgressModel();

		_progressLabel = device.getProgressLabel();

		_lt5DescriptorTableModel = new LT5_DatasetTableModel();

		ArrayList<PersonDescriptor> pd = Database.getDescriptorSet().getPersonDescriptorList();

		// The view gets the whole database person list for its person selector; the table stays
		// empty until startUp fills it.
		setView(new RX_LT5_View(this, (LT5_DatasetTableModel) _lt5DescriptorTableModel, pd));

		// Add a listener for database updates (e.g. Client table has changed)

		Database.addDatabaseUpdateListener(this);

	}

	/**
	 * Closing is refused only while a USB connector reports a firmware update running; any other
	 * connector type can always close.
	 */
	public boolean isClosingAllowed() {

		if (getDevice().getConnector() instanceof LT5_ConnectorUSB) {

			return !((LT5_ConnectorUSB) getDevice().getConnector()).isFirmwareUpdateRunning();

		}
		else {
			return true;
		}
	}

	/**
	 * Also called from startUp's worker thread when loading hits a fatal device error. The
	 * database listener is removed first so no update reaches a closing view.
	 */
	public void closeApplication() throws PropertyVetoException {

		Database.removeDatabaseEventListener(this);

		try {
			getDevice().close();
		}
		catch (DeviceException e) {

			// A failure to close the device is only printed, so the shared connection flag below
			// and the superclass close still run.
			e.printStackTrace();
		}

		// Releases the application-wide marker that an LT5 connection is in use, even when the
		// device close failed.
		MediTools._isLt5ConnectionInUse = false;

		System.err.println("closeLT5");

		super.closeApplication();
	}

	public ApplicationView createView() {

		return getView();
	}

	/**
	 * The onlyNew flag comes from the view's show-only-new check box in startUp; a
	 * SimilarPatientIdException is passed up to startUp, which asks the user how to go on.
	 */
	public ArrayList<DatasetDescriptor> receiveDatasetList(boolean onlyNew) throws DeviceException, SimilarPatientIdException {

		_progressLabel.setText(" " + Messages.getString("RX_LT5_Model.0000") + "...");

		return ((LT5_Device) _device).receiveDatasetList(onlyNew, MediTools.getSoleInstance().getView());

	}

	/**
	 * startUp works on its own thread, so refresh returns before the list has been read again.
	 */
	public void refresh() {

		// Make sure the device list is read from the device again on the next refresh
		((LT5_Device) _device).resetDeviceCacheNextTime();
		
		startUp();

	}

	/**
	 * Runs on the thread that delivered the cleanUp command, pausing between device commands. In
	 * directory ap/s it removes only files the device does not classify as APJ system files; in
	 * ap/c it removes every listed file. Any exception ends the whole cleanup and is only printed.
	 */
	private void cleanUpCustomFiles() {

		System.out.println("cleanUpCustomFiles(): 000");

		try {

			// Goto root
			_lt5Connector.gotoRoot(0);

			_lt5Connector.cd("ap", 0);

			_lt5Connector.cd("s", 0);

			// List files
			_lt5Connector.ls(0);

			// The file info array is copied into a new list, so the rm calls inside the loop do
			// not change the sequence being iterated.
			ArrayList<LT5_FileInfo> fl = new ArrayList<LT5_FileInfo>(
					Arrays.asList(_lt5Connector.getCurrentFileInfo()));

			Iterator<LT5_FileInfo> iter = fl.iterator();

			while(iter.hasNext()) {

				LT5_FileInfo fi = iter.next();

				System.out.println("cleanUpCustomFiles(): " + fi.getName());

				if(!((LT5_Device) _device).isApjSystemFile(fi.getName())) {

					System.out.println("cleanUpCustomFiles(): Delete File " + fi.getName());

					_lt5Connector.rm(fi.getName(), 0);

					// A 100 ms pause separates successive rm commands to the device.
					Thread.sleep(100);
				}
			}

			// Goto root
			_lt5Connector.gotoRoot(0);

			_lt5Connector.cd("ap", 0);

			_lt5Connector.cd("c", 0);

			// Waits before listing ap/c and again after listing it, before the file info is read.
			Thread.sleep(500);

			// List files
			_lt5Connector.ls(0);

			Thread.sleep(100);

			fl = new ArrayList<LT5_FileInfo>(Arrays.asList(_lt5Connector.getCurrentFileInfo()));

			iter = fl.iterator();

			while(iter.hasNext()) {

				LT5_FileInfo fi = iter.next();

				System.out.println("cleanUpCustomFiles(): Delete File " + fi.getName());

				_lt5Connector.rm(fi.getName(), 0);

				Thread.sleep(100);

			}

		}
		catch(Exception e) {

			e.printStackTrace();
		}

		System.out.println("cleanUpCustomFiles(): 999");

	}

	/**
	 * Supported only on USB connectors; stamps the device with the current local time from
	 * Calendar.getInstance(), and a failure shows an error dialog instead of propagating.
	 */
	private void setServiceDateOnDevice() {

		if(!(_lt5Connector instanceof LT5_ConnectorUSB)) {
			return;
		}

		try {

			((LT5_ConnectorUSB) _lt5Connector).setLastServiceDate(Calendar.getInstance());

		}
		catch(DeviceException e) {

			e.printStackTrace();

			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RX_LT5_Model.0189"),
					Messages.getString("RX_LT5_Model.0190"));
		}
	}

	/**
	 * Works in two phases. On the calling thread it counts delete marks, extends transmit marks to
	 * owner persons whose database link differs, and asks for confirmation when anything is to be
	 * deleted. Only on confirmation does it lock the GUI and start thread t, which writes marked
	 * persons and entries, flushes persons with writePatientsOnLT5, deletes marked entries and
	 * then reloads through startUp. The thread object is created before the question but started
	 * only on confirmation.
	 */
	public void receive() {

		// Defaults to YES so that with nothing marked for deletion the transfer starts without
		// asking.
		int confirmValue = JOptionPane.YES_OPTION;
		int countDeleteItems = 0;
		int countDeletePatients = 0;
		ArrayList<DatasetDescriptor> dataDescs = getTableModel().getDescriptors();
		Thread t = new Thread(new Runnable() {

			// Used to disable Button while loading something
			private final JButton receiveButton;

			{
				// The instance initializer runs when the Runnable is constructed, so the button is
				// captured on the calling thread before the worker starts.
				receiveButton = ((RXView) getView()).getReceiveButton();
			}

			public void run() {
				int NBR_BAR_TICKS;
				// Get all data sets from the table
				ArrayList<DatasetDescriptor> lt5Descriptors = getTableModel().getDescriptors();
				receiveButton.setEnabled(false);
				// Database update events are switched off during the transfer so listeners,
				// including databaseUpdated here, do not refresh midway; they are switched on
				// again after the view has been updated.
				Database.setFireUpdateEvents(false);

				// Two ticks per descriptor, one from each loop below: 5 table rows give 10 steps.
				// The finally block jumps to the maximum when a loop stops early.
				NBR_BAR_TICKS = 2 * lt5Descriptors.size();
				final ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),
						_lt5DevName + Messages.getString("RX_LT5_Model.0169"), NBR_BAR_TICKS, true, true, true, false);
				progress.setProgressLabel(Messages.getString("RX_LT5_Model.0002"));
				progress.open();
				try {
					for(int i = 0; i < lt5Descriptors.size(); i++) {
							progress.incProgressStep();

							// And check if it was selected for transmit
							DatasetDescriptor dd = lt5Descriptors.get(i);
							// Rows not marked for transmit are skipped, including children
							// unmarked earlier in this loop after their person failed to be
							// written.
							if(dd.getTransmit()) {

								// Check if it is a clients or trainers setup or result
								boolean isBUP = (dd instanceof BUPGameResultDatasetDescriptor || dd instanceof BUPSetupDatasetDescriptor);
								// Data rows of the LT5 kinds (training results, setups, APJ
								// results and configurations) are sent by the LT5 overload of
								// receiveEntry, BUP rows by the BUP overload.
								boolean isLT5 = (dd instanceof LT5_WTTGameResultDatasetDescriptor || dd instanceof LT5_SetupDatasetDescriptor
										|| dd instanceof LT5_APJGameResultDatasetDescriptor || dd instanceof LT5_APJTrainingsConfigDescriptor);

								if(isBUP || isLT5) {

									// With no database person linked yet, the owning device person
									// is written first with receivePersonEntry, and the entry
									// itself is then sent only when that owner is a CLIENT. With a
									// link already present, the entry is sent directly.
									DatasetDescriptor descr = dd;
									// If there is no reference yet to a patient in the database
									if(descr.getAssoMtPerson() == null) {

										// Check if the patient exists on the LT5, if not then insert it
										if(((LT5_Device) _device).receivePersonEntry(descr.getAssoLT5_PersonDescriptor()) == false) {
											// When receivePersonEntry returns false, all of this
											// person's children are unflagged so later iterations
											// of this loop skip them.
											ListIterator<DatasetDescriptor> childIter = descr
													.getAssoLT5_PersonDescriptor().getRegisteredChildDescriptors()
													.listIterator();
											while(childIter.hasNext()) {
												DatasetDescriptor childDescr = childIter.next();
												childDescr.setTransmit(false);
											}
										}
										else if(descr.getAssoLT5_PersonDescriptor().getPersonType() == PersonDescriptor.CLIENT) {

											// Entries of a person taken by receivePersonEntry
											// are sent, but only for a CLIENT.
											if(isLT5)
												((LT5_Device) _device)
														.receiveEntry((LT5_DatasetDescriptor) descr);
											if(isBUP)
												((LT5_Device) _device)
														.receiveEntry((BUPDatasetDescriptor) descr);
										}

										// Called for every CLIENT owner on this path, including
										// one whose receivePersonEntry returned false.
										if(descr.getAssoLT5_PersonDescriptor().getPersonType() == PersonDescriptor.CLIENT) {
											// Store the trainer reference in the PIS
											((LT5_Device) _device).setTrainerIdInPIS(descr
													.getAssoLT5_PersonDescriptor());
										}
										// If the corresponding descriptor has already been read once, just append the
										// result
									}
									else {

										// Linked case: the entry is sent with the overload
										// matching its kind, without writing the person again.
										if(isLT5) {
											((LT5_Device) _device).receiveEntry((LT5_DatasetDescriptor) descr);
										}
										if(isBUP) {
											((LT5_Device) _device).receiveEntry((BUPDatasetDescriptor) descr);
										}
									}
								}
								else {

									// We have to check if a new patient has to be inserted or not
									if(dd instanceof LT5_PersonDescriptor) {

										// Person rows: an unlinked person is written to the
										// device; a linked person whose names or id differ from
										// the database person (isPatientEqual) has its data
										// swapped on the device; a linked, equal person writes
										// nothing.
										LT5_DatasetDescriptor lt5descr = (LT5_DatasetDescriptor) dd;

										if(lt5descr.getAssoMtPerson() == null) {

											// No patient descriptor set yet, so write the patient
											// onto the LT5
											if(((LT5_Device) _device).receivePersonEntry((LT5_PersonDescriptor) lt5descr) == false) {

												// If the patient couldn't be posted to the LT5, all file entries
												// referencing it have to be prevented for posting too!
												ListIterator<DatasetDescriptor> iter = lt5descr.getRegisteredChildDescriptors().listIterator();
												// Unmarking the children here makes the first loop
												// skip them when their rows come up later.
												while(iter.hasNext()) {
													DatasetDescriptor childDescr = iter.next();
													childDescr.setTransmit(false);
												}

											}

											// Store the trainer reference for this person in the PIS
											if(((LT5_PersonDescriptor) lt5descr).getPersonType() == PersonDescriptor.CLIENT) {
												((LT5_Device) _device).setTrainerIdInPIS((LT5_PersonDescriptor) lt5descr);
											}

										}
										else if(isPatientEqual(lt5descr.getAssoMtPerson(), (LT5_PersonDescriptor) lt5descr) == false) {

											// Here we have already post the patient but its data has been changed in
											// the
											// local database, so we have to update the association data on LT5 by
											// swapping the IDs of the argument patients
											PersonDescriptor patDesc = lt5descr.getAssoMtPerson();

											((LT5_Device) _device).swapPersonData(patDesc, (LT5_PersonDescriptor) lt5descr);

										}
									}
								}
							}
					}

					((LT5_Device) _device).writePatientsOnLT5();

					// Now handle the delete entries

					for(int i = 0; i < lt5Descriptors.size(); i++) {
							// Second pass, after writePatientsOnLT5 has flushed the person data:
							// rows marked for deletion are removed from the device, one progress
							// tick per row.
							progress.incProgressStep();

							DatasetDescriptor datad = lt5Descriptors.get(i);
							// If yes, then update it to device
							if(datad.getDelete()) {
								((LT5_Device) _device).deleteEntry(datad);
							}
					}
				}
				catch(Exception e) {
					// Any exception ends both passes at that point; the user sees the message and
					// the finally block still resets the marks and re-enables the button.
					e.printStackTrace();
					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0003") + ":\n" + e.getMessage(),
							Messages.getString("RX_LT5_Model.0005"), JOptionPane.WARNING_MESSAGE);
				}
				finally {
					progress.setProgressStep(progress.getMaxProgressSteps());
					// Transmit marks are cleared on every row, but
					// setDeleteStatusForAllDescriptors changes only person rows; the list is read
					// again by startUp below in any case.
					setTransmitStatusForAllDescriptors(false);
					setDeleteStatusForAllDescriptors(false);
					receiveButton.setEnabled(true);
				}

				((RXView) getView()).updatePatientList(Database.getDescriptorSet().getPersonDescriptorList().toArray());
				
				((RXView) getView()).getTable().updateUI();
				// The finished text stays in the status label for one second before it is cleared.
				_progressLabel.setText(" " + Messages.getString("RX_LT5_Model.0006"));
				progress.close();
				try {Thread.sleep(1000);} catch (Exception e) {}
				_progressLabel.setText("");

				Database.setFireUpdateEvents(true);

				((RX_LT5_View) getView()).unlockGUI();
				// Reloads the device list so the table shows what was written and deleted; startUp
				// locks the GUI again until its own load finishes.
				startUp();

			}
		});

		// Check if the transmit should be performed
		for(int n = 0; n < dataDescs.size(); n++) {
			// Person rows (LT5 persons or BUP clients) count as patients; other marked rows count
			// as items only when their owning person is not itself marked, so they are not counted
			// twice.
			DatasetDescriptor datad = dataDescs.get(n);
			if(datad.getDelete()) {
				if(datad instanceof LT5_PersonDescriptor || datad instanceof BUPClientDescriptor)
					countDeletePatients++;
				else if(datad.getAssoLT5_PersonDescriptor().getDelete() == false)
					countDeleteItems++;
			}
			// solve transmit on non transmitted patients
			if(datad.getTransmit()) {
				// A transmitted row whose owner is an LT5 person that is unlinked or linked to a
				// database person with other names or id (isPatientEqual is false for a null link)
				// also marks that owner, so the worker processes the person row too.
				if(datad.getAssoLT5_PersonDescriptor() instanceof LT5_PersonDescriptor
						&& !isPatientEqual(datad.getAssoMtPerson(), datad.getAssoLT5_PersonDescriptor())) {
					// Here we have to set the transmit flag to true
					datad.getAssoLT5_PersonDescriptor().setTransmit(true);
				}
			}
		}
		if(countDeleteItems > 0 || countDeletePatients > 0) {
			// An OK_CANCEL dialog: OK returns OK_OPTION, which has the same value 0 as YES_OPTION,
			// so the check below accepts it; Cancel or closing the dialog leaves the worker
			// unstarted. With 1 patient and 3 items marked, the text holds the patient count and
			// the plural item wording.
			confirmValue = JOptionPane.showConfirmDialog(MediTools.getSoleInstance().getView(),
					Messages.getString("RX_LT5_Model.0007") + " "
							+ ((countDeletePatients > 0) ? countDeletePatients + " " + Messages.getString("RX_LT5_Model.0010") + " " : "")
							+ ((countDeleteItems == 1) ? countDeleteItems + " " + Messages.getString("RX_LT5_Model.0014")
									: countDeleteItems + " " + Messages.getString("RX_LT5_Model.0016")) + " "
							+ Messages.getString("RX_LT5_Model.0018") + "\n\n" + Messages.getString("RX_LT5_Model.0020"),
					Messages.getString("RX_LT5_Model.0021"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

		}

		if(confirmValue == JOptionPane.YES_OPTION) {

			((RX_LT5_View) getView()).lockGUI();

			t.start();
		}

	}

	/**
	 * Used by the mark-all transmit check box and by receive's cleanup; one rows-updated event
	 * covers the whole list.
	 */
	private void setTransmitStatusForAllDescriptors(boolean selected) {

		ArrayList<DatasetDescriptor> list = _lt5DescriptorTableModel.getDescriptors();
		if(list != null) {
			for(int i = 0; i < list.size(); i++) {
				list.get(i).setTransmit(selected);
			}
			_lt5DescriptorTableModel.fireTableRowsUpdated(0, list.size() - 1);
		}
	}

	/**
	 * Only person rows are changed; data rows keep their own delete flag. Used by the mark-all
	 * delete check box and by receive's cleanup.
	 */
	private void setDeleteStatusForAllDescriptors(boolean selected) {

		ArrayList<DatasetDescriptor> list = _lt5DescriptorTableModel.getDescriptors();
		if(list != null) {
			for(int i = 0; i < list.size(); i++) {
				if(list.get(i) instanceof LT5_PersonDescriptor)
					list.get(i).setDelete(selected);
			}
			_lt5DescriptorTableModel.fireTableRowsUpdated(0, list.size() - 1);
		}
	}

	/**
	 * Edits a setup file stored on the device, on the calling thread: home devices are refused, a
	 * table row must be selected and be an LT5 setup, its file bytes are decoded with the
	 * connector's coding into LT5_Setup, filled into a new XML document of the CLIENT or TRAINER
	 * setup type, and shown in a modal editor.
	 */
	private void editSetupFS() {

		if(_lt5Connector instanceof LT5_ConnectorUSB) {

			if(((LT5_ConnectorUSB) _lt5Connector).isHome()) {

				// SHOW ERROR
				MTUtil.showMessageDialog(getView(),
						Messages.getString("RX_LT5_Model.0170") + " " + _lt5DevName + " "
								+ Messages.getString("RX_LT5_Model.0171"), Messages.getString("RX_LT5_Model.0194"));

				return;
			}
		}

		// getSelectedRow returns -1 when no row is selected; otherwise the value is used as the
		// index into the descriptor list.
		int row = ((RX_LT5_View) getView()).getTable().getSelectedRow();

		if(row == -1) {

			MTUtil.showMessageDialog(getView(), Messages.getString("RX_LT5_Model.0195"),
					Messages.getString("RX_LT5_Model.0196"));
			return;
		}

		DatasetDescriptor tableEntry = getTableModel().getDescriptors().get(row);

		if(tableEntry instanceof LT5_SetupDatasetDescriptor) {

			LT5_SetupDatasetDescriptor bdd = (LT5_SetupDatasetDescriptor) tableEntry;

			PersonDescriptor patDesc = bdd.getAssoMtPerson();

			String err = null;
			String metaid = null;
			LT5_SetupXMLDocument setup = null;

			try {

				// Create a setup document with the corresponding metaid

				if(bdd.getAssoLT5_PersonDescriptor().getPersonType() == PersonDescriptor.CLIENT)
					metaid = "LT5ClStp";
				else if(bdd.getAssoLT5_PersonDescriptor().getPersonType() == PersonDescriptor.TRAINER)
					metaid = "LT5TrStp";

				// A type not found for the chosen metaid raises a DeviceException, which the outer
				// catch shows to the user.
				LT5_XMLDocumentType type = (LT5_XMLDocumentType) DocumentType.getByMetaID(metaid);

				if(type == null) {
					err = Messages.getString("RX_LT5_Model.0022") + " \"" + metaid + "\" "
							+ Messages.getString("RX_LT5_Model.0025");

					throw new DeviceException(err);
				}
				else {

					// Read and decode failures are only printed here; the null check below turns
					// them into one generic DeviceException for the user.
					try {

						// Read the set up file from LT5
						byte[] data = _lt5Connector.receiveFileByPath(bdd.getFileName());

						// Read the set up entry from LT5 (binary)
						LT5_Setup sdt = new LT5_Setup();

						sdt.readFromBytes(data, _lt5Connector.getCoding());

						// Now set the setup data onto the document
						setup = (LT5_SetupXMLDocument) type.createNewDocument(patDesc);

						setup.fillBody(sdt);

					}
					catch(Exception e) {
						e.printStackTrace();
					}
					if(setup == null) {

						err = Messages.getString("RX_LT5_Model.0026");

						throw new DeviceException(err);
					}

					else {

						// Only a startUp result of 2 writes the edited setup back to the device;
						// any other result discards the edits.
						ModalXMLSetupEditor editor = setup.getModalEditor();

						// Write the setup back to the LT5 if the editor was confirmed
						if(editor.startUp() == 2) {

							((LT5_Device) _device).writeLT5SetupFileOnLT5(bdd.getAssoLT5_PersonDescriptor(), setup, null);
						}

					}

				}

			}
			catch(Exception e) {
				e.printStackTrace();
				MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
						Messages.getString("RX_LT5_Model.0027") + ":\n" + e.getMessage(),
						Messages.getString("RX_LT5_Model.0029"), JOptionPane.WARNING_MESSAGE);
			}
		}
		else {

			MTUtil.showMessageDialog(getView(), Messages.getString("RX_LT5_Model.0197"),
					Messages.getString("RX_LT5_Model.0198"));
		}
	}

	/**
	 * Each path is passed unchanged to deleteRaw in list order; an empty list does nothing.
	 */
	protected void deleteCorruptedFiles(ArrayList<String> files) {

		ListIterator<String> iter = files.listIterator();
		while(iter.hasNext()) {

			String f = iter.next();

			((LT5_Device) _device).deleteRaw(f);
		}

	}

	/**
	 * Opens the first selected database setup in its document editor as a desktop application;
	 * further selections are ignored, and nothing happens when none is selected.
	 */
	private void editSetupDB() {
		String err;
		DocumentDescriptor setupEntry;
		DocumentDescriptor[] documentDescriptor = ((RX_LT5_View) getView()).getSelectedSetups();
		if(documentDescriptor == null || documentDescriptor.length == 0) {
			return;
		}

		setupEntry = documentDescriptor[0];

		// read Document (setup)
		if(setupEntry == null) {

			err = "Setup konnte nicht in der Datenbank gefunden werden";
			System.err.println(err);
			return;
		}
		addApplicationToDesktop(Database.getDocument(setupEntry, true).getEditor(this));
	}

	/**
	 * Counts the selected clients and trainers first, so that on a USB home device a selection is
	 * refused before any thread starts. Example: one existing client plus one selected client
	 * gives 2, which exceeds 1, so the client error is shown and nothing is written.
	 */
	private void createNewPersonsOnLT5() {

		LT5_Device dev = (LT5_Device) _device;

		String msg;

		int selClients = 0, selTrainers = 0;

		for(int i = 0; i < _selectedPersons.length; i++) {

			if(_selectedPersons[i].isClient())
				selClients++;
			else if(_selectedPersons[i].isTrainer())
				selTrainers++;
		}

		if(_lt5Connector instanceof LT5_ConnectorUSB) {

			if(((LT5_ConnectorUSB) _lt5Connector).isHome()) {

				// A home device holds at most one client and one trainer.
				// Otherwise, we give a info and return.

				if(selClients + dev.getNbExistingClients() > 1) {

					msg = Messages.getString("RX_LT5_Model.0160") + " " + _lt5DevName + " "
							+ Messages.getString("RX_LT5_Model.0161") + "\n" + Messages.getString("RX_LT5_Model.0104b");

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg,
							Messages.getString("RX_LT5_Model.0048"), JOptionPane.ERROR_MESSAGE);

					return;
				}
				else if(selTrainers + dev.getNbExistingTrainers() > 1) {

					msg = Messages.getString("RX_LT5_Model.0162") + " " + _lt5DevName + " "
							+ Messages.getString("RX_LT5_Model.0163") + "\n" + Messages.getString("RX_LT5_Model.0105b");

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg,
							Messages.getString("RX_LT5_Model.0048"), JOptionPane.ERROR_MESSAGE);

					return;
				}
			}
		}

		// Writes the selected persons one by one, counting failures instead of stopping. When all
		// succeed and at least one was selected, a success dialog is shown, with a hint when only
		// new rows are listed, and the list is reloaded only when all rows are listed. Otherwise
		// the warning gives the failure count out of the total; with no selection this branch runs
		// with 0 of 0.
		Thread createPats = new Thread() {

			public void run() {

				int error = 0;

				String msg = "";

				ProgressView progress = null;

				progress = new ProgressView(MediTools.getSoleInstance().getView(),
						_lt5DevName + Messages.getString("RX_LT5_Model.0164"), _selectedPersons.length, true);

				progress.setProgressLabel(Messages.getString("RX_LT5_Model.0031"));

				progress.open();

				for(int i = 0; i < _selectedPersons.length; i++) {

					if(((LT5_Device) _device).createNewPatientOnLT5(_selectedPersons[i], progress) == false)
						error++;

					progress.incProgressStep();
				}

				progress.close();

				progress = null;

				if(error == 0 && _selectedPersons.length > 0) {

					msg = (_selectedPersons.length == 1) ? Messages.getString("RX_LT5_Model.0165") + " "
							+ _lt5DevName + " " + Messages.getString("RX_LT5_Model.0166") + "\n"
							: Messages.getString("RX_LT5_Model.0167") + " " + _lt5DevName + " "
									+ Messages.getString("RX_LT5_Model.0168") + "\n";

					if(((RX_LT5_View) getView()).getShowOnlyNew()) {

						msg += "\n\n" + Messages.getString("RX_LT5_Model.0037") + " \""
								+ Messages.getString("RX_LT5_Model.0039") + "/" + Messages.getString("RX_LT5_Model.0041")
								+ "\" " + Messages.getString("RX_LT5_Model.0043") + "\n"
								+ Messages.getString("RX_LT5_Model.0045") + "\n"
								+ Messages.getString("RX_LT5_Model.0047");
					}

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg,
							Messages.getString("RX_LT5_Model.0048"), JOptionPane.INFORMATION_MESSAGE);
					if(!((RX_LT5_View) getView()).getShowOnlyNew()) {
						startUp();
					}
				}
				else {

					String vonStr = "(" + Messages.getString("RX_LT5_Model.0050") + " " + _selectedPersons.length + ")";

					String patStr = (error == 1) ? Messages.getString("RX_LT5_Model.0053") + " " + vonStr + " "
							+ Messages.getString("RX_LT5_Model.0056") : Messages.getString("RX_LT5_Model.0057") + " "
									+ vonStr + " " + Messages.getString("RX_LT5_Model.0060");

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							error + " " + patStr + " " + Messages.getString("RX_LT5_Model.0063"),
							Messages.getString("RX_LT5_Model.0064"), JOptionPane.WARNING_MESSAGE);
				}
				_workInProgress = false;
			}
		};
		// Set before the thread starts so commands arriving at once are already blocked; the
		// thread clears it at its end.
		_workInProgress = true;
		createPats.start();
	}

	/**
	 * Writes each selected database setup to the device person of the current table row: LT5
	 * setups must match the person type by metaid, BUP setups and APJ configurations go only to
	 * clients, and any other pairing shows a warning for that entry. Home devices are refused
	 * before the thread starts.
	 */
	public void copySetupsToLT5() {

		if(_lt5Connector instanceof LT5_ConnectorUSB) {

			if(((LT5_ConnectorUSB) _lt5Connector).isHome()) {

				// SHOW ERROR
				String msg = Messages.getString("RX_LT5_Model.0173") + " " + _lt5DevName + " "
						+ Messages.getString("RX_LT5_Model.0174");

				MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg,
						Messages.getString("RX_LT5_Model.0065"), JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		Thread copyStps = new Thread() {

			public void run() {

				boolean success = false;
				ProgressView progress = null;

				try {

					String msg;

					DocumentDescriptor[] dd = ((RX_LT5_View) getView()).getSelectedSetups();

					progress = new ProgressView(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0073"), dd.length, true);

					progress.setIndeterminate();

					progress.open();

					for(int i = 0; i < dd.length; i++) {

						DocumentDescriptor setupEntry = dd[i];

						// read Document (setup)
						if(setupEntry == null) {
							throw new Exception(Messages.getString("RX_LT5_Model.0066"));
						}

						Document doc = Database.getDocument(setupEntry, false);

						if(doc == null) {
							throw new Exception(Messages.getString("RX_LT5_Model.0067"));
						}

						// Check if a client/a trainer is assigned in the selection table
						DatasetDescriptor d = getTableModel().getSelection();
						// A selected person row has no owning device person, so the row itself is
						// the target; a data row targets its owner.
						LT5_PersonDescriptor pd = null;
						if(d.getAssoLT5_PersonDescriptor() == null) {
							pd = (LT5_PersonDescriptor) d;
						}
						else {
							pd = d.getAssoLT5_PersonDescriptor();
						}

						// And write document (setup document) to device
						if((pd.getPersonType() == PersonDescriptor.CLIENT && setupEntry.getMetaid().equals("LT5ClStp")) || (pd.getPersonType() == PersonDescriptor.TRAINER && setupEntry.getMetaid().equals("LT5TrStp"))) {
							success = ((LT5_Device) _device).writeLT5SetupFileOnLT5(pd, (LT5_SetupXMLDocument) doc, progress);
						}
						else if(pd.getPersonType() == PersonDescriptor.CLIENT && setupEntry.isBupSetup()) {
							success = ((LT5_Device) _device).writeBupSetupFileOnLT5(pd, (XMLSetup) doc, progress);
						}
						else if(pd.getPersonType() == PersonDescriptor.CLIENT && setupEntry.isApjConfig()) {
							success = ((LT5_Device) _device).writeApjConfigFileOnLT5(pd, ((ApjTrainingsConfigurationDocument) doc).getConfiguration(), progress);
						}
						else {
							msg = (pd.getPersonType() == PersonDescriptor.CLIENT) ? Messages
									.getString("RX_LT5_Model.0068") : Messages.getString("RX_LT5_Model.0069");

							MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
									Messages.getString("RX_LT5_Model.0070") + msg, Messages.getString("RX_LT5_Model.0073"),
									JOptionPane.WARNING_MESSAGE);
						}

						progress.incProgressStep();

					}

					// On exception this line is skipped, which is why the catch block closes the
					// progress window itself.
					progress.close();

					((RXView) getView()).getTable().updateUI();
				}
				catch(Exception e) {
					e.printStackTrace();
					if(progress != null) {
						progress.close();
					}
					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0071") + ":\n" + e.getMessage(),
							Messages.getString("RX_LT5_Model.0073"), JOptionPane.WARNING_MESSAGE);
					success = false;
				}

				if(success) {
					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0074"), Messages.getString("RX_LT5_Model.0075"),
							JOptionPane.INFORMATION_MESSAGE);
				}
				else {
					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0076"), Messages.getString("RX_LT5_Model.0073"),
							JOptionPane.WARNING_MESSAGE);
				}

				// The list is reloaded in every outcome; startUp's own thread sets and clears
				// _workInProgress again, independently of the clear below.
				RX_LT5_Model.this.startUp();
				_workInProgress = false;
			}
		};

		_workInProgress = true;

		copyStps.start();
	}

	/**
	 * Stops the stored load thread when it is running and is not the caller, then shows the
	 * cancelled text and resets the progress bar and the receive button.
	 */
	public void cancelThread() {

		stopThread();
		_progressLabel.setText(Messages.getString("RX_LT5_Model.0077"));
		_progressModel.setValue(0);
		((RXView) getView()).getReceiveButton().setEnabled(true);
	}

	/**
	 * After stopping the reader and running the superclass preparation, a separate thread clears
	 * the static lock: after 6 seconds for a USB connector, otherwise at once. An interrupt cuts
	 * the wait short, but the lock is still cleared.
	 */
	public void prepareForClosing() {

		stopThread();

		super.prepareForClosing();

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(_lt5Connector instanceof LT5_ConnectorUSB) {
						// Keep the lock for a while after the USB connection has been closed
						Thread.sleep(6000);
					}
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				}

				// Logs the flag value before clearing it.
				MTUtil.logprint(7, "set isLocked " + _isLocked + " " + new Date().toString());
				_isLocked = false;

			}

		});
		t.start();
	}

	private void stopThread() {
		// The reading thread itself closes the screen when the device fails to open or fails
		// fatally; it is not stopped there, so that the closing goes on.
		if(actualRunningThread_ != null && actualRunningThread_.isAlive() && actualRunningThread_ != Thread.currentThread()) {
			// Thread.stop ends the reader at whatever point it has reached; clearing the field
			// afterwards makes a second call do nothing.
			actualRunningThread_.stop();
			actualRunningThread_ = null;
		}
	}

	/**
	 * selectActualPatient comes from the superclass; the table default row is chosen only when it
	 * returns a person.
	 */
	public void setDefaultSelection() {

		if(selectActualPatient() != null) {
			((RXView) getView()).selectTableDefault();
		}
	}

	/**
	 * Returns true only when both are non-null and last name, first name and id match exactly,
	 * case-sensitively; the device id is compared through its String form ("" + value).
	 */
	private boolean isPatientEqual(PersonDescriptor mtPd, LT5_PersonDescriptor lt5Pd) {

		if(mtPd != null && lt5Pd != null) {
			if(mtPd.getLastName().equals(lt5Pd.getLastName()) == false)
				return false;
			if(mtPd.getFirstName().equals(lt5Pd.getFirstName()) == false)
				return false;
			if(mtPd.getId().equals("" + lt5Pd.getMtId()) == false)
				return false;
		}
		else
			return false;

		return true;
	}

	/**
	 * The superclass handles its commands first; each command below runs only while no work is in
	 * progress. The mark-all commands need the event source to be a JCheckBox, whose state is
	 * applied to the rows.
	 */
	public void actionPerformed(ActionEvent e) {

		super.actionPerformed(e);

		String command = e.getActionCommand();

		if(command.equals("refresh") && !_workInProgress) {
			refresh();
		}
		if(command.equals("license") && !_workInProgress) {
			alphaTrainerLicense();
		}
		if(command.equals("cleanUp") && !_workInProgress) {
			cleanUpCustomFiles();
		}
		if(command.equals("doService") && !_workInProgress) {
			setServiceDateOnDevice();
		}
		if(command.equals("transferPat") && !_workInProgress) {
			createNewPersonsOnLT5();
		}
		if(command.equals("transferStp") && !_workInProgress) {
			copySetupsToLT5();
		}
		if(command.equals("editSetupFS") && !_workInProgress) {
			editSetupFS();
		}
		if(command.equals("editSetupDB") && !_workInProgress) {
			editSetupDB();
		}
		if(command.equals("markAllWithTransmit") && !_workInProgress) {
			setTransmitStatusForAllDescriptors(((JCheckBox) e.getSource()).isSelected());
		}
		if(command.equals("markAllWithDelete") && !_workInProgress) {
			setDeleteStatusForAllDescriptors(((JCheckBox) e.getSource()).isSelected());
		}
	}

	/**
	 * USB connectors only. The dialog's startUp returns before isLicensedChanged is read; only a
	 * changed license sends the serial to the device, on a separate thread behind an indeterminate
	 * progress window.
	 */
	private void alphaTrainerLicense() {

		if(!(_lt5Connector instanceof LT5_ConnectorUSB)) {
			return;
		}

		AlphaTrainerLicenseDialog extDialog = new AlphaTrainerLicenseDialog(getView().getTopView(),
				(LT5_ConnectorUSB) _lt5Connector);

		extDialog.startUp();

		if(extDialog.isLicensedChanged()) {

			try {

				ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),
						Messages.getString("RX_LT5_Model.0193"), 1, false, false, false, false);

				progress.setIndeterminate();
				progress.setProgressLabel(Messages.getString("RX_LT5_Model.0122"));

				progress.open();
				final String serial = extDialog.getSerial();

				Thread t1 = new Thread(new Runnable() {

					public void run() {

						try {
							((LT5_Device) _device).changeLicense(serial);
						}
						catch(DeviceException e1) {
							e1.printStackTrace();
						}

						progress.close();

						// Success is judged by the connector's error code, not by the exception,
						// which is only printed; a nonzero code is shown in the message.
						if(_lt5Connector.getErrorCode() != 0) {

							MTUtil.showMessageDialog(
									MediTools.getSoleInstance().getView(),
									Messages.getString("RX_LT5_Model.0175") + " " + _lt5DevName
											+ Messages.getString("RX_LT5_Model.0176") + _lt5Connector.getErrorCode(),
									_lt5DevName + Messages.getString("RX_LT5_Model.0177"),
									JOptionPane.INFORMATION_MESSAGE);

						}
						else {

							MTUtil.showMessageDialog(
									MediTools.getSoleInstance().getView(),
									Messages.getString("RX_LT5_Model.0178") + " " + _lt5DevName
											+ Messages.getString("RX_LT5_Model.0179"),
									_lt5DevName + Messages.getString("RX_LT5_Model.0180"), JOptionPane.INFORMATION_MESSAGE);
						}
					}
				});

				t1.start();
			}
			catch(Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Replaces the stored persons only when something is selected; clearing the list selection
	 * keeps the previous persons in _selectedPersons.
	 */
	public void valueChanged(ListSelectionEvent e) {

		Object[] sel = ((JList) e.getSource()).getSelectedValues();

		if(sel.length > 0) {

			_selectedPersons = new PersonDescriptor[sel.length];

			for(int i = 0; i < sel.length; i++)
				_selectedPersons[i] = (PersonDescriptor) sel[i];
		}
	}

	/**
	 * Links the first selected database person to the selected table row and keeps the device's
	 * assigned-patients table one-to-one. Example: person P linked to row A, now assigned to row
	 * B, unlinks A and removes P→A, removes B's old person if it mapped to B, then links B and
	 * stores P→B.
	 */
	public void assign() {

		if(_lt5DescriptorTableModel.getSelection() == null)
			return;

		if(_selectedPersons.length > 0) {

			Hashtable<PersonDescriptor, LT5_DatasetDescriptor> assignedPatients = ((LT5_Device) _device)
					.getAssignedPatients();

			if(assignedPatients.containsKey(_selectedPersons[0])) {

				// If person is already assigned to an LT5 patient, then we have to adjust this in our PIS Dll too!!!
				// (if selected person has been assigned to another, existing patient on LT5)
				((LT5_PersonDescriptor) assignedPatients.get(_selectedPersons[0])).setAssoPerson(null);

				assignedPatients.remove(_selectedPersons[0]);
			}

			PersonDescriptor oldPerson = _lt5DescriptorTableModel.getSelection().getAssoMtPerson();
			if(oldPerson != null && assignedPatients.get(oldPerson) == _lt5DescriptorTableModel.getSelection())
				assignedPatients.remove(oldPerson);

			_lt5DescriptorTableModel.getSelection().setAssoPerson(_selectedPersons[0]);

			assignedPatients.put(_selectedPersons[0], (LT5_DatasetDescriptor) _lt5DescriptorTableModel.getSelection());

			_lt5DescriptorTableModel.fireTableDataChanged();

			((RXView) getView()).setReceiveEnabled();
		}

	}

	/**
	 * Clears the link on the selected row only; the device's assigned-patients table keeps its
	 * entry.
	 */
	public void revoke() {

		if(_lt5DescriptorTableModel.getSelection() == null)
			return;

		_lt5DescriptorTableModel.getSelection().setAssoPerson(null);

		_lt5DescriptorTableModel.fireTableDataChanged();

	}

	/**
	 * The lock covers only creating and starting the thread; the loading itself runs in the new
	 * thread. The GUI is locked before the start and unlocked in the thread's finally block.
	 */
	public synchronized void startUp() {

		Thread t = new Thread(new Runnable() {

			// Set when the user confirms the similar-id dialog; the thread then calls refresh,
			// which starts another load.
			private boolean _refreshAfterExec = false;
			private ArrayList<DatasetDescriptor> _dataList = new ArrayList<DatasetDescriptor>();

			public void run() {

				_workInProgress = true;

				try {

					// When openDevice returns false, nothing is read and the finally block
					// installs the initial empty list.
					if(openDevice()) {

						_isLocked = true;

						getView().setTitle(getView().defaultTitle() + " " + getDevice());

						// Do this just after the device has been opened, but before the dataset list is get
						((LT5_Device) _device).checkServiceInformation();

						MTUtil.logprint(7, "set isLocked " + _isLocked + " " + new Date().toString());

						try {

							// After an SD card error the message is shown and the read is retried
							// once; a second failure propagates to the outer catch.
							_dataList = receiveDatasetList(((RX_LT5_View) getView()).getShowOnlyNew());

						}
						catch(DeviceException e0) {

							if(e0.getExceptionType() == DeviceException.EXCEPTIONTYPE_SD_CARD_ERROR) {

								MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), e0.getMessage(),
										Messages.getString("RX_LT5_Model.0091"), JOptionPane.ERROR_MESSAGE);

								_dataList = receiveDatasetList(((RX_LT5_View) getView()).getShowOnlyNew());
							}
							else {
								throw e0;
							}
						}
					}
				}
				catch(SimilarPatientIdException e1) {

					// OK returns OK_OPTION, equal to YES_OPTION, and requests a refresh once this
					// run ends; Cancel only warns; closing the dialog does neither. The table is
					// emptied in every case.
					int confirmValue = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0078") + "\n"
									+ Messages.getString("RX_LT5_Model.0080") + " " + _lt5DevName + " "
									+ Messages.getString("RX_LT5_Model.0081") + "\n"
									+ Messages.getString("RX_LT5_Model.0082") + "\n" + "\n"
									+ Messages.getString("RX_LT5_Model.0085"), Messages.getString("RX_LT5_Model.0086"),
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(confirmValue == JOptionPane.YES_OPTION) {
						_refreshAfterExec = true;
					}
					else if(confirmValue == JOptionPane.CANCEL_OPTION) {
						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
								Messages.getString("RX_LT5_Model.0087"), Messages.getString("RX_LT5_Model.0088"),
								JOptionPane.WARNING_MESSAGE);
					}
					_dataList = new ArrayList<DatasetDescriptor>();

				}
				catch(DeviceException e2) {

					e2.printStackTrace();

					// Fatal errors close the screen from this thread, undefined errors only warn,
					// and other types are only printed; in each case the table gets an empty list.
					if(e2.getExceptionType() == DeviceException.EXCEPTIONTYPE_FATAL_ERROR) {

						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
								Messages.getString("RX_LT5_Model.0089") + ":\n" + e2.getMessage(),
								Messages.getString("RX_LT5_Model.0091"), JOptionPane.ERROR_MESSAGE);

						try {
							closeApplication();

						}
						catch(PropertyVetoException e) {

							e.printStackTrace();
						}
					}
					else if(e2.getExceptionType() == DeviceException.EXCEPTIONTYPE_UNDEFINED) {

						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
								Messages.getString("RX_LT5_Model.0092") + ":\n" + e2.getMessage(),
								Messages.getString("RX_LT5_Model.0094"), JOptionPane.WARNING_MESSAGE);
					}
					_dataList = new ArrayList<DatasetDescriptor>();
				}
				finally {

					// Runs in every outcome, even after closeApplication: corrupted-file handling,
					// the file-system and firmware checks (both need an open device) and
					// installing the list into the table.
					if(_dataList == null) {

						_dataList = new ArrayList<DatasetDescriptor>();
					}

					ArrayList<String> corruptedFiles = ((LT5_Device) _device).getCorruptedFilesList();

					if(corruptedFiles.size() > 0) {

						// The dialog is an inner instance of the view and does the handling of the
						// listed files itself; the list is cleared afterwards whether or not any
						// files were listed.
						RX_LT5_View.LT5_DeleteFilesDialog dia = ((RX_LT5_View) getView()).new LT5_DeleteFilesDialog(
								MediTools.getSoleInstance().getView(), Messages.getString("RX_LT5_Model.0192"), corruptedFiles);

						dia.setVisible(true);
					}

					corruptedFiles.clear();

					// Check if LT5's file system must be updated
					LT5_Device dev = (LT5_Device) _device;

					// The file-system check runs first; the firmware check refuses while
					// mustUpdateFileSystem is true, so a pending file-system update takes
					// precedence. Both updates block this thread until done.
					checkForStartFileSystemUpdate(dev);

					// Check if LT5's firmware must be updated
					checkForStartFirmwareUpdate(dev);

					_lt5DescriptorTableModel.removeAllDescriptors();

					// setDescriptors sorts the list in place before installing it.
					_lt5DescriptorTableModel.setDescriptors(_dataList);

					setDefaultSelection();

					try {
						Thread.sleep(100);
					}
					catch(InterruptedException e) {
					}
					_progressLabel.setText("");
					_progressModel.setValue(0);

					// Cleared before unlockGUI, so commands and cell edits work as soon as the GUI
					// is usable again.
					_workInProgress = false;
					((RX_LT5_View) getView()).unlockGUI();
				}
				if(_refreshAfterExec)
					refresh();
			}
		});

		((RX_LT5_View) getView()).lockGUI();
		// Stored so cancelThread and prepareForClosing can stop this load; a later startUp
		// replaces the reference.
		actualRunningThread_ = t;
		t.start();
	}

	/**
	 * Every condition must hold: open device, USB connector, old firmware, no pending file-system
	 * update, no earlier decline and a full license. Firmware too old for updating shows an error
	 * and stops future prompts. Otherwise two confirmations follow: declining the first (No or
	 * Cancel) stops future prompts, while declining the second does not, so the next load asks
	 * again.
	 */
	protected void checkForStartFirmwareUpdate(LT5_Device dev) {
		if(dev.isOpen() && dev.getConnector() instanceof LT5_ConnectorUSB
				&& dev.isOldFirmware() && !dev.mustUpdateFileSystem() && !_fwVersionDoesntMatter
				&& LicenseManager.isLicensedFull()) {

			if(dev.isFirmwareTooOldForUpdate()) {

				MTUtil.showMessageDialog(
						MediTools.getSoleInstance().getView(),
						Messages.getString("RX_LT5_Model.0128") + "\n"
								+ Messages.getString("RX_LT5_Model.0129") + "\n"
								+ Messages.getString("RX_LT5_Model.0130") + "\n"
								+ Messages.getString("RX_LT5_Model.0131"),
						Messages.getString("RX_LT5_Model.0111"), JOptionPane.ERROR_MESSAGE);
				_fwVersionDoesntMatter = true;
			}
			else {

				int confirmValue = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
						Messages.getString("RX_LT5_Model.0109") + "\n"
								+ Messages.getString("RX_LT5_Model.0110"),
						Messages.getString("RX_LT5_Model.0111"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

				if(confirmValue == JOptionPane.YES_OPTION) {
					confirmValue = MTUtil.showConfirmDialog(
							MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0112") + "\n"
									+ Messages.getString("RX_LT5_Model.0113") + "\n"
									+ Messages.getString("RX_LT5_Model.0114") + "\n"
									+ Messages.getString("RX_LT5_Model.0115") + "\n" + "\n"
									+ Messages.getString("RX_LT5_Model.0116"), "Firmware Update",
							JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(confirmValue == JOptionPane.YES_OPTION) {
						// The newest firmware file name from the connector is resolved against the
						// application base path.
						String fName = MediTools.getBasePath() + "/" + ((LT5_ConnectorUSB) dev.getConnector()).newest_FW_FileName();
						startFirmwareUpdate(fName);
					}
				}
				else {
					_fwVersionDoesntMatter = true;
				}
			}
		}
	}

	/**
	 * The update runs on a worker thread that is joined, so the caller waits until it has
	 * finished. Failure is either a DeviceException or a nonzero connector error code, and both
	 * report that code to the user.
	 */
	protected void startFirmwareUpdate(final String firmwareFileName) {

		if(!(_lt5Connector instanceof LT5_ConnectorUSB)) {
			return;
		}

		final ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),
				Messages.getString("RX_LT5_Model.0127"), 1, false, false, false, false);

		progress.setIndeterminate();

		progress.setProgressLabel(Messages.getString("RX_LT5_Model.0117"));

		progress.open();

		// The progress window is taken out of always-on-top mode while the update runs.
		progress.getFrame().setAlwaysOnTop(false);

		Thread t1 = new Thread(new Runnable() {

			public void run() {

				boolean failed = false;
				try {
					((LT5_ConnectorUSB) _lt5Connector).startFirmwareUpdate(firmwareFileName, 0);
				}
				catch(DeviceException e1) {

					failed = true;
					e1.printStackTrace();
				}

				progress.close();

				if(failed || _lt5Connector.getErrorCode() != 0) {

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0118") + _lt5Connector.getErrorCode(),
							Messages.getString("RX_LT5_Model.0119"), JOptionPane.INFORMATION_MESSAGE);
				}
				else {

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0120"), Messages.getString("RX_LT5_Model.0121"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});

		t1.start();

		try {
			t1.join();
		}
		catch(InterruptedException e3) {
		}
	}

	/**
	 * Same gating as the firmware check without the version tests; YES starts the update and waits
	 * for it. A decline is not remembered, so each load asks again.
	 */
	protected void checkForStartFileSystemUpdate(LT5_Device dev) {
		if(dev.isOpen() && dev.getConnector() instanceof LT5_ConnectorUSB
				&& dev.mustUpdateFileSystem() && LicenseManager.isLicensedFull()) {

			int confirmValue = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
					Messages.getString("RX_LT5_Model.0132") + "\n"
							+ Messages.getString("RX_LT5_Model.0133") + "\n"
							+ Messages.getString("RX_LT5_Model.0134") + "\n"
							+ Messages.getLT5String("RX_LT5_Model.0135") + "\n"
							+ Messages.getString("RX_LT5_Model.0136") + "\n"
							+ Messages.getString("RX_LT5_Model.0137"),
					Messages.getString("RX_LT5_Model.0138"), JOptionPane.YES_NO_CANCEL_OPTION);

			if(confirmValue == JOptionPane.YES_OPTION) {

				startFileSystemUpdate();
			}
		}

	}

	/**
	 * The worker is joined like the firmware update. Results are checked in order: nonzero error
	 * code, then an exception message, then per-file errors listed by the connector; only a fully
	 * clean run re-checks the file-system state and then offers the firmware update, which is
	 * blocked while a file-system update is pending.
	 */
	protected void startFileSystemUpdate() {

		final ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),
				Messages.getString("RX_LT5_Model.0139"), 1, false, true, true, false);

		progress.setIndeterminate();

		progress.setProgressLabel(Messages.getString("RX_LT5_Model.0117"));

		progress.open();

		Thread t1 = new Thread(new Runnable() {

			public void run() {

				boolean isException = false;
				String msg = null;
				String msg2 = "\n" + Messages.getString("RX_LT5_Model.0182") + " " + _lt5DevName
				+ Messages.getString("RX_LT5_Model.0183") + "\n" + Messages.getString("RX_LT5_Model.0184") + " "
				+ _lt5DevName + " " + Messages.getString("RX_LT5_Model.0185") + "\n" 
				+ Messages.getString("RX_LT5_Model.0186") + " "
				+ _lt5DevName + " " + Messages.getString("RX_LT5_Model.0187") + "\n"
				+ Messages.getString("RX_LT5_Model.0143");

				try {
					if(_lt5Connector instanceof LT5_ConnectorUSB) {
						((LT5_ConnectorUSB) _lt5Connector).startFileSystemUpdate(0, progress);
					}
				}
				catch(DeviceException e1) {
					isException = true;
					msg = e1.getMessage();

					if(e1.getExceptionType() == DeviceException.EXCEPTIONTYPE_FILENAME_WITHBLANKS) {

						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
								Messages.getString("RX_LT5_Model.0144") + e1.getMessage(),
								Messages.getString("RX_LT5_Model.0145"), JOptionPane.INFORMATION_MESSAGE);

					}
					else if(e1.getExceptionType() == DeviceException.EXCEPTIONTYPE_FILENAME_TO_LONG) {

						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
								Messages.getString("RX_LT5_Model.0146") + 20
										+ Messages.getString("RX_LT5_Model.0147") + e1.getMessage(),
								Messages.getString("RX_LT5_Model.0148"), JOptionPane.INFORMATION_MESSAGE);

					}
					else {
						e1.printStackTrace();
					}
				}

				progress.close();

				if(_lt5Connector.getErrorCode() != 0) {

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0149") + _lt5Connector.getErrorCode()
									+ msg2, Messages.getString("RX_LT5_Model.0150"),
							JOptionPane.INFORMATION_MESSAGE);
				}
				else if(isException) {

					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("RX_LT5_Model.0151") + msg + msg2,
							Messages.getString("RX_LT5_Model.0152"), JOptionPane.INFORMATION_MESSAGE);
				}
				else {

					if(((LT5_ConnectorUSB) _lt5Connector).getErrorFileSystemUpdateFileList().size() > 0) {
						
						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
								Messages.getString("RX_LT5_Model.0191"),
								Messages.getString("RX_LT5_Model.0154"), JOptionPane.WARNING_MESSAGE);
						
					} else {

						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
								Messages.getString("RX_LT5_Model.0153"),
								Messages.getString("RX_LT5_Model.0154"), JOptionPane.INFORMATION_MESSAGE);

						((LT5_Device) _device).checkMustUpdateFileSystem();

						checkForStartFirmwareUpdate((LT5_Device) _device);
					}
				}
			}
		});

		t1.start();

		try {
			t1.join();
		}
		catch(InterruptedException e3) {
		}
	}

	/**
	 * Table of device descriptors with six columns: linked person, the device-named column, type,
	 * status, and the transmit and delete check boxes. As an inner class it reads the outer
	 * _workInProgress and _lt5DevName and reaches the view's receive button.
	 */
	public class LT5_DatasetTableModel extends DatasetTableModel {

		private static final long serialVersionUID = 1L;

		private String[] columnNames = { Messages.getString("RX_LT5_Model.0095"),
				_lt5DevName + Messages.getString("RX_LT5_Model.0188"), Messages.getString("RX_LT5_Model.0097"),
				Messages.getString("RX_LT5_Model.0098"), Messages.getString("RX_LT5_Model.0099"),
				Messages.getString("RX_LT5_Model.0100") };

		protected EventListenerList listenerList;

		public LT5_DatasetTableModel() {

			super();

			listenerList = new EventListenerList();
		}

		/**
		 * Does nothing; the only-new filter is applied when startUp passes the view's check box
		 * state to receiveDatasetList.
		 */
		public void showOnlyNew(boolean flag) {}

		/**
		 * Sorts the caller's list in place by the descriptors' natural order before handing it to
		 * the superclass, so the caller sees the new order too.
		 */
		public void setDescriptors(ArrayList<DatasetDescriptor> descr) {

			sortDescriptors(descr);

			super.setDescriptors(descr);
		}

		/**
		 * Only the transmit (4) and delete (5) columns are editable, and only while no work is in
		 * progress; delete is locked on LT5 setup rows. Example: column 5 on a setup row gives
		 * false, on a training result row true.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {


			if(!_workInProgress) {

				if(columnIndex > 3) {


					if(columnIndex == 5) {

						DatasetDescriptor dd = super.getDescriptors().get(rowIndex);

						if(dd instanceof LT5_SetupDatasetDescriptor) {

							return false;
						}
						else {

							return true;
						}
					}
					return true;
				}
			}
			return false;
		}

		private void sortDescriptors(ArrayList<DatasetDescriptor> descriptors) {

			Collections.sort(descriptors);
		}

		/**
		 * Column 0 shows the linked database person only on LT5 person rows, with "?" when no link
		 * exists, and an empty string on other rows. In column 3 a dirty row takes priority over
		 * the person/data distinction.
		 */
		public Object getValueAt(int row, int col) {

			String returnStringOnNull = "?";
			Object result = null;

			DatasetDescriptor bdd = super.getDescriptors().get(row);

			switch(col) {
			case 0:
				if(bdd instanceof LT5_PersonDescriptor)
					result = bdd.getAssoMtPerson();
				else {
					result = null;
					returnStringOnNull = "";
				}
				break;
			case 1:
				result = bdd.getCellString();
				break;
			case 2:
				result = bdd.getTypeStr();

				break;
			case 3:
				if(bdd.isDirty()) {
					result = Messages.getString("RX_LT5_Model.0101");
				}
				else if(bdd instanceof LT5_PersonDescriptor) {
					result = Messages.getString("RX_LT5_Model.0102");
				}
				else {
					result = Messages.getString("RX_LT5_Model.0103");
				}
				break;
			case 4:
				result = new Boolean(bdd.getTransmit());
				break;
			case 5:
				result = new Boolean(bdd.getDelete());
				break;
			}

			if(result == null)
				return returnStringOnNull;

			return result;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		/**
		 * Boolean for columns 4 and 5 makes JTable render and edit check boxes there; every other
		 * column is text.
		 */
		public Class<? extends Object> getColumnClass(int col) {

			switch(col) {
			case 0:
				return String.class;
			case 1:
				return String.class;
			case 2:
				return String.class;
			case 3:
				return String.class;
			case 4:
				return Boolean.class;
			case 5:
				return Boolean.class;

			}

			return String.class;
		}

		/**
		 * Columns below 4 are ignored. Transmit on a person row gives every registered child the
		 * same value and fires an update for each row right after the person's row, one per child.
		 * Afterwards the receive button is enabled only if any row carries a transmit or delete
		 * mark.
		 */
		public void setValueAt(Object value, int row, int col) {

			int xrow = row;

			if(col < 4)
				return;

			DatasetDescriptor dd = super.getDescriptors().get(row);

			switch(col) {
			case 4:
				if(dd instanceof LT5_PersonDescriptor) {
					ListIterator<DatasetDescriptor> iter = ((LT5_DatasetDescriptor) dd).getRegisteredChildDescriptors()
							.listIterator();
					while(iter.hasNext()) {
						iter.next().setTransmit((Boolean) value);
						xrow = xrow + 1;
						fireTableCellUpdated(xrow, col);
					}
				}

				dd.setTransmit(((Boolean) value).booleanValue());

				break;

			case 5:
				if(dd instanceof LT5_PersonDescriptor) {
					dd.setDelete(((Boolean) value).booleanValue());
				}
				else {
					if(dd instanceof LT5_DatasetDescriptor) {
						// Only LT5 data rows take this path; for other row types only the row's
						// own flag changes.
						LT5_PersonDescriptor patient = ((LT5_DatasetDescriptor) dd).getAssoLT5_PersonDescriptor();
						if(patient.getDelete()) {
							// Undo the delete flag of the owning patient
							patient.setDelete(false);
							// When the owning person was marked for deletion, its mark is removed
							// and, among its children, the LT5 setups and BUP setups are unmarked
							// too; xrow becomes the owner's index and updates are fired for the
							// consecutive rows after it.
							xrow = super.getDescriptors().indexOf(patient);
							fireTableCellUpdated(xrow, col);
							ListIterator<DatasetDescriptor> iter = patient.getRegisteredChildDescriptors()
									.listIterator();
							while(iter.hasNext()) {
								DatasetDescriptor data = iter.next();
								if(data instanceof LT5_DatasetDescriptor) {
									// Just undelete LT5Setups not LT5trainingsresults (therefore check the
									// data type)
									if(((LT5_DatasetDescriptor) data).getDataType() == LT5_DatasetDescriptor.TYPE_SETUP) {
										// Setup
										data.setDelete(false);
									}
								}
								// Also undelete BUP setups
								if(data instanceof BUPSetupDatasetDescriptor) {
									data.setDelete(false);
								}
								xrow = xrow + 1;
								fireTableCellUpdated(xrow, col);
							}
						}
					}
					dd.setDelete(((Boolean) value).booleanValue());
				}
				break;
			}

			// Check if there is one item without transmit/delete flag and if not, disable Start Action button
			ListIterator<DatasetDescriptor> iter = getDescriptors().listIterator();
			((RXView) getView()).getReceiveButton().setEnabled(false);
			// Stops at the first marked row; with no marks left the button stays disabled.
			while(iter.hasNext()) {
				DatasetDescriptor tempDesc = iter.next();
				if(tempDesc.getDelete() || tempDesc.getTransmit()) { // Enable receive button
					((RXView) getView()).getReceiveButton().setEnabled(true);
					break;
				}
			}

			fireTableCellUpdated(row, col);
		}

		public void valueChanged(ListSelectionEvent e) {

			// index is -1 when nothing is selected; an index beyond the descriptor list is not
			// passed on to the superclass.
			DefaultListSelectionModel lsm = (DefaultListSelectionModel) e.getSource();

			int index = lsm.getMinSelectionIndex();


			if(index == -1)
				return;

			if(index < getDescriptors().size())
				super.valueChanged(e);

		}

	}

	/**
	 * Show-only-new toggle: ignored while work runs; otherwise the list is reloaded, and startUp
	 * reads the check box state from the view.
	 */
	public void itemStateChanged(ItemEvent e) {

		if(!_workInProgress) {

			LT5_DatasetTableModel model = (LT5_DatasetTableModel) getTableModel();

			model.showOnlyNew(e.getStateChange() == ItemEvent.SELECTED);

			startUp();

		}
	}

	/**
	 * This function is called when a database update has been performed by some other instance. Here, the Client table
	 * may have been changed, so show this table anew.
	 * 
	 * @see com.privotix.meditools.database.DatabaseUpdateListener#databaseUpdated
	 */
	public void databaseUpdated(DatabaseUpdateEvent event) {
		// A null person list is shown as an empty one; during receive these events are switched
		// off until the transfer ends.
		ArrayList<PersonDescriptor> list = Database.getDescriptorSet().getPersonDescriptorList();
		if(list == null)
			list = new ArrayList<PersonDescriptor>();
		((RX_LT5_View) getView()).updatePatientList(list.toArray());

	}

	/**
	 * @return the _isLocked
	 */
	public static boolean isLocked() {
		// Each query is logged with the current flag value at log level 7.
		MTUtil.logprint(7, "isLocked = " + _isLocked + " " + new Date().toString());

		return _isLocked;
	}

}
