package com.privotix.meditools.database;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Routines that rename game notations and viewer document types, and the helpers that write
 * those changes back to the database and the in-memory type list.
 */
public class Database
{	
	private static Connection _connection = null;

	public static void updateGameNotations()
	{
		// set proper game titles
		
		String notationType = ApplProperties.getProperty("games.notation"); //$NON-NLS-1$

		// Only "bup" and "at", in any case, rename anything. Any other value still rewrites the
		// type list below.
		if (notationType.equalsIgnoreCase("bup"))  //$NON-NLS-1$
		{
			updateGameNotations(Messages.getString("Database.0097"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_A]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0098"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_V]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0099"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_RIHOEBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0100"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SOUNDBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0101"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0102"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BLITZBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0103"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_TRIOBOY]); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0104"), BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_LANGBOY]); //$NON-NLS-1$
			
			// The 10S meta IDs get their own titles, separate from the base game IDs above.
			updateGameNotations(Messages.getString("Database.0105"), BBUP_Setup.META_BrainA10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0106"), BBUP_Setup.META_BrainV10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0107"), BBUP_Setup.META_Rihoe10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0108"), BBUP_Setup.META_Sound10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0109"), BBUP_Setup.META_Sync10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0110"), BBUP_Setup.META_Blitz10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0111"), BBUP_Setup.META_Trio10S); //$NON-NLS-1$
			updateGameNotations(Messages.getString("Database.0112"), BBUP_Setup.META_Lang10S); //$NON-NLS-1$
			
			updateViewer("view_BrainboyVisuellData_1_0",Messages.getString("Database.0113"),Messages.getString("Database.0114"));
			updateViewer("view_BrainboyAuditivData_1_0",Messages.getString("Database.0115"),Messages.getString("Database.0116"));
			updateViewer("view_RihoeboyData_1_0",		Messages.getString("Database.0117"),Messages.getString("Database.0118"));
			updateViewer("view_SoundboyData_1_0",		Messages.getString("Database.0119"),Messages.getString("Database.0120"));
			updateViewer("view_BlitzboyData_1_0",		Messages.getString("Database.0121"),Messages.getString("Database.0122"));
			updateViewer("view_SyncboyData_1_0",		Messages.getString("Database.0123"),Messages.getString("Database.0124"));
			updateViewer("view_TrioboyData_1_0",		Messages.getString("Database.0125"),Messages.getString("Database.0126"));
			updateViewer("view_LangboyData_1_0",		Messages.getString("Database.0127"),Messages.getString("Database.0128"));
		}
		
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
	
	private static void updateViewer(String typeName, String oldTitle, String newTitle)
	{
		try 
		{
			String statement = "select object from types where name = ?"; //$NON-NLS-1$
			PreparedStatement prepState = _connection.prepareStatement(statement);
			setString(1, typeName, prepState);
			ResultSet result = prepState.executeQuery();
			
			// The return value is not checked. If no type has this name, the read below throws and
			// the exception is only printed.
			result.next();
			
			String enc = "UTF-8"; //$NON-NLS-1$
			// Only the first 50 characters are decoded, with the platform charset, to find the
			// declared encoding. A stored object shorter than that makes substring throw, and
			// nothing is updated.
			String start = new String(result.getBytes(1)).toString().substring(0,50);
			// "encoding=" is 9 characters and +1 skips the opening quote. When it is absent,
			// lastIndexOf gives -1, so pos0 is 9, which is why the check below tests for more than
			// 9. For example, in <?xml version="1.0" encoding="ISO-8859-1"?> the match is at 20,
			// so pos0 is 30, the first letter of the value.
			int pos0 = start.lastIndexOf("encoding=") + 10; //$NON-NLS-1$
			// only when an encoding is declared in the XML header
			if (pos0 > 9)
			{
				// This expects the encoding attribute to be the last one in the header, in double
				// quotes, so that the closing quote comes right before ?>.
				int pos1 = start.indexOf("\"?>"); //$NON-NLS-1$
				enc = start.substring(pos0,pos1).toUpperCase();
			}
			// The whole object is decoded with the declared encoding and encoded back with the
			// same one, so the stored bytes keep the charset their header names.
			String docContent = new String(result.getBytes(1),enc);
			// This replaces every literal occurrence of the old title, not just the first.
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
	
	private static void updateXMLTypeObjects(String typeName, String oldTitle, String newTitle)
	{
		try 
		{
			String statement = "select object from types where name = ?"; //$NON-NLS-1$
			PreparedStatement prepState = _connection.prepareStatement(statement);
			setString(1, typeName, prepState);
			ResultSet result = prepState.executeQuery();
			
			// Every row with this name is rewritten in turn. Each update matches on the name
			// alone, not on the single row just read.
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
		
		// This runs even when the database update above failed, so the in-memory list can differ
		// from the table. If no type has this meta ID, dt is null and setName throws outside the
		// try, reaching the caller.
		DocumentType dt = DocumentType.getTypeList().getByMetaID(metaId);
		// The entry is removed before setName and added again afterwards, so the list receives it
		// under its new name.
		DocumentType.getTypeList().remove(dt);
		dt.setName(newName);
		
		DocumentType.getTypeList().add(dt);
	}	
	private static void updateDocumentTypeByMimeType(String newName, String mimeType)
	{
		try 
		{
			// This renames every document that shares the mime type.
			String statement = "update DOCUMENTS set Documenttype = ? where MimeType = ?;";
			PreparedStatement prepState = _connection.prepareStatement(statement);
			setString(1, newName, prepState);
			setString(2, mimeType, prepState);
			prepState.executeUpdate();		

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// As with meta IDs, this runs whether or not the update succeeded, and a mime type with no
		// entry gives a null dt.
		DocumentType dt = DocumentType.getTypeList().getByMimeType(mimeType);
		DocumentType.getTypeList().remove(dt);
		dt.setName(newName);
		
		DocumentType.getTypeList().add(dt);

	}
}
