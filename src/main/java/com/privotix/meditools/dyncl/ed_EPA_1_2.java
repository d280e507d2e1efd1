/*
 * Builds a five-tab Swing editor for an examination protocol kept as XML, and prints the same data
 * as a four-page report. The constructor runs jbInit, which wraps each module panel in a scroll
 * pane and then calls createModulH, createModulS, createModulM, createBemerkungen and
 * createVerwaltung in that order. Each of those hands its last remarks area to the next through a
 * shared field, so the order is fixed. The form fields carry tag and attribute names under
 * Body/ModulH/, Body/ModulS/, Body/ModulM/, Body/Bemerkungen/ and Body/Verwaltung/. The static
 * getBook reads those same paths back through getDoc and getBVal and fills tables on four Page
 * objects, adding master data found by patient id and an attachment fetched with
 * Database.META_ANAMNESE.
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
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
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
 * Editor panel whose public mainComponent_ is what getMainComponent hands out. After a successful
 * construction that is main_tabs, the tabbed pane, and not this panel itself.
 */
public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension {
	private static final long serialVersionUID = 1L;

	private static final int P = 0;
    private static final int B = 1;

    //BUTTONGROUP ORIENTATION
    private static final String BUTTON_ORIENTATION = "center";

    /**
     * Label pairs for the 16 rows of part 1 of the pair test on page 2/4. Row i gives the left
     * cell text at [i][0] and the right cell text at [i][1], read by w1l and w1r. The print loop
     * runs over teil1Const_.length, and the sums under the table are printed as a value over 16,
     * which matches this row count.
     */
    private static String[][] teil1Const_ = {{"EFI", "EWI"}, {"EDI", "EPI"}, {"EWI", "ETI"}, {"EPI", "EFI"},
            {"EBI", "EDI"}, {"EGI", "EKI"}, {"ETI", "EBI"}, {"EKI", "EGI"}, {"EBI", "EPI"}, {"EGI", "EKI"},
            {"ETI", "EFI"}, {"EWI", "EGI"}, {"EPI", "EDI"}, {"EKI", "EWI"}, {"EDI", "EBI"}, {"EFI", "ETI"}};
    /**
     * Part 2 labels, read by w2l and w2r with the same loop index that runs over teil1Const_. This
     * table therefore needs at least as many rows as part 1; both have 16.
     */
    private static String[][] teil2Const_ = {{"EKI", "EFI"}, {"EBI", "ETI"}, {"EPI", "EWI"}, {"EFI", "EGI"},
            {"EWI", "EBI"}, {"EDI", "EPI"}, {"ETI", "EKI"}, {"EGI", "EDI"}, {"ETI", "EPI"}, {"EDI", "EKI"},
            {"EPI", "ETI"}, {"EBI", "EDI"}, {"EFI", "EGI"}, {"EWI", "EBI"}, {"EKI", "EFI"}, {"EGI", "EWI"}};

    /**
     * Five localized grade labels shown on the buttons. BUTTON_SGBUU_TAGS holds the value stored
     * for each label at the same index, so both arrays must keep the same length and order.
     * createModulH counts back BUTTON_SGBUU.length components to find the first button of a row it
     * has just added.
     */
    private final String[] BUTTON_SGBUU = {Messages.getString("ed_EPA_1_2.0000"), Messages.getString("ed_EPA_1_2.0001"),
            Messages.getString("ed_EPA_1_2.0002"), Messages.getString("ed_EPA_1_2.0003"),
            Messages.getString("ed_EPA_1_2.0004")};
    /**
     * Stored grade values from best to worst. Pages 2/4 to 4/4 print them as buttons numbered 1 to
     * 5 in exactly this order, so a stored befriedigend marks button 3. Renaming a tag here
     * without changing the print code leaves every printed button unmarked for that grade.
     */
    private final String[] BUTTON_SGBUU_TAGS = {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"};
    /**
     * Three labels for the reflex rows 29.0 to 36.0 of module M, in the order of the tags that
     * follow.
     */
    private final String[] BUTTON_KRSRDR = {Messages.getString("ed_EPA_1_2.0005"),
            Messages.getString("ed_EPA_1_2.0006"), Messages.getString("ed_EPA_1_2.0007")};
    /**
     * Values stored by those reflex rows. Page 4/4 prints its buttons 1, 2 and 3 against
     * keine_reaktion, schwache_reaktion and deutliche_reaktion, in this order.
     */
    private final String[] BUTTON_KRSRDR_TAGS = {"keine_reaktion", "schwache_reaktion", "deutliche_reaktion"};
    /**
     * The same three reactions in reverse order, used for rows 37.0 to 40.0 of module M.
     */
    private final String[] BUTTON_DRSRKR = {Messages.getString("ed_EPA_1_2.0008"),
            Messages.getString("ed_EPA_1_2.0009"), Messages.getString("ed_EPA_1_2.0010")};
    /**
     * Reversed tag order to match the reversed labels. Page 4/4 prints button 1 as
     * deutliche_reaktion for these rows, so a stored keine_reaktion marks button 3 here but button
     * 1 in the rows above.
     */
    private final String[] BUTTON_DRSRKR_TAGS = {"deutliche_reaktion", "schwache_reaktion", "keine_reaktion"};
    /**
     * Three labels for the rows 13.0 to 13.2 of module S, in the order of BUTTON_ULS_TAGS.
     */
    private final String[] BUTTON_ULS = {Messages.getString("ed_EPA_1_2.0011"), Messages.getString("ed_EPA_1_2.0012"),
            Messages.getString("ed_EPA_1_2.0013")};
    /**
     * Stored values for those rows. Page 3/4 prints its three result columns against these strings
     * in this order.
     */
    private final String[] BUTTON_ULS_TAGS = {"unauffaellig", "leicht_auffaellig", "stark_auffaellig"};

    /**
     * Positions of the S, M, remarks and admin tabs in the order jbInit adds them, with module H
     * at 0. The remarks areas pass the same numbers 1 to 4 as literals to setSwitchTabIndex.
     */
    private final int MODUL_S_TAB_INDEX = 1;
    private final int MODUL_M_TAB_INDEX = 2;
    private final int MODUL_Bem_TAB_INDEX = 3;
    private final int MODUL_Admin_TAB_INDEX = 4;

    /**
     * Starts as an empty JPanel. The constructor replaces it with main_tabs only when jbInit
     * finishes without throwing.
     */
    public JComponent mainComponent_ = new JPanel();
    /**
     * Tab pane on the right edge holding the five module scroll panes. jbInit tags it
     * Pruefprotokoll, the same string that getPageFormatProperty returns.
     */
    public XMLTabbedPane main_tabs = new XMLTabbedPane();

    /**
     * Outer panel per module. It carries the module's XML tag path and holds the matching GridBag
     * panel below inside a left-aligned FlowLayout.
     */
    private XMLPanel MODUL_H = new XMLPanel();
    private XMLPanel MODUL_S = new XMLPanel();
    private XMLPanel MODUL_M = new XMLPanel();
    private XMLPanel modBem = new XMLPanel();
    private XMLPanel modAdmin = new XMLPanel();

    /**
     * Scroll panes added as tabs; each one shows one of the outer module panels as its view.
     */
    private XMLScrollPane main_modulH_panel = new XMLScrollPane();
    private XMLScrollPane main_modulS_panel = new XMLScrollPane();
    private XMLScrollPane main_modulM_panel = new XMLScrollPane();
    private XMLScrollPane main_bemerkungen_panel = new XMLScrollPane();
    private XMLScrollPane main_admin_panel = new XMLScrollPane();

    /**
     * GridBag panels that the DocumentGUIGenerator instances fill row by row. createModulH and
     * createModulS read components back out of them by child index, so adding rows before those
     * lookups shifts the indices.
     */
    private XMLPanel modH_gridBagLayout = new XMLPanel();
    private XMLPanel modS_gridBagLayout = new XMLPanel();
    private XMLPanel modM_gridBagLayout = new XMLPanel();
    private XMLPanel modBem_gridBagLayout = new XMLPanel();
    private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

    /**
     * Last remarks area of each module. One create method stores it and the next one reads it
     * through setLastComponent, which is why jbInit must call them in the order H, S, M, remarks,
     * admin. A field read before it has been set is still null.
     */
    private JComponent _modH_lastComponent = null;
    private JComponent _modM_lastComponent = null;
    private JComponent _modS_lastComponent = null;
    private JComponent _modBem_lastComponent = null;

    /**
     * Builds the whole form at once. Any exception from jbInit is printed and swallowed. That also
     * skips setMainComponent, so getMainComponent then returns the initial empty panel instead of
     * the tabs.
     */
    public ed_EPA_1_2() {
        try {
            jbInit();
            setMainComponent(main_tabs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public JComponent getMainComponent() {
        return mainComponent_;
    }

    @Override
    public void setMainComponent(JComponent mainComponent) {
        mainComponent_ = mainComponent;
    }

    /**
     * Standalone preview that shows the editor in a frame with the system look and feel. Because
     * jbInit gives this panel a null layout, main_tabs is placed only by the fixed bounds it is
     * given there.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            JFrame frame = new JFrame();
            JPanel comp = new ed_EPA_1_2();
            frame.getContentPane().add(comp);
            frame.pack();
            frame.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroy() {}

	/**
	 * Builds the tab skeleton, fills each module and then adds main_tabs to this panel. Every
	 * module tab has the same nesting: a scroll pane whose view is an XMLPanel with the module's
	 * tag path. That panel holds a GridBag panel in a left-aligned FlowLayout, so the grid keeps
	 * its preferred size at the top left instead of stretching with the viewport.
	 */
	private void jbInit() throws Exception {

        // Absolute positioning. main_tabs gets explicit bounds below and is the only child added
        // to this panel.
        this.setLayout(null);

        /*------------------------------------
          Das Grundgerüst des Hauptfensters
        ------------------------------------*/
        main_tabs.setTagName("Pruefprotokoll");
        // The add order below fixes the tab indices: H is 0, S 1, M 2, remarks 3 and admin 4. The
        // setSwitchTabIndex calls in the create methods use these numbers.
        main_tabs.setTabPlacement(JTabbedPane.RIGHT);
        main_tabs.setBackground(SystemColor.control);
        // With the null layout, this rectangle is the only size and position main_tabs gets inside
        // this panel.
        main_tabs.setBounds(new Rectangle(2, 7, 780, 614));

        main_tabs.add(main_modulH_panel, Messages.getString("ed_EPA_1_2.0014")); //$NON-NLS-1$
        main_tabs.add(main_modulS_panel, Messages.getString("ed_EPA_1_2.0015")); //$NON-NLS-1$
        main_tabs.add(main_modulM_panel, Messages.getString("ed_EPA_1_2.0016")); //$NON-NLS-1$
        main_tabs.add(main_bemerkungen_panel, Messages.getString("ed_EPA_1_2.0017")); //$NON-NLS-1$
        main_tabs.add(main_admin_panel, Messages.getString("ed_EPA_1_2.0018")); //$NON-NLS-1$


        // Each scroll pane shows its module panel and has its border removed with setBorder(null),
        // so the module panel runs to the edge of its tab.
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

        // The grid panel gets its GridBagLayout here, before the generator in createModulH starts
        // adding rows to it.
        modH_gridBagLayout.setLayout(new GridBagLayout());
        // The trailing slash matches how the print pages build paths: this prefix is concatenated
        // directly with names such as rihoe_boy@zeit.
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
        // Admin data lives under Body/Verwaltung/, the prefix page 1/4 uses when it reads
        // pruefungsdatum, uhrzeit, kosten and the other admin attributes.
        modAdmin.setTagName("Body/Verwaltung/");
        modAdmin.add(modAdmin_gridBagLayout);



        /*============================================================
          Alle benötigten Felder der Panels mit Daten fuellen
          ============================================================
         */
        createModulH();
        // Each call from here on reads the last remarks area stored by the call before it, so
        // these five calls must stay in this order.
        createModulS();
        createModulM();
        createBemerkungen();
        createVerwaltung();

        // main_tabs is added last, after every tab has been filled.
        this.add(main_tabs, null);
    }

	/**
	 * Fills module H: a three-row threshold table, three score rows, graded button rows, the two
	 * pair-test editors side by side, and a remarks area. Rows are counted in ridx. Columns run
	 * from 0 for info buttons, through 1 for numbered labels, to 2 and beyond for controls. Focus
	 * order is patched by hand between the groups.
	 */
	private void createModulH() {
		// Reference and target fields for the three score rows further down, created up front.
		// Each one is made read-only and tied to its row's source field when that row is built.
		XMLNormdataReferenceField referenzRiHoe = new XMLNormdataReferenceField();
		XMLNormdataReferenceField referenzToHoe = new XMLNormdataReferenceField();
		XMLNormdataReferenceField referenzMuster = new XMLNormdataReferenceField();

		XMLNormdataTargetField zielRiHoe = new XMLNormdataTargetField();
		XMLNormdataTargetField zielToHoe = new XMLNormdataTargetField();
		XMLNormdataTargetField zielMuster = new XMLNormdataTargetField();

		// Passes an empty tag prefix, while the wrapping MODUL_H panel carries Body/ModulH/.
		// guiWTT below works differently: its own panel has an empty tag, so it is given the
		// prefix explicitly.
		DocumentGUIGenerator gui = new DocumentGUIGenerator( modH_gridBagLayout, "", "EPA-H", true ); //$NON-NLS-1$ //$NON-NLS-2$
		//Zeile
		int ridx = 0;
		// Column 2 is where the controls start; column 1 takes the numbered labels and column 0
		// the info buttons.
		int cidx = 2;
		gui.setButtonWidth( 100 );
		gui.setColumnStart( cidx );
		// The heading spans 7 grid columns starting at column 2.
		gui.add_main_heading( ridx++, cidx, Messages.getString( "ed_EPA_1_2.0019" ) + " - " + Messages.getString( "ed_EPA_1_2.0020" ), 7 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		gui.add_newLine( ridx++ );

		// Column 1 takes the label for the table, which sits at row 2, and the labels for rows 6
		// to 13.
		cidx--;
		// A single label beside the table. The anchor value 18 is GridBagConstraints.NORTHWEST,
		// which keeps the label at the top of the taller table row.
		gui.add_label( ridx, cidx, new String[] { " " + Messages.getString( "ed_EPA_1_2.0021" ) + "2.1" }, 2, 18, 40 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Eight labels starting at row ridx + 4, which is row 6. After the table, ridx += 3 gives
		// 5, and add_newLine uses row 5, so the first row built after the table is row 6. The
		// empty string falls on row 8, the vertical direction row, so label 3.1 covers both
		// direction rows. The value 17 is GridBagConstraints.WEST.
		gui.add_label( ridx + 4, cidx, new String[] {
			" " + Messages.getString( "ed_EPA_1_2.0022" ) + "3.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			" " + Messages.getString( "ed_EPA_1_2.0023" ) + "3.1", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			" " + Messages.getString( "ed_EPA_1_2.0024" ) + "4.0", " " + Messages.getString( "ed_EPA_1_2.0025" ) + "7.0", " " + Messages.getString( "ed_EPA_1_2.0026" ) + "10.0", " " + Messages.getString( "ed_EPA_1_2.0027" ) + "10.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
			" " + Messages.getString( "ed_EPA_1_2.0028" ) + "10.2" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}, 2, 17, 40 );
		// Column 0 takes the info buttons, one per label row, including a row whose label is
		// blank. Each list must match its label list in length and position.
		cidx--;
		gui.add_info_buttons( ridx, cidx, new String[] { "/epa/instr_epa_H2_1.html" }, 18 ); //$NON-NLS-1$
		// Eight pages for rows 6 to 13. Rows 7 and 8 both belong to label 3.1 and get H3_1_0 and
		// H3_1_1.
		gui.add_info_buttons( ridx + 4, cidx, new String[] { 
			"/epa/instr_epa_H3_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H3_1_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H3_1_1.html", //$NON-NLS-1$
			"/epa/instr_epa_H4_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H7_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H10_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H10_1.html", //$NON-NLS-1$
			"/epa/instr_epa_H10_2.html" //$NON-NLS-1$
		}, 17 );
		// Back to column 2 for the table and the controls.
		cidx += 2;
		// Fields for the first two table rows. Each row's isi_min source is linked to its
		// percentile value field through setPrsValueField, and both sources are registered with
		// the mean row.
		XMLDateTextField datum01 = new XMLDateTextField();
		XMLDateTextField datum02 = new XMLDateTextField();
		XMLNormdataField isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField isiMinSrc02 = new XMLNormdataField();
		XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
		XMLNormdataValueField prozDest02 = new XMLNormdataValueField();
		XMLNormdataReferenceField referenzwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField referenzwert02 = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwert01 = new XMLNormdataTargetField();
		XMLNormdataTargetField zielwert02 = new XMLNormdataTargetField();
		// Every field of this table gets the same game identifier, whether it is a source, a
		// reference or a target field.
		isiMinSrc01.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		isiMinSrc01.setPrsValueField( prozDest01 );
		isiMinSrc02.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField( prozDest02 );
		referenzwert01.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		// Reference and target cells are display-only in every row.
		referenzwert01.setEditable( false );
		referenzwert02.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		referenzwert02.setEditable( false );
		zielwert01.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		zielwert01.setEditable( false );
		zielwert02.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		zielwert02.setEditable( false );
		
		// The mean row's source is registered as the mean destination of both measurement sources,
		// and it lists both of them as its mean sources, so the link is set from both ends.
		XMLNormdataField isiMinSrcMean = new XMLNormdataField();
		XMLNormdataReferenceField referenzwertMean = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwertMean = new XMLNormdataTargetField();
		XMLNormdataValueField prozDestMean = new XMLNormdataValueField();
		isiMinSrcMean.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		isiMinSrcMean.setPrsValueField( prozDestMean );
		isiMinSrc01.addMeanDestination( isiMinSrcMean );
		isiMinSrc02.addMeanDestination( isiMinSrcMean );
		isiMinSrcMean.addMeanSource( isiMinSrc01 );
		isiMinSrcMean.addMeanSource( isiMinSrc02 );
		referenzwertMean.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		referenzwertMean.setEditable( false );
		zielwertMean.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		zielwertMean.setEditable( false );

		// Slots follow the nine column names passed below: datum, isi_min, isi_max, zielwert,
		// referenzwert, prozentrang, varianz, proz_links, proz_rechts. Prebuilt fields take the
		// slots for datum, isi_min, zielwert, referenzwert and prozentrang, and plain text fields
		// fill the rest. The mean row gets a plain field in the datum slot.
		XMLTextField[][] tableCompsAuditiv = {
			{ datum01, isiMinSrc01,	new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
			{ datum02, isiMinSrc02,	new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() },
			{ new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField() }
		};

		// Builds the 3 x 9 table under tag ordnungsschwelle_auditiv with rows datum_1, datum_2 and
		// mean. Page 2/4 reads the cells back as
		// Body/ModulH/ordnungsschwelle_auditiv_datum_1@isi_min and by the same scheme for the
		// others, so these names and the print paths must change together.
		gui.add_XMLFieldTableOnPanel( ridx, " " + Messages.getString( "ed_EPA_1_2.0029" ), new String[] { //$NON-NLS-1$ //$NON-NLS-2$
			" 1. " + Messages.getString( "ed_EPA_1_2.0030" ) + " :", " 2. " + Messages.getString( "ed_EPA_1_2.0031" ) + " :", " " + Messages.getString( "ed_EPA_1_2.0032" ) + ":" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			new String[] { " " + Messages.getString( "ed_EPA_1_2.0033" ), " " + Messages.getString( "ed_EPA_1_2.0034" ), " " + Messages.getString( "ed_EPA_1_2.0035" ), " " + Messages.getString( "ed_EPA_1_2.0036" ), " " + Messages.getString( "ed_EPA_1_2.0037" ), " " + Messages.getString( "ed_EPA_1_2.0038" ), Messages.getString( "ed_EPA_1_2.0039" ), " % " + Messages.getString( "ed_EPA_1_2.0040" ), " % " + Messages.getString( "ed_EPA_1_2.0041" ) }, "ordnungsschwelle_auditiv", new String[] { "datum_1", "datum_2", "mean" }, new String[] { "datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts" }, 9, new Dimension( 75, 19 ), tableCompsAuditiv ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		// The table panel is the last component the generator added, so this lookup must stay
		// directly after add_XMLFieldTableOnPanel. Row 1 begins at child 14, row 2 at 23 and the
		// mean row at 32, nine apart. A cell's index is its row start plus its slot: prozentrang
		// is slot 5, so 14 + 5 = 19. Focus jumps from isi_min straight to prozentrang.
		XMLPanel tablePanel = (XMLPanel) modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - 1 );
		( (JComponent) tablePanel.getComponent( 15 ) ).setNextFocusableComponent( (JComponent) tablePanel.getComponent( 19 ) );		// isiMin -> prozRang 
		( (JComponent) tablePanel.getComponent( 24 ) ).setNextFocusableComponent( (JComponent) tablePanel.getComponent( 28 ) );		// isiMin -> prozRang 02
		// Every derived cell of a row gets a WeirdFocusListener bound to that row's isi_min cell,
		// at 15, 24 or 33. Afterwards cells 14, 15, 19 to 21, 23, 24 and 28 to 30 are enabled, and
		// cells 31 to 39 are made read-only and greyed.
		prozDest01.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 15 ) ) );	// isiMin
		referenzwert01.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 15 ) ) );	// isiMin
		zielwert01.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 15 ) ) );		// isiMin
		prozDest02.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 24 ) ) );	// isiMin
		referenzwert02.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 24 ) ) );	// isiMin
		zielwert02.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 24 ) ) );		// isiMin
		prozDestMean.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 33 ) ) );	// isiMin
		referenzwertMean.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 33 ) ) );	// isiMin
		zielwertMean.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 33 ) ) );		// isiMin

		
		( (XMLTextField) tablePanel.getComponent( 14 ) ).setItemsEnabled( true, false, false );	//datum01
		( (XMLTextField) tablePanel.getComponent( 15 ) ).setItemsEnabled( true, false, false );	//isiMin01
		( (XMLTextField) tablePanel.getComponent( 19 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 20 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 21 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 23 ) ).setItemsEnabled( true, false, false );	//datum02
		( (XMLTextField) tablePanel.getComponent( 24 ) ).setItemsEnabled( true, false, false );	//isiMin02
		( (XMLTextField) tablePanel.getComponent( 28 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 29 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 30 ) ).setItemsEnabled( true, false, false );
		// remaining table fields are read-only
		for ( int i = 31; i < 40; i++ ) {
			( (XMLTextField) tablePanel.getComponent( i ) ).setItemsEnabled( false, false, false );
			( (XMLTextField) tablePanel.getComponent( i ) ).setEditable( false );
			( (XMLTextField) tablePanel.getComponent( i ) ).setBackground( SystemColor.control );
		}
		
		// Only the local array reference is dropped; the fields stay reachable through the table
		// panel and the listeners above.
		tableCompsAuditiv = null;

		// Stepping by 3 and then adding the blank line puts the first score row at 6, level with
		// the labels placed at ridx + 4.
		ridx += 3;
		gui.add_newLine( ridx++ );
		// First score row: setPrsValueField links the source field to its percentile value field,
		// and the row shares one game identifier with its reference and target fields.
		XMLNormdataField prSource = new XMLNormdataField();
		XMLNormdataValueField prDest = new XMLNormdataValueField();
		prSource.setPrsValueField( prDest );
		prSource.setGame( "RiH\u00f6-Boy" ); //$NON-NLS-1$
		prSource.setItemsEnabled( true, false, false );

		( (JComponent) tablePanel.getComponent( 30 ) ).setNextFocusableComponent( prSource );
		// The line above hands focus from table cell 30, the last of the row-2 cells enabled
		// earlier, to this row's source field.
		referenzRiHoe.setGame( "RiH\u00f6-Boy" ); //$NON-NLS-1$
		referenzRiHoe.setEditable( false );
		zielRiHoe.setGame( "RiH\u00f6-Boy" ); //$NON-NLS-1$
		zielRiHoe.setEditable( false );
		// As in the table, the value, reference and target fields each get a listener bound to the
		// row's source field.
		prDest.addFocusListener( new WeirdFocusListener( prSource ) );
		referenzRiHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		zielRiHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		// Link objects are switched off only while the four-field row is built and switched back
		// on right after it, so the graded button rows are built with them on.
		gui.setLinkObjects( false );
		// Four fields in one row, spanning 1, 2, 2 and 2 columns. create_txt_fld_txt pairs each
		// field with a prefix text, a tag, an attribute and a unit suffix. Page 2/4 prints
		// rihoe_boy@zeit and rihoe_boy@proz, so these tag and attribute names are shared with the
		// printout.
		gui.add_txt_xcomp( ridx++, " " + Messages.getString( "ed_EPA_1_2.0042" ), new JComponent[] { 
			gui.create_txt_fld_txt( prSource, "", "rihoe_boy", "zeit", " " + Messages.getString( "ed_EPA_1_2.0043" ) ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( zielRiHoe, Messages.getString( "ed_EPA_1_2.0044" ) + ": ", "rihoe_boy", "zielwert", " " + Messages.getString( "ed_EPA_1_2.0045" ) ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( referenzRiHoe, "Referenzwert: ", "rihoe_boy", "referenzwert", " " + Messages.getString( "ed_EPA_1_2.0046" ) ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( prDest, Messages.getString( "ed_EPA_1_2.0047" ) + ": ", "rihoe_boy", "proz", " %" ) //$NON-NLS-2$ //$NON-NLS-3$
		}, new int[] { 1, 2, 2, 2 } );
		gui.setLinkObjects( true );
		// Graded row for the horizontal direction, storing one of BUTTON_SGBUU_TAGS under
		// richtungshoeren_horizontal.
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0048" ), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS );

		// Counts back from the end of the grid. The trailing comment marks the target as the
		// buttons of the row just added, and with five grades, count minus 5 is the first of them.
		// With 40 children that is index 35, so focus goes from the score field to the first grade
		// button.
		prSource.setNextFocusableComponent( modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - BUTTON_SGBUU.length ) ); // Buttons
		// Vertical direction. After this row, gui.getLastComponent() is what hands focus on to the
		// next score row.
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0049" ), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS );

		// prSource and prDest are reused for the second score row. The first pair stays reachable
		// through the panel and its listeners.
		prSource = new XMLNormdataField();
		prDest = new XMLNormdataValueField();
		prSource.setPrsValueField( prDest );
		prSource.setGame( "Sound-Boy" ); //$NON-NLS-1$
		// Must run after the vertical row has been added, because getLastComponent then returns a
		// component of that row.
		gui.getLastComponent().setNextFocusableComponent( prSource );	// Richtungshören vert. -> Tonhöhen-Unterscheidung
		referenzToHoe.setGame( "Sound-Boy" ); //$NON-NLS-1$
		referenzToHoe.setEditable( false );
		zielToHoe.setGame( "Sound-Boy" ); //$NON-NLS-1$
		zielToHoe.setEditable( false );
		prDest.addFocusListener( new WeirdFocusListener( prSource ) );
		referenzToHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		zielToHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		// The same off/on bracket for link objects as for the first score row.
		gui.setLinkObjects( false );
		// Percent-based row. Page 2/4 prints tonhoehenunterscheidung@prozent followed by a percent
		// sign, and tonhoehenunterscheidung@proz.
		gui.add_txt_xcomp( ridx++, " " + Messages.getString( "ed_EPA_1_2.0050" ), new JComponent[] { //$NON-NLS-1$ //$NON-NLS-2$
			gui.create_txt_fld_txt( prSource, "", "tonhoehenunterscheidung", "prozent", " %" ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( zielToHoe, Messages.getString( "ed_EPA_1_2.0051" ) + ": ", "tonhoehenunterscheidung", "zielwert", " %" ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( referenzToHoe, "Referenzwert: ", "tonhoehenunterscheidung", "referenzwert", " %" ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( prDest, Messages.getString( "ed_EPA_1_2.0052" ) + ": ", "tonhoehenunterscheidung", "proz", " %" ) //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}, new int[] { 1, 2, 2, 2 } );
		gui.setLinkObjects( true );

		
		// Keeps the previous source field so it can point its focus at the new one created on the
		// next line.
		JComponent tmpPrSource = prSource;
		prSource = new XMLNormdataField();
		tmpPrSource.setNextFocusableComponent( prSource );	// Tonhöhen-Unterscheidung -> Mustererkennung
		// The temporary reference is dropped once the focus link has been set.
		tmpPrSource = null;
		prDest = new XMLNormdataValueField();
		prSource.setPrsValueField( prDest );
		prSource.setGame( "Trio-Boy" ); //$NON-NLS-1$
		referenzMuster.setGame( "Trio-Boy" ); //$NON-NLS-1$
		referenzMuster.setEditable( false );
		zielMuster.setGame( "Trio-Boy" ); //$NON-NLS-1$
		zielMuster.setEditable( false );
		prDest.addFocusListener( new WeirdFocusListener( prSource ) );
		referenzMuster.addFocusListener( new WeirdFocusListener( prSource ) );
		zielMuster.addFocusListener( new WeirdFocusListener( prSource ) );
		// Third score row, again built with link objects off.
		gui.setLinkObjects( false );
		// Page 2/4 reads mustererkennung@zeit and mustererkennung@proz from this row.
		gui.add_txt_xcomp( ridx++, " " + Messages.getString( "ed_EPA_1_2.0053" ), new JComponent[] { //$NON-NLS-1$ //$NON-NLS-2$
			gui.create_txt_fld_txt( prSource, "", "mustererkennung", "zeit", " " + Messages.getString( "ed_EPA_1_2.0054" ) ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( zielMuster, Messages.getString( "ed_EPA_1_2.0055" ) + ": ", "mustererkennung", "zielwert", " " + Messages.getString( "ed_EPA_1_2.0056" ) ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( referenzMuster, "Referenzwert: ", "mustererkennung", "referenzwert", " " + Messages.getString( "ed_EPA_1_2.0057" ) ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( prDest, Messages.getString( "ed_EPA_1_2.0058" ) + ": ", "mustererkennung", "proz", " %" ) //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}, new int[] { 1, 2, 2, 2 } );
		gui.setLinkObjects( true );
		
		// Six buttons labelled and tagged 1 to 6, so the stored value is the digit itself. Page
		// 2/4 tests merkfaehigkeit_silben against the strings 1 to 6.
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0059" ), new String[] { "1", "2", "3", "4", "5", "6" }, "merkfaehigkeit_silben", new String[] { "1", "2", "3", "4", "5", "6" } ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		// Count minus 6 is the first of those six buttons, counted back from the end of the grid
		// the same way as for the direction row.
		prSource.setNextFocusableComponent( modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - 6 ) );	// Mustererkennung -> Merkfähigkeit Silben (Buttons)
		// Two five-grade rows that page 2/4 prints as 10.1 and 10.2, under merkfaehigkeit_saetze
		// and merkfaehigkeit_text.
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0060" ), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS ); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0061" ), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS ); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine( ridx++ );

		// Separate GridBag panel for the two pair-test editors. It has an empty tag, and guiWTT
		// below gets the Body/ModulH/ prefix explicitly.
		XMLPanel wttPanel = new XMLPanel();
		wttPanel.setLayout( new GridBagLayout() );
		wttPanel.setTagName( "" ); //$NON-NLS-1$

		// First editor, in WTT1_PAIRS mode. It is tagged below with the full Ergebnisliste path,
		// from which page 2/4 reads the Teil1 and Teil2 cells, the sums and the shares.
		XMLWTTEditor wttField = new XMLWTTEditor( XMLWTTEditor.Mode.WTT1_PAIRS );

		// Zero-size text fields that only carry the two pair counts. They stay in the component
		// tree with a tag but take no space. Page 2/4 prints the attributes richtigePaare01 and
		// richtigePaare read from these tags.
		XMLTextField saveRichtigePaare01 = new XMLTextField();
		saveRichtigePaare01.setTagName( gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare01" ); //$NON-NLS-1$
		saveRichtigePaare01.setVisible( true );
		saveRichtigePaare01.setMinimumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare01.setMaximumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare01.setPreferredSize( new Dimension( 0, 0 ) );

		XMLTextField saveRichtigePaare02 = new XMLTextField();
		saveRichtigePaare02.setTagName( gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare" ); //$NON-NLS-1$
		saveRichtigePaare02.setVisible( true );
		saveRichtigePaare02.setMinimumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare02.setMaximumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare02.setPreferredSize( new Dimension( 0, 0 ) );
		
		wttField.setBorder( BorderFactory.createEtchedBorder() );
		wttField.setMaximumSize( new Dimension( 300, 320 ) );
		wttField.setMinimumSize( new Dimension( 300, 340 ) );
		wttField.setPreferredSize( new Dimension( 300, 320 ) );
		// An absolute tag path, not one built from gui.getTagPath().
		wttField.setTagName( "Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste" ); //$NON-NLS-1$
		wttField.setModule( "EPA-WTT" ); //$NON-NLS-1$
		// Connects the editor's value notifications to the two hidden fields: the pairs listener
		// goes to saveRichtigePaare01 and the second listener to saveRichtigePaare02.
		wttField.addValueListener01Pairs( new XMLWTTEditor.WTTPropertyChangeListener( saveRichtigePaare01 ) );
		wttField.addValueListener02( new XMLWTTEditor.WTTPropertyChangeListener( saveRichtigePaare02 ) );

		// Second editor. Page 2/4 reads its attributes a_ms, b_proz and c_proz, and its child
		// elements d_beste_werte and e_schwache_werte, under the tag set here.
		XMLWedemaerkerWTT wedwttField = new XMLWedemaerkerWTT( gui.getTagPath() + "WedemaerkerWTT" ); //$NON-NLS-1$
		wedwttField.setBorder( BorderFactory.createEtchedBorder() );
		wedwttField.setMaximumSize( new Dimension( 300, 320 ) );
		wedwttField.setModule( "EPA-WWTT" ); //$NON-NLS-1$
		// guiWTT lays out the WTT panel as two mirrored halves. The first test has its info
		// button, label and heading in columns 0, 1 and 2, the divider sits at column 3, and the
		// second test uses columns 4, 5 and 6.
		DocumentGUIGenerator guiWTT = new DocumentGUIGenerator( wttPanel, "Body/ModulH/", "", true ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		guiWTT.add_info_buttons( 0, 0, new String[] { "/epa/instr_epa_H11_0.html" }, 16 ); //$NON-NLS-1$
		guiWTT.add_info_buttons( 0, 4, new String[] { "/epa/instr_epa_H11_1.html" }, 16 ); //$NON-NLS-1$
		( (XMLLabel) guiWTT.add_heading( 0, 2, Messages.getString( "ed_EPA_1_2.0062" ), 1, 17 ) ).setModule( "EPA-WTT" ); //$NON-NLS-1$ //$NON-NLS-2$
		( (XMLLabel) guiWTT.add_heading( 0, 6, Messages.getString( "ed_EPA_1_2.0063" ), 1, 17 ) ).setModule( "EPA-WWTT" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Labels and headings are tagged with the module name of their editor, EPA-WTT or
		// EPA-WWTT, matching the setModule calls on the editors.
		guiWTT.add_label( 0, 1, new String[] { " " + Messages.getString( "ed_EPA_1_2.0064" ) + "11.0" }, 2, 16, 40 ).setModule( "EPA-WTT" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		guiWTT.add_label( 0, 5, new String[] { " " + Messages.getString( "ed_EPA_1_2.0065" ) + "11.1" }, 2, 16, 40 ).setModule( "EPA-WWTT" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Divider placed in row 1, column 3, between the two editors.
		guiWTT.add_line( 1, 3, 1, 1, 10 );
		// Both editors go in row 1 under their headings, anchored 18, which is
		// GridBagConstraints.NORTHWEST.
		guiWTT.add_xcomp( 1, 2, new JComponent[] { wttField }, new int[] { 1 }, 18, 0, false );
		guiWTT.add_xcomp( 1, 6, new JComponent[] { wedwttField }, new int[] { 1 }, 18, 0, false );
		// The whole WTT panel takes one row of the module grid, spanning 9 columns from column 0.
		gui.add_xcomp( ridx++, 0, new JComponent[] { wttPanel }, new int[] { 9 }, 17, 0, false );
		// wttPanel was filled by guiWTT, so gui is told explicitly which component ends the chain
		// before the remarks area. The value comes from the second editor.
		gui.setLastComponent( wedwttField.getLastComponent() );
		gui.add_newLine( ridx++ );

		// Module H's remarks area, kept in _modH_lastComponent for createModulS. The 1 passed to
		// setSwitchTabIndex is the S tab's index.
		_modH_lastComponent = gui.add_XMLTextArea( ridx++, 1, 4, Messages.getString( "ed_EPA_1_2.0066" ), "bemerkungen" , 340, 100, true ); //$NON-NLS-1$ //$NON-NLS-2$
		( (XMLTagEditorIfc) _modH_lastComponent ).setSwitchTabIndex( 1 );
		gui.add_newLine( ridx++ );
		// The hidden count fields are placed after the remarks area, each in a row of its own.
		gui.add_xcomp( ridx++, 1, new JComponent[] { saveRichtigePaare01 }, new int[] { 1 }, 17, 0, false );
		gui.add_xcomp( ridx++, 1, new JComponent[] { saveRichtigePaare02 }, new int[] { 1 }, 17, 0, false );
	}

	/**
	 * Fills module S the same way as module H. It builds a visual threshold table, graded and
	 * three-way button rows from row 6 to 19, a second block of graded rows from 21 to 28, and a
	 * remarks area. Its focus chain starts from module H's remarks area.
	 */
	private void createModulS() {

		DocumentGUIGenerator gui = new DocumentGUIGenerator(
				modS_gridBagLayout, "", "EPA-S", true); //$NON-NLS-1$ //$NON-NLS-2$

		int ridx = 0; // row index
		int cidx = 2; // column index
		gui.setColumnStart(cidx);
		// _modH_lastComponent is set by createModulH, which must already have run; otherwise null
		// is passed here.
		gui.setLastComponent(_modH_lastComponent);

		// The heading spans 8 columns starting at column 2.
		gui.add_main_heading(
				ridx++,
				cidx,
				(Messages.getString("ed_EPA_1_2.0067")) + " - " + (Messages.getString("ed_EPA_1_2.0068")) ,
				8); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);

		cidx--; // 1

		// Label 1.1 goes at row 2 beside the table. The next list starts at row 6, where the first
		// button row lands.
		gui.add_label(
				ridx,
				cidx,
				new String[] { " "+(Messages.getString("ed_EPA_1_2.0069")) + "1.1" },  //$NON-NLS-1$ //$NON-NLS-2$
				2, 18, 40);

		// Labels from row 6 to 28. Fourteen numbered labels, 8.0 to 18.0, fill rows 6 to 19, and
		// the first blank falls on the empty line at row 20. Labels 19.0, 20.0 and 21.0 are each
		// followed by a blank, so each covers two button rows.
		gui.add_label(ridx + 4, cidx,
				new String[] { 
				" "+(Messages.getString("ed_EPA_1_2.0070")) + "8.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0071")) + "9.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0072")) + "9.1",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0073")) + "9.2",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0074")) + "9.3",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0075")) + "12.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0076")) + "13.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0077")) + "13.1",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0078")) + "13.2",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0079")) + "14.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0080")) + "15.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0081")) + "16.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0082")) + "17.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0083")) + "18.0",   //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0084")) + "19.0",  //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0085")) + "20.0",  //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0086")) + "21.0",  //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0087")) + "22.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0088")) + "23.0" }, //$NON-NLS-1$ //$NON-NLS-2$
				2, GridBagConstraints.WEST, 40);

		cidx--; // 0
		// Info buttons in column 0. The second list has fourteen entries, one for each label row
		// from 6 to 19.
		gui.add_info_buttons(ridx, cidx, new String[] { "/epa/instr_epa_S1_1.html" }, 18); //$NON-NLS-1$
		gui.add_info_buttons(ridx + 4, cidx, new String[] {
				"/epa/instr_epa_S8_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_1.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_2.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_3.html", //$NON-NLS-1$
				"/epa/instr_epa_S12_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S13_0_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S13_0_1.html", //$NON-NLS-1$
				"/epa/instr_epa_S13_1.html", //$NON-NLS-1$
				"/epa/instr_epa_S14_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S15_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S16_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S17_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S18_0.html" }, 17); //$NON-NLS-1$

		// Back to column 2 for the table and the button rows.
		cidx = cidx + 2;

		// The same field set as the auditory table in module H, with one shared game identifier
		// for this table.
		XMLDateTextField datum01 = new XMLDateTextField();
		XMLDateTextField datum02 = new XMLDateTextField();
		XMLNormdataField isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField isiMinSrc02 = new XMLNormdataField();
		XMLNormdataValueField  prozDest01 = new XMLNormdataValueField ();
		XMLNormdataValueField  prozDest02 = new XMLNormdataValueField ();
		XMLNormdataReferenceField  referenzwert01 = new XMLNormdataReferenceField ();
		XMLNormdataReferenceField  referenzwert02 = new XMLNormdataReferenceField ();
		XMLNormdataTargetField zielwert01 = new XMLNormdataTargetField();
		XMLNormdataTargetField zielwert02 = new XMLNormdataTargetField();
		isiMinSrc01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrc01.setPrsValueField(prozDest01);
		isiMinSrc02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField(prozDest02);
		referenzwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		referenzwert01.setEditable(false);
		referenzwert02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		referenzwert02.setEditable(false);
		
		zielwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert02.setEditable(false);
		
		
		// Mean row, wired in both directions to the two measurement sources, just like the
		// auditory table.
		XMLNormdataField  isiMinSrcMean   = new XMLNormdataField ();
		XMLNormdataReferenceField referenzwertMean = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwertMean = new XMLNormdataTargetField();
		XMLNormdataValueField  prozDestMean = new XMLNormdataValueField();		
		isiMinSrcMean.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrcMean.setPrsValueField(prozDestMean);
		isiMinSrc01.addMeanDestination(isiMinSrcMean);
		isiMinSrc02.addMeanDestination(isiMinSrcMean);
		isiMinSrcMean.addMeanSource(isiMinSrc01);
		isiMinSrcMean.addMeanSource(isiMinSrc02);
		referenzwertMean.setGame("Brain-Boy-V");  //$NON-NLS-1$
		referenzwertMean.setEditable(false);
		zielwertMean.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwertMean.setEditable(false);


		// Same slot order as the nine column names passed below, with the prebuilt fields in the
		// datum, isi_min, zielwert, referenzwert and prozentrang slots.
		XMLTextField[][] tableCompsVisuell = {
				{ datum01, isiMinSrc01, new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
				{ datum02, isiMinSrc02, new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() },	
				{ new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField() }
		};
		// Tag ordnungsschwelle_visuell. Page 3/4 reads
		// Body/ModulS/ordnungsschwelle_visuell_datum_1@isi_min and the other cells by the same
		// scheme.
		gui.add_XMLFieldTableOnPanel(
				ridx,
				" "+(Messages.getString("ed_EPA_1_2.0089")), //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { 
				" 1. "+(Messages.getString("ed_EPA_1_2.0090"))+" :", //$NON-NLS-1$ //$NON-NLS-2$
				" 2. "+(Messages.getString("ed_EPA_1_2.0091"))+" :", //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0092"))+":" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { 
						" "+(Messages.getString("ed_EPA_1_2.0093")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0094")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0095")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0096")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0097")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0098")),  //$NON-NLS-1$ //$NON-NLS-2$
						(Messages.getString("ed_EPA_1_2.0099")),  //$NON-NLS-1$ 
						" % "+(Messages.getString("ed_EPA_1_2.0100")),  //$NON-NLS-1$ //$NON-NLS-2$
						" % "+(Messages.getString("ed_EPA_1_2.0101")) },  //$NON-NLS-1$ //$NON-NLS-2$
						"ordnungsschwelle_visuell",  //$NON-NLS-1$
						new String[] { "datum_1", "datum_2", "mean" }, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { "datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts" }, //$NON-NLS-1$ //$NON-NLS-2$
						9, new Dimension(75, 19), tableCompsVisuell);

		// Same child layout as the module H table: rows start at 14, 23 and 32. The two focus
		// links below skip from isi_min at 15 and 24 to prozentrang at 19 and 28.
		XMLPanel tablePanel = (XMLPanel) modS_gridBagLayout.getComponent(modS_gridBagLayout.getComponentCount() - 1);

		((JComponent) tablePanel.getComponent(15)).setNextFocusableComponent((JComponent) tablePanel.getComponent(19));
		((JComponent) tablePanel.getComponent(24)).setNextFocusableComponent((JComponent) tablePanel.getComponent(28));
		
		// The derived cells of each row are bound to that row's isi_min cell at 15, 24 or 33.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
	
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		
		((XMLTextField) tablePanel.getComponent(14)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(20)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(28)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(29)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(30)).setItemsEnabled(true, false, false);
		// Nine cells, 31 to 39, get the same read-only treatment as in module H; the cells enabled
		// just above stay editable.
		for (int i=31;i<40;i++) {
			// disable all computed textfields
			((XMLTextField) tablePanel.getComponent(i)).setItemsEnabled(false, false, false);
			((XMLTextField) tablePanel.getComponent(i)).setEditable(false); // calculated entries are not editable
			((XMLTextField) tablePanel.getComponent(i)).setBackground(SystemColor.control);
		}
		tableCompsVisuell = null;
		
		// Same row arithmetic as in module H: the table sits at row 2, ridx moves to 5 for the
		// blank line, and the button rows begin at row 6.
		ridx = ridx + 3;
		gui.add_newLine(ridx++);

		// First graded row, at row 6 under label 8.0, with tag auge_hand_koordination.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0102")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"auge_hand_koordination", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		((JComponent) tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());

		// The line above hands focus from table cell 30 to gui.getFirstComponent(), and it runs
		// only after the first button row exists. Rows 7 to 10 follow for the four rows labelled
		// 9.0 to 9.3.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0103")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_sublexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0104")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_symbolisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0105")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0106")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_prosodie", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		// Row 11, label 12.0, with tag blicktuechtigkeit.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0107")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"blicktuechtigkeit", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		// Rows 12 to 14 use BUTTON_ULS and store unauffaellig, leicht_auffaellig or
		// stark_auffaellig. Page 3/4 prints those three values in the same order.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0108")) + " - "+			//$NON-NLS-1$ //$NON-NLS-2$
				(Messages.getString("ed_EPA_1_2.0109")), BUTTON_ULS,  //$NON-NLS-1$
				"winkelfehlsichtigkeit_nah",  //$NON-NLS-1$
				BUTTON_ULS_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0110")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$ 
				(Messages.getString("ed_EPA_1_2.0111")), BUTTON_ULS,  //$NON-NLS-1$
				"winkelfehlsichtigkeit_fern",  //$NON-NLS-1$
				BUTTON_ULS_TAGS);
		gui.add_txt_buttons(
				ridx++,	
				" "+(Messages.getString("ed_EPA_1_2.0112")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$
				(Messages.getString("ed_EPA_1_2.0113")), BUTTON_ULS,  //$NON-NLS-1$
				"winkelfehlsichtigkeit_kreuztest",  //$NON-NLS-1$
				BUTTON_ULS_TAGS);
		// Row 15, label 14.0. The first button text is the literal visuell, and the stored values
		// come from message keys, not from a fixed tag array.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0114")), //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { 
						"visuell",  //$NON-NLS-1$
						(Messages.getString("ed_EPA_1_2.0115")),  //$NON-NLS-1$
						(Messages.getString("ed_EPA_1_2.0116")) },  //$NON-NLS-1$
						"visuelles_buchstabieren",  //$NON-NLS-1$
						new String[] { 
						(Messages.getString("ed_EPA_1_2.0117")), //$NON-NLS-1$ 
						(Messages.getString("ed_EPA_1_2.0118")), //$NON-NLS-1$ 
						(Messages.getString("ed_EPA_1_2.0119")) } //$NON-NLS-1$ 
				);
		// Rows 16 to 19, four graded rows for labels 15.0 to 18.0.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0120")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"mengentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0121")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"formentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0122")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$ 
				(Messages.getString("ed_EPA_1_2.0123")), BUTTON_SGBUU,  //$NON-NLS-1$
				"merkfaehigkeit_lage",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0124")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$
				(Messages.getString("ed_EPA_1_2.0125")), BUTTON_SGBUU,  //$NON-NLS-1$
				"merkfaehigkeit_objekt",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		// Blank line at row 20, matching the blank label entry; ridx is 21 afterwards.
		gui.add_newLine(ridx++);

		// Column 0 again, for the second block of info buttons, which starts at row 21.
		cidx = cidx - 2; // 0
		// Eight buttons for rows 21–28. Labels 19.0, 20.0 and 21.0 each span two button rows, with
		// one page per row.
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/epa/instr_epa_S19_0_0.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S19_0_1.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S20_0_0.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S20_0_1.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S21_0_0.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S21_0_1.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S22_0.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S23_0.html" }, 17); //$NON-NLS-1$
		// Back to column 2 for the drawing rows.
		cidx = cidx + 2;

		// Rows 21 to 28: eight graded rows, printed on page 3/4 as 19.0 to 23.0, where the second
		// row of each pair gets an empty number cell.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0126")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_vorwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0127")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		gui.add_txt_buttons(ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0128")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0129")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0130")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0131")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0132")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU, 
				"strichtest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0133")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kopiertest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

		gui.add_newLine(ridx++);

		// Module S remarks, stored for createModulM. The 2 passed to setSwitchTabIndex is the M
		// tab's index.
		_modS_lastComponent = gui.add_XMLTextArea(ridx++, 1, 4, (Messages.getString("ed_EPA_1_2.0134")), //$NON-NLS-1$
				"bemerkungen", 340, 100, true); //$NON-NLS-1$
		((XMLTagEditorIfc) _modS_lastComponent)
			.setSwitchTabIndex(2);
		gui.add_newLine(ridx++);
	}

