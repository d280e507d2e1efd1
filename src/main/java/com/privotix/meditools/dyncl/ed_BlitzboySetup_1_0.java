/*
 * Adapts GenericBupSetup10 for one game setup. setupHeader picks a localized header from the
 * games.notation property, shrinkLists removes general and special fields and swaps MAXFEHLER for
 * its own text field, and showMaxISI keeps the MAXISI field in view. doAfterInit then disables the
 * visual option of the audio/visual choice and relabels the MAXISI field, so it relies on that
 * field still being in the special list after shrinking.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.FieldDescriptionList;
import com.privotix.meditools.appl.bup.GenericBupSetup10;
import com.privotix.meditools.appl.bup.TextfieldDescription;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.ApplProperties;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class ed_BlitzboySetup_1_0 extends GenericBupSetup10 {
													
	private static final long serialVersionUID = 6715061102036666032L;
													
	@Override
	protected String setupHeader() {
		// The property is compared ignoring case: "bup" and "at" each select their own message,
		// and any other value gives an empty header.
		if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
			return Messages.getString("ed_BlitzboySetup_1_0.0000");
		else 
			if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")) return Messages.getString("ed_BlitzboySetup_1_0.0001");
		return "";
	}
	
	@Override
	protected void shrinkLists() {
		FieldDescriptionList glist, slist;
		glist = generalFieldDescriptions();
		slist = specialFieldDescriptions();
		
		glist.removeDescription(BBUP_Setup.TAG_REIZART);
		glist.removeDescription(BBUP_Setup.TAG_TONART);
		glist.removeDescription(BBUP_Setup.TAG_TESTDAUER);
		glist.removeDescription(BBUP_Setup.TAG_ANZAHLWDH);
		glist.removeDescription(BBUP_Setup.TAG_WDH);
		
		// MAXFEHLER is replaced by a text field of its own
		slist.removeDescription(BBUP_Setup.TAG_MAXFEHLER);	
		// The key takes next_glist_value_ before it is incremented, so each description added this
		// way gets a distinct number.
		slist.addDescription(new TextfieldDescription("B."+(next_glist_value_++),//$NON-NLS-1$
				"  "+Messages.getString("ed_BlitzboySetup_1_0.0002"),//$NON-NLS-1$ //$NON-NLS-2$
				BBUP_Setup.TAG_MAXFEHLER,
				Messages.getString("ed_BlitzboySetup_1_0.0003"),50));//$NON-NLS-1$

		
		slist.removeDescription(BBUP_Setup.TAG_RUECKSCHRITTE);
		slist.removeDescription(BBUP_Setup.TAG_STARTWERT);
		slist.removeDescription(BBUP_Setup.TAG_SCHRITTWEITE);
		slist.removeDescription(BBUP_Setup.TAG_MINISI);
		
	}

	@Override
	protected boolean showMaxISI() {
		return true;
	}

	@Override protected void doAfterInit() {
		super.doAfterInit();
		JComponent button = null;
		button = generalDescription_.getComponent(BBUP_Setup.TAG_AUDIO_VISUELL, BBUP_Setup.VISUELL); 
		// A missing button is skipped. The following statement needs MAXISI to have survived
		// shrinkLists and its label component to be a JLabel, or the cast fails.
		if (button != null) button.setEnabled(false);
		((JLabel)specialFieldDescriptions().getDescription(BBUP_Setup.TAG_MAXISI).getLabelComponent()).
	       		 setText("  "+Messages.getString("ed_BlitzboySetup_1_0.0004"));//$NON-NLS-1$ //$NON-NLS-2$
	}

}
