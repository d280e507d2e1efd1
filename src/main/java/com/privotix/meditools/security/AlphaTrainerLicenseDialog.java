/*
 * Builds a modal dialog that shows a connected device's current language, word-test and module
 * licenses as checkboxes, and lets the user enter a new license key. Each checkbox change
 * recomputes a bitmask through setVersion and shows the device's request string for it in a
 * read-only field. The user can email that string, with contact data from the application
 * properties, over authenticated SMTP, or copy it by hand. When OK or Cancel closes the dialog,
 * the caller reads getSerial, isOkPressed and isLicensedChanged.
 */
package com.privotix.meditools.security;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.LT5.LT5_ConnectorUSB;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.MailboxAuthenticator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class is used to enter a device license
 */
public class AlphaTrainerLicenseDialog extends JDialog implements ActionListener, KeyListener
{
	static final long serialVersionUID = 564352342456357L;

	/**
	 * Fonts for the input-line labels; the bold one also styles the read-only request-string
	 * field.
	 */
	protected static final Font NORMAL_FONT = new Font("sansserif", Font.PLAIN, 11);
	protected static final Font BOLD_FONT = new Font("sansserif", Font.BOLD, 11);
	
	/**
	 * Pixel sizes for the fixed-size label and field boxes and the gaps and margins around them in
	 * the box layouts.
	 */
	protected final int BOX_HEIGHT = 22;
	protected final int LABEL_WIDTH = 150;
	protected final int FIELD_WIDTH = 210;
	protected final int HORIZONTAL_GAP = 5;	// in pixels
	protected final int VERTICAL_GAP = 5;		// in pixels
	protected final int HORIZONTAL_MARGIN = 10;
	protected final int VERTICAL_MARGIN = 10;
	protected final int TEXT_WIDTH = 400;
	
	/**
	 * Key input field; the keyboard listener registered on it has only empty handlers, so only its
	 * text at OK time matters.
	 */
	protected JTextField _serial = new JTextField();
	
	/**
	 * Language and word-test checkboxes, always created in addSerialInfo and read by setVersion to
	 * build the license bitmask.
	 */
	protected JCheckBox _langDE;
	protected JCheckBox _wttDE;
	protected JCheckBox _langEN;
	protected JCheckBox _wttEN;
	protected JCheckBox _langPL;
	protected JCheckBox _wttPL;
	protected JCheckBox _langFR;
	protected JCheckBox _wttFR;

	/**
	 * Module checkboxes; they stay null unless the device's license management version is at least
	 * 1, which is why setVersion and actionPerformed guard their use.
	 */
	protected JCheckBox _alphaTrainer;
	protected JCheckBox _centralAudiometer;
	protected JCheckBox _audiometer;
	protected JCheckBox _tinnicur;

	/**
	 * Read-only field that shows the device prefix, firmware version and the request string for
	 * the current checkbox selection.
	 */
	protected JTextField _number;
	/**
	 * Set from the key field by ok and set to null by startUp and cancel, so getSerial returns
	 * null after a cancel or window close.
	 */
	protected String _enteredSerial = "";
	/**
	 * The baseline that ok compares against; it stays empty, so any non-empty key counts as a
	 * change.
	 */
	protected String _initialSerial = "";
	protected JButton _ok;
	protected JButton _mail;
	
	protected boolean _modifySerial = true;
	/**
	 * Filled from the application properties on each mail attempt and, if the user data dialog
	 * confirms, replaced by the value entered there.
	 */
	protected String _distributor;
	
	/**
	 * Read from the device in the constructor; values of 1 or more add the module checkbox row and
	 * the module bits of the bitmask.
	 */
	protected int _licenseManagementVersion = -1;
	
	protected Frame _parentFrame = null;
	
	/**
	 * Set on entry to ok, so it is true even if the user later declines the confirmation and the
	 * dialog stays open.
	 */
	protected boolean _isOk = false;
	
	/**
	 * Set only after ok accepts a non-empty key that differs from the initial one.
	 */
	private boolean _isLicenseChanged = false;
	
