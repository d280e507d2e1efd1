/*
 * Binary list whose element count travels as a leading unsigned short "anzahl". Reading takes that
 * count, then decodes the element pattern that many times, then an optional checksum/flags
 * trailer. Unlike the parent's byte-budget reading, the size is fixed by the count.
 */
package com.privotix.meditools.comm;

public abstract class SequentialDataCountedList extends SequentialDataList
{
   protected abstract int max();
   protected abstract boolean fill();
   protected abstract Object[][] getPattern();
   
   /**
    * A fixed size means the parent's end-marker scanning with mark/reset is never used here.
    */
   protected boolean hasVariableSize()
   {
      return false;
   }
   
   public void writeToBytes(java.io.OutputStream out) throws DeviceException
   {
      // Beim Überschreiben nicht einfach super. aufrufen!
      writeUShort(out, "anzahl");
      
      primWriteToBytes(out, getPattern());
      if ( useLastByteForFlags_ )
      {
         primWriteToBytes(out, new Object[][] {
            {U_BYTE, "checksum"}
            , {U_BYTE, "flags"}
         });
      }
   }
   
   public int readFromBytes(java.io.InputStream in) throws DeviceException
   {
      // Beim Überschreiben nicht einfach super. aufrufen!
      super.readUShort(in, "anzahl");
      // Reading depends on the count attribute just set by readUShort. A count of 0 skips the loop
      // and reads only the trailer, if enabled.
      int anzahl = com.privotix.meditools.utilities.MTUtil.intFromString(getAttribute("anzahl"));
      int amount=0;
      for ( int count = 0; count < anzahl; count++ )
      {
         // Sums the bytes each element reports. The two count bytes are read before amount starts
         // at zero.
         amount += primReadFromBytes(in, getPattern());
      }
      if ( useLastByteForFlags_ )
      {
         amount += primReadFromBytes(in, new Object[][] {
            {U_BYTE, "checksum"}
            , {U_BYTE, "flags"}
         });
      }
      return amount;
   }
}
