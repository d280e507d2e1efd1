/*
 * Holds the metadata for one dataset entry: a file reference, a file name, a meta ID, a MIME type
 * and an int flag word that records whether the entry is dirty. It also keeps type constants,
 * localized type labels and a static table of -1/0/1 rankings, all shared by every instance.
 * Subclasses supply getType, getTypeStr and getCellString. compareTo sorts first by the superclass
 * order and breaks ties by the numeric getType value. toString builds a display line from the
 * superclass name and ID getters. The label fields are set from message keys when the class loads,
 * and fillStaticStrings can later replace them with strings from another set of keys.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;

import java.io.File;
import java.util.Hashtable;

/**
 * Implementing Comparable<Object> lets compareTo receive any object, so it must check the other
 * object's class at run time before it can compare types.
 */
public abstract class BUPDatasetDescriptor extends DatasetDescriptor implements Comparable<Object>
{
  /**
   * Overwrites the three localized labels with strings looked up under keys 0003 to 0005, not the
   * keys 0000 to 0002 used at class load, and resets the undefined label to its fixed text. The
   * fields are static, so the new values replace the old ones for every instance at once. Calling
   * it again only repeats the same lookups.
   */
  public static void fillStaticStrings()
  {
    TYPE_UNDEFINED_STR = "undefined";
    TYPE_PATIENT_STR = Messages.getString("BUPDatasetDescriptor.0003");
    TYPE_RESULT_STR = Messages.getString("BUPDatasetDescriptor.0004"); 
    TYPE_SETUP_STR = Messages.getString("BUPDatasetDescriptor.0005"); 
  }
  
  /**
   * This table is shared by all instances and subclasses. Each outer key is a looked-up string,
   * and its value is an inner table that maps other looked-up strings to -1, 0 or 1. Only the
   * static block below fills it, once, when the class initializes. Hashtable synchronizes each
   * single get or put, but a read followed by a put is not atomic.
   */
  protected static Hashtable<String,Hashtable<String,Integer>> SORTORDER = new Hashtable<String,Hashtable<String,Integer>>();

