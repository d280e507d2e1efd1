/*
 * Builds a Swing editor view for a trainings configuration document, with one tab for volume 1
 * exercises, one tab for volume 4 exercises and one tab for the person descriptor editor. The
 * volume 1 tab shows the individual configuration above one panel per global configuration; a
 * global panel's "use" button copies its exercises into the individual configuration and rebuilds
 * that panel. The volume 4 tab shows one row per level, and each row's combo box selects one
 * content title; _v4_usableMp3List makes sure each title is held by only one row at a time.
 * Choosing a title reads 32 exercise files and inserts them at that row's level. Every change goes
 * into the configuration object taken from the document and calls setDirty, and OK and Cancel are
 * passed on to the model.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjTrainingsConfigurationDocument;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// ===============================================================================
public class ApjTrainingsConfiguratorEditorView extends ApplicationView implements ActionListener, DocumentListener {
	
	private static final long serialVersionUID = -7679819310538254435L;
	
	/**
	 * TOP and LEFT give the screen position returned by initialLocation; MAX_WIDTH and MAX_HEIGHT
	 * cap the size computed by initialDimension.
	 */
	protected static final int TOP = 0;
	protected static final int LEFT = 300;
	protected static final int MAX_WIDTH = 600;
	protected static final int MAX_HEIGHT = 800;
	
	/**
	 * Created in the constructor after the panels are built, so it stays null if building fails
	 * earlier; getOkButton and getCancelButton test for that.
	 */
	private Toolbox.ButtonBar _buttonBar;
	
	// =========================================================================
	// common data
	ApjTrainingsConfigurationList _globalConfigurationList = null;
	/**
	 * Source of both the configuration being edited and the person descriptor whose name titles
	 * the individual volume 1 panel.
	 */
	ApjTrainingsConfigurationDocument _doc;    // reference to configuration document
	
	// =========================================================================
	ApjTrainingsConfiguration _individualConfig;

	
	// =========================================================================
	// =========================================================================
	// constructor
	public ApjTrainingsConfiguratorEditorView(ApplicationModel model, ApjTrainingsConfigurationDocument doc, String label) {
		super(model);
		this._doc = doc;
		// This configuration object is edited in place: copying a global configuration, inserting
		// volume 4 exercises and deleting level rows all change it, and global panels look up its
		// exercises to show their state.
		this._individualConfig = this._doc.getConfiguration();
		// Prepares the shared global configuration data before the global list and the volume 4
		// content list are read from ApjTrainingsConfiguration.
		ApjTrainingsConfiguration.initializeGlobalConfigurationList();
		
		this.setTitle(label);
		
		this.setBackground(SystemColor.control);
		getContentPane().setLayout(new BorderLayout());
		// The wait cursor is shown on this view and on the top view while the panels are built;
		// the saved cursor is put back only after pack.
		Cursor oldCursor = this.getTopView().getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		this.getTopView().setCursor(waitCursor);
		this.setCursor(waitCursor);
	
		ED_Word.init();
		ApjTrainingsConfiguration.initializeGlobalConfigurationList();
	
		try {
			_globalConfigurationList = ApjTrainingsConfiguration.getGlobalConfigurationList();
			
			
			// Volume 1 is built before volume 4, and both rely on _globalConfigurationList and
			// _individualConfig being set above.
			v1_createAllConfigPanel();
			
			v4_createAllConfigPanel();
			
			
			// Tabs for all configuration panels
		    JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		    // Each configuration panel is wrapped in a plain JPanel inside a scroll pane, so it
		    // keeps its preferred size and the tab scrolls when the content is larger than the
		    // window.
		    JPanel panel1 = new JPanel();
		    panel1.add(_v1_allConfigPanel, BorderLayout.WEST);
		    tabs.addTab(Messages.getString("ApjTrainingsConfiguratorEditorView.0001"), new JScrollPane(panel1));
		    
		    JPanel panel2 = new JPanel();
		    panel2.add(_v4_allConfigPanel, BorderLayout.WEST);
		    tabs.addTab(Messages.getString("ApjTrainingsConfiguratorEditorView.0002"), new JScrollPane(panel2));
		    
		    // The third tab takes its component from the model, so the model must be a
		    // DocumentEditor; otherwise the cast throws and the catch below only prints it.
		    tabs.addTab(Messages.getString("ApjTrainingsConfiguratorEditorView.0032"), new JScrollPane(((DocumentEditor)model).descriptorEditorView()));
		    
		    getContentPane().add(tabs, BorderLayout.CENTER);

		    
			// ---------------------------------------
			_buttonBar = Toolbox.createButtonBar(this, Toolbox.OK_CANCEL);
			// The button bar is given this view, whose actionPerformed handles Toolbox.OK_COMMAND
			// and Toolbox.CANCEL_COMMAND.
			this.getContentPane().add(_buttonBar, BorderLayout.SOUTH);
			_buttonBar.addStrutAfter(10);
			
	        // add action listeners
			String [] men = new String[] { "saveChanges", "exportDocument", "print", "printPreview" };
			// The same four menu command names are registered for the view, the tab pane and the
			// volume 1 panel.
			this.addCxListener(this, men);
			this.addCxListener(tabs, men);
			this.addCxListener(_v1_allConfigPanel, men);
			// Sizes the window to the preferred sizes of the tabs and the button bar.
			this.pack();
	        this.getTopView().setCursor(oldCursor);
	        this.setCursor(oldCursor);
		} //try
		catch (Exception ex){
			// A failure while building is only printed; the view keeps whatever components were
			// added up to that point.
			ex.printStackTrace();
		}
	}
	

	// ================================================================================================
	// ================================================================================================
	// Vol_1 methods
	ArrayList<ApjExerciseControl> _v1_availableControlList = new ArrayList<ApjExerciseControl>();    // list of available exercise available
	ArrayList<ApjExerciseControl> _v1_selectedControlList = new ArrayList<ApjExerciseControl>();    // list of selected exercise from those available
	/**
	 * Holds the legend, the individual panel and all global panels in a single GridBag column, one
	 * row each.
	 */
	JPanel _v1_allConfigPanel = new JPanel();                                                       // all configuration panels
	JPanel _v1_individualConfigPanel = null;                                                        // panel to display the individual configuration
	ArrayList<JPanel> _v1_globalConfigPanelList = new ArrayList<JPanel>();                          // panels to display the GLOBAL configuration to chose
	
	/**
	 * Grid row of the individual panel. It ends up as 1 because the legend takes row 0, and the
	 * global panels start one row below it.
	 */
	int _v1_yRow_indivPanel = 0;
	
	// ====================================================================
	// the idea is to have all panels for one - and more - configuration within a general panel
	// y-position (number of row) for all the panels - legend first, then the individual configuration,
	// all global configuration panels thereafter in the same column
	void v1_createAllConfigPanel() {
		_v1_allConfigPanel.setLayout(new GridBagLayout());

		int i_y_row = 0;  // start at 0

		
		// ====================================================================
		// legend
		JPanel legend = createLegend();
		// After the legend takes row 0, i_y_row becomes 1, which is stored as the individual
		// panel's row.
		_v1_allConfigPanel.add(legend, new GridBagConstraints(1, i_y_row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
        // ====================================================================
        // the individual config
        _v1_yRow_indivPanel = i_y_row;
        // Must run before v1_createGlobalConfigPanels, which places the global panels starting at
        // _v1_yRow_indivPanel+1.
        v1_createIndividualConfigPanel();
        
        // ====================================================================
        // and now the global configurations
        v1_createGlobalConfigPanels();
    }   // v1_createAllConfigPanel
	
	// ====================================================================
	// create the legend for the colors to explain the buttons
	JPanel createLegend() {
		JPanel legend = new JPanel();
		// One constraints object is reused for every legend row; only gridx, gridy and insets
		// change, and each add call copies the current values.
		GridBagConstraints c = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
		legend.setLayout(new GridBagLayout());

		// --------------------------------------------------------------------
		c.gridx = 1;
		c.gridy = 1;
		JLabel header = new JLabel(Messages.getString("ApjTrainingsConfiguratorEditorView.0010"));
		header.setFont(legend.getFont().deriveFont(Font.BOLD));
		legend.add(header, c);

		// --------------------------------------------------------------------
		c.insets = new Insets(0, 15, 0, 0);
		c.gridy++;
		// Each sample is a dummy volume 1 exercise of type EET_00_None with index 0, so only its
		// enabling status decides how the control looks; the status changes from row to row.
		ApjExercise_Vol_1 eFree= new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.EET_00_None, 0);
		eFree.setEnablingStatus(ApjExercise.EnablingStatus.EES_FreeF);
		ApjExerciseControl ecFree= new ApjExerciseControl(eFree);
		c.gridx = 1;
		legend.add(new JLabel(" - " + Messages.getString("ApjTrainingsConfiguratorEditorView.0011") + ": "), c);
		c.gridx = 2;
		legend.add(ecFree, c);

		// --------------------------------------------------------------------
		c.gridy++;
		ApjExercise_Vol_1 eSolved= new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.EET_00_None, 0);
		eSolved.setEnablingStatus(ApjExercise.EnablingStatus.EES_Solved);
		ApjExerciseControl ecSolved= new ApjExerciseControl(eSolved);
		c.gridx = 1;
		legend.add(new JLabel(" - " + Messages.getString("ApjTrainingsConfiguratorEditorView.0012") + ": "), c);
		c.gridx = 2;
		legend.add(ecSolved, c);

		// --------------------------------------------------------------------
		c.gridy++;
		ApjExercise_Vol_1 eAuto= new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.EET_00_None, 0);
		eAuto.setEnablingStatus(ApjExercise.EnablingStatus.EES_AutoBlocked);
		ApjExerciseControl ecAuto= new ApjExerciseControl(eAuto);
		c.gridx = 1;
		legend.add(new JLabel(" - " + Messages.getString("ApjTrainingsConfiguratorEditorView.0013") + ": "), c);
		c.gridx = 2;
		legend.add(ecAuto, c);
		
		// --------------------------------------------------------------------
		c.gridy++;
		ApjExercise_Vol_1 eFully= new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.EET_00_None, 0);
		eFully.setEnablingStatus(ApjExercise.EnablingStatus.EES_FullyBlocked);
		ApjExerciseControl ecFully= new ApjExerciseControl(eFully);
		c.gridx = 1;
		legend.add(new JLabel(" - " + Messages.getString("ApjTrainingsConfiguratorEditorView.0014") + ": "), c);
		c.gridx = 2;
		legend.add(ecFully, c);

		// --------------------------------------------------------------------
		c.gridy++;
		// The last sample combines the fully blocked status with a gray background, the same look
		// v1_createConfigurationPanel gives to global exercises that are not in the individual
		// configuration.
		ApjExercise_Vol_1 eNot= new ApjExercise_Vol_1(ApjExercise_Vol_1.ExerciseType_Vol_1.EET_00_None, 0);
		eNot.setEnablingStatus(ApjExercise.EnablingStatus.EES_FullyBlocked);
		ApjExerciseControl ecNot= new ApjExerciseControl(eNot);
		ecNot.setBackground(Color.GRAY);
		c.gridx = 1;
		legend.add(new JLabel(" - " + Messages.getString("ApjTrainingsConfiguratorEditorView.0015") + ": "), c);
		c.gridx = 2;
		legend.add(ecNot, c);

		return legend;
	}  // createLegend


	// ====================================================================
    // create one introducing panel for the individual configuration
    void v1_createIndividualConfigPanel () {
        // null selects the individual configuration, and config number 0 marks its controls as
        // individual, while global panels are numbered from 1.
        JPanel configPanel = v1_createConfigurationPanel(null, _v1_availableControlList, 0);   // 0 because local


        // ---------------------------------------------------------------------
        // size and add
        configPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        _v1_allConfigPanel.add(configPanel, new GridBagConstraints(1,_v1_yRow_indivPanel, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,10,10,10), 0,0));
        // Kept so v1_actionPerformed can remove this panel and put a rebuilt one in its place.
        _v1_individualConfigPanel = configPanel;
    }   // v1_createIndividualConfigPanel


    // ====================================================================
    // create list of introducing panels for all global configurations
    void v1_createGlobalConfigPanels() {
        // Example: with the individual panel at row 1, global configuration 0 goes to row 2 and
        // global configuration 1 goes to row 3.
        int i_y_row = _v1_yRow_indivPanel+1;                  // global panels are below the individual panel, next each other
        for(int i_global=0; i_global<_globalConfigurationList.size(); ++i_global) {
            JPanel configPanel = v1_createConfigurationPanel(_globalConfigurationList.get(i_global), _v1_availableControlList, i_global+1);   // i_global+1, because individual config is 0
               
            // ---------------------------------------------------------------------
            // size and add
            configPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            _v1_allConfigPanel.add(configPanel, new GridBagConstraints(1,i_y_row++, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,10,10,10), 0,0));
            // The panels are collected in list order, so index i of this list is global
            // configuration i, numbered i+1 on screen.
            _v1_globalConfigPanelList.add(configPanel);
        }
    }   // v1_createGlobalConfigPanels


    // ====================================================================
    // ====================================================================
    // create one panel for a GLOBAL configuration, or for the individual one if globalConfig is null
    JPanel v1_createConfigurationPanel(ApjTrainingsConfiguration globalConfig, ArrayList<ApjExerciseControl> controlList, int i_config) {
        boolean doCreateIndivdualConfig = (globalConfig==null);    // if true, a window displaying the individual configuration will be created
        Color colorIndividual = new Color(0.98f,0.98f,0.98f); // a hardly gray
        // ---------------------------------------------------------------------
        // label of the panel
        JLabel title = null;
        if(doCreateIndivdualConfig) {
            PersonDescriptor pd = _doc.getPersonDescriptor();
            // The individual panel's title names the person taken from the document's descriptor.
            title = new JLabel(Messages.getString("ApjTrainingsConfiguratorEditorView.0016") + pd.getFirstName() + " " + pd.getLastName());
        }
        else {
            // Global titles are numbered from 1, the same number that goes into the use button's
            // action command.
            title = new JLabel(i_config + ". " + Messages.getString("ApjTrainingsConfiguratorEditorView.0033"));
        }
        title.setFont(title.getFont().deriveFont(Font.BOLD));

        // ---------------------------------------------------------------------
        // name of the configuration
        JTextField nameCntrl = null;
        if(doCreateIndivdualConfig) {
        }
        else {
            // Read-only display of the global configuration's name, prefixed by one space.
            nameCntrl = new JTextField(" "+globalConfig.getName());
            nameCntrl.setFont(nameCntrl.getFont().deriveFont(Font.BOLD));
            nameCntrl.setEditable(false);
        }
        
        // showConfig is the configuration whose exercises fill the grid: the individual one
        // itself, or the global one being shown.
        ApjTrainingsConfiguration showConfig = doCreateIndivdualConfig ? _individualConfig : globalConfig;

        // ---------------------------------------------------------------------
        // identification of the configuration
        JLabel idLabel = null;
        JTextField idCntrl = null;
        
        // ---------------------------------------------------------------------
        // "use this config" button for all but the individual configuration
        JButton useButton = null;
        if(!doCreateIndivdualConfig) {
            useButton = new JButton(Messages.getString("ApjTrainingsConfiguratorEditorView.0017"));
            // Example: the second global configuration has i_config 2 and gets command
            // "useConfig2", which v1_actionPerformed turns back into list index 1.
            useButton.setActionCommand("useConfig" + i_config);
            useButton.addActionListener(this);
        }

        // ===================================================================
        // create panels

        // ---------------------------------------------------------------------
        // fill the headerPanel
        JPanel headerPanel = new JPanel(new GridBagLayout());

        // Header layout: the title and optional fields go across row 0, and the use button of a
        // global panel goes on row 1 in column 0.
        int xStart = 0;
        int yStart = 0;
        int xCol = xStart;
        int yRow = yStart;

        headerPanel.add(title, new GridBagConstraints(xCol,yRow, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,0), 0,0));
        xCol++;

        if(nameCntrl != null) {
            headerPanel.add(nameCntrl, new GridBagConstraints(xCol,yRow, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
            xCol++;
        }
        if(idLabel != null) {
            headerPanel.add(idLabel, new GridBagConstraints(xCol,yRow, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,0), 0,0));
            xCol++;
        }
        if(idCntrl != null) {
            headerPanel.add(idCntrl, new GridBagConstraints(xCol,yRow, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
            xCol++;
        }
        xCol = xStart;
        yRow++;
        if(!doCreateIndivdualConfig) {
            headerPanel.add(useButton, new GridBagConstraints(xCol,yRow, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
        }

        // ---------------------------------------------------------------------
        // fill the setupPanel
        JPanel setupPanel = new JPanel();
        setupPanel.setLayout(new GridBagLayout());

        // Only the individual panel and its header are tinted in the light color, which sets it
        // apart from the global panels.
        if(doCreateIndivdualConfig) {
            setupPanel.setBackground(colorIndividual);
            headerPanel.setBackground(colorIndividual);
            if(idCntrl != null) idCntrl.setBackground(colorIndividual);
            if(idLabel != null) idLabel.setBackground(colorIndividual);
            if(nameCntrl != null) nameCntrl.setBackground(colorIndividual);
            title.setBackground(colorIndividual);
        }

        // ---------------------------------------------------------------------
        // create table with configuration table data
        int nbET = ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.ordinal();
        int xCol_setup = 1;
        int yRowSetup = 0;

        // find maximum number of exercise of one type
        int maxE = 0;
        // The largest exercise count over all types sets how many columns the numbering header
        // spans.
        for(int ixET=1; ixET<nbET; ++ixET) {
            maxE = Math.max(maxE, showConfig.getNbExercisesOfType(1, ixET));
        }
        // produce exercise labels numbering
        for(int ixE=0; ixE<maxE; ++ixE) {
            // Only every fifth column is numbered. For example, maxE 12 puts "5" in grid column 5
            // and "10" in grid column 10, because exercise ixE sits in column ixE+1.
            if((ixE+1)%5==0) setupPanel.add(new JLabel("" + (ixE+1)), new GridBagConstraints(ixE+xCol_setup,yRowSetup, 1,1, 0.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
        }
        yRowSetup++;

        // cycle through all exercise types and add controls (only defined exercises)
        for(int ixET=1; ixET<nbET; ++ixET) {
            // A type with no exercises, or with a single exercise that has no file name, gets no
            // row. The next shown row moves up, but its label still shows the type's real index.
            int nbE = showConfig.getNbExercisesOfType(1, ixET);
            if(nbE==0) continue;
            if(nbE==1 && showConfig.getExercise(1, ixET, 0).getFileName() == null) continue;

            JLabel exName = new JLabel(ixET + ". " + ApjExercise_Vol_1.ExerciseType_Vol_1.getTypeName(ApjExercise_Vol_1.ExerciseType_Vol_1.convert(ixET)));
            Dimension d = exName.getPreferredSize();
            // A fixed width of 150 makes the name column equally wide in every configuration
            // panel, so the exercise grids of stacked panels line up.
            d.width = 150;
            exName.setPreferredSize(d);
            setupPanel.add(exName,
                    new GridBagConstraints(xCol_setup-1,yRowSetup, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,10), 0,0)
            );

            for(int ixE=0; ixE<nbE; ++ixE) {
                ApjExercise globalExercise = showConfig.getExercise(1, ixET, ixE);
                // In a global panel, an exercise without a file is skipped, but later exercises
                // keep column ixE+1, so a gap stays in the grid.
                if(!doCreateIndivdualConfig) {    // if global configuration and only defined exercises are used
                    if(globalExercise.getFileName() == null) continue;
                }
                ApjExercise_Vol_1 inEx = null;
                if(!doCreateIndivdualConfig) {
                    // Lookup is by exercise id. If the individual configuration holds the same
                    // exercise, the global panel shows that object, so it reflects the individual
                    // status of the exercise.
                    inEx = (ApjExercise_Vol_1)_individualConfig.findExerciseById(1, globalExercise.getId());  // the example is read from the individual configuration
                }
                ApjExerciseControl ec = null;
                if(inEx != null) {
                    ec = new ApjExerciseControl(inEx, i_config);
                }
                else {
                    // When there is no individual counterpart, the control shows showConfig's own
                    // exercise: gray in a global panel, and in the individual panel with a tooltip
                    // giving level, trained count and solved count.
                    ec = new ApjExerciseControl(globalExercise, i_config);
                    if(!doCreateIndivdualConfig) {
                        ec.setBackground(Color.GRAY);
                    }
                    else {    // tooltip 'level' for individual configuration only
                        ec.setToolTipText(
                            "<html>Level: " + globalExercise.getLevel() + "<br>" +
                            Messages.getString("ApjTrainingsConfiguratorEditorView.0030") + globalExercise.getNbTrained() + "<br>" +
                            Messages.getString("ApjTrainingsConfiguratorEditorView.0031") + globalExercise.getNbSolved() +
                            "</html>"
                            );
                    }
                }
                setupPanel.add(ec, new GridBagConstraints(ixE+xCol_setup,yRowSetup, 1,1, 0.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
                // Every control is appended to the list passed in, so one list collects the
                // controls of the individual panel and of all global panels.
                controlList.add(ec);
            } // for ixE
            yRowSetup++;
        } // for ixET

        // ---------------------------------------------------------------------
        // and put both panels together
        JPanel configPanel = new JPanel();
        configPanel.setLayout(new GridBagLayout());
        // The header sits above the exercise grid, both anchored at the top left, and a black line
        // border frames each configuration.
        configPanel.add(headerPanel, new GridBagConstraints(0,0, 1,1, 0.0,0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(10, 10, 10, 10) ,0,0));
        configPanel.add(setupPanel, new GridBagConstraints(0,1, 1,1, 0.0,0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(10, 13, 10, 13) ,0,0));
        configPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        if(doCreateIndivdualConfig) configPanel.setBackground(colorIndividual);

        return configPanel;
    }   // v1_createConfigurationPanel


    // ====================================================================
    // ====================================================================
    // repaint all ApjExercise controls
    void v1_repaintControls(ArrayList<ApjExerciseControl> controlList) {
        // Applies the same choice as v1_createConfigurationPanel to existing controls, so after
        // the individual configuration changes, global controls show again whether their exercise
        // is in it.
        for (ApjExerciseControl c : controlList) {
            // ---------------------------------------------------------------------
            if(!c.isIndivdualConfig()) {    // if global configuration and only defined exercises are used
                if(c.getExercise().getFileName() == null) continue;
            }
            // ---------------------------------------------------------------------
            ApjExercise inEx = null;
            if(!c.isIndivdualConfig()) {
                inEx = _individualConfig.findExerciseById(1, c.getExercise().getId());  // the example is read from the individual configuration
            }
            // Both branches refresh the enabling color. For global controls with no individual
            // counterpart, gray is set after the refresh, so gray is the background left on them.
            if(inEx != null) {
                c.setEnablingColor();
            }
            else {
                c.setEnablingColor();
                if(!c.isIndivdualConfig()) {
                    c.setBackground(Color.GRAY);
                }
            }
        }  // for controlList
    }   // v1_repaintControls


    // ====================================================================
    // ====================================================================
    // do action performed
    void v1_actionPerformed(ActionEvent e) {
        // ---------------------------------------------------------------------
        // use one configuration from the global ones as individual
        String command = e.getActionCommand();
        // "useConfig" has 9 characters, so substring(9) is the button's number. Commands that do
        // not start with it leave this handler after the repaint.
        if(command.startsWith("useConfig")) {
            int ixConfig = Integer.parseInt(command.substring(9)) - 1; // Button numbering is from 1, global configurations from 0
            // Copies the chosen global configuration's exercises into the individual
            // configuration, which is then marked dirty.
            _individualConfig.copyExercises(_globalConfigurationList.get(ixConfig));

            setDirty();

            // The individual panel is rebuilt from scratch instead of updated, and its new
            // controls are appended to _v1_availableControlList.
            JPanel configPanel = v1_createConfigurationPanel (null, _v1_availableControlList, 0);   // 0 for local

            // ---------------------------------------------------------------------
            _v1_allConfigPanel.remove(_v1_individualConfigPanel);
            // Row 1 is the row v1_createAllConfigPanel reserved for the individual panel, so the
            // new panel takes the old one's place above the global panels.
            _v1_allConfigPanel.add(configPanel, new GridBagConstraints(1,1, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,10,10,10), 0,0));
            _v1_individualConfigPanel = configPanel;
            // Global panels look up exercises in the individual configuration, so their controls
            // are refreshed to match the copied exercises.
            v1_repaintControls(_v1_availableControlList);
        }
        // ---------------------------------------------------------------------
        this.repaint();
    }   // v1_actionPerformed


	
	// ================================================================================================
	// ================================================================================================
	// Vol 4 helper class
	class V4_UseableMp3 implements Comparable<V4_UseableMp3> {
		/**
		 * Title of one volume 4 content entry, the text shown in the level combo boxes.
		 */
		public String _title;
		/**
		 * Index of the level row whose combo box holds this title, or -1 while no row holds it.
		 */
		public int _ixCombo;
		/**
		 * False while a row holds the title; then only that row's combo box lists it.
		 */
		public boolean _isUsable;
		V4_UseableMp3(String title) {
			_title = title;
			_ixCombo = -1;
			_isUsable = true;
		}
		@Override public String toString() {
			return "[" + _title + ", " + _ixCombo + ", " + _isUsable + "]";
		}
		/**
		 * Ordering by title lets Collections.sort put the combo box items in alphabetical order.
		 */
		@Override public int compareTo(V4_UseableMp3 o) {
			return _title.compareTo(o._title);
		}
	}
	// ================================================================================================
	// ================================================================================================
	// Vol 4 methods
	// data areas
	private ArrayList<ApjExercise_Vol_4> _v4_contentList = null;
	/**
	 * One entry per volume 4 content, filled and sorted once in v4_createAllConfigPanel.
	 */
	private ArrayList<V4_UseableMp3> _v4_usableMp3List = new ArrayList<V4_UseableMp3>();
	
	private JPanel _v4_allConfigPanel = new JPanel();
	/**
	 * Holds the tick header and one row per level: label in column 1, combo box in column 2, and
	 * exercise controls in columns 3 to 34.
	 */
	private JPanel _v4_mp3Panel = new JPanel();
	/**
	 * Enabled while at least one level row exists.
	 */
	private JButton _v4_deleteMp3 = null;
	/**
	 * One inner list per level row. Its index equals the combo box index and the exercise level,
	 * and the inner list holds the controls for types 1 to 32 in that order.
	 */
	private ArrayList<ArrayList<ApjExerciseControl>> _v4_exControlField = new ArrayList<ArrayList<ApjExerciseControl>>();    // all the configuration
	private ArrayList<JComboBox<String>> _v4_comboBoxList = new ArrayList<JComboBox<String>>();
	private ArrayList<JLabel> _v4_LabelList = new ArrayList<JLabel>();
	
	/**
	 * True while the code itself changes combo box items or selections, so the action events this
	 * fires are ignored by v4_actionPerformed instead of reloading exercises.
	 */
	boolean _v4_internalComboMp3Event = false;
	
	/**
	 * Next free grid row in _v4_mp3Panel. It grows by one for each level row and by one more for
	 * the tick header.
	 */
	int _v4_yRowIndividual = 0;
	
	
	// ====================================================================
	// create the complete vol_4 configuration panel
	void v4_createAllConfigPanel() {
		// ---------------------------------------------------------------------
		_v4_contentList = ApjTrainingsConfiguration.getGlobalContentList_Vol_4();
		// Every content title starts out usable and not bound to any row.
		for(ApjExercise_Vol_4 content: _v4_contentList) {
			_v4_usableMp3List.add(new V4_UseableMp3(content.getTitle()));
		}
		Collections.sort(_v4_usableMp3List);
		
		// ---------------------------------------------------------------------
		_v4_allConfigPanel.setLayout(new GridBagLayout());

		int i_y_row = 0;  // start at 0

		
		// ====================================================================
		// legend
		JPanel legend = createLegend();
		// Legend on row 0, add and delete buttons on row 1, and the level rows panel on row 2.
		_v4_allConfigPanel.add(legend, new GridBagConstraints(1, i_y_row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
		// ---------------------------------------------------------------------
		JPanel boxPanel = new JPanel();
		JButton addMp3 = new JButton(Messages.getString("ApjTrainingsConfiguratorEditorView.0018"));
		addMp3.setActionCommand("addMp3");
		addMp3.addActionListener(this);
		boxPanel.add(addMp3);
		_v4_deleteMp3 = new JButton(Messages.getString("ApjTrainingsConfiguratorEditorView.0019"));
		_v4_deleteMp3.setActionCommand("deleteMp3");
		_v4_deleteMp3.addActionListener(this);
		_v4_deleteMp3.setEnabled(false);
		boxPanel.add(_v4_deleteMp3);
		_v4_allConfigPanel.add(boxPanel, new GridBagConstraints(1, i_y_row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
		// ---------------------------------------------------------------------
		_v4_yRowIndividual = i_y_row;
		// A new panel replaces the one from the field initializer before it is added.
		_v4_mp3Panel = new JPanel();
		
		_v4_mp3Panel.setLayout(new GridBagLayout());
		_v4_allConfigPanel.add(_v4_mp3Panel, new GridBagConstraints(1, i_y_row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
		// The number of levels is the count of type 1 exercises. Each level whose type 1 exercise
		// has a non-empty id gets a row built from its existing exercises, so nothing new is
		// inserted here.
		int nbLevel = _individualConfig.getNbExercisesOfType(4, 1);
		for(int ixL=0; ixL<nbLevel; ++ixL) {
			if( ((ApjExercise_Vol_4)_individualConfig.getExercise(4, 1, ixL)).getId() != null ) {
				if(((ApjExercise_Vol_4)_individualConfig.getExercise(4, 1, ixL)).getId().length() > 0) {
					v4_addNewLevelRow(ixL);
				}
			}
		}
		
		// Once all rows exist, every combo box is refilled with the free titles plus its own
		// title.
		v4_putUsableItemsIntoComboBoxList();
	}  // v4_createAllConfigPanel
	
	// ====================================================================
	void v4_deleteLastLevelRow() {
		// Only the last row is removed, so the rows left keep combo index, control list index and
		// level index equal.
		int ixCombo = _v4_comboBoxList.size()-1;
		String selected = (String) _v4_comboBoxList.get(ixCombo).getSelectedItem();
		
		_v4_mp3Panel.remove(_v4_LabelList.get(ixCombo));
		_v4_LabelList.remove(ixCombo);
		_v4_mp3Panel.remove(_v4_comboBoxList.get(ixCombo));
		_v4_comboBoxList.remove(ixCombo);
		
		for(ApjExerciseControl ec: _v4_exControlField.get(ixCombo)) {
			// For each control, the exercise of that control's type at this level is deleted from
			// the individual configuration.
			_individualConfig.deleteExercise(4, ec.getExercise().getTypeAsInt(), ixCombo);
			setDirty();
			
			_v4_mp3Panel.remove(ec);
		}
		_v4_exControlField.remove(ixCombo);
		
		// The row's title is released before the combo boxes are refilled, so it appears again in
		// the remaining rows.
		_v4_usableMp3List_setUsable(selected);
		v4_putUsableItemsIntoComboBoxList();
		
		if(_v4_comboBoxList.size() == 0) _v4_deleteMp3.setEnabled(false);
		
		_v4_yRowIndividual--;
		
		// if last exercise gone, tic labels should also be gone
		if(_v4_comboBoxList.size() == 0 ) {
			// When the last row is gone, the tick header is removed as well, and the row counter
			// steps back over the header row too.
			for(JLabel l: _v4_xTicLabel) _v4_mp3Panel.remove(l);
			_v4_yRowIndividual--;
			_v4_xTicLabel.clear();
		}
	}    // v4_deleteLastLevelRow
	
	// ====================================================================
	ArrayList<JLabel> _v4_xTicLabel = new ArrayList<JLabel>();
	
	/**
	 * With ixLevel of 0 or more, the row shows exercises already at that level. With -1, a new
	 * level is appended at the end and the exercises of the first free title are loaded into it.
	 */
	void v4_addNewLevelRow(int ixLevel) {
		JComboBox<String> comboMp3;
		
		// the first row gets a header line of column tic labels
		if(_v4_comboBoxList.size() == 0 ) {
			// Tick labels for types 1 to 32 are written only above the first row.
			for(int ixT=1; ixT<33; ++ixT) {
				if(ixT%4==1) {
					// Labels are placed every fourth type. Example: ixT 1 gives "1-1", ixT 5 gives
					// "1-5", ixT 9 gives "2-1", and ixT 29 gives "4-5"; each spans two grid
					// columns starting at column 2+ixT.
					int subHour = ixT%8==0 ? 8 : ixT%8;
					int group = ixT/8 + 1;
					JLabel tickLabel = new JLabel(group + "-" + subHour);
					_v4_mp3Panel.add(tickLabel, new GridBagConstraints(2+ixT, _v4_yRowIndividual, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					_v4_xTicLabel.add(tickLabel);
				}
			}
			_v4_yRowIndividual++;
		}
		
		
		
		// ---------------------------------------------------------------------------------------
		// if ixLevel is 'not new', find out the over all Id of the exercises
		String selected = null;
		if(ixLevel>=0) {
			ApjExercise_Vol_4 ex = (ApjExercise_Vol_4) _individualConfig.getExercise(4, 1, ixLevel);
			// first try the title
			selected = ex.getTitle();
			// if that does not work, go for the module ID
			if(selected == null || selected.length() == 0) {
				// The fallback compares module IDs against the global volume 4 content list and
				// takes the title of the first match.
				for(ApjExercise_Vol_4 content: ApjTrainingsConfiguration._globalContentList_Vol_4) {
					if(content.getModuleID().equals(ex.getModuleID())) {
						selected = content.getTitle();
						break;
					}
				}
			}
		}
		
		
		
		// Rows are numbered from 1 in their label, one more than their combo box index.
		JLabel l = new JLabel(Messages.getString("ApjTrainingsConfiguratorEditorView.0020")+(_v4_comboBoxList.size()+1) + ": ");
		_v4_mp3Panel.add(l, new GridBagConstraints(1, _v4_yRowIndividual, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		_v4_LabelList.add(l);
		ArrayList<String> usables = new ArrayList<String>();
		for(V4_UseableMp3 u: _v4_usableMp3List) {
			if(u._isUsable) usables.add(u._title);
		}
		// The combo box starts with only the free titles, so a new row selects the first free
		// title by default.
		comboMp3 = new JComboBox<String>(usables.toArray(new String[0]));
		// The command carries the row index. For example, the third row sends "comboMp3_2", which
		// v4_actionPerformed reads back with substring(9).
		comboMp3.setActionCommand("comboMp3_" + _v4_comboBoxList.size());
		comboMp3.addActionListener(this);
		_v4_mp3Panel.add(comboMp3, new GridBagConstraints(2, _v4_yRowIndividual, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 1, 5), 0, 0));
		_v4_comboBoxList.add(comboMp3);
		_v4_deleteMp3.setEnabled(true);
		// Selection events fired while building the row must not trigger the exercise reload in
		// v4_actionPerformed.
		_v4_internalComboMp3Event = true;
		if(selected != null && selected.length()>0) comboMp3.setSelectedItem(selected);
		// Binds the shown title to this row and releases any title this row held before.
		v4_usableMp3List_setUnusable((String)comboMp3.getSelectedItem(), _v4_comboBoxList.size()-1);
		v4_putUsableItemsIntoComboBoxList();
		_v4_internalComboMp3Event = false;
		// A new level takes the index of the new row.
		if(ixLevel == -1) {
			ixLevel = _v4_comboBoxList.size() - 1;
			final String title = (String)comboMp3.getSelectedItem();
			// With no free title the combo box is empty, and the method returns before any
			// exercises are inserted.
			if(title == null) return;
			for(ApjExercise_Vol_4 ae: _v4_contentList) {
				if(title.compareTo(ae.getTitle()) == 0) {
					final String id = ae.getId();
					// The exercises are loaded only when no volume 4 exercise with id plus "01"
					// exists yet, so a content already in the configuration is not inserted twice.
					if(_individualConfig.findExerciseById(4, 1, -1, id + "01") == null) {
						try {
							v4_insertAllExercisesOf(id, ixLevel);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		ArrayList<ApjExerciseControl> controls = new ArrayList<ApjExerciseControl>();
		// One control per type, placed at column 2+ixT: type 1 goes to column 3 and type 32 to
		// column 34. Each control is created with config number 0 like individual controls.
		for(int ixT=1; ixT<33; ++ixT) {
			try {
				ApjExercise_Vol_4 ex = (ApjExercise_Vol_4) _individualConfig.getExercise(4, ixT, ixLevel);
	
				ApjExerciseControl ec = null;
				if(ex != null) ec = new ApjExerciseControl(ex, 0);
				controls.add(ec);
				_v4_mp3Panel.add(ec, new GridBagConstraints(2+ixT, _v4_yRowIndividual, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
		// Rows are appended in order, so this list's index stays equal to the combo box index.
		_v4_exControlField.add(controls);
		
		_v4_yRowIndividual++;
	}    // v4_addNewLevelRow

	/**
	 * Frees a title: it becomes usable again and is bound to no row.
	 */
	private void _v4_usableMp3List_setUsable(String title) {
		for(V4_UseableMp3 u: _v4_usableMp3List) {
			if(title.compareTo(u._title) == 0) {
				u._isUsable = true;
				u._ixCombo = -1;
			}
		}
	}
	// ====================================================================
	private void v4_usableMp3List_setUnusable(String title, int ixCombo) {
		// Example: row 0 holds "A". Choosing "B" on row 0 marks "B" unusable with _ixCombo 0 and
		// sets "A" back to usable with -1.
		for(V4_UseableMp3 u: _v4_usableMp3List) {
			if(title.compareTo(u._title) == 0) {
				u._isUsable = false;
				u._ixCombo = ixCombo;
			}
			else {
				if(u._ixCombo == ixCombo) {
					u._isUsable = true;
					u._ixCombo = -1;
				}
			}
		}
	}	
	// ====================================================================
	private void v4_putUsableItemsIntoComboBoxList() {
		// Refills all combo boxes, since freeing or taking a title changes what the other rows may
		// offer.
		for(int ixCombo=0; ixCombo<_v4_comboBoxList.size(); ++ixCombo) {
			v4_putUsableItemsIntoComboBox(ixCombo);
		}
	}
	// ====================================================================
	private void v4_putUsableItemsIntoComboBox(int ixCombo) {
		// removeAllItems, addItem and setSelectedItem fire action events; the flag makes
		// v4_actionPerformed ignore them.
		_v4_internalComboMp3Event = true;
		JComboBox<String> cb = _v4_comboBoxList.get(ixCombo);
		String sel = (String) cb.getSelectedItem();
		cb.removeAllItems();
		for(V4_UseableMp3 u: _v4_usableMp3List) {
			// Each combo box lists all free titles plus the title its own row holds.
			if(u._isUsable || u._ixCombo == ixCombo) cb.addItem(u._title);
		}
		// Restores the selection that was there before the list was rebuilt.
		cb.setSelectedItem(sel);
		_v4_internalComboMp3Event = false;
	}
	
	// ====================================================================
	private void v4_actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("addMp3")) {
			// Each row holds a distinct title, so there can be at most as many rows as content
			// entries.
			if(_v4_comboBoxList.size() < _v4_contentList.size()) {
				v4_addNewLevelRow(-1);
			}
			else {
				String s = Messages.getString("ApjTrainingsConfiguratorEditorView.0025") + " " + _v4_contentList.size() + " " + Messages.getString("ApjTrainingsConfiguratorEditorView.0026") + "\n" + Messages.getString("ApjTrainingsConfiguratorEditorView.0027");
				MTUtil.showMessageDialog(this, s, Messages.getString("ApjTrainingsConfiguratorEditorView.0028"), JOptionPane.ERROR_MESSAGE);
			}
		}
		if(e.getActionCommand().equals("deleteMp3")) {
			if(_v4_comboBoxList.size() > 0) {
				v4_deleteLastLevelRow();
			}
			else {
				MTUtil.showMessageDialog(this, Messages.getString("ApjTrainingsConfiguratorEditorView.0021"), Messages.getString("ApjTrainingsConfiguratorEditorView.0022"), JOptionPane.ERROR_MESSAGE);
			}
		}
		
		// ---------------------------------------------------------------------
		final String command = e.getActionCommand();
		if(command.startsWith("comboMp3_")) {
			// Only user selections reach this point; combo box changes made by the code itself are
			// skipped through the flag.
			if( ! _v4_internalComboMp3Event) {
				final int ixComboBox = Integer.parseInt(command.substring(9));
				
				final String title = (String)_v4_comboBoxList.get(ixComboBox).getSelectedItem();
				if(title == null) return;
				
				// Takes the new title for this row and frees the title it held before, then
				// refreshes the other combo boxes.
				v4_usableMp3List_setUnusable(title, ixComboBox);
				v4_putUsableItemsIntoComboBoxList();
				
				for(ApjExercise_Vol_4 ae: _v4_contentList) {
					if(title.compareTo(ae.getTitle()) == 0) {
						final String id = ae.getId();
						try {
							// Inserts the 32 exercises of the chosen content at this row's level.
							v4_insertAllExercisesOf(id, ixComboBox);
							ArrayList<ApjExerciseControl> cl = _v4_exControlField.get(ixComboBox);
							for(int ixType=1; ixType<33; ++ixType) {
								// Control list index ixType-1 holds the control for type ixType,
								// matching the order in which v4_addNewLevelRow created them; each
								// control is switched to the newly inserted exercise.
								cl.get(ixType-1).changeExercise(_individualConfig.getExercise(4, ixType, ixComboBox), 0);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						
					}
				}
			}
		}
	}   // v4_action performed
	
	// ====================================================================
	void v4_insertAllExercisesOf(String id, int position) throws Exception {
		// The view is marked dirty before any file is read, so a failed read still leaves it
		// dirty.
		setDirty();
		
		String fName = "";
		ArrayList<ApjExercise_Vol_4> exercises = new ArrayList<ApjExercise_Vol_4>();
		// All 32 files are read before anything is inserted. The first unreadable file throws, and
		// no exercise from this call reaches the configuration; a failed insert is only printed
		// and the rest continue.
		for(int ixType=1; ixType<33; ++ixType) {
			// The file name is built from the content id and a two-digit type number. For id "M"
			// and type 7, this gives data/APJ/trcfg/M07.stp.
			fName = String.format("%s/%s%02d.stp", "data/APJ/trcfg", id, ixType);
			// Each exercise is created for its type number and an id prefix from
			// ApjTrainingsConfiguration.preID, and it is kept only if read returns true.
			ApjExercise_Vol_4 exercise = new ApjExercise_Vol_4(ixType, ApjTrainingsConfiguration.preID());
			if(exercise.read(new File(fName))) {
				exercises.add(exercise);
			}
			else throw new Exception("v4_insertAllExercisesOf: Couldnt read " + fName);
		}
		for(ApjExercise_Vol_4 exercise: exercises) {
			try {
				_individualConfig.insertExercise(exercise, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}    // v4_insertAllExercisesOf
	
	
	
	// ================================================================================================
	// ================================================================================================
	@Override
	public void changedUpdate(DocumentEvent e) {
		// Any text change in a document this view listens to marks it dirty.
		setDirty();
		
	}
	@Override
	public void insertUpdate(DocumentEvent e) {
		setDirty();
		
	}
	@Override
	public void removeUpdate(DocumentEvent e) {
		setDirty();
		
	}

	@Override
	public void copy() {
		// Copy, cut and paste only write a log line.
		MTUtil.logprint(1, "COPY");
	}
	
	@Override
	public void cut() {
		MTUtil.logprint(1, "CUT");
	}
	
	@Override
	public void paste() {
		MTUtil.logprint(1, "PASTE");
	}
	
	// ====================================================================
	@Override
	public void actionPerformed(ActionEvent e) {
		// OK and Cancel are passed to the model, which must be an ApjTrainingsConfigurationEditor
		// for the cast to succeed.
		if(e.getActionCommand().equals(Toolbox.OK_COMMAND)) {
			((ApjTrainingsConfigurationEditor)getModel()).ok();
		}
		if(e.getActionCommand().equals(Toolbox.CANCEL_COMMAND)) {
			((ApjTrainingsConfigurationEditor)getModel()).cancel();
		}
		// Every command goes to both volume handlers. Each one acts only on its own command names,
		// and the volume 1 handler always repaints the view.
		v1_actionPerformed(e);
		v4_actionPerformed(e);
	}
	
	// ================================================================================================
	// ================================================================================================
	// buttons
	public JButton getOkButton() {
		// Returns null when the constructor failed before the button bar was created.
		if(_buttonBar == null) return null;
		return _buttonBar.getButton(Toolbox.OK_COMMAND);
	}
	
	public JButton getCancelButton() {
		if(_buttonBar == null) return null;
		return _buttonBar.getButton(Toolbox.CANCEL_COMMAND);
	}
	
	
	// ================================================================================================
	// ================================================================================================
	@Override
	public void setDirty() {
		// Passes straight to ApplicationView; kept as the single place the volume handlers and
		// text listeners call.
		super.setDirty();
	}
	
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	// ================================================================================================
	// ================================================================================================
	// defines the default title of this application view type
	@Override
	public String defaultTitle() {
		// The title comes from the message bundle, so it follows the current locale.
		return Messages.getString("ApjTrainingsConfiguratorEditorView.0035");
	}
	
	// the initial location
	@Override
	public Point initialLocation() {
		// Places the view 300 pixels from the left edge and at the top.
		return new Point(LEFT, TOP);
	}
	
	// the initial dimension
	@Override
	public Dimension initialDimension() {
		// Example: a 1280×1024 desktop gives min(975, 600) = 600 wide and min(1019, 800) = 800
		// high; an 800×600 desktop gives 495 × 595, so the view fits beside the left offset.
		Dimension screenSize = ((Desktop)getModel().getRootModel()).getView().getDesktop().getSize();
		return new Dimension((int)Math.min(screenSize.getWidth() - LEFT - 5, MAX_WIDTH), (int)Math.min(screenSize.getHeight() - TOP - 5, MAX_HEIGHT));
	}
	
}
