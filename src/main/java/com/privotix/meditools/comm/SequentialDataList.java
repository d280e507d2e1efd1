/*
 * Reads repeated elements from a stream with max() as the byte budget. Each step reads one element
 * and recurses with the running byte count. Reading stops when the budget is reached, the stream
 * has no data left, or, for variable-size lists, a zero byte marks the end; fill() then decides
 * whether the rest of the budget is skipped.
 */
package com.privotix.meditools.comm;

import java.io.InputStream;

/**
 * Eine Liste von Sequential Data.
 * Hat fuer Sequential Data wie z.B. StrichmaennchenliniensegmentList fuer
 * StrichmaennchenliniensegmentData.
 * Eine SequentiallDataList hat immer den gleichen Namen wie seine Seq Data Listenelemente,
 * nur eben im Singular. Zum Beispiel die SequentialDataList 'StrichmaennchenliniensegmentList'
 * fuer SequentialData 'StrichmaennchenliniensegmentData'.
 */
public abstract class SequentialDataList extends SequentialData
{
   protected abstract int max();
   protected abstract boolean hasVariableSize();
   protected abstract boolean fill();
   
   public int readFromBytes(InputStream in) throws DeviceException
   {
      // Starts the recursion with zero bytes consumed.
      return privateReadFromBytes(in, 0);
   }
   
   protected int privateReadFromBytes(InputStream in, int count) throws DeviceException
   {
      // count is in bytes, not elements; once it reaches max() the list is complete.
      if ( count >= max() )
         return count;
      try
      {
         // available() returning 0 ends the list with what has been read so far.
         if ( in.available() == 0 )
            return count;

         int readBytes;
         // Fixed-size elements need no end marker, so they are read back to back.
         if ( ! hasVariableSize() )
         {
            readBytes = super.readFromBytes(in);
            return privateReadFromBytes(in, count + readBytes);
         }

         if ( ! in.markSupported() )
            throw new DeviceException("SequentialDataList.readFromBytes: Cannot continue:"
            + " input stream does not support mark/reset feature.");

         // The mark limit of max()-count+1 covers the remaining budget plus the one peeked byte.
         // reset() then puts that byte back so the element reader sees it.
         in.mark(max() - count + 1);
         boolean eol = checkEndOfList(in);
         in.reset();
         if ( ! eol )
         {
            readBytes = super.readFromBytes(in);
            return privateReadFromBytes(in, count + readBytes);
         }

         // Example: max() 100, three 20-byte elements read, then a zero byte. With fill() true, 40
         // bytes are skipped and 100 is returned; with fill() false, 60 is returned.
         if ( ! fill() )
            return count;
         int skp = max() - count;
         if ( in.skip(skp) != skp )
         {
            throw new DeviceException("SequentialDataList.readFromBytes: Cannot skip "
            + skp + " " + "bytes in the input" + " " + "stream");
         }
         return count + skp;
      }
      catch (java.io.IOException e)
      {
         // Any I/O failure during reading is turned into a DeviceException, which drops the
         // original exception's message.
         throw new DeviceException("SequentialDataList.readFromBytes: Cannot read input stream.");
      }
   }

   /**
    * Consumes one byte and treats only 0 as end of list; at end of stream read() returns -1, which
    * does not count as the end.
    */
   protected boolean checkEndOfList(InputStream in) throws java.io.IOException
   {
      int next = in.read();
      if ( next == 0 )
         return true;
      return false;
   }
}
