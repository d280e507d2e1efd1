/*
 * Shows a modal dialog that walks the user through bringing a BUP drive's firmware and file format
 * up to the required versions, with BUPConvert doing the checks and the work. init compares the
 * drive's versions with the targets and picks the starting step. Each press of the go button then
 * advances the step counter: firmware copy, instruction steps, a recheck, and finally a format
 * conversion run on a worker thread. Progress text reaches a log area through two PrintStream
 * subclasses handed to BUPConvert. startUp blocks until the dialog closes and derives its result
 * from the close button's action command.
 */
package com.privotix.meditools.updates.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class BupUpdateFrame extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	
    /**
     * Target firmware version, set in init from application properties; stays 0 when the drive is
     * missing.
     */
    int verFirmware = 0;
    /**
     * Target file format version; a drive whose determineVersion is lower needs a conversion.
     */
    int verFormat = Integer.parseInt("13");
    
    /**
     * Stays null when the drive does not exist; the go button is then disabled, so no step handler
     * can reach it.
     */
    private BUPConvert convSys = null;
    
    private File bupDrive = null;
    private JButton goButton;
    private JButton closeButton;
    private JLabel headLabel;
    private JLabel logLabel;
    private JTextArea logPane;
    private JScrollPane logScroller;
    
    /**
     * 0 and 1 = firmware instructions, 2 = recheck, 3 = convert on next press, 4 = finished.
     */
    private int step = 0;
    
    /**
     * Console streams until init replaces them with the log-area streams.
     */
    private PrintStream out = System.out;

    private PrintStream err = System.err;
    
    public BupUpdateFrame(File bupDrive, Frame owner) {
    	// true makes the dialog modal, which startUp relies on to block.
    	super(owner, true);
		setResizable(false);
        // The widgets are built first because init writes to logPane and toggles the buttons, and
        // bupDrive is assigned before init reads it.
        this.BupUpdateFrameInit();
        this.bupDrive = bupDrive;
        this.init();
        // Closing is handled in processWindowEvent rather than by a default close action.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
    
    public int startUp(){
    	this.setVisible(true);
    	// setVisible blocks here until closeFrame disposes the modal dialog. The command stays
    	// abort unless an up-to-date check or a successful conversion set it to end, so closing
    	// early or a failed conversion returns 2, and success returns -1.
    	if (closeButton.getActionCommand().equals("abort")) return 2;
    	return -1;
    }
    
    private void BupUpdateFrameInit() {
		this.setTitle(Messages.getString("BupUpdateFrame.0000"));
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.setResizable(false);
		getContentPane().setLayout(null);
    	// With a null layout, every component below is placed by fixed bounds inside a 500 x 400
    	// window centred on the screen.
    	this.setBounds(centerFrame(new Dimension(500, 400)));

		headLabel = new JLabel("<HTML><P>"+Messages.getString("BupUpdateFrame.0001")+"</P>"+
				"<P><B>" +Messages.getString("BupUpdateFrame.0002")+"</B></P></HTML>", createImageIcon("logo_big.gif"), SwingConstants.LEADING);
		headLabel.setBounds(20,15,350,61);
		getContentPane().add(headLabel);
		logLabel = new JLabel(Messages.getString("BupUpdateFrame.0003")+":");
		logLabel.setBounds(20,58,100,22);
		getContentPane().add(logLabel);
		logPane = new JTextArea();
		logPane.setAutoscrolls(true);
		logPane.setEditable(false);
        logScroller = new JScrollPane(logPane);
        logScroller.setBounds(15,76,460,244);
        this.getContentPane().add(logScroller);

        
        goButton = new JButton(Messages.getString("BupUpdateFrame.0004"));
        goButton.setBounds(280,328,90,26);
        this.getContentPane().add(goButton);
        goButton.addActionListener(this);
        
        closeButton = new JButton(Messages.getString("BupUpdateFrame.0005"));
        // Starts as abort; later code switches it to end to signal success to startUp.
        closeButton.setActionCommand("abort");
        closeButton.setBounds(380,328,90,26);
        this.getContentPane().add(closeButton);
        closeButton.addActionListener(this);
    }
    
    
    private void closeFrame()
    {	
 		this.dispose();
    }
    
    @Override
	protected void processWindowEvent(WindowEvent e)
    {
      // Closing the window acts like the close button but is ignored while that button is
      // disabled, as during a conversion. The closing event is never passed on, so only closeFrame
      // ends the dialog.
      if (e.getID()==WindowEvent.WINDOW_CLOSING)
      {
        if (this.closeButton.isEnabled()) 
        {
         this.closeFrame();
        }
      }
      else
              super.processWindowEvent(e);
    }
    
    @Override
	public void actionPerformed(ActionEvent e) {
    	if (e.getSource() == this.closeButton) {
			this.closeFrame();
		}
		else if (e.getSource() == this.goButton) {
			if (step == 3) {
				System.out.println("Step 3");
				// The conversion runs off the event thread so the dialog keeps repainting and the
				// cursor change shows. Both buttons are turned off here first, so that a second
				// press cannot start a second conversion before the thread does so.
				this.goButton.setEnabled(false);
				this.closeButton.setEnabled(false);
				Thread thread = new Thread() {
					@Override
					public void run() {
						BupUpdateFrame.this.doConversion();
					}
				};
				thread.start();
			}
			else if (step == 4) {
				System.out.println("Step 4");
				this.closeFrame();
				System.out.println("BUP Update erfolgreich abgeschlossen.");
			}
			else this.guideFirmwareUpdate();
		}
    }
    
    private void guideFirmwareUpdate() {
        if (this.step == 0) {
        	// Step 0 hands the target firmware version to copyFW, then prints the first
        	// instructions.
        	System.out.println("BUP Update von Version "+this.convSys.guessFirmwareVersion()+" auf Version "+this.verFirmware+" gestartet.");
        	System.out.println("Step 0");
            out.println("\n"+Messages.getString("BupUpdateFrame.0006")+" 1:");
            convSys.copyFW(this.verFirmware);
            out.println(Messages.getString("BupUpdateFrame.0007"));
            out.println(Messages.getString("BupUpdateFrame.0008")+" ");
            out.println(Messages.getString("BupUpdateFrame.0009"));
            out.println();
            out.println(Messages.getString("BupUpdateFrame.0010")+" \"" +Messages.getString("BupUpdateFrame.0011")+"\"");

            this.step++;
        }
        else if (this.step == 1){
        	System.out.println("Step 1");
            out.println("\n"+Messages.getString("BupUpdateFrame.0012")+" 2:");
            out.println(Messages.getString("BupUpdateFrame.0013"));
            out.println(Messages.getString("BupUpdateFrame.0014"));
            out.println();
            out.println(Messages.getString("BupUpdateFrame.0015")+" \"" +Messages.getString("BupUpdateFrame.0016")+"\"");
            
            this.step++;        	
        }
        else if (this.step == 2){
        	System.out.println("Step 2");
            // Step 2 rechecks the drive. If the firmware is still older, it prints an error and
            // runs step 0 again at once, which leaves step at 1. If only the format is older, it
            // moves to step 3; otherwise nothing is left to do and the dialog is set to finish
            // with end.
            if (this.convSys.guessFirmwareVersion() < this.verFirmware) {
    			err.println("\n"+Messages.getString("BupUpdateFrame.0017")+": "+Messages.getString("BupUpdateFrame.0018"));
    			err.println(Messages.getString("BupUpdateFrame.0019")+" 1 "+Messages.getString("BupUpdateFrame.0020")+" 2"+"!");
    			this.step = 0;
    			this.guideFirmwareUpdate();
    		} else if (this.convSys.determineVersion() < this.verFormat) {
                out.println("\n"+Messages.getString("BupUpdateFrame.0021")+" 3:");
                out.println(Messages.getString("BupUpdateFrame.0022"));
                out.println(Messages.getString("BupUpdateFrame.0023")+" \"" +Messages.getString("BupUpdateFrame.0024")+"\"" + ".");
                this.step++;
            } else {
                out.println("\n"+Messages.getString("BupUpdateFrame.0025"));
    			goButton.setEnabled(false);

    			closeButton.setText(Messages.getString("BupUpdateFrame.0026"));
    			// end makes startUp return -1 once the dialog closes.
    			closeButton.setActionCommand("end");
                this.step = 4;
    		}
        }
    }

    
    private void init() {
        // On a missing drive, out and err remain the console streams and convSys stays null, so
        // only the close button is left, which ends the dialog as aborted.
        if (!bupDrive.exists()){
        	err.println(Messages.getString("BupUpdateFrame.0027"));
        	goButton.setEnabled(false);
        	return;
        }
       
				// From here on, BUPConvert's messages and this dialog's own output go to the log
				// area.
				out = new myPrintStream(logPane, logScroller);
				err = new myErrStream(logPane, logScroller);
                this.convSys = new BUPConvert(bupDrive, out, err);
           
            	// Drives reporting firmware below 30 are measured against bup.data.firmware, all
            	// others against bup.data.firmware2561.
            	if(this.convSys.guessFirmwareVersion() < 30){
            		this.verFirmware = (Integer.parseInt(ApplProperties.getProperty("bup.data.firmware")));
            	}
            	else{
            		this.verFirmware = (Integer.parseInt(ApplProperties.getProperty("bup.data.firmware2561")));
            	}
        		System.out.println("BUPConvert: MT Firmware-Version      = " + this.verFirmware);
                System.out.println("BUPConvert: BUP Firmware-Version     = " + this.convSys.guessFirmwareVersion());
                System.out.println("BUPConvert: MT Dateiformat-Version   = " + this.verFormat);
                System.out.println("BUPConvert: BUP Dateiformat-Version  = " + this.convSys.determineVersion());
                
                
                // With the firmware behind, step stays 0, so the first go press starts the
                // firmware copy. With only the format behind, step 2 skips the firmware steps: the
                // first press rechecks and then offers the conversion.
                if (this.convSys.guessFirmwareVersion() < this.verFirmware) {
                	out.println(Messages.getString("BupUpdateFrame.0028")+" (" +Messages.getString("BupUpdateFrame.0029") + " " + BUPConvert.vStr(this.verFirmware) + ")" );
                    out.println(Messages.getString("BupUpdateFrame.0030")+":");
                } else if (this.convSys.determineVersion() < this.verFormat) {
                    out.println(Messages.getString("BupUpdateFrame.0031"));
                    out.println(Messages.getString("BupUpdateFrame.0032")+" (" +Messages.getString("BupUpdateFrame.0033")+" "+ BUPConvert.vStr(this.verFirmware) +"). "+Messages.getString("BupUpdateFrame.0034")+" 1" + "," + "2 " + Messages.getString("BupUpdateFrame.0035"));
                    this.step = 2;
                }
            	// With both versions up to date, go is disabled and closing returns -1.
            	if (this.convSys.guessFirmwareVersion() >= this.verFirmware 
            			&& this.convSys.determineVersion() >= this.verFormat) {
                	out.println(Messages.getString("BupUpdateFrame.0036"));
                	out.println(Messages.getString("BupUpdateFrame.0037"));
                	out.println("\n"+Messages.getString("BupUpdateFrame.0038"));
        			goButton.setEnabled(false);
                	closeButton.setText(Messages.getString("BupUpdateFrame.0039"));
                	closeButton.setActionCommand("end");
                    this.step = 4;
              }
    }
    
	
	private void doConversion() {
		// Runs on the worker thread started in actionPerformed; both buttons stay disabled until
		// the result is known.
		this.goButton.setEnabled(false);
		this.closeButton.setEnabled(false);
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (this.bupDrive != null) {
				// convert's result sets the command that startUp reads: true gives end, false
				// gives abort.
				if (this.convSys.convert()) {
					this.closeButton.setActionCommand("end");
				} else {
					this.closeButton.setActionCommand("abort");
				}
		} else {
			this.closeButton.setActionCommand("abort");
            err.println(Messages.getString("BupUpdateFrame.0040")+": " + "bupDrive" + " = " + "null");
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Only the close button comes back; go stays disabled and step stays 3, so a conversion
		// cannot run twice.
		this.closeButton.setText(Messages.getString("BupUpdateFrame.0041"));
		this.closeButton.setEnabled(true);
	}
	
    protected static ImageIcon createImageIcon(String path) {
        // The path is resolved relative to this class's package; a missing image yields null, and
        // the label then shows only text.
        URL imgURL = BupUpdateFrame.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Datei nicht gefunden: " + path);
            return null;
        }
    }
    
    public static Rectangle centerFrame(Dimension frameSize){
    	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    	// Clamps the requested size to the screen, changing the passed Dimension, then centres it:
    	// a 500 x 400 frame on a 1920 x 1080 screen lands at x 710, y 340.
    	if (frameSize.height > screenSize.height)  frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)  frameSize.width = screenSize.width;
        return new Rectangle((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2, (int)frameSize.getWidth(), (int)frameSize.getHeight());
    }
    
    /**
     * Overrides print(String) and println(String) to append to the log area and scroll down; the
     * stream it wraps writes to System.out.
     */
    private class myPrintStream extends PrintStream {
        JTextArea area = null;
        JScrollPane scroller = null;
        
        public myPrintStream(JTextArea area){
            super(new PrintStream(System.out, false));
            this.area = area;
        }
        
        public myPrintStream(JTextArea area, JScrollPane scroller){
            super(new PrintStream(System.out));
            this.area = area;
            this.scroller = scroller;
        }
        
        public void setScrollPane(JScrollPane scroller){
            this.scroller = scroller;
        }

        @Override
		public void print(String string) {
            area.append(string);
            scrollDown();
        }
        
        @Override
		public void println(String string){
            area.append(string);
            area.append("\n");
            scrollDown();
        }
        
        /**
         * Lays out the viewport, then moves the vertical bar to its maximum so the newest text is
         * in view; without a scroll pane it does nothing.
         */
        private void scrollDown(){
            if(scroller != null) {
                JViewport port = scroller.getViewport();
                if (port != null) {
                    port.doLayout();
                }
                JScrollBar bar = scroller.getVerticalScrollBar();
                if (bar != null) {
                    bar.setValue(bar.getMaximum());
                }
            }
        }
    }
    
    /**
     * Error stream for BUPConvert: each message is echoed to the console with a BUPConvert prefix
     * and appended to the log area in upper case, which sets it apart from normal output.
     */
    private class myErrStream extends PrintStream {
        JTextArea area = null;
        JScrollPane scroller = null;
        
        public myErrStream(JTextArea area){
            super(new PrintStream(System.out, false));
            this.area = area;
        }
        
        public myErrStream(JTextArea area, JScrollPane scroller){
            super(new PrintStream(System.out));
            this.area = area;
            this.scroller = scroller;
        }
        
        public void setScrollPane(JScrollPane scroller){
            this.scroller = scroller;
        }

        @Override
		public void print(String string) {
            System.out.print("BUPConvert: " + string);
            area.append(string.toUpperCase());
            scrollDown();
        }
        
        @Override
		public void println(String string){
            System.out.println("BUPConvert: " + string);
            area.append(string.toUpperCase());
            area.append("\n");
            scrollDown();
        }
        
        /**
         * Same scrolling as in myPrintStream.
         */
        private void scrollDown(){
            if(scroller != null) {
                JViewport port = scroller.getViewport();
                if (port != null) {
                    port.doLayout();
                }
                JScrollBar bar = scroller.getVerticalScrollBar();
                if (bar != null) {
                    bar.setValue(bar.getMaximum());
                }
            }
        }
    }
 
}
