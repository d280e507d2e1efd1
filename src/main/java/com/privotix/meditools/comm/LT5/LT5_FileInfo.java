/*
 * Describes one file by name, size and an optional date; the date stays null unless it is given to
 * the three-argument constructor or to setDate.
 */
package com.privotix.meditools.comm.LT5;

import java.util.Calendar;

public class LT5_FileInfo  
{
	private String m_name;
	private long m_size;
	private Calendar m_date;
	
    public LT5_FileInfo(String name, long size)
    {
        super();
        m_name = name;
        m_size = size;
    }
    
    public LT5_FileInfo(String name, int size, Calendar date)
    {
        // The int size is widened to long when it is passed to the two-argument constructor.
        this(name, size);
        m_date = date;
    }

    public long getSize()
    {
        return m_size;
    }
    
    public String getName()
    {
        return m_name;
    }

    public Calendar getDate()
    {
        return m_date;
    }
    
    public void setDate(Calendar date)
    {
    	m_date = date;
    }
}
