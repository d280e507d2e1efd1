package com.privotix.framework;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.framework.menux2.DynJMenu;
import com.privotix.framework.menux2.DynJMenuBar;
import com.privotix.framework.menux2.MenuChangeListener;
import com.privotix.meditools.Messages;
import com.privotix.utilities.ApplProperties;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * This framework class brings the command structure for any Desktop as used in this framework as well as some standard
 * application command.
 * 
 */
public abstract class Desktop implements ActionListener, PartOfModelHierarchy
{
	/**
	 * Submodels attached directly to the desktop, the root of the model hierarchy.
	 */
	protected ArrayList<ApplicationModel> _submodels = new ArrayList<ApplicationModel>();

	/**
	 * Short name of the application. Gets used in the title bar of the frame.
	 *
	 * @return application name w/o spaces
	 */
	public abstract String getApplicationName();

	/**
	 * Application version.
	 *
	 * @return application version
	 */
	public abstract String getApplicationVersion();

	/**
	 * application registry root. No leading backslash, back slashes doubled!
	 *
	 * @return registry root
	 */
	public abstract String getRegistryRoot();

	/**
	 * this is an ID, which distinguishes the application from any other application.
	 *
	 * @return application ID
	 */
	public abstract String getApplicationID();

	/**
	 * Prefix string of the application.
	 *
	 * @return application prefix
	 */
	public abstract String getApplicationPrefix();

	@Override
	public void addSubmodel(ApplicationModel submodel)
	{
		_submodels.add(submodel);

	}

	@Override
	public void removeSubmodel(ApplicationModel submodel)
	{
		_submodels.remove(submodel);

	}

	@Override
	public ArrayList<ApplicationModel> getSubmodels()
	{
		return _submodels;
	}

	// Begin Abstract Methods
	/**
	 * This method should create a hierarchical structure of menus and menu commands as well as menu names, which are
	 * the text of the given menus. It is a part of the menu configuration.
	 *
	 * @return the menu description.
	 */
	protected abstract Object[][][] defaultMenuDescription();

	/**
	 * same as default menu, when unlocked. Mostly, it has more menu items the the default menu
	 *
	 * @return the unlocked menu description
	 */
	protected abstract Object[][][] unlockedMenuDescription();

	/**
	 * it returns a list (name, enabled) of all menu commands, which this desktop serves.
	 *
	 * @return a mapping of menu commands to the enable- boolean value as they commonly occur in this desktop reference.
	 *         false means, that the menu item should be disabled, when the corresponding module starts its menu.
	 */
	protected abstract Hashtable<String, Boolean> menuCommandList();

	/**
	 * it returns a list of the keys to execute existing command.
	 *
	 * @return list of all menu commands, which are considered to be corresponding to a frame command
	 */
	protected abstract ArrayList<String> shortcutCommandList();

	/**
	 * @return the commands of the quick buttons
	 */
	public abstract String[] quickButtonList();
	// End Abstract Methods

	/** The view of this model. */
	private DesktopView _view = null;

	// singleton pattern implementation.
	private static Desktop _soleInstance = null;

	/**
	 * Shared by every desktop instance. It stays null until setBasePath is called.
	 */
	protected static File _basePath = null;

	/**
	 * Read only when the view is opened, so it must be set before a constructor that calls
	 * initialize.
	 */
	private static boolean _doShowDesktop = true;

	private EventListenerList _listenerList = new EventListenerList();

	private ApplicationModel _selectedApplication = null;

	private Set<ApplicationModel> _applications = new HashSet<ApplicationModel>();

	/** The menu command enabling list */
	protected Hashtable<String, Boolean> _menuCommandTable;

