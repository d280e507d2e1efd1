/*
 * Builds a Swing editor form and a one-page printout for the attributes stored under
 * Body/Trainingsentwicklung/ of an XML document. initView creates one labelled row per question
 * through DocumentGUIGenerator, and every input component carries a tag name such as
 * "schuljahrWiederholt@wert" that is relative to the prefix set on mainPanel_. actionPerformed and
 * keyTyped run on the Swing event thread and keep dependent inputs consistent: they enable,
 * disable and clear follow-up fields when a controlling radio button or checkbox changes. The
 * static getBook path needs no editor instance. It reads the same attributes, with the prefix
 * prepended, plus the patient's master-data document, and draws them with createPage0 into a Book
 * of one page.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.FormattedTextFieldFactory;
import com.privotix.meditools.xml.gui.XMLActionEventRadioButton;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLFormattedTextField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButtonGroup;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

/**
 * Serves as the editor's scrollable root and as its own action and key listener, so all
 * dependent-field logic lives in actionPerformed and keyTyped below.
 */
public class ed_TRAIN_1_0 extends XMLScrollPane implements XMLEditorExtension,
		ActionListener, KeyListener {

	private static final long serialVersionUID = 4885459184171365777L;

	/**
	 * Tag prefix for every component in the form; createPage0 keeps its own copy of the same
	 * string in xmltag, so a change here must be repeated there or the printout reads different
	 * nodes.
	 */
	private final String xmlPath = "Body/Trainingsentwicklung/"; //$NON-NLS-1$

	/**
	 * Viewport view of mainSP_; its left-aligned FlowLayout keeps mainPanel_gbl at its preferred
	 * size in the top-left corner instead of stretching it.
	 */
	private XMLPanel mainPanel_ = new XMLPanel();

	/**
	 * GridBag container that DocumentGUIGenerator fills row by row, one row per question.
	 */
	private XMLPanel mainPanel_gbl = new XMLPanel();

	/**
	 * Scroll pane handed out by getMainComponent and added to this pane as the last step of
	 * initView.
	 */
	private XMLScrollPane mainSP_ = new XMLScrollPane();

	/**
	 * Kept as a field because actionPerformed enables it on "ja" and disables and clears it on
	 * "nein" for schuljahrWiederholt.
	 */
	private XMLFormattedTextField _frage1_fld;

	/**
	 * Combo box for schulformRueckstufung@vorher, cleared and disabled together with
	 * _frage2_select2 when the "nein" button fires.
	 */
	private XMLComboBox _frage2_select1;

	/**
	 * Combo box for schulformRueckstufung@nachher; shares its enable state with _frage2_select1.
	 */
	private XMLComboBox _frage2_select2;

	/**
	 * Free-text field for other treatments; typing in it ticks _frage4_rb6, and unticking that box
	 * empties it.
	 */
	private XMLTextField _frage4_fld;

	/**
	 * Checkbox for lrsBehandlung@andere, the only checkbox in the form that has this class as its
	 * action listener.
	 */
	private XMLCheckBox _frage4_rb6;

	/**
	 * The six _frage14_ and _frage15_ fields are switched on and off as one block by the
	 * fremdspracheGelernt radio buttons.
	 */
	private XMLFormattedTextField _frage14_fld;

	private XMLFormattedTextField _frage14_fld2;

	private XMLComboBox _frage14_select1;

	private XMLFormattedTextField _frage15_fld;

	private XMLFormattedTextField _frage15_fld2;

	private XMLComboBox _frage15_select1;

	private static final int P = 0;

	/**
	 * Passed as the per-component entry in the int arrays given to add_txt_xcomp and add_xcomp;
	 * each call here gives exactly one entry per component.
	 */
	private static final int B = 1;

	private static final String BUTTON_ORIENTATION = "left"; //$NON-NLS-1$

	/**
	 * Dies ist die Default-Konstruktor
	 * 
	 */
	public ed_TRAIN_1_0() {

		// initView declares Exception, so any failure is caught here and printed, and construction
		// never throws to the caller.
		try {
			initView();
		} catch (Exception e) {
			// add(mainSP_) is the last statement of initView, so a failure earlier in it leaves
			// this pane without its content instead of failing construction.
			e.printStackTrace();
		}
	}

	/** {@inheritDoc} */
	@Override
	public JComponent getMainComponent() {
		// The host gets the inner scroll pane rather than this object, so the form's scroll pane
		// is what gets embedded.
		return mainSP_;
	}

	/** {@inheritDoc} */
	@Override
	public void setMainComponent(JComponent mainComponent) {
		// The main component is fixed by initView, so callers cannot replace it.
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void finalize() throws Throwable {
		// Runs the same teardown as an explicit destroy call before the superclass finalizer;
		// destroy currently does nothing.
		destroy();
		super.finalize();
	}

	/**
	 * No listeners or resources are released here; the components are owned by this pane and go
	 * with it.
	 */
	@Override
	public void destroy() {
	}

	/** {@inheritDoc} */
	public static Book getBook(Document document, PageFormat format,
			int defaultFontSize, boolean showForm) {
		// The cast throws ClassCastException for any Document that is not an XMLDocument; there is
		// no fallback.
		XMLDocument d = (XMLDocument) document;
		// Master data is looked up by the patient id in the document's descriptor; it supplies
		// name, birthdate and the other header fields.
		XMLDocument s = Database.getStammdatenDocument(d.getDescriptor()
				.getPatientid());
		// Only one page is appended, which matches the fixed "1/1" that createPage0 prints in its
		// header.
		Book book = new Book();

		// Page 0
		book.append(createPage0(format, d, s), format);

		return book;
	}

	/**
	 * @see XMLEditorExtension#getPageFormatProperty()
	 */
	public static String getPageFormatProperty() {
		// Returned as the page-format property name; it is the same word as the element that
		// xmlPath points into.
		return "Trainingsentwicklung"; //$NON-NLS-1$
	}

	/**
	 * @see XMLEditorExtension#isPageFormatEditable()
	 */
	public static boolean isPageFormatEditable() {
		// The user may change the page format; createPage0 derives table widths from
		// page.getWidth(), so the layout follows it.
		return true;
	}

	/**
	 * @see XMLEditorExtension#isFontSizeEditable()
	 */
	public static boolean isFontSizeEditable() {
		// createPage0 sets every font size itself, which is why font size is reported as not
		// editable.
		return false;
	}

	/**
	 * @see XMLEditorExtension#hasPrePrintForm()
	 */
	public static boolean hasPrePrintForm() {
		// getBook draws every table border and button itself, so no pre-printed form is involved.
		return false;
	}

	/**
	 * Returns the text "true" or "false", which is appended to the layoutString style so the round
	 * button is drawn filled or empty. The comparison ignores case, so a stored "Ja" still matches
	 * "ja". A missing attribute becomes "" in getDoc and yields "false".
	 */
	private static String getBVal(XMLDocument doc, String tag, String res) {
		return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));
	}

	/**
	 * Expects a path of the form "Element/Sub@attr" that resolves to an attribute node. If
	 * resolving or casting throws, the trace is printed and the empty string is returned, so a
	 * single missing value prints as a blank instead of aborting the page.
	 */
	private static String getDoc(XMLDocument doc, String path) {
		String result = ""; //$NON-NLS-1$
		try {
			result = ((Attr) doc.getNodeByPath(path)).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same lookup as getDoc, applied to the master-data document; it also returns the empty string
	 * on any exception.
	 */
	private static String getStd(XMLDocument std, String path) {
		String result = ""; //$NON-NLS-1$
		try {
			result = ((Attr) std.getNodeByPath(path)).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates page 0
	 * 
	 * @param pageformat
	 *            the pageformat
	 * @param d
	 *            the document
	 * @param s
	 *            the stammdaten
	 * @return the page
	 */
	private static Page createPage0(final PageFormat pageformat,
			XMLDocument d, XMLDocument s) {
		// Extra vertical space added after the heading block, before the patient table.
		int headingSpaceBottom = 12;
		// Five spaces pad each answer label so its text starts to the right of the round button
		// drawn at the label's start.
		String buttonSpace = "     "; //$NON-NLS-1$
		Page page = new Page(pageformat);

		// offset in Document
		String xmltag = "Body/Trainingsentwicklung/"; //$NON-NLS-1$
		// Question tables are 100 points narrower than the page. For example, a page width of 500
		// gives 400, split by column1width and column2width into 220 for the question and 180 for
		// the answer.
		float tableWidth = page.getWidth() - 100;
		// Base row height; question tables use multiples of it, and answer buttons are spaced one
		// step below it, at 11 points.
		int tableRowHeight = 13;
		float column1width = 0.55f;
		float column2width = 0.45f;
		double[] tableColumns = { column1width, column2width };

		// penYbefore holds the top of the current question table; penXafter and penYafter hold
		// where the pen stood after the table, so the answer overlay can be drawn and the pen then
		// put back.
		float penYbefore = 0;
		float penXafter = 0;
		float penYafter = 0;
		int rowCount = 0;

		// Header
		page.setFont("Arial", Font.BOLD, 7); //$NON-NLS-1$
		// The header title is printed at x 20 and the page counter near the right edge, both on
		// the same top line.
		page.movePen(20, 0);
		page.printString(Messages.getString("ed_TRAIN_1_0.0000")); //$NON-NLS-1$
		page.movePen(page.getWidth() - 20, 0);
		// Fixed counter, because getBook always builds a single page.
		page.printString("1/1"); //$NON-NLS-1$

		// header line
		page.layoutHorizontalLine(0, 9, page.getWidth());

		// The two newLine calls step down past the header rule drawn at y 9 and then add a 4-point
		// gap.
		page.newLine(9);
		page.newLine(4);

		// heading
		page.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$
		// Heading in 18-point bold, centred over the full page width with a line height of 21.
		page.layoutString(Messages.getString("ed_TRAIN_1_0.0001"), //$NON-NLS-1$
				page.getWidth(), "center", false, 21); //$NON-NLS-1$
		page.newLine();
		page.movePen(0, 20);

		page.newLine(11);
		page.newLine(headingSpaceBottom);
		// Body text for the patient table is 8-point plain.
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1);

		// The birthdate is read as text and expected in day.month.year form; it is printed as-is
		// and also parsed for the age.
		String birthdateStr = getStd(s, "Body/Proband@birthdate"); //$NON-NLS-1$
		// Placeholder text that stays in the age cell whenever parsing below fails.
		String alterStr = Messages.getString("ed_TRAIN_1_0.0002"); //$NON-NLS-1$
		try {
			// The regex "[.]" matches a literal dot; a bare "." would match every character. For
			// example, "07.03.2010" splits into 7, 3 and 2010, and 3 becomes month index 2.
			String[] parts = birthdateStr.split("[.]"); //$NON-NLS-1$
			int day = Integer.parseInt(parts[0]);
			int month = Integer.parseInt(parts[1]) - 1; // in calendar the months
														// go from 0 to 11
			int year = Integer.parseInt(parts[2]);

			// getInstance starts at the current moment and set replaces only year, month and day,
			// so the time-of-day fields keep their current values.
			Calendar birthdate = Calendar.getInstance();

			birthdate.set(year, month, day);
			// Age from the parsed birthdate up to now. An empty birthdate string fails parseInt
			// with NumberFormatException, so the placeholder from above is kept.
			alterStr = ""
					+ MTUtil.computeAge(birthdate.getTime(), new Date()); //$NON-NLS-1$
		} catch (java.lang.NumberFormatException nex) {
			nex.printStackTrace();
		} catch (IllegalArgumentException iex) {
			iex.printStackTrace();
		}
		// Only the exact stored values "female" and "male" are translated; any other value,
		// including an empty one, prints as a blank cell.
		String sexStr = getDoc(s, "Body/Proband/Anamnese@sex"); //$NON-NLS-1$
		if (sexStr.equals("female")) { //$NON-NLS-1$
			sexStr = Messages.getString("ed_TRAIN_1_0.0003"); //$NON-NLS-1$
		} else if (sexStr.equals("male")) { //$NON-NLS-1$
			sexStr = Messages.getString("ed_TRAIN_1_0.0004"); //$NON-NLS-1$
		} else {
			sexStr = ""; //$NON-NLS-1$
		}
		// Patient header: three rows of label/value pairs across the full page width, in columns
		// of 15, 35, 15 and 35 percent. A cell given as a String array carries its text first and
		// style options second, as the christian-name cell does with "fontbold".
		page.printTable(
				page.getWidth(),
				tableRowHeight,
				new double[] { 0.15, 0.35, 0.15, 0.35 },
				new Object[][] {
						{
								Messages.getString("ed_TRAIN_1_0.0005"), getStd(s, "Body/Proband/Name@surname"), Messages.getString("ed_TRAIN_1_0.0006"), getDoc(s, "Body/Proband/ChildProperties@schulart") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
						{
								Messages.getString("ed_TRAIN_1_0.0007"), new String[] { getStd(s, "Body/Proband/Name@christianname"), "fontbold" }, Messages.getString("ed_TRAIN_1_0.0008"), sexStr }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						{
								Messages.getString("ed_TRAIN_1_0.0009"), birthdateStr, Messages.getString("ed_TRAIN_1_0.0010"), alterStr } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// First table

		page.newLine(2);
		// Wider horizontal inset for the question tables than for the patient table above.
		page.setTableInset(5, 1);

		// Captured before the table is drawn, because the answer buttons are positioned relative
		// to the table's top edge.
		penYbefore = page._pen.y;
		// Each question is a one-row table: the question text wraps in the left cell and the right
		// cell is left empty, so the buttons can be drawn over it afterwards. This table is two
		// rows high, 26 points.
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0011"), ",wrap" }, new String[] { "", "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Moves the pen below the table; that position is saved next and restored once the overlay
		// is finished.
		page.newLine();

		// Frage 1
		rowCount = 0;
		// Records where the next table must start, because drawing the buttons moves the pen back
		// up into this table.
		penXafter = page._pen.x;
		penYafter = page._pen.y;

		// x is the start of the right column plus 2, and y steps 11 points per option from 2 below
		// the table top. For example, with penYbefore 100 the options land at 102, 113 and so on;
		// the post-increment makes the first option use row 0.
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		// A style containing "button,round" draws a round option mark before the text, filled when
		// the trailing getBVal result is "true". This one stands for the stored value "nein".
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0012"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "schuljahrWiederholt@wert", "nein"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		// The "ja" mark is drawn with no text; the next layoutString has no movePen before it, so
		// the grade follows on from where this call leaves the pen.
		page.layoutString("", 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "schuljahrWiederholt@wert", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0013") + ": " + getDoc(d, xmltag + "schuljahrWiederholt@klassenstufe"), 0, "fontsize7", true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Restores the position saved after the table, so the next question starts below this
		// table and not below the overlay.
		page.movePen(penXafter, penYafter);

		// Frage 2

		penYbefore = page._pen.y;
		// Same two-row table and overlay pattern as the previous question, reading
		// schulformRueckstufung.
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0014"), ",wrap" }, new String[] { "", "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		page.newLine();

		rowCount = 0;
		penXafter = page._pen.x;
		penYafter = page._pen.y;

		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0015"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "schulformRueckstufung@wert", "nein"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		// The "ja" mark is followed on the same line by the stored before and after values.
		page.layoutString("", 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "schulformRueckstufung@wert", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0016") + " " + getDoc(d, xmltag + "schulformRueckstufung@vorher") + " " + Messages.getString("ed_TRAIN_1_0.0017") + " " + getDoc(d, xmltag + "schulformRueckstufung@nachher"), 0, "fontsize7", true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		// Pen returns below the table before the next question is drawn.
		page.movePen(penXafter, penYafter);

		// Frage 3
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0018"), ",wrap" }, new String[] { " " + getDoc(d, xmltag + "lsrDiagnostiziert@jahre") + " " + Messages.getString("ed_TRAIN_1_0.0019") + " " + getDoc(d, xmltag + "lsrDiagnostiziert@monate") + " " + Messages.getString("ed_TRAIN_1_0.0020"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		// The answer text here goes directly into the right cell, so no overlay and no pen
		// bookkeeping are needed.
		page.newLine();

		// Frage 4
		penYbefore = page._pen.y;
		// Six rows high (78 points) so that six options spaced 11 points apart (66 points in
		// total) fit inside the right cell.
		page.printTable(tableWidth, tableRowHeight * 6, tableColumns,
				new Object[][] { { new String[] {

				Messages.getString("ed_TRAIN_1_0.0021"), ",wrap" }, new String[] { "", "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		page.newLine();

		rowCount = 0;
		penXafter = page._pen.x;
		penYafter = page._pen.y;

		// Each treatment flag is compared with "ja" on its own, so several marks can be filled at
		// once, matching the independent checkboxes in the editor.
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0022"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "lrsBehandlung@foerderunterricht", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0023"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "lrsBehandlung@logopaedie", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0024"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "lrsBehandlung@ergotherapie", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0025"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "lrsBehandlung@bbtraining", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0026"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "lrsBehandlung@nachhilfe", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		// The last option shows the free-text treatments in its label, while the andere flag
		// decides whether its mark is filled.
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0027") + ": " + getDoc(d, xmltag + "lrsBehandlung@anderebehandlungen"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "lrsBehandlung@andere", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Restores the pen after the six options.
		page.movePen(penXafter, penYafter);

		// Frage 5
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0028"), ",wrap" }, new String[] { " " + getDoc(d, xmltag + "bbTrainingBegonnen@jahre") + " " + Messages.getString("ed_TRAIN_1_0.0029") + " " + getDoc(d, xmltag + "bbTrainingBegonnen@monate") + " " + Messages.getString("ed_TRAIN_1_0.0030"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		// Answer years and months are printed inline; a missing attribute leaves a blank between
		// the labels.
		page.newLine();

		// Frage 6
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0031"), ",wrap" }, new String[] { " " + getDoc(d, xmltag + "bbTrainingDauer@monate") + " " + Messages.getString("ed_TRAIN_1_0.0032"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// Single stored month count printed in the answer cell.
		page.newLine();

		// Frage 7
		penYbefore = page._pen.y;
		// Two-row table for the zusaetzlichesLateraltraining choice; "ja" is listed before "nein",
		// in the same order as the editor's buttons.
		page.printTable(tableWidth, tableRowHeight * 2, tableColumns,
				new Object[][] { { new String[] {

				Messages.getString("ed_TRAIN_1_0.0033"), ",wrap" }, new String[] { "", "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		page.newLine();

		rowCount = 0;
		penXafter = page._pen.x;
		penYafter = page._pen.y;

		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0034"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "zusaetzlichesLateraltraining@wert", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0035"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "zusaetzlichesLateraltraining@wert", "nein"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Pen restored below the table.
		page.movePen(penXafter, penYafter);

		// Frage 8
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0036"), ",wrap" }, new String[] { " " + getDoc(d, xmltag + "lateralTrainingDauer@monate") + " " + Messages.getString("ed_TRAIN_1_0.0037"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// Duration in months printed inline.
		page.newLine();

		// Frage 9
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0038"), ",wrap" }, new String[] { " " + getDoc(d, xmltag + "wieHaeufigTrainiert@tageprowoche") + " " + Messages.getString("ed_TRAIN_1_0.0039") + " " + getDoc(d, xmltag + "wieHaeufigTrainiert@minutenprotag") + " " + Messages.getString("ed_TRAIN_1_0.0040"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// Days per week and minutes per day are printed inline from their two attributes.
		page.newLine();

		// Frage 10
		penYbefore = page._pen.y;
		// Three rows high (39 points) for three options. The compared strings must match the
		// checked values set in initView exactly, including the space in "gleich geblieben", or no
		// mark is filled.
		page.printTable(tableWidth, tableRowHeight * 3, tableColumns,
				new Object[][] { { new String[] {

				Messages.getString("ed_TRAIN_1_0.0041"), ",wrap" }, new String[] { "", "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		page.newLine();

		rowCount = 0;
		penXafter = page._pen.x;
		penYafter = page._pen.y;

		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0042"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "entwicklungDiktatleistungen@wert", "verschlechtert"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0043"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "entwicklungDiktatleistungen@wert", "gleich geblieben"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0044"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "entwicklungDiktatleistungen@wert", "verbessert"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Pen restored below the three-option table.
		page.movePen(penXafter, penYafter);

		// Frage 11
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0045"), ",wrap" }, new String[] { " " + Messages.getString("ed_TRAIN_1_0.0046") + ": " + getDoc(d, xmltag + "zensurVorTraining@wert") + "," + " " + Messages.getString("ed_TRAIN_1_0.0047") + " " + "(" + Messages.getString("ed_TRAIN_1_0.0048") + "/" + Messages.getString("ed_TRAIN_1_0.0049") + ")" + ": " + getDoc(d, xmltag + "zensurVorTraining@monat") + " / " + getDoc(d, xmltag + "zensurVorTraining@jahr"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
		// Grade, then month and year separated by " / "; the month is printed as whatever value
		// the month combo box stored.
		page.newLine();

		// Frage 12
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0050"), ",wrap" }, new String[] { " " + Messages.getString("ed_TRAIN_1_0.0051") + ": " + getDoc(d, xmltag + "zensurNachTraining@wert") + "," + " " + Messages.getString("ed_TRAIN_1_0.0052") + " " + "(" + Messages.getString("ed_TRAIN_1_0.0053") + "/" + Messages.getString("ed_TRAIN_1_0.0054") + ")" + ": " + getDoc(d, xmltag + "zensurNachTraining@monat") + " / " + getDoc(d, xmltag + "zensurNachTraining@jahr"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
		// Same layout as the preceding grade question, reading zensurNachTraining.
		page.newLine();

		// Frage 13
		penYbefore = page._pen.y;
		// Two-row table for the fremdspracheGelernt yes/no choice, drawn with the same overlay
		// pattern.
		page.printTable(tableWidth, tableRowHeight * 2, tableColumns,
				new Object[][] { { new String[] {

				Messages.getString("ed_TRAIN_1_0.0055"), ",wrap" }, new String[] { "", "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		page.newLine();

		rowCount = 0;
		penXafter = page._pen.x;
		penYafter = page._pen.y;

		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0056"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "fremdspracheGelernt@wert", "ja"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.movePen(tableWidth * column1width + 2, rowCount++
				* (tableRowHeight - 2) + penYbefore + 2);
		page.layoutString(
				buttonSpace
						+ " " + Messages.getString("ed_TRAIN_1_0.0057"), 0, "button,round,left,fontsize7," + getBVal(d, xmltag + "fremdspracheGelernt@wert", "nein"), true, 10); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Pen restored below the table.
		page.movePen(penXafter, penYafter);

		// Frage 14
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0058"), ",wrap" }, new String[] { " " + Messages.getString("ed_TRAIN_1_0.0059") + ": " + getDoc(d, xmltag + "zensurFremdspracheVorTraining@wert") + "," + " " + Messages.getString("ed_TRAIN_1_0.0060") + " " + "(" + Messages.getString("ed_TRAIN_1_0.0061") + "/" + Messages.getString("ed_TRAIN_1_0.0062") + ")" + ": " + getDoc(d, xmltag + "zensurFremdspracheVorTraining@monat") + " / " + getDoc(d, xmltag + "zensurFremdspracheVorTraining@jahr"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
		// Language grade before training, printed even when fremdspracheGelernt is "nein"; the
		// editor clears these values in that case, so they normally print blank.
		page.newLine();

		// Frage 15
		page.printTable(
				tableWidth,
				tableRowHeight * 2,
				tableColumns,
				new Object[][] { {
						new String[] { Messages.getString("ed_TRAIN_1_0.0063"), ",wrap" }, new String[] { " " + Messages.getString("ed_TRAIN_1_0.0064") + ": " + getDoc(d, xmltag + "zensurFremdspracheNachTraining@wert") + "," + " " + Messages.getString("ed_TRAIN_1_0.0065") + " " + "(" + Messages.getString("ed_TRAIN_1_0.0066") + "/" + Messages.getString("ed_TRAIN_1_0.0067") + ")" + ": " + getDoc(d, xmltag + "zensurFremdspracheNachTraining@monat") + " / " + getDoc(d, xmltag + "zensurFremdspracheNachTraining@jahr"), "" } } }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
		// Last question row; nothing further is placed in the body after it.
		page.newLine();

		// Copyright
		page.movePen(0, page.getHeight() - 11);
		// Footer text is reset to 8-point plain, since the question rows used 7-point button text.
		page.setStyle(Font.PLAIN, 8);
		// One centred footer line near the bottom edge, with a line height of 11.
		page.layoutString(
				"\u00A9 Beispiel Medizintechnik, Musterweg 1, D-00000 Musterstadt, " + Messages.getString("ed_TRAIN_1_0.0068") + ": +49 " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						"(" + "0)000 - 0 00 00-0" + "," + " " + Messages.getString("ed_TRAIN_1_0.0069") + ": +49 " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						"(" + "0)000 - 0 00 00-22", page.getWidth(), "center", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				false, 11);

		return page;
	}

	/**
	 * Initialisiert die GUI
	 * 
	 * @throws Exception
	 */
	private void initView() throws Exception {
		// The inner scroll pane has no border of its own, because it sits inside this pane.
		mainSP_.setBorder(null);
		mainSP_.setViewportView(mainPanel_);
		// Child tags are relative to this prefix; the print path prepends the same prefix, for
		// example Body/Trainingsentwicklung/schuljahrWiederholt@wert, so tag names here and paths
		// in createPage0 must change together.
		mainPanel_.setTagName(xmlPath);
		mainPanel_.setLayout(new FlowLayout(FlowLayout.LEFT));
		mainPanel_gbl.setLayout(new GridBagLayout());
		mainPanel_.add(mainPanel_gbl);
		// Minimum size of 600 by 600 for the form panel.
		mainPanel_.setMinimumSize(new Dimension(600, 600));

		// The generator adds every labelled row below into mainPanel_gbl.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mainPanel_gbl, "", //$NON-NLS-1$
				"", true);
		// offset der GUI-Komponenten im GridBag
		int ridx = 0;
		// ridx is incremented after each added row, so the insertion order below is the on-screen
		// row order.
		int cidx = 0;
		gui.setTextFieldWidth(25);
		gui.add_main_heading(ridx++, cidx, Messages
				.getString("ed_TRAIN_1_0.0070"), 5); //$NON-NLS-1$

		// Minimum, maximum and preferred label widths are all 450, so every question label has the
		// same width and the answer column lines up.
		gui.setLabelMaxWidth(450);
		gui.setLabelMinWidth(450);
		gui.setLabelPrefWidth(450);
		gui.add_newLine(ridx++);
		// 1. Frage
		XMLActionEventRadioButton rb1 = new XMLActionEventRadioButton();
		rb1.setText(Messages.getString("ed_TRAIN_1_0.0071")); //$NON-NLS-1$
		// rb1 and rb2 write the same attribute: the selected button stores its checked value and
		// the other stores "", which is why the print code compares with "nein" and "ja".
		rb1.setTagName("schuljahrWiederholt@wert"); //$NON-NLS-1$
		rb1.setActionCommand("schuljahrWiederholt"); //$NON-NLS-1$
		rb1.setCheckedValue("nein"); //$NON-NLS-1$
		rb1.setUncheckedValue(""); //$NON-NLS-1$
		// Clicking either button runs actionPerformed, which enables or disables the grade field
		// according to the firing button's checked value.
		rb1.addActionListener(this);

		XMLActionEventRadioButton rb2 = new XMLActionEventRadioButton();
		rb2.setText(Messages.getString("ed_TRAIN_1_0.0072")); //$NON-NLS-1$
		rb2.setTagName("schuljahrWiederholt@wert"); //$NON-NLS-1$
		rb2.setActionCommand("schuljahrWiederholt"); //$NON-NLS-1$
		rb2.setCheckedValue("ja"); //$NON-NLS-1$
		rb2.setUncheckedValue(""); //$NON-NLS-1$
		rb2.addActionListener(this);
		// The group makes the two buttons mutually exclusive, so at most one value is stored.
		XMLRadioButtonGroup grp = new XMLRadioButtonGroup();
		grp.add(rb1);
		grp.add(rb2);

		_frage1_fld = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		_frage1_fld.setTagName("schuljahrWiederholt@klassenstufe"); //$NON-NLS-1$
		// Starts disabled and is only enabled when the "ja" button fires an action.
		_frage1_fld.setEnabled(false);
		_frage1_fld.setItemsEnabled(true, false, false);

		XMLPanel panel = new XMLPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
		panel.add(rb1);
		panel.add(rb2);
		panel.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0073") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel.add(_frage1_fld);

		// One row: the question label on the left and the panel of inputs on the right.
		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0074"), new JComponent[] { panel }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 2. Frage
		XMLActionEventRadioButton rb11 = new XMLActionEventRadioButton();
		rb11.setText(Messages.getString("ed_TRAIN_1_0.0075")); //$NON-NLS-1$
		rb11.setTagName("schulformRueckstufung@wert"); //$NON-NLS-1$
		rb11.setActionCommand("schulformRueckstufung"); //$NON-NLS-1$
		rb11.setCheckedValue("nein"); //$NON-NLS-1$
		rb11.setUncheckedValue(""); //$NON-NLS-1$
		rb11.addActionListener(this);

		XMLActionEventRadioButton rb21 = new XMLActionEventRadioButton();
		rb21.setText(Messages.getString("ed_TRAIN_1_0.0076")); //$NON-NLS-1$
		rb21.setTagName("schulformRueckstufung@wert"); //$NON-NLS-1$
		rb21.setActionCommand("schulformRueckstufung"); //$NON-NLS-1$
		rb21.setCheckedValue("ja"); //$NON-NLS-1$
		rb21.setUncheckedValue(""); //$NON-NLS-1$
		rb21.addActionListener(this);

		XMLRadioButtonGroup grp1 = new XMLRadioButtonGroup();
		grp1.add(rb11);
		grp1.add(rb21);

		// Editable, so a value outside the combobox_schulform list can also be typed.
		_frage2_select1 = new XMLComboBox();
		_frage2_select1.setListKey("combobox_schulform"); //$NON-NLS-1$
		_frage2_select1.setTagName("schulformRueckstufung@vorher"); //$NON-NLS-1$
		_frage2_select1.setEditable(true);
		// Starts disabled; the schulformRueckstufung branch of actionPerformed enables it.
		_frage2_select1.setEnabled(false);

		_frage2_select2 = new XMLComboBox();
		_frage2_select2.setListKey("combobox_schulform"); //$NON-NLS-1$
		_frage2_select2.setTagName("schulformRueckstufung@nachher"); //$NON-NLS-1$
		_frage2_select2.setEditable(true);
		_frage2_select2.setEnabled(false);

		XMLPanel panel1 = new XMLPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
		panel1.add(rb11);
		panel1.add(rb21);
		panel1.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0077") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel1.add(_frage2_select1);
		panel1.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0078") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel1.add(_frage2_select2);

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0079"), new JComponent[] { panel1 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 3.Frage
		XMLPanel compPanel = new XMLPanel();
		// Year and month fields with no listeners; they are always enabled.
		compPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

		XMLFormattedTextField fld = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld.setTagName("lsrDiagnostiziert@jahre"); //$NON-NLS-1$
		fld.setItemsEnabled(true, false, false);
		XMLFormattedTextField fld2 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld2.setTagName("lsrDiagnostiziert@monate"); //$NON-NLS-1$
		fld2.setItemsEnabled(true, false, false);
		compPanel.add(fld);
		compPanel.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0080") + " ")); //$NON-NLS-1$ //$NON-NLS-2$
		compPanel.add(fld2);
		compPanel.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0081"))); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0082"), new JComponent[] { compPanel }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$ 

		// 4. Frage
		XMLCheckBox rb12 = new XMLCheckBox();
		// The checkboxes store "ja" or "nein", never "", because each one has its own attribute
		// instead of sharing one as the radio buttons do.
		rb12.setText(Messages.getString("ed_TRAIN_1_0.0083") + " "); //$NON-NLS-1$ //$NON-NLS-2$
		rb12.setTagName("lrsBehandlung@foerderunterricht"); //$NON-NLS-1$
		rb12.setActionCommand("lrsBehandlung_foerderunterricht"); //$NON-NLS-1$
		rb12.setCheckedValue("ja"); //$NON-NLS-1$
		rb12.setUncheckedValue("nein"); //$NON-NLS-1$

		XMLCheckBox rb22 = new XMLCheckBox();
		rb22.setText(Messages.getString("ed_TRAIN_1_0.0084") + " "); //$NON-NLS-1$ //$NON-NLS-2$
		rb22.setTagName("lrsBehandlung@logopaedie"); //$NON-NLS-1$
		rb22.setActionCommand("lrsBehandlung_logopaedie"); //$NON-NLS-1$
		rb22.setCheckedValue("ja"); //$NON-NLS-1$
		rb22.setUncheckedValue("nein"); //$NON-NLS-1$

		XMLCheckBox rb3 = new XMLCheckBox();
		rb3.setText(Messages.getString("ed_TRAIN_1_0.0085") + " "); //$NON-NLS-1$ //$NON-NLS-2$
		rb3.setTagName("lrsBehandlung@ergotherapie"); //$NON-NLS-1$
		rb3.setActionCommand("lrsBehandlung_ergotherapie"); //$NON-NLS-1$
		rb3.setCheckedValue("ja"); //$NON-NLS-1$
		rb3.setUncheckedValue("nein"); //$NON-NLS-1$

		XMLCheckBox rb4 = new XMLCheckBox();
		rb4.setText(Messages.getString("ed_TRAIN_1_0.0086") + " "); //$NON-NLS-1$ //$NON-NLS-2$
		rb4.setTagName("lrsBehandlung@bbtraining"); //$NON-NLS-1$
		rb4.setActionCommand("lrsBehandlung_bbtraining"); //$NON-NLS-1$
		rb4.setCheckedValue("ja"); //$NON-NLS-1$
		rb4.setUncheckedValue("nein"); //$NON-NLS-1$

		XMLCheckBox rb5 = new XMLCheckBox();
		rb5.setText(Messages.getString("ed_TRAIN_1_0.0087") + " "); //$NON-NLS-1$ //$NON-NLS-2$
		rb5.setTagName("lrsBehandlung@nachhilfe"); //$NON-NLS-1$
		rb5.setActionCommand("lrsBehandlung_nachhilfe"); //$NON-NLS-1$
		rb5.setCheckedValue("ja"); //$NON-NLS-1$
		rb5.setUncheckedValue("nein"); //$NON-NLS-1$

		_frage4_rb6 = new XMLCheckBox();
		_frage4_rb6.setText(Messages.getString("ed_TRAIN_1_0.0088") + " "); //$NON-NLS-1$ //$NON-NLS-2$
		_frage4_rb6.setTagName("lrsBehandlung@andere"); //$NON-NLS-1$
		_frage4_rb6.setActionCommand("lrsBehandlung_andere"); //$NON-NLS-1$
		_frage4_rb6.setCheckedValue("ja"); //$NON-NLS-1$
		_frage4_rb6.setUncheckedValue("nein"); //$NON-NLS-1$
		// Only this checkbox has a listener, so that unticking it clears the free-text field.
		_frage4_rb6.addActionListener(this);

		_frage4_fld = new XMLTextField();
		_frage4_fld.setTagName("lrsBehandlung@anderebehandlungen"); //$NON-NLS-1$
		// Fixed 65 by 19 size so the field sits beside its checkbox in one grid cell.
		_frage4_fld.setMinimumSize(new Dimension(65, 19));
		_frage4_fld.setMaximumSize(new Dimension(65, 19));
		_frage4_fld.setPreferredSize(new Dimension(65, 19));
		// keyTyped ticks _frage4_rb6 as soon as the user types here.
		_frage4_fld.addKeyListener(this);
		_frage4_fld.setItemsEnabled(true, false, true);

		XMLPanel anderePanel = new XMLPanel();
		anderePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		anderePanel.add(_frage4_rb6);
		anderePanel.add(_frage4_fld);

		XMLPanel panel2 = new XMLPanel();
		// Six options fill the 2 by 3 grid row by row; anderePanel takes the last cell.
		panel2.setLayout(new GridLayout(2, 3));

		panel2.add(rb12);
		panel2.add(rb22);
		panel2.add(rb3);
		panel2.add(rb4);
		panel2.add(rb5);
		panel2.add(anderePanel);

		// Frage 4 zerlegt in mehrere Zeilen
		JPanel panel_txt = new JPanel();
		// The long question text is split over two stacked labels.
		panel_txt.setLayout(new GridLayout(2, 1));
		panel_txt.add(new JLabel(" " //$NON-NLS-1$
				+ Messages.getString("ed_TRAIN_1_0.0089"))); //$NON-NLS-1$
		panel_txt.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0090"))); //$NON-NLS-1$ //$NON-NLS-2$
		// Placed with add_xcomp at column 0 instead of add_txt_xcomp, anchored to the top left and
		// not resized, so the two-line label and the grid align at their tops.
		gui.add_xcomp(
				ridx++,
				0,
				new JComponent[] { panel_txt, panel2 },
				new int[] { B,
						B },
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				false);

		// 5. Frage
		XMLPanel compPanel1 = new XMLPanel();
		// Year and month fields for bbTrainingBegonnen, always enabled.
		compPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

		XMLFormattedTextField fld1 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld1.setTagName("bbTrainingBegonnen@jahre"); //$NON-NLS-1$
		fld1.setItemsEnabled(true, false, false);
		XMLFormattedTextField fld21 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld21.setTagName("bbTrainingBegonnen@monate"); //$NON-NLS-1$
		fld21.setItemsEnabled(true, false, false);
		compPanel1.add(fld1);
		compPanel1.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0091") + " ")); //$NON-NLS-1$ //$NON-NLS-2$
		compPanel1.add(fld21);
		compPanel1.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0092"))); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0093"), new JComponent[] { compPanel1 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 6. Frage
		XMLPanel compPanel2 = new XMLPanel();
		// Single month-count field for bbTrainingDauer.
		compPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

		XMLFormattedTextField fld3 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld3.setTagName("bbTrainingDauer@monate"); //$NON-NLS-1$
		fld3.setItemsEnabled(true, false, false);
		compPanel2.add(fld3);
		compPanel2.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0094"))); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0095"), new JComponent[] { compPanel2 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 7. Frage
		XMLActionEventRadioButton rb13 = new XMLActionEventRadioButton();
		// This yes/no pair has no listener, because no other input depends on it.
		rb13.setText(Messages.getString("ed_TRAIN_1_0.0096")); //$NON-NLS-1$
		rb13.setTagName("zusaetzlichesLateraltraining@wert"); //$NON-NLS-1$
		rb13.setActionCommand("zusaetzlichesLateraltraining"); //$NON-NLS-1$
		rb13.setCheckedValue("ja"); //$NON-NLS-1$
		rb13.setUncheckedValue(""); //$NON-NLS-1$

		XMLActionEventRadioButton rb23 = new XMLActionEventRadioButton();
		rb23.setText(Messages.getString("ed_TRAIN_1_0.0097")); //$NON-NLS-1$
		rb23.setTagName("zusaetzlichesLateraltraining@wert"); //$NON-NLS-1$
		rb23.setActionCommand("zusaetzlichesLateraltraining"); //$NON-NLS-1$
		rb23.setCheckedValue("nein"); //$NON-NLS-1$
		rb23.setUncheckedValue(""); //$NON-NLS-1$

		XMLRadioButtonGroup grp2 = new XMLRadioButtonGroup();
		grp2.add(rb13);
		grp2.add(rb23);

		XMLPanel panel3 = new XMLPanel();
		panel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
		panel3.add(rb13);
		panel3.add(rb23);

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0098"), new JComponent[] { panel3 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 8. Frage
		XMLPanel compPanel3 = new XMLPanel();
		// Month-count field for lateralTrainingDauer.
		compPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

		XMLFormattedTextField fld4 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld4.setTagName("lateralTrainingDauer@monate"); //$NON-NLS-1$
		fld4.setItemsEnabled(true, false, false);
		compPanel3.add(fld4);
		compPanel3.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0099"))); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0100"), new JComponent[] { compPanel3 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 9. Frage
		XMLPanel compPanel4 = new XMLPanel();
		compPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

		// The first factory argument is 1 here, where the other count fields use 2 and the year
		// fields use 4.
		XMLFormattedTextField fld5 = FormattedTextFieldFactory
				.createDigitTextField(1, SystemColor.control);
		fld5.setTagName("wieHaeufigTrainiert@tageprowoche"); //$NON-NLS-1$
		fld5.setItemsEnabled(true, false, false);
		XMLFormattedTextField fld22 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld22.setTagName("wieHaeufigTrainiert@minutenprotag"); //$NON-NLS-1$
		fld22.setItemsEnabled(true, false, false);
		compPanel4.add(fld5);
		compPanel4.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0101") + " ")); //$NON-NLS-1$ //$NON-NLS-2$
		compPanel4.add(fld22);
		compPanel4.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0102"))); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0103"), new JComponent[] { compPanel4 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 10.Frage
		XMLActionEventRadioButton rb14 = new XMLActionEventRadioButton();
		// Three exclusive options that share one attribute; each stores its own checked value.
		rb14.setText(Messages.getString("ed_TRAIN_1_0.0104")); //$NON-NLS-1$
		rb14.setTagName("entwicklungDiktatleistungen@wert"); //$NON-NLS-1$
		rb14.setActionCommand("entwicklungDiktatleistungen"); //$NON-NLS-1$
		rb14.setCheckedValue("verschlechtert"); //$NON-NLS-1$
		rb14.setUncheckedValue(""); //$NON-NLS-1$

		XMLActionEventRadioButton rb24 = new XMLActionEventRadioButton();
		rb24.setText(Messages.getString("ed_TRAIN_1_0.0105")); //$NON-NLS-1$
		rb24.setTagName("entwicklungDiktatleistungen@wert"); //$NON-NLS-1$
		rb24.setActionCommand("entwicklungDiktatleistungen"); //$NON-NLS-1$
		rb24.setCheckedValue("gleich geblieben"); //$NON-NLS-1$
		rb24.setUncheckedValue(""); //$NON-NLS-1$

		XMLActionEventRadioButton rb31 = new XMLActionEventRadioButton();
		rb31.setText(Messages.getString("ed_TRAIN_1_0.0106")); //$NON-NLS-1$
		rb31.setTagName("entwicklungDiktatleistungen@wert"); //$NON-NLS-1$
		rb31.setActionCommand("entwicklungDiktatleistungen"); //$NON-NLS-1$
		rb31.setCheckedValue("verbessert"); //$NON-NLS-1$
		rb31.setUncheckedValue(""); //$NON-NLS-1$

		XMLRadioButtonGroup grp3 = new XMLRadioButtonGroup();
		grp3.add(rb14);
		grp3.add(rb24);
		grp3.add(rb31);

		XMLPanel panel4 = new XMLPanel();
		panel4.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
		panel4.add(rb14);
		panel4.add(rb24);
		panel4.add(rb31);

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0107"), new JComponent[] { panel4 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 11. Frage
		XMLFormattedTextField fld6 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld6.setTagName("zensurVorTraining@wert"); //$NON-NLS-1$
		fld6.setItemsEnabled(true, false, false);
		// The month combo box reads its entries from the list key combobox_datum_monat.
		XMLComboBox select1 = new XMLComboBox();
		select1.setListKey("combobox_datum_monat"); //$NON-NLS-1$
		select1.setTagName("zensurVorTraining@monat"); //$NON-NLS-1$

		XMLFormattedTextField fld23 = FormattedTextFieldFactory
				.createDigitTextField(4, SystemColor.control);
		fld23.setTagName("zensurVorTraining@jahr"); //$NON-NLS-1$
		fld23.setItemsEnabled(true, false, false);

		XMLPanel panel5 = new XMLPanel();
		panel5.add(new JLabel(Messages.getString("ed_TRAIN_1_0.0108") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel5.add(fld6);
		panel5.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0109") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel5.add(select1);
		panel5.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0110") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel5.add(fld23);

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0111"), new JComponent[] { panel5 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 12. Frage
		XMLFormattedTextField fld7 = FormattedTextFieldFactory
				.createDigitTextField(2, SystemColor.control);
		fld7.setTagName("zensurNachTraining@wert"); //$NON-NLS-1$
		fld7.setItemsEnabled(true, false, false);
		XMLComboBox select11 = new XMLComboBox();
		select11.setListKey("combobox_datum_monat"); //$NON-NLS-1$
		select11.setTagName("zensurNachTraining@monat"); //$NON-NLS-1$

		XMLFormattedTextField fld24 = FormattedTextFieldFactory
				.createDigitTextField(4, SystemColor.control);
		fld24.setTagName("zensurNachTraining@jahr"); //$NON-NLS-1$
		fld24.setItemsEnabled(true, false, false);

		XMLPanel panel6 = new XMLPanel();
		panel6.add(new JLabel(Messages.getString("ed_TRAIN_1_0.0112") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel6.add(fld7);
		panel6.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0113") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel6.add(select11);
		panel6.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0114") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel6.add(fld24);

		// Frage 12 zerlegt in mehrere Zeilen
		JPanel panel_txt1 = new JPanel();
		// Two-line question label for the zensurNachTraining row, placed with add_xcomp like the
		// earlier two-line row.
		panel_txt1.setLayout(new GridLayout(2, 1));
		panel_txt1.add(new JLabel(" " //$NON-NLS-1$
				+ Messages.getString("ed_TRAIN_1_0.0115"))); //$NON-NLS-1$
		panel_txt1.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0116"))); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_xcomp(
				ridx++,
				0,
				new JComponent[] { panel_txt1, panel6 },
				new int[] { B,
						B },
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				false);

		// 13.Frage
		XMLActionEventRadioButton rb15 = new XMLActionEventRadioButton();
		// fremdspracheGelernt: both buttons are wired to actionPerformed, which switches the two
		// grade rows below.
		rb15.setText(Messages.getString("ed_TRAIN_1_0.0117")); //$NON-NLS-1$
		rb15.setTagName("fremdspracheGelernt@wert"); //$NON-NLS-1$
		rb15.setActionCommand("fremdspracheGelernt"); //$NON-NLS-1$
		rb15.setCheckedValue("ja"); //$NON-NLS-1$
		rb15.setUncheckedValue(""); //$NON-NLS-1$
		rb15.addActionListener(this);

		XMLActionEventRadioButton rb25 = new XMLActionEventRadioButton();
		rb25.setText(Messages.getString("ed_TRAIN_1_0.0118")); //$NON-NLS-1$
		rb25.setTagName("fremdspracheGelernt@wert"); //$NON-NLS-1$
		rb25.setActionCommand("fremdspracheGelernt"); //$NON-NLS-1$
		rb25.setCheckedValue("nein"); //$NON-NLS-1$
		rb25.setUncheckedValue(""); //$NON-NLS-1$
		rb25.addActionListener(this);

		XMLRadioButtonGroup grp4 = new XMLRadioButtonGroup();
		grp4.add(rb15);
		grp4.add(rb25);

		XMLPanel panel7 = new XMLPanel();
		panel7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
		panel7.add(rb15);
		panel7.add(rb25);

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0119"), new JComponent[] { panel7 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 14. Frage
		_frage14_fld = FormattedTextFieldFactory.createDigitTextField(2,
				SystemColor.control);
		_frage14_fld.setTagName("zensurFremdspracheVorTraining@wert"); //$NON-NLS-1$
		// The grade, month and year inputs for foreign-language grades all start disabled until
		// the "ja" button fires.
		_frage14_fld.setEnabled(false);
		_frage14_fld.setItemsEnabled(true, false, false);
		_frage14_select1 = new XMLComboBox();
		_frage14_select1.setListKey("combobox_datum_monat"); //$NON-NLS-1$
		_frage14_select1.setTagName("zensurFremdspracheVorTraining@monat"); //$NON-NLS-1$
		_frage14_select1.setEnabled(false);

		_frage14_fld2 = FormattedTextFieldFactory.createDigitTextField(4,
				SystemColor.control);
		_frage14_fld2.setTagName("zensurFremdspracheVorTraining@jahr"); //$NON-NLS-1$
		_frage14_fld2.setEnabled(false);
		_frage14_fld2.setItemsEnabled(true, false, false);

		XMLPanel panel8 = new XMLPanel();
		panel8.add(new JLabel(Messages.getString("ed_TRAIN_1_0.0120") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel8.add(_frage14_fld);
		panel8.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0121") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel8.add(_frage14_select1);
		panel8.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0122") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel8.add(_frage14_fld2);

		gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_TRAIN_1_0.0123"), new JComponent[] { panel8 }, new int[] { B }); //$NON-NLS-1$ //$NON-NLS-2$

		// 15. Frage

		_frage15_fld = FormattedTextFieldFactory.createDigitTextField(2,
				SystemColor.control);
		// Same three inputs as the previous row, bound to zensurFremdspracheNachTraining and also
		// disabled at start.
		_frage15_fld.setTagName("zensurFremdspracheNachTraining@wert"); //$NON-NLS-1$
		_frage15_fld.setEnabled(false);
		_frage15_fld.setItemsEnabled(true, false, false);
		_frage15_select1 = new XMLComboBox();
		_frage15_select1.setListKey("combobox_datum_monat"); //$NON-NLS-1$
		_frage15_select1.setTagName("zensurFremdspracheNachTraining@monat"); //$NON-NLS-1$
		_frage15_select1.setEnabled(false);

		_frage15_fld2 = FormattedTextFieldFactory.createDigitTextField(4,
				SystemColor.control);
		_frage15_fld2.setTagName("zensurFremdspracheNachTraining@jahr"); //$NON-NLS-1$
		_frage15_fld2.setEnabled(false);
		_frage15_fld2.setItemsEnabled(true, false, false);

		XMLPanel panel9 = new XMLPanel();
		panel9.add(new JLabel(Messages.getString("ed_TRAIN_1_0.0124") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel9.add(_frage15_fld);
		panel9.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0125") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel9.add(_frage15_select1);
		panel9.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0126") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
		panel9.add(_frage15_fld2);

		// Frage 15 zerlegt in mehrere Zeilen
		JPanel panel_txt2 = new JPanel();
		// Two-line question label for the last row.
		panel_txt2.setLayout(new GridLayout(2, 1));
		panel_txt2.add(new JLabel(" " //$NON-NLS-1$
				+ Messages.getString("ed_TRAIN_1_0.0127"))); //$NON-NLS-1$
		panel_txt2.add(new JLabel(" " + Messages.getString("ed_TRAIN_1_0.0128"))); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_xcomp(
				ridx++,
				0,
				new JComponent[] { panel_txt2, panel9 },
				new int[] { B,
						B },
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				false);

		// Trailing empty row after the last question.
		gui.add_newLine(ridx++);

		// Done last, after all rows exist, so the pane only receives a fully built form.
		add(mainSP_, null);
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The firing button's checked value identifies which option was clicked, so the branches
		// test that value and not the selection state.
		if (e.getSource() instanceof XMLActionEventRadioButton) {
			XMLActionEventRadioButton rb = (XMLActionEventRadioButton) e
					.getSource();
			if (rb.getActionCommand().equals("schuljahrWiederholt")) { //$NON-NLS-1$
				// "nein" disables the grade field and clears it, so no grade is kept for an answer
				// that rules one out; the length check skips setText when the field is already
				// empty.
				if (rb.getCheckedValue().equals("nein")) { //$NON-NLS-1$
					_frage1_fld.setEnabled(false);
					if (_frage1_fld.getText().length() != 0)
						_frage1_fld.setText(""); //$NON-NLS-1$
				} else {
					_frage1_fld.setEnabled(true);
				}
			}
			if (rb.getActionCommand().equals("schulformRueckstufung")) { //$NON-NLS-1$
				// Setting index -1 clears the combo selection; both boxes are cleared before they
				// are disabled.
				if (rb.getCheckedValue().equals("nein")) { //$NON-NLS-1$
					if (_frage2_select1.getSelectedIndex() > -1)
						_frage2_select1.setSelectedIndex(-1);
					if (_frage2_select2.getSelectedIndex() > -1)
						_frage2_select2.setSelectedIndex(-1);
					_frage2_select1.setEnabled(false);
					_frage2_select2.setEnabled(false);
				} else {
					_frage2_select1.setEnabled(true);
					_frage2_select2.setEnabled(true);
				}
			}
			if (rb.getActionCommand().equals("fremdspracheGelernt")) { //$NON-NLS-1$
				// "nein" clears and disables all six foreign-language grade inputs; "ja" enables
				// them again without restoring earlier values.
				if (rb.getCheckedValue().equals("nein")) { //$NON-NLS-1$
					if (_frage14_fld.getText().length() != 0)
						_frage14_fld.setText(""); //$NON-NLS-1$
					if (_frage14_fld2.getText().length() != 0)
						_frage14_fld2.setText(""); //$NON-NLS-1$
					if (_frage15_fld.getText().length() != 0)
						_frage15_fld.setText(""); //$NON-NLS-1$
					if (_frage15_fld2.getText().length() != 0)
						_frage15_fld2.setText(""); //$NON-NLS-1$
					if (_frage14_select1.getSelectedIndex() > -1)
						_frage14_select1.setSelectedIndex(-1);
					if (_frage15_select1.getSelectedIndex() > -1)
						_frage15_select1.setSelectedIndex(-1);
					_frage14_fld.setEnabled(false);
					_frage14_fld2.setEnabled(false);
					_frage14_select1.setEnabled(false);
					_frage15_fld.setEnabled(false);
					_frage15_fld2.setEnabled(false);
					_frage15_select1.setEnabled(false);
				} else {
					_frage14_fld.setEnabled(true);
					_frage14_fld2.setEnabled(true);
					_frage14_select1.setEnabled(true);
					_frage15_fld.setEnabled(true);
					_frage15_fld2.setEnabled(true);
					_frage15_select1.setEnabled(true);
				}
			}
		}
		// Only the andere checkbox is handled. Unticking it empties the text field, while ticking
		// it changes nothing because the field is always enabled.
		if (e.getSource() instanceof XMLCheckBox) {
			XMLCheckBox box = (XMLCheckBox) e.getSource();
			if (box.getActionCommand().equals("lrsBehandlung_andere")) { //$NON-NLS-1$
				if (!box.isSelected()) {
					_frage4_fld.setText(""); //$NON-NLS-1$
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void keyPressed(KeyEvent e) {
	}

	/** {@inheritDoc} */
	@Override
	public void keyReleased(KeyEvent e) {
	}

	/** {@inheritDoc} */
	@Override
	public void keyTyped(KeyEvent e) {
		// Any character typed into the other-treatments field ticks the andere checkbox, so
		// entered text always has its flag set. On a standard Swing button, setSelected fires no
		// ActionEvent, so actionPerformed does not run and the text is not cleared.
		if (e.getSource() instanceof XMLTextField) {
			XMLTextField fld = (XMLTextField) e.getSource();
			if (fld.getTagName().equals("lrsBehandlung@anderebehandlungen")) { //$NON-NLS-1$
				_frage4_rb6.setSelected(true);
			}

		}
	}
}
