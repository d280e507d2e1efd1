/*
 * Builds a five-tab Swing editor for an XML test protocol and prints the same data as a four-page
 * java.awt.print.Book. At construction, jbInit creates one scroll pane per tab. Each scroll pane
 * wraps a left-aligned panel that holds a GridBagLayout grid, and the create methods fill those
 * grids through DocumentGUIGenerator in a fixed order. Each create method hands its tab's last
 * component to the next method through the _mod..._lastComponent fields, so the order of those
 * calls is part of the contract. Fields are bound to XML paths under roots such as Body/Modul2/ or
 * Body/Verwaltung/. The static getBook path reads those same paths back with getDoc, getStd and
 * getBVal and lays them out on Page objects; a value that cannot be read prints as empty text.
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
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.meditools.xml.gui.XMLWTTEditor;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
 * The panel's only child is main_tabs, and getMainComponent returns main_tabs too.
 * getPageFormatProperty, the three flag methods, getBook, the page builders and the readers at the
 * end are static, so printing needs a document but no editor instance of this class.
 */
public class ed_F066_2_1 extends JPanel implements XMLEditorExtension {
  private static final long serialVersionUID = 1L;
  private static final int P = 0;
  private static final int B = 1;
  private static final String BUTTON_ORIENTATION = "center";
  /**
   * Printed labels for part 1 of the result table. Row i labels the attribute a<i>: column 0 is
   * used for Teil1/Links and column 1 for Teil1/Rechts, via w1l and w1r. createPage1 loops i from
   * 0 to teil1Const_.length - 1 (16 rows) and uses the same i for teil2Const_, so both tables must
   * keep the same number of rows or the loop reads past the shorter one.
   */
  private static String[][] teil1Const_ = {
      { "EFI", "EWI" }, // <0>
      { "EDI", "EPI" }, // <1>
      { "EWI", "ETI" }, // <2>
      { "EPI", "EFI" }, // <3>
      { "EBI", "EDI" }, // <4>
      { "EGI", "EKI" }, // <5>
      { "ETI", "EBI" }, // <6>
      { "EKI", "EGI" }, // <7>
      { "EBI", "EPI" }, // <8>
      { "EGI", "EKI" }, // <9>
      { "ETI", "EFI" }, // <10>
      { "EWI", "EGI" }, // <11>
      { "EPI", "EDI" }, // <12>
      { "EKI", "EWI" }, // <13>
      { "EDI", "EBI" }, // <14>
      { "EFI", "ETI" } // <15>
  };
  /**
   * Labels for part 2, with the same layout: column 0 is used by w2l for Teil2/Links@a<i> and
   * column 1 by w2r for Teil2/Rechts@a<i>. Its 16 rows line up with the 16 rows of teil1Const_ in
   * the same printed line and with the '/16' totals printed under the table.
   */
  private static String[][] teil2Const_ = {
      { "EKI", "EFI" }, // <0>
      { "EBI", "ETI" }, // <1>
      { "EPI", "EWI" }, // <2>
      { "EFI", "EGI" }, // <3>
      { "EWI", "EBI" }, // <4>
      { "EDI", "EPI" }, // <5>
      { "ETI", "EKI" }, // <6>
      { "EGI", "EDI" }, // <7>
      { "ETI", "EPI" }, // <8>
      { "EDI", "EKI" }, // <9>
      { "EPI", "ETI" }, // <10>
      { "EBI", "EDI" }, // <11>
      { "EFI", "EGI" }, // <12>
      { "EWI", "EBI" }, // <13>
      { "EKI", "EFI" }, // <14>
      { "EGI", "EWI" } // <15>
  };

  /**
   * Five localized labels for the graded rating buttons. They pair by index with
   * BUTTON_SGBUU_TAGS, so pressing label i stores tag i. The printed pages number the grades 1 to
   * 5 in the same order; for example, grade 3 is drawn as set when the stored value is
   * 'befriedigend'.
   */
  private final String[] BUTTON_SGBUU = { Messages.getString("ed_F066_2_1.0000"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0001"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0002"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0003"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0004") }; //$NON-NLS-1$
  /**
   * Values written to the XML for the five grades. createPage2 and createPage3 pass the same
   * literals to getBVal, which compares them with the stored value ignoring case. Renaming an
   * entry here without changing the print code leaves that grade unmarked on paper.
   */
  private final String[] BUTTON_SGBUU_TAGS = { "sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" };
  /**
   * Three labels for the reflex items 29 to 36, paired by index with BUTTON_KRSRDR_TAGS.
   */
  private final String[] BUTTON_KRSRDR = { 
      Messages.getString("ed_F066_2_1.0005"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0006"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0007") }; //$NON-NLS-1$
  /**
   * Stored values in order from 'keine_reaktion' to 'deutliche_reaktion'. createPage3 prints items
   * 29.0 to 36.0 with buttons 1, 2 and 3 testing these values in the same order.
   */
  private final String[] BUTTON_KRSRDR_TAGS = { "keine_reaktion", "schwache_reaktion", "deutliche_reaktion" };
  /**
   * Labels for items 37 to 40; they list the same three reactions as BUTTON_KRSRDR but in reverse
   * order.
   */
  private final String[] BUTTON_DRSRKR = { 
      Messages.getString("ed_F066_2_1.0008"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0009"),  //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0010")}; //$NON-NLS-1$
  /**
   * Reverse of BUTTON_KRSRDR_TAGS. On the printout of items 37.0 to 40.0, button 1 is set for
   * 'deutliche_reaktion' and button 3 for 'keine_reaktion', which matches the on-screen order.
   */
  private final String[] BUTTON_DRSRKR_TAGS = { "deutliche_reaktion", "schwache_reaktion", "keine_reaktion" };

  private final int MODUL_2_TAB_INDEX = 1;
  private final int MODUL_3_TAB_INDEX = 2;
  private final int MODUL_Bem_TAB_INDEX = 3;
  private final int MODUL_Admin_TAB_INDEX = 4;

  /**
   * Returned by getMainComponent. The constructor replaces this initial empty panel with main_tabs
   * once jbInit has returned without an exception.
   */
  public JComponent mainComponent_ = new JPanel();
  /**
   * Tab container; jbInit adds the tabs so that their indices are 0 main_grundmodul_panel, 1
   * main_modul2_panel, 2 main_modul3_panel, 3 main_bem_panel, 4 main_admin_panel.
   */
  public XMLTabbedPane main_tabs = new XMLTabbedPane();

  /**
   * Wrapper panels, one per tab. jbInit gives each one a root tag path and a FlowLayout.LEFT that
   * holds the matching GridBag grid.
   */
  private XMLPanel MODUL_G = new XMLPanel();
  private XMLPanel MODUL_2 = new XMLPanel();
  private XMLPanel MODUL_3 = new XMLPanel();
  private XMLPanel modAdmin = new XMLPanel();
  private XMLPanel modBem = new XMLPanel();
  /**
   * Scroll panes that form the tabs. Each shows one wrapper panel as its viewport view and has its
   * border removed in jbInit.
   */
  private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
  private XMLScrollPane main_modul2_panel = new XMLScrollPane();
  private XMLScrollPane main_modul3_panel = new XMLScrollPane();
  private XMLScrollPane main_admin_panel = new XMLScrollPane();
  private XMLScrollPane main_bem_panel = new XMLScrollPane();

  /**
   * Grids filled by the DocumentGUIGenerator instances. Each grid sits inside a FlowLayout
   * wrapper, so it keeps its preferred size at the top left of the viewport instead of being
   * stretched to the viewport width.
   */
  private XMLPanel modG_gridBagLayout = new XMLPanel();
  private XMLPanel mod2_gridBagLayout = new XMLPanel();
  private XMLPanel mod3_gridBagLayout = new XMLPanel();
  private XMLPanel modBem_gridBagLayout = new XMLPanel();
  private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

  /**
   * Last focusable component of each tab. It is set at the end of one create method and passed to
   * setLastComponent in the next. jbInit calls the builders in the order Modul1, Modul2, Modul3,
   * Bemerkungen, Verwaltung, so each field is filled before it is read; calling them in another
   * order hands the initial null to the next generator.
   */
  private JComponent _modG_lastComponent = null;
  private JComponent _mod2_lastComponent = null;
  private JComponent _mod3_lastComponent = null;
  private JComponent _modBem_lastComponent = null;

