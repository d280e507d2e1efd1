package com.privotix.meditools;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DatabaseNavigatorView;
import com.privotix.meditools.appl.rxappl.BUPDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_DatasetDescriptor;
import com.privotix.meditools.appl.txappl.DeviceManager;
import com.privotix.meditools.comm.BBUP_BrainboySetup;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Blitz10_BlitzboySetup;
import com.privotix.meditools.comm.LT5.LT5_BUPSetup;
import com.privotix.meditools.comm.Lang10_LangboySetup;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.comm.Rihoe10_RihoeboySetup;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.comm.Sound10_SoundboySetup;
import com.privotix.meditools.comm.Sync10_SyncboySetup;
import com.privotix.meditools.comm.Trio10_TrioboySetup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.updates.AutomaticUpdateEvent;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.updates.AutomaticUpdateManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.InsertConstantRule;
import com.privotix.meditools.word.InsertPictureRule;
import com.privotix.meditools.word.WordTemplateEditorView;
import com.privotix.meditools.xml.gui.contextmenu.ContentMenuItem;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;
import java.awt.Cursor;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JOptionPane;

public class MediTools extends Desktop implements AutomaticUpdateListener {

        /****************************************************************************
         * A list of temporary files and directories which shall be deleted on exit.
         * The list is filled by the addTempFileForDeleteOnExit method.
         **/
        protected static ArrayList<File> _tempFiles = new ArrayList<File>();

        static DatabaseNavigatorModel _databaseNavigator = null;


