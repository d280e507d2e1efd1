/*
 * Builds a tabbed Swing editor for a test protocol held in an XML document, and prints the same
 * protocol as a book of pages. setDocument picks the custom category tags and then runs jbInit,
 * which creates five tabs in a fixed order. Each create method drives a DocumentGUIGenerator over
 * one GridBagLayout panel and hands its last input component to the next tab, so focus runs on
 * across tabs. Editor and print code share nothing but tag paths such as
 * Body/Modul2/mengentest@wert. The static getBook path needs no panel: getDoc and getStd read
 * attributes by path, and Page tables lay them out, with ratings drawn as round cells marked true
 * or false.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.Kategorie;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.normdata.NormTable;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.NormdataThresholdField;
import com.privotix.meditools.xml.gui.OnPopUpClickToolTip;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataIdealField;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Attr;

// Editor extension panel with one tab per module, a remarks tab and an administration tab.
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension
{
	private static final int P = 0;
	private static final int B = 1;

	private static final String BUTTON_ORIENTATION = "center";

	/**
	 * Category tags handed to ed_FCTS_1_0.createKategorien in jbInit when the license test passes.
	 * The field is null until setDocument assigns it, so setDocument must fill it before it calls
	 * jbInit. If the order of those two steps were swapped, createKategorien would receive null
	 * instead of a tag array.
	 */
	private String[] kombination = null;

	private static final long serialVersionUID = 1L;

	/**
	 * Sixteen rows of two labels for part 1 of the printed pair-test list. createPage1 loops i
	 * over teil1Const_.length, and w1l and w1r print column 0 and column 1 of row i next to the
	 * stored attributes Teil1/Links@a<i> and Teil1/Rechts@a<i>. For example, row 15 pairs with
	 * a15. Adding or removing a row changes how many list rows the page numbered 2/4 prints and
	 * which attribute suffixes it reads.
	 */
	private static String[][] teil1Const_ = {{"EFI", "EWI"}, {"EDI", "EPI"}, {"EWI", "ETI"}, {"EPI", "EFI"},
			{"EBI", "EDI"}, {"EGI", "EKI"}, {"ETI", "EBI"}, {"EKI", "EGI"}, {"EBI", "EPI"}, {"EGI", "EKI"},
			{"ETI", "EFI"}, {"EWI", "EGI"}, {"EPI", "EDI"}, {"EKI", "EWI"}, {"EDI", "EBI"}, {"EFI", "ETI"}};
	/**
	 * Labels for part 2, read by w2l and w2r with the same row index as part 1. The print loop
	 * takes its bound from teil1Const_.length alone, so this table must have at least as many rows
	 * as teil1Const_, sixteen each here. If it had fewer, w2l would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[][] teil2Const_ = {{"EKI", "EFI"}, {"EBI", "ETI"}, {"EPI", "EWI"}, {"EFI", "EGI"},
			{"EWI", "EBI"}, {"EDI", "EPI"}, {"ETI", "EKI"}, {"EGI", "EDI"}, {"ETI", "EPI"}, {"EDI", "EKI"},
			{"EPI", "ETI"}, {"EBI", "EDI"}, {"EFI", "EGI"}, {"EWI", "EBI"}, {"EKI", "EFI"}, {"EGI", "EWI"}};
	
	// Rating labels and the XML tags stored for them
	
	private final String[] BUTTON_SGBUU = {
			Messages.getString("ed_F066_3_0.0000"), Messages.getString("ed_F066_3_0.0001"), Messages.getString("ed_F066_3_0.0002"),Messages.getString("ed_F066_3_0.0003"), Messages.getString("ed_F066_3_0.0004")};
	/**
	 * Stored values for the five-level rating, index-aligned with the BUTTON_SGBUU labels: the
	 * first label stores sehr_gut and the fifth stores ungenuegend. createPage2 and createPage3
	 * compare the stored value with these same literals through getBVal. A tag renamed here must
	 * therefore be renamed in the print tables too, or no printed cell is marked for that value.
	 */
	private final String[] BUTTON_SGBUU_TAGS = { "sehr_gut", "gut",
			"befriedigend","unbefriedigend",
			"ungenuegend" };
	/**
	 * Three-level labels for the reflex rows 29.0 to 36.0 of module 3. The label at index i stores
	 * BUTTON_KRSRDR_TAGS[i], so the first button stores keine_reaktion and the third
	 * deutliche_reaktion. createPage3 prints cell 1 for keine_reaktion, matching this order.
	 */
	private final String[] BUTTON_KRSRDR = {Messages.getString("ed_F066_3_0.0005"), Messages.getString("ed_F066_3_0.0006"), Messages.getString("ed_F066_3_0.0007") };
	private final String[] BUTTON_KRSRDR_TAGS = { "keine_reaktion","schwache_reaktion","deutliche_reaktion" };
	/**
	 * Labels for the reaction rows 37.0 to 40.0, index-aligned with the tag array below.
	 */
	private final String[] BUTTON_DRSRKR = {Messages.getString("ed_F066_3_0.0008"), Messages.getString("ed_F066_3_0.0009"), Messages.getString("ed_F066_3_0.0010") };
	/**
	 * The same three tags as BUTTON_KRSRDR_TAGS, in reverse order, so on these rows the first
	 * button stores deutliche_reaktion. createPage3 prints those rows with the cells in the order
	 * deutliche, schwache, keine, so the printed columns follow the on-screen order.
	 */
	private final String[] BUTTON_DRSRKR_TAGS = { "deutliche_reaktion","schwache_reaktion","keine_reaktion" };

	/**
	 * The component the host gets through getMainComponent. It starts as an empty JPanel, and the
	 * constructor replaces it with main_tabs before returning.
	 */
	public JComponent mainComponent_ = new JPanel();
	
	/**
	 * Positions of the tabs in the order jbInit adds them: module 1 at 0, module 2 at 1, module 3
	 * at 2, remarks at 3 and administration at 4. The setSwitchTabIndex calls in the create
	 * methods pass these positions as literals. Reordering the tab adds means updating those calls
	 * as well.
	 */
	private final int MODUL_2_TAB_INDEX = 1;
	private final int MODUL_3_TAB_INDEX = 2;
	private final int MODUL_Bem_TAB_INDEX = 3;
	private final int MODUL_Admin_TAB_INDEX = 4;

	
	/**
	 * Root of the editor. jbInit gives it the tag name Pruefprotokoll, places its tabs on the
	 * right edge and adds one scroll pane per tab. It is also the component getMainComponent
	 * returns once the constructor has run.
	 */
	public XMLTabbedPane main_tabs = new XMLTabbedPane();
	
	/**
	 * Outer panel of each tab. Each carries the tag prefix its fields are stored under, uses a
	 * left-aligned FlowLayout and holds exactly one grid panel from the fields further down.
	 * modBem shares the prefix Body/Modul1/ with MODUL_G, and createPage1 reads the remarks from
	 * that same prefix.
	 */
	private XMLPanel MODUL_G = new XMLPanel();
	private XMLPanel MODUL_2 = new XMLPanel();
	private XMLPanel MODUL_3 = new XMLPanel();
	private XMLPanel modAdmin = new XMLPanel();
	private XMLPanel modBem = new XMLPanel();
			
	/**
	 * Scroll panes that become the tab contents. jbInit sets one outer panel as the viewport view
	 * of each and removes its border.
	 */
	private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
	private XMLScrollPane main_modul2_panel = new XMLScrollPane();
	private XMLScrollPane main_modul3_panel = new XMLScrollPane();
	private XMLScrollPane main_admin_panel = new XMLScrollPane();
	private XMLScrollPane main_bem_panel = new XMLScrollPane();

	/**
	 * Grid panels that the DocumentGUIGenerator instances write into. createModul2 and
	 * createModul1 also index their children by position through getComponent and
	 * getComponentCount, so the order in which rows are added to these panels matters.
	 */
	private XMLPanel modG_gridBagLayout = new XMLPanel();
	private XMLPanel mod2_gridBagLayout = new XMLPanel();
	private XMLPanel mod3_gridBagLayout = new XMLPanel();
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

	/**
	 * Last input component of each tab, set at the end of its create method and passed to the next
	 * tab's generator through setLastComponent. Module 1 feeds module 2, module 2 feeds module 3,
	 * module 3 feeds the remarks tab, and the remarks tab feeds the administration tab. Each value
	 * is read only after the method before it has run, so the call order in jbInit must stay as it
	 * is.
	 */
	private JComponent _modG_lastComponent = null;
	private JComponent _mod2_lastComponent = null;
	private JComponent _mod3_lastComponent = null;
	private JComponent _modBem_lastComponent = null;

	@Override
	public void destroy()
	{
		// nothing to do
	}

	/**
	 * Only points mainComponent_ at the still empty tab pane. The tabs and fields are built later,
	 * when setDocument runs jbInit.
	 */
	public ed_F066_3_0() 
	{
		setMainComponent(main_tabs);
	}

	/**
	 * Builds the whole editor. It is called from setDocument after kombination has been set. Any
	 * exception thrown here is caught there and printed, and the panel keeps whatever part was
	 * built up to that point.
	 */
	private void jbInit() throws Exception
	{
		// With a null layout, the tab pane is drawn only inside the bounds set below: 780 by 614
		// pixels at x 2, y 7.
		this.setLayout(null);
		
		// Root tag name. getPageFormatProperty returns the same string.
		main_tabs.setTagName("Pruefprotokoll");
		// Places the tab titles on the right edge.
		main_tabs.setTabPlacement(JTabbedPane.RIGHT);
		main_tabs.setBackground(SystemColor.control);
		// Explicit bounds are required because this panel has no layout manager to size the tab
		// pane.
		main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
				
		// The first three titles take a message and append the module number. The order of these
		// five adds fixes the tab positions that the setSwitchTabIndex calls refer to.
		main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_3_0.0011") + " 1");
		main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_3_0.0012") + " 2");
		main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_3_0.0013") + " 3");
		main_tabs.add(main_bem_panel, Messages.getString("ed_F066_3_0.0014"));
		main_tabs.add(main_admin_panel, Messages.getString("ed_F066_3_0.0015"));

		// Each scroll pane shows one outer panel. The null border removes the scroll pane's frame
		// around the tab content.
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
		
		// The left-aligned FlowLayout keeps the grid panel at its preferred size in the top left
		// corner instead of stretching it across the viewport. The same pattern is repeated for
		// every tab.
		modG_gridBagLayout.setLayout(new GridBagLayout());
		// Tag prefix for module 1. The print code reads the same prefix, for example
		// Body/Modul1/ordnungsschwelle_visuell@zeit.
		MODUL_G.setTagName("Body/Modul1/");
		MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_G.add(modG_gridBagLayout);

		mod2_gridBagLayout.setLayout(new GridBagLayout());
		// Module 2 fields are stored under Body/Modul2/, the prefix createPage2 uses for every
		// result it prints.
		MODUL_2.setTagName("Body/Modul2/");
		MODUL_2.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_2.add(mod2_gridBagLayout);

		mod3_gridBagLayout.setLayout(new GridBagLayout());
		// Module 3 fields are stored under Body/Modul3/, the prefix createPage3 reads from.
		MODUL_3.setTagName("Body/Modul3/");
		MODUL_3.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_3.add(mod3_gridBagLayout);

		modBem_gridBagLayout.setLayout(new GridBagLayout());
		// The remarks tab uses the module 1 prefix, so fields such as verstaendnis and hno end up
		// under Body/Modul1/, where createPage1 prints them in its right-hand column.
		modBem.setTagName("Body/Modul1/");
		modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
		modBem.add(modBem_gridBagLayout);

		modAdmin_gridBagLayout.setLayout(new GridBagLayout());
		// Administration fields are stored under Body/Verwaltung/. Every printed page reads
		// pruefungsdatum, uhrzeit and bearbeiter from there.
		modAdmin.setTagName("Body/Verwaltung/");
		modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
		modAdmin.add(modAdmin_gridBagLayout);

		// Order matters here: each method reads the last component stored by the one before it.
		// createModul2 needs _modG_lastComponent, createModul3 needs _mod2_lastComponent,
		// createBemerkungen needs _mod3_lastComponent, and createVerwaltung needs
		// _modBem_lastComponent.
		createModul1();
		createModul2();
		createModul3();
		createBemerkungen();
		createVerwaltung();

		// Extra category tabs appear only with a full license and an application version of 8 or
		// higher. getBook applies the same test before it appends the custom steps page, so the
		// editor and the printout agree on when custom content exists.
		if (LicenseManager.isLicensedFull() && MediTools.Version >= 8)
		{
			ed_FCTS_1_0.createKategorien(main_tabs, kombination, "F066-CTS");
		}

		// Null constraints match the null layout set at the start of this method.
		add(main_tabs, null);
	}

	@Override
	public JComponent getMainComponent()
	{
		return mainComponent_;
	}

	@Override
	public void setMainComponent(JComponent mainComponent)
	{
		mainComponent_ = mainComponent;
	}

	/**
	 * 
	 * Modul 2. Auditiv / Visuel
	 * 
	 * 
	 **/
	private void createModul2()
	{
		// Module 2 layout: ridx counts grid rows and cidx grid columns. Each block follows the
		// same pattern: a heading, item labels one column left of cidx, info buttons two columns
		// left, then the fields or ratings at cidx.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Column 2 holds the fields, which leaves column 1 for the item labels and column 0 for
		// the info buttons.
		int ridx = 0;
		int cidx = 2;
		
		// The generator's field columns start at 2. The setLastComponent call that follows
		// continues the focus chain from module 1, whose last component is the result editor
		// stored by createModul1; it is still null if createModul1 has not run.
		gui.setColumnStart(cidx);
		
		// Parameter aus Modul G
		
		gui.setLastComponent(_modG_lastComponent);
		
		// Main heading spanning eight columns, ending with the module number 2.
		gui.add_main_heading(ridx++, cidx, 
				Messages.getString("ed_F066_3_0.0016") + " - " + Messages.getString("ed_F066_3_0.0017")+" 2", 8);
		
		
		/**
		 * ----------------------------------------------------------
		 * Auditive Wahrnehmung
		 * ----------------------------------------------------------
		 **/
		
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0018"), 1); //$NON-NLS-1$
		
		// Steps to column 1 for the item labels. The two decrements and the later += 2 bring cidx
		// back to 2.
		cidx--;
		
		// Anchor 18 has the value of GridBagConstraints.NORTHWEST, and 17 the value of
		// GridBagConstraints.WEST, which createModul3 passes by name in the same argument
		// position. This single label sits on the table's first row, grid row 2.
		gui.add_label(ridx, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0019") + "2.1" 
				}, 2, 18, 40);
		
		// Placed at ridx + 4, grid row 6, where the four rating rows begin after the table.
		// Traced: the table starts on row 2, ridx += 3 gives 5, add_newLine takes row 5, and the
		// ratings fill rows 6 to 9. The empty string gives row 7, the vertical rating, no item
		// number.
		gui.add_label(ridx+4, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0020") + "3.1", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0021") + "10.1", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0022") + "10.2" //$NON-NLS-1$ //$NON-NLS-2$
				}, 2, 17, 40);
		
		// Steps to column 0 for the info buttons.
		cidx--;
		
		// One info page per label row, so this array and the label array must have the same length
		// and order.
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_H2_1.html", //$NON-NLS-1$
				}, 18);
		
		// Four info pages for the four rating rows on grid rows 6 to 9, including the unlabelled
		// row 7.
		gui.add_info_buttons(ridx+4, cidx, new String[] {
				"/f066/instr_f066_H3_1_0.html", //$NON-NLS-1$
				"/f066/instr_f066_H3_1_1.html", //$NON-NLS-1$
				"/f066/instr_f066_H10_1.html", //$NON-NLS-1$
				"/f066/instr_f066_H10_2.html" //$NON-NLS-1$
				}, 17);
		
		// Back to column 2 for the table and the ratings.
		cidx += 2;
		
		/**
		 * 
		 * Ordnungsschwelle auditiv
		 * 
		 **/
		
		XMLDateTextField 			datum01 			= new XMLDateTextField();
		// Fields of the auditive threshold table: two measured rows and a mean row. Each measured
		// row has a date, a min field that carries the game string, and derived fields for target,
		// reference and rank.
		XMLDateTextField 			datum02 			= new XMLDateTextField();
		
		// The min fields are the only norm data fields the user types into. The others in this
		// block are either linked as rank fields or made read-only.
		XMLNormdataField 			isiMinSrc01 		= new XMLNormdataField();
		XMLNormdataField 			isiMinSrc02 		= new XMLNormdataField();
		
		// Rank fields, one per measured row, registered on their min field through
		// setPrsValueField.
		XMLNormdataValueField		prozDest01			= new XMLNormdataValueField();
		XMLNormdataValueField		prozDest02			= new XMLNormdataValueField();
	
		XMLNormdataReferenceField	referenzwert01		= new XMLNormdataReferenceField();
		XMLNormdataReferenceField	referenzwert02		= new XMLNormdataReferenceField();

		XMLNormdataTargetField		zielwert01			= new XMLNormdataTargetField();
		XMLNormdataTargetField		zielwert02			= new XMLNormdataTargetField();
		
		// Each min field gets the game string and its own rank field. The same game string goes to
		// the reference and target fields of that row.
		isiMinSrc01.setGame("Brain-Boy-A");
		isiMinSrc01.setPrsValueField(prozDest01);
		
		isiMinSrc02.setGame("Brain-Boy-A");
		isiMinSrc02.setPrsValueField(prozDest02);
		
		// Reference and target take the game string as well but are set not editable, so they only
		// display.
		referenzwert01.setGame("Brain-Boy-A");
		referenzwert01.setEditable(false);
		
		referenzwert02.setGame("Brain-Boy-A");
		referenzwert02.setEditable(false);
		
		zielwert01.setGame("Brain-Boy-A");
		zielwert01.setEditable(false);
		
		zielwert02.setGame("Brain-Boy-A");
		zielwert02.setEditable(false);
		
		// The mean row has a min field of its own with its own rank, reference and target fields.
		XMLNormdataField 			isiMinSrcMean 		= new XMLNormdataField();
		
		XMLNormdataReferenceField	referenzwertMean	= new XMLNormdataReferenceField();
		
		XMLNormdataTargetField		zielwertMean		= new XMLNormdataTargetField();
		
		XMLNormdataValueField		prozDestMean		= new XMLNormdataValueField();
		
		// The mean min field gets the same game string and its own rank field, as the measured
		// rows do.
		isiMinSrcMean.setGame("Brain-Boy-A");
		isiMinSrcMean.setPrsValueField(prozDestMean);
		
		// The mean link is registered from both sides: each measured min field lists the mean
		// field as a destination, and the mean field lists both measured fields as its sources.
		// The visual table below repeats this wiring with new objects.
		isiMinSrc01.addMeanDestination(isiMinSrcMean);
		isiMinSrc02.addMeanDestination(isiMinSrcMean);
		
		isiMinSrcMean.addMeanSource(isiMinSrc01);
		isiMinSrcMean.addMeanSource(isiMinSrc02);
		
		// The mean row's reference and target are display-only, like those of the measured rows.
		referenzwertMean.setGame("Brain-Boy-A");
		referenzwertMean.setEditable(false);
		
		zielwertMean.setGame("Brain-Boy-A");
		zielwertMean.setEditable(false);
		
		// Three rows by nine columns. The row order matches the row tags datum_1, datum_2 and
		// mean, and the column order matches the nine column tags passed below. createPage2 reads
		// the cells back under paths such as Body/Modul2/ordnungsschwelle_auditiv_datum_1@isi_min,
		// so moving a component to another position pairs it with a different column tag.
		XMLTextField[][] tableCompsAuditiv = new XMLTextField[][]	{ 
			
			{ 	datum01,							// Datum
				isiMinSrc01,						// min. isi
				new XMLTextField(),					// 	max. isi
				zielwert01,							// Zielwert
				referenzwert01,						// Referenzwert
				prozDest01,							// Prozentrang
				new XMLTextField(), 				// Varianz
				new XMLTextField(), 				// linke Seite
				new XMLTextField() 					// rechte Seite
			},
			{ 	datum02,
				isiMinSrc02,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwert02,
				referenzwert02,
				prozDest02,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			},
			{ 	new XMLTextField(),
				isiMinSrcMean,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwertMean,
				referenzwertMean,
				prozDestMean,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			}
		};
		
		// Adds the table as a new child panel of mod2_gridBagLayout. The 9 matches the nine column
		// tags and the nine cells in each row. The code that follows fetches the table as the last
		// child of the grid, so nothing else may be added between this call and that lookup.
		gui.add_XMLFieldTableOnPanel(
			ridx,
			" "+Messages.getString("ed_F066_3_0.0023"), //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { 
				" 1. " + Messages.getString("ed_F066_3_0.0024") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" 2. " + Messages.getString("ed_F066_3_0.0025") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" " + Messages.getString("ed_F066_3_0.0026")+":"
			}, 
			new String[] {
				" " + Messages.getString("ed_F066_3_0.0027"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0028"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0029"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0030"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0031"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0032"), //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_3_0.0033"), //$NON-NLS-1$
				" % " + Messages.getString("ed_F066_3_0.0034"), //$NON-NLS-1$ //$NON-NLS-2$
				" % " + Messages.getString("ed_F066_3_0.0035") //$NON-NLS-1$ //$NON-NLS-2$
				}, 
			"ordnungsschwelle_auditiv", //$NON-NLS-1$
			new String [] { 
					"datum_1", //$NON-NLS-1$
					"datum_2", //$NON-NLS-1$
					"mean" //$NON-NLS-1$
			},
			new String [] { 
					"datum", //$NON-NLS-1$
					"isi_min", //$NON-NLS-1$
					"isi_max", //$NON-NLS-1$
					"zielwert", //$NON-NLS-1$
					"referenzwert", //$NON-NLS-1$
					"prozentrang", //$NON-NLS-1$
					"varianz", //$NON-NLS-1$
					"proz_links", //$NON-NLS-1$
					"proz_rechts" //$NON-NLS-1$
			},
			9, 
			new Dimension(75,19),
			tableCompsAuditiv
		);
		
		// get the table panel
		
		XMLPanel tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(15)).setNextFocusableComponent(tablePanel.getComponent(19));
		((JComponent) tablePanel.getComponent(24)).setNextFocusableComponent(tablePanel.getComponent(28));
		
		// The numbers used with tablePanel are positions in the table panel's child list, set by
		// the order in which add_XMLFieldTableOnPanel adds headers, labels and cells. Changing the
		// row or column count shifts all of them. Row 1's derived fields get a WeirdFocusListener
		// built with child 15, the child whose next-focus target was set just before.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));

		// Row 2's derived fields use child 24, the child linked on to 28 above.
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		
		// The mean row's derived fields use child 33.
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		
		// Anpassung der Bearbeitbarkeitseigenschaften
		
		((XMLTextField) tablePanel.getComponent(14)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(20)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(28)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(29)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(30)).setItemsEnabled(true,false,false);
		
		// Children 31 to 39, nine in all, the same count as the columns, are made read-only, have
		// all items disabled and take the control background colour. Earlier, ten single children
		// were given setItemsEnabled(true, false, false), the call createModul1 makes after a
		// remark that marks a field as uncritical.
		for(int i = 31; i < 40; i++)
		{
			((XMLTextField) tablePanel.getComponent(i)).setItemsEnabled(false,false,false);
			((XMLTextField) tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField) tablePanel.getComponent(i)).setBackground(SystemColor.control);	
		}
		
		// Drops the local reference to the cell array once the table holds the components.
		tableCompsAuditiv = null;
		
		// Richtungshoeren
		
		ridx += 3;
		
		// Takes grid row 5, after ridx has moved from 2 to 5 past the table. The first rating row
		// therefore lands on row 6, where the label group placed at ridx + 4 already sits.
		gui.add_newLine(ridx++);
		
		// Five-level rating stored under richtungshoeren_horizontal. createPage2 reads
		// Body/Modul2/richtungshoeren_horizontal@wert and marks the cell whose tag equals the
		// stored value. Right after this row is added, child 30 of the table is linked to
		// gui.getFirstComponent(), so tabbing leaves the table into the ratings.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0036"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_horizontal", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);

		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
				
		
		// Vertical direction rating on row 7, the row with no item number.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0037"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_vertikal", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);

		// Merkfaehigkeit
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0038"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_saetze", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Text memory rating on row 9, labelled 10.2. After it ridx is 10.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0039"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_text", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Spacer on row 10. The visual heading takes row 11, and the visual table starts on row
		// 12.
		gui.add_newLine(ridx++);
		
		/**
		 * ----------------------------------------------------------
		 * Visuelle Wahrnehmung 
		 * ----------------------------------------------------------
		 **/
		
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0040"), 1); //$NON-NLS-1$
		
		
		// Column 1 for the visual item labels.
		cidx--;
		
		// Label for the visual table on row 12.
		gui.add_label(ridx, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0041") + "1.1" 
				}, 2, 18, 40);
		
		// Placed at ridx + 4, row 16, lining up with the eight rating rows after the table:
		// mengentest on row 16 down to lesestrategie_prosodie on row 23.
		gui.add_label(ridx+4, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0042") + "15.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0043") + "16.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0044") + "17.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0045") + "18.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0046") + "9.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0047") + "9.1", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0048") + "9.2", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0049") + "9.3" //$NON-NLS-1$ //$NON-NLS-2$
				}, 2, 17, 40);
		
		// Column 0 for the info buttons.
		cidx--;
		
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_S1_1.html", //$NON-NLS-1$
				}, 18);
		
		// Eight info pages for the eight labels on rows 16 to 23.
		gui.add_info_buttons(ridx+4, cidx, new String[] {
				"/f066/instr_f066_S15_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S16_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S17_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S18_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_2.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_3.html" //$NON-NLS-1$
				}, 17);
		
		// Back to column 2.
		cidx += 2;
		

		/**
		 * 
		 * Ordnungsschwelle visuell
		 * 
		 **/
		
		datum01 			= new XMLDateTextField();
		// The locals are reused for the visual table with new components. The auditive components
		// keep their wiring and stay in their own table; only these names now refer to the new
		// objects.
		datum02 			= new XMLDateTextField();
		
		isiMinSrc01 		= new XMLNormdataField();
		isiMinSrc02 		= new XMLNormdataField();
		
		prozDest01			= new XMLNormdataValueField();
		prozDest02			= new XMLNormdataValueField();
	
		referenzwert01		= new XMLNormdataReferenceField();
		referenzwert02		= new XMLNormdataReferenceField();

		zielwert01			= new XMLNormdataTargetField();
		zielwert02			= new XMLNormdataTargetField();
		
		// Same wiring as in the auditive table, with the visual game string instead.
		isiMinSrc01.setGame("Brain-Boy-V");
		isiMinSrc01.setPrsValueField(prozDest01);
		
		isiMinSrc02.setGame("Brain-Boy-V");
		isiMinSrc02.setPrsValueField(prozDest02);
		
		referenzwert01.setGame("Brain-Boy-V");
		referenzwert01.setEditable(false);
		
		referenzwert02.setGame("Brain-Boy-V");
		referenzwert02.setEditable(false);
		
		zielwert01.setGame("Brain-Boy-V");
		zielwert01.setEditable(false);
		
		zielwert02.setGame("Brain-Boy-V");
		zielwert02.setEditable(false);
		
		// A new mean min field for the visual table. The auditive mean field keeps its own two
		// sources.
		isiMinSrcMean 		= new XMLNormdataField();
		
		referenzwertMean	= new XMLNormdataReferenceField();
		
		zielwertMean		= new XMLNormdataTargetField();
		
		prozDestMean		= new XMLNormdataValueField();
		
		isiMinSrcMean.setGame("Brain-Boy-V");
		isiMinSrcMean.setPrsValueField(prozDestMean);
		
		// Same two-way mean registration as for the auditive table.
		isiMinSrc01.addMeanDestination(isiMinSrcMean);
		isiMinSrc02.addMeanDestination(isiMinSrcMean);
		
		isiMinSrcMean.addMeanSource(isiMinSrc01);
		isiMinSrcMean.addMeanSource(isiMinSrc02);
		
		referenzwertMean.setGame("Brain-Boy-V");
		referenzwertMean.setEditable(false);
		
		zielwertMean.setGame("Brain-Boy-V");
		zielwertMean.setEditable(false);
			
		// Same shape as the auditive table: three rows of nine cells. createPage2 reads them back
		// under ordnungsschwelle_visuell_datum_1, _datum_2 and _mean.
		XMLTextField[][] tableCompsVisuell = new XMLTextField[][]	{ 
			
			{ 	datum01,							// Datum
				isiMinSrc01,						// min. isi
				new XMLTextField(),					// 	max. isi
				zielwert01,							// Zielwert
				referenzwert01,						// Referenzwert
				prozDest01,							// Prozentrang
				new XMLTextField(), 				// Varianz
				new XMLTextField(), 				// linke Seite
				new XMLTextField() 					// rechte Seite
			},
			{ 	datum02,
				isiMinSrc02,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwert02,
				referenzwert02,
				prozDest02,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			},
			{ 	new XMLTextField(),
				isiMinSrcMean,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwertMean,
				referenzwertMean,
				prozDestMean,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			}
		};
		
		// Second table on the same grid panel, tagged ordnungsschwelle_visuell, with the same row
		// and column tags. After this call it is the last child of mod2_gridBagLayout, and the
		// lookup that follows takes it from there.
		gui.add_XMLFieldTableOnPanel(
			ridx,
			" "+Messages.getString("ed_F066_3_0.0050"), //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { 
				" 1. " + Messages.getString("ed_F066_3_0.0051") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" 2. " + Messages.getString("ed_F066_3_0.0052") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" " + Messages.getString("ed_F066_3_0.0053")+":"
			}, 
			new String[] {
				" " + Messages.getString("ed_F066_3_0.0054"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0055"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0056"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0057"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0058"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0059"), //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_3_0.0060"), //$NON-NLS-1$
				" % " + Messages.getString("ed_F066_3_0.0061"), //$NON-NLS-1$ //$NON-NLS-2$
				" % " + Messages.getString("ed_F066_3_0.0062") //$NON-NLS-1$ //$NON-NLS-2$
				}, 
			"ordnungsschwelle_visuell", //$NON-NLS-1$
			new String [] { 
					"datum_1", //$NON-NLS-1$
					"datum_2", //$NON-NLS-1$
					"mean" //$NON-NLS-1$
			},
			new String [] { 
					"datum", //$NON-NLS-1$
					"isi_min", //$NON-NLS-1$
					"isi_max", //$NON-NLS-1$
					"zielwert", //$NON-NLS-1$
					"referenzwert", //$NON-NLS-1$
					"prozentrang", //$NON-NLS-1$
					"varianz", //$NON-NLS-1$
					"proz_links", //$NON-NLS-1$
					"proz_rechts" //$NON-NLS-1$
			},
			9, 
			new Dimension(75,19),
			tableCompsVisuell
		);
		
		// get the table panel
		
		tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(15)).setNextFocusableComponent(tablePanel.getComponent(19));
		((JComponent) tablePanel.getComponent(24)).setNextFocusableComponent(tablePanel.getComponent(28));
		
		// The child positions are the same as in the auditive table because both tables have the
		// same shape. Child 15 again serves row 1's derived fields.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));

		// Row 2 of the visual table uses child 24.
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		
		// The visual mean row uses child 33.
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		
		// Anpassung der Bearbeitbarkeitseigenschaften
		
		((XMLTextField) tablePanel.getComponent(14)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(20)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(28)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(29)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(30)).setItemsEnabled(true,false,false);
		
		// The same nine read-only children, 31 to 39, as in the auditive table.
		for(int i = 31; i < 40; i++)
		{
			((XMLTextField) tablePanel.getComponent(i)).setItemsEnabled(false,false,false);
			((XMLTextField) tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField) tablePanel.getComponent(i)).setBackground(SystemColor.control);	
		}
		
		// Drops the local reference to the visual cell array.
		tableCompsVisuell = null;
		
		// Mengentest
		
		ridx += 3;
		
		// ridx has gone from 12 to 15. add_newLine takes row 15, and the ratings begin on row 16.
		gui.add_newLine(ridx++);
		
		// Quantity test rating on row 16. After it, child 30 of the visual table is linked to the
		// generator's first component, so tabbing moves from the table into this row.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0063"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"mengentest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);

		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
		

		// Formentest
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0064"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"formentest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Merkfaehigkeit
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0065") + " - " + Messages.getString("ed_F066_3_0.0066"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_lage", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Object memory rating on row 19, labelled 18.0.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0067") + " - " + Messages.getString("ed_F066_3_0.0068"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_objekt", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Lesestrategie
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0069"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_sublexikalisch", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Reading strategy ratings on rows 21 to 23 are labelled 9.1, 9.2 and 9.3. The row before
		// them, 9.0, is on row 20.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0070"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_symbolisch", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Stored under lesestrategie_lexikalisch. createPage2 prints it as item 9.2.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0071"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_lexikalisch", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Last visual rating, on row 23. After it ridx is 24.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0072"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_prosodie", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Spacer on row 24. The handedness heading takes row 25, and its items start on row 26.
		gui.add_newLine(ridx++);
		
		/**
		 * ----------------------------------------------------------
		 * Haendigkeit
		 * ----------------------------------------------------------
		 */
		
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0073"), 1); //$NON-NLS-1$
		
		// Column 1 for the handedness labels.
		cidx--;
		
		// Eight label rows, rows 26 to 33, for the eight rating rows below. The empty strings fall
		// on the second row of an item, such as schlaufen_rueckwaerts under 19.0.
		gui.add_label(ridx, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0074") + "19.0", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0075") + "20.0", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0076") + "21.0", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0077") + "22.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0078") + "23.0"				 //$NON-NLS-1$ //$NON-NLS-2$
				}, 2, 17, 40);
		
		// Column 0 for the info buttons.
		cidx--;
		
		// One info page per label row, including the unlabelled ones, so every row still gets its
		// own button.
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_S19_0_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S19_0_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S20_0_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S20_0_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S21_0_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S21_0_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S22_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S23_0.html" //$NON-NLS-1$
				}, 17);
		
		// Back to column 2. The eight rows that follow are stored from schlaufen_vorwaerts to
		// kopiertest and printed by createPage2 in the same order.
		cidx += 2;

		// Schlaufen vorwaerts
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0079"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_vorwaerts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Schlaufen rueckwaerts
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0080"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_rueckwaerts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Kreise rechts
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0081"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_rechts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Kreise links
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0082"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_links", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Liegende Acht  rechts herum
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0083"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_rechts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Liegende Acht links herum
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0084"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_links", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Strichtest
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0085"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"strichtest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Kopiertest
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0086"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kopiertest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Spacer on row 34 before the remarks panel.
		gui.add_newLine(ridx++);
	
		/**
		 * ----------------------------------------------------------
		 * Bemerkungen - Behandlungsvorschlag
		 * ----------------------------------------------------------
		 **/
		
		XMLPanel bemPanel = new XMLPanel();
		// The remarks and the proposal get their own grid panel and generator, so the two 340 by
		// 100 text areas can sit side by side at columns 0 and 3 of that panel. The panel is then
		// added to the module grid as a single component.
		bemPanel.setLayout(new GridBagLayout());
		
		// A separate generator for the remarks panel, with the same module string as the module 2
		// generator.
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Bemerkungen
		
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_3_0.0087"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The proposal area is the last input of module 2 and the start of module 3's focus chain.
		// setSwitchTabIndex(2) names tab position 2, which is module 3 in the order jbInit adds
		// tabs.
		_mod2_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_3_0.0088"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		
		((XMLTextArea) _mod2_lastComponent).setSwitchTabIndex(2);
		
		// The remarks panel spans eight columns from column 1, on row 35.
		gui.add_xcomp(ridx++, 1,
				new JComponent[] { 
						bemPanel
					}, new int[] {
						8
					}, 
					17, 
					0, false);
		
		// Closing spacer on row 36.
		gui.add_newLine(ridx++);
		
	}

  /*
   *         <h1>Edits the F066 3.0 module of a document.</h1>
   *
   *         This class allows direct editing of the module of an document.
   *
   */
  private void createModul3()
  {
    //Modul 3 hinzufügen
    //-------------------------------------------------------------
    DocumentGUIGenerator gui = new DocumentGUIGenerator(mod3_gridBagLayout, "", "F066-3", true);
    // Rows traced from 0: the main heading takes row 0, the balance heading row 1, and the seven
    // label entries and seven rating rows share rows 2 to 8.
    int ridx = 0;
    // Fields at column 2, labels at 1 and info buttons at 0, as in module 2.
    int cidx = 2;
    gui.setColumnStart(cidx);
    // Takes the proposal text area of module 2 as the previous component of the focus chain.
    gui.setLastComponent(_mod2_lastComponent);
    // Main heading spanning seven columns.
    gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0089") + " - " 
      + Messages.getString("ed_F066_3_0.0090") + " 3", 7);
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0091"), 1);
    // Column 1 for the labels. In the label call that follows, the empty entry falls on row 3,
    // einbeinstand_links.
    cidx--;
    //-------------------------------------------------------------
    gui.add_label(ridx, cidx, new String[] {
            " " + Messages.getString("ed_F066_3_0.0092") + "24.0", "",
            " " + Messages.getString("ed_F066_3_0.0093") + "25.0",
            " " + Messages.getString("ed_F066_3_0.0094") + "25.1",
            " " + Messages.getString("ed_F066_3_0.0095") + "26.0",
            " " + Messages.getString("ed_F066_3_0.0096") + "27.0",
            " " + Messages.getString("ed_F066_3_0.0097") + "28.0"}, 2, GridBagConstraints.WEST, 40);
    // Column 0 for the info buttons.
    cidx--;
    // Seven info pages for seven label rows. The unlabelled row 3 still gets instr_f066_M24_0_1.
    gui.add_info_buttons(ridx, cidx, new String[] {
        "/f066/instr_f066_M24_0_0.html",
        "/f066/instr_f066_M24_0_1.html",
        "/f066/instr_f066_M25_0.html",
        "/f066/instr_f066_M25_1.html",
        "/f066/instr_f066_M26_0.html",
        "/f066/instr_f066_M27_0.html",
        "/f066/instr_f066_M28_0.html"}, GridBagConstraints.WEST);
    // Column 2 again. The seven rating rows that follow occupy rows 2 to 8 and are stored under
    // Body/Modul3/, which createPage3 reads with the same tag names.
    cidx += 2;
    //-------------------------------------------------------------    
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0098"), BUTTON_SGBUU,
      "einbeinstand_rechts", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0099"), BUTTON_SGBUU,
      "einbeinstand_links", BUTTON_SGBUU_TAGS);
    // The label joins two messages with a slash. The stored tag is wippe_reli.
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0100") + "/" 
      + Messages.getString("ed_F066_3_0.0101"), BUTTON_SGBUU,
      "wippe_reli", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0102") + "/" 
      + Messages.getString("ed_F066_3_0.0103"), BUTTON_SGBUU,
      "wippe_vohi", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0104"), BUTTON_SGBUU,
      "rolle", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0105"), BUTTON_SGBUU,
      "balken", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0106"), BUTTON_SGBUU,
      "drehen", BUTTON_SGBUU_TAGS);
    // Spacer on row 9. The reflex heading takes row 10, and the reflex panel takes row 11.
    gui.add_newLine(ridx++);
    
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0107"), 1);
    
    //-----------------------------------------------------------------------------------------
    // Panel für Mod. 29-40 
    //-----------------------------------------------------------------------------------------
    XMLPanel m29_m40 = new XMLPanel();
    // The reflex items go into a panel of their own with its own generator, so setButtonWidth(150)
    // affects only these buttons and not the rest of module 3. Its rows are counted separately
    // from 0 in ridx_m29_m40.
    int ridx_m29_m40 = 0;
    m29_m40.setLayout(new GridBagLayout());
    // Same module string as the module 3 generator, so the sub-panel's fields belong to the same
    // module.
    DocumentGUIGenerator gui_m29_m40 =
       new DocumentGUIGenerator(m29_m40, "", "F066-3", true);
    gui_m29_m40.setButtonWidth(150);
    // Same column start as the module grid, 2, so inside the sub-panel the labels go to column 1
    // and the info buttons to column 0.
    gui_m29_m40.setColumnStart(cidx);
    //--------------------------------------------------        Spalte 1
    cidx--;
    // Ten label rows, rows 0 to 9 of the sub-panel, for the ten reflex rows below. The empty
    // entries fall on tlr_rueckwaerts and atnr_links, the second side of the item above them.
    gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
      " " + Messages.getString("ed_F066_3_0.0108") + "29.0",
      " " + Messages.getString("ed_F066_3_0.0109") + "30.0",
      " " + Messages.getString("ed_F066_3_0.0110") + "31.0",
      " " + Messages.getString("ed_F066_3_0.0111") + "32.0",
      " " + Messages.getString("ed_F066_3_0.0112") + "33.0",
      "",
      " " + Messages.getString("ed_F066_3_0.0113") + "34.0",
      " " + Messages.getString("ed_F066_3_0.0114") + "35.0",
      "",
      " " + Messages.getString("ed_F066_3_0.0115") + "36.0"}, 2, GridBagConstraints.WEST, 40);
    // Column 0 for the info buttons in the sub-panel.
    cidx--;
    // Ten info pages, one per label row, including the two unlabelled ones.
    gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx,
      new String[] {
      "/f066/instr_f066_M29_0.html",
      "/f066/instr_f066_M30_0.html",
      "/f066/instr_f066_M31_0.html",
      "/f066/instr_f066_M32_0.html",
      "/f066/instr_f066_M33_0_0.html",
      "/f066/instr_f066_M33_0_1.html",
      "/f066/instr_f066_M34_0.html",
      "/f066/instr_f066_M35_0_0.html",
      "/f066/instr_f066_M35_0_1.html",
      "/f066/instr_f066_M36_0.html"  },
        GridBagConstraints.WEST);
    // Back to column 2. Each reflex row uses the three reaction labels, so the first button stores
    // keine_reaktion.
    cidx += 2;
    //-------------------------------------------------------------    
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0116"),
      BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS);
    // Every reflex row adds one to ridx_m29_m40. After stnr, the count is 10.
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0117"),
      BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0118"),
        BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0119"),
        BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,  " " + Messages.getString("ed_F066_3_0.0120"),
        BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,  " " + Messages.getString("ed_F066_3_0.0121"),
        BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0122"),
        BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0123"),
      BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0124"),
      BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0125"),
      BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS);
    // Spacer on sub-panel row 10. The heading of the reaction block takes row 11 and spans two
    // columns.
    gui_m29_m40.add_newLine(ridx_m29_m40++);
    gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_3_0.0126"), 2);
    //-------------------------------------------------------------    
    cidx--;
    // Six label rows, sub-panel rows 12 to 17, one for each reaction row below. The empty entries
    // fall on the left side of the item above them.
    gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
        " " + Messages.getString("ed_F066_3_0.0127") + "37.0",
        "",
        " " + Messages.getString("ed_F066_3_0.0128") + "38.0",
        "",
        " " + Messages.getString("ed_F066_3_0.0129") + "39.0",
        " " + Messages.getString("ed_F066_3_0.0130")+ "40.0",
        }, 2, GridBagConstraints.WEST, 40);
    // Column 0 for the six info pages.
    cidx--;
    gui_m29_m40.add_info_buttons( ridx_m29_m40, cidx,
      new String[] {
        "/f066/instr_f066_M37_0_0.html",
        "/f066/instr_f066_M37_0_1.html",
        "/f066/instr_f066_M38_0_0.html",
        "/f066/instr_f066_M38_0_1.html",
        "/f066/instr_f066_M39_0.html",
        "/f066/instr_f066_M40_0.html"  },
        GridBagConstraints.WEST);
    // Column 2 again. These rows use the reversed scale, so the first button stores
    // deutliche_reaktion.
    cidx += 2;
    //-------------------------------------------------------------    
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0131"),
      BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0132"),
      BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0133"),
      BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, 
      " " + Messages.getString("ed_F066_3_0.0134"),
      BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0135"),
      BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
        " " + Messages.getString("ed_F066_3_0.0136"),
        BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS);
    // Puts the reflex panel into the module grid at column cidx - 2, which is 0 here, spanning
    // eight columns, on row 11.
    gui.add_xcomp(ridx++, cidx-2, new JComponent[] { m29_m40 },
      new int[] { 8 },
      GridBagConstraints.WEST, 0, false);  
    //-----------------------------------------------------------------------------------------
    // / Panel für Mod. 29-40 
    //-----------------------------------------------------------------------------------------

    
    gui.add_newLine(ridx++);    
    // Rhythm block: heading on row 13, then three labels, three info pages and three rating rows
    // that share rows 14 to 16.
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0137"), 1);
    
    //Spalte 1 mit Info-Buttons----------------------------------------------------------------------------- 
    cidx--;
    //-------------------------------------------------------------
    gui.add_label(ridx, cidx, new String[] {
            " " + Messages.getString("ed_F066_3_0.0138") + "41.0",
            " " + Messages.getString("ed_F066_3_0.0139") + "42.0",
            " " + Messages.getString("ed_F066_3_0.0140") + "43.0"}, 2, GridBagConstraints.WEST, 40);
    // Column 0 for the rhythm info buttons.
    cidx--;
    //-------------------------------------------------------------    
    gui.add_info_buttons(ridx, cidx, new String[] { 
            "/f066/instr_f066_M41_0.html",
            "/f066/instr_f066_M42_0.html",
            "/f066/instr_f066_M43_0.html" },  GridBagConstraints.WEST);
    // Back to column 2. The rhythm pattern is part of each label, and the tags are rhythmus_123,
    // rhythmus_1234 and rhythmus_1212.
    cidx += 2;
    //-------------------------------------------------------------    
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0141") 
        + " 1-2-3", BUTTON_SGBUU,
      "rhythmus_123", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0142") 
        + " 1-2-3-4", BUTTON_SGBUU,
      "rhythmus_1234", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0143")
        + " 1-2 / 1-2", BUTTON_SGBUU,
      "rhythmus_1212", BUTTON_SGBUU_TAGS);
    // Spacer on row 17 before the remarks panel.
    gui.add_newLine(ridx++);    
    // Same remarks panel as in module 2, stored under Body/Modul3/. createPage3 prints it as
    // bemerkungen and behandlungsvorschlag.
    XMLPanel bemPanel = new XMLPanel();
    bemPanel.setLayout(new GridBagLayout());
    DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-3", true);
    
    guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_3_0.0144"),
      "bemerkungen", 340, 100, true);
    // Ends module 3's chain. The setSwitchTabIndex(3) that follows names the remarks tab position.
    _mod3_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_3_0.0145"),
      "behandlungsvorschlag", 340, 100, true);
    ((XMLTagEditorIfc)_mod3_lastComponent).setSwitchTabIndex(3);
    // The remarks panel spans eight columns from column 1, on row 18.
    gui.add_xcomp(ridx++, 1, 
      new JComponent[] { bemPanel },
      new int[] { 8 },
      GridBagConstraints.WEST, 0, false);
    gui.add_newLine(ridx++);        
  }

  /**
   * Remarks tab, traced by rows: main heading on 0, heading on 1, verstaendnis and motivation on
   * 2, mitarbeit and kondition on 3, elternecho alone on 4, second heading on 5, hno and augenarzt
   * on 6, optiker and psychologe on 7, andere on 8. Each pair shares a row because only the second
   * call of the pair uses ridx++.
   */
  private void createBemerkungen() {
    DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout,
        "", "F066-1", true);
    int ridx = 0;
    // Column 1 holds the left text areas and column 2 the right ones. The info buttons go to
    // columns 0 and 3.
    int cidx = 1;
    gui.setColumnStart(cidx);
    // Continues the focus chain from module 3's proposal area.
    gui.setLastComponent(_mod3_lastComponent);

    gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0146"), 2);
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0147"), 1);
    // Three info pages in column 0 for the left areas on rows 2, 3 and 4. Anchor 12 has the value
    // of GridBagConstraints.NORTHEAST, so they sit at the right of their cell, next to the areas.
    gui.add_info_buttons(ridx, cidx - 1,
                         new String[] {
        "/f066/instr_f066_G_16.html", "/f066/instr_f066_G_18.html",
        "/f066/instr_f066_G_20.html"}
        , 12);
    // Two info pages in column 3 for the right areas on rows 2 and 3. elternecho on row 4 has no
    // right-hand partner, so there is no third. Anchor 18 is NORTHWEST.
    gui.add_info_buttons(ridx, cidx + 2,
                         new String[] {
        "/f066/instr_f066_G_17.html", "/f066/instr_f066_G_19.html"}
        , 18);
    // Each area is 360 by 100 and takes one grid column.
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0148"),
                        "verstaendnis", 360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0149"),
                        "motivation", 360, 100, true);
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0150"),
                        "mitarbeit", 360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0151"),
                        "kondition", 360, 100, true);
    // elternecho is alone on row 4, so this call advances ridx itself.
    gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_3_0.0152"),
                        "elternecho", 360, 100, true);
    gui.add_heading(ridx++, cidx,
                    Messages.getString("ed_F066_3_0.0153"), 1);
    // Same info layout for the second block, rows 6 to 8.
    gui.add_info_buttons(ridx, cidx - 1,
                         new String[] {
        "/f066/instr_f066_G_21.html", "/f066/instr_f066_G_23.html",
        "/f066/instr_f066_G_25.html"}
        , 12);
    gui.add_info_buttons(ridx, cidx + 2,
                         new String[] {
        "/f066/instr_f066_G_22.html", "/f066/instr_f066_G_24.html"}
        , 18);
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0154"), "hno",
                        360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0155"),
                        "augenarzt", 360, 100, true);
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0156"),
                        "optiker", 360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0157"),
                        "psychologe", 360, 100, true);
    // The last area, andere, ends the remarks tab's chain. The setSwitchTabIndex(4) that follows
    // names the administration tab position.
    _modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1,
        Messages.getString("ed_F066_3_0.0158"), "andere", 360, 100, true);
    ( (XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4);
    gui.add_newLine(ridx++);
  }

  /**
   * Administration tab in two field columns, at cidx 0 and cidx + 3. Traced rows: heading 0,
   * spacer 1, pruefungsdatum and uhrzeit on 2, bearbeiter and ausgestellt_am on 3, kosten on 4,
   * spacer 5, therapien and anlass on 6, kind_vorbereitung and anreisebeschreibung on 7, spacer 8.
   */
  private void createVerwaltung() {
    DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout,
        "", "F066-V", true);
    int ridx = 0;
    int cidx = 0;
    // Wider text fields for this tab. This generator is used nowhere else.
    gui.setTextFieldWidth(250);
    gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0159"), 5, 18);
    gui.add_newLine(ridx++);
    // Adds a line on row 2 before the first field row.
    gui.add_line(ridx, 2, 6, 1, 6);
    // Set after the heading rows and before the first field, continuing the chain from the last
    // remarks area.
    gui.setLastComponent(_modBem_lastComponent);
    // The date field is built by hand and given the full tag of the generator's prefix plus
    // pruefungsdatum@wert. The printed pages read Body/Verwaltung/pruefungsdatum@wert.
    XMLDateTextField xmlDate = new XMLDateTextField();
    xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");
    gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F066_3_0.0160"),
                      new JComponent[] {xmlDate},
                      new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    // Same row as the date, three columns to the right. Only this second call advances ridx.
    gui.add_txt_input(ridx++, cidx + 3,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0161")},
                      new String[] {"uhrzeit"},
                      new String[] {"wert"}, 18);
    // Stored as bearbeiter@wert. Every printed page shows it in its person table.
    gui.add_txt_input(ridx, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0162")},
                      new String[] {"bearbeiter"},
                      new String[] {"wert"}, 18);
    // A second hand-built date field for ausgestellt_am@wert, which createPage1 prints in its
    // administration table.
    xmlDate = new XMLDateTextField();
    xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");
    gui.add_txt_xcomp(ridx++, cidx + 3,
                      " " + Messages.getString("ed_F066_3_0.0163"),
                      new JComponent[] {xmlDate},
                      new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    // kosten stands alone on row 4 and advances ridx itself.
    gui.add_txt_input(ridx++, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0164")},
                      new String[] {"kosten"},
                      new String[] {"wert"}, 18);
    gui.add_newLine(ridx++);
    // therapien and anlass share row 6. createPage1 prints both next to the parents' professions.
    gui.add_txt_input(ridx, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0165")},
        new String[] {"therapien"},
                      new String[] {"wert"}, 18);
    gui.add_txt_input(ridx++, cidx + 3,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0166")},
                      new String[] {"anlass"},
                      new String[] {"wert"}, 18);
    // kind_vorbereitung and anreisebeschreibung share row 7.
    gui.add_txt_input(ridx, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0167")},
        new String[] {"kind_vorbereitung"},
                      new String[] {"wert"}, 18);
    gui.add_txt_input(ridx++, cidx + 3,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0168")},
        new String[] {"anreisebeschreibung"},
                      new String[] {"wert"}, 18);
    gui.add_newLine(ridx++);
  }

  /**
   * Builds one cell of a norm data row: the text field with its tag attribute from
   * create_txt_fld_txt_01, followed by a NormdataThresholdField built from the same field with a
   * percent suffix, inside a gap-free left-aligned panel. createLowLevelTestLine uses it for the
   * reference and target columns.
   */
  private JComponent createNormDataTableLine(DocumentGUIGenerator gui,
                                             XMLNormdataReferenceField fld,
                                             String fldTag, String fldTagValue,
                                             String txt2) {
    XMLPanel panel = new XMLPanel();
    // Zero gaps keep the value field and the threshold display next to each other.
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JComponent part1 = gui.create_txt_fld_txt_01(fld, fldTag, fldTagValue, txt2);
    panel.add(part1);
    NormdataThresholdField tFld = new NormdataThresholdField(fld, " % ");
    panel.add(tFld);
    return panel;
  }
    /**
     * The document given to setDocument. In the code here it is read only inside setDocument,
     * where its creation mode chooses the tag source.
     */
    XMLDocument _doc = null;

  /**
   * Entry point that builds the editor: it stores the document, fills kombination and then runs
   * jbInit. The cast requires an XMLDocument; any other Document throws ClassCastException before
   * anything is built.
   */
  public void setDocument(Document doc) {
    _doc = (XMLDocument) doc;
    // A NEW document builds the tag list from every category flagged _warnkeprotokoll; the list
    // is empty if none is flagged. Other modes take the list from ed_FCTS_1_0.
    if(_doc.getCreationMode() == Document.NEW){
    	// Loads the category list on each call. The loop keeps the list order, so the tags appear
    	// in the order of the loaded categories.
    	ArrayList<Kategorie> kats = CustomTestStepContentList.load().getKategorien();
    	ArrayList<String> kattags = new ArrayList<String>();
    	for(Kategorie k : kats)
    		if(k._warnkeprotokoll)
    			kattags.add(k._tag);
    	// toArray with an empty array returns a new array of the right size, so an empty tag list
    	// gives an empty array, not null.
    	kombination = kattags.toArray(new String[0]);
    }
    else
        kombination = ed_FCTS_1_0.setCategoryTagList(_doc);
    // Any Exception from building is printed and swallowed, so setDocument returns normally even
    // when the editor is only partly built.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
      /**
       * Both are set by createLowLevelTestLine to the source field of the row it has just built.
       * createModul1 reads them right after each call to link the rows' focus order.
       */
      JComponent _firstFocusable = null;
  JComponent _lastFocusable = null;

  /**
   * Adds one norm data row: a check box for not enough results, the measured source field,
   * reference and target each with a threshold, rank level, age equivalence, ideal value and
   * level. The eight components match the eight entries of bcwl and the eight header labels in
   * createModul1.
   */
  private void createLowLevelTestLine(int ridx, int cidx, String game,
                                      String countLbl, String infoFile,
                                      String title, String tag, String unit,
                                      DocumentGUIGenerator gui, int[] bcwl, int age) {
        // Derived fields. The source field is told about the rank, level and age fields below,
        // while target, reference and ideal get the game string and are read-only.
        XMLNormdataValueField prsDest = new XMLNormdataValueField();
        XMLNormdataTargetField targetDest = new XMLNormdataTargetField();
        targetDest.setGame(game);
        targetDest.setEditable(false);
        XMLNormdataReferenceField reference = new XMLNormdataReferenceField();
        reference.setGame(game);
        reference.setEditable(false);
        // The ideal field gets the game string too and only displays.
        XMLNormdataIdealField idealDest = new XMLNormdataIdealField();
        idealDest.setGame(game);
        idealDest.setEditable(false);
        // Level and age fields are plain value fields, filled through the source field's setters
        // below.
        XMLNormdataValueField bbuDest = new XMLNormdataValueField();
        XMLNormdataValueField ageDest = new XMLNormdataValueField();
        // The check box is stored in the row's element as attribute genugErgebnisse with inverted
        // values: ticked stores nein and unticked stores ja. createPage1 prints the measured value
        // only when it reads ja. With nein, or with no attribute, it prints X and --.
        XMLCheckBox notEnoughResults = new XMLCheckBox();
        notEnoughResults.setTagName(gui.getTagPath() + tag + "@" +
                                    "genugErgebnisse");
        notEnoughResults.setCheckedValue("nein");
        notEnoughResults.setUncheckedValue("ja");
        // The source field is wired to every derived field and to the check box. The plain block
        // only groups the setup calls.
        XMLNormdataField source = new XMLNormdataField(true);
        {
          source.setGame(game);
          source.setPrsValueField(prsDest);
          source.setBBULevelField(bbuDest);
          source.setAgeEquivalence(ageDest);
          source.setNotEnoughResults(notEnoughResults);
        }
        // Attribute for the measured value: prozent for the row built with this game string, which
        // createModul1 uses for tonhoehenunterscheidung, and zeit for every other row. createPage1
        // reads the same attribute for each row.
        String isi = game.equals("Sound-Boy") ? "prozent" : "zeit";
        // Item number label one column left of cidx and info button two columns left, both on this
        // row.
        gui.add_label(ridx, cidx - 1, " " + countLbl, 2,
                      17, 40);
        gui.add_info_button(ridx, cidx - 2, infoFile,
                            17);
        // The ridx++ here changes only this method's copy. The caller advances its own ridx after
        // each call.
        gui.add_txt_xcomp(ridx++
                          , cidx
                          ,
                          " " + title,
                          new JComponent[] {
            notEnoughResults,
            gui.create_txt_fld_txt_01(source, tag, isi, " " + unit),
            createNormDataTableLine(gui,
                                    reference,
                                    tag,
                                    "referenzwert",
                                    " " + unit),
            gui.create_txt_fld_txt_01(prsDest, tag, "prozentrangstufe", ""),
            gui.create_txt_fld_txt_01(ageDest, tag, "altersentsprechung",
                                      Messages.getString("ed_F066_3_0.0730")),
            createNormDataTableLine(gui, targetDest, tag, "zielwert",
                                    " " + unit),
            gui.create_txt_fld_txt_01(idealDest, tag, "idealwert", " " + unit),
            gui.create_txt_fld_txt_01(bbuDest, tag, "bbustufe", "")}
                          , bcwl, new Insets(0, 0, 0, 0));
        // the derived fields are read-only and hand their focus on to the source field
        targetDest.setFocusable(false);
        // Each derived field is made non-focusable and given a WeirdFocusListener built with the
        // source field.
        targetDest.addFocusListener(new WeirdFocusListener(source));
        reference.setFocusable(false);
        reference.addFocusListener(new WeirdFocusListener(source));
        prsDest.setFocusable(false);
        prsDest.addFocusListener(new WeirdFocusListener(source));
        bbuDest.setFocusable(false);
        bbuDest.addFocusListener(new WeirdFocusListener(source));
        bbuDest.setFocusable(false);
        idealDest.addFocusListener(new WeirdFocusListener(source));
        idealDest.setFocusable(false);
        ageDest.addFocusListener(new WeirdFocusListener(source));
        ageDest.setFocusable(false);
        // First and last are the same field, so the caller links the previous row's source to this
        // source and then remembers this source for the next row.
        _firstFocusable = source;
        _lastFocusable = source;
    }

	/**
	 * Module 1 tab, built top down: target and reference displays, two report check boxes, a
	 * header and eight norm data rows, then items 8 to 15 with ratings, reading fields, the
	 * pair-test fields and the result editor, and finally a hidden placeholder row. The last
	 * component stored is the result editor, which starts module 2's focus chain.
	 */
	private void createModul1()
	{
		// Base button width. The rows with six buttons use half of it, 51, and the four
		// Winkelfehlsichtigkeit controls use it in full.
		final int buttonWidth = 102;
		final int buttonHeight = 19;
		int bupColumnWidth;

		// Font for the Winkelfehlsichtigkeit controls, set in the sizing loop.
		Font font = new Font("SansSerif", Font.PLAIN, 11);

		// Result fields for part 1 and part 2 of the pair test. Each has a rank field that is not
		// focusable and gets a WeirdFocusListener built with its result field, the same pattern as
		// in createLowLevelTestLine.
		final XMLNormdataField modG_wtt_richtigePaare01 = new XMLNormdataField(false);
		modG_wtt_richtigePaare01.setGame("WTT-1");
		XMLNormdataValueField prsWtt1 = new XMLNormdataValueField();
		modG_wtt_richtigePaare01.setPrsValueField(prsWtt1);
		prsWtt1.setFocusable(false);
		prsWtt1.addFocusListener(new WeirdFocusListener(modG_wtt_richtigePaare01));
		final XMLNormdataField modG_wtt_richtigePaare02 = new XMLNormdataField(false);
		modG_wtt_richtigePaare02.setGame("WTT-2");
		XMLNormdataValueField prsWtt2 = new XMLNormdataValueField();
		modG_wtt_richtigePaare02.setPrsValueField(prsWtt2);
		prsWtt2.setFocusable(false);
		prsWtt2.addFocusListener(new WeirdFocusListener(modG_wtt_richtigePaare02));

		// Result editor stored under Wahrnehmungstrennschaerfe/Ergebnisliste. createPage1 prints
		// its attributes through we and w1l to w2r under Body/Modul1/. Its part 1 and part 2 value
		// listeners feed the two result fields above.
		final XMLWTTEditor modG_wttPanel = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_SINGLETONS);
		modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize(new java.awt.Dimension(300, 320));
		modG_wttPanel.setMinimumSize(new java.awt.Dimension(300, 340));
		modG_wttPanel.setPreferredSize(new java.awt.Dimension(300, 320));
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F066-WTT");
		modG_wttPanel.addValueListener01Singleton(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare01));
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare02));

		// Everything in module 1 except the narrow pair-test cells goes through this generator on
		// modG_gridBagLayout, with column 2 as the field column.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modG_gridBagLayout, "", "F066-1", true);

		// Rows traced: heading 0, spacer 1, global values 2, report boxes 3 and 4, spacer 5,
		// header 6, norm data rows 7 to 14, spacer 15, items 8 and 9 on 16 and 17, item 10 on 18,
		// item 11 on 19 to 21, items 12 to 14 on 22 to 24, item 15 on 26, placeholder on 28.
		int ridx = 0;
		int cidx = 2;

		gui.setColumnStart(cidx);

		// The norm data rows use 36-pixel text fields and 180-pixel labels. The old width is
		// restored before the reading fields of item 9.
		final int oldTextFieldWidth = gui.getTextFieldWidth();
		gui.setTextFieldWidth(36);
		gui.setLabelPrefWidth(180);
		gui.setButtonWidth(102);

		// Grid widths: 2 for buttons, 3 for pair-test cells, 8 for the box of global values and 2
		// in front of it.
		final int gridWidthButton = 2;
		final int gridWidthWTT = 3;
		final int gridWidthBox = 8;
		final int gridWidthPreBox = 2;

		gui.add_main_heading(
				ridx++,
				cidx,
				Messages.getString("ed_F066_3_0.0175") + " - " + Messages.getString("ed_F066_3_0.0176") + " " + "1",
				14);
		gui.add_newLine(ridx++);

		// HTML tool tip that OnPopUpClickToolTip shows on the target display. Some of the message
		// parts are wrapped in bold markup.
		String globZielToolTip =
				"<html>" + Messages.getString("ed_F066_3_0.0177") + " "
						+ "<b>" + Messages.getString("ed_F066_3_0.0178") + " &gt;" + " " + Messages.getString("ed_F066_3_0.0179") + "</b><br>"
						+ Messages.getString("ed_F066_3_0.0180")
						+ "<b>\"" + Messages.getString("ed_F066_3_0.0181") + "\"" + "</b>" + " " + Messages.getString("ed_F066_3_0.0182") + "<br>" + "<br>" + Messages.getString("ed_F066_3_0.0183") + "</html>";

		// Read-only display of the global target constant from NormTable followed by a percent
		// sign, right aligned. It is a plain JTextField, not one of the XML field classes.
		JTextField globZiel = new JTextField();
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % ");
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(JTextField.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel, globZielToolTip));

		final String globRefToolTip = "<html>" + Messages.getString("ed_F066_3_0.0184") + "</html>";
		// Same for the global reference constant.
		JTextField globRef = new JTextField();
		globRef.setText(Integer.toString(NormTable.getReferenceConstant()) + " %" + " ");
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(JTextField.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef, globRefToolTip));

		JPanel glue;

		// Box for the two displays. Each label and field pair sits in its own centred FlowLayout
		// panel, separated by a 5 by 19 spacer, inside a left-aligned FlowLayout with gaps of 4
		// and 8.
		JPanel box00 = new JPanel();
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));
		{
			final JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			{
				JLabel label = new JLabel(" " + Messages.getString("ed_F066_3_0.0185") + ": ");
				label.setFont(new Font("Dialog", Font.PLAIN, 11));
				label.setHorizontalAlignment(JLabel.LEFT);
				panel.add(label);
				panel.add(globZiel);
			}
			box00.add(panel);

			glue = new JPanel();
			final Dimension glueDim = new Dimension(5, 19);
			glue.setMinimumSize(glueDim);
			glue.setMaximumSize(glueDim);
			glue.setPreferredSize(glueDim);
			box00.add(glue);

			final JPanel panel1 = new JPanel();
			panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			{
				JLabel label = new JLabel(" " + Messages.getString("ed_F066_3_0.0186") + ": ");
				label.setFont(new Font("Dialog", Font.PLAIN, 11));
				label.setHorizontalAlignment(JLabel.LEFT);
				panel1.add(label);
				panel1.add(globRef);
			}
			box00.add(panel1);

			// Fixed 118 by 19 size for both displays. The sizes are set after the fields were
			// added to their panels, which works because Swing lays the panels out later.
			Dimension dBox = new Dimension(118, 19);

			globZiel.setBackground(SystemColor.control);
			globZiel.setMinimumSize(dBox);
			globZiel.setMaximumSize(dBox);
			globZiel.setPreferredSize(dBox);

			globRef.setBackground(SystemColor.control);
			globRef.setMinimumSize(dBox);
			globRef.setMaximumSize(dBox);
			globRef.setPreferredSize(dBox);

			// Row 2 with an empty JLabel two columns wide in front of the box, which spans eight.
			gui.add_txt_xcomp(
					ridx++,
					cidx,
					" " + Messages.getString("ed_F066_3_0.0187"),
					new JComponent[] {
						new JLabel(), box00 }, new int[] { gridWidthPreBox, gridWidthBox },
					new Insets(0, 0, 0, 0));
		}

		// Stores ja when ticked and -- when not, under idealWerteImBericht@wert. The initial tick
		// comes from the report.useIdealValue application property.
		XMLCheckBox useIdealValueInReports = new XMLCheckBox();
		useIdealValueInReports.setTagName(gui.getTagPath() + "idealWerteImBericht@wert");
		useIdealValueInReports.setCheckedValue("ja");
		useIdealValueInReports.setUncheckedValue("--");
		useIdealValueInReports.setSelected(ApplProperties.getBooleanProperty("report.useIdealValue"));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0731"), new JComponent[] { useIdealValueInReports }, new int[] { gridWidthPreBox }, new Insets(0, 0, 0, 0));

		// Same for result pictures, stored under ergebnisBilderImBericht@wert and seeded from the
		// application property named in the call.
		XMLCheckBox useResultPicturesInReports = new XMLCheckBox();
		useResultPicturesInReports.setTagName(gui.getTagPath() + "ergebnisBilderImBericht@wert");
		useResultPicturesInReports.setCheckedValue("ja");
		useResultPicturesInReports.setUncheckedValue("--");
		useResultPicturesInReports.setSelected(ApplProperties.getBooleanProperty("report.useResultPicures"));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0774"), new JComponent[] { useResultPicturesInReports }, new int[] { gridWidthPreBox }, new Insets(0, 0, 0, 0));

		// Turned off while the eight norm data rows are built, and on again before item 8.
		gui.setLinkObjects(false);

		// Previous component for the focus chain of the norm data rows. It may be null, and the
		// check after each row allows for that.
		JComponent lastFocusable = gui.getLastComponent();
		// Level column heading: the literal bup, unless games.notation is bup or at ignoring case,
		// in which case a message is used. Any other value, or a missing property, keeps bup. The
		// null test comes first because equalsIgnoreCase is called on the property value.
		String nameBbuStufe = "bup"; // Default
		if (ApplProperties.getProperty("games.notation") != null)
			if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
				nameBbuStufe = Messages.getString("ed_F066_3_0.0188");
			else
				if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at"))
					nameBbuStufe = Messages.getString("ed_F066_3_0.0189");

		// Each value column spans two grid columns. bcwl below gives the check box column a width
		// of 1 and the seven others 2, eight widths for eight header labels and eight row
		// components.
		bupColumnWidth = 2;
		int age = 0;

		final Font bold;
		// Bold variant of this panel's font for the header labels.
		bold = getFont().deriveFont(Font.BOLD);

		JLabel[] headerList =
				{ new JLabel(Messages.getString("ed_F066_3_0.0732")), new JLabel(Messages.getString("ed_F066_3_0.0733")), new JLabel(Messages.getString("ed_F066_3_0.0734")),
						new JLabel(Messages.getString("ed_F066_3_0.0735")), new JLabel(Messages.getString("ed_F066_3_0.0736")), new JLabel(Messages.getString("ed_F066_3_0.0737")),
						new JLabel(Messages.getString("ed_F066_3_0.0738")), new JLabel(nameBbuStufe) };
		gui.add_newLine(ridx++);
		for (int ixL = 0; ixL < headerList.length; ixL++)
			headerList[ixL].setFont(bold);
		int[] bcwl =
				{ 1, bupColumnWidth, bupColumnWidth, bupColumnWidth, bupColumnWidth, bupColumnWidth,
						bupColumnWidth, bupColumnWidth };
		// Header row on row 6, with a 10-pixel right inset for each label.
		gui.add_txt_xcomp(ridx++, cidx, "", headerList, bcwl, new Insets(0, 0, 0, 10));

		// Each of the eight rows follows the same four steps: build the row, advance ridx, link
		// the previous last field to this row's source if there is one, and remember this row's
		// source. Traced: the first call links the generator's last component, if any, to the
		// visual source; the second links the visual source to the auditive source.
		createLowLevelTestLine(ridx, cidx, "Brain-Boy-V", "1", "/f066/instr_f066_G_1.html", Messages.getString("ed_F066_3_0.0195") + " - " + Messages.getString("ed_F066_3_0.0196"),
				"ordnungsschwelle_visuell",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BRAINBOY_V], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		// Second row, row 8 of the grid, for the auditive game and the tag
		// ordnungsschwelle_auditiv.
		createLowLevelTestLine(ridx, cidx, "Brain-Boy-A", "2", "/f066/instr_f066_G_2.html", Messages.getString("ed_F066_3_0.0203") + " - " + Messages.getString("ed_F066_3_0.0204"),
				"ordnungsschwelle_auditiv",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BRAINBOY_A], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		// The game string uses a Unicode escape for the umlaut, so it does not depend on the
		// source file encoding.
		createLowLevelTestLine(ridx, cidx, "RiH\u00f6-Boy", "3", "/f066/instr_f066_G_3.html", Messages.getString("ed_F066_3_0.0211"),
				"richtungshoeren",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_RIHOEBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		// The row whose measured value is stored as prozent instead of zeit.
		createLowLevelTestLine(ridx, cidx, "Sound-Boy", "4", "/f066/instr_f066_G_4.html", Messages.getString("ed_F066_3_0.0216"),
				"tonhoehenunterscheidung",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_SOUNDBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Sync-Boy", "5", "/f066/instr_f066_G_5.html", Messages.getString("ed_F066_3_0.0222"),
				"synchrones_finger_tapping",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_SYNCBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Blitz-Boy", "6", "/f066/instr_f066_G_6.html", Messages.getString("ed_F066_3_0.0229"),
				"choice_reaction_time",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BLITZBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		// Rows 7a and 7b get letter item numbers. createPage1 prints the same labels in its number
		// column.
		createLowLevelTestLine(ridx, cidx, "Trio-Boy", "7a", "/f066/instr_f066_G_7a.html", Messages.getString("ed_F066_3_0.0236"),
				"mustererkennung",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_TRIOBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Lang-Boy", "7b", "/f066/instr_f066_G_7b.html", Messages.getString("ed_F066_3_0.0243"),
				"zeit_muster_test",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_LANGBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		// Spacer on row 15 after the eight norm data rows.
		gui.add_newLine(ridx++);

		gui.setLinkObjects(true);

		// Half width, 51, for the six-button rows of items 8 and 9.
		gui.setButtonWidth(buttonWidth / 2);
		gui.add_label(ridx, cidx - 1, " 8", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_8.html", 17);
		// Six buttons labelled and stored as 1 to 6. createPage1 marks the printed cell whose
		// digit equals auge_hand_koordination@wert.
		gui.add_txt_buttons(ridx++, cidx, 1, " " + Messages.getString("ed_F066_3_0.0245"), new String[] { "1", "2", "3", "4", "5", "6" }, "auge_hand_koordination", new String[] { "1", "2",
				"3", "4", "5", "6" });
		// Links the last norm data source to item 8. No null test is needed here: after the eight
		// rows, lastFocusable holds the last row's source field.
		lastFocusable.setNextFocusableComponent(gui.getFirstComponent());

		gui.add_label(ridx, cidx - 1, " 9", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_9.html", 17);
		// ridx is not advanced here because the error and time fields go on the same row at column
		// cidx + 7. It moves on only after them.
		gui.add_txt_buttons(ridx, cidx, 1, " " + Messages.getString("ed_F066_3_0.0247"), new String[] { "1", "2", "3", "4", "5", "6" }, "lesevermoegen_sinnfrei", new String[] { "1", "2", "3",
				"4", "5", "6" });

		// Restores the width saved before the norm data rows, so the reading fields get the
		// generator's original width.
		gui.setTextFieldWidth(oldTextFieldWidth);
		XMLTextField lesenFehlerwert = new XMLTextField();
		XMLTextField lesenZeit = new XMLTextField();
		// Error count and time of item 9, stored as lesevermoegen_sinnfrei@fehler and @zeit next
		// to the rating.
		gui.add_xcomp(ridx, cidx + 7, new JComponent[] { gui.create_txt_fld_txt(lesenFehlerwert, String.valueOf(Messages.getString("ed_F066_3_0.0769")) + ": ", "lesevermoegen_sinnfrei", "fehler",
				""), gui.create_txt_fld_txt(lesenZeit, String.valueOf(Messages.getString("ed_F066_3_0.0770")) + ": ", "lesevermoegen_sinnfrei", "zeit", Messages.getString("ed_F066_3_0.0771")) }, new int[] { 2, 2 },
				new int[] { 1, 1 }, 10, 1, new Insets(0, 0, 0, 0), false);
		ridx++;
		// Back to the full button width for the rows below.
		gui.setButtonWidth(buttonWidth);

		gui.add_label(ridx, cidx - 1, " 10", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_10.html", 17);

		// Value field for item 10, stored as merkfaehigkeit@wert. createPage1 prints it in a
		// single wide cell.
		XMLTextField silbenValue = new XMLTextField();
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0249"), new JComponent[] {
				gui.create_txt_fld_txt(silbenValue, String.valueOf(Messages.getString("ed_F066_3_0.0250")) + " ", "merkfaehigkeit", "wert", ""), },
				new int[] { 6 }, new Insets(0, 0, 0, 0));

		silbenValue.setItemsEnabled(true, false, false);
		modG_wtt_richtigePaare01.setItemsEnabled(true, false, false);
		modG_wtt_richtigePaare02.setItemsEnabled(true, false, false);

		gui.add_label(ridx, cidx - 1, " 11", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_11.html", 17);
		// Second generator on the same grid panel. It only builds the rank and timing cells with
		// 51-pixel fields, and gui places the cells it returns.
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator(modG_gridBagLayout, "", "F066-WWTT", true);
		gui2.setTextFieldWidth(buttonWidth / 2);
		gui2.setButtonWidth(buttonWidth / 2);

		// Part 1 not-tested box, stored as wtt01_nichtGetestet@wert with the values ja or nein and
		// ticked by default. createPage1 reads it together with the part 2 box to choose the
		// printed result text.
		final XMLCheckBox isWtt_1_notDone = new XMLCheckBox();
		isWtt_1_notDone.setTagName(gui.getTagPath() + "wtt01_nichtGetestet@wert");
		isWtt_1_notDone.setCheckedValue("ja");
		isWtt_1_notDone.setUncheckedValue("nein");
		isWtt_1_notDone.setText(Messages.getString("ed_F066_3_0.0739"));
		isWtt_1_notDone.setDefaultChecked(true);
		// When the box becomes ticked, the part 1 pairs in the editor are reset and the part 1
		// count field is emptied. Unticking does nothing in this listener.
		isWtt_1_notDone.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				if (isWtt_1_notDone.isSelected())
				{
					modG_wttPanel.resetPaare1();
					modG_wtt_richtigePaare01.setText("");

					if (isWtt_1_notDone.isSelected() != true)
						isWtt_1_notDone.setSelected(true);
				}
			}
		});
		// The editor also reports part 1 values to this box through a WTTPropertyChangeListener.
		modG_wttPanel.addValueListener01Singleton(new XMLWTTEditor.WTTPropertyChangeListener(isWtt_1_notDone));

		// Row 19 with three cells: the box, the part 1 count stored as
		// Wahrnehmungstrennschaerfe@richtige01 with the suffix /32, and its rank stored as prs01.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0254"), new JComponent[] { isWtt_1_notDone,
				gui.create_txt_fld_txt(modG_wtt_richtigePaare01, String.valueOf(Messages.getString("ed_F066_3_0.0255")) + " 1: ", "Wahrnehmungstrennschaerfe",
						"richtige01", " /32"),
				gui2.create_txt_fld_txt(prsWtt1, String.valueOf(Messages.getString("ed_F066_3_0.0766")) + ": ", "Wahrnehmungstrennschaerfe", "prs01", "") },
				new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT + 1 }, new Insets(0, 0, 0, 0));

		// Part 2 works the same way, with wtt02_nichtGetestet@wert, resetPaare2 and the part 2
		// count field.
		final XMLCheckBox isWtt_2_notDone = new XMLCheckBox();
		isWtt_2_notDone.setTagName(gui.getTagPath() + "wtt02_nichtGetestet@wert");
		isWtt_2_notDone.setCheckedValue("ja");
		isWtt_2_notDone.setUncheckedValue("nein");
		isWtt_2_notDone.setText(Messages.getString("ed_F066_3_0.0740"));
		isWtt_2_notDone.setDefaultChecked(true);
		isWtt_2_notDone.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				if (isWtt_2_notDone.isSelected())
				{
					modG_wttPanel.resetPaare2();
					modG_wtt_richtigePaare02.setText("");

					if (isWtt_2_notDone.isSelected() != true)
						isWtt_2_notDone.setSelected(true);
				}
			}
		});
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(isWtt_2_notDone));

		// The part 2 count is stored as Wahrnehmungstrennschaerfe@richtigePaare with the suffix
		// /16. This is the attribute createPage1 prints in the result text and in the summary box.
		gui.add_txt_xcomp(ridx++, cidx, " ", new JComponent[] { isWtt_2_notDone,
				gui.create_txt_fld_txt(modG_wtt_richtigePaare02, String.valueOf(Messages.getString("ed_F066_3_0.0256")) + " 2: ", "Wahrnehmungstrennschaerfe", "richtigePaare", " /16"),
				gui2.create_txt_fld_txt(prsWtt2, String.valueOf(Messages.getString("ed_F066_3_0.0766")) + ": ", "Wahrnehmungstrennschaerfe", "prs02", "") },
				new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT + 1 }, new Insets(0, 0, 0, 0));

		// Timing source and percent-correct source, each with its own rank field, stored under
		// WWTT as zeit, prs_zeit, richtige and prs_richtige.
		XMLNormdataValueField prsDest1 = new XMLNormdataValueField();
		XMLNormdataField source1 = new XMLNormdataField(false);
		source1.setGame("WWTT-Zeit");
		source1.setPrsValueField(prsDest1);
		// The cast that follows needs child 1 of the returned composite to be an XMLTextField, or
		// it throws ClassCastException. The same holds for tmp2.
		JComponent tmp1 =
				gui2.create_txt_fld_txt(source1, String.valueOf(Messages.getString("ed_F066_3_0.0251")) + ": ", "WWTT", "zeit", " " + Messages.getString("ed_F066_3_0.0252"));
		// als unkritisch markieren:
		((XMLTextField) tmp1.getComponent(1)).setItemsEnabled(true, false, false);

		JComponent tmp1Prs =
				gui2.create_txt_fld_txt(prsDest1, String.valueOf(Messages.getString("ed_F066_3_0.0767")) + ": ", "WWTT", "prs_zeit", "");
		// The rank field passes focus back to its source, like the other rank fields in this tab.
		prsDest1.setFocusable(false);
		prsDest1.addFocusListener(new WeirdFocusListener(source1));

		XMLNormdataValueField prsDest2 = new XMLNormdataValueField();
		XMLNormdataField source2 = new XMLNormdataField(true);
		source2.setGame("WWTT-RichtigeProz");
		source2.setPrsValueField(prsDest2);
		JComponent tmp2 =
				gui2.create_txt_fld_txt(source2, String.valueOf(Messages.getString("ed_F066_3_0.0253")) + ": ", "WWTT", "richtige", " %");
		// als unkritisch markieren:
		((XMLTextField) tmp2.getComponent(1)).setItemsEnabled(true, false, false);
		JComponent tmp2Prs =
				gui2.create_txt_fld_txt(prsDest2, String.valueOf(Messages.getString("ed_F066_3_0.0768")) + ": ", "WWTT", "prs_richtige", "");
		prsDest2.setFocusable(false);
		prsDest2.addFocusListener(new WeirdFocusListener(source2));

		// Combined rank: both rank fields list prsMean as a destination, and prsMean lists both as
		// sources, the same two-way registration as the mean rows of module 2. It is read-only,
		// without a context menu, and stored as WWTT@prs_gesamt.
		XMLNormdataField prsMean = new XMLNormdataField();
		prsDest1.addMeanDestination(prsMean);
		prsDest2.addMeanDestination(prsMean);
		prsMean.addMeanSource(prsDest1);
		prsMean.addMeanSource(prsDest2);

		// Sets this panel's background, not the field's.
		setBackground(SystemColor.control);
		prsMean.setEditable(false);
		prsMean.setCxMenuEnabled(false);
		prsMean.setHorizontalAlignment(JTextField.RIGHT);
		JComponent tmpMPrs = gui2.create_txt_fld_txt(prsMean, String.valueOf(Messages.getString("ed_F066_3_0.0772")) + ": ", "WWTT", "prs_gesamt", "");
		final int oldfieldWidth = gui.getTextFieldWidth();

		// Row 21 with five cells of widths 3, 3, 3, 2 and 2.
		gui.add_txt_xcomp(ridx++, cidx, " ", new JComponent[] { tmp1, tmp1Prs, tmp2, tmp2Prs, tmpMPrs }, new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT, 2, 2 }, new Insets(0, 0, 0, 0));
		tmp1 = null;
		tmp2 = null;
		tmp1Prs = null;
		tmp2Prs = null;
		tmpMPrs = null;

		gui.setTextFieldWidth(oldfieldWidth);

		gui.setButtonWidth(buttonWidth);
		gui.add_label(ridx, cidx - 1, " 12", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_12.html", 17);
		// Three buttons that store unauffaellig, leicht auffaellig or stark auffaellig. The
		// literals contain spaces, and createPage1 compares the stored value with exactly these
		// strings.
		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_3_0.0257"), new String[] { Messages.getString("ed_F066_3_0.0258"), Messages.getString("ed_F066_3_0.0259"),
				Messages.getString("ed_F066_3_0.0260") }, "blicktuechtigkeit", new String[] { "unauffaellig", "leicht auffaellig", "stark auffaellig" });

		// Item 13: two radio buttons and two check boxes. Each check box is given
		// modG_buttWinkelfehl_1 through setExclusiveButton.
		XMLRadioButton modG_buttWinkelfehl_0 = new XMLRadioButton();
		XMLRadioButton modG_buttWinkelfehl_1 = new XMLRadioButton();
		XMLCheckBox modG_buttWinkelfehl_2 = new XMLCheckBox();
		XMLCheckBox modG_buttWinkelfehl_3 = new XMLCheckBox();

		XMLRadioButton[] rdbtns = { modG_buttWinkelfehl_0, modG_buttWinkelfehl_1 };
		XMLCheckBox[] btns = { modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 };
		int i;

		// Gives both pairs the same size, colour, font and module string. Each pass handles one
		// check box and one radio button.
		for (i = 0; i < 2; ++i)
		{
			btns[i].setPreferredSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			btns[i].setMinimumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			btns[i].setMaximumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			btns[i].setBackground(Color.white);
			btns[i].setFont(font);
			btns[i].setModule("F066-1");

			btns[i].setExclusiveButton(modG_buttWinkelfehl_1);

			rdbtns[i].setPreferredSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			rdbtns[i].setMinimumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			rdbtns[i].setMaximumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			rdbtns[i].setBackground(Color.white);
			rdbtns[i].setFont(font);
			rdbtns[i].setModule("F066-1");
		}

		// Each control stores its own attribute of winkelfehlsichtigkeit: brillentraeger ja or
		// nein, wert unauffaellig or auffaellig, nah and fern ja or nein. createPage1 marks a
		// printed cell when the value equals ja, unauffaellig, ja and ja, in that order.
		modG_buttWinkelfehl_0.setText(Messages.getString("ed_F066_3_0.0169"));
		// The action commands use Unicode escapes for the umlauts.
		modG_buttWinkelfehl_0.setActionCommand("brillentr\u00e4ger");
		modG_buttWinkelfehl_0.setCheckedValue("ja");
		modG_buttWinkelfehl_0.setUncheckedValue("nein");
		modG_buttWinkelfehl_0.setTagName("winkelfehlsichtigkeit@brillentraeger");

		modG_buttWinkelfehl_1.setText(Messages.getString("ed_F066_3_0.0170"));
		modG_buttWinkelfehl_1.setActionCommand("unauff\u00e4llig");
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig");
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig");
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert");

		modG_buttWinkelfehl_2.setText(String.valueOf(Messages.getString("ed_F066_3_0.0171")) + ": " + Messages.getString("ed_F066_3_0.0172"));
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah");
		modG_buttWinkelfehl_2.setCheckedValue("ja");
		modG_buttWinkelfehl_2.setUncheckedValue("nein");

		modG_buttWinkelfehl_3.setText(String.valueOf(Messages.getString("ed_F066_3_0.0173")) + ": " + Messages.getString("ed_F066_3_0.0174"));
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern");
		modG_buttWinkelfehl_3.setCheckedValue("ja");
		modG_buttWinkelfehl_3.setUncheckedValue("nein");

		gui.add_label(ridx, cidx - 1, " 13", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_13.html", 17);
		// The four controls side by side, two columns each, with 1-pixel insets.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0261"), new JComponent[] {
				modG_buttWinkelfehl_0,
				modG_buttWinkelfehl_1,
				modG_buttWinkelfehl_2,
				modG_buttWinkelfehl_3 },

				new int[] {
						gridWidthButton, gridWidthButton, gridWidthButton,
						gridWidthButton, }, new Insets(1, 1, 1, 1));

		gui.add_label(ridx, cidx - 1, " 14", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_14.html", 17);
		// Item 14 stores visuell, unklar or auditiv. createPage1 prints the same three values in
		// that order.
		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_3_0.0262"), new String[] { Messages.getString("ed_F066_3_0.0263"), Messages.getString("ed_F066_3_0.0264"),
				Messages.getString("ed_F066_3_0.0265") }, "visuelles_buchstabieren", new String[] { "visuell", "unklar", "auditiv" });

		gui.add_newLine(ridx++);

		// Item 15: a blank label keeps the number column, and the info button and a label take the
		// first columns. The result editor spans six columns from cidx + 1.
		gui.add_label(ridx, cidx - 1, "   ", 2, 18, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_15.html", 18);
		gui.add_label(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_3_0.0266") }, 0, 18, gui.getLabelPrefWidth());
		gui.add_xcomp(ridx++, cidx + 1, new JComponent[] { modG_wttPanel }, new int[] { 6 }, 17, 0, false);

		gui.add_newLine(ridx++);

		// Platzhalterzeile, deren 12 Komponenten unten deaktiviert und ausgeblendet werden
		gui.setButtonWidth(49);
		// Twelve blank buttons at width 49 with the tag dummy, added only to fill a row.
		gui.add_txt_buttons(ridx++, cidx, 1, " ", new String[] { " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " " }, "dummy", new String[] { " ", " ", " ",
				" ", " ", " ", " ", " ", " ", " ", " ", " " });

		// The range covers the last twelve children of the grid. This works only while the twelve
		// buttons are the last children add_txt_buttons adds; anything placed after them would
		// shift the range onto other components.
		for (int ixc = modG_gridBagLayout.getComponentCount() - 12; ixc < modG_gridBagLayout.getComponentCount(); ixc++)
		{
			modG_gridBagLayout.getComponent(ixc).setBackground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setForeground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setEnabled(false);
		}

		// The result editor starts module 2's chain. setSwitchTabIndex(1) names tab position 1,
		// module 2.
		_modG_lastComponent = modG_wttPanel;
		modG_wttPanel.setSwitchTabIndex(1);

	}
	
	/**
	 * Static print entry. It casts the document, fetches the person record by patient id and
	 * appends four pages in a fixed order, followed by the custom steps page when the license
	 * allows it and the page exists.
	 */
	public static Book getBook(Document document, PageFormat format, int ignoredDefaultFontSize, boolean ignoredShowForm)
	{
		XMLDocument doc = (XMLDocument) document;
		// Person record used by all four pages for name, birth date and address paths under
		// Body/Proband.
		XMLDocument stammdaten = Database.getStammdatenDocument(doc.getDescriptor().getPatientid());

		Book book = new Book();

		// Each page is built in full before it is appended, and every page gets the same format.
		book.append(ed_F066_3_0.createPage0(format, doc, stammdaten), format);
		book.append(ed_F066_3_0.createPage1(format, doc, stammdaten), format);
		book.append(ed_F066_3_0.createPage2(format, doc, stammdaten), format);
		book.append(ed_F066_3_0.createPage3(format, doc, stammdaten), format);

		// add custom steps page if software is licensed
		if (LicenseManager.isLicensedFull() && MediTools.Version >= 8)
		{
			// The page is appended only if ed_FCTS_1_0 returns one; null means there is no custom
			// page.
			Page pc = ed_FCTS_1_0.createPageCustomSteps(format, doc, stammdaten, 5, 5);
			if (pc != null)
				book.append(pc, format);
		}

		return book;
	}

	/**
	 * Fixed answers for the print settings: the page format and font size cannot be edited, and
	 * there is no pre-printed form.
	 */
	public static boolean isPageFormatEditable()
	{
		return false;
	}

	public static String getPageFormatProperty()
	{
		// The same string as the root tag name of the editor.
		return "Pruefprotokoll";
	}

	public static boolean isFontSizeEditable()
	{
		return false;
	}

	public static boolean hasPrePrintForm()
	{
		return false;
	}

    /*
     * The class pairs a Swing panel with the XMLEditorExtension contract. createPage0 is static and reads
     * only its arguments, so it does not depend on any panel state.
     */
    /**
     * Lays out the first page of the anamnese printout.
     */
    private static Page createPage0(PageFormat pf, XMLDocument doc, XMLDocument std) {
        // Vertical spacing before and after each section heading, and the two values passed to
        // setTableInset for every table on this page.
        int HEADING_SPACE_TOP = 8;
        int HEADING_SPACE_BOTTOM = 13;
        int INSET = 2;
        int X = 1;

        // administrative data comes from the main document, the anamnese values from its attachment
        XMLDocument mainDoc = doc;
        // The anamnese values are held in an attachment of the editor open for this document id.
        // doc is reassigned to that attachment, so every getDoc(doc, ...) below reads the
        // attachment, and only the Body/Verwaltung paths use mainDoc.
        XMLEditor editor = (XMLEditor) XMLEditor.getInstance(doc.getDescriptor().getDocumentid());
        doc = (XMLDocument) editor.getAttachment(Database.META_ANAMNESE);

        Page p = new Page(pf);
        String xmltag = "Body/Anamnese/";

        //print header
        p.setFont("Arial", Font.BOLD, 7);
        // Header: a small bold page label at x 20, and the page number 1/4 at 20 units from the
        // right edge.
        p.movePen(20, 0);
        p.printString(Messages.getString("ed_F066_3_0.0267")); //$NON-NLS-1$
        p.movePen(p.getWidth() - 20, 0);
        p.printString("1/4");

        //layout title string
        p.layoutHorizontalLine(0, 9, p.getWidth());
        // After the rule at y 9, two line feeds of 9 and 4 make room above the title.
        p.newLine(9);
        p.newLine(4);
        // Centred title in 18 points.
        p.setFont("Arial", Font.BOLD, 18);
        p.layoutString(Messages.getString("ed_F066_3_0.0268") + " - " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0269"), p.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine();
        p.movePen(0, 20);

        //print patient information
        p.newLine(16);
        // Section heading in bold 11 points, then plain 8 points for the table.
        p.setStyle(Font.BOLD, 11);
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0270") + "1 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0271"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Person table in four columns of 15, 35, 15 and 35 percent of the width, with rows 13
        // high. A cell is either a plain string or a {text, style} pair, and the christian name
        // cell uses fontbold.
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
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0278") + "2 " //$NON-NLS-1$//$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0279"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Anamnese table: label cells carry an empty style and value cells carry fontsize7,wrap,
        // so long answers wrap inside their 30 percent column. The IQ row prints the percentile
        // rank only when iq_erhoben@wert equals erhoben ignoring case, because getBVal returns the
        // text true in that case.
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
        p.newLine(HEADING_SPACE_TOP);

        p.setStyle(Font.BOLD, 11);
        // The section heading joins several messages with dashes after its number.
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0301") + "3 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0302") + " - " + Messages.getString("ed_F066_3_0.0303") + " - " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + Messages.getString("ed_F066_3_0.0304"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Same four-column layout for the school section. The RST row puts the test method into
        // the label and joins the errors and the percentile rank in one value cell.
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
        // Subsections 4.1 to 4.4 repeat the heading and table pattern with 14-high rows.
        p.layoutString(" " + Messages.getString("ed_F066_3_0.0321") + "4.1 " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("ed_F066_3_0.0322"), p.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
        p.newLine(HEADING_SPACE_BOTTOM);
        p.setStyle(Font.PLAIN, 8);
        p.setTableInset(INSET, X);

        // Hearing findings: two rows of two label and value pairs.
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

        // Vision findings: four rows of two pairs.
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

        // Motor findings: four rows of two pairs.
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

        // Health history: five rows of two pairs. Some labels join two messages with a slash.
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
        p.newLine(HEADING_SPACE_TOP);

        /* REMARKS START */
        p.setStyle(Font.BOLD, 8);
        // Remarks: a bold one-column heading row, followed by a single 54-high wrapped cell.
        p.setTableInset(INSET, X);
        p.printTable(p.getWidth(), 14, new double[] { 1 }, new Object[][] { { new String[] {
                " " + Messages.getString("ed_F066_3_0.0361"), "" } } }); //$NON-NLS-1$//$NON-NLS-2$
        p.newLine();
        p.setStyle(Font.PLAIN, 8);

        // bemerkungen@wert comes from the anamnese attachment, not from the protocol.
        p.printTable(p.getWidth(), 54, new double[] { 1 }, new Object[][] { { new String[] {
                getDoc(doc, xmltag + "bemerkungen@wert"), "fontsize7,wrap" } } });
        /* REMARKS END */

        p.movePen(0, p.getHeight() - 11);
        p.setStyle(Font.PLAIN, 8);

        p.layoutString(
            "© Example Medical Devices, Sample Street 1, D-00000 Exampletown, " //$NON-NLS-1$
                    + Messages.getString("ed_F066_3_0.0362") + ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                    + Messages.getString("ed_F066_3_0.0363") + ": +49 " + "(" + "0)1234 - 5 67 89-22", p.getWidth(), "center", false, 11); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        return p;
    }

    /**
     * Page numbered 2/4: header and title, a small box at the right, person and administration
     * tables, the norm data table for rows 1 to 7b, the rating rows 8 to 14, and a two-column area
     * with the pair-test list on the left and the remarks on the right.
     */
    private static Page createPage1(
        PageFormat pageFormat,
        XMLDocument xmlDoc,
        XMLDocument std)  {

        Page	page = new Page(pageFormat);

        // All results on this page are read from Body/Modul1/, where module 1 and the remarks tab
        // store them.
        String xmltag = "Body/Modul1/";

        // Anamnese values for the findings row. They come from the attachment of the editor open
        // for this document id.
        XMLDocument anamneseDoc = (XMLDocument)((XMLEditor)XMLEditor.getInstance(xmlDoc.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
        // header
        page.setFont("Arial",Font.BOLD,7);
        page.movePen(20,0);
        page.printString(Messages.getString("ed_F066_3_0.0364") + " 1");
        page.movePen(page.getWidth() - 20,0);
        page.printString("2/4");
        page.layoutHorizontalLine(0,9,page.getWidth());
        page.newLine(9);

        // title
        page.newLine(4);
        page.setFont("Arial",Font.BOLD,18);
        page.layoutString(Messages.getString("ed_F066_3_0.0365") + " - " + Messages.getString("ed_F066_3_0.0366") + " 1", page.getWidth(), "center", false,21);


        // Writes the pen position directly. The one-cell table that follows starts 20 units before
        // the right edge and is 20 wide, in 14 points.
        page._pen.x = page.getWidth() - 20;
        page.setStyle(Font.PLAIN, 14);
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

        page.setStyle(Font.BOLD,8);
        page.setTableInset(2,1);
        // Two centred headings over the two halves of the person table.
        page.printTable(page.getWidth(), 14, new double[] { 0.5, 0.5 },
            new Object[][] {
                {
                    new String[] { Messages.getString("ed_F066_3_0.0368"), "center" },
                    new String[] { Messages.getString("ed_F066_3_0.0369"), "center" }
                }
            });
        page.newLine();

        page.setStyle(Font.PLAIN, 8);
        page.setTableInset(2,1);
        // Four rows of person data from the person record: street with house number, zip with
        // city, school type, class and phone.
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

        // Fax and e-mail share one cell, and the sibling counts share another.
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

        // Parent rows use path predicates, ParentProperties[rolle=vater] and [rolle=mutter], to
        // pick the matching parent entry.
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

        // The findings row mixes both documents: the hearing and vision findings and the otitis
        // entry come from the anamnese attachment, and the preparation comes from the protocol.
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

        // Administration data from Body/Verwaltung/ in two rows of three cells.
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

        page.setStyle(Font.BOLD,16);
        page.layoutString(Messages.getString("ed_F066_3_0.0400"), page.getWidth(), "center", false, 0);

        // Level column heading: empty unless games.notation is bup or at.
        String nameBbuStufe = "";

        // Calling equalsIgnoreCase on the literal means a missing property, null, simply compares
        // as false.
        if ("bup".equalsIgnoreCase(ApplProperties.getProperty("games.notation")))
            nameBbuStufe = Messages.getString("ed_F066_3_0.0401");
        else if ("at".equalsIgnoreCase(ApplProperties.getProperty("games.notation")))
            nameBbuStufe = Messages.getString("ed_F066_3_0.0402");

        // Eleven column fractions for eleven cells per row: module, number, task, then eight value
        // columns. They add up to 0.9991, so the row fills the width except for about a
        // thousandth.
        double frMod = 0.09;
        double frNb = 0.04;
        double frTask = 0.252;
        double[] colFraction = new double[] {frMod, frNb, frTask, 0.09,0.0251,0.0520,0.09,0.09,0.09,0.09,0.09};
        // Row height shared by the norm data table and the rating rows below.
        int rowHeight = 14;

        //Test für Kinder unter 20 Jahre

        boolean isChild = MTUtil.computeAge(xmlDoc.getPersonDescriptor().getBirthdate(), xmlDoc.getDescriptor().getCreationdate()) < 20 ? true : false;

        /// Tabellenüberschriften
        page.newLine(21);
        page.setStyle(Font.BOLD,8);
        page.setTableInset(2,1);

        String header = "";
        // Device names for each row. They stay null unless the notation is bup or at, the same
        // choice as for the level heading.
        String g1 = null, g2 = null, g3 = null, g4 = null, g5 = null, g6 = null, g7 = null, g8 = null;

        if ("bup".equalsIgnoreCase(ApplProperties.getProperty("games.notation"))) {
            header = Messages.getString("ed_F066_3_0.0405");
            g1 = Messages.getString("ed_F066_3_0.0416");
            g2 = Messages.getString("ed_F066_3_0.0426");
            g3 = Messages.getString("ed_F066_3_0.0435");
            g4 = Messages.getString("ed_F066_3_0.0444");
            g5 = Messages.getString("ed_F066_3_0.0453");
            g6 = Messages.getString("ed_F066_3_0.0462");
            g7 = Messages.getString("ed_F066_3_0.0749");
            g8 = Messages.getString("ed_F066_3_0.0759");
        } else if ("at".equalsIgnoreCase(ApplProperties.getProperty("games.notation"))) {
            // For at notation, the heading and the device names are fixed German strings, not
            // messages.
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

        // Header row with the same eleven fractions as the body. Its eighth cell switches between
        // two messages by isChild, which is true when the age at the document's creation date is
        // under 20; for example, 19 prints the rank heading and 20 the age-equivalence heading.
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
        page.setStyle(Font.PLAIN, 8);

        // Each body row reads one tag under Body/Modul1/. Traced for row 1: with
        // ordnungsschwelle_visuell@genugErgebnisse equal to ja, the mark cell is blank and the
        // value cell shows zeit plus a message. With nein, the mark shows X and the value --. Row
        // 4 reads prozent instead of zeit, matching how createLowLevelTestLine stored it.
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


        // Width of each of the six rating cells: (1 - 0.382) / 6, about 0.103, so the six cells
        // fill what module, number and task leave.
        double fr6 = (1.0 - (frMod+frNb+frTask)) / 6.0;

        page.newLine();

        // Item 8: six round cells. getBVal appends true for the cell whose digit equals
        // auge_hand_koordination@wert and false for the others.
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

        // Item 9, the same layout for lesevermoegen_sinnfrei@wert.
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

            // Item 10 that follows uses one wrapped cell six rating widths wide for
            // merkfaehigkeit@wert.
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

            // Result text for item 11. If both parts are not tested, one message is printed; if
            // only part 2 is not tested, another. Anything else prints the part 2 count as
            // richtigePaare/16. Traced: wtt01 nein with wtt02 ja takes the second branch, and both
            // nein print the count, for example 12/16.
            if (getDoc(xmlDoc,xmltag+"wtt01_nichtGetestet@wert").equals("ja") && getDoc(xmlDoc,xmltag+"wtt02_nichtGetestet@wert").equals("ja")) {
                result = Messages.getString("ed_F066_3_0.0765");
            } else if (getDoc(xmlDoc,xmltag+"wtt02_nichtGetestet@wert").equals("ja")) {
                    result = Messages.getString("ed_F066_3_0.0775");
            } else {
                result = Messages.getString("ed_F066_3_0.0476") + ":     " + getDoc(xmlDoc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare") + "/16";
            }


            page.newLine();
            // Cell widths of 2, 1, 1.5 and 1.5 rating widths add up to 6, the same total as the
            // rating rows.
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
            // Three cells of two rating widths each, 6 in total, for the three stored values of
            // blicktuechtigkeit.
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

            // Four cells of 1.5 rating widths, 6 in total, one for each Winkelfehlsichtigkeit
            // attribute.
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

            // Three cells of two rating widths for visuell, unklar and auditiv.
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
            // The rest of the page is split into two columns. Each half is (width - 20) / 2 wide,
            // and the right half starts at (width + 20) / 2. With a width of 500 that gives 240
            // per half and a right start at 260. wttY keeps the top so the right column can return
            // to it.
            page.newLine(5);
            float INTERSPACE = 20;
            float wttY = page._pen.y;
            float wttWidth = (page.getWidth() - INTERSPACE) / 2;

            // heading
            page.setStyle(Font.BOLD, 10);
            page.setTableInset(2,1);
            // Heading of the pair-test list, as wide as the left half.
            page.printTable(wttWidth, 14, new double[] { 1 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0497"), "center" }
                    }
                });
            page.newLine();

            // subheading
            page.setStyle(Font.PLAIN, 10);
            // Subheading: part 1 and part 2 over 47 percent each, with a 6 percent gap between
            // them.
            page.printTable(wttWidth, 14, new double[] { 0.47, 0.06, 0.47 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0498") + " 1", "center" },
                        "",
                        new String[] { Messages.getString("ed_F066_3_0.0499") + " 2", "center" }
                    }
                });
            page.newLine();

            // Column heads for the list: left and right for part 1, a 6 percent gap, then left and
            // right for part 2. The list rows below reuse these fractions.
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
            // A larger inset for the list cells.
            page.setTableInset(6,2);

            // table cells

            float wy = page._pen.y;
            // Rows are placed at explicit positions starting at wy and stepping by 14, so sixteen
            // rows cover 224 units. Each row takes its label and style pairs from w1l, w1r, w2l
            // and w2r, with an empty gap cell in the middle.
            for (int i=0;i<teil1Const_.length;++i) {
              Object[] cols = new Object[5];
              cols[0] = w1l(xmlDoc,i,xmltag);
              cols[1] = w1r(xmlDoc,i,xmltag);
              cols[2] = "";
              cols[3] = w2l(xmlDoc,i,xmltag);
              cols[4] = w2r(xmlDoc,i,xmltag);
              page.layoutIndentedRow(0,wy,wttWidth, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 }, cols,0);
              wy += 14;
            }
            page.newLine(15);


            // summary
            page.setTableInset(2,1);
            // Sums per side and part, printed as value/16. we reads them from the result list
            // element.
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

            // Shares per side and part, read from the same element and printed without a suffix.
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
            // The pen was first moved right by 47 percent of the list width, so this box lines up
            // with the part 2 half of the subheading and fills the remaining 53 percent. It prints
            // the richtigePaare count.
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
            // Right column: the pen goes back to the stored top wttY at x = left.
            page.movePen(left,wttY);
            page.setStyle(Font.BOLD,8);
            page.setTableInset(2,1);
            page.printTable(page.getWidth() - left, 14, new double[] { 1 },
                new Object[][] {
                    {
                        new String[] { Messages.getString("ed_F066_3_0.0511"), "center" }
                    }
                });
            page.newLine();
            page.movePen(left,page._pen.y);
            page.setStyle(Font.PLAIN,8);
            // Five wrapped rows, 27 high, for the remarks stored under Body/Modul1/ by the remarks
            // tab.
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
            // The pen's x is reset to left before each table, because newLine alone does not keep
            // the right column's x.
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
            // Second right-hand block for hno, augenarzt, optiker, psychologe and andere.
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

             // Footer 11 units above the bottom edge.
             page.movePen(0,page.getHeight()-11);
             page.setStyle(Font.PLAIN,8);
             page.layoutString(
                        "\u00a9 Example Medical GmbH, Beispielweg 1, D-00000 Musterstadt, " + Messages.getString("ed_F066_3_0.0523") +": +49 " +
                        "(" + "0)1234 - 5 67 89-0" + ","+" " +
                        Messages.getString("ed_F066_3_0.0524") +": +49 " + "(" + "0)1234 - 5 67 89-22", page.getWidth(), "center", false,11);

        return page;

    }

	/**
	 * Page numbered 3/4, module 2: header, person table, then the auditive and visual sections,
	 * each with a threshold table followed by rating rows, then the handedness ratings and two
	 * wrapped remark cells. All results are read from Body/Modul2/.
	 */
	private static Page createPage2(PageFormat Format, XMLDocument doc, XMLDocument std) {
		
		Page p = new Page(Format);
		int    yps, ypl;

		// yps is the small gap between sections. ypl is the row height of the person table and the
		// gap after headings.
		yps = 8;
		ypl = 13;
		
		p.setFont("Arial", Font.BOLD, 7);
		p.movePen(20f, 0f);
		p.printString(Messages.getString("ed_F066_3_0.0525") +" 2");
		p.movePen(p.getWidth() - 20f, 0f);
		p.printString("3/4");
		
		p.layoutHorizontalLine(0f, 9f, p.getWidth());
		p.newLine(9);
		
		p.newLine(4);

		p.setFont("Arial", Font.BOLD, 18);
		p.layoutString(Messages.getString("ed_F066_3_0.0526") +" - "+ Messages.getString("ed_F066_3_0.0527") +" 2", p.getWidth(), "center", false, 21f);
		p.newLine();
		
		p.movePen(0f,20f);
		
		p.newLine(16);
		
		p.setStyle(Font.BOLD, 11);
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0528"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.PLAIN, 8);
		p.setTableInset(2, 1);
		// The same person table as on the first page, with the administration values read from
		// this protocol.
		p.printTable(p.getWidth(), ypl, new double[] {0.15, 0.35, 0.15, 0.35}, new Object[][] {
		{Messages.getString("ed_F066_3_0.0529"),
			getStd(std, "Body/Proband/Name@surname"), 
			Messages.getString("ed_F066_3_0.0530"),
			getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert")
		},{Messages.getString("ed_F066_3_0.0531"),
			new String[] {getStd(std, "Body/Proband/Name@christianname"), "fontbold"},
			Messages.getString("ed_F066_3_0.0532"),
			getDoc(doc, "Body/Verwaltung/uhrzeit@wert")
		},{ 
			Messages.getString("ed_F066_3_0.0533"),
			getStd(std, "Body/Proband@birthdate"),
			Messages.getString("ed_F066_3_0.0534"),
			getDoc(doc, "Body/Verwaltung/bearbeiter@wert")
		}});
		p.newLine(yps);
		p.setStyle(Font.BOLD, 16);
		p.layoutString(Messages.getString("ed_F066_3_0.0535"), p.getWidth(), "center", false, 0);
		p.newLine(ypl);
		
		p.newLine(yps);
		p.setStyle(Font.BOLD, 11);
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0536"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		String col1[][] = { 
					{ "#", "center"}, 
					{ " " + Messages.getString("ed_F066_3_0.0537"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0538"), "center" }
					};
		// Column heads for number, task and results, at 6, 29 and 65 percent.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.65}, new Object[][]{col1});
		p.newLine();
		
		p.setStyle(Font.PLAIN, 8);
		String tab_col1[][] = { 
					{ Messages.getString("ed_F066_3_0.0539") + "2.1", "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0540") +" - "+ Messages.getString("ed_F066_3_0.0541"), "" }, 
					{ " " + Messages.getString("ed_F066_3_0.0542"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0543"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0544"), "center" }, 
					{ " % " + Messages.getString("ed_F066_3_0.0545"), "center" }, 
					{ " % " + Messages.getString("ed_F066_3_0.0546"), "center" }, 
					};
		// Seven columns, 6 and 29 percent followed by five of 13 percent, adding up to 1. The
		// first row is the column heading row, and the next three rows read the datum_1, datum_2
		// and mean cells under ordnungsschwelle_auditiv.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0547")+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0548")+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0549")+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@proz_rechts"), "center"}
  		}		
		});
		// A small 2-unit gap between the threshold table and the rating table.
		p.newLine(2);
		tab_col1 = new String[][] { 
				{ "", "center" }, 
				{ "", "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0550"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0551"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0552"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0553"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0554"), "center" }
		};
		// Rating rows: five round cells per item. Each style ends in true when the stored value
		// equals that cell's tag, from sehr_gut to ungenuegend; for example, gut marks cell 2.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
   		{new String[] {Messages.getString("ed_F066_3_0.0555")+"3.1","center"},new String[] {Messages.getString("ed_F066_3_0.0556")+" - "+ Messages.getString("ed_F066_3_0.0557"),""}, 
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","ungenuegend")}, 
   		},
   		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0558")+" - "+ Messages.getString("ed_F066_3_0.0559"),""}, 
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","ungenuegend")}, 
   		},
   		{new String[] {Messages.getString("ed_F066_3_0.0560")+"10.1","center"}, new String[] {Messages.getString("ed_F066_3_0.0561"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","ungenuegend")}, 
   		},
   		{new String[] {Messages.getString("ed_F066_3_0.0562")+"10.2","center"}, new String[] {Messages.getString("ed_F066_3_0.0563"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","ungenuegend")} 
   		}});

		p.newLine();
		p.newLine(yps);
		p.setStyle(Font.BOLD, 11);
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0564"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		col1 = new String[][] { 
					{ "#", "center"}, 
					{ " " + Messages.getString("ed_F066_3_0.0565"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0566"), "center" }
					};
		// Visual section heading row with the same three column fractions.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.65}, new Object[][]{col1});
		p.newLine();
		
		p.setStyle(Font.PLAIN, 8);
		tab_col1 = new String[][] { 
				{ Messages.getString("ed_F066_3_0.0567") + "1.1", "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0568") + " - "+ Messages.getString("ed_F066_3_0.0569"), "" }, 
				{ " " + Messages.getString("ed_F066_3_0.0570"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0571"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0572"), "center" }, 
				{ " % " + Messages.getString("ed_F066_3_0.0573"), "center" }, 
				{ " % " + Messages.getString("ed_F066_3_0.0574"), "center" } 
				};
		// Visual threshold table with the same layout, reading the ordnungsschwelle_visuell cells.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0575")
  		+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0576")
  		+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0577")
  		+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@proz_rechts"), "center"}
  		}
		});
		p.newLine(2);
		tab_col1 = new String[][] { 
			{ "", "center" }, 
			{ "", "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0578"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0579"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0580"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0581"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0582"), "center" } 
		};
		// Visual rating rows 15.0 to 18.0 and 9.0 to 9.3, in the same order as on the screen.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
   		{new String[] {Messages.getString("ed_F066_3_0.0583")+"15.0","center"}, new String[] {Messages.getString("ed_F066_3_0.0584"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","ungenuegend")}, 
   		},
  		{new String[] {Messages.getString("ed_F066_3_0.0585")+"16.0","center"},new String[] {Messages.getString("ed_F066_3_0.0586"),""}, 
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0587")+"17.0","center"},new String[] {Messages.getString("ed_F066_3_0.0588")+" - "+Messages.getString("ed_F066_3_0.0589"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0590")+"18.0","center"},new String[] {Messages.getString("ed_F066_3_0.0591")+" - "+Messages.getString("ed_F066_3_0.0592"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0593")+"9.0","center"} ,new String[] {Messages.getString("ed_F066_3_0.0594")+" - "+Messages.getString("ed_F066_3_0.0595"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0596")+"9.1","center"} ,new String[] {Messages.getString("ed_F066_3_0.0597")+" - "+Messages.getString("ed_F066_3_0.0598"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0599")+"9.2","center"} ,new String[] {Messages.getString("ed_F066_3_0.0600")+" - "+Messages.getString("ed_F066_3_0.0601"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0602")+"9.3","center"} ,new String[] {Messages.getString("ed_F066_3_0.0603")+" - "+Messages.getString("ed_F066_3_0.0604"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","ungenuegend")}, 
  		}});
				
		p.newLine();
		
		p.newLine(yps);
		p.setStyle(Font.BOLD, 11);
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0605"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		col1 = new String[][] { 
					{ "#", "center"}, 
					{ " " + Messages.getString("ed_F066_3_0.0606"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0607"), "center" }
					};
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.65}, new Object[][]{col1});
		p.newLine();
		
		p.setStyle(Font.PLAIN, 8);
		tab_col1 = new String[][] { 
				{ "", "center" }, 
				{ "", "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0608"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0609"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0610"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0611"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0612"), "center" } 
				};
		// Handedness rows 19.0 to 23.0. The second side of an item has an empty number cell.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
   		{new String[] {Messages.getString("ed_F066_3_0.0613")+"19.0","center"}, new String[] {Messages.getString("ed_F066_3_0.0614"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","ungenuegend")}, 
   		},
   		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0615"),""}, 
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","ungenuegend")}, 
   		},
  		{new String[] {Messages.getString("ed_F066_3_0.0616")+"20.0","center"},new String[] {Messages.getString("ed_F066_3_0.0617"),""}, 
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","ungenuegend")}, 
  		},
  		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0618"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0619")+"21.0","center"} ,new String[] {Messages.getString("ed_F066_3_0.0620"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","ungenuegend")}, 
  		},
  		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0621"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0622")+"22.0","center"},new String[] {Messages.getString("ed_F066_3_0.0623"),""}, 
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0624")+"23.0","center"} ,new String[] {Messages.getString("ed_F066_3_0.0625"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","ungenuegend")}, 
  		}});
		
		p.newLine(yps);
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		// Two bold half-width headings for remarks and proposal.
		p.printTable(p.getWidth(), 14, new double[] {0.5, 0.5}, new Object[][] {{
					new String[] {" "+Messages.getString("ed_F066_3_0.0626"), ""},
					new String[] {" "+Messages.getString("ed_F066_3_0.0627"), ""}
		}});
		p.newLine();
		p.setStyle(Font.PLAIN, 8);

		String bem = getDoc(doc, "Body/Modul2/" + "bemerkungen@wert");
		String empf = getDoc(doc, "Body/Modul2/" + "behandlungsvorschlag@wert");
		
		// Both texts wrapped in one 54-high row, remarks on the left and proposal on the right.
		p.printTable(p.getWidth(), 54, new double[] {0.5, 0.5}, new Object[][] {{
					new String[] {bem,"fontsize7,wrap"},
					new String[] {empf,"fontsize7,wrap"}
		}});

		// footer line with the manufacturer's contact data
		p.movePen(0f,p.getHeight()-11f);
		p.setStyle(Font.PLAIN, 8);
		String com = "\u00a9 Example Medizintechnik" +", "+ "Musterweg 1, D-00000 Musterstadt" +", "+ Messages.getString("ed_F066_3_0.0628") + ": " + 
				"+49 (0)000 - 0 00 00-0" + ", " + Messages.getString("ed_F066_3_0.0629") + ": " + "+49 (0)000 - 0 00 00-00";
		// Footer centred 11 units above the bottom edge.
		p.layoutString(com, p.getWidth(), "center", false, 11f);

		return p;
	}

	/**
	 * Page numbered 4/4, module 3: header, person table, balance ratings 24.0 to 28.0, reflexes
	 * 29.0 to 36.0, reactions 37.0 to 40.0, rhythm 41.0 to 43.0 and the two remark boxes, all read
	 * from Body/Modul3/.
	 */
	private static Page createPage3(PageFormat format, XMLDocument document,
			XMLDocument studentDocument) {
		Page page = new Page(format);

		// Section gap, person table row height and rating row height.
		int y_separator = 8;
		int y_table = 13;
		int y_row = 14;

		String xmltag = "Body/Modul3/";

		page.setFont("Arial", Font.BOLD, 7);
		// Keeps the pen's y while moving x to 20 for the page label.
		page.movePen(20.0F, page._pen.y);
		page.printString(Messages.getString("ed_F066_3_0.0630")+" 3");
		page.movePen(page.getWidth() - 20.0F, 0);
		page.printString("4/4");
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);
		page.newLine(4);

		page.setFont("Arial", Font.BOLD, 18);
		page.layoutString(Messages.getString("ed_F066_3_0.0631")+" - "+Messages.getString("ed_F066_3_0.0632")+" 3",
				page.getWidth(), "center", false, 21);

		page.newLine();
		page.movePen(0, 20);

		page.newLine(16);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0633"), page.getWidth(),
				"", false, 0);

		page.newLine(y_table);

		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1);
		// The same person table as on the other pages, with rows 13 high.
		page.printTable(page.getWidth(), y_table, new double[] { 0.15,0.35, 0.15, 0.35 },
				new Object[][] { 
				{ Messages.getString("ed_F066_3_0.0634"),  getStd(studentDocument,
						"Body/Proband/Name@surname"), Messages.getString("ed_F066_3_0.0635"),  getDoc(document,
						"Body/Verwaltung/pruefungsdatum@wert")},
				
				{ Messages.getString("ed_F066_3_0.0636"),  new String[] {getStd(studentDocument,
						"Body/Proband/Name@christianname"),"fontbold"}, Messages.getString("ed_F066_3_0.0637"),  getDoc(document,
								"Body/Verwaltung/uhrzeit@wert")},
				
				{ Messages.getString("ed_F066_3_0.0638"),  getStd(studentDocument,
						"Body/Proband@birthdate"), Messages.getString("ed_F066_3_0.0639"),  getDoc(document,
						"Body/Verwaltung/bearbeiter@wert")}
			
				});

		page.newLine(y_separator);
		page.setStyle(Font.BOLD, 16);
		page.layoutString(Messages.getString("ed_F066_3_0.0640"), page.getWidth(), "center", false, 0);
		page.newLine(y_table);
		page.newLine(y_separator);
		
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0641"), page.getWidth(), "", false, 0);
		page.newLine(y_table);
		
		page.setStyle(Font.BOLD, 8);
		// SwingConstants.LEFT has the value 2, so this sets the same inset as setTableInset(2, 1)
		// on the other pages.
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0642"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0643"), "center" } 								
								} });
		
		page.newLine();

		// rating cells: { label, button style }
		page.setStyle(Font.PLAIN, 8);
		// A heading row and seven five-level rows, with the same widths as on the module 2 page.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0644"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0645"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0646"), "center" } ,										
										new String[] { " "+Messages.getString("ed_F066_3_0.0647")+"", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0648"), "center" } 
										} ,
								{ new String[] { Messages.getString("ed_F066_3_0.0649")+"24.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0650"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","ungenuegend") },
										},		
								{ new String[] { "", "center" }, new String[] { Messages.getString("ed_F066_3_0.0651"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","ungenuegend") },
										},									
								{ new String[] {  Messages.getString("ed_F066_3_0.0652")+"25.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0653")+"/"+Messages.getString("ed_F066_3_0.0654"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","ungenuegend") },
										} ,
								{ new String[] {  Messages.getString("ed_F066_3_0.0655")+"25.1",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0656")+"/"+Messages.getString("ed_F066_3_0.0657"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","ungenuegend") },
										}	,		
								{ new String[] {  Messages.getString("ed_F066_3_0.0658")+"26.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0659"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","ungenuegend") },
										} ,
								{ new String[] {  Messages.getString("ed_F066_3_0.0660")+"27.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0661"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","ungenuegend") },
										} ,
								{ new String[] {  Messages.getString("ed_F066_3_0.0662")+"28.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0663"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","ungenuegend") },
										}}); 
		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0664"), page.getWidth(), "", false, 0);
		page.newLine(y_table);
		
		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0665"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0666"), "center" } 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// Three-level rows: 6 and 29 percent, then 22, 22 and 21, adding up to 1. Cell 1 is marked
		// for keine_reaktion and cell 3 for deutliche_reaktion.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { .06, .29, 0.22, 0.22, 0.21 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0667"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0668"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0669"), "center" } 										
										},

								{ new String[] {  Messages.getString("ed_F066_3_0.0670")+"29.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0671"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"moro_reflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"moro_reflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"moro_reflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0672")+"30.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0673"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"palmar_reflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"palmar_reflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"palmar_reflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0674")+"31.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0675"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"such_saug_reflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"such_saug_reflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"such_saug_reflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0676")+"32.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0677"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"spinaler_galantreflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"spinaler_galantreflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"spinaler_galantreflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0678")+"33.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0679"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_vorwaerts@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_vorwaerts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_vorwaerts@wert","deutliche_reaktion") },
										},
								{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0680"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_rueckwaerts@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_rueckwaerts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_rueckwaerts@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0681")+"34.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0682"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"landaureflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"landaureflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"landaureflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0683")+"35.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0684"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_rechts@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_rechts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_rechts@wert","deutliche_reaktion") },
										},
								{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0685"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_links@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_links@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_links@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0686")+"36.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0687"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"stnr@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"stnr@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"stnr@wert","deutliche_reaktion") },
			},
			});
		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0688"), page.getWidth(), "", false, 0);
		page.newLine(y_table);

		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0689"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0690"), "center" } 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// The reversed scale, matching BUTTON_DRSRKR_TAGS: cell 1 is marked for deutliche_reaktion
		// and cell 3 for keine_reaktion.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { .06, .29, 0.22, 0.22, 0.21 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0691"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0692"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0693"), "center" } 										
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0694")+"37.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0695"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_rechts@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_rechts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_rechts@wert","keine_reaktion") },
								},
								{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0696"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_links@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_links@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_links@wert","keine_reaktion") },
			},
								{ new String[] {  Messages.getString("ed_F066_3_0.0697")+"38.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0698"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_rechts@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_rechts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_rechts@wert","keine_reaktion") },
											},
											{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0699"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_links@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_links@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_links@wert","keine_reaktion") },
					},
											{ new String[] {  Messages.getString("ed_F066_3_0.0700")+"39.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0701"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"homolaterales_krabbeln@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"homolaterales_krabbeln@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"homolaterales_krabbeln@wert","keine_reaktion") },
									},
											{ new String[] {  Messages.getString("ed_F066_3_0.0702")+"40.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0703"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kreuzlaterales_krabbeln@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kreuzlaterales_krabbeln@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kreuzlaterales_krabbeln@wert","keine_reaktion") },
							},
	});

		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0704"), page.getWidth(), "", false, 0);
		page.newLine(y_table);

		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0705"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0706"), "center" } 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// Rhythm rows on the five-level scale. The rhythm pattern is appended to each task label.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { .06, .29, 0.13, 0.13, 0.13, 0.13, 0.13 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },										
										new String[] { " "+Messages.getString("ed_F066_3_0.0707"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0708"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0709"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0710"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0711"), "center" } 
										} ,
								{ new String[] { Messages.getString("ed_F066_3_0.0712")+"41.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0713")+" 1-2-3", "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","ungenuegend") },
										},		
								{ new String[] { Messages.getString("ed_F066_3_0.0714")+"42.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0715")+" 1-2-3-4", "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","ungenuegend") },
										},									
								{ new String[] { Messages.getString("ed_F066_3_0.0716")+"43.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0717")+" 1-2 / 1-2", "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","ungenuegend") },
										} 
									
									
							});	

		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		// Bold half-width headings for remarks and proposal.
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] { .5, .5},
				new Object[][] { {
								new String[] {  " "+Messages.getString("ed_F066_3_0.0718"), "" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0719"), ""} 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// Remark and proposal texts wrapped in a 54-high row.
		page
				.printTable(
						page
								.getWidth(),
								54,
								new double[] { .5, .5 },
						new Object[][] { {
										new String[] { getDoc(document,	xmltag+"bemerkungen@wert"), "fontsize7,wrap" },
										new String[] { getDoc(document,	xmltag+"behandlungsvorschlag@wert"), "fontsize7,wrap" }
										}
										});

		page.movePen(0, page.getHeight() - 11);
		page.setStyle(Font.PLAIN, 8);
		// Footer centred 11 units above the bottom edge.
		page.layoutString("\u00A9 Sample Devices Ltd., Sample Street 1, D-12345 Sampletown, "+Messages.getString("ed_F066_3_0.0720")+": +49 "+"(" +"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_3_0.0721")+": +49 "+"(" +"0)1234 - 5 67 89-22",
				page.getWidth(), "center", false, 11);
						
		return page;
	}

	/**
	 * Example: attr summeLinksTeil1 with tag Body/Modul1/ reads
	 * Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1.
	 */
	private static String we(XMLDocument doc,String attr, String tag){
		 // tag is a path prefix; the part after @ names the attribute to read.
		 return getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste@"+attr);
	}
	private static String[] w1l(XMLDocument doc, int nr,String tag){
		// For nr 3 this reads Teil1/Links@a3 under the given prefix.
		String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a"+nr;
		// Column 0 of the row holds the left label and column 1 the right; nr must be a valid row
		// index or this throws.
		return convertWtt(getDoc(doc, tag + feld), teil1Const_[nr][0]);
	}
	private static String[] w1r(XMLDocument doc, int nr,String tag){
		// Right side of part 1: the same row index, column 1 of teil1Const_.
		String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a"+nr;
		return convertWtt(getDoc(doc, tag + feld), teil1Const_[nr][1]);
	}
	private static String[] w2l(XMLDocument doc, int nr,String tag){
		// Part 2 uses teil2Const_ with the same row index as part 1.
		String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a"+nr;
		return convertWtt(getDoc(doc, tag + feld), teil2Const_[nr][0]);
	}
	private static String[] w2r(XMLDocument doc, int nr,String tag){
		String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a"+nr;
		return convertWtt(getDoc(doc, tag + feld), teil2Const_[nr][1]);
	}
	// Builds the label text (with the raw value appended unless it is one of the two known results)
	// and the button style that marks whether the result matched.
	private static String[] convertWtt(String wert, String text){
		// Traced: a value equal to message 0722, ignoring case, gives the plain label and the
		// style button,round,true. A value equal to message 0723 gives the plain label and false.
		// Any other value, such as 7, gives "label 7 " and false.
		boolean ok = wert.equalsIgnoreCase(Messages.getString("ed_F066_3_0.0722")); //$NON-NLS-1$
		String okStr = Boolean.toString(ok);
	    String label = text;
		if(!ok) {
			if (!wert.equalsIgnoreCase(Messages.getString("ed_F066_3_0.0723"))) //$NON-NLS-1$
			{label += " "+ wert + " ";} //$NON-NLS-1$ //$NON-NLS-2$
		} 
		// The style string ends in the boolean text, which Page uses to mark the round cell.
		return new String[]{label, "button,round,"+okStr}; //$NON-NLS-1$
	}

	private static String getBVal( XMLDocument doc,String tag,String res){
		// Returns the text true or false for an ignore-case comparison of the stored value with
		// res, so it can be appended to a style string. For example, a stored GUT against res gut
		// gives true.
		return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
	}
	/**
	 * Reads one attribute by path; the part after @ names the attribute. Any exception from the
	 * lookup, the cast to Attr or getValue, such as a NullPointerException if the lookup returns
	 * null, is printed and becomes an empty string. A missing value therefore prints as an empty
	 * cell and logs a stack trace each time.
	 */
	private static String getDoc(XMLDocument dok,String attr){
		String erg = "";
		try {
			Attr n = (Attr) dok.getNodeByPath(attr);
			erg = n.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return erg;
	}
	/**
	 * The same lookup as getDoc, used for paths in the person record.
	 */
	private static String getStd(XMLDocument dok,String attr){
		String erg = "";
		try {
			Attr n = (Attr) dok.getNodeByPath(attr);
			erg = n.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return erg;
	}
}
