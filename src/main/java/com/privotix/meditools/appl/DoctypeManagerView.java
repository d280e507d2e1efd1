/*
 * Dialog for importing document type files. It has two buttons, NEU and ABBRECHEN, and
 * actionPerformed sends NEU to DoctypeManager.load and ABBRECHEN to cancel. A double-click in the
 * inherited list also runs NEU, through defaultAction. After a successful import,
 * DoctypeManager.loadFile calls updateList and setOKButton.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Dies ist die Standard-GUI für einen Doctype Loader.
 */
public class DoctypeManagerView extends DoctypeApplView
{
    
    private static final long serialVersionUID = 1L;
    /**
     * Button labels are resolved from Messages once, when the class loads, and also serve as the
     * commands compared in actionPerformed.
     */
    protected static final String NEU = Messages.getString("DoctypeManagerView.0000"); //$NON-NLS-1$ 
    protected static final String ABBRECHEN = Messages.getString("DoctypeManagerView.0001"); //$NON-NLS-1$ 
    protected static final String OK = Messages.getString("DoctypeManagerView.0002"); //$NON-NLS-1$ 
    
    /**
     * Holds the ABBRECHEN button, so setOKButton can relabel it after an import.
     */
    private JButton okButton_;
    
    /**
     * Konstruktor von Doctyp-Editor-View
     * @param model, das ApplicationModel das instantiiert wird
     * @param editable
     */
    public DoctypeManagerView(ApplicationModel model, boolean editable)
    {
        super(model, editable);
    }
    
    @Override
    protected void addButtons(Container container)
    {
        // This view is passed as the listener, so the button clicks reach actionPerformed below.
        Toolbox.ButtonBar buttons = Toolbox.createButtonBar(this, new String[] { NEU, ABBRECHEN});
        // der Abbrechen-Button wird nach einem Import zum OK-Button
        okButton_ = buttons.getButton(ABBRECHEN);
        buttons.addStrutBefore(5);
        buttons.addStrutAfter(5);
        
        container.add(buttons, "South"); //$NON-NLS-1$
        // make new button default
        getRootPane().setDefaultButton(buttons.getButton(NEU));
    }
    
    @Override
    public String defaultTitle()
    {
        return (Messages.getString("DoctypeManagerView.0003")); //$NON-NLS-1$
    }
    
    //////////////////////////////////////////////////////
    // action event handling
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        DoctypeManager m = (DoctypeManager) getModel();
        // The command strings are compared with the localized labels, so both sides must come from
        // the same Messages keys.
        if (e.getActionCommand().equals(NEU)) m.load();
        if (e.getActionCommand().equals(ABBRECHEN)) m.cancel();
    }
    
    @Override
    protected String defaultAction()
    {
        return NEU;
    }
    
    //#######################################################
    
    public void setOKButton()
    {
        // Only the label changes here; the button stays the same object.
        okButton_.setText(OK);
    }
    
    @Override
    protected String getLabelText()
    {
        return ("  " + Messages.getString("DoctypeManagerView.0004") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
