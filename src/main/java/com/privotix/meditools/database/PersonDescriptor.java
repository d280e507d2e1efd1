package com.privotix.meditools.database;

import com.privotix.utilities.Util;

import java.security.MessageDigest;
import java.sql.Date;

/**
 * Sex and type are stored as int codes taken from the short constants below.
 */
public class PersonDescriptor extends Descriptor implements Comparable<Object>
{
	// Feldlaengen in der Datenbank
	public static int S_ID = 30;
	public static int S_LASTNAME = 50;
	public static int S_FIRSTNAME = 50;
	
   public static final short NOSEX  = 0;	
	public static final short MALE  = 1;
	public static final short FEMALE= 2;
   
   public static final short NOTYPE    = 0;
   public static final short CLIENT    = 1;
   public static final short TRAINER   = 2;
   public static final short PHYSICIAN = 3;
	
	/**
	 * setSex and setType accept any int unchecked. Values other than the constants count as
	 * neither male nor female, and as no known type.
	 */
	private	int 		_sex 	= NOSEX;		// 0 or MALE or FEMALE
	private	int			_type = NOTYPE;	// 0 or CLIENT...
	private String		_id   = "";
	private String		_lastName = "";
	private String		_firstName = "";
	private Date		_birthdate = Util.todaySQLDate();
   private Date      _creationdate = Util.todaySQLDate();
   private boolean   _isFiltered = false;

   /**
    * The node id defaults to 1 unless setNodeId is called.
    */
   private int       _nodeId = 1;

	// Default-Konstruktor
	public PersonDescriptor()
	{
	   // A new person starts as CLIENT, not NOTYPE.
	   _type = CLIENT;
	}
	
	// ID, Lastname, Firstname, Birtdate , Creationdate
	
	// Setter	
	public void setId(String x) {
		// A null argument throws NullPointerException in truncate. Longer values are cut to the
		// column length.
		this._id = truncate(x, S_ID);
	}
	public void setLastName(String x) {
		this._lastName = truncate(x, S_LASTNAME);
	}
	public void setFirstName(String x) {
		this._firstName = truncate(x,S_FIRSTNAME);
	}
	public void setBirthdate(Date x) {
		this._birthdate = x;
	}
   public void setBirthdate(java.util.Date x) {
      // Keeps the millisecond value as a java.sql.Date. A null x throws NullPointerException.
      this._birthdate = new Date(x.getTime());
   }
   public void setCreationdate(Date x) {
      this._creationdate = x;
   }
	
	
	// Getter
	public String getId() {
		return this._id;
	}
	public String getLastName() {
		return this._lastName;
	}
	public String getFirstName() {
		return this._firstName;
	}
	public Date getBirthdate() {
		return this._birthdate;
	}
   
   public Date getCreationdate() {
      return this._creationdate;
   }
	
	public Integer intId()
	{
		// Parses the id as a decimal number. An empty or non-numeric id throws
		// NumberFormatException.
		return Integer.valueOf(this._id);
	}
	
	public void setSex( int x)
   {
      this._sex = x;
   }
   
   /** Liefert das Geschlecht als XML-Text.
    * 
    * @return "male", "female", "" */
   public String getXmlSexString()
   {
      if ( isMale() )
         return "male";
      else if ( isFemale() )
         return "female";
      else
         return "";
   }
   
   public int getGender()
   {
      return _sex;
   }
   
   public boolean isMale()
	{
      if ( _sex == MALE) 
         return true;
      return false;
	}
   
   public boolean isFemale()
   {
      if ( _sex == FEMALE)
         return true;
      return false;
   }
   
   public void setType( int x)
   {
      _type = x;
   }
   
   public int getPersonType()
   {
      return _type;
   }
   
   public boolean isClient()
   {
      if ( _type == CLIENT )
         return true;
      return false;
   }
   
