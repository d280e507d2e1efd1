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

public class ed_SoundboySetup_1_0 extends GenericBupSetup10 {

    private static final long serialVersionUID = 6848737236174346851L;

    @Override
    protected String setupHeader() {
        // 'bup' and 'at' match in any letter case; any other value gives an empty header.
        String notation = ApplProperties.getProperty("games.notation");
        if (notation.equalsIgnoreCase("bup")) {
            return Messages.getString("ed_SoundboySetup_1_0.0000"); //$NON-NLS-1$
        } else if (notation.equalsIgnoreCase("at")) {
            return Messages.getString("ed_SoundboySetup_1_0.0001"); //$NON-NLS-1$
        } else {
            return "";
        }
    }

    @Override
    protected void shrinkLists() {
        // Only the general list changes here; the special list keeps all of its descriptions.
        FieldDescriptionList glist = generalFieldDescriptions();
        // entferne Tonart
        glist.removeDescription(BBUP_Setup.TAG_TONART);
    }

    @Override
    protected void doAfterInit() {
        // Base initialisation runs first, and the VISUELL choice is disabled afterwards.
        super.doAfterInit();

        // grey out audio-visuell buttons
        JComponent comp = generalDescription_
                .getComponent(BBUP_Setup.TAG_AUDIO_VISUELL, BBUP_Setup.VISUELL);
        // The null check covers the case where no component exists for TAG_AUDIO_VISUELL and
        // VISUELL.
        if (comp != null)
            comp.setEnabled(false);
    }

}
