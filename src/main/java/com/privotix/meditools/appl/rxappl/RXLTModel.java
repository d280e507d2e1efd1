/*
 * Receives a raw byte stream from an LT30 device and turns it into a stored document for the
 * person selected in the dataset table. receive starts a background thread that reads single bytes
 * into bout_ and switches the cancel button to the "finished" command. finished stops that thread
 * and builds a DocumentDescriptor from the device's meta ID and the current user. It then saves
 * the document through Database and opens its editor on the desktop. receive must run before
 * finished, since finished reads bout_.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.LT5.LT30;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class RXLTModel extends RXModel {
	/**
	 * Volatile so the reader thread sees finished setting it to null. The loop runs only while
	 * this field refers to its own thread, so a second receive call also ends the earlier loop.
	 */
	private volatile Thread actualRunningThread_ = null;
	/**
	 * Bytes received so far; each receive call replaces it with a new empty stream.
	 */
	private ByteArrayOutputStream bout_ = null;
	private LT30 dev_;

	
	public RXLTModel(PartOfModelHierarchy model,
	                 Device          device)
	{
		super(model);
		_device 		 	     = device;
		_progressModel         = device.getProgressModel();
		_progressLabel         = device.getProgressLabel();   
		_lt5DescriptorTableModel = new LTDatasetTableModel();	
		// The device is cast to LT30 here, so a device of another type throws ClassCastException
		// in the constructor.
		dev_ = (LT30)getDevice();
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// Each command is checked on its own; an unknown command does nothing.
		if (command.equals("assign"))
		{
			assign();
		}
		if (command.equals("cancel"))
		{
			cancel();
		}
		if (command.equals("finished"))
		{
			finished();
		}
		if (command.equals("receive"))
			receive();
	}

	@Override
	public void receive()
	{
		bout_ = new ByteArrayOutputStream();
		try
		{
			// Den Empfang starten
			actualRunningThread_ = new Thread(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						((RXView) getView()).getCancelButton().setText(Messages.getString("RXLTModel.0000"));
						((RXView) getView()).getCancelButton().setActionCommand("finished");
						((RXView) getView()).getReceiveButton().setEnabled(false);
						
						byte[] buffer = new byte[1];
						int amount = 0;
						int counter = 0;
						dev_.getProgressLabel().setText("  "+ Messages.getString("RXLTModel.0001") +"...");
						// Reads one byte per call until the device throws or finished() clears
						// actualRunningThread_. This loop is the only writer of bout_.
						while (actualRunningThread_ == Thread.currentThread())
						{
							// One byte is requested; any other returned count is ignored and the
							// loop asks again.
							amount = dev_.basicReceive(buffer, 0, 1);
							if (amount == 1)
							{
								bout_.write(buffer, 0, 1);
								dev_.getProgressLabel().setText("  "+ Messages.getString("RXLTModel.0002")+": " + (++counter) + " "
										+ Messages.getString("RXLTModel.0003")+"...");
							}

						}
					}
					catch (DeviceException e)
					{
						// On a device error the loop ends and receive is enabled again. The cancel
						// button keeps the "finished" command, so the bytes read so far can still
						// be turned into a document.
						MTUtil.showMessageDialog(getView(),Messages.getString("RXLTModel.0004")+":\n\"" + e.getMessage() + "\"", Messages.getString("RXLTModel.0005"), JOptionPane.WARNING_MESSAGE);
						((RXView) getView()).getReceiveButton().setEnabled(true);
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
	public void finished()
	{
		try
		{
			// The reader thread is told to end before the buffer is read; a byte that it is still
			// reading then is not part of the data.
			if (actualRunningThread_ != null)
			{
				// Only a live thread is detached; a thread already ended by a device error keeps
				// its reference.
				if (actualRunningThread_.isAlive())
				{
					actualRunningThread_ = null;
				}
			}
			dev_.getProgressLabel().setText("  "+ Messages.getString("RXLTModel.0006"));
			// Without an earlier receive, bout_ is null here and the exception goes to the catch
			// below, which shows the warning dialog.
			bout_.close();
			byte[] bytes = bout_.toByteArray();

			((RXView) getView()).getCancelButton().setText(Messages.getString("RXLTModel.0007"));
			((RXView) getView()).getCancelButton().setActionCommand("cancel");
			((RXView) getView()).getReceiveButton().setEnabled(true);

			String metaid = dev_.getMetaID();
			DocumentType t;
			t = DocumentType.getByMetaID(metaid);
			ArrayList<DatasetDescriptor> descriptors = getTableModel()
					.getDescriptors();
			// The document is built for exactly one table entry. With any other count only an
			// error is printed, after the buttons were reset, and the received bytes are dropped.
			if (descriptors.size() != 1)
			{
				System.err.println("RXLTModel.finished() Fehler: Es wird vorausgesetzt, dass genau ein Deskriptor in der Liste ist (size=" + descriptors.size() + ").");
				return;
			}
			DatasetDescriptor datad = descriptors.get(0);
			PersonDescriptor pd = datad.getAssoMtPerson();
			
			DocumentDescriptor dd = new DocumentDescriptor();
			dd.setPatientid(pd.getId());
			dd.setDocumenttype(t.getName());
			dd.setMimetype(t.getMimeType());
			dd.setMetaid(t.getMetaID());
			dd.setAuthorid(MTAuthenticator.getCurrentUser());
			// A null document means the bytes could not be made into this document type; nothing
			// is stored then.
			Document doc = t.createDocument(bytes, dd, pd);
			if (doc == null)
			{
				MTUtil.showMessageDialog(getView(),Messages.getString("RXLTModel.0008"), Messages.getString("RXLTModel.0009"), JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				// The document is saved before its editor is looked up, so it stays stored even
				// when no editor is available.
				Database.createDocument(doc);
				ApplicationModel newModel = null;
				newModel = doc.getEditor(this);
				if (newModel == null)
				{
					MTUtil.showMessageDialog(getView(),Messages.getString("RXLTModel.0010")+" "+ Messages.getString("RXLTModel.0011"), Messages.getString("RXLTModel.0012"), JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					addApplicationToDesktop(newModel);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			MTUtil.showMessageDialog(getView(),Messages.getString("RXLTModel.0008")+":\n\"" + ex.getMessage() + "\"", Messages.getString("RXLTModel.0009"), JOptionPane.WARNING_MESSAGE);
		}
	}
	/**
	 * Dataset table model whose cells can never be edited.
	 */
	class LTDatasetTableModel extends DatasetTableModel {
		private static final long serialVersionUID = 6791546202094467220L;
		
		/**
		 * This table model is not editable
		 * @return false
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex){
	        return false;
	    }
	}
}
