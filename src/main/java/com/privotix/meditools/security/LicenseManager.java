package com.privotix.meditools.security;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Determines the current mode of licensing and does some checks.
 */

public class LicenseManager {
	public final static String RK_BASIC_KEY = "BasicKey";
	public final static String RK_SERVER_KEY = "ServerKey";
	public final static String RK_HAPA_KEY = "HaPaKey";
    // Types:
    public static final int DemoLicense = 0;
    public static final int LightLicense = 1;
    public static final int FullLicense = 2;
    public static final int HapaLicense = 3;
    public static final int OpenOfficeLicense = 4;
    
    // Flags:
    public static final int FlagLight = 1; // MediTools Light
    public static final int FlagFull = 2; // MediTools Full
    public static final int FlagHapa = 4; // Human Papers
    public static final int FlagOpenOffice = 8; // OpenOffice-Lizenz 

    /**
     * Time flags are bits above the product flags. Zero means no time limit.
     */
    public static final int FlagTimeUnlimited = 0x0;
    public static final int FlagTime030 = 0x10;
    public static final int FlagTime060 = 0x20;
    public static final int FlagTime090 = 0x40;
    public static final int FlagTime180 = 0x80;
    public static final int FlagTime360 = 0x100;

	// Registry-Wurzel HKEY_LOCAL_MACHINE
	private static final int REGISTRY_ROOT = -2147483646;

	private static String _basicKey = ""; // letzte Key-Eingabe
	private static String _serverKey = ""; // letzte Key-Eingabe
	private static String _userString = "";
    private static int _flag = 0;

    // Basic:
    private static int _basicLicenseType = DemoLicense;

	// Hapa:
	private static int _hapaLicenseType = 0;

    // OpenOffice:
    private static boolean _isOpenOfficeLicensed = false;

	private static int _nbMaxUsers = 1; // Es darf ein User arbeiten; mit Server-Schlüssel > 1!!!
    private static String _registryPath = "";

	private static int _expirationMode = FlagTimeUnlimited;
	private static boolean _expirationDateIsOK=false;

	/** lade die fuer MediTools vorgesehene dll */
	public static void Init() {
		// Only versions 7, 8 and 9 load a library. For any other version the native methods below
		// have nothing to bind to.
		if( MediTools.Version == 9)
			System.load(new java.io.File("bin/" + System.mapLibraryName("mtlcmn90")).getAbsolutePath());
		else if( MediTools.Version == 8)
			System.load(new java.io.File("bin/" + System.mapLibraryName("mtlcmn80")).getAbsolutePath());
		else if ( MediTools.Version == 7)
		    System.load(new java.io.File("bin/" + System.mapLibraryName("mtlcmn70")).getAbsolutePath());
	}

	public native static void sayHello();

	private native static String getSecurityUserString(int flag);

	public native static int getSecurityNbMaxUsers(String key);

	private native static int getDataFromCode(String key);

	private native static boolean isEqualBase(String key);

	public static String getUserString() {
		return _userString;
	}

	public static String getUserString(int flag) {
		return getSecurityUserString(flag);
	}

