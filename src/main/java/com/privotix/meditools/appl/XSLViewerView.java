/*
 * Window of an XSLViewer. It first shows a wait label and a wait cursor, then a background thread
 * transforms the document to HTML and replaces the label with tabs for the HTML pane and the
 * descriptor editor, plus an OK/Cancel bar. The constructor takes the global process synchronizer
 * and the thread releases it when done, which XSLViewer.getViewAlways relies on to wait for the
 * editor pane. Subclasses add tabs through addEvaluationTabs and addSequenceTab.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.BUPXSLViewerView;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.text.html.HTMLDocument;

public class XSLViewerView extends ApplicationView	implements ActionListener
{
	private static final long serialVersionUID = 7616535689607485683L;
	/**
	 * Window placement: the left edge is at x=300 and the top at y=0, and the size is capped at
	 * 724 by 700 pixels.
	 */
	protected static final int TOP = 0;
	protected static final int LEFT = 300;
	protected static final int MAX_WIDTH = 724;
	protected static final int MAX_HEIGHT = 700;

	protected JComponent topview_ = null;
	protected GenericXMLDocument doc_ = null;
	protected JLabel waitLabel_ = new JLabel(Messages.getString("XSLViewerView.0000")+"...", JLabel.CENTER); //$NON-NLS-1$ //$NON-NLS-2$
	protected JEditorPane editor_;
	boolean halt_ = false;
	protected JTabbedPane tabs_;

	/**
	 * Sets only the model and builds no content.
	 */
	public XSLViewerView(ApplicationModel md)
	{
		super(md);
	}

	public XSLViewerView(final ApplicationModel md, String title, final GenericXMLDocument doc)
	{
		super(md);
		// Held until the end of the build thread's run, which unlocks it after the tabs, button
		// bar and listeners are in place.
		MediTools._processSynchronizer.lock();

		doc_ = doc;
		setTitle(title);
		setBackground(SystemColor.control);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(waitLabel_, "Center"); //$NON-NLS-1$
		final Cursor oldCursor = getCursor();
		final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		setCursor(waitCursor);
		waitLabel_.setCursor(waitCursor);

		final XSLViewerView view = this;
		// Transformation and HTML parsing run off the constructor's thread, so the window can show
		// the wait label meanwhile.
		Thread t = new Thread(new Runnable() {
			public  void run()
			{
				try {
					editor_ = new JEditorPane("text/html", ""); //$NON-NLS-1$ //$NON-NLS-2$
					editor_.setEditable(false);
					// The model must be an XSLViewer; exceptions here are only printed, and the
					// tabs below are built either way.
					InputStream input = XSLViewer.processXML((XSLViewer) md);
					HTMLDocument htmlDoc = new HTMLDocument();
					editor_.read(input, htmlDoc);
					topview_ = new JScrollPane(editor_);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Component desrEditorView = ((XSLViewer) getModel()).descriptorEditorView();
				JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
				tabs.addTab(Messages.getString("XSLViewerView.0001"), topview_); //$NON-NLS-1$
				tabs.addTab(Messages.getString("XSLViewerView.0002"), new JScrollPane(desrEditorView)); //$NON-NLS-1$
				// Hooks for subclasses; the sequence tab is added only with a full license.
				addEvaluationTabs(tabs);
				if ( LicenseManager.isLicensedFull() )
					addSequenceTab(tabs);

				getContentPane().remove(waitLabel_);
				getContentPane().add(tabs, "Center"); //$NON-NLS-1$
				tabs_ = tabs;

				// Add the button bar
				final Toolbox.ButtonBar bb = Toolbox.createButtonBar(view, Toolbox.OK_CANCEL);
				bb.addStrutAfter(10);

				getContentPane().add(bb, "South"); //$NON-NLS-1$
				getRootPane().setDefaultButton(bb.getButton(Toolbox.OK_COMMAND));

				updateUI();
				setCursor(oldCursor);

				// These menu commands are made available through context listeners on each part of
				// the window.
				String[] men = {"saveChanges", "exportDocument", "print", "printPreview"};
				addCxListener(tabs_, men);
				addCxListener(view, men);
				addCxListener(editor_, men);
				addCxListener(desrEditorView, men);
				addCxListener(topview_, men);

				// A new document starts dirty, so OK saves it even without edits.
				if ( doc.getCreationMode() == Document.NEW )
					md.setDirty();
				MediTools._processSynchronizer.unlock();
			}
		});

		t.start();
	}

	/**
	 * OK saves only a dirty model, and Cancel clears the dirty flag first; both then close the
	 * application, ignoring any failure to close.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if ( e.getActionCommand().equals(Toolbox.OK_COMMAND) ) {
			if (getModel().isDirty())
				((XSLViewer) getModel()).saveChanges();

			try {
				this.getModel().closeApplication();
			} catch (Exception e1) {
			}
		}

		if ( e.getActionCommand().equals(Toolbox.CANCEL_COMMAND) ) {
			getModel().clearDirty();

			try {
				this.getModel().closeApplication();
			} catch (Exception e1) {
			}
		}

		// Only in a BUPXSLViewerView: renders its analysis panel into an RGB image of the panel's
		// size, writes it as a JPEG file and confirms with a dialog.
		if (e.getActionCommand().equals("drawImage") && 	//$NON-NLS-1$
				this instanceof BUPXSLViewerView) {
			JComponent drawPanel = ((BUPXSLViewerView) this).getAnalysisPanel();
			BufferedImage awtImage = new BufferedImage(drawPanel.getWidth(),
					drawPanel.getHeight(),
					BufferedImage.TYPE_INT_RGB);
			Graphics g = awtImage.getGraphics();
			drawPanel.printAll(g);

			String fName = "c:/foo3.jpg"; //$NON-NLS-1$
			try {
				ImageIO.write(awtImage, "JPEG", new File(fName)); //$NON-NLS-1$
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			MTUtil.showMessageDialog(this, "Draw image ready", "DrawImage", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$

		}

	}

	/**
	 * Empty hooks; subclasses override them to add tabs after the two standard ones.
	 */
	protected void addEvaluationTabs(JTabbedPane tabs)
	{
	}

	protected void addSequenceTab(JTabbedPane tabs)
	{
	}

	/**
	 * The HTML pane that print and print preview render; it is null until the build thread has
	 * created it.
	 */
	public JComponent getPrintingComponent()
	{
		return editor_;
	}

	public void update()
	{
		((XMLTagEditorIfc) topview_).update();
	}

	public String defaultTitle()
	{
		return Messages.getString("XSLViewerView.0003"); //$NON-NLS-1$
	}

	public Point initialLocation()
	{
		return (new Point(LEFT, TOP));
	}

	/**
	 * Fits the window between its start point and the desktop edge with a 5-pixel margin, capped
	 * at the maximum size; e.g. a 1280x1024 desktop gives min(1280-300-5, 724)=724 by
	 * min(1024-0-5, 700)=700, while a 900-wide desktop gives a width of 595.
	 */
	public Dimension initialDimension()
	{
		Dimension screenSize = ((Desktop) getModel().getRootModel()).getView().getDesktop().getSize();

		return (new Dimension((int)Math.min(screenSize.getWidth()-LEFT-5, MAX_WIDTH), (int)Math.min(screenSize.getHeight()-TOP-5, MAX_HEIGHT)));
	}

	public boolean shouldAutomaximize()
	{
		return true;
	}

	public JTabbedPane getTabs()
	{
		return tabs_;
	}
}
