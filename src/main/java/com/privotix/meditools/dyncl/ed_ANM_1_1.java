/*
 * Builds a two-column Swing form for anamnesis answers, and prints the same answers as one fixed
 * page. The constructor runs jbInit, which wraps a GridBagLayout panel in a scroll pane and lets
 * createModulA fill it through a DocumentGUIGenerator; each field is named by an element and its
 * wert attribute under Body/Anamnese/. For printing, getBook casts the document, fetches the
 * patient's master data from Database, and passes both to createPage0. That method reads every
 * attribute back by path through getDoc, getStd and getBVal and lays the values out in headed
 * tables on a Page. The editor and the printout share nothing but these XML paths, so a field
 * renamed on one side must be renamed on the other.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

/**
 * Editor panel that also supplies the static print hooks (getBook, getPageFormatProperty and the
 * three capability flags) for the same document type.
 */
public class ed_ANM_1_1
    extends JPanel
    implements XMLEditorExtension {
    private static final long serialVersionUID = 5814767665281404589L;

	/**
	 * Public, mutable page image dimensions in points; multiplying by 1 leaves the values
	 * unchanged.
	 */
	public static double IMAGE_WIDTH  = 535.7480314960629 * 1;
    public static double IMAGE_HEIGHT = 799.3700787401575 * 1;
    private static final int P = 0;
    private static final int B = 1;

    /**
     * Viewport content of the scroll pane; its tag name carries the Body/Anamnese/ prefix shared
     * by every field in the form.
     */
    private XMLPanel MODUL_A = new XMLPanel();
    /**
     * Component handed out by getMainComponent; it stays null if jbInit throws before
     * setMainComponent runs.
     */
    private JComponent mainComponent_;
    /**
     * Scroll pane that becomes the main component, so hosts embed the scrollable form rather than
     * this outer panel.
     */
    private XMLScrollPane jPanel1SP = new XMLScrollPane();
    /**
     * Grid that createModulA fills row by row; it sits inside MODUL_A so the FlowLayout there
     * keeps it at its preferred size.
     */
    private XMLPanel modA_gridBagLayout = new XMLPanel();

	public ed_ANM_1_1() {
        try
        {
            // Must run before setMainComponent, because the scroll pane only gets its viewport and
            // tag during jbInit.
            jbInit();
            // Skipped when jbInit throws, which leaves mainComponent_ null for callers of
            // getMainComponent.
            setMainComponent(jPanel1SP);
        }
        catch (Exception e) {
            // Construction failures are only printed, so a half-built editor can still reach the
            // caller.
            e.printStackTrace();
        }
    }

    public void finalize()
        throws Throwable
    {
        // destroy has an empty body, so this only chains to the superclass finalizer.
        destroy();
        super.finalize();
    }

    public void destroy() {
    }

    public JComponent getMainComponent()
    {
        // Returns the scroll pane set in the constructor, or null if initialization failed.
        return mainComponent_;
    }

    public void setMainComponent(JComponent mainComponent)
    {
        mainComponent_ = mainComponent;
    }

	// Component initialization
    private void jbInit() throws Exception   {
    	   // With no border, the scroll pane adds no frame of its own around the form.
    	   jPanel1SP.setBorder(null);
           // Shows MODUL_A, not the grid directly, so the grid is wrapped by the left-aligned
           // FlowLayout below.
           jPanel1SP.setViewportView(MODUL_A);
           // The scroll pane's tag matches the print property name returned by
           // getPageFormatProperty.
           jPanel1SP.setTagName("Anamnese");
           // createModulA places every field by explicit row and column indices, which needs
           // GridBagLayout.
           modA_gridBagLayout.setLayout(new GridBagLayout());

           // The same prefix that createPage0 uses as xmltag when it reads the values back.
           MODUL_A.setTagName("Body/Anamnese/");
           // FlowLayout gives the grid its preferred size and pins it to the top left instead of
           // stretching it over the viewport.
           MODUL_A.setLayout(new FlowLayout(FlowLayout.LEFT));
           MODUL_A.add(modA_gridBagLayout);
           // Keeps the form at least 720 by 600 so the scroll pane scrolls instead of squeezing
           // the two columns.
           MODUL_A.setMinimumSize(new Dimension(720, 600));
           // Fills modA_gridBagLayout; it must come after setLayout, or the grid positions would
           // have no layout to apply to.
           createModulA();

           // A null constraint adds the scroll pane to this JPanel under its default layout.
           this.add(jPanel1SP,  null);
        
    }
	/**
	 * Lays out the sections as headings followed by paired left and right column blocks. ridx is
	 * the next free grid row and cidx the block's column. A left block starts at cidx 0, and the
	 * right block restarts at the section's first row with cidx 3. Every section keeps both blocks
	 * the same length: the next heading goes on the row after the right block, so a shorter right
	 * block would let it land on rows the left block still uses.
	 */
	private void createModulA()
	{
		// All rows of the form go into the grid through this generator, which keeps state such as
		// the text field width between calls.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modA_gridBagLayout, "", "ANM",true);
		// Row 0 takes the main heading and row 1 the first section heading, so the first field row
		// is 2.
		int ridx=0;
		int cidx=0;
		// First row of the current section; the column jumps reset ridx to it.
		int ridx_catStart=0;
		// The width is generator state, applied to the fields created after it is set.
		gui.setTextFieldWidth(250);
		// The last argument to the heading calls here is 5 for the main heading and 2 for section
		// headings.
		gui.add_main_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0000"),5);
		gui.add_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0001"), 2);
		// cidx is 0 here, so the first field row of this section, row 2, is always recorded.
		if (cidx==0) ridx_catStart=ridx;
		// Placed at grid column 2, between the left block at column 0 and the right block at
		// column 3.
		gui.add_line(ridx,2,41,1,5);
        // Each single-field row passes parallel arrays: a label, an element name and an attribute
        // name. Here the element is schwangerschaft with attribute wert, which createPage0 reads
        // as Body/Anamnese/schwangerschaft@wert.
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0002")},new String[]{"schwangerschaft"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0003")},new String[]{"entbindung"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0004")},new String[]{"stillen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0005")},new String[]{"kiss_syndrom"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0006")},new String[]{"krabbeln"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0007")},new String[]{"laufen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0008")},new String[]{"sprechen"},new String[]{"wert"});
        // The row below is built by hand: a combo box, a divider and a narrow text field share one
        // row, followed by a checkbox.
        XMLPanel xpc=null;
        XMLTextField xtf=null;
        xpc = new XMLPanel();

        // A 1-pixel-wide black panel used as a vertical divider inside the composite row.
        JPanel jp = new JPanel();
        // Only the background colour is painted, since the panel holds no children.
        jp.setBackground(Color.BLACK);
        jp.setSize(new Dimension(1, 19));
        jp.setMinimumSize(new Dimension(1, 19));
        jp.setMaximumSize(new Dimension(1, 19));
        // FlowLayout sizes children by their preferred size, so the preferred size is what keeps
        // the divider at 1 by 19.
        jp.setPreferredSize(new Dimension(1, 19));

        
        // The horizontal gap of 3 and vertical gap of 0 keep the composite row as tall as its
        // 19-pixel children.
        xpc.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
        // Combo box for the test method; the value is stored as iq_testmethode@wert and printed in
        // brackets after the IQ label.
        XMLComboBox xtfTestlink = new XMLComboBox();
        // The choices come from the list registered under this key, which belongs to ed_ANM_1_0,
        // not to this class.
        xtfTestlink.setListKey("ed_ANM_1_0/iq_testmethode@wert");
        xtfTestlink.setTagName("iq_testmethode@wert");
        // All four size properties are fixed to 111 by 19 so that no layout manager can resize the
        // box.
        xtfTestlink.setSize(new Dimension(111 , 19));
        xtfTestlink.setMaximumSize(new Dimension(111 , 19));
        xtfTestlink.setMinimumSize(new Dimension(111 , 19));
        xtfTestlink.setPreferredSize(new Dimension(111 , 19));
        xpc.add(xtfTestlink);
        xpc.add(new JLabel(" "));
        // Divider between the test method and the percentile field.
        xpc.add(jp);
       

    // The narrow width applies only to the percentile field created next; it is restored to 250
    // afterwards.
    gui.setTextFieldWidth(25);
    xtf = new XMLTextField();
    // create_txt_fld_txt configures xtf under iq_prozentrang with attribute wert, and returns the
    // component added to the row.
    xpc.add(gui.create_txt_fld_txt(xtf," ","iq_prozentrang","wert",
                               " "+Messages.getString("ed_ANM_1_1.0009")));
    xtf.setItemsEnabled(true, false,false);



        // Restores the standard width before the checkbox and the next rows, which would otherwise
        // inherit the 25.
        gui.setTextFieldWidth(250);
        XMLCheckBox xcb=new XMLCheckBox();
        xcb.setActionCommand("iq_erhoben");
        // The checked and unchecked values are stored strings. getBVal compares the stored value
        // with erhoben, ignoring case, to decide whether the printout shows the percentile.
        xcb.setCheckedValue("erhoben");
        xcb.setUncheckedValue("nicht erhoben");
        // Stored as iq_erhoben@wert, the path createPage0 passes to getBVal.
        xcb.setTagName("iq_erhoben@wert");

        xcb.setText(Messages.getString("ed_ANM_1_1.0010"));

        // Fixed at 60 by 19 like the other row members, so the composite row keeps a single
        // height.
        xcb.setSize(new Dimension( 60, 19));
        xcb.setMaximumSize(new Dimension( 60, 19));
        xcb.setMinimumSize(new Dimension( 60, 19));
        xcb.setPreferredSize(new Dimension( 60, 19));

        xpc.add(xcb);
        // Puts the whole composite panel into one grid row under the given label.
        gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_ANM_1_1.0011"),new JComponent[]{xpc},
        new int[]{1},DocumentGUIGenerator.XMLFIELD_INSETS);

        // Last row of the left block in the first section; this is grid row 10.
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0012")},new String[]{"besondere_ereignisse"},new String[]{"wert"});

        // Column jump: the right block starts again at the section's first row. In the first
        // section both blocks fill rows 2 to 10, so the next heading falls on row 11.
        ridx=ridx_catStart;// Spaltensprung
        // Moves three grid columns right, past the divider placed at column 2.
        cidx+=3;
        
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0013")},new String[]{"beruehrungen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0014")},new String[]{"aengste"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0015")},new String[]{"typien"},new String[]{"wert"});
        // Two message labels joined with a slash, stored under one element, malen_basteln.
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0016")+"/"+Messages.getString("ed_ANM_1_1.0017")},new String[]{"malen_basteln"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0018")},new String[]{"geschick"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0019")},new String[]{"aktivitaet"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0020")},new String[]{"schleife"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0021")},new String[]{"orientierung"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0022")},new String[]{"erste_probleme"},new String[]{"wert"});
        // Returns to the left column for the next section heading; ridx already points past the
        // right block.
        cidx-=3;// Spaltenrücksprung
        // Heading on row 11; three message texts joined with slashes.
        gui.add_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0023")+" / "+Messages.getString("ed_ANM_1_1.0024")+" / "+Messages.getString("ed_ANM_1_1.0025"), 2);
        // Records row 12 as the start of this section's blocks.
        if (cidx==0) ridx_catStart=ridx;
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0026")},new String[]{"staerken"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0027")},new String[]{"schwaechen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0028")},new String[]{"freundschaften"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0029")},new String[]{"verhalten"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0030")},new String[]{"zeitprobleme"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0031")},new String[]{"freizeit"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0032")},new String[]{"kopfrechnen"},new String[]{"wert"});
        
        // Both blocks of this section have seven rows, 12 to 18, so the next heading lands on row
        // 19.
        ridx=ridx_catStart;//Spaltensprung
        cidx+=3;
        
        // Right block of this section: four text rows, then the RST composite row, then two more
        // text rows.
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0033")},new String[]{"handschrift"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0034")},new String[]{"lesen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0035")},new String[]{"rechtschreiben"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0036")},new String[]{"abschreiben"},new String[]{"wert"});


        // A new panel and new dividers are needed because a Swing component has only one parent,
        // so adding the first row's instances again would move them out of that row.
        xpc = new XMLPanel();

        // First divider, between the test method and the error count.
        jp = new JPanel();
        jp.setBackground(Color.BLACK);
        jp.setSize(new Dimension(1, 19));
        jp.setMinimumSize(new Dimension(1, 19));
        jp.setMaximumSize(new Dimension(1, 19));
        jp.setPreferredSize(new Dimension(1, 19));

        // Second divider, between the error count and the percentile; it has to be a separate
        // instance from jp for the same one-parent reason.
        JPanel jp2 = new JPanel();
        jp2.setBackground(Color.BLACK);
        jp2.setSize(new Dimension(1, 19));
        jp2.setMinimumSize(new Dimension(1, 19));
        jp2.setMaximumSize(new Dimension(1, 19));
        jp2.setPreferredSize(new Dimension(1, 19));


        // The gap here is 2 rather than 3, which helps the wider three-part row fit the column.
        xpc.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        // Test method selection for RST, stored as rst_testmethode@wert and printed in brackets
        // after the row label.
        xtfTestlink = new XMLComboBox();
        xtfTestlink.setListKey("ed_ANM_1_0/rst_testmethode@wert");
        xtfTestlink.setTagName("rst_testmethode@wert");
        // The box is narrower than the IQ one (60 instead of 111) to leave room for two number
        // fields.
        xtfTestlink.setSize(new Dimension(60 , 19));
        xtfTestlink.setMaximumSize(new Dimension(60 , 19));
        xtfTestlink.setMinimumSize(new Dimension(60 , 19));
        xtfTestlink.setPreferredSize(new Dimension(60 , 19));
        xpc.add(xtfTestlink);
        xpc.add(new JLabel(" "));
        xpc.add(jp);


    // Both RST number fields use the narrow width, until it is reset to 250 at the end of this
    // row.
    gui.setTextFieldWidth(25);
    xtf = new XMLTextField();
    // The error count is stored under rst_fehler with attribute wert.
    xpc.add(gui.create_txt_fld_txt(xtf," ","rst_fehler","wert",
                               " "+Messages.getString("ed_ANM_1_1.0037")+" "));
    xtf.setItemsEnabled(true, false,false);

        // Added after the error field so that it separates the error count from the percentile.
        xpc.add(jp2);

    // A fresh XMLTextField is created so each stored value has its own component.
    xtf = new XMLTextField();
    xpc.add(gui.create_txt_fld_txt(xtf," ","rst_prozentrang","wert",
                               " "+Messages.getString("ed_ANM_1_1.0038")));
    xtf.setItemsEnabled(true, false,false);

        // Restores the standard width for the rows that follow.
        gui.setTextFieldWidth(250);
        // Composite RST row on grid row 16 of the right block.
        gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_ANM_1_1.0039"),new JComponent[]{xpc},
        new int[]{1},DocumentGUIGenerator.XMLFIELD_INSETS);

        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0040")},new String[]{"ordnung"},new String[]{"wert"});

        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0041")},new String[]{"geraeusche"},new String[]{"wert"});

        // Both blocks end at row 18, so ridx is 19 for the next heading.
        cidx-=3;//Spaltenrücksprung
        
        
        // Heading on row 19; this section's fields start on row 20.
        gui.add_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0042")+" / "+Messages.getString("ed_ANM_1_1.0043"), 2);
        if (cidx==0) ridx_catStart=ridx;
        // The date field is created directly rather than by the generator, so its tag is set by
        // hand.
        XMLDateTextField  xmlDate=new XMLDateTextField();
        // The tag is composed of the generator's tag path followed by the element and attribute;
        // createPage0 reads it back as Body/Anamnese/letzter_befund_hoeren@wert.
        xmlDate.setTagName(gui.getTagPath()+"letzter_befund_hoeren@wert");
        // This overload takes one more trailing argument (1) than the composite rows above.
        gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_ANM_1_1.0044"),new JComponent[]{xmlDate},
        new int[]{1},DocumentGUIGenerator.XMLFIELD_INSETS,1);
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0045")},new String[]{"peripheres_hoeren"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0046")},new String[]{"audiogramm"},new String[]{"wert"});
        
        
        // Both blocks of this section span rows 20 to 22.
        ridx=ridx_catStart;//Spaltensprung
        cidx+=3;
        
        
        // Right block of the hearing section: three rows that mirror the three on the left.
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0047")},new String[]{"otitis_media"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0048")},new String[]{"stottern"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0049")},new String[]{"sprachstoerung"},new String[]{"wert"});
        // ridx is 23 here, which becomes the next heading's row.
        cidx-=3;//Spaltenrücksprung
        
        // Heading on row 23; the field blocks start on row 24.
        gui.add_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0050"), 2);
        if (cidx==0) ridx_catStart=ridx;
       // A second date field for the vision section, built the same way as the hearing one.
       xmlDate=new XMLDateTextField();
        xmlDate.setTagName(gui.getTagPath()+"letzter_befund_sehen@wert");
        gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_ANM_1_1.0051"),new JComponent[]{xmlDate},
        new int[]{1},DocumentGUIGenerator.XMLFIELD_INSETS,1);
       
       
        
        // Rows 25 to 27 of the left block follow the date row on 24.
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0052")},new String[]{"brille"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0053")},new String[]{"verletzungen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0054")},new String[]{"kopfschmerzen"},new String[]{"wert"});
        
        
        // The right block restarts at row 24 and has four rows, like the left.
        ridx=ridx_catStart;
        cidx+=3;//Spaltensprung
        
        
        
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0055")},new String[]{"augenreiben"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0056")},new String[]{"schielen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0057")},new String[]{"kontrast"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0058")},new String[]{"doppelbilder"},new String[]{"wert"});
        cidx-=3;//Spaltenrücksprung
        
        // Heading on row 28; four rows per block follow, on rows 29 to 32.
        gui.add_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0059"), 2);
        if (cidx==0) ridx_catStart=ridx;
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0060")},new String[]{"muskeltonus"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0061")},new String[]{"unfaelle"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0062")},new String[]{"behinderungen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0063")},new String[]{"haendigkeit"},new String[]{"wert"});
        // Column jump back to row 29 for the right block of this section.
        ridx=ridx_catStart;
        cidx+=3;//Spaltensprung
        
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0064")},new String[]{"mundschluss"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0065")},new String[]{"sitzhaltung"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0066")},new String[]{"stifthaltung"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0067")},new String[]{"kopfhaltung"},new String[]{"wert"});
        cidx-=3;//Spaltenrücksprung
        
        // Heading on row 33; each block has five rows, 34 to 38.
        gui.add_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0068"), 2);
        if (cidx==0) ridx_catStart=ridx;
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0069")},new String[]{"kinderkrankheiten"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0070")},new String[]{"haeufige_krankheit"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0071")+" / "+Messages.getString("ed_ANM_1_1.0072")},new String[]{"krankenhaus_op"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0073")},new String[]{"impfungen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0074")},new String[]{"medikamente"},new String[]{"wert"});
        
        ridx=ridx_catStart;//Spaltensprung
        cidx+=3;
        
        // Two labels joined by a slash and stored under a single element, allergien_asthma.
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0075")+"/"+Messages.getString("ed_ANM_1_1.0076")},new String[]{"allergien_asthma"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0077")},new String[]{"neurodermitis"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0078")},new String[]{"schlafstoerungen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0079")},new String[]{"essstoerungen"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0080")},new String[]{"krampfanfaelle"},new String[]{"wert"});
        cidx-=3;//Spaltenrücksprung
        
        // Heading on row 39; each block has three rows, 40 to 42.
        gui.add_heading(ridx++,cidx,Messages.getString("ed_ANM_1_1.0081"), 2);
        if (cidx==0) ridx_catStart=ridx;
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0082")},new String[]{"physiotherapie"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0083")},new String[]{"logopaedie"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0084")},new String[]{"ergotherapie"},new String[]{"wert"});
        
        ridx=ridx_catStart;//Spaltensprung
        cidx+=3;
        
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0085")},new String[]{"psychotherapie"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0086")},new String[]{"andere_therapie"},new String[]{"wert"});
        gui.add_txt_input(ridx++,cidx,new String[]{" "+Messages.getString("ed_ANM_1_1.0087")},new String[]{"nachhilfe"},new String[]{"wert"});
        // Both blocks end at row 42, so the remark area follows on rows 43 and 44.
        cidx-=3;//Spaltenrücksprung
        
        // Row 43 only adds a new line, separating the last section from the remark field.
        gui.add_newLine(ridx++);
       // Remark area on row 44, stored under bemerkungen; the width and height arguments are 340
       // and 100.
       gui.add_XMLTextArea(ridx++,cidx,2,Messages.getString("ed_ANM_1_1.0088"),"bemerkungen",340,100,true);
        
	}
    /**
     * Builds the single page of the anamnesis printout.
     *
     * @param format PageFormat object
     * @param doc the anamnesis document to print
     * @param stammdaten the patient's master data document
     * @return the built Page object
     */
    private static Page
        createPage0(PageFormat format, XMLDocument doc, XMLDocument stammdaten)
    {

        // Pen advance used before each section heading.
        int headingSpaceTop = 4;
        // Pen advance between a section heading and its table.
        int headingSpaceBottom = 12;
        // The page is built for the PageFormat the caller passes in, so getWidth and getHeight
        // follow that format.
        Page page = new Page(format);
        // Same prefix as MODUL_A's tag; each lookup below appends an element and @wert to it.
        String xmltag = "Body/Anamnese/";
        
        // ### Kopf der Seite ###

        page.setFont("Arial", Font.BOLD, 7);
        // Moves the pen 20 points in before the header title.
        page.movePen(20f, 0);
        page.printString(Messages.getString("ed_ANM_1_1.0089"));
        // Moves the pen to 20 points short of the page width for the page counter.
        page.movePen(page.getWidth() - 20f, 0);
        // The counter is fixed at 1/1 because getBook appends only this one page.
        page.printString("1/1");
        // Rule under the header text, drawn 9 points down across the full page width.
        page.layoutHorizontalLine(0, 9f, page.getWidth());
        page.newLine(9);

        // ### Überschrift ###
        page.newLine(4);
        // Title font; the title is laid out centred across the page width with a line height of
        // 21.
        page.setFont("Arial", Font.BOLD, 18);
        page.layoutString(Messages.getString("ed_ANM_1_1.0090"), page.getWidth(),
                          "center", false, 21f);
        page.newLine();
        // Adds 20 points of vertical space below the title.
        page.movePen(0, 20);

        // ### Intro
        page.newLine( 11 );

      // Every section heading is set bold at 11 points, and each table that follows is set plain
      // at 8.
      page.setStyle( Font.BOLD, 11 );
      // The heading text is a message, the literal section number 1 and a second message. The
      // later headings follow the same pattern with 2, 3 and 4.1 to 4.5.
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0091")+"1 "+
                        Messages.getString("ed_ANM_1_1.0092"),
                        page.getWidth(), "", false, 0 );
      // Inserts the bottom spacing after every section heading.
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      // Every data table uses an inset of 2 and 1; the remark table uses 6 and 1.
      page.setTableInset( 2, 1 );
      // Master data table: column widths 0.15, 0.35, 0.15 and 0.35 add up to the full width. A
      // cell is either a plain String or a pair of text and style such as fontbold. Every value in
      // this table comes from stammdaten; getStd and getDoc have identical bodies, so either one
      // returns an empty cell on a missing path.
      page.printTable( page.getWidth(), 13,
                       new double[] {0.15, 0.35, 0.15, 0.35},
                       new Object[][]{
                          {Messages.getString("ed_ANM_1_1.0093"),
                              getStd(stammdaten, "Body/Proband/Name@surname"),
                              Messages.getString("ed_ANM_1_1.0094"),
                              getDoc(stammdaten, "Body/Verwaltung/pruefungsdatum@wert")
                          },
                          {Messages.getString("ed_ANM_1_1.0095"),
                              new String[]{getStd(stammdaten, "Body/Proband/Name@christianname"), "fontbold"},
                              Messages.getString("ed_ANM_1_1.0096"),
                              getDoc(stammdaten, "Body/Verwaltung/uhrzeit@wert")
                          },
                          {Messages.getString("ed_ANM_1_1.0097"),getStd(stammdaten, "Body/Proband@birthdate"),Messages.getString("ed_ANM_1_1.0098"),
                              getDoc(stammdaten,"Body/Verwaltung/bearbeiter@wert")}

                       });
