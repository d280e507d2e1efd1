/*
 * Builds and drives an internal Swing window where the user ticks rows of an export table, picks
 * either export to a directory or export by email, sets a size limit and an encryption flag, and
 * starts the export on the ExportManager model. The constructor assembles the table, a 4x2 option
 * grid, a status bar bound to the model's progress label and progress model, and the OK/cancel
 * buttons. Button events arrive at actionPerformed, which dispatches them by command string. The
 * radio buttons and the encryption flag are written to ApplProperties when clicked; path, address,
 * comment and size are written only in ok(). ok() validates the input, locks the form and calls
 * exportFile or exportEmail, and setFinishedSuccess or setFinishedError later unlock the close
 * button.
 */
package com.privotix.meditools.appl.export;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

/**
 * Serves as the ActionListener for its own buttons, radio buttons and checkbox, and tells them
 * apart only by the action command each one is given.
 */
public class ExportManagerView extends ApplicationView implements ActionListener {

	private static final long serialVersionUID = -4772641758323221320L;

	/**
	 * Top-left offset of the window on the desktop; initialLocation returns it and
	 * initialDimension subtracts it from the desktop size.
	 */
	protected static final int TOP = 0;

	protected static final int LEFT = 30;

	/**
	 * Upper bounds for the initial size; initialDimension takes the smaller of each bound and the
	 * desktop extent minus the offset and a 5-pixel margin.
	 */
	protected static final int MAX_WIDTH = 994;

	protected static final int MAX_HEIGHT = 500;

	/**
	 * Created in createTable; column 4 receives the Boolean values written by checkBoxClicked and
	 * is capped at 30 pixels wide.
	 */
	private JTable table_;

	private final String TABLE_TOOLTIP = Messages.getString("ExportManagerView.0000");


	private JTextField filePath_ = null;

	private JTextField emailAdress_ = null;

	private JTextField fileSize_ = null;

	private JTextArea commentText_ = null;

	private JScrollPane comment_ = null;

	private JLabel pathLabel_ = new JLabel(Messages.getString("ExportManagerView.0001")+": ");

	private JLabel emailLabel_ = new JLabel(Messages.getString("ExportManagerView.0002")+": ");

	private JLabel commentLabel_ = new JLabel(Messages.getString("ExportManagerView.0003")+": ");

	private JButton ok_ = new JButton(Messages.getString("ExportManagerView.0004"));

	private JButton cancel_ = new JButton(Messages.getString("ExportManagerView.0005"));

	private JButton pathButton_ = new JButton("...");

	private JRadioButton bfile_ = null;

	private JRadioButton bemail_ = null;

	private JCheckBox encrypt_ = null;

	/**
	 * Shown over the table on the platform's popup trigger; its two items set or clear column 4
	 * for the selected rows, or for every row when none is selected.
	 */
	private JPopupMenu contextmenu = new JPopupMenu();

	private JMenuItem itemSelectSelection = new JMenuItem(Messages.getString("ExportManagerView.0006"));

	private JMenuItem itemDeselectSelection = new JMenuItem(Messages.getString("ExportManagerView.0007"));