  /**
   * Konstruktor
   */
  public ed_F066_2_1() {
    // If jbInit throws, the exception is only printed and setMainComponent is skipped, so
    // getMainComponent then returns the initial empty panel and the tabs may be partly built.
    try {
      jbInit();
      setMainComponent(main_tabs);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * After a normal construction this is main_tabs, not this panel itself.
   */
  public JComponent getMainComponent() {
    return mainComponent_;
  }

  public void setMainComponent(JComponent mainComponent) {
    this.mainComponent_ = mainComponent;
  }

  /**
   * Stand-alone preview that shows one instance in a JFrame under the system look and feel. No XML
   * document is loaded here, so every field starts empty.
   */
  public static void main(String[] args) {
    try {

      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      JFrame frame = new JFrame();

      // The constructor has already run jbInit, so the frame receives the fully built panel before
      // pack lays it out.
      JPanel comp = new ed_F066_2_1();

      frame.getContentPane().add(comp);

      frame.pack();
      frame.setVisible(true);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void destroy() {

  }

  /**
   * Komponenten werden initialisiert
   * 
   * @throws Exception
   *           Exception wird an den Klient weiter gereicht sofern eine
   *           auftritt
   */

  private void jbInit() throws Exception {

    // No layout manager: main_tabs is placed only by the setBounds call below, so those bounds
    // decide the visible size of the editor inside this panel.
    setLayout(null);

    // Root tag of the protocol. getPageFormatProperty returns the same string 'Pruefprotokoll'.
    main_tabs.setTagName("Pruefprotokoll");
    main_tabs.setTabPlacement(JTabbedPane.RIGHT);
    main_tabs.setBackground(SystemColor.control);
    // Fixed area of 780 by 614 pixels, starting 2 px from the left and 7 px from the top. Without
    // it, main_tabs would have zero size under the null layout.
    main_tabs.setBounds(new Rectangle(2, 7, 780, 614));

    // Panels in Reiter(Tabs) eintragen -
    main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_2_1.0011") + " 1");
    // Tab indices follow the order of these add calls, 0 to 4. The setSwitchTabIndex calls in the
    // create methods pass 1, 2, 3 and 4, which is the index of the tab after the one each call
    // sits on.
    main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_2_1.0012") + " 2");
    main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_2_1.0013") + " 3");
    main_tabs.add(main_bem_panel, Messages.getString("ed_F066_2_1.0014"));
    main_tabs.add(main_admin_panel, Messages.getString("ed_F066_2_1.0015"));

    // view von panel z.b. tagG an Port anheften
    main_grundmodul_panel.setViewportView(MODUL_G);
    // Every scroll pane in this block gets the same two steps: its wrapper panel as viewport view,
    // and no border.
    main_grundmodul_panel.setBorder(null);

    main_modul2_panel.setViewportView(MODUL_2);
    main_modul2_panel.setBorder(null);

    main_modul3_panel.setViewportView(MODUL_3);
    main_modul3_panel.setBorder(null);

    main_bem_panel.setViewportView(modBem);
    main_bem_panel.setBorder(null);

    main_admin_panel.setViewportView(modAdmin);
    main_admin_panel.setBorder(null);
    // -----------------------------------------------------
    // Panels anlegen und bennnen f. eigenes Objekt

    modG_gridBagLayout.setLayout(new GridBagLayout());
    // Root path for tab 0. createPage1 reads this tab's values under the same prefix
    // 'Body/Modul1/'.
    MODUL_G.setTagName("Body/Modul1/");
    // FlowLayout.LEFT keeps the GridBag grid at its preferred size and aligned left; the same
    // pattern is repeated for the other four wrappers.
    MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_G.add(modG_gridBagLayout);

    mod2_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_2.setTagName("Body/Modul2/");
    MODUL_2.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_2.add(mod2_gridBagLayout);

    mod3_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_3.setTagName("Body/Modul3/");
    MODUL_3.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_3.add(mod3_gridBagLayout);

    modBem_gridBagLayout.setLayout(new GridBagLayout());
    // The remarks tab uses tab 0's root 'Body/Modul1/'. createPage1 reads its text areas
    // (verstaendnis, motivation, mitarbeit, kondition, elternecho, hno, augenarzt, optiker,
    // psychologe, andere) under that prefix.
    modBem.setTagName("Body/Modul1/");
    modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
    modBem.add(modBem_gridBagLayout);

    modAdmin_gridBagLayout.setLayout(new GridBagLayout());
    // Administration fields live under 'Body/Verwaltung/'. All four printed pages read
    // pruefungsdatum, uhrzeit and bearbeiter from this prefix in the main document.
    modAdmin.setTagName("Body/Verwaltung/");
    modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
    modAdmin.add(modAdmin_gridBagLayout);

    // The order of the five calls matters: each create method after the first starts from the last
    // component stored by the one before it, and createModul1 stores the first one.
    createModul1();

    createModul2();

    createModul3();
    createBemerkungen();
    createVerwaltung();

    // main_tabs becomes the only child of this null-layout panel.
    add(main_tabs, null);
    
  }

	/**
	 * Fills the module 2 grid with sections 2.1 and 2.2, each a measurement table followed by
	 * ratings, then section 2.3 with ratings only, and finally a remarks block. The sections share
	 * a column plan: headings, tables and buttons start at column 2, item labels sit in column 1
	 * and info buttons in column 0, and cidx is set back to 2 afterwards. After each table is
	 * added, its focus order, focus listeners and field flags are set by child index. The
	 * right-hand remarks area becomes _mod2_lastComponent.
	 */
	private void createModul2() {
		/** DocumentGUIGenerator - GUI Generator */
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$

		/** Zeilenzählvariable */
		int ridx =  0;
		/** Spaltenzählvariable */
		int cidx =  2;

		// Column 2 is the start column, which leaves columns 1 and 0 free for item labels and info
		// buttons.
		gui.setColumnStart(cidx);
		// Links this tab's first component to modG_wttPanel, the component createModul1 stores as
		// the last one of tab 0.
		gui.setLastComponent(_modG_lastComponent);

		// Row 0 carries the page heading across 8 columns; ridx is 1 afterwards and the 2.1
		// heading takes row 1.
		gui.add_main_heading(ridx++,cidx,Messages.getString("ed_F066_2_1.0016") + " - " +Messages.getString("ed_F066_2_1.0017")+" 2",8); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		//////////////////////// Modul 2.1 /////////////////////////////////////
		gui.add_heading(ridx++,cidx, Messages.getString("ed_F066_2_1.0018"),1); //$NON-NLS-1$
		// cidx moves to 1 for item labels. The first label sits on the table row and the second
		// list starts at ridx + 4, because ridx is advanced by 3 after the table and one empty
		// line follows. Trace: ridx is 2 here, the table starts at row 2, ridx becomes 5, the
		// empty line is row 5, and the ratings start at row 6 = 2 + 4. Anchors 18 and 17 are
		// GridBagConstraints.NORTHWEST and WEST.
		cidx--;
		gui.add_label(ridx,cidx,new String[]{" "+Messages.getString("ed_F066_2_1.0019")+"2.1"},2,18,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Four entries for the four rating rows that follow (richtungshoeren horizontal and
		// vertikal, merkfaehigkeit_saetze and merkfaehigkeit_text). The empty string leaves the
		// vertical row without its own number.
		gui.add_label(ridx+4,cidx,
				new String[]{" "+Messages.getString("ed_F066_2_1.0020")+"3.1","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						" "+Messages.getString("ed_F066_2_1.0021")+"10.1"," "+Messages.getString("ed_F066_2_1.0022")+"10.2"},2,17,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// cidx is 0 for the info buttons. Each array lists one resource path per row, in the same
		// row order as the labels, so both arrays must stay the same length as the label arrays.
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[]  {"/f066/instr_f066_H2_1.html"},18); //$NON-NLS-1$
		gui.add_info_buttons(ridx+4, cidx, new String[]{"/f066/instr_f066_H3_1_0.html","/f066/instr_f066_H3_1_1.html","/f066/instr_f066_H10_1.html","/f066/instr_f066_H10_2.html"} ,17); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		// Back to column 2 for the section content.
		cidx+=2;

		//Felder fuer Messwerte

		XMLTextField    datum01 = new XMLTextField();
		// Components for the auditory table, built here so they can be linked to each other before
		// the table takes them.
		XMLTextField    datum02 = new XMLTextField();
		
		// Per table row: a source field whose setPrsValueField link points at that row's value
		// field, a read-only reference field, and the value field itself.
		XMLNormdataField		isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField		isiMinSrc02 = new XMLNormdataField();
		XMLNormdataValueField 	prozDest01  = new XMLNormdataValueField();
		XMLNormdataValueField 	prozDest02  = new XMLNormdataValueField();
		XMLNormdataReferenceField zielwert01  = new XMLNormdataReferenceField();
		XMLNormdataReferenceField zielwert02  = new XMLNormdataReferenceField();
		
		// Date cells get the item flags (true, true, false). The cells adjusted after the table is
		// built get (true, false, false).
		datum01.setItemsEnabled(true, true, false);
		datum02.setItemsEnabled(true, true, false);
		// Source and reference fields of both rows get the same game identifier. Section 2.2
		// repeats this block with a different identifier.
		isiMinSrc01.setGame("Brain-Boy-A"); //$NON-NLS-1$
		isiMinSrc01.setPrsValueField(prozDest01);
		isiMinSrc02.setGame("Brain-Boy-A"); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField(prozDest02);
		
		zielwert01.setGame("Brain-Boy-A"); //$NON-NLS-1$
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-A"); //$NON-NLS-1$
		zielwert02.setEditable(false);
		
		// Two rows (datum_1 and datum_2) by eight columns, matching the eight column tags passed
		// to add_XMLFieldTableOnPanel below. In each row, column 0 is the date, 1 the source, 3
		// the reference and 4 the value field; the other columns are plain XMLTextFields.
		XMLTextField[][] tableCompsAuditiv = new XMLTextField[2][8];
		
		tableCompsAuditiv[0][0] = datum01;
		tableCompsAuditiv[0][1] = isiMinSrc01;
		tableCompsAuditiv[0][2] = new XMLTextField();
		tableCompsAuditiv[0][3] = zielwert01;
		tableCompsAuditiv[0][4] = prozDest01;
		tableCompsAuditiv[0][5] = new XMLTextField();
		tableCompsAuditiv[0][6] = new XMLTextField();
		tableCompsAuditiv[0][7] = new XMLTextField();
		
		tableCompsAuditiv[1][0] = datum02;
		tableCompsAuditiv[1][1] = isiMinSrc02;
		tableCompsAuditiv[1][2] = new XMLTextField();
		tableCompsAuditiv[1][3] = zielwert02;
		tableCompsAuditiv[1][4] = prozDest02;
		tableCompsAuditiv[1][5] = new XMLTextField();
		tableCompsAuditiv[1][6] = new XMLTextField();
		tableCompsAuditiv[1][7] = new XMLTextField();
		
		// Adds the table under the element name 'ordnungsschwelle_auditiv' with row tags datum_1
		// and datum_2. createPage2 reads the cells back as paths such as
		// 'Body/Modul2/ordnungsschwelle_auditiv_datum_1@isi_min', so the row tags and column tags
		// here must stay in step with the print code.
		gui.add_XMLFieldTableOnPanel(
				ridx, 
				" "+Messages.getString("ed_F066_2_1.0023"),  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {" 1. "+Messages.getString("ed_F066_2_1.0024") + " :", " 2. "+Messages.getString("ed_F066_2_1.0025") + " :"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				new String[] {" "+Messages.getString("ed_F066_2_1.0026"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0027"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0028"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0029"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0030"),Messages.getString("ed_F066_2_1.0031"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " % "+Messages.getString("ed_F066_2_1.0032"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " % "+Messages.getString("ed_F066_2_1.0033")},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"ordnungsschwelle_auditiv",  //$NON-NLS-1$
				new String[] {"datum_1","datum_2"},  //$NON-NLS-1$ //$NON-NLS-2$ 
				new String[] {"datum","isi_min","isi_max","zielwert","prozentrang","varianz","proz_links","proz_rechts"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				8, 
				new Dimension(75, 19), 
				tableCompsAuditiv);
		
		// The table panel is taken as the grid's last child, which holds only while
		// add_XMLFieldTableOnPanel adds it last and nothing is added in between. The indices used
		// below (13, 16, 17, 18, 21, 24, 25 and 26) are positions in the table panel's child list,
		// so they depend on the number and order of children that method creates.
		XMLPanel tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		((JComponent) tablePanel.getComponent(13)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(16)));
		((JComponent) tablePanel.getComponent(21)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(24)));
		
		// Child 13 belongs to the first data row and child 21 to the second, judged by which row's
		// value and reference fields register a WeirdFocusListener built with it. Children 13 and
		// 21 also get 16 and 24 as their next focus targets.
		prozDest01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		zielwert01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		prozDest02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		zielwert02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		
		((XMLTextField) tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
		
		// Only the local array reference is cleared; the components stay referenced by the table
		// panel.
		tableCompsAuditiv = null;

		// Moves ridx past the three rows reserved for the table.
		ridx+=3;
				
		// An empty row, then four five-grade rating rows. Each row stores one of BUTTON_SGBUU_TAGS
		// under its own element name, which createPage2 reads as '<name>@wert'.
		gui.add_newLine(ridx++);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0034"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_horizontal",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0035"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_vertikal",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0036"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_saetze",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0037"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_text",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		// An empty row after the four ratings. For section 2.1 the trace is: ratings on rows 6 to
		// 9, empty line on row 10, and the 2.2 heading on row 11.
		gui.add_newLine(ridx++);
		
		//////////////////////// Modul 2.2 /////////////////////////////////////
		gui.add_heading(ridx++,cidx, Messages.getString("ed_F066_2_1.0038"),1); //$NON-NLS-1$
		cidx--;
		gui.add_label(ridx,cidx,new String[]{" "+Messages.getString("ed_F066_2_1.0039") + "1.1"},2,18,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Seven labels for the seven ratings from mengentest to lesestrategie_prosodie, on rows 16
		// to 22.
		gui.add_label(ridx+4,cidx,
				new String[]{" "+Messages.getString("ed_F066_2_1.0040")+"15.0",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0041")+"16.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0042")+"17.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0043")+"18.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0044")+"9.1",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0045")+"9.2",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0046")+"9.3"},2,17,40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// cidx 0 again; seven info resources follow, one per rating row, in the same order as the
		// labels.
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[]{"/f066/instr_f066_S1_1.html"},18); //$NON-NLS-1$
		gui.add_info_buttons
		(ridx+4, cidx,
				new String[] {"/f066/instr_f066_S15_0.html","/f066/instr_f066_S16_0.html",  //$NON-NLS-1$ //$NON-NLS-2$
							  "/f066/instr_f066_S17_0.html","/f066/instr_f066_S18_0.html",  //$NON-NLS-1$ //$NON-NLS-2$
							  "/f066/instr_f066_S9_1.html","/f066/instr_f066_S9_2.html",  //$NON-NLS-1$ //$NON-NLS-2$
							  "/f066/instr_f066_S9_3.html"} ,  //$NON-NLS-1$
							  17);

		// Back to column 2 for the second table and its ratings.
		cidx+=2;

		// New component instances for the visual table. The 2.1 components stay in the first
		// table; only the variable names are reused.
		datum01 = new XMLTextField();
		datum02 = new XMLTextField();
		
		isiMinSrc01 = new XMLNormdataField();
		isiMinSrc02 = new XMLNormdataField();
		prozDest01  = new XMLNormdataValueField();
		prozDest02  = new XMLNormdataValueField();
		zielwert01  = new XMLNormdataReferenceField();
		zielwert02  = new XMLNormdataReferenceField();
		
		datum01.setItemsEnabled(true, true, false);
		datum02.setItemsEnabled(true, true, false);
		// The same setup as in 2.1, with another game identifier for both the source fields and
		// the reference fields.
		isiMinSrc01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrc01.setPrsValueField(prozDest01);
		isiMinSrc02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField(prozDest02);
		
		zielwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert02.setEditable(false);
		
		// Same 2 by 8 shape and the same column positions for date, source, reference and value as
		// the auditory table.
		XMLTextField[][] tableCompsVisuell = new XMLTextField[2][8];
		
		tableCompsVisuell[0][0] = datum01;
		tableCompsVisuell[0][1] = isiMinSrc01;
		tableCompsVisuell[0][2] = new XMLTextField();
		tableCompsVisuell[0][3] = zielwert01;
		tableCompsVisuell[0][4] = prozDest01;
		tableCompsVisuell[0][5] = new XMLTextField();
		tableCompsVisuell[0][6] = new XMLTextField();
		tableCompsVisuell[0][7] = new XMLTextField();
		
		tableCompsVisuell[1][0] = datum02;
		tableCompsVisuell[1][1] = isiMinSrc02;
		tableCompsVisuell[1][2] = new XMLTextField();
		tableCompsVisuell[1][3] = zielwert02;
		tableCompsVisuell[1][4] = prozDest02;
		tableCompsVisuell[1][5] = new XMLTextField();
		tableCompsVisuell[1][6] = new XMLTextField();
		tableCompsVisuell[1][7] = new XMLTextField();
		
		// The same call with element name 'ordnungsschwelle_visuell'. createPage2 reads the visual
		// table from 'Body/Modul2/ordnungsschwelle_visuell_datum_1@...' and '..._datum_2@...'.
		gui.add_XMLFieldTableOnPanel(
				ridx, 
				" "+Messages.getString("ed_F066_2_1.0047"),  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {" 1. "+Messages.getString("ed_F066_2_1.0048") + " :", " 2. "+Messages.getString("ed_F066_2_1.0049") + " :"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				new String[] {" "+Messages.getString("ed_F066_2_1.0050"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0051"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0052"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0053"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0054"),Messages.getString("ed_F066_2_1.0055"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " % "+Messages.getString("ed_F066_2_1.0056"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " % "+Messages.getString("ed_F066_2_1.0057")},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"ordnungsschwelle_visuell",  //$NON-NLS-1$
				new String[] {"datum_1","datum_2"},  //$NON-NLS-1$ //$NON-NLS-2$ 
				new String[] {"datum","isi_min","isi_max","zielwert","prozentrang","varianz","proz_links","proz_rechts"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				8, 
				new Dimension(75, 19), 
				tableCompsVisuell);
		
		// Fetched again as the grid's newest last child. The same child indices apply because the
		// table shape has not changed.
		tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		((JComponent) tablePanel.getComponent(13)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(16)));
		((JComponent) tablePanel.getComponent(21)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(24)));
		
		prozDest01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		zielwert01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		prozDest02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		zielwert02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		
		((XMLTextField) tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
		
		// Local reference cleared; the panel keeps the components.
		tableCompsVisuell = null;

		// Past the table rows; the empty line follows on row 15 and the first rating on row 16.
		ridx+=3;
		
		gui.add_newLine(ridx++);
		// This block passes ridx and then increments it in a separate statement instead of using
		// ridx++, which gives the same row sequence, 16 to 22.
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0058"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"mengentest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0059"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"formentest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0060")+" - "+Messages.getString("ed_F066_2_1.0061"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_lage",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0062")+" - "+Messages.getString("ed_F066_2_1.0063"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_objekt",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0064"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_symbolisch",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0065"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_lexikalisch",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0066"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_prosodie",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		// After prosodie on row 22, ridx becomes 23, row 23 holds an empty line, and the 2.3
		// heading lands on row 24.
		ridx++;
		gui.add_newLine(ridx++);
		
		//////////////////////// Modul 2.3 /////////////////////////////////////
		gui.add_heading(ridx++,cidx, Messages.getString("ed_F066_2_1.0067"),1); //$NON-NLS-1$
		cidx--;
		// Eight entries for the eight rating rows, 25 to 32. The empty strings mark the second row
		// of each paired item (schlaufen, kreise, liegende_acht).
		gui.add_label(ridx,cidx,
				new String[]{" "+Messages.getString("ed_F066_2_1.0068") + "19.0","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0069") + "20.0","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0070") + "21.0","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0071") + "22.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0072") + "23.0"},2,17,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		cidx--;
		// Eight info resources, one per rating row; items 19 to 21 get one resource for each of
		// their two rows.
		gui.add_info_buttons
		(ridx, cidx, 
				new String[]{"/f066/instr_f066_S19_0_0.html","/f066/instr_f066_S19_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$
							 "/f066/instr_f066_S20_0_0.html","/f066/instr_f066_S20_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$
							 "/f066/instr_f066_S21_0_0.html","/f066/instr_f066_S21_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$
							 "/f066/instr_f066_S22_0.html", //$NON-NLS-1$
							 "/f066/instr_f066_S23_0.html"} ,  //$NON-NLS-1$
							 17);

		// Column 2 again for the eight rating rows.
		cidx+=2;

		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0073"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_vorwaerts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0074"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_rueckwaerts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0075"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_rechts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0076"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_links",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0077"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_rechts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0078"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_links",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0079"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"strichtest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0080"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kopiertest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		// An empty line on row 33 before the remarks block on row 34.
		gui.add_newLine(ridx++);
	
		
		// Remarks block: a nested GridBag panel with its own generator, later placed in the main
		// grid as one component.
		XMLPanel bemPanel = new XMLPanel();
		bemPanel.setLayout(new java.awt.GridBagLayout());
		/** DocumentGUIGenerator - GUI Generator */
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		// Two text areas 3 columns wide, side by side at columns 0 and 3, each 340 by 100.
		// createPage2 prints them from 'bemerkungen@wert' and 'behandlungsvorschlag@wert' under
		// 'Body/Modul2/'.
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_1.0081"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		// The right-hand area is returned and stored as this tab's hand-off component for
		// createModul3. Its setSwitchTabIndex(2) names the module 3 tab, which is index 2.
		_mod2_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_1.0082"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		((XMLTextArea)_mod2_lastComponent).setSwitchTabIndex(2);
		
		// Placed at column 1 as one cell spanning 8 columns. Anchor 17 and fill 0 are
		// GridBagConstraints.WEST and NONE, the named values createModul3 passes in the same call.
		gui.add_xcomp(ridx++, 1, new JComponent[]{bemPanel}, new int[] {8}, 17, 0, false);
		
		// A closing empty line on row 35.
		gui.add_newLine(ridx++);
	}

	/*
	 * Builds the GUI pages for module 3, the remarks page and the administration page,
	 * and declares the button label arrays and the panel and component fields those pages use.
	 */
	private void createModul3() {
		// Fills the module 3 grid with seven five-grade balance items and a nested panel holding
		// reflex items 29 to 36 and reaction items 37 to 40. Three rhythm items and a remarks
		// block follow. The column plan is the same as in createModul2, written with named
		// GridBagConstraints values.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod3_gridBagLayout, "", "F066-3", true);
		int ridx = 0;
		int cidx = 2;
		// Content starts at column 2; labels go in column 1 and info buttons in column 0, as on
		// the other tabs.
		gui.setColumnStart(cidx);

		// attach new components to the last component of previous page
		gui.setLastComponent(_mod2_lastComponent);

		// The heading spans 7 columns here, against 8 in module 2.
		gui.add_main_heading(ridx++, cidx,
			Messages.getString("ed_F066_2_1.0083") + " - " + Messages.getString("ed_F066_2_1.0084") + " 3", 7);
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0085"), 1);

		// cidx is 1 for seven label entries on the seven rating rows that follow. The empty second
		// entry belongs to einbeinstand_links, which shares item 24.0 with the row above.
		cidx -= 1;
		gui.add_label(ridx, cidx, new String[] {
			" " + Messages.getString("ed_F066_2_1.0086") + "24.0", "", " " + Messages.getString("ed_F066_2_1.0087") + "25.0", " " + Messages.getString("ed_F066_2_1.0088") + "25.1", " " + Messages.getString("ed_F066_2_1.0089") + "26.0",
			" " + Messages.getString("ed_F066_2_1.0090") + "27.0", " " + Messages.getString("ed_F066_2_1.0091") + "28.0" }, 2, GridBagConstraints.WEST, 40);
		cidx -= 1;
		// Seven resources, one per row; item 24.0 has two, one for each of its rows.
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_M24_0_0.html",
			"/f066/instr_f066_M24_0_1.html", "/f066/instr_f066_M25_0.html", "/f066/instr_f066_M25_1.html", "/f066/instr_f066_M26_0.html", "/f066/instr_f066_M27_0.html",
			"/f066/instr_f066_M28_0.html" },
				GridBagConstraints.WEST);
		// cidx goes back to 2; the rating rows then use BUTTON_SGBUU and store their tags under
		// the element names that createPage3 reads.
		cidx += 2;
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0092"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0093"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0094") + "/" + Messages.getString("ed_F066_2_1.0095"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0096") + "/" + Messages.getString("ed_F066_2_1.0097"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0098"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0099"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0100"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS);
		// An empty line after drehen, before the heading of the nested section.
		gui.add_newLine(ridx++);

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0101"), 1);

		// nested panel for items 29 to 40
		XMLPanel m29_m40 = new XMLPanel();
		// Items 29 to 40 go into a separate GridBag panel with its own generator and row counter,
		// so their rows do not advance ridx. The whole panel later takes a single row of the main
		// grid.
		int ridx_m29_m40 = 0;
		m29_m40.setLayout(new GridBagLayout());
		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator(m29_m40, "", "F066-3", true);
		// Buttons in the nested panel are 150 wide; the main module 3 generator keeps its own
		// width.
		gui_m29_m40.setButtonWidth(150);
		gui_m29_m40.setColumnStart(cidx);

		// cidx trace: 2, then 1 for labels, 0 for info buttons and 2 for the buttons; the same
		// steps repeat for items 37 to 40.
		cidx -= 1;
		// Ten label entries for the ten reflex rows from moro_reflex to stnr. The empty entries
		// mark the second rows of items 33.0 and 35.0.
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
			" " + Messages.getString("ed_F066_2_1.0102") + "29.0", " " + Messages.getString("ed_F066_2_1.0103") + "30.0", " " + Messages.getString("ed_F066_2_1.0104") + "31.0", " " + Messages.getString("ed_F066_2_1.0105") + "32.0",
			" " + Messages.getString("ed_F066_2_1.0106") + "33.0", "", " " + Messages.getString("ed_F066_2_1.0107") + "34.0", " " + Messages.getString("ed_F066_2_1.0108") + "35.0", "", " " + Messages.getString("ed_F066_2_1.0109") + "36.0" },
				2, GridBagConstraints.WEST, 40);
		cidx -= 1;
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] { "/f066/instr_f066_M29_0.html", "/f066/instr_f066_M30_0.html", "/f066/instr_f066_M31_0.html",
			"/f066/instr_f066_M32_0.html", "/f066/instr_f066_M33_0_0.html", "/f066/instr_f066_M33_0_1.html", "/f066/instr_f066_M34_0.html", "/f066/instr_f066_M35_0_0.html",
			"/f066/instr_f066_M35_0_1.html", "/f066/instr_f066_M36_0.html" }, GridBagConstraints.WEST);
		cidx += 2;
		// Reflex rows use BUTTON_KRSRDR, so the buttons run from no reaction to clear reaction.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0110"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0111"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0112"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0113"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0114"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0115"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0116"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0117"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0118"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0119"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS);
		// The nested row counter keeps counting; the empty line and the sub-heading take the next
		// two nested rows.
		gui_m29_m40.add_newLine(ridx_m29_m40++);
		// A heading inside the nested panel, spanning 2 columns.
		gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_2_1.0120"), 2);

		cidx -= 1;
		// Six label entries for the six reaction rows; the empty entries mark the second rows of
		// items 37.0 and 38.0.
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
			" " + Messages.getString("ed_F066_2_1.0121") + "37.0", "", " " + Messages.getString("ed_F066_2_1.0122") + "38.0", "", " " + Messages.getString("ed_F066_2_1.0123") + "39.0", " " + Messages.getString("ed_F066_2_1.0124") + "40.0" }, 2,
				GridBagConstraints.WEST, 40);
		cidx -= 1;
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx,
			new String[] { "/f066/instr_f066_M37_0_0.html", "/f066/instr_f066_M37_0_1.html", "/f066/instr_f066_M38_0_0.html", "/f066/instr_f066_M38_0_1.html",
				"/f066/instr_f066_M39_0.html", "/f066/instr_f066_M40_0.html" },
				GridBagConstraints.WEST);
		cidx += 2;
		// Items 37 to 40 use BUTTON_DRSRKR, the reverse order, and createPage3 prints them in that
		// reversed order as well.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0125"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0126"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0127"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0128"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0129"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0130"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS);

		// cidx is 2 here, so cidx - 2 places the nested panel in column 0, spanning 8 columns of
		// the main grid.
		gui.add_xcomp(ridx++, cidx - 2, new JComponent[] { m29_m40 }, new int[] { 8 }, GridBagConstraints.WEST, GridBagConstraints.NONE, false);

		gui.add_newLine(ridx++);
		// Rhythm section on the main grid again, with the same label, info-button and content
		// columns.
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0131"), 1);

		cidx -= 1;
		gui.add_label(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0132") + "41.0", " " + Messages.getString("ed_F066_2_1.0133") + "42.0", " " + Messages.getString("ed_F066_2_1.0134") + "43.0" }, 2, GridBagConstraints.WEST,
			40);
		cidx -= 1;
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_M41_0.html", "/f066/instr_f066_M42_0.html", "/f066/instr_f066_M43_0.html" }, GridBagConstraints.WEST);
		cidx += 2;
		// The sequence text after the label matches the text createPage3 appends to the same item
		// labels.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0135") + " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0136") + " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0137") + " 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS);
		gui.add_newLine(ridx++);

		// linke und rechte Seite
		XMLPanel bemPanel = new XMLPanel();
		// The remarks block mirrors module 2: two areas side by side in a nested panel, and the
		// right one is kept as the tab's hand-off component.
		bemPanel.setLayout(new GridBagLayout());
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-3", true);
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_1.0138"), "bemerkungen", 340, 100, true);
		// _mod3_lastComponent is read by createBemerkungen. setSwitchTabIndex(3) names the remarks
		// tab, index 3.
		_mod3_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_1.0139"), "behandlungsvorschlag", 340, 100, true);
		// tab switching
		((XMLTagEditorIfc) _mod3_lastComponent).setSwitchTabIndex(3);

		// Placed at column 1 across 8 columns, as in module 2.
		gui.add_xcomp(ridx++, 1, new JComponent[] { bemPanel }, new int[] { 8 }, GridBagConstraints.WEST, GridBagConstraints.NONE, false);
		gui.add_newLine(ridx++);		
	}

	/**
	 * Fills the remarks tab with two columns of 360 by 100 text areas in columns 1 and 2. Info
	 * buttons flank them: column 0 is anchored NORTHEAST for the left areas and column 3 NORTHWEST
	 * for the right ones. Two areas share a row when the left call passes ridx and the right call
	 * ridx++. The generator's module 'F066-1' and the tab root 'Body/Modul1/' are the values under
	 * which createPage1 reads these fields.
	 */
	private void createBemerkungen() {
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "F066-1", true);
		int ridx = 0;
		int cidx = 1;
		// Column 1 is the start column; the left-hand info buttons use cidx - 1 = 0.
		gui.setColumnStart(cidx);

		// attach new components to the last component of previous page
		gui.setLastComponent(_mod3_lastComponent);
		

		// The heading on row 0 spans 2 columns, the width of the two area columns.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0140"), 2);

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0141"), 1);
		// Three resources for the three left-column areas, on rows 2, 3 and 4 (verstaendnis,
		// mitarbeit, elternecho).
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_16.html", "/f066/instr_f066_G_18.html", "/f066/instr_f066_G_20.html" }, GridBagConstraints.NORTHEAST);
		// Two resources for the two right-column areas, on rows 2 and 3 (motivation, kondition).
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_17.html", "/f066/instr_f066_G_19.html" }, GridBagConstraints.NORTHWEST);
		// Row trace: verstaendnis and motivation on row 2, mitarbeit and kondition on row 3,
		// elternecho alone on row 4, and the second heading on row 5.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0142"), "verstaendnis", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0143"), "motivation", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0144"), "mitarbeit", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0145"), "kondition", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_1.0146"), "elternecho", 360, 100, true);
			

		// The second group starts on row 6 and follows the same split.
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0147"), 1);
		
		// Three left resources for hno, optiker and andere on rows 6 to 8, and two right ones for
		// augenarzt and psychologe on rows 6 and 7.
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_21.html", "/f066/instr_f066_G_23.html", "/f066/instr_f066_G_25.html" }, GridBagConstraints.NORTHEAST);
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_22.html", "/f066/instr_f066_G_24.html" }, GridBagConstraints.NORTHWEST);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0148"), "hno", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0149"), "augenarzt", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0150"), "optiker", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0151"), "psychologe", 360, 100, true);
		// andere is the last area and becomes the hand-off component for createVerwaltung.
		// setSwitchTabIndex(4) names the administration tab.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_1.0152"), "andere", 360, 100, true);
		// tab switching
		((XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4);
		
		gui.add_newLine(ridx++);
	}

