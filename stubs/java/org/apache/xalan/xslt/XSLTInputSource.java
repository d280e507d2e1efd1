/*
 * Stand-in for the input source of the old Xalan-1 XSLT API, with only what RTFGeneratorUtil and
 * XSLViewer call: it wraps the stream that an XML document or a stylesheet is read from.
 */
package org.apache.xalan.xslt;

import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

public class XSLTInputSource
{
	private final StreamSource source_;

	public XSLTInputSource(InputStream in)
	{
		source_ = new StreamSource(in);
	}

	Source getSource()
	{
		return source_;
	}
}
