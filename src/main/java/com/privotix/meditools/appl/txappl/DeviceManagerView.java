/*
 * Shows the manager's device table in a window with a caption, a scrolling table and a button bar
 * for scanning and receiving. The table and its model are wired both ways: the model listens to
 * the table's selection and receives the view's buttons so it can enable them. DeviceManager
 * reaches the table through getTable to preselect a row after a scan.
 */
package com.privotix.meditools.appl.txappl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.DriveConnector;
import com.privotix.meditools.comm.PortConnector;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Oberfläche des DeviceManagers. 
 * Hier werden die gefundenen Schnittstellen und die zugeordneten Geräte in einer Table angezeigt.
 *
 */
public class DeviceManagerView extends ApplicationView {
	
  private static final long serialVersionUID = 5637145060249168687L;
  
  /**
   * LEFT and TOP place the window, and initialDimension caps its size at MAX_WIDTH by MAX_HEIGHT.
   */
  protected static final int TOP = 0; // location of application window on the desktop
	protected static final int LEFT = 300; 
	protected static final int MAX_WIDTH = 400;
	protected static final int MAX_HEIGHT = 300; 
  
  private JTable table_;
  private JButton _button_scan, _button_receive;

	
	public DeviceManagerView(ApplicationModel model, DeviceManager.DeviceTableModel tableModel) {
		super(model);
		setBackground(SystemColor.control);		
		getContentPane().setLayout(new BorderLayout());
		
		// Caption
		JLabel lb = new JLabel(" " + Messages.getString("DeviceManagerView.0000") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
		getContentPane().add(lb, BorderLayout.NORTH);
		
		// Table
		table_ = new JTable(tableModel){
			private static final long serialVersionUID = 1613095134443738947L;

			// The editor is chosen from the runtime class of each cell value, so serial and drive
			// specs in the same column get their own editors; other classes go through JTable's
			// default lookup.
			public TableCellEditor getCellEditor(int row, int column) {
		    return getDefaultEditor(getModel()
		        .getValueAt(row, convertColumnIndexToModel(column)).getClass());
		  }
		};
		initializeCellEditor(table_);
		
		table_.getColumnModel().getColumn(0).setMaxWidth(80); // keep name column narrow
		
		// Registered before the preselection below, so selecting a row already updates the model's
		// selected spec and the buttons.
		table_.getSelectionModel().addListSelectionListener(tableModel);
		getContentPane()
				.add(new JScrollPane(table_), BorderLayout.CENTER);

		// Buttons
		String commands[] = { DeviceManager.NEWSCAN, DeviceManager.TRANSMIT };
		Toolbox.ButtonBar bb = Toolbox.createButtonBar((DeviceManager)model, commands);
		bb.addStrutBefore(10);
		bb.addStrutAfter(10);
		getContentPane().add(bb, BorderLayout.SOUTH);
		// wenn der Focus in der Table liegt, dann wird der DefaultButton des
		// Frames genommen. wenn Focus auf Button ist der Button
		_button_scan = bb.getButton(DeviceManager.NEWSCAN);
		_button_scan.setEnabled(true);
		tableModel.addButton(_button_scan);

		_button_receive = bb.getButton(DeviceManager.TRANSMIT);
		// Receive stays disabled until a row with a device class is selected.
		_button_receive.setEnabled(false);
		tableModel.addButton(_button_receive);

		// As the default button, Enter triggers receive while it is enabled.
		getRootPane().setDefaultButton(_button_receive);

		// Preselects from rows already in the shared model, which remain from an earlier scan.
		int preSel = DeviceManager.computePreSelection();
		if (preSel >= 0) {
			table_.setRowSelectionInterval(preSel, preSel);
		}

		updateUI();
	}
	
	/**
	 * Setzt die Zell-Editoren für die Table.
	 * @param table
	 */
	protected void initializeCellEditor(JTable table){
	    table.setDefaultEditor(SerialDeviceSpec.class, PortConnector
		        .getDefaultCellEditor());
		table.setDefaultEditor(DriveDeviceSpec.class, DriveConnector
		        .getDefaultCellEditor());

	}

	public JTable getTable() {return table_;}

  public String defaultTitle() {
    return Messages.getString("DeviceManagerView.0001"); //$NON-NLS-1$
  }

  public Point initialLocation() {
      return new Point(LEFT, TOP);
  }
  
  public Dimension initialDimension() {
      // Each side is the desktop size minus the offset and a 5 pixel margin, capped at the
      // maximum; a 1024 by 768 desktop gives 400 by 300, and a 600 wide one gives a width of 295.
      Dimension screenSize = ((Desktop)getModel().getRootModel()).getView().getDesktop().getSize();
      return new Dimension((int)Math.min(screenSize.getWidth()-(double)LEFT-5, MAX_WIDTH), (int)Math.min(screenSize.getHeight()-(double)TOP-5 , MAX_HEIGHT));
  }  
  
}
