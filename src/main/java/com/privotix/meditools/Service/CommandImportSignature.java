/*
 * Signature counterpart to ImportLogo. It stores Left, Height and Width under keys built by
 * ApplProperties.getUserKey, then imports the image under the matching user-keyed document-id
 * property.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.ApplProperties;

class CommandImportSignature extends Commands {
	protected String getCommandName() {
		return "ImportSignature";
	}
	/*
	[Command]
	Name=ImportSignature
	Height=100
	Width=500
	Left=0
	*/

	public void execute() throws Exception {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		// Unlike ImportLogo, the parameters are passed as they are, without concatenation to a
		// string.
		ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.left"),   getParameter("Left"));
		ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.height"), getParameter("Height"));
		ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.width"),  getParameter("Width"));
		String appID = ApplProperties.getUserKey("reportPicture.sign.docmentid");

		importImageToDatabaseWithAppPropertyID(appID);

		System.out.println("SERVICE: CMD : "+getCommandName()+" 999 success");
	}
}