    /**
     * Liest den letzten Zustand der Registry ein und setzt die Lizenz entsprechend.
     * @param registryPath Pfadangabe
     */
    public static void readRegistry(String registryPath)
	{
		_registryPath = registryPath;
		_isOpenOfficeLicensed = false; // Default

		String basicKey = "";
		try {
			basicKey = MTWinUtil.getRegistryKey(REGISTRY_ROOT, _registryPath, RK_BASIC_KEY);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if( basicKey == null ) basicKey = "";

		// Wenn Basic-Schluessel OK ist
        if (isEqualBase(basicKey)) {
            // This call has to come first, because it sets _basicLicenseType, which
            // isLicensedLight below depends on.
            setBasicLicense(basicKey);

    		//	aus der Security-Klasse:
            _flag = getDataFromCode(basicKey);

            // "stimmt_ausweis" setzen!
            _userString = getSecurityUserString(_flag);

            if ((_flag & FlagHapa) != 0)
                setHaPaLicense(LightLicense); // der genaue Typ spielt noch keine Rolle
            if ((_flag & FlagOpenOffice) != 0)
                _isOpenOfficeLicensed = true;

			setExpirationMode(_flag);

			String serverKey = "";
			try {
				serverKey = (String) MTWinUtil.getRegistryKey(REGISTRY_ROOT, _registryPath, RK_SERVER_KEY);
			}
			catch (Exception e) {
				serverKey = "";
			}

			// Wenn lokales System mit Server Verbindung aufnehmen kann...
			if((Database.isClientInstallation() || Database.isServerInstallation())
			   && isLicensedLight() )
			{
			  // A Light license on a client or server installation is warned about, and then the
			  // basic and server licenses are reset.
			  MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(),
										Messages.getString ("LicenseManager.0000") + "\n" + //$NON-NLS-1$
										Messages.getString ("LicenseManager.0001") + "\n" + //$NON-NLS-1$
										Messages.getString ("LicenseManager.0002") + "\n" + //$NON-NLS-1$
										Messages.getString ("LicenseManager.0003"), //$NON-NLS-1$
										Messages.getString ("LicenseManager.0004"), //$NON-NLS-1$
										JOptionPane.WARNING_MESSAGE);
			  setBasicLicense("");	// "Entwerten" der Lizenz
			  setServerLicense(""); // Nicht mehr als Server arbeiten
			}

			// The stored server key is applied directly here, without the Full-license check that
			// setServerLicense makes.
			if( serverKey != null && serverKey.length() > 0) {
				_nbMaxUsers = getSecurityNbMaxUsers(serverKey);
				_serverKey = serverKey;
				Database.updateMaxUsers(_nbMaxUsers);
			}
		}
		else {
			// Only the flags and user string are reset. The license type keeps its current value.
			_flag = 0;
		    _userString = getSecurityUserString(_flag);		
		}
    }

	public static boolean checkRegistryAccess() {
		return MTWinUtil.checkRegistryAccess(REGISTRY_ROOT, _registryPath, RK_BASIC_KEY);
	}

    // Registry only!
    private static void saveBasicLicense() // _registryPath muss gesetzt sein!
    {
      try {
		MTWinUtil.setRegistryKey(REGISTRY_ROOT,
								 _registryPath, RK_BASIC_KEY, getLicenseKey());
      }
      catch (Exception e) {
	System.err.println("SaveBasicString Exception: " + e.getMessage());
	e.printStackTrace();
      }
    }

    private static void saveServerLicense()
    {
      try {
		MTWinUtil.setRegistryKey(REGISTRY_ROOT,
								 _registryPath, RK_SERVER_KEY, getServerKey());
      }
      catch (Exception e) {
	System.err.println("SaveBasicString Exception: " + e.getMessage());
	e.printStackTrace();
      }
    }

    /**
     * Prüft, ob der Lizenzschlüssel die TCLight Lizenz enthält.
     *
     * @return Boolean true, wenn die TCLight Lizenz ok ist.
     */
    public static boolean isBasicLightLicenseKey( String key) {
       // The key must pass isEqualBase and also carry the Light bit.
       if( isEqualBase( key) && ((getDataFromCode( key) & FlagLight) != 0) )
	   return true;
       else
           return false;
    }

    /**
     * Prüft, ob der Lizenzschlüssel die TCFull Lizenz enthält.
     *
     * @return Boolean true, wenn die TCFull Lizenz ok ist.
     */
    public static boolean isBasicFullLicenseKey( String key) {
       if( isEqualBase( key) && ((getDataFromCode( key) & FlagFull) != 0) )
	   return true;
       else
           return false;
    }

    /**
     * Prüft, ob der Lizenzschlüssel die Hapa Lizenz enthält.
     *
     * @return Boolean true, wenn die Hapa Lizenz ok ist.
     */
    public static boolean isHaPaLicenseKey( String key) {
       if( isEqualBase( key) && ((getDataFromCode( key) & FlagHapa) != 0) )
	   return true;
       else
           return false;
    }

    public static boolean isOpenOfficeLicenseKey( String key) {
       if( isEqualBase( key) && ((getDataFromCode( key) & FlagOpenOffice) != 0) )
	   return true;
       else
           return false;
    }

	/**
	 * A key counts as a server key when it allows more than one user.
	 */
	public static boolean isServerKey(String key) {
		if( getSecurityNbMaxUsers(key) > 1)
			return true;
		return false;
	}

