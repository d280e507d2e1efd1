package com.privotix.meditools.database;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.XMLDocumentIfc;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.XMLDocumentType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.MTWinUtil;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JFrame;

public class Database {

    private static Connection _connection = null;

    public static String RK_MEDITOOLS_SUBKEY = null;

    /**
     * id and table are pasted into the SQL text as is, so they must be column and table names from
     * code; only hash and patientid are bound. A null hash, no match or an SQLException all give
     * false.
     */
    protected static boolean privateExistsByHash(Connection db, String id, String table, String patientid,
	    String hash) {
	if (hash == null) {
	    return false;
	}
	boolean result = false;
	String query = null;
	PreparedStatement u = null;
	ResultSet rs = null;

	try {
	    // Without a patientid the hash is matched across all patients.
	    query = "select " + id + " from " + table + " where " + "hash" + " = " + "?";
	    if (patientid != null) {
		query = query + " and patientid = ?";
	    }
	    u = db.prepareStatement(query);
	    u.setString(1, hash);
	    if (patientid != null) {
		u.setString(2, patientid);
	    }
	    rs = u.executeQuery();
	    if (rs.next()) {
		result = true;
	    } else {
		result = false;
	    }
	} catch (SQLException ex) {
	    ex.printStackTrace();
	} finally {
	    if (rs != null) {
		try {
		    rs.close();
		} catch (SQLException e) {
		}
	    }
	    if (u != null) {
		try {
		    u.close();
		} catch (SQLException e) {
		}
	    }
	}
	return result;
    }

    protected static boolean privateInsertDocument(PrintWriter log, Connection db, boolean testExisting,
	    String documentid, String patientid, String authorid, String documenttype, String mimetype, String metaid,
	    Timestamp creationdate, String comment, String exportstate, String userstate, String docversion,
	    byte[] signinfo, byte[] document, String hash, Locale locale) throws SQLException {
	// A null hash is stored as an empty string, and an empty hash never triggers the duplicate
	// check below.
	if (hash == null) {
	    hash = "";
	}
	if (testExisting && (hash.length() > 0)) {
	    if (privateExistsByHash(db, "documentid", "documents", patientid, hash)) {
		if (log != null) {
		    log.println(" " + Messages.getString("Database.0091")); //$NON-NLS-1$
		}
		return false;
	    }
	}
	DocumentType dt = DocumentType.getByMetaID(metaid);
	// XML types are built into a document and stored through createDocument; every other type is
	// inserted here as raw bytes.
	if (dt instanceof XMLDocumentType) {
	    Document gendoc = null;
	    DocumentDescriptor dd = new DocumentDescriptor();
	    dd.setAuthorid(authorid);
	    dd.setComment(comment);
	    dd.setCreationdate(creationdate);
	    dd.setDocumentid(documentid);
	    dd.setDocumenttype(documenttype);
	    dd.setDocversion(docversion);
	    dd.setExportstate(exportstate);
	    dd.setMetaid(metaid);
	    dd.setMimetype(mimetype);
	    dd.setPatientid(patientid);
	    dd.setSigninfo(signinfo);
	    dd.setUserstate(userstate);
	    dd.setLocale(locale);
	    PersonDescriptor pd = getDescriptorSet().getPersonDescriptor(patientid);
	    gendoc = dt.createDocument(document, dd, pd);
	    ((XMLDocumentIfc) gendoc).setAttribute("Header@patientid", pd.getId());
	    if ((gendoc == null) || !(gendoc instanceof Document)) {
		return false;
	    }
	    createDocument(gendoc);
	} else {
	    // The schema version is read from the shared connection, not from db.
	    int version = getMediToolsDatabaseVersion(_connection);
	    java.sql.PreparedStatement u;
	    // The locale column is only written for schema version 160629 or later with a non-null
	    // locale. The same test guards parameter 15 below, so both must change together or the
	    // parameter count will not match the statement.
	    if (((version >= Integer.parseInt("160629")) && (locale != null))) {
		u = db.prepareStatement(
			"insert into documents (documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, document, hash, locale) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);"); //$NON-NLS-1$
	    } else {
		u = db.prepareStatement(
			"insert into documents (documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, document, hash) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);"); //$NON-NLS-1$
	    }

	    u.setString(1, documentid);
	    u.setString(2, patientid);
	    // These columns go through setString, which stores UTF-8 bytes, so they must be read back
	    // with getString. A null value here throws NullPointerException.
	    u = setString(3, authorid, u);
	    u = setString(4, documenttype, u);
	    u.setString(5, mimetype);
	    u.setString(6, metaid);
	    u.setTimestamp(7, creationdate);
	    u.setString(8, comment);
	    u.setString(9, exportstate);
	    u = setString(10, userstate, u);
	    u = setString(11, docversion, u);
	    u.setBytes(12, signinfo);
	    u.setBytes(13, document);
	    u.setString(14, (hash == null) ? "" : hash); //$NON-NLS-1$
	    if (((version >= Integer.parseInt("160629")) && (locale != null))) {
		u.setString(15, locale.getLanguage());
	    }
	    u.executeUpdate();
	    u.close();
	}
	return true;
    }

