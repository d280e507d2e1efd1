/*
 * Builds the Swing editor for a person's master-data record and prints that record. The
 * constructor runs jbInit, which picks tabs and client-only widgets by person type and license,
 * gives the data widgets the document paths they stand for through setTagName, chains keyboard
 * focus and places everything in GridBag grids. A shared key and item listener re-checks surname,
 * first name, birthdate and sex after edits and, through fillSalutation, derives address and
 * letter salutations from age and sex. The static getBook, createPage and createImagePage read the
 * same paths from an XMLDocument through getStd and its prefixing helpers to lay out one printable
 * page.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.ExtensionObserver;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.DeselectableButtonGroup;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.meditools.xml.gui.XMLAudiogrammPanel;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.w3c.dom.Attr;

/**
 * Acts both as the editor extension panel and as the action listener of its own two buttons, which
 * it tells apart by action command: "parentAddress" for the address copy on the parents tab and
 * "letter" for the salutation button on the client tab. Apart from the static printing helpers,
 * all state lives in the widget fields below. The only link between screen and document shown here
 * is the tag path each data widget receives in jbInit.
 */
public class ed_PIS_1_2 extends JPanel implements XMLEditorExtension, ActionListener
{
    private static final long serialVersionUID = -7610686788853081551L;
	 /**
	  * Root tab pane, handed to setMainComponent by the constructor and added to this panel as the
	  * last step of jbInit. Its tag name "Stammdaten" is also the first step of the absolute paths
	  * used by the static fillSalutation and by jTextFieldPBriefanrede. Which tabs it holds
	  * depends on person type and license.
	  */
	 public XMLTabbedPane main_tabs = new XMLTabbedPane();
	   
	   /**
	    * Returned by getMainComponent. It stays null when jbInit throws, because the constructor
	    * catches the exception before setMainComponent runs, and destroy sets it back to null.
	    */
	   private javax.swing.JComponent mainComponent_;	
	   
	   /**
	    * Grid of label/field pairs for the person's own data, shown through jClientScrollPane
	    * below a header strip. For clients it holds two side-by-side columns of entries; for
	    * trainers it holds only the left one.
	    */
	   private XMLPanel jClientPanel = new XMLPanel();
	   private XMLScrollPane jClientScrollPane = new XMLScrollPane();
	   private GridBagLayout gridBagLayoutClient = new GridBagLayout();
	   
	   /**
	    * Grid for the parent data and the parents' address. It becomes a tab only for clients,
	    * although jbInit fills it for every person type.
	    */
	   private XMLPanel jParentsPanel = new XMLPanel();
	   private XMLScrollPane jParentsScrollPane = new XMLScrollPane();
	   private GridBagLayout gridBagLayoutParents = new GridBagLayout();
	   
	   /**
	    * Created by jbInit only under a full license. Otherwise it stays null, and the audio
	    * scroll pane, which then is not added as a tab, never gets a view.
	    */
	   private XMLAudiogrammPanel jAudioPanel = null;
	   private XMLScrollPane jAudioScrollPane = new XMLScrollPane();
	   
	   private JLabel jLabelEltern = new JLabel();
	   private JLabel jLabelENameOfFather = new JLabel();
	   private JLabel jLabelEltStreet = new JLabel();
	   private JLabel jLabelEltPLZ = new JLabel();
	   private JLabel jLabelENameOfMother = new JLabel();
	   private JLabel jLabelEltCity = new JLabel();
	   private JLabel jLabelEMotherJob = new JLabel();
	   private JLabel jLabelEltStreetNo = new JLabel();
	   private JLabel jLabelEGeburtsdatumVater = new JLabel();
	   private JLabel jLabelEGeburtsdatumMutter = new JLabel();

	   /**
	    * Parent fields bind to Body/Proband/ParentProperties entries chosen by the rolle
	    * attribute. The street, number, zip and city fields bind to Body/Proband/Address, the
	    * element that also holds the country, phone, mobile, fax and email edited on the client
	    * tab.
	    */
	   private XMLTextField jTextFieldENameOfFather = new XMLTextField();
	   private XMLTextField jTextFieldEltStreet = new XMLTextField();
	   private XMLTextField jTextFieldEltPLZ = new XMLTextField();
	   private XMLTextField jTextFieldEltCity = new XMLTextField();
	   private XMLTextField jTextFieldEFatherJob = new XMLTextField();
	   private XMLTextField jTextFieldEMotherName = new XMLTextField();
	   private XMLTextField jTextFieldEMotherJob = new XMLTextField();
	   private XMLTextField jTextFieldEltStreetNo = new XMLTextField();
	   private XMLDateTextField jTextFieldEGebMutter = new XMLDateTextField();
	   private XMLDateTextField jTextFieldEGebVater = new XMLDateTextField();
	   /**
	    * Copies the client's street, number, zip and city into the parents' address fields; see
	    * actionPerformed.
	    */
	   private JButton jButtonEAdresseWieKlient = new JButton();
	   
	   private JLabel jLabelPAnmeldeDatum = new JLabel();
	   private JLabel jLabelPID = new JLabel();
	   private JLabel jLabelPPhone = new JLabel();
	   private JLabel jLabelPFax = new JLabel();
	   private JLabel jLabelPMail = new JLabel();
	   private JLabel jLabelEJob = new JLabel();
	   private JLabel jLabelPCreated = new JLabel();
	   private JLabel jLabelPSisters = new JLabel();
	   private JLabel jLabelPBrothers = new JLabel();
	   private JLabel jLabelPClass = new JLabel();
	   private JLabel jLabelPSchool = new JLabel();
	   private JLabel jLabelPPreName = new JLabel();
	   private JLabel jLabelPSurName = new JLabel();
	   private JLabel jLabelPExternId = new JLabel();
	   private JLabel jLabelPersonType = new JLabel();
	   private JLabel jLabelPBirthday = new JLabel();
	   private JLabel jLabelPCountry = new JLabel();
	   private JLabel jLabelPInsurance = new JLabel();
	   private JLabel jLabelPSex = new JLabel();
	   private JLabel jLabelPHaendigkeit = new JLabel();
	   private XMLTextField jTextFieldProbMail = new XMLTextField();
	   private XMLTextField jTextFieldPPatientId = new XMLTextField();
	   /**
	    * Read-only display of Header@creationdate, shown beside the patient id in the header strip
	    * above the client grid.
	    */
	   private XMLDateTextField jTextFieldPErstellt = new XMLDateTextField();
	   private XMLTextField jTextFieldProbSisters = new XMLTextField();
	   private XMLTextField jTextFieldProbBrothers = new XMLTextField();
	   private XMLTextField jTextFieldProbClass = new XMLTextField();
	   /**
	    * School-type combo. Its entries come from the list key "combobox_schulform", unlike the
	    * trainer combo, which jbInit fills through setList.
	    */
	   private XMLComboBox cbPschulart = new XMLComboBox();
	   private XMLTextField jTextFieldProbPreName = new XMLTextField();
	   private XMLTextField jTextFieldPSurName = new XMLTextField();
	   private XMLTextField jTextFieldPExternId = new XMLTextField();
	   private XMLDateTextField jTextFieldPGeburtsdatum = new XMLDateTextField();
	   private XMLDateTextField jTextFieldPAnmeldedatum = new XMLDateTextField();
	   private XMLTextField jTextFieldProbPhone = new XMLTextField();
	   private XMLTextField jTextFieldProbFax = new XMLTextField();
	   private XMLTextField jTextFieldProbCountry = new XMLTextField();
	   private XMLTextField jTextFieldPInsurance = new XMLTextField();
	   /**
	    * Sex choice for clients. It is mandatory: checkObligatory outlines the sex label in red
	    * while neither button is selected, and it fills salutations only once one is. Both buttons
	    * write Body/Proband/Anamnese@sex.
	    */
	   private XMLRadioButton jRadioButtonPMen = new XMLRadioButton();
	   private XMLRadioButton jRadioButtonPWomen = new XMLRadioButton();
	   /**
	    * Groups the two sex buttons. The handedness and hearing-aid buttons get groups of their
	    * own below.
	    */
	   private DeselectableButtonGroup pSexGroup = new DeselectableButtonGroup();
	   private DeselectableButtonGroup pHaendigkeitGroup = new DeselectableButtonGroup();
	   /**
	    * Handedness buttons, all bound to Anamnese@handedness with checked values left, right and
	    * both. When printing, hand() maps these values back to text.
	    */
	   private XMLRadioButton rbPHandLinks = new XMLRadioButton();
	   private XMLRadioButton rbPHandRechts = new XMLRadioButton();
	   private XMLRadioButton rbPHandBeide = new XMLRadioButton();
	   private XMLTextField jTextFieldProbandBeruf = new XMLTextField();
	   private JLabel jLabelPBriefempfaenger = new JLabel();
	   /**
	    * Letter salutation, written by fillSalutation. The salutation button and the
	    * mandatory-field listener can overwrite what the user typed here.
	    */
	   private XMLTextField jTextFieldPBriefanrede = new XMLTextField();
	   private JButton jButtonPBriefAnredeFuellen = new JButton();
	   private XMLTextField jTextFieldProbandStrasse = new XMLTextField();
	   private XMLTextField jTextFieldProbandHausnummer = new XMLTextField();
	   private XMLTextField jTextFieldProbandPLZ = new XMLTextField();
	   private XMLTextField jTextFieldProbandOrt = new XMLTextField();
	   /**
	    * Address salutation (Brief/Kopf@Anrede) and letter recipient (Brief/Kopf@Empfaenger).
	    * fillSalutation fills both from age, sex and names.
	    */
	   private XMLTextField jTextFieldPAdressanrede = new XMLTextField();
	   private XMLTextField jTextFieldPBriefempfaenger = new XMLTextField();
	   private JLabel jLabelHoergeraettraeger = new JLabel();
	   private DeselectableButtonGroup pHoergeraettraegerGroup = new DeselectableButtonGroup();
	   /**
	    * Hearing-aid choice. jbInit gives jRadioButtonHGNo the checked value "left" and
	    * jRadioButtonHGYes "right", both under Anamnese@hearingAid.
	    */
	   private XMLRadioButton jRadioButtonHGYes = new XMLRadioButton();
	   private XMLRadioButton jRadioButtonHGNo = new XMLRadioButton();
	   private JLabel jLabelMobileDevice = new JLabel();
	   private XMLTextField jTextFieldMobileDevice = new XMLTextField();
	   private JLabel jLabelHoerverlust = new JLabel();
	   private JLabel jLabelHoerverlustLinks = new JLabel();
	   private JLabel jLabelHoerverlustRechts = new JLabel();
	   /**
	    * Free-text hearing-loss values. The left field writes Anamnese@hearingLoss and the right
	    * one Anamnese@hearingLossRight.
	    */
	   private XMLTextField jTextFieldHoerverlustLinks = new XMLTextField();
	   private XMLTextField jTextFieldHoerverlustRechts = new XMLTextField();
	   
	   /**
	    * A single instance serves as key listener on the surname, first name and birthdate fields
	    * and as item listener on both sex buttons. Each of these edits therefore runs
	    * checkObligatory(true).
	    */
	   private ObligatoryTextFieldListener listener = new ObligatoryTextFieldListener();
	   
	  /**
	   * Trainer combo, filled once in jbInit from the descriptor list. A trainer added later
	   * appears only in editors constructed after that.
	   */
	  private XMLComboBox jComboPTrainer = new XMLComboBox();
	  private JLabel jLabelPTrainer = new JLabel();
	  private JLabel jLabelPBriefanrede = new JLabel();
	  private JLabel jLabelPAdressanrede = new JLabel();
	  private JLabel jLabelProbandPLZ = new JLabel();
	  private JLabel jLabelProbandOrt = new JLabel();
	  private JLabel jLabelProbandStrasse = new JLabel();
	  private JLabel jLabelProbandHausnummer = new JLabel();
	   private JLabel jLabelProbandBeruf = new JLabel();

	   /**
	    * Person type for this editor. jbInit overwrites the default before any branch reads it.
	    * Every client-only tab, widget and grid row depends on comparing it with
	    * PersonDescriptor.CLIENT.
	    */
	   private int _personType = PersonDescriptor.CLIENT; 

    /**
     * Builds the whole editor for the given person type. An exception from jbInit is printed and
     * swallowed, leaving a partly built panel whose getMainComponent returns null.
     */
    public ed_PIS_1_2(int personType)
    {
        try
        {
          jbInit(personType);
          setMainComponent(main_tabs); 
        } catch (Exception ex)
        {
          ex.printStackTrace();
        }
    }
    /**
     * Delegates with person type 1. Which tabs and fields appear depends on how 1 compares with
     * PersonDescriptor.CLIENT and TRAINER, whose values are defined outside this class.
     */
    public ed_PIS_1_2()
    {
    	this(1);
    }

