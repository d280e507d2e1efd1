package com.privotix.meditools.database;
import com.privotix.meditools.Messages;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.Util;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps one shared connection and all settings in static fields. The methods without a connection
 * parameter use that shared connection.
 */
public class Database {

	public static final int IB_PASSWORD_ERROR = 335544472;
	public static final int IB_IO_ERROR = 335544344;

	private static Connection _connection = null;
	private static boolean _isAutoCommit = true;
	private static boolean _isHoldOverTransactions = true;
	private static DescriptorSet _descriptorCache = null;

	private static ArrayList<DatabaseUpdateListener> _eventListeners = new ArrayList<DatabaseUpdateListener>();

	public static final int UNAME_LENGTH = 50;

	public static String TAG_STAMMDATEN, META_STAMMDATEN, TYP_STAMMDATEN, TAG_ANAMNESE, META_ANAMNESE, META_TRAINING, META_VOLUME;

	/**
	 * The tag and meta fields stay null until this runs. TYP_STAMMDATEN is taken from the message
	 * bundle, so it follows the current language.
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

	public static final String META_LASTACCESS_ID = "applid"; //$NON-NLS-1$
	public static final String META_MAXUSER = "maxuser"; //$NON-NLS-1$
	public static final String META_USERCOUNT = "usercount"; //$NON-NLS-1$
	public static final String META_CUSTOMTESTSTEP = "CustomTestSteps"; //$NON-NLS-1$
	public static final String STANDARD_PASSWORD = "masterkey"; //$NON-NLS-1$

	// Service-IDs für den IBServer
	public static final String ID_SERVICE_IBSERVER = "InterBaseServer"; //$NON-NLS-1$
	public static final String ID_APP_IBSERVER = "IB_Server"; //$NON-NLS-1$
	// HKEY_LOCAL_MACHINE
	public static final int RK_MEDITOOLS_KEY = -2147483646;

	public static String RK_MEDITOOLS_SUBKEY = null;

	public static final String RK_MTDBPROTOCOL_VALUE = "DatabaseProtocol"; //$NON-NLS-1$
	public static final String RK_MTDBFILE_VALUE = "DatabaseFile"; //$NON-NLS-1$
	public static final String RK_MTDBHOST_VALUE = "DatabaseHost"; //$NON-NLS-1$
	public static final String RK_MTDBUSER_VALUE = "DatabaseUser"; //$NON-NLS-1$
	public static final String RK_MTDBPWD_VALUE = "DatabasePassword"; //$NON-NLS-1$
	public static final String RK_MTDBTYPE_VALUE = "InstallType"; //$NON-NLS-1$
	public static final String RK_MTDRIVER_VALUE = "DatabaseDriver"; //$NON-NLS-1$

	// HKEY_LOCAL_MACHINE
	public static final int RK_FBROOT_KEY = -2147483646;
	public static final String RK_FBROOT_SUBKEY = "SOFTWARE\\Firebird Project\\Firebird Server\\Instances"; //$NON-NLS-1$
	public static final String RK_FBROOT_VALUE = "DefaultInstance"; //$NON-NLS-1$

    public static final int MIN_BACKUP_INTERVAL = 1;
	public static final int MAX_BACKUP_INTERVAL = 30;

	private static String _protocol = null;
	private static String _host = null;
	private static String _thisHost = null;

	public static int initSteps() {
		return 1;
	}

	private static boolean _fireEvents = true;

	public static void setProgramRegistryKey(String key){
		RK_MEDITOOLS_SUBKEY = key;
	}

	public static void initialize(ProgressModel progress, boolean doCheckLanguage) throws DatabaseException, SQLException, ClassNotFoundException {
		if (progress != null)
			progress.setProgressLabel(Messages.getString("Database.0001")); //$NON-NLS-1$
		try {
			// A failed local host lookup is only printed, and the connection is still attempted.
			// An empty host name falls back to the IP address.
			InetAddress thisIp = InetAddress.getLocalHost();
			System.out.println("Own Host IP: " + thisIp.getHostAddress() + " " + thisIp.getHostName()); //$NON-NLS-1$ //$NON-NLS-2$
			_thisHost = thisIp.getHostName();
			if ((_thisHost == null) || (_thisHost.length() == 0))
				_thisHost = thisIp.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Lesen des Datenbankprotokolls
		_protocol = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBPROTOCOL_VALUE);
		System.out.println("   Protokoll:" + _protocol); //$NON-NLS-1$
		if (_protocol == null) // Fehlschlag!
			throw new DatabaseException(5, null,
					"Database protocol could not be read from registry."); //$NON-NLS-1$

		// Lesen des Datenbankrechners
		_host = getDBHostFromRegistry();
		System.out.println("   Host:" + _host); //$NON-NLS-1$

		// Lesen des Datenbankdateinamens
		String file = getDBFileFromRegistry(doCheckLanguage);
		System.out.println("   Datei:" + file); //$NON-NLS-1$
		if (file == null) // Fehlschlag!
			throw new DatabaseException(5, null,
					"Database file could not be read from registry."); //$NON-NLS-1$

		// Datenbankverbindungsaufbau
		_connection = getConnectionByFileName(file, false);
	}

	// Aufbau der Datenbankverbindung zu einer URL der Form protocol:host:file
	public static Connection getConnectionByURL(String url) throws SQLException, ClassNotFoundException {
		String user = "SYSDBA"; //$NON-NLS-1$
		String pwd = "MASTERKEY"; //$NON-NLS-1$

		// Building this message calls getDriverClass, which loads the driver class named in the
		// registry so DriverManager can find it below. An unknown class name ends the connect
		// attempt with ClassNotFoundException.
		System.out.println("Datenbanktreiber-Klasse=" + getDriverClass()); //$NON-NLS-1$

		// A single-user installation keeps the built-in account. Otherwise user and password come
		// from the registry, and a read failure is rethrown as SQLException so this method keeps
		// its declared exceptions.
		if (!isSingleUserInstallation()) { // bei Client/Server-Installation den Benutzer mit verwenden
			try {
				user = getDBUserFromRegistry();
				pwd = getDBPwdFromRegistry();
			} catch (DatabaseException e) {
				throw new SQLException(e.getMessage());
			}
		}
		System.out.println("Verbinde jetzt mit Datenbank:"); //$NON-NLS-1$
		System.out.println("   " + url + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "   InstallTyp:" + MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBTYPE_VALUE) + "\n" //$NON-NLS-1$
				+ "   Benutzer: " + user + ", " + "****");//$NON-NLS-1$ //$NON-NLS-2$
		MTUtil.logprint(11, "Database.getConnectionByURL mark 3"); //$NON-NLS-1$

		Connection tmpConnection = null;
		if (isSingleUserInstallation()) {
			tmpConnection = DriverManager.getConnection(url, user, pwd);
		} else {
			tmpConnection = DriverManager.getConnection(url, user, pwd);
		}

		MTUtil.logprint(11, "Database.getConnectionByURL mark 4"); //$NON-NLS-1$

		// Every new connection takes the current static auto-commit and holdability settings, not
		// only the shared one.
		tmpConnection.setAutoCommit(_isAutoCommit);

		MTUtil.logprint(11, "Database.getConnectionByURL mark 5"); //$NON-NLS-1$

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
		if (isLocalFile && isClientInstallation())
			// local files of a client installation are reached via "localhost"
			url = url + "localhost:"; //$NON-NLS-1$
		else if (!isSingleUserInstallation() && ((_host != null) && (_host.length() != 0))) { // nur bei Client/Server benutzen
			url = url + _host + ":"; //$NON-NLS-1$
		}
		url = url + fileName;

		return getConnectionByURL(url);
	}

	public static String getProtocol() {
		return _protocol;
	}

	private static Class<?> getDriverClass() throws ClassNotFoundException {
		String driverClassName = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDRIVER_VALUE);
		return Class.forName(driverClassName);
	}

	public static Connection getConnection() {
		return _connection;
	}

	public static void shutdownCompact() throws SQLException {
		Statement s = _connection.createStatement();
		System.out.print("SHUTDOWN COMPACT..."); //$NON-NLS-1$
		s.executeUpdate("SHUTDOWN COMPACT"); //$NON-NLS-1$
		System.out.println("ok."); //$NON-NLS-1$
		s.close();
	}

	public static void close() {
		try {
			if (_connection != null) {
				// Without auto-commit, pending changes are committed first so closing does not
				// discard them. Setting the field to null makes a second close do nothing.
				if (!_isAutoCommit)
					_connection.commit();
				_connection.close();
				_connection = null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void registerAccess(String s_id) throws Exception {
		// A non-numeric id throws NumberFormatException before anything is written. Re-formatting
		// the parsed value normalizes the text, e.g. "007" is stored as "7".
		int i_id = Integer.parseInt(s_id);
		String id = String.valueOf(i_id); // um die App-ID formal zu prüfen
		if (!existsMetaValue(META_LASTACCESS_ID)) {
			createMetaValue(META_LASTACCESS_ID, id.getBytes());
		} else {
			String s_oldid = new String(metaValue(META_LASTACCESS_ID));
			int i_oldid = Integer.parseInt(s_oldid);
			// The stored id only ever grows. With "12" stored, registering "9" leaves it
			// unchanged, while "15" replaces it.
			if (i_id > i_oldid)
				updateMetaValue(META_LASTACCESS_ID, id.getBytes());
		}
	}

	public static boolean isSingleUserInstallation() {
		String type = MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBTYPE_VALUE);
		// A missing InstallType value counts as a single-user installation.
		if (type == null)
			return true;

		return type.equalsIgnoreCase("singleuser"); //$NON-NLS-1$
	}

	public static boolean isServerInstallation() {
		// This expects the InstallType value to exist, since the value is compared directly.
		return MTWinUtil.getRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBTYPE_VALUE)
				.equalsIgnoreCase("server"); //$NON-NLS-1$
	}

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
		try {
			MTWinUtil.setRegistryKey(RK_MEDITOOLS_KEY, RK_MEDITOOLS_SUBKEY, RK_MTDBPWD_VALUE, newPass);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DatabaseException(5, e,
					"Password changing failed: " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * register databaseEventListener to receive events when database is changed
	 *
	 * @param el DatabaseEventListener
	 */
	public static void addDatabaseUpdateListener(DatabaseUpdateListener el) {
		_eventListeners.add(el);
	}