	public ExportManagerView(ApplicationModel model, ExportManager.ExportTableModel tableModel) {
		super(model);

		contextmenu.add(itemSelectSelection);
		contextmenu.add(itemDeselectSelection);

		// Runs on mouse release over the menu item; checkBoxClicked ignores the event itself, and
		// repaint redraws after the model values change.
		itemSelectSelection.addMouseListener(new MouseAdapter() {			
			public void mouseReleased(MouseEvent e){
				checkBoxClicked(e,true);
				repaint();
			}
		});

		itemDeselectSelection.addMouseListener(new MouseAdapter() {			
			public void mouseReleased(MouseEvent e){
				checkBoxClicked(e,false);
				repaint();
			}
		});

		setBackground(SystemColor.control);

		getContentPane().setLayout(new BorderLayout());

		// Each field starts from the value last stored under its exportmanager.* key, which are
		// the same keys ok() writes back.
		this.filePath_ = new JTextField(ApplProperties.getProperty("exportmanager.filepath"));

		this.emailAdress_ = new JTextField(ApplProperties.getProperty("exportmanager.email"));

		this.commentText_ = new JTextArea(ApplProperties.getProperty("exportmanager.comment"));
		this.commentText_.setLineWrap(true);
		this.commentText_.setRows(1);

		this.comment_ = new JScrollPane(commentText_);
		this.comment_.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		this.fileSize_ = new JTextField(ApplProperties.getProperty("exportmanager.filesize"));

		// The address can be typed only while this static flag is true; otherwise the field just
		// shows the stored value.
		this.emailAdress_.setEditable(MediTools._isMedicenterRunning);

		JPanel tablePanel = this.createTable(tableModel);

		JPanel buttonPanel = new JPanel();

		this.cancel_.setActionCommand("abbrechen");
		this.cancel_.addActionListener(this);
		buttonPanel.add(this.cancel_);

		this.ok_.setActionCommand("ok");
		this.ok_.addActionListener(this);
		buttonPanel.add(this.ok_);

		JPanel checkPanel = new JPanel();

		// Cells fill row by row in the order of the add calls below: email radio and address,
		// empty cell and comment, file radio and path, size label and size/encrypt panel, so
		// reordering the calls moves widgets between cells.
		checkPanel.setLayout(new GridLayout(4, 2, 10, 2));

		JPanel ep = new JPanel();

		ep.setLayout(new BorderLayout());

		this.bemail_ = new JRadioButton(Messages.getString("ExportManagerView.0008"));

		// Every widget that bemail() touches already exists at this point, so calling it here
		// enables the email fields, disables the file fields and writes the same type back.
		if (ApplProperties.getProperty("exportmanager.exporttype").equalsIgnoreCase("email")) {
			this.bemail_.setSelected(true);
			this.bemail();
		}

		this.bemail_.setActionCommand("bemail");
		this.bemail_.addActionListener(this);

		ep.add(this.bemail_, BorderLayout.EAST);

		checkPanel.add(ep);

		this.addPanel(checkPanel, this.emailLabel_, this.emailAdress_);

		this.addEmptyPanel(checkPanel);

		this.addPanel(checkPanel, this.commentLabel_, this.comment_);

		JPanel fp = new JPanel();

		fp.setLayout(new BorderLayout());

		this.bfile_ = new JRadioButton(Messages.getString("ExportManagerView.0009"));

		// If the stored type is neither "email" nor "files", no radio button starts selected and
		// no field is enabled or disabled here.
		if (ApplProperties.getProperty("exportmanager.exporttype").equalsIgnoreCase("files")) {
			this.bfile_.setSelected(true);
			this.bfile();
		}

		this.bfile_.setActionCommand("bfile");
		this.bfile_.addActionListener(this);

		fp.add(this.bfile_, BorderLayout.EAST);

		checkPanel.add(fp);

		JPanel filePanel = new JPanel();

		filePanel.setLayout(new BorderLayout());
		filePanel.add(this.filePath_, BorderLayout.CENTER);
		filePanel.add(this.pathButton_, BorderLayout.EAST);

		this.pathButton_.setActionCommand("path");
		this.pathButton_.addActionListener(this);

		this.addPanel(checkPanel, this.pathLabel_, filePanel);

		JPanel sp = new JPanel();

		sp.setLayout(new BorderLayout());
		sp.add(new JLabel(Messages.getString("ExportManagerView.0010") +":  "), BorderLayout.EAST);

		checkPanel.add(sp);

		this.fileSize_.setHorizontalAlignment(JTextField.RIGHT);
		this.fileSize_.setMinimumSize(new Dimension(50, 17));
		this.fileSize_.setPreferredSize(new Dimension(50, 17));

		JPanel fs = new JPanel();

		fs.setLayout(new BorderLayout());
		fs.add(this.fileSize_, BorderLayout.WEST);
		fs.add(new JLabel("  " + Messages.getString("ExportManagerView.0011")), BorderLayout.CENTER);

		this.encrypt_ = new JCheckBox(Messages.getString("ExportManagerView.0012"));

		this.encrypt_.setActionCommand("encrypt");
		this.encrypt_.addActionListener(this);
		// Boolean.valueOf yields false for anything other than a case-insensitive "true",
		// including a missing property.
		this.encrypt_.setSelected(Boolean.valueOf(ApplProperties.getProperty("exportmanager.encrypt")).booleanValue());

		fs.add(this.encrypt_, BorderLayout.EAST);

		checkPanel.add(fs);

		// Grouping makes the two radio buttons mutually exclusive.
		ButtonGroup bg = new ButtonGroup();

		bg.add(this.bfile_);
		bg.add(this.bemail_);

		JPanel statusPanel = new JPanel();

		statusPanel.setLayout(new BorderLayout());

		// The label and the progress model belong to ExportManager, so its progress updates during
		// an export appear here without this class forwarding them.
		JLabel pLabel = ((ExportManager) model).getProgressLabel();

		pLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		pLabel.setPreferredSize(new Dimension(1024, 19));

		JProgressBar pBar = new JProgressBar(((ExportManager) model).getProgressModel());

		pBar.setPreferredSize(new Dimension(160, 19));
		pBar.setBorder(BorderFactory.createLoweredBevelBorder());
		statusPanel.add(pLabel, BorderLayout.CENTER);
		statusPanel.add(pBar, BorderLayout.WEST);

		// The empty labels above and below give the status bar 8 pixels of vertical padding.
		JLabel fill = new JLabel();

		fill = new JLabel();
		fill.setPreferredSize(new Dimension(50, 8));
		statusPanel.add(fill, BorderLayout.NORTH);

		fill = new JLabel();
		fill.setPreferredSize(new Dimension(50, 8));
		statusPanel.add(fill, BorderLayout.SOUTH);

		JPanel mainPanel = new JPanel();

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(tablePanel, BorderLayout.CENTER);
		mainPanel.add(checkPanel, BorderLayout.SOUTH);

		JPanel bottomPanel = new JPanel();

		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.add(statusPanel, BorderLayout.CENTER);
		bottomPanel.add(buttonPanel, BorderLayout.EAST);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		// Has to come after the panels are added to the content pane, since getRootPane finds the
		// root only once buttonPanel is in this window's hierarchy; Enter then triggers OK.
		buttonPanel.getRootPane().setDefaultButton(this.ok_);

		// With nothing to export the window becomes read-only: the model's export date is reset,
		// every input and OK are disabled, and only the relabelled cancel button and the close
		// control remain active.
		if (((ExportManager) this.getModel()).getTableModel().getExportList().getSize() == 0) {
			MTUtil.showMessageDialog(this,
					Messages.getString("ExportManagerView.0013") +"\n" + Messages.getString("ExportManagerView.0014"),
					Messages.getString("ExportManagerView.0015"), JOptionPane.INFORMATION_MESSAGE);

			((ExportManager) this.getModel()).resetExportDate();

			this.disableAllFields();

			this.ok_.setEnabled(false);
			this.cancel_.setText(Messages.getString("ExportManagerView.0016"));
			this.cancel_.setEnabled(true);

			this.setClosable(true);
		}
	}