// Section 2
page.newLine( headingSpaceTop );

      // Section 2 repeats the heading, style and table sequence used for section 1.
      page.setStyle( Font.BOLD, 11 );
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0099")+"2 "+
                        Messages.getString("ed_ANM_1_1.0100"),
                        page.getWidth(), "", false, 0 );
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      page.setTableInset( 2, 1 );
      // Each row pairs a left-block answer with the right-block answer on the same editor row.
      // Label cells use an empty style, while value cells use fontsize7,wrap so long answers wrap
      // inside their column. If the IQ checkbox value is erhoben, getBVal returns true and the
      // cell shows the 0117 label and the percentile; any other value, including an empty string,
      // shows 0118. An empty test method still prints the brackets, as ().
      page.printTable( page.getWidth(), 14,
                       new double[]{0.2, 0.3, 0.2, 0.3},
                       new Object[][]{
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0101"), ""},
                          new String[]{getDoc(doc, xmltag+"schwangerschaft@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0102"), ""},
                          new String[]{getDoc(doc, xmltag+"beruehrungen@wert"), "fontsize7,wrap"}},
                           {new String[]{" "+Messages.getString("ed_ANM_1_1.0103"), ""},
                          new String[]{getDoc(doc, xmltag+"entbindung@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0104"), ""},
                          new String[]{getDoc(doc, xmltag+"aengste@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0105"), ""},
                          new String[]{getDoc(doc, xmltag+"stillen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0106"), ""},
                          new String[]{getDoc(doc, xmltag+"typien@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0107"), ""},
                          new String[]{getDoc(doc, xmltag+"kiss_syndrom@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0108")+"/"+Messages.getString("ed_ANM_1_1.0109"), ""},
                          new String[]{getDoc(doc, xmltag+"malen_basteln@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0110"), ""},
                          new String[]{getDoc(doc, xmltag+"krabbeln@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0111"), ""},
                          new String[]{getDoc(doc, xmltag+"geschick@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0112"), ""},
                          new String[]{getDoc(doc, xmltag+"laufen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0113"), ""},
                          new String[]{getDoc(doc, xmltag+"aktivitaet@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0114"), ""},
                          new String[]{getDoc(doc, xmltag+"sprechen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0115"), ""},
                          new String[]{getDoc(doc, xmltag+"schleife@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0116")+" "+"("+getDoc(doc, xmltag+"iq_testmethode@wert")+")", ""},
                          new String[]{getBVal(doc, xmltag+"iq_erhoben@wert","erhoben").equals("true")?""+Messages.getString("ed_ANM_1_1.0117")+": "+getDoc(doc, xmltag+"iq_prozentrang@wert"):    Messages.getString("ed_ANM_1_1.0118"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0119"), ""},
                          new String[]{getDoc(doc, xmltag+"orientierung@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0120"), ""},
                          new String[]{getDoc(doc, xmltag+"besondere_ereignisse@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0121"), ""},
                          new String[]{getDoc(doc, xmltag+"erste_probleme@wert"), "fontsize7,wrap"}}



                       });
// Section 3
page.newLine( headingSpaceTop );

      // The section 3 heading joins three message texts with dashes.
      page.setStyle( Font.BOLD, 11 );
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0122")+"3 "+
                        Messages.getString("ed_ANM_1_1.0123")+" - "+
                        Messages.getString("ed_ANM_1_1.0124")+" - "+
                        Messages.getString("ed_ANM_1_1.0125"),
                        page.getWidth(), "", false, 0 );
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      page.setTableInset( 2, 1 );
      // The fifth row merges the RST results into one cell: the 0136 label, the error count, the
      // 0137 label and the percentile. With both values empty it still prints both labels followed
      // by ": ".
      page.printTable( page.getWidth(), 14,
                       new double[]{0.2, 0.3, 0.2, 0.3},
                       new Object[][]{
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0126"), ""},
                          new String[]{getDoc(doc, xmltag+"staerken@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0127"), ""},
                          new String[]{getDoc(doc, xmltag+"handschrift@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0128"), ""},
                          new String[]{getDoc(doc, xmltag+"schwaechen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0129"), ""},
                          new String[]{getDoc(doc, xmltag+"lesen@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0130"), ""},
                          new String[]{getDoc(doc, xmltag+"freundschaften@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0131"), ""},
                          new String[]{getDoc(doc, xmltag+"rechtschreiben@wert"), "fontsize7,wrap"}},
                              
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0132"), ""},
                          new String[]{getDoc(doc, xmltag+"verhalten@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0133"), ""},
                          new String[]{getDoc(doc, xmltag+"abschreiben@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0134"), ""},
                          new String[]{getDoc(doc, xmltag+"zeitprobleme@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0135")+" "+"("+getDoc(doc, xmltag+"rst_testmethode@wert")+")", ""},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0136")+": "+getDoc(doc, xmltag+"rst_fehler@wert")+" "+Messages.getString("ed_ANM_1_1.0137")+": "+getDoc(doc, xmltag+"rst_prozentrang@wert"), "fontsize7,wrap"}},

                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0138"), ""},
                          new String[]{getDoc(doc, xmltag+"freizeit@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0139"), ""},
                          new String[]{getDoc(doc, xmltag+"ordnung@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0140"), ""},
                          new String[]{getDoc(doc, xmltag+"kopfrechnen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0141"), ""},
                          new String[]{getDoc(doc, xmltag+"geraeusche@wert"), "fontsize7,wrap"}}

                       });
