/*
 * Supplies the fixed serial settings for LT 3.0 devices: 4800 baud, 8 data bits, 1 stop bit,
 * parity 0 and flow control 0, with a receive timeout of 15000 and an open timeout of 5000. Each
 * getter returns one of the public static fields. receiveData always throws a DeviceException.
 */
package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.SerialProtocol;

/**
 * Serielles Protokoll für LT 3.0-Geräte.
 */
public class LT30Protocol extends SerialProtocol
{
  /**
   * These fields are static and not final, so reassigning one changes what every instance's getter
   * returns from then on.
   */
  public static int TIMEOUT_RECEIVE = 15000;
  public static int TIMEOUT_OPEN = 5000;

  public static int BAUDRATE = 4800;
  public static int DATABITS = 8;
  public static int STOPBITS = 1;
  public static int PARITY = 0;
  public static int FLOWCONTROL = 0;

  // --------------------------------------------------------------------------

  /**
   * Nicht zu verwenden: wirft immer eine DeviceException.
   * @param dev Quell-Device (LT30Device)
   * @throws DeviceException immer
   */
  public byte[] receiveData(Device dev) throws DeviceException
  {
    // LT30.receiveDataBlock calls this right after basicReceive, so that call always ends in this
    // exception.
    throw new DeviceException("Don't use this method.");
  }

  //---------------------------------------------------------------------------
  public int getTIMEOUT_RECEIVE()
  {
    return TIMEOUT_RECEIVE;
  }

  //---------------------------------------------------------------------------
  public int getTIMEOUT_OPEN()
  {
    return TIMEOUT_OPEN;
  }

  //---------------------------------------------------------------------------
  public int getBAUDRATE()
  {
    return BAUDRATE;
  }

  //---------------------------------------------------------------------------
  public int getDATABITS()
  {
    return DATABITS;
  }

  //---------------------------------------------------------------------------
  public int getSTOPBITS()
  {
    return STOPBITS;
  }

  //---------------------------------------------------------------------------
  public int getPARITY()
  {
    return PARITY;
  }

  //---------------------------------------------------------------------------
  public int getFLOWCONTROL()
  {
    return FLOWCONTROL;
  }

}
