/*
 * Adapts the generic setup editor for one game. The base doAfterInit() runs first, then two choice
 * buttons are disabled, and the header text follows the 'games.notation' application property.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.GenericBupSetup10;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.ApplProperties;

import javax.swing.JComponent;

public class ed_RihoeboySetup_1_0 extends GenericBupSetup10 {

    private static final long serialVersionUID = -1456213742488349004L;

    @Override
    protected String setupHeader() {
        // Compared case-insensitively; any value other than 'bup' or 'at' gives an empty header.
        String notation = ApplProperties.getProperty("games.notation");
        if (notation.equalsIgnoreCase("bup")) {
            return Messages.getString("ed_RihoeboySetup_1_0.0000"); //$NON-NLS-1$
        } else if (notation.equalsIgnoreCase("at")) {
            return Messages.getString("ed_RihoeboySetup_1_0.0001"); //$NON-NLS-1$
        } else {
            return "";
        }

    }

    @Override
    protected void doAfterInit() {
        // Base initialisation runs before the component lookups below, which return null when
        // nothing matches a tag and value pair.
        super.doAfterInit();

        JComponent comp = generalDescription_.getComponent(BBUP_Setup.TAG_REIZART,
                BBUP_Setup.ZUFAELLIG);
        if (comp != null)
            comp.setEnabled(false);

        // grey out audio-visuell buttons
        comp = generalDescription_.getComponent(BBUP_Setup.TAG_AUDIO_VISUELL, BBUP_Setup.VISUELL);
        if (comp != null)
            comp.setEnabled(false);
    }

}
