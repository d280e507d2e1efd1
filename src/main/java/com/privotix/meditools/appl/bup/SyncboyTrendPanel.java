package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Sync10_SyncboySetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.SyncboyDocument;
import com.privotix.meditools.normdata.IdealValue;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.utilities.ApplProperties;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.JCheckBox;

/**
 * Zeigt die gewöhnlichen Trendkurven des Syncboys an.
 */
public class SyncboyTrendPanel extends BUPTrendPanel {
	private static final long serialVersionUID = 8470498725550506095L;
	
	protected ArrayList curves_ = new ArrayList();
	protected ArrayList<BUPXMLDocument> documents_ = new ArrayList<BUPXMLDocument>();
	protected Font font_ = null;
	protected int columnWidth_=10;
	protected final Color[] colors_ = {Color.blue, Color.orange, Color.magenta, Color.red.darker(), Color.pink, Color.darkGray, Color.green.darker(), Color.cyan, Color.black};
	protected Dimension xRange_;
	protected int xMin_;
	protected int xMax_;

	protected Dimension yRange_;
	
	protected int minSprung_;
	protected String display_;
	protected boolean _doShowScalingBox = true;
	
	protected static Color _refenceColor = Color.red;
	protected int _referenceValue      = -1;
	
	protected static Color _targetColor = Color.green;
	protected int _targetValue      = -1;
	
	protected static Color _idealColor = new Color(0,210,0);
	protected int _idealValue      = -1;
	
    /**
     * The pattern is 4 px on and 3 px off.
     */
    final static float dashIdeal[] = {4.0f, 3.0f};
    final static BasicStroke _idealStroke =
        new BasicStroke(1.0f,
                        BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER,
                        10.0f, dashIdeal, 0.0f);
	
	/**
	 * Wether SyncboyTrendPanel shall do show the range of values for this patienten from the normdata database or just the range of values of visible values 
	 */
	boolean _doShowCompleteValueRange = true;
	
	final int COMBOBOX_SPACE = 20;
	
	final int OFFSET_X = 60;
	final int OFFSET_Y = 70;

	final int LINE_OFFSET_X = 30;
	final int LINE_OFFSET_Y = 50;
	
	final int CHSPACE_X = 30;
	final int CHSPACE_Y = 10;
	
	/**
	 * Array index in properties, where the property showCompleteValueRange is saved  
	 */
	private int _indexDoShowCompleteValueRange = 0;
	
    /**
     * A single-element pattern repeats, giving 5 on and 5 off.
     */
    final static float dashBasic[] = {5.0f};
    final static BasicStroke _basicStroke =
        new BasicStroke();
    final static BasicStroke _dashedStroke =
        new BasicStroke(1.0f,
                        BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER,
                        10.0f, dashBasic, 0.0f);

