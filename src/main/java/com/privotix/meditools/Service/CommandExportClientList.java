/*
 * Writes the clients from the person list to a UTF-8 key=value file named by Filename. The file
 * starts with a [PersonList] section holding Size, followed by one [Client] block per client, each
 * ending with a blank line. IO errors are printed and logged as failure rather than thrown.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.Util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

class CommandExportClientList extends Commands {
	protected String getCommandName() {
		return "ExportClientList";
	}

	/*
	 * Benötigter Aufbau des Befehls:
	 * [Command]
	 * Name=ExportClientList
	 * Filename=y:\list.dat
	 * Result der Datei:
	 * [PersonList]
	 * Size=nn					number of persons
	 * [Client]
	 * Firstname=<Vorname>
	 * Lastname=<Nachname>
	 * Birthday=YYYY-MM-DD
	 * Gender=?
	 *...
	 */

	public void execute() {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		String fileName      = getParameter("Filename");

		ArrayList<PersonDescriptor> 	  pdl = Database.getDescriptorSet().getPersonDescriptorList();

		Writer w = null;
		try {
			w = new OutputStreamWriter(new FileOutputStream(fileName), "UTF8");
			BufferedWriter bw = new BufferedWriter(w);

			bw.write("[PersonList]");
		    bw.newLine();
		    bw.write("Size="+pdl.size());
		    bw.newLine();

		    //iterate over patient list
		    for( PersonDescriptor p : pdl ) {
			   // Only descriptors for which isClient is true get a block.
			   if( p.isClient() ) {
					bw.write("[Client]");
					bw.newLine();
					bw.write("Firstname="+p.getFirstName());
					bw.newLine();
					bw.write("Lastname="+p.getLastName());
					bw.newLine();
					bw.write("Birthday="+Util.DATE_FORMATS[1].format(p.getBirthdate()));
					bw.newLine();
					bw.write("Gender="+p.getGender());
					bw.newLine();

					bw.newLine();
			   }
		    }
		    // Closing the BufferedWriter flushes the buffered text to the file; without it, output
		    // could be lost.
		    bw.close();
		    System.out.println("SERVICE: CMD : "+getCommandName()+" 990 : success");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("SERVICE: CMD : "+getCommandName()+" 998 failure");
		} finally {
			// Closes the underlying writer even when a write threw; errors while closing are
			// ignored.
			if( w != null ) try { w.close(); } catch (IOException e) { }
		}

		System.out.println("SERVICE: CMD : "+getCommandName()+" 999");
	}
}
