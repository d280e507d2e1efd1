/*
 * Builds and runs the preferences editor, an internal frame whose tabs edit general options,
 * report settings, quick buttons and protocol reports, database details, the logo and signature
 * pictures, device service dates and a memory readout. The constructor copies current values from
 * the PreferencesEditor model and ApplProperties into controls, and jbInit lays out the tabs. A
 * task queued on the event thread then initializes the two ImageHelperView panels. While the frame
 * is open, a MemoryInformationUpdater thread refreshes the memory labels about once a second until
 * finalizeUpdater stops it. ok() writes the controls back, stores the properties, closes the frame
 * and may exit the application, while cancel() only closes.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.menux2.DynJMenu;
import com.privotix.framework.menux2.DynJMenuBar;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.xml.gui.DeselectableButtonGroup;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;
import com.privotix.utilities.sort.ExchangeSorter;
import com.privotix.utilities.sort.Sorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Serves as the listener for the OK/Cancel bar built in the deferred setup task and for both image
 * button bars. actionPerformed turns the OK and Cancel commands into applyChanges or cancelChanges
 * and passes every event on to ihvLogo and ihvSign.
 */
public class PreferencesEditorView extends ApplicationView implements
        ActionListener {
    private static final long serialVersionUID = 590981954685000158L;

    /**
     * Initial position of the frame on the desktop. initialLocation returns it, and
     * initialDimension subtracts it from the desktop size.
     */
    protected static final int TOP = 0;
    protected static final int LEFT = 300;
    /**
     * Upper bound for the frame size. The constructor fixes minimum, maximum and preferred size to
     * MAX_WIDTH by MAX_HEIGHT, and initialDimension never returns more.
     */
    protected static final int MAX_WIDTH = 500;
    protected static final int MAX_HEIGHT = 500;

    /**
     * Localized display names of the two quick button colors, assigned at the start of jbInit.
     * They fill quickButtonColor, and ok() compares the chosen item against them to write black or
     * white, so both must be set before either of those runs.
     */
    String scBlack = null;
    String scWhite = null;
    /**
     * Background task that refreshes the memory labels. The end of the constructor starts it, and
     * finalizeUpdater stops and clears it.
     */
    MemoryInformationUpdater updater = null;

    /**
     * Shows one report picture, either the logo or a user's signature, with its position fields
     * and its clear and load buttons. The editor places only the panel returned by getPanel into
     * its picture tab, not this frame itself. The ImageHelperModel holds the picture bytes and
     * position values and does the loading and saving.
     */
    class ImageHelperView extends JInternalFrame implements ActionListener {
        private static final long serialVersionUID = 1L;
        PreferencesEditor.ImageHelperModel _model = null;
        private JLabel _imageLabel;

        /**
         * Only stores the model. Every control is created in initialize, so title, the text fields
         * and _buttonClear stay null until it has run. resizeImage is still harmless before then
         * because _imageByteBuffer is null.
         */
        public ImageHelperView(PreferencesEditor.ImageHelperModel md) {
            _model = md;
        }

        /**
         * These label texts also act as keys: getButton finds the created buttons by the same
         * strings, so the texts passed to createButtonBar and to getButton must stay identical.
         */
        private final String LOADEX = Messages.getString("PreferencesEditorView.0094");
        private final String CLEAR = Messages.getString("PreferencesEditorView.0095");
        private Toolbox.ButtonBar _imagebar;
        private JScrollPane _scroller = null;
        private JPanel _imagePanel = new JPanel();
        /**
         * Bytes of the picture currently displayed. Null means no picture, which disables the
         * clear button and makes resizeImage return without doing anything.
         */
        private byte[] _imageByteBuffer = null;
        private JButton _buttonClear = null;
        private JButton _buttonLoadExtern = null;
        private JButton _buttonLoadIntern = null;
        private JTextField _widthCntrl = null;
        private JTextField _heightCntrl = null;
        private JTextField _leftCntrl = null;
        private JLabel title = null;

        /**
         * Builds the panel: a title line and three position fields on top, the scrolling picture
         * in the middle and the clear/load bar at the bottom. The button bar gets the outer view
         * as listener, so its clicks arrive at PreferencesEditorView.actionPerformed and are
         * forwarded here. The constructor calls this from a task on the event thread, so the join
         * below blocks that thread while the document loads.
         */
        public void initialize(final PreferencesEditorView view) {
            _imagePanel.setLayout(new BorderLayout());
            _imagePanel.setPreferredSize(new Dimension(500, 250));
            _imagePanel.setMaximumSize(new Dimension(500, 250));
            _imagePanel.setBorder(BorderFactory
                    .createLoweredBevelBorder());
            _imageLabel = new JLabel();
            _imageLabel.setMaximumSize(new Dimension(500, 250));
            _imageLabel.setHorizontalAlignment(SwingConstants.CENTER);

            // Loads the image document on its own thread and waits for it, so the values read
            // below come from the loaded document.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    _model.initializeImageDocument();
                }
            });
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                // An interruption only prints the trace. The fields below are then filled from
                // whatever state the model holds at that point.
                e.printStackTrace();
            }

            _leftCntrl = new JTextField();
            _leftCntrl.setColumns(6);
            // The field shows the model value in Double.toString form, so 2.5 appears as 2.5 and
            // zero as 0.0, and getPicLeft parses it back. All three position fields and both
            // buttons are enabled only with a full license.
            _leftCntrl.setText(Double.toString(_model.getLeft()));
            _leftCntrl.setEnabled(LicenseManager.isLicensedFull());

            _widthCntrl = new JTextField();
            _widthCntrl.setColumns(6);
            _widthCntrl.setText(Double.toString(_model.getWidth()));
            _widthCntrl.setEnabled(LicenseManager.isLicensedFull());

            _heightCntrl = new JTextField();
            _heightCntrl.setColumns(6);
            _heightCntrl.setText(Double.toString(_model.getHeight()));
            _heightCntrl.setEnabled(LicenseManager.isLicensedFull());

            JPanel cntrlLine = new JPanel();
            cntrlLine.setLayout(new BoxLayout(cntrlLine, BoxLayout.X_AXIS));
            cntrlLine.add(Box.createHorizontalStrut(10));
            cntrlLine
                    .add(new JLabel(Messages.getString("PreferencesEditorView.0096")));
            cntrlLine.add(_leftCntrl);
            cntrlLine.add(Box.createHorizontalStrut(10));
            cntrlLine
                    .add(new JLabel(Messages.getString("PreferencesEditorView.0097")));
            cntrlLine.add(_widthCntrl);
            cntrlLine.add(Box.createHorizontalStrut(10));
            cntrlLine
                    .add(new JLabel(Messages.getString("PreferencesEditorView.0098")));
            cntrlLine.add(_heightCntrl);
            cntrlLine.add(Box.createHorizontalStrut(10));
            // Bold heading taken from the model's document name. setUserName rewrites both the
            // name and this label.
            title = new JLabel(_model.getDocName());
            title.setFont(title.getFont().deriveFont(Font.BOLD));
            JPanel tLine = new JPanel();
            tLine.setLayout(new BoxLayout(tLine, BoxLayout.X_AXIS));
            tLine.add(title);

            JPanel cntrlBar = new JPanel();
            cntrlBar.setLayout(new BoxLayout(cntrlBar, BoxLayout.Y_AXIS));
            cntrlBar.add(Box.createVerticalStrut(5));
            cntrlBar.add(tLine);
            cntrlBar.add(Box.createVerticalStrut(5));
            cntrlBar.add(cntrlLine);
            cntrlBar.add(Box.createVerticalStrut(5));

            _imagebar = Toolbox.createButtonBar(view, new String[]{CLEAR,
                    LOADEX});
            _buttonClear = _imagebar.getButton(CLEAR);
            _buttonClear.setEnabled(LicenseManager.isLicensedFull());
            _buttonLoadExtern = _imagebar.getButton(LOADEX);
            _buttonLoadExtern.setEnabled(LicenseManager.isLicensedFull());
            _imagebar.addStrutBefore(5);
            _imagebar.addStrutAfter(5);

            _imageByteBuffer = _model.getImageBuffer();
            // With no picture loaded there is nothing to clear. loadImageExtern and
            // loadImageIntern enable the button again once a picture is shown.
            if (_imageByteBuffer == null) {
                _buttonClear.setEnabled(false);
            }
            _scroller = new JScrollPane(_imageLabel);
            // Every size change of the viewport, including the first one after layout, scales the
            // picture again to fit.
            _scroller.getViewport().addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    resizeImage();
                }
            });
            _imagePanel.add(cntrlBar, BorderLayout.NORTH);
            _imagePanel.add(_scroller, BorderLayout.CENTER);
            _imagePanel.add(_imagebar, BorderLayout.SOUTH);
        }

        public Component getPanel() {
            return _imagePanel;
        }

        /**
         * Scales the picture to the viewport. A portrait picture (taller than wide) is first
         * fitted to the viewport height, anything else to its width, and if the other side then
         * overflows, a second factor is applied. Example: an 800 by 400 picture in a 500 by 250
         * viewport gives vpWidth 499 and vpHeight 249. Then f = 499/800 = 0.62375, the height is
         * floor(249.5) = 249 and the width is 499. Since 249 does not exceed 249, there is no
         * second step.
         */
        private void resizeImage() {
            if (_imageByteBuffer != null) {
                // Using one pixel less than the viewport keeps the scaled picture inside it. A
                // viewport not yet laid out has height 0, which yields the -1 tested below.
                int vpWidth = _scroller.getViewport().getWidth() - 1;
                int vpHeight = _scroller.getViewport().getHeight() - 1;
                // Without a height yet, nothing is scaled now. The viewport's resize listener
                // calls this again once layout has happened.
                if (vpHeight == -1) {
                    return;
                }
                Image oldImage = (new ImageIcon(_imageByteBuffer))
                        .getImage();
                // An ImageIcon built from bytes has finished loading when its constructor returns,
                // so these sizes are already known when read with this frame as observer.
                int ih = oldImage.getHeight(this);
                int iw = oldImage.getWidth(this);
                // A square picture counts as landscape and takes the width branch.
                boolean portrait = (ih > iw);

                int newHeight = ih;
                int newWidth = iw;

                if (portrait) {
                    double f = vpHeight / (double) ih;
                    newHeight = (int) Math.floor(ih * f);
                    newWidth = (int) Math.floor(iw * f);
                    if (newWidth > vpWidth) {
                        f = vpWidth / (double) newWidth;
                        newHeight = (int) Math.floor(newHeight * f);
                        newWidth = (int) Math.floor(newHeight * f);
                    }
                } else {
                    double f = vpWidth / (double) iw;
                    newHeight = (int) Math.floor(ih * f);
                    newWidth = (int) Math.floor(iw * f);
                    if (newHeight > vpHeight) {
                        f = vpHeight / (double) newHeight;
                        newHeight = (int) Math.floor(newHeight * f);
                        newWidth = (int) Math.floor(newWidth * f);
                    }
                }
                // Only the height is passed. A width of -1 makes the image keep its aspect ratio.
                // Continuing the example, the height 249 becomes 248 and the width follows as
                // about 496.
                Image newImage = oldImage.getScaledInstance(-1,
                        newHeight - 1, Image.SCALE_FAST);
                // The first scaled picture creates the label's icon. Later calls swap only the
                // image inside that same ImageIcon.
                if (_imageLabel.getIcon() == null) {
                    _imageLabel.setIcon(new ImageIcon());
                }
                ((ImageIcon) _imageLabel.getIcon()).setImage(newImage);
                // Lays out the scroll pane again so it picks up the new icon size.
                _scroller.revalidate();
            }
        }

        /**
         * Asks the model to load a picture. If the model holds bytes afterwards, they are decoded
         * and shown, the clear button is enabled and the frame refreshed. If the model still has
         * no bytes, the display stays as it was.
         */
        public void loadImageExtern() {
            _model.loadImageExtern();
            if (_model.getImageBuffer() != null) {
                try {
                    _imageByteBuffer = _model.getImageBuffer();
                    // MTUtil.readImage decodes the bytes. An IOException prints its trace and
                    // skips the icon, resize, button and refresh steps, although _imageByteBuffer
                    // has already been replaced by then.
                    _imageLabel.setIcon(new ImageIcon(
                            MTUtil.readImage(_imageByteBuffer)));
                    resizeImage();
                    _buttonClear.setEnabled(true);
                    updateUI();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same flow as loadImageExtern, but with the model's loadImageIntern as the source.
         */
        public void loadImageIntern() {
            _model.loadImageIntern();
            if (_model.getImageBuffer() != null) {
                try {
                    _imageByteBuffer = _model.getImageBuffer();
                    _imageLabel.setIcon(new ImageIcon(
                            MTUtil.readImage(_imageByteBuffer)));
                    resizeImage();
                    _buttonClear.setEnabled(true);
                    updateUI();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Removes the picture from the model as well as from the screen and marks the model dirty,
         * so the removal is part of the model's state when saveChanges runs. The position fields
         * keep their text.
         */
        public void clearImage() {
            _model.setImageBuffer(null);
            _model.setImageDirty(true);
            _imageLabel.setIcon(null);
            _buttonClear.setEnabled(false);
            _imageByteBuffer = null;
        }

        /**
         * Both helper views receive every event forwarded from the outer view. Each reacts only
         * when the source is one of its own buttons, so the logo's clear button never clears the
         * signature.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource().equals(_buttonLoadExtern)) {
                loadImageExtern();
            }
            if (e.getSource().equals(_buttonLoadIntern)) {
                loadImageIntern();
            }
            if (e.getSource() == _buttonClear) {
                clearImage();
            }
        }

        /**
         * Delegates to the model and returns its document id. ok() and the user combo listener
         * turn a null result into an empty string before storing it as a property.
         */
        public String saveChanges() {
            return _model.saveImageChanges();
        }

        public PreferencesEditor.ImageHelperModel getModel() {
            return _model;
        }

        /**
         * Reads the left position. Any parse failure returns 0.0 instead of throwing, for example
         * empty text or a comma decimal such as 12,5.
         */
        public double getPicLeft() {
            try {
                return Double.parseDouble(_leftCntrl.getText());
            } catch (Exception e) {
                return 0.0;
            }
        }

        /**
         * Same parsing rule as getPicLeft. ok() and the user combo listener compare this value and
         * the height against 0.0 before accepting them.
         */
        public double getPicWidth() {
            try {
                return Double.parseDouble(_widthCntrl.getText());
            } catch (Exception e) {
                return 0.0;
            }
        }

        public double getPicHeight() {
            try {
                return Double.parseDouble(_heightCntrl.getText());
            } catch (Exception e) {
                return 0.0;
            }
        }

        /**
         * Switches the view to another user's signature. The model first gets the user and a
         * document name built from a message plus the user name, then the title, the three
         * position fields and the picture are refreshed from the model. If that user has no
         * picture, clearImage blanks the display, which also sets the model's dirty flag.
         */
        public void setUserName(String userName) {
            _model.setUserName(userName);
            _model.setDocName(Messages.getString("PreferencesEditorView.0099")
                    + " " + userName);
            title.setText(_model.getDocName());
            _heightCntrl.setText(Double.toString(_model.getHeight()));
            _widthCntrl.setText(Double.toString(_model.getWidth()));
            _leftCntrl.setText(Double.toString(_model.getLeft()));
            _imageByteBuffer = _model.getImageBuffer();
            if (_imageByteBuffer != null) {
                resizeImage();
            } else {
                clearImage();
                _buttonClear.setEnabled(false);
            }
        }

    }

    /**
     * Picture editors for the report logo and the per-user signature. The constructor creates
     * them, and a task on the event thread initializes them later.
     */
    ImageHelperView ihvLogo = null;
    ImageHelperView ihvSign = null;
    /**
     * Registered user names. Choosing one saves the current signature and switches ihvSign to that
     * user.
     */
    JComboBox<String> _userNameCntrl;

    /**
     * One layout per tab panel, assigned at the start of jbInit.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    JPanel optionPanel = new JPanel();
    JPanel reportPanel = new JPanel();
    JPanel imagePanel = new JPanel();
    JPanel databasePanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel devicePanel = new JPanel();
    /**
     * Vertical box for the system tab, created in jbInit.
     */
    Box systemPanel = null;
    JTabbedPane tabs = new JTabbedPane(SwingConstants.TOP);
    JCheckBox automaticExport = new JCheckBox();
    JCheckBox automaticCompact = new JCheckBox();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField exportDays = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JTextField dbAccount = new JTextField();
    JTextField dbPath = new JTextField();
    JLabel jLabelPath = new JLabel();
    JTextField dbHost = new JTextField();
    JLabel jLabelHost = new JLabel();
    JTextField installType = new JTextField();
    JLabel jLabelInstallType = new JLabel();
    JTextField maxUser = new JTextField();
    JLabel jLabelMaxUser = new JLabel();
    JCheckBox automax = new JCheckBox();
    JCheckBox dbopen = new JCheckBox();

    JCheckBox hidePersons = new JCheckBox();

    JCheckBox fastReportSelectorOpen = new JCheckBox();

    JCheckBox automaticBackup = new JCheckBox();
    JRadioButton useMicrosoftOffice = new JRadioButton();
    JRadioButton useOpenOffice = new JRadioButton();
    JRadioButton useLibreOffice = new JRadioButton();
    ButtonGroup wordButtonGroup = new ButtonGroup();
    JLabel jLabel6 = new JLabel();
    JTextField backupDays = new JTextField();
    JLabel jLabel7 = new JLabel();
    JLabel freeMem = new JLabel();
    JLabel totalMem = new JLabel();
    JLabel maxMem = new JLabel();
    JLabel usedMem = new JLabel();
    JButton gc = new JButton(Messages.getString("PreferencesEditorView.0000"));
    JButton userdata = new JButton(Messages.getString("PreferencesEditorView.0001"));

    JTextField referenceValue = new JTextField();
    JLabel referenceValueLabel = new JLabel();
    JLabel referenceValueLabel2 = new JLabel();

    JLabel lt5NotationLabel = new JLabel();
    JRadioButton lt5NotationAudio4Lab = new JRadioButton();
    JRadioButton lt5NotationAlphatrainer = new JRadioButton();
    DeselectableButtonGroup grouplt5Notation = new DeselectableButtonGroup();
    JLabel gameNotationLabel = new JLabel();
    JLabel gameNotationLabel1 = new JLabel();
    JRadioButton gameNotationBUP = new JRadioButton();
    JRadioButton gameNotationAT = new JRadioButton();
    DeselectableButtonGroup groupGameNotation = new DeselectableButtonGroup();
    /**
     * Protocol document types. Choosing one refills the three report combos for that type.
     */
    JComboBox<DocumentType> protocolType;
    JLabel protocolTypeLabel = new JLabel();
    @SuppressWarnings("unchecked")
    JComboBox<TemplateDescriptor>[] report = new JComboBox[3];
    JLabel[] reportLabel = new JLabel[3];
    /**
     * Four quick button choices holding menu item titles. ok() turns each title back into the
     * item's action command.
     */
    @SuppressWarnings("unchecked")
    JComboBox<String>[] quickButton = new JComboBox[4];
    JLabel[] quickButtonLabel = new JLabel[4];
    JComboBox<String> quickButtonColor = new JComboBox<String>();

    JLabel quickButtonColorLabel = new JLabel(Messages.getString("PreferencesEditorView.0074"));

    JTextField bgImageName = new JTextField();
    JButton changeBgImageName = new JButton(Messages.getString("PreferencesEditorView.0075"));
    JComboBox<String> bgImageStyle = new JComboBox<String>();
    JLabel menuIconsizeLabel = new JLabel(Messages.getString("PreferencesEditorView.0076"));
    JComboBox<String> menuIconSize = new JComboBox<String>();
    JCheckBox showQuickButtons = new JCheckBox("");
    JCheckBox useIdealValueInReports = new JCheckBox(Messages.getString("PreferencesEditorView.0077"));
    JCheckBox useResultPicturesInReports = new JCheckBox(Messages.getString("PreferencesEditorView.0101"));
    JCheckBox useIdenticalScalingMode = new JCheckBox(Messages.getString("PreferencesEditorView.0102"));
    JCheckBox useIdenticalDoShowCompleteValueRange = new JCheckBox(Messages.getString("PreferencesEditorView.0103"));

    JButton changeLanguage = new JButton(Messages.getString("PreferencesEditorView.0149"));
    JLabel labelSalutationAddressMale = new JLabel(Messages.getString("PreferencesEditorView.0150"));
    JLabel labelSalutationAddressFemale = new JLabel(Messages.getString("PreferencesEditorView.0151"));
    JLabel labelSalutationAddressChild = new JLabel(Messages.getString("PreferencesEditorView.0152"));
    JLabel labelSalutationLetterMale = new JLabel(Messages.getString("PreferencesEditorView.0153"));
    JLabel labelSalutationLetterFemale = new JLabel(Messages.getString("PreferencesEditorView.0154"));
    JLabel labelSalutationLetterChild = new JLabel(Messages.getString("PreferencesEditorView.0155"));

    JTextField salutationAddressMale = new JTextField();
    JTextField salutationAddressFemale = new JTextField();
    JTextField salutationAddressChild = new JTextField();
    JTextField salutationLetterMale = new JTextField();
    JTextField salutationLetterFemale = new JTextField();
    JTextField salutationLetterChild = new JTextField();

    /**
     * Sets up the editor in a fixed order. It applies frame flags and size, fills fields from the
     * model, adds the validation and toggle listeners, and creates the image helper models and
     * views. It then calls jbInit for the tabs, adds the OK/Cancel bar and packs. The picture
     * panels are initialized afterwards on the event thread, and the memory updater thread starts
     * last, even if jbInit failed.
     */
    public PreferencesEditorView(ApplicationModel model) {
        super(model);
        this.setBackground(SystemColor.control);
        this.setResizable(false);
        this.setMaximizable(false);
        this.setIconifiable(false);
        // A fixed 500 by 500 size while the tabs are built. The preferred size is cleared again
        // before pack.
        Dimension d = new Dimension(MAX_WIDTH, MAX_HEIGHT);
        this.setMaximumSize(d);
        this.setMinimumSize(d);
        this.setPreferredSize(d);

        // The language button needs a full license and Version 8 or later. jbInit adds it to the
        // layout only from Version 8 on.
        changeLanguage.setEnabled(LicenseManager.isLicensedFull() && MediTools.Version >= 8);
        exportDays.setText(((PreferencesEditor) getModel())
                .getExportDays());
        exportDays.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        backupDays.setText(((PreferencesEditor) getModel())
                .getBackupDays());
        backupDays.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        referenceValue.setText(((PreferencesEditor) getModel())
                .getReferenceValue());
        referenceValue.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

        // Releasing the mouse over the frame rescales both pictures. The calls return at once
        // while a view has no picture or has not been initialized.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                ihvLogo.resizeImage();
                ihvSign.resizeImage();
            }
        });
        // The picture document ids are given to the helper models before the views exist, so
        // initializeImageDocument can load them. The signature id is read under a per-user key
        // that getUserKey builds from the sign model's current user name. ok() and the user combo
        // write under the same kind of key.
        PreferencesEditor md = ((PreferencesEditor) getModel());
        final PreferencesEditorView editorView = this;
        md.getLogoImageHelperModel().setImageDocumentId(
                ApplProperties
                .getProperty("reportPicture.logo.docmentid"));
        md.getSignImageHelperModel().setImageDocumentId(
                ApplProperties
                .getProperty(ApplProperties.getUserKey(
                        "reportPicture.sign.docmentid", md
                        .getSignImageHelperModel()
                        .getUserName())));
        // Only constructed here. Their controls appear when the deferred task calls initialize.
        ihvLogo = new ImageHelperView(md.getLogoImageHelperModel());
        ihvSign = new ImageHelperView(md.getSignImageHelperModel());
        final PreferencesEditorView view = this;

        // Checks the backup interval when the field loses focus. A value outside 1 to 30 shows the
        // allowed range and is clamped, so 0 becomes 1 and 45 becomes 30. ok() repeats the same
        // range check and stays open on a bad value.
        backupDays.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                int val = MTUtil.intFromString(backupDays.getText());
                if (val < 1 || val > 30) {
                    JOptionPane
                    .showInternalMessageDialog(
                            view,
                            Messages.getString("PreferencesEditorView.0002")
                            + " "
                            + 1
                            + " "
                            + Messages.getString("PreferencesEditorView.0003")
                            + " "
                            + 30
                            + " "
                            + Messages.getString("PreferencesEditorView.0004"),
                            Messages.getString("PreferencesEditorView.0005"),
                            JOptionPane.INFORMATION_MESSAGE);

                    if (val < 1)
                        backupDays.setText(Integer.toString(1));
                    if (val > 30)
                        backupDays.setText(Integer.toString(30));
                }
            }
        });

        // Checks the reference percentage when the field loses focus. A value outside 0 to 100
        // shows the allowed range in a message dialog.
        referenceValue.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                int val = MTUtil.intFromString(referenceValue.getText());
                if (val < 0 || val > 100) {
                    JOptionPane
                    .showInternalMessageDialog(
                            view,
                            Messages.getString("PreferencesEditorView.0006")
                            + " 0 "
                            + Messages.getString("PreferencesEditorView.0007")
                            + " 100 "
                            + Messages.getString("PreferencesEditorView.0008"),
                            Messages.getString("PreferencesEditorView.0009"),
                            JOptionPane.INFORMATION_MESSAGE);

                    if (val < 1)
                        referenceValue.setText("0");
                    if (val > 30)
                        referenceValue.setText("100");
                }
            }
        });

        // The export days field and its two labels are usable only while automatic export is on.
        // The listener below keeps them in step with the checkbox.
        boolean auto = ((PreferencesEditor) getModel())
                .getAutomatic();
        automaticExport.setSelected(auto);
        exportDays.setEnabled(auto);
        jLabel1.setEnabled(auto);
        jLabel2.setEnabled(auto);

        automaticExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportDays.setEnabled(automaticExport.isSelected());
                jLabel1.setEnabled(automaticExport.isSelected());
                jLabel2.setEnabled(automaticExport.isSelected());
            }
        });

        // Opens the model's user data entry, then passes the current office radio selection to the
        // model. Unlike in ok(), the boolean result of setUseOffice is not used here.
        userdata.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((PreferencesEditor) getModel()).enterUserData();
                ((PreferencesEditor) getModel()).setUseOffice(useMicrosoftOffice.isSelected(), useOpenOffice.isSelected(), useLibreOffice.isSelected());
            }
        });

        // Offers three locale codes plus a fourth option taken from the messages, with the current
        // language preselected. Picking index 0 to 2 writes that code to the Language value under
        // MediTools.REG_ROOT_KEY and exits the application. Picking the fourth option or closing
        // the dialog does nothing. Example: choosing en_us returns 1, so langs[1] is written.
        changeLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String[] langs = new String[]{"de_de", "en_us", "pl_pl", Messages.getString("PreferencesEditorView.0142")};
                // def stays null when none of the three languages is active, and then no option is
                // preselected.
                String def = null;
                if (Language.isEnglish())
                    def = "en_us";
                else if (Language.isGerman())
                    def = "de_de";
                else if (Language.isPolish())
                    def = "pl_pl";

                int ret = MTUtil.showOptionDialog(
                        getModel().getView(),
                        Messages.getString("PreferencesEditorView.0143")
                        + "!!!\n"
                        + Messages.getString("PreferencesEditorView.0144")
                        + "\n"
                        + Messages.getString("PreferencesEditorView.0145")
                        + "!\n"
                        + Messages.getString("PreferencesEditorView.0146")
                        + "\n"
                        + Messages.getString("PreferencesEditorView.0147"),
                        Messages.getString("PreferencesEditorView.0148"),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE, null, langs, def);
                if (ret != JOptionPane.CLOSED_OPTION && ret < 3)
                    try {
                        // A failed registry write prints its trace and skips the exit. Failures
                        // while closing the view or exiting are ignored.
                        MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE,
                                MediTools.REG_ROOT_KEY, "Language",
                                langs[ret]);
                        try {
                            getModel().getView().setClosed(true);
                            ((MediTools) MediTools.getSoleInstance()).exit(0);
                        } catch (Exception e1) {
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
            }
        });

        // Unchecking automatic compaction only shows an information dialog. The value itself is
        // saved in ok().
        automaticCompact.setSelected(((PreferencesEditor) getModel()).getCompact());
        automaticCompact.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!automaticCompact.isSelected()) {
                    MTUtil.showMessageDialog(MediTools
                            .getSoleInstance()
                            .getView(),
                            Messages.getString("PreferencesEditorView.0010")
                            + "\n"
                            + Messages.getString("PreferencesEditorView.0011")
                            + "\n"
                            + Messages.getString("PreferencesEditorView.0012")
                            + "\n"
                            + Messages.getString("PreferencesEditorView.0013"),
                            Messages.getString("PreferencesEditorView.0014"),
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        // Same enabling rule as for export: the backup days field and its labels follow the
        // automatic backup checkbox.
        boolean bauto = ((PreferencesEditor) getModel())
                .getAutomaticBackup();
        automaticBackup.setSelected(bauto);
        backupDays.setEnabled(bauto);
        jLabel6.setEnabled(bauto);
        jLabel7.setEnabled(bauto);
        automaticBackup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                backupDays.setEnabled(automaticBackup.isSelected());
                jLabel6.setEnabled(automaticBackup.isSelected());
                jLabel7.setEnabled(automaticBackup.isSelected());
            }
        });

        officeSettings(); // state of the office radio buttons
        automax.setSelected(((PreferencesEditor) getModel())
                .getAutomax());
        dbopen.setSelected(((PreferencesEditor) getModel())
                .getDBOpen());

        // Shows the stored flag. ok() saves it through MediTools.setHidePersonNames, and only with
        // a full license.
        boolean hide = ApplProperties.getBooleanProperty("databaseNavigator.hidePersonNames");
        hidePersons.setSelected(hide);
        hidePersons.setEnabled(LicenseManager.isLicensedFull());

        fastReportSelectorOpen.setSelected(((PreferencesEditor) getModel())
                .getFastReportSelectorOpen());
        fastReportSelectorOpen.setEnabled(LicenseManager.isLicensedFull());

        bgImageName.setText(ApplProperties.getBgImageName());
        bgImageName.setEnabled(LicenseManager.isLicensedFull());
        // The four entries are listed by index, and the stored style is an index into this list.
        // setSelectedIndex uses it here and ok() saves getSelectedIndex, so the order must match
        // the values ApplProperties.getBgImageStyle returns. A stored value outside -1 to 3 makes
        // setSelectedIndex throw IllegalArgumentException.
        for (int i = 0; i < 4; i++) {
            String style;
            switch (i) {
                case 0:
                    style = Messages.getString("PreferencesEditorView.0083");
                    break;
                case 1:
                    style = Messages.getString("PreferencesEditorView.0081");
                    break;
                case 2:
                    style = Messages.getString("PreferencesEditorView.0082");
                    break;
                case 3:
                    style = Messages.getString("PreferencesEditorView.0084");
                    break;
                // Never reached, since i only runs from 0 to 3.
                default:
                    style = "???";
                    break;
            }
            bgImageStyle.addItem(style);
        }
        bgImageStyle.setSelectedIndex(ApplProperties.getBgImageStyle());
        bgImageStyle.setEnabled(LicenseManager.isLicensedFull());

        // Lets the user pick a background image file through the filter shown, starting in the
        // last used folder from image.path. Approving stores the folder and puts the absolute path
        // into bgImageName, which ok() saves. Cancelling changes nothing.
        changeBgImageName.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                String path = ApplProperties.getProperty("image.path");

                ExtensionFileFilter filter = new ExtensionFileFilter(
                        new String[]{"gif", "jpg", Messages.getString("PreferencesEditorView.0085")},
                        Messages.getString("PreferencesEditorView.0086"));

                JFileChooser chooser = new JFileChooser();
                chooser.setFileFilter(filter);
                chooser.setAcceptAllFileFilterUsed(false);
                if (path != null)
                    chooser.setCurrentDirectory(new File(path));
                int returnVal = chooser.showDialog(MediTools
                        .getSoleInstance().getView(), Messages.getString("PreferencesEditorView.0087"));

                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    return;
                }

                File infile = chooser.getSelectedFile();
                ApplProperties.setProperty("image.path", infile.getParent());
                bgImageName.setText(infile.getAbsolutePath());
            }
        });
        changeBgImageName.setEnabled(LicenseManager.isLicensedFull());

        // The toolbar icon size property must hold an integer. A missing or non-numeric value
        // makes parseInt throw out of the constructor.
        int iconSize = Integer.parseInt(ApplProperties.getProperty("main.toolbar.iconsize"));
        // Lists each ToolBarIconSize by display name and selects the one whose size equals the
        // stored value. If none matches, the combo keeps its first entry, because JComboBox
        // selects the first item added to an empty list.
        for (DesktopView.ToolBarIconSize toolBarIconSize : DesktopView.ToolBarIconSize.values()) {
            menuIconSize.addItem(toolBarIconSize.displayName());
            if (iconSize == toolBarIconSize.size()) {
                menuIconSize.setSelectedItem(toolBarIconSize.displayName());
            }
        }
        menuIconSize.setEnabled(LicenseManager.isLicensedFull());
        menuIconsizeLabel.setEnabled(LicenseManager.isLicensedFull());

        useIdealValueInReports.setSelected(ApplProperties.getBooleanProperty("report.useIdealValue"));
        useIdealValueInReports.setEnabled(LicenseManager.isLicensedFull());

        useResultPicturesInReports.setSelected(ApplProperties.getBooleanProperty("report.useResultPicures"));
        useResultPicturesInReports.setEnabled(LicenseManager.isLicensedFull());

        useIdenticalScalingMode.setEnabled(LicenseManager.isLicensedFull());
        useIdenticalScalingMode.setSelected(ApplProperties.getBooleanProperty("analysisView.scalingMode.Identical"));

        useIdenticalDoShowCompleteValueRange.setEnabled(LicenseManager.isLicensedFull());
        useIdenticalDoShowCompleteValueRange.setSelected(ApplProperties
                .getBooleanProperty("analysisView.showCompleteValueRange.identical"));

        // d2 is applied only to the first salutation field.
        Dimension d2 = new Dimension(200, 25);
        salutationAddressMale.setText(ApplProperties
                .getStringProperty("salutation.address.male"));
        salutationAddressMale.setPreferredSize(d2);
        salutationAddressMale.setEnabled(LicenseManager.isLicensedFull());

        salutationAddressFemale.setText(ApplProperties
                .getStringProperty("salutation.address.female"));
        salutationAddressFemale.setEnabled(LicenseManager.isLicensedFull());

        salutationAddressChild.setText(ApplProperties
                .getStringProperty("salutation.address.child"));
        salutationAddressChild.setEnabled(LicenseManager.isLicensedFull());

        salutationLetterMale.setText(ApplProperties
                .getStringProperty("salutation.letter.male"));
        salutationLetterMale.setEnabled(LicenseManager.isLicensedFull());

        salutationLetterFemale.setText(ApplProperties
                .getStringProperty("salutation.letter.female"));
        salutationLetterFemale.setEnabled(LicenseManager.isLicensedFull());

        salutationLetterChild.setText(ApplProperties
                .getStringProperty("salutation.letter.child"));
        salutationLetterChild.setEnabled(LicenseManager.isLicensedFull());

        // Handles the bar created just below. Commands are compared ignoring case.
        ActionListener buttonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String cmd = e.getActionCommand();
                if (cmd.equalsIgnoreCase(Toolbox.OK_COMMAND)) {
                    ok();
                }
                if (cmd.equalsIgnoreCase(Toolbox.CANCEL_COMMAND)) {
                    cancel();
                }
            }
        };
        // The deferred task further down adds a second bar to the same SOUTH position, with this
        // view as its listener.
        Toolbox.ButtonBar bb = Toolbox
                .createButtonBar(buttonListener, Toolbox.OK_CANCEL);
        bb.addStrutBefore(5);
        bb.addStrutAfter(5);
        try {
            jbInit();

            getContentPane().add(bb, BorderLayout.SOUTH);
            // Enter anywhere in the frame triggers OK through the root pane's default button.
            getRootPane().setDefaultButton(
                    bb.getButton(Toolbox.OK_COMMAND));
            // Clearing the preferred size lets pack size the frame from its contents instead of
            // the fixed 500 by 500.
            setPreferredSize(null);
            validate();
            pack();

            // Runs later on the event thread, so the constructor returns before the image views
            // are built. The resizeImage calls in here do nothing until the viewports have a size.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ihvLogo.initialize(editorView);
                    ihvSign.initialize(editorView);

                    Toolbox.ButtonBar bb;
                    // This bar uses the view itself as listener, so its buttons run
                    // actionPerformed, which calls applyChanges or cancelChanges.
                    bb = Toolbox.createButtonBar(editorView, Toolbox.OK_CANCEL);
                    bb.addStrutAfter(10);
                    getContentPane().add(bb, BorderLayout.SOUTH);

                    ihvLogo.resizeImage();
                    ihvSign.resizeImage();
                    updateUI();
                }
            });
        } catch (Exception e) {
            // An exception from jbInit is only printed. It skips the bar, packing and the deferred
            // picture setup, and the constructor still goes on to start the updater.
            e.printStackTrace();
        }
        // The updater thread refreshes the memory labels about once a second until finalizeUpdater
        // sets its flag to false. No method of this class calls finalizeUpdater.
        updater = new MemoryInformationUpdater(this);
        new Thread(updater).start();
    }

    /**
     * Applies the edits; a backup interval outside 1 to 30 returns at once and leaves the frame
     * open. Model setters come first, then license-gated options, the office choice, the reference
     * value, notations, and protocol and report templates. With a full license, the pictures,
     * quick buttons, icon size, report and salutation options and device dates follow, and the
     * properties are stored. The frame closes last, and the application exits if setUseOffice
     * asked for a restart.
     */
    protected void ok() {
        int val = MTUtil.intFromString(backupDays.getText());
        // Example: 31 fails the check, so ok() returns without saving or closing. The focus
        // listener normally clamps the field before OK is pressed.
        if (val < 1 || val > 30) {
            return;
        }
        PreferencesEditor model = ((PreferencesEditor) getModel());
        model.setCompact(automaticCompact.isSelected());
        model.setAutomatic(automaticExport.isSelected());
        model.setAutomaticBackup(automaticBackup.isSelected());
        model.setExportDays(exportDays.getText());
        model.setBackupDays(backupDays.getText());
        model.setAutomax(automax.isSelected());
        model.setDBOpen(dbopen.isSelected());
        // Without a full license these options are not written, matching their disabled controls.
        if (LicenseManager.isLicensedFull()) {
            MediTools.setHidePersonNames(hidePersons.isSelected());
            model
                    .setFastReportSelectorOpen(fastReportSelectorOpen
                            .isSelected());
            model.setShowQuickButtons(showQuickButtons.isSelected());

            model.setBgImageName(bgImageName.getText());
            model.setBgImageStyle(bgImageStyle.getSelectedIndex());
        }

        // The result is kept until the end, where true exits the application after the frame has
        // closed.
        boolean restart = model.setUseOffice(useMicrosoftOffice.isSelected(), useOpenOffice.isSelected(), useLibreOffice.isSelected());

        // intFromString converts the text. The 0 to 100 range is checked only by the focus
        // listener.
        model.setReferenceValue(MTUtil
                .intFromString(referenceValue.getText()));

        // MediTools.updateGameNotations runs only when the chosen notation differs from the stored
        // one, compared ignoring case. With neither radio selected, nothing changes.
        if (gameNotationBUP.isSelected()) {
            if (ApplProperties.getProperty("games.notation").equalsIgnoreCase(
                    "bup") == false) {
                MediTools.updateGameNotations("bup");
            }
        } else if (gameNotationAT.isSelected()) {
            if (ApplProperties.getProperty("games.notation").equalsIgnoreCase(
                    "at") == false) {
                MediTools.updateGameNotations("at");
            }
        }
        String mimeType = ((DocumentType) protocolType.getSelectedItem())
                .getMimeType();
        // The mime type of the chosen document type becomes the stored protocol type and decides
        // which per-type keys are used below.
        ApplProperties.setProperty("protocol.mimetype", mimeType);

        // Speichern der ausgewählten Protokolle pro gewähltem Report-Typ
        String[] propKeyFastReportList = new String[3];
        // Each slot is written under two keys: a fixed one in propSetKeyFastReportList and one for
        // the chosen protocol type in propKeyFastReportList. The per-type keys must match those
        // passed to setFastReportComboBox in jbInit and in the protocolType listener. Example:
        // with text/xml/FCTS_1.0, slot 1 writes both fastReport.02.type and
        // fastReport.FCTS.02.type.
        String[] propSetKeyFastReportList = new String[3];

        propSetKeyFastReportList[0] = "fastReport.01.type";
        propSetKeyFastReportList[1] = "fastReport.02.type";
        propSetKeyFastReportList[2] = "fastReport.03.type";

        if (mimeType.equalsIgnoreCase("text/xml/F066_3.0")) {
            propKeyFastReportList[0] = "fastReport.F066_3_0.01.type";
            propKeyFastReportList[1] = "fastReport.F066_3_0.02.type";
            propKeyFastReportList[2] = "fastReport.F066_3_0.03.type";
        } else if (mimeType.equalsIgnoreCase("text/xml/F073_2.0")) {
            propKeyFastReportList[0] = "fastReport.F073_2_0.01.type";
            propKeyFastReportList[1] = "fastReport.F073_2_0.02.type";
            propKeyFastReportList[2] = "fastReport.F073_2_0.03.type";
        } else if (mimeType.equalsIgnoreCase("text/xml/FCTS_1.0")) {
            propKeyFastReportList[0] = "fastReport.FCTS.01.type";
            propKeyFastReportList[1] = "fastReport.FCTS.02.type";
            propKeyFastReportList[2] = "fastReport.FCTS.03.type";
        } else if (mimeType.equalsIgnoreCase("text/xml/F066_2.3")) {
            propKeyFastReportList[0] = "fastReport.F066.01.type";
            propKeyFastReportList[1] = "fastReport.F066.02.type";
            propKeyFastReportList[2] = "fastReport.F066.03.type";
        } else if (mimeType.equalsIgnoreCase("text/xml/F073_1.0")) {
            propKeyFastReportList[0] = "fastReport.F073.01.type";
            propKeyFastReportList[1] = "fastReport.F073.02.type";
            propKeyFastReportList[2] = "fastReport.F073.03.type";
        }

        // A slot counts only when setFastReportComboBox left it visible and enabled, meaning the
        // type has enough templates and a full license is present. Otherwise both keys are
        // removed. Example: with two templates, slots 0 and 1 are written and slot 2 is removed.
        for (int ixSet = 0; ixSet < 3; ixSet++) {
            if (report[ixSet].isVisible() && report[ixSet].isEnabled()) {
                ApplProperties.setProperty(propSetKeyFastReportList[ixSet],
                        ((TemplateDescriptor) report[ixSet].getSelectedItem())
                        .getDocumentid());
                ApplProperties.setProperty(propKeyFastReportList[ixSet],
                        ((TemplateDescriptor) report[ixSet].getSelectedItem())
                        .getDocumentid());
            } else {
                ApplProperties.removeProperty(propSetKeyFastReportList[ixSet]);
                ApplProperties.removeProperty(propKeyFastReportList[ixSet]);
            }
        }
        // Ende Speichern FastReportList

        if (LicenseManager.isLicensedFull()) {
            // The logo model saves its picture and returns its document id, which is stored as an
            // empty string when null. The picture change time is then updated.
            String logoDocId = ihvLogo.saveChanges();
            if (logoDocId == null)
                logoDocId = "";
            ApplProperties.setProperty(
                    "reportPicture.logo.docmentid", logoDocId);
            ApplProperties.setPictureChangeDateTime();
            // A non-zero width together with a non-zero height is rejected with an error dialog,
            // and the frame stays open. At least one of the two must be 0.0, which an unparsable
            // field also yields. Returning here leaves the properties already set above in memory
            // but skips ApplProperties.store() at the end.
            if (ihvLogo.getPicWidth() != 0.0
                    && ihvLogo.getPicHeight() != 0.0) {
                MTUtil
                        .showMessageDialog(
                                this,
                                Messages.getString("PreferencesEditorView.0105")
                                + "\n"
                                + Messages.getString("PreferencesEditorView.0106"),
                                Messages.getString("PreferencesEditorView.0107"),
                                JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Only after the check do the field values go into the logo model.
            ihvLogo.getModel().setLeft(ihvLogo.getPicLeft());
            ihvLogo.getModel().setWidth(ihvLogo.getPicWidth());
            ihvLogo.getModel().setHeight(ihvLogo.getPicHeight());

            // Same sequence for the signature, stored under the per-user key of the sign model's
            // current user.
            String signDocId = ihvSign.saveChanges();
            if (signDocId == null)
                signDocId = "";
            ApplProperties.setProperty(ApplProperties.getUserKey(
                    "reportPicture.sign.docmentid", ihvSign.getModel()
                    .getUserName()), signDocId);
            ApplProperties.setPictureChangeDateTime();
            if (ihvSign.getPicWidth() != 0.0
                    && ihvSign.getPicHeight() != 0.0) {
                MTUtil
                        .showMessageDialog(
                                this,
                                Messages.getString("PreferencesEditorView.0108")
                                + "\n"
                                + Messages.getString("PreferencesEditorView.0109"),
                                Messages.getString("PreferencesEditorView.0110"),
                                JOptionPane.ERROR_MESSAGE);
                return;
            }
            ihvSign.getModel().setLeft(ihvSign.getPicLeft());
            ihvSign.getModel().setWidth(ihvSign.getPicWidth());
            ihvSign.getModel().setHeight(ihvSign.getPicHeight());

            // Turns each selected title into the action command of the matching menu item, or an
            // empty string when no item has that title. A null selection leaves that entry of the
            // array null.
            String[] buttonCommand = new String[quickButton.length];
            for (int ixQB = 0; ixQB < quickButton.length; ixQB++) {
                if (quickButton[ixQB].getSelectedItem() != null) {
                    JMenuItem mi = (JMenuItem) getTopView().getDynMenuBar()
                            .getMenuItemByTitle(
                                    (String) quickButton[ixQB].getSelectedItem());
                    if (mi != null) {
                        buttonCommand[ixQB] = mi.getActionCommand();
                    } else {
                        buttonCommand[ixQB] = "";
                    }
                }
            }

            // The chosen notation is stored, and the openLT5 menu item is retitled from
            // getLT5String. With neither radio selected, the stored notation stays as it is.
            if (lt5NotationAudio4Lab.isSelected()) {
                ApplProperties.setProperty("lt5.notation", "a4l");
                MediTools.getSoleInstance().changeMenuItemTitle("openLT5",
                        Messages.getLT5String("MediTools.0302"));
            } else {
                if (lt5NotationAlphatrainer.isSelected()) {
                    ApplProperties.setProperty("lt5.notation", "altr");
                    MediTools.getSoleInstance().changeMenuItemTitle("openLT5",
                            Messages.getLT5String("MediTools.0302"));
                }
            }

            // The commands are saved and applied to the top view right away.
            ApplProperties.setPropertyArray("quickbuttons.command",
                    buttonCommand);
            getTopView().setQuickButtons(buttonCommand,
                    (MediTools) MediTools
                    .getSoleInstance());

            // Maps the localized color name back to black or white. Any other value falls back to
            // black.
            String sc = (String) quickButtonColor.getSelectedItem();
            if (sc.compareTo(scBlack) == 0) {
                ApplProperties.setProperty("quickbuttons.color", "black");
            } else if (sc.compareTo(scWhite) == 0) {
                ApplProperties.setProperty("quickbuttons.color", "white");
            } else {
                ApplProperties.setProperty("quickbuttons.color", "black");
            }

            // The top frame is widened by one pixel and then restored to its width, or set
            // maximized again if it was maximized. The size change makes the frame lay out again
            // with the new quick buttons.
            boolean isMax = ((getTopView().getExtendedState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH);
            Dimension d = getTopView().getSize();
            d.width += 1;
            getTopView().setSize(d);
            if (isMax) {
                getTopView().setExtendedState(
                        getTopView().getExtendedState()
                        | JFrame.MAXIMIZED_BOTH);
            } else {
                d.width -= 1;
                getTopView().setSize(d);
            }

            // The display name selected in the combo is turned back into a ToolBarIconSize, whose
            // size is stored and applied to the top view.
            String is = (String) menuIconSize.getSelectedItem();
            DesktopView.ToolBarIconSize i = DesktopView.ToolBarIconSize
                    .getByDisplayName(is);

            ApplProperties.setProperty("main.toolbar.iconsize", Integer.toString(i.size()));
            getTopView().setIconSize(i.size());

            ApplProperties.setBooleanProperty(
                    "report.useIdealValue", useIdealValueInReports
                    .isSelected());
            ApplProperties.setBooleanProperty(
                    "report.useResultPicures", useResultPicturesInReports
                    .isSelected());

            // Each salutation field is written when it has text. An empty field removes its
            // property.
            if (salutationAddressMale.getText().length() != 0
                    && salutationAddressMale.getText() != ApplProperties
                    .getStringProperty("salutation.address.male")) {
                ApplProperties.setProperty("salutation.address.male",
                        salutationAddressMale.getText());
            } else if (salutationAddressMale.getText().length() == 0) {
                ApplProperties.removeProperty("salutation.address.male");
            }
            if (salutationAddressFemale.getText().length() != 0
                    && salutationAddressFemale.getText() != ApplProperties
                    .getStringProperty("salutation.address.female")) {
                ApplProperties.setProperty("salutation.address.female",
                        salutationAddressFemale.getText());
            } else if (salutationAddressFemale.getText().length() == 0) {
                ApplProperties.removeProperty("salutation.address.female");
            }
            if (salutationAddressChild.getText().length() != 0
                    && salutationAddressChild.getText() != ApplProperties
                    .getStringProperty("salutation.address.child")) {
                ApplProperties.setProperty("salutation.address.child",
                        salutationAddressChild.getText());
            } else if (salutationAddressChild.getText().length() == 0) {
                ApplProperties.removeProperty("salutation.address.child");
            }
            if (salutationLetterMale.getText().length() != 0
                    && salutationLetterMale.getText() != ApplProperties
                    .getStringProperty("salutation.letter.male")) {
                ApplProperties.setProperty("salutation.letter.male",
                        salutationLetterMale.getText());
            } else if (salutationLetterMale.getText().length() == 0) {
                ApplProperties.removeProperty("salutation.letter.male");
            }
            if (salutationLetterFemale.getText().length() != 0
                    && salutationLetterFemale.getText() != ApplProperties
                    .getStringProperty("salutation.letter.female")) {
                ApplProperties.setProperty("salutation.letter.female",
                        salutationLetterFemale.getText());
            } else if (salutationLetterFemale.getText().length() == 0) {
                ApplProperties.removeProperty("salutation.letter.female");
            }
            if (salutationLetterChild.getText().length() != 0
                    && salutationLetterChild.getText() != ApplProperties
                    .getStringProperty("salutation.letter.child")) {
                ApplProperties.setProperty("salutation.letter.child",
                        salutationLetterChild.getText());
            } else if (salutationLetterChild.getText().length() == 0) {
                ApplProperties.removeProperty("salutation.letter.child");
            }

            ApplProperties.setBooleanProperty(
                    "analysisView.showCompleteValueRange.identical",
                    useIdenticalDoShowCompleteValueRange.isSelected());

            ApplProperties.setBooleanProperty(
                    "analysisView.scalingMode.Identical",
                    useIdenticalScalingMode.isSelected());

            // Each listed device gets an entry in DeviceServiceManager if it has none. When the
            // field text parses, the line's _nextWishedServiceDate is written. A parse failure is
            // swallowed and skips that write for the device.
            for (DeviceLine dl : _deviceLineList) {
                if (!DeviceServiceManager.existsDeviceEntry(dl._deviceType,
                        dl._deviceNumber)) {
                    DeviceServiceManager.addNewDeviceEntry(dl._deviceType,
                            dl._deviceNumber);
                }
                try {
                    Calendar date = Calendar.getInstance();
                    date.setTime(Util.dateFormat.parse(dl._jNextWishedDate
                            .getText()));
                    DeviceServiceManager.setNextWishedServiceDate(
                            dl._deviceType, dl._deviceNumber,
                            dl._nextWishedServiceDate);
                } catch (Exception e) {
                }
            }
            // Writes the properties to storage. An IOException is printed and closing continues.
            try {
                ApplProperties.store();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Any exception from closing the frame or exiting is ignored.
        try {
            setClosed(true);
            if (restart)
                ((MediTools) MediTools.getSoleInstance()).exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * Stops the memory updater. Its loop sees the volatile flag after the current sleep, so it
     * ends within about a second. A second call does nothing because updater is null by then.
     */
    public void finalizeUpdater() {
        if (updater != null) {
            updater.setRunning(false);
            updater = null;
        }
    }

    /**
     * Closes without writing the fields. Changes applied elsewhere stay in effect: a language
     * switch, device dates accepted by the focus listener, and a signature saved through the user
     * combo.
     */
    protected void cancel() {
        try {
            setClosed(true);
        } catch (Exception e) {
        }
    }

    @Override
    public String defaultTitle() {
        return Messages.getString("PreferencesEditorView.0015");
    }

    @Override
    public Point initialLocation() {
        return new Point(LEFT, TOP);
    }

    /**
     * Fits the frame into the desktop: each side is the desktop size minus the offset and 5
     * pixels, capped at 500. Example: a 1280 by 720 desktop gives min(975, 500) = 500 and min(715,
     * 500) = 500. A 700 by 400 desktop gives 395 by 395.
     */
    @Override
    public Dimension initialDimension() {
        Dimension screenSize = ((Desktop) getModel().getRootModel())
                .getView().getDesktop().getSize();
        return new Dimension((int) Math.min(screenSize.getWidth()
                - (double) LEFT - 5, MAX_WIDTH), (int) Math.min(screenSize
                .getHeight()
                - (double) TOP - 5, MAX_HEIGHT));
    }

    /**
     * Fills report combo nb with every template of mimeType for the current license type, sorted,
     * and selects the one whose document id equals the stored propertyKey value, ignoring case.
     * Slot nb is shown only when there are more than nb templates, and enabled only when it is
     * also licensed. Example: two templates show slots 0 and 1 and hide slot 2.
     */
    private void setFastReportComboBox(String propertyKey, String mimeType,
            boolean isEnabled, int nb) {
        TemplateDescriptor[] data = Database
                .getTemplateDescriptorsByMimeType(mimeType, LicenseManager
                        .getLicenseType());
        Sorter sorter = new ExchangeSorter();
        sorter.sort(data);

        String initialDocId = ApplProperties.getProperty(propertyKey);
        TemplateDescriptor initialValue = null;
        // Cleared first because the protocol listener calls this again for each new type. If no
        // stored id matches, the first template added stays selected.
        report[nb].removeAllItems();
        for (int i = 0; i < data.length; i++) {
            report[nb].addItem(data[i]);
            if (initialDocId != null
                    && data[i].getDocumentid()
                    .equalsIgnoreCase(initialDocId)) {
                initialValue = data[i];
            }
        }
        if (initialValue != null) {
            report[nb].setSelectedItem(initialValue);
        }
        boolean isVisible;
        isVisible = (nb < data.length);
        isEnabled = isEnabled && isVisible;
        report[nb].setEnabled(isEnabled);
        report[nb].setVisible(isVisible);

        // Labels count from 1, so slot 0 is labelled with the number 1.
        reportLabel[nb].setText(Messages.getString("PreferencesEditorView.0016")
                + " " + (nb + 1) + ":");

        reportLabel[nb].setEnabled(isEnabled);
        reportLabel[nb].setVisible(isVisible);
    }

    /**
     * Builds all tabs. scBlack and scWhite are read first because the quick button color combo
     * needs them. MediTools.Version decides the layout: from 8 on, the office radios, report
     * checkboxes and salutations go on a separate report tab, and the device tab and language
     * button appear. Before 8, the office radios and two report checkboxes sit on the options tab.
     */
    private void jbInit() throws Exception {
        scBlack = Messages.getString("PreferencesEditorView.0088");
        scWhite = Messages.getString("PreferencesEditorView.0089");

        int ySize = 25;

        optionPanel.setLayout(gridBagLayout1);
        reportPanel.setLayout(gridBagLayout5);
        databasePanel.setLayout(gridBagLayout2);
        buttonPanel.setLayout(gridBagLayout3);
        devicePanel.setLayout(gridBagLayout4);
        automaticExport.setText(Messages.getString("PreferencesEditorView.0017"));
        jLabel1.setText(Messages.getString("PreferencesEditorView.0018") + " ");
        jLabel2.setText(" " + Messages.getString("PreferencesEditorView.0019") + " ");
        exportDays.setMinimumSize(new Dimension(40, ySize));
        exportDays.setPreferredSize(new Dimension(40, ySize));
        jLabel3.setText(" ");
        jLabel5.setText(Messages.getString("PreferencesEditorView.0020") + ":  ");
        dbAccount.setText(((PreferencesEditor) getModel())
                .getDBAccount());
        dbAccount.setEnabled(false);
        dbAccount.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        dbAccount.setMinimumSize(new Dimension(60, ySize));
        dbAccount.setPreferredSize(new Dimension(60, ySize));
        jLabelPath.setText(Messages.getString("PreferencesEditorView.0021") + ":");
        dbPath.setMinimumSize(new Dimension(500, ySize));
        dbPath.setPreferredSize(new Dimension(500, ySize));
        dbPath.setText(((PreferencesEditor) getModel()).getDBPath());
        dbPath.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        jLabelHost.setText(Messages.getString("PreferencesEditorView.0022") + ":");
        dbHost.setText(((PreferencesEditor) getModel()).getDBHost());
        dbHost.setEnabled(false);
        dbHost.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        dbHost.setMinimumSize(new Dimension(160, ySize));
        dbHost.setPreferredSize(new Dimension(160, ySize));
        jLabelInstallType.setText(Messages.getString("PreferencesEditorView.0023") + ":");
        installType.setMinimumSize(new Dimension(160, ySize));
        installType.setPreferredSize(new Dimension(160, ySize));
        installType.setText(((PreferencesEditor) getModel())
                .getInstallType());
        installType.setEnabled(false);
        installType.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        jLabelMaxUser.setText(Messages.getString("PreferencesEditorView.0024") + ":");
        maxUser.setMinimumSize(new Dimension(160, ySize));
        maxUser.setPreferredSize(new Dimension(160, ySize));
        maxUser.setText(((PreferencesEditor) getModel())
                .getNbMaxUser());
        maxUser.setEnabled(false);
        maxUser.getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        automax.setText(Messages.getString("PreferencesEditorView.0025"));
        dbopen.setText(Messages.getString("PreferencesEditorView.0026"));

        hidePersons.setText(Messages.getString("PreferencesEditorView.0111"));

        fastReportSelectorOpen.setText(Messages.getString("PreferencesEditorView.0112"));

        automaticBackup.setText(Messages.getString("PreferencesEditorView.0027"));

        showQuickButtons.setText(Messages.getString("PreferencesEditorView.0093"));
        showQuickButtons.setEnabled(LicenseManager.isLicensedFull());
        showQuickButtons.setSelected(((PreferencesEditor) getModel())
                .getShowQuickButtons());

        jLabel6.setText(Messages.getString("PreferencesEditorView.0028") + " ");

        backupDays.setPreferredSize(new Dimension(40, ySize));
        backupDays.setHorizontalAlignment(SwingConstants.RIGHT);
        backupDays.setMinimumSize(new Dimension(40, ySize));
        backupDays.setAlignmentX(RIGHT_ALIGNMENT);

        jLabel7.setText(" " + Messages.getString("PreferencesEditorView.0029"));
        automaticCompact.setText(Messages.getString("PreferencesEditorView.0030"));

        // Minimum office versions shown in the radio labels. Version 8 and later raise them.
        String msMinVersion = " 97 ";
        String ooMinVersion = " 3.3 ";
        if(MediTools.Version >= 8) {
            msMinVersion = " 2007 ";
            ooMinVersion = " 4.1 ";
        }
        useMicrosoftOffice.setText(Messages.getString("PreferencesEditorView.0113")+ msMinVersion +Messages.getString("PreferencesEditorView.0114"));
        useOpenOffice.setText(Messages.getString("PreferencesEditorView.0115")+ooMinVersion+Messages.getString("PreferencesEditorView.0116"));
        useLibreOffice.setText(Messages.getString("PreferencesEditorView.0117")+ooMinVersion+Messages.getString("PreferencesEditorView.0118"));

        referenceValue.setHorizontalAlignment(SwingConstants.RIGHT);
        referenceValue.setPreferredSize(new Dimension(40,
                ySize));
        referenceValue.setMaximumSize(new Dimension(40, ySize));
        referenceValue.setMinimumSize(new Dimension(40, ySize));
        referenceValueLabel.setText(Messages.getString("PreferencesEditorView.0035"));
        referenceValueLabel2.setText(" % [0-100]");

        // Protokollbestellung
        JLabel dummy = new JLabel(" ");
        Dimension size = new Dimension(300, ySize);

        // Protocol and report choices require a full license, and the protocol combo is always
        // visible.
        boolean isEnabled = LicenseManager.isLicensedFull();
        boolean isVisible = true;

        report[0] = new JComboBox<TemplateDescriptor>();
        report[0].setSize(size);
        report[0].setMinimumSize(size);
        report[0].setMaximumSize(size);
        report[0].setPreferredSize(size);

        report[1] = new JComboBox<TemplateDescriptor>();
        report[1].setSize(size);
        report[1].setMinimumSize(size);
        report[1].setMaximumSize(size);
        report[1].setPreferredSize(size);

        report[2] = new JComboBox<TemplateDescriptor>();
        report[2].setSize(size);
        report[2].setMinimumSize(size);
        report[2].setMaximumSize(size);
        report[2].setPreferredSize(size);

        reportLabel[0] = new JLabel();
        reportLabel[1] = new JLabel();
        reportLabel[2] = new JLabel();

        // Collects the titles of all items in every top menu except the two whose titles match
        // messages 0090 and 0091. Separators are skipped, but a submenu counts because JMenu is a
        // JMenuItem.
        ArrayList<String> menuItemList = new ArrayList<String>();
        DynJMenuBar mb = getTopView().getDynMenuBar();
        for (int ixMenu = 0; ixMenu < mb.getMenuCount(); ixMenu++) {
            DynJMenu m = (DynJMenu) mb.getMenu(ixMenu);
            if (!m.getText().equals(Messages.getString("PreferencesEditorView.0090"))
                    && !m.getText().equals(Messages.getString("PreferencesEditorView.0091"))) {
                for (int ixMenuComp = 0; ixMenuComp < m.getMenuComponentCount(); ixMenuComp++) {
                    Component mi = m.getMenuComponent(ixMenuComp);
                    if (mi instanceof JMenuItem)
                        menuItemList.add(((JMenuItem) mi).getText());
                }
            }
        }

        // Stored quick button commands are mapped back to menu titles. A non-empty command selects
        // the title of the item with that action command, and a missing or empty entry selects the
        // placeholder.
        String[] selected = ((MediTools) MediTools.getSoleInstance())
                .quickButtonList();
        // Placeholder kept as the first item of every quick button combo.
        String empty = "---";
        for (int ixQB = 0; ixQB < quickButton.length; ixQB++) {
            quickButtonLabel[ixQB] = new JLabel("Quick Button " + (ixQB + 1) + ":");
            quickButtonLabel[ixQB].setEnabled(LicenseManager.isLicensedFull());
            quickButton[ixQB] = new JComboBox<String>();
            quickButton[ixQB].setSize(size);
            quickButton[ixQB].setMinimumSize(size);
            quickButton[ixQB].setMaximumSize(size);
            quickButton[ixQB].setPreferredSize(size);
            quickButton[ixQB].setEnabled(LicenseManager.isLicensedFull());
            quickButton[ixQB].removeAllItems();
            quickButton[ixQB].addItem(empty);
            for (int ixM = 0; ixM < menuItemList.size(); ixM++) {
                quickButton[ixQB].addItem(menuItemList.get(ixM));
            }
            if (selected != null && selected.length > ixQB
                    && selected[ixQB] != null && selected[ixQB].length() != 0) {
                quickButton[ixQB]
                        .setSelectedItem(((JMenuItem) getTopView()
                                .getDynMenuBar()
                                .getMenuItemByActionCommand(
                                        selected[ixQB])).getText());
            } else {
                quickButton[ixQB].setSelectedItem(empty);
            }
        }

        quickButtonColor.setEnabled(LicenseManager.isLicensedFull());
        quickButtonColor.setSize(size);
        quickButtonColor.setMinimumSize(size);
        quickButtonColor.setMaximumSize(size);
        quickButtonColor.setPreferredSize(size);
        quickButtonColor.removeAllItems();
        quickButtonColor.addItem(scBlack);
        quickButtonColor.addItem(scWhite);
        // Net result: a stored white selects scWhite, and every other value, black included, ends
        // on scBlack.
        if (ApplProperties.getProperty("quickbuttons.color") != null) {
            String col = ApplProperties.getProperty("quickbuttons.color");
            if (col.compareTo("black") == 0) {
                quickButtonColor.setSelectedItem(scBlack);
            }
            if (col.compareTo("white") == 0) {
                quickButtonColor.setSelectedItem(scWhite);
            } else {
                // black as default
                quickButtonColor.setSelectedItem(scBlack);
            }
        } else {
            quickButtonColor.setSelectedItem(scBlack);
        }

        quickButtonColorLabel.setEnabled(LicenseManager.isLicensedFull());

        gameNotationLabel.setText(Messages.getString("PreferencesEditorView.0036"));
        gameNotationLabel.setEnabled(LicenseManager.isLicensedFull());
        gameNotationLabel1.setText("(" + Messages.getString("PreferencesEditorView.0037") + ")");
        gameNotationLabel1.setEnabled(LicenseManager.isLicensedFull());
        gameNotationBUP.setText(Messages.getString("PreferencesEditorView.0038"));
        gameNotationBUP.setEnabled(LicenseManager.isLicensedFull());
        groupGameNotation.add(gameNotationBUP);
        gameNotationAT.setText(Messages.getString("PreferencesEditorView.0039"));
        gameNotationAT.setEnabled(LicenseManager.isLicensedFull());
        groupGameNotation.add(gameNotationAT);

        // A notation other than the two known values leaves both radios unselected.
        if (ApplProperties.getProperty("games.notation").equalsIgnoreCase(
                "bup")) {
            gameNotationBUP.setSelected(true);
        } else if (ApplProperties.getProperty("games.notation")
                .equalsIgnoreCase("at")) {
            gameNotationAT.setSelected(true);
        }

        lt5NotationLabel.setText(Messages.getString("PreferencesEditorView.0122"));
        lt5NotationLabel.setEnabled(LicenseManager.isLicensedFull());
        lt5NotationAudio4Lab.setText(Messages.getString("PreferencesEditorView.0123"));
        lt5NotationAudio4Lab.setEnabled(LicenseManager.isLicensedFull());
        grouplt5Notation.add(lt5NotationAudio4Lab);
        lt5NotationAlphatrainer.setText(Messages.getString("PreferencesEditorView.0124"));
        lt5NotationAlphatrainer.setEnabled(LicenseManager.isLicensedFull());
        grouplt5Notation.add(lt5NotationAlphatrainer);

        // Same rule for the LT5 notation values.
        if (ApplProperties.getProperty("lt5.notation").equalsIgnoreCase(
                "a4l")) {
            lt5NotationAudio4Lab.setSelected(true);
        } else if (ApplProperties.getProperty("lt5.notation")
                .equalsIgnoreCase("altr")) {
            lt5NotationAlphatrainer.setSelected(true);
        }

        // Versions up to and including 8 offer four protocol types. Later versions add the FCTS
        // type in the middle, giving five. The array order is the combo order.
        DocumentType[] dt = null;
        if(MediTools.Version <= 8) {
            dt = new DocumentType[4];
            dt[0] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F066_3.0");
            dt[1] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F073_2.0");
            dt[2] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F066_2.3");
            dt[3] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F073_1.0");
        } else {
            dt = new DocumentType[5];
            dt[0] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F066_3.0");
            dt[1] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F073_2.0");
            dt[2] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/FCTS_1.0");
            dt[3] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F066_2.3");
            dt[4] = DocumentType.getTypeList().getByMimeType(
                    "text/xml/F073_1.0");
        }


        protocolType = new JComboBox<DocumentType>(dt);
        // On every selection, the three report combos are refilled for the new type, each slot
        // from its own per-type key. The mime-to-key table here must match the one below and the
        // one in ok().
        protocolType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isEnabled = LicenseManager.isLicensedFull();
                String mimeType = ((DocumentType) protocolType
                        .getSelectedItem()).getMimeType();

                if (mimeType.equalsIgnoreCase("text/xml/F066_3.0")) {
                    setFastReportComboBox(
                            "fastReport.F066_3_0.01.type", mimeType,
                            isEnabled, 0);
                    setFastReportComboBox(
                            "fastReport.F066_3_0.02.type", mimeType,
                            isEnabled, 1);
                    setFastReportComboBox(
                            "fastReport.F066_3_0.03.type", mimeType,
                            isEnabled, 2);
                } else if (mimeType.equalsIgnoreCase("text/xml/F073_2.0")) {
                    setFastReportComboBox(
                            "fastReport.F073_2_0.01.type", mimeType,
                            isEnabled, 0);
                    setFastReportComboBox(
                            "fastReport.F073_2_0.02.type", mimeType,
                            isEnabled, 1);
                    setFastReportComboBox(
                            "fastReport.F073_2_0.03.type", mimeType,
                            isEnabled, 2);
                } else if (mimeType.equalsIgnoreCase("text/xml/FCTS_1.0")) {
                    setFastReportComboBox("fastReport.FCTS.01.type",
                            mimeType, isEnabled, 0);
                    setFastReportComboBox("fastReport.FCTS.02.type",
                            mimeType, isEnabled, 1);
                    setFastReportComboBox("fastReport.FCTS.03.type",
                            mimeType, isEnabled, 2);
                } else if (mimeType.equalsIgnoreCase("text/xml/F066_2.3")) {
                    setFastReportComboBox("fastReport.F066.01.type",
                            mimeType, isEnabled, 0);
                    setFastReportComboBox("fastReport.F066.02.type",
                            mimeType, isEnabled, 1);
                    setFastReportComboBox("fastReport.F066.03.type",
                            mimeType, isEnabled, 2);
                } else if (mimeType.equalsIgnoreCase("text/xml/F073_1.0")) {
                    setFastReportComboBox("fastReport.F073.01.type",
                            mimeType, isEnabled, 0);
                    setFastReportComboBox("fastReport.F073.02.type",
                            mimeType, isEnabled, 1);
                    setFastReportComboBox("fastReport.F073.03.type",
                            mimeType, isEnabled, 2);
                } else {
                    // Reached only for a mime type outside the five known ones. The report combos
                    // then keep their previous contents.
                    System.err
                            .println("Falsche MetaId in PreferenceEditorView 001");
                }
            }
        });

        // Preselects the stored protocol type. JComboBox.setSelectedItem also fires an action
        // event, so the listener above already runs once here.
        DocumentType idt = DocumentType.getTypeList().getByMimeType(
                ApplProperties.getProperty("protocol.mimetype"));
        if (idt != null) {
            protocolType.setSelectedItem(idt);
        }

        protocolType.setSize(size);
        protocolType.setMinimumSize(size);
        protocolType.setMaximumSize(size);
        protocolType.setPreferredSize(size);
        protocolType.setEnabled(isEnabled);
        protocolType.setVisible(isVisible);
        protocolTypeLabel.setText(Messages.getString("PreferencesEditorView.0040") + ":");
        protocolTypeLabel.setEnabled(isEnabled);
        protocolTypeLabel.setVisible(isVisible);

        // Fills the report combos for the preselected type. This reads idt, so the stored
        // protocol.mimetype must name a known document type.
        String mimeType = idt.getMimeType();
        if (mimeType.equalsIgnoreCase("text/xml/F066_3.0")) {
            setFastReportComboBox("fastReport.F066_3_0.01.type", mimeType,
                    isEnabled, 0);
            setFastReportComboBox("fastReport.F066_3_0.02.type", mimeType,
                    isEnabled, 1);
            setFastReportComboBox("fastReport.F066_3_0.03.type", mimeType,
                    isEnabled, 2);
        } else if (mimeType.equalsIgnoreCase("text/xml/F073_2.0")) {
            setFastReportComboBox("fastReport.F073_2_0.01.type", mimeType,
                    isEnabled, 0);
            setFastReportComboBox("fastReport.F073_2_0.02.type", mimeType,
                    isEnabled, 1);
            setFastReportComboBox("fastReport.F073_2_0.03.type", mimeType,
                    isEnabled, 2);
        } else if (mimeType.equalsIgnoreCase("text/xml/FCTS_1.0")) {
            setFastReportComboBox("fastReport.FCTS.01.type", mimeType,
                    isEnabled, 0);
            setFastReportComboBox("fastReport.FCTS.02.type", mimeType,
                    isEnabled, 1);
            setFastReportComboBox("fastReport.FCTS.03.type", mimeType,
                    isEnabled, 2);
        } else if (mimeType.equalsIgnoreCase("text/xml/F066_2.3")) {
            setFastReportComboBox("fastReport.F066.01.type", mimeType,
                    isEnabled, 0);
            setFastReportComboBox("fastReport.F066.02.type", mimeType,
                    isEnabled, 1);
            setFastReportComboBox("fastReport.F066.03.type", mimeType,
                    isEnabled, 2);
        } else if (mimeType.equalsIgnoreCase("text/xml/F073_1.0")) {
            setFastReportComboBox("fastReport.F073.01.type", mimeType,
                    isEnabled, 0);
            setFastReportComboBox("fastReport.F073.02.type", mimeType,
                    isEnabled, 1);
            setFastReportComboBox("fastReport.F073.03.type", mimeType,
                    isEnabled, 2);
        } else {
            System.err.println("Falsche MetaId in PreferenceEditorView 002");
        }

        // Layout
        // grid size
        int gridy = 0;
        // Options tab grid: rows advance through gridy, firstWidth is the span of a leading
        // checkbox, and maxWidth spans a whole row. The day fields and their labels sit in the
        // columns after firstWidth.
        int yBorder = 5;
        int firstWidth = 4;
        int maxWidth = 7;
        optionPanel
                .add(
                        automaticExport,
                        new GridBagConstraints(0, gridy, firstWidth, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder, 10, 0, 0), 0, 0));
        optionPanel
                .add(
                        jLabel1,
                        new GridBagConstraints(firstWidth + 1, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.EAST,
                                GridBagConstraints.NONE,
                                new Insets(yBorder, 0, 0, 0), 0, 0));

        optionPanel
                .add(
                        exportDays,
                        new GridBagConstraints(firstWidth + 2, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(yBorder, 0, 0, 0), 0, 0));
        optionPanel
                .add(
                        jLabel2,
                        new GridBagConstraints(firstWidth + 3, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE,
                                new Insets(yBorder, 0, 0, 5), 0, 0));

        gridy++;
        optionPanel
                .add(
                        automaticBackup,
                        new GridBagConstraints(0, gridy, firstWidth, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder, 10, 0, 0), 0, 0));
        optionPanel
                .add(
                        jLabel6,
                        new GridBagConstraints(firstWidth + 1, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.EAST,
                                GridBagConstraints.NONE,
                                new Insets(yBorder, 0, 0, 0), 0, 0));

        optionPanel
                .add(
                        backupDays,
                        new GridBagConstraints(firstWidth + 2, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(yBorder, 0, 0, 0), 0, 0));
        optionPanel
                .add(
                        jLabel7,
                        new GridBagConstraints(firstWidth + 3, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(yBorder, 0, 0, 5), 0, 0));

        gridy++;
        optionPanel
                .add(
                        automax,
                        new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder, 10, 2 * yBorder, 0), 0,
                                0));

        gridy++;
        optionPanel
                .add(
                        dbopen,
                        new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder, 10, yBorder, 0), 0, 0));

        gridy++;
        optionPanel
                .add(
                        fastReportSelectorOpen,
                        new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder, 10, yBorder, 0), 0, 0));

        gridy++;
        optionPanel
                .add(
                        hidePersons,
                        new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder, 10, yBorder, 0), 0, 0));
        // From Version 8, the office radios go to reportPanel, still numbered from the running
        // gridy. Empty rows have no height in GridBagLayout, so the skipped row numbers leave no
        // gap.
        if(MediTools.Version >= 8) {
            gridy++;
            reportPanel.add(useMicrosoftOffice,
                    new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            reportPanel.add(useOpenOffice, new GridBagConstraints(0, gridy, maxWidth, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            reportPanel.add(useLibreOffice,
                    new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(yBorder, 10, 2 * yBorder, 0), 0, 0));
        } else {
            gridy++;
            optionPanel.add(useMicrosoftOffice,
                    new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            optionPanel.add(useOpenOffice, new GridBagConstraints(0, gridy, maxWidth, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            optionPanel.add(useLibreOffice,
                    new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(yBorder, 10, 2 * yBorder, 0), 0, 0));
        }

        gridy++;
        optionPanel
                .add(
                        referenceValueLabel,
                        new GridBagConstraints(0, gridy, firstWidth, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder + 5, 31, 4, 0), 0, 0));
        optionPanel
                .add(
                        referenceValue,
                        new GridBagConstraints(firstWidth + 2, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(
                                yBorder, 0, 0, 0), 0, 0));
        optionPanel
                .add(
                        referenceValueLabel2,
                        new GridBagConstraints(firstWidth + 3, gridy, 1, 1, 0.0,
                                0.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE,
                                new Insets(yBorder, 0, 0, 5), 0, 0));

        // Version 8 and later place the report checkboxes and the salutation label and field pairs
        // on the report tab, with labels in column 0 and fields in column 1.
        if(MediTools.Version >= 8) {
            gridy++;
            reportPanel.add(useIdealValueInReports,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            reportPanel.add(useResultPicturesInReports, new GridBagConstraints(0, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            reportPanel.add(labelSalutationAddressMale,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(2 * yBorder, 10, 0, 0), 0, 0));
            reportPanel.add(salutationAddressMale, new GridBagConstraints(1, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            reportPanel.add(labelSalutationLetterMale,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(yBorder, 10, 0, 0), 0, 0));
            reportPanel.add(salutationLetterMale, new GridBagConstraints(1, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(yBorder, 10, 0, 0), 0, 0));

            gridy++;
            reportPanel.add(labelSalutationAddressFemale,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(2 * yBorder, 10, 0, 0), 0, 0));
            reportPanel.add(salutationAddressFemale, new GridBagConstraints(1, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(2 * yBorder, 10, 0, 0), 0, 0));
            gridy++;
            reportPanel.add(labelSalutationLetterFemale,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(yBorder, 10, 0, 0), 0, 0));
            reportPanel.add(salutationLetterFemale, new GridBagConstraints(1, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(yBorder, 10, 0, 0), 0, 0));

            gridy++;
            reportPanel.add(labelSalutationAddressChild,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(2 * yBorder, 10, 0, 0), 0, 0));
            reportPanel.add(salutationAddressChild, new GridBagConstraints(1, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(2 * yBorder, 10, 0, 0), 0, 0));
            gridy++;
            reportPanel.add(labelSalutationLetterChild,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(yBorder, 10, 0, 0), 0, 0));
            reportPanel.add(salutationLetterChild, new GridBagConstraints(1, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(yBorder, 10, 0, 0), 0, 0));

        } else {
            gridy++;
            optionPanel.add(useIdealValueInReports,
                    new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(yBorder, 10, 0, 0), 0, 0));
            gridy++;
            optionPanel.add(useResultPicturesInReports, new GridBagConstraints(0, gridy,
                    1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(yBorder, 10, 0, 0), 0, 0));
        }
        // The two identical-scaling checkboxes stay on the options tab in every version.
        gridy++;
        optionPanel
                .add(
                        useIdenticalScalingMode,
                        new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(yBorder, 10, 0, 0), 0, 0));
        gridy++;
        optionPanel
                .add(
                        useIdenticalDoShowCompleteValueRange,
                        new GridBagConstraints(0, gridy, maxWidth, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(yBorder, 10, 0, 0), 0, 0));
        // Game notation row: a label, two radios, and a second label spanning the remaining
        // columns.
        gridy++;
        optionPanel.add(gameNotationLabel,
                new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(yBorder, 31, yBorder, 5), 0, 0));
        optionPanel.add(gameNotationBUP, new GridBagConstraints(2, gridy, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(yBorder, 0, yBorder, 5), 0, 0));
        optionPanel.add(gameNotationAT, new GridBagConstraints(3, gridy, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(yBorder, 0, yBorder, 5), 0, 0));
        optionPanel.add(gameNotationLabel1,
                new GridBagConstraints(4, gridy, 10, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(yBorder, 31, yBorder, 5), 0, 0));
        if(MediTools.Version >= 8) {
            gridy++;
            optionPanel.add(lt5NotationLabel,
                    new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(yBorder, 31, yBorder, 5), 0, 0));
            optionPanel.add(lt5NotationAudio4Lab,
                    new GridBagConstraints(2, gridy, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(yBorder, 0, yBorder, 5), 0, 0));
            optionPanel.add(lt5NotationAlphatrainer, new GridBagConstraints(3, gridy, 1,
                    1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(yBorder, 0, yBorder, 5), 0, 0));
        }
        gridy++;
        optionPanel
                .add(
                        dummy,
                        new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder + 10, 10, 0, 0), 0, 0));
        // Background image row: the chooser button, the path field stretching over the middle
        // columns, and the style combo at column 7.
        gridy++;
        optionPanel.add(changeBgImageName, new GridBagConstraints(0, gridy, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder + 14, 31, 0, 5), 0, 0));
        optionPanel.add(bgImageName, new GridBagConstraints(2, gridy,
                firstWidth + 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(yBorder + 14, 0, 0, 5),
                0, 0));
        optionPanel.add(bgImageStyle, new GridBagConstraints(7, gridy, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder + 14, 3, 3, 5), 0, 0));
        gridy++;
        optionPanel.add(menuIconsizeLabel, new GridBagConstraints(0, gridy, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder + 5, 31, yBorder, 5), 0, 0));
        optionPanel.add(menuIconSize, new GridBagConstraints(2, gridy, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(yBorder, 0, yBorder, 5), 0, 0));

        // Last row: the user data button and, from Version 8, the language button.
        gridy++;
        optionPanel.add(userdata,
                new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(yBorder + 25, 31, 10, 0), 0, 0));
        if(MediTools.Version >= 8) {
            optionPanel.add(changeLanguage, new GridBagConstraints(2, gridy, 2, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(yBorder + 25, 0, 10, 0), 0, 0));
        }

        // The quick button tab has its own grid, restarting at row 0.
        gridy = 0;

        buttonPanel
                .add(
                        protocolTypeLabel,
                        new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder + 4, 31, yBorder, 5), 0, 0));
        buttonPanel
                .add(
                        protocolType,
                        new GridBagConstraints(2, gridy, firstWidth + 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(yBorder, 0,
                                yBorder, 5), 0, 0));
        gridy++;
        buttonPanel
                .add(
                        reportLabel[0],
                        new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder + 4, 31, 0, 5), 0, 0));
        buttonPanel
                .add(
                        report[0],
                        new GridBagConstraints(2, gridy, firstWidth + 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(yBorder, 0, 0,
                                5), 0, 0));
        gridy++;
        buttonPanel
                .add(
                        reportLabel[1],
                        new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder + 4, 31, 0, 5), 0, 0));
        buttonPanel
                .add(
                        report[1],
                        new GridBagConstraints(2, gridy, firstWidth + 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(yBorder, 0, 0,
                                5), 0, 0));
        gridy++;
        buttonPanel
                .add(
                        reportLabel[2],
                        new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder + 4, 31, 0, 5), 0, 0));
        buttonPanel
                .add(
                        report[2],
                        new GridBagConstraints(2, gridy, firstWidth + 1, 1, 0.0,
                                0.0, GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL, new Insets(yBorder, 0, 0,
                                5), 0, 0));
        gridy++;
        buttonPanel.add(new JLabel(" "), new GridBagConstraints(0, gridy, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder + 4, 31, 0, 5), 0, 0));

        // Four rows, one per quick button, after the blank spacer row.
        for (int ixQB = 0; ixQB < 4; ixQB++) {
            gridy++;
            buttonPanel.add(quickButtonLabel[ixQB], new GridBagConstraints(0, gridy, 2,
                    1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(yBorder + 4, 31, 0, 5),
                    0, 0));
            buttonPanel.add(quickButton[ixQB], new GridBagConstraints(2, gridy,
                    firstWidth + 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(yBorder, 0, 0, 5), 0,
                    0));
        }
        gridy++;
        buttonPanel.add(quickButtonColorLabel, new GridBagConstraints(0, gridy, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder + 4, 31, 0, 5), 0, 0));
        buttonPanel.add(quickButtonColor, new GridBagConstraints(2, gridy,
                firstWidth + 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(yBorder, 0, 0, 5), 0, 0));
        gridy++;
        buttonPanel.add(showQuickButtons, new GridBagConstraints(1, gridy, maxWidth,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder, 31, yBorder, 0), 0, 0));

        // databasePath
        gridy = 0;
        databasePanel
                .add(
                        jLabelPath,
                        new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(yBorder + 15, 12, 0, 0), 0, 0));
        gridy++;
        databasePanel
                .add(
                        dbPath,
                        new GridBagConstraints(0, gridy, 6, 1, 0.0, 0.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.HORIZONTAL, new Insets(yBorder, 12,
                                0, 4), 0, 0));
        gridy++;
        databasePanel.add(jLabelHost, new GridBagConstraints(0, gridy, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder, 12, 0, 0), 0, 0));
        databasePanel.add(dbHost, new GridBagConstraints(2, gridy, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                yBorder, 0, 0, 5), 0, 0));
        gridy++;
        databasePanel.add(jLabelInstallType, new GridBagConstraints(0, gridy, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(yBorder, 12, 0, 0), 0, 0));
        databasePanel.add(installType, new GridBagConstraints(2, gridy, 3, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(yBorder, 0, 0, 5), 0, 0));
        // The maximum user row appears only for a server installation.
        if (Database.isServerInstallation()) {
            gridy++;
            databasePanel
                    .add(
                            jLabelMaxUser,
                            new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(
                                    yBorder, 12, 0, 0), 0, 0));
            databasePanel.add(maxUser, new GridBagConstraints(2, gridy, 3, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(yBorder, 0, 0, 5), 0, 0));
        }
        gridy++;
        databasePanel.add(jLabel5, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                yBorder, 12, 0, 0), 0, 0));
        databasePanel.add(dbAccount, new GridBagConstraints(2, gridy, 3, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(yBorder, 0, 0, 5), 0, 0));
        gridy++;
        databasePanel.add(dummy, new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                yBorder, 10, 0, 0), 0, 0));
        // deviceService
        fillDevicePanel();
        // system
        String msOfficeVersionString = "  " + Messages.getString("PreferencesEditorView.0041")
                + ": ";
        // Joins the configured versions, each followed by a semicolon and a space. For versions x
        // and y, the label ends in x; y; .
        String[] ofva = ApplProperties
                .getPropertyArray("msword.versions");
        for (int i = 0; i < ofva.length; i++) {
            msOfficeVersionString = msOfficeVersionString + ofva[i] + ";"
                    + " ";
        }
        JLabel msOfficeVersions = new JLabel(msOfficeVersionString);
        String ooOfficeVersionString = "  " + Messages.getString("PreferencesEditorView.0072")
                + ": ";
        // A missing version property is appended as the text null.
        String ofv = ApplProperties.getProperty("openoffice.version");
        ooOfficeVersionString = ooOfficeVersionString + ofv;
        JLabel ooOfficeVersions = new JLabel(ooOfficeVersionString);
        JLabel loOfficeVersions = null;

        String loOfficeVersionString = "  " + Messages.getString("PreferencesEditorView.0073")
                + ": ";
        ofv = ApplProperties.getProperty("libreoffice.version");
        loOfficeVersionString = loOfficeVersionString + ofv;
        loOfficeVersions = new JLabel(loOfficeVersionString);

        systemPanel = Box.createVerticalBox();
        systemPanel.add(Box.createVerticalStrut(10));
        systemPanel
                .add(new JLabel("-- " + Messages.getString("PreferencesEditorView.0042") + ": "
                        + Messages.getString("PreferencesEditorView.0043")));
        systemPanel.add(Box.createVerticalStrut(10));
        systemPanel.add(msOfficeVersions);
        systemPanel.add(ooOfficeVersions);
        systemPanel.add(loOfficeVersions);
        systemPanel.add(Box.createVerticalStrut(10));
        systemPanel.add(freeMem);
        systemPanel.add(usedMem);
        systemPanel.add(totalMem);
        systemPanel.add(maxMem);
        systemPanel.add(Box.createVerticalStrut(10));
        systemPanel.add(gc);
        systemPanel.add(Box.createVerticalStrut(10));
        // Requests finalization and a garbage collection. The new figures show on the updater's
        // next pass.
        gc.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.runFinalization();
                System.gc();
            }
        });

        // Pictures
        _userNameCntrl = new JComboBox<String>(((MediTools) MediTools
                .getSoleInstance()).getRegisteredUsernames());
        // The last user is preselected before the listener below is attached, so this selection
        // does not trigger a signature save.
        String lastUser = ApplProperties.getProperty("main.lastuser");
        if (lastUser != null)
            _userNameCntrl.setSelectedItem(lastUser);
        _userNameCntrl.setEditable(false);
        _userNameCntrl.setEnabled(LicenseManager.isLicensedFull());
        _userNameCntrl.setPreferredSize(new Dimension(190, 19));
        _userNameCntrl.setMaximumSize(new Dimension(190, 19));
        // Runs when another user is chosen. The signature of the user still held by ihvSign's
        // model is saved under that user's key, and its position is checked and copied as in ok().
        // Then ihvSign switches to the new user. The property is only set in memory here, and
        // writing to storage happens in ok().
        _userNameCntrl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // signature changes
                String signDocId = ihvSign.saveChanges();
                if (signDocId == null)
                    signDocId = "";
                ApplProperties.setProperty(ApplProperties.getUserKey(
                        "reportPicture.sign.docmentid", ihvSign
                        .getModel().getUserName()), signDocId);
                if (ihvSign.getPicWidth() != 0.0
                        && ihvSign.getPicHeight() != 0.0) {
                    MTUtil
                            .showMessageDialog(
                                    MediTools
                                            .getSoleInstance()
                                            .getView(),
                                    Messages.getString("PreferencesEditorView.0119"),
                                    "",
                                    JOptionPane.ERROR_MESSAGE);
                    return;
                }
                ihvSign.getModel().setLeft(ihvSign.getPicLeft());
                ihvSign.getModel().setWidth(ihvSign.getPicWidth());
                ihvSign.getModel().setHeight(ihvSign.getPicHeight());
                String un = (String) _userNameCntrl.getSelectedItem();
                ihvSign.setUserName(un);

            }
        });

        // Picture tab grid: the logo panel fills the first row, the user label and combo share the
        // second, and the signature panel fills the third. Only the two picture rows take extra
        // space.
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout layout = new GridBagLayout();
        imagePanel.setLayout(layout);
        c.gridx = 1;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        imagePanel.add(ihvLogo.getPanel(), c);

        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // RELATIVE makes the label the next-to-last cell in its row, leaving the combo as the last
        // one.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(10, 50, 10, 10);
        JLabel l = new JLabel(Messages.getString("PreferencesEditorView.0120"));
        l.setFont(l.getFont().deriveFont(Font.BOLD));
        imagePanel.add(l, c);
        c.insets = new Insets(0, 10, 0, 0);
        c.gridx++;
        c.anchor = GridBagConstraints.WEST;
        imagePanel.add(_userNameCntrl, c);

        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 1;
        c.gridy++;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.EAST;
        imagePanel.add(ihvSign.getPanel(), c);

        c.gridy++;

        // Tab order: options, reports from Version 8, quick buttons, database, pictures, devices
        // from Version 8, and system.
        tabs.add(optionPanel, Messages.getString("PreferencesEditorView.0044"));
        if(MediTools.Version >= 8) {
            tabs.add(reportPanel, Messages.getString("PreferencesEditorView.0156"));
        }
        tabs.add(buttonPanel, Messages.getString("PreferencesEditorView.0092"));
        tabs.add(databasePanel, Messages.getString("PreferencesEditorView.0045"));
        tabs.addTab(Messages.getString("PreferencesEditorView.0121"), imagePanel);
        if(MediTools.Version >= 8) {
            tabs.add(devicePanel, Messages.getString("PreferencesEditorView.0125"));
        }
        tabs.add(systemPanel, Messages.getString("PreferencesEditorView.0046"));

        getContentPane().setLayout(new BorderLayout());

        // Switching tabs with the mouse rescales the pictures when the picture tab is shown. The
        // viewport listeners handle the other size changes.
        tabs.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                tabChanged();
            }
        });

        getContentPane().add(tabs, BorderLayout.CENTER);
    }

    // DeviceService
    class DeviceLine implements FocusListener {
        /**
         * Device type and number identify the line. createDeviceLine finds an existing DeviceLine
         * by this pair, so edited dates survive a rebuild of the device tab.
         */
        public String _deviceType = "";
        public String _deviceNumber = "";
        /**
         * Replaced by a new field on each rebuild. The line itself is the field's focus listener.
         */
        public JTextField _jNextWishedDate = null;
        /**
         * Null when the last service date could not be read.
         */
        public Calendar _lastServiceDate = null;
        /**
         * Last accepted wished date. createDeviceLine always sets it before the field exists, and
         * the reset on a parse failure depends on that.
         */
        public Calendar _nextWishedServiceDate = null;

        /**
         * Reads the wished service date from the text field. Text that does not parse resets the
         * field to the last accepted date and shows the expected localized date pattern. A parsed
         * date is passed to DeviceServiceManager and kept in _nextWishedServiceDate, which ok()
         * stores, only when it passes the range check below.
         */
        public void getNextWishedDateFromControl() {
            String text = _jNextWishedDate.getText();
            Calendar date = null;
            try {
                date = Calendar.getInstance();
                date.setTime(Util.dateFormat.parse(text));
                System.out.println("new wished date : " + Util.dateTimeFormat.format(date.getTime()));
            } catch (Exception e) {
                // Invalid text is set back to the last accepted date before the message appears.
                _jNextWishedDate.setText(Util.dateFormat
                        .format(_nextWishedServiceDate.getTime()));
                date = null;
            }

            if (date == null) {
                MTUtil
                        .showMessageDialog(
                                _jNextWishedDate,
                                Messages.getString("PreferencesEditorView.0126") + " "
                                + ((SimpleDateFormat) Util.dateFormat).toLocalizedPattern()
                                        + " " + Messages.getString("PreferencesEditorView.0127"),
                                Messages.getString("PreferencesEditorView.0128"));
            } else {
                // wished date must not lie before today nor more than two years ahead
                Calendar today = Calendar.getInstance();
                // Midnight today is the lower bound, so any time on the current day passes. Only
                // the year is compared for the upper bound. Example: in year Y, a date on 31
                // December of Y+2 passes, and any date in Y+3 is rejected.
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                if (date.before(today)
                        || (date.get(Calendar.YEAR) > (Calendar
                        .getInstance().get(Calendar.YEAR) + 2))) {
                    MTUtil
                            .showMessageDialog(
                                    _jNextWishedDate,
                                    Messages.getString("PreferencesEditorView.0129"),
                                            Messages.getString("PreferencesEditorView.0130"));
                } else {
                    _nextWishedServiceDate = date;
                    DeviceServiceManager.setNextWishedServiceDate(_deviceType,
                            _deviceNumber, date);
                }
            }
        }

        @Override
        public void focusGained(FocusEvent arg0) {
        }

        @Override
        public void focusLost(FocusEvent arg0) {
            // Only this line's own date field is handled.
            if (!arg0.getSource().equals(_jNextWishedDate))
                return;

            getNextWishedDateFromControl();
        }
    }

    /**
     * Working list of device lines, kept across rebuilds of the device tab and read by ok() and
     * the new device button.
     */
    ArrayList<DeviceLine> _deviceLineList = new ArrayList<DeviceLine>();

    /**
     * Builds the device tab: a new device button with its hint, then either a message that no
     * device is active or a header and one line per activated device id in sorted order. Callers
     * that rebuild must clear devicePanel first.
     */
    void fillDevicePanel() {
        String[] deviceIdList = DeviceServiceManager.getAllActivatedDeviceIds();

        int y = 0;
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 10, 2, 10); // top, left, bottom, right
        c.ipadx = 0;
        c.ipady = 0;

        c.gridx = 0;
        c.gridy = y;

        JButton newDevice = new JButton();
        newDevice.setText(Messages.getString("PreferencesEditorView.0131"));
        newDevice.setEnabled(LicenseManager.isLicensedFull());
        newDevice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // get all changes not already informed to DeviceService
                for (DeviceLine dl : _deviceLineList) {
                    // The rebuild below creates new text fields, so typed dates are taken into the
                    // DeviceLine objects before the old fields are discarded.
                    dl.getNextWishedDateFromControl();
                }
                String devNumber = DeviceServiceManager.askUserForDeviceNumber(
                        DeviceServiceManager.getBupDeviceType(), false);
                // A null answer adds nothing and leaves the tab as it is.
                if (devNumber != null) {
                    try {
                        Integer.parseInt(devNumber);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // The new device is passed to DeviceServiceManager, and the tab is rebuilt so
                    // the activated device list is read again.
                    DeviceServiceManager.checkServiceInformation(
                            DeviceServiceManager.getBupDeviceType(),
                            devNumber, null);
                    devicePanel.removeAll();
                    devicePanel.repaint();
                    devicePanel.invalidate();
                    fillDevicePanel();
                    devicePanel.validate();
                    devicePanel.repaint();
                }
            }
        });
        devicePanel.add(newDevice, c);
        c.gridx++;
        JLabel l = new JLabel(
                Messages.getString("PreferencesEditorView.0132"));
        c.gridwidth = 3;
        devicePanel.add(l, c);
        c.gridwidth = 1;

        y++;
        c.insets = new Insets(10, 10, 2, 10); // top, left, bottom, right
        boolean withDeactivation = false;
        // With no activated device, a single bold message spans four columns instead of the table.
        if (deviceIdList.length == 0) {
            c.gridx = 0;
            c.gridy = y;
            c.gridwidth = 4;
            l = new JLabel(Messages.getString("PreferencesEditorView.0133"));
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            devicePanel.add(l, c);
            c.gridwidth = 1;
        } else {
            // Sorted so the rows follow the sorter's order, whatever order the ids came back in.
            ExchangeSorter sorter = new ExchangeSorter();
            sorter.sort(deviceIdList);
            sorter = null;

            c.gridx = 0;
            c.gridy = y;
            l = new JLabel(
                    Messages.getString("PreferencesEditorView.0134"));
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            devicePanel.add(l, c);
            c.gridx++;
            l = new JLabel(Messages.getString("PreferencesEditorView.0135"));
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            devicePanel.add(l, c);
            c.gridx++;
            l = new JLabel(
                    Messages.getString("PreferencesEditorView.0136"));
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            devicePanel.add(l, c);
            c.gridx++;
            l = new JLabel(
                    Messages.getString("PreferencesEditorView.0137"));
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            devicePanel.add(l, c);
            c.gridx++;
            y++;

            c.insets = new Insets(2, 10, 2, 10); // top, left, bottom, right
            c.gridx = 0;
            c.gridy = y;
            // Each id adds one row of four cells.
            for (String deviceId : deviceIdList) {
                createDeviceLine(deviceId, y, c);
                y++;
            }

            if (withDeactivation) {
                c.gridx = 0;
                c.gridy = y;
                c.gridwidth = 2;
                c.insets = new Insets(10, 10, 2, 10); // top, left, bottom, right
                JButton deleteDevice = new JButton();
                deleteDevice.setText(Messages.getString("PreferencesEditorView.0138"));
                deleteDevice.setEnabled(LicenseManager.isLicensedFull());
                deleteDevice.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        String[] options = new String[_deviceLineList.size()];
                        int ixOpt = 0;
                        for (DeviceLine dl : _deviceLineList) {
                            String dev = DeviceServiceManager.getDeviceTypeUserFriendlyName(dl._deviceType)
                                    + " " + dl._deviceNumber;
                            options[ixOpt++] = dev;
                        }
                        String s = (String) JOptionPane
                                .showInputDialog(
                                        MediTools
                                                .getSoleInstance()
                                                .getView(),
                                        Messages.getString("PreferencesEditorView.0139"),
                                        Messages.getString("PreferencesEditorView.0140"),
                                        JOptionPane.PLAIN_MESSAGE,
                                        null, // icon
                                        options, // possible selections
                                        options[0]); // initial selection
                        if (s == null || s.length() <= 0)
                            return;
                        for (ixOpt = 0; ixOpt < options.length; ixOpt++) {
                            if (options[ixOpt].equals(s)) {
                                DeviceServiceManager.deactivate(
                                        _deviceLineList.get(ixOpt)._deviceType,
                                        _deviceLineList.get(ixOpt)._deviceNumber);
                                _deviceLineList.remove(ixOpt);
                                devicePanel.removeAll();
                                devicePanel.repaint();
                                devicePanel.invalidate();
                                fillDevicePanel();
                                devicePanel.validate();
                                devicePanel.repaint();
                            }
                        }
                    }
                });
                devicePanel.add(deleteDevice, c);
                c.gridx++;
                c.gridwidth = 1;
            }
        }

        if (withDeactivation) {
            y++;
            c.gridx = 0;
            c.gridy = y;
            c.gridwidth = 4;
            c.insets = new Insets(10, 10, 2, 10); // top, left, bottom, right
            l = new JLabel(
                    Messages.getString("PreferencesEditorView.0141"));
            Font f = l.getFont();
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            devicePanel.add(l, c);
            c.insets = new Insets(2, 10, 2, 10); // top, left, bottom, right
            y++;
            c.gridx = 0;
            c.gridy = y;
            c.gridwidth = 4;
            JTextArea jDeact = new JTextArea();
            jDeact.setEditable(false);
            jDeact.setFont(f);
            String text = "";
            String[] deactIdList = DeviceServiceManager
                    .getAllDeactivatedDeviceIds();
            for (String id : deactIdList) {
                text += DeviceServiceManager
                        .getDeviceTypeUserFriendlyName(DeviceServiceManager.getDeviceTypeFromDeviceId(id))
                        + " "
                        + DeviceServiceManager.getDeviceNumberFromDeviceId(id)
                        + "\n";
            }
            jDeact.setText(text);
            devicePanel.add(jDeact, c);
            c.gridwidth = 1;
        }
    }

    /**
     * Adds one row: device name, number, read-only last service date and the editable wished date.
     * The DeviceLine for the type and number pair is reused when present, otherwise it is created
     * and added to _deviceLineList.
     */
    private void createDeviceLine(String deviceId, int y,
            GridBagConstraints c) {
        String deviceType = DeviceServiceManager.getDeviceTypeFromDeviceId(deviceId);
        String deviceNumber = DeviceServiceManager.getDeviceNumberFromDeviceId(deviceId);
        try {
            Integer.parseInt(deviceNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // try to find Deviceline from the working list, since the control that
        // represents the nextWishedDate is done via this list
        DeviceLine dl = null;
        for (DeviceLine dll : _deviceLineList) {
            if (deviceNumber.equals(dll._deviceNumber)
                    && deviceType.equals(dll._deviceType)) {
                dl = dll;
                break;
            }
        }
        if (dl == null) {
            dl = new DeviceLine();
            _deviceLineList.add(dl);
        }
        dl._deviceType = deviceType;
        dl._deviceNumber = deviceNumber;

        c.gridx = 0;
        c.gridy = y;

        c.fill = GridBagConstraints.BOTH;
        JLabel jName = new JLabel(DeviceServiceManager.getDeviceTypeUserFriendlyName(dl._deviceType));
        devicePanel.add(jName, c);
        c.gridx++;
        try {
            Integer.parseInt(dl._deviceNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JLabel jDevNumber = new JLabel(dl._deviceNumber);
        devicePanel.add(jDevNumber, c);
        c.gridx++;

        String sDate = null;
        // Any failure while reading or formatting the last service date, including a null date,
        // shows --- and clears _lastServiceDate.
        try {
            Calendar lastServiceDate = DeviceServiceManager.getLastServiceDate(dl._deviceType, dl._deviceNumber);
            sDate = " " + Util.dateFormat.format(lastServiceDate.getTime())+ " ";
            dl._lastServiceDate = lastServiceDate;
        } catch (Exception e) {
            dl._lastServiceDate = null;
            sDate = "---";
        }

        JTextField jLastServiceDate = new JTextField(sDate);
        jLastServiceDate.setEditable(false);
        devicePanel.add(jLastServiceDate, c);
        c.gridx++;

        Calendar nextWishedServiceDate = null;
        // On the first build, the stored wished date is used, or one year from now when none can
        // be read. Example: with no stored date, the field shows the same calendar day of next
        // year.
        if (dl._nextWishedServiceDate == null) {
            // initialise nextWishedDate of DeviceLine
            try {
                nextWishedServiceDate = DeviceServiceManager.getNextWishedServiceDate(
                        dl._deviceType, dl._deviceNumber);
            } catch (Exception e) {
                nextWishedServiceDate = null;
            }
            if (nextWishedServiceDate == null) {
                nextWishedServiceDate = Calendar.getInstance();
                nextWishedServiceDate.add(Calendar.YEAR, 1);
            }
            dl._nextWishedServiceDate = nextWishedServiceDate;
        } else {
            // use the calendar already loaded and modified from Controls
            nextWishedServiceDate = dl._nextWishedServiceDate;
        }

        sDate = Util.dateFormat.format(nextWishedServiceDate.getTime());
        JTextField jnextWishedServiceDate = new JTextField(sDate);
        // Editing the wished date requires a full license.
        jnextWishedServiceDate.setEnabled(LicenseManager.isLicensedFull());
        dl._jNextWishedDate = jnextWishedServiceDate;
        // The DeviceLine listens to its own field and checks and stores the date when focus leaves
        // it.
        jnextWishedServiceDate.addFocusListener(dl);
        devicePanel.add(jnextWishedServiceDate, c);
        c.gridx++;
    }

    /**
     * Rescales both pictures only when the picture tab is the selected one.
     */
    private void tabChanged() {
        if (tabs.getSelectedComponent() == imagePanel) {
            ihvLogo.resizeImage();
            ihvSign.resizeImage();
        }
    }

    /**
     * Formats bytes as megabytes with one decimal. Example: 5,242,880 bytes / 104857.6 = 50
     * tenths, printed as 5.0. 1,600,000 bytes gives 15.26, rounded to 15 and printed as 1.5.
     */
    private String printLong(final long val) {
        // value in tenths of a megabyte
        float mb = Math.round(val / 104857.6);
        long mbWhole = (long) (mb / 10.0f);
        long mbFraction = (long) (mb % 10.0f);
        return Long.toString(mbWhole) + "." + Long.toString(mbFraction) + " " + Messages.getString("PreferencesEditorView.0047");
    }

    /**
     * The four setters are called by MemoryInformationUpdater. Each puts a localized label in
     * front of printLong's text.
     */
    public void setFreeMem(final long mem) {
        freeMem.setText("  " + Messages.getString("PreferencesEditorView.0048") + ": " + printLong(mem));
    }

    public void setMaxMem(final long mem) {
        maxMem.setText("  " + Messages.getString("PreferencesEditorView.0049") + ": " + printLong(mem));
    }

    public void setUsedMem(final long mem) {
        usedMem.setText("  " + Messages.getString("PreferencesEditorView.0050") + ": " + printLong(mem));
    }

    public void setTotalMem(final long mem) {
        totalMem.setText("  " + Messages.getString("PreferencesEditorView.0051") + ": " + printLong(mem));
    }

    /**
     * Reads the JVM memory figures and pushes them into the view about once a second while running
     * is true.
     */
    class MemoryInformationUpdater implements Runnable {
        /**
         * Volatile so that the loop sees setRunning(false) called from another thread.
         */
        private volatile boolean running = false;
        private PreferencesEditorView view = null;
        private Runtime runtime = null;

        public MemoryInformationUpdater(final PreferencesEditorView v) {
            view = v;
            runtime = Runtime.getRuntime();
        }

        @Override
        public void run() {
            // run sets the flag to true itself, so a setRunning(false) made before the thread
            // starts is overwritten and the loop runs anyway.
            running = true;
            while (running) {
                long totalMem = runtime.totalMemory();
                long freeMem = runtime.freeMemory();

                view.setFreeMem(freeMem);
                view.setMaxMem(runtime.maxMemory());
                // Used memory is the allocated heap minus its free part. maxMemory is the limit
                // the heap may grow to.
                view.setUsedMem(totalMem - freeMem);
                view.setTotalMem(totalMem);
                try {
                    // An interruption only shortens the pause, and the loop continues while
                    // running is true.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }

        public void setRunning(boolean r) {
            running = r;
        }
    }

    /**
     * Enables each office radio from its property, with the second and third also needing the
     * office license. It groups all three so only one can be selected, and selects the one named
     * by office.word.program.
     */
    public void officeSettings() {
        useMicrosoftOffice.setEnabled(ApplProperties.getBooleanProperty("msword.enabled")
                || ApplProperties.getBooleanProperty("msexcel.enabled"));
        useOpenOffice.setEnabled(ApplProperties.getBooleanProperty("openoffice.enabled") && LicenseManager.isOpenOfficeLicensed());
        useLibreOffice.setEnabled(ApplProperties.getBooleanProperty("libreoffice.enabled") && LicenseManager.isOpenOfficeLicensed());

        wordButtonGroup.add(useMicrosoftOffice);
        wordButtonGroup.add(useOpenOffice);
        wordButtonGroup.add(useLibreOffice);

        if (ApplProperties.getProperty("office.word.program").equals("MS-Word")) {
            useMicrosoftOffice.setSelected(true);
        } else if (ApplProperties.getProperty("office.word.program").equals("OpenOffice")) {
            useOpenOffice.setSelected(true);
        } else if (ApplProperties.getProperty("office.word.program").equals("LibreOffice")) {
            useLibreOffice.setSelected(true);
        }
        else
         assert (false);

    }

    /**
     * Closes the frame without applying anything, then asks the model to close the application.
     * Exceptions from closing are ignored.
     */
    public void cancelChanges() {
        cancel();
        try {
            getModel().closeApplication();
        } catch (Exception e) {
        }
    }

    /**
     * Runs ok() and then asks the model to close the application. Exceptions from closing are
     * ignored.
     */
    public void applyChanges() {
        ok();
        try {
            getModel().closeApplication();
        } catch (Exception e) {
        }
    }

    /**
     * Receives events from the second OK/Cancel bar and from both image bars. OK and Cancel
     * commands go to applyChanges or cancelChanges, and every event is then passed to both image
     * views, which ignore sources that are not their own buttons.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals(Toolbox.OK_COMMAND))
            applyChanges();
        if (e.getActionCommand().equals(Toolbox.CANCEL_COMMAND))
            cancelChanges();
        ihvLogo.actionPerformed(e);
        ihvSign.actionPerformed(e);

        e.getSource();
    }
}
