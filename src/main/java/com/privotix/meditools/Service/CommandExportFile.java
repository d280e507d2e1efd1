/*
 * Service command that writes the raw stored bytes of one of a person's documents to a file. It
 * looks up the person, fetches that person's documents with the given MetaID, sorts them by
 * creation date and writes the first element after sorting. The only accepted selection is
 * Which=byDate followed by a second Which=newest. A missing person, an empty document list, any
 * other Which value or a failed write throws an Exception.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.Util;

import java.sql.Date;
import java.util.Arrays;

class CommandExportFile extends Commands {
	protected String getCommandName() {
		return "ExportFile";
	}

	/**
	 * Fordert den Export einer Datei in eine Datei an
	 *
	 * search for patient;
	 * search for document type
	 * select most recent
	 * export to file (raw data)
	 *
	 * [Command]
	 * Name=ExportFile
	 * Firstname=<Vorname>
	 * Lastname=<Nachname>
	 * Birthday=YYYY-MM-DD
	 * MetaID=Audiogramme
	 * Which=byDate
	 * Which=newest
	 * Filename=C://paht/file.dat
	 */
	public void execute() throws Exception {
		System.out.println("SERVICE: CMD : exportFile 000:");

		String firstName = getParameter("Firstname");
		String lastName  = getParameter("Lastname");
		Date birthday    = Util.parseSQLDate(getParameter("Birthday"));
		String metaID    = getParameter("MetaID");
		String which0    = getParameter("Which");
		// The Which key appears twice in the command, so each occurrence is read separately by its
		// index.
		String which1    = getParameter("Which", 1);
		String fileName  = getParameter("Filename");

		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(lastName, firstName, birthday);
		if( pd == null )
			throw new Exception("Couldn't find person \""
			                                          +firstName
			                                          +" "
			                                          +lastName
			                                          +"\", "
			                                          +getParameter("Birthday"));

		DocumentDescriptor[] ddl = Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), metaID);
		if( ddl == null || ddl.length == 0 )
			throw new Exception("No documents of type \""
			                                          +metaID
			                                          +"\" for person \""
			                                          +firstName
			                                          +" "
			                                          +lastName
			                                          +"\", "
			                                          +getParameter("Birthday")
			                                          +" exists");

		if( which0.equals("byDate") ) {
			// Sorts in place with OrderByCreationDate; the document written as newest is whichever
			// element that comparator places first.
			Arrays.sort(ddl,DocumentDescriptor.OrderByCreationDate);
			if( which1.equals("newest") ) {
				DocumentDescriptor dd = ddl[0];
				byte[] bytes = Database.getDocumentBytes(dd.getDocumentid());
				// Util.writeFile reports failure by returning false, which is turned into an
				// exception here.
				if( !Util.writeFile(fileName,bytes) )
					throw new Exception("Couldn't write file : "+fileName);
			} else
				throw new Exception("Unkown argument: "+which1);
		} else
			throw new Exception("Unkown argument: "+which0);
		System.out.println("SERVICE: CMD : exportFile 999");
	}
}
