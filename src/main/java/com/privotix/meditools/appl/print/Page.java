package com.privotix.meditools.appl.print;

import com.privotix.meditools.utilities.MTUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JComponent;

/**
 *
 * Beschreibt eine Druckseite
 *
 */
public class Page implements Printable {
    // Ausrichtungs-Konstanten für Texte
    public static final String CENTER="center";
    public static final String RIGHT="right";
    /**
     * LEFT is empty because left alignment is the default whenever neither CENTER nor RIGHT is
     * among the properties, so passing LEFT adds no property.
     */
    public static final String LEFT="";
    /**
     * BUTTON_CENTER and BUTTON_RIGHT have the same values as CENTER and RIGHT, so either name
     * selects the same button orientation.
     */
    public static final String BUTTON_CENTER="center";
    public static final String BUTTON_RIGHT="right";
    public static final String BUTTON_LEFT="left";

    //Übergebene Konstanten:
    public static final String BUTTON="button";
    public static final String ROUND="round";   
    public static final String FONTSIZE="fontsize";
    public static final String FONTSIZE10="fontsize10";
    public static final String FONTSIZE9="fontsize9";
    public static final String FONTSIZE7="fontsize7";
    public static final String FONTBOLD="fontbold";
    public static final String WRAP="wrap";

    private FontRenderContext _frc=null;

    private ArrayList<LayoutEntry> _layouts=null;
    private PageFormat _format=null;
    /**
     * Height of the tallest line laid out since the last newLine. newLine() advances by it and
     * resets it to 0.
     */
    private float _spacing=0;

    /**
     * Pen position in imageable-area coordinates, because print translates to the imageable
     * origin. y is the top of the next line, not its baseline.
     */
    public Point2D.Float _pen=null;
    private String _family;
    private int _style;
    private int _size;


    private float tableInsetX_ = 5.0f, tableInsetY_ = 5.0f;
    private Color color_ = Color.black;

    /**
     * Erzeugt eine Instanz mit dem Papierformat f. Das komplette Papier-Rechteck wird benutzt.
     * @param f das zu verwendende Format
     */
    public Page(PageFormat f){
        _format=f;
        _layouts=new ArrayList<LayoutEntry>();
        // Identity transform with antialiasing and fractional metrics. All text is measured once
        // here, independent of the Graphics that prints it later.
        _frc= new FontRenderContext(null, true, true);
        setFont("Arial",Font.PLAIN,12);
        _pen=new Point2D.Float(0,0);
    }

    public float getPaperWidth(){
        return (float) _format.getWidth();
    }

    public float getPaperHeight(){
        return (float) _format.getHeight();
    }

    public float getLeftMargin(){
        return (float) _format.getImageableX();
    }

    public float getTopMargin(){
        return (float) _format.getImageableY();
    }

    public float getRightMargin(){
        // Example: paper width 595, imageable x 72 and imageable width 451 give 595 - 451 - 72 =
        // 72.
        return (float) _format.getWidth()-getWidth()-getLeftMargin();
    }

    public float getBottomMargin(){
        return (float) _format.getHeight()-getHeight()-getTopMargin();
    }

    public float getWidth(){
        return (float) _format.getImageableWidth();
    }

    public float getHeight(){
        return (float) _format.getImageableHeight();
    }

    public void setFont(String family,int style,int size){
        _family=family;
        _style=style;
        _size=size;
    }

    public void setColor(Color c){
        color_ = c;
    }

    /**
     * Sets the current font style and size. Can lead to strange behavior if used
     * with multi-line output.
     * 
     * @param style int style of the font.
     * @param size int fontsize to be set.
     */
     
    public void setStyle(int style, int size){
        _style = style;
        _size = size;
    }

    /** Setzt die horizontalen und vertikalen Innenabstände für Tabellenzellen */
    public void setTableInset(int x, int y){
        setTableInset((float) x, (float) y);
    }

    /** Setzt die horizontalen und vertikalen Innenabstände für Tabellenzellen */
    public void setTableInset(float x, float y){
        tableInsetX_ = x;
        tableInsetY_ = y;
    }

    /**
     * Returns the currently used font as defined by the font, style and size fields
     * in this class. If you need a font this font, simply query this function and
     * set the returned font in your Graphics device.
     * @return The current font as an instance of java.awt.Font
     * @see getFont(String, int, int)
     */
    public Font getActualFont(){
        return getFont(_family, _style, _size);
    }