   public boolean isTrainer()
   {
      if ( _type == TRAINER)
         return true;
      return false;
   }
   
   public boolean isPhysician()
   {
      if ( _type == PHYSICIAN)
         return true;
      return false;
   }

	public String toString()
   {
      // Gives "last, first (id)" and drops whichever name is empty. An empty last name gives
      // "first (id)".
      if ( _lastName.equals(""))
         return _firstName + " " + "(" + _id + ")";
      else if ( _firstName.equals(""))
         return _lastName + " " + "(" + _id + ")";
      else
         return _lastName + "," + " " + _firstName + " " + "(" + _id + ")";
   }
   
	/**
    * Kuerzt den String auf die maximale Laenge.
    * @param str der zu kuerzende String
    * @param limit Laenge, die gespeichert wird
    * @return  der gekuerzte String
    */
   private String truncate(String str, int limit) 
	{
		int len = Math.min(limit, str.length());
		
		return str.substring(0,len);
	}
	/**
	 * Pruefungskriterium, welches das Sortieren der PersonDescriptoren ermoeglicht.
	 * Es sind folgende Sortierkriterien festgelegt:
	 * 1. Nachname
	 * 2. Vorname
	 * 3. Geburtsdatum
	 * 4. PatientId
	 * Desweiteren wird eine ClassCastException geworfen, wenn o nicht vom Typ PersonDescriptor ist.
	 * @param o Patienten mit Descriptor mit dem hier verglichen werden soll. 
	 * @return Rueckgabe int-entsprechend nach dem oben angegenen Sortierprinzip.
	 */
	public int compareTo(Object o)
	{
		// Each key uses case-sensitive String or Date compareTo. A null birthdate set through
		// setBirthdate throws NullPointerException.
		if ( !(o instanceof PersonDescriptor) ) 
		{
			throw new ClassCastException();
		}
		
		PersonDescriptor pd = (PersonDescriptor) o;
		
		if (this.getLastName().compareTo(pd.getLastName())!=0)
		{
			return this.getLastName().compareTo(pd.getLastName());
		}
		else 
		{
			if (this.getFirstName().compareTo(pd.getFirstName())!=0)
			{
			  return this.getFirstName().compareTo(pd.getFirstName());
			}
			else
			{
				if (this.getBirthdate().compareTo(pd.getBirthdate())!=0)
				{
				  return this.getBirthdate().compareTo(pd.getBirthdate());
				}
				else
				{
					return this.getId().compareTo(pd.getId());
				}
			}
			
		}
	}

   /**
    * Aktualisiert einen MessageDigest.
    * @param digest der MessageDigest.
    */
   public void update(MessageDigest digest)
   {
      // Fields are fed with no separator, so only their joined bytes count. getBytes() uses the
      // platform default charset.
      if (this._firstName != null)
      {
         digest.update(_firstName.getBytes());
      }
      if (this._lastName != null)
      {
         digest.update(_lastName.getBytes());
      }
      if (this._birthdate != null)
      {
         digest.update(Util.dateFormat.format(_birthdate).getBytes());
      }
   }
   
   /**
    * Prueft, ob ein Geschlecht (maennlich oder weiblich) gesetzt ist.
    * @return  true or false
    */
   public boolean hasSex()
   {
      // NOSEX and any unknown code both count as not set.
      if ( !isMale() && !isFemale())
      {
         return false;
      }
      return true;      
   }

   /**
    * default: false
    * @return true if this person has been filtered out
    */
   public boolean isFiltered()
   {
      return _isFiltered;
   }

   /**
    * @param isFiltered true if this person has been filtered out
    */
   public void setIsFiltered(boolean isFiltered)
   {
      this._isFiltered = isFiltered;
   }

   public void setNodeId(int nodeId)
   {
      _nodeId = nodeId;
   }

   public int getNodeId()
   {
      return _nodeId;
   }
   
}
// Ende der Klasse PersonDescriptor
