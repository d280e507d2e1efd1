/*
 * Converts a device setup between its line-based "key=value" text form and XML. The static read
 * and write dictionaries, filled by initDictionary, map short text keys to XML tag names and list
 * indices to list entries in both directions. specialReadLine handles each text line: date fields
 * go into this object's own items, and mapped game attributes go into _gameSetup.
 * fillGameSetupFromXML does the reverse from an XML root element, and getXmlAsBytes builds XML
 * from _gameSetup plus this object's own items. Both dictionaries are static and shared, so
 * initDictionary must run before either direction is used.
 */
package com.privotix.meditools.comm.LT5;

import com.sun.xml.tree.XmlDocument;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.documents.XMLSetup;
import com.privotix.meditools.utilities.ApplProperties;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/** Setup-File for BUP (eg. converted to xml) */
public class LT5_BUPSetup extends LT5_Setup {
    /**
     * Stays -1 until a setup number line (text) or a "spiel" attribute (XML) is seen; getMetaID
     * and getXmlAsBytes use it as an array index.
     */
    private int _gameId = -1; // will be set during read
    // container for Game Specifiy Setup Data
    LT5_Data _gameSetup = new LT5_Setup();
    
    /**
     * Keyed by short text key; each sub-map holds that key mapped to its XML tag, plus "0", "1",
     * ... mapped to the entries of its value list.
     */
    public static TreeMap<String, TreeMap<String, String>> _dictionaryRead = new TreeMap <String, TreeMap <String, String> >();
    /**
     * Keyed by XML tag; each sub-map is the inverse of the matching read sub-map, so a tag maps
     * back to its short key and a list entry maps back to its index string.
     */
    public static TreeMap<String, TreeMap<String, String>> _dictionaryWrite = new TreeMap <String, TreeMap <String, String> >();
    
    String getVersion() {
        return "0.05";
    }
    /**
     * Clearing first makes repeated calls rebuild the same content instead of piling up entries.
     */
    public static void initDictionary() {
        _dictionaryRead.clear();
        _dictionaryWrite.clear();
        put_Array("sName", BBUP_Setup.TAG_SETUPNAME, null);
        put_Array("sNr", BBUP_Setup.TAG_SETUPNR, null);
        put_Array("spiel", BBUP_Setup.TAG_SPIEL, BBUP_Setup.GAME_LIST);
        put_Array("testart", BBUP_Setup.TAG_TESTART, BBUP_Setup.TESTART_LIST);
        put_Array("reizart", BBUP_Setup.TAG_REIZART, BBUP_Setup.REIZART_LIST);
        put_Array("tonart", BBUP_Setup.TAG_TONART, BBUP_Setup.TONART_LIST);
        put_Array("tstzeit", BBUP_Setup.TAG_TESTDAUER, null);
        put_Array("reize", BBUP_Setup.TAG_REIZANZAHL, null);
        put_Array("maxFe", BBUP_Setup.TAG_MAXFEHLER, null);
        put_Array("auvis", BBUP_Setup.TAG_AUDIO_VISUELL, BBUP_Setup.VISUELL_AUDITIV_LIST);
        put_Array("bstgt", BBUP_Setup.TAG_BESTAETIGUNG, BBUP_Setup.OFF_ON_LIST);
        put_Array("lern", BBUP_Setup.TAG_LERNEN, BBUP_Setup.OFF_ON_LIST);
        put_Array("wdhol", BBUP_Setup.TAG_WDH, BBUP_Setup.OFF_ON_LIST);
        put_Array("reizPI", BBUP_Setup.TAG_REIZEPROISI, null);
        
        put_Array("maxISI", BBUP_Setup.TAG_MAXISI, null);
        put_Array("minISI", BBUP_Setup.TAG_MINISI, null);
        put_Array("flgZA", BBUP_Setup.TAG_FOLGEZEITABSTAND, null);
        put_Array("anzW", BBUP_Setup.TAG_ANZAHLWDH, BBUP_Setup.ANZWDH_LIST);
        
        put_Array("raster", BBUP_Setup.TAG_RASTER, BBUP_Setup.ANZWDH_LIST);
        
        put_Array("strtwt", BBUP_Setup.TAG_STARTWERT, null);
        
        put_Array("strtwL", BBUP_Setup.TAG_STARTWERTLOG, null);
        
        put_Array("sweite", BBUP_Setup.TAG_SCHRITTWEITE, null);
        put_Array("ruesrt", BBUP_Setup.TAG_RUECKSCHRITTE, null);
        put_Array("seitig", BBUP_Setup.TAG_SEITIGKEIT, BBUP_Setup.SEITIGKEIT_LIST);
        
        put_Array("strtwS", BBUP_Setup.TAG_STARTWERTSUKZ, null);
        put_Array("lob", BBUP_Setup.TAG_LOB, BBUP_Setup.LOB_LIST);
        put_Array("feprz", BBUP_Setup.TAG_FEHLER_SUKZAPP, null);
        
        put_Array("sigfrq", BBUP_Setup.TAG_SIG_FREQ, null);
        { // this is special for attribute name conversion from one lesekey to several writekeys
        // Overwrites any write entry for TAG_TREFFERZAHL so that it also maps back to "flgZA"; it
        // has no value list and no read entry, because reading "flgZA" as TAG_TREFFERZAHL is
        // decided by game id in specialReadLine.
        TreeMap<String,  String> subDictionaryWrite = new TreeMap <String,  String>();
        String keyRead = "flgZA";
        String valueRead = BBUP_Setup.TAG_TREFFERZAHL;
        subDictionaryWrite.put(valueRead, keyRead);
        _dictionaryWrite.put(valueRead, subDictionaryWrite);
        }
    }

