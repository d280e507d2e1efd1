/*
 * Shows a small dialog with a caption, a progress bar and an optional percentage or step-count
 * label, centered over an optional parent frame or over the screen. The constructor only builds
 * the bar. open creates and lays out a new JDialog, and close disposes it. Callers drive the bar
 * through the step setters, which also rewrite the label as configured. The label components are
 * kept across dialogs, so their text survives a close and reopen.
 */
package com.privotix.meditools.utilities;

import com.privotix.meditools.Messages;
import com.privotix.utilities.ProgressModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class ProgressView extends ProgressModel {
	
	private JProgressBar _progressBar;
	/**
	 * Step and maximum are kept here as well as in the bar because the label text is computed from
	 * them.
	 */
	private int _maxProgressSteps = 0;
	private int _progressStep = 0;
	private JLabel _progressLabel = new JLabel();
	private JLabel _procLabel = new JLabel();
	private String _title;
	private JDialog _frame;
	private JFrame _topContainer = null;
	private boolean _undecorated;
	private boolean _modal = false;
	private boolean _open = false;
	/**
	 * Together with _showXdivY this picks the label. With both set it shows the percent plus
	 * step/max, with one set it shows only that part, and with neither it is never written.
	 */
	private boolean _showPercentVal = false;
	private boolean _showXdivY = false;
	
	public void setIndeterminate() {
		_progressBar.setIndeterminate(true);
	}

	public void setDeterminate() {
		_progressBar.setIndeterminate(false);
	}

	public ProgressView(String title, int max, boolean undecorated) {
		this(null, title, max, undecorated);
	}

	public ProgressView(JFrame topContainer, String title, int max, boolean undecorated) {
		this(topContainer, title, max, undecorated, true, false, false);
	}
	
	public ProgressView(JFrame topContainer, String title, int max, boolean undecorated, boolean showPercent, boolean showXdivY, boolean modal) {
		_title = title;
		_maxProgressSteps = max;
		_undecorated = undecorated;
		_progressBar = new JProgressBar();		
		_progressBar.setMaximum(max);
		_open = false;
		_topContainer = topContainer;
		_showPercentVal = showPercent;
		_showXdivY = showXdivY;
		_modal = modal;
	}

	/**
	 * Any dialog still held is disposed first, so repeated calls leave one dialog. Exceptions are
	 * printed and leave _open false.
	 */
	public void open() {
		
		if ( _frame != null )
			_frame.dispose();
		_frame = new JDialog(_topContainer, _title, _modal);
		Dimension d;
		Point l;
		try {
			init();
			d = initialDimension();
			l = initialLocation();
			_frame.setSize(d);
			_frame.setBounds((int)l.getX(), (int)l.getY(), (int)d.getWidth(), (int)d.getHeight());
			// pack resizes the dialog to the preferred sizes fixed in init and keeps the location
			// already set.
			_frame.pack();
			// For a modal dialog setVisible blocks until the dialog is hidden or disposed, so the
			// two lines below run only after that.
			_frame.setVisible(true);
			_frame.setAlwaysOnTop(true);
			_open = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if ( _frame != null )
			_frame.dispose();
		_frame = null;
		_open = false;
	}
	
	/* (non-Javadoc)
	 * @see com.privotix.utilities.ProgressModel#setProgressLabel(java.lang.String)
	 */
	public void setProgressLabel(String label) {
		_progressLabel.setText(label);
	}

	public boolean isOpen() {
		return _open;
	}

	/* (non-Javadoc)
	 * @see com.privotix.utilities.ProgressModel#incProgressStep()
	 */
	public void incProgressStep() {
		_progressBar.setValue(++_progressStep);
		// The percent is truncated: step 3 of 8 gives 37.5, shown as 37. A maximum of 0 makes the
		// division yield Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		int procVal = (int)(((double)_progressStep / _maxProgressSteps)*100);
		if ( _showPercentVal && _showXdivY )
			_procLabel.setText(Integer.toString(procVal) + "% " + "(" +
					Integer.toString(_progressStep) + "/" + Integer.toString(_maxProgressSteps)
					+ " " + Messages.getString("ProgressView.0000") +")" + " ");
		else
			if ( _showPercentVal )
				_procLabel.setText(Integer.toString(procVal) + "% ");
			else
				if ( _showXdivY )
					_procLabel.setText(Integer.toString(_progressStep) + "/" + Integer.toString(_maxProgressSteps) + " " + 
							Messages.getString("ProgressView.0001") + " ");
	}

	/* (non-Javadoc)
	 * @see com.privotix.utilities.ProgressModel#getMaxProgressSteps()
	 */
	public int getMaxProgressSteps() {
		return _maxProgressSteps;
	}

	public void setMaxProgressSteps(int max) {
		_maxProgressSteps = max;
		_progressBar.setMaximum(max);
		// Writes the percent form alone, which replaces any step/max text until the next
		// incProgressStep.
		if ( _showPercentVal ) {
			int procVal = (int)(((double)_progressStep / _maxProgressSteps)*100);
			_procLabel.setText(Integer.toString(procVal) + "% ");
		}
		
	}

	/* (non-Javadoc)
	 * @see com.privotix.utilities.ProgressModel#getProgressStep()
	 */
	public int getProgressStep() {
		return _progressStep;
	}

	/**
	 * Moves only the bar; the label keeps its old text until incProgressStep or
	 * setMaxProgressSteps rewrites it.
	 */
	public void setProgressStep(int step) {
		_progressStep = step;
		_progressBar.setValue(step);
	}

	public JDialog getFrame() {
		return _frame;
	}

	/**
	 * Centers the dialog over the parent, or over the screen when there is none. Example: a parent
	 * at (100, 50) sized 800x600 gives x = 100 + (800-330)/2 = 335 and y = 50 + (600-112)/2 = 294.
	 * If getLocationOnScreen throws, for example because the parent is not showing, the origin is
	 * used.
	 */
	public Point initialLocation() {
		Point topLocation = null;
		try {
			topLocation = _topContainer == null ? new Point(0, 0) : _topContainer.getLocationOnScreen();
		}
		catch (Exception e) {
			topLocation = new Point(0, 0);
		}
		Dimension size = _topContainer == null ? Toolkit.getDefaultToolkit().getScreenSize() : _topContainer.getSize();
		int x = (size.width - initialDimension().width)/2;
		int y = (size.height - initialDimension().height)/2;
		return new Point(x + (int)topLocation.getX(), y + (int)topLocation.getY()); 
	}

	public Dimension initialDimension() {
		return new Dimension(330, 112);
	}

	/**
	 *  Component initialization.
	 *
	 *@exception  Exception
	 */
	private void init() throws Exception {

		_frame.setBackground(SystemColor.control);
		// The window close button does nothing, so only close() removes the dialog.
		_frame.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		_frame.setResizable(false);
		// This must run before pack or setVisible makes the dialog displayable, which is why it
		// sits in init.
		_frame.setUndecorated(_undecorated);
		// Pulls focus back whenever the dialog loses it. The null check covers close() having
		// cleared _frame.
		_frame.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					if ( _frame != null )
						_frame.requestFocus();
				};
		});

		// Hauptpanel:
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createRaisedBevelBorder());

		// Spacer East, West:
		JLabel dummyV1 = new JLabel("");
		JLabel dummyV2 = new JLabel("");

		// Percentage panel:
		JPanel procPanel = new JPanel();
		procPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 20));
		procPanel.add(_procLabel);
		
		// Progress label:
		setAllExtensions(_progressLabel, 320, 50);
		_progressLabel.setHorizontalAlignment(SwingConstants.CENTER);

		setAllExtensions(_progressBar, 300, 22);

		// Spacer:
		setAllExtensions(dummyV1, 15, 25);
		setAllExtensions(dummyV2, 15, 25);
		setAllExtensions(procPanel, 320, 40);

		// Caption north, bar in the center, 15-pixel spacers east and west, and the right-aligned
		// percentage label south.
		contentPanel.add(_progressLabel, BorderLayout.NORTH);
		contentPanel.add(_progressBar, BorderLayout.CENTER);
		contentPanel.add(dummyV1, BorderLayout.EAST);
		contentPanel.add(dummyV2, BorderLayout.WEST);
		contentPanel.add(procPanel, BorderLayout.SOUTH);

		setAllExtensions(contentPanel, 330, 112);
		_frame.getContentPane().setLayout(new BorderLayout());
		_frame.getContentPane().add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 *  Sets all extensions.
	 *
	 *@param  comp  JComponent
	 *@param  w     int
	 *@param  h     int
	 */
	protected void setAllExtensions(JComponent comp, int w, int h) {
		comp.setPreferredSize(new Dimension(w, h));
		comp.setMaximumSize(new Dimension(w, h));
		comp.setMinimumSize(new Dimension(w, h));
	}
}
