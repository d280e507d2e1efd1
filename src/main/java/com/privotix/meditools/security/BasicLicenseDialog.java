/*
 * Shows a modal dialog in which the user enters a license serial, sees a generated request string
 * built from the chosen license options, and can send a license request by e-mail. The constructor
 * reads the current license and installation state, builds the layout through addSerialInfo and
 * addInputLine, and then wires the option buttons to actionPerformed. Each option change goes
 * through setVersion, which turns the type, add-on and time-mode choices into a flag value and
 * writes the request string into the read-only number field. On confirmation, ok splits the
 * serial, checks it and stores it through LicenseManager. The mail button sends the request string
 * and the user's stored contact data over authenticated SMTP. Callers run startUp, which blocks
 * until the dialog closes, and then read getSerial and isOkPressed.
 */
package com.privotix.meditools.security;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.MailboxAuthenticator;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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
import java.text.DecimalFormat;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Basic license dialog; implements default mailbox functionality
 */
public class BasicLicenseDialog extends JDialog implements ActionListener, KeyListener {
	static final long serialVersionUID = 564352342456356L;

	/**
	 * Default layout sizes in pixels; the constructor raises each to a minimum derived from the
	 * current font's character width and height, so these act as lower bounds.
	 */
	protected int BOX_HEIGHT = 22 ;
	protected int LABEL_WIDTH = 150 ;
	protected int FIELD_WIDTH = 210 ;
	protected int HORIZONTAL_GAP = 5 ;
	protected int VERTICAL_GAP = 5 ;
	protected int HORIZONTAL_MARGIN = 10 ;
	protected int VERTICAL_MARGIN = 10 ;
	/**
	 * Width of the wrapped text areas; unlike the other sizes it is always replaced by 66
	 * character widths in the constructor.
	 */
	protected int TEXT_WIDTH = 400;
	 
	/**
	 * Time-mode choices; each maps to a value added to the flag in setVersion: unlimited 0, then
	 * 16, 32, 64, 128 and 256.
	 */
	protected JRadioButton _timeUnlimit;
	protected JRadioButton _time030;
	protected JRadioButton _time060;
	protected JRadioButton _time090;
	protected JRadioButton _time180;
	protected JRadioButton _time360;
	
	/**
	 * The user's serial input; for a server installation it holds the key and the server key
	 * joined by a hyphen.
	 */
	protected JTextField _serial = new JTextField();
	/**
	 * License-type radio buttons; addSerialInfo creates them only for a single-user installation,
	 * so they stay null in the other installation types.
	 */
	protected JRadioButton _full, _light;
	protected JCheckBox _hapa, _openOffice;
	/**
	 * Maximum-user selection, created only for a server installation.
	 */
	protected JComboBox<String> _maxUserList;
	/**
	 * Read-only field that setVersion fills with the request string, which the mail text also
	 * uses.
	 */
	protected JTextField _number;
	/**
	 * License type as used by setVersion: 0 light, 1 full or client, 2 server; addSerialInfo sets
	 * it from the installation type.
	 */
	protected int _licType = 0;
	/**
	 * Current time-mode value, one of 0, 16, 32, 64, 128 or 256 when it matches a radio button.
	 */
	protected int licTimeMode_ = 0;
	protected boolean _licHapa = false;
	protected boolean _licOpenOffice = false;
	/**
	 * User count written into the server suffix of the request string; it starts as the licensed
	 * count and follows the combo box only once the user changes it.
	 */
	protected int _nbWantedMaxUsers = 0 ;
	/**
	 * Serial taken from the field by ok; startUp and cancel reset it to null, so it is non-null
	 * only after the user confirmed.
	 */
	protected String _enteredSerial = "";
	/**
	 * Serial shown when the dialog opens; ok compares against it to detect unchanged input.
	 */
	protected String _initialSerial = "";
	protected JButton _ok, _mail;
	protected boolean _modifySerial = true;
	protected Frame _container = null;
	/**
	 * Set as soon as ok runs, even if the user then declines storing an unrecognised key and the
	 * dialog stays open.
	 */
	protected boolean _isOk = false;

