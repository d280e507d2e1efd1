/*
 * Shows an XML setup document in a modal dialog and reports whether the user confirmed it. The
 * constructor sizes the window from properties or from a setup editor view, embeds the document's
 * own editor component and adds an OK button bar. startUp packs and shows the dialog. Because the
 * dialog is modal, setVisible blocks until actionPerformed disposes it, and result_ then holds the
 * outcome. Edits reach the document only on OK, and only when the editor component implements
 * XMLTagEditorIfc.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Modal dialog to edit setup objects.
 */
public class ModalXMLSetupEditor extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	public static final int CANCEL = 1;
	public static final int OK = 2;

	/**
	 * Stays null when the document's editor component is not an XMLTagEditorIfc. The component is
	 * still shown, but nothing is written back on OK.
	 */
	XMLTagEditorIfc tagEditor_ = null;
	
	/**
	 * Starts at CANCEL, so any close that does not pass through the OK branch of actionPerformed
	 * reports CANCEL.
	 */
	int result_ = CANCEL;

	public ModalXMLSetupEditor(Desktop desktop, XMLDocument setup) {
		// The third argument makes the dialog modal, which is what lets startUp wait for the user
		// before it returns result_.
		super(desktop.getView(), displayString(setup), true);
		
		initBounds(desktop, setup);
		
		JComponent editor = setup.getEditorComponent();
		if (editor instanceof XMLTagEditorIfc){
			tagEditor_ = (XMLTagEditorIfc)editor;
			// Binds the editor to the document's root element. Editability follows the document's
			// write access.
			tagEditor_.connect(setup.getDocumentElement(), setup.isWriteAccess(), true);
			tagEditor_.setXMLDocument(setup);
		}
		else
			tagEditor_ = null;

		// The dialog itself is handed to the button bar. actionPerformed then checks for
		// Toolbox.OK_COMMAND.
		Toolbox.ButtonBar buttons = Toolbox.createButtonBar(this, Toolbox.OK);
		buttons.addStrutBefore(10);
		buttons.addStrutAfter(10);
		
		// components
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(editor, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}
	
	/**
	 * Shows the dialog and returns result when closed
	 * @return the result of the editing
	 * @see #CANCEL
	 * @see #OK
	 */
	public int startUp(){
		pack();
		setVisible(true);
		return result_;
	}
	
	protected void initBounds(Desktop desktop, XMLDocument setup){

		// The model and view built here only supply the class name for the property keys and the
		// fallback location and size. They are never shown.
		ApplicationModel dummyModel = XMLSetupEditor.getInstance(desktop, setup);
		ApplicationView dummyView = new XMLSetupEditorView(dummyModel);
		
		String clsId = "defaults." + dummyModel.getClass().getName();
		/*
		 * starting positions and dimensions can be set in the properties file with properties
		 * defaults.<class name of the model>.x  or ...y or ...w  or  ...h
		 */
		String x = ApplProperties.getProperty(clsId + ".x");
		String y = ApplProperties.getProperty(clsId + ".y");
		String w = ApplProperties.getProperty(clsId + ".w");
		String h = ApplProperties.getProperty(clsId + ".h");
		
		Point p; Dimension d;

		// x and y are used only as a pair, and so are w and h. If one of a pair is missing, that
		// pair falls back to the view's defaults. A non-numeric value throws
		// NumberFormatException, and then both location and size fall back, even if only one value
		// was bad.
		try {
			if (x == null || y == null)
				p = dummyView.initialLocation();
			else
				p = new Point(Integer.parseInt(x), Integer.parseInt(y));
			if (w == null || h == null)
				d = dummyView.initialDimension();
			else
				d = new Dimension(Integer.parseInt(w) + 30, Integer.parseInt(h));
		}
		catch(Exception e){
			e.printStackTrace();
			p = dummyView.initialLocation();
			d = dummyView.initialDimension();
		}
		// reset strange values
		if (p.x < 0) p.x = 0;
		if (p.y < 0) p.y = 0;
		if (d.width < 50) d.width = 50;
		if (d.height < 50) d.height = 50;
		
		setResizable(true);
		setBounds(new Rectangle(p, d));
	}

	/**
	 * Builds the dialog title as document type, patient name and creation date, separated by
	 * spaces. Without a creation date the date part is empty and the title ends in a space.
	 */
	protected static String displayString(XMLDocument setup){
		DocumentDescriptor dd = setup.getDescriptor();
		PersonDescriptor pd = setup.getPersonDescriptor();
		
		String dateStr;
		if (dd.getCreationdate() != null)
			dateStr = Util.dateTimeFormat.format(dd.getCreationdate());
		else
			dateStr = "";

		return dd.getDocumenttype()
		+ " " + MTUtil.formatPatientNameFromPD(pd)
		+ " " + dateStr;
	}
	
	public void actionPerformed(ActionEvent e){
		// The class must equal JButton exactly, so events from JButton subclasses skip the OK
		// check. Every event still disposes the dialog, and any source other than the OK button
		// leaves result_ at CANCEL.
		if (e.getSource().getClass() == JButton.class)
			if (((JButton)e.getSource()).getActionCommand().equals(Toolbox.OK_COMMAND)) {
				result_ = OK;
				// The editor content is written back only on OK.
				if (tagEditor_ != null)
					tagEditor_.update();
			}
		// Disposing ends the modal wait, so startUp returns here with the current result_.
		dispose();
	}
}