    public static String getDBURLFromRegistry(boolean doCheckLanguage) throws DatabaseException {
	// Every registry value is read from RK_MEDITOOLS_SUBKEY, which starts as null and must be
	// assigned before any of these lookups.
	String protocol = MTWinUtil.getRegistryKey(-2147483646, RK_MEDITOOLS_SUBKEY, "DatabaseProtocol"); //$NON-NLS-1$
	System.out.println("   Protokoll:" + protocol); //$NON-NLS-1$
	if (protocol == null) {
	    throw new DatabaseException(5, null,
		    "Database protocol could not be read from registry."); //$NON-NLS-1$
	}
	String file = getDBFileFromRegistry(doCheckLanguage);
	System.out.println("   Datei:" + file); //$NON-NLS-1$
	if (file == null) {
	    throw new DatabaseException(5, null,
		    "Database file could not be read from registry."); //$NON-NLS-1$
	}
	String host = getDBHostFromRegistry();
	System.out.println("   Host:" + host); //$NON-NLS-1$
	if (host == null) {
	    throw new DatabaseException(5, null,
		    "Database host could not be read from registry."); //$NON-NLS-1$
	}
	// For protocol "p", host "h" and file "f" the result is "p:h:f".
	return protocol + ":" + host + ":" + file; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    }

    public static String getDBFileFromRegistry(boolean doCheckLanguage) throws DatabaseException {
	String file = null;
	file = MTWinUtil.getRegistryKey(-2147483646, RK_MEDITOOLS_SUBKEY, "DatabaseFile"); //$NON-NLS-1$
	if (file == null) {
	    throw new DatabaseException(5, null,
		    "Database file could not be read from registry."); //$NON-NLS-1$
	}

	if (doCheckLanguage) {
	    file = Language.setCorrectPath(file);
	}

	return file;
    }

    public static String getDBHostFromRegistry() {
	String file = null;
	file = MTWinUtil.getRegistryKey(-2147483646, RK_MEDITOOLS_SUBKEY, "DatabaseHost"); //$NON-NLS-1$
	return file;
    }

    public static String getDBUserFromRegistry() {
	String user = null;
	user = MTWinUtil.getRegistryKey(-2147483646, RK_MEDITOOLS_SUBKEY, "DatabaseUser"); //$NON-NLS-1$
	return user;
    }

    private static String getDBPwdFromRegistry() throws DatabaseException {
	try {
	    String pwd = null;
	    pwd = MTWinUtil.getRegistryKey(-2147483646, RK_MEDITOOLS_SUBKEY, "DatabasePassword"); //$NON-NLS-1$
	    return pwd;
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new DatabaseException(5, e,
		    "Password retrieval failed."); //$NON-NLS-1$
	}
    }

    /**
     * Also returns true when the password cannot be read, including a null value.
     */
    public static boolean checkStandardPassword() {
	try {
	    return getDBPwdFromRegistry().equals("masterkey");//$NON-NLS-1$
	} catch (Exception e) {
	    e.printStackTrace();
	    return true;
	}
    }

    public static boolean isFirstLogin() {
	return new String(metaValue("firsttime")).equals("1");//$NON-NLS-1$//$NON-NLS-2$
    }

