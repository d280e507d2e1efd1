package com.privotix.meditools;
import com.privotix.framework.Desktop;
import com.privotix.meditools.appl.CreateExcelListModel;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.FastReportSelector;
import com.privotix.meditools.appl.FastReportSelectorView;
import com.privotix.meditools.appl.components.PermissionSet;
import com.privotix.meditools.appl.export.EncryptedSessionKey;
import com.privotix.meditools.appl.export.ExportManager;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.appl.txappl.DeviceSpec;
import com.privotix.meditools.comm.Connector;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.LT5.LT5_Connector;
import com.privotix.meditools.comm.LT5.LT5_ConnectorDrive;
import com.privotix.meditools.comm.LT5.LT5_ConnectorUSB;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import cryptix.provider.rsa.RawRSAPrivateKey;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.security.Provider;
import java.security.Security;

import javax.crypto.SecretKey;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import xjava.security.Cipher;

/**
 * Hauptprogramm von MediTOOLs.
 */
public class MediTools extends Desktop implements AutomaticUpdateListener {

    public static boolean _isMedicenterRunning = false;
    static DatabaseNavigatorModel _databaseNavigator = null;

    Object _lastActionSource = null;
    long _lastActionTime = 0l;

    /**
     * @see com.privotix.framework.Desktop#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        String msg = e.getActionCommand();
        long time = e.getWhen();
        Object src = e.getSource();
        // An event with the same source and the same getWhen() timestamp as the previous one is
        // dropped. This way a single user action that arrives twice runs its command only once.
        // Any equal source with a different timestamp still goes through.
        if ((_lastActionSource != null) && (_lastActionSource.equals(src)) &&
                _lastActionTime == time) {
            return;
        }
        _lastActionSource = src;
        _lastActionTime = time;
        // The base Desktop handling runs first for every accepted event. The command checks below
        // are independent ifs, so a command string that none of them match only reaches the
        // superclass.
        super.actionPerformed(e);


        if (msg.equals("openNavigator")) {
            openNavigator();
        }

        if (msg.equals("openFastReportSelector")) {

            openFastReportSelector();
        }

        if (msg.equals("openDeviceManager")) {
            openDeviceManager(0, null, null);
        }

        if (msg.equals("openBUP")) {
            openBUP();
        }

        if (msg.equals("openLT5")) {
            openLT5();
        }

        if (msg.equals("openContextMenuConfigurator")) {
            openContextMenuConfigurator();
        }

        if (msg.equals("openCustomTestStepEditor")) {
            openCustomTestStepEditor();
        }

        if (msg.equals("openDocumentTypeManager")) {
            openDocumentTypeManager();
        }

        if (msg.equals("openTemplateManager")) {
            openTemplateManager();
        }

        if (msg.equals("openUserManager")) {
            openUserManager();
        }

        if (msg.equals("changeDBPassword")) {
            changeDBPassword();
        }

        if (msg.equals("changePassword")) {
            changePassword();
        }

        if (msg.equals("openPreferences")) {
            openPreferences();
        }

        if (msg.equals("export")) {
            export();
        }

        if (msg.equals("checkAndRepairDocuments")) {
            checkAndRepairDocuments();
        }

        if (msg.equals("createExcelList")) {
            createExcelList();
        }
        
        if (msg.equals("updateDatabase")) {
            updateDatabase();
        }

        if (msg.equals("backupDatabases")) {
            backupDatabases(false);
        }

        if (msg.equals("logout")) {
            logout();
        }

        if (msg.equals("exit")) {
            exit(0);
        }

        if (msg.equals("helpContents")) {
            helpContents();
        }

        if (msg.equals("readOldDb")) {
            readOldDatabase();
        }

        if (msg.equals("importOrthofix")) {
            importOrthofix();
        }

        if (msg.equals("importWWTT")) {
            importWWTT();
        }

        if (msg.equals("about")) {
            about();
        }

        if (msg.equals("viewNormdata")) {
            viewNormdata();
        }

        if (msg.equals("viewAuxiliary")) {
            viewAuxiliary();
        }

        if (msg.equals("saveErrorReport")) {
            saveErrorReport();
        }

        if (msg.equals("ftp")) {
            ftp();

        }
        if (msg.equals("gotoMeeting")) {
            gotoMeeting();
        }

        if (msg.equals("gotoAssist")) {
            gotoAssist();
        }

        if (msg.equals("homepageMeditech")) {
            homepageMeditech();
        }


        // The commands in this block are ignored without any message unless _isMedicenterRunning
        // is true. The same strings do nothing in any other setup.
        if (_isMedicenterRunning) {

            if (msg.equals("decryptFile")) {
                decryptFile();
            }

            if (msg.equals("decryptAllFiles")) {
                decryptAllFiles();
            }

            if (msg.equals("generateSerial")) {
                generateSerial();
            }

            if (msg.equals("generateKey")) {
                generateKey();
            }

            if (msg.equals("encryptPwd")) {
                encryptPwd();
            }

            if (msg.equals("importAllDocuments")) {
                com.privotix.meditools.appl.DatabaseNavigatorModel.importAllDocuments();
            }

            if (msg.equals("normDataCreation")) {
                com.privotix.meditools.normdata.NormDataCreation.normDataCreation();
            }

        }
    }

    private void ftp() {

    }

    public void decryptFile() {
        try {
            ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter("rsaprivate", "Private RSA-Schlüssel");
            File keyfile = MTUtil.chooseAndRememberDocument("import.rsaprivate.path",
                    "Bestimmung des privaten Schlüssels", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "rsaprivate", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    "meditools.rsaprivate"); // initialFilename
            if (keyfile == null) {
                return;
            }
            FileInputStream fis = new FileInputStream(keyfile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The key file must hold a serialized RawRSAPrivateKey. Any other object fails the
            // cast and ends up in the error dialog.
            RawRSAPrivateKey rsakey = (RawRSAPrivateKey) ois.readObject();
            ois.close();
            fis.close();

            filters[0] = new ExtensionFileFilter("encrypted", "Verschlüsselte Dateien");
            File encryptedfile = MTUtil.chooseAndRememberDocument("import.encrypt.path",
                    "Bestimmung der zu entschlüsselnden Datei", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "encrypted", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    null);
            if (encryptedfile == null) {
                return;
            }

            fis = new FileInputStream(encryptedfile);
            byte[] encrypteddata = new byte[fis.available()];
            fis.read(encrypteddata);
            fis.close();

            int index = encryptedfile.getName().indexOf(".zip.encrypted");
            // The session key file name is derived from the encrypted file name by dropping
            // ".zip.encrypted" and the three characters before it. For example,
            // "export001.zip.encrypted" has the index 9, so the prefix is substring(0, 6) =
            // "export", giving "export.sessionkey.encrypted". The name must have at least three
            // characters before ".zip.encrypted". Otherwise substring throws, and the outer catch
            // shows the error dialog.
            String fname = encryptedfile.getName().substring(0, index - 3) + ".sessionkey.encrypted";
            File skeyfile = new File(encryptedfile.getParentFile(), fname);
            fis = new FileInputStream(skeyfile);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            Util.copyFile(fis, bout);
            EncryptedSessionKey encryptedSessionKey = new EncryptedSessionKey(bout.toByteArray());
            fis.close();

            Provider provider = new cryptix.provider.Cryptix();
            // Security.addProvider returns -1 when a provider with that name is already installed,
            // for example on a second decryption in the same session. The "Cryptix" lookup below
            // still succeeds in that case.
            int result = Security.addProvider(provider);
            if (result == -1) {
                System.out.println("Cryptix Provider could not be added.");
            }
            Cipher rsaCipher = Cipher.getInstance("RSA", "Cryptix");

            rsaCipher.initDecrypt(rsakey);

            // The RSA-decrypted session key drives a DESede cipher with the provider's default
            // transformation. This must match the transformation used when the file was encrypted,
            // or doFinal fails.
            SecretKey sessionKey = encryptedSessionKey.getDecrypted(rsaCipher);
            javax.crypto.Cipher desCipher = javax.crypto.Cipher.getInstance("DESede");
            desCipher.init(javax.crypto.Cipher.DECRYPT_MODE, sessionKey);

            // doFinal decrypts the whole file at once, so the entire ciphertext must already be in
            // memory.
            byte[] data = desCipher.doFinal(encrypteddata);

            // This strips the first ".encrypted" from the name. For example,
            // "export001.zip.encrypted" becomes "export001.zip", written next to the input. An
            // existing file with that name is overwritten.
            index = encryptedfile.getName().indexOf(".encrypted");
            String filename = encryptedfile.getName().substring(0, index);
            File out = new File(encryptedfile.getParentFile(), filename);
            FileOutputStream fo = new FileOutputStream(out);
            fo.write(data);
            fo.close();

            MTUtil.showMessageDialog(getView(),
                    "Die entschlüsselte Datei wurde unter\n" + out.getAbsolutePath() + "\n" +
                    "gespeichert.",
                    "Datei entschlüsselt",
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(
                    getView(),
                    "Folgender Fehler ist aufgetreten:\n" + e.getMessage() + "\n" +
                    "Bitte stellen Sie sicher, dass sich der verschüsselte\n" +
                    "Session-Key im selben Verzeichnis befindet."
                    ,
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This decrypts every file directly in the chosen directory whose name ends with
     * "zip.encrypted", then unzips each result into the same directory. Subdirectories are not
     * searched.
     */
    public void decryptAllFiles() {
        try {
            ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter("rsaprivate", "Private RSA-Schlüssel");
            File keyfile = MTUtil.chooseAndRememberDocument("import.rsaprivate.path",
                    "Bestimmung des privaten Schlüssels", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "rsaprivate", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    "meditools.rsaprivate"); // initialFilename
            if (keyfile == null) {
                return;
            }

            FileInputStream fis = new FileInputStream(keyfile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            RawRSAPrivateKey rsakey = (RawRSAPrivateKey) ois.readObject();
            ois.close();
            fis.close();

            filters[0] = new ExtensionFileFilter("encrypted", "Verschlüsselte Dateien");
            File rootDir = MTUtil.chooseAndRememberDocument("import.encrypt.path",
                    "Verzeichnis der zu entschlüsselnden Dateien", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "encrypted", // file ending
                    JFileChooser.DIRECTORIES_ONLY, // file selection mode
                    null);
            if (rootDir == null) {
                return;
            }

            Provider provider = new cryptix.provider.Cryptix();
            int result = Security.addProvider(provider);
            if (result == -1) {
                System.out.println("Cryptix Provider could not be added.");
            }
            Cipher rsaCipher = Cipher.getInstance("RSA", "Cryptix");

            rsaCipher.initDecrypt(rsakey);


            // File.list() returns null when the path is not a readable directory. The loop then
            // throws, and the outer catch reports the error.
            String[] children = rootDir.list();
            File encryptedfile = null;
            for (int i = 0; i < children.length; i++) {
                encryptedfile = null;
                if (children[i].endsWith("zip.encrypted")) {
                    encryptedfile = new File(rootDir, children[i]);

                    fis = new FileInputStream(encryptedfile);
                    byte[] encrypteddata = new byte[fis.available()];
                    fis.read(encrypteddata);
                    fis.close();

                    int index = encryptedfile.getName().indexOf(".zip.encrypted");
                    // The session key name is derived the same way as in decryptFile. For example,
                    // "data123.zip.encrypted" looks for "data.sessionkey.encrypted".
                    String fname = encryptedfile.getName().substring(0, index - 3) + ".sessionkey.encrypted";
                    File skeyfile = new File(encryptedfile.getParentFile(), fname);
                    fis = new FileInputStream(skeyfile);
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    Util.copyFile(fis, bout);
                    EncryptedSessionKey encryptedSessionKey = new EncryptedSessionKey(bout.toByteArray());
                    fis.close();

                    SecretKey sessionKey = null;
                    javax.crypto.Cipher desCipher = null;
                    // Only a failure while recovering the session key or setting up the cipher
                    // skips to the next file. An exception anywhere else in the loop ends the
                    // whole run in the outer catch, and files not yet processed are left as they
                    // are.
                    try {
                        sessionKey = encryptedSessionKey.getDecrypted(rsaCipher);
                        desCipher = javax.crypto.Cipher.getInstance("DESede");
                        desCipher.init(javax.crypto.Cipher.DECRYPT_MODE, sessionKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    byte[] data = desCipher.doFinal(encrypteddata);

                    index = encryptedfile.getName().indexOf(".encrypted");
                    String filename = encryptedfile.getName().substring(0, index);
                    File out = new File(encryptedfile.getParentFile(), filename);
                    FileOutputStream fo = new FileOutputStream(out);
                    fo.write(data);
                    fo.close();

                    // The decrypted zip stays in rootDir after it has been unpacked there.
                    MTUtil.unzipFile(out.getAbsolutePath(), rootDir.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(
                    getView(),
                    "Folgender Fehler ist aufgetreten:\n" + e.getMessage() + "\n" +
                    "Bitte stellen Sie sicher, dass sich der verschüsselte\n" +
                    "Session-Key im selben Verzeichnis befindet."
                    ,
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        }
        // This dialog appears after a completed run and also after the error dialog. It does not
        // appear when the user cancels a chooser, because those paths return earlier.
        MTUtil.showMessageDialog(
                getView(),
                "Entschlüsselung fertig\n");
    }

    public void encryptPwd() {
        String result = JOptionPane.showInputDialog(getView()
                , "Bitte geben Sie das zu verschlüsselnde Passwort ein:"
                , "Passwort verschlüsseln"
                , JOptionPane.PLAIN_MESSAGE);
        if (result == null) {
            return;
        }

        MTUtil.showMessageDialog(getView(),
                "Das Passwort \"" + result + "\" lautet verschlüsselt\n" +
                "(in alphanumerischer Codierung):\n" +
                MTAuthenticator.encryptPwdLight(result)
                , "Passwort verschlüsseln",
                JOptionPane.PLAIN_MESSAGE);
    }

    public void generateSerial() {
        String result = JOptionPane.showInputDialog(getView()
                , "Bitte geben Sie den Identifikationsteil der neuen\n" +
                "Seriennummer ein (eine Nummer der Form ...-...,\n" +
                "z.B. \"mt-1001\" oder auch \"meditools-A07\"):"
                , "Seriennummer generieren"
                , JOptionPane.PLAIN_MESSAGE);
        if (result == null) {
            return;
        }
        // The input is split at the first hyphen. For example, "meditools-A07" gives id
        // "meditools" and nr "A07", and "a-b-c" gives id "a" and nr "b-c".
        int index = result.indexOf('-');
        if (index == -1) {
            MTUtil.showMessageDialog(getView(),
                    "Das Eingabeformat (" + result + ") ist falsch." + "\n" +
                    "Die Seriennummer muss einen Bindestrich enthalten."
                    , "Seriennummer generieren",
                    JOptionPane.WARNING_MESSAGE);

            // Invalid input asks again by calling this method recursively. Cancelling any prompt
            // ends the whole chain.
            generateSerial();
            return;
        }
        String id = result.substring(0, index);
        String nr = result.substring(index + 1, result.length());

        MTUtil.showMessageDialog(getView(),
                "Die gültige Seriennummer lautet: " +
                id + "-" + nr + "-" + MTAuthenticator.createChecker(id, nr)
                , "Seriennummer generieren",
                JOptionPane.PLAIN_MESSAGE);
    }

    public void generateKey() {
        try {
            String ser = JOptionPane.showInputDialog(getView()
                    , "Bitte geben Sie die Seriennummer ein, für die\n" +
                    "ein Freigabeschlüssel generiert werden soll:"
                    , "Freigabeschlüssel generieren"
                    , JOptionPane.PLAIN_MESSAGE);
            if (ser == null) {
                return;
            }

            JList<String> list = new JList<>(MTAuthenticator.PERMISSION_LIST);
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            JScrollPane listScroller = new JScrollPane(list);
            listScroller.setPreferredSize(new Dimension(250, 200));
            listScroller.setMinimumSize(new Dimension(250, 200));
            listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

            int result = JOptionPane.showConfirmDialog(Desktop.getSoleInstance().getView(),
                    new Object[]{
                        "Bitte wählen Sie die gewünschten Modulkennzeichner aus,\n" +
                        "die in der Schlüsseldatei enthalten sein sollen. Halten Sie\n" +
                        "die [Strg]-Taste gedrückt, um eine Markierung hinzuzufügen\n" +
                        "oder zu entfernen."
                        , listScroller},
                    "Freigabeschlüssel generieren",
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            // A result of -1 is JOptionPane.CLOSED_OPTION, meaning the dialog was closed without
            // choosing an option. It is treated like Cancel.
            if (result == JOptionPane.CANCEL_OPTION || result == -1) {
                return;
            }

            Object[] modules = list.getSelectedValues();

            if (modules.length == 0) {
                MTUtil.showMessageDialog(((Desktop) getRootModel()).getView(),
                        "Sie haben kein Modul ausgewählt!",
                        "Freigabeschlüssel generieren",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            // For example, serial "mt-1001-X" with three modules gives
            // "mt-1001-X_3_Schlüssel.mdk". With only module "ABC" selected it gives
            // "mt-1001-X_ABC.mdk".
            String initialFilename = ser + "_";
            if (modules.length > 1) {
                initialFilename += Integer.toString(modules.length) + "_Schlüssel";
            } else {
                initialFilename += modules[0];
            }

            initialFilename += ".mdk";

            ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter("mdk", "MediTOOLs-Dokumentteil-Schlüssel");
            File mdkFile = MTUtil.chooseAndRememberDocument("databasetree.export.path",
                    "Freigabeschlüssel speichern", // banner
                    filters, // filefilter
                    JFileChooser.SAVE_DIALOG, // dialog type
                    ((Desktop) getRootModel()).getView(), // current view
                    "mdk", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    initialFilename);
            if (mdkFile == null) {
                return;
            }
            PermissionSet permissions = new PermissionSet();
            // Every selected module is stored as a separate permission paired with the same
            // serial.
            for (int i = 0; i < modules.length; i++) {
                permissions.addPermission(ser, (String) modules[i]);
            }
            FileOutputStream fos = new FileOutputStream(mdkFile);
            permissions.store(fos);
            fos.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            MTUtil.showMessageDialog(((Desktop) getRootModel()).getView(),
                    "Folgender Fehler ist aufgetreten:\n" +
                    ex.getMessage(), "Freigabeschlüssel generieren",
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    public void viewNormdata() {
        viewFile(ApplProperties.MATERIAL_PATH);
    }

    public void viewAuxiliary() {
        viewFile(ApplProperties.MATERIAL_AUX_PATH);
    }

    public void export() {
        ExportManager m = ExportManager.getDefaultInstance(this);
        addApplicationToDesktop(m);
    }

    public void openNavigator() {
        // The navigator instance is kept in a static field. openFastReportSelector uses it, so
        // openNavigator must have run before the fast report selector is opened.
        _databaseNavigator = DatabaseNavigatorModel.getDefaultInstance(this);
        addApplicationToDesktop(_databaseNavigator);
        if (ApplProperties.getBooleanProperty("fastReportSelector.openAtStart")) {
            openFastReportSelector();
        }
        // The fast report selector menu entry is enabled only once a navigator exists to register
        // with.
        changeMenuItem("openFastReportSelector", true);
    }

    public void openFastReportSelector() {
        FastReportSelector s = FastReportSelector.getDefaultInstance(this);
        // The selector's view listens to the shared navigator. This is a NullPointerException if
        // no navigator has been opened yet.
        _databaseNavigator.addDatabaseNavigatorListener((FastReportSelectorView) s.getView());

        addApplicationToDesktop(s);
    }

    public void checkAndRepairDocuments() {
        Database.checkAndRepairDocuments(Desktop.getSoleInstance().getView());
    }

    public void createExcelList() {
        if (ApplProperties.getBooleanProperty("can.tables")) {
            CreateExcelListModel dn = CreateExcelListModel.getDefaultInstance(this);
            addApplicationToDesktop(dn);
        } else {
            // This assert only fires when assertions are enabled. Otherwise a call without
            // "can.tables" does nothing.
            assert(false);
        }
    }

    public void updateDatabase() {
        final ProgressView progress =
                new ProgressView(getView(),
                                 Messages.getString("MediTools.0270"),
                                 Database.getDescriptorSet().getDocumentDescriptors().size(),
                                 true);
        // The ProgressView is given the document descriptor count as its total but is switched to
        // indeterminate, so no counted progress is shown.
        progress.setIndeterminate();
        progress.open();
        // The update runs on a separate thread. The navigator is reopened from that thread after
        // the update, and the progress dialog closes only after that.
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                Database.updateDatabase();
                openNavigator();
                progress.close();
            }
        });
        t1.start();
    }
    
    public static boolean _isLt5ConnectionInUse = false;

    
    public void openLT5() {
        System.err.print("openLT5");
        if (_isLt5ConnectionInUse) {
            System.err.println("   ...rejected");
            return;
        }
        // The flag is set before the background search starts, so a second openLT5 call is
        // rejected while it stays true.
        _isLt5ConnectionInUse = true;
        System.err.println("   ...done");

        final ProgressView progress =
                new ProgressView(getView(),
                                 Messages.getString("DeviceManager.0002"), // Titel
                                 1,
                                 true);
        progress.setIndeterminate();
        progress.open();

        final ConnectorList connList = new ConnectorList();
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                progress.setProgressLabel(Messages.getString("DeviceManager.0007"));

                // USB connectors are listed first and drive connectors are appended after them.
                // This order decides which entry has index 0.
                ConnectorList cL = LT5_ConnectorUSB.getConnectorList();
                cL.addAll(LT5_ConnectorDrive.getConnectorList());

                connList.addAll(cL);
                progress.close();

                progress.close();

                // With exactly one LT5 connection the receive application opens directly. With
                // none or several, the device manager opens in mode 2 with the found list.
                if (connList.getSize() == 1) {
                    DeviceSpec devSpec = connList.getDeviceSpec(0);
                    Connector connector = connList.getConnector(0);
                    Class<?> deviceClass = devSpec.getDeviceClass();
                    try {
                        // The device class needs an accessible no-argument constructor. A failure
                        // here or in the following setup is only printed to the error stream.
                        Device newDevice = (Device) deviceClass.newInstance();
                        newDevice.setConnector(connector);
                        // The cast holds because every connector in the list came from the LT5 USB
                        // or drive lists.
                        newDevice.setDeviceID(((LT5_Connector)connector).getLT5_DeviceName());
                        RXModel newAppl = newDevice.createReceiveApplication(getRootModel());
                        if (newAppl != null) {
                            // The warning is shown only for USB connections, not for drive
                            // connections.
                            if (connector instanceof LT5_ConnectorUSB) {
                                MTUtil.showMessageDialog(getView(),
                                        "           * * * " +
                                            Messages.getString("MediTools.0305") +
                                            " * * *           \n" +
                                            Messages.getLT5String("MediTools.0306") + "\n" +
                                            Messages.getString("MediTools.0307") + "\n" +
                                            Messages.getString("MediTools.0308"),
                                        Messages.getString("MediTools.0309"),
                                        JOptionPane.WARNING_MESSAGE);
                            }
                            addApplicationToDesktop(newAppl);
                            // The application is added to the desktop before startUp is called.
                            newAppl.startUp();
                        } else {
                            MTUtil.showMessageDialog(getView(),
                                    Messages.getLT5String("MediTools.0312"),
                                    Messages.getString("MediTools.0309"),
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// 0 oder mehrere Geräte mit LT5
                    openDeviceManager(
                            2,
                            connList, null);
                }
            }
        }
        );
        t1.start();
    }

}
