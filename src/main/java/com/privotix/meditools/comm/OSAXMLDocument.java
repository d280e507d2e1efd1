/*
 * Reads a stored XML result document of a session: the results come from the Result or
 * RandomResult elements under the single SeqResultList, and the test settings come from the single
 * CurrentSetup element. getResults feeds getIsiList and getResultList, and getCurrentSetup feeds
 * every settings query. Most classifications compare attribute values with texts from Messages,
 * and getMessverfahrenKlartext, getReizartSymbol and getReizartKlartext build on getMessverfahren
 * and getReizart. The NORM_ fields stay null until fillStaticStrings runs, and until then
 * isNormtest returns false, because equalsIgnoreCase(null) is false.
 */
package com.privotix.meditools.comm;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.OSAXSLViewer;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import org.w3c.dom.NodeList;

public class OSAXMLDocument extends SerialXMLDocument {

    /**
     * Codes returned by getReizartSymbol; 0 there means the stimulus type was not recognised.
     */
    public static final int VISUELL_AUDITIV = 1;
    public static final int VISUELL = 2;
    public static final int AUDITIV = 3;

    /**
     * Reference values that isNormtest compares with CurrentSetup attributes; they are shared by
     * all instances and set only by fillStaticStrings.
     */
    public static String NORM_logApp;
    public static String NORM_stimulus;
    public static String NORM_fehler;
    public static String NORM_anzahl;
    public static String NORM_testdauer;
    public static String NORM_startwert;

    /**
     * Call before isNormtest; NORM_fehler is checked against attribute strafeLogApp and
     * NORM_startwert against logAppIsi, so the field names do not match the attribute names.
     */
    public static void fillStaticStrings() {
        NORM_logApp = Messages.getString("OSAXMLDocument.0000"); //$NON-NLS-1$
        NORM_stimulus = "burst"; //$NON-NLS-1$
        NORM_fehler = "4"; //$NON-NLS-1$
        NORM_anzahl = "40"; //$NON-NLS-1$
        NORM_testdauer = "3"; //$NON-NLS-1$
        NORM_startwert = "400"; //$NON-NLS-1$
    }


    public OSAXMLDocument() {
        super();
    }

    public OSAXMLDocument(byte[] binBuffer,
                          DocumentDescriptor dd,
                          PersonDescriptor pd,
                          Class nodeClass) {

        super(binBuffer, dd, pd, nodeClass);
    }

