package com.privotix.meditools;

import javax.swing.JOptionPane;

import com.privotix.framework.Desktop;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.security.BasicLicenseDialog;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;

public class MediTools extends Desktop implements AutomaticUpdateListener {

   /**
    * Public and not final. setMenuState compares it against 8 to decide whether the actions that
    * exist only in the version-8 menu are set.
    */
   public static int Version = 8;

   public static boolean _isMedicenterRunning = false;
   public static boolean _doRunAsService = false;

   /**
    * Stays true until unlock succeeds.
    */
   protected boolean tempNoBackupOnExit_ = true;


   /**
    * Each outer element is one menu. Its first row holds only the title. Item rows are {label,
    * action name, initial enabled state}, and {"", ""} is a separator. The exit row has no
    * Boolean, and one entry is only a label plus Boolean with no items. setMenuState later changes
    * many of these initial states by action name.
    */
   protected Object[][][] unlockedMenuDescription_7() {
      // License flags are captured once here, so the initial states reflect the licence at the
      // time the menu is built.
      Boolean isLicensed  = Boolean.valueOf( LicenseManager.isLicensed());
      Boolean isLicensedFull = Boolean.valueOf( LicenseManager.isLicensedFull());
      Object[][][] menu = {
         {//file
            {Messages.getString("MediTools.0014")},
            {Messages.getString("MediTools.0015"), "newDocument", Boolean.FALSE},
            {Messages.getString("MediTools.0016"), "fastF066", Boolean.FALSE},
            {Messages.getString("MediTools.0017"), "fastReport01", Boolean.FALSE},
            {Messages.getString("MediTools.0018"), "fastReport02", Boolean.FALSE},
            {Messages.getString("MediTools.0019"), "fastReport03", Boolean.FALSE},
            {Messages.getString("MediTools.0020"), "openSelection", Boolean.FALSE},
            {Messages.getString("MediTools.0021"), "saveChanges", Boolean.FALSE},
            {Messages.getString("MediTools.0022"), "renameSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0023"), "deleteSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0024") + "...", "importDocument", isLicensed},
            {Messages.getString("MediTools.0025"), "exportDocument", isLicensed},
            {"", ""},
            {Messages.getString("MediTools.0026") + "...", "generateReport", Boolean.FALSE},
            {Messages.getString("MediTools.0027"), "graphicBupReport", Boolean.FALSE },
            {Messages.getString("MediTools.0028"), "graphicBupHistory", Boolean.FALSE },
            {"", ""},
            {Messages.getString("MediTools.0029"), "newPatient", isLicensed},
            {Messages.getString("MediTools.0301"), "newTrainer", isLicensed},
            {Messages.getString("MediTools.0030"), "deletePatient", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0031"), "print", Boolean.FALSE},
            {Messages.getString("MediTools.0032") + "...", "printPreview", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0033"), "logout", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0034"), "exit"}
         },
         {//edit
            {Messages.getString("MediTools.0035")},
            {Messages.getString("MediTools.0036"), "undo", Boolean.FALSE},
            {Messages.getString("MediTools.0037"), "redo", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0038"), "cut", Boolean.FALSE},
            {Messages.getString("MediTools.0039"), "copy", Boolean.FALSE},
            {Messages.getString("MediTools.0040"), "paste", Boolean.FALSE},
            {Messages.getString("MediTools.0041"), "delete", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0042"), "selectAll", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0043"), "insertItem", Boolean.FALSE},
            {Messages.getString("MediTools.0044"), "insertMenu", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0045"), "insertItemSub", Boolean.FALSE},
            {Messages.getString("MediTools.0046"), "insertMenuSub", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0047")+"/"+Messages.getString("MediTools.0048"), "editItem", Boolean.FALSE},
            {Messages.getString("MediTools.0049")+"/"+Messages.getString("MediTools.0050"), "deleteItem", Boolean.FALSE}
         },
         {//tools
            {Messages.getString("MediTools.0051")},
            {Messages.getString("MediTools.0052"), "openNavigator", Boolean.FALSE},
            {Messages.getString("MediTools.0329"), "openFastReportSelector", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0053"), "openDeviceManager", isLicensed},
            {Messages.getString("MediTools.0054"), "openBUP", isLicensed},
            {Messages.getLT5String("MediTools.0302"), "openLT5", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0055"), "viewNormdata", Boolean.TRUE},
            {Messages.getString("MediTools.0311"), "viewAuxiliary", isLicensedFull},
            {"", ""},
            {Messages.getString("MediTools.0056"), "export", Boolean.FALSE},
            {Messages.getString("MediTools.0057"), "createExcelList", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0058"), "checkAndRepairDocuments", Boolean.FALSE},
            {Messages.getString("MediTools.0059"), "updateDatabase", Boolean.TRUE}
         },
         {//options
            {Messages.getString("MediTools.0060")},
            {Messages.getString("MediTools.0061"), "openContextMenuConfigurator", Boolean.FALSE},
            {Messages.getString("MediTools.0062"), "openTemplateManager", Boolean.FALSE},
            {Messages.getString("MediTools.0063"), "openUserManager", Boolean.FALSE},
            {Messages.getString("MediTools.0064"), "openDocumentTypeManager", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0065"), "changePassword", isLicensed},
            {Messages.getString("MediTools.0066"), "changeDBPassword", Boolean.FALSE},
            {Messages.getString("MediTools.0067"), "backupDatabases", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0068"), "readOldDb", Boolean.FALSE},
            {Messages.getString("MediTools.0069"), "importOrthofix", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0070"), "openPreferences", Boolean.TRUE}
         },
         {
            {Messages.getString("MediTools.0071"), Boolean.TRUE}
         },
         {//?
            {Messages.getString("MediTools.0072")},
            {Messages.getString("MediTools.0073"), "helpContents", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0074"), "saveErrorReport", Boolean.TRUE},
            {"FTP", "ftp", Boolean.TRUE },
            {"", ""},
            {Messages.getString("MediTools.0075")+" "+"MediTOOLs", "about", Boolean.TRUE}
         }
      };

      // The extra menu is added only when _isMedicenterRunning is set. Its labels are literal text
      // rather than Messages keys.
      if (_isMedicenterRunning) {
         Object[][] subMenuCenter = {
            {"&Zentrale",                         Boolean.TRUE },
            {"Datei entschl\u00fcsseln",               "decryptFile", Boolean.FALSE },
            {"Alle Dateien entschl\u00fcsseln",        "decryptAllFiles", Boolean.FALSE },
            {"", ""},
            {"Alles importieren",                 "importAllDocuments", Boolean.TRUE},
            {"", ""},
            {"Seriennummer generieren",           "generateSerial", Boolean.FALSE },
            {"Freigabeschl\u00fcssel generieren",      "generateKey", Boolean.FALSE },
            {"", ""},
            {"Passwort verschl\u00fcsseln",            "encryptPwd", Boolean.FALSE }
         };
         menu = appendMenu( subMenuCenter, menu);
      }
      return menu;
   }


   /**
    * Builds the same layout as unlockedMenuDescription_7. It differs in that
    * openFastReportSelector starts disabled, and it adds the openCustomTestStepEditor, importWWTT,
    * gotoAssist, gotoMeeting, homepageMeditech and normDataCreation actions.
    */
   protected Object[][][] unlockedMenuDescription_8() {
      Boolean isLicensed = Boolean.valueOf( LicenseManager.isLicensed());
      Boolean isLicensedFull = Boolean.valueOf( LicenseManager.isLicensedFull());
      Object[][][] menu = {
         {//file
            {Messages.getString("MediTools.0014")},
            {Messages.getString("MediTools.0015"), "newDocument", Boolean.FALSE},
            {Messages.getString("MediTools.0016"), "fastF066", Boolean.FALSE},
            {Messages.getString("MediTools.0017"), "fastReport01", Boolean.FALSE},
            {Messages.getString("MediTools.0018"), "fastReport02", Boolean.FALSE},
            {Messages.getString("MediTools.0019"), "fastReport03", Boolean.FALSE},
            {Messages.getString("MediTools.0020"), "openSelection", Boolean.FALSE},
            {Messages.getString("MediTools.0021"), "saveChanges", Boolean.FALSE},
            {Messages.getString("MediTools.0022"), "renameSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0023"), "deleteSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0024") + "...", "importDocument", isLicensed},
            {Messages.getString("MediTools.0025"), "exportDocument", isLicensed},
            {"", ""},
            {Messages.getString("MediTools.0026") + "...", "generateReport", Boolean.FALSE},
            {Messages.getString("MediTools.0027"), "graphicBupReport", Boolean.FALSE },
            {Messages.getString("MediTools.0028"), "graphicBupHistory", Boolean.FALSE },
            {"", ""},
            {Messages.getString("MediTools.0029"), "newPatient", isLicensed},
            {Messages.getString("MediTools.0301"), "newTrainer", isLicensed},
            {Messages.getString("MediTools.0030"), "deletePatient", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0031"), "print", Boolean.FALSE},
            {Messages.getString("MediTools.0032") + "...", "printPreview", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0033"), "logout", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0034"), "exit"}
         },
         {//edit
            {Messages.getString("MediTools.0035")},
            {Messages.getString("MediTools.0036"), "undo", Boolean.FALSE},
            {Messages.getString("MediTools.0037"), "redo", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0038"), "cut", Boolean.FALSE},
            {Messages.getString("MediTools.0039"), "copy", Boolean.FALSE},
            {Messages.getString("MediTools.0040"), "paste", Boolean.FALSE},
            {Messages.getString("MediTools.0041"), "delete", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0042"), "selectAll", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0043"), "insertItem", Boolean.FALSE},
            {Messages.getString("MediTools.0044"), "insertMenu", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0045"), "insertItemSub", Boolean.FALSE},
            {Messages.getString("MediTools.0046"), "insertMenuSub", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0047")+"/"+Messages.getString("MediTools.0048"), "editItem", Boolean.FALSE},
            {Messages.getString("MediTools.0049")+"/"+Messages.getString("MediTools.0050"), "deleteItem", Boolean.FALSE}
         },
         {//tools
            {Messages.getString("MediTools.0051")},
            {Messages.getString("MediTools.0052"), "openNavigator", Boolean.FALSE},
            {Messages.getString("MediTools.0329"), "openFastReportSelector", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0053"), "openDeviceManager", isLicensed},
            {Messages.getString("MediTools.0054"), "openBUP", isLicensed},
            {Messages.getLT5String("MediTools.0302"), "openLT5", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0055"), "viewNormdata", Boolean.TRUE},
            {Messages.getString("MediTools.0311"), "viewAuxiliary", isLicensedFull},
            {"", ""},
            {Messages.getString("MediTools.0056"), "export", Boolean.FALSE},
            {Messages.getString("MediTools.0057"), "createExcelList", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0058"), "checkAndRepairDocuments", Boolean.FALSE},
            {Messages.getString("MediTools.0059"), "updateDatabase", Boolean.TRUE}
         },
         {//options
            {Messages.getString("MediTools.0060")},
            {Messages.getString("MediTools.0061"), "openContextMenuConfigurator", Boolean.FALSE},
            {Messages.getString("MediTools.0330"), "openCustomTestStepEditor", Boolean.FALSE},
            {Messages.getString("MediTools.0062"), "openTemplateManager", Boolean.FALSE},
            {Messages.getString("MediTools.0063"), "openUserManager", Boolean.FALSE},
            {Messages.getString("MediTools.0064"), "openDocumentTypeManager", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0065"), "changePassword", isLicensed},
            {Messages.getString("MediTools.0066"), "changeDBPassword", Boolean.FALSE},
            {Messages.getString("MediTools.0067"), "backupDatabases", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0068"), "readOldDb", Boolean.FALSE},
            {Messages.getString("MediTools.0069"), "importOrthofix", Boolean.FALSE},
            {Messages.getString("MediTools.0331"), "importWWTT", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0070"), "openPreferences", Boolean.TRUE}
         },
         {
            {Messages.getString("MediTools.0071"), Boolean.TRUE}
         },
         {//?
            {Messages.getString("MediTools.0072")},
            {Messages.getString("MediTools.0073"), "helpContents", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0074"), "saveErrorReport", Boolean.TRUE},
            {"FTP", "ftp", Boolean.TRUE },
            {"", ""},
            {Messages.getString("MediTools.0339"), "gotoAssist", Boolean.TRUE },
            {Messages.getString("MediTools.0332"), "gotoMeeting", Boolean.TRUE},
            {Messages.getString("MediTools.0340"), "homepageMeditech", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0075")+" "+"MediTOOLs", "about", Boolean.TRUE}
         }
      };

      // Same extra menu as in unlockedMenuDescription_7, plus the normDataCreation action.
      if (_isMedicenterRunning) {
         Object[][] subMenuCenter = {
            {"&Zentrale",                         Boolean.TRUE },
            {"Datei entschl\u00fcsseln",               "decryptFile", Boolean.FALSE },
            {"Alle Dateien entschl\u00fcsseln",        "decryptAllFiles", Boolean.FALSE },
            {"", ""},
            {"Alles importieren",                 "importAllDocuments", Boolean.TRUE},
            {"Normdatenerstellung",               "normDataCreation", Boolean.TRUE},
            {"", ""},
            {"Seriennummer generieren",           "generateSerial", Boolean.FALSE },
            {"Freigabeschl\u00fcssel generieren",      "generateKey", Boolean.FALSE },
            {"", ""},
            {"Passwort verschl\u00fcsseln",            "encryptPwd", Boolean.FALSE }
         };
         menu = appendMenu( subMenuCenter, menu);
      }
      return menu;
   }


   /**
    * Sets the enabled state of menu items by action name, overriding the Boolean given in the menu
    * description. Each name must match an action string in the description. License flags are read
    * fresh on every call, not taken from the values captured when the menu was built.
    */
   public void setMenuState() {
      changeMenuItem("updateDatabase", true);
      // Privilege level 2 enables the management items. Any other level disables all five.
      if (MTAuthenticator.getCurrentPriv() == 2) {
         changeMenuItem("openUserManager", LicenseManager.isLicensed());
         changeMenuItem("openPreferences", true);
         changeMenuItem("openDocumentTypeManager", true);
         // For privilege level 2, the context menu configurator is enabled only when
         // Language.isGerman() is true.
         changeMenuItem("openContextMenuConfigurator", Language.isGerman());
         changeMenuItem("openTemplateManager", true);
      }
      else {
         changeMenuItem("openUserManager", false);
         changeMenuItem("openPreferences", false);
         changeMenuItem("openDocumentTypeManager", false);
         changeMenuItem("openContextMenuConfigurator", false);
         changeMenuItem("openTemplateManager", false);
      }
      changeMenuItem("importDocument", LicenseManager.isLicensed());
      changeMenuItem("newPatient", LicenseManager.isLicensed());
      changeMenuItem("newTrainer", LicenseManager.isLicensed());
      changeMenuItem("deletePatient", LicenseManager.isLicensed());
      changeMenuItem("openDeviceManager", LicenseManager.isLicensed());
      changeMenuItem("openBUP", LicenseManager.isLicensed());
      changeMenuItem("openLT5", LicenseManager.isLicensed());
      changeMenuItem("export", LicenseManager.isLicensed());
      changeMenuItem("checkAndRepairDocuments", LicenseManager.isLicensed());
      // Needs both a full licence and the can.tables property to be true. If either is false, the
      // item is disabled.
      changeMenuItem("createExcelList", LicenseManager.isLicensedFull() && ApplProperties.getBooleanProperty("can.tables"));
      changeMenuItem("viewAuxiliary", LicenseManager.isLicensedFull());
      changeMenuItem("openFastReportSelector", LicenseManager.isLicensedFull());

      // canDo requires both a licence and privilege level 2. The items below combine it with
      // further checks.
      boolean canDo = LicenseManager.isLicensed() && MTAuthenticator.getCurrentPriv() == 2;
      changeMenuItem("readOldDb", canDo );
      changeMenuItem("importOrthofix", testOrthofix() && canDo );
      // Only unlockedMenuDescription_8 defines the importWWTT and openCustomTestStepEditor
      // actions, so their state is set only when Version is 8 or higher.
      if (Version >= 8) {
         changeMenuItem("importWWTT",   testWWTT()   && canDo && LicenseManager.isLicensedFull() );
         changeMenuItem("openCustomTestStepEditor", canDo && LicenseManager.isLicensedFull() );
      }
      changeMenuItem("backupDatabases", canDo);
      changeMenuItem("importAllDocuments", LicenseManager.isLicensedFull() && canDo);
      // Needs a licence, privilege level 2, and either a server or a client installation.
      changeMenuItem("changeDBPassword", LicenseManager.isLicensed() && (Database.isServerInstallation() || Database.isClientInstallation()) && MTAuthenticator.getCurrentPriv() == 2);
   }


   /**
    * This menu holds only login and exit. Login starts disabled and exit starts enabled.
    */
   @Override
   protected Object[][][] defaultMenuDescription() {
      Object[][][] md = {
         {//file
            {Messages.getString("MediTools.0076")},
            {Messages.getString("MediTools.0077"), "login", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0078"), "exit", Boolean.TRUE}
         }
      };
      return md;
   }


   /**
    * Returns true only in service mode or when LicenseManager reports a licence after reading the
    * registry. progress may be null.
    */
   protected boolean checkSerial(ProgressView progress) throws Exception {
      MTUtil.logprint(9, "Meditools.checkSerial mark 1");
      boolean ok = false;
      // In service mode the service licence is set and the method returns before any registry
      // read, expiry check or dialog.
      if (_doRunAsService) {
         LicenseManager.setServiceLicense();
         return true;
      }
      // else
      LicenseManager.readRegistry(getRegistryRoot());
      MTUtil.logprint(9, "Meditools.checkSerial mark 2");

      // The expiry check runs before the licence flags are logged and read, so both the log line
      // and the result follow it.
      LicenseManager.checkExpirationDate();
      System.out.println("Lizenzmanager: "  + (LicenseManager.isLicensedLight() ? " Light" : "")
                                            + (LicenseManager.isLicensedFull() ? " Full" : "")
                                            + (LicenseManager.isLicensedServer() ? " Server" : "")
                                            + (LicenseManager.isHaPaLicensed() ? " Hapa"  : "")
                                            + " MaxUser=" + LicenseManager.getNbMaxUser());
      ok = LicenseManager.isLicensed();
      if (!ok) {
         // If the registry cannot be accessed, only an information message is shown and the method
         // returns false.
         if (!LicenseManager.checkRegistryAccess()) {
            MTUtil.showMessageDialog(
                  getView(),
                  Messages.getString("MediTools.0079") + "\n" +
                  Messages.getString("MediTools.0080") + "\n" +
                  Messages.getString("MediTools.0081") + "\n" +
                  Messages.getString("MediTools.0082"),
                  Messages.getString("MediTools.0083"),
                  JOptionPane.INFORMATION_MESSAGE
            );
         } else {
            // The progress frame is hidden while the licence dialog is open and shown again
            // afterwards. Both steps are skipped when progress is null.
            if (progress != null) {
               progress.getFrame().setVisible(false);
            }
            BasicLicenseDialog extDialog = new BasicLicenseDialog( getView());
            extDialog.startUp();
            extDialog.toFront();
            if (progress != null) {
               progress.getFrame().setVisible(true);
            }
            // The method returns false here whatever the dialog does, because the licence flags
            // are not read again after the dialog closes.
            return ok;
         }

      } // if (!ok)
      return ok;
   }


   /**
    * If verification fails, only the warning is shown and false is returned. No user is set, the
    * menu is not unlocked and the flag is left unchanged.
    */
   @Override
   public boolean unlock(String user, String password) {
      boolean unlock = MTAuthenticator.verifyUser(user, password);
      if (unlock) {
         // The user must be set before setMenuState, because setMenuState reads
         // MTAuthenticator.getCurrentPriv().
         MTAuthenticator.setCurrentUser(user);

         unlock();

         if (ApplProperties.getBooleanProperty("main.opendb")) {
            openNavigator();
         }
         scheduleIntervallChecks();
         // Item states are applied after unlock() and the optional navigator, so they override the
         // initial Booleans of the unlocked menu.
         setMenuState();
         // This flag starts true and, in this class, is cleared only after a successful login.
         tempNoBackupOnExit_ = false;
      }
      else {
         // The message quotes the user name exactly as entered.
         MTUtil.showMessageDialog(getView(),
                                  Messages.getString("MediTools.0084") + " \"" + user
                                  + "\" " + Messages.getString("MediTools.0085") + "\n"
                                  + Messages.getString("MediTools.0086") + "\n"
                                  + Messages.getString("MediTools.0087"),
                                  Messages.getString("MediTools.0088"),
                                  JOptionPane.WARNING_MESSAGE);
      }
      return unlock;
   }

   Object  _lastActionSource = null;
   long    _lastActionTime   = 0;


}
