/*
 * Test window with one Start button: each click opens a ProgressView and starts a thread that
 * calls incProgressStep 100 times, 50 ms apart, then closes it, so one run takes about five
 * seconds. The window opens at the top-left corner of the desktop and is at most 300 by 500
 * pixels. The constructor casts the model, so it must be a TestProgressBarModel.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.utilities.ProgressView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JScrollPane;

/**
 * Testansicht für ProgressBar.
 * 
 */
public class TestProgressBarView extends ApplicationView implements ActionListener { 

	private static final long serialVersionUID = 8571575390367790065L;

	// Konstante
	protected static final int TOP                  =    0; // Abstand obere Begrenzung Fenster
	protected static final int LEFT                 =    0; // Abstand linke Begrenzung Fenster
	protected static final int MAX_WIDTH            =  300; // max Breite
	protected static final int MAX_HEIGHT           =  500; // max Höhe


	private TestProgressBarModel myModel_;
	private JButton startButton_;
	
	/**
	 * Konstruktor
	 * @param model - Model der Testansicht
	 */
	public TestProgressBarView(ApplicationModel model) 
	{
		super(model);
		myModel_ =  (TestProgressBarModel)model;
		initView();
	}
	
	public void initView()
	{
		Box buttonPanel = Box.createHorizontalBox();
		
		// Start  Button 
		startButton_ = new JButton();
		startButton_.setText("Start");
		startButton_.setActionCommand("start");
		startButton_.addActionListener(this);
		buttonPanel.add(startButton_);
		getContentPane().add(buttonPanel, BorderLayout.CENTER);
		
		
		// The content pane holding the button is wrapped in a scroll pane, which then replaces it
		// as content pane.
		JScrollPane scrollPane = new JScrollPane(getContentPane());
		setContentPane(scrollPane);

	}

	public void	actionPerformed(ActionEvent	ev)
	{	
		if (ev.getActionCommand().equalsIgnoreCase("start"))
			{
			ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(), "Progressbartest", 100, true, true, true, false);
			progress.open();
			
			class ProgressSteps implements Runnable {
				public void run() {
			        int step = 100;
			        for (int i = 0; i < step; i++) {
			            try {
			            	// An exception in one step is printed and the loop goes on with the
			            	// next step.
			            	Thread.sleep(50);
			            	progress.incProgressStep();
			            	int ii = 0;
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			        }
			        // The dialog is closed after all 100 steps, on the worker thread.
			        progress.close();
				}
			};		
			
			
			// Each click starts its own thread and ProgressView, so several runs can overlap.
			new Thread( new ProgressSteps()).start();

		}	
		
	}
		

	/**
	 *
	 * @return Fenstertitel
	 * @see com.privotix.framework.abstr.ApplicationView#defaultTitle()
	 */
	public String defaultTitle() {
		return "Test ProgressBar";
	}


	
	/**
	 * Fenster oben links platzieren.
	 * 
	 * @return Point - linke obere Eckposition
	 */
	public Point initialLocation()
	{
		return (new Point(TestProgressBarView.LEFT, TestProgressBarView.TOP));
	}


	/**
	 * Begrenzte Groesse fuer die Testansicht.
	 * 
	 * @return dimension
	 */
	public Dimension initialDimension()
	{
		Dimension screenSize = ((Desktop) getModel().getRootModel()).getView().getDesktop().getSize();

		// Each side is the smaller of desktop size minus offset minus 5 and the maximum: a
		// 1024×768 desktop gives 300×500, while a desktop 250 pixels wide gives a width of 245.
		return new Dimension((int) Math.min(screenSize.getWidth() - LEFT  - 5, TestProgressBarView.MAX_WIDTH), 
		                     (int) Math.min(screenSize.getHeight() - TOP - 5, TestProgressBarView.MAX_HEIGHT));
	}

}  // end of class
