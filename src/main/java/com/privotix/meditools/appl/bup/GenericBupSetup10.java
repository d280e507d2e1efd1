/*
 * Builds an abstract Swing editor form for a BBUP setup. It lays out two numbered blocks of
 * fields, taken from generalDescription_ and specialDescription_, in a GridBagLayout panel wrapped
 * in a scroll pane, and shows or enables fields to match the chosen options. The constructor runs
 * in a fixed order: create both description lists, let subclasses trim them in shrinkLists, build
 * the GUI in jbInit, then adjust single widgets in doAfterInit. Every combo box, text field and
 * radio group added is registered with this object, so any selection or key release runs
 * checkWidgetState. That method shows or hides special fields by measuring method, updates the
 * normtest note and enables the repetition count. The inner panel also runs checkWidgetState
 * whenever it is connected to a node or given a document, and it copies that document into
 * document_ so checkNormtest can inspect it.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.XMLSetup;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLScrollPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Node;

/**
 * BUP Setup editor.
 * @see com.privotix.meditools.documents.XMLSetup
 */
public abstract class GenericBupSetup10 extends XMLPanel implements XMLEditorExtension, ActionListener, KeyListener {

    private static final long serialVersionUID = 53282546621733751L;

    // texts
    protected static final String TEXT_NORMTEST = "    " + Messages.getString("GenericBupSetup10.0000") + " "; //$NON-NLS-1$ //$NON-NLS-2$
    
    // default width of text fields
    protected static final int DEFAULT_TEXTFIELD_WIDTH = 50;

    // insets of the headings
    protected static final Insets MAIN_HEADING_INSETS = new Insets(15, 1, 5, 1);
    /**
     * HEADING_INSETS is used by addHeading and MAIN_HEADING_INSETS by addMainHeading; both keep a
     * 15 pixel top gap so each heading stands apart from the rows above it.
     */
    protected static final Insets HEADING_INSETS = new Insets(15, 1, 2, 1);
    
    // current setup
    protected BBUP_Setup setup_ = null;

    // general field descriptions
    protected FieldDescriptionList generalDescription_;

    // special field descriptions
    protected FieldDescriptionList specialDescription_;

    // GUI elements
    protected javax.swing.JLabel normLabel_;

    // counters for numbering the descriptions
    protected int next_glist_value_ = 1;
    /**
     * Both counters are appended to the first label of each description and post-incremented as
     * the array initializers run left to right, so entries are numbered 1, 2, 3… in list order.
     * This class's own field initializers run before its constructor body, so both counters are 1
     * when the create methods are called.
     */
    protected int next_slist_value_ = 1;

    // display scroll pane
    protected XMLScrollPane scroller;
    /**
     * pane holds every heading, field row and filler; scroller wraps it and becomes mainComponent_
     * in jbInit.
     */
    protected XMLPanel pane;

    //==========================================================
    //   GenericBupSetup Stuff
    //==========================================================

    /**
     * whether "Max. ISI" field is displayed.
     * @return whether "Max. ISI" field is displayed.
     */
    protected boolean showMaxISI()
    {
    	// per default, it's not shown
    	return false;
    }

    /** Constructor */
    public GenericBupSetup10() {
        // Both lists must exist before shrinkLists and jbInit, because both read them through
        // generalFieldDescriptions() and specialFieldDescriptions(). These hooks run from this
        // constructor, so a subclass override executes before that subclass's own field
        // initializers.
        createGeneralFieldDescriptions();
        createSpecialFieldDescriptions();

        shrinkLists();

        // An exception from jbInit is only printed; construction still goes on to doAfterInit with
        // whatever GUI was built up to that point.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        doAfterInit();
    }

