package com.privotix.meditools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.privotix.framework.LoginModel;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.utilities.Util;

/** The database that MediTest creates, and the start, login, logout and exit on it. */
public class StartTest {

	@Test
	public void mediTestCreatesTablesTypesAndTheFirstUser() throws Exception {
		TestProgram.database();
		Database.initialize(null, true);
		try {
			assertEquals(Integer.parseInt(UpdateStrategies.MEDITOOLS_LAST_APPL_ID), Database.getMediToolsDatabaseVersion(Database.getConnection()));
			assertTrue(MTAuthenticator.verifyUser(TestProgram.FIRST_USER, ""));
			assertFalse(MTAuthenticator.verifyUser(TestProgram.FIRST_USER, "wrong"));
			// the sample patient, born on the bundle's date (MediTest.0002), with its documents
			PersonDescriptor sample = Database.getDescriptorSet().getPersonDescriptor(Messages.getString("MediTest.0003"),
					Messages.getString("MediTest.0001"), Util.parseSQLDate(Messages.getString("MediTest.0002")));
			List<String> metaIds = new ArrayList<String>();
			for (DocumentDescriptor dd : Database.getDescriptorSet().getDocumentDescriptorList(sample.getId()))
				metaIds.add(dd.getMetaid());
			assertTrue(metaIds.toString(), metaIds.contains("PIS"));
			assertTrue(metaIds.toString(), metaIds.contains("VOL"));
			// and the practice's logo for the reports, a picture of the samples
			assertEquals("image/jpg", Database.getDescriptorSet().getDocumentDescriptor(ApplProperties.getProperty("reportPicture.logo.docmentid")).getMimetype());
		} finally {
			Database.close();
		}
	}

	@Test
	public void startsUnlicensedLogsInLogsOutAndExits() throws Exception {
		MediTools mt = TestProgram.start("wrong", "");
		// the licence dialog came first and was left without a key; the wrong password was refused
		assertEquals("BasicLicenseDialog", TestProgram.startDialogs.get(0));
		int login = TestProgram.startDialogs.indexOf("LoginDialog");
		assertEquals(Messages.getString("LoginDialog.0009"), TestProgram.startDialogs.get(login + 1));
		assertFalse(LicenseManager.isLicensed());
		assertEquals(TestProgram.FIRST_USER, MTAuthenticator.getCurrentUser());
		assertTrue(mt.getView().isShowing());
		assertTrue(DocumentType.getTypeList().getByMimeType("text/xml/F066_3.0") != null);

		// logout locks the desktop and opens the login view; logging in again unlocks it
		TestProgram.menu("logout");
		assertTrue(mt.getApplications().stream().anyMatch(a -> a instanceof LoginModel));
		assertTrue(mt.unlock(TestProgram.FIRST_USER, ""));

		// without the automatic backup (a preference), exit closes the program with 0
		ApplProperties.setProperty("main.backup.automatic", "false");
		try {
			TestProgram.menu("exit");
		} catch (SecurityException exited) {
		}
		assertEquals(Integer.valueOf(0), TestProgram.exitCode);
		assertFalse(mt.getView().isDisplayable());
	}
}
