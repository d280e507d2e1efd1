package com.privotix.utilities;

/**
 *   Native Windows routines
 */
public class MTWinUtil
{
   /**
    * Predefined Windows registry root handles. Values from 0x80000000 upward exceed
    * Integer.MAX_VALUE, so as Java ints they are negative with the same bit pattern.
    */
   public static final int HKEY_CLASSES_ROOT = 0x80000000;
   public static final int HKEY_CURRENT_USER = 0x80000001;
   public static final int HKEY_LOCAL_MACHINE = 0x80000002;
   public static final int HKEY_USERS = 0x80000003;
   public static final int HKEY_PERFORMANCE_DATA = 0x80000004;
   public static final int HKEY_CURRENT_CONFIG = 0x80000005;
   public static final int HKEY_DYN_DATA = 0x80000006;

   /**
    * Windows service state codes.
    */
   public static final int SERVICE_STOPPED = 0x00000001;
   public static final int SERVICE_START_PENDING = 0x00000002;
   public static final int SERVICE_STOP_PENDING = 0x00000003;
   public static final int SERVICE_RUNNING = 0x00000004;
   public static final int SERVICE_CONTINUE_PENDING = 0x00000005;
   public static final int SERVICE_PAUSE_PENDING = 0x00000006;
   public static final int SERVICE_PAUSED = 0x00000007;
         
   /**
    * Passed as hWnd to postWindowMessage to address all top-level windows.
    */
   public static final int HWND_BROADCAST = 0xffff;
   
   /**
    * Runs on first use of a method of this class. The int constants are compile-time constants, so
    * reading them never loads the library. If loading fails, an UnsatisfiedLinkError is thrown and
    * the class cannot be used afterwards.
    */
   static
   {
    System.load(new java.io.File("bin/" + System.mapLibraryName("mtwinutil")).getAbsolutePath()); //$NON-NLS-1$
   }
   
   /** Method to get Logfile Information */
   public native static String getLogString();
   
   /** Method to get the given Registry Key-Value */
   public static native String getRegistryKey(int hKey, String keyName, String subKeyOrValue);
   
   /** Method to set the given Registry Key-Value to the given Value */
   public static native int setRegistryKey(int hKey, String keyName, String subKeyOrValue, String Value) throws Exception;
            
   /** Method to check if the given Registry Key-Value exists */
   public static native boolean checkRegistryAccess(int hKey, String keyName, String subKeyOrValue);

   /** Method to get Subkeys of a given RegistryKey */
   public native static String[] listRegistrySubkeys(int hKey, String phkeyName) throws WindowsException;
   
   /** Method to get Values of a given RegistryKey */
   public native static String[] listRegistryValues(int hKey, String phkeyName) throws WindowsException;
   
   /** Method to check whether the given value exists */
   public static boolean existsRegistryValue(int hKey, String phkeyName, String value) throws WindowsException
   {
      // Registry value names compare case-insensitively. value must not be null.
      String values[] = listRegistryValues(hKey, phkeyName);
      for(String v : values)
         if(value.compareToIgnoreCase(v) == 0)
            return true;
      return false;
   }
   
   /** Is a window with the given classname or window title active? */
   public native static boolean isWindowActive(String lpClassName, String lpWindowName);

   /** Terminate a window with the given class name or window title */
   public native static int terminateWindow(String lpClassName, String lpWindowName);

   /** Start a windows service */
   public native static int startService(String lpServiceName);

   /** Status of a windows service */
   public native static int getServiceState(String lpServiceName);
   
   /** Executes an Object on WIN32 Platform */
   public native static int shellExecute(String lpApplicationName, String lpObjectName, String lpCommandLine);
   
   /** Find the Executable File, which belongs e.g. to a File */
   public native static String findExecutable(String lpFile, String lpDirectory);
   
   /**
    * Generates a WindowMessage with the given message string
    * @param message
    * @return message ID
    * @throws WindowsException
    */
   public native static int registerWindowMessage(String message) throws WindowsException;
   
   /**
    * Posts a WindowMessage to a receiver or in case of a broadcast to all applications
    * @param hWnd
    * @param message
    * @param wParam
    * @param lParam
    * @throws WindowsException
    */
   public native static void postWindowMessage(int hWnd, int message, short wParam, int lParam) throws WindowsException;
   
   /** 
    * Executes an Object on WIN32 Platform in a forked Thread
    **/
   public static void forkShellExecute(String operation, String filename, String window)
   {
      // Final copies are needed by the anonymous Runnable. They are passed in order as the first,
      // second and third arguments of shellExecute. The return code is discarded, and the thread
      // is not a daemon, so it keeps the JVM alive until the call returns.
      final String coperation_ = operation;
      final String cfilename_ = filename;
      final String cwindow_ = window;

      Thread t = new Thread(new Runnable()
         {
            public void run()
            {
               MTWinUtil.shellExecute(coperation_, cfilename_, cwindow_);
            }
         }
      );
      
      t.start();
   }
}
