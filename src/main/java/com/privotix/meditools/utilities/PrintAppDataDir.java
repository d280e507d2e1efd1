package com.privotix.meditools.utilities;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeMapped;
import com.sun.jna.Platform;
import com.sun.jna.PointerType;
import com.sun.jna.win32.W32APIFunctionMapper;
import com.sun.jna.win32.W32APITypeMapper;

import java.util.HashMap;
import java.util.Map;

// functions for getting user specific and system-wide folders in windows

public class PrintAppDataDir {
	
	public static void main(String[] args) {

		String s;
		s = getFolderPath(Shell32.CSIDL_APPDATA);
		System.out.println("AppData: "+s);
		s = getFolderPath(Shell32.CSIDL_COMMON_APPDATA);
		System.out.println("Common AppData: "+s);
		s = getFolderPath(Shell32.CSIDL_LOCAL_APPDATA);
		System.out.println("Local AppData: "+s);
		s = getFolderPath(Shell32.CSIDL_COMMON_DOCUMENTS);
		System.out.println("COMMON_DOCUMENTS: "+s);
	}
	
	/**
	 * Returns the folder for the given CSIDL constant. Returns an empty string when not on Windows
	 * or when the call fails; a failing HRESULT is also printed to stderr.
	 */
	public static String getFolderPath(int cslid) {
		if ( Platform.isWindows() ) {
			HWND hwndOwner = null;
			HANDLE hToken = null;
			int dwFlags = Shell32.SHGFP_TYPE_CURRENT;
			// The buffer holds MAX_PATH characters, the size SHGetFolderPath expects for pszPath.
			char[] pszPath = new char[Shell32.MAX_PATH];
			// No owner window and no access token (the current user).
			int hResult = Shell32.INSTANCE.SHGetFolderPath(hwndOwner, cslid,
					hToken, dwFlags, pszPath);
			if (Shell32.S_OK != hResult) {
				System.err.println("Error: " + hResult);
			} else {
				// Assume string is null terminated!
				String path = new String(pszPath);
				// Everything from the first NUL onward is padding from the zero-filled array and
				// is cut off.
				int len = path.indexOf('\0');
				path = path.substring(0, len);
				return path;
			}
		}
		return "";
	}
	
	/** HWND: a window handle */
	static class HWND extends HANDLE {}

	/** HANDLE: handles are kind of pointers to pointers */
	static class HANDLE extends PointerType implements NativeMapped	{ }
	
	private static Map<String, Object> OPTIONS = new HashMap<String, Object>();
	static {
		// The UNICODE mappers bind SHGetFolderPath to its wide-character entry point, so the
		// char[] buffer receives UTF-16 text. These options must be in the map before
		// Shell32.INSTANCE is loaded.
		OPTIONS.put(Library.OPTION_TYPE_MAPPER, W32APITypeMapper.UNICODE);
		OPTIONS.put(Library.OPTION_FUNCTION_MAPPER,
				W32APIFunctionMapper.UNICODE);
	}

	/**
	 * Exposes method from shell32.dll
	 */
	interface Shell32 extends Library {

		Shell32 INSTANCE = Native.loadLibrary("shell32",
				Shell32.class, OPTIONS);

		/** Maximum allowed path length */
		public static final int MAX_PATH = 260;
		
		// ----------------- various folders for programs:
		
		/**
		 * %LOCALAPPDATA% = C:\Users\<username>\AppData\Local Used for
		 * application data (nonroaming data)
		 */
		public static final int CSIDL_LOCAL_APPDATA = 0x001c;

		/**
		 * %APPDATA% = C:\Users\<username>\AppData\Roaming Used for application
		 * data (roaming data)
		 */
		public static final int CSIDL_APPDATA = 0x001a;

		/**
		 * %ALLUSERSPROFILE% = C:\ProgramData Used for data common to all user
		 * accounts
		 */
		public static final int CSIDL_COMMON_APPDATA = 0x0023;

		/** Used for documents common to all user accounts */
		public static final int CSIDL_COMMON_DOCUMENTS = 0x002e;
		
		public static final int SHGFP_TYPE_CURRENT = 0;
		/** Retrieves the default folder. */
		public static final int SHGFP_TYPE_DEFAULT = 1;
		/** Success */
		public static final int S_OK = 0;

		/**
		 * @param hwndOwner
		 * @param nFolder
		 * @param hToken
		 * @param nFlags
		 * @param pszPath
		 *            Buffer to receive the path
		 * @return the HRESULT of the method call
		 */
		public int SHGetFolderPath(HWND hwndOwner, int nFolder,
				HANDLE hToken, int nFlags, char[] pszPath);
	}
}