    /**
     * Returns a font specified in the parameters (name, style and size).
     * @param name the font name
     * @param style the style of the font; use the java.awt.Font constants here
     * @param size int size of the font
     * @return Font an instance of java.awt.Font out of the parameters
     */
    public Font getFont(String name, int style, int size){
        return new Font(name, style, size);
    }
        

    public void movePen(float x,float y){
        _pen.setLocation(x,y);
    }

    public void newLine(){
        newLine(0,_spacing);
    }

    public void newLine(int space){
        newLine(0,space);
    }

    /**
     * x is set to leftMargin, not moved relative to the current x. The accumulated line height is
     * cleared, so the next line measures afresh.
     */
    public void newLine(float leftMargin,float spacing){
        _pen.x=leftMargin;
        _pen.y+=spacing;
        _spacing=0;
    }
    
    /**
     * Prints a table with the given general parameters at the current pen position.
     * @param width double width of the desired table
     * @param height int height of one table row
     * @param fractions double[] an array of fractions of the total width, e.g. {0.1, 0.3, 0.2}
     * @param tableText Object[][] the texts for each cell, and for each cell, additional descriptors can be stored
     * in the second text element, for example the desired font size of a text in
     * this cell.
     * @see layoutTable(float, float, float, float, float[], Object[][])
     * @see layoutIndentedRow(float, float, float, double[], Object[], float)
     * @see layoutString(String, float, String, boolean, float)
     */
    public void printTable(float width, int height, double[] fractions, Object[][] tableText){
        // The pen coordinates are truncated to int before the float overload is reached.
        layoutTable((int) _pen.x,  (int) _pen.y, (int) width, height, fractions, tableText);
    }

    /**
     * Method passes the created structures to the single cell layouting
     * procedures
     * @param x int upper left x-coordinate of the desired table
     * @param y int upper left y-coordinate
     * @param width int width of the whole table
     * @param height int height of the table row corner to corner
     * @param fractions double[] fractions for the different cell widths
     * @param tableText Object[][] the actual texts to be printed
     * @see layoutTable(float, float, float, float, float[], Object[][])
     * @see layoutIndentedRow(float, float, float, double[], Object[], float)
     * @see printTable(float, int, double[], Object[][])
     * @see layoutString(String, float, String, boolean, float)
     */
    public void layoutTable(int x, int y, int width, int height, double[] fractions, Object[][] tableText){
        float f[] = new float[fractions.length];
        int i;

        for (i = 0; i < f.length; i++){
           f[i] =  (float)fractions[i];
        }
        // layoutTable(int, int, int, int, double[], object[][]) -> layoutTable(float, float, float, float, float[], Object[][])
        layoutTable(x,y,width, height,f,tableText);
    }

    /**
     * Version, um Tabellen an bestimmte Koordinaten zu positionieren, wie gebraucht für die Bilder
     * 
     * @param x x-Koordinate
     * @param y y-Koordinate
     * @param width Breite der Tabelle
     * @param height Höhe einer Tabellenzeile
     * @param fractions Anteile der Spaltenbreiten an der Gesamtbreite
     * @param tableText Text der Tabelle, mit vorgegebenem Format
     */
    public void layoutTable(float x, float y, float width, float height, float[] fractions, Object[][] tableText){
        int i, j;
        // Text starts one inset below the row top, and layoutIndentedRow adds the inset again.
        // With the default 5, the first row's text top is at y + 10.
        float ypos = y + tableInsetY_;

        _spacing = 0;

        // Each row gets height - 2*inset + 0.4 of text space. Height 20 with inset 5 gives 10.4,
        // and lines that no longer fit are not placed.
        for (i = 0; i < tableText.length; i++){
            // layout a row of the table
            layoutIndentedRow(x, ypos, width,fractions,tableText[i],height - 2 * tableInsetY_ + 0.4f);
            ypos += height;

            // Separators are drawn only between rows. The top and bottom edges come from the
            // rectangle drawn after the loop.
            if (i < tableText.length - 1)
                _layouts.add(new LayoutEntry(new HorizontalLine(width),color_,x,
                 y + height*(i+1)));

        }
        // Vertical separators sit at the running sum of the fractions, skipping the last column's
        // right edge. Example: {0.25, 0.75} on width 400 gives one line at x + 100.
        float cpos = 0;
        // draw vertical lines
        for (j = 0; j < fractions.length - 1; j++){
            cpos += fractions[j];
            // i now equals the row count, so each separator spans the full table height. An empty
            // table gives zero-height lines.
            _layouts.add(new LayoutEntry(new VerticalLine(height * i),color_,x + cpos * width,y));
        }
        // draw rectangle
        _layouts.add(new LayoutEntry(new Rectangle((int)width, (int)height*i), color_, x, y));
        // The pen ends at the bottom-right corner with no pending line height. A following
        // newLine() therefore moves to x 0 at the table's bottom.
        _pen.x = x + width;
        _pen.y = y + height * i;
        _spacing = 0;
    }

