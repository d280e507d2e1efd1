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
 * Editor panel whose content is a tab pane with five module tabs, each scroll pane holding an
 * XMLPanel bound to a tag path under "Body/".
 */
public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension {
	private static final long serialVersionUID = 1L;

	private static final int P = 0;
    private static final int B = 1;

    //BUTTONGROUP ORIENTATION
    private static final String BUTTON_ORIENTATION = "center";

    /**
     * Sixteen pairs, each of two different codes from one set of eight; teil2Const_ uses the same
     * eight codes.
     */
    private static String[][] teil1Const_ = {{"EFI", "EWI"}, {"EDI", "EPI"}, {"EWI", "ETI"}, {"EPI", "EFI"},
            {"EBI", "EDI"}, {"EGI", "EKI"}, {"ETI", "EBI"}, {"EKI", "EGI"}, {"EBI", "EPI"}, {"EGI", "EKI"},
            {"ETI", "EFI"}, {"EWI", "EGI"}, {"EPI", "EDI"}, {"EKI", "EWI"}, {"EDI", "EBI"}, {"EFI", "ETI"}};
    private static String[][] teil2Const_ = {{"EKI", "EFI"}, {"EBI", "ETI"}, {"EPI", "EWI"}, {"EFI", "EGI"},
            {"EWI", "EBI"}, {"EDI", "EPI"}, {"ETI", "EKI"}, {"EGI", "EDI"}, {"ETI", "EPI"}, {"EDI", "EKI"},
            {"EPI", "ETI"}, {"EBI", "EDI"}, {"EFI", "EGI"}, {"EWI", "EBI"}, {"EKI", "EFI"}, {"EGI", "EWI"}};

    private final String[] BUTTON_SGBUU = {Messages.getString("ed_EPA_1_2.0000"), Messages.getString("ed_EPA_1_2.0001"),
            Messages.getString("ed_EPA_1_2.0002"), Messages.getString("ed_EPA_1_2.0003"),
            Messages.getString("ed_EPA_1_2.0004")};
    /**
     * Parallel to BUTTON_SGBUU: label i pairs with tag i, so both arrays must keep the same length
     * (5) and order.
     */
    private final String[] BUTTON_SGBUU_TAGS = {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"};
    private final String[] BUTTON_KRSRDR = {Messages.getString("ed_EPA_1_2.0005"),
            Messages.getString("ed_EPA_1_2.0006"), Messages.getString("ed_EPA_1_2.0007")};
    private final String[] BUTTON_KRSRDR_TAGS = {"keine_reaktion", "schwache_reaktion", "deutliche_reaktion"};
    private final String[] BUTTON_DRSRKR = {Messages.getString("ed_EPA_1_2.0008"),
            Messages.getString("ed_EPA_1_2.0009"), Messages.getString("ed_EPA_1_2.0010")};
    /**
     * The same three tags as BUTTON_KRSRDR_TAGS in reverse order, matching labels listed from
     * strong to none.
     */
    private final String[] BUTTON_DRSRKR_TAGS = {"deutliche_reaktion", "schwache_reaktion", "keine_reaktion"};
    private final String[] BUTTON_ULS = {Messages.getString("ed_EPA_1_2.0011"), Messages.getString("ed_EPA_1_2.0012"),
            Messages.getString("ed_EPA_1_2.0013")};
    /**
     * Parallel to BUTTON_ULS, three entries in the same order.
     */
    private final String[] BUTTON_ULS_TAGS = {"unauffaellig", "leicht_auffaellig", "stark_auffaellig"};

    /**
     * These indexes follow the add order below (H=0, S=1, M=2, Bem=3, Admin=4), so reordering the
     * tab adds shifts them.
     */
    private final int MODUL_S_TAB_INDEX = 1;
    private final int MODUL_M_TAB_INDEX = 2;
    private final int MODUL_Bem_TAB_INDEX = 3;
    private final int MODUL_Admin_TAB_INDEX = 4;

    /**
     * Holds a placeholder panel until the constructor swaps in main_tabs.
     */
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

    private JComponent _modH_lastComponent = null;
    private JComponent _modM_lastComponent = null;
    private JComponent _modS_lastComponent = null;
    private JComponent _modBem_lastComponent = null;

    public ed_EPA_1_2() {
        try {
            jbInit();
            setMainComponent(main_tabs);
        } catch (Exception ex) {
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

    /**
     * Standalone preview: the editor shown alone in a frame with the system look and feel.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            JFrame frame = new JFrame();
            JPanel comp = new ed_EPA_1_2();
            frame.getContentPane().add(comp);
            frame.pack();
            frame.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroy() {}

	private void jbInit() throws Exception {

        // With no layout manager, main_tabs is placed only by the bounds set below.
        this.setLayout(null);

        /*------------------------------------
          Das Grundgerüst des Hauptfensters
        ------------------------------------*/
        main_tabs.setTagName("Pruefprotokoll");
        main_tabs.setTabPlacement(JTabbedPane.RIGHT);
        main_tabs.setBackground(SystemColor.control);
        main_tabs.setBounds(new Rectangle(2, 7, 780, 614));

        main_tabs.add(main_modulH_panel, Messages.getString("ed_EPA_1_2.0014")); //$NON-NLS-1$
        main_tabs.add(main_modulS_panel, Messages.getString("ed_EPA_1_2.0015")); //$NON-NLS-1$
        main_tabs.add(main_modulM_panel, Messages.getString("ed_EPA_1_2.0016")); //$NON-NLS-1$
        main_tabs.add(main_bemerkungen_panel, Messages.getString("ed_EPA_1_2.0017")); //$NON-NLS-1$
        main_tabs.add(main_admin_panel, Messages.getString("ed_EPA_1_2.0018")); //$NON-NLS-1$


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

        modH_gridBagLayout.setLayout(new GridBagLayout());
        MODUL_H.setTagName("Body/ModulH/");
        // FlowLayout gives the grid panel its preferred size and keeps it at the left edge instead
        // of stretching it to the viewport.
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
        // The tag name is set after the layout here, unlike the other modules; both calls are
        // independent.
        modAdmin.setTagName("Body/Verwaltung/");
        modAdmin.add(modAdmin_gridBagLayout);



        /*============================================================
          Alle benötigten Felder der Panels mit Daten fuellen
          ============================================================
         */
        createModulH();
        // The module contents are built only after every scroll pane, viewport and tag name is in
        // place.
        createModulS();
        createModulM();
        createBemerkungen();
        createVerwaltung();

        // The tab pane is added last, once all tabs are filled.
        this.add(main_tabs, null);
    }
}
