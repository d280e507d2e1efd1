/*
 * Creates OSAXMLDocument instances, either from stored bytes or by parsing a plain-text session
 * protocol stream. createFromSessionProtocol builds an XML skeleton and wraps it in a document. It
 * then reads the header fields in stream order with readParamUntil and collects result lines
 * through readIsiLine until a "Stop:" line or the end of the stream. In random mode it reads more
 * fields after that, and finally it writes the settings into CurrentSetup and one Result node per
 * line. All reads consume the same stream forward, so the order of the calls must follow the order
 * of the protocol text. createNewDocument returns null, so documents of this type cannot be
 * created empty.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.ViewerType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.RTFGeneratorUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Dokumententyp für serielle OSA-Ergebnislisten
 */
public class OSAXMLDocumentType extends SerialXMLDocumentType {

    /**
     * Single carriage-return character, decoded from byte 0x0d with the platform charset.
     */
    String CR = new String(new byte[]{0x0d});

    public OSAXMLDocumentType() {
        super();
    }

    public OSAXMLDocumentType(String name,
                               String version,
                               String mimeType,
                               String metaID,
                               String templateFilename,
                               ViewerType viewerType,
                               boolean canEmptyCreate,
                               boolean canReport,
                               Class nodeClass) {
        super(name, version, mimeType, metaID, templateFilename, viewerType, canEmptyCreate, canReport, nodeClass);
    }

    /**
     * Erzeugt ein Dokumentenobjekt mit gegebener Id und sonstigen Metadaten aus einem
     * Byte-Array
     */
    @Override
    public Document createDocument(byte[] bytes,
                                   DocumentDescriptor dd,
                                   PersonDescriptor pd) {

        // Passes the configured nodeClass_ so the parsed tree uses the node class chosen for this
        // type.
        Document d = new OSAXMLDocument(bytes, dd, pd, nodeClass_);

        return d;
    }


    /**
     * @param pd  PersonDescriptor des Dokumenteninhabers
     *
     * @return immer null
     */
    @Override
    public Document createNewDocument(PersonDescriptor pd) {

        return null;
    }

