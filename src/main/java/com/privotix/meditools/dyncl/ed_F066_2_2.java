/*
 * Builds a five-tab Swing editor for a test record with three result modules, a remarks tab and an
 * administration tab, and prints the same record as a four-page report. The constructor runs
 * jbInit, which connects each tab's scroll pane, XMLPanel and grid panel, then calls createModul1,
 * createModul2, createModul3, createBemerkungen and createVerwaltung in that order. Each create
 * method hands its last component to the next one through the _mod…_lastComponent fields, so
 * keyboard focus runs across the tabs. Field tags such as "mengentest" and stored values such as
 * "sehr_gut" are the same strings that the static print code reads back through getDoc and
 * getBVal. getBook loads the patient's master data and appends createPage0 to createPage3. Each
 * page is drawn top to bottom by moving a pen, so the order of the drawing calls fixes the layout.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import org.w3c.dom.Attr;

/**
 * Editor panel with tabs for three test modules, remarks and administration.
 */
public class ed_F066_2_2 extends JPanel implements XMLEditorExtension
{
	private static final long serialVersionUID = 1L;
	private final static int P=0;
	private final static int B=1;
	
	private static final String BUTTON_ORIENTATION = "center";
	
	/**
	 * Sixteen label pairs for the first part of the printed result list. createPage1 prints one
	 * row per pair. w1l captions the left answer stored under Teil1/Links@aN with column 0, and
	 * w1r captions Teil1/Rechts@aN with column 1, where N is the row index 0 to 15. The printed
	 * totals end in "/16", which matches the row count.
	 */
	private static String[][] teil1Const_ = {   {"EFI","EWI"}, {"EDI","EPI"},
												{"EWI","ETI"}, {"EPI","EFI"},
												{"EBI","EDI"}, {"EGI","EKI"},
												{"ETI","EBI"}, {"EKI","EGI"},
												{"EBI","EPI"}, {"EGI","EKI"},
												{"ETI","EFI"}, {"EWI","EGI"},
												{"EPI","EDI"}, {"EKI","EWI"},
												{"EDI","EBI"}, {"EFI","ETI"}, 
	};
	/**
	 * Same layout as teil1Const_ for the second part: w2l and w2r read Teil2/Links@aN and
	 * Teil2/Rechts@aN and caption them with columns 0 and 1 of row N. The loop in createPage1 runs
	 * to teil1Const_.length, so this array must have at least as many rows, sixteen here, or w2l
	 * and w2r would index past its end.
	 */
	private static String[][] teil2Const_ = {   {"EKI","EFI"}, {"EBI","ETI"}, 
												{"EPI","EWI"}, {"EFI","EGI"},
												{"EWI","EBI"}, {"EDI","EPI"},
												{"ETI","EKI"}, {"EGI","EDI"},
												{"ETI","EPI"}, {"EDI","EKI"},
												{"EPI","ETI"}, {"EBI","EDI"},
												{"EFI","EGI"}, {"EWI","EBI"},
												{"EKI","EFI"}, {"EGI","EWI"}, 
	};
	
	/**
	 * Captions of the five-step rating rows used in modules 2 and 3. Entry i is the caption for
	 * the stored value BUTTON_SGBUU_TAGS[i], so both arrays must keep the same length and order.
	 */
	private final String[] BUTTON_SGBUU = {Messages.getString("ed_F066_2_2.0000"), Messages.getString("ed_F066_2_2.0001"), Messages.getString("ed_F066_2_2.0002"), Messages.getString("ed_F066_2_2.0003"), Messages.getString("ed_F066_2_2.0004")};
    /**
     * Values written for the five rating steps. The print pages draw buttons 1 to 5 and mark the
     * one whose getBVal check against these exact strings is true. If a tag were renamed here,
     * documents saved with the old value would print with no button marked.
     */
    private final String[] BUTTON_SGBUU_TAGS = {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"};
    /**
     * Captions and stored values for the three-step reaction scale of the reflex items 29 to 36.
     * The caption array and the tag array pair up by index.
     */
    private final String[] BUTTON_KRSRDR = {Messages.getString("ed_F066_2_2.0005"), Messages.getString("ed_F066_2_2.0006"), Messages.getString("ed_F066_2_2.0007")};
    private final String[] BUTTON_KRSRDR_TAGS = {"keine_reaktion", "schwache_reaktion", "deutliche_reaktion"};
    /**
     * Same three tags as BUTTON_KRSRDR_TAGS in reverse order, used for items 37 to 40. createPage3
     * follows both orders: button 1 stands for keine_reaktion in the reflex rows but for
     * deutliche_reaktion in the rows for items 37 to 40.
     */
    private final String[] BUTTON_DRSRKR = {Messages.getString("ed_F066_2_2.0008"), Messages.getString("ed_F066_2_2.0009"), Messages.getString("ed_F066_2_2.0010")};
    private final String[] BUTTON_DRSRKR_TAGS = {"deutliche_reaktion", "schwache_reaktion", "keine_reaktion"};
	
	/**
	 * Indices of the tabs in main_tabs, fixed by the order of the add calls in jbInit: 0 module 1,
	 * 1 module 2, 2 module 3, 3 remarks, 4 administration. The literals 1 to 4 passed to
	 * setSwitchTabIndex in the create methods have the same values, so reordering the tabs means
	 * changing both.
	 */
	private final int MODUL_2_TAB_INDEX = 1;
	private final int MODUL_3_TAB_INDEX = 2;
	private final int MODUL_Bem_TAB_INDEX = 3;
	private final int MODUL_Admin_TAB_INDEX = 4;
	
	/**
	 * Starts as an empty panel and is replaced by main_tabs at the end of the constructor. If
	 * jbInit throws, the replacement is skipped and getMainComponent returns this empty panel.
	 */
	public JComponent mainComponent_ = new javax.swing.JPanel();
	/**
	 * Root of the editor. Its tag name is the same string that getPageFormatProperty returns.
	 */
	public XMLTabbedPane main_tabs = new XMLTabbedPane();
	/**
	 * One XMLPanel per tab. Each carries the tag prefix set in jbInit, and the fields built inside
	 * it are stored under that prefix, which is the path the print pages read back.
	 */
	private XMLPanel MODUL_G = new XMLPanel();
	private XMLPanel MODUL_2 = new XMLPanel();
	private XMLPanel MODUL_3 = new XMLPanel();
	private XMLPanel modAdmin = new XMLPanel();
	private XMLPanel modBem = new XMLPanel();
	/**
	 * Scroll panes shown as the five tabs. jbInit puts the matching XMLPanel in each viewport and
	 * removes the border.
	 */
	private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
	private XMLScrollPane main_modul2_panel = new XMLScrollPane();
	private XMLScrollPane main_modul3_panel = new XMLScrollPane();
	private XMLScrollPane main_admin_panel = new XMLScrollPane();
	private XMLScrollPane main_bem_panel = new XMLScrollPane();
	/**
	 * Grid panels that the create methods fill. Each sits inside its XMLPanel under a left-aligned
	 * FlowLayout, which gives it its preferred size, so the grid keeps its packed size at the top
	 * left instead of stretching over the tab.
	 */
	private XMLPanel modG_gridBagLayout = new XMLPanel();
	private XMLPanel mod2_gridBagLayout = new XMLPanel();
	private XMLPanel mod3_gridBagLayout = new XMLPanel();
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();
	
	/**
	 * Pass focus order from tab to tab. createModul1 sets _modG_lastComponent, which createModul2
	 * reads; createModul2 sets _mod2_lastComponent for createModul3; createModul3 sets
	 * _mod3_lastComponent for createBemerkungen; createBemerkungen sets _modBem_lastComponent for
	 * createVerwaltung. Calling the create methods in another order would pass null to
	 * setLastComponent.
	 */
	private JComponent _modG_lastComponent = null;
	private JComponent _mod2_lastComponent = null;
	private JComponent _mod3_lastComponent = null;
	private JComponent _modBem_lastComponent = null;

	/**
	 * Builds the whole tab set eagerly. The constructor reads no document; at this point the XML
	 * fields carry only their tag names.
	 */
	public ed_F066_2_2()
	{
		try
		{
			// Must finish before setMainComponent, so that main_tabs already holds all five filled
			// tabs when it becomes the main component.
			jbInit();

			setMainComponent(main_tabs);
		}
		catch (Exception ex)
		{
			// Errors from building the form are printed, not thrown. A caller therefore always
			// gets an instance, possibly with only some tabs filled and with the empty panel as
			// main component.
			ex.printStackTrace();
		}
	}

	@Override
	public JComponent getMainComponent()
	{
		// After successful construction this returns main_tabs, not this panel; main shows the
		// panel itself, which contains main_tabs.
		return mainComponent_;
	}

	@Override
	public void setMainComponent(JComponent mainComponent)
	{
		// Only replaces the component reported to the host; nothing here rebuilds or re-parents
		// the tabs.
		mainComponent_ = mainComponent;
	}

	/**
	 * Shows the editor in a plain frame to check the layout. No document is loaded and nothing is
	 * printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			// Set before any component is created, so every component built by the constructor
			// uses the system look and feel.
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
			JFrame frame = new JFrame();
			JPanel comp = new ed_F066_2_2();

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
	 * Empty body: nothing is released when the host destroys the extension.
	 */
	@Override
	public void destroy()
	{
	}

	/**
	 * Connects the five scroll panes, XMLPanels and grid panels, sets the tag prefix of each tab,
	 * fills the tabs and adds main_tabs to this panel last.
	 */
	private void jbInit() throws Exception
	{
		// With no layout manager, the bounds set on main_tabs below are kept as given; a layout
		// manager would override them.
		this.setLayout(null);
		main_tabs.setTagName("Pruefprotokoll");
		// Places the tab titles along the right edge of the tabbed pane.
		main_tabs.setTabPlacement(JTabbedPane.RIGHT);
		main_tabs.setBackground(SystemColor.control);
		// Fixed size of 780 by 614 at offset 2,7 inside this panel. Under the null layout,
		// main_tabs gets no size other than these bounds.
		main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
		// The order of these five add calls fixes the tab indices 0 to 4, which MODUL_2_TAB_INDEX
		// to MODUL_Admin_TAB_INDEX and the setSwitchTabIndex calls rely on.
		main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_2_2.0011")+" 1");
		main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_2_2.0012")+" 2");
		main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_2_2.0013")+" 3");
		main_tabs.add(main_bem_panel, Messages.getString("ed_F066_2_2.0014"));
		main_tabs.add(main_admin_panel,Messages.getString("ed_F066_2_2.0015"));
		// Each scroll pane shows one XMLPanel; the border is removed so the tab content has no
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
		modG_gridBagLayout.setLayout(new GridBagLayout());
		// Prefix for every field of module 1; createPage1 reads these fields back from
		// Body/Modul1/.
		MODUL_G.setTagName("Body/Modul1/");
		MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_G.add(modG_gridBagLayout);
		mod2_gridBagLayout.setLayout(new GridBagLayout());
		// Module 2 fields are stored under Body/Modul2/, the path createPage2 reads.
		MODUL_2.setTagName("Body/Modul2/");
		MODUL_2.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_2.add(mod2_gridBagLayout);
		mod3_gridBagLayout.setLayout(new GridBagLayout());
		// Module 3 fields are stored under Body/Modul3/, the path createPage3 reads.
		MODUL_3.setTagName("Body/Modul3/");
		MODUL_3.setLayout(new FlowLayout(FlowLayout.LEFT));
		MODUL_3.add(mod3_gridBagLayout);
		modBem_gridBagLayout.setLayout(new GridBagLayout());
		// The remarks tab uses module 1's prefix, so its text areas, such as verstaendnis and hno,
		// are stored next to the module 1 results. createPage1 reads them from Body/Modul1/ and
		// prints them on the same page as module 1.
		modBem.setTagName("Body/Modul1/");
		modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
		modBem.add(modBem_gridBagLayout);
		modAdmin_gridBagLayout.setLayout(new GridBagLayout());
		// Administration fields are stored under Body/Verwaltung/. All four print pages read the
		// examination date, time and examiner from there.
		modAdmin.setTagName("Body/Verwaltung/");
		modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
		modAdmin.add(modAdmin_gridBagLayout);
		
		// The order is required: createModul2 reads _modG_lastComponent set by createModul1,
		// createModul3 reads _mod2_lastComponent, and so on through createVerwaltung.
		createModul1();
		createModul2();
		createModul3();

		createBemerkungen();
		createVerwaltung();
		
		// Added only after all tabs are filled. Under the null layout, main_tabs appears at the
		// bounds set above.
		add(main_tabs, null);
	}

  /*
   * Editor panel for form F066-2. The code here builds module 2 into mod2_gridBagLayout and takes
   * module G's last component to continue the tab order from it.
   */
  // ****************** MODUL 2 *****************************************

  /**
   * Builds module 2: the auditory and visual order threshold tables, the rating
   * button rows for hearing, seeing and moving, and the remarks area.
   */
  private void createModul2()
  {
    // Generator for the module 2 grid. The module name "F066-2" is also given to the nested
    // remarks panel at the end, so both parts belong to the same module.
    DocumentGUIGenerator gui =
      new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true);  //$NON-NLS-1$//$NON-NLS-2$
    // ridx is the next free grid row. cidx starts at column 2, which leaves columns 0 and 1 for
    // info buttons and labels; each block reaches them by stepping cidx down twice, then adds 2 to
    // return to column 2.
    int ridx = 0;
    int cidx = 2;

    gui.setColumnStart(cidx);
    // Focus continues from module 1's last component, the pairs editor stored in
    // _modG_lastComponent.
    gui.setLastComponent(_modG_lastComponent);
    // The heading spans 2*3+2 = 8 columns, the same width the remarks panel gets at the end of
    // this method.
    gui.add_main_heading(ridx++, cidx,
        Messages.getString("ed_F066_2_2.0016") + " - " + Messages.getString("ed_F066_2_2.0017") + " 2",  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        2*3+2);

    // -----------------------------------------------------------------------
    // Teil 2.1: Hören
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0018"), 1); //$NON-NLS-1$

    cidx--;
    // A single label at ridx sits beside the auditory table, which is also placed from row ridx.
    gui.add_label(ridx,cidx, new String[] {" " + Messages.getString("ed_F066_2_2.0019") + "2.1"},     2, 18, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    // These four labels start at ridx+4. After the table, ridx+=3 and one newline put the first
    // button row at ridx+4. The entries therefore line up with the horizontal, vertical, sentence
    // and text rows, and the empty string is level with the vertical row.
    gui.add_label(ridx+4,cidx, new String[] {
        " " + Messages.getString("ed_F066_2_2.0020") + "3.1", //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "",//$NON-NLS-1$
        " " + Messages.getString("ed_F066_2_2.0021") + "10.1", //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0022") + "10.2"},2, 17, 40);     //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    cidx--;
    // Anchor 18 is the value of GridBagConstraints.NORTHWEST and 17 that of
    // GridBagConstraints.WEST, the constant createModul3 passes by name in the same argument
    // position.
    gui.add_info_buttons(ridx,cidx, new String[] {"/f066/instr_f066_H2_1.html"}, 18); //$NON-NLS-1$
    // One info page per label row, including H3_1_1 for the row whose label is empty, so the
    // vertical row still gets its own button.
    gui.add_info_buttons(ridx+4,cidx, new String[] {
        "/f066/instr_f066_H3_1_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_H3_1_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_H10_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_H10_2.html"}, 17);       //$NON-NLS-1$

    // Back to column 2 for the table and the button rows.
    cidx+=2;
    // Fields for the auditory table. They go into tableCompsAuditiv and are placed by
    // add_XMLFieldTableOnPanel.
    XMLDateTextField datum01 = new XMLDateTextField();
    XMLDateTextField datum02 = new XMLDateTextField();
    
    XMLNormdataField isiMinSrc01 = new XMLNormdataField();
    XMLNormdataField isiMinSrc02 = new XMLNormdataField();
    XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
    XMLNormdataValueField prozDest02 = new XMLNormdataValueField();
    XMLNormdataReferenceField zielwert01 = new XMLNormdataReferenceField();
    XMLNormdataReferenceField zielwert02 = new XMLNormdataReferenceField();
    
    // In both rows the source field and the read-only reference field get the same game string.
    // setPrsValueField ties each source field to the value field of its own row, which is column 4
    // of the table below.
    isiMinSrc01.setGame("Brain-Boy-A");
    isiMinSrc01.setPrsValueField(prozDest01);
    isiMinSrc02.setGame("Brain-Boy-A");
    isiMinSrc02.setPrsValueField(prozDest02);
    zielwert01.setGame("Brain-Boy-A");
    // The reference fields only display values and cannot be edited.
    zielwert01.setEditable(false);
    zielwert02.setGame("Brain-Boy-A");
    zielwert02.setEditable(false);
   
    // Two rows of eight columns. The column order must match the column tag list given to
    // add_XMLFieldTableOnPanel: datum, isi_min for the source field, isi_max, zielwert for the
    // reference field, prozentrang for the value field, varianz, proz_links, proz_rechts.
    // createPage2 reads a cell back as table tag, underscore, row tag and column attribute, for
    // example ordnungsschwelle_auditiv_datum_1@isi_min.
    XMLTextField[][] tableCompsAuditiv = new XMLTextField[][] {
       {datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01, 
        new XMLTextField(), new XMLTextField(), new XMLTextField()},
       {datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02, 
        new XMLTextField(), new XMLTextField(), new XMLTextField()}};

    // --------------------------------------------------------------------
    // 2.1 Auditives Ordnungsschwellentest
    // --------------------------------------------------------------------
    gui.add_XMLFieldTableOnPanel(ridx, " "+Messages.getString("ed_F066_2_2.0023"),  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        new String[] {
          " 1. " + Messages.getString("ed_F066_2_2.0024") + " :",    //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
          " 2. " + Messages.getString("ed_F066_2_2.0025") + " :"},  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        new String[] {
          " "+Messages.getString("ed_F066_2_2.0026"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0027"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0028"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0029"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0030"),  //$NON-NLS-1$//$NON-NLS-2$
          Messages.getString("ed_F066_2_2.0031"),  //$NON-NLS-1$
          " % "+Messages.getString("ed_F066_2_2.0032"), " % "+Messages.getString("ed_F066_2_2.0033")}, //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "ordnungsschwelle_auditiv",  //$NON-NLS-1$
        new String[] {"datum_1", "datum_2"},  //$NON-NLS-1$//$NON-NLS-2$
        new String[] {
          "datum", "isi_min", "isi_max", "zielwert", "prozentrang", "varianz", "proz_links", "proz_rechts"},  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        8, new Dimension(75,19), tableCompsAuditiv
    );
    
    // TabIndex Veränderungen ----------------------------------------------------------------------
    XMLPanel tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
        
    ((JComponent)tablePanel.getComponent(13)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(16));
    ((JComponent)tablePanel.getComponent(21)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(24));
    
    // The table panel is taken as the last child of mod2_gridBagLayout, so that lookup only works
    // directly after add_XMLFieldTableOnPanel. The indices 13, 16, 21 and 24 follow the child
    // order that method creates. The value and reference fields of the first row get a
    // WeirdFocusListener built on child 13, and those of the second row one built on child 21.
    // These are the same children whose Tab successor was set to 16 and 24.
    prozDest01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    zielwert01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    prozDest02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    zielwert02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    // Ausgraut:
    ((XMLTextField)tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
    
    // Only the local array reference is cleared; the fields remain children of the table panel.
    tableCompsAuditiv = null;

    // The table occupies rows from ridx. Adding 3 here and one newline below puts the first button
    // row at ridx+4, where the labels and info buttons above were placed.
    ridx+=3;
    
    // Buttons zum Hören ------------------------------------------------------
    gui.add_newLine(ridx++);
    // Stores one BUTTON_SGBUU_TAGS value as Body/Modul2/richtungshoeren_horizontal@wert.
    // createPage2 prints the five buttons of this row from that attribute.
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0034"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0035"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    // Sentence and text memory rows. createPage2 prints them under the numbers 10.1 and 10.2, the
    // same numbers as the labels here.
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0036"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0037"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

    // -----------------------------------------------------------------------
    // Teil 2.2: Sehen
    gui.add_newLine(ridx++);
    // Same pattern as the hearing part: heading, labels and info buttons in columns 1 and 0, the
    // table from this row, and buttons from four rows below.
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0038"), 1); //$NON-NLS-1$

    cidx--;
    gui.add_label(ridx,cidx, new String[] {" " + Messages.getString("ed_F066_2_2.0039") + "1.1"},     2, 18, 40); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    // Seven labels from ridx+4 for the seven button rows mengentest to lesestrategie_prosodie.
    // After ridx+=3 and one newline, those rows also start at ridx+4.
    gui.add_label(ridx+4,cidx, new String[] {
        " " + Messages.getString("ed_F066_2_2.0040") + "15.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0041") + "16.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0042") + "17.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0043") + "18.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0044") + "9.1",             //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0045") + "9.2",         //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0046") + "9.3"},        //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        2, 17, 40);
    cidx--;
    // One info page beside the table, plus seven in the column from ridx+4, one per label row.
    gui.add_info_buttons(ridx,cidx, new String[] {"/f066/instr_f066_S1_1.html"}, 18); //$NON-NLS-1$
    gui.add_info_buttons(ridx+4,cidx, new String[] {
        "/f066/instr_f066_S15_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S16_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S17_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S18_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S9_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S9_2.html",  //$NON-NLS-1$
        "/f066/instr_f066_S9_3.html"}, 17);            //$NON-NLS-1$
    // New field objects for the visual table. A Swing component can have only one parent, so
    // adding the auditory fields again would remove them from the first table.
    cidx+=2;
    datum01 = new XMLDateTextField();
    datum02 = new XMLDateTextField();
    
    isiMinSrc01 = new XMLNormdataField();
    isiMinSrc02 = new XMLNormdataField();
    prozDest01 = new XMLNormdataValueField();
    prozDest02 = new XMLNormdataValueField();
    zielwert01 = new XMLNormdataReferenceField();
    zielwert02 = new XMLNormdataReferenceField();
    
    // Same wiring as the auditory rows, with the visual game string: source fields feed the value
    // fields in column 4, and reference fields are read-only.
    isiMinSrc01.setGame("Brain-Boy-V");
    isiMinSrc01.setPrsValueField(prozDest01);
    isiMinSrc02.setGame("Brain-Boy-V");
    isiMinSrc02.setPrsValueField(prozDest02);
    zielwert01.setGame("Brain-Boy-V");
    zielwert01.setEditable(false);
    zielwert02.setGame("Brain-Boy-V");
    zielwert02.setEditable(false);
    
    // Same column order as the auditory table. The tag ordnungsschwelle_visuell keeps the two
    // tables apart in the document.
    XMLTextField[][] tableCompsVisuell = new XMLTextField[][] {
        {datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01,
         new XMLTextField(), new XMLTextField(), new XMLTextField()},         
       {datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02,
        new XMLTextField(), new XMLTextField(), new XMLTextField()}};
    
    // --------------------------------------------------------------------
    // 2.2 Visuelles Ordnungsschwellentest
    // --------------------------------------------------------------------
    gui.add_XMLFieldTableOnPanel(ridx, " "+Messages.getString("ed_F066_2_2.0047"), //$NON-NLS-1$//$NON-NLS-2$
        new String[] {
          " 1. "+Messages.getString("ed_F066_2_2.0048")+" :",  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
          " 2. "+Messages.getString("ed_F066_2_2.0049")+" :"},  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        new String[] {
          " "+Messages.getString("ed_F066_2_2.0050"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0051"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0052"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0053"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0054"),  //$NON-NLS-1$//$NON-NLS-2$
          Messages.getString("ed_F066_2_2.0055"),  //$NON-NLS-1$
          " % "+Messages.getString("ed_F066_2_2.0056"), " % "+Messages.getString("ed_F066_2_2.0057")}, //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "ordnungsschwelle_visuell",  //$NON-NLS-1$
        new String[] {"datum_1", "datum_2"},  //$NON-NLS-1$//$NON-NLS-2$
        new String[] {
          "datum", "isi_min", "isi_max", "zielwert", "prozentrang", "varianz", "proz_links", "proz_rechts"}, //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        8, new Dimension(75,19), tableCompsVisuell
    );
    
    // TabIndex Veränderungen ----------------------------------------------------------------------
    tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
    
    ((JComponent)tablePanel.getComponent(13)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(16));
    ((JComponent)tablePanel.getComponent(21)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(24));
    
    // Same focus adjustments as for the auditory table, applied to the panel just added, which is
    // now the last child of mod2_gridBagLayout.
    prozDest01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    zielwert01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    prozDest02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    zielwert02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    // Ausgraut:
    ((XMLTextField)tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
    
    // EndTabIndexVerändeurngn ---------------------------------------------------------------------
    tableCompsVisuell = null;
    
    // Puts the first button row of the seeing part at ridx+4, level with label 15.0 and the labels
    // after it.
    ridx+=3; 

    // Buttons zum Sehen ------------------------------------------------------
    gui.add_newLine(ridx++);
    // Seven rows stored under mengentest, formentest, merkfaehigkeit_lage, merkfaehigkeit_objekt
    // and the three lesestrategie tags; createPage2 prints them in the same order.
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0058"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "mengentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0059"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "formentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    // The caption joins two messages with a dash; the stored tag does not depend on the caption.
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0060") + " - "+Messages.getString("ed_F066_2_2.0061"), //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        BUTTON_SGBUU, "merkfaehigkeit_lage", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0062") + " - "+Messages.getString("ed_F066_2_2.0063"), //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        BUTTON_SGBUU, "merkfaehigkeit_objekt", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0064"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "lesestrategie_symbolisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0065"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0066"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "lesestrategie_prosodie", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

    // -----------------------------------------------------------------------
    // Bewegen
    gui.add_newLine(ridx++);
    // The motion part has no table, so its labels and buttons start on the same row ridx.
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0067"), 1); //$NON-NLS-1$

    cidx--;
    // Eight labels for eight button rows. The empty strings sit beside the second direction of
    // items 19, 20 and 21, which share the label above them.
    gui.add_label(ridx,cidx, new String[] {
        " " + Messages.getString("ed_F066_2_2.0068") + "19.0", "",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0069") + "20.0", "",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0070") + "21.0", "",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0071") + "22.0",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0072") + "23.0"}, 2, 17, 40);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    cidx--;
    // Eight info pages, one per row, including separate pages for the unlabelled rows.
    gui.add_info_buttons(ridx,cidx, new String[] {
        "/f066/instr_f066_S19_0_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S19_0_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S20_0_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S20_0_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S21_0_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S21_0_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S22_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S23_0.html"},                             //$NON-NLS-1$
        17);
    // Back to column 2 for the motion button rows.
    cidx+=2;
    
    // Buttons zum Bewegen ----------------------------------------------------
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0073"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "schlaufen_vorwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    // Each motion row stores one BUTTON_SGBUU_TAGS value under its own tag; createPage2 prints it
    // in the motion table.
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0074"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0075"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "kreise_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0076"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "kreise_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0077"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "liegende_acht_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0078"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "liegende_acht_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0079"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "strichtest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    // Last motion row, level with label 23.0.
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0080"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "kopiertest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

    
    // -----------------------------------------------------------------------
    // Bemerkungen und Behandlungsvorschläge
    gui.add_newLine(ridx++);
    
    // A separate grid for the two text areas, so they sit side by side inside one cell of the
    // module grid.
    XMLPanel bemPanel = new XMLPanel();
    {
      bemPanel.setLayout(new GridBagLayout());
      // Separate generator for the nested panel, with the same module name as the module grid.
      DocumentGUIGenerator guiBem = new DocumentGUIGenerator(
          bemPanel, "", "F066-2", true);  //$NON-NLS-1$//$NON-NLS-2$
      // Remarks area at column 0, three columns wide. It is stored as Body/Modul2/bemerkungen and
      // printed in the left box at the bottom of createPage2.
      guiBem.add_XMLTextArea(0,0,3, Messages.getString("ed_F066_2_2.0081"), //$NON-NLS-1$
          "bemerkungen", 340,100, true); //$NON-NLS-1$
      // The treatment proposal area ends module 2's focus order, and createModul3 continues from
      // it. The next line passes 2, which equals MODUL_3_TAB_INDEX.
      _mod2_lastComponent = guiBem.add_XMLTextArea(0,3,3, Messages.getString("ed_F066_2_2.0082"), //$NON-NLS-1$
          "behandlungsvorschlag", 340,100, true); //$NON-NLS-1$
      
      ((XMLTextArea)_mod2_lastComponent).setSwitchTabIndex(2);
    
    }
    
    // The remarks panel goes in column 1 across 8 columns, with anchor 17, the value of
    // GridBagConstraints.WEST.
    gui.add_xcomp(ridx++,1, new JComponent[] {bemPanel}, new int[] {8}, 17, 0, false);
    
    // Closing empty row after the remarks.
    gui.add_newLine(ridx++);
  }

