/*
 * Builds a Swing editor for one test-protocol XML document and prints that document as a single
 * page. The editor has three tabs, and each tab's fields are bound to tag paths. The first tab
 * (createModul1) holds eight game rows and a WTT section under Body/Modul1/. The second tab
 * (createBemerkungen) holds free-text areas under the same Body/Modul1/ prefix. The third tab
 * (createVerwaltung) holds admin fields under Body/Verwaltung/. The tabs share focus state through
 * _modG_lastComponent and _modBem_lastComponent, so jbInit must build them in that order. Printing
 * runs getBook, then createPage1, then getDoc/getStd and the WTT helpers, which read back the same
 * attribute paths the editor writes.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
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
import com.privotix.meditools.xml.gui.XMLDateTextField;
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.w3c.dom.Attr;

/**
 * Uses a null layout and places main_tabs at fixed bounds in jbInit. After construction
 * getMainComponent hands out that tab pane; the static methods below are the print side for the
 * same document layout.
 */
public class ed_F073_1_0 extends JPanel implements XMLEditorExtension
{
	private static final long serialVersionUID = -5141831423905264806L;

	/**
	 * P and B are column indexes into the two-element rows of teil1Const_ and teil2Const_. w1l and
	 * w2l read column 0; w1r and w2r read column 1.
	 */
	private static final int P = 0;
	private static final int B = 1;
	/**
	 * Sixteen rows, one per Teil1 item a0..a15. Row nr supplies the label printed beside the Links
	 * and Rechts results of that item. createPage1 loops over teil1Const_.length and indexes
	 * teil2Const_ with the same i, so both tables must keep the same row count; sixteen also
	 * matches the "/16" totals printed under the grid.
	 */
	private static String[][] teil1Const_ =
	{
	    { "EFI", "EWI" }, { "EDI", "EPI" }, { "EWI", "ETI" }, { "EPI", "EFI" },
	    { "EBI", "EDI" }, { "EGI", "EKI" }, { "ETI", "EBI" }, { "EKI", "EGI" },
	    { "EBI", "EPI" }, { "EGI", "EKI" }, { "ETI", "EFI" }, { "EWI", "EGI" },
	    { "EPI", "EDI" }, { "EKI", "EWI" }, { "EDI", "EBI" }, { "EFI", "ETI" } };

	/**
	 * Labels for Teil2 items a0..a15, looked up by w2l and w2r with the same row index as
	 * teil1Const_.
	 */
	private static String[][] teil2Const_ =
	{
	    { "EKI", "EFI" }, { "EBI", "ETI" }, { "EPI", "EWI" }, { "EFI", "EGI" },
	    { "EWI", "EBI" }, { "EDI", "EPI" }, { "ETI", "EKI" }, { "EGI", "EDI" },
	    { "ETI", "EPI" }, { "EDI", "EKI" }, { "EPI", "ETI" }, { "EBI", "EDI" },
	    { "EFI", "EGI" }, { "EWI", "EBI" }, { "EKI", "EFI" }, { "EGI", "EWI" } };

	/**
	 * These values are tab positions from the order of main_tabs.add calls in jbInit: index 1 is
	 * main_bem_panel and index 2 is main_admin_panel. They are handed to setSwitchTabIndex on the
	 * last field of a tab, so reordering the tabs means changing them too.
	 */
	private final int MODUL_2_TAB_INDEX = 1;
	private final int MODUL_Admin_TAB_INDEX = 2;

	/**
	 * Starts as a blank JPanel and is replaced by main_tabs in the constructor. If jbInit throws
	 * before that call, the blank panel is what getMainComponent returns.
	 */
	public JComponent mainComponent_ = new JPanel();
	public XMLTabbedPane main_tabs = new XMLTabbedPane();
	/**
	 * The three XMLPanels carry the tag path prefix for their tab and wrap a grid-bag panel in a
	 * left-aligned FlowLayout. The scroll panes below show them as tab contents.
	 */
	private XMLPanel MODUL_G = new XMLPanel();
	private XMLPanel modAdmin = new XMLPanel();
	private XMLPanel modBem = new XMLPanel();
	private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
	private XMLScrollPane main_admin_panel = new XMLScrollPane();
	private XMLScrollPane main_bem_panel = new XMLScrollPane();

