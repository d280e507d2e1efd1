/*
 * A Swing component that draws several integer series, one per OSA document, as polylines in a
 * single chart, with a combo box to switch between natural-log and linear vertical scaling. The
 * constructor, addCurve and removeCurve keep curves_ and documents_ aligned by index and refresh
 * three cached values: the raw value range, a range rounded outward to tens, and the length of the
 * longest curve. paint reads only these caches to draw the axes, ticks, header and legend, then
 * each curve in a cycled color. In DISPLAY_UI mode the combo box child is painted; in
 * DISPLAY_PRINT mode its selection is written as text instead.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.utilities.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/*
    Displays multiple selected OSA documents as curves in one chart.
*/
public class OSAAnalysisPanel extends JComponent {
	private static final long serialVersionUID = 1L;
	public static int SCALING_LOGARITHMIC = 1;
	public static int SCALING_LINEAR = 2;
	public static int DISPLAY_UI = 1;
	public static int DISPLAY_PRINT = 2;
	protected ArrayList<int[]> curves_ = new ArrayList<int[]>();
	protected ArrayList<OSAXMLDocument> documents_ = new ArrayList<OSAXMLDocument>();
	protected Font font_ = null;
	/**
	 * Curve i and its legend line both use colors_[i % 9], so with more than nine curves the
	 * colors repeat, starting again at blue for the tenth.
	 */
	protected final Color[] colors_ = new Color[] {
		Color.blue, Color.orange, Color.magenta, Color.red.darker(), Color.pink, Color.darkGray, Color.green.darker(), Color.cyan, Color.black };
	/**
	 * Dimension is used as a pair here and in isiRange_: width holds the minimum value and height
	 * holds the maximum.
	 */
	protected Dimension isiNormalizedRange_ ;
	protected Dimension isiRange_;
	/**
	 * Length of the longest curve; it sets the horizontal pixel step, so shorter curves end before
	 * the right edge.
	 */
	protected int isiCount_;
	protected int best_; // computed from the first curve
	protected String display_;
	protected int displayMode_ = DISPLAY_UI;
	protected int scalingMode_ = SCALING_LOGARITHMIC;
	final int COMBOBOX_SPACE = 20;
	final int OFFSET_X = 50;
	/**
	 * Includes the combo box strip, so the plot area's bottom baseline sits at h - 70 in both
	 * scaling modes.
	 */
	final int OFFSET_Y = 50 + COMBOBOX_SPACE;
	final int LINE_OFFSET_X = 40;
	final int LINE_OFFSET_Y = 50;
	final int CHSPACE_X = 40;
	final int CHSPACE_Y = 10;
	/**
	 * Must stay the base of logX (natural log), otherwise the e^k tick labels would not match the
	 * plotted positions.
	 */
	final double LOGBASE = Math.E;
	
	// Combobox to switch between linear and logarithmic scaling view
	protected JComboBox<String> scalingModeBox_;
	protected final String SCALINGBOX_LOG = Messages.getString("OSAAnalysisPanel.0000"); //$NON-NLS-1$
	protected final String SCALINGBOX_LIN = Messages.getString("OSAAnalysisPanel.0001"); //$NON-NLS-1$
	
	public OSAAnalysisPanel(ArrayList<int[]> curves, ArrayList<OSAXMLDocument> documents, String display) {
		this(curves, documents, display, SCALING_LOGARITHMIC);
	}
	
