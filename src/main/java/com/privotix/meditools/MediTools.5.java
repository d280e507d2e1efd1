package com.privotix.meditools;

import com.privotix.OpenOffice.LibreOfficeCalc;
import com.privotix.OpenOffice.LibreOfficeWriter;
import com.privotix.OpenOffice.OpenOfficeCalc;
import com.privotix.OpenOffice.OpenOfficeWriter;
import com.privotix.framework.Desktop;
import com.privotix.meditools.appl.PreferencesEditor;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.PasswordDialog;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msexcel.ExcelJacob;
import com.privotix.msexcel.ExcelMT;
import com.privotix.msword.WordJacob;
import com.privotix.msword.WordMT;
import com.privotix.security.Authenticator;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.WindowsException;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class MediTools extends Desktop implements AutomaticUpdateListener
{
	
	/**
	 * These are set only by checkOfficePrograms and are null whenever the matching ID is 0.
	 */
	public static WordMT					_wordWriter				= null;
	public static ExcelMT					_excelCalc				= null;
	// 0 = none, 1 = MS Office, 2 = OpenOffice, 3 = LibreOffice
	public static int						_wordID					= 0;
	/**
	 * Uses the same codes as _wordID: 1 for MS Excel, 2 for OpenOffice Calc, 3 for LibreOffice
	 * Calc.
	 */
	public static int						_excelID				= 0;
	
	/**
	 * When set, the admin password prompt is skipped and checkOfficePrograms forces a suite choice
	 * or throws.
	 */
	public static boolean					_doRunAsService			= false;
	/**
	 * When set, the OpenOffice/LibreOffice license check is bypassed and the "no office" notice is
	 * shown on every check.
	 */
	public static boolean					_isServiceRunning		= false;


	protected void enterAdminPass()
	{
		String pwd = null;
		
		// Prompts for the admin password, or uses an empty one in service mode, and stores its
		// light encryption in the database.
		if (!_doRunAsService)
		{
			String message = 
				Messages.getString("MediTools.0153") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0154") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0155") + "/" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0156") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0157") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0158") + ":"; //$NON-NLS-1$ //$NON-NLS-2$
			
			// The dialog is shown again for as long as it returns null, so this method does not
			// return without a password.
			while (pwd == null)
			{
				PasswordDialog pd = new PasswordDialog(getView(), Messages.getString("MediTools.0159"), message); //$NON-NLS-1$
				pd.startUp();
				pwd = pd.getPassword();
			}
		}
		else
			pwd = ""; //$NON-NLS-1$
		
		Database.setPass(Messages.getString("MediTools.0160"), Authenticator.encryptPwdLight(pwd)); //$NON-NLS-1$
	}
	
	/**
	 * Detects MS Word through the registry and persists the found versions and "msword.enabled".
	 * The result is read back from ApplProperties, so it reflects the in-memory value even when
	 * store() failed.
	 */
	public static boolean checkMSWordInstallationNoGui()
	{		
		System.out.println("   Check microsoft word..."); //$NON-NLS-1$
		
		try
		{
			ArrayList< String > officeVersions = testForOfficeVersions( "SOFTWARE\\Microsoft\\Office", "Word\\InstallRoot", "Path" );	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
			
			// An empty array is written rather than leaving old versions from an earlier run in
			// place.
			if ( officeVersions.size() == 0 )
				ApplProperties.setPropertyArray( "msword.versions", new String[0] ); //$NON-NLS-1$
			else
				ApplProperties.setPropertyArray( "msword.versions", officeVersions.toArray( new String[ officeVersions.size() ] ) ); //$NON-NLS-1$
			
			ApplProperties.setBooleanProperty( "msword.enabled", officeVersions.size() > 0 ); //$NON-NLS-1$
			
			ApplProperties.store();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On any failure Word is treated as absent. A second store failure is ignored, and the
			// in-memory flag still decides the return value.
			ApplProperties.setBooleanProperty("msword.enabled", false); //$NON-NLS-1$
			try
			{
				ApplProperties.store();
			}
			catch (Exception e1)
			{
			}
		}
		
		System.out.println(
			ApplProperties.getBooleanProperty( "msword.enabled" ) ?  //$NON-NLS-1$
				"   ...installed"  //$NON-NLS-1$
				: "   ...not installed" );		 //$NON-NLS-1$
		
		return ApplProperties.getBooleanProperty( "msword.enabled" ); //$NON-NLS-1$
	}
	
	/**
	 * Returns the Office version subkeys under HKEY_LOCAL_MACHINE\rkOffice that have a non-empty
	 * rkWordSubkey\rkWordValue entry. The result is never null, and it is empty on registry
	 * failure.
	 */
	private static ArrayList<String> testForOfficeVersions(
		final String rkOffice, 
		final String rkWordSubkey,
		final String rkWordValue ) 
	{
		ArrayList<String> officeVersions = new ArrayList<String>();
		
		try 
		{
			// -2147483646 = HKEY_LOCAL_MACHINE
			String[] officeKeys =
				MTWinUtil.listRegistrySubkeys(
						-2147483646, 
						rkOffice);				
			MTUtil.logprint( 11, MTWinUtil.getLogString() );
			if (officeKeys != null)
			{
				System.out.println("   testForOfficeVersions"); //$NON-NLS-1$
				for (int i = 0; i < officeKeys.length; i++)
					if ( officeKeys[ i ].matches("\\d+\\p{Punct}\\d+")) //$NON-NLS-1$
						try
						{
							float version = Float.parseFloat( officeKeys[i] );
							String install = 
								MTWinUtil.getRegistryKey(
										-2147483646,
										rkOffice + "\\" + officeKeys[i] + "\\" + rkWordSubkey, 
										rkWordValue );
							// A version counts only if it has a non-empty install path and is 8.0
							// or higher. For example, "16.0" with a path is kept, and "7.0" is
							// dropped even when a path exists.
							if ( (install != null) && 
								(install.length() > 0) && 
								(version >= 8.0F) )
							{
								System.out.println("   found MS Office: " + officeKeys[i]); //$NON-NLS-1$
								officeVersions.add( officeKeys[i] );
							}
						}
						catch (NumberFormatException nfe)
						{
							continue;
						}
			}
		}
		catch (WindowsException e)
		{
			e.printStackTrace();
		}
		
		System.out.println( "" ); //$NON-NLS-1$
		return officeVersions;
	}

	
	/**
	 * Sets "libreoffice.enabled" and "libreoffice.version", stores them, and returns the enabled
	 * flag. A store failure is only printed.
	 */
	protected static boolean checkLibreOfficeInstallation()
	{
		
		System.out.println("Check LibreOffice : "); //$NON-NLS-1$
		
		// LibreOffice uses the same license check as OpenOffice. A running service bypasses the
		// license check.
		if (
			( !LicenseManager.isOpenOfficeLicensed() )
			&&
			( _isServiceRunning == false )
			)
		{
			System.out.println(" - is not licensed");  //$NON-NLS-1$
			ApplProperties.setBooleanProperty("libreoffice.enabled", false); //$NON-NLS-1$
		}
		else
		{
			System.out.println(" - is licensed");  //$NON-NLS-1$
			String path = LibreOfficeWriter.findApplicationPath();
			// The result of the Calc lookup is not used. Only the Writer path decides whether the
			// suite counts as installed.
			LibreOfficeCalc.findApplicationPath();
			if (path == null)
			{
				System.out.println(" - not installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("libreoffice.enabled", false); //$NON-NLS-1$
				ApplProperties.removeProperty( "libreoffice.version" ); //$NON-NLS-1$
			}
			else
			{
				System.out.print(" - is installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("libreoffice.enabled", true); //$NON-NLS-1$
				if (LibreOfficeWriter.getVersion() != null)
				{
					ApplProperties.setProperty(
						"libreoffice.version", //$NON-NLS-1$
							LibreOfficeWriter.getVersion());
					System.out.println(", version " + LibreOfficeWriter.getVersion()); //$NON-NLS-1$
				}
				else
				{
					// The version is removed when unknown, so a value from an earlier run does not
					// remain.
					ApplProperties.removeProperty( "libreoffice.version" ); //$NON-NLS-1$
					System.out.println(""); //$NON-NLS-1$
				}
			}
		}
		
		try
		{
			ApplProperties.store();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ApplProperties.getBooleanProperty( "libreoffice.enabled" ); //$NON-NLS-1$
	}	
	
	/**
	 * Sets "openoffice.enabled" and "openoffice.version", stores them, and returns the enabled
	 * flag. A store failure is only printed.
	 */
	protected static boolean checkOpenOfficeInstallation()
	{
		
		System.out.println("Check OpenOffice : "); //$NON-NLS-1$
		
		// A running service bypasses the license check.
		if ( 
			( !LicenseManager.isOpenOfficeLicensed() ) 
			&&
			( _isServiceRunning == false ) 
			)
		{
			System.out.println(" - is not licensed");  //$NON-NLS-1$
			ApplProperties.setBooleanProperty("openoffice.enabled", false); //$NON-NLS-1$
		}
		else
		{
			System.out.println(" - is licensed");  //$NON-NLS-1$
			String path = OpenOfficeWriter.findApplicationPath();
			// The result of the Calc lookup is not used. Only the Writer path decides whether the
			// suite counts as installed.
			OpenOfficeCalc.findApplicationPath();
			if (path == null)
			{
				System.out.println(" - is not installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("openoffice.enabled", false); //$NON-NLS-1$
				ApplProperties.removeProperty( "openoffice.version" ); //$NON-NLS-1$
			}
			else
			{
				System.out.print(" - is installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("openoffice.enabled", true); //$NON-NLS-1$
				if (OpenOfficeWriter.getVersion() != null)
				{
					System.out.println(", version " + OpenOfficeWriter.getVersion()); //$NON-NLS-1$
					ApplProperties.setProperty(
						"openoffice.version", //$NON-NLS-1$
							OpenOfficeWriter.getVersion());
				}
				else
				{
					// The version is removed when unknown, so a value from an earlier run does not
					// remain.
					ApplProperties.removeProperty( "openoffice.version" ); //$NON-NLS-1$
					System.out.println(""); //$NON-NLS-1$
				}
			}
		}
		
		try
		{
			ApplProperties.store();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ApplProperties.getBooleanProperty( "openoffice.enabled" ); //$NON-NLS-1$
	}
	
	
	/**
	 * Detects installed office suites, chooses the Word and Excel backends from the saved
	 * preferences, and sets _wordID/_wordWriter and _excelID/_excelCalc to match. It throws only
	 * in service mode when no Word-capable suite is installed.
	 */
	public static void checkOfficePrograms( Component parent ) throws Exception
	{
		System.out.println("Check office programs...");		 //$NON-NLS-1$
		
		boolean isWordInstalled = checkMSWordInstallationNoGui();
		boolean isExcelInstalled = checkMSExcelInstallationNoGui();
		boolean isOpenOfficeInstalled = checkOpenOfficeInstallation();
		boolean isLibreOfficeInstalled = checkLibreOfficeInstallation();
		
		int logLevel = 1;
		
		System.out.println( "OpenOffice is " +  //$NON-NLS-1$
				( ApplProperties.getBooleanProperty( "openoffice.enabled" ) ?  //$NON-NLS-1$
						"enabled" : "disabled" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		
		System.out.println( "LibreOffice is " +  //$NON-NLS-1$
				( ApplProperties.getBooleanProperty( "libreoffice.enabled" ) ?  //$NON-NLS-1$
						"enabled" : "disabled" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			
		// ***************** Konfiguracja Word
		
		if ( 	
			( ApplProperties.getProperty( "office.word.program" ) == null )  //$NON-NLS-1$
			||
			( ApplProperties.getProperty( "office.word.program" ).length() == 0 ) ) //$NON-NLS-1$
		{
			MTUtil.logprint( logLevel, "   mark 2110 : ApplProperties.KEY_OFFICE_WORD_PROGRAM == null" );  //$NON-NLS-1$
			if ( isWordInstalled )
			{	
				MTUtil.logprint( logLevel, "   mark 2120 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = ApplProperties.OFFICE_PROGRAM_MSWORD" );  //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "MS-Word" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
			}
			else if ( isOpenOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2130 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = ApplProperties.OFFICE_PROGRAM_OPENOFFICE" ); //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "OpenOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
			}
			else if ( isLibreOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2140 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = ApplProperties.OFFICE_PROGRAM_LIBREOFFICE" ); //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "LibreOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
			}
			else
			{
				MTUtil.logprint( logLevel, "   mark 2150 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = NULL" ); //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}

		// When no suite is installed, this clears the choice and disables reporting even if a
		// saved preference survived the first block.
		if( ( !isWordInstalled ) && ( !isOpenOfficeInstalled ) && ( !isLibreOfficeInstalled )  )
		{
			MTUtil.logprint( logLevel, "   mark 2210 : ( !isWordInstalled && !isOpenOfficeInstalled && !isLibreOfficeInstalled )" );  //$NON-NLS-1$
			ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
			
			// The notice appears only once, until a usable program is selected and the flag is
			// reset to false. In service mode the flag is ignored, so the notice is shown on every
			// call.
			if( ( !ApplProperties.getBooleanProperty( "office.word.isAlreadyChecked" ) )  //$NON-NLS-1$
				|| 
				( _isServiceRunning == true ) )
			{
				MTUtil.logprint( logLevel, "   mark 2220 : ( !ApplProperties.getBooleanProperty( ApplProperties.KEY_WORD_VERSION_ALREADY_CHECKED ) )" ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", true ); //$NON-NLS-1$
				
				if( _isServiceRunning == true )
				{
					MTUtil.showMessageDialog( parent, 
						Messages.getString("MediTools.0280") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0281") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0282") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0283") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0341"), //$NON-NLS-1$
									Messages.getString("MediTools.0289"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
				else if( LicenseManager.isOpenOfficeLicensed() )
				{
					MTUtil.showMessageDialog( parent,
						Messages.getString("MediTools.0280") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0281") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0282") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0283") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0284") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0285") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0286") + " | " + Messages.getString("MediTools.0287") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0288"),  //$NON-NLS-1$
								Messages.getString("MediTools.0289"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					MTUtil.showMessageDialog( parent, 
						Messages.getString("MediTools.0161") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0162") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0163") + " 97\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0164") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0165") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0166") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0167") + " | " + Messages.getString("MediTools.0168") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0169"),  //$NON-NLS-1$
									Messages.getString("MediTools.0170"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
			}
		}
		
		// The first block fills this property whenever it was null or empty, so equals() here does
		// not see null. A saved program that is no longer installed is cleared to "" here and is
		// not replaced on this run. Auto-selection happens on the next call, when the empty value
		// triggers the first block.
		if ( ApplProperties.getProperty( "office.word.program" ).equals( "MS-Word" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			MTUtil.logprint( logLevel, "   mark 2310 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).equals( ApplProperties.OFFICE_PROGRAM_MSWORD ) )" );  //$NON-NLS-1$
			if ( isWordInstalled )
			{
				// Clearing the flag means the "not installed" notice will appear again if every
				// suite later disappears.
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", false ); //$NON-NLS-1$
				_wordID = 1;
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
				_wordWriter = new WordJacob();
			}
			else
			{
				_wordID = 0;
				_wordWriter = null;
				// Clearing the name makes the first block choose another installed suite on the
				// next call.
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}
		else if ( ( ApplProperties.getProperty( "office.word.program" ).equals( "OpenOffice" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			MTUtil.logprint( logLevel, "   mark 2320 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).equals( ApplProperties.OFFICE_PROGRAM_OPENOFFICE ) )" );  //$NON-NLS-1$
			if ( isOpenOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2321 : ( isOpenOfficeInstalled )" );  //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
				_wordID = 2;
				_wordWriter = new OpenOfficeWriter();
			}
			else
			{
				MTUtil.logprint( logLevel, "   mark 2325 : ( !isOpenOfficeInstalled )" );  //$NON-NLS-1$
				_wordID = 0;
				_wordWriter = null;
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}
		else if ( ( ApplProperties.getProperty( "office.word.program" ).equals( "LibreOffice" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			System.out.println( "   mark 2330 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).equals( ApplProperties.OFFICE_PROGRAM_LIBREOFFICE ) )" );  //$NON-NLS-1$
			if ( isLibreOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2331 : ( isLibreOfficeInstalled )" );  //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
				_wordID = 3;
				_wordWriter = new LibreOfficeWriter();
			}
			else
			{
				MTUtil.logprint( logLevel, "   mark 2335 : ( !isLibreOfficeInstalled )" );  //$NON-NLS-1$
				_wordID = 0;
				_wordWriter = null;
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.word.program" ).length() == 0 ) //$NON-NLS-1$
		{
			MTUtil.logprint( logLevel, "   mark 2340 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).length() == 0 ) " );  //$NON-NLS-1$
			_wordID = 0;
			_wordWriter = null;
		}
		else 
		{
			MTUtil.logprint( logLevel, "   mark 2350 : assert(false)" );  //$NON-NLS-1$
			// This fires only when the JVM runs with assertions enabled. Otherwise an unknown
			// program name leaves _wordID and _wordWriter unchanged.
			assert(false);
		}
		
		// ***************** Konfiguracja Excel
		
		if (
			( ApplProperties.getProperty( "office.excel.program" ) == null )  //$NON-NLS-1$
			||
			( ApplProperties.getProperty( "office.excel.program" ).length() == 0 ) ) //$NON-NLS-1$
		{
			if ( isExcelInstalled )
			{	
				ApplProperties.setProperty( "office.excel.program", "MS-Excel" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else if ( isOpenOfficeInstalled )
			{
				ApplProperties.setProperty( "office.excel.program", "OpenOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else if ( isLibreOfficeInstalled )
			{
				ApplProperties.setProperty( "office.excel.program", "LibreOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}

		if( ( !isExcelInstalled ) && ( !isOpenOfficeInstalled ) && ( !isLibreOfficeInstalled ) )
		{
			ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
			// Unlike Word, there is no service-mode override here, so this notice appears at most
			// once until the flag is reset.
			if( !ApplProperties.getBooleanProperty( "office.excel.isAlreadyChecked" ) ) //$NON-NLS-1$
			{							
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", true ); //$NON-NLS-1$
				if( LicenseManager.isOpenOfficeLicensed() )
				{
					MTUtil.showMessageDialog( parent,
						Messages.getString("MediTools.0290") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0291") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0292") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0293") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0294") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0295") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0296") + " | " + Messages.getString("MediTools.0297") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0298"),  //$NON-NLS-1$
								Messages.getString("MediTools.0289"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					MTUtil.showMessageDialog( parent, 
						Messages.getString("MediTools.0161") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0162") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0163") + " 97\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0164") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0165") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0166") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0167") + " | " + Messages.getString("MediTools.0168") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0169"),  //$NON-NLS-1$
									Messages.getString("MediTools.0170"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
			}
		}

		if ( ApplProperties.getProperty( "office.excel.program" ).equals( "MS-Excel" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if ( isExcelInstalled )
			{
				_excelID = 1; 
				_excelCalc = new ExcelJacob();
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				_excelID = 0;
				_excelCalc = null;
				// Clearing the name makes the next call pick another installed suite.
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.excel.program" ).equals( "OpenOffice" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if ( isOpenOfficeInstalled )
			{
				_excelID = 2; 
				_excelCalc = new OpenOfficeCalc();
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				_excelID = 0;
				_excelCalc = null;
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.excel.program" ).equals( "LibreOffice" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if ( isLibreOfficeInstalled )
			{
				_excelID = 3; 
				_excelCalc = new LibreOfficeCalc();
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				_excelID = 0;
				_excelCalc = null;
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.excel.program" ).length() == 0 ) //$NON-NLS-1$
		{
			_excelID = 0;
			_excelCalc = null;
		}
		else 
			assert(false);
		
		
		// Service mode picks by fixed priority (Word, then OpenOffice, then LibreOffice) and
		// ignores the saved preference. Excel is not considered, so an Excel-only machine throws
		// here.
		if ( _doRunAsService )
		{
			if ( isWordInstalled )
				PreferencesEditor.setUseOfficeWithoutGUI( true, false, false );
			else if ( isOpenOfficeInstalled )
				PreferencesEditor.setUseOfficeWithoutGUI( false, true, false );
			else if ( isLibreOfficeInstalled )
				PreferencesEditor.setUseOfficeWithoutGUI( false, false, true );
			else
				throw new Exception( "No office is installed" ); //$NON-NLS-1$
		}
		
		Database.isFirstLogin();
	}
	
}
