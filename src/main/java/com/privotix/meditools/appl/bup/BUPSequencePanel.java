/*
 * Plots one person's series of test results for a single meta id as a time line graph, with
 * optional reference, target and ideal value lines and a legend. Results come either from the
 * person's stored documents in the database or from the TestItem elements of a history XML
 * document. They are collected in _resultAll and sorted by date in init. createDrawList then
 * filters them into _resultDraw by a date window and two flags, and updates the shared date and
 * value bounds that paint, drawGraph and drawCoordSystem read. createControlPanel must run, with
 * something to draw, before setDrawNormTests, setDrawEnoughResults, changeBeginDate or
 * changeEndDate, because those methods dereference the combo boxes it creates.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GraphicBUPHistoryXMLDocument;
import com.privotix.meditools.normdata.IdealValue;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Swing component that draws the graph itself in paint; it has no child components, and the
 * controls come from createControlPanel as a separate panel.
 */
public class BUPSequencePanel extends JComponent {

	private static final long serialVersionUID = -3951884924403178590L;


	/**
	 * _resultAll holds every loaded result, in date order once init has run; _resultDraw is the
	 * filtered subset plotted now and is replaced by each successful createDrawList.
	 */
	private Vector<Result> _resultAll;
	private Vector<Result> _resultDraw;

	/**
	 * Orders results by ascending date through Date.compareTo on r1's date, so a result with a
	 * null date makes the sort throw a NullPointerException.
	 */
	class ResultDateComparator implements Comparator<Result> {
		@Override
		public int compare(Result r1, Result r2) {
			Date d1 = r1._date;
			Date d2 = r2._date;
			return d1.compareTo(d2);
		}
	}

	/**
	 * One plotted point; the no-argument constructor leaves _date null.
	 */
	class Result {
		int _best;
		Date _date;
		boolean _isNormTest;
		boolean _hasEnoughResults;
		Result() 	{
			_best = 0;
			_isNormTest = false;
		}
		Result(int best, Date date, boolean isNorm, boolean hasEnough) {
			_best = best;
			_date = date;
			_isNormTest = isNorm;
			_hasEnoughResults = hasEnough;
		}
		public boolean isNormTest() { return _isNormTest; }
		public boolean hasEnoughResults() { return _hasEnoughResults; }
		public int getBest() { return _best; }
		public Date getDate() { return _date; }
	}

	// all results
	public Result getResultAt(int index) { return _resultAll.get(index); }
	public int getResultListSize() { return _resultAll.size(); }

	/**
	 * _maxBest starts at Integer.MIN_VALUE so the first successful createDrawList lifts it to the
	 * largest drawn value; createDrawList carries _minBest over unchanged, so the value axis
	 * starts at 0.
	 */
	private int _maxBest = Integer.MIN_VALUE;
	private int _minBest = 0;
	/**
	 * The initial window runs from the epoch to twice the current time, so every result passes the
	 * first date filter in init.
	 */
	private Date _minDate = new Date(0);
	private Date _maxDate = new Date(2*System.currentTimeMillis());
	private String _metaId = "";
	private String _personString = "";

	/**
	 * Legend flags: they are false when the drawn set contains a non-norm test or a result without
	 * enough results, which adds the matching legend entry.
	 */
	private boolean _hasOnlyNormTests = true;
	private boolean _hasOnlyEnoughResults = true;
	/**
	 * Filter flags set through the check boxes; createDrawList and createComboBoxContent both
	 * honour them.
	 */
	private boolean _doDrawOnlyNormTests = false;
	private boolean _doDrawOnlyEnoughResults = false;

	public int getMaxBest() { return _maxBest; }
	public int getMinBest() { return _minBest; }
	public Date getMaxDate() { return _maxDate; }
	public Date getMinDate() { return _minDate; }
	public boolean doDrawOnlyNormTests() { return _doDrawOnlyNormTests; }
	public boolean doDrawOnlyEnoughResults() { return _doDrawOnlyEnoughResults; }

	/**
	 * -1 means the value is not available; drawCoordSystem then draws no line and picks the
	 * alternative legend text.
	 */
	private int _referenceValue = -1;
	private int _targetValue = -1;
	private int _idealValue = -1;
	private PersonDescriptor _client;



