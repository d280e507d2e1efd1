/*
 * Holds the program's encryption helpers and serial-number logic in one static class. Byte data
 * goes through two DES ciphers that are built on first use and share one key. Passwords and the
 * serial use a reversible XOR scheme. Both schemes turn bytes into text with Util.bytesToString
 * and back with Util.stringToBytes. A serial is prefix-nr-checker, where createChecker derives a
 * four-digit base-36 value that checkSerial recomputes and createSerials writes to files.
 */
package com.privotix.security;

import com.privotix.framework.Desktop;
import com.privotix.meditools.Messages;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.Util;

import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import sun.security.provider.Sun;

/**
 * <p>
 * In diesem Objekt werden alle Verschlüsselungen bzw. Codierungen
 * zentral gehalten und implemenmtiert.
 * </p>
 */
public class Authenticator
{
    
    /**
     * Seriennummer
     */
    private static String serial_ = null;
    
    /**
     * final verschlüsselte Software-Seriennummer.
     */
    private static String encryptedSerial_ = null;

    /**
     * Schlüssel für Des-Verschlüsselung.
     */
    private static SecretKeySpec key_ = null;
    
    /**
     * There is one cipher for each direction, so encrypting never re-initializes the decrypting
     * cipher or the other way round.
     */
    private static Cipher encCipher_ = null;
    private static Cipher decCipher_ = null;
    
    /**
     * Eight '\0' characters stand for an empty password in stored form: encryptPwdLight
     * substitutes them for null or "", and decryptPwdLight maps them back to "".
     */
    public static final String EMPTY_PWD = new String(new char[8]);
    
    
    private static byte[] lightKey_ = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    

    /**
     * Advances progress by exactly one step, matching initSteps; progress may be null.
     */
    public static void initialize(ProgressModel progress) throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, Exception
    {
        if(progress!=null)
        {
            progress.setProgressLabel(Messages.getString("Authenticator.0000")); //$NON-NLS-1$
        }
        Security.addProvider(new Sun());
        initKey();
        if(progress!=null)
        {
            progress.incProgressStep();
        }
    }
    
    private static void initKey()
    {
        byte[] keybytes = {
                0, 0, 0, 0, 0, 0, 0, 0
        };
        key_ = new SecretKeySpec(keybytes, "DES"); //$NON-NLS-1$
    }

    public static void loadSerial(String serial)
    {
        serial_ = serial;
    }
    
     /**
     * Überprüft die übergebene Seriennummer. 
     * @param ser ist die zu überprüfende Seriennummer
     * @return ob gültig
     */
    public static boolean checkSerial(String ser)
    {
        // Example: "mt-100-abcd" gives prefix "mt", nr "100" and checker "abcd". It passes only if
        // "mt" matches the desktop's application prefix and createChecker("mt","100") matches
        // "abcd", both ignoring case. A null ser throws NullPointerException.
        int i = ser.indexOf('-');
        if( i<0) return false;
        if( i==ser.length()) return false;
        String prefix = ser.substring( 0, i);
        if( !prefix.equalsIgnoreCase(Desktop.getSoleInstance().getApplicationPrefix())) return false;
        String tail = ser.substring( i+1, ser.length());
        i = tail.indexOf('-');
        if( i<0) return false;
        if( i==tail.length()) return false;
        String nr = tail.substring( 0, i);
        String checker = tail.substring( i+1, tail.length());
        return createChecker(prefix, nr).equalsIgnoreCase(checker);
    }

    public static String getSerial()
    {
        return serial_;
    }
    
    public static String getEncryptedSerial()
    {
        // Computed once: a later loadSerial does not refresh it, and a failure caches "".
        if( encryptedSerial_==null)
            encryptedSerial_ = encryptSerial();
        return encryptedSerial_;
    }

    public static byte[] encrypt(byte[] data) throws Exception
    {
        // Empty input returns an empty array without creating the cipher.
        if( data.length==0)
            return new byte[] {};
        if( encCipher_==null)
        {
            encCipher_ = Cipher.getInstance("DES"); //$NON-NLS-1$
            if( key_==null)
                initKey();
            encCipher_.init(Cipher.ENCRYPT_MODE, key_);
        }
        // After doFinal the cipher is back in its initialized state, so the cached instance serves
        // the next call.
        return encCipher_.doFinal(data);
    }

    public static byte[] decrypt(byte[] data) throws Exception
    {
        if( data.length==0)
            return new byte[] {};
        if( decCipher_==null)
        {
            decCipher_ = Cipher.getInstance("DES"); //$NON-NLS-1$
            if( key_==null)
                initKey();
            decCipher_.init(Cipher.DECRYPT_MODE, key_);
        }
        return decCipher_.doFinal(data);
    }

