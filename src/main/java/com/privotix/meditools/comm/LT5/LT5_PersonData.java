/*
 * Describes a person record by filling the inherited item list with eight entries, each pairing a
 * short key with one of the public name constants. The header and version strings are supplied to
 * the base class, and no line gets special handling.
 */
package com.privotix.meditools.comm.LT5;

public class LT5_PersonData extends LT5_Data
{
    public static final String MTPATNR   = "mtPatNr";
    public static final String LTPATNR   = "ltPatNr";
    public static final String BIRTHDAY  = "birthday";
    public static final String BIRTHMONTH= "birthmonth";
    public static final String BIRTHYEAR = "birthyear";
    public static final String VORNAME   = "firstname";
    public static final String NAME      = "lastname";
    public static final String SEX       = "sex";
    public static final String CHECKSUM  = "checksum";
    public static final String MALE      = "m";
    public static final String FEMALE    = "w";
    public static final String NOSEX     = " ";

    public LT5_PersonData()
    {
        // Entries keep this insertion order; CHECKSUM, MALE, FEMALE and NOSEX get no entry.
        _itemList.add(new LT5_DataItem("mt_id", MTPATNR));
		_itemList.add(new LT5_DataItem("id", LTPATNR));
		_itemList.add(new LT5_DataItem("name", NAME));
		_itemList.add(new LT5_DataItem("vname", VORNAME));
		_itemList.add(new LT5_DataItem("g_jahr", BIRTHYEAR));
		_itemList.add(new LT5_DataItem("g_mon", BIRTHMONTH));
		_itemList.add(new LT5_DataItem("g_tag", BIRTHDAY));
		_itemList.add(new LT5_DataItem("geschlecht", SEX));
    }

	@Override
	String getHeader()
	{
		return "DATENVERSION";
	}

	@Override
	String getVersion()
	{
		return "0.04";
	}

	@Override
	boolean specialReadLine(String line)
	{
		// Returns false for every line, so no line is consumed here.
		return false;
	}
}
