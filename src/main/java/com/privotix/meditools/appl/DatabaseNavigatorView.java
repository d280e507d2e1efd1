/*
 * Shows the database as a tree of grouping, person and document nodes in an application window,
 * with a name search panel below it. The constructor loads two drag cursors and builds the search
 * panel. A background thread asks the model for the descriptor tree, then builds the JTree with
 * its renderer, editor and listeners, and only then makes the window closable. Typing in the name
 * fields selects a matching person, and clicking a person copies its names back into the fields;
 * the shared _treeSelectionMode flag stops these two paths from feeding each other. Dragging
 * between nodes of two different persons moves documents through the model, and in-place edits
 * rename documents or change their date and version. TreeState saves the expanded paths and the
 * selection before a rebuild and restores them by matching node labels.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.components.DescriptionTreeNode;
import com.privotix.meditools.appl.components.DocumentNode;
import com.privotix.meditools.appl.components.GroupingBaseNode;
import com.privotix.meditools.appl.components.PersonAssignedNodeIfc;
import com.privotix.meditools.appl.components.PersonNode;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The view reaches its model through _myModel. As an ActionListener it handles the "neu" command
 * from the new button and the "filter" command.
 */
public class DatabaseNavigatorView extends ApplicationView implements ActionListener {
	private static final long serialVersionUID = 9118198410797818089L;
	// Default Tree Position: oben links
	protected static final int TOP= 0;
	protected static final int LEFT= 0;
	// Maximale Größe: 300 x 500 Pixel
	protected static final int MAX_WIDTH= 300;
	protected static final int MAX_HEIGHT= 500;


	/**
	 * This is the same object as the superclass model, cast once. Constructing the view with any
	 * other model type throws ClassCastException.
	 */
	private DatabaseNavigatorModel _myModel;
	private JTree _tree;
	/**
	 * This is the scroll pane that wraps _tree. initTree keeps it so it can remove the old pane
	 * before adding the rebuilt one.
	 */
	private Component _treeView;
	/**
	 * This is the root returned by the model's getDescriptorTree, and it is replaced on every
	 * initTree. Searches, name hiding and TreeState restoration all start from it.
	 */
	private GroupingBaseNode _topNode;
	private JButton _newButton;
	private JTextField _lastNameField;
	private JTextField _firstNameField;
	private JTextField _dateField;
	/**
	 * This is true only while mousePressed writes a selected person's names into the search
	 * fields. The document listener then calls trySelection, which returns at once, so filling the
	 * fields does not trigger a new selection.
	 */
	private boolean _treeSelectionMode= false;
	/**
	 * Both cursors stay null if loading their image fails. mouseDragged then passes null to
	 * setCursor.
	 */
	private Cursor _copyAndPasteCursor= null;
	private Cursor _noActionPossibleCursor= null;

	/**
	 * This is the drag source. A left press sets it only under a full license, and mouseReleased
	 * always clears it.
	 */
	public DescriptionTreeNode srcNode_= null;

