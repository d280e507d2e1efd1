package com.privotix.meditools.database;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.security.User;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.utilities.Util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * Statische Verwaltungsklasse für ein Netzwerk von MediTools-Datenbanken.
 *
 */
public class Database {

	/**
	 * Single connection shared by all methods of this class. getUsers returns an empty list while
	 * it is null.
	 */
	private static Connection _connection = null;

	/**
	 * Erzeugt eine neue PersonDescriptor-Instanz, mit einer neuen, freien Patientenid, aktuellem Datum als Geburtsdatum und Erstelldatum.
	 * @return Neue Instanz von PersonDescriptor.
	 */
	public static PersonDescriptor createPersonDescriptor() {
		PersonDescriptor pd = new PersonDescriptor();
		String id = nextPatientId();
		// The meta counter is advanced as soon as the id is handed out, before any insert, so a
		// descriptor that is never saved still uses up its id.
		incPatientIdMeta( id );
		java.sql.Date date = Util.todaySQLDate();
		pd.setId( id );
		pd.setLastName( Messages.getString( "Database.0014" ) ); //$NON-NLS-1$
		pd.setFirstName( "" ); //$NON-NLS-1$
		pd.setBirthdate( date );
		pd.setCreationdate( date );
		pd.setSex( 0 );
		return pd;
	}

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
		PreparedStatement upd = null;
		try {
			// The schema version is read from the shared connection, not from c, so the default
			// database decides which column list is used even when c points elsewhere.
			int version = getMediToolsDatabaseVersion( _connection );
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
			// Values are narrowed to short. Anything outside -32768..32767 wraps, e.g. 40000 is
			// stored as -25536.
			upd.setShort( 5, (short) pd.getGender() );
			upd.setShort( 6, (short) pd.getPersonType() );
			upd.setDate( 7, pd.getCreationdate() );
			// This must stay the same test as the one that chose the statement: the eight-column
			// insert needs parameter 8, and the seven-column one has no eighth placeholder.
			if ( version >= Integer.parseInt( "131118" ) ) {
				upd.setShort( 8, (short) pd.getNodeId() );
			}
			upd.executeUpdate();
			// With false, neither the cache nor listeners are told about the new person.
			if ( addToCache ) {
				addToDescriptorCache( pd );
				Database.fireDatabaseUpdateEvent( 4, pd );
			}
		} catch ( SQLException e ) {
			// Errors are only shown, not thrown: the caller cannot tell that the insert failed.
			// The cache and event steps are skipped because executeUpdate threw before them.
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
		// The id must be a decimal integer, otherwise this throws NumberFormatException; for
		// example, "41" stores "42" as nextpatientid, encoded with the platform default charset.
		String nextid = String.valueOf( new Integer( lastId ).intValue() + 1 );
		updateMetaValue( "nextpatientid", nextid.getBytes() ); //$NON-NLS-1$
	}