	/**
	 * Places the label at a fixed 110x17 on the left with the field filling the rest, so the pair
	 * takes up one grid cell.
	 */
	private void addPanel(JPanel to, JComponent label, JComponent field) {
		JPanel tep = new JPanel();

		tep.setLayout(new BorderLayout());
		label.setPreferredSize(new Dimension(110, 17));
		tep.add(label, BorderLayout.WEST);
		tep.add(field, BorderLayout.CENTER);

		to.add(tep);
	}

	/**
	 * Fills one grid cell so that the following label/field pair lands in the right-hand column.
	 */
	private void addEmptyPanel(JPanel to) {
		JPanel tep = new JPanel();

		to.add(tep);
	}

	/**
	 * getColumn(4) needs the table model to supply at least five columns, or table creation fails.
	 */
	protected JPanel createTable(ExportManager.ExportTableModel tableModel) {

		JLabel lb = new JLabel(" " + Messages.getString("ExportManagerView.0017") + ":");

		table_ = new JTable(tableModel);
		this.initializeCellEditor(table_);
		this.table_.getColumnModel().getColumn(4).setMaxWidth(30);
		this.table_.setToolTipText(this.TABLE_TOOLTIP);

		JPanel tablePanel = new JPanel();

		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(lb, BorderLayout.NORTH);
		tablePanel.add(new JScrollPane(table_), BorderLayout.CENTER);
		
		table_.addMouseListener(new MouseAdapter() { 
				// The popup check runs on both press and release because platforms differ on which
				// of the two events reports isPopupTrigger.
				@Override
				public void mousePressed(MouseEvent e) {
					if ( e.isPopupTrigger()) {
						contextmenu.show(table_, e.getX(), e.getY());
					}
				}
			  
				public void mouseReleased(MouseEvent e) {
					if ( e.isPopupTrigger()) {
						contextmenu.show(table_, e.getX(), e.getY());
					}
				}
		});

		return tablePanel;
	}

