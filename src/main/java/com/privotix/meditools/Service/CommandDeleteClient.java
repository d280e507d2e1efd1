/*
 * Service command that deletes the person matching Firstname, Lastname and Birthday; if no one
 * matches, it only logs.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.Util;

import java.sql.Date;

class CommandDeleteClient extends Commands {
	protected String getCommandName() {
		return "DeleteClient";
	}

	/*
	Benötigter Aufbau des Befehls:
	[Command]
	Name=DeleteClient
	Firstname=<Vorname>
	Lastname=<Nachname>
	Birthday=YYYY-MM-DD
	*/

	public void execute() {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		String firstName = getParameter("Firstname");
		String lastName = getParameter("Lastname");
		Date birthday = Util.parseSQLDate(getParameter("Birthday"));

		// The lookup takes last name first. The 990 success line is printed only when a person was
		// found and passed to deletePatient.
		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(lastName, firstName, birthday);
		if( pd != null ) {
			Database.deletePatient( pd );
			System.out.println("SERVICE: CMD : "+getCommandName()+" 990 : success");
		}
		System.out.println("SERVICE: CMD : "+getCommandName()+" 999");
	}
}
