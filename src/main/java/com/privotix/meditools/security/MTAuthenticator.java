/*
 * Keeps the application's login and licensing state in static fields: the name of the logged-on
 * user, that user's list of permission keys, and one shared SHA1 digester. Passwords and
 * privileges are stored in the Database as outputs of the inherited encryptLight. Checking a user
 * means encrypting the given value again and comparing strings. A privilege is never stored as a
 * plain number: setPriv stores encryptLight(code+name+code), and getPriv recomputes that value for
 * ADMIN and then USER until one matches. Permission keys are plain strings. loadPermissions fills
 * them from the installed licenses, and addPermission adds keys taken from encrypted license
 * strings that must carry the matching serial.
 */
package com.privotix.meditools.security;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.security.Authenticator;
import com.privotix.utilities.ProgressModel;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 *  MediTools Authenticator
 * 
 */
public class MTAuthenticator extends Authenticator {
	
	// privileges
	public static final int UNDEF = 0;
	/**
	 * These codes also index privDisplay and are built into each stored privilege hash. Changing a
	 * value makes every existing user's stored privilege read back as UNDEF.
	 */
	public static final int USER = 1;
	public static final int ADMIN = 2;
	
	// user currently logged on
	protected static String currentUser_ = "";
	
	// keys used in database
	public static final String DBKEY_PERMISSIONS = "permissions";
	
	
	// display strings for levels of privileges
	public static String[] privDisplay = {
		Messages.getString("MTAuthenticator.0000"), //$NON-NLS-1$
		Messages.getString("MTAuthenticator.0001"), //$NON-NLS-1$
		Messages.getString("MTAuthenticator.0002")  //$NON-NLS-1$
	};
	
	/**
	 * Stays null until fillStaticStrings runs.
	 */
	public static String PERM_IDENTIFICATOR = null;
	
	/**
	 * Replaces the three display strings set at class load with texts from other message keys, and
	 * fills PERM_IDENTIFICATOR. Call it before either is read.
	 */
	public static void fillStaticStrings() {
		// display strings for levels of privileges
		privDisplay[0] = Messages.getString("MTAuthenticator.0003"); //$NON-NLS-1$
		privDisplay[1] = Messages.getString("MTAuthenticator.0004"); //$NON-NLS-1$
		privDisplay[2] = Messages.getString("MTAuthenticator.0005"); //$NON-NLS-1$
		
		PERM_IDENTIFICATOR = Messages.getString("MTAuthenticator.0006"); //$NON-NLS-1$

	}
	

	// --------------------
	// P e r m i s s i o n  
	// --------------------
	
	// list of permissions for the current user
	private static ArrayList<String> permissions_ = new ArrayList<String>();

	// SHA1 message digester
	private static MessageDigest digester_ = null;
	
