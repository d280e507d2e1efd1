/*
 * Builds a Swing editor window for one Word document: a tabbed pane holding a function tab with
 * three command buttons and a Description tab, plus an OK/Cancel bar at the bottom. Button presses
 * arrive at actionPerformed, which handles OK and Cancel directly and then hands every command to
 * a new thread. That thread disables the controls, runs performMainCommand against the
 * WordDocumentEditor model and re-enables them. The model must be a WordDocumentEditor, because
 * the constructor and the command methods cast getModel() to it. Window placement and size come
 * from fixed constants clipped to the desktop size.
 */
package com.privotix.meditools.word;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.MultiLineLabel;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * The view for a Word document editor.
 */
public class WordDocumentEditorView extends ApplicationView implements ActionListener
{
	private final static long serialVersionUID = 1;
	protected final static int TOP = 0;
	/**
	 * The window origin is (LEFT, TOP); initialDimension subtracts these values so the window fits
	 * to the right of and below that point.
	 */
	protected final static int LEFT = 300;
	protected final static int MAX_WIDTH = 530;
	protected final static int MAX_HEIGHT = 500;
	protected final static int LABEL_MIN_WIDTH = 300;
	protected final static int LABEL_MIN_HEIGHT = 75;
	protected final static int LABEL_PANEL_SPACING = 30;
	protected final static int BUTTONPANEL_MIN_WIDTH = 140;
	protected final static int BUTTONPANEL_MIN_HEIGHT = 25;
	/**
	 * Evaluates to 470, keeping the title label 60 pixels narrower than the widest window.
	 */
	protected final static int TITLE_MIN_WIDTH = MAX_WIDTH-60;
	protected final static int TITLE_MIN_HEIGHT = 45;
	
	/**
	 * Action commands set on the three function buttons and compared in performMainCommand; they
	 * are not final, so reassigning one changes which button matches.
	 */
	protected static String OPEN="open";
	protected static String LOAD="load";
	protected static String EXPORT="export";
	
	JTabbedPane tabs;
	/**
	 * Kept as fields so disableAllButtons and enableAllButtons can toggle them; ok_ and cancel_
	 * come from the button bar, the other three from createFunctionButtonPanel.
	 */
	protected JButton openWord_, ok_, cancel_, externalWord_, loadDocument_;
	
	/**
	 * Set by the three-argument constructor and cleared in finalize; no other method here reads
	 * it.
	 */
	protected WordDocument doc_ = null;
	
	/**
	 * Constructor.
	 *
	 * @param md The parent application model
	 */
	public WordDocumentEditorView(ApplicationModel md) { super(md); }
	
	/**
	 * Only this constructor builds the UI; the one-argument form leaves the tab pane and every
	 * button field null.
	 */
	public WordDocumentEditorView(ApplicationModel md, String title, WordDocument doc)
	{
		super(md);
		
		doc_ = doc;
		
		setTitle(title);
		
		setBackground(SystemColor.control);
		
		getContentPane().setLayout(new BorderLayout());
		
		// Add the product specific tabs first, then the Description tab
		Component descriptorView = ((WordDocumentEditor)getModel()).descriptorEditorView();
		tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		// Special tabs are added before the Description tab so that tab stays last, and the
		// components they return get context menus further down.
		Component[] addedComponents = addSpecialTabs(tabs);
		tabs.addTab(Messages.getString("WordDocumentEditorView.0000"), new JScrollPane(descriptorView)); //$NON-NLS-1$
		getContentPane().add(tabs, BorderLayout.CENTER);
		
		// Add dialog buttons
		Toolbox.ButtonBar buttonBar = Toolbox.createButtonBar(this, Toolbox.OK_CANCEL);
		getContentPane().add(buttonBar, BorderLayout.SOUTH);
		
		buttonBar.addStrutAfter(10);
		
		// Default command (all enter presses, etc., go to here)
		getRootPane().setDefaultButton(buttonBar.getButton(Toolbox.OK_COMMAND));
		
		// The OK button was just made the root pane's default button, so pressing Enter follows
		// the same OK path in actionPerformed.
		ok_ = buttonBar.getButton(Toolbox.OK_COMMAND);
		cancel_ = buttonBar.getButton(Toolbox.CANCEL_COMMAND);
		
		// Add context menus to all components
		String[] menuCommands = {"saveChanges", "exportDocument", "print", "printPreview"};
		addCxListener(descriptorView, menuCommands);
		addCxListener(this, menuCommands);
		for (int i=0; i<addedComponents.length; ++i) { addCxListener(addedComponents[i], menuCommands); }
		// Also registers the same four context commands on each direct child of this view.
		for (int i=0; i<getComponentCount(); ++i) { addCxListener(getComponent(i), menuCommands); }
	}

