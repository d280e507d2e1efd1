/*
 * Holds constant pairs for accented Latin letters in the U+00C0 to U+00FF range. Each ESC_ value
 * is the byte that follows ESC in the two-byte UTF-8 encoding of the char constant beside it, and
 * DUMMY holds a plain question mark. The class has no methods, so the constants only matter to
 * code that reads them. Being package-private statics, they are visible only within
 * com.privotix.msword.
 */
package com.privotix.msword;

public class ConvertUTF2Ascii {
    /**
     * The cast to byte before widening makes the value sign-extended, so 0xC3 becomes -61, not
     * 195. All ESC_ constants follow this rule. They therefore equal a Java byte taken from a byte
     * array as is, but never an unsigned 0 to 255 value such as InputStream.read() returns.
     */
    static final int ESC = (byte) 0xC3;
    
    /**
     * The second byte is 0x80 plus the low six bits of the character: 0xE4 has low bits 0x24,
     * giving 0xA4, which the cast turns into -92.
     */
    static final int ESC_aUML = (byte) 0xA4;
    
    static final char  aUML = '\u00E4';
    
    static final int ESC_aAKZ = (byte) 0xA1;
    
    static final char  aAKZ = '\u00E1';
    
    static final int ESC_aAKB = (byte) 0xA0;
    
    static final char  aAKB = '\u00E0';
    
    static final int ESC_aZIR = (byte) 0xA2;
    
    static final char  aZIR = '\u00E2';
    
    static final int ESC_oUML = (byte) 0xB6;
    
    static final char  oUML = '\u00F6';
    
    static final int ESC_oAKZ = (byte) 0xB3;
    
    static final char  oAKZ = '\u00F3';    
    
    static final int ESC_oAKB = (byte) 0xB2;
    
    static final char  oAKB = '\u00F2';
    
    
    static final int ESC_oZIR = (byte) 0xB4;
    
    static final char  oZIR = '\u00F4';

    static final int ESC_uUML = (byte) 0xBC;
    
    static final char  uUML = '\u00FC';
    
    static final int ESC_uAKZ = (byte) 0xBA;
    
    static final char  uAKZ = '\u00FA';
    
    static final int ESC_uAKB = (byte) 0xB9;
    
    static final char  uAKB = '\u00F9';        

    static final int ESC_uZIR = (byte) 0xBB;
    
    static final char  uZIR = '\u00FB';
    
    
    static final int ESC_eAKZ = (byte) 0xA9;
    
    static final char  eAKZ = '\u00E9';
    
    static final int ESC_eAKB = (byte) 0xA8;
    
    static final char  eAKB = '\u00E8';    
    
    
    static final int ESC_eZIR = (byte) 0xAA;
    
    static final char  eZIR = '\u00EA';
 
    static final int ESC_iAKZ = (byte) 0xAD;
    
    static final char  iAKZ = '\u00ED';
    
    static final int ESC_iAKB = (byte) 0xAC;
    
    static final char  iAKB = '\u00EC';

    static final int ESC_iZIR = (byte) 0xAE;
    
    static final char  iZIR = '\u00EE';

    
    /**
     * Capitals sit 0x20 below their lowercase forms, so their second bytes do too: 0xC4 gives
     * 0x84, stored as -124.
     */
    static final int ESC_AUML = (byte) 0x84;
    
    static final char  AUML = '\u00C4';
    
    static final int ESC_AAKZ = (byte) 0x81;
    
    static final char  AAKZ = '\u00C1';
    
    static final int ESC_AAKB = (byte) 0x80;
    
    static final char  AAKB = '\u00C0';
    
    static final int ESC_AZIR = (byte) 0x82;
    
    static final char  AZIR = '\u00C2';
    
    /**
     * The ring-above form exists only as a capital here; there is no lowercase counterpart.
     */
    static final int ESC_ARIN = (byte) 0x85;
    
    static final char  ARIN = '\u00C5';
    
    static final int ESC_OUML = (byte) 0x96;
    
    static final char  OUML = '\u00D6';
    
    static final int ESC_OAKZ = (byte) 0x93;
    
    static final char  OAKZ = '\u00D3';    
    
    static final int ESC_OAKB = (byte) 0x92;
    
    static final char  OAKB = '\u00D2';
    
    
    static final int ESC_OZIR = (byte) 0x94;
    
    static final char  OZIR = '\u00D4';

    static final int ESC_UUML = (byte) 0x9C;
    
    static final char  UUML = '\u00DC';
    
    static final int ESC_UAKZ = (byte) 0x9A;
    
    static final char  UAKZ = '\u00DA';
    
    static final int ESC_UAKB = (byte) 0x99;
    
    static final char  UAKB = '\u00D9';        

    static final int ESC_UZIR = (byte) 0x9B;
    
    static final char  UZIR = '\u00DB';
    
    
    static final int ESC_EAKZ = (byte) 0x89;
    
    static final char  EAKZ = '\u00C9';
    
    static final int ESC_EAKB = (byte) 0x88;
    
    static final char  EAKB = '\u00C8';    
    
    
    static final int ESC_EZIR = (byte) 0x8A;
    
    static final char  EZIR = '\u00CA';
 
    static final int ESC_IAKZ = (byte) 0x8D;
    
    static final char  IAKZ = '\u00CD';
    
    static final int ESC_IAKB = (byte) 0x8C;
    
    static final char  IAKB = '\u00CC';

    static final int ESC_IZIR = (byte) 0x8E;
    
    static final char  IZIR = '\u00CE';
    
    
    static final int ESC_sUML = (byte) 0x9F;
    
    static final char  sUML = '\u00DF';
    
    static final char DUMMY = '?';
}
