package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.documents.GraphicBUPHistoryXMLDocument;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * View showing the graphic BUP history of the test sequences
 */
public class GraphicBUPHistoryViewerView extends XMLEditorView implements ActionListener {

	private static final long				serialVersionUID	= 1L;
	private GraphicBUPHistoryViewerModel	model_				= null;

	// -------------------------------------------------------------------------------------
	/**
	 * Constructor
	 * 
	 * @param model
	 *            The model attaches this view to the MVC framework
	 * @param title
	 *            not used, the title is taken from the model
	 * @param doc
	 *            the document edited by this view
	 */
	public GraphicBUPHistoryViewerView(ApplicationModel model, String title,
			GraphicBUPHistoryXMLDocument doc) {
		super(model);
		
		doc_ = doc;

		model_ = (GraphicBUPHistoryViewerModel) model;
		setTitle(model_.getDisplay());
		
		getContentPane().add(waitLabel_, BorderLayout.CENTER);
		final Cursor oldCursor = getCursor();
		final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		setCursor(waitCursor);
		waitLabel_.setCursor(waitCursor);
		
		final XMLEditorView editorView = this;
		// The panels are built later on the event dispatch thread while the wait label and wait cursor are
		// shown. Both are replaced at the end of run().
		Runnable t = new Runnable() {
			@Override
			public void run() {
				// Two columns with as many rows as needed: eight tests give four rows.
				JPanel panel = new JPanel(new GridLayout(0, 2, 10, 3));
				panel.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));
				
				Border borderExtern = BorderFactory.createLoweredBevelBorder();
				
				// These menu commands are offered by every JPanel
				String[] men = { "saveChanges", "exportDocument", "generateHistory", "print",
						"printPreview" };
				
				// The order of tests is other than their id
				String[] metaIdCorrectorOrder = new String[BBUP_Setup.GAME_META_ID.length];
				// hardcoded BBA to the top
				metaIdCorrectorOrder[0] = BBUP_Setup.GAME_META_ID[0];
				metaIdCorrectorOrder[1] = BBUP_Setup.GAME_META_ID[2];
				metaIdCorrectorOrder[2] = BBUP_Setup.GAME_META_ID[1];
				for (int i = 3; i < BBUP_Setup.GAME_META_ID.length; i++) {
					metaIdCorrectorOrder[i] = BBUP_Setup.GAME_META_ID[i];
				}

				// ----------- Implementation of graphic views of the BUP test
				// sequences -----------

				for (int i = 0; i < model_.getNbTests(); i++) {
					JPanel box = new JPanel();
					box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));

					TitledBorder titledBorder = new TitledBorder(borderExtern);
					titledBorder.setTitlePosition(TitledBorder.ABOVE_TOP);
					box.setBorder(titledBorder);
					// The title uses the same index i, so titles must follow the swapped panel
					// order.
					titledBorder.setTitle(model_.getBupSequenceTitle(i));

					// the first is BBA Cockpit, but the BBA Aufmerksamkeit
					// has to be shown at the top of the panels
					box.add(model_.createBupSequencePanel((GraphicBUPHistoryXMLDocument) doc_,
						metaIdCorrectorOrder[i + 1]));
					addCxListener(box, men);
					panel.add(box);
				}
				// every scroll pane needs a preferredSize, because the panel we
				// placed in the
				// scroll pane doesn't have a preferredSize.
				Dimension size = new Dimension(900, 1600);
				// Minimum, preferred and maximum are all the same, so the scroll pane scrolls
				// instead of squeezing the grid.
				panel.setPreferredSize(size);
				panel.setMaximumSize(size);
				panel.setMinimumSize(size);

				final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
				tabs.addTab(Messages.getString("GraphicBUPHistoryViewerView.0000"), new JScrollPane(panel)); //$NON-NLS-1$
				tabs
						.addTab(Messages.getString("GraphicBUPHistoryViewerView.0001"),
							new JScrollPane(((XMLEditor) getModel()).descriptorEditorView())); //$NON-NLS-1$

				getContentPane().remove(waitLabel_);
				getContentPane().add(tabs, BorderLayout.CENTER);
				Toolbox.ButtonBar bb;
				// Only documents with meta-id EPA or F066, ignoring case, get the TRAINING and
				// ANAMNESE buttons. All others get the default bar.
				if (doc.getMetaid().equalsIgnoreCase("EPA") || doc.getMetaid().equalsIgnoreCase("F066")) {
					bb = Toolbox.createButtonBar(editorView, new String[] { TRAINING, ANAMNESE, Toolbox.CANCEL_COMMAND, Toolbox.OK_COMMAND });
				} else {
					bb = Toolbox.createButtonBar(editorView, Toolbox.OK_CANCEL);
				}
				getContentPane().add(bb, BorderLayout.SOUTH);
				bb.addStrutAfter(10);

				updateUI();
				setCursor(oldCursor);

				// topview_ is set only at the end of run(), after the content is in place.
				topview_ = editorView;
				addCxListener(tabs, men);
				addCxListener(topview_, men);

				// Only the direct children of the view get the context listener here.
				for (int i = 0; i < topview_.getComponentCount(); i++) {
					addCxListener(topview_.getComponent(i), men);
				}
			}
		};
		SwingUtilities.invokeLater(t);
	}

	// -------------------------------------------------------------------------------------

	@Override
	public String defaultTitle() {
		return Messages.getString("GraphicBUPHistoryViewerView.0002"); //$NON-NLS-1$
	}

	@Override
	public Dimension initialDimension() {
		Dimension screenSize = Desktop.getSoleInstance().getView().getDesktop().getSize();
		// Three quarters of the desktop width and its height less 100 pixels: a 1600 x 1000
		// desktop gives 1200 x 900.
		return new Dimension((int) (screenSize.getWidth() / 4.0 * 3.0), (int) (screenSize
			.getHeight() - 100.0));
	}

	@Override
	public Point initialLocation() {
		return new Point(50, 50);
	}

}
