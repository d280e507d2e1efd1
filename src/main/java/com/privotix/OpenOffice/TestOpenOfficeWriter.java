package com.privotix.OpenOffice;

import com.privotix.msword.WordException;

import java.io.File;
import java.io.IOException;

/**
 * Manual test: opens a fixed template, fills three bookmarks, then disposes the open office
 * components.
 */
public class TestOpenOfficeWriter {

	
	public TestOpenOfficeWriter() {
		super();
	}
	static public void main(String[] args){
		OpenOfficeWriter oow = new OpenOfficeWriter();
		OpenOfficeWriter.findApplicationPath();
		try {
			oow.initialize();
			String fName = "H:/PROJEKTE/Meditools/v3.6.0 international/Java/data/de_de/engineering/xsl/tpl_Elternbericht_ext_oU_1_5/template.doc";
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
			
			
			oow.terminateFull();
		} catch (WordException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Ends the JVM whether or not other threads are still running.
		System.exit(0);
	}

}