	/**
	 * public BasicLicenseDialog(Frame aFrame).
	 * create the license registration dialog
	 * @param aFrame
	 */
	public BasicLicenseDialog(Frame aFrame) {
		super(aFrame, com.privotix.meditools.Messages.getString("BasicLicenseDialog.0000"), true);
		// Font metrics drive all sizes; for example, with a character width of 8, LABEL_WIDTH
		// becomes max(150, 200) = 200 and FIELD_WIDTH becomes max(210, 280) = 280.
		int cw = MediTools.getTextWidth() ;
		int ch = MediTools.getTextHeight() ;
		BOX_HEIGHT = Math.max(BOX_HEIGHT, MediTools.getBoxHeight()) ;
		LABEL_WIDTH = Math.max(LABEL_WIDTH, 25 * cw) ;
		FIELD_WIDTH = Math.max(FIELD_WIDTH, 35 * cw) ;
		HORIZONTAL_GAP = Math.max(HORIZONTAL_GAP, cw) ;
		VERTICAL_GAP = Math.max(VERTICAL_GAP, ch / 2) ;
		HORIZONTAL_MARGIN = Math.max( HORIZONTAL_MARGIN, cw) ;
		VERTICAL_MARGIN =Math.max( VERTICAL_MARGIN, ch / 2) ;
		TEXT_WIDTH =  66 * cw  ;
		String header = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0001");
		// The header describes the current license; for a full license, a server installation
		// overrides the client text because its check comes last.
		if (LicenseManager.isLicensedLight()) {
			header = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0002");
		} else if (LicenseManager.isLicensedFull()) {
			header = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0003");
			if(Database.isClientInstallation()) {
				header = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0004");
			}
			if(Database.isServerInstallation()) {
				header = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0005");
			}
		}
		// Refreshes the expiration state before the time-limit queries below read it.
		LicenseManager.checkExpirationDate() ;
		if( LicenseManager.isTimeLimitedLicense()) {
			
			// A valid time limit with days left shows the remaining count and the end date.
			if( LicenseManager.isTimeLimitOk() && LicenseManager.getRemainingDays() > 0) {
				header += "\n" +
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0052") + " " +
					LicenseManager.getRemainingDays() + " " + 
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0053") + " " +
					Util.dateFormat.format( LicenseManager.getExpirationDate().getTime()) + " " +
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0054");
			} else if( LicenseManager.isTimeLimitOk() && LicenseManager.getRemainingDays() <= 0) {
				// A valid time limit with no days left shows the overdue days as a positive
				// number; for example, -3 remaining days is shown as 3.
				header += "\n" +
				com.privotix.meditools.Messages.getString("BasicLicenseDialog.0055") + " " +
				(-LicenseManager.getRemainingDays()) + " " + 
				com.privotix.meditools.Messages.getString("BasicLicenseDialog.0056") + " " +
				Util.dateFormat.format( LicenseManager.getExpirationDate().getTime()) + 
				com.privotix.meditools.Messages.getString("BasicLicenseDialog.0057");
			} else {
				// A time limit that is not valid gets a single fixed line and no date.
				header += "\n" +
				com.privotix.meditools.Messages.getString("BasicLicenseDialog.0058");
			
			}
			
		}
		String message = "";
		String msg01 = "";
		// If both installation checks are true, the single-user text wins because it is assigned
		// last.
		if (Database.isServerInstallation()) {
			msg01 = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0006");
		}
		if (Database.isSingleUserInstallation()) {
			msg01 = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0007");
		}
		message = header + "\n\n" + msg01 ;

		_container = aFrame;
		_initialSerial = LicenseManager.getLicenseKey();
		// For a server installation, the stored server key is appended with a hyphen so that an
		// unchanged field matches the form that ok splits again.
		if(Database.isServerInstallation() && _initialSerial != "" && LicenseManager.getServerKey() != "") {
			_initialSerial += "-" + LicenseManager.getServerKey();
		}
		setBackground(SystemColor.control);
		setResizable(false);
		// Closing the window is routed to cancel through the listener below, so a window close
		// clears the entered serial just like the cancel button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		final BasicLicenseDialog cl = this;
        WindowListener wl = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cl.cancel(null);
            }
        };
        addWindowListener(wl);
		
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
		Box msgBox = Box.createVerticalBox();
		JPanel buttonField = new JPanel();
		JTextArea msgField01 = new JTextArea(message);
		msgField01.setEditable(false);
		msgField01.setWrapStyleWord(true);
		msgField01.setLineWrap(true);
		msgField01.setBackground(SystemColor.control);
		msgField01.setSelectionColor(SystemColor.control);
		msgField01.setSelectedTextColor(SystemColor.black);
		msgField01.setFont(MediTools.getNormalFont());
		msgField01.setMinimumSize(new Dimension(TEXT_WIDTH, ch * 7));
		msgField01.setMaximumSize(new Dimension(TEXT_WIDTH, ch * 35));
		msgBox.add(Box.createVerticalStrut(VERTICAL_MARGIN));
		msgBox.add(msgField01);
		msgBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		Box inputBox = Box.createVerticalBox();
		// addSerialInfo must run before the wiring below, because it creates the radio buttons and
		// check boxes, and for some installation types it leaves the type buttons null.
		addSerialInfo(inputBox);
		addInputLine(inputBox, com.privotix.meditools.Messages.getString("BasicLicenseDialog.0008"), _serial, _initialSerial, true);

		ButtonGroup groupLicType = new ButtonGroup();
		if(_light != null) {
			// The initial selections mirror the state that addSerialInfo read from LicenseManager;
			// license type 1 and 2 both select the full button.
			_light.setSelected(_licType == 0);
			_light.setActionCommand("light");
			_light.addActionListener(this);
			groupLicType.add(_light) ;
		}
		if(_full != null) {
			_full.setSelected(_licType >= 1);
			_full.setActionCommand("full");
			_full.addActionListener(this);
			groupLicType.add(_full) ;
		}
		if( _hapa != null) {
			_hapa.setSelected(_licHapa);
			_hapa.setActionCommand("hapa");
			_hapa.addActionListener(this); 	
		}
		if( _openOffice != null) {
			_openOffice.setSelected(_licOpenOffice);
			_openOffice.setActionCommand("openOffice");
			_openOffice.addActionListener(this); 	
		}
		
		// A time-mode value that matches none of 0, 16, 32, 64, 128 or 256 leaves every time
		// button unselected.
		ButtonGroup groupTimeMode = new ButtonGroup();
		if(_timeUnlimit != null) {
			_timeUnlimit.setSelected(licTimeMode_ == 0);
			_timeUnlimit.setActionCommand("unlimit");
			_timeUnlimit.addActionListener(this);
			groupTimeMode.add(_timeUnlimit) ;
		}
		if(_time030 != null){
		_time030.setSelected(licTimeMode_ == 16);
		_time030.setActionCommand("t030");
		_time030.addActionListener(this);
		groupTimeMode.add(_time030) ;
	}
		if(_time060 != null){
		_time060.setSelected(licTimeMode_ == 32);
		_time060.setActionCommand("t060");
		_time060.addActionListener(this);
		groupTimeMode.add(_time060) ;
	}
		if(_time090 != null){
		_time090.setSelected(licTimeMode_ == 64);
		_time090.setActionCommand("t090");
		_time090.addActionListener(this);
		groupTimeMode.add(_time090) ;
	}
		if(_time180 != null){
		_time180.setSelected(licTimeMode_ == 128);
		_time180.setActionCommand("t180");
		_time180.addActionListener(this);
		groupTimeMode.add(_time180) ;
	}
		if(_time360 != null){
		_time360.setSelected(licTimeMode_ == 256);
		_time360.setActionCommand("t360");
		_time360.addActionListener(this);
		groupTimeMode.add(_time360) ;
	}	

		
		
		// The key handlers further down are empty, so typing in the serial field has no side
		// effect until OK is pressed.
		_serial.addKeyListener(this);
		_ok = new JButton("  " + com.privotix.meditools.Messages.getString("BasicLicenseDialog.0009") + "  ");
		_ok.setActionCommand("ok");
		_ok.addActionListener(this);
		buttonField.add(_ok);
		JButton cancel = new JButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0010"));
		cancel.setActionCommand("cancel");
		cancel.addActionListener(this);
		buttonField.add(cancel);

		Box msgFormatter = Box.createHorizontalBox();
		msgFormatter.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		msgFormatter.add(msgBox);
		msgFormatter.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		
		getContentPane().add(msgFormatter);
		getContentPane().add(inputBox);
		getContentPane().add(buttonField);
		// Fixed content size; for example, with a character width of 8 and a height of 16, the
		// width is 528 + 240 = 768 and the height is min(690, 720) = 690.
		int aw = TEXT_WIDTH + cw*30; 
		int ah = Math.min(690, ch*45); 
		getContentPane().setMinimumSize(new Dimension(aw, ah));
		getContentPane().setMaximumSize(new Dimension(aw, ah));
		getContentPane().setPreferredSize(new Dimension(aw, ah));
    // Enter in the dialog triggers the OK button and so ok.
    getRootPane().setDefaultButton( _ok );
	}

	/**
	 * Because the dialog is modal, setVisible blocks until ok or cancel disposes it; the caller
	 * then reads getSerial and isOkPressed.
	 */
	public void startUp() {
		// Clears any earlier result so that a close without confirmation returns null.
		_enteredSerial = null;
		pack();
		setLocationRelativeTo(_container);
		setVisible(true);
	}

	/**
	 * Add an input line
	 */
	protected void addInputLine(Container container, String label, JTextField inputBox, String initialValue) {
		addInputLine( container, label, inputBox, initialValue, false ) ;
	} // end addInputLine

	/**
	 * Adds one row: a right-aligned label, a gap, then the field, both pinned to fixed sizes,
	 * followed by a vertical gap; a null initial value leaves the field text as it is.
	 */
	protected void addInputLine(Container container, String label, JTextField inputBox, String initialValue, boolean bold) {
		JLabel labelComponent = new JLabel(label + ":", SwingConstants.RIGHT);
		if ( bold ) {
			labelComponent.setFont( MediTools.getNormalFont().deriveFont( Font.BOLD ));
		} else {
			labelComponent.setFont( MediTools.getNormalFont());
		}
		
		setAllExtensions(labelComponent, LABEL_WIDTH, BOX_HEIGHT);
		if (initialValue != null) {
			inputBox.setText(initialValue);
		}
		setAllExtensions(inputBox, FIELD_WIDTH, BOX_HEIGHT);
		Box rowBox = Box.createHorizontalBox();
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		rowBox.add(labelComponent);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		rowBox.add(inputBox);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		container.add(rowBox);
		container.add(Box.createVerticalStrut(VERTICAL_GAP));
	} // end addInputLine

	/**
	 * Builds the option area according to the installation type, reads the current license state
	 * into the fields, then adds the time-mode row, the request-string line, the explanatory
	 * texts, the mail button and the contact block.
	 */
	protected void addSerialInfo(Container container) {
		Box vBox = Box.createVerticalBox(), hBox;
		_hapa = new JCheckBox(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0011"));
		_licHapa = LicenseManager.isHaPaLicensed();
		_openOffice = new JCheckBox(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0047"));
		_licOpenOffice = LicenseManager.isOpenOfficeLicensed();
		// The time mode is read here so that the setVersion call below and the constructor's radio
		// selection both start from the stored value.
		licTimeMode_ = LicenseManager.getExpirationMode();
		// Single-user installations offer light and full plus both add-ons; the initial type is 1
		// if the full license is active, otherwise 0.
		if (Database.isSingleUserInstallation()) {
			hBox = Box.createHorizontalBox();
			_full = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0012"));
			_light = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0013"));
			hBox.add(_light);
			hBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
			hBox.add(_full);
			hBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
			hBox.add(_hapa);
			hBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
			hBox.add(_openOffice);
			vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
			vBox.add(hBox);
			_licType = LicenseManager.isLicensedFull() ? 1 : 0;
		} else if (Database.isServerInstallation()) {
			_licType = 2;

			// Selectable user counts; the combo box shows these strings, and actionPerformed
			// parses the selected one back to an int.
			String[] values = { "1", "2", "3", "4", "5", "6", "7",
					"8", "9", "10", "11", "12", "13", "14", "15",
					"16", "17", "18", "19", "20", "50", "100"
					};

			_nbWantedMaxUsers = LicenseManager.getNbMaxUser() ;
			int ixValue = 0;
			// Picks the first entry at least as large as the licensed count; for example, 25
			// selects "50", and a count above 100 finds no entry, so the index stays 0 ("1").
			for( int i = 0; i < values.length; i++) {
				if( Integer.parseInt( values[i]) >= _nbWantedMaxUsers) {
					ixValue = i;
					break;
				}
			}

			_maxUserList = new JComboBox<String>( values);
			// The index is set before the listener is attached, so this selection does not call
			// setMaxUsers.
			_maxUserList.setSelectedIndex( ixValue) ;
			_maxUserList.addActionListener(this);
			_maxUserList.setActionCommand("maxUserList");
			_maxUserList.setName( com.privotix.meditools.Messages.getString("BasicLicenseDialog.0015"));
			Box hBox1 = Box.createHorizontalBox();
			JLabel label = new JLabel( com.privotix.meditools.Messages.getString("BasicLicenseDialog.0014"));
			hBox1.add(label);
			hBox1.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
			hBox1.add(_maxUserList);

			Dimension d = new Dimension( 100, 25);
			_maxUserList.setMaximumSize( d );
			_maxUserList.setMinimumSize( d );
			_maxUserList.setPreferredSize( d );

			vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
			vBox.add(hBox1);
			hBox1.setBorder( BorderFactory.createLineBorder(Color.red));
			
			Box hBox2 = Box.createHorizontalBox();
			hBox2.add(_hapa);
			hBox2.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
			hBox2.add(_openOffice);
			vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
			vBox.add(hBox2);
			vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
			vBox.setBorder( BorderFactory.createLineBorder(Color.blue));
		} else if (Database.isClientInstallation()) {
			_licType = 1;
			hBox = Box.createHorizontalBox();
			hBox.add(_hapa);
			hBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
			hBox.add(_openOffice);
			vBox.add(hBox);
		}
		
		//Time Mode Line
		_timeUnlimit = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0059"));
		_time030 = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0060"));
		_time060 = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0061"));
		_time090 = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0062"));
		_time180 = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0063"));
		_time360 = new JRadioButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0064"));
		Box radioBox2 = Box.createHorizontalBox();
		radioBox2.add(_timeUnlimit);
		radioBox2.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		radioBox2.add(_time030);
		radioBox2.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		radioBox2.add(_time060);
		radioBox2.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		radioBox2.add(_time090);
		radioBox2.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		radioBox2.add(_time180);
		radioBox2.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		radioBox2.add(_time360);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		vBox.add(radioBox2);

		// The field must exist before setVersion writes the initial request string into it.
		_number = new JTextField();
		// fill in the user string for the current license type and time mode
		setVersion( _licType, licTimeMode_);
		_number.setEditable(false);
		_number.setFont( MediTools.getNormalFont().deriveFont( Font.BOLD ));
		_number.setBackground(SystemColor.white);
		setAllExtensions(_number, FIELD_WIDTH, BOX_HEIGHT);
		
		JLabel labelComponent = new JLabel( com.privotix.meditools.Messages.getString("BasicLicenseDialog.0016") + ":",
				SwingConstants.RIGHT);
		labelComponent.setFont( MediTools.getNormalFont().deriveFont( Font.BOLD ));
		setAllExtensions(labelComponent, LABEL_WIDTH, BOX_HEIGHT);
		Box numberLine = Box.createHorizontalBox();
		numberLine.add(labelComponent);
		numberLine.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		numberLine.add(_number);

		String msg02 = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0017");
		JTextArea msgField02 = new JTextArea( msg02);
		msgField02.setEditable(false);
		msgField02.setWrapStyleWord(true);
		msgField02.setLineWrap(true);
		msgField02.setBackground(SystemColor.control);
		msgField02.setSelectionColor(SystemColor.control);
		msgField02.setSelectedTextColor(SystemColor.black);
		msgField02.setFont(MediTools.getNormalFont());
		msgField02.setMinimumSize(new Dimension(TEXT_WIDTH, MediTools.getTextHeight() * 7));
		msgField02.setMaximumSize(new Dimension(TEXT_WIDTH, MediTools.getTextHeight() * 35));

		// Places the explanation next to the button that triggers mail.
		Box mailBox = Box.createHorizontalBox();
		JTextArea msgMail = new JTextArea(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0018"));
		msgMail.setMinimumSize(new Dimension(TEXT_WIDTH - 25 * MediTools.getTextWidth(), MediTools.getTextHeight() * 7));
		msgMail.setMaximumSize(new Dimension(TEXT_WIDTH - 25 * MediTools.getTextWidth(), MediTools.getTextHeight() * 28));
		msgMail.setEditable(false);
		msgMail.setWrapStyleWord(true);
		msgMail.setLineWrap(true);
		msgMail.setBackground(SystemColor.control);
		msgMail.setSelectionColor(SystemColor.control);
		msgMail.setSelectedTextColor(SystemColor.black);
		msgMail.setFont(MediTools.getNormalFont());
		_mail = new JButton(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0050"));
		_mail.setActionCommand("mail");
		_mail.addActionListener(this);
		mailBox.add(msgMail);
		mailBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		mailBox.add(_mail);

		Box addressBox = Box.createHorizontalBox();
		JTextArea msgAddress = new JTextArea( "\n"
			     +"Example Devices GmbH\n"
			     +"Sample Street 1\n"
			     +"D-00000 Sampletown\n"
				+ com.privotix.meditools.Messages.getString("BasicLicenseDialog.0019") + ": +00(0)0000 00000 - 0"
				+ "; " 
				+ com.privotix.meditools.Messages.getString("BasicLicenseDialog.0020")
				+ " - 00\n"
				+ "email: service@vendor.example\n"
				+ "www.vendor.example\n"
		);
		
		msgAddress.setMinimumSize(new Dimension( 66 * MediTools.getTextWidth(), MediTools.getTextHeight() * 7));
		msgAddress.setMaximumSize(new Dimension( 66 * MediTools.getTextWidth(),  MediTools.getTextHeight() * 28));
		msgAddress.setEditable(false);
		msgAddress.setLineWrap(true);
		msgAddress.setWrapStyleWord(true);
		msgAddress.setBackground(SystemColor.control);
		msgAddress.setSelectionColor(SystemColor.control);
		msgAddress.setSelectedTextColor(SystemColor.black);
		msgAddress.setFont(MediTools.getNormalFont());
		addressBox.add(msgAddress);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		vBox.add(numberLine);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		vBox.add(msgField02);
		vBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		vBox.add(mailBox);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		vBox.add(addressBox);
		vBox.add(Box.createVerticalStrut(VERTICAL_GAP));
		// Wraps the whole column in horizontal margins before it is added to the caller's
		// container.
		hBox = Box.createHorizontalBox();
		hBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		hBox.add(vBox);
		hBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		container.add(hBox);
	} // end addSerialInfo

	/**
	 * Adds a row with one label and two fields, where the first field is sized to fit five digits
	 * and the second fills the rest of the fixed field width.
	 */
	protected void addPlzOrtLine(Container container, String label1, String label2, JTextField input1,
			JTextField input2, String initialValue1, String initialValue2) {
		JLabel label1Component = new JLabel(label1 + ":", SwingConstants.RIGHT);
		JLabel label2Component = new JLabel(label2 + ":", SwingConstants.RIGHT);
		setAllExtensions(label1Component, LABEL_WIDTH, BOX_HEIGHT);
		if (initialValue1 != null) {
			input1.setText(initialValue1);
		}
		if (initialValue2 != null) {
			input2.setText(initialValue2);
		}
		Box rightBox = Box.createHorizontalBox();
		try {
			// The width is the font's width for "00000" plus the field's margin and border insets;
			// if any step throws, for example when the field has no border, it falls back to 80
			// pixels.
			FontRenderContext frc = new FontRenderContext(null, false, true);
			int width = (int) input1.getFont().getStringBounds("00000", frc).getWidth();
			width += input1.getMargin().left + input1.getMargin().right;
			Insets bi = input1.getBorder().getBorderInsets(input1);
			width += bi.left + bi.right;
			setAllExtensions(input1, width, BOX_HEIGHT);
		} catch (Exception e) {
			e.printStackTrace() ;
			setAllExtensions(input1, 80, BOX_HEIGHT);
		}
		rightBox.add(input1);
		rightBox.add(Box.createHorizontalStrut(2 * HORIZONTAL_GAP));
		rightBox.add(label2Component);
		rightBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		rightBox.add(input2);
		setAllExtensions(rightBox, FIELD_WIDTH, BOX_HEIGHT);
		Box rowBox = Box.createHorizontalBox();
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		rowBox.add(label1Component);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
		rowBox.add(rightBox);
		rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
		container.add(rowBox);
		container.add(Box.createVerticalStrut(VERTICAL_GAP));
	} // end addPlzOrtLine

	/**
	 * Pins minimum, preferred and maximum to the same size, so BoxLayout neither stretches nor
	 * shrinks the component.
	 */
	protected void setAllExtensions(JComponent comp, int x, int y) {
		comp.setMinimumSize(new Dimension(x, y));
		comp.setPreferredSize(new Dimension(x, y));
		comp.setMaximumSize(new Dimension(x, y));
	} // end setAllExtensions

	/**
	 * Stores the chosen user count and rebuilds the request string, which carries the count only
	 * for type 2.
	 */
	private void setMaxUsers( int nbMaxUsers) {
		_nbWantedMaxUsers = nbMaxUsers;
		setVersion(_licType, licTimeMode_ );
	}

	/**
	 * Builds the flag as a sum: the base is 1 for light and 2 for full or server, then 4 for HaPa,
	 * 8 for the open-office add-on, plus the time mode. For example, full with both add-ons and
	 * the 64 mode gives 2+4+8+64 = 78. The field text is "mt", the version, a hyphen and
	 * LicenseManager.getUserString(flag).
	 */
	private void setVersion(int licType, int licTime) {
		_licType = licType;
		int flag = 0;
		licTimeMode_ = licTime ;
		switch (_licType) {
		case 0:
			flag = 1;
			break;
		case 1:
			flag = 2;
			break;
		case 2:
			flag = 2;
			break;
		// An unknown type only logs a message; the base stays 0, and the add-on and time values
		// are still added.
		default:
			System.err.println(com.privotix.meditools.Messages.getString("BasicLicenseDialog.0021"));
		}
		if (_licHapa) {
			flag += 4;
		}
		if (_licOpenOffice) {
			flag += 8;
		}
		flag += licTimeMode_; 
		String prefix = "mt" + MediTools.APPL_VERSION;
		String suffix = "";
		// Server requests get the user count zero-padded to five digits; for example, 20 becomes
		// "-00020".
		if( _licType == 2) {
			// add max user count
			suffix = "-" + new DecimalFormat( "00000").format( _nbWantedMaxUsers) ;
		}
		_number.setText(prefix +"-"+ LicenseManager.getUserString(flag) + suffix);
	}

	/**
	 * Returns null after cancel, window close, or a startUp not followed by ok; otherwise it
	 * returns the text of the serial field.
	 */
	public String getSerial() {
		return _enteredSerial;
	}

	/**
	 * Dispatches on the action command. Each branch that changes an option ends in setVersion, so
	 * the request string always reflects the latest selection.
	 */
	public void actionPerformed(ActionEvent ev) {
		String cmd = ev.getActionCommand();
		if (cmd.equals("mail")) {
			mail(ev);
		}
		if (cmd.equals("ok")) {
			ok(ev);
		}
		if (cmd.equals("cancel")) {
			cancel(ev);
		}
		if (cmd.equals("unlimit")) {
			setVersion(_licType, 0);
		}
		
		if (cmd.equals("t030")) {
			setVersion(_licType, 16);
		}
		if (cmd.equals("t060")) {
			setVersion(_licType, 32);
		}
		if (cmd.equals("t090")) {
			setVersion(_licType, 64);
		}
		if (cmd.equals("t180")) {
			setVersion(_licType, 128);
		}
		if (cmd.equals("t360")) {
			setVersion(_licType, 256);
		}
		
		// Choosing light first deselects both add-ons with doClick, which fires their own commands
		// and clears _licHapa and _licOpenOffice before the type is set to 0.
		if (cmd.equals("light")) {
			if (_hapa != null && _hapa.isVisible() && _hapa.isSelected()) {
				_hapa.doClick();
			}
			if (_openOffice != null && _openOffice.isVisible() && _openOffice.isSelected()) {
				_openOffice.doClick();
			}
			setVersion(0, licTimeMode_);
		}
		if (cmd.equals("full")) {
			setVersion(1, licTimeMode_);
		}
		// Selecting an add-on while light is chosen clicks the full button; its "full" command
		// sets the type to 1 before this branch calls setVersion with the now-updated type.
		if (cmd.equals("hapa")) {
			_licHapa = _hapa.isSelected();
			if (_licHapa && _full != null && _full.isVisible() && !_full.isSelected()) {
				_full.doClick();
			}
			setVersion(_licType, licTimeMode_);
		}
		if (cmd.equals("openOffice")) {
			_licOpenOffice = _openOffice.isSelected();
			if (_licOpenOffice && _full != null && _full.isVisible() && !_full.isSelected()) {
				_full.doClick();
			}
			setVersion(_licType, licTimeMode_);
		}
		// Parses the selected combo string back to an int, for example "50" becomes 50.
		if (cmd.equals("maxUserList")) {
			@SuppressWarnings("unchecked")
			JComboBox<String> cb = (JComboBox<String>) ev.getSource();
			setMaxUsers( Integer.parseInt( (String) cb.getSelectedItem()));
		}		
	} // end actionPerformed

	/**
	 * Reads the serial, splits it, and either accepts it unchanged, stores it as a full, server or
	 * light license, or asks whether an unrecognised key should be stored anyway.
	 */
	public void ok(ActionEvent ev) {
		String msg;

		_isOk = true;
		
		_enteredSerial = _serial.getText();

		// Only the first hyphen splits: "AB-CD-EF" gives serial "AB" and user code "CD-EF", and a
		// leading hyphen at position 0 leaves the whole text as the serial.
		int pos = _enteredSerial.indexOf("-"); // separation between key and
												// maxuser-code
		String maxUserCode = "";
		String serialCode = _enteredSerial;

		if (pos > 0) {
			maxUserCode = _enteredSerial.substring( pos + 1);
			serialCode = _enteredSerial.substring( 0, pos);
		}

		// an unchanged, non-empty serial with a valid expiration date needs no action;
		// any other input is checked and stored
		
		if( _enteredSerial.equals( _initialSerial) && !_initialSerial.equals( "")
			&& LicenseManager.checkExpirationDate()) {
			// nothing to be done - already set and ok
		} else {
			// A user-code count above 1 means a server license, so both the basic key and the
			// server key are stored and the count is reported; otherwise only the basic key is
			// stored.
			if( LicenseManager.isBasicFullLicenseKey( serialCode) ) {
				if( LicenseManager.getSecurityNbMaxUsers( maxUserCode) > 1) {
					// for a server installation we add a module serial and a server serial key
					LicenseManager.setBasicLicense( serialCode);
					LicenseManager.setServerLicense( maxUserCode);
					// Creates the expiration date after the keys are stored; the message below
					// then reports the day limit if the license is time-limited.
					LicenseManager.createExpirationDate( serialCode) ;
					String msg1 = LicenseManager.isTimeLimitedLicense() ?
						com.privotix.meditools.Messages.getString("BasicLicenseDialog.0065") + " " + LicenseManager.getMaximalDayLimit() + " " + com.privotix.meditools.Messages.getString("BasicLicenseDialog.0066")
					:	com.privotix.meditools.Messages.getString("BasicLicenseDialog.0024");
					String msg2 = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0022")
								+ " " + LicenseManager.getSecurityNbMaxUsers( maxUserCode) + " "
					 			+ com.privotix.meditools.Messages.getString("BasicLicenseDialog.0023") + "\n"
								+ msg1;
					MTUtil.showMessageDialog( _container, msg2);
				} else {
					LicenseManager.setBasicLicense( serialCode);
					LicenseManager.createExpirationDate( serialCode);
					String msg1 = LicenseManager.isTimeLimitedLicense() ?
						com.privotix.meditools.Messages.getString("BasicLicenseDialog.0067") + " " + LicenseManager.getMaximalDayLimit() + " " + com.privotix.meditools.Messages.getString("BasicLicenseDialog.0070")
					:	com.privotix.meditools.Messages.getString("BasicLicenseDialog.0026");
					msg = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0025") + "\n" + msg1;
					MTUtil.showMessageDialog( _container, msg);
				}
				// The add-on checks use the serial part only, and run for either branch of the
				// full-license case.
				if (LicenseManager.isHaPaLicenseKey( serialCode)) {
					// load HaPa permissions...
					MTAuthenticator.loadHaPaPermissions();
					msg = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0027");
					MTUtil.showMessageDialog( _container, msg);
				}
				if (LicenseManager.isOpenOfficeLicenseKey( serialCode)) {
					// set license and check the office programs
					LicenseManager.setOpenOfficeLicense( true);
					msg = com.privotix.meditools.Messages.getString("BasicLicenseDialog.0048");
					MTUtil.showMessageDialog( _container, msg);
					// A failure while checking the office programs is only printed, so the license
					// stays stored and the dialog still closes.
					try {
						MediTools.checkOfficePrograms( _container);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (LicenseManager.isBasicLightLicenseKey( serialCode)
					&& Database.isSingleUserInstallation()) {
				LicenseManager.setBasicLicense( serialCode);
				LicenseManager.createExpirationDate( serialCode);
				String msg1 = LicenseManager.isTimeLimitedLicense() ?
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0071") + " " + LicenseManager.getMaximalDayLimit() + " " + com.privotix.meditools.Messages.getString("BasicLicenseDialog.0072")
				:	com.privotix.meditools.Messages.getString("BasicLicenseDialog.0028");
				msg = msg1 + "\n" + com.privotix.meditools.Messages.getString("BasicLicenseDialog.0029") + "\n"
						+ com.privotix.meditools.Messages.getString("BasicLicenseDialog.0030");
				MTUtil.showMessageDialog( _container, msg);
			} else {
				int n = JOptionPane.showConfirmDialog( _container,
						com.privotix.meditools.Messages.getString("BasicLicenseDialog.0031") + "\n"
								+ com.privotix.meditools.Messages.getString("BasicLicenseDialog.0032") + "\n"
								+ com.privotix.meditools.Messages.getString("BasicLicenseDialog.0033"),
						com.privotix.meditools.Messages.getString("BasicLicenseDialog.0034"), JOptionPane.YES_NO_OPTION);
				
				// Declining returns without dispose, so the dialog stays open for another try.
				if( n != JOptionPane.YES_OPTION) {
					// return without further commitments
					return ;
				} else {
					// continue
					LicenseManager.setBasicLicense( serialCode);
					LicenseManager.createExpirationDate( serialCode);
				}
			} // end basic license check
		}
		// Every accepted path ends here, which ends the blocking setVisible in startUp.
		dispose();
	} // end ok

	/**
	 * Also called from the window-close listener with a null event; it clears the serial so the
	 * caller sees no result.
	 */
	public void cancel(ActionEvent ev) {
		_enteredSerial = null;
		dispose();
	} // end cancel

	public boolean isOkPressed() { return _isOk; }
	
	/**
	 * Mail the request to the licensing authority
	 * @param ev
	 */
	public void mail(ActionEvent ev) {
		// Contact data comes from the application properties that UserDataDialog edits.
		String name = ApplProperties.getProperty( "main.user");
		String phone = ApplProperties.getProperty( "main.fon");
		String fax = ApplProperties.getProperty( "main.fax");
		String address1 = ApplProperties.getProperty( "main.mail");
		String distributor = ApplProperties.getProperty( "main.distributor");
		
		String subOrga = ApplProperties.getProperty( "main.orga.sub");
		String orga = ApplProperties.getProperty( "main.orga");
		String city = ApplProperties.getProperty( "main.city");
		String plz = ApplProperties.getProperty( "main.zip");
		
		String msg = "";
		
		// At least one contact way (mail, phone or fax), a name and a distributor are required;
		// each missing item adds its own paragraph to the error text.
		if((address1 == null || address1.length() == 0) && 
				(phone == null || phone.length() == 0) && 
				(fax == null || fax.length() == 0)) {
			msg += com.privotix.meditools.Messages.getString("BasicLicenseDialog.0035") + "\n\n";
		}
		if(name == null || name.length() == 0) {
			msg += com.privotix.meditools.Messages.getString("BasicLicenseDialog.0042") + "\n\n";
		}
		if(distributor == null || distributor.length() == 0) {
			msg += com.privotix.meditools.Messages.getString("BasicLicenseDialog.0051") + "\n\n";
		}
		if( msg.length() > 0) {
			MTUtil.showMessageDialog( _container, msg, 
			com.privotix.meditools.Messages.getString("BasicLicenseDialog.0036"), 
			JOptionPane.ERROR_MESSAGE);
			// After the user saves the data, mail calls itself to check it again and send; this
			// repeats until the data is complete or the data dialog is not confirmed.
			UserDataDialog dialog = new UserDataDialog( _container,
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0037"),
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0038") + "\n" +
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0039") + "\n" +
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0040") + "\n" +
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0041"), _enteredSerial, distributor, true);
			dialog.startUp();
			if(dialog.isOkPressed()) {
				mail(ev);
			}
			return;
		}
		
		// The request string is taken from the number field, so it reflects the options selected
		// at the moment of sending.
		String text = createMailText( address1, name, phone, fax, _number.getText(), distributor, orga, subOrga, city, plz);

		Cursor oldCursor = this.getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		// The wait cursor is reset after the try/catch, so both success and failure restore it.
		setCursor(waitCursor);
		
		try {
			sendMail(address1, text);
			MTUtil.showMessageDialog( _container,
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0044"), 
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0045"), 
					JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			msg = com.privotix.meditools.Messages.getString("ExportManager.0010") + ":\n" + e.getMessage();
			// For a send failure, the nested cause chain is inspected to replace the generic text
			// with a hint for an unknown host, a socket problem or a refused connection.
			if (e instanceof SendFailedException) {
				SendFailedException sfe = (SendFailedException)e;
				if (sfe.getNextException() != null && (sfe.getNextException() instanceof MessagingException)) {
					MessagingException me = (MessagingException)sfe.getNextException();
					if (me.getNextException() != null && (me.getNextException() instanceof UnknownHostException)) {
						msg = com.privotix.meditools.Messages.getString("ExportManager.0011") + "\n(" + com.privotix.meditools.Messages.getString("ExportManager.0012") + ")\n" +
								com.privotix.meditools.Messages.getString("ExportManager.0013") + ":\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0014") + "\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0015") + "\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0016");
					}
					if (me.getNextException() != null && (me.getNextException() instanceof SocketException)) {
						msg = com.privotix.meditools.Messages.getString("ExportManager.0017") + "\n" +
								com.privotix.meditools.Messages.getString("ExportManager.0018") + ":\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0019") + "\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0020") + "\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0021");
					} else if (me.getNextException() != null  && (me.getNextException() instanceof ConnectException)) {
						msg = com.privotix.meditools.Messages.getString("ExportManager.0022") + "\n" +
								"(" + com.privotix.meditools.Messages.getString("ExportManager.0023") + ")\n" +
								com.privotix.meditools.Messages.getString("ExportManager.0024") + ":\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0025") + "\n" +
								"- " + com.privotix.meditools.Messages.getString("ExportManager.0026");
					}
				}
			}
			e.printStackTrace() ;
			MTUtil.showMessageDialog( _container, msg,
					com.privotix.meditools.Messages.getString("BasicLicenseDialog.0046"), 
					JOptionPane.WARNING_MESSAGE);
		}
		setCursor(oldCursor);
	} // end mail

	/**
	 * Builds the plain-text body with one labelled line per value; a missing mail address adds a
	 * notice that the reply must come by phone or fax, and null values appear as "null".
	 */
	private String createMailText(String address1, String name, String phone,
			String fax, String userString, String distributor, String orga, String subOrganization, String city, String plz) {
		String msg = "\n" + "Lizenzanfrage Meditools " + MediTools.APPL_VERSION + "." + MediTools.MINOR_VERSION + "\n\n";
		if( address1 == null || address1.length() == 0) {
			msg +=	"ACHTUNG: Keine R\u00fccksende-Mail-Adresse vorhanden. Antwort per Telefon oder Fax." + "\n\n";
		}
		msg += "\n\n";
		msg +=	"Benutzereingabe : " + userString + "\n\n";
		msg +=	"Name : " + name + "\n\n";
		msg +=	"Mail : " + address1 + "\n\n";
		msg +=	"Telefon : " + phone + "\n\n";
		msg +=	"Fax : " + fax + "\n\n";
		msg +=	"Erworben bei: " + distributor + "\n\n";
		msg +=	"Organisation:" + orga +  "\n";
		msg +=	"Standort:" + subOrganization +  "\n";
		msg +=	"Stadt:" + city +  "\n";
		msg +=	"PLZ:" + plz +  "\n";
		
		return msg;
	} // end createMailText

	/**
	 * Appends an application name and version footer, then sends one message to the fixed license
	 * address with SMTP over SSL on port 465 and authentication; any failure propagates to mail.
	 */
	private void sendMail(String addressFrom, String msgText) throws Exception {
		String text = msgText;
		text += "# Diese E-Mail wurde automatisch erstellt durch " ;
		text += MediTools.getSoleInstance().getApplicationName()
			+ " v " + MediTools.getSoleInstance().getApplicationVersion()
			+ "." + MediTools.getMinorVersion()
			+ " Build " + MediTools.getSoleInstance().getApplicationID() ;
		
		// Envelope settings
		String host = "smtp.1und1.de";
		String to = "license@vendor.example";
		// Without a user mail address, the recipient address is also used as the sender.
		String from = (addressFrom != null && addressFrom.length() != 0) ? addressFrom : to;
		String user = "license-sender@vendor.example" ;
		String pwd = "<SMTP_PASSWORD>" ;

		// The settings are written into the JVM-wide system properties, so they remain set for any
		// later mail session in the same process.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.socketFactory.port", "465");
		props.put("mail.smtp.socketFactory.class",
				"javax.net.ssl.SSLSocketFactory");
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.port", "465");

		
		MailboxAuthenticator auth = new MailboxAuthenticator( user, pwd);
		
		// SMTP session
		Session session = Session.getInstance(props, auth); 

		// Message
		Message message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));		
		message.setSubject("Lizenzanfrage  Meditools " + MediTools.APPL_VERSION);
		message.setText(text);
		Transport.send(message);
	} // end sendMail

	/**
	 * Registered on the serial field; it does nothing, so input is read only when ok runs.
	 */
	public void keyTyped(KeyEvent ev) {
		// kommt ein regulärer Tastendruck
	}

	/**
	 * Does nothing; no shortcut is handled while typing in the serial field.
	 */
	public void keyPressed(KeyEvent ev) {
		// Feststell- und Zeichentasten erzeugen auch ein keyPressed!
	}

	/**
	 * Does nothing; the serial is not checked while the user types.
	 */
	public void keyReleased(KeyEvent ev) {
	}
} // end BasicLicenseDialog