    /**
     * Lays out a single table row; the fractions are given as double values.
     * @param x float upper left x part of the desired table element
     * @param y float upper left y part of the desired table element
     * @param width float width of the whole printed table
     * @param fractions double[] array of fractions of the total width of the
     * whole table. The different field's sizes are calculated according to these
     * fractions.
     * @param columnText Object[] the different cells (see parameters of layoutTable)
     * @param rowheight float the vertical space available for the cell texts
     * @see layoutTable(float, float, float, float, float[], Object[][])
     * @see printTable(float, int, double[], Object[][])
     * @see layoutString(String, float, String, boolean, float)
     */
    public void layoutIndentedRow(float x, float y, float width, double[] fractions,Object[] columnText, float rowheight){
        float[] f = new float[fractions.length];
        int i;
        for (i = 0; i < f.length; i++){
            f[i] =  (float)fractions[i];
        }
        _spacing = 0;

        layoutIndentedRow(x, y, width,f,columnText,rowheight);
    }


    /**
     * Analog zu layoutTable
     * 
     * @param x
     * @param y
     * @param width
     * @param fractions
     * @param columnText
     * @param rowheight
     */
    private void layoutIndentedRow(float x, float y, float width, float fractions[],Object[] columnText, float rowheight){
        // print Table
        float xpos = x + tableInsetX_;

        // columnText needs at least fractions.length entries. Cells beyond that are ignored.
        for (int i = 0; i < fractions.length; i++){
            // A plain String cell yields [""]. Sorting is required because layoutString and
            // layoutButton look up properties with Arrays.binarySearch.
            String[] props = getCellDescriptor(columnText[i]).split(",");            
            Arrays.sort(props);
            int index, size;            
            Font f;
            // Only the size comes from the descriptor on this path. The style stays the page's
            // current style, and fontbold is not read.
            if ((index = MTUtil.matches(props, "fontsize(\\d)+")) >= 0){                
                size = getFontSize(props[index]);
            }else
                size = _size;
            f = getFont(_family, _style, size);
            float ypos = y + tableInsetY_;
            movePen(xpos, ypos);
            // The text width is the column width minus the inset. The pen is not advanced past the
            // text; xpos alone steps to the next column.
            layoutString(getCellText(columnText[i]), width * fractions[i] - tableInsetX_, props, false, rowheight, f);
            xpos += width * fractions[i];
        }



    }


    /**
     * Prints a String with given style and size and at the current pen position.
     * Newlines are not allowed in the String.
     * 
     * @param s The String to be printed in one line
     * @param style The style as java.awt.Font.[PLAIN|BOLD|ITALIC]
     * @param size The int size of the font
     * @see public void printString(String)
     */
    public void printString(String s, int style, int size){
        // The style and size stay set for all later output, not just this string.
        setStyle(style, size);
        printString(s);
    }

    /**
     * Prints a String with current font style and size. The String
     * is printed till the pen's coordinates, no new line is set and also the
     * font is not resetted.
     * @param s The String to be printed
     */
    public void printString(String s){
        // Width 0 means unbounded up to the imageable right edge. isLastString true turns wrapping
        // on, so long text continues on new lines from x 0.
        layoutString(s, 0, LEFT, true, 0);
    }