	/**
	 * Indices of the last accepted combo selections, used to restore a selection that would give
	 * an empty window.
	 */
	private int _beginDateIndex = 0;
	private int _endDateIndex = 0;
	/**
	 * Applies the norm-test filter, rebuilds the draw list over the current window and refills
	 * both date combo boxes with the dates that still pass the filters.
	 */
	void setDrawNormTests(boolean drawIt) {

		_doDrawOnlyNormTests = drawIt;

		// On failure createDrawList has already cleared _resultDraw, so the repaint shows only the
		// no-data message and the combo boxes keep their old items.
		if (!createDrawList(_minDate, _maxDate, true)) {
			 repaint();
			 return;
		}

		// The previous selections are read before the boxes are emptied so they can be selected
		// again afterwards.
		String bd = (String)_comboBoxBeginDate.getSelectedItem();
		String ed = (String)_comboBoxEndDate.getSelectedItem();
		String[] content = createComboBoxContent();

		// While this flag is true, changeBeginDate and changeEndDate return at once, so the item
		// changes caused by refilling do not rebuild the draw list.
		_isComboBoxUpdate = true;
		_comboBoxBeginDate.removeAllItems();
		_comboBoxEndDate.removeAllItems();

		for (int i=0; i<content.length; i++) {
			_comboBoxBeginDate.addItem(content[i]);
			_comboBoxEndDate.addItem(content[i]);
		}

		_isComboBoxUpdate = false;

		// Each box falls back to its first or last entry only when it had no selection before.
		if (_comboBoxBeginDate.getItemCount() > 0) {
			if (bd != null)
				_comboBoxBeginDate.setSelectedItem(bd);
			else
				_comboBoxBeginDate.setSelectedIndex(0);
		}

		_beginDateIndex = _comboBoxBeginDate.getSelectedIndex();

		if (_comboBoxEndDate.getItemCount() > 0) {
			if (ed != null)
				_comboBoxEndDate.setSelectedItem(ed);
			else
				_comboBoxEndDate.setSelectedIndex(_comboBoxEndDate.getItemCount()-1);
		}

		_endDateIndex = _comboBoxEndDate.getSelectedIndex();

		repaint();
	}
	/**
	 * Same refill sequence as setDrawNormTests, driven by the enough-results flag.
	 */
	void setDrawEnoughResults(boolean drawIt) {


		_doDrawOnlyEnoughResults = drawIt;

		if (!createDrawList(_minDate, _maxDate, true)) {
			 repaint();
			 return;
		}

		String bd = (String)_comboBoxBeginDate.getSelectedItem();
		String ed = (String)_comboBoxEndDate.getSelectedItem();
		String[] content = createComboBoxContent();

		_isComboBoxUpdate = true;
		_comboBoxBeginDate.removeAllItems();
		_comboBoxEndDate.removeAllItems();

		for (int i=0; i<content.length; i++) {
			_comboBoxBeginDate.addItem(content[i]);
			_comboBoxEndDate.addItem(content[i]);
		}

		_isComboBoxUpdate = false;

		if (_comboBoxBeginDate.getItemCount() > 0) {
			if (bd != null)
				_comboBoxBeginDate.setSelectedItem(bd);
			else
				_comboBoxBeginDate.setSelectedIndex(0);
		}

		_beginDateIndex = _comboBoxBeginDate.getSelectedIndex();

		if (_comboBoxEndDate.getItemCount() > 0) {
			if (ed != null)
				_comboBoxEndDate.setSelectedItem(ed);
			else
				_comboBoxEndDate.setSelectedIndex(_comboBoxEndDate.getItemCount()-1);
		}

		_endDateIndex = _comboBoxEndDate.getSelectedIndex();

		repaint();
	}

	// Control Panel
	private boolean _isComboBoxUpdate = false;


	/**
	 * Loads the results from the database for the document's person and meta id.
	 */
	public BUPSequencePanel(Document document)
	{
		this(document.getPersonDescriptor(), document.getMetaid());
	}

	/**
	 * Reads the results and the date window from a history document; init(false) keeps that window
	 * and only widens it when the loaded results fall outside it.
	 */
	public BUPSequencePanel(GraphicBUPHistoryXMLDocument doc, String metaId)
	{
		_metaId = metaId;
		_client = doc.getPersonDescriptor();

		_resultAll = new Vector<Result>();
		_resultDraw = new Vector<Result>();

		extractDocumentValues(doc, metaId);

		init(false);
	}

	/**
	 * Loads one result per stored document of this person and meta id; init(true) then narrows the
	 * window to the dates actually found.
	 */
	public BUPSequencePanel(PersonDescriptor patient, String metaId) {

		_metaId = metaId;
		_client = patient;

		_resultAll = new Vector<Result>();
		_resultDraw = new Vector<Result>();

		DocumentDescriptor[] allDocumentsList = Database.getDescriptorSet().getDocumentDescriptorsByMeta(_client.getId(), _metaId);

		for (int i=0; i<allDocumentsList.length; i++)
			extractDocumentValues(allDocumentsList[i]);

		init(true);
	}

	/**
	 * Must run after the results are loaded: it sorts them, builds the title text, builds the
	 * first draw list, looks up the norm values and fixes the value range used for drawing.
	 */
	void init(boolean useInternalDate) {

		sortResults();

		_personString = "";
		String patId = _client.getId();

		if (patId != null)
			_personString = MTUtil.formatPatientNameFromPD(_client) + " " + "("+patId+")";

		// When no result passes, the norm values stay -1 and _maxBest keeps its start value;
		// drawing then only shows the no-data message because _resultDraw is empty.
		if (createDrawList(_minDate, _maxDate, useInternalDate)) {

			_beginDateIndex = 0;
			_endDateIndex = getResultListSize()-1;

			String normConst = BBUP_Setup.getNormConstantByMetaId(_metaId);
			// After sorting, the last result has the latest date, so the norm values are those for
			// the person's age at the most recent test.
			Date lastDate = getResultAt(getResultListSize()-1).getDate();

			// If any Normdata call throws, reference and target come from Trendformel instead, and
			// an ideal value already obtained is kept; if Trendformel throws too, all three are
			// reset to -1.
			try {
				_idealValue = IdealValue.getIdealValue(normConst, _client.getBirthdate(), lastDate);
				_referenceValue = Normdata.getReferenceValue(normConst, _client.getBirthdate(), lastDate);
				_targetValue = Normdata.getTargetValue(normConst, _client.getBirthdate(), lastDate);
			} catch (Exception e) {
				try {
					_referenceValue = Trendformel.getReferenceValue(normConst, _client.getBirthdate(), lastDate);
					_targetValue = Trendformel.getTargetValue(normConst, _client.getBirthdate(), lastDate);
				} catch (Exception e1) {
					_idealValue = -1;
					_targetValue = -1;
					_referenceValue = -1;
				}
			}

			// Lifts the top of the value range so the reference line fits inside the plot.
			_maxBest = Math.max(_maxBest, _referenceValue);
		}


		// Drawing mechanisms:
		isiRange_ = new Dimension();
		// The Dimension serves as a (min, max) pair: width holds the lower bound and height holds
		// the upper bound; for example 0 and 47 normalize to (0, 50), and isiCount_ becomes 47.
		isiRange_.width = _minBest;
		isiRange_.height = _maxBest;

		isiNormalizedRange_ = normalizeRange(isiRange_);

		isiCount_ = _maxBest-_minBest;
	}

