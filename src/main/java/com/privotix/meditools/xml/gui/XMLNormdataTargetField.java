/*
 * Works like XMLNormdataReferenceField but for the target value. The threshold dialog is prefilled
 * from NormTable.getTargetConstant(), level -1 maps to that constant, and errors fall back to
 * Trendformel.getTargetValue. The context menu, the threshold listeners, the blind panel and
 * document loading are inherited unchanged, so getTextToInsert and setXMLDocument reach this
 * class's getValue.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.normdata.NormTable;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JOptionPane;

public class XMLNormdataTargetField extends XMLNormdataReferenceField {
	private static final long serialVersionUID = -8444134486863595421L;

	/**
	 * The default contructor
	 */
	public XMLNormdataTargetField() {
		super();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Follows the same dialog rules as the parent: Cancel or blank input returns with no
		// change, and out-of-range or non-numeric input reopens the dialog until a level from 0 to
		// 100 is entered.
		if (e.getSource().equals(_item)) {
			boolean ok = false;
			int level = -1;
			String schwellwertValue;

			// The prefill is the stored threshold, or the target constant if nothing has been
			// stored.
			if (_blindPanel.getValue().length() > 0) {
				schwellwertValue = _blindPanel.getValue();
			} else {
				schwellwertValue = Integer.toString(NormTable.getTargetConstant());
			}

			while (!ok) {
				String result =
						JOptionPane.showInputDialog(
								MediTools.getSoleInstance().getView(),
								Messages.getString("XMLNormdataTargetField.0000")+" " //$NON-NLS-1$ //$NON-NLS-2$
								+Integer.toString(NormTable.getTargetConstant())
								+ "\n\n" //$NON-NLS-1$
								+Messages.getString("XMLNormdataTargetField.0001")+" [0-100]:" //$NON-NLS-1$ //$NON-NLS-2$
								,
								schwellwertValue);
				if (result == null)
					return;
				if (result.trim().equals("")) //$NON-NLS-1$
					return;
				try {
					level = Integer.parseInt(result);
					// For example, "-5" parses but fails this check, so a message is shown and the
					// dialog reopens with its original prefill.
					if (level < 0 || level > 100) {
						MTUtil.showMessageDialog(
								MediTools.getSoleInstance().getView(),
								Messages.getString("XMLNormdataTargetField.0002")+" 1 "+Messages.getString("XMLNormdataTargetField.0003")+" 100 "+Messages.getString("XMLNormdataTargetField.0004"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
								Messages.getString("XMLNormdataTargetField.0005"), //$NON-NLS-1$
								JOptionPane.INFORMATION_MESSAGE);
						ok = false;
					} else
						ok = true;
				} catch (Exception ex) {
					MTUtil.showMessageDialog(
							MediTools.getSoleInstance().getView(),
							Messages.getString("XMLNormdataTargetField.0006")+" 0 "+Messages.getString("XMLNormdataTargetField.0007")+" 100 "+Messages.getString("XMLNormdataTargetField.0008"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("XMLNormdataTargetField.0009"), //$NON-NLS-1$
							JOptionPane.INFORMATION_MESSAGE);
					// The -2 is never kept, since the loop only ends with an in-range level.
					level = -2;
					ok = false;
				}
			}

			// The order is the same as in the parent: store the level in the blind panel, notify
			// the listeners, then recompute the text.
			_blindPanel.setValue(Integer.toString(level));
			fireThresholdChanged(level);
			setText(getValue(level));
		}
	}

	/**
	 * Unlike the parent, this reads the test date before the birthdate check, so if the birthdate
	 * is rejected, Trendformel.getTargetValue receives the real test date. If getLowLevelTestDate
	 * throws an IllegalArgumentException, birthdate is still null and the result is an empty
	 * string.
	 */
	@Override
	protected String getValue(int level) {
		XMLDocument doc = getXMLDocument();
		Date birthdate = null, expDate = null;

		try {
			if (doc == null)
				throw new IllegalArgumentException(Messages.getString("XMLNormdataTargetField.0010")); //$NON-NLS-1$

			expDate = getLowLevelTestDate();
			birthdate = doc.getPersonDescriptor().getBirthdate();
			if (birthdate == null || birthdate.equals(new Date()))
				throw new IllegalArgumentException(Messages.getString("XMLNormdataTargetField.0011")); //$NON-NLS-1$

			int normdata;
			// -1 is what getTextToInsert passes when the attribute is blank, so an empty attribute
			// shows the value for the target constant.
			if (level == -1)
				normdata = Normdata.getIsiValue(getGame(), birthdate, expDate, NormTable.getTargetConstant());
			else
				normdata = Normdata.getIsiValue(getGame(), birthdate, expDate, level);

			setToolTipText(null);

			return Integer.toString(normdata);
		} catch (IllegalArgumentException ex) {
			setToolTipText(formatTooltipMessage(ex.getMessage()));

			String msg = ""; //$NON-NLS-1$

			// Without a birthdate there is nothing to fall back on, and the error tooltip set
			// above stays with an empty text.
			if (birthdate != null) {
				try {
					msg += Trendformel.getTargetValue(getGame(), birthdate, expDate);
				} catch (Exception e) {
					setToolTipText(e.getMessage());
					// A failing fallback replaces the tooltip with its own message and shows "--".
					return "--"; //$NON-NLS-1$
				}
			}

			return msg;
		}
	}

}
