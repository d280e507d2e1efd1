/*
 * Stand-in for the JAI codec's seekable stream over a byte array, as MTUtil.readImage(byte[])
 * calls it: built from the image bytes and handed to JAI.create("stream", ...), which reads them.
 */
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;

public class ByteArraySeekableStream extends ByteArrayInputStream
{
	public ByteArraySeekableStream(byte[] data)
	{
		super(data);
	}
}