    /**
     * The different keys for the propstrings, used in the layoutstring functions follow:
     * RIGHT = right aligned, CENTER = center aligned, LEFT = left aligned
     * Size of font: FONTSIZE followed by the size, e.g. "fontsize10"
     * FONTBOLD, WRAP
     * BUTTON, ROUND
     * BUTTON_RIGHT, BUTTON_CENTER, BUTTON_LEFT
     * 
     * 
     * @param s
     * @param width
     * @param propstr
     * @param isLastString
     * @param verticalSpace
     */
    public void layoutString(String s, float width, String propstr, boolean isLastString, float verticalSpace) {
        int size;
        int style = _style;

        size = _size;

        // Splitting keeps any spaces, and lookups compare whole strings, so entries must be
        // written as "center,fontsize10" without spaces.
        String props[] = propstr.split(",");

        // The array must be sorted before the binarySearch lookups further down.
        Arrays.sort(props);

        int index;
                
        // Example: "fontsize10" sets size 10. Without such an entry the current size is kept.
        if ((index = MTUtil.matches(props, "fontsize(\\d)+")) >= 0)
            size = getFontSize(props[index]);
        // Bold is added to the current style for this call only; _style itself is unchanged.
        if (MTUtil.matches(props, "fontbold") >= 0)
            style |= Font.BOLD;
        
        layoutString(s, width, props, isLastString, verticalSpace,getFont(_family, style, size));
    }
    

    /**
     * This procedure layouts streamed or string text and does the line wrapping.
     *
     *
     * @param s String to be printed
     * @param width float width of the desired print area (cell or table width)
     * @param props String combined with [RIGHT|CENTER] if you want right or center, alined text
     * @param isLastString boolean if this string should be handled as the last one of a line
     * @param verticalSpace float available vertical space remaining
     * @param f Font to be used for the whole string
     */
    public void layoutString(String s, float width, String propstrs[], boolean isLastString, float verticalSpace,Font f){
        // propstrs must already be sorted, since BUTTON, CENTER and RIGHT are found by binary
        // search. Wrapping is on for the last string of a line or with WRAP.
        boolean wrap=isLastString;

        if(MTUtil.matches(propstrs,WRAP)>=0)
           wrap=true;

        // An empty string becomes one space. AttributedString rejects attributes on empty text,
        // and a space still yields a line with height.
        String str=" ";
        if(s.length()>0)
            str=s;

        HashMap<TextAttribute,Font> attrs=new HashMap<TextAttribute,Font>();
        attrs.put(TextAttribute.FONT,f);

        AttributedString as=new AttributedString(str,attrs);
        // Buttons are never wrapped, and verticalSpace does not apply to them.
        if(Arrays.binarySearch(propstrs, BUTTON) >= 0)
            layoutButton(as, width, propstrs);
        else
            createLayoutEntries(as, width, propstrs, wrap, verticalSpace);

    }

    /**
     * Draws a button with the String as text.
     * Add "true" to the properties if the button is pressed.
     * 
     * @param s The String to be drawn as button
     * @param width The width of the area the button is placed in
     * @param propstr The properties (orientation, ROUND, "true")
     */
    public void layoutButton(AttributedString s,float width,String propstr[]){
        // The button text is measured as a single line, and the pen does not move.
        TextLayout layout=new TextLayout(s.getIterator(),_frc);

        // Right is the default. The checks run in this order, so RIGHT overrides BUTTON_LEFT,
        // which in turn overrides CENTER.
        String orientation=BUTTON_RIGHT;
        if (Arrays.binarySearch(propstr, CENTER) >= 0)
            orientation = BUTTON_CENTER;
        if (Arrays.binarySearch(propstr, BUTTON_LEFT) >= 0)
            orientation = BUTTON_LEFT;
        if (Arrays.binarySearch(propstr, RIGHT) >= 0)
            orientation = BUTTON_RIGHT;
        // A "true" entry draws the button ticked. Only ROUND buttons get the orientation; plain
        // ones keep Button's default RIGHT.
        if (Arrays.binarySearch(propstr, ROUND) >= 0)
            _layouts.add(new LayoutEntry(new RoundButton(layout,width-tableInsetX_,
                Arrays.binarySearch(propstr, "true") >= 0,orientation),color_,_pen.x,_pen.y));
        else
            _layouts.add(new LayoutEntry(new Button(layout,width-tableInsetX_,
                Arrays.binarySearch(propstr, "true") >= 0), color_, _pen.x,_pen.y));
        
    }

