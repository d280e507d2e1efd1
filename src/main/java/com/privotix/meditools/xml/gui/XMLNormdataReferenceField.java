/*
 * A read-only, right-aligned text field shows a norm value computed from the document's birthdate,
 * the field's test date and a threshold level. A right click opens a context menu shared by all
 * instances; choosing its item runs actionPerformed, which asks for a level from 0 to 100 until
 * one is valid. It then stores that level in _blindPanel, notifies the threshold listeners and
 * recomputes the text through getValue. setXMLDocument fills the text from the connected attribute
 * and falls back to getValue(-1), which uses the reference constant, when the attribute is blank.
 * When the field's parent changes, _blindPanel is added to the new parent, and its tag name is
 * derived from this field's tag name.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.normdata.NormTable;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Attr;

public class XMLNormdataReferenceField extends XMLTextField implements ActionListener, HierarchyListener {
	private static final long serialVersionUID = -6424285806429258353L;
	/**
	 * These statics are shared by every instance of this class and its subclasses, so only one
	 * menu and one item ever exist; displayContextMenuFor rebinds the item to the field that was
	 * last right-clicked.
	 */
	protected static JMenu _contextMenu = null;
	protected static JMenuItem _item = null;
	private String _game = null;
	/**
	 * Holds the last chosen threshold as text; actionPerformed prefills its dialog from it and
	 * writes the accepted level back into it.
	 */
	protected XMLBlindPanel _blindPanel = new XMLBlindPanel();
	/**
	 * Listeners are called in the order they were registered.
	 */
	private ArrayList<NormdataThresholdValueListener> _thresholdListener = new ArrayList<NormdataThresholdValueListener>();
	/**
	 * The default constructor
	 *
	 */
	public XMLNormdataReferenceField() {
		super();
		addHierarchyListener(this);
		setCxMenuEnabled(false);
		setBackground(SystemColor.control);
		setHorizontalAlignment(RIGHT);
		setEditable(false);
		addMouseListener(new MouseAdapter() {
			/* (non-Javadoc)
			 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseReleased(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					XMLNormdataReferenceField.displayContextMenuFor(XMLNormdataReferenceField.this, e);
				}
			}});
	}

	/**
	 * Add a normdata change threshold listener
	 * @param listener
	 */
	public void addThresholdListener(NormdataThresholdValueListener listener){
		// contains compares with equals, so a listener equal to one already in the list is not
		// added a second time.
		if(listener!=null && !_thresholdListener.contains(listener))
			_thresholdListener.add(listener);
	}

	/**
	 *
	 * Remove a normdata change threshold listener
	 * @param listener
	 */
	public void removeThresholdListener(NormdataThresholdValueListener listener){
		if(listener!=null)
			_thresholdListener.remove(listener);
	}

	/**
	 * Sends a value change to all registered listeners.
	 * @param value the new threshold value
	 */
	protected void fireThresholdChanged(int value){
		// Each registered listener receives the same accepted level, in registration order.
		ListIterator<NormdataThresholdValueListener> iter = _thresholdListener.listIterator();
		while(iter.hasNext())
			iter.next().thresholdChanged(value);
	}

	/**
	 * The empty override skips the superclass's undo setup for this non-editable field.
	 */
	@Override
	protected void setUndoManager() {}

	/**
	 * The first call builds the menu with its single item; later calls detach listeners from the
	 * existing item before the clicked field is attached, so the selection reaches the field that
	 * opened the menu.
	 */
	protected static void displayContextMenuFor(XMLNormdataReferenceField field, MouseEvent e) {
		if(_contextMenu != null)
			for(int i = 0; i < _item.getActionListeners().length; i++)
				_item.removeActionListener(_item.getActionListeners()[i]);
		else {
			_contextMenu = new JMenu();
			_item = new JMenuItem();
			_item.setText(Messages.getString("XMLNormdataReferenceField.0000")); //$NON-NLS-1$
			_contextMenu.add(_item);
		}

		_item.addActionListener(field);
		// The popup opens at the mouse position, in the field's own coordinates.
		_contextMenu.getPopupMenu().show(field, e.getX(), e.getY());
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the shared menu item starts the threshold dialog.
		if (e.getSource().equals(_item)) {
			boolean ok = false;
			int level = -1;

			String schwellwertValue;

			// The dialog is prefilled with the stored threshold, or with the reference constant if
			// none has been stored yet.
			if (_blindPanel.getValue().length() > 0) {
				schwellwertValue = _blindPanel.getValue();
			} else {
				schwellwertValue = Integer.toString(NormTable.getReferenceConstant());
			}

			// The loop exits only with a level from 0 to 100; Cancel (null) or blank input returns
			// and leaves the stored level, the listeners and the text untouched. For example,
			// "150" parses, fails the range check, shows a message and reopens the dialog.
			while (!ok) {
				String result = JOptionPane.showInputDialog(MediTools.getSoleInstance().getView(),
						Messages.getString("XMLNormdataReferenceField.0001")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
						Integer.toString(NormTable.getReferenceConstant()) + "\n\n"+ //$NON-NLS-1$
						Messages.getString("XMLNormdataReferenceField.0002")+" [0-100]:", schwellwertValue); //$NON-NLS-1$ //$NON-NLS-2$
				if (result == null)
					return;
				if (result.trim().equals("")) //$NON-NLS-1$
					return;
				try {
					level = Integer.parseInt(result);
					if (level < 0 || level > 100) {
						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
								Messages.getString("XMLNormdataReferenceField.0003")+" 1 "+Messages.getString("XMLNormdataReferenceField.0004")+" 100 "+Messages.getString("XMLNormdataReferenceField.0005"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
								Messages.getString("XMLNormdataReferenceField.0006"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
						ok = false;
					} else
						ok = true;
				} catch (Exception ex) {
					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("XMLNormdataReferenceField.0007")+" 0 "+Messages.getString("XMLNormdataReferenceField.0008")+" 100 "+Messages.getString("XMLNormdataReferenceField.0009"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("XMLNormdataReferenceField.0010"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
					// Non-numeric input such as "abc" lands here; the -2 is never used, because
					// the loop runs again and only leaves with an in-range level.
					level = -2;
					ok = false;
				}
			}

			// The level is stored first, then listeners are told, then the text is recomputed from
			// that same level.
			_blindPanel.setValue(Integer.toString(level));
			fireThresholdChanged(level);
			setText( getValue( level ));
		}
	}

	/**
	 * Get the text value for the XMLNormdataTagEditor from the attribute value
	 * @param attr the normdata attribute; if its value is empty, the computed value is returned
	 *
	 * @return the value
	 */
	protected String getTextToInsert(Attr attr) {
		// A null attribute gives an empty string, and a blank value gives the computed default;
		// for example, "  42 " returns "42".
		if(attr!=null){
			String val=attr.getValue();
			val=val.trim();
			return val.length()==0?getValue(-1):val;
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * A level of -1 selects NormTable.getReferenceConstant(); any other level is passed to
	 * Normdata.getIsiValue unchanged. On success the tooltip is cleared and the number is returned
	 * as text. Any IllegalArgumentException raised in the try block is handled by the fallback in
	 * the catch block.
	 */
	protected String getValue(int level) {
		XMLDocument doc = getXMLDocument();
		Date birthdate = null, expDate = null;

		try {
			if (doc == null)
				throw new IllegalArgumentException(Messages.getString("XMLNormdataReferenceField.0011")); //$NON-NLS-1$

			birthdate = doc.getPersonDescriptor().getBirthdate();
			// A birthdate equal to the current time, to the millisecond, is rejected like a
			// missing one.
			if (birthdate == null || birthdate.equals(new Date()))
				throw new IllegalArgumentException(Messages.getString("XMLNormdataReferenceField.0012")); //$NON-NLS-1$
			expDate = getLowLevelTestDate();

			int normdata;
			if (level == -1)
				normdata = Normdata.getIsiValue(getGame(), birthdate, expDate,
					NormTable.getReferenceConstant());
			else
				normdata = Normdata.getIsiValue(getGame(), birthdate, expDate, level);

			setToolTipText(null);

			return Integer.toString(normdata);
		} catch (IllegalArgumentException ex) {
			// The tooltip shows the error wrapped by formatTooltipMessage. If a birthdate was
			// read, the text falls back to Trendformel.getReferenceValue. expDate is still null
			// there when the birthdate check failed, because the test date is read only after that
			// check.
			setToolTipText(formatTooltipMessage(ex.getMessage()));

			String msg = ""; //$NON-NLS-1$

			if (birthdate != null) {
				try {
					msg += Trendformel.getReferenceValue(getGame(), birthdate, expDate);
				} catch (Exception e) {
					setToolTipText(e.getMessage());
					// If the fallback also fails, its message replaces the tooltip and "--" is
					// shown; with no birthdate the result is an empty string.
					return "--"; //$NON-NLS-1$
				}
			}

			return msg;
		}
	}

	@Override
	public void setXMLDocument(XMLDocument doc) {
		super.setXMLDocument(doc);
		if (doc == null) return;
		// The cast requires the field's document to be an XTFDocument. Dirty mode is off while the
		// computed text is set and is restored afterwards, so loading a document does not count as
		// an edit.
		XTFDocument xtfdoc = (XTFDocument) getDocument();
		boolean oldDirtyMode = xtfdoc.getDirtyMode();
		xtfdoc.setDirtyMode(false);
		// The private helper always sets a null tooltip, whatever its argument; getTextToInsert
		// may set a new tooltip right after.
		setTooltipText(null);
		String refVal = getTextToInsert(_attrNode);
		setText(refVal);
		xtfdoc.setDirtyMode(oldDirtyMode);
	}

	/**
	 * Setter
	 *
	 * @param string
	 */
	public void setGame(String string) {
		_game = string;
	}

	/**
	 * Getter
	 *
	 * @return the game
	 */
	public String getGame() {
		return _game;
	}

	private void setTooltipText(String refVal) {
		String msg = null;
		setToolTipText(msg);
	}

	/**
	 * Wraps an error message into an HTML tooltip text.
	 * @param errMsg
	 */
	protected String formatTooltipMessage(String errMsg) {
		// For example, the message "X" becomes "<html>X.<br>" followed by the localized hint and
		// "</html>".
		String msg = "<html>"; //$NON-NLS-1$
		msg += errMsg;
		msg += ".<br>"; //$NON-NLS-1$
		msg += Messages.getString("XMLNormdataReferenceField.0013"); //$NON-NLS-1$
		msg += "</html>"; //$NON-NLS-1$

		return msg;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.HierarchyListener#hierarchyChanged(java.awt.event.HierarchyEvent)
	 */
	public void hierarchyChanged(HierarchyEvent e) {
		long flag = e.getChangeFlags();

		// The change flags must equal PARENT_CHANGED exactly, not merely contain it. The blind
		// panel then joins the new parent so it sits in the same container as this field.
		if(flag==HierarchyEvent.PARENT_CHANGED && getParent()!=null)
			getParent().add(_blindPanel);
	}

	public void setTagName(String tagName){
		super.setTagName(tagName);
		// For example, "exam@value" gives the blind panel the tag "exam@value_schwellwert"; a name
		// with no '@' or with more than one leaves the blind panel's tag unchanged.
		String[] parts = tagName.split("@");
		if(parts.length==2){
			_blindPanel.setTagName(parts[0]+"@"+parts[1]+"_schwellwert");
		}
	}


}
