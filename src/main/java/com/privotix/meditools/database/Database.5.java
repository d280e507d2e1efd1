package com.privotix.meditools.database;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * All state is static: one connection and one optional descriptor cache, shared by every caller.
 */
public class Database {

    /**
     * The shared database connection.
     */
    private static Connection _connection = null;

    /**
     * Cache of person and document descriptors, if present.
     */
    private static DescriptorSet _descriptorCache = null;

    /**
     * Get a person descriptor for a given patient.
     *
     * @param pid  The id of the patient.
     *
     * @return     The descriptor for the patient.
     */
    private static PersonDescriptor getPersonDescriptor (String pid)
    {
        PreparedStatement q = null;
        ResultSet rs = null;
        PersonDescriptor pd = null;
        try {

            // The schema version is read on every call and decides which columns are selected. The
            // read of column 7 below must use the same test, because the shorter query returns
            // only six columns.
            int version = getMediToolsDatabaseVersion(_connection);

            /* the nodeid column exists since version 131118 */
            if (version >= Integer.parseInt("131118")) {
                q = _connection.prepareStatement("select name, surname, birthdate, sex, type, creationdate, nodeid from patients where id = ?;");
            } else {
                q = _connection.prepareStatement("select name, surname, birthdate, sex, type, creationdate from patients where id = ?;");
            }
            q.setString(1, pid);
            rs = q.executeQuery();
            if (!rs.next()) {
                try {
                    if (q != null) {
                        q.close();
                        q = null;
                    }
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing patient raises a RuntimeException, which the SQLException handler
                // below does not catch. Callers therefore get an exception for an unknown id but a
                // null return on a database error.
                throw new RuntimeException("Database.getPersonDescriptor: pid " + pid + " " +
                        "not found.");
            }
            pd = new PersonDescriptor();
            pd.setId(pid);
            pd.setLastName(getString(1, rs));
            pd.setFirstName(getString(2, rs));
            pd.setBirthdate(rs.getDate(3));
            pd.setSex(rs.getShort(4));
            pd.setType(rs.getShort(5));
            pd.setCreationdate(rs.getDate(6));
            if (version >= Integer.parseInt("131118"))
                pd.setNodeId(rs.getShort(7));
            q.close(); q = null;
            rs.close(); rs = null;
        }
        catch (SQLException sqle) {
            // On a database error the method returns null rather than throwing.
            showSQLException(sqle);
            try {
                if (q != null) {
                    q.close();
                    q = null;
                }
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pd;
    }

    /**
     * Gets the descriptors of all documents with the given export state.
     *
     * @param expState  The export state.
     * @return  The matching document descriptors, empty on error.
     */
    public static ArrayList<DocumentDescriptor> getDescriptorsByExport(String expState)
    {
        PreparedStatement q = null;
        ResultSet rs = null;
        ArrayList<DocumentDescriptor> al = new ArrayList<DocumentDescriptor> ();

        if (_connection != null) {
            DocumentDescriptor dd;
            try {
                int version = getMediToolsDatabaseVersion(_connection);

                // The locale column is only selected from schema 160629 on. Column 13 is read
                // under the same test, so older schemas leave the locale null.
                if (version >= Integer.parseInt("160629")) {
                    q = _connection.prepareStatement(
                    "select documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, locale from documents where exportstate = ?;");
                } else {
                    q = _connection.prepareStatement(
                    "select documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo from documents where exportstate = ?;");
                }
                q.setString(1, expState);
                rs = q.executeQuery();
                while (rs.next()) {
                    dd = new DocumentDescriptor();
                    dd.setDocumentid(rs.getString(1));
                    dd.setPatientid(rs.getString(2));
                    dd.setAuthorid(getString(3, rs));
                    dd.setDocumenttype(getString(4, rs));
                    dd.setMimetype(rs.getString(5));
                    dd.setMetaid(rs.getString(6));
                    dd.setCreationdate(rs.getTimestamp(7));
                    dd.setComment(getString(8, rs));
                    dd.setExportstate(rs.getString(9));
                    dd.setUserstate(getString(10, rs));
                    dd.setDocversion(getString(11, rs));
                    dd.setSigninfo(rs.getBytes(12));
                    // The locale is reset first, so a descriptor from an older schema or with a
                    // null column always carries a null locale.
                    dd.setLocale(null);
                    if (version >= Integer.parseInt("160629")) {
                        String l = getString(13, rs); // may be null
                        if (l != null)
                          dd.setLocale(new Locale(l));
                    }

                    al.add(dd);
                }
                q.close(); q = null;
                rs.close(); rs = null;
            }
            catch (SQLException sqle) {
                // If a row fails midway, the rows already added stay in the returned list, so an
                // error can yield a partial result rather than an empty one.
                showSQLException(sqle);
                try {
                    if (q != null) {
                        q.close();
                        q = null;
                    }
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                try {
                    if (q != null) {
                        q.close();
                        q = null;
                    }
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        else {
            // Without a connection the method returns an empty list instead of throwing.
            System.err.println("Error while retrieving document: Database connection is not yet initialized.");
        }
        return al;
    }

    /**
     * Simulates an insert statement into the document table if the descriptor
     * cache is present by adding the document to the internal cache.
     *
     * @param dd The inserted document descriptor
     */
    private static void addToDescriptorCache(DocumentDescriptor dd)
    {
        // All cache helpers do nothing when no cache is present. The database itself is never
        // touched here.
        if (_descriptorCache != null) {

            _descriptorCache.addDocumentDescriptor(dd);
        }
    }

    /**
     * Simulates a delete statement in the patient table if the descriptor
     * cache is present by removing the person from the internal cache.
     *
     * @param pd The deleted person descriptor
     */
    private static void removeFromDescriptorCache(PersonDescriptor pd)
    {
        if (_descriptorCache != null) {
            _descriptorCache.removePersonDescriptor(pd);
        }
    }

    /**
     * Simulates a delete statement in the document table if the descriptor
     * cache is present by removing  the document from the internal cache.
     *
     * @param dd The deleted document descriptor
     */
    private static void removeFromDescriptorCache(DocumentDescriptor dd)
    {
        if (_descriptorCache != null) {
            _descriptorCache.removeDocumentDescriptor(dd);
        }
    }

    /**
     * Simulates an insertion into the patient table if the descriptor
     * cache is present by adding the patient to the internal cache.
     *
     * @param pd The inserted person descriptor
     */
    private static void addToDescriptorCache(PersonDescriptor pd)
    {
        if (_descriptorCache != null) {
            _descriptorCache.addPersonDescriptor(pd);
        }
    }

    /**
     * Prints a chain of SQL exceptions to the error stream.
     * @param e
     */
    private static void showSQLException(SQLException e) {
        // Notice that a SQLException is actually a chain of SQLExceptions,
        // let's not forget to print all of them...
        for (SQLException sqle = e; sqle != null; sqle = ((SQLException)sqle).getNextException()) {
            System.err.print("Message: " + ((SQLException)sqle).getMessage());
            System.err.print(", Error Code: " + ((SQLException)sqle).getErrorCode());
            System.err.print(", SQL State: " + ((SQLException)sqle).getSQLState());
            System.err.println(". Stack follows:");
            sqle.printStackTrace();
            System.err.println();
        }
    }

    /**
     * Checks if the backup path is defined and exists, otherwise creates a subdir called "backup"
     */
    public static void checkAndCreateBackupPath ()
    {
        // A missing setting and an empty one are treated the same.
        String path = ApplProperties.getProperty("main.backup.path");
        if (path == null || path.equals("")) {
            String dbfile = null;
            try {
                dbfile= Database.getDBFileFromRegistry(true);
            } catch (DatabaseException ex1) {
                ex1.printStackTrace();
                // With "." the parent is null, so the folder becomes "backup" relative to the
                // working directory.
                dbfile = ".";
            }
            File dir = new File(new File(dbfile).getParentFile(), "backup");
            if (!dir.exists()) {
                    // The result of mkdirs is not checked, so a directory that could not be
                    // created still becomes the stored path.
                    dir.mkdirs();
            }
            try {
                path = dir.getCanonicalPath();
            } catch (IOException ex) {
                // If the canonical form cannot be resolved, the absolute path is stored instead.
                path = dir.getAbsolutePath();
            }
            // Once stored, the path is kept by later calls, which then skip the lookup.
            ApplProperties.setProperty("main.backup.path", path);
        }
    }

    /**
     * Asks for a target zip file, then writes the backup on a separate thread while a progress
     * view is shown. The compact flag only changes the step count of the progress view, 5 instead
     * of 2. Cancelling the chooser, or an error in it, returns without a backup.
     */
    public static void backupAllDatabases(final boolean compact, final boolean exitAfterBackup)
    {
        checkAndCreateBackupPath();

        String ext = "zip";
        // The suggested name is "MeditoolsBackup_" followed by the timestamp and ".zip".
        String backupFilename = "MeditoolsBackup_" + getBackupExtension() + "." + ext;
        ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
        filters[0] = new ExtensionFileFilter(ext,Messages.getString("Database.0015"));
        File path = null;
        try {
            path = MTUtil.chooseAndRememberDocument("main.backup.path", Messages.getString("Database.0016"),filters, JFileChooser.SAVE_DIALOG, MediTools.getSoleInstance().getView(), ext, JFileChooser.FILES_ONLY,backupFilename);
        } catch (Exception ex) {
            ex.printStackTrace();
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("Database.0017") + ":\n" + ex.getMessage(), Messages.getString("Database.0018"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (path == null) {
            // cancelled
            return;
        }
        // databases copied to zip file
        final ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(), Messages.getString("Database.0019"), compact ? 5 : 2, true);
        progress.setProgressStep(1);
        final File backupFile = path;
        Thread t = new Thread(new Runnable () {
            @Override
            public void run () {
                try {
                    progress.setProgressLabel(Messages.getString("Database.0020"));
                    progress.setIndeterminate();
                    Database.backupAllDatabases(backupFile);
                    progress.incProgressStep();
                    progress.setProgressLabel(Messages.getString("Database.0021"));
                    progress.setDeterminate();
                    // Keeps the final label visible for a second before the view closes or the
                    // program exits.
                    Thread.sleep(1000);

                    // Exit only follows a backup that finished without an exception. A failure
                    // shows a warning and leaves the program running.
                    if (exitAfterBackup) {
                        MediTools.getSoleInstance().exit(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("Database.0022") + ":\n" + ex.getMessage(), Messages.getString("Database.0023"), JOptionPane.WARNING_MESSAGE);
                } finally {
                    // The progress view is closed on success and failure alike.
                    progress.close();
                }
            }
        });
        progress.open();
        t.start();
    }

    /**
     * Creates backup zipfile with all patient databases.
     *
     * @param targetFile
     * @throws DatabaseException
     * @throws IOException
     */
    public static void backupAllDatabases(File targetFile) throws DatabaseException, IOException
    {
        /* Get Database Dir */
        String dbFilename = Database.getDBFileFromRegistry(true);

        /* Open outstream */
        ZipOutputStream zippedOutStream = new ZipOutputStream(new FileOutputStream(targetFile));

        System.out.println("Kopiere " + dbFilename + " " + "nach" + " " + targetFile + " ..." );

        // Every file in the folder of the database file whose name starts with "meditools.", in
        // any case, is stored as a flat zip entry under its own name. Other files are skipped.
        File databaseDir = new File(dbFilename).getParentFile();
        String[] files = databaseDir.list();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].toLowerCase().startsWith("meditools."))
                continue;
            File currentInputFile = new File(databaseDir, files[i]);
            /* Open instream */
            FileInputStream inStream = new FileInputStream (currentInputFile);
            ZipEntry nextEntry = new ZipEntry(currentInputFile.getName());
            zippedOutStream.putNextEntry(nextEntry);
            Util.copyFile (inStream, zippedOutStream);
            inStream.close();
        }
        zippedOutStream.close();

        // The close counter is reset only after the zip was closed without an exception.
        ApplProperties.setProperty("main.backup.closecount", "0");
    }

    /**
     * Returns a appropriate date string for labeling backup zip files
     */
    public static String getBackupExtension() {
        //1. Create object
        SimpleDateFormat formatter;

        //2. It is used format the date according to the specified pattern
        formatter = new SimpleDateFormat ("yyyyMMdd'_'HHmmss");
        // The pattern yields year, month and day digits, an underscore and the 24-hour time to the
        // second. These 15 characters sort in time order. A new formatter is made on each call, so
        // concurrent callers share no formatter state.
        return formatter.format(new Date());
    }

    /**
     * The Class DescriptorSet, an in-memory collection of person and
     * document descriptors.
     */
    public static class DescriptorSet
    {

        /**
         * Every document is held twice, in the flat list and in the per-patient index keyed by
         * patient id. Both must be changed together.
         */
        private ArrayList<DocumentDescriptor> documentDs_ = new ArrayList<DocumentDescriptor> ();
        private ArrayList<PersonDescriptor> personDs_ = new ArrayList<PersonDescriptor> ();
        private HashMap<String, ArrayList<DocumentDescriptor>> _documentDHs =
                new HashMap<String, ArrayList<DocumentDescriptor>> ();

        /**
         * Adds the a document descriptor to the collection.
         *
         * @param dd  The descriptor.
         */
        public void addDocumentDescriptor(DocumentDescriptor dd)
        {
            documentDs_.add(dd);
            // The per-patient list is created on the first document for that patient.
            if (!_documentDHs.containsKey(dd.getPatientid())) {
                _documentDHs.put(dd.getPatientid(), new ArrayList<DocumentDescriptor> ());
            }
            _documentDHs.get(dd.getPatientid()).add(dd);
        }

        public void clear ()
        {
            documentDs_.clear();
            _documentDHs.clear();
            personDs_.clear();
        }

        /**
         * Removes a document descriptor from the collection.
         *
         * @param dd  The descriptor.
         */
        public void removeDocumentDescriptor(DocumentDescriptor dd)
        {
            // ArrayList.remove drops only the first element equal to dd, in both the flat list and
            // the index. A per-patient list that becomes empty stays in the map.
            documentDs_.remove(dd);
            if (_documentDHs.containsKey(dd.getPatientid())) {
                _documentDHs.get(dd.getPatientid()).remove(dd);
            }
        }

        /**
         * Gets the document descriptor collection.
         *
         * @return  The whole document descriptor collection.
         */
        public ArrayList<DocumentDescriptor> getDocumentDescriptors()
        {
            // This returns the live internal list. Changing it bypasses the per-patient index.
            return documentDs_;
        }

        /**
         * Gets the document descriptor list.
         *
         * @param personid  The person id.
         *
         * @return  The document descriptor list.
         */
        public ArrayList<DocumentDescriptor> getDocumentDescriptorList(String personid)
        {
            if (_documentDHs.containsKey(personid)) {
                // A known patient gets the live list from the index, but an unknown one gets a
                // fresh, unattached list. Adding to that fresh list has no effect on the set.
                return _documentDHs.get(personid);
            }
            else
                return new ArrayList<DocumentDescriptor> ();
        }

        /**
         * Adds a person descriptor to the collection.
         *
         * @param pd  The descriptor.
         */
        public void addPersonDescriptor(PersonDescriptor pd)
        {
            // Duplicates are not checked, so lookups return the first match in insertion order.
            personDs_.add(pd);
        }

        /**
         * Removes a person descriptor from the collection.
         *
         * @param pd  The descriptor.
         */
        public void removePersonDescriptor(PersonDescriptor pd)
        {
            personDs_.remove(pd);
        }

        /**
         * Gets the person descriptor collection.
         *
         * @return  The whole person descriptor collection.
         */
        public ArrayList<PersonDescriptor> getPersonDescriptorList()
        {
            return personDs_;
        }

        /**
         * Gets document descriptor from collection by id.
         *
         * @param id  Id of the document.
         *
         * @return  The descriptor for the id or null if no document
         * descriptor with the id is present.
         */
        public DocumentDescriptor getDocumentDescriptor(String id)
        {
            for (int i = 0; i < documentDs_.size(); i++) {
                DocumentDescriptor dd = documentDs_.get(i);
                // This is a linear scan in insertion order, so the first match wins.
                if (dd.getDocumentid().equals(id)) {
                    return dd;
                }
            }
            return null;
        }

        /**
         * Get all BupSetup document descriptors by patient id.
         *
         * @param patientid  The patient id.
         *
         * @return  The BupSetup descriptors for the patient or an
         * empty array if no descriptor is available.
         */
        public DocumentDescriptor[] getBupSetups(String patientid)
        {
            ArrayList<DocumentDescriptor> results = new ArrayList<DocumentDescriptor> ();
            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    if (dd.isBupSetup()) {
                        results.add(dd);
                    }
                }
            }
            // An unknown patient yields an empty array, never null.
            return results.toArray(new DocumentDescriptor[results.size()]);
        }

        /**
         * Get all Lt5Setup document descriptors by patient id.
         *
         * @param patientid  The patient id.
         *
         * @return  The Lt5Setup descriptors for the patient or an
         * empty array if no descriptor is available.
         */
        public DocumentDescriptor[] getLt5Setups(String patientid)
        {
            ArrayList<DocumentDescriptor> results = new ArrayList<DocumentDescriptor> ();

            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    if (dd.isLt5Setup()) {
                        results.add(dd);
                    }
                }
            }
            return results.toArray(new DocumentDescriptor[results.size()]);
        }

        /**
         * Get all Lt5Setup and ApjConfig document descriptors by patient id.
         *
         * @param patientid  The patient id.
         *
         * @return  The Lt5Setup and ApjConfig descriptors for the patient or an
         * empty array if no descriptor is available.
         */
        public DocumentDescriptor[] getLt5SetupsAndApjConfig(String patientid) {
            ArrayList<DocumentDescriptor> results = new ArrayList<DocumentDescriptor> ();
            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    if (dd.isLt5Setup() || dd.isApjConfig())
                        results.add(dd);
                }
            }
            return results.toArray(new DocumentDescriptor[results.size()]);
        }

        /**
         * Get all Lt5Setup and BupSetup document descriptors by patient id.
         *
         * @param patientid  The patient id.
         *
         * @return  The setup descriptors for the patient or an
         * empty array if no descriptor is available.
         */
        public DocumentDescriptor[] getLt5SetupsAndBupSetups(String patientid)
        {
            ArrayList<DocumentDescriptor> results = new ArrayList<DocumentDescriptor> ();
            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    if (dd.isLt5Setup() || dd.isBupSetup()) {
                        results.add(dd);
                    }
                }
            }
            return results.toArray(new DocumentDescriptor[results.size()]);
        }

        /**
         * Get all Lt5Setup, BupSetup and ApjConfig document descriptors by patient id.
         *
         * @param patientid  The patient id.
         *
         * @return  The descriptors for the patient or an
         * empty array if no descriptor is available.
         */
        public DocumentDescriptor[] getLt5SetupsAndBupSetupsAndApjConfig(String patientid)
        {
            ArrayList<DocumentDescriptor> results = new ArrayList<DocumentDescriptor> ();
            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    if (dd.isLt5Setup() || dd.isBupSetup() || dd.isApjConfig()) {
                        results.add(dd);
                    }
                }
            }
            return results.toArray(new DocumentDescriptor[results.size()]);
        }

        /**
         * Get document descriptors by creation date.
         *
         * @param date  The date without seconds.
         * @param patientid  The patient id.
         *
         * @return  The descriptors for the patient and date. It may be null if no
         * document is found.
         */
        public DocumentDescriptor[] getDescriptorByDateWithoutSeconds(Date date, String patientid)
        {
            // Date fields are read through the deprecated getters in the default time zone.
            // Seconds and milliseconds are ignored, so a date at 10:15:59 matches a document
            // created at 10:15:00 but not one created at 10:16:00.
            int year0 = date.getYear();
            int month0 = date.getMonth();
            int day0 = date.getDate();
            int hour0 = date.getHours();
            int min0 = date.getMinutes();
            ArrayList<DocumentDescriptor> l = new ArrayList<DocumentDescriptor> ();
            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    Timestamp cd = dd.getCreationdate();
                    if (
                            cd.getYear() == year0 &&
                            cd.getMonth() == month0 &&
                            cd.getDate() == day0 &&
                            cd.getHours() == hour0 &&
                            cd.getMinutes() == min0
                    ) {
                        l.add(dd);
                    }
                }
            }
            if (l.size() > 0) {
                return l.toArray(new DocumentDescriptor[l.size()]);
            }
            // Unlike the other finders, no match gives null instead of an empty array.
            return null;
        }

        /**
         * Gets the descriptors by meta id (corresponds to metaid field in database).
         *
         * @param patientid  The patient id.
         * @param metaid  The MetaID.
         *
         * @return  The document descriptors which
         * meet the MetaID.
         */
        public DocumentDescriptor[] getDocumentDescriptorsByMeta(String patientid, String metaid)
        {
            ArrayList<DocumentDescriptor> results = new ArrayList<DocumentDescriptor> ();
            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    if (dd.getMetaid().equals(metaid)) {
                        results.add(dd);
                    }
                }
            }
            return results.toArray(new DocumentDescriptor[results.size()]);
        }

        /**
         * Gets the descriptors by mime type (corresponds to mimetype field in database).
         *
         * @param patientid  The patient id.
         * @param mimetype  The mime type.
         *
         * @return  The document descriptors which meet the mime type, or null
         * if the patient id or mime type is missing.
         */
        public DocumentDescriptor[] getDocumentDescriptorsByMimeType(String patientid, String mimetype)
        {
            // Missing or empty arguments give null, while an unknown patient gives an empty array.
            if (
                    patientid == null || patientid.length() == 0 ||
                    mimetype == null || mimetype.length() == 0
            ) {
                return null;
            }
            ArrayList<DocumentDescriptor> results = new ArrayList<DocumentDescriptor> ();
            if (_documentDHs.containsKey(patientid)) {
                ArrayList<DocumentDescriptor> ddList = _documentDHs.get(patientid);
                for (int i = 0; i < ddList.size(); i++) {
                    DocumentDescriptor dd = ddList.get(i);
                    if (dd.getMimetype().equals(mimetype)) {
                        results.add(dd);
                    }
                }
            }
            return results.toArray(new DocumentDescriptor[results.size()]);
        }

        /**
         * Get person descriptor from collection by id.
         *
         * @param personId  The id.
         *
         * @return  Person descriptor or null if no person descriptor with the given
         * id is present.
         */
        public PersonDescriptor getPersonDescriptor(String personId)
        {
            // A null or empty id returns null without scanning.
            if (personId == null || personId.length() == 0) {
                return null;
            }
            for (int i = 0; i < personDs_.size(); i++) {
                PersonDescriptor pd = personDs_.get(i);
                if (pd.getId().equals(personId)) {
                    return pd;
                }
            }
            return null;
        }

        /**
         * Get person descriptor from collection by names and / or birthday
         * The search name must be exactly be equal to the patient name.
         *
         * @param lastName  The search string for the family name.
         * @param firstName  The search string for the forename.
         * @param birthDay  The birthday.
         *
         * @return  The coresponding person descriptor based on the attributes
         * or null if no person meets the filter attributes.
         */
        public PersonDescriptor getPersonDescriptor(String lastName, String firstName, java.sql.Date birthDay)
        {
            // Only the all-null case is rejected. Blank strings pass this test, so a call with two
            // blank names and no date matches the first person in the list.
            if (lastName == null && firstName == null && birthDay == null) {
                return null;
            }
            String searchName;
            // A name that is empty or only whitespace acts as a wildcard. Otherwise names must
            // match exactly, including case and surrounding spaces.
            if (lastName != null && lastName.trim().length() == 0)
              searchName = null;
            else
              searchName = lastName;

            String searchVorname;
            if (firstName != null && firstName.trim().length() == 0)
              searchVorname = null;
            else
              searchVorname = firstName;

            Calendar pdCal = Calendar.getInstance();
            Calendar inCal = null;
            if (birthDay != null) {
                inCal = Calendar.getInstance();
                inCal.setTimeInMillis(birthDay.getTime());
                inCal.set(Calendar.HOUR, 0);
                inCal.set(Calendar.MINUTE, 0);
                inCal.set(Calendar.SECOND, 0);
                inCal.set(Calendar.MILLISECOND, 0);
            }
            for (int i = 0; i < personDs_.size(); i++) {
                PersonDescriptor pd = personDs_.get(i);
                pdCal.setTimeInMillis(pd.getBirthdate().getTime());
                pdCal.set(Calendar.HOUR, 0);
                pdCal.set(Calendar.MINUTE, 0);
                pdCal.set(Calendar.SECOND, 0);
                pdCal.set(Calendar.MILLISECOND, 0);

                boolean b1 = ((searchName == null) || pd.getLastName().equals(searchName));
                boolean b2 = ((searchVorname == null) || pd.getFirstName().equals(searchVorname));
                // Birthdays compare by year, month and day of month in the default calendar, so
                // the time of day never affects the match.
                boolean b3 = ((inCal == null) || (
                        ((inCal.get(Calendar.YEAR) == pdCal.get(Calendar.YEAR))) &&
                        ((inCal.get(Calendar.MONTH) == pdCal.get(Calendar.MONTH))) &&
                        ((inCal.get(Calendar.DAY_OF_MONTH) == pdCal.get(Calendar.DAY_OF_MONTH))) ));
                // The first person meeting all given criteria is returned, in insertion order.
                if (b1 && b2 && b3) {
                    return pd;
                }
            }
            return null;
        }
    }

    // -------------------------------------------------------------------------
    // Auxiliary methods
    // -------------------------------------------------------------------------

    /**
     * Counts the patients plus the documents not belonging to "TemplateDummy".
     */
    protected static int privateCalculateImportProgressCount (Connection db)
    {
        // Counts every patient row plus every document row whose patient id is not
        // "TemplateDummy". For example, 3 patients and 10 documents, 2 of them for
        // "TemplateDummy", give 3 + 8 = 11. On an SQLException the count reached so far is
        // returned.
        PreparedStatement q = null;
        ResultSet rs = null;
        int counter = 0;
        try {
            q = db.prepareStatement("select id from patients");
            rs = q.executeQuery();
            while (rs.next()) {
                counter++;
            }
            rs.close();
            q.close();

            q = db.prepareStatement("select patientid from documents");
            rs = q.executeQuery();
            while (rs.next()) {
                String patientId = rs.getString(1);
                if (!patientId.equals("TemplateDummy")) {
                    counter++;
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (rs != null)
                try { rs.close(); } catch (Throwable t) { t.printStackTrace(); }
            // Close failures, including one for a statement that was never prepared, are printed
            // and swallowed.
            try { q.close(); } catch (Throwable t) { t.printStackTrace(); }
        }
        return counter;
    }

}
