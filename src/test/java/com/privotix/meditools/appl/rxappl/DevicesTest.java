package com.privotix.meditools.appl.rxappl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.XSLViewer;
import com.privotix.meditools.appl.txappl.DeviceManager;
import com.privotix.meditools.appl.txappl.DeviceManagerView;
import com.privotix.meditools.comm.OSA30;
import com.privotix.meditools.comm.SYT22;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.ApplProperties;

/**
 * J16 and J11 for the serial devices: the device manager lists the ports of the javax.comm
 * stand-in, each playing back the bytes that an OSA 3 or an SYT 2.2 sends, laid out as
 * OSA30Protocol/OSA30_Dataset and SYT22Protocol/SYT22_Dataset read them.
 */
public class DevicesTest {

	private static MediTools mt;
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
		String[][] ports = { { "COM7", OSA30.class.getName() }, { "COM8", SYT22.class.getName() },
				{ "COM9", OSA30.class.getName() }, { "COM10", SYT22.class.getName() } };
		byte[][] data = { osa(true), syt(8206), osa(false), syt(8000) };
		StringBuilder setting = new StringBuilder();
		for (int i = 0; i < ports.length; i++) {
			File f = new File(dir, ports[i][0]);
			Files.write(f.toPath(), data[i]);
			setting.append(i > 0 ? "," : "").append(ports[i][0]).append('=').append(f);
		}
		System.setProperty("meditools.comm.ports", setting.toString());
		mt = TestProgram.start();
		for (String[] p : ports) {
			// the device chosen for the port last time, as the device manager stores it
			ApplProperties.setProperty("devmanager.connection." + p[0] + ".class", p[1]);
			ApplProperties.setProperty("devmanager.connection." + p[0] + ".name", p[1]);
		}
		patient = Database.createPatient();
	}

	static <T> T until(Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		T t;
		while ((t = c.call()) == null || Boolean.FALSE.equals(t)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited in vain; in front: " + (TestProgram.frontDialog() == null ? null : TestProgram.message(TestProgram.frontDialog())));
			Thread.sleep(100);
		}
		return t;
	}

	/** The device manager's row of this port is chosen, received from, and the patient assigned. */
	static RXModel receive(String port) throws Exception {
		TestProgram.menu("openDeviceManager");
		DeviceManager dm = DeviceManager.getDefaultInstance(mt);
		JTable table = ((DeviceManagerView) dm.getView()).getTable();
		int row = until(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				if (port.equals(table.getModel().getValueAt(i, 0)))
					return i;
			return null;
		});
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
		Set<ApplicationModel> before = new HashSet<ApplicationModel>(mt.getApplications());
		TestProgram.press(dm.getView(), DeviceManager.TRANSMIT);
		RXModel rx = until(() -> (RXModel) app(RXModel.class, before));
		RXView v = (RXView) rx.getView();
		SwingUtilities.invokeAndWait(() -> {
			v.selectPatient(patient.getId());
			v.selectTableDefault();
		});
		TestProgram.press(v, "< >");
		until(() -> v.getReceiveButton().isEnabled());
		SwingUtilities.invokeAndWait(v.getReceiveButton()::doClick);
		return rx;
	}

	/** The newest application of this type, one not among those shown before. */
	static ApplicationModel app(Class<?> type, Set<ApplicationModel> before) {
		for (ApplicationModel a : mt.getApplications())
			if (type.isInstance(a) && !before.contains(a))
				return a;
		return null;
	}

	/** The document received last opens in its viewer; saved there, it is the patient's document. */
	static String receivedDocument(String metaid) throws Exception {
		XSLViewer viewer = until(() -> (XSLViewer) app(XSLViewer.class, Collections.emptySet()));
		viewer.menuActionPerformed("saveChanges");
		viewer.closeApplication();
		DocumentDescriptor[] dds = Database.getDescriptorSet().getDocumentDescriptorsByMeta(patient.getId(), metaid);
		assertEquals(1, dds.length);
		return new String(Database.getDocument(dds[0], false).getDocumentBytes(), "UTF-8");
	}

	@Test
	public void osaDataBlockBecomesTheDocumentOfThePatient() throws Exception {
		receive("COM7");
		String xml = receivedDocument("OSA30");
		assertTrue(xml, xml.contains("id=\"OSA30TEST\"") && xml.contains("zeit=\"500\""));
	}

	@Test
	public void sytDataBlockBecomesTheDocumentOfThePatient() throws Exception {
		receive("COM8");
		String xml = receivedDocument("SYT22");
		assertTrue(xml, xml.contains("starttakt=\"240\"") && xml.contains("wert=\"80\"") && xml.contains("wert=\"72\""));
	}

	@Test
	public void missingFlagOrWrongLengthIsRefused() throws Exception {
		String[][] cases = { { "COM9", "OSA30Protocol.0013", "RXOSAModel.0010" }, { "COM10", "SYT22Protocol.0005", "RXSYTModel.0010" } };
		for (String[] c : cases) {
			RXModel rx = receive(c[0]);
			JDialog d = until(TestProgram::frontDialog);
			assertEquals(Messages.getString(c[2]), d.getTitle());
			assertTrue(TestProgram.message(d), TestProgram.message(d).contains(Messages.getString(c[1])));
			TestProgram.answer(null);
			rx.closeApplication();
		}
	}
}
