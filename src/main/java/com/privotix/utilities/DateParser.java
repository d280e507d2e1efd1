/*
 * Parses a date string by trying each pattern in order, day.month.year first and then
 * month/day/year, and keeps the first result as a calendar. It can also wrap an existing calendar,
 * and it prints dates in the first pattern.
 */
package com.privotix.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 *   Some Helper Functionality to parse a Dates
 */
public class DateParser
{
   private static final String formats_[] =
   new String[] {
      "d.M.yyyy",
      "M/d/yyyy"
      };
   private static final String DEFAULT_MENU_FORMAT = formats_[0];
   
   private GregorianCalendar date_;
   
   public DateParser(String parseStr) throws Exception
   {
      Date newDate = null;
      {
         SimpleDateFormat formatter;
         
         int i = 0;
         for(; i < formats_.length; i++)
         {
            formatter = new SimpleDateFormat(formats_[i]);
            // Strict parsing makes out-of-range fields, such as a thirteenth month, throw instead
            // of rolling over into the next year.
            formatter.setLenient(false);
            try
            {
               newDate = formatter.parse(parseStr);
            }
            catch(Exception e)
            {
               continue;
            }
            // Reached only after a successful parse, so the earlier pattern wins whenever both
            // would match.
            break;
         }
         
         if(newDate == null)
         {   
            date_ = null;
            throw new Exception("The date is not of a correct format.");
         }
      }
      date_ = new GregorianCalendar();
      date_.setTime(newDate);
   }
   
   public DateParser(GregorianCalendar date)
   {
      date_ = date;
   }
   
   public GregorianCalendar getDate()
   {
      return date_;      
   }
   
   public String getFormattedDate()
   {
      // Null is possible only when the calendar constructor was given null.
      if(date_ == null)
         return null;
      
      SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_MENU_FORMAT);
      return formatter.format(date_.getTime());
   }
}
