/*
 * Fills an RTF template from an XML document by turning the template into an XSLT stylesheet and
 * running it over a merged XML file. generateXML writes the document and the person's Stammdaten
 * document under one root. generateXSL copies the template text into xsl:text blocks and swaps
 * each <tag> for the XSL fragment that the definition table maps it to. generateRTFTemp runs Xalan
 * over the two files, drops the output before the first '{' and streams the rest out, then deletes
 * the temporary files.
 */
package com.privotix.meditools.utilities;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.utilities.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import org.apache.xalan.xslt.XSLTInputSource;
import org.apache.xalan.xslt.XSLTProcessor;
import org.apache.xalan.xslt.XSLTProcessorFactory;
import org.apache.xalan.xslt.XSLTResultTarget;

public class RTFGeneratorUtil {

	/**
	 * Throws a localized exception when the definition is not in the accepted Hashtable form.
	 */
	public static File generateRTFFile(InputStream rtfIn, InputStream defIn,
			XMLDocument doc) throws Exception {
		Object obj;
		obj = readDefinition(defIn);
		if (!(obj instanceof Hashtable))
			throw new Exception(Messages.getString("RTFGeneratorUtil.0000"));//$NON-NLS-1$
		Hashtable def = (Hashtable) obj;
		return generateRTFFile(rtfIn, def, doc);
	}

	public static File generateRTFFile(InputStream rtfIn, Hashtable def,
			XMLDocument doc) throws Exception {
		File tempDir = new File(System.getProperty("java.io.tmpdir"));
		File rtfOut = File.createTempFile("temp", ".rtf", tempDir);
		FileOutputStream rtfStream = new FileOutputStream(rtfOut);
		try {
			generateRTFTemp(rtfIn, def, doc, rtfStream);
		} finally {
			rtfStream.close();
		}
		return rtfOut;
	}

	public static byte[] generateRTFBuffer(InputStream rtfIn, InputStream defIn,
			XMLDocument doc) throws Exception {
		Object obj;
		obj = readDefinition(defIn);
		if (!(obj instanceof Hashtable))
			throw new Exception(Messages.getString("RTFGeneratorUtil.0001"));//$NON-NLS-1$
		Hashtable def = (Hashtable) obj;
		return generateRTFBuffer(rtfIn, def, doc);
	}

	/**
	 * Accepts only a root java element with a single object of class java.util.Hashtable. Each
	 * child must be a void element with method put and exactly two string elements that have no
	 * child elements, key first and then value. Any other layout returns null. An object with no
	 * children yields an empty table, and a repeated key keeps its last value.
	 */
	private static Object readDefinition(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://xml.org/sax/features/external-general-entities", false);
		f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		f.setExpandEntityReferences(false);
		Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
		in.close();
		List<Element> top = childElements(root);
		if (!"java".equals(root.getTagName()) || top.size() != 1)
			return null;
		Element obj = top.get(0);
		if (!"object".equals(obj.getTagName())
				|| !"java.util.Hashtable".equals(obj.getAttribute("class")))
			return null;
		Hashtable<String, String> def = new Hashtable<String, String>();
		for (Element e : childElements(obj)) {
			List<Element> args = childElements(e);
			if (!"void".equals(e.getTagName()) || !"put".equals(e.getAttribute("method"))
					|| args.size() != 2)
				return null;
			for (Element a : args)
				if (!"string".equals(a.getTagName()) || !childElements(a).isEmpty())
					return null;
			def.put(args.get(0).getTextContent(), args.get(1).getTextContent());
		}
		return def;
	}

