/*
 * Draws several Syncboy measurements side by side as a grouped bar chart. Each input curve is
 * binned into columns of width columnWidth_, with y values summed per column. The raw curves, the
 * binned copies and the documents sit in three index-aligned lists, which addCurve and removeCurve
 * change together before recomputing the shared axis ranges and repainting. paint clears the
 * panel, calls drawCoordSystem for axes, ticks, stimulus bands and legend, then calls drawCurve
 * once per curve in that curve's color.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Sync10_SyncboySetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.SyncboyDocument;
import com.privotix.utilities.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class implements a component in which several Syncboy documents 
 * may be displayed.
 * 
 * Curves (lists of points, each associated to one document) can be added 
 * to and removed from the component.
 */

public class SyncboyAnalysisPanel extends BUPAnalysisPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Binned Point[] per curve, at the same index as its raw curve in _curves and its document in
	 * _documents.
	 */
	protected ArrayList displayCurves_ = new ArrayList();
	protected Font font_ = null;
	/**
	 * Bin width in x units; also the padding added to each end of the x range and the step between
	 * x-axis ticks.
	 */
	protected int columnWidth_ = 5;
	/**
	 * Dimension used as a pair: width holds the minimum, height the maximum. The x range is padded
	 * by columnWidth_ on both sides, so binned x values -10..20 give (-15, 25).
	 */
	protected Dimension xRange_;
	protected int xMin_;
	protected int xMax_;
	/**
	 * Width holds the smallest summed y and height the largest; only the maximum is used for
	 * scaling because the y axis always starts at 0.
	 */
	protected Dimension yRange_;

	// Flags, ob audio , visuell oder beides
	
	protected boolean mainAudio_ = false;
	/**
	 * Set in the constructor from the first document only; together with mainAudio_ they decide
	 * which x interval drawCoordSystem paints green.
	 */
	protected boolean mainVisuell_ = false;
	

	protected String display_;

	/**
	 * Pixel where xMin lands; the x scale spans w - OFFSET_X - 2 * LINE_OFFSET_X pixels.
	 */
	final int OFFSET_X = 60;
	/**
	 * The y scale uses h - 2 * OFFSET_Y pixels while the baseline sits at h - LINE_OFFSET_Y, so
	 * yMax lands 70 pixels below the top edge.
	 */
	final int OFFSET_Y = 50;
	final int LINE_OFFSET_X = 30;
	final int LINE_OFFSET_Y = 30;
	/**
	 * Minimum pixel gap between x-axis labels; CHSPACE_Y is the slot height for y labels and the
	 * clearance kept from the y axis ends.
	 */
	final int CHSPACE_X = 30;
	final int CHSPACE_Y = 10;
	

	/**
	 * @param curves List with calculated values 
	 * @param documents List with associated documents 
	 * @param display  Description of the axis parameter
	 */
	public SyncboyAnalysisPanel(ArrayList curves,
			ArrayList<BUPXMLDocument> documents, String display) {
		font_ = new Font("SansSerif", Font.PLAIN, 10);
		display_ = display;
		_curves = curves;
		_documents = documents;
		// The mode comes from the first document alone; with no documents both flags stay false.
		if (documents.size() > 0) {
			SyncboyDocument sxd = ((SyncboyDocument) documents.get(0));
			try {
				ElementNode setup = sxd.getSetup();
				String audiovisuell = setup
						.getAttribute(Sync10_SyncboySetup.TAG_AUDIO_VISUELL);
				mainAudio_ = audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.AUDITIV);
				mainVisuell_ = audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.VISUELL);
				// The combined setting turns on both flags, overriding the two single checks
				// above.
				if (audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.VISUELL_AUDITIV))
				{
					mainVisuell_ = true;
					mainAudio_ = true;
				}
			} catch (DocumentException ex) {
				ex.printStackTrace();
			}
		}

		
		
		displayCurves_ = new ArrayList();

		for (int i = 0; i < curves.size(); i++) {
			displayCurves_.add(computeDisplayCurve((Point[]) curves.get(i),
					columnWidth_));
		}
		

		Dimension d = computeXRange(displayCurves_);
		// Pads the binned range by one column on each side so edge bars are not cut off.
		xRange_ = new Dimension((int)d.getWidth() - columnWidth_, (int) d.getHeight()
				+ columnWidth_);
		yRange_ = computeYRange(displayCurves_);
	}

	public void addCurve(Point[] newCurve, SyncboyDocument newDocument) {
		_curves.add(newCurve);
		displayCurves_.add(computeDisplayCurve(newCurve, columnWidth_));
		_documents.add(newDocument);
		Dimension d = computeXRange(displayCurves_);
		xRange_ = new Dimension((int) d.getWidth() - columnWidth_,
				(int) d.getHeight() + columnWidth_);
		yRange_ = computeYRange(displayCurves_);
		repaint();
	}

	@Override
	public void removeCurve(String docid) {
		// Takes the first document whose id matches and removes that index from all three lists so
		// they stay aligned; an unknown id changes nothing and triggers no repaint.
		int index = -1;
		for (int i = 0; i < _documents.size(); i++) {
			String id = ((Document) _documents.get(i)).getDescriptor()
					.getDocumentid();
			if (id.equals(docid)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			_documents.remove(index);
			_curves.remove(index);
			displayCurves_.remove(index);
			Dimension d = computeXRange(displayCurves_);
			xRange_ = new Dimension((int) d.getWidth() - columnWidth_,
					(int) d.getHeight() + columnWidth_);
			yRange_ = computeYRange(displayCurves_);
			repaint();
		}
	}

	/**
	 * Groups the points into columns of width cw and sums the y values per column.
	 */
	protected Point[] computeDisplayCurve(Point[] list, int cw) {
		
		int cw2 = cw / 2;
		// Keyed by bin x; the returned array follows keySet order, not x order, which is fine
		// because drawCurve draws each bar independently. An empty input gives an empty array.
		Hashtable h = new Hashtable();
		for (int i = 0; i < list.length; i++) {
			// Rounds x to the nearest multiple of cw. With cw=5 (cw2=2), x=7 gives 9/5 → 5 and x=8
			// gives 10/5 → 10. Math.floor rounds down, so x=-8 gives -6/5 = -1.2 → -2 → -10.
			int x = ((int) Math.floor((list[i].getX() + cw2) / cw)) * cw;
			int y = (int) list[i].getY();
			Integer ix = new Integer(x);
			if (h.containsKey(ix)) {
				// Points falling in the same bin add up; (7,2) and (4,3) both bin to x=5 and yield
				// (5,5).
				h.put(ix, new Integer(((Integer) h.get(ix)).intValue() + y));
			} else {
				h.put(ix, new Integer(y));
			}
		}
		Integer[] il = (Integer[]) h.keySet().toArray(new Integer[0]);
		Point[] pl = new Point[il.length];
		for (int i = 0; i < il.length; i++) {
			pl[i] = new Point(il[i].intValue(), ((Integer) h.get(il[i]))
					.intValue());
		}
		return pl;
	}

	/**
	 * Each syncboy-associated component paints its curves and values in the right place 
	 * of the screen.
	 * 
	 * @param g Paintable object (which must be cast to Graphics2D)
	 */
	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(font_);

		Dimension d = this.getSize();
		// Hintergrund
		g2.setBackground(Color.white);
		g2.clearRect(0, 0, d.width, d.height);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Axes are painted before the bars, so bars cover axis lines where they overlap.
		drawCoordSystem(d.width, d.height, g2, xRange_, yRange_);
		// Kurven
		for (int i = 0; i < displayCurves_.size(); i++) {
			// Colors wrap around by index; the legend uses the same i % colors_.length, so each
			// legend line matches its bars.
			g2.setColor(colors_[i % colors_.length]);
			drawCurve(d.width, d.height, g2, (Point[]) displayCurves_.get(i),
					i, displayCurves_.size(), xRange_, yRange_);
		}
	}

	/**
	 * Paints the absiss and the ordinate in the right scales.
	 * 
	 * @param w Width to paint
	 * @param h Height to paint
	 * @param g2 Graphics2D object
	 * @param xRange Range of abscissa
	 * @param yRange Range of ordinate 
	 */
	protected void drawCoordSystem(int w, int h, Graphics2D g2,
			Dimension xRange, Dimension yRange) {
		int xMin = (int) xRange.getWidth();
		int xMax = (int) xRange.getHeight();
		int yMin = 0;
		int yMax = (int) yRange.getHeight();
		// Pixels per x unit; w=560 with range -30..30 gives 440/60 ≈ 7.33. Negative scales from
		// small windows are clamped to 0, mapping every x to OFFSET_X.
		double stepX = (w - OFFSET_X - 2.0 * LINE_OFFSET_X) / (((double) xMax)
				- xMin);
		double stepY = (h - 2.0 * OFFSET_Y) / (((double) yMax)
				- yMin);
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);
		int X;
		int Y;
		// Mögliche Markierungen auf der Y-Achse
		int chStepY;
		try {
			// Number of 10-pixel label slots; when there are none, the integer division throws and
			// chStepY=0 disables intermediate y ticks.
			int chBlocksY = (h - 2 * OFFSET_Y) / CHSPACE_Y;
			chStepY = ((yMax - yMin) / chBlocksY) + 1;
			// Rounds up to an even number. For example, h=300 gives 20 slots, and yMax=50 gives
			// 50/20+1 = 3, then 4.
			chStepY = ((chStepY + 1) / 2) * 2;
		} catch (ArithmeticException e) {
			chStepY = 0;
		}
		g2.setColor(Color.black);
		// Beschriftung der Achsen
		g2.drawString(" " + Messages.getString("SyncboyAnalysisPanel.0000") + "     "
				+ display_, 2, 20);
		// A panel this short gets only the title line.
		if (h - LINE_OFFSET_Y <= LINE_OFFSET_Y) {
			return;
		}
		// Y-Achse zeichnen
		g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, LINE_OFFSET_X, LINE_OFFSET_Y);
		// X-Achse zeichnen
		g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, w - LINE_OFFSET_X, h
				- LINE_OFFSET_Y);
		// Labels for yMin and yMax are drawn only when the whole y span covers more than CHSPACE_Y
		// pixels.
		if ((((double) yMax) - yMin) * stepY > CHSPACE_Y) {
			X = LINE_OFFSET_Y - 20;
			Y = h - LINE_OFFSET_Y;
			g2.drawString(String.valueOf(yMin), X, Y + 4);
			int ymx = (int) (h - LINE_OFFSET_Y - (yMax * stepY));
			g2.drawLine(LINE_OFFSET_X - 3, ymx, LINE_OFFSET_X + 3, ymx);
			g2.drawString(String.valueOf(yMax), X, ymx + 4);
		}
		if (chStepY > 0) {
			for (int i = yMin; i <= yMax; i++) {
				if (i % chStepY == 0) {
					X = LINE_OFFSET_Y - 20;
					Y = (int) (h - LINE_OFFSET_Y - (i - yMin) * stepY);
					// Intermediate ticks within CHSPACE_Y of either end are skipped so they don't
					// collide with the yMin and yMax labels.
					if ((Y > LINE_OFFSET_Y + CHSPACE_Y)
							&& (Y < h - LINE_OFFSET_Y - CHSPACE_Y)) {
						g2.drawLine(LINE_OFFSET_X - 3, Y, LINE_OFFSET_X + 3, Y);
						g2.drawString(String.valueOf(i), X, Y + 4);
					}
				}
			}
		}
		
		// Farbige Flächen für Audio und Visuell zeichnen
		
		int min = 0;
		int max = 0;
		if (mainAudio_)
		{
			min = -25;
		}
		if (mainVisuell_)
		{
			max = 25;
		}		

		int x1;
		int x2;
		int y = h - LINE_OFFSET_Y + 1;
		// xMin - xMin is zero, so the band starts at OFFSET_X, the position of xMin.
		x1 = (int) (OFFSET_X + stepX * (xMin - xMin));
		if (x1 < LINE_OFFSET_X)
			x1 = LINE_OFFSET_X;
		x2 = (int) (OFFSET_X + stepX * (min - xMin));
		if (x2 > w - LINE_OFFSET_X)
			x2 = w - LINE_OFFSET_X;
		g2.setColor(Color.red );
		// First red band runs from xMin up to min; it is skipped when min lies left of the range
		// start.
		if (x2 > x1)
			g2.fillRect(x1, y, x2 - x1, 5);
		// Second red band runs from max to xMax, drawn in the red still set above.
		x1 = (int) (OFFSET_X + stepX * (max - xMin));
		if (x1 < LINE_OFFSET_X)
			x1 = LINE_OFFSET_X;
		x2 = (int) (OFFSET_X + stepX * (xMax - xMin));
		if (x2 > w - LINE_OFFSET_X)
			x2 = w - LINE_OFFSET_X;
		
		if (x2 > x1   )
			g2.fillRect(x1, y, x2 - x1, 5);
		
		x1 = (int) (OFFSET_X + stepX * (min - xMin));
		if (x1 < LINE_OFFSET_X)
			x1 = LINE_OFFSET_X;
		x2 = (int) (OFFSET_X + stepX * (max - xMin));
		if (x2 > w - LINE_OFFSET_X)
			x2 = w - LINE_OFFSET_X;
		// Green band covers min..max, the interval of the active stimulus mode.
		if (x2 > x1 )
		{
			g2.setColor(Color.green);
			if (x2 > w)
			{
				x2 = w - x1;
			} else
			{
				x2 -= x1;
			}
			g2.fillRect(x1, y, x2, 5);
		}
		
		// X - Skala 
		
		g2.setColor(Color.black);
		g2.drawString(Messages.getString("SyncboyAnalysisPanel.0001"), w - LINE_OFFSET_X - 20, h
				- LINE_OFFSET_Y - 8);
		// A tick is labeled only if it lies more than CHSPACE_X pixels past the last labeled one;
		// with stepX=2 ticks are 10 pixels apart, so every fourth is labeled.
		int lastch = Integer.MIN_VALUE;
		for (int i = xMin; i <= xMax; i += columnWidth_) {
			x1 = (int) (OFFSET_X + stepX * (i - xMin));
			if (x1 > lastch) {
				g2.drawLine(x1, y - 3, x1, y + 5);
				g2.drawString(String.valueOf(i), x1 - 5, y + 18);
				lastch = x1 + CHSPACE_X;
			}
		}
		// Marks x=0 with a three-pixel-wide line at the baseline when the range includes zero.
		if ((xMin <= 0) && (xMax >= 0)) {
			x1 = (int) (OFFSET_X + stepX * (0 - xMin));
			y = h - LINE_OFFSET_Y;
			g2.drawLine(x1, y - 5, x1, y + 5);
			g2.drawLine(x1 - 1, y - 5, x1 - 1, y + 5);
			g2.drawLine(x1 + 1, y - 5, x1 + 1, y + 5);
		}
		
		// Legende generieren
		FontMetrics fm = g2.getFontMetrics();
		int maxWidth = 0;
		for (int i = 0; i < _documents.size(); i++) {
			int strWidth = fm.stringWidth(printDescription(i));
			if (strWidth > maxWidth)
				maxWidth = strWidth;
		}
		int x;
		// Legend is right-aligned to the widest description but never starts left of OFFSET_X;
		// lines are 10 pixels apart from y=30.
		if (w - maxWidth - 5 > OFFSET_X) {
			x = w - maxWidth - 5;
		} else {
			x = OFFSET_X;
		}
		y = LINE_OFFSET_Y;
		for (int i = 0; i < _documents.size(); i++) {
			g2.setColor(colors_[i % colors_.length]);
			g2.drawString(printDescription(i), x, y);
			y += 10;
		}
	}

	protected void drawCurve(int w, int h, Graphics2D g2, Point[] curve,
			int nr, int all, Dimension xRange, Dimension yRange) {
		// An empty curve draws nothing.
		if (curve.length == 0)
			return;
		int xMin = (int) xRange.getWidth();
		int xMax = (int) xRange.getHeight();
		int yMin = 0;
		int yMax = (int) yRange.getHeight();
		double stepX = (w - OFFSET_X - 2.0 * LINE_OFFSET_X) / (((double) xMax)
				- xMin);
		double stepY = (h - 2.0 * OFFSET_Y) / (((double) yMax)
				- yMin);
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);
		int x;
		int y;
		int ybase = h - LINE_OFFSET_Y;
		double col = columnWidth_ * stepX;
		double col2 = col / 2.0;
		// Each column is col pixels wide and split into all slices; curve nr takes slice nr from
		// the left edge (center minus col2). col=40 and all=2 put curve 0 at -20..0 and curve 1 at
		// 0..20 around the center.
		double colw = col / all;
		g2.setStroke(new BasicStroke(1.0f));
	
		for (int i = 0; i < curve.length; i++) {
			x = (int) (OFFSET_X + stepX * (curve[i].getX() - xMin) - col2 + nr
					* colw);
			y = (int) (h - LINE_OFFSET_Y - (curve[i].getY() - yMin) * stepY);
			// Bar runs from the value down to the baseline; it is outlined in black, then the
			// curve color is restored for the next bar.
			g2.fillRect(x, y, (int) colw, ybase - y);
			Color c = g2.getColor();
			g2.setColor(Color.black);
			g2.drawRect(x, y, (int) colw, ybase - y);
			g2.setColor(c);
		}
	}

	/**
	 * An empty list gives (0,0), which the callers pad to (-5,5); otherwise each curve is folded
	 * into a running min/max that starts at the extreme int values.
	 */
	protected Dimension computeXRange(ArrayList al) {
		if (al.size() == 0)
			return new Dimension(0, 0);
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		Dimension d = new Dimension(min, max);
		for (int i = 0; i < al.size(); i++) {
			d = primComputeXRange((Point[]) al.get(i), d);
		}
		return d;
	}

	protected Dimension computeYRange(ArrayList al) {
		if (al.size() == 0)
			return new Dimension(0, 0);
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		Dimension d = new Dimension(min, max);
		for (int i = 0; i < al.size(); i++) {
			d = primComputeYRange((Point[]) al.get(i), d);
		}
		return d;
	}

	protected Dimension primComputeXRange(Point[] l, Dimension d) {
		// An empty curve leaves the running range unchanged.
		if (l.length == 0)
			return d;
		int min = (int) d.getWidth();
		int max = (int) d.getHeight();
		for (int i = 0; i < l.length; i++) {
			if (((int) l[i].getX()) < min)
				min = (int) l[i].getX();
			if (((int) l[i].getX()) > max)
				max = (int) l[i].getX();
		}
		return new Dimension(min, max);
	}

	protected Dimension primComputeYRange(Point[] l, Dimension d) {
		if (l.length == 0)
			return d;
		int min = (int) d.getWidth();
		int max = (int) d.getHeight();
		for (int i = 0; i < l.length; i++) {
			if (((int) l[i].getY()) < min)
				min = (int) l[i].getY();
			if (((int) l[i].getY()) > max)
				max = (int) l[i].getY();
		}
		return new Dimension(min, max);
	}

	/**
	 *  Returns the unit label for the Syncboy components
	 */
	@Override
	protected String getUnit() {
		return  Messages.getString("SyncboyAnalysisPanel.0009");
	}

	@Override
	protected String getShowValueLabel() {
		return  Messages.getString("SyncboyAnalysisPanel.0010");
	}

	/**
	 *  Builds the legend description of the i-th document
	 */
	@Override
	protected String printDescription(int i) {
		// Legend text is the creation date, then start value, step and duration with their unit
		// strings, then the stimuli joined by "+". If getSetup throws, the trace is printed and
		// only the date is returned.
		SyncboyDocument sxd = (SyncboyDocument) _documents.get(i);
		DocumentDescriptor dd = sxd.getDescriptor();
		String display = Util.dateTimeFormat.format(dd.getCreationdate());
		try {
			ElementNode setup = sxd.getSetup();
			String st = setup.getAttribute(Sync10_SyncboySetup.TAG_STARTWERT);
			String ts = setup.getAttribute(Sync10_SyncboySetup.TAG_SCHRITTWEITE);
			String td = setup.getAttribute(Sync10_SyncboySetup.TAG_TESTDAUER);
			String okLed = setup.getAttribute(Sync10_SyncboySetup.TAG_BESTAETIGUNG);

			String audiovisuell = setup.getAttribute(Sync10_SyncboySetup.TAG_AUDIO_VISUELL);
			boolean audio = audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.AUDITIV);
			boolean visuell = audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.VISUELL);
			if (audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.VISUELL_AUDITIV))
			{
				visuell = true;
				audio = true;
			}
			String reiz = "";
			if (audio)
				reiz = Messages.getString("SyncboyAnalysisPanel.0002");
			if (visuell) {
				if (reiz.length() > 0)
					reiz += "+";
				reiz += Messages.getString("SyncboyAnalysisPanel.0003");
			}
			// The confirmation LED adds a further stimulus part when its attribute equals ON,
			// ignoring case.
			if (okLed.equalsIgnoreCase(Sync10_SyncboySetup.ON))
			{
				if (reiz.length() > 0)
					reiz += "+";
				reiz += Messages.getString("SyncboyAnalysisPanel.0004");
			}
			display += "  " + st + Messages.getString("SyncboyAnalysisPanel.0005");
			display += "/" + ts + Messages.getString("SyncboyAnalysisPanel.0006");
			display += "/" + td + Messages.getString("SyncboyAnalysisPanel.0007");
			if (reiz.length() > 0)
				display += "/" + reiz;
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
		return display;
	}

	@Override
	public boolean contains(DocumentDescriptor dd) {
		boolean flag = false;
		// Matches by DocumentDescriptor.equals, whereas removeCurve compares document ids.
		for (int i = 0; i < _documents.size(); i++) {
			if (((SyncboyDocument) _documents.get(i)).getDescriptor()
					.equals(dd)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	protected String yLabel() {
		return Messages.getString("SyncboyAnalysisPanel.0008");
	}

}
