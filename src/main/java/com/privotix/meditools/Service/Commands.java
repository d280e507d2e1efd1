/*
 * Base for the service commands run from a demand file. A static list holds one instance per
 * command; the operator picks an instance by name, fills it with named string-array parameters and
 * calls execute. getParameter reads those parameters back and turns any missing name or index into
 * "". Image commands share helpers that export a database image plus a small settings file, or
 * load an image file into a new database document whose id is kept in an application property.
 */
package com.privotix.meditools.Service;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.utilities.Util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;

abstract class Commands {
	/**
	 * Order matters for lookup: the operator takes the first entry whose name occurs in a section
	 * header. Each entry is one shared instance, so its parameter table keeps values from earlier
	 * sections that a later section does not set again.
	 */
	static ArrayList<Commands> _possibleCommands = new ArrayList<Commands>();
	static {
		_possibleCommands.add(new CommandHeader());
		_possibleCommands.add(new CommandImportFile());
		_possibleCommands.add(new CommandExportFile());
		_possibleCommands.add(new CommandImportLogo());
		_possibleCommands.add(new CommandExportLogo());
		_possibleCommands.add(new CommandImportSignature());
		_possibleCommands.add(new CommandExportSignature());
		_possibleCommands.add(new CommandImportSalutation());
		_possibleCommands.add(new CommandExportSalutation());
		_possibleCommands.add(new CommandImportUserData());
		_possibleCommands.add(new CommandCreateAutoReport());
		_possibleCommands.add(new CommandExportClientList());
		_possibleCommands.add(new CommandDeleteClient());
	}
	public static ArrayList<Commands> values() { return _possibleCommands; }

	/**
	 * Each name maps to an array so that one key can carry a ";"-separated list; single values
	 * become one-element arrays.
	 */
	Hashtable<String, String[]> _parameterList = new Hashtable<String, String[]>();
	private String _commandName = "";

	public abstract void execute() throws Exception;

	/**
	 * The subclass's getCommandName runs here before that subclass's own fields are initialized,
	 * so an override must not depend on them.
	 */
	public Commands() { _commandName = getCommandName(); }
	
	public void addParameter(String parameterName, String[] values) {
		_parameterList.put(parameterName, values);
	}
	protected void addParameter(String parameterName, String value) {
		String[] values = new String[1];
		values[0] = value;
		_parameterList.put(parameterName, values);
	}
	/**
	 * Any failure yields "", whether the name is unknown (null array) or the index is past the
	 * end: with "Which" holding {"a","b"}, index 2 returns "".
	 */
	protected String getParameter(String parameterName, int i) {
		try {
			return _parameterList.get(parameterName)[i];		
		} catch (Exception e) {
		}
		return "";		
	}
	protected String getParameter(String parameterName) {
		return getParameter(parameterName, 0);
	}
	
	protected abstract String getCommandName();

	public String commandName() {
		return _commandName;
	}
	
	
	/**
	 * Writes the referenced image into the ExportDirectory parameter's folder. It then writes a
	 * UTF-8 "[<tag>Settings]" section to the Filename parameter, naming that picture and the given
	 * layout values. With no image, PictureFilename is left empty.
	 */
	protected void executeExportImage(String imageRef, String tag, String left, String height, String width) throws FileNotFoundException, IOException {
		System.out.println("SERVICE: CMD : " + getCommandName() + " 000");
		
		String exportDirectory = getParameter("ExportDirectory");
		String fileName     = getParameter("Filename");
		String picFileName = exportImageFromDatabase(exportDirectory, imageRef, tag);

		Writer w = new OutputStreamWriter(new FileOutputStream(fileName), "UTF8");
		try {
			BufferedWriter bw = new BufferedWriter(w);
			bw.write("[" + tag + "Settings]"); bw.newLine();
			bw.write("PictureFilename=" + picFileName); bw.newLine();
			bw.write("Left=" + left); bw.newLine();
			bw.write("Height=" + height); bw.newLine();
			bw.write("Width=" + width); bw.newLine();
			// Closing the buffered writer flushes it and closes w; the finally block still closes
			// w if a write throws.
			bw.close();
		} finally {
			w.close();
		}
		System.out.println("SERVICE: CMD : " + getCommandName() + " 999 success");
	}