	/**
	 * deregister databaseEventListener
	 *
	 * @param el DatabaseEventListener
	 */
	public static void removeDatabaseEventListener(DatabaseUpdateListener el) {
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
		if (!_fireEvents)
			return;
		// Each listener gets its own event object.
		for (int i = 0; i < _eventListeners.size(); i++) {
			DatabaseUpdateEvent event = new DatabaseUpdateEvent(Database.class, eventType, d);
			_eventListeners.get(i).databaseUpdated(event);
		}

		// commit pending changes when not in auto-commit mode
		try {
			// The commit runs only after all listeners were notified, and it is skipped entirely
			// while events are disabled.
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
		boolean oldVal = _fireEvents;
		_fireEvents = fireEvent;
		// database contents may have changed while events were blocked
		if (_fireEvents && !oldVal)
			fireDatabaseUpdateEvent(-1, null);
	}

	/**
	 * getting a document template from database.
	 *
	 * @param id String
	 * @return WordTemplate
	 */
	public static WordTemplate getTemplate(String id) {
		// Returns null when the id is unknown or a SQL error occurs.
		return getTemplateFromConnection(_connection, id);
	}

	public static int getMediToolsDatabaseVersion(Connection c) {
		// the database version is stored as meta value "applid"
		String databaseID = new String(metaValueByConnection(c, "applid")); //$NON-NLS-1$
		return Integer.parseInt(databaseID);
	}

	public static WordTemplate getTemplateFromConnection(Connection c, String id) {
		// Columns 1-8 are always selected, and licensetype is appended as column 9 only for
		// schemas at version 4.0.2 or later. It is read only under the same check, so older
		// databases never see a query for a missing column.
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
				q.setString(1, id);
				rs = q.executeQuery();
				if (rs.next()) {
					TemplateDescriptor td = new TemplateDescriptor();
					td.setDocumentid(id);
					td.setAuthorid(getString(1, rs));
					td.setDocumenttype(getString(2, rs));
					td.setDestinationMimetype(rs.getString(3));
					td.setCreationdate(rs.getTimestamp(4));
					td.setMimetype(rs.getString(5));

					td.setDestinationMetaID(rs.getString(8));
					if (isMT402)
						td.setLicenseType(rs.getInt(9));

					// Column 6 holds the document bytes and column 7 the field settings, matching
					// the order in the select list.
					result = new WordTemplate(rs.getBytes(6), rs.getBytes(7), td);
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

		return result;
	}

	public static TemplateDescriptor[] getTemplateDescriptorsByMimeType(String destinationMimetype, int licenseType) {
		return getTemplateDescriptorsByMimeType(_connection, destinationMimetype, licenseType);
	}

	public static TemplateDescriptor[] getTemplateDescriptorsByMimeType(Connection c, String destinationMimetype,
			int licenseType) {

		PreparedStatement q = null;
		ResultSet rs = null;

		ArrayList<TemplateDescriptor> resultList = new ArrayList<TemplateDescriptor>();
		if (c != null) {
			try {
				// A null mime type drops the mime filter and keeps only the license filter.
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
					// Templates whose document type contains "exampleauthor", in any letter case,
					// are never returned.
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

		return resultList.toArray(new TemplateDescriptor[0]);
	}

	public static TemplateDescriptor[] getTemplateDescriptorsByMetaid(String metaid, int licenseType) {
		return getTemplateDescriptorsByMetaidFromConnection(_connection, metaid, licenseType);
	}

	public static TemplateDescriptor[] getTemplateDescriptorsByMetaidFromConnection(Connection c, String metaid,
			int licenseType) {
		if (c == null)
			return new TemplateDescriptor[0];
		boolean isMT402 = getMediToolsDatabaseVersion(c) >= Integer.parseInt(UpdateStrategies.MEDITOOLS_4_0_2);
		PreparedStatement q = null;
		ResultSet rs = null;

		ArrayList<TemplateDescriptor> templates = new ArrayList<TemplateDescriptor>();
		try {
			// The licensetype column is added only for schemas at version 4.0.2 or later. The
			// destination meta id is not selected; the argument is copied into each descriptor
			// instead.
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
		PreparedStatement upd = null;
		TemplateDescriptor td = t.getTemplateDescriptor();
		// The existence check runs before any statement is prepared, so a duplicate id throws at
		// once instead of reaching the insert.
		if (existsDocument(t.getId())) {
			throw new RuntimeException(Messages.getString("Database.0002") + " " + t.getId() + " " + Messages.getString("Database.0003")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		try {
			upd = _connection.prepareStatement(
					"insert into templates (templateid, authorid, documenttype, mimetype, destmimetype, creationdate, document, fieldsetting, hash, destmetaid, licensetype) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"); //$NON-NLS-1$
			upd.setString(1, td.getDocumentid());
			// With doWriteUTF, author and document type go through the local setString helper,
			// which returns the statement to keep using. Otherwise they are bound as plain
			// strings.
			if (doWriteUTF) {
				upd = setString(2, td.getAuthorid(), upd);
				upd = setString(3, td.getDocumenttype(), upd);
			} else {
				upd.setString(2, td.getAuthorid());
				upd.setString(3, td.getDocumenttype());
			}

			upd.setString(4, td.getMimetype());
			upd.setString(5, td.getDestinationMimetype());

			// A template without a creation date is stored with the current time.
			Timestamp ts = td.getCreationdate();
			if (ts == null)
				ts = new Timestamp((new Date()).getTime());
			upd.setTimestamp(6, ts);
			upd.setBytes(7, t.getBytes());
			upd.setBytes(8, t.getFieldSetting().getBytes());
			upd.setString(9, Util.bytesToString(t.getHash()));
			upd.setString(10, td.getDestinationMetaID());
			upd.setInt(11, td.getLicenseType());
			upd.executeUpdate();

			// The creation mode is set only after a successful insert. SQL errors are shown and
			// not rethrown, so the mode stays unchanged then.
			t.setCreationMode(2);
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
		PreparedStatement upd = null;

		TemplateDescriptor td = t.getTemplateDescriptor();

		if (!existsDocument(t.getId())) {
			throw new RuntimeException(Messages.getString("Database.0004") + " " + t.getId() + " " + Messages.getString("Database.0005")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		try {
			String st = "update templates set authorid = ?, documenttype = ?, " + //$NON-NLS-1$
					"mimetype = ?, destmimetype = ?, creationdate = ?, document = ?, fieldsetting = ?, hash = ?, destmetaid = ?, licensetype = ? where templateid = ?"; //$NON-NLS-1$
			upd = _connection.prepareStatement(st);

			// Author and document type always go through the setString helper here, unlike the
			// plain option in createTemplate.
			upd = setString(1, td.getAuthorid(), upd);
			upd = setString(2, td.getDocumenttype(), upd);

			upd.setString(3, td.getMimetype());
			upd.setString(4, td.getDestinationMimetype());
			Timestamp ts = td.getCreationdate();
			if (ts == null)
				ts = new Timestamp((new Date()).getTime());
			upd.setTimestamp(5, ts);
			upd.setBytes(6, t.getBytes());
			upd.setBytes(7, t.getFieldSetting().getBytes());
			upd.setString(8, Util.bytesToString(t.getHash()));
			upd.setString(9, td.getDestinationMetaID());
			upd.setInt(10, td.getLicenseType());
			// The template id is bound last as the key of the where clause and is itself never
			// changed.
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
}