    /*************************************************************************
     * Stores the frame position, size and state in the registry
     */
    @Override
    public void setFrameParameters(FrameParameters params) {
        try {
            // The same first argument is passed for all five keys. All writes share one try block,
            // so if one fails the later keys are not written and earlier ones stay stored. The
            // exception is only printed, never rethrown.
            MTWinUtil.setRegistryKey(-2147483646, getRegistryRoot(), "MainFrameX",
                    params.x);
            MTWinUtil.setRegistryKey(-2147483646, getRegistryRoot(), "MainFrameY",
                    params.y);
            MTWinUtil.setRegistryKey(-2147483646, getRegistryRoot(), "MainFrameWidth",
                    params.w);
            MTWinUtil.setRegistryKey(-2147483646, getRegistryRoot(), "MainFrameHeight",
                    params.h);
            MTWinUtil.setRegistryKey(-2147483646, getRegistryRoot(), "MainFrameState",
                    params.state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // setFrameParameters
    
    
    /*************************************************************************************************
     * 
     * Create a temporary file in a temporary directory.
     * 
     * @param doc
     * @param fileEnding
     * @return File
     ************************************************************************************************/
    public static File createTempFile(Document doc, String fileEnding) throws IOException {
    	//directory of the temporary file
        File tempDir = new File(System.getProperty("java.io.tmpdir"), MediTools.getSoleInstance().getApplicationName()
                + Long.toString((new Date()).getTime()));
        // The directory name is the application name plus the current milliseconds. If a directory
        // with that name already exists, it is reused rather than treated as an error.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            throw new IOException("Verzeichnis " + tempDir + " " + "kann nicht erstellt werden.");
        }
        // The directory is registered before its file. deleteTempFiles walks the list backwards,
        // so the file is deleted first and the directory is empty when its turn comes; File.delete
        // does not remove a non-empty directory.
        MediTools.addTempFileForDeleteOnExit(tempDir);
        //get temporary file
        File docFile = new File(tempDir, Long.toString((new Date()).getTime()) + fileEnding);
        //save document's byte array into the temporary file
        MediTools.addTempFileForDeleteOnExit(docFile);
        // The file is already registered for deletion at this point, so it stays on the list even
        // if writing fails.
        FileOutputStream fout = new FileOutputStream(docFile);
        BufferedOutputStream bufOut = new BufferedOutputStream(fout);
        ByteArrayInputStream bin = new ByteArrayInputStream(doc.getBytes());
        Util.copyFile(bin, bufOut);
        bufOut.flush();
        bufOut.close();
        bin.close();
        //return new temporary file
        return docFile;
    }

    
    /***********************************************************************************************
     * Adds the specified file to the list of temporary files to delete on exit
     * 
     * @param tempFile
     * @see #deleteTempFiles()
     **********************************************************************************************/
     public static void addTempFileForDeleteOnExit(File tempFile) {
         MediTools._tempFiles.add(tempFile);
     }
    
     
     /**********************************************************************************************
      * Delete all temporary files
      *********************************************************************************************/
     public void deleteTempFiles() {
         // Reverse order deletes files before the directories registered ahead of them.
         for (int i = MediTools._tempFiles.size() - 1; i >= 0; i--) {
             try {
                 File tempFile = (File) MediTools._tempFiles.get(i);
                 if (tempFile.exists()) {
                     // The result of delete is ignored and entries are never removed, so a later
                     // call tries the remaining paths again.
                     tempFile.delete();
                 }
             } catch (Exception ex) {
                 ex.printStackTrace();
             }
         }
     }

     
     /**********************************************************************************************
      * Shows the error message and terminates the program
      *********************************************************************************************/
     protected static void fatalError(String msg) {
          System.err.println(msg);
          MTUtil.showMessageDialog(null, msg, Messages.getString("MediTools.0268"), JOptionPane.ERROR_MESSAGE);
          // This never returns. The caller's code after fatalError is not reached.
          System.exit(-1);
     }

     
     
     /**********************************************************************************************
      * Changes the game notation and updates the game names in the database
      *********************************************************************************************/
     public static void updateGameNotations(String notation) {
         // A null notation throws at the log line below, after the wait cursor is set and before
         // any property is changed.
         MediTools.getSoleInstance().getView().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         System.out.println("Übungsnamen ändern auf " + notation.toUpperCase());
         // The property is stored before the game names and database are refreshed.
         ApplProperties.setProperty("games.notation", notation);
         BBUP_Setup.fillGameNames();
         Database.updateGameNotations();
         Database.updateDatabase();
         MediTools.getSoleInstance().getView().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     } // updateGameNotations
     

     
     /**********************************************************************************************
      * This method fills all static strings & arrays from the translation bundles.
      *********************************************************************************************/
     public static void fillAllStaticStrings() {
         
         // Each call is independent. An exception in one skips all the calls after it.
         BBUP_Setup.fillStaticStrings();
         BBUP_BrainboySetup.fillStaticStrings();
         Blitz10_BlitzboySetup.fillStaticStrings();
         Lang10_LangboySetup.fillStaticStrings();
         OSAXMLDocument.fillStaticStrings();
         Rihoe10_RihoeboySetup.fillStaticStrings();
         Sound10_SoundboySetup.fillStaticStrings();
         Sync10_SyncboySetup.fillStaticStrings();
         SYTXMLDocument.fillStaticStrings();
         Trio10_TrioboySetup.fillStaticStrings();
         
         BUPDatasetDescriptor.fillStaticStrings();
         LT5_DatasetDescriptor.fillStaticStrings();
         LT5_BUPSetup.initDictionary();
         
         DesktopView.fillStaticStrings();
         DeviceManager.fillStaticStrings();
         Database.fillStaticStrings();

         MTAuthenticator.fillStaticStrings();
         ApplProperties.fillStaticStrings();
         InsertConstantRule.fillStaticStrings();
         InsertPictureRule.fillStaticStrings();
         WordTemplateEditorView.fillStaticStrings();
         ContentMenuItem.fillStaticStrings();

     } // fillAllStaticStrings
     
     
     /**********************************************************************************************
      * Das Zensieren von Personennmen ein/ausschalten
      * 
      * @param hide
      *********************************************************************************************/
     public static void setHidePersonNames(boolean hide) {
         // Nothing is stored and the view is not touched when the setting is unchanged. Only a
         // real change dereferences _databaseNavigator.
         if (hide == ApplProperties.getBooleanProperty("databaseNavigator.hidePersonNames")) {
             return;
         }
         // The property is written before the view update, so it already holds the new value if
         // the view call fails.
         ApplProperties.setBooleanProperty("databaseNavigator.hidePersonNames", hide);
         ((DatabaseNavigatorView)_databaseNavigator.getView()).setHidePersonNames(hide);
     } 
     
     
    /**********************************************************************************************
     * This method is called on arrival of an AutomaticUpdateEvent.
     * 
     * @param event
     *********************************************************************************************/
    @Override
    public void automaticUpdateEvent(AutomaticUpdateEvent event) {
        // Only types 100 and 101 produce a dialog. Other values fall through to the cases below.
        switch (event.getType()) {
            case 100: {
                // a new version is available: offer to start the updater
                int answer =
                        MTUtil.showConfirmDialog(getView(), Messages.getString("MediTools.0318") + "\n"
                                + Messages.getString("MediTools.0319") + " \"" + Messages.getString("MediTools.0320")
                                + "\" " + Messages.getString("MediTools.0321") + "\n"
                                + Messages.getString("MediTools.0322"),
                            Messages.getString("MediTools.0323"),
                            JOptionPane.YES_NO_CANCEL_OPTION);
                // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so this accepts "Yes".
                // "No" and "Cancel" both do nothing.
                if (answer == JOptionPane.OK_OPTION) {
                    try {
                        String exeName = AutomaticUpdateManager.getUpdateExecutableFileName();
                        // exit(0) is reached only if exec returns without throwing. On failure,
                        // the exception is printed and the application keeps running.
                        Runtime.getRuntime().exec(new String[] { exeName });
                        exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 101: {
                MTUtil.showMessageDialog(
                    getView(),
                    Messages.getString("MediTools.0314") + "\n" + Messages.getString("MediTools.0315") + "\n"
                            + Messages.getString("MediTools.0316"),
                    Messages.getString("MediTools.0317"),
                    JOptionPane.INFORMATION_MESSAGE);
                break;
            }
            // Types 102 and 103 are accepted on purpose and ignored, so they do not reach the
            // unknown-type message.
            case 102:
            case 103: {
                break;
            }
            default: {
                // An unknown type is only logged. No dialog is shown and nothing else changes.
                System.err.println("Es wurde ein unbekannter AutomaticUpdateEvent empfangen. Typ:" + event.getType());
            }
        }
    }// automaticUpdateEvent
}
