/*
 * Builds the list view of the Word-template manager: a bottom button bar for new, edit and delete,
 * plus context-menu command keys on both the view and its list. setSelected and setUnselected
 * switch the buttons and fire menu changes on the model, so edit, delete and the selection-bound
 * commands are enabled only while an entry is selected, and import stays enabled in both states.
 * Button and menu actions go as their command string to TemplateManager.menuActionPerformed, and
 * getLabelText casts the model the same way, so the model must be a TemplateManager.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * View zum Aufbau des Managers für Word-Templates.
 */
public class TemplateManagerView 
extends DoctypeApplView 
{
	private static final long serialVersionUID = 1L;

	protected static final String NEU          = Messages.getString("TemplateManagerView.0000"); //$NON-NLS-1$
	protected static final String BEARBEITEN   = Messages.getString("TemplateManagerView.0001"); //$NON-NLS-1$
	protected static final String LOESCHEN     = Messages.getString("TemplateManagerView.0002"); //$NON-NLS-1$

	JButton edit;
	JButton delete;
	JButton create;
	
	/**
	 * Konstruktor
	 * @param model - Model für Templateverwaltung
	 * @param editable - true, wenn Elemente editierbar sind
	 */
	public TemplateManagerView(ApplicationModel model, boolean editable) 
	{
		super(model, editable);
		// These keys must match the strings fired in setSelected and setUnselected, which switch
		// the same five commands.
		String[] men = new String[] { "openSelection",
				                      "renameSelection",
				                      "deleteSelection",
				                      "exportDocument",
				                      "importDocument",
			                        };

		addCxListener(this, men);
		addCxListener(getList(), men);
		// Import does not depend on a selection, so it is enabled at once instead of waiting for
		// setSelected.
		getModel().fireMenuChange("importDocument", true);
	}


	protected void addButtons(Container container)
	{
		Toolbox.ButtonBar buttons = Toolbox.createButtonBar(this, new String[] { NEU, BEARBEITEN, LOESCHEN });
		// The buttons are looked up by the same localized labels they were created with;
		// setSelected, setUnselected and the enable/disable methods use these fields, so they fail
		// with a null field if addButtons has not run first.
		edit   = buttons.getButton(BEARBEITEN);
		delete = buttons.getButton(LOESCHEN);
		create = buttons.getButton(NEU);

		buttons.addStrutBefore(5);
		buttons.addStrutAfter(5);
		container.add(buttons, BorderLayout.SOUTH);
	}


	protected void setSelected() 
	{
		edit.setEnabled(true);
		delete.setEnabled(true);
		create.setEnabled(true);
		getModel().fireMenuChange("openSelection",   true);
		getModel().fireMenuChange("renameSelection", true);
		getModel().fireMenuChange("deleteSelection", true);
		getModel().fireMenuChange("exportDocument",  true);
		getModel().fireMenuChange("importDocument",  true);
	}


	protected void setUnselected() 
	{
		edit.setEnabled(false);
		delete.setEnabled(false);
		// Creating a new template needs no selection, so the new button stays enabled.
		create.setEnabled(true);
		getModel().fireMenuChange("openSelection",   false);
		getModel().fireMenuChange("renameSelection", false);
		getModel().fireMenuChange("deleteSelection", false);
		getModel().fireMenuChange("exportDocument",  false);
		getModel().fireMenuChange("importDocument",  true);
	}


	/**
	 * Alle Buttons disablen
	 */
	public void disableAllButtons()
	{
		edit.setEnabled(false);
		delete.setEnabled(false);
		create.setEnabled(false);		
	}


	/**
	 * Alle Buttons enablen
	 */
	public void enableAllButtons()
	{
		edit.setEnabled(true);
		delete.setEnabled(true);
		create.setEnabled(true);		
	}

	
	public String defaultTitle() 
	{
		return Messages.getString("TemplateManagerView.0003"); //$NON-NLS-1$
	}


	public void actionPerformed(ActionEvent evt) 
	{
		((TemplateManager) getModel()).menuActionPerformed(evt.getActionCommand());
	}


	@Override
	protected String defaultAction() 
	{
		// The edit label is returned, the same string the edit button was created with.
		return BEARBEITEN;
	}


	@Override
	protected String getLabelText() 
	{
		DocumentType t = ((TemplateManager) getModel()).getDocumentType();
		// For a type named Befund with version 2 this gives two spaces, text 0004, then "Befund
		// <text 0005>2": with no space inserted between text 0005 and the version.
		return ("  " + Messages.getString("TemplateManagerView.0004") + " \"" + t.getName() + " " + Messages.getString("TemplateManagerView.0005") + t.getVersion() + "\":"); //$NON-NLS-1$
    }

}
