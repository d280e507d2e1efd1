/*
 * Keeps the program settings in one static Properties table that is loaded from, and written back
 * to, a single metadata entry of the database. initialize has to run first: it records the
 * database and key and loads the stored bytes, and store serializes the whole table back under
 * that key. All getters and setters in between work only on the in-memory table, so changes are
 * lost unless store is called. Arrays are kept as numbered keys such as name.0 and name.1 and are
 * read up to the first missing index, and paths are resolved against the desktop base directory.
 */
package com.privotix.utilities;

import com.privotix.database.Database;
import com.privotix.framework.Desktop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

public class ApplProperties 
{
   protected static Properties Properties_ = new Properties();
   protected static Database Database_ = null;
   /**
    * Stays null until initialize runs; store uses this to refuse writing.
    */
   protected static String metaKey_ = null;
     
   public final static String KEY_LASTUSER = "main.lastuser";
 
   public static void initialize (Database db, String metaKey) throws Exception
   {
      Database_ = db;
      metaKey_ = metaKey;
      System.out.println("Programmeinstellungen werden aus der Datenbank geladen.");
      ByteArrayInputStream bin = new ByteArrayInputStream(db.metaValue(metaKey));
      // Properties.load adds to and overwrites existing entries without clearing them, so a second
      // initialize merges the two sets.
      Properties_.load(bin);          
   }
   
   public static void store() throws IOException
   {
      if(metaKey_ == null)
      {
         throw new IOException("ApplProperties uninitialized.");
      }
      
      if(Properties_ == null)
        throw new IOException("Die Programmeinstellungen sind leer.");
      
      // An empty table is never written, so a store before loading, or after every key was
      // removed, fails instead of replacing the database entry.
      if(Properties_.isEmpty())
         throw new IOException("Die Systemeinstellungen sind leer! Sie werden deshalb nicht gespeichert.");

      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      Properties_.store(outStream, "Einstellungen");
      Database_.updateMetaValue(metaKey_, outStream.toByteArray());
      outStream.close();
   }
   
   public static int initSteps() {
      return 1;
   }

   
   public static String getProperty(String propKey)
   {
      return Properties_.getProperty(propKey);
   }
           
   public static void setProperty(String propKey, String value)
   {
      Properties_.setProperty(propKey, value);
   }

   public static void setProperty(String propKey, int value)
   {
      Properties_.setProperty(propKey, Integer.toString(value));
   }

   
   public static void removeProperty(String propKey)
   {
      Properties_.remove(propKey);
   }
   
   /**
    * Removes name.0, name.1 and so on up to the first missing index; the list only serves as the
    * next index. With x.0, x.1 and x.3 present, x.0 and x.1 are removed, x.2 is found missing, and
    * x.3 remains.
    */
   public static void removePropertyArray(String property)
   {
      ArrayList<String> types = new ArrayList<String>();
      
      boolean hasMoreEntries = true;
      while(hasMoreEntries)
      {
         String key = property + "." + types.size();
         String type = getProperty(key);
         removeProperty(key);
         if(type == null)
         {
            hasMoreEntries = false;
         }
         else
         {
            types.add(type);
         }
      }
   }   
   
   public static byte[] getPropertyByteArray(String propKey)
   {
      return Util.stringToBytes(getProperty(propKey));
   }
           
   public static void setPropertyByteArray(String propKey, byte buffer[])
   {
      setProperty(propKey, Util.bytesToString(buffer));
   }
            
   /**
    * Reads contiguous numbered entries: with x.0 = "a", x.1 = "b" and no x.2, the result is {"a",
    * "b"}, and an unset array gives an empty array.
    */
   public static String[] getPropertyArray(String property)
   {
      ArrayList<String> types = new ArrayList<String>();
      
      boolean hasMoreEntries = true;
      while(hasMoreEntries)
      {
         String key = property + "." + types.size();
         String type = getProperty(key);
         if(type == null)
         {
            hasMoreEntries = false;
         }
         else
         {
            types.add(type);
         }
      }
      
      return types.toArray(new String[0]);
   }

   /**
    * Old contiguous entries are removed, then the new values are written from index 0. Writing one
    * value over three old ones leaves only x.0, so getPropertyArray then returns one element.
    */
   public static void setPropertyArray(String property, String array[])
   {
      //first remove all entries
      removePropertyArray(property);
      
      for(int i = 0; i < array.length; i++)
      {
         String key = property + "." + i;
         setProperty(key, array[i]);
      }
   }
   
   /**
    * Blanks entries rather than removing them, so getPropertyArray afterwards still returns the
    * same number of elements, each an empty string.
    */
   public static void clearPropertyArray(String property)
   {
      int i = 0;
      boolean hasMoreEntries = true;
      while(hasMoreEntries)
      {
         String key = property + "." + (i++);
         String type = getProperty(key);
         if(type == null)
         {
            hasMoreEntries = false;
         }
         else
         {
            setProperty(key, "");
         }
      }      
   }

   public static String getComposedPath(String propKey, String tail)
   {         
      String path = getComposedPath(propKey);
      return new File(path, tail).getAbsolutePath();
   }
   
   /**
    * Resolves the stored path against the base path and canonicalizes it, so base /opt/app with
    * value ../data yields /opt/data. A missing key or a null base path gives an empty string, and
    * a failed canonicalization returns the raw stored value.
    */
   public static String getComposedPath(String propKey)
   {
      String path = Properties_.getProperty(propKey);
      
      String cpath = path;
      if((path != null) && (Desktop.getBasePath() != null))
      {
         try
         {
            cpath = new File(Desktop.getBasePath(), path).getCanonicalPath();
         }
         catch(Exception e)
         {
            e.printStackTrace();
         }
         
         return cpath;
      }
      
      return "";
   }
   
   /**
    * Unlike getComposedPath this ignores the base path and resolves against the working directory;
    * a malformed URL yields null.
    */
   public static String getComposedURL(String propKey, String tail)
   {      
      String result = null;
      
      try
      {
         File path = new File(Properties_.getProperty(propKey), tail).getAbsoluteFile();
         URL url = path.toURI().toURL();
         result = url.toString();
      }
      catch (MalformedURLException e)
      {
         e.printStackTrace();
      }
      
      return result;
   }
}
