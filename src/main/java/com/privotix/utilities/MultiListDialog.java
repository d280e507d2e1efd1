package com.privotix.utilities;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog like ListDialog in which the user picks any number of the listed objects.
 * showDialog returns them as an Object[] in list order, or null when the dialog was cancelled or
 * closed.
 */
public class MultiListDialog extends ListDialog
{
	private static final long serialVersionUID = 1L;

	private static MultiListDialog dialog_;
	private static Object value_;

	public static void initialize(Component comp, Object[] possibleValues, String title, String labelText)
	{
		dialog_ = new MultiListDialog(JOptionPane.getFrameForComponent(comp), possibleValues, title, labelText);
	}

	/**
	 * @param initialValue entry to preselect, or null
	 * @return Object[] of the selected entries, or null when nothing was confirmed
	 */
	public static Object showDialog(Component comp, Object initialValue)
	{
		value_ = null;
		if (dialog_ == null)
			return null;
		if (dialog_.choose(comp, initialValue))
			value_ = dialog_.list_.getSelectedValuesList().toArray();
		return value_;
	}

	private MultiListDialog(Frame owner, Object[] possibleValues, String title, String labelText)
	{
		super(owner, possibleValues, title, labelText, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}
}
