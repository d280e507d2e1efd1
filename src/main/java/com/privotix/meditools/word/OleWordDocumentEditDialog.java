package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.utilities.MTWinUtilEx;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Dialog, presented to the user, while he/she is editing a word document
 * through ole automation. This class starts a thread, which opens the
 * document and waits until editing is finished.
 * 
*/
public class OleWordDocumentEditDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Milliseconds handed to waitOnFinish: 180000 ms = 3 minutes.
	 */
	protected static final int WAITING_TIME = 180000; // 3mins
	
	public static final int OPEN_ACTION = 1;
	/**
	 * Return codes of startUp. OPEN_ACTION is a separate action code and only shares the value 1
	 * with OK.
	 */
	public static final int CLOSED = 0; 
	public static final int OK     = 1;
	public static final int CANCEL = 2;
	public static final int EXCEPTION = 3;

	/**
	 * Not assigned in this class. While it is null, setLocationRelativeTo centres the dialog on
	 * the screen.
	 */
	protected Frame container_ = null;
	protected OleWordDocument document_ = null;
	protected int returnValue_ = CANCEL;
	protected Exception exception_ = null;
	protected int action_ = 0;
	
	/**
	 * Create hidden dialog for editing the respective OleWordDocument
	 * instance. Calling startUp to run the dialog.
	 * 
	 * @param aFrame the owner frame of the dialog
	 * @param document the OleWordDocument which is edited
	 */
	public OleWordDocumentEditDialog(Frame aFrame, OleWordDocument document) {
		this(
				aFrame, 
				document,
				Messages.getString("OleWordDocumentEditDialog.0000"),
				MediTools.getSoleInstance().getApplicationName()+
					" "+Messages.getString("OleWordDocumentEditDialog.0001")+"\n"+
					Messages.getString("OleWordDocumentEditDialog.0002")+"\n"+
					Messages.getWordString("OleWordDocumentEditDialog.0003")
					
					
					,
				OPEN_ACTION);
	}
	/**
	 * Create dialog for a specific message and a specific action.
	 * Note that the size of the dialog is determined by its content
	 * The startUp method performs the action.
	 * 
	 * @param aFrame
	 * @param document
	 * @param title
	 * @param message
	 */
	public OleWordDocumentEditDialog(Frame aFrame, OleWordDocument document, String title, String message,
			int action) {

		// The dialog is modal, so setVisible(true) in startUp blocks until quit calls dispose.
		super(aFrame, title, true);
		setBackground(SystemColor.control);
		setResizable(false);
		// Closing the window is routed through quit(CLOSED), so the word writer is closed before
		// the dialog disappears.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		document_ = document;
		action_ = action;

		// Close the dialog when the window is closed
		final OleWordDocumentEditDialog dialog = this;
		WindowListener wl = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dialog.quit(CLOSED);
			}
		};
		addWindowListener(wl);

		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());

		JTextArea msg = new JTextArea(message);
		msg.setEditable(false);
		msg.setWrapStyleWord(true);
		msg.setBackground(SystemColor.control);
		msg.setFont(Font.decode("sansserif")); //$NON-NLS-1$
		Toolbox.ButtonBar bb = Toolbox.createButtonBar(this, new String[] {
				Messages.getString("OleWordDocumentEditDialog.0004")
		});

		bb.addStrutAfter(10);

		Box hMsgFormatter = Box.createHorizontalBox();

		addDummy(hMsgFormatter);
		hMsgFormatter.add(msg);
		addDummy(hMsgFormatter);

		// ********************************************************************* CENTER
		Box vMsgFormatter = Box.createVerticalBox();
		addDummy(vMsgFormatter);
		vMsgFormatter.add(hMsgFormatter);
		addDummy(vMsgFormatter);

		content.add(vMsgFormatter, BorderLayout.CENTER);
		content.add(bb, BorderLayout.SOUTH);
	}

	/**
	 * Error message in case of an interrupted thread
	 * 
	 * @return The exception which caused the interruption
	 */
	public Exception getException() {
		return exception_;
	}

	/**
	 * Startup the respective action, awaiting ole feedback for
	 * editing a document.
	 * This means: The respective OleWordDocument instance is 
	 * opened in a separate thread, which waits until editing
	 * is finished and then closes the dialog.
	 * 
	 * @return CLOSED, OK, CANCEL or EXCEPTION
	 */
	public int startUp() {

		// The worker thread does the work because setVisible below blocks the calling thread. The
		// worker ends by calling quit, which disposes the dialog and releases startUp.
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					exception_ = null;
					MediTools._wordWriter.initialize();

					switch (action_) {
					case OPEN_ACTION:
						// this thread is closed, when the respective WordDocument
						// object is closed
						document_.open();

						// of course we have to make the document visible
						MTUtil.logprint(9, "OleWordDocumentEditDialog mark 115 >>>>>");
						
						MediTools._wordWriter.setVisible(true);
						
						MTUtil.logprint(9, "OleWordDocumentEditDialog mark 116 <<<<<");

						MTWinUtilEx.setForegroundWordWindow(document_.getFilename().getName());
						MTUtil.logprint(11, MTWinUtilEx.getLogString());
						
						document_.waitOnFinish(WAITING_TIME);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						quit(OK);
						break;

					default:
						// Any action other than OPEN_ACTION ends in the WordException handler
						// below and returns EXCEPTION.
						throw new WordException("Unknown command: "+action_);
					}
				} catch (WordException e) {
					MTUtil.showMessageDialog(
							MediTools.getSoleInstance().getView(),
							Messages.getString("OleWordDocumentEditDialog.0006")+" "+e.getMessage(),
							Messages.getString("OleWordDocumentEditDialog.0007"), JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
					exception_ = e;
					quit(EXCEPTION);
				} catch (IOException e) {
					MTUtil.showMessageDialog(
							MediTools.getSoleInstance().getView(),
							Messages.getString("OleWordDocumentEditDialog.0008")+" "+e.getMessage(),
							Messages.getString("OleWordDocumentEditDialog.0009"), JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
					exception_ = e;
					quit(EXCEPTION);
				}
			}
		});

		// The worker starts once the dialog shows, so its quit closes the dialog and sets the value
		// returned.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				t.start();
			}
		});

		pack(); // calculate the space
		setLocationRelativeTo(container_);// put into the middle

		returnValue_ = CLOSED;

		setVisible(true);

		// Holds the code passed to quit, or CLOSED if no other code was set.
		return returnValue_;
	}

	/**
	 * Fixed 10x10 spacer that leaves a margin around the message text.
	 */
	protected void addDummy(Container c) {
		JLabel dummy = new JLabel(""); //$NON-NLS-1$
		setAllExtensions(dummy, 10, 10);
		c.add(dummy);
	}

	/**
	 * Setting minimum, preferred and maximum sizes to the same value keeps the component at a
	 * fixed size inside a Box.
	 */
	protected void setAllExtensions(JComponent comp, int x, int y) {
		comp.setMinimumSize(new Dimension(x, y));
		comp.setPreferredSize(new Dimension(x, y));
		comp.setMaximumSize(new Dimension(x, y));
	}

	/**
	 * Get button action
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();

		if(cmd.equals(Messages.getString("OleWordDocumentEditDialog.0005"))) {
			quit(CANCEL);
		}
	}

	/**
	 * Exit the dialog and set a return value
	 * 
	 * @param returnValue
	 */
	private void quit(int returnValue) {

		// the documents have to be closed
		try {
			// Exceptions from close are caught and printed, so uninitialize and dispose still run.
			MediTools._wordWriter.close(true);
		} catch (Exception e) {
			System.err.println("close liefert IMMER eine exception!!!");
			e.printStackTrace();
		}

		try {
			MediTools._wordWriter.uninitialize();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Set before dispose so that startUp returns this value once the modal dialog closes.
		returnValue_ = returnValue;
		dispose();
	}
}
