/*
 * Runs a manual check of OpenOfficeWriter. It finds the install, fixes the jar setting to the 4.0+
 * set, opens a template, shows it, replaces three bookmarks in document handle 0 and shuts the
 * office down. The first argument can replace the template path. Exceptions are only printed, and
 * System.exit(0) then ends the process.
 */
package com.privotix.OpenOffice;

import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.msword.WordException;

import java.io.File;
import java.io.IOException;

public class TestOpenOfficeWriter {

	
	public TestOpenOfficeWriter() {
		super();
	}
	static public void main(String[] args){
		OpenOfficeWriter oow = new OpenOfficeWriter();
		OpenOfficeWriter.findApplicationPath();
		// The program loads this setting from its database; here: the jars for office 4.0 or later
		ApplProperties.setProperty(ApplProperties.KEY_OOOFCICE_JAR_VERSION, ApplProperties.OOOFCICE_JAR_VERSION_OO4);
		try {
			oow.initialize();
			String fName = args.length > 0 ? args[0] : "H:/PROJEKTE/Meditools/v3.6.0 international/Java/data/de_de/engineering/xsl/tpl_Elternbericht_ext_oU_1_5/template.doc";
			File file = new File(fName);
			try {
				oow.openDocument(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			oow.setVisible(true);
			oow.replaceBookmark(0, "EmpfehlungErwachsenenTrainingOSauditiv", "xEin gezieltes Training der auditiven Ordnungsschwelle mit dem Ziel 42 ms wird dringend empfohlen.");
			oow.replaceBookmark(0, "EmpfehlungTrainingOSauditiv", "yEin gezieltes Training der auditiven Ordnungsschwelle mit dem Ziel 42 ms wird dringend empfohlen.");
			oow.replaceBookmark(0, "ErwachsenerOSauditiv", " ");
			
			
			// Unlike the Calc test, this sits inside the try, so an earlier exception skips the
			// shutdown.
			oow.terminateFull();
		} catch (WordException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}

}