    /**
     * Prints an image with the given size.
     * @param i Image
     * @param w int Width
     * @param h int Height
     */
    public void layoutImage(Image i, int w, int h){
        _layouts.add(new LayoutEntry(new ImageLayout(i,w,h), color_, _pen.x, _pen.y));
        // The pen moves to the image's bottom-right corner, so consecutive images run diagonally
        // unless the pen is moved.
        movePen(_pen.x+w, _pen.y+h);
    }

    /**
     * Prints a component with the given size.
     * @param c JComponent
     * @param w int Width
     * @param h int Height
     */
    public void layoutJComponent(JComponent c, int w, int h){
        _layouts.add(new LayoutEntry(new JComponentLayout(c,w,h), color_, _pen.x, _pen.y));
        movePen(_pen.x+w, _pen.y+h);
    }


    /** Zeichnet horizontale Linie mit bestimmter Breite */
    public void layoutHorizontalLine(int x, int y, int width){
        layoutHorizontalLine( (float) x, (float) y, (float) width);
    }


    /** Zeichnet horizontale Linie mit bestimmter Breite */
    public void layoutHorizontalLine(float x, float y, float width){

        _layouts.add(new LayoutEntry(new HorizontalLine(width),color_,x, y));
    }

    /** Zeichnet vertikale Linie mit gegebener Höhe */
    public void layoutVerticalLine(int x, int y, int height){
        layoutVerticalLine( (float) x, (float) y,  (float) height);
    }

    /**Zeichnet vertikale Linie mit gegebener Höhe*/
    public void layoutVerticalLine(float x, float y, float height){
        _layouts.add(new LayoutEntry(new VerticalLine(height), color_,
         x,  y));
    }

    /** Zeichnet eine Linie der gegebenen Länge */
    public void layoutLine(int x, int y, int width, int height) {
       layoutLine((float) x, (float) y, (float) width, (float) height);
    }

    /**
     * Zeichnet eine Linie der gegebenen Länge
     **/
    public void layoutLine(float x, float y, float width, float height){
        _layouts.add(new LayoutEntry(new Line(width, height),color_, x,y));
    }

