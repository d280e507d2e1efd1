/*
 * Exports the signature image under the name Signature, as the logo export does. The document id,
 * left, height and width properties are read through keys built by ApplProperties.getUserKey.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.ApplProperties;

class CommandExportSignature extends Commands {
	protected String getCommandName() {
		return "ExportSignature";
	}

	public void execute() throws Exception {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		String appID =ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.docmentid"));
		String left = ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.left"));
		executeExportImage(appID,
		"Signature",
		left,
		ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.height")),
		ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.width")));

		System.out.println("SERVICE: CMD : "+getCommandName()+" 999 success");
	}
}
