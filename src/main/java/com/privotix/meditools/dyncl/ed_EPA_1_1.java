/*
 * Builds a Swing editor for an XML test protocol and renders the same XML back into a four-page
 * printout. The constructor lays out a tab pane with five tabs. Each tab wraps a grid-bag panel
 * that a DocumentGUIGenerator fills with fields bound to tag paths under Body/ModulH, ModulS,
 * ModulM, Bemerkungen or Verwaltung. The create methods must run in the order jbInit calls them,
 * because the first four each leave their remarks area in a _mod…_lastComponent field and the next
 * method continues the focus chain from it. For printing, getBook fetches the master-data document
 * by patient id and appends four Pages. Their cells come from the getDoc and getStd path lookups,
 * getBVal turns stored choices into true/false button options, and w1l, w1r, w2l and w2r pair the
 * pair-test results with the two label tables.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLLabel;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.meditools.xml.gui.XMLWTTEditor;
import com.privotix.meditools.xml.gui.XMLWedemaerkerWTT;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import org.w3c.dom.Attr;

/**
 * Implements XMLEditorExtension. Once the constructor has succeeded, getMainComponent returns
 * main_tabs rather than this panel. The panel also adds main_tabs to itself at a fixed position,
 * and that is what the standalone main method displays in a frame.
 */
