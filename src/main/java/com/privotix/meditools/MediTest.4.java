package com.privotix.meditools;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.types.DoctypeContents;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.XMLBuiltInEditorType;
import com.privotix.meditools.documents.types.XSLViewerType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.xml.gui.DisplayValuePair;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MediTest
{
	private static String CLASSES_PATH = BASE_PATH+"build/";
	private static String ENGINEERING_PATH = BASE_PATH+"data/de_de/engineering/xsl/";
	
	
	
	/**
	 * Creates the display-value pairs for use with the LT-5 generator.  
	 * Volumes start at -30dB in steps of 2dB; durations start at 0.2 in steps of 0.1 and are stored
	 * times 10 (to provide an int instead of some float).
	 * @param t the table the display-value pairs are put into
	 */
	public static void createLT5DisplayPairs(Hashtable<String, Object> t) {
			// 31 levels run from -30 to +30; the 29 and 16 below stop at 26 and 0, matching each
			// key's suffix.
			int nbLt5Volume30Pairs = 31;
			DisplayValuePair[] dvl = new DisplayValuePair[nbLt5Volume30Pairs];
			for (int i=0; i<nbLt5Volume30Pairs; i++) {
				int display = -30+2*i;
				// The stored value is four times the displayed level, so -30 is stored as -120.
				int value = display*4;
				dvl[i] = new DisplayValuePair(""+display, ""+value);
			}
			t.put("lt5Setup/volume30", dvl); 

	
			int nbLt5Volume26Pairs = 29;
			dvl = new DisplayValuePair[nbLt5Volume26Pairs];
			for (int i=0; i<nbLt5Volume26Pairs; i++) {
				int display = -30+2*i;
				int value = display*4;
				dvl[i] = new DisplayValuePair(""+display, ""+value);
			}
			t.put("lt5Setup/volume26", dvl);
	
			int nbLt5Volume00Pairs = 16;
			dvl = new DisplayValuePair[nbLt5Volume00Pairs];
			for (int i=0; i<nbLt5Volume00Pairs; i++) {
				int display = -30+2*i;
				int value = display*4;
				dvl[i] = new DisplayValuePair(""+display, ""+value);
			}
			t.put("lt5Setup/volume00", dvl);
	
			
			
			
			// Rounds to at most one decimal so that sums like 0.2+i*0.1 don't show binary noise;
			// the separator follows the default locale.
			DecimalFormat df = new DecimalFormat("##.#");
			
			// 159 steps cover 0.2 to 16.0; the 79 below cover 0.2 to 8.0.
			int nbLt5Duration16Pairs = 159;
			dvl = new DisplayValuePair[nbLt5Duration16Pairs];
			for (int i=0; i<nbLt5Duration16Pairs; i++) {
				double display = 0.2+i*0.1;
				// The value is the displayed duration times ten, so 0.2 gives 2 and 1.5 gives 15.
				int value = (int)(display * 10.0);
				dvl[i] = new DisplayValuePair(df.format(display), ""+value);
			}
			t.put("lt5Setup/duration16", dvl);
	
			int nbLt5Duration08Pairs = 79;
			dvl = new DisplayValuePair[nbLt5Duration08Pairs];
			for (int i=0; i<nbLt5Duration08Pairs; i++) {
				double display = 0.2+i*0.1;
				int value = (int)(display * 10.0);
				dvl[i] = new DisplayValuePair(df.format(display), ""+value);
			}
			t.put("lt5Setup/duration08", dvl);
	
			
			
			
			int nbLt5AnglePairs = 13;
			dvl = new DisplayValuePair[nbLt5AnglePairs];
			for (int i=0; i<nbLt5AnglePairs; i++) {
				int value = i;
				// Values 0..12 are shown as 0..180 degrees in 15-degree steps.
				int display = value*15;
				dvl[i] = new DisplayValuePair(display+"", value+"");
			}
			t.put("lt5Setup/angle180", dvl); 
	
			int nbLt5VideoIntensityPairs = 11;
			dvl = new DisplayValuePair[nbLt5VideoIntensityPairs];
			for (int i=0; i<nbLt5VideoIntensityPairs; i++) {
				int value = i;
				// Values 0..10 are shown as 0..100.
				int display = value*10;
				dvl[i] = new DisplayValuePair(display+"", value+"");
			}
			t.put("lt5Setup/videoIntens", dvl); 
	
			int nbLt5DhlPairs = 11;
			dvl = new DisplayValuePair[nbLt5DhlPairs];
			for (int i=0; i<nbLt5DhlPairs; i++) {
				// Values -5..5 are shown unchanged.
				int value = i-5;
				int display = value;
				dvl[i] = new DisplayValuePair(display+"", value+"");
			}
			t.put("lt5Setup/dhl", dvl);
	
			
			
			
			
			// Entries 0-49 carry values -50..-1 (shown as -5000..-100), entry 50 is the neutral
			// value 0, and entries 51-101 carry 1..51.
			int nbLt5WttTextDurationPairs = 102;
			dvl = new DisplayValuePair[nbLt5WttTextDurationPairs];
			for (int i=0; i<nbLt5WttTextDurationPairs; i++) {
				String display = "";
				int value = 0;
				if (i<50) {
					value = i-50;
					display = value*100 + " " + com.privotix.meditools.Messages.getString("MediTest.0250");
				}
				else {
					if (i == 50) {
						value = 0;
						display = com.privotix.meditools.Messages.getString("MediTest.0251");
					}
					else {
						value = i-50;
						// Past the neutral entry the shown amount lags by one step: value 1
						// displays 0, value 51 displays 5000.
						display = (value-1)*100 + " " + com.privotix.meditools.Messages.getString("MediTest.0252");
					}
				}
				dvl[i] = new DisplayValuePair(display, ""+value);
			}
			t.put("lt5Setup/wttTextDuration", dvl);
			
			int nbLt5WttWordNumberPairs = 21;
			dvl = new DisplayValuePair[nbLt5WttWordNumberPairs];
			for (int i=0; i<nbLt5WttWordNumberPairs; i++) {
				String display = "";
				int value = 0;
				// Value 0 gets its own label; the others run from 5 to 100 in steps of 5.
				if (i == 0) {
					value = 0;
					display = com.privotix.meditools.Messages.getString("MediTest.0253"); //$NON-NLS-1$
				}
				else {
					value = i*5;
					display = ""+ value; //$NON-NLS-1$
				}
				dvl[i] = new DisplayValuePair(display, ""+value);
			}
			t.put("lt5Setup/wttWordNumber", dvl); //$NON-NLS-1$
		
			
			
			
			// In these fixed lists the value is the entry's index.
			dvl = new DisplayValuePair[5];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0254"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0255"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0256"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0257"), "3");//$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0258"), "4"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/kv", dvl); //$NON-NLS-1$
	
	
			dvl = new DisplayValuePair[3];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0259"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0260"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0261"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/mcvf", dvl); //$NON-NLS-1$
	
	
			dvl = new DisplayValuePair[5];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0262"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0263"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0264"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[3] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0265"), "3");//$NON-NLS-1$ //$NON-NLS-2$
			dvl[4] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0266"), "4"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/wttShowText", dvl); //$NON-NLS-1$
	
	
			dvl = new DisplayValuePair[3];
			dvl[0] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0267"), "0"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[1] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0268"), "1"); //$NON-NLS-1$ //$NON-NLS-2$
			dvl[2] = new DisplayValuePair(com.privotix.meditools.Messages.getString("MediTest.0269"), "2"); //$NON-NLS-1$ //$NON-NLS-2$
			t.put("lt5Setup/tad", dvl); //$NON-NLS-1$
	
	}

	/**
	 * Packs the document type description, its template and its editor into a ".mdt" zip file.
	 */
	protected static void createEditorPackage(String outputDir, String mimeType, String fileName) {
	    try {
		File dir = new File(outputDir);
		if (! dir.exists()) {
			dir.mkdirs();
		}
		DocumentType dt = DocumentType.getByMimeType(mimeType);
		String edName = null;
		String tplName = null;
		if (dt.getEditorType() instanceof XMLBuiltInEditorType) {
		    edName = ((XMLBuiltInEditorType) dt.getEditorType()).getClassname();
		    tplName = dt.getTemplateFile();
		}
		if (dt.getEditorType() instanceof XSLViewerType) {
		    edName = ((XSLViewerType) dt.getEditorType()).getXslFilename();
		}
		String version = dt.getVersion();
		
		// The archive is named after the prefix and the document type version, for example "name
		// v1.2.mdt".
		FileOutputStream fileout = new FileOutputStream (outputDir+"/"+fileName+" v"+version+".mdt");
		ZipOutputStream zipout = new ZipOutputStream(fileout);


		DoctypeContents c = new DoctypeContents();
		c.setDocumentType(dt);
		// The template slot stays null unless the editor is a built-in XML editor.
		c.setFiles(new String[] {edName, tplName});
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XMLEncoder enc = new XMLEncoder(bos);
		enc.writeObject(c);
		enc.close();
		// Retrieve the result as a byte array.
		ZipEntry doctypeEntry = new ZipEntry("contents");
		zipout.putNextEntry(doctypeEntry);
		byte[] buffer = bos.toByteArray();
		zipout.write(buffer, 0, buffer.length);
		zipout.closeEntry();
		bos.close();
		
		
		
		if (tplName != null) {
			// Get the template.
			FileInputStream fis = new FileInputStream(ENGINEERING_PATH+tplName+".xml");
			bos = new ByteArrayOutputStream();
			int b=0;
			while (b != -1) {
			    b = fis.read();
			    if (b != -1) bos.write(b);
			}
			fis.close();
			// Entries are named by the bare template and editor names, without the ".xml", ".xsl"
			// or ".class" ending, matching the names listed in "contents".
			ZipEntry templateEntry = new ZipEntry(tplName);
			zipout.putNextEntry(templateEntry);
			zipout.write(bos.toByteArray());
			bos.close();
			zipout.closeEntry();
		}
		
		// Get the editor.
		FileInputStream fis;
		if (dt.getEditorType() instanceof XSLViewerType) {
		    fis = new FileInputStream(ENGINEERING_PATH+edName+".xsl");
		}
		else {
		    // A non-XSL editor is read as a compiled class from the dyncl package under the build
		    // directory.
		    fis = new FileInputStream(CLASSES_PATH+"com/privotix/meditools/dyncl"+"/"+edName+".class");
		}
		bos = new ByteArrayOutputStream();
		int b=0;
		while (b != -1) {
		    b = fis.read();
		    if (b != -1) bos.write(b);
		}
		fis.close();
		ZipEntry editorEntry = new ZipEntry(edName);
		zipout.putNextEntry(editorEntry);
		zipout.write(bos.toByteArray());
		bos.close();
		zipout.closeEntry();
		
		zipout.close();

	    }
	    catch (Exception ex) {
		// Any failure, including an unknown MIME type, is only reported; no archive is guaranteed
		// to be complete.
		System.err.println("Error with: Dir="+outputDir+", Prefix="+fileName+", mimetype="+mimeType);
		ex.printStackTrace();
	    }
	}

	/**
	 * Replaces the ADMINISTRATOR account and gives the new one privilege level 2.
	 */
	protected void clearAdminAccount () {
		Database.deleteUser("ADMINISTRATOR");

		// recreate the administrator account with an empty password
		Database.createUser("ADMINISTRATOR", "", "");
		MTAuthenticator.setPriv("ADMINISTRATOR", 2);
	}
	

}
