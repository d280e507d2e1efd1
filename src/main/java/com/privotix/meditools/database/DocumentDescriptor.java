package com.privotix.meditools.database;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.Language;
import com.privotix.utilities.Util;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Container fuer alle Beschreibungselement eines Dokuments
 *
 */
public class DocumentDescriptor extends Descriptor
{
	// Feldlaengen in der Datenbank
	public static int S_DOCUMENTID   = 30;
	/**
	 * These limits are applied by the setters, which cut longer values. They are non-final
	 * statics, so changing one affects every later setter call.
	 */
	public static int S_PATIENTID    = 30;
	public static int S_AUTHORID     = 30;
	public static int S_DOCUMENTTYPE = 50;
	public static int S_MIMETYPE     = 40;
	public static int S_METAID       = 20;
	public static int S_COMMENT      = 200;
	public static int S_EXPORTSTATE  = 20;
	public static int S_USERSTATE    = 20;
	public static int S_DOCVERSION   = 20;
   public static int S_EXTENSION    = 20;
   public static int S_LOCALE       = 20;
	
	public static String EXP_UNEXPORTED = "Internal";
	public static String EXP_EXPORTED   = "Exported";
	
	// Alle BUP-Game-Typen
	public static List<String> BupSetupMetaIDs = Arrays.asList(BBUP_Setup.SETUP_META_ID);
	/**
	 * isBupSetup and isBupResult match meta ids against these lists with exact, case-sensitive
	 * equals.
	 */
	public static List<String> BupResultMetaIDs = Arrays.asList(BBUP_Setup.GAME_META_ID);

	/**
	 * Eindeutige Dokument-ID
	 */
	private String documentid_  = "";
   
	private String patientid_   = "";
   
	private String authorid_    = "";
   
	/**
	 * DocumentType des Dokuments
	 * Dieser Typ sorgt fuer die Sortierung
	 */
	private String documenttype_= "";
   
	/**
	 * MimeType des Dokuments
	 */
	private String mimetype_    = "";
   
	/**
	 * MetaID des Dokuments
	 * Wird verglichen, um das Dokument als spezielles Dokument zu erkennen
	 * Also z.B. BUP-Setup oder BUP-Result
	 */
	private String metaid_      = "";
   
	/**
	 * Defaults to Util.todayTimestamp() when the object is built, so the date is non-null unless
	 * setCreationdate(null) is called.
	 */
	private Timestamp creationdate_ = Util.todayTimestamp();
   
	/**
	 * Optionaler Zusatztext
	 */
	private String comment_     = "";
   
	/**
	 * Flag, ob DB das Dokument exportiert hatte oder nicht
	 */
	private String exportstate_ = "";
	
	/**
	 * Optionale vom Benutzer moegliche Zusatzflags
	 */
	private String userstate_   = "";
   
	/**
	 * Version des Dokuments
	 */
	private String docversion_  = "";
   
	/**
	 * Signaturinformation
	 */
	private byte[] signinfo_    = new byte[0];
	
	/**
	 * Locale, welche für Formatierungszwecke benutzt werden kann
	 */
	private Locale locale_      = null;
   
	/**
	 * Komparator zur Sortierung nach Erstellungsdatum (neueste zuerst)
	 */
	public static final Comparator<DocumentDescriptor> OrderByCreationDate = new Comparator<DocumentDescriptor>()
		{
		// Arguments are swapped so later timestamps sort first. A null creation date on either
		// side throws NullPointerException.
		public int compare(DocumentDescriptor e1, DocumentDescriptor e2)
			{
			return e2.creationdate_.compareTo(e1.creationdate_);
			}
		};

	/**
	 * Default-Konstruktor
	 * Er erzeugt automatisch die Dokument-ID wenn das Descriptorelement
	 * angelegt wird und sorgt dafuer, dass das exportstate_ auf intern steht
	 * und in userstate_ etwas gutes steht
	 */
	public DocumentDescriptor()
	{
		// Neuen Document-Identifier zuweisen
		this.documentid_ = Database.createDocumentId();
		
		// Exportstate auf intern
		this.exportstate_ = EXP_UNEXPORTED;
		
		// Userstate auf sinnvollen Stand
		this.userstate_ = Messages.getString("DocumentDescriptor.0000"); //$NON-NLS-1$

		// The locale is taken once at construction. Later language changes do not reach existing
		// descriptors.
		this.locale_ = Language.getLocale();
	}
	
