/*
 * Turns the XML tree of a BUP test document into summary statistics and norm ratings for editors
 * and viewers. The constructor and setXMLBuffer fix the document locale: it comes from the
 * descriptor, or checkLocale detects it from localized "lob" attribute values. Every later
 * comparison against BBUP_Setup constants depends on that locale. calculateSummaryValues resets
 * the public summary fields and then takes either the BlitzBoy/SoundBoy path or the SyncBoy path,
 * chosen by meta id. Both paths read rows through getResultList and setup attributes through
 * getSetup, and add norm values and the BBU level once at least seven stimuli exist.
 */
package com.privotix.meditools.documents;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.GenericBupSetup10;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.SequentialData;
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.XMLBuiltInEditorType;
import com.privotix.meditools.documents.types.XMLSetupType;
import com.privotix.meditools.ext.DBClassLoader;
import com.privotix.meditools.normdata.IdealValue;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.NodeList;

/**
 * This class represents a BUP XML document; 
 * It is a baseclass for SyncBoy and BlitzBoy document
 */

public abstract class BUPXMLDocument extends SerialXMLDocument
{
	// class members 

	public String reizMode;
	public String mode;
	public String startwert;
	public String endwert;
	public String bestwert;
	public String richtigeLinks;
	public String richtigeRechts;
	public String richtigeMitte;
	public String richtigeGesamt;

	public String wdhLinks;
	public String wdhRechts;
	public String wdhMitte;

	public String fakLinks;
	public String fakRechts;
	public String fakMitte;
	public String fakGesamt;

	public String anzahlLinks;
	public String anzahlRechts;
	public String anzahlMitte;


	public String dAntwortzeit;


	public boolean usesWdhMiddleParameter()
	  {
	    return false;
	  }
	

	public String dAntwortzeitR = "???";
	public String minimalwert;
	public String maximalwert;
	public String gesamtzeit;
	
	public String _altersstufe, _prozentrangstufe, _idealwert, _zielwert, _referenzwert, _altersrichtwert, _sEntsprechung;
	public int _iEntsprechung, _summeReize, _bbuStufe;
	public int _best, _worst;
	public java.util.Date _creationDate;
	public int _anzahl;
	public long _gesamtProzentRichtige;  /* wieviele % richtig (BlitzBoy) */
	
	public int _drAWZ;              /* (BlitzBoy) durchschnittl. Reaktionszeit (ohne Paus.) */
	public Exception e1, e2;
	/**
	 * Only _isSyncBoy gets a value at construction, from the meta id. calculateSummaryValues sets
	 * it again, and sets _isNormTest and _hasEnoughResults as well; _isBlitzBoy is set only on the
	 * BlitzBoy/SoundBoy path.
	 */
	public boolean _isBlitzBoy, _isNormTest, _hasEnoughResults, _isSyncBoy = getMetaid().equalsIgnoreCase(BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY]);




