/*
 * Prints a table of person records (last name, first name, birth date, ID), split over pages. The
 * constructor sorts the list with the exchange sorter, loads the stored page format and font size,
 * then calls initialize. initialize rebuilds the whole Book, adding pages as rows fill each one.
 * Every setter that changes the format or the font size calls initialize again, and printing and
 * preview read the pages from the book.
 */
package com.privotix.meditools.appl.print;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;
import com.privotix.utilities.sort.ExchangeSorter;

import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;

public class ListPrinter implements Previewable
{
	private ArrayList list_;
	private String[] header_;
	private PageFormat format_;
	/**
	 * Defaults to 10 when the stored property is missing or unparsable.
	 */
	private float fontSize_;
	private Book book_;
	private ExchangeSorter sorter_ = new ExchangeSorter();
	
	/**
	 * Constructor for ListPrinter.
	 */
	public ListPrinter(String[] header, ArrayList list)
	{
		format_ = MTUtil.loadStandardPageFormat();
		list_ = list;
		sorter_.sort(list_);
		header_ = header;
		String fs = ApplProperties.getProperty("PageFormat.fontsize");
		fontSize_ = 10;
		try
		{
			// A null or malformed property throws here and is caught, leaving the default of 10.
			fontSize_ = Float.parseFloat(fs);
		}
		catch(Exception e)
		{ /* empty by intention */ }
		initialize();
	}
	
