/*
 * Stand-in for the JAI operation registry, with only the image loading that MTUtil.readImage
 * calls: create(op, source) for the operations "stream" (an InputStream), "url" (a URL) and
 * "fileload" (a file name). It returns the operation, which decodes the image when asked for it.
 */
package javax.media.jai;

public class JAI
{
	/** Throws IllegalArgumentException for any other operation name. */
	public static RenderedOp create(String opName, Object source)
	{
		if (!opName.equalsIgnoreCase("stream") && !opName.equalsIgnoreCase("url")
				&& !opName.equalsIgnoreCase("fileload"))
			throw new IllegalArgumentException("JAI.create: unsupported operation " + opName);
		return new RenderedOp(opName, source);
	}
}