    public void setFontHint(Font f){
        // This entry has no color; only the graphics font changes, and that change persists for
        // all later entries in print order.
        _layouts.add(new LayoutEntry(new FontHint(f),null,0,0));
    }
    
    
    /**
     * This method does the actual layouting of the text into text layouts.
     * 
     * 
     * @param styledText
     *            AttributedText
     * @param wrappingWidth
     *            float
     * @param attrs The possible alignment of the text
     * @param wrap boolean to use word wrap
     * @param maxHeight float The remaining height for this entry
     */
    private void createLayoutEntries(AttributedString styledText, float wrappingWidth, 
       String[] attrs, boolean wrap, float maxHeight) {
        AttributedCharacterIterator charIterator = styledText.getIterator();
        LineBreakMeasurer measurer = new LineBreakMeasurer(charIterator, _frc);
        TextLayout layout = null;
        float  leftmost,verticalRemaining=maxHeight;

         // Width 0 means no cell: lines return to x 0 and may run to the imageable right edge.
         // Otherwise, lines return to the starting x.
         if(wrappingWidth==0)
			leftmost=0;
		else
			leftmost=_pen.x;
        

        // Without wrap the loop runs once: one line is placed, and any text that did not fit is
        // discarded.
        do {
            if (measurer.getPosition() >= charIterator.getEndIndex())
                return;
            // The available width is the smaller of the room to the page edge and what is left of
            // the cell. Example: cell from x 100, width 200, pen at 130 gives min(page rest, 170).
            float r = (float)_format.getImageableWidth() - _pen.x;
            if(wrappingWidth>0){
                float rw=wrappingWidth-_pen.x+ leftmost;
				  r=Math.min(r,rw);
            }
            try {
				
                // With wrap, nextLayout returns null when the next word does not fit in r. That
                // triggers a line break below instead of splitting the word.
                if (wrap){
                    layout = measurer.nextLayout(r, charIterator.getEndIndex(), true);                    
				}
                else
                    layout = measurer.nextLayout(r);
				// A positive maxHeight stops output before the first line taller than the
				// remaining height. A maxHeight of 0 means no limit.
				if(maxHeight>0){
					if(layout.getAscent()+layout.getDescent()+layout.getLeading()>verticalRemaining)
							return;
				}
            
            } // any failure while measuring is treated as "no layout"
            catch (Exception e) {
                layout = null;
            }
            // Null at the line start means even a fresh line cannot take the next word, or
            // measuring failed, so the rest of the text is dropped.
            if ((layout == null && _pen.x == leftmost)) {
                // Wenn schon neue Zeile und Dokument zu Ende
                return;
           } 
            // No room is left on this line, so break and retry the same text at leftmost.
            if(layout==null) {
                newLine(leftmost,_spacing);
            }
            else {		     

                    // Line height is only accumulated when wrapping or unbounded; only then will a
                    // later newLine advance by it.
                    if(wrap|| wrappingWidth==0)
                        _spacing = Math.max(_spacing,
                                   layout.getDescent() + layout.getLeading() +
                                   layout.getAscent());

                    // For center, the text is offset by half the free width minus the inset.
                    // Example: r 100, advance 40 and inset 5 put the text 25 right of the pen.
                    if(wrappingWidth!=0 && Arrays.binarySearch(attrs, CENTER) >= 0) {
                        _layouts.add(new LayoutEntry(layout,color_,_pen.x+ (r - layout.getAdvance()) / 2-tableInsetX_,_pen.y));
						// If more text follows, the line is counted against the vertical budget
						// and a new line starts. After the last line the pen stays where it is.
						if (measurer.getPosition() < charIterator.getEndIndex() && wrap) {
							verticalRemaining -= _spacing;
							newLine(leftmost,_spacing);
						}
                    }
                    else if (wrappingWidth!=0 && Arrays.binarySearch(attrs, RIGHT) >= 0) {
                        // For right, example: width 120, advance 40 and inset 5 put the text 75
                        // right of the pen.
                        _layouts.add(new LayoutEntry(layout,color_,_pen.x + wrappingWidth - layout.getAdvance()-tableInsetX_,_pen.y));
                        if (measurer.getPosition() < charIterator.getEndIndex()&& wrap) {
                            verticalRemaining -= _spacing;
                            newLine(leftmost,_spacing);
                        }
                    } else { 
                        _layouts.add(new LayoutEntry(layout, color_,_pen.x , _pen.y));
                         // After the last line the pen advances by the text width, so the next
                         // string continues on the same line.
                         if (measurer.getPosition() < charIterator.getEndIndex() && wrap){
							 verticalRemaining -= _spacing;
                            newLine(leftmost, _spacing);
                         } else
                             _pen.x += layout.getAdvance();

                    }
            }
		} while(wrap);
    }

    public float getPenY(){
        return (float) _pen.getY();
    }

  public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    Graphics2D g2d = (Graphics2D)g;

    // Entries are placed relative to the imageable area, so the origin moves there. PAGE_EXISTS is
    // returned for every pageIndex.
    g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    g2d.setPaint(Color.black);


