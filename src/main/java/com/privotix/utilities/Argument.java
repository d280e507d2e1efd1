/*
 * Holds one command-line switch name, stored without its leading dash by the parser, together with
 * the value that followed it; the one-argument constructor leaves that value empty.
 */
package com.privotix.utilities;

/**
 *   Class to represent arguments and their command-line switch
 */
public class Argument 
{
   private String control_ = ""; //$NON-NLS-1$
   private String value_ = ""; //$NON-NLS-1$
   
   public Argument(String sw, String val)
   {
      control_ = sw;
      value_ = val;
   }
   
   public Argument(String sw)
   {
      this(sw, ""); //$NON-NLS-1$
   }

   public String getControl()
   {
      return control_;
   }
   public void setControl(String str) {
      control_ = str;
   }
   
   public String getValue() {
      return value_;
   }
   public void setValue(String str) {
      value_ = str;
   }
}
