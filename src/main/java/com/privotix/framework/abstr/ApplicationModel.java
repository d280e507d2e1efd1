package com.privotix.framework.abstr;

import com.privotix.framework.Desktop;
import com.privotix.framework.menux2.MenuChangeEvent;
import com.privotix.framework.menux2.MenuChangeListener;
import com.privotix.utilities.ApplProperties;
import com.privotix.utilities.GarbageCollectionTask;
import com.privotix.utilities.MTUndoManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.undo.UndoManager;

/**
 * Node in the model hierarchy. It holds the parent, the submodels, the listeners, the enabled
 * state of each menu command, the view and an undo manager.
 */
public abstract class ApplicationModel implements PartOfModelHierarchy {
	private PartOfModelHierarchy parentModel_ = null;
	protected ArrayList<ApplicationModel> submodels_ = new ArrayList<ApplicationModel>();
	private EventListenerList listenerList_ = new EventListenerList();
	private MyFrameListener frameListener_ = null;
	private Hashtable<String, Boolean> menuCommandList_ = null;
	private ApplicationView view_ = null;
	protected UndoManager undoManager_ = null;

	public ApplicationModel()
	{
		// This calls an abstract method before the subclass constructor and field initializers
		// have run, so overrides must not rely on subclass fields.
		menuCommandList_ = initialMenuCommandList();
		undoManager_ = new MTUndoManager(this, false, "undo", "redo");
		frameListener_ = new MyFrameListener(this);
	}

	public ApplicationModel(PartOfModelHierarchy parentModel)
	{
		this();
		// The parent is set only after this(), so it is still null while initialMenuCommandList
		// runs.
		parentModel_ = parentModel;
	}

	/**
	 * Returns a Hashtable with menu commands this application responds to.
	 * The key is the widget name, the value denotes the current state
	 * (valid or invalid) for an action event coming from this widget.
	 * @return The initial command list.
	 */
	protected abstract Hashtable<String, Boolean> initialMenuCommandList();
	
	public abstract void menuActionPerformed(String menCommand);

	/**
	 * Creates the corresponding view.
	 */
	public abstract ApplicationView createView();

	/**
	 * Sets the internal data state 'dirty'. If dirty is true,
	 * this means there may be data that have not yet been saved.
	 */
	public abstract void setDirty();
	public abstract void clearDirty();
	public abstract boolean isDirty();

	public void addSubmodel(ApplicationModel submodel) {
		submodels_.add(submodel);
	}

	public void removeSubmodel(ApplicationModel submodel) {
		submodels_.remove(submodel);
	}

	public ArrayList<ApplicationModel> getSubmodels() {
		return this.submodels_;
	}
	
	/**
	 * Copy, cut, paste, delete and select all go to the view first, and then menuActionPerformed
	 * still receives every command, including these.
	 */
	public void basicMenuActionPerformed(String menCommand) {
		if (menCommand.equals("copy")) getView().copy();
		if (menCommand.equals("cut")) getView().cut();
		if (menCommand.equals("paste")) getView().paste();
		if (menCommand.equals("delete")) getView().delete();
		if (menCommand.equals("selectAll")) getView().selectAll();
		menuActionPerformed(menCommand);
	}

	public void addListener(Class cl, EventListener l) {
		listenerList_.add(cl, l);
	}

	public void removeListener(Class cl, EventListener l) {
		listenerList_.remove(cl, l);
	}

	public EventListenerList getEventListenerList() { return listenerList_; }

	public void fireMenuChange(String command, boolean enabled) {
		Object[] listeners = listenerList_.getListenerList();
		// Each entry in the list consists of a pair (class, listener)
		for (int i = listeners.length - 2; i >= 0; i-=2) {
			if (listeners[i] == MenuChangeListener.class) {
				MenuChangeEvent menuChangeEvent = new MenuChangeEvent(this, command, enabled);
				((MenuChangeListener)listeners[i+1]).menuChanged(menuChangeEvent);
				// The stored state is updated only for commands already in the list, and only
				// while at least one MenuChangeListener is registered.
				if (menuCommandList_.containsKey(command)) {
					menuCommandList_.put(command, new Boolean(enabled));
				}
			}
		} // for
	}
	