	/**
	 * Default special tab is the function button panel; the added components are returned so the
	 * constructor can attach context menus to them.
	 */
	protected Component[] addSpecialTabs(JTabbedPane tabs)
	{
		JPanel functionButtonPanel = createFunctionButtonPanel();
		tabs.addTab(Messages.getWordString("WordDocumentEditorView.0001"), functionButtonPanel); //$NON-NLS-1$ 
		
		return new Component[] {functionButtonPanel};
	}
	
	protected JPanel createFunctionButtonPanel()
	{
		Box openBox, externalBox, loadBox, titleBox, wordView;
		JPanel wordViewFormatter;
		
		openWord_ = new JButton(Messages.getWordString("WordDocumentEditorView.0002")); //$NON-NLS-1$
		// Fixing all three size hints keeps BoxLayout from stretching the button; the height is
		// the button's own natural preferred height.
		setAllExtensions(openWord_, BUTTONPANEL_MIN_WIDTH, (int)openWord_.getPreferredSize().getHeight());
    	openWord_.addActionListener(this);
    	openWord_.setActionCommand(OPEN);
    	openBox = Box.createHorizontalBox();
    	openBox.add(Box.createHorizontalStrut(20));
    	openBox.add(openWord_);
    	openBox.add(Box.createHorizontalStrut(30));
    
		MultiLineLabel label = new MultiLineLabel("\n"+Messages.getString("WordDocumentEditorView.0003") + " "+ Messages.getWordString("WordDocumentEditorView.0004") + " " + //$NON-NLS-1$ //$NON-NLS-2$
			Messages.getString("WordDocumentEditorView.0005")+" " + Messages.getString("WordDocumentEditorView.0006"),  //$NON-NLS-1$ //$NON-NLS-2$
			new Font("sansserif", Font.PLAIN, 10)); //$NON-NLS-1$
		setAllExtensions(label, LABEL_MIN_WIDTH, LABEL_MIN_HEIGHT);
		openBox.add(label);
		
		openBox.add(Box.createHorizontalGlue());
		
		externalWord_ = new JButton(Messages.getWordString("WordDocumentEditorView.0007")); //$NON-NLS-1$
		// Height is read from openWord_, whose preferred size was already fixed above, so all
		// three buttons share one height.
		setAllExtensions(externalWord_, BUTTONPANEL_MIN_WIDTH, (int)openWord_.getPreferredSize().getHeight());
		externalWord_.addActionListener(this);
		externalWord_.setActionCommand(EXPORT);
	    externalBox = Box.createHorizontalBox();
	    externalBox.add(Box.createHorizontalStrut(20));
	    externalBox.add(externalWord_);
	    externalBox.add(Box.createHorizontalStrut(30));
		label = new MultiLineLabel( Messages.getString("WordDocumentEditorView.0008") + //$NON-NLS-1$
			" " + Messages.getWordString("WordDocumentEditorView.0009") +" " + Messages.getString("WordDocumentEditorView.0010") + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			" " + MediTools.getSoleInstance().getApplicationName() + " " + Messages.getString("WordDocumentEditorView.0011") + //$NON-NLS-1$ //$NON-NLS-2$
			" " + Messages.getString("WordDocumentEditorView.0012") + " " + MediTools.getSoleInstance().getApplicationName() + " " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			Messages.getString("WordDocumentEditorView.0013"),  //$NON-NLS-1$
			new Font("sansserif", Font.PLAIN, 10)); //$NON-NLS-1$
		setAllExtensions(label, LABEL_MIN_WIDTH, LABEL_MIN_HEIGHT);
		externalBox.add(label);
		externalBox.add(Box.createHorizontalGlue());
		
		loadDocument_ = new JButton(Messages.getString("WordDocumentEditorView.0014")); //$NON-NLS-1$
		loadDocument_.addActionListener(this);
		setAllExtensions(loadDocument_, BUTTONPANEL_MIN_WIDTH, (int)openWord_.getPreferredSize().getHeight());
		loadDocument_.setActionCommand(LOAD);
		loadDocument_.setVerticalAlignment(SwingConstants.TOP);
		loadBox = Box.createHorizontalBox();
	    loadBox.add(Box.createHorizontalStrut(20));
	    loadBox.add(loadDocument_);
	    loadBox.add(Box.createHorizontalStrut(30));
	    
		label = new MultiLineLabel("\n"+ Messages.getString("WordDocumentEditorView.0015") + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+MediTools.getSoleInstance().getApplicationName()+" " + Messages.getString("WordDocumentEditorView.0016") + " "  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			+ Messages.getString("WordDocumentEditorView.0017") + " " + Messages.getString("WordDocumentEditorView.0018"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new Font("sansserif", Font.PLAIN, 10)); //$NON-NLS-1$
		setAllExtensions(label, LABEL_MIN_WIDTH, LABEL_MIN_HEIGHT);
		loadBox.add(label);
		loadBox.add(Box.createHorizontalGlue());
	    
		titleBox = Box.createHorizontalBox();
		titleBox.add(Box.createHorizontalStrut(20));
		label = new MultiLineLabel( Messages.getString("WordDocumentEditorView.0019") //$NON-NLS-1$
			+" " +Messages.getString("WordDocumentEditorView.0020")+" " + MediTools.getSoleInstance().getApplicationName()+"-"+ Messages.getString("WordDocumentEditorView.0021") + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			" " + Messages.getString("WordDocumentEditorView.0022") +" "+  MediTools.getSoleInstance().getApplicationName() +" "+Messages.getString("WordDocumentEditorView.0023"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			new Font("sansserif", Font.BOLD, 11)); //$NON-NLS-1$
		setAllExtensions(label, TITLE_MIN_WIDTH, TITLE_MIN_HEIGHT);
		titleBox.add(label);
		titleBox.add(Box.createHorizontalGlue());
	    
		// Stacks the title and the three button rows top to bottom, with 20 or 10 pixel gaps
		// between them.
		wordView = Box.createVerticalBox();
		wordView.add(Box.createVerticalStrut(20));
		wordView.add(titleBox);
		wordView.add(Box.createVerticalStrut(20));
		wordView.add(openBox);
		wordView.add(Box.createVerticalStrut(10));
		wordView.add(externalBox);
		wordView.add(Box.createVerticalStrut(10));
		wordView.add(loadBox);
		wordView.add(Box.createVerticalStrut(20));
	    
		wordViewFormatter = new JPanel();
	    wordViewFormatter.setLayout(new BorderLayout());
	    // Placing the box at NORTH gives it its preferred height instead of stretching it over the
	    // whole tab.
	    wordViewFormatter.add(wordView, BorderLayout.NORTH);
	    
	    return wordViewFormatter;
	}
	
	public void finalize() throws Throwable
	{
		doc_ = null;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		
		// Buttons that need to be handled immediately,
		// like higher-level window behaviors
		if (cmd.equals(Toolbox.OK_COMMAND)) {
			// Saves only when the model reports unsaved changes, whereas Cancel clears the dirty
			// flag before closing.
			if (getModel().isDirty()) {
				((WordDocumentEditor)getModel()).saveChanges();
			}
			
			// Any exception from setClosed is only printed, and the rest of the method still runs.
			try { setClosed(true); }
	    	catch (Exception ex) { ex.printStackTrace(); }
		}
		if (cmd.equals(Toolbox.CANCEL_COMMAND)) {
			getModel().clearDirty();
			
	    	try { setClosed(true); }
	    	catch (Exception ex) { ex.printStackTrace(); }
		}
		
		
		// Handle other button press in another thread so the GUI
		// can update before the process completes
		final WordDocumentEditorView view = this;
		final String c = cmd;
		// Runs the model call on its own thread so the window can repaint meanwhile; disabling and
		// re-enabling the controls bracket the call.
		Thread t = new Thread(new Runnable() {
			public void run()
			{
				disableAllButtons();
				view.performMainCommand(c);
				// Reached even when a command fails, because performMainCommand catches every
				// Exception itself.
				enableAllButtons();
			}
		});
		t.start();
	}
	
	protected void disableAllButtons()
	{
		// Also stops the user from closing the window while a command runs.
		setClosable(false);
		
		openWord_.setEnabled(false);
		ok_.setEnabled(false);
		cancel_.setEnabled(false);
		externalWord_.setEnabled(false);
		loadDocument_.setEnabled(false);
	}
	protected void enableAllButtons()
	{
		setClosable(true);
		
		openWord_.setEnabled(true);
		ok_.setEnabled(true);
		cancel_.setEnabled(true);
		externalWord_.setEnabled(true);
		loadDocument_.setEnabled(true);
	}
	/**
	 * Dispatches one command to the model; the tests are independent ifs, so an unknown command,
	 * including OK or Cancel, does nothing.
	 */
	protected void performMainCommand(String cmd)
	{
		try
		{
			if (cmd.equals(OPEN)) { 
				((WordDocumentEditor)getModel()).open();
			}
			if (cmd.equals(EXPORT)) {
				((WordDocumentEditor)getModel()).openExport();
			}
			if(cmd.equals(LOAD)){
				((WordDocumentEditor)getModel()).load();
			}
		}
		catch (Exception ex)
		{
			// Failures are printed and then reported in a warning dialog owned by the main
			// application view, with the exception message after a colon and a newline.
			ex.printStackTrace();
			MTUtil.showMessageDialog(
				MediTools.getSoleInstance().getView(),
				Messages.getString("WordDocumentEditorView.0024")+":\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ex.getMessage(),
				Messages.getString("WordDocumentEditorView.0025"), //$NON-NLS-1$
				JOptionPane.WARNING_MESSAGE
			);
		}
	}
	
	/**
	 * Return the thing to print.
	 */
	public JComponent getPrintingComponent()
	{
		return null;
	}
	
	public void update()
	{
	}
	/**
	 * Default window title
	 *
	 * @return the default title
	 */
	public String defaultTitle()
	{ return Messages.getString("WordDocumentEditorView.0026"); }
	
	/**
	 * Return initial location.
	 *
	 * @return Initial window position.
	 */
	public java.awt.Point initialLocation()
	{
		return new java.awt.Point(LEFT, TOP);
	}
	/**
	 * Return initial size.
	 *
	 * @return initial window dimension.
	 */
	public Dimension initialDimension()
	{
		// Example: a 700 by 600 desktop gives min(700-300-5, 530) = 395 wide and min(600-0-5, 500)
		// = 500 high; a desktop narrower than 305 pixels yields a negative width.
		Dimension screenSize = ((Desktop)getModel().getRootModel()).getView().getDesktop().getSize();
		return new Dimension(
			(int)Math.min(screenSize.getWidth()-LEFT-5, MAX_WIDTH),
			(int)Math.min(screenSize.getHeight()-TOP-5, MAX_HEIGHT)
		);
	}
	public boolean shouldAutomaximize()
	{ return false; }
	
	
	/**
	 * Sets one fixed size for the minimum, maximum and preferred hints, so box layouts neither
	 * grow nor shrink the component.
	 */
	protected void setAllExtensions(JComponent comp, int width, int height)
	{
		comp.setMaximumSize(new Dimension(width, height));
       	comp.setMinimumSize(new Dimension(width, height));
       	comp.setPreferredSize(new Dimension(width, height));
	}
}
