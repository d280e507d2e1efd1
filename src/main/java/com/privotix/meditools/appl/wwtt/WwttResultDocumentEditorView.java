/*
 * Builds the tabbed editor window for a result document. The constructor shows a wait label and a
 * wait cursor, then a background thread builds four tabs (document, descriptor editor, analysis,
 * graphic) from panels the model creates. It then passes the finished tabs to the Swing event
 * thread, which replaces the label, adds an OK/Cancel button bar and restores the cursor. The
 * commands exportDocument, print and printPreview are registered on each panel and on the
 * top-level components. actionPerformed sends button and command events back to the model to save,
 * export or close.
 */
package com.privotix.meditools.appl.wwtt;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.documents.WwttResultDocument;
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
 * The multi-tab view for a Who-was-that-tune document.
 *
 */
public class WwttResultDocumentEditorView extends ApplicationView
								implements ActionListener {

	private static final long serialVersionUID = -1;

	/**
	 * Only passes the model to the superclass, so doc_ and model_ stay null and no tabs are built.
	 */
	public WwttResultDocumentEditorView(ApplicationModel model) {
		super(model);
	}

	protected JComponent topview_ = null;


    /** The controller/model for this view. */
	private WwttResultDocumentEditorModel model_ = null;

    /** The XML document to be displayed/edited by this view. */
	private WwttResultDocument doc_ = null;

    /**
     * Placeholder that fills the centre of the content pane until the background thread has built
     * the tabs.
     */
    protected JLabel waitLabel_ = new JLabel(Messages
			.getString("XMLEditorView.0002")
			+ "...", JLabel.CENTER);


	public WwttResultDocumentEditorView( ApplicationModel model,
								  String title, WwttResultDocument doc) {
		super(model);
		doc_ = doc;
		// The model must be a WwttResultDocumentEditorModel, or this cast throws
		// ClassCastException.
		model_ = (WwttResultDocumentEditorModel) model;
		setTitle(model_.getDisplay());
        getContentPane().add(waitLabel_, BorderLayout.CENTER);
		// Kept final so the event-thread runnable can restore the original cursor after loading.
		final Cursor oldCursor = getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		setCursor(waitCursor);
		waitLabel_.setCursor(waitCursor);
		final WwttResultDocumentEditorView editorView = this;

		// The panels are built off the event thread, so the window can appear with the wait label
		// while the document content is prepared.
		Thread t = new Thread( new Runnable(){
			public void run() {
				final String[] men = {"exportDocument",
		                  		"print",
		                  		"printPreview"};
			     final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);

				JPanel panelDocument = new JPanel();
				panelDocument.setBackground(Color.WHITE);
				panelDocument.setLayout(new BoxLayout(panelDocument, BoxLayout.PAGE_AXIS));
				panelDocument.add(model_.createDocumentPanel(doc_, false));
				addCxListener(panelDocument, men);
				tabs.addTab(
						Messages.getString("LT5_ResultXMLDocumentEditorView.0000"),
						new JScrollPane(panelDocument));


				// The descriptor tab uses the component the model supplies through
				// descriptorEditorView instead of a freshly created panel.
				tabs.addTab(Messages.getString("LT5_ResultXMLDocumentEditorView.0001"),
						new JScrollPane(((WwttResultDocumentEditorModel)getModel())
								.descriptorEditorView()));

				JPanel panelAnalysis = new JPanel();
				panelAnalysis.setLayout(new BoxLayout(panelAnalysis, BoxLayout.PAGE_AXIS));
				panelAnalysis.add(model_.createAnalysisPanel(doc_, false));
				addCxListener(panelAnalysis, men);
				tabs.addTab(
						Messages.getString("LT5_ResultXMLDocumentEditorView.0002"),
						new JScrollPane(panelAnalysis));

				JPanel panelGraphic = new JPanel();
				panelGraphic.setLayout(new BoxLayout(panelGraphic, BoxLayout.PAGE_AXIS));
				panelGraphic.add(model_.createGraphicPanel(doc_, false));
				addCxListener(panelGraphic, men);
				tabs.addTab(
						Messages.getString("WwttResultDocumentEditorView.0001"),
						new JScrollPane(panelGraphic));

				// The content pane is changed only on the event dispatch thread, after all four
				// tabs exist.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
				getContentPane().remove(waitLabel_);
				getContentPane().add(tabs, BorderLayout.CENTER);

				// Buttonleiste
				Toolbox.ButtonBar bb = Toolbox.createButtonBar(editorView,
						Toolbox.OK_CANCEL);
				getContentPane().add(bb, BorderLayout.SOUTH);
				bb.addStrutAfter(10);

				updateUI();
				setCursor(oldCursor);
				// topview_ stays null until loading finishes, so the commands are registered on it
				// only at that point.
				topview_ = editorView;
				addCxListener(tabs, men);
				addCxListener(topview_, men);
				// Registers only the view's direct child components, not deeper descendants.
				for (int i = 0; i < topview_.getComponentCount(); i++) {
					addCxListener(topview_.getComponent(i), men);
				}
					}
				});
			}
		});
		t.start();
	}

	/* (non-Javadoc)
	 * @see com.privotix.framework.abstr.ApplicationView#defaultTitle()
	 */
	public String defaultTitle() {
		return Messages.getString("WwttResultDocumentEditorView.0002");
	}

	/* (non-Javadoc)
	 * @see com.privotix.framework.abstr.ApplicationView#initialDimension()
	 */
	public Dimension initialDimension() {
		return new Dimension(450, 300);
	}

	public Point initialLocation() {
		return new Point(50, 50);
	}

	/**
	 * Handles the commands of the button bar and the context menus.
	 *
	 * @param e -
	 *            The fired event.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// OK saves only when the model is dirty, then closes. Any exception from closing is
		// ignored.
		if (e.getActionCommand().equals(Toolbox.OK_COMMAND)) {
			if (getModel().isDirty()) {
				((DocumentEditor) getModel()).saveChanges();
			}
			try {
				getModel().closeApplication();
			} catch (Exception e1) {
			}
		}
		if (e.getActionCommand().equals(Toolbox.CANCEL_COMMAND)) {
			// Cancel clears the dirty flag and closes without saving.
			getModel().clearDirty();
			try {
				getModel().closeApplication();
			} catch (Exception e1) {
			}
		}

		// These commands are checked separately from OK and Cancel. The model's saveChanges writes
		// only with write access but clears the dirty flag in either case.
		if (cmd.equals("saveChanges")) {
			((DocumentEditor) getModel()).saveChanges();
		}
		if (cmd.equals("exportDocument")) {
			((DocumentEditor) getModel()).exportDocument();
		}
		// exit closes without saving and without clearing the dirty flag.
		if (cmd.equals("exit")) {
			try {
				getModel().closeApplication();
			} catch (Exception e1) {
			}
		}
	}



}