	/**
	 * Builds module 3: balance items 24 to 28, reflex items 29 to 40 in a nested panel, rhythm
	 * items 41 to 43 and a remarks panel. The last text area is stored in _mod3_lastComponent for
	 * createBemerkungen.
	 */
	private void createModul3() {
		// The module name "F066-3" is shared with the two nested generators below.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod3_gridBagLayout, "", "F066-3", true);

		int ridx = 0;
		int cidx = 2;

		// Columns 0 and 1 stay free for info buttons and labels; in each block cidx steps down
		// twice and then adds 2 to return.
		gui.setColumnStart(cidx);
		// Focus continues from module 2's treatment proposal area.
		gui.setLastComponent(_mod2_lastComponent);
		// Heading spans 7 columns.
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0083") + " - " + Messages.getString("ed_F066_2_2.0084") + " 3", 7);

		// *****Grobmotorische Entwicklung
		gui.add_heading(ridx++, cidx,

				Messages.getString("ed_F066_2_2.0085"), 1); // Grobmotorische Entwicklung

		cidx--;
		// Seven labels for the seven button rows that follow from the same ridx. The empty entry
		// sits beside the second single-leg row, einbeinstand_links, which shares label 24.0.
		gui.add_label(
				ridx,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0086") + "24.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0087") + "25.0",
						" " + Messages.getString("ed_F066_2_2.0088") + "25.1",
						" " + Messages.getString("ed_F066_2_2.0089") + "26.0",
						" " + Messages.getString("ed_F066_2_2.0090") + "27.0",
						" " + Messages.getString("ed_F066_2_2.0091") + "28.0",
						} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		// Seven info pages, one per row; M24_0_1 is the one for the unlabelled left-leg row.
		gui.add_info_buttons(
				ridx,
				cidx,
				new String[] {
						 "/f066/instr_f066_M24_0_0.html",
						 "/f066/instr_f066_M24_0_1.html",
						 "/f066/instr_f066_M25_0.html",
						 "/f066/instr_f066_M25_1.html",
						 "/f066/instr_f066_M26_0.html",
						 "/f066/instr_f066_M27_0.html",
						 "/f066/instr_f066_M28_0.html"},
						 
						
						GridBagConstraints.WEST);

		// Back to column 2 for the button rows.
		cidx = cidx + 2;
		
		
		// Each row stores one BUTTON_SGBUU_TAGS value under its own tag below Body/Modul3/;
		// createPage3 prints the rows in the same order.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0092"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS);  //Einbeinstand rechts
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0093"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS);  //Einbeinstand links
		// The seesaw has two rows, left/right and front/back, stored as wippe_reli and wippe_vohi;
		// createPage3 prints them as 25.0 and 25.1.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0094") + "/" + Messages.getString("ed_F066_2_2.0095"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS); //Wippe re/li
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0096") + "/" + Messages.getString("ed_F066_2_2.0097"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS); //Wippe vorne/hinten
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0098"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS); // Rolle
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0099"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS); // Balken
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0100"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS); //Drehen

		// Empty row before the reflex block.
		gui.add_newLine(ridx++);

		// *****Frühkindliche Reflexe
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0101"), 1); //Frühkindliche Reflexe und ihre Hemmung
		
		// Nested grid for items 29 to 40, so its button width and columns can differ from the
		// module grid. It is added to the module grid as one cell further down.
		XMLPanel m29_m40 = new XMLPanel();
		// Row counter of the nested grid, kept apart from ridx.
		int ridx_m29_m40 = 0;
				
		m29_m40.setLayout(new GridBagLayout());

		// Generator on the nested grid, with the same module name.
		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator (m29_m40, "", "F066-3", true);
		// Wider buttons, only in the nested grid.
		gui_m29_m40.setButtonWidth(150);
		
		
		// Column 2 is the first content column here as in the outer grid, so the label and info
		// button steps work the same way.
		gui_m29_m40.setColumnStart(cidx);
		
		// Items 29-36
		cidx--;
		// Ten labels, one per reflex row from nested row 0. The empty entries sit beside
		// tlr_rueckwaerts and atnr_links, which share the label of the row above.
		gui_m29_m40.add_label(
				ridx_m29_m40,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0102") + "29.0",
						" " + Messages.getString("ed_F066_2_2.0103") + "30.0",
						" " + Messages.getString("ed_F066_2_2.0104") + "31.0",
						" " + Messages.getString("ed_F066_2_2.0105") + "32.0",
						" " + Messages.getString("ed_F066_2_2.0106") + "33.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0107") + "34.0",
						" " + Messages.getString("ed_F066_2_2.0108") + "35.0",
						"", // reserved for information button						
						" " + Messages.getString("ed_F066_2_2.0109") + "36.0",
				} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		// Ten info pages, one per row, with separate pages for both directions of items 33 and 35.
		gui_m29_m40.add_info_buttons(
				ridx_m29_m40,
				cidx,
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
					"/f066/instr_f066_M36_0.html"
				},
				GridBagConstraints.WEST);

		cidx = cidx + 2;
		
		// The reflex rows store keine_reaktion, schwache_reaktion or deutliche_reaktion;
		// createPage3 prints these as buttons 1, 2 and 3 in that order.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0110"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS); // Moro-Reflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0111"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS); //Palmar-Griff-Reflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0112"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS); //Such-Saug-Reflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0113"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS); //spinaler Galantreflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0114"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS); //tonischer Labyrinthreflex vorwärts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0115"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS); //tonischer Labyrinthreflex rückwärts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0116"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS); //Landaureflex				
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0117"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS); //Asymmetrischer Tonischer Nackenreflex rechts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0118"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS); //Asymmetrischer Tonischer Nackenreflex links
		// Tenth and last reflex row, level with label 36.0.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0119"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS); //Symmetrischer Tonischer Nackenreflex
		
		
		
		// Empty row inside the nested grid, followed by a sub-heading two columns wide.
		gui_m29_m40.add_newLine(ridx_m29_m40++);
		gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_2_2.0120"), 2);
		
		
		// Items 37-40
		cidx--;
		// Six labels for items 37 to 40. The empty entries sit beside the left-hand rows of items
		// 37 and 38.
		gui_m29_m40.add_label(
				ridx_m29_m40,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0121") + "37.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0122") + "38.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0123") + "39.0",
						" " + Messages.getString("ed_F066_2_2.0124") + "40.0",
				} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		// Six info pages, one per row.
		gui_m29_m40.add_info_buttons(
				ridx_m29_m40,
				cidx,
				new String[] {
						"/f066/instr_f066_M37_0_0.html",
						"/f066/instr_f066_M37_0_1.html",
						"/f066/instr_f066_M38_0_0.html",
						"/f066/instr_f066_M38_0_1.html",
						"/f066/instr_f066_M39_0.html",
						"/f066/instr_f066_M40_0.html",											
				},
				GridBagConstraints.WEST);

		cidx = cidx + 2;
		
				
		// These rows use the reversed scale BUTTON_DRSRKR, so the first button stores
		// deutliche_reaktion; createPage3 prints button 1 for that value in this block.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0125"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS); //Segmentale Rumpfrotation rechts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0126"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS); //Segmentale Rumpfrotation links
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0127"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS); //Kopfstell-Reaktion rechts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0128"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS); //Kopfstell-Reaktion links
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0129"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS); //Homolaterales Krabbeln
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0130"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS); //Kreuzlaterales Krabbeln
			
		
		
		// The nested grid goes in at column cidx-2, which is 0, across 8 columns. It therefore
		// covers the outer label and info columns and brings its own.
		gui.add_xcomp(ridx++, cidx - 2, new JComponent[]{m29_m40}, new int[]{8}, GridBagConstraints.WEST, 0, false);
	
		// Empty row before the rhythm block.
		gui.add_newLine(ridx++);

		// *****Rhythmen
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0131"), 1); //Rhythmen
		
		cidx--;
		// Three labels for the three rhythm rows, which start at the same ridx.
		gui.add_label(
				ridx,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0132") + "41.0",
						" " + Messages.getString("ed_F066_2_2.0133") + "42.0",
						" " + Messages.getString("ed_F066_2_2.0134") + "43.0"
				} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		// One info page per rhythm row.
		gui.add_info_buttons(
				ridx,
				cidx,
				new String[] {
						"/f066/instr_f066_M41_0.html",
						"/f066/instr_f066_M42_0.html",
						"/f066/instr_f066_M43_0.html"
				},
				GridBagConstraints.WEST);

		cidx = cidx + 2;
		
		// Rhythm rows store BUTTON_SGBUU_TAGS values under rhythmus_123, rhythmus_1234 and
		// rhythmus_1212; each caption appends the beat pattern to the message text.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0135") + " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0136") + " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0137") + " 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS);

		// Empty row before the remarks panel.
		gui.add_newLine(ridx++);

		// *****Bemerkungen und Behandlungsvorschlag
		
		XMLPanel bemPanel = new XMLPanel();
		// Nested grid, so the two text areas sit side by side in one outer cell.
		bemPanel.setLayout(new GridBagLayout());
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-3", true);

		// Stored as Body/Modul3/bemerkungen and printed on the left at the bottom of createPage3.
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_2.0138"), "bemerkungen", 340, 100, true); //Bemerkungen

		// Ends module 3's focus order, and createBemerkungen continues from it. The call below
		// passes 3, the value of MODUL_Bem_TAB_INDEX.
		_mod3_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_2.0139"), "behandlungsvorschlag", 340, 100, true); //Behandlungsvorschlag

		
		((XMLTagEditorIfc)_mod3_lastComponent).setSwitchTabIndex(3);

		// Remarks panel in column 1 across 8 columns, anchored west.
		gui.add_xcomp(ridx++, 1, new JComponent[]{bemPanel}, new int[]{8}, GridBagConstraints.WEST, 0, false);	
		
		gui.add_newLine(ridx++);

	}

	/**
	 * Fills the remarks tab with ten text areas in two columns under two headings, and stores the
	 * last one for createVerwaltung.
	 */
	private void createBemerkungen() {
    	
		// The module name "F066-1" is the one module 1 uses, and the tab's prefix is Body/Modul1/,
		// so these fields are stored and printed as part of module 1.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout,"","F066-1",true) ;
    	int ridx = 0;
    	// Column 1 holds the left text areas and column 2 the right ones. Columns 0 and 3 hold the
    	// info buttons on either side.
    	int cidx = 1;
    	
    	gui.setColumnStart(cidx);
    	
    	// Focus continues from module 3's treatment proposal area.
    	gui.setLastComponent(_mod3_lastComponent);
    	
    	// Main heading two columns wide, across both text columns.
    	gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0140"), 2); //$NON-NLS-1$
    	gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0141"), 1); //$NON-NLS-1$
    	
    	// Left column of info buttons: anchor 12 (GridBagConstraints.NORTHEAST), three pages for
    	// the three left text areas. The right column at cidx+2, which is 3, uses anchor 18
    	// (NORTHWEST) for the two right areas.
    	gui.add_info_buttons(ridx, cidx-1, new String[] { "/f066/instr_f066_G_16.html","/f066/instr_f066_G_18.html","/f066/instr_f066_G_20.html"} ,12); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
    	gui.add_info_buttons(ridx, cidx+2, new String[] { "/f066/instr_f066_G_17.html","/f066/instr_f066_G_19.html"} ,18); //$NON-NLS-1$//$NON-NLS-2$
    	// A left and a right area share each row: the left call keeps ridx and the right call
    	// advances it. verstaendnis and motivation sit side by side, then mitarbeit and kondition,
    	// and elternecho comes alone.
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0142"), "verstaendnis", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0143"), "motivation", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0144"), "mitarbeit", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0145"), "kondition", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	// Alone in its row; the three left info pages match the three left areas.
    	gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_2.0146"), "elternecho", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	// Second group, with the same two-column pattern as above.
    	gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0147"), 1); //$NON-NLS-1$
    	
    	gui.add_info_buttons(ridx, cidx-1, new String[] { "/f066/instr_f066_G_21.html","/f066/instr_f066_G_23.html","/f066/instr_f066_G_25.html"} ,12); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
    	gui.add_info_buttons(ridx, cidx+2, new String[] { "/f066/instr_f066_G_22.html","/f066/instr_f066_G_24.html"} ,18); //$NON-NLS-1$ //$NON-NLS-2$ 
    	// hno and augenarzt share a row, then optiker and psychologe, and andere comes alone;
    	// createPage1 prints them in this order.
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0148"), "hno", 360, 100 ,true); //$NON-NLS-1$ //$NON-NLS-2$ 
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0149"), "augenarzt", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$ 
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0150"), "optiker", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0151"), "psychologe", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	// The last area ends the remarks tab's focus order, and createVerwaltung continues from
    	// it. The value 4 passed on the next line equals MODUL_Admin_TAB_INDEX, the index of the
    	// administration tab.
    	_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_2.0152"), "andere", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$ 
	    ((XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4); // Please check whether that TabIndex exists! 
    	// Closing empty row.
    	gui.add_newLine(ridx++);
    	
 	}

	/**
	 * Fills the administration tab with date, time, examiner, cost and free-text fields stored
	 * under Body/Verwaltung/. Each row holds up to two fields, one starting at column 0 and one at
	 * column 3.
	 */
	private void createVerwaltung() {
    	
    	// Has its own module name "F066-V". Unlike the other tabs it calls no setColumnStart, and
    	// fields begin at column 0.
    	DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout,"","F066-V",true);
    	int ridx = 0;
    	int cidx = 0;
    	
    	// Wider text fields, 250, for the free-text values.
    	gui.setTextFieldWidth(250);
    	// Heading five columns wide with anchor 18.
    	gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0153"), 5,18 ); //$NON-NLS-1$
    	gui.add_newLine(ridx++);
    	gui.add_line(ridx, 2, 6, 1,6);
    	// Set before the first input is added, so focus runs on from the last remarks area into
    	// this tab.
    	gui.setLastComponent(_modBem_lastComponent);
    	XMLDateTextField xmlDate;
    	// FIXME: labels should have a for attribute pointing to the fields! 
    	xmlDate = new XMLDateTextField();
    	// The date field is built outside the generator, so its tag is put together from the
    	// generator's tag path; the print pages read it as Body/Verwaltung/pruefungsdatum@wert.
    	xmlDate.setTagName(gui.getTagPath()+"pruefungsdatum@wert"); //$NON-NLS-1$
    	// Label and date share the left half of the row.
    	gui.add_txt_xcomp(ridx, cidx, " "+Messages.getString("ed_F066_2_2.0154"),new JComponent[]{xmlDate}, new int[]{1},  //$NON-NLS-1$ //$NON-NLS-2$
    			DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    	
    	// Time goes into column 3 of the same row; only this call advances ridx, which closes the
    	// row.
    	gui.add_txt_input(ridx++, cidx+3, new String[] { " "+Messages.getString("ed_F066_2_2.0155")}, new String[] { "uhrzeit"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	
    	// Examiner on the left of the next row, paired with the issue date on the right.
    	gui.add_txt_input(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0156")}, new String[] { "bearbeiter"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	

    	xmlDate = new XMLDateTextField();
    	// Issue date, which createPage1 reads as ausgestellt_am@wert.
    	xmlDate.setTagName(gui.getTagPath()+"ausgestellt_am@wert"); //$NON-NLS-1$
    	gui.add_txt_xcomp(ridx++, cidx+3, " "+Messages.getString("ed_F066_2_2.0157"),new JComponent[]{xmlDate}, new int[]{1},  //$NON-NLS-1$ //$NON-NLS-2$
    			 DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    	
    	
    	// Costs, alone in its row.
    	gui.add_txt_input(ridx++, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0158")}, new String[] { "kosten"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	gui.add_newLine(ridx++);
    	
    	// Therapies and reason share a row; createPage1 prints them beside the parents'
    	// professions.
    	gui.add_txt_input(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0159")}, new String[] {"therapien"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	gui.add_txt_input(ridx++, cidx+3, new String[] { " "+Messages.getString("ed_F066_2_2.0160")}, new String[] {"anlass"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	
    	// Child preparation and travel description share the last row; both appear on createPage1.
    	gui.add_txt_input(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0161")}, new String[] {"kind_vorbereitung"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	gui.add_txt_input(ridx++, cidx+3, new String[] { " "+Messages.getString("ed_F066_2_2.0162")}, new String[] {"anreisebeschreibung"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	
    	// Closing empty row.
    	gui.add_newLine(ridx++);

    }

	/**
	 * Builds one cell of a norm row: the caption, the given field stored as fldTag@fldTagValue and
	 * the unit text, followed by a NormdataThresholdField built on the same field with a " % "
	 * suffix. createModul1 also passes XMLNormdataTargetField objects here, so that type is
	 * assignable to XMLNormdataReferenceField.
	 */
	private JComponent createNormDataTableLine(DocumentGUIGenerator gui,XMLNormdataReferenceField fld,String txt1, 
			  String fldTag, String fldTagValue, String txt2) {
		
		XMLPanel panel = new XMLPanel();
		// Zero gaps keep the caption part and the threshold field flush with each other.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		JComponent part1 = gui.create_txt_fld_txt(fld,txt1,fldTag,fldTagValue,txt2);
		panel.add(part1);
		
		// Built on the same fld, so both parts of the cell refer to one field object.
		NormdataThresholdField tFld = new NormdataThresholdField(fld, " % ");
		
		panel.add(tFld);
		// The caller places the returned panel as one entry of a horizontal box.
		return panel;
		
	}

	/*
	 * 4 Seiten
	 */
	/**
	 * Create module (database-related) items.
	 */
	private void createModul1() {
		// Classes for various types of components needed for constructing the
		// module
		XMLRadioButton modG_buttWinkelfehl_0;
		XMLRadioButton modG_buttWinkelfehl_1;
		XMLCheckBox modG_buttWinkelfehl_2;
		XMLCheckBox modG_buttWinkelfehl_3;
		XMLRadioButton[] rdbtns;
		XMLCheckBox[] btns;

		// Two radio buttons and two check boxes for the angle-error row, which is added near the
		// end of this method.
		modG_buttWinkelfehl_0 = new XMLRadioButton();
		modG_buttWinkelfehl_1 = new XMLRadioButton();
		modG_buttWinkelfehl_2 = new XMLCheckBox();
		modG_buttWinkelfehl_3 = new XMLCheckBox();

		// rdbtns and btns pair up by index for the styling loop. Both have exactly two entries,
		// which matches the loop bound of 2.
		rdbtns = new XMLRadioButton[] { modG_buttWinkelfehl_0,
				modG_buttWinkelfehl_1, };
		btns = new XMLCheckBox[] { modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 };

		// Gives all four buttons the same 100 by 19 size, a white background, an 11-point font and
		// the module "F066-1". Minimum, preferred and maximum sizes are equal, so the grid does
		// not resize them.
		for (int i = 0; i < 2; i++) {
			btns[i].setPreferredSize(new Dimension(100, 19));
			btns[i].setMinimumSize(new Dimension(100, 19));
			btns[i].setMaximumSize(new Dimension(100, 19));
			btns[i].setBackground(Color.white);
			btns[i].setFont(new Font("SansSerif", Font.PLAIN, 11));
			btns[i].setModule("F066-1");
			// Both check boxes name radio button 1 as their exclusive button.
			btns[i].setExclusiveButton(modG_buttWinkelfehl_1);
			rdbtns[i].setPreferredSize(new Dimension(100, 19));
			rdbtns[i].setMinimumSize(new Dimension(100, 19));
			rdbtns[i].setMaximumSize(new Dimension(100, 19));
			rdbtns[i].setBackground(Color.white);
			rdbtns[i].setFont(new Font("SansSerif", Font.PLAIN, 11));
			rdbtns[i].setModule("F066-1");
		}

		// Stores "ja" or "nein" under winkelfehlsichtigkeit@brillentraeger. createPage1 marks the
		// glasses button when the value is "ja", compared without regard to case.
		modG_buttWinkelfehl_0.setText(Messages.getString("ed_F066_2_2.0163"));
		modG_buttWinkelfehl_0.setActionCommand("brillenträger");
		modG_buttWinkelfehl_0.setCheckedValue("ja");
		modG_buttWinkelfehl_0.setUncheckedValue("nein");
		modG_buttWinkelfehl_0
				.setTagName("winkelfehlsichtigkeit@brillentraeger");

		// Stores "unauffaellig" or "auffaellig" under winkelfehlsichtigkeit@wert; createPage1
		// marks its button only for "unauffaellig".
		modG_buttWinkelfehl_1.setText(Messages.getString("ed_F066_2_2.0164"));
		modG_buttWinkelfehl_1.setActionCommand("unauffällig");
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig");
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig");
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert");

		// The near and far check boxes store "ja" or "nein" under @nah and @fern; createPage1
		// marks each one on "ja".
		modG_buttWinkelfehl_2.setText(Messages.getString("ed_F066_2_2.0165")
				+ ": " + Messages.getString("ed_F066_2_2.0166"));
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah");
		modG_buttWinkelfehl_2.setCheckedValue("ja");
		modG_buttWinkelfehl_2.setUncheckedValue("nein");
		modG_buttWinkelfehl_3.setText(Messages.getString("ed_F066_2_2.0167")
				+ ": " + Messages.getString("ed_F066_2_2.0168"));
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern");
		modG_buttWinkelfehl_3.setCheckedValue("ja");
		modG_buttWinkelfehl_3.setUncheckedValue("nein");

		// final WTT-fields
		final XMLTextField modG_wtt_richtigePaare = new XMLTextField();
		// Editor for the pairs result list. It is placed at the bottom of the tab and becomes the
		// tab's last component.
		final XMLWTTEditor modG_wttPanel = new XMLWTTEditor(
				XMLWTTEditor.Mode.WTT1_PAIRS);

		// fields to enter values of the different module parts
		// source fields to enter values in
		XMLNormdataField modG_prSource01 = new XMLNormdataField();
		// Each of the eight norm rows, 1 to 7b, needs a source field for the entered result, a
		// value field for the rank shown beside it, a target field and a reference field. The
		// shared suffix ties the four fields of a row together.
		XMLNormdataField modG_prSource02 = new XMLNormdataField();
		XMLNormdataField modG_prSource03 = new XMLNormdataField();
		XMLNormdataField modG_prSource04 = new XMLNormdataField();
		XMLNormdataField modG_prSource05 = new XMLNormdataField();
		XMLNormdataField modG_prSource06 = new XMLNormdataField();
		XMLNormdataField modG_prSource07a = new XMLNormdataField();
		XMLNormdataField modG_prSource07b = new XMLNormdataField();

		// dest fields to display values
		XMLNormdataValueField modG_prDest01 = new XMLNormdataValueField();
		// Declared in a different order from their suffixes, but wired by suffix below, so the
		// order here has no effect.
		XMLNormdataValueField modG_prDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07a = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07b = new XMLNormdataValueField();

		// norm table fields
		XMLNormdataTargetField modG_zielwert01 = new XMLNormdataTargetField();
		// Target fields, one per row, shown in box[0] of each row.
		XMLNormdataTargetField modG_zielwert02 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert03 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert04 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert05 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert06 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert07a = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert07b = new XMLNormdataTargetField();
		// Reference fields, one per row, shown in box[1] of each row.
		XMLNormdataReferenceField modG_referenzwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert02 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert03 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert04 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert05 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert06 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert07a = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert07b = new XMLNormdataReferenceField();

		// create controls
		modG_prSource01.setGame("Brain-Boy-V");
		// Each source field gets its row's game string and its value field. The same game string
		// goes to that row's target and reference fields below, so the four fields of a row match.
		modG_prSource01.setPrsValueField(modG_prDest01);
		// Tab order runs from source 01 through source 07b and skips the read-only fields in
		// between.
		modG_prSource01.setNextFocusableComponent(modG_prSource02);
		modG_prSource02.setGame("Brain-Boy-A");
		modG_prSource02.setPrsValueField(modG_prDest02);
		modG_prSource02.setNextFocusableComponent(modG_prSource03);
		modG_prSource03.setGame("RiHö-Boy");
		modG_prSource03.setPrsValueField(modG_prDest03);
		modG_prSource03.setNextFocusableComponent(modG_prSource04);
		modG_prSource04.setGame("Sound-Boy");
		modG_prSource04.setPrsValueField(modG_prDest04);
		modG_prSource04.setNextFocusableComponent(modG_prSource05);
		modG_prSource05.setGame("Sync-Boy");
		modG_prSource05.setPrsValueField(modG_prDest05);
		modG_prSource05.setNextFocusableComponent(modG_prSource06);
		modG_prSource06.setGame("Blitz-Boy");
		modG_prSource06.setPrsValueField(modG_prDest06);
		modG_prSource06.setNextFocusableComponent(modG_prSource07a);
		modG_prSource07a.setGame("Trio-Boy");
		modG_prSource07a.setPrsValueField(modG_prDest07a);
		modG_prSource07a.setNextFocusableComponent(modG_prSource07b);
		modG_prSource07b.setGame("Lang-Boy");
		// The Tab successor of the last source field is set only after the button rows exist,
		// where it points to the generator's first component.
		modG_prSource07b.setPrsValueField(modG_prDest07b);

		// Target fields are display-only and carry the same game string as their row's source
		// field.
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

		// Reference fields are display-only as well, with the same game strings.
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

		// Etched frame and fixed width 300 for the pairs editor.
		modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize(new Dimension(300, 320));
		modG_wttPanel.setMinimumSize(new Dimension(300, 340));
		modG_wttPanel.setPreferredSize(new Dimension(300, 320));
		// Stored under Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste. createPage1 reads the
		// Teil1 and Teil2 answers and the sums from there through w1l, w1r, w2l, w2r and we.
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		// The module name differs from the rest of the tab.
		modG_wttPanel.setModule("F066-WTT");

		// Registers a listener built on modG_wtt_richtigePaare, the field shown in row 11 with the
		// suffix " /16".
		modG_wttPanel
				.addValueListener(new XMLWTTEditor.WTTPropertyChangeListener(
						modG_wtt_richtigePaare));

		// Positioning all items using GridBagLayout

		DocumentGUIGenerator gui = new DocumentGUIGenerator(
				this.modG_gridBagLayout, "", "F066-1", true);

		JComponent[] box;
		JComponent tmp1, tmp2;
		String txt1, txt2, txt3;
		// Column 2 is the first content column; columns 1 and 0 take the numbered labels and the
		// info buttons.
		int ridx = 0, cidx = 2;

		gui.setColumnStart(cidx);

		// Heading spans 7 columns.
		gui.add_main_heading(ridx++, cidx, Messages
				.getString("ed_F066_2_2.0169")
				+ " - "
				+ Messages.getString("ed_F066_2_2.0170") + " 1", 7);
		gui.add_newLine(ridx++);

		// Written as HTML so the tooltip can use bold text and line breaks. The greater-than sign
		// is written as &gt; so the markup stays valid.
		String globZielToolTip = "<html>"
				+ Messages.getString("ed_F066_2_2.0171") + " "
				+ "<b>"
				+ Messages.getString("ed_F066_2_2.0172")
				+ " &gt;"
				+ " "
				+ Messages.getString("ed_F066_2_2.0173") + "</b><br>"
				+ Messages.getString("ed_F066_2_2.0174") + "<b>\""
				+ Messages.getString("ed_F066_2_2.0175") + "\"" + "</b>"
				+ " " + Messages.getString("ed_F066_2_2.0176") + "<br>"
				+ "<br>" + Messages.getString("ed_F066_2_2.0177")
				+ "</html>";

		// Shows NormTable.getTargetConstant() followed by " % ", read-only and right-aligned. The
		// tooltip opens on a popup click through OnPopUpClickToolTip.
		JTextField globZiel = new JTextField();
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % ");
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(SwingConstants.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel,
				globZielToolTip));

		String globRefToolTip = "<html>"
				+ Messages.getString("ed_F066_2_2.0178") + "</html>";

		// Shows NormTable.getReferenceConstant() in the same way, with its own tooltip.
		JTextField globRef = new JTextField();
		globRef.setText(Integer.toString(NormTable.getReferenceConstant())
				+ " % ");
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(SwingConstants.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef,
				globRefToolTip));

		// Row holding the label and target constant, then a 5 by 19 spacer, then the label and
		// reference constant; FlowLayout with gaps 4 and 8.
		JPanel box00 = new JPanel();
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label = new JLabel(" " + Messages.getString("ed_F066_2_2.0179") + ": ");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(label);
		panel.add(globZiel);
		box00.add(panel);
		// Fixed-size spacer with equal minimum, maximum and preferred size of 5 by 19.
		JPanel glue = new JPanel();
		Dimension glueDim = new Dimension(5, 19);
		glue.setMinimumSize(glueDim);
		glue.setMaximumSize(glueDim);
		glue.setPreferredSize(glueDim);
		box00.add(glue);
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label1 = new JLabel(" " + Messages.getString("ed_F066_2_2.0180") + ": ");
		label1.setFont(new Font("Dialog", Font.PLAIN, 11));
		label1.setHorizontalAlignment(SwingConstants.LEFT);
		panel1.add(label1);
		panel1.add(globRef);
		box00.add(panel1);
		// Both constant fields get 118 by 19 and the control background, so they read as display
		// boxes rather than inputs.
		Dimension dBox = new Dimension(118, 19);
		globZiel.setBackground(SystemColor.control);
		globZiel.setMinimumSize(dBox);
		globZiel.setMaximumSize(dBox);
		globZiel.setPreferredSize(dBox);
		globRef.setBackground(SystemColor.control);
		globRef.setMinimumSize(dBox);
		globRef.setMaximumSize(dBox);
		globRef.setPreferredSize(dBox);
		// First row under the heading: an empty label in one column, then the constants row across
		// five.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_2.0181"),
				new JComponent[] { new JLabel(), box00 }, new int[] { 1, 5 },
				new Insets(0, 0, 0, 0));

		// Column 1 for the numbered labels.
		cidx--;
		// Fifteen labels on rows ridx to ridx+14, one per content row that follows: the eight norm
		// rows 1 to 7b, the button rows 8 and 9, the memory row 10, the pairs row 11 and rows 12
		// to 14. These numbers match the item numbers createPage1 prints in its second column.
		gui.add_label(ridx, cidx, new String[] { " 1", " 2", " 3", " 4", " 5",
				" 6", " 7a", " 7b", " 8", " 9", " 10", " 11", " 12", " 13",
				" 14" }, 2, 17, 40);
		// Blank label at ridx+15, the empty row added by add_newLine before the pairs editor.
		gui.add_label(ridx + 15, cidx, new String[] { "   " },
				2, 18, 40);

		// Column 0 for the info buttons.
		cidx--;

		// Fifteen info pages, on the same rows as the fifteen labels.
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_G_1.html", "/f066/instr_f066_G_2.html",
				"/f066/instr_f066_G_3.html", "/f066/instr_f066_G_4.html",
				"/f066/instr_f066_G_5.html", "/f066/instr_f066_G_6.html",
				"/f066/instr_f066_G_7a.html", "/f066/instr_f066_G_7b.html",
				"/f066/instr_f066_G_8.html", "/f066/instr_f066_G_9.html",
				"/f066/instr_f066_G_10.html", "/f066/instr_f066_G_11.html",
				"/f066/instr_f066_G_12.html", "/f066/instr_f066_G_13.html",
				"/f066/instr_f066_G_14.html" }, 17);

		// G_15 at ridx+16, the row of the pairs editor.
		gui.add_info_buttons(ridx + 16, cidx,
				new String[] { "/f066/instr_f066_G_15.html" },
				18);

		// Back to column 2 for the content rows.
		cidx += 2;

		// Linking is switched off while the eight norm rows are added, because their Tab order is
		// set by hand; it is switched back on before the button rows.
		gui.setLinkObjects(false);
		// Preferred size of 530 by 20 for each norm row's box of three cells.
		Dimension dim = new Dimension(530, 20);

		// Links the generator's last component, if there is one, to the first source field. No
		// setLastComponent was called on this generator, so the guard covers a null result.
		if (gui.getLastComponent() != null)
			gui.getLastComponent().setNextFocusableComponent(modG_prSource01);

		box = new JComponent[3];
		txt1 = Messages.getString("ed_F066_2_2.0182");
		txt2 = Messages.getString("ed_F066_2_2.0184");
		txt3 = Messages.getString("ed_F066_2_2.0186");

		// box[0] holds the target field with its threshold view, box[1] the reference field, and
		// box[2] the value field stored as prozentrangstufe. All three are stored under the row's
		// tag, here ordnungsschwelle_visuell.
		box[0] = createNormDataTableLine(gui, modG_zielwert01, txt1
				+ ": ", "ordnungsschwelle_visuell", "zielwert",
				" " + Messages.getString("ed_F066_2_2.0183"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert01,
				txt2 + ": ", "ordnungsschwelle_visuell", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0185"));
		box[2] = gui.create_txt_fld_txt(modG_prDest01, txt3 + ": ",
				"ordnungsschwelle_visuell", "prozentrangstufe", "");

		boolean drawFrame = false;

		// Three cells in a horizontal box without a frame.
		JComponent box01 = gui.createHorizontalBox(box, drawFrame);
		box01.setPreferredSize(dim);

		// The three display fields cannot take focus. Each gets a WeirdFocusListener built on the
		// row's source field.
		modG_zielwert01.setFocusable(false);
		modG_zielwert01.addFocusListener(new WeirdFocusListener(
				modG_prSource01));
		modG_referenzwert01.setFocusable(false);
		modG_referenzwert01.addFocusListener(new WeirdFocusListener(
				modG_prSource01));
		modG_prDest01.setFocusable(false);
		modG_prDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));

		// Row 1: the source field stored as ordnungsschwelle_visuell@zeit with its unit, then the
		// box, spanning 1 and 5 columns. createPage1 prints @zeit, @prozentrangstufe and @zielwert
		// of this tag in its row 1.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0187")
								+ " - "
								+ Messages.getString("ed_F066_2_2.0188"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource01, "", "ordnungsschwelle_visuell",
								"zeit", " " + Messages.getString("ed_F066_2_2.0189")),
								box01 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Row 2 has the same structure under ordnungsschwelle_auditiv.
		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0190");
		txt2 = Messages.getString("ed_F066_2_2.0192");
		txt3 = Messages.getString("ed_F066_2_2.0194");

		box[0] = createNormDataTableLine(gui, modG_zielwert02, txt1
				+ ": ", "ordnungsschwelle_auditiv", "zielwert", " " + Messages.getString("ed_F066_2_2.0191"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert02,
				txt2 + ": ", "ordnungsschwelle_auditiv", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0193"));
		box[2] = gui.create_txt_fld_txt(modG_prDest02, txt3 + ": ",
				"ordnungsschwelle_auditiv", "prozentrangstufe", "");

		JComponent box02 = gui.createHorizontalBox(box, drawFrame);
		box02.setPreferredSize(dim);

		modG_zielwert02.setFocusable(false);
		modG_zielwert02.addFocusListener(new WeirdFocusListener(
				modG_prSource02));
		modG_referenzwert02.setFocusable(false);
		modG_referenzwert02.addFocusListener(new WeirdFocusListener(
				modG_prSource02));
		modG_prDest02.setFocusable(false);
		modG_prDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));

		// Source stored as ordnungsschwelle_auditiv@zeit and printed in row 2 of createPage1.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0195")
								+ " - "
								+ Messages.getString("ed_F066_2_2.0196"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource02, "", "ordnungsschwelle_auditiv",
								"zeit", " " + Messages.getString("ed_F066_2_2.0197")),
								box02 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Row 3 under richtungshoeren.
		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0198");
		txt2 = Messages.getString("ed_F066_2_2.0200");
		txt3 = Messages.getString("ed_F066_2_2.0202");

		box[0] = createNormDataTableLine(gui, modG_zielwert03, txt1
				+ ": ", "richtungshoeren", "zielwert", " " + Messages.getString("ed_F066_2_2.0199"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert03,
				txt2 + ": ", "richtungshoeren", "referenzwert", " " + Messages.getString("ed_F066_2_2.0201"));
		box[2] = gui.create_txt_fld_txt(modG_prDest03, txt3 + ": ",
				"richtungshoeren", "prozentrangstufe", "");

		JComponent box03 = gui.createHorizontalBox(box, drawFrame);
		box03.setPreferredSize(dim);

		modG_zielwert03.setFocusable(false);
		modG_zielwert03.addFocusListener(new WeirdFocusListener(
				modG_prSource03));
		modG_referenzwert03.setFocusable(false);
		modG_referenzwert03.addFocusListener(new WeirdFocusListener(
				modG_prSource03));
		modG_prDest03.setFocusable(false);
		modG_prDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));

		// Row 3's caption is a single message; the source is stored as richtungshoeren@zeit.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0203"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource03, "", "richtungshoeren", "zeit",
								" " + Messages.getString("ed_F066_2_2.0204")),
								box03 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Row 4 under tonhoehenunterscheidung differs: its target and reference units are a plain
		// " % " instead of a message.
		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0205");
		txt2 = Messages.getString("ed_F066_2_2.0206");
		txt3 = Messages.getString("ed_F066_2_2.0207");

		box[0] = createNormDataTableLine(gui, modG_zielwert04, txt1
				+ ": ", "tonhoehenunterscheidung", "zielwert", " % ");
		box[1] = createNormDataTableLine(gui, modG_referenzwert04,
				txt2 + ": ", "tonhoehenunterscheidung", "referenzwert",
				" % ");
		box[2] = gui.create_txt_fld_txt(modG_prDest04, txt3 + ": ",
				"tonhoehenunterscheidung", "prozentrangstufe", "");

		JComponent box04 = gui.createHorizontalBox(box, drawFrame);
		box04.setPreferredSize(dim);

		modG_zielwert04.setFocusable(false);
		modG_zielwert04.addFocusListener(new WeirdFocusListener(
				modG_prSource04));
		modG_referenzwert04.setFocusable(false);
		modG_referenzwert04.addFocusListener(new WeirdFocusListener(
				modG_prSource04));
		modG_prDest04.setFocusable(false);
		modG_prDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));

		// Row 4 stores its source as @prozent with unit " %", not @zeit, and createPage1 reads
		// tonhoehenunterscheidung@prozent to match.
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F066_2_2.0208"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource04, "", "tonhoehenunterscheidung", "prozent", " %"),
						box04 }, new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Row 5 under synchrones_finger_tapping.
		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0209");
		txt2 = Messages.getString("ed_F066_2_2.0211");
		txt3 = Messages.getString("ed_F066_2_2.0213");

		box[0] = createNormDataTableLine(gui, modG_zielwert05, txt1
				+ ": ", "synchrones_finger_tapping", "zielwert", " " + Messages.getString("ed_F066_2_2.0210"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert05,
				txt2 + ": ", "synchrones_finger_tapping", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0212"));
		box[2] = gui.create_txt_fld_txt(modG_prDest05, txt3 + ": ",
				"synchrones_finger_tapping", "prozentrangstufe", "");

		JComponent box05 = gui.createHorizontalBox(box, drawFrame);
		box05.setPreferredSize(dim);

		modG_zielwert05.setFocusable(false);
		modG_zielwert05.addFocusListener(new WeirdFocusListener(
				modG_prSource05));
		modG_referenzwert05.setFocusable(false);
		modG_referenzwert05.addFocusListener(new WeirdFocusListener(
				modG_prSource05));
		modG_prDest05.setFocusable(false);
		modG_prDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));

		// Source stored as synchrones_finger_tapping@zeit.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0214"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource05, "", "synchrones_finger_tapping",
								"zeit", " " + Messages.getString("ed_F066_2_2.0215")),
								box05 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Row 6 under choice_reaction_time.
		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0216");
		txt2 = Messages.getString("ed_F066_2_2.0218");
		txt3 = Messages.getString("ed_F066_2_2.0220");

		box[0] = createNormDataTableLine(gui, modG_zielwert06, txt1
				+ ": ", "choice_reaction_time", "zielwert", " " + Messages.getString("ed_F066_2_2.0217"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert06,
				txt2 + ": ", "choice_reaction_time", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0219"));
		box[2] = gui.create_txt_fld_txt(modG_prDest06, txt3 + ": ",
				"choice_reaction_time", "prozentrangstufe", "");

		JComponent box06 = gui.createHorizontalBox(box, drawFrame);
		box06.setPreferredSize(dim);

		modG_zielwert06.setFocusable(false);
		modG_zielwert06.addFocusListener(new WeirdFocusListener(
				modG_prSource06));
		modG_referenzwert06.setFocusable(false);
		modG_referenzwert06.addFocusListener(new WeirdFocusListener(
				modG_prSource06));
		modG_prDest06.setFocusable(false);
		modG_prDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));

		// Source stored as choice_reaction_time@zeit.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0221"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource06, "", "choice_reaction_time",
								"zeit", " " + Messages.getString("ed_F066_2_2.0222")),
								box06 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Row 7a under mustererkennung.
		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0223");
		txt2 = Messages.getString("ed_F066_2_2.0225");
		txt3 = Messages.getString("ed_F066_2_2.0227");

		box[0] = createNormDataTableLine(gui, modG_zielwert07a, txt1
				+ ": ", "mustererkennung", "zielwert", " " + Messages.getString("ed_F066_2_2.0224"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert07a,
				txt2 + ": ", "mustererkennung", "referenzwert", " " + Messages.getString("ed_F066_2_2.0226"));
		box[2] = gui.create_txt_fld_txt(modG_prDest07a, txt3 + ": ",
				"mustererkennung", "prozentrangstufe", "");

		JComponent box07a = gui.createHorizontalBox(box, drawFrame);
		box07a.setPreferredSize(dim);

		modG_zielwert07a.setFocusable(false);
		modG_zielwert07a.addFocusListener(new WeirdFocusListener(
				modG_prSource07a));
		modG_referenzwert07a.setFocusable(false);
		modG_referenzwert07a.addFocusListener(new WeirdFocusListener(
				modG_prSource07a));
		modG_prDest07a.setFocusable(false);
		modG_prDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0228"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource07a, "", "mustererkennung",
								"zeit", " " + Messages.getString("ed_F066_2_2.0229")),
								box07a },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Row 7b under zeit_muster_test, the last norm row.
		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0230");
		txt2 = Messages.getString("ed_F066_2_2.0232");
		txt3 = Messages.getString("ed_F066_2_2.0234");

		box[0] = createNormDataTableLine(gui, modG_zielwert07b, txt1
				+ ": ", "zeit_muster_test", "zielwert", " " + Messages.getString("ed_F066_2_2.0231"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert07b,
				txt2 + ": ", "zeit_muster_test", "referenzwert", " " + Messages.getString("ed_F066_2_2.0233"));
		box[2] = gui.create_txt_fld_txt(modG_prDest07b, txt3 + ": ",
				"zeit_muster_test", "prozentrangstufe", "");

		JComponent box07b = gui.createHorizontalBox(box, drawFrame);
		box07b.setPreferredSize(dim);

		modG_zielwert07b.setFocusable(false);
		modG_zielwert07b.addFocusListener(new WeirdFocusListener(
				modG_prSource07b));
		modG_referenzwert07b.setFocusable(false);
		modG_referenzwert07b.addFocusListener(new WeirdFocusListener(
				modG_prSource07b));
		modG_prDest07b.setFocusable(false);
		modG_prDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0235"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource07b, "", "zeit_muster_test", "zeit",
								" " + Messages.getString("ed_F066_2_2.0236")),
								box07b },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		// Linking is back on for the remaining rows.
		gui.setLinkObjects(true);

		// Each value field points to the next row's source field, matching the chain set on the
		// source fields earlier.
		modG_prDest01.setNextFocusableComponent(modG_prSource02);
		modG_prDest02.setNextFocusableComponent(modG_prSource03);
		modG_prDest03.setNextFocusableComponent(modG_prSource04);
		modG_prDest04.setNextFocusableComponent(modG_prSource05);
		modG_prDest05.setNextFocusableComponent(modG_prSource06);
		modG_prDest06.setNextFocusableComponent(modG_prSource07a);
		modG_prDest07a.setNextFocusableComponent(modG_prSource07b);

		// Row 8: six buttons storing "1" to "5" or "nb" under auge_hand_koordination; createPage1
		// prints the same six buttons with getBVal checks.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_2_2.0237"), new String[] { "1", "2", "3", "4", "5",
						Messages.getString("ed_F066_2_2.0238") },
				"auge_hand_koordination", new String[] { "1", "2", "3", "4",
						"5", "nb" });

		// Closes the Tab chain: from the last source field, focus moves to the generator's first
		// component.
		modG_prSource07b.setNextFocusableComponent(gui.getFirstComponent());

		// Field for memory row 10, stored as merkfaehigkeit@wert.
		final XMLTextField silbenValue = new XMLTextField();

		// Row 9, with the same six values under lesevermoegen_sinnfrei.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_2_2.0239"), new String[] { "1", "2", "3", "4", "5",
						Messages.getString("ed_F066_2_2.0240") },
				"lesevermoegen_sinnfrei", new String[] { "1", "2", "3", "4",
						"5", "nb" });

		// Label width is 200 only for row 10; the previous width is restored right after it.
		int prevLabelPrefWidth = gui.getLabelPrefWidth();
		gui.setLabelPrefWidth(200);

		// Row 10: caption, prefix text and field in one cell six columns wide.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" " + Messages.getString("ed_F066_2_2.0241"),
						new JComponent[] { gui.create_txt_fld_txt(silbenValue, Messages
								.getString("ed_F066_2_2.0242")
								+ " ", "merkfaehigkeit", "wert", "") },
						new int[] { 6 }, new Insets(0, 0, 0, 0));

		// The same three-argument setItemsEnabled call is used for the pairs field and for the
		// WWTT fields below.
		silbenValue.setItemsEnabled(true, false, false);

		gui.setLabelPrefWidth(prevLabelPrefWidth);

		// Second DocumentGUIGenerator to add WWTT-related stuff
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator(
				this.modG_gridBagLayout, "", "F066-WWTT", true);

		// The second generator, gui2, works on the same grid with module "F066-WWTT" but only
		// creates the two WWTT fields; gui places them in the row below.
		modG_wtt_richtigePaare.setItemsEnabled(true, false, false);

		// WWTT@zeit. The cast expects child 1 of the returned container to be the XMLTextField.
		tmp1 = gui2.create_txt_fld_txt(Messages
				.getString("ed_F066_2_2.0243") + ": ", "WWTT", "zeit", " " + Messages.getString("ed_F066_2_2.0244"));
		((XMLTextField) (tmp1.getComponent(1))).setItemsEnabled(true, false,
				false);

		// WWTT@richtige with unit " %", with the same child-1 cast.
		tmp2 = gui2.create_txt_fld_txt(Messages
				.getString("ed_F066_2_2.0245")
				+ ": ", "WWTT", "richtige", " %");
		((XMLTextField) (tmp2.getComponent(1))).setItemsEnabled(true, false,
				false);

		// Row 11: the pairs count out of 16, the WWTT time and the WWTT percentage, each two
		// columns wide. createPage1 prints all three in its row 11.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" " + Messages.getString("ed_F066_2_2.0246"),
						new JComponent[] {
								gui.create_txt_fld_txt(modG_wtt_richtigePaare, Messages
										.getString("ed_F066_2_2.0247")
										+ " ", "Wahrnehmungstrennschaerfe",
										"richtigePaare", " /16"), tmp1, tmp2 },
						new int[] { 2, 2, 2 }, new Insets(0, 0, 0, 0));
		// Only the local references are cleared; the components stay in the grid.
		tmp1 = null;
		tmp2 = null;

		// Row 12 stores one of three values, two of which contain a space; createPage1 compares
		// against the same strings.
		gui
				.add_txt_buttons(ridx++, cidx, " "
						+ Messages.getString("ed_F066_2_2.0248"), new String[] { Messages.getString("ed_F066_2_2.0249"), Messages.getString("ed_F066_2_2.0250"),
						Messages.getString("ed_F066_2_2.0251") },
						"blicktuechtigkeit", new String[] { "unauffaellig",
								"leicht auffaellig", "stark auffaellig" });

		// Row 13: the four angle-error buttons built at the top, one column each with 1-pixel
		// insets.
		gui.add_txt_xcomp(ridx++, cidx, " "
				+ Messages.getString("ed_F066_2_2.0252"), new JComponent[] {
				modG_buttWinkelfehl_0, modG_buttWinkelfehl_1,
				modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 }, new int[] { 1,
				1, 1, 1 }, new Insets(1, 1, 1, 1));

		// Row 14 stores visuell, unklar or auditiv.
		gui
				.add_txt_buttons(ridx++, cidx, " "
						+ Messages.getString("ed_F066_2_2.0253"), new String[] { Messages.getString("ed_F066_2_2.0254"), Messages.getString("ed_F066_2_2.0255"),
						Messages.getString("ed_F066_2_2.0256") },
						"visuelles_buchstabieren", new String[] { "visuell",
								"unklar", "auditiv" });

		// Empty row at ridx+15, level with the blank label.
		gui.add_newLine(ridx++);

		// Add LabelField
		gui.add_label(ridx, cidx, new String[] { " "
				+ Messages.getString("ed_F066_2_2.0257") }, 0, 18, gui.getLabelPrefWidth());

		// The pairs editor goes at column 3 across 3 columns, on the same row as the label just
		// added at column 2.
		gui.add_xcomp(ridx++, cidx + 1, new JComponent[] { modG_wttPanel },
				new int[] { 3 }, 17, 0, false);

		gui.add_newLine(ridx++);

		// The pairs editor ends module 1's focus order, and createModul2 continues from it. The
		// value 1 passed on the next line equals MODUL_2_TAB_INDEX.
		_modG_lastComponent = modG_wttPanel;
		modG_wttPanel.setSwitchTabIndex(1);
	}

	/**
	 * Returns a string whose localized value contains the most important
	 * information about the intended document to distinguish between different
	 * documents of the same type.
	 * 
	 * @return the string
	 */
	public static String getPageFormatProperty() {
		// Same string as the tag name of main_tabs.
		return "Pruefprotokoll";
	}

	/**
	 * Returns a boolean value indicating whether the value defined by
	 * getPageFormatProperty() is user editable.
	 * 
	 * @return true, if the user may edit the value, false otherwise
	 */
	public static boolean isPageFormatEditable() {
		return false;
	}

	/**
	 * Returns a boolean value indicating whether the font size is user editable.
	 * 
	 * @return true, if the user may edit the font size, false otherwise
	 */
	public static boolean isFontSizeEditable() {
		return false;
	}

	/**
	 * Returns true if this module provides a pre-print form.
	 * @return true or false
	 */
	public static boolean hasPrePrintForm() {
		return false;
	}

	/**
	 * Returns the book (a collection of page descriptions, see {@link Book}) of this module 
	 * using user-defined data from a document, the patient's master data and
	 * the page format.
	 * 
	 * @param d the document 
	 * @param pf the page format 
	 * @param fontSizeIncr ignored
	 * @param withForm ignored
	 * @return the resulting book
	 */
	public static Book getBook(Document d, PageFormat pf, int fontSizeIncr,
			boolean withForm) {
		// Cast document to XMLDocument
		XMLDocument doc = (XMLDocument) d;

		// Load master data of the patient from database
		XMLDocument sData = Database.getStammdatenDocument(doc.getDescriptor()
				.getPatientid());

		// Create book
		Book b = new Book();

		// Create pages with data
		b.append(createPage0(pf, doc, sData), pf);
		// Pages are appended in the order their headers number them, 1/4 to 4/4, all with the same
		// page format. createPage0 and createPage1 also fetch the anamnesis attachment themselves
		// through XMLEditor.
		b.append(createPage1(pf, doc, sData), pf);
		b.append(createPage2(pf, doc, sData), pf);
		b.append(createPage3(pf, doc, sData), pf);

		return b;
	}

	/**
	 * Builds page one from three documents: xmldocument (the form, read for the Verwaltung
	 * fields), its attached anamnesis document (read for every Anamnese field) and std
	 * (read for the Proband fields). The cast on the next lines expects getInstance to return an
	 * XMLEditor for the form's document id; any other type fails with a ClassCastException.
	 */
	private static Page createPage0(PageFormat pageFormat, XMLDocument xmldocument, XMLDocument std)
	{
		// Space before a section heading.
		final int hs1 = 8;
		// Space after a section heading, before its table; createPage3 uses the same 8 and 13.
		final int hs2 = 13;

		// Keeps the form document, because xmldocument is reassigned to the anamnesis attachment
		// on the next line. The Verwaltung fields below are read through doc.
		final XMLDocument doc = xmldocument;
		// the anamnesis fields are read from the attached anamnesis document
		xmldocument = (XMLDocument) ((XMLEditor) XMLEditor.getInstance(xmldocument.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
		Page page = new Page(pageFormat);
		// Prefix for every anamnesis value on this page.
		String xmltag = "Body/Anamnese/";

		// add Header
		page.setFont("Arial", Font.BOLD, 7); // Standard-Schriftart
		// Header: caption at x 20 and the page number at 20 from the right edge, then a rule at
		// height 9 and the pen moved below it.
		page.movePen(20, 0);
		page.printString(Messages.getString("ed_F066_2_2.0258")); //$NON-NLS-1$
		page.movePen(page.getWidth() - 20, 0);
		page.printString("1/4"); //$NON-NLS-1$
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);

		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
		// Centered 18-point title with line height 21.
		page.layoutString(Messages.getString("ed_F066_2_2.0259") + " - " + Messages.getString("ed_F066_2_2.0260"), page.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.newLine();
		page.movePen(0, 20);

		page.newLine(16);
		page.setStyle(Font.BOLD, 11);
		// Section heading 1 in 11-point bold, followed by a gap of hs2.
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0261") + "1 " + Messages.getString("ed_F066_2_2.0262"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);

		// print table 1
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Three rows 13 high, with columns at 15/35/15/35 percent: surname, first name in bold and
		// birth date from std, beside date, time and examiner from the form.
		page.printTable(page.getWidth(), 13, new double[]
		{ 0.15, 0.35, 0.15, 0.35
		},
				new Object[][]
				{
				{ Messages.getString("ed_F066_2_2.0263"), getStd(std, "Body/Proband/Name@surname"), Messages.getString("ed_F066_2_2.0264"), getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert")
				},
				{ Messages.getString("ed_F066_2_2.0265"), new String[]{getStd(std, "Body/Proband/Name@christianname"), "fontbold"}, Messages.getString("ed_F066_2_2.0266"), getDoc(doc, "Body/Verwaltung/uhrzeit@wert")
				},
				{ Messages.getString("ed_F066_2_2.0267"), getStd(std, "Body/Proband@birthdate"), Messages.getString("ed_F066_2_2.0268"), getDoc(doc, "Body/Verwaltung/bearbeiter@wert")
				}
				});

		page.newLine(hs1);
		// print table 2
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0269") + "2 " + Messages.getString("ed_F066_2_2.0270"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// Nine rows with two label/value pairs each, in columns of 20/30/20/30 percent; values are
		// 7-point and wrap in 14-high cells. The IQ row prints the percentile only when
		// iq_erhoben@wert equals "erhoben" in any letter case, because getBVal then returns
		// "true". Any other or missing value prints the alternative message instead.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0271"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schwangerschaft@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0272"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "beruehrungen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0273"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "entbindung@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0274"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "aengste@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0275"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "stillen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0276"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "typien@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0277"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kiss_syndrom@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0278") + "/" + Messages.getString("ed_F066_2_2.0279"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "malen_basteln@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0280"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "krabbeln@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0281"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "geschick@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0282"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "laufen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0283"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "aktivitaet@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0284"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "sprechen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0285"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schleife@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0286") + " " + "(" + getDoc(xmldocument, xmltag + "iq_testmethode@wert") + ")", "" }, new String[]
						{ ((getBVal(xmldocument, xmltag + "iq_erhoben@wert", "erhoben")).equals("true")) ? Messages.getString("ed_F066_2_2.0287") + ": " + getDoc(xmldocument, xmltag + "iq_prozentrang@wert") : Messages.getString("ed_F066_2_2.0288"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0289"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "orientierung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0290"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "besondere_ereignisse@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0291"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "erste_probleme@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 3
		page.setStyle(Font.BOLD, 11);
		// The section 3 heading joins four messages.
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0292") + "3 " + Messages.getString("ed_F066_2_2.0293") + " - " + Messages.getString("ed_F066_2_2.0294") + " - " + Messages.getString("ed_F066_2_2.0295"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// Seven rows. The reading test row adds the method name in brackets to its label and shows
		// errors and percentile in one cell.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0296"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "staerken@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0297"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "handschrift@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0298"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schwaechen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0299"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "lesen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0300"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "freundschaften@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0301"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "rechtschreiben@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0302"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "verhalten@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0303"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "abschreiben@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0304"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "zeitprobleme@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0305") + " " + "(" + getDoc(xmldocument, xmltag + "rst_testmethode@wert") + ")", "" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0306") + ": " + getDoc(xmldocument, xmltag + "rst_fehler@wert") + " " + Messages.getString("ed_F066_2_2.0307") + ": " + getDoc(xmldocument, xmltag + "rst_prozentrang@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0308"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "freizeit@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0309"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "ordnung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0310"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kopfrechnen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0311"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "geraeusche@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 4
		page.setStyle(Font.BOLD, 11);
		// Sections 4.1 to 4.4 follow the same heading, spacing and 20/30/20/30 table pattern.
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0312") + "4.1 " + Messages.getString("ed_F066_2_2.0313"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// Two rows on hearing findings.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0314"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "letzter_befund_hoeren@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0315"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "stottern@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0316"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "audiogramm@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0317"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "sprachstoerung@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 5
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0318") + "4.2 " + Messages.getString("ed_F066_2_2.0319"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// Four rows on vision.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0320"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "letzter_befund_sehen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0321"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "augenreiben@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0322"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "brille@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0323"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schielen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0324"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "verletzungen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0325"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kontrast@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0326"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kopfschmerzen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0327"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "doppelbilder@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 6
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0328") + "4.3 " + Messages.getString("ed_F066_2_2.0329"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// Four rows on motor matters.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0330"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "muskeltonus@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0331"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "mundschluss@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0332"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "unfaelle@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0333"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "sitzhaltung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0334"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "behinderungen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0335"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "stifthaltung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0336"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "haendigkeit@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0337"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kopfhaltung@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 7
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0338") + "4.4 " + Messages.getString("ed_F066_2_2.0339"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// Five rows on illnesses and medication.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0340"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kinderkrankheiten@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0341") + "/" + Messages.getString("ed_F066_2_2.0342"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "allergien_asthma@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0343"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "haeufige_krankheit@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0344"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "neurodermitis@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0345") + " / " + Messages.getString("ed_F066_2_2.0346"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "krankenhaus_op@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0347"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schlafstoerungen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0348"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "impfungen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0349"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "essstoerungen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0350"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "medikamente@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0351"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "krampfanfaelle@wert"), "fontsize7,wrap" }
				}
				});
		// Box Anamnese
		page.newLine(hs1);
		// A single full-width cell as a boxed heading for the remarks.
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1); // top inset
		page.printTable(page.getWidth(), 14, new double[]
		{ 1
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0352"), "" }
				},
				});
		page.newLine();
		// The remarks cell below is 54 high, with room for several wrapped 7-point lines.
		page.setStyle(Font.PLAIN, 8);
		// Bemerkungen
		page.printTable(page.getWidth(), 54, new double[]
		{ 1
		},
				new Object[][]
				{
				{
						new String[]
						{ getDoc(xmldocument, xmltag + "bemerkungen@wert"), "fontsize7,wrap" }
				},
				});
		// footer
		page.movePen(0, page.getHeight() - 11);
		// Footer centered 11 units above the bottom edge with line height 11.
		page.setStyle(Font.PLAIN, 8);
		page.layoutString("\u00A9 Example Medical GmbH, Musterweg 1, D-00000 Musterstadt, "
				+ Messages.getString("ed_F066_2_2.0353") //$NON-NLS-1$
				+ ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " + Messages.getString("ed_F066_2_2.0354") + ": +49 " + "(" + "0)1234 - 5 67 89-1", page.getWidth(), "center", false, 11); //$NON-NLS-1$ //$NON-NLS-2$
		return page;
	}

  /**
   * Builds one fixed-layout page from three documents. doc supplies this form's values, std
   * supplies the proband's personal data, and the anamnese attachment supplies earlier findings.
   * Every step draws at the current pen position and moves it on, so reordering steps shifts
   * everything printed after them.
   */
  private static Page createPage1(PageFormat pageformat, XMLDocument doc, XMLDocument std) {
    Page page = new Page(pageformat);
    
    // Prefix for the module 1 results and for the remarks tab fields, since both are stored there.
    final String xmltag = "Body/Modul1/";

    // The anamnesis attachment supplies the last hearing and vision findings and the otitis entry.
    // Proband data come from std and everything else from doc.
    XMLDocument anamnese_xml = (XMLDocument) ((XMLEditor) XMLEditor.getInstance(doc.getDescriptor().getDocumentid()))
      .getAttachment(Database.META_ANAMNESE);

    // header

    page.setFont("Arial", Font.BOLD, 7);
    // Header with page number 2/4.
    page.movePen(20, 0);
    page.printString(Messages.getString("ed_F066_2_2.0355") + " 1");
    page.movePen(page.getWidth() - 20, 0);
    page.printString("2/4");
    page.layoutHorizontalLine(0, 9, page.getWidth());
    page.newLine(9);
    page.newLine(4);

    page.setFont("Arial", Font.BOLD, 18);
    // Centered 18-point title.
    page.layoutString(Messages.getString("ed_F066_2_2.0356") +
        " - " + Messages.getString("ed_F066_2_2.0357") + " 1", page.getWidth(),
      "center", false, 21.0f);

    // The pen is set 20 from the right edge, so the 20-wide boxed cell printed next sits flush
    // with the right margin.
    page._pen.x = page.getWidth() - 20;
    page.setStyle(Font.PLAIN, 14);
    page.setTableInset(2, 1);
    page.printTable(20, 18, new double[] { 1 },
      new Object[][] {
        {
          new String[] { Messages.getString("ed_F066_2_2.0358"), "center" }
        }
      });
    page.newLine();
    page.movePen(0, 20);

    page.newLine(16);
    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Two centered header cells over the data block below.
    page.printTable(page.getWidth(), 14, new double[] { 0.5, 0.5 },
      new Object[][] {
        {
          new String[] { Messages.getString("ed_F066_2_2.0359"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0360"), "center" }
        }
      });

    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    page.setTableInset(2, 1);

    // Four rows from the master data: names, street with house number, birth date, postcode and
    // city, school type, telephone and class.
    page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0361"),
          getStd(std, "Body/Proband/Name@surname"),
          Messages.getString("ed_F066_2_2.0362"),
          new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" }
        },
        {
          Messages.getString("ed_F066_2_2.0363"),
          getStd(std, "Body/Proband/Address/Street@name") + " " + Messages.getString("ed_F066_2_2.0364") +
          " " + getStd(std, "Body/Proband/Address/Street@no"),
          Messages.getString("ed_F066_2_2.0365"),
          getStd(std, "Body/Proband@birthdate")
        },
        {
          Messages.getString("ed_F066_2_2.0366") + " + " +
          Messages.getString("ed_F066_2_2.0367"),
          getStd(std, "Body/Proband/Address/City@zip") + " " + getStd(std, "Body/Proband/Address/City@name"),
          Messages.getString("ed_F066_2_2.0368"),
          getStd(std, "Body/Proband/ChildProperties@schulart")
        },
        {
          Messages.getString("ed_F066_2_2.0369"),
          getStd(std, "Body/Proband/Address/Telephone@number") + "",
          Messages.getString("ed_F066_2_2.0370"),
          getStd(std, "Body/Proband/ChildProperties@klasse")
        }
      });

    page.newLine();
    // Fax and e-mail in one cell, and the sibling counts from geschwisterm and geschwisterw.
    page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0371") +
          " / " + Messages.getString("ed_F066_2_2.0372"),
          getStd(std, "Body/Proband/Address/Fax@number") +
          " / " +
          getStd(std, "Body/Proband/Address/Email@address"),
          Messages.getString("ed_F066_2_2.0373"),
          Messages.getString("ed_F066_2_2.0374") + ":" +
          getStd(std, "Body/Proband/ChildProperties@geschwisterm") + " | " +
          Messages.getString("ed_F066_2_2.0375") + ":" +
          getStd(std, "Body/Proband/ChildProperties@geschwisterw")
        }
      });

    page.newLine();
    // The parents' professions are selected by the rolle predicate in the path and printed beside
    // the therapies and reason from the administration tab.
    page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0376"),
          getStd(std, "Body/Proband/ParentProperties[rolle=vater]@beruf"),
          Messages.getString("ed_F066_2_2.0377"),
          getDoc(doc, "Body/Verwaltung/therapien@wert")
        },
        {
          Messages.getString("ed_F066_2_2.0378"),
          getStd(std, "Body/Proband/ParentProperties[rolle=mutter]@beruf"),
          Messages.getString("ed_F066_2_2.0379"),
          getDoc(doc, "Body/Verwaltung/anlass@wert")
        }
      });

    page.newLine(5);
    // Four equal cells: last hearing and vision findings and otitis from the anamnesis, and child
    // preparation from the form.
    page.printTable(page.getWidth(), 13, new double[] { 0.25, 0.25, 0.25, 0.25 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0380") + ": " +
          getDoc(anamnese_xml, "Body/Anamnese/letzter_befund_hoeren@wert"),
          Messages.getString("ed_F066_2_2.0381") + ": " +
          getDoc(anamnese_xml, "Body/Anamnese/letzter_befund_sehen@wert"),
          Messages.getString("ed_F066_2_2.0382") + "/" +
          Messages.getString("ed_F066_2_2.0383") + " " +
          getDoc(anamnese_xml, "Body/Anamnese/otitis_media@wert"),
          Messages.getString("ed_F066_2_2.0384") + ": " +
          getDoc(doc, "Body/Verwaltung/kind_vorbereitung@wert")
        }
      });

    page.newLine();
    // Issue date, examination date and time, examiner, travel description and costs from
    // Body/Verwaltung/.
    page.printTable(page.getWidth(), 13, new double[] { 0.33, 0.34, 0.33 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0385") + ": " + getDoc(doc, "Body/Verwaltung/ausgestellt_am@wert"),
          Messages.getString("ed_F066_2_2.0386") + ": " + getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert"),
          Messages.getString("ed_F066_2_2.0387") + ": " + getDoc(doc, "Body/Verwaltung/uhrzeit@wert")
        },
        {
          Messages.getString("ed_F066_2_2.0388") + ": " + getDoc(doc, "Body/Verwaltung/bearbeiter@wert"),
          Messages.getString("ed_F066_2_2.0389") + ": " + getDoc(doc, "Body/Verwaltung/anreisebeschreibung@wert"),
          Messages.getString("ed_F066_2_2.0390") + ": " + getDoc(doc, "Body/Verwaltung/kosten@wert")
        }
      });

    page.newLine(5);
    page.setStyle(Font.BOLD, 16);

    // 16-point section title.
    page.layoutString(Messages.getString("ed_F066_2_2.0391"),
      page.getWidth(), "center", false, 0.0f);

    page.newLine(21);
    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Nine header cells. The widths 0.11, 0.04, 0.25, 0.115, 0.025 and four times 0.115 add up to
    // 1, and the data rows below use the same array.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 },
      new Object[][] {
        {
          new String[] { Messages.getString("ed_F066_2_2.0392"), "center" },
          new String[] { "#", "center" },
          new String[] { Messages.getString("ed_F066_2_2.0393"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0394"), "center" },
          new String[] { "", "center" },
          new String[] { Messages.getString("ed_F066_2_2.0395"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0396"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0397"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0398"), "center" }
        }
      });

    page.newLine();
    page.setTableInset(2, 1);
    page.setStyle(Font.PLAIN, 8);
    // Rows 1 to 7b come from the module 1 norm rows: raw result with unit, the rank as
    // prozentrangstufe and the target as zielwert, right-aligned, with an empty last cell. Row 4
    // reads @prozent with " % " where the others read @zeit. A missing attribute prints as an
    // empty string because of getDoc.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0399"),
          new String[] { "1", "center" },
          Messages.getString("ed_F066_2_2.0400") + " - " +
          Messages.getString("ed_F066_2_2.0401"),
          Messages.getString("ed_F066_2_2.0402"),
          Messages.getString("ed_F066_2_2.0403"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("ordnungsschwelle_visuell@zeit").toString()) +
          " " + Messages.getString("ed_F066_2_2.0404"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0405") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("ordnungsschwelle_visuell@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("ordnungsschwelle_visuell@zielwert").toString()) +
          " " + Messages.getString("ed_F066_2_2.0406"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0407"),
          new String[] { "2", "center" },
          Messages.getString("ed_F066_2_2.0408") + " - " + Messages.getString("ed_F066_2_2.0409"),
          Messages.getString("ed_F066_2_2.0410"),
          Messages.getString("ed_F066_2_2.0411"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("ordnungsschwelle_auditiv@zeit").toString()) +
          " " + Messages.getString("ed_F066_2_2.0412"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0413") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("ordnungsschwelle_auditiv@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("ordnungsschwelle_auditiv@zielwert").toString()) +
          " " + Messages.getString("ed_F066_2_2.0414"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0415"),
          new String[] { "3", "center" },
          Messages.getString("ed_F066_2_2.0416"),
          Messages.getString("ed_F066_2_2.0417"),
          Messages.getString("ed_F066_2_2.0418"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("richtungshoeren@zeit").toString()) + " " +
            Messages.getString("ed_F066_2_2.0419"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0420") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("richtungshoeren@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("richtungshoeren@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0421"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0422"),
          new String[] { "4", "center" },
          Messages.getString("ed_F066_2_2.0423"),
          Messages.getString("ed_F066_2_2.0424"),
          Messages.getString("ed_F066_2_2.0425"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("tonhoehenunterscheidung@prozent").toString()) +
            " % ", "right" },
          new String[] { Messages.getString("ed_F066_2_2.0426") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("tonhoehenunterscheidung@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("tonhoehenunterscheidung@zielwert").toString()) +
            " % ", "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0427"),
          new String[] { "5", "center" },
          Messages.getString("ed_F066_2_2.0428"),
          Messages.getString("ed_F066_2_2.0429"),
          Messages.getString("ed_F066_2_2.0430"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("synchrones_finger_tapping@zeit").toString()) +
            " " + Messages.getString("ed_F066_2_2.0431"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0432") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("synchrones_finger_tapping@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("synchrones_finger_tapping@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0433"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0434"),
          new String[] { "6", "center" },
          Messages.getString("ed_F066_2_2.0435"),
          Messages.getString("ed_F066_2_2.0436"),
          Messages.getString("ed_F066_2_2.0437"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("choice_reaction_time@zeit").toString()) + " " +
            Messages.getString("ed_F066_2_2.0438"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0439") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("choice_reaction_time@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("choice_reaction_time@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0440"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0441"),
          new String[] { "7a", "center" },
          Messages.getString("ed_F066_2_2.0442"),
          Messages.getString("ed_F066_2_2.0443"),
          Messages.getString("ed_F066_2_2.0444"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("mustererkennung@zeit").toString()) +
            " " + Messages.getString("ed_F066_2_2.0445"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0446") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("mustererkennung@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("mustererkennung@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0447"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0448"),
          new String[] { "7b", "center" },
          Messages.getString("ed_F066_2_2.0449"),
          Messages.getString("ed_F066_2_2.0450"),
          Messages.getString("ed_F066_2_2.0451"),
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("zeit_muster_test@zeit").toString()) +
            " " + Messages.getString("ed_F066_2_2.0452"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0453") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("zeit_muster_test@prozentrangstufe").toString()), "" },
          new String[] { getDoc(doc, new StringBuilder(xmltag).append("zeit_muster_test@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0454"), "right" },
          ""
        }
      });

    page.newLine();
    // Row 8: six round buttons whose style ends in "true" or "false" from getBVal, so only the
    // button matching auge_hand_koordination@wert ends in "true". The widths 0.11, 0.04, 0.25 and
    // six times 0.1 add up to 1.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0455"),
          new String[] { "8", "center" },
          Messages.getString("ed_F066_2_2.0456"),
          new String[] { "1",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "1") },
          new String[] { "2",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "2") },
          new String[] { "3",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "3") },
          new String[] { "4",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "4") },
          new String[] { "5",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "5") },
          new String[] { Messages.getString("ed_F066_2_2.0457"),
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "nb")
          }
        }
      });

    page.newLine();
    // Row 9, with the same six-button layout for lesevermoegen_sinnfrei.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0458"),
          new String[] { "9", "center" },
          Messages.getString("ed_F066_2_2.0459"),
          new String[] { "1",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "1") },
          new String[] { "2",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "2") },
          new String[] { "3",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "3") },
          new String[] { "4",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "4") },
          new String[] { "5",
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "5") },
          new String[] { Messages.getString("ed_F066_2_2.0460"),
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "nb") }
        }
      });

    page.newLine();
    // Row 10: the memory value in one wide cell of 0.6.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.6 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0461"),
          new String[] { "10", "center" },
          Messages.getString("ed_F066_2_2.0462"),
          new String[] { (Messages.getString("ed_F066_2_2.0463") + ": " +
            getDoc(doc, new StringBuilder(xmltag).append("merkfaehigkeit@wert").toString())), "fontsize7,wrap" }
        }
      });

    page.newLine();
    // Row 11: pairs count over 16, an arrow cell, WWTT time and WWTT percentage.
    page.printTable(page.getWidth(), 14,
                    new double[] { 0.11, 0.04, 0.25, 0.2, 0.1, 0.15, 0.15 },
                    new Object [][] {
                      {
                        Messages.getString("ed_F066_2_2.0464"),
                        new String[] { "11", "center" },
                        Messages.getString("ed_F066_2_2.0465"),
                        new String[] { Messages.getString("ed_F066_2_2.0466")+":     " + 
                                       getDoc(doc, new StringBuilder(xmltag).append("Wahrnehmungstrennschaerfe@richtigePaare").toString())+
                                       "/16", "fontsize7" },
                        new String[] { Messages.getString("ed_F066_2_2.0467")+" \u2192", "fontsize7" },
                        new String[] { Messages.getString("ed_F066_2_2.0468") + ": " +
                                       getDoc(doc, new StringBuilder(xmltag).append("WWTT@zeit").toString())+" "+
                                       Messages.getString("ed_F066_2_2.0469"), "fontsize7" },
                        new String[] { Messages.getString("ed_F066_2_2.0470") + ": " +
                                       getDoc(doc, new StringBuilder(xmltag).append("WWTT@richtige").toString()) +
                                       " %", "fontsize7" }
                      }
                    });

    page.newLine();
    // Row 12: three buttons, matched against the same strings createModul1 stores, including the
    // two that contain a space.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0471"),
          new String[] { "12", "center" },
          Messages.getString("ed_F066_2_2.0472"),
          new String[] { Messages.getString("ed_F066_2_2.0473"),
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("blicktuechtigkeit@wert").toString(), "unauffaellig") },
          new String[] { Messages.getString("ed_F066_2_2.0474"), 
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("blicktuechtigkeit@wert").toString(), "leicht auffaellig") },
          new String[] { Messages.getString("ed_F066_2_2.0475"), 
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("blicktuechtigkeit@wert").toString(), "stark auffaellig") }
        }
      });

    page.newLine();
    // Row 13: each button checks its own attribute, so glasses, near and far can all be marked at
    // once. The second button checks @wert for "unauffaellig".
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.15, 0.15, 0.15, 0.15 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0476"),
          new String[] { "13", "center" },
          Messages.getString("ed_F066_2_2.0477"),
          new String[] { Messages.getString("ed_F066_2_2.0478"),
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@brillentraeger").toString(), "ja") },
          new String[] { Messages.getString 
                         ("ed_F066_2_2.0479"),
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@wert").toString(), "unauffaellig") },
          new String[] { Messages.getString("ed_F066_2_2.0480"), 
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@nah").toString(), "ja") }, 
          new String[] { Messages.getString 
                         ("ed_F066_2_2.0481"), 
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@fern").toString(), "ja") }
        }
      });

    page.newLine();
    // Row 14: three buttons for visuell, unklar and auditiv.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0482"),
          new String[] { "14", "center" },
          Messages.getString("ed_F066_2_2.0483"),
          new String[] { Messages.getString("ed_F066_2_2.0484"),
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("visuelles_buchstabieren@wert").toString(), "visuell") },
          new String[] { Messages.getString
                         ("ed_F066_2_2.0485"),
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("visuelles_buchstabieren@wert").toString(), "unklar") },
          new String[] { Messages.getString("ed_F066_2_2.0486"), 
            "button,round,fontsize7," +
            getBVal(doc, new StringBuilder(xmltag).append("visuelles_buchstabieren@wert").toString(), "auditiv") }
        }
      });
    
    page.newLine();
    page.newLine(5);

    // Gap between the two columns in the lower part of the page.
    float INTERSPACE = 20;
    // define geometry of Wahrnehmungstrennschärfetest Teil 1
    float wttY = page._pen.y;
    // Width of each column. With a page width of 520 it is (520 - 20) / 2 = 250. wttY, saved just
    // above, is the y where both columns start, so the right column can return to it.
    float wttWidth = (page.getWidth() - INTERSPACE) / 2;

    // Wahrnehmungstrennschärfetest Teil 1

    page.setStyle(Font.BOLD, 10);
    page.setTableInset(2, 1);
    // Left column heading in 10-point bold.
    page.printTable(wttWidth, 14, new double[] { 1 }, new Object[][]{
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0487"), "center" }
                      }
                    });
    page.newLine();

    page.setStyle(Font.PLAIN, 10);
    // Part captions 1 and 2, each over 0.47 of the width, with a 0.06 gap that matches the middle
    // column of the rows below.
    page.printTable(wttWidth, 14, new double[] { 0.47, 0.06, 0.47 }, new Object[][]{
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0488") + " 1", "center" },
                        "",
                        new String[] { Messages.getString("ed_F066_2_2.0489") + " 2", "center" }
                      }
                    });      
    page.newLine();

    // Left and right captions for each part.
    page.printTable(wttWidth, 14, 
                    new double[] {0.23, 0.24, 0.06, 0.24, 0.23},
                    new Object[][]{
                      new Object[] {
                        new String[] { Messages.getString("ed_F066_2_2.0490"), "center" },      
                        new String[] { Messages.getString("ed_F066_2_2.0491"), "center" },      
                        "",
                        new String[] { Messages.getString("ed_F066_2_2.0492"), "center" },      
                        new String[] { Messages.getString("ed_F066_2_2.0493"), "center" }      
                      }
                    });      

    page.newLine();
    page.newLine(4);
    // Larger inset for the sixteen answer rows.
    page.setTableInset(6,2);
    
    // one row per entry of teil1Const_, left and right of each part
    float wy = page._pen.y;
    // One row per label pair, sixteen in all; each cell is a text/style pair from convertWtt. Rows
    // are placed at explicit y values wy, 14 apart from the pen's y, so sixteen rows span 224
    // units.
    for (int rowidx = 0; rowidx < teil1Const_.length; rowidx++) {
      Object[] cols = new Object[5];
      cols[0] = w1l(doc,rowidx,xmltag);
      cols[1] = w1r(doc,rowidx,xmltag);
      cols[2] = "";
      cols[3] = w2l(doc,rowidx,xmltag);
      cols[4] = w2r(doc,rowidx,xmltag);
      // Indented row at x 0, with the same five width fractions as the caption table above.
      page.layoutIndentedRow(0.0f, wy, wttWidth, new double[] {0.23, 0.24, 0.06, 0.24, 0.23}, cols, 0.0f);
      wy += 14;
    }
    
    page.newLine(15);

    page.setTableInset(2, 1);
    // Totals per side and part, each shown over 16, the number of answer rows.
    page.printTable(wttWidth, 14, 
                    new double[] {0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2},
                    new Object [][] {
                      new Object [] {
                        new String[] { we(doc, "summeLinksTeil1", xmltag)+"/16", "center" },
                        Messages.getString("ed_F066_2_2.0494"),
                        new String[] { we(doc, "summeRechtsTeil1", xmltag)+"/16", "center" },
                        Messages.getString("ed_F066_2_2.0495"),
                        new String[] { we(doc, "summeLinksTeil2", xmltag)+"/16", "center" },
                        Messages.getString("ed_F066_2_2.0496"),
                        new String[] { we(doc, "summeRechtsTeil2", xmltag)+"/16", "center" }
                      }
                    });

    page.newLine();

    // Shares per side and part, as stored in the result list.
    page.printTable(wttWidth, 14, 
                    new double[] {0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2},
                    new Object [][] {
                      new Object [] {
                        new String[] {
                          we(doc, "anteilLinksTeil1", xmltag), "center" 
                        },
                        Messages.getString("ed_F066_2_2.0497"),
                        new String[] { 
                          we(doc, "anteilRechtsTeil1", xmltag), "center" 
                        },
                        Messages.getString("ed_F066_2_2.0498"),
                        new String[] { 
                          we(doc, "anteilLinksTeil2", xmltag), "center" 
                        },
                        Messages.getString("ed_F066_2_2.0499"),
                        new String[] { 
                          we(doc, "anteilRechtsTeil2", xmltag), "center" 
                        }
                      }
                    });

    page.newLine();

    // Moves right by 0.47 of the column width. With a width of 250 that is 117.5, and the table
    // printed next is 250 - 117.5 = 132.5 wide.
    page.movePen(page._pen.x + wttWidth * 0.47f, page._pen.y);            
    // Correct-pairs value beside its caption, split 63/37.
    page.printTable(wttWidth - wttWidth * 0.47f, 14,
                    new double[] {0.63, 0.37},
                    new Object[][] {
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0500"), "" },
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("Wahrnehmungstrennschaerfe@richtigePaare").toString()), "center" }
                      }
                    });

    page.newLine();
    // define geometry for next table
    float left = (page.getWidth()+INTERSPACE)/2;

    // Back to wttY at x = (width + 20) / 2. With a page width of 520 that is 270, so the right
    // column runs from 270 to 520, leaving a 20-unit gap after the left column's 250.
    page.movePen(left,wttY);
    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    page.printTable(page.getWidth()-left, 14, new double[] { 1 }, new Object [][] {
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0501"), "center" }
                      }
                    });
    
    page.newLine();
    page.movePen(left,page._pen.y);
    page.setStyle(Font.PLAIN, 8);
    // Five rows 27 high for the first remarks group, read from Body/Modul1/ where the remarks tab
    // stores it.
    page.printTable(page.getWidth()-left, 27, new double[] { 0.3, 0.7 }, new Object[][] {
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0502"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("verstaendnis@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0503"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("motivation@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0504"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("mitarbeit@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0505"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("kondition@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0506"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("elternecho@wert").toString()), "fontsize7,wrap" }
                      },
                    });

    page.newLine();
    page.newLine(5);
    // x is set to left again before each table of this column, keeping it in the right column.
    page.movePen(left,page._pen.y);
    page.setStyle(Font.BOLD, 8);
    page.printTable(page.getWidth()-left, 14, new double[] { 1 }, new Object [][] {
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0507"), "center" }
                      }
                    });
    
    page.newLine();
    page.movePen(left,page._pen.y);
    page.setStyle(Font.PLAIN, 8);
    // Second remarks group, five rows 27 high.
    page.printTable(page.getWidth()-left, 27, new double[] { 0.3, 0.7 }, new Object[][] {
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0508"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("hno@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0509"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("augenarzt@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0510"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("optiker@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0511"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("psychologe@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0512"),
                        new String[] { getDoc(doc, new StringBuilder(xmltag).append("andere@wert").toString()), "fontsize7,wrap" }
                      },
                    });

    page.newLine();
    page.newLine(5);
    // footer
    page.movePen(0, page.getHeight() - 11);
    page.setStyle(Font.PLAIN, 8);
    // Footer centered 11 units above the bottom edge.
    page.layoutString("© Sample Devices Ltd., Musterweg 1, D-00000 Musterstadt, "+
                      Messages.getString("ed_F066_2_2.0513")+
                      ": +49 " + "(" + "0)0000 - 0 00 00-0" + "," + " " +
                      Messages.getString("ed_F066_2_2.0514")+
                      ": +49 " + "(" + "0)0000 - 0 00 00-1",
                      page.getWidth(), "center", false, 11.0f);

    return page;
  }

	/*
	 * Lays out the second page of the printed report, using values read from
	 * the document and the standard.
	 */
	private static Page createPage2(PageFormat pageFormat, XMLDocument document, XMLDocument standard) {
  		Page page = new Page(pageFormat); 
		// Prefix for the module 2 results.
		String xmltag = "Body/Modul2/";
		// Space before a section heading, and as offset_height_table the space after it; these are
		// the same 8 and 13 as hs1 and hs2 in createPage0.
		int offset_height_title = 8;
		int offset_height_table = 13;
		// title begin
		page.setFont("Arial", Font.BOLD, 7);
		// Header with page number 3/4 and a rule at height 9.
		page.movePen(20f, 0f);
		page.printString(Messages.getString("ed_F066_2_2.0515") + " 2");
		page.movePen(page.getWidth() - 20f, 0f);
		page.printString("3/4");
		page.layoutHorizontalLine(0f, 9f, page.getWidth());
		page.newLine(9);
		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
		page.layoutString(Messages.getString("ed_F066_2_2.0516") + " - " + Messages.getString("ed_F066_2_2.0517") + " 2", page.getWidth(), "center", false, 21.0f);
		page.newLine();
		// title end
		// table Patienten-Informationen begin
		page.movePen(0f, 20f);
		page.newLine(16);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0518"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1);
		// Same proband block as on the first page: three rows 13 high from std and
		// Body/Verwaltung/.
		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
			new Object[][]{
				{
					Messages.getString("ed_F066_2_2.0519"), 
					getStd(standard, "Body/Proband/Name@surname"),
					Messages.getString("ed_F066_2_2.0520"), 
					getDoc(document, "Body/Verwaltung/pruefungsdatum@wert")
				},
				{
					Messages.getString("ed_F066_2_2.0521"), 
					new String[]{getStd(standard, "Body/Proband/Name@christianname"), "fontbold"},
					Messages.getString("ed_F066_2_2.0522"), 
					getDoc(document, "Body/Verwaltung/uhrzeit@wert")
				},
				{
					Messages.getString("ed_F066_2_2.0523"), 
					getStd(standard, "Body/Proband@birthdate"),
					Messages.getString("ed_F066_2_2.0524"), 
					getDoc(document, "Body/Verwaltung/bearbeiter@wert")
				}
			}
		);
		page.newLine(offset_height_title);
		// table Patienten-Informationen end
		page.setStyle(Font.BOLD, 16);
		// 16-point page title.
		page.layoutString(Messages.getString("ed_F066_2_2.0525"), page.getWidth(), "center", false, 0.0f);
		page.newLine(offset_height_table);
		// title begins
		page.newLine(offset_height_title);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0526"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Three-column header: number, item and result, at 6/29/65 percent.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, 
			new Object[][]{
				{
					new String[]{"#", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0527"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0528"), "center"}
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// Auditory table: a caption row, then one row per date. Each value path joins the table
		// tag, the row tag and the column, for example ordnungsschwelle_auditiv_datum_1@isi_min.
		// Only isi_min, isi_max, varianz, proz_links and proz_rechts are printed, not zielwert or
		// prozentrang.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{Messages.getString("ed_F066_2_2.0529") + "2.1", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0530") + " - " +	Messages.getString("ed_F066_2_2.0531"), ""},
					new String[]{" " + Messages.getString("ed_F066_2_2.0532"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0533"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0534"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0535"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0536"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0537") + ":" + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0538") + ":" + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center"}
				}
			}
		);
		page.newLine(2);
		// After a 2-unit gap come the rating rows: a caption row, then five buttons per item. Only
		// the button whose tag equals the stored value gets the style suffix "true"; a missing or
		// unknown value marks none.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{"", "center"}, 
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0539"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0540"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0541"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0542"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0543"), "center"}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0544") + "3.1", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0545") + " - " + Messages.getString("ed_F066_2_2.0546"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0547") + " - " + Messages.getString("ed_F066_2_2.0548"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0549") + "10.1", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0550"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0551") + "10.2", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0552"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "ungenuegend")}
				}
			}
		);
		page.newLine();
		// title begins
		page.newLine(offset_height_title);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0553"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, 
			new Object[][]{
				{
					new String[]{"#", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0554"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0555"), "center"}
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// Visual table with the same structure and columns as the auditory one, under
		// ordnungsschwelle_visuell.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{Messages.getString("ed_F066_2_2.0556") + "1.1", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0557") + " - " + Messages.getString("ed_F066_2_2.0558"), ""},
					new String[]{" " + Messages.getString("ed_F066_2_2.0559"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0560"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0561"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0562"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0563"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0564") + ":" + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0565") + ":" + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"), "center"}
				}
			}
		);	
		page.newLine(2);
		// Seven visual rating rows, items 15.0 to 18.0 and 9.1 to 9.3, in the order createModul2
		// adds them.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{"", "center"}, 
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0566"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0567"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0568"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0569"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0570"), "center"}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0571")+"15.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0572"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0573")+"16.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0574"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0575")+"17.0", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0576") + " - " + Messages.getString("ed_F066_2_2.0577"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0578")+"18.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0579") + " - " + Messages.getString("ed_F066_2_2.0580"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0581") + "9.1", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0582") + " - " + Messages.getString("ed_F066_2_2.0583"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0584") + "9.2", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0585") + " - " + Messages.getString("ed_F066_2_2.0586"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0587") + "9.3", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0588") + " - " + Messages.getString("ed_F066_2_2.0589"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "ungenuegend")}
				}
			}
		);
		page.newLine();
		// title begins
		page.newLine(offset_height_title);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0590"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, 
			new Object[][]{
				{
					new String[]{"#", "center"}, 
					new String[]{" "+Messages.getString("ed_F066_2_2.0591"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0592"), "center"}
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// Motion rows 19.0 to 23.0. The second direction of items 19 to 21 has an empty number
		// cell, as in the editor labels.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{"", "center"}, 
					new String[]{"", "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0593"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0594"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0595"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0596"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0597"), "center"}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0598")+"19.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0599"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0600"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0601")+"20.0", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0602"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0603"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0604")+"21.0", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0605"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0606"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0607")+"22.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0608"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0609")+"23.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0610"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "ungenuegend")}
				}
			}
		);
		page.newLine(offset_height_title);
		// title begins
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Header cells for remarks and treatment proposal.
		page.printTable(page.getWidth(), 14, new double[]{0.5, 0.5}, 
			new Object[][]{
				{
					new String[]{" "+Messages.getString("ed_F066_2_2.0611"), ""},
					new String[]{" "+Messages.getString("ed_F066_2_2.0612"), ""} 
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// Two 54-high wrapped cells with Body/Modul2/bemerkungen and behandlungsvorschlag.
		page.printTable(page.getWidth(), 54, new double[]{0.5, 0.5}, 
			new Object[][]{
				{
					new String[]{getDoc(document, xmltag+"bemerkungen@wert"), "fontsize7,wrap"}, 
					new String[]{getDoc(document, xmltag+"behandlungsvorschlag@wert"), "fontsize7,wrap"}
				}
			}
		);
		page.movePen(0f, page.getHeight()-11f);
		page.setStyle(Font.PLAIN, 8);
		// Footer centered 11 units above the bottom edge.
		page.layoutString("\u00a9 Example Devices GmbH, Musterweg 1, D-00000 "+
			"Musterstadt, "+Messages.getString("ed_F066_2_2.0613")+": "+
			"+49 (0)0000 - 0 00 00-0, "+
			Messages.getString("ed_F066_2_2.0614")+": +49 (0)0000 - 0 00 00-22", page.getWidth(), "center", false, 11f);
		return page;
	}

  /*
   * Form editor panel for this exam sheet. The static createPage3 builds one printed page for module
   * 3 from the exam document and the standard document.
   */
  // Builds the printed page for module 3 of the report.
  private static Page createPage3(PageFormat format, XMLDocument document, XMLDocument standard) {
    Page page = new Page(format);
    String xmltag = "Body/Modul3/"; // Basistag je Seite
    int h = 8; // Abstand vor Überschriften
    // With h at 8 this gives 13, the same spacing createPage0 calls hs2.
    int u = h+5; // Abstand nach Überschriften;
    page.setFont("Arial", Font.BOLD, 7);
    // Header caption at x 20, page number 4/4 at 20 from the right edge, and a rule at height 9.
    page.movePen(20, page._pen.y);
    page.printString(Messages.getString("ed_F066_2_2.0615")+" 3");
    page.movePen(page.getWidth()-20, 0);
    page.printString("4/4");

    // Abstandslinie
    page.layoutHorizontalLine(0, 9, page.getWidth());
    page.newLine(9);
    page.newLine(4);
    page.setFont("Arial", Font.BOLD, 18);
    // Module 3
    page.layoutString(Messages.getString("ed_F066_2_2.0616")+" - "+Messages.getString("ed_F066_2_2.0617")+" 3", page.getWidth(), "center", false, 21);
    //
    // Proband- und Prüfungsdaten
    //
    page.newLine();
    page.movePen(0, 20);
    page.newLine(16);
    page.setStyle(Font.BOLD, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0618"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(Font.PLAIN, 8);
    page.setTableInset(2,1);
    // Same proband block as on the other pages.
    page.printTable(page.getWidth(), 13, new double[]{0.15,0.35,0.15,0.35},
    		new Object[][]{
    		{Messages.getString("ed_F066_2_2.0619"), getStd(standard, "Body/Proband/Name@surname"),Messages.getString("ed_F066_2_2.0620"), getDoc(document, "Body/Verwaltung/pruefungsdatum@wert")},
    		{Messages.getString("ed_F066_2_2.0621"), new String[]{getStd(standard, "Body/Proband/Name@christianname"),"fontbold"},Messages.getString("ed_F066_2_2.0622"), getDoc(document, "Body/Verwaltung/uhrzeit@wert")},
    		{Messages.getString("ed_F066_2_2.0623"), getStd(standard, "Body/Proband@birthdate"),Messages.getString("ed_F066_2_2.0624"), getDoc(document, "Body/Verwaltung/bearbeiter@wert")}});
    
    //
    // Seitenüberschrift
    //
    page.newLine(h);
    page.setStyle(Font.BOLD, 16);
    page.layoutString(Messages.getString("ed_F066_2_2.0625"), page.getWidth(), "center", false, 0);
    page.newLine(u);
    //
    // Einbeinstand, Wippe, Rolle, Balken, Drehen
    //
    page.newLine(h);
    page.setStyle(Font.BOLD, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0626"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(Font.BOLD,8);
    page.setTableInset(2,1);
    // Number/item/result header at 6/29/65 percent.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.65},
       new Object[][]{
       {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0627"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0628"),"center"}}});

    page.newLine();
    page.setStyle(Font.PLAIN,8);
    // Seven balance rows, 24.0 to 28.0. The left-leg row has an empty number cell, matching the
    // editor's empty label.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.13,0.13,0.13,0.13,0.13},
       new Object[][]{
       {new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0629"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0630"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0631"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0632"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0633"),"center"}},
       {new String[]{Messages.getString("ed_F066_2_2.0634")+"24.0","center"},new String[]{Messages.getString("ed_F066_2_2.0635"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "ungenuegend")}},
       {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0636"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0637")+"25.0","center"},new String[]{Messages.getString("ed_F066_2_2.0638")+"/"+Messages.getString("ed_F066_2_2.0639"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0640")+"25.1","center"},new String[]{Messages.getString("ed_F066_2_2.0641")+"/"+Messages.getString("ed_F066_2_2.0642"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0643")+"26.0","center"},new String[]{Messages.getString("ed_F066_2_2.0644"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0645")+"27.0","center"},new String[]{Messages.getString("ed_F066_2_2.0646"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0647")+"28.0","center"},new String[]{Messages.getString("ed_F066_2_2.0648"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "ungenuegend")}}});
    //
    // Reflexe (keine / schwache / deutliche Reaktion)
    //
    page.newLine(h);
    page.setStyle(Font.BOLD, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0649"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(Font.BOLD,8);
    page.setTableInset(2,1);
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.65},
       new Object[][]{
       {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0650"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0651"),"center"}}});

    page.newLine();
    page.setStyle(Font.PLAIN,8);
    // Reflex rows 29.0 to 36.0 with three buttons at 22/22/21 percent. Button 1 checks
    // keine_reaktion, following the BUTTON_KRSRDR_TAGS order.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.22,0.22,0.21},
       new Object[][]{
       {new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0652"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0653"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0654"),"center"}},
       {new String[]{Messages.getString("ed_F066_2_2.0655")+"29.0","center"},new String[]{Messages.getString("ed_F066_2_2.0656"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"moro_reflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"moro_reflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"moro_reflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0657")+"30.0","center"},new String[]{Messages.getString("ed_F066_2_2.0658"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"palmar_reflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"palmar_reflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"palmar_reflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0659")+"31.0","center"},new String[]{Messages.getString("ed_F066_2_2.0660"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"such_saug_reflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"such_saug_reflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"such_saug_reflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0661")+"32.0","center"},new String[]{Messages.getString("ed_F066_2_2.0662"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"spinaler_galantreflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"spinaler_galantreflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"spinaler_galantreflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0663")+"33.0","center"},new String[]{Messages.getString("ed_F066_2_2.0664"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_vorwaerts@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_vorwaerts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_vorwaerts@wert", "deutliche_reaktion")}},
	   {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0665"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_rueckwaerts@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_rueckwaerts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_rueckwaerts@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0666")+"34.0","center"},new String[]{Messages.getString("ed_F066_2_2.0667"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"landaureflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"landaureflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"landaureflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0668")+"35.0","center"},new String[]{Messages.getString("ed_F066_2_2.0669"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_rechts@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_rechts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_rechts@wert", "deutliche_reaktion")}},
	   {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0670"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_links@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_links@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_links@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0671")+"36.0","center"},new String[]{Messages.getString("ed_F066_2_2.0672"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"stnr@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"stnr@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"stnr@wert", "deutliche_reaktion")}}});
    //
    // Stell- und Krabbelreaktionen (deutliche / schwache / keine Reaktion)
    //
    page.newLine(h);
    page.setStyle(Font.BOLD, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0673"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(Font.BOLD,8);
    page.setTableInset(2,1);
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.65},
       new Object[][]{
        {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0674"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0675"),"center"}}});

    page.newLine();
    page.setStyle(Font.PLAIN,8);
    // Rows 37.0 to 40.0 use the reversed scale: button 1 checks deutliche_reaktion, following
    // BUTTON_DRSRKR_TAGS.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.22,0.22,0.21},
    		new Object[][]{
    		{new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0676"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0677"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0678"),"center"}},
    		{new String[]{Messages.getString("ed_F066_2_2.0679")+"37.0","center"},new String[]{Messages.getString("ed_F066_2_2.0680"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_rechts@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_rechts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_rechts@wert", "keine_reaktion")}},
            {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0681"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_links@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_links@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_links@wert", "keine_reaktion")}},
            {new String[]{Messages.getString("ed_F066_2_2.0682")+"38.0","center"},new String[]{Messages.getString("ed_F066_2_2.0683"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_rechts@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_rechts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_rechts@wert", "keine_reaktion")}},
            {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0684"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_links@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_links@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_links@wert", "keine_reaktion")}},
            {new String[]{Messages.getString("ed_F066_2_2.0685")+"39.0","center"},new String[]{Messages.getString("ed_F066_2_2.0686"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"homolaterales_krabbeln@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"homolaterales_krabbeln@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"homolaterales_krabbeln@wert", "keine_reaktion")}},
            {new String[]{Messages.getString("ed_F066_2_2.0687")+"40.0","center"},new String[]{Messages.getString("ed_F066_2_2.0688"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"kreuzlaterales_krabbeln@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"kreuzlaterales_krabbeln@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"kreuzlaterales_krabbeln@wert", "keine_reaktion")}}});
    //
    // Rhythmus
    //
    page.newLine(h);
    page.setStyle(Font.BOLD, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0689"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(Font.BOLD,8);
    page.setTableInset(2,1);
    page.printTable(page.getWidth(),14, new double[]{0.06,0.29,0.65},new Object[][]{
    {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0690"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0691"),"center"}}});
             
    page.newLine();
    page.setStyle(Font.PLAIN,8);
    // Three rhythm rows on the five-step scale.
    page.printTable(page.getWidth(),14, new double[]{0.06,0.29,0.13,0.13,0.13,0.13,0.13},new Object[][]{
    {new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0692"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0693"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0694"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0695"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0696"),"center"}},
    {new String[]{Messages.getString("ed_F066_2_2.0697")+"41.0","center"},new String[]{Messages.getString("ed_F066_2_2.0698")+" 1-2-3",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "ungenuegend")}},
    {new String[]{Messages.getString("ed_F066_2_2.0699")+"42.0","center"},new String[]{Messages.getString("ed_F066_2_2.0700")+" 1-2-3-4",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "ungenuegend")}},
    {new String[]{Messages.getString("ed_F066_2_2.0701")+"43.0","center"},new String[]{Messages.getString("ed_F066_2_2.0702")+" 1-2 / 1-2",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "ungenuegend")}}});
    //
    // Bemerkungen/Behandlungsvorschlag
    //
    page.newLine(h);
    page.setStyle(Font.BOLD,8);
    page.setTableInset(2,1);
    // Header cells for remarks and treatment proposal.
    page.printTable(page.getWidth(),14, new double[]{0.5,0.5},new Object[][]{
    {new String[]{" "+Messages.getString("ed_F066_2_2.0703"),""},new String[]{" "+Messages.getString("ed_F066_2_2.0704"),""}}});
    
    page.newLine();
    page.setStyle(Font.PLAIN,8);
    // Two 54-high wrapped cells read from Body/Modul3/.
    page.printTable(page.getWidth(), 54, new double[]{0.5,0.5},new Object[][]{
    {new String[]{getDoc(document,xmltag+"bemerkungen@wert"),"fontsize7,wrap"},new String[]{getDoc(document,xmltag+"behandlungsvorschlag@wert"),"fontsize7,wrap"}}});

    page.movePen(0, page.getHeight()-11); // Footer
    page.setStyle(Font.PLAIN,8);
    // Footer centered 11 units above the bottom edge.
    page.layoutString("\u00A9 Sample Devices, Beispielweg 1, D-12345 Beispielstadt, "+Messages.getString("ed_F066_2_2.0705")+": +49 "+"(0)123 - 4 56 78-0"+","+" "+Messages.getString("ed_F066_2_2.0706")+": +49 "+"(0)123 - 4 56 78-22", page.getWidth(), "center", false, 11);
    return page;
  }

	// Reads result values from an XML document for the perception-discrimination list, converts them
	// into text and button entries, and provides small helpers for reading document values.
	private static String we(XMLDocument doc, String attr, String tag)
	{
		// Reads an attribute of the result list itself. For example, attr summeLinksTeil1 with tag
		// Body/Modul1/ gives Body/Modul1/Wahrnehmungstrennschaerfe/Ergebnisliste@summeLinksTeil1.
		return getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste@" + attr); //$NON-NLS-1$
	}

	private static String[] w1l(XMLDocument doc, int nr, String tag)
	{
		// For nr 3 and tag Body/Modul1/ the path ends in Teil1/Links@a3, and the caption is
		// teil1Const_[3][0], "EPI".
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + nr); //$NON-NLS-1$
		return convertWtt(rd, teil1Const_[nr][0]);
	}

	private static String[] w1r(XMLDocument doc, int nr, String tag)
	{
		// Right answer of part 1, captioned with column 1 of the same row.
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(rd, teil1Const_[nr][1]);
	}

	private static String[] w2l(XMLDocument doc, int nr, String tag)
	{
		// Part 2 reads from Teil2 and takes its captions from teil2Const_.
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + nr); //$NON-NLS-1$
		return convertWtt(rd, teil2Const_[nr][0]);
	}

	private static String[] w2r(XMLDocument doc, int nr, String tag)
	{
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(rd, teil2Const_[nr][1]);
	}

	private static String[] convertWtt(String val, String tV)
	{
		// art is "true" only when the stored value equals the first of the two localized answers,
		// ignoring case. It becomes the last entry of the style list, which marks the button.
		String art = val.equalsIgnoreCase(Messages.getString("ed_F066_2_2.0707")) ? "true" : "false";
		// values other than the two known answers are appended to the text
		if (art.equals("false") && !val.equalsIgnoreCase(Messages.getString("ed_F066_2_2.0708")))
			tV += " " + val + " ";
		// Returns the caption and a style list such as "button,round,true". Example: with caption
		// "EFI" and a value that matches neither localized answer, the text becomes "EFI " plus
		// the value plus a space, and the style ends in "false".
		return new String[]{tV, "button,round," + art}; //$NON-NLS-1$
	}

	/**
	 * checks the value in an XML document for a string
	 */
	private static String getBVal(XMLDocument doc, String path, String check)
	{
		// Turns the match into the string "true" or "false" for use inside a style list. The
		// comparison ignores case, and an unreadable value, which getDoc returns as an empty
		// string, never matches the non-empty literals the print pages pass.
		return Boolean.toString(getDoc(doc, path).equalsIgnoreCase(check));
	}

	/**
	 * gets a value from an xml based xml-document
	 */
	private static String getDoc(XMLDocument doc, String path)
	{
		String result = ""; //$NON-NLS-1$
		try
		{
			// Any exception from the lookup, the cast to Attr or getValue is caught. A path that
			// does not resolve to an attribute therefore prints a stack trace and yields the empty
			// string, which the print pages concatenate into their cells.
			result = ((Attr) doc.getNodeByPath(path)).getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * gets a value from an xml based xml-document
	 */
	private static String getStd(XMLDocument std, String path)
	{
		// Same lookup for the master data document: a failing path prints a stack trace and gives
		// the empty string.
		String result = ""; //$NON-NLS-1$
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