    /**
     * Setzt die Basic-Lizenz
     * @param basicKey der Schluessel
     */
    public static void setBasicLicense(String basicKey)
	{
		final int type_demo = DemoLicense;
		int type = type_demo;

		// The key is kept even when invalid. Only a valid key changes the flags, type and
		// expiration mode and is written to the registry.
		_basicKey = basicKey;
		if (isEqualBase(basicKey)) {
            // 	aus der Security-Klasse:
            _flag = getDataFromCode(basicKey);

            // "stimmt_ausweis" setzen!
            _userString = getSecurityUserString(_flag);

			if ((_flag & FlagLight) != 0)
				type = LightLicense;
			// Full is tested after Light, so a key with both flags becomes FullLicense.
			if (((_flag &  FlagFull) != 0) && isEqualBase(basicKey))
				type = FullLicense;
            setLicenseType(type);
			setExpirationMode(_flag);
            saveBasicLicense();
        }
    }

	/**
	 * Setzt die Server-Lizenz, sofern der Schluessel gueltig ist und eine Voll-Lizenz vorliegt;
	 * sonst wird auf einen einzelnen User zurueckgesetzt.
	 *
	 * @param serverKey der Schluessel
	 * @return ob die Server-Lizenz gesetzt wurde
	 */
	public static boolean setServerLicense(String serverKey) {

	  // Needs a Full license that is already active, so the basic license must be set first. Both
	  // branches write the registry and update the database user limit.
	  if(isServerKey(serverKey) && isLicensedFull() ) {
		_nbMaxUsers = getSecurityNbMaxUsers(serverKey);
		_serverKey = serverKey;
		saveServerLicense();
		Database.updateMaxUsers(_nbMaxUsers);
		return true;
	  }
	  else {
		_nbMaxUsers = 1; // Darf also nur lokal arbeiten...
		_serverKey = "";
		saveServerLicense();
		Database.updateMaxUsers(_nbMaxUsers);
		return false;
	  }
	}

    /**
     * Grants every license type without a key. The user limit and _flag are left as they were.
     */
    public static void setServiceLicense() {
	_basicLicenseType = FullLicense;
	_isOpenOfficeLicensed = true;
	// _hapaLicenseType is only ever compared with DemoLicense, so any non-zero value counts as
	// licensed.
	_hapaLicenseType = FlagHapa;
	_expirationMode = FlagTimeUnlimited;
    }

    /**
     * Ermittelt den Schlüssel mit dem die aktuelle Lizenz
     * freigeschaltet ist.
     *
     * @return Key (String s. o.) der Schlüssel
     **/
    public static String getLicenseKey() {
        return getBasicKey();
    }


    /**
     * Ermittelt den Typ der aktuelle Lizenz
     *
     * @return Integer der Typ s. o.
     **/
    public static int getLicenseType() {
	   // A HaPa license takes precedence over the basic type.
	   if(isHaPaLicensed()) return HapaLicense;
	   else					return _basicLicenseType;
    }

    public static void setLicenseType(int type) {
        _basicLicenseType = type;
    }

    /**
     * Liefert zurück ob die Anwendung lizensiert ist.
     *
     * @return Ob die Lizenz Gewährt wird?
     **/
    public static boolean isLicensed() {
        if(!isLicenseExpired()) {
	   	   if( _basicLicenseType!=DemoLicense) return true;  //TC
	    }
        return false; //Demo
    }

	public static boolean isLicensedLight() {
		if(!isLicenseExpired()) {
			if( _basicLicenseType==LightLicense) return true; //TC-Light
		}
		return false; //Demo
	}

	/**
	 * Ob die Anwendung lizensiert ist und zwar auf TC-Full.
	 */
        public static boolean isLicensedFull() {
		if(!isLicenseExpired()) {
			if( _basicLicenseType==FullLicense) return true; //TC-Full
		}
		return false; //Demo
	}

	/**
	 * Ob die Anwendung multi-user/net lizensiert ist.
	 */
  public static boolean isLicensedServer() {
	// Even a multi-user server key counts for nothing once a time-limited license has expired.
	if (!isLicenseExpired())
	  if (_nbMaxUsers > 1)
		return true; //multi-user/net
	  else
		return false; //single-user
	return false; //Demo
  }

