/*
 * Copies the six salutation parameters into application properties and persists them.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.ApplProperties;

import java.io.IOException;

class CommandImportSalutation extends Commands {
	protected String getCommandName() {
		return "ImportSalutation";
	}
	/*
	[Command]
	Name=ImportSalutation
	SalutationAddressMale="Sehr geehrter Herr"
	SalutationAddressFemale="Sehr geehrte Frau"
	SalutationAddressChild="Sehr geehrte Eltern!"
	SalutationLetterMale="Sehr geehrter Herr"
	SalutationLetterFemale="Sehr geehrte Frau"
	SalutationLetterChild="Sehr geehrte Eltern!"
	*/
	public void execute() throws IOException {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		// These property keys are the same ones ExportSalutation reads, so the two commands
		// exchange the same six values.
		ApplProperties.setProperty("salutation.address.male",   getParameter("SalutationAddressMale"));
		ApplProperties.setProperty("salutation.address.female", getParameter("SalutationAddressFemale"));
		ApplProperties.setProperty("salutation.address.child",  getParameter("SalutationAddressChild"));
		ApplProperties.setProperty("salutation.letter.male",	   getParameter("SalutationLetterMale"));
		ApplProperties.setProperty("salutation.letter.female",  getParameter("SalutationLetterFemale"));
		ApplProperties.setProperty("salutation.letter.child",   getParameter("SalutationLetterChild"));

		// Called once, after all six values are set, so they are saved together; an IOException
		// propagates to the caller.
		ApplProperties.store();

		System.out.println("SERVICE: CMD : "+getCommandName()+" 999");
	}
}