    /**
     * Runs destroy before the superclass finalizer; destroy does nothing here, so any cleanup
     * comes from subclass overrides.
     */
    @Override
    public void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }
    
    /**
     * Cleanup hook for subclasses, called from finalize.
     */
    public void destroy()
    {
        // nothing to do here!
    }

	// ===================================================================================
	//  XMLEditorExtension methods
	// ===================================================================================

	// main component managed by this class
    protected JComponent mainComponent_;

    /**
     * Returns scroller once jbInit has run, unless setMainComponent has replaced it since.
     */
    public JComponent getMainComponent()
	{
		return mainComponent_;
	}

    public void setMainComponent(JComponent mainComponent)
	{
		mainComponent_ = mainComponent;
	}

	//----------------------------------------------------------
	//   Hooks, to be implemented by derived classes
	//----------------------------------------------------------

    protected abstract String setupHeader();

    /**
     * Hook run after both description lists are created and before jbInit lays them out, so a
     * description a subclass removes here never gets a row; setSpecialVisible skips tags that are
     * no longer present.
     */
    protected void shrinkLists()
    {
    }

    /**
     * Runs after jbInit, once the components exist. It disables the SOUND option of TAG_TONART and
     * makes the TAG_REIZANZAHL combo box editable with right-aligned input; each step is skipped
     * if its component is not found or not of the expected type.
     */
    protected void doAfterInit()
    {
        JComponent comp = generalDescription_.getComponent(BBUP_Setup.TAG_TONART, BBUP_Setup.SOUND);
        if (comp != null)
            comp.setEnabled(false);
        // make the stimulus count combo box editable
        comp = generalDescription_.getComponent(BBUP_Setup.TAG_REIZANZAHL, null);
        // The instanceof test also covers null, so a subclass that removed TAG_REIZANZAHL leaves
        // this step out.
        if (comp instanceof XMLComboBox) {
          XMLComboBox box = (XMLComboBox) comp;
          box.setEditable(true);

          // right align editor within combo box
          Component editor = box.getEditor().getEditorComponent();
          // Only a JTextField editor can be right aligned here; any other editor component is left
          // as it is.
          if (editor instanceof JTextField)
            ((JTextField) editor).setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

	//----------------------------------------------------------
	//   Field definitions (BASIS!)
	//----------------------------------------------------------

    protected FieldDescriptionList generalFieldDescriptions() {
        return generalDescription_;
    }
    
    /**
     * Builds twelve general fields numbered 1 to 12, leaving next_glist_value_ at 13. Several
     * option lists go through withoutFirstEntry so their leading entry is not offered, TAG_REIZART
     * gets BBUP_Setup.NORMAL as an extra argument, and the TAG_SEITIGKEIT lists are passed through
     * withoutEmptyEntries.
     */
    protected void createGeneralFieldDescriptions() {
        generalDescription_ = new FieldDescriptionList(new FieldDescription[]{
            new EnumerationButtonDescription(Messages.getString("GenericBupSetup10.0001") + next_glist_value_++, //$NON-NLS-1$
                    "  " + Messages.getString("GenericBupSetup10.0002"), //$NON-NLS-1$ //$NON-NLS-2$
                    withoutFirstEntry(BBUP_Setup.REIZART_LIST),
                    BBUP_Setup.TAG_REIZART,
                    withoutFirstEntry(BBUP_Setup.REIZART_LIST),
                    BBUP_Setup.NORMAL
                    ),
            new EnumerationButtonDescription(Messages.getString("GenericBupSetup10.0003") + next_glist_value_++, //$NON-NLS-1$
                    "  " + Messages.getString("GenericBupSetup10.0004"), //$NON-NLS-1$ //$NON-NLS-2$
                    withoutFirstEntry(BBUP_Setup.TONART_LIST),
                    BBUP_Setup.TAG_TONART,
                    withoutFirstEntry(BBUP_Setup.TONART_LIST)
                ),
            new TextfieldDescription(
                    Messages.getString("GenericBupSetup10.0005") + next_glist_value_++, //$NON-NLS-1$
                    "  " + Messages.getString("GenericBupSetup10.0006"), //$NON-NLS-1$ //$NON-NLS-2$
                    BBUP_Setup.TAG_TESTDAUER,
                    Messages.getString("GenericBupSetup10.0007"), //$NON-NLS-1$
                    DEFAULT_TEXTFIELD_WIDTH
                ),
            new EnumerationDropdownDescription(Messages.getString("GenericBupSetup10.0008") + next_glist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0009"), //$NON-NLS-1$ //$NON-NLS-2$
                    BBUP_Setup.TAG_REIZANZAHL,
                    null,
                    BBUP_Setup.REIZANZAHL_LIST,
                    BBUP_Setup.REIZWERT_LIST,
                    DEFAULT_TEXTFIELD_WIDTH
                ),
            new EnumerationButtonDescription(Messages.getString("GenericBupSetup10.0010") + next_glist_value_++, //$NON-NLS-1$
                    "  " + Messages.getString("GenericBupSetup10.0011") + "/" + Messages.getString("GenericBupSetup10.0012"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    withoutFirstEntry(BBUP_Setup.VISUELL_AUDITIV_LIST),
                    BBUP_Setup.TAG_AUDIO_VISUELL,
                    withoutFirstEntry(BBUP_Setup.VISUELL_AUDITIV_LIST)
                ),
            new EnumerationButtonDescription(Messages.getString("GenericBupSetup10.0013") + next_glist_value_++, //$NON-NLS-1$
                    "  " + Messages.getString("GenericBupSetup10.0014"), //$NON-NLS-1$ //$NON-NLS-2$
                    BBUP_Setup.LOB_LIST,
                    BBUP_Setup.TAG_LOB,
                    BBUP_Setup.LOB_LIST
                ),
            new EnumerationButtonDescription(Messages.getString("GenericBupSetup10.0015") + next_glist_value_++, //$NON-NLS-1$
                    "  " + Messages.getString("GenericBupSetup10.0016"), //$NON-NLS-1$ //$NON-NLS-2$
                    BBUP_Setup.OFF_ON_LIST,
                    BBUP_Setup.TAG_BESTAETIGUNG,
                    BBUP_Setup.OFF_ON_LIST
                ),
            new EnumerationButtonDescription(Messages.getString("GenericBupSetup10.0017") + next_glist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0018"), //$NON-NLS-1$ //$NON-NLS-2$
                    BBUP_Setup.OFF_ON_LIST,
                    BBUP_Setup.TAG_LERNEN,
                    BBUP_Setup.OFF_ON_LIST
                ),
            new EnumerationButtonDescription(Messages.getString("GenericBupSetup10.0019") + next_glist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0020"), //$NON-NLS-1$ //$NON-NLS-2$
                    BBUP_Setup.OFF_ON_LIST,
                    BBUP_Setup.TAG_WDH,
                    BBUP_Setup.OFF_ON_LIST
                ),
            new EnumerationDropdownDescription(Messages.getString("GenericBupSetup10.0021") + next_glist_value_++, //$NON-NLS-1$
            	"  " + Messages.getString("GenericBupSetup10.0022"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_ANZAHLWDH,
                null,
                BBUP_Setup.ANZWDH_LIST,
                BBUP_Setup.ANZWDH_LIST,
                DEFAULT_TEXTFIELD_WIDTH
            ),
            new TextfieldDescription(
                    Messages.getString("GenericBupSetup10.0023") + next_glist_value_++, //$NON-NLS-1$
                    "  " + Messages.getString("GenericBupSetup10.0024"), //$NON-NLS-1$ //$NON-NLS-2$
                    BBUP_Setup.TAG_FOLGEZEITABSTAND,
                    Messages.getString("GenericBupSetup10.0025"), //$NON-NLS-1$
                    DEFAULT_TEXTFIELD_WIDTH
                ),
            new EnumerationDropdownDescription(Messages.getString("GenericBupSetup10.0026") + next_glist_value_++, //$NON-NLS-1$
            	"  " + Messages.getString("GenericBupSetup10.0027"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_SEITIGKEIT,
                null,
                // strip off empty entries
                GenericBupSetup10.withoutEmptyEntries(BBUP_Setup.SEITIGKEIT_LIST),
                GenericBupSetup10.withoutEmptyEntries(BBUP_Setup.SEITIGKEIT_LIST),
            	DEFAULT_TEXTFIELD_WIDTH
            )
        });
    }

    /**
     * Builds eleven special fields numbered 1 to 11. checkReizMethode sets the visibility of every
     * one of them through setSpecialVisible, so these tags must stay in line with the tags used
     * there.
     */
    protected void createSpecialFieldDescriptions()
    {
        specialDescription_ = new FieldDescriptionList(new FieldDescription[]{

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0028") + next_slist_value_++, //$NON-NLS-1$
            	"  " + Messages.getString("GenericBupSetup10.0029"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_STARTWERT,
                Messages.getString("GenericBupSetup10.0030"), //$NON-NLS-1$
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0031") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0032"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_STARTWERTLOG,
                Messages.getString("GenericBupSetup10.0033"), //$NON-NLS-1$
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new EnumerationDropdownDescription(Messages.getString("GenericBupSetup10.0034") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0035"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_STARTWERTSUKZ,
                Messages.getString("GenericBupSetup10.0036"), //$NON-NLS-1$
                BBUP_Setup.STARTWERTSUKZ_LIST,
                BBUP_Setup.STARTWERTSUKZ_LIST,
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0037") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0038"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_SCHRITTWEITE,
                Messages.getString("GenericBupSetup10.0039"), //$NON-NLS-1$
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0040") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0041"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_RUECKSCHRITTE,
                "",
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0042") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0043"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_RASTER,
                "",
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0044") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0045"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_REIZEPROISI,
                "",
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0046") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0047"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_MAXISI,
                Messages.getString("GenericBupSetup10.0048"), //$NON-NLS-1$
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0049") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0050"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_MINISI,
                Messages.getString("GenericBupSetup10.0051"), //$NON-NLS-1$
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new EnumerationDropdownDescription(Messages.getString("GenericBupSetup10.0052") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0053"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_MAXFEHLER,
                Messages.getString("GenericBupSetup10.0054") + " 7",//$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.MAXFEHLER_LIST,
                BBUP_Setup.MAXFEHLER_LIST,
                DEFAULT_TEXTFIELD_WIDTH
            ),

            new TextfieldDescription(Messages.getString("GenericBupSetup10.0055") + next_slist_value_++, //$NON-NLS-1$
            		"  " + Messages.getString("GenericBupSetup10.0056"), //$NON-NLS-1$ //$NON-NLS-2$
                BBUP_Setup.TAG_FEHLER_SUKZAPP,
                Messages.getString("GenericBupSetup10.0057"), //$NON-NLS-1$
                DEFAULT_TEXTFIELD_WIDTH
            )
        });
    }

    protected FieldDescriptionList specialFieldDescriptions() {
        return specialDescription_;
    }

    /**
     * Row layout with no fields removed: main heading on row 0, first block heading on row 1,
     * general fields on rows 2 to 13, second block heading on row 14, special fields on rows 15 to
     * 25. The filler then goes on row 26 and the normtest note on row 27.
     */
    protected void jbInit() throws Exception {
        // display scroll pane
    	pane = new XMLPanel() {
    	    private static final long serialVersionUID = 4469586314476539735L;

	    	// After the superclass binds the node, widget state is recomputed so visibility and
	    	// enablement match the loaded values rather than the previous ones.
	    	@Override
			public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode)
	        {
	    		super.connect(node, isWriteAccess, doChangeDirtyMode);
                // enable/disable fields according to info in the XML document
                GenericBupSetup10.this.checkWidgetState(new ActionEvent(this, 0, "init"));
	        }

    	    // document_ must be assigned before checkWidgetState runs, because checkNormtest reads
    	    // it; in the other order the note would reflect the previous document.
    	    @Override
			public void setXMLDocument(XMLDocument doc)
	        {
    	    	super.setXMLDocument(doc);
    	    	// set our document
                GenericBupSetup10.this.document_ = doc;
                // enable/disable fields according to info in the XML document
                GenericBupSetup10.this.checkWidgetState(new ActionEvent(this, 0, "init"));
	        }
    	};

        // display scroll pane
        pane.setLayout(new GridBagLayout());
        // The scroll pane, not pane itself, is what getMainComponent returns.
        scroller = new XMLScrollPane(pane);

	 // main component shown by the editor
	mainComponent_ = scroller;
        
        // fields
        int ridx = 0;
        // cidx stays 0; the headings are placed at offsets from it (column 1 for the main heading,
        // column 3 for the block headings), and each description decides its own columns from it
        // in add.
        int cidx = 0;
        // Sits in column 0 with 10 pixels of horizontal internal padding, giving the column left
        // of the headings a minimum width.
        JLabel dummy = new JLabel();
        // Top anchoring
        pane.add(dummy, new GridBagConstraints(0, ridx+1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 0));

        // heading
        addMainHeading(pane, ridx++, cidx+1, setupHeader(), 6);

        // 1st block
        addHeading(pane, ridx++, cidx+3, " " + Messages.getString("GenericBupSetup10.0058"), 4); //$NON-NLS-1$ //$NON-NLS-2$
        
        // addFields returns the next free row, so the second heading follows directly after the
        // last general field.
        ridx = addFields(generalFieldDescriptions(), pane, ridx, cidx);

        // 2nd block
        addHeading(pane, ridx++, cidx+3, " " + Messages.getString("GenericBupSetup10.0059"), 4); //$NON-NLS-1$ //$NON-NLS-2$
        // After this, ridx is the first row below the last special field.
        ridx = addFields(specialFieldDescriptions(), pane, ridx, cidx);

        // "normtest" note        
        normLabel_ = new JLabel();
        normLabel_.setFont(new java.awt.Font("Dialog", java.awt.Font.ITALIC, 11));
        normLabel_.setHorizontalAlignment(SwingConstants.LEFT);
        normLabel_.setText("");
        // Spans 255 columns so the note is not squeezed into the width of a single field column.
        pane.add(normLabel_, new GridBagConstraints(
            0, ridx+1, 255, 1, 0.0, 0.0 
            ,GridBagConstraints.NORTHWEST, 
            GridBagConstraints.NONE, 
            FieldDescription.LABEL_INSETS, 
            5, 5));
        
        // empty space to fill remaining space
        dummy = new JLabel();
        // Width and height 0 equal GridBagConstraints.REMAINDER, and weights of 1.0 give this
        // label all spare space, which keeps the form packed at the top left instead of centred in
        // the panel.
        pane.add(dummy, new GridBagConstraints(255, ridx, 0, 0, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 5, 5));
	}

	/**
     * @param fields FieldDescriptionList of fields to add
     * @param panel panel to add to
     * @param ridx row index, passed on and forwarded/adjusted by method
     * @param cidx column index
     * @return actual row index
     */
    protected int addFields(FieldDescriptionList fields, JPanel panel, int ridx, int cidx)
    {
        // Each description places its widgets on one row, so the result is ridx plus
        // fields.size(); for example, starting at 2 with 12 fields returns 14.
        JComponent guiComp = null;
        for (int i = 0; i < fields.size(); i++) {
            // The component returned by add is the one wired to listeners; a null or unsupported
            // type is ignored by registerGuiComp.
            guiComp = fields.get(i).add(panel, ridx++, cidx);
            registerGuiComp(guiComp);
        }
        return ridx;
    }

    /**
     * Centred, bold 13 point text in an etched border; HORIZONTAL fill stretches it across all
     * width columns (6 from jbInit).
     */
    public void addMainHeading(JPanel panel, int rowIdx, int colIdx, String text, int width) {
        JLabel label = new JLabel();
        label.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 13));
        label.setBorder(BorderFactory.createEtchedBorder());
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText(text);
        panel.add(label, new GridBagConstraints(
                colIdx, rowIdx, width, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, 
                GridBagConstraints.HORIZONTAL, 
                MAIN_HEADING_INSETS, 0, 0));
    }

    /**
     * Same font as the main heading but left aligned, without a border, and with the smaller
     * bottom gap of HEADING_INSETS.
     */
    public void addHeading(JPanel panel, int rowIdx, int colIdx, String text, int width) {
        JLabel label = new JLabel();
        label.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 13));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setText(text);
        panel.add(label, new GridBagConstraints(
                colIdx, rowIdx, width, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, 
                GridBagConstraints.HORIZONTAL, 
                HEADING_INSETS, 0, 0));
    }

    /**
     * Combo boxes report a selection through actionPerformed and text fields report a key release
     * through keyReleased, so both end in checkWidgetState. Components of any other type, and
     * null, get no listener.
     */
    protected void registerGuiComp(Component guiComp) 
    {
        // typecast may not always be necessary, but makes handling easier
        if (guiComp instanceof JComboBox)
            ((JComboBox) guiComp).addActionListener(this);
        else if (guiComp instanceof JTextField)
            ((JTextField) guiComp).addKeyListener(this);
        else if (guiComp instanceof XMLRadioButton) {
            // for XMLRadioButton, register action listener with all buttons of its group
            ButtonGroup group = ((XMLRadioButton) guiComp).getGroup();
            // add returns only one radio button, but any button of the group can change the
            // selection, so every member of the group gets the listener.
            Enumeration<?> cmpEnum = group.getElements();
            while (cmpEnum.hasMoreElements())
                ((AbstractButton) cmpEnum.nextElement()).addActionListener(this);
            return;
        }
    }

	// ===================================================================================
	// ActionListener methods
	// ===================================================================================

	public void actionPerformed(ActionEvent e) {
        // Every selection change in a registered combo box or radio button recomputes the whole
        // widget state; the event itself is not inspected.
        checkWidgetState(e);
    }

    /**
     * Unused; widget state is recomputed on key release instead.
     */
    public void keyPressed(KeyEvent e) {
    }

    // ===================================================================================
    //  general utility methods
    // ===================================================================================

    public void checkWidgetState(java.awt.AWTEvent e) {
        // The event argument is not used. Visibility by measuring method comes first, then the
        // normtest note, then TAG_ANZAHLWDH is enabled only while the ON button of TAG_WDH is
        // selected.
        checkReizMethode();
        checkNormtest();
        // If that button is not found, the enabled state of TAG_ANZAHLWDH is left unchanged.
        AbstractButton wdhOnButton = (AbstractButton) generalFieldDescriptions().getComponent(BBUP_Setup.TAG_WDH, BBUP_Setup.ON);
        if (wdhOnButton != null)
            generalFieldDescriptions().getDescription(BBUP_Setup.TAG_ANZAHLWDH).setEnabled(wdhOnButton.isSelected());
    }

    /**
     * Does nothing unless document_ is an XMLSetup; otherwise the label keeps its previous text.
     */
    public void checkNormtest() {
        if (document_ instanceof XMLSetup) {
            // force update of document, if necessary 
            pane.update();
            // update normtest text
            if (((XMLSetup) document_).isNormtest())
                normLabel_.setText(TEXT_NORMTEST);
            else
                normLabel_.setText(""); //$NON-NLS-1$
        }
    }

    // Depends on the measuring methods defined in BBUP_Setup;
    // if anything changes there, this needs to be adapted.
    public void checkReizMethode() {
        // preset all fields to not visible
        boolean reizeProISI = false;
        // Starts from showMaxISI() so a subclass can show Max. ISI in every mode; the random
        // method sets it to true in any case.
        boolean maxISI = showMaxISI();
        boolean minISI = false;
        boolean raster = false;
        boolean startwert = false;
        boolean startwertLog = false;
        boolean startwertSukz = false;
        boolean schrittweite = false;
        boolean rueckschritte = false;
        boolean maxFehlerSukz = false;
        boolean random = false;
        boolean log = false;
        boolean suk = false;
        // check setup from XML or dialog field
        if (setup_ != null) {
            // With a setup present, its measuring method string is compared case-insensitively
            // against the three constants, and the dialog buttons are not read at all.
            random = (setup_.getMessverfahren().equalsIgnoreCase(BBUP_Setup.ZUFAELLIG));
            log = (setup_.getMessverfahren().equalsIgnoreCase(BBUP_Setup.LOGARITHMISCH));
            suk = (setup_.getMessverfahren().equalsIgnoreCase(BBUP_Setup.SUKZESSIV));
        } else {
            // no setup available: read the measuring method from the dialog buttons
            AbstractButton randomButton = (AbstractButton) generalFieldDescriptions().getComponent(BBUP_Setup.TAG_REIZART, BBUP_Setup.ZUFAELLIG);
            AbstractButton logButton = (AbstractButton) generalFieldDescriptions().getComponent(BBUP_Setup.TAG_REIZART, BBUP_Setup.LOGARITHMISCH);
            AbstractButton sukButton = (AbstractButton) generalFieldDescriptions().getComponent(BBUP_Setup.TAG_REIZART, BBUP_Setup.SUKZESSIV);
            // All three buttons must be present; if any is missing, all flags stay false and the
            // normal branch below applies.
            if (logButton != null && randomButton != null && sukButton != null) {
                random = randomButton.isSelected();
                log = logButton.isSelected();
                suk = sukButton.isSelected();
            }
        }
        // Checked in order random, log, suk, then normal. For example, with suk selected,
        // TAG_REIZEPROISI, TAG_MINISI, TAG_STARTWERTSUKZ and TAG_FEHLER_SUKZAPP are shown,
        // TAG_MAXFEHLER is hidden, and TAG_MAXISI follows showMaxISI().
        if (random) {
            reizeProISI = true;
            maxISI = true;
            minISI = true;
            raster = true;
        } else if (log) {
            minISI = true;
            startwertLog = true;
            rueckschritte = true;
        } else if (suk) {
            startwertSukz = true;
            reizeProISI = true;
            minISI = true;
            rueckschritte = false;
            maxFehlerSukz = true;
        } else {
        	// normal
            startwert = true;
            minISI = true;
            schrittweite = true;
            rueckschritte = true;
        }
        setSpecialVisible(BBUP_Setup.TAG_REIZEPROISI, reizeProISI);
        setSpecialVisible(BBUP_Setup.TAG_MAXISI, maxISI);
        setSpecialVisible(BBUP_Setup.TAG_MINISI, minISI);
        setSpecialVisible(BBUP_Setup.TAG_RASTER, raster);
        setSpecialVisible(BBUP_Setup.TAG_STARTWERT, startwert);
        setSpecialVisible(BBUP_Setup.TAG_STARTWERTLOG, startwertLog);
        setSpecialVisible(BBUP_Setup.TAG_STARTWERTSUKZ, startwertSukz);
        setSpecialVisible(BBUP_Setup.TAG_SCHRITTWEITE, schrittweite);
        setSpecialVisible(BBUP_Setup.TAG_RUECKSCHRITTE, rueckschritte);
        // TAG_MAXFEHLER is the inverse of TAG_FEHLER_SUKZAPP, so it is shown in every mode except
        // suk.
        setSpecialVisible(BBUP_Setup.TAG_MAXFEHLER, !maxFehlerSukz);
        setSpecialVisible(BBUP_Setup.TAG_FEHLER_SUKZAPP, maxFehlerSukz);
    }

    // A game's shrinkLists may have removed the field (Blitzboy, Syncboy): it is then left out.
    private void setSpecialVisible(String tag, boolean visible) {
        // Looks the field up by tag in the special list only; general fields are never affected
        // here.
        FieldDescription field = specialFieldDescriptions().getDescription(tag);
        if (field != null)
            field.setVisible(visible);
    }

    /**
     * Returns a new array with entries 1 to n-1; for example, {"x", "a", "b"} gives {"a", "b"}. An
     * empty array is returned as the same instance.
     */
    protected static String[] withoutFirstEntry(String[] list) {
    	// strip off 1st entry (index)
    	if (list.length == 0)
    		return list;
        // For length 1 this is an empty array, and the copy loop below does not run.
        String[] newList = new String[list.length - 1];
        for (int i=1; i < list.length; i++)
            newList[i-1] = list[i];
        return newList;
    }

    /**
     * Keeps, in their original order, only the entries whose trimmed text is non-empty; for
     * example, {"a", " ", "b"} gives {"a", "b"}.
     */
    protected static String[] withoutEmptyEntries(String[] list) {
    	// strip off empty entries
    	if (list.length == 0)
    		return list;
        ArrayList<String> l = new ArrayList<String>();
        for (int i = 0; i < list.length; i++)
        	if (list[i].trim().length() > 0)
        		l.add(list[i]);
        // If every entry is blank, the result is an empty array.
        return l.toArray(new String[l.size()]);
    }
	
    /**
     * Text fields are handled on key release, after the keystroke has been applied, rather than on
     * key press.
     */
    public void keyReleased(KeyEvent e) {
        checkWidgetState(e);
    }
    
    public void keyTyped(KeyEvent e) {
    }

    // ===================================================================================
    //  managing the underlying BackBUP setup
    // ===================================================================================
    
	public BBUP_Setup getSetup()
	{
		// Returns null until setSetup is called; while it is null, checkReizMethode reads the
		// measuring method from the dialog buttons.
		return setup_;
	}

	public void setSetup(BBUP_Setup setup)
	{
		// Only stores the reference; the new setup takes effect at the next checkWidgetState call,
		// for example from a widget event, connect or setXMLDocument.
		setup_ = setup;
	}
}