// Section 4.1
page.newLine( headingSpaceTop );

      // Section 4.1 has three rows, matching the three editor rows on each side.
      page.setStyle( Font.BOLD, 11 );
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0142")+"4.1 "+
                        Messages.getString("ed_ANM_1_1.0143"),
                        page.getWidth(), "", false, 0 );
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      page.setTableInset( 2, 1 );
      // The first value is the date field's stored text, printed as stored.
      page.printTable( page.getWidth(), 14,
                       new double[]{0.2, 0.3, 0.2, 0.3},
                       new Object[][]{
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0144"), ""},
                          //letzter Befund Hören
                          new String[]{getDoc(doc, xmltag+"letzter_befund_hoeren@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0145"), ""},
                          new String[]{getDoc(doc, xmltag+"otitis_media@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0146"), ""},
                          new String[]{getDoc(doc, xmltag+"peripheres_hoeren@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0147"), ""},
                          new String[]{getDoc(doc, xmltag+"stottern@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0148"), ""},
                          new String[]{getDoc(doc, xmltag+"audiogramm@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0149"), ""},
                          new String[]{getDoc(doc, xmltag+"sprachstoerung@wert"), "fontsize7,wrap"}}


                       });
// Section 4.2
page.newLine( headingSpaceTop );

      // Section 4.2 has four rows, matching the editor's vision blocks.
      page.setStyle( Font.BOLD, 11 );
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0150")+"4.2 "+
                        Messages.getString("ed_ANM_1_1.0151"),
                        page.getWidth(), "", false, 0 );
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      page.setTableInset( 2, 1 );
      // The first cell prints the stored date from letzter_befund_sehen.
      page.printTable( page.getWidth(), 14,
                       new double[]{0.2, 0.3, 0.2, 0.3},
                       new Object[][]{
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0152"), ""},
                          //letzter Befund Sehen
                          new String[]{getDoc(doc, xmltag+"letzter_befund_sehen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0153"), ""},
                          new String[]{getDoc(doc, xmltag+"augenreiben@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0154"), ""},
                          new String[]{getDoc(doc, xmltag+"brille@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0155"), ""},
                          new String[]{getDoc(doc, xmltag+"schielen@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0156"), ""},
                          new String[]{getDoc(doc, xmltag+"verletzungen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0157"), ""},
                          new String[]{getDoc(doc, xmltag+"kontrast@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0158"), ""},
                          new String[]{getDoc(doc, xmltag+"kopfschmerzen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0159"), ""},
                          new String[]{getDoc(doc, xmltag+"doppelbilder@wert"), "fontsize7,wrap"}}


                       });
