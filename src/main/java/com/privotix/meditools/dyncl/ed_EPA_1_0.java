/*
 * Builds a five-tab Swing editor for an XML test protocol and the four printed pages of the same
 * protocol. Building the form runs in this order: the constructor calls jbInit, and jbInit wraps
 * each tab in a scroll pane around a left-aligned grid-bag panel, then calls createModulH,
 * createModulS, createModulM, createBemerkungen and createVerwaltung. Each create method lays out
 * its fields with a DocumentGUIGenerator under a tag prefix such as Body/ModulH/. It stores its
 * final remarks area in a field, and the next create method passes that area to setLastComponent,
 * so the calls must keep this order. Printing works apart from the form: getBook builds one page
 * per createPage method. The pages read attributes by path from the edited document, from the
 * patient master-data document and from an anamnesis attachment, using getDoc, getStd and getBVal,
 * and these return an empty string instead of failing.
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import org.w3c.dom.Attr;

/**
 * The instance side is the editor panel, and the static methods further down serve the print side.
 * The panel itself is not the main component: the constructor hands main_tabs to setMainComponent,
 * so callers that ask for the main component get the tab pane.
 */
public class ed_EPA_1_0
    extends JPanel implements XMLEditorExtension
{
    /**
     * Fixed serial version for this Serializable Swing panel.
     */
    private static final long serialVersionUID = 1L;

    // Konstanten
    private static final int P = 0;
    private static final int B = 1;
    private static final String BUTTON_ORIENTATION = "center"; //$NON-NLS-1$

    // Konstanten für Teil 1
    private static String[][] teil1Const_ =
    {
        { "EFI", "EWI" }, { "EDI", "EPI" }, { "EWI", "ETI" }, { "EPI", "EFI" },
        { "EBI", "EDI" }, { "EGI", "EKI" }, { "ETI", "EBI" }, { "EKI", "EGI" },
        { "EBI", "EPI" }, { "EGI", "EKI" }, { "ETI", "EFI" }, { "EWI", "EGI" },
        { "EPI", "EDI" }, { "EKI", "EWI" }, { "EDI", "EBI" }, { "EFI", "ETI" }
    };

    // Konstanten für Teil 2
    private static String[][] teil2Const_ =
    {
        { "EKI", "EFI" }, { "EBI", "ETI" }, { "EPI", "EWI" }, { "EFI", "EGI" },
        { "EWI", "EBI" }, { "EDI", "EPI" }, { "ETI", "EKI" }, { "EGI", "EDI" },
        { "ETI", "EPI" }, { "EDI", "EKI" }, { "EPI", "ETI" }, { "EBI", "EDI" },
        { "EFI", "EGI" }, { "EWI", "EBI" }, { "EKI", "EFI" }, { "EGI", "EWI" }
    };

    /**
     * Five localized button captions, matched position by position with BUTTON_SGBUU_TAGS.
     * add_txt_buttons receives both arrays, so the caption at index i stores the tag at index i.
     * The print pages compare stored values against the literal tag strings, so changing a tag
     * here also needs the matching getBVal literal changed in createPage1, createPage2 or
     * createPage3.
     */
    private final String[] BUTTON_SGBUU =
    {
        Messages.getString("ed_EPA_1_0.0000"), Messages.getString("ed_EPA_1_0.0001"), Messages.getString("ed_EPA_1_0.0002"), //$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0003"), Messages.getString("ed_EPA_1_0.0004") //$NON-NLS-1$
    };
    /**
     * Stored values for the five-step grade rows. createPage1 to createPage3 print button "1" for
     * sehr_gut through "5" for ungenuegend, in this same order.
     */
    private final String[] BUTTON_SGBUU_TAGS =
    {
        "sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" //$NON-NLS-1$
    };
    /**
     * Three captions used for the reflex rows 29.0 to 36.0 in the nested panel of createModulM.
     * They are paired by index with BUTTON_KRSRDR_TAGS.
     */
    private final String[] BUTTON_KRSRDR =
    {
        Messages.getString("ed_EPA_1_0.0005"), Messages.getString("ed_EPA_1_0.0006"), //$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0007") //$NON-NLS-1$
    };
    /**
     * Order runs from no reaction to a clear one. createPage3 prints columns "1" to "3" for the
     * reflex rows in this same order.
     */
    private final String[] BUTTON_KRSRDR_TAGS =
    {
        "keine_reaktion", "schwache_reaktion", "deutliche_reaktion" //$NON-NLS-1$
    };
    /**
     * Same three reactions as BUTTON_KRSRDR but in reverse order. It is used for rows 37.0 to
     * 40.0, so the first button on those rows stores deutliche_reaktion.
     */
    private final String[] BUTTON_DRSRKR =
    {
        Messages.getString("ed_EPA_1_0.0008"), Messages.getString("ed_EPA_1_0.0009"),//$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0010") //$NON-NLS-1$
    };
    /**
     * createPage3 checks deutliche_reaktion for column "1" on rows 37.0 to 40.0, which keeps the
     * printout in line with this reversed order.
     */
    private final String[] BUTTON_DRSRKR_TAGS =
    {
        "deutliche_reaktion", "schwache_reaktion", "keine_reaktion" //$NON-NLS-1$
    };
    /**
     * Three captions for the angle-vision rows 13.0 to 13.2 of createModulS, paired with
     * BUTTON_ULS_TAGS.
     */
    private final String[] BUTTON_ULS =
    {
        Messages.getString("ed_EPA_1_0.0011"), Messages.getString("ed_EPA_1_0.0012"),  //$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0013") //$NON-NLS-1$
    };
    /**
     * createPage2 compares winkelfehlsichtigkeit values against these three strings, in this
     * order, for its three option columns.
     */
    private final String[] BUTTON_ULS_TAGS =
    {
        "unauffaellig", "leicht_auffaellig", "stark_auffaellig" //$NON-NLS-1$
    };

    // Tab-Indexes
    private final int MODUL_S_TAB_INDEX = 1;
    /**
     * The tab positions follow the order in which jbInit adds the scroll panes: H at 0, S at 1, M
     * at 2, Bemerkungen at 3 and Verwaltung at 4. These are the same numbers the create methods
     * pass to setSwitchTabIndex.
     */
    private final int MODUL_M_TAB_INDEX = 2;
    private final int MODUL_Bem_TAB_INDEX = 3;
    private final int MODUL_Admin_TAB_INDEX = 4;

    /**
     * Starts as an empty placeholder panel. It is replaced by main_tabs only if jbInit returns
     * normally. If jbInit throws, getMainComponent keeps returning this empty panel.
     */
    public JComponent mainComponent_ = new JPanel();

    // GUI-Elemente
    public XMLTabbedPane main_tabs = new XMLTabbedPane();
    /**
     * One outer panel per tab. jbInit gives each one a tag prefix and a left-aligned FlowLayout
     * holding the matching grid-bag panel below.
     */
    private XMLPanel MODUL_H = new XMLPanel();
    private XMLPanel MODUL_S = new XMLPanel();
    private XMLPanel MODUL_M = new XMLPanel();
    private XMLPanel modBem = new XMLPanel();
    private XMLPanel modAdmin = new XMLPanel();
    /**
     * Scroll panes that become the five tabs of main_tabs. Each one views one of the outer module
     * panels, and jbInit removes their borders.
     */
    private XMLScrollPane main_modulH_panel = new XMLScrollPane();
    private XMLScrollPane main_modulS_panel = new XMLScrollPane();
    private XMLScrollPane main_modulM_panel = new XMLScrollPane();
    private XMLScrollPane main_bemerkungen_panel = new XMLScrollPane();
    private XMLScrollPane main_admin_panel = new XMLScrollPane();
    /**
     * Inner grid-bag panels in which the generators place every label, button and field. Component
     * indices taken from modH_gridBagLayout and modS_gridBagLayout depend on the exact order in
     * which things are added to them.
     */
    private XMLPanel modH_gridBagLayout = new XMLPanel();
    private XMLPanel modS_gridBagLayout = new XMLPanel();
    private XMLPanel modM_gridBagLayout = new XMLPanel();
    private XMLPanel modBem_gridBagLayout = new XMLPanel();
    private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

    /**
     * Remarks area of ModulH, set by createModulH and read by createModulS as the generator's last
     * component. It stays null until createModulH has run.
     */
    private JComponent _modH_lastComponent = null;
    /**
     * Remarks area of ModulM. createBemerkungen hands it on as the starting point of its own focus
     * chain.
     */
    private JComponent _modM_lastComponent = null;
    /**
     * Remarks area of ModulS, set in createModulS and read when createModulM starts.
     */
    private JComponent _modS_lastComponent = null;
    /**
     * The "andere" remarks area of the Bemerkungen tab, and the last link of the chain.
     * createVerwaltung passes it to setLastComponent.
     */
    private JComponent _modBem_lastComponent = null;

    /**
     * Konstruktor. Erstellt alle GUI-Elemente
     */
    public ed_EPA_1_0()
    {
        // Setup errors are caught here instead of being thrown out of the constructor, so a failed
        // build still yields a panel object.
        try
        {
            // Builds every tab and every field. It must finish before main_tabs is worth exposing.
            jbInit();

            // Makes the tab pane, not the panel itself, the component that getMainComponent
            // returns.
            setMainComponent(main_tabs);
        }
        catch (Exception ex)
        {
            // The failure is only printed. The object stays usable, but mainComponent_ still holds
            // the empty placeholder.
            ex.printStackTrace();
        }
    }

    /**
     * Returns main_tabs after a normal construction, otherwise the placeholder panel created with
     * the field.
     */
    public JComponent getMainComponent()
    {

        return mainComponent_;
    }

    /**
     * Replaces the exposed component and does no further checks. null is accepted as is.
     */
    public void setMainComponent(JComponent mainComponent)
    {
        mainComponent_ = mainComponent;
    }

    /**
     * Erstellt ein Testfenster
     * 
     * @param args
     *            Argumente
     */
    public static void main(String[] args)
    {
        // Stand-alone test window for viewing the form outside the host application. Any exception
        // is printed and ignored.
        try
        {
            // The look and feel is set before any component is created, so the new components use
            // the system look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            // A plain frame with the panel as its only content. Only pack and setVisible are
            // called on it.
            JFrame frame = new JFrame();
            // Runs the full constructor, so all five tabs are built exactly as in the application.
            JPanel comp = new ed_EPA_1_0();
            frame.getContentPane().add(comp);
            frame.pack();
            frame.setVisible(true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Part of the extension interface. The body is empty, so destroying the editor releases
     * nothing here.
     */
    public void destroy()
    {
    }

    // Initialisierung des Panels
    private void jbInit()
        throws Exception
    {
        // The null layout means main_tabs is placed only by the explicit bounds set below, not by
        // a layout manager.
        this.setLayout(null);
        // Root tag of the form. getPageFormatProperty returns the same string.
        main_tabs.setTagName("Pruefprotokoll"); //$NON-NLS-1$
        // The tab captions run down the right-hand side of the pane.
        main_tabs.setTabPlacement(SwingConstants.RIGHT);
        main_tabs.setBackground(SystemColor.control);
        // Fixed position and size. With the null layout above, these bounds alone decide where the
        // tabs appear.
        main_tabs.setBounds(new Rectangle(2, 7, 780, 614));

        // The order of these five add calls fixes the tab indices 0 to 4 that the create methods
        // pass to setSwitchTabIndex. Reordering them changes which tab each remarks area leads to.
        main_tabs.add(main_modulH_panel, Messages.getString("ed_EPA_1_0.0014")); //$NON-NLS-1$
        main_tabs.add(main_modulS_panel, Messages.getString("ed_EPA_1_0.0015")); //$NON-NLS-1$
        main_tabs.add(main_modulM_panel, Messages.getString("ed_EPA_1_0.0016")); //$NON-NLS-1$
        main_tabs.add(main_bemerkungen_panel, Messages.getString("ed_EPA_1_0.0017")); //$NON-NLS-1$
        main_tabs.add(main_admin_panel, Messages.getString("ed_EPA_1_0.0018")); //$NON-NLS-1$

        // Each tab shows a FlowLayout panel that holds the grid-bag panel. The FlowLayout keeps
        // the grid at its preferred size in the top-left corner instead of stretching it over the
        // viewport.
        main_modulH_panel.setViewportView(this.MODUL_H);
        // The border of every scroll pane is removed, so the tab frame alone surrounds the
        // content.
        main_modulH_panel.setBorder(null);

        main_modulS_panel.setViewportView(this.MODUL_S);
        main_modulS_panel.setBorder(null);

        main_modulM_panel.setViewportView(this.MODUL_M);
        main_modulM_panel.setBorder(null);

        main_bemerkungen_panel.setViewportView(modBem);
        main_bemerkungen_panel.setBorder(null);

        main_admin_panel.setViewportView(modAdmin);
        main_admin_panel.setBorder(null);

        // Same setup for every module: a grid-bag panel inside a left-aligned FlowLayout panel
        // that carries the module's tag prefix.
        modH_gridBagLayout.setLayout(new GridBagLayout());
        // Prefix for every ModulH field. createPage1 reads the printed values under the same
        // Body/ModulH/ path.
        MODUL_H.setTagName("Body/ModulH/"); //$NON-NLS-1$
        MODUL_H.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_H.add(modH_gridBagLayout);

        modS_gridBagLayout.setLayout(new GridBagLayout());
        // ModulS fields are stored under Body/ModulS/, which createPage2 reads first.
        MODUL_S.setTagName("Body/ModulS/"); //$NON-NLS-1$
        MODUL_S.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_S.add(modS_gridBagLayout);

        modM_gridBagLayout.setLayout(new GridBagLayout());
        // ModulM fields go under Body/ModulM/, which createPage2 and createPage3 read.
        MODUL_M.setTagName("Body/ModulM/"); //$NON-NLS-1$
        MODUL_M.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_M.add(modM_gridBagLayout);

        modBem_gridBagLayout.setLayout(new GridBagLayout());
        // The remarks tab is stored under Body/Bemerkungen/. createPage3 prints it in two columns.
        modBem.setTagName("Body/Bemerkungen/"); //$NON-NLS-1$
        modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
        modBem.add(modBem_gridBagLayout);

        modAdmin_gridBagLayout.setLayout(new GridBagLayout());
        modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The Verwaltung values land under Body/Verwaltung/. createPage0 reads them from the main
        // document, not from the anamnesis attachment.
        modAdmin.setTagName("Body/Verwaltung/");
        modAdmin.add(modAdmin_gridBagLayout);

        // The order matters. Each later create method reads the previous module's last component
        // from a field, so createModulS run before createModulH would receive null.
        createModulH();
        createModulS();
        createModulM();
        createBemerkungen();
        createVerwaltung();

        // The null constraint fits the null layout. Position comes from the bounds set above.
        add(main_tabs, null);

    }

	/**
	 * Lays out the ModulH tab. It adds a heading, a left column of item labels and info buttons,
	 * then works down the rows: the two-row 2.1 table, rows 3.0 to 10.2, the side-by-side 11.0 and
	 * 11.1 blocks, and a remarks area. It also wires the tab order by hand wherever the
	 * generator's automatic chain would go through derived or read-only fields.
	 */
	private void createModulH() 
	 {
		/*------------------------------------------------------------------------------------*/
		// Modul H

		XMLNormdataReferenceField zielRiHoe = new XMLNormdataReferenceField();
		// The reference fields are declared up front but set up only in the sections that use them
		// below.
		XMLNormdataReferenceField zielToHoe = new XMLNormdataReferenceField();
		XMLNormdataReferenceField zielMuster = new XMLNormdataReferenceField();

		// Generator for the ModulH grid. Everything it adds goes into modH_gridBagLayout, which is
		// why the table and buttons can later be found by component count.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modH_gridBagLayout, "", "EPA-H", true);

		// ridx is the grid row and cidx the grid column. Both are moved by hand so that labels
		// (column 1) and info buttons (column 0) line up with the data fields in column 2.
		int ridx = 0;
		int cidx = 2;

		// The data column is 2. Column 1 holds the item labels and column 0 the info buttons.
		gui.setColumnStart(cidx);

		/*------------------------------------------------------------------------------------*/
		// 2
		gui.add_main_heading
			( ridx++, cidx, Messages.getString("ed_EPA_1_0.0019") + " - " + Messages.getString("ed_EPA_1_0.0020"), 7 );
		// After this blank row ridx is 2, the row where the 2.1 table starts.
		gui.add_newLine(ridx++);

		// cidx is now 1 for the label column.
		cidx--;
		// A single label on row 2 for the 2.1 table. The other labels start four rows later, at
		// row 6, because the table and one blank row take up rows 2 to 5.
		gui.add_label( ridx, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0021") + "2.1"}, 2, 18, 40);
		// There is one label per row from row 6 to row 13: 3.0, 3.1, blank, 4.0, 7.0, 10.0, 10.1
		// and 10.2. The blank entry sits on row 8, the vertical direction-hearing row that belongs
		// with 3.1, so every later label stays on its own data row.
		gui.add_label( ridx + 4, cidx, 
				new String[] {" " + Messages.getString("ed_EPA_1_0.0022") + "3.0", " " + Messages.getString("ed_EPA_1_0.0023") + "3.1", "", " " + Messages.getString("ed_EPA_1_0.0024") + "4.0", " " + Messages.getString("ed_EPA_1_0.0025") + "7.0", " " + Messages.getString("ed_EPA_1_0.0026") + "10.0", " " + Messages.getString("ed_EPA_1_0.0027") + "10.1", " " + Messages.getString("ed_EPA_1_0.0028") + "10.2" }, 2, 17, 40);
		
		// cidx is now 0 for the info buttons.
		cidx--;
		// One info button for the 2.1 table, on the same row as its label.
		gui.add_info_buttons( ridx,cidx, new String[] { "/epa/instr_epa_H2_1.html" }, 18 );
		// Eight info buttons for rows 6 to 13. Unlike the labels, rows 7 and 8 each get their own
		// page (H3_1_0 and H3_1_1), so this list has no blank entry.
		gui.add_info_buttons( ridx + 4,cidx,
			new String[] { "/epa/instr_epa_H3_0.html", 
				"/epa/instr_epa_H3_1_0.html", "/epa/instr_epa_H3_1_1.html", 
				"/epa/instr_epa_H4_0.html", 
				"/epa/instr_epa_H7_0.html", 
				"/epa/instr_epa_H10_0.html", "/epa/instr_epa_H10_1.html", "/epa/instr_epa_H10_2.html"}, 17 );

		/*------------------------------------------------------------------------------------*/
		// 2.1
		cidx += 2;

		// Fields for the two measurements of the 2.1 table, one set per row. Each set is wired up
		// before the table is built.
		XMLTextField datum01 = new XMLTextField();
		// The second measurement row gets its own date field.
		XMLTextField datum02 = new XMLTextField();

		// Source fields of the two rows. Each one is linked below to the value field of its own
		// row.
		XMLNormdataField isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField isiMinSrc02 = new XMLNormdataField();

		// Value fields that the source fields are linked to by setPrsValueField.
		XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
		XMLNormdataValueField prozDest02 = new XMLNormdataValueField();

		// Reference fields, made read-only below.
		XMLNormdataReferenceField zielwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField zielwert02 = new XMLNormdataReferenceField();

		// Both date fields get the same flag set that the Verwaltung date fields use.
		datum01.setItemsEnabled(true, true, false);
		datum02.setItemsEnabled(true, true, false);

		// Row 1: the source field gets the game string and is linked to prozDest01.
		isiMinSrc01.setGame("Brain-Boy-A");
		isiMinSrc01.setPrsValueField(prozDest01);
		// Row 2 repeats the same setup with its own value field, so the two rows never share a
		// target.
		isiMinSrc02.setGame("Brain-Boy-A");
		isiMinSrc02.setPrsValueField(prozDest02);

		// Reference fields use the same game string as their row's source field and cannot be
		// edited by the user.
		zielwert01.setGame("Brain-Boy-A");
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-A");
		zielwert02.setEditable(false);

		// Two rows of eight components in column order: date, source, a new field, reference,
		// value, then three new fields. The generator takes these instances instead of creating
		// its own, which lets the wiring above take effect.
		XMLTextField[][] tableCompsAuditiv = { 
				{ datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
				{ datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() } 
		  };

		// Adds the two-row table on one panel. The attributes are named from the table name and
		// the row names: createPage1 reads ordnungsschwelle_auditiv_datum_1@isi_min and so on.
		// Both the print page and this table must keep the same names.
		gui.add_XMLFieldTableOnPanel
		  ( 
				ridx, " " + Messages.getString("ed_EPA_1_0.0029"), 
				new String[] {" 1. " + Messages.getString("ed_EPA_1_0.0030") + " :", " 2. " + Messages.getString("ed_EPA_1_0.0031") + " :"}, 
				new String[] {" " + Messages.getString("ed_EPA_1_0.0032"), " " + Messages.getString("ed_EPA_1_0.0033"), " " + Messages.getString("ed_EPA_1_0.0034"), " " + Messages.getString("ed_EPA_1_0.0035"), " " + Messages.getString("ed_EPA_1_0.0036"), " % " + Messages.getString("ed_EPA_1_0.0037"), " % " + Messages.getString("ed_EPA_1_0.0038")}, 
				"ordnungsschwelle_auditiv", 
				new String[] {"datum_1", "datum_2"}, 
				new String[] {"datum", "isi_min", "isi_max", "zielwert", "prozentrang", "proz_links", "proz_rechts"}, 
				8, new Dimension(80, 19), tableCompsAuditiv
		  );

		// The table panel was the last component added to the grid, so count − 1 finds it.
		// Anything added between the table call and this line would shift the index.
		XMLPanel tablePanel = ((XMLPanel) modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - 1 ));

		((JComponent) tablePanel.getComponent(12))
		 .setNextFocusableComponent((JComponent) tablePanel.getComponent(15));

		((JComponent) tablePanel.getComponent(19))
		 .setNextFocusableComponent((JComponent) tablePanel.getComponent(22));

		// The value and reference fields of row 1 both get a WeirdFocusListener bound to component
		// 12 of the table, the ISI-max field of that row according to the existing mark.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(12)));
		// The reference field of row 1 uses the same component 12 as the value field above it.
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(12)));

		// Row 2 repeats the setup with component 19. Rows lie 7 components apart, so 12 + 7 = 19.
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(19)));
		// The reference field of row 2 is bound to the same component 19.
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(19)));

		((XMLTextField) tablePanel.getComponent(12)).setItemsEnabled(true, false, false);		// ISI Max - #1
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);

		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true, false, false);		// ISI Max - #2
		((XMLTextField) tablePanel.getComponent(22)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true, false, false);

		// Only drops the local array. The fields stay alive as children of the table panel.
		tableCompsAuditiv = null;

		/*------------------------------------------------------------------------------------*/
		// 3.0
		ridx += 3;

		// With ridx at 5 after the table, this blank row is 5, and 3.0 comes next on row 6, the
		// row its label was placed on.
		gui.add_newLine(ridx++);

		// Source and value pair for 3.0. The same variables are reused for 4.0 and 7.0 further
		// down.
		XMLNormdataField prSource = new XMLNormdataField();
		XMLNormdataValueField prDest = new XMLNormdataValueField();

		// The value field is linked to the source field before either is placed in the grid.
		prSource.setPrsValueField(prDest);
		// This game string must match the one given to zielRiHoe below, since both serve the same
		// test.
		prSource.setGame("RiH\u00f6-Boy");		
		// Same flag set as the ISI-max fields of the table, unlike the 4.0 and 7.0 sources, which
		// never get this call.
		prSource.setItemsEnabled(true, false, false);

		// Tab order: focus moves from whatever the generator holds as its last component, after
		// the table, into the 3.0 source field.
		gui.getLastComponent().setNextFocusableComponent(prSource);

		// The reference field shares the game string of the source field and is read-only, like
		// the table's reference fields.
		zielRiHoe.setGame("RiH\u00f6-Boy");
		zielRiHoe.setEditable(false);

		// The value and reference fields of this row both get a WeirdFocusListener bound to the
		// source field prSource.
		prDest.addFocusListener(new WeirdFocusListener(prSource));
		zielRiHoe.addFocusListener(new WeirdFocusListener(prSource));

		// Link mode is off only for the combined row built next, and it is switched back on
		// straight after it. Every other row of this method is built with the default mode.
		gui.setLinkObjects(false);
		// Three text fields on one row, under rihoe_boy with attributes zeit, zielwert and proz.
		// Width shares are 1, 2 and 2. createPage1 prints rihoe_boy@zeit and rihoe_boy@proz.
		gui.add_txt_xcomp
		 (
			ridx++, " " + Messages.getString("ed_EPA_1_0.0039"), 
			new javax.swing.JComponent[] {
				gui.create_txt_fld_txt( prSource, "", "rihoe_boy", "zeit", " " + Messages.getString("ed_EPA_1_0.0040") ),
				gui.create_txt_fld_txt( zielRiHoe, Messages.getString("ed_EPA_1_0.0041") + ": ", "rihoe_boy", "zielwert", " " + Messages.getString("ed_EPA_1_0.0042") ), 
				gui.create_txt_fld_txt( prDest, Messages.getString("ed_EPA_1_0.0043") + ": ", "rihoe_boy", "proz", " %" )
			}, 
			new int[] { 1,2,2 }
		 );
		// Link mode is restored before the button rows.
		gui.setLinkObjects(true);
		// Horizontal direction-hearing grades. After this call its five buttons are the last five
		// grid components, so the next statement's count − BUTTON_SGBUU.length (5) finds the first
		// button, and focus leaves prSource straight for it.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0044"), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS);
		
		/*------------------------------------------------------------------------------------*/
		// 3.1
		prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent
				(modH_gridBagLayout.getComponentCount() - BUTTON_SGBUU.length));

		// Vertical direction-hearing grades on row 8, where the label list has its blank entry.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0045"), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS);

		/*------------------------------------------------------------------------------------*/
		// 4.0

		prSource = new XMLNormdataField();
		// A new value field for 4.0. prSource is rebuilt on the line before, so the 3.0 pair keeps
		// its own links.
		prDest = new XMLNormdataValueField();

		// Same link as for 3.0, but this source field gets no setItemsEnabled call.
		prSource.setPrsValueField(prDest);
		// The 4.0 source and zielToHoe both use this game string.
		prSource.setGame("Sound-Boy");

		// Focus moves from the generator's last component, the last vertical grade button, into
		// the 4.0 source field.
		gui.getLastComponent().setNextFocusableComponent(prSource);

		// Read-only reference field for 4.0, set up before its row is built.
		zielToHoe.setGame("Sound-Boy");
		zielToHoe.setEditable(false);

		// Same listener setup as for 3.0, bound to the new source field.
		prDest.addFocusListener(new WeirdFocusListener(prSource));
		zielToHoe.addFocusListener(new WeirdFocusListener(prSource));

		// Link mode is off only for the 4.0 combined row.
		gui.setLinkObjects(false);
		// The attributes are tonhoehenunterscheidung@prozent, @zielwert and @proz. createPage1
		// prints @prozent with a percent sign, and @proz.
		gui.add_txt_xcomp
		 (ridx++, " " + Messages.getString("ed_EPA_1_0.0046"), 
			new javax.swing.JComponent[] {
				gui.create_txt_fld_txt( prSource, "", "tonhoehenunterscheidung", "prozent", " %" ), 
				gui.create_txt_fld_txt( zielToHoe, Messages.getString("ed_EPA_1_0.0047") + ": ", "tonhoehenunterscheidung", "zielwert", " %" ),
				gui.create_txt_fld_txt( prDest, Messages.getString("ed_EPA_1_0.0048") + ": ", "tonhoehenunterscheidung", "proz", " %" ) 
			}, 
			new int[] { 1,2,2 }
		 );
		// Link mode is restored after the 4.0 row.
		gui.setLinkObjects(true);
		
		/*------------------------------------------------------------------------------------*/
		// 7.0

		javax.swing.JComponent tmpPrSource = prSource;
		// tmpPrSource keeps the 4.0 source field, because prSource now points to the new 7.0
		// field.
		prSource = new XMLNormdataField();
		// Focus moves from the 4.0 source field straight to the 7.0 source field.
		tmpPrSource.setNextFocusableComponent(prSource);
		// Clears the local variable. The focus link set above stays in place.
		tmpPrSource = null;

		// Fresh value field for 7.0, linked below to the new source field.
		prDest = new XMLNormdataValueField();
		// The link is made before the source field is placed in the grid.
		prSource.setPrsValueField(prDest);
		// Source and reference field for 7.0 share this game string.
		prSource.setGame("Trio-Boy");
		// zielMuster shares the game string of the 7.0 source field and is read-only.
		zielMuster.setGame("Trio-Boy");
		zielMuster.setEditable(false);

		// The value and reference fields of 7.0 get listeners bound to the 7.0 source field.
		prDest.addFocusListener(new WeirdFocusListener(prSource));
		zielMuster.addFocusListener(new WeirdFocusListener(prSource));

		// Link mode is off only for the 7.0 combined row.
		gui.setLinkObjects(false);
		// Stored under mustererkennung with zeit, zielwert and proz. createPage1 prints @zeit and
		// @proz.
		gui.add_txt_xcomp
		 (ridx++, " " + Messages.getString("ed_EPA_1_0.0049"), 
			new javax.swing.JComponent[] { 
				gui.create_txt_fld_txt( prSource, "", "mustererkennung", "zeit", " " + Messages.getString("ed_EPA_1_0.0050") ),
				gui.create_txt_fld_txt( zielMuster, Messages.getString("ed_EPA_1_0.0051") + ": ", "mustererkennung", "zielwert", " " + Messages.getString("ed_EPA_1_0.0052") ), 
				gui.create_txt_fld_txt( prDest, Messages.getString("ed_EPA_1_0.0053") + ": ", "mustererkennung", "proz", " %" ) 
			}, 
			new int[] { 1,2,2 }
		);
		// Link mode is back on for the remaining rows.
		gui.setLinkObjects(true);

		/*------------------------------------------------------------------------------------*/
		// 10.0

		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0054"), new String[] {"1", "2", "3", "4", "5", "6"}, "merkfaehigkeit_silben", new String[] {"1", "2", "3", "4", "5", "6"});

		// The six syllable buttons added just before are the last six grid components, so count −
		// 6 is button "1". Focus goes there from the 7.0 source field. createPage1 compares
		// merkfaehigkeit_silben against "1" to "6".
		prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent(modH_gridBagLayout.getComponentCount() - 6));

		// Sentence recall grade, row 12, stored as merkfaehigkeit_saetze.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0055"), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS);
		// Text recall grade, row 13, stored as merkfaehigkeit_text.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0056"), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS);

		/*------------------------------------------------------------------------------------*/
		// Wahrnehmungstrennschärfe
		gui.add_newLine(ridx++);

		// A separate grid-bag panel for the two 11.x blocks, with its own generator. It is added
		// later to the main grid as a single component.
		XMLPanel wttPanel = new XMLPanel();
		wttPanel.setLayout(new java.awt.GridBagLayout());
		// Empty tag name on this panel, while the generator for it below gets the Body/ModulH/
		// path.
		wttPanel.setTagName("");

		// Editor for the first block's result list, created in the WTT1_PAIRS mode.
		XMLWTTEditor wttField = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);
		// Hidden field that holds the count of correct pairs. createPage1 prints
		// Wahrnehmungstrennschaerfe@richtigePaare below the sums of the 11.0 box.
		XMLTextField saveRichtigePaare = new XMLTextField();
		// The tag is built from the generator's own tag path, not from the absolute ModulH prefix
		// used for wttField.
		saveRichtigePaare.setTagName(gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare");
		saveRichtigePaare.setVisible(false);
		// Minimum, maximum and preferred sizes are all zero, so the field takes no space even
		// though the grid lays it out.
		saveRichtigePaare.setMinimumSize(new Dimension(0,0));
		saveRichtigePaare.setMaximumSize(new Dimension(0,0));
		saveRichtigePaare.setPreferredSize(new Dimension(0,0));
		wttField.setBorder(BorderFactory.createEtchedBorder());
		wttField.setMaximumSize(new Dimension(300, 320));
		wttField.setMinimumSize(new Dimension(300, 340));
		wttField.setPreferredSize(new Dimension(300, 320));
		// Absolute tag for the result list. we and w1l to w2r read Ergebnisliste attributes under
		// the same Body/ModulH/ prefix.
		wttField.setTagName("Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste");
		// The module string matches the labels and headings of the 11.0 block set up below.
		wttField.setModule("EPA-WTT");
		// The value listener is built with the hidden field above, which ties the editor's results
		// to that field's tag.
		wttField.addValueListener(new XMLWTTEditor.WTTPropertyChangeListener(saveRichtigePaare));

		// Right-hand block, stored under the generator's tag path plus WedemaerkerWTT. createPage1
		// reads WedemaerkerWTT@a_ms, @b_proz, @c_proz and the d_/e_ child values.
		XMLWedemaerkerWTT wedwttField = new XMLWedemaerkerWTT(gui.getTagPath() + "WedemaerkerWTT");
		wedwttField.setBorder(BorderFactory.createEtchedBorder());
		wedwttField.setMaximumSize(new Dimension(300, 320));
		// The module string matches the 11.1 heading and label.
		wedwttField.setModule("EPA-WWTT");

		// Generator for the 11.x panel. It places its content in wttPanel, not in the ModulH grid.
		DocumentGUIGenerator guiWTT = new DocumentGUIGenerator(wttPanel, "Body/ModulH/", "", true);

		// Columns 0 to 2 form the left block (info, label, content) and columns 4 to 6 the right
		// block. Column 3 takes the separator line.
		guiWTT.add_info_buttons(0,0, new String[] {"/epa/instr_epa_H11_0.html"}, 16);
		// Info button of the right block, in column 4.
		guiWTT.add_info_buttons(0,4, new String[] {"/epa/instr_epa_H11_1.html"}, 16);

		((XMLLabel) guiWTT.add_heading(0, 2, Messages.getString("ed_EPA_1_0.0057"), 1, 17)).setModule("EPA-WTT");
		((XMLLabel) guiWTT.add_heading(0, 6, Messages.getString("ed_EPA_1_0.0058"), 1, 17)).setModule("EPA-WWTT");

		// The label of the left block is placed in column 1 and tagged with the module EPA-WTT.
		guiWTT.add_label(0, 1, new String[] {" " + Messages.getString("ed_EPA_1_0.0059") + "11.0"}, 2, 16, 40).setModule("EPA-WTT");
		// The label of the right block goes in column 5, beside the heading in column 6.
		guiWTT.add_label(0, 5, new String[] {" " + Messages.getString("ed_EPA_1_0.0060") + "11.1"}, 2, 16, 40).setModule("EPA-WWTT");
		// Separator in column 3, between the two blocks.
		guiWTT.add_line(1, 3, 1, 1, 10);

		// The left block's editor sits under its heading in column 2, on row 1.
		guiWTT.add_xcomp(1, 2, new JComponent[] { wttField }, new int[] { 1 }, 18, 0, false);
		// The right block's component sits in column 6, the column of its heading.
		guiWTT.add_xcomp(1, 6, new JComponent[] { wedwttField }, new int[] { 1 }, 18, 0, false);

		// The whole 11.x panel goes into the ModulH grid at column 0, spanning 9 columns.
		gui.add_xcomp(ridx++, 0, new JComponent[] { wttPanel }, new int[] { 9 }, 17, 0, false);

		// Focus continues from the last component of the right block instead of from anything
		// inside the left editor.
		gui.setLastComponent(wedwttField.getLastComponent());

		/*------------------------------------------------------------------------------------*/
		gui.add_newLine(ridx++);

		// Remarks area of ModulH. It becomes _modH_lastComponent, and setSwitchTabIndex(1) points
		// it at the ModulS tab, the next link in the chain.
		_modH_lastComponent = gui.add_XMLTextArea
		  (ridx++, 1, 4, Messages.getString("ed_EPA_1_0.0061"), "bemerkungen", 340, 100, true);

		((XMLTagEditorIfc) _modH_lastComponent).setSwitchTabIndex(1);

		// Blank row before the hidden field.
		gui.add_newLine(ridx++);
		// The hidden richtigePaare field is the last component of the grid, so it belongs to the
		// panel like the visible fields but is never shown.
		gui.add_xcomp(ridx++, 1, new JComponent[] { saveRichtigePaare }, new int[] { 1 }, 17, 0, false);
	}

		// Builds the EPA-S module panel: labels, info buttons, the input table and the answer button rows.
		private void createModulS()
		{
			// Generator for the ModulS grid. The positional table lookups below rely on
			// modS_gridBagLayout being the target.
			DocumentGUIGenerator gui = new DocumentGUIGenerator(modS_gridBagLayout,"","EPA-S",true); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Same start as ModulH: data column 2, labels in 1, info buttons in 0.
			int	ridx = 0, cidx = 2;
			
			// Column 2 is set as the start of the data columns, as in ModulH.
			gui.setColumnStart(cidx);
			// Focus continues from the ModulH remarks area. This needs createModulH to have run
			// first.
			gui.setLastComponent(_modH_lastComponent);
			
			// The heading spans 8 columns here, against 7 in ModulH.
			gui.add_main_heading(ridx++,cidx,Messages.getString("ed_EPA_1_0.0062")+" - "+Messages.getString("ed_EPA_1_0.0063"),8); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// After this blank row ridx is 2, the row of the 1.1 table.
			gui.add_newLine(ridx++);

			// cidx is now 1 for the label column.
			cidx--;
			// One label for the table on row 2. The table plus one blank row cover rows 2 to 5.
			gui.add_label(ridx,cidx,new String[]{" "+Messages.getString("ed_EPA_1_0.0064")+"1.1"},2,18,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// Labels for rows 6 to 28. Blank entries take the second row of two-row items and the
			// blank row 20: for example 18.0 is on row 19, row 20 is blank, and 19.0 is on row 21.
			gui.add_label(ridx+4,cidx,new String[]{" "+Messages.getString("ed_EPA_1_0.0065")+"8.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
									  " "+Messages.getString("ed_EPA_1_0.0066")+"9.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0067")+"9.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0068")+"9.2", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0069")+"9.3", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0070")+"12.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0071")+"13.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0072")+"13.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0073")+"13.2", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0074")+"14.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0075")+"15.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0076")+"16.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0077")+"17.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0078")+"18.0", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0079")+"19.0", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0080")+"20.0","",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0081")+"21.0","",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0082")+"22.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0083")+"23.0"},2,17,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// cidx is now 0 for info buttons.
			cidx--;
			// Info button for the table, on row 2.
			gui.add_info_buttons(ridx,cidx,new String[]{"/epa/instr_epa_S1_1.html"},18); //$NON-NLS-1$
			// Fourteen info pages, one for each of rows 6 to 19. Rows 21 to 28 get their own list
			// further down.
			gui.add_info_buttons(ridx+4,cidx,new String[]{"/epa/instr_epa_S8_0.html", //$NON-NLS-1$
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
										  "/epa/instr_epa_S18_0.html"},17); //$NON-NLS-1$
			// Back to data column 2 (2 − 1 − 1 + 2).
			cidx += 2;

			// Declared first and created below. They are the same kind of fields as in the ModulH
			// table.
			XMLTextField datum01, datum02;
			XMLNormdataField isiMinSrc01, isiMinSrc02;
			XMLNormdataValueField prozDest01, prozDest02;
			XMLNormdataReferenceField zielwert01, zielwert02;

			datum01 = new XMLTextField();
			datum02 = new XMLTextField();
			isiMinSrc01 = new XMLNormdataField();
			isiMinSrc02 = new XMLNormdataField();
			prozDest01 = new XMLNormdataValueField();
			prozDest02 = new XMLNormdataValueField();
			zielwert01 = new XMLNormdataReferenceField();
			zielwert02 = new XMLNormdataReferenceField();
			
			// Datum
			datum01.setItemsEnabled(true,true,false);
			datum02.setItemsEnabled(true,true,false);
			
			// ISI min
			isiMinSrc01.setGame("Brain-Boy-V");
			isiMinSrc01.setPrsValueField(prozDest01);
			isiMinSrc02.setGame("Brain-Boy-V");
			isiMinSrc02.setPrsValueField(prozDest02);
			// Zielwert
			zielwert01.setGame("Brain-Boy-V");
			zielwert01.setEditable(false);
			zielwert02.setGame("Brain-Boy-V");
			zielwert02.setEditable(false);

			// Same two-by-eight shape and column order as the ModulH table. This is why the same
			// component indices fit below.
			XMLTextField tableCompsAuditiv[][] =
			{
				{datum01,
				 isiMinSrc01,
				 new XMLTextField(),
				 zielwert01,
				 prozDest01,
				 new XMLTextField(),
				 new XMLTextField(),
				 new XMLTextField(),},
				{datum02,
				 isiMinSrc02,
				 new XMLTextField(),
				 zielwert02,
				 prozDest02,
				 new XMLTextField(),
				 new XMLTextField(),
				 new XMLTextField(),},
			};
			// Stored under ordnungsschwelle_visuell. createPage2 reads
			// ordnungsschwelle_visuell_datum_1@... and ordnungsschwelle_visuell_datum_2@....
			gui.add_XMLFieldTableOnPanel(
						ridx," "+Messages.getString("ed_EPA_1_0.0084"),  //$NON-NLS-1$ //$NON-NLS-2$
						new String[]{" 1. "+Messages.getString("ed_EPA_1_0.0085")+" :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									 " 2. "+Messages.getString("ed_EPA_1_0.0086")+" :"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						new String[]{
							" "+Messages.getString("ed_EPA_1_0.0087"),
							" "+Messages.getString("ed_EPA_1_0.0088"),
							" "+Messages.getString("ed_EPA_1_0.0089"),
							" "+Messages.getString("ed_EPA_1_0.0090"),
							" "+Messages.getString("ed_EPA_1_0.0091"),
							" % "+Messages.getString("ed_EPA_1_0.0092"),
							" % "+Messages.getString("ed_EPA_1_0.0093")},
						"ordnungsschwelle_visuell", //$NON-NLS-1$
						new String[]{"datum_1","datum_2"}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[]{"datum","isi_min","isi_max","zielwert","prozentrang","proz_links","proz_rechts"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						8,
						new Dimension(80,19),tableCompsAuditiv);

			// Fokusreihenfolge innerhalb der Table anpassen
			{
				// Count taken after the table call, so cc − 1 is the table panel.
				int cc = modS_gridBagLayout.getComponentCount();
				
				// The same index scheme as in ModulH applies: 12 and 19 for the two rows, 7
				// components apart.
				XMLPanel tablePanel = (XMLPanel) modS_gridBagLayout.getComponent(cc-1);

				// Zeile 1
				((JComponent)tablePanel.getComponent(12)).setNextFocusableComponent((JComponent)tablePanel.getComponent(15));
				// Zeile 2
				((JComponent)tablePanel.getComponent(19)).setNextFocusableComponent((JComponent)tablePanel.getComponent(22));
				// Zeile 1
				((JComponent)prozDest01).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(12)));
				((JComponent)zielwert01).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(12)));
				// Zeile 2
				((JComponent)prozDest02).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(19)));
				((JComponent)zielwert02).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(19)));
				
				((XMLTextField)tablePanel.getComponent(12)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(15)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(16)).setItemsEnabled(true,false,false);

				((XMLTextField)tablePanel.getComponent(19)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(22)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(23)).setItemsEnabled(true,false,false);
	
			}
			
			// Drops the local array. The fields live on inside the table panel.
			tableCompsAuditiv = null;
			
			// The table rows bring ridx from 2 to 5.
			ridx +=3;
			
			// Blank row 5, so the first grade row (8.0) lands on row 6, where its label is.
			gui.add_newLine(ridx++);
			
			//#CT#  Augen_Hand_Koordination 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0094"),BUTTON_SGBUU,"auge_hand_koordination",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Sublexikalisch  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0095"),BUTTON_SGBUU,"lesestrategie_sublexikalisch",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Symbolisch  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0096"),BUTTON_SGBUU,"lesestrategie_symbolisch",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Lexikalisch  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0097"),BUTTON_SGBUU,"lesestrategie_lexikalisch",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Prosodie  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0098"),BUTTON_SGBUU,"lesestrategie_prosodie",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Blicktüchtigkeit 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0099"),BUTTON_SGBUU,"blicktuechtigkeit",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Winkelfehlsichtigkeit nah 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0100")+" - "+Messages.getString("ed_EPA_1_0.0101"),BUTTON_ULS,"winkelfehlsichtigkeit_nah",BUTTON_ULS_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Winkelfehlsichtigkeit fern 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0102")+" - "+Messages.getString("ed_EPA_1_0.0103"),BUTTON_ULS,"winkelfehlsichtigkeit_fern",BUTTON_ULS_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Winkelfehlsichtigkeit - Kreuztest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0104")+" - "+Messages.getString("ed_EPA_1_0.0105"),BUTTON_ULS,"winkelfehlsichtigkeit_kreuztest",BUTTON_ULS_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Visuelles Buchstabieren 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0106"),new String[]{"visuell",Messages.getString("ed_EPA_1_0.0107"),Messages.getString("ed_EPA_1_0.0108")},"visuelles_buchstabieren",new String[]{Messages.getString("ed_EPA_1_0.0109"),Messages.getString("ed_EPA_1_0.0110"),Messages.getString("ed_EPA_1_0.0111")}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			//#CT#  Mengentest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0112"),BUTTON_SGBUU,"mengentest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Formentest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0113"),BUTTON_SGBUU,"formentest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Merkfähigkeit Lage 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0114")+" - "+Messages.getString("ed_EPA_1_0.0115"),BUTTON_SGBUU,"merkfaehigkeit_lage",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Merkfähigkeit Objekt 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0116")+" - "+Messages.getString("ed_EPA_1_0.0117"),BUTTON_SGBUU,"merkfaehigkeit_objekt",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

			// This blank row 20 matches the blank label entry. ridx is 21 afterwards.
			gui.add_newLine(ridx++);

			// cidx is now 0 for the second block of info buttons.
			cidx -= 2;
			// Eight info pages for rows 21 to 28, covering the four two-row drawing items and the
			// two single rows.
			gui.add_info_buttons(ridx,cidx,new String[]{"/epa/instr_epa_S19_0_0.html","/epa/instr_epa_S19_0_1.html","/epa/instr_epa_S20_0_0.html","/epa/instr_epa_S20_0_1.html","/epa/instr_epa_S21_0_0.html","/epa/instr_epa_S21_0_1.html","/epa/instr_epa_S22_0.html","/epa/instr_epa_S23_0.html"},17); //$NON-NLS-1$
			// Back to the data column for the drawing grades.
			cidx += 2;
			//#CT#  Schlaufen vorwärts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0118"),BUTTON_SGBUU,"schlaufen_vorwaerts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Schlaufen rückwärts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0119"),BUTTON_SGBUU,"schlaufen_rueckwaerts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Kreise rechts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0120"),BUTTON_SGBUU,"kreise_rechts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Kreise links 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0121"),BUTTON_SGBUU,"kreise_links",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Liegende Acht rechts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0122"),BUTTON_SGBUU,"liegende_acht_rechts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Liegende Acht links 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0123"),BUTTON_SGBUU,"liegende_acht_links",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Strichtest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0124"),BUTTON_SGBUU,"strichtest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Kopiertest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0125"),BUTTON_SGBUU,"kopiertest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

			// Blank row after 23.0. The remarks area that follows becomes _modS_lastComponent, and
			// setSwitchTabIndex(2) leads on to the ModulM tab.
			gui.add_newLine(ridx++);
			
			// #CT# Bemerkungen
			_modS_lastComponent = gui.add_XMLTextArea(
								ridx++,1,4, Messages.getString("ed_EPA_1_0.0126"),"bemerkungen",340,100,true); //$NON-NLS-1$ //$NON-NLS-2$
			((XMLTagEditorIfc)_modS_lastComponent).setSwitchTabIndex(2);
			// Closing blank row under the ModulS remarks area.
			gui.add_newLine(ridx++);
		}

    /**
     * Lays out the ModulM tab. It has balance grades 24.0 to 28.0, a nested panel for reflexes
     * 29.0 to 40.0 with its own row counter, rhythm grades 41.0 to 43.0, and a remarks area.
     */
    private void createModulM() {

        // Generator for the main ModulM grid. The nested reflex panel gets a second generator.
        DocumentGUIGenerator gui      = new DocumentGUIGenerator(modM_gridBagLayout, "", "EPA-M", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // cidx starts at 0 here and is set to 2 just below.
        int       ridx, cidx = 0; /* Used by grid bag layout */

        ridx = 0;
        cidx = 2;

        // Column 2 is the data column, as in the other modules.
        gui.setColumnStart(cidx);
        // Focus continues from the ModulS remarks area.
        gui.setLastComponent(_modS_lastComponent);

        // title/column heading
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0127") + " - " + Messages.getString("ed_EPA_1_0.0128"), 6); //$NON-NLS-1$ //$NON-NLS-2$

        // Blank row 1. No table follows, so the labels start on row 2 together with their buttons.
        gui.add_newLine(ridx++);

        // cidx is now 1 for labels.
        cidx--;

        // Seven labels for rows 2 to 8. The blank entry is row 3, the left-leg row that belongs to
        // 24.0.
        gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0129") + "24.0", "", " " + Messages.getString("ed_EPA_1_0.0130") + "25.0", " " + Messages.getString("ed_EPA_1_0.0131") + "25.1", " " + Messages.getString("ed_EPA_1_0.0132") + "26.0", " " + Messages.getString("ed_EPA_1_0.0133") + "27.0", " " + Messages.getString("ed_EPA_1_0.0134") + "28.0"}, 2, GridBagConstraints.WEST, 40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$


        // cidx is now 0 for the info buttons.
        cidx--;
        // Seven info pages for rows 2 to 8. 24.0 has one page for each leg.
        gui.add_info_buttons(ridx, cidx, new String[] { "/epa/instr_epa_M24_0_0.html", "/epa/instr_epa_M24_0_1.html", "/epa/instr_epa_M25_0.html", "/epa/instr_epa_M25_1.html", "/epa/instr_epa_M26_0.html", "/epa/instr_epa_M27_0.html", "/epa/instr_epa_M28_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

        // Back to data column 2.
        cidx += 2;

        // Right and left leg on rows 2 and 3.
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0135"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0136"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // Row 4, stored as wippe_reli. Its caption joins two localized parts with "/".
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0137") + "/" + Messages.getString("ed_EPA_1_0.0138"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // Row 5 (wippe_vohi), then rows 6 to 8 for rolle, balken and drehen.
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0139") + "/" + Messages.getString("ed_EPA_1_0.0140"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0141"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0142"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0143"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$


        // Blank row 9. The nested reflex panel comes next on row 10.
        gui.add_newLine(ridx++);


        // Nested grid for items 29.0 to 40.0, counted from its own row 0. The whole panel is later
        // placed in one row of the ModulM grid.
        XMLPanel m29_m40           = new XMLPanel();
        // Row counter used only inside the nested panel.
        int ridx_m29_m40 = 0;


        // The nested panel gets its own grid-bag layout.
        m29_m40.setLayout(new GridBagLayout());



        // The nested generator is given the Body/ModulM/ path directly, so its tags end up beside
        // the other ModulM values.
        DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator(m29_m40, "Body/ModulM/", "EPA-M", true);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Button width 150 applies only to the reflex rows.
        gui_m29_m40.setButtonWidth(150);
        // cidx is still 2 here, so the nested panel uses the same data column as the outer grid.
        gui_m29_m40.setColumnStart(cidx);

        // cidx is now 1 for the labels of the nested panel.
        cidx--;

        // Seventeen labels for nested rows 0 to 16. Blank entries cover the second row of 33.0,
        // 35.0, 36.0, 37.0 and 38.0 items, and the blank row 10: for example 36.0 is on row 9, row
        // 10 is blank, and 37.0 is on row 11.
        gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0144") + "29.0", " " + Messages.getString("ed_EPA_1_0.0145") + "30.0", " " + Messages.getString("ed_EPA_1_0.0146") + "31.0", " " + Messages.getString("ed_EPA_1_0.0147") + "32.0", " " + Messages.getString("ed_EPA_1_0.0148") + "33.0", "", " " + Messages.getString("ed_EPA_1_0.0149") + "34.0", " " + Messages.getString("ed_EPA_1_0.0150") + "35.0", "", " " + Messages.getString("ed_EPA_1_0.0151") + "36.0", "", " " + Messages.getString("ed_EPA_1_0.0152") + "37.0", "", " " + Messages.getString("ed_EPA_1_0.0153") + "38.0", "", " " + Messages.getString("ed_EPA_1_0.0154") + "39.0", " " + Messages.getString("ed_EPA_1_0.0155") + "40.0"}, 2, GridBagConstraints.WEST, 40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$ //$NON-NLS-17$ //$NON-NLS-18$ //$NON-NLS-19$ //$NON-NLS-20$


        // cidx is now 0 for info buttons.
        cidx--;
        // Ten info pages for nested rows 0 to 9.
        gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] { "/epa/instr_epa_M29_0.html", "/epa/instr_epa_M30_0.html", "/epa/instr_epa_M31_0.html", "/epa/instr_epa_M32_0.html", "/epa/instr_epa_M33_0_0.html", "/epa/instr_epa_M33_0_1.html", "/epa/instr_epa_M34_0.html", "/epa/instr_epa_M35_0_0.html", "/epa/instr_epa_M35_0_1.html", "/epa/instr_epa_M36_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$

        // Back to data column 2.
        cidx += 2;

        // Reflex rows 0 to 9 with the three captions that run from no reaction to a clear one.
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0156"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0157"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0158"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0159"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0160"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0161"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0162"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0163"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0164"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // stnr on row 9, the last reflex row before the blank row.
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0165"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

        // Blank row 10. The counter is 11 afterwards.
        gui_m29_m40.add_newLine(ridx_m29_m40++);

        // cidx is now 0 again for the second info block.
        cidx -= 2;

        // Six info pages for nested rows 11 to 16.
        gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] { "/epa/instr_epa_M37_0_0.html", "/epa/instr_epa_M37_0_1.html", "/epa/instr_epa_M38_0_0.html", "/epa/instr_epa_M38_0_1.html", "/epa/instr_epa_M39_0.html", "/epa/instr_epa_M40_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

        // Back to data column 2.
        cidx += 2;
        // Rows 11 to 16 use the reversed caption and tag arrays, so their first button stores
        // deutliche_reaktion.
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0166"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0167"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0168"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0169"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0170"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_EPA_1_0.0171"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


        // cidx is 2 here, so cidx − 2 puts the nested panel at column 0, spanning 8 columns of the
        // outer grid.
        gui.add_xcomp(ridx++, cidx - 2, new JComponent[] { m29_m40 }, new int[] { 8 }, GridBagConstraints.WEST, 0, false);


        // Blank row before the rhythm items.
        gui.add_newLine(ridx++);

        // cidx is now 1 for the rhythm labels.
        cidx--;

        // Three labels on the same row as the first rhythm row, for rows 41.0 to 43.0.
        gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0172") + "41.0", " " + Messages.getString("ed_EPA_1_0.0173") + "42.0", " " + Messages.getString("ed_EPA_1_0.0174") + "43.0"}, 2, GridBagConstraints.WEST, 40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$


        // cidx is now 0 for the rhythm info buttons.
        cidx--;
        // One info page for each of the three rhythm rows.
        gui.add_info_buttons(ridx, cidx, new String[] { "/epa/instr_epa_M41_0.html", "/epa/instr_epa_M42_0.html", "/epa/instr_epa_M43_0.html" }, GridBagConstraints.WEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // Back to data column 2.
        cidx += 2;

        // The caption adds the beat pattern to a localized word. The stored value sits under
        // rhythmus_123 and the two following tags.
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0175") + " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0176") + " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0177") + " 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


        // Blank row before the remarks area.
        gui.add_newLine(ridx++);

        // Remarks area of ModulM. It becomes _modM_lastComponent, and setSwitchTabIndex(3) leads
        // on to the Bemerkungen tab.
        _modM_lastComponent = gui.add_XMLTextArea(ridx++, 1, 4, Messages.getString("ed_EPA_1_0.0178"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        ((XMLTagEditorIfc)_modM_lastComponent).setSwitchTabIndex(3);

        // Closing blank row under the ModulM remarks.
        gui.add_newLine(ridx++);
    }

    /**
     * Lays out the Bemerkungen tab. It has a single text area for behandlungsvorschlag, then two
     * blocks of paired text areas in columns 1 and 2, with info buttons outside each pair:
     * NORTHEAST-anchored in column 0 and NORTHWEST-anchored in column 3.
     */
    private void createBemerkungen() {

        // Generator for the remarks grid.
        DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "EPA-B", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        int       ridx, cidx = 0; /* Used by grid bag layout */

        ridx = 0;
        // Data column 1 here, so column 0 is free for the left info buttons.
        cidx = 1;

        // Column 1 is the start of the data columns.
        gui.setColumnStart(cidx);
        // Focus continues from the ModulM remarks area.
        gui.setLastComponent(_modM_lastComponent);

        // title/column heading
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0179"), 2); //$NON-NLS-1$
        // Sub-heading above the treatment-proposal text area.
        gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0180"), 1); //$NON-NLS-1$
        // A single area, stored as behandlungsvorschlag. createPage3 prints it in the right-hand
        // column.
        gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_0.0181"), "behandlungsvorschlag", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

        // Second sub-heading, above the three paired rows.
        gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0182"), 1); //$NON-NLS-1$
        // Three info buttons in column 0, one for the left area of each of the three paired rows
        // below.
        gui.add_info_buttons(ridx, cidx - 1, new String[] { "/epa/instr_epa_bem_1.html", "/epa/instr_epa_bem_3.html", "/epa/instr_epa_bem_5.html" }, GridBagConstraints.NORTHEAST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Three info buttons in column 3, for the right area of each pair.
        gui.add_info_buttons(ridx, cidx + 2, new String[] { "/epa/instr_epa_bem_2.html", "/epa/instr_epa_bem_4.html", "/epa/instr_epa_bem_6.html" }, GridBagConstraints.NORTHWEST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The left area keeps ridx unchanged, so the right area after it shares the same row. Only
        // the second call of each pair increments ridx.
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0183"), "verstaendnis", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        // Right area of the first pair, after which ridx moves to the next row.
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0184"), "motivation", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        // Second pair: mitarbeit on the left and kondition on the right.
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0185"), "mitarbeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0186"), "kondition", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        // Third pair: elternecho and pruefablaufzeit.
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0187"), "elternecho", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0188"), "pruefablaufzeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

        // Third sub-heading, above the referral areas.
        gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0189"), 1); //$NON-NLS-1$
        // Three left info buttons, for hno, optiker and andere.
        gui.add_info_buttons(ridx, cidx - 1, new String[] { "/epa/instr_epa_bem_7.html", "/epa/instr_epa_bem_9.html", "/epa/instr_epa_bem_11.html" }, GridBagConstraints.NORTHEAST);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Only two right info buttons, because the last row holds a single area.
        gui.add_info_buttons(ridx, cidx + 2, new String[] { "/epa/instr_epa_bem_8.html", "/epa/instr_epa_bem_10.html" }, GridBagConstraints.NORTHWEST);  //$NON-NLS-1$ //$NON-NLS-2$
        // First referral pair: hno on the left and augenarzt on the right.
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0190"), "hno", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0191"), "augenarzt", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        // Second pair: optiker and psychologe.
        gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_0.0192"), "optiker", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_0.0193"), "psychologe", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        // The andere area is alone on its row. It becomes _modBem_lastComponent, and
        // setSwitchTabIndex(4) leads on to the Verwaltung tab.
        _modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_0.0194"), "andere", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        ((XMLTagEditorIfc)_modBem_lastComponent).setSwitchTabIndex(4);

        // Blank row at the current index. ridx is not needed after this.
        gui.add_newLine(ridx);
    }

    private void createVerwaltung() {

        // Generator for the administration grid.
        DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "EPA-V", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        int       ridx, cidx = 0; /* Used by grid bag layout */

        ridx = 0;
        // Column 0 holds the left inputs. The right inputs sit at cidx + 3.
        cidx = 0;

        // Wider text fields (250) apply only to this tab.
        gui.setTextFieldWidth(250);


        // title/column heading
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_0.0195"), 5); //$NON-NLS-1$

        // Blank row under the heading.
        gui.add_newLine(ridx++);

        // Separator placed at column 2, between the left group at column 0 and the right group at
        // column 3.
        gui.add_line(ridx, 2, 6, 1, 5);

        // One variable is reused for both date fields of this tab.
        XMLTextField xmlDate;

        // Focus continues from the Bemerkungen last area. It is set after the heading, just before
        // the first input.
        gui.setLastComponent(_modBem_lastComponent);

        // A date field built by hand, so it can carry the same flag set as the table date fields.
        xmlDate = new XMLTextField();
        // Stored as pruefungsdatum@wert under the generator's tag path. createPage0 prints
        // Body/Verwaltung/pruefungsdatum@wert.
        xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert"); //$NON-NLS-1$

        // Same flags as the table date fields of the module tabs.
        xmlDate.setItemsEnabled(true, true, false);

        // Test date in the left column. ridx is not incremented, so the time field shares the row.
        gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_EPA_1_0.0196"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$

        // Time in the right column (cidx + 3). This call moves ridx on.
        gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_0.0197") }, new String[] { "uhrzeit" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Operator, left column of the next row.
        gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0198") }, new String[] { "bearbeiter" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // Second date field, for ausgestellt_am.
        xmlDate = new XMLTextField();
        xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert"); //$NON-NLS-1$

        // Same flags as the first date field.
        xmlDate.setItemsEnabled(true, true, false);
        // Issue date, right column, then ridx moves on.
        gui.add_txt_xcomp(ridx++, cidx + 3, " " + Messages.getString("ed_EPA_1_0.0224"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$

        // Cost, alone in the left column.
        gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0199") }, new String[] { "kosten" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


        // Blank row before the free-text pairs.
        gui.add_newLine(ridx++);

        // Each pair puts a left input at cidx and a right input at cidx + 3, and the second call
        // advances the row.
        gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0200") }, new String[] { "erwartungen" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_0.0201") }, new String[] { "anlass" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Second pair: kind_vorbereitung on the left and anreisebeschreibung on the right.
        gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_0.0202") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_0.0203") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // Closing blank row of the tab.
        gui.add_newLine(ridx++);
    }

    /**
     * Liefert den Property-Namen für das Seitenformat dieser
     * XMLEditorExtension.
     */
    public static String getPageFormatProperty() {
        // Returns the same string that jbInit sets as the root tag name of the tabs.
        return "Pruefprotokoll"; //$NON-NLS-1$
    }

    /**
     * Liefert true, wenn das Seitenformat editierbar sein soll.
     */
    public static boolean isPageFormatEditable() {
    	// The page format of this form cannot be edited.
    	return false;
    }

    /**
     * Liefert false, wenn die Fontgrösse unverändert übernommen
     * werden soll.
     */
    public static boolean isFontSizeEditable() {
        // The font size cannot be edited.
        return false;
    }

    /**
     * Liefert true, wenn ein (leeres) Print-Formular vorhanden ist, das
     * (hinter) die Seiten dieser Extension kopiert werden soll.
     */
    public static boolean hasPrePrintForm() {
    	// No blank pre-print form is copied behind the pages.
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
    	// The document must be an XMLDocument; any other Document type makes this cast throw
    	// ClassCastException.
    	XMLDocument    d       = (XMLDocument) document;
    	// Master data for the patient of the printed document. createPage0 fills its header tables
    	// from it with getStd.
    	XMLDocument    s       = Database.getStammdatenDocument(d.getDescriptor().getPatientid());
        // One Book, filled with four pages.
        Book           book    = new Book();

        // Pages are added in print order 1/4 to 4/4, all with the same PageFormat. Each createPage
        // method draws its own page number into its header.
        book.append(createPage0(format, d, s), format);
        book.append(createPage1(format, d, s), format);
        book.append(createPage2(format, d, s), format);
        book.append(createPage3(format, d, s), format);

        // The Book returned holds four pages.
        return book;
    }

  /**
   * Draws page 1/4: the patient header from the master data, administration values from the main
   * document, and five anamnesis sections read from the attachment. The pen moves down with
   * newLine between blocks, and each section follows the same pattern: bold 11 heading, spacing,
   * plain 8 table.
   */
  private static Page createPage0(PageFormat format, XMLDocument doc, XMLDocument std){
    // abstand vor und nach den abschnittsueberschriften
    int headingSpaceTop = 3;
    // Gap after each section heading. The matching top gap is 3.
    int headingSpaceBottom = 13;
    
    // Keeps the main document, because doc is replaced by the anamnesis attachment below while the
    // Verwaltung values still come from the main document.
    XMLDocument mainXMLDocument = doc;
    
    // das metadokument muss noch ausgelesen werden:
    doc=(XMLDocument)((XMLEditor)XMLEditor.getInstance(doc.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
    
    // wir legen die basis-dimension fest: 
    Page page = new Page(format);
    // Prefix for every anamnesis value on this page. getDoc combines it with field@wert.
    String xmltag="Body/Anamnese/";      
    
    // seitenkopf
    page.setFont("Arial", Font.BOLD, 7);
    // Page header: "EPA" near the left edge and the page number 20 units from the right edge, then
    // a rule at height 9.
    page.movePen(20,0);
    page.printString("EPA");      
    // The page number is drawn 20 units in from the right edge of the page width.
    page.movePen(page.getWidth() - 20, 0);
    // Page number of this page within the four-page Book.
    page.printString("1/4");
    // Header rule across the full page width at y 9.
    page.layoutHorizontalLine(0, 9, page.getWidth());
    // Moves down past the header rule, plus a further 4 before the title.
    page.newLine(9);
    page.newLine(4);
    
    // überschrift
    page.setFont("Arial", Font.BOLD, 18);
    // Centered title across the full width in a band of height 21, using a fixed string, not a
    // message key.
    page.layoutString("Prüfen typischer zentraler Funktionen - EPA", page.getWidth(), "center", false, 21);
    // Moves down from the title to the subtitle block.
    page.newLine();
    
    //untertitel
    page.setStyle(Font.BOLD, 12);    
    // Pen moves before the subtitle table, followed by a fixed 16-unit line.
    page.movePen(0,20);
    page.newLine(16);
    page.setStyle(Font.BOLD,8);    
    // Inset 2, 1 is used for all tables of this page.
    page.setTableInset(2, 1);
    // Column shares 0.50, 0.45 and 0.05 make up the full width. A cell is either a plain string or
    // a {text, options} pair, and the patient id gets bold, centered text in the narrow last cell.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.50d, 0.45d, 0.05d },                                              
                    new Object[][] { { new String[] {Messages.getString("ed_EPA_1_0.0204"),"center"},
                                       new String[] {Messages.getString("ed_EPA_1_0.0205"),"center"},
                                       new String[] { getStd(std,"Header@patientid"), "center,fontbold" } } });                         

    // festlegen von style und insetwidths
    page.newLine();
    // Plain 8 point for the patient data tables below.
    page.setStyle(Font.PLAIN,8);    
    // The inset is set again before the header table.
    page.setTableInset(2,1);
    
    // 1 headertabelle im headerbereich
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 0.15d, 0.35d, 0.15d, 0.35d },                                              
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0206"), getStd(std, "Body/Proband/Name@surname"), Messages.getString("ed_EPA_1_0.0207"), new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" } },
                                     { Messages.getString("ed_EPA_1_0.0208"), getStd(std, "Body/Proband/Address/Street@name") + " " + Messages.getString("ed_EPA_1_0.0209") + ": " + getStd(std, "Body/Proband/Address/Street@no"), Messages.getString("ed_EPA_1_0.0210"), getStd(std, "Body/Proband@birthdate") },
                                     { Messages.getString("ed_EPA_1_0.0211") + " + " + Messages.getString("ed_EPA_1_0.0212"), getStd(std, "Body/Proband/Address/City@zip") + " " + getStd(std, "Body/Proband/Address/City@name"), Messages.getString("ed_EPA_1_0.0213"), getStd(std, "Body/Proband/ChildProperties@schulart") },
                                     { Messages.getString("ed_EPA_1_0.0214"), "" + getStd(std, "Body/Proband/Address/Telephone@number"), Messages.getString("ed_EPA_1_0.0215"), getStd(std, "Body/Proband/ChildProperties@klasse") } } );
    // Moves down between the patient tables.
    page.newLine();
    
    // Values are joined with " / ". If an attribute is missing, getStd returns an empty string, so
    // the cell still shows " / " with nothing around it.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 0.15d, 0.35d, 0.15d, 0.35d },                                              
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0216") + " / " + Messages.getString("ed_EPA_1_0.0217"), getStd(std, "Body/Proband/Address/Fax@number") + " / " + getStd(std, "Body/Proband/Address/Email@address"), Messages.getString("ed_EPA_1_0.0218"), getStd(std, "Body/Proband/ChildProperties@geschwisterm") + " / " + getStd(std, "Body/Proband/ChildProperties@geschwisterw") } } );
    // Moves down before the parents table.
    page.newLine();

    // The father's and mother's occupations are chosen by the [rolle=...] predicate in the path.
    // The right-hand column takes kind_vorbereitung and anlass from the main document.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 0.15d, 0.35d, 0.15d, 0.35d },    
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0219"), getStd(std, "Body/Proband/ParentProperties[rolle=vater]@beruf"), Messages.getString("ed_EPA_1_0.0220"), getDoc(mainXMLDocument, "Body/Verwaltung/kind_vorbereitung@wert") },
                                     { Messages.getString("ed_EPA_1_0.0221"), getStd(std, "Body/Proband/ParentProperties[rolle=mutter]@beruf"), Messages.getString("ed_EPA_1_0.0222"), getDoc(mainXMLDocument, "Body/Verwaltung/anlass@wert") } } );
                                     
    // verwaltungsangaben aus dem hauptdokument
    page.newLine(5);
    // The expectations line spans the whole width in a single-column table.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 1.0d },                                                
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0223") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/erwartungen@wert") } } );
    // Moves down between the two Verwaltung tables.
    page.newLine();
    // Two rows of three administration values, with columns 0.33, 0.34 and 0.33. Every value is
    // read from the main document under Body/Verwaltung/.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { .33d,.34d,.33d },
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0224") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/ausgestellt_am@wert"), Messages.getString("ed_EPA_1_0.0225") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/pruefungsdatum@wert"), Messages.getString("ed_EPA_1_0.0226") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/uhrzeit@wert") }, 
                                     { Messages.getString("ed_EPA_1_0.0227") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/bearbeiter@wert"), Messages.getString("ed_EPA_1_0.0228") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/anreisebeschreibung@wert"), Messages.getString("ed_EPA_1_0.0229") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/kosten@wert") } } );
    // Spacing of 5, then the section top gap of 3 before section 2.
    page.newLine(5);    
    // The top gap of 3 before the first section heading.
    page.newLine(headingSpaceTop);
    
    // === abschnitt 2 ===
    page.setStyle(Font.BOLD,11);   
    // Section 2 heading, with an empty alignment string and height 0.
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0230") + "2 " + Messages.getString("ed_EPA_1_0.0231") ,
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    // Gap of 13 under the heading before its table.
    page.newLine(headingSpaceBottom);
    
    // Plain 8 point for the section table.
    page.setStyle(Font.PLAIN,8);    
    // The inset is set again for the section table.
    page.setTableInset(2, 1);
    // Nine rows of label/value pairs, with columns 0.20, 0.30, 0.20, 0.30, and values in wrapped 7
    // point. The IQ row picks its text by checking iq_erhoben against "erhoben": only if getBVal
    // returns "true" is the percentile printed, otherwise the other message.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] {" " +Messages.getString("ed_EPA_1_0.0232"), ""},
                                       new String[] {getDoc(doc,xmltag + "schwangerschaft@wert"),"fontsize7,wrap"},
                                       new String[] {" " +Messages.getString("ed_EPA_1_0.0233"),""},
                                       new String[] {getDoc(doc,xmltag + "beruehrungen@wert"),"fontsize7,wrap"}},
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0234"),""},
                                       new String[] {getDoc(doc,xmltag + "entbindung@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0235"),""},
                                       new String[] {getDoc(doc,xmltag + "aengste@wert"),"fontsize7,wrap"} },    
                                        
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0236"),""},
                                       new String[] {getDoc(doc,xmltag + "stillen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0237"),""},
                                       new String[] {getDoc(doc,xmltag + "typien@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0238"),""},
                                       new String[] {getDoc(doc,xmltag + "kiss_syndrom@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0239") + "/" + Messages.getString("ed_EPA_1_0.0240"),""},
                                       new String[] {getDoc(doc,xmltag + "malen_basteln@wert"),"fontsize7,wrap"}},
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0241"),""},
                                       new String[] {getDoc(doc,xmltag + "krabbeln@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0242"),""},
                                       new String[] {getDoc(doc,xmltag + "geschick@wert"),"fontsize7,wrap"}, },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0243"),""},
                                       new String[] {getDoc(doc,xmltag + "laufen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0244"),""},
                                       new String[] {getDoc(doc,xmltag + "aktivitaet@wert"),"fontsize7,wrap"} },

                                     { new String[] {" " +Messages.getString("ed_EPA_1_0.0245"),""},
                                       new String[] {getDoc(doc,xmltag + "sprechen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0246"),""},
                                       new String[] {getDoc(doc,xmltag + "schleife@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0247") + " " + "(" + getDoc(doc,xmltag + "iq_testmethode@wert") + ")" ,""},
                                       new String[] {(getBVal(doc,xmltag + "iq_erhoben@wert","erhoben").equals("true") ? Messages.getString("ed_EPA_1_0.0248") +": "+ getDoc(doc,xmltag + "iq_prozentrang@wert") : Messages.getString("ed_EPA_1_0.0249")),"fontsize7,wrap"},
                                       
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0250"),""},
                                       new String[] {getDoc(doc,xmltag + "orientierung@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0251"),""},
                                       new String[] {getDoc(doc,xmltag + "besondere_ereignisse@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0252"),""},
                                       new String[] {getDoc(doc,xmltag + "erste_probleme@wert"),"fontsize7,wrap"} } }  ); 

    // === abschnitt 3 ===
    page.newLine(headingSpaceTop);
    // Section 3 uses the same heading style.
    page.setStyle(Font.BOLD,11);   
    // The heading joins four localized parts with " - " after the section number 3.
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0253") +"3 " + Messages.getString("ed_EPA_1_0.0254") +" - " + Messages.getString("ed_EPA_1_0.0255") + " - " + Messages.getString("ed_EPA_1_0.0256"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    // Gap under the section 3 heading.
    page.newLine(headingSpaceBottom);    
    
    // Plain 8 point and inset 2, 1 again for section 3.
    page.setStyle(Font.PLAIN,8);    
    // The inset is restored before the section 3 table.
    page.setTableInset(2, 1);
    // Seven rows in the same four-column layout. In the RST row the label cell also shows the test
    // method in brackets, and the value cell combines the error count and the percentile.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0257"),""},
                                       new String[] {getDoc(doc,xmltag + "staerken@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0258"),""},
                                       new String[] {getDoc(doc,xmltag + "handschrift@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0259"),""},
                                       new String[] {getDoc(doc,xmltag + "schwaechen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0260"),""},
                                       new String[] {getDoc(doc,xmltag + "lesen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0261"),""},
                                       new String[] {getDoc(doc,xmltag + "freundschaften@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0262"),""},
                                       new String[] {getDoc(doc,xmltag + "rechtschreiben@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0263"),""},
                                       new String[] {getDoc(doc,xmltag + "verhalten@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0264"),""},
                                       new String[] {getDoc(doc,xmltag + "abschreiben@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0265"),""},
                                       new String[] {getDoc(doc,xmltag + "zeitprobleme@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0266") + " " + "(" + getDoc(doc,xmltag + "rst_testmethode@wert") + ")" ,""},
                                       new String[] {" " +Messages.getString("ed_EPA_1_0.0267") + ": " + getDoc(doc,xmltag + "rst_fehler@wert") + " " + Messages.getString("ed_EPA_1_0.0268") + ": " + getDoc(doc,xmltag + "rst_prozentrang@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0269"),""},
                                       new String[] {getDoc(doc,xmltag + "freizeit@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0270"),""},
                                       new String[] {getDoc(doc,xmltag + "ordnung@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0271"),""},
                                       new String[] {getDoc(doc,xmltag + "kopfrechnen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0272"),""},
                                       new String[] {getDoc(doc,xmltag + "geraeusche@wert"),"fontsize7,wrap"} } } );
    
    // Top gap before section 4.1.
    page.newLine(headingSpaceTop);
                                     
    // === abschnitt 4.1 ===
    page.setStyle(Font.BOLD,11);   
    // Section 4.1 heading.
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0273") + "4.1 " + Messages.getString("ed_EPA_1_0.0274"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    // Gap under the section 4.1 heading.
    page.newLine(headingSpaceBottom);    
    
    // Plain 8 point for the section 4.1 table.
    page.setStyle(Font.PLAIN,8);    
    // The inset is restored before the section 4.1 table.
    page.setTableInset(2, 1);
    // Three hearing-related rows in the same two-pair layout.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0275"),""},
                                       new String[] {getDoc(doc,xmltag + "letzter_befund_hoeren@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0276"),""},
                                       new String[] {getDoc(doc,xmltag + "otitis_media@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0277"),""},
                                       new String[] {getDoc(doc,xmltag + "peripheres_hoeren@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0278"),""},
                                       new String[] {getDoc(doc,xmltag + "stottern@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0279"),""},
                                       new String[] {getDoc(doc,xmltag + "audiogramm@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0280"),""},
                                       new String[] {getDoc(doc,xmltag + "sprachstoerung@wert"),"fontsize7,wrap"} } } );
                                       
    // === abschnitt 4.2 ===
    page.newLine(headingSpaceTop);
    // Section 4.2 heading style, bold 11.
    page.setStyle(Font.BOLD,11);   
    // Section 4.2 heading.
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0281") + "4.2 " + Messages.getString("ed_EPA_1_0.0282"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    // Gap under the section 4.2 heading.
    page.newLine(headingSpaceBottom);    
    
    // Plain 8 point for the section 4.2 table.
    page.setStyle(Font.PLAIN,8);    
    // The inset is restored before the section 4.2 table.
    page.setTableInset(2, 1);
    // Four vision-related rows.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0283"),""},
                                       new String[] {getDoc(doc,xmltag + "letzter_befund_sehen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0284"),""},
                                       new String[] {getDoc(doc,xmltag + "augenreiben@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0285"),""},
                                       new String[] {getDoc(doc,xmltag + "brille@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0286"),""},
                                       new String[] {getDoc(doc,xmltag + "schielen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0287"),""},
                                       new String[] {getDoc(doc,xmltag + "verletzungen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0288"),""},
                                       new String[] {getDoc(doc,xmltag + "kontrast@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0289"),""},
                                       new String[] {getDoc(doc,xmltag + "kopfschmerzen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0290"),""},
                                       new String[] {getDoc(doc,xmltag + "doppelbilder@wert"),"fontsize7,wrap"} } } );
                                                                              
    // Top gap before section 4.3.
    page.newLine(headingSpaceTop);
    
    // === abschnitt 4.3 ===
    page.setStyle(Font.BOLD,11);   
    // Section 4.3 heading.
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0291") + "4.3 " + Messages.getString("ed_EPA_1_0.0292"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    // Gap under the section 4.3 heading.
    page.newLine(headingSpaceBottom);    
    
    // Plain 8 point for the section 4.3 table.
    page.setStyle(Font.PLAIN,8);    
    // The inset is restored before the section 4.3 table.
    page.setTableInset(2, 1);
    // Four motor-related rows.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                                
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0293"),""},
                                       new String[] {getDoc(doc,xmltag + "muskeltonus@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0294"),""},
                                       new String[] {getDoc(doc,xmltag + "mundschluss@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0295"),""},
                                       new String[] {getDoc(doc,xmltag + "unfaelle@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0296"),""},
                                       new String[] {getDoc(doc,xmltag + "sitzhaltung@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0297"),""},
                                       new String[] {getDoc(doc,xmltag + "behinderungen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0298"),""},
                                       new String[] {getDoc(doc,xmltag + "stifthaltung@wert"),"fontsize7,wrap"} },
            
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0299"),""},
                                       new String[] {getDoc(doc,xmltag + "haendigkeit@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0300"),""},
                                       new String[] {getDoc(doc,xmltag + "kopfhaltung@wert"),"fontsize7,wrap"} } } );

    // Top gap before section 4.4.
    page.newLine(headingSpaceTop);
    
    // === abschnitt 4.4 ===
    page.setStyle(Font.BOLD,11);   
    // Section 4.4 heading.
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0301") + "4.4 " +Messages.getString("ed_EPA_1_0.0302"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    // Gap under the section 4.4 heading.
    page.newLine(headingSpaceBottom);    
    
    // Plain 8 point for the section 4.4 table.
    page.setStyle(Font.PLAIN,8);    
    // The inset is restored before the section 4.4 table.
    page.setTableInset(2, 1);
    // Five health rows. The labels of the last row are set in bold through the "fontbold" option.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                                
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0303"),""},
                                       new String[] {getDoc(doc,xmltag + "kinderkrankheiten@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0304") + "/" + Messages.getString("ed_EPA_1_0.0305"),""},
                                       new String[] {getDoc(doc,xmltag + "allergien_asthma@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0306"),""},
                                       new String[] {getDoc(doc,xmltag + "haeufige_krankheit@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0307"),""},
                                       new String[] {getDoc(doc,xmltag + "neurodermitis@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0308") + " / " + Messages.getString("ed_EPA_1_0.0309"),""},
                                       new String[] {getDoc(doc,xmltag + "krankenhaus_op@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0310"),""},
                                       new String[] {getDoc(doc,xmltag + "schlafstoerungen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0311"),""},
                                       new String[] {getDoc(doc,xmltag + "impfungen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0312"),""},
                                       new String[] {getDoc(doc,xmltag + "essstoerungen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0313"),"fontbold"},
                                       new String[] {getDoc(doc,xmltag + "medikamente@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0314"),"fontbold"},
                                       new String[] {getDoc(doc,xmltag + "krampfanfaelle@wert"),"fontsize7,wrap"} } } );
    
    // === fuss der seite ===
    page.movePen(0, page.getHeight() - 11);    
    // The footer is drawn in an 11-high band that starts 11 above the page height, so it sits at
    // the bottom whatever the tables above took up.
    page.setStyle(Font.PLAIN, 8);
    // Footer text: fixed contact text joined with two localized labels, centered across the page.
    page.layoutString("© Beispiel Geraetebau GmbH, Musterweg 1, D-00000 Musterstadt, " + Messages.getString("ed_EPA_1_0.0315") + ": +49 " + "(" + "0)0000 - 0 00 00-0" + "," + " " +Messages.getString("ed_EPA_1_0.0316") + ": +49 " + "(" + "0)0000 - 0 00 00-22",
                      page.getWidth(),
                      "center", 
                      false, 
                      11);
                     
    // The caller appends this page to the Book as page 1/4.
    return page;
  }

    /**
     * Creates the EPA print page numbered 2/4
     * @param pageFormat the page format to print with
     * @param doc the document to print from; its anamnesis attachment supplies the therapy block
     * @param std not used here
     * @return a pointer to the page printed
     */
    private static Page createPage1(PageFormat pageFormat, XMLDocument doc, XMLDocument std) {
      // Both heading gaps are local constants here, against 3 and 13 on the first page.
      final int   headingSpaceTop    = 4;
      final int   headingSpaceBottom = 12;
      // Keeps the printed document. The ModulH part of this page reads from it again once the
      // anamnesis block is done.
      XMLDocument oldXMLDocument = doc;
      // The therapy block uses the anamnesis prefix. It is switched to Body/ModulH/ after that
      // block.
      String      xmltag       = "Body/Anamnese/";
        // The anamnesis attachment is looked up through the XMLEditor instance for the printed
        // document's id.
        doc         = (XMLDocument) ((XMLEditor) XMLEditor.getInstance(doc.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);

      // New page of the given format, with the same header layout as page 1/4.
      Page        page         = new Page(pageFormat);
      // Header with "EPA", page number 2/4 and the rule at y 9.
      page.setFont("Arial", Font.BOLD, 7);
      page.movePen(20, 0);      page.printString("EPA");
      page.movePen(page.getWidth() - 20, 0);      page.printString("2/4");
      // Header rule across the full width.
      page.layoutHorizontalLine(0, 9, page.getWidth());
      // Moves down past the header rule.
      page.newLine(9);

      // Therapies from the anamnesis
      page.newLine(4);
      // Bold 11 heading for 4.5.
      page.setStyle(Font.BOLD, 11);
      // Heading 4.5, with the section number between two localized parts.
      page.layoutString(" "+Messages.getString("ed_EPA_1_0.0317")+"4.5 "+Messages.getString("ed_EPA_1_0.0318"), page.getWidth(), "", false, 0);
      // Gap of 12 under the heading.
      page.newLine(headingSpaceBottom);
      // Plain 8 point for the therapy table.
      page.setStyle(Font.PLAIN, 8);
      // Inset 2, 1 for the therapy table.
      page.setTableInset(2, 1);
      // Six therapy rows, label 0.2 and wrapped value 0.8, all read from the anamnesis attachment.
      page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.8 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0319"), "" }, new String[] { getDoc(doc, xmltag +"physiotherapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0320"), "" }, new String[] { getDoc(doc, xmltag +"logopaedie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0321"), "" }, new String[] { getDoc(doc, xmltag +"ergotherapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0322"), "" }, new String[] { getDoc(doc, xmltag +"psychotherapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0323"), "" }, new String[] { getDoc(doc, xmltag +"andere_therapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0324"), "" }, new String[] { getDoc(doc, xmltag +"nachhilfe@wert"), "fontsize7,wrap" }, },
                                       });

      // Tests - modulH, read from the printed document itself
      doc         = oldXMLDocument;
      // From here on, values come from the printed document under Body/ModulH/.
      xmltag      = "Body/ModulH/";
      // Top gap before the ModulH title.
      page.newLine(headingSpaceTop);
      // Centered title in 18 point bold, in a band of height 21, then 18 plus 12 units down.
      page.setFont("Arial", Font.BOLD, 18);
      // Title in a centered band of height 21.
      page.layoutString(Messages.getString("ed_EPA_1_0.0325") +" - "+Messages.getString("ed_EPA_1_0.0326"), page.getWidth(), "center", false, 21);
      // Moves down past the title, then the heading gap of 12.
      page.newLine(18);
      // The heading gap of 12 under the title.
      page.newLine(headingSpaceBottom);

      // Table header
      page.setStyle(Font.BOLD, 8);
      // Inset 2, 1 for the column header row.
      page.setTableInset(2, 1);
      // Header row: number, item and result columns with shares 0.05, 0.3 and 0.65.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.65 },
                      new Object[][] {
                                        { new String[] { "#", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0327"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0328"), "center" },
                                        },
                                       });
      // Moves down to the 2.1 table.
      page.newLine();

      // 2.1 auditory order threshold
      page.setStyle(Font.PLAIN, 8);
      // Seven columns: 0.05 + 0.3 + 5 × 0.13 = 1.0. The header row is followed by one row for each
      // measurement. The reference value entered in the editor is not printed here, only isi_min,
      // isi_max, prozentrang, proz_links and proz_rechts.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0329")+"2.1", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0330"), "" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0331"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0332"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0333"), "center" },
                                          new String[] { " % "+Messages.getString("ed_EPA_1_0.0334"), "center" },
                                          new String[] { " % "+Messages.getString("ed_EPA_1_0.0335"), "center" },
                                        },
                                        { new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0336")+":"+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@datum"), "" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@isi_min"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@isi_max"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@prozentrang"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@proz_links"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center" },
                                        },
                                        { new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0337")+":"+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@datum"), "" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@isi_min"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@isi_max"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@prozentrang"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@proz_links"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center" },
                                        },
                                       });
      // Small gap between the item blocks.
      page.newLine(2);

      // 3.0
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.32, 0.33 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0338")+"3.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0339")+" \""+Messages.getString("ed_EPA_1_0.0340")+"\"", "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0341")+":  "+getDoc(doc, xmltag +"rihoe_boy@zeit")+" "+Messages.getString("ed_EPA_1_0.0342"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0343")+":  "+getDoc(doc, xmltag +"rihoe_boy@proz"), "" },
                                        },
                                       });
      // Gap after the 3.0 row.
      page.newLine(2);

      // 3.1 direction hearing, grade header
      page.setStyle(Font.PLAIN, 8);
      // Column captions for the five grade buttons that follow. The first two cells stay empty so
      // the captions sit over the button columns.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { "", "center" },
                                          new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0344"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0345"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0346"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0347"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0348"), "center" },
                                        },
                                       });
      // Moves down to the 3.1 grade rows.
      page.newLine();

      // Plain 8 point for the grade rows.
      page.setStyle(Font.PLAIN, 8);
      // Each button cell's options end with getBVal's result, so only the column whose tag equals
      // the stored value gets "true". A stored "gut", for example, marks button "2" only.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0349")+"3.1", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0350") +" - "+Messages.getString("ed_EPA_1_0.0351"), "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "ungenuegend") },
                                        },
                                        { new String[] { "", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0352") +" - "+Messages.getString("ed_EPA_1_0.0353"), "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "ungenuegend") },
                                        },
                                       });
      // Moves down to the 4.0 and 7.0 rows.
      page.newLine();

      // 4.0 pitch discrimination, 7.0 pattern recognition
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.32, 0.33 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0354")+"4.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0355"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0356")+":  "+getDoc(doc, xmltag +"tonhoehenunterscheidung@prozent")+" %", "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0357")+": "+getDoc(doc, xmltag +"tonhoehenunterscheidung@proz"), "" },
                                        },
                                        { new String[] { Messages.getString("ed_EPA_1_0.0358")+"7.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0359"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0360")+":  "+getDoc(doc, xmltag +"mustererkennung@zeit")+" "+Messages.getString("ed_EPA_1_0.0361"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0362")+": "+getDoc(doc, xmltag +"mustererkennung@proz"), "" },
                                        },
                                       });
      // Moves down to the 10.0 row.
      page.newLine();

      // 10.0 memory for syllables
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.11, 0.11, 0.11, 0.11, 0.11, 0.1 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0363")+"10.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0364")+"\""+Messages.getString("ed_EPA_1_0.0365")+"\"", "" },
                                          new String[] { "1", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "1") },
                                          new String[] { "2", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "2") },
                                          new String[] { "3", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "3") },
                                          new String[] { "4", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "4") },
                                          new String[] { "5", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "5") },
                                          new String[] { "6", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "6") },
                                        },
                                       });
      // Small gap before the caption row of 10.1 and 10.2.
      page.newLine(2);

      // 10.1 / 10.2 memory for sentences and text, grade header
      page.setStyle(Font.PLAIN, 8);
      // Same caption row as before 3.1, for the 10.1 and 10.2 grades.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { "", "center" },
                                          new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0366"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0367"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0368"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0369"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0370"), "center" },
                                        },
                                       });
      // Moves down to the 10.1 and 10.2 rows.
      page.newLine();

      // Plain 8 point for the 10.1 and 10.2 rows.
      page.setStyle(Font.PLAIN, 8);
      // Sentence and text recall, with the same five-tag comparison as 3.1.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0371")+"10.1", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0372")+"\""+Messages.getString("ed_EPA_1_0.0373")+"\"", "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "ungenuegend") },
                                        },
                                        { new String[] { Messages.getString("ed_EPA_1_0.0374")+"10.2", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0375")+"\""+Messages.getString("ed_EPA_1_0.0376")+"\"", "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "ungenuegend") },
                                        },
                                       });
      // Extra spacing before the two side-by-side boxes.
      page.newLine();
      page.newLine(5);

      // 11.0 left box, 11.1 right box beside it
      final float INTERSPACE      = 20;										// gap between the left and the right box
      // Both boxes start at this y. The right box jumps back to it after the left box is done.
      float  wvk    = page._pen.y;												// top of both boxes
      // Width of each box. With a page width of 500: (500 − 20) / 2 = 240, so the left box spans 0
      // to 240.
      float  wbr    = (page.getWidth() - INTERSPACE) / 2;					// width of the left box
      // Bold 10 point and inset 2, 1 for the left box heading.
      page.setStyle(Font.BOLD, 10);
      page.setTableInset(2, 1);
      // Heading of the left box, limited to the box width.
      page.printTable(wbr, 14, new double[] { 1.0 }, new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0377")+"11.0 "+Messages.getString("ed_EPA_1_0.0378"), "center" },
                                        },
                                       });
      // Moves down to the part captions.
      page.newLine();

      // Plain 10 point for the captions of the left box.
      page.setStyle(Font.PLAIN, 10);
      // Part 1 and part 2 captions with a narrow 0.04 gap between them. The five-column rows below
      // keep the same gap.
      page.printTable(wbr, 14, new double[] { 0.48, 0.04, 0.48 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0379")+" 1", "center"}, "", new String[] { Messages.getString("ed_EPA_1_0.0380")+" 2", "center" } },
                                       });
      // Moves down to the left/right captions.
      page.newLine();
      // Left and right captions for each part. The columns are 0.24, 0.24, the 0.04 gap, 0.24 and
      // 0.24.
      page.printTable(wbr, 14, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0381"), "center"}, new String[] { Messages.getString("ed_EPA_1_0.0382"), "center"}, "", new String[] { Messages.getString("ed_EPA_1_0.0383"), "center"}, new String[] { Messages.getString("ed_EPA_1_0.0384"), "center" } },
                                       });
      // Moves down to the data rows.
      page.newLine();
      page.newLine(4);
      // data rows
      page.setTableInset(6, 2);
        // Rows are placed at explicit y positions starting here, instead of by printTable.
        float wy = page._pen.y;
        // One row per entry of teil1Const_, 16 rows. teil2Const_ is indexed with the same i, so it
        // needs at least as many rows.
        for (int i = 0; i < teil1Const_.length; i++) {
            // Each row shows part 1 left and right, an empty gap cell, then part 2 left and right.
            // Every cell is a {text, options} pair from convertWtt.
            page.layoutIndentedRow(0, wy, wbr, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 }, new Object[] {
                    w1l(doc, i, xmltag), w1r(doc, i, xmltag), "", w2l(doc, i, xmltag), w2r(doc, i, xmltag) }, 0);
            // Fixed step of 14 per row, so 16 rows cover 224 units below wy.
            wy += 14;
        }
      // Moves down under the 16 rows before the sums.
      page.newLine(15);

      // sums and shares
      page.setTableInset(2, 1);
      // Sums for each part and side, printed out of 16, the number of rows per part. A stored "12"
      // prints as "12/16", and a missing value as "/16".
      page.printTable(wbr, 14, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 },
                      new Object[][] {
                                        { new String[] { we(doc, "summeLinksTeil1", xmltag) + "/16", "center"}, new String[] { we(doc, "summeRechtsTeil1", xmltag) + "/16", "center"}, "", new String[] { we(doc, "summeLinksTeil2", xmltag) + "/16", "center"}, new String[] { we(doc, "summeRechtsTeil2", xmltag) + "/16", "center" } },
                                       });
      // Moves down to the share row.
      page.newLine();
      // Shares, each followed by a localized suffix.
      page.printTable(wbr, 14, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 },
                      new Object[][] {
                                        { new String[] { we(doc, "anteilLinksTeil1", xmltag) + Messages.getString("ed_EPA_1_0.0385"), "center"}, new String[] { we(doc, "anteilRechtsTeil1", xmltag) + Messages.getString("ed_EPA_1_0.0386"), "center"}, "", new String[] { we(doc, "anteilLinksTeil2", xmltag) + Messages.getString("ed_EPA_1_0.0387"), "center"}, new String[] { we(doc, "anteilRechtsTeil2", xmltag) + Messages.getString("ed_EPA_1_0.0388"), "center" } },
                                       });
      // Moves down to the correct-pairs row.
      page.newLine();
      // The count of correct pairs, read from the attribute the hidden richtigePaare editor field
      // is tagged with.
      page.printTable(wbr, 14, new double[] { 0.76, 0.24 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0389"), "center"}, new String[] { getDoc(doc, xmltag +"Wahrnehmungstrennschaerfe@richtigePaare"), "center" } },
                                       });
      // Moves down under the last row of the left box.
      page.newLine();
      // The bottom of the left box is noted here. The pen goes back to it once the right box is
      // drawn.
      float wvk2    = page._pen.y;												// bottom of the left box

      // 11.1 Wedemaerker WTT
      float  wbr1   = (page.getWidth() + INTERSPACE) / 2;					// left edge of the right box

      // Jumps to the top of the right box. With a page width of 500, wbr1 is (500 + 20) / 2 = 260,
      // which leaves a 20-unit gap after the left box.
      page.movePen(wbr1, wvk);
      // Bold 10 point for the right box heading.
      page.setStyle(Font.BOLD, 10);
      // Inset 2, 1 for the right box heading.
      page.setTableInset(2, 1);
      // Heading of the right box, with a height of 42 so the wrapped text fits. The width is
      // whatever is left from wbr1 to the page width.
      page.printTable(page.getWidth() - wbr1, 42, new double[] { 1.0 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0390")+"11.1 "+Messages.getString("ed_EPA_1_0.0391"), "center,wrap" }, },
                                       });
      // Small gap under the right box heading.
      page.newLine(5);

      // Plain 10 point for the entries of the right box.
      page.setStyle(Font.PLAIN, 10);
      // The pen is moved back to wbr1 before each element, so everything stays in the right box.
      page.movePen(wbr1, page._pen.y);
      // Caption of the first measurement, printed at the pen with height 10.
      page.printString(Messages.getString("ed_EPA_1_0.0392") +": "+Messages.getString("ed_EPA_1_0.0393")+":", 0, 10);
      // Moves down under the caption.
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      // A single-cell box of height 28 holding the a_ms value.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 1 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0394")+": " + getDoc(doc, xmltag +"WedemaerkerWTT@a_ms"), "" }, },
                                       });
      // Gap after the first measurement.
      page.newLine(5);

      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0395") +": "+Messages.getString("ed_EPA_1_0.0396")+" - "+Messages.getString("ed_EPA_1_0.0397") +":", 0, 10);
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      // Second measurement, the b_proz value.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 1 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0398")+": " + getDoc(doc, xmltag +"WedemaerkerWTT@b_proz"), "" }, },
                                       });
      // Gap after the second measurement.
      page.newLine(5);

      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0399") +": "+Messages.getString("ed_EPA_1_0.0400")+" - "+Messages.getString("ed_EPA_1_0.0401") +":", 0, 10);
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      // Third measurement, the c_proz value.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 1 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0402")+": " + getDoc(doc, xmltag +"WedemaerkerWTT@c_proz"), "" }, },
                                       });
      // Gap after the third measurement.
      page.newLine(5);

      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0403") +": "+Messages.getString("ed_EPA_1_0.0404")+":", 0, 10);
      page.newLine(12);
      // Wider inset for the two six-button rows below.
      page.setTableInset(6, 5);
      page.movePen(wbr1, page._pen.y);
      // Six syllable buttons. A button is marked when d_beste_werte equals its literal, ignoring
      // case.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 0.16, 0.17, 0.17, 0.17, 0.17, 0.16 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0405"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ba") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0406"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "da") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0407"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ga") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0408"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ka") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0409"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "pa") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0410"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ta") } },
                                       });
      // Gap before the weak-values caption.
      page.newLine(5);
      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0411")+": "+Messages.getString("ed_EPA_1_0.0412")+":", 0, 10);
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      // The same six literals checked against e_schwache_werte.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 0.16, 0.17, 0.17, 0.17, 0.17, 0.16 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0413"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ba") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0414"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "da") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0415"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ga") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0416"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ka") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0417"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "pa") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0418"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ta") } },
                                       });
      // Restores the usual inset after the button rows.
      page.setTableInset(2, 1);

      // Puts the pen at the bottom of the left box, noted earlier, before the remarks block.
      page.movePen(page._pen.x, wvk2);
      // Moves down under the left box before the remarks.
      page.newLine();

      // Remarks
      page.newLine(headingSpaceTop);
      // Bold 8 point heading for the ModulH remarks.
      page.setStyle(Font.BOLD, 8);
      // Inset 6, 1 for the remarks heading.
      page.setTableInset(6, 1);
      // Heading of the ModulH remarks, spanning the full width.
      page.printTable(page.getWidth(), 14, new double[] { 1.0 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0419"), "wrap" }, },
                                       });
      // Moves down to the remarks box.
      page.newLine();
      // Plain 8 point for the remarks text.
      page.setStyle(Font.PLAIN, 8);
      // Fixed 54-high box for the ModulH remarks, in wrapped 7 point.
      page.printTable(page.getWidth(), 54, new double[] { 1.0 },
                      new Object[][] {
                                        { new String[] { getDoc(doc, xmltag +"bemerkungen@wert"), "fontsize7,wrap" }, },
                                       });

      // Footer band at the page bottom, as on page 1/4.
      page.movePen(0, page.getHeight() - 11);
      // Plain 8 point for the footer.
      page.setStyle(Font.PLAIN, 8);
      // Footer text centered across the page.
      page.layoutString("\u00a9 Example Devices Ltd., Sample Road 1, D-00000 Sampletown, "+ Messages.getString("ed_EPA_1_0.0420") +": +49 (0)1234 - 5 67 89-0, "+ Messages.getString("ed_EPA_1_0.0421") +": +49 (0)1234 - 5 67 89-22", page.getWidth(), "center", false, 11);
      // The caller appends this page to the Book as page 2/4.
      return page;
    }

	// Builds the report page with the ModulS and ModulM results read from xdata.
	private static Page createPage2(PageFormat pageFormat, XMLDocument xdata,
			XMLDocument std) {
		// Page 3/4. All values come from xdata, first under Body/ModulS/ and then under
		// Body/ModulM/. The std argument is not read.
		Page page = new Page(pageFormat);

		// The prefix is reassigned to ModulM halfway through the page.
		String xmltag = "Body/ModulS/";
		// Gaps before and after headings on this page.
		int topHeaderSpace = 4;
		int bottomHeaderSpace = 12;

		// Page header: "EPA", page number 3/4 and the rule at y 9.
		page.setFont("Arial", Font.BOLD, 7);
		page.movePen(20.0f, 0f);
		page.printString("EPA");
		// The page number is drawn 20 units from the right edge.
		page.movePen(page.getWidth() - 20.0f, 0f);
		// Page number of this page in the Book.
		page.printString("3/4");
		// Header rule across the full width.
		page.layoutHorizontalLine(0f, 9.0f, page.getWidth());
		// Moves down 9 and then 4 past the header.
		page.newLine(9);
		// A further 4 below the header before the title gap.
		page.newLine(4);

		// The top gap of 4 adds to the 4 above before the title.
		page.newLine(topHeaderSpace);

		// 18 point bold for the ModulS title.
		page.setFont("Arial", Font.BOLD, 18);
		// Centered ModulS title in a band of height 21.
		page.layoutString(Messages.getString("ed_EPA_1_0.0422") + " - " + Messages.getString("ed_EPA_1_0.0423"),
				page.getWidth(), "center", false, 21.0f);
		// Moves down past the title, then the heading gap of 12.
		page.newLine(18);
		// The heading gap of 12 under the title.
		page.newLine(bottomHeaderSpace);

		// Bold 8 point and inset 2, 1 for the column header row.
		page.setStyle(Font.BOLD, 8);
		// Inset 2, 1 for the header row and the tables after it.
		page.setTableInset(2, 1);

		// Number, item and result header row, with the same 0.05, 0.30, 0.65 split as page 2/4.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
				new Object[][] {
						{
								new String[] { "#", "center" },
								new String[] { " " + Messages.getString("ed_EPA_1_0.0424"), "center" },
								new String[] { " " + Messages.getString("ed_EPA_1_0.0425"), "center" } } });
		// Moves down to the 1.1 table.
		page.newLine();

		// Plain 8 point for the item rows.
		page.setStyle(Font.PLAIN, 8);
		// Same seven-column layout as the 2.1 table on page 2/4. The values are read from the
		// ordnungsschwelle_visuell_datum_1 and ..._datum_2 attributes.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.30, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { Messages.getString("ed_EPA_1_0.0426") + "1.1", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0427"), "" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0428"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0429"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0430"), "center" },
							new String[] { " % " + Messages.getString("ed_EPA_1_0.0431"), "center" },
							new String[] { " % " + Messages.getString("ed_EPA_1_0.0432"), "center" } },
						{	new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0433") + ":" + getDoc(xdata, xmltag
								+ "ordnungsschwelle_visuell_datum_1@datum"), "" },
							new String[] { " " + getDoc(xdata, xmltag
								+ "ordnungsschwelle_visuell_datum_1@isi_min"), "center" },
								new String[] { " " + getDoc(xdata, xmltag
								+ "ordnungsschwelle_visuell_datum_1@isi_max"), "center" },
								new String[] { " " + getDoc(xdata, xmltag
								+ "ordnungsschwelle_visuell_datum_1@prozentrang"), "center" },
								new String[] { " " + getDoc(xdata, xmltag
								+ "ordnungsschwelle_visuell_datum_1@proz_links"), "center" },
								new String[] { " " + getDoc(xdata, xmltag
								+ "ordnungsschwelle_visuell_datum_1@proz_rechts"), "center" } },
						{	new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0434") + ":" + getDoc(xdata, xmltag
									+ "ordnungsschwelle_visuell_datum_2@datum"), "" },
							new String[] { " " + getDoc(xdata, xmltag
									+ "ordnungsschwelle_visuell_datum_2@isi_min"), "center" },
									new String[] { " " + getDoc(xdata, xmltag
									+ "ordnungsschwelle_visuell_datum_2@isi_max"), "center" },
									new String[] { " " + getDoc(xdata, xmltag
									+ "ordnungsschwelle_visuell_datum_2@prozentrang"), "center" },
									new String[] { " " + getDoc(xdata, xmltag
									+ "ordnungsschwelle_visuell_datum_2@proz_links"), "center" },
									new String[] { " " + getDoc(xdata, xmltag
									+ "ordnungsschwelle_visuell_datum_2@proz_rechts"), "center" } } });

		// Small gap before the grade rows.
		page.newLine(2);

		// A caption row, then five-grade rows 8.0, 9.0 to 9.3 and 12.0. Each button's options end
		// with "true" or "false" from getBVal.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.30, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0435"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0436"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0437"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0438"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0439"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0440") + "8.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0441"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
								+ "auge_hand_koordination@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "auge_hand_koordination@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "auge_hand_koordination@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "auge_hand_koordination@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "auge_hand_koordination@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0442") + "9.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0443") + " - " + Messages.getString("ed_EPA_1_0.0444"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_sublexikalisch@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_sublexikalisch@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_sublexikalisch@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_sublexikalisch@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_sublexikalisch@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0445") + "9.1", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0446") + " - " + Messages.getString("ed_EPA_1_0.0447"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_symbolisch@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_symbolisch@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_symbolisch@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_symbolisch@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_symbolisch@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0448") + "9.2", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0449") + " - " + Messages.getString("ed_EPA_1_0.0450"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_lexikalisch@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_lexikalisch@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_lexikalisch@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_lexikalisch@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_lexikalisch@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0451") + "9.3", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0452") + " - " + Messages.getString("ed_EPA_1_0.0453"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_prosodie@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_prosodie@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_prosodie@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_prosodie@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "lesestrategie_prosodie@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0454") + "12.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0455"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "blicktuechtigkeit@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "blicktuechtigkeit@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "blicktuechtigkeit@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "blicktuechtigkeit@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "blicktuechtigkeit@wert", "ungenuegend") } } });

		// Moves down to the three-option rows.
		page.newLine();

		// Three-option rows with columns 0.05, 0.3, 0.22, 0.22, 0.21. Rows 13.0 to 13.2 are
		// checked against the BUTTON_ULS_TAGS strings, and 14.0 against "visuell", "unklar" and
		// "auditiv".
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.22, 0.22, 0.21 },
				new Object[][] {
						{	new String[] { Messages.getString("ed_EPA_1_0.0456") + "13.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0457") + " - " + Messages.getString("ed_EPA_1_0.0458"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0459"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_nah@wert", "unauffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0460"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_nah@wert", "leicht_auffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0461"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_nah@wert", "stark_auffaellig") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0462") + "13.1", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0463") + " - " + Messages.getString("ed_EPA_1_0.0464"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0465"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_fern@wert", "unauffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0466"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_fern@wert", "leicht_auffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0467"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_fern@wert", "stark_auffaellig") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0468") + "13.2", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0469") + " - " + Messages.getString("ed_EPA_1_0.0470"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0471"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_kreuztest@wert", "unauffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0472"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_kreuztest@wert", "leicht_auffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0473"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "winkelfehlsichtigkeit_kreuztest@wert", "stark_auffaellig") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0474") + "14.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0475"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0476"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "visuelles_buchstabieren@wert", "visuell") },
							new String[] { Messages.getString("ed_EPA_1_0.0477"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "visuelles_buchstabieren@wert", "unklar") },
							new String[] { Messages.getString("ed_EPA_1_0.0478"), "button,round,fontsize9," + getBVal(xdata, xmltag
									+ "visuelles_buchstabieren@wert", "auditiv") } } });

		// Small gap before rows 15.0 to 18.0.
		page.newLine(2);

		// A caption row, then five-grade rows 15.0 to 18.0.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0479"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0480"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0481"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0482"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0483"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0484") + "15.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0485"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "mengentest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "mengentest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "mengentest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "mengentest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "mengentest@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0486") + "16.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0487"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "formentest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "formentest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "formentest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "formentest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "formentest@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0488") + "17.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0489") + " - " + Messages.getString("ed_EPA_1_0.0490"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_lage@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_lage@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_lage@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_lage@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_lage@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0491") + "18.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0492") + " - " + Messages.getString("ed_EPA_1_0.0493"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_objekt@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_objekt@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_objekt@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_objekt@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "merkfaehigkeit_objekt@wert", "ungenuegend") } } });

		// Moves down, then the top gap before the drawing block.
		page.newLine();
				
		// The top gap of 4 before the drawing block header.
		page.newLine(topHeaderSpace);

		// Bold 8 point for the drawing block header row.
		page.setStyle(Font.BOLD, 8);
		// Inset 2, 1 for the drawing block header row.
		page.setTableInset(2, 1);
		// A second number, item and result header row, for the drawing block.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.65 },
				new Object[][] {
						{	new String[] { "#", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0494"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0495"), "center" } } });

		// Moves down to the drawing rows.
		page.newLine();

		// Plain 8 point for the drawing rows.
		page.setStyle(Font.PLAIN, 8);
		// Rows 19.0 to 23.0. The two-row items leave the number cell empty on their second row, as
		// the editor's labels do.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0496"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0497"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0498"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0499"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0500"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0501") + "19.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0502"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_vorwaerts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_vorwaerts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_vorwaerts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_vorwaerts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_vorwaerts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0503"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_rueckwaerts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_rueckwaerts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_rueckwaerts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_rueckwaerts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "schlaufen_rueckwaerts@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0504") + "20.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0505"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_rechts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_rechts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_rechts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_rechts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_rechts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0506"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_links@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_links@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_links@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_links@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kreise_links@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0507") + "21.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0508"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_rechts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_rechts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_rechts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_rechts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_rechts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0509"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_links@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_links@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_links@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_links@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "liegende_acht_links@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0510") + "22.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0511"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "strichtest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "strichtest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "strichtest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "strichtest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "strichtest@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0512") + "23.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0513"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kopiertest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kopiertest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kopiertest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kopiertest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "kopiertest@wert", "ungenuegend") } } });

		// Top gap before the ModulS remarks.
		page.newLine(topHeaderSpace);

		// Bold 8 point for the ModulS remarks heading.
		page.setStyle(Font.BOLD, 8);
		// Inset 6, 1 for the remarks heading.
		page.setTableInset(6, 1);
		// Heading of the ModulS remarks.
		page.printTable(page.getWidth(), 14, new double[] { 1.0 },
				new Object[][] { {	new String[] { Messages.getString("ed_EPA_1_0.0514"), "wrap" } } });

		// Moves down to the remarks box.
		page.newLine();

		// Plain 8 point for the remarks text.
		page.setStyle(Font.PLAIN, 8);
		// The remarks box is 3 × 18 = 54 high, the same height used for the remarks on pages 2/4
		// and 4/4.
		page.printTable(page.getWidth(), 3 * 18, new double[] { 1.0 },
				new Object[][] { {	new String[] { getDoc(xdata, xmltag + "bemerkungen@wert"), "fontsize7,wrap" } } });

		// Small gap after the ModulS remarks.
		page.newLine(2);

		// The same document is now read under the ModulM prefix for the rest of the page.
		xmltag = "Body/ModulM/";

		// Top gap before the ModulM title.
		page.newLine(topHeaderSpace);

		// 18 point bold for the ModulM title.
		page.setFont("Arial", Font.BOLD, 18);
		// Centered ModulM title.
		page.layoutString(Messages.getString("ed_EPA_1_0.0515") + " - " + Messages.getString("ed_EPA_1_0.0516"),
				page.getWidth(), "center", false, 21.0f);
		// Moves down past the title, then the heading gap, then the top gap.
		page.newLine(18);
		// The heading gap of 12 under the ModulM title.
		page.newLine(bottomHeaderSpace);

		// A further top gap of 4 before the header row.
		page.newLine(topHeaderSpace);

		// Bold 8 point for the ModulM header row.
		page.setStyle(Font.BOLD, 8);
		// Inset 2, 1 for the ModulM header row.
		page.setTableInset(2, 1);
		// Header row for the ModulM balance items.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.65 },
				new Object[][] {
						{	new String[] { "#", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0517"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0518"), "center" } } });

		// Moves down to the balance rows.
		page.newLine();

		// Plain 8 point for the balance rows.
		page.setStyle(Font.PLAIN, 8);
		// Balance rows 24.0 to 28.0. The left-leg row has an empty number cell, matching the blank
		// label in the editor.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0519"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0520"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0521"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0522"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0523"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0524") + "24.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0525"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_rechts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_rechts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_rechts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_rechts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_rechts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0526"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_links@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_links@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_links@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_links@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "einbeinstand_links@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0527") + "25.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0528") + "/" + Messages.getString("ed_EPA_1_0.0529"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_reli@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_reli@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_reli@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_reli@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_reli@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0530") + "25.1", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0531") + "/" + Messages.getString("ed_EPA_1_0.0532"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_vohi@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_vohi@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_vohi@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_vohi@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "wippe_vohi@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0533") + "26.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0534"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "rolle@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "rolle@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "rolle@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "rolle@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "rolle@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0535") + "27.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0536"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "balken@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "balken@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "balken@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "balken@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "balken@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0537") + "28.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0538"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "drehen@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "drehen@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "drehen@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "drehen@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, xmltag
									+ "drehen@wert", "ungenuegend") } } });

		// Footer at the page bottom in a band of height 11.
		page.movePen(0, page.getHeight() - 11);
		// Plain 8 point for the footer.
		page.setStyle(Font.PLAIN, 8);
		// Footer text centered across the page.
		page
				.layoutString(
						"\u00a9 Sample Devices GmbH, Beispielweg 1, D-00000 Musterstadt, "
								+ Messages.getString("ed_EPA_1_0.0539") + ": +49 " + "(" + "0)0000 - 0 00 00-0" + ","
								+ " " + Messages.getString("ed_EPA_1_0.0540") + ": +49 " + "(" + "0)0000 - 0 00 00-22"
								, page.getWidth(), "center", false, 11.0f);

		// The caller appends this page to the Book as page 3/4.
		return page;
	}

  /*
   * Builds the fourth printed page of the EPA form: reflex, rhythm and
   * remarks tables.
   */
  private static Page createPage3 ( PageFormat format, XMLDocument doc,
                                    XMLDocument std )
  {
    // Page 4/4: the ModulM reflex and rhythm tables, the ModulM remarks, and a two-column block
    // with the Bemerkungen values. The std argument is not read.
    Page p = new Page( format );
    // ModulM values come first. The prefix is switched to Body/Bemerkungen/ before the two-column
    // block.
    String xmltag = "Body/ModulM/";

    // Header x positions: 20 from the left edge and 20 from the right. even_left also sets the
    // width of the gap between the two columns further down.
    float even_left = 20;
    float even_right = p.getWidth() - 20;
    // Only the top gap is needed on this page.
    int headingSpaceTop = 4;

    // Seite
    p.setFont( "Arial", Font.BOLD, 7 );
    // Page header: "EPA", page number 4/4 and the rule at y 9.
    p.movePen( even_left, 0 );
    // Left header text.
    p.printString( "EPA" );
    // The page number is drawn at even_right.
    p.movePen( even_right, 0 );
    // Page number of this page in the Book.
    p.printString( "4/4" );
    // Header rule across the full width.
    p.layoutHorizontalLine( 0, 9, p.getWidth() );
    // Moves down past the header rule.
    p.newLine( 9 );

    // Block M
    p.newLine( 12 );
    // Bold 8 point for the reflex header row.
    p.setStyle( Font.BOLD, 8 );

    // Inset 2, 1 for the header row and the tables after it.
    p.setTableInset( 2, 1 );
    // Number, item and result header row for the reflex block.
    p.printTable( p.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
        new Object[][]
        {
         { new String[] { "#", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0541" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0542" ), "center" } } } );

    // Moves down to the reflex rows.
    p.newLine();
    // Plain 8 point for the reflex rows.
    p.setStyle( Font.PLAIN, 8 );
    // Reflex rows 29.0 to 36.0 with three buttons. Column "1" is checked against keine_reaktion,
    // following the BUTTON_KRSRDR_TAGS order used in the editor.
    p.printTable(
        p.getWidth(),
        14,
        new double[] { 0.05, 0.30, 0.22, 0.22, 0.21 },
        new Object[][]
        {
         {
           new String[] { "", "center" },
           new String[] { "", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0543" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0544" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0545" ), "center" } },
         new Object[] // f1 Moro-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0546" ) + "29.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0547" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                                + getBVal( doc, xmltag + "moro_reflex@wert",
                                    "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                                + getBVal( doc, xmltag + "moro_reflex@wert",
                                    "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                                + getBVal( doc, xmltag + "moro_reflex@wert",
                                    "deutliche_reaktion" ) }, },
         new Object[] // f2 Palmar-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0548" ) + "30.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0549" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "palmar_reflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "palmar_reflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "palmar_reflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f3 Such-Saug-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0550" ) + "31.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0551" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "such_saug_reflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "such_saug_reflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "such_saug_reflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f4 Spinaler Galantreflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0552" ) + "32.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0553" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "spinaler_galantreflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "spinaler_galantreflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "spinaler_galantreflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f5 TLR: Vorwärts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0554" ) + "33.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0555" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_vorwaerts@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_vorwaerts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_vorwaerts@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f6 TLR: Rückwärts
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0556" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_rueckwaerts@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_rueckwaerts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_rueckwaerts@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f7 Landau-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0557" ) + "34.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0558" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "landaureflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "landaureflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "landaureflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f8 ATNR: Rechts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0559" ) + "35.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0560" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_rechts@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_rechts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_rechts@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f9 ATNR: Links
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0561" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_links@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_links@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_links@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f10 STNR
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0562" ) + "36.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0563" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "stnr@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "stnr@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "stnr@wert",
                                   "deutliche_reaktion" ) } }, } );

    // Top gap before the second reflex block.
    p.newLine( headingSpaceTop );

    // Bold 8 point for the second reflex header row.
    p.setStyle( Font.BOLD, 8 );

    // Inset 2, 1 for the second reflex header row.
    p.setTableInset( 2, 1 );
    // Header row for rows 37.0 to 40.0.
    p.printTable( p.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
        new Object[][]
        {
         { new String[] { "#", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0564" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0565" ), "center" } } } );

    // Moves down to rows 37.0 to 40.0.
    p.newLine();
    // Plain 8 point for rows 37.0 to 40.0.
    p.setStyle( Font.PLAIN, 8 );
    // Rows 37.0 to 40.0 follow the reversed BUTTON_DRSRKR_TAGS order: column "1" is checked
    // against deutliche_reaktion and column "3" against keine_reaktion.
    p.printTable(
        p.getWidth(),
        14,
        new double[] { 0.05, 0.30, 0.22, 0.22, 0.21 },
        new Object[][]
        {
         {
           new String[] { "", "center" },
           new String[] { "", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0566" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0567" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0568" ), "center" } },
         new Object[] // f11 segm_rr: Rechts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0569" ) + "37.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0570" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_rechts@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_rechts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_rechts@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f12 segm_rr: Links
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0571" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_links@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_links@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_links@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f13 Kopfstellreaktion: Rechts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0572" ) + "38.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0573" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_rechts@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_rechts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_rechts@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f14 Kopfstellreaktion: Links
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0574" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_links@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_links@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_links@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f15 Homolaterales Krabbeln
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0575" ) + "39.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0576" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "homolaterales_krabbeln@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "homolaterales_krabbeln@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "homolaterales_krabbeln@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f16 Kreuzlaterales Krabbeln
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0577" ) + "40.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0578" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kreuzlaterales_krabbeln@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kreuzlaterales_krabbeln@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kreuzlaterales_krabbeln@wert",
                                   "keine_reaktion" ) } }, } );

    // Top gap before the rhythm block.
    p.newLine( headingSpaceTop );
    // Bold 8 point for the rhythm header row.
    p.setStyle( Font.BOLD, 8 );

    // Inset 2, 1 for the rhythm header row.
    p.setTableInset( 2, 1 );
    // Header row for the rhythm block.
    p.printTable( p.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
        new Object[][]
        {
         { new String[] { "#", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0579" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0580" ), "center" } } } );

    // Moves down to the rhythm rows.
    p.newLine();
    // Plain 8 point for the rhythm rows.
    p.setStyle( Font.PLAIN, 8 );
    // Rhythm rows 41.0 to 43.0, with the same five-grade comparison as the other grade rows.
    p.printTable(
        p.getWidth(),
        14,
        new double[] { 0.05, 0.30, 0.13, 0.13, 0.13, 0.13, 0.13 },
        new Object[][]
        {
         {
           new String[] { "", "center" },
           new String[] { "", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0581" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0582" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0583" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0584" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0585" ), "center" } },
         new Object[] // f1 Rhythmus 1-2-3
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0586" ) + "41.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0587" ) + " 1-2-3", "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "sehr_gut" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "gut" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "befriedigend" ) },
           new String[] { "4", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "unbefriedigend" ) },
           new String[] { "5", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "ungenuegend" ) }, },
         new Object[] // f2 Rhythmus 1-2-3-4
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0588" ) + "42.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0589" ) + " 1-2-3-4", "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "sehr_gut" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "gut" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "befriedigend" ) },
           new String[] { "4", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "unbefriedigend" ) },
           new String[] { "5", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "ungenuegend" ) } },
         new Object[] // f3 Rhythmus 1-2 / 1-2
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0590" ) + "43.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0591" ) + " 1-2 / 1-2",
                              "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "sehr_gut" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "gut" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "befriedigend" ) },
           new String[] { "4", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "unbefriedigend" ) },
           new String[] { "5", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "ungenuegend" ) } }, } );
    // Top gap before the ModulM remarks.
    p.newLine( headingSpaceTop );

    // Bold 8 point for the remarks heading.
    p.setStyle( Font.BOLD, 8 );
    // Inset 6, 1 for the remarks heading.
    p.setTableInset( 6, 1 );
    // Heading of the ModulM remarks.
    p.printTable( p.getWidth(), 14, new double[]
    { 1 }, new Object[][]
    {
     { new String[]
     { Messages.getString( "ed_EPA_1_0.0592" ), "wrap" } },
    } );
    // Moves down to the remarks box.
    p.newLine();
    // Plain 8 point for the remarks text.
    p.setStyle( Font.PLAIN, 8 );
    // Fixed 54-high remarks box.
    p.printTable( p.getWidth(), 54, new double[]
    { 1 }, new Object[][]
    {
     { new String[]
     { getDoc( doc, xmltag + "bemerkungen@wert" ), "fontsize7,wrap" } },
    } );

    // Top gap before the two-column Bemerkungen block.
    p.newLine( headingSpaceTop );

    // The rest of the page reads the remarks tab values.
    xmltag = "Body/Bemerkungen/";

    // left edge of the second column and the y where both columns start
    float separationLine_y0 = p._pen.y;
    // Start of the right column. With a page width of 500 it is (500 + 20) / 2 = 260. Every column
    // table uses the width 500 − 260 = 240, so the left column spans 0 to 240, with a 20-unit gap
    // before the right one.
    float separationLine_pos_x = ( p.getWidth() + even_left ) / 2;

    // 1. Spalte
    p.setStyle( Font.BOLD, 8 );
    // Heading of the first group in the left column.
    p.printTable( p.getWidth() - separationLine_pos_x, 14,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { Messages.getString( "ed_EPA_1_0.0593" ), "center" } },
        } );

    // Moves down to the first group of rows.
    p.newLine();
    // Plain 8 point for the row values.
    p.setStyle( Font.PLAIN, 8 );
    // Six rows of 25 units, with a plain label at 0.3 and a wrapped value at 0.7.
    p.printTable( p.getWidth() - separationLine_pos_x, 25,
        new double[]
        { 0.3, 0.7 }, new Object[][]
        {
         { Messages.getString( "ed_EPA_1_0.0594" ), new String[]
         { getDoc( doc, xmltag + "verstaendnis@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0595" ), new String[]
         { getDoc( doc, xmltag + "motivation@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0596" ), new String[]
         { getDoc( doc, xmltag + "mitarbeit@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0597" ), new String[]
         { getDoc( doc, xmltag + "kondition@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0598" ), new String[]
         { getDoc( doc, xmltag + "elternecho@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0599" ), new String[]
         { getDoc( doc, xmltag + "pruefablaufzeit@wert" ), "fontsize7,wrap" } },

        } );

    // Small gap between the two groups of the left column.
    p.newLine( 2 );
    // Bold 8 point for the second group heading.
    p.setStyle( Font.BOLD, 8 );

    // Heading of the second group in the left column.
    p.printTable( p.getWidth() - separationLine_pos_x, 14,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { Messages.getString( "ed_EPA_1_0.0600" ), "center" } },
        } );
    // Moves down to the referral rows.
    p.newLine();
    // Plain 8 point for the referral rows.
    p.setStyle( Font.PLAIN, 8 );
    // Five referral rows in the same layout.
    p.printTable( p.getWidth() - separationLine_pos_x, 25,
        new double[]
        { 0.3, 0.7 }, new Object[][]
        {
         { Messages.getString( "ed_EPA_1_0.0601" ), new String[]
         { getDoc( doc, xmltag + "hno@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0602" ), new String[]
         { getDoc( doc, xmltag + "augenarzt@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0603" ), new String[]
         { getDoc( doc, xmltag + "optiker@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0604" ), new String[]
         { getDoc( doc, xmltag + "psychologe@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0605" ), new String[]
         { getDoc( doc, xmltag + "andere@wert" ), "fontsize7,wrap" } },

        } );

    // Small gap under the left column.
    p.newLine( 2 );

    // 2.Spalte
    p.movePen( separationLine_pos_x, separationLine_y0 );
    // Bold 8 point for the right column heading.
    p.setStyle( Font.BOLD, 8 );
    // Heading of the right column, placed at separationLine_pos_x on the shared starting y.
    p.printTable( p.getWidth() - separationLine_pos_x, 14,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { " " + Messages.getString( "ed_EPA_1_0.0606" ), "" } },
        } );
    // Moves down under the right column heading.
    p.newLine();
    // Moves the pen back to the right column before the value box.
    p.movePen( separationLine_pos_x, p._pen.y );
    // Plain 8 point for the treatment-proposal text.
    p.setStyle( Font.PLAIN, 8 );

    // A single tall box of height 291 for the treatment proposal, in wrapped 7 point.
    p.printTable( p.getWidth() - separationLine_pos_x, 291,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { getDoc(
                 doc, xmltag + "behandlungsvorschlag@wert" ), "fontsize7,wrap" } },
        } );
    // Moves down under the right column box, then the top gap.
    p.newLine();
    // The top gap of 4 under the two-column block.
    p.newLine( headingSpaceTop );

    // Fußzeile
    String footer = "\u00a9 Example Devices Ltd, Sample Street 1, D-00000 Sampletown, "
        + Messages.getString( "ed_EPA_1_0.0607" )
        + ": +49 "
        + "("
        + "0)5555 - 0 00 00-0"
        + ","
        + " "
        + Messages.getString( "ed_EPA_1_0.0608" )
        + ": +49 "
        + "("
        + "0)5555 - 0 00 00-22";
    // Footer band at the page bottom.
    p.movePen( 0, p.getHeight() - 11 );

    // Plain 8 point for the footer.
    p.setStyle( Font.PLAIN, 8 );
    // Footer text centered across the page.
    p.layoutString( footer, p.getWidth(), "center", false, 11 );

    // The caller appends this page to the Book as page 4/4.
    return p;
  }

    // Helper methods that read values from an XML document by path, convert
    // result-list entries for parts 1 and 2 of the perception-discrimination
    // results, and build button descriptors.
	private static String we(XMLDocument doc, String attr, String pfad) {
		// Builds the path to a result-list attribute. With pfad "Body/ModulH/" and attr
		// "summeLinksTeil1" it reads
		// Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1, and a missing value
		// gives an empty string.
		return getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste@" + attr);
	}

	/**
	 * nr selects both the attribute suffix and the constant row. Column 0 is used for Links and
	 * column 1 for Rechts.
	 */
	private static String[] w1l(XMLDocument doc, int nr, String pfad) {
		// For nr 3 it reads Teil1/Links@a3 and uses teil1Const_[3][0] as the text prefix. nr must
		// stay below the number of rows in teil1Const_, or the array access throws.
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + nr),
				teil1Const_[nr][0]);
	}
	/**
	 * Right-hand cell of a part 1 row: attribute Teil1/Rechts@a plus nr, with column 1 of
	 * teil1Const_ as the prefix.
	 */
	private static String[] w1r(XMLDocument doc, int nr, String pfad) {
		// Same call as w1l, but under Rechts and with the second constant of the row.
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + nr),
				teil1Const_[nr][1]);
	}
	/**
	 * Left-hand cell of a part 2 row: Teil2/Links@a plus nr, with column 0 of teil2Const_.
	 */
	private static String[] w2l(XMLDocument doc, int nr, String pfad) {
		// The path differs from w1l only in Teil2, and the prefix comes from teil2Const_.
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + nr),
				teil2Const_[nr][0]);
	}
	/**
	 * Right-hand cell of a part 2 row: Teil2/Rechts@a plus nr, with column 1 of teil2Const_.
	 */
	private static String[] w2r(XMLDocument doc, int nr, String pfad) {
		// Uses the second constant of the part 2 row as its prefix.
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + nr),
				teil2Const_[nr][1]);
	}

	/**
	 * Turns a stored result into a {text, options} cell for layoutIndentedRow. The text starts
	 * with the constant pre, and the options end with "true" or "false".
	 */
	private static String[] convertWtt(String in, String pre) {
		// A match against the first message, with case ignored, sets the flag that marks the
		// button.
		boolean bool=(in.equalsIgnoreCase(Messages.getString("ed_EPA_1_0.0609")));
		// The flag is turned into "true" or "false" text so it can be appended to the options
		// string.
		String bool2=Boolean.toString(bool);
		// By default the cell shows only the constant prefix.
		String out = pre;
		// Only a value that matches neither message is appended, padded with spaces. A stored v
		// that matches neither gives pre + " v " with the flag "false".
		if (!bool && !in.equalsIgnoreCase(Messages.getString("ed_EPA_1_0.0610")))
			out += (" " + in + " ");
		// Options are "button,round," plus the flag, for example "button,round,true" when the
		// first message matched.
		String[] ret = { out, "button,round" + "," + bool2 };
		// Returns the two-element cell: the text and the options string.
		return ret;
	}

	/**
	 * Returns "true" or "false" as text, because the callers append it to an options string. A
	 * stored "Gut" against res "gut" gives "true", and a missing attribute gives an empty string
	 * from getDoc, which differs from every non-empty res, so "false".
	 */
	private static String getBVal(XMLDocument doc, String tag, String res) {
		// Compares the attribute at tag with res, ignoring case.
		return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
	}

	private static String getDoc(XMLDocument doc, String xPathExpression)
	{
		// Default returned whenever the lookup below fails.
		String result = "";
		// The Attr cast covers only attribute paths. Any exception, including one from a missing
		// node, is caught on the same line.
		try {result = ((Attr)doc.getNodeByPath(xPathExpression)).getValue();}
		catch(Exception e) {e.printStackTrace();}
		// Returns the attribute value, or the empty default if the lookup failed.
		return result;
	}

	/**
	 * Same lookup as getDoc, used for the master-data document. Failures also give an empty
	 * string.
	 */
	private static String getStd(XMLDocument stdP, String xPathExpression)
	{
		// Default returned when the lookup fails.
		String result = "";
		// Same Attr cast and catch-all as in getDoc.
		try {result = ((Attr)stdP.getNodeByPath(xPathExpression)).getValue();}
		catch(Exception e) {e.printStackTrace();}
		// Returns the master-data value, or an empty string.
		return result;
	}
}
