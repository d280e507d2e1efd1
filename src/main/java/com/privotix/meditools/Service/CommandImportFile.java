/*
 * Imports the file named by Filename with DocumentImporter and stores the result as a new database
 * document.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentFormatException;
import com.privotix.meditools.utilities.DocumentImporter;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class CommandImportFile extends Commands {
	protected String getCommandName() {
		return "ImportFile";
	}

	/**
	 * create document from file
	 * [Command]
	 * Name=ImportFile
	 * Filename=C://paht/file.dat
	 */
	public void execute() throws SAXParseException, IOException, SAXException, DocumentFormatException {
		System.out.println("SERVICE: CMD : importFile 000:");

		String fileName  = getParameter("Filename");

		File file = new File(fileName);
		Object imported = DocumentImporter.importFromFile(file, null, true);
		// If the importer returns nothing or something other than a Document, the command returns
		// without writing to the database. Parse and IO errors propagate as checked exceptions.
		if( imported == null || !(imported instanceof Document) ) {
			System.out.println("SERVICE: CMD : importFile 999 1:");
			return;
		}

		Database.createDocument( (Document)imported );

		System.out.println("SERVICE: CMD : importFile 999 9:");
	}
}
