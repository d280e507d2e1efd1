package com.privotix.OpenOffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.word.CopyContentRule;
import com.privotix.meditools.word.Entry;
import com.privotix.meditools.word.InsertConstantRule;
import com.privotix.meditools.word.XMLRule;
import com.sun.star.frame.XDesktop;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import ooo.connector.BootstrapSocketConnector;

/**
 * J14, J19 and J05 through LibreOffice, which run.sh prepare registers. Without a licence the
 * program keeps its reports and lists through the office off, so J14 and J19 are tested behind
 * that check: they stay off, and the report rules refuse what they cannot take. The two test mains
 * (J05) find and start the office themselves (port 8100); it ends with the class. Results are
 * read back by a headless LibreOffice of its own profile.
 */
public class LibreOfficeTest {

	private static File work;

	@BeforeClass
	public static void start() throws Exception {
		TestProgram.start("");
		work = Files.createTempDirectory("office-test").toFile();
	}

	@Test
	public void reportsAndListsThroughTheOfficeStayOffWithoutALicence() {
		// the start looks for LibreOffice only with a licence: no writer, no Excel list
		assertFalse(ApplProperties.getBooleanProperty("libreoffice.enabled"));
		assertFalse(MediTools._wordWriter instanceof LibreOfficeWriter);
		assertFalse(TestProgram.isEnabled("createExcelList"));
	}

	@AfterClass
	public static void endOffice() throws Exception {
		XComponentContext ctx = BootstrapSocketConnector.bootstrap(LibreOfficeWriter.findApplicationPath());
		Object desktop = ctx.getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", ctx);
		UnoRuntime.queryInterface(XDesktop.class, desktop).terminate();
	}

	/** The text of an office file, as LibreOffice converts it (format: txt, csv). */
	private static String convert(byte[] bytes, String ext, String format) throws Exception {
		File in = new File(work, "in" + System.nanoTime() + "." + ext);
		Files.write(in.toPath(), bytes);
		String profile = new File(work, "profile").getAbsoluteFile().toURI().toString();
		Process p = new ProcessBuilder(LibreOfficeWriter.findApplicationPath() + "/soffice", "-env:UserInstallation=" + profile,
				"--headless", "--convert-to", format, "--outdir", work.getPath(), in.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		File out = new File(work, in.getName().replaceAll("\\.[^.]*$", "." + format.replaceAll(":.*", "")));
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void rulesRefuseWhatTheyCannotTake() {
		InsertConstantRule.fillStaticStrings();
		InsertConstantRule c = new InsertConstantRule();
		try {
			c.setSource(InsertConstantRule.CONSTANTS.length);
			fail("constant out of range");
		} catch (IndexOutOfBoundsException expected) {
		}
		// a name that is no constant selects none
		c.setSource("kein Name");
		assertEquals(-1, c.index());
		Entry e = new Entry("Feld", new CopyContentRule());
		for (Object notARule : new Object[] { "CopyContentRule", String.class }) {
			try {
				e.changeRule(notARule);
				fail("changed to " + notARule);
			} catch (IllegalArgumentException expected) {
			}
		}
		assertTrue(e.getRule() instanceof CopyContentRule);
		try {
			XMLRule.fromXML("<java><string>x</string></java>");
			fail("not an XMLRule");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void testMainsRunAgainstLibreOffice() throws Exception {
		String jars = ApplProperties.getProperty("office.ooo.jarVersion");
		File xls = new File(work, "main.xls"), out = new File(work, "main-out.xls");
		Files.copy(new File("data/de_de/engineering/xsl/tpl_XLS_1_0.xls").toPath(), xls.toPath());
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			TestOpenOfficeCalc.main(new String[] { xls.getPath(), out.getPath() });
			try {
				TestOpenOfficeWriter.main(new String[] { "data/de_de/engineering/xsl/tpl_DOC_1_0.doc" });
			} catch (SecurityException exited) {
			}
		} finally {
			System.setErr(oldErr);
			ApplProperties.setProperty("office.ooo.jarVersion", jars);
		}
		assertEquals(Integer.valueOf(0), TestProgram.exitCode);
		assertFalse(err.toString(), err.toString().contains("Exception"));
		String csv = convert(Files.readAllBytes(out.toPath()), "xls", "csv");
		assertTrue(csv, csv.contains("ABC") && csv.contains("a1,a2,a3,a4") && csv.contains("11,22,33,44"));
	}
}
