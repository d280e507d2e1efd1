package com.privotix.meditools.dyncl;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

// Editor extension panel with one tab per module, a remarks tab and an administration tab.
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension
{
	private static final int P = 0;
	private static final int B = 1;

	private static final String BUTTON_ORIENTATION = "center";

	private String[] kombination = null;

	private static final long serialVersionUID = 1L;

	private static String[][] teil1Const_ = {{"EFI", "EWI"}, {"EDI", "EPI"}, {"EWI", "ETI"}, {"EPI", "EFI"},
			{"EBI", "EDI"}, {"EGI", "EKI"}, {"ETI", "EBI"}, {"EKI", "EGI"}, {"EBI", "EPI"}, {"EGI", "EKI"},
			{"ETI", "EFI"}, {"EWI", "EGI"}, {"EPI", "EDI"}, {"EKI", "EWI"}, {"EDI", "EBI"}, {"EFI", "ETI"}};
	private static String[][] teil2Const_ = {{"EKI", "EFI"}, {"EBI", "ETI"}, {"EPI", "EWI"}, {"EFI", "EGI"},
			{"EWI", "EBI"}, {"EDI", "EPI"}, {"ETI", "EKI"}, {"EGI", "EDI"}, {"ETI", "EPI"}, {"EDI", "EKI"},
			{"EPI", "ETI"}, {"EBI", "EDI"}, {"EFI", "EGI"}, {"EWI", "EBI"}, {"EKI", "EFI"}, {"EGI", "EWI"}};
	
	private final String[] BUTTON_SGBUU = {
			Messages.getString("ed_F066_3_0.0000"), Messages.getString("ed_F066_3_0.0001"), Messages.getString("ed_F066_3_0.0002"),Messages.getString("ed_F066_3_0.0003"), Messages.getString("ed_F066_3_0.0004")};
	/**
	 * Each tag belongs to the label at the same position in BUTTON_SGBUU. Both arrays must keep
	 * the same length and order.
	 */
	private final String[] BUTTON_SGBUU_TAGS = { "sehr_gut", "gut",
			"befriedigend","unbefriedigend",
			"ungenuegend" };
	private final String[] BUTTON_KRSRDR = {Messages.getString("ed_F066_3_0.0005"), Messages.getString("ed_F066_3_0.0006"), Messages.getString("ed_F066_3_0.0007") };
	private final String[] BUTTON_KRSRDR_TAGS = { "keine_reaktion","schwache_reaktion","deutliche_reaktion" };
	private final String[] BUTTON_DRSRKR = {Messages.getString("ed_F066_3_0.0008"), Messages.getString("ed_F066_3_0.0009"), Messages.getString("ed_F066_3_0.0010") };
	/**
	 * This is the reverse order of BUTTON_KRSRDR_TAGS, matching the reversed labels in
	 * BUTTON_DRSRKR.
	 */
	private final String[] BUTTON_DRSRKR_TAGS = { "deutliche_reaktion","schwache_reaktion","keine_reaktion" };

	public JComponent mainComponent_ = new JPanel();
	
	/**
	 * These indices follow the order of the main_tabs.add calls in jbInit. Reordering or inserting
	 * tabs shifts them.
	 */
	private final int MODUL_2_TAB_INDEX = 1;
	private final int MODUL_3_TAB_INDEX = 2;
	private final int MODUL_Bem_TAB_INDEX = 3;
	private final int MODUL_Admin_TAB_INDEX = 4;

	
	public XMLTabbedPane main_tabs = new XMLTabbedPane();
	
	private XMLPanel MODUL_G = new XMLPanel();
	private XMLPanel MODUL_2 = new XMLPanel();
	private XMLPanel MODUL_3 = new XMLPanel();
	private XMLPanel modAdmin = new XMLPanel();
	private XMLPanel modBem = new XMLPanel();
			
	private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
	private XMLScrollPane main_modul2_panel = new XMLScrollPane();
	private XMLScrollPane main_modul3_panel = new XMLScrollPane();
	private XMLScrollPane main_admin_panel = new XMLScrollPane();
	private XMLScrollPane main_bem_panel = new XMLScrollPane();

	private XMLPanel modG_gridBagLayout = new XMLPanel();
	private XMLPanel mod2_gridBagLayout = new XMLPanel();
	private XMLPanel mod3_gridBagLayout = new XMLPanel();
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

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
	 * The extension's main component is the tab pane, not this panel. The initial empty JPanel is
	 * replaced here, because field initialisers run before the constructor body.
	 */
	public ed_F066_3_0() 
	{
		setMainComponent(main_tabs);
	}

	private void jbInit() throws Exception
	{
		this.setLayout(null);
		
		main_tabs.setTagName("Pruefprotokoll");
		main_tabs.setTabPlacement(JTabbedPane.RIGHT);
		main_tabs.setBackground(SystemColor.control);
		// The panel has no layout manager, so the tab pane is drawn only inside these fixed
		// bounds. Without them it would have zero size and stay invisible.
		main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
				
		main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_3_0.0011") + " 1");
		main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_3_0.0012") + " 2");
		main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_3_0.0013") + " 3");
		main_tabs.add(main_bem_panel, Messages.getString("ed_F066_3_0.0014"));
		main_tabs.add(main_admin_panel, Messages.getString("ed_F066_3_0.0015"));

		main_grundmodul_panel.setViewportView(MODUL_G);
		// Removes the scroll pane's own border inside the tab.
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
		MODUL_G.setTagName("Body/Modul1/");
		// FlowLayout gives the grid-bag panel its preferred size at the top left instead of
		// stretching it across the viewport.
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
		modBem.setTagName("Body/Modul1/");
		modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
		modBem.add(modBem_gridBagLayout);

		modAdmin_gridBagLayout.setLayout(new GridBagLayout());
		modAdmin.setTagName("Body/Verwaltung/");
		modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
		modAdmin.add(modAdmin_gridBagLayout);

		createModul1();
		createModul2();
		createModul3();
		createBemerkungen();
		createVerwaltung();

		// CTS category tabs are added only with a full licence and version 8 or later. They are
		// appended after the five fixed tabs, so the index constants stay valid.
		if (LicenseManager.isLicensedFull() && MediTools.Version >= 8)
		{
			ed_FCTS_1_0.createKategorien(main_tabs, kombination, "F066-CTS");
		}

		// With the null layout, placement comes only from the bounds set earlier.
		add(main_tabs, null);
	}

	@Override
	public JComponent getMainComponent()
	{
		// Returns whatever was last passed to setMainComponent.
		return mainComponent_;
	}

	@Override
	public void setMainComponent(JComponent mainComponent)
	{
		mainComponent_ = mainComponent;
	}
}
