/*
 * Writes a fixed set of mail export settings into the application properties kept in the database,
 * from a small Swing window. main reads the installed version from the registry and shortens it to
 * major.minor. For versions below "4.0" it also initialises Iscacc, then builds the window and
 * calls start. start runs authenticator setup, database connection, property loading, encryption
 * and storing in that order, logging each step and returning at the first failure. The OK button
 * and closing the window both end the JVM.
 */
package com.privotix.meditools;

import com.privotix.database.Iscacc;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseInstance;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.MTWinUtil;

import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MediToolsMailPropertiesUpdater implements ActionListener {
	/**
	 * Stays null until createAndShowGUI runs; start uses it as the parent of its error dialog.
	 */
	JFrame				m_frame			= null;
	JTextArea			m_logWindow		= null;
	JButton				m_ok			= null;
	JButton				m_again			= null;
	/**
	 * The shortened version from main, used in the log header and in the database registry key.
	 */
	String				m_version		= null;

	MediToolsMailPropertiesUpdater(String version) {
		m_version = version;
	}

	/**
	 * Moving the caret to the document end keeps the scroll pane on the newest text.
	 */
	void appendText(String msg) {
		m_logWindow.append(msg);
		m_logWindow.setCaretPosition(m_logWindow.getDocument().getLength());
	}
	
	/**
	 * Must run before start, which dereferences m_logWindow, m_ok and m_again, all created here.
	 * The text area sits above a row holding the two buttons.
	 */
	public void addComponentsToPane(Container pane) {
		Font font = new Font(Messages.getString("MediToolsMailPropertiesUpdater.0000"), Font.PLAIN, 12); //$NON-NLS-1$

		pane.setLayout(new javax.swing.BoxLayout(pane, BoxLayout.PAGE_AXIS));

		m_logWindow = new JTextArea(20, 40);
		m_logWindow.setEditable(false);
		m_logWindow.setFont(font);
		m_logWindow.setMargin(new Insets(10, 10, 5, 5));
		m_logWindow.setLineWrap(true);
		m_logWindow.setWrapStyleWord(true);
		JScrollPane areaScrollPane = new JScrollPane(m_logWindow);
		areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		pane.add(areaScrollPane);

		Container btnPane = null;

		// Panel with the two buttons.
		btnPane = new Container();
		btnPane.setLayout(new BoxLayout(btnPane, BoxLayout.LINE_AXIS));
		
		m_ok = new JButton(Messages.getString("MediToolsMailPropertiesUpdater.0001")); //$NON-NLS-1$
		m_ok.setEnabled(true);
		m_ok.setToolTipText(Messages.getString("MediToolsMailPropertiesUpdater.0002")); //$NON-NLS-1$
		m_ok.setActionCommand("ok"); //$NON-NLS-1$
		m_ok.addActionListener(this);
		btnPane.add(m_ok);

		m_again = new JButton(Messages.getString("MediToolsMailPropertiesUpdater.0003")); //$NON-NLS-1$
		// Again starts disabled. start re-enables it only when the database connection fails.
		m_again.setEnabled(false);
		m_again.setToolTipText(Messages.getString("MediToolsMailPropertiesUpdater.0004")); //$NON-NLS-1$
		m_again.setActionCommand("again"); //$NON-NLS-1$
		m_again.addActionListener(this);
		btnPane.add(m_again);

		pane.add(btnPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The strings match the action commands set in addComponentsToPane, compared ignoring
		// case. "again" reruns start on the event thread and appends to the same log.
		if (e.getActionCommand().equalsIgnoreCase("ok")) { //$NON-NLS-1$
			System.exit(1);
		} else if (e.getActionCommand().equalsIgnoreCase("again")) { //$NON-NLS-1$
			start();
		}
	}

	private void createAndShowGUI() {
		// Create and set up the window.
		m_frame = new JFrame(Messages.getString("MediToolsMailPropertiesUpdater.0005")); //$NON-NLS-1$
		m_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		String path = "images/logo.gif"; //$NON-NLS-1$
		// A relative path resolves against this class's package. When the image is absent, the
		// frame keeps its default icon.
		URL imageUrl = getClass().getResource(path);
		if (imageUrl != null) {
			m_frame.setIconImage(new ImageIcon(imageUrl).getImage());
		}
		// Set up the content pane.
		addComponentsToPane(m_frame.getContentPane());
		// Display the window.
		m_frame.pack();
		m_frame.setVisible(true);
	}

	void start() {
		// Resets the buttons so that a rerun again shows Again disabled unless the connection
		// fails once more.
		m_ok.setEnabled(true);
		m_again.setEnabled(false);

		MTUtil.logPrintInit(10, new File("."), "log.txt", true, false);
		m_logWindow.append(Messages.getString("MediToolsMailPropertiesUpdater.0006")); //$NON-NLS-1$
		m_logWindow.append(Messages.getString("MediToolsMailPropertiesUpdater.0007") + m_version + "\n"); //$NON-NLS-1$ //$NON-NLS-2$

		// 1. Authenticator initialisieren:
		try {
			// A failure here stops the run before any database access and is logged as FEHLER 03.
			MTAuthenticator.initialize(null);
		} catch (Exception ex) {
			m_logWindow.append("FEHLER 03: " + ex.getMessage() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			ex.printStackTrace();
			return;
		}
		m_logWindow.append("Authenticator initialisiert.\n");

		// 2. DB-Verbindung aufbauen:
		try {
			try {
				// The program key ends with the shortened version, so version "4.2" reads the key
				// ending in "\4.2".
				Database.setProgramRegistryKey("SOFTWARE\\Meditech\\MediTOOLs\\" + m_version);
				Database.initialize(null, false);
			} catch (SQLException ex) {
				m_logWindow.append("FEHLER 01: " + ex.getMessage() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				String msg = Messages.getString("MediToolsMailPropertiesUpdater.0008"); //$NON-NLS-1$
				m_logWindow.append(Messages.getString("MediToolsMailPropertiesUpdater.0009") + msg + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				MTUtil.showMessageDialog(m_frame, Messages.getString("MediToolsMailPropertiesUpdater.0010")); //$NON-NLS-1$
				m_again.setEnabled(true);
				System.out.println("ErrorCode=" + ex.getErrorCode());

				// The password error is rethrown unchanged. Both later branches rethrow as well, so
				// the outer handler always logs FEHLER 02.
				if (ex.getErrorCode() == Database.IB_PASSWORD_ERROR) {
					throw (ex);
				}

				// The new exception's message puts two localized lines in front of the original
				// text.
				if (ex.getMessage().startsWith("I/O error for file")) {
					throw (new SQLException(Messages.getString("MediToolsMailPropertiesUpdater.0011") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
							"   " + Messages.getString("MediToolsMailPropertiesUpdater.0012") + ":\n" + //$NON-NLS-1$ //$NON-NLS-2$
							"   " + ex.getMessage()));
				} else {
					throw (ex);
				}
			}
		} catch (Exception ex) {
			m_logWindow.append("FEHLER 02: " + ex.getMessage() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			ex.printStackTrace();
			return;
		}
		m_logWindow.append("Datenbankverbindung initialisiert.\n"); //$NON-NLS-1$

		// Application Properties initialisieren:
		try {
			// A failure here returns with only a stack trace and adds no log line.
			ApplProperties.initialize(new DatabaseInstance(), ApplProperties.METAKEY);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		m_logWindow.append("Application Properties initialisiert.\n");

		// Daten zusammensuchen:
		String host = "";
		String email = "reports@company.example";
		String from = "";
		String user = "";
		String pwd = "";
		// All encryption happens before any setProperty call, so a failure here sets none of the
		// five properties.
		try {
			host = MTAuthenticator.encrypt("smtp.1und1.de");
			from = MTAuthenticator.encrypt("reports@company.example");
			user = MTAuthenticator.encrypt("reports@company.example");
			pwd = MTAuthenticator.encrypt("<SMTP_PASSWORD>");
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		m_logWindow.append("Encryption erfolgreich.\n");
	
		// Update durchführen:
		ApplProperties.setProperty("exportmanager.email", email);
		System.out.println("E-Mail : " + email);
		ApplProperties.setProperty("exportmanager.smtphost", host);
		System.out.println("Host : " + host);
		ApplProperties.setProperty("exportmanager.from", from);
		System.out.println("From : " + from);
		ApplProperties.setProperty("exportmanager.user", user);
		System.out.println("User : " + user);
		ApplProperties.setProperty("exportmanager.pwd", pwd);
		// The password is masked in the console output, while the other values print in the form
		// they are stored.
		System.out.println("PWD : ********");
		try {
			// store runs only after all five values are set. A failure is logged as FEHLER 04 and
			// skips both the success message and Database.close.
			ApplProperties.store();
		} catch (Exception ex) {
			m_logWindow.append("FEHLER 04: " + ex.getMessage() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			ex.printStackTrace();
			return;
		}
		m_logWindow.append("Application Properties gespeichert.\n"); //$NON-NLS-1$
	
		// Erledigt.
		m_logWindow.append("\n\nUPDATE ERFOLGREICH ABGESCHLOSSEN.\n");

		m_ok.setEnabled(true);
		
		Database.close();
	}

	public static void main(String[] args) {
		// 1. Programmversion ermitteln:
		String regVersion = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\Meditech\\MediTOOLs\\CurrentVersion", "Version");
		// The version is cut at its second dot: "4.2.1" becomes "4.2", and "4.2" stays whole
		// because no second dot is found.
		int hits = 0;
		String version = regVersion;
		for (int i = 0; i < regVersion.length(); i++) {
			if (regVersion.charAt(i) == '.') {
				hits++;
				if (hits == 2) {
					version = regVersion.substring(0, i);
					break;
				}
			}
		}

		// 2. Iscacc initialisieren:
		if (version.compareTo("4.0") < 0) {
			try {
				String path = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\Meditech\\MediTOOLs\\" + version, "RootDirectory");
				path += "\\bin";
				File file = new File(path);
				Iscacc.initialize(file);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		MediToolsMailPropertiesUpdater updater = new MediToolsMailPropertiesUpdater(version);

		try {
			// Set before any component is created so the window uses the system style. On failure
			// the default look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The GUI must exist before start, which writes to its components.
		updater.createAndShowGUI();
		
		updater.start();
	}
}
