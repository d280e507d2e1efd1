package com.privotix.meditools.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.print.PageFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.lt5.ApjResultDocumentEditorModel;
import com.privotix.meditools.appl.lt5.ApjResultDocumentPanel;
import com.privotix.meditools.appl.lt5.LT5_WTTResultAnalysisPanel;
import com.privotix.meditools.appl.lt5.LT5_WTTResultDocumentPanel;
import com.privotix.meditools.appl.lt5.LT5_WTTResultXMLDocumentEditorModel;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.appl.rxappl.DevicesTest;
import com.privotix.meditools.appl.rxappl.OSASummaryPanel;
import com.privotix.meditools.appl.rxappl.SYTAnalysisPanel;
import com.privotix.meditools.appl.rxappl.SYTSummaryPanel;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.comm.LT5.LT5_WTTResultDataset;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;
import com.privotix.meditools.documents.types.ApjResultDocumentType;
import com.privotix.meditools.documents.types.DocumentType;

/**
 * Serial and LT5 result viewers: a device's result, made into the patient's document as the
 * receiving code makes it (the data block of an OSA 3 or an SYT 2.2 through its document type, an
 * LT5 WTT result file through LT5_Rslt), is opened from the navigator as a user opens it. The XSL
 * view shows the values fed in, the summary and analysis show the figures computed from them, and
 * the viewer prints to the PDF printer.
 */
