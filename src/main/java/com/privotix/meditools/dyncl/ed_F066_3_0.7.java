package com.privotix.meditools.dyncl;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Swing panel that acts as an XMLEditorExtension. The code here lays out one printed results page
 * from the document, the standard data and the anamnesis attachment.
 */
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension {

    /**
     * Builds the page in one top-to-bottom pass, moving the pen after every block. The order of
     * calls is the layout, so reordering blocks moves them on paper. xmlDoc supplies the test
     * results and the Body/Verwaltung fields, std supplies the Body/Proband fields, and pageFormat
     * fixes the printable size.
     */
    private static Page createPage1(
        PageFormat pageFormat,
        XMLDocument xmlDoc,
        XMLDocument std)  {

        Page	page = new Page(pageFormat);

        // Prefix for every test-result path below. It must keep its trailing slash because element
        // names are appended straight to it, as in "Body/Modul1/" + "richtungshoeren@zeit".
        String xmltag = "Body/Modul1/";

        // The anamnesis document is not read from xmlDoc. It is the attachment of the editor
        // instance registered under this document's id, and only the hearing, vision and otitis
        // fields in the four-column row come from it.
        XMLDocument anamneseDoc = (XMLDocument)((XMLEditor)XMLEditor.getInstance(xmlDoc.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
        // header
        page.setFont("Arial",Font.BOLD,7);
        page.movePen(20,0);
        page.printString(Messages.getString("ed_F066_3_0.0364") + " 1");
        // The page label is a fixed "2/4" string, so it does not follow the real page count.
        page.movePen(page.getWidth() - 20,0);
        page.printString("2/4");
        page.layoutHorizontalLine(0,9,page.getWidth());
        page.newLine(9);

        // title
        page.newLine(4);
        page.setFont("Arial",Font.BOLD,18);
        page.layoutString(Messages.getString("ed_F066_3_0.0365") + " - " + Messages.getString("ed_F066_3_0.0366") + " 1", page.getWidth(), "center", false,21);


        // Puts the pen 20 units from the right edge, so the 20-wide single-cell table below fills
        // the last 20 units of the line.
        page._pen.x = page.getWidth() - 20;
        page.setStyle(0, 14);
        page.setTableInset(2,1);
        page.printTable(20, 18, new double[] {1},
            new Object[][] {
                {
                    new String[] { Messages.getString("ed_F066_3_0.0367"), "center" }
                }
            });
        page.newLine();

        page.movePen( 0, 20);
        page.newLine(16);

        page.setStyle(1,8);
        page.setTableInset(2,1);
        // Two equal halves that head the personal data block below.
        page.printTable(page.getWidth(), 14, new double[] { 0.5, 0.5 },
            new Object[][] {
                {
                    new String[] { Messages.getString("ed_F066_3_0.0368"), "center" },
                    new String[] { Messages.getString("ed_F066_3_0.0369"), "center" }
                }
            });
        page.newLine();

        page.setStyle(0, 8);
        page.setTableInset(2,1);
        // Label/value pairs at 0.15/0.35 per half. The next two tables reuse these fractions so
        // their columns stay aligned with this one.
        page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35},
            new Object[][] {
               {
                    Messages.getString("ed_F066_3_0.0370"),
                    getStd(std,"Body/Proband/Name@surname"),

                    Messages.getString("ed_F066_3_0.0371"),
                    new String[] { getStd(std,"Body/Proband/Name@christianname"), "fontbold" }
                },
                {
                    Messages.getString("ed_F066_3_0.0372"),
                    getStd(std,"Body/Proband/Address/Street@name") + " " + Messages.getString("ed_F066_3_0.0373") + " " + getStd(std,"Body/Proband/Address/Street@no"),

                    Messages.getString("ed_F066_3_0.0374"),
                    getStd(std,"Body/Proband@birthdate"),
                },
               {
                    Messages.getString("ed_F066_3_0.0375") + " + " + Messages.getString("ed_F066_3_0.0376"),
                    getStd(std,"Body/Proband/Address/City@zip") + " " + getStd(std,"Body/Proband/Address/City@name"),

                    Messages.getString("ed_F066_3_0.0377"),
                    getStd(std,"Body/Proband/ChildProperties@schulart"),
                },

                {
                    Messages.getString("ed_F066_3_0.0378"),
                    "" + getStd(std,"Body/Proband/Address/Telephone@number"),

                    Messages.getString("ed_F066_3_0.0379"),
                    getStd(std,"Body/Proband/ChildProperties@klasse")
                }
            });
        page.newLine();

        page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35},
            new Object[][] {
               {
                    Messages.getString("ed_F066_3_0.0380")+" / "+Messages.getString("ed_F066_3_0.0381"),
                    getStd(std,"Body/Proband/Address/Fax@number") + " / "+ getStd(std,"Body/Proband/Address/Email@address"),

                    Messages.getString("ed_F066_3_0.0382"),
                    Messages.getString("ed_F066_3_0.0383") + ":" + getStd(std,"Body/Proband/ChildProperties@geschwisterm") + " | " +
                    Messages.getString("ed_F066_3_0.0384") + ":" + getStd(std,"Body/Proband/ChildProperties@geschwisterw")
                }
            });
        page.newLine();

        page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35},
            new Object[][] {
                {
                    Messages.getString("ed_F066_3_0.0385"),
                    getStd(std,"Body/Proband/ParentProperties[rolle=vater]@beruf"),

                    Messages.getString("ed_F066_3_0.0386"),
                    getDoc(xmlDoc,"Body/Verwaltung/therapien@wert")
                },
                {
                    Messages.getString("ed_F066_3_0.0387"),
                    getStd(std,"Body/Proband/ParentProperties[rolle=mutter]@beruf"),

                    Messages.getString("ed_F066_3_0.0388"),
                    getDoc(xmlDoc,"Body/Verwaltung/anlass@wert"),
                }
            });
        page.newLine(5);

        // Four equal quarters. The first three values come from anamneseDoc and the last from
        // xmlDoc.
        page.printTable(page.getWidth(), 13, new double[] { 0.25,0.25,0.25,0.25 },
            new Object[][] {
                {
                    Messages.getString("ed_F066_3_0.0389") + ": " +
                    getDoc(anamneseDoc,"Body/Anamnese/letzter_befund_hoeren@wert"),

                    Messages.getString("ed_F066_3_0.0390") + ": " +
                    getDoc(anamneseDoc,"Body/Anamnese/letzter_befund_sehen@wert"),

                    Messages.getString("ed_F066_3_0.0391") + "/" + Messages.getString("ed_F066_3_0.0392") + " " +
                    getDoc(anamneseDoc,"Body/Anamnese/otitis_media@wert"),

                    Messages.getString("ed_F066_3_0.0393") + ": " +
                    getDoc(xmlDoc,"Body/Verwaltung/kind_vorbereitung@wert"),
                }
            });
        page.newLine();

        page.printTable(page.getWidth(), 13,new double[] { 0.33,0.34,0.33 },
            new Object[][] {
                {
                    Messages.getString("ed_F066_3_0.0394") + ": " +
                    getDoc(xmlDoc,"Body/Verwaltung/ausgestellt_am@wert"),

                    Messages.getString("ed_F066_3_0.0395") + ": " +
                    getDoc(xmlDoc,"Body/Verwaltung/pruefungsdatum@wert"),

                    Messages.getString("ed_F066_3_0.0396") + ": " +
                    getDoc(xmlDoc,"Body/Verwaltung/uhrzeit@wert"),
                },
                {
                    Messages.getString("ed_F066_3_0.0397") + ": " +
                    getDoc(xmlDoc,"Body/Verwaltung/bearbeiter@wert"),

                    Messages.getString("ed_F066_3_0.0398") + ": "+
                    getDoc(xmlDoc,"Body/Verwaltung/anreisebeschreibung@wert"),

                     Messages.getString("ed_F066_3_0.0399") + ": "  +
                    getDoc(xmlDoc,"Body/Verwaltung/kosten@wert")
                }
            });
        page.newLine(5);

        page.setStyle(1,16);
        page.layoutString(Messages.getString("ed_F066_3_0.0400"), page.getWidth(), "center", false, 0);

        String nameBbuStufe = "";

        // This notation test has to agree with the one before the table header. Both compare
        // without regard to case, so "BUP" also matches. For any other value the column title
        // stays empty.
        if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
            nameBbuStufe = Messages.getString("ed_F066_3_0.0401");
        else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at"))
            nameBbuStufe = Messages.getString("ed_F066_3_0.0402");

        double frMod = 0.09;
        double frNb = 0.04;
        double frTask = 0.252;
        // Eleven fractions shared by the header and content tables so their columns line up. The
        // first three come from frMod, frNb and frTask because the later rows start with the same
        // three columns.
        double[] colFraction = new double[] {frMod, frNb, frTask, 0.09,0.0251,0.0520,0.09,0.09,0.09,0.09,0.09};
        int rowHeight = 14;

        //Test für Kinder unter 20 Jahre

        boolean isChild = MTUtil.computeAge(xmlDoc.getPersonDescriptor().getBirthdate(), xmlDoc.getDescriptor().getCreationdate()) < 20 ? true : false;

        /// Tabellenüberschriften
        page.newLine(21);
        // isChild is true when the age computed from birth date to document creation date is under
        // 20. It switches both the column title and the per-test value shown in that column.
        page.setStyle(1,8);
        page.setTableInset(2,1);

        String header = "";
        String g1 = null, g2 = null, g3 = null, g4 = null, g5 = null, g6 = null, g7 = null, g8 = null;

        // The same notation decides the test-group heading and g1..g8. If the property matches
        // neither "bup" nor "at", header stays "" and g1..g8 stay null when the rows use them.
        if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")) {
            header = Messages.getString("ed_F066_3_0.0405");
            g1 = Messages.getString("ed_F066_3_0.0416");
            g2 = Messages.getString("ed_F066_3_0.0426");
            g3 = Messages.getString("ed_F066_3_0.0435");
            g4 = Messages.getString("ed_F066_3_0.0444");
            g5 = Messages.getString("ed_F066_3_0.0453");
            g6 = Messages.getString("ed_F066_3_0.0462");
            g7 = Messages.getString("ed_F066_3_0.0749");
            g8 = Messages.getString("ed_F066_3_0.0759");
        } else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")) {
            header = "AT 3000";
            g1 = "Sehtakt";
            g2 = "Hörtakt";
            g3 = "Richtung";
            g4 = "Tonhöhe";
            g5 = "Metronom";
            g6 = "Reaktion";
            g7 = "Tonfolge";
            g8 = "Tonlänge";
        }

        // Header row with one cell per colFraction entry. The eighth cell is labelled 0408 for
        // children and 0409 otherwise, matching the isChild choice in every content row.
        page.printTable(page.getWidth(), rowHeight, colFraction,
            new Object[][] {
                {
                    new String[] { Messages.getString("ed_F066_3_0.0403"),  "center",  },
                    new String[] { "#", "center", },
                    new String[] { Messages.getString("ed_F066_3_0.0404"), "center", },
                    new String[] { header, "center", },
                    new String[] { "", "center", },
                    new String[] { Messages.getString("ed_F066_3_0.0406"), "center" },
                    new String[] { Messages.getString("ed_F066_3_0.0407"), "center" },
                    new String[] { isChild ? Messages.getString("ed_F066_3_0.0408") : Messages.getString("ed_F066_3_0.0409"), "center" },
                    new String[] { Messages.getString("ed_F066_3_0.0410"), "center" },
                    new String[] { Messages.getString("ed_F066_3_0.0411"), "center" },
                    new String[] { nameBbuStufe, "center" },
                }
            });
        page.newLine();

        /// Tabelleninhalt
        page.setTableInset(2,1);
        page.setStyle(0, 8);

        // One row per test, all built the same way. When genugErgebnisse equals "ja" (any case),
        // the check column stays blank and the measured value is shown. Otherwise the check column
        // shows "X" and the value column shows "--". In the isChild cell, + binds tighter than ?:,
        // so the unit text is appended only to altersentsprechung. prozentrangstufe is printed
        // bare.
        page.printTable(page.getWidth(), rowHeight, colFraction,
            new Object[][] {
                {
                    Messages.getString("ed_F066_3_0.0412"),
                    new String[] { "1", "center" },
                    Messages.getString("ed_F066_3_0.0414") + " - " + Messages.getString("ed_F066_3_0.0415"),
                    g1,
                    Messages.getString("ed_F066_3_0.0417"),
                    new String[] { (getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },
                    new String[] { (getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@zeit") + " " + Messages.getString("ed_F066_3_0.0418") : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@prozentrangstufe") : getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0419"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@zielwert") + " " + Messages.getString("ed_F066_3_0.0420"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@idealwert") + " " + Messages.getString("ed_F066_3_0.0421"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "ordnungsschwelle_visuell@bbustufe"), "right" },
                    "",
                },
                {
                    Messages.getString("ed_F066_3_0.0422"),
                    new String[] { "2", "center" },
                    Messages.getString("ed_F066_3_0.0424") + " - " + Messages.getString("ed_F066_3_0.0425"),
                    g2,
                    Messages.getString("ed_F066_3_0.0427"),
                    new String[] { (getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },
                    new String[] { (getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@zeit") + " " + Messages.getString("ed_F066_3_0.0428") : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@prozentrangstufe") : getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0429") , "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@zielwert") + " " + Messages.getString("ed_F066_3_0.0430"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@idealwert") + " " + Messages.getString("ed_F066_3_0.0431"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "ordnungsschwelle_auditiv@bbustufe"), "right" },
                    "",

                },
               {
                    Messages.getString("ed_F066_3_0.0432"),
                    new String[] { "3", "center" },
                    Messages.getString("ed_F066_3_0.0434"),
                    g3,
                    Messages.getString("ed_F066_3_0.0436"),
                    new String[] { (getDoc(xmlDoc,xmltag + "richtungshoeren@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },
                    new String[] { (getDoc(xmlDoc,xmltag + "richtungshoeren@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "richtungshoeren@zeit") + " " + Messages.getString("ed_F066_3_0.0437") : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "richtungshoeren@prozentrangstufe") : getDoc(xmlDoc,xmltag + "richtungshoeren@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0438"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "richtungshoeren@zielwert") + " " + Messages.getString("ed_F066_3_0.0439"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "richtungshoeren@idealwert") + " " + Messages.getString("ed_F066_3_0.0440"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "richtungshoeren@bbustufe"), "right" },
                    "",

                },
                {
                    Messages.getString("ed_F066_3_0.0441"),
                    new String[] { "4", "center" },
                    Messages.getString("ed_F066_3_0.0443"),
                    g4,
                    Messages.getString("ed_F066_3_0.0445"),
                    new String[] { (getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },
                    new String[] { (getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@prozent") + "  " + Messages.getString("ed_F066_3_0.0446") + " " : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@prozentrangstufe") : getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0447"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@zielwert") + "  " + Messages.getString("ed_F066_3_0.0448") + " ", "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@idealwert") + "  " + Messages.getString("ed_F066_3_0.0449") + " ", "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "tonhoehenunterscheidung@bbustufe"), "right" },
                    "",

                },
                {
                    Messages.getString("ed_F066_3_0.0450"),
                    new String[] { "5", "center" },
                    Messages.getString("ed_F066_3_0.0452"),
                    g5,
                    Messages.getString("ed_F066_3_0.0454"),
                    new String[] { (getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },

                    new String[] { (getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@zeit") + " " + Messages.getString("ed_F066_3_0.0455") : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@prozentrangstufe") : getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0456"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@zielwert") + " " + Messages.getString("ed_F066_3_0.0457"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@idealwert") + " " + Messages.getString("ed_F066_3_0.0458"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "synchrones_finger_tapping@bbustufe"), "right" },
                    "",
                },
               {
                    Messages.getString("ed_F066_3_0.0459"),
                    new String[] { "6", "center" },
                    Messages.getString("ed_F066_3_0.0461"),
                    g6,
                    Messages.getString("ed_F066_3_0.0463"),
                    new String[] { (getDoc(xmlDoc,xmltag + "choice_reaction_time@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },
                    new String[] { (getDoc(xmlDoc,xmltag + "choice_reaction_time@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "choice_reaction_time@zeit") + " " + Messages.getString("ed_F066_3_0.0741") : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "choice_reaction_time@prozentrangstufe") : getDoc(xmlDoc,xmltag + "choice_reaction_time@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0742"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "choice_reaction_time@zielwert") + " " + Messages.getString("ed_F066_3_0.0743"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "choice_reaction_time@idealwert") + " " + Messages.getString("ed_F066_3_0.0744"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "choice_reaction_time@bbustufe"), "right" },
                    "",
                },

                {
                    Messages.getString("ed_F066_3_0.0745"),
                    new String[] { "7a", "center" },
                    Messages.getString("ed_F066_3_0.0748"),
                    g7,
                    Messages.getString("ed_F066_3_0.0750"),
                    new String[] { (getDoc(xmlDoc,xmltag + "mustererkennung@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },
                    new String[] { (getDoc(xmlDoc,xmltag + "mustererkennung@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "mustererkennung@zeit") + " " + Messages.getString("ed_F066_3_0.0751") : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "mustererkennung@prozentrangstufe") : getDoc(xmlDoc,xmltag + "mustererkennung@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0752"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "mustererkennung@zielwert") + " " + Messages.getString("ed_F066_3_0.0753"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "mustererkennung@idealwert") + " " + Messages.getString("ed_F066_3_0.0754"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "mustererkennung@bbustufe"), "right" },
                    "",
                },

                {
                    Messages.getString("ed_F066_3_0.0755"),
                    new String[] { "7b", "center" },
                    Messages.getString("ed_F066_3_0.0758"),
                    g8,
                    Messages.getString("ed_F066_3_0.0760"),
                    new String[] { (getDoc(xmlDoc,xmltag + "zeit_muster_test@genugErgebnisse")).equalsIgnoreCase("ja") ? " " : "X", "center" },
                    new String[] { (getDoc(xmlDoc,xmltag + "zeit_muster_test@genugErgebnisse")).equalsIgnoreCase("ja") ? getDoc(xmlDoc,xmltag + "zeit_muster_test@zeit") + " " + Messages.getString("ed_F066_3_0.0761") : "--", "right" },
                    new String[] { isChild ? getDoc(xmlDoc,xmltag + "zeit_muster_test@prozentrangstufe") : getDoc(xmlDoc,xmltag + "zeit_muster_test@altersentsprechung") + " " + Messages.getString("ed_F066_3_0.0762"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "zeit_muster_test@zielwert") + " " + Messages.getString("ed_F066_3_0.0763"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "zeit_muster_test@idealwert") + " " + Messages.getString("ed_F066_3_0.0764"), "right" },
                    new String[] { getDoc(xmlDoc,xmltag + "zeit_muster_test@bbustufe"), "right" },
                    "",
                },
                });


        // Splits what is left after the first three columns into six equal shares. Example: 0.09 +
        // 0.04 + 0.252 = 0.382, and (1 - 0.382) / 6 ≈ 0.103. Every table below spends exactly 6 ×
        // fr6 after the first three columns, so each row sums to 1.0 and stays aligned with the
        // rows above.
        double fr6 = (1.0 - (frMod+frNb+frTask)) / 6.0;

        page.newLine();

        // Six option cells numbered 1 to 6. Each style string is "button,round,fontsize7," plus
        // what getBVal returns for the stored value and that cell's option, so the cells differ
        // only in the option string passed.
        page.printTable(page.getWidth(), rowHeight,  new double[] { frMod, frNb, frTask, fr6,fr6,fr6,fr6,fr6,fr6 },

            new Object[][] {
                {
                    Messages.getString("ed_F066_3_0.0465"),

                    new String[] { "8", "center" },
                    Messages.getString("ed_F066_3_0.0466"),

                    new String[] { "1", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "auge_hand_koordination@wert", "1") },
                    new String[] { "2", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "auge_hand_koordination@wert", "2") },
                    new String[] { "3", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "auge_hand_koordination@wert", "3") },
                    new String[] { "4", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "auge_hand_koordination@wert", "4") },
                    new String[] { "5", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "auge_hand_koordination@wert", "5") },
                    new String[] { "6", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "auge_hand_koordination@wert", "6") },

                }
           });
        page.newLine();

        page.printTable(page.getWidth(), rowHeight,  new double[] { frMod, frNb, frTask, fr6,fr6,fr6,fr6,fr6,fr6 },

                new Object[][] {
                    {
                        Messages.getString("ed_F066_3_0.0468"),

                        new String[] { "9", "center" },
                        Messages.getString("ed_F066_3_0.0469"),

                        new String[] { "1", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "lesevermoegen_sinnfrei@wert", "1") },
                        new String[] { "2", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "lesevermoegen_sinnfrei@wert", "2") },
                        new String[] { "3", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "lesevermoegen_sinnfrei@wert", "3") },
                        new String[] { "4", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "lesevermoegen_sinnfrei@wert", "4") },
                        new String[] { "5", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "lesevermoegen_sinnfrei@wert", "5") },
                        new String[] { "6", "button,round,fontsize7," +getBVal(xmlDoc,xmltag + "lesevermoegen_sinnfrei@wert", "6") },
                    }
               });

            page.newLine();

            // Merkfähigkeit
            page.printTable(page.getWidth(), rowHeight,  new double[] { frMod, frNb, frTask, fr6*6 },
                    new Object[][] {
                        {
                            Messages.getString("ed_F066_3_0.0471"),
                            new String[] { "10", "center" },
                            Messages.getString("ed_F066_3_0.0472"),

                            new String[] { Messages.getString("ed_F066_3_0.0473") + ": " +
                                           getDoc(xmlDoc,xmltag + "merkfaehigkeit@wert"),

                                           "fontsize7,wrap" },
                        }
               });

            // Wahrnehmungstrennschärfe

            String result = "";

            // Both flags set prints message 0765. Only wtt02 set prints 0775. In every other case,
            // including wtt01 set alone, the correct-pair count is shown out of a fixed 16. These
            // tests use equals, so they match "ja" only in lower case, unlike the equalsIgnoreCase
            // checks in the table above.
            if (getDoc(xmlDoc,xmltag+"wtt01_nichtGetestet@wert").equals("ja") && getDoc(xmlDoc,xmltag+"wtt02_nichtGetestet@wert").equals("ja")) {
                result = Messages.getString("ed_F066_3_0.0765");
            } else if (getDoc(xmlDoc,xmltag+"wtt02_nichtGetestet@wert").equals("ja")) {
                    result = Messages.getString("ed_F066_3_0.0775");
            } else {
                result = Messages.getString("ed_F066_3_0.0476") + ":     " + getDoc(xmlDoc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare") + "/16";
            }


            page.newLine();
            // Trailing fractions 2 + 1 + 1.5 + 1.5 add to 6 × fr6, keeping the row at full width.
            page.printTable(page.getWidth(), 14, new double[] { frMod, frNb, frTask, fr6*2,fr6,fr6*1.5,fr6*1.5 },
                    new Object[][] {
                        {
                            Messages.getString("ed_F066_3_0.0474"),

                            new String[] { "11", "center" },
                            Messages.getString("ed_F066_3_0.0475"),

                            new String[] { result, "fontsize7" },
                            new String[] { Messages.getString("ed_F066_3_0.0477") + " \u2192", "fontsize7" } ,

                            new String[] { Messages.getString("ed_F066_3_0.0478") + ": " + getDoc(xmlDoc,xmltag+"WWTT@zeit") + " " + Messages.getString("ed_F066_3_0.0479"), "fontsize7" },

                            new String[] { Messages.getString("ed_F066_3_0.0480") + ": " + getDoc(xmlDoc,xmltag+"WWTT@richtige") + " %", "fontsize7" }

                        }
               });

            // Blicktüchtigkeit


            page.newLine();
            // Three options at 2 × fr6 each, which uses up the same 6 × fr6. The option strings
            // passed to getBVal must match the stored values exactly as written.
            page.printTable(page.getWidth(), rowHeight, new double[] { frMod, frNb, frTask, fr6*2,fr6*2,fr6*2 },
                    new Object[][] {
                        {
                            Messages.getString("ed_F066_3_0.0481"),

                            new String[] { "12", "center" },
                            Messages.getString("ed_F066_3_0.0482"),

                            new String[] { Messages.getString("ed_F066_3_0.0483"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"blicktuechtigkeit@wert","unauffaellig") },
                            new String[] { Messages.getString("ed_F066_3_0.0484"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"blicktuechtigkeit@wert","leicht auffaellig") },
                            new String[] { Messages.getString("ed_F066_3_0.0485"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"blicktuechtigkeit@wert","stark auffaellig") }

                        }
               });

            //Winkelfehlsichtigkeit
            page.newLine();

            // Four cells at 1.5 × fr6 add to 6 × fr6. Each cell tests its own attribute
            // (brillentraeger, wert, nah, fern), not one shared value.
            page.printTable(page.getWidth(), rowHeight, new double[] { frMod, frNb, frTask, fr6*1.5,fr6*1.5, fr6*1.5, fr6*1.5 },
                    new Object[][] {
                        {
                            Messages.getString("ed_F066_3_0.0486"),
                            new String[] { "13", "center" },
                            Messages.getString("ed_F066_3_0.0487"),
                            new String[] { Messages.getString("ed_F066_3_0.0488"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"winkelfehlsichtigkeit@brillentraeger","ja") },
                            new String[] { Messages.getString("ed_F066_3_0.0489"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"winkelfehlsichtigkeit@wert","unauffaellig") },
                            new String[] { Messages.getString("ed_F066_3_0.0490"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"winkelfehlsichtigkeit@nah","ja") },
                            new String[] { Messages.getString("ed_F066_3_0.0491"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"winkelfehlsichtigkeit@fern","ja") }

                        }
               });

            // visuelles Buchstabieren

            page.newLine();

            // Same three-way split as the row above it. The three option strings are the values
            // compared against visuelles_buchstabieren@wert.
            page.printTable(page.getWidth(), rowHeight, new double[] { frMod, frNb, frTask, fr6*2,fr6*2,fr6*2 },
                    new Object[][] {
                        {
                            Messages.getString("ed_F066_3_0.0492"),

                            new String[] { "14", "center" },
                            Messages.getString("ed_F066_3_0.0493"),

                            new String[] { Messages.getString("ed_F066_3_0.0494"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"visuelles_buchstabieren@wert","visuell") },
                            new String[] { Messages.getString("ed_F066_3_0.0495"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"visuelles_buchstabieren@wert","unklar") },
                            new String[] { Messages.getString("ed_F066_3_0.0496"), "button,round,fontsize7," +getBVal(xmlDoc,xmltag+"visuelles_buchstabieren@wert","auditiv") }


                        }
               });


            // Wahrnehmungstrennschärfe
            page.newLine();
            // The rest of the page is two side-by-side columns. wttY records the shared top so the
            // right column can later be started at the same height.
            page.newLine(5);
            // Gap between the two columns. wttWidth = (width - 20) / 2 and left = (width + 20) /
            // 2. With a width of 500, the left column spans 0 to 240, the right starts at 260, and
            // both are 240 wide.
            float INTERSPACE = 20;
            float wttY = page._pen.y;
            float wttWidth = (page.getWidth() - INTERSPACE) / 2;

            // heading
            page.setStyle(Font.BOLD, 10);
            page.setTableInset(2,1);
            page.printTable(wttWidth, 14, new double[] { 1 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0497"), "center" }
                    }
                });
            page.newLine();

            // subheading
            page.setStyle(Font.PLAIN, 10);
            // The 0.06 middle column is a gutter. The table rows and the cell grid below use the
            // same 0.06 gap between part 1 and part 2.
            page.printTable(wttWidth, 14, new double[] { 0.47, 0.06, 0.47 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0498") + " 1", "center" },
                        "",
                        new String[] { Messages.getString("ed_F066_3_0.0499") + " 2", "center" }
                    }
                });
            page.newLine();

            page.printTable(wttWidth, 14, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0500"), "center" },
                        new String[] { Messages.getString("ed_F066_3_0.0501"), "center" },
                        "",
                        new String[] { Messages.getString("ed_F066_3_0.0502"), "center" },
                        new String[] { Messages.getString("ed_F066_3_0.0503"), "center" }

                    }
                });
            page.newLine();

            page.newLine(4);
            // Wider inset only for the explicitly placed result rows. It is set back to (2,1)
            // before the summary tables.
            page.setTableInset(6,2);

            // table cells

            float wy = page._pen.y;
            // Row count comes from teil1Const_.length, and all four cells in a row take the same
            // index i. Rows are placed at an explicit y that steps by 14, the same height as the
            // heading rows, instead of using newLine between them.
            for (int i=0;i<teil1Const_.length;++i) {
              Object[] cols = new Object[5];
              cols[0] = w1l(xmlDoc,i,xmltag);
              cols[1] = w1r(xmlDoc,i,xmltag);
              cols[2] = "";
              cols[3] = w2l(xmlDoc,i,xmltag);
              cols[4] = w2r(xmlDoc,i,xmltag);
              // Fractions 0.23/0.24/0.06/0.24/0.23 must match the second subheading table so the
              // cells sit under their headings.
              page.layoutIndentedRow(0,wy,wttWidth, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 }, cols,0);
              wy += 14;
            }
            page.newLine(15);


            // summary
            page.setTableInset(2,1);
            // Seven fractions that add to 1.0, with 0.06 label columns between the four sums. Each
            // sum is shown against a fixed denominator of 16.
            page.printTable(wttWidth, 14, new double[] { 0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2  },
                new Object[][] {
                    {
                        new String[] { "" + we(xmlDoc,"summeLinksTeil1",xmltag) + "/16", "center" },
                        Messages.getString("ed_F066_3_0.0504"),
                        new String[] { "" + we(xmlDoc,"summeRechtsTeil1",xmltag) + "/16", "center" },
                        Messages.getString("ed_F066_3_0.0505"),
                        new String[] { "" + we(xmlDoc,"summeLinksTeil2",xmltag) + "/16", "center" },
                        Messages.getString("ed_F066_3_0.0506"),
                        new String[] { "" + we(xmlDoc,"summeRechtsTeil2",xmltag) + "/16", "center" },
                    }
                });
            page.newLine();

            // Same column split as the sums row, so each share sits under its sum.
            page.printTable(wttWidth, 14, new double[] { 0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2  },
                new Object[][] {
                    {
                        new String[] { we(xmlDoc,"anteilLinksTeil1",xmltag), "center" },
                        Messages.getString("ed_F066_3_0.0507"),
                        new String[] { we(xmlDoc,"anteilRechtsTeil1",xmltag), "center" },
                        Messages.getString("ed_F066_3_0.0508"),
                        new String[] { we(xmlDoc,"anteilLinksTeil2",xmltag), "center" },
                        Messages.getString("ed_F066_3_0.0509"),
                        new String[] { we(xmlDoc,"anteilRechtsTeil2",xmltag), "center" }
                    }
                });

            page.newLine();


            // Wahrnehmungstrennschärfe
            page.movePen(page._pen.x + 0.47f*wttWidth,page._pen.y);
            page.printTable(wttWidth - (0.47f*wttWidth), 14, new double[] { 0.63, 0.37 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0510"), "" },
                         new String [] { getDoc(xmlDoc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"), "center" }
                    }
                });

            page.newLine();



            // nebenrechts
            float left = (page.getWidth() + INTERSPACE) / 2;
            // Back to the saved top of the left column. Everything printed before this point sits
            // in the left half, and the right half starts at x = left.
            page.movePen(left,wttY);
            page.setStyle(Font.BOLD,8);
            page.setTableInset(2,1);
            // Width is page width minus left, which equals wttWidth, so both halves are the same
            // width.
            page.printTable(page.getWidth() - left, 14, new double[] { 1 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0511"), "center" }
                    }
                });
            page.newLine();
            // Each table in this column has to re-set x to left after newLine, or the next block
            // would start at the left margin.
            page.movePen(left,page._pen.y);
            page.setStyle(Font.PLAIN,8);
            // Rows are 27 high rather than the 14 used elsewhere, because these value cells carry
            // "wrap".
            page.printTable(page.getWidth() - left, 27, new double[] { 0.3, 0.7 },
                new Object[][] {
                    {
                        Messages.getString("ed_F066_3_0.0512"),
                        new String[] { getDoc(xmlDoc,xmltag+"verstaendnis@wert"), "fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0513"),
                        new String[] { getDoc(xmlDoc,xmltag+"motivation@wert"),	"fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0514"),
                        new String[] { getDoc(xmlDoc,xmltag+"mitarbeit@wert"), "fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0515"),
                        new String[] { getDoc(xmlDoc,xmltag+"kondition@wert"), "fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0516"),
                        new String[] { getDoc(xmlDoc,xmltag+"elternecho@wert"), "fontsize7,wrap" }
                    }
                });
            page.newLine();

            page.newLine(5);
            // Second block in the right column, laid out the same way as the first: bold
            // single-cell heading, then 0.3/0.7 label/value rows at height 27.
            page.movePen(left,page._pen.y);
            page.setStyle(Font.BOLD,8);
            page.printTable(page.getWidth() - left, 14, new double[] { 1 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0517"), "center" }
                    }
                });
            page.newLine();
            page.movePen(left,page._pen.y);
            page.setStyle(Font.PLAIN,8);
            page.printTable(page.getWidth() - left, 27, new double[] { 0.3, 0.7 },
                new Object[][] {
                    {
                        Messages.getString("ed_F066_3_0.0518"),
                        new String[] { getDoc(xmlDoc,xmltag+"hno@wert"), "fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0519"),
                        new String[] { getDoc(xmlDoc,xmltag+"augenarzt@wert"),	"fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0520"),
                        new String[] { getDoc(xmlDoc,xmltag+"optiker@wert"), "fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0521"),
                        new String[] { getDoc(xmlDoc,xmltag+"psychologe@wert"), "fontsize7,wrap" }
                    },
                    {
                        Messages.getString("ed_F066_3_0.0522"),
                        new String[] { getDoc(xmlDoc,xmltag+"andere@wert"), "fontsize7,wrap" }
                    }
                });
             page.newLine();
             page.newLine(5);

             // Footer placed 11 units above the page bottom, matching the 11-unit line height
             // passed to layoutString, so it lands at the same spot however tall the content above
             // it is.
             page.movePen(0,page.getHeight()-11);
             page.setStyle(Font.PLAIN,8);
             page.layoutString(
                        "\u00a9 Example Medical GmbH, Beispielweg 1, D-00000 Musterstadt, " + Messages.getString("ed_F066_3_0.0523") +": +49 " +
                        "(" + "0)1234 - 5 67 89-0" + ","+" " +
                        Messages.getString("ed_F066_3_0.0524") +": +49 " + "(" + "0)1234 - 5 67 89-22", page.getWidth(), "center", false,11);

        return page;

    }

}
