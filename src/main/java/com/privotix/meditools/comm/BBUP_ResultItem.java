package com.privotix.meditools.comm;

/**
Superklasse aller ResultItem-Klassen. In ihr sind die Tags der Attribute abgelegt, die in allen
Geräten vorkommen.
*/

public abstract class BBUP_ResultItem extends SequentialData
{
   /** (Klasse 1) Antwort-Nummer(1 bis 65535) */
    public static final String TAG_ANTWORTNR   = "antwortNr";   
   /** (Klasse 1) Interstimulus Interval, ISI zwischen 2 Testbildern */
    public static final String TAG_ISI         = "isi";         
  /** (Klasse 1) Seite, auf der das Reizbild angeboten wird (0=links, 1=rechts, 2=Mitte) */
    public static final String TAG_SEITE       = "seite";       

    /** (Klasse 1) Antwortzeit,  Zeit zwischen Reizen, Antworten, Testbildern etc... */
    public static final String TAG_ANTWORTZEIT = "antwortzeit"; 
    /** (Klasse 1) Wertung: 0=falsch, 1=richtig */
    public static final String TAG_WERTUNG = "wertung";
    /** (Klasse 1) Wiederholungszahl links */
    public static final String TAG_WDHLINKS    = "wdhLinks"; 
    /** (Klasse 1) Wiederholungszahl rechts */
    public static final String TAG_WDHRECHTS   = "wdhRechts"; 
    /** (Klasse 1) Wiederholungszahl mitte */
    public static final String TAG_WDHMITTE    = "wdhMitte";  

}
