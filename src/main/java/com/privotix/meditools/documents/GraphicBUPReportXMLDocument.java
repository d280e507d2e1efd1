/*
 * Holds a graphic report whose Body keeps up to eight test sub-documents, each under a child
 * element named by a game meta id. When built from bytes or a stream, createTests splits each
 * stored sub-document back out, rebuilds a DocumentDescriptor from its header attributes and keeps
 * the resulting typed document in a Test slot, which also caches that document's curve data.
 * setDocumentDescriptor goes the other way: it loads a document from the database into a slot and
 * writes its XML back into Body. The getters and createTests share the slot index, which
 * createTests maps to meta ids through GAME_META_ID.
 */
package com.privotix.meditools.documents;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.utilities.Util;

import java.awt.Point;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Graphic BUP report document representation.
 *
 **/

public class GraphicBUPReportXMLDocument extends XMLDocument implements XMLDocumentIfc
{
	/**
	 * Fixed number of test slots; GAME_META_ID must have at least as many entries, because
	 * createTests indexes it with every slot index.
	 */
	private final int NbTests_ = 8;
	/**
	 * Slots stay null until createTests or setDocumentDescriptor fills them, and the getters use a
	 * slot directly, so the slot must be filled before they are called.
	 */
	private Test[] test_ = new Test[NbTests_];

	//------------------
	public GraphicBUPReportXMLDocument(){	super();}

	//------------------
	public GraphicBUPReportXMLDocument(
		DocumentDescriptor dd,
		PersonDescriptor pd)
	{
		super(dd, pd);
	}
	
	//------------------
	public GraphicBUPReportXMLDocument(
		byte[] buffer,
		DocumentDescriptor dd,
		PersonDescriptor pd)
	{
		super(buffer, dd, pd);
		// Runs after the superclass has received the buffer, because createTests reads Body
		// through getNodeByPath.
		createTests();
	}

	//------------------
	public GraphicBUPReportXMLDocument(
		ByteArrayInputStream in,
		DocumentDescriptor dd,
		PersonDescriptor pd)
	{
		super(in, dd, pd);
		createTests();
	}

	//------------------
	public int getNbTests(){	return NbTests_;}

	//------------------
	protected static String getValue(NamedNodeMap m, String attr)
	{
		Node n = m.getNamedItem(attr);
		if (n == null)
		{
			// An absent attribute yields an empty string rather than null, so the header fields
			// read in createTests are never null.
			return "";
		}
		return n.getNodeValue();
	}

	//------------------
	String[] GAME_META_ID = {
		BBUP_Setup.GAME_META_ID[2],
		BBUP_Setup.GAME_META_ID[1],
		BBUP_Setup.GAME_META_ID[3],
		BBUP_Setup.GAME_META_ID[4],
		BBUP_Setup.GAME_META_ID[5],
		BBUP_Setup.GAME_META_ID[6],
		BBUP_Setup.GAME_META_ID[7],
		BBUP_Setup.GAME_META_ID[8],
	};

