/*
 * Draws an analysis chart for one or more series, each read from the "isi" attribute of an
 * ElementNode array and tied to a BUPXMLDocument at the same list index. The constructor uses the
 * first document's type to pick a PseudoLog scale and a settings index, and reads the saved
 * scaling mode and range flag from ApplProperties. It then derives ideal, reference and target
 * values from norm data, and only after that the value range, best value and point count, because
 * the range calculation reads those values. addCurve, removeCurve and showCompleteValueRange keep
 * the range, count and best value current and repaint. paint calls either the logarithmic or the
 * linear pair of methods (coordinate system, then each curve), and subclasses supply the labels
 * and per-curve descriptions.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.BlitzboyDocument;
import com.privotix.meditools.documents.BrainboyAuditivDocument;
import com.privotix.meditools.documents.BrainboyVisuellDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LangboyDocument;
import com.privotix.meditools.documents.RihoeboyDocument;
import com.privotix.meditools.documents.SoundboyDocument;
import com.privotix.meditools.documents.SyncboyDocument;
import com.privotix.meditools.documents.TrioboyDocument;
import com.privotix.meditools.normdata.IdealValue;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.PseudoLog;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public abstract class BUPAnalysisPanel extends JComponent
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values for _scalingMode; the scaling combo box maps its index 0 to logarithmic and any other
	 * index to linear, and the chosen value is stored as an integer string in ApplProperties.
	 */
	public static int SCALING_LOGARITHMIC = 1;
	public static int SCALING_LINEAR = 2;
	
   
   // Liste der darzustellenden Kurven
    protected ArrayList _curves = new ArrayList();
    /**
     * Kept parallel to _curves: entry i is the document whose nodes are _curves entry i, so paint,
     * removeCurve and the legend all pair them by index.
     */
    protected ArrayList<BUPXMLDocument> _documents = new ArrayList<BUPXMLDocument>();
	// Verwendeter Font
	protected Font font_ = null; 
	/**
	 * Curve i and legend line i both use colors_[i % colors_.length], so the tenth curve reuses
	 * the first color.
	 */
	protected final Color[] colors_ = { Color.blue, Color.orange,
						    Color.magenta, Color.red.darker(),  
						    Color.pink,    Color.darkGray, 
						    Color.green.darker(),   
						    Color.cyan, Color.black};
	// Wertebereich Antwortzeiten (Isi)
	protected Dimension _isiNormalizedRange;
	/**
	 * A Dimension used as a (min, max) pair: width holds the minimum and height the maximum raw
	 * value over all curves. _isiNormalizedRange is the same pair after normalizeRange rounds it
	 * to tens.
	 */
	protected Dimension _isiRange;
	// Anzahl der Stimuli
	protected int _isiCount;
	// Bestwert
	protected int _best;
	/**
	 * Free text appended at the end of the chart header line.
	 */
	protected String display_;

	// Farbe Bezugslinie
	protected static Color _refenceColor = Color.red;
	protected static Color _targetColor = Color.green; 
	protected static Color _idealColor = new Color(0, 210, 0);
	protected static Color _drAWZColor = Color.blue;
	
	static final BasicStroke _basicStroke = new BasicStroke();   
	static final float dash1[] = {3.0f};
	static final BasicStroke _dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
													  BasicStroke.JOIN_MITER,
													  10.0f, dash1, 0.0f);
	static final float dash2[] = {4.0f, 3.0f};
	static final BasicStroke _idealStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
													  BasicStroke.JOIN_MITER,
													  10.0f, dash2, 0.0f);
 
	/**
	 * -1 marks a value as unavailable; the line-drawing code tests for >= 0 and the legend then
	 * shows a different message instead of a line sample.
	 */
	protected int _referenceValue = -1;
	protected int _targetValue = -1;
	protected int _idealValue = -1;

	public static int DISPLAY_UI = 1;
	public static int DISPLAY_PRINT = 2;
	// Modus UI in Panel oder Print
	protected int displayMode_ = DISPLAY_UI;

	/**
	 * When set, primComputeRange widens the value range to include the ideal value below and the
	 * reference value above.
	 */
	boolean _doShowCompleteValueRange = true;
	  
	// Parameter für Koordinatensystem
	// Hoehe der Combobox
	final int COMBOBOX_SPACE = 20;

	/**
	 * Data points are plotted inside the OFFSET margins, while the axes sit at the smaller
	 * LINE_OFFSET margins, which leaves a 10 pixel gap on the left and a 20 pixel gap at the
	 * bottom between the axes and the first data.
	 */
	final int OFFSET_X = 50;
	final int OFFSET_Y = 70;
	final int LINE_OFFSET_X = 40;
	final int LINE_OFFSET_Y = 50;
	/**
	 * Target spacing in pixels per axis label; the linear x and y label steps are derived from how
	 * many such blocks fit into the plot width or height.
	 */
	final int CHSPACE_X = 30;
	final int CHSPACE_Y = 10;

	// logarithmic or linear scaling
	protected int _scalingMode = SCALING_LOGARITHMIC;
	/**
	 * Created in the constructor from the first document's type; both logarithmic drawing methods
	 * call its log and exp, so it must be set before logarithmic scaling is painted.
	 */
	protected PseudoLog _pseudoLogScale = null;
	   
	// Auswahl der Skalierung
	protected JComboBox<String> scalingModeBox_;
	/**
	 * Item order matters: the listener treats index 0 as logarithmic, so SCALINGBOX_LOG must stay
	 * first.
	 */
	protected final String SCALINGBOX_LOG = Messages.getString("BUPAnalysisPanel.0000"); //$NON-NLS-1$
	protected final String SCALINGBOX_LIN = Messages.getString("BUPAnalysisPanel.0001"); //$NON-NLS-1$
	protected boolean _doShowScalingBox = true;
	
	/**
	 * Only set for a BlitzboyDocument; it enables the extra dashed best-value line and its legend
	 * entry in both coordinate systems.
	 */
	protected boolean isBlitzBoy_ = false;
	
	// allow user individual settings for each game
	boolean _identicalScalingMode			= true;
	/**
	 * Index into the "analysisView.showCompleteValueRange.<n>" and "analysisView.scalingMode.<n>"
	 * properties; it is set to the game id or forced to 0 when the matching "identical" property
	 * is true, so that all games share entry 0.
	 */
	boolean _identicalDoShowCompleteValueRange = true;
	int _indexDoShowCompleteValueRange		= 0;
	int _indexScalingMode					= 0;
	   

	public BUPAnalysisPanel() {}

	/**
	 * docs may be null, in which case only the font, text and flags are set; otherwise it must
	 * hold at least one document, because the first entry decides the scale and the norm values.
	 * curves must be non-null because its size and range are computed here.
	 */
	public BUPAnalysisPanel(ArrayList<ElementNode[]> curves, ArrayList<BUPXMLDocument> docs, String pat,
			boolean doShowScalingBox)
	{
		font_ = new Font("SansSerif", Font.PLAIN, 10);
		display_ = pat;
		_curves = curves;


		_documents = docs;
		_doShowScalingBox = doShowScalingBox;

		if (_documents == null)
			return;
	  
	  	// Each document type gets its own PseudoLog argument and settings index; a first document
	  	// of any other type leaves _pseudoLogScale null and both indices at 0.
	  	if (_documents.get(0) instanceof BrainboyAuditivDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 2);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_BRAINBOY_A;
			_indexScalingMode				= BBUP_Setup.ID_BRAINBOY_A;
	  	}
	  	else if (_documents.get(0) instanceof BrainboyVisuellDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 1);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_BRAINBOY_V;
			_indexScalingMode 				= BBUP_Setup.ID_BRAINBOY_V;
	  	}
		else if (_documents.get(0) instanceof RihoeboyDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 3);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_RIHOEBOY;
			_indexScalingMode				= BBUP_Setup.ID_RIHOEBOY;
	  	}
		else if (_documents.get(0) instanceof SoundboyDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 4);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_SOUNDBOY;
			_indexScalingMode				= BBUP_Setup.ID_SOUNDBOY;
	  	}
		else if (_documents.get(0) instanceof SyncboyDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 5);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_SYNCBOY;
			_indexScalingMode				= BBUP_Setup.ID_SYNCBOY;
	  	}
		else if (_documents.get(0) instanceof BlitzboyDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 6);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_BLITZBOY;
			_indexScalingMode				= BBUP_Setup.ID_BLITZBOY;
			isBlitzBoy_ = true;
		}
		else if (_documents.get(0) instanceof TrioboyDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 7);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_TRIOBOY;
			_indexScalingMode				= BBUP_Setup.ID_TRIOBOY;
	  	} 
		else if (_documents.get(0) instanceof LangboyDocument ) {
	  		_pseudoLogScale = new PseudoLog ( 8);
	  		_indexDoShowCompleteValueRange	= BBUP_Setup.ID_LANGBOY;
			_indexScalingMode				= BBUP_Setup.ID_LANGBOY;
	  	}
		
		// Example: with the identical flag true, the scaling mode is read from
		// "analysisView.scalingMode.0" whatever the game; otherwise a Soundboy chart reads the
		// entry for BBUP_Setup.ID_SOUNDBOY. The property is parsed with Integer.parseInt, so it is
		// expected to hold an integer.
		if( ApplProperties.getBooleanProperty( "analysisView.scalingMode.Identical"))
			_indexScalingMode = 0;
		_scalingMode = Integer.parseInt( ApplProperties.getProperty( 
				 "analysisView.scalingMode." + _indexScalingMode));
		if( ApplProperties.getBooleanProperty( "analysisView.showCompleteValueRange.identical"))
			_indexDoShowCompleteValueRange = 0;
		_doShowCompleteValueRange = Boolean.parseBoolean( ApplProperties.getProperty( 
				 "analysisView.showCompleteValueRange." + _indexDoShowCompleteValueRange));
	  
	  	// Berechnung der Konstanten Sollwert, Vergleichswert und Ideal Wert
		Document document = (Document)_documents.get(0);
		PersonDescriptor patient = document.getPersonDescriptor();
	  	String normConst = BBUP_Setup.getNormConstantByMetaId( document.getMetaid());
	  	Date birthday = patient.getBirthdate();
	  	Date expDate = document.getDescriptor().getCreationdate();
	  	
	  	// If the norm tables throw, reference and target come from the trend formula instead. The
	  	// ideal value keeps whatever was assigned before the exception (-1 if IdealValue itself
	  	// failed). All three become -1 only when the fallback throws as well.
	  	try {
		  	_idealValue = IdealValue.getIdealValue(normConst, birthday, expDate);
			_referenceValue = Normdata.getReferenceValue(normConst, birthday, expDate);
			_targetValue = Normdata.getTargetValue(normConst, birthday, expDate); 
	  	} catch( Exception e) {
			// Ersatzweise ueber die Trendformel berechnen
			try {
				_referenceValue = Trendformel.getReferenceValue(normConst, birthday, expDate);
				_targetValue = Trendformel.getTargetValue(normConst, birthday, expDate); 
			} catch( Exception et) {
				_idealValue = -1;
				_targetValue = -1;
				_referenceValue = -1;
			}
	  	}
	  
	  
	  	// Berechnung der Wertebereiche
	  	_isiRange = computeRange(_curves);
		// The best value always comes from the first curve only; with no curves it is 0.
		if( curves.size() > 0) {
			_best = computeBest(curves.get(0), docs.get(0).getLocale());
		}
	  	else
		  	_best = 0;
	  	_isiNormalizedRange = normalizeRange(_isiRange);
	  	_isiCount = computeLength(curves);
	  
	  	// No layout manager, so the combo box and check box are placed by their setBounds calls in
	  	// a COMBOBOX_SPACE high row at the top.
	  	this.setLayout(null);

	  	// Combobox für Wertescalierung bereitstellen
   	  	if( _doShowScalingBox) {
	   	  	// x advances by the box width plus a 10 pixel gap, so the check box starts at 65 + 120
	   	  	// + 10 = 195.
	   	  	int x = OFFSET_X + 15;
	   	  	int w = 120;
      		int b = 10;
      	  	scalingModeBox_ = new JComboBox<String>( new String[] {SCALINGBOX_LOG, SCALINGBOX_LIN});	      
      	  	scalingModeBox_.setBounds( x, 0, w, COMBOBOX_SPACE);
      	  	x += w + b;
	      
		 	scalingModeBox_.addActionListener( new ActionListener() {

			   	// Stores the new mode under the same indexed key it was read from, so the choice
			   	// survives for the next panel of this game (or for all games in identical mode).
			   	public void actionPerformed(ActionEvent e) {
				   	if( scalingModeBox_.getSelectedIndex() == 0)
					  	_scalingMode = SCALING_LOGARITHMIC;
				   	else 
					  	_scalingMode = SCALING_LINEAR;
				   	repaint();
				   	ApplProperties.setProperty( 
								"analysisView.scalingMode." + _indexScalingMode,
								 Integer.toString( _scalingMode));	
			   	}
		 	});
		 
	     	// The combo box starts on its first (logarithmic) item, so only the linear case needs
	     	// to change the selection.
	     	if( _scalingMode == SCALING_LINEAR)
			    scalingModeBox_.setSelectedItem( SCALINGBOX_LIN);
	     
		  	add( scalingModeBox_);

		  	// CheckBox Gesamtbereich anzeigen ein/ausschalten
		   	final JCheckBox showCompleteValueRange = new JCheckBox( Messages.getString("BUPAnalysisPanel.0017")); //$NON-NLS-1$
		   	w = 240;
		   	showCompleteValueRange.setBounds( x, 0, w, COMBOBOX_SPACE);
		   	showCompleteValueRange.setBackground( Color.WHITE);
		   	showCompleteValueRange.addActionListener( new ActionListener() {
			   	public void actionPerformed( ActionEvent e) {
				  	// Goes through showCompleteValueRange so that the range is recomputed and the
				  	// flag stored, not just repainted.
				  	showCompleteValueRange( showCompleteValueRange.isSelected());		  
			   	}
		   	});
		   	showCompleteValueRange.setSelected( _doShowCompleteValueRange);
		   	add( showCompleteValueRange);
		}
	}   

	// Berechnung des Bestwertes
	protected int computeBest( ElementNode[] node, Locale locale){
		
	  	int best;
		// The search starts at 100 for the Soundboy meta id and 2000 otherwise, so if no node is
		// marked with the locale's TRUE value, that start value is returned unchanged.
		if( _documents.get(0).getMetaid().equalsIgnoreCase( BBUP_Setup.GAME_META_ID[ BBUP_Setup.ID_SOUNDBOY]))
			best = 100;
	  	else
	  		best = 2000;
	    
	  
	  	for (int i=0; i < node.length; i++) {
			// Only nodes whose "wertung" attribute equals BBUP_Setup.TRUE(locale), ignoring case,
			// take part. Example: marked isi values 540, 410, 620 give best = 410.
			if( node[i].getAttribute("wertung").equalsIgnoreCase( BBUP_Setup.TRUE(locale)))
			{
				int value = Integer.parseInt( node[i].getAttribute( "isi"));
				if( value < best)
					best = value;
			}
	  	}
		return best;
	}

	// Wertescalierung
	//==================
	public int getScalingMode() {
		return _scalingMode;
	  }

	/**
	 * Only updates the field and the combo selection; the repaint and the stored property come
	 * from the combo box's action listener if Swing fires it. Without a scaling box no repaint
	 * happens here.
	 */
	public void setScalingMode( int mode) {
	  	_scalingMode = mode;
	  	if( _doShowScalingBox)
		{
		  if( _scalingMode == SCALING_LOGARITHMIC)
			 scalingModeBox_.setSelectedItem( SCALINGBOX_LOG);
		  else
			 scalingModeBox_.setSelectedItem( SCALINGBOX_LIN);
		}
	  }
   
	// Gesamtbereich anzeigen
	//=========================
	public void showCompleteValueRange( boolean doShowCompleteValueRange) {
		// The flag changes what primComputeRange includes, so the range is rebuilt from all curves
		// rather than adjusted, and the flag is then stored under its indexed property key.
		_doShowCompleteValueRange = doShowCompleteValueRange;
	  
		_isiRange = computeRange(_curves);
		_isiNormalizedRange = normalizeRange(_isiRange);
	  
		repaint();
		ApplProperties.setProperty( 
					"analysisView.showCompleteValueRange." + _indexDoShowCompleteValueRange,
					 Boolean.toString( _doShowCompleteValueRange));		  
	}
	   
	public boolean doShowCompleteValueRange(){
		return _doShowCompleteValueRange;
	}
	// Modus Anzeige UI oder Druck
	//=========================
	public int getDisplayMode() {
		return displayMode_;
	}

	public void setDisplayMode( int mode) {
		displayMode_ = mode;
	}

	public void addCurve(ElementNode[] newCurve, BUPXMLDocument newDocument)
	{
	  	// Parsing the values before touching the lists means a non-numeric "isi" attribute throws
	  	// before the document is added.
	  	int[] values = getValues( newCurve);

	  	// _best follows the first curve only. The new document is appended first, so the game is
	  	// read from the first document held, which may be the new one.
	  	_documents.add(newDocument);
	  	if( _curves.size() == 0) {
	  		_best = computeBest( newCurve, newDocument.getLocale());
	  	}

	  	_curves.add(newCurve);

	  	// The range and count are widened from their current values instead of being rebuilt,
	  	// which works because adding a curve can only extend the minimum, the maximum and the
	  	// longest length.
	  	_isiRange = primComputeRange( values, _isiRange);
	  	_isiNormalizedRange = normalizeRange(_isiRange);
	  	_isiCount = primComputeLength( values, _isiCount);

	  	repaint();
	}

	// Extrahiere Isi-Werte
	protected int[] getValues( ElementNode[] newCurve)
	{
		int[] values = new int[ newCurve.length];
		  
		for (int i=0; i < newCurve.length; i++) {
			values[i] = Integer.parseInt( newCurve[i].getAttribute( "isi"));
		}
		return values;
	}


	/**
	 * Removes the first document whose descriptor id equals docid together with the curve at the
	 * same index; an unknown id changes nothing.
	 */
	public void removeCurve(String docid)
	{
	  	int index = -1;
	  	String id;
	  
		for (int i=0; i < _documents.size(); i++) {
			id = ((Document)_documents.get(i)).getDescriptor().getDocumentid();
			if (id.equals(docid)) {
				index = i;
				break;
			}
	  	}
		if (index != -1) {
			_documents.remove(index);
			_curves.remove(index);
			// Only removing the first curve changes which curve defines _best. If the last curve
			// is removed, _best keeps its old value.
			if (index == 0 && _curves.size() > 0)
				_best = computeBest((ElementNode[]) _curves.get(0), _documents.get(0).getLocale());

		  	// A full recompute is needed here, because the removed curve may have held the
		  	// minimum, the maximum or the longest length.
		  	_isiRange = computeRange(_curves);
		  	_isiNormalizedRange = normalizeRange(_isiRange);
		  	_isiCount = computeLength(_curves);
		  	repaint();
		}
	}

	public ArrayList<BUPXMLDocument> getDocuments()
	{
		return _documents;
	}      

	/**
	 * The font is only kept in font_, which paint installs on the Graphics2D and the curve methods
	 * use to size the point markers.
	 */
	@Override
    public void setFont(Font font) {
		font_ = font;
	}
	
	// Hauptzeichen-Methode
    @Override
    public void paint(Graphics g)
    {
        int c;
        
        Graphics2D g2 = (Graphics2D) g;
		g2.setFont(font_);
		Dimension d = getSize();
		g2.setBackground(Color.white);

		// Komponente loeschen
		g2.clearRect(0, 0, d.width, d.height);

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
			RenderingHints.VALUE_ANTIALIAS_ON);

		if (_curves == null) {
			g2.drawString(Messages.getString("BUPAnalysisPanel.0002"), font_.getSize() * 2, font_.getSize() * 2); //$NON-NLS-1$
			return;
		}
		
 		// The coordinate system is drawn before the curves so that the curves appear on top of the
 		// axes and the horizontal norm lines.
 		if( _scalingMode == SCALING_LOGARITHMIC)
			drawCoordSystemLog( d.width, d.height, g2, _isiCount, _isiNormalizedRange);
 		else
			drawCoordSystem( d.width, d.height, g2, _isiCount, _isiNormalizedRange);

		if( _doShowScalingBox)
		{
		    // In print mode the combo box is not painted, so the selected scaling is written out
		    // as text instead; in UI mode only a label is written next to the live box.
		    if( displayMode_ == DISPLAY_PRINT) {
		    
			    g2.setColor(Color.black);
			    g2.drawString(Messages.getString("BUPAnalysisPanel.0003") + ":  " + (String) scalingModeBox_.getSelectedItem(),   //$NON-NLS-1$ //$NON-NLS-2$
	    						      				2,	12);
			}
		    else {
			    g2.setColor(Color.black);
			    g2.drawString(Messages.getString("BUPAnalysisPanel.0004") + ":",   //$NON-NLS-1$ //$NON-NLS-2$
	    								2,	12);
			}
		}	   
		for(c = 0; c < _curves.size(); c++) {
	
			g2.setColor(colors_[c % colors_.length]);
		
			// The current color is set just above; both curve methods draw their markers in black
			// or red and restore this color before stroking the path.
			if( _scalingMode == SCALING_LOGARITHMIC)
				drawYListLog(d.width, d.height, g2, (ElementNode[]) _curves.get(c), 
			      		   _documents.get(c).getLocale(),
			      		   _isiNormalizedRange);
			else 
				drawYList(d.width, d.height, g2, (ElementNode[]) _curves.get(c), 
			      		   _documents.get(c).getLocale(),
			      		   _isiNormalizedRange);
		}
	
		// Painting the children (combo box and check box) only in UI mode keeps the Swing controls
		// out of printed output.
		if( displayMode_ == DISPLAY_UI)
  			super.paint( g);
    }

	// Spezielle Methoden fuer Spiele differenzieren, Reaktionszeit, perc-Wert o.o.
	protected abstract String yLabel();
	/**
	 * getUnit is appended directly after the best value in the header line, and getShowValueLabel
	 * comes before it followed by " = ".
	 */
	protected abstract String getUnit();
	protected abstract String getShowValueLabel();
   
    // Den Wertebereich durch anzahl der Isi's bzw. Wertebereiches teilen
	// Logarithmisches Scaling
    protected void drawCoordSystemLog(int w, int h, Graphics2D g2,
				       int count, Dimension range) {
	    int min = 0;
	    // The y axis runs from 0 to one unit above the integer part of log of the normalized
	    // maximum. For example, if log(490) gives 6.2, then max = 7 and stepY = (h - 140) / 7.
	    int max = (int)_pseudoLogScale.log( range.getHeight()) + 1;
	    double stepX = (w - 2 * (OFFSET_X) ) / (double) count;
	    double stepY = (h - 2 * (OFFSET_Y) ) / (double) (max);
	    float chStepX, chStepY;
	    
	    try {
	        // chStepX only decides whether x labels are drawn at all; their spacing here comes
	        // from the 30 pixel check below.
	        float chBlocksX = (w - 2 * (OFFSET_X)) / CHSPACE_X;
		    chStepX = (count / chBlocksX) + 1;
		} catch (ArithmeticException e) {		    
			chStepX = 0;
		}
	    
		try {				
			// Schrittweite fuer Y-Achse ist einfach die Schrittweite
			chStepY = (float)(h - 2 * (OFFSET_Y)) / max;
		} catch (ArithmeticException e) {
			chStepY = 0;
		}
		
        /* Wertausgabe auf einen Dezimalpunkt begrenzen
         */
        NumberFormat numFormat =  NumberFormat.getNumberInstance();
        numFormat.setMaximumFractionDigits(1);
        numFormat.setMinimumFractionDigits(0);
        numFormat.setGroupingUsed(false);
        
	    g2.setColor(Color.black);
	    g2.drawString( yLabel() + "    " + getShowValueLabel() + " = " + _best + getUnit() + "      " + display_, 12, 40);

	    // With a height of 100 pixels or less there is no room between the axes, so only the
	    // header is drawn.
	    if ((h - LINE_OFFSET_Y) <= LINE_OFFSET_Y) {
	    	return;
	    }

	    // Y-Achse
		g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, LINE_OFFSET_X, LINE_OFFSET_Y);
	    // X-Achse
		g2.drawLine( LINE_OFFSET_X, h - LINE_OFFSET_Y, w - LINE_OFFSET_X, h - LINE_OFFSET_Y);

    	// Beschreibung der y-Achse, jeder dritte Wert
	    int y = 0;
	    int oldY = 0;
    	// Labels every third log unit from the top down and writes exp(i) back in raw units,
    	// formatted with at most one decimal. A label is skipped when it is not more than 10
    	// pixels below the last drawn one.
    	for (int i = max; i >= min; i=i-3) {
		    int x = 2;
		    y = (h - OFFSET_Y) - (int)(i * chStepY);
		    if( y - oldY > 10) {
			    g2.drawLine( LINE_OFFSET_X - 3, y, LINE_OFFSET_X + 3, y);
				g2.drawString( numFormat.format( _pseudoLogScale.exp( (double)i)), x, y + 4);
			    oldY = y;
			}
		}
		
	    // Beschreibung der x-Achse als Ballbezeichnung
		g2.drawString(Messages.getString("BUPAnalysisPanel.0005"), w - 85, h - LINE_OFFSET_Y - 8); //$NON-NLS-1$
	    
	    if( chStepX > 0) {	    
	        int oldX = 0;
	    	for (int i = 1; i <= count; i++) {
	    		// Point i sits at the same x as the (i-1)-th point of drawYListLog, so each label
	    		// lines up with its data point; labels closer than 31 pixels to the previous one
	    		// are skipped.
	    		int x = (int)(OFFSET_X + stepX * (i - 1));
	    		y = h - LINE_OFFSET_Y;
	    		if( x - oldX > 30) {
	    			g2.drawLine(x, y - 3, x, y + 3);
				    g2.drawString(String.valueOf(i), x - 5, y + 18);
				    oldX = x;
				}    		
	    	}
		}
	
		
	    // Waagerechte Linien: Ziel- und Referenz
	    // Vergleichwert
	    boolean isReferenceLineShown = false;
	    double v = 0;
	  
	    if (_referenceValue >= 0) {
	    	// Values below 1 log unit are clamped to 0, so they sit on the bottom line instead of
	    	// below it. A line is drawn only if it lands strictly between the two axis ends, and
	    	// isReferenceLineShown records this for the legend.
	    	v = Math.max( 0, _pseudoLogScale.log( _referenceValue));
	    	y = (int)(h - OFFSET_Y - v * stepY);
			if( y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
				isReferenceLineShown = true;
	    		g2.setColor(_refenceColor);
	    		g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
	      	}
	    }

	    // Sollwert
	    boolean isTargetLineShown = false;
	    if (_targetValue >= 0) {
	    	v = Math.max( 0, _pseudoLogScale.log( _targetValue));
	    	y = (int)(h - OFFSET_Y - v * stepY);

 			if (y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
				isTargetLineShown = true;
		    	g2.setColor(_targetColor);
		    	g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
	      	}
	    }

		// Idealwert
	    boolean isIdealLineShown = false;
	    if( _idealValue >= 0) {
	    	v = Math.max( 0, _pseudoLogScale.log( _idealValue));
	    	y = (int)(h - OFFSET_Y - v * stepY);
		   
	    	if (y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
				isIdealLineShown = true;
				g2.setColor(_idealColor);
				g2.setStroke(_idealStroke);
				g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
				g2.setStroke(_basicStroke);
	      	}
	    }
		
	    // Bestwert Dr AWZ
	    if( isBlitzBoy_)
	    {
	    	// The Blitzboy best-value line uses _best from the first curve and is drawn dashed to
	    	// tell it apart from the norm lines.
	    	v = _pseudoLogScale.log( (double)_best);
	    	v = Math.max( 0, v);
	    	y = (int)(h - OFFSET_Y - v * stepY);
	    	if (y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
		    	g2.setColor(_drAWZColor);
				g2.setStroke(_dashedStroke);
				g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
			  	g2.setStroke(_basicStroke);
			}
	    }

		// Linien-Namen ausgaben (fuer Reference-, Ziel- und Idealwert, Bestwert Dr. AWZ)
	    // Position der Namen (position) und der Faehnchen (flag)
		FontMetrics fm = g2.getFontMetrics();
	    int strWidth;
	    int maxWidth = 0;
	   
	    for (int i = 0; i < _documents.size(); i++) {
			strWidth = fm.stringWidth( printDescription( i));
			if (strWidth > maxWidth)
		    	maxWidth = strWidth; 
		}
	    // The legend is right-aligned to the widest curve description with 5 pixels of margin, but
	    // never starts left of OFFSET_X. Example: w = 800 and maxWidth = 200 give x = 595.
	    int x = (w - maxWidth - 5 > OFFSET_X) ?
    		(w - maxWidth - 5) : OFFSET_X;
	    y = LINE_OFFSET_Y;

		// Each legend row shows a line sample only when the matching line was drawn. Otherwise one
		// message is used when the value exists but lies outside the plot, and another when it is
		// -1.
		if( isReferenceLineShown) {
			g2.setColor(_refenceColor);
			g2.drawLine(x, y - 4, x + 10, y - 4);
			g2.setColor(Color.blue);
			g2.drawString(Messages.getString( "BUPAnalysisPanel.0006"), x + 15, y);   //$NON-NLS-1$
		} else {
			g2.setColor(Color.blue);
			if( _referenceValue >= 0)
				g2.drawString(Messages.getString("BUPAnalysisPanel.0007"), x, y);   //$NON-NLS-1$
			else 
				g2.drawString( Messages.getString("BUPAnalysisPanel.0022"), x, y);   //$NON-NLS-1$
   		}

	    y += 10;
	    if( isTargetLineShown) {
			g2.setColor(_targetColor);
			g2.drawLine(x, y - 4, x + 10, y - 4);
			g2.setColor(Color.blue);
			g2.drawString(Messages.getString("BUPAnalysisPanel.0008"), x + 15, y); //$NON-NLS-1$
		} else {
			g2.setColor(Color.blue);
	    	if( _targetValue >= 0)
	    		g2.drawString( Messages.getString("BUPAnalysisPanel.0009"), x, y);   //$NON-NLS-1$
	    	else
	    		g2.drawString( Messages.getString("BUPAnalysisPanel.0023"), x, y);   //$NON-NLS-1$
		}
	   
		y += 10;
	    if( isIdealLineShown) {
			g2.setColor(_idealColor);
			g2.setStroke(_idealStroke);
			g2.drawLine(x, y - 4, x + 10, y - 4);
			g2.setColor(Color.blue);
			g2.setStroke(_basicStroke);
			g2.drawString(Messages.getString("BUPAnalysisPanel.0018"), x + 15, y); //$NON-NLS-1$
		} else {
			g2.setColor(Color.blue);
	    	if( _idealValue >= 0) {
				g2.drawString( Messages.getString("BUPAnalysisPanel.0019"), x, y);   //$NON-NLS-1$
	      	} else {
				g2.drawString( Messages.getString("BUPAnalysisPanel.0024"), x, y);   //$NON-NLS-1$
		 	}
		}
		   
		y += 10;
	    if( isBlitzBoy_) {
			g2.setColor(_drAWZColor);
			g2.setStroke(_dashedStroke);
	      	g2.drawLine(x, y - 4, x + 10, y - 4);
			g2.setColor(Color.blue);
			g2.setStroke(_basicStroke);
	      	g2.drawString(Messages.getString("BUPAnalysisPanel.0010"), x + 15, y); //$NON-NLS-1$
	    }
	   
		// The curve descriptions follow the norm rows 10 pixels apart, each in the same color as
		// its curve.
		y += 10;
	    for (int i = 0; i < _documents.size(); i++) {
			g2.setColor(colors_[i % colors_.length]);
			g2.drawString(printDescription(i), x, y);
			y += 10;
		}
    }
    
    
	// Einzelne Kurve zeichnen
	// Logarithmisches Scaling
    protected void drawYListLog( int w, int h, Graphics2D g2, ElementNode[] nodes,
    					Locale locale,
			    		Dimension range) {
    	int y = 0;
    	int x = 0;
    	double v = 0;
    
    	// Daten holen
    	int yList[] = getValues( nodes);

    	// An empty curve draws nothing; every later step reads yList[0].
    	if( yList.length == 0)
    		return;
    
    	// Wertebereich	
    	int max = (int)_pseudoLogScale.log( range.getHeight()) + 1;

	    // Every curve shares the x scale of the longest curve (_isiCount), so shorter curves end
	    // before the right edge.
	    double wplace = w - 2 * (OFFSET_X);
	    double hplace = h - 2 * (OFFSET_Y);
	    
	    double stepX = wplace / ((double) _isiCount);
			// Bereich geht von 0..Max hoch
	    double stepY = hplace / ((double) max);

	   	// A negative step means the plot height is below zero, so nothing is drawn.
	   	if( stepY < 0) return;
	   	stepX = Math.max( 0, stepX);
	   	stepY = Math.max( 0, stepY);

	  
	    int fs = font_.getSize();
	    
	    // Marker size follows the font. A 10 point font gives 10/3 = 3.33, truncated to 3, plus 1
	    // = 4 pixels for outline circles, and 6 pixels for the filled red ones.
	    int widthArcs = ((int)(fs/3.0)) + 1;
	    int widthArcs2 = widthArcs + 2;
	    boolean drawArcs = true;
	    // Markers are skipped when points are closer than 4 pixels apart, where they would overlap
	    // into a solid band.
	    if( stepX < 4)
	    	drawArcs = false;
	   
		// Ungleiche X-Abschnitte, deshalb manuell malen
	    Color oldColor = g2.getColor();
	    g2.setColor(Color.black);
	    GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

		x = OFFSET_X;
	    v = _pseudoLogScale.log( yList[0]);
	    v = Math.max( 0, v);
		y = (int)(h - OFFSET_Y - v * stepY);
		
	    p.moveTo( x, y);
	    
	    if( drawArcs) {
	        // Points marked with the locale's TRUE value get a small black outline circle; all
	        // others get a slightly larger filled red disc.
	        if( nodes[0].getAttribute("wertung").equalsIgnoreCase( BBUP_Setup.TRUE(locale))) {
		       g2.setColor(Color.black);
		       g2.drawArc( x - (widthArcs/2), y - (widthArcs/2), widthArcs, widthArcs, 0, 360);
	       }
	       else
	       {
		       g2.setColor(Color.red);
		       g2.fillArc(x - (widthArcs2/2), y - (widthArcs2/2), widthArcs2, widthArcs2, 0, 360);
	       }
		}
	    
		for (int i = 1; i < yList.length; i++) {
	      	x = (int)(OFFSET_X + stepX * i);
	        v = _pseudoLogScale.log( yList[i]);
	        v = Math.max( 0, v);
			y = (int)(h - OFFSET_Y - v * stepY);
	      
		    p.lineTo(x, y); 

		    if( drawArcs) {	    	
		        if( nodes[i].getAttribute("wertung").equalsIgnoreCase( BBUP_Setup.TRUE(locale))) {
			       g2.setColor(Color.black);
			       g2.drawArc( x - (widthArcs/2), y - (widthArcs/2), widthArcs, widthArcs, 0, 360);
		       } else {
			       g2.setColor(Color.red);
			       g2.fillArc(x - (widthArcs2/2), y - (widthArcs2/2), widthArcs2, widthArcs2, 0, 360);
		       }
		    }
		  }

	    // The path is stroked last, in the curve color restored from oldColor, using a fresh 1
	    // pixel stroke so that a dashed stroke left by the coordinate system does not apply.
	    g2.setColor(oldColor);     
		g2.setStroke(new BasicStroke(1));
	    g2.draw(p);
    }
   
   // Den Wertebereich durch anzahl der Isi's bzw. Wertebereiches teilen
   // Lineares Scaling
    protected void drawCoordSystem(int w, int h, Graphics2D g2,
				       int count, 
				       Dimension range)
    {
            // Here the y axis spans the normalized min to max directly, so stepY = (h - 140) /
            // (max - min) pixels per unit.
            int min = (int)range.getWidth();
            int max = (int)range.getHeight();
            double stepX = (w - 2 * (OFFSET_X)) / (double) count;
            double stepY = (h - 2 * (OFFSET_Y)) / (double) (max-min);
            int chStepX, chStepY;
      
            try {
		   
	            // Example: w = 600 gives (600 - 100) / 30 = 16 blocks, and count = 40 gives 40 /
	            // 16 + 1 = 3, so every third point number is labelled. Zero blocks makes the
	            // integer division throw, and then no x labels are drawn.
	            int chBlocksX = (w - 2 * (OFFSET_X)) / CHSPACE_X;
                chStepX = (count / chBlocksX) + 1;
            } catch (ArithmeticException e) {
                chStepX = 0;
            }

	    try {				
                // Schrittweite fuer Y-Achse ist einfach die Schrittweite
                int chBlocksY = (h - 2 * (OFFSET_Y)) / CHSPACE_Y;

		// Example: h = 400 gives 260 / 10 = 26 blocks. A range of 0..490 gives 490 / 26 + 1 = 19,
		// which is then rounded up to the next multiple of ten, 20.
		chStepY = ((max-min) / chBlocksY) + 1;
		// Zehner Schrittweite            
		chStepY = ((chStepY + 10) / 10) * 10;
                
	    } catch (ArithmeticException e) {
		chStepY = 0;
	    }
        
            g2.setColor(Color.black);
            g2.drawString( yLabel() + "    " + getShowValueLabel() + " = " + _best + getUnit() + "      " + display_, 12, 40);
            
            // With a height of 100 pixels or less there is no room between the axes, so only the
            // header is drawn.
            if (h - LINE_OFFSET_Y <= LINE_OFFSET_Y)
                return;
            // Y-Achse
            g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, LINE_OFFSET_X, LINE_OFFSET_Y);
            // X-Achse
            g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, w - LINE_OFFSET_X, h - LINE_OFFSET_Y);

            // Beschreibung der y-Achse
            if ((max-min) * stepY > 10) {
                // The min and max labels at the bottom and top of the plot area are drawn only if
                // the range covers more than 10 pixels.
                int x = 2;
                int y = h - OFFSET_Y;
                g2.drawLine(LINE_OFFSET_X - 3, y, LINE_OFFSET_X + 3, y);
                g2.drawString(String.valueOf(min), x, y + 4);
            
                y = OFFSET_Y;
                g2.drawLine(LINE_OFFSET_X - 3, y, LINE_OFFSET_X + 3, y);
	        g2.drawString(String.valueOf(max), x, y + 4);
            }

	    if (chStepY > 0) {
		for (int i=min; i <= max; i++) {
		    // Ticks fall on values that are multiples of chStepY. Those within 10 pixels of the
		    // min or max labels are skipped to avoid overlap.
		    if (i % chStepY == 0) {
			int x = 2;
			int y = (int)(h - OFFSET_Y - (i-min) * stepY);
			if (y > OFFSET_Y + 10 && y < h - OFFSET_Y - 10) {
			    g2.drawLine(LINE_OFFSET_X - 3, y, LINE_OFFSET_X + 3, y);
			    g2.drawString(String.valueOf(i), x, y + 4);
			}
		    }
		}
	    }

    	    // Beschreibung der x-Achse
	    g2.drawString(Messages.getString("BUPAnalysisPanel.0011"), w - 85, h - LINE_OFFSET_Y - 8); //$NON-NLS-1$
	    
	    if (chStepX > 0) {	    
		for (int i = 1; i <= count; i++) {
		    // A point number is labelled only when it is a multiple of chStepX; its x matches the
		    // (i-1)-th point plotted by drawYList.
		    if (i % chStepX == 0) {
			int x = (int)(OFFSET_X + stepX *(i - 1));
			int y = h - LINE_OFFSET_Y;
	        	g2.drawLine(x, y - 3, x, y + 3);
			g2.drawString(String.valueOf(i), x - 5, y + 18);
		    }    		
		}
	    }

	    // Waagerechte Linien: Ziel und Referenz
	    int y = 0;
	    
	    boolean isReferenceLineShown = false;

	    if (_referenceValue >= 0) {
		    // Same mapping as the curves: a value at min sits on the bottom of the plot area. A
		    // line is drawn only strictly between the axis ends, and the flag records this for the
		    // legend.
		    y = (int)(h - OFFSET_Y - (_referenceValue - min) * stepY);
			if( y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
			    isReferenceLineShown = true;
			    g2.setColor(_refenceColor);
			    g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
		    }
	    }

	    boolean isTargetLineShown = false;
	    
 	    if (_targetValue >= 0) {
			y = (int)(h - OFFSET_Y - (_targetValue - min) * stepY);
			if( y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
				isTargetLineShown = true;
		    	g2.setColor(_targetColor);
		    	g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
	    	}
	    }
		   
	    boolean isIdealLineShown = false;
      
	    if( _idealValue >= 0) {
			y = (int)(h - OFFSET_Y - (_idealValue - min) * stepY);
			if( y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
				isIdealLineShown = true;
		    	g2.setColor(_idealColor);
 			    g2.setStroke(_idealStroke);
		    	g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
		    	g2.setStroke(_basicStroke);
		 	}
	    }

	    if( isBlitzBoy_)
		{
	    	// The Blitzboy best value is mapped the same way and drawn dashed.
	    	y = (int)(h - OFFSET_Y - ((double)_best - min) * stepY);
	    	if (y < h - LINE_OFFSET_Y && y > LINE_OFFSET_Y) {
		    	g2.setColor(_drAWZColor);
				g2.setStroke(_dashedStroke);
				g2.drawLine(LINE_OFFSET_X, y, w - LINE_OFFSET_X, y);
			  	g2.setStroke(_basicStroke);
			}
	    }

	    FontMetrics fm = g2.getFontMetrics();
	    int strWidth, maxWidth = 0;
			
	    for (int i = 0; i < _documents.size(); i++) {
	      strWidth = fm.stringWidth(printDescription(i));
	      if (strWidth > maxWidth) {
		maxWidth = strWidth; 
	      }
	    }

	    // The legend is right-aligned to the widest description, but never starts left of
	    // OFFSET_X.
	    int x = (w - maxWidth - 5 > OFFSET_X) ?
	      (w - maxWidth - 5) : OFFSET_X;
	    y = LINE_OFFSET_Y;

	    // A line sample is drawn only for lines that are visible; otherwise the message depends on
	    // whether the value exists (>= 0) or is missing.
	    if (isReferenceLineShown) {
		g2.setColor(_refenceColor);
		g2.drawLine(x, y - 4, x + 10, y - 4);
		g2.setColor(Color.blue);
		g2.drawString(Messages.getString("BUPAnalysisPanel.0012"), x + 15, y); //$NON-NLS-1$
	    } else {
	      g2.setColor(Color.blue);
	      if (_referenceValue >= 0) {
		g2.drawString(Messages.getString("BUPAnalysisPanel.0013"), x, y); //$NON-NLS-1$
	      } else {
			g2.drawString( Messages.getString("BUPAnalysisPanel.0025"), x, y); //$NON-NLS-1$
	      }

	    }

	    y += 10;

	    if (isTargetLineShown) {
		g2.setColor(_targetColor);
		g2.drawLine(x, y - 4, x + 10, y - 4);

		g2.setColor(Color.blue);
		g2.drawString(Messages.getString("BUPAnalysisPanel.0014"), x + 15, y); //$NON-NLS-1$
	    } else {
	      g2.setColor(Color.blue);
	      if (_targetValue >= 0) {
		g2.drawString(Messages.getString("BUPAnalysisPanel.0015"), x, y); //$NON-NLS-1$
	      } else {
		 g2.drawString( Messages.getString("BUPAnalysisPanel.0026"), x, y); //$NON-NLS-1$
	      }
	    }

	    
	    y += 10;
	    
	    if (isIdealLineShown) {
			g2.setColor(_idealColor);
			g2.setStroke(_idealStroke);
			g2.drawLine(x, y - 4, x + 10, y - 4);
			
			g2.setColor(Color.blue);
			g2.setStroke(_basicStroke);
			g2.drawString(Messages.getString("BUPAnalysisPanel.0020"), x + 15, y); //$NON-NLS-1$
	    } else {
	      g2.setColor(Color.blue);
	      if (_idealValue >= 0) {
			g2.drawString( Messages.getString("BUPAnalysisPanel.0021"), x, y); //$NON-NLS-1$
	      } else {
			g2.drawString( Messages.getString("BUPAnalysisPanel.0027"), x, y); //$NON-NLS-1$
		  }
	    }
  
	    y += 10;
	   
	    if( isBlitzBoy_) {
			g2.setColor(_drAWZColor);
			g2.setStroke(_dashedStroke);
	      	g2.drawLine(x, y - 4, x + 10, y - 4);
			g2.setColor(Color.blue);
			g2.setStroke(_basicStroke);
	      	g2.drawString(Messages.getString("BUPAnalysisPanel.0016"), x + 15, y); //$NON-NLS-1$
	    }
	    
	    y += 10;

	    // Curve descriptions follow 10 pixels apart, each in its curve's color.
	    for (int i = 0; i < _documents.size(); i++) {
	      g2.setColor(colors_[i % colors_.length]);
	      g2.drawString(printDescription(i), x, y);
	      y += 10;
	    }

    }

	// Einzelne Kurven zeichnen
	// Lineares Scaling
    protected void drawYList(int w, int h, Graphics2D g2, ElementNode[] nodes,
    					Locale locale,
			    		Dimension range) {
            double stepX;
            int x, y;
    
    		int yList[] = getValues( nodes);

    		// An empty curve draws nothing; the code below reads yList[0].
    		if( yList.length == 0)
    			return;
    
            int min = (int)range.getWidth();
            int max = (int)range.getHeight();
	    double wplace = w - 2 * (OFFSET_X);
	    double hplace = h - 2 * (OFFSET_Y);
	    
            // All curves share the x scale of the longest curve, so shorter ones stop early.
            stepX = wplace / ((double) _isiCount);
	    double stepY = hplace / ((double) (max-min));

	   // A negative step means the plot area has no height, so nothing is drawn.
	   if( stepY < 0) return;
	   stepX = Math.max( 0, stepX);
	   stepY = Math.max( 0, stepY);

	    int fs = font_.getSize();
	    
	    int widthArcs = ((int)(fs/3.0)) + 1;
	    int widthArcs2 = widthArcs + 2;
	    boolean drawArcs = true;
	    // Markers need at least 6 pixels between points in linear mode, a stricter limit than the
	    // 4 pixels used in the logarithmic view.
	    if( stepX < 6)
	    	drawArcs = false;
	   
	    Color oldColor = g2.getColor();
	    g2.setColor(Color.black);
	    GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    	x = OFFSET_X;
		// A value equal to the normalized minimum maps to the bottom of the plot area (h -
		// OFFSET_Y), and the normalized maximum maps to OFFSET_Y.
		y = (int)(h - OFFSET_Y - (yList[0] - min) * stepY);
		
	    p.moveTo( x, y);
	    
	    if( drawArcs) {
	        // Marked points get a black outline circle; all others get a larger filled red disc.
	        if( nodes[0].getAttribute("wertung").equalsIgnoreCase( BBUP_Setup.TRUE(locale))) {
		       g2.setColor(Color.black);
		       g2.drawArc( x - (widthArcs/2), y - (widthArcs/2), widthArcs, widthArcs, 0, 360);
	       }
	       else {
		       g2.setColor(Color.red);
		       g2.fillArc(x - (widthArcs2/2), y - (widthArcs2/2), widthArcs2, widthArcs2, 0, 360);
	       }
		}
	    
		for (int i = 1; i < yList.length; i++) {
	      	x = (int)(OFFSET_X + stepX * i);
			y = (int)(h - OFFSET_Y - (yList[i] - min) * stepY);
	      
		    p.lineTo(x, y); 

		    if( drawArcs) {	    	
		        if( nodes[i].getAttribute("wertung").equalsIgnoreCase( BBUP_Setup.TRUE(locale))) {
			       g2.setColor(Color.black);
			       g2.drawArc( x - (widthArcs/2), y - (widthArcs/2), widthArcs, widthArcs, 0, 360);
		       } else {
			       g2.setColor(Color.red);
			       g2.fillArc(x - (widthArcs2/2), y - (widthArcs2/2), widthArcs2, widthArcs2, 0, 360);
		       }
		    }
		  }

	    // The path is stroked in the restored curve color with a fresh 1 pixel stroke, drawn over
	    // the markers.
	    g2.setColor(oldColor);     
		g2.setStroke(new BasicStroke(1));
	    g2.draw(p);
    }

	// Minimum und Maximum der Wertelisten berechnen
    // Alle Kurven waehlen
	
    protected Dimension computeRange(ArrayList<ElementNode[]> al) {
        // Starts from inverted sentinels, so with no curves the result stays (Integer.MAX_VALUE,
        // Integer.MIN_VALUE), and the first real value replaces both.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        Dimension d = new Dimension(min, max);
	  
        for (int i = 0; i < al.size(); i++) {
    		int[] values = getValues( al.get(i));
			d = primComputeRange( values, d);
		}
	    
        return d;
    }
  
    protected Dimension primComputeRange( int[] l, Dimension d) {
	int min = (int)d.getWidth();
	int max = (int)d.getHeight();

	// An empty list leaves the range unchanged, so it neither resets the range nor pulls in the
	// ideal and reference values.
	if (l.length == 0)
		return d;
	
	for (int i = 0; i < l.length; i++) {
	    if (l[i] < min) min = l[i];
	    if (l[i] > max) max = l[i];
	}

	// Example: values {300, 450} with ideal 250 and reference 600 give (250, 600). Without the
	// flag they give (300, 450). Negative (missing) norm values are never included.
	if( _doShowCompleteValueRange) {
		if( _idealValue >= 0 && _idealValue < min)
			min = _idealValue;
		if( _referenceValue >= 0 && _referenceValue > max)
			max = _referenceValue;
	}
	return new Dimension( min, max);
    }

   // Den Wertebereich abrunden und als zehner Wert darstellen
    protected Dimension normalizeRange(Dimension d)
    {
	// The minimum is cut to a multiple of ten and the maximum raised to the next one. Example:
	// (137, 483) becomes (130, 490), while a maximum of 480 stays 480.
	int min = (int)((d.getWidth() / 10.0)) * 10;
	int max = (int)d.getHeight();
	    
	if (max % 10 != 0) {
	    max = ((max + 10) / 10) * 10;
	}
	    
	return new Dimension(min, max);
    }
   
	// Anzahl der Isi's ermitteln
    // Alle Curven waehlen
    protected int computeLength(ArrayList<ElementNode[]> al)
    {
		int max = 0;
	  
		for (int i = 0; i < al.size(); i++) {
	  		int[] values = getValues( al.get( i));
			max = primComputeLength( values, max);
		}
			    
		return max;
    }
 
    /**
     * Returns the larger of the current maximum and the list length, so the longest curve sets the
     * point count.
     */
    protected int primComputeLength( int[] l, int max)
    {
		if (max > l.length)
	  		return max;

		return l.length;
    }

    /** In dieser Methode wird der aktuelle Kurvenname benötigt
     *
     */
    protected abstract String printDescription(int index);


    /** Test ob ein bestimmtes Dokument vorh. ist
	 * 
	 */
    public boolean contains( DocumentDescriptor dd) {
    
	// Compares with DocumentDescriptor.equals, so the match depends on how that class defines
	// equality, not on object identity.
	boolean flag = false;
		for (int i = 0; i < _documents.size(); i++) {
			if (_documents.get(i).getDescriptor().equals(dd)) {
				flag = true;
				break;
			}
		}
		return flag;
    }
}
