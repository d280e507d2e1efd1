package com.privotix.meditools.comm;

/**
 * Ein einfaches ger&auml;tespezifisches Protokoll, fuellt die Parameter f&uuml;r den
 * Verbindungsaufbau an die Ger&auml;te-Anschluessen.
 * 
 */
public abstract class SerialProtocol
{
   /**
    * Liefert die Zeit, die der Empfangsprozess auf die naechste Nachricht des
    * Ger&auml;tes warten darf ohne dass Daten uebertragen werden.<br>
    *
    * @see com.privotix.meditools.comm.SerialDevice$ReadMonitor
    * @return int, Timeout beim Empfang.
    */
   public abstract int getTIMEOUT_RECEIVE();

   /**
    * Liefert die Zeit, die nach dem Verbindungsaufbau mit einem Ger&auml;t
    * gewartet wird, ehe das Progrmm mit dem Senden/Empfangen beginnt.
    *
    * @return   int, Timeout beim Verbindungsaufbau.
    */
   public abstract int getTIMEOUT_OPEN();

   /**
    * Liefert die Geschwindigkeit der Verbindung.
    *
    * @return int, Datenrate der Daten
    */
   public abstract int getBAUDRATE();
   
   /**
    * Liefert die Anzahl der Databits.
    *
    * @return int, Anzahl der Datenbits
    */
   public abstract int getDATABITS();
   
   /**
    * Liefert die Anzahl der Stopbits.
    *
    * @return int, Anzahl der Stopbits
    */
   public abstract int getSTOPBITS();
   
   /**
    * Liefert die Paritaet.
    *
    * @return int, Paritaetsbit
    */
   public abstract int getPARITY();
   
   /**
    * Liefert die Flusskotrolle.
    *
    * @return int, Startet bzw. stoppt den Empfang der Daten ueber den Anschlusss
    */
   public abstract int getFLOWCONTROL();
}
