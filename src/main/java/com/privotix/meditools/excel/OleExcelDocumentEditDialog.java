package com.privotix.meditools.excel;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.msexcel.ExcelException;
import com.privotix.msexcel.OleExcelDocument;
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
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Diese Klasse stellt einen Dialog dar, der den Benutzer auffordert, ein zeit-
 * abhaengiges Dialogfeld in MS Excel zu bedienen. Der Anwender hat entweder die
 * Moeglichkeit, das Dokument zu editieren und dann zu speichern oder zu
 * schliessen.
 */
public class OleExcelDocumentEditDialog extends JDialog implements
	ActionListener {
    /**
     * Auf Serialisierung verzichten wir, aber wir beruecksichtigen die ID
     * dennoch...
     */
    private static final long serialVersionUID = 500662397996869094L;

    /**
     * Sollte die Excel run time Umgebung die Rueckgabe von Daten verweigern,
     * dann brechen wir nach this.WAITING_TIME Millisekunden ab, da wir davon
     * ausgehen, dass der Benutzer das Dokument geschlossen hat.
     */
    protected static final int WAITING_TIME = 180000; // drei Minuten

    /**
     * Liefert die Aktion, dass das Dokument geoeffnet werden soll.
     */
    public static final int OPEN_ACTION = 1;

    /**
     * Liefert die Information, dass der Dialog gerade geschlossen wird.
     */
    public static final int CLOSED = 0;

    /**
     * Liefert die Information, dass die Aktion erfolgreich beendet wurde. Die
     * Semantik haengt von der Aktion ab.
     */
    public static final int OK = 1;

    /**
     * Liefert die Information, dass die in der Aktion gewuenschter Dienst nicht
     * durchgefuehrt wurde. Das Dokument wird im abgespeicherten Zustand
     * unveraendert gelassen.
     */
    public static final int CANCEL = 2;

    /**
     * Liefert die Information, dass die Dialogkomponente geschlossen wurde,
     * nachdem eine Exception aufgetreten ist. <mark>Die Routine, die den
     * Dialog geoeffnet hat, muss diesen Wert auswerten und im Falle ungueltiger
     * Datenkonsistenz die Aktion rueckgaengig machen!</mark>
     */
    public static final int EXCEPTION = 3;

    /**
     * Speichert das Parentframe.
     */
    protected Frame container_ = null;

    /**
     * Speichert das Excel-Dokument ab, das bearbeitet werden soll.
     */
    protected OleExcelDocument document_ = null;

    /**
     * Speichert den Returnwert ab, der vom Benutzer eingegeben wurde. Defaultwert
     * ist this.CANCEL.
     */
    protected int returnValue_ = CANCEL;

    /**
     * Speichert die Exception ab, die vom Dialog geworfen wurde. Sie haengt von
     * der Aktion ab. null, wenn keine Exception geworfen wurde!
     */
    protected Exception exception_ = null;

    /**
     * Speichert die Aktion ab, die vom Benutzer verlangt wird.
     */
    protected int action_ = CLOSED;

    /**
     * Bedient die Anzeige des Dialog.
     * 
     * @param aFrame
     *                    das Frame
     * @param document
     *                    das mit dem Dialog zu verknuepfende Dokument
     */
    public OleExcelDocumentEditDialog(Frame aFrame, OleExcelDocument document) {
	// Builds the title and a three-line message from resources and always uses OPEN_ACTION.
	this(aFrame, document, Messages
		.getString("OleExcelDocumentEditDialog.0000"), MediTools
		.getSoleInstance().getApplicationName()
		+ " " //$NON-NLS-1$
		+ Messages.getString("OleExcelDocumentEditDialog.0001") //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ Messages.getString("OleExcelDocumentEditDialog.0002") //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ Messages.getExcelString("OleExcelDocumentEditDialog.0003"), //$NON-NLS-1$
		OPEN_ACTION);
    }

    /**
     * Bedient die Anzeigev eines Dialogs.
     * 
     * @param aFrame
     *                    das Frame fuer <code>JDialog</code>
     * @param document
     *                    das mit dem Dialog zu verknuepfende Dokument
     * @param title
     *                    der Titel des Dialog
     * @param message
     *                    die Nachricht
     * @param action
     *                    die auszufuehrende Aktion
     */
    public OleExcelDocumentEditDialog(Frame aFrame, OleExcelDocument document,
	    String title, String message, int action) {

	// The dialog is modal, so setVisible(true) in startUp blocks until quit disposes it.
	super(aFrame, title, true);
	setBackground(SystemColor.control);
	setResizable(false);
	// The window close button does not dispose the dialog directly. It goes through the listener
	// below, so Excel is closed and uninitialized there too.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

	// Speichere das Dokument ab
	this.document_ = document;

	// Setze Aktion auf akt. Wert
	action_ = action;

	// Behandle schliessen entprechend
	final OleExcelDocumentEditDialog cl = this;
	WindowListener wl = new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		cl.quit(CLOSED);
	    }
	};
	addWindowListener(wl);

	// Viel Spass beim Dialogdesign...
	getContentPane().setLayout(new BorderLayout());

	JTextArea msg = new JTextArea(message);
	msg.setEditable(false);
	msg.setWrapStyleWord(true);
	msg.setBackground(SystemColor.control);
	// The read-only text area takes the dialog background so it looks like a label.
	msg.setFont(Font.decode("sansserif"));

	// The button bar holds a single button; actionPerformed reacts only to the action command
	// equal to message 0005.
	Toolbox.ButtonBar bb = Toolbox.createButtonBar(this, new String[] { Messages
		.getString("OleExcelDocumentEditDialog.0004") }); //$NON-NLS-1$
	bb.addStrutAfter(10);

	Box hMsgFormatter = Box.createHorizontalBox();
	// Fixed-size empty labels on both sides give a 10-pixel margin around the message.
	addDummy(hMsgFormatter);
	hMsgFormatter.add(msg);
	addDummy(hMsgFormatter);

	Box vMsgFormatter = Box.createVerticalBox();
	addDummy(vMsgFormatter);
	vMsgFormatter.add(hMsgFormatter);
	addDummy(vMsgFormatter);
	vMsgFormatter.getSize();

	getContentPane().add(vMsgFormatter, BorderLayout.CENTER);
	getContentPane().add(bb, BorderLayout.SOUTH);
    }

    /**
     * Nachdem der Dialog zurueckgekehrt ist, kann man ueber diese Methode die
     * Exception abfragen, die geworfen wurde. Hat die Routine einen Wert
     * geliefert, ohne dass eine Exception geworfen wurde, liefert die Methode
     * <code>null</code>zurueck.
     * 
     * @return die (ggf. geworfene) Exception
     */
    public Exception getException() {
	return exception_;
    }

    /**
     * Startet den Ablauf dieses Dialogs und liefert beim Beenden den Status
     * zurueck.
     * 
     * @return
     *         <ul>
     *             <li> OK, wenn der Benutzer die Bearbeitung mit OK abschliessen
     *             moechte.</li>
     *             <li> CANCEL, wenn der Benutzer die Bearbeitung mit CANCEL
     *             abschliessen moechte. Dann ist auch das Dokument unveraendert
     *             geblieben.</li>
     *             <li> CLOSED, wenn das Fenster geschlossen wurde.</li>
     *             <li> EXCEPTION, wenn eine Exception aufgetreten ist.</li>
     *             </ul>
     */
    public int startUp() {
	// Dokument geladen, erzeuge Thread
	final Thread t = new Thread(new Runnable() {
	    // Excel is driven on a separate thread so the event thread can show the modal dialog and
	    // stay responsive while Excel is open.
	    public void run() {
		try {
		    // Setze Exception auf null
		    exception_ = null;

		    // Initialisiere die Excel-Instanz
		    MediTools._excelCalc.initialize();

		    // Je nach Aktion verfahren

		    switch (action_) {
		    // OPEN_ACTION is the only action handled; any other value falls to the default branch
		    // and ends as EXCEPTION.
		    case OPEN_ACTION:
			// Oeffne das Dokument
			document_.open();
			// Setzte das Fenster Sichtbar
			MediTools._excelCalc.setVisibility(true);
			// bringe das Excel-Fenster in den Vordergrund
			
			MTWinUtilEx.setForegroundWordWindow(document_.getFilename().getName());
			MTUtil.logprint(10, MTWinUtilEx.getLogString());
			
			
			
			// Warte, bis Excel vom Schreibtisch ist
			long identifier = MTWinUtilEx.getWindowIdentifier(document_.getFilename().getName());
			MTUtil.logprint(10, MTWinUtilEx.getLogString());
			// Waits up to WAITING_TIME, which is 180000 ms or three minutes, on the window
			// identified above. When it returns, the result is OK.
			document_.waitOnFinish(WAITING_TIME, identifier);
			// gebe die Aktion als OK frei
			quit(OK);
			break;
		    default:
			throw new ExcelException("Unknown command: " + action_); //$NON-NLS-1$
		    }
		} catch (com.privotix.msexcel.ExcelException oe) {
		    // The exception is stored before quit, so getException returns it once startUp has
		    // come back.
		    oe.printStackTrace();
		    exception_ = oe;
		    quit(EXCEPTION);
		} catch (IOException ie) {
		    ie.printStackTrace();
		    exception_ = ie;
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
	pack();
	// With container_ null, the dialog is centred on the screen.
	setLocationRelativeTo(container_);
	// Reset before the dialog shows. The value returned is the one the last quit call stored before
	// the dialog closed.
	returnValue_ = CLOSED;
	// Blocks until dispose because the dialog is modal.
	setVisible(true);
	return returnValue_;
    }

    /**
     * Fuegt ein unsichtbaren Dummy in den Container ein, der der Formatierung
     * dient.
     * 
     * @param c
     *                    Container
     */
    protected void addDummy(Container c) {
	// The empty label gets all three sizes fixed at 10 by 10 so the box layout cannot stretch or
	// shrink it.
	JLabel dummy = new JLabel(""); //$NON-NLS-1$
	setAllExtensions(dummy, 10, 10);
	c.add(dummy);
    }

    /**
     * Setzt alle Groessen des Components auf einen einheitlichen Wert.
     * 
     * @param comp
     *                    Komponente, deren Groessen veraendert werden sollen
     * @param x
     *                    x-Wert
     * @param y
     *                    y-Wert
     */
    protected void setAllExtensions(JComponent comp, int x, int y) {
	// Box layouts honour minimum, preferred and maximum size. Setting all three to the same value
	// pins the component to exactly x by y.
	comp.setMinimumSize(new Dimension(x, y));
	comp.setPreferredSize(new Dimension(x, y));
	comp.setMaximumSize(new Dimension(x, y));
    }

    /**
     * Interner Listener
     */
    public void actionPerformed(ActionEvent e) {
	String cmd = e.getActionCommand();
	// The action command is compared with a localized string, so it must match the button text
	// from the same resource bundle.
	if (cmd.equals(Messages.getString("OleExcelDocumentEditDialog.0005"))) { //$NON-NLS-1$
	    quit(CANCEL);
	}
    }

    /**
     * Schliesst dieses Fenster, d.h. das Excel-Dokument wird ebenfalls ohne
     * Rueckgabe geschlossen (d.h. ohne Sicherheitsfrage).
     * 
     * @param returnValue
     *                    der Rueckgabewert, der dem akt. Status entspricht
     */
    private void quit(int returnValue) {
	// quit can run on both the worker thread and the event thread. Each call closes and
	// uninitializes Excel again and overwrites returnValue_.
	try {
	    MediTools._excelCalc.close(true);
	} catch (Exception e) {
	    System.err
		    .println("close liefert IMMER eine exception!!!"); //$NON-NLS-1$
	    e.printStackTrace();
	}
	// Kept in its own try block so uninitialize still runs when close throws.
	try {
	    MediTools._excelCalc.uninitialize();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// Stored before dispose so the blocked setVisible in startUp returns with this value.
	this.returnValue_ = returnValue;
	this.dispose();
    }

}