	/**
	 * 
	 * @param curves the curves
	 * @param documents the documents
	 * @param display a string to display the measuring site
	 * @param doShowScalingBox wether a scaling box shall be displayed
	 */
	public SyncboyTrendPanel(ArrayList curves, ArrayList<BUPXMLDocument> documents, final String display, boolean doShowScalingBox) {
		font_ = new Font("SansSerif", Font.PLAIN, 10);
		display_= display;
		curves_ = curves;
		documents_ = documents;
		
		// A null list leaves the norm values at -1, the ranges null and the checkbox absent.
		if ( documents_ == null ) return;

		// With the ".identical" property set, every view shares index 0; otherwise this panel
		// reads and writes its own index, BBUP_Setup.ID_SYNCBOY. showCompleteValueRange writes
		// back under the same key.
		_indexDoShowCompleteValueRange = ApplProperties.getBooleanProperty("analysisView.showCompleteValueRange.identical") ? 0 : BBUP_Setup.ID_SYNCBOY;
		_doShowCompleteValueRange = Boolean.parseBoolean(ApplProperties.getProperty("analysisView.showCompleteValueRange."+_indexDoShowCompleteValueRange));
		
		// retrieve reference, target and ideal value 
		Document document = documents_.get(0);
		PersonDescriptor patient = document.getPersonDescriptor();
		String normConst = BBUP_Setup.getNormConstantByMetaId(document.getMetaid()); 
		try {
			_idealValue = IdealValue.getIdealValue(normConst, patient.getBirthdate(), document.getDescriptor().getCreationdate());
			_referenceValue = Normdata.getReferenceValue(normConst, patient.getBirthdate(), document.getDescriptor().getCreationdate());
			_targetValue = Normdata.getTargetValue(normConst, patient.getBirthdate(), document.getDescriptor().getCreationdate());
		} catch (Exception e) {
			// If any Normdata or IdealValue lookup throws, reference and target fall back to
			// Trendformel. An ideal value found before the throw is kept.
			try {
				_referenceValue = Trendformel.getReferenceValue(normConst, patient.getBirthdate(), document.getDescriptor().getCreationdate());
				_targetValue = Trendformel.getTargetValue(normConst, patient.getBirthdate(), document.getDescriptor().getCreationdate());
			} catch (Exception e1) {
				// -1 means "no value". Every drawing and range check tests for >= 0.
				_referenceValue = _targetValue = _idealValue = -1; // und gut ist mit keiner Ausgabe
			}
		}
		
		// This runs after the norm values are set because primComputeXRange widens the x range
		// with _idealValue and _referenceValue.
		computeMinSprung();
		xRange_ = computeXRange(curves_);
		yRange_ = computeYRange(curves_);
		
		_doShowScalingBox = doShowScalingBox;
		if( _doShowScalingBox )
		{
			int x = LINE_OFFSET_X;
			int w = 120;
			final JCheckBox showCompleteValueRange = new JCheckBox(Messages.getString("SyncboyTrendPanel.0013")); //$NON-NLS-1$
			w = 240;
			
			showCompleteValueRange.setBounds(x, 0,  w, COMBOBOX_SPACE );
			showCompleteValueRange.setBackground  (Color.WHITE);
			showCompleteValueRange.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showCompleteValueRange(showCompleteValueRange.isSelected());
				}
			});
			showCompleteValueRange.setSelected(_doShowCompleteValueRange);
			add(showCompleteValueRange);
		}
	}
	
	/**
	 * Add data and take another measuring site
	 * @param newCurve
	 * @param newDocument
	 */
	public void addCurve(Point[] newCurve, SyncboyDocument newDocument) {
		// curves_ and documents_ are parallel lists. Index i of one must always belong to index i
		// of the other.
		curves_.add(newCurve);
		documents_.add(newDocument);

		computeMinSprung();
		xRange_ = computeXRange(curves_);
		yRange_ = computeYRange(curves_);
		repaint();
	}
	
	public void removeCurve(String docid){
		int index = -1;
		//find document
		for(int i=0;i<documents_.size();i++){
			String id = ((Document)documents_.get(i)).getDescriptor().getDocumentid();
			// Only the first document with this id is removed. A null docid matches nothing.
			if(id.equals(docid)){
				index = i;
				break;
			}
		}
		if(index != -1){
			//remove data
			documents_.remove(index);
			curves_.remove(index);
			//recompute ranges
			Dimension d = computeXRange(curves_);
			// Only removal pads the range by columnWidth_ on both ends. For example, min 20 and
			// max 80 become 10 and 90.
			xRange_ = new Dimension((int)d.getWidth()-columnWidth_,(int)d.getHeight()+columnWidth_);
			yRange_ = computeYRange(curves_);
			repaint();
		}
	}

	/**
	 * 
	 * @return the recorded documents
	 */
	public ArrayList<BUPXMLDocument> getDocuments(){
		// The live list is returned, so changes made by callers change what is drawn.
		return documents_;
	}
	
	/**
	 * Sets the current font for this Graphic object.
	 * @param font the new rendering font
	 */
	public void setFont(Font font) {
		// The font is kept only for this panel's own drawing and is not passed to the component.
		font_ = font;
	}

	
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setFont(font_);
		Dimension d = getSize();
		g2.setBackground(Color.white);
		g2.clearRect(0,0,d.width,d.height);
		
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// A null curve list draws only a message.
		if(curves_==null){
			g2.drawString(Messages.getString("SyncboyTrendPanel.0000"),font_.getSize()*2,font_.getSize()*2); //$NON-NLS-1$
			return;
		}

		drawCoordSystem(d.width, d.height, g2, xRange_, yRange_);
		
		for(int i=0; i<curves_.size(); i++) {
			// Nine colors are used. The tenth curve reuses the first color.
			g2.setColor(colors_[i%colors_.length]);
			drawCurve(d.width, d.height, g2, (Point[]) curves_.get(i), i,curves_.size(), xRange_, yRange_);
		}
		
		// Child components are painted last so they lie over the chart.
		if( _doShowScalingBox ) super.paint(g);
	}
	
	/**
	 * Zeichnet die Linien des Koordinatensystems.
	 */
	protected void drawCoordSystem(final int w, final int h, Graphics2D g2, final Dimension xRange, final Dimension yRange) {
		// The axis extends 10 below the smallest x but not below 0. For example, a min of 25 gives
		// 15 and a min of 4 gives 0. drawCurve uses the same padded minimum.
		int xMin = Math.max(0,(int) xRange.getWidth()-10);
		int xMax = (int) xRange.getHeight();
		int yMin = 0;	// Changed, shows zero to maximum
		int yMax = (int) yRange.getHeight();	// Changed, shows zero to maximum
		// The x axis is reversed: xMin sits at w-OFFSET_X and xMax at OFFSET_X. Double division
		// gives infinity or NaN, not an exception, when xMax equals xMin.
		double stepX = (w - OFFSET_X*2.0) / ((double) xMax - xMin);
		// 140 is twice OFFSET_Y. The y axis always starts at 0.
		double stepY = (h - 140) / (double) (yMax - yMin);
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);

		int chStepY = 0;
		
		try {
			// Panels lower than 150 px give zero blocks, and the division throws. chStepY then
			// stays 0 and no y labels are drawn.
			int chBlocksY = (h-OFFSET_Y*2) /CHSPACE_Y;
			chStepY = (yMax - yMin) / chBlocksY + 1;
			// For example, h=350 and yMax=100 give 21 blocks, then 100/21+1=5, then 6.
			chStepY = ((chStepY+1)/2)*2;	// round up to an even step
		} catch ( ArithmeticException e ) {
			chStepY = 0;
		}
		
		g2.setColor(Color.black);
		g2.drawString(" "+Messages.getString("SyncboyTrendPanel.0001")+"     "+display_,2,LINE_OFFSET_Y-10); //$NON-NLS-1$
		
		// Below this height only the title is drawn.
		if (h-LINE_OFFSET_Y <= LINE_OFFSET_Y) return;

		//Axis
		g2.drawLine(LINE_OFFSET_X, h-LINE_OFFSET_Y,LINE_OFFSET_X, LINE_OFFSET_Y);		// vertical axis(layer)
		g2.drawLine(LINE_OFFSET_X, h-LINE_OFFSET_Y,w-LINE_OFFSET_X, h-LINE_OFFSET_Y);	// horizontal axis(strength)

		//Vertical axis
		if ((yMax - yMin) * stepY > CHSPACE_Y) {
				//draw zero
				int x = LINE_OFFSET_X/3;
				int y0 = h - LINE_OFFSET_Y;
				g2.drawString(String.valueOf(yMin), x,y0+4);
		}
		
		if (chStepY>0) {
			for(int i=yMin; i<=yMax; i++) { //layer
				if(i%chStepY==0) {
					int x = LINE_OFFSET_X/3;
					int y = (int) (h - LINE_OFFSET_Y - ((i-yMin) * stepY));
					//Important: dont draw at zero axis
					if ((y>LINE_OFFSET_Y+CHSPACE_Y)&&(y<h-LINE_OFFSET_Y-CHSPACE_Y)) {
						g2.drawLine(LINE_OFFSET_X-3, y, LINE_OFFSET_X+3, y);
						g2.drawString(String.valueOf(i),x,y+4);
					}
				}
			}
		}
		
		g2.drawString(Messages.getString("SyncboyTrendPanel.0002"), w-LINE_OFFSET_X-20,h-LINE_OFFSET_Y-8); //$NON-NLS-1$
		//Horizontal axis
		int lastch = Integer.MIN_VALUE;
		// minSprung_ must be positive for this loop to end. Values step down from xMax, so x grows
		// to the right.
		for(int i=xMax; i>=xMin; i-=minSprung_) {
			int x = (int) (w - OFFSET_X - (stepX * (i - xMin)));
			// This skips a tick whose label would start within CHSPACE_X of the previous label.
			if (x > lastch) {
				//draw tick
				int y = h - LINE_OFFSET_Y;
				g2.drawLine(x, y-3, x, y+3);
				g2.drawString(String.valueOf(i),x-5,y+18);
				lastch = x + CHSPACE_X;
			}
		}
		// mark zero on axis 
		if ((xMin<=0)&&(xMax>=0)) {
			int x = (int) (w - OFFSET_X - (stepX * (0 - xMin)));
			int y = h - LINE_OFFSET_Y;
			g2.drawLine(x, y-5, x, y+5);
			g2.drawLine(x-1, y-5, x-1, y+5);
			g2.drawLine(x+1, y-5, x+1, y+5);
		}

