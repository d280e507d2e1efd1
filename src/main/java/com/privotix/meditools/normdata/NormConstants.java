package com.privotix.meditools.normdata;

import java.io.IOException;
import java.io.InputStream;

public abstract class NormConstants {
    
    public static final char LINE_FEED = '\n';
    public static final char CARRIAGE_RETURN = '\r';
    public static final char ENTRY_SEPERATOR = ';';
    
    
    /**
     * Reads one line of the stream and splits it at the entry separator.
     * @param in the current inputstream, must support mark/reset
     * @return a String Array 
     * @throws IOException
     * @throws EOF For End of File
     */
    static public synchronized String[] readLineArray(InputStream in) throws IOException, EOL, EOF{
        int ch = -1;
        String result = "";
        
        while (true) {
            // Each byte becomes one char, so multi-byte encodings are not decoded.
            ch = in.read();
            // Thrown only when no character of the line was read; otherwise the partial line is returned.
            if(ch == -1) { if (result.length() == 0) throw new EOF(); break; }
            if (ch==CARRIAGE_RETURN) {
                // After a CR, one byte is peeked so that CR LF counts as a single line end. The
                // stream must support mark and reset.
                in.mark(1);
                if (in.read()!=LINE_FEED) in.reset();
            };
            if (ch==LINE_FEED||ch==CARRIAGE_RETURN) break;
            result += String.valueOf((char)ch);
        }
        // Trailing empty fields are dropped by split, and an empty line yields [""].
        return result.split(String.valueOf(ENTRY_SEPERATOR));
    }
    
    public static final String BRAINBOY_A = "Brain-Boy-A";

    public static final String BRAINBOY_V = "Brain-Boy-V";

    public static final String RIHOEBOY = "RiH\u00f6-Boy";

    public static final String SOUNDBOY = "Sound-Boy";

    public static final String SYNCBOY = "Sync-Boy";
    
    public static final String BLITZBOY = "Blitz-Boy";
    
    public static final String TRIOBOY = "Trio-Boy";
    
    public static final String LANGBOY = "Lang-Boy";
    
    
}