	/**
	 * Used for every column whose class the model reports as Boolean; the editor returns the
	 * checkbox state as a Boolean instead of the default editor value.
	 */
	protected void initializeCellEditor(JTable table) {
		final JCheckBox checkBox = new JCheckBox();
		DefaultCellEditor editor = new DefaultCellEditor(checkBox) {

			private static final long serialVersionUID = 4672358447320678114L;

			public Object getCellEditorValue() {

				return checkBox.isSelected();
			}
		};

		table.setDefaultEditor(Boolean.class, editor);
	}

	/**
	 * Each command string matches at most one of the independent checks below, and comparison
	 * ignores case.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		if (cmd.equalsIgnoreCase("ok")) {
			this.ok();
		}

		if (cmd.equalsIgnoreCase("abbrechen")) {
			this.cancel();
		}
		
		if (cmd.equalsIgnoreCase("bfile")) {
			this.bfile();
		}

		if (cmd.equalsIgnoreCase("bemail")) {
			this.bemail();
		}

		if (cmd.equalsIgnoreCase("encrypt")) {
			this.encrypt();
		}

		if (cmd.equalsIgnoreCase("path")) {
			this.choosePath();
		}
	}


	/**
	 * The MouseEvent is not used. For example, with rows 1 and 3 selected and value false, only
	 * those rows get false in column 4; with nothing selected in a 5-row table, rows 0 to 4 all
	 * get it.
	 */
	private void checkBoxClicked(MouseEvent e, boolean value) {
		
		int[] rownumbers = table_.getSelectedRows();
		TableModel tablemodel = table_.getModel();
			
		// Without a selection the value applies to every row
		if (rownumbers.length == 0){
			for(int i=0; i < table_.getRowCount(); i++){
				tablemodel.setValueAt(value, i, 4);					
			}	
		}
		else{
			for(int i = 0; i < rownumbers.length; i++){
				tablemodel.setValueAt(value, rownumbers[i], 4);		
			}
		}
	}