	/**
	 * Reads the window from the date attributes of Body/MaxDate and Body/MinDate, then turns each
	 * TestItem child of Body/<metaId> into a Result.
	 */
	private void extractDocumentValues(GraphicBUPHistoryXMLDocument doc, String metaId) {

		Element dateNode = (Element)doc.getNodeByPath("Body/MaxDate");

		// With no date attribute on MaxDate, loading stops here and no results are added; a date
		// that cannot be parsed keeps the previous window bound.
		NamedNodeMap attr = dateNode.getAttributes();
		String s;

		try {
			s = attr.getNamedItem("date").getNodeValue();
		} catch (NullPointerException e) {
			return;
		}

		try {
			_maxDate = Util.dateTimeFormat.parse(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unlike MaxDate, a missing MinDate date attribute is not caught here and the exception
		// propagates to the caller.
		dateNode = (Element)doc.getNodeByPath("Body/MinDate");
		attr = dateNode.getAttributes();

		s = attr.getNamedItem("date").getNodeValue();

		try {
			_minDate = Util.dateTimeFormat.parse(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Element test = (Element)doc.getNodeByPath("Body/" + metaId);


		NodeList children = test.getChildNodes();

		// isNorm and best are required; Boolean.valueOf yields false for any text other than
		// "true" in any case, and a non-numeric best throws NumberFormatException.
		for (int i=0; i<children.getLength(); i++) {
			if ("TestItem".equals(children.item(i).getNodeName())) {
				attr = children.item(i).getAttributes();
				String s1 = attr.getNamedItem("isNorm").getNodeValue();
				boolean isNorm = Boolean.valueOf(s1).booleanValue();
				String s2 = attr.getNamedItem("best").getNodeValue();
				int best = Integer.parseInt(s2);
				String s3 = attr.getNamedItem("date").getNodeValue();
				Date date = new Date();
				try {
					date = Util.dateTimeFormat.parse(s3);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A missing hasEnough attribute counts as enough results; an unparsable date falls
				// back to the current time.
				boolean hasEnough = true;
				try {
					String s4 = attr.getNamedItem("hasEnough").getNodeValue();
					hasEnough = Boolean.valueOf(s4).booleanValue();
				} catch (Exception e) {
					hasEnough = true;
				}

					_resultAll.add(new Result(best, date, isNorm, hasEnough));
			}
		}
	}

	/**
	 * Documents that are not BUPXMLDocument instances are skipped, and the date comes from the
	 * descriptor's creation date rather than from the document content.
	 */
	private void extractDocumentValues(DocumentDescriptor docDescriptor) {

		Document d = Database.getDocument(docDescriptor, false);
		if (!(d instanceof BUPXMLDocument))
			return;

		BUPXMLDocument document = (BUPXMLDocument)d;

		int best = extractBestValue(document);
		Date date = docDescriptor.getCreationdate();

		// If isNormtest throws, both flags stay false.
		boolean isNorm = false;
		boolean hasEnough = false;
		try {
			isNorm = document.isNormtest();
			hasEnough = document._hasEnoughResults;
		} catch (Exception e) {
		}

		Result result = new Result(best, date, isNorm, hasEnough);

		_resultAll.add(result);
	}


	/**
	 * calculateSummaryValues has to run before the summary fields are read; if it fails, the stack
	 * trace is printed and the fields are returned as they stand.
	 */
	private int extractBestValue(BUPXMLDocument document) {

		try {
			document.calculateSummaryValues();
		} catch (Exception e){
			e.printStackTrace();
		}

		// Takes _drAWZ instead of _best when _isBlitzBoy is set.
		if (document._isBlitzBoy)
			return document._drAWZ;
		else
			return document._best;
	}



	private void sortResults() {
		Collections.sort(_resultAll, new ResultDateComparator());
	}

	/**
	 * Keeps the results dated from start to end inclusive that pass both filters, and returns
	 * false when none are kept. For results on days 1, 5 and 9 with start on day 5 and end on day
	 * 9, days 5 and 9 are kept; with useInternalDate the window becomes exactly day 5 to day 9,
	 * and otherwise the window can only widen.
	 */
	private boolean createDrawList(Date start, Date end, boolean useInternalDate) {
		_resultDraw.clear();
		// Inverted start values so the first kept result sets both bounds.
		Date maxDate = new Date(0);
		Date minDate = new Date(2*System.currentTimeMillis());
		// Seeded from the fields, so _maxBest only grows: narrowing the filter never lowers the
		// top of the plot.
		int maxBest = _maxBest;
		int minBest = _minBest;
		boolean hasOnlyNormTests = true;
		boolean hasOnlyEnoughResults = true;

		Vector<Result> result = new Vector<Result>();
		for (int i=0; i<_resultAll.size(); i++) {
			Result elem = _resultAll.get(i);
			// before and after are strict, so results dated exactly at start or end are kept.
			if ((elem.getDate().before(start) || elem.getDate().after(end)) ||
					(_doDrawOnlyNormTests && !elem.isNormTest()) ||
					(_doDrawOnlyEnoughResults && !elem.hasEnoughResults()))
				continue;

			result.add(elem);

			if (!elem.isNormTest())
				hasOnlyNormTests = false;
			if (!elem.hasEnoughResults())
				hasOnlyEnoughResults = false;

			if (elem.getBest() > maxBest)
				maxBest = elem.getBest();
			if (elem.getDate().after(maxDate))
				maxDate = elem.getDate();
			if (elem.getDate().before(minDate))
				minDate = elem.getDate();
		}
		if (result.size() == 0)
			return false;

		// On a false return the method exits earlier, and the bounds, flags and range are all left
		// untouched.
		if (result.size() > 0 && (maxDate.after(_maxDate) || useInternalDate))
			_maxDate = maxDate;

		if (result.size() > 0 && (minDate.before(_minDate) || useInternalDate))
			_minDate = minDate;

		_maxBest = maxBest;
		_minBest = minBest;

		_hasOnlyNormTests = hasOnlyNormTests;
		_hasOnlyEnoughResults = hasOnlyEnoughResults;

		_resultDraw = result;
		return true;
	}


	// -------- Drawing
	private final int OFFSET_X = 40;
	/**
	 * OFFSET_X and OFFSET_Y are the margins of the data area, and the LINE_OFFSET values place the
	 * axes 10 and 20 pixels further out; CHSPACE_X and CHSPACE_Y are the minimum label spacings
	 * along each axis.
	 */
	private final int OFFSET_Y = 70;
	private final int LINE_OFFSET_X = 30;
	private final int LINE_OFFSET_Y = 50;
	private final int  CHSPACE_X = 40;
	private final int  CHSPACE_Y = 10;

	/**
	 * These are set once in init and are not recomputed when the filters or the window change.
	 */
	protected int isiCount_;
	protected Dimension isiNormalizedRange_;
	protected Dimension isiRange_;


	/**
	 * Rounds the lower bound down and the upper bound up to multiples of ten.
	 */
	protected Dimension normalizeRange(Dimension d) {
		// Truncation toward zero: for example (13, 47) becomes (10, 50), and a max of 50 stays 50.
		int min = (int)(d.getWidth()/10)*10;
		int max = (int)d.getHeight();
		if ( (max % 10) != 0) {
			max = ((max+10)/10)*10;
		}
		return new Dimension(min,max);
	}



	/**
	 * Set by calcDateTimeFormat, which must run before getDateTimeString or formatting meets a
	 * null formatter.
	 */
	DateFormat _formater = null;

	long _dayDiff;
	/**
	 * Chooses the label format from the window span in whole days and the space per label. A
	 * 30-day span gives date only; a 5-day span gives date and time, or date only when width is
	 * under 15 digit widths; a span under one day gives time only.
	 */
	private void calcDateTimeFormat(FontMetrics fm, int width) {

		long millis = 1000;
		long secs = 60;
		long mins = 60;
		long hours = 24;

		long msPerDay = millis * secs * mins * hours;

		long max = _maxDate.getTime();
		long min = _minDate.getTime();

		long _dayDiff = (max - min)/msPerDay;

		if (_dayDiff > 20 || (width < fm.stringWidth("0")*15 && _dayDiff >= 1))
			_formater = DateFormat.getDateInstance(DateFormat.SHORT);
		else {
			if (_dayDiff >= 1)
				_formater = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			else
				_formater = DateFormat.getTimeInstance(DateFormat.SHORT);
		}

		return;
	}

	/**
	 * Estimates the label width as its character count times the width of "0".
	 */
	private String getDateTimeString(Date date, FontMetrics fm, int width) {
		String dateString = _formater.format(date);

		// For example, an 8-character label with 6-pixel digits needs 48 pixels; if it doesn't
		// fit, the label is empty and only the tick is drawn.
		if (dateString.length() * fm.stringWidth("0") > width)
			return "";

		return dateString;
	}

	/**
	 * Clears to white, then draws the graph and the axes over it with the same normalized range;
	 * the blue set here becomes the colour of the line path.
	 */
	public void paint(Graphics gg) {
		Dimension d = getSize();

		Graphics2D g = (Graphics2D) gg;
		g.setFont(new Font("SansSerif", Font.PLAIN, 10));

		g.setBackground(Color.white);
		g.clearRect(0, 0, d.width, d.height);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g.setColor(Color.blue);
		drawGraph(d.width, d.height, g, isiNormalizedRange_);
		drawCoordSystem(d.width, d.height, g, isiCount_, isiNormalizedRange_);
	}

	/**
	 * Point markers: orange for too few results takes precedence over magenta for a non-norm test,
	 * and black rings mark all other points.
	 */
	static Color _noNormColor = Color.magenta;
	static Color _notEnoughColor = Color.orange;
	static Color _refenceColor = Color.red;
	static Color _targetColor = Color.green;

	static final BasicStroke _basicStroke = new BasicStroke();

	static final float dash1[] = {3.0f};
	final static BasicStroke _dashedStroke = new BasicStroke(1.0f,    BasicStroke.CAP_BUTT,     BasicStroke.JOIN_MITER,     10.0f, dash1,     0.0f);

	/**
	 * The ideal line uses a 4-on, 3-off dash pattern to tell it apart from the solid reference and
	 * target lines.
	 */
	protected static Color _idealColor = new Color(0, 210, 0);
	static final float dash2[] = {4.0f, 3.0f};

	static final BasicStroke _idealStroke = new BasicStroke(1.0f,    BasicStroke.CAP_BUTT,     BasicStroke.JOIN_MITER,     10.0f, dash2,     0.0f);



	/**
	 * Maps time linearly onto x inside the OFFSET_X margins and the value onto an inverted y. With
	 * w=640 and a 10-day window, a point on day 5 lands at x = 40 + 280 = 320; with h=400 and
	 * range (0, 50), stepY is 5.2, so a value of 25 lands at y = 400 - 70 - 130 = 200.
	 */
	protected void drawGraph(int w, int h, Graphics2D g2, Dimension range)
	{

		if (_resultDraw.size() == 0)
			return;

		Color oldColor = g2.getColor();

		int min = (int) range.getWidth();
		int max = (int) range.getHeight();

		double wplace = w - (double)(OFFSET_X*2);
		double hplace = h - (double) (OFFSET_Y*2);

		// With a single date the divisor is 0, so stepX becomes infinite, 0 * stepX is NaN, and
		// the cast gives 0, which puts the point at OFFSET_X.
		double stepX =  wplace / ((double)_maxDate.getTime() - (double)_minDate.getTime());
		double stepY = hplace / (double) (max - min);
		// A negative step means max is below min, so nothing is drawn.
		if (stepY < 0) return;

		stepX = Math.max(0, stepX);
		stepY = Math.max(0, stepY);

		int widthArcs = 4;
		int widthArcs2 = widthArcs+2;
		boolean drawArcs = true;

		GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		int x = OFFSET_X + (int) (((double)_resultDraw.get(0).getDate().getTime() - (double)_minDate.getTime())* stepX);
		int y = h - OFFSET_Y - (int) ((double) (_resultDraw.get(0).getBest() - min) * stepY);
		p.moveTo (x, y);

		if (drawArcs) {
			// The first point gets its marker here because its path start comes from moveTo rather
			// than from the loop.
			if (!_resultDraw.get(0).hasEnoughResults()) {
				g2.setColor(_notEnoughColor);
				g2.fillArc(x-widthArcs2/2, y-widthArcs2/2, widthArcs2,widthArcs2,0,360);
			}
			else if (!_resultDraw.get(0).isNormTest()) {
				g2.setColor(_noNormColor);
				g2.fillArc(x-widthArcs2/2, y-widthArcs2/2, widthArcs2,widthArcs2,0,360);
			}
			else {
				g2.setColor(Color.black);
				g2.drawArc(x-widthArcs/2,y-widthArcs/2,widthArcs,widthArcs,0,360);
			}
		}

		for (int i=0; i<_resultDraw.size(); i++) {
			Result r = _resultDraw.get(i);
			x = OFFSET_X + (int)(((double)r.getDate().getTime() - (double)_minDate.getTime()) * stepX);
			y = h - OFFSET_Y - (int) ((double) (r.getBest() - min) *  stepY);
			p.lineTo (x,y);

			if (drawArcs) {
				if (!_resultDraw.get(i).hasEnoughResults()) {
					g2.setColor(_notEnoughColor);
					g2.fillArc(x-widthArcs2/2,y-widthArcs2/2,widthArcs2,widthArcs2,0,360);
				}
				else if (!_resultDraw.get(i).isNormTest()) {
					g2.setColor(_noNormColor);
					g2.fillArc(x-widthArcs2/2,y-widthArcs2/2,widthArcs2,widthArcs2,0,360);
				}
				else {
					g2.setColor(Color.black);
					g2.drawArc(x-widthArcs/2,y-widthArcs/2,widthArcs,widthArcs,0,360);
				}
			}
		}

		// The path is drawn after all markers, so the line lies over them in the colour the caller
		// set.
		g2.setColor(oldColor);

		g2.setStroke(new BasicStroke(1.0f));
		g2.draw(p);

	}

	/**
	 * Draws axes, ticks, date labels, norm lines, a title and the legend, using the same scale
	 * formulas as drawGraph so that ticks and lines line up with the points; with nothing to draw
	 * it shows only a message.
	 */
	protected void drawCoordSystem(int w, int h, Graphics2D g2, int count, Dimension range) {

		if (_resultDraw.size() == 0) {
			g2.setColor(Color.black);
			g2.drawString(Messages.getString("BUPSequencePanel.0020"), 2, OFFSET_Y-30);
			return;
		}

		int min = (int) range.getWidth();
		int max = (int) range.getHeight();
		double stepX =  ((double)w - (double)(OFFSET_X*2)) / ((double)_maxDate.getTime() - (double)_minDate.getTime());
		double stepY =  ((double)h - (double)(OFFSET_Y*2)) / (double) (max - min);
		int chStepX, chStepY;
		try {
			// Only the sign matters below: date labels are drawn only when this is positive. A
			// plot too narrow for one 40-pixel slot divides by zero, which sets it to 0.
			int chBlocksX = (w - (OFFSET_X * 2)) / CHSPACE_X;
			chStepX = (count / chBlocksX) + 1;
		}
		catch (ArithmeticException e) {
			chStepX = 0;
		}
		// Rounding unit for the value tick step, picked by the span of the range.
		int yDivider = 10;
		if (max - min < 10)
			yDivider = 1;
		else if (max - min < 100)
			yDivider = 5;
		try {
			// With h=400 there are 260/10 = 26 slots; a span of 50 gives 50/26 + 1 = 2, rounded
			// with divider 5 to 5. An exact multiple such as 10 with divider 10 becomes 20.
			int chBlocksY = (h - (OFFSET_Y * 2)) / CHSPACE_Y;
			chStepY = ((max - min) / chBlocksY) + 1;
			chStepY = ((chStepY + yDivider) / yDivider) * yDivider;
			// Dividing and then multiplying is to get rounding (e.g., to get 20
			// from 17).
		}
		catch (ArithmeticException e) {
			chStepY = 0;
		}

		g2.setColor(Color.black);


		// draw x and y coordinates

		if ((h - LINE_OFFSET_Y) <= LINE_OFFSET_Y)
			return;
		// The axes sit at LINE_OFFSET, outside the data area, which starts OFFSET pixels in.
		g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, LINE_OFFSET_X, LINE_OFFSET_Y);
		// y

		g2.drawLine(LINE_OFFSET_X, h - LINE_OFFSET_Y, w - LINE_OFFSET_X, h - LINE_OFFSET_Y);
		// x

		if ((max - min) * stepY > CHSPACE_Y) {
			// Printed only when the whole range spans more than CHSPACE_Y pixels: min sits at the
			// bottom edge of the data area and max at the top.
			int x = 2;
			int y2 = h - OFFSET_Y;
			g2.drawLine(LINE_OFFSET_X - 3, y2, LINE_OFFSET_X + 3, y2);
			g2.drawString(String.valueOf(min), x, y2+4);

			y2 = OFFSET_Y;
			g2.drawLine(LINE_OFFSET_X - 3, y2, LINE_OFFSET_X + 3, y2);
			g2.drawString(String.valueOf(max), x, y2+4);
		}

		if (chStepY > 0) {
			// Marks each multiple of chStepY; the bounds test below skips ticks within CHSPACE_Y
			// of the min and max labels. With h=400, range (0, 50) and step 5, value 5 lands at
			// y=304 and is drawn, while value 0 at y=330 is skipped.
			for (int i = min; i <= max; i++) {
				if (i % chStepY == 0) {
					int x = 2;
					int y2 = (int) (h - OFFSET_Y - (i - min) * stepY);
					if (y2 > (OFFSET_Y + CHSPACE_Y) &&
							y2 < (h - OFFSET_Y - CHSPACE_Y)) {
						// avoiding overlapping of first and last marking
						g2.drawLine(LINE_OFFSET_X - 3, y2, LINE_OFFSET_X + 3, y2);
						g2.drawString(String.valueOf(i), x, y2+4);
					}

				}
			}
		}

		// draw dates
		// x
		int diffX = (int)((w - (double)OFFSET_X*2)/_resultDraw.size());

		// diffX is the average number of pixels per drawn result and bounds the label width.
		g2.drawString(Messages.getString("BUPSequencePanel.0000"), w-OFFSET_X*2-5, h - LINE_OFFSET_Y-8);

		if (chStepX > 0) {

			// Labels may use up to twice diffX before they are blanked.
			calcDateTimeFormat(g2.getFontMetrics(), diffX);

			int xLeftBarrier = 0, yLeftPos = 0;
			String prevDateString = new String();
			for (int i = 0; i < _resultDraw.size(); i++) {

				Date date = _resultDraw.get(i).getDate();
				int x2 = OFFSET_X + (int) ((date.getTime() - _minDate.getTime())*stepX);

				int y2 = h - LINE_OFFSET_Y;
				g2.drawLine(x2, y2 - 3, x2, y2 + 3);

				String dateString = getDateTimeString(date, g2.getFontMetrics(), diffX*2);
				int sw = g2.getFontMetrics().stringWidth(dateString);
				int xPos = x2 - sw/2;
				int yPos = y2 + 18;
				// A label goes on the first line if it starts right of the previous label's end;
				// otherwise it goes one font height lower, unless its text repeats the previous
				// label, in which case only the tick is drawn.
				if (xPos >= xLeftBarrier) {
					g2.drawString(dateString, xPos, yPos);
					xLeftBarrier = xPos+sw;
					yLeftPos = yPos;
				}
				else if (prevDateString.compareTo(dateString) != 0) {
					// paint in one more line
					yPos = yLeftPos + g2.getFontMetrics().getHeight();
					g2.drawString(dateString, xPos, yPos);
					yLeftPos = yPos;
				}
				prevDateString = dateString;
			}

		}
		
		// Draw Reference Value Line
		boolean isReferenceLineShown = false;
		// A norm line is drawn only when its y lies strictly between the two ends of the value
		// axis; the legend below uses the matching shown flag.
		if (_referenceValue >= 0) {
			int y2 = h - OFFSET_Y - (int) ((double) (_referenceValue - min) * stepY);
			if (y2 < h - LINE_OFFSET_Y && y2 > LINE_OFFSET_Y && _referenceValue >= 0) {
				isReferenceLineShown = true;
				g2.setColor(_refenceColor);
				g2.drawLine(LINE_OFFSET_X, y2, w - LINE_OFFSET_X, y2);
			}
		}
		// Draw Target Value Line
		boolean isTargetLineShown = false;
		if (_targetValue >= 0) {
			int y2 = h - OFFSET_Y - (int) ((double) (_targetValue - min) * stepY);
			if (y2 < h - LINE_OFFSET_Y && y2 > LINE_OFFSET_Y && _targetValue >= 0) {
				isTargetLineShown = true;
				g2.setColor(_targetColor);
				g2.drawLine(LINE_OFFSET_X, y2, w - LINE_OFFSET_X, y2);
			}
		}
		// Draw Ideal Value Line
		boolean isIdealLineShown = false;
		if (_idealValue >= 0) {
			int y2 = h - OFFSET_Y - (int) ((double) (_idealValue - min) * stepY);
			if (y2 < h  - LINE_OFFSET_Y && y2 > LINE_OFFSET_Y && _idealValue >= 0) {
				isIdealLineShown = true;
				g2.setColor(_idealColor);
				// The stroke is reset because later drawing reuses g2.
				g2.setStroke(_idealStroke);
				g2.drawLine(LINE_OFFSET_X, y2, w - LINE_OFFSET_X, y2);
				g2.setStroke(_basicStroke);
			}
		}
		g2.setColor(Color.black);

		// The title line combines measurement, unit and person label above the plot.
		String unit = BBUP_Setup.getMeasurementUnitByMetaId(_metaId);
		String measurement = BBUP_Setup.getMeasurementByMetaId(_metaId);

		g2.drawString(measurement + " [" + unit + "]"
				+ "      " + _personString, 2, OFFSET_Y-30);

		// draw the legend

		g2.setColor(Color.blue);
		int lineWidth = 10;
		int y = LINE_OFFSET_Y-lineWidth;
		// The legend block is anchored 240 pixels left of the x axis end, but never left of the
		// value axis.
		g2.drawString(Messages.getString("BUPSequencePanel.0001") + " " + Util.dateTimeFormat.format(_minDate) + " " + Messages.getString("BUPSequencePanel.0002") + " " + Util.dateTimeFormat.format(_maxDate),
				Math.max(w-LINE_OFFSET_X-240, LINE_OFFSET_X), y);
		y += lineWidth;
		int x = Math.max(LINE_OFFSET_X, w-LINE_OFFSET_X-240+2);

		// Reference value line
		if (isReferenceLineShown) {
			g2.setColor(_refenceColor);
			g2.drawLine(x, y-4, x+10, y-4);
			g2.setColor(Color.blue);
			g2.drawString(Messages.getString("BUPSequencePanel.0003"), x + 15, y);
		}
		else {
			// When a line is not shown, the legend text depends on whether the value exists but
			// falls outside the plot, or is -1.
			g2.setColor(Color.blue);
			if (_referenceValue >= 0)
				g2.drawString(Messages.getString("BUPSequencePanel.0004"), x,y);
			else
				g2.drawString(Messages.getString("BUPSequencePanel.0021"), x,y);
		}
		y += lineWidth;

		// Zielbereich Linie
		if (isTargetLineShown) {
			g2.setColor(_targetColor);
			g2.drawLine(x, y-4, x+10, y-4);
			g2.setColor(Color.blue);
			g2.drawString(Messages.getString("BUPSequencePanel.0005"), x + 15, y);
		}
		else {
			g2.setColor(Color.blue);
			if (_targetValue >= 0)
				g2.drawString(Messages.getString("BUPSequencePanel.0006"), x,y);
			else
				g2.drawString(Messages.getString("BUPSequencePanel.0022"), x,y);
		}
		y += lineWidth;

		// IdealWert Linie
		if (isIdealLineShown) {
			g2.setColor(_idealColor);
			g2.setStroke(_idealStroke);
			g2.drawLine(x, y-4, x+10, y-4);
			g2.setColor(Color.blue);
			g2.setStroke(_basicStroke);
			g2.drawString(Messages.getString("BUPSequencePanel.0018"), x + 15, y);
		}
		else {
			g2.setColor(Color.blue);
			if (_idealValue >= 0)
				g2.drawString(Messages.getString("BUPSequencePanel.0017"), x,y);
			else
				g2.drawString(Messages.getString("BUPSequencePanel.0023"), x,y);
		}
		y += CHSPACE_Y;

		// not norm test symbol
		if (!_hasOnlyNormTests) {
			// Marker legend entries appear only when the drawn set contains such results, as
			// recorded by createDrawList.
			g2.setColor(Color.blue);
			g2.drawString(Messages.getString("BUPSequencePanel.0007"), Math.max(w-LINE_OFFSET_X-240+17, LINE_OFFSET_X), y);
			g2.setColor(_noNormColor);
			g2.fillArc(w-LINE_OFFSET_X-240+5,y-7,6,6,0,360);
			g2.setColor(Color.blue);
			g2.drawLine(w-LINE_OFFSET_X-240+2,y-4,w-LINE_OFFSET_X-240+13,y-4);
			y+=lineWidth;
		}


		// not enoughs test symbol
		if (!_hasOnlyEnoughResults) {
			g2.setColor(Color.blue);
			g2.drawString(Messages.getString("BUPSequencePanel.0016"), Math.max(w-LINE_OFFSET_X-240+17, LINE_OFFSET_X), y);
			g2.setColor(_notEnoughColor);
			g2.fillArc(w-LINE_OFFSET_X-240+5,y-7,6,6,0,360);
			g2.setColor(Color.blue);
			g2.drawLine(w-LINE_OFFSET_X-240+2,y-4,w-LINE_OFFSET_X-240+13,y-4);
			y+=lineWidth;
		}

		g2.setColor(Color.black);

	}



	JComboBox<String> _comboBoxBeginDate = null;
	JComboBox<String> _comboBoxEndDate = null;

	JCheckBox _onlyNormTests = null;
	JCheckBox _onlyEnoughResults = null;

	/**
	 * Lists the dates of all results that pass the two filters, regardless of the date window,
	 * sorted and formatted with Util.dateTimeFormat, the same format that changeBeginDate and
	 * changeEndDate parse back.
	 */
	private String[] createComboBoxContent() {

		ArrayList<Date> list = new ArrayList<Date>();

		for (int i = 0; i < getResultListSize(); i++) {
			if ((doDrawOnlyNormTests() && !getResultAt(i).isNormTest()) ||
					(doDrawOnlyEnoughResults() && !getResultAt(i).hasEnoughResults()))
				continue;

			Date d = getResultAt(i).getDate();
			list.add(d);
		}

		// ArrayList.remove(Object) removes only the first null entry.
		list.remove(null);

		Date[] dateList = list.toArray(new Date[list.size()]);
		Arrays.sort(dateList);

		String[] content = new String[dateList.length];

		for (int i=0; i<dateList.length; i++)
			content[i] = Util.dateTimeFormat.format(dateList[i]);

		return content;
	}

	/**
	 * Starts with both selections spanning the whole list; the model receives the combo boxes as
	 * action listener and the check boxes as item listener, and the action commands name the
	 * source.
	 */
	public JPanel createControlPanel(BUPXSLViewerModel model) {

		JPanel controlPanel = new JPanel();

		String[] content = createComboBoxContent();
		_beginDateIndex = 0;
		_endDateIndex = content.length-1;

		// With nothing to draw, an empty panel is returned and the combo and check box fields stay
		// null.
		if (_resultDraw.size() > 0) {
			_comboBoxBeginDate = new JComboBox<String>(content);

			JLabel labelBegin = new JLabel(Messages.getString("BUPSequencePanel.0008") + " ");
			controlPanel.add(labelBegin);
			_comboBoxBeginDate.setSelectedIndex(_beginDateIndex);
			_comboBoxBeginDate.setActionCommand("changeBeginDate");
			_comboBoxBeginDate.addActionListener(model);
			controlPanel.add(_comboBoxBeginDate);
			JLabel labelEnd = new JLabel("   " + Messages.getString("BUPSequencePanel.0009") + " ");
			controlPanel.add(labelEnd);

			_comboBoxEndDate = new JComboBox<String>(content);
			_comboBoxEndDate.setSelectedIndex(_endDateIndex);
			_comboBoxEndDate.setActionCommand("changeEndDate");
			_comboBoxEndDate.addActionListener(model);
			controlPanel.add(_comboBoxEndDate);

			// ----------

			_onlyNormTests = new JCheckBox(Messages.getString("BUPSequencePanel.0010"));
			_onlyNormTests.setActionCommand("onlyNormTests");
			_onlyNormTests.addItemListener(model);
			_onlyNormTests.setSelected(doDrawOnlyNormTests());
			controlPanel.add(_onlyNormTests);

			_onlyEnoughResults = new JCheckBox(Messages.getString("BUPSequencePanel.0015"));
			_onlyEnoughResults.setActionCommand("onlyEnoughResults");
			_onlyEnoughResults.addItemListener(model);
			_onlyEnoughResults.setSelected(doDrawOnlyEnoughResults());
			controlPanel.add(_onlyEnoughResults);
		}

		return controlPanel;
	}



	/**
	 * Rebuilds the draw list from the chosen begin date to the current window end. Because
	 * createDrawList is called with useInternalDate, the window then shrinks to the dates actually
	 * drawn.
	 */
	public void changeBeginDate(Component parent) {

		if (_comboBoxBeginDate.getItemCount() == 0)
			return;

		// The guard skips events fired while setDrawNormTests or setDrawEnoughResults refill the
		// boxes.
		if (_isComboBoxUpdate) {
			return;
		}

		Date date = new Date();
		String sDate = null;
		try {
			sDate = (String)_comboBoxBeginDate.getSelectedItem();
			date = Util.dateTimeFormat.parse(sDate);

		} catch (Exception e) {
			return;
		}

		// A begin date after the window end would select nothing, so the previous selection and
		// its date are restored and an error dialog is shown.
		if (date.after(getMaxDate())) {
			_comboBoxBeginDate.setSelectedIndex(_beginDateIndex);
			try {
				date = Util.dateTimeFormat.parse(_comboBoxBeginDate.getItemAt(_beginDateIndex));
			} catch (Exception e) {
				return;
			}
			MTUtil.showMessageDialog(parent, Messages.getString("BUPSequencePanel.0011") + "\n", Messages.getString("BUPSequencePanel.0012"), JOptionPane.ERROR_MESSAGE);
		} else {
			_beginDateIndex = _comboBoxBeginDate.getSelectedIndex();
		}

		// The return value is ignored here; on false the draw list is empty and the repaint shows
		// the no-data message.
		createDrawList(date, getMaxDate(), true);
		repaint();
	}

	/**
	 * Mirror of changeBeginDate for the end of the window, with the end bound pushed one minute
	 * later.
	 */
	public void changeEndDate(Component parentView) {

		if (_comboBoxEndDate.getItemCount() == 0)
			return;

		if (_isComboBoxUpdate)
			return;

		Date date = new Date();

		try {

			String sDate = (String) _comboBoxEndDate.getSelectedItem();
			date = Util.dateTimeFormat.parse(sDate);

		} catch (Exception e) {
			return;
		}

		// add one minute
		long time = date.getTime();
		// Because createDrawList uses a strict after test, adding 60000 ms keeps results up to one
		// minute past the selected time inside the window.
		time += 60000;
		date.setTime(time);

		// An end before the window start is rejected in the same way, and the restored date gets
		// the same one-minute margin.
		if (date.before(getMinDate())) {
			_comboBoxEndDate.setSelectedIndex(_endDateIndex);
			try {
				date = new Date(Util.dateTimeFormat.parse(_comboBoxEndDate.getItemAt(_endDateIndex)).getTime() + 60000);
			} catch (Exception e) {
				return;
			}
			MTUtil.showMessageDialog(parentView, Messages.getString("BUPSequencePanel.0013") + "\n", Messages.getString("BUPSequencePanel.0014"), JOptionPane.ERROR_MESSAGE);
		} else {
			_endDateIndex = _comboBoxEndDate.getSelectedIndex();
		}

		// On false the draw list stays empty and the window bounds are unchanged.
		if (!createDrawList(getMinDate(), date, true)) {
			System.err.println("CreateDrawList: mark 2");
		}

		repaint();
	}

}