    public static String encryptAlphanum(byte[] data) throws Exception
    {
        byte[] encr = Authenticator.encrypt(data);
        // decryptAlphanum reverses this through Util.stringToBytes.
        return Util.bytesToString(encr);
    }
    
    public static byte[] decryptAlphanum(String alphanum) throws Exception
    {
        byte[] data = Util.stringToBytes(alphanum);
        return Authenticator.decrypt(data);
    }
    
    public static String encrypt(String str) throws Exception
    {
        // Uses the platform default charset here and in decrypt(String).
        return Authenticator.encryptAlphanum(str.getBytes());
    }

    public static String decrypt(String str) throws Exception
    {
        return new String(Authenticator.decryptAlphanum(str));
    }
    
    public static String encryptPwdLight(String pass)
    {
        String pw = pass;
        // Any exception yields "", so callers cannot tell a failure from an empty result.
        if(pw==null) pw = ""; //$NON-NLS-1$
        if(pw.length()==0) pw = EMPTY_PWD;
        try
        {
            return Authenticator.encryptLight(pw);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return ""; //$NON-NLS-1$
        }
    }

    public static String decryptPwdLight(String cryptPwd)
    {
        try
        {
            String decryptPwd = Authenticator.decryptLight(cryptPwd);
            // A failure also yields "", so unreadable input reads as an empty password.
            if( !decryptPwd.equals( EMPTY_PWD)) return decryptPwd;
            else return ""; //$NON-NLS-1$
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return ""; //$NON-NLS-1$
        }
    }
    
    private static byte[] crypt(byte[] data)
    {
        byte[] result = new byte[data.length];
        for(int i=0; i<data.length; i++)
        {
            // XOR undoes itself, so this one method both encrypts and decrypts, using key byte i %
            // 16 for input byte i.
            result[i] = (byte)(data[i]^lightKey_[i%lightKey_.length]);
        }
        return result;
    }
    
    public static String encryptLight(String data)
    {
        return Util.bytesToString(crypt(data.getBytes()));
    }

    public static String decryptLight(String enc)
    {
        return new String(crypt(Util.stringToBytes(enc)));
    }

    private static String encryptSerial()
    {
        String encrSerial;
        try
        {
            // serial_ is null until loadSerial runs; getBytes then throws, and the catch gives "".
            encrSerial = encryptLight(serial_);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            encrSerial = ""; //$NON-NLS-1$
        }
        return encrSerial;
    }
    
    public static String createChecker(String prefix, String nr)
    {
        // 36^4-1 = 1679615, so reducing modulo this keeps the value at four base-36 digits or
        // fewer.
        int max = (36*36*36*36-1);
        int stellen = 4;
        String text = prefix + "#" + nr; //$NON-NLS-1$
        int sum = 0;
        int f = 1;
        for(int i=0; i< text.length(); i++)
        {
            // f becomes 7^i and wraps in int arithmetic. Java's % keeps the sign, so sum can be
            // negative until the Math.abs below.
            sum += 0xAA ^ (text.charAt(i)*f);
            sum %= max;
            f *= 7;
        }
        sum -= (nr.hashCode() % max );
        sum = Math.abs( sum) % max;
        String result = Integer.toString( sum, 36);
        while( result.length()<stellen) result = '0'+ result;
        return result;
    }
    
    /**
     * Liefert die Anzahl der Schritte, die in diesem Modul für 
     * die Initialisierung des Programms aufgewendet werden müssen
     * um den Fortschritt auf der Splash-Screen darstellen zu können.
     */
    public static int initSteps()
    {
        return 1;
    }

    public static void createSerials()
    {
        // Writes ten files of 100000 numbers each, starting at 46656 = 36^3 ("1000" in base 36)
        // and ending at 1046655, which is below 36^4. Every nr therefore has exactly four digits.
        for(int i=0; i<10; i++)
            createSerials( "serials"+i+".txt", 46656+i*100000, 46656+(i+1)*100000); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static void createSerials( String name, int start, int end)
    {
        try
        {
            FileOutputStream fout = new FileOutputStream(name);
            
            final String id = "mt"; //$NON-NLS-1$
            for( int i=start; i<end; i++)
            {
                String nr = Integer.toString( i, 36);
                fout.write( (id + "-" + nr + "-" + createChecker(id, nr) + "\r\n").getBytes()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
            
            fout.close();
        }
        catch (Exception ex)
        {
            // An I/O error is only printed; the method returns normally.
            ex.printStackTrace();
        }
    }
}