	public void closeApplication() throws PropertyVetoException {

		// If this model or any submodel is dirty, nothing happens and no exception is raised.
		if(isClosingAllowed() == true) 
		{
			if(view_ != null)
				view_.setClosed(true);
		}
	}

	public void killApplication() throws PropertyVetoException {
		// No dirty check is made here. Cleanup and unregistering happen before the view is closed.
		finalizeClosing();
		removeFromApplications();
		if(view_ != null)
			view_.setClosed(true);
	}

	/**
	 * Undoes the registrations made by addApplicationToDesktop.
	 */
	public void removeFromApplications() {
		PartOfModelHierarchy root = getRootModel();
		if (root instanceof com.privotix.framework.Desktop)
			((com.privotix.framework.Desktop)root).removeApplication(this);
		if (view_ != null) {
			if (getFrameListener() != null)
				view_.removeInternalFrameListener(getFrameListener());
			if (view_ instanceof MenuChangeListener)
				removeListener(MenuChangeListener.class, (MenuChangeListener)view_);
			if (getParentModel() != null && view_.getActionListener() != null)
				getParentModel().removeListener(ActionListener.class, view_.getActionListener());
		}
	}

	protected void fireSubviewClose() {
		Object[] listeners = listenerList_.getListenerList();
		// Each entry in the list consists of a pair (class, listener)
		for (int i = listeners.length - 2; i >= 0; i-=2) {
			if (listeners[i] == ActionListener.class) {
				ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_FIRST, "closeFrame");
				((ActionListener)listeners[i+1]).actionPerformed(actionEvent);
			}
		} // for
	}
	
	/*
	 * True if this model is not dirty and all submodels allow closing
	 */
	public boolean isClosingAllowed() {
		boolean allowed = !isDirty();
		// The non-short-circuit &= still asks every submodel. Null entries are skipped.
		for ( int i = 0; i < submodels_.size();i++)
		{
			if(submodels_.get(i) != null)
				allowed &= submodels_.get(i).isClosingAllowed();
		}
	
		return allowed;
	}

	public Hashtable<String, Boolean> getMenuCommandList() {
		return menuCommandList_;
	}

	public PartOfModelHierarchy getParentModel() {
		return parentModel_;
	}

	public void setParentModel(PartOfModelHierarchy model) {
		parentModel_ = model;
	}

	/**
	 * A model without a parent returns null, not itself. Otherwise the result is whatever the
	 * topmost parent's getRootModel reports.
	 */
	public PartOfModelHierarchy getRootModel() {
		PartOfModelHierarchy root = null;
		if (parentModel_ != null)
			root = parentModel_.getRootModel();
		return root;
	}


	public void setView(ApplicationView view) {
		view_ = view;
		// A dirty model re-enables "saveChanges" for its new view.
		if (isDirty())
			fireMenuChange("saveChanges", true);
	}


	public ApplicationView getView() {
		return view_;
	}

	public Component getTopView () {
		Component topView = null;
		PartOfModelHierarchy rootModel = getRootModel();
		if (rootModel instanceof Desktop)
			topView = ((Desktop)rootModel).getView();
		else if (rootModel instanceof ApplicationModel)
			topView = ((ApplicationModel)rootModel).getView();
		return topView;
	}

	public UndoManager getUndoManager() {
		return undoManager_;
	}

	public void resetUndoManager() {
		undoManager_.discardAllEdits();
	}

	/**
	 * Registers <code>model</code> as a submodel and with the desktop, creates
	 * its view and adds it to the desktop. If the desktop already knows the
	 * model, its existing view is shown and selected instead.
	 */
	public void addApplicationToDesktop(ApplicationModel model) {

		// The model is added only when it is not already present, so submodels_ holds no duplicates.
		if (!submodels_.contains(model))
			addSubmodel(model);
		PartOfModelHierarchy root = getRootModel();
		if (root instanceof Desktop) {
			Desktop d = (Desktop)root;
			if (d.getApplications().contains(model)) {
				ApplicationView v = model.getView();
				if (v == null) return;
				v.show();
				try {
					v.setSelected(true);
				} catch (Exception e) {}
				return;
			}
			d.addApplication(model);
		}
		ApplicationView v = model.createView();
		if (v == null) return;
		model.setView(v);
		addViewToDesktop(v);
		PartOfModelHierarchy parent = model.getParentModel();
		if (parent != null)
			parent.addListener(ActionListener.class, v.getActionListener());
		else
			System.err.println("ApplicationModel.addApplicationToDesktop(): Fehler bei Ereignisverkettung, weil das parentModel f\u00fcr das neue Model noch nicht gesetzt wurde.");

		// Requires the root model to be a Desktop.
		model.addListener(MenuChangeListener.class, ((Desktop)getRootModel()).getView());
	}

	public void addViewToDesktop(ApplicationView view) {
		PartOfModelHierarchy root = getRootModel();
		if (root != null && view != null)
			root.addViewToDesktop(view);
	}

	public MyFrameListener getFrameListener() { return frameListener_; }

	/**
	 * Inner class to catch internal frame events on the frame showing
	 * this application's subview.
	 */
	public class MyFrameListener extends InternalFrameAdapter {
		ApplicationModel instance = null;

		public MyFrameListener(ApplicationModel inst) {
			instance = inst;
		}

		public void internalFrameActivated(InternalFrameEvent e) {
			reinitializeAfterActivation();
		}

		public void internalFrameDeactivated(InternalFrameEvent e) {
			prepareForDeactivation();
		}
		
		public void internalFrameClosing(InternalFrameEvent e) 
		{

			prepareForClosing();
			// ActionListeners receive "closeFrame" after the subclass hook has run.
			fireSubviewClose();

		}

		public void internalFrameClosed(InternalFrameEvent e) 
		{

			removeFromApplications();
			// Window settings are saved while getView() still returns the view, which the
			// following lines also need. The parent model must be set here.
			saveWindowSettings();
			getView().getTopView().removeWindowTitle(getView());
			((com.privotix.framework.Desktop)getRootModel()).removeListener(ActionListener.class, getView().getActionListener());
			parentModel_.removeSubmodel(instance);
			finalizeClosing();
		}

	}

	/**
	 * Saves changed position and size of the window as defaults in the properties.
	 */
	public void saveWindowSettings() {
		ApplicationView v = getView();
		if (v == null) return;

		// A frame that was maximized automatically would otherwise overwrite the stored defaults
		// with its maximized bounds.
		if (v.shouldAutomaximize() && Desktop.getSoleInstance().getView().getAutoMaximize())
			return;
		if (v.usesAlwaysDefaults() == false) {
			String x = Integer.toString((int)v.getLocation().getX());
			String y = Integer.toString((int)v.getLocation().getY());
			String w = Integer.toString((int)v.getBounds().getWidth());
			String h = Integer.toString((int)v.getBounds().getHeight());
			// Keys take the form "defaults.<class name>.x" and so on, with values truncated to
			// integers.
			String clsId = this.getClassId();
			ApplProperties.setProperty(clsId+".x", x);
			ApplProperties.setProperty(clsId+".y", y);
			ApplProperties.setProperty(clsId+".w", w);
			ApplProperties.setProperty(clsId+".h", h);
		}
	}

	public void reinitializeAfterActivation() {
	}

	public void prepareForDeactivation() {
	}

	public void prepareForClosing() {
	}

	public void finalizeClosing() {
		// Overrides that skip super.finalizeClosing() leave the event counter unchanged.
		GarbageCollectionTask.incEventCounter();
	}

	protected String getClassId() {
		return "defaults."+this.getClass().getName();
	}
}