// Section 4.3
page.newLine( headingSpaceTop );

      // Section 4.3 has four rows, matching the editor's motor blocks.
      page.setStyle( Font.BOLD, 11 );
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0160")+"4.3 "+
                        Messages.getString("ed_ANM_1_1.0161"),
                        page.getWidth(), "", false, 0 );
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      page.setTableInset( 2, 1 );
      // Each row pairs a left-block answer with the right-block answer on the same editor row, as
      // in the earlier tables.
      page.printTable( page.getWidth(), 14,
                       new double[]{0.2, 0.3, 0.2, 0.3},
                       new Object[][]{
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0162"), ""},
                          new String[]{getDoc(doc, xmltag+"muskeltonus@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0163"), ""},
                          new String[]{getDoc(doc, xmltag+"mundschluss@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0164"), ""},
                          new String[]{getDoc(doc, xmltag+"unfaelle@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0165"), ""},
                          new String[]{getDoc(doc, xmltag+"sitzhaltung@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0166"), ""},
                          new String[]{getDoc(doc, xmltag+"behinderungen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0167"), ""},
                          new String[]{getDoc(doc, xmltag+"stifthaltung@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0168"), ""},
                          new String[]{getDoc(doc, xmltag+"haendigkeit@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0169"), ""},
                          new String[]{getDoc(doc, xmltag+"kopfhaltung@wert"), "fontsize7,wrap"}}


                       });

