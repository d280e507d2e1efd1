/*
 * Builds the Swing window of the RX tools: a sorted patient list on the west, the dataset table in
 * the centre, and a status bar with cancel and receive buttons in the south. The constructor
 * assembles the layout by calling protected create methods, which subclasses override to add
 * components. Because these calls run during construction, an override can assign fields before
 * the subclass's own constructor body runs. The list and the table both feed an AssoButton that
 * needs a selection in each, and its clicks, like those of cancel and receive, go to the RXModel
 * as action commands. updatePatientList, selectPatient, selectTableDefault and setReceiveEnabled
 * let callers bring the view up to date after construction.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.sort.ExchangeSorter;
import com.privotix.utilities.sort.Sorter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RXView extends ApplicationView {

  private static final long serialVersionUID = -4164859107204684425L;

  /**
   * cancel_ and receive_ are assigned in createButtonsSouthEast during construction, and both
   * forward their action commands to the RXModel.
   */
  JButton cancel_;

  JButton receive_;

  /**
   * This class never assigns online_; a subclass such as RXOSAView sets it when it builds its own
   * button panel.
   */
  JButton online_;

  /**
   * Created in createList. createList must run before createButtonsListPanelWest, which registers
   * the AssoButton on this list.
   */
  JList _list;

  /**
   * Created in createTable. AssoButton uses it to check that a selected row index is still inside
   * the table.
   */
  protected JTable _table;

  private final String TABLE_TOOLTIP = Messages.getString("RXView.0000"); //$NON-NLS-1$

  private final String LIST_TOOLTIP = Messages.getString("RXView.0001"); //$NON-NLS-1$

  /**
   * Sorts the patient arrays in place before they are shown, both in createList and in
   * updatePatientList.
   */
  Sorter sorter_ = new ExchangeSorter();

  /**
   * Builds no components, so every component field stays null with this constructor.
   */
  public RXView() {
  }

  public RXView(ApplicationModel model, RXModel.DatasetTableModel tableModel,
      ArrayList<PersonDescriptor> list) {
    super(model);
    // The model must be an RXModel; the string form of its device is appended to the window title.
    RXModel md = (RXModel) model;
    setTitle(defaultTitle() + " " + md.getDevice());
    setBackground(SystemColor.control);
    getContentPane().setLayout(new BorderLayout());

    JPanel westPanel = new JPanel();
    JPanel southPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel westOptionalPanel = new JPanel();
    JPanel westListPanel = new JPanel();

    // Dataset-Table in centerPanel------------------------------------
    centerPanel.setLayout(new BorderLayout());
    centerPanel.add(new JLabel(" "), BorderLayout.NORTH);
    // The table is built before the west panel because createButtonsListPanelWest attaches
    // listeners to _table.
    centerPanel.add(createTable(tableModel), BorderLayout.CENTER);

    // westPanel------------------------------------
    westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.Y_AXIS));
    westListPanel.setLayout(new BoxLayout(westListPanel, BoxLayout.X_AXIS));

    // patient-List-panel with additional butons
    JPanel listPanel = (JPanel) createList((RXModel) model, list);
    JPanel listPanelButtons = (JPanel) createButtonsListPanelWest();
    westListPanel.add(listPanel);
    westListPanel.add(listPanelButtons);

    westPanel.add(westListPanel);

    // optional component and additional buttons
    JPanel optCompPanel = (JPanel) createOptionalComponentsWest();
    // The optional row and its button column are added only when a subclass returns a component.
    if (optCompPanel != null) {
      westOptionalPanel.setLayout(new BoxLayout(westOptionalPanel, BoxLayout.X_AXIS));
      JPanel optionalPanelButtons = (JPanel) createButtonsOptionalPanelWest();
      westOptionalPanel.add(optCompPanel);
      westOptionalPanel.add(optionalPanelButtons);
      westPanel.add(westOptionalPanel);
    }

    // South-panel------------------------------------
    southPanel.setLayout(new BorderLayout());
    southPanel.add(createStatusbar(model), BorderLayout.SOUTH);
    southPanel.add(createButtonsSouthWest(), BorderLayout.WEST);
    // Subclasses can override this panel; RXOSAView puts its online button in front of it.
    southPanel.add(createButtonsSouthEast(), BorderLayout.EAST);

    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(westPanel, BorderLayout.WEST);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
  }

  /**
   * Creates a JComponent to display additional optional components/data in the
   * western panel.
   * 
   * @return a JComponent, or null if there are no optional components
   */
  protected JComponent createOptionalComponentsWest() {
    return null;
  }

  /**
   * Builds a column that holds the single assign button between two spacer labels. The button
   * sends its "assign" command to the RXModel and listens to both the list selection and the table
   * selection to decide when it may be pressed.
   */
  protected JComponent createButtonsListPanelWest() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
    JPanel firstRow = new JPanel();

    AssoButton associate = new AssoButton("< >"); //$NON-NLS-1$
    associate.setActionCommand("assign"); //$NON-NLS-1$
    associate.addActionListener((RXModel) getModel());
    associate.setPreferredSize(new Dimension(35, 22));
    associate.setMargin(new Insets(0, 0, 0, 0));

    _list.addListSelectionListener(associate);
    _table.getSelectionModel().addListSelectionListener(associate);

    firstRow.add(associate, BorderLayout.CENTER);

    buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
    buttonPanel.add(firstRow);
    buttonPanel.add(new JLabel(" ")); //$NON-NLS-1$
    return buttonPanel;
  }

  /**
   * Returns an empty column by default. The constructor uses it only when
   * createOptionalComponentsWest returns a component.
   */
  protected JComponent createButtonsOptionalPanelWest() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
    return buttonPanel;
  }

  /**
   * Creates a statusbar.
   * @param model the model to be used.
   * @return statusbar as JComponent
   */
  protected JComponent createStatusbar(ApplicationModel model) {
    JPanel statusPanel = new JPanel();
    statusPanel.setLayout(new BorderLayout());

    // The label and the progress model belong to the model; in RXSYTModel both come from the
    // device, so device progress shows up here directly.
    JLabel pLabel = ((RXModel) model).getProgressLabel();
    pLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    pLabel.setPreferredSize(new Dimension(200, 19));

    JProgressBar pBar = new JProgressBar(((RXModel) model).getProgressModel());
    pBar.setPreferredSize(new Dimension(210, 19));
    pBar.setBorder(BorderFactory.createLoweredBevelBorder());
    pBar.setBackground(SystemColor.control);

    statusPanel.add(pLabel, BorderLayout.CENTER);
    statusPanel.add(pBar, BorderLayout.WEST);
    return statusPanel;
  }

  /**
   * Creates cancel first and then receive. setReceiveEnabled and getReceiveButton depend on
   * receive_ being set here.
   */
  protected JPanel createButtonsSouthEast() {
    JPanel buttonPanel = new JPanel();

    cancel_ = new JButton(Messages.getString("RXView.0002")); //$NON-NLS-1$
    cancel_.setActionCommand("cancel"); //$NON-NLS-1$
    cancel_.addActionListener((RXModel) getModel());

    receive_ = new JButton(Messages.getString("RXView.0003")); //$NON-NLS-1$
    receive_.setActionCommand("receive"); //$NON-NLS-1$
    receive_.addActionListener((RXModel) getModel());

    buttonPanel.add(cancel_);
    buttonPanel.add(receive_);

    return buttonPanel;
  }

  /**
   * The panel stays empty unless a subclass overrides this method.
   */
  protected JPanel createButtonsSouthWest() {
    JPanel buttonPanel = new JPanel();

    return buttonPanel;
  }

  protected JComponent createTable(RXModel.DatasetTableModel tableModel) {
    JLabel lb = new JLabel(" " + Messages.getString("RXView.0004") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
    // Holds one tooltip per column, indexed by column number in the loop below. The code assumes
    // exactly eight columns: with fewer, getColumn(7) fails; with more, toolTips[i] runs past the
    // end of the array.
    String[] toolTips = { Messages.getString("RXView.0005") + " - " + Messages.getString("RXView.0006"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        Messages.getString("RXView.0007"), Messages.getString("RXView.0008"), Messages.getString("RXView.0009"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        Messages.getString("RXView.0010"), Messages.getString("RXView.0011"), Messages.getString("RXView.0012"), Messages.getString("RXView.0013") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    _table = new JTable(tableModel);
    _table.getTableHeader().setReorderingAllowed(false);
    _table.getTableHeader().setResizingAllowed(false);
    // Boolean columns get the checkbox editor, but it opens only where the table model's
    // isCellEditable allows it.
    initializeCellEditor(_table);
    TableColumnModel tcm = _table.getColumnModel();
    tcm.getColumn(0).setMinWidth(150);
    tcm.getColumn(1).setMaxWidth(80);
    tcm.getColumn(2).setMaxWidth(80);
    tcm.getColumn(4).setMinWidth(50);

    tcm.getColumn(6).setMaxWidth(22);
    tcm.getColumn(7).setMaxWidth(22);

    // The table model itself listens for changes in row selection.
    _table.getSelectionModel().addListSelectionListener(tableModel);
    _table.setToolTipText(TABLE_TOOLTIP);

/////////////////////////// Tool Tips
    for (int i = 0; i < tcm.getColumnCount(); i++) {
      TableColumn col = tcm.getColumn(i);
      TableCellRenderer hr = col.getHeaderRenderer();
      // A column whose header renderer is not a DefaultTableCellRenderer, including a null one as
      // on a new table, gets a new renderer so it can carry the tooltip. An existing renderer of
      // that type is reused.
      if (!(hr instanceof DefaultTableCellRenderer)) {
        hr = new DefaultTableCellRenderer();
        col.setHeaderRenderer(hr);
      }
      ((DefaultTableCellRenderer) hr).setToolTipText(toolTips[i]);
    }
    JPanel tablePanel = new JPanel();
    tablePanel.setLayout(new BorderLayout());
    tablePanel.add(lb, BorderLayout.NORTH);
    tablePanel.add(new JScrollPane(_table), BorderLayout.CENTER);

    return tablePanel;
  }

  protected JComponent createList(RXModel model, ArrayList<PersonDescriptor> list) {
    JLabel lb = new JLabel(" " + Messages.getString("RXView.0014") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
    JPanel listPanel = new JPanel();

    // An empty patient list shows one disabled placeholder entry whose toString returns a message.
    // The user cannot pick the placeholder while the list is disabled, so the AssoButton stays
    // off.
    if (list.size() == 0) {
      _list = new JList<Object>(new Object[] { new PersonDescriptor() {
        public String toString() {
          return Messages.getString("RXView.0015"); //$NON-NLS-1$
        }
      } });
      // In both branches the model listens for selection events and mouse events on the list.
      _list.addListSelectionListener(model);
      _list.addMouseListener(model);
      _list.setToolTipText(LIST_TOOLTIP);
      _list.setEnabled(false);

      listPanel.setLayout(new BorderLayout());
      listPanel.add(lb, BorderLayout.NORTH);
      listPanel.add(new JScrollPane(_list), BorderLayout.CENTER);
      listPanel.setPreferredSize(new Dimension(170, 800));
    }
    else {
      Object[] la = list.toArray();
      // toArray returns a new array, so sorting it leaves the order of the caller's ArrayList
      // unchanged.
      sorter_.sort(la);
      _list = new JList<Object>(la);
      _list.addListSelectionListener(model);
      _list.addMouseListener(model);
      _list.setToolTipText(LIST_TOOLTIP);
      _list.setEnabled(true);
      listPanel.setLayout(new BorderLayout());
      listPanel.add(lb, BorderLayout.NORTH);
      listPanel.add(new JScrollPane(_list), BorderLayout.CENTER);
      listPanel.setPreferredSize(new Dimension(170, 800));
    }
    // Single selection fits AssoButton, which reads only getSelectedIndex.
    _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    return listPanel;
  }

  /**
   * A non-empty array is sorted in place, so the caller sees it reordered. An empty array swaps in
   * a disabled placeholder as createList does. validate lays out the window again after the data
   * change.
   */
  public void updatePatientList(Object[] patientArrayObj) {
    if (patientArrayObj.length > 0) {
      sorter_.sort(patientArrayObj);
      _list.setListData(patientArrayObj);
      _list.setEnabled(true);
    }
    else {
      _list.setListData(new Object[] { new PersonDescriptor() {
        public String toString() {
          return Messages.getString("RXView.0016"); //$NON-NLS-1$
        }
      } });
      _list.setEnabled(false);
    }
    getContentPane().validate();
  }

  public JList getPatientList() {
    return _list;
  }

  /**
   * Selects patient with id as selected field.
   * @param id
   */
  public void selectPatient(String id) {
    // Scans the list in order and compares each entry's id with the argument. The first match is
    // selected and the scan stops; if nothing matches, the selection is left as it was.
    ListModel m = _list.getModel();
    for (int i = 0; i < m.getSize(); i++) {
      if (((PersonDescriptor) m.getElementAt(i)).getId().equals(id)) {
        _list.setSelectedIndex(i);
        return;
      }
    }
  }

  public void selectTableDefault() {
    // Selects row 0 only when the model has descriptors. This fires the table's selection
    // listeners, so the table model and the AssoButton update as if the user had clicked the row.
    if (((RXModel) getModel()).getTableModel().getDescriptors().size() > 0) {
      _table.getSelectionModel().setSelectionInterval(0, 0);
    }
  }

  /**
   * Inititializes a default cell editor which works with the jCheckBoxes.
   * @param table the table which will characterize the according columns.
   */
  protected void initializeCellEditor(JTable table) {
    // getCellEditorValue returns the checkbox's selected state, autoboxed to a Boolean, as the new
    // value of the cell.
    final JCheckBox checkBox = new JCheckBox();
    DefaultCellEditor editor = new DefaultCellEditor(checkBox) {
      private static final long serialVersionUID = 1L;

      public Object getCellEditorValue() {
        return checkBox.isSelected();
      }
    };
    table.setDefaultEditor(Boolean.class, editor);
  }

  /**
   * Enables the receive-Button if every dataset in the table has an associated patient.
   */
  protected boolean setReceiveEnabled() {
    // With no datasets the loop never runs and flag stays true, so receive is enabled on an empty
    // table. For example, three rows with one of them unassigned give false. The result is
    // returned so that overrides such as RXOSAView can mirror it.
    ArrayList<DatasetDescriptor> l = ((RXModel) getModel()).getTableModel().getDescriptors();
    boolean flag = true;
    for (int i = 0; i < l.size(); i++)
      if (l.get(i).getAssoMtPerson() == null)
        flag = false;

    receive_.setEnabled(flag);
    return flag;
  }

  /**
   * Returns the associated table view.
   * @return
   */
  public JTable getTable() {
    return _table;
  }

  /**
   * @return Returns the receive_.
   */
  public JButton getReceiveButton() {
    return receive_;
  }

  /**
   * @return Returns the cancel_.
   */
  public JButton getCancelButton() {
    return cancel_;
  }

  /**
   * @return Returns the online_ button.
   */
  public JButton getOnlineButton() {
    return online_;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.privotix.framework.abstr.ApplicationView#defaultTitle()
   */
  public String defaultTitle() {
    return Messages.getString("RXView.0017"); //$NON-NLS-1$
  }

  /**
   * The window opens 210 pixels from the left and 10 pixels from the top, with the size given by
   * initialDimension.
   */
  public Point initialLocation() {
    return new Point(210, 10);
  }

  public Dimension initialDimension() {
    return new Dimension(800, 500);
  }

  /**
   * Enabled only while both a list entry and a valid table row are selected. Events from a JList
   * update listState. Any other source is cast to the table's DefaultListSelectionModel and
   * updates tableState, and an index at or past the row count counts as no selection. For example,
   * list index 2 with table index 0 in a three-row table gives true and true, so the button is
   * enabled; clearing the list makes its index -1 and disables the button.
   */
  class AssoButton extends JButton implements ListSelectionListener {

    private static final long serialVersionUID = 2691262877436990451L;

    /**
     * Both flags start false, so the button starts disabled until each side reports a selection.
     */
    boolean listState = false;

    boolean tableState = false;

    /**
     * Holds the last index read from whichever source fired; it is used only inside valueChanged.
     */
    int index;

    public AssoButton(String name) {
      super(name);
      setEnabled(listState && tableState);
    }

    public void valueChanged(ListSelectionEvent e) {
      Object source = e.getSource();
      if (source instanceof JList) {
        index = ((JList) source).getSelectedIndex();

        if (index == -1)
          listState = false;
        else
          listState = true;

        setEnabled(listState && tableState);
      }
      else {
        DefaultListSelectionModel lsm = (DefaultListSelectionModel) source;
        index = lsm.getMinSelectionIndex();

        if (index == -1 || _table.getRowCount() <= index)
          tableState = false;
        else
          tableState = true;
        setEnabled(listState && tableState);
      }
    }
  }

  /**
   * Uses the same selection logic as AssoButton. Only its constructor differs, setting the initial
   * state from tableState alone, which is also false at that point.
   */
  class DissoButton extends JButton implements ListSelectionListener {

    private static final long serialVersionUID = -8105295612789320288L;

    boolean listState = false;

    boolean tableState = false;

    int index;

    public DissoButton(String name) {
      super(name);
      setEnabled(tableState);
    }

    public void valueChanged(ListSelectionEvent e) {
      Object source = e.getSource();
      if (source instanceof JList) {
        index = ((JList) source).getSelectedIndex();

        if (index == -1)
          listState = false;
        else
          listState = true;

        setEnabled(listState && tableState);
      }
      else {
        DefaultListSelectionModel lsm = (DefaultListSelectionModel) source;
        index = lsm.getMinSelectionIndex();

        if (index == -1 || _table.getRowCount() <= index)
          tableState = false;
        else
          tableState = true;
        setEnabled(listState && tableState);
      }
    }
  }
}
