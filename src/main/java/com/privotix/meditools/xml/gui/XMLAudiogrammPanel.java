/*
 * Builds an audiogram editor with one vertical dB slider per frequency for each ear. Each slider
 * is bound to a path such as Body/Proband/Audiogramm@right1k and paired with a small text field.
 * The no-arg constructor adds the right ear's sliders and then the left ear's in one grid row,
 * with the text fields in the row below; the value constructor relies on that add order to fill
 * them. paintComponent finds the sliders again in that order and draws frames, a dB grid,
 * frequency labels, a curve through the thumbs and a shaded band for each ear. Every slider change
 * triggers a repaint through stateChanged.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.Messages;
import com.privotix.meditools.security.LicenseManager;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class specifies the Audiogramm panel with based on sliders
 */
public class XMLAudiogrammPanel extends XMLPanel implements ChangeListener {
  private static final long serialVersionUID = 1L;
  
  /**
   * Frequency captions, also used as the suffix of each slider's tag name; their order fixes the
   * slider order within each ear, and paintComponent matches the literal captions "500" and "4k"
   * to bound the shaded band.
   */
  public static final String FreqLabel[] = { "125", "250", "500", "750", "1k",
      "1.5k", "2k", "3k", "4k", "6k", "8k" };
  
  /**
   * A false entry leaves that frequency's slider and text field off the panel and skips its label
   * and curve point when painting; every entry is true here, so each ear gets eleven sliders.
   */
  private static final boolean freqUsed[] = { true, true, true, 
	  													true, true,
    																true, true, 
    																	true, true,
      																			true, true };
  // shift marks the intermediate frequencies (750, 1.5k, 3k, 6k) for their sliders
  private static final boolean shift[] = {false, false, false, 
    											true, false,
      											true, false, 
      												true, false,
      														true, false };

  /**
   * Slider range in dB; paintComponent draws a grid line every 10 dB across it, 15 lines from -10
   * to 130.
   */
  public final static int Min_dB = -10;
  public final static int Max_dB = 130;

  /**
   * With snap-to-ticks on, the slider settles on multiples of the minor spacing, so values move in
   * 5 dB steps.
   */
  private final int _majorTickSpacing = 10;
  private final int _minorTickSpacing = 5;
  
  /**
   * Builds the panel, then loads values: the first half of the sliders in component order is the
   * right ear and the second half the left, so with eleven per ear rightValues[0..10] and
   * leftValues[0..10] are read; shorter arrays throw ArrayIndexOutOfBoundsException, and a null
   * entry fails when unboxed.
   */
  public XMLAudiogrammPanel(Integer[] rightValues, Integer[] leftValues) {
    this();
    
    // Text fields are children too, so only XMLSlider instances are kept, in their add order.
    Component[] clAll = getComponents();
    ArrayList<XMLSlider> clSlider = new ArrayList<XMLSlider>();
    for (int ixca = 0; ixca < clAll.length; ixca++) {
    	if (clAll[ixca] instanceof XMLSlider)
    		clSlider.add((XMLSlider)clAll[ixca]);
    }
    
    int ixLastRightEarComp = clSlider.size() / 2 - 1;
    int ixFirstLeftEarComp = clSlider.size() / 2;
    int ixLastLeftEarComp = clSlider.size() - 1;
    
    int ixV = 0;
    for (int ixC = 0; ixC <= ixLastRightEarComp; ixC++) {
      XMLSlider  sl = clSlider.get(ixC);
      sl.setValue(rightValues[ixV]);
      ixV++;
    }
    
    ixV = 0;
    for (int ixC = ixFirstLeftEarComp; ixC <= ixLastLeftEarComp; ixC++) {
      XMLSlider  sl = clSlider.get(ixC);
      sl.setValue(leftValues[ixV]);
      ixV++;
    }
  }