public class DeviceViewersTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;
	private static PersonDescriptor patient;

	/**
	 * An OSA 3 data block (laid out as OSA30_Dataset reads it): three results, each isi, wertg/seite
	 * bits, repetitions and answer time, a zero isi ends the list; the current setup (visual stimulus,
	 * start isi 40 tens of ms, stimulus sequence 1000 ms), the flag 0x55 and the device's id.
	 */
	static byte[] osa() {
		byte[] b = new byte[8192];
		byte[] results = { 0, 100, (byte) 0xc0, 0, 0x01, (byte) 0xf4, // isi 100, richtig, rechts, 500 ms
				0, 80, 0, 0, 0x01, 0x2c, // isi 80, falsch, links, 300 ms
				0, 60, 0x40, 0x02, 0x01, (byte) 0x90 }; // isi 60, richtig, links, 2 repetitions left, 400 ms
		System.arraycopy(results, 0, b, 4, results.length);
		b[4078] = 0x08;
		b[4079] = 40;
		b[4090] = 0x03;
		b[4091] = (byte) 0xe8;
		b[4096] = 0x55;
		System.arraycopy("OSA30TEST".getBytes(), 0, b, 8182, 9);
		return b;
	}

	/**
	 * An SYT 2.2 data block (as SYT22_Dataset reads it): its setup (audio and visual, start 24 tens of
	 * ms, step 20, 4 clicks, 5 key presses, 2 hits, last beat 220) and five entries: deviations -30
	 * and 20, a step, a missed click and a deviation of 80.
	 */
	static byte[] syt() {
		byte[] b = new byte[8206];
		byte[] head = { 3, 0, 4, 2, 24, 20, 4, 0, 5, 0, 2, 0, (byte) 0xdc, 0, 0, 0,
				(byte) 0xff, (byte) 0xe2, 0, 20, (byte) 0xdd, 0x48, 0x7f, (byte) 0xff, 0, 80 };
		System.arraycopy(head, 0, b, 0, head.length);
		return b;
	}

	/** An LT5 WTT result file (version 0.05): three syllables, seven answers should:is. */
	static final String WTT = "DATENVERSION=0.05\nKODIERUNG=UTF-8\n[HAUPTPARAMETER]\nWES=41984\n[UEBUNGSPARAMETER]\n"
			+ "S1=ba\nS2=da\nS3=ga\n[UEBUNGSVERLAUF]\nStartzeit=2014/08/15 13:17:44\n1:1\n2:3\n2:3\n2:2\n3:1\n3:3\n1:1\n"
			+ "[ERGEBNIS]\nEndzeit=2014/08/15 13:20:00\n";

	@BeforeClass
	public static void start() throws Exception {
		nav = TestProgram.navigator();
		mt = (MediTools) MediTools.getSoleInstance();
		patient = Database.createPatient();
	}

	/** The device's document type makes the patient's document of the block, as the receive models do; saved as the viewer's OK saves it. */
	static Document document(String metaid, byte[] block) throws Exception {
		Document doc = DevicesTest.document(patient, metaid, block);
		Database.createDocument(doc);
		return doc;
	}

	/** The WTT result read from its file into a new LT5_Rslt document, as LT5_Device receives it, and saved. */
	static LT5_WTTResultXMLDocument wtt(String file) throws Exception {
		LT5_WTTResultDataset rdt = new LT5_WTTResultDataset();
		rdt.readFromBytes(file.getBytes("UTF-8"), "UTF-8");
		LT5_WTTResultXMLDocument doc = (LT5_WTTResultXMLDocument) DocumentType.getByMetaID("LT5_Rslt").createNewDocument(patient);
		doc.fillBody(rdt);
		Database.createDocument(doc);
		return doc;
	}

	/** The document's node selected in the navigator and opened: the viewer, once its worker has built the view. */
	static ApplicationModel open(Document doc) throws Exception {
		TestProgram.select(nav, TestProgram.node(nav, doc.getDescriptor().getDocumentid()));
		SwingUtilities.invokeAndWait(() -> TestProgram.menu("openSelection"));
		ApplicationModel m = mt.getSelectedApplication();
		long end = System.currentTimeMillis() + 20000;
		while (m.getView().getCursor().getType() == java.awt.Cursor.WAIT_CURSOR && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return m;
	}

	/** The text that the XSL view shows of the document. */
	static String html(ApplicationModel viewer) throws Exception {
		JEditorPane pane = TestProgram.find(((XSLViewerView) viewer.getView()).getTabs(), JEditorPane.class).get(0);
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	/** The viewer's print through the menu, answered in the print dialog: a PDF file more. */
	static void print(ApplicationModel viewer) throws Exception {
		File[] before = TestProgram.pdfs();
		TestProgram.activate(viewer);
		DocumentEditorsTest.menu("print");
		TestProgram.printDialogPrints(before);
	}

	/** Presses the viewer's button with this text's key: a message is answered and its text returned, a choice list gets its first entry chosen. */
	static String press(ApplicationModel viewer, String button) throws Exception {
		TestProgram.press(viewer.getView(), Messages.getString(button));
		JDialog d = null;
		for (int i = 0; i < 200 && (d = TestProgram.frontDialog()) == null; i++)
			Thread.sleep(100);
		List<?> lists = TestProgram.find(d, JList.class);
		String message = null;
		if (lists.isEmpty())
			message = TestProgram.message(TestProgram.answer(null));
		else {
			SwingUtilities.invokeAndWait(() -> ((JList<?>) lists.get(0)).setSelectedIndex(0));
			TestProgram.answer(UIManager.getString("OptionPane.okButtonText"));
		}
		// the button's action goes on after the dialog
		SwingUtilities.invokeAndWait(() -> { });
		return message;
	}

	/** key: value, as the summaries list a figure. */
	static String line(String key, String value) {
		return Messages.getString(key) + ": " + value + "\n";
	}

	static String unit(String value, String key) {
		return value + " " + Messages.getString(key);
	}

	@Test
	public void osaResultInItsViewer() throws Exception {
		ApplicationModel viewer = open(document("OSA30", osa()));
		assertTrue(viewer instanceof OSAXSLViewer);
		// the XSL view: the device's id and the answer times fed in; the isi moved on by one, the first from the setup
		String html = html(viewer);
		assertTrue(html, html.contains("id=\"OSA30TEST\"") && html.contains("zeit=\"300\"") && html.contains("isi=\"400\" seite=\"rechts\""));

		// the summary: start, end and best isi (the smallest right one), mean answer time, total time
		// (answers, isis and stimulus sequence: 4780 ms), per side the count (with the repetitions) and the right ones
		String summary = TestProgram.find(viewer.getView(), OSASummaryPanel.class).get(0).getTextPane().getText();
		for (String l : new String[] { line("OSASummaryPanel.0018", Messages.getString("OSAXMLDocument.0010")),
				line("OSASummaryPanel.0019", Messages.getString("OSAXMLDocument.0023")),
				"  - " + line("OSASummaryPanel.0021", unit("400", "OSASummaryPanel.0000")),
				"  - " + line("OSASummaryPanel.0022", unit("80", "OSASummaryPanel.0001")),
				"  - " + line("OSASummaryPanel.0023", unit("80", "OSASummaryPanel.0009")),
				"  - " + line("OSASummaryPanel.0025", unit("400", "OSASummaryPanel.0008")),
				line("OSASummaryPanel.0026", unit("400", "OSASummaryPanel.0012")),
				line("OSASummaryPanel.0027", unit("4", "OSASummaryPanel.0013")) })
			assertTrue(l + " in " + summary, summary.contains(l));
		String lr = ": " + Messages.getString("OSASummaryPanel.0046") + " = %s " + Messages.getString("OSASummaryPanel.0047") + " = %s\n";
		assertTrue(summary, summary.contains(Messages.getString("OSASummaryPanel.0028") + String.format(lr, 4, 1)));
		assertTrue(summary, summary.contains(Messages.getString("OSASummaryPanel.0029") + String.format(lr, 1, 1)));
		assertTrue(summary, summary.contains(Messages.getString("OSASummaryPanel.0030")
				+ String.format(lr, "25" + Messages.getString("OSASummaryPanel.0010"), "100" + Messages.getString("OSASummaryPanel.0011"))));

		// the graphic: no other result of the patient to add yet; a second one is added as a curve
		OSAXSLView view = (OSAXSLView) viewer.getView();
		SwingUtilities.invokeAndWait(() -> view.getTabs().setSelectedIndex(3));
		assertTrue(press(viewer, "OSAXSLView.0001").startsWith(Messages.getString("OSAXSLViewer.0000")));
		document("OSA30", osa());
		assertEquals(null, press(viewer, "OSAXSLView.0001"));
		assertEquals(2, view.getAnalysisPanel().getDocuments().size());
		print(viewer);
	}

	@Test
	public void sytResultInItsViewer() throws Exception {
		ApplicationModel viewer = open(document("SYT22", syt()));
		assertTrue(viewer instanceof SYTXSLViewer);
		// the XSL view: the setup (start beat times ten) and each deviation with its share of the beat and its range
		String html = html(viewer);
		assertTrue(html, html.contains("starttakt=\"240\"") && html.contains("bereich=\"ok\" isi=\"240\" klick=\"1\" nr=\"1\" prozent=\"-12\" wert=\"-30\"")
				&& html.contains("bereich=\"+\" isi=\"220\" klick=\"4\" nr=\"3\" prozent=\"36\" wert=\"80\""));

		// the summary: mean deviation 70 / 3, the extremes, the longest run in the window (2), the
		// variance (6066.7 / 3) and the standard deviation
		String summary = TestProgram.find(viewer.getView(), SYTSummaryPanel.class).get(0).getTextPane().getText();
		for (String l : new String[] { line("SYTSummaryPanel.0007", unit("240", "SYTSummaryPanel.0008")),
				line("SYTSummaryPanel.0009", unit("220", "SYTSummaryPanel.0010")),
				line("SYTSummaryPanel.0011", unit("23", "SYTSummaryPanel.0012")),
				unit("-30", "SYTSummaryPanel.0015") + "  <>  " + unit("80", "SYTSummaryPanel.0016"),
				line("SYTSummaryPanel.0018", "2"),
				line("SYTSummaryPanel.0019", unit("2022", "SYTSummaryPanel.0020")),
				line("SYTSummaryPanel.0021", unit("45", "SYTSummaryPanel.0022")) })
			assertTrue(l + " in " + summary, summary.contains(l));
		assertTrue(summary, summary.contains(Messages.getString("SYTSummaryPanel.0003") + ": 5 " + Messages.getString("SYTSummaryPanel.0004") + " 4 "));
		// the hits against the setup's required hit count
		assertTrue(summary, summary.contains(Messages.getString("SYTSummaryPanel.0006") + ": 2 " + Messages.getString("SYTSummaryPanel.0040") + " 2\n"));

		// the graphic: no added curve to remove; another result added and removed again
		SYTXSLView view = (SYTXSLView) viewer.getView();
		SwingUtilities.invokeAndWait(() -> view.getTabs().setSelectedIndex(3));
		assertEquals(Messages.getString("SYTXSLViewer.0006"), press(viewer, "SYTXSLView.0003"));
		document("SYT22", syt());
		assertEquals(null, press(viewer, "SYTXSLView.0001"));
		SYTAnalysisPanel analysis = view.getAnalysisPanel();
		assertEquals(2, analysis.getDocuments().size());
		assertEquals(2, view.getTrendPanel().getDocuments().size());
		assertEquals(null, press(viewer, "SYTXSLView.0003"));
		assertEquals(1, analysis.getDocuments().size());
		print(viewer);
	}

	@Test
	public void summariesWithoutARightResultOrADeviation() throws Exception {
		// an OSA 3 block whose three results are all wrong: no best or smallest isi to show
		byte[] osa = osa();
		osa[6] = osa[18] = 0;
		String summary = new OSASummaryPanel((OSAXMLDocument) DevicesTest.document(patient, "OSA30", osa), false).getTextPane().getText();
		assertFalse(summary, summary.contains(String.valueOf(Integer.MAX_VALUE)));
		assertTrue(summary, summary.contains("  - " + line("OSASummaryPanel.0023", "")));

		// an SYT 2.2 block whose five clicks are all missed: the largest deviations are 0
		byte[] syt = syt();
		for (int i = 16; i < 26; i += 2) {
			syt[i] = 0x7f;
			syt[i + 1] = (byte) 0xff;
		}
		summary = new SYTSummaryPanel((SYTXMLDocument) DevicesTest.document(patient, "SYT22", syt), false).getTextPane().getText();
		assertTrue(summary, summary.contains(unit("0", "SYTSummaryPanel.0015") + "  <>  " + unit("0", "SYTSummaryPanel.0016")));
	}

	/** A page of the print that keeps the texts laid out on it. */
	static class PrintedPage extends Page {
		final List<String> texts = new ArrayList<String>();

		PrintedPage() {
			super(new PageFormat());
		}

		@Override
		public void printString(String s) {
			texts.add(s);
			super.printString(s);
		}
	}

	/** The texts that the viewer's panel lays out on a page of the print, as its print preview has it drawn. */
	static List<String> printed(boolean analysis, LT5_WTTResultXMLDocumentEditorModel ed) {
		PrintedPage page = new PrintedPage();
		LT5_WTTResultXMLDocument doc = (LT5_WTTResultXMLDocument) ed.getDocument();
		if (analysis) {
			LT5_WTTResultAnalysisPanel p = (LT5_WTTResultAnalysisPanel) ed.createAnalysisPanel(doc, true);
			p.setPage(page);
			p.paintContent(0, 0, 600, 10000);
		} else {
			LT5_WTTResultDocumentPanel p = (LT5_WTTResultDocumentPanel) ed.createDocumentPanel(doc, true);
			p.setPage(page);
			assertTrue(p.paintContent(0, 0, 600, 10000));
		}
		return page.texts;
	}

	static void assertShown(List<String> texts, String... seq) {
		assertTrue(Arrays.toString(seq) + " in " + texts, Collections.indexOfSubList(texts, Arrays.asList(seq)) >= 0);
	}

	@Test
	public void lt5WttResultInItsViewer() throws Exception {
		LT5_WTTResultXMLDocumentEditorModel ed = (LT5_WTTResultXMLDocumentEditorModel) open(wtt(WTT));
		// its tabs: the result, the descriptor, the analysis
		assertEquals(3, TestProgram.find(ed.getView(), javax.swing.JTabbedPane.class).get(0).getTabCount());

		// the result: the setup fed in (WES_SP from WES), then each answer set and pressed, right or
		// wrong, a new syllable numbered, a repetition not
		List<String> texts = printed(false, ed);
		assertShown(texts, Messages.getString("LT5_ResultDocumentPanel.0092") + ":", Messages.getString("LT5_ResultDocumentPanel.0021"));
		String right = Messages.getString("LT5_ResultDocumentPanel.0126"), wrong = Messages.getString("LT5_ResultDocumentPanel.0127");
		String again = Messages.getString("LT5_ResultDocumentPanel.0128"), first = Messages.getString("LT5_ResultDocumentPanel.0129");
		assertShown(texts, "1", "BA", "BA", right, first, "2", "DA", "GA", wrong, first, "", "DA", "GA", wrong, again, "", "DA", "DA", right, again,
				"3", "GA", "BA", wrong, first, "", "GA", "GA", right, again, "4", "BA", "BA", right, first);

		// the analysis: 4 syllables tested, 2 right, 2 wrong; one run of one repetition, one of two;
		// per syllable right of tested and percent; the answers pressed (rows) for each syllable set
		texts = printed(true, ed);
		assertShown(texts, Messages.getString("LT5_ResultAnalysisPanel.0005"), "4", Messages.getString("LT5_ResultAnalysisPanel.0006"), "2",
				Messages.getString("LT5_ResultAnalysisPanel.0007"), "2", "1" + Messages.getString("LT5_ResultAnalysisPanel.0008"), "1",
				"2" + Messages.getString("LT5_ResultAnalysisPanel.0008"), "1");
		assertShown(texts, "1", "BA", "2", "2", "100", "2", "DA", "0", "1", "0", "3", "GA", "0", "1", "0");
		assertShown(texts, "BA", "2", "", "1", "DA", "", "1", "", "GA", "", "2", "1");
		print(ed);

		// a result without answers says so instead of a table
		texts = printed(false, (LT5_WTTResultXMLDocumentEditorModel) open(wtt(WTT.replaceAll("\\d:\\d\n", ""))));
		assertShown(texts, Messages.getString("LT5_ResultDocumentPanel.0122"), Messages.getString("LT5_ResultDocumentPanel.0123"));

		// a syllable set five times more after a wrong answer: one run of five repetitions
		assertEquals(1, wtt(WTT.replace("2:3\n2:3\n", "2:3\n2:3\n2:3\n2:3\n2:3\n")).getCountRepetition(5));
	}

	/** An APJ word search (band 1, type 4) of one task: its first word found after a wrong one, then its second. */
	static final String APJ = "GON SetupFile - Version 1.1\n[Header]\nTyp=4\n[Param]\nNbTasks=1\nStartdate=2024-05-06 10:00:00\n"
			+ "Enddate=2024-05-06 10:05:00\n[Tasks]\n0=HAUS:HAUS,MAUS,LAUS\n[Results]\nA=0:HAUS,MAUS:LAUS,HAUS,MAUS:0:0:1:1500ms\n";

	@Test
	public void apjResultInItsViewer() throws Exception {
		Document doc = ((ApjResultDocumentType) DocumentType.getByMetaID("APJRES")).createNewDocument(patient, APJ.getBytes("UTF-8"));
		Database.createDocument(doc);
		ApjResultDocumentEditorModel ed = (ApjResultDocumentEditorModel) open(doc);
		PrintedPage page = new PrintedPage();
		ApjResultDocumentPanel p = (ApjResultDocumentPanel) ed.createDocumentPanel((ApjResultDocument) ed.getDocument(), true);
		p.setPage(page);
		assertTrue(p.paintContent(0, 0, 600, 10000));
		// each word asked for beside the words answered until it was found
		assertShown(page.texts, "HAUS", "LAUS, HAUS", "MAUS", "MAUS");

		// an exercise (band 1, and band 4 with its pendulum time) passed by a share of its tasks:
		// the share with its unit
		for (String band : new String[] { "", "PendulumTime=2\n" }) {
			doc = ((ApjResultDocumentType) DocumentType.getByMetaID("APJRES")).createNewDocument(patient,
					APJ.replace("[Tasks]", band + "[Condition]\nCnd3Type=3\nPrcMin=0.5\n[Tasks]").getBytes("UTF-8"));
			page = new PrintedPage();
			p = (ApjResultDocumentPanel) ed.createDocumentPanel((ApjResultDocument) doc, true);
			p.setPage(page);
			assertTrue(p.paintContent(0, 0, 600, 10000));
			assertShown(page.texts, Messages.getString("ApjExercise.0020") + ":", "50 " + Messages.getString("ApjResultDocumentPanel.0024"));
		}
	}
}
