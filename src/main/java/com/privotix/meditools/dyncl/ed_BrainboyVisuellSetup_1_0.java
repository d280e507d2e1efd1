/*
 * Adapts GenericBrainboySetup10 for the visual game: the header text follows the games.notation
 * property. After the base initialization, the auditory option of the audio/visual choice is
 * disabled.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.GenericBrainboySetup10;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.ApplProperties;

import javax.swing.JComponent;

public class ed_BrainboyVisuellSetup_1_0 extends GenericBrainboySetup10 {
													
	private static final long serialVersionUID = -2157827050992183761L;
	

	@Override
	protected String setupHeader() {
		// Matches "bup" or "at" ignoring case; any other value returns an empty header.
		if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
			return Messages.getString("ed_BrainboyVisuellSetup_1_0.0000");
		else 
			if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")) return Messages.getString("ed_BrainboyVisuellSetup_1_0.0001");
		return "";
	}
	
	@Override
	protected void doAfterInit() {
		super.doAfterInit();
		JComponent comp = generalDescription_.getComponent(BBUP_Setup.TAG_AUDIO_VISUELL, BBUP_Setup.AUDITIV);
		// If no component exists for that option, nothing is disabled.
		if (comp != null)
		comp.setEnabled(false);
	}
	


	
	
	

}
