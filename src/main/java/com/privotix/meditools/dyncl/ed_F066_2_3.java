/*
 * Builds the Swing editor panel for a three-module test protocol and, through static methods, the
 * four printed pages that report its values. The constructor calls jbInit, which creates five
 * scrolled tabs and fills them in a fixed order with createModul1, createModul2, createModul3,
 * createBemerkungen and createVerwaltung. Each of these stores its last input component in a
 * private field, and the next one passes that field to its DocumentGUIGenerator so keyboard focus
 * runs on from tab to tab; this is why the call order is fixed. Every input is bound to an
 * attribute path below its tab's tag name, such as Body/Modul2/ or Body/Verwaltung/. getBook later
 * reads those same paths back from the saved document with getDoc, getStd and getBVal and lays out
 * createPage0 to createPage3 on one Book.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.normdata.NormTable;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.NormdataThresholdField;
import com.privotix.meditools.xml.gui.OnPopUpClickToolTip;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.w3c.dom.Attr;

/**
 * Editor panel with one tab each for modules 1 to 3, the remarks and the
 * administration data.
 */
public class ed_F066_2_3 
  extends    JPanel
  implements XMLEditorExtension
{
  private static final long serialVersionUID = 1L;
  private static final int P = 0;
  private static final int B = 1;
  private static final String BUTTON_ORIENTATION = "center";
  /**
   * Sixteen rows of two label codes. The print loop in createPage1 walks i from 0 to
   * teil1Const_.length - 1. For each i, w1l takes row i, column 0 for the left cell and w1r takes
   * column 1 for the right cell, and both also read attribute a followed by i. Row i's codes
   * therefore always print beside the results stored under that index, and adding a row here adds
   * a printed row and one more attribute read.
   */
  private static String[][] teil1Const_ = {
    {"EFI", "EWI"}, {"EDI", "EPI"}, {"EWI", "ETI"}, {"EPI", "EFI"},
    {"EBI", "EDI"}, {"EGI", "EKI"}, {"ETI", "EBI"}, {"EKI", "EGI"},
    {"EBI", "EPI"}, {"EGI", "EKI"}, {"ETI", "EFI"}, {"EWI", "EGI"},
    {"EPI", "EDI"}, {"EKI", "EWI"}, {"EDI", "EBI"}, {"EFI", "ETI"}};
  /**
   * Second set of sixteen label pairs, read by w2l and w2r with the same index i as part 1. The
   * loop in createPage1 is bounded by teil1Const_.length, not by this array's length, so this
   * array needs at least as many rows as teil1Const_. Otherwise w2l or w2r throws
   * ArrayIndexOutOfBoundsException while the page is being laid out.
   */
  private static String[][] teil2Const_ = {
    {"EKI", "EFI"}, {"EBI", "ETI"}, {"EPI", "EWI"}, {"EFI", "EGI"},
    {"EWI", "EBI"}, {"EDI", "EPI"}, {"ETI", "EKI"}, {"EGI", "EDI"},
    {"ETI", "EPI"}, {"EDI", "EKI"}, {"EPI", "ETI"}, {"EBI", "EDI"},
    {"EFI", "EGI"}, {"EWI", "EBI"}, {"EKI", "EFI"}, {"EGI", "EWI"}};
  /**
   * Five localized rating labels, passed to add_txt_buttons together with BUTTON_SGBUU_TAGS. The
   * two arrays are matched by index, so label i stores tag i. Both must keep the same length and
   * order, because the print pages show these tags as buttons numbered 1 to 5 in exactly this
   * order.
   */
  private final String[] BUTTON_SGBUU = {
    Messages.getString("ed_F066_2_3.0000"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0001"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0002"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0003"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0004")};//$NON-NLS-1$
  /**
   * Values written to the document when a rating button is picked. createPage2 and createPage3
   * test these exact strings with getBVal. Renaming one here without the same change there leaves
   * that printed button unmarked for every saved document.
   */
  private final String[] BUTTON_SGBUU_TAGS = {
    "sehr_gut", //$NON-NLS-1$
    "gut", //$NON-NLS-1$
    "befriedigend", //$NON-NLS-1$
    "unbefriedigend", //$NON-NLS-1$
    "ungenuegend"};//$NON-NLS-1$
  /**
   * Three reaction labels, paired by index with BUTTON_KRSRDR_TAGS. createModul3 uses them for
   * items 29 to 36, where the first button stores keine_reaktion.
   */
  private final String[] BUTTON_KRSRDR = {
    Messages.getString("ed_F066_2_3.0005"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0006"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0007")};//$NON-NLS-1$
  private final String[] BUTTON_KRSRDR_TAGS = {
    "keine_reaktion", //$NON-NLS-1$
    "schwache_reaktion", //$NON-NLS-1$
    "deutliche_reaktion"};//$NON-NLS-1$
  /**
   * The same three reaction tags as BUTTON_KRSRDR_TAGS, but in reverse order, used for items 37 to
   * 40. There the first button stores deutliche_reaktion, and createPage3 checks printed column 1
   * against that tag. The editor order and the print order must stay mirrored.
   */
  private final String[] BUTTON_DRSRKR = {
    Messages.getString("ed_F066_2_3.0008"), //$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0009"), //$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0010")};//$NON-NLS-1$
  private final String[] BUTTON_DRSRKR_TAGS = {
    "deutliche_reaktion", //$NON-NLS-1$
    "schwache_reaktion", //$NON-NLS-1$
    "keine_reaktion"};//$NON-NLS-1$
  private final int MODUL_2_TAB_INDEX = 1;
  private final int MODUL_3_TAB_INDEX = 2;
  private final int MODUL_Bem_TAB_INDEX = 3;
  private final int MODUL_Admin_TAB_INDEX = 4;
  /**
   * Component handed out by getMainComponent. It starts as an empty JPanel, and the constructor
   * replaces it with main_tabs only after jbInit returns without an exception.
   */
  public JComponent mainComponent_ = new JPanel();
  /**
   * Root container of the editor. Its tag name Pruefprotokoll is the same string
   * getPageFormatProperty returns, and each tab below it carries its own path prefix.
   */
  public XMLTabbedPane main_tabs = new XMLTabbedPane();
  /**
   * Viewport contents for the five tabs. jbInit gives each one a tag path and wraps one
   * GridBagLayout panel inside it.
   */
  private XMLPanel MODUL_G = new XMLPanel();
  private XMLPanel MODUL_2 = new XMLPanel();
  private XMLPanel MODUL_3 = new XMLPanel();
  private XMLPanel modAdmin = new XMLPanel();
  private XMLPanel modBem = new XMLPanel();
  /**
   * One scroll pane per tab, with its border removed in jbInit. They are added to main_tabs in the
   * order module 1, 2, 3, remarks and administration, which makes their tab indices 0 to 4.
   */
  private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
  private XMLScrollPane main_modul2_panel = new XMLScrollPane();
  private XMLScrollPane main_modul3_panel = new XMLScrollPane();
  private XMLScrollPane main_admin_panel = new XMLScrollPane();
  private XMLScrollPane main_bem_panel = new XMLScrollPane();
  /**
   * The panels that the create methods fill row by row through DocumentGUIGenerator. createModul1
   * and createModul2 also look up children of these panels by position right after adding rows, so
   * the child order produced by the generator matters.
   */
  private XMLPanel modG_gridBagLayout = new XMLPanel();
  private XMLPanel mod2_gridBagLayout = new XMLPanel();
  private XMLPanel mod3_gridBagLayout = new XMLPanel();
  private XMLPanel modBem_gridBagLayout = new XMLPanel();
  private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

  // save the last component for linking additional components, init'd to null
  /**
   * the last graphics component that receives the TAB
   */
  private JComponent _modG_lastComponent = null;
  /**
   * Hand-off fields for focus order. createModul1 sets _modG_lastComponent; createModul2 reads it
   * and sets this field; createModul3 reads this and sets _mod3_lastComponent; createBemerkungen
   * reads that and sets _modBem_lastComponent, which createVerwaltung reads. Each field is null
   * until its writer runs, so jbInit's call order is what makes every read see a component.
   */
  private JComponent _mod2_lastComponent = null;
  private JComponent _mod3_lastComponent = null;
  private JComponent _modBem_lastComponent = null;

  /**
   * Builds the whole component tree at construction time. An exception from jbInit is printed and
   * swallowed, which leaves a partly built panel whose main component is still the empty initial
   * JPanel.
   */
  public ed_F066_2_3() {
    try {
      jbInit();
      // Reached only when jbInit completed, so callers of getMainComponent see the tab pane only
      // for a fully built editor.
      this.setMainComponent(main_tabs);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public JComponent getMainComponent() {
    // Returns whatever setMainComponent stored last. The constructor stores main_tabs here.
    return mainComponent_;
  }

  @Override
  public void setMainComponent(JComponent mainComponent) {
    // Stores the argument as it is, null included, with no check.
    mainComponent_ = mainComponent;
  }

  /**
   * Standalone launcher that shows the editor in a bare JFrame, outside any document or editor
   * context.
   */
  public static void main(String[] args) {
    try {
      // The look and feel is set before the editor is constructed, so the new components take its
      // defaults. Any failure here, like any failure below, is only printed.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      JFrame frame = new JFrame();
      JPanel comp = new ed_F066_2_3();
      frame.getContentPane().add(comp);
      frame.pack();
      frame.setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void destroy()
  {}

  // Component initialization
  private void jbInit() throws Exception {
    // Null layout: main_tabs is positioned only by the setBounds call below, so changing its size
    // means changing those bounds.
    this.setLayout(null);
    // Root tag of the editor's XML binding; getPageFormatProperty returns the same name.
    main_tabs.setTagName("Pruefprotokoll"); //$NON-NLS-1$
    // Tabs run down the right edge. Their order below is also their index, which the
    // setSwitchTabIndex calls in the create methods refer to by literal number.
    main_tabs.setTabPlacement(JTabbedPane.RIGHT);
    main_tabs.setBackground(SystemColor.control);
    // Absolute bounds of 780 by 614 at offset (2, 7) inside this panel. With a null layout,
    // nothing resizes the tab pane when the window changes size.
    main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
    // Tab 0 is module 1, tab 1 module 2, tab 2 module 3, tab 3 the remarks and tab 4 the
    // administration data. The first three titles append the module number to localized text.
    main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_2_3.0011") + " 1"); //$NON-NLS-1$ //$NON-NLS-2$
    main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_2_3.0012") + " 2"); //$NON-NLS-1$ //$NON-NLS-2$
    main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_2_3.0013") + " 3"); //$NON-NLS-1$ //$NON-NLS-2$
    main_tabs.add(main_bem_panel, Messages.getString("ed_F066_2_3.0014")); //$NON-NLS-1$
    main_tabs.add(main_admin_panel, Messages.getString("ed_F066_2_3.0015")); //$NON-NLS-1$
    // Each scroll pane shows its module panel. The borders are removed so the tab area has no
    // extra frame.
    main_grundmodul_panel.setViewportView(MODUL_G);
    main_grundmodul_panel.setBorder(null);
    main_modul2_panel.setViewportView(MODUL_2);
    main_modul2_panel.setBorder(null);
    main_modul3_panel.setViewportView(MODUL_3);
    main_modul3_panel.setBorder(null);
    main_bem_panel.setViewportView(modBem);
    main_bem_panel.setBorder(null);
    main_admin_panel.setViewportView(modAdmin);
    main_admin_panel.setBorder(null);
    // For each tab, a GridBagLayout panel sits inside a left-aligned FlowLayout panel. FlowLayout
    // gives the grid its preferred size and keeps it at the top left instead of stretching it
    // across the viewport.
    modG_gridBagLayout.setLayout(new GridBagLayout());
    // Tag path prefixes: module 1 binds below Body/Modul1/, module 2 below Body/Modul2/ and module
    // 3 below Body/Modul3/. createPage1 to createPage3 read from the same prefixes.
    MODUL_G.setTagName("Body/Modul1/"); //$NON-NLS-1$
    MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_G.add(modG_gridBagLayout);
    mod2_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_2.setTagName("Body/Modul2/"); //$NON-NLS-1$
    MODUL_2.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_2.add(mod2_gridBagLayout);
    mod3_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_3.setTagName("Body/Modul3/"); //$NON-NLS-1$
    MODUL_3.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_3.add(mod3_gridBagLayout);
    modBem_gridBagLayout.setLayout(new GridBagLayout());
    // The remarks tab uses the module 1 prefix. Its text areas, such as verstaendnis and hno, are
    // read by createPage1 from Body/Modul1/ for the right-hand column of that page.
    modBem.setTagName("Body/Modul1/"); //$NON-NLS-1$
    modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
    modBem.add(modBem_gridBagLayout);
    modAdmin_gridBagLayout.setLayout(new GridBagLayout());
    // Administration data lives under Body/Verwaltung/. Every print page reads pruefungsdatum,
    // uhrzeit and bearbeiter from there, and createPage1 also reads the remaining administration
    // fields.
    modAdmin.setTagName("Body/Verwaltung/"); //$NON-NLS-1$
    modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
    modAdmin.add(modAdmin_gridBagLayout);
    // Order matters here: each create method reads the last-component field written by the one
    // before it. Moving a call earlier would pass null to setLastComponent and break the focus
    // chain across tabs.
    createModul1();
    createModul2();
    createModul3();
    createBemerkungen();
    createVerwaltung();

    // Adds the tab pane with no constraints, which is all a null layout needs.
    add(main_tabs, null);
  }

	/**
	 * Fills the module 2 tab with three sections. The auditory section has a threshold table and
	 * four rated items, the visual section another threshold table and eight rated items, and the
	 * motor section eight rated items; a remarks panel follows. ridx counts grid rows. cidx is
	 * moved left for labels and info buttons and back again for inputs.
	 */
	private void createModul2() {
		// Generator bound to the module 2 grid with module code F066-2. The empty prefix and true
		// flag are passed the same way in every generator of this class.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		// ridx is the next free grid row. cidx starts at column 2, where headings and inputs go,
		// leaving column 1 for item labels and column 0 for info buttons.
		int ridx = 0, cidx = 2;
		
		// setColumnStart fixes column 2 as this generator's starting column. Focus continues from
		// the component createModul1 left in _modG_lastComponent, which is its WTT panel.
		gui.setColumnStart(cidx); gui.setLastComponent(_modG_lastComponent);
		// Main heading spanning 8 grid columns, built from two localized parts and the module
		// number.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0016") + " - " + Messages.getString("ed_F066_2_3.0017") + " 2", 8); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// After the section heading, cidx drops to 1 so the item labels sit one column left of the
		// inputs.
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0018"), 1); cidx--; //$NON-NLS-1$
		// The label for item 2.1 is placed at the table's row. The next labels start four rows
		// lower, at ridx + 4, beside the rated items that follow the table.
		gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0019") + "2.1"}, 2, 18, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Four label rows for three items. The empty string fills the row after 3.1, because that
		// item has two info buttons and two rating rows (horizontal and vertical).
		gui.add_label(ridx + 4, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0020") + "3.1", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						" " + Messages.getString("ed_F066_2_3.0021") + "10.1", " " + Messages.getString("ed_F066_2_3.0022") + "10.2"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// Column 0 takes the info buttons, one per label row.
		cidx--;
		// Each path names an instruction page. The array lengths here match the label arrays
		// above, 1 and 4, which keeps every button on the same row as its label.
		gui.add_info_buttons(ridx, cidx, new String[] {"/f066/instr_f066_H2_1.html"}, 18); //$NON-NLS-1$
		gui.add_info_buttons(ridx + 4, cidx, new String[] {"/f066/instr_f066_H3_1_0.html", "/f066/instr_f066_H3_1_1.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_H10_1.html", "/f066/instr_f066_H10_2.html"}, 17); //$NON-NLS-1$ //$NON-NLS-2$
		// Back to column 2 for the input table and the rating rows.
		cidx += 2;
		// Fields for the auditory threshold table: two measurement rows and a mean row. Each row
		// has a date, a source, a target, a reference and a percentile field.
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
		// Each source field gets a game identifier and its percentile output field. Both
		// measurement rows use the same identifier and are otherwise configured alike.
		isiMinSrc01.setGame("Brain-Boy-A"); isiMinSrc01.setPrsValueField(prozDest01); //$NON-NLS-1$
		isiMinSrc02.setGame("Brain-Boy-A"); isiMinSrc02.setPrsValueField(prozDest02); //$NON-NLS-1$
		// Reference and target fields get the same game identifier and are set to non-editable, so
		// only code changes their contents.
		referenzwert01.setGame("Brain-Boy-A"); referenzwert01.setEditable(false); //$NON-NLS-1$
		referenzwert02.setGame("Brain-Boy-A"); referenzwert02.setEditable(false); //$NON-NLS-1$
		zielwert01.setGame("Brain-Boy-A"); zielwert01.setEditable(false); //$NON-NLS-1$
		zielwert02.setGame("Brain-Boy-A"); zielwert02.setEditable(false); //$NON-NLS-1$
		// Mean row fields, configured like the measurement rows.
		XMLNormdataField isiMinSrcMean = new XMLNormdataField();
		XMLNormdataReferenceField referenzwertMean = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwertMean = new XMLNormdataTargetField();
		XMLNormdataValueField prozDestMean = new XMLNormdataValueField();
		// Konfigurieren der Mittelwert-Felder
		isiMinSrcMean.setGame("Brain-Boy-A"); isiMinSrcMean.setPrsValueField(prozDestMean); //$NON-NLS-1$
		// The link is set in both directions: each measurement source names the mean source as a
		// destination, and the mean source lists both measurement sources.
		isiMinSrc01.addMeanDestination(isiMinSrcMean); isiMinSrc02.addMeanDestination(isiMinSrcMean);
		isiMinSrcMean.addMeanSource(isiMinSrc01); isiMinSrcMean.addMeanSource(isiMinSrc02);
		referenzwertMean.setGame("Brain-Boy-A"); referenzwertMean.setEditable(false); //$NON-NLS-1$
		zielwertMean.setGame("Brain-Boy-A"); zielwertMean.setEditable(false); //$NON-NLS-1$
		
		// A 3 by 9 grid passed into the table. Rows follow the row tags datum_1, datum_2 and mean;
		// columns follow the nine column tags from datum to proz_rechts. A cell placed in the
		// wrong slot is bound to the wrong attribute. For example, isiMinSrc01 placed in the third
		// column would be stored as isi_max.
		XMLTextField[][] tableCompsAuditiv = {{datum01, isiMinSrc01, new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField()},
							   				  {datum02, isiMinSrc02, new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField()},
							   				  {new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField()}};
		// Builds the titled table under tag ordnungsschwelle_auditiv with three row labels, nine
		// column headers, the row and column tags, 9 columns and 75 by 19 cells. createPage2 reads
		// the results back as ordnungsschwelle_auditiv_datum_1@isi_min and so on. The table tag, a
		// row tag and a column tag thus combine into one attribute path and must stay in step with
		// that page.
		gui.add_XMLFieldTableOnPanel(ridx, " " + Messages.getString("ed_F066_2_3.0023"), //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" 1. " + Messages.getString("ed_F066_2_3.0024") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " 2. " + Messages.getString("ed_F066_2_3.0025") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " " + Messages.getString("ed_F066_2_3.0026") + ":"}, //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" " + Messages.getString("ed_F066_2_3.0027"), " " + Messages.getString("ed_F066_2_3.0028"), " " + Messages.getString("ed_F066_2_3.0029"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " " + Messages.getString("ed_F066_2_3.0030"), " " + Messages.getString("ed_F066_2_3.0031"), " " + Messages.getString("ed_F066_2_3.0032"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  Messages.getString("ed_F066_2_3.0033"), " % " + Messages.getString("ed_F066_2_3.0034"), " % " + Messages.getString("ed_F066_2_3.0035")}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"ordnungsschwelle_auditiv", new String[] {"datum_1", "datum_2", "mean"}, new String[] {"datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts"},
				9, new Dimension(75, 19), tableCompsAuditiv); //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$
		// The table panel is the last child added to the module grid, so this lookup must follow
		// the table call directly; adding anything in between would pick a different child. The
		// focus jumps that follow, child 15 to 19 and child 24 to 28, are made between children of
		// this panel.
		XMLPanel tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount() - 1);
		((JComponent)tablePanel.getComponent(15)).setNextFocusableComponent((JComponent)tablePanel.getComponent(19));
		((JComponent)tablePanel.getComponent(24)).setNextFocusableComponent((JComponent)tablePanel.getComponent(28));
		// Each row's computed fields get a WeirdFocusListener built with the child its focus jump
		// starts from: child 15 for the first row's fields, 24 for the second and 33 for the mean
		// row. All these indices rely on the child order produced by add_XMLFieldTableOnPanel and
		// shift if the table's rows or columns change.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		((XMLTextField)tablePanel.getComponent(14)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(20)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(23)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(28)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(29)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(30)).setItemsEnabled(true, false, false);
		// Children 31 to 39, nine in all, become read-only, take the control background and have
		// all three item flags switched off.
		for(int i=31; i<40; i++) {
			((XMLTextField)tablePanel.getComponent(i)).setItemsEnabled(false, false, false);
			((XMLTextField)tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField)tablePanel.getComponent(i)).setBackground(SystemColor.control);
		}
		// Drops the local array once the table panel holds the components.
		tableCompsAuditiv = null;
		// Moves ridx past the rows reserved for the table before adding a blank line.
		ridx+=3; gui.add_newLine(ridx++);
		// Each rating row stores one of BUTTON_SGBUU_TAGS under the given attribute. createPage2
		// prints the horizontal and vertical rows under item 3.1, sentences as 10.1 and text as
		// 10.2. Right after this first row exists, child 30 of the table passes focus to what
		// gui.getFirstComponent() returns.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0036"), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		((JComponent)tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0037"), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0038"), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0039"), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);
		// Visual section, laid out like the auditory one: the heading goes in column 2, then
		// labels in column 1 and info buttons in column 0.
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0040"), 1); cidx--; //$NON-NLS-1$
		gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0041") + "1.1"}, 2, 18, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Eight label rows beside eight rating rows. There are no blank spacers here because each
		// of these items has one info button and one rating row.
		gui.add_label(ridx + 4, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0042") + "15.0", " " + Messages.getString("ed_F066_2_3.0043") + "16.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			" " + Messages.getString("ed_F066_2_3.0044") + "17.0", " " + Messages.getString("ed_F066_2_3.0045") + "18.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			" " + Messages.getString("ed_F066_2_3.0046") + "9.0", " " + Messages.getString("ed_F066_2_3.0047") + "9.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			" " + Messages.getString("ed_F066_2_3.0048") + "9.2", " " + Messages.getString("ed_F066_2_3.0049") + "9.3"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		cidx--;
		// The single 1.1 button sits on the table row; the other eight start at ridx + 4 to line
		// up with the rating rows.
		gui.add_info_buttons(ridx, cidx, new String[] {"/f066/instr_f066_S1_1.html"}, 18); //$NON-NLS-1$
		gui.add_info_buttons(ridx + 4, cidx, new String[] {"/f066/instr_f066_S15_0.html", "/f066/instr_f066_S16_0.html",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S17_0.html", "/f066/instr_f066_S18_0.html", "/f066/instr_f066_S9_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S9_1.html", "/f066/instr_f066_S9_2.html", "/f066/instr_f066_S9_3.html"}, 17); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		cidx += 2;
		// New instances for the visual table. Only the local variables are rebound; the auditory
		// components stay on their panel with their wiring intact.
		datum01 = new XMLDateTextField();
		datum02 = new XMLDateTextField();
		isiMinSrc01 = new XMLNormdataField();
		isiMinSrc02 = new XMLNormdataField();
		prozDest01 = new XMLNormdataValueField();
		prozDest02 = new XMLNormdataValueField();
		referenzwert01 = new XMLNormdataReferenceField();
		referenzwert02 = new XMLNormdataReferenceField();
		zielwert01 = new XMLNormdataTargetField();
		zielwert02 = new XMLNormdataTargetField();
		// The visual rows use a different game identifier from the auditory ones; everything else
		// mirrors the first table.
		isiMinSrc01.setGame("Brain-Boy-V"); isiMinSrc01.setPrsValueField(prozDest01); //$NON-NLS-1$
		isiMinSrc02.setGame("Brain-Boy-V"); isiMinSrc02.setPrsValueField(prozDest02); //$NON-NLS-1$
		referenzwert01.setGame("Brain-Boy-V"); referenzwert01.setEditable(false); //$NON-NLS-1$
		referenzwert02.setGame("Brain-Boy-V"); referenzwert02.setEditable(false); //$NON-NLS-1$
		zielwert01.setGame("Brain-Boy-V"); zielwert01.setEditable(false); //$NON-NLS-1$
		zielwert02.setGame("Brain-Boy-V"); zielwert02.setEditable(false); //$NON-NLS-1$
		isiMinSrcMean = new XMLNormdataField();
		referenzwertMean = new XMLNormdataReferenceField();
		zielwertMean = new XMLNormdataTargetField();
		prozDestMean = new XMLNormdataValueField();
		// Konfigurieren der Mittelwert-Felder
		isiMinSrcMean.setGame("Brain-Boy-V"); isiMinSrcMean.setPrsValueField(prozDestMean); //$NON-NLS-1$
		isiMinSrc01.addMeanDestination(isiMinSrcMean); isiMinSrc02.addMeanDestination(isiMinSrcMean);
		isiMinSrcMean.addMeanSource(isiMinSrc01); isiMinSrcMean.addMeanSource(isiMinSrc02);
		referenzwertMean.setGame("Brain-Boy-V"); referenzwertMean.setEditable(false); //$NON-NLS-1$
		zielwertMean.setGame("Brain-Boy-V"); zielwertMean.setEditable(false); //$NON-NLS-1$
		// Same 3 by 9 layout as tableCompsAuditiv, bound under ordnungsschwelle_visuell.
		XMLTextField[][] tableCompsVisuell = {{datum01, isiMinSrc01, new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField()},
				   				  			  {datum02, isiMinSrc02, new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField()},
				   				  			  {new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField()}};
		// createPage2 reads these values as ordnungsschwelle_visuell_datum_1@…, _datum_2@… and
		// _mean@…, mirroring the auditory table.
		gui.add_XMLFieldTableOnPanel(ridx, " " + Messages.getString("ed_F066_2_3.0050"), //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" 1. " + Messages.getString("ed_F066_2_3.0051") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " 2. " + Messages.getString("ed_F066_2_3.0052") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " " + Messages.getString("ed_F066_2_3.0053") + ":"}, //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" " + Messages.getString("ed_F066_2_3.0054"), " " + Messages.getString("ed_F066_2_3.0055"), " " + Messages.getString("ed_F066_2_3.0056"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " " + Messages.getString("ed_F066_2_3.0057"), " " + Messages.getString("ed_F066_2_3.0058"), " " + Messages.getString("ed_F066_2_3.0059"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  Messages.getString("ed_F066_2_3.0060"), " % " + Messages.getString("ed_F066_2_3.0061"), " % " + Messages.getString("ed_F066_2_3.0062")}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"ordnungsschwelle_visuell", new String[] {"datum_1", "datum_2", "mean"}, new String[] {"datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts"},
				9, new Dimension(75, 19), tableCompsVisuell); //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
		// Again the most recently added child of the grid, so this must run before any other row
		// is added.
		tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount() - 1);
		((JComponent)tablePanel.getComponent(15)).setNextFocusableComponent((JComponent)tablePanel.getComponent(19));
		((JComponent)tablePanel.getComponent(24)).setNextFocusableComponent((JComponent)tablePanel.getComponent(28));
		// Same child indices as for the first table, since both tables have the same shape.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		((XMLTextField)tablePanel.getComponent(14)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(20)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(23)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(28)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(29)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(30)).setItemsEnabled(true, false, false);
		// Same read-only treatment of children 31 to 39 as in the first table.
		for(int i=31; i<40; i++) {
			((XMLTextField)tablePanel.getComponent(i)).setItemsEnabled(false, false, false);
			((XMLTextField)tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField)tablePanel.getComponent(i)).setBackground(SystemColor.control);
		}
		tableCompsVisuell = null;
		ridx+=3; gui.add_newLine(ridx++);
		// Eight rating rows, printed by createPage2 as items 15.0 to 18.0 and 9.0 to 9.3. As
		// before, child 30 of the new table then hands focus to the first component of this block.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0063"), BUTTON_SGBUU, "mengentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		((JComponent)tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0064"), BUTTON_SGBUU, "formentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0065") + " - " + Messages.getString("ed_F066_2_3.0066"), BUTTON_SGBUU, "merkfaehigkeit_lage", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0067") + " - " + Messages.getString("ed_F066_2_3.0068"), BUTTON_SGBUU, "merkfaehigkeit_objekt", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0069"), BUTTON_SGBUU, "lesestrategie_sublexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0070"), BUTTON_SGBUU, "lesestrategie_symbolisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0071"), BUTTON_SGBUU, "lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0072"), BUTTON_SGBUU, "lesestrategie_prosodie", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);
		// Motor section: eight label rows with blank spacers, eight info buttons and eight rating
		// rows.
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0073"), 1); cidx--; //$NON-NLS-1$
		// Labels 19.0, 20.0 and 21.0 are each followed by an empty spacer, because each of those
		// items has two rating rows (forward and backward, right and left). That gives eight label
		// rows for the eight rating rows.
		gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0074") + "19.0", "", " " + Messages.getString("ed_F066_2_3.0075") + "20.0", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				" " + Messages.getString("ed_F066_2_3.0076") + "21.0", "", " " + Messages.getString("ed_F066_2_3.0077") + "22.0", " " + Messages.getString("ed_F066_2_3.0078") + "23.0"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		cidx--;
		// Eight info buttons, one per label row, the spacer rows included.
		gui.add_info_buttons(ridx, cidx, new String[] {"/f066/instr_f066_S19_0_0.html", "/f066/instr_f066_S19_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S20_0_0.html", "/f066/instr_f066_S20_0_1.html", "/f066/instr_f066_S21_0_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S21_0_1.html", "/f066/instr_f066_S22_0.html", "/f066/instr_f066_S23_0.html"}, 17); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		cidx += 2;
		// Printed on the third report page as items 19.0 to 23.0, on the same five-point scale.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0079"), BUTTON_SGBUU, "schlaufen_vorwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0080"), BUTTON_SGBUU, "schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0081"), BUTTON_SGBUU, "kreise_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0082"), BUTTON_SGBUU, "kreise_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0083"), BUTTON_SGBUU, "liegende_acht_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0084"), BUTTON_SGBUU, "liegende_acht_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0085"), BUTTON_SGBUU, "strichtest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0086"), BUTTON_SGBUU, "kopiertest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);
		
		// Remarks and treatment suggestion are built on their own GridBagLayout panel with a
		// second generator, then placed into the module grid as a single component.
		XMLPanel bemPanel = new XMLPanel(); bemPanel.setLayout(new GridBagLayout());
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		// Two 340 by 100 text areas side by side, at grid columns 0 and 3, each three columns
		// wide.
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_3.0087"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		// The treatment text area ends module 2, so it becomes the focus source for module 3. Its
		// switch index 2 is the module 3 tab.
		_mod2_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_3.0088"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		((XMLTextArea)_mod2_lastComponent).setSwitchTabIndex(2);
		// The sub-panel spans 8 columns starting at column 1.
		gui.add_xcomp(ridx++, 1, new JComponent[] {bemPanel}, new int[] {8}, 17, 0, false);
		gui.add_newLine(ridx++);
	}

	/**
	 * Erzeugt das dritte Modul.
	 */
	private void createModul3() {

		// Module 3 uses code F066-3 for its main generator and for the nested ones below.
		DocumentGUIGenerator gui = new DocumentGUIGenerator( mod3_gridBagLayout, "", "F066-3", true );

		int ridx = 0;
		int cidx = 2;
		gui.setColumnStart(cidx);
		
		// Focus continues from module 2's treatment text area.
		gui.setLastComponent(_mod2_lastComponent);

		// Main heading spanning 7 columns.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0089")+" "+"-"+" "+Messages.getString("ed_F066_2_3.0090")+" 3", 7); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
		gui.add_heading( ridx++, cidx, Messages.getString("ed_F066_2_3.0091"), 1); //$NON-NLS-1$
		cidx--;

		// Seven label rows, with a blank after 24.0 because that item covers a right and a left
		// standing row. They line up with the seven info buttons and seven rating rows below.
		gui.add_label(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_3.0092")+"24.0", "", " "+Messages.getString("ed_F066_2_3.0093")+"25.0", " "+Messages.getString("ed_F066_2_3.0094")+"25.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				" "+Messages.getString("ed_F066_2_3.0095")+"26.0", " "+Messages.getString("ed_F066_2_3.0096")+"27.0", " "+Messages.getString("ed_F066_2_3.0097")+"28.0"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_M24_0_0.html", "/f066/instr_f066_M24_0_1.html", "/f066/instr_f066_M25_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M25_1.html", "/f066/instr_f066_M26_0.html", "/f066/instr_f066_M27_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M28_0.html" }, 17); //$NON-NLS-1$

		cidx += 2;

		// Seven balance rows, printed by createPage3 as items 24.0 to 28.0 with buttons 1 to 5.
		gui.add_txt_buttons(ridx++, " "+ Messages.getString("ed_F066_2_3.0098"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+ Messages.getString("ed_F066_2_3.0099"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+ Messages.getString("ed_F066_2_3.0100")+"/"+Messages.getString("ed_F066_2_3.0101"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0102")+"/"+ Messages.getString("ed_F066_2_3.0103"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0104"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS);  //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0105"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0106"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS);  //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);

		// Reflex section heading; the items below go into a separate sub-panel.
		gui.add_heading( ridx++, cidx, Messages.getString("ed_F066_2_3.0107"), 1); //$NON-NLS-1$

		// Sub-panel for items 29 to 40, embedded as one component in the module grid
		XMLPanel m29_m40 = new XMLPanel();
		// The sub-panel has its own row counter starting at 0, independent of ridx.
		int ridx_m29_m40 = 0;
		m29_m40.setLayout( new GridBagLayout() );
		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator( m29_m40, "", "F066-3", true );
		// Buttons 150 wide for the three reaction choices.
		gui_m29_m40.setButtonWidth(150);

		// The sub-panel starts at the same column as the main grid, cidx = 2. cidx then steps to 1
		// for labels and 0 for info buttons, as in the other sections.
		gui_m29_m40.setColumnStart(cidx);
		cidx--;

		// Ten label rows for ten rating rows. The blank after 33.0 stands for the backward row
		// that follows the forward one, and the blank after 35.0 for the left row after the right
		// one.
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] { " "+ Messages.getString("ed_F066_2_3.0108")+"29.0", " "+Messages.getString("ed_F066_2_3.0109")+"30.0", " "+ Messages.getString("ed_F066_2_3.0110")+"31.0",  //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				" "+Messages.getString("ed_F066_2_3.0111")+"32.0", " "+Messages.getString("ed_F066_2_3.0112")+"33.0", "", //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				" "+Messages.getString("ed_F066_2_3.0113")+"34.0", " "+Messages.getString("ed_F066_2_3.0114")+"35.0", "", " "+Messages.getString("ed_F066_2_3.0115")+"36.0" }, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		cidx--;
		// Ten info buttons, one per label row.
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] {
				"/f066/instr_f066_M29_0.html", "/f066/instr_f066_M30_0.html", "/f066/instr_f066_M31_0.html",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M32_0.html", "/f066/instr_f066_M33_0_0.html", "/f066/instr_f066_M33_0_1.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M34_0.html", "/f066/instr_f066_M35_0_0.html", "/f066/instr_f066_M35_0_1.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M36_0.html" }, 17); //$NON-NLS-1$

		cidx += 2;
		// Items 29 to 36 use BUTTON_KRSRDR, so the first button stores keine_reaktion. createPage3
		// prints these rows with columns 1, 2 and 3 in that order.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0116"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0117"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0118"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0119"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0120"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0121"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0122"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0123"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0124"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0125"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 

		gui_m29_m40.add_newLine(ridx_m29_m40++);

		// Second heading inside the sub-panel, two columns wide.
		gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_2_3.0126"), 2); //$NON-NLS-1$
		cidx--;
		// Six label rows for items 37 to 40, with blanks for the second rows of 37.0 and 38.0.
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] { " "+Messages.getString("ed_F066_2_3.0127")+"37.0", "",
						" "+Messages.getString("ed_F066_2_3.0128")+"38.0", "", " "+Messages.getString("ed_F066_2_3.0129")+"39.0", " "+Messages.getString("ed_F066_2_3.0130")+"40.0" }, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		cidx--;
		// Six info buttons for those six label rows.
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] {
				"/f066/instr_f066_M37_0_0.html", "/f066/instr_f066_M37_0_1.html", "/f066/instr_f066_M38_0_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M38_0_1.html", "/f066/instr_f066_M39_0.html", "/f066/instr_f066_M40_0.html" }, 17); //$NON-NLS-1$

		cidx += 2;
		// Items 37 to 40 use the reversed BUTTON_DRSRKR order, so button 1 stores
		// deutliche_reaktion here.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0131"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0132"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0133"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0134"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0135"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0136"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		// cidx has moved 2, 1, 0, 2, 1, 0, 2 through the sub-panel steps, so cidx - 2 places the
		// sub-panel at column 0, spanning 8 columns.
		gui.add_xcomp(ridx++, cidx - 2, new JComponent[] { m29_m40 },
				new int[] { 8 }, 17,
				0, false);

		gui.add_newLine(ridx++);

		// Rhythm section: three labels, three info buttons and three rating rows.
		gui.add_heading( ridx++, cidx, Messages.getString("ed_F066_2_3.0137"), 1); //$NON-NLS-1$

		cidx--;
		gui.add_label( ridx, cidx, new String[] {
				" "+Messages.getString("ed_F066_2_3.0138")+"41.0", " "+Messages.getString("ed_F066_2_3.0139")+"42.0", " "+Messages.getString("ed_F066_2_3.0140")+"43.0" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				2, 17, 40);
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_M41_0.html", //$NON-NLS-1$
				"/f066/instr_f066_M42_0.html", "/f066/instr_f066_M43_0.html" }, 17); //$NON-NLS-1$ //$NON-NLS-2$

		cidx += 2;
		
		// The rhythm patterns are appended as literal text after the localized label, and
		// createPage3 appends the same patterns.
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0141")+ " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0142")+ " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0143")+" 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);

		// The same remarks and treatment pair as in module 2, here under module code F066-3.
		XMLPanel bemPanel = new XMLPanel();
		bemPanel.setLayout( new GridBagLayout() );
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator( bemPanel, "", "F066-3", true);

		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_3.0144"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		// Last input of module 3, handed to the remarks tab. It is cast through XMLTagEditorIfc to
		// set switch index 3, the remarks tab.
		_mod3_lastComponent = guiBem.add_XMLTextArea (0, 3, 3,Messages.getString("ed_F066_2_3.0145"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		(( XMLTagEditorIfc) _mod3_lastComponent).setSwitchTabIndex(3);
		gui.add_xcomp(ridx++, 1, new JComponent[] { bemPanel }, new int[] { 8 }, 
				17, 0, false);

		gui.add_newLine( ridx++);
	}

	/**
	 * Fills the remarks tab: two headed groups of 360 by 100 text areas in two columns, with info
	 * buttons outside each column. createPage1 prints all ten areas in its right-hand column.
	 */
	private void createBemerkungen()
	{
		// Uses module code F066-1, the same as module 1, matching the shared tag prefix set in
		// jbInit.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "F066-1", true);

		int ridx = 0;
		// Columns 1 and 2 hold text areas; columns 0 and 3 hold info buttons.
		int cidx = 1;
		gui.setColumnStart(cidx);
		// Focus continues from module 3's treatment text area.
		gui.setLastComponent(_mod3_lastComponent);

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0146"), 2);

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0147"), 1);
		// Three info buttons on the left for the three left-column areas (verstaendnis, mitarbeit,
		// elternecho), and two on the right for motivation and kondition.
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_16.html", "/f066/instr_f066_G_18.html", "/f066/instr_f066_G_20.html" }, 12);
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_17.html", "/f066/instr_f066_G_19.html" }, 18);

		// Areas are added in pairs: the left one keeps ridx and the right one increments it, so
		// both share a row.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0148"), "verstaendnis", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0149"), "motivation", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0150"), "mitarbeit", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0151"), "kondition", 360, 100, true);
		// The fifth area has no partner and sits alone in the left column.
		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_3.0152"), "elternecho", 360, 100, true);

		// Second group with the same layout: four paired areas and one alone, with info buttons
		// placed the same way.
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0153"), 1);
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_21.html", "/f066/instr_f066_G_23.html", "/f066/instr_f066_G_25.html" }, 12);
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_22.html", "/f066/instr_f066_G_24.html" }, 18);

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0154"), "hno", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0155"), "augenarzt", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0156"), "optiker", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0157"), "psychologe", 360, 100, true);
		// The last area of this tab becomes the focus source for the administration tab, and its
		// switch index 4 is that tab.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_3.0158"), "andere", 360, 100, true);
		((XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4);

		gui.add_newLine(ridx++);
	}

	/**
	 * Fills the administration tab with date, time, examiner, cost and other one-line inputs, two
	 * per row. Each value sits in attribute wert of its element.
	 */
	private void createVerwaltung()
	{
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "F066-V", true);
		int ridx = 0;
		int cidx = 0;
		// Text fields 250 wide for this tab.
		gui.setTextFieldWidth(250);

		// Heading spanning 5 columns, followed by a blank row and a separator line.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0159"), 5, 18);
		gui.add_newLine(ridx++);
		gui.add_line(ridx, 2, 6, 1, 6);
		// Focus link from the remarks tab's last text area, set before any input is added below.
		gui.setLastComponent(_modBem_lastComponent);

		// The date field is given an explicit tag: the generator's tag path plus
		// pruefungsdatum@wert. Every print page reads this value from
		// Body/Verwaltung/pruefungsdatum@wert.
		XMLDateTextField xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");
		// Left column, cidx = 0. The time input at cidx + 3 shares this row.
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F066_2_3.0160"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		// The right-hand input increments ridx, so the next pair starts a new row.
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_3.0161") }, new String[] { "uhrzeit" }, new String[] { "wert" }, 18);
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0162") }, new String[] { "bearbeiter" }, new String[] { "wert" }, 18);

		xmlDate = new XMLDateTextField();
		// Issue date, read by createPage1 as Body/Verwaltung/ausgestellt_am@wert.
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");
		gui.add_txt_xcomp(ridx++, cidx + 3, " " + Messages.getString("ed_F066_2_3.0163"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);

		// Costs take a row of their own.
		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0164") }, new String[] { "kosten" }, new String[] { "wert" }, 18);
		gui.add_newLine(ridx++);

		// Therapies and occasion are printed in the parents table of createPage1; child
		// preparation and travel description appear further down that page.
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0165") }, new String[] { "therapien" }, new String[] { "wert" }, 18);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_3.0166") }, new String[] { "anlass" }, new String[] { "wert" }, 18);

		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0167") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" }, 18);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_3.0168") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" }, 18);

		gui.add_newLine(ridx++);
	}

	/**
	 * Builds one target or reference cell for module 1. It holds the labelled field from
	 * create_txt_fld_txt followed by a NormdataThresholdField built on the same field with a
	 * percent suffix. FlowLayout with zero gaps keeps the two parts flush.
	 */
	private JComponent createNormDataTableLine(DocumentGUIGenerator gui, XMLNormdataReferenceField fld, String txt1, String fldTag, String fldTagValue, String txt2)
	{
		XMLPanel panel = new XMLPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// txt1 is the leading text, fldTag and fldTagValue are the element and attribute the field
		// binds to, and txt2 is the trailing unit text.
		JComponent part1 = gui.create_txt_fld_txt(fld, txt1, fldTag, fldTagValue, txt2);
		panel.add(part1);

		NormdataThresholdField tFld = new NormdataThresholdField(fld, " % ");
		panel.add(tFld);
		return panel;
	}

	/*
	 * Editor teil 3 fuer Modul F066
	 */
	public static String getPageFormatProperty() {
		// Same string as the root tag name set on main_tabs in jbInit.
		return "Pruefprotokoll";
	}

	public static boolean hasPrePrintForm() {
		// Fixed answers: no preprinted form, and neither the page format nor the font size is
		// editable.
		return false;
	}

	public static boolean isPageFormatEditable() {
		return false;
	}

	public static boolean isFontSizeEditable() {
		return false;
	}

	/**
	 * Create UI components for expert editors.
	 */
	@SuppressWarnings("unused")
	private void createModul1() {

		// Fills the module 1 tab. It holds eight norm-data rows whose input fields feed
		// percentile, level, target and reference outputs, then a set of rating and text rows and
		// the WTT panel. The norm-data rows get a hand-built focus chain, and the method ends by
		// storing the WTT panel as the focus source for module 2.
		int ix;

		// Buttons
		XMLRadioButton modG_buttWinkelfehl_0 = new XMLRadioButton();
		XMLRadioButton modG_buttWinkelfehl_1 = new XMLRadioButton();
		XMLCheckBox modG_buttWinkelfehl_2 = new XMLCheckBox();
		XMLCheckBox modG_buttWinkelfehl_3 = new XMLCheckBox();

		// Radio buttons and checkboxes are paired by index so one loop can give both kinds the
		// same 100 by 19 size, white background, 11-point font and module code.
		XMLRadioButton[] rdbtns = { modG_buttWinkelfehl_0, modG_buttWinkelfehl_1 };
		XMLCheckBox[] btns = { modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 };

		// Runs exactly twice, once for each pair.
		for (ix = 0; ix < 2; ix++) {

			btns[ix].setPreferredSize(new java.awt.Dimension(100, 19));
			btns[ix].setMinimumSize(new java.awt.Dimension(100, 19));
			btns[ix].setMaximumSize(new java.awt.Dimension(100, 19));
			btns[ix].setBackground(java.awt.Color.white);
			btns[ix].setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
			btns[ix].setModule("F066-1");

			btns[ix].setExclusiveButton(modG_buttWinkelfehl_1);

			rdbtns[ix].setPreferredSize(new java.awt.Dimension(100, 19));
			rdbtns[ix].setMinimumSize(new java.awt.Dimension(100, 19));
			rdbtns[ix].setMaximumSize(new java.awt.Dimension(100, 19));
			rdbtns[ix].setBackground(java.awt.Color.white);
			rdbtns[ix].setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
			rdbtns[ix].setModule("F066-1");

		}

		// Radio button 0 stores ja or nein in the brillentraeger attribute; createPage1 marks its
		// item 13 button when that value is ja.
		modG_buttWinkelfehl_0.setText(Messages.getString("ed_F066_2_3.0169")); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setActionCommand("brillenträger"); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setCheckedValue("ja"); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setUncheckedValue("nein"); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setTagName("winkelfehlsichtigkeit@brillentraeger"); //$NON-NLS-1$

		// Radio button 1 stores unauffaellig or auffaellig in winkelfehlsichtigkeit@wert;
		// createPage1 tests for unauffaellig.
		modG_buttWinkelfehl_1.setText(Messages.getString("ed_F066_2_3.0170")); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setActionCommand("unauffällig"); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig"); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig"); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert"); //$NON-NLS-1$

		// The two checkboxes store ja or nein for near and far vision, and createPage1 marks each
		// one when it reads ja.
		modG_buttWinkelfehl_2.setText(Messages.getString("ed_F066_2_3.0171") + ": " + Messages.getString("ed_F066_2_3.0172")); //$NON-NLS-1$
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah"); //$NON-NLS-1$
		modG_buttWinkelfehl_2.setCheckedValue("ja"); //$NON-NLS-1$
		modG_buttWinkelfehl_2.setUncheckedValue("nein"); //$NON-NLS-1$

		modG_buttWinkelfehl_3.setText(Messages.getString("ed_F066_2_3.0173") + ": " + Messages.getString("ed_F066_2_3.0174")); //$NON-NLS-1$
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern"); //$NON-NLS-1$
		modG_buttWinkelfehl_3.setCheckedValue("ja"); //$NON-NLS-1$
		modG_buttWinkelfehl_3.setUncheckedValue("nein"); //$NON-NLS-1$

		// Two count fields, each wrapped by one of the WTT panel's listeners further down.
		XMLTextField modG_wtt_richtigePaare01 = new XMLTextField();
		XMLTextField modG_wtt_richtigePaare02 = new XMLTextField();
		// WTT editor in WTT1_PAIRS mode. Its results are bound below
		// Wahrnehmungstrennschaerfe/Ergebnisliste.
		XMLWTTEditor modG_wttPanel = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);

		// XMLNormdataField und XMLNormdataValueField
		XMLNormdataField modG_prSource01 = new XMLNormdataField();
		// Eight norm-data rows, numbered 01 to 06, 07a and 07b. Each row has a source input, a
		// percentile output, a target, a reference and a level output, and the suffix ties the
		// five fields of one row together.
		XMLNormdataField modG_prSource02 = new XMLNormdataField();
		XMLNormdataField modG_prSource03 = new XMLNormdataField();
		XMLNormdataField modG_prSource04 = new XMLNormdataField();
		XMLNormdataField modG_prSource05 = new XMLNormdataField();
		XMLNormdataField modG_prSource06 = new XMLNormdataField();
		XMLNormdataField modG_prSource07a = new XMLNormdataField();
		XMLNormdataField modG_prSource07b = new XMLNormdataField();

		// Declared out of numeric order; only the suffix matters for the wiring below.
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

		XMLNormdataValueField modG_bbuDest01 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest07a = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest07b = new XMLNormdataValueField();

		// XMLNormdataField and XMLNormdataValueField
		// XMLNormdataField and XMLNormdataTargetField
		// XMLNormdataField and XMLNormdataReferenceField
		modG_prSource01.setGame("Brain-Boy-V");
		// Row 01 wiring: the source names its percentile and level outputs and hands Tab focus to
		// the next row's source. Rows 02 to 07a repeat this with their own game identifiers.
		modG_prSource01.setPrsValueField(modG_prDest01);
		modG_prSource01.setBBULevelField(modG_bbuDest01);
		modG_prSource01.setNextFocusableComponent(modG_prSource02);

		modG_prSource02.setGame("Brain-Boy-A");
		modG_prSource02.setPrsValueField(modG_prDest02);
		modG_prSource02.setBBULevelField(modG_bbuDest02);
		modG_prSource02.setNextFocusableComponent(modG_prSource03);

		modG_prSource03.setGame("RiHö-Boy");
		modG_prSource03.setPrsValueField(modG_prDest03);
		modG_prSource03.setBBULevelField(modG_bbuDest03);
		modG_prSource03.setNextFocusableComponent(modG_prSource04);

		modG_prSource04.setGame("Sound-Boy");
		modG_prSource04.setPrsValueField(modG_prDest04);
		modG_prSource04.setBBULevelField(modG_bbuDest04);
		modG_prSource04.setNextFocusableComponent(modG_prSource05);

		modG_prSource05.setGame("Sync-Boy");
		modG_prSource05.setPrsValueField(modG_prDest05);
		modG_prSource05.setBBULevelField(modG_bbuDest05);
		modG_prSource05.setNextFocusableComponent(modG_prSource06);

		modG_prSource06.setGame("Blitz-Boy");
		modG_prSource06.setPrsValueField(modG_prDest06);
		modG_prSource06.setBBULevelField(modG_bbuDest06);
		modG_prSource06.setNextFocusableComponent(modG_prSource07a);

		modG_prSource07a.setGame("Trio-Boy");
		modG_prSource07a.setPrsValueField(modG_prDest07a);
		modG_prSource07a.setBBULevelField(modG_bbuDest07a);
		modG_prSource07a.setNextFocusableComponent(modG_prSource07b);

		// Row 07b has no next source here. Its focus successor is set after the following rating
		// row exists.
		modG_prSource07b.setGame("Lang-Boy");
		modG_prSource07b.setPrsValueField(modG_prDest07b);
		modG_prSource07b.setBBULevelField(modG_bbuDest07b);

		// Each target and reference field gets the same game identifier as its row's source and is
		// made read-only.
		modG_zielwert01.setGame("Brain-Boy-V");
		modG_zielwert01.setEditable(false);
		modG_zielwert02.setGame("Brain-Boy-A");
		modG_zielwert02.setEditable(false);
		modG_zielwert03.setGame("RiHö-Boy");
		modG_zielwert03.setEditable(false);
		modG_zielwert04.setGame("Sound-Boy");
		modG_zielwert04.setEditable(false);
		modG_zielwert05.setGame("Sync-Boy");
		modG_zielwert05.setEditable(false);
		modG_zielwert06.setGame("Blitz-Boy");
		modG_zielwert06.setEditable(false);
		modG_zielwert07a.setGame("Trio-Boy");
		modG_zielwert07a.setEditable(false);
		modG_zielwert07b.setGame("Lang-Boy");
		modG_zielwert07b.setEditable(false);

		modG_referenzwert01.setGame("Brain-Boy-V");
		modG_referenzwert01.setEditable(false);
		modG_referenzwert02.setGame("Brain-Boy-A");
		modG_referenzwert02.setEditable(false);
		modG_referenzwert03.setGame("RiHö-Boy");
		modG_referenzwert03.setEditable(false);
		modG_referenzwert04.setGame("Sound-Boy");
		modG_referenzwert04.setEditable(false);
		modG_referenzwert05.setGame("Sync-Boy");
		modG_referenzwert05.setEditable(false);
		modG_referenzwert06.setGame("Blitz-Boy");
		modG_referenzwert06.setEditable(false);
		modG_referenzwert07a.setGame("Trio-Boy");
		modG_referenzwert07a.setEditable(false);
		modG_referenzwert07b.setGame("Lang-Boy");
		modG_referenzwert07b.setEditable(false);

		// Etched border and fixed sizes for the WTT panel, which is placed further down across six
		// columns.
		modG_wttPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize(new java.awt.Dimension(300, 320));
		modG_wttPanel.setMinimumSize(new java.awt.Dimension(300, 340));
		modG_wttPanel.setPreferredSize(new java.awt.Dimension(300, 320));
		// Results bind below this path. we() in the print code reads totals and shares from
		// Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste, and w1l to w2r read the Teil1 and
		// Teil2 entries below it.
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F066-WTT");
		// Each WTTPropertyChangeListener is built around one of the two count fields. Those fields
		// bind to richtigeWorte01 and richtigePaare in the WTT row below.
		modG_wttPanel.addValueListener01Pairs(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare01));
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare02));

		// Main generator for the module 1 grid, with module code F066-1.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(this.modG_gridBagLayout, "", "F066-1", true);

		int ridx = 0;
		int cidx = 2;
		gui.setColumnStart(cidx);
		// Text fields 40 wide for the compact numeric inputs. The WTT row later saves and restores
		// this width.
		gui.setTextFieldWidth(40);

		// Grid widths: rating buttons 2 columns each, WTT fields 3, each row's result box 10 and
		// the input before it 2.
		int gridWidthButton = 2;
		int gridWidthWTT = 3;
		int gridWidthBox = 10;
		int gridWidthPreBox = 2;

		// Main heading across 14 columns.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0175") + " - " + Messages.getString("ed_F066_2_3.0176") + " " //$NON-NLS-1$
				+ "1", 14);

		gui.add_newLine(ridx++);

		// global target and reference values
		String globZielToolTip = "<html>" //$NON-NLS-1$
				+ Messages.getString("ed_F066_2_3.0177") + " " //$NON-NLS-1$
				+ "<b>" + Messages.getString("ed_F066_2_3.0178") + " &gt;" + " " + Messages.getString("ed_F066_2_3.0179") + "</b>" //$NON-NLS-1$
				+ "<br>" + Messages.getString("ed_F066_2_3.0180") + "<b>\"" + Messages.getString("ed_F066_2_3.0181") + "\"" + "</b>" + " " //$NON-NLS-1$ 
				+ Messages.getString("ed_F066_2_3.0182") + "<br>" + "<br>" + Messages.getString("ed_F066_2_3.0183") + "</html>"; //$NON-NLS-1$ 
		// Read-only field showing the norm table's target constant as a percentage. A click shows
		// the HTML tooltip built above, through OnPopUpClickToolTip.
		JTextField globZiel = new JTextField();
		// For example, a constant of 80 shows as 80 followed by a spaced percent sign.
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % "); //$NON-NLS-1$
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(SwingConstants.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel, globZielToolTip));

		String globRefToolTip = "<html>" + Messages.getString("ed_F066_2_3.0184") + "</html>"; //$NON-NLS-1$  //$NON-NLS-2$
		JTextField globRef = new JTextField();
		// Same display for the reference constant, with its own one-line tooltip.
		globRef.setText(Integer.toString(NormTable.getReferenceConstant()) + " % "); //$NON-NLS-1$
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(SwingConstants.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef, globRefToolTip));

		// Holder for the two global value displays, left-aligned, with a horizontal gap of 4 and a
		// vertical gap of 8.
		JPanel box00 = new JPanel();
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label = new JLabel(" " + Messages.getString("ed_F066_2_3.0185") + ": ");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(label);
		panel.add(globZiel);
		box00.add(panel);

		// Fixed 5 by 19 spacer between the two displays.
		JPanel glue = new JPanel();
		Dimension glueDim = new Dimension(5, 19);
		glue.setMinimumSize(glueDim);
		glue.setMaximumSize(glueDim);
		glue.setPreferredSize(glueDim);
		box00.add(glue);

		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label1 = new JLabel(" " + Messages.getString("ed_F066_2_3.0186") + ": ");
		label1.setFont(new Font("Dialog", Font.PLAIN, 11));
		label1.setHorizontalAlignment(SwingConstants.LEFT);
		panel1.add(label1);
		panel1.add(globRef);
		box00.add(panel1);

		// Both displays are pinned to 118 by 19 by setting minimum, maximum and preferred size
		// alike. As read-only fields they get the control background.
		Dimension dBox = new Dimension(118, 19);
		globZiel.setBackground(SystemColor.control);
		globZiel.setMinimumSize(dBox);
		globZiel.setMaximumSize(dBox);
		globZiel.setPreferredSize(dBox);
		globRef.setBackground(SystemColor.control);
		globRef.setMinimumSize(dBox);
		globRef.setMaximumSize(dBox);
		globRef.setPreferredSize(dBox);

		// First row: an empty label across 2 columns keeps the box in the same 10 columns as the
		// result boxes of the norm-data rows below.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0187"),
				new JComponent[] { new JLabel(), box00 }, new int[] { gridWidthPreBox, gridWidthBox },
				new java.awt.Insets(0, 0, 0, 0));

		// Info-Buttons
		cidx--;

		// Item labels 1 to 14, with 7a and 7b, give fifteen label rows beside fifteen info
		// buttons. An extra label at ridx + 15 and a single info button at ridx + 16 follow them.
		gui.add_label(ridx, cidx, new String[] { " 1", " 2", " 3", " 4", " 5", " 6", " 7a", " 7b",
				" 8", " 9", " 10", " 11", " 12", " 13", " 14" }, 2, 17, 40);
		gui.add_label(ridx + 15, cidx, new String[] { "   " }, 2, 18, 40);
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_G_1.html",
				"/f066/instr_f066_G_2.html", "/f066/instr_f066_G_3.html", "/f066/instr_f066_G_4.html",
				"/f066/instr_f066_G_5.html", "/f066/instr_f066_G_6.html", "/f066/instr_f066_G_7a.html",
				"/f066/instr_f066_G_7b.html", "/f066/instr_f066_G_8.html", "/f066/instr_f066_G_9.html",
				"/f066/instr_f066_G_10.html", "/f066/instr_f066_G_11.html", "/f066/instr_f066_G_12.html",
				"/f066/instr_f066_G_13.html", "/f066/instr_f066_G_14.html" }, 17);
		gui.add_info_buttons(ridx + 16, cidx, new String[] { "/f066/instr_f066_G_15.html" }, 18);
		cidx += 2;

		// Linking is switched off while the norm-data rows are added and turned back on after
		// them. This method sets the focus order of those rows by hand.
		gui.setLinkObjects(false);
		// Preferred size of 670 by 20 for each row's result box.
		java.awt.Dimension dim = new java.awt.Dimension(670, 20);

		// If the generator already has a last component, Tab from it goes to the first source
		// field. Without one, nothing is linked.
		if (gui.getLastComponent() != null) {
			gui.getLastComponent().setNextFocusableComponent(modG_prSource01);
		}

		// Label for the level column. The literal bup stays when games.notation is missing or has
		// another value; bup or at, in any case, select a localized label. createPage1 reads the
		// same property but defaults to an empty header.
		String nameBbuStufe = "bup";
		if (ApplProperties.getProperty("games.notation") != null) {
			if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
				nameBbuStufe = Messages.getString("ed_F066_2_3.0188");

			else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at"))
				nameBbuStufe = Messages.getString("ed_F066_2_3.0189");
		}

		// Result box for row 01: target line, reference line, percentile and level, all bound
		// under ordnungsschwelle_visuell as zielwert, referenzwert, prozentrangstufe and bbustufe.
		// createPage1 prints these as item 1.
		javax.swing.JComponent box01 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert01, Messages.getString("ed_F066_2_3.0190") + ": ", "ordnungsschwelle_visuell",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0191")),
						createNormDataTableLine(gui, modG_referenzwert01, Messages.getString("ed_F066_2_3.0192") + ": ",
								"ordnungsschwelle_visuell", "referenzwert", " " + Messages.getString("ed_F066_2_3.0193")),
						gui.create_txt_fld_txt(modG_prDest01, Messages.getString("ed_F066_2_3.0194") + ": ",
								"ordnungsschwelle_visuell", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest01, "       " + nameBbuStufe + ": ",
								"ordnungsschwelle_visuell", "bbustufe", "") },
				false);

		// Each output of the row is taken out of focus traversal and gets a WeirdFocusListener
		// built with the row's source field. All other rows repeat this for their own fields.
		box01.setPreferredSize(dim);
		modG_zielwert01.setFocusable(false);
		modG_zielwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_referenzwert01.setFocusable(false);
		modG_referenzwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_prDest01.setFocusable(false);
		modG_prDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_bbuDest01.setFocusable(false);
		modG_bbuDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));

		// Row 01: the source field binds ordnungsschwelle_visuell@zeit and is followed by its
		// result box, 2 and 10 columns wide.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0195")
				+ " - " + Messages.getString("ed_F066_2_3.0196"), new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource01, "", "ordnungsschwelle_visuell", "zeit",
								" " + Messages.getString("ed_F066_2_3.0197")),
						box01 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Row 02 repeats row 01 under ordnungsschwelle_auditiv.
		javax.swing.JComponent box02 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert02, Messages.getString("ed_F066_2_3.0198") + ": ", "ordnungsschwelle_auditiv",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0199")),
						createNormDataTableLine(gui, modG_referenzwert02, Messages.getString("ed_F066_2_3.0200") + ": ",
								"ordnungsschwelle_auditiv", "referenzwert", " " + Messages.getString("ed_F066_2_3.0201")),
						gui.create_txt_fld_txt(modG_prDest02, Messages.getString("ed_F066_2_3.0202") + ": ",
								"ordnungsschwelle_auditiv", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest02, "       " + nameBbuStufe + ": ",
								"ordnungsschwelle_auditiv", "bbustufe", "") },
				false);

		box02.setPreferredSize(dim);
		modG_zielwert02.setFocusable(false);
		modG_zielwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_referenzwert02.setFocusable(false);
		modG_referenzwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_prDest02.setFocusable(false);
		modG_prDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_bbuDest02.setFocusable(false);
		modG_bbuDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0203")
				+ " - " + Messages.getString("ed_F066_2_3.0204"), new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource02, "", "ordnungsschwelle_auditiv", "zeit",
								" " + Messages.getString("ed_F066_2_3.0205")),
						box02 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Row 03, under richtungshoeren; its unit texts carry an extra trailing space.
		javax.swing.JComponent box03 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert03, Messages.getString("ed_F066_2_3.0206") + ": ", "richtungshoeren",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0207") + " "),
						createNormDataTableLine(gui, modG_referenzwert03, Messages.getString("ed_F066_2_3.0208") + ": ",
								"richtungshoeren", "referenzwert", " " + Messages.getString("ed_F066_2_3.0209") + " "),
						gui.create_txt_fld_txt(modG_prDest03, Messages.getString("ed_F066_2_3.0210") + ": ",
								"richtungshoeren", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest03, "       " + nameBbuStufe + ": ",
								"richtungshoeren", "bbustufe", "") },
				false);

		box03.setPreferredSize(dim);
		modG_zielwert03.setFocusable(false);
		modG_zielwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_referenzwert03.setFocusable(false);
		modG_referenzwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_prDest03.setFocusable(false);
		modG_prDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_bbuDest03.setFocusable(false);
		modG_bbuDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0211"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource03, "", "richtungshoeren", "zeit",
								" " + Messages.getString("ed_F066_2_3.0212")),
						box03 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Row 04 differs: its units are plain percent signs, and the source binds attribute
		// prozent instead of zeit. createPage1 reads it as tonhoehenunterscheidung@prozent.
		javax.swing.JComponent box04 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert04, Messages.getString("ed_F066_2_3.0213") + ": ", "tonhoehenunterscheidung",
								"zielwert", " % "),
						createNormDataTableLine(gui, modG_referenzwert04, Messages.getString("ed_F066_2_3.0214") + ": ",
								"tonhoehenunterscheidung", "referenzwert", " % "),
						gui.create_txt_fld_txt(modG_prDest04, Messages.getString("ed_F066_2_3.0215") + ": ",
								"tonhoehenunterscheidung", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest04, "       " + nameBbuStufe + ": ",
								"tonhoehenunterscheidung", "bbustufe", "") },
				false);

		box04.setPreferredSize(dim);
		modG_zielwert04.setFocusable(false);
		modG_zielwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_referenzwert04.setFocusable(false);
		modG_referenzwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_prDest04.setFocusable(false);
		modG_prDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_bbuDest04.setFocusable(false);
		modG_bbuDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0216"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource04, "", "tonhoehenunterscheidung", "prozent", " %"),
						box04 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Row 05, under synchrones_finger_tapping.
		javax.swing.JComponent box05 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(gui, modG_zielwert05, Messages.getString("ed_F066_2_3.0217") + ": ", "synchrones_finger_tapping", "zielwert", " " + Messages.getString("ed_F066_2_3.0218")),
				createNormDataTableLine(gui, modG_referenzwert05, Messages.getString("ed_F066_2_3.0219") + ": ",
						"synchrones_finger_tapping", "referenzwert", " " + Messages.getString("ed_F066_2_3.0220")),
				gui.create_txt_fld_txt(modG_prDest05, Messages.getString("ed_F066_2_3.0221") + ": ", "synchrones_finger_tapping",
						"prozentrangstufe", ""),
				gui.create_txt_fld_txt(modG_bbuDest05, "       " + nameBbuStufe + ": ", "synchrones_finger_tapping", "bbustufe",
						"") }, false);

		box05.setPreferredSize(dim);
		modG_zielwert05.setFocusable(false);
		modG_zielwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_referenzwert05.setFocusable(false);
		modG_referenzwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_prDest05.setFocusable(false);
		modG_prDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_bbuDest05.setFocusable(false);
		modG_bbuDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0222"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource05, "", "synchrones_finger_tapping", "zeit",
								" " + Messages.getString("ed_F066_2_3.0223")),
						box05 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Row 06, under choice_reaction_time.
		javax.swing.JComponent box06 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert06, Messages.getString("ed_F066_2_3.0224") + ": ", "choice_reaction_time",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0225")),
						createNormDataTableLine(gui, modG_referenzwert06, Messages.getString("ed_F066_2_3.0226") + ": ",
								"choice_reaction_time", "referenzwert", " " + Messages.getString("ed_F066_2_3.0227")),
						gui.create_txt_fld_txt(modG_prDest06, Messages.getString("ed_F066_2_3.0228") + ": ",
								"choice_reaction_time", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest06, "       " + nameBbuStufe + ": ", "choice_reaction_time",
								"bbustufe", "") },
				false);

		box06.setPreferredSize(dim);
		modG_zielwert06.setFocusable(false);
		modG_zielwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_referenzwert06.setFocusable(false);
		modG_referenzwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_prDest06.setFocusable(false);
		modG_prDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_bbuDest06.setFocusable(false);
		modG_bbuDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0229"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource06, "", "choice_reaction_time", "zeit",
								" " + Messages.getString("ed_F066_2_3.0230")),
						box06 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Row 07a, under mustererkennung.
		javax.swing.JComponent box07a = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert07a, Messages.getString("ed_F066_2_3.0231") + ": ", "mustererkennung",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0232")),
						createNormDataTableLine(gui, modG_referenzwert07a, Messages.getString("ed_F066_2_3.0233") + ": ",
								"mustererkennung", "referenzwert", " " + Messages.getString("ed_F066_2_3.0234")),
						gui.create_txt_fld_txt(modG_prDest07a, Messages.getString("ed_F066_2_3.0235") + ": ",
								"mustererkennung", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest07a, "       " + nameBbuStufe + ": ",
								"mustererkennung", "bbustufe", "") },
				false);

		box07a.setPreferredSize(dim);
		modG_zielwert07a.setFocusable(false);
		modG_zielwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_referenzwert07a.setFocusable(false);
		modG_referenzwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_prDest07a.setFocusable(false);
		modG_prDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_bbuDest07a.setFocusable(false);
		modG_bbuDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0236"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource07a, "", "mustererkennung", "zeit",
								" " + Messages.getString("ed_F066_2_3.0237")),
						box07a },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Row 07b, under zeit_muster_test, the last norm-data row.
		javax.swing.JComponent box07b = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert07b, Messages.getString("ed_F066_2_3.0238") + ": ", "zeit_muster_test",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0239")),
						createNormDataTableLine(gui, modG_referenzwert07b, Messages.getString("ed_F066_2_3.0240") + ": ",
								"zeit_muster_test", "referenzwert", " " + Messages.getString("ed_F066_2_3.0241")),
						gui.create_txt_fld_txt(modG_prDest07b, Messages.getString("ed_F066_2_3.0242") + ": ",
								"zeit_muster_test", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest07b, "       " + nameBbuStufe + ": ",
								"zeit_muster_test", "bbustufe", "") },
				false);

		box07b.setPreferredSize(dim);
		modG_zielwert07b.setFocusable(false);
		modG_zielwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_referenzwert07b.setFocusable(false);
		modG_referenzwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_prDest07b.setFocusable(false);
		modG_prDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_bbuDest07b.setFocusable(false);
		modG_bbuDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0243"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource07b, "", "zeit_muster_test", "zeit",
								" " + Messages.getString("ed_F066_2_3.0244")),
						box07b },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		// Linking is restored for the remaining rows. Then each row's percentile output passes
		// focus to the next row's source.
		gui.setLinkObjects(true);
		modG_prDest01.setNextFocusableComponent(modG_prSource02);
		modG_prDest02.setNextFocusableComponent(modG_prSource03);
		modG_prDest03.setNextFocusableComponent(modG_prSource04);
		modG_prDest04.setNextFocusableComponent(modG_prSource05);
		modG_prDest05.setNextFocusableComponent(modG_prSource06);
		modG_prDest06.setNextFocusableComponent(modG_prSource07a);
		modG_prDest07a.setNextFocusableComponent(modG_prSource07b);
		// End of items that contribute to the PRS

		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0245"), //$NON-NLS-1$
				new String[] { "1", "2", "3", "4", "5", Messages.getString("ed_F066_2_3.0246") }, //$NON-NLS-1$ 
				"auge_hand_koordination", new String[] { "1", "2", "3", "4", "5", "nb" }); //$NON-NLS-1$
		// The eye-hand row just added stores 1 to 5 or nb, printed as item 8. Tab from the last
		// source now goes to what gui.getFirstComponent() returns after that row, which closes the
		// hand-built chain.
		modG_prSource07b.setNextFocusableComponent(gui.getFirstComponent());

		// Text field for the memory value, bound to merkfaehigkeit@wert and printed as item 10.
		XMLTextField silbenValue = new XMLTextField();

		// Reading row with the same six choices as the eye-hand row; createPage1 prints it as item
		// 9.
		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0247"), //$NON-NLS-1$ 
				new String[] { "1", "2", "3", "4", "5", Messages.getString("ed_F066_2_3.0248") }, //$NON-NLS-1$ 
				"lesevermoegen_sinnfrei", new String[] { "1", "2", "3", "4", "5", "nb" });
		// Label width is widened to 200 for the memory row only and restored right after it.
		int oldLabelWidth = gui.getLabelPrefWidth();
		gui.setLabelPrefWidth(200);

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0249"), new JComponent[] { 
		gui.create_txt_fld_txt(silbenValue, Messages.getString("ed_F066_2_3.0250") + " ", "merkfaehigkeit", "wert", "") }, new int[] { 6 },
		new java.awt.Insets(0, 0, 0, 0));
		silbenValue.setItemsEnabled(true, false, false);
		gui.setLabelPrefWidth(oldLabelWidth);

		// Second generator on the same grid with module code F066-WWTT. It only builds the two
		// WWTT fields; the row itself is added through gui.
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator(this.modG_gridBagLayout, "", "F066-WWTT", true);

		modG_wtt_richtigePaare01.setItemsEnabled(true, false, false);
		modG_wtt_richtigePaare02.setItemsEnabled(true, false, false);

		// Each composite from create_txt_fld_txt is expected to hold its text field as child 1,
		// and the cast relies on that order.
		JComponent tmp1 = gui2.create_txt_fld_txt(Messages.getString("ed_F066_2_3.0251") + ": ", "WWTT", "zeit",
				" " + Messages.getString("ed_F066_2_3.0252"));
		((XMLTextField) tmp1.getComponent(1)).setItemsEnabled(true, false, false);
		// Binds WWTT@richtige. createPage1 prints it with a percent sign next to WWTT@zeit.
		JComponent tmp2 = gui2.create_txt_fld_txt(Messages.getString("ed_F066_2_3.0253") + ": ", "WWTT", "richtige", " %");
		((XMLTextField) tmp2.getComponent(1)).setItemsEnabled(true, false, false);

		// The text field width is saved before the WTT row and put back after it.
		int oldfieldWidth = gui.getTextFieldWidth();
		// WTT row: two counts out of 16, bound to richtigeWorte01 and richtigePaare under
		// Wahrnehmungstrennschaerfe, then the two WWTT fields, each 3 columns wide.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0254"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_wtt_richtigePaare01,
								Messages.getString("ed_F066_2_3.0255") + " 1: ", "Wahrnehmungstrennschaerfe", "richtigeWorte01", " /16"),
						gui.create_txt_fld_txt(modG_wtt_richtigePaare02,
								Messages.getString("ed_F066_2_3.0256") + " 2: ", "Wahrnehmungstrennschaerfe", "richtigePaare", " /16"),
						tmp1, tmp2 },
				new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT, gridWidthWTT }, new java.awt.Insets(0, 0, 0, 0));
		// Drops the local references; the fields stay on the panel.
		tmp1 = tmp2 = null;

		gui.setTextFieldWidth(oldfieldWidth);

		// Gaze rating with tags that contain spaces. createPage1 compares against leicht
		// auffaellig and stark auffaellig exactly.
		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0257"), //$NON-NLS-1$
				new String[] {
				Messages.getString("ed_F066_2_3.0258"), Messages.getString("ed_F066_2_3.0259"), Messages.getString("ed_F066_2_3.0260") }, //$NON-NLS-1$
				"blicktuechtigkeit", new String[] { "unauffaellig", "leicht auffaellig", "stark auffaellig" });
		// The two radio buttons and two checkboxes configured above share one row, 2 columns each,
		// with 1-unit insets.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0261"), new JComponent[] {
				modG_buttWinkelfehl_0, modG_buttWinkelfehl_1, modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 },
				new int[] { gridWidthButton, gridWidthButton, gridWidthButton, gridWidthButton },
				new java.awt.Insets(1, 1, 1, 1));

		// Spelling rating: visuell, unklar or auditiv, printed as item 14 by createPage1.
		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0262"), //$NON-NLS-1$
				new String[] {
				Messages.getString("ed_F066_2_3.0263"), Messages.getString("ed_F066_2_3.0264"), Messages.getString("ed_F066_2_3.0265") }, //$NON-NLS-1$
				"visuelles_buchstabieren", new String[] { "visuell", "unklar", "auditiv" });

		gui.add_newLine(ridx++);

		// Label for the WTT panel, using the generator's current label width.
		gui.add_label(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0266") }, 0, 18,
				gui.getLabelPrefWidth());

		// WTT panel across 6 columns, one column right of the labels.
		gui.add_xcomp(ridx++, cidx + 1, new JComponent[] { modG_wttPanel }, new int[] { 6 }, 17, 0,
				false);

		gui.add_newLine(ridx++);
		// Buttons 49 wide for the blank row below.
		gui.setButtonWidth(49);
		// A row of twelve blank buttons under attribute dummy.
		gui.add_txt_buttons(ridx++, cidx, 1, " ", new String[] { " ", " ", " ", " ", " ", " ", " ", " ",
				" ", " ", " ", " " }, "dummy", new String[] { " ", " ", " ", " ", " ", " ", " ", " ", " ", " ",
				" ", " " });

		// grey out and disable the dummy buttons
		int ixc = modG_gridBagLayout.getComponentCount() - 12;
		// Treats the last twelve children of the grid as those buttons: with 200 children, it
		// greys and disables indices 188 to 199. Changing the button count above means changing
		// the 12 used here.
		while (ixc < modG_gridBagLayout.getComponentCount()) {
			modG_gridBagLayout.getComponent(ixc).setBackground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setForeground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setEnabled(false);
			ixc++;
		}

		// The WTT panel is module 1's last component, and createModul2 continues focus from it.
		this._modG_lastComponent = modG_wttPanel;

		// Switch index 1, the module 2 tab.
		modG_wttPanel.setSwitchTabIndex(1);

	}

	/**
	 * Print entry point: casts the document to XMLDocument, loads the proband master data by
	 * patient id and appends the four pages in order, all with the same PageFormat.
	 */
	public static Book getBook(Document document, PageFormat format, int defaultFontSize, boolean showForm) {

		XMLDocument d = (XMLDocument) document;
		// Master data document for the proband this report belongs to. getStd reads names,
		// address, birth date and family data from it.
		XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());

		// The page order here matches the page numbers each page prints in its header, 1/4 to 4/4.
		Book book = new Book();
		book.append(createPage0(format, d, s), format);
		book.append(createPage1(format, d, s), format);
		book.append(createPage2(format, d, s), format);
		book.append(createPage3(format, d, s), format);

		return book;
	}

	/**
	 * Lays out the first page of the anamnesis report from the anamnesis attachment
	 * of the given document and the proband's master data.
	 */
	private static com.privotix.meditools.appl.print.Page createPage0(
			PageFormat format,
			XMLDocument doc,
			XMLDocument proband){
		
		// Column widths, reused by the later tables on this page.
		double[] c;
		String xmltag = "";
		
		// Vertical gaps above and below each section heading.
		int headingSpaceTop = 8;
		int headingSpaceBottom = 13;
		
		// Keeps the report document, because doc is switched to the anamnesis attachment below
		// while the administration cells still read from the report.
		XMLDocument mainXMLDocument = doc;
		
		// Looks up the editor for this document id and takes its anamnesis attachment. Every
		// section after the first table reads from that attachment under Body/Anamnese/.
		XMLEditor ed = (XMLEditor) XMLEditor.getInstance(doc.getDescriptor().getDocumentid());
		doc = (XMLDocument) ed.getAttachment(Database.META_ANAMNESE);

		// New page for this format; the pen positions below are in the page's own units.
		Page page = new Page(format);
		xmltag = "Body/Anamnese/";

		// Header
		page.setFont("Arial", Font.BOLD, 7);
		// Header: the form name at x 20, the page number starting 20 units before the right edge,
		// and a rule at y 9.
		page.movePen(20,0);
		page.printString(Messages.getString("ed_F066_2_3.0267")); //$NON-NLS-1$
		page.movePen(page.getWidth()-20,0);
		page.printString("1/4"); //$NON-NLS-1$
		page.layoutHorizontalLine(0,9,page.getWidth());
		page.newLine(9);
		page.newLine(4);
		
		// Title
		page.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$
		// Title, centered across the page width in 18-point bold.
		page.layoutString(Messages.getString("ed_F066_2_3.0268")+" - "+Messages.getString("ed_F066_2_3.0269"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), 
				"center",  //$NON-NLS-1$
				false,
				21);
		page.newLine();
		
		// Empty field
		page.movePen(0,20);
		// The pen moves down 20 and then a 16-unit line step, leaving space below the title.
		page.newLine(16);

		// subtitle
		page.setStyle(Font.BOLD, 11);
		// Section 1 heading; the section number is placed between the localized parts.
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0270")+"1 "+Messages.getString("ed_F066_2_3.0271"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		// Cell insets for the tables below.
		page.setTableInset(2,1);
		// Proband block in four columns of 15, 35, 15 and 35 percent, with a 13-unit minimum row
		// height. Names and birth date come from the master data; date, time and examiner come
		// from the report's administration data. The first-name cell uses the fontbold style.
		page.printTable(
				page.getWidth(),
				13,
				new double[]{0.15,0.35,0.15,0.35},
				new Object[][]{
						new Object[]{
								Messages.getString("ed_F066_2_3.0272"), getStd(proband,"Body/Proband/Name@surname"),  //$NON-NLS-1$ //$NON-NLS-2$
								Messages.getString("ed_F066_2_3.0273"), getDoc(mainXMLDocument,"Body/Verwaltung/pruefungsdatum@wert")}, //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{
								Messages.getString("ed_F066_2_3.0274"), new String[]{getStd(proband,"Body/Proband/Name@christianname"),"fontbold"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								Messages.getString("ed_F066_2_3.0275"), getDoc(mainXMLDocument,"Body/Verwaltung/uhrzeit@wert")}, //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{
								Messages.getString("ed_F066_2_3.0276"), getStd(proband,"Body/Proband@birthdate"),  //$NON-NLS-1$ //$NON-NLS-2$
								Messages.getString("ed_F066_2_3.0277"), getDoc(mainXMLDocument,"Body/Verwaltung/bearbeiter@wert")} //$NON-NLS-1$ //$NON-NLS-2$
				}
		);

		
		// subtitle 2
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		// Section 2 heading.
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0278")+"2 "+Messages.getString("ed_F066_2_3.0279"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// Each cell is text plus a style string; answers use a 7-point wrapping style. The IQ row
		// shows the test method in its label. Its value cell shows the percentile only when
		// iq_erhoben@wert equals erhoben in any case, and a fixed alternative text otherwise.
		page.printTable(
				page.getWidth(),
				14,
				new double[]{0.2,0.3,0.2,0.3},
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0280"),""}, new String[]{getDoc(doc,xmltag+"schwangerschaft@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0281"),""}, new String[]{getDoc(doc,xmltag+"beruehrungen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0282"),""}, new String[]{getDoc(doc,xmltag+"entbindung@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0283"),""}, new String[]{getDoc(doc,xmltag+"aengste@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0284"),""},new String[]{getDoc(doc,xmltag+"stillen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0285"),""}, new String[]{getDoc(doc,xmltag+"typien@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0286"),""}, new String[]{getDoc(doc,xmltag+"kiss_syndrom@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0287")+"/"+Messages.getString("ed_F066_2_3.0288"),""}, new String[]{getDoc(doc,xmltag+"malen_basteln@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0289"),""}, new String[]{getDoc(doc,xmltag+"krabbeln@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0290"),""}, new String[]{getDoc(doc,xmltag+"geschick@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0291"),""}, new String[]{getDoc(doc,xmltag+"laufen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0292"),""}, new String[]{getDoc(doc,xmltag+"aktivitaet@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0293"),""}, new String[]{getDoc(doc,xmltag+"sprechen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0294"),""}, new String[]{getDoc(doc,xmltag+"schleife@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0295")+" "+"("+getDoc(doc,xmltag+"iq_testmethode@wert")+")",""}, new String[]{(getBVal(doc,xmltag+"iq_erhoben@wert","erhoben").equals("true")?Messages.getString("ed_F066_2_3.0296")+": "+getDoc(doc,xmltag+"iq_prozentrang@wert"):Messages.getString("ed_F066_2_3.0297")),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0298"),""}, new String[]{getDoc(doc,xmltag+"orientierung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0299"),""}, new String[]{getDoc(doc,xmltag+"besondere_ereignisse@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0300"),""},  new String[]{getDoc(doc,xmltag+"erste_probleme@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// subtitle 3
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		// Section 3 heading, joined from four localized parts.
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0301")+"3 "+Messages.getString("ed_F066_2_3.0302")+" - "+Messages.getString("ed_F066_2_3.0303")+" - "+Messages.getString("ed_F066_2_3.0304"),  //$NON-NLS-1$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// School and behaviour entries in the same two-pair layout. The spelling test row puts the
		// method into the label and combines errors and percentile into one cell.
		page.printTable(
				page.getWidth(),
				14,
				new double[]{0.2,0.3,0.2,0.3},
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0305"),""}, new String[]{getDoc(doc,xmltag+"staerken@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0306"),""}, new String[]{getDoc(doc,xmltag+"handschrift@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0307"),""}, new String[]{getDoc(doc,xmltag+"schwaechen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0308"),""}, new String[]{getDoc(doc,xmltag+"lesen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0309"),""},new String[]{getDoc(doc,xmltag+"freundschaften@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0310"),""}, new String[]{getDoc(doc,xmltag+"rechtschreiben@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0311"),""}, new String[]{getDoc(doc,xmltag+"verhalten@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0312"),""}, new String[]{getDoc(doc,xmltag+"abschreiben@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0313"),""}, new String[]{getDoc(doc,xmltag+"zeitprobleme@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0314")+" "+"("+getDoc(doc,xmltag+"rst_testmethode@wert")+")",""}, new String[]{" "+Messages.getString("ed_F066_2_3.0315")+": "+getDoc(doc,xmltag+"rst_fehler@wert")+" "+Messages.getString("ed_F066_2_3.0316")+": "+getDoc(doc,xmltag+"rst_prozentrang@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0317"),""}, new String[]{getDoc(doc,xmltag+"freizeit@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0318"),""},  new String[]{getDoc(doc,xmltag+"ordnung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0319"),""}, new String[]{getDoc(doc,xmltag+"kopfrechnen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0320"),""},  new String[]{getDoc(doc,xmltag+"geraeusche@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		// Subtitle 4.1
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0321")+"4.1 "+Messages.getString("ed_F066_2_3.0322"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		// Subsections 4.1 to 4.4 each reset c to the same 20/30/20/30 split.
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// Hearing findings and speech entries, two rows.
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0323"),""}, new String[]{getDoc(doc,xmltag+"letzter_befund_hoeren@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0324"),""}, new String[]{getDoc(doc,xmltag+"stottern@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0325"),""}, new String[]{getDoc(doc,xmltag+"audiogramm@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0326"),""}, new String[]{getDoc(doc,xmltag+"sprachstoerung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 4.2
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0327")+"4.2 "+Messages.getString("ed_F066_2_3.0328"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// Vision findings, four rows.
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0329"),""}, new String[]{getDoc(doc,xmltag+"letzter_befund_sehen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0330"),""}, new String[]{getDoc(doc,xmltag+"augenreiben@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0331"),""}, new String[]{getDoc(doc,xmltag+"brille@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0332"),""}, new String[]{getDoc(doc,xmltag+"schielen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0333"),""}, new String[]{getDoc(doc,xmltag+"verletzungen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0334"),""},  new String[]{getDoc(doc,xmltag+"kontrast@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0335"),""}, new String[]{getDoc(doc,xmltag+"kopfschmerzen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0336"),""},  new String[]{getDoc(doc,xmltag+"doppelbilder@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 4.3
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0337")+"4.3 "+Messages.getString("ed_F066_2_3.0338"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// Motor and posture entries, four rows.
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0339"),""}, new String[]{getDoc(doc,xmltag+"muskeltonus@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0340"),""}, new String[]{getDoc(doc,xmltag+"mundschluss@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0341"),""}, new String[]{getDoc(doc,xmltag+"unfaelle@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0342"),""}, new String[]{getDoc(doc,xmltag+"sitzhaltung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0343"),""}, new String[]{getDoc(doc,xmltag+"behinderungen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0344"),""},  new String[]{getDoc(doc,xmltag+"stifthaltung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0345"),""}, new String[]{getDoc(doc,xmltag+"haendigkeit@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0346"),""},  new String[]{getDoc(doc,xmltag+"kopfhaltung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 4.4
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0347")+"4.4 "+Messages.getString("ed_F066_2_3.0348"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// Illness history, five rows.
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0349"),""}, new String[]{getDoc(doc,xmltag+"kinderkrankheiten@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0350")+"/"+Messages.getString("ed_F066_2_3.0351"),""},  new String[]{getDoc(doc,xmltag+"allergien_asthma@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0352"),""}, new String[]{getDoc(doc,xmltag+"haeufige_krankheit@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0353"),""},  new String[]{getDoc(doc,xmltag+"neurodermitis@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0354")+" / "+Messages.getString("ed_F066_2_3.0355"),""}, new String[]{getDoc(doc,xmltag+"krankenhaus_op@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0356"),""},  new String[]{getDoc(doc,xmltag+"schlafstoerungen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0357"),""}, new String[]{getDoc(doc,xmltag+"impfungen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0358"),""},  new String[]{getDoc(doc,xmltag+"essstoerungen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0359"),""}, new String[]{getDoc(doc,xmltag+"medikamente@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0360"),""},  new String[]{getDoc(doc,xmltag+"krampfanfaelle@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 5
		page.newLine(headingSpaceTop);
		// The section 5 heading is drawn as a one-cell bold table rather than with layoutString.
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		page.printTable(
				page.getWidth(),
				14,
				new double[]{1},
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0361"),""}},  //$NON-NLS-1$
				}
		);
		
		// Body 5
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		// Remarks body with a 54-unit minimum height, read from the anamnesis bemerkungen
		// attribute.
		page.printTable(
				page.getWidth(),
				54,
				new double[]{1},
				new Object[][]{
						new Object[]{new String[]{getDoc(doc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"}},
				}
		);
		
		
		// Footer
		page.movePen(0,page.getHeight()-11);
		// Footer, 11 units above the page bottom regardless of where the content ended.
		page.setStyle(Font.PLAIN, 8);
		page.layoutString("© Example Devices, Sample Road 1, D-00000 Sampletown, "+Messages.getString("ed_F066_2_3.0362")+": +49 "+"("+"0)0000 - 0 00 00-0"+","+" "+Messages.getString("ed_F066_2_3.0363")+": +49 "+"("+"0)0000 - 0 00 00-99",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				page.getWidth(), 
				"center",  //$NON-NLS-1$
				false,
				11);
		
		return page;
	}

	/**
	 * Lays out the first page of the report from the document and the proband data.
	 *  
	 * @param pf page format
	 * @param doc the report document
	 * @param std the proband document
	 * @return the laid out page
	 */
	private static Page createPage1(PageFormat pf, XMLDocument doc, XMLDocument std)
	{
		// Page 2 of 4, for module 1. It reads proband master data from std, administration and
		// module 1 values from doc, and a few findings from the anamnesis attachment. The lower
		// half is split into a left column with the WTT results and a right column with the
		// remarks-tab texts.
		Page page = new Page( pf );
		
		String xmltag="Body/Modul1/";
		
		// Anamnesis attachment of the editor; this page uses it only for the hearing, vision and
		// ear findings row.
		XMLEditor xmled = (XMLEditor)XMLEditor.getInstance( doc.getDescriptor().getDocumentid() );
		XMLDocument anamnese = (XMLDocument)xmled.getAttachment( Database.META_ANAMNESE);

		page.setFont( "Arial", Font.BOLD, 7 );		
		page.movePen( 20, 0 );
		page.printString( Messages.getString("ed_F066_2_3.0364")+" 1");
		page.movePen( page.getWidth()-20, 0 );
		// Page number 2/4 in the header.
		page.printString( "2/4" );
		page.layoutHorizontalLine( 0.0f, 9, page.getWidth() );
		page.newLine( 9 );

		page.newLine( 4 );
		page.setFont( "Arial", Font.BOLD, 18 );
		page.layoutString( Messages.getString("ed_F066_2_3.0365")+" - "+Messages.getString("ed_F066_2_3.0366")+" 1", page.getWidth(), "center", false, 21 );
		// Sets the pen's x directly, to 20 units before the right edge, before the 20-unit box
		// below is printed.
		page._pen.x = page.getWidth()-20;		
		
		page.setStyle( Font.PLAIN, 14 );
		
		page.setTableInset( 2, 1 );
		
		// A one-cell box, 20 units wide, with centered text.
		page.printTable( 20, 18, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0367"), "center"}
				}	
				});
		
		page.newLine();
		page.movePen(0, 20);
		page.newLine( 16 );
		page.setStyle( Font.BOLD, 8 );

		page.setTableInset( 2, 1 );
		// Two centered headings over the proband and administration blocks.
		page.printTable( page.getWidth(), 14, new double[] { 0.5, 0.5 }, new Object[][] {  
			{ new String[] { Messages.getString("ed_F066_2_3.0368"), "center"}, 
			  new String[] { Messages.getString("ed_F066_2_3.0369"), "center"}}
			});

		page.newLine();
		page.setStyle( Font.PLAIN, 8 );

		page.setTableInset( 2, 1 );
		// Proband details. Street and number are joined around localized text, and zip and city
		// with a space.
		page.printTable( page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 }, new Object[][] {  
			{ Messages.getString("ed_F066_2_3.0370") ,getStd( std, "Body/Proband/Name@surname" ),
				Messages.getString("ed_F066_2_3.0371"),  new String[] { getStd( std, "Body/Proband/Name@christianname" ), "fontbold" },
				},
			{ Messages.getString("ed_F066_2_3.0372") , getStd( std, "Body/Proband/Address/Street@name" )+" "+
				Messages.getString("ed_F066_2_3.0373")+" "+getStd( std, "Body/Proband/Address/Street@no" ),
				Messages.getString("ed_F066_2_3.0374"),  getStd( std, "Body/Proband@birthdate" ) },
			{ Messages.getString("ed_F066_2_3.0375")+" + "+Messages.getString("ed_F066_2_3.0376"), getStd( std, "Body/Proband/Address/City@zip" )+" "+getStd( std, "Body/Proband/Address/City@name" ),
				Messages.getString("ed_F066_2_3.0377"),  getStd( std, "Body/Proband/ChildProperties@schulart" ) },
			{ Messages.getString("ed_F066_2_3.0378") , ""+getStd( std, "Body/Proband/Address/Telephone@number" ), 
				Messages.getString("ed_F066_2_3.0379"), getStd( std, "Body/Proband/ChildProperties@klasse" ) }
			});

		page.newLine();
		// Fax and email in one cell, and brother and sister counts in another.
		page.printTable( page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0380")+" / "+Messages.getString("ed_F066_2_3.0381") ,
					getStd( std, "Body/Proband/Address/Fax@number" )+" / "+getStd( std, "Body/Proband/Address/Email@address" ),
					Messages.getString("ed_F066_2_3.0382"),  Messages.getString("ed_F066_2_3.0383")+":"+getStd( std, "Body/Proband/ChildProperties@geschwisterm" )+
						" | "+Messages.getString("ed_F066_2_3.0384")+":"+getStd( std, "Body/Proband/ChildProperties@geschwisterw" ) }
				});

		page.newLine();
		// Parent professions use predicate paths such as ParentProperties[rolle=vater] to pick the
		// element.
		page.printTable( page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0385") ,getStd( std, "Body/Proband/ParentProperties[rolle=vater]@beruf" ),
					Messages.getString("ed_F066_2_3.0386") ,getDoc( doc, "Body/Verwaltung/therapien@wert" ),
					},
				{ Messages.getString("ed_F066_2_3.0387") , getStd( std, "Body/Proband/ParentProperties[rolle=mutter]@beruf" ),
					Messages.getString("ed_F066_2_3.0388") ,  getDoc( doc, "Body/Verwaltung/anlass@wert" ) }
				});
		page.newLine( 5 );
		
		// Four equal cells mixing anamnesis findings with the child preparation text from the
		// administration data.
		page.printTable( page.getWidth(), 13, new double[] { 0.25, 0.25, 0.25, 0.25 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0389")+": "+getDoc( anamnese, "Body/Anamnese/letzter_befund_hoeren@wert" ),
					Messages.getString("ed_F066_2_3.0390")+": "+getDoc( anamnese, "Body/Anamnese/letzter_befund_sehen@wert" ),
					Messages.getString("ed_F066_2_3.0391")+"/"+Messages.getString("ed_F066_2_3.0392")+" "+getDoc( anamnese, "Body/Anamnese/otitis_media@wert" ),
					Messages.getString("ed_F066_2_3.0393")+": "+getDoc( doc, "Body/Verwaltung/kind_vorbereitung@wert" ) 
				}
				});

		page.newLine();
		// Administration values in a 33/34/33 split.
		page.printTable( page.getWidth(), 13, new double[] { 0.33, 0.34, 0.33 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0394")+": "+getDoc( doc, "Body/Verwaltung/ausgestellt_am@wert" ) ,
					Messages.getString("ed_F066_2_3.0395")+": "+getDoc( doc, "Body/Verwaltung/pruefungsdatum@wert" ) ,
					Messages.getString("ed_F066_2_3.0396")+": "+getDoc( doc, "Body/Verwaltung/uhrzeit@wert" )
				},
				{ Messages.getString("ed_F066_2_3.0397")+": "+getDoc( doc, "Body/Verwaltung/bearbeiter@wert" ) ,
					Messages.getString("ed_F066_2_3.0398")+": "+getDoc( doc, "Body/Verwaltung/anreisebeschreibung@wert" ) ,
					Messages.getString("ed_F066_2_3.0399")+": "+getDoc( doc, "Body/Verwaltung/kosten@wert" )
				}
				});
		page.newLine(5);
		page.setStyle( Font.BOLD, 16 );
		page.layoutString( Messages.getString("ed_F066_2_3.0400"), page.getWidth(), "center", false, 0 );

		// Level column header: empty unless games.notation is bup or at, in any case. The constant
		// is on the left of equalsIgnoreCase, so a missing property simply gives false.
		String nameBbuStufe = "";
		if ("bup".equalsIgnoreCase( ApplProperties.getProperty( "games.notation" ) ))
		{
				nameBbuStufe = Messages.getString("ed_F066_2_3.0401");
		}
		else if ("at".equalsIgnoreCase( ApplProperties.getProperty( "games.notation" ) ))
		{
				nameBbuStufe = Messages.getString("ed_F066_2_3.0402");
		}
		page.newLine( 21 );
		page.setStyle( Font.BOLD, 8 );
		page.setTableInset( 2, 1 );
	
		// Header of the results table. The nine widths sum to 1.0: 0.11 + 0.04 + 0.25 + 0.115 +
		// 0.025 + 4 × 0.115.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 }, new Object[][] {  
			{ new String[] { Messages.getString("ed_F066_2_3.0403") , "center" }, 
					new String[] { "#" , "center" },
					new String[] { Messages.getString("ed_F066_2_3.0404") , "center"},
					new String[] { Messages.getString("ed_F066_2_3.0405") , "center"},
					new String[] { "" , "center"},					
					new String[] { Messages.getString("ed_F066_2_3.0406") , "center" },
					new String[] { Messages.getString("ed_F066_2_3.0407") , "center" },
					new String[] { Messages.getString("ed_F066_2_3.0408") , "center"},
					new String[] { nameBbuStufe , "center"},
				 }	});
	
		page.newLine();
		page.setTableInset( 2, 1 );
		page.setStyle( Font.PLAIN, 8 );
		// One row per norm-data item, 1 to 7b. The rows read the attributes createModul1 binds:
		// the input (zeit, or prozent for item 4), prozentrangstufe, zielwert and bbustufe under
		// each test's element.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 }, new Object[][] {  
			{ Messages.getString("ed_F066_2_3.0409") ,new String[] {"1","center" }, Messages.getString("ed_F066_2_3.0410")+" - "+Messages.getString("ed_F066_2_3.0411"), 
				Messages.getString("ed_F066_2_3.0412"), Messages.getString("ed_F066_2_3.0413"), 
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_visuell@zeit" )+" "+Messages.getString("ed_F066_2_3.0414"),"right"},
				new String[] { Messages.getString("ed_F066_2_3.0415")+": "+getDoc( doc,xmltag+"ordnungsschwelle_visuell@prozentrangstufe" ) ,""},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_visuell@zielwert" )+" "+Messages.getString("ed_F066_2_3.0416") ,"right"},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_visuell@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0417") , new String[] {"2","center" }, Messages.getString("ed_F066_2_3.0418")+" - "+Messages.getString("ed_F066_2_3.0419"),
				Messages.getString("ed_F066_2_3.0420"), Messages.getString("ed_F066_2_3.0421"), 
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_auditiv@zeit" )+" "+Messages.getString("ed_F066_2_3.0422"),"right"},
				new String[] { Messages.getString("ed_F066_2_3.0423")+": "+getDoc( doc,xmltag+"ordnungsschwelle_auditiv@prozentrangstufe" ) ,""},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_auditiv@zielwert" )+" "+Messages.getString("ed_F066_2_3.0424") ,"right"},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_auditiv@bbustufe" ) ,"right"}
					, ""},
				
			{ Messages.getString("ed_F066_2_3.0425") , new String[] {"3","center" }, Messages.getString("ed_F066_2_3.0426"), Messages.getString("ed_F066_2_3.0427"), Messages.getString("ed_F066_2_3.0428"), 
					new String[] { getDoc( doc,xmltag+"richtungshoeren@zeit" ) +" "+Messages.getString("ed_F066_2_3.0429"),"right"},
					new String[] { Messages.getString("ed_F066_2_3.0430")+": "+getDoc( doc,xmltag+"richtungshoeren@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"richtungshoeren@zielwert" )+" "+Messages.getString("ed_F066_2_3.0431") ,"right"},
					new String[] { getDoc( doc,xmltag+"richtungshoeren@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0432") , new String[] {"4","center" }, Messages.getString("ed_F066_2_3.0433"), Messages.getString("ed_F066_2_3.0434"), Messages.getString("ed_F066_2_3.0435"), 
					new String[] { getDoc( doc,xmltag+"tonhoehenunterscheidung@prozent" )+" % " ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0436")+": "+getDoc( doc,xmltag+"tonhoehenunterscheidung@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"tonhoehenunterscheidung@zielwert" )+" % " ,"right"},
					new String[] { getDoc( doc,xmltag+"tonhoehenunterscheidung@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0437") , new String[] {"5","center" }, Messages.getString("ed_F066_2_3.0438"), Messages.getString("ed_F066_2_3.0439"), Messages.getString("ed_F066_2_3.0440"), 
					new String[] { getDoc( doc,xmltag+"synchrones_finger_tapping@zeit" )+" " +Messages.getString("ed_F066_2_3.0441"),"right"},
					new String[] { Messages.getString("ed_F066_2_3.0442")+": "+getDoc( doc,xmltag+"synchrones_finger_tapping@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"synchrones_finger_tapping@zielwert" )+" " +Messages.getString("ed_F066_2_3.0443"),"right"},
					new String[] { getDoc( doc,xmltag+"synchrones_finger_tapping@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0444") , new String[] {"6","center" }, Messages.getString("ed_F066_2_3.0445"), Messages.getString("ed_F066_2_3.0446"), Messages.getString("ed_F066_2_3.0447"), 
					new String[] { getDoc( doc,xmltag+"choice_reaction_time@zeit" )+" " +Messages.getString("ed_F066_2_3.0448") ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0449")+": "+getDoc( doc,xmltag+"choice_reaction_time@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"choice_reaction_time@zielwert" )+" " +Messages.getString("ed_F066_2_3.0450") ,"right"},
					new String[] { getDoc( doc,xmltag+"choice_reaction_time@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0451") , new String[] {"7a","center" }, Messages.getString("ed_F066_2_3.0452"), Messages.getString("ed_F066_2_3.0453"), Messages.getString("ed_F066_2_3.0454"), 
					new String[] { getDoc( doc,xmltag+"mustererkennung@zeit" )+" " +Messages.getString("ed_F066_2_3.0455") ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0456")+": "+getDoc( doc,xmltag+"mustererkennung@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"mustererkennung@zielwert" )+" " +Messages.getString("ed_F066_2_3.0457") ,"right"},
					new String[] { getDoc( doc,xmltag+"mustererkennung@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0458") , new String[] {"7b","center" }, Messages.getString("ed_F066_2_3.0459"), Messages.getString("ed_F066_2_3.0460"), Messages.getString("ed_F066_2_3.0461") , 
					new String[] { getDoc( doc,xmltag+"zeit_muster_test@zeit" )+" " +Messages.getString("ed_F066_2_3.0462") ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0463")+": "+getDoc( doc,xmltag+"zeit_muster_test@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"zeit_muster_test@zielwert" )+" " +Messages.getString("ed_F066_2_3.0464") ,"right"},
					new String[] { getDoc( doc,xmltag+"zeit_muster_test@bbustufe" ) ,"right"}, ""	}
				
			});

		page.newLine();
		// Rating rows draw round buttons. getBVal turns the stored value into true or false for
		// each choice, so for a stored 3 only the third button's style ends in true.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0465")  ,new String[] {"8","center" }, Messages.getString("ed_F066_2_3.0466"), 
					new String[] { "1", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","1") },
					new String[] { "2", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","2") },
					new String[] { "3", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","3") },
					new String[] { "4", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","4") },
					new String[] { "5", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","5") },
					new String[] { Messages.getString("ed_F066_2_3.0467"), "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","nb") }
				}
				});
		page.newLine();
		// Item 9 with the same six choices as item 8.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0468") ,new String[] {"9","center" }, Messages.getString("ed_F066_2_3.0469"), 
					new String[] { "1", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","1") },
					new String[] { "2", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","2") },
					new String[] { "3", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","3") },
					new String[] { "4", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","4") },
					new String[] { "5", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","5") },
					new String[] { Messages.getString("ed_F066_2_3.0470"), "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","nb") }
				}
				});
		
		page.newLine();
		// Memory value as free text in a 60-percent cell.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.6 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0471") ,new String[] {"10","center" }, Messages.getString("ed_F066_2_3.0472"), 
					new String[] { Messages.getString("ed_F066_2_3.0473")+": "+getDoc(doc,xmltag+"merkfaehigkeit@wert"), "fontsize7,wrap" }
					
				}
				});

		page.newLine(); 
		// WTT summary: correct pairs out of 16, then the WWTT time and percentage, all in 7-point
		// text.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.2, 0.1, 0.15, 0.15 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0474") , new String[] {"11","center" },Messages.getString("ed_F066_2_3.0475"),
					new String[] { Messages.getString("ed_F066_2_3.0476")+":     "+getDoc(doc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare")+"/16", "fontsize7" },
					new String[] { Messages.getString("ed_F066_2_3.0477")+" \u2192", "fontsize7" },
					new String[] { Messages.getString("ed_F066_2_3.0478")+": "+getDoc(doc,xmltag+"WWTT@zeit")+" "+Messages.getString("ed_F066_2_3.0479"), "fontsize7" },
					new String[] { Messages.getString("ed_F066_2_3.0480")+": "+getDoc(doc,xmltag+"WWTT@richtige")+" %", "fontsize7" }
				}
				});
		
		page.newLine();
		// Item 12 tests the three gaze tags, spaces included.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0481") ,new String[] {"12","center" }, Messages.getString("ed_F066_2_3.0482"), 
					new String[] { Messages.getString("ed_F066_2_3.0483"), "button,round,fontsize7,"+getBVal(doc,xmltag+"blicktuechtigkeit@wert","unauffaellig") },
					new String[] { Messages.getString("ed_F066_2_3.0484"), "button,round,fontsize7,"+getBVal(doc,xmltag+"blicktuechtigkeit@wert","leicht auffaellig") },
					new String[] { Messages.getString("ed_F066_2_3.0485"), "button,round,fontsize7,"+getBVal(doc,xmltag+"blicktuechtigkeit@wert","stark auffaellig") }
				}
				});
		
		page.newLine();
		// Each of the four item 13 buttons tests its own attribute: brillentraeger, nah and fern
		// against ja, and wert against unauffaellig.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.15, 0.15, 0.15, 0.15 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0486") ,new String[] {"13","center" }, Messages.getString("ed_F066_2_3.0487"),
					new String[] { Messages.getString("ed_F066_2_3.0488"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@brillentraeger","ja") },
					new String[] { Messages.getString("ed_F066_2_3.0489"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@wert","unauffaellig") },
					new String[] { Messages.getString("ed_F066_2_3.0490"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@nah","ja") },
					new String[] { Messages.getString("ed_F066_2_3.0491"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@fern","ja") }
				}
				});
		
		page.newLine();
		// Item 14 tests visuell, unklar and auditiv.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0492") ,new String[] {"14","center" }, Messages.getString("ed_F066_2_3.0493"),
					new String[] { Messages.getString("ed_F066_2_3.0494"), "button,round,fontsize7,"+getBVal(doc,xmltag+"visuelles_buchstabieren@wert","visuell") },
					new String[] { Messages.getString("ed_F066_2_3.0495"), "button,round,fontsize7,"+getBVal(doc,xmltag+"visuelles_buchstabieren@wert","unklar") },
					new String[] { Messages.getString("ed_F066_2_3.0496"), "button,round,fontsize7,"+getBVal(doc,xmltag+"visuelles_buchstabieren@wert","auditiv") }
				}
				});		
		
		page.newLine();
		page.newLine( 5 );
		
		// Gap between the two lower columns.
		final float INTERSPACE=20;
		
		// Saves the current y, so the right column can start at the same height as the left one.
		float y=page._pen.y;
		// Left column width. For a 500-unit page, (500 - 20) / 2 = 240.
		float w=(page.getWidth()-INTERSPACE)/2;

		page.setStyle( Font.BOLD, 10 );
		page.setTableInset( 2, 1 );
		// Left column heading, centered in a one-cell table of width w.
		page.printTable( w, 14, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0497"), "center"}
				}	
				});
		page.newLine();
		
		page.setStyle( Font.PLAIN, 10 );
		// Part 1 and part 2 headers over two halves, separated by a 6-percent gap.
		page.printTable( w, 14, new double[] { 0.47, 0.06, 0.47 }, new Object[][] {  
			{ new String[] {Messages.getString("ed_F066_2_3.0498")+" 1", "center"}, 
			  "", new String[] {Messages.getString("ed_F066_2_3.0499")+" 2", "center"}} 
				});
		page.newLine();
		
		// Column headers for left and right in each part. The 0.23/0.24/0.06/0.24/0.23 split is
		// reused by the result rows.
		page.printTable( w, 14, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 }, new Object[][] {  
			{ new String[] {Messages.getString("ed_F066_2_3.0500"), "center"}, 
			  new String[] {Messages.getString("ed_F066_2_3.0501"), "center"},  
			  "", new String[] {Messages.getString("ed_F066_2_3.0502"), "center"}, 
			  new String[] {Messages.getString("ed_F066_2_3.0503"), "center"} } 
		});
		
		page.newLine();
		page.newLine( 4 );
		// Larger insets for the result rows.
		page.setTableInset( 6, 2 );
		// Row positions are computed here from this y rather than taken from the pen for each row.
		float wy=page._pen.y;
		for (int i=0; i<teil1Const_.length; i++)
		{
			// Row i shows part 1 left and right, a gap, then part 2 left and right. Each cell
			// comes from convertWtt as text plus a button style whose state marks the stored
			// value.
			page.layoutIndentedRow( 0, wy, w, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 }, new Object[] { 
					w1l( doc, i, xmltag ), w1r( doc, i, xmltag ), "",
				w2l( doc, i, xmltag ), w2r( doc, i, xmltag ) }, 0 );
			// Rows are 14 units apart, so with 16 rows the last one starts 210 units below the
			// first.
			wy+=14F;
		}
		
		// A 15-unit line step before the totals.
		page.newLine( 15 );
		page.setTableInset( 2, 1 );
		// Totals out of 16 for each side of both parts, read through we().
		page.printTable( w, 14, new double[] { 0.20, 0.06, 0.21, 0.06, 0.21, 0.06, 0.20 }, new Object[][] {  
				{ new String[] {we( doc, "summeLinksTeil1", xmltag) +"/16", "center" }, 
					Messages.getString("ed_F066_2_3.0504"), new String[] { we( doc, "summeRechtsTeil1", xmltag ) +"/16", "center" },
					Messages.getString("ed_F066_2_3.0505"), new String[] { we( doc, "summeLinksTeil2", xmltag ) +"/16", "center" },
					Messages.getString("ed_F066_2_3.0506"), new String[] { we( doc, "summeRechtsTeil2", xmltag ) +"/16", "center" }
				}	
				});
		page.newLine();
		// Shares for the same four sides, printed as stored.
		page.printTable( w, 14, new double[] { 0.20, 0.06, 0.21, 0.06, 0.21, 0.06, 0.20 }, new Object[][] {  
				{ new String[] {we( doc, "anteilLinksTeil1", xmltag ), "center" }, 
					Messages.getString("ed_F066_2_3.0507"), new String[] { we( doc, "anteilRechtsTeil1", xmltag ), "center" },
					Messages.getString("ed_F066_2_3.0508"), new String[] { we( doc, "anteilLinksTeil2", xmltag ), "center" },
					Messages.getString("ed_F066_2_3.0509"), new String[] { we( doc, "anteilRechtsTeil2", xmltag ), "center" }
				}	
				});

		page.newLine();
		// Moves the pen 47 percent of w to the right. For w = 240 that is 112.8, which leaves
		// 127.2 for the table.
		page.movePen( page._pen.x+w*0.47F, page._pen.y );
		page.printTable( w-w*0.47F, 14, new double[] { 0.63, 0.37 }, new Object[][] {  
			{ new String[] {Messages.getString("ed_F066_2_3.0510"), ""}, 
			  new String[] {getDoc(doc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"), "center"}
			}
		});
		
				
		page.newLine();
		// right column starts here, at the height where the left column started
		w=(page.getWidth()+INTERSPACE)/2;
		// Back to the saved y, so the right column is laid out beside the left one.
		page.movePen( w, y );
		page.setStyle( Font.BOLD, 8 );

		page.setTableInset( 2, 1 );
		page.printTable( page.getWidth()-w, 14, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0511"), "center"}
				}	
				});

		page.newLine();
		// Each right-column table is preceded by movePen(w, current y), so it starts at x = w
		// again.
		page.movePen( w, page._pen.y );
		page.setStyle( Font.PLAIN, 8 );
		// Five rows with a 27-unit minimum height for the remarks-tab texts read under
		// Body/Modul1/.
		page.printTable( page.getWidth()-w, 27, new double[] { 0.30, 0.70 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0512"), new String[] { getDoc(doc,xmltag+"verstaendnis@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0513"), new String[] { getDoc(doc,xmltag+"motivation@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0514"), new String[] { getDoc(doc,xmltag+"mitarbeit@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0515"), new String[] { getDoc(doc,xmltag+"kondition@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0516"), new String[] { getDoc(doc,xmltag+"elternecho@wert"), "fontsize7,wrap" } }
				});

		page.newLine();
		page.newLine( 5 );
		page.movePen( w, page._pen.y );
		page.setStyle( Font.BOLD, 8 );
		page.printTable( page.getWidth()-w, 14, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0517"), "center"}
				}	
				});
		page.newLine();
		page.movePen( w, page._pen.y );
		page.setStyle( Font.PLAIN, 8 );
		// Same layout for the five specialist entries.
		page.printTable( page.getWidth()-w, 27, new double[] { 0.30, 0.70 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0518"), new String[] { getDoc(doc,xmltag+"hno@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0519"), new String[] { getDoc(doc,xmltag+"augenarzt@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0520"), new String[] { getDoc(doc,xmltag+"optiker@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0521"), new String[] { getDoc(doc,xmltag+"psychologe@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0522"), new String[] { getDoc(doc,xmltag+"andere@wert"), "fontsize7,wrap" } }
				});

		page.newLine();
		page.newLine( 5 );

		// Footer, fixed 11 units above the bottom.
		page.movePen( 0, page.getHeight()-11 );
		page.setStyle( Font.PLAIN, 8 );
		page.layoutString( "© Sample Instruments Ltd, Example Road 1, D-00000 Sampletown, "+Messages.getString("ed_F066_2_3.0523")+": +49 "+"(" +"0)0000 - 0 00 00-0" +","+" "+Messages.getString("ed_F066_2_3.0524")+": +49 "+"(" +"0)0000 - 0 00 00-1", page.getWidth(), "center", false, 11 );
		
		return page;
	}

  /**
   * Page 3 of 4, for module 2: the proband block, the two threshold tables with their rated items,
   * the motor items, and the remarks. Values are read from doc under Body/Modul2/ and
   * Body/Verwaltung/, and names from stddoc.
   */
  private static Page createPage2(PageFormat pf, XMLDocument doc, XMLDocument stddoc)
  {

    String xmltag = "Body/Modul2/";

    // Sizes shared by all sections of this page.
    final int headingFontSize = 11;
    final int textFontSize = 8;
    final int headingSpaceTop = 8;
    final int headingSpaceBottom = 13;
    final int tableRowHeight = 14;

		Page page = new Page(pf);

    // Kopf
		page.setFont("Arial", Font.BOLD, 7);
		// Header: the module title at x 20, page number 3/4 starting 20 units before the right
		// edge, and a rule at y 9.
		page.movePen(20.0f, 0.0f);
		page.printString(Messages.getString("ed_F066_2_3.0525")+" 2");
		page.movePen(page.getWidth()-20.0f, 0.0f);
		page.printString("3/4");
		page.layoutHorizontalLine(0.0f, 9.0f, page.getWidth());
    page.newLine(9);
    // Überschrift
    page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
    page.layoutString(Messages.getString("ed_F066_2_3.0526")+" - "+Messages.getString("ed_F066_2_3.0527")+" 2", page.getWidth(), "center", false, 21.0f);
    page.newLine();
    page.movePen(0.0f, 20.0f);
    page.newLine(16);
		page.setStyle(Font.BOLD, headingFontSize);
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0528"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN, textFontSize);
    // Block-Probanden-Daten
		page.setTableInset(2, 1);
		// The same proband block as on the other pages.
		page.printTable(page.getWidth(), 13,
			new double[] { 0.15, 0.35, 0.15, 0.35 },
			new Object[][] { 
				{
					Messages.getString("ed_F066_2_3.0529"), getStd(stddoc, "Body/Proband/Name@surname"),
					Messages.getString("ed_F066_2_3.0530"), getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert") },
				{
					Messages.getString("ed_F066_2_3.0531"), new String[] { getStd(stddoc, "Body/Proband/Name@christianname"), "fontbold" },
					Messages.getString("ed_F066_2_3.0532"), getDoc(doc, "Body/Verwaltung/uhrzeit@wert") },
				{
					Messages.getString("ed_F066_2_3.0533"), getStd(stddoc, "Body/Proband@birthdate"),
					Messages.getString("ed_F066_2_3.0534"), getDoc(doc, "Body/Verwaltung/bearbeiter@wert") } } );
    page.newLine(headingSpaceTop);
    page.setStyle(Font.BOLD, 16);
    // Centered 16-point heading.
    page.layoutString(Messages.getString("ed_F066_2_3.0535"), page.getWidth(), "center", false, 0.0f);
    page.newLine(headingSpaceBottom);
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, headingFontSize);
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0536"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		page.setStyle(Font.BOLD, textFontSize);
    // AUDITIV
		page.setTableInset(2, 1);
		// Bold header row: item number, item name, result.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.65 },
			new Object[][] { 
				{
					new String[] { "#", "center" }, 
					new String[] { " "+Messages.getString("ed_F066_2_3.0537"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0538"), "center" } } } );
    page.newLine();
		// The value table repeats the editor's auditory table: a header row with the column
		// titles, then the two measurement rows and the mean row. Each cell reads
		// ordnungsschwelle_auditiv_ plus the row tag, then @ plus the column tag.
		page.setStyle(Font.PLAIN, textFontSize);
    // AUDITIV 2
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{
					new String[] { Messages.getString("ed_F066_2_3.0539")+"2.1", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0540")+" - "+Messages.getString("ed_F066_2_3.0541"), "" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0542"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0543"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0544"), "center" },
					new String[] { " % "+Messages.getString("ed_F066_2_3.0545"), "center" }, 
					new String[] { " % "+Messages.getString("ed_F066_2_3.0546"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0547")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0548")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0549")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@proz_rechts"), "center" } } } );
    // A 2-unit gap before the rating table.
    page.newLine(2);
		// The first row holds the five scale headings. Each rating row draws five round buttons,
		// and getBVal marks the one whose tag from BUTTON_SGBUU_TAGS equals the stored value.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{ 
					new String[] { "", "center" },
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0550"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0551"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0552"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0553"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0554"), "center" } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0555")+"3.1", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0556")+" - "+Messages.getString("ed_F066_2_3.0557"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "ungenuegend") } },
				{ 
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0558")+" - "+Messages.getString("ed_F066_2_3.0559"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0560")+"10.1", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0561"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0562")+"10.2", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0563"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "ungenuegend") } } } );
    // VISUELL
    page.newLine();
    // Visual section, built the same way from the visual table and items 15.0 to 18.0 and 9.0 to
    // 9.3.
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, headingFontSize);
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0564"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		page.setStyle(Font.BOLD, textFontSize);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.65 },
			new Object[][] { 
				{
					new String[] { "#", "center" }, 
					new String[] { " "+Messages.getString("ed_F066_2_3.0565"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0566"), "center" } } } );
    page.newLine();
		// Plain text for the visual value table, read under ordnungsschwelle_visuell_ with the
		// same row and column tags.
		page.setStyle(Font.PLAIN, textFontSize);
    // VISUELL 2
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{
					new String[] { Messages.getString("ed_F066_2_3.0567")+"1.1", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0568")+" - "+Messages.getString("ed_F066_2_3.0569"), "" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0570"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0571"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0572"), "center" },
					new String[] { " % "+Messages.getString("ed_F066_2_3.0573"), "center" }, 
					new String[] { " % "+Messages.getString("ed_F066_2_3.0574"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0575")+":"+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0576")+":"+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0577")+":"+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@proz_rechts"), "center" } } } );
    page.newLine(2);
		// Rating table for the eight visual items.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{ 
					new String[] { "", "center" },
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0578"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0579"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0580"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0581"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0582"), "center" } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0583")+"15.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0584"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0585")+"16.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0586"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0587")+"17.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0588")+" - "+Messages.getString("ed_F066_2_3.0589"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0590")+"18.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0591")+" - "+Messages.getString("ed_F066_2_3.0592"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0593")+"9.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0594")+" - "+Messages.getString("ed_F066_2_3.0595"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0596")+"9.1", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0597")+" - "+Messages.getString("ed_F066_2_3.0598"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0599")+"9.2", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0600")+" - "+Messages.getString("ed_F066_2_3.0601"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0602")+"9.3", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0603")+" - "+Messages.getString("ed_F066_2_3.0604"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "ungenuegend") } } } );
    page.newLine();
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, headingFontSize);
    // Motor section heading.
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0605"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		page.setStyle(Font.BOLD, textFontSize);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.65 },
			new Object[][] { 
				{
					new String[] { "#", "center" }, 
					new String[] { " "+Messages.getString("ed_F066_2_3.0606"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0607"), "center" } } } );
    page.newLine();
		page.setStyle(Font.PLAIN, textFontSize);
		// Rating table for items 19.0 to 23.0. Rows without a number continue the item above them.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{ 
					new String[] { "", "center" },
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0608"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0609"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0610"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0611"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0612"), "center" } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0613")+"19.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0614"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "ungenuegend") } },
				{
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0615"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0616")+"20.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0617"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "ungenuegend") } },
				{ 
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0618"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0619")+"21.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0620"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "ungenuegend") } },
				{ 
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0621"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0622")+"22.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0623"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0624")+"23.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0625"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "ungenuegend") } } } );
    // Remarks and treatment suggestion headers, side by side.
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, textFontSize);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.5, 0.5 },
			new Object[][] { 
				{
					new String[] { " "+Messages.getString("ed_F066_2_3.0626"), "" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0627"), "" } } } );
		page.newLine();
		page.setStyle(Font.PLAIN, textFontSize);
		// Two half-width cells with a 54-unit minimum height for the remarks and treatment texts.
		page.printTable(page.getWidth(), 54,
			new double[] { 0.50, 0.50 },
			new Object[][] { 
				{ 
					new String[] { getDoc(doc, xmltag+"bemerkungen@wert"), "fontsize7,wrap" },
					new String[] { getDoc(doc, xmltag+"behandlungsvorschlag@wert"), "fontsize7,wrap" } } } );
		// Fuß
		page.movePen(0.0f, page.getHeight()-11.0f);
		// Footer line, fixed 11 units above the bottom.
		page.setStyle(Font.PLAIN, textFontSize);
		page.layoutString("©"+" Example Devices GmbH, Beispielweg 1, D-00000 Musterstadt, "+Messages.getString("ed_F066_2_3.0628")+": +49 ("+"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_2_3.0629")+": +49 ("+"0)1234 - 5 67 89-22", page.getWidth(), "center", false, 11.0f);
		return page;
  }

	/*
	 * Editor extension panel for this form. The part shown lays out print page 3.
	 */
	// Builds the third print page of the form by laying out headings, tables and footer text
	// from the document values.
	private static Page createPage3(PageFormat pf, XMLDocument curdoc, XMLDocument std) {
		
		// create page
		Page page = new Page(pf); {

			// heading line
			String xmltag = "Body/Modul3/";
			// t1 and t2 are the gaps above and below headings. Together with xmltag they live only
			// in the block that follows new Page.
			int t1 = 8;
			int t2 = 13;
			page.setFont("Arial", Font.BOLD, 7);
			// The header text starts at x 20 on the pen's current y, and the page number then
			// moves to y 0.
			page.movePen( 20, page._pen.y );
			page.printString( Messages.getString("ed_F066_2_3.0630")+" 3" );
			page.movePen(page.getWidth()-20,0);
			page.printString( "4/4");
			page.layoutHorizontalLine(0,9,page.getWidth());
			page.newLine(9);
			page.newLine(4);
			
			// heading
			page.setFont("Arial",Font.BOLD,18);
			page.layoutString(Messages.getString("ed_F066_2_3.0631")+" - "+Messages.getString("ed_F066_2_3.0632")+" 3", page.getWidth(), "center", false, 21);
			page.newLine();
			page.movePen(0,20);
			page.newLine(16);
									
			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0633"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.PLAIN,8);
			page.setTableInset(2,1);
			// Proband block, as on the other pages.
			page.printTable(page.getWidth(), 13 /*min.cell.height*/,
							new double[]{.15,.35,.15,.35}, // column widths
							new Object[][] {
								{Messages.getString("ed_F066_2_3.0634"), getStd(std,"Body/Proband/Name@surname"), Messages.getString("ed_F066_2_3.0635"), getDoc(curdoc,"Body/Verwaltung/pruefungsdatum@wert")},
								{Messages.getString("ed_F066_2_3.0636"), new String[] {getStd(std,"Body/Proband/Name@christianname"),"fontbold"}, Messages.getString("ed_F066_2_3.0637"), getDoc(curdoc,"Body/Verwaltung/uhrzeit@wert")},
								{Messages.getString("ed_F066_2_3.0638"), getStd(std,"Body/Proband@birthdate"), Messages.getString("ed_F066_2_3.0639"), getDoc(curdoc,"Body/Verwaltung/bearbeiter@wert")}
							}
			);

			page.newLine(t1);
			page.setStyle(Font.BOLD,16);
			page.layoutString(Messages.getString("ed_F066_2_3.0640"),page.getWidth(),"center",false,0);
			page.newLine(t2);
			page.newLine(t1);

			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0641"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			// Header row of the balance section.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0642"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0643"),"center"}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// Five-point ratings for items 24.0 to 28.0. The row without a number is the left-side
			// counterpart of 24.0.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.13,.13,.13,.13,.13}, // column widths
							new Object[][] {			
								{new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_3.0644"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0645"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0646"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0647"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0648"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0649")+"24.0","center"},new String[]{Messages.getString("ed_F066_2_3.0650"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","ungenuegend")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0651"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0652")+"25.0","center"},new String[]{Messages.getString("ed_F066_2_3.0653")+"/"+Messages.getString("ed_F066_2_3.0654"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0655")+"25.1","center"},new String[]{Messages.getString("ed_F066_2_3.0656")+"/"+Messages.getString("ed_F066_2_3.0657"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0658")+"26.0","center"},new String[]{Messages.getString("ed_F066_2_3.0659"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0660")+"27.0","center"},new String[]{Messages.getString("ed_F066_2_3.0661"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0662")+"28.0","center"},new String[]{Messages.getString("ed_F066_2_3.0663"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","ungenuegend")}}
							}
			);

			page.newLine(t1);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0664"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0665"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0666"),"center"}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// Reflex items 29.0 to 36.0 in a five-column table of 6/29/22/22/21 percent. Button 1
			// is keine_reaktion, matching BUTTON_KRSRDR_TAGS.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.22,.22,.21,}, // column widths
							new Object[][] {			
								{new String[] {"","center"}, new String[]{"","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0667"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0668"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0669"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0670")+"29.0","center"},new String[]{Messages.getString("ed_F066_2_3.0671"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"moro_reflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"moro_reflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"moro_reflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0672")+"30.0","center"},new String[]{Messages.getString("ed_F066_2_3.0673"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"palmar_reflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"palmar_reflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"palmar_reflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0674")+"31.0","center"},new String[]{Messages.getString("ed_F066_2_3.0675"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"such_saug_reflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"such_saug_reflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"such_saug_reflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0676")+"32.0","center"},new String[]{Messages.getString("ed_F066_2_3.0677"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"spinaler_galantreflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"spinaler_galantreflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"spinaler_galantreflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0678")+"33.0","center"},new String[]{Messages.getString("ed_F066_2_3.0679"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_vorwaerts@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_vorwaerts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_vorwaerts@wert","deutliche_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0680"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_rueckwaerts@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_rueckwaerts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_rueckwaerts@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0681")+"34.0","center"},new String[]{Messages.getString("ed_F066_2_3.0682"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"landaureflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"landaureflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"landaureflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0683")+"35.0","center"},new String[]{Messages.getString("ed_F066_2_3.0684"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_rechts@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_rechts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_rechts@wert","deutliche_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0685"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_links@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_links@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_links@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0686")+"36.0","center"},new String[]{Messages.getString("ed_F066_2_3.0687"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"stnr@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"stnr@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"stnr@wert","deutliche_reaktion")}}			
							}
			);
			page.newLine(t1);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0688"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0689"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0690"),"center"}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// Items 37.0 to 40.0, with button 1 for deutliche_reaktion, matching the reversed
			// BUTTON_DRSRKR_TAGS.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.22,.22,.21,}, // column widths
							new Object[][] {			
								{new String[] {"","center"}, new String[]{"","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0691"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0692"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0693"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0694")+"37.0","center"},new String[]{Messages.getString("ed_F066_2_3.0695"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_rechts@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_rechts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_rechts@wert","keine_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0696"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_links@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_links@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_links@wert","keine_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0697")+"38.0","center"},new String[]{Messages.getString("ed_F066_2_3.0698"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_rechts@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_rechts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_rechts@wert","keine_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0699"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_links@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_links@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_links@wert","keine_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0700")+"39.0","center"},new String[]{Messages.getString("ed_F066_2_3.0701"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"homolaterales_krabbeln@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"homolaterales_krabbeln@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"homolaterales_krabbeln@wert","keine_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0702")+"40.0","center"},new String[]{Messages.getString("ed_F066_2_3.0703"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kreuzlaterales_krabbeln@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kreuzlaterales_krabbeln@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kreuzlaterales_krabbeln@wert","keine_reaktion")}}										
							}						
			);

			page.newLine(t1);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0704"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0705"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0706"),"center"}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// Rhythm items 41.0 to 43.0 on the five-point scale.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.13,.13,.13,.13,.13,}, // column widths
							new Object[][] {			
								{new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_3.0707"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0708"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0709"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0710"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0711"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0712")+"41.0","center"},new String[]{Messages.getString("ed_F066_2_3.0713")+" 1-2-3",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0714")+"42.0","center"},new String[]{Messages.getString("ed_F066_2_3.0715")+" 1-2-3-4",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0716")+"43.0","center"},new String[]{Messages.getString("ed_F066_2_3.0717")+" 1-2 / 1-2",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","ungenuegend")}}
							}			
			);

			page.newLine(t1);
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			// Remarks header row.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.5,.5}, // column widths
							new Object[][] {
								{new String[]{" "+Messages.getString("ed_F066_2_3.0718"),""}, new String[]{" "+Messages.getString("ed_F066_2_3.0719"),""}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// Remarks and treatment suggestion from Body/Modul3/.
			page.printTable(page.getWidth(), 54 /*min.cell.height*/,
							new double[]{.5,.5,}, // column widths
							new Object[][] {	
								{new String[]{getDoc(curdoc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"},new String[]{getDoc(curdoc,xmltag+"behandlungsvorschlag@wert"),"fontsize7,wrap"}}
							}			
			);

			// footer line
			page.movePen(0,page.getHeight()-11);
			// Footer line, fixed 11 units above the bottom.
			page.setStyle(Font.PLAIN,8);
			page.layoutString("© Example Devices, Samplestreet 1, D-00000 Sampletown, "+
									Messages.getString("ed_F066_2_3.0720")+
									": +49 "+"("+"0)1234 - 5 67 89-0"+","+
									" "+
									Messages.getString("ed_F066_2_3.0721")+
									": +49 "+"("+"0)1234 - 5 67 89-22",page.getWidth(),"center",false,11);
		}

		// return page
		return page;
	}

	/*
	 * Helpers that read result-list values from an XML document, convert them
	 * into text and button state pairs, and fetch values by path.
	 */
	/**
	 * attr follows the @ unchanged, so it must be the whole attribute name.
	 */
	private static String we(XMLDocument doc, String attr, String pfad) {
		// Reads an attribute of the WTT result list element below pfad. For pfad Body/Modul1/ and
		// attr summeLinksTeil1, the path is
		// Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1.
		return getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste@"+attr); //$NON-NLS-1$
	}
	
	/**
	 * nr picks both the attribute suffix and the row of the constant table; column 0 is left,
	 * column 1 right.
	 */
	private static String[] w1l(XMLDocument doc, int nr, String pfad) {
		// For nr = 3, reads Teil1/Links@a3 and labels it with teil1Const_[3][0].
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a"+nr); //$NON-NLS-1$
		return convertWtt(val,teil1Const_[nr][0]);
	}

	private static String[] w1r(XMLDocument doc, int nr, String pfad) {
		// Right side of part 1: Teil1/Rechts@a plus nr, labelled with column 1 of the same row.
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a"+nr); //$NON-NLS-1$
		return convertWtt(val,teil1Const_[nr][1]);
	}

	private static String[] w2l(XMLDocument doc, int nr, String pfad) {
		// Part 2 reads Teil2 and uses teil2Const_ with the same index.
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a"+nr); //$NON-NLS-1$
		return convertWtt(val,teil2Const_[nr][0]);
	}

	private static String[] w2r(XMLDocument doc, int nr, String pfad) {
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a"+nr); //$NON-NLS-1$
		return convertWtt(val,teil2Const_[nr][1]);
	}

	/*
	 * Returns the label text (with the raw value appended unless it is one of
	 * the two known values) and the button style with its selected state.
	 */
	private static String[] convertWtt(String val, String text) {
		
		// y is true when the stored value equals the first localized answer, ignoring case, and
		// becomes the button state.
		boolean y = val.equalsIgnoreCase(Messages.getString("ed_F066_2_3.0722")); //$NON-NLS-1$
		String sy = Boolean.toString(y);
		String r = text;
		
		// Any value other than the two localized answers is appended to the label, padded with
		// spaces, so unexpected entries still appear on the page.
		if (!y && (val.equalsIgnoreCase(Messages.getString("ed_F066_2_3.0723")) == false)) { //$NON-NLS-1$
			r += " " + val + " "; //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Returns text plus style; when y is true the style is button,round,true.
		return new String[]{r,"button,round,"+sy}; //$NON-NLS-1$
	}

	private static String getBVal(XMLDocument doc, String pfad, String res) {
		// The case-insensitive match becomes the string true or false, which callers append to a
		// style list.
		return Boolean.toString(getDoc(doc, pfad).equalsIgnoreCase(res));
	}

	private static String getDoc(XMLDocument doc, String pfad) {
		// Empty result when the lookup fails.
		String result = ""; //$NON-NLS-1$
		try {
			// A path that does not resolve to an attribute raises an exception here or on
			// getValue, and the catch block turns that into the empty string.
			Attr m = (Attr) doc.getNodeByPath(pfad);
			result = m.getValue();
		} catch (Exception ex) {
			// Each failed lookup prints a stack trace and then returns the empty string, so print
			// pages show blank text for absent values.
			ex.printStackTrace();
		}
		return result;
	}

	private static String getStd(XMLDocument std, String pfad) {
		// Same lookup and fallback as getDoc, used for master data paths.
		String result = ""; //$NON-NLS-1$
		try {
			Attr m = (Attr) std.getNodeByPath(pfad);
			result = m.getValue();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
}