	private void createVerwaltung() {
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "F066-V", true);
		int ridx = 0;
		int cidx = 0;
		// Wider text fields (250) for this tab. The generator is local to this method, so the
		// width does not affect the other tabs.
		gui.setTextFieldWidth(250);
		// The heading on row 0 spans 5 columns and is anchored NORTHWEST; an empty line follows on
		// row 1.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0153"), 5, GridBagConstraints.NORTHWEST);
		gui.add_newLine(ridx++);
		gui.add_line(ridx, 2, 6, 1, 6);

		// attach new components to the last component of previous page
		gui.setLastComponent(_modBem_lastComponent);

		// The date field is built by hand so it gets setItemsEnabled(true, true, false), the same
		// flags the module 2 date cells use. Its tag is the generator's tag path followed by
		// 'pruefungsdatum@wert'.
		XMLTextField xmlDate = new XMLTextField();
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");
		xmlDate.setItemsEnabled(true, true, false);
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F066_2_1.0154"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		// Row 2 holds the date in column 0 and uhrzeit in column 3. The first call passes ridx and
		// this one ridx++, so both share the row.
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_1.0155") }, new String[] { "uhrzeit" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		// Row 3 holds bearbeiter in column 0 and the second date, ausgestellt_am, in column 3.
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0156") }, new String[] { "bearbeiter" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		// The variable is reused for a second, separate date field.
		xmlDate = new XMLTextField();
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");
		xmlDate.setItemsEnabled(true, true, false);
		gui.add_txt_xcomp(ridx++, cidx + 3, " " + Messages.getString("ed_F066_2_1.0157"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		// kosten stands alone on row 4. An empty line follows on row 5, and two more pairs fill
		// rows 6 and 7.
		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0158") }, new String[] { "kosten" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);

		gui.add_newLine(ridx++);
		// therapien and anlass on row 6, then kind_vorbereitung and anreisebeschreibung on row 7;
		// createPage1 prints all four from Body/Verwaltung.
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0159") }, new String[] { "therapien" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_1.0160") }, new String[] { "anlass" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0161") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_1.0162") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_newLine(ridx++);
	}

	/**
	 * Fills tab 0. It holds eight measurement rows (items 1 to 7b), each a source field plus a box
	 * of target, reference and value fields, then the rating rows, the merkfaehigkeit value, a
	 * combined WTT result row, the blick, angle and spelling items, and the XMLWTTEditor.
	 * Components are created and configured first, then laid out row by row. Focus order through
	 * the eight source fields is set by hand and ends at the generator's first component.
	 * modG_wttPanel becomes the tab's hand-off component.
	 */
	private void createModul1(){
		// neue Element-Buttons fuer Wahrnehnungstreschaerfe Win....
		// neue GUI Komponenten

		//ENUM Btns fuer einen TagText
		XMLRadioButton modG_buttWinkelfehl_0 = new XMLRadioButton();
		XMLRadioButton modG_buttWinkelfehl_1 = new XMLRadioButton();		
		XMLCheckBox modG_buttWinkelfehl_2 = new XMLCheckBox();
		XMLCheckBox modG_buttWinkelfehl_3 = new XMLCheckBox();

		// Groups the two radio buttons and the two check boxes so the loop below can style them
		// alike. Both arrays have length 2, which matches the loop bound.
		XMLRadioButton[] rdbtns = {modG_buttWinkelfehl_0,modG_buttWinkelfehl_1};
		XMLCheckBox[] btns = {modG_buttWinkelfehl_2,modG_buttWinkelfehl_3};
		 
		for (int i = 0; i < 2; i++) {	
			btns[i].setPreferredSize( new Dimension(100, 19) );
			btns[i].setMinimumSize( new Dimension(100, 19) );
			btns[i].setMaximumSize( new Dimension(100, 19) );
			btns[i].setBackground(Color.white);
			btns[i].setFont( new Font("SansSerif", Font.PLAIN, 11) );
			btns[i].setModule("F066-1");
			// Both check boxes are tied to modG_buttWinkelfehl_1 through setExclusiveButton.
			btns[i].setExclusiveButton(modG_buttWinkelfehl_1);
	
			rdbtns[i].setPreferredSize( new Dimension(100, 19) );
			rdbtns[i].setMinimumSize( new Dimension(100, 19) );
			rdbtns[i].setMaximumSize( new Dimension(100, 19) );
			rdbtns[i].setBackground(Color.white);
			rdbtns[i].setFont( new Font("SansSerif", Font.PLAIN, 11) );
			rdbtns[i].setModule("F066-1");
		}
		
		// Radio 0 writes 'ja' or 'nein' to winkelfehlsichtigkeit@brillentraeger. Item 13 on the
		// printed page draws its first cell as set when that attribute equals 'ja'.
		modG_buttWinkelfehl_0.setText( Messages.getString("ed_F066_2_1.0163")); 
		modG_buttWinkelfehl_0.setActionCommand( "brillentr\u00E4ger");
		modG_buttWinkelfehl_0.setCheckedValue("ja");
		modG_buttWinkelfehl_0.setUncheckedValue("nein");
		modG_buttWinkelfehl_0.setTagName("winkelfehlsichtigkeit@brillentraeger");

		// Radio 1 writes 'unauffaellig' or 'auffaellig' to winkelfehlsichtigkeit@wert. The print
		// compares the same attribute with 'unauffaellig'.
		modG_buttWinkelfehl_1.setText( Messages.getString("ed_F066_2_1.0164")); 		
		modG_buttWinkelfehl_1.setActionCommand( "unauff\u00E4llig");
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig");
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig");
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert");
		
		// Check boxes 2 and 3 write 'ja' or 'nein' to the nah and fern attributes, which item 13
		// prints as its third and fourth cells.
		modG_buttWinkelfehl_2.setText( Messages.getString("ed_F066_2_1.0165") + ": "+ Messages.getString("ed_F066_2_1.0166")); 
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah");
		modG_buttWinkelfehl_2.setCheckedValue("ja");
		modG_buttWinkelfehl_2.setUncheckedValue("nein");

		modG_buttWinkelfehl_3.setText( Messages.getString("ed_F066_2_1.0167") + ": "+ Messages.getString("ed_F066_2_1.0168")); 		
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern");
		modG_buttWinkelfehl_3.setCheckedValue("ja");
		modG_buttWinkelfehl_3.setUncheckedValue("nein");
		
		
		// Text field given to the WTTPropertyChangeListener registered on modG_wttPanel below. It
		// is shown later with the suffix ' /16' and stored as
		// Wahrnehmungstrennschaerfe@richtigePaare.
		XMLTextField modG_wtt_richtigePaare = new XMLTextField(); // WTT richtige Paare
		XMLWTTEditor modG_wttPanel = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);
		// Eight measurement rows, suffixed 01 to 07b. Each row has a source, a value, a target and
		// a reference field, and all four fields of a row's family share one game identifier.
		XMLNormdataField modG_prSource01 = new XMLNormdataField();
		XMLNormdataField modG_prSource02 = new XMLNormdataField();
		XMLNormdataField modG_prSource03 = new XMLNormdataField();
		XMLNormdataField modG_prSource04 = new XMLNormdataField();
		XMLNormdataField modG_prSource05 = new XMLNormdataField();
		XMLNormdataField modG_prSource06 = new XMLNormdataField();
		XMLNormdataField modG_prSource07a = new XMLNormdataField();
		XMLNormdataField modG_prSource07b = new XMLNormdataField();
		XMLNormdataValueField modG_prDest01 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07a = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07b = new XMLNormdataValueField();
		XMLNormdataTargetField modG_zielwert01 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert02 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert03 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert04 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert05 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert06 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert07a = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert07b = new XMLNormdataTargetField();
		XMLNormdataReferenceField modG_referenzwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert02 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert03 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert04 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert05 = new XMLNormdataReferenceField(); 
		XMLNormdataReferenceField modG_referenzwert06 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert07a = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert07b = new XMLNormdataReferenceField();

		// Each source field is linked to its value field and to the next source, giving the focus
		// path 01 → 02 → 03 → 04 → 05 → 06 → 07a → 07b. The next target of 07b is set only after
		// the rows are laid out.
		modG_prSource01.setGame("Brain-Boy-V");
		modG_prSource01.setPrsValueField( modG_prDest01 );
		modG_prSource01.setNextFocusableComponent( modG_prSource02 );
		modG_prSource02.setGame("Brain-Boy-A");
		modG_prSource02.setPrsValueField( modG_prDest02 );
		modG_prSource02.setNextFocusableComponent( modG_prSource03 );
		modG_prSource03.setGame("RiH\u00f6-Boy");
		modG_prSource03.setPrsValueField( modG_prDest03 );
		modG_prSource03.setNextFocusableComponent( modG_prSource04 );
		modG_prSource04.setGame("Sound-Boy");
		modG_prSource04.setPrsValueField( modG_prDest04 );
		modG_prSource04.setNextFocusableComponent( modG_prSource05 );
		modG_prSource05.setGame("Sync-Boy");
		modG_prSource05.setPrsValueField( modG_prDest05 );
		modG_prSource05.setNextFocusableComponent( modG_prSource06 );
		modG_prSource06.setGame("Blitz-Boy");
		modG_prSource06.setPrsValueField( modG_prDest06 );
		modG_prSource06.setNextFocusableComponent( modG_prSource07a );
		modG_prSource07a.setGame("Trio-Boy");
		modG_prSource07a.setPrsValueField( modG_prDest07a );
		modG_prSource07a.setNextFocusableComponent( modG_prSource07b );
		modG_prSource07b.setGame("Lang-Boy");
		modG_prSource07b.setPrsValueField( modG_prDest07b );

		// Target fields are display-only, with the same identifiers as their sources.
		modG_zielwert01.setGame("Brain-Boy-V");
		modG_zielwert01.setEditable( false );
		modG_zielwert02.setGame("Brain-Boy-A");
		modG_zielwert02.setEditable( false );
		modG_zielwert03.setGame("RiH\u00f6-Boy");
		modG_zielwert03.setEditable( false );
		modG_zielwert04.setGame("Sound-Boy");
		modG_zielwert04.setEditable( false );
		modG_zielwert05.setGame("Sync-Boy");
		modG_zielwert05.setEditable( false );
		modG_zielwert06.setGame("Blitz-Boy");
		modG_zielwert06.setEditable( false );
		modG_zielwert07a.setGame("Trio-Boy");
		modG_zielwert07a.setEditable( false );
		modG_zielwert07b.setGame("Lang-Boy");
		modG_zielwert07b.setEditable( false );

		// Reference fields are display-only too, again with the identifier of their row.
		modG_referenzwert01.setGame("Brain-Boy-V");
		modG_referenzwert01.setEditable( false );
		modG_referenzwert02.setGame("Brain-Boy-A");
		modG_referenzwert02.setEditable( false );
		modG_referenzwert03.setGame("RiH\u00f6-Boy");
		modG_referenzwert03.setEditable( false );
		modG_referenzwert04.setGame("Sound-Boy");
		modG_referenzwert04.setEditable( false );
		modG_referenzwert05.setGame("Sync-Boy");
		modG_referenzwert05.setEditable( false );
		modG_referenzwert06.setGame("Blitz-Boy");
		modG_referenzwert06.setEditable( false );
		modG_referenzwert07a.setGame("Trio-Boy");
		modG_referenzwert07a.setEditable( false );
		modG_referenzwert07b.setGame("Lang-Boy");
		modG_referenzwert07b.setEditable( false );
		
		// Result editor for the pairs. Its tag 'Wahrnehmungstrennschaerfe/Ergebnisliste' is also
		// the base of the paths that we, w1l, w1r, w2l and w2r read under 'Body/Modul1/' when
		// printing.
		modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize( new Dimension(300, 320) );
		// Minimum size 300 by 340 against a preferred and maximum size of 300 by 320.
		modG_wttPanel.setMinimumSize( new Dimension(300, 340) );
		modG_wttPanel.setPreferredSize( new Dimension(300, 320) );	    			
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F066-WTT");
		// Value changes of the editor are passed to a WTTPropertyChangeListener built with
		// modG_wtt_richtigePaare.
		modG_wttPanel.addValueListener( new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare));


	    			
		// Same column plan as the other tabs: content from column 2, labels in column 1, info
		// buttons in column 0.
		int ridx=0; // row index
		int cidx=2; // column index
	    DocumentGUIGenerator gui = new DocumentGUIGenerator( modG_gridBagLayout, "", "F066-1", true );

	    gui.setColumnStart(cidx);
	    
		// Seite 1 
		// Erste Zeile
		gui.add_main_heading( ridx++, cidx, Messages.getString("ed_F066_2_1.0169") + " - " +
		    Messages.getString("ed_F066_2_1.0170") + " 1", 7 );

	    // neue Zeile
	    gui.add_newLine( ridx++ );
	    
	    // cidx is 1 for the row labels; ridx is 2 here, after the heading on row 0 and the empty
	    // line on row 1.
	    cidx -= 1;

	    // Fifteen labels for rows 2 to 16: items 1 to 14, with 7a and 7b in place of a single 7.
	    // The layout rows match: eight measurement rows (2 to 9), then auge_hand_koordination,
	    // lesevermoegen, merkfaehigkeit, the WTT result row, blicktuechtigkeit, the angle row and
	    // visuelles_buchstabieren.
	    gui.add_label( ridx, cidx, new String[] { " 1", " 2", " 3", " 4", " 5", " 6", " 7a", " 7b", " 8", " 9",
		      " 10", " 11", " 12", " 13", " 14" }, 2, 17, 40 );
	    // A blank label on row 17 = 2 + 15, the empty line before the WTT editor.
	    gui.add_label( ridx + 15, cidx, new String[] { "   " }, 2, 18, 40 );

	    cidx -= 1;
	    // Fifteen info resources for the same fifteen rows, in the same order as the labels.
	    gui.add_info_buttons( ridx, cidx, new String[] {
	      "/f066/instr_f066_G_1.html", "/f066/instr_f066_G_2.html", "/f066/instr_f066_G_3.html", "/f066/instr_f066_G_4.html",
	      "/f066/instr_f066_G_5.html", "/f066/instr_f066_G_6.html", "/f066/instr_f066_G_7a.html", "/f066/instr_f066_G_7b.html",
	      "/f066/instr_f066_G_8.html", "/f066/instr_f066_G_9.html", "/f066/instr_f066_G_10.html", "/f066/instr_f066_G_11.html",
	      "/f066/instr_f066_G_12.html", "/f066/instr_f066_G_13.html", "/f066/instr_f066_G_14.html" }, 17 );
	    // The info button for item 15 goes on row 18 = 2 + 16, the row of the WTT editor.
	    gui.add_info_buttons( ridx + 16, cidx, new String[] { "/f066/instr_f066_G_15.html" }, 18 );
	    // cidx is back to 2 for the content.
	    cidx += 2;
	    
		// Zeile 01		
		gui.setLinkObjects( false );
		 // The generator's own linking is switched off for the measurement rows, whose focus order
		 // is set by hand. If the generator already holds a last component, that component is
		 // pointed at the first source field.
		 if(gui.getLastComponent() != null){
			 gui.getLastComponent().setNextFocusableComponent(modG_prSource01);
		 }
		// Shared preferred size, 530 by 20, for the box of each measurement row.
		Dimension dim = new Dimension(530,20);
		// Target, reference and value fields of row 1 in one horizontal box, bound to the
		// attributes zielwert, referenzwert and prozentrangstufe of 'ordnungsschwelle_visuell'.
		// createPage1 prints the prozentrangstufe value.
		JComponent box01 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert01, 				
					Messages.getString("ed_F066_2_1.0171")+": ", "ordnungsschwelle_visuell", "zielwert", " "+Messages.getString("ed_F066_2_1.0172")),
				gui.create_txt_fld_txt( modG_referenzwert01,
					Messages.getString("ed_F066_2_1.0173")+": ", "ordnungsschwelle_visuell", "referenzwert", " "+Messages.getString("ed_F066_2_1.0174")),
				gui.create_txt_fld_txt( modG_prDest01,          
					Messages.getString("ed_F066_2_1.0175")+": ", "ordnungsschwelle_visuell", "prozentrangstufe", "")
					},false);
		box01.setPreferredSize(dim);
		// The box fields cannot take focus. The WeirdFocusListener on each field is built with the
		// row's source field; this pattern repeats for every row down to 07b.
		modG_zielwert01.setFocusable(false);
		modG_zielwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_referenzwert01.setFocusable(false);
		modG_referenzwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_prDest01.setFocusable(false);
		modG_prDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		
	    // Row 1: a label, then the source field bound to attribute 'zeit' and the box, spanning 1
	    // and 5 columns as given by {1, 5}.
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0176") + " - " + Messages.getString("ed_F066_2_1.0177"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource01, 				
			    "", "ordnungsschwelle_visuell", "zeit", " "+Messages.getString("ed_F066_2_1.0178")), 
			box01	}, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );		
		// Zeile 02
		JComponent box02 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert02,               
					Messages.getString("ed_F066_2_1.0179")+": ", "ordnungsschwelle_auditiv", "zielwert", " "+Messages.getString("ed_F066_2_1.0180")),
				gui.create_txt_fld_txt( modG_referenzwert02,           
					Messages.getString("ed_F066_2_1.0181")+": ", "ordnungsschwelle_auditiv", "referenzwert", " "+Messages.getString("ed_F066_2_1.0182")),
				gui.create_txt_fld_txt( modG_prDest02,      
					Messages.getString("ed_F066_2_1.0183")+": ", "ordnungsschwelle_auditiv", "prozentrangstufe", "")
					},false);
		// The same preferred size keeps the boxes of rows 1 to 7b equally wide.
		box02.setPreferredSize(dim);
		modG_zielwert02.setFocusable(false);
		modG_zielwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_referenzwert02.setFocusable(false);
		modG_referenzwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_prDest02.setFocusable(false);
		modG_prDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0184") + " - " + Messages.getString("ed_F066_2_1.0185"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource02,          
			    "", "ordnungsschwelle_auditiv", "zeit", " "+Messages.getString("ed_F066_2_1.0186")),  
			box02 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );		
		// Zeile 03
		JComponent box03 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert03,               
					Messages.getString("ed_F066_2_1.0187")+": ", "richtungshoeren", "zielwert", " "+Messages.getString("ed_F066_2_1.0188")),
				gui.create_txt_fld_txt( modG_referenzwert03,           
					Messages.getString("ed_F066_2_1.0189")+": ", "richtungshoeren", "referenzwert", " "+Messages.getString("ed_F066_2_1.0190")),
				gui.create_txt_fld_txt( modG_prDest03,        
					Messages.getString("ed_F066_2_1.0191")+": ", "richtungshoeren", "prozentrangstufe", "")
					},false);
		box03.setPreferredSize(dim);
		modG_zielwert03.setFocusable(false);
		modG_zielwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_referenzwert03.setFocusable(false);
		modG_referenzwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_prDest03.setFocusable(false);
		modG_prDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0192"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource03,          
			    "", "richtungshoeren", "zeit", " "+Messages.getString("ed_F066_2_1.0193")), 
			box03 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );	
		// Zeile 04
		JComponent box04 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert04,          
					Messages.getString("ed_F066_2_1.0194")+": ", "tonhoehenunterscheidung", "zielwert", " %"),
				gui.create_txt_fld_txt( modG_referenzwert04,            
					Messages.getString("ed_F066_2_1.0195")+": ", "tonhoehenunterscheidung", "referenzwert", " %"),
				gui.create_txt_fld_txt( modG_prDest04,            
					Messages.getString("ed_F066_2_1.0196")+": ", "tonhoehenunterscheidung", "prozentrangstufe", "")
					},false);
		// Row 4 follows the same pattern but uses a ' %' unit on all three box fields.
		box04.setPreferredSize(dim);
		modG_zielwert04.setFocusable(false);
		modG_zielwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_referenzwert04.setFocusable(false);
		modG_referenzwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_prDest04.setFocusable(false);
		modG_prDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));	
	    // Row 4's source is bound to 'prozent' instead of 'zeit', and createPage1 reads
	    // tonhoehenunterscheidung@prozent to match.
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0197"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource04,  
			    "", "tonhoehenunterscheidung", "prozent", " %"),
			box04 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );	
		// Zeile 05
		JComponent box05 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert05,     
					Messages.getString("ed_F066_2_1.0198")+": ","synchrones_finger_tapping", "zielwert", " "+Messages.getString("ed_F066_2_1.0199")),
				gui.create_txt_fld_txt( modG_referenzwert05,
					Messages.getString("ed_F066_2_1.0200")+": ","synchrones_finger_tapping", "referenzwert", " "+Messages.getString("ed_F066_2_1.0201")),
				gui.create_txt_fld_txt( modG_prDest05,
					Messages.getString("ed_F066_2_1.0202")+": ","synchrones_finger_tapping", "prozentrangstufe", "")
					},false);
		box05.setPreferredSize(dim);
		modG_zielwert05.setFocusable(false);
		modG_zielwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_referenzwert05.setFocusable(false);
		modG_referenzwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_prDest05.setFocusable(false);
		modG_prDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0203"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource05,
			    "", "synchrones_finger_tapping", "zeit", " "+Messages.getString("ed_F066_2_1.0204")),
			box05 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );	
		// Zeile 06
		JComponent box06 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert06,   
				    Messages.getString("ed_F066_2_1.0205")+": ",  "choice_reaction_time", "zielwert", " "+Messages.getString("ed_F066_2_1.0206")),
				gui.create_txt_fld_txt( modG_referenzwert06,
					Messages.getString("ed_F066_2_1.0207")+": ",  "choice_reaction_time", "referenzwert", " "+Messages.getString("ed_F066_2_1.0208")),
				gui.create_txt_fld_txt( modG_prDest06,   
				    Messages.getString("ed_F066_2_1.0209")+": ",  "choice_reaction_time", "prozentrangstufe", "")
					},false);
		box06.setPreferredSize(dim);
		modG_zielwert06.setFocusable(false);
		modG_zielwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_referenzwert06.setFocusable(false);
		modG_referenzwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_prDest06.setFocusable(false);
		modG_prDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0210"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource06,     
			    "", "choice_reaction_time", "zeit", " "+Messages.getString("ed_F066_2_1.0211")),
			box06 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );				
		// Zeile 07a
		JComponent box07a = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert07a,     
					Messages.getString("ed_F066_2_1.0212")+": ","mustererkennung", "zielwert", " "+Messages.getString("ed_F066_2_1.0213")),
				gui.create_txt_fld_txt( modG_referenzwert07a,
					Messages.getString("ed_F066_2_1.0214")+": ","mustererkennung", "referenzwert", " "+Messages.getString("ed_F066_2_1.0215")),
				gui.create_txt_fld_txt( modG_prDest07a,
					Messages.getString("ed_F066_2_1.0216")+": ","mustererkennung", "prozentrangstufe", "")
					},false);
		box07a.setPreferredSize(dim);
		modG_zielwert07a.setFocusable(false);
		modG_zielwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_referenzwert07a.setFocusable(false);
		modG_referenzwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_prDest07a.setFocusable(false);
		modG_prDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0217"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource07a,     
			    "", "mustererkennung", "zeit", " "+Messages.getString("ed_F066_2_1.0218")),
			box07a }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );				
		// Zeile 07b
		JComponent box07b = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert07b,      
					Messages.getString("ed_F066_2_1.0219")+": ","zeit_muster_test", "zielwert", " "+Messages.getString("ed_F066_2_1.0220")),
				gui.create_txt_fld_txt( modG_referenzwert07b,    
					Messages.getString("ed_F066_2_1.0221")+": ","zeit_muster_test", "referenzwert", " "+Messages.getString("ed_F066_2_1.0222")),
				gui.create_txt_fld_txt( modG_prDest07b, 
					Messages.getString("ed_F066_2_1.0223")+": ","zeit_muster_test", "prozentrangstufe", "")
					},false);
		box07b.setPreferredSize( dim );
		modG_zielwert07b.setFocusable(false);
		modG_zielwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_referenzwert07b.setFocusable(false);
		modG_referenzwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_prDest07b.setFocusable(false);
		modG_prDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0224"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource07b,    
			    "", "zeit_muster_test", "zeit", " "+Messages.getString("ed_F066_2_1.0225")),
			 box07b  }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );				
	    
	    // Linking is switched back on for the remaining rows. Each value field then gets the next
	    // row's source as its focus target, which continues the hand-made chain.
	    gui.setLinkObjects( true );
		modG_prDest01.setNextFocusableComponent( modG_prSource02 );
		modG_prDest02.setNextFocusableComponent( modG_prSource03 );
		modG_prDest03.setNextFocusableComponent( modG_prSource04 );
		modG_prDest04.setNextFocusableComponent( modG_prSource05 );
		modG_prDest05.setNextFocusableComponent( modG_prSource06 );
		modG_prDest06.setNextFocusableComponent( modG_prSource07a );
		modG_prDest07a.setNextFocusableComponent( modG_prSource07b );

		// Six options stored as '1' to '5' and 'nb'. Item 8 on the printed page compares the
		// stored value with exactly these strings.
		gui.add_txt_buttons( ridx++, " "+Messages.getString("ed_F066_2_1.0226"), 
			new String[] { "1", "2", "3", "4", "5", Messages.getString("ed_F066_2_1.0227") }, "auge_hand_koordination", new String[] { "1", "2", "3", "4", "5", "nb" } );
		
		// Closes the focus chain: 07b leads to the generator's first component, read only after
		// the rating row above has been added.
		modG_prSource07b.setNextFocusableComponent( gui.getFirstComponent() );
		
		// The field for the merkfaehigkeit value, bound to merkfaehigkeit@wert and printed as item
		// 10.
		XMLTextField silbenValue = new XMLTextField();
		gui.add_txt_buttons( ridx++, " "+Messages.getString("ed_F066_2_1.0228"), new String[] { "1", "2",
				"3", "4", "5", Messages.getString("ed_F066_2_1.0229") }, "lesevermoegen_sinnfrei", new String[] { "1", "2", "3",
				"4", "5", "nb" } );	
		// The label width is set to 200 for the merkfaehigkeit row only and restored right after
		// it.
		int prevLabelPrefWidth = gui.getLabelPrefWidth();
		gui.setLabelPrefWidth(200);
	    gui.add_txt_xcomp(ridx++, cidx," "+Messages.getString("ed_F066_2_1.0230"), new JComponent[] { 
			gui.create_txt_fld_txt( silbenValue,
				Messages.getString("ed_F066_2_1.0231")+" ",  "merkfaehigkeit", "wert", ""),
			}, new int[] {6}, new Insets( 0, 0, 0, 0 ) );
		// The flags are set after the field is placed in the row, and the field spans 6 columns.
		silbenValue.setItemsEnabled(true,false,false);
		gui.setLabelPrefWidth(prevLabelPrefWidth);	
		
		// A second generator on the same grid with module 'F066-WWTT'. It only builds the two
		// labelled fields for the 'WWTT' element (zeit and richtige), which the main generator
		// then adds.
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator( modG_gridBagLayout, "", "F066-WWTT", true );
		modG_wtt_richtigePaare.setItemsEnabled(true,false,false);
		// create_txt_fld_txt without a field argument creates its own field. The cast of child 1
		// relies on that field being the second child of the returned container; tmp2 below relies
		// on the same.
		JComponent tmp1 = gui2.create_txt_fld_txt( 
				Messages.getString("ed_F066_2_1.0232")+": ", "WWTT", "zeit", " "+Messages.getString("ed_F066_2_1.0233")); 
		((XMLTextField)tmp1.getComponent(1)).setItemsEnabled(true,false,false);
	    JComponent tmp2 = gui2.create_txt_fld_txt( 
	    		Messages.getString("ed_F066_2_1.0234")+": ", "WWTT", "richtige", " %");
	    ((XMLTextField)tmp2.getComponent(1)).setItemsEnabled(true,false,false);
	    // One row with three cells of two columns each: correct pairs out of 16, plus the WWTT
	    // time and percentage. Item 11 of createPage1 prints the same three values.
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0235"), new JComponent[] {
			gui.create_txt_fld_txt( modG_wtt_richtigePaare, 
				Messages.getString("ed_F066_2_1.0236")+" ", "Wahrnehmungstrennschaerfe", "richtigePaare", " /16"),
			tmp1,
			tmp2,
		  }, new int[] {2, 2, 2}, new Insets( 0, 0, 0, 0 ));
	    tmp1=null;
	    tmp2=null;
		// Three levels stored as 'unauffaellig', 'leicht auffaellig' and 'stark auffaellig'. Item
		// 12 of the printed page compares with the same strings, including the space.
		gui.add_txt_buttons( ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0237"), new String[] { Messages.getString("ed_F066_2_1.0238"), 
				Messages.getString("ed_F066_2_1.0239"), Messages.getString("ed_F066_2_1.0240") }, "blicktuechtigkeit", new String[] { "unauffaellig",
				"leicht auffaellig", "stark auffaellig" } );
		// The four angle controls share one row, one column each, with a 1-pixel inset all round.
		gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0241"), new JComponent[] {
				modG_buttWinkelfehl_0, modG_buttWinkelfehl_1, modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 },
				new int[] {1, 1, 1, 1}, new Insets(1, 1, 1, 1));
		// Three values, 'visuell', 'unklar' and 'auditiv', which item 14 of the printed page
		// compares with.
		gui.add_txt_buttons( ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0242"), 
				new String[] { Messages.getString("ed_F066_2_1.0243"), Messages.getString("ed_F066_2_1.0244"), 
					Messages.getString("ed_F066_2_1.0245") }, "visuelles_buchstabieren", 
					new String[] { "visuell", "unklar", "auditiv" } );		
		// An empty line on row 17 before the WTT editor row.
		gui.add_newLine( ridx++ );	
		gui.add_label( ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_1.0246") }, 0, 18, gui.getLabelPrefWidth());
		// The WTT editor sits on row 18 from column 3, spanning 3 columns. Anchor 17 and fill 0
		// are GridBagConstraints.WEST and NONE.
		gui.add_xcomp( ridx++, cidx+1,	new JComponent[] { modG_wttPanel }, new int[] { 3 }, 17, 0, false );

		gui.add_newLine( ridx++ );	
		// modG_wttPanel is the hand-off component for createModul2, and setSwitchTabIndex(1) names
		// the module 2 tab.
		_modG_lastComponent = modG_wttPanel; 
		
		modG_wttPanel.setSwitchTabIndex( 1 );


	}

  /**
   * Static, so it can be queried without building the editor. It returns the same name that jbInit
   * sets as the tag of main_tabs.
   */
  public static String getPageFormatProperty()
  {
    return "Pruefprotokoll";
  }

  /**
   * This flag and the two after it are constant false for this form.
   */
  public static boolean isPageFormatEditable()
  {
    return false;
  }

  public static boolean isFontSizeEditable()
  {
    return false;
  }

  public static boolean hasPrePrintForm()
  {
    return false;
  }

  /**
   * Builds the printout from the protocol document and the patient's master data document, which
   * Database returns for the descriptor's patient id. Pages are appended in the order 0, 1, 2, 3,
   * which matches the '1/4' to '4/4' labels each page prints in its header.
   */
  public static Book getBook( Document document, PageFormat format, int ignoredDefaultFontSize, boolean ignoredShowForm )
  {
    // The cast needs an XMLDocument; any other Document type throws ClassCastException here.
    XMLDocument d = (XMLDocument)document;
    XMLDocument s = Database.getStammdatenDocument( d.getDescriptor().getPatientid() );
    // Each page is built in full before it is appended and uses the same PageFormat it is appended
    // with.
    Book book = new Book();

    // gesamtes Modul 1 auf Pages aufteilen
    book.append( createPage0( format, d, s ), format );
    book.append( createPage1( format, d, s ), format );
    book.append( createPage2( format, d, s ), format );
    book.append( createPage3( format, d, s ), format );
    return book;
  }

	/**
	 * Prints the anamnesis page. It has a header and title, a patient block, seven sections of two
	 * label/value pairs per row, a remarks box and a footer. Section values come from the
	 * anamnesis attachment under 'Body/Anamnese/'. Name and birth date come from the master data,
	 * and date, time and examiner from the main document's 'Body/Verwaltung/' fields.
	 */
	private static Page createPage0 (PageFormat pageFormat, XMLDocument mainDocument, XMLDocument std)
	{
		String mainXMLTag;

		// Heights in points: 13 is used as the line feed after each section heading, 14 as the
		// table row height, and 8 as the gap before a heading.
		int HDcellHeight = 13;
		int Boxheight = 14;
		int Headingrow = 8;
		// the administration data is read from the main document, everything else from its anamnesis attachment
		XMLDocument mainXMLDocument = mainDocument;
 		XMLEditor editor = null;
		XMLDocument anamnese = null;
		// Printing expects an XMLEditor instance for this document id, because the anamnesis
		// attachment is taken from it.
		editor = (XMLEditor)XMLEditor.getInstance(mainDocument.getDescriptor().getDocumentid());
		anamnese = (XMLDocument) editor.getAttachment(Database.META_ANAMNESE);

		 // Each page builder starts a fresh Page on the given format and moves its pen explicitly
		 // from there.
		 Page page = new Page (pageFormat);
		mainXMLTag = "Body/Anamnese/";
		// Vordere Seite:
		// Text
		page.setFont("Arial",Font.BOLD,7);
		// Header: a title at x = 20, the page number 20 points from the right edge, then a rule at
		// y 9 across the full width.
		page.movePen(20,0);
		page.printString(Messages.getString("ed_F066_2_1.0247")); //$NON-NLS-1$
		page.movePen(page.getWidth()-20, 0);
		// '1/4' matches this page's position as the first of the four pages getBook appends.
		page.printString("1/4");
		page.layoutHorizontalLine (0, 9, page.getWidth());
		// Oeberschrift
		page.newLine(9);
		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
		page.layoutString(Messages.getString("ed_F066_2_1.0248") + " - " +  //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_2_1.0249"), page.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine();
		page.movePen(0, 20);
		page.newLine(16);
		// Section headings use bold 11 and table text plain 8.
		page.setStyle(Font.BOLD, 11);

		// 1. Verwaltung
		page.layoutString(" " +  //$NON-NLS-1$
				Messages.getString("ed_F066_2_1.0250") +"1 "+ //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_2_1.0251"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$

		// After each heading, the line feed of HDcellHeight (13) leaves room for the bold 11 text.
		page.newLine(HDcellHeight);
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Four columns weighted 0.15/0.35/0.15/0.35; for example, a width of 500 gives 75, 175, 75
		// and 175 points. A plain String prints as it is, while a two-element String[] pairs the
		// text with a style such as 'fontbold'.
		page.printTable ( page.getWidth(),13, new double[] {0.15,0.35,0.15,0.35},
				new Object[][] {{Messages.getString("ed_F066_2_1.0252"), //$NON-NLS-1$
			getStd(std, "Body/Proband/Name@surname"), //$NON-NLS-1$
			Messages.getString("ed_F066_2_1.0253"), //$NON-NLS-1$
			getDoc(mainXMLDocument, "Body/Verwaltung/pruefungsdatum@wert")}, //$NON-NLS-1$
			{Messages.getString("ed_F066_2_1.0254"), //$NON-NLS-1$
			new String[] { getStd(std,"Body/Proband/Name@christianname"),"fontbold" }, //$NON-NLS-1$
			Messages.getString("ed_F066_2_1.0255"), //$NON-NLS-1$
			getDoc(mainXMLDocument, "Body/Verwaltung/uhrzeit@wert")}, //$NON-NLS-1$
			{Messages.getString("ed_F066_2_1.0256"), getStd(std,"Body/Proband@birthdate"), //$NON-NLS-1$ //$NON-NLS-2$
			Messages.getString("ed_F066_2_1.0257"), //$NON-NLS-1$
			getDoc(mainXMLDocument,"Body/Verwaltung/bearbeiter@wert")}});  //$NON-NLS-1$

		// 2. Schwangerschaft und fruehe Entwicklung
		page.newLine(8);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " +  //$NON-NLS-1$
                Messages.getString("ed_F066_2_1.0258") +  //$NON-NLS-1$
                "2 " + Messages.getString("ed_F066_2_1.0259"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		// The same heading pattern for every section: bold 11 text, a feed of 13, then plain 8.
		page.newLine(HDcellHeight);
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Two label/value pairs per row, weighted 0.2/0.3/0.2/0.3. Labels carry an empty style and
		// values 'fontsize7,wrap'. In the eighth row, the IQ cell shows message 0276 with
		// iq_prozentrang when iq_erhoben@wert equals 'erhoben', ignoring case, and message 0277
		// otherwise.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] {" " +         Messages.getString("ed_F066_2_1.0260"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag+"schwangerschaft@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {" " +               Messages.getString("ed_F066_2_1.0261"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {getDoc(anamnese, mainXMLTag+"beruehrungen@wert"),"fontsize7,wrap"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {" " +                Messages.getString("ed_F066_2_1.0262"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {getDoc(anamnese, mainXMLTag+"entbindung@wert"),"fontsize7,wrap"}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " " +              Messages.getString("ed_F066_2_1.0263"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag+"aengste@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] { " "+            Messages.getString("ed_F066_2_1.0264"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag+"stillen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0265"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   getDoc(anamnese,mainXMLTag+"typien@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+          Messages.getString("ed_F066_2_1.0266"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"kiss_syndrom@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0267")+"/"+Messages.getString("ed_F066_2_1.0268"),""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				new String[] { getDoc(anamnese,mainXMLTag+"malen_basteln@wert"),"fontsize7,wrap" }},  //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+         Messages.getString("ed_F066_2_1.0269"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"krabbeln@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0270"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"geschick@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] { " "+           Messages.getString("ed_F066_2_1.0271"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"laufen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0272"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"aktivitaet@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+         Messages.getString("ed_F066_2_1.0273"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"sprechen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0274"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"schleife@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0275") + " ("+getDoc(anamnese,mainXMLTag+"iq_testmethode@wert")+")",""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				new String[] {    getBVal(anamnese,mainXMLTag+"iq_erhoben@wert","erhoben").equals("true")?Messages.getString("ed_F066_2_1.0276")+": "+getDoc(anamnese,mainXMLTag+"iq_prozentrang@wert"):Messages.getString("ed_F066_2_1.0277"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    " "+            Messages.getString("ed_F066_2_1.0278"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"orientierung@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0279"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"besondere_ereignisse@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0280"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"erste_probleme@wert"),"fontsize7,wrap" }}}); //$NON-NLS-1$ //$NON-NLS-2$

		// 3. Schule und Verhalten
		page.newLine(Headingrow);
		// A single heading joins section 3 and two more message texts with ' - '.
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " +  //$NON-NLS-1$
				Messages.getString("ed_F066_2_1.0281") + //$NON-NLS-1$
				"3 " + Messages.getString("ed_F066_2_1.0282") +  //$NON-NLS-1$ //$NON-NLS-2$
				" - " + Messages.getString("ed_F066_2_1.0283") + //$NON-NLS-1$ //$NON-NLS-2$
				" - " +  Messages.getString("ed_F066_2_1.0284"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		page.newLine(HDcellHeight);
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Seven rows of school and behaviour values. The RST row puts the test method into the
		// label cell, and rst_fehler and rst_prozentrang into one value cell.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0285")+"",""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {        getDoc(anamnese,mainXMLTag+"staerken@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0286"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   getDoc(anamnese,mainXMLTag+"handschrift@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0287"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"schwaechen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0288"),""},   //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   getDoc(anamnese,mainXMLTag+"lesen@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+           Messages.getString("ed_F066_2_1.0289"),""},    //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {       getDoc(anamnese, mainXMLTag+"freundschaften@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    " " +            Messages.getString("ed_F066_2_1.0290"),""},    //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"rechtschreiben@wert"),"fontsize7,wrap"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+         Messages.getString("ed_F066_2_1.0291"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"verhalten@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0292"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"abschreiben@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0293"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"zeitprobleme@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0294")+" ("+getDoc(anamnese,mainXMLTag+"rst_testmethode@wert")+")",""},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0295")+": "+getDoc(anamnese,mainXMLTag+"rst_fehler@wert")+" "+
		Messages.getString("ed_F066_2_1.0296")+": "+getDoc(anamnese,mainXMLTag+"rst_prozentrang@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0297"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {       getDoc(anamnese,mainXMLTag+"freizeit@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0298"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {           getDoc(anamnese,mainXMLTag+"ordnung@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0299"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"kopfrechnen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0300"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {     getDoc(anamnese,mainXMLTag+"geraeusche@wert"),"fontsize7,wrap" }}}); //$NON-NLS-1$ //$NON-NLS-2$

		// 4.1 Hoeren und Sprache
		page.newLine(Headingrow);
		page.setStyle(Font.BOLD, 11);
		// Section 4.1: hearing and speech, two rows.
		page.layoutString(" " +  //$NON-NLS-1$
                Messages.getString("ed_F066_2_1.0301") + "4.1 " + Messages.getString("ed_F066_2_1.0302"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		page.newLine(HDcellHeight);
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Same 0.2/0.3/0.2/0.3 columns, written here as .2 and .3.
		page.printTable(page.getWidth(), Boxheight, new double[] {.2, .3, .2, .3},
				new Object[][] {
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0303"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag
						+ "letzter_befund_hoeren@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " " + Messages.getString("ed_F066_2_1.0304"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag + "stottern@wert"), "fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0305"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag + "audiogramm@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " " + Messages.getString("ed_F066_2_1.0306"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag
						+ "sprachstoerung@wert"), "fontsize7,wrap" }}}); //$NON-NLS-1$ //$NON-NLS-2$

		// 4.2 Sehen
		page.newLine(Headingrow);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_1.0307") + "4.2 " + //$NON-NLS-1$ //$NON-NLS-2$
                Messages.getString("ed_F066_2_1.0308"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine(HDcellHeight);
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Section 4.2: five rows of vision values from the attachment.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0309"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {getDoc(anamnese, mainXMLTag
						+ "letzter_befund_sehen@wert"),
						"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { " " + Messages.getString("ed_F066_2_1.0310"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { getDoc(anamnese,
								mainXMLTag + "augenreiben@wert"),
								"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
								{ new String[] { " " + Messages.getString("ed_F066_2_1.0311"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
								new String[] { getDoc(anamnese,
										mainXMLTag + "brille@wert"),
										"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { " " + Messages.getString("ed_F066_2_1.0312"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { getDoc(anamnese,
												mainXMLTag + "schielen@wert"),
												"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
												{ new String[] { " " + Messages
														.getString("ed_F066_2_1.0313"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
														new String[] { getDoc(anamnese, mainXMLTag
																+ "verletzungen@wert"),
																"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
																new String[] { " " + Messages
																		.getString("ed_F066_2_1.0314"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																		new String[] { getDoc(anamnese, mainXMLTag
																				+ "kontrast@wert"),
																				"fontsize7,wrap" }}, //$NON-NLS-1$
																				{ new String[] { " " + Messages
																						.getString("ed_F066_2_1.0315"), ""}, //$NON-NLS-1$
																						new String[] { getDoc(anamnese,
																								mainXMLTag + "kopfschmerzen@wert"),
																								"fontsize7,wrap" }, //$NON-NLS-1$
																								new String[] { " " + Messages
																										.getString("ed_F066_2_1.0316"), ""}, //$NON-NLS-1$
																										new String[] { getDoc(anamnese,
																												mainXMLTag + "doppelbilder@wert"),
																												"fontsize7,wrap" }}}); //$NON-NLS-1$

		// 4.3 Motorik
		page.newLine(Headingrow);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_1.0317") +//$NON-NLS-1$ //$NON-NLS-2$
                "4.3 " + Messages.getString("ed_F066_2_1.0318"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine(HDcellHeight);
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Section 4.3: five rows of motor values.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0319"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag
						+ "muskeltonus@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { " " + Messages.getString("ed_F066_2_1.0320"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { getDoc(anamnese, mainXMLTag
								+ "mundschluss@wert"), "fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
								{ new String[] { " " + Messages.getString("ed_F066_2_1.0321"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
								new String[] { getDoc(anamnese, mainXMLTag
										+ "unfaelle@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { " " + Messages.getString("ed_F066_2_1.0322"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { getDoc(anamnese, mainXMLTag
												+ "sitzhaltung@wert"),
												"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
												{ new String[] { " " + Messages
														.getString("ed_F066_2_1.0323"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
														new String[] { getDoc(anamnese,
																mainXMLTag + "behinderungen@wert"),
																"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
																new String[] { " "
																		+ Messages.getString("ed_F066_2_1.0324"), ""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
																		new String[] { getDoc(anamnese,
																				mainXMLTag + "stifthaltung@wert"),
																				"fontsize7,wrap" }}, //$NON-NLS-1$
																				{ new String[] { " " + Messages
																						.getString("ed_F066_2_1.0325"), ""}, //$NON-NLS-1$
																						new String[] { getDoc(anamnese,
																								mainXMLTag + "haendigkeit@wert"),
																								"fontsize7,wrap" }, //$NON-NLS-1$
																								new String[] { " " + Messages
																										.getString("ed_F066_2_1.0326"), ""}, //$NON-NLS-1$
																										new String[] { getDoc(anamnese,
																												mainXMLTag + "kopfhaltung@wert"),
																												"fontsize7,wrap" }}}); //$NON-NLS-1$

		// 4.4 Gesundheit
		page.newLine(Headingrow);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_1.0327") +//$NON-NLS-1$ //$NON-NLS-2$
                "4.4 " + Messages.getString("ed_F066_2_1.0328"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		page.newLine(HDcellHeight);
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Section 4.4: five rows of health values; two label cells combine two messages each.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] { " "
						+ Messages.getString("ed_F066_2_1.0329"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { getDoc(anamnese, mainXMLTag
								+ "kinderkrankheiten@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
								new String[] { " "
										+ Messages.getString("ed_F066_2_1.0330") + "/"
										+ Messages.getString("ed_F066_2_1.0331"), ""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
										new String[] { getDoc(anamnese,
												mainXMLTag + "allergien_asthma@wert"),
												"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
												{ new String[] { " "
														+ Messages.getString("ed_F066_2_1.0332"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
														new String[] { getDoc(anamnese,
																mainXMLTag + "haeufige_krankheit@wert"),
																"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
																new String[] { " "
																		+ Messages.getString("ed_F066_2_1.0333"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																		new String[] { getDoc(anamnese,
																				mainXMLTag + "neurodermitis@wert"),
																				"fontsize7,wrap" }}, //$NON-NLS-1$
																				{ new String[] { " "
																						+ Messages.getString("ed_F066_2_1.0334") + " / "
																						+ Messages.getString("ed_F066_2_1.0335"), ""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
																						new String[] { getDoc(anamnese,
																								mainXMLTag + "krankenhaus_op@wert"),
																								"fontsize7,wrap" }, //$NON-NLS-1$
																								new String[] { " "
																										+ Messages.getString("ed_F066_2_1.0336"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																										new String[] { getDoc(anamnese,
																												mainXMLTag + "schlafstoerungen@wert"),
																												"fontsize7,wrap" }}, //$NON-NLS-1$
																												{ new String[] { " "
																														+ Messages.getString("ed_F066_2_1.0337"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																														new String[] { getDoc(anamnese,
																																mainXMLTag + "impfungen@wert"),
																																"fontsize7,wrap" }, //$NON-NLS-1$
																																new String[] { " "
																																		+ Messages.getString("ed_F066_2_1.0338"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																																		new String[] { getDoc(anamnese,
																																				mainXMLTag + "essstoerungen@wert"),
																																				"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
																																				{ new String[] { " "
																																						+ Messages.getString("ed_F066_2_1.0339"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																																						new String[] { getDoc(anamnese,
																																								mainXMLTag + "medikamente@wert"),
																																								"fontsize7,wrap" }, //$NON-NLS-1$
																																								new String[] { " "
																																										+ Messages.getString("ed_F066_2_1.0340"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																																										new String[] { getDoc(anamnese,
																																												mainXMLTag + "krampfanfaelle@wert"),
																																												"fontsize7,wrap" }}}); //$NON-NLS-1$

		// Bemerkungen
		page.newLine(Headingrow);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Remarks heading as one full-width cell. The box below is 14 * 3 + 12 = 54 points high,
		// the height pages 3 and 4 also use for their remarks.
		page.printTable(page.getWidth(), Boxheight, new double[] {1.0},
				new Object[][] {{new String[] {" " +
						Messages.getString("ed_F066_2_1.0341"),""}}}); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		// The attachment's bemerkungen text wraps inside the 54-point box in font size 7.
		page.printTable(page.getWidth(), Boxheight*3+12, new double[] {1.0},
				new Object[][] {{new String[] {getDoc(anamnese,mainXMLTag+"bemerkungen@wert"),"fontsize7,wrap"}}});

		// Footer
		page.movePen(0, page.getHeight() - 11);
		page.setStyle(Font.PLAIN, 8);
		page.layoutString (
                "\u00a9 Example Medical Devices, Sample Street 1, D-00000 Sampletown, " + Messages.getString("ed_F066_2_1.0342") + ": +49 (" + "0)000 - 0 00 00-0" //$NON-NLS-1$ //$NON-NLS-2$
                + "," + " " + Messages.getString("ed_F066_2_1.0343") + ": +49 (" + "0)000 - 0 00 00-1", page.getWidth(), //$NON-NLS-1$ //$NON-NLS-2$
				"center", false, 11);
		return page;
	}	

	/**
	 * Prints the module 1 page. It has a header, patient and administration tables, a results
	 * table for items 1 to 14, and below it two columns that start at the same y: the WTT result
	 * table on the left and the remarks-tab texts on the right. Most values come from d under
	 * 'Body/Modul1/', personal data from s, and two values from the anamnesis attachment.
	 */
	private static Page createPage1( PageFormat format, XMLDocument d, XMLDocument s ) {
		final Page page = new Page(format);
		// Root of the tab 0 and remarks-tab fields; the print paths are this prefix plus
		// '<element>@<attribute>'.
		final String xmltag = "Body/Modul1/";
		
		// As on the first page, an XMLEditor for this document id must exist, because the
		// anamnesis attachment is taken from it.
		final XMLDocument anamneseDoc = (XMLDocument) ((XMLEditor)XMLEditor.getInstance(d.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);

		// *** Kopfzeile
		page.setFont("Arial", Font.BOLD, 7);
		page.movePen(20,0);
		page.printString(Messages.getString("ed_F066_2_1.0344") + " 1");
		page.movePen(page.getWidth()-20,0);
		page.printString("2/4");
		// Same header as the other pages, with '2/4' as the page number.
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);

		page.newLine(4);
		// *** Überschrift
		page.setFont("Arial", Font.BOLD, 18);
		page.layoutString(Messages.getString("ed_F066_2_1.0345")+" - "+Messages.getString("ed_F066_2_1.0346")+" 1", page.getWidth(), "center", false, 21);
		page.newLine();
		
		// *** Personendaten
		page.movePen(0, 20);
		page.newLine(16);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Three columns weighted 0.5/0.45/0.05. The narrow last cell shows the patient id from the
		// master data header in bold.
		page.printTable(page.getWidth(), 14, new double[]{0.5, 0.45, 0.05},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F066_2_1.0347"), "center"},
						new String[] {Messages.getString("ed_F066_2_1.0348"), "center"},
						new String[] {getStd(s, "Header@patientid"), "center,fontbold"}
					}
				}		
			);
		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1);
		// Address cells join several master-data attributes with separators. A part that cannot be
		// read prints as empty text, leaving only its separator.
		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
				new Object[][] {
					new Object[] {Messages.getString("ed_F066_2_1.0349"), getStd(s, "Body/Proband/Name@surname"), Messages.getString("ed_F066_2_1.0350"), new String[] {getStd(s, "Body/Proband/Name@christianname"), "fontbold"}},
					new Object[] {Messages.getString("ed_F066_2_1.0351"), getStd(s, "Body/Proband/Address/Street@name")+" "+Messages.getString("ed_F066_2_1.0352")+" "+getStd(s, "Body/Proband/Address/Street@no"), Messages.getString("ed_F066_2_1.0353"), getStd(s, "Body/Proband@birthdate")},
					new Object[] {Messages.getString("ed_F066_2_1.0354")+" + "+Messages.getString("ed_F066_2_1.0355"), getStd(s, "Body/Proband/Address/City@zip")+" "+getStd(s, "Body/Proband/Address/City@name"), Messages.getString("ed_F066_2_1.0356"), getStd(s, "Body/Proband/ChildProperties@schulart")},
					new Object[] {Messages.getString("ed_F066_2_1.0357"), ""+getStd(s, "Body/Proband/Address/Telephone@number"), Messages.getString("ed_F066_2_1.0358"), getStd(s, "Body/Proband/ChildProperties@klasse")}
				}
			);
		page.newLine();

		// One row combining fax with e-mail and the two sibling counts, each pair joined by ' / '.
		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0359")+" / "+Messages.getString("ed_F066_2_1.0360"), getStd(s, "Body/Proband/Address/Fax@number")+" / "+getStd(s, "Body/Proband/Address/Email@address"), Messages.getString("ed_F066_2_1.0361"), getStd(s, "Body/Proband/ChildProperties@geschwisterm")+" / "+getStd(s, "Body/Proband/ChildProperties@geschwisterw")}
				}
			);
		page.newLine();

		// Parent occupations are selected by the rolle predicate in the path; therapien and anlass
		// come from the administration tab.
		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0362"), getStd(s, "Body/Proband/ParentProperties[rolle=vater]@beruf"), Messages.getString("ed_F066_2_1.0363"), getDoc(d, "Body/Verwaltung/therapien@wert")},
					new Object[] { Messages.getString("ed_F066_2_1.0364"), getStd(s, "Body/Proband/ParentProperties[rolle=mutter]@beruf"), Messages.getString("ed_F066_2_1.0365"), getDoc(d, "Body/Verwaltung/anlass@wert")}
				}
			);
		// A 5-point gap before the table of anamnesis and administration values.
		page.newLine(5);

		// Bemerkungen
		page.printTable(page.getWidth(), 13, new double[]{0.33, 0.34, 0.33},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0366")+" "+getDoc(anamneseDoc, "Body/Anamnese/peripheres_hoeren@wert"), Messages.getString("ed_F066_2_1.0367")+" "+getDoc(anamneseDoc, "Body/Anamnese/otitis_media@wert"), Messages.getString("ed_F066_2_1.0368")+": "+getDoc(d, "Body/Verwaltung/kind_vorbereitung@wert") },
					new Object[] { Messages.getString("ed_F066_2_1.0369")+": "+getDoc(d, "Body/Verwaltung/ausgestellt_am@wert"), Messages.getString("ed_F066_2_1.0370")+": "+getDoc(d, "Body/Verwaltung/pruefungsdatum@wert"), Messages.getString("ed_F066_2_1.0371")+": "+getDoc(d, "Body/Verwaltung/uhrzeit@wert") },
					new Object[] { Messages.getString("ed_F066_2_1.0372")+": "+getDoc(d, "Body/Verwaltung/bearbeiter@wert"), Messages.getString("ed_F066_2_1.0373")+": "+getDoc(d, "Body/Verwaltung/anreisebeschreibung@wert"), Messages.getString("ed_F066_2_1.0374")+": "+getDoc(d, "Body/Verwaltung/kosten@wert") },
				}
			);
		page.newLine(5);
		
		// *** Überschrift Prüfung
		page.setStyle(Font.BOLD, 16);
		// Centered bold 16 heading of the test section.
		page.layoutString(Messages.getString("ed_F066_2_1.0375"), page.getWidth(), "center", false, 0);
		page.newLine(21);

		// *** TestTabelle
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Header row weighted 0.11/0.04/0.25/0.6. The rows below split the last 0.6 into 0.3 +
		// 0.3, so the column edges line up.
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.6},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F066_2_1.0376"), "center"},
						new String[] {"#", "center"},
						new String[] {Messages.getString("ed_F066_2_1.0377"), "center"},
						new String[] {Messages.getString("ed_F066_2_1.0378"), "center"}
					}
				}		
			);
		page.newLine();

		
		page.setTableInset(2, 1);
		page.setStyle(Font.PLAIN, 8);
		// Rows 1 to 7b read '@zeit' and '@prozentrangstufe' under the element names bound in
		// createModul1. Row 4 reads '@prozent', the attribute its source field is bound to.
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.3, 0.3},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0379"),
						new String[] {"1", "center"},
						Messages.getString("ed_F066_2_1.0380")+" - "+Messages.getString("ed_F066_2_1.0381"),
						new String[] {getDoc(d, xmltag+"ordnungsschwelle_visuell@zeit")+" "+Messages.getString("ed_F066_2_1.0382")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0383")+": "+getDoc(d, xmltag+"ordnungsschwelle_visuell@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0384"),
						new String[] {"2", "center"},
						Messages.getString("ed_F066_2_1.0385")+" - "+Messages.getString("ed_F066_2_1.0386"),
						new String[] {getDoc(d, xmltag+"ordnungsschwelle_auditiv@zeit")+" "+Messages.getString("ed_F066_2_1.0387")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0388")+": "+getDoc(d, xmltag+"ordnungsschwelle_auditiv@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0389"),
						new String[] {"3", "center"},
						Messages.getString("ed_F066_2_1.0390"),
						new String[] {getDoc(d, xmltag+"richtungshoeren@zeit")+" "+Messages.getString("ed_F066_2_1.0391")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0392")+": "+getDoc(d, xmltag+"richtungshoeren@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0393"),
						new String[] {"4", "center"},
						Messages.getString("ed_F066_2_1.0394"),
						new String[] {getDoc(d, xmltag+"tonhoehenunterscheidung@prozent")+" "+Messages.getString("ed_F066_2_1.0395")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0396")+": "+getDoc(d, xmltag+"tonhoehenunterscheidung@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0397"),
						new String[] {"5", "center"},
						Messages.getString("ed_F066_2_1.0398"),
						new String[] {getDoc(d, xmltag+"synchrones_finger_tapping@zeit")+" "+Messages.getString("ed_F066_2_1.0399")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0400")+": "+getDoc(d, xmltag+"synchrones_finger_tapping@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0401"),
						new String[] {"6", "center"},
						Messages.getString("ed_F066_2_1.0402"),
						new String[] {getDoc(d, xmltag+"choice_reaction_time@zeit")+" "+Messages.getString("ed_F066_2_1.0403")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0404")+": "+getDoc(d, xmltag+"choice_reaction_time@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0405"),
						new String[] {"7a", "center"},
						Messages.getString("ed_F066_2_1.0406"),
						new String[] {getDoc(d, xmltag+"mustererkennung@zeit")+" "+Messages.getString("ed_F066_2_1.0407")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0408")+": "+getDoc(d, xmltag+"mustererkennung@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0409"),
						new String[] {"7b", "center"},
						Messages.getString("ed_F066_2_1.0410"),
						new String[] {getDoc(d, xmltag+"zeit_muster_test@zeit")+" "+Messages.getString("ed_F066_2_1.0411")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0412")+": "+getDoc(d, xmltag+"zeit_muster_test@prozentrangstufe"), "right"}
					}
				}		
			);
		// Items 8 and 9 print six round buttons. The last style part is getBVal's 'true' or
		// 'false'; for example, a stored '3' gives the third cell 'button,round,fontsize7,true'.
		// Weights 0.11 + 0.04 + 0.25 + 6 * 0.1 add up to 1.0.
		page.newLine();

		// *** 8
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0413"),
						new String[] {"8", "center"},
						Messages.getString("ed_F066_2_1.0414"),
						new String[] {"1", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "1")},
						new String[] {"2", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "2")},
						new String[] {"3", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "3")},
						new String[] {"4", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "4")},
						new String[] {"5", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "5")},
						new String[] {Messages.getString("ed_F066_2_1.0415"), "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "nb")},
					}
				}		
			);
		page.newLine();
		
		// *9
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0416"),
						new String[] {"9", "center"},
						Messages.getString("ed_F066_2_1.0417"),
						new String[] {"1", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "1")},
						new String[] {"2", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "2")},
						new String[] {"3", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "3")},
						new String[] {"4", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "4")},
						new String[] {"5", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "5")},
						new String[] {Messages.getString("ed_F066_2_1.0418"), "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "nb")},
					}
				}		
			);
		// Item 10 prints the merkfaehigkeit value as wrapped text in the 0.6 column.
		page.newLine();
		
		// *10
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.6},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0419"),
						new String[] {"10", "center"},
						Messages.getString("ed_F066_2_1.0420"),
						new String[] {Messages.getString("ed_F066_2_1.0421")+": "+getDoc(d, xmltag+"merkfaehigkeit@wert"), "fontsize7,wrap"}
					}
				}		
			);
		// Item 11 prints the correct pairs over 16 and the two WWTT values. The cell with message
		// 0425 has no value appended.
		page.newLine();
		
		// *11
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.18, 0.1, 0.16, 0.16},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0422"),
						new String[] {"11", "center"},
						Messages.getString("ed_F066_2_1.0423"),
						new String[] {Messages.getString("ed_F066_2_1.0424")+":     "+getDoc(d, xmltag+"Wahrnehmungstrennschaerfe@richtigePaare")+"/16", "fontsize7"},
						new String[] {Messages.getString("ed_F066_2_1.0425")+": ", "fontsize7"},
						new String[] {Messages.getString("ed_F066_2_1.0426")+": "+getDoc(d, xmltag+"WWTT@zeit")+" "+Messages.getString("ed_F066_2_1.0427"), "fontsize7"},
						new String[] {Messages.getString("ed_F066_2_1.0428")+": "+getDoc(d, xmltag+"WWTT@richtige")+" %", "fontsize7"}						
					}
				}		
			);
		// Item 12: three cells compared with the stored blicktuechtigkeit value.
		page.newLine();

		// *12
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.2, 0.2, 0.2},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0429"),
						new String[] {"12", "center"},
						Messages.getString("ed_F066_2_1.0430"),
						new String[] {Messages.getString("ed_F066_2_1.0431"), "button,round,fontsize7,"+getBVal(d, xmltag+"blicktuechtigkeit@wert", "unauffaellig")},
						new String[] {Messages.getString("ed_F066_2_1.0432"), "button,round,fontsize7,"+getBVal(d, xmltag+"blicktuechtigkeit@wert", "leicht auffaellig")},
						new String[] {Messages.getString("ed_F066_2_1.0433"), "button,round,fontsize7,"+getBVal(d, xmltag+"blicktuechtigkeit@wert", "stark auffaellig")},						
					}
				}		
			);
		// Item 13 reads four attributes, one per control from createModul1: the first, third and
		// fourth cells are set on 'ja', the second on 'unauffaellig'.
		page.newLine();

		// *13
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.15, 0.15, 0.15, 0.15},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0434"),
						new String[] {"13", "center"},
						Messages.getString("ed_F066_2_1.0435"),
						new String[] {Messages.getString("ed_F066_2_1.0436"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@brillentraeger", "ja")},
						new String[] {Messages.getString("ed_F066_2_1.0437"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@wert", "unauffaellig")},
						new String[] {Messages.getString("ed_F066_2_1.0438"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@nah", "ja")},						
						new String[] {Messages.getString("ed_F066_2_1.0439"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@fern", "ja")},						
					}
				}		
			);
		// Item 14: three cells for 'visuell', 'unklar' and 'auditiv'.
		page.newLine();

		// *14
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.2, 0.2, 0.2},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0440"),
						new String[] {"14", "center"},
						Messages.getString("ed_F066_2_1.0441"),
						new String[] {Messages.getString("ed_F066_2_1.0442"), "button,round,fontsize7,"+getBVal(d, xmltag+"visuelles_buchstabieren@wert", "visuell")},
						new String[] {Messages.getString("ed_F066_2_1.0443"), "button,round,fontsize7,"+getBVal(d, xmltag+"visuelles_buchstabieren@wert", "unklar")},
						new String[] {Messages.getString("ed_F066_2_1.0444"), "button,round,fontsize7,"+getBVal(d, xmltag+"visuelles_buchstabieren@wert", "auditiv")},						
					}
				}		
			);
		page.newLine();

		page.newLine(5);
		
		// ### Wahrnehmungstrennschaerfe Test ###
		final float INTERSPACE = 20f;
		// The left column starts at the current pen y. wttY is kept so the right column can start
		// at the same height.
		final float wttY = page._pen.y;
		// Each column gets half of the width left after a 20-point gap; for a width of 500,
		// wttWidth = (500 - 20) / 2 = 240.
		final float wttWidth = (page.getWidth()-INTERSPACE)/2f;
		
		// 1
		page.setStyle(Font.BOLD, 10);
		page.setTableInset(2, 1);
		// Left-column tables are printed wttWidth wide instead of the full width.
		page.printTable(wttWidth, 14, new double[]{1.0},
			new Object[][] {
				new Object[] {
					new String[] {Messages.getString("ed_F066_2_1.0445"), "center"}
				}
			}		
		);
		page.newLine();
		
		// 2
		page.setStyle(Font.PLAIN, 10);
		// Header for the two parts, with an empty 0.04 column between them.
		page.printTable(wttWidth, 14, new double[]{0.48,0.04,0.48},
			new Object[][] {
				new Object[] {new String[] {Messages.getString("ed_F066_2_1.0446")+" 1", "center"}, "", new String[] {Messages.getString("ed_F066_2_1.0447")+" 2", "center"}}
			}		
		);
		page.newLine();
		
		// 3
		page.printTable(wttWidth, 14, new double[]{0.24,0.24,0.04,0.24,0.24},
			new Object[][] {
				new Object[] {new String[] {Messages.getString("ed_F066_2_1.0448"), "center"}, new String[] {Messages.getString("ed_F066_2_1.0449"), "center"}, "", new String[] {Messages.getString("ed_F066_2_1.0450"), "center"}, new String[] {Messages.getString("ed_F066_2_1.0451"), "center"}}
			}		
		);
		// Column headings for the left and right sides of each part.
		page.newLine();

		page.newLine(4);
		// A larger inset of 6 by 2 for the result rows; it is reset to 2 by 1 after the loop.
		page.setTableInset(6,2);
		// Row y is tracked locally and advanced by 14 per row, so the 16 rows span 224 points from
		// wy.
		float wy = page._pen.y;
		// 4
		for ( int i=0; i<teil1Const_.length; i++ ) {
			// Each row prints the part 1 left and right results and the part 2 left and right
			// results for index i, separated by the empty 0.04 column. Every cell is the String[]
			// from convertWtt, holding the label text and a button style.
			page.layoutIndentedRow(0, wy, wttWidth,
					new double[]{0.24,0.24,0.04,0.24,0.24},
					new Object[] { w1l(d,i,xmltag), w1r(d,i,xmltag), "", w2l(d,i,xmltag), w2r(d,i,xmltag) }, 0);
			wy += 14;
		}
		// A line feed of 15 after the last result row.
		page.newLine(15);
		
		// Totals row: the four sums from the result list attributes, each shown over 16.
		page.setTableInset(2,1);
		// 5
		page.printTable(wttWidth, 14, new double[]{0.24,0.24,0.04,0.24,0.24},
			new Object[][] {
				new Object[] { new String[] {we(d,"summeLinksTeil1",xmltag)+"/16", "center"}, 
					new String[] {we(d,"summeRechtsTeil1",xmltag)+"/16", "center"}, 
					"", 
					new String[] {we(d,"summeLinksTeil2",xmltag)+"/16", "center"}, 
					new String[] {we(d,"summeRechtsTeil2",xmltag)+"/16", "center"}}
			}		
		);
		// The four share values follow, each with its own message text appended.
		page.newLine();

		// 6
		page.printTable(wttWidth, 14, new double[]{0.24,0.24,0.04,0.24,0.24},
			new Object[][] {
				new Object[] {
					new String[] {we(d,"anteilLinksTeil1",xmltag)+Messages.getString("ed_F066_2_1.0452"), "center"},
					new String[] {we(d,"anteilRechtsTeil1",xmltag)+Messages.getString("ed_F066_2_1.0453"), "center"}, 
					"", 
					new String[] {we(d,"anteilLinksTeil2",xmltag)+Messages.getString("ed_F066_2_1.0454"), "center"}, 
					new String[] {we(d,"anteilRechtsTeil2",xmltag)+Messages.getString("ed_F066_2_1.0455"), "center"}}
			}		
		);
		// A final row with the number of correct pairs, read from the same attribute as item 11.
		page.newLine();

		// 7
		page.printTable(wttWidth, 14, new double[]{0.76,0.24},
			new Object[][] {
				new Object[] { new String[] {Messages.getString("ed_F066_2_1.0456"), "center"}, new String[] {getDoc(d, xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"), "center"}}
			}		
		);
		page.newLine();

		// Anfang Spalte 2
		final float left = (page.getWidth() + INTERSPACE)/2f;
		// Right column: left = (500 + 20) / 2 = 260 for a width of 500, which is wttWidth + 20,
		// placed at the saved start height wttY. Its tables are getWidth() - left wide, 240 in
		// this example.
		page.movePen(left, wttY);
		
		// Überschrift
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Heading of the first group of remarks from the remarks tab.
		page.printTable(page.getWidth()-left, 14, new double[]{1.0},
			new Object[][] {
				new Object[] {
					new String[] {Messages.getString("ed_F066_2_1.0457"), "center"}
				}
			}		
		);
		page.newLine();
		
		// subjektive Bewertungen
		page.movePen(left, page._pen.y);
		page.setStyle(Font.PLAIN, 8);
		// Rows 27 high for wrapped text. The five attributes are the first group of text areas on
		// the remarks tab.
		page.printTable(page.getWidth()-left, 27, new double[]{0.3, 0.7},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0458"),  new String[] {getDoc(d, xmltag+"verstaendnis@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0459"), new String[] {getDoc(d, xmltag+"motivation@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0460"), new String[] {getDoc(d, xmltag+"mitarbeit@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0461"), new String[] {getDoc(d, xmltag+"kondition@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0462"), new String[] {getDoc(d, xmltag+"elternecho@wert"), "fontsize7,wrap"} },
				});
		page.newLine();
		
		// A 5-point gap before the second group.
		page.newLine(5);
		
		// Zusammenfassung
		page.movePen(left, page._pen.y);
		// Heading of the second group; the pen's x was not reset to left for this table.
		page.setStyle(Font.BOLD, 8);
		page.printTable(page.getWidth()-left, 14, new double[]{1.0},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F066_2_1.0463"), "center"}
					}
				}		
			);
		
		page.newLine();
		// Back to x = left before the second remarks table.
		page.movePen(left, page._pen.y);
		page.setStyle(Font.PLAIN, 8);
		// The second group of remarks-tab areas, with the same 0.3/0.7 columns and 27-point rows.
		page.printTable(page.getWidth()-left, 27, new double[]{0.3, 0.7},
				new Object[][] {
					new Object[]  { Messages.getString("ed_F066_2_1.0464"), new String[] {getDoc(d, xmltag+"hno@wert"), "fontsize7,wrap"} }, 
					new Object[]  { Messages.getString("ed_F066_2_1.0465"), new String[] {getDoc(d, xmltag+"augenarzt@wert"), "fontsize7,wrap"} }, 
					new Object[]  { Messages.getString("ed_F066_2_1.0466"), new String[] {getDoc(d, xmltag+"optiker@wert"), "fontsize7,wrap"} }, 
					new Object[]  { Messages.getString("ed_F066_2_1.0467"), new String[] {getDoc(d, xmltag+"psychologe@wert"), "fontsize7,wrap"} },
					new Object[]  { Messages.getString("ed_F066_2_1.0468"), new String[] {getDoc(d, xmltag+"andere@wert"), "fontsize7,wrap"} }
				}
			);
		page.newLine();
		page.newLine(5);

		// Fußzeile
		page.movePen(0, page.getHeight()-11);
		page.setStyle(Font.PLAIN, 8);
		page.layoutString("© Sample Devices Ltd, Musterweg 1, D-00000 Musterstadt, "+Messages.getString("ed_F066_2_1.0469")+": +49 ("+"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_2_1.0470")+": +49 ("+"0)1234 - 5 67 89-22"
				, page.getWidth(), "center", false, 11);		
		
		return page;
	}

 /**
  * Prints module 2. After the header and patient block come three sections that follow
  * createModul2: the auditory table with dates and ratings, the visual table with ratings, and the
  * motor ratings. The two remark boxes close the page. Sizes derive from fs = 7: plain 8 (fs + 1),
  * section headings 11 (fs + 4), title 16 (fs + 9), and row heights 13 (fs + 6) and 14 (fs + 7).
  */
 private static Page createPage2(PageFormat pf, XMLDocument doc,
                                 XMLDocument std) {

  Page p=new Page(pf);

  String xmltag="Body/Modul2/";
  // fs is the base font size for the derived sizes below.
  int fs=7;
  // hsp, 8, is the gap before a section; 2 * hsp gives the 16-point feed after the title.
  int hsp=8;
  // fsh, 9, is inserted into the button style as 'fontsize9', the size createPage3 writes
  // literally.
  int fsh=9;
  // hspheader, 13, is the feed after a section heading, the same value as spaceBottom on the last
  // page.
  int hspheader=13;
  // brw, 0, is passed as the height argument of the section heading strings.
  double brw=0.0;

  p.setFont("Arial", Font.BOLD, fs);
  // The same header position as the other pages: x 20 at y 0, then the page number 20 points from
  // the right edge.
  p.movePen(20f, (float) 0.0);
  p.printString(Messages.getString("ed_F066_2_1.0471") + " 2"); //$NON-NLS-1$ //$NON-NLS-2$
  p.movePen(p.getWidth() - 20f, (float) 0.0);
  p.printString("3/4");
  p.layoutHorizontalLine((float) 0.0, (float) 9.0, p.getWidth());
  p.newLine(9);
  p.newLine(4);

  p.setFont("Arial", Font.BOLD, 18);
  // Title joined from two messages and the module number 2, centered like the other page titles.
  String pt = Messages.getString("ed_F066_2_1.0472") + " - " + Messages.getString("ed_F066_2_1.0473") + " 2"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  p.layoutString(pt, p.getWidth(), "center", false, (float) 21.0);
  p.newLine();

  p.movePen(0f, 20f);

  // ****************Begin Patientendaten****************

  p.newLine(2*hsp);
  // Bold 11 for the patient section heading.
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0474"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  p.setStyle(Font.PLAIN, fs + 1);
  p.setTableInset(2, 1);
  // Four columns weighted 0.15/0.35/0.15/0.35, as in the patient block of the first page.
  double[] bw = new double[] { 0.15, 0.35, 0.15, 0.35 };

  Object[][] tab = new Object[][] {
    { Messages.getString("ed_F066_2_1.0475"),           getStd(std, "Body/Proband/Name@surname"), Messages.getString("ed_F066_2_1.0476"), getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    { Messages.getString("ed_F066_2_1.0477"),          new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" }, Messages.getString("ed_F066_2_1.0478"), getDoc(doc, "Body/Verwaltung/uhrzeit@wert") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    { Messages.getString("ed_F066_2_1.0479"),  getStd(std, "Body/Proband@birthdate"), Messages.getString("ed_F066_2_1.0480"), getDoc(doc, "Body/Verwaltung/bearbeiter@wert") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  };

  // Row height fs + 6 = 13.
  p.printTable(p.getWidth(), fs + 6, bw, tab);

  p.newLine(hsp);
  // Bold fs + 9 = 16 for the centered heading of the results part.
  p.setStyle(Font.BOLD, fs + 9);
  p.layoutString(Messages.getString("ed_F066_2_1.0481"), p.getWidth(), "center", false, 0.0f); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  // ****************Begin modul2****************
  p.newLine(hsp);
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0482"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);
  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);

  // Header row in three columns. The next table splits the 0.65 column into five columns of 0.13.
  bw = new double[] { 0.06, 0.29, 0.65 };

  tab = new Object[][] {
    { new String[] {"#","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0483"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0484"), "center"} }, //$NON-NLS-1$ //$NON-NLS-2$
  };
  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();
  p.setStyle(Font.PLAIN, fs + 1);
  // Seven columns: 0.06 + 0.29 + 5 * 0.13 = 1.0.
  bw = new double[] { 0.06,.29, 0.13, 0.13, 0.13, 0.13, 0.13 };

  // The first row labels the columns. The two data rows read row tags datum_1 and datum_2 with the
  // date and the isi_min, isi_max, varianz, proz_links and proz_rechts attributes that the module
  // 2 table stores. zielwert and prozentrang are not printed here.
  tab = new Object[][] {

   { new String[] {Messages.getString("ed_F066_2_1.0485")+"2.1","center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0486") + " - " + Messages.getString("ed_F066_2_1.0487"),""},
     new String[] {" "+Messages.getString("ed_F066_2_1.0488"),"center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0489"),"center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0490"),"center"},
     new String[] {" % "+Messages.getString("ed_F066_2_1.0491"),"center"},
     new String[] {" % "+Messages.getString("ed_F066_2_1.0492"),"center"}, },

   { new String[] {"","center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0493")+":"+
     getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@datum"),""},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@varianz"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"),"center"}, },

   { new String[] {"","center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0494")+":"+
     getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@datum"),""},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@varianz"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"),"center"}, },

  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  // A small 2-point gap between the date table and the rating table, which reuses the same seven
  // column weights.
  p.newLine(2);

  // Rating scale header followed by the rated items, printed as one table
  tab = new Object[][] {
    { new String[] {"","center"}, new String[] {"","center"} , new String[] {" "+Messages.getString("ed_F066_2_1.0495"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0496"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0497"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0498"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0499"),"center"} },
    { new String[] {Messages.getString("ed_F066_2_1.0500")+"3.1", "center"}, new String[] {Messages.getString("ed_F066_2_1.0501")+" - " + Messages.getString("ed_F066_2_1.0502"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0503")+" - " + Messages.getString("ed_F066_2_1.0504"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0505")+"10.1", "center"}, new String[] {Messages.getString("ed_F066_2_1.0506"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0507")+"10.2", "center"}, new String[] {Messages.getString("ed_F066_2_1.0508"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","gut")},  new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","ungenuegend")} },

  };
  // In the rating table, the first row carries the five grade headings. In every other row, cell n
  // is set when the stored value equals the n-th entry of BUTTON_SGBUU_TAGS; for example, 'gut'
  // sets cell 2.
  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();

  // Section 2.2 starts after a gap of hsp.
  p.newLine(hsp);
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0509"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  // Three-column header again, split into seven columns for the rows below.
  bw = new double[] { 0.06, 0.29, 0.65 };

  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);

  tab = new Object[][] {
   { new String[] {"#", "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0510"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0511"), "center"} },
  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();
  p.setStyle(Font.PLAIN, fs + 1);
  bw = new double[] { 0.06,.29, 0.13, 0.13, 0.13, 0.13, 0.13 };

  // The visual table reads 'ordnungsschwelle_visuell_datum_1' and '_datum_2' with the same
  // attributes as the auditory table.
  tab = new Object[][] {
    { new String[] {Messages.getString("ed_F066_2_1.0512")+"1.1","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0513")+" - "+Messages.getString("ed_F066_2_1.0514"),""},new String[] {" "+Messages.getString("ed_F066_2_1.0515"),"center"},new String[] {" "+Messages.getString("ed_F066_2_1.0516"),"center"},new String[] {" "+Messages.getString("ed_F066_2_1.0517"),"center"},new String[] {" % "+Messages.getString("ed_F066_2_1.0518"),"center"},new String[] {" % "+Messages.getString("ed_F066_2_1.0519"),"center"}, },
    { new String[] {"","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0520")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@datum"),""}, new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@varianz"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"),"center"}, },
    { new String[] {"","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0521")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@datum"),""}, new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@varianz"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"),"center"}, },

  };
  p.printTable(p.getWidth(), fs + 7, bw, tab);

  // Another 2-point gap, then the seven 2.2 ratings from mengentest to lesestrategie_prosodie.
  p.newLine(2);

  // Rating scale header followed by the rated items, printed as one table
  tab = new Object[][] {
    { new String[] {"","center"}, new String[] {"","center"} , new String[] {" "+Messages.getString("ed_F066_2_1.0522"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0523"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0524"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0525"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0526"),"center"} },
    { new String[] {Messages.getString("ed_F066_2_1.0527")+"15.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0528"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0529")+"16.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0530"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0531")+"17.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0532")+" - "+Messages.getString("ed_F066_2_1.0533"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0534")+"18.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0535")+" - "+Messages.getString("ed_F066_2_1.0536"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","gut")},  new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0537")+"9.1", "center"}, new String[] {Messages.getString("ed_F066_2_1.0538")+" - "+Messages.getString("ed_F066_2_1.0539"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0540")+"9.2", "center"}, new String[] {Messages.getString("ed_F066_2_1.0541")+" - "+Messages.getString("ed_F066_2_1.0542"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0543")+"9.3", "center"}, new String[] {Messages.getString("ed_F066_2_1.0544")+" - "+Messages.getString("ed_F066_2_1.0545"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","ungenuegend")} },
  };

  // Rows follow the on-screen order of section 2.2, from 15.0 to 18.0 and then 9.1 to 9.3.
  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();

  p.newLine(hsp);
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0546"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  bw = new double[] { 0.06, 0.29, 0.65 };

  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);
  tab = new Object[][] {
   { new String[] {"#", "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0547"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0548"), "center"} },
  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();
  p.setStyle(Font.PLAIN, fs + 1);
  // Seven columns again for the section 2.3 ratings.
  bw = new double[] { 0.06,.29, 0.13, 0.13, 0.13, 0.13, 0.13 };

  // Eight rating rows. Paired items leave the number cell of their second row empty, as the screen
  // labels do.
  tab = new Object[][] {

    { new String[] {"","center"}, new String[] {"","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0549"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0550"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0551"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0552"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0553"), "center"} },

    { new String[] {Messages.getString("ed_F066_2_1.0554")+"19.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0555"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0556"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","ungenuegend")} },

    { new String[] {Messages.getString("ed_F066_2_1.0557")+"20.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0558"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0559"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","ungenuegend")} },

    { new String[] {Messages.getString("ed_F066_2_1.0560")+"21.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0561"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0562"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","ungenuegend")} },

    { new String[] {Messages.getString("ed_F066_2_1.0563")+"22.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0564"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0565")+"23.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0566"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","ungenuegend")} },
  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  // A gap of hsp before the remarks headings.
  p.newLine(hsp);

  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);
  // Two half-width headings over the two remark boxes.
  p.printTable(p.getWidth(), fs + 7, new double[]{0.5,0.5}, new Object[][] {
    { new String[] {" "+Messages.getString("ed_F066_2_1.0567"), ""}, new String[] {" "+Messages.getString("ed_F066_2_1.0568"), ""} },
  });
  p.newLine();
  p.setStyle(Font.PLAIN, fs + 1);
  // Boxes 54 points high, the same as on the first page, filled with the module 2 bemerkungen and
  // behandlungsvorschlag texts at fs = 7.
  p.printTable(p.getWidth(), 54, new double[]{0.5,0.5}, new Object[][] {
    { new String[] {getDoc(doc,xmltag+"bemerkungen@wert"), "fontsize"+fs+",wrap"}, new String[] {getDoc(doc,xmltag+"behandlungsvorschlag@wert"), "fontsize"+fs+",wrap"} },
  });

  // Footer line at the bottom of the page
  p.movePen( (float) 0.0, (float) (p.getHeight() - 11.0));

  p.setStyle(Font.PLAIN, 8);
  p.layoutString("\u00A9 Sample Devices, Sample Street 1, D-00000 Sampletown, " + Messages.getString("ed_F066_2_1.0569") + ": +49 " + "(" + "0)0000 - 0 00 00-0" + "," + " " + Messages.getString("ed_F066_2_1.0570") + ": +49 " + "(" + "0)0000 - 0 00 00-22", p.getWidth(), "center", false, (float) 11.0);

  return p;
 }

	/**
	 * Create page 3
	 */
	private static Page createPage3(PageFormat pF, XMLDocument doc, XMLDocument std) {
		// Prints the last page, '4/4', for module 3. It has a header and patient block, the
		// five-grade balance items 24 to 28, the three-grade reflex items 29 to 36 and reaction
		// items 37 to 40, the rhythm items 41 to 43 and the remarks. Item order and stored values
		// follow createModul3.
		Page page = new Page(pF);

		// All item values are read under the module 3 root.
		String xmltag = "Body/Modul3/";
		// Gaps before (8) and after (13) each section heading, the same values as hsp and
		// hspheader on the previous page.
		int spaceTop = 8;
		int spaceBottom = 13;

		// create header
		page.setFont("Arial", Font.BOLD, 7);
		// x is set to 20 while y stays at the pen's current y. The page number is then printed at
		// y 0, as on the other pages.
		page.movePen(20, page._pen.y);
		page.printString(Messages.getString("ed_F066_2_1.0571")+" 3"); //$NON-NLS-1$
		page.movePen(page.getWidth() - 20, 0);
		// '4/4' matches this page's position as the last page getBook appends.
		page.printString("4/4");
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);
		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$
		page.layoutString(Messages.getString("ed_F066_2_1.0572")+" - "+Messages.getString("ed_F066_2_1.0573")+" 3", page.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine();
		// The same 20-point move and 16-point feed after the title as the other pages.
		page.movePen(0, 20);
		page.newLine(16);
		
		// create block
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0574"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0);
		page.newLine(spaceBottom);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2,1);
		// Patient block in the same four columns and from the same paths as pages 1 and 3.
		page.printTable(page.getWidth(), 13,
			new double[] { 0.15, 0.35, 0.15, 0.35 }, 
			new Object[][] { 
				{ Messages.getString("ed_F066_2_1.0575"), //$NON-NLS-1$
					getStd(std, "Body/Proband/Name@surname"), //$NON-NLS-1$
					Messages.getString("ed_F066_2_1.0576"), //$NON-NLS-1$
					getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert") }, //$NON-NLS-1$
				{ Messages.getString("ed_F066_2_1.0577"), //$NON-NLS-1$
					new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" },  //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F066_2_1.0578"), //$NON-NLS-1$
					getDoc(doc, "Body/Verwaltung/uhrzeit@wert") }, //$NON-NLS-1$
				{ Messages.getString("ed_F066_2_1.0579"), //$NON-NLS-1$
					getStd(std, "Body/Proband@birthdate"), //$NON-NLS-1$
					Messages.getString("ed_F066_2_1.0580"), //$NON-NLS-1$
					getDoc(doc, "Body/Verwaltung/bearbeiter@wert")}}); //$NON-NLS-1$

		// ************************************************************************************
		// items rated in five grades
		// ************************************************************************************
		page.newLine(spaceTop);
		// Centered bold 16 heading of the results part.
		page.setStyle(Font.BOLD, 16);
		page.layoutString(Messages.getString("ed_F066_2_1.0581"), page.getWidth(), "center", false, 0);  //$NON-NLS-1$//$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0582") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Header row weighted 0.06/0.29/0.65. The next table splits the 0.65 into five grade
		// columns.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0583"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0584"), "center"}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		// Five-grade rows with a literal 'fontsize9', the same size the module 2 page builds from
		// fsh. The first row holds the grade headings.
		page.printTable(page.getWidth(), 14,  	
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][]{
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0585"), "center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0586"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0587"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0588"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0589"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0590")+"24.0","center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0591"),""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0592"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0593")+"25.0","center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0594")+"/"+Messages.getString("ed_F066_2_1.0595"),""},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0596")+"25.1","center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0597")+"/"+Messages.getString("ed_F066_2_1.0598"),""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0599")+"26.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0600"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0601")+"27.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0602"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0603")+"28.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0604"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","unbefriedigend")}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","ungenuegend")}}}); //$NON-NLS-1$ //$NON-NLS-2$

		// ************************************************************************************
		// reflex items rated in three grades
		// ************************************************************************************

		page.newLine(spaceTop);
		// Section of reflex items 29 to 36.
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0605") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0606"), "center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0607"), "center"}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		 // Three grade columns of 0.22/0.22/0.21 after the 0.06 and 0.29 columns, adding up to
		 // 1.0. Cells 1 to 3 test keine_reaktion, schwache_reaktion and deutliche_reaktion in that
		 // order, matching BUTTON_KRSRDR_TAGS.
		 page.printTable(page.getWidth(), 14, 
			new double[] { 0.06, 0.29, 0.22, 0.22, 0.21 }, 
			new Object[][] { 
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0608"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0609"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0610"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0611")+"29.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0612"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"moro_reflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"moro_reflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"moro_reflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0613")+"30.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0614"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"palmar_reflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"palmar_reflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"palmar_reflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0615")+"31.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0616"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"such_saug_reflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"such_saug_reflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"such_saug_reflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0617")+"32.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0618"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"spinaler_galantreflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"spinaler_galantreflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"spinaler_galantreflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0619")+"33.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0620"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_vorwaerts@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_vorwaerts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_vorwaerts@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0621"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_rueckwaerts@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_rueckwaerts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_rueckwaerts@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0622")+"34.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0623"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"landaureflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"landaureflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"landaureflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0624")+"35.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0625"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_rechts@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_rechts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_rechts@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0626"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_links@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_links@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_links@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0627")+"36.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0628"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"stnr@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"stnr@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"stnr@wert","deutliche_reaktion")}}}); //$NON-NLS-1$ //$NON-NLS-2$

		// ************************************************************************************
		// reaction items rated in three grades, strongest reaction first
		// ************************************************************************************
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0629") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Header of the reaction items 37 to 40.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0630"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0631"), "center"}}}); //$NON-NLS-1$//$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		 // The same columns as the reflex table, but cell 1 tests deutliche_reaktion and cell 3
		 // keine_reaktion, matching BUTTON_DRSRKR_TAGS.
		 page.printTable(page.getWidth(), 14, 
			new double[] { 0.06, 0.29, 0.22, 0.22, 0.21 }, 
			new Object[][] { 
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0632"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0633"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0634"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0635")+"37.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0636"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_rechts@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_rechts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_rechts@wert","keine_reaktion")}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0637"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_links@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_links@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_links@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0638")+"38.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0639"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_rechts@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_rechts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_rechts@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0640"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_links@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_links@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_links@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0641")+"39.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0642"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"homolaterales_krabbeln@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"homolaterales_krabbeln@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"homolaterales_krabbeln@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0643")+"40.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0644"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kreuzlaterales_krabbeln@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kreuzlaterales_krabbeln@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kreuzlaterales_krabbeln@wert","keine_reaktion")}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		// ************************************************************************************
		// rhythm items rated in five grades
		// ************************************************************************************
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0645") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Header of the rhythm section.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0646"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0647"), "center"}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		// Three five-grade rows; the label texts end in ' 1-2-3', ' 1-2-3-4' and ' 1-2 / 1-2', as
		// on screen.
		page.printTable(page.getWidth(), 14, 
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 }, 
			new Object[][] { 
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0648"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0649"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0650"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0651"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0652"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0653")+"41.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0654")+" 1-2-3",""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0655")+"42.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0656")+" 1-2-3-4",""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0657")+"43.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0658")+" 1-2 / 1-2",""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","ungenuegend")}}});  //$NON-NLS-1$ //$NON-NLS-2$

		// ************************************************************************************
		// Bemerkungen
		// ************************************************************************************
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Two half-width remark headings.
		page.printTable(page.getWidth(), 14, new double[]{0.5, 0.5}, new Object[][]{
				{ 	new String[] { " "+Messages.getString("ed_F066_2_1.0659"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0660"), ""}}});					 //$NON-NLS-1$//$NON-NLS-2$

		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		 // 54-point boxes with the module 3 bemerkungen and behandlungsvorschlag texts, wrapped at
		 // font size 7.
		 page.printTable(page.getWidth(), 54, new double[]{0.5, 0.5}, new Object[][]{
				{ new String[]{getDoc(doc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"}, //$NON-NLS-1$
						new String[]{getDoc(doc,xmltag+"behandlungsvorschlag@wert"),"fontsize7,wrap"}}}); //$NON-NLS-1$
		page.movePen(0, page.getHeight()-11);
		page.setStyle(Font.PLAIN, 8);
		page.layoutString("\u00a9 Sample Devices Ltd., Example Street 1, D-12345 Sampletown, "+Messages.getString("ed_F066_2_1.0661")+": +49 ("+"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_2_1.0662")+": +49 ("+"0)1234 - 5 67 89-22",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				page.getWidth(), "center", false, 11); //$NON-NLS-1$

		return page;
	}

  /**
   * Reads one attribute of the result list element; for example, tag 'Body/Modul1/' and attr
   * 'summeLinksTeil1' give 'Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1'.
   */
  private static String we(final XMLDocument doc, final String attr, final String tag) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste@" + attr;
    // tag is prefixed with no separator added.
    return getDoc(doc, tag + feld);
  }

  /**
   * Part 1, left side, row no. For example, no = 3 reads '.../Teil1/Links@a3' and labels it with
   * teil1Const_[3][0]. no must be 0 to 15, the row range of teil1Const_.
   */
  private static String[] w1l(final XMLDocument doc, final int no, final String tag) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + no;
    final String ok = getDoc(doc, tag + feld);
    return convertWtt(ok, teil1Const_[no][0]);
  }

  /**
   * Part 1, right side: attribute a<no> under Teil1/Rechts, labelled from column 1 of teil1Const_.
   */
  private static String[] w1r(final XMLDocument doc, final int no, final String tag) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + no;
    final String ok = getDoc(doc, tag + feld);
    return convertWtt(ok, teil1Const_[no][1]);
  }

  /**
   * Part 2, left side: attribute a<no> under Teil2/Links, labelled from column 0 of teil2Const_.
   */
  private static String[] w2l(final XMLDocument doc, final int no, final String tag) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + no;
    final String ok = getDoc(doc, tag + feld);
    return convertWtt(ok, teil2Const_[no][0]);
  }

  /**
   * Part 2, right side: attribute a<no> under Teil2/Rechts, labelled from column 1 of teil2Const_.
   */
  private static String[] w2r(final XMLDocument doc, final int no, final String tag) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + no;
    final String ok = getDoc(doc, tag + feld);
    return convertWtt(ok, teil2Const_[no][1]);
  }

  /**
   * Builds the label text and the button style; the value is appended to the
   * label unless it is one of the two known result values.
   */
  private static String[] convertWtt(final String ok, final String fieldName) {
    // okj is 'true' only when the stored value equals message 0663, ignoring case. okj becomes the
    // last part of the style, so only that value draws the button as set. For example, label 'EFI'
    // and value '3' give text 'EFI 3 ' with style 'button,round,false'.
    final String okj = Boolean.toString(ok.equalsIgnoreCase(Messages.getString("ed_F066_2_1.0663")));
    String text = null;
    if (okj.equals("true") || ok.equalsIgnoreCase(Messages.getString("ed_F066_2_1.0664")))
      text = fieldName;
    else
      text = fieldName + " " + ok + " ";
    // The returned pair (text, style) is the two-element String[] cell that printTable and
    // layoutIndentedRow take.
    return new String[] { text, "button,round," + okj };
  }

  /**
   * Liefert true, wenn Inhalt dieses Knotens ein bestimmter String.
   * 
   */
  private static String getBVal(final XMLDocument doc, final String tag, final String res) {
    // Returns the text 'true' or 'false' for appending to a style list, so a cell style ends in
    // ',true' exactly when the stored value matches res. The comparison ignores case; for example,
    // a stored 'Gut' with res 'gut' gives 'true'.
    return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
  }

  /**
   * Looks the path up with getNodeByPath and casts the node to Attr, so every path must end in an
   * attribute, such as '...@wert'. Any exception, whether from a missing node, a null document or
   * a node of another type, is printed, and the empty default is returned. That is why data that
   * cannot be read prints as empty cells rather than stopping the printout.
   */
  private static String getDoc(final XMLDocument doc, final String feld) {
    String str = "";
    try {
      str = ((Attr) doc.getNodeByPath(feld)).getValue();
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return str;
  }

  /**
   * The same lookup and the same exception handling as getDoc, used here for the master data
   * document.
   */
  private static String getStd(final XMLDocument stdDoc, final String feld) {
    String str = "";
    try {
      str = ((Attr) stdDoc.getNodeByPath(feld)).getValue();
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return str;
  }
}