	/**
	 * Runs destroy when the object is finalized, then the superclass finalizer.
	 */
	@Override
	public void finalize() throws Throwable {
   	 destroy();
     super.finalize();
   }
   
   /**
    * Drops the references to the widgets, layouts, the shared listener and the main component so
    * they can be collected. After this call, methods that use those fields, such as
    * checkObligatory or actionPerformed, would throw NullPointerException. It must therefore be
    * the last call made on an editor.
    */
   public void destroy()
   {
     mainComponent_ = null;
       
     jParentsPanel = null;
     jParentsScrollPane = null;
     gridBagLayoutParents = null;
     jLabelEltern = null;
     jLabelENameOfFather = null;
     jTextFieldENameOfFather  = null;
     jLabelEltStreet = null;
     jLabelEltPLZ = null;
     jLabelEltCity = null;
     jLabelENameOfMother = null;
     jTextFieldEltStreet = null;
     jTextFieldEltPLZ = null;
     jTextFieldEltCity = null;
     jTextFieldEFatherJob = null;
     jTextFieldEMotherName = null;
     jLabelEMotherJob = null;
     jTextFieldEMotherJob = null;
     jTextFieldEltStreetNo = null;
     jLabelEltStreetNo = null;
     jClientPanel = null;
     jClientScrollPane = null;
     gridBagLayoutClient = null;
 
	 jLabelPPhone= null;
	 jLabelPFax= null;
	 jLabelPMail= null;
	 jLabelEJob= null;
	 jTextFieldProbMail= null;
	 jTextFieldPPatientId= null;
	 jLabelPID= null;
	 jTextFieldPErstellt= null;
	 jLabelPCreated= null;
	 jTextFieldProbSisters= null;
	 jTextFieldProbBrothers= null;
	 jTextFieldProbClass= null;
	 jLabelPSisters= null;
	 jLabelPBrothers= null;
	 jLabelPClass= null;
	 jTextFieldProbPreName= null;
	 jLabelPSchool= null;
	 jTextFieldPSurName= null;
	 jTextFieldPExternId= null;
	 jLabelPPreName= null;
	 jLabelPSurName= null;
	 jLabelPExternId= null;
	 jLabelPersonType= null;
	 jLabelPBirthday= null;
	 jTextFieldPGeburtsdatum= null;
	 jLabelPAnmeldeDatum= null;
	 jTextFieldPAnmeldedatum= null;
	 jTextFieldProbPhone= null;
	 jTextFieldProbFax= null;
	 jLabelPCountry= null;
	 jTextFieldProbCountry= null;
	 jLabelPInsurance= null;
	 jTextFieldPInsurance= null;
	 jLabelPSex= null;
	 jRadioButtonPMen= null;
	 jRadioButtonPWomen= null;
	 pSexGroup= null;
	 jLabelPHaendigkeit= null;
	 pHaendigkeitGroup= null;
	 
	 rbPHandLinks= null;
	 rbPHandRechts= null;
	 jLabelHoergeraettraeger= null;
	 jRadioButtonHGYes= null;
	 jRadioButtonHGNo= null;
	 pHoergeraettraegerGroup= null;
	 jLabelMobileDevice= null;
	 jTextFieldMobileDevice= null;
	 jLabelHoerverlust= null;
	 jLabelHoerverlustLinks= null;
	 jLabelHoerverlustRechts= null;
	 jTextFieldHoerverlustLinks= null;
	 jTextFieldHoerverlustRechts= null;
	 listener= null;
	 
	 jAudioPanel = null;
	 jAudioScrollPane = null;
   }
   
	 /**
	  * Returns main_tabs after a successful construction, and null otherwise or after destroy.
	  */
	 public JComponent getMainComponent() {
	       return mainComponent_;
	 }
	
	  public void setMainComponent( JComponent mainComponent ) {
	       this.mainComponent_ = mainComponent;
	  }   
      