	/**
	 * Creates the digester on first use. If SHA1 is unavailable, the trace is printed and null is
	 * returned, and the next call tries again.
	 */
	public static synchronized MessageDigest getDigester() {
		try {
			if (digester_ == null)
				digester_ = MessageDigest.getInstance("SHA1"); //$NON-NLS-1$
		}
		catch(NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return digester_;
	}
	
	/**
	 * Each wrapper locks the class only for its own call. A reset, update, digest sequence from
	 * one thread can therefore interleave with another thread's calls, unless the caller holds the
	 * MTAuthenticator.class lock across all three.
	 */
	public static synchronized void resetDigester() {
		getDigester().reset();
	}
	
	public static synchronized void updateDigester(byte [] buffer) {
		getDigester().update(buffer);
	}
	
	/**
	 * MessageDigest.digest also resets the digester, so the next update starts a fresh hash.
	 */
	public static synchronized byte[] digest() {
		return getDigester().digest();
	}
	
	/**
	 * testPermission and addPermission compare permission keys by exact string equality, so
	 * spelling, spaces and umlauts must match character for character.
	 */
	public static final String PERMISSION_Arztmitteilung = "Arztmitteilung"; //$NON-NLS-1$
	public static final String PERMISSION_OLD_WPP1 = "Warnke Prüfprotokoll Modul 1"; //$NON-NLS-1$
	public static final String PERMISSION_OLD_WPP2 = "Warnke Prüfprotokoll Modul 2"; //$NON-NLS-1$
	public static final String PERMISSION_OLD_WPP3 = "Warnke Prüfprotokoll Modul 3"; //$NON-NLS-1$
	public static final String PERMISSION_OLD_WTT = "Wahrnehmungs-Trennschärfe-Test"; //$NON-NLS-1$
	public static final String PERMISSION_F066_1 = "F066-1"; //$NON-NLS-1$
	public static final String PERMISSION_F066_2 = "F066-2"; //$NON-NLS-1$
	public static final String PERMISSION_F066_3 = "F066-3"; //$NON-NLS-1$
	public static final String PERMISSION_F066_V = "F066-V"; //$NON-NLS-1$
	public static final String PERMISSION_F066_WTT = "F066-WTT"; //$NON-NLS-1$
	public static final String PERMISSION_F066_WWTT = "F066-WWTT"; //$NON-NLS-1$
	public static final String PERMISSION_F066_CTS = "F066-CTS"; //$NON-NLS-1$
	public static final String PERMISSION_F073_1 = "F073-1"; //$NON-NLS-1$
	public static final String PERMISSION_F073_V = "F073-V"; //$NON-NLS-1$
	public static final String PERMISSION_F073_WTT = "F073-WTT"; //$NON-NLS-1$
	public static final String PERMISSION_F073_WWTT = "F073-WWTT"; //$NON-NLS-1$
	public static final String PERMISSION_F073_CTS = "F073-CTS"; //$NON-NLS-1$
	public static final String PERMISSION_BBUH_1 = "BBUH-1"; //$NON-NLS-1$
	public static final String PERMISSION_FCTS_1 = "FCTS-1"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_A = "EPA-A"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_B = "EPA-B"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_H = "EPA-H"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_M = "EPA-M"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_S = "EPA-S"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_V = "EPA-V"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_WTT = "EPA-WTT"; //$NON-NLS-1$
	public static final String PERMISSION_EPA_WWTT = "EPA-WWTT"; //$NON-NLS-1$

	public static final String PERMISSION_ANM = "ANM"; //$NON-NLS-1$
	
	
	public static void createEmptyPermissions() {
	}
	

	/**
	 * A fixed ordering of permission keys. The load methods below do not read it.
	 */
	public static final String[] PERMISSION_LIST = {
		PERMISSION_Arztmitteilung,
		PERMISSION_F066_1,
		PERMISSION_F066_2,
		PERMISSION_F066_3,
		PERMISSION_F066_V,
		PERMISSION_F066_WTT,
		PERMISSION_F066_WWTT,
		PERMISSION_F073_1,
		PERMISSION_EPA_A,
		PERMISSION_EPA_B,
		PERMISSION_EPA_H,
		PERMISSION_EPA_M,
		PERMISSION_EPA_S,
		PERMISSION_EPA_V,
		PERMISSION_EPA_WTT,
		PERMISSION_EPA_WWTT,
		PERMISSION_ANM,
		PERMISSION_BBUH_1,
		PERMISSION_FCTS_1,
		PERMISSION_OLD_WPP1,
		PERMISSION_OLD_WPP2,
		PERMISSION_OLD_WPP3,
		PERMISSION_OLD_WTT
	};
		
	
	/**
	 * The user row is created before the privilege is written. If priv is neither USER nor ADMIN,
	 * the user still exists but getPriv reports UNDEF.
	 */
	public static void addUser(String name, String password, int priv, String id) {
		Database.createUser(name, password, id);
		setPriv(name, priv);
	}
	
	
	public static boolean verifyUser(String name, String password) {
		// An empty entry is replaced by the inherited EMPTY_PWD before encrypting, so an empty
		// password matches a stored hash of that constant.
		if (password.length() == 0) 
			password = EMPTY_PWD;
		try {
			String passCheck = encryptLight(password);
			String passSys = "";  //$NON-NLS-1$
			try {
				passSys = Database.getPass(name);
			}
			catch(DatabaseException e) {
				// An unknown user or a failed lookup counts as a failed login instead of being
				// reported.
				return false;
			}
			return passCheck.equals(passSys);
		}
		catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Example: setPriv("admin", ADMIN) stores encryptLight("2admin2"). Any other code is rejected
	 * with a console message, and nothing is written.
	 */
	public static void setPriv(String name, int privCode) {
		if (privCode == ADMIN || privCode == USER) {
			try {
				String priv = encryptLight(privCode+name+privCode);
				Database.setPriv(name, priv);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		else {
			System.err.println("Authenticator.setPriv(): Privileg "+privCode+" " //$NON-NLS-1$ //$NON-NLS-2$
				+"unbekannt."); //$NON-NLS-1$
		}
	}
	
	
	public static int getPriv(String name) {
		// An empty name, as when nobody is logged on, gives UNDEF without a database lookup.
		if (name.equals("")) return UNDEF; //$NON-NLS-1$
		try {
			String priv = Database.getPriv(name);
			return getPriv(name, priv);
		}
		catch(Exception e) {
			e.printStackTrace();
			return UNDEF;
		}
	}
	
	
	/**
	 * Recomputes the ADMIN hash first and then the USER hash for this name. A stored value that
	 * matches neither, including null, gives UNDEF. Because the name is part of the hash, a
	 * privilege copied from another user's row does not match.
	 */
	public static int getPriv(String name, String priv) {		
		try {
			String privCheckAdmin = encryptLight(new StringBuilder().append(ADMIN).append(name).append(ADMIN).toString());
			if (privCheckAdmin.equals(priv)) return ADMIN;
			String privCheckUser = encryptLight(new StringBuilder().append(USER).append(name).append(USER).toString());
			if (privCheckUser.equals(priv)) return USER;
			return UNDEF;
		}
		catch(Exception e) {
			e.printStackTrace();
			return UNDEF;
		}
	}
	
	
	/**
	 *  Get list of current user's permissions.
	 *  @return  permission list
	 */
	public static ArrayList<String> getPermissions() {
		// Returns the live list itself, so a caller that changes it changes the current user's
		// permissions.
		return permissions_;
	}
	
	/**
	 *  Test a specific permission.
	 *  @param key  permission key
	 *  @return  permission present or not
	 */
	public static boolean testPermission(String key) {
		// A null or empty key counts as granted, so features without a permission key are always
		// allowed.
		if (key == null) return true;
		if (key.equals("")) return true; //$NON-NLS-1$
		return permissions_.contains(key);
	}
	
	
	/**
	 * Encrypts with encryptPwdLight and writes to the user from getCurrentUser, so setCurrentUser
	 * must have been called first.
	 */
	public static void changePass(String pass) {
		Database.setPass(getCurrentUser(), encryptPwdLight(pass));
	}

	public static void setCurrentUser(String user) {
		currentUser_ = user;
	}
	
	public static String getCurrentUser() {
		return currentUser_;
	}
	
	public static int getCurrentPriv() {
		// Holds the application-wide process lock around the database lookup for the current user.
		MediTools._processSynchronizer.lock();
		int priv = getPriv(getCurrentUser());
		MediTools._processSynchronizer.unlock();
		return priv;
	}
	
	
	// grant the permissions covered by the installed licenses
	public static void loadPermissions(ProgressModel progress) throws Exception {
		if (progress!=null)
			progress.setProgressLabel(Messages.getString("MTAuthenticator.0007")); //$NON-NLS-1$
		
		// The basic set is always added, and each license adds its own set on top. The list is not
		// cleared first, so a second call lists the keys twice.
		loadBasicPermissions();
		
		if (LicenseManager.isLicensedFull()) loadFullLicensePermissions();
		if (LicenseManager.isHaPaLicensed()) loadHaPaPermissions();
		
		if (progress!=null)
			progress.incProgressStep();
	}
	
	
	
	public static void loadBasicPermissions() {
		addInitPermission(PERMISSION_Arztmitteilung);
		addInitPermission(PERMISSION_OLD_WPP1);
		addInitPermission(PERMISSION_OLD_WTT);
		addInitPermission(PERMISSION_F066_1);
		addInitPermission(PERMISSION_F066_V);
		addInitPermission(PERMISSION_F066_WTT);
		addInitPermission(PERMISSION_F066_WWTT);
		addInitPermission(PERMISSION_F073_1);
		addInitPermission(PERMISSION_F073_V);
		addInitPermission(PERMISSION_F073_WTT);
		addInitPermission(PERMISSION_F073_WWTT);
		addInitPermission(PERMISSION_ANM);
		
	}

	
	public static void loadFullLicensePermissions() {
		addInitPermission(PERMISSION_F066_CTS);
		addInitPermission(PERMISSION_F073_CTS);
		addInitPermission(PERMISSION_FCTS_1);
		addInitPermission(PERMISSION_BBUH_1);

	}
	
	public static void loadHaPaPermissions() {
		addInitPermission(PERMISSION_F066_2);
		addInitPermission(PERMISSION_F066_3);
		addInitPermission(PERMISSION_EPA_A);
		addInitPermission(PERMISSION_EPA_B);
		addInitPermission(PERMISSION_EPA_H);
		addInitPermission(PERMISSION_EPA_M);
		addInitPermission(PERMISSION_EPA_S);
		addInitPermission(PERMISSION_EPA_V);
		addInitPermission(PERMISSION_EPA_WTT);
		addInitPermission(PERMISSION_EPA_WWTT);
		addInitPermission(PERMISSION_OLD_WPP2);
		addInitPermission(PERMISSION_OLD_WPP3);
	}
		
	
	/**
	 * The decrypted text must be "<serial>#<key>". The part before the first '#' must equal
	 * getSerial(), and the rest is returned as the key. Example: the current serial, then
	 * "#EPA-A", yields "EPA-A". A missing '#' or a different serial throws an IOException with a
	 * localized message.
	 */
	public static String extractPermission(String encryptedKeyString) throws IOException {
		String keystr = decryptLight(encryptedKeyString);
		int index = keystr.indexOf('#');
		if (index == -1) throw new IOException(Messages.getString("MTAuthenticator.0008")); //$NON-NLS-1$
		String ser = keystr.substring(0,index);
		if (!ser.equals(getSerial())) throw new IOException(Messages.getString("MTAuthenticator.0009")); //$NON-NLS-1$
		if (index+1 > keystr.length()) throw new IOException(Messages.getString("MTAuthenticator.0010")); //$NON-NLS-1$
		return keystr.substring(index+1,keystr.length());
	}
	
	
	/**
	 * Adds the key with no duplicate check, unlike addPermission.
	 */
	public static void addInitPermission(String pureKey) {
		permissions_.add(pureKey);
	}
	
	/**
	 * Any failure, including decryption errors, is rethrown as an IOException that keeps only the
	 * message. A key already present is silently skipped.
	 */
	public static void addPermission(String encryptedKeyString) throws IOException {
		try {
			String pureKey = extractPermission(encryptedKeyString);
			if (permissions_.contains(pureKey)) return;
			permissions_.add(pureKey);
		}
		catch(Exception e) {
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * ArrayList.remove(Object) removes only the first occurrence. A key loaded twice therefore
	 * still passes testPermission after one removal.
	 */
	public static void removePermission(String key) {
		permissions_.remove(key);
	}
	
	public static void savePermissions() {}

}