  /**
   * Holds the whole flag word. isDirty treats only the exact value DIRTY_FLAG (1) as dirty, so any
   * other value, including one with that bit plus others set, counts as clean.
   */
  private int flags = 0;
  /**
   * The meta ID and MIME type start as empty strings. The file and file name start as null, so
   * callers of getFile or getFileName must handle null until the matching setter runs.
   */
  private String _metaID = "";
  private String _mimeType = "";
  private File _file = null;
  private String _fileName = null; 
  /**
   * These byte markers are not read anywhere in this class. Their numbers do not match the TYPE_
   * ints below: SETUP_MARKER is 2 while TYPE_SETUP is 3, and RESULT_MARKER is 3 while TYPE_RESULT
   * is 2. Converting between the two sets needs an explicit mapping, not a cast.
   */
  public final static byte PATIENT_MARKER = 0x01;
  public final static byte SETUP_MARKER = 0x02;
  public final static byte RESULT_MARKER = 0x03;
  /**
   * This is a byte, but isDirty compares it with the int flags field, so it is widened to int 1
   * for that comparison.
   */
  public final static byte DIRTY_FLAG = 0x01;
  /**
   * These labels are public and mutable. They are filled from message keys 0000 to 0002 when the
   * class initializes and are replaced whenever fillStaticStrings runs, so code that copied a
   * label earlier keeps the old text.
   */
  public static String TYPE_UNDEFINED_STR = "undefined";
  public static String TYPE_PATIENT_STR = Messages.getString("BUPDatasetDescriptor.0000");
  public static String TYPE_RESULT_STR = Messages.getString("BUPDatasetDescriptor.0001");
  public static String TYPE_SETUP_STR = Messages.getString("BUPDatasetDescriptor.0002");
  /**
   * compareTo breaks ties by these values, so among descriptors the superclass ranks equal,
   * undefined (0) comes first, then patient (1), result (2) and setup (3).
   */
  public final static int TYPE_UNDEFINED = 0;
  public final static int TYPE_PATIENT = 1;
  public final static int TYPE_RESULT = 2;
  public final static int TYPE_SETUP = 3;
  /**
   * Builds sixteen inner tables of sixteen puts each and stores each one under its own outer key.
   * In every table two entries map to 0, the entries put before them map to -1 and those put after
   * map to 1. Within each run of eight tables, the pair of zeros moves two positions later per
   * table. So the first table has no -1 and fourteen 1s, the eighth has fourteen -1s and no 1, and
   * the ninth starts the run again.
   */
  static 
  {
    // A fresh Hashtable is assigned to this variable after each SORTORDER.put. That keeps later
    // puts from changing a table already stored; reusing one instance would merge all sixteen
    // tables into one object shared by every outer key.
    Hashtable<String,Integer> alphabet = new Hashtable<String,Integer>();
    // Hashtable rejects null keys and values. If getString returned null here, put would throw
    // NullPointerException inside the static initializer, and the class would fail to initialize
    // with ExceptionInInitializerError.
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0006"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0007"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0008"), new Integer(1));
    // Key 0025 appears here with value 1 and again in the second table with value 0. The tables
    // are separate objects, so both values are kept. If two keys within one table resolve to the
    // same text, the later put replaces the earlier one and the table holds fewer than sixteen
    // entries.
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0025"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0009"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0010"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0011"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0012"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0013"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0014"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0015"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0016"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0017"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0018"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0019"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0020"), new Integer(1));
    // The finished first table (two 0s, fourteen 1s) is stored under its outer key. If two outer
    // keys resolve to the same text, the later table replaces the earlier one in SORTORDER.
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0021"), alphabet);
    
    // The second table has two -1s, two 0s and twelve 1s: the zero pair sits two positions later
    // than in the first table.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0022"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0023"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0024"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0025"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0026"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0027"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0028"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0029"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0030"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0031"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0032"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0033"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0034"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0035"),new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0036"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0037"), new Integer(1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0038"), alphabet);
        
    // The third table has four -1s, two 0s and ten 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0039"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0040"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0041"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0042"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0043"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0044"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0045"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0046"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0047"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0048"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0049"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0050"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0051"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0052"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0053"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0054"), new Integer( 1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0055"), alphabet);
    
    // The fourth table has six -1s, two 0s and eight 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0056"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0057"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0058"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0059"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0060"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0061"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0062"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0063"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0064"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0065"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0066"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0067"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0068"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0069"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0070"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0071"), new Integer( 1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0072"), alphabet);
    
    // The fifth table has eight -1s, two 0s and six 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0073"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0074"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0075"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0076"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0077"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0078"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0079"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0080"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0081"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0082"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0083"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0084"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0085"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0086"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0087"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0088"), new Integer(1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0089"), alphabet);
    
    // The sixth table has ten -1s, two 0s and four 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0090"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0091"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0092"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0093"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0094"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0095"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0096"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0097"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0098"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0099"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0100"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0101"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0102"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0103"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0104"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0105"), new Integer(1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0106"), alphabet);
    
    // The seventh table has twelve -1s, two 0s and two 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0107"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0108"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0109"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0110"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0111"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0112"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0113"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0114"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0115"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0116"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0117"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0118"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0119"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0120"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0121"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0122"), new Integer( 1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0123"), alphabet);
    
    // The eighth table has fourteen -1s and ends with the zero pair, so it holds no 1s. Key 0127
    // gets -1 here and 1 in the next table, which are separate tables.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0124"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0125"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0126"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0127"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0128"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0129"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0130"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0131"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0132"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0133"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0134"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0135"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0136"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0137"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0138"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0139"), new Integer( 0));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0140"), alphabet);
    
    // The ninth table starts the pattern again, with the zero pair first and fourteen 1s after it.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0141"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0142"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0143"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0127"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0144"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0145"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0146"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0147"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0148"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0149"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0150"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0151"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0152"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0153"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0154"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0155"), new Integer( 1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0156"), alphabet);
    
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0157"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0158"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0159"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0160"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0161"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0162"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0163"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0164"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0165"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0166"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0167"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0168"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0169"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0170"),new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0171"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0172"), new Integer(1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0173"), alphabet);
    
    // The eleventh table has four -1s, two 0s and ten 1s, one step further than the tenth.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0174"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0175"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0176"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0177"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0178"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0179"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0180"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0181"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0182"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0183"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0184"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0185"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0186"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0187"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0188"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0189"), new Integer(1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0190"), alphabet);
    
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0191"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0192"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0193"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0194"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0195"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0196"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0197"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0198"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0199"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0200"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0201"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0202"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0203"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0204"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0205"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0206"), new Integer( 1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0207"), alphabet);
    
    // The thirteenth table has eight -1s, two 0s and six 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0208"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0209"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0210"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0211"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0212"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0213"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0214"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0215"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0216"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0217"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0218"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0219"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0220"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0221"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0222"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0223"), new Integer( 1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0224"), alphabet);
    
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0225"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0226"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0227"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0228"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0229"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0230"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0231"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0232"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0233"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0234"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0235"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0236"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0237"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0238"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0239"), new Integer(1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0240"), new Integer(1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0241"), alphabet);
    
    // The fifteenth table has twelve -1s, two 0s and two 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0242"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0243"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0244"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0245"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0246"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0247"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0248"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0249"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0250"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0251"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0252"), new Integer( -1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0253"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0254"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0255"), new Integer( 0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0256"), new Integer( 1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0257"), new Integer(1));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0258"), alphabet);
    
    // The last table mirrors the eighth: fourteen -1s followed by the zero pair, with no 1s.
    alphabet = new Hashtable<String,Integer>();
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0259"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0260"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0261"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0262"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0263"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0264"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0265"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0266"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0267"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0268"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0269"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0270"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0271"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0272"), new Integer(-1));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0273"), new Integer(0));
    alphabet.put(Messages.getString("BUPDatasetDescriptor.0274"), new Integer( 0));
    SORTORDER.put(Messages.getString("BUPDatasetDescriptor.0275"), alphabet);
  }
  
  
  /**
   * The constructor leaves every field at its declared default: no flags, empty meta ID and MIME
   * type, and null file and file name.
   */
  public BUPDatasetDescriptor ()
  {
  }

  /**
   * Stores only the reference and leaves _fileName unchanged; the file and the file name are set
   * separately and nothing here keeps them in step.
   */
  public void setFile(File file)
  {
    _file = file;
  }

  public File getFile()
  {
    return _file;
  }
  
  /**
   * Tests for exact equality, not a bit test. For example, setFlags(1) makes this return true,
   * while setFlags(3) makes it return false even though the low bit is set.
   */
  public boolean isDirty ()
  {
    if (this.flags == DIRTY_FLAG)
      return true;
    else
      return false;
  }

  /**
   * Replaces the whole flag word, not just one bit: true writes exactly 1, and false writes 0,
   * which also clears any other value an earlier setFlags call stored.
   */
  public void setIsDirty (boolean isDirty)
  {
    if (isDirty)
      this.flags = 0x01;
    else
      this.flags = 0;
  }
  
  /**
   * Accepts null; after that, getMetaID returns null instead of the empty-string default.
   */
  public void setMetaID (String metaID)
  {
    _metaID = metaID;
  }
  
  public String getMetaID ()
  {
    return _metaID;
  }

  /**
   * Stores the value as given, null included; getMimeType returns that value.
   */
  public void setMimetype (String mimeType)
  {
    _mimeType = mimeType;
  }
  
  public String getMimeType ()
  {
    return _mimeType;
  }

  /**
   * compareTo compares the returned value numerically to order descriptors the superclass ranks
   * equal.
   */
  public abstract int getType ();
  
  /**
   * Subclasses supply the display label for their type; the static TYPE_*_STR fields hold the
   * localized texts.
   */
  public abstract String getTypeStr ();

  /**
   * Returns the superclass result unless it is 0. On a tie, an LT5_DatasetDescriptor argument
   * makes this descriptor sort after it, another BUPDatasetDescriptor is ordered by getType, and
   * any other object leaves the result at 0.
   */
  public int compareTo (Object o)
  {
    // The superclass comparison is the primary key, so getType only decides among descriptors the
    // superclass already ranks equal.
    int compRes = super.compareTo (o);
    
    // A nonzero result passes straight through, and a tie with an object that is neither
    // descriptor type returns that same 0.
    if (compRes == 0)
    {
      // The LT5_DatasetDescriptor check comes before the BUPDatasetDescriptor check, so a tie with
      // such an object returns 1 before any type comparison happens.
      if (o instanceof LT5_DatasetDescriptor)
        return 1;
      else if (o instanceof BUPDatasetDescriptor)
      {
        // For example, this descriptor of TYPE_PATIENT (1) against one of TYPE_SETUP (3) gives -1;
        // two descriptors of TYPE_RESULT (2) give 0.
        BUPDatasetDescriptor bdd = (BUPDatasetDescriptor) o;
        // define some order in the descriptors ...
        if (getType () < bdd.getType ())
      	return -1;
        else if (getType () > bdd.getType ())
      	return 1;
        else
      	return 0;
      }
      else
        return compRes;
    }
    else
      return compRes;
  }
  
  /**
   * Chooses one of three layouts based on which name is empty. With last name X, first name Y and
   * ID 7, it returns "X, Y (7)". If both names are empty, it returns " (7)", with a leading space.
   */
  public String toString ()
  {
    // equals is called on the returned value, so getLastName must not return null. When the last
    // name is not empty, getFirstName must not return null either.
    if (getLastName ().equals (""))
    {
      // With the last name empty and first name Y, the result is "Y (7)" for ID 7.
      return getFirstName () + " " +
	     "(" + getMtId () + ")";
    }
    else if (getFirstName ().equals (""))
    {
      // With the first name empty and last name X, the result is "X (7)" for ID 7.
      return getLastName () + " " +
	     "(" + getMtId () + ")";
    }
    else
      return getLastName () + "," + " " +
           getFirstName () + " " +
	     "(" + getMtId () + ")";
  }
  
  /**
   * Subclasses supply the text shown for this descriptor in a table cell.
   */
  public abstract String getCellString ();
  
  /**
   * Returns the raw flag word, which can hold any int that setFlags stored, not only 0 or 1.
   */
  public int getFlags()
  {
    return flags;
  }
  
  /**
   * Stores any int without checking it; isDirty then reports dirty only if the value is exactly 1.
   */
  public void setFlags(int i)
  {
    flags = i;
  }

  /**
   * Returns null until setFileName is called; this value is not derived from the File given to
   * setFile.
   */
  public String getFileName()
  {
    return _fileName;
  }

  /**
   * Stores the name as given, null included, and does not touch _file.
   */
  public void setFileName(String fName)
  {
    _fileName = fName;
  }
  
  
}
