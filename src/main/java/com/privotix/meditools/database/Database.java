/*
 * Keeps one shared JDBC connection and runs SQL against it for patients, documents, templates,
 * users, meta values and type entries. initialize reads the protocol, host and database file from
 * the registry and opens that connection, which the methods without a Connection parameter then
 * use. Document and person lookups by id go through an in-memory DescriptorSet: it is loaded
 * lazily, rebuilt in place by initializeDescriptorCache, and patched by the create and delete
 * methods. Writes notify the registered DatabaseUpdateListeners and commit when auto-commit is
 * off. The version number stored as the applid meta value picks the column lists (nodeid from
 * 131118, locale from 160629), and text columns are written and read as UTF-8 bytes through
 * setString and getString. Further routines import an older database file, zip the database
 * directory, track per-document edit locks by host name, and apply one-off renames and encoding
 * repairs.
 */
package com.privotix.meditools.database;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.XMLDocumentIfc;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.XMLDocumentType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.security.User;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Every member is static, so all callers share one connection, one descriptor cache and one
 * listener list; initialize has to succeed before the methods that use the shared connection can
 * return data.
 */
public class Database {

	public static final int IB_PASSWORD_ERROR = 335544472;
	public static final int IB_IO_ERROR = 335544344;

	/**
	 * Shared connection opened by initialize and set to null by close. Methods without a
	 * Connection parameter run on it. While it is null, some of them (metaValue, typeEntry,
	 * getUsers, getDocumentBytes, isWriteAccess) return an empty, null or false result instead of
	 * querying.
	 */
	private static Connection _connection = null;
	/**
	 * Copied onto every connection that getConnectionByURL opens. While it is false, close commits
	 * before closing and fireDatabaseUpdateEvent commits after notifying listeners, so changes
	 * become durable at those two points.
	 */
	private static boolean _isAutoCommit = true;
	/**
	 * Chooses the result-set holdability set on each new connection: true keeps open cursors
	 * usable after a commit, false closes them at commit.
	 */
	private static boolean _isHoldOverTransactions = true;
	/**
	 * Null until the first getDescriptorSet or initializeDescriptorCache call; after that the same
	 * instance is cleared and refilled on every reload. The private add and remove helpers do
	 * nothing while it is null, so changes made before then appear with the first full load.
	 */
	private static DescriptorSet _descriptorCache = null; // Cache aller Document- und Person-Descriptoren aus der Datenbank.

	/**
	 * Notified in insertion order by fireDatabaseUpdateEvent. Because it is a plain list, a
	 * listener added twice receives each event twice.
	 */
	private static ArrayList<DatabaseUpdateListener> _eventListeners = new ArrayList<DatabaseUpdateListener>();

	/**
	 * Matches the 50-character limit that cutUserName checks before user names are bound into SQL.
	 */
	public static final int UNAME_LENGTH = 50;

	/**
	 * These fields stay null until fillStaticStrings runs; getStammdatenDocument reads
	 * TYP_STAMMDATEN and getVolumeDocument reads META_VOLUME, so that call has to come first.
	 */
	public static String TAG_STAMMDATEN, META_STAMMDATEN, TYP_STAMMDATEN, TAG_ANAMNESE, META_ANAMNESE, META_TRAINING, META_VOLUME;

	/**
	 * Fills the tag, meta-id and type strings used when looking up master-data and volume
	 * documents; only TYP_STAMMDATEN goes through Messages, the others are fixed literals. Until
	 * this has run, getStammdatenDocument matches nothing because equalsIgnoreCase against a null
	 * type name returns false, and getVolumeDocument searches with a null meta id.
	 */
	public static void fillStaticStrings(){
		TAG_STAMMDATEN = "Stammdaten";
		META_STAMMDATEN = "PIS";
		TYP_STAMMDATEN = Messages.getString("Database.0000"); //$NON-NLS-1$

		TAG_ANAMNESE = "Anamnese";
		META_ANAMNESE = "ANM";
		META_TRAINING = "TRAIN";
		META_VOLUME = "VOL";
	}

	/**
	 * Meta entity that stores the database version as decimal text. getMediToolsDatabaseVersion
	 * parses it, registerAccess only ever raises it, and importOldDocuments reads the same entity
	 * from the source file.
	 */
	public static final String META_LASTACCESS_ID = "applid"; //$NON-NLS-1$
	/**
	 * Meta entity holding the encrypted maximum user count; updateMaxUsers writes it and
	 * getNbMaxUsers decrypts it, both through the same literal.
	 */
	public static final String META_MAXUSER = "maxuser"; //$NON-NLS-1$
	public static final String META_USERCOUNT = "usercount"; //$NON-NLS-1$
	public static final String META_CUSTOMTESTSTEP = "CustomTestSteps"; //$NON-NLS-1$
	/**
	 * checkStandardPassword compares the registry password against the same literal and returns
	 * true on equality.
	 */
	public static final String STANDARD_PASSWORD = "masterkey"; //$NON-NLS-1$

	// Service-IDs für den IBServer
	public static final String ID_SERVICE_IBSERVER = "InterBaseServer"; //$NON-NLS-1$
	public static final String ID_APP_IBSERVER = "IB_Server"; //$NON-NLS-1$
	/**
	 * Registry root for RK_MEDITOOLS_SUBKEY and the Database* value names, from which protocol,
	 * host, file, user, password, install type and driver class are read.
	 */
	public static final int RK_MEDITOOLS_KEY = MTWinUtil.HKEY_LOCAL_MACHINE;

	/**
	 * Not final and null at start. setProgramRegistryKey has to set it before initialize or any
	 * isXxxInstallation call, because every registry read here passes it as the subkey.
	 */
	public static String RK_MEDITOOLS_SUBKEY = null;

	public static final String RK_MTDBPROTOCOL_VALUE = "DatabaseProtocol"; //$NON-NLS-1$
	public static final String RK_MTDBFILE_VALUE = "DatabaseFile"; //$NON-NLS-1$
	public static final String RK_MTDBHOST_VALUE = "DatabaseHost"; //$NON-NLS-1$
	public static final String RK_MTDBUSER_VALUE = "DatabaseUser"; //$NON-NLS-1$
	public static final String RK_MTDBPWD_VALUE = "DatabasePassword"; //$NON-NLS-1$
	public static final String RK_MTDBTYPE_VALUE = "InstallType"; //$NON-NLS-1$
	public static final String RK_MTDRIVER_VALUE = "DatabaseDriver"; //$NON-NLS-1$

	public static final int RK_FBROOT_KEY = MTWinUtil.HKEY_LOCAL_MACHINE;
	/**
	 * Subkey whose DefaultInstance value gives the database server's install directory;
	 * changeDatabasePasswordFB repeats these literals when it locates the gsec executable below
	 * that directory.
	 */
	public static final String RK_FBROOT_SUBKEY = "SOFTWARE\\Firebird Project\\Firebird Server\\Instances"; //$NON-NLS-1$
	public static final String RK_FBROOT_VALUE = "DefaultInstance"; //$NON-NLS-1$

    public static final int MIN_BACKUP_INTERVAL = 1;
	public static final int MAX_BACKUP_INTERVAL = 30;

	/**
	 * Protocol prefix for every URL built by getConnectionByFileName. It is set by initialize, so
	 * importOldDocuments and other callers of getConnectionByFileName depend on initialize having
	 * run.
	 */
	private static String _protocol = null;
	/**
	 * Server host read during initialize; null or empty means URLs are built without a host part.
	 */
	private static String _host = null;
	/**
	 * Host name of this machine (or its textual IP address when the name is empty), written to the
	 * ACTUALUSER column by setWriteAccess and matched by isWriteAccess and getActualUser callers.
	 */
	private static String _thisHost = null;

	public static int initSteps() {
		return 1;
	}

	/**
	 * When false, fireDatabaseUpdateEvent returns at once and skips both the listener calls and
	 * its commit. setFireUpdateEvents toggles it around bulk work such as checkAndRepairDocuments.
	 */
	private static boolean _fireEvents = true;

	/**
	 * Sets the subkey used by every registry read; call it before initialize.
	 */
	public static void setProgramRegistryKey(String key){
		RK_MEDITOOLS_SUBKEY = key;
	}

	/**
	 * Connects in a fixed order: local host name, then protocol, host and file from the registry,
	 * then the shared connection, opened with isLocalFile false so that client installations go
	 * through the configured host. A missing protocol or file aborts with DBERR_NoConnection
	 * before any connection attempt. A missing host does not abort, and a failed host-name lookup
	 * is only printed. The progress model receives a label here, never a step.
	 */
	public static void initialize(ProgressModel progress, boolean doCheckLanguage) throws DatabaseException, SQLException, ClassNotFoundException {
		if (progress != null)
			progress.setProgressLabel(Messages.getString("Database.0001")); //$NON-NLS-1$
		try {
			// A lookup failure is caught below and leaves _thisHost as it was (null on the first
			// run); isWriteAccess then grants access only to documents marked none.
			InetAddress thisIp = InetAddress.getLocalHost();
			System.out.println("Own Host IP: " + thisIp.getHostAddress() + " " + thisIp.getHostName()); //$NON-NLS-1$ //$NON-NLS-2$
			_thisHost = thisIp.getHostName();
			// Falls back to the textual IP address when the host name comes back null or empty, so
			// the lock owner is never an empty string once the lookup succeeded.
			if ((_thisHost == null) || (_thisHost.length() == 0))
				_thisHost = thisIp.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Lesen des Datenbankprotokolls
		_protocol = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBPROTOCOL_VALUE);
		System.out.println("   Protokoll:" + _protocol); //$NON-NLS-1$
		// The protocol is kept in a static field because getConnectionByFileName builds every
		// later URL from it; a null value stops initialization here.
		if (_protocol == null) // Fehlschlag!
			throw new DatabaseException(DatabaseException.DBERR_NoConnection, null,
					"Database protocol could not be read from registry."); //$NON-NLS-1$

		// Lesen des Datenbankrechners
		_host = getDBHostFromRegistry();
		System.out.println("   Host:" + _host); //$NON-NLS-1$

		// Lesen des Datenbankdateinamens
		String file = getDBFileFromRegistry(doCheckLanguage);
		System.out.println("   Datei:" + file); //$NON-NLS-1$
		// getDBFileFromRegistry already throws when the value is missing, so this check is a
		// second guard; with doCheckLanguage the path has been adjusted by
		// Language.setCorrectPath.
		if (file == null) // Fehlschlag!
			throw new DatabaseException(DatabaseException.DBERR_NoConnection, null,
					"Database file could not be read from registry."); //$NON-NLS-1$

		// Datenbankverbindungsaufbau
		_connection = getConnectionByFileName(file, false);
	}

	// Aufbau der Datenbankverbindung zu einer URL der Form protocol:host:file
	public static Connection getConnectionByURL(String url) throws SQLException, ClassNotFoundException {
		// Opens a new connection for any URL and applies the shared auto-commit and holdability
		// settings. It does not replace _connection, so callers such as importOldDocuments own
		// what they get and must close it. The built-in credentials below are used only for
		// single-user installations.
		String user = "SYSDBA"; //$NON-NLS-1$
		String pwd = "MASTERKEY"; //$NON-NLS-1$

		// Besides logging, this loads the driver class named in the registry. Loading a JDBC
		// driver class runs its static initializer, which is how drivers register with
		// DriverManager, so this has to happen before getConnection.
		System.out.println("Datenbanktreiber-Klasse=" + getDriverClass()); //$NON-NLS-1$

		// Client and server installations take user and password from the registry; a registry
		// failure is rethrown as SQLException so the method keeps its declared exception types.
		if (!isSingleUserInstallation()) { // bei Client/Server-Installation den Benutzer mit verwenden
			try {
				user = getDBUserFromRegistry();
				pwd = getDBPwdFromRegistry();
			} catch (DatabaseException e) {
				throw new SQLException(e.getMessage());
			}
		}
		System.out.println("Verbinde jetzt mit Datenbank:"); //$NON-NLS-1$
		// The log line masks the password and prints the raw InstallType value, which decided the
		// credential source above.
		System.out.println("   " + url + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "   InstallTyp:" + MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBTYPE_VALUE) + "\n" //$NON-NLS-1$
				+ "   Benutzer: " + user + ", " + "****");//$NON-NLS-1$ //$NON-NLS-2$
		MTUtil.logprint(11, "Database.getConnectionByURL mark 3"); //$NON-NLS-1$

		Connection tmpConnection = null;
		// Both branches make the same call; the install type only matters for the credentials
		// chosen earlier.
		if (isSingleUserInstallation()) {
			tmpConnection = DriverManager.getConnection(url, user, pwd);
		} else {
			tmpConnection = DriverManager.getConnection(url, user, pwd);
		}

		MTUtil.logprint(11, "Database.getConnectionByURL mark 4"); //$NON-NLS-1$

		// Applied per connection, so changing _isAutoCommit later has no effect on connections
		// that are already open.
		tmpConnection.setAutoCommit(_isAutoCommit);

		MTUtil.logprint(11, "Database.getConnectionByURL mark 5"); //$NON-NLS-1$

