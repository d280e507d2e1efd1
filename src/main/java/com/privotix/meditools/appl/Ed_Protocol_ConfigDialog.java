/*
 * Builds a modal dialog that lets the user choose, for each hearing, timing and reaction test of
 * one patient, which earlier result document should be copied into a protocol XML document, and
 * also offers a non-interactive way to pick those documents. The constructor fills one Test list
 * per game with the patient's matching descriptors, sorts each list newest first and shows one
 * combo box per list inside a JOptionPane. Each combo selection loads its document and caches the
 * result, date and descriptor in its Test. On OK, fillDocument writes those cached values, plus
 * percentile ranks from Normdata or age equivalents from Trendformel, as attributes under
 * Body/Modul1/. getTestDocuments refills the lists through fillTests with filters and returns one
 * descriptor per test, either from a shared day or from the current selections.
 */
package com.privotix.meditools.appl;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Acts as ActionListener for every combo box and as PropertyChangeListener for its own option
 * pane; the _test array is shared state between the UI, fillDocument and getTestDocuments.
 */
public class Ed_Protocol_ConfigDialog extends JDialog
                                      implements ActionListener, PropertyChangeListener {
   static final long serialVersionUID = 349562349L;

   /**
    * Holds the candidate descriptors of one game in its Vector elements, plus the combo box that
    * picks one of them and the values cached from the picked document; the caches stay empty until
    * updateResult runs.
    */
   public class Test extends Vector<DocumentDescriptor>  {
      
     static final long serialVersionUID = 349562350L;

     private int _index;
     private String _name;
     private String _result;
     private String _metaID;
     /**
      * Holds the text "ja" or "nein" rather than a boolean, because it is written into the
      * document as it is.
      */
     private String _hasEnoughResults;
     /**
      * Set only when a real document is selected; entries read this in fillDocument and
      * getTestDocuments to compare calendar days.
      */
     private Date _date;
     String _tag; //Tagname fuer Docinhalt
     String _game; //Spielname fuer Normdaten
     /**
      * Descriptor behind the current combo selection, or null when "---" is selected or nothing is
      * selected.
      */
     DocumentDescriptor _descriptor;

     //WWTT spezial results
     private String _wwttTime = null;
     private String _wwttCorrect = null;


     /**
      * Created by createComboBox; updateResult reads it without a null check, so it must not run
      * before the combo box exists.
      */
     private JComboBox<String> _comboBox;
   
     /**
      * Used only for the unused slot 0 of the outer _test array, so all name, ID and tag fields
      * stay null.
      */
     Test() {
        _index = 0;
        _name = null;
        _result = null;
        _metaID = null;
        _comboBox = null;
        _tag = null;
        _game = null;
        _date = null;
     }

     Test(int index) {
        init(index);
     }
     
     /**
      * Fills the name, meta ID, XML tag and normdata game name from the test index. Indices 1 to 8
      * take the name and ID from BBUP_Setup arrays, while index 9 uses localized strings and the
      * fixed meta ID "WWTTRES".
      */
     public void init(int index) {
        _index = index;
        // Indices below 9 also index BBUP_Setup.GAME_LIST_TXT and GAME_META_ID, so those arrays
        // need at least 9 entries.
        if (index < 9) {
           _name = BBUP_Setup.GAME_LIST_TXT[index];
           _metaID = BBUP_Setup.GAME_META_ID[index];
           switch (_index) {
              case _ixBBA:
                 _tag = "ordnungsschwelle_auditiv";
                 _game = "Brain-Boy-A";
                 break;
              case _ixBBV:
                 _tag = "ordnungsschwelle_visuell";
                 _game = "Brain-Boy-V";
                 break;
              case _ixRihoe:
                 _tag = "richtungshoeren";
                 _game = "RiHö-Boy";
                 break;
              case _ixSound:
                 _tag = "tonhoehenunterscheidung";
                 _game = "Sound-Boy";
                 break;
              case _ixSync:
                 _tag = "synchrones_finger_tapping";
                 _game = "Sync-Boy";
                 break;
              case _ixBlitz:
                 _tag = "choice_reaction_time";
                 _game = "Blitz-Boy";
                 break;
              case _ixTrio:
                 _tag = "mustererkennung";
                 _game = "Trio-Boy";
                 break;
              case _ixLang:
                 _tag = "zeit_muster_test";
                 _game = "Lang-Boy";
                break;
              default:
                 System.err.println("Für das Spiel "+_name+" ist kein tag und kein game implementiert.");
           }
        }
        else {
           // Any other index of 9 or more leaves all fields unset and only prints an error.
           if (index == _ixWWTT) {
              _name = Messages.getString("Ed_Protocol_ConfigDialog.0009");  //$NON-NLS-1$
              _metaID = "WWTTRES";  //$NON-NLS-1$
              _tag = Messages.getString("Ed_Protocol_ConfigDialog.0010");  //$NON-NLS-1$
              _game = Messages.getString("Ed_Protocol_ConfigDialog.0011");  //$NON-NLS-1$
           }
           else {
              System.err.println("Für das Spiel "+index+" ist kein tag und kein game implementiert.");
           }
      
        }
     }
     
     /**
      * Builds one entry per descriptor, labelled with its creation date and kept in Vector order,
      * plus a trailing "---" entry that means no test. It caches the first entry's result and adds
      * the box to the panel. The returned box is also kept in _comboBox.
      */
     public JComboBox<String> createComboBox(JPanel panel, 
                                         Ed_Protocol_ConfigDialog parent) {
       String[] content = new String[this.size() + 1]; //+ Attrappe zum kuerzen.
       Date[] dateList = new Date[this.size()];
       
       for (int i = 0; i < this.size(); i++) {
          dateList[i] = this.elementAt(i).getCreationdate();
       } 

       for (int i = 0; i < this.size(); i++) {
          content[i] = Util.dateTimeFormat.format(dateList[i]);
       }
       // The dummy entry lets the user leave a test out; its index equals size(), which
       // updateResult treats as empty. With no descriptors it is the only entry.
       content[this.size()] = "---"; //$NON-NLS-1$
       
       _comboBox = new JComboBox<>( content );
       // Fixed width and height keep every box the same size inside the two-column grid.
       Dimension dim = new Dimension(130, 20);
       _comboBox.setMinimumSize(dim);
       _comboBox.setMaximumSize(dim);
       _comboBox.setPreferredSize(dim);

       // The first selection is made and evaluated before the parent is added as listener, so this
       // initial setup does not call back into actionPerformed.
       _comboBox.setSelectedIndex(0);
       updateResult();
       
       _comboBox.addActionListener(parent);
       panel.add(_comboBox);
       return _comboBox;
     }

     /**
      * Reloads the document behind the current selection and recomputes the cached result fields.
      * It is called once from createComboBox and afterwards from actionPerformed on every combo
      * change.
      */
     void updateResult() {
       BUPXMLDocument bupDoc;
       WwttResultDocument wDoc;

       int ix = _comboBox.getSelectedIndex();

       // Covers both no selection and the "---" entry. Note that _date and _hasEnoughResults keep
       // their previous values here.
       if (ix < 0 || ix == this.size()) {
          _descriptor = null;
          _result = null;
          _wwttTime = null;
          _wwttCorrect = null;
       }
       else {
         _descriptor = elementAt(ix);
         _date = _descriptor.getCreationdate();

         // Loads the full document, so each combo change costs a database read.
         Document doc = Database.getDocument(_descriptor, false);
         if (doc instanceof BUPXMLDocument) {
            bupDoc = (BUPXMLDocument) doc; 
            // Summary values are computed first because _hasEnoughResults and the _best/_drAWZ
            // values are read right after.
            bupDoc.calculateSummaryValues();
            if (bupDoc._hasEnoughResults == true) {
              _hasEnoughResults = "ja";
            }
            else {
              _hasEnoughResults = "nein";
            }

            // Blitz-Boy reports _drAWZ while all other games report _best; without enough results
            // every game stores the fixed string 2001 instead.
            if (_index != _ixBlitz) {
              if (bupDoc._hasEnoughResults) {
                _result = Integer.toString(bupDoc._best);
              }
              else {
                _result = Integer.toString(2001);
              }
            }
            else {
              //-- Blitz-Boy --
              if (bupDoc._hasEnoughResults) {
                _result = Integer.toString(bupDoc._drAWZ);
              }
              else {
                _result = Integer.toString(2001);
              }
            }
         }
         else if (doc instanceof WwttResultDocument) {
            wDoc = (WwttResultDocument) doc;
            
            // Only a main-test WWTT result provides numbers; otherwise both values become "0" and
            // the result counts as not enough.
            if (wDoc.getResult().isMainTest()) {
               _hasEnoughResults = "ja";
               // Both values are cast to int, which drops any fraction: a mean answer time of
               // 812.7 is stored as "812".
               _wwttCorrect = Integer.toString((int)wDoc.getResult().getNbCorrectAnswers()); 
               _wwttTime = Integer.toString((int)wDoc.getResult().getMeanAnswerTime());
            }
            else {
               _hasEnoughResults = "nein";
               _wwttCorrect = "0";  //$NON-NLS-1$
               _wwttTime = "0";  //$NON-NLS-1$
            }
         }
         else { //Falscher Dokumententyp
            assert(false);
         }
       }
     }

     /**
      * Dispatches on the game index, not the array slot: WWTT writes time and correct-answer
      * attributes, while every other game writes the BUP attributes.
      */
     void fillDocument(XMLDocument document) {
        if (_index == _ixWWTT) {
           fillDocumentTagsWWTT(document);
        }
        else {
           fillDocumentTagsBUP(document);
        }
     }
     
     void fillDocumentTagsWWTT(XMLDocument document) {
        String path;
        
        // No selected WWTT document means nothing is written for this test.
        if (_wwttTime == null || _wwttCorrect == null) {
           return;
        }
           
        Date birthdate = document.getPersonDescriptor().getBirthdate();
        // A missing birthdate throws an IllegalArgumentException with a localized message, which
        // is not caught here and reaches the caller of fillDocument.
        if (birthdate == null || birthdate.equals(new Date())) {
           throw new IllegalArgumentException(Messages.getString("Ed_Protocol_ConfigDialog.0000")); //$NON-NLS-1$
        }
        
        int prsTime = Normdata.getProzentrangstufe("WWTT-Zeit", birthdate,  //$NON-NLS-1$
                                       document.getDescriptor().getCreationdate(),
                                       Integer.parseInt(_wwttTime));
        // Percentile ranks use the protocol document's own creation date, whereas the BUP branch
        // uses the selected test's _date.
        int prsCorrect = Normdata.getProzentrangstufe("WWTT-RichtigeProz", birthdate,  //$NON-NLS-1$
                                       document.getDescriptor().getCreationdate(),
                                       Integer.parseInt(_wwttCorrect));
        // The combined rank is the mean of both ranks, truncated: ranks 3 and 4 give 3.5, which is
        // stored as 3.
        int prsAll = (int)((prsTime+prsCorrect) / 2.0);
        
        // Every attribute goes to an element named by _tag below this path, for example
        // Body/Modul1/richtungshoeren@zeit.
        path = "Body/Modul1/"; 
        
        document.setAttribute(path+_tag+"@zeit", _wwttTime); //$NON-NLS-1$
        document.setAttribute(path+_tag+"@richtige", _wwttCorrect); //$NON-NLS-1$
        document.setAttribute(path+_tag+"@prs_zeit", Integer.toString(prsTime)); //$NON-NLS-1$
        document.setAttribute(path+_tag+"@prs_richtige", Integer.toString(prsCorrect)); //$NON-NLS-1$
        document.setAttribute(path+_tag+"@prs_gesamt", Integer.toString(prsAll)); //$NON-NLS-1$
        document.setAttribute(path+_tag+"@datum", Util.dateTimeFormat.format(_date)); //$NON-NLS-1$
     }
     
     
     void fillDocumentTagsBUP(XMLDocument document) {
        String path;
        String result;
 
        path = "Body/Modul1/"; 
        
        result = getResult();
        // A null result, meaning no selection or a WWTT-style entry, skips this game entirely,
        // including the birthdate check below.
        if (result == null) {
           return;
        }
 
        /*
         * Hier muessen die Werte in das Minidom eingetragen werden
         * 
         */
        if (_index != _ixSound) {
          // Sound-Boy's result is stored as a percentage; every other game stores it as a time.
          document.setAttribute(path+_tag+"@zeit", result);
        }
        else {
          document.setAttribute(path+_tag+"@prozent", result);
        }
        
        
        /*
         * Alter des Patienten ermitteln
         * Testergebnis mit prozentrangstufe abgeben
         */
        Date birthdate = document.getPersonDescriptor().getBirthdate();
        if (birthdate == null || birthdate.equals(new Date())) {
           throw new IllegalArgumentException(Messages.getString("Ed_Protocol_ConfigDialog.0000")); //$NON-NLS-1$
        }
        
        // Declared outside the try so the catch branch can pass it to Trendformel; it stays 0 if
        // parsing the result failed.
        int r = 0;
        try {
          /*
           * Fuer BUP-Tests
           */
          document.setAttribute(path+_tag+"@genugErgebnisse", _hasEnoughResults);
          document.setAttribute(path+_tag+"@datum", Util.dateTimeFormat.format(_date));
          
          int normdata = 0;
          // A NumberFormatException from parsing is an IllegalArgumentException, so a non-numeric
          // result also takes the age-equivalent path below.
          r = Integer.parseInt(result);
          normdata = Normdata.getProzentrangstufe(_game, birthdate,
                                            _date,
                                            r);
          
          document.setAttribute(path+_tag+"@prozentrangstufe", 
                                Integer.toString(normdata));
          // When a percentile rank exists, the age equivalent is set to "--" so both attributes
          // are always present.
          document.setAttribute(path+_tag+"@altersentsprechung", "--"); //$NON-NLS-1$
        }
        catch (IllegalArgumentException e) {
          /*
           * Der Test war kein Normtest, deshalb muss die 
           * Altersentsprechung gewählt werden.
           */
           document.setAttribute(path+_tag+"@prozentrangstufe", "--");
           int entsprechung = 0;
           try {
              // Any failure here, not only an IllegalArgumentException, falls back to "--" and
              // prints the stack trace.
              entsprechung = Trendformel.getNormAge(_game, r);
              document.setAttribute(path+_tag+"@altersentsprechung", 
                                    Integer.toString(entsprechung));
           }
           catch (Exception ex) {
              /*
               *  Die Trendformel konnte nicht berechnet werden.
               */  
              entsprechung = 0;
              document.setAttribute(path+_tag+"@altersentsprechung", "--");
              ex.printStackTrace();
           }
        }
     }


     public int getIndex() {
        return _index;
     }

     public void setIndex(int index) {
        _index = index;
     }

     public String getMetaID() {
        return _metaID;
     }

     public void setMetaID(String metaid) {
        _metaID = metaid;
     }

     public String getName() {
        return _name;
     }

     public void setName(String name) {
        _name = name;
     }

     public String getResult(){
        return _result;
     }

     public void setResult(String result){
        _result = result;
     }

     public JComboBox<String> getComboBox() {
        return _comboBox;
     }
           
   }

  /**
   * Slot numbers of _test and index values for Test.init; slot 0 is never shown, so all loops
   * start at 1.
   */
  final int _ixBBA = 1;
  final int _ixBBV = 2;
  final int _ixRihoe = 3;
  final int _ixSound = 4;
  final int _ixSync = 5;
  final int _ixBlitz = 6;
  final int _ixTrio = 7;
  final int _ixLang = 8;
  final int _ixWWTT = 9;
  
  private JOptionPane _optionPane;
  /**
   * Set only in propertyChange after fillDocument returns, so a document fill that throws leaves
   * it false.
   */
  private boolean _isOkBtnPressed;
  private String _btnOk = Messages.getString("Ed_Protocol_ConfigDialog.0001"); //$NON-NLS-1$
  private String _btnCancel = Messages.getString("Ed_Protocol_ConfigDialog.0002"); //$NON-NLS-1$
  /**
   * Assigned only when the constructor's document-type check passes; otherwise it stays null.
   */
  private XMLDocument _document;
  
  /**
   * Holds 10 slots when WWTT is licensed and 9 otherwise; getNbTests and every loop use its
   * length.
   */
  private Test[] _test = null;


  /**
   * Builds the test lists and, only for the two accepted document types, the whole dialog UI. For
   * any other document it returns right after building the empty lists, so the dialog has no
   * option pane and _document stays null.
   */
  public Ed_Protocol_ConfigDialog(Frame aFrame, XMLDocument doc) {
    super(aFrame, true);
    
    
    // The WWTT slot exists only when the version is at least 8 and the full license is present;
    // the same check guards its creation below.
    if (MediTools.Version >= 8 && LicenseManager.isLicensedFull()) {
       _test = new Test[10];
    }
    else {
       _test = new Test[9];
    }
    // Placeholder so that slot numbers line up with the _ix constants.
    _test[0] = new Test();
    // Brain-Boy-V wird vor Brain-Boy-A angezeigt
    _test[_ixBBA] = new Test(_ixBBV);
    // Because of the swap, slots 1 and 2 hold Tests whose getIndex() is 2 and 1, so code that
    // needs the game must use Test._index, not the slot.
    _test[_ixBBV] = new Test(_ixBBA);
    _test[_ixRihoe] = new Test(_ixRihoe);
    _test[_ixSound] = new Test(_ixSound);
    _test[_ixSync] = new Test(_ixSync);
    _test[_ixBlitz] = new Test(_ixBlitz);
    _test[_ixTrio] = new Test(_ixTrio);
    _test[_ixLang] = new Test(_ixLang);

    if (MediTools.Version >= 8 && LicenseManager.isLicensedFull()) {
      _test[_ixWWTT] = new Test(_ixWWTT);
    }
       
    // Eventuell ist dieses Dokument eine Spitzentest (wenn dieser ber das
    // Modul "Bereuptest" aus dem Verwaltungsbereich angelegt wurde).
    // In diesem Fall wird ber das Dokumentenobjekt eine getVersion-Methode
    // zum Ermitteln der Version verwendet. Diese Methode wird im Elternobjekt
    // (Document) nicht gefunden. Deshalb muss zunächst die "korrespondierende"
    // DocumentType-Instanz gesucht werden und davon die Versionsinformation
    // ermittelt werden...
    DocumentType type = DocumentType.getTypeList().getByMimeType(doc.getMimetype());
    
    // Die folgenden Modi sind derzeit möglich:
    //
    //  - Test wurde im Modul Bereuptest aus dem BereuverwaltungsModul eingefügt
    //  - Test basiert auf einem Spitzentestdokument ab Version 2.1.
    //                    
    if (((doc.getMetaid().equalsIgnoreCase("F066")) &&              // docementType Spitzentest //$NON-NLS-1$
        (type.getVersion().compareTo("2.1") >= 0))               // Version 2.1 //$NON-NLS-1$
           ||
        (doc.getMetaid().equalsIgnoreCase("F073"))) {              // docemntType Bereuptest //$NON-NLS-1$
      // Either a Spitzentest document of version 2.1 or later, compared as strings, or a
      // Bereuptest document lets construction continue. The else branch returns without building
      // any UI.
      _isOkBtnPressed = false;
      _document = doc;
    }
    else
      return;

    this.setTitle(Messages.getString("Ed_Protocol_ConfigDialog.0003")); //$NON-NLS-1$

    // Patientendaten holen und Hinweistext vorbereiten.
    PersonDescriptor patient = _document.getPersonDescriptor();
    // Three localized lines followed by a blank line form the text shown above the list of combo
    // boxes.
    String msgPatient = Messages.getString("Ed_Protocol_ConfigDialog.0004") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("Ed_Protocol_ConfigDialog.0005") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("Ed_Protocol_ConfigDialog.0006") +"\n\n"; //$NON-NLS-1$ //$NON-NLS-2$

    // Dokumentendeskriptoren der Dokumente des Patienten sammeln, die fr gltige
    // Tests in Frage kommen. Als gltig werden abgeschlossene Tests bewertet, also
    // die, bei denen Normdaten herangezogen wurden.
    Database.DescriptorSet descriptorSet = Database.getDescriptorSet();

    // Only the patient's ID is used to fetch the descriptor list.
    ArrayList<DocumentDescriptor> descrlist = 
                    descriptorSet.getDocumentDescriptorList(patient.getId());

    
    // Matches every patient descriptor against each slot by meta ID, ignoring case, and loads the
    // document to decide whether it qualifies.
    for (int i=0; i<descrlist.size(); i++) {
       DocumentDescriptor docDescr = descrlist.get(i);
       
       for (int ixTest=1; ixTest < _test.length; ixTest++) {
          if (docDescr.getMetaid().equalsIgnoreCase(_test[ixTest].getMetaID())) {
             Document document = Database.getDocument(docDescr,false);
             if (document instanceof BUPXMLDocument ) {
                BUPXMLDocument bupDoc = (BUPXMLDocument)document;
                try {
                   // BUP documents count only if they are norm tests. An exception from isNormtest
                   // just drops the descriptor, and the break stops the slot search after the
                   // first BUP match.
                   if (bupDoc.isNormtest()) {
                      _test[ixTest].add(docDescr);
                   }
                }
                catch(Exception e)
                {
                }
                break;
             }
             else if (document instanceof WwttResultDocument) {
                WwttResultDocument wDoc = (WwttResultDocument) document;
                
                if (wDoc.getResult().isMainTest()) {
                   // WWTT documents count only as main tests, and the slot search goes on after a
                   // match.
                   _test[ixTest].add(docDescr);
                }
             }
          }
       }
    }
    // Die einzelnen Testdokumentenlisten sollen (abhaengig vom Creation Date) absteigend sortiert werden
    for (int ixTest=1; ixTest < _test.length; ixTest++) {
       // Selection sort: each position takes the newest remaining descriptor. For example, Jan,
       // Mar, Feb becomes Mar, Jan, Feb and then Mar, Feb, Jan, so index 0 of each combo box is
       // the latest test.
       for (int ixDesc = 0; ixDesc < _test[ixTest].size(); ixDesc++) {
          DocumentDescriptor cmp = new DocumentDescriptor();
          DocumentDescriptor extrem = _test[ixTest].get(ixDesc);
          int ix_e = ixDesc;
          for (int ixComp = ixDesc+1; ixComp < _test[ixTest].size(); ixComp++) {
             cmp = _test[ixTest].get(ixComp);
             // The strict after() keeps the earlier position when two dates are equal.
             if (cmp.getCreationdate().after(extrem.getCreationdate())) {
                extrem = cmp;
                ix_e = ixComp;
             }
          }
          DocumentDescriptor tmp = _test[ixTest].get(ixDesc);
          _test[ixTest].set(ixDesc,extrem);
          _test[ixTest].set(ix_e,tmp);
       }
    }
    
    // Panel fuer ComoboBoxen und Labels.
    JPanel listPanel = new JPanel();
    // Zero rows means the grid grows as needed; two columns pair each label with its combo box,
    // with 6 pixels between rows.
    listPanel.setLayout(new GridLayout(0, 2, 0, 6));

    // Erzeugen je einer Combobox mit den gefundenen Testdokumenten. Auswahl des ersten Eintrags
    boolean doShowErrorMessage = true;
    for (int ixTest=1; ixTest < _test.length; ixTest++) {
       listPanel.add(new JLabel(_test[ixTest].getName() + " : ")); //$NON-NLS-1$
       try {
          // An IllegalArgumentException while building a combo box is reported only once, no
          // matter how many tests fail, and that test gets no combo box.
          _test[ixTest].createComboBox(listPanel, this);
       }
       catch(IllegalArgumentException e) {
          if (doShowErrorMessage) {
             MTUtil.showMessageDialog(this, Messages.getString("Ed_Protocol_ConfigDialog.0012")); //$NON-NLS-1$
             doShowErrorMessage = false;
          }
       }
    }

    // The message and the list panel are stacked as the pane's message, and OK is the initial
    // default button.
    Object[] array = { msgPatient, listPanel };
    Object[] options = { _btnOk, _btnCancel };

    //Create the JOptionPane
    _optionPane = new JOptionPane(array,                    // Message
                                  JOptionPane.QUESTION_MESSAGE,  // Message-Type
                                  JOptionPane.YES_NO_OPTION,     // Option-Buttons, ja/nein
                                  null,
                                  options,                       // button titles 
                                  options[0]);

    // Make the option pane the content-pane of this dialog. 
    this.setContentPane(_optionPane);

    // Closing the window is routed through the option pane's value, so closing ends up in
    // propertyChange like a Cancel.
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

    // Handle window closing correctly.
    this.addWindowListener(new WindowAdapter() {
       @Override
       public void windowClosing(WindowEvent we) {
           /*
            * Instead of directly closing the window, we're going to change the
            * JOptionPane's value property.
            */
           _optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
       }
    });
        
    // Handle button-pressens.
    _optionPane.addPropertyChangeListener(this);
  }
  
  
  /**
   * Adds the patient's qualifying descriptors to each Test without clearing what the lists already
   * hold, then sorts them newest first when useLast is set and oldest first otherwise. It is used
   * by getTestDocuments and does not touch the combo boxes or the cached selection fields.
   */
  protected void fillTests(PersonDescriptor patient, boolean useOnlyNormTest, boolean  useOnlyHasEnoughResults, boolean useWWTT, boolean useLast) {
     
 // Dokumentendeskriptoren der Dokumente des Patienten sammeln, die fuer gueltige
 // Tests in Frage kommen. Als gueltig werden abgeschlossene Tests bewertet, also
 // die, bei denen Normdaten herangezogen wurden.
 Database.DescriptorSet descriptorSet = Database.getDescriptorSet();

 ArrayList<DocumentDescriptor> descrlist = 
                 descriptorSet.getDocumentDescriptorList(patient.getId());

 
 for (int i=0; i<descrlist.size(); i++) {
    DocumentDescriptor docDescr = descrlist.get(i);
    
    for (int ixTest=1; ixTest < _test.length; ixTest++) {
       if (docDescr.getMetaid().equalsIgnoreCase(_test[ixTest].getMetaID())) {
          Document document = Database.getDocument(docDescr,false);
          if (document instanceof BUPXMLDocument ) {
             BUPXMLDocument bupDoc = (BUPXMLDocument)document;
             try {
                // Reduces to skipping a BUP document when useOnlyNormTest is set and it is not a
                // norm test, or when useOnlyHasEnoughResults is set and its _hasEnoughResults flag
                // is false. A skipped document ends the slot search without being added.
                if ((useOnlyNormTest && !(useOnlyNormTest && bupDoc.isNormtest()))
                      || (useOnlyHasEnoughResults && !(useOnlyHasEnoughResults && bupDoc._hasEnoughResults))) {
                   break;
                }
                _test[ixTest].add(docDescr);
             }
             catch(Exception e)
             {
             }
             break;
          }
          else if (useWWTT && document instanceof WwttResultDocument) {
             WwttResultDocument wDoc = (WwttResultDocument) document;
             
             // WWTT documents are considered only when useWWTT is set, and only main tests are
             // added.
             if (wDoc.getResult().isMainTest()) {
                _test[ixTest].add(docDescr);
             }
          }
       }
    }
 }
 // Die einzelnen Testdokumentenlisten werden nach Creation Date sortiert:
 // bei useLast absteigend, sonst aufsteigend
 for (int ixTest=1; ixTest < _test.length; ixTest++) {
    // Same selection sort as in the constructor, picking the newest or the oldest remaining
    // descriptor for each position depending on useLast.
    for (int ixDesc = 0; ixDesc < _test[ixTest].size(); ixDesc++) {
       DocumentDescriptor cmp = new DocumentDescriptor();
       DocumentDescriptor extrem = _test[ixTest].get(ixDesc);
       int ix_e = ixDesc;
       for (int ixComp = ixDesc+1; ixComp < _test[ixTest].size(); ixComp++) {
          cmp = _test[ixTest].get(ixComp);
          if (useLast)
          {
             if (cmp.getCreationdate().after(extrem.getCreationdate())) 
             {
                extrem = cmp;
                ix_e = ixComp;
             }
          }
          else 
          {
             if (cmp.getCreationdate().before(extrem.getCreationdate())) 
             {
                extrem = cmp;
                ix_e = ixComp;
             }
          }
       }
       DocumentDescriptor tmp = _test[ixTest].get(ixDesc);
       _test[ixTest].set(ixDesc,extrem);
       _test[ixTest].set(ix_e,tmp);
    }
 } 
  }
  

    
    /**
     * Finds the Test whose combo box fired and refreshes only its cached result; events from any
     * other source are ignored.
     */
    public void actionPerformed(ActionEvent e) {
       for (int i = 1; i < _test.length; i++) {
         if (e.getSource().equals(_test[i].getComboBox())) {
           _test[i].updateResult();
           break;
         }
       }
    }

    
  /**
   * Writes every selected test into _document, optionally only tests from the same calendar day as
   * the newest selected test, then adds the report flags for a full license.
   */
  public void fillDocument(boolean useOnlyTestsFromSameDay) {
        Date lastDate = null;
    
     if (useOnlyTestsFromSameDay) {
        // lastDate becomes the latest non-null _date: a null _date in an early slot is replaced by
        // the next slot's value, because lastDate is still null there.
        for (int ixTest = 1; ixTest < _test.length; ixTest++) {
           Date x = _test[ixTest]._date;
           try
           {
              if (lastDate == null)  {
                 lastDate = _test[ixTest]._date;
              }
              else {
                 if (x != null) {
                    if (lastDate.before(x)) { 
                       lastDate = _test[ixTest]._date;
                    }
                 } 
              }
           }
           catch( Exception e) {
          e.printStackTrace();
        }
        }
     }
    
     for (int ixTest = 1; ixTest < _test.length; ixTest++) {
       // Days are compared through the deprecated year, month and day getters in local time. A
       // null _date is rejected before lastDate is touched, so all-null dates write nothing.
       if ((!useOnlyTestsFromSameDay)
               || 
          ((useOnlyTestsFromSameDay)
                      && (_test[ixTest]._date != null)
                      && (_test[ixTest]._date.getYear()  == lastDate.getYear())
                      && (_test[ixTest]._date.getMonth() == lastDate.getMonth())
                      && (_test[ixTest]._date.getDate()  == lastDate.getDate())))
          _test[ixTest].fillDocument(_document);
     }
    
     // The two report flags are only ever set to "ja"; when the property is off, nothing is
     // written.
     if (LicenseManager.isLicensedFull()) {
        // Abhängig von den Einstellungen im Application Controller sollen die
        // Idealwerte und die Ergebnis-Bilder in den Bericht aufgenommen werden
        if (ApplProperties.getBooleanProperty("report.useIdealValue")) //$NON-NLS-1$
           try {
              // A NullPointerException from setting the attribute is ignored, so a failure here
              // does not stop the second flag.
              _document.setAttribute("Body/Modul1/idealWerteImBericht@wert", "ja"); //$NON-NLS-1$ //$NON-NLS-2$
           } catch (NullPointerException exc) {
           }

        if (ApplProperties.getBooleanProperty("report.useResultPicures")) //$NON-NLS-1$
           try {
              _document.setAttribute("Body/Modul1/ergebnisBilderImBericht@wert", "ja"); //$NON-NLS-1$ //$NON-NLS-2$
           } catch (NullPointerException exc) {
           }
     }
  }
   
  
  /**
   * Responds to the option pane's value changes while the dialog is visible. OK fills the document
   * and records the press, and any other value, including window close, just hides the dialog.
   */
  public void propertyChange(PropertyChangeEvent e) {

    String prop = e.getPropertyName();

    if (this.isVisible()
     && (e.getSource() == _optionPane)
     && (JOptionPane.VALUE_PROPERTY.equals(prop) ||
         JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
      Object value = _optionPane.getValue();

      // The reset below triggers this listener again, and that second event is ignored here.
      if (value == JOptionPane.UNINITIALIZED_VALUE) {
        return;
      }

      //Reset the JOptionPane's value.
      //If you don't do this, then if the user
      //presses the same button next time, no
      //property change event will be fired.
      _optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

      if (_btnOk.equals(value)) {
          // If fillDocument throws, for example for a missing birthdate, the flag stays false and
          // the dialog stays visible.
          fillDocument(false);
        _isOkBtnPressed = true;
        clearAndHide();
      }
      else { 
        clearAndHide();
      }
    }
  }

  // Event handling.
  private void clearAndHide() {
     // Only hides the dialog, so the caller can still read isOkButtonPressed and the selections
     // after the modal call returns.
     this.setVisible(false);
  }

  /**
   * Stays false after Cancel, after window close, and when the constructor returned early.
   */
  public boolean isOkButtonPressed()  {
     return _isOkBtnPressed;
  }


  /**
   * Includes the unused slot 0, so valid test slots are 1 to the returned value minus 1.
   */
  public int getNbTests() {
    return _test.length;
  }

  /**
   * Returns the descriptor behind the slot's current combo selection, or null for "---", for no
   * selection or for slot 0.
   */
  public DocumentDescriptor getTestDescriptor(int ixTest) {
     return _test[ixTest]._descriptor;
  }

  
  /**
   * Refills the lists with fillTests and returns one descriptor per test. Without useLast, it
   * chooses the earliest calendar day on which every non-empty test has a result. With useLast, it
   * returns the current combo selections, optionally limited to the newest selection's day.
   */
  public ArrayList<DocumentDescriptor> getTestDocuments(PersonDescriptor pd,
                                                        boolean useOnlyNormTest,
                                                        boolean useOnlyHasEnoughResults,
                                                        boolean useOnlyTestsFromSameDay,
                                                        boolean useWWTT,
                                                        boolean useLast) {

     fillTests(pd, useOnlyNormTest, useOnlyHasEnoughResults,useWWTT,useLast);
     Date lastDate = null;
 
  // lastDate comes from the cached _date fields set by combo selections, not from the lists just
  // refilled; it is read only in the useLast branch at the end.
  if (useOnlyTestsFromSameDay) 
     for (int ixTest = 1; ixTest < _test.length; ixTest++) {
        Date x = _test[ixTest]._date;
        try
        {
           if (lastDate == null)  
              lastDate = _test[ixTest]._date;
           else 
           {
              if (x != null)
                 if (lastDate.before(x))
                    lastDate = _test[ixTest]._date;
           } 
        }
        catch( Exception e) 
        {
        e.printStackTrace();
        } 
     }
 
  // Intersects, day by day, the creation dates of every non-empty test and uses the earliest
  // remaining day. For example, days {1, 5} and {5, 9} leave only day 5.
  if (useLast==false)
  {
     ArrayList<Date> datelist = new ArrayList<Date>();
     boolean einmal = true;
     /*
      * Ermittelt die Tage, an denen alle vorhandenen Tests
      * durchgefuehrt wurden. 
      * Der frueheste dieser Tage wird verwendet.
      */

     for (int ixTest = 1; ixTest < _test.length; ixTest++) 
     {
        // Tests without any descriptor are skipped, so they do not shrink the shared days.
        if (_test[ixTest].size()!=0) {
           // The first non-empty test seeds the list with all its dates; einmal keeps a later
           // emptied list from being seeded again.
           if (datelist.size() == 0 && einmal) {

              for (int i=0; i<_test[ixTest].size(); i++)  {
                 datelist.add(_test[ixTest].get(i).getCreationdate());
              }

              einmal = false;
           }
           else 
           {
              // Dates are collected first and removed afterwards, so the list is not changed while
              // it is being scanned.
              ArrayList<Date> entf = new ArrayList<Date>();
              for (int j=0; j<datelist.size();j++) {
                 boolean istdrinn = false;
                 for (int i=0; i<_test[ixTest].size(); i++) {

                    Date dat = _test[ixTest].get(i).getCreationdate();
                    // A stored date survives if any of this test's dates falls on the same
                    // calendar day, whatever the time of day.
                    if ((  dat.getYear()  == datelist.get(j).getYear())
                                     && (dat.getMonth() == datelist.get(j).getMonth())
                                     && (dat.getDate()  == datelist.get(j).getDate())) {
                       istdrinn = true;
                    }
                 }
                 if (!istdrinn) 
                    entf.add(datelist.get(j));
              }
              for (int i =0; i<entf.size();i++){
                 datelist.remove(entf.get(i));
              }
           }
        }
     }

     /* DDL erzeugen
      * 
      */
     ArrayList<DocumentDescriptor> ddl = new ArrayList<DocumentDescriptor>();
     // No common day leaves the result empty.
     if (datelist.size()==0) {
        return ddl;
     }
     // The negated before() moves to any date that is not later, so uberdate ends as the earliest
     // shared date.
     Date uberdate = datelist.get(0);
     for (int i=0; i<datelist.size();i++) {
        if (!uberdate.before(datelist.get(i))) {
           uberdate = datelist.get(i);
        }
     }


     // Each test adds its first descriptor on that day. The lists were sorted oldest first by
     // fillTests, so that is the test's earliest result of the day.
     for (int ixTest = 1; ixTest < _test.length; ixTest++) {
        for (int i=0; i<_test[ixTest].size();i++) {
           DocumentDescriptor d = _test[ixTest].get(i);
           Date dd = d.getCreationdate();
           if (( uberdate.getYear()  == dd.getYear())
                 && (uberdate.getMonth() == dd.getMonth())
                 && (uberdate.getDate()  == dd.getDate())) {
              // The break limits each test to a single descriptor even if it has several on that
              // day.
              ddl.add(d);
              break;
           }
        }
     }
     return ddl;
  }
  // For useLast the result lists each slot's selected descriptor, which can be null when no
  // document is selected and same-day filtering is off.
  ArrayList<DocumentDescriptor> ddl = new ArrayList<DocumentDescriptor>();
  for (int ixTest = 1; ixTest < _test.length; ixTest++) 
     if ((!useOnlyTestsFromSameDay)
       || 
     ((useOnlyTestsFromSameDay)
                   && (_test[ixTest]._date != null)
                   && (_test[ixTest]._date.getYear()  == lastDate.getYear())
                   && (_test[ixTest]._date.getMonth() == lastDate.getMonth())
                   && (_test[ixTest]._date.getDate()  == lastDate.getDate())))
        ddl.add(_test[ixTest]._descriptor);
  // The list holds at most one entry per slot from 1 upward, in slot order.
  return ddl;
}
}