	public OSAAnalysisPanel(ArrayList<int[]> curves, ArrayList<OSAXMLDocument> documents, String display, int scalingMode) {
		font_ = new Font("SansSerif", Font.PLAIN, 10);
		display_ = display;
		curves_ = curves;
		documents_ = documents;
		// The lists are kept by reference, so later addCurve and removeCurve calls change the
		// caller's lists too.
		isiRange_ = computeRange(curves);
		if (curves.size() > 0)
			best_ = computeBest(curves.get(0));
		else
			best_ = 0;
		isiNormalizedRange_  = normalizeRange(isiRange_);
		isiCount_ = computeLength(curves);

		// Initialize combobox
		setLayout(null);
		scalingModeBox_ = new JComboBox<String>(new String[] {SCALINGBOX_LOG, SCALINGBOX_LIN});
		scalingModeBox_.setBounds(65, 0,  120, 20);
		scalingModeBox_.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (scalingModeBox_.getSelectedIndex() == 0)
					scalingMode_ = SCALING_LOGARITHMIC;
				else
					scalingMode_ = SCALING_LINEAR;
				repaint();
			}
		});
		// The listener is already attached, so selecting the linear item fires it and sets
		// scalingMode_ to linear again, keeping the box and the field in step.
		scalingMode_ = scalingMode;
		if (scalingMode_ == SCALING_LINEAR) scalingModeBox_.setSelectedItem(SCALINGBOX_LIN);
		add(scalingModeBox_);
	}

	public int getScalingMode() { return scalingMode_; }
	public void setScalingMode(int mode) { 
		// setSelectedItem fires the combo box listener whenever the selection changes, which
		// re-derives scalingMode_ from the index and repaints.
		scalingMode_ = mode; 
		if (scalingMode_ == SCALING_LOGARITHMIC) 
			scalingModeBox_.setSelectedItem(SCALINGBOX_LOG); 
		else 
			scalingModeBox_.setSelectedItem(SCALINGBOX_LIN); 
	}
	
	public int getDisplayMode() { return displayMode_; }
	public void setDisplayMode(int mode) { displayMode_ = mode; }
	
	public void addCurve(int[] newCurve, OSAXMLDocument newDocument) {
		// best_ comes from the first curve only, so it is set just when the list was empty before
		// this add.
		if (curves_.size() == 0)
			best_ = computeBest(newCurve);
		curves_.add(newCurve);
		documents_.add(newDocument);
		// Adding a curve can only widen the range, so the new curve is folded into the current
		// range instead of rescanning all curves.
		isiRange_ = primComputeRange(newCurve, isiRange_);
		isiNormalizedRange_  = normalizeRange(isiRange_);
		isiCount_ = primComputeLength(newCurve, isiCount_);
		repaint();
	}
	
	public void removeCurve(String docid) {
		int index = -1;
		for (int i = 0; i < documents_.size(); i++) {
			// The first document whose descriptor id matches is removed, together with the curve
			// at the same index.
			String id = ((Document) documents_.get(i)).getDescriptor().getDocumentid();
			if (id.equals(docid)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			documents_.remove(index);
			curves_.remove(index);
			// Removing a curve may shrink the range or the longest length, which cannot be undone
			// step by step, so everything is recomputed from the remaining curves.
			isiRange_ = computeRange(curves_);
			isiNormalizedRange_  = normalizeRange(isiRange_);
			isiCount_ = computeLength(curves_);
			repaint();
		}
	}
	
	public ArrayList<OSAXMLDocument> getDocuments() { return documents_; }

    //paint(Graphics g) displays the curve chart.
	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(font_);
		Dimension d = this.getSize();
		g2.setBackground(Color.white);
		g2.clearRect(0, 0, d.width, d.height);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		if (scalingMode_ == SCALING_LOGARITHMIC)
			drawCoordSystemLog(d.width, d.height, g2, isiCount_, isiNormalizedRange_);
		else
			drawCoordSystem(d.width, d.height, g2, isiCount_, isiNormalizedRange_);
		// In print mode the combo box is not painted, so the chosen scaling is written out as text
		// beside the label.
		if (displayMode_ == DISPLAY_PRINT) {
			g2.setColor(Color.black);
			g2.drawString(Messages.getString("OSAAnalysisPanel.0002") + ":  " + (String)scalingModeBox_.getSelectedItem(), 2, 12); //$NON-NLS-1$
		}
		else {
			g2.setColor(Color.black);
			g2.drawString(Messages.getString("OSAAnalysisPanel.0003") + ":", 2, 12); //$NON-NLS-1$
		}
		for (int i = 0; i < curves_.size(); i++) {
			g2.setColor(colors_[i % colors_.length]);
			if (scalingMode_ == SCALING_LOGARITHMIC) {
				drawYListLog(d.width, d.height, g2, curves_.get(i), isiNormalizedRange_);
			}
			else {
				drawYList(d.width, d.height, g2, curves_.get(i), isiNormalizedRange_);
			}
		}
		// super.paint runs last so the combo box is drawn over the chart rather than hidden by it.
		if (displayMode_ == DISPLAY_UI)
		{
			super.paint(g);// paints the combobox
		}

	}

	private double logX(double v) {
		return Math.log(v);
	}
	
	protected void drawCoordSystemLog(int w, int h, Graphics2D g2, int count, Dimension range) { // Range: isiNormalizedRange_ // count: isiCount_
		int min = 0;
		// Example: a normalized max of 90 gives ln 90 ≈ 4.50, so max = 5 and the top tick reads
		// e^5 ≈ 148.4; the bottom tick is e^0 = 1.
		int max = (int)logX(range.getHeight()) + 1; 
		double stepX = (w - 2.0*OFFSET_X) / count;
		double stepY = (h - 2.0*OFFSET_Y) / (max); //  min == 0
		int chStepX;
		try {
			int chBlocksX = (w - 2*OFFSET_X)/CHSPACE_X;
			// Example: w = 500 gives (500 - 100) / 40 = 10 label blocks; with 25 points the step
			// is 25 / 10 + 1 = 3, so every third index is labelled. A width of 139 or less gives 0
			// blocks, and the caught ArithmeticException turns off the x labels.
			chStepX = (count/chBlocksX)+1;
		}
		catch (ArithmeticException ae) { chStepX = 0; }
		int chStepY;
		try {
			chStepY = (h - OFFSET_Y - OFFSET_Y)/max;
		}
		catch (ArithmeticException ae) { chStepY = 0; }
		NumberFormat numFormat = NumberFormat.getNumberInstance();
		numFormat.setMaximumFractionDigits(1);
		numFormat.setMinimumFractionDigits(0);
		numFormat.setGroupingUsed(false);
		g2.setColor(Color.black);
		String header = Messages.getString("OSAAnalysisPanel.0004") + " [" + Messages.getString("OSAAnalysisPanel.0005") + "]    " + Messages.getString("OSAAnalysisPanel.0006") + " = " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				(int)isiRange_.getHeight() + "   " + Messages.getString("OSAAnalysisPanel.0007") + " = " +  //$NON-NLS-1$ //$NON-NLS-2$
				 isiRange_.getWidth() + "      " + display_;  //$NON-NLS-1$
		g2.drawString(header, 12, 40);
		// With a height of 100 or less only the header is drawn, because there is no room between
		// the axis offsets.
		if (h - LINE_OFFSET_Y <= LINE_OFFSET_Y) return;
		// draw coordinate axes
		g2.drawLine(LINE_OFFSET_X, h-LINE_OFFSET_Y, LINE_OFFSET_X, LINE_OFFSET_Y);
		g2.drawLine(LINE_OFFSET_X, h-LINE_OFFSET_Y, w-LINE_OFFSET_X, h-LINE_OFFSET_Y);
		// mark vertical coord
		if ((max -min) * stepY > CHSPACE_Y)
		{
			int x = 2;
			int ymin = h - LINE_OFFSET_Y-COMBOBOX_SPACE;
			g2.drawLine(LINE_OFFSET_X-3, ymin, LINE_OFFSET_X+3, ymin);
			g2.drawString(numFormat.format(Math.pow(LOGBASE, min)), x, ymin + 4);
			int ymax = LINE_OFFSET_Y+COMBOBOX_SPACE;
			g2.drawLine(LINE_OFFSET_X-3, ymax, LINE_OFFSET_X+3, ymax);
			g2.drawString(numFormat.format(Math.pow(LOGBASE, max)), x, ymax + 4);
		}
		for (int i = min + 1; i < max; i++)
		{
			int x = 2;
			// Intermediate ticks count down from the top, so tick i is labelled e^(max - i); ticks
			// too close to either end are skipped so they do not overlap the end labels.
			int y = LINE_OFFSET_Y+ COMBOBOX_SPACE + i * chStepY;
			if ((y > OFFSET_Y + CHSPACE_Y) && (y < (h - LINE_OFFSET_Y - COMBOBOX_SPACE - CHSPACE_Y)))
			{
				g2.drawLine(LINE_OFFSET_X-3, y, LINE_OFFSET_X+3, y);
				g2.drawString(numFormat.format(Math.pow(LOGBASE, max - i)), x, y + 4);
			}
		}
		// markieren horizontaler Koordinate(n)
		g2.drawString(Messages.getString("OSAAnalysisPanel.0008"), w - 85, h - LINE_OFFSET_Y - 8); //$NON-NLS-1$
		if (chStepX > 0)
		{
			for (int i = 1; i <= count; i++)
				if (i % chStepX == 0)
				{
					// Labels are 1-based while positions are 0-based, so label i sits at the x of
					// point i - 1.
					int x = (int)(50.0+(stepX * (i-1)));
					int y = h - LINE_OFFSET_Y;
					g2.drawLine(x, y-3, x ,y+3);
					g2.drawString(String.valueOf(i), x-5, y+18);
				}
		}
		// Draw the description for each curve
		int x = w - 200;
		int y = LINE_OFFSET_Y;
		for (int i = 0; i < documents_.size(); i++) {
			g2.setColor(colors_[i % colors_.length]);
			g2.drawString(printDescription(i), x, y);
			y += 10;
		}
	}
	
	protected void drawYListLog(int w, int h, Graphics2D g2, int yList[], Dimension range) { // Range: isiNormalizedRange_
		if (yList.length == 0) return;
		int max = (int)logX(range.getHeight()) + 1;
		double wplace = w - 2.0*OFFSET_X;
		double hplace = h - 2.0*OFFSET_Y;
		double stepX = wplace / isiCount_; 
		double stepY = hplace / max; 
		// A negative step means the component is shorter than the two vertical offsets, so nothing
		// is drawn.
		if (stepY < 0) return;
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);	
		boolean drawArcs = true;
		// Point markers are drawn only when points are at least 4 px apart, so dense curves do not
		// turn into blobs.
		if (stepX < 4) { drawArcs = false; }
		Color oldColor = g2.getColor();
		// Markers are drawn in black; the curve's own color is restored just before the path is
		// stroked.
		g2.setColor(Color.black);
		GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		int x = 50; 
		double v = logX(yList[0]);
		// Values of 1 or less, including 0, whose log is 0, negative or -Infinity, are clamped
		// onto the baseline.
		v = Math.max(0, v);
		int y = (int) (h - LINE_OFFSET_Y-COMBOBOX_SPACE - (v*stepY));
		p.moveTo(x, y);
		if (drawArcs) g2.drawArc(x-2, y-2, 4, 4, 0, 360);  
		for (int i = 1; i < yList.length; i++) { 
			// 50 equals OFFSET_X, so curve points line up with the axis ticks drawn at OFFSET_X +
			// stepX * (i - 1).
			x = (int) (50.0+(i*stepX));
			v = logX(yList[i]);
			v = Math.max(0, v);
			y = (int) (h - LINE_OFFSET_Y -COMBOBOX_SPACE - (v*stepY));
			p.lineTo(x, y);
			if (drawArcs) g2.drawArc(x-2, y-2, 4, 4, 0, 360);
		}
		g2.setColor(oldColor);
		g2.setStroke(new BasicStroke(1));
		g2.draw(p);
	}

	
	protected void drawCoordSystem(int w, int h, Graphics2D g2, int count, Dimension range) { // Range: isiNormalizedRange_ // count: isiCount_
		int min = (int)range.getWidth();
		int max = (int)range.getHeight(); 
		double stepX = (w - 2.0*OFFSET_X) / count;
		double stepY = (h - 2.0*OFFSET_Y) / ((double)max-min);
		int chStepX;
		try {
			int chBlocksX = (w - 2*OFFSET_X)/CHSPACE_X;
			chStepX = (count/chBlocksX)+1;
		}
		catch (ArithmeticException ae) { chStepX = 0; }
		int chStepY;
		try {
			int chBlocksY = (h - 2*OFFSET_Y)/CHSPACE_Y;
			// The step is then rounded up to the next multiple of 10 above it. Example: h = 400
			// gives 26 blocks, and a range of 30..90 gives 60 / 26 + 1 = 3, then ((3 + 10) / 10) *
			// 10 = 10, so ticks fall on multiples of 10.
			chStepY = ((max - min)/chBlocksY)+1;
			chStepY = ((chStepY + CHSPACE_Y)/CHSPACE_Y)*CHSPACE_Y;
		}
		catch (ArithmeticException ae) { chStepY = 0; }
		g2.setColor(Color.black);
		String header = Messages.getString("OSAAnalysisPanel.0009") + " [" + Messages.getString("OSAAnalysisPanel.0010") + "]    " + Messages.getString("OSAAnalysisPanel.0011") + " = " +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				(int)isiRange_.getHeight() + "   " + Messages.getString("OSAAnalysisPanel.0012") + " = " + //$NON-NLS-1$ //$NON-NLS-2$
				 isiRange_.getWidth() + "      " + display_; //$NON-NLS-1$
		g2.drawString(header, 12, 40);
		if (h - LINE_OFFSET_Y <= LINE_OFFSET_Y) return;
		// draw coordinate axes
		g2.drawLine(LINE_OFFSET_X, h-LINE_OFFSET_Y, LINE_OFFSET_X, LINE_OFFSET_Y);
		g2.drawLine(LINE_OFFSET_X, h-LINE_OFFSET_Y, w-LINE_OFFSET_X, h-LINE_OFFSET_Y);
		// mark vertical coord
		if ((max -min) * stepY > CHSPACE_Y)
		{
			int x = 2;
			int ymin = h - OFFSET_Y;
			g2.drawLine(LINE_OFFSET_X-3, ymin, LINE_OFFSET_X+3, ymin);
			g2.drawString(String.valueOf(min), x, ymin + 4);
			int ymax = OFFSET_Y;
			g2.drawLine(LINE_OFFSET_X-3, ymax, LINE_OFFSET_X+3, ymax);
			g2.drawString(String.valueOf(max), x, ymax + 4);
		}
		if (chStepY > 0)
			for (int i = min; i <= max; i++)
				if (i % chStepY == 0)
				{
					int x = 2;
					// Same mapping as the curve points: a value's distance above min, times stepY,
					// measured up from h - OFFSET_Y.
					int y = (int)(h - OFFSET_Y - ((i-min) * stepY)); 
					if ((y > OFFSET_Y + CHSPACE_Y) && (y < (h - OFFSET_Y - CHSPACE_Y)))
					{
						g2.drawLine(LINE_OFFSET_X-3, y, LINE_OFFSET_X+3, y);
						g2.drawString(String.valueOf(i), x, y + 4);
					}
				}
		// markieren horizontaler Koordinate(n)
		g2.drawString(Messages.getString("OSAAnalysisPanel.0013"), w - 85, h - LINE_OFFSET_Y-8); //$NON-NLS-1$
		if (chStepX > 0)
		{
			for (int i = 1; i <= count; i++)
				if (i % chStepX == 0)
				{
					int x = (int)(OFFSET_X+(stepX * (i-1)));
					int y = h-LINE_OFFSET_Y;
					g2.drawLine(x, y-3, x ,y+3);
					g2.drawString(String.valueOf(i), x-5, y+18);
				}
		}
		// Draw the description for each curve
		int x = w - 200;
		int y = LINE_OFFSET_Y;
		for (int i = 0; i < documents_.size(); i++) {
			g2.setColor(colors_[i % colors_.length]);
			g2.drawString(printDescription(i), x, y);
			y += 10;
		}
	}

	protected void drawYList(int w, int h, Graphics2D g2, int yList[], Dimension range) { // Range: isiNormalizedRange_
		if (yList.length == 0) return;
		int min = (int)range.getWidth();
		int max = (int)range.getHeight();
		double wplace = w - 2.0*OFFSET_X;
		double hplace = h - 2.0*OFFSET_Y;
		double stepX = wplace / isiCount_; 
		double stepY = hplace / ((double)max-min); 
		if (stepY < 0) return;
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);	
		boolean drawArcs = true;
		if (stepX < 4) { drawArcs = false; }
		Color oldColor = g2.getColor();
		g2.setColor(Color.black);
		GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		int x = OFFSET_X+(int)((double)0*stepX);
		// Example: h = 400 and range 30..90 give stepY = 260 / 60 ≈ 4.33, so a value of 60 lands
		// at 400 - 70 - 130 = 200.
		int y = (int) (h - OFFSET_Y - ((yList[0]-min)*stepY));
		p.moveTo(x, y);
		if (drawArcs) g2.drawArc(x-2, y-2, 4, 4, 0, 360);  
		for (int i = 1; i < yList.length; i++) {
			x = (int) (50.0+(i*stepX));
			y = (int) (h - OFFSET_Y - ((yList[i]-min)*stepY));
			p.lineTo(x, y);
			if (drawArcs) g2.drawArc(x-2, y-2, 4, 4, 0, 360);
		}
		g2.setColor(oldColor);
		g2.setStroke(new BasicStroke(1));
		g2.draw(p);
	}

	protected Dimension computeRange(ArrayList<int[]> al) {
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		// Starts from the inverted pair (MAX_VALUE, MIN_VALUE), so any real value replaces both
		// bounds; with no non-empty curves this pair is returned unchanged.
		Dimension d = new Dimension(min, max);
		for (int i = 0; i < al.size(); i++)
			d = primComputeRange(al.get(i), d);
		return d;
	}
	
	protected Dimension primComputeRange(int[] l, Dimension d) {
		// Empty curves leave the range as it is, so they never turn the sentinel into a real
		// bound.
		if (l.length == 0) return d;
		int min = (int)d.getWidth();
		int max = (int)d.getHeight();
		for (int i = 0; i < l.length; i++) {
			if (l[i] < min) min = l[i];
			if (l[i] > max) max = l[i];
		}
		return new Dimension(min, max);
	}
	
	protected int computeBest(int[] l) {
		if (l.length == 0) return 0;
		int min = l[0];
		int best = l[0];
		// Returns the running minimum as it stood just before the last new minimum was found.
		// Example: [50, 40, 45, 30] gives 40; if l[0] is already the smallest, it returns l[0].
		for (int i = 0; i < l.length; i++) {
			if (l[i] < min) {
				best = min;
				min = l[i];
			}
		}
		return best;
	}
	
	protected Dimension normalizeRange(Dimension d) {
		int min, max;
		// The min is truncated to tens and the max is raised to the next ten: 37..83 becomes
		// 30..90, and a max of 80 stays 80. Integer division truncates toward zero, so negative
		// values round toward zero too.
		min = (int)(d.getWidth() / 10.0)*10;
		max = (int)d.getHeight();
		if (max % 10 != 0) 
			max = ((max + 10)/10)*10;
		return new Dimension(min, max);
	}

	protected int computeLength(ArrayList<int[]> al) {
		int max = 0;
		for (int i = 0; i < al.size(); i++)
			max = primComputeLength(al.get(i), max);
		return max;
	}
	
	protected int primComputeLength(int[] l, int max) {
		// Returns the larger of the running maximum and this curve's length; ties keep the length.
		if (max > l.length) return max; else return l.length;
	}
	
	protected String printDescription(int i) {
		OSAXMLDocument sxd = documents_.get(i); 
		DocumentDescriptor dd = sxd.getDescriptor();
		String reizMode = sxd.getReizart();
		String mode = sxd.getMessverfahren();
		// The legend text is the creation date in Util.dateTimeFormat, followed by the
		// getMessverfahren and getReizart values, separated by spaces.
		String display = Util.dateTimeFormat.format(dd.getCreationdate());
		display = display + " " + mode; //$NON-NLS-1$
		display = display + " " + reizMode; //$NON-NLS-1$
		return display;
	}
	
	public boolean contains(DocumentDescriptor dd) {
		boolean flag = false;
		for (int i = 0; i < documents_.size(); i++) {
			// Matching relies on DocumentDescriptor.equals, unlike removeCurve, which compares
			// document id strings.
			if (documents_.get(i).getDescriptor().equals(dd)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