    @Override
    public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
        return OSAXSLViewer.getInstance(parentModel, this);
    }

    /**
     * Returns null when there is no SeqResultList or more than one, or when it holds neither
     * Result nor RandomResult descendants; Result elements take precedence, so RandomResult is
     * consulted only when no Result exists at any depth.
     */
    private NodeList getResults() {
        NodeList nl = xmlTree_.getElementsByTagName("SeqResultList"); //$NON-NLS-1$
        if (nl.getLength() != 1) {
            return null;
        }
        ElementNode resultListNode = (ElementNode) nl.item(0);
        NodeList results = resultListNode.getElementsByTagName("Result"); //$NON-NLS-1$
        if (results.getLength() == 0) {
            results = resultListNode.getElementsByTagName("RandomResult"); //$NON-NLS-1$
        }
        if (results.getLength() == 0) {
            return null;
        }
        return results;
    }

    /**
     * Returns one int per result in document order, and an empty array when getResults gives null;
     * a missing isi attribute reads as "" and, like any unparsable value, becomes 0 with a message
     * on stderr, e.g. isi="250" and isi="" give [250, 0].
     */
    public int[] getIsiList() {
        int[] list = new int[0];
        NodeList results = getResults();
        if (results == null) {
            return list;
        }
        list = new int[results.getLength()];
        for (int i = 0; i < results.getLength(); i++) {
            String str = ((ElementNode) results.item(i)).getAttribute("isi"); //$NON-NLS-1$
            try {
                list[i] = Integer.parseInt(str);
            } catch (Exception e) {
                System.err.println("SerialXMLDocument.getIsiList: Fehler beim Parsen des ISI-Werts in Zeile "+i);
                list[i] = 0;
            }
        }
        return list;
    }

    /**
     * Non-static inner class, so each instance belongs to a document; its fields hold the raw
     * attribute strings without conversion.
     */
    public class Result {
        public String isi;
        public String wertung;
        public String seite;
        public String wdhLinks;
        public String wdhRechts;
        public String zeit;
    }

    /**
     * Copies six attributes per result in document order; the XML attribute "wertg" fills field
     * wertung, and absent attributes come back as empty strings from getAttribute.
     */
    public Result[] getResultList() {
        Result[] list = new Result[0];
        NodeList results = getResults();
        if (results == null) {
            return list;
        }
        list = new Result[results.getLength()];
        for (int i = 0; i < results.getLength(); i++) {
            Result r = new Result();
            r.isi = ((ElementNode) results.item(i)).getAttribute("isi"); //$NON-NLS-1$
            r.wertung = ((ElementNode) results.item(i)).getAttribute("wertg"); //$NON-NLS-1$
            r.seite = ((ElementNode) results.item(i)).getAttribute("seite"); //$NON-NLS-1$
            r.wdhLinks = ((ElementNode) results.item(i)).getAttribute("wdhLinks"); //$NON-NLS-1$
            r.wdhRechts = ((ElementNode) results.item(i)).getAttribute("wdhRechts"); //$NON-NLS-1$
            r.zeit = ((ElementNode) results.item(i)).getAttribute("zeit"); //$NON-NLS-1$
            list[i] = r;
        }
        return list;
    }

    /**
     * Returns null unless exactly one CurrentSetup element exists; the settings methods below use
     * the result directly, and only getStartwert catches the exception that a missing element
     * causes.
     */
    public ElementNode getCurrentSetup() {
        NodeList nl = xmlTree_.getElementsByTagName("CurrentSetup"); //$NON-NLS-1$
        if (nl.getLength() != 1) {
            return null;
        }
        return (ElementNode) nl.item(0);
    }

    /**
     * Every check ignores case, so stimulus="BURST" matches "burst"; the setup must match all six
     * reference values and also have a recognised stimulus type (getReizartSymbol > 0) to count as
     * a norm test.
     */
    public boolean isNormtest() {
        ElementNode setup = getCurrentSetup();
        if (!setup.getAttribute("logApp").equalsIgnoreCase(NORM_logApp)) { //$NON-NLS-1$
            return false;
        }
        if (!setup.getAttribute("stimulus").equalsIgnoreCase(NORM_stimulus)) { //$NON-NLS-1$
            return false;
        }
        if (!setup.getAttribute("strafeLogApp").equalsIgnoreCase(NORM_fehler)) { //$NON-NLS-1$
            return false;
        }
        if (!setup.getAttribute("anzahlReize").equalsIgnoreCase(NORM_anzahl)) { //$NON-NLS-1$
            return false;
        }
        if (!setup.getAttribute("testdauer").equalsIgnoreCase(NORM_testdauer)) { //$NON-NLS-1$
            return false;
        }
        if (!setup.getAttribute("logAppIsi").equalsIgnoreCase(NORM_startwert)) { //$NON-NLS-1$
            return false;
        }
        if (getReizartSymbol() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @return mögliche Rückgabewerte: "ISW", "FSW", "logApp", "sukApp", "random"
     */
    public String getMessverfahren() {
        // Checks in fixed priority order, logApp before sukzApp before random before schrittweite,
        // each by exact case-sensitive comparison with a message text; if none match, including
        // when the attributes are absent and read as "", the result is "FSW".
        ElementNode setup = getCurrentSetup();
        String schrittweite = setup.getAttribute("schrittweite"); //$NON-NLS-1$
        String sukzApp = setup.getAttribute("sukzApp"); //$NON-NLS-1$
        String random = setup.getAttribute("random"); //$NON-NLS-1$
        String logApp = setup.getAttribute("logApp"); //$NON-NLS-1$

        if (logApp.equals(Messages.getString("OSAXMLDocument.0001"))) { //$NON-NLS-1$
            return "logApp"; //$NON-NLS-1$
        }
        if (sukzApp.equals(Messages.getString("OSAXMLDocument.0002"))) { //$NON-NLS-1$
            return "sukApp"; //$NON-NLS-1$
        }
        if (random.equals(Messages.getString("OSAXMLDocument.0003"))) { //$NON-NLS-1$
            return "random"; //$NON-NLS-1$
        }
        if (schrittweite.equals(Messages.getString("OSAXMLDocument.0004"))) { //$NON-NLS-1$
            return "ISW"; //$NON-NLS-1$
        }
        return "FSW"; //$NON-NLS-1$	
    }

    /**
     * Maps each code from getMessverfahren to a display text; the fifth case compares with a
     * message text instead of a literal code, and any code that matches nothing yields "".
     */
    public String getMessverfahrenKlartext() {
        String mv = getMessverfahren();
        if (mv.equalsIgnoreCase("logApp")) { //$NON-NLS-1$
            return Messages.getString("OSAXMLDocument.0005"); //$NON-NLS-1$
        }
        if (mv.equalsIgnoreCase("sukApp")) { //$NON-NLS-1$
            return Messages.getString("OSAXMLDocument.0006"); //$NON-NLS-1$
        }
        if (mv.equalsIgnoreCase("random")) { //$NON-NLS-1$
            return Messages.getString("OSAXMLDocument.0007"); //$NON-NLS-1$
        }
        if (mv.equalsIgnoreCase("ISW")) { //$NON-NLS-1$
            return Messages.getString("OSAXMLDocument.0008"); //$NON-NLS-1$
        }
        if (mv.equalsIgnoreCase(Messages.getString("OSAXMLDocument.0009"))) { //$NON-NLS-1$
            return Messages.getString("OSAXMLDocument.0010"); //$NON-NLS-1$
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * @return Reizart aus den Attributen "visuell" und "audio" des CurrentSetup,
     * bei beiden Reizen durch "+" verbunden, sonst ""
     */
    public String getReizart() {
        // visuell is tested first: visual with audio joins two message texts with "+", visual
        // alone or audio alone gives a single text, and neither gives "".
        ElementNode setup = getCurrentSetup();
        String visuell = setup.getAttribute("visuell"); //$NON-NLS-1$
        String audio = setup.getAttribute("audio"); //$NON-NLS-1$
        if (visuell.equals(Messages.getString("OSAXMLDocument.0011"))) { //$NON-NLS-1$
            if (audio.equals(Messages.getString("OSAXMLDocument.0012"))) { //$NON-NLS-1$
                return Messages.getString("OSAXMLDocument.0013") + "+" + Messages.getString("OSAXMLDocument.0014"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return Messages.getString("OSAXMLDocument.0015"); //$NON-NLS-1$
        } else {
            if (audio.equals(Messages.getString("OSAXMLDocument.0016"))) { //$NON-NLS-1$
                return Messages.getString("OSAXMLDocument.0017"); //$NON-NLS-1$
            }
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * @return
     *  1: VISUELL_AUDITIV
     *  2: VISUELL
     *  3: AUDITIV
     *  0: unbekannt
     */
    public int getReizartSymbol() {
        // Compares the result of getReizart with message texts, ignoring case; the combined case
        // rebuilds the "+"-joined form from two further keys, and anything unmatched, including
        // "", returns 0.
        String ra = getReizart();
        if (ra.equalsIgnoreCase(Messages.getString("OSAXMLDocument.0018"))) //$NON-NLS-1$
        {
            return VISUELL;
        }
        if (ra.equalsIgnoreCase(Messages.getString("OSAXMLDocument.0019"))) //$NON-NLS-1$
        {
            return AUDITIV;
        }
        if (ra.equalsIgnoreCase(Messages.getString("OSAXMLDocument.0020") + "+" + Messages.getString("OSAXMLDocument.0021"))) //$NON-NLS-1$ //$NON-NLS-2$
        {
            return VISUELL_AUDITIV;
        }
        return 0;
    }

    /**
     * @return Klartext zur Reizart oder "" bei unbekannter Reizart
     */
    public String getReizartKlartext() {
        // Same three-way match as getReizartSymbol, but it returns a display text instead of a
        // code.
        String ra = getReizart();
        if (ra.equalsIgnoreCase(Messages.getString("OSAXMLDocument.0022"))) //$NON-NLS-1$
        {
            return Messages.getString("OSAXMLDocument.0023"); //$NON-NLS-1$
        }
        if (ra.equalsIgnoreCase(Messages.getString("OSAXMLDocument.0024"))) //$NON-NLS-1$
        {
            return Messages.getString("OSAXMLDocument.0025"); //$NON-NLS-1$
        }
        if (ra.equalsIgnoreCase(Messages.getString("OSAXMLDocument.0026") + "+" + Messages.getString("OSAXMLDocument.0027"))) //$NON-NLS-1$ //$NON-NLS-2$
        {
            return Messages.getString("OSAXMLDocument.0028"); //$NON-NLS-1$
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * The logApp method keeps its start value in logAppIsi, and every other method uses isi, which
     * createFromSessionProtocol takes from the result row numbered 1; any exception, such as a
     * missing CurrentSetup, is printed and gives "".
     */
    public String getStartwert() {
        String result;
        try {
            ElementNode setup = getCurrentSetup();
            if (getMessverfahren().equalsIgnoreCase("logApp")) {
                result = setup.getAttribute("logAppIsi");
            } else {
                result = setup.getAttribute("isi");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