    for (int i=0; i < _layouts.size(); i++) {
    	LayoutEntry le=_layouts.get(i);
        le.draw(g2d);
    }
    return Printable.PAGE_EXISTS;
  }

  interface Layoutable {
      public void draw(Graphics2D g,float xp,float yp);

      public void delete();
  }


  /**
   * One drawable placed with its top-left corner at (xp, yp). The color applies to this entry
   * only.
   */
  class LayoutEntry{
	  public Object layout;
	  public float xp;
	  public float yp;
	  public Color color;

      public LayoutEntry(Object l,Color c,float x,float y){
		layout=l;
		xp=x;
		yp=y;
        color = c;
	  }

      public void delete(){
          if(layout instanceof Layoutable)
              ((Layoutable) layout).delete();
          layout = null;
          color = null;
      }

      public void draw(Graphics2D g){

        Color oldColor = g.getColor();
        g.setColor(color);
		    if(layout instanceof TextLayout){
                TextLayout t=(TextLayout) layout;

				// TextLayout draws from its baseline, so the top-left yp is shifted down by the
				// ascent.
				t.draw(g,xp,yp+t.getAscent());
			}
			if(layout instanceof Rectangle){
                // java.awt.Rectangle is not Layoutable and is drawn as an outline from its size
                // only; its own x and y are ignored.
                g.drawRect((int) xp,(int) yp, (int) ((Rectangle)layout).getWidth(), (int) ((Rectangle)layout).getHeight());
			}
		    if(layout instanceof Layoutable)
			   ((Layoutable) layout).draw(g,xp,yp);
        // Only the color is restored. Fonts or transforms changed by an entry stay in effect.
        g.setColor(oldColor);
	  }
  }

  /**
   * Draws from (xp, yp) to (xp + _w, yp + _h). The sizes are offsets and may be negative.
   */
  class Line implements Layoutable {
      public float _w , _h;


      public Line(float w, float h) {
          _w = w;
          _h = h;
       }
      public void draw(Graphics2D g, float xp, float yp) {
          g.drawLine((int) xp, (int)yp,(int) (xp + _w),(int) (yp + _h));

      }

    public void delete(){}

  }


  class HorizontalLine implements Layoutable {
	  public float w;

      public HorizontalLine(float width){
	 	w=width;
	  }
      public void draw(Graphics2D g, float xp, float yp) {
          g.drawLine((int) xp, (int) yp, (int) (xp + w), (int) yp);
      }

      public void delete(){}
  }

  class VerticalLine implements Layoutable {
	  public float h;

      public VerticalLine( float height){
		  h = height;
	  }

      public void draw(Graphics2D g,float xp,float yp) {
         g.drawLine((int) xp ,(int) yp,(int) xp,(int) (yp+h));
      }
      public void delete(){}
  }

  /**
   * The text is always drawn at xp. When v is set, a cross of side ascent is drawn at the left,
   * centre or right of width w; any other orientation draws at the right.
   */
  class Button implements Layoutable {
	  public TextLayout t;
	  public float w;
	  public boolean v;
	public String o = RIGHT;


      public Button(TextLayout text,float width,boolean value){
          t = text;
          w = width;
          v = value;
      }

      /**
       * Konstruktor
       * 
       * @param text Button-Text
       * @param width Breite
       * @param value Ob der Button als gedrückt (angekreuzt) gezeichnet wird
       * @param orientation Ausrichtung des Buttons
       */
    public Button(TextLayout text,float width,boolean value, String orientation){
        this(text, width, value);
        o = orientation;
    }

      /**
       * Zeichnet den Button
       */
    public void draw(Graphics2D g,float xp,float yp){

    	//Der Text wird geschrieben
       t.draw(g,xp,yp+t.getAscent());

       //Button wird "angekreuzt"
      if(v){
    	  int x_rechts;
    	  int y_oben;
    	  int x_links;
    	  int y_unten;

    	  // Ausrichtung beachten
          if(o.equalsIgnoreCase("left")) {
        	  x_rechts = (int) (xp+t.getAscent());
        	  y_oben = (int) yp+1;

        	  x_links = (int) (xp+1);
        	  y_unten = (int) (yp+t.getAscent());
          }
          else if(o.equalsIgnoreCase("center")) {
        	  x_rechts=(int)(xp+w/2.0+t.getAscent()/2.0);
        	  y_oben = (int) (yp+1);

        	  x_links=(int)(xp+w/2.0-t.getAscent()/2.0);
        	  y_unten=(int)(yp+t.getAscent());
          }
          else {
          	 // Example: w 100 and ascent 10 put the cross from xp + 90 to xp + 99.
          	 x_rechts=(int) (xp+w-1);
          	 y_oben = (int) yp+1;

          	 x_links = (int) (xp+w-t.getAscent());
          	 y_unten =(int) (yp+t.getAscent());
          }

          // Kreuz wird gezeichnet
          g.drawLine(x_rechts,y_oben,x_links,y_unten);
          g.drawLine(x_links,y_oben,x_rechts,y_unten);
       }
    }

    public void delete(){t=null;}
  }

  /**
   * Adds a circle with diameter equal to the ascent, placed on the same square as the cross.
   */
  class RoundButton extends Button {
      public RoundButton(TextLayout text,float width,boolean value, String orientation){
          super(text,width,value,orientation);
      }

      public void draw(Graphics2D g,float xp,float yp){
    	  super.draw(g,xp,yp);

    	  int x;

    	  if(o.equalsIgnoreCase("left"))
    		  x=(int)(xp+1);
    	  else if(o.equalsIgnoreCase("center"))
    		  x=(int)(xp+w/2.0-t.getAscent()/2.0);
    	  else
    		  x=(int)(xp+w-t.getAscent());

    	  int y=(int)(yp+1);
    	  int r=(int) t.getAscent();

    	  g.drawOval(x,y,r,r);
       }
  }

  class ImageLayout implements Layoutable {
      int w, h;
      Image i;
      public ImageLayout(Image image, int width, int height) {
          w = width;
          h = height;
          i = image;
      }
      public void draw(Graphics2D g,float xp,float yp) {
          g.drawImage(i, (int)xp, (int)yp, w, h, null);
      }

    public void delete(){
         // flush frees the image's cached data.
         i.flush();
	  	 i=null;
	  }

  }

  class JComponentLayout implements Layoutable {
      int w, h;
      JComponent c;
      public JComponentLayout(JComponent component, int width, int height) {
          w = width;
          h = height;
          c = component;
      }
      public void draw(Graphics2D g,float xp,float yp) {
      	try {
          // The component paints at its own origin, so the graphics is moved to the entry position
          // and moved back afterwards.
          g.translate(xp, yp);
          // Setting the size here makes the component lay out at the printed size.
          c.setSize( w, h);
          c.paint( g);
          g.translate(-xp, -yp);
      	}
      	catch(Exception e) {
      		System.err.println("Exception in JComponentLayout.draw(...)");
      	}
      }

    public void delete(){
        c=null;
    }

  }

  class FontHint implements Layoutable {
	  Font f;

      public FontHint(Font font){
          f = font;
	  }
      public void draw(Graphics2D g,float xp,float yp) {
          g.setFont(f);
       }
    public void delete(){
        f=null;

    }

  }

  /**
   * Ermittelt den Text einer Zelle, berücksichtigt dabei die zwei verschiedenen Möglichkeiten,
   * wie er übergeben werden kann. 
   * 
   * @param cellDescr Beschreibung der Zelle in Form des Objekts aus der Tabelle, Muss eine durch
   * MTUtil.createCellDescription erzeugte Datenstruktur sein, wird nicht überprüft!
   * @return Den Text der Zelle oder Leere Zeichenkette, falls Fehler aufgetreten sind
   */
  private String getCellText(Object cellDescr){
      // A String cell is text only. An Object[] cell holds the text at [0] and the property string
      // at [1]; anything else prints as empty.
      if (cellDescr instanceof String)
          return (String) cellDescr;
      else if (cellDescr instanceof Object[]){
          Object arr[] = (Object[]) cellDescr;
          return (String) arr[0];
          }
      return "";
  }

  /**
   * Ermittelt den String welcher Style und Formattierungs-Anweisungen enthält.
   * 
   * @param cellDescr Beschreibung der Zelle in Form des Objekts aus der Tabelle, Muss eine durch
   * MTUtil.createCellDescription erzeugte Datenstruktur sein, wird nicht überprüft!
   * @return String mit dem Formattierungs-String oder eine Leere Zeichenkette, falls Fehler
   * aufgetreten sind.
   *
   * relevante Konstanten sind:
   * 		BUTTON -> schreibt den Text vor einen Button
   * 		FONTSIZE -> schreibt den Text mit der angegebenen Schriftgröße
   * 		RIGHT -> rechtsbündig
   * 
   * 
   */
  private String getCellDescriptor(Object cellDescr){
      if (cellDescr instanceof Object[]){
          Object arr[] = (Object[]) cellDescr;
          return (String) arr[1];
          }
      return "";
  }
  
  /**
   * Ermittelt aus Strings der Art "fontsize10" die Fontsize als Zahl. Grund: In den Feldern
   * kann nur ein String stehen. 
   * 
   * @param fconst der String aus den Atributen
   * @return Fontsize Größe, oder Defaultgröße (12) falls Fehler auftreten
   */
  private int getFontSize(String fconst){
      // Example: "fontsize10".split("fontsize") gives ["", "10"], so 10. A number too large for
      // int falls back to 12.
      String s = fconst.split(FONTSIZE)[1];
      
      try {
          return Integer.parseInt(s);
      } catch (Exception e){}
      return 12;
  }

  /** Da Bilder und andere ausserhalb des Runtime-Systems liegende Objekte aufgebaut werden, 
  dies aber nicht zwangsläufig deterministisch passiert, muss auch das Löschen polymorphisch 
  passieren. */
  public void deletePage(){
      // Entries stay in the list but lose their content, so a later print draws nothing for them.
      for (int i = 0; i < _layouts.size(); i++){
          LayoutEntry le=_layouts.get(i);
          le.delete();
      }

  }
}
