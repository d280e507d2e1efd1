package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * JPanel is Serializable, and no serialVersionUID is declared, so the warning is suppressed. The
 * class pairs a Swing panel with the XMLEditorExtension contract. createPage0 is static and reads
 * only its arguments, so it does not depend on any panel state.
 */
@SuppressWarnings("serial")
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension {

    /**
     * Lays out the first page of the anamnese printout.
     */
    private static Page createPage0(PageFormat pf, XMLDocument doc, XMLDocument std) {
        // Precondition: doc must be the main document, and an XMLEditor instance must be
        // registered under its descriptor's document id, because the anamnese values come from
        // that editor's attachment. std supplies the proband's name and birth date.
        // HEADING_SPACE_TOP is the gap after each table, HEADING_SPACE_BOTTOM the gap between a
        // heading and its table.
        int HEADING_SPACE_TOP = 8;
        int HEADING_SPACE_BOTTOM = 13;
        // INSET and X are passed unchanged to every setTableInset call below, so changing either
        // one changes all tables on the page alike.
        int INSET = 2;
        int X = 1;

        // administrative data comes from the main document, the anamnese values from its attachment
        XMLDocument mainDoc = doc;
        // This must run before doc is reassigned, because the lookup needs the id of the main
        // document, not of the attachment.
        XMLEditor editor = (XMLEditor) XMLEditor.getInstance(doc.getDescriptor().getDocumentid());
        // From here on, doc is the anamnese attachment. Administrative fields must be read through
        // mainDoc; reading them from doc would query the attachment instead.
        doc = (XMLDocument) editor.getAttachment(Database.META_ANAMNESE);

        Page p = new Page(pf);
        // The trailing slash is needed because field names are appended directly: "Body/Anamnese/"
        // + "stillen@wert" gives "Body/Anamnese/stillen@wert". Only the attachment paths use this
        // prefix; the patient table spells its paths out in full.
        String xmltag = "Body/Anamnese/";

        //print header
        p.setFont("Arial", Font.BOLD, 7);
        p.movePen(20, 0);
        // The //$NON-NLS-n$ markers tell the Eclipse externalization tooling not to treat a
        // literal as translatable. n counts the literals on that line, so a new literal on a line
        // needs its own marker.
        p.printString(Messages.getString("ed_F066_3_0.0267")); //$NON-NLS-1$
        // The page marker is placed with getWidth() - 20, matching the 20 used for the header text
        // on the left.
        p.movePen(p.getWidth() - 20, 0);
        // The page counter is a literal, not computed. If the printout gains or loses a page, this
        // text has to be edited by hand.
        p.printString("1/4");

        //layout title string
        p.layoutHorizontalLine(0, 9, p.getWidth());
        p.newLine(9);
        p.newLine(4);
        // The title is two localized strings joined by " - " and centered across the full page
        // width.
        p.setFont("Arial", Font.BOLD, 18);
        p.layoutString(Messages.getString("ed_F066_3_0.0268") + " - " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0269"), p.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine();
        p.movePen(0, 20);

        //print patient information
        p.newLine(16);
        // Every section repeats one sequence: bold 11 heading, HEADING_SPACE_BOTTOM, plain 8,
        // table inset, table, HEADING_SPACE_TOP. Keep this sequence when adding a section, because
        // the only thing that sets a table's base font is the setStyle call just before it.
        p.setStyle(Font.BOLD, 11);
        // Headings start with a space, like every label cell. The result reads " " + label + "1 "
        // + title. Section numbers ("1", "2", "3", "4.1" to "4.4") are literals, so inserting a
        // section means renumbering the following headings by hand.
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0270") + "1 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0271"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Patient block: four column weights, 0.15 + 0.35 + 0.15 + 0.35 = 1, spread over the width
        // passed as the first argument. Each row alternates label and value and must hold exactly
        // four cells, one per weight. A cell is either a plain String or a String[] of text plus
        // options; here only the first name is set bold through "fontbold". Name and birth date
        // come from std; date, time and bearbeiter come from mainDoc, not from the attachment.
        p.printTable(p.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 },
                new Object[][] {
                        {
                            Messages.getString("ed_F066_3_0.0272"),  //$NON-NLS-1$
                            getStd(std, "Body/Proband/Name@surname"), //$NON-NLS-1$
                            Messages.getString("ed_F066_3_0.0273"),  //$NON-NLS-1$
                            getDoc(mainDoc, "Body/Verwaltung/pruefungsdatum@wert") //$NON-NLS-1$
                        },
                        {
                            Messages.getString("ed_F066_3_0.0274"),  //$NON-NLS-1$
                            new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" }, //$NON-NLS-1$  //$NON-NLS-2$
                            Messages.getString("ed_F066_3_0.0275"),  //$NON-NLS-1$
                            getDoc(mainDoc, "Body/Verwaltung/uhrzeit@wert") //$NON-NLS-1$
                        },
                        {
                            Messages.getString("ed_F066_3_0.0276"),  //$NON-NLS-1$
                            getStd(std, "Body/Proband@birthdate"),   //$NON-NLS-1$
                            Messages.getString("ed_F066_3_0.0277"),  //$NON-NLS-1$
                            getDoc(mainDoc, "Body/Verwaltung/bearbeiter@wert") //$NON-NLS-1$
                        }
                });
        // Sections are stacked one after another with no explicit positions. This gap separates a
        // table from the next heading.
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0278") + "2 " //$NON-NLS-1$//$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0279"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Section 2 table: nine rows, each holding two label/value pairs. The weights 0.2 + 0.3 +
        // 0.2 + 0.3 = 1 are shared by all anamnese tables. Label cells carry an empty option
        // string. Value cells use "fontsize7,wrap", so free text prints one size below the plain 8
        // and wraps inside its column. In the IQ row, the test method appears in parentheses
        // within the label. The value shows the percentile label and iq_prozentrang only when the
        // getBVal result for iq_erhoben equals the string "true"; any other result shows the
        // alternative message text instead.
        p.printTable(p.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] { {
                new String[] {
                    " " + Messages.getString("ed_F066_3_0.0280"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                    new String[] {
                            getDoc(doc, xmltag + "schwangerschaft@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                            new String[] {
                        " " + Messages.getString("ed_F066_3_0.0281"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                    getDoc(doc, xmltag + "beruehrungen@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                    { new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0282"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc,
                                    xmltag + "entbindung@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0283"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "aengste@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            { new String[] { " " + Messages.getString("ed_F066_3_0.0284"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "stillen@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] { " " + Messages.getString("ed_F066_3_0.0285"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "typien@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            { new String[] { " " + Messages.getString("ed_F066_3_0.0286"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "kiss_syndrom@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] { " " + Messages.getString("ed_F066_3_0.0287") + "/" //$NON-NLS-1$ //$NON-NLS-2$
                    + Messages.getString("ed_F066_3_0.0288"), "" },  //$NON-NLS-1$//$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "malen_basteln@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                        { new String[] { " " + Messages.getString("ed_F066_3_0.0289"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "krabbeln@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                        new String[] { " " + Messages.getString("ed_F066_3_0.0290"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "geschick@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                        { new String[] { " " + Messages.getString("ed_F066_3_0.0291"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "laufen@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                        new String[] { " " + Messages.getString("ed_F066_3_0.0292"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                        getDoc(doc, xmltag + "aktivitaet@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                        { new String[] { " " + Messages.getString("ed_F066_3_0.0293"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "sprechen@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                        new String[] { " " + Messages.getString("ed_F066_3_0.0294"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                getDoc(doc, xmltag + "schleife@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                { new String[] {
                                                                        " " + Messages.getString("ed_F066_3_0.0295") + " " + "(" //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$ //$NON-NLS-4$
                    + getDoc(doc, xmltag + "iq_testmethode@wert") + ")", "" },  //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                getBVal(doc, xmltag + "iq_erhoben@wert", "erhoben").equals("true") //$NON-NLS-1$ //$NON-NLS-2$
                                                                                        ? Messages.getString("ed_F066_3_0.0296") + ": " + getDoc(doc, xmltag + "iq_prozentrang@wert") //$NON-NLS-1$ //$NON-NLS-2$
                                                                                        : Messages.getString("ed_F066_3_0.0297"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                        new String[] {
                                                                                                " " + Messages.getString("ed_F066_3_0.0298"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc,
                                                                                            xmltag + "orientierung@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                            { new String[] {
                                                                                                            " " + Messages.getString("ed_F066_3_0.0299"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag
                                                                                                                        + "besondere_ereignisse@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                                        new String[] {
                                                                                                                                " " + Messages.getString("ed_F066_3_0.0300"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                                getDoc(doc, xmltag + "erste_probleme@wert"), "fontsize7,wrap" } } }); //$NON-NLS-1$ //$NON-NLS-2$
        // Same gap after the table as in every section.
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        // The heading text for section 3 is three localized parts joined with " - ", placed after
        // the literal section number.
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0301") + "3 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0302") + " - " + Messages.getString("ed_F066_3_0.0303") + " - " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + Messages.getString("ed_F066_3_0.0304"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Section 3: seven rows, same column weights and cell options as section 2. The RST row
        // packs two values into one cell: a label with the rst_fehler value, then a second label
        // with the rst_prozentrang value, e.g. " <label>: <rst_fehler> <label>:
        // <rst_prozentrang>". As in the IQ row, the test method appears in parentheses in the
        // label cell.
        p.printTable(p.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] { {
                new String[] {
                    " " + Messages.getString("ed_F066_3_0.0305"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                    new String[] {
                            getDoc(doc, xmltag + "staerken@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                            new String[] {
                        " " + Messages.getString("ed_F066_3_0.0306"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                    getDoc(doc, xmltag + "handschrift@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                    { new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0307"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "schwaechen@wert"),
                                                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0308"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "lesen@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            { new String[] {
                                                                            " " + Messages.getString("ed_F066_3_0.0309"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                            getDoc(doc, xmltag + "freundschaften@wert"),
                                                                            "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                    new String[] {
                                                                                                " " + Messages.getString("ed_F066_3_0.0310"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                            getDoc(doc, xmltag + "rechtschreiben@wert"),
                                                                                        "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                        { new String[] {
                                                                                                        " " + Messages.getString("ed_F066_3_0.0311"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                        getDoc(doc,
                                                                                                        xmltag + "verhalten@wert"),
                                                                                                                "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                        new String[] {
                                                                                                                " " + Messages.getString("ed_F066_3_0.0312"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                getDoc(doc, xmltag + "abschreiben@wert"),
                                                                                                                        "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                                        { new String[] {
                                                                                                                                        " " + Messages.getString("ed_F066_3_0.0313"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                                        getDoc(doc, xmltag + "zeitprobleme@wert"),
                                                                                                                                        "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                                                        new String[] {
                                                                                                                                                        " " + Messages.getString("ed_F066_3_0.0314") + " " + "(" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                                                + getDoc(doc, xmltag + "rst_testmethode@wert") + ")", "" },  //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                                                        " " + Messages.getString("ed_F066_3_0.0315") + ": " //$NON-NLS-1$ //$NON-NLS-2$
                    + getDoc(doc, xmltag + "rst_fehler@wert")
                    + " " + Messages.getString("ed_F066_3_0.0316") + ": "  //$NON-NLS-1$//$NON-NLS-2$
                    + getDoc(doc, xmltag + "rst_prozentrang@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                                                                                        { new String[] {
                                                                                                                                                                                        " " + Messages.getString("ed_F066_3_0.0317"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                                                                                        getDoc(doc, xmltag
                                                                                                                                                                                                + "freizeit@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                                                                                                        new String[] {
                                                                                                                                                                                                        " " + Messages.getString("ed_F066_3_0.0318"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                                                                                                        getDoc(doc, xmltag + "ordnung@wert"),
                                                                                                                                                                                                                "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                                                                                                                        { new String[] {
                                                                                                                                                                                                                        " " + Messages.getString("ed_F066_3_0.0319"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                                                                                                                        getDoc(doc, xmltag
                                                                                                                                                                                                                                + "kopfrechnen@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                                                                                                                                        new String[] {
                                                                                                                                                                                                                                        " " + Messages.getString("ed_F066_3_0.0320"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                                                                                                                                        getDoc(doc, xmltag
                                                                                                                                                                                                                                                + "geraeusche@wert"), "fontsize7,wrap" } } }); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        // Subsections 4.1 to 4.4 use the same heading format; the dotted number is part of the
        // literal.
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0321") + "4.1 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0322"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Section 4.1: two rows with the usual four-cell layout.
        p.printTable(p.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] { {
                new String[] {
                    " " + Messages.getString("ed_F066_3_0.0323"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                    new String[] {
                            getDoc(doc, xmltag + "letzter_befund_hoeren@wert"),
                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                            new String[] {
                        " " + Messages.getString("ed_F066_3_0.0324"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                    getDoc(doc, xmltag + "stottern@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                    { new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0325"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "audiogramm@wert"),
                                                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0326"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "sprachstoerung@wert"), "fontsize7,wrap" } } }); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0327") + "4.2 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0328"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Section 4.2: four rows with the usual four-cell layout.
        p.printTable(p.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] { {
                new String[] {
                    " " + Messages.getString("ed_F066_3_0.0329"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                    new String[] {
                            getDoc(doc, xmltag + "letzter_befund_sehen@wert"),
                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                            new String[] {
                        " " + Messages.getString("ed_F066_3_0.0330"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                    getDoc(doc, xmltag + "augenreiben@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                    { new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0331"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "brille@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0332"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "schielen@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            { new String[] {
                                                                            " " + Messages.getString("ed_F066_3_0.0333"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                            getDoc(doc,
                                                                            xmltag + "verletzungen@wert"),
                                                                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                            new String[] {
                                                                                            " " + Messages.getString("ed_F066_3_0.0334"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                            getDoc(doc, xmltag + "kontrast@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                            { new String[] {
                                                                                                            " " + Messages.getString("ed_F066_3_0.0335"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                            getDoc(doc, xmltag + "kopfschmerzen@wert"),
                                                                                                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                            new String[] {
                                                                                                                    " " + Messages.getString("ed_F066_3_0.0336"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                    getDoc(doc, xmltag + "doppelbilder@wert"), "fontsize7,wrap" } } }); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0337") + "4.3 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0338"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Section 4.3: four rows with the usual four-cell layout.
        p.printTable(p.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] { {
                new String[] {
                    " " + Messages.getString("ed_F066_3_0.0339"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                    new String[] {
                            getDoc(doc, xmltag + "muskeltonus@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                            new String[] {
                        " " + Messages.getString("ed_F066_3_0.0340"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                    getDoc(doc, xmltag + "mundschluss@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                    { new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0341"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "unfaelle@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0342"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "sitzhaltung@wert"),
                                                                    "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            { new String[] {
                                                                            " " + Messages.getString("ed_F066_3_0.0343"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                            getDoc(doc, xmltag + "behinderungen@wert"),
                                                                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                            new String[] {
                                                                                            " " + Messages.getString("ed_F066_3_0.0344"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                            getDoc(doc, xmltag + "stifthaltung@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                            { new String[] {
                                                                                                            " " + Messages.getString("ed_F066_3_0.0345"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                            getDoc(doc, xmltag + "haendigkeit@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                            new String[] {
                                                                                                                    " " + Messages.getString("ed_F066_3_0.0346"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                    getDoc(doc, xmltag + "kopfhaltung@wert"), "fontsize7,wrap" } } }); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0347") + "4.4 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0348"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Section 4.4: six rows. Two label cells join two messages, with "/" and " / "
        // respectively, so that two topics share a single value field (allergien_asthma and
        // krankenhaus_op).
        p.printTable(p.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] { {
                new String[] {
                    " " + Messages.getString("ed_F066_3_0.0349"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                    new String[] {
                            getDoc(doc, xmltag + "kinderkrankheiten@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                            new String[] {
                        " " + Messages.getString("ed_F066_3_0.0350") + "/" + Messages.getString("ed_F066_3_0.0351"), "" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        new String[] {
                                    getDoc(doc, xmltag + "allergien_asthma@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                    { new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0352"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "haeufige_krankheit@wert"),
                                                                    "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] {
                                                            " " + Messages.getString("ed_F066_3_0.0353"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "neurodermitis@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            { new String[] { " " + Messages.getString("ed_F066_3_0.0354") + " / " //$NON-NLS-1$ //$NON-NLS-2$
                    + Messages.getString("ed_F066_3_0.0355"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] { getDoc(doc, xmltag + "krankenhaus_op@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                            new String[] { " " + Messages.getString("ed_F066_3_0.0356"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                            getDoc(doc, xmltag + "schlafstoerungen@wert"),
                                                                    "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                    { new String[] {
                                                                            " " + Messages.getString("ed_F066_3_0.0357"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                            getDoc(doc, xmltag + "impfungen@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                    new String[] {
                                                                                                " " + Messages.getString("ed_F066_3_0.0358"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                            getDoc(doc, xmltag + "essstoerungen@wert"),
                                                                                        "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                        { new String[] {
                                                                                                        " " + Messages.getString("ed_F066_3_0.0359"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                        getDoc(doc, xmltag
                                                                                                                + "medikamente@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
                                                                                                        new String[] {
                                                                                                                    " " + Messages.getString("ed_F066_3_0.0360"), "" }, //$NON-NLS-1$ //$NON-NLS-2$
                        new String[] {
                                                                                                                getDoc(doc, xmltag
                                                                                                                        + "krampfanfaelle@wert"), "fontsize7,wrap" } } }); //$NON-NLS-1$ //$NON-NLS-2$
        // The same gap follows the last section, before the remarks block.
        p.newLine(HEADING_SPACE_TOP);

        /* REMARKS START */
        p.setStyle(Font.BOLD, 8);
        p.setTableInset(INSET, X);
        // The remarks heading is a one-column table (weight 1) in bold 8, not a numbered section
        // heading. It therefore gets no section number and no HEADING_SPACE_BOTTOM.
        p.printTable(p.getWidth(), 14, new double[] { 1 }, new Object[][] { { new String[] {
                " " + Messages.getString("ed_F066_3_0.0361"), "" } } }); //$NON-NLS-1$//$NON-NLS-2$
        p.newLine();
        // The setStyle before the heading table made bold 8 current, so switching back here keeps
        // the remarks text plain.
        p.setStyle(Font.PLAIN, 8);

        // The whole bemerkungen value goes into one full-width cell, wrapped at font size 7. Its
        // second argument is 54, where the section tables use 14.
        p.printTable(p.getWidth(), 54, new double[] { 1 }, new Object[][] { { new String[] {
                getDoc(doc, xmltag + "bemerkungen@wert"), "fontsize7,wrap" } } });
        /* REMARKS END */

        p.movePen(0, p.getHeight() - 11);
        // The footer is placed at getHeight() - 11, however far the tables above reached, so its
        // position does not change with the amount of text in the sections.
        p.setStyle(Font.PLAIN, 8);

        // Only the two labels in the footer come from Messages. The rest is a fixed literal and
        // prints the same in every language. The line is centered over the full page width.
        p.layoutString(
            "© Example Medical Devices, Sample Street 1, D-00000 Exampletown, " //$NON-NLS-1$
                    + Messages.getString("ed_F066_3_0.0362") + ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                    + Messages.getString("ed_F066_3_0.0363") + ": +49 " + "(" + "0)1234 - 5 67 89-22", p.getWidth(), "center", false, 11); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        return p;
    }

}
