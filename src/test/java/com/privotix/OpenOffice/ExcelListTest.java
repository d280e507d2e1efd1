package com.privotix.OpenOffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.CreateExcelListModel;
import com.privotix.meditools.appl.CreateExcelListView;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.BUPXMLDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.excel.ExcelDocumentEditor;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;


/**
 * The Excel list through LibreOffice Calc, behind the licence check. The test takes the steps of
 * the licensed start itself: the office is looked for (LibreOfficeWriter/LibreOfficeCalc
 * .findApplicationPath), then LibreOffice is chosen as the preferences do, which loads the office's
 * UNO jars (asked first) and sets the program's Calc writer; the createExcelList command is sent
 * straight to the program, whose handler checks "can.tables" itself. The list is read back by a
 * headless LibreOffice of its own profile; the office that the program started (port 8100) ends
 * with the class. The refused office comes first: once its jars are loaded the question is not
 * asked again.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExcelListTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;
	private static File work;

	@BeforeClass
	public static void start() throws Exception {
		mt = TestProgram.start("");
		nav = TestProgram.navigator();
		work = Files.createTempDirectory("excel-list").toFile();
		// what the licensed start looks for (MediTools.checkLibreOfficeInstallation)
		assertNotNull(LibreOfficeWriter.findApplicationPath());
		assertNotNull(LibreOfficeCalc.findApplicationPath());
	}

	@AfterClass
	public static void endOffice() throws Exception {
		LibreOfficeTest.endOffice();
	}

	/** The application of this class on the desktop, or null. */
	private static <T> T application(Class<T> type) throws Exception {
		Object[] found = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			for (ApplicationModel m : mt.getApplications())
				if (type.isInstance(m))
					found[0] = m;
		});
		return type.cast(found[0]);
	}

	/** A patient, as the navigator makes one, with one Brainboy auditiv result as BBUP stores it. */
	private static void patient(String lastName, int isi, Timestamp time) throws Exception {
		java.sql.Date birth = java.sql.Date.valueOf("2010-05-06");
		SwingUtilities.invokeAndWait(() -> nav.createNewPerson(lastName, "Eva", birth, 2, 1, 1));
		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(lastName, "Eva", birth);
		Locale de = Language.localeDeDe();
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><BrainboyAuditivDataset><BrainboyAuditivSetup lob=\""
				+ BBUP_Setup.ON(de) + "\" reizart=\"" + BBUP_Setup.NORMAL(de) + "\" audio_visuell=\"" + BBUP_Setup.AUDITIV(de)
				+ "\"/><ResultItemList anzahl=\"1\"><ResultItem antwortNr=\"1\" isi=\"" + isi + "\" seite=\""
				+ BBUP_Setup.LINKS(de) + "\" antwortzeit=\"500\" wertung=\"" + BBUP_Setup.TRUE(de)
				+ "\"/></ResultItemList></BrainboyAuditivDataset>";
		BUPXMLDocumentType t = (BUPXMLDocumentType) DocumentType.getByMetaID(BBUP_Setup.GAME_META_ID[1]);
		Database.createDocument(t.createDocument(xml.getBytes(StandardCharsets.UTF_8), pd, time));
	}

	/** Each sheet of the list, as a headless LibreOffice converts it to CSV: this sheet's text. */
	private static String sheet(byte[] xls, String name) throws Exception {
		File csv = LibreOfficeTest.convert(work, xls, "xls", "csv:Text - txt - csv (StarCalc):44,34,76,1,,0,false,true,false,false,false,-1");
		return new String(Files.readAllBytes(new File(work, csv.getName().replace(".csv", "-" + name + ".csv")).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void declinedOfficeJarsOpenNoList() throws Exception {
		// the user chooses LibreOffice but does not let the program load its jars: nothing is set
		assertFalse(LibreOfficeTest.chooseLibreOffice(UIManager.getString("OptionPane.noButtonText")));
		assertFalse(ApplProperties.getBooleanProperty("can.tables"));
		TestProgram.command("createExcelList");
		assertNull(application(CreateExcelListModel.class));
	}

	@Test
	public void listHoldsTheChosenPatientsAndTheirResults() throws Exception {
		patient("Listmann", 301, Timestamp.valueOf("2024-03-04 10:00:00"));
		patient("Tabellmann", 402, Timestamp.valueOf("2024-03-05 11:00:00"));
		LibreOfficeTest.chooseLibreOffice(null);
		assertTrue(MediTools._excelCalc instanceof LibreOfficeCalc);

		TestProgram.command("createExcelList");
		CreateExcelListView view = (CreateExcelListView) application(CreateExcelListModel.class).getView();
		// the two patients, all master data and summary values, the Brainboy auditiv results only
		for (String button : new String[] { "0108", "0113", "0116", "0111" })
			TestProgram.press(view, Messages.getString("CreateExcelListView." + button));
		for (String box : new String[] { "Listmann, Eva", "Tabellmann, Eva", BBUP_Setup.GAME_LIST_TXT[1] })
			TestProgram.press(view, box);
		TestProgram.press(view, Messages.getString("CreateExcelListView.0105"));
		// the list is made on a thread of its own, then opens in its editor
		ExcelDocumentEditor editor = null;
		long end = System.currentTimeMillis() + 120000;
		while ((editor = application(ExcelDocumentEditor.class)) == null && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertNotNull(editor);
		byte[] xls = editor.getDocument().getBytes();
		// a row per result under the patient's master data: start, end, best, lowest and highest
		// value (the result's interval), then the mean answer time
		String results = sheet(xls, BBUP_Setup.GAME_LIST_TXT[1]);
		assertTrue(results, results.contains(",Listmann,Eva,") && results.contains(",301,301,301,301,301,500,"));
		assertTrue(results, results.contains(",Tabellmann,Eva,") && results.contains(",402,402,402,402,402,500,"));
		assertEquals(results, 4, results.split("\n").length);
		// the master data sheet: the chosen patients only
		String masterData = sheet(xls, Messages.getString("CreateExcelListView.0140"));
		assertTrue(masterData, masterData.contains(",Listmann,Eva,") && masterData.contains(",Tabellmann,Eva,"));
		assertEquals(masterData, 4, masterData.split("\n").length);
	}
}
