package com.privotix.meditools.database;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.XMLDocumentType;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Static access to the documents and patients tables, with an in-memory cache of all document and
 * person descriptors.
 */
public class Database {

	/**
	 * Shared connection used by every read in this class. Each query method returns its failure
	 * value (null, false or "") while it is null.
	 */
	private static Connection _connection = null;

	/**
	 * Filled by initializeDescriptorCache and extended by createDocument, so a newly stored
	 * document is findable without a reload.
	 */
	private static DescriptorSet _descriptorCache = null; // Cache aller Document- und Person-Descriptoren aus der Datenbank.
	
	/**
	 * Dokumenttyp der Stammdaten-Dokumente.
	 */
	public static String TYP_STAMMDATEN;

	/**
	 * Meta-Id der Volume-Dokumente.
	 */
	public static String META_VOLUME;
	
	/**
	 * Name written to ACTUALUSER to mark documents held by this machine.
	 */
	private static String _thisHost = null;

    /**
     * Dokument in die Datenbank speichern.
     * @param c Zu verwendende Datenbankverbindung.
     * @param doc Zu speicherndes Dokument.
     */
		public static void createDocument(Connection c, Document doc)
			{
			PreparedStatement upd = null;
			DocumentDescriptor dd = (DocumentDescriptor)doc.getDescriptor();
			
			// Das Creationdate, sofern nicht bekannt, auf den aktuellen Zeitpunkt setzen.
			
			if (dd.getCreationdate() == null) { dd.setCreationdate(Util.todayTimestamp()); }
			
			// A duplicate ID is rejected before any statement is prepared. The call then only logs
			// and leaves the table, the cache and the creation mode unchanged, but the
			// descriptor's creation date may already have been filled in above.
			if (existsDocument(doc.getId()))
				{
		        System.err.println("Error: Database.createDocument(): Documentid " + doc.getId() + " " + ("bereits vorhanden.") );
				return;
				}
			
			try
				{
				int version = 0;
				// The schema version is read before preparing the insert, because the locale
				// column and its parameter depend on it.
				version = Database.getMediToolsDatabaseVersion(_connection);
				// Schema versions from 160629 on have a locale column. The column list here and
				// the binding of parameter 15 below must use the same threshold, or the number of
				// placeholders will not match the bound values.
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
		        upd.setBytes(12, dd.getSigninfo());
		        upd.setBytes(13, doc.getBytes() ); // Actual Document
		        upd.setString(14, Util.bytesToString(doc.getHash()));
		        if(version >= Integer.parseInt("160629"))
		        {
		        	// Only the language code is stored. A locale such as de_CH is written as "de"
		        	// and read back by queryDescriptorSet as a language-only locale.
		        	String l = (dd.getLocale() != null) ? dd.getLocale().getLanguage() : Language.getLocale().getLanguage();
		        	upd.setString(15, l);
		        }
		        upd.executeUpdate();
		        
		        // Creation Mode des Dokuments setzen.
		        doc.setCreationMode(2);

		        // Neuen Document Descriptor an die Descriptor-Liste anhängen.
		        addToDescriptorCache(dd);
				
				// Update Event auslösen.
				fireDatabaseUpdateEvent(0, dd);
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
		DescriptorSet s = getDescriptorSet();
		ArrayList<DocumentDescriptor> descrs = s.getDocumentDescriptorList(patId);
		DocumentDescriptor dd = null;
		for (int i = 0; i < descrs.size(); i++)
			{
			dd = (DocumentDescriptor)descrs.get(i);
			// The first entry with meta id PIS and type TYP_STAMMDATEN wins, both compared
			// case-insensitively. If TYP_STAMMDATEN is null, equalsIgnoreCase returns false and
			// nothing matches.
			if ((dd.getMetaid().equalsIgnoreCase("PIS")) &&
				(dd.getDocumenttype().equalsIgnoreCase(TYP_STAMMDATEN)))
				{
				break;
				}
			// Reset on every non-matching entry, so after the loop dd is non-null only when a
			// match was found. An empty list yields null.
			dd = null;
			}
		if (dd != null)
			{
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
		DescriptorSet s = getDescriptorSet();
		DocumentDescriptor volumedds[] = s.getDocumentDescriptorsByMeta(patId, META_VOLUME);
		XMLDocument volume;
		
		// With no volume descriptor, a new volume is created and stored. With several, the first
		// one from the cache is used.
		if (volumedds.length == 0)
			{
			XMLDocumentType type = (XMLDocumentType)DocumentType.getByMetaID(Database.META_VOLUME);
			volume = (XMLDocument)type.createNewDocument(getPersonDescriptor(patId));
			createDocument(volume);
			}
		else
			{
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
			DocumentDescriptor dd = getDescriptorSet().getDocumentDescriptor(documentid);
			// Only the descriptor cache is searched, not the table, so a document stored by
			// another host after the last cache load is not found here.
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
			
        Document doc = type.createDocument(getDocumentBytes(descr.getDocumentid()), descr,  pd);
        	if (changeWriteAccess) doc.setWriteAccess(isWriteAccess(descr.getDocumentid()));
        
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
			PreparedStatement q = null;
			ResultSet rs = null;
			// Null is returned for a missing row, a duplicate row, any exception and a missing
			// connection, so callers cannot tell these cases apart.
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
		 * Returns false on a missing row, a duplicate row, any exception or a missing connection,
		 * so a lookup failure reads as no write access.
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
			// Only a document that is free or already held by this host is changed, so this call
			// never overwrites another host's entry in ACTUALUSER.
			if (!isWriteAccess(docid)) return;
			
			PreparedStatement q = null;

			if (_connection != null)
				try
					{
					q = _connection.prepareStatement("update documents set ACTUALUSER = ? where documentid = ?;");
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
		 * Returns "" on a missing row, a duplicate row, any exception or a missing connection.
		 * Otherwise the ACTUALUSER value as read by getString.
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
		 * Returns "" on a missing row, a duplicate row, any exception or a missing connection.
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
	 * Runs through executeUpdate, so sql must be a statement that returns no rows. Returns false
	 * if closing the statement fails, even after the update itself succeeded.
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
        // Loaded on first use. Later calls return the same instance without reloading;
        // initializeDescriptorCache must be called to refresh it.
        if (_descriptorCache == null) initializeDescriptorCache();
        return _descriptorCache;
        }

     /**
     * Descriptor-Cache neu holen. Alte Daten werden unwiederbringlich gelöscht.
     */
    public static void initializeDescriptorCache()
        {
        // The existing instance is refilled rather than replaced, so references handed out earlier
        // by getDescriptorSet see the new contents.
        if (_descriptorCache == null) _descriptorCache = new DescriptorSet();
        MediTools._processSynchronizer.lock();
        queryDescriptorSet(_descriptorCache);
        MediTools._processSynchronizer.unlock();
        }
		
    /**
     * Holt alle Dokument- und Personenbeschreibungen aus der Datenbank in das angegebene DescriptorSet.
     *
     * @param ds Zu füllendes DescriptorSet.
     */

    private static void queryDescriptorSet(Database.DescriptorSet ds)
        {
        PreparedStatement q = null;
        ResultSet rs = null;

        // The set is emptied before querying. If a query fails, the set stays empty or holds only
        // the rows read so far.
        ds.clear();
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
                // Documents are read before persons. Both lists come from the same connection and
                // the same schema version read above.
                while (rs.next())
                    {
                    // Sleep(1) wird gemacht, um anderen Threads eine CPU-Pause zu gönnen.

                    if (isSingleUserInstallation() == false) Thread.sleep(1);

                    DocumentDescriptor dd = new DocumentDescriptor(false);
                    dd.setDocumentid(rs.getString( 1));
                    dd.setPatientid( rs.getString( 2));
                    dd.setAuthorid(getString(3, rs));
                    dd.setDocumenttype((String)getString(4, rs));
                    dd.setMimetype(rs.getString( 5));
                    dd.setMetaid(rs.getString( 6));
                    dd.setCreationdate(rs.getTimestamp( 7));
                    dd.setComment((String)getString(8, rs));
                    dd.setExportstate(rs.getString( 9));
                    dd.setUserstate((String)getString(10, rs));
                    dd.setDocversion((String)getString(11, rs));
                    dd.setSigninfo(rs.getBytes( 12));
                    // Reset first, so rows from schemas without a locale column, or with a null
                    // value, carry no locale.
                    dd.setLocale(null);
                    if(version >= Integer.parseInt("160629"))
						{
                        String l = (String)getString(13, rs);
                        if(l != null)
                        	{
                        	dd.setLocale(new Locale(l));
                        	}
						}
                    ds.addDocumentDescriptor(dd);
                    }
                q.close(); q = null;
                rs.close(); rs = null;

                // The nodeid column exists from schema version 131118. On older schemas the node
                // id of persons is left unset.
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
                    pd.setLastName((String)getString(2, rs));
                    pd.setFirstName((String)getString(3, rs));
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
	        	e.printStackTrace();
            	}

        else System.err.println("Error while queryDescriptorSet: Database connection is not yet initialized.");
        }

	}
