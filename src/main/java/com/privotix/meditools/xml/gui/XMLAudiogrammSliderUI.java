/*
 * Renders the audiogram sliders: the track is a dotted light-gray vertical line and the thumb an
 * 11-pixel diamond in the ear's colour. It also exposes the track geometry so the surrounding
 * panel can line up its grid, labels and curve with the thumbs.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.security.LicenseManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * This is a derived class from the BasicSliderUI to modify the rendering
 * behavior of the Slider used for the audiogram.
 */
public class XMLAudiogrammSliderUI extends BasicSliderUI {
	/**
	 * Dotted pattern: 1 pixel drawn, 2 skipped, with round caps.
	 */
	private BasicStroke stroke = new BasicStroke(1,
			BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND, 0, 
			new float[] {1, 2}, 0);
	
	private Color _color = null;
	private XMLSlider _slider = null;
	
    public XMLAudiogrammSliderUI(XMLSlider slider, Color color) {
      super(slider);
      _color = color;
      _slider = slider;
    }

    @Override
	public void paint(Graphics g, JComponent c) {
      Graphics2D g2d = (Graphics2D)g;
      // Antialiasing is turned on before the base painting, so the diamond thumb and dotted track
      // come out smooth.
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);      
      super.paint(g,c);
    }
    
    /**
     * Returns the y position for a paint action
     * @param value for which the position is needed
     * @return y position
     */
    public int getYPosOf(int value) {
    	// Wraps the protected yPositionForValue; the result is in slider coordinates, so callers
    	// add the slider's y.
    	return yPositionForValue(value); 
    }
    
    /**
     * Reads trackRect, so the result means something only after the UI has laid out the slider.
     */
    public int getXPosOfTrack() {
    	// horizontal centre of the track
	    int x = trackRect.x + trackRect.width / 2;
    	    
    	return x;
    }
    
    @Override
    protected Dimension getThumbSize() {
    	// Fixed thumb size regardless of look and feel; paintThumb draws its diamond inside it.
    	return new Dimension(11, 11);
    }

    @Override
    public void paintTrack(Graphics g) {
      Graphics2D g2d = (Graphics2D)g;
      
      Stroke old = g2d.getStroke();
      g2d.setStroke(stroke);
      g2d.setPaint(Color.LIGHT_GRAY);

      int x = getXPosOfTrack();
    	      
      // Only vertical sliders get a track; a horizontal one prints a message and draws nothing.
      if (slider.getOrientation() == JSlider.HORIZONTAL) {
    	System.err.println("Horizontal Audioslider not implemented"); //$NON-NLS-1$
      }
      else {
    	g2d.drawLine(x, contentRect.y, x, contentRect.y + contentRect.height);
      }
      
      g2d.setStroke(old);
    }

    @Override
    public void paintThumb(Graphics g) {
      Graphics2D g2d = (Graphics2D)g;
      
      Color oc = g2d.getColor();
      // Without a full license the thumb is light gray whatever the ear colour.
      if (LicenseManager.isLicensedFull())
    	  g2d.setColor(_color);
      else
    	  g2d.setColor(Color.LIGHT_GRAY);
      
      GeneralPath shape = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
      
      int xM = getXPosOfTrack();
      
      // With the 11-pixel thumb, xL and xR lie 5 pixels either side of the track centre and yB is
      // 10 below yT; the previous colour is restored afterwards.
      int xL = xM - thumbRect.width / 2; 
      int xR = xM + thumbRect.width / 2;
      
      int yT = thumbRect.y;
      int yM = thumbRect.y + thumbRect.height / 2;
      int yB = thumbRect.y + thumbRect.height-1;
      shape.moveTo(xL, yM);
      shape.lineTo(xM, yT);
      shape.lineTo(xR, yM);
      shape.lineTo(xM, yB  );
      shape.closePath();
      
      g2d.fill(shape);
      
      g2d.setColor(oc);
    }
  }
