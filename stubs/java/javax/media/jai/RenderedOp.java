/*
 * Stand-in for a JAI image operation, with only what MTUtil.readImage calls: getAsBufferedImage()
 * reads the image from the stream, URL or file name that JAI.create was given and decodes it.
 * MTUtil falls back to JAI where javax.imageio fails with a CMMException (a colour profile that
 * can't be applied), so the decoding is javax.imageio first and, on a CMMException or an unknown
 * format, the AWT toolkit's decoder, which does not apply embedded colour profiles.
 */
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.color.CMMException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class RenderedOp
{
	private final String opName_;
	private final Object source_;

	RenderedOp(String opName, Object source)
	{
		opName_ = opName;
		source_ = source;
	}

	/** Throws IOException when the source can't be read or holds no image that can be decoded. */
	public BufferedImage getAsBufferedImage() throws IOException
	{
		byte[] data;
		InputStream in = opName_.equalsIgnoreCase("stream") ? (InputStream) source_
				: opName_.equalsIgnoreCase("url") ? ((URL) source_).openStream()
				: new FileInputStream((String) source_);
		try {
			data = in.readAllBytes();
		} finally {
			if (in != source_)
				in.close();
		}

		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image != null)
				return image;
		} catch (CMMException e) {
			// decoded again below without the colour profile
		}

		ImageIcon icon = new ImageIcon(data);
		if (icon.getImageLoadStatus() != MediaTracker.COMPLETE || icon.getIconWidth() <= 0)
			throw new IOException("RenderedOp: can't decode the image of " + opName_ + " " + source_);
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.drawImage(icon.getImage(), 0, 0, null);
		g.dispose();
		return image;
	}
}
