/*
 * Builds the view for picking a Word template: edit, cancel and select buttons under the list,
 * with the select button as the root pane's default button. setSelected and setUnselected switch
 * edit and select together with the openSelection and exportDocument menu commands, while cancel
 * stays enabled in both states. Button actions go as their command string to
 * TemplateSelector.menuActionPerformed, so the model must be a TemplateSelector.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * View zur Auswahl von Word-Templates für ein Dokument.
 */
public class TemplateSelectorView 
extends DoctypeApplView 
{
	protected static final String BEARBEITEN   = Messages.getString("TemplateSelectorView.0000"); //$NON-NLS-1$
	protected static final String ABBRECHEN    = Messages.getString("TemplateSelectorView.0001"); //$NON-NLS-1$
	protected static final String AUSWAHL      = Messages.getString("TemplateSelectorView.0002"); //$NON-NLS-1$

	JButton ok;
	JButton edit;
	JButton cancel;
	
	/**
	 * Konstruktor
	 * @param model - Model für Templateauswahl
	 * @param editable - true, wenn Elemente editierbar sind
	 */
	public TemplateSelectorView(ApplicationModel model, boolean editable) 
	{
		super(model, editable);
		String[] men = new String[] { "openSelection",
				                      "exportDocument",
			                        };

		addCxListener(this, men);
		addCxListener(getList(), men);
	}


	protected void addButtons(Container container)
	{
		Toolbox.ButtonBar buttons = Toolbox.createButtonBar(this, new String[] { BEARBEITEN, ABBRECHEN, AUSWAHL });
		
		ok = buttons.getButton(AUSWAHL);
		edit = buttons.getButton(BEARBEITEN);
		cancel = buttons.getButton(ABBRECHEN);
		
		buttons.addStrutBefore(5);
		buttons.addStrutAfter(5);
		container.add(buttons, BorderLayout.SOUTH);
		// As the Swing default button it fires on Enter in this window, so Enter starts report
		// generation.
		getRootPane().setDefaultButton(buttons.getButton(AUSWAHL));
	}


	protected void setSelected() 
	{
		edit.setEnabled(true);
		ok.setEnabled(true);
		cancel.setEnabled(true);
		getModel().fireMenuChange("openSelection",   true);
		getModel().fireMenuChange("exportDocument",  true);
	}


	protected void setUnselected() 
	{
		edit.setEnabled(false);
		ok.setEnabled(false);
		// Cancelling needs no selection, so the cancel button stays usable.
		cancel.setEnabled(true);
		getModel().fireMenuChange("openSelection",   false);
		getModel().fireMenuChange("exportDocument",  false);
	}
	
	
	/**
	 * Alle Buttons disablen
	 */
	public void disableAllButtons()
	{
		// TemplateSelector calls this before editing or generating; there is no matching enable
		// method here, only setSelected turns them on again.
		ok.setEnabled(false);
		edit.setEnabled(false);
		cancel.setEnabled(false);
	}


	public String defaultTitle() 
	{
		return Messages.getString("TemplateSelectorView.0003"); //$NON-NLS-1$
	}


	public void actionPerformed(ActionEvent evt) 
	{
		((TemplateSelector) getModel()).menuActionPerformed(evt.getActionCommand());
	}


	@Override
	protected String defaultAction() 
	{
		// The select label is returned, matching the default button set in addButtons.
		return AUSWAHL;
	}


	@Override
	protected String getLabelText() 
	{
		return ("  " + Messages.getString("TemplateSelectorView.0004") + ":");     //$NON-NLS-1$
    }

}
