/*
 * Builds a Swing editing panel whose input fields are bound to XML attributes under the path
 * "Body/Anamnese/", and lays out the same data as a one-page printout. The constructor runs
 * jbInit, which nests a grid-bag panel inside a left-aligned flow panel inside a scroll pane, and
 * then has createModulA fill the grid row by row through a DocumentGUIGenerator. Printing goes
 * through the static getBook, which fetches the patient's stammdaten document from Database and
 * hands both documents to createPage0. That method reads every value with getDoc, getStd or
 * getBVal, which yield an empty string instead of throwing. The element names given to the editor
 * fields and the paths read when printing are tied together only by matching literal strings, so
 * they must be changed together.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

/**
 * Anamnese
 */
public class ed_ANM_1_0 extends JPanel implements XMLEditorExtension {


    /**
     * serial version UID
     */
    private static final long serialVersionUID = -2774257981012702335L;
    public static double IMAGE_WIDTH = 535.7480314960629;
    public static double IMAGE_HEIGHT = 799.3700787401575;
    private static final int P = 0;
    private static final int B = 1;
    /**
     * Component returned by getMainComponent. The constructor sets it to the scroll pane only
     * after jbInit returns normally; otherwise it stays null.
     */
    private JComponent mainComponent_;
    /**
     * Outermost component of the editor: a borderless scroll pane tagged "Anamnese" that shows
     * MODUL_A and is the only child added to this panel.
     */
    private XMLScrollPane jPanel1SP = new XMLScrollPane();
    /**
     * Grid-bag panel that the DocumentGUIGenerator in createModulA fills; every row and column of
     * the form is laid out inside it.
     */
    private XMLPanel modA_gridBagLayout = new XMLPanel();
    /**
     * Left-aligned flow wrapper placed between the scroll pane and the grid-bag panel; jbInit
     * gives it the element tag and a minimum size of 720 by 600.
     */
    private XMLPanel MODUL_A = new XMLPanel();

