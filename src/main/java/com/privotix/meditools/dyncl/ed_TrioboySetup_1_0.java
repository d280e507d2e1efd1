/*
 * Adapts the generic setup editor for one game. It removes the TAG_TONART description from the
 * general list, disables the VISUELL choice after base initialisation, and picks the header from
 * the 'games.notation' property.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.FieldDescriptionList;
import com.privotix.meditools.appl.bup.GenericBupSetup10;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.ApplProperties;

import javax.swing.JComponent;

public class ed_TrioboySetup_1_0 extends GenericBupSetup10 {

    private static final long serialVersionUID = -4362130113206964568L;

    @Override
    protected String setupHeader() {
        // 'bup' or 'at' in any letter case picks a message; any other value gives an empty header.
        String notation = ApplProperties.getProperty("games.notation");
        if (notation.equalsIgnoreCase("bup")) {
            return Messages.getString("ed_TrioboySetup_1_0.0000"); //$NON-NLS-1$
        } else if (notation.equalsIgnoreCase("at")) {
            return Messages.getString("ed_TrioboySetup_1_0.0001"); //$NON-NLS-1$
        } else {
            return "";
        }

    }

    @Override
    protected void shrinkLists() {
        // Only TAG_TONART is taken out of the general list; specialFieldDescriptions() is not
        // touched.
        FieldDescriptionList glist = generalFieldDescriptions();
        // entferne Tonart
        glist.removeDescription(BBUP_Setup.TAG_TONART);

    }

    @Override
    protected void doAfterInit() {
        super.doAfterInit();
        // Only the VISUELL choice under TAG_AUDIO_VISUELL is disabled, and only when a component
        // exists for it.
        JComponent button = null;

        // grey out audio-visuell buttons
        button = generalDescription_.getComponent(BBUP_Setup.TAG_AUDIO_VISUELL, BBUP_Setup.VISUELL);
        if (button != null)
            button.setEnabled(false);
    }

}
