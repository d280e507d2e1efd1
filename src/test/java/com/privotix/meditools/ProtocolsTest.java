package com.privotix.meditools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DoctypeSelector;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.GraphicBUPHistoryViewerModel;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.appl.lt5.ApjTrainingsProtocolEditorModel;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTrainingsConfigurationEditor;
import com.privotix.meditools.appl.bup.BUPViewersTest;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.meditools.documents.ApjTrainingsProtocolDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GraphicBUPReportXMLDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.ApjResultDocumentType;
import com.privotix.meditools.documents.types.BUPXMLDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.ApplProperties;

/**
 * On the unlicensed program: training configurations and protocols, the graphic BUP
 * report and history, created through the navigator's new-document selector; the norm data and
 * auxiliary material folders (viewNormdata, viewAuxiliary) opened through the shell.
 */
public class ProtocolsTest {

	static MediTools mt;
	static DatabaseNavigatorModel nav;
	static PersonDescriptor pd;

	@BeforeClass
	public static void start() throws Exception {
		mt = TestProgram.start("");
		TestProgram.menu("openNavigator");
		nav = DatabaseNavigatorModel.getDefaultInstance(mt);
		XMLDocument[] pis = new XMLDocument[1];
		SwingUtilities.invokeAndWait(() -> pis[0] = nav.createNewPerson("Protokoll", "Paul", java.sql.Date.valueOf("2008-03-04"), 1, 1, 1));
		pd = pis[0].getPersonDescriptor();
	}

	/** The selector creates a document of this type for the patient; returns the editor it opens. */
	static <T> T createNew(String metaId, Class<T> editor) throws Exception {
		DoctypeSelector sel = new DoctypeSelector(nav, pd);
		SwingUtilities.invokeLater(() -> sel.newDocument(DocumentType.getByMetaID(metaId)));
		return opened(metaId, editor);
	}

	/** The editor that opens a document of this type. */
	static <T> T opened(String metaId, Class<T> editor) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (ApplicationModel a : mt.getApplications())
				if (editor.isInstance(a) && ((DocumentEditor) a).getDocument().getDescriptor().getMetaid().equals(metaId))
					return editor.cast(a);
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void apjTrainingsConfigurationOpensItsEditor() throws Exception {
		ApjTrainingsConfigurationEditor ed = createNew("CFG", ApjTrainingsConfigurationEditor.class);
		assertNotNull(ed);
		assertEquals(pd.getId(), ed.getDocument().getDescriptor().getPatientid());
	}

	@Test
	public void apjTrainingsProtocolWithoutResultsShowsTheErrorAndOpensNothing() throws Exception {
		DoctypeSelector sel = new DoctypeSelector(nav, pd);
		SwingUtilities.invokeLater(() -> sel.newDocument(DocumentType.getByMetaID("APJTRPRT")));
		String shown = TestProgram.message(TestProgram.answer(null));
		assertTrue(shown, shown.contains(Messages.getString("ApjTrainingsProtocolDocumentType.0001")));
		for (ApplicationModel a : mt.getApplications())
			assertFalse(a instanceof DocumentEditor && "APJTRPRT".equals(((DocumentEditor) a).getDocument().getDescriptor().getMetaid()));
	}

	/** An APJ result of band 1 (type 1, one task, solved), stored as the device's result file: UTF-8 with its byte order mark. */
	static final String APJ = "\ufeffGON SetupFile - Version 1.1\n[Header]\nTyp=1\n[Param]\nNbTasks=1\n"
			+ "Startdate=2024-05-06 10:00:00\nEnddate=2024-05-06 10:05:00\n[Tasks]\n0=Bär:0:B,Ä,R\n[Results]\nA=0:B:B:0:0:1:1500ms\n";