	/**
	 * Returns "" and writes no file when imageRef is null or empty. Otherwise the path uses the
	 * system's separator: directory "C:\out", name "Logo" and a PNG give "C:\out\picLogo.png".
	 */
	protected String exportImageFromDatabase(String exportDirectory, String imageRef, String name) throws FileNotFoundException, IOException {
		if(imageRef == null || imageRef.length() == 0) return "";
		
		String imageExtension = null;
		ImageDocument imageDocument = null;
		byte[] imageBuffer = null;

		// A missing document, or one that is not an image, leaves imageBuffer null, so the method
		// returns "" below.
		Document d = Database.getDocument(imageRef, false);
		if (d != null && d instanceof ImageDocument) {
			imageDocument = (ImageDocument)d;
			imageBuffer = imageDocument.getBytes();
			DocumentDescriptor idd = imageDocument.getDescriptor();
			if (idd.getMimetype().equalsIgnoreCase("image/gif"))
				imageExtension = "gif";
			else if (idd.getMimetype().equalsIgnoreCase("image/jpg"))
				imageExtension = "jpg";
			else if (idd.getMimetype().equalsIgnoreCase("image/png"))
				imageExtension = "png";
			else {
				System.err.println("StammdatenEditor.initializeImageDocument : unkown mimeType : " + idd.getMimetype());
				// An unlisted type takes the text after the slash as its extension: "image/bmp"
				// gives "bmp".
				imageExtension = idd.getMimetype().substring(idd.getMimetype().indexOf('/') + 1);
			}
		}
		if (imageBuffer == null) return "";

		String outFileName = exportDirectory + File.separator + "pic" + name + "." + imageExtension;
		File outfile = new File(outFileName);
		if (outfile.exists()) outfile.delete();
		FileOutputStream fout = new FileOutputStream(outfile);
		try {
			fout.write(imageBuffer);
		} finally {
			fout.close();
		}
		
		return outFileName;
	}

	/**
	 * Loads the image named by the Filename parameter into a newly created database document and
	 * stores that document's id under the property appID. An empty Filename clears the property
	 * instead. Either way the picture change time is set and the properties are saved.
	 */
	protected void importImageToDatabaseWithAppPropertyID(String appID) throws IOException, FileNotFoundException, Exception {
		System.out.println("SERVICE: CMD : " + getCommandName() + " importImageToDatabaseWithAppPropertyID 000: appID " + appID);

		String fileName = getParameter("Filename");
		if (fileName != null && fileName.length() != 0) {
			File infile = new File(fileName);
			FileInputStream fin = new FileInputStream(infile);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			Util.copyFile(fin, bout);
			byte[] _imageBuffer = bout.toByteArray();
			fin.close();
			bout.close();

			String _imgExtension = null;
			// The extension comes from the end of the name, ignoring case: "logo.JPG" gives "jpg",
			// while "logo.jpeg" matches none and throws.
			if (infile.getName().toLowerCase().endsWith("jpg"))
				_imgExtension = "jpg";
			else if (infile.getName().toLowerCase().endsWith("png"))
				_imgExtension = "png";
			else if (infile.getName().toLowerCase().endsWith("gif"))
				_imgExtension = "gif";
			else {
				_imageBuffer = null;
				throw new Exception("wrong image file format: " + fileName);
			}

			ImageDocument _imageDocument = null;
			if (_imageDocument == null) {
				PersonDescriptor pd = null;
				// The upper-cased extension selects the image type, and a new document is created
				// on every call.
				_imageDocument = (ImageDocument) ImageType.getByMetaID(_imgExtension.toUpperCase()).createNewDocument(pd);
				Database.createDocument(_imageDocument);
			}

			// The bytes are saved first, then the descriptor gets the "image/<ext>" MIME type,
			// which exportImageFromDatabase maps back to an extension.
			_imageDocument.setBytes(_imageBuffer);
			Database.updateDocument(_imageDocument);

			if (_imgExtension != null) {
				DocumentDescriptor idd = _imageDocument.getDescriptor();
				if (_imgExtension != null) idd.setMimetype("image/" + _imgExtension);
				Database.updateDocumentDescriptor(idd);
			}
			
			String logoDocId = _imageDocument.getDescriptor().getDocumentid();
			if(logoDocId == null) logoDocId = "";
			
			ApplProperties.setProperty(appID, logoDocId);
			ApplProperties.setPictureChangeDateTime();
			ApplProperties.store();
		} else {
			ApplProperties.setProperty(appID, "");
			ApplProperties.setPictureChangeDateTime();
			ApplProperties.store();
		}
	}
	
}
