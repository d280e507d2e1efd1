/*
 * Plots one curve of points per document in a shared coordinate system, with the x axis reversed
 * so that the smallest x sits at the right margin. curves_ and documents_ are parallel lists:
 * entry i of each belongs to the same test and shares a colour and a legend line. Adding or
 * removing a curve recomputes the x and y ranges, refreshes the tick spacing when adding, and
 * repaints. paint clears the area, draws the axes, ticks, labels and legend, then draws each
 * curve. The x and y ranges are held in Dimension objects, with the minimum in width and the
 * maximum in height.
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
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.JComponent;

public class SYTTrendPanel extends JComponent {
  /**
   * Each entry is a Point[]; paint and drawCurve cast it back.
   */
  protected ArrayList curves_ = new ArrayList();
  /**
   * Each entry is a SYTXMLDocument; its setup supplies the tick spacing and the legend text.
   */
  protected ArrayList documents_ = new ArrayList();
  protected Font font_ = null;
  /**
   * Used only by removeCurve, which pads the x range by this amount on each side.
   */
  protected int columnWidth_ = 10;
  
  /**
   * Colours repeat by index, so the tenth curve is blue again, like the first.
   */
  protected final Color[] colors_ = {Color.blue, Color.orange, Color.magenta, Color.red.darker(), Color.pink, Color.darkGray, Color.green.darker(), Color.cyan, Color.black };
 
  /**
   * The minimum x is kept in width and the maximum in height; for yRange_ only the height, the
   * maximum, is used, since the y axis always starts at 0.
   */
  protected Dimension xRange_;
  protected int xMin_, xMax_;
  protected Dimension yRange_;
  /**
   * The smallest "taktsprung" over all documents, used as the spacing of the x labels; it is 0
   * when there are no documents.
   */
  protected int minSprung_;
  /**
   * Drawn after the title label in the top-left corner.
   */
  protected String display_;

  /**
   * The OFFSET values are the margins the scaling uses, and the LINE_OFFSET values are where the
   * axis lines sit.
   */
  final int OFFSET_X = 60; // rechts
  final int OFFSET_Y = 50; // oben
  final int LINE_OFFSET_X = 30; // links
  final int LINE_OFFSET_Y = 30; // unten
  final int CHSPACE_X = 30;
  /**
   * The height in pixels of one y-label slot; it is used to work out how many ticks fit.
   */
  final int CHSPACE_Y = 10;

  /**
   * Dashes 5 pixels on and 5 off; drawCurve uses this stroke for the last segment of a curve.
   */
  static final float dash1[] = {5.0f};
  static final BasicStroke basic_ =
      new BasicStroke();
  static final BasicStroke dashed_ =
      new BasicStroke(1.0f,
                      BasicStroke.CAP_BUTT,
                      BasicStroke.JOIN_MITER,
                      10.0f, dash1, 0.0f);


  /**
   * Stores the given lists themselves, so the caller must keep them parallel and fill them with
   * Point[] and SYTXMLDocument entries.
   */
  public SYTTrendPanel(ArrayList curves, ArrayList documents, String display) {
    font_ = new Font("SansSerif", Font.PLAIN, 10);
    display_ = display;
    curves_ = curves;
    documents_ = documents;
    computeMinSprung();
    xRange_ = computeXRange(curves_);
    yRange_ = computeYRange(curves_);    

  }

  /**
   * Appends to both lists at once so their indices stay aligned, then recomputes the tick spacing
   * and the ranges before repainting.
   */
  public void addCurve(Point[] newCurve, SYTXMLDocument newDocument){
    curves_.add(newCurve);
    documents_.add(newDocument);
    computeMinSprung();
    xRange_ = computeXRange(curves_);
    yRange_ = computeYRange(curves_);
    repaint();
  }

  /**
   * Removes the first document whose id matches, together with its curve; an unknown id changes
   * nothing. The new x range is widened by columnWidth_ on each side, so 20..100 becomes 10..110.
   */
  public void removeCurve(String docid){
    // documentid suchen
    int index = -1;
    for (int i = 0; i < documents_.size(); i++){
      String id = ((Document)(documents_.get(i))).getDescriptor().getDocumentid();
      if (id.equals(docid)){
        index = i;
        break;
      }
    }
    if (index != -1){ // gefunden
      documents_.remove(index);
      curves_.remove(index);
      Dimension range = computeXRange(curves_);
      xRange_ = new Dimension((int)range.getWidth() - columnWidth_, (int)range.getHeight() + columnWidth_); 

      yRange_ = computeYRange(curves_);   
      repaint();
    }
  }
  
  /**
   * Returns the live list rather than a copy.
   */
  public ArrayList getDocuments(){
    return documents_;
  }
  
  
  public void paint(Graphics g){
    Graphics2D g2 = (Graphics2D) g;
    g2.setFont(font_);
    Dimension size = this.getSize();
    g2.setBackground(Color.white);
    g2.clearRect(0, 0, size.width, size.height);

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_ON);

    this.drawCoordSystem(size.width, size.height, g2, xRange_, yRange_);


    // Sets the curve colour before drawCurve, which draws the point markers in black and then
    // restores this colour for the lines.
    for (int i = 0; i < curves_.size(); i++){
    	g2.setColor(colors_[i%colors_.length]);
      this.drawCurve(size.width, size.height, g2, (Point[])curves_.get(i), i, curves_.size(), xRange_, yRange_);
    }
  }

  /**
   * Uses the same scaling as drawCurve. For example, w=600 leaves 480 pixels between the margins,
   * and an x range of 20..100 gives 6 pixels per unit. A negative step, which happens when the
   * panel is smaller than its margins, becomes 0.
   */
  protected void drawCoordSystem(int w, int h, Graphics2D g2, Dimension xRange, Dimension yRange){
    int ch;
    
    int xMin = (int)xRange.getWidth();
    int xMax = (int)xRange.getHeight();
    int yMin = 0;
    int yMax = (int)yRange.getHeight();

    double stepX = (w - (double)OFFSET_X - OFFSET_X) / ((double)xMax - xMin);
    double stepY = (h- (double)OFFSET_Y - OFFSET_Y) / ((double)yMax - yMin);

    stepX = Math.max(0.0, stepX);
    stepY = Math.max(0.0, stepY);

    int chStepY;
    try {
      // If the label area holds no slots, the integer division below throws, and the catch sets
      // chStepY to 0, which turns off the y ticks.
      int chBlocksY = (h - OFFSET_Y - OFFSET_Y)/CHSPACE_Y;
      chStepY = (yMax - yMin)/chBlocksY + 1;
      // Rounds up to an even number, so 3 and 4 both become 4. For h=400 and yMax=120 there are
      // 30 slots, 120/30+1=5, and the result is 6, so a tick appears every 6 units.
      chStepY = ((chStepY + 1 )/2)* 2;
    } catch (ArithmeticException e){
      chStepY = 0;
    }

    g2.setColor(Color.black);
    // The title is drawn before the size check, so it still appears when the axes are skipped.
    g2.drawString(" "+Messages.getString("SYTTrendPanel.0000")+"     "+display_, 2, 20); //$NON-NLS-1$ //$NON-NLS-2$
    if (h - LINE_OFFSET_Y <= LINE_OFFSET_Y) return; // bei zu wenig Platz keine Achsen zeichnen
    // y-Achse
    g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, LINE_OFFSET_X, LINE_OFFSET_Y);
    // x-Achse
    g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y,w - LINE_OFFSET_X, h - LINE_OFFSET_Y);
    // Extremwerte
    ch=10; // 10 pkt Font-Höhe
    // The 0 label at the foot of the y axis appears only when the plotted span is taller than the
    // 10-pixel font height.
    if ((yMax - yMin) * stepY > ch){
      // unten
      int x = 10; 
      int y = h - LINE_OFFSET_Y;
      g2.drawString(String.valueOf(yMin), x, y+4);
    }
    if (chStepY > 0)
      for (int i = yMin; i <= yMax; i++){
        // A tick is labelled only if it is more than ch pixels from both ends of the axis, so its
        // label keeps clear of the bottom label and the top edge.
        if (i % chStepY == 0){
          int x = 10;
          int y = (int)((h - LINE_OFFSET_Y - (i-yMin)*stepY));
          if (y > LINE_OFFSET_Y + ch && y < h - LINE_OFFSET_Y - ch){
            g2.drawLine(LINE_OFFSET_X-3, y, LINE_OFFSET_X+3, y);
            g2.drawString(String.valueOf(i), x, y+4);
          }
        }
      }

    // Places the x-axis caption just above the axis near its right end.
    g2.drawString(Messages.getString("SYTTrendPanel.0001"),w-OFFSET_X+10,h-LINE_OFFSET_Y-8); //$NON-NLS-1$

   

    // x-Wechsel und -Markierung
    int tmpw;
    if (minSprung_ > 0){ // ohne Taktsprung keine Markierungen
      int x;
      int lastLabelX = Integer.MIN_VALUE;
      // Walks down from xMax in steps of minSprung_, which moves left to right across the panel. A
      // tick is skipped if it falls within 30 pixels of the last label; with 6 pixels per unit and
      // a step of 2, ticks are 12 pixels apart, so every third one is drawn.
      for (int i = xMax; i >= xMin; i -= minSprung_){
        x = (int)(w - OFFSET_X - stepX*(i - xMin));
        if (x > lastLabelX){
          int y = h - LINE_OFFSET_Y;
          g2.drawLine(x, y-3, x, y+3);
          tmpw = x - 5;
          g2.drawString(String.valueOf(i), tmpw, y+18);
          lastLabelX = x + ch*3;
        }
      }
    } 
    
    //Nullmarkierung
    if (xMin <= 0 && xMax >= 0){
      int x = (int)(w - OFFSET_X - stepX*(0 - xMin));
      int y = h - LINE_OFFSET_Y;
      g2.drawLine(x, y-5, x, y+5);
      g2.drawLine(x-1, y-5, x-1, y+5);
      g2.drawLine(x+1, y-5, x+1, y+5);
    }
    
    // Documentbeschreibung
    int x = w-OFFSET_X - 220;
    int y = 30;

    for (int i = 0; i < documents_.size(); i++){
    	g2.setColor(colors_[i%colors_.length]);
    	g2.drawString(printDescription(i), x, y);
    	y += 10;
    }

  }

  /**
   * path1 joins every point except the last, and path2 draws only the last segment, dashed. With 4
   * points, path1 runs p0-p1-p2 and path2 runs p2-p3. With 2 points, path1 holds only its start
   * and path2 draws p0-p1.
   */
  protected void drawCurve(int w, int h, Graphics2D g2, Point[] curve, int nr, int all, Dimension xRange, Dimension yRange){
    if (curve.length == 0) return; // keine Werte
    
    int xMin = (int)xRange.getWidth();
    int xMax = (int)xRange.getHeight();
    int yMin = 0;
    int yMax = (int)yRange.getHeight();

    double stepX = (w - (double)OFFSET_X - OFFSET_X) / ((double)xMax - xMin);
    double stepY = (h- (double)OFFSET_Y - OFFSET_Y) / ((double)yMax - yMin);

    stepX = Math.max(0.0, stepX);
    stepY = Math.max(0.0, stepY);

    int y0 = h - LINE_OFFSET_Y;
    GeneralPath path1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    GeneralPath path2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
   
    // Saves the curve colour set by paint, so the markers can be drawn in black and the colour
    // restored for the lines.
    Color previousColor = g2.getColor();
    g2.setColor(Color.black);
    for (int i = 0; i < curve.length; i++){
      int x = (int)(w- OFFSET_X - stepX*(curve[i].getX()-xMin));
      int y = (int)(h- LINE_OFFSET_Y - (curve[i].getY()-yMin)*stepY);
      
      if (i == 0 ) path1.moveTo(x, y);
      if (i > 0 && i <= curve.length - 2 ) path1.lineTo(x, y); 
      
      if ( curve.length >= 2){
        if (i == curve.length - 2) path2.moveTo(x, y);
        if (i == curve.length - 1) path2.lineTo(x, y); 
      }
      
      g2.drawArc(x - 2, y - 2, 4, 4, 0, 360);
    }
    g2.setColor(previousColor);
    // The stroke is reset because the previous curve left the dashed stroke on the shared
    // Graphics2D.
    g2.setStroke(basic_);
    g2.draw(path1);
    if ( curve.length >= 2){
      g2.setStroke(dashed_);
      g2.draw(path2);
    }
  }

  /**
   * An empty list gives 0..0. Otherwise the fold starts at (MAX_VALUE, MIN_VALUE), so the first
   * point replaces both bounds; if every curve is empty, those start values are returned
   * unchanged.
   */
  protected Dimension computeXRange(ArrayList curves){
    int min, max;
    if (curves.size() == 0) return new Dimension(0, 0);
    min = Integer.MAX_VALUE;
    max = Integer.MIN_VALUE;
    Dimension range = new Dimension(min, max);
    for (int i = 0; i < curves.size(); i++){
      range = primComputeXRange((Point[])curves.get(i), range);
    }
    
    return range;
  }

  /**
   * Built the same way as the x range; the drawing code reads only its height, the maximum.
   */
  protected Dimension computeYRange(ArrayList curves){
    int min, max;
    if (curves.size() == 0) return new Dimension(0, 0);
    min = Integer.MAX_VALUE;
    max = Integer.MIN_VALUE;
    Dimension range = new Dimension(min, max);
    for (int i = 0; i < curves.size(); i++){
      range = primComputeYRange((Point[])curves.get(i), range);
    }
    
    return range;
  }
  
  /**
   * Parses "taktsprung" from each document's setup; a value that is not an integer throws
   * NumberFormatException out of the constructor or addCurve.
   */
  protected void computeMinSprung(){
    if (documents_.size() == 0){
      minSprung_ = 0;
      return;
    }
    minSprung_ = Integer.MAX_VALUE;
    
    for (int i = 0; i < documents_.size(); i++){
      ElementNode setup = ((SYTXMLDocument)documents_.get(i)).getSetup();
      int sprung = Integer.parseInt(setup.getAttribute("taktsprung"));
      if (sprung < minSprung_) minSprung_ = sprung;
    }
  }

  /**
   * Folds one curve's x values into the running bounds; an empty curve returns the range it was
   * given, unchanged.
   */
  protected Dimension primComputeXRange(Point[] curve, Dimension range){
    int min = (int)(range.getWidth());
    int max = (int)(range.getHeight());
    if (curve.length == 0) return range;

    for (int i = 0 ; i < curve.length; i++){
      if ((int)curve[i].getX() < min) min = (int)(curve[i].getX());
      if ((int)curve[i].getX() > max) max = (int)(curve[i].getX());
    }

    return new Dimension(min, max);
  }

  /**
   * The same fold as for x, applied to the y values.
   */
  protected Dimension primComputeYRange(Point[] curve, Dimension range){
    int min = (int)(range.getWidth());
    int max = (int)(range.getHeight());
    if (curve.length == 0) return range;

    for (int i = 0 ; i < curve.length; i++){
      if ((int)curve[i].getY() < min) min = (int)(curve[i].getY());
      if ((int)curve[i].getY() > max) max = (int)(curve[i].getY());
    }

    return new Dimension(min, max);
  }

  /**
   * Builds the legend line from the creation date and time, the start and end, the required hits,
   * the step, the duration and the stimuli. Each of audio, visuell and okLed counts as on only if
   * it matches a localised value; for example, audio and okLed both on give the two labels joined
   * with "+".
   */
  protected String printDescription(int i){
    SYTXMLDocument sxd = (SYTXMLDocument)documents_.get(i);
    DocumentDescriptor dd = sxd.getDescriptor();
    ElementNode setup = sxd.getSetup();
    String startTakt = setup.getAttribute("starttakt");
    String endTakt = setup.getAttribute("letzterTakt");
    String requiredHits = setup.getAttribute("erforderlicheTrefferzahl");
    String taktSprung = setup.getAttribute("taktsprung");
    String testDuration = setup.getAttribute("testdauer");
    
    String audio = setup.getAttribute("audio");
    String visuell = setup.getAttribute("visuell");
    String okLed = setup.getAttribute("okLed");
    String stimulus = "";

    if (audio.equalsIgnoreCase(Messages.getString("SYTTrendPanel.0002"))){ //$NON-NLS-1$
      stimulus = Messages.getString("SYTTrendPanel.0003"); //$NON-NLS-1$
    }
    if (visuell.equalsIgnoreCase(Messages.getString("SYTTrendPanel.0004"))){ //$NON-NLS-1$
      if (stimulus.length() > 0) stimulus = stimulus + "+"; //$NON-NLS-1$
      stimulus = stimulus + Messages.getString("SYTTrendPanel.0005"); //$NON-NLS-1$
    }
    if (okLed.equalsIgnoreCase(Messages.getString("SYTTrendPanel.0006"))){ //$NON-NLS-1$
      if (stimulus.length() > 0) stimulus = stimulus + "+"; //$NON-NLS-1$
      stimulus = stimulus + Messages.getString("SYTTrendPanel.0007"); //$NON-NLS-1$
    }

    
    
    String display = Util.dateTimeFormat.format(dd.getCreationdate());
    display = display + "  " + (startTakt);
    display = display + "-"+ (endTakt) + Messages.getString("SYTTrendPanel.0008"); //$NON-NLS-1$
    display = display + "/"+ (requiredHits);
    display = display + "/"+ (taktSprung) + Messages.getString("SYTTrendPanel.0009"); //$NON-NLS-1$
    display = display + "/"+ (testDuration) + Messages.getString("SYTTrendPanel.0010"); //$NON-NLS-1$
    if (stimulus.length() > 0)
      display = display + "/" + stimulus; //$NON-NLS-1$

    return display;
  }
  
  
  /**
   * Compares descriptors with equals and stops at the first match.
   */
  public boolean contains(DocumentDescriptor dd){
    boolean flag = false;
    for (int i = 0; i < documents_.size(); i++){
      if (((SYTXMLDocument)documents_.get(i)).getDescriptor().equals(dd)){
        flag = true; 
        break;
      }
    }
    return flag;
  }
}
