/*
 * Stores the Left, Height and Width parameters as logo position and size properties, then passes
 * the logo document-id property key to importImageToDatabaseWithAppPropertyID.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.ApplProperties;

class CommandImportLogo extends Commands {
	protected String getCommandName() {
		return "ImportLogo";
	}
	/*
	[Command]
	Name=ImportLogo
	Height=100
	Width=500
	Left=0
	*/

	public void execute() throws Exception {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		// Concatenating with "" converts the value to a String; a null parameter becomes the text
		// "null".
		ApplProperties.setProperty("reportPicture.logo.left",  getParameter("Left")+"");
		ApplProperties.setProperty("reportPicture.logo.height", getParameter("Height")+"");
		ApplProperties.setProperty("reportPicture.logo.width",  getParameter("Width")+"");
		String appID = "reportPicture.logo.docmentid";

		importImageToDatabaseWithAppPropertyID(appID);

		System.out.println("SERVICE: CMD : "+getCommandName()+" 999 success");
	}
}
