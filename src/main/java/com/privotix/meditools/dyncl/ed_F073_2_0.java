/*
 * Builds a Swing editor for an XML-backed test protocol document, and a printable page from the
 * same document. setDocument casts the document and picks the category tags: from the content list
 * for a new document, from the document itself otherwise. jbInit then fills three tabs
 * (measurements, remarks, administration) through DocumentGUIGenerator instances, and adds
 * category tabs when the licence and version allow. Keyboard flow runs across the tabs through
 * shared fields: each builder stores its last component, and the next builder starts from it, so
 * the builders must run in a fixed order. The static getBook reads the stored document and the
 * patient's master-data document, lays out page 1 with createPage1, and may append a custom-steps
 * page.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.Kategorie;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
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
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.meditools.xml.gui.XMLWTTEditor;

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
import javax.swing.SwingUtilities;

import org.w3c.dom.Attr;

/**
 * Acts both as the editor panel (it holds main_tabs once jbInit runs) and, through its static
 * methods, as the print layout for the same document type.
 */
public class ed_F073_2_0 extends JPanel implements XMLEditorExtension
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5141831423905264807L;

	/**
	 * Column indices into teil1Const_ and teil2Const_: column 0 gives the printed label for a
	 * Links slot, column 1 the label for a Rechts slot.
	 */
	private static final int P = 0;
	private static final int B = 1;
		
	/**
	 * Sixteen rows of two labels; row i labels result slot a<i> of Teil1 on the printed page, and
	 * its length sets how many slot rows createPage1 prints.
	 */
	private static String [][] teil1Const_ =
	{
		{"EFI", "EWI"},
		{"EDI", "EPI"}, 
		{"EWI", "ETI"}, 
		{"EPI", "EFI"}, 
		{"EBI", "EDI"}, 
		{"EGI", "EKI"}, 
		{"ETI", "EBI"}, 
		{"EKI", "EGI"}, 
		{"EBI", "EPI"}, 
		{"EGI", "EKI"}, 
		{"ETI", "EFI"}, 
		{"EWI", "EGI"}, 
		{"EPI", "EDI"}, 
		{"EKI", "EWI"}, 
		{"EDI", "EBI"}, 
		{"EFI", "ETI"}, 
	};


	/**
	 * Same layout as teil1Const_ but for Teil2; createPage1 indexes it with the Teil1 loop
	 * counter, so it needs at least as many rows as teil1Const_.
	 */
	private static String [][] teil2Const_ =
	{
		{"EKI", "EFI"},
		{"EBI", "ETI"}, 
		{"EPI", "EWI"}, 
		{"EFI", "EGI"}, 
		{"EWI", "EBI"}, 
		{"EDI", "EPI"}, 
		{"ETI", "EKI"}, 
		{"EGI", "EDI"}, 
		{"ETI", "EPI"}, 
		{"EDI", "EKI"}, 
		{"EPI", "ETI"}, 
		{"EBI", "EDI"}, 
		{"EFI", "EGI"}, 
		{"EWI", "EBI"}, 
		{"EKI", "EFI"}, 
		{"EGI", "EWI"}, 
	};

	// Main TabPane
	public JComponent mainComponent_ = new JPanel();
	/**
	 * The constructor installs this tab pane as the main component, so getMainComponent returns it
	 * rather than the JPanel set on the line above.
	 */
	public XMLTabbedPane main_tabs = new XMLTabbedPane();

	// Modul and main panels 
	private final int MODUL_2_TAB_INDEX = 1;

	/**
	 * Tab indices must match the order in which jbInit adds the tabs: remarks is added second
	 * (index 1) and administration third (index 2); these values become the switch targets of each
	 * page's last component.
	 */
	private final int MODUL_Admin_TAB_INDEX = 2;
	
	/**
	 * Content panels for the three tabs. Each one is wrapped in a scroll pane and holds one
	 * GridBag panel that the generators fill. The measurement and remarks panels share the tag
	 * path Body/Modul1/, which is why createPage1 reads the remarks with the same prefix as the
	 * test results.
	 */
	private XMLPanel MODUL_G = new XMLPanel();
	private XMLPanel modAdmin = new XMLPanel();
	private XMLPanel modBem = new XMLPanel();
	private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
	private XMLScrollPane main_admin_panel = new XMLScrollPane();
	private XMLScrollPane main_bem_panel = new XMLScrollPane();
	private XMLPanel modG_gridBagLayout = new XMLPanel();
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

	/** The last component. */
	private JComponent _modG_lastComponent = null;

	/** The last component category 1. */
	private JComponent _modBem_lastComponent = null;

	/**
	 * Only selects the tab pane as main component; no child component is built until setDocument
	 * runs jbInit.
	 */
	public ed_F073_2_0() {
		setMainComponent(main_tabs);
	}

	/**
	 * Returns whatever setMainComponent last stored; after construction that is main_tabs.
	 */
	public JComponent getMainComponent() {
		return mainComponent_;
	}

	public void setMainComponent(JComponent mainComponent) {
		mainComponent_ = mainComponent;
	}

	/**
	 * Has nothing to release: every component belongs to the panel tree built in jbInit.
	 */
	public void destroy() {
	}

	/**
	 * Set by setDocument; used there for the creation mode and handed to ed_FCTS_1_0 to read
	 * existing category tags.
	 */
	XMLDocument _doc = null;

	/** The kombination. */
	private String [] kombination = null;

	/**
	 * Entry point that builds the whole editor; nothing is visible before it runs. The document
	 * must be an XMLDocument, or the cast throws a ClassCastException. Any exception thrown in
	 * jbInit is printed and swallowed, so a failure leaves a partly built UI and no error reaches
	 * the caller.
	 */
	public void setDocument(Document doc)
	{
		_doc = (XMLDocument)doc;

		// For a NEW document the category tags come from the CustomTestStepContentList categories
		// flagged _hoerfitprotokoll. Otherwise ed_FCTS_1_0 reads them from the document.
		if (_doc.getCreationMode() == Document.NEW)
		{
			// The content list is loaded again on every call for a new document; its categories
			// are read in list order.
			ArrayList<Kategorie> kats = 
					CustomTestStepContentList.load().getKategorien();

			ArrayList<String>kattags = new ArrayList<String>();

			// Keeps only categories whose _hoerfitprotokoll flag is set, in list order. If none
			// are flagged, kombination becomes an empty array and no category tab gets a tag.
			for (Kategorie k: kats)
			{
				if (k._hoerfitprotokoll)
				{
					kattags.add(k._tag);
				}
			}

			kombination = kattags.toArray(new String[0]);
		}
		else
		{
			// For an existing document, the category tags come from the tags stored in the
			// document itself, not from the current content list.
			kombination = ed_FCTS_1_0.setCategoryTagList(_doc);
		}

		// jbInit runs after kombination is set, because the category tabs it may create are built
		// from kombination.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses absolute positioning (null layout), so main_tabs needs the explicit bounds set below to
	 * appear at all.
	 */
	private void jbInit() throws Exception {
		this.setLayout(null);

		main_tabs.setTagName("Pruefprotokoll");
		main_tabs.setTabPlacement(JTabbedPane.RIGHT);
		main_tabs.setBackground(SystemColor.control);
		main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
		
		// The order of these three add calls fixes the tab indices that MODUL_2_TAB_INDEX and
		// MODUL_Admin_TAB_INDEX rely on; reordering them sends the tab switch to the wrong page.
		main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F073_2_0.0000")); //$NON-NLS-1$
		main_tabs.add(main_bem_panel, Messages.getString("ed_F073_2_0.0001")); //$NON-NLS-1$
		main_tabs.add(main_admin_panel, Messages.getString("ed_F073_2_0.0002")); //$NON-NLS-1$

		// MODUL_G
		main_grundmodul_panel.setViewportView(MODUL_G);
		// Each scroll pane shows its module panel directly and has its border removed.
		main_grundmodul_panel.setBorder(null);

		// modBem
		main_bem_panel.setViewportView(modBem);
		main_bem_panel.setBorder(null);

		// modAdmin
		main_admin_panel.setViewportView(modAdmin);
		main_admin_panel.setBorder(null);

		// MODUL_G
		modG_gridBagLayout.setLayout(new GridBagLayout());

		// Tag path prefix under which the measurement fields bind to the document.
		MODUL_G.setTagName("Body/Modul1/"); //$NON-NLS-1$
		MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_G.add(modG_gridBagLayout);

		// modBem
		modBem_gridBagLayout.setLayout(new GridBagLayout());
		modBem.setTagName("Body/Modul1/"); //$NON-NLS-1$
		modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
		modBem.add(modBem_gridBagLayout);

		// modAdmin
		modAdmin_gridBagLayout.setLayout(new GridBagLayout());

		// The administration fields bind below Body/Verwaltung/; createPage1 reads the test date
		// and time from this element.
		modAdmin.setTagName("Body/Verwaltung/"); //$NON-NLS-1$
		modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
		modAdmin.add(modAdmin_gridBagLayout);

		// Order matters: createModul1 sets _modG_lastComponent, createBemerkungen reads it and
		// sets _modBem_lastComponent, and createVerwaltung reads that. Reordering these calls
		// would pass null where a predecessor component is expected.
		createModul1();
		createBemerkungen();
		createVerwaltung();

		// Leistungsfelder
		if (LicenseManager.isLicensedFull() &&
						MediTools.Version >= 8)
		{
			// Category tabs are added after the three fixed tabs, so they never shift indices 0–2.
			// getBook uses the same licence and version check for the printed custom-steps page.
			ed_FCTS_1_0.createKategorien(main_tabs,
					kombination, "F073-CTS");
		}

		// The tab pane is added to this panel only after all its pages are filled.
		this.add(main_tabs, null);
	}

	////////////////////////////////////////////////////////////////////////////
	// Bemerkungen
	////////////////////////////////////////////////////////////////////////////
	private void createBemerkungen(){

		// The generator for the remarks tab writes into modBem's GridBag panel under module
		// "F073-1".
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "F073-1", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// ridx is the grid row; calls that pass ridx++ close the row after placing their cell.
		// cidx starts at 1 so column 0 stays free for the info buttons at cidx-1.
		int ridx = 0;
		int cidx = 1;

		gui.setColumnStart(cidx);
		// Continues the keyboard chain from the last component of the measurement tab (the WTT
		// editor).
		gui.setLastComponent(_modG_lastComponent);

		// Begin
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F073_2_0.0003"), 2);   //$NON-NLS-1$

		// Eigene Daten
		gui.add_heading(ridx++, cidx,
				Messages.getString("ed_F073_2_0.0004"), 1);  //$NON-NLS-1$


		///////////////////////////////////////////////////////////////////////
		// Eltern
		///////////////////////////////////////////////////////////////////////
		gui.add_info_buttons(ridx, cidx-1,
				new String[] {
				"/f066/instr_f066_G_16.html", //$NON-NLS-1$
				"/f066/instr_f066_G_18.html", //$NON-NLS-1$
				"/f066/instr_f066_G_20.html"}, //$NON-NLS-1$
				12);

		// Info buttons for the right-hand text areas go at cidx+2. They share row ridx with the
		// left-hand buttons because ridx is not incremented here.
		gui.add_info_buttons(ridx, cidx+2,
				new String[] {
				"/f066/instr_f066_G_17.html", //$NON-NLS-1$
				"/f066/instr_f066_G_19.html"}, //$NON-NLS-1$
				18);

		// Passing ridx without ++ keeps the next area on the same row. Areas therefore come in
		// pairs: verstaendnis/motivation and mitarbeit/kondition share rows, and elternecho has a
		// row of its own.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_2_0.0005"),  //$NON-NLS-1$
				"verstaendnis", 360, 100, true); //$NON-NLS-1$

		gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F073_2_0.0006"),  //$NON-NLS-1$
				"motivation", 360, 100, true); //$NON-NLS-1$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_2_0.0007"),  //$NON-NLS-1$
				"mitarbeit", 360, 100, true); //$NON-NLS-1$

		gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F073_2_0.0008"),  //$NON-NLS-1$
				"kondition", 360, 100, true); //$NON-NLS-1$

		// A single area that closes its row, so the heading that follows starts on a new row.
		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F073_2_0.0009"),  //$NON-NLS-1$
				"elternecho", 360, 100, true); //$NON-NLS-1$

		///////////////////////////////////////////////////////////////////////
		// Ärzte
		///////////////////////////////////////////////////////////////////////
		gui.add_heading(ridx++, cidx,
				Messages.getString("ed_F073_2_0.0010"), 1);  //$NON-NLS-1$

		// The doctors block repeats the parent block's layout: three buttons on the left, two on
		// the right, and text areas in pairs.
		gui.add_info_buttons(ridx, cidx-1,
				new String[] {
				"/f066/instr_f066_G_21.html", //$NON-NLS-1$
				"/f066/instr_f066_G_23.html", //$NON-NLS-1$
				"/f066/instr_f066_G_25.html"}, //$NON-NLS-1$
				12);

		gui.add_info_buttons(ridx, cidx+2,
				new String[] {
				"/f066/instr_f066_G_22.html", //$NON-NLS-1$
				"/f066/instr_f066_G_24.html"}, //$NON-NLS-1$
				18);

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_2_0.0011"),  //$NON-NLS-1$
				"hno", 360, 100, true); //$NON-NLS-1$

		gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F073_2_0.0012"),  //$NON-NLS-1$
				"augenarzt", 360, 100, true); //$NON-NLS-1$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_2_0.0013"),  //$NON-NLS-1$
				"optiker", 360, 100, true); //$NON-NLS-1$

		gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F073_2_0.0014"),  //$NON-NLS-1$
				"psychologe", 360, 100, true); //$NON-NLS-1$

		// The last text area of this tab is kept so createVerwaltung can continue the chain from
		// it. The cast assumes add_XMLTextArea returns an XMLTagEditorIfc; the area gets the
		// administration tab's index as its switch target.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F073_2_0.0015"),  //$NON-NLS-1$
				"andere", 360, 100, true); //$NON-NLS-1$
		((XMLTagEditorIfc)_modBem_lastComponent).setSwitchTabIndex(MODUL_Admin_TAB_INDEX);

		// Trailing empty row below the last text area.
		gui.add_newLine(ridx++);
	}

	////////////////////////////////////////////////////////////////////////////
	// Verwaltung
	////////////////////////////////////////////////////////////////////////////
	private void createVerwaltung()
	{
		// The administration generator writes into modAdmin's grid under module "F073-V". cidx
		// starts at 0 here because this tab has no info-button column.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "F073-V", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		int ridx = 0;
		int cidx = 0;

		gui.setTextFieldWidth(250);

		// Begin
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F073_2_0.0016"), 5, 18);   //$NON-NLS-1$
		gui.add_newLine(ridx++);

		gui.add_line(ridx, 2, 6, 1, 6);

		// The chain continues from the remarks tab's last text area, and is set before any input
		// field is added.
		gui.setLastComponent(_modBem_lastComponent);

		// The date field is built by hand and bound with gui.getTagPath() plus
		// "pruefungsdatum@wert". createPage1 prints Body/Verwaltung/pruefungsdatum@wert and
		// uhrzeit@wert, so these names must stay in step with the printout.
		XMLDateTextField xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert"); //$NON-NLS-1$
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F073_2_0.0017"), new JComponent[] {xmlDate}, new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$

		// The time field goes at cidx+3 on the same row as the date, and ridx++ closes that row.
		gui.add_txt_input(ridx++, cidx+3, new String[] { " " + Messages.getString("ed_F073_2_0.0018") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[]{"uhrzeit"}, //$NON-NLS-1$
				new String[]{"wert"}, //$NON-NLS-1$
				GridBagConstraints.NORTHWEST); 

		// bearbeiter on the left and ausgestellt_am on the right share one row. The variable
		// xmlDate is reused for a second, separate date field.
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F073_2_0.0019") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[]{"bearbeiter"}, //$NON-NLS-1$
				new String[]{"wert"}, //$NON-NLS-1$
				GridBagConstraints.NORTHWEST); 

		xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert"); //$NON-NLS-1$
		gui.add_txt_xcomp(ridx++, cidx+3, " " + Messages.getString("ed_F073_2_0.0020"), new JComponent[] {xmlDate}, new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$

		// kosten sits alone on its row, and a blank row follows it.
		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_F073_2_0.0021") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[]{"kosten"}, //$NON-NLS-1$
				new String[]{"wert"}, //$NON-NLS-1$
				GridBagConstraints.NORTHWEST); 

		gui.add_newLine(ridx++);

		// The four remaining inputs form two rows of pairs (left at cidx, right at cidx+3):
		// therapien/anlass and kind_vorbereitung/anreisebeschreibung.
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F073_2_0.0022") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[]{"therapien"}, //$NON-NLS-1$
				new String[]{"wert"},  //$NON-NLS-1$
				GridBagConstraints.NORTHWEST);
		
		gui.add_txt_input(ridx++, cidx+3, new String[] { " " + Messages.getString("ed_F073_2_0.0023") }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[]{"anlass"}, //$NON-NLS-1$
				new String[]{"wert"},  //$NON-NLS-1$
				GridBagConstraints.NORTHWEST);

		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F073_2_0.0024") }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[]{"kind_vorbereitung"}, //$NON-NLS-1$
				new String[]{"wert"},  //$NON-NLS-1$
				GridBagConstraints.NORTHWEST);

		gui.add_txt_input(ridx++, cidx+3, new String[] { " " + Messages.getString("ed_F073_2_0.0025") }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[]{"anreisebeschreibung"}, //$NON-NLS-1$
				new String[]{"wert"},  //$NON-NLS-1$
				GridBagConstraints.NORTHWEST);

		gui.add_newLine(ridx++);

	}

	/**
	 * Creates the norm data table line 1.
	 *
	 * @param gui the gui
	 * @param fld the fld
	 * @param fldTag the fld tag
	 * @param fldTagValue the fld tag value
	 * @param txt2 the txt2
	 * @return the jcomponent
	 */
	private JComponent createNormDataTableLine(DocumentGUIGenerator gui,
			XMLNormdataReferenceField fld,
			String fldTag,
			String fldTagValue,
			String txt2)
	{
		// A zero-gap flow panel makes the text/field/text group and its threshold field read as
		// one grid cell. The threshold field is built on the same reference field with a " % "
		// suffix; the reference and target columns of every test row use this helper.
		XMLPanel panel = new XMLPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		JComponent part1 = gui.create_txt_fld_txt_01(fld, fldTag, fldTagValue, txt2);
		panel.add(part1);

		NormdataThresholdField tFld = new NormdataThresholdField(fld, " % "); //$NON-NLS-1$
		panel.add(tFld);
		
		return panel;
	}
	
	/**
	 * Written by createLowLevelTestLine and read by createModul1 right after each call to link
	 * keyboard focus between rows; both end up as the row's source field.
	 */
	JComponent _firstFocusable = null;
	JComponent _lastFocusable = null;
	
	/**
	 * Creates the StagesTestLine
	 * @param ridx
	 * @param cidx
	 * @param game
	 * @param countLbl
	 * @param infoFile
	 * @param title
	 * @param tag
	 * @param unit
	 * @param gui
	 * @param bcwl
	 * @param age
	 */
	private void createLowLevelTestLine(
			int ridx, 
			int cidx, 
			String game,
			String countLbl,
			String infoFile,
			String title, 
			String tag, 
			String unit,
			DocumentGUIGenerator gui,
			int [] bcwl,
			int age
			)
	{
		// dest receives the percentile rank computed by source. The target, reference and ideal
		// fields share the game name so they look up the same norm data, and they are read-only.
		XMLNormdataValueField dest = new XMLNormdataValueField();
		
		XMLNormdataTargetField target = new XMLNormdataTargetField();
		target.setGame(game);
		target.setEditable(false);
		
		XMLNormdataReferenceField reference = new XMLNormdataReferenceField();
		reference.setGame(game);
		reference.setEditable(false);
		
		XMLNormdataIdealField idealDest = new XMLNormdataIdealField();
		idealDest.setGame(game);
    idealDest.setEditable(false);
		
		// bbuDest and ageDest become source's BBU-level and age-equivalence outputs through the
		// setter calls below.
		XMLNormdataValueField bbuDest = new XMLNormdataValueField();
		XMLNormdataValueField ageDest = new XMLNormdataValueField();
				
		// Inverted mapping: checking the box writes "nein" to tag@genugErgebnisse, unchecking
		// writes "ja". createPage1 prints the measured value only when that attribute equals "ja";
		// otherwise it prints "X" and "--".
		XMLCheckBox notEnoughResults = new XMLCheckBox();
		notEnoughResults.setTagName(gui.getTagPath() + tag + "@" + "genugErgebnisse"); //$NON-NLS-1$
		notEnoughResults.setCheckedValue("nein"); //$NON-NLS-1$
		notEnoughResults.setUncheckedValue("ja"); //$NON-NLS-1$
		
    // source is the only field in the row that takes input; the output fields and the
    // not-enough-results box are all attached to it.
    XMLNormdataField source = new XMLNormdataField(true);
		source.setGame(game);
		source.setPrsValueField(dest);
		source.setBBULevelField(bbuDest);
		source.setAgeEquivalence(ageDest);
		source.setNotEnoughResults(notEnoughResults);
		
		// A Sound-Boy row stores its measurement under "prozent", every other game under "zeit".
		// For the game "Sound-Boy" with tag tonhoehenunterscheidung, the value lands in
		// tonhoehenunterscheidung@prozent, which createPage1 reads for that row.
		String valueKind = game.equals("Sound-Boy") ? "prozent" : "zeit";
		
		// The row number label goes at cidx-1 and the info button at cidx-2; with cidx 2 they fill
		// columns 1 and 0, left of the title.
		gui.add_label(ridx, cidx-1, " " + countLbl, 2, 17, 40);
		gui.add_info_button(ridx, cidx-2, infoFile, 17);
		// The eight components match one-to-one, in order, the widths in bcwl and the eight header
		// labels built in createModul1. The ridx++ here only changes this method's copy, so the
		// caller must advance its own row counter after each call.
		gui.add_txt_xcomp(ridx++, cidx, " " + title,  //$NON-NLS-1$ 

				new JComponent[] { 
					notEnoughResults,
					gui.create_txt_fld_txt_01(
					source,
					tag,
					valueKind,
					" " + unit),
					createNormDataTableLine(gui,
							reference,
							tag,
							"referenzwert",
							" " + unit),
					gui.create_txt_fld_txt_01(
							dest,
							tag,
							"prozentrangstufe",
							""), 
					gui.create_txt_fld_txt_01(
							ageDest,
							tag,
							"altersentsprechung",
							Messages.getString("ed_F073_2_0.0470")),
					createNormDataTableLine(gui,
							target,
							tag,
							"zielwert",
							" " + unit),
					gui.create_txt_fld_txt_01(
							idealDest,
							tag,
							"idealwert",
							" " + unit),
					gui.create_txt_fld_txt_01(
							bbuDest,
							tag,
							"bbustufe", 
							""), 
					}	,
					
					bcwl,
					new Insets(0, 0, 0, 0));
		
		
		
		// Each derived field is taken out of keyboard focus traversal and gets a
		// WeirdFocusListener built on source, so tabbing through a row stops only at source.
		target.setFocusable(false);
		target.addFocusListener(new WeirdFocusListener(source));
		
		reference.setFocusable(false);
		reference.addFocusListener(new WeirdFocusListener(source));
		
		dest.setFocusable(false);
		dest.addFocusListener(new WeirdFocusListener(source));
		
		bbuDest.setFocusable(false);
		bbuDest.addFocusListener(new WeirdFocusListener(source));
		
		bbuDest.setFocusable(false);
		idealDest.addFocusListener(new WeirdFocusListener(source));
		
		idealDest.setFocusable(false);
		ageDest.addFocusListener(new WeirdFocusListener(source));
		
		ageDest.setFocusable(false);
		
		// source is the row's only focusable field, so it is both the entry and exit point when
		// createModul1 links rows.
		_firstFocusable = source;
		_lastFocusable = source;
	}
	
	private void createModul1()
	{
		// Default button width for this tab; it is narrowed for the reading row and set back
		// before row 10.
		final int buttonWidth = 102;
		final int bupColumnWidth = 2;

		//#####################################################################
		//#####################################################################

		final XMLNormdataField modG_wtt_richtigePaare01 = new XMLNormdataField(false);
		// Norm field for part 1 of the WTT editor; it passes its percentile to prsWtt1, which is
		// read-only and outside focus traversal.
		modG_wtt_richtigePaare01.setGame("WTT-1"); //$NON-NLS-1$

		final XMLNormdataValueField prsWtt1 = new XMLNormdataValueField();
		modG_wtt_richtigePaare01.setPrsValueField(prsWtt1);
		prsWtt1.setFocusable(false);
		prsWtt1.addFocusListener(new WeirdFocusListener(modG_wtt_richtigePaare01));

		final XMLNormdataField modG_wtt_richtigePaare02 = new XMLNormdataField(false);
		// The same wiring for part 2, with game "WTT-2" and output prsWtt2.
		modG_wtt_richtigePaare02.setGame("WTT-2"); //$NON-NLS-1$

		final XMLNormdataValueField prsWtt2 = new XMLNormdataValueField();
		modG_wtt_richtigePaare02.setPrsValueField(prsWtt2);
		prsWtt2.setFocusable(false);
		prsWtt2.addFocusListener(new WeirdFocusListener(modG_wtt_richtigePaare02));

		// The WTT result grid. Its tag path Wahrnehmungstrennschaerfe/Ergebnisliste is where
		// createPage1 reads the sums, shares and per-slot values through we and the
		// w1l/w1r/w2l/w2r helpers.
		final XMLWTTEditor modG_wttPanel = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_SINGLETONS);
		modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize(new Dimension(300,320));
		modG_wttPanel.setMinimumSize(new Dimension(300,340));
		modG_wttPanel.setPreferredSize(new Dimension(300,320));
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F073-WTT");

		// The editor pushes part-1 results into the first norm field (through a singleton
		// listener) and part-2 results into the second, which keeps the pair counts current as the
		// grid is edited.
		modG_wttPanel.addValueListener01Singleton(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare01));
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare02));

		// The main measurement generator. Column start 2 leaves columns 0 and 1 for the info
		// buttons and row numbers of the test rows.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modG_gridBagLayout, "", "F073-1", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		int ridx = 0;
		int cidx = 2;
		gui.setColumnStart(cidx);
		// The generator's width is saved and narrowed to 36 for the compact test rows, then
		// restored before the reading row's error and time fields.
		int oldTextFieldWidth = gui.getTextFieldWidth();
		gui.setTextFieldWidth(36);

		gui.setLabelPrefWidth(180);
		gui.setButtonWidth(buttonWidth);

		// Grid spans for the WTT rows and the global-values box; gridWidthPreBox (3 - 1 = 2) is
		// the span of the spacer and checkbox cells placed in front.
		final int gridWidthWTT = 3;
		final int gridWidthBox = 8;
		final int gridWidthPreBox = gridWidthWTT - 1;


		// Heading
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F073_2_0.0026") + " - " + Messages.getString("ed_F073_2_0.0027"), 14); //$NON-NLS-1$

		gui.add_newLine(ridx++);

		// The tooltip is HTML, so the ">" in the text is written as &gt;, and line breaks use
		// <br>.
		String globZielToolTip1 = "<html>";
		globZielToolTip1 += Messages.getString("ed_F073_2_0.0028") + " ";
		globZielToolTip1 += "<b>" + Messages.getString("ed_F073_2_0.0029") + " &gt;" + " " + Messages.getString("ed_F073_2_0.0030") + "</b>" + "<br>";
		globZielToolTip1 += Messages.getString("ed_F073_2_0.0031") + "<b>" + "\"" + Messages.getString("ed_F073_2_0.0032") + "\"" + "</b>" + " " + Messages.getString("ed_F073_2_0.0033") + "<br>";
		globZielToolTip1 += "<br>";
		globZielToolTip1 += Messages.getString("ed_F073_2_0.0034");
		globZielToolTip1 += "</html>";

		// Read-only display of the global target constant with a " % " suffix; for a constant of
		// 50 it reads "50 % ". A click shows the HTML tooltip through OnPopUpClickToolTip.
		JTextField globZiel = new JTextField();
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % " );
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(SwingUtilities.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel, globZielToolTip1));

		String globRefToolTip = "<html>";
		globRefToolTip += Messages.getString("ed_F073_2_0.0035");
		globRefToolTip += "</html>";
		// Same display for the global reference constant, with its own tooltip.
		JTextField globRef = new JTextField();
		globRef.setText(Integer.toString(NormTable.getReferenceConstant()) + " % " );
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(SwingUtilities.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef, globRefToolTip));
		
		// Flow panel holding the target and reference label/field pairs, kept apart by a fixed
		// 5×19 spacer panel.
		JPanel box00 = new JPanel();
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label = new JLabel(" " + Messages.getString("ed_F073_2_0.0036") + ": ");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setHorizontalAlignment(SwingUtilities.LEFT);
		panel.add(label);
		panel.add(globZiel);
		box00.add(panel);

		JPanel glue = new JPanel();
		Dimension glueDim = new Dimension(5, 19);
		glue.setMinimumSize(glueDim);
		glue.setMaximumSize(glueDim);
		glue.setPreferredSize(glueDim);
		box00.add(glue);

		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label1 = new JLabel(" " + Messages.getString("ed_F073_2_0.0037") + ": ");
		label1.setFont(new Font("Dialog", Font.PLAIN, 11));
		label1.setHorizontalAlignment(SwingUtilities.LEFT);
		panel1.add(label1);
		panel1.add(globRef);
		box00.add(panel1);

		// Both constant fields get one fixed 118×19 size and the control background, so they look
		// like labels and not inputs.
		Dimension dBox = new Dimension(118,19);
		globZiel.setBackground(SystemColor.control);
		globZiel.setMinimumSize(dBox);
		globZiel.setMaximumSize(dBox);
		globZiel.setPreferredSize(dBox);
		globRef.setBackground(SystemColor.control);
		globRef.setMinimumSize(dBox);
		globRef.setMaximumSize(dBox);
		globRef.setPreferredSize(dBox);

		// An empty JLabel spans gridWidthPreBox columns, so box00 starts where the checkbox cells
		// below start.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F073_2_0.0038"), new JComponent[]  
				{new JLabel(), box00 }, //$NON-NLS-1$
				new int[] { gridWidthPreBox , gridWidthBox }, new Insets(0, 0, 0, 0));

		// Hebe den konstanten Idealwert im Bericht auf.
		XMLCheckBox useIdealValueInReports = new XMLCheckBox();
		// Writes "ja" when checked and "--" otherwise. Its first state comes from the application
		// property report.useIdealValue.
		useIdealValueInReports.setTagName(gui.getTagPath() + "idealWerteImBericht@wert"); //$NON-NLS-1$
		useIdealValueInReports.setCheckedValue("ja"); //$NON-NLS-1$
		useIdealValueInReports.setUncheckedValue("--"); //$NON-NLS-1$
		useIdealValueInReports.setSelected(ApplProperties.getBooleanProperty("report.useIdealValue"));
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F073_2_0.0347"),  //$NON-NLS-1$ 
				new JComponent[]  
				{ useIdealValueInReports }, //$NON-NLS-1$
				new int[] { gridWidthPreBox }, new Insets(0, 0, 0, 0));

		// Druck von Ergebnisbildern conditioning on ApplProperties
		XMLCheckBox useResultPicturesInReports = new XMLCheckBox();
		// Same pattern as the ideal-value box; the initial state is read from the property key
		// exactly as spelled here.
		useResultPicturesInReports.setTagName(gui.getTagPath() + "ergebnisBilderImBericht@wert"); //$NON-NLS-1$
		useResultPicturesInReports.setCheckedValue("ja"); //$NON-NLS-1$
		useResultPicturesInReports.setUncheckedValue("--"); //$NON-NLS-1$
		useResultPicturesInReports.setSelected(ApplProperties.getBooleanProperty("report.useResultPicures"));
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F073_2_0.0332"),  //$NON-NLS-1$ 
				new JComponent[]  
				{ useResultPicturesInReports }, //$NON-NLS-1$
				new int[] { gridWidthPreBox }, new Insets(0, 0, 0, 0));

		// Object linking is off for the eight test rows and switched back on before the reading
		// row. lastFocusable holds the generator's last component from before the test rows, so
		// the first row's source is chained after it.
		gui.setLinkObjects(false);
		JComponent lastFocusable = gui.getLastComponent();
		
		// Header label of the BBU column. A null or unknown games.notation keeps "bup"; "bup" or
		// "at" (case-insensitive) picks the matching localised label. The empty null branch only
		// guards the equalsIgnoreCase calls that follow.
		String nameBbuStufe = "bup";
		
		if (ApplProperties.getProperty("games.notation") == null) {

		}
		else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")) {
			nameBbuStufe = Messages.getString("ed_F073_2_0.0039");
		}
		else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")) {
			nameBbuStufe = Messages.getString("ed_F073_2_0.0040");
		}
		
		final int age = 0;
		
		// Header labels use the bold form of this panel's current font.
		Font bold =  this.getFont().deriveFont(Font.BOLD);
		// Eight labels in the same order as the components in createLowLevelTestLine; the last one
		// follows the games.notation setting.
		JLabel []headerList = {new JLabel(Messages.getString("ed_F073_2_0.0472")), new JLabel(Messages.getString("ed_F073_2_0.0473")),
				new JLabel(Messages.getString("ed_F073_2_0.0474")), new JLabel(Messages.getString("ed_F073_2_0.0475")), new JLabel(Messages.getString("ed_F073_2_0.0476")),
				new JLabel(Messages.getString("ed_F073_2_0.0477")),new JLabel(Messages.getString("ed_F073_2_0.0478")), new JLabel(nameBbuStufe)};

		for(JLabel temp : headerList){
			temp.setFont(bold);
		}

		gui.add_newLine(ridx++);

		// The header and every test row use this one width array, which keeps the columns lined
		// up; the first entry (1) is the not-enough-results checkbox column.
		int [] bcwl = new int[]{1,2,2,2,2,2,2, 2};
		gui.add_txt_xcomp(ridx++, cidx, "", headerList,  bcwl, new Insets(0, 0, 0, 10));		
		// Ordnungsschwelle visuell
		createLowLevelTestLine(
				ridx,
				cidx,
				"Brain-Boy-V",
				"1",
				"/f066/instr_f066_G_1.html",  //$NON-NLS-1$
				Messages.getString("ed_F073_2_0.0046"),  //$NON-NLS-1$ 
				"ordnungsschwelle_visuell", //$NON-NLS-1$
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BRAINBOY_V],
				gui,				
				bcwl,
				age
				);
		// The caller advances ridx itself because the increment inside createLowLevelTestLine does
		// not reach it.
		ridx++;
		
		// Links the previous focus exit to this row's source, then moves the exit to this row.
		// After row 1, lastFocusable is row 1's source; row 2's call sets _firstFocusable to row
		// 2's source, and the next link makes focus go from row 1 to row 2.
		if ( lastFocusable != null )
		{
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		}
		
		lastFocusable = _lastFocusable;

		// Ordnungsschwelle auditiv
		createLowLevelTestLine(
				ridx,
				cidx,
				"Brain-Boy-A",
				"2",
				"/f066/instr_f066_G_2.html", 
				Messages.getString("ed_F073_2_0.0053"),  //$NON-NLS-1$ 
				"ordnungsschwelle_auditiv", //$NON-NLS-1$
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BRAINBOY_A],
				gui,
				bcwl,
				age
				);
		// The same advance-and-link step follows each of the remaining test rows.
		ridx++;
		
		if ( lastFocusable != null )
		{
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		}
		
		lastFocusable = _lastFocusable;


		// Richungshoeren
		createLowLevelTestLine(
				ridx,
				cidx,
				"RiH\u00f6-Boy",
				"3",
				"/f066/instr_f066_G_3.html",  //$NON-NLS-1$
				Messages.getString("ed_F073_2_0.0060"),  //$NON-NLS-1$ 
				"richtungshoeren", //$NON-NLS-1$
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_RIHOEBOY],
				gui,				
				bcwl,
				age
				);
		ridx++;
		
		if ( lastFocusable != null )
		{
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		}
		
		lastFocusable = _lastFocusable;
		
		// Tonhöhenunterscheidung
		
    createLowLevelTestLine(
    		ridx,
    		cidx,
    		"Sound-Boy",
    		"4",
    		"/f066/instr_f066_G_4.html", //$NON-NLS-1$
    		Messages.getString("ed_F073_2_0.0065"),  //$NON-NLS-1$ 
    		"tonhoehenunterscheidung", //$NON-NLS-1$
    		BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_SOUNDBOY],
				gui,
				bcwl,
				age
				);
    // The Sound-Boy row is the one whose value is stored under "prozent" and not under "zeit".
    ridx++;
    
    if ( lastFocusable != null )
		{
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		}
		
		lastFocusable = _lastFocusable;

		// Synchrones fingertapping
		createLowLevelTestLine(
				ridx,
				cidx,
				"Sync-Boy",
				"5",
				"/f066/instr_f066_G_5.html",  //$NON-NLS-1$
				Messages.getString("ed_F073_2_0.0071"),  //$NON-NLS-1$ 
				"synchrones_finger_tapping", //$NON-NLS-1$
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_SYNCBOY],
				gui,	
				bcwl,
				age
				);
		ridx++;
		
		if ( lastFocusable != null )
		{
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		}
		
		lastFocusable = _lastFocusable;

		// Reaktionsvermögen
		createLowLevelTestLine(
				ridx,
				cidx,
				"Blitz-Boy",
				"6",
				"/f066/instr_f066_G_6.html",   //$NON-NLS-1$
				Messages.getString("ed_F073_2_0.0078"),  //$NON-NLS-1$ 
				"choice_reaction_time", //$NON-NLS-1$
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BLITZBOY],
				gui,	
				bcwl,
				age
				);
		ridx++;
		
		if ( lastFocusable != null )
		{
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		}
		
		lastFocusable = _lastFocusable;

    // Mustererkennung
    createLowLevelTestLine(
        ridx,
        cidx,
        "Trio-Boy",
        "7",
        "/f066/instr_f066_G_7a.html", //$NON-NLS-1$
        Messages.getString("ed_F073_2_0.0085"), //$NON-NLS-1$ 
        "mustererkennung", //$NON-NLS-1$
        BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_TRIOBOY],
        gui,  
        bcwl,
        age
        );
    ridx++;
		
    if ( lastFocusable != null )
    {
      lastFocusable.setNextFocusableComponent(_firstFocusable);
    }
    
    lastFocusable = _lastFocusable;

    // Zeit-Muster-Test
    createLowLevelTestLine(
        ridx,
        cidx,
        "Lang-Boy",
        "8",
        "/f066/instr_f066_G_7b.html",  //$NON-NLS-1$
        Messages.getString("ed_F073_2_0.0092"), //$NON-NLS-1$ 
        "zeit_muster_test", //$NON-NLS-1$
        BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_LANGBOY],
        gui,  
        bcwl,
        age
        );
    ridx++;

    if ( lastFocusable != null )
		{
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		}
		
		lastFocusable = _lastFocusable;

		// A blank row separates the eight norm-table rows from the numbered rows 9–11.
		gui.add_newLine(ridx++);

		//#1
		gui.setLinkObjects(true);
		// Narrower buttons let the six reading options fit in one row.
		gui.setButtonWidth(51);
		gui.add_label(ridx, cidx-1, " 9", 2, 17, 40);		
		gui.add_info_button(ridx, cidx-2, "/f066/instr_f066_G_9.html", 17); //$NON-NLS-1$ 

		// Six option buttons for reading ability bound to lesevermoegen_sinnfrei. createPage1
		// marks a printed option when getBVal finds the stored lesevermoegen_sinnfrei@wert equal
		// to that option.
		gui.add_txt_buttons( ridx, cidx, 1, " " + Messages.getString("ed_F073_2_0.0094"),  //$NON-NLS-1$ 
				new String[]{"1", "2", "3", "4", "5", "6" }, //$NON-NLS-1$ //$NON-NLS-2$
				"lesevermoegen_sinnfrei",  //$NON-NLS-1$
				new String[]{"1", "2", "3", "4", "5", "6" });		 //$NON-NLS-1$ //$NON-NLS-2$

		// The earlier text field width is back in place, so the error and time fields are wider
		// than the test-row fields.
		gui.setTextFieldWidth(oldTextFieldWidth);

		XMLTextField lesenFehlerwert = new XMLTextField();
		XMLTextField lesenZeit = new XMLTextField();
		// Error and time fields placed at cidx+7 on the same row after the buttons, stored as
		// lesevermoegen_sinnfrei@fehler and @zeit.
		gui.add_xcomp(ridx, cidx+7, 
				new JComponent[]
				{
						gui.create_txt_fld_txt(lesenFehlerwert, 
								Messages.getString("ed_F073_2_0.0331") + ": ", "lesevermoegen_sinnfrei", "fehler", ""),
						gui.create_txt_fld_txt(lesenZeit, 
								Messages.getString("ed_F073_2_0.0326") + ": ", "lesevermoegen_sinnfrei", "zeit", Messages.getString("ed_F073_2_0.0327"))
				}, 
				new int[]{2, 2}, new int[]{1,1}, 10, 1, new Insets(0,0,0,0), false);
		ridx++;

		////////////////////////////////////////////////////////////////////////
		gui.setButtonWidth(buttonWidth);

		//#2

		gui.add_label(ridx, cidx-1, " 10", 2, 17, 40);		
		gui.add_info_button(ridx, cidx-2, "/f066/instr_f066_G_10.html", 17); //$NON-NLS-1$ 

		// Single input for row 10, bound to merkfaehigkeit@wert; createPage1 prints it with
		// wrapping.
		XMLTextField silbenValue = new XMLTextField();

		//#2
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F073_2_0.0096"),  //$NON-NLS-1$ 
				new JComponent []
						{
							gui.create_txt_fld_txt(
							/*#*/silbenValue,
							/* Label  */ Messages.getString("ed_F073_2_0.0097") + " ", //$NON-NLS-1$ 
							/* Robot  */ "merkfaehigkeit",  //$NON-NLS-1$
							/* Feld   */ "wert",  //$NON-NLS-1$
							/* Suffix */ ""), //$NON-NLS-1$ 
						}, 
						
				new int[] {6}, 
				new Insets(0, 0, 0, 0));

		
		// The same setItemsEnabled(true, false, false) setting is applied to this field and then
		// to both WTT pair-count fields.
		silbenValue.setItemsEnabled(true, false, false);

		//#3
		modG_wtt_richtigePaare01.setItemsEnabled(true, false, false);
		modG_wtt_richtigePaare02.setItemsEnabled(true, false, false);

		gui.add_label(ridx, cidx-1, " 11", 2, 17, 40);		
		gui.add_info_button(ridx, cidx-2, "/f066/instr_f066_G_11.html", 17); //$NON-NLS-1$ 

		// A second generator on the same grid panel, with module "F073-WWTT" and 51-wide fields.
		// It is only used to build cell groups that gui places, so its own row counter never
		// matters.
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator(modG_gridBagLayout, "", "F073-WWTT", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		gui2.setTextFieldWidth(51);
		gui2.setButtonWidth(51);

		final XMLCheckBox isWtt_1_notDone = new XMLCheckBox();
		// Writes "ja" when part 1 was not tested and "nein" otherwise; it starts checked for new
		// input.
		isWtt_1_notDone.setTagName(gui.getTagPath() + "wtt01_nichtGetestet@wert"); //$NON-NLS-1$
		isWtt_1_notDone.setCheckedValue("ja"); //$NON-NLS-1$
		isWtt_1_notDone.setUncheckedValue("nein"); //$NON-NLS-1$
		isWtt_1_notDone.setText(Messages.getString("ed_F073_2_0.0479"));
		isWtt_1_notDone.setDefaultChecked(true);
		// Checking the box clears the part-1 pairs in the editor and empties the part-1 count;
		// unchecking changes nothing.
		isWtt_1_notDone.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (isWtt_1_notDone.isSelected()) {
					modG_wttPanel.resetPaare1();
					modG_wtt_richtigePaare01.setText("");
					// the reset may clear the check box through its value listener
					if (!isWtt_1_notDone.isSelected()) {
						isWtt_1_notDone.setSelected(true);
					}
				}
			}
		});
		// Registered after the item listener so editor changes to part 1 reach the checkbox as
		// well; this is the path by which a reset can uncheck it.
		modG_wttPanel.addValueListener01Singleton(new XMLWTTEditor.WTTPropertyChangeListener(isWtt_1_notDone));

		// Part-1 row: checkbox, pair count out of 32 stored as richtige01, and its percentile
		// stored as prs01, spanning 3, 3 and 4 columns.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F073_2_0.0101"),  //$NON-NLS-1$ 
				new JComponent []
						{
							isWtt_1_notDone,
							gui.create_txt_fld_txt(modG_wtt_richtigePaare01,
									Messages.getString("ed_F073_2_0.0102") + " 1: ", "Wahrnehmungstrennschaerfe", "richtige01", " /32"), //$NON-NLS-1$
							gui2.create_txt_fld_txt(prsWtt1,
									Messages.getString("ed_F073_2_0.0328") + ": ", "Wahrnehmungstrennschaerfe", "prs01", ""), //$NON-NLS-1$
						}, 
				new int[] {gridWidthWTT, gridWidthWTT, gridWidthWTT+1}, new Insets(0, 0, 0, 0));

		// Part-2 counterpart of the not-tested box, cleared through resetPaare2 with the same
		// re-check step.
		final XMLCheckBox isWtt_2_notDone = new XMLCheckBox();
		isWtt_2_notDone.setTagName(gui.getTagPath() + "wtt02_nichtGetestet@wert"); //$NON-NLS-1$
		isWtt_2_notDone.setCheckedValue("ja"); //$NON-NLS-1$
		isWtt_2_notDone.setUncheckedValue("nein"); //$NON-NLS-1$
		isWtt_2_notDone.setText(Messages.getString("ed_F073_2_0.0480"));
		isWtt_2_notDone.setDefaultChecked(true);
		isWtt_2_notDone.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (isWtt_2_notDone.isSelected()) {
					modG_wttPanel.resetPaare2();
					modG_wtt_richtigePaare02.setText("");
					// the reset may clear the check box through its value listener
					if (!isWtt_2_notDone.isSelected()) {
						isWtt_2_notDone.setSelected(true);
					}
				}
			}
		});
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(isWtt_2_notDone));

		// The part-2 count is stored as richtigePaare out of 16; createPage1 prints this attribute
		// in row 11 and under the WTT block.
		gui.add_txt_xcomp(ridx++, cidx, " ",  //$NON-NLS-1$ 
				new JComponent []
						{
							isWtt_2_notDone,
							gui.create_txt_fld_txt(modG_wtt_richtigePaare02,
									Messages.getString("ed_F073_2_0.0103") + " 2: ", "Wahrnehmungstrennschaerfe", "richtigePaare", " /16"), //$NON-NLS-1$
							gui2.create_txt_fld_txt(prsWtt2,
									Messages.getString("ed_F073_2_0.0323") + ": ", "Wahrnehmungstrennschaerfe", "prs02", ""), //$NON-NLS-1$
						}, 
				new int[] {gridWidthWTT, gridWidthWTT, gridWidthWTT+1}, new Insets(0, 0, 0, 0));

		// WWTT
		XMLNormdataValueField prsDest1 = new XMLNormdataValueField();
		// WWTT time input with its percentile going to prsDest1.
		XMLNormdataField source1 = new XMLNormdataField(false);
		source1.setGame("WWTT-Zeit"); //$NON-NLS-1$
		source1.setPrsValueField(prsDest1);
		JComponent tmp1 = gui2.create_txt_fld_txt(source1,
				Messages.getString("ed_F073_2_0.0098") + ": ", "WWTT", "zeit", " " + Messages.getString("ed_F073_2_0.0099")); //$NON-NLS-1$
		((XMLTextField) tmp1.getComponent(1)).setItemsEnabled(true, false, false);
		JComponent tmp1Prs = gui2.create_txt_fld_txt(prsDest1,
				Messages.getString("ed_F073_2_0.0324") + ": ", "WWTT", "prs_zeit", ""); //$NON-NLS-1$
		prsDest1.setFocusable(false);
		prsDest1.addFocusListener(new WeirdFocusListener(source1));

		XMLNormdataValueField prsDest2 = new XMLNormdataValueField();
		// WWTT percent-correct input with its percentile going to prsDest2.
		XMLNormdataField source2 = new XMLNormdataField(true);
		source2.setGame("WWTT-RichtigeProz"); //$NON-NLS-1$
		source2.setPrsValueField(prsDest2);
		JComponent tmp2 = gui2.create_txt_fld_txt(source2,
				Messages.getString("ed_F073_2_0.0100") + ": ", "WWTT", "richtige", " %"); //$NON-NLS-1$
		((XMLTextField) tmp2.getComponent(1)).setItemsEnabled(true, false, false);
		JComponent tmp2Prs = gui2.create_txt_fld_txt(prsDest2,
				Messages.getString("ed_F073_2_0.0325") + ": ", "WWTT", "prs_richtige", ""); //$NON-NLS-1$
		prsDest2.setFocusable(false);
		prsDest2.addFocusListener(new WeirdFocusListener(source2));

		// mean of both PRS values
		XMLNormdataField prsMean = new XMLNormdataField();
		// Both directions are registered: each percentile field names prsMean as a mean
		// destination, and prsMean names both as sources. prsMean is display-only, with no editing
		// and no context menu.
		prsDest1.addMeanDestination(prsMean);
		prsDest2.addMeanDestination(prsMean);
		prsMean.addMeanSource(prsDest1);
		prsMean.addMeanSource(prsDest2);
		this.setBackground(SystemColor.control);
		prsMean.setEditable(false);
		prsMean.setCxMenuEnabled(false);
		prsMean.setHorizontalAlignment(SwingUtilities.RIGHT);
		JComponent tmpMPrs = gui2.create_txt_fld_txt(prsMean,
				Messages.getString("ed_F073_2_0.0329") + ": ", "WWTT", "prs_gesamt", ""); //$NON-NLS-1$

		int oldfieldWidth = gui.getTextFieldWidth();
		// Places the five WWTT cells in one row with spans 3, 3, 3, 2, 2.
		gui.add_txt_xcomp(ridx++, cidx, " ", new JComponent[] { tmp1, tmp1Prs, tmp2, tmp2Prs, tmpMPrs },
				new int[] {gridWidthWTT, gridWidthWTT, gridWidthWTT, 2, 2}, new Insets(0, 0, 0, 0));
		tmp1 = null;
		tmp2 = null;
		tmp1Prs = null;
		tmp2Prs = null;
		tmpMPrs = null;
		gui.setTextFieldWidth(oldfieldWidth);

		gui.add_label(ridx, cidx-1, "   ", 2, 18, 40);		
		gui.add_info_button(ridx, cidx-2, "/f066/instr_f066_G_15.html", 18); //$NON-NLS-1$ 

		// Label on the left at cidx, with the WTT editor from cidx+1 spanning six columns.
		gui.add_label(ridx, cidx, new String[] { " " + Messages.getString("ed_F073_2_0.0104") }, 0, GridBagConstraints.NORTHWEST, gui.getLabelPrefWidth()); //$NON-NLS-1$ 
		gui.add_xcomp(ridx++, cidx+1, new JComponent[] { modG_wttPanel }, new int[] { 6 }, GridBagConstraints.WEST, 0, false); 

		gui.add_newLine(ridx++);

		gui.setButtonWidth(49);

		//#3  INVISIBLE
		gui.add_txt_buttons( ridx++, cidx, 1, " ", new String[]{" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " " }, //$NON-NLS-1$ //$NON-NLS-2$
				"dummy",  //$NON-NLS-1$
				new String[]{" ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "});		 //$NON-NLS-1$ //$NON-NLS-2$

		// Treats the last twelve children of the grid panel, taken to be the buttons just added,
		// as hidden: same foreground and background colour as the panel, and disabled. This
		// depends on the row being the last thing added to the panel.
		for ( int ixc=modG_gridBagLayout.getComponentCount()-12; ixc<modG_gridBagLayout.getComponentCount(); ixc++ )
		{
			modG_gridBagLayout.getComponent(ixc).setBackground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setForeground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setEnabled(false);
		}
		
		// Must be set before createBemerkungen runs, which starts its keyboard chain from this
		// editor; the editor's switch target is the remarks tab (index 1).
		_modG_lastComponent = modG_wttPanel;
		modG_wttPanel.setSwitchTabIndex(MODUL_2_TAB_INDEX);
		
	}

	/**
	 * Key for the stored page format; it is the same string as main_tabs' tag name.
	 */
	public static String getPageFormatProperty()
	{
		return "Pruefprotokoll";
	}

	/**
	 * Page format, font size and pre-printed form are all fixed: the three methods below return
	 * constants.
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
	 * The last two parameters are never read. Page 1 is always added; the custom-steps page is
	 * added only under a full licence with version 8 or later, and only if the factory returns a
	 * page.
	 */
	public static Book getBook(Document document, PageFormat format, int ignoredDefaultFontSize, boolean ignoredShowForm)
	{
		XMLDocument doc = (XMLDocument) document;
		// Master data is looked up by the document's patient id; if it is missing, getStd turns
		// each lookup failure into an empty string.
		XMLDocument std = Database.getStammdatenDocument(doc.getDescriptor().getPatientid());
		Book book = new Book();
		book.append(createPage1(format, doc, std), format);

		if ( LicenseManager.isLicensedFull() &&
				MediTools.Version >= 8 )
		{
			com.privotix.meditools.appl.print.Page customPage = ed_FCTS_1_0.createPageCustomSteps(format, doc, std, 2, 2);
			if ( customPage != null )
				book.append(customPage, format);
		}

		return book;
	}
	
	/**
	 * Draws page 1 in a fixed order with the pen: the page counter, the title, patient data from
	 * std, date and time from the document, the eight-row results table, rows 9–11, the WTT grid
	 * on the left half, the remarks on the right half, and the footer.
	 */
	private static Page createPage1(PageFormat format, XMLDocument xmlDoc, XMLDocument std)
	{
		Page page = new Page(format);

		// Same prefix the editor uses for measurement and remark fields, so both sides address the
		// same attributes.
		String xmltag = "Body/Modul1/"; //$NON-NLS-1$

		page.setFont("Arial", Font.BOLD, 7); //$NON-NLS-1$

		// Moves the pen to 20 units before the right edge, where the page counter "1/1" is
		// printed.
		page.movePen(20, 0);
		page.movePen(page.getWidth() - 20, 0);
		page.printString("1/1"); //$NON-NLS-1$

		// layout title block
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);
		page.newLine(4);

		page.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$

		page.layoutString(Messages.getString("ed_F073_2_0.0202") + " - " + Messages.getString("ed_F073_2_0.0203"), page.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Sets the pen's x directly, outside movePen, after the centred title.
		page._pen.x = page.getWidth()-20;

		page.newLine();

		page.movePen(0, 20);

		page.newLine(16);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), 14, new double[] { 1.0 }, new Object[][] { 
				{ new String[] { Messages.getString("ed_F073_2_0.0204"), "center" } }, }); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1);
		// Personal data table: the street is printed as name plus a localised separator plus
		// number, and the city as zip plus name, each read from master-data attributes.
		page.printTable(page.getWidth(), 13, new double[] { .15, .35 }, new Object[][] {
				{ Messages.getString("ed_F073_2_0.0205"), getStd(std, "Body/Proband/Name@surname") },  //$NON-NLS-1$ //$NON-NLS-2$
				{ Messages.getString("ed_F073_2_0.0206"), getStd(std, "Body/Proband/Name@christianname") },  //$NON-NLS-1$ //$NON-NLS-2$
				{ Messages.getString("ed_F073_2_0.0207"), getStd(std, "Body/Proband/Address/Street@name") + " " + Messages.getString("ed_F073_2_0.0208") + " " + getStd(std, "Body/Proband/Address/Street@no") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				{ Messages.getString("ed_F073_2_0.0209")+" + "+Messages.getString("ed_F073_2_0.0210"), getStd(std, "Body/Proband/Address/City@zip") + " " + getStd(std, "Body/Proband/Address/City@name") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ Messages.getString("ed_F073_2_0.0211"), "" + getStd(std, "Body/Proband/Address/Telephone@number") }, //$NON-NLS-1$ //$NON-NLS-2$
		});

		page.newLine();
		page.printTable(page.getWidth(), 13, new double[] { .15, .35 }, new Object[][] {
				{ Messages.getString("ed_F073_2_0.0212") + " / " + Messages.getString("ed_F073_2_0.0213"), getStd(std, "Body/Proband/Address/Fax@number") + " / " + getStd(std, "Body/Proband/Address/Email@address") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ Messages.getString("ed_F073_2_0.0214"), getStd(std, "Body/Proband@birthdate") }, //$NON-NLS-1$ //$NON-NLS-2$
				{ Messages.getString("ed_F073_2_0.0215"), getDoc(xmlDoc, "Body/Verwaltung/pruefungsdatum@wert") }, //$NON-NLS-1$ //$NON-NLS-2$
				{ Messages.getString("ed_F073_2_0.0216"), getDoc(xmlDoc, "Body/Verwaltung/uhrzeit@wert") }, //$NON-NLS-1$ //$NON-NLS-2$
		});

		page.newLine(16);
		page.setStyle(Font.BOLD, 16);
		page.layoutString(Messages.getString("ed_F073_2_0.0217"), page.getWidth(), "center", false, 0); //$NON-NLS-1$ 

		String nameBbuStufe = "";
		// Unlike the editor, which falls back to "bup", the printout leaves the BBU header empty
		// when games.notation is neither "bup" nor "at".
		if ( "bup".equalsIgnoreCase(ApplProperties.getProperty("games.notation")))
		{
			nameBbuStufe = Messages.getString("ed_F073_2_0.0218");
		}
		else if ( "at".equalsIgnoreCase(ApplProperties.getProperty("games.notation")))
		{
			nameBbuStufe = Messages.getString("ed_F073_2_0.0219");
		}

		double frMod = 0.09;
		double frNb = .04;
		double frTask = .252;

		// Eleven column fractions shared by the results header and body, adding up to 0.9991; each
		// row must therefore have exactly eleven cells.
		double [] colFraction = new double[]{frMod, frNb, frTask, .09, .0251, .052, .09, .09, .09, .09, .09};
		int rowHeight = 14;

		// Age under 20 at creation counts as child. A child's rows show the percentile rank; other
		// rows show the age equivalence plus its unit, and the matching header label is picked the
		// same way.
		boolean isChild = MTUtil.computeAge(xmlDoc.getPersonDescriptor().getBirthdate(),
				xmlDoc.getDescriptor().getCreationdate()) < 20;

		// BBUP
		page.newLine(21);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		
		// If games.notation is neither "bup" nor "at", header stays empty and the eight game
		// labels stay null.
		String header = "";
		String g1     = null;
		String g2     = null;
		String g3     = null;
		String g4     = null;
		String g5     = null;
		String g6     = null;
		String g7     = null;
		String g8	  = null;
		
		
		//#
		if ( "bup".equalsIgnoreCase(ApplProperties.getProperty("games.notation")))
		{
			header = Messages.getString("ed_F073_2_0.0222");
			g1     = Messages.getString("ed_F073_2_0.0416");
			g2     = Messages.getString("ed_F073_2_0.0426");
			g3     = Messages.getString("ed_F073_2_0.0435");
			g4     = Messages.getString("ed_F073_2_0.0444");
			g5     = Messages.getString("ed_F073_2_0.0453");
			g6     = Messages.getString("ed_F073_2_0.0462");
			g7     = Messages.getString("ed_F073_2_0.0489");
			g8	   = Messages.getString("ed_F073_2_0.0499");
		}
		else if ( "at".equalsIgnoreCase(ApplProperties.getProperty("games.notation")))
		{
			// The AT notation uses fixed German labels instead of message keys.
			header = "AT 3000";
			g1     = "Sehtakt";
			g2     = "Hörtakt";
			g3     = "Richtung";
			g4     = "Tonhöhe";
			g5     = "Metronom";
			g6     = "Reaktion";
			g7     = "Tonfolge";
			g8     = "Tonlänge";
		}

		//#
		page.printTable(page.getWidth(), rowHeight, colFraction, new Object[][] 
				{ 
					/*#*/{
					new String[] { Messages.getString("ed_F073_2_0.0220"), "center" }, //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "#", "center" },
					new String[] { Messages.getString("ed_F073_2_0.0221"), "center" }, //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { header, "center" }, //$NON-NLS-1$
					new String[] { "", "center" }, //$NON-NLS-1$
					new String[] { Messages.getString("ed_F073_2_0.0407"), "center" },  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { Messages.getString("ed_F073_2_0.0223"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { (isChild ? Messages.getString("ed_F073_2_0.0408") : Messages.getString("ed_F073_2_0.0409")), "center" },  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { Messages.getString("ed_F073_2_0.0410"), "center" },  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { Messages.getString("ed_F073_2_0.0411"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { nameBbuStufe, "center" },
					}
				});

		page.newLine();
		page.setTableInset(2, 1);
		// Each body row has a label, a number, a task, a game label, text, a marker, the value,
		// the rank or age cell, and target, ideal and BBU values. If genugErgebnisse is "nein", or
		// missing so that getDoc returns "", the marker is "X" and the value is "--".
		page.setStyle(Font.PLAIN, 8);
		//#
		page.printTable(page.getWidth(), rowHeight, colFraction, new Object[][] 
				{ 
					/*#*/{// Ordn Schwelle visuell 
					Messages.getString("ed_F073_2_0.0412"),  //$NON-NLS-1$ 
					new String[] { "1", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_2_0.0414"), //$NON-NLS-1$
					g1,
					Messages.getString("ed_F073_2_0.0417"),  //$NON-NLS-1$ 
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@genugErgebnisse").equalsIgnoreCase("ja") ?
							getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@zeit") + " " + Messages.getString("ed_F073_2_0.0418") : "--", "right" }, //$NON-NLS-1$
					new String[] { isChild ?
							getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@prozentrangstufe") :
								getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0419"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@zielwert") + " " + Messages.getString("ed_F073_2_0.0420"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@idealwert") + " " + Messages.getString("ed_F073_2_0.0421"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_visuell@bbustufe"), "right" },
					""
				},
					// Ordn Schwelle auditiv 
					/*#*/{ 
					Messages.getString("ed_F073_2_0.0422"),  //$NON-NLS-1$ 
					new String[] { "2", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_2_0.0424"), //$NON-NLS-1$
					g2,
					Messages.getString("ed_F073_2_0.0427"),  //$NON-NLS-1$ 
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@genugErgebnisse").equalsIgnoreCase("ja") ?
							getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@zeit") + " " + Messages.getString("ed_F073_2_0.0428") : "--", "right" }, //$NON-NLS-1$
					new String[] { isChild ?
							getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@prozentrangstufe") :
								getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0429"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@zielwert") + " " + Messages.getString("ed_F073_2_0.0430"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@idealwert") + " " + Messages.getString("ed_F073_2_0.0431"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "ordnungsschwelle_auditiv@bbustufe"), "right" },
					""
				},
					// Ric Höe
					/*#*/{ 
					Messages.getString("ed_F073_2_0.0432"),  //$NON-NLS-1$ 
					new String[] { "3", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_2_0.0434"), //$NON-NLS-1$
					g3,
					Messages.getString("ed_F073_2_0.0436"),  //$NON-NLS-1$ 
					new String[] { getDoc(xmlDoc, xmltag +  "richtungshoeren@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
					new String[] { getDoc(xmlDoc, xmltag +  "richtungshoeren@genugErgebnisse").equalsIgnoreCase("ja") ?
							getDoc(xmlDoc, xmltag +  "richtungshoeren@zeit") + " " + Messages.getString("ed_F073_2_0.0437") : "--", "right" }, //$NON-NLS-1$
					new String[] { isChild ?
							getDoc(xmlDoc, xmltag +  "richtungshoeren@prozentrangstufe") :
								getDoc(xmlDoc, xmltag +  "richtungshoeren@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0438"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "richtungshoeren@zielwert") + " " + Messages.getString("ed_F073_2_0.0439"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "richtungshoeren@idealwert") + " " + Messages.getString("ed_F073_2_0.0440"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "richtungshoeren@bbustufe"), "right" },
					""
				},
					// Tonhöhenunterscheidung
					/*#*/{ 
					Messages.getString("ed_F073_2_0.0441"),  //$NON-NLS-1$ 
					new String[] { "4", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_2_0.0443"), //$NON-NLS-1$
					g4,
					Messages.getString("ed_F073_2_0.0445"),  //$NON-NLS-1$ 
					new String[] { getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
					new String[] { getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@genugErgebnisse").equalsIgnoreCase("ja") ? 
									getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@prozent") + "  " + Messages.getString("ed_F073_2_0.0446") + " " : "--", "right" }, //$NON-NLS-1$ 
					new String[] { isChild ? 
							getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@prozentrangstufe") :
									getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0447"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@zielwert") + "  " + Messages.getString("ed_F073_2_0.0448") + " ", "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@idealwert") + "  " + Messages.getString("ed_F073_2_0.0449") + " ", "right" }, //$NON-NLS-1$
					new String[] { getDoc(xmlDoc, xmltag +  "tonhoehenunterscheidung@bbustufe"), "right" },
					""
				},
					// synchrones fingertapping 
					/*#*/{ 
					Messages.getString("ed_F073_2_0.0450"),  //$NON-NLS-1$ 
					new String[] { "5", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_2_0.0452"), //$NON-NLS-1$
					g5,
					Messages.getString("ed_F073_2_0.0454"),  //$NON-NLS-1$ 
					new String[] { getDoc(xmlDoc, xmltag +  "synchrones_finger_tapping@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
					new String[] { getDoc(xmlDoc, xmltag +  "synchrones_finger_tapping@genugErgebnisse").equalsIgnoreCase("ja") ?
							getDoc(xmlDoc, xmltag +  "synchrones_finger_tapping@zeit") + " " + Messages.getString("ed_F073_2_0.0455") : "--", "right" }, //$NON-NLS-1$
					new String[] { isChild ?
							getDoc(xmlDoc, xmltag + "synchrones_finger_tapping@prozentrangstufe") :
								getDoc(xmlDoc, xmltag + "synchrones_finger_tapping@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0456"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag + "synchrones_finger_tapping@zielwert") + " " + Messages.getString("ed_F073_2_0.0457"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag + "synchrones_finger_tapping@idealwert") + " " + Messages.getString("ed_F073_2_0.0458"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag + "synchrones_finger_tapping@bbustufe"), "right" },
					""
				},
					// Reaktionsvermögen 
					/*#*/{ 
					Messages.getString("ed_F073_2_0.0459"),  //$NON-NLS-1$ 
					new String[] { "6", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_2_0.0461"), //$NON-NLS-1$
					g6,
					Messages.getString("ed_F073_2_0.0463"),  //$NON-NLS-1$ 
					new String[] { getDoc(xmlDoc, xmltag +  "choice_reaction_time@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
					new String[] { getDoc(xmlDoc, xmltag +  "choice_reaction_time@genugErgebnisse").equalsIgnoreCase("ja") ?
							getDoc(xmlDoc, xmltag +  "choice_reaction_time@zeit") + " " + Messages.getString("ed_F073_2_0.0481") : "--", "right" }, //$NON-NLS-1$
					new String[] { isChild ?
							getDoc(xmlDoc, xmltag +  "choice_reaction_time@prozentrangstufe") :
									getDoc(xmlDoc, xmltag +  "choice_reaction_time@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0482"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "choice_reaction_time@zielwert") + " " + Messages.getString("ed_F073_2_0.0483"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "choice_reaction_time@idealwert") + " " + Messages.getString("ed_F073_2_0.0484"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { getDoc(xmlDoc, xmltag +  "choice_reaction_time@bbustufe"), "right" },
					""
				},
				//Mustererkennung
          /*#*/{
          Messages.getString("ed_F073_2_0.0485"),  //$NON-NLS-1$ 
          new String[] { "7", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
          Messages.getString("ed_F073_2_0.0488"), //$NON-NLS-1$
          g7,
          Messages.getString("ed_F073_2_0.0490"),  //$NON-NLS-1$ 
          new String[] { getDoc(xmlDoc, xmltag +  "mustererkennung@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
          new String[] { getDoc(xmlDoc, xmltag +  "mustererkennung@genugErgebnisse").equalsIgnoreCase("ja") ?
              getDoc(xmlDoc, xmltag +  "mustererkennung@zeit") + " " + Messages.getString("ed_F073_2_0.0491") : "--", "right" }, //$NON-NLS-1$
          new String[] { isChild ?
              getDoc(xmlDoc, xmltag +  "mustererkennung@prozentrangstufe") :
                  getDoc(xmlDoc, xmltag +  "mustererkennung@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0492"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
          new String[] { getDoc(xmlDoc, xmltag +  "mustererkennung@zielwert") + " " + Messages.getString("ed_F073_2_0.0493"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
          new String[] { getDoc(xmlDoc, xmltag +  "mustererkennung@idealwert") + " " + Messages.getString("ed_F073_2_0.0494"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
          new String[] { getDoc(xmlDoc, xmltag +  "mustererkennung@bbustufe"), "right" },
          "" 
        },
        
    // Zeit-Muster-Test
		/*#*/{
		Messages.getString("ed_F073_2_0.0495"),  //$NON-NLS-1$ 
		new String[] { "8", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
		Messages.getString("ed_F073_2_0.0498"), //$NON-NLS-1$
		g8,
		Messages.getString("ed_F073_2_0.0500"),  //$NON-NLS-1$ 
		new String[] { getDoc(xmlDoc, xmltag +  "zeit_muster_test@genugErgebnisse").equalsIgnoreCase("ja")?" ":"X", "center" },  
		new String[] { getDoc(xmlDoc, xmltag +  "zeit_muster_test@genugErgebnisse").equalsIgnoreCase("ja") ?
				getDoc(xmlDoc, xmltag +  "zeit_muster_test@zeit") + " " + Messages.getString("ed_F073_2_0.0501") : "--", "right" }, //$NON-NLS-1$
		new String[] { isChild ?
				getDoc(xmlDoc, xmltag +  "zeit_muster_test@prozentrangstufe") :
				getDoc(xmlDoc, xmltag +  "zeit_muster_test@altersentsprechung") + " " + Messages.getString("ed_F073_2_0.0502"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
		new String[] { getDoc(xmlDoc, xmltag +  "zeit_muster_test@zielwert") + " " + Messages.getString("ed_F073_2_0.0503"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
		new String[] { getDoc(xmlDoc, xmltag +  "zeit_muster_test@idealwert") + " " + Messages.getString("ed_F073_2_0.0504"), "right" }, //$NON-NLS-1$ //$NON-NLS-2$
		new String[] { getDoc(xmlDoc, xmltag +  "zeit_muster_test@bbustufe"), "right" },
		""
						}					
				});
		
		page.newLine();


		// Row 9 has nine cells for nine fractions. Options 1–5 and "nb" are each printed as a
		// round button whose style ends in true or false from getBVal.
		page.printTable(page.getWidth(), 14, new double[] { .11, .04, .25, .1, .1, .1, .1, .1, .1, },
				
				new Object[][] { 
		/*#*/
		{ Messages.getString("ed_F073_2_0.0280"), new String[] { "9", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
			Messages.getString("ed_F073_2_0.0281"), //$NON-NLS-1$ 
			new String[] { "1", "button,round,fontsize7," + getBVal(xmlDoc, xmltag + "lesevermoegen_sinnfrei@wert", "1") }, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { "2", "button,round,fontsize7," + getBVal(xmlDoc, xmltag + "lesevermoegen_sinnfrei@wert", "2") }, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { "3", "button,round,fontsize7," + getBVal(xmlDoc, xmltag + "lesevermoegen_sinnfrei@wert", "3") }, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { "4", "button,round,fontsize7," + getBVal(xmlDoc, xmltag + "lesevermoegen_sinnfrei@wert", "4") }, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { "5", "button,round,fontsize7," + getBVal(xmlDoc, xmltag + "lesevermoegen_sinnfrei@wert", "5") }, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { Messages.getString("ed_F073_2_0.0282"), "button,round,fontsize7," + getBVal(xmlDoc, xmltag + "lesevermoegen_sinnfrei@wert", "nb") }, //$NON-NLS-1$ //$NON-NLS-2$
		},
		});

		page.newLine();

		// Row 10 prints the memory value in a single wrapped cell taking 60% of the width.
		page.printTable(page.getWidth(), 14, new double[] { .11, .04, .25, .6 },

				new Object[][] { 
		/*#*/
		{ Messages.getString("ed_F073_2_0.0283"), new String[] { "10", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
			Messages.getString("ed_F073_2_0.0284"), //$NON-NLS-1$ 
			new String[] { Messages.getString("ed_F073_2_0.0285") + ": " + getDoc(xmlDoc, xmltag + "merkfaehigkeit@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
		},
		});

		page.newLine();

		// Row 11 has seven cells: the part-2 pair count out of 16, an arrow, then the WWTT time
		// and percent-correct.
		page.printTable(page.getWidth(), 14, new double[] { .11, .04, .25, .2, .1, .15, .15 },

				new Object[][] { 
		/*#*/
		{ Messages.getString("ed_F073_2_0.0286"), new String[] { "11", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
			Messages.getString("ed_F073_2_0.0287"), //$NON-NLS-1$ 
			new String[] {Messages.getString("ed_F073_2_0.0288") + ":     " + getDoc(xmlDoc, xmltag + "Wahrnehmungstrennschaerfe@richtigePaare") + "/16", "fontsize7"},
			new String[] {Messages.getString("ed_F073_2_0.0289") + " \u2192" , "fontsize7"},
			new String[] {Messages.getString("ed_F073_2_0.0290") + ": " + getDoc(xmlDoc, xmltag + "WWTT@zeit") + " " + Messages.getString("ed_F073_2_0.0291"), "fontsize7" }, //$NON-NLS-1$ //$NON-NLS-2$
			new String[] {Messages.getString("ed_F073_2_0.0292") + ": " + getDoc(xmlDoc, xmltag + "WWTT@richtige") + " %", "fontsize7" }, //$NON-NLS-1$ //$NON-NLS-2$
			
		}, 
		});

		//
		// WWTT

		page.newLine();
		// Splits the page into two halves with a gap of 20. For a width of 560, wttWidth is 270
		// and the right half starts at 290. wttY stores the shared top edge of both halves.
		page.newLine(32);

		float INTERSPACE = 20;

		float wttY = page._pen.y;

		float wttWidth = (page.getWidth()-INTERSPACE)/2;

		page.setStyle(Font.BOLD, 10);
		page.setTableInset(2, 1);
		page.printTable(wttWidth, 14, new double[] { 1 }, new Object[][] 
				{ 
					{ new String[] { Messages.getString("ed_F073_2_0.0293"), "center" } }, //$NON-NLS-1$ //$NON-NLS-3$
				}); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine();

		page.setStyle(Font.PLAIN, 10);
		// The part labels sit over the two outer 47% columns with a 6% gap, the same split the
		// slot rows use.
		page.printTable(wttWidth, 14, new double[] { .47, .06, .47 }, new Object[][] 
				{ 
					{ new String[] { Messages.getString("ed_F073_2_0.0294") + " 1", "center" }, "", new String[] { Messages.getString("ed_F073_2_0.0295") + " 2", "center"} }, //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-4$ //$NON-NLS-2$
				}); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine();

		page.printTable(wttWidth, 14, new double[] { .23, .24, .06, .24, .23 }, new Object[][] 
				{ 
					{ new String[] { Messages.getString("ed_F073_2_0.0296"), "center" }, 
					new String[] { Messages.getString("ed_F073_2_0.0297"), "center" }, "", 
					new String[] { Messages.getString("ed_F073_2_0.0298"), "center" }, 
					new String[] { Messages.getString("ed_F073_2_0.0299"), "center" } },  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-4$ //$NON-NLS-2$
				}); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine();
		page.newLine(4);

		page.setTableInset(6, 2);

		// Slot rows are placed at explicit y positions through layoutIndentedRow, so wy steps 14
		// per row, the same height as the tables: 16 rows take 224 units.
		float wy = page._pen.y;

		for ( int i=0;i<teil1Const_.length;i++)
		{
			Object [] cols = new Object[5];

			// Each of the four data cells is a label/style pair from the w-helpers; the middle
			// column stays empty as a gap.
			cols[0] = w1l(xmlDoc, i, xmltag); //$NON-NLS-1$ //$NON-NLS-2$
			cols[1] = w1r(xmlDoc, i, xmltag);//$NON-NLS-1$ //$NON-NLS-2$
			cols[2] = "";
			cols[3] = w2l(xmlDoc, i, xmltag);//$NON-NLS-1$ //$NON-NLS-2$
			cols[4] = w2r(xmlDoc, i, xmltag);//$NON-NLS-1$ //$NON-NLS-2$

			page.layoutIndentedRow(0, wy, wttWidth, new double[] { .23, .24, .06, .24, .23 }, cols, 0);
			wy += 14;
		}

		page.newLine(15);

		page.setTableInset(2, 1);

		// Per-part sums, each shown out of 16, with the localised labels between them.
		page.printTable(wttWidth, 14, new double[] { .2, .06, .21, .06, .21, .06, .2 }, new Object[][] 
				{ 
					{ new String[] { we(xmlDoc, "summeLinksTeil1", xmltag) + "/16", "center" },  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Messages.getString("ed_F073_2_0.0300"), new String[] { we(xmlDoc, "summeRechtsTeil1", xmltag) + "/16", "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Messages.getString("ed_F073_2_0.0301"), new String[] { we(xmlDoc, "summeLinksTeil2", xmltag) + "/16", "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Messages.getString("ed_F073_2_0.0302"), new String[] { we(xmlDoc, "summeRechtsTeil2", xmltag) + "/16", "center" }, //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$
					}, 
				});


		page.newLine();

		// The matching share values use the same column split as the sums.
		page.printTable(wttWidth, 14, new double[] { .2, .06, .21, .06, .21, .06, .2 }, new Object[][] 
				{
					{ new String[] { we(xmlDoc, "anteilLinksTeil1", xmltag), "center" },  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Messages.getString("ed_F073_2_0.0303"), new String[] { we(xmlDoc, "anteilRechtsTeil1", xmltag), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Messages.getString("ed_F073_2_0.0304"), new String[] { we(xmlDoc, "anteilLinksTeil2", xmltag), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Messages.getString("ed_F073_2_0.0305"), new String[] { we(xmlDoc, "anteilRechtsTeil2", xmltag), "center" }, //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$
					},
				});



		page.newLine();

		// Moves the pen right by 47% of the WTT width, so the closing table covers the remaining
		// 53% and lines up with the part-2 side.
		page.movePen(page._pen.x+wttWidth*.47f, page._pen.y);

		page.printTable(wttWidth-wttWidth*.47f, 14, new double[] { 0.63, 0.37 }, new Object[][]
				{ 
					{
					new String[] { Messages.getString("ed_F073_2_0.0306"), ""  }, //$NON-NLS-1$
					new String[] { getDoc(xmlDoc, xmltag + "Wahrnehmungstrennschaerfe@richtigePaare"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					} 
				});

	
		//
		// Eigene Daten
		//
		page.newLine();


		// The right-half remarks start at wttY, level with the WTT block's top, and x is set back
		// to left before each of its tables so they stay in that column.
		float left = (page.getWidth()+INTERSPACE)/2;
		page.movePen(left, wttY);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth()-left, 14, new double[] { 1 }, new Object[][] 
				{ 
					{ new String[] { Messages.getString("ed_F073_2_0.0307"), "center" } }, //$NON-NLS-3$ //$NON-NLS-1$
				}); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine();

		page.movePen(left, page._pen.y);

		page.setStyle(Font.PLAIN, 8);
		//#
		page.printTable(page.getWidth()-left, 27, new double[] { .3, .7 }, new Object[][] 
				{ 
					{ Messages.getString("ed_F073_2_0.0308"), new String[] { getDoc(xmlDoc, xmltag + "verstaendnis@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{ Messages.getString("ed_F073_2_0.0309"), new String[] { getDoc(xmlDoc, xmltag + "motivation@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{ Messages.getString("ed_F073_2_0.0310"), new String[] { getDoc(xmlDoc, xmltag + "mitarbeit@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{ Messages.getString("ed_F073_2_0.0311"), new String[] { getDoc(xmlDoc, xmltag + "kondition@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{ Messages.getString("ed_F073_2_0.0312"), new String[] { getDoc(xmlDoc, xmltag + "elternecho@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}); //$NON-NLS-1$ //$NON-NLS-2$


		page.newLine();
		page.newLine(5);

		// Ärzte
		page.movePen(left, page._pen.y);
		page.setStyle(Font.BOLD, 8);
		//#
		page.printTable(page.getWidth()-left, 14, new double[] { 1 }, new Object[][] 
				{ 
					{ new String[] { Messages.getString("ed_F073_2_0.0313"), "center" } }, //$NON-NLS-3$ //$NON-NLS-1$
				}); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine();

		page.movePen(left, page._pen.y);

		page.setStyle(Font.PLAIN, 8);
		//#
		page.printTable(page.getWidth()-left, 27, new double[] { .3, .7 }, new Object[][] 
				{ 
					{ Messages.getString("ed_F073_2_0.0314"), new String[] { getDoc(xmlDoc, xmltag + "hno@wert"), "fontsize7,wrap" } }, //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$
					{ Messages.getString("ed_F073_2_0.0315"), new String[] { getDoc(xmlDoc, xmltag + "augenarzt@wert"), "fontsize7,wrap" } },  //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$ 
					{ Messages.getString("ed_F073_2_0.0316"), new String[] { getDoc(xmlDoc, xmltag + "optiker@wert"), "fontsize7,wrap" } }, //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$
					{ Messages.getString("ed_F073_2_0.0317"), new String[] { getDoc(xmlDoc, xmltag + "psychologe@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{ Messages.getString("ed_F073_2_0.0318"), new String[] { getDoc(xmlDoc, xmltag + "andere@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}); //$NON-NLS-1$ //$NON-NLS-2$


		page.newLine();
		page.newLine(5);

		// App. Footer
		page.movePen(0, page.getHeight()-11);
		page.setStyle(Font.PLAIN, 8);
		// Footer text built from fixed contact details and two localised labels, then centred in
		// the last 11 units of the page.
		StringBuilder sb = new StringBuilder();
		sb.append("© Example Devices Ltd, Samplestreet 1, D-00000 Sampletown, ");
		sb.append(Messages.getString("ed_F073_2_0.0319"));
		sb.append(": +49 ").append("(").append("0)1234 - 5 67 89-0").append(","); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		sb.append(" ");
		sb.append(Messages.getString("ed_F073_2_0.0320"));
		sb.append(": +49 ").append("(").append("0)1234 - 5 67 89-22"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.layoutString(sb.toString(), page.getWidth(), "center", false, 11); //$NON-NLS-1$

		return page;
	}

	/**
	 * Reads an attribute of the WTT result list element. With the tag "Body/Modul1/" and the
	 * attribute "summeLinksTeil1", the path is
	 * Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1.
	 */
	private static String we(XMLDocument doc, String attr, String tag)
	{
		return getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste@" + attr); //$NON-NLS-1$
	}

	private static String [] w1l(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + nr);		 //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][P]);
	}

	/**
	 * Same as w1l for the Rechts side of Teil1, using column B.
	 */
	private static String [] w1r(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][B]);
	}

	/**
	 * Teil2 counterpart of w1l, with labels from teil2Const_.
	 */
	private static String [] w2l(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][P]);
	}

	/**
	 * Teil2 counterpart of w1r.
	 */
	private static String [] w2r(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][B]);
	}

	/**
	 * Builds a round-button cell whose style ends in "true" only when v equals message 0321
	 * (ignoring case). If v matches neither message 0321 nor 0322, v is appended to the label in
	 * spaces: a value V turns label t into t + " V ".
	 */
	private static String [] convertWtt(String v, String t)
	{
		boolean ok = v.equalsIgnoreCase(Messages.getString("ed_F073_2_0.0321")); //$NON-NLS-1$
		String okStr = Boolean.toString(ok);

		String text = t;
		if ( !ok && !v.equalsIgnoreCase(Messages.getString("ed_F073_2_0.0322")) ) //$NON-NLS-1$
		{
			text += " " + v + " ";
		}

		return new String[] { text, "button,round," + okStr };
	}

	/**
	 * Returns "true" or "false" as text so it can be appended straight to a table cell style
	 * string; the comparison ignores case.
	 */
	private static String getBVal(XMLDocument doc, String tag, String res)
	{
		return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
	}
	/**
	 * The path must name an attribute (the "@" form), because the node is cast to Attr. A missing
	 * node, a non-attribute node or a null document throws; the exception is printed and "" is
	 * returned.
	 */
	private static String getDoc(XMLDocument doc, String path)
	{
		String result = "";
		try
		{
			result = ((Attr) doc.getNodeByPath(path)).getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same lookup as getDoc, used for the master-data document. A null std throws inside the try
	 * and therefore yields "" as well.
	 */
	private static String getStd(XMLDocument std, String path)
	{
		String result = "";
		try
		{
			result = ((Attr) std.getNodeByPath(path)).getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
