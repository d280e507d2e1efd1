package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Swing panel for the EPA editor that builds the module M form with DocumentGUIGenerator. Each
 * button row writes one of a fixed set of tags under its element name.
 */
public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension 
{

	//======= [ constants ] =================================================================

	private final String[] BUTTON_SGBUU      = { Messages.getString("ed_EPA_1_2.0000"), Messages.getString("ed_EPA_1_2.0001"), Messages.getString("ed_EPA_1_2.0002"), 
											     Messages.getString("ed_EPA_1_2.0003"), Messages.getString("ed_EPA_1_2.0004")  };
	/**
	 * Entries pair by index with BUTTON_SGBUU, so both arrays must keep five entries in the same
	 * order. The button at index i stores the tag at index i.
	 */
	private final String[] BUTTON_SGBUU_TAGS = { "sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" };

	private final String[] BUTTON_KRSRDR      = { Messages.getString("ed_EPA_1_2.0005"), Messages.getString("ed_EPA_1_2.0006"), Messages.getString("ed_EPA_1_2.0007") };
	private final String[] BUTTON_KRSRDR_TAGS = { "keine_reaktion", "schwache_reaktion", "deutliche_reaktion" };

	private final String[] BUTTON_DRSRKR      = { Messages.getString("ed_EPA_1_2.0008"), Messages.getString("ed_EPA_1_2.0009"), Messages.getString("ed_EPA_1_2.0010") };
	/**
	 * These are the same tags as BUTTON_KRSRDR_TAGS in reverse order, so the first button of this
	 * group stores "deutliche_reaktion". The labels 0008 to 0010 pair with them by index, so
	 * reordering either array swaps the recorded result.
	 */
	private final String[] BUTTON_DRSRKR_TAGS = { "deutliche_reaktion", "schwache_reaktion", "keine_reaktion" };

    //======= [ core variables ] =================================================================

    private XMLPanel  modM_gridBagLayout = new XMLPanel();
    /**
     * Set to the comment text area at the end of createModulM; that component must implement
     * XMLTagEditorIfc because it is cast to it.
     */
    private JComponent _modM_lastComponent = null;
    private JComponent _modS_lastComponent = null;


//======= [ module M ] =================================================================

    /**
     * create module M gui
     */
    private void createModulM()
    {
    	//+++ create GUI tool
        //
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modM_gridBagLayout , "" , "EPA-M" , true );

        //+++ create GUI
        //
        int cidx = 0, ridx = 0;

        // Column layout: labels go in column 1, info buttons in column 0 and text buttons from
        // column 2. The decrements and the += 2 below must stay balanced, for example 2 -> 1 -> 0
        // -> 2.
        cidx = 2; // begin with column 2 for main GUI element

        gui.setColumnStart( cidx );
        // Passes module S's last component field to this generator before any components are
        // added.
        gui.setLastComponent( _modS_lastComponent );

        //+++ headings
        gui.add_main_heading( ridx++ , cidx , Messages.getString("ed_EPA_1_2.0135")+" - "+Messages.getString("ed_EPA_1_2.0136") , 6 );
        // The heading takes its own row, followed by a separate empty row.
        gui.add_newLine( ridx++ );

        // Step to column 1 for the labels.
        cidx--;

        // add labels and Info-Buttons in next line
        gui.add_label         ( ridx    , cidx , new String[] { " "+Messages.getString("ed_EPA_1_2.0137")+"24.0", "" , 
        															 " "+Messages.getString("ed_EPA_1_2.0138")+"25.0", " "+Messages.getString("ed_EPA_1_2.0139")+"25.1" , 
        															 " "+Messages.getString("ed_EPA_1_2.0140")+"26.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0141")+"27.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0142")+"28.0"}, 2 , GridBagConstraints.WEST , 40 );
        // Step to column 0 for the info buttons.
        cidx--;

        // One entry per row, starting at ridx. Item 24 has two help files, one for each of its two
        // rows, which is why the label array has an empty second entry. The seven labels, seven
        // info buttons and seven button rows below must stay equal in count.
        gui.add_info_buttons  ( ridx    , cidx , new String[] { "/epa/instr_epa_M24_0_0.html" , "/epa/instr_epa_M24_0_1.html", 
        															"/epa/instr_epa_M25_0.html","/epa/instr_epa_M25_1.html"  , 
        															"/epa/instr_epa_M26_0.html",
        															"/epa/instr_epa_M27_0.html",
        															"/epa/instr_epa_M28_0.html"}, GridBagConstraints.WEST );
        // Return to column 2 so the following text-button rows start there.
        cidx += 2;

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0143") , BUTTON_SGBUU , "einbeinstand_rechts" , BUTTON_SGBUU_TAGS );

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0144") , BUTTON_SGBUU , "einbeinstand_links"   , BUTTON_SGBUU_TAGS );
        
        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0145")+"/"+Messages.getString("ed_EPA_1_2.0146") , BUTTON_SGBUU , "wippe_reli"   , BUTTON_SGBUU_TAGS );


        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0147")+"/"+Messages.getString("ed_EPA_1_2.0148") , BUTTON_SGBUU , "wippe_vohi"   , BUTTON_SGBUU_TAGS );


        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0149") , BUTTON_SGBUU , "rolle"   , BUTTON_SGBUU_TAGS );

        
        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0150") , BUTTON_SGBUU , "balken"   , BUTTON_SGBUU_TAGS );
       
        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0151") , BUTTON_SGBUU , "drehen"   , BUTTON_SGBUU_TAGS );


        //+++ add empty line
        gui.add_newLine( ridx++ );

        XMLPanel m29_m40 = new XMLPanel();
        
        
        int ridx_m29_m40 = 0;
        m29_m40.setLayout( new GridBagLayout() );

        // Unlike the outer generator, which gets "", this one gets "Body/ModulM/" as its second
        // argument.
        DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator( m29_m40 , "Body/ModulM/" , "EPA-M" , true );
        // This width applies only to the nested panel's buttons, not to the outer rows.
        gui_m29_m40.setButtonWidth(150);
	    // The nested generator keeps its own column start and row counter (ridx_m29_m40 starts at
	    // 0), independent of the outer ridx.
	    gui_m29_m40.setColumnStart( cidx );
        cidx--;

		// add labels and Info-Buttons in next line
        gui_m29_m40.add_label         ( ridx_m29_m40    , cidx , new String[] { " "+Messages.getString("ed_EPA_1_2.0152")+"29.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0153")+"30.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0154")+"31.0"  ,
        															 " "+Messages.getString("ed_EPA_1_2.0155")+"32.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0156")+"33.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0157")+"34.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0158")+"35.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0159")+"36.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0160")+"37.0" , "",
        															 " "+Messages.getString("ed_EPA_1_2.0161")+"38.0", "",        															
        															 " "+Messages.getString("ed_EPA_1_2.0162")+"39.0", 
        															 " "+Messages.getString("ed_EPA_1_2.0163")+"40.0"}, 2 , GridBagConstraints.WEST , 40 );
        // Step to column 0 for the info buttons.
        cidx--;

        // The ten entries match the first ten label entries and the ten reflex rows. Items 33 and
        // 35 each span two rows with two help files.
        gui_m29_m40.add_info_buttons  ( ridx_m29_m40    , cidx , new String[] { "/epa/instr_epa_M29_0.html" , "/epa/instr_epa_M30_0.html", "/epa/instr_epa_M31_0.html", 
        																			"/epa/instr_epa_M32_0.html" , "/epa/instr_epa_M33_0_0.html"  ,"/epa/instr_epa_M33_0_1.html",
        																			"/epa/instr_epa_M34_0.html", "/epa/instr_epa_M35_0_0.html"  ,"/epa/instr_epa_M35_0_1.html", 
        																			"/epa/instr_epa_M36_0.html"}, GridBagConstraints.WEST );
        // Return to column 2 for the reflex rows.
        cidx += 2;

		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0164") , BUTTON_KRSRDR , "moro_reflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0165") , BUTTON_KRSRDR , "palmar_reflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0166") , BUTTON_KRSRDR , "such_saug_reflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0167") , BUTTON_KRSRDR , "spinaler_galantreflex"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0168") , BUTTON_KRSRDR , "tlr_vorwaerts"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0169") , BUTTON_KRSRDR , "tlr_rueckwaerts"   , BUTTON_KRSRDR_TAGS );
        // add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0170") , BUTTON_KRSRDR , "landaureflex"   , BUTTON_KRSRDR_TAGS );
        // add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0171") , BUTTON_KRSRDR , "atnr_rechts"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0172") , BUTTON_KRSRDR , "atnr_links"   , BUTTON_KRSRDR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0173") , BUTTON_KRSRDR , "stnr"   , BUTTON_KRSRDR_TAGS );
        
        //+++ add empty line
        gui_m29_m40.add_newLine( ridx_m29_m40++ );

        
        // Only the info buttons are placed here, at column 0 (2 - 2). Their labels, 37.0 to 40.0,
        // were already placed by the single add_label call, whose 17 entries cover rows 0 to 16 of
        // this panel, including the blank row at index 10.
        cidx -= 2;
        gui_m29_m40.add_info_buttons  ( ridx_m29_m40   , cidx , new String[] { "/epa/instr_epa_M37_0_0.html" , "/epa/instr_epa_M37_0_1.html", "/epa/instr_epa_M38_0_0.html", 
        																	    "/epa/instr_epa_M38_0_1.html" , "/epa/instr_epa_M39_0.html"  , "/epa/instr_epa_M40_0.html"}, GridBagConstraints.WEST );
        // Back to column 2 for the remaining rows.
        cidx += 2;

		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0174") , BUTTON_DRSRKR , "segm_rr_rechts"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0175") , BUTTON_DRSRKR , "segm_rr_links"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0176") , BUTTON_DRSRKR , "kopfstellreaktion_rechts"   , BUTTON_DRSRKR_TAGS );
        // add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0177") , BUTTON_DRSRKR , "kopfstellreaktion_links"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0178") , BUTTON_DRSRKR , "homolaterales_krabbeln"   , BUTTON_DRSRKR_TAGS );
		// add buttons in next columns
        gui_m29_m40.add_txt_buttons( ridx_m29_m40++ , " "+Messages.getString("ed_EPA_1_2.0179") , BUTTON_DRSRKR , "kreuzlaterales_krabbeln"   , BUTTON_DRSRKR_TAGS );

        // The nested panel goes into column 0 (cidx 2 - 2) with a width of 8 and takes one outer
        // row, however many rows it holds inside.
        gui.add_xcomp( ridx++ , cidx-2 , new JComponent[] { m29_m40 } , new int[] { 8 } , GridBagConstraints.WEST , 0 , false );

        // add next row
        gui.add_newLine( ridx++ );

        // Same column pattern as above: labels in column 1.
        cidx--;

        // add labels and Info-Buttons in next line
        gui.add_label         ( ridx    , cidx , new String[] { " "+Messages.getString("ed_EPA_1_2.0180")+"41.0", " "+Messages.getString("ed_EPA_1_2.0181")+"42.0", " "+Messages.getString("ed_EPA_1_2.0182")+"43.0" }, 2 , GridBagConstraints.WEST , 40 );
        // Info buttons in column 0.
        cidx--;

        gui.add_info_buttons  ( ridx    , cidx , new String[] { "/epa/instr_epa_M41_0.html" , "/epa/instr_epa_M42_0.html", "/epa/instr_epa_M43_0.html" }, GridBagConstraints.WEST );
        // Text buttons resume from column 2.
        cidx += 2;

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0183")+" 1-2-3" , BUTTON_SGBUU , "rhythmus_123"   , BUTTON_SGBUU_TAGS );

        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0184")+" 1-2-3-4" , BUTTON_SGBUU , "rhythmus_1234"   , BUTTON_SGBUU_TAGS );

        // add buttons in next columns
        gui.add_txt_buttons( ridx++ , " "+Messages.getString("ed_EPA_1_2.0185")+" 1-2 / 1-2" , BUTTON_SGBUU , "rhythmus_1212"   , BUTTON_SGBUU_TAGS );

        //+++ add empty line
        gui.add_newLine( ridx++ );

        //+++ add text area for comment in next line
        _modM_lastComponent = gui.add_XMLTextArea( ridx++ , 1 , 4 , Messages.getString("ed_EPA_1_2.0186") , "bemerkungen" , 340 , 100 , true );
        ( ( XMLTagEditorIfc ) _modM_lastComponent ).setSwitchTabIndex( 3 );
        
        // Adds a trailing empty row after the comment area.
        gui.add_newLine(ridx++);

    }
}
