package com.privotix.meditools.database;

import java.util.EventObject;

/**
 * Sent to DatabaseUpdateListener. The event type is one of the constants below, and the descriptor
 * names the changed element.
 */
public class DatabaseUpdateEvent extends EventObject 
{
	static final long serialVersionUID = 93478623874456457L;
	
	/** Descriptor, der das geaenderte Element der DB beschreibt. 
	 * Kann null sein; dann ist das eventType_ zu beachten.
	 */
	private Descriptor descriptor_ = null;

	/** Event-Type. */
	private int eventType_;
	
	/** Event Type auf ganze Datenbank (zumindest auf die View angewandt) */
	public static final int UNKNOWN_CHANGES         = -1;
	/** Event Type auf ein Dokument, das hinzugefuegt wurde */
	public static final int DOCUMENT_CREATED        =  0;
	/** Event Type auf ein Dokument, das veraendert wurde */
	public static final int DOCUMENT_MODIFIED       =  1;
	/** Event Type auf ein Dokument, dessen Descriptor veraendert wurde */
	public static final int DOCUMENT_DESCRIPTOR_MODIFIED = 2;
	/** Event Type auf ein Dokument, das geloescht wurde */ 
	public static final int DOCUMENT_DELETED        =  3;
   /** Event Type auf einen Patienten, der hinzugefuegt wurde */
   public static final int PERSON_CREATED        =  4;
   /** Event Type auf einen Patienten, der veraendert wurde */
   public static final int PATIENT_MODIFIED       =  5;
   /** Event Type auf einen Patienten, der geloescht wurde */ 
   public static final int PATIENT_DELETED        =  6;
	
	/**
	 * Konstruktor
	 * @param source Quelle, die das Event ausgeloest hat
	 * @param eventType Event Type des Events
	 * @param documentDescriptor Descriptor, auf den sich der Event bezieht
	 */
	public DatabaseUpdateEvent(Object source, int eventType, Descriptor documentDescriptor)
	{
		// EventObject rejects a null source with IllegalArgumentException, so every event needs a
		// non-null source.
		super(source);
		this.setDescriptor(documentDescriptor);
		// The type is stored as given. Values outside -1 to 6 are not rejected, so handlers must
		// tolerate unknown types.
		this.setEventType(eventType);
	}

	/**
	 * Setzt Descriptor fuer Event
	 * @param d Descriptor
	 */
	public void setDescriptor(Descriptor d) 
	{
		this.descriptor_ = d;
	}

	/**
	 * Holt Descriptor vom Event
	 * @return Descriptor fuer den Event, evtl. null
	 */
 	public Descriptor getDescriptor() 
 	{
		return this.descriptor_;
	}

	/**
	 * Setzt Event Type des Events
	 * @param eventType Event Type des Events
	 */
	public void setEventType(int eventType) 
	{
		this.eventType_ = eventType;
	}

	/**
	 * Holt Event Type des Events
	 * @return Event Type, den der Handler dann zur Dekodierung verwenden muss
	 */
	public int getEventType() 
	{
		return this.eventType_;
	}
}
