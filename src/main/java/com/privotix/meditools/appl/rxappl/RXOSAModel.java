/*
 * Specialises the receive dialog for OSA30 devices with two background transfers started from the
 * view. receive pulls one data block, maps the device's meta id to a DocumentType, builds a
 * document for the patient linked to the single listed dataset, and opens its editor before
 * closing this application. readOnline opens a plain-text session log, streams device output into
 * it until an end pattern appears, then parses the collected text into an OSA XML document and
 * opens that instead. Each transfer runs on actualRunningThread_, which cancelThread and
 * prepareForClosing stop, and disables the receive and online buttons while data flows.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.PlainTextEditor;
import com.privotix.meditools.appl.PlainTextEditorView;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.OSA30;
import com.privotix.meditools.comm.OSA31;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.comm.OSAXMLDocumentType;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.PlainTextDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Font;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

public class RXOSAModel extends RXModel
{
  /**
   * Worker for the current receive or readOnline transfer; each new start replaces it.
   */
  private Thread actualRunningThread_ = null;
  
  public RXOSAModel(PartOfModelHierarchy model, Device device)
  {
    // Uses the bare parent constructor so an OSADatasetTableModel and an RXOSAView take the place
    // of the parent's table model and view.
    super(model);
    _device = device;
    _progressModel = device.getProgressModel();
    _progressLabel = device.getProgressLabel();
    _lt5DescriptorTableModel = new OSADatasetTableModel();
    setView(new RXOSAView(this, _lt5DescriptorTableModel, Database.getDescriptorSet().getPersonDescriptorList()));
  }
  public ApplicationView createView()
  {
    return (getView());
  }

  public void receive()
  {
    ArrayList descriptors = getTableModel().getDescriptors();
    // Both transfers need exactly one dataset row, since its linked person owns the new document;
    // otherwise a message goes to stderr and nothing starts.
    if (descriptors.size() != 1)
    {
      System.err.println("RXOSAModel.receive() Fehler: Es wird vorausgesetzt, dass genau ein Deskriptor" + " in der Liste ist (size=" + descriptors.size() + ").");
      return;
    }
    final DatasetDescriptor datad = (DatasetDescriptor) descriptors.get(0);

    final PersonDescriptor pd = datad.getAssoMtPerson();



    // Buttons are fetched on the calling thread and captured by the worker, which toggles them
    // during the transfer.
    final JButton receiveButton = ((RXView)getView()).getReceiveButton();
    final JButton onlineButton = ((RXOSAView)getView()).getOnlineButton();

    try
    {
      actualRunningThread_ = new Thread(new Runnable()
      {
        public void run()
        {
          try
          {
            // The device is cast to OSA30, so this path works only with devices of that type.
            OSA30 dev = (OSA30) getDevice();
            dev.basicReceive();


            String metaid = dev.getMetaID();
            DocumentType t = DocumentType.getByMetaID(metaid);
            // An unknown meta id shows a warning and ends the worker before any data block is
            // read.
            if (t == null)
            {
              MTUtil.showMessageDialog(getView(), Messages.getString("RXOSAModel.0000") + 
                " \"" + metaid + "\" " + Messages.getString("RXOSAModel.0001") + "\n" + Messages.getString("RXOSAModel.0002"), Messages.getString("RXOSAModel.0003"), JOptionPane.WARNING_MESSAGE); 
              return;
            }
            
            // Ties the new document to the patient, to the resolved document type's name, mime
            // type and meta id, and to the signed-in user as author.
            DocumentDescriptor dd = new DocumentDescriptor();
            dd.setPatientid(pd.getId());
            dd.setDocumenttype(t.getName());
            dd.setMimetype(t.getMimeType());
            dd.setMetaid(t.getMetaID());
            dd.setAuthorid(MTAuthenticator.getCurrentUser());
            
            // Buttons are disabled only around the blocking block read; an empty result re-enables
            // them and returns without a document.
            receiveButton.setEnabled(false);
            onlineButton.setEnabled(false);
            
            byte[] bytes = dev.receiveDataBlock();
            
            receiveButton.setEnabled(true);
            onlineButton.setEnabled(true);

            if (bytes.length <= 0) return;

            Toolkit.getDefaultToolkit().beep();
            Document doc = t.createDocument(bytes, dd, pd);
            if (doc != null)
            {
              doc.setCreationMode(Document.NEW);
              // The editor is added to the root model's desktop before this receive application
              // closes.
              PartOfModelHierarchy rootModel = getRootModel();
              DocumentEditor newModel = doc.getEditor(rootModel);
              if (newModel == null)
              {
                MTUtil.showMessageDialog(getView(), Messages.getString("RXOSAModel.0006") + " " + Messages.getString("RXOSAModel.0007"), Messages.getString("RXOSAModel.0008"), JOptionPane.WARNING_MESSAGE);
                return;
              }
              _progressModel.setValue(0);
              rootModel.addApplicationToDesktop(newModel);
              newModel.updateData();
              // closeApplication runs on the worker thread, so stopThread sees the current thread
              // and does not stop it; any close failure is ignored.
              try { closeApplication(); } catch (Exception e1) { }
            }
            else
            {
              MTUtil.showMessageDialog(getView(), Messages.getString("RXOSAModel.0004"), Messages.getString("RXOSAModel.0005"), JOptionPane.WARNING_MESSAGE);
            }
          }
          catch (DeviceException e1)
          {
            // Device errors reset the progress bar and re-enable both buttons so the user can try
            // again.
            MTUtil.showMessageDialog(getView(), Messages.getString("RXOSAModel.0009") + ":\n" + e1.getMessage(), Messages.getString("RXOSAModel.0010"), JOptionPane.WARNING_MESSAGE);
            _progressModel.setValue(0);
            receiveButton.setEnabled(true);
            onlineButton.setEnabled(true);
            return;
          }
        }
      });
      actualRunningThread_.start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void readOnline()
  {
    ArrayList descriptors = getTableModel().getDescriptors();
    if (descriptors.size() != 1)
    {
      System.err.println("RXOSAModel.receive() Fehler: Es wird vorausgesetzt, dass genau ein Deskriptor" + " in der Liste ist (size=" + descriptors.size() + ").");
      return;
    }
    

    final DatasetDescriptor datad = (DatasetDescriptor) descriptors.get(0);

    final PersonDescriptor pd = datad.getAssoMtPerson();


    // Creates an empty OSASESSION plain-text document for the patient; its editor then serves as
    // the live log of the session.
    PlainTextDocument doc = (PlainTextDocument) DocumentType.getByMetaID("OSASESSION").createNewDocument(pd);

    PlainTextEditor editor = (PlainTextEditor) doc.getEditor(this);

    
    addApplicationToDesktop(editor);

    JTextPane pane = ((PlainTextEditorView) editor.getView()).getTextArea();
    pane.setFont(new Font("courier", Font.PLAIN, 12));
    final javax.swing.text.Document ddoc = pane.getDocument();

    final JButton receiveButton = ((RXView)getView()).getReceiveButton();
    final JButton onlineButton = ((RXOSAView)getView()).getOnlineButton();
    
    try
    {
      actualRunningThread_ = new Thread(new Runnable()
      {
        public void run()
        {
          try
          {
            OSA30 dev = (OSA30) getDevice();
            String sb = "";
            final String endSequ = "-- END --";
            // Either pattern ends the loop: the literal end marker, or "Raster:" followed by any
            // one character; the (.|\n|\r)* groups let the match span line breaks.
            final String endMatch1 = "(.|\\n|\\r)*"+endSequ+"(.|\\n|\\r)*";
            final String endMatch2 = "(.|\\n|\\r)*Raster:.(.|\\n|\\r)*";
            receiveButton.setEnabled(false);
            onlineButton.setEnabled(false);
            _progressLabel.setText(Messages.getString("RXOSAModel.0011") + "...");
            _progressModel.setValue(0);
            ((PlainTextEditorView) editor.getView()).getOkButton().setEnabled(false);
            // keep reading until the end marker or the "Raster:" line shows up in the latest characters
            while (!lastBytes(sb).matches(endMatch1) && !lastBytes(sb).matches(endMatch2))
            {

              // Each poll appends whatever bytes arrived both to the editor and to sb; only sb's
              // last 30 characters are tested, so a marker split across two polls is still found
              // once both halves are in.
              byte[] b = dev.basicReceive();

              if (b.length > 0)
              {
                String neu = new String(b);
                // Swing's end position lies past the document's implicit trailing newline, so
                // subtracting 1 inserts the text just before it.
                int pos = ddoc.getEndPosition().getOffset() - 1;
                ddoc.insertString(pos, neu, null);
              	pane.scrollRectToVisible(pane.modelToView(pos));
                sb += neu;
                neu = null;
              }
                // The 100 ms pause also follows empty reads, so polling an idle device does not
                // spin.
                Thread.sleep(100);
            }
            // The stored protocol then ends with the marker, e.g. text ending in "Raster: 5" gets
            // "\n-- END --\n" appended.
            if (!sb.endsWith(endSequ))
              sb += "\n" + endSequ + "\n";
            
            _progressLabel.setText(Messages.getString("RXOSAModel.0012"));
            _progressModel.setValue(0);
            receiveButton.setEnabled(true);
            onlineButton.setEnabled(true);
            
            // Bytes are decoded into sb and re-encoded here with the platform default charset.
            ByteArrayInputStream bin = new ByteArrayInputStream(sb.getBytes());

            // The document type follows the device class: an OSA31 device uses the OSA31 type,
            // every other device the OSA30 type.
            String metaid = "OSA30";
            if (dev instanceof OSA31) metaid = "OSA31";
            
            OSAXMLDocumentType dt = (OSAXMLDocumentType)DocumentType.getByMetaID(metaid);
            OSAXMLDocument osadoc = dt.createFromSessionProtocol(bin, pd);
            osadoc.setCreationMode(Document.NEW);
            // The live log editor is marked clean before it is killed, then replaced by the editor
            // of the parsed document.
            editor.clearDirty();
            editor.killApplication();
            DocumentEditor ed = osadoc.getEditor(getRootModel());
            addApplicationToDesktop(ed);
            ed.updateData();
          }
          catch (Exception e)
          {
            // Any failure, including parsing, restores the label, progress bar and buttons,
            // including the log editor's OK button, and leaves the log editor open with what was
            // received.
            MTUtil.showMessageDialog(getView(), Messages.getString("RXOSAModel.0013") + ":\n\"" + e.getMessage() + "\"", Messages.getString("RXOSAModel.0014"), JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
            _progressLabel.setText(Messages.getString("RXOSAModel.0015"));
            _progressModel.setValue(0);
            receiveButton.setEnabled(true);
            onlineButton.setEnabled(true);
            ((PlainTextEditorView)editor.getView()).getOkButton().setEnabled(true);
            return;
          }
        }
      });
      actualRunningThread_.start();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  protected String lastBytes(String s)
  {
    int l = s.length();
    // Returns a tail of at most 30 characters, e.g. a 100-character string yields characters 70 to
    // 99; shorter strings come back whole.
    return (s.substring(Math.max(l - 30, 0), l));
  }

  /**
   * Stops the worker and resets the label, progress bar and buttons to their idle state.
   */
  public void cancelThread()
  {
    stopThread();
    _progressLabel.setText(Messages.getString("RXOSAModel.0016"));
    _progressModel.setValue(0);

    ((RXView)getView()).getReceiveButton().setEnabled(true);
    ((RXOSAView)getView()).getOnlineButton().setEnabled(true);
  }

  public void prepareForClosing()
  {
    // The worker is stopped before the parent closes the device.
    stopThread();
    super.prepareForClosing();
  }

  /**
   * The reference is cleared only if the thread was still running. The worker that closes this
   * application itself, once its document is shown, is not stopped.
   */
  protected void stopThread()
  {
    if (actualRunningThread_ != null)
    {
      if (actualRunningThread_.isAlive() && actualRunningThread_ != Thread.currentThread())
      {
        actualRunningThread_.stop();
        actualRunningThread_ = null;
      }
    }
  }

  /**
   * Same table as the parent but with every cell read-only, so the transmit and delete flags
   * cannot be edited here.
   */
  class OSADatasetTableModel extends DatasetTableModel
  {
    OSADatasetTableModel()
    {
      super();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
      return (false);
    }
  }
}