    /**
     * Builds the editor in a fixed sequence. It adds the tabs for the person type, sets up the
     * scroll panes and their views, configures each widget's text, tag path, size and focus
     * successor, places the client and parents grids, builds the optional audio view, and finally
     * adds main_tabs to this panel. Sizes on the client tab scale with MediTools.getTextWidth and
     * getTextHeight; the parents and audio tabs use fixed pixels.
     */
    private void jbInit(int personType) throws Exception
    {
    	// Stored first, because every later branch of jbInit reads _personType rather than the
    	// parameter.
    	this._personType  = personType; 

        this.main_tabs.setTagName("Stammdaten");
      // The tabs run down the right edge.
      this.main_tabs.setTabPlacement(SwingConstants.RIGHT);
      this.main_tabs.setBackground(SystemColor.control);
      this.main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
      
      // Clients get the client tab, the parents tab and, with a full license, the audio tab.
      // Trainers get only the client tab, under another title. Any other type gets no tab,
      // although the shared fields are still configured and placed in jClientPanel.
      if(_personType == PersonDescriptor.CLIENT)
      {
    	  this.main_tabs.add(this.jClientScrollPane, Messages.getString("ed_PIS_1_2.0000"));
    	  this.main_tabs.add(this.jParentsScrollPane, Messages.getString("ed_PIS_1_2.0001"));
    	  // Uses the same license check that guards the creation of jAudioPanel near the end of
    	  // jbInit. The tab is added here while its scroll pane still has no view.
    	  if(LicenseManager.isLicensedFull())
    		  this.main_tabs.add(this.jAudioScrollPane, Messages.getString("ed_PIS_1_2.0118"));
      }else 
      if(_personType == PersonDescriptor.TRAINER)
      {
    	  this.main_tabs.add(this.jClientScrollPane, Messages.getString("ed_PIS_1_2.0110"));
      }
      
      // FlowLayout lays main_tabs out at its preferred size rather than stretching it to fill this
      // panel.
      this.setLayout(new FlowLayout());
      
      // Wrapping the parents grid in a BorderLayout panel makes it fill the centre of the
      // scroll-pane viewport.
      XMLPanel borderPanParents = new XMLPanel();
      borderPanParents.setLayout(new BorderLayout());
      borderPanParents.add(this.jParentsPanel, "Center");

      // The parents scroll pane is a fixed 590 pixels wide and 358 to 450 pixels high, 420
      // preferred. The grid inside is 354 pixels high, so it fits within the preferred height.
      this.jParentsScrollPane.setMinimumSize(new Dimension(590, 358));
      this.jParentsScrollPane.setModule("");
      this.jParentsScrollPane.setBorder(null);
      this.jParentsScrollPane.setMaximumSize(new Dimension(590, 450));
      this.jParentsScrollPane.setPreferredSize(new Dimension(590, 420));
      this.jParentsScrollPane.setViewportView(borderPanParents);

      this.jParentsPanel.setMaximumSize(new Dimension(590, 354));
      this.jParentsPanel.setMinimumSize(new Dimension(590, 354));
      this.jParentsPanel.setPreferredSize(new Dimension(590, 354));
      this.jParentsPanel.setModule("");
      this.jParentsPanel.setLayout(this.gridBagLayoutParents);
      
      // The client view stacks two parts top to bottom: the etched header strip holding the
      // database info, then the client grid.
      XMLPanel borderPanClient = new XMLPanel();
      borderPanClient.setLayout(new BoxLayout(borderPanClient, BoxLayout.PAGE_AXIS));
         
      XMLPanel topPanel = new XMLPanel();
      XMLPanel dbInfoPanel = new XMLPanel();

      topPanel.setBorder(BorderFactory.createEtchedBorder());
      topPanel.add(dbInfoPanel);      

      borderPanClient.add(topPanel);

      borderPanClient.add(this.jClientPanel);

      // Client scroll-pane bounds are counted in text units: 108 character widths wide, and 25, 22
      // and 30 text heights for minimum, maximum and preferred height. With a text width of 7 and
      // a text height of 16, that is 756 pixels wide by 400, 352 and 480 pixels high.
      this.jClientScrollPane.setMinimumSize(new Dimension(MediTools.getTextWidth()* 108, MediTools.getTextHeight() * 25));
      this.jClientScrollPane.setModule("");
      this.jClientScrollPane.setBorder(null);
      this.jClientScrollPane.setMaximumSize(new Dimension(MediTools.getTextWidth()* 108, MediTools.getTextHeight() * 22));
      this.jClientScrollPane.setPreferredSize(new Dimension(MediTools.getTextWidth()* 108, MediTools.getTextHeight() * 30));
      this.jClientScrollPane.setViewportView(borderPanClient);

      this.jClientPanel.setMaximumSize(new Dimension(MediTools.getTextWidth()* 108, MediTools.getTextHeight() * 28));
      this.jClientPanel.setMinimumSize(new Dimension(MediTools.getTextWidth()* 108, MediTools.getTextHeight() * 28));
      this.jClientPanel.setPreferredSize(new Dimension(MediTools.getTextWidth()* 108, MediTools.getTextHeight() * 28));
      this.jClientPanel.setModule("");
      this.jClientPanel.setLayout(this.gridBagLayoutClient);
      
      // Common field size of 28 character widths by one text height plus 3; for a 7 by 16 text
      // cell that is 196 by 19 pixels. The same Dimension object is passed to many fields.
      Dimension fieldSize = new Dimension(MediTools.getTextWidth() * 28, MediTools.getTextHeight()+3);
      this.jLabelPID.setText(Messages.getString("ed_PIS_1_2.0002"));
      // Record id from the document header, shown read-only on the control background. createPage
      // prints the same Header@patientid value twice.
      this.jTextFieldPPatientId.setTagName("Header@patientid");
      this.jTextFieldPPatientId.setBackground(UIManager.getColor("control"));
      this.jTextFieldPPatientId.setBorder(BorderFactory.createLoweredBevelBorder());
      this.jTextFieldPPatientId.setToolTipText(Messages.getString("ed_PIS_1_2.0003"));
      this.jTextFieldPPatientId.setDisabledTextColor(Color.black);
      this.jTextFieldPPatientId.setEditable(false);
      this.jTextFieldPPatientId.setCxMenuEnabled(false);
      this.jLabelPCreated.setText(Messages.getString("ed_PIS_1_2.0004"));
      this.jTextFieldPErstellt.setBackground(UIManager.getColor("control"));
      this.jTextFieldPErstellt.setBorder(BorderFactory.createLoweredBevelBorder());
      this.jTextFieldPErstellt.setToolTipText(Messages.getString("ed_PIS_1_2.0005"));
      this.jTextFieldPErstellt.setDisabledTextColor(Color.black);
      this.jTextFieldPErstellt.setEditable(false);
      this.jTextFieldPErstellt.setCxMenuEnabled(false);
      this.jTextFieldPErstellt.setTagName("Header@creationdate");
      // Bold, centred title spanning the grid's first row. Its width follows the person type: 108
      // character widths for clients, who have two columns, and 54 for trainers, who have one.
      this.jLabelPersonType.setBorder(BorderFactory.createEtchedBorder());
      this.jLabelPersonType.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabelPersonType.setFont( this.jLabelPersonType.getFont().deriveFont(Font.BOLD));
      if(_personType == PersonDescriptor.CLIENT)
      {
          this.jLabelPersonType.setMaximumSize(new Dimension(MediTools.getTextWidth() * 108, MediTools.getTextHeight() + 5));
          this.jLabelPersonType.setMinimumSize(new Dimension(MediTools.getTextWidth() * 108, MediTools.getTextHeight() + 5));
          this.jLabelPersonType.setPreferredSize(new Dimension(MediTools.getTextWidth() * 108, MediTools.getTextHeight() + 5));
          this.jLabelPersonType.setText(Messages.getString("ed_PIS_1_2.0006"));
      }else
      if(_personType == PersonDescriptor.TRAINER)
      {
          this.jLabelPersonType.setMaximumSize(new Dimension(MediTools.getTextWidth() * 54, MediTools.getTextHeight() + 5));
          this.jLabelPersonType.setMinimumSize(new Dimension(MediTools.getTextWidth() * 54, MediTools.getTextHeight() + 5));
          this.jLabelPersonType.setPreferredSize(new Dimension(MediTools.getTextWidth() * 54, MediTools.getTextHeight() + 5));
          this.jLabelPersonType.setText(Messages.getString("ed_PIS_1_2.0111"));
      }
      this.jLabelPExternId.setText(Messages.getString("ed_PIS_1_2.0007"));
      this.jTextFieldPExternId.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldPExternId.setMaximumSize(fieldSize);
      this.jTextFieldPExternId.setMinimumSize(fieldSize);
      this.jTextFieldPExternId.setPreferredSize(fieldSize);
      // setNextFocusableComponent links focus into a loop. It runs extern id, surname, first name,
      // birthdate, then the sex, handedness, hearing-aid and hearing-loss rows for clients, then
      // street, number, zip, city, country, phone, mobile, fax and email. Clients go on through
      // trainer, school, class, job, siblings, insurance, registration date, the salutation button
      // and the three salutation fields. Both types then return to the extern id.
      this.jTextFieldPExternId.setNextFocusableComponent(this.jTextFieldPSurName);
      this.jTextFieldPExternId.setTagName("Body/Proband/Extern@Id");
      this.jTextFieldPExternId.setItemsEnabled( true, false, true );
      this.jLabelPSurName.setText(Messages.getString("ed_PIS_1_2.0008"));
      // The surname label is the only one given this explicit size, 25 character widths by
      // MediTools.getBoxHeight().
      Dimension labelSize = new Dimension(MediTools.getTextWidth() * 25, MediTools.getBoxHeight()); 
      this.jLabelPSurName.setMaximumSize(labelSize);
      this.jLabelPSurName.setMinimumSize(labelSize);
      this.jLabelPSurName.setPreferredSize(labelSize);
      this.jTextFieldPSurName.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldPSurName.setMaximumSize(fieldSize);
      this.jTextFieldPSurName.setMinimumSize(fieldSize);
      this.jTextFieldPSurName.setPreferredSize(fieldSize);
      this.jTextFieldPSurName.setNextFocusableComponent(this.jTextFieldProbPreName);
      this.jTextFieldPSurName.setTagName("Body/Proband/Name@surname");
      this.jTextFieldPSurName.setItemsEnabled(true, false, true);
      // Surname, first name and birthdate are the text fields checked by checkObligatory. The
      // shared listener runs that check on each key release in them.
      this.jTextFieldPSurName.addKeyListener(listener);
      this.jLabelPPreName.setText(Messages.getString("ed_PIS_1_2.0009"));
      this.jTextFieldProbPreName.setTagName("Body/Proband/Name@christianname");
      this.jTextFieldProbPreName.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbPreName.setMaximumSize(fieldSize);
      this.jTextFieldProbPreName.setMinimumSize(fieldSize);
      this.jTextFieldProbPreName.setNextFocusableComponent(this.jTextFieldPGeburtsdatum);
      this.jTextFieldProbPreName.setPreferredSize(fieldSize);
      this.jTextFieldProbPreName.setItemsEnabled(true, false, true);
      this.jTextFieldProbPreName.addKeyListener(listener);
      this.jLabelPBirthday.setText(Messages.getString("ed_PIS_1_2.0010"));
      this.jTextFieldPGeburtsdatum.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldPGeburtsdatum.setMaximumSize(fieldSize);
      this.jTextFieldPGeburtsdatum.setMinimumSize(fieldSize);
      this.jTextFieldPGeburtsdatum.addKeyListener(listener);
      // For clients, the birthdate hands focus on to the sex buttons. Trainers lack those rows, so
      // their focus jumps straight to the street.
      if(_personType == PersonDescriptor.CLIENT)
    	  this.jTextFieldPGeburtsdatum.setNextFocusableComponent(this.jRadioButtonPMen);
      else
        this.jTextFieldPGeburtsdatum.setNextFocusableComponent(this.jTextFieldProbandStrasse);
      this.jTextFieldPGeburtsdatum.setPreferredSize(fieldSize);
      this.jTextFieldPGeburtsdatum.setTagName("Body/Proband@birthdate");
      // Sets up the client-only widgets for sex, handedness, hearing aid and hearing loss. For
      // other types they stay unconfigured and are never placed. checkObligatory still reads the
      // sex buttons, so for those types it never gets as far as fillSalutation.
      if(_personType == PersonDescriptor.CLIENT)
      {
          this.jLabelPSex.setText(Messages.getString("ed_PIS_1_2.0011"));
          this.jRadioButtonPMen.setText(Messages.getString("ed_PIS_1_2.0012"));
          this.jRadioButtonPMen.setTagName("Body/Proband/Anamnese@sex");
          // Both sex buttons write the same attribute. Their checked values, male and female, are
          // the values that sex() and the static fillSalutation compare against. Their unchecked
          // values differ: "unspecified" for this button and "" for the other.
          this.jRadioButtonPMen.setCheckedValue("male");
          this.jRadioButtonPMen.setUncheckedValue("unspecified");
          this.jRadioButtonPMen.setBackground(Color.white);
          this.jRadioButtonPMen.setMaximumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonPMen.setMinimumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonPMen.setNextFocusableComponent(this.jRadioButtonPWomen);
          this.jRadioButtonPMen.setPreferredSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonPMen.addItemListener(listener);
          this.jRadioButtonPWomen.setText(Messages.getString("ed_PIS_1_2.0013"));
          this.jRadioButtonPWomen.setTagName("Body/Proband/Anamnese@sex");
          this.jRadioButtonPWomen.setCheckedValue("female");
          this.jRadioButtonPWomen.setUncheckedValue("");
          this.jRadioButtonPWomen.setBackground(Color.white);
          this.jRadioButtonPWomen.setMaximumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonPWomen.setMinimumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonPWomen.setNextFocusableComponent(this.rbPHandLinks);
          this.jRadioButtonPWomen.setPreferredSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonPWomen.addItemListener(listener);
          this.pSexGroup.add(this.jRadioButtonPMen);
          this.pSexGroup.add(this.jRadioButtonPWomen);
          this.jLabelPHaendigkeit.setText(Messages.getString("ed_PIS_1_2.0014"));
          this.rbPHandLinks.setNextFocusableComponent(this.rbPHandRechts);
          this.rbPHandLinks.setText(Messages.getString("ed_PIS_1_2.0015"));
          this.rbPHandLinks.setTagName("Body/Proband/Anamnese@handedness");
          this.rbPHandLinks.setCheckedValue("left");
          this.rbPHandLinks.setUncheckedValue("unspecified");
          this.rbPHandLinks.setBackground(Color.white);
          // Shared size for the handedness buttons, 13 character widths by one text height plus 1.
          Dimension d = new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1);
          this.rbPHandLinks.setMaximumSize(d);
          this.rbPHandLinks.setMinimumSize(d);
          this.rbPHandLinks.setPreferredSize(d);
          this.rbPHandRechts.setText(Messages.getString("ed_PIS_1_2.0016"));
          this.rbPHandRechts.setTagName("Body/Proband/Anamnese@handedness");
          this.rbPHandRechts.setCheckedValue("right");
          this.rbPHandRechts.setUncheckedValue("");
          this.rbPHandRechts.setBackground(Color.white);
          this.rbPHandRechts.setMaximumSize(d);
          this.rbPHandRechts.setMinimumSize(d);
          this.rbPHandRechts.setPreferredSize(d);
          this.pHaendigkeitGroup.add(this.rbPHandLinks);
          this.pHaendigkeitGroup.add(this.rbPHandRechts);
          
          // The third handedness option reuses message key 0119, the same text that hand() prints
          // for "both".
          this.rbPHandBeide.setText(Messages.getString("ed_PIS_1_2.0119"));
          this.rbPHandBeide.setTagName("Body/Proband/Anamnese@handedness");
          this.rbPHandBeide.setCheckedValue("both");
          this.rbPHandBeide.setUncheckedValue("");
          this.rbPHandBeide.setBackground(Color.white);
          this.rbPHandBeide.setMaximumSize(d);
          this.rbPHandBeide.setMinimumSize(d);
          this.rbPHandBeide.setPreferredSize(d);
          this.rbPHandBeide.setNextFocusableComponent(this.jRadioButtonHGNo);
          this.pHaendigkeitGroup.add(this.rbPHandBeide);
          
          this.jLabelHoergeraettraeger.setText(Messages.getString("ed_PIS_1_2.0113"));
          this.jRadioButtonHGNo.setNextFocusableComponent(this.jRadioButtonHGYes);
          this.jRadioButtonHGNo.setText(Messages.getString("ed_PIS_1_2.0121"));
          this.jRadioButtonHGNo.setTagName("Body/Proband/Anamnese@hearingAid");
          // Checked values for hearing aid are "left" for this button and "right" for
          // jRadioButtonHGYes below. createPage does not print Anamnese@hearingAid.
          this.jRadioButtonHGNo.setCheckedValue("left");
          this.jRadioButtonHGNo.setUncheckedValue("unspecified");
          this.jRadioButtonHGNo.setBackground(Color.white);
          this.jRadioButtonHGNo.setMaximumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonHGNo.setMinimumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonHGNo.setPreferredSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonHGYes.setText(Messages.getString("ed_PIS_1_2.0122"));
          this.jRadioButtonHGYes.setTagName("Body/Proband/Anamnese@hearingAid");
          this.jRadioButtonHGYes.setCheckedValue("right");
          this.jRadioButtonHGYes.setUncheckedValue("");
          this.jRadioButtonHGYes.setBackground(Color.white);
          this.jRadioButtonHGYes.setMaximumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonHGYes.setMinimumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonHGYes.setPreferredSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jRadioButtonHGYes.setNextFocusableComponent(this.jTextFieldHoerverlustLinks);
          this.pHoergeraettraegerGroup.add(this.jRadioButtonHGNo);
          this.pHoergeraettraegerGroup.add(this.jRadioButtonHGYes);
          this.jLabelHoerverlust.setText(Messages.getString("ed_PIS_1_2.0114"));
          this.jLabelHoerverlustLinks.setText(Messages.getString("ed_PIS_1_2.0115"));
          this.jLabelHoerverlustRechts.setText(Messages.getString("ed_PIS_1_2.0116"));
          this.jTextFieldHoerverlustLinks.setNextFocusableComponent(this.jTextFieldHoerverlustRechts);
          // Both hearing-loss fields start empty. Nothing in this class checks their content or
          // prints them.
          this.jTextFieldHoerverlustLinks.setText("");
          this.jTextFieldHoerverlustLinks.setTagName("Body/Proband/Anamnese@hearingLoss");
          this.jTextFieldHoerverlustLinks.setBackground(Color.white);
          this.jTextFieldHoerverlustLinks.setMaximumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jTextFieldHoerverlustLinks.setMinimumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jTextFieldHoerverlustLinks.setPreferredSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jTextFieldHoerverlustRechts.setText("");
          this.jTextFieldHoerverlustRechts.setTagName("Body/Proband/Anamnese@hearingLossRight");
          this.jTextFieldHoerverlustRechts.setBackground(Color.white);
          this.jTextFieldHoerverlustRechts.setMaximumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jTextFieldHoerverlustRechts.setMinimumSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jTextFieldHoerverlustRechts.setPreferredSize(new Dimension(MediTools.getTextWidth() * 13, MediTools.getTextHeight() + 1));
          this.jTextFieldHoerverlustRechts.setNextFocusableComponent(this.jTextFieldProbandStrasse);
      }
      
