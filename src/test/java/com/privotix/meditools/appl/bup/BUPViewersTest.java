package com.privotix.meditools.appl.bup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.sql.Timestamp;
import java.util.Arrays;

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
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.appl.rxappl.BUPDevicesTest;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.BUPXMLDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.utilities.ListDialog;

/**
 * BUP game result viewers: the results of the BUP games (Brainboy visual and auditive,
 * Trioboy, Soundboy, Rihoeboy, Langboy, Blitzboy, Syncboy) stored as BBUP.receiveEntry stores them
 * (the bytes of the result file on the BUP's card handed to the game's document type, in the
 * SequentialData layouts of the game's Dataset, Setup and ResultItem classes) and opened from the
 * navigator as a user does: the XSL view shows the values fed in, the summary, analysis and
 * sequence panels show the figures computed from them, another result of the game is added as a
 * further curve (for Syncboy also into its trend), and the viewer prints to the PDF printer or
 * previews its pages. The sequence tab, which only a full licence adds, is built by that
 * licensed branch's step. The XSL views are the shipped view_*Data_1_0.xsl in their plainest form,
 * which list every element with its attributes.
 */
public class BUPViewersTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;
	private static PersonDescriptor patient;

	/**
	 * A result file of this game: its setup (reizart 1 normal, 2 logarithmic; audio_visuell 1
	 * visual, 2 auditive; 40 stimuli, 180 s, 3 errors, 500 ms between stimuli, praise off), the
	 * answers {antwortNr or klick, isi, seite 1 left 2 right 3 middle, antwortzeit, wertung 1 right,
	 * wdhLinks, wdhRechts, wdhMitte or ausgelassen}, the device's clock and the flag byte.
	 */
	public static byte[] result(int game, int reizart, int audioVisuell, int[]... answers) {
		BUPDevicesTest.Bytes b = new BUPDevicesTest.Bytes().b(game, 2, reizart, 1).str("Test", 17).b(255, 1).s(180, 40).b(3, audioVisuell, 200, 0, 0, 0, 1)
				.s(1000).b(20).s(500).b(0, 10).s(400, 400, 8).b(0, 0).s(8).b(0, 1).s(1000).s(answers.length);
		for (int[] a : answers)
			b.s(a[0], a[1]).b(a[2]).s(a[3]).b(a[4], a[5], a[6], a[7]);
		return b.b(15, 30, 9, 12, 11).s(2024).b(0, 1).toByteArray();
	}

	/** The result stored as BBUP.receiveEntry stores it: the game's document type makes the document. */
	static DocumentDescriptor receive(int game, String time, byte[] bytes) {
		BUPXMLDocumentType type = (BUPXMLDocumentType) DocumentType.getByMetaID(BBUP_Setup.GAME_META_ID[game]);
		Document doc = type.createDocument(bytes, patient, Timestamp.valueOf(time));
		Database.createDocument(doc);
		return doc.getDescriptor();
	}

	@BeforeClass
	public static void start() throws Exception {
		nav = TestProgram.navigator();
		mt = (MediTools) MediTools.getSoleInstance();
		java.sql.Date birth = java.sql.Date.valueOf("2015-03-05");
		SwingUtilities.invokeAndWait(() -> nav.createNewPerson("Spiel", "Sina", birth, 2, 1, 1));
		patient = Database.getDescriptorSet().getPersonDescriptor("Spiel", "Sina", birth);
	}

	/** The user selects the document in the navigator and opens it: its viewer once built. */
	static BUPXSLViewerModel open(DocumentDescriptor dd) throws Exception {
		TestProgram.select(nav, TestProgram.node(nav, dd.getDocumentid()));
		TestProgram.menu("openSelection");
		BUPXSLViewerModel viewer = null;
		for (ApplicationModel a : mt.getApplications())
			if (a instanceof BUPXSLViewerModel && ((BUPXSLViewerModel) a).getDocument().getDescriptor().getDocumentid().equals(dd.getDocumentid()))
				viewer = (BUPXSLViewerModel) a;
		BUPXSLViewerView view = (BUPXSLViewerView) viewer.getView();
		long end = System.currentTimeMillis() + 30000;
		while ((view.getTabs() == null || view.getCursor().getType() == Cursor.WAIT_CURSOR) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
		return viewer;
	}

	/** The text of the XSL view (the first tab). */
	static String xsl(BUPXSLViewerModel viewer) throws Exception {
		javax.swing.text.Document d = TestProgram.find(viewer.getView(), JEditorPane.class).get(0).getDocument();
		return d.getText(0, d.getLength());
	}

	/** The text of the summary tab. */
	static String summary(BUPXSLViewerModel viewer) {
		return ((BUPXSLViewerView) viewer.getView()).summaryPanel_.getTextPane().getText();
	}

	/** A summary line as addParameter writes it. */
	static String line(String key, String value) {
		return Messages.getString(key) + ": " + value + "\n";
	}

	/** The summary's start, end, best, lowest and highest value lines, in the game's unit. */
	static void assertMeasurements(BUPXSLViewerModel viewer, String start, String end, String best, String min, String max) {
		String s = summary(viewer);
		String unit = ((BUPXSLViewerView) viewer.getView()).summaryPanel_.measurementUnit();
		String[][] values = { { "0018", start }, { "0019", end }, { "0020", best }, { "0021", min }, { "0022", max } };
		for (String[] v : values)
			assertTrue(s, s.contains("  - " + line("BUPSummaryPanel." + v[0], v[1] + " " + unit)));
	}

	/** The sequence tab, built as the licensed branch of XSLViewerView builds it. */
	static BUPSequencePanel sequence(BUPXSLViewerModel viewer) throws Exception {
		BUPXSLViewerView view = (BUPXSLViewerView) viewer.getView();
		SwingUtilities.invokeAndWait(() -> view.addSequenceTab(view.getTabs()));
		return view.getSequencePanel();
	}

	// eight answers {antwortNr, isi, seite, antwortzeit, wertung, wdhLinks, wdhRechts, wdhMitte}:
	// four left (1 and 7 right), four right (2, 4 and 6 right)
	public static final int[][] ANSWERS = { { 1, 400, 1, 350, 1, 0, 0, 0 }, { 2, 300, 2, 420, 1, 0, 0, 0 }, { 3, 200, 1, 380, 0, 0, 0, 0 },
			{ 4, 250, 2, 300, 1, 0, 0, 0 }, { 5, 150, 1, 410, 0, 0, 0, 0 }, { 6, 200, 2, 330, 1, 0, 0, 0 }, { 7, 120, 1, 290, 1, 0, 0, 0 },
			{ 8, 180, 2, 360, 0, 1, 2, 0 } };

	/** Selects the tab with this index, as a click on it does. */
	static void tab(BUPXSLViewerModel viewer, int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((BUPXSLViewerView) viewer.getView()).getTabs().setSelectedIndex(index));
	}

	/**
	 * Presses the analysis tab's button with this text: a list dialog that it shows gets its first
	 * entry chosen (null returned), a message is answered and returned.
	 */
	static String curveButton(BUPXSLViewerModel viewer, String key) throws Exception {
		tab(viewer, 3);
		TestProgram.press(viewer.getView(), Messages.getString(key));
		JDialog d = null;
		for (int i = 0; i < 200 && (d = TestProgram.frontDialog()) == null; i++)
			Thread.sleep(100);
		String message = null;
		if (d instanceof ListDialog) {
			JList<?> list = TestProgram.find(d, JList.class).get(0);
			SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
			TestProgram.answer(UIManager.getString("OptionPane.okButtonText"));
		} else
			message = TestProgram.message(TestProgram.answer(null));
		SwingUtilities.invokeAndWait(() -> { });
		return message;
	}

	@Test
	public void isiGamesShowTheirResultsAndFiguresAddCurvesAndPrint() throws Exception {
		// the games rated by their shortest right isi: viewer, best value, level; Soundboy starts its
		// best value at 100 and keeps it, Rihoeboy rates 120 as level 2
		Object[][] games = { { BBUP_Setup.ID_BRAINBOY_V, BrainboyVisuellXSLViewer.class, 120, "1" },
				{ BBUP_Setup.ID_BRAINBOY_A, BrainboyAuditivXSLViewer.class, 120, "1" }, { BBUP_Setup.ID_TRIOBOY, TrioboyXSLViewer.class, 120, "1" },
				{ BBUP_Setup.ID_SOUNDBOY, SoundboyXSLViewer.class, 100, "1" }, { BBUP_Setup.ID_RIHOEBOY, RihoeboyXSLViewer.class, 120, "2" },
				{ BBUP_Setup.ID_LANGBOY, LangboyXSLViewer.class, 120, "1" } };
		BUPXSLViewerModel brainboy = null;
		for (Object[] g : games) {
			int game = (Integer) g[0];
			BUPXSLViewerModel viewer = open(receive(game, "2024-11-12 09:30:15", result(game, 1, 1, ANSWERS)));
			assertEquals(g[1], viewer.getClass());
			String x = xsl(viewer);
			assertTrue(x, x.contains("isi=\"120\"") && x.contains("antwortzeit=\"290\"") && x.contains("folgeZeitAbstand=\"500\""));
			// the summary: start, end, best, lowest and highest isi; mean answer time (2840 / 8) and
			// of the right ones (1690 / 5); total time (answer times, isi and 500 ms between stimuli:
			// 8640 ms); the level of the best value
			assertMeasurements(viewer, "400", "180", g[2].toString(), "120", "400");
			String s = summary(viewer);
			assertTrue(s, s.contains(line("BUPSummaryPanel.0023", "355 " + Messages.getString("BUPSummaryPanel.0024"))));
			assertTrue(s, s.contains(line("BUPSummaryPanel.0025", "338 " + Messages.getString("BUPSummaryPanel.0026"))));
			assertTrue(s, s.contains(line("BUPSummaryPanel.0027", "8 " + Messages.getString("BUPSummaryPanel.0028"))));
			assertTrue(s, s.contains(line("BUPSummaryPanel.0078", g[3].toString())));
			// right answers left 2 of 4, right 3 of 4 (50 %, 75 %), with a middle column for Trioboy and Langboy
			if (game == BBUP_Setup.ID_TRIOBOY || game == BBUP_Setup.ID_LANGBOY)
				assertTrue(s, s.contains(Messages.getString("BUPSummaryPanel.0089") + " = 2 " + Messages.getString("BUPSummaryPanel.0090") + " = 3 "
						+ Messages.getString("BUPSummaryPanel.0091") + " = 0 " + Messages.getString("BUPSummaryPanel.0036") + " = 5\n"));
			else
				assertTrue(s, s.contains(Messages.getString("BUPSummaryPanel.0084") + " = 2 " + Messages.getString("BUPSummaryPanel.0085") + " = 3 "
						+ Messages.getString("BUPSummaryPanel.0042") + " = 5\n"));
			assertTrue(s, s.contains("= 50 % " + Messages.getString(game == BBUP_Setup.ID_TRIOBOY || game == BBUP_Setup.ID_LANGBOY ? "BUPSummaryPanel.0087" : "BUPSummaryPanel.0083") + " = 75 %"));
			// the analysis: the isi curve from 120 to 400 over 8 answers, its best value
			BUPAnalysisPanel a = ((BUPXSLViewerView) viewer.getView()).getAnalysisPanel();
			assertEquals(new Dimension(120, 400), a._isiNormalizedRange);
			assertEquals(8, a._isiCount);
			assertEquals(g[2], a._best);
			if (brainboy == null)
				brainboy = viewer;
		}

		// an earlier visual Brainboy result comes in; the user adds it as a second curve: the range
		// takes in its isi from 90 to 600, the best value stays the viewer's own
		DocumentDescriptor earlier = receive(BBUP_Setup.ID_BRAINBOY_V, "2024-10-01 10:00:00", result(BBUP_Setup.ID_BRAINBOY_V, 1, 1,
				new int[] { 1, 500, 1, 300, 1, 0, 0, 0 }, new int[] { 2, 90, 2, 310, 1, 0, 0, 0 }, new int[] { 3, 600, 1, 320, 0, 0, 0, 0 }));
		TestProgram.activate(brainboy);
		BUPAnalysisPanel a = ((BUPXSLViewerView) brainboy.getView()).getAnalysisPanel();
		assertEquals(null, curveButton(brainboy, "BUPXSLViewerView.0003"));
		assertEquals(2, a.getDocuments().size());
		assertEquals(earlier.getDocumentid(), a.getDocuments().get(1).getDescriptor().getDocumentid());
		assertEquals(new Dimension(90, 600), a._isiNormalizedRange);
		assertEquals(8, a._isiCount);
		assertEquals(120, a._best);

		// the sequence of the patient's visual Brainboy results, by date: best values 90, then 120
		BUPSequencePanel seq = sequence(brainboy);
		assertEquals(2, seq.getResultListSize());
		assertEquals(90, seq.getResultAt(0).getBest());
		assertEquals(120, seq.getResultAt(1).getBest());
		assertEquals(120, seq.getMaxBest());
		assertEquals(Timestamp.valueOf("2024-10-01 10:00:00"), seq.getMinDate());

		// the viewer prints its summary and analysis to the PDF printer, with both curves
		File[] before = TestProgram.pdfs();
		TestProgram.activate(brainboy);
		SwingUtilities.invokeAndWait(() -> TestProgram.menu("print"));
		TestProgram.printDialogPrints(before);

		// the user takes the added curve out again
		curveButton(brainboy, "BUPXSLViewerView.0005");
		assertEquals(1, a.getDocuments().size());
		assertEquals(new Dimension(120, 400), a._isiNormalizedRange);
	}

	@Test
	public void blitzboyIsRatedByItsAnswerTimesAndNeedsEnoughRightAnswers() throws Exception {
		// the same eight answers: Blitzboy measures the answer time; 5 of 8 right (63 %) suffice
		BUPXSLViewerModel viewer = open(receive(BBUP_Setup.ID_BLITZBOY, "2024-11-13 09:30:15", result(BBUP_Setup.ID_BLITZBOY, 1, 1, ANSWERS)));
		assertTrue(viewer instanceof BlitzboyXSLViewer);
		String x = xsl(viewer);
		assertTrue(x, x.contains("antwortzeit=\"420\"") && x.contains("wdhRechts=\"2\""));
		// start, end, shortest and longest answer time; the best value is the mean of the right
		// answers' times (1690 / 5), and so is the level's (2); total time 2840 + 2840 + 8 x 500 ms
		assertMeasurements(viewer, "350", "360", "338", "290", "420");
		String s = summary(viewer);
		assertTrue(s, s.contains(line("BUPSummaryPanel.0023", "355 " + Messages.getString("BUPSummaryPanel.0024"))));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0027", "9 " + Messages.getString("BUPSummaryPanel.0028"))));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0078", "2")));
		assertTrue(s, s.contains(Messages.getString("BUPSummaryPanel.0092") + " = 4 " + Messages.getString("BUPSummaryPanel.0093") + " = 4 "
				+ Messages.getString("BUPSummaryPanel.0094") + " = 8\n"));
		assertTrue(s, s.contains(" = 50 % " + Messages.getString("BUPSummaryPanel.0093") + " = 75 % " + Messages.getString("BUPSummaryPanel.0094") + " = 63 %\n"));
		// the analysis draws the answer times from 290 to 420; its best value is their right mean
		BUPAnalysisPanel a = ((BUPXSLViewerView) viewer.getView()).getAnalysisPanel();
		assertEquals(new Dimension(290, 420), a._isiNormalizedRange);
		assertEquals(338, a._best);
		// with no further curve, the user's "remove curve" is answered with a message
		assertTrue(curveButton(viewer, "BUPXSLViewerView.0005").contains(Messages.getString("BUPXSLViewerModel.0011")));

		// 4 of 7 right (57 %): the summary gives no best value or level, only the notice that too
		// few answers were right
		int[][] seven = Arrays.copyOf(ANSWERS, 7);
		seven[6] = new int[] { 7, 120, 1, 290, 0, 0, 0, 0 };
		viewer = open(receive(BBUP_Setup.ID_BLITZBOY, "2024-11-14 09:30:15", result(BBUP_Setup.ID_BLITZBOY, 1, 1, seven)));
		s = summary(viewer);
		assertTrue(s, s.endsWith("\n" + Messages.getString("BUPSummaryPanel.0080") + "\n" + Messages.getString("BUPSummaryPanel.0081")));
		assertTrue(s, !s.contains(Messages.getString("BUPSummaryPanel.0078")));
		assertEquals(350, ((BUPXSLViewerView) viewer.getView()).getAnalysisPanel()._best);
	}

	@Test
	public void syncboyShowsItsHitsTrendAndPreview() throws Exception {
		// auditive Syncboy, 8 clicks {klick, isi, seite, antwortzeit, wertung, -, -, ausgelassen}
		// at 600 ms, then at 560 ms; a hit lies from a quarter of the isi before the beat to the beat
		int[][] clicks = { { 0, 600, 1, -100, 1, 0, 0, 0 }, { 1, 600, 2, -50, 1, 0, 0, 0 }, { 2, 600, 1, -60, 0, 0, 0, 0 }, { 3, 600, 2, 0, 0, 0, 0, 1 },
				{ 4, 560, 1, -140, 1, 0, 0, 0 }, { 5, 560, 2, -70, 1, 0, 0, 0 }, { 6, 560, 1, -200, 0, 0, 0, 0 }, { 7, 560, 2, 44, 1, 0, 0, 0 } };
		BUPXSLViewerModel viewer = open(receive(BBUP_Setup.ID_SYNCBOY, "2024-11-15 09:30:15", result(BBUP_Setup.ID_SYNCBOY, 1, 2, clicks)));
		assertTrue(viewer instanceof SyncboyXSLViewer);
		// as received: the answers numbered without the skipped click, the share of the isi, the
		// range (hit, wrong side on the left, too early, too late) and 4 hits
		String x = xsl(viewer);
		for (String v : new String[] { "treffer=\"4\"", "klick=\"8\"", "antwortNr=\"7\"", "prozent=\"-17\"", "prozent=\"8\"",
				"bereich=\"" + Messages.getString("Sync10_SyncboyDataset.0000") + "\"", "bereich=\"<-x\"", "bereich=\"-\"", "bereich=\"+\"" })
			assertTrue(v + " in " + x, x.contains(v));
		// 7 of 8 clicks answered, 4 hits of 8; beats 600 to 560; the answer times' mean -576 / 8,
		// least -200 and most 44, longest run of hits 2, variance 41064 / 8 and its root 71.6
		String s = summary(viewer);
		assertTrue(s, s.contains(Messages.getString("BUPSummaryPanel.0045") + ": 7 " + Messages.getString("BUPSummaryPanel.0046") + " 8 "));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0048", "4 " + Messages.getString("BUPSummaryPanel.0095") + " 8")));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0049", "600 " + Messages.getString("BUPSummaryPanel.0050"))));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0051", "560 " + Messages.getString("BUPSummaryPanel.0052"))));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0053", "-72 " + Messages.getString("BUPSummaryPanel.0054"))));
		assertTrue(s, s.contains("-200 " + Messages.getString("BUPSummaryPanel.0057") + "  <>  44 " + Messages.getString("BUPSummaryPanel.0058")));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0060", "2")));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0061", "5133 " + Messages.getString("BUPSummaryPanel.0062"))));
		assertTrue(s, s.contains(line("BUPSummaryPanel.0063", "72 " + Messages.getString("BUPSummaryPanel.0064"))));
		// the level follows the isi of the last right click, 560
		assertTrue(s, s.contains(line("BUPSummaryPanel.0078", "2")));
		// the analysis counts the shares in columns of 5 %: -35 to 10, three at -10 (-12, -10 and
		// -8); the trend counts four clicks at each beat
		SyncboyAnalysisPanel a = (SyncboyAnalysisPanel) ((BUPXSLViewerView) viewer.getView()).getAnalysisPanel();
		assertEquals(new Dimension(-40, 15), a.xRange_);
		assertEquals(new Dimension(1, 3), a.yRange_);
		SyncboyTrendPanel t = ((SyncboyXSLViewerView) viewer.getView()).getTrendPanel();
		assertEquals(new Dimension(560, 600), t.xRange_);
		assertEquals(new Dimension(4, 4), t.yRange_);
		assertEquals(8, t.minSprung_);

		// an earlier result at 500 and 480 ms comes in; the user adds it: a second curve in the
		// analysis and in the trend
		DocumentDescriptor earlier = receive(BBUP_Setup.ID_SYNCBOY, "2024-10-15 09:30:15", result(BBUP_Setup.ID_SYNCBOY, 1, 2, new int[] { 0, 500, 1, -50, 1, 0, 0, 0 },
				new int[] { 1, 480, 2, -20, 1, 0, 0, 0 }));
		TestProgram.activate(viewer);
		assertEquals(null, curveButton(viewer, "BUPXSLViewerView.0003"));
		assertEquals(2, a.getDocuments().size());
		assertEquals(new Dimension(480, 600), t.xRange_);

		// the user's print preview lays out the Syncboy pages (its setup too)
		TestProgram.activate(viewer);
		SwingUtilities.invokeAndWait(() -> TestProgram.menu("printPreview"));
		assertTrue(((PrintPreview) mt.getSelectedApplication()).getPreviewedComponent().getNumberOfPages() > 0);

		// the earlier result opened and previewed at once, while its viewer still builds its tabs
		TestProgram.select(nav, TestProgram.node(nav, earlier.getDocumentid()));
		SwingUtilities.invokeAndWait(() -> {
			TestProgram.menu("openSelection");
			TestProgram.menu("printPreview");
		});
		assertTrue(((PrintPreview) mt.getSelectedApplication()).getPreviewedComponent().getNumberOfPages() > 0);
	}
}
