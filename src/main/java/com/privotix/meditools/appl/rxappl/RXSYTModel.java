/*
 * Receives one data block from an SYT22 device for a single dataset row that is already linked to
 * a patient, turns it into a document and opens that document's editor on the desktop. receive
 * starts a worker thread that does the blocking device read. Every Swing change the worker needs
 * (button state, warnings, adding the editor) is posted to the event thread through
 * setEnabledLater, showWarningLater and invokeLater. The worker's Thread is kept in
 * actualRunningThread_, which the worker, the event thread and prepareForClosing all use.
 * prepareForClosing stops a worker that is still running when the application closes, and the last
 * step the worker posts closes this application itself.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.SYT22;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class RXSYTModel extends RXModel {

  /**
   * Holds the worker of the receive in progress. It is null before any receive, and it is cleared
   * by the posted editor step or by prepareForClosing.
   */
  private Thread actualRunningThread_ = null;

  public RXSYTModel(PartOfModelHierarchy parent, Device device) {
    super(parent);
    _device = device;
    _progressModel = _device.getProgressModel();
    _progressLabel = _device.getProgressLabel();
    // The rows of this table model can't be edited, so the user can only select datasets and
    // assign them to patients.
    _lt5DescriptorTableModel = new SYTDatasetTableModel();
    setView(new RXView(this, _lt5DescriptorTableModel, Database.getDescriptorSet().getPersonDescriptorList()));
  }

  /**
   * Receives a data block from the device, creates the document and opens its
   * editor.
   */
  @Override
  public void receive() {
    ArrayList<DatasetDescriptor> arrayList = getTableModel().getDescriptors();
    // Exactly one dataset is required. With zero rows or several rows the receive stops after a
    // console message and nothing else changes.
    if (arrayList.size() != 1) {
      System.err.println("RXOSAModel.receive() Fehler: Es wird vorausgesetzt, dass genau ein Deskriptor in der " + //$NON-NLS-1$
          "Liste ist (size=" + arrayList.size() + ")."); //$NON-NLS-1$ //$NON-NLS-2$
      return;
    }

    DatasetDescriptor datad = arrayList.get(0);
    final PersonDescriptor pd = datad.getAssoMtPerson();
    // Captured as final so the worker can disable it during the device read and enable it again
    // afterwards or after a DeviceException.
    final JButton receiveButton = ((RXView) getView()).getReceiveButton();

    try {
      actualRunningThread_ = new Thread(new Runnable() {
        public void run() {
          try {
            // The cast assumes the device given to the constructor is an SYT22. Its meta id
            // selects the document type that turns the bytes into a document.
            SYT22 dev = (SYT22) RXSYTModel.this.getDevice();
            String metaid = dev.getMetaID();
            DocumentType t = DocumentType.getByMetaID(metaid);
            // For an unknown meta id the user is warned and the device is never read, so the
            // receive button is left unchanged.
            if (t == null) {
              showWarningLater(
                  Messages.getString("RXSYTModel.0000") + " \"" + metaid + "\" " + Messages.getString("RXSYTModel.0001") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                      Messages.getString("RXSYTModel.0002"), Messages.getString("RXSYTModel.0003")); //$NON-NLS-1$ //$NON-NLS-2$
              return;
            }
            DocumentDescriptor dd = new DocumentDescriptor();
            dd.setPatientid(pd.getId());
            dd.setDocumenttype(t.getName());
            dd.setMimetype(t.getMimeType());
            dd.setMetaid(t.getMetaID());
            dd.setAuthorid(MTAuthenticator.getCurrentUser());
            // Receive is greyed out only for the blocking receiveDataBlock call. Both changes are
            // posted because this code runs on the worker, not on the event thread.
            setEnabledLater(receiveButton, false);
            byte[] bytes = dev.receiveDataBlock();
            setEnabledLater(receiveButton, true);
            // An empty block ends the worker silently; the enable has already been posted, so the
            // button comes back.
            if (bytes.length <= 0)
              return;
            Toolkit.getDefaultToolkit().beep();
            Document doc = t.createDocument(bytes, dd, pd);
            if (doc == null) {
              showWarningLater(Messages.getString("RXSYTModel.0004"), Messages.getString("RXSYTModel.0005")); //$NON-NLS-1$ //$NON-NLS-2$
              return;
            }
            // The document is marked with creation mode NEW before its editor is requested.
            doc.setCreationMode(Document.NEW);
            final PartOfModelHierarchy rootModel = getRootModel();
            final DocumentEditor newModel = doc.getEditor(rootModel);
            if (newModel == null) {
              showWarningLater(Messages.getString("RXSYTModel.0006") + " " + Messages.getString("RXSYTModel.0007"), Messages.getString("RXSYTModel.0008")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
              return;
            }
            // On the event thread the progress bar is reset, the editor is added to the desktop
            // and filled, the thread reference is cleared, and this application then closes
            // itself. An exception thrown while closing is swallowed.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                _progressModel.setValue(0);
                rootModel.addApplicationToDesktop(newModel);
                newModel.updateData();
                // The worker has nothing left to do once this step is posted.
                actualRunningThread_ = null;
                try {
                  RXSYTModel.this.closeApplication();
                }
                catch (Exception e1) {
                  return;
                }
              }
            });
          }
          catch (DeviceException e1) {
            // A device failure shows the exception's message and enables receive again so the user
            // can retry.
            showWarningLater(
                Messages.getString("RXSYTModel.0009") + //$NON-NLS-1$
                    ":\n" + e1.getMessage(), Messages.getString("RXSYTModel.0010")); //$NON-NLS-1$ //$NON-NLS-2$ 
            setEnabledLater(receiveButton, true);
            return;
          }
        }
      });
      // The catch below covers only creating and starting the thread; exceptions thrown inside run
      // never reach it.
      actualRunningThread_.start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.privotix.framework.abstr.ApplicationModel#prepareForClosing()
   */
  public void prepareForClosing() {
    // A receive still in progress is stopped and the reference cleared before the normal closing
    // steps run; not the worker that closes this application itself once its document is shown.
    if (actualRunningThread_ != null && actualRunningThread_.isAlive() && actualRunningThread_ != Thread.currentThread()) {
      System.err.println(actualRunningThread_ + " " + "lebt noch. Stopping."); //$NON-NLS-1$ //$NON-NLS-2$
      actualRunningThread_.stop();
      actualRunningThread_ = null;
    }
    super.prepareForClosing();
  }

  /**
   * Posts an enable or disable of the given button to the event thread. It touches no model state,
   * so it can be static.
   */
  private static void setEnabledLater(final JButton button, final boolean enabled) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        button.setEnabled(enabled);
      }
    });
  }

  /**
   * Posts a warning dialog owned by this model's view. invokeLater returns at once, so the worker
   * never waits on the modal dialog.
   */
  private void showWarningLater(final String message, final String title) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        MTUtil.showMessageDialog(RXSYTModel.this.getView(), message, title, JOptionPane.WARNING_MESSAGE);
      }
    });
  }

  /**
   * Implements a DatasetTableModel for RX-SYT-tool.
   */
  class SYTDatasetTableModel extends RXModel.DatasetTableModel {

    /**
     * Every cell is read-only, so the Boolean editor installed by RXView.initializeCellEditor
     * never opens in this tool.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }
  }

}
