package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.documents.XMLSetup;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Primitive Implementation of View for XML based Editor Components
 */
public class XMLSetupEditorView extends XMLEditorView {
	private static final long serialVersionUID = 1L;
	/**
	 * These hide the XMLEditorView constants. The overrides below use them, so the setup view
	 * starts 300 pixels from the left.
	 */
	protected static final int TOP = 0;

	protected static final int LEFT = 300;

	protected static final int MAX_WIDTH = 550;

	protected static final int MAX_HEIGHT = 720;

	/**
	 * Constructor for XMLSetupEditorView.
	 * 
	 * @param md
	 */
	public XMLSetupEditorView(ApplicationModel md) {
		super(md);
	}

	/**
	 * Constructor for XMLSetupEditorView.
	 * 
	 * @param md
	 * @param title
	 * @param doc
	 */
	public XMLSetupEditorView(ApplicationModel md, String title, XMLSetup doc) {
		super(md, title, doc);
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationView#initialLocation()
	 */
	public Point initialLocation() {
		return new Point(LEFT, TOP);
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationView#initialDimension()
	 */
	public Dimension initialDimension() {
		// Capped at 550 by 720. For example, 1280x1024 gives 550x720 and 800x600 gives 495x595.
		Dimension screenSize = ((Desktop) getModel().getRootModel()).getView().getDesktop().getSize();
		return new Dimension(
				(int) Math.min(screenSize.getWidth() - LEFT - 5, 550),
				(int) Math.min(screenSize.getHeight() - TOP - 5, 720));
	}
}
