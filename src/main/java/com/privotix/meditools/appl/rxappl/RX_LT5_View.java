/*
 * A Swing view for the LT5 device application that adds device-specific controls to the inherited
 * person list and dataset table. Selection events from the person list, the dataset table and the
 * setup list below the person list reach each button, and each button keeps its own flags to
 * decide when it is enabled. Clicks go to the RXModel through action commands.
 * createOptionalComponentsWest must run before createButtonsOptionalPanelWest and
 * createButtonsSouthWest, and createTable before createButtonsSouthEast, because later steps
 * attach listeners to components built earlier. lockGUI and unlockGUI must be called as a pair:
 * the first saves each control's enabled state in a shared table and the second restores it.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.LT5.LT5_Connector;
import com.privotix.meditools.comm.LT5.LT5_ConnectorUSB;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class RX_LT5_View extends RXView {

	private static final long serialVersionUID = 2629481914712510403L;
	private JButton _refresh;
	private StpFSEditButton _editStpFS;
	private StpDBEditButton _editStpDB;
	private JCheckBox _markAll;
	private JCheckBox _deleteAll;
	private StpTransferButton _transferStp;
	private PatTransferButton _transferClient;
	private JCheckBox _onlyNew;
	private JButton _license;
	private JButton _cleanUp;
	private JButton _doService;
	private ListScrollPane _scrollPane;
	/**
	 * Enabled state of each control saved by lockGUI and restored by unlockGUI, keyed by
	 * component, so each control is stored at most once.
	 */
	private Hashtable<JComponent, Boolean> _guiComponentsStats = new Hashtable<JComponent, Boolean>();
	
	/**
	 * Parent of the table after it is placed in a scroll pane, which is the viewport; lockGUI
	 * swaps the table for the info label inside it.
	 */
	private Container _tableContainer;
	/**
	 * Leading blanks indent the message inside the viewport where it replaces the table.
	 */
	private final JLabel _guiLockLabel = new JLabel("     "+Messages.getString("RX_LT5_View.0001")+" ..."); //$NON-NLS-1$ //$NON-NLS-2$
	
	public RX_LT5_View(){
		super();
	}
	
	public RX_LT5_View(ApplicationModel model, RX_LT5_Model.LT5_DatasetTableModel tableModel, ArrayList<PersonDescriptor> list){
		super(model,tableModel,list);
		
	}
	/**
	 * Creates component for displaying all client and trainer list.
	 * @param model The RXModel of the RXApplication.
	 * @param personList List of available PersonDescriptor objects to be displayed.
	 * @return A JComponent containing the list.
	 */
	protected JComponent createList(RXModel model, ArrayList<PersonDescriptor> personList) {
		// The superclass builds the list and stores it in _list, which is then adjusted here.
		JComponent comp = super.createList(model, personList);
		// Several persons can be selected; the association, transfer and setup-list code treat a
		// range where the lowest and highest selected index differ as multi-selection and disable
		// themselves.
		_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);	// multiselection is allowed
		return comp;
	}
	
	/**
	 * Creates panel containing buttons related to list association.
	 * @return Panel with buttons for assigning/dissociating setups/patients
	 */
	protected JComponent createButtonsListPanelWest(){
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		
		// row 1 containing the assoc-buttons
		JPanel firstRow = new JPanel();
		firstRow.setLayout(new FlowLayout());
		
		// row 2 containing patient-transfer buttons
		JPanel secondRow = new JPanel();
		secondRow.setLayout(new FlowLayout());
		
		LT5_AssoButton associate = new LT5_AssoButton("< >");   //$NON-NLS-1$
		associate.setToolTipText(Messages.getString("RX_LT5_View.0003")); //$NON-NLS-1$
		associate.setActionCommand("assign"); //$NON-NLS-1$
		// The model receives the "assign" command; the button only decides whether it is enabled.
		associate.addActionListener((RXModel)getModel());
		associate.setPreferredSize(new Dimension(35, 22)); 
		associate.setMargin(new Insets(0,0,0,0));
		
		LT5_DissoButton dissociate = new LT5_DissoButton(" X "); //$NON-NLS-1$
		dissociate.setToolTipText(Messages.getString("RX_LT5_View.0004")); //$NON-NLS-1$
		dissociate.setActionCommand("revoke"); //$NON-NLS-1$
		dissociate.addActionListener((RXModel)getModel());
		dissociate.setPreferredSize(new Dimension(35, 22));
		dissociate.setMargin(new Insets(0,0,0,0));
		
		// Listens to both the person list and the table, because it needs exactly one selected
		// person and a client or trainer row.
		_list.addListSelectionListener(associate);
		_table.getSelectionModel().addListSelectionListener(associate);
		// Dissociation depends only on the table row, so it does not listen to the person list.
		_table.getSelectionModel().addListSelectionListener(dissociate);
		firstRow.add(associate);
		firstRow.add(dissociate);
		
		// patient transfer button
		_transferClient = new PatTransferButton(Messages.getString("RX_LT5_View.0005")+" =>");	//$NON-NLS-1$
		_transferClient.setToolTipText(Messages.getString("RX_LT5_View.0006")); //$NON-NLS-1$
		_transferClient.setActionCommand("transferPat"); //$NON-NLS-1$
		_transferClient.addActionListener((RXModel)getModel());
		// Only the person list drives this button; it is enabled while any person is selected.
		_list.addListSelectionListener(_transferClient);
		
		secondRow.add(_transferClient);
		
		buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
		buttonPanel.add(firstRow);
		buttonPanel.add(secondRow);
		buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
		return buttonPanel;
	}

	/**
	 * Creates panel containing optional buttons to be displayed below the multi-selection list.
	 * @return Panel with the button for transferring setups
	 */
	protected JComponent createButtonsOptionalPanelWest(){
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		
		// row 1
		JPanel firstRow = new JPanel();
		
		
		// setup transfer button
		_transferStp = new StpTransferButton(Messages.getString("RX_LT5_View.0007")+" =>"); //$NON-NLS-1$
		_transferStp.setToolTipText(Messages.getString("RX_LT5_View.0009")); //$NON-NLS-1$
		_transferStp.setActionCommand("transferStp"); //$NON-NLS-1$
		_transferStp.addActionListener((RXModel)getModel());
		// _scrollPane must already exist, so createOptionalComponentsWest has to run before this
		// method; the pane passes this listener on to every setup list it creates.
		_scrollPane.addListSelectionListener(_transferStp);
		// The button needs a selected setup, a selected table row and at most one selected person,
		// so it listens to all three sources.
		_table.getSelectionModel().addListSelectionListener(_transferStp);
		_list.addListSelectionListener(_transferStp);
		firstRow.add(_transferStp);
		
		buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
		buttonPanel.add(firstRow);
		buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
		
		return buttonPanel;
	}
	
	/**
	 * Creates panel containing components to be displayed below the multi-selection list.
	 * @return Panel with a label and the list of setups of the selected person
	 */
	protected JComponent createOptionalComponentsWest(){
		
		JLabel label = new JLabel(" "+Messages.getString("RX_LT5_View.0011")+":"); //$NON-NLS-1$ //$NON-NLS-2$
		// Starts empty and is filled when a person is selected in _list.
		_scrollPane = new ListScrollPane();
		_list.addListSelectionListener(_scrollPane);
		// Table events reach the pane but do not change its contents; they still re-apply its
		// enabled state.
		this._table.getSelectionModel().addListSelectionListener(_scrollPane);
		
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		listPanel.add(label, BorderLayout.NORTH);
		listPanel.add(_scrollPane, BorderLayout.CENTER);
		
		return listPanel;
	}
	
	/**
	 * Locks the GUI and shows an info label instead of the table.
	 */
	protected void lockGUI(){
		// save enabled-status of components
		_guiComponentsStats.clear();
		// Each state is saved before the control is disabled below, so unlockGUI brings back the
		// state that held before locking, not simply true.
		_guiComponentsStats.put(_onlyNew, new Boolean(_onlyNew.isEnabled()));
		_guiComponentsStats.put(_editStpFS, new Boolean(_editStpFS.isEnabled()));
		// cancel_ and receive_ come from the superclass.
		_guiComponentsStats.put(cancel_, new Boolean(cancel_.isEnabled()));
		_guiComponentsStats.put(receive_, new Boolean(receive_.isEnabled()));
		_guiComponentsStats.put(_refresh, new Boolean(_refresh.isEnabled()));
		_guiComponentsStats.put(_markAll, new Boolean(_markAll.isEnabled()));
		_guiComponentsStats.put(_deleteAll, new Boolean(_deleteAll.isEnabled()));
		_guiComponentsStats.put(_transferStp, new Boolean(_transferStp.isEnabled()));
		_guiComponentsStats.put(_transferClient, new Boolean(_transferClient.isEnabled()));
		_guiComponentsStats.put(_list, new Boolean(_list.isEnabled()));
		_guiComponentsStats.put(_scrollPane, new Boolean(_scrollPane.isEnabled()));
		
		// The license, clean-up and service buttons exist only for some connectors, so they are
		// saved and disabled only when present.
		if(_license!=null){
			_guiComponentsStats.put(_license, new Boolean(_license.isEnabled()));
			_license.setEnabled(false);
		}
		if(_cleanUp!=null){
			_guiComponentsStats.put(_cleanUp, new Boolean(_cleanUp.isEnabled()));
			_cleanUp.setEnabled(false);
		}
		if(_doService!=null){
			_guiComponentsStats.put(_doService, new Boolean(_doService.isEnabled()));
			_doService.setEnabled(false);
		}
			
		// disable components
		_onlyNew.setEnabled(false);
		_editStpFS.setEnabled(false);
		cancel_.setEnabled(false);
		receive_.setEnabled(false);
		_refresh.setEnabled(false);
		_markAll.setEnabled(false);
		_deleteAll.setEnabled(false);
		_transferStp.setEnabled(false);
		_transferClient.setEnabled(false);
		_scrollPane.setEnabled(false);
		_list.setEnabled(false);
		// Clearing the selection fires the person list's listeners, so the setup pane and the
		// buttons tied to it update to "no person selected".
		_list.getSelectionModel().clearSelection();
		
		// display info label
		if(_table!=null) {
			// The table's enabled state goes into the same store, so unlockGUI re-enables it with
			// the other controls.
			_guiComponentsStats.put(_table, new Boolean(_table.isEnabled()));
			_table.setIgnoreRepaint(true);
			_table.setDragEnabled(false);
			_table.setEnabled(false);
			// In a viewport the label takes the table's place as the single visible child, so the
			// table disappears while the GUI is locked.
			_tableContainer.remove(_table);
			_tableContainer.add(_guiLockLabel);
		}
	}
	
	/**
	 * Unlock GUI components disabled in <code>lockGUI()</code>
	 * @see lockGUI
	 */
	protected void unlockGUI(){
		
		// reverse label
		if(_table!=null) {
			// The label is taken out before the table is put back, so the viewport shows the table
			// again.
			_table.setIgnoreRepaint(false);
			_table.setDragEnabled(true);
			_tableContainer.remove(_guiLockLabel);
			_tableContainer.add(_table);
		}
		
		// Restores every control saved by lockGUI, including the optional buttons and the table;
		// controls not saved keep their current state.
		Enumeration<JComponent> guiCompStatsEnum = _guiComponentsStats.keys();
		JComponent comp;
		while(guiCompStatsEnum.hasMoreElements()){
			comp = guiCompStatsEnum.nextElement();
			comp.setEnabled(_guiComponentsStats.get(comp).booleanValue());
		}
		// Empties the store so the next lockGUI starts with a fresh snapshot.
		_guiComponentsStats.clear();
	}
	
	// dataset table with "only new" checkbox and info label
	protected JComponent createTable(RXModel.DatasetTableModel tableModel){
		// checkbox for displaying only new/non-transferred documents
		_onlyNew = new JCheckBox(Messages.getString("RX_LT5_View.0013")+"/"+Messages.getString("RX_LT5_View.0015"), true); //$NON-NLS-1$ //$NON-NLS-2$
		_onlyNew.setToolTipText(Messages.getString("RX_LT5_View.0016")); //$NON-NLS-1$
		_onlyNew.addItemListener((RX_LT5_Model)getModel());

		// create a label displaying a informative text attached to the table
		JLabel lb = new JLabel(" "+Messages.getString("RX_LT5_View.0018")+":"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// initialize dataset table
		_table = new JTable((RX_LT5_Model.LT5_DatasetTableModel)tableModel);
		_table.getTableHeader().setReorderingAllowed(false);
		_table.getTableHeader().setResizingAllowed(true);
		// Cell editors are set up before the renderers, and the Boolean editor is read back below
		// to center its checkbox.
		this.initializeCellEditor(_table);
		_table.setDefaultRenderer(String.class, new LT5_DatasetDescriptorCellRenderer());
		_table.setDefaultRenderer(Boolean.class, new LT5_BooleanRenderer());
		// set alignement of editor to centered, otherwise the editor is shifted to the right
		JCheckBox check = (JCheckBox)((DefaultCellEditor)_table.getDefaultEditor(Boolean.class)).getComponent();
		check.setHorizontalAlignment(JCheckBox.CENTER);
		// The table model listens to row selection itself, besides the buttons that attach to this
		// selection model later.
		_table.getSelectionModel().addListSelectionListener(tableModel);
		// Single selection: the button listeners read one row, from getSelectedRow or
		// getMinSelectionIndex.
		_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// set column widths
		TableColumnModel tcm = _table.getColumnModel();
		
		// Columns are addressed by fixed position; the button listeners also read the type text
		// from column 2 and the person object from column 0.
		tcm.getColumn(0).setMinWidth(100); 	// Description
		tcm.getColumn(1).setMinWidth(150);	// First name, lastname
		tcm.getColumn(2).setMinWidth(65); tcm.getColumn(2).setMaxWidth(110);			// Type
		tcm.getColumn(3).setMinWidth(65); tcm.getColumn(3).setMaxWidth(110);			// Handler
		tcm.getColumn(4).setMinWidth(25); tcm.getColumn(4).setMaxWidth(80);		// Transmit
		tcm.getColumn(5).setMinWidth(25); tcm.getColumn(5).setMaxWidth(80);		// Delete
		
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		jp.add(lb, BorderLayout.WEST);
		jp.add(_onlyNew, BorderLayout.EAST);
		p.add(jp, BorderLayout.NORTH);
		p.add(new JScrollPane(_table), BorderLayout.CENTER);
		// Must follow the JScrollPane construction: only then does the table have the viewport as
		// its parent.
		_tableContainer = _table.getParent();
		
		return p;
	}
	
	// "select all" checkboxes
	protected JPanel createButtonsSouthEast(){
		JPanel p = new JPanel();
		JPanel bp = new JPanel();
		JPanel mp = new JPanel();
		mp.setLayout(new BoxLayout(mp, BoxLayout.Y_AXIS));
		
		p.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 1));
		_markAll = new JCheckBox(Messages.getString("RX_LT5_View.0020"), false); //$NON-NLS-1$
		_markAll.setActionCommand("markAllWithTransmit"); //$NON-NLS-1$
		_markAll.addActionListener((RXModel)getModel());
		p.add(_markAll);
		
		_deleteAll = new JCheckBox(Messages.getString("RX_LT5_View.0021"), false); //$NON-NLS-1$
		_deleteAll.setActionCommand("markAllWithDelete"); //$NON-NLS-1$
		_deleteAll.addActionListener((RXModel)getModel());
		p.add(_deleteAll);
		
		// Extra buttons are built only for a USB connector, which is the only type offering the
		// firmware and model queries used here.
		if(((RX_LT5_Model)getModel()).getDevice().getConnector() instanceof LT5_ConnectorUSB){
			LT5_ConnectorUSB lt5 = (LT5_ConnectorUSB)((RX_LT5_Model)getModel()).getDevice().getConnector();
			boolean licensingEnabled = true;
			if(lt5.isHome() && lt5.getFwVersion()==0x01 && lt5.getFwMajorRevision()==0x04) licensingEnabled=false;	// disable licensing for firmware version 1.4
			_license = new JButton(Messages.getString("RX_LT5_View.0033")); //$NON-NLS-1$
			_license.setActionCommand("license"); //$NON-NLS-1$
			_license.addActionListener((RXModel)getModel());
			_license.setEnabled(licensingEnabled);
			bp.add(_license);
			
			// _cleanUp is never built here, so lockGUI always skips it.
			_cleanUp = null;
			if(MediTools._isMedicenterRunning){
				_doService = new JButton("Service-Datum setzen");
				_doService.setActionCommand("doService");
				_doService.addActionListener((RXModel)getModel());
				bp.add(_doService);
			} else _doService = null;
				
			
		} else {
			_license=null;
			_doService = null;
			_cleanUp = null;
		}
		
		_editStpFS = new StpFSEditButton(Messages.getString("RX_LT5_View.0022")); //$NON-NLS-1$
		_editStpFS.setActionCommand("editSetupFS"); //$NON-NLS-1$
		_editStpFS.addActionListener((RXModel)getModel());
		// _table must exist already, so createTable has to run before this method.
		_table.getSelectionModel().addListSelectionListener(_editStpFS);
		bp.add(_editStpFS);
		
		_refresh = new JButton(Messages.getString("RX_LT5_View.0023")); //$NON-NLS-1$
		_refresh.setActionCommand("refresh"); //$NON-NLS-1$
		_refresh.addActionListener((RXModel)getModel());
		bp.add(_refresh);
		
		// The superclass buttons, which include receive_ and cancel_, follow the LT5 buttons in
		// the same row.
		bp.add(super.createButtonsSouthEast());
		
		mp.add(p);
		mp.add(bp);
		
		return mp;
	}
	
	// edit setup/protocol database button
	protected JPanel createButtonsSouthWest(){
		JPanel p = super.createButtonsSouthWest();
		_editStpDB = new StpDBEditButton(Messages.getString("RX_LT5_View.0024")); //$NON-NLS-1$
		_editStpDB.setToolTipText(Messages.getString("RX_LT5_View.0025")); //$NON-NLS-1$
		_editStpDB.setActionCommand("editSetupDB"); //$NON-NLS-1$
		_editStpDB.addActionListener((RXModel)getModel());
		// Registered on the setup pane, which passes the listener on to each new setup list, so
		// the button follows the setup selection.
		_scrollPane.addListSelectionListener(_editStpDB);
		p.add(_editStpDB);
		return p;
	}
	
	/**
	 * Changes enabled status of <code>receive_</code> according to selected items
	 * in dataset table.
	 * @return Must return true if <code>receive_</code> will be enabled, false otherwise.
	 */
	protected boolean setReceiveEnabled(){
		// Enables receive_ if any row, checked or not, is marked for transmission; an empty table
		// gives false. For example, three rows with transmit flags false, true, false give true.
		ArrayList<DatasetDescriptor> descriptors = ((RXModel)getModel()).getTableModel().getDescriptors();
		DatasetDescriptor descriptor;
		boolean flag = false;
		for(int i=0;i<descriptors.size();i++){
			descriptor = descriptors.get(i);
			if(descriptor.getTransmit()) flag = true;
	
		}
		receive_.setEnabled(flag);
		return flag;
	}
	
	/**
	 * Returns value of the showOnlyNew-checkbox.
	 * @return True if only non-transferred documents shall be displayed in the table
	 */
	public boolean getShowOnlyNew(){ return _onlyNew.isSelected(); }
	
	/**
	 * Get a list of the selectec setups from the multiselection ListScrollPane.
	 * @return An array of DocumentDescriptor objects.
	 */
	public DocumentDescriptor[] getSelectedSetups(){
		// Returns setups in list order; empty when no setup list has been built yet.
		return _scrollPane.getSelectedSetups();
	}
	
	public void doDefaultCloseAction()
	{
		// A failure while closing the device is printed and swallowed, so the superclass close
		// action always runs.
		try {
			((RX_LT5_Model)getModel()).closeApplication();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.doDefaultCloseAction();		
	}
	
	/**
	 * Association button, enabled for a single selected person and a client or trainer row in the table.
	 * @see com.privotix.meditools.appl.rxappl.RXView#AssoButton
	 */
	class LT5_AssoButton extends RXView.AssoButton{
		private static final long serialVersionUID = -1954061378763824238L;
		public LT5_AssoButton(String name){
			super(name);
		}
		
		/**
		 * The person list sends events with itself as source, while table events come from its
		 * selection model; the branch uses this to tell which half of the state to update.
		 * listState, tableState and index are inherited fields.
		 */
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			ListSelectionModel lsm;
			if(source instanceof JList){
				index = ((JList)source).getSelectedIndex();
				if(index == -1) listState=false;
				else listState = ((JList)source).getMinSelectionIndex()==((JList)source).getMaxSelectionIndex();
				setEnabled(listState && tableState);
			} else {		
				lsm = (DefaultListSelectionModel)source;
				index = lsm.getMinSelectionIndex();
				// The row count check guards against a stale index after the table model has
				// shrunk.
				if(index != -1 && _table.getRowCount()>index) {
					String type = (String)_table.getValueAt(index, 2);
					// Only rows whose type text in column 2 matches the client or trainer type
					// allow association.
					if(type.equalsIgnoreCase(LT5_PersonDescriptor.TYPE_CLIENT_STR) || type.equalsIgnoreCase(LT5_PersonDescriptor.TYPE_TRAINER_STR)) tableState = true;
					else tableState = false;		
				}
				else tableState = false;
				// Both flags are needed, and each branch updates only its own flag, so the last
				// known state of the other source is kept.
				setEnabled(listState && tableState);
			}
		}
	}
	
	/**
	 * Dissociation button, enabled for a client or trainer row in the table that holds a PersonDescriptor.
	 * @see com.privotix.meditools.appl.rxappl.RXView#DissoButton
	 */
	class LT5_DissoButton extends RXView.DissoButton {
		private static final long serialVersionUID = -5500349268829866762L;
		public LT5_DissoButton(String name){
			super(name);
			setEnabled(false);
		}
		
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			ListSelectionModel lsm;
			// Person list events do not matter here; dissociation depends only on the table row.
			if(source instanceof JList){
				// nothing to do here
			} else {		
				lsm = (DefaultListSelectionModel)source;
				index = lsm.getMinSelectionIndex();
				if(index != -1 && _table.getRowCount()>index) {
					String type = (String)_table.getValueAt(index, 2);
					if(	(type.equalsIgnoreCase(LT5_PersonDescriptor.TYPE_CLIENT_STR) || type.equalsIgnoreCase(LT5_PersonDescriptor.TYPE_TRAINER_STR)) &&
						_table.getValueAt(index, 0) instanceof PersonDescriptor) tableState = true;	// disable for LT5 entries
					else tableState = false;		
				}
				else tableState = false;
				setEnabled(tableState);
			}
		}
	}
	
	/**
	 * Button for manually transferring patients.
	 */
	class PatTransferButton extends JButton implements ListSelectionListener {
		private static final long serialVersionUID = 1649543209760484906L;
		public PatTransferButton(String name){
			super(name);
			setEnabled(false);
		}
		
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			if(source == _list){
				// Any selection in the person list enables the button, including a
				// multi-selection; any other event source disables it.
				setEnabled(_list.getSelectedIndex()>=0);		
			} else setEnabled(false);
			
		}
	}
	
	/**
	 * Button for manually transferring setups.
	 */
	class StpTransferButton extends JButton implements ListSelectionListener{
		private static final long serialVersionUID = -5820098453419086088L;

		/**
		 * Each flag records the last state reported by one source, so an event from one source is
		 * combined with the stored state of the others.
		 */
		private boolean stpListActive = false;
		private boolean tableActive = false;
		private boolean isPatientListMulitSelected = false;
		
		public StpTransferButton(String name){
			super(name);
			setEnabled(false);
		}
		
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			// The setup list class extends JList, so it must be tested before the general JList
			// branch, which is meant for the person list.
			if(source instanceof ListScrollPane.SetupJList) {
				if(((JList)source).getSelectedIndex()>=0) stpListActive=true;
				else stpListActive=false;
			} else if(source instanceof JList){
				// With no selection both min and max are -1, so an empty person list does not
				// count as multi-selected.
				isPatientListMulitSelected = ((JList)source).getMinSelectionIndex()!=((JList)source).getMaxSelectionIndex();
			} else if(source instanceof DefaultListSelectionModel) {
				if(_table.getSelectedRow()>=0) tableActive = true;
				else tableActive = false;
			}
			// Events whose source is the setup pane itself match no branch and only re-evaluate
			// the stored flags.
			setEnabled(stpListActive && tableActive && !isPatientListMulitSelected);
		}
	}
	
	/**
	 * Button for editing FS-Setups on the LT5
	 */
	class StpFSEditButton extends JButton implements ListSelectionListener{
		private static final long serialVersionUID = 260940068557659011L;
		private boolean tableActive = false;
		public StpFSEditButton(String name){
			super(name);
			setEnabled(false);
		}
		
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			// Only table selection events update the flag; other events just re-apply it.
			if(source instanceof DefaultListSelectionModel) {
				if(_table.getSelectedRow()>=0) {
					String type = (String)_table.getValueAt(_table.getSelectedRow(), 2);
					// The type text only has to begin with the setup type string, so setup types
					// with extra suffixes also enable editing.
					if(type.startsWith(LT5_PersonDescriptor.TYPE_SETUP_STR)) tableActive = true;
					else tableActive = false;
				} else tableActive = false;
			}
			setEnabled(tableActive);
		}
	}
	
	/**
	 * Enabled while a setup is selected in the current setup list; gets events through the setup
	 * pane.
	 */
	class StpDBEditButton extends JButton implements ListSelectionListener{
		private static final long serialVersionUID = -1934177119060471696L;
		private boolean stpListActive = false;
		public StpDBEditButton(String name){
			super(name);
			setEnabled(false);
		}
		
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			if(source instanceof JList) {
				// Events sent by the setup pane itself are not JList events and leave the flag
				// unchanged.
				if(((JList)source).getSelectedIndex()>=0) stpListActive=true;
				else stpListActive=false;
			}
			setEnabled(stpListActive);
		}
	}
	
	private class LT5_DatasetDescriptorCellRenderer
		extends DefaultTableCellRenderer{
			
		private static final long serialVersionUID = 527359224910332782L;

		public LT5_DatasetDescriptorCellRenderer(){
			super();	
		}
		
		/**
		 * Repeats the usual default cell rendering but picks unselected colors by row type: person
		 * rows white on black, setup rows on light gray, others in the table's colors.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column){
			if (isSelected) {
			    super.setForeground(table.getSelectionForeground());
			    super.setBackground(table.getSelectionBackground());
			} else {
			    super.setForeground(getUnselectedForeground(table, row));
			    super.setBackground(getUnselectedBackground(table, row));
			}
			setFont(table.getFont());

			if (hasFocus) {
			    setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //$NON-NLS-1$
			    // Only editable focused cells get the look-and-feel focus colors; non-editable
			    // ones keep the colors chosen above.
			    if (table.isCellEditable(row, column)) {
					super.setForeground(UIManager.getColor("Table.focusCellForeground")); //$NON-NLS-1$
					super.setBackground(UIManager.getColor("Table.focusCellBackground")); //$NON-NLS-1$
			    }
			} else setBorder(noFocusBorder);
	
			setValue(value);
			return this;
		}
		
		private Color getUnselectedForeground(JTable table, int row) {
			// Rows map one to one to the model's descriptor list, so the view row is used directly
			// as an index into it.
			Object rowData = ((RX_LT5_Model.LT5_DatasetTableModel)table.getModel()).getDescriptors().get(row);
			if(rowData instanceof LT5_PersonDescriptor) return Color.white;
			else return table.getForeground();
		}
	
		private Color getUnselectedBackground(JTable table, int row) {
			Object rowData = ((RX_LT5_Model.LT5_DatasetTableModel)table.getModel()).getDescriptors().get(row);
			if(rowData instanceof LT5_PersonDescriptor) return Color.black;
			else if(rowData instanceof LT5_SetupDatasetDescriptor) return Color.lightGray;
			else return table.getBackground();
		}
	}
	
	private class LT5_BooleanRenderer
		extends JCheckBox
		implements TableCellRenderer {
		
	    private static final long serialVersionUID = -5754473917728355198L;

		public LT5_BooleanRenderer() {
		    super();
		    setHorizontalAlignment(JLabel.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column){
			
			if (isSelected) {
			    setForeground(table.getSelectionForeground());
			    setBackground(table.getSelectionBackground());
			} else {
			    super.setForeground(getUnselectedForeground(table, row));
			    super.setBackground(getUnselectedBackground(table, row));	
			}
			// A null cell is drawn unchecked.
			if(value == null) setSelected(false);
			else setSelected(((Boolean)value).booleanValue());
			// Editability controls the checkbox's enabled state, so non-editable cells look greyed
			// out.
			setEnabled(table.getModel().isCellEditable(row, column));
			
			// non-editable, unchecked cells are shown as an empty panel
			JPanel p;
			// A disabled, unchecked checkbox is replaced by a plain panel in the row colors, so
			// such cells look empty instead of showing an unusable box.
			if(!this.isEnabled() && !this.isSelected()){
				p = new JPanel();
				p.setForeground(getUnselectedForeground(table, row));
				p.setBackground(getUnselectedBackground(table, row));
				return p;
			}
			return this;
		}
		
		private Color getUnselectedForeground(JTable table, int row) {
			Object rowData = ((RX_LT5_Model.LT5_DatasetTableModel)table.getModel()).getDescriptors().get(row);
			if(rowData instanceof LT5_PersonDescriptor) return Color.white;
			else return table.getForeground();
		}

		private Color getUnselectedBackground(JTable table, int row) {
			Object rowData = ((RX_LT5_Model.LT5_DatasetTableModel)table.getModel()).getDescriptors().get(row);
			if(rowData instanceof LT5_PersonDescriptor) return Color.black;
			else if(rowData instanceof LT5_SetupDatasetDescriptor) return Color.lightGray;
			else return table.getBackground();
		}

	}
	
	/**
	 * Modal dialog listing file names as checkboxes; the names the user checks are passed to the
	 * model for deletion, and "ignore" closes without deleting.
	 */
	protected class LT5_DeleteFilesDialog extends JDialog{
		private static final long serialVersionUID = -99805451665874576L;
		
		private final ArrayList<String> _list;
		/**
		 * File names currently checked, kept in step with the checkbox states by the listeners
		 * below.
		 */
		private final ArrayList<String> _selectedFiles;
		
		protected LT5_DeleteFilesDialog(JFrame owner, String title, ArrayList<String> files){
			// true makes the dialog modal, so the owner window blocks until the dialog is
			// disposed.
			super(owner,title,true);
			this._list=files;
			this._selectedFiles=new ArrayList<String>();
			// Built before sizing so that setSize and centering use the finished content.
			composeGui();
			setSize(400,300);
			setLocationRelativeTo(owner);
		}
		
		private void composeGui(){
			final JDialog dialog = this;
			final Container panel = getContentPane();
			
			// upper panel with some information
			JPanel northPanel = new JPanel();
			northPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
			JLabel label = new JLabel("<HTML><BR>"+Messages.getString("RX_LT5_View.0027")+"<BR>"+Messages.getString("RX_LT5_View.0029")+"<BR><BR></HTML>"); //$NON-NLS-1$ //$NON-NLS-2$
			northPanel.add(label);
			panel.add(northPanel, BorderLayout.NORTH);
			
			// center panel with a scroll list contaning all files
			JPanel filePanel = new JPanel();
			filePanel.setLayout(new BoxLayout(filePanel, BoxLayout.Y_AXIS));
			JCheckBox box;
			for(final ListIterator<String> iter = _list.listIterator();iter.hasNext();){
				// Each listener keeps its own file name through the final local variable.
				final String f = iter.next();
				box = new JCheckBox(f);
				
				box.addActionListener(new ActionListener(){

					@Override
					public void actionPerformed(ActionEvent e) {
						// Unchecking removes the first equal string, so a name listed twice still
						// loses only one entry.
						if(((JCheckBox)e.getSource()).isSelected()) _selectedFiles.add(f); 
						else _selectedFiles.remove(f);
					}
				});
				filePanel.add(box);
			}
			JScrollPane scroll = new JScrollPane(filePanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			
			panel.add(scroll, BorderLayout.CENTER);
			
			// buttons on the bottom
			JPanel southPanel = new JPanel();
			southPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,10));
			
			JButton ignoreButton = new JButton(Messages.getString("RX_LT5_View.0031")); //$NON-NLS-1$
			ignoreButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						dialog.dispose();
					}});
			
			JButton deleteButton = new JButton(Messages.getString("RX_LT5_View.0032")); //$NON-NLS-1$
			deleteButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					((RX_LT5_Model)RX_LT5_View.this.getModel()).deleteCorruptedFiles(_selectedFiles);
					dialog.dispose();
				}});
			
			southPanel.add(ignoreButton);
			southPanel.add(deleteButton);
			
			panel.add(southPanel, BorderLayout.SOUTH);
			
		}
		
	}
	
	/**
	 * Shows the setups of the single selected person and passes selection events from each new
	 * setup list to its own registered listeners, because the list object is rebuilt whenever the
	 * person changes.
	 */
	private class ListScrollPane extends JScrollPane implements ListSelectionListener{
	
		private static final long serialVersionUID = -6478276315739430403L;
		
		private PersonDescriptor selectedPerson = null;
		/**
		 * Kept in the same order as the shown list, so list indices map directly onto this array.
		 */
		private DocumentDescriptor[] _docDesc = new DocumentDescriptor[0];
		/**
		 * Listeners kept here and attached to each new setup list, since adding them to one list
		 * instance would lose them when it is replaced.
		 */
		private ArrayList<ListSelectionListener> _listeners = new ArrayList<ListSelectionListener>();
		private SetupJList list = null;
		private boolean isPersonListMultiSelected = false;
		
		public ListScrollPane(){
			super();
			JPanel panel = new JPanel();
			// An empty white placeholder with a height of 100 is shown while no person is
			// selected.
			panel.setPreferredSize(new Dimension(1,100));
			panel.setBackground(Color.WHITE);
			this.setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
			this.setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
			setViewportView(panel);
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.JComponent#setEnabled(boolean)
		 */
		public void setEnabled(boolean enabled){
			super.setEnabled(enabled);
			// Passes the state on to the current view; clearing a setup list's selection makes its
			// listeners update, for example disabling the setup buttons.
			getViewport().getView().setEnabled(enabled);
			if(getViewport().getView() instanceof JList){
				((JList)getViewport().getView()).getSelectionModel().clearSelection();
			}
		}
		
		public void addListSelectionListener(ListSelectionListener l){
			_listeners.add(l);
		}
		
		public void removeListSelectionListener(ListSelectionListener l){
			_listeners.remove(l);
		}
		
		/**
		 * Changes contents of scroll pane when the patient-selction changes,
		 * keeping the previous viewport size.
		 */
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			// The viewport size is saved before the content changes and set again at the end, so
			// swapping lists of other lengths does not change the layout.
			java.awt.Dimension dim = getViewport().getPreferredSize();
			JList src_list;
			PersonDescriptor personDesc;
				
			if(source instanceof JList){
				src_list = (JList)e.getSource();
				// With multi-selection this is the first selected person.
				personDesc = (PersonDescriptor)src_list.getSelectedValue();
				
				isPersonListMultiSelected = ((JList)source).getMinSelectionIndex()!=((JList)source).getMaxSelectionIndex();
				
				// Reference comparison: selecting the same person again does not rebuild the list.
				if(personDesc != selectedPerson){
					selectedPerson = personDesc;
					
					JPanel panel;
					if(selectedPerson != null){
						Database.DescriptorSet set = Database.getDescriptorSet();
						// The connector variant decides which setup query runs: one query for the
						// alpha trainer, and a wider one that also returns BUP setups and APJ
						// configurations otherwise.
						if(((LT5_Connector)((RX_LT5_Model)getModel()).getDevice().getConnector()).isAlphaTrainer()) _docDesc = set.getLt5Setups(selectedPerson.getId());
						else _docDesc = set.getLt5SetupsAndBupSetupsAndApjConfig(selectedPerson.getId());
						// Sorted in place before the list is built, so getSelectedSetups can index
						// _docDesc with the list's indices.
						Arrays.sort(_docDesc);
						list = new SetupJList(_docDesc);
						list.setCellRenderer(new LT5_ListScrollCellRenderer());
						
						for(int i = 0; i < _listeners.size(); i++){
							list.addListSelectionListener(_listeners.get(i));
							// Each listener also gets a synthetic event with this pane as source,
							// so it re-evaluates its enabled state when the list is replaced.
							_listeners.get(i).valueChanged(new ListSelectionEvent(this, -1, -1, false));
						}	
						this.setViewportView(list);
					} else {
						panel = new JPanel();
						panel.setPreferredSize(new Dimension(1,100));
						panel.setBackground(Color.WHITE);
						setViewportView(panel);
					}
				}
			} else {
				boolean isListModel = source instanceof DefaultListSelectionModel;
			}
			getViewport().setMaximumSize(dim);
			getViewport().setMinimumSize(dim);
			getViewport().setPreferredSize(dim);
			// Disabled while several persons are selected, which also clears any setup selection.
			setEnabled(!isPersonListMultiSelected);
		}
		
		protected DocumentDescriptor[] getSelectedSetups(){
			if(list == null) return new DocumentDescriptor[0];
			// Maps list indices to descriptors: selected indices {0, 2} give {_docDesc[0],
			// _docDesc[2]}.
			int[] indices = list.getSelectedIndices();
			DocumentDescriptor[] dd = new DocumentDescriptor[indices.length];
			for(int i = 0; i < dd.length; i++) dd[i] = this._docDesc[indices[i]];
			return dd;
		}
		
		/**
		 * Its own type lets the listeners tell setup-list events apart from person-list events.
		 */
		class SetupJList extends JList{
			
			private static final long serialVersionUID = -5673533480063463232L;
			
			public SetupJList(Object[] listData){
				super(listData);
			}
		}
	
		class LT5_ListScrollCellRenderer extends JLabel implements ListCellRenderer{
		
			private static final long serialVersionUID = 2211961979574882363L;
			
			public LT5_ListScrollCellRenderer(){
				super();
			}
		
			public Component getListCellRendererComponent(JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus){
		
				String s = ""; //$NON-NLS-1$
				if(value instanceof DocumentDescriptor) {
					DocumentDescriptor d = (DocumentDescriptor)value;
					Timestamp t = d.getCreationdate();
					// Timestamp getters give the year minus 1900 and a month from zero, hence the
					// +1900 and +1; values are not zero-padded, so 09:05 shows as 9:5.
					s = ""+d.getDocumenttype()+" ("+t.getDate()+"."+(t.getMonth()+1)+"."+(t.getYear()+1900)+" "+t.getHours()+":"+t.getMinutes()+")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
				} else s = value.toString(); 
		
				setText(s);
				
				if (isSelected) {
				    setBackground(list.getSelectionBackground());
				    setForeground(list.getSelectionForeground());
				}
				else {
				    setBackground(list.getBackground());
				    setForeground(list.getForeground());
				}
		
				// The label's enabled state follows the list, so a disabled setup list shows
				// greyed entries.
				setEnabled(list.isEnabled());
				setFont(list.getFont());
				setOpaque(true);
				
				return this;
			}
		}
	}
}