	@Test
	public void apjTrainingsProtocolCountsThePatientsResults() throws Exception {
		XMLDocument[] pis = new XMLDocument[1];
		SwingUtilities.invokeAndWait(() -> pis[0] = nav.createNewPerson("Ergebnis", "Emma", java.sql.Date.valueOf("2009-05-06"), 1, 1, 1));
		PersonDescriptor p = pis[0].getPersonDescriptor();
		ApjResultDocument result = ((ApjResultDocumentType) DocumentType.getByMetaID("APJRES")).createNewDocument(p, APJ.getBytes("UTF-8"));
		// stored with the patient put in, its word unchanged
		assertTrue(new String(result.getBytes(), "UTF-8").contains("0=Bär:0:B,Ä,R"));
		Database.createDocument(result);
		DoctypeSelector sel = new DoctypeSelector(nav, p);
		SwingUtilities.invokeLater(() -> sel.newDocument(DocumentType.getByMetaID("APJTRPRT")));
		// the date range offered: from the first result to the last
		TestProgram.answer(null);
		ApjTrainingsProtocolDocument doc = (ApjTrainingsProtocolDocument) opened("APJTRPRT", ApjTrainingsProtocolEditorModel.class).getDocument();
		assertEquals(p.getId(), doc.getDescriptor().getPatientid());
		// the band's total and its type 1 each count the result: one exercise, one task solved
		assertEquals(1, doc.getStatistics_Vol_1().get(0).getNbTrainedExercises());
		assertEquals(1, doc.getStatistics_Vol_1().get(1).getNbSolvedTasks());
	}

	@Test
	public void apjResultWithoutByteOrderMarkKeepsItsWordWhenThePatientIsPutIn() throws Exception {
		// the device's own coding, ISO-8859-1, which has no mark
		byte[] latin1 = APJ.substring(1).getBytes("ISO-8859-1");
		ApjResultDocument result = ((ApjResultDocumentType) DocumentType.getByMetaID("APJRES")).createNewDocument(pd, latin1);
		assertTrue(new String(result.getBytes(), "UTF-8").contains("0=Bär:0:B,Ä,R"));
	}

	@Test
	public void apjTrainingsProtocolOfAnOlderVersionLoadsItsStatistics() throws Exception {
		// before version 2.0 the sections are named by the band 1 exercise type
		String old = "APJ Trainings-Protocol File Version 1.0\n[Header]\nStartdate=2024-05-06 10:00:00\n"
				+ "[EET_01_FirstLetter]\nNbTrainedExercises=3\n";
		ApjTrainingsProtocolDocument doc = (ApjTrainingsProtocolDocument) DocumentType.getByMetaID("APJTRPRT")
				.createDocument(old.getBytes("ISO-8859-1"), new DocumentDescriptor(), pd);
		assertEquals(3, doc.getStatistics_Vol_1().get(1).getNbTrainedExercises());
	}

	@Test
	public void graphicBupReportAndHistoryOpenTheirViewers() throws Exception {
		assertNotNull(createNew("GBupR", GraphicBUPReportViewerModel.class));
		assertNotNull(createNew("GBupH", GraphicBUPHistoryViewerModel.class));
	}

	@Test
	public void graphicBupReportHoldsOneResultAGameWhenItIsChosenAgain() throws Exception {
		GraphicBUPReportXMLDocument report = createNew("GBupR", GraphicBUPReportViewerModel.class).getGBupRDocument();
		// the report's visual Brainboy slot is filled, then filled again with a later result
		for (String time : new String[] { "2024-10-01 10:00:00", "2024-11-12 09:30:15" }) {
			Document result = ((BUPXMLDocumentType) DocumentType.getByMetaID("BrainV10"))
					.createDocument(BUPViewersTest.result(BBUP_Setup.ID_BRAINBOY_V, 1, 1, BUPViewersTest.ANSWERS), pd, Timestamp.valueOf(time));
			Database.createDocument(result);
			report.setDocumentDescriptor(0, result.getDescriptor());
		}
		assertEquals(1, report.getNodeByPath("Body").getChildNodes().getLength());
	}

	@Test
	public void normdataAndAuxiliaryMaterialOpenThroughTheShellCreationStaysOff() throws Exception {
		String normdata = ServicesTest.opened("viewNormdata");
		assertTrue(normdata.endsWith(ApplProperties.MATERIAL_PATH));
		assertTrue(new File(normdata).isDirectory());
		// the auxiliary material, chosen behind the licence check: the fake xdg-open that the norm
		// data view put first on the path is given its folder
		File opened = new File("fakebin", "opened");
		opened.delete();
		TestProgram.command("viewAuxiliary");
		long end = System.currentTimeMillis() + 10000;
		while (!opened.exists() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Thread.sleep(100);
		String aux = Files.readString(opened.toPath()).trim();
		assertTrue(aux, aux.endsWith(ApplProperties.MATERIAL_AUX_PATH));
		assertTrue(new File(aux).isDirectory());
		// norm data creation is the centre edition's only
		assertFalse(TestProgram.isEnabled("normDataCreation"));
	}
}