	/**
	 * Returns only the direct element children; text, comment and whitespace nodes are skipped.
	 */
	private static List<Element> childElements(Element parent) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				list.add((Element) nodes.item(i));
		return list;
	}

	/**
	 * Swallows IOException so that cleanup in finally blocks cannot replace an exception already
	 * thrown.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ex) {
			// nothing more to do here
		}
	}

	/**
	 * Returns an empty array when no Stammdaten document is found, because nothing is written
	 * then.
	 */
	public static byte[] generateRTFBuffer(InputStream rtfIn, Hashtable def,
			XMLDocument doc) throws Exception {
		ByteArrayOutputStream bout;
		bout = new ByteArrayOutputStream();
		generateRTFTemp(rtfIn, def, doc, bout);
		bout.close();
		return bout.toByteArray();
	}

	protected static void generateRTFTemp(InputStream rtfIn, Hashtable def,
			XMLDocument doc, OutputStream rtfStream) throws Exception {

		File xmlFile;
		File xslFile;

		// generate xml description:
		// ==========================

		xmlFile = generateXML(doc);
		// generateXML returns null when the Stammdaten document is missing, and the method then
		// ends without writing to rtfStream.
		if (xmlFile == null)
			return;

		// generate xsl description:
		// ==========================

		xslFile = generateXSL(rtfIn, def);

		// The XML and XSL temp files and the transform output below are deleted once the
		// transform is done.

		// the transformation is written to a temporary file first, which is
		// then copied into rtfStream with line ends converted:
		File rtfOut = null;
		File tempDir = new File(System.getProperty("java.io.tmpdir"));
		FileInputStream xmlIn = null;
		FileInputStream xslIn = null;
		FileOutputStream fileStream = null;
		FileInputStream tempIn = null;
		File tempFile = null;
		try {
			xmlIn = new FileInputStream(xmlFile);
			xslIn = new FileInputStream(xslFile);
			XSLTProcessor processor = XSLTProcessorFactory.getProcessor();
			XSLTInputSource inputXML = new XSLTInputSource(xmlIn);
			XSLTInputSource inputXSL = new XSLTInputSource(xslIn);
			tempFile = File.createTempFile("temp", ".temp", tempDir);
			fileStream = new FileOutputStream(tempFile);
			XSLTResultTarget result = new XSLTResultTarget(fileStream);
			processor.process(inputXML, inputXSL, result);
			fileStream.close();

			// read back the file and strip off the preamble
			// generated by the xsl interpreter:
			int next;
			tempIn = new FileInputStream(tempFile);
			next = tempIn.read();
			// The RTF starts at its first '{', so any preamble the processor emits is dropped.
			// Output with no '{' writes nothing.
			while (next != '{' && next != -1)
				next = tempIn.read();
			if (next != -1)
				rtfStream.write(next);
			while (next != -1)
				next = MTUtil.copyByteConvertingToWindows(tempIn, rtfStream);
		} finally {
			closeQuietly(fileStream);
			closeQuietly(xslIn);
			closeQuietly(xmlIn);
			closeQuietly(tempIn);
			if (tempFile != null)
				tempFile.delete();
			xmlFile.delete();
			xslFile.delete();
		}
	}

	/**
	 * Writes the XML declaration of doc, then a MergedDoc root that holds a Report element dated
	 * now, the Stammdaten document without its declaration, and doc after its declaration.
	 */
	public static File generateXML(XMLDocument doc) throws Exception {
		XMLDocument stammdaten;
		stammdaten = Database.getStammdatenDocument(doc.getPersonDescriptor().getId());
		if (stammdaten == null) {
			System.err.println("RTFGeneratorUtil.generateXML(): Stammdatendokument nicht in Datenbank gefunden.");
			return null;
		}
		
		String tempStr = new File(System.getProperty("java.io.tmpdir"))
				.getAbsolutePath();
		
		File temp = File.createTempFile("temp", ".xml", new File(tempStr));
		FileOutputStream xmlOut = new FileOutputStream(temp);
		ByteArrayInputStream docIn;
		ByteArrayInputStream stdIn;
		docIn = new ByteArrayInputStream(doc.getDocumentBytes());
		stdIn = new ByteArrayInputStream(stammdaten.getDocumentBytes());

		// Stops just before the first '?>', ignoring case. The next read skips those two bytes and
		// they are written back explicitly. Example: '<?xml version="1.0"?><doc/>' writes '<?xml
		// version="1.0"' here and leaves '?><doc/>' in the stream.
		copyUntilSequ(docIn, xmlOut, "?>", false);
		docIn.read(new byte[2]);
		xmlOut.write("?>".getBytes());
		
		// If the Stammdaten bytes contain no '?>', this consumes all of them and none of that
		// document is merged.
		readUntilSequ(stdIn, "?>");
		stdIn.read(new byte[2]);
		
		xmlOut.write("\r\n<MergedDoc>\r\n".getBytes());
		Date t = new Date();
		String today = Util.dateFormat.format(t);
		xmlOut.write(new StringBuilder("<Report creation=\"").append(today)
				.append("\"/>\r\n").toString().getBytes());
		
		Util.copyFile(stdIn, xmlOut); 
		Util.copyFile(docIn, xmlOut);
		
		xmlOut.write("\r\n</MergedDoc>\r\n".getBytes());
		
		docIn.close();
		stdIn.close();
		
		xmlOut.close();
		return temp;
	}

	/**
	 * Every byte is written in the xmleditor.encoding property's charset, and the '#.variables'
	 * entry goes before the root template. Example: '{\rtf1 <name>}', with name mapped to an
	 * xsl:value-of element, gives xsl:text '{\rtf1 ', then that element, then xsl:text '}'. On an
	 * exception the trace is printed and the file as far as written is returned, or null if it was
	 * never created.
	 */
	public static File generateXSL(InputStream rtfIn, Hashtable def) {
		String value;
		String tag;
		String encoding = ApplProperties.getProperty("xmleditor.encoding");
		File temp = null;
		FileOutputStream xslOut = null;
		
		try {
			String tempStr = new File(System.getProperty("java.io.tmpdir"))
					.getAbsolutePath();
			temp = File.createTempFile("temp", ".xsl", new File(tempStr));
			xslOut = new FileOutputStream(temp);
			xslOut.write(new String(
					new StringBuilder("<?xml version=\"1.0\" encoding=\"")
							.append(encoding).append("\"")
							.append("?>\r\n")
							.append("<xsl:stylesheet xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" version=\"1.0\">\r\n\r\n")
							.toString()).getBytes(encoding));
			if (def.containsKey("#.variables")) {
				value = (String) def.get("#.variables");
				xslOut.write(value.getBytes(encoding));
			}
			xslOut.write(new String("<xsl:template match=\"/\">\r\n<xsl:text>\r\n")
					.getBytes(encoding));
			while (copyUntil(rtfIn, xslOut, '<')) {
				xslOut
						.write(new String("\r\n</xsl:text>\r\n")
								.getBytes(encoding));
				// A '<' without a later '>' gives null, and the rest of the template is dropped.
				// Unknown tags are dropped too.
				tag = readStringUntil(rtfIn, '>');
				if (tag != null && def.containsKey(tag)) {
					value = (String) def.get(tag);
					xslOut.write(value.getBytes(encoding));
				}
				xslOut
						.write(new String("\r\n<xsl:text>\r\n")
								.getBytes(encoding));
			}
			xslOut
					.write(new String(
							"\r\n</xsl:text>\r\n</xsl:template>\r\n</xsl:stylesheet>\r\n")
							.getBytes(encoding));
			rtfIn.close();
			xslOut.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(xslOut);
			closeQuietly(rtfIn);
		}
		return temp;
	}

	/**
	 * Copies bytes up to the first ch, which is consumed but not written. Returns false if the
	 * input ends first.
	 */
	public static boolean copyUntil(InputStream in, OutputStream out, char ch)
			throws IOException {
		int next = 0;
		while (next != -1 && next != ch) {
			next = in.read();
			if ( next != -1 && next != ch )
				out.write(next);
		}
		if (next == -1)
			return false;
		return true;
	}

	/**
	 * Returns the bytes before ch decoded with the platform default charset, with ch consumed.
	 * Returns null at end of input even if bytes were collected.
	 */
	public static String readStringUntil(InputStream in, char ch)
			throws IOException {
		boolean eof = false;
		int next = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		while (next != -1 && next != ch) {
			next = in.read();
			if (next == -1)
				eof = true;
			if ( next != -1 && next != ch )
				bout.write(next);
		}
		if (eof)
			return null;
		return bout.toString();
	}

	public static String readStringUntilSequ(InputStream in, String sequ,
			boolean normalize, boolean ignoreCase) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		copyUntilSequ(in, bout, sequ, normalize, ignoreCase);
		return bout.toString();
	}

	public static boolean copyUntilSequ(InputStream in, OutputStream out,
			String sequ, boolean normalize) throws IOException {
		return copyUntilSequ(in, out, sequ, normalize, true);
	}

	/**
	 * Returns true with the stream left at the start of the match, or false at end of input.
	 * normalize drops CR and LF from the output. Line breaks inside a partial match are skipped,
	 * so '?\r\n>' also matches '?>'.
	 */
	public static boolean copyUntilSequ(InputStream in, OutputStream out,
			String sequ, boolean normalize, boolean ignoreCase)
			throws IOException {
		int i;
		int next;
		boolean flag;
		int compChar;

		if (sequ.length() == 0)
			return true;
		if (!in.markSupported()) {
			System.err
					.println("RTFGeneratorUtil.copyUntilSequ(): instream does not support mark.");
			return false;
		}
		if (ignoreCase)
			sequ = sequ.toLowerCase();
		flag = false;
		next = 0;
		i = 0;
		while (next != -1) {
			if (i == 0)
				in.mark(sequ.length() + 5);
			next = in.read();
			if (i>0)
				while (next == 13 || next == 10)
					next = in.read(); // skip line breaks inside a partial match
			compChar = ignoreCase && next != -1 ? Character
					.toLowerCase((char) next) : next;
			if (compChar != sequ.charAt(i)) {
				// Returns to the mark and outputs the first byte of the failed attempt, so the
				// scan resumes one byte later. Example: for '?>' in '?x>', the bytes '?', 'x' and
				// '>' are written in turn.
				if (i > 0) {
					i = 0;
					in.reset();
					next = in.read();
				}
				if (next != -1) {
					if (normalize) {
						if (next != 13 && next != 10)
							out.write(next);
					} else
						out.write(next);
				}
			} else {
				i++;
				if (i == sequ.length()) {
					// Rewinds so that the matched sequence itself stays unread.
					in.reset();
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * The same scan as copyUntilSequ but with no output, no case folding and no skipping of line
	 * breaks.
	 */
	public static boolean readUntilSequ(InputStream in, String sequ)
			throws IOException {
		int i;
		int next;
		boolean flag;

		if (sequ.length() == 0)
			return true;
		if (!in.markSupported()) {
			System.err
					.println("RTFGeneratorUtil.copyUntilSequ(): instream does not support mark.");
			return false;
		}
		flag = false;
		next = 0;
		i = 0;
		while (next != -1) {
			if (i == 0)
				in.mark(sequ.length());
			next = in.read();
			if (next != sequ.charAt(i)) {
				if (i > 0) {
					i = 0;
					in.reset();
					next = in.read();
				}
			} else {
				i++;
				if (i == sequ.length()) {
					in.reset();
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
}
