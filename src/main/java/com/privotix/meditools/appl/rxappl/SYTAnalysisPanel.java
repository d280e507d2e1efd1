/*
 * Draws several measurement curves as grouped bar charts, each curve paired with the document it
 * came from and drawn in its own color. The constructor, addCurve and removeCurve keep three lists
 * in step by index: the raw point arrays, a binned copy of each, and the documents. After each
 * change they recompute the axis ranges from the binned copies and repaint. paint clears the area
 * and lets drawCoordSystem draw axes, ticks, a colored band and one legend line per document. It
 * then calls drawCurve for each binned curve, so curves share each column side by side.
 */
package com.privotix.meditools.appl.rxappl;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.utilities.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;

public class SYTAnalysisPanel extends JComponent  {

	/**
	 * curves_, displayCurves_ and documents_ are parallel: entry i of each belongs to the same
	 * curve, and i also picks its color and legend line.
	 */
	protected ArrayList curves_;
	protected ArrayList displayCurves_;
	protected ArrayList documents_;
	protected Font font_;
	protected int columnWidth_;
	/**
	 * Curve and legend colors are taken by index modulo the nine entries, so the tenth curve
	 * reuses blue.
	 */
	protected final Color colors_[] = new Color[] { Color.blue, Color.orange,
			Color.magenta, Color.red.darker(), Color.pink, Color.darkGray,
			Color.green.darker(), Color.cyan, Color.black };
	/**
	 * Holds the x minimum in width and the x maximum in height, each widened by one column width
	 * so the outer bars are not cut off at the axis ends.
	 */
	protected Dimension xRange_;
	protected int xMin_;
	protected int xMax_;
	/**
	 * Only the maximum in height is read when drawing; the y axis always starts at zero.
	 */
	protected Dimension yRange_;
	/**
	 * Set from the first document's setup; they choose where the band under the x axis turns from
	 * red to green.
	 */
	protected boolean mainAudio_;
	protected boolean mainVisuell_;
	protected String display_;

	/**
	 * Data x positions start at OFFSET_X while the axes start at LINE_OFFSET_X; vertical scaling
	 * leaves OFFSET_Y free at top and bottom.
	 */
	final int OFFSET_X = 60;
	final int OFFSET_Y = 50;

	final int LINE_OFFSET_X = 30;
	final int LINE_OFFSET_Y = 30;

	/**
	 * Minimum pixel spacing between x labels and between y labels.
	 */
	final int CHSPACE_X = 30;
	final int CHSPACE_Y = 10;

	public SYTAnalysisPanel(ArrayList curves, ArrayList documents, String display) {
		super();
		curves_ = new ArrayList();
		displayCurves_ = new ArrayList();
		documents_ = new ArrayList();
		font_ = null;
		columnWidth_ = 5;
		mainAudio_ = false;
		mainVisuell_ = false;

		// With no documents both flags stay false, so both band limits later stay at zero and no
		// green part is drawn.
		if ( documents.size() > 0 ) {
			SYTXMLDocument sxd = (SYTXMLDocument) documents.get(0);
			ElementNode setup = sxd.getSetup();
			String audio = setup.getAttribute("audio");
			String visuell = setup.getAttribute("visuell");
	
			mainAudio_ = audio.equalsIgnoreCase(Messages.getString("SYTAnalysisPanel.0000"));
			mainVisuell_ = visuell.equalsIgnoreCase(Messages.getString("SYTAnalysisPanel.0001"));
		}

		font_ = new Font("SansSerif", Font.PLAIN, 10);
		display_ = display;
		// The caller's lists are kept, not copied, so addCurve and removeCurve change them too.
		curves_ = curves;
		displayCurves_ = new ArrayList();
		for (int i = 0; i < curves.size(); i++)
			displayCurves_.add(computeDisplayCurve((Point[]) curves.get(i),
					columnWidth_));
		documents_ = documents;
		// With no curves computeXRange gives (0, 0), and with column width 5 the padded range
		// becomes -5 to 5.
		Dimension d = computeXRange(displayCurves_);
		xRange_ = new Dimension((int) d.getWidth() - columnWidth_,
				(int) d.getHeight() + columnWidth_);
		yRange_ = computeYRange(displayCurves_);
	}

