package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;

import java.util.Hashtable;

/**
 * Test model kept as one shared instance, which is dropped again when it closes.
 */
public class TestProgressBarModel extends ApplicationModel
{
	/**
	 * The view is built during field initialization, before the constructor body, and createView
	 * always returns this same view.
	 */
	private TestProgressBarView dbView_ = new TestProgressBarView(this);
	
	private static TestProgressBarModel defaultInstance_ = null;

	/**
	 * Standardinstanz abrufen, bei Bedarf erzeugen
	 * @param model - Parent-Model
	 * @return Standardinstanz
	 */
	public static TestProgressBarModel getDefaultInstance(PartOfModelHierarchy model)
	{
		// The parent model is used only on first creation; later calls return the existing
		// instance whatever they pass.
		if (defaultInstance_ == null)
		{
			defaultInstance_ = new TestProgressBarModel(model);
		}
		return defaultInstance_;
	}
	
	
	/**
	 * Konstruktor mit Parent-Model
	 * @param model - Parent-Model
	 */
	private TestProgressBarModel(PartOfModelHierarchy model)
	{
		super(model);
		this.setView(dbView_);
	}


	/**
	 * ApplicationView abrufen
	 * @return ApplicationView
	 */
	public ApplicationView createView() {
		return dbView_;
	}



	public Hashtable<String, Boolean> initialMenuCommandList() 
	{
		return new Hashtable<String, Boolean>();
	}


	public Hashtable mainContextMenuCommandList() 
	{
		return new Hashtable();
	}


	/**
	 * MenuActions verarbeiten
	 * @param menCommand - Menukommandokey (String) des erzeugenden Menüs
	 */

	public void menuActionPerformed(String menCommand) {
	}


	/**
	 * Set Dirty-Status.
	 */
	public void setDirty() {}


	/**
	 * Set not-Dirty-Status.
	 */
	public void clearDirty() {}


	/**
	 * DirtyStatus abfragen
	 * @return boolean - false
	 */
	public boolean isDirty() {
		// Always false, since setDirty and clearDirty do nothing.
		return false;
	}
	
	
	public void finalizeClosing()
	{
		super.finalizeClosing();
		// Cleared so the next getDefaultInstance call builds a new model and view.
		defaultInstance_ = null;
	}

}
