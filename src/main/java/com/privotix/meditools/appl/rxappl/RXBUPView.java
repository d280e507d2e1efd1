/*
 * Builds the receive view for BUP datasets: a multi-select patient list, a dataset table, a list
 * of the chosen patient's setups, and buttons whose actions all go to the RXModel returned by
 * getModel(). Each custom button is also a ListSelectionListener. It turns itself on or off from
 * events sent by the patient list, the table's selection model or the setup list, reading the row
 * type from table column 2. The factory methods share fields, so _table must exist before the
 * button panels that register on its selection model, and _scrollPane must exist before
 * createButtonsOptionalPanelWest and createButtonsSouthWest run. lockGUI and unlockGUI work as a
 * pair: the first records enabled states and swaps the table for a waiting label, and the second
 * restores both. Nested renderers colour rows by descriptor type, and a modal dialog lets the user
 * pick corrupted files for the model to delete.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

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
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Receive BUP data view class.
 */

public class RXBUPView extends RXView
{
    
    private static final long serialVersionUID = 2629481914712510402L;

    /** the refresh button */
    private JButton refresh_;

    /**
     * Enabled only while the selected table row is a setup row; lockGUI records and disables it.
     */
    private BUPStpFSEditButton editStpFS_;
    /**
     * Registered with _scrollPane, so it receives the setup list's selection events and is enabled
     * while a setup is selected there.
     */
    private BUPStpDBEditButton editStpDB_;
    /**
     * Built in createButtonsSouthEast; clicking it sends the markAllWithTransmit command to the
     * model.
     */
    private JCheckBox _markAll;
    /**
     * Needs a selected setup, a selected table row and no more than one selected patient; see its
     * valueChanged.
     */
    private BUPStpTransferButton transferStp_;
    /**
     * Registered only on the patient list; enabled while any patient is selected.
     */
    private BUPPatTransferButton transferPat_;

    /** Checkbox selecting whether only new datasets are shown **/

    private JCheckBox _onlyNew;
	/**
	 * Exists only when MediTools._isMedicenterRunning was true while the south-east panel was
	 * built, and is null otherwise, which lockGUI checks before using it.
	 */
	private JButton _doService;
   
	/** 
	 *  Constructs a new RXBUPView.
	 *  
	 */
    public RXBUPView() {
        super();
    }

    /** 
     *  Constructs a new RXBUPView.
     *  
     *  @param    model         The model of this RXBUPView.
     *  @param	  tableModel    The table model of the received datasets.
     *  @param    clientList    The list of selectable clients (physicians) for data to be received from.
     * 
     */
    public RXBUPView(ApplicationModel model, RXBUPModel.BUPDatasetTableModel tableModel, ArrayList clientList)
    {
        super(model, tableModel, clientList);
    }

    /**
     * Creates the list for selectable physicians.
	 * 
	 */
    @Override
	protected JComponent createList(RXModel model, ArrayList list)
	{
    	JComponent comp =  super.createList(model, list);
    	// The superclass builds _list, and it is switched to multiple-interval selection
    	// afterwards. This is what makes the min != max checks in the button listeners meaningful:
    	// selecting patients 1 and 4 gives min 1 and max 4.
    	_list.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		return comp;
	}

    /**
     * Creates the buttons for the connection of patient and clients
	 * 
	 */
	@Override
	protected JComponent createButtonsListPanelWest()
	{
		// Relies on _list and _table already existing, because the buttons created here register
		// on their selection models.
		JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        JPanel firstRow = new JPanel();
        firstRow.setLayout(new FlowLayout());
        JPanel secondRow = new JPanel();
        secondRow.setLayout(new FlowLayout());
        // assignment
        BUPAssoButton associate = new BUPAssoButton("< >");
        associate.setToolTipText(Messages.getString("RXBUPView.0001")); //$NON-NLS-1$
        associate.setActionCommand("assign");
        // Every button sends its action to the model, which tells the buttons apart by the action
        // command strings set here.
        associate.addActionListener((RXModel) getModel());
        associate.setPreferredSize(new Dimension(35,22));
        associate.setMargin(new java.awt.Insets(0,0,0,0));
        // deassignment
        BUPDissoButton dissociate = new BUPDissoButton(" X "); //$NON-NLS-1$
        dissociate.setToolTipText(Messages.getString("RXBUPView.0002")); //$NON-NLS-1$
        dissociate.setActionCommand("revoke");
        dissociate.addActionListener((RXModel) getModel());
        dissociate.setPreferredSize(new Dimension(35,22));
        dissociate.setMargin(new java.awt.Insets(0,0,0,0));
        // set the listeners
        _list.addListSelectionListener(associate);
        // The assign button listens to both the patient list and the table because it needs one
        // patient and a patient-type row at once; the unassign button needs only the table row.
        _table.getSelectionModel().addListSelectionListener(associate);
        _table.getSelectionModel().addListSelectionListener(dissociate);
        // add buttons to panel
        firstRow.add(associate);
        firstRow.add(dissociate);
        // pat - pat transfer        
        transferPat_ = new BUPPatTransferButton(Messages.getString("RXBUPView.0003") + " =>"); //$NON-NLS-1$
        transferPat_.setToolTipText(Messages.getString("RXBUPView.0004")); //$NON-NLS-1$
        transferPat_.setActionCommand("transferPat");
        transferPat_.addActionListener((RXModel)getModel());
        // add listeners to button
        _list.addListSelectionListener(transferPat_);
        // add button to panel
        secondRow.add(transferPat_);
        // returning assoiation/dissoiation buttons        
        buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
        buttonPanel.add(firstRow);
        buttonPanel.add(secondRow);        
        buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
        
        return buttonPanel;
	}