  /**
   * c.gridx is never reset between ears, so the left ear's sliders continue in the same row after
   * the right ear's, in columns 1 to 22, with sliders in grid row 1 and their text fields in row
   * 2.
   */
  public XMLAudiogrammPanel() {
	  super(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    
    // Init Values
    java.util.List<String> dBValueList = new ArrayList<String>();
    for (int ixV = Min_dB; ixV < Max_dB; ixV += 5) {
      dBValueList.add(Integer.toString(ixV));
    }

    Dimension d = new Dimension();

    c.gridx = 1;
    c.gridy = 1;

    for (int ixSide = 0; ixSide < 2; ixSide++) {
      // A left inset of 70 on each ear's first column leaves room for the dB labels painted later;
      // the later columns get 5 from the end of the loop, and the bottom inset of 30 leaves room
      // for the frequency labels.
      c.insets = new Insets(0, 70, 30, 0);
      for (int ixFreq = 0; ixFreq < FreqLabel.length; ixFreq++) {
        // each slider get one textfield
        JTextField text = new JTextField();
        d = new Dimension(25, 20);
        text.setMinimumSize(d);
        text.setPreferredSize(d);
        text.setMaximumSize(d);
        c.gridy = 2;
        // A skipped frequency still gets a slider object, but it is neither added nor visible, so
        // getComponents never returns it.
        if (freqUsed[ixFreq]) {
        	add(text, c);
        }

        // Vertical slider from Min_dB to Max_dB starting at 0 dB; the shift flag and the text
        // field are passed on to XMLSlider.
        XMLSlider slider = new XMLSlider(JSlider.VERTICAL, Min_dB, Max_dB,
          0, shift[ixFreq], text);
        
        Color col = null;
        if (ixSide == 0) {
          slider.setTagName("Body/Proband/Audiogramm@right" 
          			+ FreqLabel[ixFreq]);
          col = Color.red;
        }
        else {
          slider.setTagName("Body/Proband/Audiogramm@left" 
          			+ FreqLabel[ixFreq]);
          col = Color.blue;
        }
        // Without a full license the ear colour becomes gray here, and the slider is disabled
        // further down.
        if (LicenseManager.isLicensedFull() == false)
        	col = Color.GRAY;

        // The panel listens to every slider so the curves are redrawn as soon as a value moves.
        slider.addChangeListener(this);
        slider.setMajorTickSpacing(_majorTickSpacing);
        slider.setMinorTickSpacing(_minorTickSpacing);

        slider.setPaintTicks(false);
        slider.setPaintLabels(false);
        // Inverted, so that Min_dB sits at the top and louder levels lie lower, as on an
        // audiogram; getYPosOf therefore maps -10 to the top of the track.
        slider.setInverted(true);
        slider.setSnapToTicks(true); // only register actions where it is snapped
        // to the "Ticks", e.g. marks on the slider
        d = new Dimension(25, 300);
        slider.setMinimumSize(d);
        slider.setPreferredSize(d);
        slider.setMaximumSize(d);
        // Non-opaque, so the white chart background painted by the panel shows through the slider.
        slider.setOpaque(false);

      	boolean enable = LicenseManager.isLicensedFull();
        
		slider.setEnabled(enable);
		slider.setVisible(freqUsed[ixFreq]);

        // The UI keeps the ear colour for the thumb and supplies the value-to-pixel mapping used
        // in painting.
        slider.setUI(new XMLAudiogrammSliderUI(slider, col));
        c.gridy = 1;
        if (freqUsed[ixFreq]) {
        	add(slider,c);
        }
        
        c.insets = new Insets(0, 5, 30, 0);
        
        c.gridx++;
      }
    }
  }
  
  /**
   * Calls the super paintComponent and paints the audiogram grid, labels and
   * curves of both ears around the sliders
   */
  @Override
protected void paintComponent(Graphics g) {
    // The panel paints itself before its children, so everything drawn here lies beneath the
    // transparent sliders.
    super.paintComponent(g);

    // Sliders are recovered in add order: the first half is the right ear and the second half the
    // left.
    Component[] clAll = getComponents();
    ArrayList<Component> clSlider = new ArrayList<Component>();
    for (int ixca = 0; ixca < clAll.length; ixca++) {
    	if (clAll[ixca] instanceof XMLSlider)
    		clSlider.add(clAll[ixca]);
    }
    
    int ixFirstRightEarComp = 0;
    int ixLastRightEarComp = clSlider.size() / 2 - 1;
    int ixFirstLeftEarComp = clSlider.size() / 2;
    int ixLastLeftEarComp = clSlider.size() - 1;
    
    // The outer sliders of each ear give each chart's horizontal extent; get(0) throws if the
    // panel holds no sliders.
    Component comp = clSlider.get(0);
    Rectangle rr0 = comp.getBounds();
    comp = clSlider.get(ixLastRightEarComp);
    Rectangle rr1 = comp.getBounds();
    comp = clSlider.get(ixFirstLeftEarComp);
    Rectangle rl0 = comp.getBounds();
    comp = clSlider.get(ixLastLeftEarComp);
    Rectangle rl1 = comp.getBounds();

    Graphics2D g2d = (Graphics2D)g;
    // comp is now the last left-ear slider, and its UI maps dB to pixels for the whole grid; this
    // holds only because every slider has the same size and track.
    XMLAudiogrammSliderUI ui = (XMLAudiogrammSliderUI) ((XMLSlider)comp).getUI();

    FontMetrics metrics = g2d.getFontMetrics();
    int fontHight = metrics.getHeight();

    Color col = Color.BLACK;
    int yOff = 0;
    int xOff = 0;
    int xEnd = 0;
    int yEnd = 0;
    int ticLength = 7;
    int xtl = 0;
    int y = 0;
    int x = 0;
    String t = null;
    String title = null;
    
    Font oFont;
    
    // Overall title in bold at 1.3 times the current font size, centred 20 pixels right of the
    // right ear's last slider, in the gap before the left ear, and 45 pixels above the slider
    // tops.
    String metatitle = Messages.getString("XMLAudiogrammPanel.0001"); //$NON-NLS-1$
    oFont = g2d.getFont();
    g2d.setFont(oFont.deriveFont(Font.BOLD).deriveFont((float)(oFont.getSize()*1.3)));
    metrics = g2d.getFontMetrics();
    g2d.drawString(metatitle, rr1.x + 20 + rr1.width - metrics.stringWidth(metatitle)/2, rl0.y - 45);
    g2d.setFont(oFont);
    metrics = g2d.getFontMetrics();

    // Each pass draws one ear; both passes take the vertical extent from the left ear's first
    // slider, since all sliders share grid row 1.
    for (int ixEar = 0; ixEar < 2; ixEar++) {
    	if (ixEar==0) {
	    	xOff = rr0.x;
	    	xEnd = rr1.x + rr1.width;
	    	yOff = rl0.y;
	    	yEnd = rl0.y + rl0.height;
	    	col = Color.RED;
	    	title = Messages.getString("XMLAudiogrammPanel.0002"); //$NON-NLS-1$
    	}
    	else {
	    	xOff = rl0.x;
	    	xEnd = rl1.x + rl1.width;
	    	yOff = rl0.y;
	    	yEnd = rl0.y + rl0.height;
	    	col = Color.BLUE;
	    	title = Messages.getString("XMLAudiogrammPanel.0003"); //$NON-NLS-1$
    	}
    
    	Rectangle indicationRectangle = new Rectangle();
    	// The shaded band starts at the 30 dB line and runs down to the slider bottom; its x and
    	// width are filled in from the 500 and 4k sliders in the label loop below.
    	indicationRectangle.y = yOff+((XMLAudiogrammSliderUI) ((XMLSlider)comp).getUI()).getYPosOf(30);
    	indicationRectangle.height = yEnd-indicationRectangle.y;
    
    	// draw the background and title rectangle
    	int xr0 = xOff - 1 - 40;
    	// The white box reaches 41 pixels left of the first slider for the dB labels, 20 right of
    	// the last, 26 above for the title and 25 below for the frequency labels; for example,
    	// xOff 100 and xEnd 400 give xr0 59 and width 361.
    	int xw  = xEnd - xr0 + 20;
    	int yt0 = yOff - 1 - 5 - 20;
    	int yh  = yEnd - yt0 + 5 + 20;
    	g2d.setColor(Color.WHITE);
    	g2d.fillRect(xr0,yt0,xw,yh);
    	g2d.setColor(Color.BLACK);
    	g2d.drawRect(xr0,yt0,xw,yh);
    	// Inner frame around the slider area itself.
    	g2d.drawRect(xOff - 1, yOff - 1, xEnd - xOff + 2, yEnd - yOff + 1);
    
    	oFont = g2d.getFont();
    	g2d.setFont(oFont.deriveFont(Font.BOLD));
    	metrics = g2d.getFontMetrics();
    	g2d.drawString(title, xr0 + xw/2 - metrics.stringWidth(title)/2, 
    			yOff - 5);
    	g2d.setFont(oFont);
    	metrics = g2d.getFontMetrics();
    
        // The 0 dB line is drawn twice in black, one pixel apart, so it stands out; the other
        // lines are light gray.
        for (int ixV = Min_dB; ixV <= Max_dB; ixV += 10) {

            y = yOff + ui.getYPosOf(ixV);
            x = xOff;
            
            if (ixV == 0) {
            	g2d.setColor(Color.BLACK);
            	g2d.drawLine(x, y+1, xEnd, y+1);
            }
            else {
            	g2d.setColor(Color.LIGHT_GRAY);
            }
            g2d.drawLine(x, y, xEnd, y);
            g2d.setColor(Color.BLACK);
            g2d.drawLine(x - ticLength, y, x, y);
          
            // The value label is right-aligned to end 12 pixels left of the axis, 5 beyond the
            // 7-pixel tick, and its baseline drops a third of the font height so it sits roughly
            // centred on the line.
            x -= 12;
          
            t = Integer.toString(ixV);
            xtl = metrics.stringWidth(t);
            y += (int)(fontHight/3.0 * 1.0);
            g2d.drawString(t, x - xtl, y);
        }
    
        // write dB label
        t = Messages.getString("XMLAudiogrammPanel.0004"); //$NON-NLS-1$
        xtl = metrics.stringWidth(t);
        // Unit caption above the top of the axis, right-aligned 5 pixels left of the tick end.
        g2d.drawString(t, xOff - ticLength-5 - xtl, yOff - (int)(fontHight/3.0 * 1.0));
    
        int ixComp = 0;
        XMLSlider slider = null;
        
        if (ixEar == 0)
        ixComp = ixFirstRightEarComp;
        else
        	ixComp = ixFirstLeftEarComp;
      
        // -1 marks that there is no previous point yet, so the first used frequency draws no
        // segment.
        Point oldPos = new Point();
        oldPos.x = -1;
        oldPos.y = -1;

        for (int ixLabel = 0; ixLabel < FreqLabel.length; ixLabel++) {
        	if (freqUsed[ixLabel]) {
        		// ixComp advances only for used frequencies, matching the sliders actually added.
        		slider = (XMLSlider) clSlider.get(ixComp);
        		ui = (XMLAudiogrammSliderUI) slider.getUI();
        		ixComp++;
        		Rectangle bounds = slider.getBounds();
        		// Tick and caption are centred under this slider's track, with the caption
        		// baseline one font height below the tick.
        		x = bounds.x + ui.getXPosOfTrack();
        		y = bounds.y + bounds.height;
        		g2d.setColor(Color.BLACK);
        		g2d.drawLine(x, y, x, y + ticLength);
        		t = FreqLabel[ixLabel];
        		xtl = metrics.stringWidth(t);
        		g2d.drawString(t, x - xtl / 2, y + ticLength + fontHight);
        		
        		if (FreqLabel[ixLabel].equalsIgnoreCase("500"))
        			indicationRectangle.x = bounds.x + ui.getXPosOfTrack();
        		if (FreqLabel[ixLabel].equalsIgnoreCase("4k"))
        			indicationRectangle.width = bounds.x + ui.getXPosOfTrack() - indicationRectangle.x;
        		
        		// The curve point is the slider's value mapped through its own UI, so the line
        		// joins the thumbs' positions on their tracks.
        		y = bounds.y + ui.getYPosOf(slider.getValue());
        		
        		// just paint a line
        		if (oldPos.x != -1 && oldPos.y != -1) {
        			g2d.setColor(col);
        			g2d.drawLine(oldPos.x, oldPos.y, x, y);
        		}
        		oldPos.x = x;
        		oldPos.y = y;
        	}
        }
    
        g2d.setColor(Color.BLACK);
    
        // Axis caption on the same baseline as the frequency labels, starting at the right edge of
        // the slider area.
        t = Messages.getString("XMLAudiogrammPanel.0005"); //$NON-NLS-1$
        xtl = metrics.stringWidth(t);
        g2d.drawString(t, xEnd, yEnd + ticLength + fontHight);
        
        // The band is drawn after the curve in pale yellow at 50% alpha, so the curve shows
        // through; its 3-pixel outline covers the top and sides only, and stroke and composite are
        // restored before the next ear.
        Composite oldComp = g2d.getComposite();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f));
        g2d.setColor(new Color(255,255,160));
        g2d.fillRect(indicationRectangle.x,indicationRectangle.y,indicationRectangle.width,indicationRectangle.height);
        
        Stroke oldStroke = g2d.getStroke();
        g2d.setStroke(new BasicStroke(3.0f));
        g2d.drawLine(indicationRectangle.x, indicationRectangle.y, indicationRectangle.x+indicationRectangle.width, indicationRectangle.y);
        g2d.drawLine(indicationRectangle.x, indicationRectangle.y, indicationRectangle.x, indicationRectangle.y+indicationRectangle.height);
        g2d.drawLine(indicationRectangle.x+indicationRectangle.width, indicationRectangle.y, indicationRectangle.x+indicationRectangle.width, indicationRectangle.y+indicationRectangle.height);
        g2d.setStroke(oldStroke);
        g2d.setComposite(oldComp);
        
    }
  }

  /**
   * Registered on every slider, so any value change repaints the whole chart, curves included.
   */
  public void stateChanged(ChangeEvent e) {
    repaint();
  }
}
