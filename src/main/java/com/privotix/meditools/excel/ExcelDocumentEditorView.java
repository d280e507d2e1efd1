/*
 * Swing window for an Excel document editor, with tabs along the bottom and an OK/Cancel bar. The
 * first tab holds three button rows, each with an explanatory label, for editing in Excel,
 * exporting to an external file and loading a file. The second tab wraps the descriptor editor in
 * a scroll pane. actionPerformed handles OK and Cancel on the event thread. For every action it
 * then also starts a worker thread that disables the buttons and window closing, runs the matching
 * editor command through performMainCommand and re-enables them. Component sizes come from fixed
 * constants, and the initial window size is capped by the desktop size.
 */
package com.privotix.meditools.excel;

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

public class ExcelDocumentEditorView extends ApplicationView implements ActionListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Initial window position, with the top edge at y 0 and the left edge 300 pixels in;
     * initialDimension subtracts these offsets from the desktop size.
     */
    protected final static int TOP = 0;
    protected final static int LEFT = 300; 
    
    /**
     * Upper bounds for the initial window size; a smaller desktop can only shrink the window below
     * them.
     */
    protected final static int MAX_WIDTH = 530; 
    protected final static int MAX_HEIGHT = 500; 
    
    /**
     * Fixed sizes for the explanatory labels, the gap before them, the function buttons' width and
     * the title label; setAllExtensions pins components to these values.
     */
    protected final static int LABEL_MIN_WIDTH = 300;
    protected final static int LABEL_MIN_HEIGHT = 75;
    protected final static int LABEL_PANEL_SPACING = 30;
    protected final static int BUTTONPANEL_MIN_WIDTH = 140;
    protected final static int BUTTONPANEL_MIN_HEIGHT = 25;
    
    protected final static int TITLE_MIN_WIDTH = 470;
    protected final static int TITLE_MIN_HEIGHT = 45;

    
    /**
     * Action commands given to the three function buttons and matched in performMainCommand.
     */
    protected static String OPEN = "open"; //$NON-NLS-1$
    protected static String LOAD = "load";//$NON-NLS-1$
    protected static String EXPORT = "export";//$NON-NLS-1$

    JTabbedPane tabs;
    protected JButton openExcel_;
    protected JButton ok_, cancel_;
    protected JButton externalExcel_;
    protected JButton loadDocument_;
    
    /**
     * Document shown by this window; only the full constructor sets it, and finalize clears it.
     */
    protected ExcelDocument doc_ = null;

    /**
     * Builds no components, so the buttons and doc_ stay null.
     */
    public ExcelDocumentEditorView(ApplicationModel md)
    {
        super(md);
    }
    
    public ExcelDocumentEditorView(ApplicationModel md, String title, ExcelDocument doc)
    {
        super(md);
     
        doc_ = doc;
        
        setTitle(title);
        
        setBackground(SystemColor.control);
        getContentPane().setLayout(new BorderLayout());
        
        // The descriptor editor component comes from the model, so the model passed in must be an
        // ExcelDocumentEditor or this cast throws ClassCastException.
        Component dv = ((ExcelDocumentEditor) getModel()).descriptorEditorView();
        
        tabs = new JTabbedPane(JTabbedPane.BOTTOM);
        // Special tabs are added first, so the function panel comes before the descriptor tab.
        Component[] addedComponents = addSpecialTabs(tabs);
        
        tabs.addTab(Messages.getString("ExcelDocumentEditorView.0000"), new JScrollPane(dv));//$NON-NLS-1$

        getContentPane().add(tabs, BorderLayout.CENTER);
        
        Toolbox.ButtonBar bb = Toolbox.createButtonBar(this, Toolbox.OK_CANCEL);

        getContentPane().add(bb, BorderLayout.SOUTH);
        bb.addStrutAfter(10);
        
        // Pressing Enter in the window triggers the OK button.
        getRootPane().setDefaultButton(bb.getButton(Toolbox.OK_COMMAND));
        
        ok_ = bb.getButton(Toolbox.OK_COMMAND);
        cancel_ = bb.getButton(Toolbox.CANCEL_COMMAND);
        
        // context menus
        
        String[] men = { "saveChanges", "exportDocument", "print", "printPreview" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$        
        // The same four command names are attached to the descriptor view, the window itself, each
        // component returned by addSpecialTabs and each direct child of this window.
        addCxListener(dv, men);
        addCxListener(this, men);
        
        for (int i = 0; i < addedComponents.length; i++)
            addCxListener(addedComponents[i], men);
        
        for (int i = 0; i < getComponentCount(); i++)
            addCxListener(getComponent(i), men);

    }
    
    /**
     * Adds the function-button tab and returns the components that need the context menu. The
     * constructor calls it before adding the descriptor tab, so an overriding method controls the
     * leading tabs.
     */
    protected Component[] addSpecialTabs(JTabbedPane tabs)
    {
        JPanel functionButtonPanel = createFunctionButtonPanel();
                
        tabs.addTab(Messages.getExcelString("ExcelDocumentEditorView.0001"), functionButtonPanel);//$NON-NLS-1$
        
        return new Component[] { functionButtonPanel };
    }
    
    /**
     * Builds a vertical stack of a title row and three button rows. Each button row is a 20-pixel
     * strut, a button, a 30-pixel gap, a fixed-size label and trailing glue, so the buttons and
     * labels line up in two columns on the left.
     */
    protected JPanel createFunctionButtonPanel()
    {
        openExcel_ = new JButton(Messages.getExcelString("ExcelDocumentEditorView.0002"));//$NON-NLS-1$
        // The height argument is evaluated before setAllExtensions runs, so it is the button's
        // natural preferred height. After this call that height is fixed, so the export and load
        // buttons reuse it and all three match.
        setAllExtensions(openExcel_, BUTTONPANEL_MIN_WIDTH, (int) openExcel_.getPreferredSize().getHeight());
        openExcel_.addActionListener(this);
        openExcel_.setActionCommand(OPEN);
        
        Box openBox = Box.createHorizontalBox();

        openBox.add(Box.createHorizontalStrut(20));
        openBox.add(openExcel_);
        openBox.add(Box.createHorizontalStrut(LABEL_PANEL_SPACING));
        
        MultiLineLabel label = new MultiLineLabel("\n" +//$NON-NLS-1$
        		Messages.getString("ExcelDocumentEditorView.0003") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getExcelString("ExcelDocumentEditorView.0004") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0005") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0006"), //$NON-NLS-1$
                new Font("sansserif", Font.PLAIN, 10)); //$NON-NLS-1$
        
        setAllExtensions(label, LABEL_MIN_WIDTH, LABEL_MIN_HEIGHT);
        
        openBox.add(label);
        openBox.add(Box.createHorizontalGlue());
        
        externalExcel_ = new JButton(Messages.getExcelString("ExcelDocumentEditorView.0007"));//$NON-NLS-1$
        setAllExtensions(externalExcel_, BUTTONPANEL_MIN_WIDTH, (int) openExcel_.getPreferredSize().getHeight());
        externalExcel_.addActionListener(this);
        externalExcel_.setActionCommand(EXPORT);

        Box externalBox = Box.createHorizontalBox();
               
        externalBox.add(Box.createHorizontalStrut(20));
        externalBox.add(externalExcel_);
        externalBox.add(Box.createHorizontalStrut(LABEL_PANEL_SPACING));
        
        label = new MultiLineLabel(Messages.getString("ExcelDocumentEditorView.0008") + " " + //$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getExcelString("ExcelDocumentEditorView.0009") + " " + //$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0010") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		MediTools.getSoleInstance().getApplicationName() + " " +//$NON-NLS-1$
        		Messages.getString("ExcelDocumentEditorView.0011") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0012") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		MediTools.getSoleInstance().getApplicationName() + " " +//$NON-NLS-1$
        		Messages.getString("ExcelDocumentEditorView.0013"), //$NON-NLS-1$
        		new Font("sansserif", Font.PLAIN, 10)); //$NON-NLS-1$
        
        setAllExtensions(label, LABEL_MIN_WIDTH, LABEL_MIN_HEIGHT);
        
        externalBox.add(label);
        externalBox.add(Box.createHorizontalGlue());

        loadDocument_ = new JButton(Messages.getString("ExcelDocumentEditorView.0014"));//$NON-NLS-1$
        loadDocument_.addActionListener(this);
        setAllExtensions(loadDocument_, BUTTONPANEL_MIN_WIDTH, (int) openExcel_.getPreferredSize().getHeight());
        loadDocument_.setActionCommand(LOAD);
        loadDocument_.setVerticalAlignment(SwingConstants.TOP);
        
        Box loadBox = Box.createHorizontalBox();
        
        loadBox.add(Box.createHorizontalStrut(20));
        loadBox.add(loadDocument_);
        loadBox.add(Box.createHorizontalStrut(LABEL_PANEL_SPACING));

        label = new MultiLineLabel("\n" + Messages.getString("ExcelDocumentEditorView.0015") + " " + //$NON-NLS-1$ //$NON-NLS-2$
        		MediTools.getSoleInstance().getApplicationName() +
        		" " + Messages.getString("ExcelDocumentEditorView.0016") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0017") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0018"), //$NON-NLS-1$ //$NON-NLS-2$
        		new Font("sansserif", Font.PLAIN, 10)); //$NON-NLS-1$
        
        setAllExtensions(label, LABEL_MIN_WIDTH, LABEL_MIN_HEIGHT);
        
        loadBox.add(label);
        loadBox.add(Box.createHorizontalGlue());

        Box titleBox = Box.createHorizontalBox();
        titleBox.add(Box.createHorizontalStrut(20));
        
        label = new MultiLineLabel(Messages.getString("ExcelDocumentEditorView.0019") + " " + //$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0020") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		MediTools.getSoleInstance().getApplicationName() +
        		"-" + Messages.getString("ExcelDocumentEditorView.0021") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("ExcelDocumentEditorView.0022") + " " +//$NON-NLS-1$ //$NON-NLS-2$
        		MediTools.getSoleInstance().getApplicationName() +
        		" " + Messages.getExcelString("ExcelDocumentEditorView.0023"), //$NON-NLS-1$ //$NON-NLS-2$
        		new Font("sansserif", Font.BOLD, 11)); //$NON-NLS-1$

        setAllExtensions(label, TITLE_MIN_WIDTH, TITLE_MIN_HEIGHT);
        
        titleBox.add(label);
        titleBox.add(Box.createHorizontalGlue());
        
        // 20-pixel struts frame the title row and the stack as a whole, and 10-pixel struts
        // separate the three button rows.
        Box excelView = Box.createVerticalBox();
        excelView.add(Box.createVerticalStrut(20));
        excelView.add(titleBox);
        excelView.add(Box.createVerticalStrut(20));
        excelView.add(openBox);
        excelView.add(Box.createVerticalStrut(10));
        excelView.add(externalBox);
        excelView.add(Box.createVerticalStrut(10));
        excelView.add(loadBox);
        excelView.add(Box.createVerticalStrut(20));
        
        JPanel excelViewFormatter = new JPanel();
        excelViewFormatter.setLayout(new BorderLayout());
        // Placing the stack at NORTH keeps it at its preferred height at the top of the tab
        // instead of stretching it over the whole area.
        excelViewFormatter.add(excelView, BorderLayout.NORTH);

        return excelViewFormatter;
    }

    public void finalize() throws Throwable
    {
        doc_ = null;
    }
    
    /**
     * OK saves only when the model is dirty and then closes. Cancel clears the dirty flag before
     * closing, so nothing is saved. Both are handled directly, and failures to close are only
     * printed. Afterwards a worker thread is started for every command, OK and Cancel included;
     * performMainCommand matches neither of those, so for them the thread only toggles the
     * buttons.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Declared final so the anonymous Runnable below can read it.
        final String cmd = e.getActionCommand();
        
        if (cmd.equals(Toolbox.OK_COMMAND))
        {
            if (getModel().isDirty())
                ((ExcelDocumentEditor) getModel()).saveChanges();
            
            try
            {
                setClosed(true);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
        
        if (cmd.equals(Toolbox.CANCEL_COMMAND))
        {
            getModel().clearDirty();
            
            try
            {
                setClosed(true);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
        
        // Captured so the anonymous Runnable can call back into this view.
        final ExcelDocumentEditorView view = this;
        
        // use separate thread for function commands
        
        Thread t = new Thread(new Runnable()
        {
        	public void run()
        	{
        		disableAllButtons();
        		
        		view.performMainCommand(cmd);
        		
        		enableAllButtons();
        	}
        });
        
        t.start();
    }
    
    /**
     * Also makes the window unclosable while a command runs; enableAllButtons reverses exactly
     * these six settings.
     */
    protected void disableAllButtons()
    {
        setClosable(false);
        
        openExcel_.setEnabled(false);
        ok_.setEnabled(false);
        cancel_.setEnabled(false);
        externalExcel_.setEnabled(false);
        loadDocument_.setEnabled(false);
}

    protected void enableAllButtons()
    {
        setClosable(true);
        
        openExcel_.setEnabled(true);
        ok_.setEnabled(true);
        cancel_.setEnabled(true);
        externalExcel_.setEnabled(true);
        loadDocument_.setEnabled(true);
    }
    
    /**
     * The three checks are independent string comparisons against the action commands. Any
     * exception from the editor, including IOException, ExcelException and InterruptedException,
     * is printed and shown as a warning over the main application view. The method therefore
     * returns normally, and the worker thread goes on to re-enable the buttons.
     */
    protected void performMainCommand(String cmd)
    {
        try
        {
            if (cmd.equals(OPEN))
                ((ExcelDocumentEditor) getModel()).open();
            if (cmd.equals(EXPORT))
                ((ExcelDocumentEditor) getModel()).openExport();
            if (cmd.equals(LOAD))
                ((ExcelDocumentEditor) getModel()).load();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                    Messages.getString("ExcelDocumentEditorView.0024") + ":\n" + //$NON-NLS-1$
                    ex.getMessage(), Messages.getString("ExcelDocumentEditorView.0025"),//$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * There is no printable Swing component; printing goes through the editor's print, which hands
     * off to Excel.
     */
    public JComponent getPrintingComponent()
    {
        return null;
    }


    /**
     * Nothing to refresh, since the view shows no workbook content.
     */
    public void update()
    {
        
    }

    /* (non-Javadoc)
     * @see com.privotix.framework.abstr.ApplicationView#defaultTitle()
     */
    public String defaultTitle()
    {
        return Messages.getString("ExcelDocumentEditorView.0026");//$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.privotix.framework.abstr.ApplicationView#initialLocation()
     */
    public Point initialLocation()
    {
        return new Point(LEFT, TOP);
    }

    /* (non-Javadoc)
     * @see com.privotix.framework.abstr.ApplicationView#initialDimension()
     */
    public Dimension initialDimension()
    {
        // Example: a 1024x768 desktop gives min(1024-300-5, 530) = 530 by min(768-0-5, 500) = 500.
        // An 800-wide desktop gives a width of 800-300-5 = 495 instead, keeping a 5-pixel margin
        // on the right.
        Dimension screenSize = (((Desktop) getModel().getRootModel()).getView()).getDesktop().getSize();

        return new Dimension((int) Math.min((screenSize.getWidth() - LEFT)
                - 5, MAX_WIDTH), (int) Math.min((screenSize.getHeight() - TOP) - 5, MAX_HEIGHT));
    }
    
    public boolean shouldAutomaximize()
    {
        return false;
    }
    
    /**
     * Setting minimum, maximum and preferred size to one value pins the component under BoxLayout,
     * which keeps each child between its minimum and maximum size.
     */
    protected void setAllExtensions(JComponent comp, int width, int height)
    {
        comp.setMaximumSize(new Dimension(width, height));
        comp.setMinimumSize(new Dimension(width, height));
        comp.setPreferredSize(new Dimension(width, height));
   }
}
