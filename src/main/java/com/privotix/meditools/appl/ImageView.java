package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * 
 * =================<br>
 * ImageView <br>
 * =================<br>
 * View for an image
 */
public class ImageView extends ApplicationView {

	/**
	 * Unique ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Top position of the view
	 */
	protected static final int TOP = 0;

	/**
	 * Left position of the view
	 */
	protected static final int LEFT = 300;

	/**
	 * Max width for the image
	 */
	protected static final int MAX_WIDTH = 400;
	
	/**
	 * Max height for the image
	 */
	protected static final int MAX_HEIGHT = 500;
	
	/**
	 * The image itself
	 */
	protected byte[] buffer_ = null;
	
	/**
	 * Icon in which to display the image
	 */
	private JLabel icon_ = new JLabel();
	
	/**
	 * Viewport
	 */
	private JScrollPane scroller_ = null;
	
	/**
	 * Constructor with model and the actual image
	 * @param md the model for this application
	 * @param buffer the binary representation of the image
	 */
	public ImageView(ApplicationModel md, byte[] buffer) {
		super(md);
		buffer_ = buffer;
		getContentPane().setLayout(new BorderLayout());
		final JLabel waitLabel = new JLabel(Messages.getString("ImageView.0000")+"...", JLabel.CENTER);
		getContentPane().add(waitLabel, BorderLayout.CENTER);
		final Cursor oldCursor = getCursor();
		final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		setCursor(waitCursor);
		waitLabel.setCursor(waitCursor);
		// Releasing the mouse rescales the image to the current viewport width, e.g. after the
		// window was resized.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) { if (scroller_ != null) resizeImage(); }
		});
		Thread t = new Thread(new Runnable() {
			public void run()
			{	
				// The image is decoded from the stored bytes off the constructor's thread; the view
				// is changed on the event thread.
				icon_ = new JLabel(new ImageIcon(buffer_), JLabel.CENTER);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getContentPane().remove(waitLabel);
						scroller_ = new JScrollPane(icon_);
						getContentPane().add(scroller_, BorderLayout.CENTER);
						String men[] = {
							"exportDocument"};
						addCxListener(icon_, men);
						updateUI();
						// resizeImage reads scroller_, so it runs only after scroller_ has been set above.
						resizeImage();
						setCursor(oldCursor);
					}
				});
			} 
		});
		t.start();
	}
	/**
	 * Default title for the document view
	 */
	public String defaultTitle() { return Messages.getString("ImageView.0001"); }
	/**
	 * Initial location of the image viewer
	 */
	public Point initialLocation() { 
		return new Point(LEFT, TOP);
	}

	/**
	 * Default initial dimension
	 */
	public Dimension initialDimension() {
		Dimension screenSize = ((com.privotix.framework.Desktop)getModel().getRootModel()).getView().getDesktop().getSize();
    	// Limited by both the space right of and below the view's position and the maximum. A
    	// 1024x768 desktop gives 400x500; a 600x400 desktop gives 295x395.
    	return new Dimension((int)Math.min(screenSize.getWidth() - LEFT - 5, MAX_WIDTH), 
    							(int)Math.min(screenSize.getHeight() - TOP - 5, MAX_HEIGHT));                            
	}
	
	// The view is automaximized
	public boolean shouldAutomaximize() { return true; }
	
	/**
	 * Scales the image to the width of the viewport
	 */
	private void resizeImage() {
		if (buffer_ != null) {
			// 5 pixels narrower than the viewport: a viewport 805 wide scales a 1600x1200 image to
			// 800x600.
			int newWidth = scroller_.getViewport().getWidth()-5;
			// Decoded from the original bytes each time, so repeated resizes never rescale an
			// already scaled image.
			Image oldImage = new ImageIcon(buffer_).getImage();
			// A height of -1 keeps the aspect ratio of the original image.
			Image newImage = oldImage.getScaledInstance(newWidth, -1, Image.SCALE_FAST);
			((ImageIcon)icon_.getIcon()).setImage(newImage);
			// Lets the scroll pane pick up the icon's new size.
			scroller_.revalidate();
		}
	}
}