	/**
	 * Device connector that supplies the current license states, the firmware data, the request
	 * string and the key check.
	 */
	LT5_ConnectorUSB _lt5Connector = null;
	String _lt5DevName = "";
	
	
	/**
	 * Dialog for entering the license key of a device
	 * @param parentFrame   the parent frame
	 * @param lt5Connector  the connector of the device
	 */
	public AlphaTrainerLicenseDialog(Frame parentFrame, LT5_ConnectorUSB lt5Connector)
	{
		// The title is the device name followed by a localized suffix; the true argument makes the
		// dialog modal.
		super(parentFrame, lt5Connector.getLT5_DeviceName() + Messages.getString("AlphaTrainerLicenseDialog.0060"), true);
		
		_parentFrame = parentFrame;
		_lt5Connector = lt5Connector;
		_lt5DevName = _lt5Connector.getLT5_DeviceName(); 

		// This must be read before addSerialInfo runs, since it decides whether the module
		// checkboxes are created.
		_licenseManagementVersion = lt5Connector.getLicenseManagementVersion();

		String message = Messages.getString("AlphaTrainerLicenseDialog.0056") + " " + _lt5DevName + " " +
							Messages.getString("AlphaTrainerLicenseDialog.0057");
			
		// Profi devices get a different intro text; the rest of the dialog is the same for both
		// kinds.
		if (_lt5Connector.isProfi())
		{
			message = Messages.getString("AlphaTrainerLicenseDialog.0058") + " " + _lt5DevName + " " +
				      Messages.getString("AlphaTrainerLicenseDialog.0059");
		}

		message += "\n";
		_initialSerial = "";

		setBackground( SystemColor.control);

		setResizable(false);
		
		// Closing by the window frame is routed through cancel, so it clears the entered key just
		// as the Cancel button does.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		final AlphaTrainerLicenseDialog cl = this;
		WindowListener wl = new WindowAdapter()
			{ public void windowClosing(WindowEvent e) {cl.cancel(null);}};
			this.addWindowListener(wl);
		
		// das Dialogfenster bekommt als Layout ein vertikal aufgeteiltes Layout
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		Box msgBox = Box.createVerticalBox();
		
		JPanel buttonField = new JPanel();
	    		
		JTextArea msgField01 = new JTextArea(message);
		msgField01.setEditable(false);
		msgField01.setWrapStyleWord(true);
		msgField01.setLineWrap(true);
		msgField01.setBackground(SystemColor.control);
		msgField01.setSelectionColor(SystemColor.control);
		msgField01.setSelectedTextColor(SystemColor.black);
		msgField01.setFont(Font.decode("sansserif"));
		msgField01.setMinimumSize(new Dimension(TEXT_WIDTH, 100));
		msgField01.setMaximumSize(new Dimension(TEXT_WIDTH, 500));

		msgBox.add(Box.createVerticalStrut(VERTICAL_MARGIN));
		msgBox.add(msgField01);
		msgBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		
		Box msgFormatter = Box.createHorizontalBox();
		// space between msgField and frame
		msgFormatter.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		msgFormatter.add(msgBox);
		// space between msgField and frame
		msgFormatter.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));

    getContentPane().add(msgFormatter);		

		// addSerialInfo builds all checkboxes and the request-string field; setVersion
		// dereferences them, so this must come before any setVersion call.
		getContentPane().add(addSerialInfo());

		_serial.addKeyListener(this);
		// The label is bold and the field starts with the empty initial key.
		getContentPane().add(addInputLine(Messages.getString("AlphaTrainerLicenseDialog.0008"), _serial, _initialSerial, true));

		_ok = new JButton("  OK  ");
		_ok.setActionCommand("ok");
		_ok.addActionListener(this);
		buttonField.add(_ok);

		JButton cancel = new JButton(Messages.getString("AlphaTrainerLicenseDialog.0009"));
		cancel.setActionCommand("cancel");
		cancel.addActionListener(this);
		buttonField.add(cancel);

		getContentPane().add(buttonField);
		
		// Fixing minimum, maximum and preferred size makes pack give the non-resizable dialog a
		// 700 by 500 content area.
		Dimension d = new Dimension(700,500);
		getContentPane().setMinimumSize(d);
		getContentPane().setMaximumSize(d);
		getContentPane().setPreferredSize(d);
		
		// ENTER triggers the ok button
		getRootPane().setDefaultButton(_ok);
		
		// Recomputes the request string once the whole layout exists, matching the checkbox states
		// read from the device.
		setVersion();
	}

	
	/**
	 * Show the dialog
	 */
	public void startUp()
	{
		// Cleared so that a prior value cannot leak through; ok or cancel sets it again before the
		// dialog closes.
		_enteredSerial = null;

    pack();
		this.setLocationRelativeTo(_parentFrame);
		// Because the dialog is modal, this call blocks until ok or cancel disposes it, so the
		// caller can read the results right after startUp returns.
		this.setVisible(true);
	}
	
	
	/**
	 * Generate a labeled Input line
	 * @param label		the label
	 * @param inputBox	the input text field
	 * @return          the input line
	 */
	protected JComponent addInputLine(String label, JTextField inputBox, String initialValue)
	{
		// Delegates with a plain label font.
		return addInputLine(label, inputBox, initialValue, false);
	}

	/**
	 * Generate a labeled Input line
	 * @param label		the label
	 * @param inputBox	the input text field
	 * @return          the input line
	 */
	protected JComponent addInputLine(String label, JTextField inputBox, String initialValue, boolean bold)
	{
		// Label
		JLabel labelComponent = new JLabel(label + ":", SwingConstants.RIGHT);
		if (bold)
			labelComponent.setFont(BOLD_FONT);
		else
			labelComponent.setFont(NORMAL_FONT);
		// Label and field get fixed sizes so BoxLayout keeps them aligned instead of stretching
		// them across the row.
		setAllExtensions(labelComponent, LABEL_WIDTH, BOX_HEIGHT);
		
		// Text Box
		if (initialValue != null)
			inputBox.setText(initialValue);
		setAllExtensions(inputBox, FIELD_WIDTH, BOX_HEIGHT);

		// Total
		Box rowBox = Box.createHorizontalBox();
		// Row order: outer margin, right-aligned label, gap, field, outer margin.
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		rowBox.add(labelComponent);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		rowBox.add(inputBox);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		
		return rowBox;
	}
	
	
	protected JComponent addSerialInfo()
	{
		Box vBox = Box.createVerticalBox();

		// Devices below license management version 1 get no module row, and their module bits
		// never enter the bitmask.
		if (_licenseManagementVersion >= 1)
		{
			// Module
			JPanel modulComp = new JPanel();
			// One row of four equally wide cells, one per module.
			modulComp.setLayout(new GridLayout(1, 4, 10, 10));
	
			_alphaTrainer = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0066")); 
			_alphaTrainer.setSelected(_lt5Connector.isLicensedModulAlphaTrainer());
			_alphaTrainer.setActionCommand("alphaTrainer");
			_alphaTrainer.addActionListener(this);
			_alphaTrainer.setEnabled(true);
			modulComp.add(_alphaTrainer);
	
			_centralAudiometer = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0067")); 
			_centralAudiometer.setSelected(_lt5Connector.isLicensedModulCentralAudiometer());
			_centralAudiometer.setActionCommand("centralAudiometer");
			_centralAudiometer.addActionListener(this);
			_centralAudiometer.setEnabled(true);
			modulComp.add(_centralAudiometer);
	
			_audiometer = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0068")); 
			_audiometer.setSelected(_lt5Connector.isLicensedModulAudiometer());
			_audiometer.setActionCommand("audiometer");
			_audiometer.addActionListener(this);
			// Audiometer and Tinnicur show their licensed state but cannot be toggled; only Alpha
			// Trainer and Central Audiometer are editable.
			_audiometer.setEnabled(false);
			modulComp.add(_audiometer);
			
			_tinnicur = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0069")); 
			_tinnicur.setSelected(_lt5Connector.isLicensedModulTinnicur());
			_tinnicur.setActionCommand("tinnicur");
			_tinnicur.addActionListener(this);
			_tinnicur.setEnabled(false);
			modulComp.add(_tinnicur);
			
			vBox.add(modulComp);
			vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		}
		
		// Languages / Speech
		JPanel langComp = new JPanel();
		// GridLayout fills cells row by row, so the four language boxes added first form the top
		// row and the four word-test boxes the bottom row.
		langComp.setLayout(new GridLayout(2, 4, 10, 10)); // languages and WTT => 2 Rows


		_langDE =  new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0001"));
		_langDE.setSelected(_lt5Connector.isLicensedLangDE());
		_langDE.setActionCommand("langDE");
		_langDE.addActionListener(this);
		langComp.add(_langDE);

		_langEN =  new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0002"));
		_langEN.setSelected(_lt5Connector.islicensedLangEN());
		_langEN.setActionCommand("langEN");
		_langEN.addActionListener(this);
		langComp.add(_langEN);

		_langPL = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0003"));
		_langPL.setSelected(_lt5Connector.isLicensedLangPL());
		_langPL.setActionCommand("langPL");
		_langPL.addActionListener(this);
		langComp.add(_langPL);
		
		_langFR = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0004"));
		_langFR.setSelected(_lt5Connector.isLicensedLangFR());
		_langFR.setActionCommand("langFR");
		_langFR.addActionListener(this);
		langComp.add(_langFR);

		_wttDE =  new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0051"));
		_wttDE.setSelected(_lt5Connector.islicensedWttDE());
		_wttDE.setActionCommand("wttDE");
		_wttDE.addActionListener(this);
		langComp.add(_wttDE);

		_wttEN =  new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0052"));
		_wttEN.setSelected(_lt5Connector.islicensedWttEN());
		_wttEN.setActionCommand("wttEN");
		_wttEN.addActionListener(this);
		langComp.add(_wttEN);

		_wttPL = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0053"));
		_wttPL.setSelected(_lt5Connector.islicensedWttPL());
		_wttPL.setActionCommand("wttPL");
		_wttPL.addActionListener(this);
		langComp.add(_wttPL);

		_wttFR = new JCheckBox(Messages.getString("AlphaTrainerLicenseDialog.0054"));
		_wttFR.setSelected(_lt5Connector.islicensedWttFR());
		_wttFR.setActionCommand("wttFR");
		_wttFR.addActionListener(this);
		langComp.add(_wttFR);
		vBox.add(langComp);

		// Serial number
		_number = new JTextField();
		// Called here with _number just created; the constructor calls setVersion again after the
		// layout is complete.
		setVersion();
    _number.setEditable(false);
    _number.setFont(BOLD_FONT);
    _number.setBackground(SystemColor.white);
    // Read-only and fixed-size; its text is what mail sends as the user's request string.
    setAllExtensions(_number, FIELD_WIDTH, BOX_HEIGHT);
   
    JLabel labelComponent = new JLabel(Messages.getString("AlphaTrainerLicenseDialog.0010") + ":", SwingConstants.RIGHT);
    labelComponent.setFont(BOLD_FONT);
    setAllExtensions(labelComponent, LABEL_WIDTH, BOX_HEIGHT);

    Box numberLine = Box.createHorizontalBox();
    numberLine.add(labelComponent);
    numberLine.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
    numberLine.add(_number);
    			
		String msg02 = Messages.getString("AlphaTrainerLicenseDialog.0011");
		JTextArea msgField02 = new JTextArea(msg02);
		msgField02.setEditable(false);
		msgField02.setWrapStyleWord(true);
		msgField02.setLineWrap(true);
		msgField02.setBackground(SystemColor.control);
		msgField02.setSelectionColor(SystemColor.control);
		msgField02.setSelectedTextColor(SystemColor.black);
		msgField02.setFont(Font.decode("sansserif"));
    msgField02.setMinimumSize(new Dimension(TEXT_WIDTH, 100));
    msgField02.setMaximumSize(new Dimension(TEXT_WIDTH, 500));

		// Mail Button
		Box mailBox = Box.createHorizontalBox();
		
		// Explanation next to the mail button, held to 250 pixels wide so it wraps beside the
		// button.
		JTextArea msgMail = new JTextArea(Messages.getString("AlphaTrainerLicenseDialog.0012"));
		msgMail.setMinimumSize(new Dimension(250, 100));
		msgMail.setMaximumSize(new Dimension(250, 400));
		msgMail.setEditable(false);
		msgMail.setWrapStyleWord(true);
		msgMail.setLineWrap(true);
		msgMail.setBackground(SystemColor.control);
		msgMail.setSelectionColor(SystemColor.control);
		msgMail.setSelectedTextColor(SystemColor.black);
		msgMail.setFont(Font.decode("sansserif"));

		_mail = new JButton(Messages.getString("AlphaTrainerLicenseDialog.0013"));
		_mail.setActionCommand("mail");
		_mail.addActionListener(this);

		mailBox.add(msgMail);
		mailBox.add(Box.createHorizontalStrut(VERTICAL_GAP));
		mailBox.add(_mail);

		// Adress
		Box addressBox = Box.createHorizontalBox();

		// Static contact block shown as a read-only wrapped text area, a fallback for users who
		// request a key without using mail.
		JTextArea msgAddress = new JTextArea("\nExample Devices Ltd\nSample Street 1\n00000 Sampletown\n" +
				Messages.getString("AlphaTrainerLicenseDialog.0014") + ": +00(0)0000 00000 - 0" + "; " + Messages.getString("AlphaTrainerLicenseDialog.0015") + " - 22" + "\nemail: service@vendor.example\n" + "www.vendor.example\n");
		msgAddress.setMinimumSize(new Dimension(400, 100));
		msgAddress.setMaximumSize(new Dimension(400, 400));
		msgAddress.setEditable(false);
		msgAddress.setLineWrap(true);
		msgAddress.setWrapStyleWord(true);
		msgAddress.setBackground(SystemColor.control);
		msgAddress.setSelectionColor(SystemColor.control);
		msgAddress.setSelectedTextColor(SystemColor.black);
		msgAddress.setFont(Font.decode("sansserif"));

		addressBox.add(msgAddress);

		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		vBox.add(numberLine);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		vBox.add(msgField02);
		vBox.add(Box.createHorizontalStrut(VERTICAL_GAP));
		vBox.add(mailBox);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		vBox.add(addressBox);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		
		// Wraps the vertical stack in horizontal margins, as the constructor does for the intro
		// text.
		Box hBox = Box.createHorizontalBox();
		hBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		hBox.add(vBox);
		hBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		
		return hBox;
 }


	/**
	 * Generate a labeled Input line
	 * @param label1			the first label
	 * @param label2			the second label
	 * @param input1			the first input text field
	 * @param input2			the second input text field
	 * @param initialValue1     Initial content of the first text field box
	 * @param initialValue2     Initial content of the second text field box
	 * @return          the input line
	 */
	protected JComponent addPlzOrtLine(String label1, String label2, JTextField input1, JTextField input2, String initialValue1, String initialValue2)
	{
		// Only the first label gets a fixed size; the second sits inside the right-hand box next
		// to the first field.
		JLabel label1Component = new JLabel(label1 + ":", SwingConstants.RIGHT);
		JLabel label2Component = new JLabel(label2 + ":", SwingConstants.RIGHT);
		setAllExtensions(label1Component, LABEL_WIDTH, BOX_HEIGHT);

		if (initialValue1 != null)
			input1.setText(initialValue1);
		if (initialValue2 != null)
			input2.setText(initialValue2);

		Box rightBox = Box.createHorizontalBox();
		try
		{
			// postal code field is sized for five digits
			FontRenderContext frc = new FontRenderContext(null, false, true);
			// Sizes the first field to the rendered width of five digits in its own font, plus its
			// margins and border insets. For example, a 30-pixel text width, margins of 2 and 2,
			// and border insets of 1 and 1 give 36 pixels.
			int width = (int)input1.getFont().getStringBounds("00000", frc).getWidth();
			width += (input1.getMargin().left + input1.getMargin().right);
			// getBorder may return null; the resulting exception falls to the fixed 80-pixel width
			// in the catch.
			Insets bi = input1.getBorder().getBorderInsets(input1);
			width += bi.left + bi.right;
			setAllExtensions(input1, width, BOX_HEIGHT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			setAllExtensions(input1, 80, BOX_HEIGHT);
		}
		rightBox.add(input1);
		rightBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP * 2));
		rightBox.add(label2Component);
		rightBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		rightBox.add(input2);

		// The whole right-hand pair is held to the normal field width, so this line lines up with
		// the single-field lines.
		setAllExtensions(rightBox, FIELD_WIDTH, BOX_HEIGHT);

		// Total
		Box rowBox = Box.createHorizontalBox();
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		rowBox.add(label1Component);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		rowBox.add(rightBox);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));

		return rowBox;
	}
	

	/**
	 * Method to set all extensions (minimum, preferred and maximum) of a component
	 */
	protected void setAllExtensions(JComponent comp, int x, int y)
	{
		// Setting all three sizes to the same value stops BoxLayout from growing or shrinking the
		// component.
		comp.setMinimumSize(new Dimension(x, y));
		comp.setPreferredSize(new Dimension(x, y));
		comp.setMaximumSize(new Dimension(x, y));
	}


	/**
	 * Set the Version -> press of the Language button
	 */
	private void setVersion()
	{
		// Builds a bitmask in which each option adds its own power of two and bit 0 is always set.
		// For example, German language plus German word test gives 1 + 2 + 32 = 35, and adding the
		// Alpha Trainer module gives 547.
		int flag = 1;
		if(_langDE.isSelected())
			flag+=2;
		if(_langEN.isSelected())
			flag+=4;
		if(_langPL.isSelected())
			flag+=8;
		if(_langFR.isSelected())
			flag+=16;
		if(_wttDE.isSelected())
			flag+=32;
		if(_wttEN.isSelected())
			flag+=64;
		if(_wttPL.isSelected())
			flag+=128;
		if(_wttFR.isSelected())
			flag+=256;
		// The module checkboxes exist only from version 1, so reading them outside this guard
		// would hit null fields.
		if (_licenseManagementVersion >= 1)
		{
			if(_alphaTrainer.isSelected())
				flag+=512;
			if(_centralAudiometer.isSelected())
				flag+=1024;
			if(_audiometer.isSelected())
				flag+=2048;
			if(_tinnicur.isSelected())
				flag+=4096;
		}

		// The prefix marks the device family in the displayed request string; any other device
		// type leaves it empty after the error output.
		String devicePrefix = "";
		if (_lt5Connector.isAlphaTrainer() || _lt5Connector.isAlphaTrainerII())
		{
			devicePrefix = "AlTr";
		}
		else if (_lt5Connector.isAudio4Lab10())
		{
			devicePrefix = "A4L";
		}
		else
		{
			System.err.println("AlphaTrainerLicenseDialog: ERROR: unkown device type!");
			assert(false);
		}
		
		// The result has the form prefix, firmware version, a dot and the major revision, such as
		// AlTr plus the version numbers; the device turns the bitmask into the user string
		// appended after a hyphen.
		String prefix = devicePrefix + _lt5Connector.getFwVersion() + "." + _lt5Connector.getFwMajorRevision();
		_number.setText(prefix+"-"+_lt5Connector.getUserString(flag));
	}
	
	/**
	 * Return the entered key
	 * @return  the key
	 */
	public String getSerial()
	{
		// Returns null after cancel, and the raw field text, possibly empty, after ok.
		return _enteredSerial;
	}

	
	// ------------------------------------------------------------------------------------------
	// --- ActionListener methods ---------------------------------------------------------------
	// ------------------------------------------------------------------------------------------
	
	/**
	 * Method to react to pressed buttons
	 * @param e  the action event
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Each command comes from one button or checkbox; mail, ok and cancel run their handlers,
		// and any checkbox command recomputes the request string.
		String cmd = e.getActionCommand();
		if(cmd.equals("mail"))
			mail(e);
		if(cmd.equals("ok"))
			ok(e);
		if(cmd.equals("cancel"))
			cancel(e);
		// The null checks cover the module checkboxes, which are not created for older license
		// management versions.
		if(cmd.equals("langDE") && _langDE!=null && _langDE.isVisible()){
			setVersion();
		}
		if(cmd.equals("langEN") && _langEN!=null && _langEN.isVisible()){
			setVersion();
		}
		if(cmd.equals("langPL") && _langPL!=null && _langPL.isVisible()){
			setVersion();
		}
		if(cmd.equals("langFR") && _langFR!=null && _langFR.isVisible()){
			setVersion();
		}
		if(cmd.equals("wttDE") && _wttDE!=null && _wttDE.isVisible()){
			setVersion();
		}
		if(cmd.equals("wttEN") && _wttEN!=null && _wttEN.isVisible()){
			setVersion();
		}
		if(cmd.equals("wttPL") && _wttPL!=null && _wttPL.isVisible()){
			setVersion();
		}
		if(cmd.equals("wttFR") && _wttFR!=null && _wttFR.isVisible()){
			setVersion();
		}
		if(cmd.equals("alphaTrainer") && _alphaTrainer!=null && _alphaTrainer.isVisible()){
			setVersion();
		}
		if(cmd.equals("centralAudiometer") && _centralAudiometer!=null && _centralAudiometer.isVisible()){
			setVersion();
		}
		if(cmd.equals("audiometer") && _audiometer!=null && _audiometer.isVisible()){
			setVersion();
		}
		if(cmd.equals("tinnicur") && _tinnicur!=null && _tinnicur.isVisible()){
			setVersion();
		}
	}


	/**
	 * Accepts the key and closes the dialog, except when a non-profi key is entered and the user
	 * declines the confirmation, in which case the dialog stays open.
	 */
	public void ok(ActionEvent e)
	{
		
		_isOk = true;
		
		// The text is taken unchanged, so an empty field yields an empty string rather than null.
		_enteredSerial = _serial.getText();

		// An empty key, or one equal to the initial empty key, closes the dialog with no license
		// change recorded.
		if (_enteredSerial.equals(_initialSerial) == false && _enteredSerial.length() != 0)
		{
			// The device decides whether the key is a profi key; a profi key only gets an
			// information message before the change is recorded.
			if (_lt5Connector.isProfiLicenseKey(_enteredSerial))
			{
				String msg = 	Messages.getString("AlphaTrainerLicenseDialog.0061") + " " + _lt5DevName + " " + 
								Messages.getString("AlphaTrainerLicenseDialog.0062") + "\n" +
								Messages.getString("AlphaTrainerLicenseDialog.0017");
					
				_isLicenseChanged = true;
				
				MTUtil.showMessageDialog(_parentFrame, msg, Messages.getString("AlphaTrainerLicenseDialog.0065"));
			}
			else
			{
				// Any other key requires an explicit Yes; No or closing the confirmation returns
				// before the change flag or dispose.
				int n = MTUtil.showConfirmDialog(_parentFrame,
						Messages.getString("AlphaTrainerLicenseDialog.0063") + " " + _lt5DevName + " "  +
						Messages.getString("AlphaTrainerLicenseDialog.0064") + "\n" +
						Messages.getString("AlphaTrainerLicenseDialog.0019") + "\n" + 
						Messages.getString("AlphaTrainerLicenseDialog.0020"),
									Messages.getString("AlphaTrainerLicenseDialog.0021"),
									JOptionPane.YES_NO_OPTION);
				if (n != JOptionPane.YES_OPTION)
					return;
				_isLicenseChanged = true;
			}
		}
		// Reached for an unchanged key, a profi key, or a confirmed non-profi key.
		dispose();
	}
	
	
	public void cancel(ActionEvent e)
	{
			// _isOk is left as is, so a plain cancel reports false from isOkPressed.
			_enteredSerial = null;
			dispose();
	}
	
	public boolean isOkPressed() { return _isOk; }
	

	
	/**
	 * generate a email and sent it to license server
	 * @param ev
	 */
	public void mail(ActionEvent ev)
	{
		// Sender data comes from the application properties on each call, so values saved by the
		// user data dialog are picked up on the retry.
		String name = ApplProperties.getProperty("main.user");
		String phone = ApplProperties.getProperty("main.fon");
		String fax = ApplProperties.getProperty("main.fax");
		String address = ApplProperties.getProperty("main.mail");
		_distributor = ApplProperties.getProperty("main.distributor");
		boolean doShowUserDialog = false;
		String msg = null;

		// Check the sender parameters
		if((address == null || address.length() == 0) && (phone == null || phone.length() == 0) && (fax == null || fax.length() == 0)){
			msg = Messages.getString("AlphaTrainerLicenseDialog.0022");
			doShowUserDialog = true;
		}
		// Later checks overwrite msg, so when several data are missing the distributor message
		// wins over the name message, and the name message over the contact message.
		if((name == null || name.length() == 0)){
			msg = Messages.getString("AlphaTrainerLicenseDialog.0023");
			doShowUserDialog = true;
		}
		if((_distributor == null || _distributor.length() == 0)){
			msg = Messages.getString("AlphaTrainerLicenseDialog.0024");
			doShowUserDialog = true;
		}
		// Message + Input Dialog
		if(doShowUserDialog){
			MTUtil.showMessageDialog(_parentFrame, msg, Messages.getString("AlphaTrainerLicenseDialog.0025"), JOptionPane.ERROR_MESSAGE);
			// The user data dialog gets the current entered key and distributor so it can show
			// them for completion.
			UserDataDialog dlg = new UserDataDialog(_parentFrame, Messages.getString("AlphaTrainerLicenseDialog.0026"), 
					Messages.getString("AlphaTrainerLicenseDialog.0027") + "\n" + 
					Messages.getString("AlphaTrainerLicenseDialog.0028") + "\n" + 
					Messages.getString("AlphaTrainerLicenseDialog.0029") + "\n" + 
					Messages.getString("AlphaTrainerLicenseDialog.0030"), _enteredSerial, _distributor, true);
			dlg.startUp();
			// On OK the distributor is taken from the dialog and mail runs again, repeating every
			// check; on cancel no mail is sent.
			if(dlg.isOkPressed()){
				_distributor = dlg.getDistributor();
				mail(ev);
			}
			// Without this return the checks would fall through and the mail would be sent with
			// missing data.
			return;
		}
		
		// The request string is taken from the read-only field, so it reflects the checkbox states
		// at the moment the button is pressed.
		String text = createMailText(address, name, phone, fax, _number.getText(), _distributor);
		
	    // Cursor umstellen
	    Cursor oldCursor = getCursor();
	    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	    // The wait cursor covers the blocking SMTP send on the event thread and is reset after
	    // either outcome.
	    setCursor(waitCursor);
		try{
			// A success message is shown only if sendMail returns without throwing.
			sendMail(address, text);
			MTUtil.showMessageDialog(_parentFrame, Messages.getString("AlphaTrainerLicenseDialog.0031"), Messages.getString("AlphaTrainerLicenseDialog.0032"), JOptionPane.INFORMATION_MESSAGE);
		}catch(Exception e){
			
			// The generic text carries the exception message and is replaced by a more specific
			// one when the nested cause is an unknown host or a socket failure.
			msg = Messages.getString("AlphaTrainerLicenseDialog.0033") + ":\n" + e.getMessage();
			// JavaMail nests the real cause two levels deep here: SendFailedException, then a
			// MessagingException, then the network exception.
			if(e instanceof SendFailedException){
				SendFailedException sfe = (SendFailedException)e;
				if(sfe.getNextException()!=null && sfe.getNextException() instanceof MessagingException){
					MessagingException me = (MessagingException)sfe.getNextException();
					if(me.getNextException()!=null && me.getNextException() instanceof UnknownHostException){
						msg = Messages.getString("AlphaTrainerLicenseDialog.0034") + "\n(" + Messages.getString("AlphaTrainerLicenseDialog.0035") + ")\n" + 
						Messages.getString("AlphaTrainerLicenseDialog.0036") + ":\n" +
						"- " + Messages.getString("AlphaTrainerLicenseDialog.0037") + "\n" +
						"- " + Messages.getString("AlphaTrainerLicenseDialog.0038") + "\n" +
						"- " + Messages.getString("AlphaTrainerLicenseDialog.0039"); 
					}
					if(me.getNextException()!=null && me.getNextException() instanceof SocketException){
						msg = Messages.getString("AlphaTrainerLicenseDialog.0040") + "\n"
									+ Messages.getString("AlphaTrainerLicenseDialog.0041") + ":\n"
									+ "- "  + Messages.getString("AlphaTrainerLicenseDialog.0042") + "\n"
									+ "- "  + Messages.getString("AlphaTrainerLicenseDialog.0043") + "\n"
									+ "- "  + Messages.getString("AlphaTrainerLicenseDialog.0044");
					}else if(me.getNextException()!=null && me.getNextException() instanceof ConnectException){
						msg = Messages.getString("AlphaTrainerLicenseDialog.0045") + "\n" + "(" + Messages.getString("AlphaTrainerLicenseDialog.0046") + ")\n" + Messages.getString("AlphaTrainerLicenseDialog.0047") + ":\n" +
								"- "  + Messages.getString("AlphaTrainerLicenseDialog.0048") + "\n" +
								"- "  + Messages.getString("AlphaTrainerLicenseDialog.0049");
					}
				}				
			}

			// The stack trace goes to standard error in addition to the dialog shown to the user.
			e.printStackTrace();
			
			MTUtil.showMessageDialog(_parentFrame, msg, Messages.getString("AlphaTrainerLicenseDialog.0050"), JOptionPane.WARNING_MESSAGE);
		}
	    // Runs after both success and failure, since the catch block does not rethrow.
	    setCursor(oldCursor);
	}

	
	/**
	 * Generate the license mail text
	 * @param address    the sender address
	 * @param name       the sender name
	 * @param phone      the sender telephone number
	 * @param fax        the sender fax number
	 * @param userString the generated license request string
	 * @param distributor the license distributor
	 * @return           the mail text
	 */
	private String createMailText(String address, String name, String phone, String fax, String userString, String distributor)
	{
		// The body is in German and lists each sender value as a labeled line, so a null value
		// shows up as the literal text null.
		String msg = "\nLizenzanfrage " + _lt5DevName + "\n\n";
		// With no return address the body warns that the reply must go by phone or fax.
		if(address == null || address.length() == 0)
			msg += "ACHTUNG: Keine R\u00fccksende-Mail-Adresse vorhanden. Antwort per Telefon oder Fax.\n\n";
		msg += "\n\n";
		msg += "Benutzereingabe : "+userString+"\n\n";
		msg += "Name : "+name+"\n\n";
		msg += "Mail : "+address+"\n\n";
		msg += "Telefon : "+phone+"\n\n";
		msg += "Fax : "+fax+"\n\n";
		msg += "Erworben bei: "+distributor+"\n\n";
		return msg;
	}
	
	
	/**
	 * generate a email and send it to the license server
	 * @param addressFrom    the sender address, the recipient address is used if empty
	 * @param msgText        the email text
	 * @throws Exception if sending fails
	 */
	private void sendMail(String addressFrom, String msgText) throws Exception
	{
		// Appends a line naming the application, its version, minor version and build ID, so the
		// recipient can see which release made the request.
		String text = msgText;
		text += "# Diese E-Mail wurde automatisch erstellt durch ";
		text += MediTools.getSoleInstance().getApplicationName() + " v "
						+ MediTools.getSoleInstance().getApplicationVersion() + "."
						+ MediTools.getMinorVersion() + " Build " 
						+ MediTools.getSoleInstance().getApplicationID();
		
		String host = "smtp.1und1.de";
		String to = "license@vendor.example";
		// An empty or null sender address falls back to the recipient address, so the From header
		// is always a valid address.
		String from = (addressFrom != null && addressFrom.length() != 0) ? addressFrom : to;
		String user = "<SMTP_USER>";
		String pwd = "<SMTP_PASSWORD>";

		// These are the JVM-wide system properties, so the SMTP settings put here also stay
		// visible to other code in the process.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host); //SMTP Host
		props.put("mail.smtp.auth", "true"); //enable authentication
		// SMTPS over SSL on port 465
		props.put("mail.smtp.socketFactory.port", "465");
		// SSL is set up through a socket factory on port 465, the SMTPS convention; authentication
		// is enabled.
		props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.port", "465");

		// The authenticator supplies the account credentials when the session asks for them during
		// Transport.send.
		MailboxAuthenticator auth = new MailboxAuthenticator(user, pwd);

		//create a Session object 
		Session session = Session.getInstance(props, auth); 

		//create a MimeMessage 
		Message message = new MimeMessage(session);
		
		//set from address 
		message.setFrom(new InternetAddress(from));

		//set to address 
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));

		message.setSubject("Lizenzanfrage " + _lt5DevName);
		message.setText(text);
		
		//send mail 
		Transport.send(message);
	}


	// ------------------------------------------------------------------------------------------
	// --- KeyListener methods ------------------------------------------------------------------
	// ------------------------------------------------------------------------------------------

	public void  keyTyped(KeyEvent e) {}
	/**
	 * Empty handlers; the dialog is registered as key listener on the key field but reacts to no
	 * key events.
	 */
	public void  keyPressed(KeyEvent e) {}
	public void  keyReleased(KeyEvent e) {}


	/**
	 * True only after ok accepted a new non-empty key: a profi key, or a non-profi key the user
	 * confirmed.
	 */
	public boolean isLicensedChanged()
	{
		return _isLicenseChanged;
	}

}
