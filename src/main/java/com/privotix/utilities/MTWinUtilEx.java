package com.privotix.utilities;

/**
 *   Extended native Windows routines
 */
public class MTWinUtilEx
{
   /**
    * A separate native library from MTWinUtil, loaded on first use of this class. An
    * UnsatisfiedLinkError follows if it is missing.
    */
   static
   {
      System.load(new java.io.File("bin/" + System.mapLibraryName("mtwutex")).getAbsolutePath()); //$NON-NLS-1$
   }

   /** Method to check whether the given drive is an empty drive */
   public native static boolean isEmptyDrive(String drive);

   /** Sets the given window (Word document) into the Top of the Z Order
    *  The focus is not set.
    **/
   public native static void setForegroundWordWindow(String fileName);
   
   /**
    * Takes a numeric window identifier such as getWindowIdentifier returns, not a class name or
    * title.
    */
   public native static boolean isWindowActive(long hWnd);

   /** Method to get the identifier of the given window (Word-Document) */
   public native static long getWindowIdentifier(String filename);

   /** Method to get the file name of the given window (Word-Document) */
   public native static String getFilename(long win_id);
   
   /** Method to get Logfile Information */
   public native static String getLogString();
}