	public void initialize()
	{
		// A fresh Book on each call means old pages never survive a change of format, font or
		// data.
		book_ = new Book();
		Page p = new Page(format_);
		book_.append(p, format_);
		// The first page carries the full header, so running page numbers start from 2.
		int pageIndex = 1;
		// Titles are 1.2 times the body size, e.g. 12 for size 10.
		p.setFont("Arial", Font.BOLD, (int) (fontSize_ * 1.2));
		for (int i = 0; i < header_.length; i++)
		{
			p.printString(header_[i]);
			p.newLine();
		}
		p.newLine((int)fontSize_);
		p.setFont("Arial", Font.PLAIN, (int) fontSize_);
		p.printString(Messages.getString("ListPrinter.0000")+ ": " + Util.dateTimeFormat.format(new Date())); //$NON-NLS-1$ //$NON-NLS-2$
		p.newLine();
		p.printString(Messages.getString("ListPrinter.0001") + ": " + list_.size()); //$NON-NLS-1$ //$NON-NLS-2$
		p.newLine((int)fontSize_ + 10);
		addTableHeader(p);
		p.setTableInset(2, 1);
		p.setStyle(Font.PLAIN, (int) fontSize_);
		for(int i = 0; i < list_.size(); i++)
		{
			// Leaves room for the 14-unit footer band plus one row of fontSize + 6; with height
			// 770 and size 10 a new page starts once the pen passes 740.
			if (p._pen.y > p.getHeight() - 14 - ((int) fontSize_ + 6))
			{
				addFooter(p);
				p = new Page(format_);
				book_.append(p, format_);
				p.setFont("Arial", Font.PLAIN, (int) fontSize_);
				// Uses header_[0] as the running title, so an empty header array fails once a
				// second page is needed; ++pageIndex makes the second page read 2.
				p.layoutString(header_[0] + " " + Messages.getString("ListPrinter.0002") + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ Util.dateFormat.format(new Date()) + " - " + Messages.getString("ListPrinter.0003") + " " + ++pageIndex, p.getWidth(), "center", false, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				p.newLine();
				p.newLine((int)fontSize_ + 10);
				addTableHeader(p);
				p.setStyle(Font.PLAIN, (int) fontSize_);
				p.setTableInset(2, 1);
			}
			PersonDescriptor pd = (PersonDescriptor) list_.get(i);
			// These column fractions match addTableHeader, so the rows line up under the headings.
			p.printTable(p.getWidth(), (int) fontSize_ + 6, new double[] {0.4, 0.3, 0.2, 0.1}, new Object[][] {
				{pd.getLastName(), pd.getFirstName(), Util.dateFormat.format(pd.getBirthdate()), new String[]{pd.getId(), "center"}}
			});
			p.newLine();
		}
		// The last page gets its footer here, since only page breaks add one inside the loop.
		addFooter(p);
	}

	/**
	 * @param p
	 */
	private void addFooter(Page p)
	{
		// Moves the pen to 11 above the bottom edge, inside the band the break test keeps free.
		p.movePen(0, p.getHeight() - 11);
		p.setStyle(Font.PLAIN, 8);
		p.layoutString("\u00a9 Sample Devices Ltd, Example Road 1, 00000 Sampletown, " + Messages.getString("ListPrinter.0004") + ": +00 00 00 - 0 00 00-0" + ", "+Messages.getString("ListPrinter.0005") + ": +00 00 00 - 0 00 00-22", p.getWidth(), "center", false, 11);
	}

	/**
	 * @param p
	 */
	private void addTableHeader(Page p)
	{
		p.setTableInset(2, 1);
		p.setStyle(Font.BOLD, (int)(fontSize_ * 1.1));
		p.printTable(p.getWidth(), (int)(fontSize_ * 1.1) + 6, new double[] {0.4, 0.3, 0.2, 0.1}, new Object[][] {
			{Messages.getString("ListPrinter.0006"), Messages.getString("ListPrinter.0007"), Messages.getString("ListPrinter.0008"), new String[]{Messages.getString("ListPrinter.0009"), "center"}} //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		});
		p.newLine();
	}
	
	
	/**
	 * @see com.privotix.meditools.appl.print.Previewable#printRequest()
	 */
	public boolean printRequest() throws PrinterException
	{
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setPageable(book_);
        // If the dialog is cancelled nothing is printed and false is returned.
        boolean doPrint = printerJob.printDialog();
		if (doPrint)
		{
			printerJob.print();
		}
		return doPrint;
	}

	/**
	 * @see com.privotix.meditools.appl.print.Previewable#pageSetup()
	 */
	public void pageSetup()
	{
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		// If the dialog is cancelled it returns the format it was given, so the layout stays the
		// same.
		setPageFormat(printerJob.pageDialog(format_));
		initialize();
	}

	/**
	 * @param f
	 * @see com.privotix.meditools.appl.print.Previewable#setPageFormat(java.awt.print.PageFormat)
	 */
	public void setPageFormat(PageFormat f)
	{
		format_ = f;
		// Saved as the standard format so later printers start with it.
		MTUtil.saveStandardPageFormat(f);
		initialize();
	}

	/**
	 * @param pageIndex
	 * @return PageFormat
	 * @see com.privotix.meditools.appl.print.Previewable#getPageFormat(int)
	 */
	public PageFormat getPageFormat(int pageIndex)
	{
		// Every page uses the same format, whatever the index.
		return format_;
	}

	/**
	 * @param index
	 * @return Printable
	 * @see com.privotix.meditools.appl.print.Previewable#getPrintable(int)
	 */
	public Printable getPrintable(int index)
	{
		// Indices outside the book are passed straight to Book.getPrintable.
		return book_.getPrintable(index);
	}

	/**
	 * @return int
	 * @see com.privotix.meditools.appl.print.Previewable#getNumberOfPages()
	 */
	public int getNumberOfPages()
	{
		return book_.getNumberOfPages();
	}

	/**
	 * @see com.privotix.meditools.appl.print.Previewable#updateBook()
	 */
	public void updateBook()
	{
		// nothing to do
	}

	/**
	 * @param number
	 * @see com.privotix.meditools.appl.print.Previewable#setPicturesPerPage(int)
	 */
	public void setPicturesPerPage(int number)
	{
		// nothing to do
	}

	/**
	 * @return int
	 * @see com.privotix.meditools.appl.print.Previewable#getPicturesPerPage()
	 */
	public int getPicturesPerPage()
	{
		// nothing to do
		return 0;
	}

	/**
	 * @see com.privotix.meditools.appl.print.Previewable#setFontSize(float)
	 */
	public void setFontSize(float f)
	{
		fontSize_ = f;
		// Stored so the next ListPrinter starts with this size.
		ApplProperties.setProperty("PageFormat.fontsize", Float.toString(f));
		initialize();
	}

	/**
	 * @see com.privotix.meditools.appl.print.Previewable#getFontSize()
	 */
	public float getFontSize()
	{
		return fontSize_;
	}

	/**
	 * @see com.privotix.meditools.appl.print.Previewable#setShowForm(boolean)
	 */
	public void setShowForm(boolean showForm)
	{
		// nothing to do
	}

}
