/*
 * Parses a line-based result file into start-time attributes, a setup object and a list of
 * per-response result nodes, then renders them as an XML byte array. Each line handed to
 * specialReadLine is checked in a fixed order, and section headers switch two flags. Those flags
 * route later lines either into the LT5_BUPSetup created at [HAUPTPARAMETER] or into the result
 * list. getXmlAsBytes needs that setup object, because every game-ID lookup goes through it. For
 * SYNCBOY games the results get an optional response-time correction decided by hasIsiHalfBug, and
 * are then passed to Sync10_SyncboyDataset.postBuild.
 */
package com.privotix.meditools.comm.LT5;

import com.sun.xml.tree.XmlDocument;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.utilities.ApplProperties;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Extends LT5_Data, whose inherited item storage (getItem, getNbItems) supplies the attributes
 * written onto the root XML element.
 */
public class LT5_BUPResultDataset extends LT5_Data {

    /**
     * One parsed history line. All seven fields stay raw strings as split from the line, and only
     * the XML writers turn ISI, ZEIT, SEITE, WERTUNG and, for SYNCBOY, WD_M into numbers, so a
     * non-numeric value fails there rather than while reading.
     */
    public class ResultNode {
        public String ISI;     // ISI
        public String ZEIT;    //Antwortzeit
        public String SEITE;   //Seite
        public String WERTUNG; //Antwort richtig / falsch
        public String WD_L;
        public String WD_R;
        public String WD_M;

        public ResultNode(String isi, String time, String side, String response,
                          String wd_l, String wd_r, String wd_m) {
            ISI = isi;
            ZEIT = time;
            SEITE = side;
            WERTUNG = response;
            WD_L = wd_l;
            WD_R = wd_r;
            WD_M = wd_m;
        }

        @Override
        public String toString() {
            return  "ISI:"+ISI+" ZEIT:"+ZEIT+" SEITE:"+SEITE+" WERTUNG:"+WERTUNG+
                    " WD_L:"+WD_L+" WD_R:"+WD_R+" WD_M:"+WD_M;
        }
    }

    /**
     * Filled in file order, one entry per line of the [UEBUNGSVERLAUF] section; the list index
     * becomes antwortNr or klick in the XML.
     */
    private ArrayList<ResultNode> _resultList = null; //Liste der Ergebnisse

    /**
     * Only created when a [HAUPTPARAMETER] header is read. getGameID, getGameSetup, getMetaID and
     * getXmlAsBytes all dereference it, so such a section must have been parsed first.
     */
    private LT5_BUPSetup _setup = null; //Das Objekt setup enthaelt die Uebungsparameter

    /**
     * The two flags are never both true. After [ERGEBNIS] both are false, so later lines that are
     * not comments, Startzeit or headers fall through to the false return.
     */
    private boolean _isSetup = false;        // true wenn wir im GameSetup-Abschnitt sind
    private boolean _isHistory = false;      // true wenn wir im Uebungsverlauf-Abschnitt stehen

    /**
     * The list exists from construction, so getNbResults returns 0 before any history line is
     * read.
     */
    public LT5_BUPResultDataset() {
        _resultList = new  ArrayList<ResultNode>();
    }

    /**
     * Gibt den Dateianfang zurueck, mit dem der Parser feststellen kann,
     * welchen Datentyp das File hat.
     */
    public String getHeader() {
        return "DATENVERSION";
    }

    /**
     * Gibt die Versionsnummer dieses Dateiparsers zurueck.
     */
    String getVersion() {
        return "0.05";
    }