		// Holdability matters where a result set stays open across a commit, for example when an
		// event-triggered commit happens while a caller is still iterating rows.
		if (_isHoldOverTransactions)
			tmpConnection.setHoldability(ResultSet.HOLD_CURSORS_OVER_COMMIT);
		else
			tmpConnection.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);

		MTUtil.logprint(11, "Database.getConnectionByURL mark END"); //$NON-NLS-1$
		return tmpConnection;
	}

	// composition of complete connection to database:
	// the host name is only applied for client/server installations
	public static Connection getConnectionByFileName(String fileName, boolean isLocalFile)
			throws SQLException, ClassNotFoundException {
		// Zusammensetzen der Verbindungsinformationen
		String url = _protocol + ":"; //$NON-NLS-1$
		// Builds protocol:host:file. With protocol P, host H and file F: a client install opening
		// a local file gets P:localhost:F; a client/server install otherwise gets P:H:F; a
		// single-user install, or an empty or null host, gets P:F.
		if (isLocalFile && isClientInstallation())
			// local files of a client installation are reached via "localhost"
			url = url + "localhost:"; //$NON-NLS-1$
		else if (!isSingleUserInstallation() && ((_host != null) && (_host.length() != 0))) { // nur bei Client/Server benutzen
			// isSingleUserInstallation rereads the registry on every call, so a changed
			// InstallType affects the next URL that is built.
			url = url + _host + ":"; //$NON-NLS-1$
		}
		// fileName is appended unchanged, so a drive-letter path keeps its own colon inside the
		// URL.
		url = url + fileName;

		return getConnectionByURL(url);
	}

	public static String getProtocol() {
		return _protocol;
	}

	/**
	 * The returned class is only logged; what matters is the loading itself. A missing registry
	 * value passes null to Class.forName, which throws NullPointerException rather than
	 * ClassNotFoundException.
	 */
	private static Class<?> getDriverClass() throws ClassNotFoundException {
		String driverClassName = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDRIVER_VALUE);
		return Class.forName(driverClassName);
	}

	public static Connection getConnection() {
		return _connection;
	}

	/**
	 * Sends the text SHUTDOWN COMPACT unchanged as an update on the shared connection and leaves
	 * _connection set; whether the server accepts it is up to the database in use.
	 */
	public static void shutdownCompact() throws SQLException {
		Statement s = _connection.createStatement();
		System.out.print("SHUTDOWN COMPACT..."); //$NON-NLS-1$
		s.executeUpdate("SHUTDOWN COMPACT"); //$NON-NLS-1$
		System.out.println("ok."); //$NON-NLS-1$
		s.close();
	}

	/**
	 * Commits first when auto-commit is off so pending work is not discarded, then sets the field
	 * to null so later calls see no connection. An SQLException from commit or close is only
	 * printed and leaves the field set.
	 */
	public static void close() {
		try {
			if (_connection != null) {
				if (!_isAutoCommit)
					_connection.commit();
				_connection.close();
				_connection = null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raises the version meta value to s_id if that is larger, creating the entry when it is
	 * missing. Example: a stored 40103 and an argument of 91201 store 91201; a stored 91201 and an
	 * argument of 40103 leave it unchanged. A non-numeric argument or stored value throws
	 * NumberFormatException to the caller.
	 */
	public static void registerAccess(String s_id) throws Exception {
		int i_id = Integer.parseInt(s_id);
		// The round trip through int normalises the text, so an argument of 091201 is stored as
		// 91201.
		String id = String.valueOf(i_id); // um die App-ID formal zu prüfen
		if (!existsMetaValue(META_LASTACCESS_ID)) {
			createMetaValue(META_LASTACCESS_ID, id.getBytes());
		} else {
			String s_oldid = new String(metaValue(META_LASTACCESS_ID));
			int i_oldid = Integer.parseInt(s_oldid);
			// Comparison is numeric, not textual, so 100322 counts as greater than 91201 even
			// though it sorts lower as a string.
			if (i_id > i_oldid)
				updateMetaValue(META_LASTACCESS_ID, id.getBytes());
		}
	}

	/**
	 * Case-insensitive match on InstallType. A missing value counts as single-user, which also
	 * makes getConnectionByURL use the built-in credentials and leaves the host out of URLs.
	 */
	public static boolean isSingleUserInstallation() {
		String type = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBTYPE_VALUE);
		if (type == null)
			return true;

		return type.equalsIgnoreCase("singleuser"); //$NON-NLS-1$
	}

	/**
	 * There is no null check here, so a missing InstallType value makes equalsIgnoreCase throw
	 * NullPointerException, unlike isSingleUserInstallation.
	 */
	public static boolean isServerInstallation() {
		return MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBTYPE_VALUE)
				.equalsIgnoreCase("server"); //$NON-NLS-1$
	}

	/**
	 * Same lookup as isServerInstallation with the value client, and the same behaviour when the
	 * value is missing.
	 */
	public static boolean isClientInstallation() {
		return MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBTYPE_VALUE)
				.equalsIgnoreCase("client"); //$NON-NLS-1$
	}

	/**
	 * Modifies the Registry entry for DB password
	 *
	 * @param newPass
	 * @throws DatabaseException
	 */
	private static void setDBPwd(String newPass) throws DatabaseException {
		// Any registry write failure becomes DBERR_NoConnection carrying the original message.
		// changeDatabasePasswordFB relies on this method both to store the new password and to
		// restore the old one.
		try {
			MTWinUtil.setRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBPWD_VALUE, newPass);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DatabaseException(DatabaseException.DBERR_NoConnection, e,
					"Password changing failed: " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * register databaseEventListener to receive events when database is changed
	 *
	 * @param el DatabaseEventListener
	 */
	public static void addDatabaseUpdateListener(DatabaseUpdateListener el) {
		// There is no duplicate check, so a listener registered twice is called twice for each
		// event.
		_eventListeners.add(el);
	}

	/**
	 * deregister databaseEventListener
	 *
	 * @param el DatabaseEventListener
	 */
	public static void removeDatabaseEventListener(DatabaseUpdateListener el) {
		// ArrayList.remove drops only the first equal entry, so one call undoes one registration.
		_eventListeners.remove(el);
	}

	/**
	 * fire DatabaseEvent if creating, updating or changing a database record
	 *
	 * @param eventType integer encoding what state the model is in, see {@link
	 *                  DatabaseUpdateEvent DatabaseEvent} for details.
	 * @param d         the affected descriptor
	 */
	private static void fireDatabaseUpdateEvent(int eventType, Descriptor d) {
		// This also returns before the commit below, so with auto-commit off, writes made while
		// events are blocked stay uncommitted until the next fired event or close.
		if (!_fireEvents)
			return;
		for (int i = 0; i < _eventListeners.size(); i++) {
			// A fresh event object is built for each listener, so no listener shares an event
			// instance with another. d may be null, as for UNKNOWN_CHANGES.
			DatabaseUpdateEvent event = new DatabaseUpdateEvent(Database.class, eventType, d);
			_eventListeners.get(i).databaseUpdated(event);
		}

		// commit pending changes when not in auto-commit mode
		try {
			// Committing here ties durability to event firing: with auto-commit off, each write
			// that ends in an event is committed at this point.
			if (!_isAutoCommit)
				_connection.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * should Events be fired or not
	 *
	 * @param fireEvent boolean
	 */
	public static void setFireUpdateEvents(boolean fireEvent) {
		// Re-enabling after a blocked phase fires one UNKNOWN_CHANGES event, which also performs
		// the deferred commit. Calls that do not switch from false to true fire nothing.
		boolean oldVal = _fireEvents;
		_fireEvents = fireEvent;
		// database contents may have changed while events were blocked
		if (_fireEvents && !oldVal)
			fireDatabaseUpdateEvent(DatabaseUpdateEvent.UNKNOWN_CHANGES, null);
	}

	/**
	 * getting a document template from database.
	 *
	 * @param id String
	 * @return WordTemplate
	 */
	public static WordTemplate getTemplate(String id) {
		return getTemplateFromConnection(_connection, id);
	}

	/**
	 * Reads the applid meta value and parses it as an int, for example 160629, which the version
	 * gates in this class compare against. A missing entry yields empty bytes and so a
	 * NumberFormatException; a failed query yields null and a NullPointerException from new
	 * String.
	 */
	public static int getMediToolsDatabaseVersion(Connection c) {
		// the database version is stored as meta value "applid"
		String databaseID = new String(metaValueByConnection(c, "applid")); //$NON-NLS-1$
		return Integer.parseInt(databaseID);
	}

	public static WordTemplate getTemplateFromConnection(Connection c, String id) {
		// The licensetype column is selected and read only for databases at or above the
		// MEDITOOLS_4_0_2 version, so the SELECT list and the column count change with this flag.
		boolean isMT402 = getMediToolsDatabaseVersion(c) >= Integer.parseInt(UpdateStrategies.MEDITOOLS_4_0_2);
		PreparedStatement q = null;
		ResultSet rs = null;

		WordTemplate result = null;
		if (c != null) {
			try {
				q = c.prepareStatement("select authorid, documenttype, destmimetype, creationdate, " + //$NON-NLS-1$
						" mimetype, document, fieldsetting, destmetaid " + //$NON-NLS-1$
						(isMT402 ? ", licensetype" : "") + //$NON-NLS-1$ //$NON-NLS-2$
						" from templates where templateid=?"); //$NON-NLS-1$
				// Only the first matching row is used; an unknown id leaves result null.
				q.setString(1, id);
				rs = q.executeQuery();
				if (rs.next()) {
					TemplateDescriptor td = new TemplateDescriptor();
					td.setDocumentid(id);
					// Author and document type are decoded from UTF-8 bytes by getString, while
					// mime types and the meta id use the driver's own string conversion, matching
					// how the write methods store them.
					td.setAuthorid(getString(1, rs));
					td.setDocumenttype(getString(2, rs));
					td.setDestinationMimetype(rs.getString(3));
					td.setCreationdate(rs.getTimestamp(4));
					td.setMimetype(rs.getString(5));

					td.setDestinationMetaID(rs.getString(8));
					// Column 9 exists only in the MT402 form of the query.
					if (isMT402)
						td.setLicenseType(rs.getInt(9));

					// Column 6 holds the template body and column 7 its field settings; both go
					// into the WordTemplate as raw bytes.
					result = new WordTemplate(rs.getBytes(6), rs.getBytes(7), td);
				}
				// Statement and result set are closed on the success path; the error path below
				// closes whichever is still non-null.
				q.close();
				q = null;
				rs.close();
				rs = null;
			} catch (SQLException e) {
				// SQL errors are printed and the method returns null, the same result as for an
				// unknown id.
				showSQLException(e);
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

		return result;
	}

	public static TemplateDescriptor[] getTemplateDescriptorsByMimeType(String destinationMimetype, int licenseType) {
		return getTemplateDescriptorsByMimeType(_connection, destinationMimetype, licenseType);
	}

	/**
	 * Returns descriptors, without template bodies, for every template whose licensetype is at
	 * most the given level, optionally restricted to one destination mime type. Example:
	 * licenseType 2 returns templates stored with 0, 1 or 2. A null connection or an SQL error
	 * gives an empty array.
	 */
	public static TemplateDescriptor[] getTemplateDescriptorsByMimeType(Connection c, String destinationMimetype,
			int licenseType) {

		PreparedStatement q = null;
		ResultSet rs = null;

		ArrayList<TemplateDescriptor> resultList = new ArrayList<TemplateDescriptor>();
		if (c != null) {
			try {
				// A null mime type switches to the query without the destmimetype condition, so
				// all destination types are returned.
				if (destinationMimetype != null) {
					q = c.prepareStatement(
							"select templateid, authorid, documenttype, destmimetype, creationdate, mimetype, destmetaid, licensetype from templates where licensetype<=? and destmimetype=?"); //$NON-NLS-1$
					q.setInt(1, licenseType);
					q.setString(2, destinationMimetype);
				} else {
					// all mime types
					q = c.prepareStatement(
							"select templateid, authorid, documenttype, destmimetype, creationdate, mimetype, destmetaid, licensetype from templates where licensetype<=?"); //$NON-NLS-1$
					q.setInt(1, licenseType);
				}
				rs = q.executeQuery();
				while (rs.next()) {
					TemplateDescriptor td = new TemplateDescriptor();
					td.setDocumentid(rs.getString(1));
					td.setAuthorid(getString(2, rs));
					td.setDocumenttype(getString(3, rs));
					td.setDestinationMimetype(rs.getString(4));
					td.setCreationdate(rs.getTimestamp(5));
					td.setMimetype(rs.getString(6));
					td.setDestinationMetaID(rs.getString(7));
					td.setLicenseType(rs.getInt(8));
					// Templates whose document type contains exampleauthor, in any letter case,
					// are left out of the result.
					if (!td.getDocumenttype().toLowerCase().contains("exampleauthor")) //$NON-NLS-1$
						resultList.add(td);
				}
				q.close();
				q = null;
				rs.close();
				rs = null;
			} catch (SQLException e) {
				showSQLException(e);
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

		// The toArray call copies the list, so callers get an array they can change without
		// affecting anything here.
		return resultList.toArray(new TemplateDescriptor[0]);
	}

	public static TemplateDescriptor[] getTemplateDescriptorsByMetaid(String metaid, int licenseType) {
		return getTemplateDescriptorsByMetaidFromConnection(_connection, metaid, licenseType);
	}

	/**
	 * Same filtering as the mime-type variant but keyed on destmetaid; a null connection returns
	 * an empty array before any version lookup.
	 */
	public static TemplateDescriptor[] getTemplateDescriptorsByMetaidFromConnection(Connection c, String metaid,
			int licenseType) {
		if (c == null)
			return new TemplateDescriptor[0];
		// The version is checked before the query so that licensetype is only named in the SELECT
		// list on databases that have it.
		boolean isMT402 = getMediToolsDatabaseVersion(c) >= Integer.parseInt(UpdateStrategies.MEDITOOLS_4_0_2);
		PreparedStatement q = null;
		ResultSet rs = null;

		ArrayList<TemplateDescriptor> templates = new ArrayList<TemplateDescriptor>();
		try {
			// Column order differs from the mime-type query: mimetype comes before creationdate
			// here, and the index-based reads below follow that order.
			q = c.prepareStatement("select templateid, authorid, documenttype, destmimetype, mimetype, creationdate " //$NON-NLS-1$
					+ (isMT402 ? ", licensetype" : "") + //$NON-NLS-1$ //$NON-NLS-2$
					" from templates " + //$NON-NLS-1$
					" where licenseType<=? and destmetaid=?"); //$NON-NLS-1$
			q.setInt(1, licenseType);
			q.setString(2, metaid);
			rs = q.executeQuery();
			while (rs.next()) {
				TemplateDescriptor td = new TemplateDescriptor();
				td.setDocumentid(rs.getString(1));
				td.setAuthorid(getString(2, rs));
				td.setDocumenttype(getString(3, rs));
				td.setDestinationMimetype(rs.getString(4));
				td.setMimetype(rs.getString(5));
				td.setCreationdate(rs.getTimestamp(6));
				// The meta id is copied from the argument rather than read back, since every
				// returned row matched it.
				td.setDestinationMetaID(metaid);
				td.setLicenseType(rs.getInt(7));

				if (!td.getDocumenttype().toLowerCase().contains("exampleauthor")) //$NON-NLS-1$
					templates.add(td);
			}
			TemplateDescriptor td = null;
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch (SQLException e) {
			showSQLException(e);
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

		return templates.toArray(new TemplateDescriptor[0]);
	}

	/**
	 * insert a wordtemplate into database; fails if the templateId already
	 * exists.
	 *
	 * @param t WordTemplate
	 */
	public static void createTemplate(WordTemplate t, boolean doWriteUTF) {
		// Inserts all template columns in one statement. The duplicate check below throws a
		// RuntimeException, while SQL errors are only printed and leave the template's creation
		// mode unchanged.
		PreparedStatement upd = null;
		TemplateDescriptor td = t.getTemplateDescriptor();
		if (existsDocument(t.getId())) {
			throw new RuntimeException(Messages.getString("Database.0002") + " " + t.getId() + " " + Messages.getString("Database.0003")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		try {
			upd = _connection.prepareStatement(
					"insert into templates (templateid, authorid, documenttype, mimetype, destmimetype, creationdate, document, fieldsetting, hash, destmetaid, licensetype) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"); //$NON-NLS-1$
			upd.setString(1, td.getDocumentid());
			// doWriteUTF picks the storage form of author and document type: true stores UTF-8
			// bytes through setString, false hands the Java string to the driver.
			// importOldDocuments passes true.
			if (doWriteUTF) {
				upd = setString(2, td.getAuthorid(), upd);
				upd = setString(3, td.getDocumenttype(), upd);
			} else {
				upd.setString(2, td.getAuthorid());
				upd.setString(3, td.getDocumenttype());
			}

			upd.setString(4, td.getMimetype());
			upd.setString(5, td.getDestinationMimetype());

			// A template without a creation date is stamped with the current time at insert.
			Timestamp ts = td.getCreationdate();
			if (ts == null)
				ts = new Timestamp((new Date()).getTime());
			upd.setTimestamp(6, ts);
			upd.setBytes(7, t.getBytes());
			upd.setBytes(8, t.getFieldSetting().getBytes());
			// The hash bytes are stored as text via Util.bytesToString, the same form
			// privateExistsByHash later compares against.
			upd.setString(9, Util.bytesToString(t.getHash()));
			upd.setString(10, td.getDestinationMetaID());
			upd.setInt(11, td.getLicenseType());
			upd.executeUpdate();

			// Reached only when executeUpdate did not throw, so the template is marked as existing
			// only after a successful insert.
			t.setCreationMode(Document.EXISTING);
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) {
					upd.close();
				}
			} catch (SQLException e1) {
				showSQLException(e1);
			}
		}
	}

	/**
	 * update a wordtemplate in the database. The template id itself is not
	 * changed, it identifies the record to update.
	 *
	 * @param t WordTemplate to save
	 */
	public static void updateTemplate(WordTemplate t) {
		// Rewrites every column of the row selected by the template id. An unknown id raises a
		// RuntimeException and SQL errors are printed; unlike createTemplate, author and type are
		// always written as UTF-8 bytes.
		PreparedStatement upd = null;

		TemplateDescriptor td = t.getTemplateDescriptor();

		if (!existsTemplate(t.getId())) {
			throw new RuntimeException(Messages.getString("Database.0004") + " " + t.getId() + " " + Messages.getString("Database.0005")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		try {
			String st = "update templates set authorid = ?, documenttype = ?, " + //$NON-NLS-1$
					"mimetype = ?, destmimetype = ?, creationdate = ?, document = ?, fieldsetting = ?, hash = ?, destmetaid = ?, licensetype = ? where templateid = ?"; //$NON-NLS-1$
			upd = _connection.prepareStatement(st);

			// UTF-8 binding here means a template first stored with doWriteUTF false has its
			// author and type rewritten in the UTF-8 form on its first update.
			upd = setString(1, td.getAuthorid(), upd);
			upd = setString(2, td.getDocumenttype(), upd);

			upd.setString(3, td.getMimetype());
			upd.setString(4, td.getDestinationMimetype());
			Timestamp ts = td.getCreationdate();
			// A missing creation date is replaced by the current time, so an update also stamps
			// templates that never had one.
			if (ts == null)
				ts = new Timestamp((new Date()).getTime());
			upd.setTimestamp(5, ts);
			upd.setBytes(6, t.getBytes());
			upd.setBytes(7, t.getFieldSetting().getBytes());
			upd.setString(8, Util.bytesToString(t.getHash()));
			upd.setString(9, td.getDestinationMetaID());
			upd.setInt(10, td.getLicenseType());
			// The id is bound last because it fills the WHERE placeholder, the eleventh in the
			// statement.
			upd.setString(11, td.getDocumentid());
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) {
					upd.close();
				}
			} catch (SQLException e1) {
				showSQLException(e1);
			}
		}
	}

	/**
	 * Rewrites the metadata columns of an existing document row from the descriptor and leaves
	 * body and hash alone; updateDocument writes those. An empty id or a missing row raises a
	 * RuntimeException, SQL errors are printed and suppress the event, and the descriptor cache is
	 * not touched here.
	 */
	public static void updateDocumentDescriptor(DocumentDescriptor descr) {
		String id = descr.getDocumentid();
		if (id == null || id.equals("")) 
			throw new RuntimeException(Messages.getString("Database.0006")); //$NON-NLS-1$
		if (!existsDocument(id))
			throw new RuntimeException(Messages.getString("Database.0007")+" "+id+" "+Messages.getString("Database.0008"));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Read once and used for both the statement choice and the binding, so the placeholder
		// count always matches the statement: 12 with the locale column, 11 without.
		int dbVersion = getMediToolsDatabaseVersion(_connection);
		
		PreparedStatement upd =null;
		try {
			// The version threshold is compared numerically; a database at 160628 gets the
			// statement without locale.
			if(dbVersion >= Integer.parseInt("160629"))
				upd = _connection.prepareStatement("update documents set patientid = ?, "
						+ "    authorid = ?, "
						+ "    documenttype = ?, "
						+ "    mimetype = ?, "
						+ "    metaid = ?, "
						+ "    creationdate = ?, "
						+ "    comment = ?, "
						+ "    exportstate = ?, "
						+ "    userstate = ?, "
						+ "    docversion = ?, "
						+ "    locale  = ? "
						+ "where documentid = ?");				
			else
				upd = _connection.prepareStatement("update documents set patientid = ?, "
						+ "    authorid = ?, "
						+ "    documenttype = ?, "
						+ "    mimetype = ?, "
						+ "    metaid = ?, "
						+ "    creationdate = ?, "
						+ "    comment = ?, "
						+ "    exportstate = ?, "
						+ "    userstate = ?, "
						+ "    docversion = ? "
						+ "where documentid = ?");		
			// المتغيرات المطلوبة الأساسية
			upd.setString(1, descr.getPatientid());
			// Text columns that may hold non-ASCII text are bound as UTF-8 bytes; patient id, mime
			// type, meta id and export state go through plain setString.
			upd = setString(2, descr.getAuthorid(), upd);
			upd = setString(3, descr.getDocumenttype(), upd);
			upd.setString(4, descr.getMimetype());
			upd.setString(5, descr.getMetaid());
			// The creation date has to be set on the descriptor; it is copied into a Timestamp
			// with the same milliseconds.
			Timestamp ts = new Timestamp(descr.getCreationdate().getTime());
			upd.setTimestamp(6, ts);
			upd = setString(7, descr.getComment(), upd);
			upd.setString(8, descr.getExportstate());
			upd = setString(9, descr.getUserstate(), upd);
			upd = setString(10, descr.getDocversion(), upd);
			// newer database versions also store the locale
			if (dbVersion >= Integer.parseInt("160629")) {
				// A descriptor without a locale stores the current application language instead;
				// only the language part is written, so a descriptor locale of de_DE stores de.
				String l = ((descr.getLocale()!=null) ? descr.getLocale().getLanguage() : Language.getLocale().getLanguage());
				upd.setString(11, l);
				// docid
				upd.setString(12, descr.getDocumentid());
			} else {
				// docid
				upd.setString(11, descr.getDocumentid());	        
			}
			upd.executeUpdate();
			// Fired only after a successful update, which with auto-commit off also commits it.
			fireDatabaseUpdateEvent(DatabaseUpdateEvent.DOCUMENT_DESCRIPTOR_MODIFIED, descr);
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}
	}
	

	/**
	 * Updates the patient row and then swaps the cached descriptor for the given one. Validation
	 * failures throw RuntimeException. Errors while binding or executing are printed and the
	 * method returns with neither a cache change nor an event. On success PATIENT_MODIFIED follows
	 * the cache swap, so listeners already find the new descriptor in getDescriptorSet.
	 */
	public static void updatePersonDescriptor(PersonDescriptor descr) {
		PreparedStatement upd = null;

		String id = descr.getId();
		if (id == null || id.equals("")) //$NON-NLS-1$
			throw new RuntimeException(Messages.getString("Database.0009")+" "+id+" "+Messages.getString("Database.0010")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (!existsPatient(id))
			throw new RuntimeException(Messages.getString("Database.0011")+" "+id+" "+Messages.getString("Database.0012")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// A node id of -1 is rejected before any SQL runs, whether or not the nodeid column
		// exists.
		if (descr.getNodeId() == -1)
			throw new RuntimeException("Person "+descr.toString()+" has nodeId = -1");
		try {
			int dbVersion = getMediToolsDatabaseVersion(_connection);
			// nodeid is written only on databases at version 131118 or later, where the patients
			// table has that column, and the id moves from the seventh to the eighth placeholder.
			if(dbVersion >= Integer.parseInt("131118"))
				upd = _connection.prepareStatement("update patients set name = ?, surname = ?, birthdate = ?, sex = ?, type = ?, creationdate = ?, nodeid = ? where id = ?");
			else							
				upd = _connection.prepareStatement("update patients set name = ?, surname = ?, birthdate = ?, sex = ?, type = ?, creationdate = ? where id = ?");
			// required parameters
			upd = setString(1, descr.getLastName(), upd);
			upd = setString(2, descr.getFirstName(), upd);
			// This inner catch takes any exception from binding or execution, prints it and
			// returns, so the cache swap and the event below never run for a failed update.
			try {
				upd.setDate(3, descr.getBirthdate());
				upd.setShort(4, (short) descr.getGender());			
				upd.setShort(5, (short) descr.getPersonType());
				upd.setDate(6, descr.getCreationdate());
				if(dbVersion >= Integer.parseInt("131118")) {
					// Gender, person type and node id are cast to short; values outside -32768 to
					// 32767 wrap around.
					upd.setShort(7, (short) descr.getNodeId());
					upd.setString(8, id);
				} else {
					upd.setString(7, id); 
				}
				upd.executeUpdate();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// replace old descriptor in cache
			if (_descriptorCache != null) {
				// The old cached entry is looked up by id and removed before the new object is
				// added, so the cache then holds the caller's instance; when nothing was cached
				// under that id, the removal has no effect and the new descriptor is still added.
				PersonDescriptor pd = _descriptorCache.getPersonDescriptor(descr.getId());
				removeFromDescriptorCache(pd);
				addToDescriptorCache(descr);
			}
			// With auto-commit off, this event is also what commits the update.
			fireDatabaseUpdateEvent(DatabaseUpdateEvent.PATIENT_MODIFIED, descr);
		} catch (SQLException e) {
			showSQLException(e);
		} finally { 
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}
	}	
		
	
	public static byte[] metaValue(String entity) {
		return metaValueByConnection(_connection, entity);
	}
	
	
	/**
	 * Returns the raw val bytes for one meta entity, with three outcomes: an empty array for a
	 * null connection or a missing entity, the stored bytes when found, and null after any
	 * exception. Callers that wrap the result in new String therefore fail only in the exception
	 * case.
	 */
	public static byte[] metaValueByConnection(Connection c, String entity) {
		PreparedStatement q = null;
		ResultSet rs = null;
		byte[] bytes = new byte[0];
		
		if (c == null)
			return bytes;
		
		try {
			q = c.prepareStatement("select val from meta where entity = ?;");
			q.setString(1,entity);
			rs = q.executeQuery();
			// Only the first row is used; duplicate entities are neither detected nor reported.
			if (rs.next()) {
				bytes = rs.getBytes(1);
			} else {
				System.err.println("Database.metaValue(): Error: Meta entity not found: "+entity); //$NON-NLS-1$
			}
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch (Exception e) {
			System.err.println("Error while retrieving meta entity."); //$NON-NLS-1$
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
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// null is reserved for failures, so callers can tell a query error from a missing
			// entity.
			return null;
		}
		return bytes;
	}	
	
	public static String getDatabasePassword() throws DatabaseException {
		return getDBPwdFromRegistry();
	}
	
	/**
	 * Always routes through the gsec-based variant; changeDatabasePasswordDQL is not called from
	 * here.
	 */
	public static void changeDatabasePassword(String newPass) throws DatabaseException {
		changeDatabasePasswordFB(newPass);
	}
	
	/**
	 * Stores the new password in the registry before sending SET PASSWORD, so a failing statement
	 * leaves the registry already changed.
	 */
	protected static void changeDatabasePasswordDQL(String newPass) throws SQLException, DatabaseException {
		setDBPwd(newPass);
		String query = "SET PASSWORD ?"; //$NON-NLS-1$
		PreparedStatement s = _connection.prepareStatement(query);
		s.setString(1, newPass);
		s.execute();
		System.out.println("Datenbank-Kennwort geändert."); //$NON-NLS-1$
	}
	
	/**
	 * Changes the password of the Firebird database user via gsec on server installations.
	 * @param newPass
	 * @throws DatabaseException
	 */
	protected static void changeDatabasePasswordFB(String newPass) throws DatabaseException {
		// kept to restore the stored password if gsec fails
		String oldPass = getDBPwdFromRegistry();
		
		// Only server installations run the external gsec tool; every install type reaches the
		// registry update after this block.
		if (isServerInstallation()) {
			// Argument template for gsec; the placeholder slots are filled below by index.
			String[] cmd = {
					"...",          // 0  gsec
					"-user",        // 1
					"...",          // 2  user name
					"-password",    // 3
					"...",          // 4  old pw
					"-modify",      // 5
					"...",          // 6  user name
					"-pw",          // 7
					"..."           // 8  new pw
			};

			// The install directory comes from the DefaultInstance value, and gsec is expected at
			// bin/gsec.exe beneath it.
			String fbroot = MTWinUtil.getRegistryKey(
					RK_FBROOT_KEY,
					"SOFTWARE\\Firebird Project\\Firebird Server\\Instances", //$NON-NLS-1$
					"DefaultInstance");         //$NON-NLS-1$
			
			File gsecFile = new File(fbroot, "bin/gsec.exe"); //$NON-NLS-1$
			String gsecPath = gsecFile.toString();
			// If canonicalisation fails, the unresolved path from toString is kept.
			try {
				gsecPath = gsecFile.getCanonicalPath();
			} catch (Exception e) {
				// Ignore for now
			}
			cmd[0] = gsecPath;
			// The user whose password changes is the one configured in the registry, and the same
			// name authenticates the call with the old password.
			cmd[2] = getDBUserFromRegistry();
			cmd[4] = oldPass;
			cmd[6] = cmd[2];	// user names must be identical
			cmd[8] = newPass;
			
			try {
				// The registry is updated first. If launching gsec or its exit code fails, the
				// catch block writes the old password back and reports
				// DBERR_DBPasswordCouldNotBeChanged.
				setDBPwd(newPass);
				Process wp = Runtime.getRuntime().exec(cmd);
				// waitFor blocks until gsec exits, and any non-zero exit status counts as failure.
				if (wp.waitFor() != 0)
					throw new Exception("gsec exited with an error"); //$NON-NLS-1$
				System.out.println("Datenbank-Kennwort geändert."); //$NON-NLS-1$
			} catch (Exception e) {
				e.printStackTrace();
				setDBPwd(oldPass);
				throw new DatabaseException(DatabaseException.DBERR_DBPasswordCouldNotBeChanged, e);
			}
		}
		// Runs for every install type; after a successful server change it rewrites the value
		// already stored above.
		setDBPwd(newPass);
	}
	

	/** Writes password */
	public static void setPass(String uname, String pass) {
		// Stores the password bytes as given, encoded with the platform default charset, while the
		// user name is cut by cutUserName and bound as UTF-8. There is no existence check, so an
		// unknown name updates nothing.
		PreparedStatement upd = null;
		String name = cutUserName(uname);
		try {
			upd = _connection.prepareStatement("update users set pass = ? where name = ?;"); //$NON-NLS-1$
			upd.setBytes(1, pass.getBytes());
			setString(2, name, upd);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}  
	}

	/** Writes privileges */
	public static void setPriv(String uname, String priv) {
		// Same pattern as setPass for the priv column: default-charset bytes for the value, UTF-8
		// for the name, and no change for unknown users.
		PreparedStatement upd = null;
		String name = cutUserName(uname);
		try {
			upd = _connection.prepareStatement("update users set priv  = ? where name = ?;"); //$NON-NLS-1$
			upd.setBytes(1, priv.getBytes());
			setString(2, name, upd);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}  
	}

	/** Writes nbMaxUsers */
	public static void updateMaxUsers(int nbMaxUsers) {
		// If encryption throws, the empty fallback string is written instead of an encrypted
		// value.
		String eKey = ""; //$NON-NLS-1$
		try { 
			eKey = MTAuthenticator.encrypt(Integer.toString(nbMaxUsers));
		} catch (Exception ee) { ee.printStackTrace(); }
		// This is only an UPDATE, so nothing is stored when no maxuser row exists.
		updateMetaValue("maxuser", eKey.getBytes()); //$NON-NLS-1$
	}
	
	
	/**
	 * Overwrites val for an existing entity. With no matching row the statement changes nothing
	 * and reports no error, which is why registerAccess checks existsMetaValue and calls
	 * createMetaValue first. A missing connection throws RuntimeException, and SQL errors are
	 * printed.
	 */
	public static void updateMetaValue(String entity, byte[] bytes) {
		PreparedStatement upd = null;
		if (_connection == null)
			throw new RuntimeException(Messages.getString("Database.0013")); //$NON-NLS-1$
		try {
			upd = _connection.prepareStatement("update meta set val = ? where entity = ?;");
			upd.setBytes(1,bytes);
			upd.setString(2, entity);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}
	}
	
	public static void createMetaValue(String entity, byte[] bytes) {
		createMetaValue(_connection, entity, bytes);
	}
	
	
	/**
	 * Inserts a new meta row through the given connection without checking for an existing entity;
	 * a failing insert is printed via showSQLException.
	 */
	public static void createMetaValue(Connection c, String entity, byte[] bytes) {
		PreparedStatement upd = null;
		if (_connection == null) return;
		try {
			upd = c.prepareStatement("insert into meta (entity, val) values (?, ?);");
			upd.setString(1, entity);
			upd.setBytes(2, bytes);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}
	}
	
	/**
	 * Deletes every meta row with that entity name; finding no row is not an error.
	 */
	public static void deleteMetaValue(String entity) {
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement("delete from meta where entity = ?;");
			upd.setString(1, entity);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}	
	}
		
	
	/**
	 * Returns the raw object bytes stored under a type name: an empty array when there is no
	 * connection or no such row, and a DatabaseException wrapping any failure. Unlike metaValue,
	 * errors are thrown rather than returned as null.
	 */
	public static byte[] typeEntry(String key) throws DatabaseException {
		byte[] result = new byte[0];
		PreparedStatement q = null;
		ResultSet rs = null;
		
		if (_connection == null)
			return result;
		
		try {
			q = _connection.prepareStatement("select object from types where name = ?;");
			q.setString(1,key);
			rs = q.executeQuery();
			if (rs.next()) {
				result = rs.getBytes(1);
			} else {
				System.err.println("Type entry not found: "+key);
			}
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch (Exception e) {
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
			throw new DatabaseException(DatabaseException.DBERR_Unspecified, e, "Error while retrieving type entry \""+key+"\"");
		}
		return result;
	}
	
	
	/**
	 * Reads all type names and deletes each one through removeTypeEntry while the result set is
	 * still open on the same connection. Per-row delete errors are printed by removeTypeEntry and
	 * do not stop the loop; a failure of the read itself is rethrown as DBERR_Unspecified after
	 * closing.
	 */
	public static void clearAllTypeEntries() throws DatabaseException {
		PreparedStatement q = null;
		ResultSet rs = null;
		String entryName = null;
		try {
			q = _connection.prepareStatement("select name from types;");
			rs = q.executeQuery();
			while (rs.next()) {
				entryName = rs.getString(1);
				removeTypeEntry(entryName);
			}
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch (Exception e) {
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
			throw new DatabaseException(DatabaseException.DBERR_Unspecified, e, "Error while clearing type entries.");
		}
	}
	
	
	/**
	 * Overwrites object for an existing name; an unknown name changes nothing and is not reported.
	 */
	public static void updateTypeEntry(String key, byte[] value) {
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement("update types set object = ? where name = ?;");
			upd.setBytes(1, value);
			upd.setString(2, key);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}		
	}
	
	
	/**
	 * Inserts without consulting existsTypeEntry, so callers that might repeat a name have to
	 * check first; skipped entirely when there is no connection.
	 */
	public static void createTypeEntry(String key, byte[] value) {
		PreparedStatement upd = null;
		if (_connection == null) return;
		try {
			upd = _connection.prepareStatement("insert into types (object, name) values (?, ?);");
			upd.setBytes(1, value);
			upd.setString(2, key);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}
	}
	
	
	/**
	 * Deletes every row with that name; skipped when there is no connection.
	 */
	public static void removeTypeEntry(String key) {
		PreparedStatement upd = null;
		if (_connection == null) return;
		try {
			upd = _connection.prepareStatement("delete from types where name = ?;");
			upd.setString(1, key);
			upd.executeUpdate();
		} catch (SQLException e) {
			showSQLException(e);
		} finally {
			try {
				if (upd != null) upd.close();
			} catch (SQLException e) {
				showSQLException(e);
			}
		}
	}
	
	
	/**
	 * true only when a row exists; any error, including the NullPointerException from a missing
	 * connection, is printed and yields false.
	 */
	public static boolean existsTypeEntry(String key) {
		PreparedStatement q = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			q = _connection.prepareStatement("select name from types where name = ?;");
			q.setString(1,key);
			rs = q.executeQuery();
			result = rs.next();
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch (Exception e) {
			System.err.println("Error while retrieving type entry."); //$NON-NLS-1$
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
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}	
	
	
	
	/**
	 * Unlike existsTypeEntry, a missing connection returns false directly without printing
	 * anything.
	 */
	public static boolean existsMetaValue(String entity) {
		PreparedStatement q = null;
		ResultSet rs = null;
		boolean result = false;
		
		if (_connection == null) return result;
		try {
			q = _connection.prepareStatement("select entity from meta where entity = ?;");
			q.setString(1,entity);
			rs = q.executeQuery();
			result = rs.next();
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch (Exception e) {
			System.err.println("Error while queriing meta entity.");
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
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * generates id for next patient to store in database
	 * @return
	 */
	private static String nextPatientId() {
		// Proposes a patient id without reserving it: the stored nextpatientid value if no patient
		// has it yet, otherwise one more than the largest numeric id. Callers then advance the
		// meta counter with incPatientIdMeta, as createPatientId and importOldDocuments do.
		ResultSet rs = null;
		PreparedStatement q = null;

		// first, try nextpatientid entry in meta table of database
		byte[] idbytes = metaValue("nextpatientid");
		String id = new String(idbytes);
		// The stored counter is used only while no patient has that id; existsPatient asks the
		// database directly, not the cache.
		if (!existsPatient(id)) {
			// entry is free, return it
			return id;
		}
		// Else, search for highest free id
		try {
			// first, find largest possible free id
			q = _connection.prepareStatement("select (id) from patients;");
			rs = q.executeQuery();
			int maxid = 0, intid;
			while (rs.next()) {
				id = rs.getString(1);
				try {
					// Ids that are not numeric count as 0 and so never raise the maximum.
					intid = new Integer(id).intValue();
				} catch (NumberFormatException ex) {
					intid = 0;
				}
				maxid = Math.max(maxid, intid);
			}
			// Example: ids 1, 2, 7 and abc give maxid 7, so the proposal is 8.
			id = new Integer(maxid+1).toString();
			q.close();
			q = null;
			rs.close();
			rs = null;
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return id;
	}
	

	/**
	 * Creates a patient id for new patient to be stored in database
	 * and returns it.
	 * @return
	 */
	public static String createPatientId() {
		// Proposes the next id and advances nextpatientid to that id plus one, so a second call
		// returns a different id even before any patient is inserted.
		String id = nextPatientId();
		incPatientIdMeta(id);
		return id;
	}

	/**
	 * Statische Verwaltungsklasse für ein Netzwerk von MediTools-Datenbanken.
	 *
	 */

	/**
	 * Erzeugt eine neue PersonDescriptor-Instanz, mit einer neuen, freien Patientenid, aktuellem Datum als Geburtsdatum und Erstelldatum.
	 * @return Neue Instanz von PersonDescriptor.
	 */
	public static PersonDescriptor createPersonDescriptor() {
		// Builds an unsaved descriptor: a placeholder last name from Messages, an empty first
		// name, today's date as both birth and creation date, and no sex.
		PersonDescriptor pd = new PersonDescriptor();
		String id = nextPatientId();
		// The meta counter is advanced here already, so a descriptor that is never stored still
		// uses up its number.
		incPatientIdMeta( id );
		java.sql.Date date = Util.todaySQLDate();
		pd.setId( id );
		pd.setLastName( Messages.getString( "Database.0014" ) ); //$NON-NLS-1$
		pd.setFirstName( "" ); //$NON-NLS-1$
		pd.setBirthdate( date );
		pd.setCreationdate( date );
		pd.setSex( PersonDescriptor.NOSEX );
		return pd;
	}

	/**
	 * Creates the descriptor and stores it on the shared connection, which also adds it to the
	 * cache and fires PERSON_CREATED.
	 */
	public static PersonDescriptor createPatient() {
		PersonDescriptor pd = createPersonDescriptor();
		createPerson( pd );
		return pd;
	}

	public static void createPerson( PersonDescriptor pd ) {
		createPerson( _connection, pd, true );
	}

	/**
	 * Fügt einen neuen Patienten in die Datenbank ein.
	 * @param pd Die in die Datenbank einzufügende PersonDescriptor-Instanz.
	 * @param addToCache true, wenn die Instanz noch in den Cache geschrieben werden soll.
	 */
	public static void createPerson( Connection c, PersonDescriptor pd, boolean addToCache ) {
		// Inserts one patient row through c. Only with addToCache does the descriptor enter the
		// cache and PERSON_CREATED fire; SQL errors are printed and skip both.
		PreparedStatement upd = null;
		try {
			int version = getMediToolsDatabaseVersion( _connection );
			// nodeid is bound as the eighth value only for version 131118 or later, keeping
			// placeholders and bindings equal in number.
			if ( version >= Integer.parseInt( "131118" ) ) { //$NON-NLS-1$
				upd = c.prepareStatement(
						"insert into patients (id, name, surname, birthdate, sex, type, creationdate, nodeid) values (?, ?, ?, ?, ?, ?, ?, ?);" ); //$NON-NLS-1$
			} else {
				upd = c.prepareStatement(
						"insert into patients (id, name, surname, birthdate, sex, type, creationdate) values (?, ?, ?, ?, ?, ?, ?);" ); //$NON-NLS-1$
			}
			upd.setString( 1, pd.getId() );
			upd = setString( 2, pd.getLastName(), upd );
			upd = setString( 3, pd.getFirstName(), upd );
			upd.setDate( 4, pd.getBirthdate() );
			upd.setShort( 5, (short) pd.getGender() );
			upd.setShort( 6, (short) pd.getPersonType() );
			upd.setDate( 7, pd.getCreationdate() );
			if ( version >= Integer.parseInt( "131118" ) ) {
				upd.setShort( 8, (short) pd.getNodeId() );
			}
			upd.executeUpdate();
			// The flag also gates the event, so inserts made with false neither touch the cache
			// nor notify listeners.
			if ( addToCache ) {
				addToDescriptorCache( pd );
				Database.fireDatabaseUpdateEvent( DatabaseUpdateEvent.PERSON_CREATED, pd );
			}
		} catch ( SQLException e ) {
			showSQLException( e );
		} finally {
			try {
				if ( upd != null ) {
					upd.close();
				}
			} catch ( SQLException e ) {
				showSQLException( e );
			}
		}
	}

	/**
	 * Erhöht den nextpatientid-Evintrag in der meta-Tabelle der Datenbank um eins. Muss nur aufgerufen werden, wenn die 
	 * neue Patienten-id über nextPatientId bezogen wurde und die id neu in die Datenbank eingefügt wird.
	 */
	protected static void incPatientIdMeta( String lastId ) {
		// Stores lastId plus one as text, so 41 becomes 42; a non-numeric id throws
		// NumberFormatException before anything is written.
		String nextid = String.valueOf( new Integer( lastId ).intValue() + 1 );
		updateMetaValue( "nextpatientid", nextid.getBytes() ); //$NON-NLS-1$
	}

	/**
	 * Deletes the patient's documents before the patient row, then reloads the whole descriptor
	 * cache and fires PATIENT_DELETED. Both of these happen even if a delete failed, because SQL
	 * errors are only printed.
	 */
	public static void deletePatient( PersonDescriptor pd ) {
		String id = pd.getId();
		PreparedStatement upd = null;
		try {
			// Documents go first so that no document row is left pointing at a patient id that no
			// longer exists.
			upd = _connection.prepareStatement( "delete from documents where patientid = ?;" ); //$NON-NLS-1$
			upd.setString( 1, id );
			upd.executeUpdate();
			upd.close();
			upd = _connection.prepareStatement( "delete from patients where id = ?;" ); //$NON-NLS-1$
			upd.setString( 1, id );
			upd.executeUpdate();
			upd.close();
			upd = null;
		} catch ( SQLException e ) {
			showSQLException( e );
		} finally {
			try {
				if ( upd != null ) {
					upd.close();
				}
			} catch ( SQLException e ) {
				showSQLException( e );
			}
		}

		// A full reload drops the patient and all of its removed documents from the cache in one
		// step, instead of removing entries one by one.
		initializeDescriptorCache();
		fireDatabaseUpdateEvent( DatabaseUpdateEvent.PATIENT_DELETED, pd );
	}


	/**
	 * Deletes by the shortened, UTF-8-bound name, the same form createUser writes.
	 */
	public static void deleteUser( String uname ) {
		String name = cutUserName( uname );
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement( "delete from users where name = ?;" ); //$NON-NLS-1$
			upd = setString( 1, name, upd );
			upd.executeUpdate();
			upd.close();
		} catch ( SQLException e ) {
			showSQLException( e );
		}
	}
	

	/**
	 * Legt einen neuen Benutzer in der Datenbank an.
	 * @param uname User-name
	 * @param pass User-Passwort im Klartext; wird vor dem Speichern verschlüsselt.
	 * @return true, wenn der Nutzer neu in die Datenbank eingetragen werden konnte.
	 */
	public static boolean createUser( String uname, String pass, String id ) {
		// Returns false without writing when the shortened name already exists, when encryption
		// fails, or when the insert fails; true only after a successful insert.
		final String name = cutUserName( uname );
		if ( existsUser( name ) ) {
			return false;
		}
		// encrypt
		String pw = pass;
		if ( pw == null ) {
			pw = ""; //$NON-NLS-1$
		}
		// A null or empty password is replaced by EMPTY_PWD before encryption, so empty passwords
		// are stored in the same encrypted form as any other.
		if ( pw.length() == 0 ) {
			pw = MTAuthenticator.EMPTY_PWD;
		}
		byte[] pbytes = new byte[0];
		try {
			// The encrypted text is stored as default-charset bytes, and getPass decodes it the
			// same way.
			pbytes = MTAuthenticator.encryptLight( pw ).getBytes();
		} catch ( Exception e ) {
			e.printStackTrace();
			return false;
		}
		Timestamp date = Util.todayTimestamp();
		PreparedStatement upd = null;
		final String statement = "insert into users (name, pass, priv, id, creationdate) values (?, ?, ?, ?, ?);"; //$NON-NLS-1$
		try {
			upd = _connection.prepareStatement( statement );
			upd = setString( 1, name, upd );
			upd.setBytes( 2, pbytes );
			// New users start with empty privilege bytes; setPriv fills them later.
			upd.setBytes( 3, new byte[0] );
			upd.setString( 4, id );
			upd.setTimestamp( 5, date );
			upd.executeUpdate();
			upd.close();
			return true;
		} catch ( SQLException e ) {
			showSQLException( e );
			try {
				if ( upd != null ) {
					upd.close();
				}
			} catch ( SQLException e1 ) {
				showSQLException( e1 );
			}
			return false;
		}
	}
	
	/**
	 * Löscht das Dokument mit der übergebenen documentid aus der Datenbank.
	 * @param dd DocumentDescriptor : in diesem muss die 'documentid' an den Wert gesetzt sein,
	 * 		welches das zu löschende Dokument besitzt.
	 */
	public static void deleteDocument( DocumentDescriptor dd ) {
		// Deletes the row by id, then removes the descriptor from the cache and fires
		// DOCUMENT_DELETED.
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement( "delete from documents where documentid = ?;" ); //$NON-NLS-1$
			upd.setString( 1, dd.getDocumentid() );
			upd.executeUpdate();
		} catch ( SQLException e ) {
			showSQLException( e );
		} finally {
			try {
				if ( upd != null ) {
					upd.close();
				}
			} catch ( SQLException e ) {
				showSQLException( e );
			}
		}
		// These two steps follow the finally block, so they also run when the delete failed.
		removeFromDescriptorCache( dd );
		fireDatabaseUpdateEvent( DatabaseUpdateEvent.DOCUMENT_DELETED, dd );
	}

	/**
	 * Unlike deleteDocument, no cache update and no event follow.
	 */
	public static void deleteTemplate( TemplateDescriptor td ) {
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement( "delete from templates where templateid = ?;" ); //$NON-NLS-1$
			upd.setString( 1, td.getDocumentid() );
			upd.executeUpdate();
		} catch ( SQLException e ) {
			showSQLException( e );
		} finally {
			try {
				if ( upd != null ) {
					upd.close();
				}
			} catch ( SQLException e ) {
				showSQLException( e );
			}
		}
	}

	/**
	 * Renames a template in the database by rewriting its documenttype as UTF-8.
	 */
	public static void renameTemplate( TemplateDescriptor td, String newName ) {
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement( "UPDATE templates SET documenttype = ? WHERE templateid = ?" ); //$NON-NLS-1$
			upd = setString( 1, newName, upd );
			upd.setString( 2, td.getDocumentid() );
			upd.executeUpdate();
			// The descriptor's type name changes only after the update succeeded, so after an SQL
			// error the object keeps its old name.
			td.setDocumenttype( newName );
		} catch ( SQLException e ) {
			showSQLException( e );
		} finally {
			try {
				if ( upd != null ) {
					upd.close();
				}
			} catch ( SQLException e ) {
				showSQLException( e );
			}
		}
	}

	/**
	 * Writes body, patient id and hash only for a document that already exists; otherwise it logs
	 * and does nothing. The other descriptor fields are saved by updateDocumentDescriptor.
	 */
	public static void updateDocument( Document document ) {
		String id = document.getId();
		if ( existsDocument( id ) ) {
			updateDocument( document.getDescriptor(), document.getBytes(), document.getHash() );
		} else {
			System.err
				.println( "Error: Database.updateDocument(): documentid " + id + " existiert nicht in Datenbank." ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Fires DOCUMENT_MODIFIED after a successful update; the descriptor cache is not updated here.
	 */
	private static void updateDocument( DocumentDescriptor dd, byte[] docbytes, byte[] hash ) {
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement(
					"update documents set document = ?, patientid = ?, hash = ? where documentid = ?;" ); //$NON-NLS-1$				
			// ix numbers the placeholders in order, so the bindings follow the column order of the
			// statement.
			int ix = 1;
			upd.setBytes( ix++, docbytes );
			upd.setString( ix++, dd.getPatientid() );
			upd.setString( ix++, Util.bytesToString( hash ) );
			upd.setString( ix++, dd.getDocumentid() );
			upd.executeUpdate();
			fireDatabaseUpdateEvent( DatabaseUpdateEvent.DOCUMENT_MODIFIED, dd );
		} catch ( SQLException e ) {
			showSQLException( e );
		} finally {
			try {
				if ( upd != null ) {
					upd.close();
				}
			} catch ( SQLException e ) {
				showSQLException( e );
			}
		}
	}

	/**
	 * Returns false for a null id or any error; only the presence of a row matters, even though
	 * the selected column is the document body.
	 */
	public static boolean existsDocument( String docid ) {
		if ( docid == null ) {
			System.err.println( "Database.existsDocument(): Document id is null! Returning false." ); //$NON-NLS-1$
			return false;
		}
		PreparedStatement q = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			q = _connection.prepareStatement( "select document from documents where documentid = ?" ); //$NON-NLS-1$
			q.setString( 1, docid );
			rs = q.executeQuery();
			result = rs.next();
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * true if any template targets the mime type; a null argument or an error gives false.
	 */
	public static boolean existsTemplateForMimetype( String destinationMimetype ) {
		if ( destinationMimetype == null ) {
			return false;
		}
		PreparedStatement q = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			q = _connection.prepareStatement( "select templateid from templates where destmimetype = ?" ); //$NON-NLS-1$
			q.setString( 1, destinationMimetype );
			rs = q.executeQuery();
			result = rs.next();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean existsTemplate( String id ) {
		if ( id == null ) {
			return false;
		}
		PreparedStatement q = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			q = _connection.prepareStatement( "select templateid from templates where templateid = ?" ); //$NON-NLS-1$
			q.setString( 1, id );
			rs = q.executeQuery();
			result = rs.next();
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Asks the database directly rather than the cache; errors are printed and yield false, and
	 * nextPatientId relies on this to test whether an id is free.
	 */
	public static boolean existsPatient( String patid ) {
		PreparedStatement q = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			q = _connection.prepareStatement( "select name from patients where id = ?;" ); //$NON-NLS-1$
			q.setString( 1, patid );
			rs = q.executeQuery();
			result = rs.next();
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The name is shortened and bound as UTF-8, matching how createUser stores it.
	 */
	public static boolean existsUser( String uname ) {
		String name = cutUserName( uname );
		PreparedStatement q = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			q = _connection.prepareStatement( "select name from users where name = ?;" ); //$NON-NLS-1$
			q = setString( 1, name, q );
			rs = q.executeQuery();
			result = rs.next();
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Fragt alle Benutzer mit ihren Privileges aus der Datenbank ab. 
	 * @return Eine ArrayList<User> mit den bezogenen Benutzern.
	 * Wenn keine Benutzer in der Datenbank vorhanden sind oder keine Verbindung besteht, wird eine leere ArrayList zurückgegeben.
	 * @throws DatabaseException Wenn ein allgemeiner Datenbankfehler aufgetreten ist.
	 */
	@SuppressWarnings({ "boxing" })
	public static ArrayList<User> getUsers()
		throws DatabaseException {
		PreparedStatement q = null;
		ResultSet rs = null;
		ArrayList<User> resultList = new ArrayList<User>();
		if ( _connection == null ) {
			return resultList;
		}
		try {
			q = _connection.prepareStatement( "select name, priv from users;" ); //$NON-NLS-1$
			rs = q.executeQuery();
			while ( rs.next() ) {
				// The priv bytes are decoded with the platform default charset. A null priv column
				// makes new String throw, which ends up as a DatabaseException with DBERR_Unspecified.
				User user = new User( getString( 1, rs ), new String( rs.getBytes( 2 ) ) );
				resultList.add( user );
			}
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch ( Exception e ) {
			e.printStackTrace();
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception ee ) {
				ee.printStackTrace();
			}
			throw new DatabaseException( DatabaseException.DBERR_Unspecified, e );
		}
		return resultList;
	}

	/**
	 * 
	 * @param uname User-name für den Datensatz, der abgefragt werden soll.
	 * @return Das Passwort in der Datenbank.
	 * @throws DatabaseException Wenn der Benutzer nicht in der Datenbank gefunden wurde oder ein Datenbankfehler aufgetreten ist.
	 */
	public static String getPass( String uname )
		throws DatabaseException {
		PreparedStatement q = null;
		ResultSet rs = null;
		byte[] result = new byte[0];
		String name = cutUserName( uname );
		try {
			q = _connection.prepareStatement( "select pass from users where name = ?;" ); //$NON-NLS-1$
			q = setString( 1, name, q );
			rs = q.executeQuery();
			// A missing user throws DBERR_UserNotFound. Duplicate names are only logged, and the first row
			// wins.
			if ( ! rs.next() ) {
				// user not found! should not occur!
				try {
					if ( q != null ) {
						q.close();
						q = null;
					}
					if ( rs != null ) {
						rs.close();
						rs = null;
					}
				} catch ( Exception e ) {
					e.printStackTrace();
				}
				// Only SQLException is caught below, so this DBERR_UserNotFound exception reaches the caller
				// directly.
				throw new DatabaseException( DatabaseException.DBERR_UserNotFound, null );
			}
			result = rs.getBytes( 1 );
			if ( rs.next() )
			// user not unique! should not occur!
			{
				System.err.println( "Database.getPass(): User not unique." ); //$NON-NLS-1$
			}
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch ( SQLException e ) {
			showSQLException( e );
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception ee ) {
				ee.printStackTrace();
			}
			throw new DatabaseException( DatabaseException.DBERR_Unspecified, e );
		}
		// Decoded with the platform default charset, the same charset createUser and setPass used
		// to encode.
		return new String( result );
	}



	/**
	 * 
	 * @param uname User-Name für den Datensatz, der abgefragt werden soll.
	 * @return Der UserLevel.
	 * @throws DatabaseException Wenn der Benutzer nicht in der Datenbank gefunden wurde, oder ein allgemeiner Datenbankfehler aufgetreten ist.
	 */
	public static String getPriv( String uname )
		throws DatabaseException {
		// Mirrors getPass but returns the privilege text. It catches every exception type, so the
		// not-found exception thrown inside passes through the handler below before it reaches the
		// caller.
		PreparedStatement q = null;
		ResultSet rs = null;
		String result = ""; //$NON-NLS-1$
		String name = cutUserName( uname );
		try {
			q = _connection.prepareStatement( "select priv from users where name = ?;" ); //$NON-NLS-1$
			q = setString( 1, name, q );
			rs = q.executeQuery();
			if ( ! rs.next() ) // user not found! should not occur!
			{
				System.err.println( "Database.getPriv(): Username not found: name = " + name ); //$NON-NLS-1$
				try {
					if ( q != null ) {
						q.close();
						q = null;
					}
					if ( rs != null ) {
						rs.close();
						rs = null;
					}
				} catch ( Exception e ) {
					e.printStackTrace();
				}
				throw new DatabaseException( DatabaseException.DBERR_UserNotFound, null );
			}
			// A null priv column makes new String throw, which ends as DBERR_Unspecified.
			result = new String( rs.getBytes( 1 ) );
			if ( rs.next() )
			// user not unique! should not occur!
			{
				System.err.println( "Database.getPriv(): Username not unique." ); //$NON-NLS-1$
			}
			q.close();
			q = null;
			rs.close();
			rs = null;
		} catch ( Exception e ) {
			e.printStackTrace();
			try {
				if ( q != null ) {
					q.close();
					q = null;
				}
				if ( rs != null ) {
					rs.close();
					rs = null;
				}
			} catch ( Exception ee ) {
				ee.printStackTrace();
			}
			// The "user not found" exception thrown above is caught by this handler too; it is
			// rethrown as is so that DBERR_UserNotFound is not wrapped into DBERR_Unspecified.
			if ( e instanceof DatabaseException ) {
				throw (DatabaseException) e;
			}
			throw new DatabaseException( DatabaseException.DBERR_Unspecified, e );
		}
		return result;
	}

	/**
	 * Erzeugt einen  neuen documentid-String abhängig von der aktuellen Uhrzeit in Millisekunden.
	 * @return Neue documentid.
	 */
	public static String createDocumentId() {
		// Uses the current time in milliseconds as decimal text and keeps reading the clock until
		// it yields an id not present in the documents table.
		String id = null;
		do {
			id = String.valueOf( new Date().getTime() );
		} while ( existsDocument( id ) );
		return id;
	}

	/**
	 * Same scheme for the templates table; importOldDocuments inserts the template right after
	 * obtaining the id.
	 */
	public static String createTemplateId() {
		String id = null;
		do {
			id = String.valueOf( new Date().getTime() );
		} while ( existsTemplate( id ) );
		return id;
	}

	public static void createDocument( Document doc ) {
		createDocument( _connection, doc );
	}


    /**
     * Dokument in die Datenbank speichern.
     * @param c Zu verwendende Datenbankverbindung.
     * @param doc Zu speicherndes Dokument.
     */
		public static void createDocument(Connection c, Document doc)
			{
			// Inserts the document row through c, then marks the document as existing, adds the
			// descriptor to the cache and fires DOCUMENT_CREATED; SQL errors are printed and skip
			// those steps. A missing creation date is set on the descriptor itself first, so the
			// caller sees the stamped time.
			PreparedStatement upd = null;
			DocumentDescriptor dd = doc.getDescriptor();
			
			// Das Creationdate, sofern nicht bekannt, auf den aktuellen Zeitpunkt setzen.
			
			if (dd.getCreationdate() == null) { dd.setCreationdate(Util.todayTimestamp()); }
			
			// A duplicate id is only logged: nothing is inserted, the creation mode stays
			// unchanged and no event is fired.
			if (existsDocument(doc.getId()))
				{
		        System.err.println("Error: Database.createDocument(): Documentid " + doc.getId() + " " + ("bereits vorhanden.") );
				return;
				}
			
			try
				{
				int version = 0;
				// The schema version decides whether the fifteenth, locale column is part of the
				// insert.
				version = Database.getMediToolsDatabaseVersion(_connection);
				if(version >= Integer.parseInt("160629"))
					{
				    upd = c.prepareStatement("insert into documents (documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, document, hash, locale ) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
					}
				else
					{
				    upd = c.prepareStatement("insert into documents (documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, document, hash ) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
					}

		        upd.setString(1, dd.getDocumentid());
		        upd.setString(2, dd.getPatientid());
		        upd = setString(3, dd.getAuthorid(), upd);
		        upd = setString(4, dd.getDocumenttype(), upd);
		        upd.setString(5, dd.getMimetype());
		        upd.setString(6, dd.getMetaid() );
		        Timestamp ts = dd.getCreationdate();
		        if (ts == null)
		        	{
		        	ts = new Timestamp((new Date()).getTime());
		        	}
		        upd.setTimestamp(7, ts);
		        upd = setString(8, dd.getComment(), upd);
		        upd.setString(9, dd.getExportstate());
		        upd = setString(10, dd.getUserstate(), upd);
		        upd = setString(11, dd.getDocversion(), upd);
		        // Signature info and document body are stored as raw bytes.
		        upd.setBytes(12, dd.getSigninfo());
		        upd.setBytes(13, doc.getBytes() ); // Actual Document
		        upd.setString(14, Util.bytesToString(doc.getHash()));
		        if(version >= Integer.parseInt("160629"))
		        {
		        	// Same locale rule as updateDocumentDescriptor: only the language part is
		        	// stored, with the application language as fallback.
		        	String l = (dd.getLocale() != null) ? dd.getLocale().getLanguage() : Language.getLocale().getLanguage();
		        	upd.setString(15, l);
		        }
		        upd.executeUpdate();
		        
		        // Creation Mode des Dokuments setzen.
		        doc.setCreationMode(Document.EXISTING);

		        // Neuen Document Descriptor an die Descriptor-Liste anhängen.
		        addToDescriptorCache(dd);
				
				// Update Event auslösen.
				fireDatabaseUpdateEvent(DatabaseUpdateEvent.DOCUMENT_CREATED, dd);
				}
			catch (SQLException e)
				{
				showSQLException(e);
				}
			finally
				{	
				try
					{
					if (upd != null) { upd.close(); }
					}
				catch (SQLException e) {showSQLException(e); }
				}
			}

	/**
	 * Auffinden des Stammdatenobjekts eines bestimmten Patienten.
	 */
	public static XMLDocument getStammdatenDocument(String patId)
		{
		// Scans the patient's cached descriptors for the first one with meta id PIS and document
		// type TYP_STAMMDATEN, both compared without case, and loads it. A match that is not an
		// XMLDocument is logged and gives null, as does no match.
		DescriptorSet s = getDescriptorSet();
		ArrayList<DocumentDescriptor> descrs = s.getDocumentDescriptorList(patId);
		DocumentDescriptor dd = null;
		for (int i = 0; i < descrs.size(); i++)
			{
			dd = descrs.get(i);
			if ((dd.getMetaid().equalsIgnoreCase("PIS")) &&
				(dd.getDocumenttype().equalsIgnoreCase(TYP_STAMMDATEN)))
				{
				break;
				}
			// Resetting dd inside the loop means it is non-null after the loop only when the break
			// was taken.
			dd = null;
			}
		if (dd != null)
			{
			// Loaded with changeWriteAccess false, so the edit lock is not read.
			Document doc = getDocument(dd, false);
			if (doc instanceof XMLDocument)
				{
				return (XMLDocument)doc;
				}
			else
				{
				System.err.println("Database.getStammdatenDocument(): Stammdaten gefunden, aber nicht vom Typ XMLDocument.");
				return null;
				}
			}
		return null;
		}


	/**
	 * Auffinden des Volume-Objekts eines bestimmten Patienten. Ist keines vorhanden, wird es neu angelegt.
	 */
	public static XMLDocument getVolumeDocument(String patId)
		{
		// Returns the patient's first cached volume document, creating and storing a new one when
		// none is cached.
		DescriptorSet s = getDescriptorSet();
		DocumentDescriptor volumedds[] = s.getDocumentDescriptorsByMeta(patId, META_VOLUME);
		XMLDocument volume;
		
		if (volumedds.length == 0)
			{
			// The new document comes from the XML document type registered for META_VOLUME and is
			// stored at once via createDocument, which also caches it.
			XMLDocumentType type = (XMLDocumentType)DocumentType.getByMetaID(Database.META_VOLUME);
			volume = (XMLDocument)type.createNewDocument(getPersonDescriptor(patId));
			createDocument(volume);
			}
		else
			{
			// When several volume documents exist, the first one in cache order is returned.
			volume = (XMLDocument)getDocument(volumedds[0], false);
			}
		return volume;
		}
		
		
////////////////////////////
// public DocumentRelatedMethods
////////////////////////////

    /**
     * Auffinden eines Dokuments auf Basis eines Descriptors.
     * @param descr Descriptor des verlangten Dokuments.
     * @return Verlangtes Dokument oder null, wenn nicht vorhanden.
     */
		public static Document getMetaDocument(DocumentDescriptor descr)
			{
			// Loads the body and builds a document without a person descriptor. The document type
			// is chosen from the mime type, and an unknown mime type gives null.
			String docid = descr.getDocumentid();
			
			// MimeType analysieren, um den richtigen Dokumenttyp zu finden.
			String mimeType = descr.getMimetype();
			DocumentType type = DocumentType.getByMimeType(mimeType);
			if (type == null)
				{
				System.err.println("Database.getMetaDocument: DocumentType konnte nicht bestimmt werden. (mimeType=" + mimeType + ")");
				return null;
				}
			
			return type.createDocument(getDocumentBytes(docid), descr, null);
			}
    
    /**
     * Auffinden eines Dokuments auf Basis einer Document ID.
     * @param documentid ID des verlangten Dokuments.
     * @return Verlangtes Dokument oder null, wenn nicht vorhanden.
     */
		public static Document getDocument(String documentid, boolean changeWriteAccess)
			{
			Document doc;
			// Looks the id up only in the cache, so a document row that the cache does not hold
			// returns null.
			DocumentDescriptor dd = getDescriptorSet().getDocumentDescriptor(documentid);
			if (dd == null) return null;
			doc = getDocument(dd, changeWriteAccess);
			return doc;
			}

    /**
     * Auffinden eines Dokuments auf Basis eines Descriptors.
     * @param descr Descriptor des verlangten Dokuments.
     * @return Verlangtes Dokument oder null, wenn nicht vorhanden.
     */
		public static Document getDocument(DocumentDescriptor descr, boolean changeWriteAccess)
			{
			// Defaults to reading the person from the database rather than from the cache.
			return getDocument(descr, changeWriteAccess, true);
			}
		
    /**
     * Auffinden eines Dokuments auf Basis eines Descriptors.
     * @param descr Descriptor des verlangten Dokuments.
     * @return Verlangtes Dokument oder null, wenn nicht vorhanden.
     */
    public static Document getDocument(DocumentDescriptor descr, boolean changeWriteAccess, boolean doLookForClientDescriptor)
        {
        MTUtil.profiling();

        PersonDescriptor pd = null;
        
        MTUtil.profiling();
        // With doLookForClientDescriptor the person is read from the database, and a failed lookup
        // makes the whole call return null; a patient id of 0 skips that lookup and leaves pd
        // null. Without the flag the cached person is used, which is null when it is not cached.
        if (doLookForClientDescriptor)
        	{
	        // Try to find person descriptor in local database.
	        if (!descr.getPatientid().equals("0")) // Fehlender Patient stellt keinen Fehler dar.
	        	try
	        		{
					MTUtil.profiling();
	        		pd = getPersonDescriptor(descr.getPatientid());
					MTUtil.profiling();
					}
				catch (Exception e)
					{
					System.err.println("Database.getDocument: Konnte PatientId " + descr.getPatientid() + " in der Datenbank nicht finden.");
					System.err.println("   -> " + descr + " DocID: " + descr.getDocumentid());
					return null;
					}
        	}
        else
			pd = getDescriptorSet().getPersonDescriptor(descr.getPatientid());
        
			MTUtil.profiling();
        String mimeType = descr.getMimetype();
        DocumentType type = DocumentType.getByMimeType(mimeType);
        
		MTUtil.profiling();
        if (type == null)
            {
            System.err.println("Database.getDocument: DocumentType konnte nicht bestimmt werden. (mimeType=" + mimeType + ")");
            return null;
            }
			
        // The type builds the document from the stored body, the given descriptor and the person;
        // a null body from getDocumentBytes is passed on unchanged.
        Document doc = type.createDocument(getDocumentBytes(descr.getDocumentid()), descr,  pd);
        	// Only with changeWriteAccess is the edit lock queried; otherwise the document keeps
        	// whatever write access its type gave it.
        	if (changeWriteAccess && doc != null) doc.setWriteAccess(isWriteAccess(descr.getDocumentid()));
        
        // Das Schreibrecht wird nur bei changeWriteAccess aus der Datenbank übernommen.
        
        if (doc == null)
            {
            System.err.println("Database.getDocument: Document wurde nicht gefunden. (mimeType=" + mimeType + ")");
            return null;
            }
        else
            {
            return doc;
            }
        }


    /**
     * Alle Bytes eines bestimmten Dokuments auffinden.
     * @param docid ID des gesuchten Dokuments.
     * @return Byte-Array mit dem gesuchten Dokument. null wenn nicht gefunden.
     */
		public static byte[] getDocumentBytes(String docid)
			{
			// Returns the stored body for one id, or null when there is no connection, no row,
			// more than one row or any exception. Each exit closes the statement and the result
			// set first.
			PreparedStatement q = null;
			ResultSet rs = null;
			byte[] document = null;

			if (_connection != null)
				try
					{
					q = _connection.prepareStatement("select document from documents where documentid = ?;");
					q.setString(1, docid);
					rs = q.executeQuery();

					// Ergebnis auch tatsächlich zurückgekommen?
					if (! rs.next())
						{
				        System.err.println("Error: Database.getDocument(): Retrieving document ID=" + docid + " " + ("not found.") );
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return null;
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return null;
							}
						}

					document = rs.getBytes(1);

					// Zusätzlich prüfen, ob das Ergebnis eindeutig war:
					if (rs.next())
						{
				        System.err.println("Error: Database.getDocument(): Retrieving document ID=" + docid + " " + ("not unique.") );
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return null;
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return null;
							}
						}

					q.close(); q = null;
					rs.close(); rs = null;
					}
				catch (Exception e)
					{
					e.printStackTrace();
					try
						{
						if ( q != null ) { q.close(); q = null; }
						if (rs != null) { rs.close(); rs = null; }
						}
					catch (Exception f)
						{ f.printStackTrace(); }
					return null;
					}
			else
				{
			    System.err.println("Error: Database.getDocument(): Database connection is not yet initialized.");
				return null;
				}

			return document;
			}

    
    
////////////////////////////
// public SpecificDocumentRelatedMethods
////////////////////////////


    /**
     * Auffinden, ob ein bestimmtes Dokument aktuell von diesem Benutzer (bzw. von dieser Maschine) bearbeitet werden darf.
     * @param descr Descriptor des gewünschten Dokuments.
     * @return true bei Schreibrecht, sonst false.
     */
		public static boolean isWriteAccess(DocumentDescriptor descr)
			{
			return isWriteAccess(descr.getDocumentid());
			}

		/**
		 * true when the document's ACTUALUSER is none or this machine's host name, both compared
		 * without case. Missing rows, duplicate rows, a null column and errors all give false.
		 */
		public static boolean isWriteAccess(String docid)
			{
			PreparedStatement q = null;
			ResultSet rs = null;
			String actualUser;
			boolean isWriteAccess = false;

			if (_connection != null)
				try
					{
					q = _connection.prepareStatement("select ACTUALUSER from documents where documentid = ?;");
					q.setString(1, docid);
					rs = q.executeQuery();

					// Ergebnis auch tatsächlich zurückgekommen?
					if (! rs.next())
						{
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return false;
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return false;
							}
						}

					actualUser = getString(1, rs);

					// Ist das Dokument frei oder von dieser Maschine belegt?
					isWriteAccess = (actualUser.equalsIgnoreCase("none")) || (actualUser.equalsIgnoreCase(_thisHost));

					// Zusätzlich prüfen, ob das Ergebnis eindeutig war:
					if (rs.next())
						{
				        System.err.println("Error: Retrieving document ID=" + docid + " " + ("not unique.") );
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return false;
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return false;
							}
						}

					q.close(); q = null;
					rs.close(); rs = null;
					return isWriteAccess;
					}
				catch (Exception e)
					{
					e.printStackTrace();
					try
						{
						if ( q != null ) { q.close(); q = null; }
						if (rs != null) { rs.close(); rs = null; }
						}
					catch (Exception f)
						{ f.printStackTrace(); }
					return false;
					}
			else
				{
			    System.err.println("Error: Database.isWriteAccess(): Database connection is not yet initialized.");
				return false;
				}
			}

		public static void setWriteAccess(DocumentDescriptor descr, boolean isWriteAccess)
			{
			setWriteAccess(descr.getDocumentid(), isWriteAccess);
			}
		
    /**
     * Festlegen, ob ein bestimmtes Dokument aktuell von diesem Benutzer (bzw. von dieser Maschine) editiert werden darf.
     * @param docid ID des gewünschten Dokuments.
     * @param isWriteAccess Schreibrechte für den aktuellen Benutzer vergeben bzw zurücknehmen?
     */
		public static void setWriteAccess(String docid, boolean isWriteAccess)
			{
			// Changes the lock only while this machine may write. Passing true stores none and
			// passing false stores this host's name; a document held by another host is left alone
			// in both cases.
			if (!isWriteAccess(docid)) return;
			
			PreparedStatement q = null;

			if (_connection != null)
				try
					{
					q = _connection.prepareStatement("update documents set ACTUALUSER = ? where documentid = ?;");
					// Bound as UTF-8 bytes, and isWriteAccess decodes the column through
					// getString, so both sides use the same encoding.
					q = setString(1, (isWriteAccess)? "none" : _thisHost, q);
					q.setString(2, docid);
					q.executeUpdate();

					q.close(); q = null;
					}
				catch (Exception e)
					{
					e.printStackTrace();
					try
						{ if (q != null) { q.close(); q = null; } }
					catch (Exception f)
						{ f.printStackTrace(); }
					}
			else
				{
			    System.err.println("Error: Database.setWriteAccess(): Database connection is not yet initialized.");
				}
			}

    /**
     * Auffinden, welcher User bzw. welche Maschine aktuell ein bestimmtes Dokument editiert bzw. zur Changes hält.
     * @param descr Descriptor des gewünschten Dokuments.
     * @return bisherigen Editor oder Leerstring, wenn nicht vorhanden.
     */
		public static String getActualUser(DocumentDescriptor descr)
			{
			return getActualUser(descr.getDocumentid());
			}

		/**
		 * Returns the ACTUALUSER value, or an empty string for a missing row, duplicates, errors
		 * or no connection; a null column comes back as null.
		 */
		public static String getActualUser(String docid)
			{
			PreparedStatement q = null;
			ResultSet rs = null;
			String actualUser = null;

			if (_connection != null)
				try
					{
					q = _connection.prepareStatement("select ACTUALUSER from documents where documentid = ?;");
					q.setString(1, docid);
					rs = q.executeQuery();

					// Ergebnis auch tatsächlich zurückgekommen?
					if (! rs.next())
						{
				        System.err.println("Error: Retrieving document ID=" + docid + " " + ("not found.") );
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return "";
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return "";
							}
						}

					actualUser = getString(1, rs);

					// Zusätzlich prüfen, ob das Ergebnis eindeutig war:
					if (rs.next())
						{
				        System.err.println("Error: Retrieving document ID=" + docid + " " + ("not unique.") );
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return "";
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return "";
							}
						}

					q.close(); q = null;
					rs.close(); rs = null;
					return actualUser;
					}
				catch (Exception e)
					{
					e.printStackTrace();
					try
						{
						if ( q != null ) { q.close(); q = null; }
						if (rs != null) { rs.close(); rs = null; }
						}
					catch (Exception f)
						{ f.printStackTrace(); }
					return "";
					}
			else
				{
			    System.err.println("Error: Database.isWriteAccess(): Database connection is not yet initialized.");
				return "";
				}
			}

    /**
     * Auffinden der Patienten-ID eines bestimmten Dokuments.
     * @param descr Descriptor des gewünschten Dokuments.
     * @return Patienten-ID oder Leerstring, wenn nicht vorhanden.
     */
		public static String getPatientId(DocumentDescriptor descr)
			{
			return getPatientId(descr.getDocumentid());
			}

		/**
		 * Reads the patient id directly from the documents table with plain string conversion, the
		 * form createDocument writes; an empty string signals any failure.
		 */
		public static String getPatientId(String docid)
			{
			PreparedStatement q = null;
			ResultSet rs = null;
			String patientId = null;

			if (_connection != null)
				try
					{
					q = _connection.prepareStatement("select PATIENTID from documents where documentid = ?;");
					q.setString(1, docid);
					rs = q.executeQuery();

					// Ergebnis auch tatsächlich zurückgekommen?
					if (! rs.next())
						{
				        System.err.println("Error: Retrieving document ID=" + docid + " " + ("not found.") );
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return "";
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return "";
							}
						}

					patientId = rs.getString(1);

					// Zusätzlich prüfen, ob das Ergebnis eindeutig war:
					if (rs.next())
						{
				        System.err.println("Error: Retrieving document ID=" + docid + " " + ("not unique.") );
						try
							{
							if ( q != null ) { q.close(); q = null; }
							if (rs != null) { rs.close(); rs = null; }
							return "";
							}
						catch (Exception e)
							{
							e.printStackTrace();
							return "";
							}
						}

					q.close(); q = null;
					rs.close(); rs = null;
					return patientId;
					}
				catch (Exception e)
					{
					e.printStackTrace();
					try
						{
						if ( q != null ) { q.close(); q = null; }
						if (rs != null) { rs.close(); rs = null; }
						}
					catch (Exception f)
						{ f.printStackTrace(); }
					return "";
					}
			else
				{
			    System.err.println("Error: Database.isWriteAccess(): Database connection is not yet initialized.");
				return "";
				}
			}

/////////////////////////////////////////////////////
// Purer SQL-Zugriff ////////////////////////////////
/////////////////////////////////////////////////////

	public static boolean execPureSQL(String sql)
		{
		return execPureSQL(_connection, sql);
		}

	/**
	 * Runs caller-supplied SQL through executeUpdate, which is meant for statements that return no
	 * rows, and reports success. Any SQL error, including one while closing, yields false.
	 */
	public static boolean execPureSQL(Connection c, String sql)
		{
		PreparedStatement upd = null;
		boolean success = false;

		try
			{
			upd = c.prepareStatement(sql);
			upd.executeUpdate();
			success = true;
			}
		catch (SQLException e)
			{
			showSQLException(e);
			}
		finally
			{	
			try
				{
				if (upd != null) { upd.close(); }
				}
			catch (SQLException e) {	showSQLException(e); return(false); }
			}
		return(success);
		}

/////////////////////////////////////////////////////
// Descriptor-Cache-Zugriff /////////////////////////
/////////////////////////////////////////////////////
		
    /**
     * Descriptor-Cache zur Abfrage aller Dokumente und Personen verfügbar machen.
     */
    public static DescriptorSet getDescriptorSet()
        {
        // Loads the cache lazily on first use. Afterwards the same object is returned without
        // checking the database, so callers that need fresh data call initializeDescriptorCache or
        // updateDatabase.
        if (_descriptorCache == null) initializeDescriptorCache();
        return _descriptorCache;
        }

     /**
     * Descriptor-Cache neu holen. Alte Daten werden unwiederbringlich gelöscht.
     */
    public static void initializeDescriptorCache()
        {
        // An existing set is reused so that references held elsewhere see the new contents. The
        // reload runs under the process synchronizer lock, which is released in finally even if
        // the query throws.
        if (_descriptorCache == null) _descriptorCache = new DescriptorSet();
        MediTools._processSynchronizer.lock();
        try {
            queryDescriptorSet(_descriptorCache);
        } finally {
            MediTools._processSynchronizer.unlock();
        }
        }
		
    /**
     * Holt alle Dokument- und Personenbeschreibungen aus der Datenbank in das angegebene DescriptorSet.
     *
     * @param ds Zu füllendes DescriptorSet.
     */

    private static void queryDescriptorSet(Database.DescriptorSet ds)
        {
        // Replaces the contents of ds with every document descriptor (bodies are not selected) and
        // every patient descriptor. Errors are printed and leave ds with whatever was read before
        // the failure.
        PreparedStatement q = null;
        ResultSet rs = null;

        // Cleared first, so a failed reload leaves a partial or empty cache rather than the
        // previous entries.
        ds.clear();
        // One version read decides both the document column list (locale from 160629) and the
        // patient column list (nodeid from 131118).
        int version = Database.getMediToolsDatabaseVersion(_connection);
        if (_connection != null)
            try
                {
                if(version >= Integer.parseInt("160629"))
                	{
                	q = _connection.prepareStatement("select documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, locale from documents;");
                	}
                else
                	{
                	q = _connection.prepareStatement("select documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo from documents;");
                	}
                rs = q.executeQuery();
                while (rs.next())
                    {
                    // Sleep(1) wird gemacht, um anderen Threads eine CPU-Pause zu gönnen.

                    if (isSingleUserInstallation() == false) Thread.sleep(1);

                    DocumentDescriptor dd = new DocumentDescriptor(false);
                    dd.setDocumentid(rs.getString( 1));
                    dd.setPatientid( rs.getString( 2));
                    dd.setAuthorid(getString(3, rs));
                    dd.setDocumenttype(getString(4, rs));
                    dd.setMimetype(rs.getString( 5));
                    dd.setMetaid(rs.getString( 6));
                    dd.setCreationdate(rs.getTimestamp( 7));
                    dd.setComment(getString(8, rs));
                    dd.setExportstate(rs.getString( 9));
                    dd.setUserstate(getString(10, rs));
                    dd.setDocversion(getString(11, rs));
                    dd.setSigninfo(rs.getBytes( 12));
                    // The locale is null by default and is set only when the column exists and
                    // holds a value; a stored language code such as de becomes new Locale of that
                    // code.
                    dd.setLocale(null);
                    if(version >= Integer.parseInt("160629"))
						{
                        String l = getString(13, rs);
                        if(l != null)
                        	{
                        	dd.setLocale(new Locale(l));
                        	}
						}
                    ds.addDocumentDescriptor(dd);
                    }
                q.close(); q = null;
                rs.close(); rs = null;

                if(version >= Integer.parseInt("131118"))
                	{
                	q = _connection.prepareStatement("select id, name, surname, birthdate, sex, type, creationdate, nodeid from patients;");
                	}
                else
                	{
                	q = _connection.prepareStatement("select id, name, surname, birthdate, sex, type, creationdate from patients;");
                	}
                rs = q.executeQuery();
                while (rs.next())
                    {
                    PersonDescriptor pd = new PersonDescriptor();
                    pd.setId(rs.getString( 1));
                    pd.setLastName(getString(2, rs));
                    pd.setFirstName(getString(3, rs));
                    pd.setBirthdate(rs.getDate( 4));
                    pd.setSex(rs.getShort( 5));
                    pd.setType(rs.getShort( 6));
                    pd.setCreationdate(rs.getDate( 7));
                    if(version >= Integer.parseInt("131118")) pd.setNodeId(rs.getShort( 8));
                    ds.addPersonDescriptor(pd);
                    }
                q.close(); q = null;
                rs.close(); rs = null;

                }
            catch (SQLException e)
	            {
	            showSQLException(e);
				try
					{
					if ( q != null ) { q.close(); q = null; }
					if (rs != null) { rs.close(); rs = null; }
					}
				catch (Exception f)
					{ f.printStackTrace(); }
		   	    }
        	catch (Exception e)
    	    	{
	        	// Other exceptions, such as an interruption of the per-row sleep, are only
	        	// printed.
	        	e.printStackTrace();
            	}

        else System.err.println("Error while queryDescriptorSet: Database connection is not yet initialized.");
        }


    /**
     * Get a person descriptor for a given patient.
     *
     * @param pid  The id of the patient.
     *
     * @return     The descriptor for the patient.
     */
    private static PersonDescriptor getPersonDescriptor (String pid)
    {
        // Reads one patient directly from the database, bypassing the cache. An unknown id throws
        // RuntimeException, which getDocument catches; an SQL error is printed and gives null.
        PreparedStatement q = null;
        ResultSet rs = null;
        PersonDescriptor pd = null;
        try {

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
        // Builds fresh descriptors from the database for all documents with the given export
        // state; the cache is neither read nor updated. After an error the list holds the rows
        // collected before it.
        PreparedStatement q = null;
        ResultSet rs = null;
        ArrayList<DocumentDescriptor> al = new ArrayList<DocumentDescriptor> ();

        if (_connection != null) {
            DocumentDescriptor dd;
            try {
                int version = getMediToolsDatabaseVersion(_connection);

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
        for (SQLException sqle = e; sqle != null; sqle = sqle.getNextException()) {
            // Walks the getNextException chain so that each chained SQL error is printed with its
            // message, error code and SQL state.
            System.err.print("Message: " + sqle.getMessage());
            System.err.print(", Error Code: " + sqle.getErrorCode());
            System.err.print(", SQL State: " + sqle.getSQLState());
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
        // Sets main.backup.path only when it is empty: it becomes a backup folder next to the
        // database file, created if it is missing.
        String path = ApplProperties.getProperty("main.backup.path");
        if (path == null || path.equals("")) {
            String dbfile = null;
            try {
                dbfile= Database.getDBFileFromRegistry(true);
            } catch (DatabaseException ex1) {
                ex1.printStackTrace();
                // With the fallback ".", getParentFile is null, and File with a null parent
                // resolves backup relative to the working directory.
                dbfile = ".";
            }
            File dir = new File(new File(dbfile).getParentFile(), "backup");
            if (!dir.exists()) {
                    dir.mkdirs();
            }
            try {
                // Prefers the canonical path and falls back to the absolute one when resolving
                // fails.
                path = dir.getCanonicalPath();
            } catch (IOException ex) {
                path = dir.getAbsolutePath();
            }
            ApplProperties.setProperty("main.backup.path", path);
        }
    }

    public static void backupAllDatabases(final boolean compact, final boolean exitAfterBackup)
    {
        // Ensures a default backup directory is stored before the chooser opens; the same property
        // name is passed to the chooser.
        checkAndCreateBackupPath();

        String ext = "zip";
        // The default file name is a fixed prefix, the getBackupExtension time stamp and .zip, so
        // backups taken in different seconds get different names.
        String backupFilename = "MeditoolsBackup_" + getBackupExtension() + "." + ext;
        ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
        filters[0] = new ExtensionFileFilter(ext,Messages.getString("Database.0015"));
        File path = null;
        try {
            // Chooser errors are shown as a warning and end the backup; a null result means the
            // dialog was cancelled.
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
        // The progress maximum is 5 with compact and 2 without. This method sets step 1 before the
        // worker starts, and the worker adds one more after copying.
        progress.setProgressStep(1);
        final File backupFile = path;
        Thread t = new Thread(new Runnable () {
            @Override
            public void run () {
                try {
                    progress.setProgressLabel(Messages.getString("Database.0020"));
                    progress.setIndeterminate();
                    // Runs on a separate thread so the dialog stays responsive; the label switch
                    // and the one-second pause let the final message show before an optional exit.
                    Database.backupAllDatabases(backupFile);
                    progress.incProgressStep();
                    progress.setProgressLabel(Messages.getString("Database.0021"));
                    progress.setDeterminate();
                    Thread.sleep(1000);

                    // Exit happens only after a successful copy; on failure the warning below is
                    // shown instead and the application keeps running.
                    if (exitAfterBackup) {
                        MediTools.getSoleInstance().exit(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("Database.0022") + ":\n" + ex.getMessage(), Messages.getString("Database.0023"), JOptionPane.WARNING_MESSAGE);
                } finally {
                    // Closed in finally, so a failed backup also removes the progress view.
                    progress.close();
                }
            }
        });
        // Opened before the thread starts so the worker's label updates reach a visible view.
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
        // The zip stream is closed in finally, so a failure while copying one file still closes
        // the archive, which may then be incomplete.
        try {

        System.out.println("Kopiere " + dbFilename + " " + "nach" + " " + targetFile + " ..." );

        // Every file in the database file's directory is a candidate, not only the configured
        // database file.
        File databaseDir = new File(dbFilename).getParentFile();
        String[] files = databaseDir.list();
        for (int i = 0; i < files.length; i++) {
            // Only names that start with the prefix below, in any letter case, are archived; other
            // files in the directory are skipped.
            if (!files[i].toLowerCase().startsWith("meditools."))
                continue;
            File currentInputFile = new File(databaseDir, files[i]);
            /* Open instream */
            FileInputStream inStream = new FileInputStream (currentInputFile);
            try {
                // Entries use the bare file name, so the archive has no folders.
                ZipEntry nextEntry = new ZipEntry(currentInputFile.getName());
                zippedOutStream.putNextEntry(nextEntry);
                Util.copyFile (inStream, zippedOutStream);
            } finally {
                inStream.close();
            }
        }
        } finally {
            zippedOutStream.close();
        }

        // Reset only after the archive was written without an exception.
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
        // The pattern yields eight date digits, an underscore and six time digits in the default
        // time zone, in the form yyyyMMdd_HHmmss.
        return formatter.format(new Date());
    }

    /**
     * The Class DescriptorSet, an in-memory collection of person and
     * document descriptors.
     */
    public static class DescriptorSet
    {

        /**
         * Flat list of every document descriptor in load and insertion order;
         * getDocumentDescriptor scans it linearly.
         */
        private ArrayList<DocumentDescriptor> documentDs_ = new ArrayList<DocumentDescriptor> ();
        /**
         * List of every person descriptor, scanned linearly by both getPersonDescriptor variants.
         */
        private ArrayList<PersonDescriptor> personDs_ = new ArrayList<PersonDescriptor> ();
        /**
         * Index from patient id to that patient's document descriptors. Every descriptor added
         * through addDocumentDescriptor sits both here and in documentDs_, and the per-patient
         * filters below read only this map.
         */
        private HashMap<String, ArrayList<DocumentDescriptor>> _documentDHs =
                new HashMap<String, ArrayList<DocumentDescriptor>> ();

        /**
         * Adds the a document descriptor to the collection.
         *
         * @param dd  The descriptor.
         */
        public void addDocumentDescriptor(DocumentDescriptor dd)
        {
            // Keeps both structures in step: appends to the flat list and to the patient's bucket,
            // creating the bucket on first use.
            documentDs_.add(dd);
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
            // Removes from both structures by equals; a bucket that becomes empty stays in the
            // map.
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
            // Returns the internal list itself, so callers iterating it see later additions and
            // removals.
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
            // Known patients get their live bucket, unknown ones a new empty list, so adding to
            // that list has no effect on the set.
            if (_documentDHs.containsKey(personid)) {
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
            // Linear search comparing ids with equals; a cached descriptor with a null id throws
            // NullPointerException.
            for (int i = 0; i < documentDs_.size(); i++) {
                DocumentDescriptor dd = documentDs_.get(i);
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
            // Filters the patient's bucket with isBupSetup; the variants below differ only in
            // which of isLt5Setup, isBupSetup and isApjConfig they combine with OR.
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
            // Uses the deprecated Date getters, so the comparison runs in the default time zone
            // over year, month, day, hour and minute; seconds and milliseconds are ignored.
            // Example: documents created at 10:15:03 and 10:15:59 both match a query for 10:15:30.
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
            // Unlike the other lookups this returns null, not an empty array, when nothing
            // matches.
            if (l.size() > 0) {
                return l.toArray(new DocumentDescriptor[l.size()]);
            }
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
                    // Case-sensitive equals, whereas getStammdatenDocument compares meta ids
                    // without case.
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
            // Null or empty arguments give null instead of an empty array.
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
            // Returns the first cached person for whom every given criterion holds; blank names
            // count as not given. Names must match exactly, including case, and birth dates match
            // on year, month and day. Example: last name X, a blank first name and a birth date
            // match the first X born on that day.
            if (lastName == null && firstName == null && birthDay == null) {
                return null;
            }
            String searchName;
            // Whitespace-only names are treated like null, so they match any person.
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
                // Clearing the time fields does not change the comparison below, which reads only
                // year, month and day.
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
                // With no birth date given, b3 is true for every person.
                boolean b3 = ((inCal == null) || (
                        ((inCal.get(Calendar.YEAR) == pdCal.get(Calendar.YEAR))) &&
                        ((inCal.get(Calendar.MONTH) == pdCal.get(Calendar.MONTH))) &&
                        ((inCal.get(Calendar.DAY_OF_MONTH) == pdCal.get(Calendar.DAY_OF_MONTH))) ));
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
        // Counts rows to size the import progress bar: one step per patient plus one per document
        // whose patient id is not TemplateDummy. Errors are printed and the count reached so far
        // is returned.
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
            try { q.close(); } catch (Throwable t) { t.printStackTrace(); }
        }
        return counter;
    }


	/**
	 * Importieren von allen Dokumenten vorhandener MediTools-Datenbanken
	 * <i>(*.gdb- oder *.mtp-Datei)</i>, die nicht in der aktuellen MediTools Datenbank vorliegen.
	 * 
	 * @param progress
	 *           Erhält Rückmeldung über den Fortschritt der Internalisierung.
	 * @param oldPath
	 *           <i>*.gdb</i>- oder <i>*.mtp</i>-Datei
	 * @param log Schreibt Protokollierung
	 * @throws Throwable
	 */
	public static void importOldDocuments(ProgressView progress, File oldPath, Writer log) throws Throwable {
		// Copies patients, documents and templates from an older database file into the current
		// one, translating ids along the way. Patients are matched against the cache by name and
		// birth date and reused when found, documents are skipped by hash where possible, and
		// master-data documents replace older ones. The source connection is closed in finally,
		// and afterwards sex values are copied from imported master data into the patients.
		PrintWriter printer = null;
		if (log != null) {
			printer = new PrintWriter(log);
		}
		final String oldurl = oldPath.getAbsolutePath();
		Connection newdb = getConnection();
		// Without a current connection nothing is imported and no error is raised.
		if (newdb == null) {
			System.err.println("importOldDocuments: newdb == null");
			return;
		}
		if (progress != null) {
			// Provisional maximum, replaced once the real row count is known further down.
			progress.setMaxProgressSteps(4000);
		}

		// Only .gdb and .mtp files are accepted, compared without case; anything else throws
		// IOException before any connection is made.
		if (!oldPath.getAbsolutePath().toLowerCase().endsWith(".gdb") && !oldPath.getAbsolutePath().toLowerCase().endsWith(".mtp")) {
			throw new IOException(Messages.getString("Database.0025") + " " + oldurl + " " + Messages.getString("Database.0026"));
		}
		if (progress != null) {
			progress.setProgressLabel(Messages.getString("Database.0024"));
		}
		// Opened as a local file, so client installations reach it through localhost; it uses the
		// same protocol and credentials as the main connection.
		Connection olddb = getConnectionByFileName(oldurl, true);

		if (progress != null) {
			progress.incProgressStep();
		}
		// Konvertiert alte Ids in neue
		Hashtable<String, String> idTable = new Hashtable<String, String>();
		PreparedStatement q = null;
		PreparedStatement u = null;
		ResultSet rs = null;

		// Liste von Clients, bei denen das Geschlecht nachgetragen wird
		ArrayList<String> updateClientSexList = new ArrayList<String>();
		// Set when the source version is 40103 or higher; it adds the hash column to the document
		// query and enables hash-based duplicate checks.
		boolean canHash = false;

		try {

			// idTable, filled below, maps source patient ids and source document ids to their ids
			// in the target; documents look up their new patient id in it.
			byte[] lastid = null;
			try {
				if (progress != null) {
					progress.setProgressLabel(Messages.getString("Database.0027"));
				}
				if (printer != null) {
					printer.print(Messages.getString("Database.0028") + "...");
				}

				q = olddb.prepareStatement("select val from meta where entity = ?;");
				q.setString(1, "applid");
				rs = q.executeQuery();
				// If several applid rows exist, the last one read wins.
				while (rs.next()) {
					lastid = rs.getBytes(1);
				}
				if (printer != null) {
					printer.println(Messages.getString("Database.0029"));
				}
			} catch (Throwable t) {
				if (printer != null) {
					printer.println(Messages.getString("Database.0030") + ": " + t.getMessage());
				}
				// Any failure while reading the source version ends the import with a generic
				// exception after logging it.
				throw new Exception(Messages.getString("Database.0031"));
			}

			finally {
				if (rs != null) {
					rs.close();
				}
				if (q != null) {
					q.close();
				}
			}

			
			//-- Version und UTF-Umwandlung bestimmen
			boolean isUTF8Strings = true;
			int ver_acc_db = 0;
			try {
				// Version gates for the source: 40103 adds hash and metaid, 91201 switches text
				// columns to UTF-8, 100322 adds sex and type, 131118 adds nodeid and 160629 adds
				// locale. Example: version 100322 reads hashes, UTF-8 text, sex and type, but no
				// nodeid or locale.
				ver_acc_db = Integer.parseInt(new String(lastid));
				
				//-- Hash ab Version 40103
				if (ver_acc_db < 40103) {
					if (printer != null) {
						printer.println(Messages.getString("Database.0032") + " " + Messages.getString("Database.0033") + " " +
							Messages.getString("Database.0034"));
					}
				} else {
					if (printer != null) {
						printer.println(Messages.getString("Database.0035") + " " + Messages.getString("Database.0036") + " " +
							Messages.getString("Database.0037"));
					}
					canHash = true;
				}
				
				//-- Strings in UTF
				if (ver_acc_db < 91201) {
					isUTF8Strings = false;
					if (printer != null) {
						printer.println(Messages.getString("Database.0038"));
					}
				} else {
					isUTF8Strings = true;
					if (printer != null) {
						printer.println(Messages.getString("Database.0039"));
					}
				}
			} catch(Exception e) {
				// If lastid is null or not numeric, ver_acc_db stays 0 and canHash stays false,
				// while isUTF8Strings keeps its initial true.
				e.printStackTrace();
			}
			if (progress != null) {
				progress.setProgressLabel(Messages.getString("Database.0040"));
			}
			if (progress != null) {
				// Final maximum: the counted patients and documents, plus the steps already taken,
				// plus one for the closing step.
				progress.setMaxProgressSteps(privateCalculateImportProgressCount(olddb) + progress.getProgressStep() + 1);
			}
			
			int count = 0;
			String oldpatid;

			PersonDescriptor pd;

			if (progress != null) {
				progress.setProgressLabel(Messages.getString("Database.0041"));
			}

			if (printer != null) {
				printer.println("\n" + Messages.getString("Database.0042") + "...");
			}
			
			// -- Holt Patient alten Stammdaten, bei älteren Versionen ohne Geschlecht
			// -- Geschlecht(sex) und Patiententyp (type)
			boolean isWithSex = false;
			
			// If preparing the richer query throws, the older column list is used and isWithSex is
			// false, so sex and type keep their defaults.
			if (ver_acc_db >= Integer.parseInt("131118")) {
				try {
					q = olddb.prepareStatement("select id, name, surname, birthdate, creationdate, sex, type, nodeid from patients;");
					isWithSex = true;
				} catch (Exception e) {
					q = olddb.prepareStatement("select id, name, surname, birthdate, creationdate from patients;");
					isWithSex = false;
				}
			} else if (ver_acc_db >= 100322) {
				try {
					q = olddb.prepareStatement("select id, name, surname, birthdate, creationdate, sex, type from patients;");
					isWithSex = true;
				} catch (Exception e) {
					q = olddb.prepareStatement("select id, name, surname, birthdate, creationdate from patients;");
					isWithSex = false;
				}
			} else {
				q = olddb.prepareStatement("select id, name, surname, birthdate, creationdate from patients;");
			}
			
			rs = q.executeQuery();
			
			while (rs.next()) {
				String name = "";
				String preName = "";
				
				// Source text is decoded from UTF-8 bytes for 91201 and later and taken as driver
				// strings before that.
				if (isUTF8Strings) {
					name = getString(2, rs);
					preName = getString(3, rs);
				} else {
					name = rs.getString(2);
					preName = rs.getString(3);
				}
				// The birth date comes from a timestamp column and is cut down to a java.sql.Date
				// for the duplicate search.
				java.sql.Date birthdate = new java.sql.Date(rs.getTimestamp(4).getTime());

				if (printer != null) {
					printer.print("[" //
						+ rs.getString(1) //
						+ "] " //
						+ name //
						+ "," //
						+ " " //
						+ preName //
						+ ", " //
						+ Messages.getString("Database.0043") //
						+ " " //
						+ Util.dateFormat.format(rs.getTimestamp(4)) //
						+ " " //
						+ Messages.getString("Database.0044") //
						+ " " //
						+ Util.dateTimeFormat.format(rs.getTimestamp(5)) //
						+ "...");
				}

				// Defaults for sources without sex and type columns: NOSEX and CLIENT.
				short sex = PersonDescriptor.NOSEX;
				short personType = PersonDescriptor.CLIENT;
				
				if (ver_acc_db >= 100322) {
					if (isWithSex) {
						sex = rs.getShort(6);
						personType = rs.getShort(7);
					}
				}
				// nodeId starts out equal to the person type and is replaced by the stored node id
				// only for sources at 131118 or later.
				short nodeId = personType;
				if (ver_acc_db >= Integer.parseInt("131118")) {
					nodeId = rs.getShort(8);
				}
				pd = null;

				// Duplicate test against the current cache: same last name, first name and birth
				// date.
				pd = getDescriptorSet().getPersonDescriptor(name, preName, birthdate);

				oldpatid = rs.getString(1);
				
				// Keine Dublette
				if (pd == null) {
					if (printer != null) {
						printer.print(" " + Messages.getString("Database.0045") + " ");
					}
					
					// The target's version, not the source's, decides whether nodeid is written.
					int version = getMediToolsDatabaseVersion(_connection);
					if (version >= Integer.parseInt("131118")) {
						u = newdb.prepareStatement("insert into patients (id, name, surname, birthdate, sex, type, creationdate, nodeid)"
							+ "  values (?, ?, ?, ?, ?, ?, ?, ?);");
					} else {
						u = newdb.prepareStatement("insert into patients (id, name, surname, birthdate, sex, type, creationdate)"
							+ "  values (?, ?, ?, ?, ?, ?, ?);");
					}
					
					// Erzeuge neue Patienten-Id
					String newpatid = nextPatientId();
					// The new id is recorded in idTable and the meta counter advanced before the
					// insert, so this patient's documents later map to it.
					idTable.put(oldpatid, newpatid);
					incPatientIdMeta(newpatid);

					u.setString(1, newpatid);
					
					if (isUTF8Strings) {
						u = setString(2, getString(2, rs), u);
						u = setString(3, getString(3, rs), u);
					} else {
						u = setString(2, rs.getString(2), u);
						u = setString(3, rs.getString(3), u);
					}
					// The creation date is column 5 in every source patient query, which lists
					// creationdate before sex.
					u.setDate(4, new java.sql.Date(rs.getTimestamp(4).getTime()));
					u.setShort(5, sex);
					u.setShort(6, personType);
					u.setDate(7, new java.sql.Date(rs.getTimestamp(5).getTime()));
					
					if (version >= Integer.parseInt("131118")) {
						u.setShort(8, nodeId);
					}
					u.executeUpdate();
					u.close();
					if (printer != null) {
						printer.println("[" + newpatid + "] " + Messages.getString("Database.0046") + ".");
					}

					count++;
				} else {
					// A matching existing patient is reused, and its id becomes the target for
					// this source patient's documents.
					idTable.put(oldpatid, pd.getId());
					if (printer != null) {
						printer.println(" " + Messages.getString("Database.0047") + " (" + Messages.getString("Database.0048") + "=" +
							pd.getId() + ").");
					}
				}
				if (progress != null) {
					progress.incProgressStep();
				}
			}
			rs.close();
			q.close();

			if (printer != null) {
				printer.println(count + (count == 1 ? " " + Messages.getString("Database.0049") : " " + Messages.getString("Database.0050")) + " " + Messages.getString("Database.0051"));
			}

			// Reloaded so that the new patients are in the cache before documents are attached,
			// since getStammdatenDocument and privateInsertDocument read from it.
			initializeDescriptorCache();
			count = 0;
			String hash = null;

			if (progress != null) {
				progress.setProgressLabel(Messages.getString("Database.0052"));
			}

			if (printer != null) {
				printer.println("\n" + Messages.getString("Database.0053") + "...");
			}

			// Column layout: 1 id, 2 patient, 3 author, 4 type, 5 mime, 6 creation date, 7
			// comment, 8 export state, 9 user state, 10 version, 11 signinfo, 12 body, then hash
			// at 13 when canHash, then metaid and locale. With a hash column metaid is 14 and
			// locale 15; without one they are 13 and 14.
			if(ver_acc_db >= Integer.parseInt("160629")) {
				q = olddb.prepareStatement("select documentid, patientid, authorid, documenttype, mimetype, creationdate, comment, exportstate, userstate, docversion, signinfo, document"
					+ (canHash ? ", hash" : "") + ", metaid, locale" + " from documents;");
			} else {
				q = olddb.prepareStatement("select documentid, patientid, authorid, documenttype, mimetype, creationdate, comment, exportstate, userstate, docversion, signinfo, document"
					+ (canHash ? ", hash" : "") + ((ver_acc_db < 40103) ? "" : ", metaid") + " from documents;");
			}
			rs = q.executeQuery();
			
			// loop all documents
			while (rs.next()) {
				
				String newpatid;
				String authorId = null;
				String documentType = null;
				String comment = null;
				String userState = null;
				String docVersion = null;
				// Sources older than 91201 are read through getOldString, the driver's own
				// conversion.
				if (isUTF8Strings) {
					authorId = getString(3, rs);
					documentType = getString(4, rs);
					comment = getString(7, rs);
					userState = getString(9, rs);
					docVersion = getString(10, rs);
				} else {
					authorId = getOldString(3, rs);
					documentType = getOldString(4, rs);
					comment = getOldString(7, rs);
					userState = getOldString(9, rs);
					docVersion = getOldString(10, rs);
				}
				
				// Null when the source patient id is not among the patients imported above.
				newpatid = idTable.get(rs.getString(2));
				if (canHash) {
					// The hash stays null for sources without the column; privateInsertDocument
					// then turns it into an empty string and skips the duplicate check.
					hash = rs.getString(13);
				}
				if (printer != null) {
					printer
						.print("["
						+ rs.getString(1)
						+ "]"
						+ " "
						+ documentType
						+ (rs.getString(2).equals("TemplateDummy") ? "-" + Messages.getString("Database.0054") : "")
						+ " "
						+ Messages.getString("Database.0055")
						+ " "
						+ Util.dateTimeFormat.format(rs.getTimestamp(6))
						+ (rs.getString(2).equals("TemplateDummy") ? "" : " " + Messages.getString("Database.0056") + "=" + rs.getString(2))
						+ (newpatid == null ? "" : " " + Messages.getString("Database.0057") + "=" + newpatid) + "...");
				}

				// Documents of unmapped patients are reported and skipped, except those owned by
				// TemplateDummy, which go on to the branches below.
				if (newpatid == null && !(rs.getString(2).equals("TemplateDummy"))) {
					if (printer != null) {
						printer.println(Messages.getString("Database.0058") + "\n" + Messages.getString("Database.0059") + " " + Messages.getString("Database.0060"));
					}
				} else {
					String meta;
					// Mimetype
					String mimetype = rs.getString(5);

					// Master-data documents are recognised by mime type prefix. An existing one
					// that is not older than the source document is kept; otherwise the existing
					// one is deleted and the source copy inserted under a new id with meta id PIS.
					if (mimetype.startsWith("text/xml/PIS")) {
						// Prüfe, ob Stammdaten vorhanden sind
						XMLDocument sd = getStammdatenDocument(newpatid);
						// Es sind bereits Stammdaten vorhanden, die nicht älter als das zu importierende Dokument sind
						if (sd != null && !sd.getDescriptor().getCreationdate().before(rs.getTimestamp(6))) {
							if (printer != null) {
								printer.println(Messages.getString("Database.0068") + " (" + Messages.getString("Database.0069") + " " +
									Util.dateTimeFormat.format(rs.getTimestamp(6)) + ") " + Messages.getString("Database.0070") +
									" (" + Messages.getString("Database.0071") + " " + Util.dateTimeFormat.format(sd.getDescriptor().getCreationdate()) +
									") " + Messages.getString("Database.0072"));
							}
						} else {
							if (sd == null) {
								if (printer != null) {
									printer.print(Messages.getString("Database.0061") + "...");
								}
							} else {
								if (printer != null) {
									printer.print(Messages.getString("Database.0062") + " (" + Messages.getString("Database.0063") + " " +
										Util.dateTimeFormat.format(sd.getDescriptor().getCreationdate()) + ") " +
										Messages.getString("Database.0064") + " (" + Messages.getString("Database.0065") + " " +
										Util.dateTimeFormat.format(rs.getTimestamp(6)) + ") " + Messages.getString("Database.0066") + "...");
								}
								// The older master data is deleted before the replacement is
								// inserted; deleteDocument also updates the cache and fires
								// DOCUMENT_DELETED.
								deleteDocument(sd.getDescriptor());
							}
							// The locale is read at column 15 or 14 depending on whether the hash
							// column is present.
							Locale locale = null;
							if (ver_acc_db >= 40103) {
								if (canHash) {
									if (ver_acc_db >= Integer.parseInt("160629")) {
										String l = getString(15, rs);
										if (l != null) {
											locale = new Locale(l);
										}
									}
								} else if (ver_acc_db >= Integer.parseInt("160629")) {
									String l = getString(14, rs);
									if (l != null) {
										locale = new Locale(l);
									}
								}
							}
							// testExisting is false, so master data gets no hash duplicate check;
							// the date comparison above decides instead.
							if (privateInsertDocument(printer,
								newdb, false,
								createDocumentId(),
								newpatid,
								authorId, documentType, mimetype, "PIS", rs.getTimestamp(6), comment, rs.getString(8), userState, docVersion,
								rs.getBytes(11), rs.getBytes(12), hash,
								locale //
								)) {
								count++;
								if (printer != null) {
									printer.println(" " + Messages.getString("Database.0067"));
								}
							}

							// Remembered for the sex update after the import, which reads the sex
							// from the imported master data.
							updateClientSexList.add(newpatid);
						}
					} else if (mimetype.startsWith("text/xml/VOLUME")) {
						// Volume documents keep their source meta id, read at 14 or 13 depending
						// on the hash column; sources older than 40103 leave it empty.
						meta = "";
						Locale locale = null;
						if (ver_acc_db >= 40103) {
							if (canHash) {
								meta = rs.getString(14);
								if (ver_acc_db >= Integer.parseInt("160629")) {
									String l = getString(15, rs);
									if (l != null) {
										locale = new Locale(l);
									}
								}
							} else {
								meta = rs.getString(13);
								if (ver_acc_db >= Integer.parseInt("160629")) {
									String l = getString(14, rs);
									if (l != null) {
										locale = new Locale(l);
									}
								}
							}
						}
						String newid = createDocumentId();
						// The source document id is mapped to the new id; documents already
						// present for the same patient by hash are skipped by
						// privateInsertDocument.
						idTable.put(rs.getString(1), newid);

						if (privateInsertDocument(printer,
							newdb, true,
							newid, newpatid, authorId, documentType, mimetype, meta, rs.getTimestamp(6), comment, rs.getString(8),
							userState, docVersion, rs.getBytes(11), rs.getBytes(12), hash,
							locale //
							)) {
							if (printer != null) {
								printer.println(" [" + newid + "] " + Messages.getString("Database.0073"));
							}
							count++;
						}
						
						// Konvertiere Volume-Dokument
						if (ver_acc_db >= 40829 && ver_acc_db < 60804) {
							// Sources from 40829 up to but not including 60804 go through
							// convertVolumeDocument: the cache is reloaded, the volume document
							// loaded, converted and saved back when it is initialised.
							initializeDescriptorCache();
							XMLDocument doc = getVolumeDocument(newpatid);
							UpdateStrategies.convertVolumeDocument(doc);
							if (doc != null && doc.isDocumentInitialized()) {
								updateDocument(doc);
								if (printer != null) {
									printer.println(Messages.getString("Database.0074"));
								}
							} else {
								if (printer != null) {
									printer.println(Messages.getString("Database.0075"));
								}
							}
						}
					} else {
						meta = "";
						// Other documents are copied only for mapped patients, not for
						// TemplateDummy, and not when the mime type starts with text/html in any
						// case.
						if (newpatid != null && !(rs.getString(2).equals("TemplateDummy")) && !mimetype.toLowerCase().startsWith("text/html")) {
							Locale locale = null;							
							if (ver_acc_db >= 40103) {
								if (canHash) {
									meta = rs.getString(14);
									if (ver_acc_db >= Integer.parseInt("160629")) {
										String l = getString(15, rs);
										if (l != null) {
											locale = new Locale(l);
										}
									}
								} else {
									meta = rs.getString(13);
									if (ver_acc_db >= Integer.parseInt("160629")) {
										String l = getString(14, rs);
										if (l != null) {
											locale = new Locale(l);
										}
									}
								}
							}

							String newid = createDocumentId();
							idTable.put(rs.getString(1), newid);

							if (privateInsertDocument(printer,
								newdb, true,
								newid, newpatid, authorId, documentType, mimetype, meta, rs.getTimestamp(6), comment, rs.getString(8),
								userState, docVersion, rs.getBytes(11), rs.getBytes(12), hash,
								locale //
								)) {
								if (printer != null) {
									printer.println(" [" + newid + "] " + Messages.getString("Database.0076"));
								}
								count++;
							}
						} else {
							if (printer != null) {
								printer.println(Messages.getString("Database.0077"));
							}
						}
					}
				}

				if (progress != null) {
					progress.incProgressStep();
				}
			}
			rs.close();
			q.close();

			if (printer != null) {
				printer.println(count + (count == 1 ? " " + Messages.getString("Database.0078") : " " + Messages.getString("Database.0079")) + " " + Messages.getString("Database.0080"));
			}

			// Vorlagen übernehmen, die anhand des Hashes noch nicht vorhanden sind
			if (ver_acc_db > 40103) {
				// Templates are copied only from sources above 40103 (strictly greater), matched
				// by hash against the target's templates.
				q = olddb.prepareStatement("select templateid, documenttype, hash from templates");
				rs = q.executeQuery();
				count = 0;
				boolean firstFlag = true;
				boolean printSummary = false;
				while (rs.next()) {
					String documentType = null;
					if (isUTF8Strings) {
						documentType = getString(2, rs);
					} else {
						documentType = getOldString(2, rs);
					}
					// The heading is printed once, at the first template row; with no templates no
					// summary follows.
					if (firstFlag) {
						if (progress != null) {
							progress.setProgressLabel(Messages.getString("Database.0081"));
						}

						if (printer != null) {
							printer.println("\n" + Messages.getString("Database.0082") + "...");
						}
						firstFlag = false;
						printSummary = true;
					}
					// A template whose hash already exists in the target is skipped; a null hash
					// always counts as absent.
					if (privateExistsByHash(newdb, "templateid", "templates", null, rs.getString(3))) {
						if (printer != null) {
							printer.println(Messages.getString("Database.0085") + " \"" + documentType + "\" " + Messages.getString("Database.0086"));
						}

					} else {
						// The full template is read from the source and stored under a new id via
						// createTemplate, which writes through the shared connection with UTF-8
						// text.
						WordTemplate t = getTemplateFromConnection(olddb, rs.getString(1));
						t.getDescriptor().setDocumentid(createTemplateId());
						createTemplate(t, true);

						if (printer != null) {
							printer.println(Messages.getString("Database.0083") + " \"" + documentType + "\" " + Messages.getString("Database.0084"));
						}
						count++;
					}
				}

				if (printSummary) {
					if (printer != null) {
						printer.println(count + (count == 1 ? " " + Messages.getString("Database.0087") : " " + Messages.getString("Database.0088")) + " " + Messages.getString("Database.0089"));
					}
				}
				
			}
			if (progress != null) {
				progress.incProgressStep();
			}
		} catch (Throwable e) {
			// Rethrown unchanged; the finally block closes the last statement and the source
			// connection.
			throw e;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			if (q != null) {
				try {
					q.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			olddb.close();
		}

		// Setze Geschlecht für alle Patienten mit importierten Stammdaten
		initializeDescriptorCache();
		// With the cache reloaded, each patient whose master data was imported gets the sex from
		// the document's Anamnese@sex attribute, but only if the patient has no sex yet; female
		// and male map to their constants, and any other value leaves NOSEX and is skipped.
		for (int i = 0; i < updateClientSexList.size(); i++) {
			String newpatid = updateClientSexList.get(i);

			XMLDocument sd = getStammdatenDocument(newpatid);
			if (sd == null) {
				continue;
			}

			String value = sd.getNodeByPath("Body/Proband/Anamnese@sex").getNodeValue();

			int sex = PersonDescriptor.NOSEX;
			if (value.equals("female")) {
				sex = PersonDescriptor.FEMALE;
			} else if (value.equals("male")) {
				sex = PersonDescriptor.MALE;
			}
			if (sd.getPersonDescriptor().getGender() == PersonDescriptor.NOSEX && sex != PersonDescriptor.NOSEX) {
				sd.getPersonDescriptor().setSex(sex);
				updatePersonDescriptor(sd.getPersonDescriptor());
			}
		}

		// One PERSON_CREATED event without a descriptor tells listeners that bulk changes
		// happened; with auto-commit off it also commits.
		fireDatabaseUpdateEvent(DatabaseUpdateEvent.PERSON_CREATED, null);

		if (printer != null) {
			printer.println("\n" + Messages.getString("Database.0090"));
		}
	}

    /**
     * Checks whether table has a row with the given hash, optionally for one patient. Column and
     * table names are spliced into the SQL text, while the values are bound as parameters; a null
     * hash or an SQL error gives false. Example: documentid, documents and a patient id yield
     * select documentid from documents where hash = ? and patientid = ?.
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

    /**
     * Stores one imported document. XML types go through createDocument after a document object is
     * built, so they are cached and fire events; other types are inserted directly through db
     * without touching the cache. Returns false when a hash duplicate exists for the patient or
     * the XML document cannot be built.
     */
    protected static boolean privateInsertDocument(PrintWriter log, Connection db, boolean testExisting,
	    String documentid, String patientid, String authorid, String documenttype, String mimetype, String metaid,
	    Timestamp creationdate, String comment, String exportstate, String userstate, String docversion,
	    byte[] signinfo, byte[] document, String hash, Locale locale) throws SQLException {
	// A null hash is stored and compared as the empty string, and an empty hash disables the
	// duplicate check.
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
	// The document type is chosen by meta id here, not by mime type.
	DocumentType dt = DocumentType.getByMetaID(metaid);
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
	    if ((gendoc == null) || !(gendoc instanceof Document)) {
		return false;
	    }
	    ((XMLDocumentIfc) gendoc).setAttribute("Header@patientid", patientid);
	    // Before storing, the header patientid attribute is set to the target id so the body names
	    // its new owner. createDocument then writes through the shared connection, sets the
	    // creation mode, caches the descriptor and fires DOCUMENT_CREATED.
	    createDocument(gendoc);
	} else {
	    int version = getMediToolsDatabaseVersion(_connection);
	    java.sql.PreparedStatement u;
	    // The locale column is added only when the target version supports it and a locale is
	    // known; otherwise the column is not written.
	    if (((version >= Integer.parseInt("160629")) && (locale != null))) {
		u = db.prepareStatement(
			"insert into documents (documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, document, hash, locale) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);"); //$NON-NLS-1$
	    } else {
		u = db.prepareStatement(
			"insert into documents (documentid, patientid, authorid, documenttype, mimetype, metaid, creationdate, comment, exportstate, userstate, docversion, signinfo, document, hash) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);"); //$NON-NLS-1$
	    }

	    u.setString(1, documentid);
	    u.setString(2, patientid);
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

    /**
     * Builds protocol:host:file from the registry without opening anything; unlike initialize, a
     * missing host also throws DBERR_NoConnection. Example: protocol P, host H and file F give
     * P:H:F.
     */
    public static String getDBURLFromRegistry(boolean doCheckLanguage) throws DatabaseException {
	String protocol = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, "DatabaseProtocol"); //$NON-NLS-1$
	System.out.println("   Protokoll:" + protocol); //$NON-NLS-1$
	if (protocol == null) {
	    throw new DatabaseException(DatabaseException.DBERR_NoConnection, null,
		    "Database protocol could not be read from registry."); //$NON-NLS-1$
	}
	String file = getDBFileFromRegistry(doCheckLanguage);
	System.out.println("   Datei:" + file); //$NON-NLS-1$
	if (file == null) {
	    throw new DatabaseException(DatabaseException.DBERR_NoConnection, null,
		    "Database file could not be read from registry."); //$NON-NLS-1$
	}
	String host = getDBHostFromRegistry();
	System.out.println("   Host:" + host); //$NON-NLS-1$
	if (host == null) {
	    throw new DatabaseException(DatabaseException.DBERR_NoConnection, null,
		    "Database host could not be read from registry."); //$NON-NLS-1$
	}
	return protocol + ":" + host + ":" + file; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    }

    /**
     * Throws DBERR_NoConnection when the value is missing; with doCheckLanguage the path is
     * adjusted by Language.setCorrectPath before it is returned.
     */
    public static String getDBFileFromRegistry(boolean doCheckLanguage) throws DatabaseException {
	String file = null;
	file = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, "DatabaseFile"); //$NON-NLS-1$
	if (file == null) {
	    throw new DatabaseException(DatabaseException.DBERR_NoConnection, null,
		    "Database file could not be read from registry."); //$NON-NLS-1$
	}

	if (doCheckLanguage) {
	    file = Language.setCorrectPath(file);
	}

	return file;
    }

    public static String getDBHostFromRegistry() {
	return MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, "DatabaseHost"); //$NON-NLS-1$
    }

    public static String getDBUserFromRegistry() {
	return MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, "DatabaseUser"); //$NON-NLS-1$
    }

    /**
     * Wraps any registry failure into DBERR_NoConnection; a missing value comes back as null.
     */
    private static String getDBPwdFromRegistry() throws DatabaseException {
	try {
	    return MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, "DatabasePassword"); //$NON-NLS-1$
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new DatabaseException(DatabaseException.DBERR_NoConnection, e,
		    "Password retrieval failed."); //$NON-NLS-1$
	}
    }

    /**
     * true when the stored password equals the standard one, and also on any failure, including a
     * null password, so an unreadable setting is reported like the standard password.
     */
    public static boolean checkStandardPassword() {
	try {
	    return getDBPwdFromRegistry().equals("masterkey");//$NON-NLS-1$
	} catch (Exception e) {
	    e.printStackTrace();
	    return true;
	}
    }

    /**
     * true only when the firsttime meta value is exactly 1; a failed read that returns null throws
     * NullPointerException.
     */
    public static boolean isFirstLogin() {
	return new String(metaValue("firsttime")).equals("1");//$NON-NLS-1$//$NON-NLS-2$
    }

    /**
     * Writes the database file path into the dbname meta value first, then decrypts maxuser. Any
     * failure, including a missing value or one that does not decrypt to a number, leaves the
     * default of 1.
     */
    public static int getNbMaxUsers() {
	int maxUser = 1;
	try {
	    // getNbConnectedUser passes this dbname value to conuser, so this write has to happen
	    // before users are counted.
	    updateMetaValue("dbname", getDBFileFromRegistry(true).getBytes());
	    maxUser = Integer.parseInt(MTAuthenticator.decrypt(new String(metaValue("maxuser"))));
	} catch (Exception e) {
	}
	return maxUser;
    }

    /**
     * Returns the conuser result minus one, so 3 becomes 2; returns 1 when there is no connection
     * or the query fails.
     */
    public static int getNbConnectedUser() {
	PreparedStatement q = null;
	ResultSet rs = null;
	if (_connection != null) {
	    try {
		q = _connection.prepareStatement("select conuser(val) from meta where entity = 'dbname'");//$NON-NLS-1$
		rs = q.executeQuery();
		rs.next();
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
	return 1;
    }

    /**
     * Decides whether this session may continue: always true when running as a service, and true
     * for single-user installs after clearing all document locks. Otherwise it compares the
     * connected user count with the maximum.
     */
    public static boolean checkConnectedUsers() {
	if (MediTools._doRunAsService) {
	    return true;
	}
	if (Database.isSingleUserInstallation()) {
	    // Clears every ACTUALUSER entry that is not already none.
	    execPureSQL("update documents set actualuser = 'none' where actualuser <> 'none';");
	    return true;
	}

	int maxUser = 0;
	int userCount = 0;
	try {
	    // getNbMaxUsers has to run before getNbConnectedUser because it writes the dbname meta
	    // value that the count query reads.
	    maxUser = getNbMaxUsers();
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	userCount = getNbConnectedUser();
	// When the count is exactly 1, all locks are released; with more users, the locks are kept.
	if (userCount == 1) {
	    execPureSQL("update documents set actualuser = 'none' where actualuser <> 'none';");
	}
	System.out.println("Check connected users: maximum=" + maxUser //$NON-NLS-1$
		+ ", connected=" + userCount); //$NON-NLS-1$
	// Example: a maximum of 3 with 3 connected gives true, with 4 connected gives false.
	return userCount <= maxUser;
    }

    /**
     * Names of at most 50 characters pass unchanged; longer ones are truncated with substring(0,
     * 49) before use in SQL.
     */
    private static String cutUserName(String name) {
	if (name.length() <= 50) {
	    return name;
	}
	return name.substring(0, 49);
    }

    /**
     * Reloads the cache and then tells listeners that anything may have changed; with auto-commit
     * off this also commits.
     */
    public static void updateDatabase() {
	initializeDescriptorCache();
	fireDatabaseUpdateEvent(DatabaseUpdateEvent.UNKNOWN_CHANGES, null);
    }

    /**
     * Scans cached documents with four meta ids and, where the XML declaration lacks an encoding
     * attribute, inserts one and saves the document. It runs on its own thread with update events
     * blocked; re-enabling them fires one UNKNOWN_CHANGES before the summary dialog appears.
     */
    public static void checkAndRepairDocuments(JFrame parent) {

	// The progress maximum is the number of cached document descriptors, one step per descriptor.
	final ProgressView progress = new ProgressView(parent, Messages.getString("Database.0092"), //$NON-NLS-1$
		Database.getDescriptorSet().getDocumentDescriptors().size(), true);

	if (progress != null) {
	    progress.setProgressLabel(Messages.getString("Database.0093")); //$NON-NLS-1$
	}

	if (progress != null) {
	    progress.open();
	}

	// Blocked on the calling thread before the worker starts, so the per-document updates fire no
	// events and, with auto-commit off, are committed only when events are re-enabled.
	setFireUpdateEvents(false);

	Thread t1 = new Thread(new Runnable() {

	    public void run() {

		// The encoding property is overwritten globally before the attribute text inserted into
		// each document is built from it.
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

		    // Only documents whose meta id is one of these four literals are checked; the others
		    // only advance the progress.
		    if (meta.equals("VOL") || meta.equals("EPA") || meta.equals("F066") || meta.equals("F14a")) {
			char c;
			int ixByte;
			byte[] byteDoc = Database.getDocumentBytes(docDescr.getDocumentid());
			String content = new String();
			// Each byte becomes one char without decoding, so the string has the same length as
			// the byte array and positions carry over to the byte copies below.
			for (ixByte = 0; ixByte < byteDoc.length; ixByte++) {
			    c = (char) byteDoc[ixByte];
			    content += c;
			}

			// posEOL is the first occurrence of the character with code 62; the encoding text is
			// spliced in one position before it.
			int posEOL = content.indexOf(62);
			int posEncoding = content.indexOf("encoding=");
			// A declaration counts as lacking an encoding when encoding= does not occur at all or
			// only at or after posEOL.
			if (((posEncoding < 0) || (posEncoding >= posEOL))) {
			    nbCount++;
			    int nbEncoding = encoding.length();
			    // Example: a 100-byte document with posEOL 20 gives posSplit 19; bytes 0 to 18 are
			    // copied, the encoding text fills the next slots, and bytes 19 to 99 follow,
			    // shifted by its length.
			    int posSplit = posEOL - 1; // before ?>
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
			    // The patched bytes are wrapped in a new XMLDocument with the cached descriptor
			    // and person and saved through updateDocument.
			    XMLDocument xmlDoc = new XMLDocument(newByteDoc, docDescr, pd);
			    Database.updateDocument(xmlDoc);
			}
		    }
		}

		// Re-enabling fires the deferred UNKNOWN_CHANGES event and its commit.
		setFireUpdateEvents(true);
		MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
			Messages.getString("Database.0094") + " " + descrlist.size() //$NON-NLS-1$ //$NON-NLS-2$
				+ " " + Messages.getString("Database.0095") + " " + nbCount + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ Messages.getString("Database.0096"), Messages.getString("Database.0161"), //$NON-NLS-1$ //$NON-NLS-2$
			JOptionPane.INFORMATION_MESSAGE);

		if (progress != null) {
		    progress.close();
		}
	    }
	});
	t1.start();
    }

    /**
     * Binds the string as UTF-8 bytes instead of as a driver string; encoding and truncation
     * problems are printed and leave the parameter unbound. A null input throws
     * NullPointerException from getBytes.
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

    /**
     * Public entry point used by the writers of text columns; it returns the same statement, so
     * the reassignment by callers is optional.
     */
    public static PreparedStatement setString(int index, String input, PreparedStatement statement)
	    throws SQLException {
	return setUTF8String(index, input, statement);
    }

    /**
     * Counterpart of setString, decoding column bytes as UTF-8.
     */
    public static String getString(int index, ResultSet result) throws SQLException {
	return getUTF8String(index, result);
    }

    private static PreparedStatement setOldString(int index, String input, PreparedStatement statement)
	    throws SQLException {
	statement.setString(index, input);
	return statement;
    }

    /**
     * A null column stays null. The empty-string fallback is for an unsupported encoding, which
     * UTF-8 never is, since every Java platform provides it.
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

    /**
     * Uses the driver's own conversion, for data written before the UTF-8 scheme.
     */
    private static String getOldString(int index, ResultSet result) throws SQLException {
	return result.getString(index);
    }

    /**
     * Converts each listed text column from driver strings to UTF-8 bytes, one column at a time.
     */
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
     * Reads each distinct value of the column with the old conversion, then rewrites all rows
     * holding it with its UTF-8 bytes, matching on the old value. A failure for one value is
     * printed and does not stop the others.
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
		// Distinct values only, so each value is rewritten by one statement that covers every row
		// holding it.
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
			// Retry for values whose UTF-8 form is too long: keeps 2 × default-charset byte length
			// − UTF-8 byte length characters. Example: 10 bytes in the default charset and 12 in
			// UTF-8 keep the first 8 characters.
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
     * Runs only for English installs. It renames report titles inside stored type objects and the
     * type names of matching documents, then writes the type list and reloads the cache.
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

	    // Writes the in-memory type list renamed by updateDocumentTypeByMimeType, then reloads
	    // descriptors and notifies listeners.
	    DocumentType.writeDefaultTypeList();
	    updateDatabase();
	}
    }

	/**
	 * Routines that rename game notations and viewer document types, and the helpers that write
	 * those changes back to the database and the in-memory type list.
	 */

	public static void updateGameNotations()
	{
		// set proper game titles
		
		String notationType = ApplProperties.getProperty("games.notation"); //$NON-NLS-1$

		// Only the values bup and at, in any case, trigger renames; other values leave documents
		// and types unchanged, though the type list is still written at the end.
		if (notationType.equalsIgnoreCase("bup"))  //$NON-NLS-1$
		{
			// Each call renames the type of every document with that meta id and the registered
			// document type itself.
			updateGameNotations(Messages.getString("Database.0097"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_A]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0098"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_V]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0099"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_RIHOEBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0100"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SOUNDBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0101"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0102"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BLITZBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0103"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_TRIOBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0104"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_LANGBOY]); //$NON-NLS-1$
			
			updateGameNotations(Messages.getString("Database.0105"), BBUP_Setup.META_BrainA10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0106"), BBUP_Setup.META_BrainV10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0107"), BBUP_Setup.META_Rihoe10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0108"), BBUP_Setup.META_Sound10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0109"), BBUP_Setup.META_Sync10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0110"), BBUP_Setup.META_Blitz10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0111"), BBUP_Setup.META_Trio10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0112"), BBUP_Setup.META_Lang10S); //$NON-NLS-1$
			
			// Viewer type objects get their title text replaced inside the stored XML.
			updateViewer("view_BrainboyVisuellData_1_0",Messages.getString("Database.0113"),Messages.getString("Database.0114"));
			updateViewer("view_BrainboyAuditivData_1_0",Messages.getString("Database.0115"),Messages.getString("Database.0116"));
			updateViewer("view_RihoeboyData_1_0",		Messages.getString("Database.0117"),Messages.getString("Database.0118"));
			updateViewer("view_SoundboyData_1_0",		Messages.getString("Database.0119"),Messages.getString("Database.0120"));
			updateViewer("view_BlitzboyData_1_0",		Messages.getString("Database.0121"),Messages.getString("Database.0122"));
			updateViewer("view_SyncboyData_1_0",		Messages.getString("Database.0123"),Messages.getString("Database.0124"));
			updateViewer("view_TrioboyData_1_0",		Messages.getString("Database.0125"),Messages.getString("Database.0126"));
			updateViewer("view_LangboyData_1_0",		Messages.getString("Database.0127"),Messages.getString("Database.0128"));
		}
		
		// Same set of renames, using the second group of message texts.
		if (notationType.equalsIgnoreCase("at")) //$NON-NLS-1$
		{
			updateGameNotations(Messages.getString("Database.0129"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_A]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0130"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_V]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0131"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_RIHOEBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0132"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SOUNDBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0133"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0134"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BLITZBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0135"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_TRIOBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0136"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_LANGBOY]); //$NON-NLS-1$
			
			updateGameNotations(Messages.getString("Database.0137"), BBUP_Setup.META_BrainA10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0138"), BBUP_Setup.META_BrainV10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0139"), BBUP_Setup.META_Rihoe10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0140"), BBUP_Setup.META_Sound10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0141"), BBUP_Setup.META_Sync10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0142"), BBUP_Setup.META_Blitz10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0143"), BBUP_Setup.META_Trio10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0144"), BBUP_Setup.META_Lang10S); //$NON-NLS-1$
			
			updateViewer("view_BrainboyVisuellData_1_0",Messages.getString("Database.0145"),Messages.getString("Database.0146"));
			updateViewer("view_BrainboyAuditivData_1_0",Messages.getString("Database.0147"),Messages.getString("Database.0148"));
			updateViewer("view_RihoeboyData_1_0", Messages.getString("Database.0149"),Messages.getString("Database.0150"));
			updateViewer("view_SoundboyData_1_0",Messages.getString("Database.0151"),Messages.getString("Database.0152"));
			updateViewer("view_BlitzboyData_1_0",Messages.getString("Database.0153"),Messages.getString("Database.0156"));
			updateViewer("view_SyncboyData_1_0",Messages.getString("Database.0155"),Messages.getString("Database.0154"));
			updateViewer("view_TrioboyData_1_0",Messages.getString("Database.0157"),Messages.getString("Database.0158"));
			updateViewer("view_LangboyData_1_0",Messages.getString("Database.0159"),Messages.getString("Database.0160"));
		}	
		
		//write the changed type list back to its file
		DocumentType.writeDefaultTypeList();
	}
	
	/**
	 * Replaces oldTitle with newTitle inside one stored type object and writes it back in the
	 * encoding named in its XML header. Any error, including a missing row, is printed and leaves
	 * the object unchanged.
	 */
	private static void updateViewer(String typeName, String oldTitle, String newTitle)
	{
		try 
		{
			String statement = "select object from types where name = ?"; //$NON-NLS-1$
			PreparedStatement prepState = _connection.prepareStatement(statement);
			setString(1, typeName, prepState);
			ResultSet result = prepState.executeQuery();
			
			// Only the first row is used; when there is none, getBytes throws and the catch prints
			// it.
			result.next();
			
			String enc = "UTF-8"; //$NON-NLS-1$
			String start = new String(result.getBytes(1)).toString().substring(0,50);
			// lastIndexOf returns -1 when no encoding is declared, making pos0 equal to 9, so a
			// value above 9 means one was found. Example: for <?xml version="1.0"
			// encoding="UTF-8"?> pos0 is 30 and pos1 is 35, giving UTF-8. The header has to lie
			// within the first 50 characters, and shorter objects fail in substring.
			int pos0 = start.lastIndexOf("encoding=") + 10; //$NON-NLS-1$
			// only when an encoding is declared in the XML header
			if (pos0 > 9)
			{
				int pos1 = start.indexOf("\"?>"); //$NON-NLS-1$
				enc = start.substring(pos0,pos1).toUpperCase();
			}
			// The bytes are decoded and re-encoded with the declared encoding, so characters
			// outside the replaced titles keep their byte form.
			String docContent = new String(result.getBytes(1),enc);
			docContent = docContent.replace(oldTitle, newTitle);
			byte[] newBytes = docContent.getBytes(enc);
			
			prepState = null;
			statement = "update types set object = ? where name = ?"; //$NON-NLS-1$
			prepState = _connection.prepareStatement(statement);
			prepState.setBytes(1, newBytes);
			setString(2, typeName, prepState);
			prepState.executeUpdate();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Like updateViewer, but processes every row returned for the name instead of only the first.
	 */
	private static void updateXMLTypeObjects(String typeName, String oldTitle, String newTitle)
	{
		try 
		{
			String statement = "select object from types where name = ?"; //$NON-NLS-1$
			PreparedStatement prepState = _connection.prepareStatement(statement);
			setString(1, typeName, prepState);
			ResultSet result = prepState.executeQuery();
			
			while(result.next())
			{
				String enc = "UTF-8"; //$NON-NLS-1$
				String start = new String(result.getBytes(1)).toString().substring(0,50);
				int pos0 = start.lastIndexOf("encoding=") + 10; //$NON-NLS-1$
				// only when an encoding is declared in the XML header
				if (pos0 > 9)
				{
					int pos1 = start.indexOf("\"?>"); //$NON-NLS-1$
					enc = start.substring(pos0,pos1).toUpperCase();
				}
				String docContent = new String(result.getBytes(1),enc);
				docContent = docContent.replace(oldTitle, newTitle);
				byte[] newBytes = docContent.getBytes(enc);
				
				prepState = null;
				statement = "update types set object = ? where name = ?"; //$NON-NLS-1$
				prepState = _connection.prepareStatement(statement);
				prepState.setBytes(1, newBytes);
				setString(2, typeName, prepState);
				prepState.executeUpdate();
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Renames the document type of every document with this meta id, then renames the in-memory
	 * type by removing it, renaming it and adding it back to the type list.
	 */
	private static void updateGameNotations(String newName, String metaId)
	{
		try 
		{
			String statement = "update DOCUMENTS set Documenttype = ? where MetaId = ?;";
			PreparedStatement prepState = _connection.prepareStatement(statement);
			setString(1, newName, prepState);
			setString(2, metaId, prepState);
			prepState.executeUpdate();

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// This in-memory step runs even if the SQL failed; an unknown meta id makes dt null and
		// setName throws.
		DocumentType dt = DocumentType.getTypeList().getByMetaID(metaId);
		DocumentType.getTypeList().remove(dt);
		dt.setName(newName);
		
		DocumentType.getTypeList().add(dt);
	}	
	/**
	 * Same as updateGameNotations, but documents and the in-memory type are matched by mime type.
	 */
	private static void updateDocumentTypeByMimeType(String newName, String mimeType)
	{
		try 
		{
			String statement = "update DOCUMENTS set Documenttype = ? where MimeType = ?;";
			PreparedStatement prepState = _connection.prepareStatement(statement);
			setString(1, newName, prepState);
			setString(2, mimeType, prepState);
			prepState.executeUpdate();		

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		DocumentType dt = DocumentType.getTypeList().getByMimeType(mimeType);
		DocumentType.getTypeList().remove(dt);
		dt.setName(newName);
		
		DocumentType.getTypeList().add(dt);

	}
}