	public DatabaseNavigatorView(ApplicationModel model) {
		super(model);
		_myModel= (DatabaseNavigatorModel) model;

		setBackground(SystemColor.control);
		getContentPane().setLayout(new BorderLayout());

		// The indeterminate progress dialog stays open while the tree loads. The loader thread
		// closes it.
		final ProgressView progress= new ProgressView(getTopView(),
				Messages.getString("DatabaseNavigatorView.0000"), 4000, true); //$NON-NLS-1$
		progress.setProgressLabel(Messages.getString("DatabaseNavigatorView.0001")); //$NON-NLS-1$
		progress.setIndeterminate();
		progress.open();

		// CursorOperation
		try {
			URL url= this.getClass().getResource("images/copyAndPasteCursor.gif"); //$NON-NLS-1$
			BufferedImage image= MTUtil.readImage(url);
			_copyAndPasteCursor= Toolkit.getDefaultToolkit().createCustomCursor(
					image, new Point(0, 0), "CopyAndPasteCursor"); //$NON-NLS-1$
			url= this.getClass().getResource("images/noActionPossibleCursor.gif"); //$NON-NLS-1$
			image= ImageIO.read(url);
			_noActionPossibleCursor= Toolkit.getDefaultToolkit().createCustomCursor(
					image, new Point(1, 1), "NoActionPossibleCursor"); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
		// end CursorOperation

		Thread initTree= new Thread() {
			@Override
			public void run() {
				initTree(progress);
				setTitle(defaultTitle());
				DatabaseNavigatorView.this.setClosable(true);
				progress.close();
			}
		};

		// Anfangs nicht closable, erst nach fertigstellen der Initialisierung
		setClosable(false);
		// The title is set before the thread starts, so the window has a title while it loads.
		setTitle(defaultTitle());
		initTree.start();

		// This runs while the loader thread may still be building the tree. The search panel uses
		// BorderLayout.SOUTH and the tree uses CENTER, so the two do not replace each other.
		initSearchView();
	}

	protected void initTree(ProgressView progress) {
		// A placeholder label fills the center region until the finished scroll pane replaces it
		// near the end of this method.
		JPanel loading= new JPanel();
		JLabel loadingTxt= new JLabel(Messages.getString("DatabaseNavigatorView.0002") + " ..."); //$NON-NLS-1$ //$NON-NLS-2$
		loading.add(loadingTxt);
		getContentPane().add(loading, BorderLayout.CENTER);

		//define top node
		final GroupingBaseNode top= new GroupingBaseNode(Messages.getString("DatabaseNavigatorView.0030"), (short) 0, -1, 0, false); //$NON-NLS-1$

		//define child nodes
		final GroupingBaseNode client= new GroupingBaseNode(Messages.getString("DatabaseNavigatorView.0031"), (short) 1, top.getNodeId(), 1, false); //$NON-NLS-1$

		//define grouping nodes
		final GroupingBaseNode trainer= new GroupingBaseNode(Messages.getString("DatabaseNavigatorView.0032"), (short) 2, top.getNodeId(), 2, true); //$NON-NLS-1$

		//get the define structure
		ArrayList<GroupingBaseNode> gn= new ArrayList<GroupingBaseNode>();
		gn.add(top);
		gn.add(client);
		gn.add(trainer);

		//create tree-model
		_topNode= _myModel.getDescriptorTree(gn);

		// When a tree already exists, as in a rebuild from filterPressed, its expansion and
		// selection are captured first. The context listener is also removed from the old tree.
		TreeState state= null;
		if (_tree != null) {
			state= new TreeState();
			removeCxListener(_tree);
		}

		if (_treeView != null) {
			getContentPane().remove(_treeView);
			_treeView= null;
		}
		_tree= new JTree(_topNode);
		// Single selection keeps getLastSelectedPathComponent and the model's selection pointing
		// at one node.
		_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The tree is editable, but DBTreeCellEditor limits mouse-started edits to document nodes
		// that are not Stammdaten.
		_tree.setEditable(true);
		_tree.setRowHeight(MediTools.getTextHeight() + 2);

		final TwoIconTreeCellRenderer renderer= new TwoIconTreeCellRenderer();
		// Each icon is loaded on its own. A missing resource yields a null URL, and new ImageIcon
		// then throws NullPointerException. That is printed, and only that icon keeps its default
		// value.
		try {
			renderer.setLeafIcon(new ImageIcon(getClass().getResource("images/document16.png"))); //$NON-NLS-1$
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			renderer.setStammdatenLeafIcon(new ImageIcon(getClass().getResource("images/stammdaten16.png"))); //$NON-NLS-1$
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			renderer.setSetupLeafIcon(new ImageIcon(getClass().getResource("images/setup16.png"))); //$NON-NLS-1$
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			renderer.setWordLeafIcon(new ImageIcon(getClass().getResource("images/worddocument16.png"))); //$NON-NLS-1$
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			renderer.setExcelLeafIcon(new ImageIcon(getClass().getResource("images/exceldocument16.png"))); //$NON-NLS-1$
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			renderer.setBupRLeafIcon(new ImageIcon(getClass().getResource("images/graphicBupHistory16.png"))); //$NON-NLS-1$
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			renderer.setBupHLeafIcon(new ImageIcon(getClass().getResource("images/graphicBupReport16.png"))); //$NON-NLS-1$
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		_tree.setCellRenderer(renderer);
		// One listener object receives selection, mouse press and release, drag, and cell-editor
		// events.
		TreeNavigationListener l= new TreeNavigationListener(_tree);
		_tree.addTreeSelectionListener(l);
		_tree.addMouseListener(l);
		_tree.addMouseMotionListener(l);

		_tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Enter opens the selection only when no edit is active. While editing, Enter
				// belongs to the cell editor.
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						&& !_tree.isEditing()) {
					_myModel.openSelection();
				}
			}
		});

		DBTreeCellEditor ce= new DBTreeCellEditor(_tree, renderer);
		_tree.setCellEditor(ce);
		ce.addCellEditorListener(l);
		_tree.setShowsRootHandles(false);
		_tree.putClientProperty("JTree.lineStyle", "Angled"); //$NON-NLS-1$ //$NON-NLS-2$
		_treeView= new JScrollPane(_tree);
		getContentPane().remove(loading);
		getContentPane().add(_treeView, BorderLayout.CENTER);

		// These command names are registered for the tree through addCxListener. A rebuild removes
		// them from the old tree with removeCxListener above.
		addCxListener(_tree, new String[] { "newDocument", "fastF066", //$NON-NLS-1$ //$NON-NLS-2$
			"fastReport01", "fastReport02", "fastReport03", "openSelection", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"renameSelection", "deleteSelection", "importDocument", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"exportDocument", "generateReport", "graphicBupReport", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"graphicBupHistory", "newPatient", "newTrainer", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"deletePatient", "print", "printPreview" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// pack() would resize the window to its preferred size. Saving and restoring the bounds
		// keeps the current position and size.
		Rectangle r= getBounds();
		pack();
		setBounds(r);
		if (_tree != null) {
			// The group created with short id 1 is expanded. getSubGroupNode must find it, or
			// pn.getPath() throws.
			GroupingBaseNode pn= _topNode.getSubGroupNode((short) 1);
			TreePath tp= new TreePath(pn.getPath());
			if (tp != null) {
				_tree.expandPath(tp);
			}
		}
		if (ApplProperties.getBooleanProperty("databaseNavigator.hidePersonNames")) //$NON-NLS-1$
			setHidePersonNames(true);
		// Restoring runs after the hide setting is applied, because recreateState un-hides the
		// person that held the old selection.
		if (state != null) {
			state.recreateState(_myModel);
		}
		if (progress != null)
			progress.close();
	}

	/**
	 * The UI is refreshed without rebuilding nodes, keeping expansion and selection. _tree must
	 * already exist, since updateUI is called unconditionally.
	 */
	protected void updateTree() {
		TreeState state= null;
		if (_tree != null) {
			state= new TreeState();
		}
		_tree.updateUI();
		if (state != null) {
			state.recreateState(_myModel);
		}
	}

	/**
	 * Builds the search panel and adds it below the tree.
	 */
	public void initSearchView() {
		Box searchPanel= Box.createVerticalBox();
		JPanel headerPanel= new JPanel();
		headerPanel.setLayout(new BorderLayout());
		JLabel search= new JLabel("  " + Messages.getString("DatabaseNavigatorView.0003")); //$NON-NLS-1$ //$NON-NLS-2$
		headerPanel.add(search, BorderLayout.WEST);
		Box namePanel= Box.createHorizontalBox();
		Box vornamePanel= Box.createHorizontalBox();

		JLabel nameLabel= new JLabel("  " + Messages.getString("DatabaseNavigatorView.0004") + ":"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		JLabel vornameLabel= new JLabel("  " + Messages.getString("DatabaseNavigatorView.0005") + ":"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		_lastNameField= new JTextField(""); //$NON-NLS-1$
		_firstNameField= new JTextField(""); //$NON-NLS-1$
		_dateField= new JTextField(""); //$NON-NLS-1$

		// Both labels get the same preferred width of ten text widths and 19 pixels of height, so
		// the two fields line up.
		nameLabel.setPreferredSize(new Dimension(MediTools.getTextWidth() * 10, 19));
		vornameLabel.setPreferredSize(new Dimension(MediTools.getTextWidth() * 10, 19));

		// The date field is disabled, borderless and on the control background, so it reads like a
		// label. mousePressed fills it with a creation date or a birth date.
		_dateField.setEnabled(false);
		_dateField.setBorder(null);
		_dateField.setForeground(SystemColor.black);
		_dateField.setSelectedTextColor(SystemColor.black);
		_dateField.setBackground(SystemColor.control);
		// A Box uses BoxLayout, which ignores BorderLayout constraints. Components appear in the
		// order they are added.
		namePanel.add(nameLabel, BorderLayout.WEST);
		namePanel.add(_lastNameField, BorderLayout.CENTER);
		namePanel.add(Box.createHorizontalStrut(5));
		vornamePanel.add(vornameLabel, BorderLayout.WEST);
		vornamePanel.add(_firstNameField, BorderLayout.CENTER);
		vornamePanel.add(Box.createHorizontalStrut(5));
		String tt= Messages.getString("DatabaseNavigatorView.0006"); //$NON-NLS-1$
		String ttn= Messages.getString("DatabaseNavigatorView.0007"); //$NON-NLS-1$
		String ttv= Messages.getString("DatabaseNavigatorView.0008"); //$NON-NLS-1$
		String ttcp= Messages.getString("DatabaseNavigatorView.0009"); //$NON-NLS-1$

		// Text is selected on click and on focus loss, so the next typing replaces the whole
		// entry.
		_lastNameField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				_lastNameField.selectAll();
			}
		});
		_lastNameField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				_lastNameField.selectAll();
			}
		});

		_firstNameField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				_firstNameField.selectAll();
			}
		});
		_firstNameField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				_firstNameField.selectAll();
			}
		});
		search.setToolTipText(tt);
		vornamePanel.setToolTipText(ttv);
		nameLabel.setToolTipText(ttn);

		_newButton= new JButton(Messages.getString("DatabaseNavigatorView.0010")); //$NON-NLS-1$
		// The button starts disabled. setButtonState enables it once a name is typed and a license
		// exists.
		_newButton.setEnabled(false);
		_newButton.setToolTipText(ttcp);
		_newButton.setActionCommand("neu"); //$NON-NLS-1$
		_newButton.addActionListener(this);
		Box buttonPanel= Box.createHorizontalBox();
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_dateField);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(_newButton, BorderLayout.EAST);
		buttonPanel.add(Box.createHorizontalStrut(5));
		// One listener serves both fields. Every insert or removal in either field updates the
		// button and retries the selection.
		SearchFieldListener myListener= new SearchFieldListener(_lastNameField, _firstNameField);
		_lastNameField.getDocument().addDocumentListener(myListener);
		_firstNameField.getDocument().addDocumentListener(myListener);

		searchPanel.add(Box.createVerticalStrut(5));
		searchPanel.add(headerPanel);
		searchPanel.add(Box.createVerticalStrut(5));
		searchPanel.add(namePanel);
		searchPanel.add(Box.createVerticalStrut(1));
		searchPanel.add(vornamePanel);
		searchPanel.add(Box.createVerticalStrut(5));
		searchPanel.add(buttonPanel);
		searchPanel.add(Box.createVerticalStrut(5));
		getContentPane().add(searchPanel, BorderLayout.SOUTH);
		getContentPane().add(searchPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		// Commands are compared ignoring case and checked independently.
		if (e.getActionCommand().equalsIgnoreCase("neu")) { //$NON-NLS-1$
			newPressed();
		}
		if (e.getActionCommand().equalsIgnoreCase("filter")) { //$NON-NLS-1$
			filterPressed();
		}
	}

	protected void newPressed() {
		// The typed names are passed as they are, including empty strings.
		_myModel.newPerson(_lastNameField.getText(), _firstNameField.getText(),
				1, 1);
	}

	public void setHidePersonNames(boolean hide) {
		// This delegates to the root node with the tree's model. It needs _topNode and _tree,
		// which exist only after initTree has run.
		_topNode.setHidePersonNames(hide, (DefaultTreeModel) _tree.getModel());
	}

	/**
	 * Every person's filter flag is reset, and it is set only for last names starting with "a" in
	 * any case, so "Adler" is flagged and "Becker" is not. The tree is then rebuilt on a
	 * background thread. getLastName() must not be null.
	 */
	protected void filterPressed() {
		final ProgressView progress= new ProgressView(getTopView(),
				Messages.getString("DatabaseNavigatorView.0000"), 4000, true); //$NON-NLS-1$
		progress.setProgressLabel(Messages.getString("DatabaseNavigatorView.0001")); //$NON-NLS-1$
		progress.setIndeterminate();
		progress.open();
		for (PersonDescriptor pd : Database.getDescriptorSet()
				.getPersonDescriptorList()) {
			pd.setIsFiltered(false);
			if (pd.getLastName().toLowerCase().startsWith("a")) { //$NON-NLS-1$
				pd.setIsFiltered(true);
			}
		}
		Thread initTree= new Thread() {
			@Override
			public void run() {
				initTree(progress);
				progress.close();
			}
		};
		initTree.start();
	}

	/**
	 * Try to find the entry, that starts with the search entries, and select it.
	 */
	public void trySelection(boolean fragment) {
		// Reads the current field contents; fragment true lets findPerson match the beginning of a
		// name.
		trySelection(_lastNameField.getText(), _firstNameField.getText(), fragment);
	}

	/**
	 * Try to find the entry, that starts with the specified name and vorname,
	 * and select it.
	 */
	public void trySelection(String name, String vorname, boolean fragment) {
		// Wenn gerade ein Namen aus der Liste ausgewählt wird, dürfen die
		// Texte nicht überschrieben werden:
		if (_treeSelectionMode)
			return;

		// Null names become empty strings, so findPerson always gets non-null arguments.
		String nn= ""; //$NON-NLS-1$
		String vn= ""; //$NON-NLS-1$
		if (name != null)
			nn= name;
		if (vorname != null)
			vn= vorname;

		PersonNode pn= _topNode.findPerson(nn, vn, fragment);

		selectPersonNode(pn);
	}

	/**
	 * Try to find the entry, that has the specified Id, and select it.
	 */
	public void trySelection(String id) {
		// Wenn gerade ein Namen aus der Liste ausgewählt wird, dürfen die
		// Texte nicht überschrieben werden:
		if (_treeSelectionMode)
			return;

		PersonNode pn= _topNode.findPerson(id);
		selectPersonNode(pn);
	}

	/**
	 * The method selects and expands the person, then scrolls to its last leaf and back to the
	 * person row. Each child row comes into view as far as room allows, and the person row stays
	 * visible. A null node does nothing, and any exception is printed.
	 */
	public void selectPersonNode(PersonNode pn) {
		// Wenn gerade ein Namen aus der Liste ausgewählt wird, dürfen die
		// Texte nicht überschrieben werden:
		if (_treeSelectionMode)
			return;

		try {
			if (pn != null) {
				TreePath tp= new TreePath(pn.getPath());
				_tree.setSelectionPath(tp);
				_tree.expandPath(tp);
				DefaultMutableTreeNode lastLeaf= pn.getLastLeaf();
				int row= _tree.getRowForPath(new TreePath(lastLeaf.getPath()));
				_tree.scrollRowToVisible(row);
				_tree.scrollPathToVisible(tp);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void setButtonState() {
		// The button is enabled when at least one field is non-empty and a license exists. For
		// example, "" and "Anna" enables it if licensed, and "" and "" disables it.
		if ((_lastNameField.getText().equals("") && _firstNameField.getText().equals("")) || !LicenseManager.isLicensed()) { //$NON-NLS-1$ //$NON-NLS-2$
			_newButton.setEnabled(false);
		} else {
			_newButton.setEnabled(true);
		}
	}

	public String defaultTitle() {
		return Messages.getString("DatabaseNavigatorView.0011"); //$NON-NLS-1$
	}

	public Point initialLocation() {
		return new Point(0, 0);
	}

	public Dimension initialDimension() {
		// The size is the desktop size minus the offset and 5 pixels, capped at 300x500. On a
		// 1024x400 desktop, the width is min(1019, 300) = 300 and the height is min(395, 500) =
		// 395.
		Dimension screenSize= ((Desktop) getModel().getRootModel()).getView()
				.getDesktop().getSize();
		return new Dimension((int) Math.min(screenSize.getWidth() - (double) LEFT
				- 5, (double) MAX_WIDTH), (int) Math.min(screenSize.getHeight()
				- (double) TOP - 5, (double) MAX_HEIGHT));
	}

	public Component getTreeView() {
		return _treeView;
	}

	public JTree getTree() {
		return _tree;
	}

	/**
	 * This listener handles selection, presses, drags, releases and the end of editing for one
	 * tree. It shares srcNode_ and _treeSelectionMode with the view.
	 */
	class TreeNavigationListener extends MouseInputAdapter implements
		TreeSelectionListener, CellEditorListener {
		JTree localTree;

		public TreeNavigationListener(JTree t) {
			localTree= t;
		}

		public void valueChanged(TreeSelectionEvent e) {
			// The node is null when the selection is cleared. The cast requires every tree node to
			// be a DescriptionTreeNode.
			DescriptionTreeNode node= (DescriptionTreeNode) localTree.getLastSelectedPathComponent();
			_myModel.setSelection(node);
		}

		/*************************************************************************
		 * MouseInputListener
		 **************************************************************************/
		@Override
		public void mousePressed(MouseEvent e) {
			TreePath tp= localTree.getPathForLocation(e.getX(), e.getY());
			if (tp != null) {
				DescriptionTreeNode nodeAtXY= (DescriptionTreeNode) tp
						.getLastPathComponent();
				if (nodeAtXY instanceof PersonAssignedNodeIfc) {
					PersonAssignedNodeIfc node= (PersonAssignedNodeIfc) nodeAtXY;
					// If the person behind the node no longer exists in the database, an error is
					// shown and no drag source is set.
					if (!Database.existsPatient(node.getPersonDescriptor().getId())) {
						MTUtil
						.showMessageDialog(
								_myModel.getTopView(),
								Messages
								.getString("DatabaseNavigatorView.0012") + "\n" + Messages.getString("DatabaseNavigatorView.0013"), //$NON-NLS-1$ //$NON-NLS-2$
								defaultTitle(), JOptionPane.ERROR_MESSAGE);
					} else {
						if (LicenseManager.isLicensedFull()) {
							if (e.getButton() == MouseEvent.BUTTON1) { // links
								srcNode_= nodeAtXY;
							}
						}
					}
				} else
					if (LicenseManager.isLicensedFull()) {
						if (e.getButton() == MouseEvent.BUTTON1) { // links
							srcNode_= nodeAtXY;
						}
					}
			}
			// The value is -1 when no row lies under the pointer.
			int selRow= localTree.getRowForLocation(e.getX(), e.getY());
			// Bei einem Rechtsklick wird die Selektion hier gesetzt:
			if (e.getButton() == MouseEvent.BUTTON3)
				localTree.setSelectionRow(selRow);

			// The condition is true for any left press, even outside rows. The node is read from
			// the model, which valueChanged keeps in step with the tree selection.
			if (e.getButton() == MouseEvent.BUTTON1 || e.isPopupTrigger()
					|| selRow != -1) {
				DescriptionTreeNode node= _myModel.getSelection();
				if (node instanceof PersonAssignedNodeIfc) {
					// The flag is raised only around setText. The field listeners fire
					// trySelection, which must not move the selection.
					_treeSelectionMode= true;
					_lastNameField.setText(((PersonAssignedNodeIfc) node).getPersonDescriptor()
							.getLastName());
					_firstNameField.setText(((PersonAssignedNodeIfc) node).getPersonDescriptor()
							.getFirstName());
					_treeSelectionMode= false;
				}
				if (node instanceof DocumentNode) {
					String display= Util.dateFormat.format(((DocumentNode) node).getDocumentDescriptor().getCreationdate());
					_dateField.setText(Messages.getString("DatabaseNavigatorView.0014") + " " + display); //$NON-NLS-1$ //$NON-NLS-2$
				}

				if (node instanceof PersonNode) {
					String display= Util.dateFormat.format(((PersonNode) node).getPersonDescriptor().getBirthdate());
					_dateField.setText(Messages.getString("DatabaseNavigatorView.0015") + " " + display); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// A double click on a row selects it and opens it through the model.
			if (selRow != -1) {
				if (e.getClickCount() == 2) {
					// Doppelklick: Selektion setzen und öffnen
					localTree.setSelectionRow(selRow);
					_myModel.openSelection();
				}
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// The drag only changes the cursor: copy over a person-assigned node, no-action
			// elsewhere or outside rows. The move itself happens in mouseReleased.
			if (srcNode_ == null)
				return;
			TreePath tp= localTree.getPathForLocation(e.getX(), e.getY());
			if (tp == null) {
				if (!getCursor().equals(_noActionPossibleCursor)) {
					setCursor(_noActionPossibleCursor);
				}
				return;
			}
			DescriptionTreeNode nodeAtXY= (DescriptionTreeNode) tp.getLastPathComponent();
			if (nodeAtXY instanceof PersonAssignedNodeIfc) {
				if (!getCursor().equals(_copyAndPasteCursor)) {
					setCursor(_copyAndPasteCursor);
				}
			} else {
				if (!getCursor().equals(_noActionPossibleCursor)) {
					setCursor(_noActionPossibleCursor);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// The cursor is reset on every release. Without a full license the drag source is
			// cleared and nothing moves.
			setCursor((new Cursor(Cursor.DEFAULT_CURSOR)));
			if (!LicenseManager.isLicensedFull()) {
				srcNode_= null;
				return;
			}
			TreePath tp= localTree.getPathForLocation(e.getX(), e.getY());
			if (tp != null) {
				DescriptionTreeNode nodeAtXY= (DescriptionTreeNode) tp.getLastPathComponent();
				if (nodeAtXY instanceof PersonAssignedNodeIfc) {
					PersonAssignedNodeIfc node= (PersonAssignedNodeIfc) nodeAtXY;
					// Documents move only from a person-assigned source to a node of a different
					// person. A plain click releases on the same person and changes nothing.
					if (srcNode_ instanceof PersonAssignedNodeIfc
							&& !((PersonAssignedNodeIfc) srcNode_).getPersonDescriptor()
							.equals(node.getPersonDescriptor())) { // es wurde nicht dieselbe Person gewählt
						if (!Database.existsPatient(node.getPersonDescriptor().getId())) {
							MTUtil
							.showMessageDialog(
									_myModel.getTopView(),
									Messages
									.getString("DatabaseNavigatorView.0016") + "\n" + Messages.getString("DatabaseNavigatorView.0017"), //$NON-NLS-1$ //$NON-NLS-2$
									defaultTitle(), JOptionPane.ERROR_MESSAGE);
						} else {
							int sel= MTUtil
							.showConfirmDialog(
									_myModel.getTopView(),
									Messages
									.getString("DatabaseNavigatorView.0018"), //$NON-NLS-1$
									Messages
									.getString("DatabaseNavigatorView.0019"), //$NON-NLS-1$
									JOptionPane.YES_NO_CANCEL_OPTION);
							// Only Yes moves the documents. No and Cancel both leave the tree
							// unchanged.
							if (sel == JOptionPane.YES_OPTION) {
								_myModel.moveDocumentsInTree(srcNode_, node);
							}
						}
					}
				}
			}
			// Cleared after every licensed release, whether or not a move took place.
			srcNode_= null;
		}

		/***********************************************************************
		 * CellEditorListener
		 ************************************************************************/
		@Override
		public void editingCanceled(ChangeEvent e) {
		}

		@Override
		public void editingStopped(ChangeEvent e) {
			// Edits apply only when the selected node is a DocumentNode. The editor value is
			// assumed to be a String.
			DescriptionTreeNode node= _myModel.getSelection();
			if (node instanceof DocumentNode) {
				String newtext= (String) ((TreeCellEditor) e.getSource()).getCellEditorValue();
				DocumentDescriptor dd= ((DocumentNode) node).getDocumentDescriptor();

				// For a single document, the text becomes the document type. Any spelling of the
				// Stammdaten type name is rejected without saving.
				if (((DocumentNode) node).isSingle()) {
					// Test, ob nicht verändert wurde auf
					// Database.TYP_STAMMDATEN:
					if (newtext.equalsIgnoreCase(Database.TYP_STAMMDATEN)) {
						MTUtil
						.showMessageDialog(
								MediTools.getSoleInstance().getView(),
								Messages.getString("DatabaseNavigatorView.0020") + " \"" //$NON-NLS-1$ //$NON-NLS-2$
								+ newtext + "\" " + Messages.getString("DatabaseNavigatorView.0021"), //$NON-NLS-1$ //$NON-NLS-2$
								Messages.getString("DatabaseNavigatorView.0022"), //$NON-NLS-1$
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					dd.setDocumenttype(newtext);
				} else {
					// Otherwise the text must begin with a date and time that Util.dateTimeFormat
					// can parse, and the trimmed rest becomes the version. If the first 16
					// characters parse, pos stops at 16 and substring(16).trim() turns " v2" into
					// "v2".
					ParsePosition pos= new ParsePosition(0);
					Date newdate= Util.dateTimeFormat.parse(newtext, pos);
					// A failed parse returns null. The message is shown, and nothing is saved.
					if (newdate == null) {
						MTUtil
						.showMessageDialog(
								MediTools.getSoleInstance().getView(),
								"\"" + newtext + "\" " + Messages.getString("DatabaseNavigatorView.0023") + "/" + Messages.getString("DatabaseNavigatorView.0024") + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
								+ Messages.getString("DatabaseNavigatorView.0025") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
								+ Messages.getString("DatabaseNavigatorView.0026") + " " //$NON-NLS-1$ //$NON-NLS-2$
								+ Messages.getString("DatabaseNavigatorView.0027") + "\n" + Messages.getString("DatabaseNavigatorView.0028"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								Messages.getString("DatabaseNavigatorView.0029"), //$NON-NLS-1$
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					Timestamp t= new Timestamp(newdate.getTime());
					dd.setCreationdate(t);
					dd.setDocversion(newtext.substring(pos.getIndex())
							.trim());
				}
				// The descriptor is saved first. Any open DocumentEditor for the same document id
				// then discards its pending renaming changes.
				Database.updateDocumentDescriptor(dd);
				DocumentEditor openDocEditor= DocumentEditor.getInstance(dd.getDocumentid());
				if (openDocEditor != null) {
					openDocEditor.getDescriptorEditor().discardRenamingChanges();
				}
			}
		}
	}

	/*********************************************************************
	 * Remember selected node and expanded paths
	 *****************************************************************************/
	public class TreeState {
		public ArrayList<TreePath> openItems= new ArrayList<TreePath>();
		TreeNode selected= null;
		DescriptionTreeNode unHidden= null;

		public TreeState() {
			if (_tree != null) {
				if (_tree.getSelectionPath() != null) {
					selected= (TreeNode) _tree.getSelectionPath().getLastPathComponent();
				}
			}
			// MTUtil.findParentPersonNode is called even when nothing is selected and selected is
			// null.
			unHidden= MTUtil.findParentPersonNode(selected);
			// Rows are visited top to bottom, so parent paths are recorded before their children.
			for (int i= 0; i < _tree.getRowCount(); i++) {
				TreePath tp= _tree.getPathForRow(i);
				if (tp != null) {
					if (_tree.isExpanded(tp)) {
						openItems.add(tp);
					}
				}
			}
		}

		void check(String label) {
		}

		public void recreateState(DatabaseNavigatorModel model_) {
			for (int ixOpenItem= 0; ixOpenItem < openItems.size(); ixOpenItem++) {
				TreePath tp= openItems.get(ixOpenItem);
				if (tp.getPath().length == 1) {
					_tree.expandPath(tp);
				} else if (tp.getPath().length > 1) {
					TreeNode parent= _topNode;
					// Each level looks up the child whose unhidden label equals the saved one. If
					// no child matches, the walk stays at the last matched node, and that node is
					// expanded instead.
					for (int ixPath= 1; ixPath < tp.getPath().length; ixPath++) {
						DescriptionTreeNode pathNode= (DescriptionTreeNode) tp.getPathComponent(ixPath);
						for (int ixC= 0; ixC < parent.getChildCount(); ixC++) {
							if (pathNode.toUnHiddenString()
									.equals(((DescriptionTreeNode) parent.getChildAt(ixC)).toUnHiddenString())) {
								parent= parent.getChildAt(ixC);
								break;
							}
						}
					}
					// Leaves are skipped, since expanding a leaf has no effect.
					if (!parent.isLeaf()) {
						tp= new TreePath(((DefaultMutableTreeNode) parent).getPath());
						if (tp != null) {
							_tree.expandPath(tp);
						}
					}
				}
			}
			// Selected node is restored after the expanded paths.
			if (selected != null) {
				TreePath tp= new TreePath(((DefaultMutableTreeNode) selected).getPath());
				if (tp.getPath().length == 1) {
					_tree.setSelectionPath(tp);
					_tree.scrollPathToVisible(tp);
				} else if (tp.getPath().length > 1) {
					TreeNode parent= _topNode;
					for (int ixPath= 1; ixPath < tp.getPath().length; ixPath++) {
						DescriptionTreeNode pathNode= (DescriptionTreeNode) tp.getPathComponent(ixPath);
						for (int ixC= 0; ixC < parent.getChildCount(); ixC++) {
							// prüft, ob die Bezeichnungen übereinstimmen
							if (pathNode.toUnHiddenString()
									.equals(((DescriptionTreeNode) parent.getChildAt(ixC)).toUnHiddenString())) {
								parent= parent.getChildAt(ixC);
								break;
							}
						}
					}
					tp= new TreePath(((DefaultMutableTreeNode) parent).getPath());
					if (tp != null) {
						_tree.setSelectionPath(tp);
						_tree.scrollPathToVisible(tp);
					}
				}
			}
			// Restore hidden field at the end.
			if (unHidden != null) {
				unHidden.setIsHidden(false);
				model_.updateHiddenNames(unHidden);
			}
		}
	}

	/**
	 * Leaf icons depend on the document descriptor. Setup comes first, then metaid DOC, XLS, GBupH
	 * and GBupR, then the Stammdaten type, then the default leaf icon. A setup document with
	 * metaid DOC therefore gets the setup icon. A disabled tree uses the standard icons.
	 */
	class TwoIconTreeCellRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID= 158376209653848851L;

		Icon stammdatenLeafIcon= null;
		Icon setupLeafIcon= null;
		Icon wordLeafIcon= null;
		Icon excelLeafIcon= null;
		Icon bupHLeafIcon= null;
		Icon bupRLeafIcon= null;

		public TwoIconTreeCellRenderer() {
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree,
				Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);
			boolean isStammdatenDokument= false;
			boolean isSetup= false;
			boolean isWord= false;
			boolean isExcel= false;
			boolean isBupR= false;
			boolean isBupH= false;
			if (value instanceof DocumentNode) {
				// The type is compared ignoring case, so any spelling of the Stammdaten name
				// selects its icon. getDocumenttype() and getMetaid() must not be null.
				if (((DocumentNode) value).getDocumentDescriptor().getDocumenttype()
						.equalsIgnoreCase(Database.TYP_STAMMDATEN))
					isStammdatenDokument= true;
				isSetup= ((DocumentNode) value).getDocumentDescriptor().isBupSetup();
				if (((DocumentNode) value).getDocumentDescriptor().getMetaid().equals("DOC")) { //$NON-NLS-1$
					isWord= true;
				} else if (((DocumentNode) value).getDocumentDescriptor().getMetaid().equals("XLS")) { //$NON-NLS-1$
					isExcel= true;
				} else if (((DocumentNode) value).getDocumentDescriptor().getMetaid().equals("GBupH")) { //$NON-NLS-1$
					isBupH= true;
				} else if (((DocumentNode) value).getDocumentDescriptor().getMetaid().equals("GBupR")) { //$NON-NLS-1$
					isBupR= true;
				}
			}
			if (!tree.isEnabled()) {
				setEnabled(false);
				if (leaf) {
					setDisabledIcon(getLeafIcon());
				} else if (expanded) {
					setDisabledIcon(getOpenIcon());
				} else {
					setDisabledIcon(getClosedIcon());
				}
			} else {
				setEnabled(true);
				if (leaf) {
					if (isSetup) {
						setIcon(setupLeafIcon);
					} else if (isWord) {
						setIcon(wordLeafIcon);
					} else if (isExcel) {
						setIcon(excelLeafIcon);
					} else if (isBupH) {
						setIcon(bupHLeafIcon);
					} else if (isBupR) {
						setIcon(bupRLeafIcon);
					} else {
						setIcon((isStammdatenDokument) ? stammdatenLeafIcon
								: getLeafIcon());
					}
				} else if (expanded) {
					setIcon(getOpenIcon());
				} else {
					setIcon(getClosedIcon());
				}
			}
			return this;
		}

		/**
		 * Sets the icon used to represent leaf nodes that represent Stammdaten documents.
		 * */
		public void setStammdatenLeafIcon(Icon icon) {
			stammdatenLeafIcon= icon;
		}

		/**
		 * Sets the icon used to represent leaf nodes that represent Setups.
		 * */
		public void setSetupLeafIcon(Icon icon) {
			setupLeafIcon= icon;
		}

		/**
		 * Sets the icon used to represent leaf nodes that represent Word documents.
		 * */
		public void setWordLeafIcon(Icon icon) {
			wordLeafIcon= icon;
		}

		/**
		 * Sets the icon used to represent leaf nodes that represent Excel documents.
		 * */
		public void setExcelLeafIcon(Icon icon) {
			excelLeafIcon= icon;
		}

		/**
		 * Sets the icon used to represent leaf nodes that represent BupH documents.
		 * */
		public void setBupHLeafIcon(Icon icon) {
			bupHLeafIcon= icon;
		}

		/**
		 * Sets the icon used to represent leaf nodes that represent BupR documents.
		 * */
		public void setBupRLeafIcon(Icon icon) {
			bupRLeafIcon= icon;
		}
	}

	/*********************************************************************
	 * The listener that searches during typing the name
	 *****************************************************************************/
	class SearchFieldListener implements DocumentListener {
		/**
		 * The constructor ignores both fields and reads the view's fields directly.
		 */
		public SearchFieldListener(JTextField nField, JTextField vnField) {
		}

		/**
		 * Attribute changes do not alter text, so only inserts and removals trigger a search.
		 */
		public void changedUpdate(DocumentEvent e) {
		}

		public void insertUpdate(DocumentEvent e) {
			setButtonState();
			trySelection(true); // if false : no fragmental match (i.e. Nam
			// for Name)
		}

		public void removeUpdate(DocumentEvent e) {
			setButtonState();
			trySelection(true);
		}
	}

	/**
	 * Specialisation: Der CellEditor erlaubt das Umbenennen von Dokumenten in der Baumkomponente (vgl. Explorer des Dateisystems), außer bei
	 * Stammdaten-Dokumenten. Per Mausklick sind nur Dokument-Knoten editierbar.
	 */
	class DBTreeCellEditor extends DefaultTreeCellEditor {
		public DBTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
			super(tree, renderer);
		}

		/**
		 * For mouse events on the tree, only a DocumentNode under the pointer whose type is not
		 * exactly Stammdaten can be edited. This check is case-sensitive. Other events, and events
		 * that pass, go to the default rules for clicks and delays.
		 */
		public boolean isCellEditable(EventObject event) {
			if (event != null && event.getSource() instanceof JTree && event instanceof MouseEvent) {
				final TreePath path= tree.getPathForLocation(
						((MouseEvent) event).getX(), ((MouseEvent) event).getY());
				if (path != null && path.getLastPathComponent() instanceof DocumentNode) {
					DocumentNode dn= (DocumentNode) path.getLastPathComponent();
					if (dn.getDocumentDescriptor().getDocumenttype().equals(Database.TYP_STAMMDATEN))
						return false;
				} else {
					return false;
				}
			}
			return super.isCellEditable(event);
		}
	}

}