	/**
	 * Initializes the look and feel to fit to system properties, before the desktop is instanciated. No Desktop methods
	 * are used, because there may be no desktop instance created yet.
	 */
	@SuppressWarnings("nls")
	protected static void initializeLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			System.out.println("SystemLookandFeel: " + UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			System.out.println("Fehler beim Laden des System-Look And Feel.");
			e.printStackTrace();
		}
	}

	/**
	 * Defines the global singleton pattern instance.
	 */
	public Desktop()
	{
		// Each construction replaces the sole instance, so the last desktop created wins. Subclass
		// constructors run after this point.
		_soleInstance = this;
	}

	/**
	 * create a new desktop and open its view.
	 *
	 * @param wTitle
	 *            title of the frame.
	 */
	public Desktop(String wTitle)
	{
		this();
		// This calls abstract methods while the subclass is still being constructed. Subclass
		// field initializers have not run yet, so these methods must not rely on subclass instance
		// fields.
		initialize(wTitle, defaultMenuDescription(), menuCommandList(), null);
	}

	/**
	 * initialize anything else. Generate some data elements and show the root frame.
	 *
	 * @param wTitle
	 *            title of the frame.
	 * @param menuDescr
	 *            description of the frame's menu bar.
	 * @param baseList
	 *            all menu commands given by the menu. The boolean holds, whether it is initially enabled.
	 */
	public void initialize(String wTitle, Object[][][] menuDescr, Hashtable<String, Boolean> baseList,
			ArrayList<String> shortcutCommandList)
	{
		// The table is kept by reference, so changeMenuItem writes into the caller's table. Until
		// this runs, the table and the view are null.
		_menuCommandTable = baseList;
		_view = openDesktopView(wTitle, menuDescr, baseList, shortcutCommandList);
	}

	/**
	 * @return Returns the view.
	 */
	public DesktopView getView()
	{
		return _view;
	}

	public static File getBasePath()
	{
		return _basePath;
	}

	public static void setBasePath(File path)
	{
		_basePath = path;
	}

	public static void setDoShowDesktop(boolean doShowDesktop)
	{
		_doShowDesktop = doShowDesktop;
	}

	/**
	 * adds a new Event Listener to the list.
	 *
	 * @param cl
	 *            class to register
	 * @param l
	 *            event listener
	 */
	public void addListener(Class cl, EventListener l)
	{
		_listenerList.add(cl, l);
	}

	/**
	 * remove an event listnener from the list
	 *
	 * @param cl
	 *            class to remove listener to
	 * @param l
	 *            listener object
	 */
	public void removeListener(Class cl, EventListener l)
	{
		_listenerList.remove(cl, l);
	}

	@Override
	public void addApplicationToDesktop(ApplicationModel newModel)
	{
		// A model that is already present is not added twice. Its existing view is only shown and
		// selected, and failures while selecting are ignored.
		if (getApplications().contains(newModel))
		{
			ApplicationView v = newModel.getView();
			v.show();
			try
			{
				v.setSelected(true);
			}
			catch (Exception e)
			{
				// don't care
			}
			return;
		}

		// The order matters: the model is registered first, then its view is created and attached
		// to it, and only then is the view added to the desktop.
		addApplication(newModel);

		ApplicationView newView = newModel.createView();
		newModel.setView(newView);

		addViewToDesktop(newView);

		// Register Menulistener
		newModel.addListener(MenuChangeListener.class, _view);

		// register Actionlistener
		addListener(ActionListener.class, newView.getActionListener());
	}

	/**
	 * add a new view to the desktop.
	 *
	 * @param newView
	 *            new view in the desktop.
	 */
	@Override
	public void addViewToDesktop(ApplicationView newView)
	{
		// Before initialize there is no desktop view, and new views are silently not shown.
		if (_view != null) _view.addView(newView);
	}

	/**
	 * fire a closing sequence
	 *
	 */
	@SuppressWarnings("nls")
	protected void fireSubviewClose()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = _listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			// The list stores pairs of listener class and listener, hence the step of 2 from the
			// end. Every registered ActionListener receives the "closeFrame" command. Listeners
			// stay registered afterwards.
			if (listeners[i] == ActionListener.class)
			{
				ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "closeFrame");
				((ActionListener) listeners[i + 1]).actionPerformed(actionEvent);
			}
		}
	}

	/**
	 * @return the applications on the desktop
	 */
	public Set<ApplicationModel> getApplications()
	{
		// Returns the live set, not a copy.
		return _applications;
	}

	/**
	 * adds a new Application to the default launch list
	 *
	 * @param m
	 *            new application
	 */
	public void addApplication(ApplicationModel m)
	{
		_applications.add(m);
	}

	/**
	 * removes an application from the default launch list
	 *
	 * @param m
	 *            application to remove
	 */
	public void removeApplication(ApplicationModel m)
	{
		_applications.remove(m);
	}

	@Override
	public PartOfModelHierarchy getParentModel()
	{
		// The desktop is the root of the model hierarchy.
		return null;
	}

	@Override
	public void setParentModel(PartOfModelHierarchy model)
	{
		// no parent allowed for Desktop
	}

	@Override
	public PartOfModelHierarchy getRootModel()
	{
		return this;
	}

	public void setDragMode(int dragMode)
	{
		getView().setDragMode(dragMode);
	}

	/**
	 * opens the desktop view.
	 *
	 * @param wTitle
	 *            title of window
	 * @param menuDescr
	 *            command description
	 * @param baseList
	 *            base list
	 * @param shortcutCommandList
	 * @return View object.
	 */
	protected DesktopView openDesktopView(String wTitle, Object[][][] menuDescr, Hashtable<String, Boolean> baseList,
			ArrayList<String> shortcutCommandList)
	{
		DesktopView frame = new DesktopView(this, wTitle, menuDescr, baseList, shortcutCommandList);

		WindowListener wl = new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				primaryExit(0);
			}
		};

		// The close button must not hide the frame by itself. It goes through primaryExit, which
		// can refuse to close when an application objects.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(wl);

		// pack supplies a default size, which the saved bounds then override.
		frame.pack();

		int frameState;

		// Any parse failure, including the empty defaults in FrameParameters, falls back to a
		// maximized frame.
		try
		{
			FrameParameters params = getFrameParameters();
			frameState = Integer.parseInt(params.state);
			int x = Integer.parseInt(params.x);
			int y = Integer.parseInt(params.y);
			int width = Integer.parseInt(params.w);
			int height = Integer.parseInt(params.h);
			frame.setBounds(x, y, width, height);
		}
		catch (Exception e)
		{
			frameState = frame.getExtendedState() | JFrame.MAXIMIZED_BOTH;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Example: a 1920x1080 screen gives a preferred desktop size of 1910x712, because 1080
			// * 0.66 = 712.8 is truncated.
			frame.getDesktop().setPreferredSize(new Dimension(screenSize.width - 10, (int) (screenSize.height * .66)));
		}

		// A state the platform does not support is skipped, and the frame keeps its normal state.
		if (Toolkit.getDefaultToolkit().isFrameStateSupported(frameState)) frame.setExtendedState(frameState);

		frame.setVisible(_doShowDesktop);

		return frame;
	}

	public abstract FrameParameters getFrameParameters();

	public abstract void setFrameParameters(FrameParameters params);

	public class FrameParameters
	{
		public String x = ""; //$NON-NLS-1$
		public String y = ""; //$NON-NLS-1$
		public String w = ""; //$NON-NLS-1$
		public String h = ""; //$NON-NLS-1$
		public String state = ""; //$NON-NLS-1$
	}

	/**
	 * change the menu item title of the menu item with the given command.
	 *
	 * @param command
	 *            command to look for.
	 * @param newTitle
	 *            Title, the corresponding menu item(s) of the menu list gets.
	 */
	public void changeMenuItemTitle(String command, String newTitle)
	{
		getView().changeMenuItemTitle(command, newTitle);
	}

	/**
	 * changes the enabling of the menu commands, which is stored in the desktop, and of the view's menu item.
	 *
	 * @param command
	 *            command to set enabling for. menu item will be change accordingly.
	 * @param enabled
	 *            enabling of item.
	 */
	public void changeMenuItem(String command, boolean enabled)
	{
		// This must not run before initialize, because the table is still null then.
		_menuCommandTable.put(command, enabled);
		getView().changeMenuItem(command, enabled);
	}

	/**
	 * implement the Action Listener interface to handle menu actions. If the selected application serves the command,
	 * it is delegated to that application. The "exit" command closes the desktop.
	 */
	@SuppressWarnings("nls")
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		// A command listed by the selected application goes to that application. "exit" is still
		// checked afterwards, so both can happen.
		if (_selectedApplication != null && _selectedApplication.getMenuCommandList() != null
				&& _selectedApplication.getMenuCommandList().containsKey(command))
		{
			_selectedApplication.basicMenuActionPerformed(command);
		}

		if (command.equals("exit"))
		{
			exit(0);
		}
	}

	public void setSelectedApplication(ApplicationModel appl)
	{
		_selectedApplication = appl;
	}

	public ApplicationModel getSelectedApplication()
	{
		return _selectedApplication;
	}

	public static Desktop getSoleInstance()
	{
		return _soleInstance;
	}

	// Begin Login methods
	public void lock()
	{
		// The locked menu gets no shortcut commands.
		_view.setMenuBar(defaultMenuDescription(), this, _menuCommandTable, new ArrayList<String>());
	}

	/**
	 * Implements the login/user verification methods
	 *
	 * @param username
	 * @param password
	 * @return whether the user was verified
	 */
	public abstract boolean unlock(String username, String password);

	/**
	 * Unlock completely but keep the Windows menu items
	 */
	public void unlock()
	{
		// The window menu is looked up by its localized name first and then by "Windows". Its
		// items are carried over into the rebuilt menu bar.
		String winName = Messages.getString("Desktop.0"); //$NON-NLS-1$
		DynJMenu winMenu = ((DynJMenuBar) _view.getJMenuBar()).getMenuFromString(winName);
		if (winMenu == null)
		{
			winName = "Windows"; //$NON-NLS-1$
			winMenu = ((DynJMenuBar) _view.getJMenuBar()).getMenuFromString(winName);
		}
		_view.setMenuBar(unlockedMenuDescription(), this, _menuCommandTable, shortcutCommandList());
		if (winMenu != null)
		{
			DynJMenu newWinMenu = ((DynJMenuBar) _view.getJMenuBar()).getMenuFromString(winName);
			if (newWinMenu != null)
			{
				JMenuItem[] items = new JMenuItem[winMenu.getItemCount()];
				for (int i = 0; i < items.length; i++)
					items[i] = winMenu.getItem(i);
				for (int i = 0; i < items.length; i++)
					newWinMenu.add(items[i]);
			}
		}
	}

	/**
	 * Prepares the desktop for login
	 */
	public void openLoginView()
	{
		addApplicationToDesktop(new LoginModel(this));
	}

	/**
	 * logout related activity. Closes the subviews, sets the desktop into locking state and opens the login view.
	 */
	public void logout()
	{
		// Subviews are closed before the menus are locked and the login view is opened.
		fireSubviewClose();
		_view.repaint();
		lock();
		openLoginView();
	}

	/**
	 * this methods exits the desktop, if all applications allow closing.
	 */
	public void exit(int errCode)
	{
		primaryExit(errCode);
	}

	/**
	 * This method really closes the program.
	 *
	 */
	@SuppressWarnings("nls")
	private void primaryExit(int errCode)
	{
		// The title shows a closing message while the checks run. It is restored when closing is
		// refused.
		String oldTitle = getView().getTitle();
		getView().setTitle(getApplicationName() + " " + Messages.getString("Desktop.0000"));
		// The desktop's own isClosingAllowed is asked only after every application agreed.
		if (checkApplicationsForClose() && isClosingAllowed())
		{
			try
			{
				saveAllWindowSettings();
				desktopIsClosing();
				getView().setVisible(false);
				getView().dispose();
				desktopClosed();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The process exits even if saving or disposing throws, so nothing after this runs
				// once closing was allowed.
				System.exit(errCode);
			}
		}
		getView().setTitle(oldTitle);
	}

	public void desktopIsClosing()
	{
		fireSubviewClose();
	}

	public void desktopClosed()
	{
		// nothing to do
	}

	public boolean isClosingAllowed()
	{
		return true;
	}

	protected abstract String[] getRegisteredUsernames();

	/**
	 * This method checks all applications for closing. If an application throws (Throwable), it is considered as
	 * closeable.
	 *
	 * @return if closing is allowed
	 */
	protected boolean checkApplicationsForClose()
	{
		// The set is iterated over a snapshot array, so changes to it during the loop cannot
		// disturb the iteration. The first application that refuses stops the check. An
		// application that throws counts as closeable.
		ApplicationModel[] appls = getApplications().toArray(new ApplicationModel[0]);
		for (int i = 0; i < appls.length; i++)
		{
			try
			{
				if (!appls[i].isClosingAllowed()) return false;
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Iterates over all open ApplicationModels and calls their saveWindowsSettings methods
	 */
	protected void saveAllWindowSettings()
	{
		ApplicationModel[] appls = getApplications().toArray(new ApplicationModel[0]);
		for (int i = 0; i < appls.length; i++)
		{
			try
			{
				// A failure in one application does not stop the others from saving.
				appls[i].saveWindowSettings();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
		_view.saveAllWindowSettings();
	}

	protected void saveConfiguration(JFrame view) throws IOException
	{
		Rectangle bounds = view.getBounds();
		FrameParameters params = new FrameParameters();
		// The values are stored as strings and parsed back by openDesktopView when the frame is
		// next opened.
		params.x = String.valueOf((int) bounds.getX());
		params.y = String.valueOf((int) bounds.getY());
		params.w = String.valueOf((int) bounds.getWidth());
		params.h = String.valueOf((int) bounds.getHeight());
		// The extended state is stored too, so a maximized frame reopens maximized where the
		// platform supports it.
		params.state = String.valueOf(view.getExtendedState());
		setFrameParameters(params);
		ApplProperties.store();
	}
}