	public static void deletePatient( PersonDescriptor pd ) {
		String id = pd.getId();
		PreparedStatement upd = null;
		try {
			// Documents of the patient go first. If the second delete fails, the documents are
			// already gone and the patient row remains.
			upd = _connection.prepareStatement( "delete from documents where patientid = ?;" ); //$NON-NLS-1$
			upd.setString( 1, id );
			upd.executeUpdate();
			upd.close();
			upd = _connection.prepareStatement( "delete from patients where id = ?;" ); //$NON-NLS-1$
			upd.setString( 1, id );
			upd.executeUpdate();
			upd.close();
			// Nulled after the explicit close so the finally block does not close it a second
			// time.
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

		// This runs after the try block, so the whole cache is rebuilt and the event fired even if
		// a delete failed.
		initializeDescriptorCache();
		fireDatabaseUpdateEvent( 6, pd );
	}


	public static void deleteUser( String uname ) {
		// Every user lookup, insert and delete passes the name through cutUserName, so stored and
		// queried names match.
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
		final String name = cutUserName( uname );
		if ( existsUser( name ) ) {
			return false;
		}
		// encrypt
		String pw = pass;
		if ( pw == null ) {
			pw = ""; //$NON-NLS-1$
		}
		// Null and empty passwords both become MTAuthenticator.EMPTY_PWD before encryption, so
		// they are stored identically.
		if ( pw.length() == 0 ) {
			pw = MTAuthenticator.EMPTY_PWD;
		}
		byte[] pbytes = new byte[0];
		try {
			// Any failure while encrypting returns false before the database is touched.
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
			// New users get an empty priv value, so getPriv returns "" for them until it is set.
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
		// Like the event, this runs even when the delete threw.
		removeFromDescriptorCache( dd );
		fireDatabaseUpdateEvent( 3, dd );
	}

	public static void deleteTemplate( TemplateDescriptor td ) {
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement( "delete from templates where templateid = ?;" ); //$NON-NLS-1$
			// Templates are keyed by the descriptor's document id.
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

	public static void renameTemplate( TemplateDescriptor td, String newName ) {
		PreparedStatement upd = null;
		try {
			// The template's name lives in the documenttype column.
			upd = _connection.prepareStatement( "UPDATE templates SET documenttype = ? WHERE templateid = ?" ); //$NON-NLS-1$
			upd = setString( 1, newName, upd );
			upd.setString( 2, td.getDocumentid() );
			upd.executeUpdate();
			// The descriptor takes the new name only after the database update succeeded.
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

	public static void updateDocument( Document document ) {
		String id = document.getId();
		// The check comes first because an update with an unknown documentid would change no rows
		// and report nothing.
		if ( existsDocument( id ) ) {
			updateDocument( document.getDescriptor(), document.getBytes(), document.getHash() );
		} else {
			System.err
				.println( "Error: Database.updateDocument(): documentid " + id + " existiert nicht in Datenbank." ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	private static void updateDocument( DocumentDescriptor dd, byte[] docbytes, byte[] hash ) {
		PreparedStatement upd = null;
		try {
			upd = _connection.prepareStatement(
					"update documents set document = ?, patientid = ?, hash = ? where documentid = ?;" ); //$NON-NLS-1$				
			int ix = 1;
			upd.setBytes( ix++, docbytes );
			upd.setString( ix++, dd.getPatientid() );
			// The hash is stored as a string produced by Util.bytesToString, not as raw bytes.
			upd.setString( ix++, Util.bytesToString( hash ) );
			upd.setString( ix++, dd.getDocumentid() );
			upd.executeUpdate();
			// Listeners are notified only after the update succeeded.
			fireDatabaseUpdateEvent( 1, dd );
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

	public static boolean existsDocument( String docid ) {
		// A null id is answered with false without querying.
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
				// makes new String throw, which ends up as a DatabaseException with code 0.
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
			throw new DatabaseException( 0, e );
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
			// A missing user throws code 8. Duplicate names are only logged, and the first row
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
				// Only SQLException is caught below, so this code 8 exception reaches the caller
				// directly.
				throw new DatabaseException( 8, null );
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
			throw new DatabaseException( 0, e );
		}
		// The stored bytes are decoded with the platform default charset.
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
				throw new DatabaseException( 8, null );
			}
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
			// rethrown as is so that code 8 is not wrapped into code 0.
			if ( e instanceof DatabaseException ) {
				throw (DatabaseException) e;
			}
			throw new DatabaseException( 0, e );
		}
		return result;
	}

	/**
	 * Erzeugt einen  neuen documentid-String abhängig von der aktuellen Uhrzeit in Millisekunden.
	 * @return Neue documentid.
	 */
	public static String createDocumentId() {
		String id = null;
		do {
			// The id is the current time in milliseconds. A call in the same millisecond as an
			// existing document repeats until the clock moves on. The id is not reserved, so two
			// callers can get the same one before either inserts.
			id = String.valueOf( new Date().getTime() );
		} while ( existsDocument( id ) );
		return id;
	}

	public static String createTemplateId() {
		String id = null;
		do {
			// Same scheme as createDocumentId, checked against the templates table instead.
			id = String.valueOf( new Date().getTime() );
		} while ( existsTemplate( id ) );
		return id;
	}

	public static void createDocument( Document doc ) {
		createDocument( _connection, doc );
	}




}