    /**
     * Builds the component tree, then registers the scroll pane as the main component. An
     * exception from jbInit is printed and swallowed, so construction itself never fails. In that
     * case setMainComponent is skipped and getMainComponent returns null.
     */
    public ed_ANM_1_0() {
        try {
            jbInit();
            setMainComponent(jPanel1SP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs destroy before the superclass finalizer, so any clean-up placed in destroy also happens
     * when the panel is finalized.
     */
    @Override
    public void finalize() throws Throwable {
        destroy();
        super.finalize();
    }


    /**
     * The body is empty; because finalize calls it, anything added here also runs at finalization.
     */
    @Override
    public void destroy() {
    }

    /**
     * Returns whatever setMainComponent stored last; after normal construction this is the scroll
     * pane jPanel1SP.
     */
    @Override
    public JComponent getMainComponent() {
        return mainComponent_;
    }

    /**
     * Only replaces the stored reference. It does not add the component to this panel, which keeps
     * jPanel1SP as its child.
     */
    @Override
    public void setMainComponent(JComponent mainComponent) {
        mainComponent_ = mainComponent;
    }

    /**
     * Assembles the nesting scroll pane, then MODUL_A, then modA_gridBagLayout. The grid-bag
     * layout is set before createModulA adds any rows, so the generator's rows go into a grid-bag
     * panel. The finished scroll pane is added to this panel last.
     */
    private void jbInit() throws Exception {
        jPanel1SP.setBorder(null);
        jPanel1SP.setViewportView(MODUL_A);
        jPanel1SP.setTagName("Anamnese");
        modA_gridBagLayout.setLayout(new GridBagLayout());
        // This prefix is the same literal that createPage0 stores in xmltag and prepends to every
        // field it prints, e.g. "Body/Anamnese/stillen@wert".
        MODUL_A.setTagName("Body/Anamnese/");
        // FlowLayout gives the grid-bag panel its preferred size at the top left of the viewport
        // rather than stretching it to fill the viewport.
        MODUL_A.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_A.add(modA_gridBagLayout);
        MODUL_A.setMinimumSize(new Dimension(720, 600));
        createModulA();
        // A JPanel's default layout is FlowLayout, so the null constraint is fine here; the scroll
        // pane is the panel's only child.
        add(jPanel1SP, null);
    }

    /**
     * Key under which the page format for this form is stored. It happens to match the scroll
     * pane's tag, but the two are separate literals.
     */
    public static String getPageFormatProperty() {
        return "Anamnese";
    }

    public static boolean isPageFormatEditable() {
        return true;
    }

    /**
     * Reports that the font size is fixed; createPage0 sets every size itself, using values from 7
     * up to 18.
     */
    public static boolean isFontSizeEditable() {
        return false;
    }

    /**
     * Reports false, so callers are told there is no pre-printed form for this document.
     */
    public static boolean hasPrePrintForm() {
        return false;
    }

    /**
     * Casts the document to XMLDocument, so any other Document subtype throws ClassCastException
     * here. The descriptor's patient id selects the stammdaten document, which supplies every
     * value of the first printed table. The book always holds exactly one page, laid out in the
     * given format.
     */
    public static Book getBook(Document document, PageFormat format, int defaultFontSize, boolean showForm) {
        XMLDocument xmlDoc = (XMLDocument) document;
        // Whatever Database returns is passed on as std. Any lookup on it that fails later turns
        // into a blank cell through getStd or getDoc.
        XMLDocument stammdaten = Database.getStammdatenDocument(xmlDoc.getDescriptor().getPatientid());
        Book book = new Book();
        // The same PageFormat object is given both to the page and to the book entry, so the
        // layout and the printed page share one geometry.
        book.append(createPage0(format, xmlDoc, stammdaten), format);
        return book;
    }

    /**
     * erstellt Modul A
     */
    private void createModulA() {
        // Builds every editor row through one generator bound to modA_gridBagLayout. Each
        // add_txt_input call passes a message label, an element name and the attribute "wert".
        // createPage0 reads the same fields back as name@wert under "Body/Anamnese/", so renaming
        // a field on one side means renaming it on the other.
        DocumentGUIGenerator gui = new DocumentGUIGenerator(modA_gridBagLayout, "", "ANM", true);
        int ridx = 0;
        int cidx = 0;
        int ridx_catStart = 0;
        // The generator keeps the current text field width as state. It is 250 for normal rows, is
        // lowered to 25 around the small inline fields, and is set back to 250 afterwards, so the
        // order of these calls matters.
        gui.setTextFieldWidth(250);
        // Row 0 carries the main heading and row 1 the first section heading, so the first field
        // row is 2.
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0000"), 5);
        gui.add_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0001"), 2);
        // Remembers the section's first field row so that the right-hand column can restart at
        // that same row.
        ridx_catStart = ridx;
        gui.add_line(ridx, 2, 41, 1, 5);
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0002") }, new String[] { "schwangerschaft" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0003") }, new String[] { "entbindung" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0004") }, new String[] { "stillen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0005") }, new String[] { "kiss_syndrom" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0006") }, new String[] { "krabbeln" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0007") }, new String[] { "laufen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0008") }, new String[] { "sprechen" }, new String[] { "wert" });
        // The IQ row is one composite cell: a flow panel holding the test-method combo box, a
        // spacer label, a 1x19 black divider bar, the percentile field and the checkbox. It is
        // added to the grid with a single add_txt_xcomp call.
        XMLPanel iqPanel = new XMLPanel();
        JPanel vLine = new JPanel();
        vLine.setBackground(Color.BLACK);
        // All four size setters get the same 1x19 value so the bar keeps that size, since
        // FlowLayout sizes its children by their preferred size.
        vLine.setSize(new Dimension(1, 19));
        vLine.setMinimumSize(new Dimension(1, 19));
        vLine.setMaximumSize(new Dimension(1, 19));
        vLine.setPreferredSize(new Dimension(1, 19));
        iqPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
        XMLComboBox iqSelect = new XMLComboBox();
        // The list key joins the class name with the tag. The tag is only the name@wert part, with
        // no path in front.
        iqSelect.setListKey("ed_ANM_1_0/iq_testmethode@wert");
        iqSelect.setTagName("iq_testmethode@wert");
        iqSelect.setSize(new Dimension(111, 19));
        iqSelect.setMaximumSize(new Dimension(111, 19));
        iqSelect.setMinimumSize(new Dimension(111, 19));
        iqSelect.setPreferredSize(new Dimension(111, 19));
        iqPanel.add(iqSelect);
        iqPanel.add(new JLabel(" "));
        iqPanel.add(vLine);
        // Width 25 applies to the percentile field created by the next call. The width is restored
        // to 250 immediately afterwards, before the checkbox and the remaining rows are added.
        gui.setTextFieldWidth(25);
        XMLTextField prsValue = new XMLTextField();
        // create_txt_fld_txt receives the field created just above, its element and attribute
        // names, and a trailing label, and returns the component that is added to the panel.
        // Keeping the field reference lets setItemsEnabled be called on it afterwards.
        iqPanel.add(gui.create_txt_fld_txt(prsValue, " ", "iq_prozentrang", "wert", " " + Messages.getString("ed_ANM_1_0.0009")));
        prsValue.setItemsEnabled(true, false, false);
        gui.setTextFieldWidth(250);
        // The checkbox stores "erhoben" when ticked and "nicht erhoben" otherwise. createPage0
        // uses getBVal to compare the stored text, ignoring case, with "erhoben" to decide whether
        // the percentile is printed.
        XMLCheckBox iqBox = new XMLCheckBox();
        iqBox.setActionCommand("iq_erhoben");
        iqBox.setCheckedValue("erhoben");
        iqBox.setUncheckedValue("nicht erhoben");
        iqBox.setTagName("iq_erhoben@wert");
        iqBox.setText(Messages.getString("ed_ANM_1_0.0010"));
        // The same 60x19 size goes to all four setters, as for the combo box and the divider, so
        // each control in the row is 19 high.
        iqBox.setSize(new Dimension(60, 19));
        iqBox.setMaximumSize(new Dimension(60, 19));
        iqBox.setMinimumSize(new Dimension(60, 19));
        iqBox.setPreferredSize(new Dimension(60, 19));
        iqPanel.add(iqBox);
        // The whole IQ group takes one grid row, so ridx advances by only one for it. With the
        // seven inputs above, the left column now covers rows 2 to 9.
        gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_ANM_1_0.0011"), new JComponent[] { iqPanel }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS);
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0012") }, new String[] { "besondere_ereignisse" }, new String[] { "wert" });
        // Rewinds to the section's first row and moves three columns right to start the second
        // column. The left column used rows 2 to 10, and the nine right-hand inputs fill those
        // same rows.
        ridx = ridx_catStart;
        cidx = cidx + 3;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0013") }, new String[] { "beruehrungen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0014") }, new String[] { "aengste" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0015") }, new String[] { "typien" }, new String[] { "wert" });
        // Two message labels joined by "/" form one label; the field behind it is still the single
        // element malen_basteln.
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0016") + "/" + Messages.getString("ed_ANM_1_0.0017") }, new String[] { "malen_basteln" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0018") }, new String[] { "geschick" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0019") }, new String[] { "aktivitaet" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0020") }, new String[] { "schleife" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0021") }, new String[] { "orientierung" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0022") }, new String[] { "erste_probleme" }, new String[] { "wert" });
        // Back to column 0. ridx now comes from the right-hand column, so the next heading lands
        // below it. The heading also clears the left column only because both sides of every
        // section here have the same number of rows; a longer left column would overlap the
        // heading.
        cidx = cidx - 3;
        gui.add_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0023") + " / " + Messages.getString("ed_ANM_1_0.0024") + " / " + Messages.getString("ed_ANM_1_0.0025"), 2);
        ridx_catStart = ridx;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0026") }, new String[] { "staerken" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0027") }, new String[] { "schwaechen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0028") }, new String[] { "freundschaften" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0029") }, new String[] { "verhalten" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0030") }, new String[] { "zeitprobleme" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0031") }, new String[] { "freizeit" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0032") }, new String[] { "kopfrechnen" }, new String[] { "wert" });
        ridx = ridx_catStart;
        cidx = cidx + 3;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0033") }, new String[] { "handschrift" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0034") }, new String[] { "lesen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0035") }, new String[] { "rechtschreiben" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0036") }, new String[] { "abschreiben" }, new String[] { "wert" });
        // Same composite pattern as the IQ row, but with two dividers: the first separates the
        // method combo box from the rst_fehler field, and the second separates that field from the
        // rst_prozentrang field.
        XMLPanel rstPanel = new XMLPanel();
        JPanel vLine1 = new JPanel();
        vLine1.setBackground(Color.BLACK);
        vLine1.setSize(new Dimension(1, 19));
        vLine1.setMinimumSize(new Dimension(1, 19));
        vLine1.setMaximumSize(new Dimension(1, 19));
        vLine1.setPreferredSize(new Dimension(1, 19));
        JPanel vLine2 = new JPanel();
        vLine2.setBackground(Color.BLACK);
        vLine2.setSize(new Dimension(1, 19));
        vLine2.setMinimumSize(new Dimension(1, 19));
        vLine2.setMaximumSize(new Dimension(1, 19));
        vLine2.setPreferredSize(new Dimension(1, 19));
        rstPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        XMLComboBox rstSelect = new XMLComboBox();
        rstSelect.setListKey("ed_ANM_1_0/rst_testmethode@wert");
        rstSelect.setTagName("rst_testmethode@wert");
        rstSelect.setSize(new Dimension(60, 19));
        rstSelect.setMaximumSize(new Dimension(60, 19));
        rstSelect.setMinimumSize(new Dimension(60, 19));
        rstSelect.setPreferredSize(new Dimension(60, 19));
        rstPanel.add(rstSelect);
        rstPanel.add(new JLabel(" "));
        rstPanel.add(vLine1);
        gui.setTextFieldWidth(25);
        XMLTextField prsValue1 = new XMLTextField();
        rstPanel.add(gui.create_txt_fld_txt(prsValue1, " ", "rst_fehler", "wert", " " + Messages.getString("ed_ANM_1_0.0037") + " "));
        prsValue1.setItemsEnabled(true, false, false);
        rstPanel.add(vLine2);
        // The variable is pointed at a new field, so the following setItemsEnabled call applies to
        // rst_prozentrang. The rst_fehler field stays in the panel it was already added to.
        prsValue1 = new XMLTextField();
        rstPanel.add(gui.create_txt_fld_txt(prsValue1, " ", "rst_prozentrang", "wert", " " + Messages.getString("ed_ANM_1_0.0038")));
        prsValue1.setItemsEnabled(true, false, false);
        gui.setTextFieldWidth(250);
        // One grid row holds the whole RST group. After the four inputs above, this right column
        // reaches row 16, and the two rows that follow end on row 18, level with the seven-row
        // left column.
        gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_ANM_1_0.0039"), new JComponent[] { rstPanel }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS);
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0040") }, new String[] { "ordnung" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0041") }, new String[] { "geraeusche" }, new String[] { "wert" });
        cidx = cidx - 3;
        gui.add_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0042") + " / " + Messages.getString("ed_ANM_1_0.0043"), 2);
        ridx_catStart = ridx;
        // The date rows create their own XMLTextField and give it a full tag by prepending
        // gui.getTagPath(). The combo boxes and the checkbox above are given only the name@wert
        // part.
        XMLTextField xmlDate = new XMLTextField();
        xmlDate.setTagName(gui.getTagPath() + "letzter_befund_hoeren@wert");
        xmlDate.setItemsEnabled(true, true, false);
        gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_ANM_1_0.0044"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0045") }, new String[] { "peripheres_hoeren" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0046") }, new String[] { "audiogramm" }, new String[] { "wert" });
        ridx = ridx_catStart;
        cidx = cidx + 3;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0047") }, new String[] { "otitis_media" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0048") }, new String[] { "stottern" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0049") }, new String[] { "sprachstoerung" }, new String[] { "wert" });
        cidx = cidx - 3;
        gui.add_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0050"), 2);
        ridx_catStart = ridx;
        // xmlDate is reused for the vision date. The hearing field keeps its own tag, because the
        // variable now points at a new object.
        xmlDate = new XMLTextField();
        xmlDate.setTagName(gui.getTagPath() + "letzter_befund_sehen@wert");
        xmlDate.setItemsEnabled(true, true, false);
        gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_ANM_1_0.0051"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0052") }, new String[] { "brille" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0053") }, new String[] { "verletzungen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0054") }, new String[] { "kopfschmerzen" }, new String[] { "wert" });
        // Both columns of this section have four rows, so the next heading follows both of them.
        ridx = ridx_catStart;
        cidx = cidx + 3;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0055") }, new String[] { "augenreiben" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0056") }, new String[] { "schielen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0057") }, new String[] { "kontrast" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0058") }, new String[] { "doppelbilder" }, new String[] { "wert" });
        cidx = cidx - 3;
        gui.add_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0059"), 2);
        ridx_catStart = ridx;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0060") }, new String[] { "muskeltonus" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0061") }, new String[] { "unfaelle" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0062") }, new String[] { "behinderungen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0063") }, new String[] { "haendigkeit" }, new String[] { "wert" });
        ridx = ridx_catStart;
        cidx = cidx + 3;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0064") }, new String[] { "mundschluss" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0065") }, new String[] { "sitzhaltung" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0066") }, new String[] { "stifthaltung" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0067") }, new String[] { "kopfhaltung" }, new String[] { "wert" });
        cidx = cidx - 3;
        gui.add_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0068"), 2);
        ridx_catStart = ridx;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0069") }, new String[] { "kinderkrankheiten" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0070") }, new String[] { "haeufige_krankheit" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0071") + " / " + Messages.getString("ed_ANM_1_0.0072") }, new String[] { "krankenhaus_op" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0073") }, new String[] { "impfungen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0074") }, new String[] { "medikamente" }, new String[] { "wert" });
        // Both columns of this section hold five rows, the longest sections of the form, so the
        // heading after them again lands clear of both.
        ridx = ridx_catStart;
        cidx = cidx + 3;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0075") + "/" + Messages.getString("ed_ANM_1_0.0076") }, new String[] { "allergien_asthma" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0077") }, new String[] { "neurodermitis" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0078") }, new String[] { "schlafstoerungen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0079") }, new String[] { "essstoerungen" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0080") }, new String[] { "krampfanfaelle" }, new String[] { "wert" });
        cidx = cidx - 3;
        gui.add_heading(ridx++, cidx, Messages.getString("ed_ANM_1_0.0081"), 2);
        ridx_catStart = ridx;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0082") }, new String[] { "physiotherapie" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0083") }, new String[] { "logopaedie" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0084") }, new String[] { "ergotherapie" }, new String[] { "wert" });
        // The therapy section has three rows per side. createPage0 prints these six fields one
        // below the other instead of side by side.
        ridx = ridx_catStart;
        cidx = cidx + 3;
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0085") }, new String[] { "psychotherapie" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0086") }, new String[] { "andere_therapie" }, new String[] { "wert" });
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_ANM_1_0.0087") }, new String[] { "nachhilfe" }, new String[] { "wert" });
        cidx = cidx - 3;
        // An empty row separates the last section from the remarks area, which takes the row after
        // it.
        gui.add_newLine(ridx++);
        // The remarks text area is stored as bemerkungen and printed at the end of createPage0 in
        // a single wrapped cell. The values 340 and 100 are passed straight to the generator.
        gui.add_XMLTextArea(ridx++, cidx, 2, Messages.getString("ed_ANM_1_0.0088"), "bemerkungen", 340, 100, true);
    }

    /**
     * erstellt Seite 1
     */
    private static Page createPage0(PageFormat format, XMLDocument doc, XMLDocument std) {
        // Lays out the single printed page from top to bottom in a fixed sequence: a running
        // header, the title, a table from std, one table per section with values from doc, the
        // remarks box and a footer. Each section block repeats the same steps: spacing, a bold
        // 11-point heading, more spacing, plain 8-point style, the table inset, then printTable.
        // The pen position carries over from one block to the next, so the order of the calls
        // decides where everything lands.
        int headingSpaceTop = 4;
        int headingSpaceBottom = 12;
        // A fresh Page in the book's format; every drawing call below goes onto this one page.
        Page page = new Page(format);
        // Must equal the tag set on MODUL_A in jbInit. Every value path below is this prefix plus
        // name@wert.
        String xmltag = "Body/Anamnese/";
        page.setFont("Arial", Font.BOLD, 7);
        // Header line in 7-point bold: a message label 20 units in from the left, the fixed marker
        // "1/1" placed 20 before the right edge, and a horizontal rule under them. getBook appends
        // no other page.
        page.movePen(20, 0);
        page.printString(Messages.getString("ed_ANM_1_0.0089"));
        page.movePen(page.getWidth() - 20, 0);
        page.printString("1/1");
        page.layoutHorizontalLine(0, 9, page.getWidth());
        page.newLine(9);
        page.newLine(4);
        // The title is centred across the full page width in 18-point bold.
        page.setFont("Arial", Font.BOLD, 18);
        page.layoutString(Messages.getString("ed_ANM_1_0.0090"), page.getWidth(), "center", false, 21);
        page.newLine();
        page.movePen(0, 20);
        page.newLine(11);
        page.setStyle(Font.BOLD, 11);
        // Section numbers are literal strings placed between message labels, here "1 ". Later
        // headings use "2 ", "3 " and "4.1 " to "4.5 ".
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0091") + "1 " + Messages.getString("ed_ANM_1_0.0092"), page.getWidth(), "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        // All six values in this table come from std, including the Verwaltung attributes read
        // through getDoc. The cells are plain strings, except the given name, which is a
        // text/style pair with "fontbold". The column fractions 0.15+0.35+0.15+0.35 add up to 1.0,
        // and each row has four cells to match.
        page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 }, new Object[][] {
                { Messages.getString("ed_ANM_1_0.0093"), getStd(std, "Body/Proband/Name@surname"), Messages.getString("ed_ANM_1_0.0094"), getDoc(std, "Body/Verwaltung/pruefungsdatum@wert") },
                { Messages.getString("ed_ANM_1_0.0095"), new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" },
                        Messages.getString("ed_ANM_1_0.0096"), getDoc(std, "Body/Verwaltung/uhrzeit@wert") },
                { Messages.getString("ed_ANM_1_0.0097"), getStd(std, "Body/Proband@birthdate"), Messages.getString("ed_ANM_1_0.0098"), getDoc(std, "Body/Verwaltung/bearbeiter@wert") } });
        // headingSpaceTop (4) opens each block and headingSpaceBottom (12) follows each heading,
        // so the spacing between blocks is controlled by these two locals.
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 11);
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0099") + "2 " + Messages.getString("ed_ANM_1_0.0100"), page.getWidth(), "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        // Each row puts two label/value pairs side by side, matching the editor's two columns row
        // by row. In the IQ row, the label carries the test method in parentheses, which prints as
        // "()" when none is stored. A stored "erhoben" makes getBVal return "true", so the cell
        // shows message 0117 followed by the percentile. "nicht erhoben", or a missing value,
        // returns "false", so the cell shows message 0118 alone.
        page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] {
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0101"), "" }, new String[] { getDoc(doc, xmltag + "schwangerschaft@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0102"), "" }, new String[] { getDoc(doc, xmltag + "beruehrungen@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0103"), "" }, new String[] { getDoc(doc, xmltag + "entbindung@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0104"), "" }, new String[] { getDoc(doc, xmltag + "aengste@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0105"), "" }, new String[] { getDoc(doc, xmltag + "stillen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0106"), "" }, new String[] { getDoc(doc, xmltag + "typien@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0107"), "" }, new String[] { getDoc(doc, xmltag + "kiss_syndrom@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0108") + "/" + Messages.getString("ed_ANM_1_0.0109"), "" }, new String[] { getDoc(doc, xmltag + "malen_basteln@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0110"), "" }, new String[] { getDoc(doc, xmltag + "krabbeln@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0111"), "" }, new String[] { getDoc(doc, xmltag + "geschick@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0112"), "" }, new String[] { getDoc(doc, xmltag + "laufen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0113"), "" }, new String[] { getDoc(doc, xmltag + "aktivitaet@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0114"), "" }, new String[] { getDoc(doc, xmltag + "sprechen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0115"), "" }, new String[] { getDoc(doc, xmltag + "schleife@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0116") + " " + "(" + getDoc(doc, xmltag + "iq_testmethode@wert") + ")", "" }, new String[] { getBVal(doc, xmltag + "iq_erhoben@wert", "erhoben").equals("true") ? Messages.getString("ed_ANM_1_0.0117") + ": " + getDoc(doc, xmltag + "iq_prozentrang@wert") : Messages.getString("ed_ANM_1_0.0118"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0119"), "" }, new String[] { getDoc(doc, xmltag + "orientierung@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0120"), "" }, new String[] { getDoc(doc, xmltag + "besondere_ereignisse@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0121"), "" }, new String[] { getDoc(doc, xmltag + "erste_probleme@wert"), "fontsize7,wrap" } } });
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 11);
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0122") + "3 " + Messages.getString("ed_ANM_1_0.0123") + " - "
                + Messages.getString("ed_ANM_1_0.0124") + " - " + Messages.getString("ed_ANM_1_0.0125"), page.getWidth(),
                "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        // In the fifth row, the right-hand value joins rst_fehler and rst_prozentrang into one
        // text of the form "label: value label: value", and its label carries the test method. An
        // empty attribute prints as a blank after its label.
        page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] {
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0126"), "" }, new String[] { getDoc(doc, xmltag + "staerken@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0127"), "" }, new String[] { getDoc(doc, xmltag + "handschrift@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0128"), "" }, new String[] { getDoc(doc, xmltag + "schwaechen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0129"), "" }, new String[] { getDoc(doc, xmltag + "lesen@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0130"), "" }, new String[] { getDoc(doc, xmltag + "freundschaften@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0131"), "" }, new String[] { getDoc(doc, xmltag + "rechtschreiben@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0132"), "" }, new String[] { getDoc(doc, xmltag + "verhalten@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0133"), "" }, new String[] { getDoc(doc, xmltag + "abschreiben@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0134"), "" }, new String[] { getDoc(doc, xmltag + "zeitprobleme@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0135") + " " + "(" + getDoc(doc, xmltag + "rst_testmethode@wert") + ")", "" }, new String[] { " " + Messages.getString("ed_ANM_1_0.0136") + ": " + getDoc(doc, xmltag + "rst_fehler@wert") + " " + Messages.getString("ed_ANM_1_0.0137") + ": " + getDoc(doc, xmltag + "rst_prozentrang@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0138"), "" }, new String[] { getDoc(doc, xmltag + "freizeit@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0139"), "" }, new String[] { getDoc(doc, xmltag + "ordnung@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0140"), "" }, new String[] { getDoc(doc, xmltag + "kopfrechnen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0141"), "" }, new String[] { getDoc(doc, xmltag + "geraeusche@wert"), "fontsize7,wrap" } } });
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 11);
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0142") + "4.1 " + Messages.getString("ed_ANM_1_0.0143"), page.getWidth(), "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        // The two date fields were tagged in the editor with gui.getTagPath() in front, but they
        // are read here with the same xmltag prefix as every other field. The editor and the
        // printout agree only while that path equals "Body/Anamnese/".
        page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] {
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0144"), "" }, new String[] { getDoc(doc, xmltag + "letzter_befund_hoeren@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0145"), "" }, new String[] { getDoc(doc, xmltag + "otitis_media@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0146"), "" }, new String[] { getDoc(doc, xmltag + "peripheres_hoeren@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0147"), "" }, new String[] { getDoc(doc, xmltag + "stottern@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0148"), "" }, new String[] { getDoc(doc, xmltag + "audiogramm@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0149"), "" }, new String[] { getDoc(doc, xmltag + "sprachstoerung@wert"), "fontsize7,wrap" } } });
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 11);
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0150") + "4.2 " + Messages.getString("ed_ANM_1_0.0151"), page.getWidth(), "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        // Vision table: four rows that pair the left and right editor columns row by row, like the
        // sections before it.
        page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] {
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0152"), "" }, new String[] { getDoc(doc, xmltag + "letzter_befund_sehen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0153"), "" }, new String[] { getDoc(doc, xmltag + "augenreiben@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0154"), "" }, new String[] { getDoc(doc, xmltag + "brille@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0155"), "" }, new String[] { getDoc(doc, xmltag + "schielen@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0156"), "" }, new String[] { getDoc(doc, xmltag + "verletzungen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0157"), "" }, new String[] { getDoc(doc, xmltag + "kontrast@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0158"), "" }, new String[] { getDoc(doc, xmltag + "kopfschmerzen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0159"), "" }, new String[] { getDoc(doc, xmltag + "doppelbilder@wert"), "fontsize7,wrap" } } });
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 11);
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0160") + "4.3 " + Messages.getString("ed_ANM_1_0.0161"), page.getWidth(), "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] {
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0162"), "" }, new String[] { getDoc(doc, xmltag + "muskeltonus@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0163"), "" }, new String[] { getDoc(doc, xmltag + "mundschluss@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0164"), "" }, new String[] { getDoc(doc, xmltag + "unfaelle@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0165"), "" }, new String[] { getDoc(doc, xmltag + "sitzhaltung@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0166"), "" }, new String[] { getDoc(doc, xmltag + "behinderungen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0167"), "" }, new String[] { getDoc(doc, xmltag + "stifthaltung@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0168"), "" }, new String[] { getDoc(doc, xmltag + "haendigkeit@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0169"), "" }, new String[] { getDoc(doc, xmltag + "kopfhaltung@wert"), "fontsize7,wrap" } } });
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 11);
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0170") + "4.4 " + Messages.getString("ed_ANM_1_0.0171"), page.getWidth(), "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        // Only the last row's labels carry "fontbold", which sets the medikamente and
        // krampfanfaelle labels apart from the rest of the table.
        page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.3, 0.2, 0.3 }, new Object[][] {
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0172"), "" }, new String[] { getDoc(doc, xmltag + "kinderkrankheiten@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0173") + "/" + Messages.getString("ed_ANM_1_0.0174"), "" }, new String[] { getDoc(doc, xmltag + "allergien_asthma@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0175"), "" }, new String[] { getDoc(doc, xmltag + "haeufige_krankheit@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0176"), "" }, new String[] { getDoc(doc, xmltag + "neurodermitis@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0177") + " / " + Messages.getString("ed_ANM_1_0.0178"), "" }, new String[] { getDoc(doc, xmltag + "krankenhaus_op@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0179"), "" }, new String[] { getDoc(doc, xmltag + "schlafstoerungen@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0180"), "" }, new String[] { getDoc(doc, xmltag + "impfungen@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0181"), "" }, new String[] { getDoc(doc, xmltag + "essstoerungen@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0182"), "fontbold" }, new String[] { getDoc(doc, xmltag + "medikamente@wert"), "fontsize7,wrap" },
                        new String[] { " " + Messages.getString("ed_ANM_1_0.0183"), "fontbold" }, new String[] { getDoc(doc, xmltag + "krampfanfaelle@wert"), "fontsize7,wrap" } } });
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 11);
        page.layoutString(" " + Messages.getString("ed_ANM_1_0.0184") + "4.5 " + Messages.getString("ed_ANM_1_0.0185"), page.getWidth(), "", false, 0);
        page.newLine(headingSpaceBottom);
        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2, 1);
        // One label/value pair per row, so the fractions become 0.2 and 0.8. The six editor fields
        // from both columns are listed one below the other, left column first.
        page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.8 }, new Object[][] {
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0186"), "" }, new String[] { getDoc(doc, xmltag + "physiotherapie@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0187"), "" }, new String[] { getDoc(doc, xmltag + "logopaedie@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0188"), "" }, new String[] { getDoc(doc, xmltag + "ergotherapie@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0189"), "" }, new String[] { getDoc(doc, xmltag + "psychotherapie@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0190"), "" }, new String[] { getDoc(doc, xmltag + "andere_therapie@wert"), "fontsize7,wrap" } },
                { new String[] { " " + Messages.getString("ed_ANM_1_0.0191"), "" }, new String[] { getDoc(doc, xmltag + "nachhilfe@wert"), "fontsize7,wrap" } } });
        page.newLine(headingSpaceTop);
        page.setStyle(Font.BOLD, 8);
        // The remarks heading is a one-cell bold table with the wider inset 6,1, rather than a
        // layoutString heading like the sections above.
        page.setTableInset(6, 1);
        page.printTable(page.getWidth(), 14, new double[] { 1.0 }, new Object[][] { { new String[] { Messages.getString("ed_ANM_1_0.0192"), "wrap" } } });
        page.newLine();
        page.setStyle(Font.PLAIN, 8);
        // The remarks go in a one-cell table whose second argument is 54 instead of 14. Its inset
        // is still the 6,1 set for the heading row above, because the inset is not reset in
        // between.
        page.printTable(page.getWidth(), 54, new double[] { 1.0 }, new Object[][] { { new String[] { getDoc(doc, xmltag + "bemerkungen@wert"), "fontsize7,wrap" } } });
        page.newLine(2);
        // The footer is positioned from the page height rather than from the current pen position,
        // so its place does not depend on how far the tables above reached.
        page.movePen(0, page.getHeight() - 11);
        page.setStyle(Font.PLAIN, 8);
        // A centred contact line built from fixed literals and two message labels.
        page.layoutString("\u00A9 Beispielfirma GmbH, Musterweg 1, D-00000 Musterstadt, " + Messages.getString("ed_ANM_1_0.0193") + ": +49 " + "("
                + "0)000 - 0 00 00-0" + "," + " " + Messages.getString("ed_ANM_1_0.0194") + ": +49 " + "(" + "0)000 - 0 00 00-00",
                page.getWidth(), "center", false, 11);
        return page;
    }


    /**
     * Gibt einen String mit 'true','false' zurueck
     */
    private static String getBVal(XMLDocument doc, String tag, String res) {
        // Compares the attribute text with res, ignoring case, and returns "true" or "false" as a
        // string. A missing or unreadable attribute gives "" from getDoc, and therefore "false".
        // For example, a stored "Erhoben" compared with res "erhoben" gives "true".
        return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
    }

    /**
     * Gibt einen String
     */
    private static String getDoc(XMLDocument doc, String path) {
        // Looks the path up in doc and casts the node to Attr, so the path must name an attribute,
        // the part after @. Any exception on the way is printed and swallowed: a
        // ClassCastException for a non-attribute node, or a NullPointerException if the lookup
        // returns null. The empty string is returned instead, so printing continues with a blank
        // cell.
        String result = "";
        try {
            result = ((Attr) doc.getNodeByPath(path)).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gibt einen String
     */
    private static String getStd(XMLDocument std, String path) {
        // Behaves exactly like getDoc and is used for values from the stammdaten document, though
        // the first table also reads std through getDoc.
        String result = "";
        try {
            result = ((Attr) std.getNodeByPath(path)).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
