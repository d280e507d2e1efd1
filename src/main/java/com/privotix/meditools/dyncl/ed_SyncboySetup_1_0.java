/*
 * Adapts the generic setup editor for one game. shrinkLists() drops five general descriptions and
 * one special description, then appends a TAG_TREFFERZAHL dropdown to the general list.
 * doAfterInit() runs the base initialisation and then disables the ZUFAELLIG and SUKZESSIV choices
 * under TAG_REIZART. The header text follows the 'games.notation' property.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.EnumerationDropdownDescription;
import com.privotix.meditools.appl.bup.FieldDescriptionList;
import com.privotix.meditools.appl.bup.GenericBupSetup10;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.ApplProperties;

import javax.swing.JComponent;

public class ed_SyncboySetup_1_0 extends GenericBupSetup10 {

    private static final long serialVersionUID = -1785691548722977844L;

    @Override
    protected String setupHeader() {
        // Case-insensitive match; any value other than 'bup' or 'at' gives an empty header.
        String notation = ApplProperties.getProperty("games.notation");
        if (notation.equalsIgnoreCase("bup")) {
            return Messages.getString("ed_SyncboySetup_1_0.0000"); //$NON-NLS-1$
        } else if (notation.equalsIgnoreCase("at")) {
            return Messages.getString("ed_SyncboySetup_1_0.0001"); //$NON-NLS-1$
        } else {
            return "";
        }
    }

    @Override
    protected void shrinkLists() {
        FieldDescriptionList glist = generalFieldDescriptions();
        FieldDescriptionList slist = specialFieldDescriptions();
        // TAG_MAXFEHLER is removed from the general list here and from the special list at the
        // end.
        glist.removeDescription(BBUP_Setup.TAG_MAXFEHLER);

        // Folgezeit-Einstellungen ausblenden
        glist.removeDescription(BBUP_Setup.TAG_FOLGEZEITABSTAND);

        glist.removeDescription(BBUP_Setup.TAG_WDH);
        glist.removeDescription(BBUP_Setup.TAG_ANZAHLWDH);
        glist.removeDescription(BBUP_Setup.TAG_SEITIGKEIT);

        // Auswahl der Trefferzahl
        glist.addDescription(new EnumerationDropdownDescription(
                new StringBuilder("A.").append(next_glist_value_++).toString(),
                new StringBuilder("  ").append(
                        Messages.getString("ed_SyncboySetup_1_0.0002")) //$NON-NLS-1$
                        .toString(), BBUP_Setup.TAG_TREFFERZAHL, null,
                BBUP_Setup.TREFFERZAHL_LIST, BBUP_Setup.TREFFERZAHL_LIST, 50));

        // The dropdown added above gets key 'A.' plus the current next_glist_value_, which is then
        // incremented. For example, a value of 7 gives 'A.7' and leaves the counter at 8. Its
        // label is the message with two leading spaces, and TREFFERZAHL_LIST is passed for both
        // list arguments.
        slist.removeDescription(BBUP_Setup.TAG_MAXFEHLER);
    }

    @Override
    public void doAfterInit() {
        // Base initialisation runs first; after it, each of the two TAG_REIZART choices is
        // disabled only if a component for it is found.
        super.doAfterInit();

        // grey out reizart zufaellig/sukzessiv buttons
        JComponent comp = generalDescription_.getComponent(BBUP_Setup.TAG_REIZART,
                BBUP_Setup.ZUFAELLIG);
        if (comp != null)
            comp.setEnabled(false);
        comp = generalDescription_.getComponent(BBUP_Setup.TAG_REIZART, BBUP_Setup.SUKZESSIV);
        if (comp != null)
            comp.setEnabled(false);
    }
}