	/**
	 * Konstruktor
	 * @param withId Flag, ob die Documentid automatisch erzeugt werden soll
	 */
	public DocumentDescriptor(boolean withId)
	{
		// Neuen Document-Identifier zuweisen
		if ( withId )
		{
			// With withId false the id stays empty until setDocumentid is called.
			this.documentid_ = Database.createDocumentId();
		}
		
		// Exportstate auf intern
		this.exportstate_ = EXP_UNEXPORTED;
		
		// Userstate auf sinnvollen Stand
		this.userstate_ = Messages.getString("DocumentDescriptor.0001");	 //$NON-NLS-1$

		this.locale_ = Language.getLocale();
	}
	
	/**
	 * Setzt Dokuement-Id
	 * @param s Id
	 */
	public void setDocumentid(String s)
	{
		// All string setters go through truncate(). A null argument throws NullPointerException, and
		// longer values are cut silently: a 35-character id keeps its first 30.
		this.documentid_ = truncate(s, S_DOCUMENTID);
	}
	
	/**
	 * Setzt Personen-Id
	 * @param s Id
	 */
	public void setPatientid(String s)
	{
		this.patientid_ = truncate(s, S_PATIENTID);
	}
	
	/**
	 * Setzt Autor-Id
	 * @param s Id
	 */
	public void setAuthorid(String s)
	{
		this.authorid_ = truncate(s, S_AUTHORID);
	}

	/**
	 * Setzt Dokumenttyp
	 * @param s Dokumenttyp
	 */
	public void setDocumenttype(String s)
	{
		this.documenttype_ = truncate(s, S_DOCUMENTTYPE);
	}
	
	/**
	 * Setzt Mimetyp
	 * @param s Mimetypb
	 */
	public void setMimetype(String s)
	{
		this.mimetype_ = truncate(s, S_MIMETYPE);
	}
	
	/**
	 * Setzt metaID
	 * @param s MetaID
	 */
	public void setMetaid(String s)
	{
		this.metaid_ = truncate(s, S_METAID);
	}

	/**
	 * Setzt Erstellungsdatum
	 * @param x Datum
	 */
	public void setCreationdate(Timestamp x)
	{
		// Stored by reference. A null here later breaks OrderByCreationDate and toString.
		this.creationdate_ = x;
	}
	
	/**
	 * Setzt Editierbaren Dokumententext
	 * @param s Text
	 */
	public void setComment(String s)
	{
		this.comment_ = truncate(s, S_COMMENT);
	}
	
	/**
	 * Setzt exportstate (EXP_UNEXPORTED oder EXP_EXPORTED)
	 * @param s Flag
	 */
	public void setExportstate(String s)
	{
		this.exportstate_ = truncate(s, S_EXPORTSTATE);
	}

	/**
	 * Setzt UserState
	 * @param s Flag
	 */
	public void setUserstate(String s)
	{
		this.userstate_ = truncate(s, S_USERSTATE);
	}
	
	/**
	 * Setzt DocVersion
	 * @param s Version
	 */
	public void setDocversion(String s)
	{
		this.docversion_ = truncate(s, S_DOCVERSION);
	}
	
	/**
	 * Setzt Signaturinformation
	 * @param x Bytearray
	 */
	public void setSigninfo(byte[] x)
	{
		// Stored by reference, so later changes to the caller's array show through getSigninfo.
		this.signinfo_ = x;
	}

	/**
	 * Holt document-Id
	 * @return Id
	 */
	public String getDocumentid() 
	{
		return this.documentid_;
	}
	
	/**
	 * Holt Personen-id
	 * @return Id
	 */
	public String getPatientid() 
	{
		return this.patientid_;
	}

	/**
	 * Holt Autor-ID
	 * @return Id
	 */
	public String getAuthorid() 
	{
		return this.authorid_;
	}
	
	/**
	 * Holt Dokumenttyp
	 * @return Dokumenttyp
	 */
	public String getDocumenttype() 
	{
		return this.documenttype_;
	}
	
	/**
	 * Holt MimeType
	 * @return Type
	 */
	public String getMimetype() 
	{
		return this.mimetype_;
	}
	
	/**
	 * Holt MetaID
	 * @return Id
	 */
	public String getMetaid() 
	{
		return this.metaid_;
	}
	
	/**
	 * Holt Erstellungsdatum
	 * @return Datum
	 */
	public Timestamp getCreationdate() 
	{
		return this.creationdate_;
	}
	
	/**
	 * Holt vom User editierbarer Text
	 * @return Text
	 */
	public String getComment() 
	{
		return this.comment_;
	}
	
