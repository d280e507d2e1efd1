/*
 * Stand-in for the processor of the old Xalan-1 XSLT API, with only what RTFGeneratorUtil and
 * XSLViewer call: process(xml, xsl, result) applies the stylesheet to the document through the
 * JDK's TransformerFactory and writes into the result target.
 */
package org.apache.xalan.xslt;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.xml.sax.SAXException;

public class XSLTProcessor
{
	private final TransformerFactory factory_ = TransformerFactory.newInstance();

	XSLTProcessor()
	{
	}

	/**
	 * An encoding set on the result target overrides the stylesheet's xsl:output encoding. Any
	 * failure of the transform comes as a SAXException holding the cause and its message.
	 */
	public void process(XSLTInputSource xml, XSLTInputSource xsl, XSLTResultTarget result)
			throws SAXException
	{
		try {
			Transformer transformer = factory_.newTransformer(xsl.getSource());
			if (result.getEncoding() != null)
				transformer.setOutputProperty(OutputKeys.ENCODING, result.getEncoding());
			transformer.transform(xml.getSource(), result.getResult());
		} catch (TransformerException e) {
			throw new SAXException(e.getMessageAndLocation(), e);
		}
	}
}
