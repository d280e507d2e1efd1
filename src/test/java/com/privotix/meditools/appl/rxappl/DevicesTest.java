package com.privotix.meditools.appl.rxappl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.comm.CommPortIdentifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.Desktop;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.OSAXSLView;
import com.privotix.meditools.appl.SYTXSLView;
import com.privotix.meditools.appl.XSLViewerView;
import com.privotix.meditools.appl.txappl.DeviceManager;
import com.privotix.meditools.appl.txappl.DeviceManagerView;
import com.privotix.meditools.comm.Connector;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.OSA30;
import com.privotix.meditools.comm.OSAXMLDocumentType;
import com.privotix.meditools.comm.PortConnector;
import com.privotix.meditools.comm.SYT22;
import com.privotix.meditools.comm.SequentialData;
import com.privotix.meditools.comm.SerialDevice;
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.Toolbox;

/**
 * The serial devices: the device manager (openDeviceManager, begun just behind the
 * licence check) lists the ports, the OSA chosen for a port is received from through its receive
 * screen into the patient's document, and the receive models' protocols take or refuse a block.
 * The ports of the javax.comm stand-in play back the bytes that an OSA 3 or an SYT 2.2 sends, laid
 * out as OSA30Protocol/OSA30_Dataset and SYT22Protocol/SYT22_Dataset read them, and the document
 * type of the device makes the patient's document.
 */
public class DevicesTest {

	private static PersonDescriptor patient;

	/** An OSA 3 data block: one result (isi 100, time 500 ms), the flag 0x55 at 4096, its id at the end. */
	static byte[] osa(boolean flag) {
		byte[] b = new byte[8192];
		b[5] = 0x64;
		b[6] = (byte) 0xc0;
		b[7] = 0x21;
		b[8] = 0x01;
		b[9] = (byte) 0xf4;
		b[4096] = (byte) (flag ? 0x55 : 0);
		System.arraycopy("OSA30TEST".getBytes(), 0, b, 8182, 9);
		return b;
	}

	/** An SYT 2.2 data block: its setup (start 240, step 20, two clicks) and two deviations, 80 and 72. */
	static byte[] syt(int length) {
		byte[] b = new byte[length];
		byte[] head = { 3, 0, 6, 0, 0x18, 0x14, 2, 0, 0, 0, 0, 0, (byte) 0xf0, 0, 0, 0, 0, 0x50, 0, 0x48 };
		System.arraycopy(head, 0, b, 0, head.length);
		return b;
	}

	@BeforeClass
	public static void start() throws Exception {
		File dir = Files.createTempDirectory("ports").toFile();
		String[] ports = { "COM7", "COM8", "COM9", "COM10" };
		byte[][] data = { osa(true), syt(8206), osa(false), syt(8000) };
		StringBuilder setting = new StringBuilder();
		for (int i = 0; i < ports.length; i++) {
			File f = new File(dir, ports[i]);
			Files.write(f.toPath(), data[i]);
			setting.append(i > 0 ? "," : "").append(ports[i]).append('=').append(f);
		}
		System.setProperty("meditools.comm.ports", setting.toString());
		TestProgram.start();
		patient = Database.createPatient();
	}

	/** What RXOSAModel/RXSYTModel.receive do with the device on this port: its data block. */
	static byte[] receive(SerialDevice dev, Callable<byte[]> block) throws Exception {
		dev.open();
		try {
			return block.call();
		} finally {
			dev.close();
		}
	}

	static byte[] receive(OSA30 dev) throws Exception {
		return receive(dev, dev::receiveDataBlock);
	}

	static byte[] receive(SYT22 dev) throws Exception {
		return receive(dev, dev::receiveDataBlock);
	}

	static PortConnector port(String name) {
		for (Enumeration<CommPortIdentifier> e = Connector.getPortList(); e.hasMoreElements();) {
			CommPortIdentifier id = e.nextElement();
			if (id.getName().equals(name))
				return new PortConnector(id);
		}
		throw new AssertionError("no port " + name);
	}

	/** The device's document type makes the person's document of the block, as the receive models do. */
	public static Document document(PersonDescriptor person, String metaid, byte[] block) throws Exception {
		DocumentDescriptor dd = new DocumentDescriptor();
		DocumentType t = DocumentType.getByMetaID(metaid);
		dd.setPatientid(person.getId());
		dd.setDocumenttype(t.getName());
		dd.setMimetype(t.getMimeType());
		dd.setMetaid(t.getMetaID());
		return t.createDocument(block, dd, person);
	}

