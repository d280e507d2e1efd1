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
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ed_EPA_1_0
    extends JPanel implements XMLEditorExtension
{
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
     * Labels and tags are paired by index, so both arrays must keep the same length and order
     * (five entries here).
     */
    private final String[] BUTTON_SGBUU =
    {
        Messages.getString("ed_EPA_1_0.0000"), Messages.getString("ed_EPA_1_0.0001"), Messages.getString("ed_EPA_1_0.0002"), //$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0003"), Messages.getString("ed_EPA_1_0.0004") //$NON-NLS-1$
    };
    private final String[] BUTTON_SGBUU_TAGS =
    {
        "sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" //$NON-NLS-1$
    };
    private final String[] BUTTON_KRSRDR =
    {
        Messages.getString("ed_EPA_1_0.0005"), Messages.getString("ed_EPA_1_0.0006"), //$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0007") //$NON-NLS-1$
    };
    private final String[] BUTTON_KRSRDR_TAGS =
    {
        "keine_reaktion", "schwache_reaktion", "deutliche_reaktion" //$NON-NLS-1$
    };
    /**
     * This has the same three labels' positions as BUTTON_KRSRDR, but its tag array lists the
     * reactions in reverse order.
     */
    private final String[] BUTTON_DRSRKR =
    {
        Messages.getString("ed_EPA_1_0.0008"), Messages.getString("ed_EPA_1_0.0009"),//$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0010") //$NON-NLS-1$
    };
    private final String[] BUTTON_DRSRKR_TAGS =
    {
        "deutliche_reaktion", "schwache_reaktion", "keine_reaktion" //$NON-NLS-1$
    };
    private final String[] BUTTON_ULS =
    {
        Messages.getString("ed_EPA_1_0.0011"), Messages.getString("ed_EPA_1_0.0012"),  //$NON-NLS-1$
        Messages.getString("ed_EPA_1_0.0013") //$NON-NLS-1$
    };
    private final String[] BUTTON_ULS_TAGS =
    {
        "unauffaellig", "leicht_auffaellig", "stark_auffaellig" //$NON-NLS-1$
    };

    // Tab-Indexes
    private final int MODUL_S_TAB_INDEX = 1;
    /**
     * These indexes follow the order of the add calls in jbInit: H is 0, S 1, M 2, remarks 3,
     * admin 4. Reordering those calls makes the constants point at other tabs.
     */
    private final int MODUL_M_TAB_INDEX = 2;
    private final int MODUL_Bem_TAB_INDEX = 3;
    private final int MODUL_Admin_TAB_INDEX = 4;

    /**
     * This is a placeholder until the constructor replaces it with main_tabs.
     */
    public JComponent mainComponent_ = new JPanel();

    // GUI-Elemente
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

    private JComponent _modH_lastComponent = null;
    private JComponent _modM_lastComponent = null;
    private JComponent _modS_lastComponent = null;
    private JComponent _modBem_lastComponent = null;

    /**
     * Konstruktor. Erstellt alle GUI-Elemente
     */
    public ed_EPA_1_0()
    {
        // Errors from jbInit are only printed, so construction always completes. If it fails,
        // getMainComponent keeps returning the empty placeholder panel.
        try
        {
            jbInit();

            // This runs only when jbInit did not throw, so the tabbed pane becomes the main
            // component only after it is fully built.
            setMainComponent(main_tabs);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public JComponent getMainComponent()
    {

        return mainComponent_;
    }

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
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            JFrame frame = new JFrame();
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

    public void destroy()
    {
    }

    // Initialisierung des Panels
    private void jbInit()
        throws Exception
    {
        // With a null layout, the tabbed pane is placed only by the bounds set below. Without them
        // it would have zero size and show nothing.
        this.setLayout(null);
        main_tabs.setTagName("Pruefprotokoll"); //$NON-NLS-1$
        main_tabs.setTabPlacement(SwingConstants.RIGHT);
        main_tabs.setBackground(SystemColor.control);
        main_tabs.setBounds(new Rectangle(2, 7, 780, 614));

        main_tabs.add(main_modulH_panel, Messages.getString("ed_EPA_1_0.0014")); //$NON-NLS-1$
        main_tabs.add(main_modulS_panel, Messages.getString("ed_EPA_1_0.0015")); //$NON-NLS-1$
        main_tabs.add(main_modulM_panel, Messages.getString("ed_EPA_1_0.0016")); //$NON-NLS-1$
        main_tabs.add(main_bemerkungen_panel, Messages.getString("ed_EPA_1_0.0017")); //$NON-NLS-1$
        main_tabs.add(main_admin_panel, Messages.getString("ed_EPA_1_0.0018")); //$NON-NLS-1$

        // Each scroll pane shows one module panel, with its border removed.
        main_modulH_panel.setViewportView(this.MODUL_H);
        main_modulH_panel.setBorder(null);

        main_modulS_panel.setViewportView(this.MODUL_S);
        main_modulS_panel.setBorder(null);

        main_modulM_panel.setViewportView(this.MODUL_M);
        main_modulM_panel.setBorder(null);

        main_bemerkungen_panel.setViewportView(modBem);
        main_bemerkungen_panel.setBorder(null);

        main_admin_panel.setViewportView(modAdmin);
        main_admin_panel.setBorder(null);

        // Each module uses an outer FlowLayout panel holding an inner GridBagLayout panel.
        // FlowLayout gives the grid its preferred size at the top left instead of stretching it
        // across the scroll viewport.
        modH_gridBagLayout.setLayout(new GridBagLayout());
        // Module tag names are paths under Body/, each ending in a slash.
        MODUL_H.setTagName("Body/ModulH/"); //$NON-NLS-1$
        MODUL_H.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_H.add(modH_gridBagLayout);

        modS_gridBagLayout.setLayout(new GridBagLayout());
        MODUL_S.setTagName("Body/ModulS/"); //$NON-NLS-1$
        MODUL_S.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_S.add(modS_gridBagLayout);

        modM_gridBagLayout.setLayout(new GridBagLayout());
        MODUL_M.setTagName("Body/ModulM/"); //$NON-NLS-1$
        MODUL_M.setLayout(new FlowLayout(FlowLayout.LEFT));
        MODUL_M.add(modM_gridBagLayout);

        modBem_gridBagLayout.setLayout(new GridBagLayout());
        modBem.setTagName("Body/Bemerkungen/"); //$NON-NLS-1$
        modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
        modBem.add(modBem_gridBagLayout);

        modAdmin_gridBagLayout.setLayout(new GridBagLayout());
        modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
        modAdmin.setTagName("Body/Verwaltung/");
        modAdmin.add(modAdmin_gridBagLayout);

        // These run after every container has its layout and tag name set.
        createModulH();
        createModulS();
        createModulM();
        createBemerkungen();
        createVerwaltung();

        // The tabbed pane is added only after all tabs are built.
        add(main_tabs, null);

    }

}
