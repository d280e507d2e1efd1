/*
 * Drives the transfer screen between the device handled through BBUP and the local patient
 * database. startUp reads the device's dataset list on a background thread into
 * BUPDatasetTableModel. The user ticks rows for transmission or deletion, and receive then copies,
 * links and deletes entries before reloading. Further actions push database patients or stored
 * setups to the device, edit a setup either from a device file or from the database, and link or
 * unlink rows to database patients through the device's assigned-patients table. The
 * _workInProgress flag, set by the startUp, patient-creation and setup-copy threads, blocks
 * commands, checkbox toggling, cell editing and closing while those threads run.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.ModalXMLSetupEditor;
import com.privotix.meditools.comm.BBUP;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.SimilarPatientIdException;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseUpdateEvent;
import com.privotix.meditools.database.DatabaseUpdateListener;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.XMLSetup;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.XMLSetupType;
import com.privotix.meditools.updates.bup.BupUpdateFrame;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;

/**
 * Receives item events that switch the show-only-new mode and database update events; it registers
 * for the latter in the constructor and unregisters in closeApplication.
 */
public class RXBUPModel extends RXModel implements ItemListener, DatabaseUpdateListener {

  /**
   * Holds only the thread started by startUp; the receive, patient-creation and setup-copy threads
   * are never stored here, so stopThread cannot reach them.
   */
  private Thread actualRunningThread_ = null;
  
  /**
   * Written by worker threads and read on the Swing thread by actionPerformed, itemStateChanged,
   * isCellEditable and isClosingAllowed, all of which refuse work while it is true.
   */
  private boolean _workInProgress = false; 
  /**
   * Starts as an empty array so the length checks in assign and createNewPatientsOnBUP hold before
   * any patient was picked.
   */
  protected PersonDescriptor[] selectedPatients_ = new PersonDescriptor[0];
  

  
  /**
   * Takes the progress model and label from the device, so device reads and this model report
   * through the same widgets, then builds the view around the table model and the database person
   * list.
   */
  public RXBUPModel(PartOfModelHierarchy model, Device device) {
    super(model);

    _device = device; 
    _progressModel = device.getProgressModel();
    _progressLabel = device.getProgressLabel();

    _lt5DescriptorTableModel=new BUPDatasetTableModel();
    setView(new RXBUPView(this,(BUPDatasetTableModel)_lt5DescriptorTableModel,Database.getDescriptorSet().getPersonDescriptorList()));
    Database.addDatabaseUpdateListener (this);
  }


  /**
   * Refuses closing while a startUp, patient-creation or setup-copy thread is still marked as
   * running.
   */
  public boolean isClosingAllowed() {
    return (!_workInProgress);
  } 


  /**
   * Meldet den Datenbank-Listener ab und schliesst die Applikation
   */
  public void closeApplication() throws PropertyVetoException {
    Database.removeDatabaseEventListener(this);
    super.closeApplication();
  }
  

  /**
   * Hands back the view already built in the constructor instead of creating a new one.
   */
  public ApplicationView createView () { 
    return getView();
  }     


  /**
   * Shows a progress text, then lets the device build the descriptor list with the main window as
   * dialog parent; device and similar-id errors propagate to startUp, which handles them.
   */
  public ArrayList<BUPDatasetDescriptor> receiveDatasetList(boolean onlyNew)  throws DeviceException, SimilarPatientIdException {
    _progressLabel.setText(" "+Messages.getString("RXBUPModel.0000")+"...");
    
    return ((BBUP)getDevice()).receiveDatasetList(onlyNew, MediTools.getSoleInstance().getView());
  }
  

  
 //------------------------------------------------------------------------
  public void refresh() {
    ((BBUP)_device).resetDeviceCacheNextTime();
    // The device's resetDeviceCacheNextTime is called before startUp, so the read that follows
    // runs with that flag already set.
    startUp();
  }

  
  
