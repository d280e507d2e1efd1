package com.privotix.meditools;

import com.privotix.framework.Desktop;
import com.privotix.meditools.appl.CustomTestStepEditorModel;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.appl.MenuConfigurator;
import com.privotix.meditools.appl.PreferencesEditor;
import com.privotix.meditools.appl.TemplateManager;
import com.privotix.meditools.appl.UserManager;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.appl.txappl.DeviceManager;
import com.privotix.meditools.appl.txappl.DeviceSpec;
import com.privotix.meditools.comm.Connector;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DriveConnector;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.updates.AutomaticUpdateManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.security.Authenticator;
import com.privotix.security.PasswordModel;
import com.privotix.utilities.AboutFrame;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The main desktop of the application. It opens the tool applications, builds error reports and
 * backups, and handles closing.
 */
public class MediTools extends Desktop implements AutomaticUpdateListener {


    public static int Version =8;
    /**
     * This is part of the log directory path used for the error report. It is null until set
     * elsewhere.
     */
    public static String APPL_VERSION = null;
    /**
     * These capture the redirected standard output and error. Both are packed into the error
     * report.
     */
    public static File _systemOutFile = null;
    public static File _systemErrFile = null;


    public void openBUP(){
        ConnectorList connList = DriveConnector.getBUPConnectorList();
        // With no BUP connector or with several, the user picks one in the device manager (mode 1,
        // no LT5 list). With exactly one, its receive application opens directly.
        if (connList.getSize() != 1) {
            openDeviceManager(1, null, connList);
        } else {
            DeviceSpec devSpec = connList.getDeviceSpec(0);
            Connector connector = connList.getConnector(0);

            // Erzeuge ein Applikationsobjekt
            Class<?> deviceClass = devSpec.getDeviceClass();
            try {
                // The device class needs an accessible no-argument constructor. Any failure from
                // here to startUp is only printed, so nothing may appear on the desktop.
                Device newDevice = (Device) deviceClass.newInstance();
                newDevice.setConnector(connector);

                RXModel newAppl = newDevice.createReceiveApplication(getRootModel());
                addApplicationToDesktop(newAppl);
                newAppl.startUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Open the device manager with the given devices.
     *
     * @param mode             mode of the device manager
     * @param lt5ConnectorList list of the LT5 connectors, may be null
     * @param bupConnectorList list of the BUP connectors
     */
    public void openDeviceManager(int mode, ConnectorList lt5ConnectorList, ConnectorList bupConnectorList) {
        DeviceManager devMan = DeviceManager.getDefaultInstance(this);
        addApplicationToDesktop(devMan);
        // The manager is placed on the desktop before it receives the connector lists. The LT5
        // list may be null.
        devMan.ggfInitialize(mode, lt5ConnectorList, bupConnectorList);
    }

    //=============================================================================
    // Handler für das Aufrufen der verschiedenen Applikationen
    //=============================================================================
    /**
     * Handler für das Kontext-Menu
     */
    public void openContextMenuConfigurator() {
        MenuConfigurator mc = MenuConfigurator.getDefaultInstance(this);
        addApplicationToDesktop(mc);
    }

    /**
     * Handler für den Document Type Manager
     */
    public void openDocumentTypeManager() {
        DoctypeManager dt = DoctypeManager.getDefaultInstance(this);
        addApplicationToDesktop(dt);
    }

    /**
     * Handler für den Custom Test Step Editor
     */
    private void openCustomTestStepEditor() {
        CustomTestStepEditorModel c = CustomTestStepEditorModel.getDefaultInstance(this);
        addApplicationToDesktop(c);
    }

    /**
     * Handler für den TemplateManager
     */
    public void openTemplateManager() {
        TemplateManager.open(this);
    }

    /**
     * Handler für den PreferencesEditor
     */
    public void openPreferences() {
        PreferencesEditor pe = PreferencesEditor.getDefaultInstance(this);
        addApplicationToDesktop(pe);
    }

    /**
     * Handler für den User Manager
     */
    public void openUserManager() {
        UserManager um = UserManager.getDefaultInstance(this);
        addApplicationToDesktop(um);
    }

    /**
     * Handler für den Password Dialog
     */
    public void changePassword() {
        String uname = MTAuthenticator.getCurrentUser();
        String passSys = "";
        try {
            // The stored password is decrypted for the password dialog. If the database cannot be
            // read, no dialog is opened.
            passSys = Authenticator.decryptLight(Database.getPass(uname));
        }
        catch (DatabaseException e) {
            e.printStackTrace();
            return;
        }
        PasswordModel pwm = new PasswordModel(this,
                Messages.getString("MediTools.0089") + " \"" //$NON-NLS-1$
                        + uname + "\" " +Messages.getString("MediTools.0090"), //$NON-NLS-1$ //$NON-NLS-2$
                passSys, false);
        ActionListener dbpwdListner = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the "ok" command changes the password. Every other command is ignored.
                if (e.getActionCommand().equals("ok")) { //$NON-NLS-1$
                    String pw = pwm.getPassword1();
                    // Besser auch hier alles weitere in die Datenbankklasse
                    MTAuthenticator.changePass(pw);
                    MTUtil.showMessageDialog(getView(),
                            Messages.getString("MediTools.0091"), //$NON-NLS-1$
                            Messages.getString("MediTools.0092"), //$NON-NLS-1$
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        };
        pwm.setListener(dbpwdListner);
        addApplicationToDesktop(pwm);
    }

    /**
     * Handler für Ändern des Datenbankpassworts
     */
    public void changeDBPassword() {
        System.out.println("Datenbankkennwort ändern");
        if (Database.isServerInstallation()) {
            int ret = MTUtil.showConfirmDialog(getView(),
                    Messages.getString("MediTools.0093") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0094") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0095") + "\n\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0096"), //$NON-NLS-1$
                    Messages.getString("MediTools.0097"), //$NON-NLS-1$
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            // Only Yes (0) continues. No, Cancel and closing the dialog all return. An
            // installation that is both server and client is asked twice.
            if (ret != 0)
                return;
        }
        if (Database.isClientInstallation()) {
            int ret = MTUtil.showConfirmDialog(getView(),
                    Messages.getString("MediTools.0098") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0099") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0100") + "\n\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0101"), //$NON-NLS-1$
                    Messages.getString("MediTools.0102"), //$NON-NLS-1$
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (ret != 0)
                return;
        }
        String pwdRegistry = null;
        try {
            pwdRegistry = Database.getDatabasePassword();
        }
        catch (Exception e1) {
        }
        // If reading the current password fails, the exception is discarded and pwdRegistry stays
        // null. That null is passed to the dialog.
        final PasswordModel pwm = new PasswordModel(this, Messages.getString("MediTools.0103"), pwdRegistry, true); //$NON-NLS-1$
        ActionListener dbpwdListner = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    if (e.getActionCommand().equals("ok")) { //$NON-NLS-1$
                        String pwd = pwm.getPassword1();
                        // Besser auch hier alles weitere in die Datenbankklasse
                        Database.changeDatabasePassword(pwd);
                        MTUtil.showMessageDialog(getView(),
                                Messages.getString("MediTools.0104"), //$NON-NLS-1$
                                Messages.getString("MediTools.0105"), //$NON-NLS-1$
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    MTUtil.showMessageDialog(getView(),
                            Messages.getString("MediTools.0106") + "\n" + ex.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                            Messages.getString("MediTools.0107"), //$NON-NLS-1$
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        pwm.setListener(dbpwdListner);
        addApplicationToDesktop(pwm);
    }

    /**
     * Anzeigen des About-Fensters.
     */
    public void about() {
        MediTools d = (MediTools) getSoleInstance();
        URL imageUrl2 = this.getClass().getResource("images/medilogo.gif");
        ImageIcon ico2 = new ImageIcon(imageUrl2);
        // The version shown joins the application version and the minor version with a dot, so 8
        // and 2 give "8.2".
        new AboutFrame(getView(), d.getApplicationName(), d.getApplicationVersion() + "." + getMinorVersion(), d.getApplicationID(), aboutText_, null, ico2);
    }

    public void helpContents() {
        viewFile(ApplProperties.HELP_PATH);
    }

    void gotoMeeting() {
        // These actions do nothing unless Version is at least 8. Version is a public mutable
        // static that starts at 8.
        if (Version < 8)
            return;

        if (Language.isGerman())
            MTWinUtil.forkShellExecute("open", "http://www.gotomeeting.de/meeting/meeting-beitreten", getApplicationName() + " " + getApplicationVersion());
        else
            MTWinUtil.forkShellExecute("open", "https://www.gotomeeting.com/meeting/join-meeting", getApplicationName() + " " + getApplicationVersion());
    }

    void gotoAssist() {
        if (Version < 8)
            return;

        MTWinUtil.forkShellExecute("open", "https://www.fastsupport.com", getApplicationName() + " " + getApplicationVersion());
    }


    void homepageMeditech() {
        if (Version < 8)
            return;

        MTWinUtil.forkShellExecute("open", "http://www.homepage.example", getApplicationName() + " " + getApplicationVersion());
    }

    /**
     * Speichern des Fehlerberichts
     */
    public void saveErrorReport() {
        String ext = "zip";
        // Datenschutzhinweis anklicken lassen
        int result = MTUtil.showConfirmDialog(Desktop.getSoleInstance().getView(),
                Messages.getString("MediTools.0108") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0109") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0110") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0111") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0112") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0113"), //$NON-NLS-1$
                Messages.getString("MediTools.0114"), //$NON-NLS-1$
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only Yes (0) continues. No or closing the privacy notice aborts before any file is
        // chosen.
        if (result != 0)
            return;

        // Speichern unter ...
        ExtensionFileFilter[] filter = {new ExtensionFileFilter(ext, Messages.getString("MediTools.0115"))};
        // The suggested name is "Problembericht_" followed by the formatted current date and
        // ".zip".
        String initialFilename = "Problembericht_" + Util.fileDateFormat.format(new Date()) + "." + ext;
        File filename = MTUtil.chooseAndRememberDocument("main.error.path",
                Messages.getString("MediTools.0116"), filter,
                JFileChooser.SAVE_DIALOG, Desktop.getSoleInstance().getView(), ext, 0, initialFilename);
        if (filename == null)
            return;
        try {
            ZipOutputStream reportZip = new ZipOutputStream(new FileOutputStream(filename));
            // Level 9 is the strongest deflate compression.
            reportZip.setLevel(9);

            // Nun alle .log Files verpacken

            // Berichte und Fehlerberichte
            addFileToZip(reportZip, "system_out.log", _systemOutFile);
            addFileToZip(reportZip, "system_err.log", _systemErrFile);
            File logFile = new File(getLogFilePath("MediTOOLs", APPL_VERSION), "" + "mt_err.log");
            // The launcher's error log is stored in the zip under a different name than on disk.
            // It is added only if it exists, unlike the two system files above.
            if (logFile.exists()) addFileToZip(reportZip, "launcher_err.log", logFile);

            logFile = new File(getLogFilePath("MediTOOLs", APPL_VERSION), "" + "atlog.txt");
            if (logFile.exists()) addFileToZip(reportZip, "atlog.txt", logFile);

            // Everything below the log directory is packed as well, named relative to that
            // directory.
            addDirectoryToZip(reportZip, getLogFilePath("MediTOOLs", APPL_VERSION));

            // Schließlich alle Berichte des Leistungsregisters packen
            String home = System.getProperty("user.home");
            // If user.home is not set, the current directory is used as the base instead.
            if (home == null)
                home = ".";
            File applDir = new File(home, Messages.getString("MediTools.0117")); //$NON-NLS-1$

            // Nur unter Windows verfügbar. Unter Linux durch SettingsDir ersetzen?
            if (!applDir.exists())
                applDir = new File(home, "Application Data");
            if (!applDir.exists())
                applDir = new File(home);

            // Newer configuration directories are packed first. The version number in the prefix
            // keeps files with equal names from different versions apart as zip entries, so
            // version 3 and file "x.log" give "MT_4.1.3_x.log".
            for (int ixVersion = 6; ixVersion >= 1; ixVersion--) {
                String configPath = "Meditech/MediTOOLs4.1." + ixVersion;
                File file = new File(applDir, configPath);
                if (file.canRead()) {
                    String[] logFileName = file.list();
                    for (int ixLogFile = 0; ixLogFile < logFileName.length; ixLogFile++) {
                        File logFile1 = new File(file.getAbsoluteFile(), logFileName[ixLogFile]);
                        if (logFile1.canRead() && logFile1.isFile())
                            addFileToZip(reportZip, "MT_4.1." + ixVersion + "_" + logFileName[ixLogFile], logFile1);
                    }
                }
            }

            // Closing writes the zip's central directory, and the archive cannot be read without
            // it. The success message is shown only after this has succeeded.
            reportZip.close();

            MTUtil.showMessageDialog(getView(),
                    Messages.getString("MediTools.0118") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                            filename.getAbsolutePath() + "\n" + //$NON-NLS-1$
                            Messages.getString("MediTools.0119"), //$NON-NLS-1$
                    Messages.getString("MediTools.0120"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(getView(),
                    Messages.getString("MediTools.0121") + ":\n" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                    Messages.getString("MediTools.0122"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Copies a file into the zip stream as a new entry.
     *
     * @param zip       target zip stream
     * @param entryName name of the entry in the zip
     * @param srcFile   file to copy
     * @throws IOException
     * @throws FileNotFoundException
     */
    public static synchronized void addFileToZip(ZipOutputStream zip, String entryName, File srcFile) throws IOException, FileNotFoundException {
        ZipEntry entry = new ZipEntry(entryName);
        // putNextEntry closes any entry still open, so consecutive calls need no closeEntry in
        // between. The source file's bytes become this entry's data.
        zip.putNextEntry(entry);
        FileInputStream fin = new FileInputStream(srcFile);
        Util.copyFile(fin, zip);
        fin.close();
    }

    /**
     * This holds the file list only while addDirectoryToZip runs and is shared with
     * populateFilesList. Concurrent calls on the same instance would overwrite each other's list.
     */
    List<String> _filesListInDir = null;

    /**
     * Adds all files below the directory to the zip, with paths relative to it.
     *
     * @param zip target zip stream
     * @param dir directory to add
     */
    private void addDirectoryToZip(ZipOutputStream zip, File dir)
    {
        try
        {
            // The field is replaced on every call, so files collected for an earlier directory
            // never end up in this zip. populateFilesList fills it and relies on it being
            // non-null.
            _filesListInDir = new ArrayList<String>();
            populateFilesList(dir);
            //now zip files one by one
            for(String filePath : _filesListInDir){
                System.out.println("Zipping "+filePath);
                //for ZipEntry we need to keep only relative file path, so we used substring on absolute path
                ZipEntry ze = new ZipEntry(filePath.substring(dir.getAbsolutePath().length()+1, filePath.length()));
                zip.putNextEntry(ze);
                FileInputStream fis = new FileInputStream(filePath);
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the copy loop. The file is copied in
                // chunks of at most 1024 bytes.
                while ((len = fis.read(buffer)) > 0)
                {
                    zip.write(buffer, 0, len);
                }
                //close the entry
                zip.closeEntry();
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the absolute paths of all files below the directory.
     *
     * @param dir directory to walk
     * @throws IOException
     */
    private void populateFilesList(File dir) throws IOException {
        // dir must be an existing, readable directory, because listFiles returns null otherwise.
        // Anything that is not a plain file is treated as a subdirectory and walked recursively.
        File[] files = dir.listFiles();
        for(File file : files){
            if(file.isFile()) _filesListInDir.add(file.getAbsolutePath());
            else populateFilesList(file);
        }
    }

    /**
     * Sichere die Datenbanken
     *
     * @param exitAfterBackup
     */
    public void backupDatabases(boolean exitAfterBackup) {
        // Backups are refused on client installations, and the user only gets a notice.
        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0123") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0124"), //$NON-NLS-1$
                    Messages.getString("MediTools.0125"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int result;
        // A missing property gives false, so the user is then asked. With autocompact set, the
        // backup runs as if Yes had been chosen.
        if (Boolean.valueOf(ApplProperties.getProperty("main.backup.autocompact")).booleanValue()) {
            result = JOptionPane.YES_OPTION;
        }
        else {
            result = MTUtil.showConfirmDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0126") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                            Messages.getString("MediTools.0127"), //$NON-NLS-1$
                    Messages.getString("MediTools.0128"), //$NON-NLS-1$
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Cancel and closing abort. Yes (0) passes true to backupAllDatabases and No passes
            // false.
            if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
                return;
        }
        if (result == 0) {
            Database.backupAllDatabases(true, exitAfterBackup);
        }
        else {
            Database.backupAllDatabases(false, exitAfterBackup);
        }
    }

    @Override
    public void desktopIsClosing() {
        try {
            // The superclass runs first. A Throwable from any step skips the remaining steps and
            // logs an abnormal end instead.
            super.desktopIsClosing();
            MTUtil.preIncProperty("main.backup.closecount");
            saveConfiguration(getView());
            deleteTempFiles();
            System.out.println(getApplicationName() + " " + "ordnungsgemäß beendet."); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Throwable t) {
            t.printStackTrace();
            System.out.println(getApplicationName() + " " + "nicht ordnungsgemäß beendet."); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    @Override
    public void desktopClosed() {
        // The update manager is finished before the database connection closes. A failure while
        // closing is only printed, and "fertig." is printed anyway.
        AutomaticUpdateManager.finish();
        System.out.print("Schließe Datenbankverbindung..."); //$NON-NLS-1$
        try {
            Database.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("fertig.\r\n\r\n"); //$NON-NLS-1$
    }

    @Override
    public boolean isClosingAllowed() {
        // The desktop may close only when checkBackup returns true.
        return checkBackup();
    }

    protected boolean testOrthofix() {
        // -2147483646: HKEY_LOCAL_MACHINE
        String ofName = MTWinUtil.getRegistryKey(-2147483646, "SOFTWARE\\Meditech\\Orthofix\\CurrentVersion", "CatalogDBFile");
        // This is true only when the registry value names a file that exists and is writable.
        if (ofName == null)
            return false;
        File ofFile = new File(ofName);
        if (ofFile.exists() && ofFile.canWrite()) {
            return true;
        }
        return false;
    }

    public void importOrthofix() {
        // Imports change the local database and are therefore refused on client installations.
        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0129") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0130"), //$NON-NLS-1$
                    Messages.getString("MediTools.0131"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            DocumentImporter.importFromOrthofix();
        }
        catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(getView(), Messages.getString("MediTools.0132") + ":\n" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                    Messages.getString("MediTools.0133"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * WWTT ist installiert, wenn unterhalb von RootDirectory das Verzeichnis
     * \data existiert.
     */
    protected boolean testWWTT() {
        // -2147483646: HKEY_LOCAL_MACHINE
        String wwttRootDir = MTWinUtil.getRegistryKey(-2147483646,
                "SOFTWARE\\Meditech\\WWTT\\CurrentVersion", "RootDirectory");
        if (wwttRootDir == null)
            return false;
        // The backslash separator assumes a Windows path. Only the data directory has to exist and
        // be readable, not RootDirectory itself.
        String wwttDirName = wwttRootDir + "\\data";
        File wwttDir = new File(wwttDirName);
        if (wwttDir.exists() && wwttDir.canRead()) {
            return true;
        }
        return false;
    }

    /**
     * Read WWTT data
     */
    public void importWWTT() {
        // The WWTT import is available only when Version is at least 8, and it is refused on
        // client installations below.
        if (Version < 8)
            return;

        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0333") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0334"), //$NON-NLS-1$
                    Messages.getString("MediTools.0335"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            DocumentImporter.importFromWWTT();
        }
        catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(getView(),
                    Messages.getString("MediTools.0336") + ":\n" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                    Messages.getString("MediTools.0337"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Import einer alten Datenbank
     */
    public void readOldDatabase() {
        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0134") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0135"), //$NON-NLS-1$
                    Messages.getString("MediTools.0136"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int result = MTUtil.showConfirmDialog(getView(),
                Messages.getString("MediTools.0137") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0138"), //$NON-NLS-1$
                Messages.getString("MediTools.0139"), //$NON-NLS-1$
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (result != 0)
            return;
        MTUtil.showMessageDialog(getView(),
                Messages.getString("MediTools.0140") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0141") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0142") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0143"), //$NON-NLS-1$
                Messages.getString("MediTools.0144"), //$NON-NLS-1$
                JOptionPane.INFORMATION_MESSAGE);
        ExtensionFileFilter filter = new ExtensionFileFilter("gdb", Messages.getString("MediTools.0145")); //$NON-NLS-1$
        File db = MTUtil.chooseAndRememberDocument("import.oldimport.path",
                Messages.getString("MediTools.0146"), //$NON-NLS-1$
                filter, JFileChooser.OPEN_DIALOG, getView(), "gdb" //$NON-NLS-1$
        );
        if (db == null)
            return;
        // db is captured by the anonymous Runnable below and must not be reassigned.
        System.out.println("Übernahme bestehender Datenbank von " + db.getAbsolutePath());

        final ProgressView progress = new ProgressView(getView(), Messages.getString("MediTools.0147"), 2, true); //$NON-NLS-1$
        progress.setProgressLabel(Messages.getString("MediTools.0148")); //$NON-NLS-1$
        progress.open();
        // The import runs on its own thread so the caller returns while the progress view stays
        // open.
        Thread t = new Thread(new Runnable() {
            public void run() {
                StringWriter writer = new StringWriter();
                try {
                    Database.importOldDocuments(progress, db, writer);
                    // After the import the bar is set to its last step. The one-second pause
                    // leaves the final label visible before the view closes.
                    progress.setProgressStep(progress.getMaxProgressSteps());
                    progress.setProgressLabel(Messages.getString("MediTools.0149")); //$NON-NLS-1$
                    Thread.sleep(1000);
                    progress.close();

                    System.out.println("Bericht über den Importvorgang:\n" + writer.toString());
                    LogViewer logview = new LogViewer(getView(), Messages.getString("MediTools.0150")); //$NON-NLS-1$
                    logview.setText(writer.toString());
                    logview.startup();
                }
                catch (Throwable t) {
                    // The import report collected so far is still written, to stderr, before the
                    // error message. The progress view is closed only after that message.
                    System.err.println("Bericht über den Importvorgang:\n" + writer.toString());
                    t.printStackTrace();
                    MTUtil.showMessageDialog(getView(),
                            Messages.getString("MediTools.0151") + ":\n" + t.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                            Messages.getString("MediTools.0152"), //$NON-NLS-1$
                            JOptionPane.WARNING_MESSAGE);
                    progress.close();
                }
            }
        });
        t.start();
    }

}
