package com.privotix.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * Modal dialog that lets the user pick one of a list of objects, shown by their toString().
 * initialize builds the dialog once, showDialog shows it and returns the chosen object, or null
 * when the dialog was cancelled or closed.
 */
public class ListDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	private static ListDialog dialog_;
	private static Object value_;

	protected JList<Object> list_;
	private boolean okPressed_ = false;

	/**
	 * @param comp the component whose frame owns the dialog
	 * @param possibleValues the objects offered
	 * @param title dialog title
	 * @param labelText text above the list; line breaks are kept
	 */
	public static void initialize(Component comp, Object[] possibleValues, String title, String labelText)
	{
		dialog_ = new ListDialog(JOptionPane.getFrameForComponent(comp), possibleValues, title, labelText,
				ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Shows the dialog set up by the last initialize, centred on comp (on its owner when comp is
	 * null), with initialValue selected.
	 * 
	 * @return the selected object, or null when nothing was chosen
	 */
	public static Object showDialog(Component comp, Object initialValue)
	{
		value_ = null;
		if (dialog_ == null)
			return null;
		if (dialog_.choose(comp, initialValue))
			value_ = dialog_.list_.getSelectedValue();
		return value_;
	}

	protected ListDialog(Frame owner, Object[] possibleValues, String title, String labelText, int selectionMode)
	{
		super(owner, title, true);

		list_ = new JList<Object>(possibleValues);
		list_.setSelectionMode(selectionMode);
		// A double click confirms the clicked entry.
		list_.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && list_.getSelectedIndex() >= 0)
					close(true);
			}
		});
		JScrollPane listScroller = new JScrollPane(list_);
		listScroller.setPreferredSize(new Dimension(300, 200));
		listScroller.setAlignmentX(LEFT_ALIGNMENT);

		JTextArea label = new JTextArea(labelText);
		label.setEditable(false);
		label.setFocusable(false);
		label.setOpaque(false);
		label.setFont(UIManager.getFont("Label.font"));
		label.setAlignmentX(LEFT_ALIGNMENT);

		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
		listPane.add(label);
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				close(true);
			}
		});
		JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				close(false);
			}
		});
		getRootPane().setDefaultButton(okButton);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(okButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);

		getContentPane().add(listPane, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/**
	 * Selects initialValue, shows the dialog modally and tells whether it ended with OK.
	 */
	protected boolean choose(Component comp, Object initialValue)
	{
		okPressed_ = false;
		list_.clearSelection();
		if (initialValue != null)
			list_.setSelectedValue(initialValue, true);
		setLocationRelativeTo(comp != null ? comp : getOwner());
		setVisible(true);
		return okPressed_;
	}

	private void close(boolean ok)
	{
		okPressed_ = ok;
		setVisible(false);
	}
}
