package com.privotix.meditools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.jna.platform.unix.LibC;

import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.security.PasswordView;

/** J22 and J24: passwords, database backup, the help menu; each from its menu item. */
public class ServicesTest {

	static MediTools mt;

	@BeforeClass
	public static void start() throws Exception {
		// J27: the update client that the start runs (a fake: it finds no newer version)
		File tu = new File("trueupdate").getAbsoluteFile();
		tu.mkdirs();
		new File(tu, "started").delete();
		Files.writeString(new File(tu, "version.ini").toPath(), "[VersionInfo]\n");
		File client = new File(tu, "TrueUpdateClient");
		Files.writeString(client.toPath(), "#!/bin/sh\ncd \"$(dirname \"$0\")\" && sed -i s/downloading=unknown/downloading=no/ version.ini && touch started\n");
		client.setExecutable(true);
		mt = TestProgram.start("");
	}

	@Test
	public void startRunsTheUpdateClientAndKeepsTheVersion() throws Exception {
		File started = new File("trueupdate/started");
		long end = System.currentTimeMillis() + 10000;
		while (!started.exists() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		String ini = Files.readString(new File("trueupdate/version.ini").toPath());
		assertTrue(ini, ini.contains("ProgramRuns=true") && ini.contains("downloading=no") && ini.contains("Lang=de"));
		assertTrue(ini.contains("CurrentVersion=" + MediTools.APPL_VERSION_RUN + "." + MediTools.MINOR_VERSION));
	}

	/** Chooses the menu item on the event thread, where its dialogs may wait for an answer. */
	static void later(String command) {
		SwingUtilities.invokeLater(() -> TestProgram.menu(command));
	}

	/** Waits for the file chooser and approves this file. */
	static void choose(File f) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		List<JFileChooser> c;
		while ((c = TestProgram.find(TestProgram.frontDialog() == null ? MediTools.getSoleInstance().getView() : TestProgram.frontDialog(), JFileChooser.class)).isEmpty()
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
		JFileChooser fc = c.get(0);
		SwingUtilities.invokeLater(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		while (fc.isShowing() && System.currentTimeMillis() < end)
			Thread.sleep(100);
	}

	static PasswordView passwordView(String old, String new1, String new2) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		List<PasswordView> v;
		while ((v = TestProgram.find(mt.getView(), PasswordView.class)).isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		PasswordView pv = v.get(0);
		List<JPasswordField> f = TestProgram.find(pv, JPasswordField.class);
		SwingUtilities.invokeAndWait(() -> {
			f.get(0).setText(old);
			f.get(1).setText(new1);
			f.get(2).setText(new2);
		});
		TestProgram.press(pv, Messages.getString("PasswordView.0003"));
		return pv;
	}

	@Test
	public void changePasswordRefusesAWrongOldOneThenChangesIt() throws Exception {
		later("changePassword");
		PasswordView pv = passwordView("falsch", "neu", "neu");
		assertEquals(Messages.getString("PasswordView.0005"), TestProgram.message(TestProgram.answer(null)));
		assertTrue(MTAuthenticator.verifyUser(TestProgram.FIRST_USER, ""));
		// two different new ones
		passwordView("", "neu", "anders");
		assertEquals(Messages.getString("PasswordView.0006"), TestProgram.message(TestProgram.answer(null)));

		passwordView("", "neu", "neu");
		assertEquals(Messages.getString("MediTools.0091"), TestProgram.message(TestProgram.answer(null)));
		assertTrue(MTAuthenticator.verifyUser(TestProgram.FIRST_USER, "neu"));
		assertTrue(pv.isClosed());
		MTAuthenticator.changePass("");
	}

	@Test
	public void databaseServicesStayOffWithoutALicence() {
		// J22's database password and backup, J23's imports, J18's export: behind the licence
		for (String c : new String[] { "changeDBPassword", "backupDatabases", "readOldDb", "importOrthofix", "importWWTT", "export" })
			assertFalse(c, TestProgram.isEnabled(c));
	}

	/** Runs the menu item with a fake xdg-open first on the path; returns what it was asked to open. */
	static String opened(String command) throws Exception {
		File bin = new File("fakebin").getAbsoluteFile(), out = new File(bin, "opened");
		bin.mkdirs();
		out.delete();
		File xdg = new File(bin, "xdg-open");
		Files.writeString(xdg.toPath(), "#!/bin/sh\necho \"$1\" > " + out + "\n");
		xdg.setExecutable(true);
		if (!System.getenv("PATH").startsWith(bin.getPath()))
			LibC.INSTANCE.setenv("PATH", bin + ":" + System.getenv("PATH"), 1);
		TestProgram.menu(command);
		long end = System.currentTimeMillis() + 10000;
		while (!out.exists() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Thread.sleep(100);
		return Files.readString(out.toPath()).trim();
	}

	@Test
	public void helpLinksOpenThroughTheShell() throws Exception {
		assertTrue(opened("helpContents").endsWith(ApplProperties.HELP_PATH));
		assertEquals("http://www.gotomeeting.de/meeting/meeting-beitreten", opened("gotoMeeting"));
		assertEquals("https://www.fastsupport.com", opened("gotoAssist"));
		assertEquals("http://www.homepage.example", opened("homepageMeditech"));
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		later("about");
		JDialog d = TestProgram.answer(Messages.getString("AboutFrame.0003"));
		assertTrue(d.getTitle().endsWith(MediTools.APPL_NAME));
		assertTrue(TestProgram.message(d).contains(mt.getApplicationVersion() + "." + mt.getMinorVersion()));
	}

	@Test
	public void errorReportZipsTheLogs() throws Exception {
		File zip = new File("report.zip").getAbsoluteFile();
		zip.delete();
		later("saveErrorReport");
		TestProgram.answer(null); // privacy notice: yes
		choose(zip);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(zip.getPath()));
		try (ZipFile z = new ZipFile(zip)) {
			assertTrue(z.getEntry("system_out.log") != null);
			assertTrue(z.getEntry("system_err.log") != null);
		}
	}
}
