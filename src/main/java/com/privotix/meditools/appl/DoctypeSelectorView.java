/*
 * Swing view for DoctypeSelector: the type list with a label, Cancel and Select buttons, and a
 * checkbox for the "only new versions" filter. Button presses go through actionPerformed to the
 * model's newDocument or cancel. Toggling the checkbox writes the setting through the model and
 * refills the list from createList.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class DoctypeSelectorView extends DoctypeApplView
    {
    private static final long serialVersionUID = 1L;
    /**
     * Used both as the Select button label and as the action command that actionPerformed and
     * defaultAction match against.
     */
    protected static final String AUSWAHL = Messages.getString("DoctypeSelectorView.0000"); //$NON-NLS-1$
    /**
     * Used both as the Cancel button label and as its action command.
     */
    protected static final String ABBRECHEN = Messages.getString("DoctypeSelectorView.0001"); //$NON-NLS-1$

    public DoctypeSelectorView(final ApplicationModel model, final boolean editable)
        {
        super(model, editable);
        }

    @Override
    protected void addButtons(final Container container)
        {
        final Toolbox.ButtonBar buttons = Toolbox.createButtonBar(this, new String[] { ABBRECHEN, AUSWAHL });
        buttons.addStrutBefore(5);
        buttons.addStrutAfter(5);
        final DoctypeSelector model = (DoctypeSelector) getModel();
        final JCheckBox onlyNew = new JCheckBox(Messages.getString("DoctypeSelectorView.0002")); //$NON-NLS-1$
        // Starts from the persisted setting, so the box matches the list that was first built.
        onlyNew.setSelected(model.getOnlyNew());
        onlyNew.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e)
                {
                // The setting is stored before the list is rebuilt, because createList reads it
                // back through getOnlyNew.
                model.setOnlyNew(onlyNew.isSelected());
                getList().setListData(model.createList());
                }
            });

        final JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(onlyNew, BorderLayout.WEST);
        bottomPanel.add(buttons, BorderLayout.EAST);
        container.add(bottomPanel, BorderLayout.SOUTH);
        // Makes Enter trigger Select.
        getRootPane().setDefaultButton(buttons.getButton(AUSWAHL));
        }

    @Override
    public String defaultTitle()
        {
        return Messages.getString("DoctypeSelectorView.0003"); //$NON-NLS-1$
        }

    @Override
    public void actionPerformed(final ActionEvent e)
        {
        final DoctypeSelector m = (DoctypeSelector) getModel();
        if (e.getActionCommand().equals(AUSWAHL))
            {
            // Passes the raw selection; newDocument ignores null or non-DocumentType values.
            m.newDocument(getList().getSelectedValue());
            }
        if (e.getActionCommand().equals(ABBRECHEN))
            {
            m.cancel();
            }
        }

    @Override
    protected String defaultAction()
        {
        // Select is the default action for the list.
        return AUSWAHL;
        }

    @Override
    protected String getLabelText()
        {
        return "  " + Messages.getString("DoctypeSelectorView.0004") + ":";
        }
    }
