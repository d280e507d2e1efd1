/*
 * Draws the run mode and a statistics table for one result through a PaintHelper. On screen, paint
 * calls paintContent on the whole component; for printing, the preview sets the page and font and
 * calls paintContent on a region. The table has five rows: names with counts, average time, and
 * the percentages of right, wrong and missing answers. It has a label column, one column for each
 * statistic from index 1 onward, and the total (index 0) last. paintContent returns the y below
 * the content, or -1 when an EndOfPageException stops it.
 */
package com.privotix.meditools.appl.wwtt;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.EndOfPageException;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.utilities.PaintHelper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

//----------------------------------------------------------------------------------
/**
 * This widget paints the statistics of a WWTT result on a Swing Panel
 */
public class WwttResultStatisticsPanel extends JComponent
{
	//----------------------------------------------------------------------------------
	/**
	 * Attributes
	 */
	private static final long serialVersionUID = 1L;
	private WwttResultDocument _doc = null;

	boolean _isEndingInResults = false;
	/**
	 * Holds the font, the page, the printer flag and the current drawing position used by
	 * paintContent.
	 */
	PaintHelper _ph = new PaintHelper();

	//----------------------------------------------------------------------------------
	/**
	 * @param doc
	 * @param isPrinterDevice
	 */
	public WwttResultStatisticsPanel(WwttResultDocument doc, boolean isPrinterDevice)
	{
		_ph.setFont(new Font("Sans Serif",Font.PLAIN,12)); //$NON-NLS-1$
		_ph.setIsPrinterDevice(isPrinterDevice);
		_doc = doc;
	}

	//----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#setFont(java.awt.Font)
	 */
	public void setFont(Font font)
	{
		super.setFont(font);
		// Passes the font on to the helper as well, so its text fonts follow the page font the
		// preview sets.
		_ph.setFont(font);
	}

	//----------------------------------------------------------------------------------
	/**
	 * @param p
	 */
	public void setPage(Page p)
	{
		_ph.setPage(p);
	}

