/*
 * Adapts the generic setup editor for one game: no field descriptions are removed, three choice
 * buttons are disabled once the form is set up, and the header text is chosen from the
 * 'games.notation' application property.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.GenericBupSetup10;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.ApplProperties;

import javax.swing.JComponent;

public class ed_LangboySetup_1_0 extends GenericBupSetup10
        implements XMLEditorExtension {

    private static final long serialVersionUID = -663283639353845519L;

    public ed_LangboySetup_1_0() {
        super();
    }

    /**
     * Empty override, so the general and special description lists stay complete.
     */
    @Override
    protected void shrinkLists() {

    }

    /**
     * Does not call super.doAfterInit(), so the three disabling steps below are all this override
     * runs.
     */
    @Override
    protected void doAfterInit() {



        // grey out tonart klick/sweep and visuell buttons
        JComponent button = null;
        // A lookup can return null, so each button is disabled only when a component exists for
        // that tag and value pair.
        button = generalDescription_.getComponent(BBUP_Setup.TAG_TONART, BBUP_Setup.KLICK);
        if (button != null)
            button.setEnabled(false);
        button = generalDescription_.getComponent(BBUP_Setup.TAG_TONART, BBUP_Setup.SWEEP);
        if (button != null)
            button.setEnabled(false);

        button = generalDescription_.getComponent(BBUP_Setup.TAG_AUDIO_VISUELL, BBUP_Setup.VISUELL);
        if (button != null)
            button.setEnabled(false);

    }

    @Override
    protected String setupHeader() {
        // Compared case-insensitively, so 'BUP' and 'bup' both pick the first message; any value
        // other than 'bup' or 'at' gives an empty header.
        String notation = ApplProperties.getProperty("games.notation");
        if (notation.equalsIgnoreCase("bup"))
            return Messages.getString("ed_LangboySetup_1_0.0000"); //$NON-NLS-1$

        else if (notation.equalsIgnoreCase("at"))
            return Messages.getString("ed_LangboySetup_1_0.0001"); //$NON-NLS-1$

        else
            return ""; //$NON-NLS-1$

    }

}
