package com.privotix.meditools.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.privotix.meditools.utilities.Language;

/**
 * J04: the rules that the service mode's demand file must meet before any command runs
 * (Operator.processFile, as MediTools -nogui -servicefile:FILE calls it).
 */
public class OperatorTest {

	private static File demandFile(String text) throws Exception {
		File f = File.createTempFile("demand", ".txt");
		f.deleteOnExit();
		// the file starts with a UTF-8 byte-order mark, which processFile drops
		Files.write(f.toPath(), ("\uFEFF" + text).getBytes(StandardCharsets.UTF_8));
		return f;
	}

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
		assertEquals("Service demand file has no name.", failureOf(""));
		assertTrue(failureOf("/nonexistent/demand.txt").endsWith("doesn't exists."));
	}

	@Test
	public void refusesAFileWithoutTheHeader() throws Exception {
		File f = demandFile("SomeOtherFile Version 2.0\r\n[Header]\r\nLanguage=de\r\n");
		assertTrue(failureOf(f.getPath()).endsWith("is no Service demand file (incorrect file header)."));
	}

	@Test
	public void runsTheHeaderSectionAndChecksItsLanguage() throws Exception {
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
		File f = demandFile("MeditoolsDemandFile Version 1.0\r\nFormat###a#b\r\n");
		assertEquals("Format is unkown command", failureOf(f.getPath()));
	}
}