	//----------------------------------------------------------------------------------
	/**
	 * 	 
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g)
	{
		// The helper needs the Graphics before paintContent draws anything.
		_ph.setGraphics(g);
		paintContent(0, 0, getWidth(), getHeight());
	}

	//----------------------------------------------------------------------------------
	/**
	 * Paints the statistics table.
	 * @return the y position below the content, or -1 if the end of the page was reached
	 */
	public int paintContent(int x, int y, int width, int height)
	{
		// Resets the helper to the given area, then sets up two columns, the first 180 wide, for
		// the heading lines.
		_ph.initialize(x, y, width, height, 10, 30);
		_ph.setNumberOffColumns(2);
		_ph.setColumnWidth(0, 180);

		//-----------------------------
		PersonDescriptor pd = _doc.getPersonDescriptor();
		WwttResult res = _doc.getResult();

		try
		{
			// The name line appears only on screen, since printed pages already show the patient
			// in their header.
			if (_ph.isPrinterDevice() == false)
			{
				_ph.drawString(Messages.getString("WwttResultStatisticsPanel.0001") + " " + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
						pd.getLastName() + ", " + pd.getFirstName() + " (" + pd.getId() +")", _ph.getHeaderFont(), 0, PaintHelper.LeftAlign ); //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$

				_ph.newLine(0);
			}

			_ph.addY(5);
			_ph.drawLine(3, _ph.y(), _ph.width() - 6, _ph.y());
			_ph.drawLine(3, _ph.y() + 2, _ph.width() - 6, _ph.y() + 2);
			_ph.addY(7);
			_ph.newLine(0);
			_ph.drawString(Messages.getString("WwttResultStatisticsPanel.0002"), _ph.getPlainTextFont(), 0, PaintHelper.LeftAlign); //$NON-NLS-1$
			_ph.drawString( res.getRunModeName(), _ph.getBoldTextFont(), 0, PaintHelper.RightAlign);

			_ph.addY(5);
			_ph.drawLine(3, _ph.y(), _ph.width() - 6, _ph.y());
			_ph.drawLine(3, _ph.y() + 2, _ph.width() - 6, _ph.y() + 2);
			_ph.addY(7);

			_ph.newLine(0);
			_ph.drawString("Statistik",  _ph.getHeaderFont(), 0, PaintHelper.LeftAlign); //$NON-NLS-1$
			_ph.newLine(0);

			// Without a ready total (statistic 0), only the heading is drawn.
			if (res.getStatistic(0).isReady())
			{
			// More than 8 statistics produce a message instead of the table.
			if (res.getNbStatistics() > 8) // more than 8 syllables no statistics
			{
				_ph.drawString("Es liegen zuviele Silben vor. Die Statistik kann nicht angezeigt werden", _ph.getHeaderFont(),0,PaintHelper.LeftAlign); //$NON-NLS-1$

			}
			else
			{

				//Set column widths
				int nbMaxCol = res.getNbStatistics() + 1;
				// nbMaxCol is the count of statistics plus one: the label column, one column per
				// statistic 1..n−1, and the total; n = 4 gives 5 columns.
				_ph.setNumberOffColumns(nbMaxCol);
				// The first and last columns are twice as wide, so the usable width is split into
				// n + 3 units; for example 780 / 7 = 111 gives 222, 111, 111, 111, 222.
				int diff = (int) ((double) (_ph.width() - (2 * _ph.xOff())) / (res.getNbStatistics() + 3));
				int margin = 10;
				// Cell margin is 10, or 10% of the unit when the unit is under 100; a unit of 80
				// gives a margin of 8.
				if (diff < 100)
					margin = (int) (diff * 0.1);

				for (int ix = 0; ix < nbMaxCol; ix++)
				{
					if (ix == 0 || ix == (nbMaxCol - 1))
						_ph.setColumnWidth(ix, diff * 2);
					else
						_ph.setColumnWidth(ix, diff);
				}

				// Remembers the table top, so every vertical separator runs from there down to the
				// current row.
				int yTop = _ph.y();
				_ph.drawLineUnderTextLine(_ph.xOff(), _ph.y(), _ph.xColumnPos(nbMaxCol -1), _ph.y());
				_ph.newLine(0);
				for (int ixLine=0; ixLine < 5; ++ixLine)
				{
					_ph.drawLineUnderTextLine(_ph.xOff(), _ph.y(), _ph.xColumnPos(nbMaxCol -1 ), _ph.y());
					int ixCol = 0;
					String h = "???"; //$NON-NLS-1$

					switch (ixLine)
					{
					case 0:
						h = Messages.getString("WwttResultStatisticsPanel.0003"); //$NON-NLS-1$
						break;
					case 1:
						h = Messages.getString("WwttResultStatisticsPanel.0004"); //$NON-NLS-1$
						break;
					case 2:
						h = Messages.getString("WwttResultStatisticsPanel.0005"); //$NON-NLS-1$
						break;
					case 3:
						h = Messages.getString("WwttResultStatisticsPanel.0006"); //$NON-NLS-1$
						break;
					case 4:
						h = Messages.getString("WwttResultStatisticsPanel.0007"); //$NON-NLS-1$
						break;

					}
					
					_ph.drawString(h, _ph.getPlainTextFont(), ixCol++, PaintHelper.LeftAlign, margin);
					_ph.drawLineUnderTextLine(_ph.xColumnPos(0), yTop, _ph.xColumnPos(0), _ph.y());

					// The loop starts at 1 because statistic 0 is the total, drawn in the last
					// column after this loop.
					for (int ixStat = 1; ixStat < res.getNbStatistics(); ixStat++)
					{
						String out = "???"; //$NON-NLS-1$
						// The name row is left-aligned, and number rows are right-aligned.
						int align = PaintHelper.RightAlign;

						switch (ixLine)
						{
						case 0:
							align = PaintHelper.LeftAlign;
							out = String.format("%s (%d)" , res.getStatistic(ixStat).getName(),res.getStatistic(ixStat).getNbAll()); //$NON-NLS-1$
							break;
						case 1:
							out = String.format("%4dms", (int) res.getStatistic(ixStat).getAverage()); //$NON-NLS-1$
							break;
						case 2:
							out = String.format("%3.0f%%", res.getStatistic(ixStat).getPercentRightAnswers()); //$NON-NLS-1$
							break;
						case 3:
							out = String.format("%3.0f%%", res.getStatistic(ixStat).getPercentWrongAnswers()); //$NON-NLS-1$
							break;
						case 4:
							out = String.format("%3.0f%%", res.getStatistic(ixStat).getPercentNoAnswers()); //$NON-NLS-1$
							break;
						}

						// A vertical separator is drawn on the left edge of each value column
						// before its text.
						_ph.drawLineUnderTextLine(_ph.xColumnPos(ixCol), yTop, _ph.xColumnPos(ixCol), _ph.y());
						_ph.drawString(out, _ph.getPlainTextFont(), ixCol++, align, margin);
					}
					
					//Total
					int ixStat = 0;
					String out = "???"; //$NON-NLS-1$
					int align = PaintHelper.RightAlign;

					switch (ixLine)
					{
					case 0:
						align = PaintHelper.LeftAlign;
						out = String.format(Messages.getString("WwttResultStatisticsPanel.0008"),res.getStatistic(ixStat).getNbAll()); //$NON-NLS-1$
						break;
					case 1:
						out = String.format("%4dms", (int) res.getStatistic(ixStat).getAverage()); //$NON-NLS-1$
						break;
					case 2:
						out = String.format("%3.0f%%", res.getStatistic(ixStat).getPercentRightAnswers()); //$NON-NLS-1$
						break;
					case 3:
						out = String.format("%3.0f%%", res.getStatistic(ixStat).getPercentWrongAnswers()); //$NON-NLS-1$
						break;
					case 4:
						out = String.format("%3.0f%%", res.getStatistic(ixStat).getPercentNoAnswers()); //$NON-NLS-1$
						break;
					}
					_ph.drawLineUnderTextLine(_ph.xColumnPos(ixCol), yTop, _ph.xColumnPos(ixCol), _ph.y());
					_ph.drawString(out, _ph.getPlainTextFont(), ixCol++, align, margin);
					
					
					// Closes the row with the left border of the table.
					_ph.drawLineUnderTextLine(_ph.xOff(), yTop, _ph.xOff(), _ph.y());
					_ph.newLine(0);
				}

			}
			}
			_ph.newLine(0);
			
			
		}

		catch (EndOfPageException e)
		{
			// -1 tells the caller that the area overflowed; the preview then places the graphic at
			// the middle of the page.
			return -1;
		}

		if (_ph.isPrinterDevice() == false)
		{
			// On screen, the preferred height follows the drawn content, with a fixed width of
			// 450, so an enclosing layout can size the component.
			setPreferredSize(new Dimension(450, _ph.y() + 20));
			revalidate();
		}
		return _ph.y();
	}

}// class