    /**
     * Ueberschreibt die Standard-Methode, um spezielle
     * Testfallabschnitte behandeln zu koennen.
     *
     * @return	false 	wenn nichts tun
     */
    boolean specialReadLine(String line) {
        // Returns true when the line was consumed here. Returns false for lines no branch claims,
        // and for any exception thrown while splitting or taking substrings; in that case the
        // stack trace is printed.
        try { String[] ar;

            // Lines starting with a semicolon are consumed and ignored in every section.
            if (line.startsWith(";")) return true;

            if (line.startsWith("Startzeit")) {
                // Startzeit=yyyy/mm/dd hh:mm:ss
                String tag = "Startzeit";
                String str;
                // Fixed-position parse after "Startzeit=". The offset is 10, so the year is
                // characters 10–13, month 15–16, day 18–19, hour 21–22, minute 24–25 and second
                // 27–28. A line shorter than 29 characters throws and returns false, though fields
                // already set stay set.
                int offset = tag.length() + 1;
                str = line.substring(offset, offset+4);
                setAttribute("time_year", str);
                str = line.substring(offset+5, offset+7);
                setAttribute("time_month", str);
                str = line.substring(offset+8, offset+10);
                setAttribute("time_day", str);
                str = line.substring(offset+11, offset+13);
                setAttribute("time_hour", str);
                str = line.substring(offset+14, offset+16);
                setAttribute("time_min", str);
                str = line.substring(offset+17, offset+19);
                setAttribute("time_sec", str);
                return true;
            }

            // Headers are matched case-insensitively by prefix, so text after the bracket is
            // allowed. Only this header creates a new setup object, replacing any earlier one.
            if (line.toUpperCase().startsWith("[HAUPTPARAMETER]")) { //Beginn Uebungssetup
                _setup = new LT5_BUPSetup();
                _isSetup = true;
                _isHistory = false;
                return true;
            }

            // Keeps the existing setup object, so these lines extend the one made at
            // [HAUPTPARAMETER]; without that earlier header _setup is null and the first setup
            // line ends in the catch.
            if (line.toUpperCase().startsWith("[UEBUNGSPARAMETER]")) {
                _isSetup = true;
                _isHistory = false;
                return true;
            }

            if (line.toUpperCase().startsWith("[UEBUNGSVERLAUF]")) {
                _isSetup = false;
                _isHistory = true;
                return true;
            }

            if (line.toUpperCase().startsWith("[ERGEBNIS]")) {
                _isSetup = false;
                _isHistory = false;
                return true;
            }

            // The setup gets the first chance at each line through its own specialReadLine; only
            // lines it does not claim are stored as items.
            if (_isSetup) {
                // Einlesen der Uebungsparameter in ein ItemList
                if(!_setup.specialReadLine(line))
                    _setup.addToItemList(line);
                return true;
            }

            if (_isHistory) {
                // Trace for "x=40:812:1:1:2,0,1": the text after the first '=' splits on ':' into
                // ISI 40, ZEIT 812, SEITE 1, WERTUNG 1 and "2,0,1", which gives WD_L 2, WD_R 0 and
                // WD_M 1. Text after a second '=' is dropped, and fewer than five ':' fields or
                // three ',' fields throws and returns false.
                ar = line.split("=");
                ar = ar[1].split(":"); //die Daten vom Char ":" trennen
                String[] ar2 = ar[4].split(",");
                // Element anhängen:
                // (ISI:ZEIT:SEITE:WERTUNG:WD_L,WD_R,WD_M)
                _resultList.add(
                        new ResultNode(ar[0], ar[1], ar[2], ar[3],
                                ar2[0], ar2[1], ar2[2])
                        //Wiederholungen           //section=66:1531:0:0:0,0,0
                );
                return true;
            }

            return false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public int getNbResults() {
        return _resultList.size();
    }

    /**
     * The index must lie in 0 to getNbResults()-1; ArrayList throws otherwise.
     */
    public ResultNode getResult(int index) {
        return _resultList.get(index);
    }


    public LT5_BUPSetup getSetup() {
        return _setup;
    }

    public LT5_Data getGameSetup() {
        return _setup.getGameSetup();
    }

    /**
     * Indexes BBUP_Setup.GAME_META_ID by the setup's game ID, so that ID must be a valid index
     * into the array.
     */
    public String getMetaID()
    {
        return BBUP_Setup.GAME_META_ID[getGameID()];
    }

    /**
     * Reads DevType and FWV from the root element; in getXmlAsBytes these come from the dataset
     * items copied onto it. FWV is split by '.' and then '-'. For example, "2.0.15-b" gives 2, 0,
     * 15 and returns true for device A4L10, while "2.0.23" or "2.0.7" returns false.
     */
    public static boolean hasIsiHalfBug(XmlDocument xmlDoc) {
        Element docelm = xmlDoc.getDocumentElement();
        String deviceType = docelm.getAttribute("DevType");
        String firmwareVersion = docelm.getAttribute("FWV");
        boolean hasIsiHalfBug = false;

        if (deviceType != null && deviceType.equals("A4L10")) {
            int version = 0;
            int majRev = 0;
            int minRev = 0;

            try {
                String[] vList = firmwareVersion.split("\\.");
                version = Integer.parseInt(vList[0]);
                majRev = Integer.parseInt(vList[1]);
                String[] vL2 = vList[2].split("-");
                minRev = Integer.parseInt(vL2[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ISI-Bug bereinigt in A4L10 FW ab Version >= 2.0.23
            if(version==2 && majRev==0 && minRev>=8 && minRev<23) {
                hasIsiHalfBug = true;
            }
        }
        return hasIsiHalfBug;
    }


    /**
     * Uebersetzt die Ergebnisse in ein XML-kompatibles Format
     * und gibt das Ergebnis als byte-Array zurueck oder null,
     * wenn ein Fehler aufgetreten ist.
     *
     * @return byte[]
     */
    public byte[] getXmlAsBytes() { byte[] bytearray = null; XmlDocument doc = null; try {
            doc = new XmlDocument();

            // Main node. Should be the program-specific dataset name
            String classname = BBUP_Setup.GAME_CLASS[getGameID()].getName();
            // The root element name is the class name after its last underscore, so "a.b.X_Y"
            // gives "Y". A name without an underscore is used whole, package included.
            String elemName = classname.substring(classname.lastIndexOf('_') + 1);
            Element dataset = doc.createElement(elemName);
            doc.appendChild(dataset);

            // Every item becomes a root attribute, which is where hasIsiHalfBug later looks for
            // DevType and FWV.
            for (int ixItem = 0; ixItem < getNbItems(); ixItem++) {
                dataset.setAttribute(getItem(ixItem).getAttrName(), getItem(ixItem).getAttrValue());
            }

            Element header = doc.createElement("Header");
            dataset.appendChild(header);
            for (int ixItem = 0; ixItem < getSetup().getNbItems(); ixItem++) {
                header.setAttribute(getSetup().getItem(ixItem).getAttrName(),
                        getSetup().getItem(ixItem).getAttrValue());
            }

            // Same naming rule as the root, applied to the setup class, for the element that
            // carries the game-setup parameters.
            classname = BBUP_Setup.SETUP_CLASS[getGameID()].getName();
            elemName = classname.substring(classname.lastIndexOf('_') + 1);
            Element setup = doc.createElement(elemName);
            dataset.appendChild(setup);
            setup.setAttribute(BBUP_Setup.TAG_SPIEL, getGameSetup().getAttribute(BBUP_Setup.TAG_SPIEL));
            setup.setAttribute(BBUP_Setup.TAG_TESTART, getGameSetup().getAttribute(BBUP_Setup.TAG_TESTART));
            setup.setAttribute(BBUP_Setup.TAG_REIZART, getGameSetup().getAttribute(BBUP_Setup.TAG_REIZART));
            setup.setAttribute(BBUP_Setup.TAG_SETUPNR, getGameSetup().getAttribute(BBUP_Setup.TAG_SETUPNR));
            setup.setAttribute(BBUP_Setup.TAG_SETUPNAME, getGameSetup().getAttribute(BBUP_Setup.TAG_SETUPNAME));
            // Each setup attribute is copied from the game setup under the same tag, except
            // LAUTSTAERKE and MASTERVOLUME, which are always written as "0".
            setup.setAttribute(BBUP_Setup.TAG_LAUTSTAERKE, "0");
            setup.setAttribute(BBUP_Setup.TAG_TONART, getGameSetup().getAttribute(BBUP_Setup.TAG_TONART));
            setup.setAttribute(BBUP_Setup.TAG_TESTDAUER, getGameSetup().getAttribute(BBUP_Setup.TAG_TESTDAUER));
            setup.setAttribute(BBUP_Setup.TAG_REIZANZAHL, getGameSetup().getAttribute(BBUP_Setup.TAG_REIZANZAHL));
            setup.setAttribute(BBUP_Setup.TAG_MAXFEHLER, getGameSetup().getAttribute(BBUP_Setup.TAG_MAXFEHLER));
            setup.setAttribute(BBUP_Setup.TAG_AUDIO_VISUELL, getGameSetup().getAttribute(BBUP_Setup.TAG_AUDIO_VISUELL));
            setup.setAttribute(BBUP_Setup.TAG_MASTERVOLUME, "0");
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
            // TREFFERZAHL is added only for SYNCBOY, the same test that picks the result writer
            // below.
            if (BBUP_Setup.GAME_LIST[getGameID()].equals(BBUP_Setup.SYNCBOY)) {
                setup.setAttribute(BBUP_Setup.TAG_TREFFERZAHL, getGameSetup().getAttribute(BBUP_Setup.TAG_TREFFERZAHL));
            }

            Element resultItemList = doc.createElement("ResultItemList");
            dataset.appendChild(resultItemList);
            resultItemList.setAttribute("anzahl", Integer.toString(getNbResults()));

            // Must run after the root attributes are set, since it reads them back from this
            // document.
            boolean hasIsiHalfBug = hasIsiHalfBug(doc);

            if (BBUP_Setup.GAME_LIST[getGameID()].equals(BBUP_Setup.SYNCBOY)) {
                // A parse failure in either writer, such as a non-numeric field or an index
                // outside a lookup list, propagates to the catch below, so the method returns
                // null.
                insertSyncBoyResults(doc,dataset,resultItemList,hasIsiHalfBug);
            } else {
                insertResults(doc,resultItemList);
            }
            //--------------- XML-Dokument in bytearray umwandeln
            StringWriter stringWriter = new StringWriter();
            BufferedWriter writer = new BufferedWriter(stringWriter);
            // The same encoding is passed to doc.write and to getBytes, so the written document
            // and its bytes agree; UTF-8 is used when the property is unset.
            String encoding = ApplProperties.getProperty("xmleditor.encoding");
            if (encoding == null) encoding = "UTF-8";
            doc.write(writer, encoding);
            writer.flush();
            // bytearray is assigned only here, so any exception before this line leaves null as
            // the result.
            bytearray = stringWriter.toString().getBytes(encoding);
            writer.close();

            if (MediTools._DEBUG_XML) {
                String s = new String(bytearray);
                System.out.println("getXmlAsBytes: "+
                        "Created XML:\n" +
                        ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n" +
                        s +
                        "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n");
            }


        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return bytearray;
    }

    /**
     * Writes one ResultItem per result, numbered from 0. SEITE indexes LINKS_RECHTS_MITTE_LIST and
     * WERTUNG indexes FALSE_TRUE_LIST, so both must be valid indices for those arrays.
     */
    private void insertResults(XmlDocument doc,Element resultItemList) {
        for (int i = 0; i < getNbResults(); i++) {
            Element resultItem = doc.createElement("ResultItem");
            resultItemList.appendChild(resultItem);
            resultItem.setAttribute("antwortNr", i+"");
            resultItem.setAttribute("isi", getResult(i).ISI);
            resultItem.setAttribute("seite",BBUP_Setup.LINKS_RECHTS_MITTE_LIST[Integer.parseInt(getResult(i).SEITE)]);
            resultItem.setAttribute("antwortzeit", getResult(i).ZEIT);
            resultItem.setAttribute("wertung", BBUP_Setup.FALSE_TRUE_LIST[Integer.parseInt(getResult(i).WERTUNG)]);
            resultItem.setAttribute("wdhLinks", getResult(i).WD_L);
            resultItem.setAttribute("wdhRechts", getResult(i).WD_R);
            resultItem.setAttribute("wdhMitte", getResult(i).WD_M);
        }
    }

    /**
     * The SYNCBOY variant maps SEITE through LINKS_RECHTS_LIST and writes WD_M as the
     * FALSE_TRUE_LIST entry ausgelassen instead of wdhMitte. It also adds half the ISI to the
     * response time when the flag is set.
     */
    public void insertSyncBoyResults(XmlDocument doc, Element dataset, Element resultItemList, boolean hasIsiHalfBug) {
        for (int i = 0; i < getNbResults(); i++) {

            Element resultItem = doc.createElement("ResultItem");
            resultItemList.appendChild(resultItem);
            resultItem.setAttribute("klick", i+"");
            int isi = Integer.parseInt(getResult(i).ISI);
            resultItem.setAttribute("isi", getResult(i).ISI);
            resultItem.setAttribute("seite",BBUP_Setup.LINKS_RECHTS_LIST[Integer.parseInt(getResult(i).SEITE)]);
            int awz = Integer.parseInt(getResult(i).ZEIT);
            // Firmware mit ISI-Bug liefert die Antwortzeit um ISI/2 zu kurz
            if (awz != 0 && hasIsiHalfBug) {
                awz = awz + (isi / 2);
            }
            resultItem.setAttribute("antwortzeit", Integer.toString(awz));
            resultItem.setAttribute("wertung", BBUP_Setup.FALSE_TRUE_LIST[Integer.parseInt(getResult(i).WERTUNG)]);
            resultItem.setAttribute("wdhLinks", getResult(i).WD_L);
            resultItem.setAttribute("wdhRechts", getResult(i).WD_R);
            resultItem.setAttribute("ausgelassen", BBUP_Setup.FALSE_TRUE_LIST[Integer.parseInt(getResult(i).WD_M)]);
        }

        /////////////// Post-build
        try {
            // Runs once, after all items are appended, on the whole dataset element. Its
            // exceptions are printed and swallowed, so the XML is still produced.
            Sync10_SyncboyDataset.postBuild(dataset,false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the setup object, so it throws NullPointerException until a [HAUPTPARAMETER]
     * section has been read.
     */
    public int getGameID() {
        return _setup.getGameID();
    }

    public int getFlags() {
        return 1;
    }
}
