package com.privotix.meditools.database;
import com.privotix.meditools.Messages;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.Language;
import com.privotix.utilities.MTWinUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Database {
	private static Connection _connection = null;
	private static DescriptorSet _descriptorCache = null;
	
	
	
	public static void updateDocumentDescriptor(DocumentDescriptor descr) {
		String id = descr.getDocumentid();
		if (id == null || id.equals("")) 
			throw new RuntimeException(Messages.getString("Database.0006")); //$NON-NLS-1$
		if (!existsDocument(id))
			throw new RuntimeException(Messages.getString("Database.0007")+" "+id+" "+Messages.getString("Database.0008"));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		int dbVersion = getMediToolsDatabaseVersion(_connection);
		
		PreparedStatement upd =null;
		try {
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
			upd = setString(2, descr.getAuthorid(), upd);
			upd = setString(3, descr.getDocumenttype(), upd);
			upd.setString(4, descr.getMimetype());
			upd.setString(5, descr.getMetaid());
			Timestamp ts = new Timestamp(descr.getCreationdate().getTime());
			upd.setTimestamp(6, ts);
			upd = setString(7, descr.getComment(), upd);
			upd.setString(8, descr.getExportstate());
			upd = setString(9, descr.getUserstate(), upd);
			upd = setString(10, descr.getDocversion(), upd);
			// newer database versions also store the locale
			if (dbVersion >= Integer.parseInt("160629")) {
				String l = ((descr.getLocale()!=null) ? descr.getLocale().getLanguage() : Language.getLocale().getLanguage());
				upd.setString(11, l);
				// docid
				upd.setString(12, descr.getDocumentid());
			} else {
				// docid
				upd.setString(11, descr.getDocumentid());	        
			}
			upd.executeUpdate();
			fireDatabaseUpdateEvent(2, descr);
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
	

	public static void updatePersonDescriptor(PersonDescriptor descr) {
		PreparedStatement upd = null;

		String id = descr.getId();
		if (id == null || id.equals("")) //$NON-NLS-1$
			throw new RuntimeException(Messages.getString("Database.0009")+" "+id+" "+Messages.getString("Database.0010")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (!existsPatient(id))
			throw new RuntimeException(Messages.getString("Database.0011")+" "+id+" "+Messages.getString("Database.0012")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (descr.getNodeId() == -1)
			throw new RuntimeException("Person "+descr.toString()+" has nodeId = -1");
		try {
			int dbVersion = getMediToolsDatabaseVersion(_connection);
			if(dbVersion >= Integer.parseInt("131118"))
				upd = _connection.prepareStatement("update patients set name = ?, surname = ?, birthdate = ?, sex = ?, type = ?, creationdate = ?, nodeid = ? where id = ?");
			else							
				upd = _connection.prepareStatement("update patients set name = ?, surname = ?, birthdate = ?, sex = ?, type = ?, creationdate = ? where id = ?");
			// required parameters
			upd = setString(1, descr.getLastName(), upd);
			upd = setString(2, descr.getFirstName(), upd);
			try {
				upd.setDate(3, descr.getBirthdate());
				upd.setShort(4, (short) descr.getGender());			
				upd.setShort(5, (short) descr.getPersonType());
				upd.setDate(6, descr.getCreationdate());
				if(dbVersion >= Integer.parseInt("131118")) {
					upd.setShort(7, (short) descr.getNodeId());
					upd.setString(8, id);
				} else {
					upd.setString(7, id); 
				}
				upd.executeUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// replace old descriptor in cache
			if (_descriptorCache != null) {
				PersonDescriptor pd = _descriptorCache.getPersonDescriptor(descr.getId());
				removeFromDescriptorCache(pd);
				addToDescriptorCache(descr);
			}
			fireDatabaseUpdateEvent(5, descr);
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
			return null;
		}
		return bytes;
	}	
	
	public static String getDatabasePassword() throws DatabaseException {
		return getDBPwdFromRegistry();
	}
	
	public static void changeDatabasePassword(String newPass) throws DatabaseException {
		changeDatabasePasswordFB(newPass);
	}
	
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
		
		if (isServerInstallation()) {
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

			// HKEY_LOCAL_MACHINE
			String fbroot = MTWinUtil.getRegistryKey(
					-2147483646,
					"SOFTWARE\\Firebird Project\\Firebird Server\\Instances", //$NON-NLS-1$
					"DefaultInstance");         //$NON-NLS-1$
			
			File gsecFile = new File(fbroot, "bin/gsec.exe"); //$NON-NLS-1$
			String gsecPath = gsecFile.toString();
			try {
				gsecPath = gsecFile.getCanonicalPath();
			} catch (Exception e) {
				// Ignore for now
			}
			cmd[0] = gsecPath;
			cmd[2] = getDBUserFromRegistry();
			cmd[4] = oldPass;
			cmd[6] = cmd[2];	// user names must be identical
			cmd[8] = newPass;
			
			try {
				setDBPwd(newPass);
				Process wp = Runtime.getRuntime().exec(cmd);
				wp.waitFor();
				System.out.println("Datenbank-Kennwort geändert."); //$NON-NLS-1$
			} catch (Exception e) {
				e.printStackTrace();
				setDBPwd(oldPass);
				throw new DatabaseException(11, e);
			}
		}
		setDBPwd(newPass);
	}
	

	/** Writes password */
	public static void setPass(String uname, String pass) {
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
		String eKey = ""; //$NON-NLS-1$
		try { 
			eKey = MTAuthenticator.encrypt(Integer.toString(nbMaxUsers));
		} catch (Exception ee) { ee.printStackTrace(); }
		updateMetaValue("maxuser", eKey.getBytes()); //$NON-NLS-1$
	}
	
	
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
		} catch (SQLException e) {
			e.printStackTrace();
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
			throw new DatabaseException(0, e, "Error while retrieving type entry \""+key+"\"");
		}
		return result;
	}
	
	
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
			throw new DatabaseException(0, e, "Error while clearing type entries.");
		}
	}
	
	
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
		ResultSet rs = null;
		PreparedStatement q = null;

		// first, try nextpatientid entry in meta table of database
		byte[] idbytes = metaValue("nextpatientid");
		String id = new String(idbytes);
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
					intid = new Integer(id).intValue();
				} catch (NumberFormatException ex) {
					intid = 0;
				}
				maxid = Math.max(maxid, intid);
			}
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
		String id = nextPatientId();
		incPatientIdMeta(id);
		return id;
	}
	
	
}
