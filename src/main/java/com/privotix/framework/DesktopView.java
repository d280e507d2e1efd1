/*
 * Builds the main application window: a scrollable desktop of internal frames, optionally split
 * against a column of quick buttons, under a dynamic menu bar and toolbar. Every ApplicationView
 * added through addView gets the shared MyFrameListener. Activating a frame makes its model the
 * selected application, merges that model's command flags into the menu bar and re-syncs the quick
 * buttons; deactivating clears them again. menuChanged passes command state changes from the
 * selected application to the menu, and from any source to matching quick buttons. The divider
 * position is saved by saveAllWindowSettings and restored by setQuickButtons.
 */
package com.privotix.framework;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.menux2.DynJMenu;
import com.privotix.framework.menux2.DynJMenuBar;
import com.privotix.framework.menux2.DynJMenuItem;
import com.privotix.framework.menux2.MenuChangeEvent;
import com.privotix.framework.menux2.MenuChangeListener;
import com.privotix.framework.menux2.NumberedDynJMenuItem;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class DesktopView extends JFrame implements MenuChangeListener {

	/**
	 * Two icon sizes in pixels. Display names are not set by the constructor; fillStaticStrings
	 * fills them later, so displayName() returns null until then.
	 */
	public enum ToolBarIconSize {
		SMALL(16), LARGE(32);

		private int _size;
		private String _name;

		ToolBarIconSize(int size) {
			_size = size;
		}

		public int size() {
			return _size;
		}

		public void displayName(String name) { _name = name; }

		public String displayName() { return _name; }

		/**
		 * Linear search by localized name. Returns null when no constant matches, which also
		 * happens before fillStaticStrings has run.
		 */
		public static ToolBarIconSize getByDisplayName(String displayName) {
			for (ToolBarIconSize i : ToolBarIconSize.values())
				if (displayName.equals(i.displayName()))
					return i;
			return null;
		}
	}

	private static final long serialVersionUID = -8044555189545170432L;

	protected BackgroundPictureDesktopPane _desktop;
	protected JSplitPane _splitPane;
	protected JPanel _quickButtonPanel;
	protected Desktop _model;
	protected MyFrameListener _frameListener;
	protected String _title;

	protected DynJMenuBar _menuBar;
	protected JToolBar _toolBar;

	protected boolean _automaximize;

	public static final int NbButtons = 4;
	/**
	 * Buttons are indexed 0 to NbButtons-1. removeQuickButtons sets the array to null and
	 * setQuickButtons recreates it, so every reader checks for null first.
	 */
	protected QuickButton[] _quickButtonList = new QuickButton[NbButtons];

	/**
	 * The scroll pane wrapping the desktop. It moves between the split pane and the content pane's
	 * center as quick buttons are added or removed.
	 */
	JScrollPane _scroll = null;
	/**
	 * Pixel size of menu and toolbar icons; it also selects the frame icon resource.
	 */
	private int _iconSize;

	/**
	 * Must run before getByDisplayName can match anything.
	 */
	public static void fillStaticStrings() {
		ToolBarIconSize.SMALL.displayName(Messages.getString("DesktopView.0002"));
		ToolBarIconSize.LARGE.displayName(Messages.getString("DesktopView.0003"));
	}

	/**
	 * Starts with small icons and auto-maximize off. The desktop sits on the left of a split pane
	 * whose right side stays empty until setQuickButtons fills it.
	 */
	public DesktopView(Desktop model, String tl, Object[][][] menuDescr, Hashtable baseList, ArrayList<String> shortcutList) {
		super(tl);
		this._automaximize = false;
		this._frameListener = new MyFrameListener();
		this._iconSize = ToolBarIconSize.SMALL.size();
		_model = model;
		_title = tl;

		getContentPane().setBackground(new Color(58, 110, 165));
		getContentPane().setLayout(new BorderLayout());
		_desktop = new ScrollableDesktopPane();
		_desktop.setDesktopManager(new DefaultDesktopManager());
		_desktop.setBackground(new Color(58, 110, 165));
		_desktop.setMinimumSize(new Dimension(200, 200));

		_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		_scroll = new JScrollPane(_desktop);
		_splitPane.setLeftComponent(_scroll);

		getContentPane().add(_splitPane, BorderLayout.CENTER);
		setMenuBar(menuDescr, model, baseList, shortcutList);

		// The resource name is "images/" plus the simple class name, the icon size and ".png",
		// e.g. images/DesktopView16.png for small icons. A subclass resolves its own name, and a
		// missing resource leaves the default frame icon.
		String path = "images/" + Util.getClassNameWithoutPackage(getClass()) + _iconSize + ".png";
		URL imageUrl = getClass().getResource(path);
		if (imageUrl != null)
			this.setIconImage(loadImage(imageUrl));
	}

	/**
	 * Builds a new menu bar for the current icon size. Any toolbar from an earlier call is removed
	 * first, so only one sits in NORTH; a null shortcut list leaves no toolbar at all.
	 */
	public void setMenuBar(Object[][][] menuDescr, Desktop model, Hashtable baseList, ArrayList<String> shortcutList) {
		_menuBar = new DynJMenuBar(menuDescr, model, baseList, shortcutList, _iconSize);
		this.setJMenuBar(_menuBar);
		if (_toolBar != null)
			getContentPane().remove(_toolBar);
		if (shortcutList != null) {
			_toolBar = _menuBar.getToolBar();
			_toolBar.setName("Symbolleiste");
			_toolBar.setBorder(null);
			_toolBar.setPreferredSize(new Dimension(200, 35));
			_toolBar.setFloatable(false);
			getContentPane().add(_toolBar, BorderLayout.NORTH);
		}
		_menuBar.updateUI();
	}

	/**
	 * 
	 * @return DynJMenuBar
	 */
	public DynJMenuBar getDynMenuBar() {
		return _menuBar;
	}

	/**
	 * Affects only frames added afterwards, and among them only those whose shouldAutomaximize
	 * returns true.
	 */
	public void setAutoMaximize(boolean automax) {
		_automaximize = automax;
	}

	public boolean getAutoMaximize() {
		return _automaximize;
	}

	/**
	 * @param applFrame
	 */
	public void addView(ApplicationView applFrame) {

		// The listener is registered before setSelected below, so the activation that call fires
		// already updates the menu and the quick buttons.
		applFrame.addInternalFrameListener(_frameListener);
		applFrame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

		_desktop.add(applFrame);
		applFrame.toFront();
		// An exception from selecting or maximizing, such as a vetoed property change, is printed
		// and skips the rest of the block, which can leave the frame without a Window menu entry.
		try {
			applFrame.setSelected(true);
			applFrame.pack();
			applFrame.setVisible(true);
			addWindowTitle(applFrame);
			if (_automaximize)
				if (applFrame.shouldAutomaximize())
					applFrame.setMaximum(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes only ApplicationView components from the desktop pane; any other components stay.
	 */
	public void quitAllFrames() {
		Component[] comps = _desktop.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof ApplicationView)
				_desktop.remove((ApplicationView) comps[i]);
		}
	}

	/**
	 * @return Desktop Pane
	 */
	public JDesktopPane getDesktop() {
		return _desktop;
	}

	/**
	 * @param view
	 */
	public void addWindowTitle(ApplicationView view) {
		// Finds the menu by its localized name. If the bar has no such menu, no entry is created
		// and windowMenuEntry_ keeps its previous value.
		DynJMenu men = _menuBar.getMenuFromString(Messages.getString("DesktopView.0000"));
		final ApplicationView constView = view;
		if (men != null) {
			DynJMenuItem item = new NumberedDynJMenuItem(view.getTitle(), true);
			// Clicking the entry de-iconifies, raises and selects the frame; veto exceptions are
			// ignored.
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						if (constView.isIcon())
							constView.setIcon(false);
						constView.toFront();
						constView.setSelected(true);
					} catch (Exception e2) {
					}
				}
			};
			item.addActionListener(al);
			men.add(item);
			// Kept on the view so removeWindowTitle can find the item later.
			view.windowMenuEntry_ = item;
		}

	}

	/**
	 * @param view
	 */
	public void removeWindowTitle(ApplicationView view) {
		// Does nothing when that menu is absent or the view never received an entry.
		DynJMenu men = _menuBar.getMenuFromString(Messages.getString("DesktopView.0001"));
		if (men != null && view.windowMenuEntry_ != null)
			men.remove(view.windowMenuEntry_);
	}

	/* loads a single image synchronously */
	public static Image loadImage(URL imageUrl) {
		// Blocks on a MediaTracker, using a throwaway Canvas as its component, until the image has
		// loaded or failed. If the wait is interrupted, the image is returned possibly incomplete.
		Image image = null;
		MediaTracker media = null;
		media = new MediaTracker(new Canvas());
		try {
			image = Toolkit.getDefaultToolkit().getImage(imageUrl);
			media.addImage(image, 0);
			media.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return image;
	}

	public void setDragMode(int dragMode) {
		getDesktop().setDragMode(dragMode);
	}

	public class MyFrameListener extends InternalFrameAdapter {

		public void internalFrameActivated(InternalFrameEvent e) {
			// The cast assumes every frame carrying this listener is an ApplicationView, which
			// holds for frames added through addView.
			ApplicationView activatedFrame = (ApplicationView) e.getSource();
			ApplicationModel activatedModel = activatedFrame.getModel();
			_model.setSelectedApplication(activatedModel);

			// fill the menu
			Hashtable<String, Boolean> menCmdList = activatedModel.getMenuCommandList();
			// The menu bar applies the activated model's command enabled flags.
			_menuBar.merge(menCmdList);

			// set active context menu
			activatedFrame.updateCxListeners(menCmdList);

			syncQuickButtons();
		}

		public void internalFrameDeactivated(InternalFrameEvent e) {
			// Clears the selection and menu state; the next activation merges the flags again.
			_model.setSelectedApplication(null);
			_menuBar.cleanUp();
			syncQuickButtons();
		}

		/** Enables each quick button as its menu item is; a command without a menu item is skipped. */
		private void syncQuickButtons() {
			if (_quickButtonList != null) {
				for (int ixQB = 0; ixQB < NbButtons; ixQB++) {
					if (_quickButtonList[ixQB] != null) {
						Component mi = getDynMenuBar()
								.getMenuItemByActionCommand(_quickButtonList[ixQB].getActionCommand());
						if (mi != null)
							_quickButtonList[ixQB].setEnabled(mi.isEnabled());
					}
				}
			}
		}

		public void internalFrameClosed(InternalFrameEvent e) {
		}
	}

	public void menuChanged(MenuChangeEvent e) {
		// Menu items change only when the event comes from the selected application, so a
		// background application cannot alter the visible menu. getSelectedApplication returns
		// null after deactivation, and equals(null) is false.
		if (e.getSource().equals(_model.getSelectedApplication())) {
			changeMenuItem(e.getCommand(), e.getEnabled());
		}

		// modify state of quickbutton(s)
		if (_quickButtonList != null) {
			for (int i = 0; i < NbButtons; i++) {
				if (_quickButtonList[i] != null && ((_quickButtonList[i]).getActionCommand()).equals(e.getCommand())) {
					_quickButtonList[i].setEnabled(e.getEnabled());
				}
			}
		}
	}

	public void changeMenuItem(String command, boolean enabled) {
		_menuBar.changeItem(command, enabled);
	}

	public void changeMenuItemTitle(String command, String newTitle) {
		_menuBar.changeItemTitle(command, newTitle);
	}

	public void setDesktopBackgroundImage(String imageFileName, int imagePaintStyle) throws Exception {
		// A null or empty name restores the plain blue background without loading anything.
		if (imageFileName == null || imageFileName.length() == 0) {
			_desktop.setImage(null);
			_desktop.setBackground(new Color(58, 110, 165));
			return;
		}

		Image bgIm = null;
		bgIm = loadImage(new File(imageFileName).toURI().toURL());

		// A width of 0 or less means the file could not be loaded. The background is reset before
		// throwing, so the desktop never keeps a broken image.
		if (bgIm.getWidth(null) <= 0) {
			_desktop.setImage(null);
			_desktop.setBackground(new Color(58, 110, 165));
			throw new Exception("Image " + imageFileName + " not found");
		} else {
			_desktop.setImage(bgIm);
			_desktop.setStyle(imagePaintStyle);
			// Black shows wherever the image in the chosen paint style does not cover the desktop.
			_desktop.setBackground(java.awt.Color.BLACK);
		}
	}

	/**
	 * Saves the divider location only while the split pane exists; setQuickButtons reads it back.
	 */
	public void saveAllWindowSettings() {
		if (_splitPane != null)
			ApplProperties.setProperty("splitter.pos", Integer.toString(_splitPane.getDividerLocation()));
	}

	public void setBackgroundPicture() {
		String imageFileName = ApplProperties.getBgImageName();
		int imagePaintStyle = ApplProperties.getBgImageStyle();

		try {
			setDesktopBackgroundImage(imageFileName, imagePaintStyle);
		} catch (Exception e) {
			// A failed load is reported in a dialog that names the file; the desktop has already
			// fallen back to the plain color.
			JOptionPane.showMessageDialog(this, Messages.getString("DesktopView.0006") + imageFileName + " "
					+ Messages.getString("DesktopView.0007"), Messages.getString("DesktopView.0008"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Puts the scroll pane directly into the center. Repeated calls do nothing, because the split
	 * pane is set to null the first time.
	 */
	public void removeQuickButtons() {
		if (_splitPane != null) {
			getContentPane().remove(_splitPane);
			_splitPane = null;
			_quickButtonPanel = null;
			_quickButtonList = null;
			getContentPane().add(_scroll, BorderLayout.CENTER);
		}
	}

	public void setQuickButtons(String buttonCommand[], ActionListener listener) {
		// When the property is off, any existing button column is removed instead of built.
		if (!ApplProperties.getBooleanProperty("quickbuttons.show")) {
			removeQuickButtons();
			return;
		}

		_quickButtonPanel = new JPanel();
		// Gives NbButtons rows, with the column count derived from the component count, and
		// 10-pixel gaps.
		_quickButtonPanel.setLayout(new GridLayout(NbButtons, 0, 10, 10)); // le dernier parametre seule compte
		_quickButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		ImageIcon icon, iconS, iconD, iconDS, iconP;
		java.net.URL url;
		// Icons are looked up relative to the listener's class, so each application supplies its
		// own images. A missing image leaves that button state at its default look.
		Class cls = listener.getClass();

		// Icon
		url = cls.getResource("images/quickButton.png");
		icon = url != null ? new ImageIcon(url) : null;

		// Selected
		url = cls.getResource("images/quickButtonSelected.png");
		iconS = url != null ? new ImageIcon(url) : null;

		// Disabled
		url = cls.getResource("images/quickButtonDisabled.png");
		iconD = url != null ? new ImageIcon(url) : null;

		// DisabledSelected
		url = cls.getResource("images/quickButtonDisabledSelected.png");
		iconDS = url != null ? new ImageIcon(url) : null;

		// Pressed
		url = cls.getResource("images/quickButtonPressed.png");
		iconP = url != null ? new ImageIcon(url) : null;

		for (int ixButton = 0; ixButton < NbButtons; ixButton++) {
			QuickButton qb = new QuickButton();
			if (icon != null)
				qb.setIcon(icon);
			if (iconP != null)
				qb.setPressedIcon(iconP);
			if (iconS != null)
				qb.setSelectedIcon(iconS);
			if (iconD != null)
				qb.setDisabledIcon(iconD);
			if (iconDS != null)
				qb.setDisabledSelectedIcon(iconDS);

			// Each button copies text, command, listeners and enabled state from the menu item
			// with the same command, and also calls the given listener. A command without a
			// JMenuItem gets a placeholder label. Slots beyond the array stay blank: two commands
			// leave buttons 2 and 3 empty.
			if (buttonCommand != null) {
				if (ixButton < buttonCommand.length) {
					Component mi = getDynMenuBar().getMenuItemByActionCommand(buttonCommand[ixButton]);
					if (mi != null && mi instanceof JMenuItem) {
						JMenuItem jmi = (JMenuItem) mi;
						qb.setText(jmi.getText());
						qb.setActionCommand(jmi.getActionCommand());
						qb.addActionListener(listener);
						for (int k = 0; k < jmi.getActionListeners().length; k++)
							qb.addActionListener(jmi.getActionListeners()[k]);
						qb.setToolTipText(jmi.getText());
						qb.setEnabled(jmi.isEnabled());
					} else {
						qb.setText("QuickButton " + ixButton);
					}
				}
			}

			// Recreates the array after removeQuickButtons has set it to null.
			if (_quickButtonList == null)
				_quickButtonList = new QuickButton[NbButtons];
			_quickButtonList[ixButton] = qb;
			_quickButtonPanel.add(_quickButtonList[ixButton]);

		}

		int qbMinSize = 50;
		_quickButtonPanel.setPreferredSize(new Dimension(200, 800));
		_quickButtonPanel.setMinimumSize(new Dimension(qbMinSize, qbMinSize));

		// After removeQuickButtons, a new split pane is built around the scroll pane.
		if (_splitPane == null) {
			getContentPane().remove(_scroll);
			_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			_splitPane.setLeftComponent(_scroll);
			getContentPane().add(_splitPane, BorderLayout.CENTER);
		}
		_splitPane.setRightComponent(_quickButtonPanel);
		_splitPane.setOneTouchExpandable(true);
		// The desktop side gets 80% of any extra width when the frame is resized.
		_splitPane.setResizeWeight(0.80);

		String spos = ApplProperties.getProperty("splitter.pos");
		Rectangle r = getBounds();
		int pos = spos != null ? Integer.parseInt(spos) : -1;
		// The saved divider is used only if it leaves more than qbMinSize pixels for the buttons.
		// With a frame 1000 wide, a saved 960 gives 1010, which is not less than 1000, so the
		// divider falls back to 85% of the width.
		if (pos != -1 && pos + qbMinSize < r.width)
			_splitPane.setDividerLocation(pos);
		else
			_splitPane.setDividerLocation(0.85);
	}

	/**
	 * Rebuilds the menu icons and reloads the frame icon for the new size, e.g. 32 loads
	 * images/DesktopView32.png. The menu bar must already exist.
	 */
	public void setIconSize(int newIconSize) {
		_iconSize = newIconSize;
		_menuBar.setIconSize(_model, _iconSize);

		String path = "images/" + Util.getClassNameWithoutPackage(getClass()) + _iconSize + ".png";
		URL imageUrl = getClass().getResource(path);
		if (imageUrl != null)
			this.setIconImage(loadImage(imageUrl));

	}
}