	/**
	 * newCurve and newDocument form a pair; they are appended at the same index in all three lists
	 * before ranges and picture are refreshed.
	 */
	public void addCurve( Point newCurve[], SYTXMLDocument newDocument ) {
		curves_.add(newCurve);
		displayCurves_.add( computeDisplayCurve(newCurve, columnWidth_) );
		documents_.add(newDocument);
		Dimension d = computeXRange(displayCurves_);
		xRange_ = new Dimension((int) d.getWidth() - columnWidth_,
				(int) d.getHeight() + columnWidth_);
		yRange_ = computeYRange(displayCurves_);
		repaint();
	}

	/**
	 * Only the first document whose descriptor id equals docid is removed, together with the
	 * curves at that index; an unknown id changes nothing and triggers no repaint.
	 */
	public void removeCurve(String docid) {

		int index = -1;
		for (int i = 0; i < documents_.size(); i++) {
			Document doc = (Document) documents_.get(i);
			String id = doc.getDescriptor().getDocumentid();

			if ( id.equals(docid) ) {
				index = i;
				break;
			}
		}
		if ( index != -1 ) {
			documents_.remove(index);
		
			curves_.remove(index);
			displayCurves_.remove(index);
			Dimension d = computeXRange(displayCurves_);
			xRange_ = new Dimension( (int) d.getWidth() - columnWidth_,
					(int) d.getHeight() + columnWidth_);
			yRange_ = computeYRange(displayCurves_);
			repaint();
		}
	}

	/**
	 * The list itself is returned, so it stays shared with the panel.
	 */
	public ArrayList getDocuments() {
		return documents_;
	}

	/**
	 * Bins points into columns of width cw by rounding each x to a multiple of cw and summing the
	 * y values of all points that land in the same column.
	 */
	protected Point[] computeDisplayCurve(Point list[], int cw) {
		int cw2 = cw / 2;
		Hashtable h = new Hashtable();
		for (int i = 0; i < list.length; i++) {
			// The double quotient is truncated toward zero: with cw 5, x 7 gives 9/5 = 1.8, so
			// column 5; x 8 gives 10/5 = 2, so column 10; x -7 gives -5/5 = -1, so column -5.
			int x = (int) ((list[i].getX() + cw2) / cw) * cw;
			int y = (int) list[i].getY();
			Integer ix = new Integer(x);
			if (h.containsKey(ix))
				h.put(ix, new Integer(((Integer) h.get(ix)).intValue() + y));
			else
				h.put(ix, new Integer(y));
		}
		// The result follows the Hashtable key order, which is unspecified, so the points are not
		// sorted by x; drawing does not rely on their order.
		Integer il[] = (Integer[]) h.keySet().toArray(new Integer[0]);
		Point pl[] = new Point[il.length];
		for (int i = 0; i < il.length; i++)
			pl[i] = new Point(il[i].intValue(), ((Integer) h.get(il[i]))
					.intValue());
		return pl;
	}

	/**
	 * The coordinate system is drawn first so the bars are painted over the axes.
	 */
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(font_);

		Dimension d = getSize();
		g2.setBackground(Color.white);

		g2.clearRect(0, 0, d.width, d.height);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		drawCoordSystem(d.width, d.height, g2, xRange_, yRange_);

