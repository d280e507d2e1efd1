/*
 * Parses an SYT 2.2 data block into XML elements and then adds derived display attributes to each
 * result. The pattern reads the setup and skips two bytes. It then checks the next two bytes
 * against 0xaa 0xaa to set @content to empty or resultlist, and either skips 8176 bytes or reads
 * the result list. postBuildFromBytes walks the Result elements in order, carrying the current
 * interval, hit window, counters and stereo side from one element to the next. computeKlickCount
 * lets the result list size itself from the setup.
 */
package com.privotix.meditools.comm;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;

import org.w3c.dom.NodeList;

/**
 * SYT 2.2 Serial Version.
 *
 * Die Setup-Daten werden aus den XML-Daten (Element Setup)
 * entnommen. Die Ergebnisse der Liste 'SeqResultList' stehen in
 * Elementen 'Result' und werden nach dem Einlesen um abgeleitete
 * Attribute ergänzt. */
public class SYT22_Dataset extends SequentialData {

    
    private final String SETUP = "Setup";              //$NON-NLS-1$
    private final String LIST  = "SeqResultList";      //$NON-NLS-1$
    private final String RESULT= "Result";             //$NON-NLS-1$
    private final String TAKTSPRUNG_ATTR= "taktsprung";//$NON-NLS-1$
    private final String SEITE_ATTR= "seite";          //$NON-NLS-1$
    private final String STEREO_ATTR= "stereo";        //$NON-NLS-1$
    private final String AUDIO_ATTR= "audio";          //$NON-NLS-1$
    private final String VISUELL_ATTR= "visuell";      //$NON-NLS-1$
    private final String ART_ATTR = "art";             //$NON-NLS-1$
    private final String BEREICH_ATTR = "bereich";     //$NON-NLS-1$
    private final String NR_ATTR      = "nr";          //$NON-NLS-1$
    private final String ISI_ATTR     = "isi";         //$NON-NLS-1$
    private final String KLICK_ATTR   = "klick";       //$NON-NLS-1$
    private final String WERT_ATTR    = "wert";        //$NON-NLS-1$
    private final String PROZENT_ATTR = "prozent";     //$NON-NLS-1$
    private final String ART_TAKTSPRUNG = "taktsprung";//$NON-NLS-1$
    private final String ART_ABWEICHUNG = "abweichung";//$NON-NLS-1$
    private final String ART_VERPASST = "verpasst";    //$NON-NLS-1$
    private final String TESTDAUER     = "testdauer";  //$NON-NLS-1$
    /** Attribute für die Taktzahl, ab der angefangen wird */
    private final String STARTTAKT     = "starttakt";  //$NON-NLS-1$
    /** Attribute für die Taktzahl, bei der abgebrochen wurde */
    private final String ENDTAKT       = "letzterTakt";//$NON-NLS-1$