    /**
     * @param in InputStream des Sitzungsprotokolls, das ausgelesen werden soll
     * @param pd PersonDescriptor des Dokumenteninhabers
     *
     * @return das erzeugte Dokument
     * @throws DeviceException wenn das Sitzungsprotokoll nicht gelesen werden kann
     */
    public OSAXMLDocument createFromSessionProtocol(InputStream in, PersonDescriptor pd) throws DeviceException {

        // Erzeugt die byte[] fuer ein "leeres" Dokument dieses Typs
        byte[] tpl =
                new StringBuilder(
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<Dataset content=\"resultlist\" listType=\"sequential\" id=\"Version3.0\">\n"
                ).append("  <Header ")
                .append("documenttype").append("=\"").append(getName()).append("\" ")
                .append("mimetype").append("=\"").append(getMimeType()).append("\"")
                .append("/>\n")
                .append("  <SeqResultList").append("/>\n")
                .append("  <CurrentSetup").append("/>\n")
                .append("</Dataset>")
                .toString().getBytes();
        // Erzeugt einen Dokumentendeskriptor für das Dokument

        DocumentDescriptor dd = new DocumentDescriptor();

        // These steps run before the try block, so a failure here, such as a null pd, is not
        // turned into a DeviceException.
        dd.setPatientid(pd.getId());
        dd.setMimetype(getMimeType());
        dd.setMetaid(getMetaID());
        dd.setAuthorid(MTAuthenticator.getCurrentUser());
        dd.setDocumenttype(getName());

        // Erzeugt ein leeres Dokument
        OSAXMLDocument doc =
                (OSAXMLDocument) createDocument(tpl, dd, pd);

        // Any read or parse error is printed and thrown as a DeviceException, so no partly filled
        // document is returned.
        try {
            // DateienKopf auslesen

            String stimulus = "?";
            // Default flags for the four measuring methods; the mode checks below replace at most
            // one of them, and an unknown mode keeps all four defaults.
            String random =   Messages.getString("OSAXMLDocumentType.0000"); //$NON-NLS-1$
            String logApp =   Messages.getString("OSAXMLDocumentType.0001"); //$NON-NLS-1$
            String sukzApp =  Messages.getString("OSAXMLDocumentType.0002"); //$NON-NLS-1$
            String schrittweite = Messages.getString("OSAXMLDocumentType.0003"); //$NON-NLS-1$
            // Parameters used only in random mode; they stay empty otherwise.
            String randZahl = ""; //$NON-NLS-1$
            String raster = ""; //$NON-NLS-1$
            String maxReiz = ""; //$NON-NLS-1$
            String minReiz = ""; //$NON-NLS-1$
            // These values are never read from the protocol and are always written as "?"; because
            // stimulus is "?", a document created here never passes the stimulus check in
            // isNormtest.
            String anzahlReize = "?";
            String sukZahl = "?";
            String strafeLogApp = "?";
            String anzahlRichtigeSchrittweite = "?";
            String anzahlFalscheSchrittweite = "?";
            String minOSW = "?";
            String reizfolge = "?";

            // Each call scans forward from where the previous one stopped; the Version read only
            // moves the stream past the version line.
            readParamUntil(in, "Version", "\n"); //Version
            String mode = readParamUntil(in, "Modus:", "Einstellungen:"); //	Modus
            String okLed = readParamUntil(in, "OK-LED:", ";"); // Einstellungen/OK-LED
            String visuell = readParamUntil(in, "visuell:", ";"); // Einstellungen/visuell
            String audio = readParamUntil(in, "audio:", ";"); // Einstellungen/audio
            String wdh = readParamUntil(in, "Wiederholung:", ";"); // Einstellungen/Wiederholung
            String testzeit = readParamUntil(in, "Testzeit:", ";"); // Einstellungen/Testzeit
            // The label "Seitigkeit:" is split between two reads: the volume ends where "Seitig"
            // begins, and the side value is taken after "keit:".
            String db = readParamUntil(in, "Lautst.:", "Seitig"); // Lautstärke
            String seitigkeit = readParamUntil(in, "keit:", "\n"); // Seitigkeit

            // The side value runs to the end of the line, so the trailing ";" is still part of it
            // and must be included in the comparison.
            if (seitigkeit.equals("aus;")) {
                seitigkeit = Messages.getString("OSAXMLDocumentType.0004"); //$NON-NLS-1$
            }
            // A test time equal to the message text becomes "?", and "aus" becomes "0".
            if (testzeit.equals(Messages.getString("OSAXMLDocumentType.0005"))) { //$NON-NLS-1$
                testzeit = "?"; //$NON-NLS-1$
            }
            if (testzeit.equals("aus")) { //$NON-NLS-1$
                testzeit = "0"; //$NON-NLS-1$
            }
            // Case-insensitive; both "Sukzessiv.A" and "SA" select the successive method.
            if (mode.equalsIgnoreCase("Logarithm.A")) { //$NON-NLS-1$
                logApp = Messages.getString("OSAXMLDocumentType.0006"); //$NON-NLS-1$
            }
            if (mode.equalsIgnoreCase("Sukzessiv.A") //$NON-NLS-1$
                || mode.equalsIgnoreCase("SA")) { //$NON-NLS-1$
                sukzApp = Messages.getString("OSAXMLDocumentType.0007"); //$NON-NLS-1$
            }
            if (mode.equalsIgnoreCase("Random")) { //$NON-NLS-1$
                random = Messages.getString("OSAXMLDocumentType.0008"); //$NON-NLS-1$
            }
            if (mode.equalsIgnoreCase("XSW")) { //$NON-NLS-1$
                schrittweite = Messages.getString("OSAXMLDocumentType.0009"); //$NON-NLS-1$
            }
            String line = null;
            ArrayList lines = new ArrayList();

            // Header rows and blank lines are skipped, and the loop ends at the "Stop:" line or at
            // end of stream.
            while ((line = readIsiLine(in)) != null) {
                lines.add(line);
            }

            // These fields come after the "Stop:" line, so they can only be read once the result
            // lines have been consumed; "Rast" and "er:" split one label the same way as the side
            // field above.
            if (random.equalsIgnoreCase(Messages.getString("OSAXMLDocumentType.0010"))) { //$NON-NLS-1$
                randZahl = readParamUntil(in, "Anzahl:", "\n");
                maxReiz = readParamUntil(in, "Max. Reize:", "\n");
                minReiz = readParamUntil(in, "Min. Reize:", "Rast");
                raster = readParamUntil(in, "er:", "\n");
            }

            // The "Element@attribute" paths fill attributes of the CurrentSetup element created
            // empty in the template.
            doc.setAttribute("CurrentSetup@okLed", okLed);
            doc.setAttribute("CurrentSetup@lautstaerke", db);
            doc.setAttribute("CurrentSetup@visuell", visuell);
            doc.setAttribute("CurrentSetup@audio", audio);
            doc.setAttribute("CurrentSetup@seitigkeit", seitigkeit);
            doc.setAttribute("CurrentSetup@testdauer", testzeit);
            doc.setAttribute("CurrentSetup@wdh", wdh);
            doc.setAttribute("CurrentSetup@stimulus", stimulus);
            doc.setAttribute("CurrentSetup@random", random);
            doc.setAttribute("CurrentSetup@logApp", logApp);
            doc.setAttribute("CurrentSetup@sukzApp", sukzApp);
            doc.setAttribute("CurrentSetup@schrittweite", schrittweite);
            doc.setAttribute("CurrentSetup@randZahl", randZahl);
            doc.setAttribute("CurrentSetup@maxReiz", maxReiz);
            doc.setAttribute("CurrentSetup@minReiz", minReiz);
            doc.setAttribute("CurrentSetup@raster", raster);
            doc.setAttribute("CurrentSetup@anzahlReize", anzahlReize);
            doc.setAttribute("CurrentSetup@sukZahl", sukZahl);
            doc.setAttribute("CurrentSetup@strafeLogApp", strafeLogApp);
            doc.setAttribute("CurrentSetup@anzahlRichtigeSchrittweite", anzahlRichtigeSchrittweite);
            doc.setAttribute("CurrentSetup@anzahlFalscheSchrittweite", anzahlFalscheSchrittweite);
            doc.setAttribute("CurrentSetup@minOSW", minOSW);
            doc.setAttribute("CurrentSetup@reizfolge", reizfolge);

            // The same seven pairs are reused for every line and overwritten each time; if a
            // line's side:rating code matches none of the four cases, seite and wertg keep the
            // previous line's values, or "" for the first line processed.
            MTUtil.AttributeValuePair isi = new MTUtil.AttributeValuePair("isi", ""); //$NON-NLS-1$
            MTUtil.AttributeValuePair zeit = new MTUtil.AttributeValuePair("zeit", ""); //$NON-NLS-1$
            MTUtil.AttributeValuePair wertg = new MTUtil.AttributeValuePair("wertg", ""); //$NON-NLS-1$
            MTUtil.AttributeValuePair seite = new MTUtil.AttributeValuePair("seite", ""); //$NON-NLS-1$
            MTUtil.AttributeValuePair wdhLinks = new MTUtil.AttributeValuePair("wdhLinks", ""); //$NON-NLS-1$
            MTUtil.AttributeValuePair wdhRechts = new MTUtil.AttributeValuePair("wdhRechts", ""); //$NON-NLS-1$
            MTUtil.AttributeValuePair nr = new MTUtil.AttributeValuePair("nr", ""); //$NON-NLS-1$

            String rzaw;
            // Walks the lines backwards, so the Result nodes appear in reverse protocol order;
            // lines A, B, C give nodes C, B, A.
            for (int i = lines.size() - 1; i >= 0; i--) {
                // isi zeit seite:wertung wdhLinks wdhRechts nr
                String[] split = splitArgs((String) lines.get(i));

                // Each line needs at least six space-separated tokens; fewer raise an index
                // exception that ends up as a DeviceException.
                isi.val = split[0];
                zeit.val = split[1];
                rzaw = split[2];
                // The code is side:rating, l or r and w or f, compared ignoring case.
                if (rzaw.equalsIgnoreCase("l:w")) { //$NON-NLS-1$
                    seite.val = Messages.getString("OSAXMLDocumentType.0011"); //$NON-NLS-1$
                    wertg.val = Messages.getString("OSAXMLDocumentType.0012"); //$NON-NLS-1$
                }
                if (rzaw.equalsIgnoreCase("r:w")) { //$NON-NLS-1$
                    seite.val = Messages.getString("OSAXMLDocumentType.0013"); //$NON-NLS-1$
                    wertg.val = Messages.getString("OSAXMLDocumentType.0014"); //$NON-NLS-1$
                }
                if (rzaw.equalsIgnoreCase("l:f")) { //$NON-NLS-1$
                    seite.val = Messages.getString("OSAXMLDocumentType.0015"); //$NON-NLS-1$
                    wertg.val = Messages.getString("OSAXMLDocumentType.0016"); //$NON-NLS-1$
                }
                if (rzaw.equalsIgnoreCase("r:f")) { //$NON-NLS-1$
                    seite.val = Messages.getString("OSAXMLDocumentType.0017"); //$NON-NLS-1$
                    wertg.val = Messages.getString("OSAXMLDocumentType.0018"); //$NON-NLS-1$
                }
                wdhLinks.val = split[3];
                wdhRechts.val = split[4];
                // String.trim also removes a trailing carriage return, which readLine leaves in
                // place, so "1\r" still matches "1".
                nr.val = split[5].trim();

                // The row numbered 1 supplies the start value that getStartwert returns for
                // methods other than logApp.
                if (nr.val.equalsIgnoreCase("1")) { //$NON-NLS-1$
                    doc.setAttribute("CurrentSetup@isi", isi.val); //$NON-NLS-1$
                }

                ArrayList list = new ArrayList();
                list.add(isi);
                list.add(zeit);
                list.add(wertg);
                list.add(seite);
                list.add(wdhLinks);
                list.add(wdhRechts);
                list.add(nr);
                // Appends a new Result child under SeqResultList with the seven attributes.
                doc.createNode("SeqResultList", "Result", list); //$NON-NLS-1$

            }

            // Inhalt des XML-Baums als Dokument-Bytes übernehmen
            doc.setBytes(doc.getDocumentBytes());

        } catch (Exception e) {
            // Wraps every read or parse error, including index errors from short lines.
            e.printStackTrace();
            throw new DeviceException("OSAXMLDocumentType.createFromSessionProtocol: Session protocol cannot be read (" + e + ").");
        }
        return doc;
    }

