/*
 * Writes the six salutation strings from the application properties to a UTF-8 file named by
 * Filename, as a [Salutation] section of key=value lines. The keys match the parameter names that
 * ImportSalutation reads. IO errors are printed and logged as failure, not thrown.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.utilities.ApplProperties;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

class CommandExportSalutation extends Commands {
	protected String getCommandName() {
		return "ExportSalutation";
	}

	public void execute() {
		System.out.println("SERVICE: CMD : "+getCommandName()+" 000");

		String fileName = getParameter("Filename");

		Writer w = null;
		try {
			w = new OutputStreamWriter(new FileOutputStream(fileName), "UTF8");
			BufferedWriter bw = new BufferedWriter(w);

			bw.write("[Salutation]");
		    bw.newLine();
			bw.write("SalutationAddressMale="+ApplProperties.getStringProperty("salutation.address.male"));
			bw.newLine();
			bw.write("SalutationAddressFemale="+ApplProperties.getStringProperty("salutation.address.female"));
			bw.newLine();
			bw.write("SalutationAddressChild="+ApplProperties.getStringProperty("salutation.address.child"));
			bw.newLine();
			bw.write("SalutationLetterMale="+ApplProperties.getStringProperty("salutation.letter.male"));
			bw.newLine();
			bw.write("SalutationLetterFemale="+ApplProperties.getStringProperty("salutation.letter.female"));
			bw.newLine();
			bw.write("SalutationLetterChild="+ApplProperties.getStringProperty("salutation.letter.child"));
			bw.newLine();

		    // Closing flushes the buffered lines to the file before success is logged.
		    bw.close();
		    System.out.println("SERVICE: CMD : "+getCommandName()+" 990 : success");
	} catch (IOException e) {
			e.printStackTrace();
			System.out.println("SERVICE: CMD : "+getCommandName()+" 998 failure");
		} finally {
			// Ensures the stream is closed even when a write fails; errors while closing are
			// ignored.
			if( w != null ) try { w.close(); } catch (IOException e) { }
		}
		System.out.println("SERVICE: CMD : "+getCommandName()+" 999");
	}
}
