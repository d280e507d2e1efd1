/*
 * Loads a word file into a list of ED_Word entries and writes the list back one line per word.
 * read takes only lines inside a "[Words]" section, parses each with ED_Word.read and keeps it if
 * postProcess accepts it, so levels and the shared statistics are updated while loading. findWord
 * looks entries up by their exact word text.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Een lijst van woorden
 */
public class ED_WordList extends ArrayList<ED_Word> {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by findWord when nothing matches, so callers get a word object rather than null;
	 * the same instance is handed out every time.
	 */
	ED_Word   m_empty = new ED_Word(); // empty word item
	
	/**
	 * @param file Bestandshandle
	 * @return true-> succes, false->fail
	 */
	boolean read(File file) {
		boolean ret = false;
		// Earlier entries are dropped even if reading then fails.
		clear();
		
		boolean isWordSection = false;

		BufferedReader fb  = null;
		
		String line = "";
		
		try {
			FileInputStream fstream = new FileInputStream(file);
			DataInputStream in = new DataInputStream(fstream);
			fb = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
			
			// An empty file returns false with the list left empty.
			if(!fb.ready()) {
				return false;
			}
			
			String bom = "ï»¿";
			String coding = "ISO-8859-1";
			
			while( (line = fb.readLine()) != null) {
				// The bom is stripped here as well. Once seen, UTF-8 decoding
				// stays on for the rest of the file.
				if (line.startsWith(bom)) {
					coding = "UTF-8";
					line = line.substring(bom.length());
				}
				line = new String(line.getBytes("ISO-8859-1"), coding);
				// Here ';' starts a comment line, while config.txt uses '#'.
				if ((line.length() == 0) || (line.charAt(0) == ';')) {
					continue;
				}

				// Any bracketed header ends the current section, and only "[Words]" opens a word
				// section.
				if (line.charAt(0) == '[') {
					isWordSection = false;
					if (line.startsWith("[Words]")) {
						isWordSection = true;
					}
				}
				else if (isWordSection) {
					ED_Word w = new ED_Word();
					// An exception from read or postProcess ends the whole file, because the catch
					// is outside the loop; the words parsed so far stay and false is returned.
					if (w.read(line) && w.postProcess("")) {
						this.add(w);
					}
				}
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fb != null) {
					fb.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * @param file Bestandshandle
	 */
	void write(File file) {
		int ixP;

		BufferedWriter fb = null;
		FileOutputStream fstream = null;
		
		String line = "";
		
		try {
			fstream = new FileOutputStream(file);
			DataOutputStream in = new DataOutputStream(fstream);
			// No charset is given, so text is encoded with the platform default.
			fb = new BufferedWriter(new OutputStreamWriter(in));
			
			for (ixP = 0; ixP < size(); ixP++) {
				line = get(ixP).write();
				fb.append(line + "\n");
			}
			// Only fstream is closed below, so this flush is what moves the buffered lines into
			// the file.
			fb.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fstream != null) {
					fstream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the first entry whose word matches exactly, case included.
	 */
	ED_Word findWord(String word) {
		Iterator<ED_Word> it = iterator();
		while (it.hasNext()) {
			ED_Word w = it.next();
			if (w.getWord().compareTo(word) == 0) {
				return w;
			}
		}

		return m_empty;
	}
}