    /**
     * Splits only on spaces and drops the empty tokens that runs of spaces produce, e.g. "250  12
     * l:w" gives ["250", "12", "l:w"]; tabs are not separators.
     */
    protected String[] splitArgs(String line) {
        ArrayList list = new ArrayList();
        String[] split = line.split(" ");
        for (int j = 0; j < split.length; j++) {
            if (split[j].length() > 0) {
                list.add(split[j]);
            }
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Reads up to the label, skips the label's length, then returns the text up to the end marker
     * with spaces trimmed.
     */
    protected String readParamUntil(InputStream in, String param, String until) throws IOException {
        read(in, param);
        in.skip(param.length());//skip param
        return read(in, until);
    }

    /**
     * Delegates to RTFGeneratorUtil.readStringUntilSequ and strips leading and trailing spaces
     * from the result.
     */
    protected String read(InputStream in, String seq) throws IOException {
        String result = RTFGeneratorUtil.readStringUntilSequ(in, seq, true, true);
        return trim(result);
    }

    /**
     * Skips the lines for which readNextIsiLine returns "", so callers get only data lines or
     * null.
     */
    protected String readIsiLine(InputStream in) throws IOException {
        String line = readNextIsiLine(in);
        while (line != null && line.length() == 0) {
            line = readNextIsiLine(in);
        }
        return line;
    }

    /**
     * Returns null at end of stream or on a "Stop:" line, "" for column header rows starting with
     * "ISI" or "ms" and for lines holding a lone CR or LF, and the line itself otherwise.
     */
    protected String readNextIsiLine(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null) {
            return null;
        }
        if (line.startsWith("ISI")
                || line.startsWith("ms"))
        {
            return "";
        }
        // A line containing only CR is left as "\r" because readLine splits at LF and trim keeps
        // the CR.
        if (line.length() == 1) {
            if (line.charAt(0) == 0x0a) {
                return "";
            }
            if (line.charAt(0) == 0x0d) {
                return "";
            }
        }
        if (line.startsWith("Stop:")) {
            return null;
        }
        return line;
    }

    /**
     * Reads up to the next LF; only spaces are trimmed, so a CR before the LF stays at the end of
     * the line.
     */
    protected String readLine(InputStream in) throws IOException {
        return trim(RTFGeneratorUtil.readStringUntil(in, (char) 0x0a));
    }

    /**
     * Unlike String.trim it removes only space characters and passes null through; " 250 \r"
     * becomes "250 \r" because the trailing CR stops the right-hand trim.
     */
    protected String trim(String str) throws IOException {
        if (str == null) {
            return null;
        }
        String result = str;
        while (result.length() > 0 && result.charAt(0) == ' ') {
            result = result.substring(1);
        }
        while (result.length() > 0 && result.endsWith(" ")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
