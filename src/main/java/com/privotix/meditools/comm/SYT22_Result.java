/*
 * Describes one two-byte SYT 2.2 result entry. A first check against 0xdd 0x48 sets @art to
 * taktsprung or abweichung, and a taktsprung entry's two bytes are skipped as filler. Otherwise a
 * second check against 0x7f 0xFF chooses between verpasst, whose bytes are skipped, and
 * abweichung, whose bytes are read as the short value wert.
 */
package com.privotix.meditools.comm;

/**
 * A result item.
 */
public class SYT22_Result extends SequentialData {

    /**
     * Bytes per entry, used by the result list to turn a click count into a byte count.
     */
    public static int BYTESIZE = 2;
    
    /**
     * Returns the pattern of a result item.
     */
    protected Object[][] getPattern()
    {
        return new Object[][] {
                { CHECK, new Integer[]{ new Integer(0xdd), new Integer(0x48)}, 
                    "art", "taktsprung", "abweichung" },    //$NON-NLS-1$
                { OR, "@art", new String[]{"abweichung", "taktsprung"},         //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    new Object[][][]{
                        { { CHECK, new Integer[]{new Integer(0x7f), new Integer( 0xFF) }, 
                            "art", "verpasst", "abweichung" },                  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            { OR, "@art", new String[]{"abweichung", "verpasst"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                new Object[][][]{ 
                                    { { SHORT_HILO, "wert" } },                 //$NON-NLS-1$
                                    { { FILL, new Integer(2) } },
                                }, 
                            },
                        },
                        { { FILL, new Integer(2) } },
                    },
                }
        };
    }
     
    
}
