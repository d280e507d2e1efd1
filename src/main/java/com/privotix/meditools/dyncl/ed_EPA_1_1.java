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

public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

    private static final long serialVersionUID = 1L;
    
    private static final int P = 0;
    private static final int B = 1;
    
    //definitions for tab_index
    private final int MODUL_S_TAB_INDEX = 1;
    /**
     * These indices follow the order of the main_tabs.add calls in jbInit (H=0, S=1, M=2,
     * Bemerkungen=3, Admin=4). Reordering those calls makes these constants point at the wrong
     * tab.
     */
    private final int MODUL_M_TAB_INDEX = 2;
    private final int MODUL_Bem_TAB_INDEX = 3;
    private final int MODUL_Admin_TAB_INDEX = 4;

    public JComponent mainComponent_ = new JPanel();
    public XMLTabbedPane main_tabs = new XMLTabbedPane();
    private XMLPanel MODUL_H = new XMLPanel();
    private XMLPanel MODUL_S = new XMLPanel();
    private XMLPanel MODUL_M = new XMLPanel();
    private XMLPanel modBem = new XMLPanel();
    private XMLPanel modAdmin = new XMLPanel();
    private XMLScrollPane main_modulH_panel = new XMLScrollPane();
    private XMLScrollPane main_modulS_panel = new XMLScrollPane();
    private XMLScrollPane main_modulM_panel = new XMLScrollPane();
    private XMLScrollPane main_bemerkungen_panel = new XMLScrollPane();
    private XMLScrollPane main_admin_panel = new XMLScrollPane();
    private XMLPanel modH_gridBagLayout = new XMLPanel();
    private XMLPanel modS_gridBagLayout = new XMLPanel();
    private XMLPanel modM_gridBagLayout = new XMLPanel();
    private XMLPanel modBem_gridBagLayout = new XMLPanel();
    private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

    private static final String BUTTON_ORIENTATION = "center";

    private JComponent _modH_lastComponent = null;
    private JComponent _modM_lastComponent = null;
    private JComponent _modS_lastComponent = null;

    private JComponent _modBem_lastComponent = null;

    /**
     * Each of the 16 rows holds exactly two codes.
     */
    private static String[][] teil1Const_ = {
		{"EFI","EWI"},
		{"EDI","EPI"},
		{"EWI","ETI"},
		{"EPI","EFI"},
		{"EBI","EDI"},
		{"EGI","EKI"},
		{"ETI","EBI"},
		{"EKI","EGI"},
		{"EBI","EPI"},
		{"EGI","EKI"},
		{"ETI","EFI"},
		{"EWI","EGI"},
		{"EPI","EDI"},
		{"EKI","EWI"},
		{"EDI","EBI"},
		{"EFI","ETI"}
    };
    private static String[][] teil2Const_ = {
		{"EKI","EFI"},
		{"EBI","ETI"},
		{"EPI","EWI"},
		{"EFI","EGI"},
		{"EWI","EBI"},
		{"EDI","EPI"},
		{"ETI","EKI"},
		{"EGI","EDI"},
		{"ETI","EPI"},
		{"EDI","EKI"},
		{"EPI","ETI"},
		{"EBI","EDI"},
		{"EFI","EGI"},
		{"EWI","EBI"},
		{"EKI","EFI"},
		{"EGI","EWI"}
    };

    //Button Texts und values für SG BUU
    private final String[] BUTTON_SGBUU = new String[] {Messages.getString("ed_EPA_1_1.0000"), Messages.getString("ed_EPA_1_1.0001"), Messages.getString("ed_EPA_1_1.0002"), Messages.getString("ed_EPA_1_1.0003"), Messages.getString("ed_EPA_1_1.0004")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    /**
     * Parallel to BUTTON_SGBUU: entry i is the stored value for the button labelled by entry i, so
     * both arrays must keep the same length and order.
     */
    private final String[] BUTTON_SGBUU_TAGS = new String[] {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"};
    //Button Texts und values für KRSRDR
    private final String[] BUTTON_KRSRDR = new String[] {Messages.getString("ed_EPA_1_1.0005"), Messages.getString("ed_EPA_1_1.0006"), Messages.getString("ed_EPA_1_1.0007")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Parallel to BUTTON_KRSRDR, index for index.
     */
    private final String[] BUTTON_KRSRDR_TAGS = new String[] {"keine_reaktion", "schwache_reaktion", "deutliche_reaktion"};
    //Button Texts und values für DRSRKR
    private final String[] BUTTON_DRSRKR = new String[] {Messages.getString("ed_EPA_1_1.0008"), Messages.getString("ed_EPA_1_1.0009"), Messages.getString("ed_EPA_1_1.0010")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Same three values as BUTTON_KRSRDR_TAGS in reverse order, so index 0 means the opposite
     * answer in the two sets.
     */
    private final String[] BUTTON_DRSRKR_TAGS = new String[] {"deutliche_reaktion", "schwache_reaktion", "keine_reaktion"};
    //Button Texts und values für ULS
    private final String[] BUTTON_ULS = new String[] {Messages.getString("ed_EPA_1_1.0011"), Messages.getString("ed_EPA_1_1.0012"), Messages.getString("ed_EPA_1_1.0013")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Parallel to BUTTON_ULS, index for index.
     */
    private final String[] BUTTON_ULS_TAGS = new String[] {"unauffaellig", "leicht_auffaellig", "stark_auffaellig"};


    public ed_EPA_1_1() {
        try {
            jbInit();
            // Runs only if jbInit finished. If it throws, the exception is just printed and
            // getMainComponent keeps returning the empty JPanel the field started with.
            setMainComponent(main_tabs);
        }
        catch(Exception ex) {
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

    public static void main(String[] args) {
        try {
            // The look and feel is set before any component is created, so the whole preview uses
            // it.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            JFrame frame = new JFrame();
            ed_EPA_1_1 comp = new ed_EPA_1_1();
            frame.getContentPane().add(comp);
            frame.pack();
            frame.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void destroy() {
    }

    
    private void jbInit() throws Exception {
        // With a null layout nothing sizes the children, so main_tabs gets its position and size
        // only from the explicit setBounds below; without it the tab pane would stay at zero size.
        setLayout(null);
        main_tabs.setTagName("Pruefprotokoll");
        main_tabs.setTabPlacement(JTabbedPane.RIGHT);
        main_tabs.setBackground(SystemColor.control);
        main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
        main_tabs.add(main_modulH_panel, Messages.getString("ed_EPA_1_1.0014")); //$NON-NLS-1$
        main_tabs.add(main_modulS_panel, Messages.getString("ed_EPA_1_1.0015")); //$NON-NLS-1$
        main_tabs.add(main_modulM_panel, Messages.getString("ed_EPA_1_1.0016")); //$NON-NLS-1$
        main_tabs.add(main_bemerkungen_panel, Messages.getString("ed_EPA_1_1.0017")); //$NON-NLS-1$
        main_tabs.add(main_admin_panel, Messages.getString("ed_EPA_1_1.0018")); //$NON-NLS-1$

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
        
        // The grid panel sits in a left-aligned FlowLayout panel, which gives it its preferred
        // size. This keeps the grid packed at the top left instead of stretching it to the scroll
        // viewport. The same wrapping is used for every tab.
        modH_gridBagLayout.setLayout(new GridBagLayout());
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
        modAdmin.setTagName("Body/Verwaltung/");
        modAdmin.add(modAdmin_gridBagLayout);

        createModulH();
        createModulS();
        createModulM();
        createBemerkungen();
        createVerwaltung();
        
        //add main_tab to this panel
        add(main_tabs, null);
    }
}
