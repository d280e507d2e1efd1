package com.privotix.meditools.utilities;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.components.PersonNode;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.DoctypeContents;
import com.privotix.meditools.documents.types.XMLBuiltInEditorType;
import com.privotix.meditools.documents.types.XMLDocumentType;
import com.privotix.meditools.documents.types.XMLSetupType;
import com.privotix.meditools.documents.types.XSLViewerType;
import com.privotix.meditools.word.Condition;
import com.privotix.meditools.word.CopyContentOrDeleteEmptyRule;
import com.privotix.meditools.word.CopyContentRule;
import com.privotix.meditools.word.CustomTestStepsRule;
import com.privotix.meditools.word.DeleteEmptyRule;
import com.privotix.meditools.word.DeleteFullRule;
import com.privotix.meditools.word.Entry;
import com.privotix.meditools.word.ExactMatch;
import com.privotix.meditools.word.FieldSetting;
import com.privotix.meditools.word.FlexibleRule;
import com.privotix.meditools.word.IdleRule;
import com.privotix.meditools.word.IncludingInterval;
import com.privotix.meditools.word.InsertConstantRule;
import com.privotix.meditools.word.InsertPictureRule;
import com.privotix.meditools.word.KZMFSpecialRule;
import com.privotix.meditools.word.ReplaceRestRule;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WFSSpecialRule;
import com.privotix.meditools.xml.gui.XMLContainerIfc;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.color.CMMException;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.media.jai.JAI;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MTUtil {

	private static int templateCounter_ = 0;

	/* Logging tool */

	private static File logFile_ = null;

	private static PrintStream logStream_ = null;

	private static int logLevel_ = 0;

	private static boolean doShowMsg_ = false;

	private static boolean doWriteToStdOut_ = false;

	public static void logPrintInit(int logLevel, File logDir,
			String logFileName, boolean doShowMsgWindow, boolean doWriteToStdOut) {

		doShowMsg_ = doShowMsgWindow;
		doWriteToStdOut_ = doWriteToStdOut;
		logLevel_ = logLevel;

		// Logdatei mit PrintStream öffnen
		try {
			logFile_ = new File(logDir, logFileName);
			logStream_ = new PrintStream(new FileOutputStream(logFile_, false));
		} catch (Exception e) {
			e.printStackTrace();
			logStream_ = null;
		}
	}

	public static void logprint(int level, String msg) {

		if (logLevel_ == 0)
			return;

		if (level > logLevel_)
			return;

		// Ausgabe immer über den Standard ErrorStream
		System.err.println(msg);

		// wenn es so parametriert ist, auch über den Standard Ausgabestream
		if (doWriteToStdOut_)
			System.out.println(msg);

		// wenn es so parametriert ist, als MsgDialog in der GUI
		if (doShowMsg_)
			MTUtil.showMessageDialog(null, msg, null);

		// in die Logdatei mittels PrintStream
		if (logStream_ != null)
			try {
				logStream_ = new PrintStream(new FileOutputStream(logFile_,
						true));
				logStream_.println(msg);
				logStream_.close();
			} catch (Exception e) {
				e.printStackTrace();
				logStream_ = null;
			}
	}

	/* Umlaut Konvertierungen */

	private final static String[] URL_OUT = { "Ä", "ä", "Ö", "ö", "Ü", "ü", "ß" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	private final static String[] URL_UTF8_IN = { "%C3%84", "%C3%A4", "%C3%96", "%C3%B6", "%C3%9C", "%C3%BC", "%C3%9F" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	/**
	 * Akzentuierte Zeichen und ihre 7-Bit-ASCII Entsprechungen, jeweils an
	 * derselben Position
	 */
	private final static String PLAIN_ASCII_NO_UMLAUTE = "AaAaAaAaAaAaAaCcCcEeEeEeEeEeGgIiIiIiIiIiLlNnNnOoOoOoOoOoSsSsUuUuUuUuYyYyYyZzZz"; //$NON-NLS-1$

	private final static String UNICODE_NO_UMLAUTE = "ÀàÁáÂâÃãÅåÆæĄąÇçĆćÈèÉéÊêËëĘęĞğÌìÍíÎîÏïİıŁłŃńÑñÓóÒòÔôÕõŐőŚśŞşÚúÛûÙùŰűÝýỲỳŸÿŹźŻż"; //$NON-NLS-1$
	
	private final static String PLAIN_ASCII_UMLAUTE = "AaOoUu";//$NON-NLS-1$

	private final static String UNICODE_UMLAUTE = "ÄäÖöÜü"; //$NON-NLS-1$

	public static String convertTo_UTF8_URL_Style(String input) {
		if (input == null)
			return null;
		
		String output = new String(input);
		for (int ix = 0; ix < URL_OUT.length; ix++) {

			int pos = 0;

			while (pos != -1) {

				// alle Vorkommen dieses Umlauts suchen und ersetzen
				pos = output.indexOf(URL_OUT[ix], pos);

				if (pos != -1)
					try {
						output = output.substring(0, pos) + URL_UTF8_IN[ix]
								+ output.substring(pos + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}

		return output;
	}

	public static String convertFrom_UTF8_URL_Style(String input) {

		if (input == null)
			return null;

		String output = new String(input);

		for (int ix = 0; ix < URL_UTF8_IN.length; ix++) {

			int pos = 0;

			while (pos != -1) {

				// alle Vorkommen dieser Codierung suchen und ersetzen
				pos = output.indexOf(URL_UTF8_IN[ix], pos);

				if (pos != -1)
					output = output.substring(0, pos) + URL_OUT[ix]
							+ output.substring(pos + 6);
			}
		}

		return output;
	}

	/**
	 * Replaces accented characters and umlauts with their 7-bit
	 * counterparts
	 * 
	 * @param s
	 * @return
	 */
	public static String convertNonAscii(String s) {

		if (s == null)
			return null;

	    StringBuilder sb = new StringBuilder();

	    int n = s.length();

	    for (int i = 0; i < n; i++) {

	        char c = s.charAt(i);

			int pos = UNICODE_NO_UMLAUTE.indexOf(c);
			if (pos > -1)
				sb.append(PLAIN_ASCII_NO_UMLAUTE.charAt(pos));

			else {

				int pos1 = UNICODE_UMLAUTE.indexOf(c);

				if (pos1 > -1)
					sb.append(PLAIN_ASCII_UMLAUTE.charAt(pos1));

				else
					sb.append(c);
			}
		}

		return sb.toString();
	}

	public static String substituteUmlaute(String s) {

		if (s == null)
			return null;

		StringBuilder sb = new StringBuilder();

		int n = s.length();

		for (int i = 0; i < n; i++) {

			char c = s.charAt(i);

			int pos1 = UNICODE_UMLAUTE.indexOf(c);

			if (pos1 > -1)
				sb.append(PLAIN_ASCII_UMLAUTE.charAt(pos1));

			else
				sb.append(c);
		}

		return sb.toString();
	}

	/**
	 * This function replaces accented letters (except umlauts) with their
	 * corresponding 7-bit ASCII letter
	 * 
	 * @param s
	 * @return
	 */
	public static String substituteSpecialSigns(String s) {

		if (s == null)
			return null;

	    StringBuilder sb = new StringBuilder();

	    int n = s.length();

	    for (int i = 0; i < n; i++) {
	    	
	        char c = s.charAt(i);
			
			int pos = UNICODE_NO_UMLAUTE.indexOf(c);
			
			if (pos > -1)
				sb.append(PLAIN_ASCII_NO_UMLAUTE.charAt(pos));
			
			else
				sb.append(c);
		}

		return sb.toString();
	}

	public static void setViewComponentsDirty(Component comp, boolean dirty) {

		if (comp instanceof XMLTagEditorIfc) {

			if (dirty) {
				((XMLTagEditorIfc) comp).setDirty();
			} else {
				((XMLTagEditorIfc) comp).clearDirty();
			}

			return;
		}

		if (comp instanceof Container) {

			Container cont = (Container) comp;

			for (int i = 0; i < cont.getComponentCount(); i++)
				MTUtil.setViewComponentsDirty(cont.getComponent(i), dirty);

			return;
		}
	};

	public static Object loadBean(InputStream in) {
		try {

			InputStream is = new BufferedInputStream(in);
			XMLDecoder dec = new XMLDecoder(is);

			Object bean = dec.readObject();

			dec.close();

			return bean;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public static void storeBean(Object bean, OutputStream out) {

		OutputStream os = new BufferedOutputStream(out);
		XMLEncoder enc = new XMLEncoder(os);

		enc.writeObject(bean);

		enc.close();
	};

	/**
	 * Checks a bean file that may come from elsewhere (a document type archive, a menu fragment, a
	 * Word template or one of its rules) before XMLDecoder reads it, and returns its bytes
	 * unchanged. Only the layout that an XMLEncoder writes for the beans listed below is accepted:
	 * their classes and property setters, the add method of a list, values, arrays and references.
	 * Anything else ends with an IOException before any object is built.
	 */
	public static byte[] checkBean(byte[] data) throws IOException {
		Document doc;
		List<String> classes = new ArrayList<String>();
		List<String> properties = new ArrayList<String>();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// No document type declaration, so no entity that XMLDecoder would expand goes unseen.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
			doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(data));
			for (Class<?> c : new Class<?>[] { Object.class, String.class, Timestamp.class, DoctypeContents.class,
					XMLDocumentType.class, XMLSetupType.class, XMLBuiltInEditorType.class, XSLViewerType.class,
					TemplateDescriptor.class, FieldSetting.class, Entry.class, Condition.class, ExactMatch.class,
					IncludingInterval.class, IdleRule.class, CopyContentRule.class, CopyContentOrDeleteEmptyRule.class,
					InsertConstantRule.class, FlexibleRule.class, ReplaceRestRule.class, DeleteEmptyRule.class,
					DeleteFullRule.class, InsertPictureRule.class, CustomTestStepsRule.class, KZMFSpecialRule.class,
					WFSSpecialRule.class }) {
				classes.add(c.getName());
				for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors())
					if (pd.getWriteMethod() != null)
						properties.add(pd.getName());
			}
		} catch (Exception ex) {
			throw new IOException(Messages.getString("MTUtil.0014")); //$NON-NLS-1$
		}

		List<String> tags = Arrays.asList("java", "object", "array", "void", "string", "char", "null", "boolean", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				"byte", "short", "int", "long", "float", "double", "class"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		List<String> plainAttrs = Arrays.asList("version", "length", "index", "id", "idref", "code"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		NodeList all = doc.getElementsByTagName("*"); //$NON-NLS-1$
		for (int i = 0; i < all.getLength(); i++) {
			org.w3c.dom.Element e = (org.w3c.dom.Element) all.item(i);
			String tag = e.getTagName();
			Node parent = e.getParentNode();
			NamedNodeMap attrs = e.getAttributes();
			boolean root = e == doc.getDocumentElement();
			// A statement acts only on an array or on an object that it builds, and nothing acts on
			// a reference or on a class, whose name must be one of the program's.
			boolean ok = tags.contains(tag) && tag.equals("java") == root //$NON-NLS-1$
					&& (!tag.equals("void") || parent.getNodeName().equals("array") //$NON-NLS-1$ //$NON-NLS-2$
							|| (parent.getNodeName().equals("object") && parent.getAttributes().getNamedItem("class") != null)) //$NON-NLS-1$ //$NON-NLS-2$
					&& (!e.hasAttribute("idref") || e.getElementsByTagName("*").getLength() == 0) //$NON-NLS-1$ //$NON-NLS-2$
					&& (!tag.equals("class") || (e.getChildNodes().getLength() == 1 //$NON-NLS-1$
							&& e.getFirstChild().getNodeType() == Node.TEXT_NODE && e.getTextContent().startsWith("com.privotix."))); //$NON-NLS-1$
			for (int j = 0; ok && j < attrs.getLength(); j++) {
				String name = attrs.item(j).getNodeName();
				String value = attrs.item(j).getNodeValue();
				ok = plainAttrs.contains(name)
						|| (name.equals("class") && (root ? value.equals(XMLDecoder.class.getName()) : classes.contains(value))) //$NON-NLS-1$
						|| (name.equals("method") && value.equals("add")) //$NON-NLS-1$ //$NON-NLS-2$
						|| (name.equals("property") && properties.contains(value)); //$NON-NLS-1$
			}
			if (!ok)
				throw new IOException(Messages.getString("MTUtil.0014")); //$NON-NLS-1$
		}
		return data;
	}

	/**
	 * Berechnet das Alter aus Geburtstag und Datum
	 */
	public static int computeAge(Date birthdate, Date experimentDate)
			throws IllegalArgumentException, NumberFormatException {

		long ageDiff = experimentDate.getTime() - birthdate.getTime();

		if (ageDiff < 0)
			throw new IllegalArgumentException(Messages.getString("MTUtil.0000")); //$NON-NLS-1$

		Calendar c = Calendar.getInstance();
		c.set(0, Calendar.JANUARY, 1);
		c.setTime(new Date(c.getTime().getTime() + ageDiff));

		return c.get(Calendar.YEAR);
	}

	/**
	 * Kopiert das nächste Byte aus einem UTF8 codierten InputStream in einen
	 * ANSI (MS-Windows) codierten OutputStream.
	 */
	public static int copyByteConvertingToWindows(InputStream in,
			OutputStream out) throws IOException {

		int b = in.read();

		if (b == 0xC3) {

			b = in.read();

			switch (b) {
			case 0x84:
				b = 0xC4;
				break;
			case 0x96:
				b = 0xD6;
				break;
			case 0x9C:
				b = 0xDC;
				break;
			case 0x9F:
				b = 0xDF;
				break;
			case 0xA4:
				b = 0xE4;
				break;
			case 0xB6:
				b = 0xF6;
				break;
			case 0xBC:
				b = 0xFC;
				break;
			}
		}

		else if (b == 0xC2) {
			System.out.println("convert:" + Integer.toString(b)); //$NON-NLS-1$
		}

		if (b != -1)
			out.write(b);

		return b;
	};

	/**
	 * Liest einen UTF8 codierten InputStream in einen ANSI bzw.
	 * WINDOWS-1252-codierten OutputStream um.
	 */
	public static void convertToWindows(InputStream in, OutputStream out)
			throws IOException {

		int b = 0;

		while (b != -1)
			b = copyByteConvertingToWindows(in, out);
	}

	/**
	 * Liefert das Subelement, das über den angegebenen Pfad aus Elementnamen
	 * erreicht wird
	 * 
	 * @param aRoot
	 * @param path
	 * @return
	 */
	public static Element getElementByPath(Element aRoot, String path) {

		Element root = aRoot;
		Element elm = null;

		String[] tags = path.split("/"); //$NON-NLS-1$

		for (int i = 0; i < tags.length; i++) {

			elm = null;
			for (int j = 0; j < root.getElementCount(); j++) {

				if (root.getElement(j).getName().equalsIgnoreCase(tags[i])) {

					elm = root.getElement(j);
					break;
				}
			}
			if (elm != null)
				root = elm;
		}

		return elm;
	}

	/**
	 * Liefert den String mit Windows 1252 Codierung
	 * 
	 * @param src
	 * @return
	 */
	public static String convertToWindows(String src) {

		try {
			return new String(MTUtil.convertToWindows(src.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Liefert die Bytes mit Windows 1252 Codierung
	 * 
	 * @param src
	 * @return
	 */
	public static byte[] convertToWindows(byte[] src) throws IOException {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(src);

		int b = 0;

		while (b != -1)
			b = MTUtil.copyByteConvertingToWindows(in, out);

		return out.toByteArray();
	}

	/**
	 * Ersetzt jedes CR-Zeichen durch ein Newline
	 * 
	 * @param src
	 * @return
	 */
	public static String convertToNewline(String src) {
		
		if (src == null)
			return null;

		try {
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(src.getBytes());

			int b = 0;

			do {
				
				b = in.read();
				
				if (b != -1)
					if (b == 0x0D)
						out.write("\n".getBytes()); //$NON-NLS-1$
					else
						out.write(b);
			}

			while (b != -1);

			return out.toString();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return ""; //$NON-NLS-1$
	}

	/**
	 * Scrollt eine ScrollPane so, dass diese Komponente sichtbar wird
	 * Voraussetzung ist, dass die Component in einer ScrollBar erreichbar ist
	 * 
	 * @param component
	 */
	public static void scrollComponentToVisible(Component component) {

		if (!(component.getParent() instanceof JComponent))
			return;

		JComponent parent = (JComponent) component.getParent();

		/* eine direkte Scrollpane liegt im Viewport */
		if (parent instanceof JViewport) {

			// The parent of the viewport is the scroll pane
			parent = (JScrollPane) parent.getParent();
		}

		if (parent instanceof XMLScrollPane) {
			parent = (JComponent) parent.getParent();
		}

		Rectangle r = SwingUtilities
				.convertRectangle(component, new Rectangle(0, 0, component
						.getSize().width, component.getSize().height), parent);

		parent.scrollRectToVisible(r);

		parent = MediTools.getSoleInstance().getView().getDesktop();
		r = SwingUtilities
				.convertRectangle(component, new Rectangle(0, 0, component
						.getSize().width, component.getSize().height), parent);

		parent.scrollRectToVisible(r);
	}

	
	/* Returns the lowest XMLTabbedpane that contains this component */

	public static XMLTabbedPane getXMLTabbedPaneFor(Component c) {

		if (c instanceof XMLTabbedPane)
			return (XMLTabbedPane) c;

		if (c instanceof Component)
			return getXMLTabbedPaneFor(c.getParent());

		return null;
	}

	/**
	 * Returns the path of all XML tags for this XMLTagEditor
	 * 
	 * @param c
	 * @return
	 */
	public static String getRootTagFor(XMLTagEditorIfc c) {
		
		String result = primGetRootTagFor(c);
		
		if (result.startsWith("//"))
			result = result.substring(1);
		
		return result;
	}
	
	private static String primGetRootTagFor(XMLTagEditorIfc c) {

		String tn;

		if (c instanceof Component == false) {
			return ("");
		}

		Component p = ((Component) c).getParent();

		if (p instanceof JViewport) {
			p = ((JViewport) p).getParent();
		}

		if (p instanceof XMLTagEditorIfc) { // trace up

			String pr = ((XMLTagEditorIfc) p).getRootTag();

			tn = c.getTagName();

			if (tn == null || tn.equals(""))
				return pr;

			else {
				if (!pr.endsWith("/"))
					pr += "/";

				return pr + tn;
			}
		}

		else { // we are the lowest

			tn = c.getTagName();

			if (tn == null)
				return "/";

			if (!tn.startsWith("/"))
				tn = "/" + tn;

			return tn;
		}
	}

	/**
	 * Sucht im übergeordneten JTabbedPane Tab-Container die Component, bis sie
	 * sichtbar wird
	 */
	public static void requestShowingContainer(Component c) {

		if (c.isShowing())
			return;

		Container cont = c.getParent();

		if (cont == null)
			return;

		if (cont instanceof JTabbedPane) {

			((JTabbedPane) cont).setSelectedComponent(c);

			return;
		}

		requestShowingContainer(cont);
	}

	/**
	 * Liefert den höchsten XML-Tab Container zurück
	 * 
	 * Der höchste Container ist derjenige, der den Parent null liefert
	 */
	public static XMLContainerIfc topXMLContainer(Component comp) {

		Container cont = comp.getParent();

		if (cont == null) {

			if (comp instanceof XMLContainerIfc)
				return (XMLContainerIfc) comp;

			return null;
		}

		return topXMLContainer(cont);
	}

	/**
	 * Liefert den ApplicationView von übergeordneten Components,
	 * 
	 * bzw. null, wenn nicht vorhanden
	 * 
	 * @param comp
	 * @return
	 */
	public static ApplicationView getApplicationView(Container comp) {

		Container parent = comp.getParent();

		if (parent == null) // end of parent search
			return null;

		if (parent instanceof ApplicationView) // found the view
			return ((ApplicationView) parent);

		return getApplicationView(parent); // go on to the parent
	}

	/**
	 * choose a directory
	 * 
	 * @param property
	 *            property key for default path
	 * @param dialogTitle
	 *            Dialog title
	 * @param dialogType
	 *            dialogtype
	 * @param parent
	 *            parent component for dialog
	 * 
	 * @return Selected directory, or null if no selection was made
	 */
	public static File chooseAndRememberDirectory(String property,
			String dialogTitle, int dialogType, Component parent) {

		ExtensionFileFilter filter = new ExtensionFileFilter() {

			@Override
			public String getDescription() {
				return Messages.getString("MTUtil.0001"); //$NON-NLS-1$
			}
		};

		return MTUtil.chooseAndRememberDocument(property, dialogTitle, filter,
				dialogType, parent, null, JFileChooser.DIRECTORIES_ONLY);
	}

	/**
	 * choose a directory or file
	 * 
	 * @param property
	 *            property key for default path
	 * @param dialogTitle
	 *            Dialog title
	 * @param filter
	 *            file pattern
	 * @param dialogType
	 *            dialogtype
	 * @param parent
	 *            parent component for dialog
	 * 
	 * @param defaultExt
	 *            default extension
	 * 
	 * @return Selected directory or file, or null if no selection was made
	 */
	public static File chooseAndRememberDocument(String property,
			String dialogTitle, ExtensionFileFilter filter, int dialogType,
			Component parent, String defaultExt) {

		return MTUtil.chooseAndRememberDocument(property, dialogTitle, filter,
				dialogType, parent, defaultExt, JFileChooser.FILES_AND_DIRECTORIES);
	}

	/**
	 * choose a directory or file
	 * 
	 * @param property
	 *            property key for default path
	 * @param dialogTitle
	 *            Dialog title
	 * @param filter
	 *            file pattern
	 * @param dialogType
	 *            dialogtype
	 * @param parent
	 *            parent component for dialog
	 * 
	 * @param defaultExt
	 *            default extension
	 * 
	 * @return Selected directory or file, or null if no selection was made
	 */
	public static File chooseAndRememberDocument(String property,
			String dialogTitle, ExtensionFileFilter filter, int dialogType,
			Component parent, String defaultExt, int fileSelectionMode) {

		ExtensionFileFilter[] filterList = new ExtensionFileFilter[1];

		filterList[0] = filter;

		return MTUtil.chooseAndRememberDocument(property, dialogTitle,
				filterList, dialogType, parent, defaultExt, fileSelectionMode,
				null);
	}

	/**
	 * choose a directory or file
	 * 
	 * @param property
	 *            property key for default path
	 * @param dialogTitle
	 *            Dialog title
	 * @param filters
	 *            file patterns
	 * @param dialogType
	 *            dialogtype
	 * @param parent
	 *            parent component for dialog
	 * 
	 * @param defaultExt
	 *            default extension
	 * 
	 * @return Selected directory or file, or null if no selection was made
	 */
	public static File chooseAndRememberDocument(String property,
			String dialogTitle, ExtensionFileFilter[] filters, int dialogType,
			Component parent, String defaultExt) {

		return MTUtil.chooseAndRememberDocument(property, dialogTitle, filters,
				dialogType, parent, defaultExt, JFileChooser.FILES_AND_DIRECTORIES, null);
	}

	/**
	 * choose a directory or file
	 * 
	 * @param property
	 *            property key for default path
	 * @param dialogTitle
	 *            Dialog title
	 * @param filters
	 *            file patterns
	 * @param dialogType
	 *            dialogtype
	 * @param parent
	 *            parent component for dialog
	 * 
	 * @param defaultExt
	 *            default extension
	 * 
	 * @return Selected directory or file, or null if no selection was made
	 */
	public static File chooseAndRememberDocument(String property,
			String dialogTitle, ExtensionFileFilter[] filters, int dialogType,
			Component parent, String defaultExt, int fileSelectionMode,
			String initialFilename) {

		String home = System.getProperty("user.home"); //$NON-NLS-1$

		if (home == null)
			home = "."; //$NON-NLS-1$

		String path = ApplProperties.getProperty(property);

		if (path == null || path.equals("")) //$NON-NLS-1$
			path = home;

		File f = MTUtil.chooseDocument(path, dialogTitle, filters, dialogType,
				parent, defaultExt, fileSelectionMode, initialFilename);

		if (f == null)
			return null;

		try {
			if (fileSelectionMode == JFileChooser.DIRECTORIES_ONLY) {
				path = f.getCanonicalPath();
			} else {
				path = f.getParentFile().getCanonicalPath();
			}
		} catch (java.io.IOException ex) {
			if (fileSelectionMode == JFileChooser.DIRECTORIES_ONLY) {
				path = f.getAbsolutePath();
			} else {
				path = f.getParentFile().getAbsolutePath();
			}
		}

		ApplProperties.setProperty(property, path);

		return f;
	}

	public static File chooseDocument(String path, String dialogTitle,
			ExtensionFileFilter filter, int dialogType, Component parent,
			String defaultExt) {

		return MTUtil.chooseDocument(path, dialogTitle, filter, dialogType,
				parent, defaultExt, JFileChooser.FILES_AND_DIRECTORIES);
	}

	/**
	 * choose a directory or file
	 * 
	 * @param path
	 *            initial directory
	 * @param dialogTitle
	 *            Dialog title
	 * @param filter
	 *            file pattern
	 * @param dialogType
	 *            dialogtype
	 * @param parent
	 *            parent component for dialog
	 * 
	 * @param defaultExt
	 *            default extension
	 * 
	 * @return Selected directory or file, or null if no selection was made
	 */
	public static File chooseDocument(String path, String dialogTitle,
			ExtensionFileFilter filter, int dialogType, Component parent,
			String defaultExt, int fileSelectionMode) {

		ExtensionFileFilter[] filterList = new ExtensionFileFilter[1];

		filterList[0] = filter;

		return MTUtil.chooseDocument(path, dialogTitle, filterList, dialogType,
				parent, defaultExt, fileSelectionMode, null);
	}

	/**
	 * choose a directory or file
	 * 
	 * @param path
	 *            initial directory
	 * @param dialogTitle
	 *            Dialog title
	 * @param filters
	 *            file patterns
	 * @param dialogType
	 *            dialogtype
	 * @param parent
	 *            parent component for dialog
	 * 
	 * @param defaultExt
	 *            default extension
	 * 
	 * @return Selected directory or file, or null if no selection was made
	 */
	public static File chooseDocument(String path, String dialogTitle,
			ExtensionFileFilter[] filters, int dialogType, Component parent,
			String defaultExt, int fileSelectionMode, String initialSelection) {

		if (filters.length == 0)
			return null;

		File result = null;

		// Create a file chooser

		JFileChooser chooser = new JFileChooser();

		for (int i = 0; i < filters.length; i++) {

			chooser.addChoosableFileFilter(filters[i]);
		}

		if (filters.length > 0)
			chooser.setFileFilter(filters[0]);

		chooser.setDialogType(dialogType);

		chooser.setDialogTitle(dialogTitle);

		chooser.setAcceptAllFileFilterUsed(false);

		chooser.setFileSelectionMode(fileSelectionMode);

		if (path != null)
			chooser.setCurrentDirectory(new File(path));

		if (initialSelection != null)
			chooser.setSelectedFile(new File(path, initialSelection));

		/* Handle open button action. */

		boolean fileExists = true;

		String text = Messages.getString("MTUtil.0002"); //$NON-NLS-1$

		if (dialogType == JFileChooser.OPEN_DIALOG)
			text = Messages.getString("MTUtil.0003"); //$NON-NLS-1$

		if (dialogType == JFileChooser.SAVE_DIALOG)
			text = Messages.getString("MTUtil.0004"); //$NON-NLS-1$

		while (fileExists) {

			int returnVal = chooser.showDialog(parent, text);

			if (returnVal == JFileChooser.APPROVE_OPTION) { // ok was clicked

				result = chooser.getSelectedFile();

				if (fileSelectionMode == JFileChooser.DIRECTORIES_ONLY)
					return result;

				String ext = Util.getExtension(result);

				boolean flag = false;

				for (int j = 0; j < filters.length; j++) {

					ExtensionFileFilter filter = filters[j];

					String[] extList = filter.getFilters();

					for (int i = 0; i < extList.length; i++)

						if (ext.equalsIgnoreCase(extList[i])) {
							flag = true;
							break;
						}

					if (flag)
						break;
				}

				if (!flag)
					result = new File(result.getAbsolutePath() + "."
							+ defaultExt);

				if (dialogType == JFileChooser.SAVE_DIALOG)
					fileExists = result.exists();

				else
					fileExists = false;

				if (fileExists) {

					int choice = JOptionPane
							.showOptionDialog(
									MediTools.getSoleInstance().getView(),
									Messages.getString("MTUtil.0005") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
											+ Messages.getString("MTUtil.0006"), //$NON-NLS-1$
									Messages.getString("MTUtil.0007"), JOptionPane.YES_NO_CANCEL_OPTION, //$NON-NLS-1$
									JOptionPane.QUESTION_MESSAGE, null, new String[] {
											Messages.getString("MTUtil.0008"), Messages.getString("MTUtil.0009"), Messages.getString("MTUtil.0010") }, //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
									Messages.getString("MTUtil.0011")); //$NON-NLS-1$

					if (choice == JOptionPane.YES_OPTION) {

						fileExists = false;
						break;
					}

					else if (choice == JOptionPane.CANCEL_OPTION) {

						result = null;
						break;
					}
				}
			}

			else { // Cancel was clicked

				result = null;
				break;
			}
		}

		return result;
	}

	/**
	 * Liefert das Dokument-Element, wenn der Knoten direkt unter einem
	 * XmlDocument hängt, sonst das übergeordnete Element bzw. den Knoten
	 * selbst, wenn es kein übergeordnetes Element gibt
	 * 
	 * @return
	 */
	public static org.w3c.dom.Element findTopNode(org.w3c.dom.Element node) {

		Node p = node.getParentNode();

		if (p instanceof XmlDocument) {

			return ((XmlDocument) p).getDocumentElement();
		}

		if (p instanceof org.w3c.dom.Element) {

			return (org.w3c.dom.Element) p;
		}

		return node;
	}

	/**
	 * Traversiert den DOM-Baum über einen XPath-ähnlichen Ausdruck, der als
	 * einfacher String angegeben wird.
	 * 
	 * Im creationmode werden fehlende Elemente und Attribute angelegt, sonst
	 * wird für nicht vorhandene Knoten null zurückgeliefert.
	 * 
	 * @param aNode
	 * @param aPath
	 * @param creationmode
	 * @return
	 */
	public static Node traverseTree(org.w3c.dom.Element aNode, String aPath,
			boolean creationmode) {
		
		org.w3c.dom.Element root;

		String path = aPath;

		if (aNode == null)
			return null; // null入力

		if (path == null || path.equals("")) //$NON-NLS-1$
			return aNode;

		Node ndChild = null;

		// absoluter Pfad: suche Top Node und suche dort weiter (relativ)

		if (path.startsWith("/")) { //$NON-NLS-1$

			root = findTopNode(aNode);
			path = path.substring(1);

			// falls der absolute Pfad mit dem Namen des Root Node anfängt,
			// muss der Root Node in diesem Fall übersprungen werden

			int i = path.indexOf('/');

			if (i != -1) {

				// i is the length of the string that is to be checked against
				// the root nodename
				String ndname = path.substring(0, i);

				// wenn der Nodename passt muss der Anfang des Pfads gefiltert
				// werden
				if (root.getNodeName().equals(ndname))
					path = path.substring(i + 1);

			}
		}

		else { // relativer Pfad: bleibe auf aktueller Ebene

			root = aNode;
		}

		// split path into 'head' and 'tail' string
		// Steps from the path are separated by the / character. What is before
		// the '/' (head),
		// and what comes after the '/' (tail). The string up to and in the next
		// '/' corresponds
		// to a node name, and everything from there is necessarily a path
		// relative to that node.

		String head, tail;

		int i = path.indexOf('/');

		if (i == -1) {

			// ggf. folgt ein Attributzugriff

			i = path.indexOf('@', 1);

			if (i == -1) {

				head = path;
				tail = "";
			} else {

				head = path.substring(0, i);
				tail = path.substring(i);
			}

		} else {
			head = path.substring(0, i);
			tail = path.substring(i + 1);
		}

		if (head.startsWith("@")) { //$NON-NLS-1$

			// Attributes are returned in the original DOM implementation so
			// that they can be manipulated
			// It is necessary to cast the Node return type into an Attr type in
			// order to use these functions

			String attrString = head.substring(1);

			Attr attribute = root.getAttributeNode(attrString);

			if (attribute == null && creationmode
					&& !attrString.equalsIgnoreCase("")) { //$NON-NLS-1$ // noch nicht da, soll aber existieren

				root.setAttribute(attrString, ""); //$NON-NLS-1$
				attribute = root.getAttributeNode(attrString);
			}

			return attribute;
		}

		// falls Predikate mit [] vorkommen sind diese zu entfernen und in der
		// Liste zu speichern

		ArrayList<AttributeValuePair> predList = extractPredicateList(head);

		i = head.indexOf('[');
		if (i != -1) {
			head = head.substring(0, i);
		}

		org.w3c.dom.Element elm = getElement(root, head, predList);

		if (elm == null && creationmode) {

			if (head.equals("")) //$NON-NLS-1$
				return null;

			elm = createElement(root, head, predList);
		}

		try {

			if (tail == "") //$NON-NLS-1$
				ndChild = elm;
			else
				ndChild = traverseTree(elm, tail, creationmode);

		} catch (ClassCastException e) {
			System.err
					.println("Util.traverseTree(): DOM Element not of kind Element."); //$NON-NLS-1$
			e.printStackTrace();
		}

		return ndChild;

	}

	public static class AttributeValuePair {

		public String attr = ""; //$NON-NLS-1$

		public String val = ""; //$NON-NLS-1$

		public AttributeValuePair(String attrName, String value) {

			this.attr = attrName;
			this.val = value;
		}
	}

	public static org.w3c.dom.Element createElement(org.w3c.dom.Element root,
			String tag, ArrayList<AttributeValuePair> attList) {

		ElementNode newNode = new MyElementNode(tag);

		for (int i = 0; i < attList.size(); i++) {

			AttributeValuePair av = attList.get(i);
			newNode.setAttribute(av.attr, av.val);
		}

		// neues Element als ersten Kindknoten einfügen
		root.insertBefore(newNode, root.getFirstChild());

		return newNode;
	}

	private static org.w3c.dom.Element getElement(org.w3c.dom.Element root,
			String tag, ArrayList<AttributeValuePair> attList) {

		NodeList nl = root.getElementsByTagName(tag);

		for (int i = 0; i < nl.getLength(); i++) {

			org.w3c.dom.Element nd = (org.w3c.dom.Element) nl.item(i);

			if (matches(nd, attList))
				return nd;
		}

		return null;
	}

	private static boolean matches(org.w3c.dom.Element nd,
			ArrayList<AttributeValuePair> attList) {

		if (attList.size() == 0)
			return true;

		for (int i = 0; i < attList.size(); i++) {

			Attr attribute = nd.getAttributeNode(attList.get(i).attr);

			if (attribute != null) {

				String val = attribute.getValue();

				if (val.equals(attList.get(i).val))
					return true;
			}
		}

		return false;
	}

	public static ArrayList<AttributeValuePair> extractPredicateList(String path) {

		int p1 = path.indexOf('[');
		int p2 = path.indexOf(']');

		if (p1 == -1)
			return new ArrayList<AttributeValuePair>();

		String list;
		if (p2 == -1) {
			list = path.substring(p1 + 1);
		} else {
			list = path.substring(p1 + 1, p2);
		}

		return extractPredicates(list);
	}

	private static ArrayList<AttributeValuePair> extractPredicates(
			String predicates) {

		ArrayList<AttributeValuePair> list = new ArrayList<AttributeValuePair>();

		if (predicates.length() == 0)
			return list;

		String attr = null;
		String val = null;
		int e = -1;
		int c = -1;

		e = predicates.indexOf('=');
		if (e == -1)
			return list;
		attr = predicates.substring(0, e);
		String rst = predicates.substring(e + 1);
		c = rst.indexOf(',');
		if (c != -1) {
			val = rst.substring(0, c);
			list.addAll(extractPredicates(rst.substring(c + 1)));
		} else
			val = rst;
		list.add(new AttributeValuePair(attr, val));

		return list;
	}

	public static int matches(String[] list, String elm) {

		for (int i = 0; i < list.length; i++) {
			if (list[i].matches(elm))
				return i;
		}

		return -1;
	}

	/**
	 * ElementNode-Ableitung, deren Tag-Name im Konstruktor gesetzt wird
	 * 
	 */
	private static class MyElementNode extends ElementNode {

		public MyElementNode(String tagName) {
			setTag(tagName);
		}
	}

	/**
	 * Lädt das Standard Pageformat
	 * 
	 * @return
	 */
	public static PageFormat loadStandardPageFormat() {

		return MTUtil.loadPageFormat("Standard"); //$NON-NLS-1$
	}

	/**
	 * Lädt die PageFormat Eigenschaften aus den Applikations-Properties,
	 * standardmäßig im Querformat
	 * 
	 * @param property
	 *            (Käfig, EEG, ...)
	 * @return
	 */
	public static PageFormat loadPageFormatLandscape(String property) {

		String ix = ApplProperties.getProperty("PageFormat." + property + ".imageable.x"); //$NON-NLS-1$ //$NON-NLS-2$
		String iy = ApplProperties.getProperty("PageFormat." + property + ".imageable.y"); //$NON-NLS-1$ //$NON-NLS-2$
		String ih = ApplProperties.getProperty("PageFormat." + property + ".imageable.height"); //$NON-NLS-1$ //$NON-NLS-2$
		String iw = ApplProperties.getProperty("PageFormat." + property + ".imageable.width"); //$NON-NLS-1$ //$NON-NLS-2$
		String w = ApplProperties.getProperty("PageFormat." + property + ".width"); //$NON-NLS-1$ //$NON-NLS-2$
		String h = ApplProperties.getProperty("PageFormat." + property + ".height"); //$NON-NLS-1$ //$NON-NLS-2$
		String o = ApplProperties.getProperty("PageFormat." + property + ".orientation"); //$NON-NLS-1$ //$NON-NLS-2$

		// Standardwerte: A4 in 1/72 Zoll
		double dix = 68.03149606299213, diy = 34.01574803149606, dih = 773.8582677165355, diw = 493.228346456693;
		double dw = 595.275590551181, dh = 841.8897637795276;

		int io = PageFormat.LANDSCAPE;

		try {

			dix = Double.parseDouble(ix);
			diy = Double.parseDouble(iy);
			dih = Double.parseDouble(ih);
			diw = Double.parseDouble(iw);

			dw = Double.parseDouble(w);
			dh = Double.parseDouble(h);

			io = Integer.parseInt(o);

		} catch (Exception e) {
			System.err.println("loadPageFormat : mark error"); //$NON-NLS-1$
		}

		PageFormat format = new PageFormat();
		Paper p = new Paper();

		p.setImageableArea(dix, diy, diw, dih);
		p.setSize(dw, dh);

		format.setOrientation(io);
		format.setPaper(p);

		return format;
	}

	/**
	 * Lädt die PageFormat Eigenschaften aus den Applikations-Properties
	 * 
	 * @param property
	 *            (Käfig, EEG, ...)
	 * @return
	 */
	public static PageFormat loadPageFormat(String property) {

		String ix = ApplProperties.getProperty("PageFormat." + property + ".imageable.x"); //$NON-NLS-1$ //$NON-NLS-2$
		String iy = ApplProperties.getProperty("PageFormat." + property + ".imageable.y"); //$NON-NLS-1$ //$NON-NLS-2$
		String ih = ApplProperties.getProperty("PageFormat." + property + ".imageable.height"); //$NON-NLS-1$ //$NON-NLS-2$
		String iw = ApplProperties.getProperty("PageFormat." + property + ".imageable.width"); //$NON-NLS-1$ //$NON-NLS-2$
		String w = ApplProperties.getProperty("PageFormat." + property + ".width"); //$NON-NLS-1$ //$NON-NLS-2$
		String h = ApplProperties.getProperty("PageFormat." + property + ".height"); //$NON-NLS-1$ //$NON-NLS-2$
		String o = ApplProperties.getProperty("PageFormat." + property + ".orientation"); //$NON-NLS-1$ //$NON-NLS-2$

		// Standardwerte: A4 in 1/72 Zoll
		double dix = 68.03149606299213, diy = 34.01574803149606, dih = 773.8582677165355, diw = 493.228346456693;
		double dw = 595.275590551181, dh = 841.8897637795276;

		int io = PageFormat.PORTRAIT;

		try {

			dix = Double.parseDouble(ix);
			diy = Double.parseDouble(iy);
			dih = Double.parseDouble(ih);
			diw = Double.parseDouble(iw);

			dw = Double.parseDouble(w);
			dh = Double.parseDouble(h);

			io = Integer.parseInt(o);

		} catch (Exception e) {
		}

		PageFormat format = new PageFormat();
		Paper p = new Paper();

		p.setImageableArea(dix, diy, diw, dih);
		p.setSize(dw, dh);

		format.setOrientation(io);
		format.setPaper(p);

		return format;
	}

	/**
	 * Speichert das aktuelle Standard Pageformat
	 * 
	 * @param f
	 */
	public static void saveStandardPageFormat(PageFormat f) {
		MTUtil.savePageFormat(f, "Standard"); //$NON-NLS-1$
	}

	/**
	 * Speichert die pageformat Eigenschaften
	 * 
	 * @param f
	 * @param property
	 *            (Käfig, EEG, ...)
	 */
	public static void savePageFormat(PageFormat f, String property) {

		Paper p = f.getPaper();

		ApplProperties.setProperty("PageFormat." + property + ".imageable.x", Double.toString(p.getImageableX())); //$NON-NLS-1$ //$NON-NLS-2$
		ApplProperties.setProperty("PageFormat." + property + ".imageable.y", Double.toString(p.getImageableY())); //$NON-NLS-1$ //$NON-NLS-2$
		ApplProperties.setProperty("PageFormat." + property + ".imageable.height", Double.toString(p.getImageableHeight())); //$NON-NLS-1$ //$NON-NLS-2$
		ApplProperties.setProperty("PageFormat." + property + ".imageable.width", Double.toString(p.getImageableWidth())); //$NON-NLS-1$ //$NON-NLS-2$
		ApplProperties.setProperty("PageFormat." + property + ".width", Double.toString(p.getWidth())); //$NON-NLS-1$ //$NON-NLS-2$
		ApplProperties.setProperty("PageFormat." + property + ".height", Double.toString(p.getHeight())); //$NON-NLS-1$ //$NON-NLS-2$
		ApplProperties.setProperty("PageFormat." + property + ".orientation", Integer.toString(f.getOrientation())); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Erstellt aus dem ersten Buchstaben des Vornamens und dem Nachnamen
	 * einen Namen für Dateien.
	 * 
	 * @param pd
	 * @return
	 */
	public static String formatPatientNameForFile(PersonDescriptor pd) {

		String filename = "";

		if (pd != null) {

			if (pd.getFirstName() != null)
				filename = pd.getFirstName().length() > 0 ? pd.getFirstName().substring(0, 1) : "";

			if (pd.getLastName() != null)
				filename += pd.getLastName();
		}

		if (filename.trim().length() == 0)
			filename = Messages.getString("MTUtil.0012"); //$NON-NLS-1$

		return filename;
	}

	/**
	 * Erstellt aus den Patientenname und dem Vornamen einen einheitlichen
	 * Bezeichner.
	 * 
	 * @param pd
	 * @return
	 */
	public static String formatPatientNameFromPD(PersonDescriptor pd) {

		if (pd == null)

			return "<" + Messages.getString("MTUtil.0013") + ">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		return formatPatientName(pd.getLastName(),

		pd.getFirstName());
	}

	/**
	 * Erstellt aus den Patientenname und dem Vornamen einen einheitlichen
	 * Bezeichner.
	 * 
	 * @param vorname
	 * @param name
	 * @return
	 */
	public static String formatPatientName(String name, String vorname) {

		String n = name == null ? "" : name;
		String v = vorname == null ? "" : vorname;

		boolean nameNotEmpty = n.length() > 0;
		boolean vornameNotEmpty = v.length() > 0;

		String sep = nameNotEmpty && vornameNotEmpty ? ", " : "";

		return n + sep + v;
	}

	/**
	 * Bring ein Fenster (Frame oder Dialog) in die Mitte des Bildschirms
	 * 
	 * @param window
	 */
	public static void centerOnScreen(Window window) {

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

		Rectangle rec = window.getBounds();

		int left = (int) ((screen.getWidth() - rec.getWidth()) / 2.);
		int top = (int) ((screen.getHeight() - rec.getHeight()) / 2.);

		window.setBounds(left, top, (int) rec.getWidth(), (int) rec.getHeight());
	}

	/**
	 * Increments integer property value regarding NumberFormatExceptions
	 */
	public static int preIncProperty(String prop) {

		int val = MTUtil.intFromProperty(prop);
		val++;
		ApplProperties.setProperty(prop, Integer.toString(val));

		return val;
	}

	/**
	 * Returns the specified property value regarding NumberFormatExceptions
	 */
	public static int intFromProperty(String prop) {

		return MTUtil.intFromString(ApplProperties.getProperty(prop));
	}

	/**
	 * Returns the specified string as intger regarding NumberFormatExceptions
	 */
	public static int intFromString(String str) {

		int val = 0;

		if (str == null)
			return val;

		try {
			val = Integer.parseInt(str);

		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		return val;
	}

	public static void dispatchFocusTransfer(JComponent field, KeyEvent e) {
		dispatchFocusTransfer(field, e, false);
	}

	public static void dispatchFocusTransfer(JComponent field, KeyEvent e,
			boolean changeFocusOnEnter) {

		if (e.getSource() == field) {

			KeyboardFocusManager manager = FocusManager
					.getCurrentKeyboardFocusManager();

			FocusTraversalPolicy policy = manager
					.getDefaultFocusTraversalPolicy();

			if ((e.getKeyCode() == KeyEvent.VK_TAB)
					|| (e.getKeyChar() == '\t' && !e.isControlDown()
							&& !e.isAltDown() && !e.isMetaDown() && !e
							.isAltGraphDown())
					|| (changeFocusOnEnter && e.getKeyCode() == KeyEvent.VK_ENTER)) {

				if (e.isShiftDown())
					field.transferFocusBackward();

				else {

					Component c;

					c = field.getNextFocusableComponent();

					if (c == null) {

						c = policy.getComponentAfter(
								field.getFocusCycleRootAncestor(), field);
					}

					c.requestFocus();

					MTUtil.scrollComponentToVisible(c);

					if (c instanceof JTextComponent) {

						((JTextComponent) c).selectAll();

					}

					// dann schaun wir, ob eventuell eine JPanel mit einem
					// JTextfeld drauf als nächstes drankommt, als ob es ein
					// einzelnes Textfeld wäre:

					else if (c instanceof JPanel) {

						JPanel panel = (JPanel) c;

						c = policy.getFirstComponent(panel);

						if (c instanceof JTextComponent) {

							((JTextComponent) c).selectAll();
						}
					}

					if (field instanceof XMLTagEditorIfc) {

						XMLTagEditorIfc xte = (XMLTagEditorIfc) field;

						if (xte.getSwitchTabIndex() != -1) {

							XMLTabbedPane p = MTUtil.getXMLTabbedPaneFor(field);

							if (p != null) {

								p.switchTo(xte.getSwitchTabIndex());
							}
						}
					}
				}
			}
		}
	}

	public static void incTemplateCounter() {
		templateCounter_++;
	}

	public static void decTemplateCounter() {
		templateCounter_--;

		if (templateCounter_ < 0) // neg. increments but no decrement - freeze
			// it on 0
			templateCounter_ = 0;
	}

	/**
	 * DragGestureRecognizer, dem die auslösenden Events direkt übergeben
	 * werden.
	 */
	protected static class MyDragGestureRecognizer extends
			MouseDragGestureRecognizer {

		private static final long serialVersionUID = 1L;

		public MyDragGestureRecognizer(Component c, ArrayList<InputEvent> ev,
				int a) {

			super(DragSource.getDefaultDragSource(), c, a);

			events = ev;
		}
	}

	/**
	 * Mouse Listener der für das Auffangen von MouseReleased Events gebraucht
	 * wird.
	 * 
	 */
	protected static class MouseMonitor extends MouseAdapter {

		public MouseMotionListener motion = null;
		Component component = null;

		public MouseMonitor(Component c) {
			component = c;
		}

		@Override
		public void mouseReleased(MouseEvent e) {

			component.removeMouseMotionListener(motion);
			component.removeMouseListener(this);
		}
	}

	/**
	 * Mouse DragListener: startet den Drag-Vorgang erst, wenn die Maus beim
	 * Ziehen die Komponente verlässt.
	 * 
	 */
	protected static class DragMonitor extends MouseMotionAdapter {

		public MouseListener mouse = null;

		DragGestureEvent dragEvent = null;
		Point initialPoint = null;
		Component sc = null; // source component
		int act = 0;

		public DragMonitor(DragGestureEvent dge) {
			dragEvent = dge;
			initialPoint = dge.getDragOrigin();
			sc = dge.getComponent();

			act = dragEvent.getDragAction();
		}

		@Override
		public void mouseDragged(MouseEvent e) {

			if (!sc.contains(e.getPoint())) {

				sc.removeMouseMotionListener(this);
				sc.removeMouseListener(mouse);

				// ### Now trigger an potential DragEvent

				// Eigenen DragGestureRecognizer mit dieser Komponente und der
				// Drag-Aktion des ursprünglichen Events erzeugen und damit
				// einen neuen DragGestureEvent auslösen

				ArrayList<InputEvent> events = new ArrayList<InputEvent>();
				MouseEvent m = new MouseEvent(sc, (int) new Date().getTime(),
						new Date().getTime(), 504,
						initialPoint.x, initialPoint.y, 1, false);
				events.add(m);
				MyDragGestureRecognizer r = new MyDragGestureRecognizer(sc,
						events, act);
				DragGestureEvent dge = new DragGestureEvent(r, act,
						initialPoint, events);

				if (sc instanceof XMLTagEditorIfc) {

					try {

						dge.startDrag(null, new StringSelection(
								MTUtil.getRootTagFor((XMLTagEditorIfc) sc)),
								null);

					} catch (InvalidDnDOperationException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Mischt sich in den Drag-Gesture Vorgang ein, wenn XMLTagEditor Komponenten
	 * verwendet werden.
	 * 
	 * @param dge
	 */
	public static void dispatchDragGesture(DragGestureEvent dge) {

		if (templateCounter_ == 0) // no temlate form
			return;

		final Point origin = dge.getDragOrigin();
		final Component c = dge.getComponent();

		if (c.contains(origin))

		{

			DragMonitor mml = new DragMonitor(dge);
			MouseMonitor ml = new MouseMonitor(c);

			mml.mouse = ml;
			ml.motion = mml;

			c.addMouseMotionListener(mml);
			c.addMouseListener(ml);
		} else {

			if (c instanceof XMLTagEditorIfc) {

				try {
					dge.startDrag(null, new StringSelection(
							getRootTagFor((XMLTagEditorIfc) c)), null);

				} catch (InvalidDnDOperationException ex) {
					ex.printStackTrace();
				}

			}
		}
	}

	public static File createTempDir(String tmpName) throws IOException {

		// Tempsubdir der Applikation erzeugen
		File tempDir = new File(System.getProperty("java.io.tmpdir"),
				MediTools.getSoleInstance().getApplicationName() + tmpName); //$NON-NLS-1$

		if (!tempDir.exists() && !tempDir.mkdir()) {

			throw new IOException(
					"Verzeichnis " + tempDir + " " + "kann nicht erstellt werden."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		MediTools.addTempFileForDeleteOnExit(tempDir);

		return tempDir;
	}

	/**
	 * Geht nach oben im Baum bis PersonNode gefunden wird, und liefert diesen
	 * zurück
	 * 
	 * @param selnode
	 * @return
	 */
	public static PersonNode findParentPersonNode(TreeNode selnode) {

		TreeNode testNode = selnode;

		while (testNode != null && !(testNode instanceof PersonNode))
			testNode = testNode.getParent();

		return (PersonNode) testNode;

	}

	public static void showMessageDialog(Component parent, String message) {

		JOptionPane pane = new JOptionPane(message);
		JDialog dialog = pane.createDialog(parent, null);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
	}

	public static void showMessageDialog(Component parent, String message,
			String title) {

		JOptionPane pane = new JOptionPane(message);
		JDialog dialog = pane.createDialog(parent, title);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
	}

	public static void showMessageDialog(Component parent, String message,
			String title, int messageType) {

		JOptionPane pane = new JOptionPane(message, messageType);
		JDialog dialog = pane.createDialog(parent, title);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
	}

	public static int showConfirmDialog(Component parent, String message) {

		JOptionPane pane = new JOptionPane(message, JOptionPane.DEFAULT_OPTION,
				JOptionPane.YES_NO_OPTION);
		JDialog dialog = pane.createDialog(parent, null);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);

		// Dialog ohne Auswahl geschlossen
		Object value = pane.getValue();
		if (!(value instanceof Integer))
			return JOptionPane.CLOSED_OPTION;

		return ((Integer) value).intValue();
	}

	public static int showConfirmDialog(Component parent, String message,
			String title, int optionType) {

		JOptionPane pane = new JOptionPane(message, JOptionPane.DEFAULT_OPTION,
				optionType);
		JDialog dialog = pane.createDialog(parent, title);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);

		// Dialog ohne Auswahl geschlossen
		Object value = pane.getValue();
		if (!(value instanceof Integer))
			return JOptionPane.CLOSED_OPTION;

		return ((Integer) value).intValue();
	}

	public static int showConfirmDialog(Component parent, String message,
			String title, int optionType, int messageType) {

		JOptionPane pane = new JOptionPane(message, messageType, optionType);
		JDialog dialog = pane.createDialog(parent, title);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);

		// Dialog ohne Auswahl geschlossen
		Object value = pane.getValue();
		if (!(value instanceof Integer))
			return JOptionPane.CLOSED_OPTION;

		return ((Integer) value).intValue();
	}

	public static int showOptionDialog(Component parent, String message,
			String title, int optionType, int messageType, Icon icon,
			String[] options, String initialValue) {

		JOptionPane pane = new JOptionPane(message, messageType, optionType,
				icon, options, initialValue);
		JDialog dialog = pane.createDialog(parent, title);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);

		String value = (String) pane.getValue();

		if (value == null)
			return JOptionPane.CLOSED_OPTION;

		for (int ixRes = 0; ixRes < options.length; ixRes++)
			if (value.compareTo(options[ixRes]) == 0)
				// Treffer!
				return ixRes;

		return JOptionPane.CLOSED_OPTION;
	}

	/**
	 * Sucht im Zweig nach oben nach einem Frame und liefert diesen zurück.
	 * Gibt es keinen, wird eine IllegalArgumentException geworfen
	 * 
	 * @param comp
	 * @return
	 */
	public static Frame getOwningFrame(Component comp) {

		if (comp == null)
			throw new IllegalArgumentException("null Component passed");

		if (comp instanceof Frame)
			return (Frame) comp;

		return getOwningFrame(SwingUtilities.windowForComponent(comp));
	}

	public static String showInputDialog(Component parent, String message,
			String title, String initText) {

		MyInputDialog dlg = new MyInputDialog(parent, message, title, initText);

		dlg.startUp();

		return dlg.getInput();
	}

	public static XmlDocument bytesToXmlDocument(byte[] bytes) {
		MTUtil.profiling();
		XmlDocument xmlDoc = null;
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
			InputSource docIn = new InputSource(bin);
			bin.close();

			// document encoding
			MTUtil.profiling();
			int b = 0;
			String string = new String();
			while ((b = bin.read()) != '\r' && b != '\n' && b != -1) {

				string += (char) b;
			}
			MTUtil.profiling();
			bin.reset();
			if (MediTools._DEBUG_XML) {
				System.out.println(string);
			}
			MTUtil.profiling();
			String searchString = "encoding=";
			int pos = string.indexOf(searchString);
			if (pos >= 0) {
				pos = pos + searchString.length() + 1;
				int pos2 = string.indexOf(string.charAt(pos - 1), pos);
				String encoding = string.substring(pos, pos2);
				docIn.setEncoding(encoding);
			}
			MTUtil.profiling();
			// document encoding end
			xmlDoc = XmlDocument.createXmlDocument(docIn, false);
			MTUtil.profiling();
			xmlDoc.getDocumentElement().normalize();
			MTUtil.profiling();
		} catch (Exception e) {
			e.printStackTrace();
			MTUtil.profiling();
			return null;
		}

		MTUtil.profiling();
		return xmlDoc;
	}

	public static byte[] xmlDocumentToBytes(XmlDocument xmlDoc) {

		byte[] bytearray = null;

		try {

			StringWriter stringWriter = new StringWriter();
			BufferedWriter writer = new BufferedWriter(stringWriter);

			String encoding = ApplProperties.getProperty("xmleditor.encoding");

			if (encoding == null)
				encoding = "UTF-8";

			xmlDoc.write(writer, encoding);
			writer.flush();

			bytearray = stringWriter.toString().getBytes(encoding);

			writer.close();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return bytearray;
	}

	public static BufferedImage readImage(byte[] data) throws IOException {

		return JAI.create("stream", new ByteArraySeekableStream(data)).getAsBufferedImage(); //$NON-NLS-1$
	}

	public static BufferedImage readImage(URL url) throws IOException {

		try {

			return ImageIO.read(url);
		} catch (CMMException ex) {

			return JAI.create("url", url).getAsBufferedImage(); //$NON-NLS-1$
		}
	}

	public static BufferedImage readImage(File file) throws IOException {

		try {

			return ImageIO.read(file);
		} catch (CMMException ex) {

			return JAI.create("fileload", file.getAbsolutePath())
					.getAsBufferedImage(); //$NON-NLS-1$
		}
	}

	private final static int BUFFER_SIZE = 4096;

	public static void unzipFile(String zipFileName, String destDirectory)
			throws IOException {

		File destDir = new File(destDirectory);

		if (!destDir.exists()) {
			destDir.mkdir();
		}

		ZipInputStream zipIn = new ZipInputStream(new FileInputStream(
				zipFileName));

		ZipEntry entry = zipIn.getNextEntry();

		// iterates over entries in the zip file

		while (entry != null) {

			String filePath = destDirectory + File.separator + entry.getName();

			// Einträge, die aus dem Zielverzeichnis hinausführen, überspringen
			if (!new File(filePath).getCanonicalFile().toPath()
					.startsWith(destDir.getCanonicalFile().toPath())) {

				zipIn.closeEntry();

				entry = zipIn.getNextEntry();
				continue;
			}
			
			if (!entry.isDirectory()) {
				
				File f = new File(filePath);
				
				/* Extract file */
				if (!f.exists() ) {
					
					f.getParentFile().mkdirs();
					extractFile(zipIn, filePath);
				}
				
			} else {

				// if the entry is a directory, make the directory
				File dir = new File(filePath);
				dir.mkdir();
			}
			zipIn.closeEntry();
			
			entry = zipIn.getNextEntry();
		}

		zipIn.close();
	}

	/**
	 * Extracts a zip entry (file entry)
	 * 
	 * @param zipIn
	 * @param filePath
	 * @throws IOException
	 */

	private static void extractFile(ZipInputStream zipIn, String filePath)
			throws IOException {

		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(filePath));
		byte[] bytesIn = new byte[BUFFER_SIZE];
		int read = 0;

		while ((read = zipIn.read(bytesIn)) != -1) {
			bos.write(bytesIn, 0, read);
		}
		bos.close();
	}
	
	public static void dumpAllStackTraces() {

		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {

			System.out.println(entry.getKey().getName() + ":"); //$NON-NLS-1$

			for (StackTraceElement element : entry.getValue())

				System.out.println("\t" + element); //$NON-NLS-1$
		}
	}

	/* ~~ Profiling tool ----------------------------------- */

	static HashMap<String, ProfilingEntry> _profilingMap = new HashMap<String, ProfilingEntry>();

	static String _lastProfilingKey = null;

	public static String dumpProfilingList() {

		ArrayList<String> sl = new ArrayList<String>();

		for (Map.Entry<String, ProfilingEntry> entry : _profilingMap.entrySet()) {
			String s = entry.getValue().print();
			sl.add(s);
		}

		Collections.sort(sl);

		String out = "";

		for (String s : sl) {
			out += s.substring(5);
		}

		return out;
	}
	
	static int _ixProfilingEntryIndex = 0;

	public static void profiling() {
	}

}