// Section 4.4

page.newLine( headingSpaceTop );

      // Section 4.4 has five rows, matching the editor's illness blocks.
      page.setStyle( Font.BOLD, 11 );
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0170")+"4.4 "+
                        Messages.getString("ed_ANM_1_1.0171"),
                        page.getWidth(), "", false, 0 );
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      page.setTableInset( 2, 1 );
      // In the last row the label cells use fontbold, unlike the other label cells in this table.
      page.printTable( page.getWidth(), 14,
                       new double[]{0.2, 0.3, 0.2, 0.3},
                       new Object[][]{
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0172"), ""},
                          new String[]{getDoc(doc, xmltag+"kinderkrankheiten@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0173")+"/"+Messages.getString("ed_ANM_1_1.0174"), ""},
                          new String[]{getDoc(doc, xmltag+"allergien_asthma@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0175"), ""},
                          new String[]{getDoc(doc, xmltag+"haeufige_krankheit@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0176"), ""},
                          new String[]{getDoc(doc, xmltag+"neurodermitis@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0177")+" / "+Messages.getString("ed_ANM_1_1.0178"), ""},
                          new String[]{getDoc(doc, xmltag+"krankenhaus_op@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0179"), ""},
                          new String[]{getDoc(doc, xmltag+"schlafstoerungen@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0180"), ""},
                          new String[]{getDoc(doc, xmltag+"impfungen@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0181"), ""},
                          new String[]{getDoc(doc, xmltag+"essstoerungen@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0182"), "fontbold"},
                          new String[]{getDoc(doc, xmltag+"medikamente@wert"), "fontsize7,wrap"},
                          new String[]{" "+Messages.getString("ed_ANM_1_1.0183"), "fontbold"},
                          new String[]{getDoc(doc, xmltag+"krampfanfaelle@wert"), "fontsize7,wrap"}}
                       });
