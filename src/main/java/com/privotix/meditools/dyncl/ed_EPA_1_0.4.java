package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Editor panel built as three modules (M, Bemerkungen, Verwaltung) through DocumentGUIGenerator,
 * plus static hooks used when printing.
 */
public class ed_EPA_1_0 extends JPanel implements XMLEditorExtension
{

    private final String BUTTON_SGBUU[]      = new String[] {Messages.getString("ed_EPA_1_0.0000"), Messages.getString("ed_EPA_1_0.0001"), Messages.getString("ed_EPA_1_0.0002"), Messages.getString("ed_EPA_1_0.0003"), Messages.getString("ed_EPA_1_0.0004") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    /**
     * The tag at each index is what gets written for the label at the same index in BUTTON_SGBUU.
     * The labels are localized and the tags are not, so reorder or resize both arrays together.
     */
    private final String BUTTON_SGBUU_TAGS[] = new String[] {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" };  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    private final String BUTTON_KRSRDR[]      = new String[] {Messages.getString("ed_EPA_1_0.0005"), Messages.getString("ed_EPA_1_0.0006"), Messages.getString("ed_EPA_1_0.0007") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    private final String BUTTON_KRSRDR_TAGS[] = new String[] {"keine_reaktion", "schwache_reaktion", "deutliche_reaktion" };  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    private final String BUTTON_DRSRKR[]      = new String[] {Messages.getString("ed_EPA_1_0.0008"), Messages.getString("ed_EPA_1_0.0009"), Messages.getString("ed_EPA_1_0.0010") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Holds the same tag values as BUTTON_KRSRDR_TAGS but in reverse order, so the first button
     * here stores "deutliche_reaktion". Tags pair with the BUTTON_DRSRKR labels by index, so keep
     * both arrays the same length and in step.
     */
    private final String BUTTON_DRSRKR_TAGS[] = new String[] {"deutliche_reaktion", "schwache_reaktion", "keine_reaktion" };  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


    private XMLPanel       modM_gridBagLayout   = new XMLPanel();
    private XMLPanel       modBem_gridBagLayout = new XMLPanel();
    private XMLPanel       modAdmin_gridBagLayout = new XMLPanel();

    private JComponent _modM_lastComponent     = null;
    private JComponent _modS_lastComponent     = null;
    private JComponent _modBem_lastComponent   = null;


    private void createModulM() {

        DocumentGUIGenerator gui      = new DocumentGUIGenerator(modM_gridBagLayout, "", "EPA-M", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        int       ridx, cidx = 0; /* Used by grid bag layout */

        ridx = 0;
        cidx = 2;

        gui.setColumnStart(cidx);
        // Each module links from the previous module's last component: M from _modS_lastComponent,
        // Bemerkungen from _modM_lastComponent, and Verwaltung from _modBem_lastComponent. The
        // field is read when the create method runs, so the modules must be built in that order or
        // the link is null.
        gui.setLastComponent(_modS_lastComponent);

        // title/column heading
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0127") + " - " + Messages.getString("ed_EPA_1_0.0128"), 6); //$NON-NLS-1$ //$NON-NLS-2$

        gui.add_newLine(ridx++);

        // Columns step from the heading at 2 to the labels at 1, the info buttons at 0, and back
        // to 2 for the button rows. The same steps repeat in each block below.
        cidx--;

        // Seven labels for the seven button rows that follow. The blank second entry lets 24.0
        // cover both einbeinstand rows, matching its two info pages.
        gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0129") + "24.0", "", " " + Messages.getString("ed_EPA_1_0.0130") + "25.0", " " + Messages.getString("ed_EPA_1_0.0131") + "25.1", " " + Messages.getString("ed_EPA_1_0.0132") + "26.0", " " + Messages.getString("ed_EPA_1_0.0133") + "27.0", " " + Messages.getString("ed_EPA_1_0.0134") + "28.0"}, 2, GridBagConstraints.WEST, 40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$


        cidx--;
        gui.add_info_buttons(ridx, cidx, new String[] { "/epa/instr_epa_M24_0_0.html", "/epa/instr_epa_M24_0_1.html", "/epa/instr_epa_M25_0.html", "/epa/instr_epa_M25_1.html", "/epa/instr_epa_M26_0.html", "/epa/instr_epa_M27_0.html", "/epa/instr_epa_M28_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

        cidx += 2;

        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0135"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0136"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0137") + "/" + Messages.getString("ed_EPA_1_0.0138"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0139") + "/" + Messages.getString("ed_EPA_1_0.0140"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0141"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0142"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0143"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$


        gui.add_newLine(ridx++);


        XMLPanel m29_m40           = new XMLPanel();
        int ridx_m29_m40 = 0;


        // The subpanel needs its own GridBagLayout because its generator places components by row
        // and column inside it.
        m29_m40.setLayout(new GridBagLayout());



        // Fields added through this generator carry the "Body/ModulM/" tag prefix, while the outer
        // generator uses an empty prefix. These reflex tags therefore get a different tag path
        // than the rows above.
        DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator(m29_m40, "Body/ModulM/", "EPA-M", true);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Affects only buttons in the subpanel; the outer rows keep the outer generator's width.
        gui_m29_m40.setButtonWidth(150);
        gui_m29_m40.setColumnStart(cidx);

        cidx--;

        // Seventeen entries, one per row of the subpanel: ten reflex rows, the blank row from
        // add_newLine, then six reaction rows. An empty string sits under each item that spans two
        // rows; for example, 33.0 covers rows 4 and 5. Removing one entry shifts every label below
        // it.
        gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0144") + "29.0", " " + Messages.getString("ed_EPA_1_0.0145") + "30.0", " " + Messages.getString("ed_EPA_1_0.0146") + "31.0", " " + Messages.getString("ed_EPA_1_0.0147") + "32.0", " " + Messages.getString("ed_EPA_1_0.0148") + "33.0", "", " " + Messages.getString("ed_EPA_1_0.0149") + "34.0", " " + Messages.getString("ed_EPA_1_0.0150") + "35.0", "", " " + Messages.getString("ed_EPA_1_0.0151") + "36.0", "", " " + Messages.getString("ed_EPA_1_0.0152") + "37.0", "", " " + Messages.getString("ed_EPA_1_0.0153") + "38.0", "", " " + Messages.getString("ed_EPA_1_0.0154") + "39.0", " " + Messages.getString("ed_EPA_1_0.0155") + "40.0"}, 2, GridBagConstraints.WEST, 40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$ //$NON-NLS-17$ //$NON-NLS-18$ //$NON-NLS-19$ //$NON-NLS-20$


        cidx--;
        // Ten pages for the ten rows of the first button block. 33.0 and 35.0 each get two pages,
        // matching their blank labels.
        gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] { "/epa/instr_epa_M29_0.html", "/epa/instr_epa_M30_0.html", "/epa/instr_epa_M31_0.html", "/epa/instr_epa_M32_0.html", "/epa/instr_epa_M33_0_0.html", "/epa/instr_epa_M33_0_1.html", "/epa/instr_epa_M34_0.html", "/epa/instr_epa_M35_0_0.html", "/epa/instr_epa_M35_0_1.html", "/epa/instr_epa_M36_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$

        cidx += 2;

        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0156"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0157"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0158"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0159"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0160"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0161"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0162"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0163"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0164"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0165"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

        gui_m29_m40.add_newLine(ridx_m29_m40++);

        cidx -= 2;

        // Row 11, just past the blank line, with six pages for the six rows below; 37.0 and 38.0
        // get two pages each. cidx is back at 0 here (2 minus 2).
        gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] { "/epa/instr_epa_M37_0_0.html", "/epa/instr_epa_M37_0_1.html", "/epa/instr_epa_M38_0_0.html", "/epa/instr_epa_M38_0_1.html", "/epa/instr_epa_M39_0.html", "/epa/instr_epa_M40_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

        cidx += 2;
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0166"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0167"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0168"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0169"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0170"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0171"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


        // Placed at column 0 (cidx 2 minus 2) and spanning 8 columns. The subpanel lays out its
        // own 17 rows inside this one cell of the outer grid.
        gui.add_xcomp(ridx++, cidx - 2, new JComponent[] { m29_m40 }, new int[] { 8 }, GridBagConstraints.WEST, 0, false);


        gui.add_newLine(ridx++);

        // Same column steps as above: labels at 1, info pages at 0, and the three rhythm rows at
        // 2.
        cidx--;

        gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0172") + "41.0", " " + Messages.getString("ed_EPA_1_0.0173") + "42.0", " " + Messages.getString("ed_EPA_1_0.0174") + "43.0"}, 2, GridBagConstraints.WEST, 40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$


        cidx--;
        gui.add_info_buttons(ridx, cidx, new String[] { "/epa/instr_epa_M41_0.html", "/epa/instr_epa_M42_0.html", "/epa/instr_epa_M43_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        cidx += 2;

        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0175") + " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0176") + " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0177") + " 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


        gui.add_newLine(ridx++);

        // Kept so createBemerkungen can link from it. The cast relies on add_XMLTextArea returning
        // a component that implements XMLTagEditorIfc.
        _modM_lastComponent = gui.add_XMLTextArea(ridx++, 1, 4, Messages.getString("ed_EPA_1_0.0178"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        ((XMLTagEditorIfc)_modM_lastComponent).setSwitchTabIndex(3);

        gui.add_newLine(ridx++);
    }

    private void createBemerkungen() {

        DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "EPA-B", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        int       ridx, cidx = 0; /* Used by grid bag layout */

        ridx = 0;
        // Column 1 is the left text-area column and column 2 the right one.
        cidx = 1;

        gui.setColumnStart(cidx);
        gui.setLastComponent(_modM_lastComponent);

        // title/column heading
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0179"), 2); //$NON-NLS-1$
        gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0180"), 1); //$NON-NLS-1$
        gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_0.0181"), "behandlungsvorschlag", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

        gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0182"), 1); //$NON-NLS-1$
        // Info pages flank the two text-area columns: column 0 is anchored NORTHEAST against the
        // left areas, and column 3 is anchored NORTHWEST beside the right ones. There are three
        // pages on each side for the three paired rows below.
        gui.add_info_buttons(ridx, cidx - 1, new String[] { "/epa/instr_epa_bem_1.html", "/epa/instr_epa_bem_3.html", "/epa/instr_epa_bem_5.html" }, GridBagConstraints.NORTHEAST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_info_buttons(ridx, cidx + 2, new String[] { "/epa/instr_epa_bem_2.html", "/epa/instr_epa_bem_4.html", "/epa/instr_epa_bem_6.html" }, GridBagConstraints.NORTHWEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Each pair shares a row: the left area keeps ridx and only the right one advances it.
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0183"), "verstaendnis", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0184"), "motivation", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0185"), "mitarbeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0186"), "kondition", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0187"), "elternecho", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0188"), "pruefablaufzeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

        gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0189"), 1); //$NON-NLS-1$
        gui.add_info_buttons(ridx, cidx - 1, new String[] { "/epa/instr_epa_bem_7.html", "/epa/instr_epa_bem_9.html", "/epa/instr_epa_bem_11.html" }, GridBagConstraints.NORTHEAST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Only two pages here because the right column has two areas; "andere" has no partner.
        gui.add_info_buttons(ridx, cidx + 2, new String[] { "/epa/instr_epa_bem_8.html", "/epa/instr_epa_bem_10.html" }, GridBagConstraints.NORTHWEST);  //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0190"), "hno", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0191"), "augenarzt", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0192"), "optiker", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0193"), "psychologe", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        // "andere" sits alone in the left column and is the last component handed on to
        // createVerwaltung. It relies on the same cast as in createModulM.
        _modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_0.0194"), "andere", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        ((XMLTagEditorIfc)_modBem_lastComponent).setSwitchTabIndex(4);

        gui.add_newLine(ridx);
    }

    private void createVerwaltung() {

        DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "EPA-V", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        int       ridx, cidx = 0; /* Used by grid bag layout */

        ridx = 0;
        cidx = 0;

        // Set before any input is added so that every text field in this module gets this width.
        gui.setTextFieldWidth(250);


        // title/column heading
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0195"), 5); //$NON-NLS-1$

        gui.add_newLine(ridx++);

        gui.add_line(ridx, 2, 6, 1, 5);

        XMLTextField xmlDate;

        gui.setLastComponent(_modBem_lastComponent);

        xmlDate = new XMLTextField();
        // The field is built outside the generator, so its tag path is set by hand from the
        // generator's prefix. The "@wert" suffix mirrors the "wert" attribute passed to
        // add_txt_input.
        xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert"); //$NON-NLS-1$

        xmlDate.setItemsEnabled(true, true, false);

        // Date and time share this row, and the time input at column 3 advances ridx.
        gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_EPA_1_0.0196"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$

        gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_0.0197") }, new String[] { "uhrzeit" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0198") }, new String[] { "bearbeiter" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        xmlDate = new XMLTextField();
        xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert"); //$NON-NLS-1$

        xmlDate.setItemsEnabled(true, true, false);

        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0199") }, new String[] { "kosten" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


        gui.add_newLine(ridx++);

        // Left and right pairs again, at columns 0 and 3, with only the right call advancing ridx.
        gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0200") }, new String[] { "erwartungen" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_0.0201") }, new String[] { "anlass" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0202") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_0.0203") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        gui.add_newLine(ridx++);
    }

    /**
     * Liefert den Property-Namen für das Seitenformat dieser
     * XMLEditorExtension.
     */
    public static String getPageFormatProperty() {
        return "Pruefprotokoll"; //$NON-NLS-1$
    }

    /**
     * Liefert true, wenn das Seitenformat editierbar sein soll.
     */
    public static boolean isPageFormatEditable() {
    	return false;
    }

    /**
     * Liefert false, wenn die Fontgrösse unverändert übernommen
     * werden soll.
     */
    public static boolean isFontSizeEditable() {
        return false;
    }

    /**
     * Liefert true, wenn ein (leeres) Print-Formular vorhanden ist, das
     * (hinter) die Seiten dieser Extension kopiert werden soll.
     */
    public static boolean hasPrePrintForm() {
    	return false;
    }

    /**
     * Erzeugt und liefert das (SWING)Book mit den Druckseiten zurück.
     *
     * @param document Zum Drucken erzeugtes Document.
     * @param format Zu verwendendes PageFormat
     * @param ignoredDefaultFontSize Von der Extension vorgeschlagene Fontgrösse,
     *                               wird nicht ausgewertet
     * @param ignoredShowForm wird nicht ausgewertet
     */
    public static Book getBook(Document document, PageFormat format
    		                  ,int ignoredDefaultFontSize, boolean ignoredShowForm)
    {
    	// Throws ClassCastException for any Document that is not an XMLDocument.
    	XMLDocument    d       = (XMLDocument) document;
    	// Master data for the document's patient is loaded once and shared by all four pages.
    	XMLDocument    s       = Database.getStammdatenDocument(d.getDescriptor().getPatientid());
        Book           book    = new Book();

        // Pages print in append order, all with the same format, so changing the order here
        // changes page numbering.
        book.append(createPage0(format, d, s), format);
        book.append(createPage1(format, d, s), format);
        book.append(createPage2(format, d, s), format);
        book.append(createPage3(format, d, s), format);

        return book;
    }
}