    public static int getNbMaxUsers() {
	int maxUser = 1;
	try {
	    // Writes the current database file path to the dbname meta entry before reading maxuser.
	    // getNbConnectedUser passes that entry to conuser. Any failure leaves the limit at 1.
	    updateMetaValue("dbname", getDBFileFromRegistry(true).getBytes());
	    maxUser = Integer.parseInt(MTAuthenticator.decrypt(new String(metaValue("maxuser"))));
	} catch (Exception e) {
	}
	return maxUser;
    }

    public static int getNbConnectedUser() {
	PreparedStatement q = null;
	ResultSet rs = null;
	if (_connection != null) {
	    try {
		q = _connection.prepareStatement("select conuser(val) from meta where entity = 'dbname'");//$NON-NLS-1$
		rs = q.executeQuery();
		rs.next();
		// One is subtracted from the count that conuser reports.
		int userCount = rs.getInt(1) - 1;
		q.close();
		q = null;
		rs.close();
		rs = null;
		return userCount;
	    } catch (SQLException e) {
		showSQLException(e);
	    } finally {
		try {
		    if (q != null) {
			q.close();
			q = null;
		    }
		    if (rs != null) {
			rs.close();
			rs = null;
		    }
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
	    }
	}
	// With no connection, or after an SQLException, one user is reported.
	return 1;
    }

    public static boolean checkConnectedUsers() {
	if (MediTools._doRunAsService) {
	    return true;
	}
	if (Database.isSingleUserInstallation()) {
	    execPureSQL("update documents set actualuser = 'none' where actualuser <> 'none';");
	    return true;
	}

	int maxUser = 0;
	int userCount = 0;
	try {
	    maxUser = getNbMaxUsers();
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	userCount = getNbConnectedUser();
	// When only one user is connected, every document's actualuser is reset to 'none'.
	if (userCount == 1) {
	    execPureSQL("update documents set actualuser = 'none' where actualuser <> 'none';");
	}
	System.out.println("Check connected users: maximum=" + maxUser //$NON-NLS-1$
		+ ", connected=" + userCount); //$NON-NLS-1$
	return userCount <= maxUser;
    }

    /**
     * Names of up to 50 characters are returned unchanged; longer ones are cut to their first 49
     * characters.
     */
    private static String cutUserName(String name) {
	if (name.length() <= 50) {
	    return name;
	}
	return name.substring(0, 49);
    }

    public static void updateDatabase() {
	initializeDescriptorCache();
	fireDatabaseUpdateEvent(-1, null);
    }

    public static void checkAndRepairDocuments(JFrame parent) {

	// The total is the number of descriptors, and one step is counted per descriptor, including
	// those skipped by the metaid filter.
	final ProgressView progress = new ProgressView(parent, Messages.getString("Database.0092"), //$NON-NLS-1$
		Database.getDescriptorSet().getDocumentDescriptors().size(), true);

	if (progress != null) {
	    progress.setProgressLabel(Messages.getString("Database.0093")); //$NON-NLS-1$
	}

	if (progress != null) {
	    progress.open();
	}

	// Update events stay off for the whole batch and are turned back on by the worker thread after
	// its loop.
	setFireUpdateEvents(false);

	Thread t1 = new Thread(new Runnable() {

	    public void run() {

		// The property is set just before it is read, so the inserted encoding is always
		// ISO-8859-1.
		ApplProperties.setProperty("xmleditor.encoding", "ISO-8859-1");
		String encoding = new String(" encoding= " + "\"" + ApplProperties.getProperty("xmleditor.encoding") + "\" ");
		DescriptorSet descriptorSet = Database.getDescriptorSet();
		ArrayList<DocumentDescriptor> descrlist = descriptorSet.getDocumentDescriptors();
		int nbCount = 0;
		for (int i = 0; i < descrlist.size(); i++) {

		    DocumentDescriptor docDescr = descrlist.get(i);
		    String meta = docDescr.getMetaid();
		    if (progress != null) {
			progress.incProgressStep();
		    }

		    // Only documents with these four metaids are inspected.
		    if (meta.equals("VOL") || meta.equals("EPA") || meta.equals("F066") || meta.equals("F14a")) {
			char c;
			int ixByte;
			byte[] byteDoc = Database.getDocumentBytes(docDescr.getDocumentid());
			String content = new String();
			for (ixByte = 0; ixByte < byteDoc.length; ixByte++) {
			    // Each byte becomes exactly one char, so char positions in content equal byte
			    // positions in byteDoc.
			    c = (char) byteDoc[ixByte];
			    content += c;
			}

			// 62 is '>', the end of the XML declaration. For <?xml version="1.0"?> posEOL is 20,
			// and posSplit 19 points at the '?'.
			int posEOL = content.indexOf(62);
			int posEncoding = content.indexOf("encoding=");
			// The attribute is added when encoding= is missing or appears only after the
			// declaration ends.
			if (((posEncoding < 0) || (posEncoding >= posEOL))) {
			    nbCount++;
			    int nbEncoding = encoding.length();
			    int posSplit = posEOL - 1; // before ?>
			    // With the text inserted before "?>", that example becomes <?xml version="1.0"
			    // encoding= "ISO-8859-1" ?>.
			    byte[] newByteDoc = new byte[byteDoc.length + nbEncoding];
			    // first part
			    for (ixByte = 0; ixByte < posSplit; ixByte++) {
				c = (char) byteDoc[ixByte];
				newByteDoc[ixByte] = (byte) c;
			    }

			    // middle insert
			    for (int ixChar = 0; ixChar < nbEncoding; ixChar++) {
				c = encoding.charAt(ixChar);
				newByteDoc[posSplit + ixChar] = (byte) c;
			    }

			    // last part
			    for (ixByte = posSplit; ixByte < byteDoc.length; ixByte++) {
				c = (char) byteDoc[ixByte];
				newByteDoc[ixByte + nbEncoding] = (byte) c;
			    }

			    PersonDescriptor pd = Database.getDescriptorSet()
				    .getPersonDescriptor(docDescr.getPatientid());
			    XMLDocument xmlDoc = new XMLDocument(newByteDoc, docDescr, pd);
			    Database.updateDocument(xmlDoc);
			}
		    }
		}

		setFireUpdateEvents(true);
		MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
			Messages.getString("Database.0094") + " " + descrlist.size() //$NON-NLS-1$ //$NON-NLS-2$
				+ " " + Messages.getString("Database.0095") + " " + nbCount + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ Messages.getString("Database.0096"), Messages.getString("Database.0161"), //$NON-NLS-1$ //$NON-NLS-2$
			1);

		if (progress != null) {
		    progress.close();
		}
	    }
	});
	// The method returns at once; the dialog and the progress close happen on the worker thread.
	t1.start();
    }

    /**
     * input must not be null. If the encoding is unsupported or the value is truncated, the error
     * is only printed and the statement is returned unchanged.
     */
    private static PreparedStatement setUTF8String(int index, String input, PreparedStatement statement)
	    throws SQLException {
	try {
	    statement.setBytes(index, input.getBytes("UTF-8"));
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	} catch (DataTruncation d) {
	    d.printStackTrace();
	}
	return statement;
    }

    public static PreparedStatement setString(int index, String input, PreparedStatement statement)
	    throws SQLException {
	return setUTF8String(index, input, statement);
    }

    public static String getString(int index, ResultSet result) throws SQLException {
	return getUTF8String(index, result);
    }

    private static PreparedStatement setOldString(int index, String input, PreparedStatement statement)
	    throws SQLException {
	statement.setString(index, input);
	return statement;
    }

    /**
     * A null column gives null, and an unsupported encoding gives "".
     */
    private static String getUTF8String(int index, ResultSet result) throws SQLException {
	try {
	    byte[] s = result.getBytes(index);
	    if (s == null) {
		return null;
	    }
	    return new String(s, "UTF-8");
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	    return "";
	}
    }

    private static String getOldString(int index, ResultSet result) throws SQLException {
	return result.getString(index);
    }

    public static void updateStringsToUTF8() {
	updateStringsAt("patients", "name");
	updateStringsAt("patients", "surname");
	updateStringsAt("documents", "authorid");
	updateStringsAt("documents", "documenttype");
	updateStringsAt("documents", "comment");
	updateStringsAt("documents", "userstate");
	updateStringsAt("documents", "docversion");
	updateStringsAt("documents", "actualuser");
	updateStringsAt("templates", "authorid");
	updateStringsAt("templates", "documenttype");
	updateStringsAt("users", "name");
    }

    /**
     * Distinct values are collected with the plain reader and the query is closed before any
     * update. Each value is then rewritten as UTF-8 bytes in the rows that still match its old
     * form.
     */
    private static void updateStringsAt(String tableName, String entryName) {
	PreparedStatement prepState = null;
	ResultSet rs = null;
	String statement = null;
	ArrayList<String> resultList = new ArrayList<String>();

	try {
	    statement = "select " + entryName + " from " + tableName + ";";

	    prepState = _connection.prepareStatement(statement);
	    rs = prepState.executeQuery();
	    while (rs.next()) {
		String name = getOldString(1, rs);
		if (!resultList.contains(name)) {
		    resultList.add(name);
		}
	    }
	    prepState.close();
	    prepState = null;
	    rs.close();
	    rs = null;

	    for (int i = 0; i < resultList.size(); i++) {
		try {
		    statement = "update " + tableName + " set " + entryName + " = ? where " + entryName + " = ?;";

		    prepState = _connection.prepareStatement(statement);
		    setUTF8String(1, resultList.get(i), prepState);
		    setOldString(2, resultList.get(i), prepState);
		    prepState.executeUpdate();
		} catch (Exception e) {
		    try {
			// retry with the value shortened by the extra bytes of its UTF-8 form
			int lengthOld = resultList.get(i).getBytes().length;
			int lengthUTF = resultList.get(i).getBytes("UTF-8").length;
			// With 10 default-charset bytes and 12 UTF-8 bytes this keeps the first 8 characters.
			String stringShort = resultList.get(i).substring(0, 2 * lengthOld - lengthUTF);

			statement = "update " + tableName + " set " + entryName + " = ? where " + entryName + " = ?;";
			prepState = _connection.prepareStatement(statement);
			setUTF8String(1, stringShort, prepState);
			setOldString(2, resultList.get(i), prepState);
			prepState.executeUpdate();
		    } catch (Exception e2) {
			System.err.println("Exception: UpdateStringsAt: " + statement + " " + resultList.get(i));
			e2.printStackTrace();
		    }
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Runs only for English. Each template is renamed first, then the documents with the matching
     * mime types. The type list and the descriptor cache are rebuilt afterwards.
     */
    public static void bugfix_changeEnglishDocumentNamesfromReportToProtocol() {

	if (Language.isEnglish()) {
	    updateXMLTypeObjects("tpl_F073_1_0", "audio fitness-Report", "AudioFitness-Protocol");
	    updateDocumentTypeByMimeType("AudioFitness-Protocol", "text/xml/F073_1.0");
	    updateDocumentTypeByMimeType("AudioFitness-Protocol", "text/xml/F073_2.0");

	    updateXMLTypeObjects("tpl_F073_2_0", "audio fitness-Report", "AudioFitness-Protocol");

	    updateXMLTypeObjects("tpl_F066_1_0", "Warnke Test-Report", "Warnke Test Protocol");
	    updateDocumentTypeByMimeType("Warnke Test Protocol", "text/xml/F066_1.0");
	    updateXMLTypeObjects("tpl_F066_1_1", "Warnke Test-Report", "Warnke Test Protocol");
	    updateDocumentTypeByMimeType("Warnke Test Protocol", "text/xml/F066_1.1");
	    updateXMLTypeObjects("tpl_F066_2_0", "Warnke Test-Report", "Warnke Test Protocol");
	    updateDocumentTypeByMimeType("Warnke Test Protocol", "text/xml/F066_2.0");
	    updateXMLTypeObjects("tpl_F066_2_1", "Warnke Test-Report", "Warnke Test Protocol");
	    updateDocumentTypeByMimeType("Warnke Test Protocol", "text/xml/F066_2.1");
	    updateXMLTypeObjects("tpl_F066_2_2", "Warnke Test-Report", "Warnke Test Protocol");
	    updateDocumentTypeByMimeType("Warnke Test Protocol", "text/xml/F066_2.2");
	    updateXMLTypeObjects("tpl_F066_2_3", "Warnke Test-Report", "Warnke Test Protocol");
	    updateDocumentTypeByMimeType("Warnke Test Protocol", "text/xml/F066_2.3");
	    updateXMLTypeObjects("tpl_F066_3_0", "Warnke Test-Report", "Warnke Test Protocol");
	    updateDocumentTypeByMimeType("Warnke Test Protocol", "text/xml/F066_3.0");

	    DocumentType.writeDefaultTypeList();
	    updateDatabase();
	}
    }

}
