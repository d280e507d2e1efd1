/*
 * Runs the mail settings updater's main against the test database and reads the outcome from the
 * log text area of the frame it shows. The first test points the registry's database file at a
 * path that does not exist, so the first run fails, then restores the value and presses the
 * frame's again button. The second test sets the program version value to one with a single dot.
 * Both tests put the registry values back in finally blocks.
 */
package com.privotix.meditools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.utilities.MTWinUtil;

/** The mail settings updater, started by its own main, on MediTest's database. */
public class MailPropertiesUpdaterTest {

	@Test
	public void retriesAfterAFailedConnectionAndStoresTheSettingsEncrypted() throws Exception {
		TestProgram.database();
		String key = "SOFTWARE\\Meditech\\MediTOOLs\\8.0";
		String file = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "DatabaseFile");
		MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "DatabaseFile", "/nonexistent/meditools.fdb");
		// Main runs on its own thread because the failure message is modal; the test thread
		// answers it and then waits up to 20 seconds for main to end.
		Thread main = new Thread(() -> MediToolsMailPropertiesUpdater.main(new String[0]));
		try {
			main.start();
			// the failed connection is told in a message
			TestProgram.answer(null);
			main.join(20000);
		} finally {
			// Restored before again is pressed, so the second run reaches the real database.
			MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "DatabaseFile", file);
		}
		Frame frame = null;
		// The last showing frame that holds a text area is taken as the updater's log.
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && !TestProgram.find(f, JTextArea.class).isEmpty())
				frame = f;
		JTextArea log = TestProgram.find(frame, JTextArea.class).get(0);
		assertTrue(log.getText().contains("FEHLER 01"));
		assertTrue(!log.getText().contains("ERFOLGREICH"));

		// "again" runs the update once more
		JButton again = TestProgram.find(frame, JButton.class).stream().filter(b -> "again".equals(b.getActionCommand())).findFirst().get();
		assertTrue(again.isEnabled());
		// Clicked on the event thread; the assertion right after the click expects the rerun to
		// have finished by then.
		SwingUtilities.invokeAndWait(again::doClick);
		assertTrue(log.getText(), log.getText().endsWith("UPDATE ERFOLGREICH ABGESCHLOSSEN.\n"));

		// Opened only to read the stored properties, and closed in finally so that later tests
		// find no open database.
		Database.initialize(null, false);
		try {
			Properties stored = new Properties();
			stored.load(new ByteArrayInputStream(Database.metaValue(ApplProperties.METAKEY)));
			assertEquals("reports@company.example", stored.getProperty("exportmanager.email"));
			assertEquals("smtp.1und1.de", MTAuthenticator.decrypt(stored.getProperty("exportmanager.smtphost")));
			assertEquals("reports@company.example", MTAuthenticator.decrypt(stored.getProperty("exportmanager.user")));
			// Only checks that a password was stored; its value is not read back.
			assertTrue(stored.getProperty("exportmanager.pwd").length() > 0);
		} finally {
			Database.close();
		}
	}

	@Test
	public void takesAProgramVersionWithOneDot() throws Exception {
		TestProgram.database();
		String key = "SOFTWARE\\Meditech\\MediTOOLs\\CurrentVersion";
		String version = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "Version");
		MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "Version", "8.0");
		try {
			// Called on the test thread because no modal message is expected when the database
			// file is valid.
			MediToolsMailPropertiesUpdater.main(new String[0]);
		} finally {
			MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "Version", version);
		}
		JTextArea log = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && !TestProgram.find(f, JTextArea.class).isEmpty())
				log = TestProgram.find(f, JTextArea.class).get(0);
		assertTrue(log.getText(), log.getText().endsWith("UPDATE ERFOLGREICH ABGESCHLOSSEN.\n"));
	}
}