	/** The patient's document of the block, as the receive models make it: its XML. */
	static String document(String metaid, byte[] block) throws Exception {
		return new String(document(patient, metaid, block).getDocumentBytes(), "UTF-8");
	}

	/** The first open window of this kind on the desktop, waited for. */
	static <T extends JInternalFrame> T frame(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (JInternalFrame f : Desktop.getSoleInstance().getView().getDesktop().getAllFrames())
				if (type.isInstance(f) && !f.isClosed())
					return type.cast(f);
			Thread.sleep(100);
		}
		throw new IllegalStateException("no " + type.getSimpleName() + " was opened");
	}

	/** The device manager's row of this port, once its scan has listed it. */
	static int row(JTable table, String port) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (int i = 0; i < table.getRowCount(); i++)
				if (port.equals(table.getValueAt(i, 0)))
					return i;
			Thread.sleep(100);
		}
		throw new AssertionError("the device manager does not list " + port);
	}

	/** The scan lists every port of the setting, then closes its progress window. */
	static void scanned(JTable table) throws Exception {
		row(table, "COM10");
		String scan = Messages.getString("DeviceManager.0002");
		long end = System.currentTimeMillis() + 30000;
		while (Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog && scan.equals(((JDialog) w).getTitle()))
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
	}

	/**
	 * The user opens the device manager, chooses the device (its place in the list: 0 the OSA 3.0,
	 * 2 the SYT 2.2) for this port and presses receive; on the receive screen that opens, the
	 * patient is chosen in its list and given the dataset.
	 */
	static RXView receiveScreen(String port, int device) throws Exception {
		TestProgram.command("openDeviceManager");
		DeviceManagerView dm = frame(DeviceManagerView.class);
		JTable table = dm.getTable();
		int row = row(table, port);
		scanned(table);
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(row, row);
			table.editCellAt(row, 1);
			((JComboBox<?>) table.getEditorComponent()).setSelectedIndex(device);
		});
		TestProgram.press(dm, DeviceManager.TRANSMIT);
		RXView rx = frame(RXView.class);
		SwingUtilities.invokeAndWait(() -> {
			rx.selectPatient(patient.getId());
			rx.getTable().setRowSelectionInterval(0, 0);
		});
		TestProgram.press(rx, "< >");
		return rx;
	}

	/** Receive: the device sends its block, the result opens in its viewer, OK saves it; the patient's document. */
	static String receiveIntoTheDocument(RXView rx, Class<? extends XSLViewerView> viewer, String metaid) throws Exception {
		TestProgram.press(rx, Messages.getString("RXView.0003"));
		XSLViewerView v = frame(viewer);
		long end = System.currentTimeMillis() + 30000;
		while (TestProgram.find(v, JButton.class).stream().noneMatch(b -> b.getText().equals(Toolbox.OK_COMMAND)) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		TestProgram.press(v, Toolbox.OK_COMMAND);
		while (!(v.isClosed() && rx.isClosed()) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue("the receive screen stays open", rx.isClosed());
		DocumentDescriptor[] dds = Database.getDescriptorSet().getDocumentDescriptorsByMeta(patient.getId(), metaid);
		assertEquals(1, dds.length);
		return new String(Database.getDocument(dds[0], false).getDocumentBytes(), "UTF-8");
	}

	@Test
	public void osaIsReceivedThroughTheDeviceManagerIntoThePatientsDocument() throws Exception {
		// the OSA chosen for COM7, then a new scan: no row of the earlier scan stays selected
		TestProgram.command("openDeviceManager");
		DeviceManagerView dm = frame(DeviceManagerView.class);
		JTable table = dm.getTable();
		int row = row(table, "COM7");
		scanned(table);
		int[] selected = new int[2];
		boolean[] offTheEventThread = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			table.getModel().addTableModelListener(e -> offTheEventThread[0] |= !SwingUtilities.isEventDispatchThread());
			table.setRowSelectionInterval(row, row);
			table.editCellAt(row, 1);
			((JComboBox<?>) table.getEditorComponent()).setSelectedIndex(0);
			TestProgram.find(dm, JButton.class).stream().filter(b -> DeviceManager.NEWSCAN.equals(b.getText())).findFirst().get().doClick();
			selected[0] = table.getSelectedRow();
			selected[1] = table.getRowCount();
		});
		assertTrue(selected[0] + " of " + selected[1] + " rows", selected[0] < selected[1]);
		scanned(table);
		assertFalse("the scan changed the table off the event thread", offTheEventThread[0]);
		String xml = receiveIntoTheDocument(receiveScreen("COM7", 0), OSAXSLView.class, "OSA30");
		assertTrue(xml, xml.contains("id=\"OSA30TEST\"") && xml.contains("zeit=\"500\""));
	}

	@Test
	public void sytIsReceivedThroughItsReceiveScreenIntoThePatientsDocument() throws Exception {
		String xml = receiveIntoTheDocument(receiveScreen("COM8", 2), SYTXSLView.class, "SYT22");
		assertTrue(xml, xml.contains("starttakt=\"240\"") && xml.contains("wert=\"80\""));
	}

	@Test
	public void aRefusedBlockIsReportedOnTheReceiveScreen() throws Exception {
		RXView rx = receiveScreen("COM9", 0);
		// receive: the OSA sends a block without its flag; the screen warns and can receive again
		TestProgram.press(rx, Messages.getString("RXView.0003"));
		long end = System.currentTimeMillis() + 30000;
		JDialog d;
		while ((d = TestProgram.frontDialog()) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(TestProgram.message(d), TestProgram.message(d).contains(Messages.getString("OSA30Protocol.0013")));
		TestProgram.answer(null);
		while (!rx.getReceiveButton().isEnabled() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(rx.getReceiveButton().isEnabled() && !rx.isClosed());
		assertEquals(0, Database.getDescriptorSet().getDocumentDescriptorsByMeta(patient.getId(), "OSA30").length);
		// cancel closes the screen and frees the port
		TestProgram.press(rx, Messages.getString("RXView.0002"));
		while (!rx.isClosed() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(rx.isClosed());
	}

	@Test
	public void osaDataBlockBecomesTheDocumentOfThePatient() throws Exception {
		String xml = document("OSA30", receive(new OSA30(port("COM7"))));
		assertTrue(xml, xml.contains("id=\"OSA30TEST\"") && xml.contains("zeit=\"500\""));
	}

	@Test
	public void sytDataBlockBecomesTheDocumentOfThePatient() throws Exception {
		String xml = document("SYT22", receive(new SYT22(port("COM8"))));
		assertTrue(xml, xml.contains("starttakt=\"240\"") && xml.contains("wert=\"80\"") && xml.contains("wert=\"72\""));
	}

	@Test
	public void aResultWrittenAsXmlStaysInItsDocument() throws Exception {
		SerialXMLDocument doc = (SerialXMLDocument) document(patient, "OSA30", osa(true));
		SequentialData result = (SequentialData) doc.getXmlTree().getElementsByTagName("Result").item(0);
		String xml = result.toXMLString();
		assertTrue(xml, xml.contains("zeit=\"500\""));
		xml = new String(doc.getDocumentBytes(), "UTF-8");
		assertTrue(xml, xml.contains("zeit=\"500\""));
	}

	@Test
	public void osaSessionProtocolWithAShortRowIsRefused() throws Exception {
		// the protocol of the online receive, as RXOSAModel hands it on; its last row lost fields
		String protocol = "Version 3.0\nModus: XSW Einstellungen: OK-LED: an; visuell: an; audio: aus; Wiederholung: 1; Testzeit: 60; "
				+ "Lautst.: 50 Seitigkeit: aus;\n400 512 l:w 0 1 1\n380 410\nStop:\n-- END --\n";
		try {
			((OSAXMLDocumentType) DocumentType.getByMetaID("OSA30")).createFromSessionProtocol(new ByteArrayInputStream(protocol.getBytes()), patient);
			fail("a session protocol with a short row was taken");
		} catch (DeviceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ArrayIndexOutOfBoundsException"));
		}
	}

	@Test
	public void missingFlagOrWrongLengthIsRefused() throws Exception {
		try {
			receive(new OSA30(port("COM9")));
			fail("an OSA block without its flag was taken");
		} catch (DeviceException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(Messages.getString("OSA30Protocol.0013")));
		}
		try {
			receive(new SYT22(port("COM10")));
			fail("an SYT block of the wrong length was taken");
		} catch (DeviceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(Messages.getString("SYT22Protocol.0005")));
		}
	}
}