public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

    private static final long serialVersionUID = 1L;
    
    private static final int P = 0;
    private static final int B = 1;
    
    //definitions for tab_index
    private final int MODUL_S_TAB_INDEX = 1;
    /**
     * These values match the positions at which jbInit adds the scroll panes to main_tabs: S at 1,
     * M at 2, remarks at 3, administration at 4. The literal arguments to setSwitchTabIndex in the
     * create methods use the same numbers.
     */
    private final int MODUL_M_TAB_INDEX = 2;
    private final int MODUL_Bem_TAB_INDEX = 3;
    private final int MODUL_Admin_TAB_INDEX = 4;

    /**
     * Starts as an empty placeholder JPanel, and the constructor replaces it with main_tabs. If
     * jbInit throws, the replacement is skipped and getMainComponent keeps returning this
     * placeholder.
     */
    public JComponent mainComponent_ = new JPanel();
    /**
     * Root of the editor, tagged Pruefprotokoll. jbInit adds the five scroll panes in a fixed
     * order, so the tab positions run from 0 for H to 4 for administration, and the switch-tab
     * indices of the remarks areas depend on that order.
     */
    public XMLTabbedPane main_tabs = new XMLTabbedPane();
    /**
     * Per-tab XMLPanels that carry the tag prefixes set in jbInit, such as Body/ModulH/. jbInit
     * adds exactly one grid-bag panel to each of them, and the create methods then fill that inner
     * panel.
     */
    private XMLPanel MODUL_H = new XMLPanel();
    private XMLPanel MODUL_S = new XMLPanel();
    private XMLPanel MODUL_M = new XMLPanel();
    private XMLPanel modBem = new XMLPanel();
    private XMLPanel modAdmin = new XMLPanel();
    /**
     * Scroll panes that become the tabs. Each shows one module panel as its viewport, and jbInit
     * removes their borders.
     */
    private XMLScrollPane main_modulH_panel = new XMLScrollPane();
    private XMLScrollPane main_modulS_panel = new XMLScrollPane();
    private XMLScrollPane main_modulM_panel = new XMLScrollPane();
    private XMLScrollPane main_bemerkungen_panel = new XMLScrollPane();
    private XMLScrollPane main_admin_panel = new XMLScrollPane();
    /**
     * Grid-bag panels that the create methods fill through DocumentGUIGenerator. createModulH and
     * createModulS later fetch children back from these panels by position, so the order in which
     * rows are added matters.
     */
    private XMLPanel modH_gridBagLayout = new XMLPanel();
    private XMLPanel modS_gridBagLayout = new XMLPanel();
    private XMLPanel modM_gridBagLayout = new XMLPanel();
    private XMLPanel modBem_gridBagLayout = new XMLPanel();
    private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

    private static final String BUTTON_ORIENTATION = "center";

    /**
     * Holds the H tab's remarks area. createModulS hands it to its generator through
     * setLastComponent, which continues the H focus chain into the S tab. The M and S fields below
     * do the same for the following tab, and each stays null until its own create method has run.
     */
    private JComponent _modH_lastComponent = null;
    private JComponent _modM_lastComponent = null;
    private JComponent _modS_lastComponent = null;

    /**
     * Holds the last text area of the remarks tab (tag andere). createVerwaltung starts its focus
     * chain from it.
     */
    private JComponent _modBem_lastComponent = null;

    /**
     * Sixteen rows of button labels for part 1 of the pair test on the printout. For row nr,
     * column 0 labels the left result a<nr> through w1l and column 1 labels the right one through
     * w1r. createPage1 loops over teil1Const_.length and indexes teil2Const_ with the same index,
     * so teil2Const_ must have at least as many rows.
     */
    private static String[][] teil1Const_ = {
		{"EFI","EWI"},
		{"EDI","EPI"},
		{"EWI","ETI"},
		{"EPI","EFI"},
		{"EBI","EDI"},
		{"EGI","EKI"},
		{"ETI","EBI"},
		{"EKI","EGI"},
		{"EBI","EPI"},
		{"EGI","EKI"},
		{"ETI","EFI"},
		{"EWI","EGI"},
		{"EPI","EDI"},
		{"EKI","EWI"},
		{"EDI","EBI"},
		{"EFI","ETI"}
    };
    /**
     * Part-2 counterpart of teil1Const_, read by w2l (column 0) and w2r (column 1). It also has
     * sixteen rows, which matches the /16 totals printed under each column.
     */
    private static String[][] teil2Const_ = {
		{"EKI","EFI"},
		{"EBI","ETI"},
		{"EPI","EWI"},
		{"EFI","EGI"},
		{"EWI","EBI"},
		{"EDI","EPI"},
		{"ETI","EKI"},
		{"EGI","EDI"},
		{"ETI","EPI"},
		{"EDI","EKI"},
		{"EPI","ETI"},
		{"EBI","EDI"},
		{"EFI","EGI"},
		{"EWI","EBI"},
		{"EKI","EFI"},
		{"EGI","EWI"}
    };

    //Button Texts und values für SG BUU
    private final String[] BUTTON_SGBUU = new String[] {Messages.getString("ed_EPA_1_1.0000"), Messages.getString("ed_EPA_1_1.0001"), Messages.getString("ed_EPA_1_1.0002"), Messages.getString("ed_EPA_1_1.0003"), Messages.getString("ed_EPA_1_1.0004")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    private final String[] BUTTON_SGBUU_TAGS = new String[] {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"};
    //Button Texts und values für KRSRDR
    private final String[] BUTTON_KRSRDR = new String[] {Messages.getString("ed_EPA_1_1.0005"), Messages.getString("ed_EPA_1_1.0006"), Messages.getString("ed_EPA_1_1.0007")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Reflex answers in ascending order: button 1 stores keine_reaktion and button 3 stores
     * deutliche_reaktion. createPage3 prints items 29 to 36 in this same order.
     */
    private final String[] BUTTON_KRSRDR_TAGS = new String[] {"keine_reaktion", "schwache_reaktion", "deutliche_reaktion"};
    //Button Texts und values für DRSRKR
    private final String[] BUTTON_DRSRKR = new String[] {Messages.getString("ed_EPA_1_1.0008"), Messages.getString("ed_EPA_1_1.0009"), Messages.getString("ed_EPA_1_1.0010")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * The same three values as BUTTON_KRSRDR_TAGS in reverse, so here button 1 stores
     * deutliche_reaktion. createPage3 uses this reversed order for items 37 to 40.
     */
    private final String[] BUTTON_DRSRKR_TAGS = new String[] {"deutliche_reaktion", "schwache_reaktion", "keine_reaktion"};
    //Button Texts und values für ULS
    private final String[] BUTTON_ULS = new String[] {Messages.getString("ed_EPA_1_1.0011"), Messages.getString("ed_EPA_1_1.0012"), Messages.getString("ed_EPA_1_1.0013")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Three-level values for the angle-vision rows of module S. createPage2 compares with
     * unauffaellig, leicht_auffaellig and stark_auffaellig in this order.
     */
    private final String[] BUTTON_ULS_TAGS = new String[] {"unauffaellig", "leicht_auffaellig", "stark_auffaellig"};


    /**
     * Builds the whole editor and then makes main_tabs the main component. Any exception from
     * jbInit is printed and swallowed. The object is still created, but it may be only partly
     * built and keep the placeholder main component.
     */
    public ed_EPA_1_1() {
        try {
            jbInit();
            setMainComponent(main_tabs);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns main_tabs after successful construction, and the initial placeholder panel
     * otherwise.
     */
    @Override
    public JComponent getMainComponent() {
        return mainComponent_;
    }

    /**
     * Replaces the component that getMainComponent returns; the constructor uses it to publish
     * main_tabs.
     */
    @Override
    public void setMainComponent(JComponent mainComponent) {
        mainComponent_ = mainComponent;
    }

    /**
     * Standalone preview: sets the system look and feel, wraps a new editor in a JFrame, packs the
     * frame and shows it. Any exception, such as a failing look-and-feel lookup, is printed, and
     * the frame may then not appear.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            JFrame frame = new JFrame();
            ed_EPA_1_1 comp = new ed_EPA_1_1();
            frame.getContentPane().add(comp);
            frame.pack();
            frame.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Teardown hook of the extension interface; the body is empty, so a call has no effect.
     */
    @Override
    public void destroy() {
    }

    
    /**
     * Assembles the tab structure in this order: a null layout with explicit bounds for main_tabs,
     * the five scroll panes in tab order, each module panel tagged and wrapped around its grid-bag
     * panel, then the five create methods. The create calls must keep their order, because
     * createModulS through createVerwaltung each read the last-component field that the previous
     * method set.
     */
    private void jbInit() throws Exception {
        // With a null layout, main_tabs appears only where setBounds puts it: 780 by 614 at (2,
        // 7). Any change of size must go through that Rectangle.
        setLayout(null);
        main_tabs.setTagName("Pruefprotokoll");
        main_tabs.setTabPlacement(JTabbedPane.RIGHT);
        main_tabs.setBackground(SystemColor.control);
        main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
        // The add order fixes the tab indices: H 0, S 1, M 2, remarks 3, administration 4.
        // MODUL_*_TAB_INDEX and the literal setSwitchTabIndex arguments use these numbers.
        main_tabs.add(main_modulH_panel, Messages.getString("ed_EPA_1_1.0014")); //$NON-NLS-1$
        main_tabs.add(main_modulS_panel, Messages.getString("ed_EPA_1_1.0015")); //$NON-NLS-1$
        main_tabs.add(main_modulM_panel, Messages.getString("ed_EPA_1_1.0016")); //$NON-NLS-1$
        main_tabs.add(main_bemerkungen_panel, Messages.getString("ed_EPA_1_1.0017")); //$NON-NLS-1$
        main_tabs.add(main_admin_panel, Messages.getString("ed_EPA_1_1.0018")); //$NON-NLS-1$

        // Each scroll pane shows its module XMLPanel, and clearing the border leaves the tab
        // content without an extra frame.
        main_modulH_panel.setViewportView(MODUL_H);
        main_modulH_panel.setBorder(null);
        main_modulS_panel.setViewportView(MODUL_S);
        main_modulS_panel.setBorder(null);
        main_modulM_panel.setViewportView(MODUL_M);
        main_modulM_panel.setBorder(null);
        main_bemerkungen_panel.setViewportView(modBem);
        main_bemerkungen_panel.setBorder(null);
        main_admin_panel.setViewportView(modAdmin);
        main_admin_panel.setBorder(null);
        
        // The same pattern applies to all five tabs. The grid-bag panel gets its layout, the outer
        // module panel gets its tag prefix and a left-aligned FlowLayout, and the grid-bag panel
        // is added to it. FlowLayout then keeps the grid at its preferred size in the top-left
        // corner.
        modH_gridBagLayout.setLayout(new GridBagLayout());
        MODUL_H.setTagName("Body/ModulH/");
        MODUL_H.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_H.add(modH_gridBagLayout);

        modS_gridBagLayout.setLayout(new GridBagLayout());
        MODUL_S.setTagName("Body/ModulS/");
        MODUL_S.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_S.add(modS_gridBagLayout);

        modM_gridBagLayout.setLayout(new GridBagLayout());
        MODUL_M.setTagName("Body/ModulM/");
        MODUL_M.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_M.add(modM_gridBagLayout);

        modBem_gridBagLayout.setLayout(new GridBagLayout());
        modBem.setTagName("Body/Bemerkungen/");
        modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
        modBem.add(modBem_gridBagLayout);

        modAdmin_gridBagLayout.setLayout(new GridBagLayout());
        modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
        modAdmin.setTagName("Body/Verwaltung/");
        modAdmin.add(modAdmin_gridBagLayout);

        // The order is fixed: each later method reads the previous method's _mod…_lastComponent,
        // and createVerwaltung reads the _modBem_lastComponent that createBemerkungen sets.
        createModulH();
        createModulS();
        createModulM();
        createBemerkungen();
        createVerwaltung();
        
        //add main_tab to this panel
        add(main_tabs, null);
    }

    // baut die Oberfläche des ModulH auf
    private void createModulH() {

        // Read-only reference fields for the three game rows further down. They are declared at
        // the top so they exist before their rows are wired.
        XMLNormdataReferenceField zielRiHoe       = new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielToHoe       = new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielMuster      = new XMLNormdataReferenceField();

        // Generator for the H tab; it writes into modH_gridBagLayout with module name EPA-H. Later
        // code fetches the children just added by counting back from getComponentCount. That works
        // only while each add call appends its components to the end of this panel.
        DocumentGUIGenerator gui = new DocumentGUIGenerator(modH_gridBagLayout, "", "EPA-H", true);
        // ridx is the grid row and cidx the grid column. A column start of 2 leaves column 1 for
        // the item-number labels and column 0 for the info buttons placed below.
        int ridx = 0;
        int cidx = 2;
        gui.setColumnStart(cidx);
        // Main heading on row 0 spanning 7 columns, followed by blank row 1, so the first content
        // row is 2.
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0019") + " - " + Messages.getString("ed_EPA_1_1.0020"), 7);
        gui.add_newLine(ridx++);

        // cidx is now 1, the label column. The first block labels row 2, the table. The second
        // block starts at ridx + 4 = 6, because the table takes rows 2 to 4 and row 5 is blank.
        // Its eight entries sit on rows 6 to 13, one per row below. The empty entry lands on row
        // 8, the vertical direction-hearing row, which shares item 3.1 with row 7.
        cidx--;

        gui.add_label( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_1.0021") + "2.1" }, 2, 18, 40);
        // The value after the column span is 18 in the first block and 17 here. createModulM
        // passes GridBagConstraints.WEST in the same argument position, and that constant's value
        // is 17.
        gui.add_label( ridx + 4, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_1.0022") + "3.0", " " + Messages.getString("ed_EPA_1_1.0023") + "3.1", "", " " + Messages.getString("ed_EPA_1_1.0024") + "4.0", " "+ Messages.getString("ed_EPA_1_1.0025") + "7.0", " "+ Messages.getString("ed_EPA_1_1.0026") + "10.0", " "+ Messages.getString("ed_EPA_1_1.0027") + "10.1", " "+ Messages.getString("ed_EPA_1_1.0028") + "10.2" }, 2, 17, 40);

        // cidx is now 0, the info-button column, and its rows mirror the two label blocks.
        cidx--;

        gui.add_info_buttons(ridx, cidx, new String[]{"/epa/instr_epa_H2_1.html"}, 18);

        // Eight page paths for rows 6 to 13, the same rows as the second label block. Row 8 has
        // its own info page even though its label is empty.
        gui.add_info_buttons(ridx + 4, cidx, new String[]{"/epa/instr_epa_H3_0.html", "/epa/instr_epa_H3_1_0.html", "/epa/instr_epa_H3_1_1.html", "/epa/instr_epa_H4_0.html", "/epa/instr_epa_H7_0.html", "/epa/instr_epa_H10_0.html", "/epa/instr_epa_H10_1.html", "/epa/instr_epa_H10_2.html" }, 17);

        // Back to column 2, where the result widgets start.
        cidx += 2;

        // Ergebnisse Ordnungsschwelle auditiv
        XMLDateTextField          datum01       = new XMLDateTextField();
        // Two measurement rows for the auditory order threshold. Each row's min-interval source
        // field is linked to that row's percentile field through setPrsValueField and given the
        // game name, and both target fields are made read-only.
        XMLDateTextField          datum02       = new XMLDateTextField();
        XMLNormdataField          isiMinSrc01   = new XMLNormdataField();
        XMLNormdataField          isiMinSrc02   = new XMLNormdataField();
        XMLNormdataValueField     prozDest01    = new XMLNormdataValueField();
        XMLNormdataValueField     prozDest02    = new XMLNormdataValueField();
        XMLNormdataReferenceField zielwert01    = new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielwert02    = new XMLNormdataReferenceField();

        isiMinSrc01.setGame("Brain-Boy-A");
        isiMinSrc01.setPrsValueField(prozDest01);
        isiMinSrc02.setGame("Brain-Boy-A");
        isiMinSrc02.setPrsValueField(prozDest02);
        zielwert01.setGame("Brain-Boy-A");
        zielwert01.setEditable(false);
        zielwert02.setGame("Brain-Boy-A");
        zielwert02.setEditable(false);

        // Eight widgets per row. Only the first five are the specialised fields above; the others
        // are plain XMLTextFields. The positions must match the column tag list in the call below,
        // with datum at 0, isi_min at 1 and so on.
        XMLTextField[][] tableCompsAuditiv = {
            { datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
            { datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() }
        };
        // 0 - Datum
        // 1 - ISI min (Quelle)
        // 2 - ISI max (leer)
        // 3 - Zielwert
        // 4 - Prozentrang (Ziel)
        // 5 - % links    (ist leer)
        // 6 - % rechts   (ist leer)
        // 7 - zusätzliche Spalte ohne Spaltenname
        gui.add_XMLFieldTableOnPanel(ridx, " " + Messages.getString("ed_EPA_1_1.0029"), new String[]{ " 1. " + Messages.getString("ed_EPA_1_1.0030") + " :", " 2. " + Messages.getString("ed_EPA_1_1.0031") + " :" }, new String[]{ " " + Messages.getString("ed_EPA_1_1.0032"), " "+ Messages.getString("ed_EPA_1_1.0033"), " "+ Messages.getString("ed_EPA_1_1.0034"), " "+ Messages.getString("ed_EPA_1_1.0035"), " "+ Messages.getString("ed_EPA_1_1.0036"), " % "+ Messages.getString("ed_EPA_1_1.0037"), " % "+ Messages.getString("ed_EPA_1_1.0038") }, "ordnungsschwelle_auditiv", new String[]{"datum_1", "datum_2" }, new String[]{"datum", "isi_min", "isi_max", "zielwert", "prozentrang", "proz_links", "proz_rechts" }, 8, new Dimension(80, 19), tableCompsAuditiv);

        // The table call appends one panel to modH_gridBagLayout, so the last child is that table.
        // The indices below address the table's children by position: 12, 15 and 16 for row one
        // and 19, 22 and 23 for row two, each pair seven apart. Any change to the table's columns,
        // header rows or child order shifts all of them.
        XMLPanel tablePanel = (XMLPanel) modH_gridBagLayout.getComponent(modH_gridBagLayout .getComponentCount() - 1);
        ((javax.swing.JComponent) tablePanel.getComponent(12)).setNextFocusableComponent((javax.swing.JComponent) tablePanel.getComponent(15));
        ((javax.swing.JComponent) tablePanel.getComponent(19)).setNextFocusableComponent((javax.swing.JComponent) tablePanel.getComponent(22));

        // Row one's percentile and target fields get a WeirdFocusListener built on child 12, and
        // row two's on child 19. These are the children where each row's focus hop above starts.
        prozDest01.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(12)));
        zielwert01.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(12)));
        prozDest02.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(19)));
        zielwert02.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(19)));

        ((XMLTextField) tablePanel.getComponent(12)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(22)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true, false, false);

        // Clearing the local array only drops this method's reference; the widgets stay in the
        // table panel.
        tableCompsAuditiv = null;
        // ridx is passed by value, so the table call cannot advance it, and the three rows the
        // table spans are skipped here by hand. Together with the blank row that follows, this
        // puts the next row at 6, where the second label block begins.
        ridx += 3;

        // Leerzeile
        gui.add_newLine(ridx++);

        // Richtunghören horizontal
        XMLNormdataField prSource = new XMLNormdataField();
        // Horizontal direction-hearing row: a source field whose percentile goes to prDest, plus
        // the read-only target zielRiHoe, all bound under rihoe_boy.
        XMLNormdataValueField           prDest   = new XMLNormdataValueField();
        prSource.setPrsValueField(prDest);
        prSource.setGame("RiH\u00f6-Boy");
        prSource.setItemsEnabled(true, false, false);

        // Read before this row is added, so it returns what the generator recorded before this row
        // and continues focus from there into prSource.
        gui.getLastComponent().setNextFocusableComponent(prSource);
        zielRiHoe.setGame("RiH\u00f6-Boy");
        zielRiHoe.setEditable(false);

        // Both companion fields get a WeirdFocusListener built on prSource. The two game rows
        // below repeat this pattern with their own fields.
        prDest.addFocusListener(new WeirdFocusListener(prSource));
        zielRiHoe.addFocusListener(new WeirdFocusListener(prSource));

        // Link objects are switched off only around this add_txt_xcomp call and switched back on
        // before the button rows; the two later game rows use the same bracket.
        gui.setLinkObjects(false);
        // The three cells are bound to rihoe_boy@zeit, @zielwert and @proz, and createPage1 prints
        // zeit and proz from Body/ModulH/rihoe_boy. The int array has one entry per cell.
        gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_EPA_1_1.0039"), new JComponent[]{gui.create_txt_fld_txt(prSource, "", "rihoe_boy", "zeit", " " + Messages.getString("ed_EPA_1_1.0040")), gui.create_txt_fld_txt(zielRiHoe, Messages.getString("ed_EPA_1_1.0041") + ": ", "rihoe_boy", "zielwert", " " + Messages.getString("ed_EPA_1_1.0042")), gui.create_txt_fld_txt(prDest, Messages.getString("ed_EPA_1_1.0043") + ": ", "rihoe_boy", "proz", " %") }, new int[]{1, 2, 2});
        gui.setLinkObjects(true);
        // Five grade buttons stored under richtungshoeren_horizontal. createPage1 marks the
        // printed button whose literal equals the stored value.
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0044"), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS);
        // Counts back from the end. With N children after the button row, N − 5 is the first of
        // the five buttons just added; for N = 40 that is child 35. Tabbing therefore leaves
        // prSource for the first grade button. This relies on add_txt_buttons appending its
        // buttons last.
        prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent(modH_gridBagLayout .getComponentCount() - BUTTON_SGBUU.length));

        // Richtunghören vertikal
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0045"), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS);

        // Tonhöhenunterscheidung
        prSource = new XMLNormdataField();
        // prSource and prDest are reused for the pitch-discrimination row. The previous objects
        // stay reachable through the panel they were added to.
        prDest   = new XMLNormdataValueField();
        prSource.setPrsValueField(prDest);
        prSource.setGame("Sound-Boy");
        // Links focus from the last recorded component, which now comes after the vertical row,
        // into the new source field.
        gui.getLastComponent().setNextFocusableComponent(prSource);

        // The pitch row's target field uses the same game name as its source and is read-only,
        // like zielRiHoe above.
        zielToHoe.setGame("Sound-Boy");
        zielToHoe.setEditable(false);

        prDest.addFocusListener(new WeirdFocusListener(prSource));
        zielToHoe.addFocusListener(new WeirdFocusListener(prSource));

        gui.setLinkObjects(false);
        // Pitch row bound under tonhoehenunterscheidung: the source stores @prozent and the
        // percentile field stores @proz, and createPage1 prints both.
        gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_EPA_1_1.0046"), new JComponent[]{ gui.create_txt_fld_txt(prSource, "", "tonhoehenunterscheidung", "prozent", " %"), gui.create_txt_fld_txt(zielToHoe, Messages.getString("ed_EPA_1_1.0047") + ": ", "tonhoehenunterscheidung", "zielwert", " %"), gui.create_txt_fld_txt(prDest, Messages.getString("ed_EPA_1_1.0048") + ": ", "tonhoehenunterscheidung", "proz", " %") }, new int[]{1, 2, 2});
        gui.setLinkObjects(true);

        // Mustererkennung (Trio-Boy)
        javax.swing.JComponent tmpPrSource = prSource;

        // prSource is reassigned here. tmpPrSource still holds the pitch field, so the next line
        // can hand its focus to the new pattern-recognition field before the temporary reference
        // is cleared.
        prSource = new XMLNormdataField();
        tmpPrSource.setNextFocusableComponent(prSource);
        tmpPrSource = null;
        prDest = new XMLNormdataValueField();
        prSource.setPrsValueField(prDest);

        // Pattern-recognition row, wired like the two rows above, with its own read-only target
        // field zielMuster.
        prSource.setGame("Trio-Boy");

        zielMuster.setGame("Trio-Boy");
        zielMuster.setEditable(false);

        prDest.addFocusListener(new WeirdFocusListener(prSource));
        zielMuster.addFocusListener(new WeirdFocusListener(prSource));

        gui.setLinkObjects(false);
        // Bound under mustererkennung as @zeit, @zielwert and @proz; createPage1 prints zeit and
        // proz.
        gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_EPA_1_1.0049"), new JComponent[]{gui.create_txt_fld_txt(prSource, "", "mustererkennung", "zeit", " " + Messages.getString("ed_EPA_1_1.0050")), gui.create_txt_fld_txt(zielMuster, Messages.getString("ed_EPA_1_1.0051") + ": ", "mustererkennung", "zielwert", " " + Messages.getString("ed_EPA_1_1.0052")), gui.create_txt_fld_txt(prDest, Messages.getString("ed_EPA_1_1.0053") + ": ", "mustererkennung", "proz", " %") }, new int[]{1, 2, 2});
        gui.setLinkObjects(true);

        // Merkfähigkeit Silben
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0054"), new String[]{ "1", "2", "3", "4", "5", "6" }, "merkfaehigkeit_silben", new String[]{"1", "2", "3", "4", "5", "6" });

        // The silben row just appended six buttons, so count − 6 is its first button. The 6 must
        // follow the length of that row's label array. prSource, now the pattern-recognition
        // field, hands focus there.
        prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent(modH_gridBagLayout .getComponentCount() - 6));

        // Merkfähigkeit Sätze
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0055"), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS);

        // Merkfähigkeit Text
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0056"), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS);

        // Blank row before the nested block with the two listening tests.
        gui.add_newLine(ridx++);

        // Wahrnehmungstrennschärfe
        XMLPanel wttPanel = new XMLPanel();
        // Nested grid-bag panel that holds both listening tests side by side; its own generator
        // guiWTT fills it.
        wttPanel.setLayout(new GridBagLayout());

        wttPanel.setTagName(""); // nur durchreichen
        // Pair editor in WTT1_PAIRS mode. saveRichtigePaare is a hidden text field that receives
        // the editor's values through the WTTPropertyChangeListener. Its tag ends in
        // Wahrnehmungstrennschaerfe@richtigePaare, the path createPage1 prints under Body/ModulH/.
        XMLWTTEditor wttField = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);
        XMLTextField saveRichtigePaare = new XMLTextField();
        saveRichtigePaare.setTagName(gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare");
        // Invisibility and zero minimum, maximum and preferred sizes keep the hidden field from
        // taking layout space once it is added at the end of this method.
        saveRichtigePaare.setVisible(false); saveRichtigePaare.setMinimumSize(new Dimension(0, 0)); saveRichtigePaare.setMaximumSize(new Dimension(0, 0)); saveRichtigePaare.setPreferredSize(new Dimension(0, 0));

        // Rahmen setzen
        wttField.setBorder(BorderFactory.createEtchedBorder());
        wttField.setMaximumSize(new Dimension(300, 320));
        wttField.setMinimumSize(new Dimension(300, 340));
        wttField.setPreferredSize(new Dimension(300, 320));
        // The editor's results live under Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste. At
        // print time, we reads this element and w1l, w1r, w2l and w2r read its Teil1 and Teil2
        // children.
        wttField.setTagName("Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste");
        wttField.setModule("EPA-WTT");
        // The listener connects the editor to the hidden field, so the hidden field's stored
        // attribute follows the editor's values.
        wttField.addValueListener(new XMLWTTEditor.WTTPropertyChangeListener(saveRichtigePaare));

        // Second test widget, tagged by appending WedemaerkerWTT to the generator's tag path.
        // createPage1 reads its a_ms, b_proz and c_proz attributes and its d_beste_werte and
        // e_schwache_werte children.
        XMLWedemaerkerWTT wedwttField = new XMLWedemaerkerWTT(gui.getTagPath() + "WedemaerkerWTT");
        wedwttField.setBorder(BorderFactory.createEtchedBorder());
        wedwttField.setMaximumSize(new Dimension(300, 320));
        wedwttField.setModule("EPA-WWTT");

        // Sub-generator for wttPanel with the explicit prefix Body/ModulH/. The grid is mirrored:
        // info buttons in columns 0 and 4, labels in 1 and 5, headings and editors in 2 and 6, and
        // a separator line in column 3 between the two halves.
        DocumentGUIGenerator guiWTT = new DocumentGUIGenerator(wttPanel, "Body/ModulH/", "", true);
        // Info-Buttons
        guiWTT.add_info_buttons(0, 0, new String[]{"/epa/instr_epa_H11_0.html"}, 16);
        guiWTT.add_info_buttons(0, 4, new String[]{"/epa/instr_epa_H11_1.html"}, 16);

        // add_heading's result is cast to XMLLabel so it can carry a module name: EPA-WTT for the
        // left half and EPA-WWTT for the right, matching the setModule calls on the two editors.
        XMLLabel wtmLabel = (XMLLabel) guiWTT.add_heading( 0, 2, Messages.getString("ed_EPA_1_1.0057"), 1, 17);
        wtmLabel.setModule("EPA-WTT");
        wtmLabel = (XMLLabel) guiWTT.add_heading( 0, 6, Messages.getString("ed_EPA_1_1.0058"), 1, 17);
        wtmLabel.setModule("EPA-WWTT");

        // Item labels 11.0 and 11.1 take the same module names as their half, so each label is
        // grouped with its editor.
        guiWTT.add_label( 0, 1, new String[]{" " + Messages.getString("ed_EPA_1_1.0059") + "11.0"}, 2, 16, 40).setModule("EPA-WTT");
        guiWTT.add_label( 0, 5, new String[]{" "+ Messages.getString("ed_EPA_1_1.0060") + "11.1"}, 2, 16, 40).setModule("EPA-WWTT");

        // Separator in column 3 on row 1, the row of the two editors.
        guiWTT.add_line(1, 3, 1, 1, 10);

        // Both editors sit on row 1 below their headings, in columns 2 and 6.
        guiWTT.add_xcomp(1, 2, new JComponent[]{wttField}, new int[]{1}, 18, 0, false);

        guiWTT.add_xcomp(1, 6, new JComponent[]{wedwttField}, new int[]{1}, 18, 0, false);

        // Places the whole nested panel on the current main row at column 0, left of the usual
        // content column 2.
        gui.add_xcomp(ridx++, 0, new JComponent[]{wttPanel}, new int[]{9}, 17, 0, false);

        // The main generator's focus chain continues from the last component inside the second
        // test widget, not from the nested panel.
        gui.setLastComponent(wedwttField. getLastComponent());

        // After a blank row comes the remarks area. It is stored in _modH_lastComponent for
        // createModulS, and setSwitchTabIndex(1) names the S tab's position in main_tabs.
        gui.add_newLine(ridx++);

        // Bemerkungen (ModH)
        _modH_lastComponent = gui.add_XMLTextArea( ridx++, 1, 4, Messages.getString("ed_EPA_1_1.0061"), "bemerkungen", 340, 100, true);
        ((XMLTagEditorIfc) _modH_lastComponent). setSwitchTabIndex(1);

        // Leerzeile
        gui.add_newLine(ridx++);

        // The hidden pair-count field enters a panel only here, in its own last row, after the
        // remarks row has been added.
        gui.add_xcomp(ridx++, 1, new JComponent[]{ saveRichtigePaare }, new int[]{1}, 17, 0, false);
    }

    // Builds the S-module panel: heading, labels and info buttons, the visual order-threshold
    // table, the rating button rows and the closing remarks field.
    private void createModulS( )
    {
        // Generator for the S tab with module name EPA-S. The layout mirrors createModulH, with
        // the visual table in place of the auditory one.
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modS_gridBagLayout, "", "EPA-S", true );
        // zeile and SPALTE play the roles that ridx and cidx play in createModulH.
        int zeile = 0;
        int SPALTE = 2;
        gui.setColumnStart( SPALTE );
        // Continues focus from the H remarks area; if createModulH has not yet run, this passes
        // null.
        gui.setLastComponent( _modH_lastComponent );

        // Heading on row 0 spanning 8 columns, blank row 1, and content from row 2.
        gui.add_main_heading( zeile++, SPALTE, Messages.getString("ed_EPA_1_1.0062")+" - "+Messages.getString("ed_EPA_1_1.0063"), 8 );
        gui.add_newLine( zeile++ );
        SPALTE=SPALTE-1;
        // Labels in column 1. Item 1.1 goes on row 2 for the table, and the second block starts at
        // row 6 (zeile + 4). Its 23 entries map to rows 6 to 28. Items 8.0 to 18.0 take rows 6 to
        // 19 and an empty entry covers blank row 20. Then come 19.0 to 23.0, with empty entries on
        // rows 22, 24 and 26 for the second row of each paired item.
        gui.add_label( zeile, SPALTE, new String[] { " "+Messages.getString("ed_EPA_1_1.0064")+"1.1" }, 2, 18, 40 );
        gui.add_label( zeile+4, SPALTE, new String[] { " "+Messages.getString("ed_EPA_1_1.0065")+"8.0", " "+Messages.getString("ed_EPA_1_1.0066")+"9.0",
                                                       " "+Messages.getString("ed_EPA_1_1.0067")+"9.1", " "+Messages.getString("ed_EPA_1_1.0068")+"9.2", " "+Messages.getString("ed_EPA_1_1.0069")+"9.3",
                                                       " "+Messages.getString("ed_EPA_1_1.0070")+"12.0", " "+Messages.getString("ed_EPA_1_1.0071")+"13.0", " "+Messages.getString("ed_EPA_1_1.0072")+"13.1", " "+Messages.getString("ed_EPA_1_1.0073")+"13.2", " "+Messages.getString("ed_EPA_1_1.0074")+"14.0", " "+Messages.getString("ed_EPA_1_1.0075")+"15.0", " "+Messages.getString("ed_EPA_1_1.0076")+"16.0", " "+Messages.getString("ed_EPA_1_1.0077")+"17.0", " "+Messages.getString("ed_EPA_1_1.0078")+"18.0", "", " "+Messages.getString("ed_EPA_1_1.0079")+"19.0", "", " "+Messages.getString("ed_EPA_1_1.0080")+"20.0", "", " "+Messages.getString("ed_EPA_1_1.0081")+"21.0",  "", " "+Messages.getString("ed_EPA_1_1.0082")+"22.0", " "+Messages.getString("ed_EPA_1_1.0083")+"23.0"
                                                        },2, 17, 40 );
        // Column 0 for info buttons.
        SPALTE=SPALTE-1;
        gui.add_info_buttons( zeile, SPALTE, new String[] { "/epa/instr_epa_S1_1.html"}, 18 );
        // Fourteen pages for rows 6 to 19; rows 21 to 28 get their own block further down.
        gui.add_info_buttons( zeile+4, SPALTE, new String[] {
                                            "/epa/instr_epa_S8_0.html",
                                             "/epa/instr_epa_S9_0.html","/epa/instr_epa_S9_1.html", "/epa/instr_epa_S9_2.html", "/epa/instr_epa_S9_3.html",
                                            "/epa/instr_epa_S12_0.html",
                                            "/epa/instr_epa_S13_0_0.html", "/epa/instr_epa_S13_0_1.html", "/epa/instr_epa_S13_1.html",
                                            "/epa/instr_epa_S14_0.html", "/epa/instr_epa_S15_0.html", "/epa/instr_epa_S16_0.html",
                                            "/epa/instr_epa_S17_0.html",  "/epa/instr_epa_S18_0.html" }, 17 );

        // Back to column 2 for the widgets.
        SPALTE=SPALTE+2;

        // Visual order-threshold rows, wired with the same calls as the auditory table in
        // createModulH but for the visual game variant.
        XMLDateTextField datum01 = new XMLDateTextField( );
        XMLDateTextField datum02 = new XMLDateTextField( );
        XMLNormdataField isiMinSrc01= new XMLNormdataField();
        XMLNormdataField isiMinSrc02= new XMLNormdataField();
        XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
        XMLNormdataValueField prozDest02 = new XMLNormdataValueField();

        XMLNormdataReferenceField zielwert01= new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielwert02= new XMLNormdataReferenceField();
        isiMinSrc01.setGame( "Brain-Boy-V" );
        isiMinSrc01.setPrsValueField( prozDest01 );
        isiMinSrc02.setGame( "Brain-Boy-V" );
        isiMinSrc02.setPrsValueField( prozDest02 );

        zielwert01.setGame( "Brain-Boy-V" );
        zielwert01.setEditable( false );
        zielwert02.setGame( "Brain-Boy-V" );
        zielwert02.setEditable( false );

        // Despite its name this array holds the visual rows. Its column positions must match the
        // tag list passed below.
        XMLTextField [][] tableCompsAuditiv = {{ datum01, isiMinSrc01, new XMLTextField() , zielwert01, prozDest01 , new XMLTextField(), new XMLTextField(), new XMLTextField() },
        { datum02, isiMinSrc02, new XMLTextField() , zielwert02, prozDest02 , new XMLTextField(), new XMLTextField(), new XMLTextField() }};

        // Registered as ordnungsschwelle_visuell with rows datum_1 and datum_2. createPage2 reads
        // Body/ModulS/ordnungsschwelle_visuell_datum_1@datum and so on, so the table name, row
        // names and column tags here must stay in step with that page.
        gui.add_XMLFieldTableOnPanel( zeile, " "+Messages.getString("ed_EPA_1_1.0084"),
                                      new String[] { " 1. "+Messages.getString("ed_EPA_1_1.0085")+" :", " 2. "+Messages.getString("ed_EPA_1_1.0086")+" :"},
                                      new String[] { " "+Messages.getString("ed_EPA_1_1.0087"), " "+Messages.getString("ed_EPA_1_1.0088"), " "+Messages.getString("ed_EPA_1_1.0089"), " "+Messages.getString("ed_EPA_1_1.0090"), " "+Messages.getString("ed_EPA_1_1.0091"), " % "+Messages.getString("ed_EPA_1_1.0092"), " % "+Messages.getString("ed_EPA_1_1.0093") },
                                      "ordnungsschwelle_visuell",
                                      new String[] { "datum_1", "datum_2" },
                                      new String[] { "datum", "isi_min", "isi_max", "zielwert", "prozentrang", "proz_links", "proz_rechts" }, 8, new Dimension( 80, 19 ), tableCompsAuditiv );
        // the table panel just added; adjust focus order and enabled items of its fields by position
        XMLPanel panelTable =(XMLPanel)modS_gridBagLayout.getComponent( modS_gridBagLayout.getComponentCount()-1 );
        ((JComponent)panelTable.getComponent( 12 )).setNextFocusableComponent( (JComponent)panelTable.getComponent( 15 ) );
        ((JComponent)panelTable.getComponent( 19 )).setNextFocusableComponent( (JComponent)panelTable.getComponent( 22 ) );
        // Same listener and enabled-item wiring by child index as in createModulH. Children 12 and
        // 19 anchor rows one and two, and the same positional assumptions apply.
        prozDest01.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 12 ) ) );
        zielwert01.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 12 ) ) );
        prozDest02.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 19 ) ) );
        zielwert02.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 19 ) ) );
        ((XMLTextField)panelTable.getComponent( 12 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 15 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 16 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 19 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 22 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 23 )).setItemsEnabled( true, false, false );


        // As in createModulH, the table's three rows are skipped by hand. Blank row 5 follows, so
        // the first grade row lands on 6, matching the label offset.
        tableCompsAuditiv = null;
        zeile += 3;

        gui.add_newLine( zeile++ );

        // Row 6 holds the first of fourteen grade rows, and createPage2 reads each of their tags
        // back one for one.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0094"), BUTTON_SGBUU, "auge_hand_koordination", BUTTON_SGBUU_TAGS );

        // Rows 7 to 10: four reading-strategy items, labelled 9.0 to 9.3.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0095"), BUTTON_SGBUU, "lesestrategie_sublexikalisch", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0096"), BUTTON_SGBUU, "lesestrategie_symbolisch", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0097"), BUTTON_SGBUU, "lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0098"), BUTTON_SGBUU, "lesestrategie_prosodie", BUTTON_SGBUU_TAGS );

        // Row 11, item 12.0, on the five-grade scale.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0099"), BUTTON_SGBUU, "blicktuechtigkeit", BUTTON_SGBUU_TAGS );

        // Rows 12 to 14 use the three-level scale and store unauffaellig, leicht_auffaellig or
        // stark_auffaellig.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0100")+" - "+Messages.getString("ed_EPA_1_1.0101"), BUTTON_ULS, "winkelfehlsichtigkeit_nah", BUTTON_ULS_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0102")+" - "+Messages.getString("ed_EPA_1_1.0103"), BUTTON_ULS, "winkelfehlsichtigkeit_fern", BUTTON_ULS_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0104")+" - "+Messages.getString("ed_EPA_1_1.0105"), BUTTON_ULS, "winkelfehlsichtigkeit_kreuztest", BUTTON_ULS_TAGS );
        // Here the button texts and stored values differ. The texts are the literal visuell plus
        // two messages, while the stored values are three messages. createPage2 marks a button by
        // comparing with the literals visuell, unklar and auditiv, ignoring case, so a mark
        // appears only when the stored message value equals one of them.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0106"), new String[] { "visuell", Messages.getString("ed_EPA_1_1.0107"), Messages.getString("ed_EPA_1_1.0108") }, "visuelles_buchstabieren", new String[] { Messages.getString("ed_EPA_1_1.0109"), Messages.getString("ed_EPA_1_1.0110"), Messages.getString("ed_EPA_1_1.0111") } );


        // Rows 16 to 19: counting, shape and two memory items on the five-grade scale.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0112"), BUTTON_SGBUU, "mengentest", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0113"), BUTTON_SGBUU, "formentest", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0114")+" - "+Messages.getString("ed_EPA_1_1.0115"), BUTTON_SGBUU, "merkfaehigkeit_lage", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0116")+" - "+Messages.getString("ed_EPA_1_1.0117"), BUTTON_SGBUU, "merkfaehigkeit_objekt", BUTTON_SGBUU_TAGS );
        gui.add_newLine( zeile++ );
        // Column 0 again for the second info block on rows 21 to 28, one page per row, including
        // the second row of each paired item. Column 2 is restored afterwards.
        SPALTE=SPALTE-2;
        gui.add_info_buttons( zeile, SPALTE, new String[] { "/epa/instr_epa_S19_0_0.html", "/epa/instr_epa_S19_0_1.html", "/epa/instr_epa_S20_0_0.html", "/epa/instr_epa_S20_0_1.html",  "/epa/instr_epa_S21_0_0.html", "/epa/instr_epa_S21_0_1.html", "/epa/instr_epa_S22_0.html", "/epa/instr_epa_S23_0.html" }, 17 );
        SPALTE=SPALTE+2;
        // Rows 21 to 28: paired drawing items, each direction stored as its own row and tag.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0118"), BUTTON_SGBUU, "schlaufen_vorwaerts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0119"), BUTTON_SGBUU, "schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0120"), BUTTON_SGBUU, "kreise_rechts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0121"), BUTTON_SGBUU, "kreise_links", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0122"), BUTTON_SGBUU, "liegende_acht_rechts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0123"), BUTTON_SGBUU, "liegende_acht_links", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0124"), BUTTON_SGBUU, "strichtest", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0125"), BUTTON_SGBUU, "kopiertest", BUTTON_SGBUU_TAGS );

        gui.add_newLine( zeile++ );
        // Remarks area saved for createModulM; switch-tab index 2 is the M tab.
        _modS_lastComponent = gui.add_XMLTextArea( zeile++, 1, 4, Messages.getString("ed_EPA_1_1.0126"), "bemerkungen", 340, 100, true );
        ((XMLTagEditorIfc) _modS_lastComponent).setSwitchTabIndex( 2 );
        gui.add_newLine( zeile++ );
    }

	/**
	 * Builds the M tab: balance items, a nested panel for reflex items 29 to 40 with its own
	 * generator and button width, then rhythm items and remarks. Focus continues from the S
	 * remarks area and ends in _modM_lastComponent for the remarks tab.
	 */
	private void createModulM(){
		// Create GUI manipulator for this panel.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modM_gridBagLayout,"","EPA-M",true);
		// Initialize starting values.
		int ridx=0; 	// Row index
		// cidx starts at 2, as in the other module tabs, leaving columns 1 and 0 for labels and
		// info buttons.
		int cidx=2; 	// Column index
		gui.setColumnStart(cidx);

		// Set the last component from the Modul S
		gui.setLastComponent(_modS_lastComponent);

		// Heading on row 0 spanning 6 columns, then blank row 1.
		gui.add_main_heading(ridx++,cidx,Messages.getString("ed_EPA_1_1.0127")+" - "+Messages.getString("ed_EPA_1_1.0128"),6);
		gui.add_newLine(ridx++);
		// General motor behavior
		cidx--;
		// Labels for rows 2 to 8, one per grade row below. The empty entry falls on row 3,
		// einbeinstand_links, which shares item 24.0. With no table in front, this block starts at
		// ridx itself rather than at ridx + 4.
		gui.add_label(ridx,cidx,new String[]{
				" "+Messages.getString("ed_EPA_1_1.0129")+"24.0"
				,""
				," "+Messages.getString("ed_EPA_1_1.0130")+"25.0"
				," "+Messages.getString("ed_EPA_1_1.0131")+"25.1"
				," "+Messages.getString("ed_EPA_1_1.0132")+"26.0"
				," "+Messages.getString("ed_EPA_1_1.0133")+"27.0"
				," "+Messages.getString("ed_EPA_1_1.0134")+"28.0"
		}
		,2,GridBagConstraints.WEST,40);

		// cidx is now 0 for the info buttons.
		cidx--;
		// Seven pages for rows 2 to 8, including a separate page for the row-3 variant.
		gui.add_info_buttons(ridx,cidx,new String[]{
			"/epa/instr_epa_M24_0_0.html"
			,"/epa/instr_epa_M24_0_1.html"
			,"/epa/instr_epa_M25_0.html"
			,"/epa/instr_epa_M25_1.html"
			,"/epa/instr_epa_M26_0.html"
			,"/epa/instr_epa_M27_0.html"
			,"/epa/instr_epa_M28_0.html"
		},GridBagConstraints.WEST);
		// Back to column 2 for the grade rows.
		cidx+=2;

		// Rows 2 to 8: seven five-grade items, printed by createPage2.
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0135")
			,BUTTON_SGBUU,"einbeinstand_rechts",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0136")
			,BUTTON_SGBUU,"einbeinstand_links",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0137")+"/"+Messages.getString("ed_EPA_1_1.0138")
			,BUTTON_SGBUU,"wippe_reli",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0139")+"/"+Messages.getString("ed_EPA_1_1.0140")
			,BUTTON_SGBUU,"wippe_vohi",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0141")
			,BUTTON_SGBUU,"rolle",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0142")
			,BUTTON_SGBUU,"balken",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0143")
			,BUTTON_SGBUU,"drehen",BUTTON_SGBUU_TAGS);

		// Blank row 9; the nested reflex panel goes on row 10.
		gui.add_newLine(ridx++);

		// Reflexes and reactions M29 to M40, in a nested panel.
		XMLPanel m29_m40 = new XMLPanel();
		// The nested panel keeps its own row counter, starting at 0 and independent of ridx.
		int ridx_m29_m40 = 0;
		m29_m40.setLayout(new GridBagLayout());
		// Like guiWTT, this nested generator receives the module path Body/ModulM/ directly, while
		// the top-level generators get an empty prefix.
		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator(m29_m40,"Body/ModulM/","EPA-M",true);
		// Sets a button width of 150 on the nested generator only; the main generator keeps its
		// own setting.
		gui_m29_m40.setButtonWidth(150);

		// The column start comes from cidx, which is 2 again at this point.
		gui_m29_m40.setColumnStart(cidx);
		// reflexes 1
		cidx--;
		// Seventeen labels for nested rows 0 to 16, covering items 29 to 40. The empty entries
		// fall on rows 5, 8, 12 and 14, the second rows of paired items, and on blank row 10.
		gui_m29_m40.add_label(ridx_m29_m40,cidx,new String[]{
		 " "+Messages.getString("ed_EPA_1_1.0144")+"29.0"
		," "+Messages.getString("ed_EPA_1_1.0145")+"30.0"
		," "+Messages.getString("ed_EPA_1_1.0146")+"31.0"
		," "+Messages.getString("ed_EPA_1_1.0147")+"32.0"
		," "+Messages.getString("ed_EPA_1_1.0148")+"33.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0149")+"34.0"
		," "+Messages.getString("ed_EPA_1_1.0150")+"35.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0151")+"36.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0152")+"37.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0153")+"38.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0154")+"39.0"
		," "+Messages.getString("ed_EPA_1_1.0155")+"40.0"
		},2,GridBagConstraints.WEST,40);

		// cidx is now 0 for the nested info buttons.
		cidx--;
		// Ten pages for nested rows 0 to 9; rows 11 to 16 get a separate block after the blank
		// row.
		gui_m29_m40.add_info_buttons(ridx_m29_m40,cidx,new String[]{
			"/epa/instr_epa_M29_0.html"
			,"/epa/instr_epa_M30_0.html"
			,"/epa/instr_epa_M31_0.html"
			,"/epa/instr_epa_M32_0.html"
			,"/epa/instr_epa_M33_0_0.html"
			,"/epa/instr_epa_M33_0_1.html"
			,"/epa/instr_epa_M34_0.html"
			,"/epa/instr_epa_M35_0_0.html"
			,"/epa/instr_epa_M35_0_1.html"
			,"/epa/instr_epa_M36_0.html"
		},GridBagConstraints.WEST);
		// Back to column 2 for the answer rows.
		cidx+=2;

		// Nested rows 0 to 9 use the ascending scale BUTTON_KRSRDR.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0156")
			,BUTTON_KRSRDR,"moro_reflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0157")
			,BUTTON_KRSRDR,"palmar_reflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0158")
			,BUTTON_KRSRDR,"such_saug_reflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0159")
			,BUTTON_KRSRDR,"spinaler_galantreflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0160")
			,BUTTON_KRSRDR,"tlr_vorwaerts",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0161")
			,BUTTON_KRSRDR,"tlr_rueckwaerts",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0162")
			,BUTTON_KRSRDR,"landaureflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0163")
			,BUTTON_KRSRDR,"atnr_rechts",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0164")
			,BUTTON_KRSRDR,"atnr_links",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0165")
			,BUTTON_KRSRDR,"stnr",BUTTON_KRSRDR_TAGS);
		// Blank nested row 10.
		gui_m29_m40.add_newLine(ridx_m29_m40++);

		// reflexes 2
		cidx-=2;
		// cidx drops from 2 to 0 for the second info block. No new labels are needed, because the
		// first add_label call already covers rows 11 to 16.
		gui_m29_m40.add_info_buttons(ridx_m29_m40,cidx,new String[]{
			"/epa/instr_epa_M37_0_0.html"
			,"/epa/instr_epa_M37_0_1.html"
			,"/epa/instr_epa_M38_0_0.html"
			,"/epa/instr_epa_M38_0_1.html"
			,"/epa/instr_epa_M39_0.html"
			,"/epa/instr_epa_M40_0.html"
		},GridBagConstraints.WEST);
		// Back to column 2.
		cidx+=2;

		// Rows 11 to 16 use the reversed scale, so button 1 stores deutliche_reaktion.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0166")
			,BUTTON_DRSRKR,"segm_rr_rechts",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0167")
			,BUTTON_DRSRKR,"segm_rr_links",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0168")
			,BUTTON_DRSRKR,"kopfstellreaktion_rechts",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0169")
			,BUTTON_DRSRKR,"kopfstellreaktion_links",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0170")
			,BUTTON_DRSRKR,"homolaterales_krabbeln",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0171")
			,BUTTON_DRSRKR,"kreuzlaterales_krabbeln",BUTTON_DRSRKR_TAGS);

		// cidx is 2 again, so cidx − 2 places the nested panel at column 0 of main row 10.
		gui.add_xcomp(ridx++,cidx-2,new JComponent[]{m29_m40},new int[]{8},GridBagConstraints.WEST,0,false);

		// Rhythm items M41 - M43.
		gui.add_newLine(ridx++);
		// After blank row 11, labels 41.0 to 43.0 go on rows 12 to 14 in column 1.
		cidx--;
		gui.add_label(ridx,cidx,new String[]{
		 " "+Messages.getString("ed_EPA_1_1.0172")+"41.0"
		," "+Messages.getString("ed_EPA_1_1.0173")+"42.0"
		," "+Messages.getString("ed_EPA_1_1.0174")+"43.0"
		},2,GridBagConstraints.WEST,40);
		cidx--;
		// Info pages for rows 12 to 14 in column 0.
		gui.add_info_buttons(ridx,cidx,new String[]{
			"/epa/instr_epa_M41_0.html"
			,"/epa/instr_epa_M42_0.html"
			,"/epa/instr_epa_M43_0.html"
		},GridBagConstraints.WEST);
		cidx+=2;

		// Rows 12 to 14: rhythm items on the five-grade scale.
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0175")+" 1-2-3"
			,BUTTON_SGBUU,"rhythmus_123",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0176")+" 1-2-3-4"
			,BUTTON_SGBUU,"rhythmus_1234",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0177")+" 1-2 / 1-2"
			,BUTTON_SGBUU,"rhythmus_1212",BUTTON_SGBUU_TAGS);


		// Remarks.
		gui.add_newLine(ridx++);
		// Remarks area after blank row 15. It is saved for createBemerkungen, and switch-tab index
		// 3 is the remarks tab.
		_modM_lastComponent = gui.add_XMLTextArea(ridx++,1, 4, Messages.getString("ed_EPA_1_1.0178"), "bemerkungen", 340, 100,  true);
		((XMLTagEditorIfc)_modM_lastComponent).setSwitchTabIndex(3);
		gui.add_newLine(ridx++);
	}

	/**
	 * Builds the remarks tab: one treatment-proposal area, then two headed sections of text areas,
	 * two per row, with info buttons on both outer sides. Focus comes from the M remarks area and
	 * ends at the andere area, which is saved for the administration tab.
	 */
	private void createBemerkungen() {
		DocumentGUIGenerator  gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "EPA-B", true);

		// Content starts at column 1, leaving column 0 free for the left info buttons; column 3
		// takes the right ones.
		int ridx = 0, cidx = 1;
		gui.setColumnStart(cidx);

		gui.setLastComponent(_modM_lastComponent);

		// Layout: heading on row 0 spanning 2 columns, section heading on row 1, proposal area on
		// row 2, second heading on row 3, then the first pair block on rows 4 to 6.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0179"), 2); //$NON-NLS-1$

		gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0180"), 1); //$NON-NLS-1$

		// Stored under behandlungsvorschlag; createPage3 prints it in the tall right-hand box.
		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_1.0181"), "behandlungsvorschlag", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0182"), 1); //$NON-NLS-1$


		// Left info pages for rows 4 to 6 at column 0, beside the left text areas. The
		// odd-numbered pages sit on the left and the even-numbered ones on the right.
		gui.add_info_buttons(ridx, cidx - 1,
		new String[] { "/epa/instr_epa_bem_1.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_3.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_5.html" },			//$NON-NLS-1$
		12);

		// Right info pages at column 3, beside the column-2 areas, with 18 in place of the left
		// block's 12.
		gui.add_info_buttons(ridx, cidx + 2,
		new String[] { "/epa/instr_epa_bem_2.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_4.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_6.html" },			//$NON-NLS-1$
		18);

		// Two areas per row: the left call keeps ridx and the right call (column 2) increments it,
		// so each pair shares a row.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0183"), "verstaendnis", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0184"), "motivation", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0185"), "mitarbeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0186"), "kondition", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0187"), "elternecho", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0188"), "pruefablaufzeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		// Second section heading on row 7; the next block uses rows 8 to 10.
		gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0189"), 1); //$NON-NLS-1$


		// Three left pages for rows 8 to 10.
		gui.add_info_buttons(ridx, cidx - 1,
		new String[] { "/epa/instr_epa_bem_7.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_9.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_11.html" },		//$NON-NLS-1$
		12);

		// Only two right pages, for rows 8 and 9, because row 10 holds only the left andere area.
		gui.add_info_buttons(ridx, cidx + 2,
		new String[] { "/epa/instr_epa_bem_8.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_10.html" },		//$NON-NLS-1$
		18);

		// Spezial-Fach
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0190"), "hno", 360, 100, true);   //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0191"), "augenarzt", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0192"), "optiker", 360, 100, true);//$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0193"), "psychologe", 360, 100, true);//$NON-NLS-1$ //$NON-NLS-2$
		// The last area, alone on row 10, becomes the focus starting point for createVerwaltung;
		// switch-tab index 4 is the administration tab.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_1.0194"), "andere", 360, 100, true);//$NON-NLS-1$ //$NON-NLS-2$
		((XMLTagEditorIfc)_modBem_lastComponent).setSwitchTabIndex(4);

		// Final blank row; ridx is not advanced because nothing follows it.
		gui.add_newLine( ridx );
	}

	// =====================================================================

	private void createVerwaltung() {
		// Builds the administration tab with module EPA-V. Fields form two columns, at cidx and
		// cidx + 3, and in each pair only the right call increments ridx. The rows are: 2
		// pruefungsdatum and uhrzeit, 3 bearbeiter and ausgestellt_am, 4 kosten, 6 erwartungen and
		// anlass, 7 kind_vorbereitung and anreisebeschreibung.
		DocumentGUIGenerator  gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "EPA-V", true);

		int ridx = 0, cidx = 0;
		// Sets a text-field width of 250 for this tab only. No column start is set, so the fields
		// begin at column 0.
		gui.setTextFieldWidth(250);

		// Heading on row 0 spanning 5 columns, blank row 1, and a separator line on row 2, where
		// the field rows begin.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0195"), 5); //$NON-NLS-1$

		gui.add_newLine(ridx++);

		gui.add_line(ridx, 2, 6, 1, 5);

		// Focus continues from the remarks tab's last area.
		gui.setLastComponent(_modBem_lastComponent);

		XMLDateTextField  xmlDate;

		// The date fields get full tag paths here. createPage0 reads
		// Body/Verwaltung/pruefungsdatum@wert and ausgestellt_am@wert.
		xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");				//$NON-NLS-1$
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_EPA_1_1.0196"), new JComponent[] { xmlDate }, new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$
		// add_txt_input takes parallel arrays of labels, element names and attribute names, so
		// this call stores uhrzeit@wert, which createPage0 prints.
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_1.0197") }, new String[] { "uhrzeit" }, new String[] { "wert" });   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0198") }, new String[] { "bearbeiter" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$
		xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");					//$NON-NLS-1$
		gui.add_txt_xcomp(ridx++, cidx + 3,  " " + Messages.getString("ed_EPA_1_1.0199"), new JComponent[] { xmlDate }, new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$

		// kosten stands alone on row 4, followed by blank row 5.
		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0200") }, new String[] { "kosten" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);

		// erwartungen and anlass share row 6, and the next pair takes row 7. createPage0 prints
		// all four from Body/Verwaltung.
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0201") }, new String[] { "erwartungen" }, new String[] { "wert" });       //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx++, cidx + 3,new String[] { " " + Messages.getString("ed_EPA_1_1.0202") }, new String[] { "anlass" }, new String[] { "wert" });          //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_input(ridx,cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0203") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" });      //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_1.0204") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" });                                 //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);
	}

	// #############################################################################
	// Printing support

    public static String getPageFormatProperty() { return "Pruefprotokoll"; }       //$NON-NLS-1$
    /**
     * All three flags return false, and getBook accordingly ignores its fontsize and printform
     * parameters. getPageFormatProperty above returns the same Pruefprotokoll string that serves
     * as main_tabs' tag name.
     */
    public static boolean isPageFormatEditable() { return false; }
    public static boolean isFontSizeEditable() { return false; }
    public static boolean hasPrePrintForm() { return false; }

    /**
     * Assembles the printout as a Book of four pages, each appended with the same PageFormat. d
     * must be an XMLDocument, or the cast throws. The page numbers 1/4 to 4/4 are literals inside
     * the page methods, so adding or dropping a page means editing those headers too.
     */
    public static Book getBook(Document d, PageFormat pf, int fontsize /* ignored */, boolean printform /* ignored */) {
		XMLDocument   doc = (XMLDocument) d;
		// Master data is fetched by the document's patient id. Only createPage0 reads from it; the
		// other page methods receive it but do not use it.
		XMLDocument   sta = Database.getStammdatenDocument(doc.getDescriptor().getPatientid());
		Book  book = new Book();

		// The order of the appends is the page order.
		book.append(createPage0(pf, doc, sta), pf);
		book.append(createPage1(pf, doc, sta), pf);
		book.append(createPage2(pf, doc, sta), pf);
		book.append(createPage3(pf, doc, sta), pf);

		return book;
	}

  /**
   * Builds the first printed page: proband and administration data followed by
   * the anamnesis sections, which are read from the anamnesis attachment of the document.
   */
  private static Page createPage0(PageFormat pageformat, XMLDocument doc, XMLDocument std)
  {
	  // The anamnesis fields are read from the attachment held by the editor registered under
	  // doc's document id, not from doc itself. A result that is not an XMLEditor fails
	  // the cast. A null result passes the cast but then fails at getAttachment.
	  XMLDocument doc2 = (XMLDocument)((XMLEditor)XMLEditor.getInstance(doc.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
	  
	  	
	  // The page is drawn through calls on this one Page object, and the header, title and section
	  // blocks below run top to bottom in call order.
	  Page page = new Page(pageformat);
    Object[][] simpletext;
    String xmltag;
    // Both are kept as strings and parsed with Integer.parseInt at each use: margtop (3) goes
    // before each section title and margbot (13) after it. They must therefore stay decimal
    // integer text.
    String margtop="3";
    String margbot="13";


    // Page header, repeated on each page: bold 7-point EPA at x = 20, the page number at x = width
    // − 20, then a rule.
    page.setFont("Arial",Font.BOLD,7);
    page.movePen(20,0.0f);
    page.printString(("EPA"));
    page.movePen(page.getWidth()- 20,0.0f);
    page.printString(("1/4"));

    page.layoutHorizontalLine(0,9,page.getWidth());

    page.newLine(9);
    page.newLine(4);

    // Title in 18-point bold, centred across the page width.
    page.setFont("Arial",Font.BOLD,18);
    page.layoutString((Messages.getString("ed_EPA_1_1.0205")),page.getWidth(),"center",false,21);
    page.newLine();
    page.setStyle(Font.BOLD,12);
    page.movePen(0,20.0f);

    page.newLine(16);
    page.setStyle(Font.BOLD,8);
    // Inset values 2 and 1, set before the first table and set again before later tables.
    page.setTableInset(2,1);
    // A cell is either a plain String or a String[] of {text, options}, where options is a
    // comma-separated list such as "center", "fontbold" or "fontsize7,wrap". Here the patient id
    // from std's header is printed bold in the narrow last column.
    simpletext = new Object[][]{
            new Object[]{new String[] {(Messages.getString("ed_EPA_1_1.0206")),"center"},new String[] {(Messages.getString("ed_EPA_1_1.0207")),"center"},new String[] {getStd(std,"Header@patientid"),"center,fontbold"}}
    };
    // The column weights 0.5, 0.45 and 0.05 add up to 1.0, as do the other width arrays on these
    // pages.
    page.printTable(page.getWidth(),14,new double[] { 0.5,0.45,0.05},simpletext);
	
	page.newLine();
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // The proband data comes from std through getStd. The administration fields further down
    // come from doc through getDoc, so one row can mix both sources.
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0208"),getStd(std,"Body/Proband/Name@surname"),Messages.getString("ed_EPA_1_1.0209"), new String[]{getStd(std,"Body/Proband/Name@christianname"),"fontbold"}},
    new Object[] {Messages.getString("ed_EPA_1_1.0210"), getStd(std,"Body/Proband/Address/Street@name")+" "+Messages.getString("ed_EPA_1_1.0211")+": "  + getStd(std,"Body/Proband/Address/Street@no") , Messages.getString("ed_EPA_1_1.0212"), getStd(std,"Body/Proband@birthdate")},
    new Object[] {Messages.getString("ed_EPA_1_1.0213")+" + "+Messages.getString("ed_EPA_1_1.0214"), getStd(std,"Body/Proband/Address/City@zip")+" "+ getStd(std,"Body/Proband/Address/City@name"), Messages.getString("ed_EPA_1_1.0215"), getStd(std,"Body/Proband/ChildProperties@schulart")},
    new Object[] {Messages.getString("ed_EPA_1_1.0216"), ""+getStd(std,"Body/Proband/Address/Telephone@number"), Messages.getString("ed_EPA_1_1.0217"), getStd(std,"Body/Proband/ChildProperties@klasse")}
    };
    // Four columns of label and value pairs, 13 high per row; the christian-name value in the
    // first row is bold.
    page.printTable(page.getWidth(),13,new double[] { 0.15,0.35,0.15,0.35 },simpletext);
    page.newLine();
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0218")+" / "+Messages.getString("ed_EPA_1_1.0219"),getStd(std,"Body/Proband/Address/Fax@number")+" / "+getStd(std,"Body/Proband/Address/Email@address"), Messages.getString("ed_EPA_1_1.0220"), getStd(std,"Body/Proband/ChildProperties@geschwisterm")+" / "+getStd(std,"Body/Proband/ChildProperties@geschwisterw")},
    };
    page.printTable(page.getWidth(),13,new double[] { 0.15,0.35,0.15,0.35 },simpletext);
    page.newLine();
    // The father's and mother's occupations are selected by the rolle filter in the path. Each one
    // is paired in its row with an administration value from doc.
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0221"),getStd(std,"Body/Proband/ParentProperties[rolle=vater]@beruf"), Messages.getString("ed_EPA_1_1.0222"), getDoc(doc,"Body/Verwaltung/kind_vorbereitung@wert")},
    new Object[] {Messages.getString("ed_EPA_1_1.0223"),getStd(std,"Body/Proband/ParentProperties[rolle=mutter]@beruf"), Messages.getString("ed_EPA_1_1.0224"), getDoc(doc,"Body/Verwaltung/anlass@wert")}
    };
    page.printTable(page.getWidth(),13,new double[] { 0.15,0.35,0.15,0.35 },simpletext);
    // A small gap of 5 before the single-column expectations row.
    page.newLine(5);
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0225")+": " + getDoc(doc,"Body/Verwaltung/erwartungen@wert")},
    };
    // A single full-width cell combining a label with the expectations text from doc.
    page.printTable(page.getWidth(),13,new double[] { 1.0 },simpletext);
    page.newLine();
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0226")+": " + getDoc(doc,"Body/Verwaltung/ausgestellt_am@wert"), Messages.getString("ed_EPA_1_1.0227")+": " + getDoc(doc,"Body/Verwaltung/pruefungsdatum@wert"), Messages.getString("ed_EPA_1_1.0228")+": "+getDoc(doc,"Body/Verwaltung/uhrzeit@wert")},
    new Object[] {Messages.getString("ed_EPA_1_1.0229")+": "+getDoc(doc,"Body/Verwaltung/bearbeiter@wert"), Messages.getString("ed_EPA_1_1.0230")+": "+getDoc(doc,"Body/Verwaltung/anreisebeschreibung@wert"), Messages.getString("ed_EPA_1_1.0231")+": "+getDoc(doc,"Body/Verwaltung/kosten@wert")}
    };
    // Three columns of administration values from doc, two rows of three.
    page.printTable(page.getWidth(),13,new double[] { 0.33,0.34,0.33 },simpletext);
    page.newLine(5);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    // Section title with the literal number 2 between two messages.
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0232")+"2 "+Messages.getString("ed_EPA_1_1.0233"),page.getWidth(),"",false,0.0f);

	
	
	// The anamnesis rows below read from doc2 with this prefix; above, doc supplied only the
	// administration values.
	xmltag = "Body/Anamnese/";
	
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // Nine rows of two label and value pairs from doc2, with values in 7-point text that wraps. In
    // the IQ row, getBVal compares iq_erhoben@wert with erhoben, ignoring case. On a match the
    // percentile rank is printed after a label; otherwise one alternative message is printed. A
    // missing attribute makes getDoc return an empty string, so the alternative is printed.
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0234"),""},
           new String[] {getDoc(doc2,xmltag+"schwangerschaft@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0235"),""},
           new String[] {getDoc(doc2,xmltag+"beruehrungen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0236"),""},
           new String[] {getDoc(doc2,xmltag+"entbindung@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0237"),""},
           new String[] {getDoc(doc2,xmltag+"aengste@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0238"),""},
           new String[] {getDoc(doc2,xmltag+"stillen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0239"),""},
           new String[] {getDoc(doc2,xmltag+"typien@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0240"),""},
           new String[] {getDoc(doc2,xmltag+"kiss_syndrom@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0241")+"/"+Messages.getString("ed_EPA_1_1.0242"),""},
           new String[] {getDoc(doc2,xmltag+"malen_basteln@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0243"),""},
           new String[] {getDoc(doc2,xmltag+"krabbeln@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0244"),""},
           new String[] {getDoc(doc2,xmltag+"geschick@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0245"),""},
           new String[] {getDoc(doc2,xmltag+"laufen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0246"),""},
           new String[] {getDoc(doc2,xmltag+"aktivitaet@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0247"),""},
           new String[] {getDoc(doc2,xmltag+"sprechen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0248"),""},
           new String[] {getDoc(doc2,xmltag+"schleife@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0249")+ " " + "("+getDoc(doc2,xmltag+"iq_testmethode@wert")+")",""},
           new String[] {getBVal(doc2,xmltag+"iq_erhoben@wert","erhoben").equals("true") ? Messages.getString("ed_EPA_1_1.0250")+": "+getDoc(doc2,xmltag+"iq_prozentrang@wert") : Messages.getString("ed_EPA_1_1.0251"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0252"),""},
           new String[] {getDoc(doc2,xmltag+"orientierung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0253"),""},
           new String[] {getDoc(doc2,xmltag+"besondere_ereignisse@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0254"),""},
           new String[] {getDoc(doc2,xmltag+"erste_probleme@wert"),"fontsize7,wrap"},
        },
    };
    // The weights 0.2 and 0.3 alternate, giving narrow label cells and wider value cells.
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);

    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    // Section 3 title, built from four messages around the literal number.
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0255")+"3 "+Messages.getString("ed_EPA_1_1.0256")+" - "+Messages.getString("ed_EPA_1_1.0257")+" - "+Messages.getString("ed_EPA_1_1.0258"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // Seven rows. In the spelling-test cell, the error count and percentile rank are combined, and
    // the test method appears in the cell's label.
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0259"),""},
           new String[] {getDoc(doc2,xmltag+"staerken@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0260"),""},
           new String[] {getDoc(doc2,xmltag+"handschrift@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0261"),""},
           new String[] {getDoc(doc2,xmltag+"schwaechen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0262"),""},
           new String[] {getDoc(doc2,xmltag+"lesen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0263"),""},
           new String[] {getDoc(doc2,xmltag+"freundschaften@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0264"),""},
           new String[] {getDoc(doc2,xmltag+"rechtschreiben@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0265"),""},
           new String[] {getDoc(doc2,xmltag+"verhalten@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0266"),""},
           new String[] {getDoc(doc2,xmltag+"abschreiben@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0267"),""},
           new String[] {getDoc(doc2,xmltag+"zeitprobleme@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0268") + " " + "("+getDoc(doc2,xmltag+"rst_testmethode@wert")+")",""},
           new String[] {" "+Messages.getString("ed_EPA_1_1.0269") +": " + getDoc(doc2,xmltag+"rst_fehler@wert") + " " + Messages.getString("ed_EPA_1_1.0270") +": " + getDoc(doc2,xmltag+"rst_prozentrang@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0271"),""},
           new String[] {getDoc(doc2,xmltag+"freizeit@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0272"),""},
           new String[] {getDoc(doc2,xmltag+"ordnung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0273"),""},
           new String[] {getDoc(doc2,xmltag+"kopfrechnen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0274"),""},
           new String[] {getDoc(doc2,xmltag+"geraeusche@wert"),"fontsize7,wrap"}
        },
        
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    // Sections 4.1 to 4.4 follow the same sequence: margin, 11-point bold title, margin, then an
    // 8-point plain table of label and value pairs from doc2.
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0275")+"4.1 "+Messages.getString("ed_EPA_1_1.0276"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0277"),""},
           new String[] {getDoc(doc2,xmltag+"letzter_befund_hoeren@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0278"),""},
           new String[] {getDoc(doc2,xmltag+"otitis_media@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0279"),""},
           new String[] {getDoc(doc2,xmltag+"peripheres_hoeren@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0280"),""},
           new String[] {getDoc(doc2,xmltag+"stottern@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0281"),""},
           new String[] {getDoc(doc2,xmltag+"audiogramm@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0282"),""},
           new String[] {getDoc(doc2,xmltag+"sprachstoerung@wert"),"fontsize7,wrap"}
        },
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0283")+"4.2 "+Messages.getString("ed_EPA_1_1.0284"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0285"),""},
           new String[] {getDoc(doc2,xmltag+"letzter_befund_sehen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0286"),""},
           new String[] {getDoc(doc2,xmltag+"augenreiben@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0287"),""},
           new String[] {getDoc(doc2,xmltag+"brille@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0288"),""},
           new String[] {getDoc(doc2,xmltag+"schielen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0289"),""},
           new String[] {getDoc(doc2,xmltag+"verletzungen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0290"),""},
           new String[] {getDoc(doc2,xmltag+"kontrast@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0291"),""},
           new String[] {getDoc(doc2,xmltag+"kopfschmerzen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0292"),""},
           new String[] {getDoc(doc2,xmltag+"doppelbilder@wert"),"fontsize7,wrap"}
        },
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0293")+"4.3 "+Messages.getString("ed_EPA_1_1.0294"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0295"),""},
           new String[] {getDoc(doc2,xmltag+"muskeltonus@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0296"),""},
           new String[] {getDoc(doc2,xmltag+"mundschluss@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0297"),""},
           new String[] {getDoc(doc2,xmltag+"unfaelle@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0298"),""},
           new String[] {getDoc(doc2,xmltag+"sitzhaltung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0299"),""},
           new String[] {getDoc(doc2,xmltag+"behinderungen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0300"),""},
           new String[] {getDoc(doc2,xmltag+"stifthaltung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0301"),""},
           new String[] {getDoc(doc2,xmltag+"haendigkeit@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0302"),""},
           new String[] {getDoc(doc2,xmltag+"kopfhaltung@wert"),"fontsize7,wrap"}
        },
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0303")+"4.4 "+Messages.getString("ed_EPA_1_1.0304"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // In the last row of section 4.4 both label cells carry the fontbold option.
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0305"),""},
           new String[] {getDoc(doc2,xmltag+"kinderkrankheiten@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0306")+"/"+Messages.getString("ed_EPA_1_1.0307"),""},
           new String[] {getDoc(doc2,xmltag+"allergien_asthma@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0308"),""},
           new String[] {getDoc(doc2,xmltag+"haeufige_krankheit@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0309"),""},
           new String[] {getDoc(doc2,xmltag+"neurodermitis@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0310")+" / "+Messages.getString("ed_EPA_1_1.0311"),""},
           new String[] {getDoc(doc2,xmltag+"krankenhaus_op@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0312"),""},
           new String[] {getDoc(doc2,xmltag+"schlafstoerungen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0313"),""},
           new String[] {getDoc(doc2,xmltag+"impfungen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0314"),""},
           new String[] {getDoc(doc2,xmltag+"essstoerungen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0315"),"fontbold"},
           new String[] {getDoc(doc2,xmltag+"medikamente@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0316"),"fontbold"},
           new String[] {getDoc(doc2,xmltag+"krampfanfaelle@wert"),"fontsize7,wrap"}
        }
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    // Footer: the pen moves to 11 units above the page bottom and a centred line is printed there,
    // however far the tables reached.
    page.movePen(0,(page.getHeight()-11));
    page.setStyle(Font.PLAIN,8);
    page.layoutString(("\u00a9 Sample Devices Ltd, Samplestreet 1, D-00000 Sampletown, " + Messages.getString("ed_EPA_1_1.0317")+": +49 (0)000 - 0 00 00-0, " + Messages.getString("ed_EPA_1_1.0318") + ": +49 (0)000 - 0 00 00-1"),page.getWidth(),"center",false,11);

