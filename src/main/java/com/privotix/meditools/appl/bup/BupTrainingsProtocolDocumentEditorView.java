package com.privotix.meditools.appl.bup;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.documents.BupTrainingsProtocolDocument;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The view of trainings protocol document editors. Handles the layout of
 * controls in the document window.
 * The editor view is composed of two panels.
 * <ul>
 *   <li> The document panel shows the content of the document.</li>
 *   <li> The descriptor panel shows the document descriptor.</li>
 * </ul>
 *
 * @see DocumentEditor
 */
public class BupTrainingsProtocolDocumentEditorView extends ApplicationView
implements ActionListener
{
	private static final long serialVersionUID = 5174630928841276203L;

	protected JComponent topview_ = null;

	private   BupTrainingsProtocolEditorModel     model_ = null;
	private   BupTrainingsProtocolDocument        doc_   = null;

	// Layout-related
	/** Label shown while loading the document */
	protected JLabel waitLabel_ =
			new JLabel(Messages.getString("XMLEditorView.0002") + "...",JLabel.CENTER); //$NON-NLS-1$ //$NON-NLS-2$


	/**
	 * An editor view for the model.
	 * @param model        The model.
	 * @param title        The initial title (not used).
	 * @param doc          The trainings protocol document.
	 */
	public BupTrainingsProtocolDocumentEditorView(ApplicationModel model, String title,
												  BupTrainingsProtocolDocument doc)
	{
		super(model);

		doc_    = doc;
		// The model must be a BupTrainingsProtocolEditorModel, or the cast throws
		// ClassCastException.
		model_  = (BupTrainingsProtocolEditorModel)model;
		this.setTitle(model_.getDisplay());

		// Show wait label
		getContentPane().add(waitLabel_, BorderLayout.CENTER);

		// Show "wait" cursor
		final Cursor oldCursor  = getCursor();
		// The wait cursor is set on both the frame and the label, because the label covers the
		// content area.
		final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		this.setCursor(waitCursor);
		waitLabel_.setCursor(waitCursor);

		// Initialize the view later on the event thread for non-blocking interface.
		final BupTrainingsProtocolDocumentEditorView editorView = this;
		// Building is queued on the event thread, so the constructor returns while the wait label is
		// showing.
		final Runnable t = new Runnable()
		{
			@Override
			public void run()
			{
				// Menu commands
				final String[] men = { "exportDocument", "print", "printPreview"};//$NON-NLS-1$
				// Tab panes...
				JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
				// data panel...
				JPanel panelDocument = new JPanel();
				panelDocument.setBackground(Color.WHITE);
				panelDocument.setLayout(new BoxLayout(panelDocument, BoxLayout.PAGE_AXIS));
				// false selects the on-screen panel; the previews pass true.
				panelDocument.add(model_.createDocumentPanel(doc_, false));
				addCxListener(panelDocument, men);
				// Insert panels into tabs...
				tabs.addTab(Messages.getString("BupTrainingsProtocolDocumentEditorView.0001"),new JScrollPane(panelDocument));		//$NON-NLS-1$
				tabs.addTab(Messages.getString("BupTrainingsProtocolDocumentEditorView.0002"),new JScrollPane(((BupTrainingsProtocolEditorModel)getModel()).descriptorEditorView()));	//$NON-NLS-1$
				// Insert tabs...
				getContentPane().remove(waitLabel_);
				getContentPane().add(tabs, BorderLayout.CENTER);

				// Button panel
				Toolbox.ButtonBar bb;
				// This view is the listener for the bar's buttons, which arrive in
				// actionPerformed.
				bb = Toolbox.createButtonBar(editorView, Toolbox.OK_CANCEL);
				getContentPane().add(bb, BorderLayout.SOUTH);
				// Add margin after the buttons
				bb.addStrutAfter(10);
				updateUI();

				// Show default (arrow) cursor
				setCursor(oldCursor);

				// Add listeners...
				topview_ = editorView;
				addCxListener(tabs, men);
				addCxListener(topview_, men);
				// Only direct children get the listener; deeper components rely on the calls
				// above.
				for(int i = 0; i < topview_.getComponentCount(); i++)
				{
					addCxListener(topview_.getComponent(i), men);
				}
			};
		};
		SwingUtilities.invokeLater(t);
	}

	@Override
	public String defaultTitle()
	{
		return Messages.getString("BupTrainingsProtocolDocumentEditorView.0");		//$NON-NLS-1$
	}

	@Override
	public Dimension initialDimension()
	{
		return new Dimension(450,300);
	}

	@Override
	public Point initialLocation()
	{
		return new Point(50,50);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final String cmd = e.getActionCommand();

		// OK saves only a dirty model, then closes. Exceptions from closing are swallowed.
		if(e.getActionCommand().equals(Toolbox.OK_COMMAND))
		{
			if(getModel().isDirty())
			{
				((DocumentEditor)getModel()).saveChanges();
			}
			try {getModel().closeApplication();}catch (Exception e1) {}
		}
		if(e.getActionCommand().equals(Toolbox.CANCEL_COMMAND))
		{
			// The dirty flag is cleared before closing, so the close sees no pending changes.
			getModel().clearDirty();
			try
			{
				getModel().closeApplication();}catch (Exception e1) {}
		}
		// The commands are tested one after another with no else, so each one is matched on its
		// own.
		if(cmd.equals("saveChanges"))						//$NON-NLS-1$
		{
			((DocumentEditor)getModel()).saveChanges();
		}
		if(cmd.equals("exportDocument"))					//$NON-NLS-1$
		{
			((DocumentEditor)getModel()).exportDocument();
		}
		if(cmd.equals("exit"))								//$NON-NLS-1$
		{
			try{ getModel().closeApplication();}catch (Exception e1) {}
		}
	}
}
