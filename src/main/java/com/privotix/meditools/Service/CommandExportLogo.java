/*
 * Exports the logo image by passing the stored logo document id and its left, height and width
 * properties to executeExportImage under the name Logo.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.ApplProperties;

class CommandExportLogo extends Commands {
	protected String getCommandName() {
		return "ExportLogo";
	}

	public void execute() throws Exception {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		executeExportImage(ApplProperties.getProperty("reportPicture.logo.docmentid"),
		"Logo",
		ApplProperties.getProperty("reportPicture.logo.left"),
		ApplProperties.getProperty("reportPicture.logo.height"),
		ApplProperties.getProperty("reportPicture.logo.width"));

		System.out.println("SERVICE: CMD : "+getCommandName()+" 999 success");
	}
}
