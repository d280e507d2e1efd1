/*
 * Stand-in for the factory of the old Xalan-1 XSLT API, with only what RTFGeneratorUtil and
 * XSLViewer call: getProcessor() hands out a processor that runs on the JDK's javax.xml.transform.
 */
package org.apache.xalan.xslt;

import org.xml.sax.SAXException;

public class XSLTProcessorFactory
{
	/** A new processor on each call; XSLViewer keeps one and serializes its use. */
	public static XSLTProcessor getProcessor() throws SAXException
	{
		return new XSLTProcessor();
	}
}
