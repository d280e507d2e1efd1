/*
 * A Swing button that paints its own face: it picks a cached image matching the button model's
 * state, scales it to fit while keeping its aspect ratio, then wraps and centres its text inside a
 * margin of that image area. Icons given to the constructors and icon setters are turned into
 * Image objects by iconToImage and kept in fields. paintComponent reads those fields through
 * drawFitting, then calls drawText. The button listens to its own resize events to set a font
 * sized to the component, and drawText uses that font on the next paint.
 */
package com.privotix.framework;

import com.privotix.meditools.utilities.ApplProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class QuickButton extends JButton implements ComponentListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Image caches filled from the icon setters; drawFitting chooses among them, and a state whose
	 * cache is still null falls back to text-only painting.
	 */
	private Image _imageEnabled    = null;
	private Image _imageDisabled   = null;
	private Image _imageEnabledSelected  = null;
	private Image _imageDisabledSelected = null;
	private Image _imagePressed    = null;
	/**
	 * Copy of the label that drawText renders, since paintComponent does not call the superclass
	 * painting that would draw the text.
	 */
	private String _text;
	
	/**
	 * An ImageIcon yields its image directly; any other icon is painted once at (0,0) into a
	 * screen-compatible image of the icon's own size.
	 */
	static Image iconToImage(Icon icon) {
		if (icon instanceof ImageIcon) {
			return ((ImageIcon)icon).getImage();
		}
		else {
			int w = icon.getIconWidth();
			int h = icon.getIconHeight();
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gd = ge.getDefaultScreenDevice();
			GraphicsConfiguration gc = gd.getDefaultConfiguration();
			BufferedImage image = gc.createCompatibleImage(w, h);
			Graphics2D g = image.createGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
			return image;
		}
	}
	
	QuickButton () {
		super();
		init();
	}
	
	QuickButton (Action action) {
		super(action);
		init();
	}
	
	QuickButton (Icon icon) {
		super(icon);
		init();
		_imageEnabled = iconToImage(icon);
	}
	
	QuickButton (String text) {
		super(text);
		init();
		_text = text;
	}
	
	QuickButton (String text, Icon icon) {
		super(text, icon);
		init();
		_imageEnabled = iconToImage(icon);
		_text = text;
	}
	
	/**
	 * Registering itself as component listener makes componentResized set the font; with
	 * content-area filling off, only the drawn image forms the background.
	 */
	private void init() {
		setHorizontalTextPosition( JButton.CENTER );
		setVerticalTextPosition( JButton.CENTER );
		setContentAreaFilled( false );
		setRolloverEnabled( true );
		addComponentListener( this );
	}
	
	public void setIcon (Icon defaultIcon) {
		super.setIcon(defaultIcon);
		_imageEnabled = (defaultIcon == null) ? null : iconToImage(defaultIcon);
	}
	
	public void setText (String text) {
		super.setText(text);
		_text = text;
	}
	
	public void setRolloverIcon (Icon rolloverIcon) {
		super.setRolloverIcon(rolloverIcon);
		// Rollover and selected icons both write this field, so whichever setter ran last decides
		// the image.
		_imageEnabledSelected = iconToImage(rolloverIcon);
	}
	
	public void setPressedIcon (Icon pressedIcon) {
		super.setPressedIcon(pressedIcon);
		_imagePressed = iconToImage(pressedIcon);
	}
	
	public void setSelectedIcon (Icon selectedIcon) {
		super.setSelectedIcon(selectedIcon);
		_imageEnabledSelected = iconToImage(selectedIcon);
	}
	
	public void setDisabledIcon (Icon disabledIcon) {
		super.setDisabledIcon(disabledIcon);
		_imageDisabled = iconToImage(disabledIcon);
	}
	
	public void setDisabledSelectedIcon (Icon disabledSelectedIcon) {
		super.setDisabledSelectedIcon(disabledSelectedIcon);
		_imageDisabledSelected = iconToImage(disabledSelectedIcon);
	}
	

	/**
	 * Exceptions are printed, not rethrown, so a failed paint does not abort the painting of other
	 * components.
	 */
	protected void paintComponent(java.awt.Graphics g) {
		try {
			Rectangle r = drawFitting(g);
			// shrink the image area to leave a margin around the text
			double wbx = 0.2;
			// For an image area 100x80 at (0,0): margin 10 on each side and 4 at top, giving a
			// text box of 80x72 at (10,4).
			double w = r.getWidth()*(1-wbx);
			double h = r.getHeight()*0.9;
			double wb = r.getWidth()*wbx/2;
			double hb = r.getHeight()*0.05;
			r.setBounds((int)(r.getX()+wb), (int)(r.getY()+hb), (int)w, (int)h);
			drawText(g, r);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Two passes over the same LineBreakMeasurer: the first sums line heights and finds the widest
	 * line, the second draws each line from a shared left edge.
	 */
	private void drawText(Graphics g, Rectangle box) {		
		if (_text == null || _text.isEmpty()) return;
		g.setFont(this.getFont());
		Hashtable<TextAttribute,Object> map = new Hashtable<TextAttribute, Object>();
		map.put(TextAttribute.FAMILY, this.getFont().getFamily());
		map.put(TextAttribute.SIZE, this.getFont().getSize2D());
		AttributedString attributedText= new AttributedString(_text, map);
		if (this.isEnabled()) {
			g.setColor(Color.BLACK);
			// Only the values "black" and "white" change the colour; any other value leaves black.
			if (ApplProperties.getProperty("quickbuttons.color")!=null) {
				String col = ApplProperties.getProperty("quickbuttons.color");
				if (col.compareTo("black")==0) g.setColor(Color.BLACK);
				if (col.compareTo("white")==0) g.setColor(Color.WHITE);
			}
		}
		else {
			g.setColor(Color.GRAY.darker());
		}
		Graphics2D g2d = (Graphics2D)g;
		AttributedCharacterIterator paragraph = attributedText.getIterator();
		int    paragraphStart   = paragraph.getBeginIndex();
		int    paragraphEnd     = paragraph.getEndIndex();
		FontRenderContext frc   = g2d.getFontRenderContext();
		LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paragraph,frc);
		float breakWidth = (float)box.width;
		// first pass: measure the wrapped text to center it in the box
		lineMeasurer.setPosition(paragraphStart);
		float  maxAdvance = 0;
		float drawHeight = 0;
		while (lineMeasurer.getPosition() < paragraphEnd) {
			TextLayout layout = lineMeasurer.nextLayout(breakWidth);
			drawHeight += layout.getAscent() + layout.getDescent() + layout.getLeading();
			if (layout.getAdvance() > maxAdvance) maxAdvance = layout.getAdvance();
		}
		float drawPosX = box.x+(box.width-maxAdvance)/2;
		float drawPosY = box.y+(box.height-drawHeight)/2;
		// second pass: draw the lines
		lineMeasurer.setPosition(paragraphStart);
		while (lineMeasurer.getPosition() < paragraphEnd) {
			TextLayout layout = lineMeasurer.nextLayout(breakWidth);
			// TextLayout.draw takes the baseline, so the ascent is added before drawing and the
			// descent and leading after.
			drawPosY += layout.getAscent();
			layout.draw(g2d, drawPosX, drawPosY);
			drawPosY += layout.getDescent() + layout.getLeading();
		}
	}
	

	private Rectangle drawFitting(Graphics g) throws Exception {
		ButtonModel m = this.getModel();
		Image image = null;
		// Pressed overrides everything; otherwise selected and rollover share one image per
		// enabled/disabled state.
		if (m.isPressed()) 
			image = _imagePressed;
		else if (m.isEnabled()) {
			if (!m.isSelected() && !m.isRollover()) {
				image = _imageEnabled;
			}
			else {
				image = _imageEnabledSelected;
			}
		}
		else {
			if (!m.isSelected() && !m.isRollover()) {
				image = _imageDisabled;
			}
			else {
				image = _imageDisabledSelected;
			}
		}
		// Without an image the whole component becomes the text area.
		if (image == null) {
			System.err.println("QuickButton.drawFitting: case not handled");
			return new Rectangle(0, 0, (int)this.getSize().getWidth(), (int)this.getSize().getHeight());
		}
		Dimension d = this.getSize();
		int imHeight    = image.getHeight(null);
		int imWidth     = image.getWidth(null);    
		// For a 200x100 button and a 50x50 image: xScale 4, yScale 2, scale 2, giving a 100x100
		// image drawn at (50,0).
		double xScale = (double)d.width/imWidth;
		double yScale = (double)d.height/imHeight;
		double scale = Math.min(xScale, yScale); 
		Rectangle r = new Rectangle();
		r.width = (int) (imWidth * scale);
		r.height = (int) (imHeight * scale);
		r.x = Math.max(0, (d.width - r.width)/2);
		r.y = Math.max(0, (d.height - r.height) /2);
		g.drawImage(image, r.x, r.y, r.width, r.height, this);
		return r;
	}

	public void componentResized(ComponentEvent e) {
		Dimension d = this.getSize();
		// Font size comes from the smaller side: for 200x100, the inner height is 90 and 90/8 is
		// 11.25, so the font is 11 points; 10 is the minimum.
		int wh = Math.min(d.width, d.height);
		Rectangle r = new Rectangle(0,0,wh,wh);
		double wbx = 0.2;
		double w = r.getWidth()*(1-wbx);
		double h = r.getHeight()*0.9;
		double wb = r.getWidth()*wbx/2;
		double hb = r.getHeight()*0.05;
		r.setBounds((int)(r.getX()+wb), (int)(r.getY()+hb), (int)w, (int)h);
		float th = Math.max(10, (float)r.getHeight()/8);
		Font f = new Font("Arial Black",Font.BOLD, (int)th);
		this.setFont(f);
	}

	public void componentMoved(ComponentEvent e) {	}

	public void componentShown(ComponentEvent e) { 	}

	public void componentHidden(ComponentEvent e) {	}

}