	/**
	 * Opens at the stored path rather than the text in the field, falling back to the temp
	 * directory when that is empty, and lets only directories be chosen. Approving updates the
	 * text field only; the property is written by ok().
	 */
	private void choosePath() {
		FileFilter filter = new FileFilter() {
			public String getDescription() {
				return Messages.getString("ExportManagerView.0018");
			}

			public boolean accept(File file) {
				return file.isDirectory();
			}
		};

		String path = ApplProperties.getProperty("exportmanager.filepath");

		if (path == null || path.trim().length() == 0) {
			path = System.getProperty("java.io.tmpdir");
		}

		JFileChooser chooser = new JFileChooser(path);
		chooser.setFileFilter(filter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setDialogTitle(Messages.getString("ExportManagerView.0019"));

		int returnVal = chooser.showDialog(this, Messages.getString("ExportManagerView.0020"));

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			this.filePath_.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * Stores the checkbox state as "true" or "false" as soon as it is clicked, which is what the
	 * constructor reads on the next opening.
	 */
	private void encrypt() {
		String val = Boolean.toString(this.encrypt_.isSelected());

		ApplProperties.setProperty("exportmanager.encrypt", val);
	}

	/**
	 * Persists the type and enables the path widgets while disabling the address and comment
	 * widgets; bemail() is the exact mirror image.
	 */
	private void bfile() {
		ApplProperties.setProperty("exportmanager.exporttype",
				"files");
		this.filePath_.setEnabled(true);
		this.pathButton_.setEnabled(true);
		this.pathLabel_.setEnabled(true);
		this.emailAdress_.setEnabled(false);
		this.emailLabel_.setEnabled(false);
		this.comment_.setEnabled(false);
		this.commentText_.setEnabled(false);
		this.commentLabel_.setEnabled(false);
	}

	private void bemail() {
		ApplProperties.setProperty("exportmanager.exporttype",
				"email");
		this.filePath_.setEnabled(false);
		this.pathButton_.setEnabled(false);
		this.pathLabel_.setEnabled(false);
		this.emailAdress_.setEnabled(true);
		this.emailLabel_.setEnabled(true);
		this.comment_.setEnabled(true);
		this.commentText_.setEnabled(true);
		this.commentLabel_.setEnabled(true);
	}

	/**
	 * Checks in order: at least one row ticked, a positive size, then a usable directory for file
	 * export. Each failure shows a dialog and returns before anything is locked.
	 */
	public void ok() {
		if (!((ExportManager) this.getModel()).getTableModel()
				.getExportList().itemsSelected()) {
			MTUtil.showMessageDialog(this,
					Messages.getString("ExportManagerView.0021"),
					Messages.getString("ExportManagerView.0022"),
					JOptionPane.INFORMATION_MESSAGE);

			return;
		}

		boolean email = this.bemail_.isSelected();
		boolean file = this.bfile_.isSelected();

		long fs = 0;

		// A parse failure leaves fs at 0, so empty, non-numeric and out-of-range input all end at
		// the warning below, as do zero and negative numbers.
		try {
			fs = Long.parseLong(this.fileSize_.getText());
		} catch (Exception ex) {
		}

		if (fs <= 0) {
			MTUtil.showMessageDialog(this,
					Messages.getString("ExportManagerView.0023") +" 1"
							+ Messages.getString("ExportManagerView.0024"),
					Messages.getString("ExportManagerView.0025"),
					JOptionPane.WARNING_MESSAGE);

			return;
		}

		ApplProperties.setProperty("exportmanager.filesize", Long
				.toString(fs));

		// The stored property keeps the number as typed, while the model receives it times 1024;
		// for example, 2 becomes 2048.
		fs *= 1024;

		if (file) {
			String expPath = null;

			try {
				String p = this.filePath_.getText();

				// An empty path defaults to the user's home directory.
				if (p == null || p.length() == 0) {
					p = System.getProperty("user.home");
				}

				// Canonicalising resolves relative parts and ".."; an IOException here is
				// swallowed and leaves expPath null, which leads to the warning.
				File path = new File(p).getCanonicalFile();

				if (path.isDirectory() && path.exists()) {
					expPath = path.toString();
				}
			} catch (Exception ex) {
			}

			if (expPath == null) {
				MTUtil.showMessageDialog(this,
						Messages.getString("ExportManagerView.0026"),
						Messages.getString("ExportManagerView.0027"),
						JOptionPane.WARNING_MESSAGE);

				return;
			}
			
				// The resolved path is saved before the export starts. The form and both buttons
				// stay locked until setFinishedSuccess or setFinishedError re-enables cancel and
				// closing.
				ApplProperties.setProperty("exportmanager.filepath", expPath);
				
				this.setClosable(false);
	
				this.disableAllFields();
				this.ok_.setEnabled(false);			
				this.cancel_.setEnabled(false);
				
				((ExportManager) this.getModel()).exportFile(expPath, fs);
		}

		// The address and comment are saved exactly as typed, with no checks, and the same locking
		// as for file export applies before exportEmail runs.
		if (email) {
			ApplProperties.setProperty("exportmanager.email", this.emailAdress_.getText());
			ApplProperties.setProperty("exportmanager.comment", this.commentText_.getText());
			
			this.setClosable(false);
			
			this.disableAllFields();
			this.ok_.setEnabled(false);
			this.cancel_.setEnabled(false);
			
			((ExportManager) this.getModel()).exportEmail(fs);
		}
	}

	/**
	 * Leaves the buttons untouched; callers set OK and cancel themselves. The table also takes the
	 * window background so it looks inactive.
	 */
	private void disableAllFields() {
		this.filePath_.setEnabled(false);
		this.pathLabel_.setEnabled(false);
		this.emailAdress_.setEnabled(false);
		this.emailLabel_.setEnabled(false);
		this.comment_.setEnabled(false);
		this.commentText_.setEnabled(false);
		this.commentLabel_.setEnabled(false);
		this.bfile_.setEnabled(false);
		this.bemail_.setEnabled(false);
		this.encrypt_.setEnabled(false);
		this.table_.setEnabled(false);
		this.table_.setBackground(this.getBackground());
		this.fileSize_.setEnabled(false);
		this.pathButton_.setEnabled(false);
	}

	/**
	 * Any exception from closing is swallowed, so cancel never reports a failure.
	 */
	public void cancel() {
		try {
			this.getModel().closeApplication();
		} catch (Exception e) {
		}
	}

	/**
	 * Ends an export: after the message, OK stays disabled, cancel is relabelled and re-enabled,
	 * and the window can be closed again.
	 */
	public void setFinishedSuccess(String msg) {
		MTUtil.showMessageDialog(this, msg,	Messages.getString("ExportManagerView.0028"),	JOptionPane.INFORMATION_MESSAGE);
		this.ok_.setEnabled(false);
		this.cancel_.setText(Messages.getString("ExportManagerView.0029"));
		this.cancel_.setEnabled(true);
		this.setClosable(true);
	}

	/**
	 * Same unlock as on success, but with a fixed error text; the dialog still uses the
	 * information icon.
	 */
	public void setFinishedError() {
		MTUtil.showMessageDialog(this,
				Messages.getString("ExportManagerView.0030") +"\n" + Messages.getString("ExportManagerView.0031"),
				Messages.getString("ExportManagerView.0032"), JOptionPane.INFORMATION_MESSAGE);

		this.ok_.setEnabled(false);
		this.cancel_.setText(Messages.getString("ExportManagerView.0033"));
		this.cancel_.setEnabled(true);
		this.setClosable(true);
	}

	public String defaultTitle() {
		return Messages.getString("ExportManagerView.0034");
	}

	public Point initialLocation() {

		return (new Point(ExportManagerView.LEFT, ExportManagerView.TOP));
	}

	/**
	 * For example, a 1280x800 desktop gives min(1280-30-5, 994) = 994 by min(800-0-5, 500) = 500,
	 * and an 800x600 desktop gives 765x500.
	 */
	public Dimension initialDimension() {

		Dimension screenSize = ((Desktop) this.getModel().getRootModel()).getView().getDesktop().getSize();

		return (new Dimension((int) Math.min(screenSize.getWidth()
				- ExportManagerView.LEFT - 5,
				ExportManagerView.MAX_WIDTH), (int) Math.min(screenSize
				.getHeight()
				- ExportManagerView.TOP - 5,
				ExportManagerView.MAX_HEIGHT)));
	}
}