    protected Object[][] getPattern() 
    {
        return new Object[][]
        {
            { CLASS, "com.privotix.meditools.comm.SYT22_Setup"}, 
            { FILL, new Integer(2)},
            { CHECK, new Integer[]{new Integer(0xaa), new Integer(0xaa)}, 
                "content", "empty", "resultlist" },    //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            { OR, "@content", new String[]{"empty", "resultlist"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                new Object[][][]{
                    { {FILL, new Integer(8176) } },
                    { {CLASS, "com.privotix.meditools.comm.SYT22_SeqResultList" } },
                }
            },
            
        };
    }

    
    protected void postBuildFromBytes() throws DeviceException {
        try { 
            NodeList nl;
    
            nl = getElementsByTagName(SETUP);
            ElementNode setup = (ElementNode) nl.item(0);
            // scale the stored values by ten by appending a digit
            setup.setAttribute(TESTDAUER, setup.getAttribute(TESTDAUER)+"0"); //$NON-NLS-1$
            // STARTTAKT gets the same scaling, and the scaled value seeds the running interval: a
            // stored 28 becomes "280", so start is 280.
            String starttakt = setup.getAttribute(STARTTAKT) + "0"; //$NON-NLS-1$
            setup.setAttribute(STARTTAKT, starttakt);
            String taktsprung= setup.getAttribute(TAKTSPRUNG_ATTR);
            
            // A parse failure here ends the pass through the outer catch, with only TESTDAUER and
            // STARTTAKT already changed.
            int start = Integer.parseInt(starttakt);
            int sprung= Integer.parseInt(taktsprung);
            
            nl = getElementsByTagName(LIST);
            NodeList results = getElementsByTagName(RESULT);
            boolean audio;
            if ( setup.getAttribute(AUDIO_ATTR).equalsIgnoreCase(Messages.getString("SYT22_Dataset.0000")) ) { //$NON-NLS-1$
                audio= true;
            } else {
                audio= false;
            }
            boolean visuell;
            if ( setup.getAttribute(VISUELL_ATTR).equalsIgnoreCase(Messages.getString("SYT22_Dataset.0001")) ) { //$NON-NLS-1$
                visuell= true;
            } else {
                visuell= false;
            }
            int trefferMin = 0;
            int trefferMax = 0;
            // The hit window is plus or minus 25 percent of the interval, each side only when its
            // modality is on. For example, start 280 gives trefferMin -70 with audio and
            // trefferMax 70 with visual; a disabled side stays 0.
            if (audio) {
                trefferMin = Math.round(start * - 0.25f);
            }
            if (visuell) {
                trefferMax = Math.round(start * 0.25f);
            }
            
            // nr numbers only deviation results, while klick numbers both deviation and missed
            // results; both start at 1.
            int nr = 1;
            int klick = 1;
            
            
            // Side given to the first click in stereo mode.
            String seite = Messages.getString("SYT22_Dataset.0002");    //$NON-NLS-1$
            boolean stereo;
            if ( setup.getAttribute(STEREO_ATTR).equalsIgnoreCase(Messages.getString("SYT22_Dataset.0003")) ) { //$NON-NLS-1$
                stereo= true;
            } else {
                stereo= false;
            }
            
            for (int i= 0; i < results.getLength(); i++) {
                ElementNode result = (ElementNode) results.item(i);
                String art = result.getAttribute(ART_ATTR);
                
                // Taktsprung
                if (art.equalsIgnoreCase(ART_TAKTSPRUNG)) {
                    // Each interval jump lowers the interval by the setup's step and recomputes
                    // the window. For example, 280 with step 10 becomes 270; Math.round(-67.5f) is
                    // -67 and Math.round(67.5f) is 68, so the window is -67 to 68.
                    start-= sprung;
                    trefferMin = 0;
                    trefferMax = 0;
                    if (audio) {
                        trefferMin = Math.round(start * - 0.25f);
                    }
                    if (visuell) {
                        trefferMax = Math.round(start * 0.25f);
                    }
                    // Aktuelle Leiste in das Element schreiben
                    result.setAttribute(WERT_ATTR, Integer.toString(start));
                }

                // Abweichung zum Sollwert protokollieren
                if (art.equalsIgnoreCase(ART_ABWEICHUNG)) {
                    result.setAttribute(NR_ATTR, String.valueOf(nr++));
                    int wert;
                    try {
                        // A missing or non-numeric value counts as 0.
                        wert = Integer.parseInt(result.getAttribute(WERT_ATTR));
                    } catch (Exception ex) {
                        wert = 0;
                    }
                    // Deviation as a percentage of the current interval: wert 35 at start 280
                    // gives 12.5, which is rounded to 13.
                    int prozent = Math.round(wert / (float) start * 100f);
                    result.setAttribute(PROZENT_ATTR, String.valueOf(prozent));
                    // With start 280 and both modalities on, wert 35 falls inside the window and
                    // gets the localized label. Wert 80 gets "+", and wert -80 gets "-".
                    if (wert <= trefferMax && wert >= trefferMin) {
                        result.setAttribute(BEREICH_ATTR, Messages.getString("SYT22_Dataset.0004"));    //$NON-NLS-1$
                    } else if (wert < trefferMax) {
                        result.setAttribute(BEREICH_ATTR, "-");     //$NON-NLS-1$
                    } else if (wert > trefferMax) {
                        result.setAttribute(BEREICH_ATTR, "+");     //$NON-NLS-1$
                    }
                }
                // Klick bewerten
                if (art.equalsIgnoreCase(ART_VERPASST) || art.equalsIgnoreCase(ART_ABWEICHUNG)) {
                    // Missed and deviation clicks share the click counter and record the interval
                    // in effect at that point.
                    result.setAttribute(KLICK_ATTR, String.valueOf(klick++));
                    result.setAttribute(ISI_ATTR, Integer.toString(start));
                    // In stereo mode the side is written first and then switched between two
                    // localized labels for the next click.
                    if (stereo) {
                        result.setAttribute(SEITE_ATTR, seite);
                        if (seite.equalsIgnoreCase(Messages.getString("SYT22_Dataset.0005"))) {    //$NON-NLS-1$
                            seite = Messages.getString("SYT22_Dataset.0006");   //$NON-NLS-1$
                        } else {
                            seite = Messages.getString("SYT22_Dataset.0007");   //$NON-NLS-1$
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return;
    }

    
	/**
	 * Counts clicks as the setup's count plus one per interval step between the start and the last
	 * interval reached. starttakt is multiplied by ten to match the scaling postBuildFromBytes
	 * applies. For example, count 30, starttakt 28, letzterTakt 250 and step 10 give 30 + (280 -
	 * 250) / 10 = 33. Division truncates; a parse failure or a step of 0 prints the trace and
	 * returns 0.
	 */
	public int computeKlickCount()
	{
		try
		{
			// read setup
			NodeList nl = getElementsByTagName(SETUP);
			ElementNode setup = (ElementNode) nl.item(0);
			String sklicks = setup.getAttribute(SYT22_Setup.ATTR_COUNT);
			String sstart  = setup.getAttribute(STARTTAKT);
			String sende  = setup.getAttribute(ENDTAKT);
			String ssprung = setup.getAttribute(TAKTSPRUNG_ATTR);
			
			int klicks = Integer.parseInt(sklicks);
			int start  = Integer.parseInt(sstart);
			int ende  = Integer.parseInt(sende);
			int sprung = Integer.parseInt(ssprung);
			int c = klicks + (start * 10 - ende) / sprung;
			
			return c;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}
}
