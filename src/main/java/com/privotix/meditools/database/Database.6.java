package com.privotix.meditools.database;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Static access to the MediTools database; this part imports patients, documents and templates
 * from another database file.
 */
public class Database {

	private static Connection _connection = null;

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
		PrintWriter printer = null;
		if (log != null) {
			printer = new PrintWriter(log);
		}
		final String oldurl = oldPath.getAbsolutePath();
		Connection newdb = getConnection();
		// Returns without an exception when there is no current database, so the caller gets no
		// error.
		if (newdb == null) {
			System.err.println("importOldDocuments: newdb == null");
			return;
		}
		if (progress != null) {
			// Provisional maximum until the real amount of work is known.
			progress.setMaxProgressSteps(4000);
		}

		// Case-insensitive check, done before the old file is opened.
		if (!oldPath.getAbsolutePath().toLowerCase().endsWith(".gdb") && !oldPath.getAbsolutePath().toLowerCase().endsWith(".mtp")) {
			throw new IOException(Messages.getString("Database.0025") + " " + oldurl + " " + Messages.getString("Database.0026"));
		}
		if (progress != null) {
			progress.setProgressLabel(Messages.getString("Database.0024"));
		}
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
		boolean canHash = false;

		try {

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
				// If several rows match, the last one wins.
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
				// The cause is only written to the log; the thrown exception carries a fixed
				// message.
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
				// A missing applid row leaves lastid null, so this throws and the catch keeps
				// version 0 with isUTF8Strings still true and canHash false; every version-gated
				// branch below then takes its oldest path.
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
				e.printStackTrace();
			}
			if (progress != null) {
				progress.setProgressLabel(Messages.getString("Database.0040"));
			}
			if (progress != null) {
				// The final step count is the remaining import work, plus the steps already taken,
				// plus one for the closing increment after the template pass.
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
			
			// If the newer column set cannot be prepared, the five-column query is used and sex
			// and type keep their defaults.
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
				
				if (isUTF8Strings) {
					name = getString(2, rs);
					preName = getString(3, rs);
				} else {
					name = rs.getString(2);
					preName = rs.getString(3);
				}
				// The time of day is dropped from the birth date, which matters for the duplicate
				// lookup.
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

				// Defaults for files that have no sex or type columns.
				short sex = 0;
				short personType = 1;
				
				if (ver_acc_db >= 100322) {
					if (isWithSex) {
						sex = rs.getShort(6);
						personType = rs.getShort(7);
					}
				}
				// Files without a nodeid column reuse the person type as node id.
				short nodeId = personType;
				if (ver_acc_db >= Integer.parseInt("131118")) {
					nodeId = rs.getShort(8);
				}
				pd = null;

				// Duplicates are found by name, first name and birth date only. A match reuses the
				// existing patient id and inserts nothing.
				pd = getDescriptorSet().getPersonDescriptor(name, preName, birthdate);

				oldpatid = rs.getString(1);
				
				// Keine Dublette
				if (pd == null) {
					if (printer != null) {
						printer.print(" " + Messages.getString("Database.0045") + " ");
					}
					
					// The insert shape follows the version of the current database, not the source
					// file, so nodeid is written only when the target has that column.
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
					// The mapping is stored before the insert so that the document loop can
					// reassign each document's patient id.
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

			// Reloads the descriptor cache after the patient inserts, before documents are looked
			// up per patient.
			initializeDescriptorCache();
			count = 0;
			String hash = null;

			if (progress != null) {
				progress.setProgressLabel(Messages.getString("Database.0052"));
			}

			if (printer != null) {
				printer.println("\n" + Messages.getString("Database.0053") + "...");
			}

			if(ver_acc_db >= Integer.parseInt("160629")) {
				// Column positions depend on canHash: with a hash, 13 is hash, 14 metaid and 15
				// locale; without one, metaid moves to 13 and locale to 14. Files below 40103 have
				// neither hash nor metaid.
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
				
				// Gives null for patients that were never mapped and for the "TemplateDummy"
				// pseudo patient, which has no entry in idTable.
				newpatid = idTable.get(rs.getString(2));
				if (canHash) {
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

				if (newpatid == null && !(rs.getString(2).equals("TemplateDummy"))) {
					if (printer != null) {
						printer.println(Messages.getString("Database.0058") + "\n" + Messages.getString("Database.0059") + " " + Messages.getString("Database.0060"));
					}
				} else {
					String meta;
					// Mimetype
					String mimetype = rs.getString(5);

					// Only the newest master-data document per patient survives: an existing one
					// with the same or a later creation date wins, and an older one is deleted
					// before the imported one is inserted.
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
								deleteDocument(sd.getDescriptor());
							}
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
							// The imported master data gets a fresh id that is not recorded in
							// idTable, and its meta is the fixed value "PIS".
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

							// Added even when the insert reports failure, so the sex pass below
							// must handle every listed patient.
							updateClientSexList.add(newpatid);
						}
					} else if (mimetype.startsWith("text/xml/VOLUME")) {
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
						// idTable holds both patient ids and document ids in one map, so an old
						// document id equal to an old patient id would overwrite that patient's
						// mapping.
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
						// Skipped: documents without a mapped patient, template dummies, and HTML
						// documents of any letter case.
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
					// Templates are matched by hash only, so a renamed but identical template is
					// not imported again.
					if (privateExistsByHash(newdb, "templateid", "templates", null, rs.getString(3))) {
						if (printer != null) {
							printer.println(Messages.getString("Database.0085") + " \"" + documentType + "\" " + Messages.getString("Database.0086"));
						}

					} else {
						WordTemplate t = getTemplateFromConnection(olddb, rs.getString(1));
						// The template gets a new id before it is stored, so the id it had in the
						// old file is never reused.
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
			// Rethrown unchanged. The finally block still closes the statements and the old
			// database, so nothing below runs after a failure.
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
		for (int i = 0; i < updateClientSexList.size(); i++) {
			String newpatid = updateClientSexList.get(i);

			XMLDocument sd = getStammdatenDocument(newpatid);

			String value = sd.getNodeByPath("Body/Proband/Anamnese@sex").getNodeValue();

			int sex = 0;
			if (value.equals("female")) {
				sex = 2;
			} else if (value.equals("male")) {
				sex = 1;
			}
			if (sd.getPersonDescriptor().getGender() == 0 && sex != 0) {
				sd.getPersonDescriptor().setSex(sex);
				updatePersonDescriptor(sd.getPersonDescriptor());
			}
		}

		fireDatabaseUpdateEvent(4, null);

		if (printer != null) {
			printer.println("\n" + Messages.getString("Database.0090"));
		}
	}

}
