/*
 * Lays out a test result document (person data, setup parameters, an optional free-text comment
 * and a table of result events) and paints it either onto this Swing component or, in printer
 * mode, through a Page. paintContent walks the whole document on every call. The helpers
 * drawString, drawLine and newLine share the cursor _y, the column boundaries in _xColumn and the
 * line counters _ixLine and _endLine. In printer mode, newLine throws EndOfPageException through
 * checkSpaceForLines when the next line would not fit. paintContent then returns false and keeps
 * _endLine, so the next call skips every line already printed. setPage must be called before a
 * printer-mode paintContent, because every output and font query then goes through _p.
 */
package com.privotix.meditools.appl.wwtt;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.EndOfPageException;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;

import javax.swing.JComponent;

public class WwttResultDocumentPanel extends JComponent
	{
	protected Font _fontPlainSmall = null;
	protected Font _fontPlainSmallItalic = null;
	protected Font _fontPlainText = null;
	protected Font _fontPlainItalic = null;
	protected Font _fontBoldText = null;
	protected Font _fontHeader = null;
	protected Font _fontTitle = null;

	protected int[] _xColumn = null; // x-Koordinaten für Spaltenbeginn
	protected Graphics2D _g2 = null;
	protected Page _p = null;
	protected int _x = 0; // Aktuelle x-Koordinate
	protected int _y = 0; // Aktuelle y-Koordinate
	protected int _yOff = 0; // Start-y-Koordinate
	protected int _xOff = 0; // Start-x-Koordinate
	/**
	 * Vertical gap added after every line in newLine and in the fit test of checkSpaceForLines;
	 * drawLine subtracts it again when shifting a rule down in printer mode.
	 */
	protected int _yLineSpace = 5;
	/**
	 * Page or component height that paintContent stores; checkSpaceForLines compares the projected
	 * cursor against it.
	 */
	protected int _yHeight = 0;
	protected int _xWidth = 0;

	public final static int LeftAlign = 0;
	public final static int CenterAlign = 1;
	public final static int RightAlign = 2;

	private static final long serialVersionUID = 1L;
	private WwttResultDocument _doc = null;
	/**
	 * Chooses between drawing through the Page _p (true) and the Graphics2D _g2 of paint (false)
	 * in every drawing helper.
	 */
	boolean _isPrinterDevice = false;

	public WwttResultDocumentPanel (WwttResultDocument doc, boolean isPrinterDevice)
		{
		super ();

		// Goes through the overridden setFont below, so the whole derived font set exists before
		// the first paint.
		setFont (new Font ("Arial", Font.PLAIN, 12));

		_isPrinterDevice = isPrinterDevice;
		// Both counters at zero means the first paintContent draws from the first line; only a
		// page end raises _endLine.
		_ixLine = 0;
		_endLine = 0;
		_doc = doc;
		}

	public void setPage (Page p)
		{
		_p = p;
		}

	/**
	 * Replaces the component font behaviour: it builds the font family used by paintContent and
	 * does not pass the font on to JComponent.
	 */
	public void setFont (Font font)
		{
		// Initialize Font Set
		_fontPlainText = font;
		_fontPlainItalic = _fontPlainText.deriveFont (Font.ITALIC);
		_fontBoldText = _fontPlainText.deriveFont (Font.BOLD);
		// Sizes are truncated to whole points; for the 12-point default, header = 14, title = 20
		// and the small fonts = 10.
		_fontHeader = _fontPlainText.deriveFont (Font.BOLD, (int) (_fontPlainText.getSize2D () * (7.0 / 6.0)));
		_fontTitle = _fontPlainText.deriveFont (Font.PLAIN, (int) (_fontPlainText.getSize2D () * (5.0 / 3.0)));
		_fontPlainSmall = _fontPlainText.deriveFont (Font.PLAIN, (int) (_fontPlainText.getSize2D () * (5.0 / 6.0)));
		_fontPlainSmallItalic = _fontPlainText.deriveFont (Font.ITALIC, (int) (_fontPlainText.getSize2D () * (5.0 / 6.0)));
		}

	/**
	 * Screen path: it clears to white and paints the document over the full component size; with
	 * _isPrinterDevice false no page end is thrown.
	 */
	public void paint (Graphics g)
		{
		_g2 = (Graphics2D) g;

		_g2.setFont (_fontPlainText);
		_g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		_g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Mache Hintergrund weiß
		_g2.setColor (Color.white);
		_g2.fillRect (0, 0, getSize ().width, getSize ().height);

		_g2.setColor (Color.black);
		paintContent (0, 0, getWidth (), getHeight ());
		}

	int _widthReq = 0;
	int _widthTarget = 0;
	int widthChoice = 0;
	int _widthAnswer = 0;

	/**
	 * Returns true when the document ran to its end and false when a page end stopped it; x and y
	 * are ignored, and output always starts at the fixed offsets below.
	 */
	public boolean paintContent (int x, int y, int width, int height)
		{
		// Alle Ausgaben sind Teil einer Seite
		_yHeight = height;
		_xWidth = width;

		_xOff = 10;
		_yOff = 30;
		_x = _xOff;
		_y = _yOff;
		int xMax = _xOff;

		try
			{

			// Paint-Routine
			String s = null;
			WwttResultItem wwttResult = null;

			_xColumn = new int[1];
			_xColumn[0] = _xOff;

			int row = -1;

			// Only _ixLine is reset per pass; _endLine survives from the previous page, so every
			// line below it is counted but not drawn.
			_ixLine = 0;

			final DocumentDescriptor dd = _doc.getDescriptor ();
			final PersonDescriptor pd = _doc.getPersonDescriptor ();
			final WwttResult result = _doc.getResult ();
			final WwttSetup setup = _doc.getResult ().getSetup ();

			// Drucke Titel
			if (!_isPrinterDevice)
				{
				drawString (Messages.getString ("WwttResultDocumentPanel.0001") + " " + result.getRunModeName (), _fontTitle,
				    0, LeftAlign);
				_y += 5;
				drawLine (3, _y, _xWidth - 6, _y);
				drawLine (3, _y + 2, _xWidth - 6, _y + 2);
				_y += 3;
				newLine (0);
				}

			// ----- Personen-Daten
			drawString (Messages.getString ("WwttResultDocumentPanel.0002"), _fontHeader, 0, LeftAlign);
			newLine (0);
			// Setze Spaltengröße
			_xColumn = new int[5];
			_xColumn[0] = _xOff;
			_xColumn[1] = 180;
			_xColumn[2] = 200;
			_xColumn[3] = 380;
			_xColumn[4] = 400;
			xMax = Math.max (xMax, 400);

			// Zeile 1
			drawString (Messages.getString ("WwttResultDocumentPanel.0003"), _fontPlainText, 0, LeftAlign);
			drawString (pd.getLastName (), _fontBoldText, 0, RightAlign);
			drawString (Messages.getString ("WwttResultDocumentPanel.0004"), _fontPlainText, 2, LeftAlign);
			drawString (pd.getId (), _fontBoldText, 2, RightAlign);

			// Zeile 2
			newLine (0);
			drawString (Messages.getString ("WwttResultDocumentPanel.0035"), _fontPlainText, 0, LeftAlign);
			drawString (pd.getFirstName (), _fontBoldText, 0, RightAlign);
			drawString (Messages.getString ("WwttResultDocumentPanel.0036"), _fontPlainText, 2, LeftAlign);
			drawString (Util.dateFormat.format (pd.getBirthdate ()), _fontBoldText, 2, RightAlign);

			// Zeile 3
			newLine (0);
			drawString (Messages.getString ("WwttResultDocumentPanel.0037"), _fontPlainText, 0, LeftAlign);
			drawString (Util.dateTimeFormat.format (dd.getCreationdate ()), _fontBoldText, 0, RightAlign);

			_y += 5;
			drawLine (3, _y, _xWidth - 6, _y);
			drawLine (3, _y + 2, _xWidth - 6, _y + 2);
			_y += 7;

			// Setup-Parameter
			newLine (0);
			drawString (Messages.getString ("WwttResultDocumentPanel.0038"), _fontHeader, 0, LeftAlign);
			newLine (0);

			// Column boundaries are 10, 210, 210, 230, 430 and 430; columns 1 and 2 coincide, so a
			// value drawn from column 1 right-aligns against 210 (and against 430 for the pair
			// starting in column 3).
			_xColumn = new int[15];
			_xColumn[0] = _xOff;
			_xColumn[1] = _xColumn[0] + 200;
			_xColumn[2] = _xColumn[1] + 0;
			_xColumn[3] = _xColumn[2] + 20;
			_xColumn[4] = _xColumn[3] + 200;
			_xColumn[5] = _xColumn[4] + 0;

			xMax = Math.max (xMax, _xColumn[5]);

			// Start column of the second label/value pair in each setup row.
			int nextColumn = 3;

			drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0005"), "", result.getRunModeName (), 0);
			drawSetupParameter ("Sprache", "", result.getLanguageName (), nextColumn);

			if (result.isTraining ())
				{
				newLine (0);
				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0007"), "", "" + result.getNbSyllables (), 0);
				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0008"), Messages.getString ("WwttResultDocumentPanel.0009"), "" +
				    setup.getTimeDifference (), nextColumn);

				newLine (0);
				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0010"), Messages.getString ("WwttResultDocumentPanel.0011"), "" +
				    setup.getNoiseLevel (), 0);
				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0012"), "", setup.doNoise (), nextColumn);
				newLine (0);

				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0013"), "", setup.doNoiseLoop () ? Messages.getString ("WwttResultDocumentPanel.0014")
				    : Messages.getString ("WwttResultDocumentPanel.0015"), 0);
				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0016"), "", "" + setup.getNoiseName (), nextColumn);
				newLine (0);

				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0017"), "", "" + setup.getSyllableModeName (), 0);
				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0018"), "", setup.doRepetition () ? Messages.getString ("WwttResultDocumentPanel.0019")
				    : Messages.getString ("WwttResultDocumentPanel.0021"), nextColumn);
				newLine (0);

				drawSetupParameter (Messages.getString ("WwttResultDocumentPanel.0022"), "", setup.doShowSyllableGroup () ? Messages.getString ("WwttResultDocumentPanel.0023")
				    : Messages.getString ("WwttResultDocumentPanel.0024"), 0);
				}

			_y += 5;
			drawLine (3, _y, _xWidth - 6, _y);
			drawLine (3, _y + 2, _xWidth - 6, _y + 2);
			_y += 7;

			// An empty comment skips the whole block, including its closing rule.
			if (result.getComment ().length () > 0)
				{
				newLine (0);
				drawString ("Kommentar", _fontHeader, 0, LeftAlign);
				newLine (0);

				// Box width leaves the 10-pixel offset on both sides; the 100 is only a starting
				// height, since drawStringWrappedIntoBox replaces it with the height actually
				// used.
				Rectangle box = new Rectangle (_xColumn[0], _y, _xWidth - 2 * _xOff, 100);
				// The wrapped text is drawn only when this line lies on the current page, and it
				// advances _y by the height returned in the box.
				if (_ixLine >= _endLine)
					{
					box = drawStringWrappedIntoBox (result.getComment (), _fontPlainText, box);
					_y += box.height;
					}

				newLine (0);
				drawLine (3, _y, _xWidth - 6, _y);
				drawLine (3, _y + 2, _xWidth - 6, _y + 2);
				_y += 7;
				}

			// ----- Test-Ergebnis
			_xColumn = new int[5];
			_xColumn[0] = _xOff;
			// Gaps between result columns: the boundaries become 10, 50, 90, 170 and 250 for
			// number, syllable, outcome and reaction time.
			int[] xSep =
			    { 40, 40, 80, 80 };
			int ix = 1;
			_xColumn[ix] = _xColumn[ix - 1] + xSep[ix - 1];
			ix++;
			_xColumn[ix] = _xColumn[ix - 1] + xSep[ix - 1];
			ix++;
			_xColumn[ix] = _xColumn[ix - 1] + xSep[ix - 1];
			ix++;
			_xColumn[ix] = _xColumn[ix - 1] + xSep[ix - 1];
			// Index of the last boundary (4), used to widen xMax to 250.
			final int nbMaxCol = ix;

			if (result.getNbResults () != 0)
				{
				xMax = Math.max (xMax, _xColumn[nbMaxCol]);

				// Drucke Kopf der Ergebnisliste
				final int yStart = drawResultListHeader ();

				int ixNo = 1; // Laufende Nummer
				int ixOldTask = -1;
				int yEnd = 0;
				for (int ixResult = 0; ixResult < result.getNbResults (); ixResult++)
					{
					wwttResult = result.get (ixResult);
					row = 0;

					// Seite beginnt innerhalb der Ergebnisliste: Listenkopf erneut ausgeben
					if (_isPrinterDevice && _ixLine >= _endLine && _isEndingInResults)
						{
						yEnd = drawResultListHeader ();

						// Die Zeilen des Listenkopfs zählen nicht als Ergebniszeilen
						_ixLine -= 3;
						_isEndingInResults = false;
						}

					Font resultFont = _fontPlainText;
					drawString (Integer.toString (ixNo++), resultFont, row++, RightAlign, true);
					drawString (result.getSyllableName (wwttResult.getSyllableIndex ()), resultFont, row++, CenterAlign, true);

					// Picks the outcome text from the event's state flags, and falls back to "???"
					// when none of the flag tests matches.
					s = "???";
					if (wwttResult.isRight ())
						{
						s = Messages.getString ("WwttResultDocumentPanel.0027");
						}
					else if (wwttResult.isNone ())
						{
						s = Messages.getString ("WwttResultDocumentPanel.0028");
						}
					else if (wwttResult.isWrong ())
						{
						s = Messages.getString ("WwttResultDocumentPanel.0029");
						}
					else if (wwttResult.isNone ())
						{
						s = Messages.getString ("WwttResultDocumentPanel.0030");
						}
					else
						{
						s = "???";
						}
					drawString (s, resultFont, row++, CenterAlign, true);

					drawString (Integer.toString (wwttResult.getReactionTime ()), resultFont, row++, CenterAlign, true);

					// row is 4 after the four cells, so this widens xMax to the right edge of the
					// reaction-time column.
					xMax = Math.max (xMax, _xColumn[row]);

					// docPart 1 marks a break inside the result list, which makes the next page
					// repeat the header.
					newLine (1);
				}
			}
			else
				{
				drawString (Messages.getString ("WwttResultDocumentPanel.0025"), _fontBoldText, 0, LeftAlign);
				this.newLine (1);
				this.newLine (1);
				drawString (Messages.getString ("WwttResultDocumentPanel.0026"), _fontBoldText, 1, LeftAlign);
				}

			}
		catch (EndOfPageException e)
			{
			return false;
			}

		if (!_isPrinterDevice)
			{
			// Screen only: the preferred size grows to the widest column plus 20 and the final
			// cursor plus 20, and revalidate lets an enclosing scroll pane pick up the new size.
			this.setPreferredSize (new Dimension (xMax + 20, _y + 20));
			revalidate ();
			}

		return true;
		}

	// Zeichne Kopf der Ergebnisliste und gib den y-Wert der Spaltenüberschriften zurück
	private int drawResultListHeader () throws EndOfPageException
		{
		// Draws the section title and one row of bold column captions over three newLine calls,
		// and returns the cursor y of the caption row.
		newLine (0);
		drawString ("Testereignisse", _fontHeader, 0, LeftAlign);
		newLine (0);
		int row = 0;
		int yStart = _y;
		drawString (Messages.getString ("WwttResultDocumentPanel.0031"), _fontBoldText, row++, RightAlign, true);
		drawString (Messages.getString ("WwttResultDocumentPanel.0032"), _fontBoldText, row++, CenterAlign, true);
		drawString (Messages.getString ("WwttResultDocumentPanel.0033"), _fontBoldText, row++, CenterAlign, true);
		drawString (Messages.getString ("WwttResultDocumentPanel.0034"), _fontBoldText, row++, CenterAlign, true);
		newLine (0);
		return yStart;
		}

	/**
	 * Only printer mode can end a page; the test reserves text height plus line gap for each line.
	 * Example: _y = 780, height 15 and gap 5 exceed a page height of 790 for one line.
	 */
	void checkSpaceForLines (int nbLines, int docPart) throws EndOfPageException
		{
		if (_isPrinterDevice)
			{
			if (_y + nbLines * (getTextHeight () + _yLineSpace) > _yHeight)
				{
				// The line index just reached becomes the first line drawn on the next pass.
				_endLine = _ixLine;

				_isEndingInResults = docPart == 1;
				throw new EndOfPageException ();
				}
			}
		}

	private void drawString (String text, Font font, int ixColumn, int align)
		{
		drawString (text, font, ixColumn, align, false);
		}

	/**
	 * Draws text aligned within column ixColumn and returns its right edge (the next column
	 * boundary for centre or right alignment), or 0 when the line lies before _endLine and is
	 * skipped.
	 */
	private int drawString (String text, Font font, int ixColumn, int align, boolean doDrawAlignmentWithOffset)
		{
		if (_ixLine >= _endLine)
			{
			int border = 0;
			if (_isPrinterDevice)
				{
				// Printer output keeps the family of the page's current font and takes only style
				// and size from the requested font.
				_p.setFont (_p.getActualFont ().getFamily (), font.getStyle (), font.getSize ());
				if (doDrawAlignmentWithOffset) // Begradige mit Offset (nur in X-Richtung)
					border = Toolkit.getDefaultToolkit ().getFontMetrics (_p.getActualFont ()).getHeight () / 2;
				}
			else
				{
				_g2.setFont (font);
				if (doDrawAlignmentWithOffset) // Begradige mit Offset (nur in X-Richtung)
					border = _g2.getFontMetrics ().getHeight () / 2;
				}

			int width = 0;
			int x = 0;
			int ixCol = ixColumn;
			if (_isPrinterDevice)
				width = Toolkit.getDefaultToolkit ().getFontMetrics (_p.getActualFont ()).stringWidth (text);
			else
				width = _g2.getFontMetrics ().stringWidth (text);

			if (align == CenterAlign)
				{
				// Example: boundaries 50 and 90 with text width 20 give width 30 and x = 60, so
				// the text spans 60 to 80 in the middle; the border offset is not applied here.
				width += (_xColumn[ixCol + 1] - _xColumn[ixCol] - width) / 2;
				ixCol++;
				x = _xColumn[ixCol] - width;
				}
			if (align == RightAlign)
				{
				// Right alignment ends the text half a line height (border) before the next
				// boundary when the offset flag is set.
				width += border;
				ixCol++;
				x = _xColumn[ixCol] - width;
				}
			if (align == LeftAlign)
				{
				// Links bündig
				x = _xColumn[ixCol] + border;
				}

			int y = _y;
			if (_isPrinterDevice)
				{
				_p.movePen (x, y);
				_p.printString (text);
				}
			else
				{
				_g2.drawString (text, x, y);
				}
			return x + width;
			}
		return 0;
		}

	private int drawString (String text, Font font, Point point)
		{
		if (_ixLine >= _endLine)
			{
			if (_isPrinterDevice)
				{
				_p.setFont (_p.getActualFont ().getFamily (), font.getStyle (), font.getSize ());
				}
			else
				{
				_g2.setFont (font);
				}

			int width = 0;
			if (_isPrinterDevice)
				width = Toolkit.getDefaultToolkit ().getFontMetrics (_p.getActualFont ()).stringWidth (text);
			else
				width = _g2.getFontMetrics ().stringWidth (text);

			if (_isPrinterDevice)
				{
				_p.movePen (point.x, point.y);
				_p.printString (text);
				}
			else
				{
				_g2.drawString (text, point.x, point.y);
				}
			return width;
			}
		return 0;
		}

	/**
	 * Wraps text to the box width and returns the same box with its height set to the space used;
	 * on screen it uses the component's getFont() family and size rather than the font argument.
	 */
	Rectangle drawStringWrappedIntoBox (String text, Font font, Rectangle box)
		{
		if (!_isPrinterDevice)
			{
			Hashtable<TextAttribute, Object> map = new Hashtable<TextAttribute, Object> ();
			map.put (TextAttribute.FAMILY, getFont ().getFamily ());
			map.put (TextAttribute.SIZE, getFont ().getSize2D ());
			AttributedString attributedText = new AttributedString (text, map);
			AttributedCharacterIterator paragraph = attributedText.getIterator ();
			int paragraphStart = paragraph.getBeginIndex ();
			int paragraphEnd = paragraph.getEndIndex ();
			FontRenderContext frc = _g2.getFontRenderContext ();
			LineBreakMeasurer lineMeasurer = new LineBreakMeasurer (paragraph, frc);
			float breakWidth = box.width;
			float drawPosX;
			float drawPosY;
			float maxAdvance = 0;
			float drawHeight = 0;

			// CalcSize ...
			lineMeasurer.setPosition (paragraphStart);
			// First pass only measures: it finds the widest wrapped line so the block can be
			// centred before any line is drawn.
			while (lineMeasurer.getPosition () < paragraphEnd)
				{
				// Retrieve next layout
				TextLayout layout = lineMeasurer.nextLayout (breakWidth);
				drawHeight += layout.getAscent () + layout.getDescent () + layout.getLeading ();
				if (layout.getAdvance () > maxAdvance)
					maxAdvance = layout.getAdvance ();
				}
			// Centres the whole block, e.g. a 400-wide box with a widest line of 300 starts
			// drawing 50 pixels in.
			drawPosX = box.x + (box.width - maxAdvance) / 2;
			drawPosY = box.y;

			// Draw ...
			lineMeasurer.setPosition (paragraphStart);

			while (lineMeasurer.getPosition () < paragraphEnd)
				{

				// Retrieve next layout
				TextLayout layout = lineMeasurer.nextLayout (breakWidth);

				// Each line's baseline sits one ascent below the previous line's descent plus
				// leading.
				drawPosY += layout.getAscent ();
				layout.draw (_g2, drawPosX, drawPosY);
				drawPosY += layout.getDescent () + layout.getLeading ();
				}

			box.height = (int) (drawPosY - box.y);
			}
		else
			{
			// Printer mode leaves wrapping to the Page, starting at the box's top-left, and reads
			// the used height back from the pen position.
			_p.movePen (box.x, box.y);
			String[] props =
				{ "" };
			_p.layoutString (text, box.width, props, true, box.height, font);
			box.height = (int) (_p.getPenY () - box.y);
			}

		return box;
		}

	/**
	 * Counts one logical line. On a drawn page it also moves _y down by the current font's point
	 * size plus the line gap (12 + 5 = 17 for the default font); then it checks that the next line
	 * still fits.
	 */
	private void newLine (int docPart) throws EndOfPageException
		{
		if (_ixLine >= _endLine)
			{
			// Führe neue Zeile zuerst aus, dann befinde auf der nächsten Seite

			_x = _xOff;
			int size;
			if (_isPrinterDevice)
				size = _p.getActualFont ().getSize ();
			else
				size = _g2.getFont ().getSize ();
			// The step uses whichever font the last drawString set, so the spacing after a header
			// line differs from that after plain text.
			_y += size + _yLineSpace;
			}
		_ixLine++;
		// The page check runs for skipped lines as well as drawn ones.
		checkSpaceForLines (1, docPart);
		}

	/**
	 * Line height of the active font, from the page's font in printer mode and from _g2 otherwise.
	 */
	int getTextHeight ()
		{
		if (_isPrinterDevice)
			return Toolkit.getDefaultToolkit ().getFontMetrics (_p.getActualFont ()).getHeight ();
		return _g2.getFontMetrics ().getHeight ();
		}

	/**
	 * Logical line counter for the current pass, advanced only by newLine.
	 */
	int _ixLine = 0;
	/**
	 * First line index drawn on this pass; 0 draws everything, and checkSpaceForLines sets it at a
	 * page break.
	 */
	int _endLine = 0;
	/**
	 * Set when the last page break came from a result row, and cleared once the header has been
	 * repeated.
	 */
	boolean _isEndingInResults = false;

	// Zeichne durchgehende Linie
	void drawLine (int x1, int y1, int x2, int y2)
		{
		if (_isPrinterDevice)
			{
			if (_ixLine >= _endLine)
				{
				// The page receives start, width and height instead of end points, and the rule is
				// shifted down by text height minus line gap to sit under the text drawn at _y.
				_p.layoutLine (x1, y1 + getTextHeight () - _yLineSpace, x2 - x1,
				    y2 - y1);
				}
			}
		else
			{
			_g2.drawLine (x1, y1, x2, y2);
			}
		}

	/**
	 * Draws "label:" left-aligned at startColumn and the value, plus a space and the suffix when a
	 * suffix is given, right-aligned against the boundary two columns on.
	 */
	void drawSetupParameter (String label, String suffix, String value, int startColumn)
		{
		String display = value;
		drawString (label + ":", _fontPlainText, startColumn, LeftAlign);
		drawString (display + (suffix.length () > 0 ? " " : "") + suffix, _fontBoldText, startColumn + 1, RightAlign);
		}

	void drawSetupParameter (String label, String suffix, boolean value, int startColumn)
		{
		// Turns the flag into one of two localized yes/no texts, taken from the
		// ApjResultDocumentPanel message keys, and draws it like a string value.
		String display = value ? Messages.getString ("ApjResultDocumentPanel.0076") : Messages.getString ("ApjResultDocumentPanel.0077");
		drawSetupParameter (label, suffix, display, startColumn);
		}

	void drawSetupParameter (String label, String[] displayList, String tag, String[] valueList, int startColumn)
		{
		String display = " ";
		drawString (label + ":", _fontPlainText, startColumn, LeftAlign);
		drawString (display, _fontBoldText, startColumn + 1, RightAlign);
		}

	}
