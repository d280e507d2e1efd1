package com.privotix.meditools.comm.LT5;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Attributes are kept in insertion order, and toString writes them in that order. Subclasses
 * supply the header, the version and any lines that need special parsing.
 */
public abstract class LT5_Data {
	
	public static final String TIME_SEC = "time_sec";

	public static final String TIME_MIN = "time_min";

	public static final String TIME_HOUR = "time_hour";

	public static final String TIME_DAY = "time_day";

	public static final String TIME_MONTH = "time_month";

	public static final String TIME_YEAR = "time_year";

	ArrayList<LT5_DataItem> _itemList = new ArrayList<LT5_DataItem>(); // container for Items
	double _fileVersion = 0; // version of ReadFile
	String _coding = "UTF-8"; // coding of ReadFile
	
	abstract String getHeader();
	abstract boolean specialReadLine(String line);
	abstract String getVersion();
	
	String getCodingTag() {
		return "KODIERUNG";
	}

	/** get the number of items in the list of attributes of the class */
	public int getNbItems() {
		return _itemList.size();
	}

	/** get one attribute item from the list of attributes of the class */
	public LT5_DataItem getItem(int index) {
		return _itemList.get(index);
	}

	/** get the attribute value for the specified attribute name */
	public String getAttribute(String attrName) {
		for (int i = 0; i < _itemList.size(); i++) {
			if (attrName.equals(_itemList.get(i).getAttrName())) {
				return _itemList.get(i).getAttrValue();
			}
		}
		// A missing attribute gives "", so callers cannot tell it apart from an empty value.
		return "";
	}

	/**
	 * set the attribute value for the specified attribute name - create the
	 * attribute, if it does not exist yet
	 */
	public void setAttribute(String attrName, String attrValue) {
		// The coding is never stored as an item; toString writes it from _coding instead, so it
		// appears only once.
		if (attrName.equals(getCodingTag())) {
			return; // do not set coding from lt5
		}
		for (int i = 0; i < _itemList.size(); i++) {
			if (attrName.equals(_itemList.get(i).getAttrName())) {
				_itemList.get(i).setAttrValue(attrValue);
				return;
			}
		}
		LT5_DataItem item = new LT5_DataItem();
		item.setAttrName(attrName);
		item.setAttrValue(attrValue);
		_itemList.add(item); // create Item
		return;
	}

	public void deleteAttribute(String attrName) {
		for (int i = 0; i < _itemList.size(); i++) {
			if (attrName.equals(_itemList.get(i).getAttrName())) {
				// Removes only the first match; an unknown name is ignored.
				_itemList.remove(i);
				break;
			}
		}
	}

	public void readFromBytes(byte[] data, String coding) throws Exception {
		// check first 40 bytes to determine coding
		String header = new String(data, 0, Math.min(40, data.length));
		_coding = (header.contains(getCodingTag()) || coding == null) ? getJavaCoding(header) : coding;
		String content = new String(data, _coding);
		// A CR from CRLF line endings remains at the end of the line; the later trim() calls
		// remove it from values.
		String[] line = content.split("\n"); // lf == 0x0a
		boolean isHeaderFound = false;
		for (int ixLine = 0; ixLine < line.length; ixLine++) {
			try {
				if (ixLine == 0) { // first Line is Filetype-line
					// isHeaderFound is set before the version is parsed. A matching header with a
					// bad version still lets the rest be read; a wrong header ends the reading.
					isHeaderFound = line[ixLine].startsWith(getHeader());
					if (!isHeaderFound){
						throw new NoHeaderException();
					}
					String[] tokens = line[ixLine].split("=");
					_fileVersion = Double.parseDouble(tokens[1]); // tokens[0] is the Header
				} else {
					if (isHeaderFound && line[ixLine].length() != 0) {
						// Matches anywhere in the line, not only at its start.
						if (line[ixLine].contains(";ERGEBNIS")) {
							return; // stop reading at ";ERGEBNIS"
						}
						if (specialReadLine(line[ixLine])) {
							continue; // no more processing -> next line
						}
						addToItemList(line[ixLine]);
					}
				}
			} catch (NoHeaderException e) {
				// the callers read the file again once on a missing header
				throw e;
			} catch (Exception e) {
				// A failing line is printed and reading continues with the next one.
				e.printStackTrace();
			}
		}
	}

	protected void addToItemList(String line) {
		boolean isTagInList = false;
		for (int ixItem = 0; ixItem < _itemList.size(); ixItem++) {
			// Prefix match, first item wins: a tag "ab" also takes a line "abc=...". Items with an
			// empty tag are never matched here.
			if (_itemList.get(ixItem).getLT5Tag().length() > 0 && line.startsWith(_itemList.get(ixItem).getLT5Tag())) { // replace
				// Value of existing
				// Item with value from
				// Tag
				int pos = line.indexOf("="); // set value from tag
				setAttribute(_itemList.get(ixItem).getAttrName().trim(), line.substring(pos + 1).trim());
				isTagInList = true;
				break;
			}
		}
		if (!isTagInList) { // Tag is not in List -> create Item for attribute in line
			int pos = line.indexOf("=");
			try {
				// The name is used untrimmed. A line without '=' throws here and is silently
				// dropped.
				setAttribute(line.substring(0, pos), line.substring(pos + 1).trim());
			} catch (Exception e) {
			}
		}
	}
	
	public static String getJavaCoding(String lt5Coding) {
		if (lt5Coding.contains("8859-2")) {
			return "ISO-8859-2"; // Java coding names are different
		} else if (lt5Coding.contains("8859-1")) {
			return "ISO-8859-1"; // Java coding names are different
		} else if (lt5Coding.contains("UTF-8")) {
			return "UTF-8";
		} else {
			return "ISO-8859-1";
		}
	}

	public static String getLt5Coding(String javaCoding) {
		if (javaCoding.contains("8859-2")) {
			return "ISO-8859-2"; // Java coding names are different
		} else if (javaCoding.contains("8859-1")) {
			return "ISO-8859-1"; // Java coding names are different
		} else if (javaCoding.contains("UTF-8")) {
			return "UTF-8";
		} else {
			return "ISO_8859-1";
		}
	}

	/** writes Attributes to String */
	public String toString() {
		String text = new String();
		text = getHeader() + "=" + getVersion() + "\n"; // write header
		text += getCodingTag() + "=" + getLt5Coding(_coding) + "\n"; // write coding
		text += getStringWithoutHeader(); // write content
		return text;
	}

	/**
	 * this should be used by subclasses - cause they already written header
	 */
	public String getStringWithoutHeader() {
		String text = new String();
		for (int i = 0; i < _itemList.size(); i++) {
			LT5_DataItem item = _itemList.get(i);
			// Items with an LT5 tag are written under that tag, so the output can be read back
			// through addToItemList.
			text +=  ((item.getLT5Tag().length() != 0) ? item.getLT5Tag() : item.getAttrName()) + "=" + item.getAttrValue()+ "\n";
		}
		return text;
	}

	public byte[] getBytes(String coding) {
		// The coding stays set for later toString calls. An unsupported coding falls back to the
		// platform default bytes.
		_coding = coding;
		String text = toString();
		try {
			return text.getBytes(_coding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text.getBytes();
	}

}