//		Various vertical lines
		boolean isReferenceLineShown = false;
		double v = 0;
		if (_referenceValue >= 0)
		{
			v = Math.max(0,_referenceValue);
			int x = (int) (w - OFFSET_X - (stepX * (v - xMin)));
			// The line is drawn only for values above xMin, which lie left of the axis end.
			if( x < w - OFFSET_X ) 
			{
				isReferenceLineShown = true;
		        g2.setColor(_refenceColor);
		        // The line starts at the baseline of the last legend row so it does not cross the
		        // legend. For example, with 2 documents it starts at 50+4*10=90.
		        g2.drawLine(x, LINE_OFFSET_Y+(documents_.size()+2)*CHSPACE_Y, x, h - LINE_OFFSET_Y);
			}
		}
		
		boolean isTargetLineShown = false;
		if (_targetValue >= 0)
		{
			v = Math.max(0,_targetValue);
			int x = (int) (w - OFFSET_X - (stepX * (v - xMin)));
			if( x < w - OFFSET_X )
			{
				isTargetLineShown = true;
		        g2.setColor(_targetColor);
		        g2.drawLine(x, LINE_OFFSET_Y+(documents_.size()+2)*CHSPACE_Y, x, h - LINE_OFFSET_Y);
			}			
		}
		
		boolean isIdealLineShown = false;
		if (_idealValue >= 0)
		{
			v = Math.max(0,_idealValue);
			int x = (int) (w - OFFSET_X - (stepX * (v - xMin)));
			if( x < w - OFFSET_X ) 
			{
				isIdealLineShown = true;
		        g2.setColor(_idealColor);		        
		        g2.setStroke(_idealStroke);
		        g2.drawLine(x, LINE_OFFSET_Y+(documents_.size()+2)*CHSPACE_Y, x, h - LINE_OFFSET_Y);
		        // The stroke is reset so the dash does not carry into later drawing.
		        g2.setStroke(_basicStroke);
			}
		}