  public static int getNbMaxUser() {
		return _nbMaxUsers;
	}


    //HaPa-Lizenz:

    /**
     * Setzt die HaPa - Lizenz
     *
     * @param type Der type s. o.
     *
     */
    public static void setHaPaLicense(int type) {
	_hapaLicenseType = type;
    }

    /**
     * Liefert zurück ob die Anwendung HaPa (Human Papers)
     * lizensiert ist.
     *
     * @return Ob die Lizenz Gewährt wird?
     **/
    public static boolean isHaPaLicensed() {
        if( !(isLicenseExpired()) && (_hapaLicenseType != DemoLicense) ) return true;
        return false; //Demo
    }

  public static boolean isOpenOfficeLicensed() {
    if(!isLicenseExpired() && _isOpenOfficeLicensed) return true;
    return false; //Demo
  }

  private static String getBasicKey() {
    return _basicKey;
  }

  public static String getServerKey() {
    return _serverKey;
  }

    public static void setOpenOfficeLicense( boolean b) {
       _isOpenOfficeLicensed = b;
    }

	/**
	 * Ist die zeitliche Beschränkung abgelaufen?
	 *
	 * @return Expired?
	 */
  private static boolean isLicenseExpired() {

    if(!isTimeLimitedLicense() )
      return false;

    Calendar today = Calendar.getInstance();
    Calendar exp = getExpirationDate();
    if( exp==null )
      return true;

    // A time-limited license also counts as expired until checkExpirationDate has succeeded,
    // because _expirationDateIsOK starts out false. Every isLicensed* check goes through here.
    boolean b = today.after(exp) || _expirationDateIsOK==false;
    return b;
  }

	public static boolean isTimeLimitedLicense() {
		if (_expirationMode != FlagTimeUnlimited)
			return true;

		return false;
	}


	/**
	 * Erstellt ein Objekt für das Ende der Lizenz-Periode
	 *
	 * @return Ende der Lizenz-Periode oder null, falls nicht lesbar
	 */
	public static Calendar getExpirationDate()
	{
		try {
			// Read expiration date from properties...
			String s = ApplProperties.getProperty("licenseManager.expirationDate");
			Date d = Util.isoDateTimeFormat_Space.parse(s);
			Calendar expDate = Calendar.getInstance();
			expDate.setTime(d);
			return expDate;
		}
		catch (Exception e) {
			return null;
		}
	}

	private static void setExpirationDate(Calendar date) {

	}

	// Das hoechste gesetzte Zeit-Flag bestimmt den Modus
	static void setExpirationMode(int flag) {
		_expirationMode = FlagTimeUnlimited;
		if ((flag & FlagTime030) != 0)	_expirationMode = FlagTime030;
		if ((flag & FlagTime060) != 0)	_expirationMode = FlagTime060;
		if ((flag & FlagTime090) != 0)	_expirationMode = FlagTime090;
		if ((flag & FlagTime180) != 0)	_expirationMode = FlagTime180;
		if ((flag & FlagTime360) != 0)	_expirationMode = FlagTime360;
	}