	/**
	 * Holt ExportState (EXP_UNEXPORTED oder EXP_EXPORTED)
	 * @return FLag
	 */
	public String getExportstate() 
	{
		return this.exportstate_;
	}
	
	/**
	 * Holt UserState
	 * @return FLag
	 */
	public String getUserstate() 
	{
		return this.userstate_;
	}
	
	/**
	 * Holt DocVersion
	 * @return Version
	 */
	public String getDocversion() 
	{
		return this.docversion_;
	}
	
	/**
	 * Holt Signaturinformation
	 * @return Bytearray
	 */
	public byte[] getSigninfo() 
	{
		return this.signinfo_;
	}


	/**
	 * Setzt Locale
	 * @param x Locale
	 */
	public void setLocale(Locale x)
	{ 
		this.locale_ = x; 
	}
	
	/**
	 * Holt Locale
	 * @return Locale
	 */
	public Locale getLocale()
	{
		return this.locale_ ; 
	}
	
	@Override
	public int compareTo(Object o)
	{
		if ( o instanceof DocumentDescriptor )
		{
			DocumentDescriptor dd = (DocumentDescriptor)o;
			// Orders by document type only, so descriptors of the same type compare as equal.
			return this.documenttype_.compareTo(dd.getDocumenttype());
		}
		// Any object that is not a DocumentDescriptor compares as equal.
		return 0;
	}

	/**
	 * Erkennt Stammdatendokument anhand des Dokumenttyps
	 * @return  true = Stammdatendokument
	 */
	public boolean isStammdatendokument()
	{
		if ( this.mimetype_==null || this.documenttype_==null )
		{
			return false;
		}
		return this.documenttype_.equalsIgnoreCase(Database.TYP_STAMMDATEN);
	}

	/**
	 * Erkennt grafische Belastungserfassung
	 * @return Typ
	 */
	public boolean isGraphicBupReport()
	{
		if ( this.mimetype_==null || this.documenttype_==null )
		{
			return false;
		}
		// Matched ignoring case, with the version suffix included, so another version is not
		// recognised.
		return this.mimetype_.equalsIgnoreCase("text/xml/gbupr_1.0");
	}

	/**
	 * Erkennt grafische Belastungserfassungshostorie
	 * @return Typ
	 */
	public boolean isGraphicBupHistory()
	{
		if ( this.mimetype_==null || this.documenttype_==null )
		{
			return false;
		}
		return this.mimetype_.equalsIgnoreCase("text/xml/gbuph_1.0");
	}
	
	/**
	 * Is APJ Config-File
	 * @return true if mime type equals "text/apjcfg"
	 */
	public boolean isApjConfig()
	{
		// Unlike the mime checks above, this comparison is case-sensitive.
		return getMimetype().equals("text/apjcfg");
	}
	
	/**
	 * Is BUP Setup (Profile)
	 * @return true if meta id is one of the BUP setup meta ids
	 */
	public boolean isBupSetup()
	{
		return BupSetupMetaIDs.contains(getMetaid());
	}
	
	/**
	 * Is BUP Result
	 * @return true if meta id is one of the BUP game meta ids
	 */
	public boolean isBupResult()
	{
		return BupResultMetaIDs.contains(getMetaid());
	}
	
	/**
	 * Is LT5 Setup
	 * @return true if meta id is "LT5ClStp" or "LT5TrStp"
	 */
	public boolean isLt5Setup()
	{
		// Exact, case-sensitive match on the meta id.
		if ( "LT5ClStp".equals(getMetaid()) || "LT5TrStp".equals(getMetaid()) ) return true;
		return false;
	}
	
	/**
	 * Kuerzt den String auf die maximale Laenge.
	 * @param str der zu kuerzende String
	 * @param l Laenge, die gespeichert wird
	 * @return  der gekuerzte String
	 */
	protected String truncate(String str, int l)
	{
		// Math.min keeps substring in range, so a string shorter than l comes back whole. A null
		// str throws NullPointerException.
		int len = Math.min(l, str.length());
		
		return str.substring(0,len);
	}
	
	/**
	 * Liefert eine gut darstellbare Auspraegung der wichtigsten Dokumentattribute
	 * @return  gut darstellbarer String
	 */
	public String toString()
	{
		// Formatting needs a non-null creation date.
		return this.documenttype_ + " " + Messages.getString("DocumentDescriptor.0002") + " " + Util.dateTimeFormat.format(this.getCreationdate()); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
} // DocumentDescriptor