return page;

  }

	/**
	 * Builds one printed page from doc, with the therapy rows taken from the document's
	 * anamnesis attachment. The header always shows page "2/4".
	 */
	private static Page createPage1(PageFormat fmt, XMLDocument doc, XMLDocument std) {
		// Space before each section title (4) and after it (12).
		final int rowSpaceTop= 4;
		final int rowSpaceBottom= 12;

		// Starts on the anamnesis prefix for the therapy table, then switches to Body/ModulH/
		// further down.
		String xmltag= "Body/Anamnese/";
		// The therapy table is read from the anamnesis attachment, everything else from the document itself
		XMLDocument ana= (XMLDocument)((XMLEditor)XMLEditor
				.getInstance(doc.getDescriptor().getDocumentid()))
				.getAttachment(Database.META_ANAMNESE);

		//Header
		Page pg= new Page(fmt);
		// Same header as the first page, numbered 2/4.
		pg.setFont("Arial", Font.BOLD, 7);	
		pg.movePen(20.0F, 0.0F);
		pg.printString("EPA");
		pg.movePen(pg.getWidth()-20.0F, 0.0F);
		pg.printString("2/4");
		pg.layoutHorizontalLine(0, 9, pg.getWidth());
		pg.newLine(9);

		//Therapien
		pg.newLine(rowSpaceTop);
		pg.setStyle(Font.BOLD, 11);
		pg.layoutString(" "+Messages.getString("ed_EPA_1_1.0319")+"4.5 "+Messages.getString("ed_EPA_1_1.0320"),
				pg.getWidth(), "", false, 0);
		pg.newLine(rowSpaceBottom);
		pg.setStyle(Font.PLAIN, 8);
		pg.setTableInset(2,1);
		// Six therapy rows from ana, each a label plus a wrapped value.
		pg.printTable(pg.getWidth(), 14, new double[] {0.2,0.8}, new Object[][] {
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0321"),""},
					new String[] {getDoc(ana, xmltag+"physiotherapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0322"),""},
					new String[] {getDoc(ana, xmltag+"logopaedie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0323"),""},
					new String[] {getDoc(ana, xmltag+"ergotherapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0324"),""},
					new String[] {getDoc(ana, xmltag+"psychotherapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0325"),""},
					new String[] {getDoc(ana, xmltag+"andere_therapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0326"),""},
					new String[] {getDoc(ana, xmltag+"nachhilfe@wert"),"fontsize7,wrap"},
				},
		});

		//Ordnungsschwelle
		xmltag= "Body/ModulH/";
		// From here on, every lookup in doc is relative to Body/ModulH/, not the anamnesis
		// path.
		pg.newLine(rowSpaceTop);
		// H module title in 18-point, centred.
		pg.setFont("Arial", Font.BOLD, 18);
		pg.layoutString(Messages.getString("ed_EPA_1_1.0327")+" - "+Messages.getString("ed_EPA_1_1.0328"),
				pg.getWidth(), "center", false, 21);
		pg.newLine(18);
		pg.newLine(rowSpaceBottom);
		pg.setStyle(Font.BOLD, 8);
		pg.setTableInset(2,1);
		// Bold header row over three columns: number, item and result.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.65}, new Object[][] {
				{ 
					new String[] {"#","center"},
					new String[] {" "+Messages.getString("ed_EPA_1_1.0329"),"center"},
					new String[] {" "+Messages.getString("ed_EPA_1_1.0330"),"center"}
				}
		});
		pg.newLine();
		pg.setStyle(Font.PLAIN, 8);
		// The first row holds item number 2.1 and the column headings. Rows two and three are the
		// two measurement rows that the editor table stores under ordnungsschwelle_auditiv_datum_1
		// and _datum_2, and their value cells read isi_min, isi_max, prozentrang, proz_links and
		// proz_rechts.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0331")+"2.1","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0332"),""},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0333"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0334"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0335"),"center"},
					new String[]{" % "+Messages.getString("ed_EPA_1_1.0336"),"center"},
					new String[]{" % "+Messages.getString("ed_EPA_1_1.0337"),"center"}
				},
				{ 
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0338")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@datum"),""},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@prozentrang"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"),"center"}
				},
				{ 
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0339")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"),""},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@prozentrang"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"),"center"},
					new String[]{" "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"),"center"}
				}
		});

		//Richtungshören
		pg.newLine(2);
		// Item 3.0: time and percentile from rihoe_boy.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.32,0.33}, new Object[][] {
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0340")+"3.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0341")+" \""+Messages.getString("ed_EPA_1_1.0342")+"\"",""},
					new String[]{Messages.getString("ed_EPA_1_1.0343")+":  "+getDoc(doc, xmltag+"rihoe_boy@zeit")+" "+Messages.getString("ed_EPA_1_1.0344"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0345")+":  "+getDoc(doc, xmltag+"rihoe_boy@proz"),""}
				}
		});

		// Legend row above the grade buttons: two empty cells, then five column headings.
		pg.newLine(2);
		pg.setStyle(Font.PLAIN, 8);
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[]{"","center"},
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0346"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0347"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0348"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0349"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0350"),"center"}
				}
		});
		
		pg.newLine();
		pg.setStyle(Font.PLAIN, 8);
		// Each grade cell is a round button whose last option is getBVal's result. If
		// richtungshoeren_horizontal@wert holds gut, cell 2's option string ends with true and the
		// other four end with false. An empty or unknown value leaves all five false.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[] {Messages.getString("ed_EPA_1_1.0351")+"3.1","center"},
					new String[] {" "+Messages.getString("ed_EPA_1_1.0352")+" - "+Messages.getString("ed_EPA_1_1.0353"),""},
					new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert","sehr_gut")},
					new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert","gut")},
					new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert","befriedigend")},
					new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert","unbefriedigend")},
					new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert","ungenuegend")}
				},
				{ 
					new String[] {"","center"},
					new String[] {Messages.getString("ed_EPA_1_1.0354")+" - "+Messages.getString("ed_EPA_1_1.0355"),""},
					new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert","sehr_gut")},
					new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert","gut")},
					new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert","befriedigend")},
					new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert","unbefriedigend")},
					new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert","ungenuegend")}
				}
		});

		//Tonhöhenunterscheidung
		pg.newLine();
		// Items 4.0 and 7.0: percent and percentile for pitch discrimination, then time and
		// percentile for pattern recognition.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.32,0.33}, new Object[][] {
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0356")+"4.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0357"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0358")+":  "+getDoc(doc, xmltag+"tonhoehenunterscheidung@prozent")+" %",""},
					new String[]{Messages.getString("ed_EPA_1_1.0359")+": "+getDoc(doc, xmltag+"tonhoehenunterscheidung@proz"),""}
				},{ 
					new String[]{Messages.getString("ed_EPA_1_1.0360")+"7.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0361"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0362")+":  "+getDoc(doc, xmltag+"mustererkennung@zeit")+" "+Messages.getString("ed_EPA_1_1.0363"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0364")+": "+getDoc(doc, xmltag+"mustererkennung@proz"),""}
				}
		});
		pg.newLine();
		// Item 10.0 uses eight columns for six numbered buttons compared with 1 to 6; these button
		// options omit center.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.11,0.11,0.11,0.11,0.11,0.10}, new Object[][] {
				{
					new String[]{Messages.getString("ed_EPA_1_1.0365")+"10.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0366")+"\""+Messages.getString("ed_EPA_1_1.0367")+"\"",""},
					new String[]{"1","button,round,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_silben@wert","1")},
					new String[]{"2","button,round,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_silben@wert","2")},
					new String[]{"3","button,round,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_silben@wert","3")},
					new String[]{"4","button,round,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_silben@wert","4")},
					new String[]{"5","button,round,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_silben@wert","5")},
					new String[]{"6","button,round,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_silben@wert","6")}
				}
		});

		pg.newLine(2);
		pg.setStyle(Font.PLAIN, 8);
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[]{"","center"},
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0368"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0369"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0370"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0371"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0372"),"center"}
				}
		});
		pg.newLine();
		pg.setStyle(Font.PLAIN, 8);
		// Items 10.1 and 10.2 on the five-grade scale, below their own legend row.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[] {Messages.getString("ed_EPA_1_1.0373")+"10.1","center"},
					new String[] {Messages.getString("ed_EPA_1_1.0374")+"\""+Messages.getString("ed_EPA_1_1.0375")+"\"",""},
					new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert","sehr_gut")},
					new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert","gut")},
					new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert","befriedigend")},
					new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert","unbefriedigend")},
					new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert","ungenuegend")}
				},
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0376")+"10.2","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0377")+"\""+Messages.getString("ed_EPA_1_1.0378")+"\"",""},
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert","sehr_gut")},
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert","gut")},
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert","befriedigend")},
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert","unbefriedigend")},
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert","ungenuegend")}
				}
		});

		//Wedemärker-Test Teil 1+2
		pg.newLine();
		pg.newLine(5);

		// Splits the page into two halves with a gap of 20: wttWidth = (width − 20) / 2. For a
		// width of 500 that is 240, so the left half spans 0 to 240 and the right half, starting
		// at left = 260 below, spans 260 to 500. wttY keeps the starting height so the right half
		// can begin at the same top.
		float INTERSPACE= 20;
		float wttY= pg._pen.y;
		float wttWidth= (pg.getWidth()-INTERSPACE)/2;
		pg.setStyle(Font.BOLD, 10);
		pg.setTableInset(2,1);
		pg.printTable(wttWidth, 14, new double[] {1.0}, new Object[][] {
				{ new String[] {Messages.getString("ed_EPA_1_1.0379")+"11.0 "+Messages.getString("ed_EPA_1_1.0380"),"center"} }
		});
		pg.newLine();
		pg.setStyle(Font.PLAIN, 10);
		// Sub-header naming the two parts, with a narrow empty spacer column between them.
		pg.printTable(wttWidth, 14, new double[] {0.48,0.04,0.48}, new Object[][] {
				{ 
					new String[] {Messages.getString("ed_EPA_1_1.0381")+" 1","center"},	"",new String[] {Messages.getString("ed_EPA_1_1.0382")+" 2","center"}
				}
		});
		pg.newLine();
		// Column heads for the left and right results of each part, with the same five-column
		// weights as the rows below.
		pg.printTable(wttWidth, 14, new double[] {0.24,0.24,0.04,0.24,0.24}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0383"),"center"},
					new String[] {Messages.getString("ed_EPA_1_1.0384"),"center"},
					"",
					new String[] {Messages.getString("ed_EPA_1_1.0385"),"center"},
					new String[] {Messages.getString("ed_EPA_1_1.0386"),"center"},
				}
		});
		pg.newLine();
		pg.newLine(4);
		pg.setTableInset(6,2);
		// The rows are laid out at explicit y positions 14 apart, starting from wy, and the loop
		// index picks the same label row from both tables. With 16 rows, the block covers 16 × 14
		// = 224 units.
		float wy= pg._pen.y;
		for(int i=0; i<teil1Const_.length; i++) {
			pg.layoutIndentedRow(0, wy, wttWidth, new double[] {0.24,0.24,0.04,0.24,0.24},
					new Object[] {
					w1l(doc,i,xmltag),
					w1r(doc,i,xmltag),
					"",
					w2l(doc,i,xmltag),
					w2r(doc,i,xmltag)
			}, 0);
			wy+= 14;
		}
		pg.newLine(15);
		pg.setTableInset(2,1);
		// Totals per column, each printed over 16 to match the sixteen rows of each part.
		pg.printTable(wttWidth, 14, new double[] {0.24,0.24,0.04,0.24,0.24}, new Object[][] {
				{
					new String[] {we(doc,"summeLinksTeil1",xmltag)+"/16","center"},
					new String[] {we(doc,"summeRechtsTeil1",xmltag)+"/16","center"},
					"",
					new String[] {we(doc,"summeLinksTeil2",xmltag)+"/16","center"},
					new String[] {we(doc,"summeRechtsTeil2",xmltag)+"/16","center"},
				}
		})
		;
		pg.newLine();
		// Shares per column, each followed by a message suffix.
		pg.printTable(wttWidth, 14, new double[] {0.24,0.24,0.04,0.24,0.24}, new Object[][] {
				{
					new String[] {we(doc,"anteilLinksTeil1",xmltag)+Messages.getString("ed_EPA_1_1.0387"),"center"},
					new String[] {we(doc,"anteilRechtsTeil1",xmltag)+Messages.getString("ed_EPA_1_1.0388"),"center"},
					"",
					new String[] {we(doc,"anteilLinksTeil2",xmltag)+Messages.getString("ed_EPA_1_1.0389"),"center"},
					new String[] {we(doc,"anteilRechtsTeil2",xmltag)+Messages.getString("ed_EPA_1_1.0390"),"center"},
				}
		})
		;
		pg.newLine();
		// Count of correct pairs, read from the hidden field that the editor fills.
		pg.printTable(wttWidth, 14, new double[] {0.76,0.24}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0391"),"center"},
					new String[] {getDoc(doc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"),"center"}
				}
		});
		pg.newLine();
		// Bottom of the left half; the pen returns here after the right half is drawn.
		float wttBottom=pg._pen.y;

		//Wedemärker-Test Teil 3
		float left=(pg.getWidth()+INTERSPACE)/2;
		// Moves back to the saved top so both halves start level.
		pg.movePen(left, wttY);
		pg.setStyle(Font.BOLD, 10);
		pg.setTableInset(2,1);
		// A title box 42 high leaves room for the title to wrap within the half width.
		pg.printTable(pg.getWidth()-left, 42, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0392")+"11.1 "+Messages.getString("ed_EPA_1_1.0393"),"center,wrap"} }
		});
		pg.newLine(5);
		pg.setStyle(Font.PLAIN, 10);
		// Each step in the right half sets x back to left before drawing, which keeps the content
		// in that half.
		pg.movePen(left, pg._pen.y);		
		pg.printString(Messages.getString("ed_EPA_1_1.0394")+": "+Messages.getString("ed_EPA_1_1.0395")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		pg.printTable(pg.getWidth()-left, 28, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0396")+": "+getDoc(doc, xmltag+"WedemaerkerWTT@a_ms"),"" } }
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0397")+": "+Messages.getString("ed_EPA_1_1.0398")+" - "+Messages.getString("ed_EPA_1_1.0399")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		pg.printTable(pg.getWidth()-left, 28, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0400")+": "+getDoc(doc, xmltag+"WedemaerkerWTT@b_proz"),"" } }
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0401")+": "+Messages.getString("ed_EPA_1_1.0402")+" - "+Messages.getString("ed_EPA_1_1.0403")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		pg.printTable(pg.getWidth()-left, 28, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0404")+": "+getDoc(doc, xmltag+"WedemaerkerWTT@c_proz"),"" } }
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0405")+": "+Messages.getString("ed_EPA_1_1.0406")+":", 0, 10);
		pg.newLine(12);
		pg.setTableInset(6,5);
		pg.movePen(left, pg._pen.y);
		// Six syllable buttons for d_beste_werte@wert. getBVal compares the whole stored value
		// ignoring case, so one stored value marks at most one of ba, da, ga, ka, pa and ta.
		pg.printTable(pg.getWidth()-left, 28, new double[] {0.16,0.17,0.17,0.17,0.17,0.16}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0407"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ba")},
					new String[] {Messages.getString("ed_EPA_1_1.0408"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/d_beste_werte@wert","da")},
					new String[] {Messages.getString("ed_EPA_1_1.0409"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ga")},
					new String[] {Messages.getString("ed_EPA_1_1.0410"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ka")},
					new String[] {Messages.getString("ed_EPA_1_1.0411"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/d_beste_werte@wert","pa")},
					new String[] {Messages.getString("ed_EPA_1_1.0412"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ta")},
				}
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0413")+": "+Messages.getString("ed_EPA_1_1.0414")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		// The same six buttons for e_schwache_werte@wert.
		pg.printTable(pg.getWidth()-left, 28, new double[] {0.16,0.17,0.17,0.17,0.17,0.16}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0415"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ba")},
					new String[] {Messages.getString("ed_EPA_1_1.0416"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","da")},
					new String[] {Messages.getString("ed_EPA_1_1.0417"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ga")},
					new String[] {Messages.getString("ed_EPA_1_1.0418"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ka")},
					new String[] {Messages.getString("ed_EPA_1_1.0419"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","pa")},
					new String[] {Messages.getString("ed_EPA_1_1.0420"),"button,fontsize9,"+getBVal(doc, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ta")},
				}
		});
		// Restores the usual inset and moves down to the bottom of the left half, keeping the
		// current x, before the remarks section.
		pg.setTableInset(2,1);
		pg.movePen(pg._pen.x, wttBottom);
		pg.newLine();

		//Bemerkungen
		pg.newLine(rowSpaceTop);
		pg.setStyle(Font.BOLD, 8);
		pg.setTableInset(6,1);
		pg.printTable(pg.getWidth(), 14, new double[] {1.0}, new Object[][] {
				{new String[] {Messages.getString("ed_EPA_1_1.0421"),"wrap"}}
		});
		pg.newLine();
		pg.setStyle(Font.PLAIN, 8);
		// Remarks box 54 high with wrapped 7-point text from Body/ModulH/bemerkungen@wert.
		pg.printTable(pg.getWidth(), 54, new double[] {1.0}, new Object[][] {
				{new String[] {getDoc(doc, xmltag+"bemerkungen@wert"),"fontsize7,wrap"}}
		});

		//Footer
		pg.movePen(0,pg.getHeight()-11.0F);
		pg.setStyle(Font.PLAIN, 8);
		pg.layoutString(
				"\u00a9 Example Devices Ltd, Sample Street 1, D-00000 Sampletown, "
				+Messages.getString("ed_EPA_1_1.0422")+": +49 "+"("+"0)0000 - 0 00 00-0"+","+" "+Messages.getString("ed_EPA_1_1.0423")+": +49 "+"("+"0)0000 - 0 00 00-22"
				, pg.getWidth(), "center", false, 11);

		return pg;
	}

    /**
     * Builds printout page 3 of 4 (modules S and M).
     */
    private static Page createPage2(PageFormat pageFormat, XMLDocument doc, XMLDocument std) {

        Page page = new Page(pageFormat);

        // Module S prefix; it switches to Body/ModulM/ partway down the page for the first M
        // items.
        String xmltag = "Body/ModulS/";

        // Font sizes: 7 for the page header and 8 for headings, intro text and blocks.
        final int fs_head = 7;
        final int fs_head0 = 8;
        final int fs_intro_txt0 = 8;
        final int fs_block_hl0 = 8;
        final int fs_block0 = 8;

        // Vertical gaps: space (4) between blocks and space0 (12) after titles.
        final int space = 4;
        final int space0 = 12;

        // Header numbered 3/4.
        page.setFont("Arial", Font.BOLD, fs_head);
        page.movePen(20, 0);
        page.printString("EPA");
        page.movePen(page.getWidth() - 20, 0);
        page.printString("3/4");

        page.layoutHorizontalLine(0, 9, page.getWidth());
        page.newLine(9);

        page.newLine(space);
        page.newLine(space);

        page.setFont("Arial", Font.BOLD, 18);

        page.layoutString(Messages.getString("ed_EPA_1_1.0424")+" - "+Messages.getString("ed_EPA_1_1.0425"),page.getWidth(),"center",false, 21);

        page.newLine(18);
        page.newLine(space0);

        //new Table header

        page.setStyle(Font.BOLD,fs_head0);
        page.setTableInset(2, 1);

        page.printTable(page.getWidth(), 14, new double[]{0.05,0.30,0.65}, new Object[][]{
            {
                        new String[]{"#","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0426"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0427"),"center"}
            }});

        page.newLine();

        page.setStyle(Font.PLAIN,fs_intro_txt0);
            // xc is the weight of the item-text column. width is reassigned for each table shape,
            // and every assignment begins with 0.05 and xc. Here 0.05 + 0.3 + 5 × 0.13 = 1.0.
            double xc = 0.3;
            double width[] = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
            };
        // Visual threshold rows, read back from ordnungsschwelle_visuell_datum_1 and _datum_2 with
        // the same five value attributes as the auditory table in createPage1.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0428")+"1.1","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0429"),""},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0430"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0431"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0432"),"center"},
                        new String[]{" % "+Messages.getString("ed_EPA_1_1.0433"),"center"},
                        new String[]{" % "+Messages.getString("ed_EPA_1_1.0434"),"center"}
                },
                {
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0435")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@datum"),""},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@prozentrang"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"),"center"}
                },
                {
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0436")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@datum"),""},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@prozentrang"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"),"center"}
                }
        });

        page.newLine(2);

        // A single table: the grade legend row, then items 8.0 to 12.0 on the five-grade scale.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0437"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0438"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0439"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0440"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0441"),"center"}
                },
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0442")+"8.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0443"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","ungenuegend")
                        },
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0444")+"9.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0445")+" - "+Messages.getString("ed_EPA_1_1.0446"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0447")+"9.1","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0448")+" - "+Messages.getString("ed_EPA_1_1.0449"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0450")+"9.2","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0451")+" - "+Messages.getString("ed_EPA_1_1.0452"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0453")+"9.3","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0454")+" - "+Messages.getString("ed_EPA_1_1.0455"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0456")+"12.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0457"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","ungenuegend")
                    }
                }
        });

        page.newLine();
        
        // Three wider answer columns (0.22, 0.22 and 0.21) for the three-level items 13.0 to 14.0.
        width = new double[]{
                        0.05,
                        xc,
                        0.22,0.22,0.21
        };
        // These cells show message texts instead of numbers, and item 14.0 marks visuell, unklar
        // or auditiv.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0458")+"13.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0459")+" - "+Messages.getString("ed_EPA_1_1.0460"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0461"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_nah@wert","unauffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0462"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_nah@wert","leicht_auffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0463"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_nah@wert","stark_auffaellig")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0464")+"13.1","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0465")+" - "+Messages.getString("ed_EPA_1_1.0466"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0467"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_fern@wert","unauffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0468"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_fern@wert","leicht_auffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0469"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_fern@wert","stark_auffaellig")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0470")+"13.2","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0471")+" - "+Messages.getString("ed_EPA_1_1.0472"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0473"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_kreuztest@wert","unauffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0474"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_kreuztest@wert","leicht_auffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0475"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_kreuztest@wert","stark_auffaellig")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0476")+"14.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0477"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0478"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"visuelles_buchstabieren@wert","visuell")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0479"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"visuelles_buchstabieren@wert","unklar")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0480"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"visuelles_buchstabieren@wert","auditiv")
                    }
                }
        });

        page.newLine(2);

            width = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
            };
        // Items 15.0 to 18.0, with their own legend row.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0481"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0482"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0483"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0484"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0485"),"center"}
                },
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0486")+"15.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0487"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","ungenuegend")
                        }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0488")+"16.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0489"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0490")+"17.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0491")+" - "+Messages.getString("ed_EPA_1_1.0492"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0493")+"18.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0494")+" - "+Messages.getString("ed_EPA_1_1.0495"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","ungenuegend")
                    }
                }

        });

        page.newLine();
        page.newLine(space);

        // Second section header, for the drawing items.
        page.setStyle(Font.BOLD,fs_head0);
        page.setTableInset(2, 1);

        page.printTable(page.getWidth(), 14, new double[]{0.05,0.30,0.65}, new Object[][]{
            {
                    new String[]{"#","center"},
                    new String[]{" "+Messages.getString("ed_EPA_1_1.0496"),"center"},
                    new String[]{" "+Messages.getString("ed_EPA_1_1.0497"),"center"}
            }});

        page.newLine();

        page.setStyle(Font.PLAIN,fs_head0);

            width = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
            };

        // Items 19.0 to 23.0. The second row of each paired item leaves the number cell empty.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0498"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0499"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0500"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0501"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0502"),"center"}},
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0503")+"19.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0504"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","ungenuegend")
                        }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0505"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0506")+"20.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0507"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","ungenuegend")
                    }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0508"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0509")+"21.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0510"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","ungenuegend")
                    }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0511"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0512")+"22.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0513"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0514")+"23.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0515"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","ungenuegend")
                    }
                }

        });

        page.newLine(space);

        page.setStyle(Font.BOLD,fs_block_hl0);
        page.setTableInset(6, 1);
        // S remarks heading, followed by a 54-high box for Body/ModulS/bemerkungen@wert.
        page.printTable(page.getWidth(), 14, new double[]{1}, new Object[][]{

                {
                new String[]{Messages.getString("ed_EPA_1_1.0516"),"wrap"}
                   }
                });

        page.newLine();
        page.setStyle(Font.PLAIN,fs_block0);

        page.printTable(page.getWidth(), 54, new double[]{1}, new Object[][]{

                {
                new String[]{getDoc(doc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"}
                   }
                });

        page.newLine(2);

        // ModulM
        xmltag = "Body/ModulM/";

        // From here on, every lookup uses Body/ModulM/; createPage3 continues the M items from
        // 29.0.
        page.newLine(space);

        page.setFont("Arial", Font.BOLD, 18);
        page.layoutString(Messages.getString("ed_EPA_1_1.0517")+" - "+Messages.getString("ed_EPA_1_1.0518"),page.getWidth(),"center",false, 21);

        page.newLine(18);
        page.newLine(space0);

        page.newLine(space);

        page.setStyle(Font.BOLD,fs_head0);
        page.setTableInset(2, 1);

        page.printTable(page.getWidth(), 14, new double[]{0.05,0.30,0.65}, new Object[][]{
            {
                        new String[]{"#","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0519"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0520"),"center"}
            }});

        page.newLine();
        page.setStyle(Font.PLAIN,fs_intro_txt0);

        width = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
        };
        // Items 24.0 to 28.0, with einbeinstand_links as the unnumbered second row.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0521"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0522"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0523"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0524"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0525"),"center"}},
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0526")+"24.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0527"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","ungenuegend")
                        }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0528"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0529")+"25.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0530")+"/"+Messages.getString("ed_EPA_1_1.0531"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0532")+"25.1","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0533")+"/"+Messages.getString("ed_EPA_1_1.0534"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0535")+"26.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0536"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0537")+"27.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0538"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0539")+"28.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0540"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","ungenuegend")
                    }
                }
        });

        // Footer at 11 units above the bottom, as on the other pages.
        page.movePen(0, page.getHeight() - 11);
        final int fs_page = 8;
        page.setStyle(Font.PLAIN, fs_page);

        page.layoutString("\u00a9 Example Devices Ltd, Samplestreet 1, D-00000 Sampletown, "
                +Messages.getString("ed_EPA_1_1.0541")+": +49" + " " + "(0)000 - 0 00 00-0" + "," + " " + Messages.getString("ed_EPA_1_1.0542") + ": +49" + " " + "(0)000 - 0 00 00-00", page.getWidth(), "center", false, 11);

        return page;
    }

	/*
	 * Lays out the last printed page of the report: headed tables of reflex and
	 * rhythm results, each cell filled from the XML document, followed by the
	 * closing remarks, the treatment proposal and the footer.
	 */
	private static Page createPage3 (
		PageFormat					pageformat,
		XMLDocument				doc,
		XMLDocument				std) {
		Page	page = new Page(pageformat);
		// Every lookup up to the remarks block uses this module prefix.
		final String XMLTABLE = "Body/ModulM/";
		int						heading_space = 4;
		page.setFont("Arial",Font.BOLD,7);
		page.movePen(20,0);
		page.printString("EPA");
		page.movePen(page.getWidth()-20,0);
		// Header numbered 4/4.
		page.printString("4/4");
		page.layoutHorizontalLine(0,9,page.getWidth());
		page.newLine(9);
		page.newLine(12);
		page.setStyle(Font.BOLD,8);
		page.setTableInset(2,1);
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.65,
			},
			new Object[][] {
				{ new String[] { "#","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0543"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0544"),"center" },
				},
			});
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		// Legend row, then items 29.0 to 36.0. Buttons 1 to 3 compare with keine_reaktion,
		// schwache_reaktion and deutliche_reaktion, the order of BUTTON_KRSRDR_TAGS in the editor.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.22,.22,.21,
			},
			new Object[][] {
				{ new String[] { "","center" },
					new String[] { "","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0545"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0546"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0547"),"center" }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0548")+"29.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0549"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"moro_reflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"moro_reflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"moro_reflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0550")+"30.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0551"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"palmar_reflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"palmar_reflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"palmar_reflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0552")+"31.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0553"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"such_saug_reflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"such_saug_reflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"such_saug_reflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0554")+"32.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0555"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"spinaler_galantreflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"spinaler_galantreflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"spinaler_galantreflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0556")+"33.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0557"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_vorwaerts@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_vorwaerts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_vorwaerts@wert","deutliche_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0558"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_rueckwaerts@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_rueckwaerts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_rueckwaerts@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0559")+"34.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0560"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"landaureflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"landaureflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"landaureflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0561")+"35.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0562"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_rechts@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_rechts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_rechts@wert","deutliche_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0563"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_links@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_links@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_links@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0564")+"36.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0565"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"stnr@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"stnr@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"stnr@wert","deutliche_reaktion") }
				},
			});
		page.newLine(heading_space);
		page.setStyle(Font.BOLD,8);
		page.setTableInset(2,1);
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.65,
			},
			new Object[][] {
				{ new String[] { "#","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0566"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0567"),"center" },
				},
			});
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		// Items 37.0 to 40.0 in the reversed order of BUTTON_DRSRKR_TAGS, so button 1 marks
		// deutliche_reaktion.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.22,.22,.21,
			},
			new Object[][] {
				{ new String[] { "","center" },
					new String[] { "","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0568"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0569"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0570"),"center" }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0571")+"37.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0572"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_rechts@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_rechts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_rechts@wert","keine_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0573"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_links@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_links@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_links@wert","keine_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0574")+"38.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0575"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_rechts@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_rechts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_rechts@wert","keine_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0576"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_links@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_links@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_links@wert","keine_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0577")+"39.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0578"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"homolaterales_krabbeln@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"homolaterales_krabbeln@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"homolaterales_krabbeln@wert","keine_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0579")+"40.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0580"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kreuzlaterales_krabbeln@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kreuzlaterales_krabbeln@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kreuzlaterales_krabbeln@wert","keine_reaktion") }
				},
			});
		page.newLine(heading_space);
		page.setStyle(Font.BOLD,8);
		page.setTableInset(2,1);
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.65,
			},
			new Object[][] {
				{ new String[] { "#","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0581"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0582"),"center" },
				},
			});
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		// Rhythm items 41.0 to 43.0 on the five-grade scale.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.13,.13,.13,.13,.13,
			},
			new Object[][] {
				{ new String[] { "","center" }, new String[] { "","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0583"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0584"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0585"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0586"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0587"),"center" }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0588")+"41.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0589")+" 1-2-3","" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","sehr_gut") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","gut") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","befriedigend") },
					new String[] { "4","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","unbefriedigend") },
					new String[] { "5","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","ungenuegend") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0590")+"42.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0591")+" 1-2-3-4","" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","sehr_gut") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","gut") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","befriedigend") },
					new String[] { "4","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","unbefriedigend") },
					new String[] { "5","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","ungenuegend") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0592")+"43.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0593")+" 1-2 / 1-2","" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","sehr_gut") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","gut") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","befriedigend") },
					new String[] { "4","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","unbefriedigend") },
					new String[] { "5","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","ungenuegend") }
				},
			});
		page.newLine(heading_space);
		page.setStyle(Font.BOLD,8);
		page.setTableInset(6,1);
		// Remarks heading with inset values 6 and 1, followed by the M remarks box.
		page.printTable(page.getWidth(),14,new double[] {1.0},
			new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_1.0594"),"wrap" } },
			});
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		page.printTable(page.getWidth(),54,new double[] {1.0},
			new Object[][] {
				{ new String[] { getDoc(doc,XMLTABLE+"bemerkungen@wert"),"fontsize7,wrap" } },
			});
		page.newLine(heading_space);
		// Prefix for the remarks tab's fields, used for the rest of the page.
		final String XMLTABLE_2 = "Body/Bemerkungen/";
		// left column runs from the current pen position, right column starts at x
		float x = (page.getWidth()+20f)/2f;
		// x = (width + 20) / 2 is the left edge of the right column, as in createPage1. The
		// left-column tables are printed with width getWidth() − x, the same width as the right
		// column. For a width of 500, x is 260 and both columns are 240 wide. y keeps the top so
		// the right column can start level.
		float y = page._pen.y;
		page.setStyle(Font.BOLD,8);
		page.printTable(page.getWidth()-x,14,new double[] {1.0},
			new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_1.0595"),"center" } },
			});
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		// Six rows 25 high, with plain-string label cells and wrapped values from the remarks
		// tab's first block.
		page.printTable(page.getWidth()-x,25,new double[] {.3,.7},
			new Object[][] {
				{ Messages.getString("ed_EPA_1_1.0596"), new String[] { getDoc(doc,XMLTABLE_2+"verstaendnis@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0597"), new String[] { getDoc(doc,XMLTABLE_2+"motivation@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0598"), new String[] { getDoc(doc,XMLTABLE_2+"mitarbeit@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0599"), new String[] { getDoc(doc,XMLTABLE_2+"kondition@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0600"), new String[] { getDoc(doc,XMLTABLE_2+"elternecho@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0601"), new String[] { getDoc(doc,XMLTABLE_2+"pruefablaufzeit@wert"),"fontsize7,wrap" } },
			});
		page.newLine(2);
		page.setStyle(Font.BOLD,8);
		page.printTable(page.getWidth()-x,14,new double[] {1.0},
			new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_1.0602"),"center" } },
			});
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		// Five rows for the specialist fields, hno through andere.
		page.printTable(page.getWidth()-x,25,new double[] {.3,.7},
			new Object[][] {
				{ Messages.getString("ed_EPA_1_1.0603"), new String[] { getDoc(doc,XMLTABLE_2+"hno@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0604"), new String[] { getDoc(doc,XMLTABLE_2+"augenarzt@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0605"), new String[] { getDoc(doc,XMLTABLE_2+"optiker@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0606"), new String[] { getDoc(doc,XMLTABLE_2+"psychologe@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0607"), new String[] { getDoc(doc,XMLTABLE_2+"andere@wert"),"fontsize7,wrap" } },
			});
		page.newLine(2);
		// Back to the saved top at x for the treatment proposal in the right column.
		page.movePen(x,y);
		page.setStyle(Font.BOLD,8);
		page.printTable(page.getWidth()-x,14,new double[] {1.0},
			new Object[][] {
				{ new String[] { " "+Messages.getString("ed_EPA_1_1.0608"),"" } },
			});
		page.newLine();
		// x is set again after newLine, before the tall box.
		page.movePen(x,page._pen.y);
		page.setStyle(Font.PLAIN,8);
		// Treatment-proposal box, 291 high, in the right column.
		page.printTable(page.getWidth()-x,291,new double[] {1.0},
			new Object[][] {
				{ new String[] { getDoc(doc,XMLTABLE_2+"behandlungsvorschlag@wert"),"fontsize7,wrap" } },
			});
		page.newLine();
		page.newLine(heading_space);
		// Footer at 11 units above the bottom.
		page.movePen(0,page.getHeight()-11);
		page.setStyle(Font.PLAIN,8);
		page.layoutString(
			"© Example Devices GmbH, Sample Street 1, D-00000 Sampletown, "+Messages.getString("ed_EPA_1_1.0609")+": +49 "+"("+
			"0)0000 - 0 00 00-0"+","+" "+Messages.getString("ed_EPA_1_1.0610")+": +49 "+"("+
			"0)0000 - 0 00 00-22",page.getWidth(),"center",false,11);
		return page;
		}

	/**
	 * tag is prepended unchanged, so it must carry any separator the path needs.
	 */
	private static String we(XMLDocument doc, String attr, String tag){
		// For tag Body/ModulH/ and attr summeLinksTeil1, the path is
		// Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1, the element that
		// the pair editor is tagged with.
		return getDoc(doc, tag+"Wahrnehmungstrennschaerfe/Ergebnisliste@"+attr); //$NON-NLS-1$
	}

	/**
	 * Reads attribute a<nr> of the part-1 left list; nr 3, for example, gives …/Teil1/Links@a3,
	 * paired with label teil1Const_[3][0]. An nr outside 0 to 15 throws
	 * ArrayIndexOutOfBoundsException from the label table, not from the lookup.
	 */
	private static String[] w1l (XMLDocument doc, int nr, String tag) {
		String v = getDoc(doc, tag+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][0]);
	}

	/**
	 * The same for the part-1 right list, labelled from column 1 of teil1Const_.
	 */
	private static String[] w1r(XMLDocument doc, int nr, String tag) {
		String v = getDoc(doc, tag+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][1]);
	}

	/**
	 * The same for the part-2 left list, labelled from column 0 of teil2Const_.
	 */
	private static String[] w2l(XMLDocument doc, int nr, String tag) {
		String v = getDoc(doc, tag+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][0]);
	}

	/**
	 * The same for the part-2 right list, labelled from column 1 of teil2Const_.
	 */
	private static String[] w2r(XMLDocument doc, int nr, String tag) {
		String v = getDoc(doc, tag+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][1]);
	}

	// Only the first message value marks the button; values matching neither message are appended to the label.
	private static String[] convertWtt(String v, String t) {
		// Both comparisons ignore case. For label X and a stored value 7 that matches neither
		// message, the text becomes X 7 followed by a space, and the options are
		// button,round,false.
		boolean ok=v.equalsIgnoreCase(Messages.getString("ed_EPA_1_1.0611")); //$NON-NLS-1$
		String okStr=Boolean.toString(ok);
		String text=t;
		if(!ok && !v.equalsIgnoreCase(Messages.getString("ed_EPA_1_1.0612"))) text+=" "+v+" "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new String[]{text, "button,round,"+okStr}; //$NON-NLS-1$
	}

	/**
	 * Returns the text true or false, used as the last option of a button cell. A missing
	 * attribute makes getDoc return an empty string, so with the non-empty literals used here the
	 * result is false.
	 */
	private static String getBVal(XMLDocument doc, String tag, String res) {
	    return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));  
	}

	/**
	 * Any failure in the lookup is printed and swallowed: a null doc, a path whose node is null
	 * (the cast passes, then getValue throws) or a node that is not an Attr. The caller then gets
	 * an empty string, so missing data prints as blank cells instead of stopping the page.
	 */
	private static String getDoc(XMLDocument doc, String path) {
		String result="";
		try {
			result=((Attr)doc.getNodeByPath(path)).getValue();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Behaves like getDoc but is used for the master-data document; a failure prints a stack trace
	 * and yields an empty string.
	 */
	private static String getStd(XMLDocument std, String path) {
		String result="";
		try {
			result=((Attr)std.getNodeByPath(path)).getValue();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