	/**
	 * The grid-bag panels that each DocumentGUIGenerator fills row by row.
	 */
	private XMLPanel modG_gridBagLayout = new XMLPanel();
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();
	/**
	 * Written at the end of createModul1 (the WTT editor) and read by createBemerkungen as the
	 * start of its focus chain. _modBem_lastComponent is likewise written by createBemerkungen and
	 * read by createVerwaltung.
	 */
	private JComponent _modG_lastComponent = null;
	private JComponent _modBem_lastComponent = null;
	/**
	 * Exceptions from building the UI are printed and swallowed, so construction always returns. A
	 * failure part way through leaves the panel partly filled.
	 */
	public ed_F073_1_0()
	{
		try
		{
			jbInit();
			this.setMainComponent(main_tabs);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Returns main_tabs after a successful jbInit; otherwise it returns the initial blank panel.
	 */
	public JComponent getMainComponent()
	{
		return mainComponent_;
	}

	public void setMainComponent(JComponent mainComponent)
	{
		this.mainComponent_ = mainComponent;
	}

    /**
     * Standalone launcher that shows the editor in a frame under the system look and feel. Any
     * exception is printed rather than propagated.
     */
    public static void main(String[] args)
    {
		try
		{
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
			JFrame frame = new JFrame();
			JPanel comp = new ed_F073_1_0();
			frame.getContentPane().add(comp);
			frame.pack();
			frame.setVisible(true);
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
    }
    /**
     * Empty body: nothing is released when the editor is torn down.
     */
    public void destroy()
    {
    }
	/**
	 * Tab order fixes the indexes used by MODUL_2_TAB_INDEX and MODUL_Admin_TAB_INDEX: first-tab
	 * results at 0, remarks at 1, admin at 2. The create methods must run in the order shown
	 * because each one reads the last component stored by the previous one.
	 */
	private void jbInit() throws Exception {
		// With a null layout, main_tabs is shown only because setBounds gives it an explicit
		// 780x614 rectangle at (2,7).
		this.setLayout(null);
		main_tabs.setTagName("Pruefprotokoll");
		main_tabs.setTabPlacement(SwingConstants.RIGHT);
		main_tabs.setBackground(SystemColor.control);
		main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
		// Tab titles come from message keys; the add order, not the titles, decides the indexes.
		main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F073_1_0.0000")); //$NON-NLS-1$
		main_tabs.add(main_bem_panel, Messages.getString("ed_F073_1_0.0001")); //$NON-NLS-1$
		main_tabs.add(main_admin_panel, Messages.getString("ed_F073_1_0.0002")); //$NON-NLS-1$

		main_grundmodul_panel.setViewportView(MODUL_G);
		main_grundmodul_panel.setBorder(null);
		main_bem_panel.setViewportView(modBem);
		main_bem_panel.setBorder(null);
		main_admin_panel.setViewportView(modAdmin);
		main_admin_panel.setBorder(null);
		modG_gridBagLayout.setLayout(new GridBagLayout());
		// The remarks tab reuses the Body/Modul1/ prefix, so its text areas land in the same
		// element as the game results. createPage1 reads them back as
		// Body/Modul1/verstaendnis@wert and so on.
		MODUL_G.setTagName("Body/Modul1/");
		MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_G.add(modG_gridBagLayout);
		modBem_gridBagLayout.setLayout(new GridBagLayout());
		modBem.setTagName("Body/Modul1/");
		modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
		modBem.add(modBem_gridBagLayout);
		modAdmin_gridBagLayout.setLayout(new GridBagLayout());
		// createPage1 reads pruefungsdatum and uhrzeit back from Body/Verwaltung/, so this prefix
		// and the print paths must change together.
		modAdmin.setTagName("Body/Verwaltung/");
		modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
		modAdmin.add(modAdmin_gridBagLayout);
		// The order is required. createBemerkungen calls setLastComponent with
		// _modG_lastComponent, which only createModul1 sets. createVerwaltung does the same with
		// _modBem_lastComponent. Swapping calls would hand null to the next tab's focus chain.
		createModul1();
		createBemerkungen();
		createVerwaltung();

		// main_tabs is added to this panel only after all three tabs are filled.
		this.add(main_tabs, null);
	}
	/**
	 * Lays fields out in two columns, cidx and cidx + 1. ridx is advanced only on the second entry
	 * of a pair, so pairs share a row. Trace: heading row 0, sub-heading row 1, verstaendnis and
	 * motivation on row 2, mitarbeit and kondition on row 3, elternecho alone on row 4. The second
	 * block repeats this pattern from row 5.
	 */
	private void createBemerkungen()
    {
		// Uses the module name "F073-1", the same as the first generator in createModul1, and
		// passes an empty tag path, so field paths rest on modBem's "Body/Modul1/" prefix.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "F073-1", true); //$NON-NLS-1$ //$NON-NLS-2$
		int ridx = 0;
		int cidx = 1;

		gui.setColumnStart(cidx);
		// Continues the focus chain from the WTT editor that ends the first tab; this relies on
		// createModul1 having run first.
		gui.setLastComponent(_modG_lastComponent);
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F073_1_0.0003"), 2); //$NON-NLS-1$

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F073_1_0.0004"), 1); //$NON-NLS-1$
		// Help buttons sit in column 0, left of the text areas, and column 3, right of them. The
		// left array has three paths and the right array two, one per row of that side.
		gui.add_info_buttons(ridx, cidx - 1,
				new String[] {"/f066/instr_f066_G_16.html", "/f066/instr_f066_G_18.html", "/f066/instr_f066_G_20.html"}, 12);
		gui.add_info_buttons(ridx, cidx + 2,
				new String[] {"/f066/instr_f066_G_17.html", "/f066/instr_f066_G_19.html"}, 18);
		// Each area is 360x100 and bound to element "verstaendnis" and so on. createPage1 prints
		// the same names with @wert, so renaming an element here means renaming it in the print
		// tables too.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_1_0.0005"), "verstaendnis", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F073_1_0.0006"), "motivation", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_1_0.0007"), "mitarbeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F073_1_0.0008"), "kondition", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F073_1_0.0009"), "elternecho", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F073_1_0.0010"), 1); //$NON-NLS-1$
		gui.add_info_buttons(ridx, cidx - 1, new String[] {"/f066/instr_f066_G_21.html", "/f066/instr_f066_G_23.html", "/f066/instr_f066_G_25.html"}, 12);
		gui.add_info_buttons(ridx, cidx + 2, new String[] {"/f066/instr_f066_G_22.html", "/f066/instr_f066_G_24.html"}, 18);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_1_0.0011"), "hno", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F073_1_0.0012"), "augenarzt", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F073_1_0.0013"), "optiker", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F073_1_0.0014"), "psychologe", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		// The last text area is kept so createVerwaltung can chain focus from it. The cast assumes
		// add_XMLTextArea returns a component implementing XMLTagEditorIfc; it is then told to
		// switch to the admin tab at index 2.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F073_1_0.0015"), "andere", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
        ((XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(MODUL_Admin_TAB_INDEX);
		// Closes the grid with an empty row.
		gui.add_newLine(ridx++);
	}
	/**
	 * Fills the admin tab in two columns, cidx 0 and cidx + 3. ridx advances on the right-hand
	 * entry of each pair. The two dates use hand-built XMLDateTextFields whose tag is
	 * gui.getTagPath() plus "element@attribute"; the other fields use add_txt_input with element
	 * names and the attribute "wert".
	 */
	private void createVerwaltung()
	{
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "F073-V", true); //$NON-NLS-1$ //$NON-NLS-2$

		int ridx = 0, cidx = 0;

		// Width 250 applies to every text input added by this generator afterwards.
		gui.setTextFieldWidth(250);
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F073_1_0.0016"), 5, 18); //$NON-NLS-1$

		gui.add_newLine(ridx++);
		gui.add_line(ridx, 2, 6, 1, 6);
		// Links the first admin field into the focus chain after the remarks tab's last text area;
		// this relies on createBemerkungen having run first.
		gui.setLastComponent(_modBem_lastComponent);
		XMLDateTextField xmlDate = new XMLDateTextField();
		// The tag "pruefungsdatum@wert" must match createPage1's read of
		// Body/Verwaltung/pruefungsdatum@wert, or the printed date stays blank.
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert"); //$NON-NLS-1$
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F073_1_0.0017"), //$NON-NLS-1$ //$NON-NLS-2$
				new JComponent[] { xmlDate },
				new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		// Placed in column 3 of the same row as the date, then ridx moves on. Printing reads it as
		// Body/Verwaltung/uhrzeit@wert.
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F073_1_0.0018") },  //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { "uhrzeit" }, new String[] { "wert" }, 18); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F073_1_0.0019") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { "bearbeiter" }, new String[] { "wert" }, 18); //$NON-NLS-1$ //$NON-NLS-2$
		// A second, separate date field; the variable is reused, but each XMLDateTextField
		// instance is bound to its own tag.
		xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert"); //$NON-NLS-1$
		gui.add_txt_xcomp(ridx++, cidx + 3, " " + Messages.getString("ed_F073_1_0.0020"),  //$NON-NLS-1$ //$NON-NLS-2$
				new JComponent[] { xmlDate },
				new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		// kosten sits alone on its row; the blank line after it separates the next two pairs.
		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_F073_1_0.0021") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { "kosten" }, new String[] { "wert" }, 18); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F073_1_0.0022") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { "therapien" }, new String[] { "wert" }, 18); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F073_1_0.0023") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { "anlass" }, new String[] { "wert" }, 18); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F073_1_0.0024") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { "kind_vorbereitung" }, new String[] { "wert" }, 18); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F073_1_0.0025") },  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { "anreisebeschreibung" }, new String[] { "wert" }, 18); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);
	}

    /**
     * Builds one inline group: the text–field–text row made by create_txt_fld_txt for fld,
     * followed by a NormdataThresholdField tied to the same fld with the " % " suffix. Both go
     * into a left-aligned FlowLayout panel with zero gaps. createModul1 uses it for each zielwert
     * and referenzwert field.
     */
    private JComponent createNormDataTableLine(
    		DocumentGUIGenerator gui,
    		XMLNormdataReferenceField fld,
    		String txt1, String fldTag, String fldTagValue, String txt2
    )
    {
	    XMLPanel panel = new XMLPanel();
	    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

	    JComponent part1 = gui.create_txt_fld_txt(fld, txt1, fldTag, fldTagValue, txt2);
	    panel.add(part1);
	    NormdataThresholdField tFld = new NormdataThresholdField(fld, " % "); //$NON-NLS-1$
	    panel.add(tFld);

	    return panel;
    }

	/**
	 * Builds the first tab. It wires each of eight source fields to its own value, level, target
	 * and reference fields, then adds a header row showing the NormTable constants and one row per
	 * game. Below those come a six-button row, a memory field, a WTT counter row, the WTT editor
	 * and twelve disabled placeholder buttons. Elements and attributes named here are the same
	 * ones createPage1 prints.
	 */
	private void createModul1()
	{
		// These counters are filled by listeners registered on modG_wttPanel below, and are shown
		// in the WTT counter row.
		XMLTextField modG_wtt_richtigePaare01 = new XMLTextField();
		XMLTextField modG_wtt_richtigePaare02 = new XMLTextField();

		XMLWTTEditor modG_wttPanel = new XMLWTTEditor (XMLWTTEditor.Mode.WTT1_PAIRS);

		// Eight editable source fields, one per game row. Tab moves between them through the
		// setNextFocusableComponent chain, since the derived fields next to each source are made
		// unfocusable.
		XMLNormdataField modG_prSource01 = new XMLNormdataField();
		XMLNormdataField modG_prSource02 = new XMLNormdataField();
		XMLNormdataField modG_prSource03 = new XMLNormdataField();
		XMLNormdataField modG_prSource04 = new XMLNormdataField();
		XMLNormdataField modG_prSource05 = new XMLNormdataField();
		XMLNormdataField modG_prSource06 = new XMLNormdataField();
		XMLNormdataField modG_prSource07 = new XMLNormdataField();
		XMLNormdataField modG_prSource08 = new XMLNormdataField();

		// The declaration order (01, 03, 02) has no effect; each value field is linked to its
		// source by name below.
		XMLNormdataValueField modG_prDest01 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest08 = new XMLNormdataValueField();

		// Target and reference fields get the same game string as the source field of their row
		// and are set read-only below.
		XMLNormdataTargetField modG_zielwert01 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert02 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert03 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert04 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert05 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert06 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert07 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert08 = new XMLNormdataTargetField();

		XMLNormdataReferenceField modG_referenzwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert02 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert03 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert04 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert05 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert06 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert07 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert08 = new XMLNormdataReferenceField();

		XMLNormdataValueField modG_bbuDest01 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest07 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest08 = new XMLNormdataValueField();

        // Brain-Boy-V
		modG_prSource01.setGame("Brain-Boy-V"); //$NON-NLS-1$
        // Each source gets its own row's prozentrangstufe field and bbustufe field as outputs, and
        // its next focus is the next row's source.
        modG_prSource01.setPrsValueField(modG_prDest01);
        modG_prSource01.setBBULevelField(modG_bbuDest01);
        modG_prSource01.setNextFocusableComponent(modG_prSource02);

        // Brain-Boy-A
        modG_prSource02.setGame("Brain-Boy-A"); //$NON-NLS-1$
        modG_prSource02.setPrsValueField(modG_prDest02);
        modG_prSource02.setBBULevelField(modG_bbuDest02);
        modG_prSource02.setNextFocusableComponent(modG_prSource03);

        // RiHö
        modG_prSource03.setGame("RiH\u00f6-Boy"); //$NON-NLS-1$
        modG_prSource03.setPrsValueField(modG_prDest03);
        modG_prSource03.setBBULevelField(modG_bbuDest03);
        modG_prSource03.setNextFocusableComponent(modG_prSource04);

        // Sound-Boy
        modG_prSource04.setGame("Sound-Boy"); //$NON-NLS-1$
        modG_prSource04.setPrsValueField(modG_prDest04);
        modG_prSource04.setBBULevelField(modG_bbuDest04);
        modG_prSource04.setNextFocusableComponent(modG_prSource05);

        // Sync-Boy
        modG_prSource05.setGame("Sync-Boy"); //$NON-NLS-1$
        modG_prSource05.setPrsValueField(modG_prDest05);
        modG_prSource05.setBBULevelField(modG_bbuDest05);
        modG_prSource05.setNextFocusableComponent(modG_prSource06);

        // Blitz-Boy
        modG_prSource06.setGame("Blitz-Boy"); //$NON-NLS-1$
        modG_prSource06.setPrsValueField(modG_prDest06);
        modG_prSource06.setBBULevelField(modG_bbuDest06);
        modG_prSource06.setNextFocusableComponent(modG_prSource07);

        // Trio-Boy
        modG_prSource07.setGame("Trio-Boy"); //$NON-NLS-1$
        modG_prSource07.setPrsValueField(modG_prDest07);
        modG_prSource07.setBBULevelField(modG_bbuDest07);
        modG_prSource07.setNextFocusableComponent(modG_prSource08);

        // Lang-Boy
        modG_prSource08.setGame("Lang-Boy"); //$NON-NLS-1$
        modG_prSource08.setPrsValueField(modG_prDest08);
        modG_prSource08.setBBULevelField(modG_bbuDest08);

        // Read-only, with the game string matching the source field of the same row, e.g.
        // modG_zielwert03 and modG_prSource03 share the third string.
        modG_zielwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
        modG_zielwert01.setEditable(false);
        modG_zielwert02.setGame("Brain-Boy-A"); //$NON-NLS-1$
        modG_zielwert02.setEditable(false);
        modG_zielwert03.setGame("RiH\u00f6-Boy"); //$NON-NLS-1$
        modG_zielwert03.setEditable(false);
        modG_zielwert04.setGame("Sound-Boy"); //$NON-NLS-1$
        modG_zielwert04.setEditable(false);
        modG_zielwert05.setGame("Sync-Boy"); //$NON-NLS-1$
        modG_zielwert05.setEditable(false);
        modG_zielwert06.setGame("Blitz-Boy"); //$NON-NLS-1$
        modG_zielwert06.setEditable(false);
        modG_zielwert07.setGame("Trio-Boy"); //$NON-NLS-1$
        modG_zielwert07.setEditable(false);
        modG_zielwert08.setGame("Lang-Boy"); //$NON-NLS-1$
        modG_zielwert08.setEditable(false);

        // Same pairing for the reference fields: index n uses the game string of source n and
        // cannot be edited.
        modG_referenzwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
        modG_referenzwert01.setEditable(false);
        modG_referenzwert02.setGame("Brain-Boy-A"); //$NON-NLS-1$
        modG_referenzwert02.setEditable(false);
        modG_referenzwert03.setGame("RiH\u00f6-Boy"); //$NON-NLS-1$
        modG_referenzwert03.setEditable(false);
        modG_referenzwert04.setGame("Sound-Boy"); //$NON-NLS-1$
        modG_referenzwert04.setEditable(false);
        modG_referenzwert05.setGame("Sync-Boy"); //$NON-NLS-1$
        modG_referenzwert05.setEditable(false);
        modG_referenzwert06.setGame("Blitz-Boy"); //$NON-NLS-1$
        modG_referenzwert06.setEditable(false);
        modG_referenzwert07.setGame("Trio-Boy"); //$NON-NLS-1$
        modG_referenzwert07.setEditable(false);
        modG_referenzwert08.setGame("Lang-Boy"); //$NON-NLS-1$
        modG_referenzwert08.setEditable(false);

        modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
        // Width stays at 300 across minimum, maximum and preferred sizes.
        modG_wttPanel.setMaximumSize(new Dimension(300, 320));
        modG_wttPanel.setMinimumSize(new Dimension(300, 340));
        modG_wttPanel.setPreferredSize(new Dimension(300, 320));
        // The editor stores its results under Wahrnehmungstrennschaerfe/Ergebnisliste. The print
        // helpers we, w1l, w1r, w2l and w2r read that subtree under Body/Modul1/.
        modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
        modG_wttPanel.setModule("F073-WTT"); //$NON-NLS-1$
        // One listener feeds modG_wtt_richtigePaare01 and the other feeds
        // modG_wtt_richtigePaare02, so those two fields show values the editor pushes to them.
        modG_wttPanel.addValueListener01Pairs(
        		new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare01));
        modG_wttPanel.addValueListener02(
        		new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare02));

        DocumentGUIGenerator gui =
			new DocumentGUIGenerator(modG_gridBagLayout, "", "F073-1", true); //$NON-NLS-1$ //$NON-NLS-2$

		// ridx, cidx
		int ridx = 0, cidx = 2;
		gui.setColumnStart(cidx);

		// Width 40 applies to the short numeric fields created from here on; the memory and WTT
		// rows save and restore other settings around it.
		gui.setTextFieldWidth(40);
		int gridWidthButton = 2;
		int gridWidthWTT = 3;
		// Every game row splits into the source field over gridWidthPreBox (2) columns and its box
		// over gridWidthBox (10). The header row uses the same 2 + 10 split so its box lines up
		// with the boxes below.
		int gridWidthBox = 10;
		int gridWidthPreBox = 2;

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F073_1_0.0026") + " - " + Messages.getString("ed_F073_1_0.0027"), 14); //$NON-NLS-1$

		gui.add_newLine(ridx++);

		// The tooltip is HTML, so the ">" is written as "&gt;".
		String globZielToolTip = "<html>" + Messages.getString("ed_F073_1_0.0028") + " "
				+ "<b>" + Messages.getString("ed_F073_1_0.0029") + " &gt;" + " " + Messages.getString("ed_F073_1_0.0030") + "</b><br>"
				+ Messages.getString("ed_F073_1_0.0031") + "<b>\"" + Messages.getString("ed_F073_1_0.0032") + "\"" + "</b>" + " " + Messages.getString("ed_F073_1_0.0033") + "<br>" + "<br>"
				+ Messages.getString("ed_F073_1_0.0034") + "</html>";

		// Shows the target constant followed by " % "; for example a constant of 75 displays "75 %
		// ". The field is read-only and carries the HTML text above through an OnPopUpClickToolTip
		// mouse listener.
		JTextField globZiel = new JTextField();
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % "); //$NON-NLS-1$
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(SwingConstants.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel, globZielToolTip));

		String globRefToolTip = "<html>" + Messages.getString("ed_F073_1_0.0035") + "</html>";

		// Same treatment for the reference constant, with its own HTML text.
		JTextField globRef = new JTextField();
		globRef.setText(Integer.toString(NormTable.getReferenceConstant()) + " % "); //$NON-NLS-1$
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(SwingConstants.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef, globRefToolTip));

		JPanel box00 = new JPanel();
		// The 4-pixel horizontal gap and 8-pixel vertical gap of this FlowLayout set the spacing
		// of the header box.
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));
		{
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

			JLabel label = new JLabel(" " + Messages.getString("ed_F073_1_0.0036") + ": ");
			label.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
			label.setHorizontalAlignment(SwingConstants.LEFT);
			panel.add(label);
			panel.add(globZiel);
			box00.add(panel);

			JPanel glue = new JPanel();
			// The glue panel is pinned to 5x19 through minimum, maximum and preferred size, so
			// FlowLayout keeps a fixed gap between the two label–field pairs.
			final Dimension glueDim = new Dimension(5, 19);
			glue.setMinimumSize(glueDim);
			glue.setMaximumSize(glueDim);
			glue.setPreferredSize(glueDim);
			box00.add(glue);

			panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			label = new JLabel(" " + Messages.getString("ed_F073_1_0.0037") + ": ");
			label.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
			label.setHorizontalAlignment(SwingConstants.LEFT);
			panel.add(label);
			panel.add(globRef);
			box00.add(panel);

			// Both constant fields get the same fixed 118x19 size and the control background,
			// which sets them apart from editable fields.
			final Dimension dBox = new Dimension(118, 19);
			globZiel.setBackground(SystemColor.control);
			globZiel.setMinimumSize(dBox);
			globZiel.setMaximumSize(dBox);
			globZiel.setPreferredSize(dBox);

			globRef.setBackground(SystemColor.control);
			globRef.setMinimumSize(dBox);
			globRef.setMaximumSize(dBox);
			globRef.setPreferredSize(dBox);
		}
		// The empty JLabel fills the two columns that source fields occupy in game rows, so box00
		// starts where the game-row boxes start.
		gui.add_txt_xcomp(ridx++, cidx,
					" " + Messages.getString("ed_F073_1_0.0038"),
					new JComponent[] { new JLabel(), box00 },
					new int[] { gridWidthPreBox, gridWidthBox },
					new Insets(0, 0, 0, 0));

		// cidx goes from 2 to 1. Labels " 1" to " 11" start at the first game row and number the
		// eleven data rows that follow: eight game rows, the button row, the memory row and the
		// WTT counter row. This is the same numbering createPage1 prints in its "#" column.
		--cidx;
		gui.add_label(ridx, cidx, new String[]{" 1", " 2", " 3", " 4", " 5", " 6", " 7", " 8", " 9", " 10", " 11"},
				      2, 17, 40);
		gui.add_label(ridx + 15, cidx, new String[]{"   "},
	    	2, 18, 40);
		// cidx goes from 1 to 0 for one help button per numbered row; eleven paths for eleven
		// rows. cidx += 2 then restores column 2 for the data rows.
		--cidx;
		gui.add_info_buttons(ridx, cidx,
			new String[]{"/f066/instr_f066_G_1.html",
				"/f066/instr_f066_G_2.html",
		        "/f066/instr_f066_G_3.html",
		        "/f066/instr_f066_G_4.html",
		        "/f066/instr_f066_G_5.html",
		        "/f066/instr_f066_G_6.html",
		        "/f066/instr_f066_G_7a.html",
		        "/f066/instr_f066_G_7b.html",
		        "/f066/instr_f066_G_9.html",
		        "/f066/instr_f066_G_10.html",
		        "/f066/instr_f066_G_11.html",
			}, 17);
		cidx+=2;
		gui.setLinkObjects(false);

		// Every game-row box gets this 670x20 preferred size, so the eight boxes line up to the
		// same width.
		final Dimension dim = new Dimension(670, 20);

		// Continues the generator's focus chain into the first source field when the generator
		// already holds a last component; a null last component skips it.
		if (gui.getLastComponent() != null)
			gui.getLastComponent().setNextFocusableComponent(modG_prSource01);

		// The level caption depends on the games.notation property, compared ignoring case. "bup"
		// and "at" pick one of two message keys; any other value leaves the caption empty, so
		// level fields show only ": ". Example: "BUP" takes the first branch.
		String nameBbuStufe = ""; //$NON-NLS-1$
		if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")) { //$NON-NLS-1$ //$NON-NLS-2$
		    nameBbuStufe = Messages.getString("ed_F073_1_0.0039"); //$NON-NLS-1$
		} else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")) { //$NON-NLS-1$ //$NON-NLS-2$
		    nameBbuStufe = Messages.getString("ed_F073_1_0.0040"); //$NON-NLS-1$
		}

		// Four parts for row 1, all bound to element ordnungsschwelle_visuell: the zielwert line
		// with threshold, the referenzwert line with threshold, prozentrangstufe, and bbustufe.
		// createPage1 prints the same four attributes in table row 1.
		final JComponent box01 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert01,
						Messages.getString("ed_F073_1_0.0041") + ": ", "ordnungsschwelle_visuell", "zielwert", " " + Messages.getString("ed_F073_1_0.0042") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				createNormDataTableLine(
						gui, modG_referenzwert01,
						Messages.getString("ed_F073_1_0.0043") + ": ", "ordnungsschwelle_visuell", "referenzwert", " " + Messages.getString("ed_F073_1_0.0044") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				gui.create_txt_fld_txt(modG_prDest01,
						Messages.getString("ed_F073_1_0.0045") + ": ", "ordnungsschwelle_visuell", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest01,
						"       " + nameBbuStufe + ": ", "ordnungsschwelle_visuell", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box01.setPreferredSize(dim);

		// All four derived fields leave focus traversal, so Tab from a source goes straight to the
		// next source. Each also gets a WeirdFocusListener built with this row's source field.
		modG_zielwert01.setFocusable(false);
	    modG_zielwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
	    modG_referenzwert01.setFocusable(false);
	    modG_referenzwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
	    modG_prDest01.setFocusable(false);
	    modG_prDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));
	    modG_bbuDest01.setFocusable(false);
	    modG_bbuDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		// Row 1 itself: a caption, then the source field bound to ordnungsschwelle_visuell@zeit
		// over 2 columns, then box01 over 10.
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0046"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource01, "", "ordnungsschwelle_visuell", "zeit", " " + Messages.getString("ed_F073_1_0.0047")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					box01
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// Row 2 repeats row 1's four-part pattern, bound to element ordnungsschwelle_auditiv.
		final JComponent box02 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert02,
						Messages.getString("ed_F073_1_0.0048") + ": ", "ordnungsschwelle_auditiv", "zielwert", " " + Messages.getString("ed_F073_1_0.0049") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				createNormDataTableLine(
						gui, modG_referenzwert02,
						Messages.getString("ed_F073_1_0.0050") + ": ", "ordnungsschwelle_auditiv", "referenzwert", " " + Messages.getString("ed_F073_1_0.0051") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				gui.create_txt_fld_txt(modG_prDest02,
						Messages.getString("ed_F073_1_0.0052") + ": ", "ordnungsschwelle_auditiv", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest02,
						"       " + nameBbuStufe + ": ", "ordnungsschwelle_auditiv", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box02.setPreferredSize(dim);

		modG_zielwert02.setFocusable(false);
	    modG_zielwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
	    modG_referenzwert02.setFocusable(false);
	    modG_referenzwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
	    modG_prDest02.setFocusable(false);
	    modG_prDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));
	    modG_bbuDest02.setFocusable(false);
	    modG_bbuDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		// The row-2 source stores its input as ordnungsschwelle_auditiv@zeit, which createPage1
		// prints in row 2.
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0053"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource02, "", "ordnungsschwelle_auditiv", "zeit", " " + Messages.getString("ed_F073_1_0.0054")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					box02
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// Row 3 repeats the pattern for element richtungshoeren; its suffixes carry an extra
		// trailing space.
		final JComponent box03 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert03,
						Messages.getString("ed_F073_1_0.0055") + ": ", "richtungshoeren", "zielwert", " " + Messages.getString("ed_F073_1_0.0056") + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				createNormDataTableLine(
						gui, modG_referenzwert03,
						Messages.getString("ed_F073_1_0.0057") + ": ", "richtungshoeren", "referenzwert", " " + Messages.getString("ed_F073_1_0.0058") + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				gui.create_txt_fld_txt(modG_prDest03,
						Messages.getString("ed_F073_1_0.0059") + ": ", "richtungshoeren", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest03,
						"       " + nameBbuStufe + ": ", "richtungshoeren", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box03.setPreferredSize(dim);

		modG_zielwert03.setFocusable(false);
	    modG_zielwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
	    modG_referenzwert03.setFocusable(false);
	    modG_referenzwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
	    modG_prDest03.setFocusable(false);
	    modG_prDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));
	    modG_bbuDest03.setFocusable(false);
	    modG_bbuDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0060"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource03, "", "richtungshoeren", "zeit", " " + Messages.getString("ed_F073_1_0.0061")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					box03
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// Row 4 uses literal " % " suffixes instead of message keys for tonhoehenunterscheidung.
		final JComponent box04 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert04,
						Messages.getString("ed_F073_1_0.0062") + ": ", "tonhoehenunterscheidung", "zielwert", " % " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				createNormDataTableLine(
						gui, modG_referenzwert04,
						Messages.getString("ed_F073_1_0.0063") + ": ", "tonhoehenunterscheidung", "referenzwert", " % " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_prDest04,
						Messages.getString("ed_F073_1_0.0064") + ": ", "tonhoehenunterscheidung", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest04,
						"       " + nameBbuStufe + ": ", "tonhoehenunterscheidung", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box04.setPreferredSize(dim);

		modG_zielwert04.setFocusable(false);
	    modG_zielwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
	    modG_referenzwert04.setFocusable(false);
	    modG_referenzwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
	    modG_prDest04.setFocusable(false);
	    modG_prDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));
	    modG_bbuDest04.setFocusable(false);
	    modG_bbuDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		// Unlike the other game rows, this source writes attribute "prozent" rather than "zeit",
		// and createPage1 prints tonhoehenunterscheidung@prozent. Both must change together.
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0065"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource04, "", "tonhoehenunterscheidung", "prozent", " %"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					box04
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// Row 5 repeats the pattern for element synchrones_finger_tapping.
		final JComponent box05 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert05,
						Messages.getString("ed_F073_1_0.0066") + ": ", "synchrones_finger_tapping", "zielwert", " " + Messages.getString("ed_F073_1_0.0067") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				createNormDataTableLine(
						gui, modG_referenzwert05,
						Messages.getString("ed_F073_1_0.0068") + ": ", "synchrones_finger_tapping", "referenzwert", " " + Messages.getString("ed_F073_1_0.0069") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				gui.create_txt_fld_txt(modG_prDest05,
						Messages.getString("ed_F073_1_0.0070") + ": ", "synchrones_finger_tapping", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest05,
						"       " + nameBbuStufe + ": ", "synchrones_finger_tapping", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box05.setPreferredSize(dim);

		modG_zielwert05.setFocusable(false);
	    modG_zielwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
	    modG_referenzwert05.setFocusable(false);
	    modG_referenzwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
	    modG_prDest05.setFocusable(false);
	    modG_prDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));
	    modG_bbuDest05.setFocusable(false);
	    modG_bbuDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0071"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource05, "", "synchrones_finger_tapping", "zeit", " " + Messages.getString("ed_F073_1_0.0072")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					box05
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// Row 6 repeats the pattern for element choice_reaction_time.
		final JComponent box06 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert06,
						Messages.getString("ed_F073_1_0.0073") + ": ", "choice_reaction_time", "zielwert", " " + Messages.getString("ed_F073_1_0.0074") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				createNormDataTableLine(
						gui, modG_referenzwert06,
						Messages.getString("ed_F073_1_0.0075") + ": ", "choice_reaction_time", "referenzwert", " " + Messages.getString("ed_F073_1_0.0076") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				gui.create_txt_fld_txt(modG_prDest06,
						Messages.getString("ed_F073_1_0.0077") + ": ", "choice_reaction_time", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest06,
						"       " + nameBbuStufe + ": ", "choice_reaction_time", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box06.setPreferredSize(dim);

		modG_zielwert06.setFocusable(false);
	    modG_zielwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
	    modG_referenzwert06.setFocusable(false);
	    modG_referenzwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
	    modG_prDest06.setFocusable(false);
	    modG_prDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));
	    modG_bbuDest06.setFocusable(false);
	    modG_bbuDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0078"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource06, "", "choice_reaction_time", "zeit", " " + Messages.getString("ed_F073_1_0.0079")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					box06
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// The seventh set of fields (index 07) is bound to element mustererkennung, printed as
		// table row 7.
		final JComponent box07a = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert07,
						Messages.getString("ed_F073_1_0.0080") + ": ", "mustererkennung", "zielwert", " " + Messages.getString("ed_F073_1_0.0081") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				createNormDataTableLine(
						gui, modG_referenzwert07,
						Messages.getString("ed_F073_1_0.0082") + ": ", "mustererkennung", "referenzwert", " " + Messages.getString("ed_F073_1_0.0083") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				gui.create_txt_fld_txt(modG_prDest07,
						Messages.getString("ed_F073_1_0.0084") + ": ", "mustererkennung", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest07,
						"       " + nameBbuStufe + ": ", "mustererkennung", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box07a.setPreferredSize(dim);

		modG_zielwert07.setFocusable(false);
	    modG_zielwert07.addFocusListener(new WeirdFocusListener(modG_prSource07));
	    modG_referenzwert07.setFocusable(false);
	    modG_referenzwert07.addFocusListener(new WeirdFocusListener(modG_prSource07));
	    modG_prDest07.setFocusable(false);
	    modG_prDest07.addFocusListener(new WeirdFocusListener(modG_prSource07));
	    modG_bbuDest07.setFocusable(false);
	    modG_bbuDest07.addFocusListener(new WeirdFocusListener(modG_prSource07));
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0085"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource07, "", "mustererkennung", "zeit", " " + Messages.getString("ed_F073_1_0.0086")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					box07a
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// The eighth set of fields (index 08) is bound to element zeit_muster_test, printed as
		// table row 8.
		final JComponent box07b = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(
						gui, modG_zielwert08,
						Messages.getString("ed_F073_1_0.0087") + ": ", "zeit_muster_test", "zielwert", " " + Messages.getString("ed_F073_1_0.0088") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				createNormDataTableLine(
						gui, modG_referenzwert08,
						Messages.getString("ed_F073_1_0.0089") + ": ", "zeit_muster_test", "referenzwert", " " + Messages.getString("ed_F073_1_0.0090") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				),
				gui.create_txt_fld_txt(modG_prDest08,
						Messages.getString("ed_F073_1_0.0091") + ": ", "zeit_muster_test", "prozentrangstufe", "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				),
				gui.create_txt_fld_txt(modG_bbuDest08,
						"       " + nameBbuStufe + ": ", "zeit_muster_test", //$NON-NLS-1$
						"bbustufe", "" //$NON-NLS-1$ //$NON-NLS-2$
				),
		},false);

		box07b.setPreferredSize(dim);

		modG_zielwert08.setFocusable(false);
	    modG_zielwert08.addFocusListener(new WeirdFocusListener(modG_prSource08));
	    modG_referenzwert08.setFocusable(false);
	    modG_referenzwert08.addFocusListener(new WeirdFocusListener(modG_prSource08));
	    modG_prDest08.setFocusable(false);
	    modG_prDest08.addFocusListener(new WeirdFocusListener(modG_prSource08));
	    modG_bbuDest08.setFocusable(false);
	    modG_bbuDest08.addFocusListener(new WeirdFocusListener(modG_prSource08));
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F073_1_0.0092"),
				new JComponent[] {
					gui.create_txt_fld_txt(modG_prSource08, "", "zeit_muster_test", "zeit", " " + Messages.getString("ed_F073_1_0.0093")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					box07b
				},
				new int[] { gridWidthPreBox, gridWidthBox },
				new Insets(0, 0, 0, 0));

		// Turns link objects back on after the eighth game row, so the rows that follow use the
		// generator's default again.
		gui.setLinkObjects(true);

		// Each value field points to the next row's source; the eighth has no next row and gets
		// none.
		modG_prDest01.setNextFocusableComponent(modG_prSource02);
		modG_prDest02.setNextFocusableComponent(modG_prSource03);
		modG_prDest03.setNextFocusableComponent(modG_prSource04);
		modG_prDest04.setNextFocusableComponent(modG_prSource05);
		modG_prDest05.setNextFocusableComponent(modG_prSource06);
		modG_prDest06.setNextFocusableComponent(modG_prSource07);
		modG_prDest07.setNextFocusableComponent(modG_prSource08);

	    XMLTextField silbenValue = new XMLTextField();
		// Six buttons, each spanning 2 columns, with stored values "1" to "5" and "nb" in
		// lesevermoegen_sinnfrei. createPage1 marks the printed button whose value equals the
		// stored one, ignoring case.
		gui.add_txt_buttons(
				ridx++, cidx,
				gridWidthButton,
				" " + Messages.getString("ed_F073_1_0.0094"),
				new String[] {"1", "2", "3", "4", "5", Messages.getString("ed_F073_1_0.0095")},
				"lesevermoegen_sinnfrei",
				new String[] {"1", "2", "3", "4", "5", "nb"});
		// Closes the Tab loop of the source fields: after the eighth source, focus goes to
		// whatever gui.getFirstComponent() returns at this point.
		modG_prSource08.setNextFocusableComponent(gui.getFirstComponent());

		final int oldLabelWidth = gui.getLabelPrefWidth();
		gui.setLabelPrefWidth(200);
	    gui.add_txt_xcomp(ridx++, cidx,
					" " + Messages.getString("ed_F073_1_0.0096"),
					new JComponent[] {
						gui.create_txt_fld_txt(silbenValue,
										Messages.getString("ed_F073_1_0.0097") + " ",
										"merkfaehigkeit", "wert", ""),
					},
					new int[] { 6 },
					new Insets(0, 0, 0, 0));
	    silbenValue.setItemsEnabled(true, false, false);
	    gui.setLabelPrefWidth(oldLabelWidth);

	    // A second generator on the same grid-bag panel with module "F073-WWTT". It only creates
	    // the two WWTT components (zeit and richtige); the rows are still added through gui.
	    final DocumentGUIGenerator gui2 =
				new DocumentGUIGenerator(modG_gridBagLayout, "", "F073-WWTT", true); //$NON-NLS-1$ //$NON-NLS-2$
	    modG_wtt_richtigePaare01.setItemsEnabled(true, false, false);
	    modG_wtt_richtigePaare02.setItemsEnabled(true, false, false);
	    // getComponent(1) assumes the generated text field is the second child of the group, after
	    // the caption label. A change in create_txt_fld_txt's child order would break this cast.
	    JComponent tmp1 = gui2.create_txt_fld_txt(
	    		Messages.getString("ed_F073_1_0.0098") + ": ", "WWTT", "zeit", " " + Messages.getString("ed_F073_1_0.0099")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	    ((XMLTextField) tmp1.getComponent(1)).setItemsEnabled(true, false, false);
	    JComponent tmp2 = gui2.create_txt_fld_txt(
	    		Messages.getString("ed_F073_1_0.0100") + ": ", "WWTT", "richtige", " %"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    ((XMLTextField) tmp2.getComponent(1)).setItemsEnabled(true, false, false);
	    // The field width is saved before the WTT counter row and set back afterwards, so later
	    // rows use the same width as before.
	    final int oldfieldWidth = gui.getTextFieldWidth();
	    // Four parts of 3 columns each. The first counter writes
	    // Wahrnehmungstrennschaerfe@richtigePaare01 and the second writes @richtigePaare.
	    // createPage1 prints only richtigePaare, in row 11 and under the WTT grid, so renaming it
	    // breaks both prints.
	    gui.add_txt_xcomp(ridx++, cidx,
					" " + Messages.getString("ed_F073_1_0.0101"),
					new JComponent[] {
						gui.create_txt_fld_txt(modG_wtt_richtigePaare01,
										Messages.getString("ed_F073_1_0.0102") + " 1: ",
										"Wahrnehmungstrennschaerfe", "richtigePaare01", " /16"),
						gui.create_txt_fld_txt(modG_wtt_richtigePaare02,
										Messages.getString("ed_F073_1_0.0103") + " 2: ",
										"Wahrnehmungstrennschaerfe", "richtigePaare", " /16"),
						tmp1,
						tmp2
					},
					new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT, gridWidthWTT },
					new Insets(0, 0, 0, 0));
	    tmp1 = tmp2 = null;
	    gui.setTextFieldWidth(oldfieldWidth);

	    // The caption label goes in column cidx and the WTT editor in cidx + 1 over 6 columns, on
	    // the same row.
	    gui.add_label(ridx, cidx, new String[] {
				" " + Messages.getString("ed_F073_1_0.0104"), //$NON-NLS-1$
			},
			0, 18, gui.getLabelPrefWidth());
	    gui.add_xcomp(ridx++, cidx + 1, new JComponent[] { modG_wttPanel }, new int[] {6}, 17, 0, false);

	    gui.add_newLine(ridx++);

        // Twelve buttons 49 pixels wide with blank captions, all bound to element "dummy".
        gui.setButtonWidth(49);
		gui.add_txt_buttons(ridx++, cidx, 1, " ",
				new String[] { " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "},
				"dummy",
				new String[] { " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "});
		// blank out and disable the twelve placeholder buttons just added
		for (int ixc = modG_gridBagLayout.getComponentCount() - 12;
			 ixc < modG_gridBagLayout.getComponentCount();
			 ixc++)
		{
			// Assumes the twelve buttons just added are the last twelve children of
			// modG_gridBagLayout. Example: with 300 children the loop covers indexes 288 to 299.
			// Setting the foreground to the background color hides any text, and disabling blocks
			// clicks.
			modG_gridBagLayout.getComponent(ixc).setBackground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setForeground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setEnabled(false);
		}
		// Stores the WTT editor for createBemerkungen and tells it to switch to tab 1, the remarks
		// tab.
		_modG_lastComponent = modG_wttPanel;
        modG_wttPanel.setSwitchTabIndex(MODUL_2_TAB_INDEX);
	}

	/**
	 * The print settings: the page-format key "Pruefprotokoll", with no page-format or font-size
	 * editing and no pre-printed form.
	 */
	public static String getPageFormatProperty()
	{
		return "Pruefprotokoll"; //$NON-NLS-1$
	}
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
	 * The document must be an XMLDocument, or the cast throws ClassCastException. The second
	 * document comes from Database.getStammdatenDocument for the same patient id and supplies the
	 * person tables. The font-size and show-form arguments are not used, and the Book always holds
	 * one page from createPage1.
	 */
	public static Book getBook(Document document, PageFormat format, int ignoredDefaultFontSize, boolean ignoredShowForm)
	{
		XMLDocument d = (XMLDocument)document;
		XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());

		Book book = new Book();
		book.append(createPage1(format,d,s), format);
		return book;
	}
	/**
	 * Draws top to bottom: a "1/1" page marker with a rule, the title, two person tables from s,
	 * date and time from d, a results header, game rows 1–8, rows 9–11, then two columns started
	 * at the same height (the WTT grid on the left, remarks on the right) and a footer at the
	 * bottom. Every value goes through getDoc or getStd, so a missing attribute prints as an empty
	 * cell instead of aborting.
	 */
	private static Page createPage1(PageFormat format, XMLDocument d, XMLDocument s)
	{
		Page p1 = new Page(format);
		// The same prefix as MODUL_G and modBem in the editor; every result and remark path below
		// starts with it.
		String xmltag = "Body/Modul1/"; //$NON-NLS-1$

		p1.setFont("Arial", Font.BOLD, 7); //$NON-NLS-1$
		// The first movePen(20, 0) is overridden by the next one; the "1/1" marker is printed from
		// x = width - 20.
		p1.movePen(20, 0);
		p1.movePen(p1.getWidth()-20, 0);
		p1.printString("1/1"); //$NON-NLS-1$
		// A rule across the full width at offset 9, then the pen moves down past it.
		p1.layoutHorizontalLine(0, 9, p1.getWidth());
		p1.newLine(9);
		p1.newLine(4);
		p1.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$
		p1.layoutString(Messages.getString("ed_F073_1_0.0202") + " - " + Messages.getString("ed_F073_1_0.0203"), p1.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$
		// Sets the pen's x directly after the centered title, before the new lines that follow.
		p1._pen.x = p1.getWidth()-20;
		p1.newLine();
		p1.movePen(0, 20);
		p1.newLine(16);
		p1.setStyle(Font.BOLD, 8);
		p1.setTableInset(2, 1);
		p1.printTable(p1.getWidth(), 14,
			new double[] {1},
			new Object[][] {
				new Object[] {
					new String[] {Messages.getString("ed_F073_1_0.0204"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		);
		p1.newLine();
		p1.setStyle(Font.PLAIN, 8);
		p1.setTableInset(2, 1);
		// Name, address and phone come from the master-data document s. The street cell joins
		// name, a message-keyed word and the house number with spaces, so missing parts leave only
		// the separators.
		p1.printTable(
			p1.getWidth(),
			13,
			new double[] { 0.15, 0.35 },
			new Object[][] {
				{	Messages.getString("ed_F073_1_0.0205"), //$NON-NLS-1$
					getStd(s, "Body/Proband/Name@surname") //$NON-NLS-1$
				},
				{	Messages.getString("ed_F073_1_0.0206"), //$NON-NLS-1$
					getStd(s, "Body/Proband/Name@christianname") //$NON-NLS-1$
				},
				{	Messages.getString("ed_F073_1_0.0207"), //$NON-NLS-1$
					getStd(s, "Body/Proband/Address/Street@name") + " " + Messages.getString("ed_F073_1_0.0208") + " " + getStd(s, "Body/Proband/Address/Street@no") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				},
				{	Messages.getString("ed_F073_1_0.0209") + " + " + Messages.getString("ed_F073_1_0.0210"), //$NON-NLS-1$ //$NON-NLS-2$
					getStd(s, "Body/Proband/Address/City@zip") + " " + getStd(s, "Body/Proband/Address/City@name") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				},
				{	Messages.getString("ed_F073_1_0.0211"), //$NON-NLS-1$
					getStd(s, "Body/Proband/Address/Telephone@number") + ""
				}
			});
		p1.newLine();
		// Fax/email and birthdate still come from s; the last two rows switch to d and read the
		// admin tab's Body/Verwaltung date and time.
		p1.printTable(
				p1.getWidth(),
				13,
				new double[] { 0.15, 0.35 },
				new Object[][] {
					{	Messages.getString("ed_F073_1_0.0212") + " / " + Messages.getString("ed_F073_1_0.0213"), //$NON-NLS-1$ //$NON-NLS-2$
						getStd(s, "Body/Proband/Address/Fax@number") + " / " + getStd(s, "Body/Proband/Address/Email@address") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					},
					{	Messages.getString("ed_F073_1_0.0214"), //$NON-NLS-1$
						getStd(s, "Body/Proband@birthdate")
					},
					{	Messages.getString("ed_F073_1_0.0215"), //$NON-NLS-1$
						getDoc(d, "Body/Verwaltung/pruefungsdatum@wert")
					},
					{	Messages.getString("ed_F073_1_0.0216"), //$NON-NLS-1$
						getDoc(d, "Body/Verwaltung/uhrzeit@wert")
					}
				});
		p1.newLine(16);
		p1.setStyle(Font.BOLD, 16);
		p1.layoutString(Messages.getString("ed_F073_1_0.0217"), p1.getWidth(), "center", false, 0); //$NON-NLS-1$
		// Same games.notation switch as in createModul1, so the printed level heading matches the
		// editor caption; the two copies must stay in step.
		String nameBbuStufe = ""; //$NON-NLS-1$
		if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup")) { //$NON-NLS-1$ //$NON-NLS-2$
		    nameBbuStufe = Messages.getString("ed_F073_1_0.0218"); //$NON-NLS-1$
		} else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at")) { //$NON-NLS-1$ //$NON-NLS-2$
		    nameBbuStufe = Messages.getString("ed_F073_1_0.0219"); //$NON-NLS-1$
		}

		p1.newLine(21);
		p1.setStyle(Font.BOLD, 8);
		p1.setTableInset(2, 1);
		// Nine column widths used by the header and by table rows 1–8 below; the narrow fifth
		// column (0.025) carries an empty header.
		p1.printTable(p1.getWidth(), 14,
			new double[] {0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115},
			new Object[][] {
				new Object[] {
					new String[] {Messages.getString("ed_F073_1_0.0220"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {"#", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {Messages.getString("ed_F073_1_0.0221"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {Messages.getString("ed_F073_1_0.0222"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {"", "center"},	 //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {Messages.getString("ed_F073_1_0.0223"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {Messages.getString("ed_F073_1_0.0224"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {Messages.getString("ed_F073_1_0.0225"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {nameBbuStufe, "center"}	 //$NON-NLS-1$
				},
			}
		);
		p1.newLine();
		p1.setTableInset(2, 1);
		p1.setStyle(Font.PLAIN, 8);
		// One cell list per game row, in the editor's row order. Plain Strings are label text;
		// String[] pairs are text plus an options string such as "center" or "right". Value cells
		// read Body/Modul1/<element>@zeit, @prozentrangstufe, @zielwert and @bbustufe, except row
		// 4, which reads @prozent.
		p1.printTable(p1.getWidth(), 14,
			new double[] {0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115},
			new Object[][] {
				// Zeile 1:
				new Object[] {
					Messages.getString("ed_F073_1_0.0226"),  //$NON-NLS-1$
					new String[] { "1", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0227") + " - " + Messages.getString("ed_F073_1_0.0228"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					Messages.getString("ed_F073_1_0.0229"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0230"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "ordnungsschwelle_visuell@zeit") + " " + Messages.getString("ed_F073_1_0.0231"), //$NON-NLS-1$ //$NON-NLS-2$
						"right"
					}, //$NON-NLS-1$
					new String[]{
						Messages.getString("ed_F073_1_0.0232") + ": " + getDoc(d, xmltag + "ordnungsschwelle_visuell@prozentrangstufe"), "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					},
					new String[]{
						getDoc(d, xmltag + "ordnungsschwelle_visuell@zielwert") + " " + Messages.getString("ed_F073_1_0.0233"), //$NON-NLS-1$ //$NON-NLS-2$
						"right"
					}, //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "ordnungsschwelle_visuell@bbustufe"), "right" //$NON-NLS-1$ //$NON-NLS-2$
					},
					""
				},
				// Zeile 2:
				new Object[] {
					Messages.getString("ed_F073_1_0.0234"), //$NON-NLS-1$
					new String[] { "2", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0235") + " - " + Messages.getString("ed_F073_1_0.0236"), //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0237"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0238"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "ordnungsschwelle_auditiv@zeit") + " " + Messages.getString("ed_F073_1_0.0239"),
						"right"
					},
					new String[]{
							Messages.getString("ed_F073_1_0.0240") + ": " + getDoc(d, xmltag + "ordnungsschwelle_auditiv@prozentrangstufe"), ""
					},
					new String[]{
						getDoc(d, xmltag + "ordnungsschwelle_auditiv@zielwert") + " " + Messages.getString("ed_F073_1_0.0241"),
						"right"
					},
					new String[]{
						getDoc(d, xmltag + "ordnungsschwelle_auditiv@bbustufe"), "right"
					},
					"",
				},
				// Zeile 3:
				new Object[] {
					Messages.getString("ed_F073_1_0.0242"), //$NON-NLS-1$
					new String[] { "3", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0243"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0244"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0245"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "richtungshoeren@zeit") + " " + Messages.getString("ed_F073_1_0.0246"),
						"right"
					},
					new String[]{
							Messages.getString("ed_F073_1_0.0247") + ": " + getDoc(d, xmltag + "richtungshoeren@prozentrangstufe"), ""
					},
					new String[]{
						getDoc(d, xmltag + "richtungshoeren@zielwert") + " " + Messages.getString("ed_F073_1_0.0248"),
						"right"
					},
					new String[]{
						getDoc(d, xmltag + "richtungshoeren@bbustufe"), "right"
					},
					"",
				},
				// Zeile 4:
				new Object[] {
					Messages.getString("ed_F073_1_0.0249"), //$NON-NLS-1$
					new String[] { "4", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0250"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0251"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0252"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "tonhoehenunterscheidung@prozent") + " % ",
						"right"
					},
					new String[]{
							Messages.getString("ed_F073_1_0.0253") + ": " + getDoc(d, xmltag + "tonhoehenunterscheidung@prozentrangstufe"), ""
					},
					new String[]{
						getDoc(d, xmltag + "tonhoehenunterscheidung@zielwert") + " % ",
						"right"
					},
					new String[]{
						getDoc(d, xmltag + "tonhoehenunterscheidung@bbustufe"), "right"
					},
					"",
				},
				// Zeile 5:
				new Object[] {
					Messages.getString("ed_F073_1_0.0254"), //$NON-NLS-1$
					new String[] { "5", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0255"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0256"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0257"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "synchrones_finger_tapping@zeit") + " " + Messages.getString("ed_F073_1_0.0258"),
						"right"
					},
					new String[]{
						Messages.getString("ed_F073_1_0.0259") + ": " + getDoc(d, xmltag + "synchrones_finger_tapping@prozentrangstufe"), ""
					},
					new String[]{
						getDoc(d, xmltag + "synchrones_finger_tapping@zielwert") + " " + Messages.getString("ed_F073_1_0.0260"),
						"right"
					},
					new String[]{
						getDoc(d, xmltag + "synchrones_finger_tapping@bbustufe"), "right"
					},
					"",
				},
				// Zeile 6:
				new Object[] {
					Messages.getString("ed_F073_1_0.0261"), //$NON-NLS-1$
					new String[] { "6", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0262"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0263"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0264"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "choice_reaction_time@zeit") + " " + Messages.getString("ed_F073_1_0.0265"),
						"right"
					},
					new String[]{
						Messages.getString("ed_F073_1_0.0266") + ": " + getDoc(d, xmltag + "choice_reaction_time@prozentrangstufe"), ""
					},
					new String[]{
						getDoc(d, xmltag + "choice_reaction_time@zielwert") + " " + Messages.getString("ed_F073_1_0.0267"),
						"right"
					},
					new String[]{
						getDoc(d, xmltag + "choice_reaction_time@bbustufe"), "right"
					},
					"",
				},
				// Zeile 7:
				new Object[] {
					Messages.getString("ed_F073_1_0.0268"), //$NON-NLS-1$
					new String[] { "7", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					"Frequenz-Muster-Test", //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0269"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0270"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "mustererkennung@zeit") + " " + Messages.getString("ed_F073_1_0.0271"),
						"right"
					},
					new String[]{
						Messages.getString("ed_F073_1_0.0272") + ": " + getDoc(d, xmltag + "mustererkennung@prozentrangstufe"), ""
					},
					new String[]{
						getDoc(d, xmltag + "mustererkennung@zielwert") + " " + Messages.getString("ed_F073_1_0.0273"),
						"right"
					},
					new String[]{
						getDoc(d, xmltag + "mustererkennung@bbustufe"), "right"
					},
					"",
				},
				// Zeile 8:
				new Object[] {
					Messages.getString("ed_F073_1_0.0274"), //$NON-NLS-1$
					new String[] { "8", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					"Zeit-Muster-Test", //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0275"), //$NON-NLS-1$
					Messages.getString("ed_F073_1_0.0276"), //$NON-NLS-1$
					new String[]{
						getDoc(d, xmltag + "zeit_muster_test@zeit") + " " + Messages.getString("ed_F073_1_0.0277"),
						"right"
					},
					new String[]{
						Messages.getString("ed_F073_1_0.0278") + ": " + getDoc(d, xmltag + "zeit_muster_test@prozentrangstufe"), ""
					},
					new String[]{
						getDoc(d, xmltag + "zeit_muster_test@zielwert") + " " + Messages.getString("ed_F073_1_0.0279"),
						"right"
					},
					new String[]{
						getDoc(d, xmltag + "zeit_muster_test@bbustufe"), "right"
					},
					"",
				},
			}
		);
		p1.newLine();

		// Row 9 prints six round buttons. Each options string ends in "true" or "false" from
		// getBVal. Example: a stored value "3" gives "button,round,fontsize7,true" for the third
		// button and "...false" for the other five; "NB" matches "nb" because the comparison
		// ignores case.
		p1.printTable(
			p1.getWidth(),
			14,
			new double[] {0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1},
			new Object[][] {
				// Zeile 1:
				new Object[] {
					Messages.getString("ed_F073_1_0.0280"),  //$NON-NLS-1$
					new String[] { "9", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0281"), //$NON-NLS-1$
					new String[]{"1", "button,round,fontsize7," + getBVal(d, xmltag + "lesevermoegen_sinnfrei@wert", "1")}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2", "button,round,fontsize7," + getBVal(d, xmltag + "lesevermoegen_sinnfrei@wert", "2")}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3", "button,round,fontsize7," + getBVal(d, xmltag + "lesevermoegen_sinnfrei@wert", "3")}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4", "button,round,fontsize7," + getBVal(d, xmltag + "lesevermoegen_sinnfrei@wert", "4")}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5", "button,round,fontsize7," + getBVal(d, xmltag + "lesevermoegen_sinnfrei@wert", "5")}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F073_1_0.0282"), "button,round,fontsize7," + getBVal(d, xmltag + "lesevermoegen_sinnfrei@wert", "nb")}	 //$NON-NLS-1$ //$NON-NLS-2$
				},
			}
		);

		p1.newLine();
		// Row 10 prints the memory value in one wrapping cell of width fraction 0.6.
		p1.printTable(
			p1.getWidth(),
			14,
			new double[] {0.11, 0.04, 0.25, 0.6},
			new Object[][] {
				// Zeile 1:
				new Object[] {
					Messages.getString("ed_F073_1_0.0283"),  //$NON-NLS-1$
					new String[] { "10", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0284"), //$NON-NLS-1$
					new String[]{Messages.getString("ed_F073_1_0.0285") + ": " + getDoc(d, xmltag + "merkfaehigkeit@wert"), "fontsize7,wrap"}
				},
			}
		);

		p1.newLine();
		// Row 11 repeats the WTT counter row: richtigePaare over 16, then WWTT@zeit and
		// WWTT@richtige, all at font size 7.
		p1.printTable(
			p1.getWidth(),
			14,
			new double[] {0.11, 0.04, 0.25, 0.20, 0.1, 0.15, 0.15},
			new Object[][] {
				// Zeile 1:
				new Object[] {
					Messages.getString("ed_F073_1_0.0286"),  //$NON-NLS-1$
					new String[] { "11", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F073_1_0.0287"), //$NON-NLS-1$
					new String[]{Messages.getString("ed_F073_1_0.0288") + ":     " + getDoc(d, xmltag + "Wahrnehmungstrennschaerfe@richtigePaare") + "/16", "fontsize7"},
					new String[]{Messages.getString("ed_F073_1_0.0289") + " \u2192", "fontsize7"},
					new String[]{Messages.getString("ed_F073_1_0.0290") + ": " + getDoc(d, xmltag + "WWTT@zeit") + " " + Messages.getString("ed_F073_1_0.0291"), "fontsize7"},
					new String[]{Messages.getString("ed_F073_1_0.0292") + ": " + getDoc(d, xmltag + "WWTT@richtige") + " %", "fontsize7"}
				},
			}
		);
		p1.newLine();
		p1.newLine(32);

		// Splits the rest of the page into two columns with a 20-unit gap. wttY keeps the start
		// height so the right column can begin level with the left one. Example: width 540 gives
		// wttWidth (540 - 20) / 2 = 260, and the right column starts at left = (540 + 20) / 2 =
		// 280 with width 260.
		final float INTERSPACE = 20;
		final float wttY = p1._pen.y;

		final float wttWidth = (p1.getWidth() - INTERSPACE) / 2;
		p1.setStyle(Font.BOLD, 10);
		p1.setTableInset(2, 1);
		p1.printTable(
				wttWidth,
				14,
				new double[] {1},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F073_1_0.0293"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			);
		p1.newLine();
		p1.setStyle(Font.PLAIN, 10);

		p1.printTable(
			wttWidth,
			14,
			new double[] {0.47, 0.06, 0.47},
			new Object[][] {
				// Zeile 1:
				new Object[] {
					new String[] {Messages.getString("ed_F073_1_0.0294") + " 1", "center"},   //$NON-NLS-1$ //$NON-NLS-2$
					"",
					new String[] {Messages.getString("ed_F073_1_0.0295") + " 2", "center"},  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		);
		p1.newLine();
		// Five widths (0.23, 0.24, 0.06, 0.24, 0.23) that the grid loop below reuses, so the
		// header cells sit over the Teil1 and Teil2 result columns.
		p1.printTable(
			wttWidth,
			14,
			new double[] {0.23, 0.24, 0.06, 0.24, 0.23},
			new Object[][] {
				// Zeile 1:
				new Object[] {
					new String[] {Messages.getString("ed_F073_1_0.0296"), "center"},   //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {Messages.getString("ed_F073_1_0.0297"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					"",
					new String[] {Messages.getString("ed_F073_1_0.0298"), "center"},   //$NON-NLS-1$ //$NON-NLS-2$
					new String[] {Messages.getString("ed_F073_1_0.0299"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		);
		p1.newLine();
		p1.newLine(4);

		// Rows are placed at an explicit y (wy) instead of through newLine, with wy going up by 14
		// per row, so sixteen rows span 224 units below the start height.
		p1.setTableInset(6, 2);
		float wy = p1._pen.y;
		for (int i = 0; i < teil1Const_.length; i++) {
			// Cells per row i: Teil1 Links, Teil1 Rechts, an empty spacer, Teil2 Links, Teil2
			// Rechts. Each is a label/options pair from convertWtt.
			Object[] cols = new Object[5];
			cols[0] = w1l(d, i, xmltag);
			cols[1] = w1r(d, i, xmltag);
			cols[2] = ""; //$NON-NLS-1$
			cols[3] = w2l(d, i, xmltag);
			cols[4] = w2r(d, i, xmltag);
			p1.layoutIndentedRow(0, wy, wttWidth, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 }, cols, 0);
			wy += 14;
		}
		p1.newLine(15);

		p1.setTableInset(2, 1);
		// Sums for each of the four Ergebnisliste halves, each shown over 16 to match the sixteen
		// items per list.
		p1.printTable(
			wttWidth,
			14,
			new double[] {0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2},
			new Object[][] {
				// Zeile 1:
				new Object[] {
						new String[] {we(d, "summeLinksTeil1", xmltag) + "/16", "center"},   //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("ed_F073_1_0.0300"),  //$NON-NLS-1$
						new String[] {we(d, "summeRechtsTeil1", xmltag) + "/16", "center"},  //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("ed_F073_1_0.0301"),  //$NON-NLS-1$
						new String[] {we(d, "summeLinksTeil2", xmltag) + "/16", "center"},  //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("ed_F073_1_0.0302"),  //$NON-NLS-1$
						new String[] {we(d, "summeRechtsTeil2", xmltag) + "/16", "center"},  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		);
		p1.newLine();
		// The anteil attributes of the same four halves, printed as stored with no suffix.
		p1.printTable(
			wttWidth,
			14,
			new double[] {0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2},
			new Object[][] {
				// Zeile 1:
				new Object[] {
						new String[] {we(d, "anteilLinksTeil1", xmltag), "center"},   //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("ed_F073_1_0.0303"),  //$NON-NLS-1$
						new String[] {we(d, "anteilRechtsTeil1", xmltag), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("ed_F073_1_0.0304"),  //$NON-NLS-1$
						new String[] {we(d, "anteilLinksTeil2", xmltag), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("ed_F073_1_0.0305"),  //$NON-NLS-1$
						new String[] {we(d, "anteilRechtsTeil2", xmltag), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		);
		p1.newLine();

		// Moves right by 47% of the column width so the summary lines up under Teil 2. Example:
		// wttWidth 260 gives an offset of 122.2 and a table width of 137.8.
		p1.movePen(p1._pen.x + wttWidth * 0.47f, p1._pen.y);
		p1.printTable(
			wttWidth - wttWidth * 0.47f,
			14,
			new double[] {0.63, 0.37},
			new Object[][] {
				// Zeile 1:
				new Object[] {
						new String[] {Messages.getString("ed_F073_1_0.0306"), ""},    //$NON-NLS-1$ //$NON-NLS-2$
						new String[] {getDoc(d, xmltag + "Wahrnehmungstrennschaerfe@richtigePaare"), "center"},   //$NON-NLS-1$
				}
			}
		);
		p1.newLine();


		// The right column starts past the gap, and the pen goes back up to wttY so its first
		// table lines up with the WTT grid header.
		final float left = (p1.getWidth() + INTERSPACE) / 2;
		p1.movePen(left, wttY);

		p1.setStyle(Font.BOLD, 8);
		p1.setTableInset(2, 1);
		p1.printTable(
				p1.getWidth() - left,
				14,
				new double[] {1},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F073_1_0.0307"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			);
		p1.newLine();
		// After each newLine the pen's x is set back to left before the next table, so tables
		// start in the right column and do not fall back to the left margin.
		p1.movePen(left, p1._pen.y);
		p1.setStyle(Font.PLAIN, 8);

		// Row height 27 gives the wrapped, font-size-7 remark texts room. The elements match the
		// first block of remarks-tab areas.
		p1.printTable(
				p1.getWidth() - left,
				27,
				new double[] {0.3, 0.7},
				new Object[][] {
					{	Messages.getString("ed_F073_1_0.0308"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "verstaendnis@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0309"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "motivation@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0310"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "mitarbeit@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0311"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "kondition@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0312"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "elternecho@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
				}
		);
		p1.newLine();
		p1.newLine(5);

		p1.movePen(left, p1._pen.y);
		p1.setStyle(Font.BOLD, 8);
		p1.printTable(
				p1.getWidth() - left,
				14,
				new double[] {1},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F073_1_0.0313"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			);
		p1.newLine();
		p1.movePen(left, p1._pen.y);
		p1.setStyle(Font.PLAIN, 8);
		// The second remarks block, with the same layout as the first, for hno through andere.
		p1.printTable(
				p1.getWidth() - left,
				27,
				new double[] {0.3, 0.7},
				new Object[][] {
					{	Messages.getString("ed_F073_1_0.0314"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "hno@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0315"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "augenarzt@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0316"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "optiker@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0317"),  //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "psychologe@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
					{	Messages.getString("ed_F073_1_0.0318"), //$NON-NLS-1$
						new String[]{getDoc(d, xmltag + "andere@wert"), "fontsize7,wrap"} //$NON-NLS-1$
					},
				}
		);
		p1.newLine();
		p1.newLine(5);
		// A single centered footer line placed 11 units above the bottom edge, whatever height the
		// content above reached.
		p1.movePen(0, p1.getHeight() - 11);
		p1.setStyle(Font.PLAIN, 8);
		p1.layoutString("\u00A9 Example Devices GmbH, Beispielweg 1, D-00000 Musterstadt, " //$NON-NLS-1$
			+ Messages.getString("ed_F073_1_0.0319") + ": +49 " //$NON-NLS-1$ //$NON-NLS-2$
			+ "(" + "0)000 - 0 00 00-0" + "," + " " + Messages.getString("ed_F073_1_0.0320") + ": +49 " + "(" + "0)000 - 0 00 00-00", //$NON-NLS-1$ //$NON-NLS-2$
			p1.getWidth(),
			"center",
			false,
			11
		);
		return p1;
	}
	/**
	 * Reads one attribute of the Ergebnisliste element. Example: we(d, "summeLinksTeil1",
	 * "Body/Modul1/") looks up
	 * Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1.
	 */
	private static String we(XMLDocument doc, String attr, String tag)
	{
		return getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste@" + attr); //$NON-NLS-1$
	}
	/**
	 * Reads Teil1/Links@a<nr> and labels it with column P of teil1Const_ row nr. Example: nr 3
	 * reads ...Teil1/Links@a3 with the label from teil1Const_[3][0]. nr must stay within 0..15.
	 */
	private static String[] w1l(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + nr); //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][P]);
	}
	/**
	 * Same as w1l for Teil1/Rechts, using column B of teil1Const_.
	 */
	private static String[] w1r(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][B]);
	}
	/**
	 * Same pattern for Teil2/Links, using column P of teil2Const_.
	 */
	private static String[] w2l(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][P]);
	}
	/**
	 * Same pattern for Teil2/Rechts, using column B of teil2Const_.
	 */
	private static String[] w2r(XMLDocument doc, int nr, String tag)
	{
		String v = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][B]);
	}
	/**
	 * A cell is marked "true" only when v equals message 0321, ignoring case. v is appended to the
	 * label, padded with spaces, unless it equals that message or message 0322. Example: label t
	 * with v "x" matching neither gives "t x " and "button,round,false"; with v equal to 0321 the
	 * result is t and "button,round,true".
	 */
	private static String[] convertWtt(String v, String t)
	{
		boolean ok = v.equalsIgnoreCase(Messages.getString("ed_F073_1_0.0321")); //$NON-NLS-1$
		String okStr = Boolean.toString(ok);

		String text = t;
		if (!ok && !v.equalsIgnoreCase(Messages.getString("ed_F073_1_0.0322"))) //$NON-NLS-1$
			text += (" " + v + " "); //$NON-NLS-1$ //$NON-NLS-2$

		return new String[] { text, "button,round," + okStr }; //$NON-NLS-1$
	}
	/**
	 * Returns "true" or "false" as text, for appending to a button options string, by comparing
	 * the stored attribute to res while ignoring case.
	 */
	private static String getBVal(XMLDocument doc, String tag, String res)
	{
		return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
	}
	/**
	 * Any exception while resolving the path, casting to Attr or reading the value is printed, and
	 * "" is returned instead. A lookup that yields null also ends here, because getValue on null
	 * throws a NullPointerException.
	 */
	private static String getDoc(XMLDocument doc, String path)
	{
		String result = ""; //$NON-NLS-1$
		try
		{
			result = ((Attr)doc.getNodeByPath(path)).getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Same lookup and fallback as getDoc; createPage1 uses it for paths in the master-data
	 * document.
	 */
	private static String getStd(XMLDocument std, String path)
	{
		String result = ""; //$NON-NLS-1$
		try
		{
			result = ((Attr)std.getNodeByPath(path)).getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
