package com.privotix.meditools.documents;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.Util;

import java.io.ByteArrayInputStream;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class wrapping a graphic BUP history document.
 */
public class GraphicBUPHistoryXMLDocument  extends XMLDocument implements XMLDocumentIfc {

	private final int NbTests_ = 8;

	public GraphicBUPHistoryXMLDocument() {
		super();
	}

	public GraphicBUPHistoryXMLDocument(DocumentDescriptor dd, PersonDescriptor pd) {
		super(dd, pd);
	}

	public GraphicBUPHistoryXMLDocument(byte[] buffer, DocumentDescriptor dd, PersonDescriptor pd) {
		super(buffer, dd, pd);
	}

	public GraphicBUPHistoryXMLDocument(ByteArrayInputStream in, DocumentDescriptor dd, PersonDescriptor pd) {
		super(in, dd, pd);
	}

	/**
	 * Gets the number of Test in which this Document can store his values
	 */
	public int getNbTests() {
		// Eight test slots, one for each entry of GAME_META_ID.
		return 8;
	}

	/**
	 * Gives the value of an attribute in the given attribute map
	 * @param m : attribute map to work on
	 * @param attr : Name of the attribute you want the value of
	 * @return the value of the attribute or a empty String("")
	 */
	protected static String getValue(NamedNodeMap m, String attr) {
		// A missing attribute gives "" instead of null, so callers need no null check.
		Node n = m.getNamedItem(attr);
		if (n == null) {
			return "";

		}
		else {
			return n.getNodeValue();
		}
	}

	/**
	 * Table used to know to which Test the values should be associed
	 */
	String[] GAME_META_ID = new String[] {
			BBUP_Setup.GAME_META_ID[2],
			BBUP_Setup.GAME_META_ID[1],
			BBUP_Setup.GAME_META_ID[3],
			BBUP_Setup.GAME_META_ID[4],
			BBUP_Setup.GAME_META_ID[5],
			BBUP_Setup.GAME_META_ID[6],
			BBUP_Setup.GAME_META_ID[7],
			BBUP_Setup.GAME_META_ID[8]
	};

	/**
	 * Exceptions from updating the header, such as those raised when a descriptor is null, are
	 * only printed and not thrown.
	 */
	public void completeUpdateHeaderFromDescriptors() {
		try {
			updateHeaderFromDescriptors();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Updates the document header from the available data in the DocumentDescriptor and PersonDescriptor
	 * This method changes the xml data by inserting the descriptor data into DOM document..<br>
	 * WARNING: THIS METHOD CHANGES THE RAW DOM DATA.*/
	protected void updateHeaderFromDescriptors() {
		// Requires both descriptors. Header@sex is written only when the sex is known; otherwise
		// the existing value is left as it is.
		PersonDescriptor pd = getPersonDescriptor();
		DocumentDescriptor dd = getDescriptor();
		setAttribute("Header@documentid", dd.getDocumentid());
		setAttribute("Header@creationdate", Util.dateTimeFormat.format(dd.getCreationdate()));
		setAttribute("Header@patientid", pd.getId());
		setAttribute("Header@surname", pd.getLastName());
		setAttribute("Header@christianname", pd.getFirstName());
		setAttribute("Header@birthdate", Util.dateFormat.format(pd.getBirthdate()));
		if (pd.hasSex()) {
			setAttribute("Header@sex", pd.getXmlSexString());
		}
		setAttribute("Header@authorid", dd.getAuthorid());
		setAttribute("Header@comment", dd.getComment());
		setAttribute("Header@version", dd.getDocversion());
	}

	public ElementNode getHeader(){
		Node nd = getNodeByPath("Header");
		return (ElementNode) nd;
	}

	/**
	 * Insert the max date in the current document
	 * @param maxDate : max date to set
	 */
	public void insertMaxDate(Date maxDate) {
		// Every call appends another MaxDate element, so calling it twice leaves two of them.
		Element body = (Element) getNodeByPath("Body");
		Element date = document_.createElement("MaxDate");
		date.setAttribute("date", Util.dateTimeFormat.format(maxDate));
		body.appendChild(date);
	}

	/**
	 * Insert the min date in the current document
	 * @param minDate : min date to set
	 */
	public void insertMinDate(Date minDate) {
		// Every call appends another MinDate element.
		Element body = (Element) getNodeByPath("Body");
		Element date = document_.createElement("MinDate");
		date.setAttribute("date", Util.dateTimeFormat.format(minDate));
		body.appendChild(date);
	}
	
	/**
	 * Insert the summary data of the given test document into this document
	 * @param dd : descriptor of the test document
	 * @param doUseOnlyNormTests : whether non-norm tests are skipped
	 */
	public void insertData(int index, DocumentDescriptor dd, boolean doUseOnlyNormTests) {
		// A null descriptor adds nothing.
		if (dd == null) {
			return;
		}
		// The test document is loaded and its summary calculated before any of its fields are read
		// below.
		BUPXMLDocument document = (BUPXMLDocument) Database.getDocument(dd, false);
		document.calculateSummaryValues();
		if (doUseOnlyNormTests) {
			if (!document._isNormTest) {
				return;
			}
		}
		Element body = (Element) getNodeByPath("Body");
		boolean isTestExisting = false;
		NodeList children= body.getChildNodes();
		String metaId = dd.getMetaid();
		Element test = null;
		// Each meta ID gets one child element, matched case-insensitively. The first match is
		// reused; if there is none, a new element is appended.
		for (int i=0; i < children.getLength(); i++) {
			Node child = children.item(i);
			String nm = child.getNodeName();
			if (nm.equalsIgnoreCase(metaId)) {
				isTestExisting = true;
				test = (Element) child;
				break;
			}
		}
		if (!isTestExisting) {
			test = document_.createElement(dd.getMetaid());
			body.appendChild(test);
		}
		Element item = document_.createElement("TestItem");
		item.setAttribute("isNorm", Boolean.toString(document._isNormTest));
		item.setAttribute("hasEnough", Boolean.toString(document._hasEnoughResults));
		// "best" is _best by default, _drAWZ for Blitzboy and the parsed endtakt for Syncboy. The
		// Syncboy check comes last, so it wins if both flags are set. A non-integer endtakt throws
		// NumberFormatException.
		int best = document._best;
		if (document._isBlitzBoy) {
			best = document._drAWZ;
		}
		if (document._isSyncBoy) {
			best = Integer.parseInt(document.endtakt);
		}
		item.setAttribute("best", Integer.toString(best));
		// The item date is the creation date of the test document, not of this history document.
		item.setAttribute("date", Util.dateTimeFormat.format(document.getDescriptor().getCreationdate()));
		test.appendChild(item);
	}
	
}