// Instance members

	private java.util.Locale _locale = null;		// The locale documents are encoded in

	// Flag indicating if summary values (calculateSummaryValues()) of this document were already built
	// (therefore calculated exactly one time). This is simply done by evaluating this flag at method
	// calculateSummaryValues()
	private boolean _isCalculated = false;

	// SyncBoy summary values
	public String klicksSoll, klicksIst, trefferSoll, trefferIst, starttakt, endtakt;
	public double mittlereAbweichung;
	public int grAbweichungPlus, grAbweichungMinus;
	public double vsumme, varianz, stdabw;
	public int maxFolge;

	// Public methods

	public BUPXMLDocument()
	{
		super();
		// Resetting the flag makes the first calculateSummaryValues call compute the values
		// instead of returning early.
		_isCalculated = false;
	}

	/**
	 * Constructor
	 */
	public BUPXMLDocument(byte[] buffer, DocumentDescriptor docDesc_, PersonDescriptor personDesc_, Class<?> setupNodecls)
	{
		super(buffer, docDesc_, personDesc_, setupNodecls);
		_isCalculated = false;
		
        // A locale already stored in the descriptor wins; checkLocale only scans the buffer when
        // this is null. A detection failure is swallowed here, and calculateSummaryValues then
        // prints it and returns without computing.
        _locale = docDesc_.getLocale();
        try{
        	this.checkLocale();
        }catch(Exception ne){/*calculateSummaryValues() will report this*/}

	}


	public byte[] getBytes()
	{
      return (getDocumentBytes());
       
	}

    // getSetupEditorComponent may return null if setupClass cannot be instantiated (f.e. because needed 
    // jars are missing)
	public abstract DocumentEditor getEditor(PartOfModelHierarchy parent);
	public abstract Class<?> getSetupNodeClass();
    
    public byte[] getDocumentBytes()
	{
		return (getXMLBuffer());
	}

    public byte[] getXMLBuffer() { return xmlBuffer_; }

    public void setXMLBuffer(byte[] b)
    {
    	xmlBuffer_=b;
	    	// checkLocale does nothing once _locale is set, so a new buffer keeps the old locale.
	    	// A locale is detected here only if none was known yet.
	    	try{ this.checkLocale(); }catch(Exception ne){/*calculateSummaryValues() will report this*/}
    }

	// Helper methods

	public String normConstantGameID() throws DocumentException
	{ 
		return getSetup().getNormConstantGameID(); 
	}

	public String measurementLabel()
	{
		return BBUP_Setup.getMeasurementByMetaId(getMetaid());
	}

	public String measurementUnit()
	{
		return BBUP_Setup.getMeasurementUnitByMetaId(getMetaid());
	}
	
	public String measurementValue(Result ri)
	{ /* subclasses may override this method*/
		// Used as the measured value for start and end values and for min, max and best in
		// calculateBUPSummaryValues, so an override changes all of them.
		return ri.isi;
	}



	// Table stuff
	public abstract Object[] getLayoutObject(int row, Result res); 
	public abstract Object[] getTableHeader(); 

	public abstract double[] getColumnExtensions(); 

	public Locale getLocale() {
		return _locale;
	}

	/**
	 * Inner class holding results from BBUP_Setup tree in an "easy readable" form
	 * 
	 */
	public class Result
	{
		public String nr;				// "antwortNr"
		public String isi; 					// "isi"
		public String wertung; 				// "wertung"
		public String seite;					// "seite"
		public String wdhLinks;					// "wdhLinks"
		public String wdhRechts;				// "wdhRechts"
		public String wdhMitte;					// "wdhMitte"
		public String antwortzeit;			// "antwortzeit"
		public String klick;					// "klick"
		public boolean ausgelassen;			// "ausgelassen"
		public String prozent;				// "prozent"
		public String bereich;
	}


	/**
	 * Determines the locale of the document from the "lob" attribute values in the XML buffer,
	 * if the locale is not yet known, and stores it in the document descriptor.
	 * @throws Exception if no locale could be found
	 */
	public void checkLocale() throws Exception
	{
		// only init if not yet known
		if(_locale == null)
		{
			// The buffer is decoded with the configured editor encoding, or UTF-8 when none is
			// set. If that encoding name is not supported, the platform default charset is used.
			String enc = ApplProperties.getProperty("xmleditor.encoding");
			if(enc == null)
				enc="UTF-8";
			String buffer;
			try
			{
				buffer = new String(xmlBuffer_, enc);
			}
			catch (UnsupportedEncodingException e)
			{
				buffer = new String(xmlBuffer_);
			}

			// Locales are tried in this order, and the first one whose ON, OFF or VISUELL_AUDITIV
			// text appears as a quoted lob value wins. A document that matches several locales is
			// taken as German before English before Polish.
			Locale[] testList = {Language.localeDeDe(),Language.localeEnUs(),Language.localePlPl()};
		lblocs:
			for(Locale testLoc : testList)
			{
				String[] languageStrings = {BBUP_Setup.ON(testLoc), BBUP_Setup.OFF(testLoc), BBUP_Setup.VISUELL_AUDITIV(testLoc)};
				for(String lan : languageStrings)
				{
					// Test the string with "lob=\"OFF\"" etc.
					if(buffer.contains("lob=\""+lan+"\""))
					{
						_locale=testLoc;
						// Store the locale
						getDescriptor().setLocale(_locale);
						// Store the changed descriptor to database if the locale wasn't evaluated one time yet
						try{Database.updateDocumentDescriptor(getDescriptor());}catch(Exception e){}
						break lblocs;
					}
				}
			}
			// No locale detected
			if(_locale == null)
				throw new Exception("Found no locale in "+getDescriptor()+", "+getPersonDescriptor()+", \n##############################"+buffer+"\n##########################");
		}		
	}


	/**
	 * Calculates the summary values to be shown in (for f.e.)
	 * 	editor ( and viewer )
	 */
	public void calculateSummaryValues()
	{
		// Once calculation has run, later calls keep the values already computed; a fresh buffer
		// does not trigger recalculation.
		if(_isCalculated)
			return;
		
		try{
			this.checkLocale();
		}catch(Exception e)
		{
			e.printStackTrace();
			// _isCalculated stays false here, so a later call tries the locale detection again.
			return;
		}
		// All displayed strings are blanked first, so with no results they show as empty rather
		// than keeping values from an earlier state.
		minimalwert = maximalwert = startwert = endwert = bestwert = anzahlLinks = anzahlRechts = anzahlMitte = 
		richtigeLinks = richtigeRechts = richtigeMitte = richtigeGesamt = wdhLinks = wdhRechts = wdhMitte = 
		fakLinks = fakRechts = fakMitte = fakGesamt = dAntwortzeit = dAntwortzeitR = gesamtzeit = "";
		_summeReize = 0;
		_gesamtProzentRichtige = 0;
		_drAWZ = 0;
		_altersstufe = _prozentrangstufe = _zielwert = _referenzwert = _altersrichtwert = "";
		_isSyncBoy = getMetaid().equalsIgnoreCase(BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY]);

		try
		{
			_isNormTest = this.isNormtest();
		}catch(Exception ne)
		{
			ne.printStackTrace();
			_isCalculated = true;
			return;
		}
		
		if(!_isSyncBoy)
			this.calculateBUPSummaryValues();
		else
			this.calculateSyncBoySummaryValues();
			
		_isCalculated = true;
	}


	/**
	 * Summary for BlitzBoy and SoundBoy (Visual-Auditory Test) */
	private void calculateBUPSummaryValues()
	{
		_isBlitzBoy = getMetaid().equalsIgnoreCase(BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BLITZBOY]);
		try
		{
			reizMode = getReizModeKlartext();
			mode = getMessverfahrenKlartext();
		}
		catch (DocumentException e)
		{
			e.printStackTrace();
		}
		
		Result[] resultList = getResultList();
		int reizfolge = 0;
		try
		{
			// The gap between stimuli is added to every row's share of the total time. A missing
			// or non-numeric attribute leaves it at 0.
			reizfolge = Integer.parseInt(getSetup().getAttribute(BBUP_Setup.TAG_FOLGEZEITABSTAND));
		}catch(Exception nfe){}
		_anzahl=resultList.length;
		// Starting points for the minimum search over correct answers: 100 for SoundBoy, 4000
		// otherwise. If there is no correct answer below that, the start value is reported as the
		// best value.
		_best = (this.getMetaid().equalsIgnoreCase(BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SOUNDBOY]))?100:4000;
		_worst = this.getMetaid().equalsIgnoreCase(BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SOUNDBOY])?100:4000;
		// Default average reaction time, kept when no answer is correct (rGesamt == 0).
		_drAWZ = 2500; 
		_hasEnoughResults = false;

		if(_anzahl > 0)
		{
			startwert = this.measurementValue(resultList[0]);
			endwert = this.measurementValue(resultList[_anzahl-1]);
			// The repetition attributes are read only from the last row, since that row's counters
			// are taken as the totals.
			wdhLinks = resultList[_anzahl-1].wdhLinks;  /* Letzte Wiederholungen gelten als Gesamtzahl Wiederh.*/
			wdhRechts = resultList[_anzahl-1].wdhRechts;
			wdhMitte = resultList[_anzahl-1].wdhMitte;
			// Starts at Integer.MAX_VALUE so the first parsed isi becomes the minimum. An
			// unparsable isi counts as 0 and so forces the minimum to 0.
			int min = 2147483647;
			int max = 0;
			int cLinks = 0;
			int cRechts = 0;
			int cMitte = 0;
			int rLinks = 0;
			int rRechts = 0;
			int rMitte = 0;
			int sumZeit = 0;
			int sumRZeit = 0;  /* für BlitzBoy */
			int sumAlles = 0;
			for(int j = 0; j<_anzahl; j++)
			{
				Result r = resultList[j];

				int isi, awz;
				try
				{awz= Integer.parseInt(r.antwortzeit);}
				catch(Exception nfe){awz = 0;}
				try
				{isi= Integer.parseInt(this.measurementValue(r));}
				catch(Exception nfe){isi=0;}
				sumZeit += awz;
				// Only correct answers feed sumRZeit, which later gives the BlitzBoy average
				// reaction time.
				if(r.wertung.equalsIgnoreCase(BBUP_Setup.TRUE(_locale)))sumRZeit+=awz; /* für BB "R"esult"Z"eit */
				sumAlles += awz;
				sumAlles += (isi + reizfolge);
				// The side checks are independent ifs; a row whose seite matches none of the three
				// localized names is counted nowhere.
				if(r.seite.equalsIgnoreCase(BBUP_Setup.LINKS(_locale)))
				{
					cLinks++;
					if(r.wertung.equalsIgnoreCase(BBUP_Setup.TRUE(_locale)))rLinks++;
				}
				if(r.seite.equalsIgnoreCase(BBUP_Setup.RECHTS(_locale)))
				{
					cRechts++;
					if(r.wertung.equalsIgnoreCase(BBUP_Setup.TRUE(_locale)))rRechts++;
				}
				if(r.seite.equalsIgnoreCase(BBUP_Setup.MITTE(_locale)))
				{
					cMitte++;
					if(r.wertung.equalsIgnoreCase(BBUP_Setup.TRUE(_locale)))rMitte++;
				}
				if(isi < min)min = isi;
				// The best value is the smallest measured value among correct answers only; a
				// smaller value on a wrong answer updates min but not _best.
				if(isi < _best && r.wertung.equalsIgnoreCase(BBUP_Setup.TRUE(_locale)))_best = isi;
				if(isi > max)max = isi;
			}
			// For BlitzBoy: 'Durchschnittliche Reaktionszeit' = sum of response times of correct reactions / number of correct reactions
			int rGesamt = rLinks + rMitte + rRechts;
			try
			{
				if(rGesamt != 0)
					_drAWZ = Math.round(sumRZeit / rGesamt);
				if(_isBlitzBoy)
					_best = _drAWZ;
			}catch(Exception e){e.printStackTrace();}
			
			minimalwert = Integer.toString(min); 	
			maximalwert = Integer.toString(max);
			bestwert = Integer.toString(_best);
			anzahlLinks = Integer.toString(cLinks);
			anzahlRechts = Integer.toString(cRechts);
			if(!_isBlitzBoy)
			{
				anzahlMitte = Integer.toString(cMitte);
				richtigeMitte = Integer.toString(rMitte);
				// Percentage correct in the middle, rounded. If cMitte is 0 the float division
				// gives NaN and Math.round returns 0, so "0" is shown.
				fakMitte = (Math.round(((float)rMitte)/((float)cMitte)*100.0))+"";
			}else{
				/* BlitzBoy */
				_gesamtProzentRichtige = Math.round(((float) rGesamt)/((float)_anzahl) * 100.0);
				fakGesamt = Long.toString(_gesamtProzentRichtige);
			}
			
			dAntwortzeitR = Integer.toString(_drAWZ);
			richtigeGesamt = Integer.toString(rGesamt);
			richtigeLinks = Integer.toString(rLinks);
			richtigeRechts = Integer.toString(rRechts);
			
			// Per-side percentage correct. Example: rLinks 3 of cLinks 4 gives "75"; a side with
			// no stimuli gives "0" through NaN rounding.
			fakLinks = Long.toString(Math.round(((float) rLinks)/((float)cLinks) * 100.0));
			fakRechts = Long.toString(Math.round(((float) rRechts)/((float)cRechts) * 100.0));

			// Average response time over all rows, truncated by integer division.
			dAntwortzeit =  Long.toString(Math.round(sumZeit/_anzahl)); 	
			gesamtzeit = Long.toString(Math.round(sumAlles/1000));
		}
		// --------------------------

		// Number of stimuli
		if(usesWdhMiddleParameter())
		{
		  try
		  {
				// If parsing fails here, _summeReize keeps the 0 set at the start of
				// calculateSummaryValues.
				_summeReize = Integer.valueOf(anzahlLinks).intValue() + Integer.valueOf(anzahlRechts).intValue() + Integer.valueOf(anzahlMitte).intValue();
			} catch (Exception e) {}
		}else
		{
			try{_summeReize = Integer.parseInt(anzahlLinks) + Integer.parseInt(anzahlRechts);}
			catch(Exception e){_summeReize = 0;}
		}


		java.util.Date birthdate = this.getPersonDescriptor().getBirthdate();			
		_creationDate = this.getDescriptor().getCreationdate();
		try
		{
			_altersstufe = String.valueOf(MTUtil.computeAge(birthdate, _creationDate));
		}
		catch(IllegalArgumentException iae)
		{
			// An age that cannot be computed shows the exception message in place of the age.
			_altersstufe = iae.getMessage();
		}

		// Zulässig, wenn wenigstens 7 gültige Reize eingegeben wurden
			// BlitzBoy: zusätzlich mindestens 61 % richtig
			if(!_isSyncBoy && !_isBlitzBoy && _summeReize >= 7 ||
			   _isBlitzBoy && _summeReize >= 7 && _gesamtProzentRichtige >= 61)
			{
				_hasEnoughResults=true;
				int b = _best;
				if(_isBlitzBoy) 
					b = _drAWZ;										

				// ab hier Detection: ist Normtest?
				try{
					if(this.isNormtest())
					{
						try
						{
							_idealwert = String.valueOf(IdealValue.getIdealValue(this.normConstantGameID(), birthdate, _creationDate));
							// Norm table values come first; if any of these lookups throws, the
							// exception goes into e1 and the Trendformel estimate is used.
							int nd = Normdata.getProzentrangstufe(this.normConstantGameID(), birthdate, _creationDate, new Integer(b));
							_prozentrangstufe = String.valueOf(nd);
							nd = Normdata.getTargetValue(this.normConstantGameID(), birthdate, _creationDate);
							_zielwert = String.valueOf(nd);
							nd = Normdata.getReferenceValue(this.normConstantGameID(), birthdate, _creationDate);
							_referenzwert = String.valueOf(nd);
						}catch(Exception ee){
							e1 = ee;
							_idealwert = _referenzwert = "";
							try
							{
								_iEntsprechung = Trendformel.getNormAge(this.normConstantGameID(), b);
								_altersrichtwert = String.valueOf(Trendformel.getReferenceValue(this.normConstantGameID(), birthdate, _creationDate));
								_zielwert = String.valueOf(Trendformel.getTargetValue(this.normConstantGameID(), birthdate, _creationDate));
								// The norm age is clamped for display. Example with range 5..12:
								// an age of 3 shows "<5" and is stored as 4, an age of 14 shows
								// ">12" and is stored as 13.
								if(Trendformel.getMinAge() <= _iEntsprechung &&
										  _iEntsprechung <= Trendformel.getMaxAge())
									_sEntsprechung = String.valueOf(_iEntsprechung);
								else if(_iEntsprechung < Trendformel.getMinAge())
								{
									_sEntsprechung = "<"+Trendformel.getMinAge();
									_iEntsprechung = Trendformel.getMinAge() - 1;
								}
								else
								{
									_sEntsprechung = ">"+Trendformel.getMaxAge();
									_iEntsprechung = Trendformel.getMaxAge() + 1;
								}

							}catch(Exception eee){
								// When the fallback fails too, its exception goes into e2 and the
								// age and target fields are emptied.
								e2 = eee;
								_iEntsprechung = 0;
								_altersrichtwert = _zielwert = "";
							}
						}
					}
				}catch(Exception e){e.printStackTrace();}
				// The BBU level is computed whenever enough stimuli exist, even for tests that are
				// not norm tests.
				_bbuStufe = BBUP_Setup.getBbuLevel(BBUP_Setup.getNormConstantByMetaId(this.getDescriptor().getMetaid()), b);

			}// finished ausreichend Reize
	}


 
	/**
	 * Summary for SyncBoy */
	private void calculateSyncBoySummaryValues()
	{
		Result[] resultList = this.getResultList();

		// SyncBoy uses 4000 as the start for both best and worst; _best is then replaced by the
		// isi of the last correct row, not by the smallest one.
		_best = _worst = 4000;

		// No results: nothing to calculate
		if(resultList.length == 0)
		{
			_hasEnoughResults=false;
			return;
		}

		klicksSoll = resultList[resultList.length-1].klick;
		klicksIst = "";
		// Scans from the last row backwards until a row has a non-empty answer number. That number
		// is the actual click count and decides the seven-result threshold.
		for(int j=1; j<= resultList.length && klicksIst.equalsIgnoreCase(""); j++)
			klicksIst = resultList[resultList.length-j].nr;
		trefferSoll = klicksSoll;
		// The hit count is read from the "treffer" attribute of the ResultItemList node rather
		// than counted from rows.
		trefferIst = (((ElementNode)this.getNodeByPath("ResultItemList"))).getAttribute("treffer");
		starttakt = resultList[0].isi;
		endtakt = resultList[resultList.length-1].isi;
			// calculate / for statistics (Standardabweichung etc.)
			double summe = 0;
			vsumme = 0;
			mittlereAbweichung = 0;
			grAbweichungPlus = Integer.MIN_VALUE;
			grAbweichungMinus = Integer.MAX_VALUE;
			varianz = 0;
			stdabw = 0;
			
			int folge = 0;
			maxFolge=0;
			int w, c = 0;
			int sumAlles = 0;
			int isi;
			_anzahl=0;
			int oldIsi=0;
			for (int i = 0; i < resultList.length; i++)
			{
				Result r = resultList[i];
				// Unlike the BUP path, isi and antwortzeit are parsed without a catch here. A
				// non-numeric value throws out of calculateSummaryValues and leaves _isCalculated
				// false.
				isi = Integer.parseInt(r.isi);
				if(r.wertung.equalsIgnoreCase(BBUP_Setup.TRUE(_locale))) /* Needed for bestwert */
					_best = isi;

				// _anzahl counts changes of the tempo between consecutive rows. Example: isi 500,
				// 500, 450 gives 2, because the first row differs from the starting 0.
				if(isi!=oldIsi)
				{
					_anzahl++;
					oldIsi=isi;
				}

				// ausgelassen: Folge unterbrechen
				if(r.ausgelassen) folge = 0;
				
				w = Integer.parseInt(r.antwortzeit);
				summe += w;
				c++;
				if(w < grAbweichungMinus)grAbweichungMinus = w;
				if(w > grAbweichungPlus)grAbweichungPlus = w;
				// folge counts consecutive rows whose bereich equals the localized text; maxFolge
				// keeps the longest such run.
				if(r.bereich.equalsIgnoreCase(Messages.getString("BUPXMLDocument.0000",_locale)))	{folge++;
					if(folge > maxFolge) maxFolge = folge;
				}
				else folge = 0;

				sumAlles += Integer.parseInt(r.isi);
			}

			// The response times act as deviations from the beat. Variance divides by c, not c-1.
			// Example: deviations 10, -10 and 30 give mean 10, vsumme 800, varianz 266.67 and
			// stdabw about 16.33.
			mittlereAbweichung = summe / (double)c;
			for (int i = 0; i < resultList.length; i++)
			{
				Result r = resultList[i];
				w = Integer.parseInt(r.antwortzeit);
				vsumme+= (w-mittlereAbweichung)*(w-mittlereAbweichung);
			}
			varianz = vsumme / (double)c;
			stdabw = Math.sqrt(varianz);
			
			bestwert = Integer.toString(_best);	
			if(resultList.length == 0)
			{	grAbweichungPlus = grAbweichungMinus = 0; }				
			gesamtzeit = Long.toString(Math.round(sumAlles/1000));

			java.util.Date birthdate = this.getPersonDescriptor().getBirthdate();			
			_creationDate = this.getDescriptor().getCreationdate();
			try
			{
				_altersstufe = String.valueOf(MTUtil.computeAge(birthdate, _creationDate));
			}
			catch(IllegalArgumentException iae)
			{
				_altersstufe = iae.getMessage();
			}
			
			// klicksIst is parsed here without a catch, so a non-numeric answer number throws out
			// of the calculation.
			if(klicksIst.length() > 0 && Integer.parseInt(klicksIst) >= 7) /* At least 7 results */
			{
				int b = _best;
				_hasEnoughResults=true;
				try{
					if(this.isNormtest())
					{
						try
						{
							_idealwert = String.valueOf(IdealValue.getIdealValue(this.normConstantGameID(), birthdate, _creationDate));
							// Same Normdata-then-Trendformel order as the BUP path, with b being
							// the isi of the last correct row.
							int nd = Normdata.getProzentrangstufe(this.normConstantGameID(), birthdate, _creationDate, new Integer(b));
							_prozentrangstufe = String.valueOf(nd);
							nd = Normdata.getTargetValue(this.normConstantGameID(), birthdate, _creationDate);
							_zielwert = String.valueOf(nd);
							nd = Normdata.getReferenceValue(this.normConstantGameID(), birthdate, _creationDate);
							_referenzwert = String.valueOf(nd);
						}catch(Exception ee){
							e1 = ee;
							_referenzwert = _idealwert = "";
							try
							{
								_iEntsprechung = Trendformel.getNormAge(this.normConstantGameID(), b);
								_altersrichtwert = String.valueOf(Trendformel.getReferenceValue(this.normConstantGameID(), birthdate, _creationDate));
								_zielwert = String.valueOf(Trendformel.getTargetValue(this.normConstantGameID(), birthdate, _creationDate));
								if(Trendformel.getMinAge() <= _iEntsprechung &&
										  _iEntsprechung <= Trendformel.getMaxAge())
									_sEntsprechung = String.valueOf(_iEntsprechung);
								else if(_iEntsprechung < Trendformel.getMinAge())
								{
									_sEntsprechung = "<"+Trendformel.getMinAge();
									_iEntsprechung = Trendformel.getMinAge() - 1;
								}
								else
								{
									_sEntsprechung = ">"+Trendformel.getMaxAge();
									_iEntsprechung = Trendformel.getMaxAge() + 1;
								}
							}catch(Exception eee){
								e2 = eee;
								_iEntsprechung = 0;
								_altersrichtwert = _zielwert = "";
							}
						}
					}
				}catch(Exception e){e.printStackTrace();}
				_bbuStufe = BBUP_Setup.getBbuLevel(BBUP_Setup.getNormConstantByMetaId(this.getDescriptor().getMetaid()), b);
			}// finished ausreichend Reize
	}



    public boolean isNormtest()
	{
		// Any failure reading the setup, such as a missing or duplicate setup node, counts as "not
		// a norm test".
		try{return this.getSetup().isNormtest();}
		catch(Exception e){return false;}
	}

	/**
	 * Gets the Messverfahren (logarithmisch etc.) from parameter
	 * @throws DocumentException 
	 */

	public String getMessverfahren() throws DocumentException
	{

		BBUP_Setup setup = getSetup();

		String result=setup.getMessverfahren();

		return result;
	}

	public String getMessverfahrenKlartext() throws DocumentException
	{
		String mv = getMessverfahren();
		// Maps the stored method to a display text in the document locale. A value that matches
		// none of the four methods throws DocumentException, which calculateBUPSummaryValues
		// prints and then goes on.
		if  (mv.equalsIgnoreCase(BBUP_Setup.LOGARITHMISCH(_locale))) return  Messages.getString("BUPXMLDocument.0001", _locale);
		else if (mv.equalsIgnoreCase(BBUP_Setup.SUKZESSIV(_locale))) return  Messages.getString("BUPXMLDocument.0002", _locale);
		else if (mv.equalsIgnoreCase(BBUP_Setup.ZUFAELLIG(_locale))) return  Messages.getString("BUPXMLDocument.0003", _locale);
		else if (mv.equalsIgnoreCase(BBUP_Setup.NORMAL(_locale)))	 return  Messages.getString("BUPXMLDocument.0004", _locale);
		throw new DocumentException(Messages.getString("BUPXMLDocument.0005"));
	}

	/**
	 * Gets the Reizmode from setup file
	 * @throws DocumentException 
	 */
	public String getReizModeKlartext() throws DocumentException
	{
		String result=null;
		BBUP_Setup setup = getSetup();

		result=setup.getReizModeKlartext();

		return result;
	}

	/**
	 * Gets the Startwert from setup document dependent on mode (logarithmisch -> Startwert logarithmisch) 
	 * @throws DocumentException 
	 */
	public String getStartwert() throws DocumentException
	{
		String result=null;
		ElementNode setup = getSetup();

		String mv= getMessverfahren();

		// Logarithmic measurement keeps its start value in a separate attribute; every other
		// method uses TAG_STARTWERT.
		if  (mv.equalsIgnoreCase(BBUP_Setup.LOGARITHMISCH(_locale)))
		{	result=setup.getAttribute(BBUP_Setup.TAG_STARTWERTLOG); }
		else
		{	result=setup.getAttribute(BBUP_Setup.TAG_STARTWERT);	}

		return result;
	}

	public ElementNode[] getIsiList() throws DocumentException{
		ElementNode[] list=new ElementNode[0];
		NodeList results = getResults();
		// No unique ResultItemList or no result children gives an empty array, not null.
		if(results==null) return list;

		list=new ElementNode[results.getLength()];

		for(int i=0; i < results.getLength();i++)
		{
			list[i]=(ElementNode)results.item(i);

		}
		return list;
	}


	public Result[] getResultList(){
		Result[] list=new Result[0];
		NodeList results = getResults();
		if(results==null) return list;

		list=new Result[results.getLength()];
		ElementNode n = null;

		for(int i=0; i < results.getLength();i++)
		{
			n=(ElementNode)results.item(i);
			// Only the answer number, isi, rating, side, repetition and response-time attributes
			// are copied; klick, ausgelassen, prozent and bereich keep their default values.
			list[i]=new Result();
			list[i].nr = n.getAttribute("antwortNr");
			list[i].isi = n.getAttribute("isi");
			list[i].wertung = n.getAttribute("wertung");
			list[i].seite = n.getAttribute("seite");
			list[i].wdhLinks = n.getAttribute("wdhLinks");
			list[i].wdhRechts = n.getAttribute("wdhRechts");
			list[i].wdhMitte= n.getAttribute("wdhMitte");
			list[i].antwortzeit = n.getAttribute("antwortzeit");

		}
		return list;
	}


	public GenericBupSetup10 getSetupEditorComponent()
	{
		// The setup type is looked up under the document meta id with "S" appended, and its
		// built-in editor type gives the class name to load.
		XMLSetupType type = (XMLSetupType)XMLSetupType.getByMetaID(getMetaid()+"S");
		XMLBuiltInEditorType editType = (XMLBuiltInEditorType)type.getEditorType();
		String classname = editType.getClassname();
				
		Object result = null;
		
		try
		{
			DBClassLoader loader = new DBClassLoader();
			// check if this class is present (jar files installed)
			if(!loader.testClass(classname))
				return null;
			Class<?> clazz = loader.loadClass(classname);
			result = clazz.newInstance();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return (GenericBupSetup10)result;
	}

	// Special methods

	/**
	 * Returns the XML node from the xmlTree_ which holds the setup data
	 */
	public BBUP_Setup getSetup() throws DocumentException
	{
		// The setup node's tag name comes from the subclass's setup node class. Exactly one such
		// element must exist in the tree, or DocumentException is thrown.
		String setupTagName=SequentialData.defaultTagName(getSetupNodeClass());
		NodeList nl = xmlTree_.getElementsByTagName(setupTagName);
		if(nl.getLength() != 1)
			throw new DocumentException(Messages.getString("BUPXMLDocument.0006")+" "+setupTagName+" "+Messages.getString("BUPXMLDocument.0007"));
		BBUP_Setup setup = (BBUP_Setup)nl.item(0);
		// The locale is pushed onto the node on every call, so the node's localized comparisons
		// follow this document's locale.
		setup.setLocale(_locale);

		return setup;
	}

	/**
	 * Returns the XML node from the xmlTree_ which holds the ISI data
	 */
	protected NodeList getResults()
	{
		// Returns null unless there is exactly one ResultItemList. Callers treat null as an empty
		// result list.
		NodeList nl = xmlTree_.getElementsByTagName("ResultItemList");
		if(nl.getLength() != 1)
		{
			return null;
		}

		ElementNode resultListNode = (ElementNode)nl.item(0);
		NodeList results = resultListNode.getElementsByTagName("ResultItem");
		// Rows are taken from ResultItem children; RandomResult children are used only when there
		// are no ResultItem children.
		if(results.getLength() == 0)
			results = resultListNode.getElementsByTagName("RandomResult");

		if(results.getLength() == 0) return null;

		return results; 
	}
	
	
}
