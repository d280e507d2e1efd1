/*
 * Tests that feed temporary demand files to Operator.processFile, and one test that runs the whole
 * program in service mode. demandFile writes each test's text as a BOM-prefixed UTF-8 temporary
 * file, and failureOf runs processFile on it and returns the exception message. The refusal tests
 * compare exact messages for a missing name or file, a wrong header, a wrong language, an unknown
 * section and an unknown version-1 command. serviceModeRunsEveryCommand starts the program through
 * TestProgram.main and then checks the database and the exported files.
 */
package com.privotix.meditools.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.sql.Date;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.privotix.meditools.TestProgram;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;

/**
 * MediTools -nogui -servicefile:FILE running every command on MediTest's database, and the
 * rules that the service mode's demand file must meet before any command runs
 * (Operator.processFile, as MediTools -nogui -servicefile:FILE calls it).
 */
public class OperatorTest {

	/**
	 * Each call makes a new file that is deleted when the JVM exits, so tests never share a demand
	 * file.
	 */
	private static File demandFile(String text) throws Exception {
		File f = File.createTempFile("demand", ".txt");
		f.deleteOnExit();
		// the file starts with a UTF-8 byte-order mark, which processFile drops
		Files.write(f.toPath(), ("\uFEFF" + text).getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * If processFile returns normally, fail throws, so the trailing null is never returned.
	 */
	private static String failureOf(String fileName) {
		try {
			new Operator().processFile(fileName);
		} catch (Exception e) {
			return e.getMessage();
		}
		fail("processFile accepted " + fileName);
		return null;
	}

	@Test
	public void refusesAMissingNameOrFile() {
		// The empty name is refused before any file is looked at, so the message is exact.
		assertEquals("Service demand file has no name.", failureOf(""));
		// Only the ending is compared because the message begins with the path.
		assertTrue(failureOf("/nonexistent/demand.txt").endsWith("doesn't exists."));
	}

	@Test
	public void refusesAFileWithoutTheHeader() throws Exception {
		// The first line is not the expected header, so the file is refused before any section
		// runs.
		File f = demandFile("SomeOtherFile Version 2.0\r\n[Header]\r\nLanguage=de\r\n");
		assertTrue(failureOf(f.getPath()).endsWith("is no Service demand file (incorrect file header)."));
	}

	@Test
	public void runsTheHeaderSectionAndChecksItsLanguage() throws Exception {
		// German is set so that de-DE matches the program's language and tr does not.
		Language.setLanguage(Language.DE_DE);
		// accepted: the header section's language is the program's
		new Operator().processFile(demandFile("MeditoolsDemandFile Version 2.0\r\n# comment\r\n[Header]\r\nLanguage=de-DE\r\n").getPath());
		// the last section runs at the end of the file, so its check fails the file
		assertEquals("Service file has wrong language",
				failureOf(demandFile("MeditoolsDemandFile Version 2.0\r\n[Header]\r\nLanguage=tr\r\n").getPath()));
	}

	@Test
	public void refusesAnUnknownSection() throws Exception {
		File f = demandFile("MeditoolsDemandFile Version 2.0\r\n[Header]\r\nLanguage=de\r\n[FormatDisk]\r\n");
		assertEquals("Unkown command: \"[FormatDisk]\"", failureOf(f.getPath()));
	}

	@Test
	public void refusesAVersion1LineWithAnUnknownCommand() throws Exception {
		// In a version 1.0 line the first field before the # separators is taken as the command,
		// as the message shows.
		File f = demandFile("MeditoolsDemandFile Version 1.0\r\nFormat###a#b\r\n");
		assertEquals("Format is unkown command", failureOf(f.getPath()));
	}

	private static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void serviceModeRunsEveryCommand() throws Exception {
		File dir = Files.createTempDirectory("service").toFile();
		File logo = new File(dir, "logo.png");
		ImageIO.write(new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB), "png", logo);
		// d ends with the separator so file names can be appended to it; the same person block is
		// repeated so three sections name one patient.
		String d = dir.getPath() + File.separator, person = "Firstname=Eva\r\nLastname=Auto\r\nBirthday=1970-01-02\r\n";
		// an older, longer file in the export's place is overwritten whole
		Files.write(new File(dir, "f066.xml").toPath(), new byte[1 << 20]);
		// Sections run in order, so the report is created, exported, its patient deleted and the
		// export imported again before the client list is written.
		File demand = demandFile("MeditoolsDemandFile Version 2.0\r\n[Header]\r\nLanguage=de\r\n"
				+ "[ImportUserData]\r\nName=Praxis Test\r\nCity=Berlin\r\n"
				+ "[ImportSalutation]\r\nSalutationAddressMale=Herrn\r\n"
				+ "[ExportSalutation]\r\nFilename=" + d + "sal.txt\r\n"
				+ "[ImportLogo]\r\nFilename=" + logo + "\r\nLeft=1\r\nHeight=2\r\nWidth=3\r\n"
				+ "[ExportLogo]\r\nExportDirectory=" + dir + "\r\nFilename=" + d + "logo.txt\r\n"
				+ "[ImportSignature]\r\nFilename=" + logo + "\r\nLeft=4\r\n"
				+ "[ExportSignature]\r\nExportDirectory=" + dir + "\r\nFilename=" + d + "sign.txt\r\n"
				+ "[CreateAutoReport]\r\n" + person + "Gender=2\r\nMetaID=F066\r\nTemplateID=3000100001\r\n"
				+ "[ExportFile]\r\n" + person + "MetaID=F066\r\nWhich=byDate;newest\r\nFilename=" + d + "f066.xml\r\n"
				+ "[DeleteClient]\r\n" + person
				+ "[ImportFile]\r\nFilename=" + d + "f066.xml\r\n"
				+ "[ExportClientList]\r\nFilename=" + d + "clients.txt\r\n");
		// The first exit code that TestProgram recorded is checked below, rather than the JVM
		// ending.
		TestProgram.main(new String[] { "-nogui", "-servicefile:" + demand });
		// the service ends the program with 0 after the last command
		assertEquals(Integer.valueOf(0), TestProgram.exitCodes.get(0));

		// the settings are stored in the database
		Properties stored = new Properties();
		// The settings are read back as properties from the bytes stored under METAKEY.
		stored.load(new ByteArrayInputStream(Database.metaValue(ApplProperties.METAKEY)));
		assertEquals("Praxis Test", stored.getProperty("main.user"));
		// main.mail is not given in ImportUserData, yet it is stored as an empty value.
		assertEquals("", stored.getProperty("main.mail"));
		assertTrue(read(dir, "sal.txt").contains("SalutationAddressMale=Herrn\n"));
		// logo and signature: image documents, exported with their settings
		byte[] png = Files.readAllBytes(logo.toPath());
		String logoId = stored.getProperty("reportPicture.logo.docmentid");
		assertTrue(java.util.Arrays.equals(png, Database.getDocumentBytes(logoId)));
		// The export copies the picture beside the text file as picLogo.png and writes the
		// settings after its name, one per line.
		assertTrue(read(dir, "logo.txt").contains("PictureFilename=" + d + "picLogo.png\nLeft=1\nHeight=2\nWidth=3"));
		assertTrue(java.util.Arrays.equals(png, Files.readAllBytes(new File(dir, "picLogo.png").toPath())));
		// The signature's id is stored under a user-specific key, unlike the logo's.
		assertTrue(stored.getProperty(ApplProperties.getUserKey("reportPicture.sign.docmentid")).length() > 0);
		assertTrue(read(dir, "sign.txt").contains("PictureFilename=" + d + "picSignature.png\nLeft=4"));

		// the report's patient and protocol were made, exported, deleted and imported again
		assertTrue(read(dir, "f066.xml").contains("surname=\"Auto\""));
		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor("Auto", "Eva", Date.valueOf("1970-01-02"));
		DocumentDescriptor[] f066 = Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), "F066");
		// Exactly one F066 after delete and import means the import made no duplicate.
		assertEquals(1, f066.length);
		assertEquals(1, Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), "PIS").length);
		// The birthday is exported in day.month.year form, for example 1970-01-02 becomes
		// 02.01.1970.
		assertTrue(read(dir, "clients.txt").contains("[Client]\nFirstname=Eva\nLastname=Auto\nBirthday=02.01.1970\nGender=2\n"));
	}

	@Test
	public void commandsRefuseAnUnknownPersonAndAnImageOfAnotherFormat() throws Exception {
		// This test calls processFile without starting the program, so it opens the test database
		// itself.
		TestProgram.database();
		Database.initialize(null, true);
		try {
			String head = "MeditoolsDemandFile Version 2.0\r\n[Header]\r\nLanguage=de\r\n";
			// The person is named as "First Last" in the message, for example "No Body".
			assertTrue(failureOf(demandFile(head + "[ExportFile]\r\nFirstname=No\r\nLastname=Body\r\nBirthday=1970-01-02\r\nMetaID=PIS\r\n").getPath())
					.startsWith("Couldn't find person \"No Body\""));
			// An empty .bmp file is not a PNG image, so ImportLogo refuses it with its path in the
			// message.
			File bmp = File.createTempFile("logo", ".bmp");
			bmp.deleteOnExit();
			assertEquals("wrong image file format: " + bmp, failureOf(demandFile(head + "[ImportLogo]\r\nFilename=" + bmp + "\r\n").getPath()));
		} finally {
			// Closing in finally leaves no open database for the tests that follow, even when an
			// assertion fails.
			Database.close();
		}
	}
}