    /**
     * Name and values share one sub-map, e.g. "bstgt" with OFF_ON_LIST stores
     * "bstgt"->TAG_BESTAETIGUNG, "0"->OFF_ON_LIST[0] and "1"->OFF_ON_LIST[1]; a second call with
     * the same key replaces the earlier sub-map.
     */
    private static void put_Array(String keyRead, String valueRead, String[] values) {
        TreeMap<String,  String> subDictionaryRead = new TreeMap <String,  String>();
        TreeMap<String,  String> subDictionaryWrite = new TreeMap <String,  String>();
        subDictionaryRead.put(keyRead, valueRead);
        subDictionaryWrite.put(valueRead, keyRead);
        if (values != null) {
            for (int i=0;i<values.length;i++) {
                subDictionaryRead.put("" + i, values[i]);
                subDictionaryWrite.put(values[i], "" + i);
            }
        }
        _dictionaryRead.put(keyRead, subDictionaryRead);
        _dictionaryWrite.put(valueRead, subDictionaryWrite);
    }
    
    /**
     * convert from LT5 format to XML format
     */
    boolean specialReadLine(String line){
        // Lines the superclass already handled are not looked at again.
        if (super.specialReadLine(line)) {return true;}
            if (line.startsWith(";")) {
                return true;
            } else if (line.startsWith("DATUM")) { // convert
                // Fixed-width layout: a four-digit year at offset 6 after "DATUM" and one
                // separator, then two-digit month, day, hour, minute and second, each after one
                // separator character; a shorter line throws StringIndexOutOfBoundsException out
                // of this method.
                int offset = "DATUM".length() + 1;
                String attrValue = null; 
                
                attrValue = line.substring(offset, offset + 4);
                // The date fields are stored in this object's own items, not in _gameSetup, so
                // toString writes them in the first part and getXmlAsBytes puts them under "Aux".
                setAttribute(TIME_YEAR, attrValue);
                
                attrValue = line.substring(offset + 5, offset + 7);
                setAttribute(TIME_MONTH, attrValue);
    
                attrValue = line.substring(offset + 8, offset + 10);
                setAttribute(TIME_DAY, attrValue);
    
                attrValue = line.substring(offset + 11, offset + 13);
                setAttribute(TIME_HOUR, attrValue);
                
                attrValue = line.substring(offset + 14, offset + 16);
                setAttribute(TIME_MIN, attrValue);
    
                attrValue = line.substring(offset + 17, offset + 19);
                setAttribute(TIME_SEC, attrValue);
                
                return true;
            } else { // normal Attribute
                int pos = line.indexOf("=");
                if (pos == -1) {
                    return false;
                } else {
                    String attrName = line.substring(0, pos).trim();
                    String attrValue = line.substring(pos + 1).trim();
                    // This test uses the game id as set so far, so it only takes effect when the
                    // "sNr" line came earlier in the file.
                    if (_gameId == BBUP_Setup.ID_SYNCBOY && attrName.equals("flgZA")) { // this is special
                        _gameSetup.setAttribute(BBUP_Setup.TAG_TREFFERZAHL, attrValue);
                        return true;
                    }
                    // Keys without a dictionary entry fall through to return false, leaving the
                    // caller to store the line itself.
                    TreeMap<String, String> subDictionary = _dictionaryRead.get(attrName);
                    if (subDictionary != null) {
                        String mapped = subDictionary.get(attrName);
                        if (mapped != null) {
                            attrName = mapped;
                        }
                        // Only values that match an index string of the key's list are replaced;
                        // e.g. "tstzeit=120" keeps "120" because that key has no list.
                        mapped = subDictionary.get(attrValue);
                        String originalValue = attrValue;
                        if (mapped != null) {
                            attrValue = mapped;
                        }
                        _gameSetup.setAttribute(attrName,  attrValue);
                        if (attrName.equals(BBUP_Setup.TAG_SETUPNR)) {
                            // A non-numeric setup number throws NumberFormatException out of this
                            // method.
                            _gameId = Integer.parseInt(attrValue);
                        }
                        if (attrName.equals(BBUP_Setup.TAG_TESTART)) { // setup name is derived from the test type
                            try {
                                // Uses the raw index from the file, not the mapped list entry; a
                                // non-numeric or out-of-range index is printed and no setup name
                                // is set, but the line still counts as handled.
                                _gameSetup.setAttribute(BBUP_Setup.TAG_SETUPNAME, BBUP_Setup.SETUPNAME_LIST[Integer.parseInt(originalValue)]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                }
            }
        return false;
    }

    LT5_Data getGameSetup() {
        return _gameSetup;
    }
    
    public int getGameID() {
        return _gameId;
    }

    public String getMetaID() {
        // Throws ArrayIndexOutOfBoundsException while the game id is still -1.
        return BBUP_Setup.SETUP_META_ID[getGameID()];
    }
    
    /**
     * get xml byte array of this setup
     */
    public byte[] getXmlAsBytes() {
        byte[] bytearray = null;

        XmlDocument doc = null;

        try {
            doc = new XmlDocument();
            // The element name is the text after the last underscore of the game's setup class
            // name, e.g. a class named "X_Foo" gives element "Foo".
            String classname = BBUP_Setup.SETUP_CLASS[getGameID()].getName();
            String elemName = classname.substring(classname.lastIndexOf('_') + 1);
            Element setup = doc.createElement(elemName);
            doc.appendChild(setup);
            // getAttribute returns "" for attributes never read, so each of these XML attributes
            // is always present, possibly empty.
            setup.setAttribute(BBUP_Setup.TAG_SPIEL, getGameSetup().getAttribute(BBUP_Setup.TAG_SPIEL));
            setup.setAttribute(BBUP_Setup.TAG_TESTART, getGameSetup().getAttribute(BBUP_Setup.TAG_TESTART));
            setup.setAttribute(BBUP_Setup.TAG_REIZART, getGameSetup().getAttribute(BBUP_Setup.TAG_REIZART));
            setup.setAttribute(BBUP_Setup.TAG_SETUPNR, getGameSetup().getAttribute(BBUP_Setup.TAG_SETUPNR));
            setup.setAttribute(BBUP_Setup.TAG_SETUPNAME, getGameSetup().getAttribute(BBUP_Setup.TAG_SETUPNAME));
            setup.setAttribute(BBUP_Setup.TAG_LAUTSTAERKE, "0"); // lautsärke existiert noch nicht
            setup.setAttribute(BBUP_Setup.TAG_TONART, getGameSetup().getAttribute(BBUP_Setup.TAG_TONART));
            setup.setAttribute(BBUP_Setup.TAG_TESTDAUER, getGameSetup().getAttribute(BBUP_Setup.TAG_TESTDAUER));
            setup.setAttribute(BBUP_Setup.TAG_REIZANZAHL, getGameSetup().getAttribute(BBUP_Setup.TAG_REIZANZAHL));
            setup.setAttribute(BBUP_Setup.TAG_MAXFEHLER, getGameSetup().getAttribute(BBUP_Setup.TAG_MAXFEHLER));
            setup.setAttribute(BBUP_Setup.TAG_AUDIO_VISUELL, getGameSetup().getAttribute(BBUP_Setup.TAG_AUDIO_VISUELL));
            setup.setAttribute(BBUP_Setup.TAG_MASTERVOLUME, "0"); // mastervolume existiert noch nicht
            setup.setAttribute(BBUP_Setup.TAG_BESTAETIGUNG, getGameSetup().getAttribute(BBUP_Setup.TAG_BESTAETIGUNG));
            setup.setAttribute(BBUP_Setup.TAG_LERNEN, getGameSetup().getAttribute(BBUP_Setup.TAG_LERNEN));
            setup.setAttribute(BBUP_Setup.TAG_WDH, getGameSetup().getAttribute(BBUP_Setup.TAG_WDH));
            setup.setAttribute(BBUP_Setup.TAG_REIZEPROISI, getGameSetup().getAttribute(BBUP_Setup.TAG_REIZEPROISI));
            setup.setAttribute(BBUP_Setup.TAG_MAXISI, getGameSetup().getAttribute(BBUP_Setup.TAG_MAXISI));
            setup.setAttribute(BBUP_Setup.TAG_MINISI, getGameSetup().getAttribute(BBUP_Setup.TAG_MINISI));
            setup.setAttribute(BBUP_Setup.TAG_FOLGEZEITABSTAND, getGameSetup().getAttribute(BBUP_Setup.TAG_FOLGEZEITABSTAND));
            setup.setAttribute(BBUP_Setup.TAG_ANZAHLWDH, getGameSetup().getAttribute(BBUP_Setup.TAG_ANZAHLWDH));
            setup.setAttribute(BBUP_Setup.TAG_RASTER, getGameSetup().getAttribute(BBUP_Setup.TAG_RASTER));
            setup.setAttribute(BBUP_Setup.TAG_STARTWERT, getGameSetup().getAttribute(BBUP_Setup.TAG_STARTWERT));
            setup.setAttribute(BBUP_Setup.TAG_STARTWERTLOG, getGameSetup().getAttribute(BBUP_Setup.TAG_STARTWERTLOG));
            setup.setAttribute(BBUP_Setup.TAG_SCHRITTWEITE, getGameSetup().getAttribute(BBUP_Setup.TAG_SCHRITTWEITE));
            setup.setAttribute(BBUP_Setup.TAG_RUECKSCHRITTE, getGameSetup().getAttribute(BBUP_Setup.TAG_RUECKSCHRITTE));
            setup.setAttribute(BBUP_Setup.TAG_SEITIGKEIT, getGameSetup().getAttribute(BBUP_Setup.TAG_SEITIGKEIT));
            setup.setAttribute(BBUP_Setup.TAG_STARTWERTSUKZ, getGameSetup().getAttribute(BBUP_Setup.TAG_STARTWERTSUKZ));
            setup.setAttribute(BBUP_Setup.TAG_LOB, getGameSetup().getAttribute(BBUP_Setup.TAG_LOB));
            setup.setAttribute(BBUP_Setup.TAG_FEHLER_SUKZAPP, getGameSetup().getAttribute(BBUP_Setup.TAG_FEHLER_SUKZAPP));
            
            Element header=doc.createElement("Header");
            setup.appendChild(header);
            Element aux=doc.createElement("Aux");
            // "Aux" receives this object's own items, such as the date fields, rather than the
            // game attributes.
            for (int ixItem=0; ixItem<getNbItems(); ixItem++) {
                aux.setAttribute(getItem(ixItem).getAttrName(), getItem(ixItem).getAttrValue());
            }
            setup.appendChild(aux);

            StringWriter stringWriter = new StringWriter();
            BufferedWriter writer = new BufferedWriter(stringWriter);
            String encoding = ApplProperties.getProperty("xmleditor.encoding");
            // The same encoding name is passed to doc.write and to getBytes, so the byte encoding
            // matches the one given to the writer.
            if (encoding==null) encoding="UTF-8";
            doc.write(writer, encoding);
            writer.flush();
            bytearray = stringWriter.toString().getBytes(encoding);
            writer.close();
            // new String(bytearray) decodes with the platform default charset, which only affects
            // this debug print.
            if (MediTools._DEBUG_XML){
                String xml = new String(bytearray);
                System.out.println("getXmlAsBytes: Created XML:\n" +
                               ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n" +
                               xml +
                               "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when any step above threw, since the exception is only printed.
        return bytearray;
    }

    public String toString() {
        // Gives this object's header and own items first, then the game items without a second
        // header.
        String text = super.toString(); // add header Items
        text += _gameSetup.getStringWithoutHeader(); // add Game Specific Setup Items
        return text;
    }
    
    /**
     * Root element attributes are translated back through the write dictionary, e.g. a value equal
     * to OFF_ON_LIST[1] under TAG_BESTAETIGUNG becomes "bstgt=1"; tags with no dictionary entry
     * keep their name and value.
     */
    public void fillGameSetupFromXML(XMLSetup xmlSetup) throws Exception {
        NamedNodeMap map = xmlSetup.getInternalDocument().getDocumentElement().getAttributes();
        for (int i = 0;i<map.getLength();i++) {
            String attrName = map.item(i).getNodeName();
            String attrValue = map.item(i).getNodeValue();
            // TAG_FOLGEZEITABSTAND and TAG_TREFFERZAHL both map to "flgZA", so when both are
            // present the later attribute in the map overwrites the earlier one.
            TreeMap<String,  String> subDictionary = _dictionaryWrite.get(attrName);
            if (subDictionary != null) {
                String mapped = subDictionary.get(attrName);
                if (mapped != null) {
                    attrName = mapped;
                }
                mapped = subDictionary.get(attrValue);
                String originalValue = attrValue;
                if (mapped != null) {
                    attrValue = mapped;
                }
            }
            // Checked after translation, so this is the index string of the game list; a value not
            // found in that list reaches parseInt unchanged and may throw.
            if (attrName.equals("spiel")) {
                _gameId = Integer.parseInt(attrValue);
            }
            _gameSetup.setAttribute(attrName, attrValue);
            
        }
        // These fixed changes run after the loop so they override whatever the XML supplied;
        // deleteAttribute removes only the first item with that name.
        _gameSetup.setAttribute("sigfrq", "0");
        _gameSetup.deleteAttribute("sName");
        _gameSetup.deleteAttribute("mastervolume");  
        _gameSetup.deleteAttribute("lautstaerke");
        
    }
    
    
}