//======= [ module M ] =================================================================

    /**
     * create module M gui
     */
    private void createModulM()
    {
    	//+++ create GUI tool
        //
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modM_gridBagLayout , "" , "EPA-M" , true );

        //+++ create GUI
        //
        int cidx = 0, ridx = 0;

        // Rows 2 to 8 hold seven graded rows, row 10 the reflex sub-panel, rows 12 to 14 the
        // rhythm rows, and row 16 the remarks area.
        cidx = 2; // begin with column 2 for main GUI element

        gui.setColumnStart( cidx );
        // Chains on from module S; _modS_lastComponent must already be set.
        gui.setLastComponent( _modS_lastComponent );

        //+++ headings
        gui.add_main_heading( ridx++ , cidx , Messages.getString("ed_EPA_1_2.0135")+" - "+Messages.getString("ed_EPA_1_2.0136") , 6 );
        gui.add_newLine( ridx++ );

        // Column 1 takes seven labels for rows 2 to 8. The blank at row 3 lets 24.0 cover both the
        // right and the left stance row.
        cidx--;

        // add labels and Info-Buttons in next line
        gui.add_label         ( ridx    , cidx , new String[] { " "+Messages.getString("ed_EPA_1_2.0137")+"24.0", "" , 
        															 " "+Messages.getString("ed_EPA_1_2.0138")+"25.0", " "+Messages.getString("ed_EPA_1_2.0139")+"25.1" , 
        															 " "+Messages.getString("ed_EPA_1_2.0140")+"26.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0141")+"27.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0142")+"28.0"}, 2 , GridBagConstraints.WEST , 40 );
        // Column 0 takes seven info pages, one per row from 2 to 8, two of them for the two 24.0
        // rows.
        cidx--;

        gui.add_info_buttons  ( ridx    , cidx , new String[] { "/epa/instr_epa_M24_0_0.html" , "/epa/instr_epa_M24_0_1.html", 
        															"/epa/instr_epa_M25_0.html","/epa/instr_epa_M25_1.html"  , 
        															"/epa/instr_epa_M26_0.html",
        															"/epa/instr_epa_M27_0.html",
        															"/epa/instr_epa_M28_0.html"}, GridBagConstraints.WEST );
        // Controls start at column 2. Each add_txt_buttons call below takes the next row, from 2
        // to 8.
        cidx += 2;

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0143") , BUTTON_SGBUU , "einbeinstand_rechts" , BUTTON_SGBUU_TAGS );

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0144") , BUTTON_SGBUU , "einbeinstand_links"   , BUTTON_SGBUU_TAGS );
        
        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0145")+"/"+Messages.getString("ed_EPA_1_2.0146") , BUTTON_SGBUU , "wippe_reli"   , BUTTON_SGBUU_TAGS );


        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0147")+"/"+Messages.getString("ed_EPA_1_2.0148") , BUTTON_SGBUU , "wippe_vohi"   , BUTTON_SGBUU_TAGS );


        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0149") , BUTTON_SGBUU , "rolle"   , BUTTON_SGBUU_TAGS );

        
        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0150") , BUTTON_SGBUU , "balken"   , BUTTON_SGBUU_TAGS );
       
        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0151") , BUTTON_SGBUU , "drehen"   , BUTTON_SGBUU_TAGS );


        //+++ add empty line
        gui.add_newLine( ridx++ );

        // Sub-panel for the reflex rows 29.0 to 40.0. It has its own generator and its own row
        // counter starting at 0, independent of ridx, and is placed into the module grid
        // afterwards as a single component.
        XMLPanel m29_m40 = new XMLPanel();
        
        
        int ridx_m29_m40 = 0;
        m29_m40.setLayout( new GridBagLayout() );

        // Gets the Body/ModulM/ prefix explicitly, because no tag name is set on the sub-panel
        // here.
        DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator( m29_m40 , "Body/ModulM/" , "EPA-M" , true );
        // Wider buttons, 150, for the three reaction labels.
        gui_m29_m40.setButtonWidth(150);
	    // Column start 2 inside the sub-panel. cidx then steps down to 1 for labels and 0 for info
	    // buttons.
	    gui_m29_m40.setColumnStart( cidx );
        // Seventeen labels for sub-panel rows 0 to 16. Blanks at 5, 8, 12 and 14 let 33.0, 35.0,
        // 37.0 and 38.0 each span two rows. The blank at 10 falls on the empty line between the
        // two reflex groups.
        cidx--;

		// add labels and Info-Buttons in next line
        gui_m29_m40.add_label         ( ridx_m29_m40    , cidx , new String[] { " "+Messages.getString("ed_EPA_1_2.0152")+"29.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0153")+"30.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0154")+"31.0"  ,
        															 " "+Messages.getString("ed_EPA_1_2.0155")+"32.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0156")+"33.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0157")+"34.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0158")+"35.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0159")+"36.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0160")+"37.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0161")+"38.0", "",        															
        															 " "+Messages.getString("ed_EPA_1_2.0162")+"39.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0163")+"40.0"}, 2 , GridBagConstraints.WEST , 40 );
        // Ten info pages in column 0, one for each of rows 0 to 9. The second block starts after
        // the empty line.
        cidx--;

        gui_m29_m40.add_info_buttons  ( ridx_m29_m40    , cidx , new String[] { "/epa/instr_epa_M29_0.html" , "/epa/instr_epa_M30_0.html", "/epa/instr_epa_M31_0.html", 
        																			"/epa/instr_epa_M32_0.html" , "/epa/instr_epa_M33_0_0.html"  ,"/epa/instr_epa_M33_0_1.html",
        																			"/epa/instr_epa_M34_0.html", "/epa/instr_epa_M35_0_0.html"  ,"/epa/instr_epa_M35_0_1.html", 
        																			"/epa/instr_epa_M36_0.html"}, GridBagConstraints.WEST );
        // Rows 0 to 9 use BUTTON_KRSRDR, storing keine_reaktion for the first button.
        cidx += 2;

		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0164") , BUTTON_KRSRDR , "moro_reflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0165") , BUTTON_KRSRDR , "palmar_reflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0166") , BUTTON_KRSRDR , "such_saug_reflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0167") , BUTTON_KRSRDR , "spinaler_galantreflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0168") , BUTTON_KRSRDR , "tlr_vorwaerts"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0169") , BUTTON_KRSRDR , "tlr_rueckwaerts"   , BUTTON_KRSRDR_TAGS );
        // add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0170") , BUTTON_KRSRDR , "landaureflex"   , BUTTON_KRSRDR_TAGS );
        // add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0171") , BUTTON_KRSRDR , "atnr_rechts"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0172") , BUTTON_KRSRDR , "atnr_links"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0173") , BUTTON_KRSRDR , "stnr"   , BUTTON_KRSRDR_TAGS );
        
        //+++ add empty line
        gui_m29_m40.add_newLine( ridx_m29_m40++ );

        
        // Column 0 takes the info pages for rows 11 to 16, which carry labels 37.0 to 40.0.
        cidx -= 2;
        gui_m29_m40.add_info_buttons  ( ridx_m29_m40   , cidx , new String[] { "/epa/instr_epa_M37_0_0.html" , "/epa/instr_epa_M37_0_1.html", "/epa/instr_epa_M38_0_0.html", 
        																	    "/epa/instr_epa_M38_0_1.html" , "/epa/instr_epa_M39_0.html"  , "/epa/instr_epa_M40_0.html"}, GridBagConstraints.WEST );
        // Rows 11 to 16 switch to BUTTON_DRSRKR, whose labels and tags run in reverse order. Page
        // 4/4 prints these rows in that same reversed order.
        cidx += 2;

		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0174") , BUTTON_DRSRKR , "segm_rr_rechts"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0175") , BUTTON_DRSRKR , "segm_rr_links"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0176") , BUTTON_DRSRKR , "kopfstellreaktion_rechts"   , BUTTON_DRSRKR_TAGS );
        // add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0177") , BUTTON_DRSRKR , "kopfstellreaktion_links"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0178") , BUTTON_DRSRKR , "homolaterales_krabbeln"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0179") , BUTTON_DRSRKR , "kreuzlaterales_krabbeln"   , BUTTON_DRSRKR_TAGS );

        // The sub-panel goes into row 10 of the module grid at column cidx - 2, which is 0, and
        // spans 8 columns.
        gui.add_xcomp( ridx++ , cidx-2 , new JComponent[] { m29_m40 } , new int[] { 8 } , GridBagConstraints.WEST , 0 , false );

        // add next row
        gui.add_newLine( ridx++ );

        // After the empty line at row 11, column 1 takes labels 41.0 to 43.0 for rows 12 to 14.
        cidx--;

        // add labels and Info-Buttons in next line
        gui.add_label         ( ridx    , cidx , new String[] { " "+Messages.getString("ed_EPA_1_2.0180")+"41.0", " "+Messages.getString("ed_EPA_1_2.0181")+"42.0", " "+Messages.getString("ed_EPA_1_2.0182")+"43.0" }, 2 , GridBagConstraints.WEST , 40 );
        cidx--;

        gui.add_info_buttons  ( ridx    , cidx , new String[] { "/epa/instr_epa_M41_0.html" , "/epa/instr_epa_M42_0.html", "/epa/instr_epa_M43_0.html" }, GridBagConstraints.WEST );
        // Rhythm rows at 12 to 14. Page 4/4 reads rhythmus_123, rhythmus_1234 and rhythmus_1212
        // from them.
        cidx += 2;

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0183")+" 1-2-3" , BUTTON_SGBUU , "rhythmus_123"   , BUTTON_SGBUU_TAGS );

        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0184")+" 1-2-3-4" , BUTTON_SGBUU , "rhythmus_1234"   , BUTTON_SGBUU_TAGS );

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0185")+" 1-2 / 1-2" , BUTTON_SGBUU , "rhythmus_1212"   , BUTTON_SGBUU_TAGS );

        //+++ add empty line
        gui.add_newLine( ridx++ );

        //+++ add text area for comment in next line
        _modM_lastComponent = gui.add_XMLTextArea( ridx++ , 1 , 4 , Messages.getString("ed_EPA_1_2.0186") , "bemerkungen" , 340 , 100 , true );
        ( ( XMLTagEditorIfc ) _modM_lastComponent ).setSwitchTabIndex( 3 );
        
        // Final blank row. Before it, the module M remarks area was kept in _modM_lastComponent
        // for createBemerkungen, with tab index 3.
        gui.add_newLine(ridx++);

    }

    //-------------------------------------------------------------------------

    private void createBemerkungen()
    {
        // Remarks tab. A full-width treatment proposal comes first, then two groups of paired text
        // areas in columns 1 and 2, with info buttons at column 0 for the left areas and column 3
        // for the right. ridx advances only on the right-hand call of each pair, so both areas of
        // a pair share a row.
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modBem_gridBagLayout, "", "EPA-B", true );
        int ridx = 0, cidx = 1;
        gui.setColumnStart( cidx );
        // Chains on from module M.
        gui.setLastComponent( _modM_lastComponent );

        // The main heading spans 2 columns.
        gui.add_main_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0187"), 2 );
        gui.add_heading  ( ridx++, cidx, Messages.getString("ed_EPA_1_2.0188"), 1 );
        // Treatment proposal at row 2. Page 4/4 prints behandlungsvorschlag in its right-hand
        // column.
        gui.add_XMLTextArea( ridx++, cidx, 1, Messages.getString("ed_EPA_1_2.0189"), "behandlungsvorschlag", 360, 100, true );

        gui.add_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0190"), 1 );
        // Rows 4 to 6. Left pages 1, 3 and 5 use anchor 12, GridBagConstraints.NORTHEAST, and
        // right pages 2, 4 and 6 in column 3 use anchor 18, NORTHWEST.
        gui.add_info_buttons( ridx, cidx-1,
                                    new String[]{ "/epa/instr_epa_bem_1.html",
                                                   "/epa/instr_epa_bem_3.html",
                                                   "/epa/instr_epa_bem_5.html" }, 12 );
        gui.add_info_buttons( ridx, cidx+2,
                                    new String[]{ "/epa/instr_epa_bem_2.html",
                                                   "/epa/instr_epa_bem_4.html",
                                                   "/epa/instr_epa_bem_6.html" }, 18 );
        // Each pair shares one row: the left call keeps ridx and the right call advances it.
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0191"), "verstaendnis", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0192"), "motivation", 360, 100, true );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0193"), "mitarbeit", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0194"), "kondition", 360, 100, true );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0195"), "elternecho", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0196"), "pruefablaufzeit", 360, 100, true );

        gui.add_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0197"), 1 );
        // Rows 8 to 10 get three left pages but only two right ones, because row 10 holds only the
        // left area, andere.
        gui.add_info_buttons( ridx, cidx-1,
                                    new String[]{ "/epa/instr_epa_bem_7.html",
                                                   "/epa/instr_epa_bem_9.html",
                                                   "/epa/instr_epa_bem_11.html" }, 12 );
        gui.add_info_buttons( ridx, cidx+2,
                                    new String[]{ "/epa/instr_epa_bem_8.html",
                                                   "/epa/instr_epa_bem_10.html" }, 18 );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0198"), "hno", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0199"), "augenarzt", 360, 100, true );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0200"), "optiker", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0201"), "psychologe", 360, 100, true );

        // The last area, andere, ends the chain. It passes index 4 to setSwitchTabIndex, the admin
        // tab.
        _modBem_lastComponent = 
        gui.add_XMLTextArea( ridx++, cidx, 1, Messages.getString("ed_EPA_1_2.0202"), "andere", 360, 100, true );
        ((XMLTagEditorIfc)_modBem_lastComponent).setSwitchTabIndex( 4 );

        gui.add_newLine( ridx );
    }
    /**
     * Admin tab with two entry columns, 0 and 3, under Body/Verwaltung/. Page 1/4 prints each
     * entry by the attribute path named here, such as kosten@wert.
     */
    private void createVerwaltung()
    {
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modAdmin_gridBagLayout, "", "EPA-V", true );

        int ridx = 0, cidx = 0;
        // Wider text fields, 250, for these free-text entries.
        gui.setTextFieldWidth( 250 );
        gui.add_main_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0203"), 5 );
        gui.add_newLine( ridx++ );

        // A line drawn at row 2, column 2, between the entries in columns 0 and 3.
        gui.add_line( ridx, 2, 6, 1, 5 );
        // Chains on from the remarks tab, the fourth of the five create calls.
        gui.setLastComponent( _modBem_lastComponent );

        // Date field tagged gui.getTagPath() plus pruefungsdatum@wert. Page 1/4 reads
        // Body/Verwaltung/pruefungsdatum@wert.
        XMLDateTextField xmlDate = new XMLDateTextField();
        xmlDate.setTagName( gui.getTagPath() + "pruefungsdatum@wert" );
        gui.add_txt_xcomp( ridx, cidx, " " + Messages.getString("ed_EPA_1_2.0204"), new JComponent[]{xmlDate}, new int[]{1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1 );
        // Right column of the same row; ridx advances only on this call.
        gui.add_txt_input( ridx++, cidx+3, new String[]{ " " + Messages.getString("ed_EPA_1_2.0205") }, new String[]{ "uhrzeit"    }, new String[]{ "wert" } );

        gui.add_txt_input( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0206") }, new String[]{ "bearbeiter"  }, new String[]{ "wert" } );

        // A new date field object for ausgestellt_am; only the variable is reused.
        xmlDate = new XMLDateTextField();
        xmlDate.setTagName( gui.getTagPath() + "ausgestellt_am@wert" );
        gui.add_txt_xcomp( ridx++, cidx+3, " " + Messages.getString("ed_EPA_1_2.0207"), new JComponent[]{xmlDate}, new int[]{1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1 );

        // kosten takes a row of its own in the left column.
        gui.add_txt_input( ridx++, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0208") }, new String[]{ "kosten"  }, new String[]{ "wert" } );

        gui.add_newLine( ridx++ );
        // Four text entries in two rows: erwartungen beside anlass, then kind_vorbereitung beside
        // anreisebeschreibung. All are stored as @wert and printed on page 1/4.
        gui.add_txt_input( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0209") }, new String[]{ "erwartungen"  }, new String[]{ "wert" } );
        gui.add_txt_input( ridx++, cidx+3, new String[]{ " " + Messages.getString("ed_EPA_1_2.0210") }, new String[]{ "anlass"  }, new String[]{ "wert" } );
        gui.add_txt_input( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0211") }, new String[]{ "kind_vorbereitung"  }, new String[]{ "wert" } );
        gui.add_txt_input( ridx++, cidx+3, new String[]{ " " + Messages.getString("ed_EPA_1_2.0212") }, new String[]{ "anreisebeschreibung"  }, new String[]{ "wert" } );

        gui.add_newLine( ridx++ );
    }

    //-------------------------------------------------------------------------
    public static String getPageFormatProperty()
    {
        // Name of the page-format setting, the same string main_tabs uses as its tag name.
        return "Pruefprotokoll";
    }

    //-------------------------------------------------------------------------
    public static boolean isPageFormatEditable()
    {
        return false;
    }

    //-------------------------------------------------------------------------
    public static boolean isFontSizeEditable()
    {
        return false;
    }

    //-------------------------------------------------------------------------
    public static boolean hasPrePrintForm ()
    {
        return false;
    }
    //-------------------------------------------------------------------------
    // Font size and pre-print form flags are not used; the book always has four pages.
    public static Book getBook(Document doc, PageFormat pf, int defFontSize, boolean printPrePrintForm)
    {
        // The document is cast to XMLDocument, so any other Document type fails here with a
        // ClassCastException.
        XMLDocument d = (XMLDocument)doc;
        // Master data for the same patient, looked up by the patient id in the document's
        // descriptor. Only page 1/4 reads from it, through getStd.
        XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());
        // Pages are appended in print order, each with the same PageFormat.
        Book bk = new Book();
        bk.append( createPage0( pf, d, s ), pf );
        bk.append( createPage1( pf, d, s ), pf );
        bk.append( createPage2( pf, d, s ), pf );
        bk.append( createPage3( pf, d, s ), pf );

        return bk;
    }

	/**
	 * Lays out page 1/4: header, title, patient line, personal and admin tables, sections 2 to
	 * 4.4, and footer. Admin values come from doc, personal data from std, and the section tables
	 * from the attachment anadoc.
	 */
	private static Page createPage0(PageFormat format, XMLDocument doc, XMLDocument std){
		
		// Prefix for every attachment attribute in the section tables.
		final String xmltag = "Body/Anamnese/";
			
		// Gaps above and below each section heading on this page.
		int headingSpaceTop = 3;
		int headingSpaceBottom = 13;
				
		Page page = new Page(format);		

		// Anamnese-Anhang des Dokuments; Verwaltungsdaten kommen weiter aus dem Hauptdokument
		XMLEditor xmleditor = (XMLEditor)XMLEditor.getInstance(doc.getDescriptor().getDocumentid());
		// The attachment comes from the editor instance open for this document id, not from the
		// document itself. If getAttachment returns null, every getDoc call on anadoc catches the
		// failure and its cell prints empty.
		XMLDocument anadoc = (XMLDocument)xmleditor.getAttachment(Database.META_ANAMNESE);
	     
/**
 *  	Kopfzeile für jede Seite wiederholt:
 * 		EPA 1/4, EPA 2/4, ...
 */
		page.setFont("Arial",Font.BOLD,7);
		// Header: EPA 20 units from the left edge, the page number 20 units from the right edge,
		// then a rule at y 9 across the full width.
		page.movePen(20,0);
		page.printString("EPA");
		page.movePen(page.getWidth()-20,0);
		page.printString("1/4");                   //1.Blatt
		page.layoutHorizontalLine(0,9,page.getWidth());
		page.newLine(9);
		
		page.newLine(4);
		page.setFont("Arial",Font.BOLD,18);
		// Title centred across the full page width in bold 18.
		page.layoutString(Messages.getString("ed_EPA_1_2.0213"),page.getWidth(),"center", false, 21); //$NON-NLS-1$

		page.newLine();
		page.setStyle(Font.BOLD,12);
		page.movePen(0,20);
		page.newLine(16);

/**
 *  	Primärzeile mit Patientendaten 
 */
		page.setStyle(Font.BOLD,8);
		// Cell inset of 2 and 1 for the tables that follow.
		page.setTableInset(2,1);
		// Patient row with widths 0.5, 0.45 and 0.05, adding up to 1.0. The last cell holds the
		// patient id from the master data in bold.
		page.printTable(page.getWidth(),14,new double[] {.5,.45,.05},
			new Object[][] { {
				new String[]  {Messages.getString("ed_EPA_1_2.0214"),"center"}, //$NON-NLS-1$
				new String[]  {Messages.getString("ed_EPA_1_2.0215"),"center"}, //$NON-NLS-1$
				new String[]  {getStd(std,"Header@patientid"),"center,fontbold"}} });
		page.newLine();

/**
 *  	P e r s ö n l i c h e    Daten			
 */
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// Four rows of two label and value pairs, at widths 0.15 and 0.35 twice. A plain String
		// cell takes the current style, while a String[] cell adds options such as fontbold. A
		// missing master data attribute prints as an empty value.
		page.printTable(page.getWidth(),13,new double[] {.15,.35,.15,.35},
			new Object[][] {{Messages.getString("ed_EPA_1_2.0216"),getStd(std,"Body/Proband/Name@surname"),Messages.getString("ed_EPA_1_2.0217"),new String[]{getStd(std,"Body/Proband/Name@christianname"),"fontbold"}}, //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
		                    {Messages.getString("ed_EPA_1_2.0218"),getStd(std,"Body/Proband/Address/Street@name")+ " " + Messages.getString("ed_EPA_1_2.0219") + ": " + getStd(std,"Body/Proband/Address/Street@no"),Messages.getString("ed_EPA_1_2.0220"),getStd(std,"Body/Proband@birthdate")},  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$  //$NON-NLS-7$
			                 {Messages.getString("ed_EPA_1_2.0221") + " + " + Messages.getString("ed_EPA_1_2.0222"),getStd(std,"Body/Proband/Address/City@zip")+" "+getStd(std,"Body/Proband/Address/City@name"),Messages.getString("ed_EPA_1_2.0223"),getStd(std,"Body/Proband/ChildProperties@schulart")},  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$  //$NON-NLS-7$  //$NON-NLS-8$
			                 {Messages.getString("ed_EPA_1_2.0224"),getStd(std,"Body/Proband/Address/Telephone@number")+"",Messages.getString("ed_EPA_1_2.0225"),getStd(std,"Body/Proband/ChildProperties@klasse")}, } );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$

		page.newLine();
		// Fax and email joined by a slash, then the geschwisterm and geschwisterw counts joined
		// the same way.
		page.printTable(page.getWidth(),13,new double[] {.15,.35,.15,.35},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0226")+" / "+Messages.getString("ed_EPA_1_2.0227"),getStd(std,"Body/Proband/Address/Fax@number")+" / "+getStd(std,"Body/Proband/Address/Email@address"),Messages.getString("ed_EPA_1_2.0228"),getStd(std,"Body/Proband/ChildProperties@geschwisterm")+" / "+getStd(std,"Body/Proband/ChildProperties@geschwisterw")}  } ); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			
		page.newLine();
		// Two ParentProperties entries selected by rolle, each beside an admin entry read from the
		// main document.
		page.printTable(page.getWidth(),13,new double[] {.15,.35,.15,.35},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0229"),getStd(std,"Body/Proband/ParentProperties[rolle=vater]@beruf"),Messages.getString("ed_EPA_1_2.0230"),getDoc(doc,"Body/Verwaltung/kind_vorbereitung@wert")}, //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			                {Messages.getString("ed_EPA_1_2.0231"),getStd(std,"Body/Proband/ParentProperties[rolle=mutter]@beruf"),Messages.getString("ed_EPA_1_2.0232"),getDoc(doc,"Body/Verwaltung/anlass@wert")}, } );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$

		page.newLine(5);
		// One full-width cell for erwartungen.
		page.printTable(page.getWidth(),13,new double[] {1},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0233") +": "+getDoc(doc,"Body/Verwaltung/erwartungen@wert")} } );  //$NON-NLS-1$ //$NON-NLS-2$
			
		page.newLine();
		// Six admin attributes from Body/Verwaltung/ in two rows, with column widths 0.33, 0.34
		// and 0.33.
		page.printTable(page.getWidth(),13,new double[] {.33,.34,.33},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0234") +": " + getDoc(doc,"Body/Verwaltung/ausgestellt_am@wert"),Messages.getString("ed_EPA_1_2.0235") +": " + getDoc(doc,"Body/Verwaltung/pruefungsdatum@wert"),Messages.getString("ed_EPA_1_2.0236") +": " + getDoc(doc,"Body/Verwaltung/uhrzeit@wert")}, //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$
			                {Messages.getString("ed_EPA_1_2.0237") +": " + getDoc(doc,"Body/Verwaltung/bearbeiter@wert"),Messages.getString("ed_EPA_1_2.0238") +": " + getDoc(doc,"Body/Verwaltung/anreisebeschreibung@wert"),Messages.getString("ed_EPA_1_2.0239") +": " + getDoc(doc,"Body/Verwaltung/kosten@wert")}, } ); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			
		page.newLine(5);
		
/**
 *  Abschnitt 2
 */
			page.newLine(headingSpaceTop);
			// Section headings use bold 11 across the full width. The tables below use plain 8,
			// with values in 7 point and wrapped.
			page.setStyle(Font.BOLD,11);
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0240")+"2 "+Messages.getString("ed_EPA_1_2.0241"),page.getWidth(),"", false, 0);
			page.newLine(headingSpaceBottom);
			
	       page.setStyle(Font.PLAIN,8);
	       page.setTableInset(2,1);
	       // Nine rows of two label and value pairs at 0.20, 0.30, 0.20 and 0.30, every value an
	       // attachment attribute under Body/Anamnese/. The IQ cell prints iq_prozentrang only
	       // when iq_erhoben holds erhoben, compared ignoring case through getBVal; otherwise it
	       // prints a fixed message.
	       page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
				new Object[][] { 
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0242"),""}, //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"schwangerschaft@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0243"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"beruehrungen@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
               {new String[]{" " + Messages.getString("ed_EPA_1_2.0244"),""}, //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"entbindung@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0245"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"aengste@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0246"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"stillen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0247"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"typien@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
			   {new String[]{" " + Messages.getString("ed_EPA_1_2.0248"),""},   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"kiss_syndrom@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0249")+"/"+Messages.getString("ed_EPA_1_2.0250"),""},	  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			    	new String[]	{getDoc(anadoc,xmltag+"malen_basteln@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0251"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"krabbeln@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0252"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"geschick@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0253"),""},   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"laufen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0254"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"aktivitaet@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0255"),""},   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"sprechen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0256"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"schleife@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0257") + " (" + getDoc(anadoc,xmltag+"iq_testmethode@wert")+ ")",""},   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
					new String[]{ getBVal(anadoc,xmltag+"iq_erhoben@wert","erhoben").equals("true") ? Messages.getString("ed_EPA_1_2.0258")+": "+getDoc(anadoc,xmltag+"iq_prozentrang@wert") : Messages.getString("ed_EPA_1_2.0259"),"fontsize7,wrap"},   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0260"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"orientierung@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
			   {new String[]{" " + Messages.getString("ed_EPA_1_2.0261"),""},				   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"besondere_ereignisse@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0262"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"erste_probleme@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
                 } );
			
/**
 *  Abschnitt 3
 */
			page.newLine(headingSpaceTop);
			page.setStyle(Font.BOLD,11);
			// Section 3 heading, joined from four message texts.
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0263") +"3 "+Messages.getString("ed_EPA_1_2.0264")+" - " + Messages.getString("ed_EPA_1_2.0265") + " - "+Messages.getString("ed_EPA_1_2.0266"),page.getWidth(), "", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			page.newLine(headingSpaceBottom);
			
			page.setStyle(Font.PLAIN,8);
		    page.setTableInset(2,1);
		    
		    // Seven rows. The rst label includes the test method in brackets, and its value cell
		    // joins the error count and the percentile.
		    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
				new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0267"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"staerken@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0268"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"handschrift@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
                 			{new String[]{" " + Messages.getString("ed_EPA_1_2.0269"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]	{getDoc(anadoc,xmltag+"schwaechen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0270"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"lesen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0271"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"freundschaften@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0272"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"rechtschreiben@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0273"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"verhalten@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0274"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"abschreiben@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0275"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"zeitprobleme@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0276") + " ("+ getDoc(anadoc,xmltag+"rst_testmethode@wert")+")",""},	  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
			    	 			new String[]{" " + Messages.getString("ed_EPA_1_2.0277")+": " +getDoc(anadoc,xmltag+"rst_fehler@wert")+" " +
			     					Messages.getString("ed_EPA_1_2.0278") + ": " +getDoc(anadoc,xmltag+"rst_prozentrang@wert"),"fontsize7,wrap"}   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
			                 },
                  			{new String[]{" " + Messages.getString("ed_EPA_1_2.0279"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"freizeit@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0280"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"ordnung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0281"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
				                 new String[]{getDoc(anadoc,xmltag+"kopfrechnen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								 new String[]{" " + Messages.getString("ed_EPA_1_2.0282"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
				    	 		 new String[]{getDoc(anadoc,xmltag+"geraeusche@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
                 } );
			
/**
 * Abschnitt 4.1
 */
			page.newLine(headingSpaceTop);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0283")+ "4.1 "+ Messages.getString("ed_EPA_1_2.0284"),page.getWidth(),"", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
		    
			page.newLine(headingSpaceBottom);
			
			page.setStyle(Font.PLAIN,8);
		    page.setTableInset(2,1);
			
		    // Section 4.1, three rows in the same four-column layout.
		    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
					new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0285"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                			new String[]{getDoc(anadoc,xmltag+"letzter_befund_hoeren@wert"),"fontsize7,wrap"},  //$NON-NLS-1$
										new String[]{" " + Messages.getString("ed_EPA_1_2.0286"),""},   //$NON-NLS-1$  //$NON-NLS-2$
				    	 				new String[]{getDoc(anadoc,xmltag+"otitis_media@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
                 				{new String[]{" " + Messages.getString("ed_EPA_1_2.0287"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
				                 	new String[]{getDoc(anadoc,xmltag+"peripheres_hoeren@wert"),"fontsize7,wrap"},  //$NON-NLS-1$
									new String[]{" "  + Messages.getString("ed_EPA_1_2.0288"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
				    	 			new String[]{getDoc(anadoc,xmltag+"stottern@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
			                	{new String[]{" " + Messages.getString("ed_EPA_1_2.0289"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                	 new String[]{getDoc(anadoc,xmltag+"audiogramm@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								 new String[]{" " + Messages.getString("ed_EPA_1_2.0290"),""},	    //$NON-NLS-1$  //$NON-NLS-2$
			    	 			 new String[]{getDoc(anadoc,xmltag+"sprachstoerung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
                } );
			
/**
 * Abschnitt 4.2
 */
			page.newLine(headingSpaceTop);
			page.setStyle(Font.BOLD,11); 
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0291")+ "4.2 " + Messages.getString("ed_EPA_1_2.0292"),page.getWidth(),"", false, 0);
		    page.newLine(headingSpaceBottom);
		    page.setStyle(Font.PLAIN,8);
		    page.setTableInset(2,1);
			
		    // Section 4.2, four rows.
		    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
				new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0293"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
		                 	new String[]{getDoc(anadoc,xmltag+"letzter_befund_sehen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
							new String[]{" " + Messages.getString("ed_EPA_1_2.0294"),""},	    //$NON-NLS-1$  //$NON-NLS-2$
			    	 		new String[]{getDoc(anadoc,xmltag+"augenreiben@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
		                 },
		                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0295"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
		                 	new String[]{getDoc(anadoc,xmltag+"brille@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
							new String[]{" " + Messages.getString("ed_EPA_1_2.0296"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 		new String[]{getDoc(anadoc,xmltag+"schielen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
		                 },
		                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0297"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
		                 new String[]{getDoc(anadoc,xmltag+"verletzungen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
							new String[]{" " + Messages.getString("ed_EPA_1_2.0298"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
			    	 		new String[]{getDoc(anadoc,xmltag+"kontrast@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
		                 },
		                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0299"),""},		   //$NON-NLS-1$  //$NON-NLS-2$
			                 new String[]{getDoc(anadoc,xmltag+"kopfschmerzen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0300"),""},	    //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"doppelbilder@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
		                 } );
				
/**
 *  Abschnitt 4.3
 */
				page.newLine(headingSpaceTop);
				page.setStyle(Font.BOLD,11);
				page.layoutString(" " + Messages.getString("ed_EPA_1_2.0301") + "4.3 "+ Messages.getString("ed_EPA_1_2.0302"),page.getWidth(),"", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
					
				page.newLine(headingSpaceBottom);
				page.setStyle(Font.PLAIN,8);
			    page.setTableInset(2,1);
					
			    // Section 4.3, four rows.
			    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
					new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0303"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"muskeltonus@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0304"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"mundschluss@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0305"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"unfaelle@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0306"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"sitzhaltung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0307"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"behinderungen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0308"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"stifthaltung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0309"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
				                 new String[]{getDoc(anadoc,xmltag+"haendigkeit@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
									new String[]{" " + Messages.getString("ed_EPA_1_2.0310"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
					    	 		new String[]{getDoc(anadoc,xmltag+"kopfhaltung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
			                 	} );

/**
 *  Abschnitt 4.4
 */
				page.newLine(headingSpaceTop);
				page.setStyle(Font.BOLD,11);
				page.layoutString(" " + Messages.getString("ed_EPA_1_2.0311")+ "4.4 "+Messages.getString("ed_EPA_1_2.0312"),page.getWidth(),"", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
		
				page.newLine(headingSpaceBottom);
				page.setStyle(Font.PLAIN,8);
				page.setTableInset(2,1);
				    
				// Section 4.4, five rows; the labels of the last row are printed bold.
				page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
					new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0313"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"kinderkrankheiten@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
			                 	new String[]{" " + Messages.getString("ed_EPA_1_2.0314")+"/"+Messages.getString("ed_EPA_1_2.0315"),""},    //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			                 	new String[]{getDoc(anadoc,xmltag+"allergien_asthma@wert"),"fontsize7,wrap"} //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0316"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                	 new String[]{getDoc(anadoc,xmltag+"haeufige_krankheit@wert"),"fontsize7,wrap"},  //$NON-NLS-1$
			                 	new String[]{" " + Messages.getString("ed_EPA_1_2.0317"),""},			//$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"neurodermitis@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0318") + " / " + Messages.getString("ed_EPA_1_2.0319"),""},  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			                 		new String[]{getDoc(anadoc,xmltag+"krankenhaus_op@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
			                 		new String[]{" " + Messages.getString("ed_EPA_1_2.0320"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
				    	 			new String[]{getDoc(anadoc,xmltag+"schlafstoerungen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0321"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                	 new String[]{getDoc(anadoc,xmltag+"impfungen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
			                 	new String[]{" " + Messages.getString("ed_EPA_1_2.0322"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"essstoerungen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
	                 		{new String[]{" " + Messages.getString("ed_EPA_1_2.0323"),"fontbold"},		   //$NON-NLS-1$  //$NON-NLS-2$
				                 new String[]{getDoc(anadoc,xmltag+"medikamente@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								 new String[]{" " + Messages.getString("ed_EPA_1_2.0324"),"fontbold"},	  //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"krampfanfaelle@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 }  );

/**
 *    Fußzeile am Seitenende
 */
			page.movePen(0,page.getHeight()-11);
			// The pen was moved to height minus 11 just above, so the footer sits at the bottom of
			// the page however far the tables reached.
			page.setStyle(Font.PLAIN,8);
			page.layoutString("\u00A9 Example Medical Devices, Sample Street 1, D-00000 Sampletown, " + Messages.getString("ed_EPA_1_2.0325") + ": +49 " + "(" + "0)555 - 0 00 00-0" + "," + " " +  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
				 			   Messages.getString("ed_EPA_1_2.0326") + ": +49 " + "(" + "0)555 - 0 00 00-22",page.getWidth(),"center", false, 11); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$ 
		return page;
	}

	//	Seiten
	private static Page createPage1(PageFormat pf,XMLDocument d,XMLDocument s) {
		// Lays out page 2/4: the therapy rows of section 4.5 from the attachment, then module H
		// with the threshold table, the score and graded rows, both pair tests side by side, and
		// the remarks. The pair tests use two columns drawn from one saved y, and the pen is
		// returned afterwards to the foot of the left column.
		int headingSpaceTop 	= 4;
		int headingSpaceBottom	= 12;
		
		//	Anamnese-Daten stammen aus dem Anhang des Dokuments
		XMLDocument oldXMLDocument = d;
		// Swaps d to the attachment for the therapy table only. oldXMLDocument keeps the main
		// document so d can be restored before module H is read.
		d = (XMLDocument)((XMLEditor)XMLEditor.getInstance(d.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);	
		
		Page p1 = new Page(pf);
		String xmltag = "Body/Anamnese/";
		
		
		
		//	Kopfzeile/Fuss
		p1.setFont("Arial",Font.BOLD,7);
		p1.movePen(20,0);
		p1.printString("EPA");
		//		rechte Ecke
		p1.movePen(p1.getWidth()-20,0);
		// Page number 2/4 at the right header corner.
		p1.printString("2/4");
		p1.layoutHorizontalLine(0,9,p1.getWidth());
		p1.newLine(9);		
		
		//	Anamnese
		p1.newLine(headingSpaceTop);
		p1.setStyle(Font.BOLD,11);
		// Section 4.5 heading.
		p1.layoutString(" "+Messages.getString("ed_EPA_1_2.0327")+"4.5 "+Messages.getString("ed_EPA_1_2.0328"),p1.getWidth(),
						"",false,0);
		p1.newLine(headingSpaceBottom);
		p1.setStyle(Font.PLAIN,8);
		p1.setTableInset(2,1);
		// Six therapy rows with the label at 0.20 and the value at 0.80.
		p1.printTable(p1.getWidth(),14,new double[]{ 0.20, 0.80 },
					  new Object[][] {
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0329"),""},						  
								  new String[] {getDoc(d,xmltag+"physiotherapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0330"),""},
								  new String[] {getDoc(d,xmltag+"logopaedie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0331"),""},
								  new String[] {getDoc(d,xmltag+"ergotherapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0332"),""},
								  new String[] {getDoc(d,xmltag+"psychotherapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0333"),""},
								  new String[] {getDoc(d,xmltag+"andere_therapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0334"),""},
								  new String[] {getDoc(d,xmltag+"nachhilfe@wert"),"fontsize7,wrap"} } 
					  });
		// Restores the main document; everything from here on reads Body/ModulH/ from it.
		d = oldXMLDocument;
		
		
		
		
		/*	M o d u l - H
		 */
		xmltag = "Body/ModulH/";
		
		//	Formularkopf
		p1.newLine(headingSpaceTop);
		p1.setFont("Arial",Font.BOLD,18);
		// Module H title, centred.
		p1.layoutString(Messages.getString("ed_EPA_1_2.0335")+" - "+Messages.getString("ed_EPA_1_2.0336"),p1.getWidth(),
						"center",false,21);
		
		p1.newLine(18);
		p1.newLine(headingSpaceBottom);
		p1.setStyle(Font.BOLD,8);
		p1.setTableInset(2,1);
		// Column header: number at 0.05, test name at 0.30 and result at 0.65. The tables below
		// split the 0.65 into five columns of 0.13.
		p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.65},
				                        new Object[][]{
				                          { new String[]{"#","center"},
							  					           new String[]{" "+Messages.getString("ed_EPA_1_2.0337"),"center"},
							  					           new String[]{" "+Messages.getString("ed_EPA_1_2.0338"),"center"}
				                          }
				                      });
		p1.newLine();
		p1.setStyle(Font.PLAIN,8);
		// Threshold table 2.1: a header row and the three rows datum_1, datum_2 and mean. Each
		// prints isi_min, isi_max, prozentrang, proz_links and proz_rechts, using the row and
		// column names set in createModulH.
		p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
			               			        new Object[][]{
			                                        { new String[]{Messages.getString("ed_EPA_1_2.0339")+"2.1","center"},
														new String[]{" "+Messages.getString("ed_EPA_1_2.0340"),""},							
			                                            new String[]{" "+Messages.getString("ed_EPA_1_2.0341"),"center"},
			                                            new String[]{" "+Messages.getString("ed_EPA_1_2.0342"),"center"},
			                                            new String[]{" "+Messages.getString("ed_EPA_1_2.0343"),"center"},
			                                            new String[]{" % "+Messages.getString("ed_EPA_1_2.0344"),"center"},
			                                            new String[]{" % "+Messages.getString("ed_EPA_1_2.0345"),"center"}
			                                        },
			                                        { new String[]{"","center"},
			                                        	new String[]{" "+Messages.getString("ed_EPA_1_2.0346")+":"+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@datum"),""},							
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@prozentrang"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"),"center"}
			                                        },
			                                        { new String[]{"","center"},
			                                        	new String[]{" "+Messages.getString("ed_EPA_1_2.0347")+":"+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@datum"),""},							
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@prozentrang"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"),"center"}
			                                        },
			                                        { new String[]{"","center"},
			                                        	new String[]{" "+Messages.getString("ed_EPA_1_2.0348")+":"+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@datum"),""},							
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@isi_min"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@isi_max"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@prozentrang"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@proz_links"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@proz_rechts"),"center"}
			                                        }
			                                        });
		p1.newLine(2);
		// Score row 3.0, with the result split 0.32 and 0.33.
		p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.32,0.33},
                new Object[][]{
                  { new String[]{Messages.getString("ed_EPA_1_2.0349")+"3.0","center"},
                	  new String[]{Messages.getString("ed_EPA_1_2.0350")+" \""+Messages.getString("ed_EPA_1_2.0351")+"\"",""},							
                      new String[]{Messages.getString("ed_EPA_1_2.0352")+":  "+getDoc(d,xmltag+"rihoe_boy@zeit")+" "+Messages.getString("ed_EPA_1_2.0353"),""},
                      new String[]{Messages.getString("ed_EPA_1_2.0354")+":  "+getDoc(d,xmltag+"rihoe_boy@proz"),""}
                  }
                  });
      p1.newLine(2);
     
      
      p1.setStyle(Font.PLAIN,8);
      // Column headings for the graded rows below; its five cells of 0.13 match the five grades.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                    new Object[][]{
                       { new String[]{"","center"},
                    	   new String[]{"","center"},							
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0355"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0356"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0357"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0358"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0359"),"center"}
                       }
                       });
      
      p1.newLine();
      
      p1.setStyle(Font.PLAIN,8);
      // Rows 3.1, horizontal and vertical. Each grade cell's option string ends with getBVal's
      // text, for example button,round,center,fontsize9,true for the stored grade, which marks one
      // of the five buttons.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                    new Object[][]{
                       { new String[]{Messages.getString("ed_EPA_1_2.0360")+"3.1","center"},
                         new String[]{Messages.getString("ed_EPA_1_2.0361")+" - "+Messages.getString("ed_EPA_1_2.0362"),""},							
                           new String[]{"1","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","sehr_gut")},
                           new String[]{"2","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","gut")},
                           new String[]{"3","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","befriedigend")},
                           new String[]{"4","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","unbefriedigend")},
                           new String[]{"5","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","ungenuegend")}
                       },
                       { new String[]{"","center"},
                           new String[]{Messages.getString("ed_EPA_1_2.0363")+" - "+Messages.getString("ed_EPA_1_2.0364"),""},							
                           new String[]{"1","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","sehr_gut")},
                           new String[]{"2","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","gut")},
                           new String[]{"3","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","befriedigend")},
                           new String[]{"4","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","unbefriedigend")},
                           new String[]{"5","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","ungenuegend")}
                       }
                       });
      p1.newLine();
      
      // Score rows 4.0 and 7.0, read from tonhoehenunterscheidung and mustererkennung.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.32,0.33},
    			        new Object[][]{
                         { new String[]{Messages.getString("ed_EPA_1_2.0365")+"4.0","center"},
                           new String[]{Messages.getString("ed_EPA_1_2.0366"),""},							
                           new String[]{Messages.getString("ed_EPA_1_2.0367")+":  "+getDoc(d,xmltag+"tonhoehenunterscheidung@prozent")+" %",""},
                           new String[]{Messages.getString("ed_EPA_1_2.0368")+": "+getDoc(d,xmltag+"tonhoehenunterscheidung@proz"),""}
                         },                       
                          { new String[]{Messages.getString("ed_EPA_1_2.0369")+"7.0","center"},
                            new String[]{Messages.getString("ed_EPA_1_2.0370"),""},							
                            new String[]{Messages.getString("ed_EPA_1_2.0371")+":  "+getDoc(d,xmltag+"mustererkennung@zeit")+" "+Messages.getString("ed_EPA_1_2.0372"),""},
                            new String[]{Messages.getString("ed_EPA_1_2.0373")+": "+getDoc(d,xmltag+"mustererkennung@proz"),""}
                          }
                          });
      p1.newLine();
      // Row 10.0 has six buttons, so the widths change to five of 0.11 plus one of 0.10. With 0.05
      // and 0.30 they still add up to 1.0. The stored digit is compared with 1 to 6.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.11,0.11,0.11,0.11,0.11,0.10},
                   			        new Object[][]{
                                       { new String[]{Messages.getString("ed_EPA_1_2.0374")+"10.0","center"},
                                         new String[]{Messages.getString("ed_EPA_1_2.0375")+"\""+Messages.getString("ed_EPA_1_2.0376")+"\"",""},							
                                           new String[]{"1","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","1")},
                                           new String[]{"2","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","2")},
                                           new String[]{"3","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","3")},
                                           new String[]{"4","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","4")},
                                           new String[]{"5","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","5")},
                                           new String[]{"6","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","6")}
                                       }
                                       });
      p1.newLine(2);
         
      p1.setStyle(Font.PLAIN,8);
      // Grade headings again, before rows 10.1 and 10.2.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                    new Object[][]{
                       { new String[]{"","center"},
                    	   new String[]{"","center"},							
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0377"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0378"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0379"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0380"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0381"),"center"}
                       }
                       });
      
      p1.newLine();
    
      p1.setStyle(Font.PLAIN,8);
      // Rows 10.1 and 10.2, graded like 3.1.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                   			        new Object[][]{
                                       { new String[]{Messages.getString("ed_EPA_1_2.0382")+"10.1","center"},
                                         new String[]{Messages.getString("ed_EPA_1_2.0383")+"\""+Messages.getString("ed_EPA_1_2.0384")+"\"",""},							
                                           new String[]{"1","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","sehr_gut")},
                                           new String[]{"2","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","gut")},
                                           new String[]{"3","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","befriedigend")},
                                           new String[]{"4","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","unbefriedigend")},
                                           new String[]{"5","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","ungenuegend")}
                                       },
                                       { new String[]{Messages.getString("ed_EPA_1_2.0385")+"10.2","center"},
                                           new String[]{Messages.getString("ed_EPA_1_2.0386")+"\""+Messages.getString("ed_EPA_1_2.0387")+"\"",""},							
                                           new String[]{"1","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","sehr_gut")},
                                           new String[]{"2","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","gut")},
                                           new String[]{"3","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","befriedigend")},
                                           new String[]{"4","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","unbefriedigend")},
                                           new String[]{"5","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","ungenuegend")}
                                       }
                                       });
      
      p1.newLine();
      p1.newLine(5);      
      
      // Two columns share the rest of the page, each (width - 20) / 2 wide with a 20 unit gap. For
      // a width of 500 each is 240; the right column starts at (500 + 20) / 2 = 260 and is 500 -
      // 260 = 240 wide.
      float INTERSPACE=20;
      // Top of both columns; the right column returns here once the left one has been drawn.
      float wttY=p1._pen.y;
      float wttWidth = (p1.getWidth()-INTERSPACE)/2;
      
      
      
      
      
      /////  WTT1,2 ///////////////////////////////////////////////////////////////////////////////////////
      p1.setStyle(Font.BOLD,10);
      p1.setTableInset(2,1);		
	  // Left column heading, number 11.0.
	  p1.printTable(wttWidth,14,new double[] {1.0 },
	 			           	new Object[][]{
	         				{ new String[]{Messages.getString("ed_EPA_1_2.0388")+"11.0 "+Messages.getString("ed_EPA_1_2.0389"),"center"} }
	         	});
      
	  p1.newLine();
	 
	  p1.setStyle(Font.PLAIN,10);
	  // Part headings over the two halves of the left column, 0.48 each with a 0.04 gap between.
	  p1.printTable(wttWidth,14,new double[] { 0.48,0.04,0.48},
					        new Object[][]{{new String[] {Messages.getString("ed_EPA_1_2.0390")+" 1","center"}, "",
					                                   new String[] {Messages.getString("ed_EPA_1_2.0391")+" 2","center"} }
					            });
	  p1.newLine();
	  
      // Column headings: two cells per part and an empty separator, 0.24 + 0.24 + 0.04 + 0.24 +
      // 0.24 = 1.0.
      p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {Messages.getString("ed_EPA_1_2.0392"),"center"},new String[] {Messages.getString("ed_EPA_1_2.0393"),"center"},							
					                                   "",
					                                   new String[] {Messages.getString("ed_EPA_1_2.0394"),"center"},new String[] {Messages.getString("ed_EPA_1_2.0395"),"center"} }
					        		});
      p1.newLine();
      p1.newLine(4);
          // Wider inset for the 16 result rows.
          p1.setTableInset(6,2);
          	// Rows are placed at explicit y positions starting here, not through newLine. wy moves
          	// 14 per row, so 16 rows cover 224 units.
          	float wy = p1._pen.y;
          // One row per entry of teil1Const_. The same index also picks the part 2 entry through
          // w2l and w2r.
          for(int i=0; i<teil1Const_.length; i++) {
          	  //	Linkes Feld, Trenner, Rechtes Feld
              Object[] curRow = new Object[5];	        
        	  // Each cell is a String[] from convertWtt: the label text, possibly extended with
        	  // the raw value, and a round-button option ending in true or false.
        	  curRow[0] = w1l(d, i, xmltag);
              curRow[1] = w1r(d, i, xmltag);
              curRow[2] = "";
              curRow[3] = w2l(d, i, xmltag);
              curRow[4] = w2r(d, i, xmltag);
          	p1.layoutIndentedRow(0,wy,wttWidth,new double[] { 0.24,0.24,0.04,0.24,0.24 },curRow,0);      
            wy += 14;
          }
          
          p1.newLine(15);
          p1.setTableInset(2,1);
          // Sums printed as a value over 16, the rows per part, read through we from attributes of
          // the Ergebnisliste element.
          p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {we(d,"summeLinksTeil1",xmltag)+"/16","center"},new String[] {we(d,"summeRechtsTeil1",xmltag)+"/16","center"},							
					                                   "",
					                                   new String[] {we(d,"summeLinksTeil2",xmltag)+"/16","center"},new String[] {we(d,"summeRechtsTeil2",xmltag)+"/16","center"} }
					        		});
	      p1.newLine();
          // Shares, each followed by a localized suffix.
          p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {we(d,"anteilLinksTeil1",xmltag)+Messages.getString("ed_EPA_1_2.0396"),"center"},new String[] {we(d,"anteilRechtsTeil1",xmltag)+Messages.getString("ed_EPA_1_2.0397"),"center"},							
					                                   "",
					                                   new String[] {we(d,"anteilLinksTeil2",xmltag)+Messages.getString("ed_EPA_1_2.0398"),"center"},new String[] {we(d,"anteilRechtsTeil2",xmltag)+Messages.getString("ed_EPA_1_2.0399"),"center"} }
					        		});
	      p1.newLine();
          // The two pair counts written by the hidden fields of module H, richtigePaare01 and
          // richtigePaare.
          p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {Messages.getString("ed_EPA_1_2.0400"),"center"},new String[] {getDoc(d,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare01"),"center"},
					                                   "",
					                                   new String[] {Messages.getString("ed_EPA_1_2.0401"),"center"},new String[] {getDoc(d,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"),"center"} }
					        		});
          p1.newLine();
          
          
          // Bottom of the left column; after the right column is drawn, the pen returns here.
          float wttBottom = p1._pen.y;
	      
	      /////  WTT3,4 ///////////////////////////////////////////////////////////////////////////////////////
	      float x = (p1.getWidth()+INTERSPACE)/2;
	      // Right column at x = (width + 20) / 2, back at the top y saved in wttY. Every block
	      // below moves the pen to x again before drawing.
	      p1.movePen(x,wttY);
	      p1.setStyle(Font.BOLD,10);
	      p1.setTableInset(2,1);	
		  // Heading cell 7 * 6 = 42 units tall with wrapping, for a title that can take several
		  // lines.
		  p1.printTable(p1.getWidth()-x,7*6,new double[] {1.0 },
		 			         	new Object[][]{
		         				{ new String[]{" "+Messages.getString("ed_EPA_1_2.0402")+"11.1 "+Messages.getString("ed_EPA_1_2.0403"),"center,wrap"} }
		         	});
	      
		  p1.newLine(5);
		  p1.setStyle(Font.PLAIN,10);
		  p1.movePen(x,p1._pen.y);
		  // Label line, then a 28 unit cell with attribute a_ms of the second editor's element.
		  p1.printString(Messages.getString("ed_EPA_1_2.0404")+": "+Messages.getString("ed_EPA_1_2.0405")+":",0,10);
		  p1.newLine(12);
		  p1.movePen(x,p1._pen.y);
		  p1.printTable(p1.getWidth()-x,28,new double[] { 1.0 },
							        new Object[][]{{new String[] {" "+Messages.getString("ed_EPA_1_2.0406")+": "+getDoc(d,xmltag+"WedemaerkerWTT@a_ms"),""} }							                                   
							                  });
	      
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  // The same pattern for b_proz.
		  p1.printString(Messages.getString("ed_EPA_1_2.0407")+": "+Messages.getString("ed_EPA_1_2.0408")+" - "+Messages.getString("ed_EPA_1_2.0409")+":",0,10);
		  p1.newLine(12);
		  p1.movePen(x,p1._pen.y);
		  p1.printTable(p1.getWidth()-x,28,new double[] { 1.0 },
							        new Object[][]{{new String[] {" "+Messages.getString("ed_EPA_1_2.0410")+": "+getDoc(d,xmltag+"WedemaerkerWTT@b_proz"),""} }							                                   
							                  });
		  
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  // The same pattern for c_proz.
		  p1.printString(Messages.getString("ed_EPA_1_2.0411")+": "+Messages.getString("ed_EPA_1_2.0412")+" - "+Messages.getString("ed_EPA_1_2.0413")+":",0,10);
		  p1.newLine(12);
		  p1.movePen(x,p1._pen.y);
		  p1.printTable(p1.getWidth()-x,28,new double[] { 1.0 },
							        new Object[][]{{new String[] {" "+Messages.getString("ed_EPA_1_2.0414")+": "+getDoc(d,xmltag+"WedemaerkerWTT@c_proz"),""} }							                                   
							                  });
	      
	      // Beste Werte
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  p1.printString(Messages.getString("ed_EPA_1_2.0415")+": "+Messages.getString("ed_EPA_1_2.0416")+":",0,10);
		  p1.newLine(12);
		  // Inset of 6 and 5 for the two button rows.
		  p1.setTableInset(6,5);
		  p1.movePen(x,p1._pen.y);
          // Six option buttons, 0.16 + 4 x 0.17 + 0.16 = 1.0. Each is marked when the
          // d_beste_werte child holds its two-letter code, compared ignoring case.
          p1.printTable(p1.getWidth()-x,28,new double[] {0.16,0.17,0.17,0.17,0.17,0.16},
				       					 new Object[][] {{ new String[] {Messages.getString("ed_EPA_1_2.0417"),
				       												"button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
						       			                                    		     "ba")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0418"),
						       			                                "button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
						       			                                    		     "da")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0419"),
						       			                                "button,fontsize9,"+
						       			                                   getBVal(d,
						       			                                    		    xmltag+"WedemaerkerWTT/d_beste_werte@wert",
						       			                                   		   	   "ga")
						       			                            },	 
				       												new String[] { Messages.getString("ed_EPA_1_2.0420"),
				       													"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
								       			                            		     "ka")
								       			                        },
				       												new String[] { Messages.getString("ed_EPA_1_2.0421"),
								       										"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
								       			                            		     "pa")
								       			                        },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0422"),
								       			                        "button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
								       			                            		     "ta")
							        	}
						       			                        	
						       			                            }});
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  p1.printString(Messages.getString("ed_EPA_1_2.0423")+": "+Messages.getString("ed_EPA_1_2.0424")+":",0,10);
		  p1.newLine(12);
		  
		  
		  p1.movePen(x,p1._pen.y);
          // The same six buttons, tested against the e_schwache_werte child.
          p1.printTable(p1.getWidth()-x,28,new double[] {0.16,0.17,0.17,0.17,0.17,0.16},
				       					 new Object[][] {{ new String[] {Messages.getString("ed_EPA_1_2.0425"),
				       												"button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
						       			                                    		     "ba")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0426"),
						       			                                "button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
						       			                                    		     "da")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0427"),
						       			                                "button,fontsize9,"+
						       			                                   getBVal(d,
						       			                                    		    xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
						       			                                   		   	   "ga")
						       			                            },	 
				       												new String[] { Messages.getString("ed_EPA_1_2.0428"),
				       													"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
								       			                            		     "ka")
								       			                        },
				       												new String[] { Messages.getString("ed_EPA_1_2.0429"),
								       										"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
								       			                            		     "pa")
								       			                        },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0430"),
								       			                        "button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
								       			                            		     "ta")
							        	}
						       			                        	
						       			                            }});
		  
      
	      // Back to the normal inset before the pen returns to the left column's foot.
	      p1.setTableInset(2,1);
	      
	  //////////////////////////////////////////////////////////////////////////////////////////
	      
	     
	      p1.movePen(p1._pen.x,wttBottom);
	      // The pen went back to wttBottom just above, so what follows starts below the end of the
	      // left column, however long the right column ran.
	      p1.newLine();

		
		
		
		
		
		
		
		/*		Bemerkungen
		 */
		p1.newLine(headingSpaceTop);
		p1.setStyle(Font.BOLD,8);
		p1.setTableInset(6,1);	
		// Remarks heading with an inset of 6.
		p1.printTable(p1.getWidth(),14,new double[]{ 1.0 },
					            	  new Object[][] {
				  					             { new String[] {Messages.getString("ed_EPA_1_2.0431"),"wrap"} }
				  				  }
			);		
		p1.newLine();
		p1.setStyle(Font.PLAIN,8);
		// Remarks box 14 * 3 + 12 = 54 units tall, the same height pages 3/4 and 4/4 pass as a
		// literal 54.
		p1.printTable(p1.getWidth(),14*3+12,new double[]{ 1.0 },
					            new Object[][] {
					  					      { new String[] {getDoc(d,xmltag+"bemerkungen@wert"),"fontsize7,wrap"} }
					  				  }
				);			
		/*		Fuss
		 */
		p1.movePen(0,p1.getHeight()-11);
		p1.setStyle(Font.PLAIN,8);
		// The footer goes in the bottom 11 units, after the pen moved to height minus 11 just
		// above.
		p1.layoutString("\u00a9 Example Medical GmbH, Musterweg 1, D-00000 Musterstadt, "+
				        Messages.getString("ed_EPA_1_2.0432")+": +49 "+"("+"0)000 - 0 00 00-0"+","+" "+
						Messages.getString("ed_EPA_1_2.0433")+": +49 "+"("+"0)000 - 0 00 00-1",p1.getWidth(),"center",false,11);
		return p1;
	}

	/*
	 * Lays out page 3/4 of the printout: the results of module S, the remarks
	 * and the results of module M.
	 */
	private static Page createPage2(PageFormat pageFormat, XMLDocument doc, XMLDocument std)
	{
		// The page builds the module S block first, then the module M block, with only the prefix
		// changed in between.
		Page pdoc = new Page(pageFormat);
		// Prefix for module S; it is reassigned to Body/ModulM/ for the second half of the page.
		String p = "Body/ModulS/";
		// y1 and y2 are the same heading gaps as on page 2/4, 4 and 12.
		int y1 = 4;
		int y2 = 12;
		pdoc.setFont("Arial", Font.BOLD, 7);
		pdoc.movePen(20.0F, 0.0F);
		pdoc.printString("EPA");
		pdoc.movePen(pdoc.getWidth() - 20.0F, 0.0F);
		pdoc.printString("3/4");
		pdoc.layoutHorizontalLine(0.0F, 9.0F, pdoc.getWidth());
		pdoc.newLine(9);
		pdoc.newLine(4);
		// After the rule at 9, the pen moves down 4 and then y1 before the title.
		pdoc.newLine(y1);

		pdoc.setFont("Arial", Font.BOLD, 18);
		pdoc.layoutString(Messages.getString("ed_EPA_1_2.0434") + " - " + Messages.getString("ed_EPA_1_2.0435"), pdoc.getWidth(), "center", false, 21.0F);
		pdoc.newLine(18);
		pdoc.newLine(y2);

		pdoc.setStyle(Font.BOLD, 8);
		pdoc.setTableInset(2, 1);
		// Column header: number, test name and result.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.65D }, new Object[][] {
				{ new String[] { "#", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0436"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0437"), "center" } } });
		pdoc.newLine();
		pdoc.setStyle(Font.PLAIN, 8);
		// Visual threshold table 1.1. It prints the same five columns as the auditory table on
		// page 2/4, read from the ordnungsschwelle_visuell rows.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0438") + "1.1", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0439"), "" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0440"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0441"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0442"), "center" }, new String[] { " % " + Messages.getString("ed_EPA_1_2.0443"), "center" }, new String[] { " % " + Messages.getString("ed_EPA_1_2.0444"), "center" } },

				{ new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0445") + ":" + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@datum"), "" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@isi_min"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@isi_max"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@prozentrang"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@proz_links"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@proz_rechts"), "center" } },

				{ new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0446") + ":" + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@datum"), "" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@isi_min"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@isi_max"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@prozentrang"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@proz_links"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@proz_rechts"), "center" } },

				{ new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0447") + ":" + getDoc(doc, p + "ordnungsschwelle_visuell_mean@datum"), "" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@isi_min"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@isi_max"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@prozentrang"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@proz_links"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@proz_rechts"), "center" } }

		});
		pdoc.newLine(2);
		// Grade headings and graded rows 8.0, 9.0 to 9.3 and 12.0. Each grade cell ends with
		// getBVal's result for its tag.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] { 0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] {
				{ new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0448"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0449"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0450"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0451"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0452"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0453") + "8.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0454"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0455") + "9.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0456") + " - " + Messages.getString("ed_EPA_1_2.0457"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0458") + "9.1", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0459") + " - " + Messages.getString("ed_EPA_1_2.0460"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0461") + "9.2", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0462") + " - " + Messages.getString("ed_EPA_1_2.0463"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0464") + "9.3", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0465") + " - " + Messages.getString("ed_EPA_1_2.0466"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0467") + "12.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0468"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "ungenuegend") } } });

		pdoc.newLine();
		// Three-way rows with widths 0.22, 0.22 and 0.21. Rows 13.0 to 13.2 compare with the
		// BUTTON_ULS_TAGS values, and row 14.0 with visuell, unklar and auditiv.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] { 0.05D, 0.3D, 0.22D, 0.22D, 0.21D }, new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_2.0469") + "13.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0470") + " - " + Messages.getString("ed_EPA_1_2.0471"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0472"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_nah@wert", "unauffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0473"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_nah@wert", "leicht_auffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0474"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_nah@wert", "stark_auffaellig") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0475") + "13.1", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0476") + " - " + Messages.getString("ed_EPA_1_2.0477"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0478"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_fern@wert", "unauffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0479"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_fern@wert", "leicht_auffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0480"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_fern@wert", "stark_auffaellig") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0481") + "13.2", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0482") + " - " + Messages.getString("ed_EPA_1_2.0483"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0484"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_kreuztest@wert", "unauffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0485"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_kreuztest@wert", "leicht_auffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0486"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_kreuztest@wert", "stark_auffaellig") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0487") + "14.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0488"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0489"), "button,round,fontsize9," + getBVal(doc, p + "visuelles_buchstabieren@wert", "visuell") }, new String[] { Messages.getString("ed_EPA_1_2.0490"), "button,round,fontsize9," + getBVal(doc, p + "visuelles_buchstabieren@wert", "unklar") }, new String[] { Messages.getString("ed_EPA_1_2.0491"), "button,round,fontsize9," + getBVal(doc, p + "visuelles_buchstabieren@wert", "auditiv") } } });

		pdoc.newLine(2);
		// Graded rows 15.0 to 18.0.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] { 0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] {
				{ new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0492"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0493"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0494"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0495"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0496"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0497") + "15.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0498"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0499") + "16.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0500"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0501") + "17.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0502") + " - " + Messages.getString("ed_EPA_1_2.0503"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0504") + "18.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0505") + " - " + Messages.getString("ed_EPA_1_2.0506"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "ungenuegend") } } });

		pdoc.newLine();
		pdoc.newLine(y1);

		pdoc.setStyle(Font.BOLD, 8);
		pdoc.setTableInset(2, 1);
		// Second header for the drawing block.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.65D }, new Object[][] {
				{ new String[] { "#", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0507"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0508"), "center" } } });
		pdoc.newLine();
		pdoc.setStyle(Font.PLAIN, 8);
		// Rows 19.0 to 23.0. The second half of each pair gets an empty number cell, matching the
		// blank labels in createModulS.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] {
				{ new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0509"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0510"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0511"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0512"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0513"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0514") + "19.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0515"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0516"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0517") + "20.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0518"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0519"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0520") + "21.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0521"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0522"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0523") + "22.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0524"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0525") + "23.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0526"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "ungenuegend") } } });

		pdoc.newLine(y1);
		pdoc.setStyle(Font.BOLD, 8);
		pdoc.setTableInset(6, 1);
		// Heading for the module S remarks, with an inset of 6.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {1.0D }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0527"), "wrap" } } });

		pdoc.newLine();
		pdoc.setStyle(Font.PLAIN, 8);
		// 54-unit box for the module S remarks.
		pdoc.printTable(pdoc.getWidth(), 54, new double[] {1.0D }, new Object[][] { { new String[] { getDoc(doc, p + "bemerkungen@wert"), "fontsize7,wrap" } } });

		pdoc.newLine(2);

		// Module M from here on.
		p = "Body/ModulM/";

		pdoc.newLine(y1);

		pdoc.setFont("Arial", Font.BOLD, 18);
		// Module M title, centred.
		pdoc.layoutString(Messages.getString("ed_EPA_1_2.0528") + " - " + Messages.getString("ed_EPA_1_2.0529"), pdoc.getWidth(), "center", false, 21.0F);
		pdoc.newLine(18);
		pdoc.newLine(y2);

		// An extra y1 gap after the title block before the module M header.
		pdoc.newLine(y1);
		pdoc.setStyle(Font.BOLD, 8);
		pdoc.setTableInset(2, 1);
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.65D }, new Object[][] {
				{ new String[] { "#", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0530"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0531"), "center" } } });
		pdoc.newLine();
		pdoc.setStyle(Font.PLAIN, 8);
		// Graded rows 24.0 to 28.0, the seven rows createModulH's sibling createModulM builds at
		// rows 2 to 8.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] { { new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0532"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0533"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0534"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0535"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0536"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0537") + "24.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0538"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0539"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0540") + "25.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0541") + "/" + Messages.getString("ed_EPA_1_2.0542"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0543") + "25.1", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0544") + "/" + Messages.getString("ed_EPA_1_2.0545"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0546") + "26.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0547"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0548") + "27.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0549"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0550") + "28.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0551"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "ungenuegend") } } });

		pdoc.movePen(0.0F, pdoc.getHeight() - 11.0F);
		pdoc.setStyle(Font.PLAIN, 8);
		// The footer goes in the bottom 11 units, after the move just above.
		pdoc.layoutString("© Sample Devices GmbH, Beispielweg 1, D-12345 Musterstadt, " + Messages.getString("ed_EPA_1_2.0552") + ": +49 " + "(" + "0)123 - 4 56 78-0" + "," + " " + Messages.getString("ed_EPA_1_2.0553") + ": +49 " + "(" + "0)123 - 4 56 78-99", pdoc.getWidth(), "center", false, 11.0F);

		return pdoc;
	}

  // builds the last EPA report page (4/4) from the evaluation document
  private static Page createPage3(PageFormat format, XMLDocument doc, XMLDocument std)
  {
    // create the page
    Page page = new Page(format);
    // Starts in module M and switches to Body/Bemerkungen/ for the two-column block.
    String prefix = "Body/ModulM/";
    int p3space = 4; // space between the tables

    // header
    page.setFont("Arial", Font.BOLD, 7);
    page.movePen(20, 0);
    page.printString("EPA"); //$NON-NLS-1$
    page.movePen(page.getWidth() - 20, 0);
    // Page number 4/4 at the right header corner.
    page.printString("4/4"); //$NON-NLS-1$
    page.layoutHorizontalLine(0, 9, page.getWidth());

    page.newLine(9);
    // 9 units for the header plus 12 before the first table; this page has no title line.
    page.newLine(12);

    // ===============================================================================================================

    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Column header for the reflex block.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .65 }, new Object[][] { // headers
        { new String[]
          { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0554"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0555"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
    } });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // Reflex rows 29.0 to 36.0. Buttons 1, 2 and 3 stand for keine_reaktion, schwache_reaktion and
    // deutliche_reaktion, the order of BUTTON_KRSRDR_TAGS. A row without a number continues the
    // one above, as tlr_rueckwaerts does under 33.0.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .22, .22, .21 }, new Object[][] { // headers
        { new String[]
          { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0556"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0557"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0558"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
        },
        // ------------------------------------------------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0559")+"29.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0560"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "moro_reflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "moro_reflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "moro_reflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0561")+"30.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0562"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "palmar_reflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "palmar_reflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "palmar_reflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // -------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0563")+"31.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0564"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "such_saug_reflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "such_saug_reflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "such_saug_reflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0565")+"32.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0566"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "spinaler_galantreflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "spinaler_galantreflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "spinaler_galantreflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0567")+"33.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0568"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "tlr_vorwaerts@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "tlr_vorwaerts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "tlr_vorwaerts@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0569"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "tlr_rueckwaerts@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "tlr_rueckwaerts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "tlr_rueckwaerts@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0570")+"34.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0571"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "landaureflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "landaureflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "landaureflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0572")+"35.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0573"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "atnr_rechts@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "atnr_rechts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "atnr_rechts@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0574"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "atnr_links@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "atnr_links@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "atnr_links@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0575")+"36.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0576"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "stnr@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "stnr@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "stnr@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        }
    });

    // =============================================================================================================
    page.newLine(p3space);

    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Column header for the reaction block.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .65 }, new Object[][] { // headers
        { new String[]
          { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0577"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0578"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
    } });

    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // Rows 37.0 to 40.0 reverse the order: button 1 is deutliche_reaktion and button 3
    // keine_reaktion, matching BUTTON_DRSRKR_TAGS, so a stored keine_reaktion marks button 3 here.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .22, .22, .21 }, new Object[][] { // headers
        { new String[]
          { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0579"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0580"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0581"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0582")+"37.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0583"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "segm_rr_rechts@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "segm_rr_rechts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "segm_rr_rechts@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0584"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "segm_rr_links@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "segm_rr_links@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "segm_rr_links@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0585")+"38.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0586"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "kopfstellreaktion_rechts@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "kopfstellreaktion_rechts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "kopfstellreaktion_rechts@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0587"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "kopfstellreaktion_links@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "kopfstellreaktion_links@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "kopfstellreaktion_links@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0588")+"39.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0589"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "homolaterales_krabbeln@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "homolaterales_krabbeln@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "homolaterales_krabbeln@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0590")+"40.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0591"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "kreuzlaterales_krabbeln@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "kreuzlaterales_krabbeln@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "kreuzlaterales_krabbeln@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        } // ----------------------------------------------------------------
    });

    // ===================================================================================================
    page.newLine(p3space);

    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Column header for the rhythm block.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .65 }, new Object[][] { // headers
        { new String[]
          { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0592"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0593"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
    } });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // Rhythm rows 41.0 to 43.0, graded against the five BUTTON_SGBUU_TAGS values.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .13, .13, .13, .13, .13 }, new Object[][] { // headers
        { new String[]
          { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0594"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0595"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0596"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0597"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0598"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0599")+"41.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0600") + " 1-2-3", "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_123@wert", "sehr_gut") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_123@wert", "gut") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_123@wert", "befriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_123@wert", "unbefriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "5", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_123@wert", "ungenuegend") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0601")+"42.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0602") + " 1-2-3-4", "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1234@wert", "sehr_gut") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1234@wert", "gut") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1234@wert", "befriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1234@wert", "unbefriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "5", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1234@wert", "ungenuegend") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0603")+"43.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0604") + " 1-2 / 1-2", "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1212@wert", "sehr_gut") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1212@wert", "gut") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1212@wert", "befriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1212@wert", "unbefriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "5", "button,round,center,fontsize9," + getBVal(doc, prefix + "rhythmus_1212@wert", "ungenuegend") } //$NON-NLS-1$ //$NON-NLS-2$
        }
    });

    // =========================================================================
    page.newLine(p3space);

    page.setStyle(Font.BOLD, 8);
    page.setTableInset(6, 1);
    // Heading for the module M remarks, with an inset of 6.
    page.printTable(page.getWidth(), 14, new double[] { 1 }, new Object[][] { // headers
        { new String[] { Messages.getString("ed_EPA_1_2.0605"), "wrap" } }
    });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // 54-unit box for the module M remarks.
    page.printTable(page.getWidth(), 54, new double[] { 1 }, new Object[][] {
        { new String[]
          { getDoc(doc, prefix + "bemerkungen@wert"), "fontsize7,wrap" } //$NON-NLS-1$ //$NON-NLS-2$
    } });
    page.newLine(p3space);

    // =====================================================================
    prefix = "Body/Bemerkungen/";
    // Two-column block: pw = (width + 20) / 2 is where the right column starts, and both columns
    // are width - pw wide. For a width of 500, pw is 260 and each column is 240, leaving a 20 unit
    // gap.
    float pw = (page.getWidth() + 20) / 2;

    // top of the left column, the right column starts here as well
    float pull = page._pen.y;

    page.setStyle(Font.BOLD, 8);
    // Left column: first the six assessment areas, a header and then rows 25 units tall with the
    // label at 0.3 and the value at 0.7.
    page.printTable(page.getWidth() - pw, 14, new double[] { 1 }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0606"), "center" } } });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    page.printTable(page.getWidth() - pw, 25, new double[] { .3, .7 }, new Object[][] {
        { Messages.getString("ed_EPA_1_2.0607"), new String[] { getDoc(doc, prefix + "verstaendnis@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0608"), new String[] { getDoc(doc, prefix + "motivation@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0609"), new String[] { getDoc(doc, prefix + "mitarbeit@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0610"), new String[] { getDoc(doc, prefix + "kondition@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0611"), new String[] { getDoc(doc, prefix + "elternecho@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0612"), new String[] { getDoc(doc, prefix + "pruefablaufzeit@wert"), "fontsize7,wrap" } } //$NON-NLS-1$ //$NON-NLS-2$
    });
    page.newLine(2);
    // ========================================

    page.setStyle(Font.BOLD, 8);
    // Second left table: the five areas from hno to andere.
    page.printTable(page.getWidth() - pw, 14, new double[] { 1 }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0613"), "center" } } });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    page.printTable(page.getWidth() - pw, 25, new double[] { .3, .7 }, new Object[][] {
        { Messages.getString("ed_EPA_1_2.0614"), new String[] { getDoc(doc, prefix + "hno@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0615"), new String[] { getDoc(doc, prefix + "augenarzt@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0616"), new String[] { getDoc(doc, prefix + "optiker@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0617"), new String[] { getDoc(doc, prefix + "psychologe@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0618"), new String[] { getDoc(doc, prefix + "andere@wert"), "fontsize7,wrap" } } //$NON-NLS-1$ //$NON-NLS-2$
    });
    page.newLine(2);
    // Back to the top saved in pull, at x = pw, for the right column.
    page.movePen(pw, pull);
    // ========================================
    page.setStyle(Font.BOLD, 8);
    // Right column heading.
    page.printTable(page.getWidth() - pw, 14, new double[] { 1 }, new Object[][] { {
        new String[] { " " + Messages.getString("ed_EPA_1_2.0619"), "" }
    } });
    page.newLine();

    // Moves the pen back to x = pw after newLine, before drawing the value box.
    page.movePen(pw, page._pen.y);

    page.setStyle(Font.PLAIN, 8);
    // The treatment proposal in one box 291 units tall, standing beside both left tables.
    page.printTable(page.getWidth() - pw, 291, new double[] { 1 }, new Object[][] {
        { new String[]
          { getDoc(doc, prefix + "behandlungsvorschlag@wert"), "fontsize7,wrap" } //$NON-NLS-1$ //$NON-NLS-2$
    } });
    page.newLine();
    page.newLine(p3space);

    // -----------------
    page.movePen(0, page.getHeight() - 11);
    // The footer goes in the bottom 11 units, after the move just above.
    page.setStyle(Font.PLAIN, 8);
    page.layoutString("\u00a9 Example Devices Ltd., Sample Road 1, D-00000 Sampletown, " //$NON-NLS-1$
        + Messages.getString("ed_EPA_1_2.0620") + ": +49 " //$NON-NLS-1$ //$NON-NLS-2$
        + "("+"0)0000 - 0 00 00-0"+","+" "
        + Messages.getString("ed_EPA_1_2.0621") + ": +49 " //$NON-NLS-1$ //$NON-NLS-2$
        + "("+"0)0000 - 0 00 00-22", page.getWidth(), "center", false, 11);
    // -----------------

    return page;
  }

	/**
	 * Reads an attribute of the Ergebnisliste element under the pair-test path. For example, we(d,
	 * "summeLinksTeil1", "Body/ModulH/") reads
	 * Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1, and a missing value
	 * comes back as "".
	 */
	private static String we(XMLDocument doc, String attr, String prot) {
		return getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste@" + attr);
	}

	/**
	 * Part 1, left value of row i: the attribute is a plus the row number, so row 3 reads
	 * Teil1/Links@a3 and is labelled with teil1Const_[3][0].
	 */
	private static String[] w1l(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + Integer.toString(i));
		return convertWtt(tmp, teil1Const_[i][0]);
	}

	/**
	 * Part 1, right value of row i, labelled from column 1 of teil1Const_.
	 */
	private static String[] w1r(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + Integer.toString(i));
		return convertWtt(tmp, teil1Const_[i][1]);
	}

	/**
	 * Part 2, left value of row i, labelled from teil2Const_[i][0].
	 */
	private static String[] w2l(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + Integer.toString(i));
		return convertWtt(tmp, teil2Const_[i][0]);
	}

	/**
	 * Part 2, right value of row i, labelled from teil2Const_[i][1].
	 */
	private static String[] w2r(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + Integer.toString(i));
		return convertWtt(tmp, teil2Const_[i][1]);
	}

	// Builds the cell text and a round button descriptor marked by whether the value is the "ok" value
	private static String[] convertWtt(String elem, String text) {
		// ok is true only when elem equals the value of message key 0622, ignoring case, and this
		// flag becomes the last option of the button.
		boolean ok = elem.equalsIgnoreCase(Messages.getString("ed_EPA_1_2.0622")); //$NON-NLS-1$
		String check = Boolean.toString(ok);
		// A value equal to neither message is appended to the label between spaces, so label EFI
		// with value x becomes EFI x; either message value leaves the label unchanged.
		if (!(ok || elem.equalsIgnoreCase(Messages.getString("ed_EPA_1_2.0623")))) { //$NON-NLS-1$
			text += " " + elem + " "; //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Label first and option string second, the form the row cells on page 2/4 expect.
		return new String[] { text, "button,round," + check }; //$NON-NLS-1$
	}

	/**
	 * Compares the attribute with expVal ignoring case and returns true or false as text, ready to
	 * append to an option string. A stored GUT against gut gives true. A missing attribute reads
	 * as "", so it gives false for any non-empty expVal.
	 */
	private static String getBVal(XMLDocument doc, String pathToAttr, String expVal) {
		return Boolean.toString(getDoc(doc, pathToAttr).equalsIgnoreCase(expVal));
	}

	/**
	 * Resolves a path such as Body/ModulH/rihoe_boy@zeit to an attribute and returns its value.
	 * Any exception is printed and "" is returned, so a gap in the data prints as an empty cell
	 * instead of stopping the page. That includes a ClassCastException when the node is not an
	 * Attr, and a NullPointerException from a null document or node.
	 */
	private static String getDoc(XMLDocument xmlDoc, String pathToAttr) {
		String s = ""; //$NON-NLS-1$
		try {
			s = ((Attr) xmlDoc.getNodeByPath(pathToAttr)).getValue();
		} catch (Exception eNE) {
			eNE.printStackTrace();
		}
		return s;
	}

	/**
	 * Used only by page 1/4, for master data paths such as Body/Proband/Name@surname.
	 */
	private static String getStd(XMLDocument std, String path) {
		String s = ""; //$NON-NLS-1$
		// Same fallback as getDoc, but reading from the master data document.
		try {
			s = ((Attr) std.getNodeByPath(path)).getValue();
		} catch (Exception eNE) {
			eNE.printStackTrace();
		}
		return s;
	}
}