  /**
   * Asks the user for a device number and stores the current time as its last service date; a
   * DeviceException is logged and shown in a dialog instead of propagating.
   */
  private void setServiceDateOnDevice() {
    try {
      String devNumber = DeviceServiceManager.askUserForDeviceNumber("BUP",false);
      ((BBUP)_device).setLastServiceDate(devNumber, Calendar.getInstance());
    } catch (DeviceException e) {
      e.printStackTrace();
      //Setzen des Wartungsdatums nicht möglich
      MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                               Messages.getString("RXBUPModel.0080"),
                               Messages.getString("RXBUPModel.0081"));
    }  
  }
  
  
  /**
   * Works in two phases: on the calling thread it counts pending deletions, ticks clients whose
   * data differs from the database and asks for confirmation, and only then starts the prepared
   * transfer thread. Items whose patient is itself marked for deletion are left out of
   * countDeleteItems. Example: one marked patient with three marked items plus two marked items of
   * another patient gives countDeletePatients 1 and countDeleteItems 2.
   */
  public void receive() {
  
    int confirmValue=JOptionPane.YES_OPTION;
    int countDeleteItems=0;
    int countDeletePatients=0;
      
    ArrayList<DatasetDescriptor> dataDescs=getTableModel().getDescriptors();
    // The thread is only built here; it is started at the end of receive, after the confirmation.
    Thread t=new Thread(new Runnable() {
      final JButton receiveButton;
      
      {
          // The button is fetched once, when the runnable is built on the calling thread, and
          // reused to disable and re-enable it.
          receiveButton = ((RXView)getView()).getReceiveButton();
      }
      
      
    public void run()  {

          ArrayList<DatasetDescriptor> bupDescriptors = getTableModel().getDescriptors();

     
          receiveButton.setEnabled(false);
          // Database update events stay off for the whole transfer and are switched back on just
          // before startUp reloads.
          Database.setFireUpdateEvents(false);
          // Two progress steps per descriptor, one in the transfer pass and one in the deletion
          // pass: 5 descriptors give 10 steps.
          ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),Messages.getString("RXBUPModel.0001"),2*bupDescriptors.size(),true, true, true, false);
          progress.setProgressLabel(Messages.getString("RXBUPModel.0002"));
          progress.open();
          try {
            int i;
            for (i=0;i<bupDescriptors.size();i++) {

              progress.incProgressStep();
              BUPDatasetDescriptor datad = (BUPDatasetDescriptor)bupDescriptors.get(i);

              // Only ticked rows are handled, so children unticked earlier in this loop are
              // skipped when their turn comes.
              if (datad.getTransmit())  {
                if (datad instanceof BUPGameResultDatasetDescriptor || datad instanceof BUPSetupDatasetDescriptor) {

                  // A game result or setup whose client has no linked database patient first gets
                  // the client received as a person entry. If that fails, every registered child
                  // of that client is unticked and this entry is not received.
                  if (datad.getAssoMtPerson() == null)  {
                    if (!((BBUP)_device).receivePersonEntry(datad.getAssoBUPClientDescriptor())) {
                      ListIterator<DatasetDescriptor> childIter = datad.getAssoBUPClientDescriptor().getRegisteredChildDescriptors().listIterator();
                      while (childIter.hasNext()) {
                        DatasetDescriptor ctmp = childIter.next();
                        ctmp.setTransmit(false);
                      }
                    }
                    else ((BBUP)_device).receiveEntry(datad); 
                  }else {
                    ((BBUP)_device).receiveEntry(datad);
                  }
                }

                else {
                  // Client rows: an unlinked client is received as a new person, with its children
                  // unticked on failure; a linked client gets its patient data swapped when it
                  // differs, and its volume settings received when dirty.
                  if (datad.getAssoMtPerson() == null) { 
                    if (!((BBUP)_device).receivePersonEntry((BUPClientDescriptor)datad)) {

                      ListIterator<DatasetDescriptor> childIter = datad.getRegisteredChildDescriptors().listIterator();
                      while (childIter.hasNext()) {
                        DatasetDescriptor ctmp = childIter.next();
                        ctmp.setTransmit(false);
                      }
                    }
                  }
                  else {
                    if (!isPatientEqual(datad.getAssoMtPerson(),(BUPClientDescriptor)datad)) {

                      PersonDescriptor patDesc = datad.getAssoMtPerson();
                      ((BBUP)_device).swapPatientData(patDesc, (BUPClientDescriptor)datad);
                    }
                    if (datad.isDirty()) ((BBUP)_device).receiveVolumeSettings((BUPClientDescriptor)datad);
                  }
                } 
              }
            } 

            // Clients are written back to the device after every entry was processed; any returned
            // names are listed one per line in an information dialog.
            ArrayList<String> existingPatients = ((BBUP)_device).writeClientsOnBUP(); 
            if (existingPatients.size()>0) {

              String txt = Messages.getString("RXBUPModel.0003")+":\n"+
                           Messages.getString("RXBUPModel.0004")+"\n"+
                           Messages.getString("RXBUPModel.0005")+"\n"+"\n";
              txt=txt+Messages.getString("RXBUPModel.0006")+":\n";

              String pNames = "";

              for(int n=0;n<existingPatients.size();n++) {
                pNames=pNames+existingPatients.get(n)+"\n";
              }

              MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),txt + pNames,Messages.getString("RXBUPModel.0007"),0x01);
            }


            // Deletions run only after the transfers and the client write, so an entry ticked for
            // both is received before deleteEntry is called on it.
            for (i=0;i<bupDescriptors.size();i++) {

              progress.incProgressStep();
              BUPDatasetDescriptor datad = (BUPDatasetDescriptor)bupDescriptors.get(i);

              if (datad.getDelete()) ((BBUP)_device).deleteEntry(datad);
            }

          } catch (Exception e)  // main try-Block
          { 
            // Any failure skips the remaining steps; its message is shown in an error dialog, and
            // the finally block still resets the rows.
            e.printStackTrace();   
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0008")+":\n"+e.getMessage(), Messages.getString("RXBUPModel.0009"), 0x02);

          } 
          finally {
            // Transmit and delete flags are cleared on every row whether or not the transfer
            // succeeded, so nothing stays ticked for the next run.
            progress.setProgressStep(progress.getMaxProgressSteps());
            setTransmitStatusForAllDescriptors(false);
            setDeleteStatusForAllDescriptors(false);
            receiveButton.setEnabled(true);
          }

          ((RXView)getView()).updatePatientList(Database.getDescriptorSet().getPersonDescriptorList().toArray());
          ((RXView)getView()).getTable().updateUI();

          _progressLabel.setText(" "+Messages.getString("RXBUPModel.0010"));
          progress.close();
          progress = null;

          // Keeps the completion text visible for one second before it is cleared.
          try{Thread.sleep(1000);} catch (Exception e){}

          _progressLabel.setText("");

          Database.setFireUpdateEvents(true);
          ((RXBUPView)getView()).unlockGUI();

          // Reloads the list on a new startUp thread, which also unlocks the GUI through its own
          // finally block.
          startUp();
    }});
    
    
    // Pre-Check, ob bei einem Patienten sowohl Einträge übertragen, als auch gelöscht werden sollen
    
    ListIterator<?> iter = dataDescs.listIterator();
    while (iter.hasNext()) {
      BUPDatasetDescriptor datad = (BUPDatasetDescriptor)iter.next();

      if (datad.getDelete()) {

        if (datad.getType() == BUPDatasetDescriptor.TYPE_PATIENT) countDeletePatients++;
        else if (!datad.getAssoBUPClientDescriptor().getDelete()) countDeleteItems++;
      }

      if (datad.getTransmit()) {

        BUPClientDescriptor client = datad.getAssoBUPClientDescriptor();
        // The instanceof test is false for a null client, so entries without a client are skipped.
        // A client whose linked person is missing or differs by name or id is ticked, so the
        // transfer thread swaps its data too.
        if (client instanceof BUPClientDescriptor) {
          if (!isPatientEqual(datad.getAssoMtPerson(),datad.getAssoBUPClientDescriptor())) { // wenn die Patientdaten vom BUP und der DB verschieden sind
            datad.getAssoBUPClientDescriptor().setTransmit(true);
          }
        }
      }
    }


    // The dialog appears only when something is marked for deletion; the item text uses the
    // singular key only when exactly one item is counted.
    if (countDeleteItems>0 || countDeletePatients>0)  
      confirmValue = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(), 
    Messages.getString("RXBUPModel.0011")+" "+
    (countDeletePatients>0 ? countDeletePatients+" "+Messages.getString("RXBUPModel.0012")+" " : "")+
    (countDeleteItems==1 ? countDeleteItems+" "+Messages.getString("RXBUPModel.0013") : countDeleteItems+" "+Messages.getString("RXBUPModel.0014"))+" "+
    Messages.getString("RXBUPModel.0015")+"\n\n"+Messages.getString("RXBUPModel.0016"), 
    Messages.getString("RXBUPModel.0017"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    
    
    // confirmValue stays YES_OPTION when nothing is marked for deletion. The transfer then starts
    // without any dialog. With deletions pending it starts only on OK, which equals YES_OPTION.
    if (confirmValue==JOptionPane.YES_OPTION) {
      ((RXBUPView)getView()).lockGUI();
      // The GUI is locked before the thread starts, and the thread unlocks it at its end.
      t.start();
    }

  }
  
  
  
  
  /**
   * Sets the transmit flag of every row and repaints all rows; it serves both the mark-all
   * checkbox and the reset after a transfer.
   */
  private void setTransmitStatusForAllDescriptors(boolean selected) {
    ArrayList<DatasetDescriptor> list = _lt5DescriptorTableModel.getDescriptors();
    if (list != null) {    
      for (int i = 0; i < list.size(); i++)  {  
        ((BUPDatasetDescriptor)list.get(i)).setTransmit(selected);
      }
      _lt5DescriptorTableModel.fireTableRowsUpdated(0, list.size() - 1);     
    }
  }
  
  
  
  /**
   * Only called with false, to clear every delete flag after a transfer.
   */
  private void setDeleteStatusForAllDescriptors(boolean selected) {
    ArrayList<DatasetDescriptor> list = _lt5DescriptorTableModel.getDescriptors();
    if (list != null) {    
      for (int i = 0; i < list.size(); i++)  {  
        ((BUPDatasetDescriptor)list.get(i)).setDelete(selected); 
      }
      _lt5DescriptorTableModel.fireTableRowsUpdated(0, list.size() - 1);
    }
  }        

  
  
  
  
  /**
   * Edits a setup stored on the device; any selection other than a setup row returns without
   * action.
   */
  private void editSetupFS() {
    
    int row = ((RXBUPView)getView()).getTable().getSelectedRow();
    if (row == -1)  return;
   
    BUPDatasetDescriptor tableEntry = (BUPDatasetDescriptor)getTableModel().getDescriptors().get(row);
    if (!(tableEntry instanceof BUPSetupDatasetDescriptor)) return; 

    BUPSetupDatasetDescriptor bdd = (BUPSetupDatasetDescriptor)tableEntry;
    PersonDescriptor patDesc = bdd.getAssoMtPerson();
    XMLSetup setup=null;

    try {

      //Datei als Bytearray einlesen
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      // The file is read completely into memory, and the input stream is closed in finally even if
      // copying fails.
      FileInputStream fin = new FileInputStream(bdd.getFile());
      try {
        Util.copyFile(fin,bout);
      } finally {
        fin.close();
      }
      byte[] binaryResult = bout.toByteArray();
      bout.close();
      
      // The first byte selects the meta id from BBUP_Setup.SETUP_META_ID; an empty file or a byte
      // outside that table throws here and is reported by the catch below.
      String metaid=BBUP_Setup.SETUP_META_ID[binaryResult[0]];
      XMLSetupType type = (XMLSetupType)DocumentType.getByMetaID(metaid); 
      // An unknown meta id becomes a DeviceException whose message names it.
      if (type == null) {
        String err = Messages.getString("RXBUPModel.0018")+" \""+metaid+"\" "+Messages.getString("RXBUPModel.0019");
        throw new DeviceException(err);
      }
      
      ByteArrayInputStream in = new ByteArrayInputStream(binaryResult);
      // The whole byte array, first byte included, is parsed into a setup linked to the row's
      // database patient.
      setup=(XMLSetup)type.createDocumentFromBinary(in, patDesc);
      if (setup == null) {
          String err = Messages.getString("RXBUPModel.0020");
          throw new DeviceException(err);
      }
      
      
      ModalXMLSetupEditor editor = setup.getModalEditor();
   
      int confirmation=editor.startUp();
      // The setup is written back only when the modal editor returns 2; any other result discards
      // the edit. The flag byte is 1 here, while copySetupsToBUP passes 0.
      if (confirmation==2) {
        ((BBUP)_device).writeSetupFileOnBUP(bdd.getAssoBUPClientDescriptor(),setup,(byte)1);
      }
      
    }
    catch(Exception e){
      e.printStackTrace();
      MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0021")+":\n"+e.getMessage(), Messages.getString("RXBUPModel.0022"), 0x02);
    }
    
  }
  
  
  
  /**
   * Removes each listed file through the device's deleteRaw, in list order.
   */
  protected void deleteCorruptedFiles(ArrayList<File> files) {
    
    ListIterator<File> iter = files.listIterator();
    while (iter.hasNext()) {
      File f=iter.next();
      ((BBUP)_device).deleteRaw(f);
    }
  }
  
  

  /**
   * Opens the first setup selected in the database list in its editor on the desktop; further
   * selected setups are ignored.
   */
  private void editSetupDB() {
   
    DocumentDescriptor[] documentDescriptor=((RXBUPView)getView()).getSelectedSetups();
    
    if (documentDescriptor == null || documentDescriptor.length == 0) return; 

    DocumentDescriptor setupEntry = documentDescriptor[0];
    
    if (setupEntry == null) {
      System.err.println("Setup konnte nicht in der Datenbank gefunden werden");
      return;
    }
    // der 2. Parameter besagt, dass das Dokument komplett geladen werden soll
    addApplicationToDesktop(Database.getDocument(setupEntry, true).getEditor(this)); 
      
  }
  
  

  /**
   * Creates each selected database patient on the device in a background thread, counting failures
   * instead of stopping at the first one.
   */
  private void createNewPatientsOnBUP() {
    
    Thread createPats = new Thread() {
      public void run() {
    
        int error=0;
        ProgressView progress=null;
        progress = new ProgressView(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0023"), selectedPatients_.length, true);
        progress.setProgressLabel(Messages.getString("RXBUPModel.0024")); 
        progress.open();


        for ( int i=0; i<selectedPatients_.length; i++ ) {
          if ( !((BBUP)_device).createNewPatientOnBUP(selectedPatients_[i]) ) error++;
          progress.incProgressStep();
        }    
        progress.close();
        progress = null;

        // Success needs zero failures and at least one patient; with an empty selection the else
        // branch reports 0 failures out of 0.
        if (error==0 && selectedPatients_.length > 0) {
          String msg = (selectedPatients_.length == 1 ? Messages.getString("RXBUPModel.0025")+"\n" :
          Messages.getString("RXBUPModel.0026")+"\n");
          msg = msg + Messages.getString("RXBUPModel.0027")+"\n";
          msg = msg + Messages.getString("RXBUPModel.0028");
          // In show-only-new mode a hint is appended and the list is not reloaded; otherwise
          // startUp reloads the table after the dialog.
          if (((RXBUPView)getView()).getShowOnlyNew())
          msg += "\n\n"+Messages.getString("RXBUPModel.0029")+" \""+Messages.getString("RXBUPModel.0030")+"/"+Messages.getString("RXBUPModel.0031")+"\" "+Messages.getString("RXBUPModel.0032")+"\n"+
                                Messages.getString("RXBUPModel.0033")+"\n"+
                                Messages.getString("RXBUPModel.0034");
          MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg, Messages.getString("RXBUPModel.0035"), 0x01);
          if (!((RXBUPView)getView()).getShowOnlyNew()) startUp();
        }
        else {
          String vonStr = "("+Messages.getString("RXBUPModel.0036")+" "+selectedPatients_.length+")";


          // Example: 3 patients selected and 1 failing gives error 1, the singular text and 3
          // inside vonStr.
          String patStr = (error == 1 ? Messages.getString("RXBUPModel.0037")+" "+vonStr+" "+Messages.getString("RXBUPModel.0038") : 
                                  Messages.getString("RXBUPModel.0039")+" "+vonStr+" "+Messages.getString("RXBUPModel.0040") );
                           

          
          MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
                                   error + " " + patStr+" "+ Messages.getString("RXBUPModel.0041"), Messages.getString("RXBUPModel.0042"), 0x02); 
        }

        // Cleared at the end of run so commands are accepted again; it was set on the calling
        // thread before start, so no second command gets in before the thread runs.
        _workInProgress = false;
      }
    };
    _workInProgress = true;
    createPats.start();
  }
  
  
  
  

  /**
   * Writes each database setup selected in the view to the client of the selected table row, one
   * progress step per setup.
   */
  public void copySetupsToBUP() {
    
    Thread copyStps = new Thread() {
      public void run() {
   
        boolean success = false;
        ProgressView progress = null;

        try {
          DocumentDescriptor[] dd=((RXBUPView)getView()).getSelectedSetups();
          progress = new ProgressView(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0043"), dd.length, true);
          progress.open();

          for (int i=0;i<dd.length;i++)  {
            DocumentDescriptor setupEntry = dd[i];

            if (setupEntry == null) throw new Exception(Messages.getString("RXBUPModel.0044"));
            // The second argument is false here, while editSetupDB passes true.
            XMLSetup doc = (XMLSetup)Database.getDocument(setupEntry, false);
            if (doc == null) throw new Exception(Messages.getString("RXBUPModel.0045"));

            BUPDatasetDescriptor d = (BUPDatasetDescriptor)getTableModel().getSelection();

            // A client row has no associated client and is written to directly; any other row
            // writes to its associated client.
            if (d.getAssoBUPClientDescriptor() == null) success = ((BBUP)_device).writeSetupFileOnBUP((BUPClientDescriptor)d, doc,(byte)0);
            else success = ((BBUP)_device).writeSetupFileOnBUP(d.getAssoBUPClientDescriptor(), doc,(byte)0);
            // The loop stops at the first failed write with success false. With no setups selected
            // the loop never runs, success stays false and the failure dialog appears.
            if (!success) break;

            progress.incProgressStep();
          }
          progress.close();
        } catch (Exception e) {
          e.printStackTrace();
          // The progress view is still null if the failure came before it was built.
          if (progress != null) progress.close();
          MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0046")+":\n"+e.getMessage(), Messages.getString("RXBUPModel.0047"), 0x02);
          success=false;
        }

        if (success) MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0048"), Messages.getString("RXBUPModel.0049"), 0x01); 
        else MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0050"), Messages.getString("RXBUPModel.0051"), 0x02); 

        _workInProgress = false;

      }
    };
    
    _workInProgress = true;
    copyStps.start();
  }


  /**
   * Stops only the recorded startUp thread and resets progress and the receive button;
   * _workInProgress is left as it is.
   */
  public void cancelThread() {
    stopThread();
    _progressLabel.setText(Messages.getString("RXBUPModel.0052"));
    _progressModel.setValue(0);
    ((RXView)getView()).getReceiveButton().setEnabled(true);
  }
  
  
  
  /**
   * Actions, wenn die Applikation geschlossen wird
   */
  public void prepareForClosing() {
    stopThread();
    super.prepareForClosing();
  }
  
  
  private void stopThread() {
    
    // The field is cleared only when the recorded thread was still alive.
    if (actualRunningThread_ != null && actualRunningThread_.isAlive()) {
      actualRunningThread_.stop();
      actualRunningThread_ = null;
    }
    
  }
  
  
  

  public void setDefaultSelection() {

    // The table is preselected only when selectActualPatient returns a patient.
    if (selectActualPatient() != null)
      ((RXView)getView()).selectTableDefault();
  }
  
  
  /**
   * The database patient's names pass through MTUtil.substituteSpecialSigns before the exact
   * comparison with the client's names, and the id is compared as text: a client mt id 42 becomes
   * "42" and must equal getId(). A null on either side counts as different, so callers treat an
   * unlinked entry as changed.
   */
  private boolean isPatientEqual(PersonDescriptor mtPd, BUPClientDescriptor buppd) {
    
    if (mtPd == null || buppd == null) return false;

    if (!MTUtil.substituteSpecialSigns(mtPd.getLastName()).equals(buppd.getLastName())) return false;
    if (!MTUtil.substituteSpecialSigns(mtPd.getFirstName()).equals(buppd.getFirstName())) return false;
    if (!mtPd.getId().equals(buppd.getMtId()+"")) return false; 

    else return true;
  }
  
  
  /**
   * Table model for the device datasets with six columns: linked patient, description, type,
   * status, transmit and delete. Only the last two accept edits.
   */
  public class BUPDatasetTableModel extends RXModel.DatasetTableModel {

    private boolean showOnlyNew=false;
    private String [] columnNames = {Messages.getString("RXBUPModel.0071"), Messages.getString("RXBUPModel.0072"), Messages.getString("RXBUPModel.0073"), Messages.getString("RXBUPModel.0074"), Messages.getString("RXBUPModel.0075"), Messages.getString("RXBUPModel.0076") };

    protected EventListenerList listenerList = new EventListenerList();

    public void showOnlyNew(boolean flag) {
      showOnlyNew=flag;
    }


    /**
     * Sorts the given list in place by the descriptors' natural order before handing it to the
     * base model, so the caller's list is reordered too.
     */
    public void setDescriptors(ArrayList<DatasetDescriptor> descr) {
        sortDescriptors(descr);
        super.setDescriptors(descr);
    }

    public boolean isCellEditable(int rowIndex,int columnIndex)  {
        // Columns 0 to 3 are read-only, nothing is editable during background work, and setup rows
        // cannot be ticked for deletion directly.
        if (_workInProgress || columnIndex <= 3) return false;
        else if (columnIndex == 5 && super.getDescriptors().get(rowIndex) instanceof BUPSetupDatasetDescriptor) return false;
        else return true;
    }
    

    private void sortDescriptors(ArrayList<DatasetDescriptor> descriptors) {
        
        Collections.sort(descriptors);
    }
    
    
  	public Object getValueAt (int row, int col)
  	{	
        Object result=null;
        String returnStringOnNull="?";

        // Column 3 reports dirty first, then distinguishes client rows from other entries.
        BUPDatasetDescriptor bdd=(BUPDatasetDescriptor)super.getDescriptors().get(row);

        switch (col)
        {
            case 0: {
                if (bdd instanceof BUPClientDescriptor) result=((BUPClientDescriptor)bdd).getAssoMtPerson();
                else {
                    returnStringOnNull="" ;
                    result=null;
                }
                
                break;
            }
            case 1: 
            {
                result=bdd.getCellString();
                break;
            }
            case 2: 
            {
                result=bdd.getTypeStr();
                break;
            }
            case 3: {
                if (bdd.isDirty()) result=Messages.getString("RXBUPModel.0077");
                else if (bdd instanceof BUPClientDescriptor) result=Messages.getString("RXBUPModel.0078");
                else result=Messages.getString("RXBUPModel.0079");
                break;
            }
            case 4:
            {
                result=new Boolean(bdd.getTransmit());
                break;
            }
            case 5:
            {
                result=new Boolean(bdd.getDelete());
                break;
            }
            default:
            {
                break;
            }
      }
      // A null result becomes returnStringOnNull: a client with no linked person shows "?", while
      // a non-client row in column 0 shows an empty cell.
      return (result==null ? returnStringOnNull : result);
   }
  	
  	
    public int getColumnCount() {
        return columnNames.length;
    }
	
    public String getColumnName (int columnIndex)
    {
        return columnNames[columnIndex];
    }

    /**
     * Columns 4 and 5 are Boolean so the table renders the transmit and delete flags as
     * checkboxes.
     */
    public Class getColumnClass(int col)
    {
        switch (col)
        {
            case 0:
                return (String.class);
            case 1:
                return (String.class);
            case 2:
                return (String.class);
            case 3:
                return (String.class);
            case 4:
            case 5:
                return (Boolean.class);
            default:
                return (String.class);
        }
    }
	
    /**
     * Ticking a client cascades to its registered children, and cell updates are fired for the
     * rows right after the client's row, which expects children to follow their client directly in
     * the sorted list.
     */
    public void setValueAt(Object value, int row, int col)
    {
        DatasetDescriptor dd;
        ListIterator<?> iter;
        int xrow=row;


        
        if (col < 4) return;
        else {
            dd=super.getDescriptors().get(row);
           
            switch (col)
            {
                case 4:
                {   
                    if (dd instanceof BUPClientDescriptor) {
                        iter = ((BUPClientDescriptor)dd).getRegisteredChildDescriptors().listIterator();
                        while (iter.hasNext()) {
                            ((BUPDatasetDescriptor)iter.next()).setTransmit(((Boolean)value).booleanValue());
                            xrow++;
                            fireTableCellUpdated(xrow,col);
                        }
                    }
                     
                    // The row's own flag is set after the cascade to its children.
                    dd.setTransmit(((Boolean)value).booleanValue());
       
                    
                    break;
                }
                case 5:
                {
                    if (dd instanceof BUPClientDescriptor) {
                        iter = ((BUPClientDescriptor)dd).getRegisteredChildDescriptors().listIterator();
                        while (iter.hasNext()) {

                           BUPDatasetDescriptor data = (BUPDatasetDescriptor)iter.next();
                           data.setDelete(((Boolean)value).booleanValue());
                           xrow++;
                           fireTableCellUpdated(xrow,col);
                        }
                    }
                    else if (dd instanceof BUPDatasetDescriptor) {
                        // Setting the delete flag on a non-client row whose patient is marked for
                        // deletion first unmarks the patient and that patient's setup children;
                        // update events still fire for every child row.
                        BUPClientDescriptor patient = ((BUPDatasetDescriptor)dd).getAssoBUPClientDescriptor();
                        
                        if (patient.getDelete()) {
                            // Löschvermerk des Patienten und seiner Setups aufheben
                            patient.setDelete(false);
                            xrow= super.getDescriptors().indexOf(patient);
                            fireTableCellUpdated(xrow,col);
                            
                            iter = patient.getRegisteredChildDescriptors().listIterator();
                            while (iter.hasNext()) {                        
                                BUPDatasetDescriptor data= (BUPDatasetDescriptor)iter.next();
                                if (data.getType()==BUPDatasetDescriptor.TYPE_SETUP){
                                    data.setDelete(false);
                                }
                                xrow++;
                                fireTableCellUpdated(xrow,col);
                            }
                        }
                    }
                    dd.setDelete(((Boolean)value).booleanValue());
                    break;
                }
                default:
                {
                    break;
                }
            }

            // After any change the receive button is disabled, then re-enabled on the first row
            // that still has a transmit or delete flag.
            iter=super.getDescriptors().listIterator();
            ((RXView)RXBUPModel.this.getView()).getReceiveButton().setEnabled(false);              
                
            while (iter.hasNext()) {
                DatasetDescriptor tempDesc=(DatasetDescriptor)iter.next();
		
                if (tempDesc.getDelete() || tempDesc.getTransmit()) {
                    ((RXView)RXBUPModel.this.getView()).getReceiveButton().setEnabled(true);
                    break;
                }
            }
            fireTableCellUpdated(row,col);
        }
    }
    
    
    /**
     * Empty selections and indexes past the descriptor list are ignored, so only valid rows reach
     * the base model.
     */
    public void valueChanged (ListSelectionEvent e)
    {
        DefaultListSelectionModel lsm = (DefaultListSelectionModel)e.getSource();
        int index = lsm.getMinSelectionIndex();
                
        if (index == -1) return;
        if (index < super.getDescriptors().size()) super.valueChanged(e);
    }
  }
  
  
  
     
     
  /**
   * The base handler runs first, and every command below is ignored while _workInProgress is set.
   * markAllWithTransmit expects its source to be the checkbox whose state it copies to every row.
   */
  public void actionPerformed(ActionEvent e) {
    
    super.actionPerformed(e);
    
    String command = e.getActionCommand();

    /**********************************************************************************************
     * Alle folgenden Kommandos werden nur verarbeitet, wenn _workInProgress false ist.
     **********************************************************************************************/
    if (        command.equals("refresh")
             && !_workInProgress
         ) refresh();
    

    else if (   command.equals("transferPat")
             && !_workInProgress
            ) createNewPatientsOnBUP();

    
    else if (   command.equals("transferStp")
             && !_workInProgress
            ) copySetupsToBUP();

           
   else if (   command.equals("editSetupFS")
             && !_workInProgress
           )  editSetupFS();
    
      
      
   else if (   command.equals("editSetupDB")
             && !_workInProgress
             ) editSetupDB();
    

    
    
    else if (   command.equals("markAllWithTransmit")
             && !_workInProgress
            ) setTransmitStatusForAllDescriptors(((JCheckBox)e.getSource()).isSelected());
       
       
    else if (   command.equals("doService")
             && !_workInProgress
            ) setServiceDateOnDevice();
         
         
  }
  
  
  /******************************************************************************************************************
   * Übernimmt die in der Patientenliste selektierten Patienten.
   * Bei leerer Selektion bleibt die bisherige Auswahl erhalten.
   ******************************************************************************************************************/
  
  public void valueChanged ( ListSelectionEvent e )
  {  
    
    // The selected values are copied into a new patient array; assign uses only the first,
    // createNewPatientsOnBUP uses all of them.
    Object[] sel  = ( (JList)e.getSource() ).getSelectedValues();

    if( sel.length>0 )
    {
      selectedPatients_ = new PersonDescriptor[sel.length];
      for( int i = 0; i < sel.length; i++ )
        selectedPatients_[i] = (PersonDescriptor)sel[i];      
    }   
  }
  
  
  
    /**
     * Links the first selected patient to the selected row and keeps the device's
     * assigned-patients table one-to-one. Example: patient A linked to row X and then assigned to
     * row Y leaves X unlinked and A mapped to Y.
     */
    public void assign() {
    
        if (_lt5DescriptorTableModel.getSelection() != null && selectedPatients_.length > 0) {

            Hashtable assignedPatients = ((BBUP)_device).getAssignedPatients();
            if (assignedPatients.containsKey(selectedPatients_[0])) {//ist der Patient schon irgendwo vermerkt? bereinige es 
                ((BUPClientDescriptor)assignedPatients.get(selectedPatients_[0])).setAssoPerson(null);
                assignedPatients.remove(selectedPatients_[0]); 
            }
            // Removing from Hashtable's values view drops one entry whose value is this row, so a
            // row linked to another patient loses that mapping.
            assignedPatients.values().remove(_lt5DescriptorTableModel.getSelection());
            _lt5DescriptorTableModel.getSelection().setAssoPerson(selectedPatients_[0]);
            assignedPatients.put(selectedPatients_[0],_lt5DescriptorTableModel.getSelection()); //setzte auf assigned
            _lt5DescriptorTableModel.fireTableDataChanged();
            ((RXView)getView()).setReceiveEnabled();
        }
  }
  
  
  /**
   * Drops the table entry pointing at the selected row and clears its link; without a selection
   * nothing happens.
   */
  public void revoke() {
    
    if (_lt5DescriptorTableModel.getSelection() != null) {
      ((BBUP)_device).getAssignedPatients().values().remove(_lt5DescriptorTableModel.getSelection());
      _lt5DescriptorTableModel.getSelection().setAssoPerson(null);
      _lt5DescriptorTableModel.fireTableDataChanged();
    }
  }



  /**
   * Reads the device on a new thread on every call; synchronized covers only creating and starting
   * it, not the read. The GUI is locked before start and unlocked in the thread's finally block.
   */
  public synchronized void startUp() {

    Thread t=new Thread(new Runnable() {
        // Set by the error handlers when a reset or firmware update calls for another read after
        // this one.
        private boolean _refreshAfterExec=false;
        private ArrayList _dataList=new ArrayList();

        public void run() {
            // The busy flag is set inside the thread rather than before start, unlike
            // createNewPatientsOnBUP and copySetupsToBUP.
            _workInProgress = true;

            try {
              // When openDevice returns false no list is read and the table ends up empty.
              if (openDevice()) {
                
                
                ((BBUP)getDevice()).checkServiceInformation();
                _dataList=receiveDatasetList(((RXBUPView)getView()).getShowOnlyNew());
              } 
              
            } catch(SimilarPatientIdException e1) {
              int confirmValue = MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(), 
                Messages.getString("RXBUPModel.0053")+"\n"+
                Messages.getString("RXBUPModel.0054")+"\n"+
                Messages.getString("RXBUPModel.0055")+"\n"+
                "\n"+Messages.getString("RXBUPModel.0056"),
                Messages.getString("RXBUPModel.0057"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
              
              // OK resets the similar ids and schedules another read, while cancel only shows a
              // notice; in both cases the table is emptied.
              if (confirmValue == JOptionPane.YES_OPTION) {
                try {
                  ((BBUP)_device).resetSimilarIds();
                } catch (DeviceException e) {
                  e.printStackTrace();
                  MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0058")+":\n"+e.getMessage(), Messages.getString("RXBUPModel.0059"), 0x02);
                }
                _refreshAfterExec=true;
              }
              else if (confirmValue==JOptionPane.CANCEL_OPTION) { 
                MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0060"), Messages.getString("RXBUPModel.0061"), 0x02);
              } 
              _dataList=new ArrayList(); 
            }
            
            
            catch (DeviceException e2) {
              
              e2.printStackTrace();
              // Data format and firmware errors open the update frame for the connected object's
              // path; a result of -1 schedules another read.
              if (e2.getExceptionType() == DeviceException.EXCEPTIONTYPE_WRONG_DATAFORMAT ||
                  e2.getExceptionType() == DeviceException.EXCEPTIONTYPE_WRONG_FIRMWARE) {
                MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0062")+":\n"+e2.getMessage()+"\n"+"\n"+Messages.getString("RXBUPModel.0063")+"\n"+Messages.getString("RXBUPModel.0064"), Messages.getString("RXBUPModel.0065"), 0x02);
                BupUpdateFrame convert=new BupUpdateFrame(new File((String)_device.getConnector().getConnectedObjectIdentifier()),MediTools.getSoleInstance().getView());
                int convertValue=convert.startUp();
                if (convertValue==-1) _refreshAfterExec=true;
              }

              else if (e2.getExceptionType() == DeviceException.EXCEPTIONTYPE_FATAL_ERROR) {
                // A fatal error shows a message, waits two seconds and closes this application.
                MTUtil.showMessageDialog(RXBUPModel.this.getView(), Messages.getString("RXBUPModel.0066")+":\n"+e2.getMessage(), Messages.getString("RXBUPModel.0067"), 0x00); 
                try {
                  Thread.sleep(2000);
                  closeApplication();
                } catch (PropertyVetoException e) {
                  e.printStackTrace();
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }

              }

              else if (e2.getExceptionType() == DeviceException.EXCEPTIONTYPE_UNDEFINED) {
                MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0068")+":\n"+e2.getMessage(), Messages.getString("RXBUPModel.0069"), 0x02);
              }
              _dataList=new ArrayList(); 
            } 

          finally { 
            // The finally block also runs after errors, so corrupted files, old firmware and the
            // table reload are handled either way.
            if (_dataList==null) _dataList=new ArrayList();
            
            // Corrupted files are offered for deletion in a dialog, then the returned list is
            // cleared.
            ArrayList corruptedFiles=((BBUP)_device).getCorruptedFilesList();
            if (corruptedFiles.size()>0) {
              RXBUPView.BUPDeleteFilesDialog dialog = ((RXBUPView)getView()).new BUPDeleteFilesDialog(MediTools.getSoleInstance().getView(), Messages.getString("RXBUPModel.0070"), corruptedFiles);
              dialog.setVisible(true);
            }
            corruptedFiles.clear(); 

            // Old firmware found during the read opens the update frame; its result is not
            // checked, and the device flag is reset afterwards.
            if (((BBUP)_device).hasFoundOldFirmware()) {            
              BupUpdateFrame convert=new BupUpdateFrame(new File((String)_device.getConnector().getConnectedObjectIdentifier()),MediTools.getSoleInstance().getView());
              convert.startUp(); 
              ((BBUP)_device).resetFoundOldFirmware();
            }           

            // The table is rebuilt from scratch; setDescriptors sorts the list before storing it.
            _lt5DescriptorTableModel.removeAllDescriptors();
            _lt5DescriptorTableModel.setDescriptors(_dataList);
            setDefaultSelection();
            
            try{Thread.sleep(100);} catch (InterruptedException e){}
            _progressLabel.setText("");
            _progressModel.setValue(0);
            _workInProgress = false;
            ((RXBUPView)getView()).unlockGUI();
          }
        
        // Runs after the finally block, so the busy flag and the GUI are already released before
        // refresh starts another thread.
        if (_refreshAfterExec) refresh();
      
        }
    });

      ((RXBUPView)getView()).lockGUI();
      actualRunningThread_ = t;
      t.start();
    }
    
    
    
  public void itemStateChanged(ItemEvent e) {
    
    // While idle, the toggle updates the model flag and reloads; startUp reads the view's
    // show-only-new state for the list.
    if (!_workInProgress) {
        BUPDatasetTableModel model = (BUPDatasetTableModel)getTableModel();
        model.showOnlyNew(e.getStateChange() == ItemEvent.SELECTED);   
        startUp();    
    }
  }


  public void databaseUpdated(DatabaseUpdateEvent event) {

    // Rebuilds the view's patient list from the database on every update; a null list is shown as
    // empty.
    ArrayList list = Database.getDescriptorSet().getPersonDescriptorList();
    if (list == null){
      list = new ArrayList();
    }
    ((RXBUPView)getView()).updatePatientList(list.toArray());
  }
    
}
