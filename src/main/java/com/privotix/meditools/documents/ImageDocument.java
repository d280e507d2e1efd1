/*
 * Wraps raw image bytes as a document that opens in the image viewer and prints as one picture
 * fitted to the page. getPreviewable decodes the bytes, shrinks the image to the page format's
 * imageable area while keeping its aspect ratio, and wraps it in a centred label. initBook turns
 * that previewable into the print book. The mime type prefix chooses the export description and
 * file extension.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.ImageViewer;
import com.privotix.meditools.appl.print.JTextVista;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.ExtensionObserver;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Image document.
 */
public class ImageDocument extends Document
{
	//------------------
	private byte[] buffer_ = null;

	//------------------
	public ImageDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd)
	{
		super(dd,pd);
		setBytes(bytes);
	}

	//------------------
	public void setBytes(byte[] bytes){	buffer_ = bytes;}

	//------------------
	public byte[] getBytes(){	return buffer_;}

	//------------------
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
	{
		return ImageViewer.getInstance(parentModel, this);
	}

	//------------------
	public String getPageFormatProperty(){	return "Image";}

	//------------------
	protected void initBook()
	{
		Previewable previewable = getPreviewable();
		book_ = new Book();
		// When the preview could not be built, book_ is left as an empty Book rather than null.
		if(previewable == null)
			return;
		for(int i=0; i<previewable.getNumberOfPages(); i++)
		{
			book_.append(previewable.getPrintable(i), previewable.getPageFormat(i));
		}
	}

	//------------------
	public boolean isFontSizeEditable(){return false;}

	//------------------
	public boolean isPageFormatEditable(){return false;}

	//------------------
	/// image scaled down to fit the imageable area of the page format
	protected Previewable getPreviewable()
	{
		try
		{

			PageFormat format = getFormat();
			Image img = Toolkit.getDefaultToolkit().createImage(getBytes());
			ExtensionObserver observer = new ExtensionObserver(img);
			// Toolkit.createImage loads asynchronously, so the observer is waited on before its w
			// and h are read.
			observer.waitOnExtension();
			int w = observer.w, h = observer.h;
			int maxHeight = (int) format.getImageableHeight();
			int maxWidth = (int) format.getImageableWidth();
			int layoutWidth = w, layoutHeight = h;

			// Height is fitted first, with width scaled in proportion and integer division
			// truncating.
			if(h > maxHeight)
			{
				layoutHeight = maxHeight;
				layoutWidth = w * layoutHeight / h;
			}
			// Width is checked after the height step, and the height is recomputed from the
			// original size, which keeps the aspect ratio: a 1200x900 image in a 500x700 area
			// becomes 933x700, then 500x375.
			if(layoutWidth > maxWidth)
			{
				layoutWidth = maxWidth;
				layoutHeight = h * layoutWidth / w;
			}
	
			// Images that already fit are not scaled and keep their natural size.
			if(h > maxHeight || w > maxWidth)
				img = img.getScaledInstance(layoutWidth, layoutHeight, Image.SCALE_SMOOTH);

			JLabel label = new JLabel(new ImageIcon(img), SwingConstants.CENTER);
			label.setSize(new Dimension(layoutWidth, layoutHeight));
			return new JTextVista(label, format);

		}catch(Exception e)
		{
			e.printStackTrace();
			// Any failure yields null, which initBook turns into an empty book.
			return null;
		}
	}

	//------------------
	protected String getExportDescription()
	{

		String mimeType = getMimetype();
		// Matched by mime type prefix; any other type gets the generic description.
		if(mimeType.startsWith("image/gif"))
			return Messages.getString("ImageDocument.0000"); //$NON-NLS-1$
		else if(mimeType.startsWith("image/jpg"))
			return Messages.getString("ImageDocument.0001"); //$NON-NLS-1$
		else if(mimeType.startsWith("image/png"))
			return Messages.getString("ImageDocument.0002"); //$NON-NLS-1$
		else
			return Messages.getString("ImageDocument.0003"); //$NON-NLS-1$
	}

	//------------------
	protected String getExportExtension()
	{

		String mimeType = getMimetype();
		// Any mime type other than these three gets the placeholder extension "???".
		if(mimeType.startsWith("image/gif"))
			return "gif"; //$NON-NLS-1$
		else if(mimeType.startsWith("image/jpg"))
			return "jpg"; //$NON-NLS-1$
		else if(mimeType.startsWith("image/png"))
			return "png"; //$NON-NLS-1$
		else
			return "???"; //$NON-NLS-1$
	}

	//------------------
	public void updateDocTypeSpecificPersonData(){}

}