	/**
	 * Pruefung der zeitlichen Beschränkung
	 *
	 * @return ok?
	 */
	public static boolean checkExpirationDate() {

		if( isTimeLimitedLicense()==false ) {
			System.out.println("Lizenzmanager: No time limit");
			return true;
		}

		boolean isOk = true;

		try {
			Calendar today = Calendar.getInstance();
			Calendar expirationDay = getExpirationDate();

			// Wie frueh darf ich meine Lizenz verwenden???
			Calendar licensingDay = (Calendar) expirationDay.clone();
			// The earliest allowed day is the expiration day minus the limit, at midnight. A
			// 30-day license that expires on day D at 23:59:59 may be used from day D-30 at
			// 00:00:00.
			licensingDay.add(Calendar.DAY_OF_MONTH, -getMaximalDayLimit());
			licensingDay.set(Calendar.HOUR_OF_DAY, 0);
			licensingDay.set(Calendar.MINUTE, 0);
			licensingDay.set(Calendar.SECOND, 0);

			// Wieviel Resttage noch???
			int remainingDaysNow = getRemainingDays();
			// A missing or non-numeric stored value also throws and fails the check.
			int lastTimeRemainingDays = Integer.parseInt(ApplProperties.getProperty("licenseManager.remainingDays"));

			System.out.println("Lizenzmanager: licensing day : " + Util.isoDateTimeFormat_Space.format(licensingDay.getTime()));
			System.out.println("Lizenzmanager: today         : " + Util.isoDateTimeFormat_Space.format(today.getTime()));
			System.out.println("Lizenzmanager: expiration day: " + Util.isoDateTimeFormat_Space.format(expirationDay.getTime()) + " (" + getMaximalDayLimit() + " days)");
			System.out.println("Lizenzmanager: remaining days last time : " + lastTimeRemainingDays);
			System.out.println("Lizenzmanager: remaining days now       : " + remainingDaysNow);

			// Remaining days can only grow between runs if the system date has moved backwards, so
			// that fails the check.
			if (remainingDaysNow > lastTimeRemainingDays)
				isOk = false;

			// Wann ging die Lizensierung los???
			if (today.before(licensingDay))
				isOk = false;

			//		Save the actual values for days used and remaining...
			if( isOk ) {
				// The baseline is stored only when the check passes, so a failed run leaves the
				// last accepted value in place.
				ApplProperties.setProperty("licenseManager.remainingDays", getRemainingDays());
			}
		}
		catch (Exception e) {
			isOk = false;
		}

		System.out.println("License: checkExpirationDate returns: " + ((isOk) ? "ok" : "NOT OK"));
		_expirationDateIsOK = isOk;
		return isOk;
	}

	/**
	 * Legt bei zeitlicher Beschränkung fuer eine neue Seriennummer ein Verfallsdatum an
	 * und prüft anschliessend die Lizenzdaten.
	 *
	 * @param serialCode Seriennummer
	 * @return Lizenz ist gueltig?
	 */
	static boolean createExpirationDate(String serialCode)
	{
		if( isTimeLimitedLicense()) {
			String id = ApplProperties.getProperty("licenseManager.expirationId");
			// A serial code that is already stored returns false right away, so it cannot start a
			// new period.
			if( id!=null && id.equals(serialCode) ) return false;

			// Create the new expiration date after the date, when software is being used the first time...
			Calendar d = Calendar.getInstance();
			// The expiry is set to the end of the day, the limit in days from now.
			d.add(Calendar.DAY_OF_MONTH, getMaximalDayLimit());
			d.set(Calendar.HOUR_OF_DAY, 23);
			d.set(Calendar.MINUTE, 59);
			d.set(Calendar.SECOND, 59);

			String ss = Util.isoDateTimeFormat_Space.format(d.getTime());
			ApplProperties.setProperty("licenseManager.expirationDate", ss);
			ApplProperties.setProperty("licenseManager.remainingDays", getRemainingDays());
			ApplProperties.setProperty("licenseManager.expirationId", serialCode);
		}

		return checkExpirationDate();
	}

    public static int getExpirationMode() {
      return _expirationMode;
    }

    /**
     * Liefert die verbleibenden Tage bis zum Ablauf der Lizenz.
     *
     * @return Resttage, 0 wenn kein Verfallsdatum vorliegt
     */
    public static int getRemainingDays() {
		Calendar d = getExpirationDate();
		// Returns 0 when no expiration date can be read.
		if( d==null )
		  return 0;
		int result = Util.getDifferenceInDays(Calendar.getInstance().getTimeInMillis(),d.getTimeInMillis());
		return result;
    }

    /**
     * Liefert die maximale Laufzeit der Lizenz in Tagen gemaess Zeit-Modus.
     *
     * @return Anzahl Tage, 0 bei unbeschränkter Lizenz
     */
	public static int getMaximalDayLimit() {

		// The result is used as the day offset in checkExpirationDate and createExpirationDate. It
		// is 0 without a time limit.
		switch (_expirationMode)
		{
		case FlagTime030:
			return 30;
		case FlagTime060:
			return 60;
		case FlagTime090:
			return 90;
		case FlagTime180:
			return 180;
		case FlagTime360:
			return 360;
		}
		return 0;
	}

	public static boolean isTimeLimitOk() {
	  return _expirationDateIsOK;
	}

}