//		Draw small signatures of the shown graphics
		FontMetrics fm = g2.getFontMetrics();
		int maxWidth = 0;
		for(int i=0; i < documents_.size() ; i++) {
			int strWidth = fm.stringWidth(printDescription(i));
			if ( strWidth > maxWidth ) maxWidth = strWidth;
		}
		// The legend is right-aligned to the widest description with a 5 px margin, but never
		// starts left of OFFSET_X.
		int x = (w - maxWidth - 5 < OFFSET_X) ? OFFSET_X : w - maxWidth - 5;
		int y = LINE_OFFSET_Y;
		
		if ( isReferenceLineShown )
		{
	        g2.setColor(_refenceColor);
	        g2.drawLine(x, y-4, x+CHSPACE_X/3, y-4);
			g2.setColor(Color.blue);
	        g2.drawString(Messages.getString("SyncboyTrendPanel.0003"), x + CHSPACE_X/2, y);			 //$NON-NLS-1$
		}
		else
		{        
	        g2.setColor(Color.blue);
			// The text tells apart a value that exists but lies outside the axis from a value that
			// does not exist.
			if ( _referenceValue >= 0 )
				g2.drawString(Messages.getString("SyncboyTrendPanel.0004"), x, y);		 //$NON-NLS-1$
			else
				g2.drawString(Messages.getString("SyncboyTrendPanel.0016"), x, y);		 //$NON-NLS-1$
		}
		y += CHSPACE_Y;
		
		if ( isTargetLineShown )
		{
	        g2.setColor(_targetColor);
	        g2.drawLine(x, y-4, x+CHSPACE_X/3, y-4);
			g2.setColor(Color.blue);
	        g2.drawString(Messages.getString("SyncboyTrendPanel.0005"), x + CHSPACE_X/2, y);		//$NON-NLS-1$
		}
		else
		{        
	        g2.setColor(Color.blue);
			if ( _targetValue >= 0 )
				g2.drawString(Messages.getString("SyncboyTrendPanel.0006"), x, y);		 //$NON-NLS-1$
			else
				g2.drawString(Messages.getString("SyncboyTrendPanel.0017"), x, y);		 //$NON-NLS-1$
		}
		y += CHSPACE_Y;
		
		if ( isIdealLineShown )
		{
	        g2.setColor(_idealColor );
	        g2.setStroke(_idealStroke);
	        g2.drawLine(x, y-4, x+CHSPACE_X/3, y-4);
			g2.setColor(Color.blue);
	        g2.setStroke(_basicStroke);
	        g2.drawString(Messages.getString("SyncboyTrendPanel.0014"), x + CHSPACE_X/2, y);		 //$NON-NLS-1$
		}
		else
		{        
	        g2.setColor(Color.blue);
			if ( _idealValue >= 0 )
				g2.drawString(Messages.getString("SyncboyTrendPanel.0015"), x, y);		 //$NON-NLS-1$
			else
				g2.drawString(Messages.getString("SyncboyTrendPanel.0018"), x, y);		 //$NON-NLS-1$
		}
		y += CHSPACE_Y;
				
		// Legend colors use the same index rule as paint, so each description matches its curve.
		for(int i=0; i < documents_.size() ; i++) {
			g2.setColor(colors_[i%colors_.length]);
			g2.drawString(printDescription(i), x, y);
			y += CHSPACE_Y;
		}
	}

	/**
	 * Zeichnet eine Kurve.  
	 */
	protected void drawCurve (final int w, final int h, Graphics2D g2, Point[] curve, int nr, int all, final Dimension xRange, final Dimension yRange) {
		
		if  (curve.length == 0) return;

		int xMin = Math.max(0,(int) xRange.getWidth()-10);
		int xMax = (int) xRange.getHeight();
		int yMin = 0;
		int yMax = (int) yRange.getHeight();		
		
		double stepX = (w - OFFSET_X*2.0) / ((double) xMax - xMin);
		double stepY = (h - 140) / (double) (yMax - yMin);
		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);

		GeneralPath p1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		GeneralPath p2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		Color c = g2.getColor();
		g2.setColor(Color.black);
		
		// For example, a 10 pt font gives circles 10/3+1=4 px wide.
		int widthArcs = (int)((double)font_.getSize()/3d)+1;
		for (int i=0; i<curve.length;i++) {
			int x = (int) (w - OFFSET_X - stepX*(curve[i].getX()-xMin) );
			int y = (int) (h - LINE_OFFSET_Y - (curve[i].getY()-yMin)*stepY);
			
			// The solid path joins every point except the last. The final segment, from the
			// second-to-last to the last point, is drawn dashed in p2. A single point gives only
			// its circle.
			if (i==0) p1.moveTo(x,y);
			if (i>0 && i <= curve.length-2 ) p1.lineTo(x,y);
			
			if ( curve.length >= 2 ) {
				if ( i == curve.length - 2 ) p2.moveTo(x, y);
				if ( i == curve.length -1 ) p2.lineTo(x, y);
			}
			
			// Circles are drawn in black. The curve color is restored afterwards for the lines.
			g2.drawArc(x-widthArcs/2,y-widthArcs/2, widthArcs,widthArcs,0,360);
		}
		
		g2.setColor(c);
		g2.setStroke(_basicStroke);
		g2.draw(p1);
		if (curve.length >= 2)
		{
			g2.setStroke(_dashedStroke);
			g2.draw(p2);
		}
		g2.setStroke(_basicStroke);
	}

	/**
	 * Gibt den Minimalwert und Maximalwert zwischen allen Trendkurven zurück.
	 * Der Minimalwert erhält die Breite eines Dimension objects, der Maximalwert die Höhe.
	 * @param al ArrayList with all curve points from the trenddata.
	 */
	protected Dimension computeXRange (ArrayList al) {
		// The Dimension is used as a pair: width holds the minimum and height holds the maximum.
		// Negative values are allowed.
		if ( al.size() == 0 ) return new Dimension(0,0);
		
		int min =  Integer.MAX_VALUE;
		int max =  Integer.MIN_VALUE;
		
		// The sentinels come back unchanged if every curve is empty.
		Dimension d = new Dimension(min,max);
		for ( int i = 0; i < al.size(); i++) {
			d = primComputeXRange((Point[]) al.get(i), d);
		}
		return d;
	}

	/**
	 * Gibt den Minimalwert und Maximalwert zwischen allen Trendkurven zurück.
	 * Der Minimalwert erhält die Breite eines Dimension objects, der Maximalwert die Höhe.
	 */
	protected Dimension computeYRange (ArrayList al) {
		if ( al.size() == 0 ) return new Dimension(0,0);
		
		int min =  Integer.MAX_VALUE;
		int max =  Integer.MIN_VALUE;
		
		Dimension d = new Dimension(min,max);
		for ( int i = 0; i < al.size(); i++) {
			d = primComputeYRange((Point[]) al.get(i), d);
		}
		return d;
	}

	
	/**
	 * Ermittelt die minimale Schrittweite der SyncboyDocuments im Trendpanel. 
	 */
	protected void computeMinSprung() {
		if ( documents_.size() == 0 ) {
			minSprung_ = 0;
			return;
		}
		
		minSprung_ = Integer.MAX_VALUE;
		try {
			for(int i=0; i < documents_.size() ; i++) {
				// Every entry must be a SyncboyDocument or the cast fails. A non-numeric step
				// width throws NumberFormatException, which is not caught here.
				ElementNode setup = ((SyncboyDocument)documents_.get(i)).getSetup();
				int sprung = Integer.parseInt(setup.getAttribute(BBUP_Setup.TAG_SCHRITTWEITE));
				if ( sprung < minSprung_ ) {
					minSprung_ = sprung;
				}
			}
		} catch ( DocumentException ex ) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Internal helper methode to compute the min and max x value of the point array.
	 * Min and max are initialized in the Dimension object and can be changed.
	 * If there are no points in the array initialization values are returned.  
	 */
	protected Dimension primComputeXRange ( Point[] l, Dimension d) {
		if (l.length==0) return d;
		
		int min =(int)d.getWidth();
		int max =(int)d.getHeight();
		
		for (int i=0; i<l.length; i++){
			if ( (int)l[i].getX() < min )
				min = (int)l[i].getX();	
			if ( (int)l[i].getX() > max )
				max = (int)l[i].getX();	
		}
				
		/*
		 * Show reference/ideal values, even if they are not contained in actual measured extent.
		 */
		if (_doShowCompleteValueRange) {
			if (_idealValue>=0 && _idealValue < min) min = _idealValue;
			if (_referenceValue>=0 && _referenceValue > max) max = _referenceValue;
		}
		return new Dimension(min, max);
	}

	/**
	 * Internal helper methode to compute the min and max y value of the point array.
	 * Min and max are initialized in the Dimension object and can be changed.
	 * If there are no points in the array initialization values are returned.  
	 */
	protected Dimension primComputeYRange ( Point[] l, Dimension d ) {
		if (l.length==0) return d;
		int min =(int)d.getWidth();
		int max =(int)d.getHeight();
		
		for (int i=0; i<l.length; i++){
			if ( (int)l[i].getY() < min )
				min = (int)l[i].getY();	
			if ( (int)l[i].getY() > max )
				max = (int)l[i].getY();	
		}
		return new Dimension(min, max);
	}
	
	/**
	 * Stellt die Beschreibung der Trendkurve in einem String bereit.
	 * @param i Index der Trendkurve in der ArrayListe
	 * @return Beschreibung des Zeitpunkts (Datum) und des Setups
	 */
	protected String printDescription(int i){
		SyncboyDocument sxd = (SyncboyDocument) documents_.get(i);
		DocumentDescriptor dd = sxd.getDescriptor();
		String display = Util.dateTimeFormat.format(dd.getCreationdate());
		try {
			ElementNode setup = sxd.getSetup();
			String st = setup.getAttribute(Sync10_SyncboySetup.TAG_STARTWERT);
			String ts = setup.getAttribute(Sync10_SyncboySetup.TAG_SCHRITTWEITE);
			String td = setup.getAttribute(Sync10_SyncboySetup.TAG_TESTDAUER);
			String okLed = setup.getAttribute(Sync10_SyncboySetup.TAG_BESTAETIGUNG);
			String audiovisuell = setup.getAttribute(Sync10_SyncboySetup.TAG_AUDIO_VISUELL);
			// VISUELL_AUDITIV switches on both stimuli.
			boolean audio = audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.AUDITIV);
			boolean visuell = audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.VISUELL);
			if (audiovisuell.equalsIgnoreCase(Sync10_SyncboySetup.VISUELL_AUDITIV)) {
				visuell = true;
				audio = true;
			} 
			
			String reiz = ""; //$NON-NLS-1$
			if (audio) {
				reiz = Messages.getString("SyncboyTrendPanel.0007"); //$NON-NLS-1$
			}
			if (visuell) {
				if (reiz.length() > 0) {
					reiz = reiz + '+';
				}			
				reiz = reiz + Messages.getString("SyncboyTrendPanel.0008"); //$NON-NLS-1$
			}
			if (okLed.equalsIgnoreCase(Sync10_SyncboySetup.ON)) {
				if (reiz.length() > 0) {
					reiz = reiz + '+';
				}			
				reiz = reiz + Messages.getString("SyncboyTrendPanel.0009"); //$NON-NLS-1$
			}

			// The format is date, start value, step width and test duration, separated by '/',
			// then the stimuli joined by '+'.
			display += "  " + st + Messages.getString("SyncboyTrendPanel.0010"); //$NON-NLS-1$
			display += '/' + ts + Messages.getString("SyncboyTrendPanel.0011"); //$NON-NLS-1$
			display += '/' + td + Messages.getString("SyncboyTrendPanel.0012"); //$NON-NLS-1$
			
			if (reiz.length() > 0) {
				display += '/' + reiz;
			}
		} catch ( DocumentException ex ) {
			ex.printStackTrace();
		}
		return display;
	}

	public boolean contains ( DocumentDescriptor dd )
	{
		boolean flag = false;
		for(int i=0; i < documents_.size() ; i++) {
			DocumentDescriptor ddParam = ((SyncboyDocument) documents_.get(i)).getDescriptor();
			// A match depends on DocumentDescriptor.equals.
			if (ddParam.equals( dd ) ) 
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	
	/**
	 * Wether Trendpanel shall do show the range of values for this patienten from the normdata database or just the range of values of visible values 
	 */
	public boolean doShowCompleteValueRange () { return _doShowCompleteValueRange; }
	
	/**
	 * Wether Trendpanel shall do show the range of values for this patienten from the normdata database or just the range of values of visible values
	 * @param doShowCompleteValueRange wether whole range of valid values should be shown  
	 */
	public void showCompleteValueRange (boolean doShowCompleteValueRange)
	{
		_doShowCompleteValueRange = doShowCompleteValueRange;
		
		// Only the x range depends on the flag, so the y range is not recomputed.
		xRange_ = computeXRange(curves_);

		repaint();
		
		ApplProperties.setProperty("analysisView.showCompleteValueRange."+_indexDoShowCompleteValueRange, Boolean.toString(_doShowCompleteValueRange));
	}
}