      // The client's own postal address binds to Body/Proband/ChildAddress. The country, phone,
      // mobile, fax and email below bind to Body/Proband/Address, as the parents tab's address
      // does. createPage prints ChildAddress in its right-hand column and Address in its left-hand
      // one.
      this.jLabelProbandStrasse.setText(Messages.getString("ed_PIS_1_2.0017"));
      this.jTextFieldProbandStrasse.setTagName("Body/Proband/ChildAddress/Street@name");
      this.jTextFieldProbandStrasse.setBorder(BorderFactory.createLineBorder(Color.white));
      // Street, number, zip and city share two grid rows, so their widths are set in text units to
      // fit: 18, 9, 7 and 17 character widths, each one text height plus 4 high.
      this.jTextFieldProbandStrasse.setPreferredSize(new Dimension(MediTools.getTextWidth() * 18, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandStrasse.setMaximumSize(new Dimension(MediTools.getTextWidth() * 18, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandStrasse.setMinimumSize(new Dimension(MediTools.getTextWidth() * 18, MediTools.getTextHeight() + 4));      
      this.jTextFieldProbandStrasse.setNextFocusableComponent(this.jTextFieldProbandHausnummer);
      this.jTextFieldProbandStrasse.setItemsEnabled(true, false, true);
      this.jLabelProbandHausnummer.setText(Messages.getString("ed_PIS_1_2.0018"));
      this.jTextFieldProbandHausnummer.setTagName("Body/Proband/ChildAddress/Street@no");
      this.jTextFieldProbandHausnummer.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbandHausnummer.setPreferredSize(new Dimension(MediTools.getTextWidth() * 9, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandHausnummer.setMaximumSize(new Dimension(MediTools.getTextWidth() * 9, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandHausnummer.setMinimumSize(new Dimension(MediTools.getTextWidth() * 9, MediTools.getTextHeight() + 4));      
      this.jTextFieldProbandHausnummer.setNextFocusableComponent(this.jTextFieldProbandPLZ);
      this.jTextFieldProbandHausnummer.setItemsEnabled(true, false, true);
      this.jLabelProbandPLZ.setText(Messages.getString("ed_PIS_1_2.0019"));
      this.jTextFieldProbandPLZ.setTagName("Body/Proband/ChildAddress/City@zip");
      this.jTextFieldProbandPLZ.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbandPLZ.setPreferredSize(new Dimension(MediTools.getTextWidth() * 7, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandPLZ.setMaximumSize(new Dimension(MediTools.getTextWidth() * 7, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandPLZ.setMinimumSize(new Dimension(MediTools.getTextWidth() * 7, MediTools.getTextHeight() + 4));      
      this.jTextFieldProbandPLZ.setNextFocusableComponent(this.jTextFieldProbandOrt);
      this.jTextFieldProbandPLZ.setItemsEnabled(true, false, true);
      this.jLabelProbandOrt.setText(Messages.getString("ed_PIS_1_2.0020"));
      this.jTextFieldProbandOrt.setTagName("Body/Proband/ChildAddress/City@name");
      this.jTextFieldProbandOrt.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbandOrt.setPreferredSize(new Dimension(MediTools.getTextWidth() * 17, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandOrt.setMaximumSize(new Dimension(MediTools.getTextWidth() * 17, MediTools.getTextHeight() + 4));
      this.jTextFieldProbandOrt.setMinimumSize(new Dimension(MediTools.getTextWidth() * 17, MediTools.getTextHeight() + 4));      
      this.jTextFieldProbandOrt.setNextFocusableComponent(this.jTextFieldProbCountry);
      this.jTextFieldProbandOrt.setItemsEnabled(true, false, true);
      this.jLabelPCountry.setText(Messages.getString("ed_PIS_1_2.0021"));
      this.jTextFieldProbCountry.setTagName("Body/Proband/Address/Country@name");
      this.jTextFieldProbCountry.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbCountry.setMaximumSize(fieldSize);
      this.jTextFieldProbCountry.setMinimumSize(fieldSize);
      this.jTextFieldProbCountry.setNextFocusableComponent(this.jTextFieldProbPhone);
      this.jTextFieldProbCountry.setPreferredSize(fieldSize);
      this.jTextFieldProbCountry.setItemsEnabled(true, false, true);
      this.jLabelPPhone.setText(Messages.getString("ed_PIS_1_2.0022"));
      this.jTextFieldProbPhone.setTagName("Body/Proband/Address/Telephone@number");
      this.jTextFieldProbPhone.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbPhone.setMaximumSize(fieldSize);
      this.jTextFieldProbPhone.setMinimumSize(fieldSize);
      this.jTextFieldProbPhone.setNextFocusableComponent(this.jTextFieldMobileDevice);
      this.jTextFieldProbPhone.setPreferredSize(fieldSize);
      this.jTextFieldProbPhone.setItemsEnabled(true, false, true);
      this.jLabelMobileDevice.setText(Messages.getString("ed_PIS_1_2.0117"));
      this.jTextFieldMobileDevice.setTagName("Body/Proband/Address/Mobiledevice@number");
      this.jTextFieldMobileDevice.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldMobileDevice.setPreferredSize(new Dimension(MediTools.getTextWidth() * 9, MediTools.getTextHeight() + 4));
      this.jTextFieldMobileDevice.setMaximumSize(new Dimension(MediTools.getTextWidth() * 9, MediTools.getTextHeight() + 4));
      this.jTextFieldMobileDevice.setMinimumSize(new Dimension(MediTools.getTextWidth() * 9, MediTools.getTextHeight() + 4));      
      this.jTextFieldMobileDevice.setNextFocusableComponent(this.jTextFieldProbFax);
      this.jTextFieldMobileDevice.setItemsEnabled(true, false, true);
      this.jLabelPFax.setText(Messages.getString("ed_PIS_1_2.0023"));
      this.jTextFieldProbFax.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbFax.setMaximumSize(fieldSize);
      this.jTextFieldProbFax.setMinimumSize(fieldSize);
      this.jTextFieldProbFax.setNextFocusableComponent(this.jTextFieldProbMail);
      this.jTextFieldProbFax.setPreferredSize(fieldSize);
      this.jTextFieldProbFax.setTagName("Body/Proband/Address/Fax@number");
      this.jTextFieldProbFax.setItemsEnabled(true, false, true);
      this.jLabelPMail.setText(Messages.getString("ed_PIS_1_2.0024"));
      this.jTextFieldProbMail.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldProbMail.setMaximumSize(fieldSize);
      this.jTextFieldProbMail.setMinimumSize(fieldSize);
      // Clients continue to the trainer combo. Trainers have no second column, so for them email
      // closes the focus loop back at the extern id.
      if(_personType == PersonDescriptor.CLIENT)
            this.jTextFieldProbMail.setNextFocusableComponent(this.jComboPTrainer);
      else
        this.jTextFieldProbMail.setNextFocusableComponent(this.jTextFieldPExternId);
      this.jTextFieldProbMail.setPreferredSize(fieldSize);
      this.jTextFieldProbMail.setTagName("Body/Proband/Address/Email@address");
      this.jTextFieldProbMail.setItemsEnabled(true, false, true);
      // Builds the trainer choices and configures the whole second column; none of this is set up
      // for other person types.
      if(_personType == PersonDescriptor.CLIENT) 
      {
    	  // trainers are persons of type 2; the combo starts with an empty entry
    	  ArrayList<PersonDescriptor> pdList = Database.getDescriptorSet().getPersonDescriptorList();
    	  
    	  ArrayList<PersonDescriptor> trList = new ArrayList<PersonDescriptor>();
    	  
    	  for(int i=0; i< pdList.size(); i++)
    	  {
    		  if(pdList.get(i).getPersonType() == PersonDescriptor.TRAINER)
    			  trList.add(pdList.get(i));    		 
    	  }
    	  
    	  // The array has one slot more than there are trainers: slot 0 holds the blank choice and
    	  // trainer i lands at index i+1, so two trainers give three entries. Display text and
    	  // stored value are the same "last, first" string, so Trainer@name holds the name text
    	  // rather than an id.
    	  DisplayValuePair[] dvl = new  DisplayValuePair[trList.size()+1];
    	  dvl[0] = new DisplayValuePair("","");
    	  
    	  for(int i = 0;  i < trList.size(); i++)
    	  {
    		  PersonDescriptor pd = trList.get(i);
    		  String display = pd.getLastName() +", "+ pd.getFirstName();
    		  String value  =  pd.getLastName() +", "+ pd.getFirstName();
    		  dvl[i+1] = new DisplayValuePair(display, value);
    	  }
    	  
    	  jLabelPTrainer.setText(Messages.getString("ed_PIS_1_2.0112"));
    	  this.jComboPTrainer.setList( dvl);
    	  this.jComboPTrainer.setTagName("Body/Proband/Trainer@name");
    	  this.jComboPTrainer.setBorder(BorderFactory.createLineBorder(Color.white));
    	  this.jComboPTrainer.setMaximumSize(fieldSize);
    	  this.jComboPTrainer.setMinimumSize(fieldSize);
    	  this.jComboPTrainer.setNextFocusableComponent(this.cbPschulart);
    	  this.jComboPTrainer.setPreferredSize(fieldSize);
    	  
	      this.jLabelPSchool.setText(Messages.getString("ed_PIS_1_2.0025"));
	      this.cbPschulart.setListKey("combobox_schulform");
	      this.cbPschulart.setTagName("Body/Proband/ChildProperties@schulart");
	      this.cbPschulart.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.cbPschulart.setMaximumSize(fieldSize);
	      this.cbPschulart.setMinimumSize(fieldSize);
	      this.cbPschulart.setNextFocusableComponent(this.jTextFieldProbClass);
	      this.cbPschulart.setPreferredSize(fieldSize);
	      this.jLabelPClass.setText(Messages.getString("ed_PIS_1_2.0026"));
	      this.jTextFieldProbClass.setTagName("Body/Proband/ChildProperties@klasse");
	      this.jTextFieldProbClass.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.jTextFieldProbClass.setMaximumSize(fieldSize);
	      this.jTextFieldProbClass.setMinimumSize(fieldSize);
	      this.jTextFieldProbClass.setNextFocusableComponent(this.jTextFieldProbandBeruf);
	      this.jTextFieldProbClass.setPreferredSize(fieldSize);
	      this.jTextFieldProbClass.setItemsEnabled(true, false, true);
	    	// The label text joins two message keys with a slash. createPage builds its job row
	    	// label the same way from keys 0085 and 0086.
	    	jLabelProbandBeruf.setText(Messages.getString("ed_PIS_1_2.0027")+"/"+Messages.getString("ed_PIS_1_2.0028"));
	      this.jTextFieldProbandBeruf.setPreferredSize(fieldSize);
	      this.jTextFieldProbandBeruf.setTagName("Body/Proband/ChildProperties@beruf");
	      this.jTextFieldProbandBeruf.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.jTextFieldProbandBeruf.setMaximumSize(fieldSize);
	      this.jTextFieldProbandBeruf.setMinimumSize(fieldSize);
	      this.jTextFieldProbandBeruf.setNextFocusableComponent(this.jTextFieldProbBrothers);
	      this.jTextFieldProbandBeruf.setItemsEnabled(true, false, true);
	      this.jLabelPBrothers.setText(Messages.getString("ed_PIS_1_2.0029"));
	      this.jTextFieldProbBrothers.setTagName("Body/Proband/ChildProperties@geschwisterm");
	      this.jTextFieldProbBrothers.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.jTextFieldProbBrothers.setMaximumSize(fieldSize);
	      this.jTextFieldProbBrothers.setMinimumSize(fieldSize);
	      this.jTextFieldProbBrothers.setNextFocusableComponent(this.jTextFieldProbSisters);
	      this.jTextFieldProbBrothers.setPreferredSize(fieldSize);
	      this.jTextFieldProbBrothers.setItemsEnabled(true, false, true);
	      this.jLabelPSisters.setText(Messages.getString("ed_PIS_1_2.0030"));
	      this.jTextFieldProbSisters.setTagName("Body/Proband/ChildProperties@geschwisterw");
	      this.jTextFieldProbSisters.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.jTextFieldProbSisters.setMaximumSize(fieldSize);
	      this.jTextFieldProbSisters.setMinimumSize(fieldSize);
	      this.jTextFieldProbSisters.setNextFocusableComponent(this.jTextFieldPInsurance);
	      this.jTextFieldProbSisters.setPreferredSize(fieldSize);
	      this.jTextFieldProbSisters.setItemsEnabled(true, false, true);
	      this.jLabelPInsurance.setText(Messages.getString("ed_PIS_1_2.0031"));
	      this.jTextFieldPInsurance.setTagName("Body/Proband/Insurance@name");
	      this.jTextFieldPInsurance.setNextFocusableComponent(this.jTextFieldPAnmeldedatum);
	      this.jTextFieldPInsurance.setPreferredSize(fieldSize);
	      this.jTextFieldPInsurance.setBorder(null);
	      this.jTextFieldPInsurance.setMaximumSize(fieldSize);
	      this.jTextFieldPInsurance.setMinimumSize(fieldSize);
	      this.jTextFieldPInsurance.setItemsEnabled(true, false, true);
	      this.jLabelPAnmeldeDatum.setText(Messages.getString("ed_PIS_1_2.0032"));
	      this.jTextFieldPAnmeldedatum.setBorder(null);
	      this.jTextFieldPAnmeldedatum.setMaximumSize(fieldSize);
	      this.jTextFieldPAnmeldedatum.setMinimumSize(fieldSize);
	      this.jTextFieldPAnmeldedatum.setNextFocusableComponent(this.jButtonPBriefAnredeFuellen);
	      this.jTextFieldPAnmeldedatum.setPreferredSize(fieldSize);
	      // Registration date field; createPage prints it through kind(doc, "anmeldedatum").
	      this.jTextFieldPAnmeldedatum.setTagName("Body/Proband/ChildProperties@anmeldedatum");


	      // The button carries action command "letter". actionPerformed answers it with
	      // fillSalutation(true), which replaces any salutation text that differs from the
	      // computed one.
	      this.jButtonPBriefAnredeFuellen.setText(Messages.getString("ed_PIS_1_2.0033"));
	      this.jButtonPBriefAnredeFuellen.setMargin(new java.awt.Insets(0, 1, 0, 1));
	      this.jButtonPBriefAnredeFuellen.setToolTipText(Messages.getString("ed_PIS_1_2.0034"));
	      this.jButtonPBriefAnredeFuellen.setNextFocusableComponent(this.jTextFieldPAdressanrede);
	      this.jButtonPBriefAnredeFuellen.addActionListener(this);
	      jButtonPBriefAnredeFuellen.setActionCommand("letter");

	      this.jLabelPAdressanrede.setText(Messages.getString("ed_PIS_1_2.0035"));
	      // Preferred size here is a fixed 170 by 17 pixels, while minimum and maximum use the
	      // text-scaled fieldSize. The next two fields are sized the same way.
	      this.jTextFieldPAdressanrede.setPreferredSize(new Dimension(170, 17));
	      this.jTextFieldPAdressanrede.setTagName("Body/Proband/Brief/Kopf@Anrede");
	      this.jTextFieldPAdressanrede.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.jTextFieldPAdressanrede.setMaximumSize(fieldSize);
	      this.jTextFieldPAdressanrede.setMinimumSize(fieldSize);
	      this.jTextFieldPAdressanrede.setNextFocusableComponent(this.jTextFieldPBriefempfaenger);
	      this.jTextFieldPAdressanrede.setItemsEnabled(true, false, true);
	      this.jLabelPBriefempfaenger.setText(Messages.getString("ed_PIS_1_2.0036"));
	      this.jTextFieldPBriefempfaenger.setPreferredSize(new Dimension(170, 17));
	      this.jTextFieldPBriefempfaenger.setTagName("Body/Proband/Brief/Kopf@Empfaenger");
	      this.jTextFieldPBriefempfaenger.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.jTextFieldPBriefempfaenger.setMaximumSize(fieldSize);
	      this.jTextFieldPBriefempfaenger.setMinimumSize(fieldSize);
	      this.jTextFieldPBriefempfaenger.setNextFocusableComponent(this.jTextFieldPBriefanrede);
	      this.jTextFieldPBriefempfaenger.setItemsEnabled(true, false, true);
	      this.jLabelPBriefanrede.setText(Messages.getString("ed_PIS_1_2.0037"));
	      this.jTextFieldPBriefanrede.setPreferredSize(new Dimension(170, 17));
	      // Unlike its neighbours, this path is absolute and starts at the root tag Stammdaten.
	      // The static fillSalutation writes all three salutation attributes in that absolute
	      // form.
	      this.jTextFieldPBriefanrede.setTagName("/Stammdaten/Body/Proband/Brief/Anrede@text");
	      this.jTextFieldPBriefanrede.setBorder(BorderFactory.createLineBorder(Color.white));
	      this.jTextFieldPBriefanrede.setMaximumSize(fieldSize);
	      this.jTextFieldPBriefanrede.setMinimumSize(fieldSize);
	      this.jTextFieldPBriefanrede.setNextFocusableComponent(this.jTextFieldPExternId);
	      this.jTextFieldPBriefanrede.setItemsEnabled(true, false, true);
    
      }

      // One row of four cells with 10-pixel gaps: id label, id, created label, creation date.
      dbInfoPanel.setLayout(new GridLayout(1, 4, 10, 1));
      dbInfoPanel.add(jLabelPID);
      dbInfoPanel.add(this.jTextFieldPPatientId);
      dbInfoPanel.add(jLabelPCreated);
      dbInfoPanel.add(this.jTextFieldPErstellt);
     
      // Title in row 0, spanning 12 columns; the data rows start at yOff.
      jClientPanel.add(jLabelPersonType, 
                       new GridBagConstraints(0, 0, 12, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                              new Insets(0, 17, 0, 6), 0, 0));
      // Each entry is a label spanning labelWidth columns from xOff, followed by its field
      // spanning fieldWidth columns; with these values labels take columns 0-1 and fields 2-6. y
      // counts rows from yOff = 3. Rows 1 and 2 hold nothing, so GridBagLayout gives them no
      // height.
      int xOff = 0;
      int yOff = 3;
      int labelWidth = 2;
      int fieldWidth = 5;

     // Labels are indented 20 pixels from the left and fields keep 9 pixels free on the right.
     // Labels also get 7 pixels of internal horizontal padding through ipadx.
     Insets labelInsets = new Insets(2, 20, 0, 0); 
     Insets fieldInsets = new Insets(2, 0, 2, 9);
      
	  int y = yOff;    
		   
      jClientPanel.add(jLabelPExternId, 
              new GridBagConstraints(xOff, y,labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 
     GridBagConstraints.HORIZONTAL, labelInsets, 7, 0));
		// The extern id gets a top inset of 7 instead of 2, which leaves a gap below the title
		// row.
		jClientPanel.add(jTextFieldPExternId, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(7, 0, 2, 9), 0, 0));
		y++;
		
      jClientPanel.add(jLabelPSurName, 
		                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        labelInsets, 7, 0));
		jClientPanel.add(jTextFieldPSurName, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        fieldInsets, 0, 0));
		y++;
		
      jClientPanel.add(jLabelPPreName, 
		                 new GridBagConstraints(xOff, y,labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 20, 2, 0), 7, 0));
		jClientPanel.add(jTextFieldProbPreName, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 0, 2, 9), 0, 0));
		y++;
		
      jClientPanel.add(jLabelPBirthday, 
		                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 20, 2, 0), 7, 0));
		jClientPanel.add(jTextFieldPGeburtsdatum, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 0, 2, 9), 0, 0));
		y++;
		
		// Five client-only rows follow: sex, handedness, hearing aid, the hearing-loss captions
		// and the hearing-loss fields. Their labels sit in column 1 alone rather than across
		// columns 0-1, and the option buttons start at columns 2 and 4.
		if(_personType == PersonDescriptor.CLIENT)
		{
			jClientPanel.add(jLabelPSex, 
			                 new GridBagConstraints(xOff+1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        new Insets(2, 20, 2, 0), 0, 0));
			jClientPanel.add(jRadioButtonPMen, 
			                 new GridBagConstraints(xOff+labelWidth, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			jClientPanel.add(jRadioButtonPWomen, 
			                 new GridBagConstraints(xOff+4, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			y++;
			
			jClientPanel.add(jLabelPHaendigkeit, 
			                 new GridBagConstraints(xOff+1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        new Insets(2, 20, 2, 0), 0, 0));
			jClientPanel.add(rbPHandLinks, 
			                 new GridBagConstraints(xOff+labelWidth, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));

			// The label and the left-hand button are added a second time with the same
			// constraints. AWT removes a component from its current parent before adding it again,
			// so each still appears once, in this cell.
			jClientPanel.add(jLabelPHaendigkeit, 
			                 new GridBagConstraints(xOff+1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        new Insets(2, 20, 2, 0), 0, 0));
			jClientPanel.add(rbPHandLinks, 
			                 new GridBagConstraints(xOff+labelWidth, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			jClientPanel.add(rbPHandRechts, 
			                 new GridBagConstraints(xOff+4, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			// The handedness buttons occupy columns 2-3 (left), 4 (right) and 5-6 (both).
			jClientPanel.add(rbPHandBeide, 
	                new GridBagConstraints(xOff+4+1, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
	                                       new Insets(2, 0, 2, 9), 0, 0));

			y++;
			
			jClientPanel.add(jLabelHoergeraettraeger, 
			                 new GridBagConstraints(xOff+1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        new Insets(2, 20, 2, 0), 0, 0));
			jClientPanel.add(jRadioButtonHGNo, 
			                 new GridBagConstraints(xOff+labelWidth, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			jClientPanel.add(jRadioButtonHGYes, 
			                 new GridBagConstraints(xOff+4, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			y++;
			
			jClientPanel.add(jLabelHoerverlust, 
			                 new GridBagConstraints(xOff+1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        new Insets(2, 20, 2, 0), 0, 0));
			jClientPanel.add(jLabelHoerverlustLinks, 
			                 new GridBagConstraints(xOff+labelWidth, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			jClientPanel.add(jLabelHoerverlustRechts, 
			                 new GridBagConstraints(xOff+4, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			y++;
			
			// The hearing-loss fields sit one row below their captions, in the same columns 2 and
			// 4.
			jClientPanel.add(jTextFieldHoerverlustLinks, 
			                 new GridBagConstraints(xOff+labelWidth, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			jClientPanel.add(jTextFieldHoerverlustRechts, 
			                 new GridBagConstraints(xOff+4, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        new Insets(2, 0, 2, 9), 0, 0));
			y++;	
		}
		
		// Street row: label in column 1, street in columns 2-4, number label in column 5, number
		// in column 6. The next row repeats this shape, with zip in column 2, the city label in
		// column 3 and the city in columns 4-6.
		jClientPanel.add(jLabelProbandStrasse, 
		                 new GridBagConstraints(xOff+1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 20, 2, 0), 0, 0));
		jClientPanel.add(jTextFieldProbandStrasse, 
		                 new GridBagConstraints(xOff+labelWidth, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 0, 2, 0), 0, 0));
		jClientPanel.add(jLabelProbandHausnummer, 
		                 new GridBagConstraints(xOff+5, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 7, 2, 2), 0, 0));
		jClientPanel.add(jTextFieldProbandHausnummer, 
		                 new GridBagConstraints(xOff+6, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                        new Insets(2, 0, 2, 9), 0, 0));
		y++;
		
		jClientPanel.add(jLabelProbandPLZ, 
		                 new GridBagConstraints(xOff+1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 20, 2, 0), 0, 0));
		jClientPanel.add(jTextFieldProbandPLZ, 
		                 new GridBagConstraints(xOff+labelWidth, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 0, 2, 0), 0, 0));
		jClientPanel.add(jLabelProbandOrt, 
		                 new GridBagConstraints(xOff+labelWidth+1,y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 7, 2, 2), 0, 0));
		jClientPanel.add(jTextFieldProbandOrt, 
		                 new GridBagConstraints(xOff+labelWidth+2, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        new Insets(2, 0, 2, 9), 0, 0));
		y++;
		
		// From the country row on, entries return to the shape of a two-column label followed by a
		// five-column field.
		jClientPanel.add(jLabelPCountry, 
		                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        labelInsets, 0, 0));
		jClientPanel.add(jTextFieldProbCountry, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        fieldInsets, 0, 0));
		y++;
		
		jClientPanel.add(jLabelPPhone, 
		                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        labelInsets, 7, 0));
		jClientPanel.add(jTextFieldProbPhone, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        fieldInsets, 0, 0));
		y++;
		
		jClientPanel.add(jLabelMobileDevice, 
                new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                       labelInsets, 7, 0));
		jClientPanel.add(jTextFieldMobileDevice, 
		         new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                fieldInsets, 0, 0));
		y++;		                                
		                                                                                       
		jClientPanel.add(jLabelPFax, 
		                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        labelInsets, 7, 0));
		jClientPanel.add(jTextFieldProbFax, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        fieldInsets, 0, 0));
		y++;
		
		jClientPanel.add(jLabelPMail, 
		                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        labelInsets, 7, 0));
		jClientPanel.add(jTextFieldProbMail, 
		                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                        fieldInsets, 0, 0));
		y++;
		
		// Client-only right-hand column. xOff moves to 7 and y restarts at yOff, so school type
		// lines up with the extern id and this column uses grid columns 7-13.
		if(_personType == PersonDescriptor.CLIENT)
		{
			jClientPanel.add(jLabelPTrainer, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jComboPTrainer, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			// second column of the client panel
			xOff = 7;
			labelWidth = 2;
			fieldWidth = 5;
			
			labelInsets = new Insets(2, 20, 0, 0); 
			fieldInsets = new Insets(2, 0, 2, 9);
			
			 y = yOff;
		
			jClientPanel.add(jLabelPSchool, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(cbPschulart, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPClass, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldProbClass, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelProbandBeruf, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldProbandBeruf, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPBrothers, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldProbBrothers, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPSisters, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldProbSisters, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPInsurance, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldPInsurance, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPAnmeldeDatum, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldPAnmeldedatum, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			// The two increments leave one grid row without components between the registration
			// date and the salutation button.
			y++;
			y++;
			
			// The button sits at column 9, under the fields of this column, spanning four columns.
			jClientPanel.add(jButtonPBriefAnredeFuellen, 
			        new GridBagConstraints(xOff+2, y, 4, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                               fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPAdressanrede, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldPAdressanrede, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPBriefempfaenger, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldPBriefempfaenger, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
			
			jClientPanel.add(jLabelPBriefanrede, 
			                 new GridBagConstraints(xOff, y, labelWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			                                        labelInsets, 7, 0));
			jClientPanel.add(jTextFieldPBriefanrede, 
			                 new GridBagConstraints(xOff+labelWidth, y, fieldWidth, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
			                                        fieldInsets, 0, 0));
			y++;
		}
      
      // The parents tab uses fixed pixel sizes rather than text units.
      this.jLabelEltern.setBorder(BorderFactory.createEtchedBorder());
      this.jLabelEltern.setMaximumSize(new Dimension(320, 19));
      this.jLabelEltern.setMinimumSize(new Dimension(320, 19));
      this.jLabelEltern.setPreferredSize(new Dimension(320, 19));
      this.jLabelEltern.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabelEltern.setText(Messages.getString("ed_PIS_1_2.0038"));
      this.jLabelENameOfFather.setText(Messages.getString("ed_PIS_1_2.0039"));
      this.jTextFieldENameOfFather.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldENameOfFather.setMaximumSize(new Dimension(150, 17));
      this.jTextFieldENameOfFather.setMinimumSize(new Dimension(150, 17));
      this.jTextFieldENameOfFather.setNextFocusableComponent(this.jTextFieldEFatherJob);
      this.jTextFieldENameOfFather.setPreferredSize(new Dimension(150, 17));
      // The [rolle=vater] step selects the ParentProperties entry by its rolle attribute. vater()
      // and mutter() build the same kind of predicate when printing.
      this.jTextFieldENameOfFather.setTagName("Body/Proband/ParentProperties[rolle=vater]@name");
      this.jTextFieldENameOfFather.setItemsEnabled(true, false, true);
      this.jLabelEJob.setText(Messages.getString("ed_PIS_1_2.0040"));
      this.jTextFieldEFatherJob.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEFatherJob.setMaximumSize(new Dimension(150, 17));
      this.jTextFieldEFatherJob.setMinimumSize(new Dimension(150, 17));
      this.jTextFieldEFatherJob.setNextFocusableComponent(this.jTextFieldEGebVater);
      this.jTextFieldEFatherJob.setPreferredSize(new Dimension(150, 17));
      this.jTextFieldEFatherJob.setTagName("Body/Proband/ParentProperties[rolle=vater]@beruf");
      this.jTextFieldEFatherJob.setItemsEnabled(true, false, true);
      this.jLabelEGeburtsdatumVater.setText(Messages.getString("ed_PIS_1_2.0041"));
      this.jTextFieldEGebVater.setTagName("Body/Proband/ParentProperties[rolle=vater]@birthdate");
      this.jTextFieldEGebVater.setPreferredSize(new Dimension(80, 17));
      this.jTextFieldEGebVater.setNextFocusableComponent(this.jTextFieldEMotherName);
      this.jTextFieldEGebVater.setMinimumSize(new Dimension(80, 17));
      this.jTextFieldEGebVater.setMaximumSize(new Dimension(80, 17));
      this.jTextFieldEGebVater.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jLabelENameOfMother.setText(Messages.getString("ed_PIS_1_2.0042"));
      this.jTextFieldEMotherName.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEMotherName.setMaximumSize(new Dimension(150, 17));
      this.jTextFieldEMotherName.setMinimumSize(new Dimension(150, 17));
      this.jTextFieldEMotherName.setNextFocusableComponent(this.jTextFieldEMotherJob);
      this.jTextFieldEMotherName.setPreferredSize(new Dimension(150, 17));
      this.jTextFieldEMotherName.setTagName("Body/Proband/ParentProperties[rolle=mutter]@name");
      this.jTextFieldEMotherName.setItemsEnabled(true, false, true);
      this.jLabelEMotherJob.setText(Messages.getString("ed_PIS_1_2.0043"));
      this.jTextFieldEMotherJob.setTagName("Body/Proband/ParentProperties[rolle=mutter]@beruf");
      this.jTextFieldEMotherJob.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEMotherJob.setMaximumSize(new Dimension(150, 17));
      this.jTextFieldEMotherJob.setMinimumSize(new Dimension(150, 17));
      this.jTextFieldEMotherJob.setNextFocusableComponent(this.jTextFieldEGebMutter);
      this.jTextFieldEMotherJob.setPreferredSize(new Dimension(150, 17));
      this.jTextFieldEMotherJob.setItemsEnabled(true, false, true);
      this.jLabelEGeburtsdatumMutter.setText(Messages.getString("ed_PIS_1_2.0044"));
      this.jTextFieldEGebMutter.setPreferredSize(new Dimension(80, 17));
      this.jTextFieldEGebMutter.setMinimumSize(new Dimension(80, 17));
      this.jTextFieldEGebMutter.setMaximumSize(new Dimension(80, 17));
      this.jTextFieldEGebMutter.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEGebMutter.setTagName("Body/Proband/ParentProperties[rolle=mutter]@birthdate");
      this.jButtonEAdresseWieKlient.setText(Messages.getString("ed_PIS_1_2.0045"));
      this.jButtonEAdresseWieKlient.setMargin(new java.awt.Insets(0, 1, 0, 1));
      this.jButtonEAdresseWieKlient.setToolTipText(Messages.getString("ed_PIS_1_2.0046"));
      // Action command read by actionPerformed. The button is placed between the parent data and
      // the address rows.
      jButtonEAdresseWieKlient.setActionCommand("parentAddress");
      this.jButtonEAdresseWieKlient.addActionListener(this);
      this.jLabelEltStreet.setText(Messages.getString("ed_PIS_1_2.0047"));
      this.jTextFieldEltStreet.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEltStreet.setMaximumSize(new Dimension(100, 17));
      this.jTextFieldEltStreet.setMinimumSize(new Dimension(100, 17));
      this.jTextFieldEltStreet.setPreferredSize(new Dimension(100, 17));
      this.jTextFieldEltStreet.setNextFocusableComponent(this.jTextFieldEltStreetNo);
      // These four address fields bind to Body/Proband/Address, which createPage prints in its
      // left-hand column.
      this.jTextFieldEltStreet.setTagName("Body/Proband/Address/Street@name");
      this.jTextFieldEltStreet.setItemsEnabled(true, false, true);
      this.jLabelEltStreetNo.setText(Messages.getString("ed_PIS_1_2.0048"));
      this.jTextFieldEltStreetNo.setTagName("Body/Proband/Address/Street@no");
      this.jTextFieldEltStreetNo.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEltStreetNo.setMaximumSize(new Dimension(60, 17));
      this.jTextFieldEltStreetNo.setMinimumSize(new Dimension(60, 17));
      this.jTextFieldEltStreetNo.setNextFocusableComponent(this.jTextFieldEltPLZ);
      this.jTextFieldEltStreetNo.setPreferredSize(new Dimension(50, 17));
      this.jTextFieldEltStreetNo.setItemsEnabled(true, false, true);
      this.jLabelEltPLZ.setText(Messages.getString("ed_PIS_1_2.0049"));
      this.jTextFieldEltPLZ.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEltPLZ.setMaximumSize(new Dimension(40, 17));
      this.jTextFieldEltPLZ.setMinimumSize(new Dimension(40, 17));
      this.jTextFieldEltPLZ.setNextFocusableComponent(this.jTextFieldEltCity);
      this.jTextFieldEltPLZ.setPreferredSize(new Dimension(40, 17));
      this.jTextFieldEltPLZ.setTagName("Body/Proband/Address/City@zip");
      this.jTextFieldEltPLZ.setItemsEnabled(true, false, true);
      this.jLabelEltCity.setText(Messages.getString("ed_PIS_1_2.0050"));
      this.jTextFieldEltCity.setBorder(BorderFactory.createLineBorder(Color.white));
      this.jTextFieldEltCity.setMaximumSize(new Dimension(115, 17));
      this.jTextFieldEltCity.setMinimumSize(new Dimension(115, 17));
      this.jTextFieldEltCity.setNextFocusableComponent(this.jTextFieldENameOfFather);
      this.jTextFieldEltCity.setPreferredSize(new Dimension(105, 17));
      this.jTextFieldEltCity.setTagName("Body/Proband/Address/City@name");
      this.jTextFieldEltCity.setItemsEnabled(true, false, true);
      
      // The parents grid restarts at row yOff with a header label spanning 12 columns. Its columns
      // are independent of those in jClientPanel.
      y = yOff;
      
		this.jParentsPanel.add(this.jLabelEltern, 
		                       new GridBagConstraints(0, y, 12, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(0, 6, 0, 0), 0, 0));
		y++;
		
		this.jParentsPanel.add(this.jLabelENameOfFather, 
		                       new GridBagConstraints(0, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(7, 9, 2, 0), 7, 0));
		this.jParentsPanel.add(this.jTextFieldENameOfFather, 
		                       new GridBagConstraints(2, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(7, 0, 2, 3), 0, 0));
		y++;
		
		// The job and birthdate labels sit in column 1, indented under the name label, which spans
		// columns 0-1.
		this.jParentsPanel.add(this.jLabelEJob, 
		                       new GridBagConstraints(1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 0), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEFatherJob, 
		                       new GridBagConstraints(2, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 3), 0, 0));
		y++;
		
		this.jParentsPanel.add(this.jLabelEGeburtsdatumVater, 
		                       new GridBagConstraints(1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 0), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEGebVater, 
		                       new GridBagConstraints(2, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(0, 0, 0, 0), 0, 0));
		y++;
		
		// The field is added before its label. GridBag places components by their constraints, so
		// the add order makes no difference here.
		this.jParentsPanel.add(this.jTextFieldEMotherName, 
		                       new GridBagConstraints(2, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 3), 0, 0));
		this.jParentsPanel.add(this.jLabelENameOfMother, 
		                       new GridBagConstraints(0, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                              new Insets(2, 9, 2, 0), 7, 0));
		y++;
		
		this.jParentsPanel.add(this.jLabelEMotherJob, 
		                       new GridBagConstraints(1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 0), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEMotherJob, 
		                       new GridBagConstraints(2, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
		                                              new Insets(2, 0, 2, 3), 0, 0));
		y++;
		
		this.jParentsPanel.add(this.jLabelEGeburtsdatumMutter, 
		                       new GridBagConstraints(1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 0), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEGebMutter, 
		                       new GridBagConstraints(2, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(0, 0, 0, 0), 0, 0));
		y++;
		
		this.jParentsPanel.add(this.jButtonEAdresseWieKlient, 
		                       new GridBagConstraints(1, y, 4, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 17, 2, 0), 0, 0));
		y++;
		
		this.jParentsPanel.add(this.jLabelEltStreet, 
		                       new GridBagConstraints(0, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 9, 2, 7), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEltStreet, 
		                       new GridBagConstraints(1, y, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 0), 0, 0));
		this.jParentsPanel.add(this.jLabelEltStreetNo, 
		                       new GridBagConstraints(3, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 7, 2, 2), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEltStreetNo, 
		                       new GridBagConstraints(4, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 11), 0, 0));
		y++;
		
		this.jParentsPanel.add(this.jLabelEltPLZ, 
		                       new GridBagConstraints(0, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 9, 2, 7), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEltPLZ, 
		                       new GridBagConstraints(1, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 0), 0, 0));

		this.jParentsPanel.add(this.jLabelEltCity, 
		                       new GridBagConstraints(2, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 7, 2, 2), 7, 0));
		this.jParentsPanel.add(this.jTextFieldEltCity, 
		                       new GridBagConstraints(3, y, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, 
		                                              new Insets(2, 0, 2, 11), 0, 0));
		y++;
		
		// Builds the audiogram view only with a full license, matching the tab added at the start
		// of jbInit. The two checks are separate calls to LicenseManager.
		if(LicenseManager.isLicensedFull())
		{
			this.jAudioPanel = new XMLAudiogrammPanel();
			
			// The audiogram panel is fixed at 800 by 354 pixels, while its scroll pane prefers 590
			// by 420.
			this.jAudioPanel.setMaximumSize(new Dimension(800, 354));
	        this.jAudioPanel.setMinimumSize(new Dimension(800, 354));
	        this.jAudioPanel.setPreferredSize(new Dimension(800, 354));
	        this.jAudioPanel.setModule("");
	        
	        XMLPanel borderPanAudio = new XMLPanel();
	        borderPanAudio.setLayout(new BorderLayout());
	        borderPanAudio.add(this.jAudioPanel, "Center");
	        
	        this.jAudioScrollPane.setModule("");
	        this.jAudioScrollPane.setBorder(null);
	        this.jAudioScrollPane.setMinimumSize(new Dimension(590, 358));
	        this.jAudioScrollPane.setMaximumSize(new Dimension(590, 450));
	        this.jAudioScrollPane.setPreferredSize(new Dimension(590, 420));
	       this.jAudioScrollPane.setViewportView(borderPanAudio);
		}
      
      // main_tabs is added last, after the content of every tab is in place.
      this.setSize(648, 430);
      this.add(this.main_tabs, null);
    }
    
    
	/**
	 * Fixed answers that describe how this editor's pages are printed: page-format property key
	 * Stammdaten, editable page format and font size, and no preprinted form.
	 */
	public static String getPageFormatProperty() {
		return "Stammdaten";
	}

	public static boolean isPageFormatEditable() {
		return true;
	}

	public static boolean isFontSizeEditable() {
		return true;
	}
	 
	public static boolean hasPrePrintForm() {
		return false;
	}
	
    /**
     * Builds a Book for the record. createPage lays out the header and data tables.
     * createImagePage draws an attached image onto the same page when Body/Image@ref is set. A
     * small centred footer goes on last.
     */
    public static Book getBook(Document document,
                               PageFormat format,
                               int defaultFontSize,
                               boolean showForm)
    {
      // Cast without a type check, so a document of another class throws ClassCastException here.
      XMLDocument doc = (XMLDocument)document;

      Book book = new Book();
      // This is the only page appended, so the book always holds exactly one page, even when an
      // image is attached.
      Page firstPage = createPage(format, doc, defaultFontSize);
      book.append(firstPage, format);
      
      String imgId = ((Attr)doc.getNodeByPath("Body/Image@ref")).getValue();
      // A null or empty image id skips the image. Otherwise createImagePage keeps drawing on
      // firstPage below the data tables.
      if(imgId != null && !imgId.equals(""))
      {
    	  createImagePage(book, firstPage, format, doc, defaultFontSize);
      }
      
      // The footer is placed 11 units above the page bottom, which is the strip createImagePage
      // keeps free when it scales the image.
      firstPage.movePen(0, firstPage.getHeight()-11);

      // Plain style at size 8 for the footer line.
      firstPage.setStyle( Font.PLAIN, 8 );
      
      // footer line with the vendor's address and contact numbers
      firstPage.layoutString("\u00a9 Beispiel Geraetebau GmbH, Musterweg 1, D-00000 Musterstadt, "
          + Messages.getString("ed_PIS_1_2.0051") + ": +49 " + "(" + "0)000 - 0 00 00-0"
          + "," + " " + Messages.getString("ed_PIS_1_2.0052") + ": +49 " + "(" + "0)000 - 0 00 00-1",
          firstPage.getWidth(), "center", false, 11);

      return book;
    }   
    
    /**
     * Creates a separate page that prints one line of text in the given default font size.
     */
    private static Page createAudiogrammPage(PageFormat format,
                                           XMLDocument doc,
                                           int defaultFontSize)
    {
  	  Page page = new Page(format);
      page.setStyle( Font.PLAIN, defaultFontSize );
      page.newLine();
      page.movePen(0.0f,0.0f);
      page.printString(Messages.getString("ed_PIS_1_2.0120"));
  	  return page;
    }
    
    /**
     * Draws the image referenced by Body/Image@ref onto the given page, below a caption line. When
     * the database returns no document for the id, it returns early and leaves the page unchanged.
     */
    private static void createImagePage(Book book,
                                           Page page,
                                           PageFormat format,
                                           XMLDocument doc,
                                           int defaultFontSize)
    {
   	  	Attr a = (Attr)doc.getNodeByPath("Body/Image@ref");
		String imgId = a.getValue();
  	    ImageDocument imgDoc = (ImageDocument)Database.getDocument(imgId,false);
	      if(imgDoc == null) return;
	      
	      // Leaves a five-unit gap, then prints the caption and moves to a new line. The pen's y
	      // position after this decides how much height remains for the image.
	      page.newLine(5);
	      page.setStyle( Font.PLAIN, defaultFontSize );
	      page.printString(Messages.getString("ed_PIS_1_2.0053"));
	      page.newLine();
	      
	      // The AWT Toolkit decodes images asynchronously, so waitOnExtension is called before the
	      // observer's w and h are read for scaling.
	      Image img = Toolkit.getDefaultToolkit().createImage(imgDoc.getBytes());

	      ExtensionObserver ob = new ExtensionObserver(img);
	      ob.waitOnExtension();
	      
	      // scale the image down to the space left on the page, keeping its aspect ratio
	      int w = ob.w;
	      int h = ob.h;
	      // Worked example: a page height of 800 with the pen at y 500 gives maxHeight 289. A 600
	      // by 400 image is too tall, so its height becomes 289 and its width 600*289/400 = 433
	      // after integer division. With maxWidth 400, the second check then gives width 400 and
	      // height 400*400/600 = 266, computed from the original w and h.
	      int maxHeight = (int)(page.getHeight() - page._pen.y) - 11;
	      int maxWidth = (int)page.getWidth();
	      int layoutWidth = w;
	      int layoutHeight = h;
	      if(h > maxHeight)
	      {
	        layoutHeight = maxHeight;
	        layoutWidth = (w*layoutHeight)/h;
	      }
	      if(layoutWidth > maxWidth)
	      {
	        layoutWidth = maxWidth;
	        layoutHeight = (h*layoutWidth)/w;
	      }

	      page.layoutImage(img, layoutWidth, layoutHeight);
    }
    
    /**
     * Lays out the page content in order: a bold title, the record id and a creation line with the
     * author, a three-cell id bar, then a 14-row table, and last the print date. In that table the
     * left half shows parent and postal data and the right half the person's own data. Every value
     * comes through getStd, so a missing attribute prints as an empty cell.
     */
    private static Page createPage(PageFormat format,
                                           XMLDocument doc,
                                           int defaultFontSize)
    {
      Page page = new Page(format);
      // The title uses bold 18-point Arial at pen position 1,1. The rest of the page uses the
      // caller's default font size, except the size-8 print-date line.
      page.setFont("Arial", Font.BOLD, 18);
      page.movePen(1,1);
      page.printString(Messages.getString("ed_PIS_1_2.0054"));
      page.newLine();
      page.newLine(5);
      page.setStyle( Font.PLAIN, defaultFontSize );
      page.printString(Messages.getString("ed_PIS_1_2.0055")+": "+getStd(doc, "Header@patientid"));
      page.newLine();
      // Joins Header@creationdate and Header@authorid with two message texts on one line.
      page.printString(Messages.getString("ed_PIS_1_2.0056")+" "+getStd(doc, "Header@creationdate")+" "+Messages.getString("ed_PIS_1_2.0057")+" "+getStd(doc, "Header@authorid"));
      page.newLine();
      page.newLine(5);
      page.setTableInset( 2, 1 );
      // Column fractions 0.475, 0.475 and 0.05 add up to the full width. Each cell pairs a text
      // with a style string such as "fontsize10,center,fontbold", and the record id is repeated in
      // the narrow third cell.
      page.printTable( page.getWidth(), 14, new double[]{ 0.475, 0.475, 0.050 }, 
                       new Object[][]{{new String[]{Messages.getString("ed_PIS_1_2.0058"),"fontsize10,center,fontbold"},
                                       new String[]{ Messages.getString("ed_PIS_1_2.0059"), "fontsize10,center,fontbold"},
                                       new String[]{ getStd( doc, "Header@patientid" ), "fontsize10,center,fontbold"}}} );
      page.newLine();
      page.newLine(5);
      page.setStyle( Font.PLAIN, defaultFontSize );
      page.setTableInset( 2, 0 );
      // Row height is the font size plus two, but at least 12: size 10 gives 12 and size 14 gives
      // 16. The fractions 0.15, 0.325, 0.175 and 0.35 add up to 1. A street cell joins name, a
      // separator text and number, and drops the separator when the number is blank, so a record
      // with no number prints only the street name.
      page.printTable( page.getWidth(), Math.max( 12, defaultFontSize + 2 ), new double[]{ 0.150, 0.325, 0.175, 0.350 },
                       new Object[][]{
      {new String[]{ Messages.getString("ed_PIS_1_2.0060")+"/"+Messages.getString("ed_PIS_1_2.0061"),"fontsize10"},   vater(doc, "name")                  , new String[]{Messages.getString("ed_PIS_1_2.0062"),"fontsize10"},   new String[]{                   prob( doc, "Name@surname" ), "fontbold"} },
					  { new String[]{ Messages.getString("ed_PIS_1_2.0063"), "fontsize10"},   vater(doc, "beruf")                 , new String[]{Messages.getString("ed_PIS_1_2.0064"),"fontsize10"},   new String[]{                  prob( doc, "Name@christianname"), "fontbold" } },
					  { new String[]{ Messages.getString("ed_PIS_1_2.0065"), "fontsize10"},   vater(doc, "birthdate")             , new String[]{Messages.getString("ed_PIS_1_2.0066"),"fontsize10"},   getStd( doc, "Body/Proband@birthdate")                  },
					  { new String[]{Messages.getString("ed_PIS_1_2.0067")+"/"+Messages.getString("ed_PIS_1_2.0068"), "fontsize10"}, mutter( doc, "name"), new String[]{Messages.getString("ed_PIS_1_2.0069"), "fontsize10"},   sex( doc )                  },
					  { new String[]{ Messages.getString("ed_PIS_1_2.0070"), "fontsize10"},   mutter( doc, "beruf")                 , new String[]{Messages.getString("ed_PIS_1_2.0071"), "fontsize10"}, hand( doc ) },
					  { new String[]{Messages.getString("ed_PIS_1_2.0072"), "fontsize10"}, mutter( doc, "birthdate"), new String[]{Messages.getString("ed_PIS_1_2.0073"), "fontsize10"},  prob(doc, "ChildAddress/Street@name") + (prob(doc, "ChildAddress/Street@no").trim().length()==0 ? "" : " "+Messages.getString("ed_PIS_1_2.0074")+" ") + prob(doc, "ChildAddress/Street@no")},
					  { new String[]{Messages.getString("ed_PIS_1_2.0075"), "fontsize10"}, prob ( doc, "Address/Street@name") + (prob ( doc, "Address/Street@no").trim().length()==0 ? "" : " "+Messages.getString("ed_PIS_1_2.0076")+" ") + prob ( doc, "Address/Street@no"), new String[]{Messages.getString("ed_PIS_1_2.0077")+"+"+Messages.getString("ed_PIS_1_2.0078"), "fontsize10"}, prob(doc, "ChildAddress/City@zip") + " " + prob(doc, "ChildAddress/City@name") },
					  { new String[]{Messages.getString("ed_PIS_1_2.0079")+"+"+Messages.getString("ed_PIS_1_2.0080"), "fontsize10"}, prob(doc, "Address/City@zip") + " " + prob(doc, "Address/City@name"), new String[]{Messages.getString("ed_PIS_1_2.0081"), "fontsize10"}, kind( doc, "schulart" )},
					  { new String[]{Messages.getString("ed_PIS_1_2.0082"), "fontsize10"}, prob ( doc, "Address/Country@name"), new String[]{Messages.getString("ed_PIS_1_2.0083"), "fontsize10"}, kind( doc, "klasse" )},
					  { new String[]{Messages.getString("ed_PIS_1_2.0084"), "fontsize10"}, prob( doc, "Address/Telephone@number"), new String[]{Messages.getString("ed_PIS_1_2.0085")+"/"+Messages.getString("ed_PIS_1_2.0086"), "fontsize10"},   kind( doc, "beruf" )},
					  { new String[]{Messages.getString("ed_PIS_1_2.0087"), "fontsize10"}, prob ( doc, "Address/Fax@number"),   new String[]{Messages.getString("ed_PIS_1_2.0088")+"/"+Messages.getString("ed_PIS_1_2.0089"), "fontsize10"}, kind( doc, "geschwisterm" )},
					  { new String[]{Messages.getString("ed_PIS_1_2.0090"), "fontsize10"}, prob ( doc, "Address/Email@address"), new String[]{Messages.getString("ed_PIS_1_2.0091")+"/"+Messages.getString("ed_PIS_1_2.0092"), "fontsize10"}, kind( doc, "geschwisterw" )},
					  { new String[]{"","fontsize10"},                 "", new String[]{Messages.getString("ed_PIS_1_2.0093"), "fontsize10"},        prob ( doc, "Insurance@name")},
					  { new String[]{"","fontsize10"},								"", new String[]{Messages.getString("ed_PIS_1_2.0094"), "fontsize10"},       kind( doc, "anmeldedatum")}
					  
					                       }
	                  );
      page.newLine();
      page.newLine(5);
      page.setStyle( Font.PLAIN, 8 );
      // The print date uses Util.dateFormat, the same format fillSalutation uses to parse
      // birthdates.
      page.printString(Messages.getString("ed_PIS_1_2.0095")+" "+Util.dateFormat.format(new Date()));
      page.newLine();
      return page;
    }
    /**
     * Reads one attribute by path. Any exception, including the NullPointerException raised when
     * the lookup yields no node, is printed and answered with "", so the tables show a blank
     * instead of failing.
     */
    private static String getStd(XMLDocument std, String path) {
    		String result = "";
			try {
				result = ((Attr)std.getNodeByPath(path)).getValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
			}
    /**
     * Helpers chain their prefixes: kind(doc, "klasse") becomes prob(doc,
     * "ChildProperties@klasse") and then getStd(doc, "Body/Proband/ChildProperties@klasse").
     */
    private static String kind(XMLDocument std, String attr) {
    	return prob(std, "ChildProperties@"+attr);
    	}
    private static String vater(XMLDocument std, String attr) {
    	return prob(std, "ParentProperties[rolle=vater]@"+attr);
    	}
    private static String mutter(XMLDocument std, String attr) {
        return prob(std, "ParentProperties[rolle=mutter]@"+attr);
    	}
    private static String prob(XMLDocument std, String path) {
      return getStd(std, "Body/Proband/"+path);
    	}
    
    /**
     * Maps the stored handedness to localized text, ignoring case. Any value other than left,
     * right or both prints as an empty cell.
     */
    private static String hand(XMLDocument std) {
      String hand = getStd(std, "Body/Proband/Anamnese@handedness");
      if(hand.equalsIgnoreCase("left")) return Messages.getString("ed_PIS_1_2.0096");
      if(hand.equalsIgnoreCase("right")) return Messages.getString("ed_PIS_1_2.0097");
      if(hand.equalsIgnoreCase("both")) return Messages.getString("ed_PIS_1_2.0119");
      return "";
    }
    
    /**
     * Maps the stored sex to localized text, ignoring case. "unspecified", an empty value or any
     * other text prints as an empty cell.
     */
    private static String sex(XMLDocument std) {
        String sex = getStd(std, "Body/Proband/Anamnese@sex");
        if(sex.equalsIgnoreCase("female")) return Messages.getString("ed_PIS_1_2.0098");
        if(sex.equalsIgnoreCase("male")) return Messages.getString("ed_PIS_1_2.0099");
        return "";
      }

    /**
     * Derives the address salutation, letter salutation and recipient from the on-screen
     * birthdate, sex buttons and names, and writes them into the three salutation fields. Without
     * a full license it does nothing unless MediTools._isServiceRunning is set. With
     * doOverwriteSalution true, a field is replaced whenever its text differs; with false, only an
     * empty field is filled.
     */
    void fillSalutation(boolean doOverwriteSalution) {
		if(!LicenseManager.isLicensedFull()&&!MediTools._isServiceRunning) return;
		
		int AgeThreshold = 18;
		// Age starts at the threshold, so an empty or unparsable birthdate falls into the adult
		// branch.
		int age = AgeThreshold;
		String adressAnrede = "";
		String briefAnrede = "";
		String briefEmpfaenger = "";

		try {
			Date birthdate = Util.dateFormat.parse(jTextFieldPGeburtsdatum
					.getText());

			Date today = new Date();

			age = MTUtil.computeAge(birthdate, today);
		} catch (Exception pe) {
		}
		// Adult example with male selected: the address comes from salutation.address.male, the
		// letter salutation is salutation.letter.male plus a space and the surname, and the
		// recipient is the first name plus the surname. With no sex selected, the address stays ""
		// and the letter salutation becomes the first name plus the surname.
		if (age >= AgeThreshold) {
			adressAnrede = (jRadioButtonPMen.isSelected() ? ApplProperties
					.getStringProperty("salutation.address.male")
					: (jRadioButtonPWomen.isSelected() ? ApplProperties
							.getStringProperty("salutation.address.female")
							: ""));

			briefAnrede = (jRadioButtonPMen.isSelected() ? ApplProperties
					.getStringProperty("salutation.letter.male")
					: (jRadioButtonPWomen.isSelected() ? ApplProperties
							.getStringProperty("salutation.letter.female")
							: jTextFieldProbPreName.getText()))
					+ " " + jTextFieldPSurName.getText();

			briefEmpfaenger = jTextFieldProbPreName.getText() + " "
					+ jTextFieldPSurName.getText();
		} else {
			// Under 18, the child properties are used whatever the sex, and the recipient is the
			// surname alone.
			adressAnrede = ApplProperties
					.getStringProperty("salutation.address.child");
			briefAnrede = ApplProperties
					.getStringProperty("salutation.letter.child");

			briefEmpfaenger = jTextFieldPSurName.getText();
		}
		// overwrite differing values, or only fill empty fields when not overwriting
		if ((doOverwriteSalution
				&& jTextFieldPAdressanrede.getText().compareTo(adressAnrede) != 0)
				|| (!doOverwriteSalution
					&& jTextFieldPAdressanrede.getText().length() == 0)) {
			jTextFieldPAdressanrede.setText(adressAnrede);
		}
		if ((doOverwriteSalution
				&& jTextFieldPBriefanrede.getText().compareTo(briefAnrede) != 0)
				|| (!doOverwriteSalution
					&& jTextFieldPBriefanrede.getText().length() == 0)) {
			jTextFieldPBriefanrede.setText(briefAnrede);
		}

		if ((doOverwriteSalution
				&& jTextFieldPBriefempfaenger.getText()
						.compareTo(briefEmpfaenger) != 0)
				|| (!doOverwriteSalution
					&& jTextFieldPBriefempfaenger.getText().length() == 0)) {
			jTextFieldPBriefempfaenger.setText(briefEmpfaenger);
		}
		
    }

    /**
     * Computes the same three values from the document instead of the widgets and stores them with
     * setAttribute. When MediTools._isServiceRunning is set, every value is written. Otherwise an
     * attribute is written only while it is empty and the computed value is not, so existing text
     * is kept. Without a full license it returns at once unless the service flag is set.
     */
    public static void fillSalutation(XMLDocument doc) {
		if(!LicenseManager.isLicensedFull()&&!MediTools._isServiceRunning) return;
		
		int AgeThreshold = 18;

		int age = AgeThreshold;
		String adressAnrede = "";
		String briefAnrede = "";
		String briefEmpfaenger = "";

		// Any exception while parsing the birthdate or computing the age is swallowed, so age
		// stays 18 and the adult branch runs.
		try {
			Date birthdate = Util.dateFormat
					.parse(doc.getAttribute(
							"/Stammdaten/Body/Proband@birthdate", false));

			Date today = new Date();

			age = MTUtil.computeAge(birthdate, today);
		} catch (Exception pe) {
		}
		if (age >= AgeThreshold) {
			// The comparison is exact and case-sensitive, unlike sex(). A value such as "Male"
			// therefore counts as neither sex and leads to the first-name form of the letter
			// salutation.
			boolean isMale = doc
					.getAttribute("/Stammdaten/Body/Proband/Anamnese@sex")
					.compareTo("male") == 0;
			boolean isFemale = doc
					.getAttribute("/Stammdaten/Body/Proband/Anamnese@sex")
					.compareTo("female") == 0;

			adressAnrede = (isMale ? ApplProperties
					.getStringProperty("salutation.address.male")
					: (isFemale ? ApplProperties
							.getStringProperty("salutation.address.female")
							: ""));

			briefAnrede = (isMale ? ApplProperties
					.getStringProperty("salutation.letter.male")
					: (isFemale ? ApplProperties
							.getStringProperty("salutation.letter.female")
							: doc.getAttribute("/Stammdaten/Body/Proband/Name@christianname")))
					+ " "
					+ doc.getAttribute("/Stammdaten/Body/Proband/Name@surname");

			briefEmpfaenger = doc
					.getAttribute("/Stammdaten/Body/Proband/Name@christianname")
					+ " "
					+ doc.getAttribute("Body/Proband/Name@surname");
		} else {
			adressAnrede = ApplProperties
					.getStringProperty("salutation.address.child");
			briefAnrede = ApplProperties
					.getStringProperty("salutation.letter.child");

			briefEmpfaenger = doc
					.getAttribute("/Stammdaten/Body/Proband/Name@surname");
		}

		// Example without the service flag: an empty Kopf@Anrede with a non-empty computed value
		// is written; a filled Kopf@Anrede is left alone; when both are empty, nothing is written.
		if (MediTools._isServiceRunning
				|| (doc.getAttribute(
						"/Stammdaten/Body/Proband/Brief/Kopf@Anrede").length() == 0 && doc
						.getAttribute(
								"/Stammdaten/Body/Proband/Brief/Kopf@Anrede")
						.compareTo(adressAnrede) != 0)) {
			doc.setAttribute(
					"/Stammdaten/Body/Proband/Brief/Kopf@Anrede",
					adressAnrede);
		}
		
		if (MediTools._isServiceRunning
				|| (doc.getAttribute(
						"/Stammdaten/Body/Proband/Brief/Anrede@text").length() == 0 && doc
						.getAttribute(
								"/Stammdaten/Body/Proband/Brief/Anrede@text")
						.compareTo(briefAnrede) != 0)) {
			doc.setAttribute(
					"/Stammdaten/Body/Proband/Brief/Anrede@text",
					briefAnrede);
		}

		if (MediTools._isServiceRunning
				|| (doc.getAttribute(
						"/Stammdaten/Body/Proband/Brief/Kopf@Empfaenger")
						.length() == 0 && doc
						.getAttribute(
								"/Stammdaten/Body/Proband/Brief/Kopf@Empfaenger")
						.compareTo(briefEmpfaenger) != 0)) {
			doc.setAttribute(
					"/Stammdaten/Body/Proband/Brief/Kopf@Empfaenger",
					briefEmpfaenger);
		}
		
    }
    
    /**
     * Dispatches on the action command, ignoring case. Both tests run, but each button sets only
     * one of the two commands.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equalsIgnoreCase("parentAddress"))
        {
          // Copies the four address texts, overwriting whatever the parents tab held in street,
          // number, zip and city.
          jTextFieldEltStreet.setText(jTextFieldProbandStrasse.getText());
          jTextFieldEltStreetNo.setText(jTextFieldProbandHausnummer.getText());
          jTextFieldEltPLZ.setText(jTextFieldProbandPLZ.getText());
          jTextFieldEltCity.setText(jTextFieldProbandOrt.getText());
        }
        
        if(e.getActionCommand().equalsIgnoreCase("letter")) {
			// Overwrite mode: an explicit click replaces salutations that differ from the computed
			// ones.
			fillSalutation(true);
		}
    }

    /**
     * Runs checkObligatory(true) on each key release in the watched text fields and on each state
     * change of the sex buttons; key pressed and key typed are ignored. Switching from one sex
     * button to the other fires two item events, so the check runs twice. Because overwrite is
     * true, once a sex is selected each keystroke in a name or birthdate field can replace
     * hand-edited salutations with computed ones.
     */
    private class ObligatoryTextFieldListener implements KeyListener, ItemListener
    {

		@Override
		public void keyPressed(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
			checkObligatory(true);
		}

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			checkObligatory(true);
		}
    }
    
    /**
     * Checks the mandatory inputs in order: first name, surname, birthdate, then sex. A valid
     * birthdate can already trigger fillSalutation(false) inside checkOneObligatoryTextField. A
     * selected sex then triggers fillSalutation with the caller's flag. With no sex selected, the
     * sex label is outlined in red and no salutation is filled at this step.
     */
    public void checkObligatory(boolean doOverwriteSalution)
    {
        checkOneObligatoryTextField(this.jTextFieldProbPreName);
        checkOneObligatoryTextField(this.jTextFieldPSurName);
        checkOneObligatoryTextField(this.jTextFieldPGeburtsdatum);
        // True when either the men or the women button is selected.
        boolean sex = this.jRadioButtonPMen.isSelected() ? true : this.jRadioButtonPWomen.isSelected();
        
        if(!sex)
        {
        	this.jLabelPSex.setBorder(BorderFactory.createLineBorder(Color.red));
        }else
        {
        	this.jLabelPSex.setBorder(null);
        	fillSalutation(doOverwriteSalution);
        }
    }
    
    /**
     * Outlines an empty field in red and clears the border of a filled one, which also removes the
     * white line border set by jbInit. For a non-empty birthdate under a full license, it parses
     * the text and, if that succeeds, fills only the salutation fields that are still empty.
     */
    private void checkOneObligatoryTextField(XMLTextField field)
    {
		Border perhabsBorder =BorderFactory.createLineBorder(Color.red);

		// Both null and empty text count as missing.
		if (field.getText() == null || field.getText().length() == 0) {
			field.setBorder(perhabsBorder);
		} else {
			field.setBorder(null);
			if (LicenseManager.isLicensedFull()
					&& field == jTextFieldPGeburtsdatum)
				try {
					Util.dateFormat.parse(jTextFieldPGeburtsdatum.getText());
					fillSalutation(false);
				} catch (ParseException e) {
				}
		}    	
    }

}