// Section 4.5
page.newLine( headingSpaceTop );

      // Section 4.5 lists the six therapy answers in a single label-and-value column.
      page.setStyle( Font.BOLD, 11 );
      page.layoutString( " "+Messages.getString("ed_ANM_1_1.0184")+"4.5 "+
                        Messages.getString("ed_ANM_1_1.0185"),
                        page.getWidth(), "", false, 0 );
      page.newLine( headingSpaceBottom );
      page.setStyle( Font.PLAIN, 8 );
      page.setTableInset( 2, 1 );
      // Column widths 0.2 and 0.8 give the answers most of the width; the editor's two three-row
      // blocks become six rows here.
      page.printTable( page.getWidth(), 14,
                       new double[]{0.2, 0.8},
                       new Object[][]{
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0186"), ""},
                          new String[]{getDoc(doc, xmltag+"physiotherapie@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0187"), ""},
                          new String[]{getDoc(doc, xmltag+"logopaedie@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0188"), ""},
                          new String[]{getDoc(doc, xmltag+"ergotherapie@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0189"), ""},
                          new String[]{getDoc(doc, xmltag+"psychotherapie@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0190"), ""},
                          new String[]{getDoc(doc, xmltag+"andere_therapie@wert"), "fontsize7,wrap"}},
                          
                          {new String[]{" "+Messages.getString("ed_ANM_1_1.0191"), ""},
                          new String[]{getDoc(doc, xmltag+"nachhilfe@wert"), "fontsize7,wrap"}}
                       });

        // ### Bemerkungen ###
        page.newLine( headingSpaceTop );
        // The remark heading is set bold at 8, in a one-column table with a wider inset.
        page.setStyle( Font.BOLD, 8 );
        page.setTableInset( 6, 1 );
        // The heading cell uses the wrap style, so a long label breaks inside the full-width cell.
        page.printTable( page.getWidth(), 14,
                         new double[] {1.0},
                         new Object[][] {
            {new String[]{Messages.getString("ed_ANM_1_1.0192"), "wrap"}
            }});
        // Moves down before the remark body table.
        page.newLine();
        page.setStyle( Font.PLAIN, 8 );
        // The second argument is 42 here, against 14 in the other tables; the remark text wraps at
        // font size 7.
        page.printTable( page.getWidth(), 42,
                         new double[] {1.0},
                         new Object[][] {
            {new String[]{getDoc(doc, xmltag+"bemerkungen@wert"), "fontsize7,wrap"}
         }});

        // ### Footer ###
        page.newLine( 2 );
        // Positions the footer 11 points above the page bottom, independent of how far the content
        // above reached.
        page.movePen( 0f, page.getHeight() - 11f );
        page.setStyle( Font.PLAIN, 8 );
        // Footer centred across the page width with a line height of 11, joining fixed text with
        // two message labels.
        page.layoutString( "© Sample Devices Ltd., Samplestreet 1, D-00000 Sampletown, "+
                            Messages.getString("ed_ANM_1_1.0193")+": +49 (0)0000 - 0 00 00-0,"+
                            " "+Messages.getString("ed_ANM_1_1.0194")+": +49 (0)0000 - 0 00 00-1",
                            page.getWidth(), "center", false, 11f);
        // The page is returned without any check that the content fits on it.
        return page;
    } // createPage0

    /**
     * Returns "true" if the attribute value at the given path equals res
     * (ignoring case), otherwise "false".
     *
     * @param doc XMLDocument
     * @param tag expression
     * @param res value
     * @return String
     */
  static private String
     getBVal(XMLDocument doc, String tag, String res)
      {
      // Example: with the stored value ERHOBEN and res erhoben this returns the string true; with
      // a missing attribute, getDoc gives an empty string and this returns false.
      return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
      }


   /**
     * Returns the attribute value at the given path, or an empty string on error.
     *
     * @param doc XMLDocument
     * @param path expression
     * @return String
     */
    static private String getDoc (XMLDocument doc, String path)
    {
       // Stays empty if the lookup throws, so callers can concatenate the result without a null
       // check.
       String result = "";
       try {
          // A path that resolves to null throws NullPointerException, and a node that is not an
          // attribute throws ClassCastException; the catch below handles both.
          result = ( (Attr)doc.getNodeByPath(path)).getValue();
       }
       catch (Exception ex) {
              // Failures are only printed, so a missing field prints as an empty cell instead of
              // stopping the printout.
              ex.printStackTrace();
       }
       // Returns the attribute value, or an empty string after any failure.
       return result;
    }
    	   
    /**
     * Returns the attribute value at the given path, or an empty string on error.
     *
     * @param std XMLDocument
     * @param path expression
     * @return String
     */
   static private String
     getStd(XMLDocument std, String path)
   {
       // Same behaviour as getDoc: the empty string is kept when the lookup fails.
       String result="";
       try{
          // The cast and lookup mirror getDoc and fail in the same ways.
          result=((Attr)std.getNodeByPath(path)).getValue();
       }catch (Exception ex) {
          ex.printStackTrace();
       }
       return result;
   }

    /**
     * get the PageFormat property name.
     *
     * @return (read-only constant) the name of the PageFormat property
     */
    public static String getPageFormatProperty()
    {
        // Same string as the scroll pane's tag name set in jbInit.
        return "Anamnese";
    }

    /**
     * test if the page format should be 'editable' to the user
     *
     * @return (read-only constant) true if the page format can be changed
     */
    public static boolean isPageFormatEditable()
    {
        // The caller may let the user change the page format.
        return true;
    }

    /**
     * test if the font size is editable by the user
     *
     * @return (read-only constant) true if the font size can be changed
     */
    public static boolean isFontSizeEditable()
    {
        // The caller should not offer font size changes for this printout.
        return false;
    }

    /**
     * test if this tool can print a pre-print form
     *
     * @return (read-only constant) true if the tool can print a pre-print form
     */
    public static boolean hasPrePrintForm()
    {
        // This printout has no pre-print form variant.
        return false;
    }

    /**
     * Print entry point: builds a one-page Book for the given document.
     */
    public static Book getBook(Document toPrint,
                               PageFormat pageFormat, int fontSize,
                               boolean printForm)
    {
        // Throws ClassCastException if the document is not an XMLDocument.
        XMLDocument doc = (XMLDocument) toPrint;
        // Loads the master data for the patient ID in the document's descriptor; these supply the
        // name, birth date and administration rows of the first table.
        XMLDocument stammdaten = Database.getStammdatenDocument(
            doc.getDescriptor().getPatientid());
        // The Book pairs each page with the PageFormat it is printed in.
        Book b = new Book();

        // A single page is appended, which is why the header reads 1/1.
        b.append(createPage0(pageFormat, doc,stammdaten), pageFormat);
        // The returned Book always holds exactly one page.
        return b;
    }

}
