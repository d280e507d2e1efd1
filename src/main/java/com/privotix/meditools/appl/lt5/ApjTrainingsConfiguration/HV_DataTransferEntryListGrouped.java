/*
 * Keeps connected entries by group and name, reads INI-style text into them (sections in brackets,
 * name=value lines, ';' comments) and writes them back as text. Entries are created first with
 * connect or connect_STLString, which bind a name in a group to a field of the current target
 * object. read and setValue only update entries that already exist, so unknown keys are dropped.
 * Each update goes through HV_DataTransferEntry and so into the object's field, and toString reads
 * the fields back.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

public class HV_DataTransferEntryListGrouped {

	/**
	 * Maps group to name to entry; TreeMap keeps both levels sorted by key, which fixes the order
	 * of the written text.
	 */
	private TreeMap<String, TreeMap<String, HV_DataTransferEntry>> _dictionary;
	/**
	 * Last group and name passed to putIntoTree, kept even when no entry matched;
	 * setLastUsedEntryValue writes to them.
	 */
	private String _lastUsedGroup = "";
	private String _lastUsedName = "";
	private Object _obj;

	public HV_DataTransferEntryListGrouped(Object object) {
		_dictionary = new TreeMap<String, TreeMap<String, HV_DataTransferEntry>>();
		_obj = object;
	}

	public boolean read(File file) {
		if (!file.canRead())
			return false;
		boolean ret = true;
		BufferedReader fb = null;
		try {
			FileInputStream fstream = new FileInputStream(file);
			DataInputStream in = new DataInputStream(fstream);
			fb = new BufferedReader(new InputStreamReader(in));

			// When the reader has nothing ready, as for an empty file, the read counts as failed.
			if (!fb.ready()) {
				fb.close();
				return false;
			}
			ret = read(fb, (int) (file.length()));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (fb != null)
					fb.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	String _encoding = "ISO-8859-1"; // the device's coding for a file without mark or Code entry

	public boolean read(BufferedReader fb, int bufferSize) throws IOException {
		int offset = 5;
		// The read-ahead limit is the file length plus 5, so that reset still succeeds after the
		// last line and leaves the reader at its start for the caller.
		fb.mark(bufferSize + offset);
		String group = "";

		// UTF-8 byte order mark as read with a single-byte charset
		String bom = "\u00ef\u00bb\u00bf";
		String s;
		while ((s = fb.readLine()) != null) {
			if (s.startsWith(";") || s.isEmpty()) {
				// comment or empty line
			} else {
				if (s.startsWith(bom)) {
					s = s.substring(bom.length());
					_encoding = "UTF-8";
				} else if (s.startsWith("\ufeff")) {
					s = s.substring(1);
					_encoding = "UTF-8";
				}
				// Decodes the line again with _encoding; a Code or Kodierung entry changes
				// _encoding only after its own line, so it affects only the lines that follow.
				s = new String(s.getBytes(), _encoding);

				if (s.startsWith("[")) {
					// A group line switches the current group; it holds no '=' and is skipped
					// below. Without ']', indexOf gives -1 and substring throws.
					int end = s.indexOf("]");
					group = s.substring(1, end);
				}

				String[] tokens = s.split("=");
				// Lines with no '=', with more than one '=', or with an empty value such as
				// "Name=" do not give exactly two tokens and are skipped.
				if (tokens.length != 2)
					continue;
				String name = tokens[0];
				String value = tokens[1];
				if (name.equalsIgnoreCase("Code")
						|| name.equalsIgnoreCase("Kodierung"))
					_encoding = value;
				putIntoTree(name, group, value, "", false);
			}

		}

		fb.reset();

		return true;
	}

	public void clear() {
		_dictionary = new TreeMap<String, TreeMap<String, HV_DataTransferEntry>>();
		_lastUsedGroup = "";
		_lastUsedName = "";
	}

	public void connect_STLString(String name, String group) {
		putIntoTree(name, group, "", "", true);
	}

	public void connect(String name, String fieldName, String group) {
		putIntoTree(name, group, "", fieldName, true);
	}

	public void setValue(String name, String group, String value) {
		putIntoTree(name, group, value, "", false);
	}

	/**
	 * An empty group or name is ignored. Otherwise an existing entry gets the value, and a missing
	 * group or entry is created only when createIfNonexisting is set.
	 */
	private void putIntoTree(String name, String group, String value,
			String fieldName, boolean createIfNonexisting) {
		if (group.length() == 0)
			return;
		if (name.length() == 0)
			return;
		_lastUsedGroup = group;
		_lastUsedName = name;
		TreeMap<String, HV_DataTransferEntry> se = _dictionary.get(group);
		if (se != null) {
			HV_DataTransferEntry eo = se.get(name);
			if (eo != null) {
				eo.setValue(value);
			} else {
				if (createIfNonexisting) {
					eo = new HV_DataTransferEntry(_obj, fieldName, value);
					se.put(name, eo);
				}
			}
		} else {
			if (createIfNonexisting) {
				se = new TreeMap<String, HV_DataTransferEntry>();
				se.put(name, new HV_DataTransferEntry(_obj, fieldName, value));
				_dictionary.put(group, se);
			}
		}
	}

	public void setLastUsedEntryValue(String value) {
		putIntoTree(_lastUsedName, _lastUsedGroup, value, "", false);
	}

	/**
	 * Only entries created after this call use the new object; existing entries keep the one they
	 * were built with.
	 */
	public void setIntance(Object obj) {
		_obj = obj;
	}

	public void errorCheck() {
	}

	@Override
	public String toString() {
		String fb = "";
		for (Map.Entry<String, TreeMap<String, HV_DataTransferEntry>> e2 : _dictionary
				.entrySet()) {
			fb += "[" + e2.getKey() + "]\n";
			for (Map.Entry<String, HV_DataTransferEntry> e : e2.getValue()
					.entrySet()) {
				HV_DataTransferEntry entry = e.getValue();
				// getValue reads the field live; empty values are left out, but the group header
				// is still written.
				String v = entry.getValue();

				if (v != null && v.length() > 0)
					fb += e.getKey() + "=" + v + "\n";
			}
		}
		return fb;
	}

	public String write() {
		return toString();
	}

	public String getCoding() {
		return _encoding;
	}
}