	/**
     * Creates the panel with the buttons for the data transfer.
	 * 
	 */
	@Override
	protected JComponent createButtonsOptionalPanelWest()
	{
		JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));        
        // specific transfer first row
        JPanel firstRow = new JPanel();
        // setup - setup transfer
        transferStp_ = new BUPStpTransferButton(Messages.getString("RXBUPView.0005") + " =>"); //$NON-NLS-1$
        transferStp_.setToolTipText(Messages.getString("RXBUPView.0006")); //$NON-NLS-1$
        transferStp_.setActionCommand("transferStp");
        transferStp_.addActionListener((RXModel)getModel());
        // add listeners to button
        _scrollPane.addListSelectionListener(transferStp_);
        // Fed by three sources: the setup list (relayed by _scrollPane), the table and the patient
        // list. _scrollPane must already exist, so createOptionalComponentsWest has to run before
        // this method.
        _table.getSelectionModel().addListSelectionListener(transferStp_);
        _list.addListSelectionListener(transferStp_);
        // add button to panel
        firstRow.add(transferStp_);
        // returning transfer buttons
        buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
        buttonPanel.add(firstRow);
        buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$

		return buttonPanel;
	}

	/**
     * Creates the list containing the setups for a patient.
	 * 
	 */
	@Override
	protected JComponent createOptionalComponentsWest()
	{
		// create a label for the setup list
        JLabel label = new JLabel(" " + Messages.getString("RXBUPView.0007") + ":"); //$NON-NLS-1$
        // The setup pane follows the patient list to load that patient's setups and follows the
        // table to re-check its enabled state; it keeps its own listener list for the setup list
        // it creates later.
        _scrollPane = new BUPListScrollPane();
        _list.addListSelectionListener(_scrollPane);
        _table.getSelectionModel().addListSelectionListener(_scrollPane);
        // create JPanel for combining of components and for their use in BorderLayout
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());      
        listPanel.add(label, BorderLayout.NORTH);
        listPanel.add(_scrollPane, BorderLayout.CENTER);
        
        return listPanel;
    }

	/**
	 * Snapshot of each locked component's enabled state, filled by lockGUI and emptied by
	 * unlockGUI.
	 */
	private Hashtable<JComponent, Boolean> _guiComponentsStats = new Hashtable<JComponent, Boolean>();
	/**
	 * The table's parent read after createTable wraps it in a JScrollPane, that is, the viewport
	 * where the table and the lock label are swapped.
	 */
	private Container _tableContainer;
	private BUPListScrollPane _scrollPane;
	/**
	 * Placeholder shown in place of the table while the GUI is locked.
	 */
	private final JLabel _guiLockLabel = new JLabel("     "+Messages.getString("RXBUPView.0000")+" ...");  //$NON-NLS-1$
	
	/**
	 * Records each component's enabled state before disabling it, so unlockGUI can restore exactly
	 * what was there. Calling it twice without unlockGUI in between records the already-disabled
	 * states, and those then stay disabled. transferStp_ and transferPat_ are turned off without
	 * being recorded, so they come back only through their own selection listeners.
	 */
	protected void lockGUI() {
		// Drops any snapshot left by an earlier call that had no matching unlockGUI.
		_guiComponentsStats.clear(); // Just in case
		_guiComponentsStats.put(_onlyNew, new Boolean(_onlyNew.isEnabled()));
		_guiComponentsStats.put(editStpFS_, new Boolean(editStpFS_.isEnabled()));
		_guiComponentsStats.put(cancel_, new Boolean(cancel_.isEnabled()));
		_guiComponentsStats.put(receive_, new Boolean(receive_.isEnabled()));
		_guiComponentsStats.put(refresh_, new Boolean(refresh_.isEnabled()));
		_guiComponentsStats.put(_markAll, new Boolean(_markAll.isEnabled()));
		_guiComponentsStats.put(_list, new Boolean(_list.isEnabled()));
		_guiComponentsStats.put(_scrollPane, new Boolean(_scrollPane.isEnabled()));
		if (_doService != null) {
			_guiComponentsStats.put(_doService, new Boolean(_doService.isEnabled()));
			_doService.setEnabled(false);
		}
		
		_onlyNew.setEnabled(false);
		editStpFS_.setEnabled(false);
		cancel_.setEnabled(false);
		receive_.setEnabled(false);
		refresh_.setEnabled(false);
		_markAll.setEnabled(false);
		transferStp_.setEnabled(false);
		transferPat_.setEnabled(false);
		_scrollPane.setEnabled(false);
		_list.setEnabled(false);
		// Clearing the patient selection notifies the patient list's listeners, so the setup pane
		// falls back to its blank panel.
		_list.getSelectionModel().clearSelection();
		// The table is swapped out of its viewport for the waiting label, with repainting
		// suppressed and dragging turned off while locked.
		if (_table != null) {
			_guiComponentsStats.put(_table, new Boolean(_table.isEnabled()));
			_table.setIgnoreRepaint(true);
			_table.setDragEnabled(false);
			_table.setEnabled(false);
			_tableContainer.remove(_table);
			_tableContainer.add(_guiLockLabel);
		}
	}
	
	/**
	 * Puts the table back first and then restores each recorded enabled state, including the
	 * table's own. Components that lockGUI did not record keep whatever state they have now. With
	 * an empty snapshot, only the table swap happens.
	 */
	protected void unlockGUI() {
		if (_table != null) {
			_table.setIgnoreRepaint(false);
			_table.setDragEnabled(true);
			_tableContainer.remove(_guiLockLabel);
			_tableContainer.add(_table);
		}
		Enumeration guiCompStatsEnum = _guiComponentsStats.keys();
		while (guiCompStatsEnum.hasMoreElements()) {
			JComponent comp = (JComponent) guiCompStatsEnum.nextElement();
			comp.setEnabled(_guiComponentsStats.get(comp).booleanValue());
		}
		// Emptying the snapshot lets the next lockGUI start fresh.
		_guiComponentsStats.clear();
	}
	
    /**
     * Creates the database dataset view for elements, that can be received.
     * 
     * @param  tableModel   The table model of the BUP datasets.
     * @return the view component for the BUP database data
	 * 
     */
    @Override
	protected JComponent createTable(RXModel.DatasetTableModel tableModel)
	{
	    // composite CheckBox and label to select the relevant data to be displayed
	    _onlyNew = new JCheckBox(Messages.getString("RXBUPView.0008") +"/"+Messages.getString("RXBUPView.0009"), true); //$NON-NLS-1$
	    _onlyNew.setToolTipText(Messages.getString("RXBUPView.0010"));
	    // The model listens for item changes on this checkbox. It starts selected, so only new
	    // datasets are shown at first.
	    _onlyNew.addItemListener((RXBUPModel)getModel());
	    
	    // generate label for database displaz
	    JLabel lb = new JLabel(" " + Messages.getString("RXBUPView.0011") + ":");  //$NON-NLS-1$
	    // get table model
	    _table = new JTable((RXBUPModel.BUPDatasetTableModel)tableModel);
	    _table.getTableHeader().setReorderingAllowed(false);
	    _table.getTableHeader().setResizingAllowed(true);
	    initializeCellEditor(_table);
	    // String cells use the renderer that colours rows by descriptor type, and Boolean cells
	    // use the checkbox renderer that hides unchecked read-only cells.
	    _table.setDefaultRenderer(String.class, new BUPDatasetDescriptorCellRenderer());
	    _table.setDefaultRenderer(Boolean.class, new BUPBooleanRenderer());
	    ((JCheckBox)((DefaultCellEditor)_table.getDefaultEditor(Boolean.class)).getComponent()).setHorizontalAlignment(JCheckBox.CENTER);
	    // The table model itself receives row selection changes. Single selection means
	    // getSelectedRow and the minimum selection index used by the button listeners name the
	    // same row.
	    _table.getSelectionModel().addListSelectionListener(tableModel);
	    _table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    // format panel
	    TableColumnModel tcm = _table.getColumnModel();
	    // The width settings assume at least six columns. Column 2 holds the type string that the
	    // button listeners compare against BUPClientDescriptor constants.
	    tcm.getColumn(0).setMinWidth(100);
	    tcm.getColumn(1).setMinWidth(150);
	    tcm.getColumn(2).setMinWidth(65);
	    tcm.getColumn(2).setMaxWidth(110);
	    tcm.getColumn(3).setMinWidth(65);
	    tcm.getColumn(3).setMaxWidth(110);
	    tcm.getColumn(4).setMinWidth(25);
	    tcm.getColumn(4).setMaxWidth(80);
	    tcm.getColumn(5).setMinWidth(25);
	    tcm.getColumn(5).setMaxWidth(80);
	    // put label and table in panel
	    JPanel tablePanel = new JPanel();
	    tablePanel.setLayout(new BorderLayout());
	    JPanel northPanel = new JPanel();
	    northPanel.setLayout(new BorderLayout());
	    northPanel.add(lb, BorderLayout.WEST);
	    northPanel.add(_onlyNew, BorderLayout.EAST);
	    tablePanel.add(northPanel, BorderLayout.NORTH);
	    tablePanel.add(new JScrollPane(_table), BorderLayout.CENTER);
	    
	    // Read after the table has been wrapped, so this is the JScrollPane's viewport, which
	    // lockGUI and unlockGUI use for the swap.
	    _tableContainer = _table.getParent();
	    
	    return tablePanel;
	}

    /**
     * Creates the buttons for editing, refreshing, cancel and receive action.
     * 
     * @return The panel with all the buttons.
	 * 
	 */
	@Override
	protected JPanel createButtonsSouthEast() 
	{
        JPanel upperPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        upperPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 1));
        
        // create and add checkbox to activate the selected, if its transmit boolean is set        
        _markAll = new JCheckBox(Messages.getString("RXBUPView.0012"), false); //$NON-NLS-1$
        // Starts unchecked; clicking it sends markAllWithTransmit to the model.
        _markAll.setActionCommand("markAllWithTransmit");
        _markAll.addActionListener((RXModel)getModel());
        upperPanel.add(_markAll);
        
        // add the service button, only while the medicenter is running
        if (MediTools._isMedicenterRunning) {
			_doService = new JButton("Service-Datum setzen"); //$NON-NLS-1$
			_doService.setActionCommand("doService");
			_doService.addActionListener((RXModel)getModel());
			buttonPanel.add(_doService);
        }
        else {
        	// Kept null when MediTools._isMedicenterRunning is false, which lockGUI tests before
        	// recording the button.
        	_doService = null;
        }
        
        // add the edit button
        editStpFS_ = new BUPStpFSEditButton(Messages.getString("RXBUPView.0013")); //$NON-NLS-1$
        editStpFS_.setActionCommand("editSetupFS");
        editStpFS_.addActionListener((RXModel)getModel());
        // Listens to the table only, because it edits the setup in the selected table row.
        _table.getSelectionModel().addListSelectionListener(editStpFS_);
        buttonPanel.add(editStpFS_);
        // add a refresh button
        refresh_ = new JButton(Messages.getString("RXBUPView.0014")); //$NON-NLS-1$
        refresh_.setActionCommand("refresh");
        refresh_.addActionListener((RXModel)getModel());
        buttonPanel.add(refresh_);
        // add the right cancel/receive panel
        buttonPanel.add(super.createButtonsSouthEast());
        // combine panels
        panel.add(upperPanel);
        panel.add(buttonPanel);
        
        return panel;
	}

    /**
     * Creates the first row of buttons for editing and cancel action.
     * 
     * @return The panel with all the buttons.
	 * 
	 */
	@Override
	protected JPanel createButtonsSouthWest()
	{
		// Extends the superclass's south-west panel. _scrollPane must already exist, because the
		// edit button registers with it and is then fed the setup list's selection events.
		JPanel buttonPanel = super.createButtonsSouthWest();
        
        editStpDB_ = new BUPStpDBEditButton(Messages.getString("RXBUPView.0015")); //$NON-NLS-1$
        editStpDB_.setToolTipText(Messages.getString("RXBUPView.0016"));
        editStpDB_.setActionCommand("editSetupDB");
        editStpDB_.addActionListener((RXModel)getModel());
        _scrollPane.addListSelectionListener(editStpDB_);
        buttonPanel.add(editStpDB_);
        
        return buttonPanel;
	}

	/**
	 * Enables @param receive_.
	 * 
	 * @return true, when the reveive action is possible
	 * 
	 */
	@Override
	protected boolean setReceiveEnabled()
	{
		// Receive is enabled when at least one descriptor has its transmit flag set. For example,
		// flags false, true, false give true, and an empty table gives false.
		ArrayList l = ((RXModel)getModel()).getTableModel().getDescriptors();
        boolean flag = false;
        for(int i=0; i< l.size(); i++)
        {
            DatasetDescriptor datad = (DatasetDescriptor)l.get(i);
            if(datad.getTransmit())
                flag = true;
        }
        receive_.setEnabled(flag);
        
        return flag;
	}
	
	/**
	 * Returns the state of the @param _onlyNew checkbox.
	 * 
	 * @return The state of the @param _onlyNew checkbox.
	 * 
	 */
	public boolean getShowOnlyNew() {
		// Reflects the checkbox that createTable builds, so it must not be called before
		// createTable.
		return _onlyNew.isSelected();
	}
	
	/**
	 * Return the selected setups of the @param _scrollPane.
	 * 
	 * @return The selected setups of the @param _scrollPane as DocumentDescriptor array.
	 * 
	 */
	public DocumentDescriptor[] getSelectedSetups() {
		// Delegates to the setup pane, which returns an empty array when no patient has been
		// picked yet.
		return _scrollPane.getSelectedSetups();
	}

	
	/**
	 * The assign button. This button enables the setup/patient assignment, via clicking on a patient and its table setup.
	 * 
	 * 
	 */
	class BUPAssoButton extends AssoButton 
	{
        private static final long serialVersionUID = -1954061378763824238L;

        /**
         * Constructor for the assign button.
         * 
         * @param name The name of the button.
         * 
         */
        public BUPAssoButton(String name) {
			super(name);
		}

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
		@Override
		public void valueChanged(ListSelectionEvent e) 
		{
	        // index, listState and tableState come from AssoButton. The list branch updates
	        // listState and the other branch updates tableState, and the button needs both to be
	        // true.
	        Object source = e.getSource();
	        if (source instanceof JList) {
	        	index = ((JList)source).getSelectedIndex();
	        	if (index == -1) {
	        		listState = false;
	        	}
	        	else {
	        		// True only when exactly one patient is selected: selecting patients 2 and 5
	        		// gives min 2 and max 5, which disables the button.
	        		listState = ((JList)source).getMinSelectionIndex() == ((JList)source).getMaxSelectionIndex(); 
	        	}
	    	    setEnabled(listState && tableState);	        	
	        } else
	        {
		        // Any source that is not a JList is taken to be the table's selection model, and
		        // its first selected index names the row.
		        DefaultListSelectionModel lsm = (DefaultListSelectionModel)source;
		        index = lsm.getMinSelectionIndex();
				// The row-count check rejects a selection index left over after the table has
				// shrunk.
				if ((index != -1) && (_table.getRowCount() > index)) 
				{
				    String type = (String)_table.getValueAt(index,2);
				    // Only patient rows can be assigned; the type is compared case-insensitively
				    // with TYPE_PATIENT_STR.
				    if(type.equalsIgnoreCase(BUPClientDescriptor.TYPE_PATIENT_STR)) {
						tableState = true;				    	
				    } else {
				    	tableState = false;
				    }
				} else
				{
					tableState = false;
				}    	    
				setEnabled(listState && tableState);
	        }			
		}
	}

	
	/**
	 * The disassign button. This button enables the setup/patient dissasignment.
	 * 
	 * 
	 */
	class BUPDissoButton extends DissoButton 
	{
        private static final long serialVersionUID = -5500349268829866762L;

        /**
         * Constructor for the disassign button.
         * 
         * @param name The name of the button.
         * 
         */
		public BUPDissoButton(String name) {
			super(name);
			// Starts disabled until a table selection event decides its state.
			setEnabled(false);
		}

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
		@Override
		public void valueChanged(ListSelectionEvent e) 
		{
	        Object source = e.getSource();
	        // Patient-list events are ignored, because revoking depends only on the table row.
	        if (!(source instanceof JList)) {
		        DefaultListSelectionModel lsm = (DefaultListSelectionModel)source;
		        index = lsm.getMinSelectionIndex();
				if ((index != -1) && (_table.getRowCount() > index)) {
				    String type = (String)_table.getValueAt(index,2);
				    // Needs a patient-type row whose column 0 holds a PersonDescriptor rather than
				    // any other value.
				    if(type.equalsIgnoreCase(BUPClientDescriptor.TYPE_PATIENT_STR) && _table.getValueAt(index, 0) instanceof PersonDescriptor) {
				        tableState = true;
				    }
				    else {
				    	tableState = false;
				    }
				}
				else {
				    tableState = false;
				}    	    
				setEnabled(tableState);
	        }			
		}
		
	}

	
	/**
	 * The patient transfer button. This button enables the transmit of a patient and be assigned setups to another patient.
	 * 
	 * 
	 */
	class BUPPatTransferButton extends JButton implements ListSelectionListener
	{
        private static final long serialVersionUID = 1649543209760484906L;

		/**
         * Constructor for the patient transfer button.
         * 
         * @param name The name of the button.
         * 
         */
		public BUPPatTransferButton(String name) {
			super(name);
			setEnabled(false);
		}

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
		public void valueChanged(ListSelectionEvent e) {
	        Object source = e.getSource();
	        if (source == _list) {
	            // Any patient selection, one patient or several, enables it; events from any other
	            // source turn it off.
	            setEnabled(_list.getSelectedIndex() >= 0);
	        }
	        else {
	        	setEnabled(false);
	        }
		}
		
	}

	
	/**
	 * The setup transfer button. This button enables the transmit a selected setup to another patiend.
	 * 
	 * 
	 */
	class BUPStpTransferButton extends JButton implements ListSelectionListener
	{
        private static final long serialVersionUID = -5820098453419086088L;

		/**
         * Constructor for the setup transfer button.
         * 
         * @param name The name of the button.
         * 
         */
		public BUPStpTransferButton(String name) {
			super(name);
			setEnabled(false);
		}

		/**
		 * Each flag remembers the last state reported by one source, because a single event
		 * carries only one of them.
		 */
		private boolean stpListActive = false;
		private boolean tableActive = false;
		private boolean isPatientListMulitSelected = false;
		
        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
		public void valueChanged(ListSelectionEvent e) {
	        Object source = e.getSource();
	        // SetupJList is tested before JList because it is also a JList; in the other order,
	        // setup events would be read as patient-list events.
	        if(source instanceof BUPListScrollPane.SetupJList) {
	        	if(((JList)source).getSelectedIndex() >= 0) {
					stpListActive = true;
				}
				else {
					stpListActive = false;
				}
	        } else if(source instanceof JList) {
				// For example, selecting patients 1 and 3 gives min 1 and max 3, so the button
				// stays off.
				isPatientListMulitSelected = ((JList)source).getMinSelectionIndex() != ((JList)source).getMaxSelectionIndex();
			} else if(source instanceof DefaultListSelectionModel) {
				if(_table.getSelectedRow() >= 0) {
					tableActive = true;
				}
				else {
					tableActive = false;
				}
			}
			// The synthetic event sent by the setup pane has the pane itself as its source,
			// matches no branch and only reapplies the stored flags.
			setEnabled(stpListActive && tableActive && !isPatientListMulitSelected);
		}		
	}
	
	
	/**
	 * The table setup edit button. This button enables the edit of a setup stored in the file system.
	 * 
	 * 
	 */
	class BUPStpFSEditButton extends JButton implements ListSelectionListener
	{
        private static final long serialVersionUID = 260940068557659011L;

		/**
         * Constructor for the table setup edit button.
         * 
         * @param name The name of the button.
         * 
         */
		public BUPStpFSEditButton(String name) {
			super(name);
			setEnabled(false);
		}

		private boolean tableActive = false;

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
		public void valueChanged(ListSelectionEvent e) {
	        Object source = e.getSource();
			// Only table selection events change the flag; other events just reapply it.
			if(source instanceof DefaultListSelectionModel) {
				if(_table.getSelectedRow() >= 0) {
				    String type = (String)_table.getValueAt(_table.getSelectedRow(), 2);
					// Uses startsWith, so any type string beginning with TYPE_SETUP_STR counts as
					// a setup row.
					if(type.startsWith(BUPClientDescriptor.TYPE_SETUP_STR)) {
						tableActive = true;
					}
					else {
						tableActive = false;
					}
				}
				else {
					tableActive = false;
				}
			}
			setEnabled(tableActive);
		}
		
	}
	
	
	/**
	 * The list setup edit button. This button enables the edit of a setup stored in the database.
	 * 
	 * 
	 */
	class BUPStpDBEditButton extends JButton implements ListSelectionListener
	{
        private static final long serialVersionUID = -1934177119060471696L;
		
        /**
         * Constructor for the list setup edit button.
         * 
         * @param name The name of the button.
         * 
         */
        public BUPStpDBEditButton(String name) {
			super(name);
			setEnabled(false);
		}

		private boolean stpListActive = false;

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
		public void valueChanged(ListSelectionEvent e) {
	        Object source = e.getSource();
	        // Setup-list events set the flag. The pane's synthetic event does not come from a
	        // JList, so it keeps the previous value.
	        if(source instanceof JList) {
				if (((JList)source).getSelectedIndex() >= 0){
					stpListActive = true;
				}
				else {
					stpListActive = false;
				}
	        }
			setEnabled(stpListActive);
		}
		
	}
	
    /**
     * Cell rendering class rendering the database tables.
     * 
     * 
     */
	private class BUPDatasetDescriptorCellRenderer extends DefaultTableCellRenderer
	{
        private static final long serialVersionUID = 527359224910332782L;

		public BUPDatasetDescriptorCellRenderer() {
		}

		/**
		 * Selection colours take precedence; otherwise the colours come from the row's descriptor
		 * type. A focused, editable cell switches to the look-and-feel focus colours.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		    if (isSelected)
		    {
		        super.setForeground(table.getSelectionForeground());
		        super.setBackground(table.getSelectionBackground());
		    } else
		    {
		        super.setForeground(getUnselectedForeground(table,row));
		        super.setBackground(getUnselectedBackground(table,row));
		    }
	
		    setFont(table.getFont());
		    if (hasFocus)
		    {
		        setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
		        if (table.isCellEditable(row, column))
		        {
		            super.setForeground(UIManager.getColor("Table.focusCellForeground") );
		            super.setBackground(UIManager.getColor("Table.focusCellBackground") );
		        }
		    } else
		    {
		        setBorder(noFocusBorder);
		    }
	
		    setValue(value);
		    return this;
		}
	
		private Color getUnselectedForeground(JTable table, int row)
		{
		    // The view row is used directly as an index into the model's descriptor list, so view
		    // rows and model rows must stay in the same order.
		    Object rowData = ((RXBUPModel.BUPDatasetTableModel)table.getModel()).getDescriptors().get(row);
		    if(rowData instanceof BUPClientDescriptor)
		      return Color.white;
		    else
		      return table.getForeground();
		}
	
		private Color getUnselectedBackground(JTable table, int row)
		{
		    Object rowData = ((RXBUPModel.BUPDatasetTableModel)table.getModel()).getDescriptors().get(row);
		    // Client rows are white on black, setup rows are light grey, and all other rows use
		    // the table's default colours.
		    if(rowData instanceof BUPClientDescriptor)
		      return Color.black;
		    else
		        if(rowData instanceof BUPSetupDatasetDescriptor)
		            return Color.lightGray;
		        else
		            return table.getBackground();
		}    
	}

	/**
	 * Checkbox renderer for the boolean table columns.
	 * 
	 */
	private class BUPBooleanRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long serialVersionUID = -5754473917728355198L;


        public BUPBooleanRenderer() {
            setHorizontalAlignment(JLabel.CENTER);
        }


        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {
            // One instance draws every cell, so colours, the checked state and the enabled state
            // are reset on each call.
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                super.setForeground(getUnselectedForeground(table,row));
                super.setBackground(getUnselectedBackground(table,row));
            }
            setSelected((value != null && ((Boolean)value).booleanValue()));
            // Read-only cells are drawn disabled, which triggers the empty-panel rule below.
            setEnabled(table.getModel().isCellEditable(row, column));

            // disabled and unchecked cells show an empty panel instead of a checkbox
            if (!isEnabled() && !isSelected())
            {

                JPanel panel = new JPanel();
                panel.setForeground(getUnselectedForeground(table,row));
                panel.setBackground(getUnselectedBackground(table,row));
                return panel;
            }
            else
                return this;
        }

    	private Color getUnselectedForeground(JTable table, int row)
    	{
    	    // Uses the same colouring rule as the string renderer, so checkbox cells match the
    	    // rest of their row.
    	    Object rowData = ((RXBUPModel.BUPDatasetTableModel)table.getModel()).getDescriptors().get(row);
    	    if(rowData instanceof BUPClientDescriptor)
    	      return Color.white;
    	    else
    	      return table.getForeground();
    	}
    	
    	private Color getUnselectedBackground(JTable table, int row)
    	{
    	    Object rowData = ((RXBUPModel.BUPDatasetTableModel)table.getModel()).getDescriptors().get(row);
    	    if(rowData instanceof BUPClientDescriptor)
    	      return Color.black;
    	    else
    	        if(rowData instanceof BUPSetupDatasetDescriptor)
    	            return Color.lightGray;
    	        else
    	            return table.getBackground();
    	}    
	    
	}

	/**
	 * Dialog listing corrupted files, of which the selected ones can be deleted.
	 * 
	 */
    protected class BUPDeleteFilesDialog extends JDialog
    {
		private static final long serialVersionUID = -99805451665874576L;
		private final ArrayList _list;
        private final ArrayList<File> _selectedFiles;

        /**
         * Modal, so the owner is blocked until ignore or delete disposes the dialog; files is
         * expected to hold File objects.
         */
        protected BUPDeleteFilesDialog(JFrame owner, String title, ArrayList files)
        {
          super(owner, title, true);
          _list = files;
          _selectedFiles = new ArrayList<File>();
          composeGui();
          setSize (400, 300);
          setLocationRelativeTo(owner);
        }

        private void composeGui()
        {
            Container panel = getContentPane();

            JPanel northPanel = new JPanel();
            northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
            JLabel label = new JLabel("<HTML><BR>"+Messages.getString("RXBUPView.0017") //$NON-NLS-1$
                              +"<BR>"+Messages.getString("RXBUPView.0018") //$NON-NLS-1$
                              +"<BR><BR></HTML>"); //$NON-NLS-1$
            northPanel.add(label);
            panel.add(northPanel, BorderLayout.NORTH);


            JPanel filePanel = new JPanel();
            filePanel.setLayout(new BoxLayout(filePanel, BoxLayout.Y_AXIS));
            ListIterator it = _list.listIterator();
            int row = 0;
            while(it.hasNext())
            {
                final File f = (File)it.next();

                JCheckBox box = new JCheckBox(f.getAbsolutePath());
                // Each checkbox adds its file to _selectedFiles when checked and removes it when
                // unchecked, so the list holds the currently checked files in the order they were
                // last checked.
                box.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        if(((JCheckBox)e.getSource()).isSelected())
                            _selectedFiles.add(f);
                        else
                            _selectedFiles.remove(f);
                    }
                });
                filePanel.add(box);
                row++;
            }
            
            JScrollPane scroll = new JScrollPane(filePanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            panel.add(scroll, BorderLayout.CENTER);

            JPanel southPanel = new JPanel();
            southPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 10));
            JButton ignoreButton = new JButton(Messages.getString("RXBUPView.0019"));  //$NON-NLS-1$
            // Captured for the anonymous listeners, where this would name the listener instead of
            // the dialog.
            final BUPDeleteFilesDialog dialog = this;
            ignoreButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    dialog.dispose(); 
                }
            });
            JButton deleteButton = new JButton(Messages.getString("RXBUPView.0020"));  //$NON-NLS-1$
            // Delete hands the checked files to the enclosing view's model and closes the dialog;
            // with nothing checked, an empty list is passed.
            deleteButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ((RXBUPModel)getModel()).deleteCorruptedFiles(_selectedFiles);
                    dialog.dispose(); 
                }
            });
            southPanel.add(ignoreButton);
            southPanel.add(deleteButton);
            panel.add(southPanel, BorderLayout.SOUTH);
        }
    }

	
	/**
	 * Scroll pane showing the setups stored for the selected patient.
	 *
	 */
    private class BUPListScrollPane extends JScrollPane implements ListSelectionListener
    {
        private static final long serialVersionUID = -6478276315739430403L;
		/**
		 * Patient whose setups are shown; compared by identity so that a repeat report of the same
		 * patient does not reload the list.
		 */
		private PersonDescriptor selectedPatient = null;
		private DocumentDescriptor[] _docDesc = new DocumentDescriptor[0]; // empty, until a GetDescriptorSet has been processed
		/**
		 * The pane's own listener list: its entries are attached to each new SetupJList, because
		 * JScrollPane fires no selection events itself.
		 */
		private ArrayList _listeners = new ArrayList();
		/**
		 * Current setup list; null until a patient has been selected.
		 */
		private RXBUPView.BUPListScrollPane.SetupJList list = null;
		private boolean isPatientListMulitSelected = false;
		
		public BUPListScrollPane() {
			JPanel panel = new JPanel();
			// Blank white placeholder, 100 pixels high, shown while no patient is selected.
			panel.setPreferredSize(new Dimension(1,100));
			panel.setBackground(Color.WHITE);
			
			setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			setViewportView(panel);
		}

		/**
		 * Also enables or disables the view inside the viewport. Every call, whether enabling or
		 * disabling, clears the setup list's selection.
		 */
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			getViewport().getView().setEnabled(enabled);
			if (getViewport().getView() instanceof JList) {
				((JList)getViewport().getView()).getSelectionModel().clearSelection();
			}
		}
		
		public void addListSelectionListener(ListSelectionListener l) 
		{
			_listeners.add(l);
		}
		
		public void removeListSelectionListener(ListSelectionListener l) 
		{
			_listeners.remove(l);
		}

        /**
		 * Shows the setups of a newly selected patient.
		 */
		public void valueChanged(ListSelectionEvent e) {
	        Object source = e.getSource();
			// The viewport size is captured first and reapplied at the end, so swapping views does
			// not resize the pane.
			Dimension dim = getViewport().getPreferredSize();
			BUPDatasetDescriptor bupData = null;
			if(_table.getSelectedRow() >= 0)
				bupData = (BUPDatasetDescriptor)((RXBUPModel.BUPDatasetTableModel)_table.getModel()).getDescriptors().get(_table.getSelectedRow());
	        if (source instanceof JList) 
	        {
		        JList src_list = (JList)e.getSource();
		        
		        // With several patients selected, getSelectedValue returns the first one; the pane
		        // is then disabled at the end of this method.
		        PersonDescriptor patDesc = (PersonDescriptor)src_list.getSelectedValue();
				isPatientListMulitSelected = ((JList)source).getMinSelectionIndex() != ((JList)source).getMaxSelectionIndex();
		        if(patDesc != selectedPatient)
		        {
			        selectedPatient = patDesc;
			        
			        if(patDesc != null)
			        {
				        // Setups are read from the database's descriptor set and sorted, which
				        // requires DocumentDescriptor to be Comparable; getSelectedSetups indexes
				        // into this same sorted array.
				        Database.DescriptorSet set = Database.getDescriptorSet();
						_docDesc = set.getBupSetups(patDesc.getId());
						Arrays.sort(_docDesc);
						list = new SetupJList(_docDesc);
						list.setCellRenderer(new BUPListScrollCellRenderer());
						// Each registered listener is attached to the new list and then sent an
						// event whose source is this pane and whose indices are -1, so the buttons
						// re-evaluate against the fresh, unselected list.
						for(int i=0; i<_listeners.size(); i++)
						{
							list.addListSelectionListener((ListSelectionListener)_listeners.get(i));
							((ListSelectionListener)_listeners.get(i)).valueChanged(new ListSelectionEvent(this, -1, -1, false));
						}
		        		setViewportView(list);
			        }
			        else
			        {
						JPanel panel = new JPanel();
						panel.setPreferredSize(new Dimension(1,100));
						panel.setBackground(Color.WHITE);
						setViewportView(panel);
			        }
		        }
	        }else
	        {
	        	boolean z = source instanceof DefaultListSelectionModel;
	        }
			getViewport().setMaximumSize(dim);
			getViewport().setMinimumSize(dim);
			getViewport().setPreferredSize(dim);
			// Runs on every event, so the setup selection is cleared each time (see setEnabled),
			// and the pane stays off while several patients are selected.
			setEnabled(!isPatientListMulitSelected);
		}
		
        /**
		 * Returns the setups selected in the list.
		 */
		protected DocumentDescriptor[] getSelectedSetups()
        {
            if(list == null)
                return new DocumentDescriptor[0];
            // Selected indices map straight into _docDesc because the list was built from that
            // array. For example, indices 0 and 2 return the first and third sorted setups.
            int[] indices = list.getSelectedIndices();
            DocumentDescriptor[] dd = new DocumentDescriptor[indices.length];
            for(int i=0; i<dd.length; i++)
                dd[i] = _docDesc[indices[i]];

            return dd;
        }
        
		//dummy class
        class SetupJList extends JList
        {
			private static final long serialVersionUID = -5673533480063463232L;

			/**
			 * Only the array constructor is used here. The type lets listeners tell the setup list
			 * apart from the patient list with instanceof.
			 */
			public SetupJList() {
			}

			public SetupJList(Object[] listData) {
				super(listData);
			}

			public SetupJList(Vector listData) {
				super(listData);
			}

			public SetupJList(ListModel dataModel) {
				super(dataModel);
			}
        }
        
        /**
		 * Renders a setup as document type and creation date.
		 */
		class BUPListScrollCellRenderer extends JLabel implements ListCellRenderer {
			private static final long serialVersionUID = 2211961979574882363L;

			public BUPListScrollCellRenderer() {
	        }
	        //this method is called whenever an item in the list is to be rendered.
	        public Component getListCellRendererComponent(JList list, Object value,
	                                                      int index, boolean isSelected,
	                                                      boolean cellHasFocus) {
	            // A document descriptor is shown as its type plus its creation time; any other
	            // value uses toString.
	            String s = "";
	            if(value instanceof DocumentDescriptor)
	            {
	            	DocumentDescriptor d = (DocumentDescriptor)value;
	            	// Timestamp's deprecated getters count months from 0 and years from 1900,
	            	// hence the +1 and +1900. Hours and minutes are not zero-padded, so 9:05 shows
	            	// as 9:5.
	            	Timestamp t = d.getCreationdate();
	            	s = d.getDocumenttype()+" "
	                                        +"("+t.getDate()+"."+(t.getMonth()+1)+"."+(t.getYear()+1900)+" "+t.getHours()+":"+t.getMinutes()+")";
	            	        		
	            }
	            else
	                s = value.toString();
	            setText(s);
	
	            if (isSelected) {
	                setBackground(list.getSelectionBackground());
	                setForeground(list.getSelectionForeground());
	            } else {
	                setBackground(list.getBackground());
	                setForeground(list.getForeground());
	            }
	            setEnabled(list.isEnabled());
	            setFont(list.getFont());
	            // The label must be opaque for its background colour to be painted.
	            setOpaque(true);
	            return this;
	        }
		}

    }

}