	//------------------
	private void createTests()
	{
		//---Body without test sub documents---
		if(getNodeByPath("Body").getChildNodes().getLength() <= 1)
			return;
		
		// Because of the check above, a Body with at most one child node leaves every slot
		// untouched.
		for (int ixTest = 0; ixTest < test_.length; ixTest++)
		{
			// Slot order follows GAME_META_ID, which takes the setup ids at indexes 2, 1 and then
			// 3 to 8, so slot 0 uses setup index 2 and slot 1 uses index 1.
			String metaId = GAME_META_ID[ixTest];
			// The clone is deep, so moving it into docTest leaves this document's Body intact.
			Node nodeTest = getNodeByPath("Body/" + metaId).cloneNode(true);
			Node nodeChild = null;
			NodeList children = nodeTest.getChildNodes();
			if (children.getLength() >= 1)
			{
				// The second child node becomes the sub-document root; with exactly one child,
				// item(1) returns null and the wrapper clone itself is used.
				nodeChild = children.item(1);
			}
			if (nodeChild != null)
			{
				nodeTest = nodeChild.cloneNode(true);
			}
			XmlDocument docTest = new XmlDocument();
			//---Changes ownership---
			docTest.changeNodeOwner(nodeTest);
			// The node is re-owned before appending because DOM refuses a child that belongs to
			// another document.
			docTest.appendChild(nodeTest);

			Element docElement = docTest.getDocumentElement();
			NodeList nodes = docElement.getChildNodes();
			Node header = null;
			// Looks for the first element child named header, ignoring case; without one the slot
			// is skipped and keeps whatever it held before.
			for (int i = 0; i < nodes.getLength(); i++)
			{
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					if (nodes.item(i).getNodeName().equalsIgnoreCase("header"))
					{
						header = nodes.item(i);
						break;
					}
				}
			}
			if (header != null)
			{
				NamedNodeMap map = header.getAttributes();
				String authorid     = getValue(map, "authorid");
				String documenttype = getValue(map, "documenttype");
				String creationdateStr = getValue(map, "creationdate");
				// A missing or unparsable creationdate falls back to today's timestamp, so the
				// descriptor always gets a date.
				Timestamp creationdate = Util.parseTimestamp(creationdateStr);
				if (creationdate == null)
					creationdate = Util.todayTimestamp();
				String comment      = getValue(map, "comment");
				String version = getValue(map, "version");
				// The meta id selects the DocumentType that supplies the mime type and later
				// builds the typed document.
				DocumentType t = DocumentType.getByMetaID(metaId);
				PersonDescriptor pd = getPersonDescriptor();
				DocumentDescriptor dd = new DocumentDescriptor();
				dd.setMimetype(t.getMimeType());
				dd.setMetaid(metaId);
				dd.setAuthorid(authorid);
				dd.setDocumenttype(documenttype);
				dd.setCreationdate(creationdate);
				dd.setComment(comment);
				dd.setDocversion(version);
				// The patient id comes from this report's person descriptor, so each rebuilt
				// sub-document is tied to the report's patient.
				dd.setPatientid(pd.getId());
				StringWriter stringWriter = new StringWriter();
				BufferedWriter writer = new BufferedWriter(stringWriter);
				String encoding = ApplProperties.getProperty("xmleditor.encoding");
				byte[] buffer = new byte[0];
				try
				{
					docTest.write(writer, encoding);
					writer.flush();
					// The configured encoding is used both for writing the XML and for turning the
					// text into bytes, so the two agree.
					buffer = stringWriter.toString().getBytes(encoding);
					writer.close();
				} catch (IOException ex)
				{
					// On an IOException the buffer stays the empty array and is still passed to
					// createDocument.
					ex.printStackTrace();
				}
				// In XML debug mode the serialized bytes are also written to a fixed file.
				if (MediTools._DEBUG_XML)
				{
					try
					{
						File file = new File("H:/tmp/gbupr_createTests_010.xml");
						FileOutputStream os = new FileOutputStream(file);
						os.write(buffer);
						os.close();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// The cast requires the DocumentType for each meta id to create a BUPXMLDocument.
				BUPXMLDocument gendoc = (BUPXMLDocument) t.createDocument(buffer, dd, pd);
				// An existing Test is reused through setDocument, which rebuilds its cached lists
				// for the new document.
				if (test_[ixTest] == null)
					test_[ixTest] = new Test(gendoc);
				else
					test_[ixTest].setDocument(gendoc);
			} // if header != null
		} // for ixTest
	}

	//------------------
	public void completeUpdateHeaderFromDescriptors()
	{
		try
		{
			// Any exception from the header update is printed and swallowed, so callers never see
			// it fail.
			updateHeaderFromDescriptors();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//------------------
	protected void updateHeaderFromDescriptors()
	{
		PersonDescriptor pd = getPersonDescriptor();
		DocumentDescriptor dd = getDescriptor();

		setAttribute("Header@documentid", dd.getDocumentid());
		setAttribute("Header@creationdate", Util.dateTimeFormat.format(dd.getCreationdate()));
		setAttribute("Header@patientid", pd.getId());
		setAttribute("Header@surname", pd.getLastName());
		setAttribute("Header@christianname", pd.getFirstName());
		setAttribute("Header@birthdate", Util.dateFormat.format(pd.getBirthdate()));
		// sex is written only when the person has one; otherwise an existing sex attribute is left
		// as it was.
		if (pd.hasSex())
		{
			setAttribute("Header@sex", pd.getXmlSexString());
		}
		setAttribute("Header@authorid", dd.getAuthorid());
		setAttribute("Header@comment", dd.getComment());
		setAttribute("Header@version", dd.getDocversion());
	}

	//------------------
	public ElementNode getHeader()
	{
		Node node = getNodeByPath("Header");
		// The cast requires the Header node to be a com.sun.xml.tree ElementNode.
		return (ElementNode) node;
	}

	//------------------
	public static void printXmlTree(int level, Node root)
	{
		// Recursion stops at level 3, so a call with level 0 prints the children unindented, the
		// grandchildren with three spaces and the great-grandchildren with six.
		if (level == 3) return;
		Node parent = root;
		String whiteSpace = "";
		for (int i = 0; i < level; i++) whiteSpace += "   ";
		level++;
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			System.out.println(whiteSpace + "Child[" + i + "] : nm:" + child.getNodeName());
			printXmlTree(level, child);
		}
	}

	//------------------
	public static void printXmlTree(String title, Node root)
	{
		// root must be an Element, or the cast fails.
		Element parent = (Element) root;
		System.out.println("--------   " + title + "  --------");
		System.out.println("Parent: " + parent.getTagName() + ", " + parent.getNodeName());
		printXmlTree(0, parent);
		System.out.println("--------------------------");
	}

	//------------------
	public void setDocumentDescriptor(int index, DocumentDescriptor dd)
	{
		// A null descriptor is ignored, leaving both the slot and Body unchanged.
		if (dd == null)
			return;

		if (test_[index] == null)
			test_[index] = new Test(dd);
		else
			test_[index].setDocumentDescriptor(dd);
		Element body = (Element) getNodeByPath("Body");
		// The loaded document is reparsed from its bytes so that a separate copy of its tree can
		// be cloned into this document.
		byte[] bupBytes = test_[index].getDocument().getBytes();
		XMLDocument bupDoc = new XMLDocument(bupBytes, dd, patdescriptor_);
		Node bupParent = bupDoc.document_.getFirstChild().cloneNode(true);
		// The wrapper is named after the loaded document's meta id, not after GAME_META_ID[index],
		// and that name decides which Body child gets replaced.
		Element test = document_.createElement(test_[index].getDocument().getMetaid());

		document_.changeNodeOwner(bupParent);
		test.appendChild(bupParent);
		Node oldTest = null;
		NodeList bodyChildren = body.getChildNodes();
		// Only the first element child with that tag is replaced; if none exists the new test is
		// appended, so repeated calls for one meta id keep a single entry.
		for (int i = 0; i < bodyChildren.getLength() && oldTest == null; i++)
		{
			Node child = bodyChildren.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(test.getTagName()))
				oldTest = child;
		}
		if (oldTest != null)
			body.replaceChild(test, oldTest);
		else
			body.appendChild(test);
	}

	//------------------
	public ArrayList<Object> getCurveArray(int index)
	{
		ArrayList<Object> curve = new ArrayList<Object>();
		// Slot 4 returns its trend curve and every other slot its ISI list; either can be null
		// when createLists did not fill it for that slot's document.
		if(index != 4)
			curve.add(test_[index].getCurve());
		else
			curve.add(test_[index].getTrendCurve());
		return curve;
	}

	//------------------
	public BUPXMLDocument getDocument(int index)
	{
		return test_[index].getDocument();
	}

	//------------------
	public ArrayList<BUPXMLDocument> getDocumentArray(int index)
	{
		ArrayList<BUPXMLDocument> document = new ArrayList<BUPXMLDocument>();
		document.add(test_[index].getDocument());
		return document;
	}

	//------------------
	class Test
	{
		//------------------
		private BUPXMLDocument document_ = null;
		/**
		 * Filled by createLists for documents that are not SyncboyDocuments; it is null if
		 * getIsiList throws.
		 */
		private ElementNode isiList_[] = null;
		private Point trendList_[] = null;

		//------------------
		private void createLists()
		{
			// Only the list matching the document's kind is refreshed; the other list keeps its
			// value from any earlier document.
			if (document_ instanceof SyncboyDocument)
			{
				trendList_ = ((SyncboyDocument) document_).getTrendCurve();
			} else
			{
				isiList_ = null;
				try
				{
					isiList_ = document_.getIsiList();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		//------------------
		public Test(BUPXMLDocument doc){ document_ = doc;	createLists();}

		//------------------
		public Test(DocumentDescriptor dd)
		{
			// The cast requires the database to return a BUPXMLDocument for this descriptor.
			document_ = (BUPXMLDocument) Database.getDocument(dd, false);
			createLists();
		}

		//------------------
		public void setDocument(BUPXMLDocument doc)
		{
			document_ = doc;
			createLists();
		}

		//------------------
		public void setDocumentDescriptor(DocumentDescriptor dd)
		{
			document_ = (BUPXMLDocument) Database.getDocument(dd, false);
			createLists();
		}

		//------------------
		public ElementNode[] getCurve(){	return isiList_;}

		//------------------
		public Point[] getTrendCurve(){	return trendList_;}

		//------------------
		public BUPXMLDocument getDocument(){	return document_;}
	}
}
