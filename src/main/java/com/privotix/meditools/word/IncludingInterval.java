/*
 * Numeric range condition: isTrueOn turns the value into an int and checks it against a lower and
 * an upper bound. Each bound is compared with its own operator: GreaterEqual or Greater for the
 * minimum, SmallerEqual or Smaller for the maximum. Each bound is either a fixed number or read
 * from a document attribute, falling back to the fixed number when the attribute is not numeric.
 * The class is Serializable so it can be stored with the rule that holds it.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.io.Serializable;

public class IncludingInterval implements Condition , Serializable  {
	private static final long serialVersionUID = 1L;
	/**
	 * The defaults GreaterEqual and SmallerEqual with both bounds 0 let only the value 0 pass.
	 */
	private String comparatorMinimum_="GreaterEqual";
	private String comparatorMaximum_="SmallerEqual";
	private int minimum_=0;
	private int maximum_=0;
	/**
	 * Optional attribute paths; when null or empty the fixed minimum_ and maximum_ apply instead.
	 */
	private String	minimumSource_ = null;
	private String	maximumSource_ = null;

	public void setMinimum(int minimum) { minimum_ = minimum; }
	public void setMaximum(int maximum) { maximum_ = maximum; }
	public void setMinimumSource(String minimumSource) { minimumSource_ = minimumSource; }
	public void setMaximumSource(String maximumSource) { maximumSource_ = maximumSource; }

	public int getMinimum() 		{ return(minimum_); }
	public int getMaximum() 		{ return(maximum_); }	
	public String getMinimumSource() 	{ return(minimumSource_); }
	public String getMaximumSource() 	{ return(maximumSource_); }	
	public String getComparatorMinimum()  { return(comparatorMinimum_); }
	public String getComparatorMaximum()  { return(comparatorMaximum_); }
	public void setComparatorMinimum(String comp) { comparatorMinimum_ = comp; }
	public void setComparatorMaximum(String comp) { comparatorMaximum_ = comp; }

	/**
	 * Checks whether the integer value lies within the interval given by the
	 * minimum and maximum and their comparators (<code>GreaterEqual</code>,
	 * <code>Greater</code>, <code>SmallerEqual</code>, <code>Smaller</code>).
	 */
	public boolean isTrueOn(Object value,XMLDocument document) {
		// Only Integer values or decimal integer strings are accepted; anything else, including
		// "12.5", fails the check.
		int v=0;
		if (value instanceof Integer) {
			v=(Integer)value;
		} else if (value instanceof String) {
			try {
				v=Integer.parseInt((String)value);
			} catch(NumberFormatException ex) {
				return(false);
			}
		} else
			return(false);
		int minimum=getMinimumValue(document);
		int maximum=getMaximumValue(document);
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
						"      IncludingInterval:\n"
						+"         "+v+" "+getComparatorMinimum()+" "+minimum+"\n"
						+"         "+v+" "+getComparatorMaximum()+" "+maximum
					   );
		boolean compareWithMinimum=false;
		boolean compareWithMaximum=false;
		// An unrecognised comparator name makes the whole check false instead of ignoring that
		// bound.
		if (comparatorMinimum_.equals("GreaterEqual")) {
			compareWithMinimum=v>=minimum;
		} else if (comparatorMinimum_.equals("Greater")) {
			compareWithMinimum=v>minimum;
		} else
			return(false);
		if (comparatorMaximum_.equals("SmallerEqual")) {
			compareWithMaximum=v<=maximum;
		} else if (comparatorMaximum_.equals("Smaller")) {
			compareWithMaximum=v<maximum;
		} else
			return(false);
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
				"         compareMinimum : "+compareWithMinimum+"\n"
				+"         "+"compareMaximum : "+compareWithMaximum
				);
		// For the bounds Greater 20 and Smaller 80: 20 fails, 21 passes, 79 passes and 80 fails.
		if (compareWithMinimum && compareWithMaximum)
			return(true);
		else
			return(false);
	}
	
	private int getMinimumValue(XMLDocument document) {
		int min=0;
		if (minimumSource_==null || minimumSource_.equalsIgnoreCase("")) {
			min=minimum_;
		} else {
			String fieldValue=null;
			// Paths that start with "/" plus Database.TAG_STAMMDATEN are read from the patient's
			// Stammdaten document; other paths are read from the given document.
			if (minimumSource_.startsWith("/"+Database.TAG_STAMMDATEN)) {
				XMLDocument std=Database.getStammdatenDocument(document.getDescriptor().getPatientid());
				fieldValue=std.getAttribute(minimumSource_);
			} else {
				fieldValue=document.getAttribute(minimumSource_);
			}
			try {
				// Integer.parseInt throws NumberFormatException for null as well, so a missing
				// attribute also falls back to minimum_.
				min=Integer.parseInt(fieldValue);
			} catch (NumberFormatException e) {
				min=minimum_;
			}
		}
		return min;
	}
	
	/**
	 * Mirrors getMinimumValue for the upper bound, falling back to maximum_.
	 */
	private int getMaximumValue(XMLDocument document) {
		int max=0;
		if (maximumSource_ == null || maximumSource_.equalsIgnoreCase("")) {
			max=maximum_;
		} else {
			String fieldValue=null;
			if (maximumSource_.startsWith("/"+Database.TAG_STAMMDATEN)) {
				XMLDocument std=Database.getStammdatenDocument(document.getDescriptor().getPatientid());
				fieldValue=std.getAttribute(maximumSource_);
			} else {
				fieldValue=document.getAttribute(maximumSource_);
			}
			try {
				max=Integer.parseInt(fieldValue);
			} catch (NumberFormatException e) {
				max=maximum_;
			}
		}
		return max;
	}	
}
