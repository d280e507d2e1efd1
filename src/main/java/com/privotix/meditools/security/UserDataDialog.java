/*
 * Collects a user's name, organisation, address and contact data in a modal Swing form prefilled
 * from the main.* keys of ApplProperties, and on OK writes the edited values back, pushes them to
 * the registry and stores the properties. The constructor first widens the size fields from
 * MediTools text metrics and then builds one row per field through addInputLine or addPlzOrtLine,
 * so those helpers see the scaled sizes. Callers construct the dialog, call startUp, which blocks
 * until ok or cancel disposes it, and then read the getters or isOkPressed. openSerialDialog runs
 * this dialog and afterwards a BasicLicenseDialog, returning the serial of the latter.
 */
package com.privotix.meditools.security;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.BorderLayout;
import java.awt.Container;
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
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Acts as its own listener: button clicks arrive in actionPerformed, and key releases in the input
 * fields drive the enabled state of OK.
 */
public class UserDataDialog extends JDialog implements ActionListener,
        KeyListener {
    static final long serialVersionUID = 564352342456356L;
    /**
     * Default label and field sizes in pixels; they are floors that the constructor may raise from
     * the current font metrics, never lower.
     */
    protected int BOX_HEIGHT = 22;
    protected int LABEL_WIDTH = 115;
    protected int FIELD_WIDTH = 190;

    protected int HORIZONTAL_GAP = 5;
    protected int VERTICAL_GAP = 5;

    protected int HORIZONTAL_MARGIN = 10;
    protected int VERTICAL_MARGIN = 10;

    /**
     * Input fields whose text the getters return; each field the constructor passes to a row
     * helper gets its initial text there.
     */
    protected JTextField serial_ = new JTextField();
    protected JTextField username_ = new JTextField();
    protected JTextField organisation_ = new JTextField();
    protected JTextField subOrganisation_ = new JTextField();
    protected JTextField street_ = new JTextField();
    protected JTextField plz_ = new JTextField();
    protected JTextField city_ = new JTextField();
    protected JTextField fon_ = new JTextField();
    protected JTextField fax_ = new JTextField();
    protected JTextField mail_ = new JTextField();
    protected JTextField distributor_ = new JTextField();

    /**
     * Set only by ok() from serial_, and reset to null by startUp and by cancel, which closing the
     * window also calls, so getSerial tells a confirmed dialog from an aborted one.
     */
    protected String enteredSerial_ = null;

    protected JButton ok_;
    /**
     * Becomes true in ok() once the username check passes and is not reset afterwards.
     */
    protected boolean isOk_ = false;
    /**
     * The owner frame, kept so startUp can centre the dialog over it.
     */
    protected Frame container_ = null;

    protected boolean isFirstPage = true;
    public static boolean isUserDataInRegistry_ = false;

    public UserDataDialog(Frame frame, String title, String message,
            String initialSerial, String distributor, boolean modifySerial) {
        // The third argument makes the dialog modal, which is what lets startUp block until the
        // dialog is disposed.
        super(frame, title, true);

        // A null value from these lookups leaves the matching field empty, since the row helpers
        // call setText only on non-null values.
        String initialUsername = ApplProperties.getProperty("main.user");
        String initialOrganisation = ApplProperties.getProperty("main.orga");
        String initialSubOrganisation = ApplProperties
                .getProperty("main.orga.sub");
        String initialStreet = ApplProperties.getProperty("main.street");

        String initialPlz = ApplProperties.getProperty("main.zip");
        String initialCity = ApplProperties.getProperty("main.city");
        String initialFon = ApplProperties.getProperty("main.fon");
        String initialFax = ApplProperties.getProperty("main.fax");
        String initialMail = ApplProperties.getProperty("main.mail");

        String initialDistributor = ApplProperties
                .getProperty("main.distributor");

        container_ = frame;

        // Sizes follow the text metrics: with a character width of 7 the label column becomes
        // max(115, 140) = 140 and the field column max(190, 210) = 210, while with a width of 5
        // both keep their defaults of 115 and 190; gaps and margins likewise become at least one
        // character wide and half a line tall.
        int cw = MediTools.getTextWidth();
        int ch = MediTools.getTextHeight();
        BOX_HEIGHT = Math.max(BOX_HEIGHT, MediTools.getBoxHeight());
        LABEL_WIDTH = Math.max(LABEL_WIDTH, 20 * cw);
        FIELD_WIDTH = Math.max(FIELD_WIDTH, 30 * cw);
        HORIZONTAL_GAP = Math.max(HORIZONTAL_GAP, cw);
        VERTICAL_GAP = Math.max(VERTICAL_GAP, ch / 2);
        HORIZONTAL_MARGIN = Math.max(HORIZONTAL_MARGIN, cw);
        VERTICAL_MARGIN = Math.max(VERTICAL_MARGIN, ch / 2);

        setBackground(SystemColor.control);
        setResizable(false);
        // Closing via the title bar does nothing by itself; the window listener below turns it
        // into cancel(null), so closing clears the serial just like the Cancel button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        final UserDataDialog owner = this;
        WindowListener wl = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                owner.cancel(null);
            }
        };
        addWindowListener(wl);

        getContentPane().setLayout(new BorderLayout());

        // Components
        Box msgBox = Box.createVerticalBox();
        Box inputBox = Box.createVerticalBox();
        JPanel buttonField = new JPanel();

        // A read-only text area shows the possibly multi-line message; matching the selection
        // colours to the background keeps selected text looking unselected.
        JTextArea msg = new JTextArea(message);
        msg.setEditable(false);
        msg.setWrapStyleWord(true);
        msg.setBackground(SystemColor.control);
        msg.setSelectionColor(SystemColor.control);
        msg.setSelectedTextColor(SystemColor.black);
        msg.setFont(MediTools.getNormalFont());
        // Layout
        msgBox.add(Box.createVerticalStrut(VERTICAL_MARGIN));
        msgBox.add(msg);
        msgBox.add(Box.createVerticalStrut(VERTICAL_GAP));

        // Mandatory
        addInputLine(inputBox, Messages.getString("UserDataDialog.0000"),
                username_, initialUsername, true);

        // Rows appear top to bottom in call order; only the username label is bold, marking the
        // one field that ok() insists on.
        addInputLine(inputBox, Messages.getString("UserDataDialog.0001"),
                organisation_, initialOrganisation);
        addInputLine(inputBox, Messages.getString("UserDataDialog.0016"),
                subOrganisation_, initialSubOrganisation);
        addInputLine(inputBox, Messages.getString("UserDataDialog.0002"),
                street_, initialStreet);
        // Postcode and city share one row, with the postcode field sized for five digits.
        addPlzOrtLine(inputBox, Messages.getString("UserDataDialog.0003"),
                Messages.getString("UserDataDialog.0004"), plz_, city_,
                initialPlz, initialCity);

        addInputLine(inputBox, Messages.getString("UserDataDialog.0005"),
                fon_, initialFon);
        addInputLine(inputBox, Messages.getString("UserDataDialog.0006"), fax_,
                initialFax);
        addInputLine(inputBox, Messages.getString("UserDataDialog.0007"),
                mail_, initialMail);

        addInputLine(inputBox, Messages.getString("UserDataDialog.0015"),
                distributor_, initialDistributor);

        // Both fields report key releases to keyReleased, though only the username text affects
        // its result.
        serial_.addKeyListener(this);
        username_.addKeyListener(this);

        // Spaces pad the OK label to widen the button.
        ok_ = new JButton("  " //$NON-NLS-1$
                + Messages.getString("UserDataDialog.0008") + "  "); //$NON-NLS-1$ //$NON-NLS-2$
        ok_.setActionCommand("ok"); //$NON-NLS-1$
        ok_.addActionListener(this);
        buttonField.add(ok_);

        JButton cancel = new JButton(Messages.getString("UserDataDialog.0009")); //$NON-NLS-1$
        cancel.setActionCommand("cancel"); //$NON-NLS-1$
        cancel.addActionListener(this);
        buttonField.add(cancel);

        Box msgFormatter = Box.createHorizontalBox();
        msgFormatter.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
        msgFormatter.add(msgBox);
        msgFormatter.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
        getContentPane().add(msgFormatter, BorderLayout.NORTH);
        getContentPane().add(inputBox, BorderLayout.CENTER);
        getContentPane().add(buttonField, BorderLayout.SOUTH);

        // Enter in any field triggers OK through the root pane's default button, so the
        // empty-username check in ok() still applies.
        getRootPane().setDefaultButton(ok_);
    }

    /**
     * Clears any serial from an earlier run so a reused dialog starts unconfirmed; pack sizes the
     * window from the fixed component sizes before it is centred, and for this modal dialog
     * setVisible(true) returns only after ok or cancel disposes it.
     */
    public void startUp() {
        enteredSerial_ = null;

        pack();
        username_.grabFocus();
        setLocationRelativeTo(container_);
        setVisible(true);
    }

    protected void addInputLine(Container container, String label,
            JTextField inputBox, String initialValue) {
        addInputLine(container, label, inputBox, initialValue, false);
    }

    /**
     * Builds one row of margin, right-aligned label ending in a colon, gap, input field and
     * margin, followed by a vertical gap strut; label and field get fixed sizes so the vertical
     * box does not stretch them.
     */
    protected void addInputLine(Container container, String label,
            JTextField inputBox, String initialValue, boolean bold) {
        JLabel labelComponent = new JLabel(label + ":", SwingConstants.RIGHT); //$NON-NLS-1$
        if (bold) {
            labelComponent.setFont(labelComponent.getFont().deriveFont(
                    Font.BOLD));
        }
        // Layout the components
        setAllExtensions(labelComponent, LABEL_WIDTH, BOX_HEIGHT);

        // A null initial value keeps whatever text the field already holds.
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
    }

    /**
     * Lays out a two-field row: the first label takes the usual label column, and the right part,
     * holding the first field, a double gap, the second label and the second field, is fixed to
     * the field column width so this row lines up with the others.
     */
    protected void addPlzOrtLine(Container container, String label1,
            String label2, JTextField input1, JTextField input2,
            String initialValue1, String initialValue2) {
        JLabel label1Component = new JLabel(label1 + ":", SwingConstants.RIGHT); //$NON-NLS-1$
        JLabel label2Component = new JLabel(label2 + ":", SwingConstants.RIGHT); //$NON-NLS-1$
        // Layout the components
        setAllExtensions(label1Component, LABEL_WIDTH, BOX_HEIGHT);

        if (initialValue1 != null) {
            input1.setText(initialValue1);
        }
        if (initialValue2 != null) {
            input2.setText(initialValue2);
        }

        Box rightBox = Box.createHorizontalBox();

        try {
            FontRenderContext frc = new FontRenderContext(null, false, true);
            // The first field is made wide enough for "00000" in its own font, plus its text
            // margins and border insets, so five digits fit without scrolling.
            int width = (int) input1.getFont().getStringBounds("00000", frc) //$NON-NLS-1$
                    .getWidth();
            width += input1.getMargin().left + input1.getMargin().right;
            Insets bi = input1.getBorder().getBorderInsets(input1);
            width += bi.left + bi.right;
            setAllExtensions(input1, width, BOX_HEIGHT);
        } catch (Exception e) {
            e.printStackTrace();
            setAllExtensions(input1, 80, BOX_HEIGHT);
        }

        rightBox.add(input1);
        rightBox.add(Box.createHorizontalStrut(2 * HORIZONTAL_GAP));
        rightBox.add(label2Component);
        rightBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
        rightBox.add(input2);

        // Within this fixed width, the second field takes whatever space the first field, the gaps
        // and the second label leave over.
        setAllExtensions(rightBox, FIELD_WIDTH, BOX_HEIGHT);

        Box rowBox = Box.createHorizontalBox();

        rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));
        rowBox.add(label1Component);
        rowBox.add(Box.createHorizontalStrut(HORIZONTAL_GAP));
        rowBox.add(rightBox);
        rowBox.add(Box.createHorizontalStrut(HORIZONTAL_MARGIN));

        container.add(rowBox);
        container.add(Box.createVerticalStrut(VERTICAL_GAP));
    }

    /**
     * Setting minimum, preferred and maximum to the same size pins the component, since BoxLayout
     * otherwise grows components up to their maximum size.
     */
    protected void setAllExtensions(JComponent comp, int x, int y) {
        comp.setMinimumSize(new Dimension(x, y));
        comp.setPreferredSize(new Dimension(x, y));
        comp.setMaximumSize(new Dimension(x, y));
    }

    public String getUsername() {
        return username_.getText();
    }

    public String getOrganisation() {
        return organisation_.getText();
    }

    public String getSubOrganisation() {
        return subOrganisation_.getText();
    }

    public String getStreet() {
        return street_.getText();
    }

    public String getPlz() {
        return plz_.getText();
    }

    public String getCity() {
        return city_.getText();
    }

    public String getFon() {
        return fon_.getText();
    }

    public String getFax() {
        return fax_.getText();
    }

    public String getDistributor() {
        return distributor_.getText();
    }

    /**
     * Unlike the other getters this returns the value captured when OK was accepted, or null if
     * the dialog was cancelled or closed.
     */
    public String getSerial() {
        return enteredSerial_;
    }

    public String getMail() {
        return mail_.getText();
    }

    /**
     * Dispatches on the action command set on each button; any other command is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals("ok")) { //$NON-NLS-1$
            ok(e);
        }

        if (cmd.equals("cancel")) { //$NON-NLS-1$
            cancel(e);
        }
    }

    public void ok(ActionEvent e) {
        // An empty username shows an error message and returns with the dialog still open, so
        // nothing is saved and isOkPressed stays false.
        if (getUsername().length() == 0) {
            MTUtil.showMessageDialog(this,
                    Messages.getString("UserDataDialog.0017"), //$NON-NLS-1$
                    Messages.getString("UserDataDialog.0018"), //$NON-NLS-1$
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Every field is written back under the same key the constructor read it from, so the next
        // dialog opens with these values.
        isOk_ = true;
        ApplProperties.setProperty("main.user", getUsername()); //$NON-NLS-1$

        ApplProperties.setProperty("main.orga", getOrganisation()); //$NON-NLS-1$
        ApplProperties.setProperty("main.orga.sub", getSubOrganisation()); //$NON-NLS-1$
        ApplProperties.setProperty("main.street", getStreet()); //$NON-NLS-1$
        ApplProperties.setProperty("main.zip", getPlz()); //$NON-NLS-1$
        ApplProperties.setProperty("main.city", getCity()); //$NON-NLS-1$
        ApplProperties.setProperty("main.fon", getFon()); //$NON-NLS-1$
        ApplProperties.setProperty("main.fax", getFax()); //$NON-NLS-1$
        ApplProperties.setProperty("main.mail", getMail()); //$NON-NLS-1$
        ApplProperties.setProperty("main.distributor", getDistributor()); //$NON-NLS-1$
        ApplProperties.writeCustomerDataToRegistry();
        // A failing store is only printed; the dialog still records the serial and closes, and
        // isOkPressed already reports true.
        try {
            ApplProperties.store();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        enteredSerial_ = serial_.getText();

        // dispose() ends the modal loop, letting startUp return to its caller.
        dispose();
    }

    /**
     * Also reached from the window listener with a null event; it saves nothing and leaves isOk_
     * unchanged.
     */
    public void cancel(ActionEvent e) {
        enteredSerial_ = null;
        dispose();
    }

    // KeyListener-methods
    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // While OK is disabled, a key that leaves the username empty, such as Backspace, leaves
        // it disabled.
        if (!ok_.isEnabled() && username_.getText().length() == 0) {
            return;
        }

        // The ok-button is enabled only while a username is entered
        boolean enable = true;
        // Trace: with OK enabled, deleting the last character of the username gives enable false
        // and disables OK; typing a character afterwards makes the text non-empty, skips the early
        // return and enables OK again.
        enable &= (username_.getText() != null)
                && (username_.getText().length() > 0);

        ok_.setEnabled(enable);
    }

    // static
    public static String openSerialDialog(Frame view, String initialSerial,
            boolean modifySerial) {
        String init = initialSerial;

        if (init == null) {
            init = ""; //$NON-NLS-1$
        }
        // The message gains three extra lines, each from its own message key, only when
        // modifySerial is true.
        UserDataDialog dialog = new UserDataDialog(
                view,
                Messages.getString("UserDataDialog.0010"), //$NON-NLS-1$
                Messages.getString("UserDataDialog.0011") //$NON-NLS-1$
                        + (modifySerial ? "\n" //$NON-NLS-1$
                                + Messages.getString("UserDataDialog.0012") //$NON-NLS-1$
                                + "\n" //$NON-NLS-1$
                                + Messages.getString("UserDataDialog.0013") //$NON-NLS-1$
                                + "\n" //$NON-NLS-1$
                                + Messages.getString("UserDataDialog.0014") //$NON-NLS-1$
                                : ""), initialSerial, "", modifySerial); //$NON-NLS-1$ //$NON-NLS-2$
        // Blocks until the data dialog is closed; whether it ended with OK or Cancel, the license
        // dialog follows.
        dialog.startUp();

        BasicLicenseDialog extDialog = new BasicLicenseDialog(view);
        extDialog.startUp();
        // The result is solely the serial from BasicLicenseDialog; a null from it is passed
        // straight to the caller.
        if (extDialog.getSerial() == null) {
            return null;
        }

        return extDialog.getSerial();
    }

    /**
     * True once ok() has accepted a non-empty username, even if storing the properties then
     * failed.
     */
    public boolean isOkPressed() {
        return isOk_;
    }
}
