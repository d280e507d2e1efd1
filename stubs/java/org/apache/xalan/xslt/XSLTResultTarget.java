/*
 * Stand-in for the result target of the old Xalan-1 XSLT API, with only what RTFGeneratorUtil and
 * XSLViewer call: the byte stream that the transform's output is written to, given when built or
 * set later, and the encoding of that output.
 */
package org.apache.xalan.xslt;

import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

public class XSLTResultTarget
{
	private final StreamResult result_ = new StreamResult();
	private String             encoding_;

	public XSLTResultTarget()
	{
	}

	public XSLTResultTarget(OutputStream out)
	{
		setByteStream(out);
	}

	public void setByteStream(OutputStream out)
	{
		result_.setOutputStream(out);
	}

	public void setEncoding(String encoding)
	{
		encoding_ = encoding;
	}

	String getEncoding()
	{
		return encoding_;
	}

	Result getResult()
	{
		return result_;
	}
}