		for (int i = 0; i < displayCurves_.size(); i++) {
			g2.setColor(colors_[i % colors_.length]);
			drawCurve(d.width, d.height, g2, (Point[]) displayCurves_.get(i), i,
					displayCurves_.size(), xRange_, yRange_);
		}
	}

	protected void drawCoordSystem(int w, int h, Graphics2D g2,
			Dimension xRange, Dimension yRange) {
		int xMin = (int) xRange.getWidth();
		int xMax = (int) xRange.getHeight();
		int yMin = 0;
		int yMax = (int) yRange.getHeight();
		// Pixels per x unit use the width less four line offsets, pixels per y unit the height
		// less both OFFSET_Y margins; negative values on a tiny panel are clamped to zero.
		// drawCurve repeats these formulas, so both must change together.
		double stepX = ((double)w - LINE_OFFSET_X * 4)
				/ ((double)xMax - xMin);
		double stepY = ((double)h - OFFSET_Y * 2)
				/ ((double)yMax - yMin);
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);

		int chStepY = 0;
		try {
			// Y labels go every chStepY units so roughly one fits per CHSPACE_Y pixels, rounded up
			// to an even step; height 300 gives 20 blocks, and a y maximum of 57 gives 57/20+1 =
			// 3, rounded to 4. Division by zero blocks on a low panel is caught and turns these
			// labels off.
			int chBlocksY = (h - OFFSET_Y * 2) / CHSPACE_Y;
			chStepY = (yMax - yMin) / chBlocksY + 1;
			chStepY = ((chStepY + 1) / 2) * 2;
		} catch (ArithmeticException exc) {
			chStepY = 0;
		}

		g2.setColor(Color.black);

		g2.drawString(" " + Messages.getString("SYTAnalysisPanel.0002") + "     "
				+ display_, 2,
				LINE_OFFSET_Y - 10);

		// A panel 60 pixels high or less gets only the title.
		if (h - LINE_OFFSET_Y <= LINE_OFFSET_Y)
			return;
		g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, LINE_OFFSET_X,
				LINE_OFFSET_Y);
		g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, w - LINE_OFFSET_X, h
				- LINE_OFFSET_Y);

		// The zero and maximum labels are drawn only when the y axis spans more than CHSPACE_Y
		// pixels.
		if ((yMax - yMin) * stepY > CHSPACE_Y) {
			int x = LINE_OFFSET_X - 20;
			int y = h - LINE_OFFSET_Y;
			g2.drawString(String.valueOf(yMin), x, y + 4);

			int ymx = (int) (h - LINE_OFFSET_Y - yMax * stepY);
			g2.drawLine(LINE_OFFSET_X - 3, ymx, LINE_OFFSET_X + 3, ymx);
			g2.drawString(String.valueOf(yMax), x, ymx + 4);

		}
		if (chStepY > 0)
			for (int i = yMin; i <= yMax; i++) {
				if (i % chStepY != 0)
					continue;
				int x = LINE_OFFSET_X - 20;
				int y = (int) (h - LINE_OFFSET_Y - (i - yMin) * stepY);
				// Labels within the top 40 pixels or just above the baseline are skipped, keeping
				// them apart from the zero label and the top edge.
				if (y <= LINE_OFFSET_Y * 4 / 3
						|| y >= h - LINE_OFFSET_Y - CHSPACE_Y)
					continue;
				g2.drawLine(LINE_OFFSET_X - 3, y, LINE_OFFSET_X + 3, y);
				g2.drawString(String.valueOf(i), x, y + 4);
			}

		int min = 0;
		int max = 0;
		
		// The band below the x axis is red outside the interval min to max and green inside it;
		// min becomes -25 and max 25 only when the first document's setup matched, otherwise that
		// bound stays 0.
		if ( mainAudio_ )
			min = -25;
		if ( mainVisuell_ )
			max = 25;
		
		int y = h - LINE_OFFSET_Y + 1;
		int x1 = OFFSET_X;
		int x2 = (int) (OFFSET_X + stepX * (min - xMin));
		g2.setColor(Color.red);
		if (x2 > x1)
			g2.fillRect(x1, y, x2 - x1, 5);
		
		x1 = (int) (OFFSET_X + stepX * (max - xMin));
		x2 = (int) (OFFSET_X + stepX * (xMax - xMin));
		if (x2 > x1)
			g2.fillRect(x1, y, x2 - x1, 5);
		
		x1 = (int) (OFFSET_X + stepX * (min - xMin));
		x2 = (int) (OFFSET_X + stepX * (max - xMin));
		if (x2 > x1) {
			g2.setColor(Color.green);
			// The green part is cut at the panel's right edge when max lies beyond it.
			int x3 = x2 > w ? w - x1 : x2 - x1;
			g2.fillRect(x1, y, x3, 5);
		}
		
		g2.setColor(Color.black);
		g2.drawString(Messages.getString("SYTAnalysisPanel.0003"), w
				- LINE_OFFSET_X - 20, h - LINE_OFFSET_Y - 8);

		int lastch = Integer.MIN_VALUE;
		// Ticks step by column width from xMin, which after binning is a multiple of it, so they
		// fall on column centers; a tick and label appear only more than CHSPACE_X pixels after
		// the last one, so at 2 pixels per unit and width 5 every fourth tick is shown.
		for (int i = xMin; i <= xMax; i += columnWidth_) {
			int x = (int) (OFFSET_X + stepX * (i - xMin));
			if (x > lastch) {
				g2.drawLine(x, y - 3, x, y + 5);
				g2.drawString(String.valueOf(i), x - 5, y + 18);
				lastch = x + CHSPACE_X;
			}
		}

		// The zero position gets a three-pixel-wide mark whenever it lies in the x range.
		if (xMin <= 0 && xMax >= 0) {
			int x = (int) (OFFSET_X + stepX * (0 - xMin));
			y = h - LINE_OFFSET_Y;
			g2.drawLine(x, y - 5, x, y + 5);
			g2.drawLine(x - 1, y - 5, x - 1, y + 5);
			g2.drawLine(x + 1, y - 5, x + 1, y + 5);
		}

		// Legend lines start 280 pixels left of the right edge, 10 pixels apart, each in the color
		// of the curve at the same index.
		int x = w - 280;
		y = LINE_OFFSET_Y;
		for (int i = 0; i < documents_.size(); i++) {
			g2.setColor(colors_[i % colors_.length]);
			g2.drawString(printDescription(i), x, y);
			y += 10;
		}
	}

	/**
	 * Draws curve nr of all as bars: each column, col pixels wide and centered on its x value, is
	 * split into all slots of width colw, and this curve takes slot nr.
	 */
	protected void drawCurve(int w, int h, Graphics2D g2, Point curve[],
			int nr, int all, Dimension xRange, Dimension yRange) {
		if (curve.length == 0)
			return;
		
		int xMin = (int) xRange.getWidth();
		int xMax = (int) xRange.getHeight();
		int yMin = 0;
		int yMax = (int) yRange.getHeight();
		double stepX = ((double)w - LINE_OFFSET_X * 4) / ((double)xMax - xMin);
		double stepY = ((double)h - OFFSET_Y * 2) / ((double)yMax - yMin);
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);

		int ybase = h - LINE_OFFSET_Y;
		// With 4 pixels per unit and column width 5, col is 20; with two curves colw is 10, so
		// curve 0 starts 10 pixels left of the column center and curve 1 at the center.
		double col = columnWidth_ * stepX;
		double col2 = col / 2d;
		double colw = col / all;
		g2.setStroke(new BasicStroke(1.0f));
		for (int i = 0; i < curve.length; i++) {
			int x = (int) (OFFSET_X + stepX * (curve[i].getX() - xMin) - col2
					+ nr * colw);
			int y = (int) (h - LINE_OFFSET_Y - (curve[i].getY() - yMin)
					* stepY);
			g2.fillRect(x, y, (int) colw, ybase - y);
			// Each bar is filled in the curve color, outlined in black, then the fill color is
			// restored for the next bar.
			Color c = g2.getColor();
			g2.setColor(Color.black);
			g2.drawRect(x, y, (int) colw, ybase - y);
			g2.setColor(c);
		}
	}

	/**
	 * Returns the overall x minimum in width and maximum in height; an empty list gives (0, 0),
	 * while a list holding only empty curves returns the starting MAX_VALUE and MIN_VALUE
	 * unchanged.
	 */
	protected Dimension computeXRange(ArrayList al) {
		if (al.size() == 0)
			return new Dimension( 0, 0 );
		
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		Dimension d = new Dimension( min, max );
		for (int i = 0; i < al.size(); i++)
			d = primComputeXRange( (Point[]) al.get(i), d );
		return d;
	}

	/**
	 * Same folding as computeXRange, over y values.
	 */
	protected Dimension computeYRange(ArrayList al) {
		if (al.size() == 0)
			return new Dimension( 0, 0 );
		
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		Dimension d = new Dimension( min, max );
		for (int i = 0; i < al.size(); i++)
			d = primComputeYRange( (Point[]) al.get(i), d );
		return d;
	}

	/**
	 * Widens the given range d to cover every x in l; an empty l returns d itself.
	 */
	protected Dimension primComputeXRange(Point l[], Dimension d) {
		if (l.length == 0)
			return d;
		
		int min = (int) d.getWidth();
		int max = (int) d.getHeight();
		for (int i = 0; i < l.length; i++) {
			if ((int) l[i].getX() < min)
				min = (int) l[i].getX();
			if ((int) l[i].getX() > max)
				max = (int) l[i].getX();
		}
		return new Dimension(min, max);
	}

	protected Dimension primComputeYRange(Point l[], Dimension d) {
		if (l.length == 0)
			return d;
		
		int min = (int) d.getWidth();
		int max = (int) d.getHeight();
		for (int i = 0; i < l.length; i++) {
			if ((int) l[i].getY() < min)
				min = (int) l[i].getY();
			if ((int) l[i].getY() > max)
				max = (int) l[i].getY();
		}
		return new Dimension(min, max);
	}

	/**
	 * Builds one legend line for document i from its creation date and setup attributes, ending
	 * with the stimulus types when any of the audio, visuell or okLed attributes matches its
	 * message text.
	 */
	protected String printDescription(int i) {
		SYTXMLDocument sxd = (SYTXMLDocument) documents_.get(i);
		
		DocumentDescriptor dd = sxd.getDescriptor();
		ElementNode setup = sxd.getSetup();
		String st = setup.getAttribute("starttakt");
		String et = setup.getAttribute("letzterTakt");
		String tz = setup.getAttribute("erforderlicheTrefferzahl");
		String ts = setup.getAttribute("taktsprung");
		String td = setup.getAttribute("testdauer");
		String audio = setup.getAttribute("audio");
		String visuell = setup.getAttribute("visuell");
		String okLed = setup.getAttribute("okLed");
		// A "+" is added only before the second and later parts, so reiz never starts with one.
		String reiz = "";
		
		if (audio.equalsIgnoreCase(Messages.getString("SYTAnalysisPanel.0004")))
			reiz = Messages.getString("SYTAnalysisPanel.0005");
		
		if (visuell.equalsIgnoreCase(Messages.getString("SYTAnalysisPanel.0006"))) {
			if (reiz.length() > 0)
				reiz += "+";
			reiz += Messages.getString("SYTAnalysisPanel.0007");
		}
		
		if (okLed.equalsIgnoreCase(Messages.getString("SYTAnalysisPanel.0008"))) {
			if (reiz.length() > 0)
				reiz += "+";
			reiz += Messages.getString("SYTAnalysisPanel.0009");
		}
		
		String display = Util.dateTimeFormat.format(dd.getCreationdate());
		display = display + "  " + st;
		display = display + "-" + et + Messages.getString("SYTAnalysisPanel.0010");
		display = display + "/" + tz;
		display = display + "/" + ts + Messages.getString("SYTAnalysisPanel.0011");
		display = display + "/" + td + Messages.getString("SYTAnalysisPanel.0012");
		if (reiz.length() > 0) {
			display = display + "/" + reiz;
		}
		
		return display;
	}

	/**
	 * Compares the stored descriptors with equals and stops at the first match.
	 */
	public boolean contains(DocumentDescriptor dd) {
		boolean flag = false;
		
		for (int i = 0; i < documents_.size(); i++) {
			SYTXMLDocument sxd = (SYTXMLDocument) documents_.get(i);
			if ( sxd.getDescriptor().equals(dd) ) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
