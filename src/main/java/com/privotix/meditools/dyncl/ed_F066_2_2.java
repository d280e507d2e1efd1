package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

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
	 * Each row holds two codes; both tables have sixteen rows.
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
	private static String[][] teil2Const_ = {   {"EKI","EFI"}, {"EBI","ETI"}, 
												{"EPI","EWI"}, {"EFI","EGI"},
												{"EWI","EBI"}, {"EDI","EPI"},
												{"ETI","EKI"}, {"EGI","EDI"},
												{"ETI","EPI"}, {"EDI","EKI"},
												{"EPI","ETI"}, {"EBI","EDI"},
												{"EFI","EGI"}, {"EWI","EBI"},
												{"EKI","EFI"}, {"EGI","EWI"}, 
	};
	
	private final String[] BUTTON_SGBUU = {Messages.getString("ed_F066_2_2.0000"), Messages.getString("ed_F066_2_2.0001"), Messages.getString("ed_F066_2_2.0002"), Messages.getString("ed_F066_2_2.0003"), Messages.getString("ed_F066_2_2.0004")};
    /**
     * Parallel to BUTTON_SGBUU: the label at index i is stored as the tag at index i, so both
     * arrays must keep the same length and order.
     */
    private final String[] BUTTON_SGBUU_TAGS = {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"};
    private final String[] BUTTON_KRSRDR = {Messages.getString("ed_F066_2_2.0005"), Messages.getString("ed_F066_2_2.0006"), Messages.getString("ed_F066_2_2.0007")};
    private final String[] BUTTON_KRSRDR_TAGS = {"keine_reaktion", "schwache_reaktion", "deutliche_reaktion"};
    private final String[] BUTTON_DRSRKR = {Messages.getString("ed_F066_2_2.0008"), Messages.getString("ed_F066_2_2.0009"), Messages.getString("ed_F066_2_2.0010")};
    /**
     * The same three tags as BUTTON_KRSRDR_TAGS in reverse order, so the stored tag follows the
     * button position, not the label text.
     */
    private final String[] BUTTON_DRSRKR_TAGS = {"deutliche_reaktion", "schwache_reaktion", "keine_reaktion"};
	
	/**
	 * These indices match the order of the main_tabs.add calls in jbInit (basic module at 0, then
	 * 1 to 4); reordering those calls shifts them.
	 */
	private final int MODUL_2_TAB_INDEX = 1;
	private final int MODUL_3_TAB_INDEX = 2;
	private final int MODUL_Bem_TAB_INDEX = 3;
	private final int MODUL_Admin_TAB_INDEX = 4;
	
	public JComponent mainComponent_ = new javax.swing.JPanel();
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

	/**
	 * If jbInit throws, the trace is printed and mainComponent_ stays the initial empty panel
	 * instead of main_tabs.
	 */
	public ed_F066_2_2()
	{
		try
		{
			jbInit();

			setMainComponent(main_tabs);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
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

	public static void main(String[] args)
	{
		try
		{
			// The look and feel is set before any component is created, so the new components use
			// it.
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

	@Override
	public void destroy()
	{
	}

	private void jbInit() throws Exception
	{
		// With no layout manager, the setBounds call on main_tabs decides its position and size;
		// this panel never resizes it.
		this.setLayout(null);
		main_tabs.setTagName("Pruefprotokoll");
		main_tabs.setTabPlacement(JTabbedPane.RIGHT);
		main_tabs.setBackground(SystemColor.control);
		main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
		main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_2_2.0011")+" 1");
		main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_2_2.0012")+" 2");
		main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_2_2.0013")+" 3");
		main_tabs.add(main_bem_panel, Messages.getString("ed_F066_2_2.0014"));
		main_tabs.add(main_admin_panel,Messages.getString("ed_F066_2_2.0015"));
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
		MODUL_G.setTagName("Body/Modul1/");
		// FlowLayout gives the inner GridBag panel its preferred size at the top left instead of
		// stretching it across the scroll pane's viewport.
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
		
		// The content builders run only after every inner grid panel has its GridBagLayout and
		// sits inside its module panel.
		createModul1();
		createModul2();
		createModul3();

		createBemerkungen();
		createVerwaltung();
		
		// main_tabs is added last, once all its tabs are filled.
		add(main_tabs, null);
	}

}
