/*
 * Splits a command-line array into switches and plain arguments in a single pass of the
 * constructor, after which getSwitch looks switches up by name.
 */
package com.privotix.utilities;

import java.util.ArrayList;
import java.util.Objects;

/**
 *   Command-line argument parser routines
 */
public class ArgumentParser 
{
   protected static String COMMANDS_ = "pc"; //$NON-NLS-1$
   public static final String CONTR_PATH = "p"; //$NON-NLS-1$

   protected ArrayList<Argument> switches_ = new ArrayList<Argument>();
   protected ArrayList<String> arguments_ = new ArrayList<String>();
   
   public ArgumentParser(String[] args)
   {
      for(int i = 0; i < args.length; i++)
      {
         String str = args[i];

         // argument is switch?
         if(str.startsWith("-")) //$NON-NLS-1$
         {
            Argument arg = new Argument(str.substring(1));

            // the following argument is the value of the switch
            if(i + 1 < args.length) arg.setValue(args[++i]);
            
            switches_.add(arg);
            // indexOf is a substring test, so "p", "c" and "pc" all count as known; unknown
            // switches are still stored, and only a notice is printed.
            if(COMMANDS_.indexOf(str.substring(1)) == -1) // unknown command
            {
               System.out.println("Unknown Command: " + str); //$NON-NLS-1$
            }
         }
         else 
         {
            // non switch arguments
            arguments_.add(str);
         }
      }
   }
   
   /**
    * Returns the first switch with that name, which makes later duplicates unreachable, or null if
    * none matches.
    */
   public Argument getSwitch(String sw)
   {
      Argument arg = null;
      
      for(int i = 0; i < switches_.size(); i++)
      {
         arg = switches_.get(i);
         if(Objects.equals(arg.getControl(), sw)) return arg;
      }
      
      return null;
   }
}
