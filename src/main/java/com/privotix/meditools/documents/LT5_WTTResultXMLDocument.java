/*
 * Holds an LT5 word-test result as XML and derives statistics from it. Both constructors and
 * fillBody end by calling calcValues. calcValues reads syllable names and result entries from
 * Body/Syllables and Body/ResultList into arrays. It then walks the entries in order, counting
 * tested, correct and wrong items, per-syllable totals, a should-by-is choice matrix and runs of
 * repeated attempts. fillBody builds that XML from a dataset before recomputing. The getters only
 * read the arrays and counters that the last calcValues run left behind.
 */
package com.privotix.meditools.documents;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.lt5.LT5_WTTResultXMLDocumentEditorModel;
import com.privotix.meditools.comm.LT5.LT5_WTTResultDataset;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LT5_WTTResultXMLDocument extends LT5_XMLDocument {

	public static final int IS     = 0;
	public static final int SHOULD = 1;

	public LT5_WTTResultXMLDocument(ByteArrayInputStream in, DocumentDescriptor dd, PersonDescriptor pd) {

		super(in, dd, pd);

		calcValues();
	}

	public LT5_WTTResultXMLDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd) {

		super(bytes, dd, pd);
		calcValues();
	}

	public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {

		return LT5_WTTResultXMLDocumentEditorModel.getInstance(parentModel, this);

	}

	/****************************
	 * results of this document *
	 ****************************/
	// send / is
	private String[] _syllableName = null;
	/**
	 * One ResultList entry; the is/should values are 1-based syllable numbers as stored in the
	 * XML, and in single mode the second pair stays 0.
	 */
	class Result {
		public int     _is01;
		public int     _is02;
		public int     _should01;
		public int     _should02;
		public boolean _isRepetition;
		public boolean _isCorrect;
	}
	private Result[] _result = null;
	
	/*********************
	 * Analysis of Data  *
	 *********************/
	private boolean   _isSingleSyllableMode = true;
	private int       nbCorrect     = 0;
	private int       nbWrong       = 0;
	/**
	 * Only sets the starting length of countRepetition; countRepetitionRun grows the array for
	 * longer runs.
	 */
	private final int MaxCount      = 5;
	/**
	 * Slot n counts runs of exactly n consecutive repetitions, so slot 0 is never incremented.
	 */
	private int[]     countRepetition = new int[MaxCount];
	private int       nbTestedSyllables = 0;
	private int[]     correctSyllable = null;
	private int[]     countSyllable = null;
	private int[][]   choosenSyllable = null; // array[should][is]

	//*************************
	// Get Values from result *
	//*************************
	public int getNbResults() {

		// Returns 0 until calcValues has allocated the result array.
		return _result != null ? _result.length : 0;
	}

	/**
	 * Index getters throw if calcValues has not run, or if the ResultList held fewer Result
	 * elements than its count attribute, which leaves null slots.
	 */
	public int getResultFirstShould(int index) {

		return _result[index]._should01;
	}

	public int getResultFirstIs(int index) {

		return _result[index]._is01;
	}

	public int getResultSecondShould(int index) {

		return _result[index]._should02;
	}

	public int getResultSecondIs(int index) {

		return _result[index]._is02;
	}

	public boolean isResultCorrect(int index) {

		return _result[index]._isCorrect;
	}

	public boolean isResultRepetition(int index) {

		return _result[index]._isRepetition;
	}

	public int getNbSyllablesInStock() {

		return _syllableName != null ? _syllableName.length : 0;
	}

	public String getSyllableName(int index) {

		return _syllableName[index];
	}

	public void calcValues() {

		try {

			// A missing or non-numeric count makes calcValues return at once, leaving every array
			// and counter from the previous run unchanged.
			_syllableName = new String[Integer.parseInt(getAttribute("Body/Syllables@count", false))];
			// Any mode value other than "single" is treated as pair mode.
			_isSingleSyllableMode = getAttribute("Body/Syllables@mode").equals("single");

		} catch (Exception e) {

			return;
		}

		// extract syllables 
		try {

			// Beyond the declared count, extra Syllable elements throw an index exception, which
			// is caught after the names before it are stored; with fewer elements, trailing names
			// stay null.
			NodeList nodeList = ((ElementNode) getNodeByPath("Body/Syllables", false).getChildNodes()).
			                                                                            getElementsByTagName("Syllable");
			for (int i = 0; i < nodeList.getLength(); i++)
				_syllableName[i] = ((ElementNode)nodeList.item(i)).getAttribute("val");

		} catch (Exception e) {
			e.printStackTrace();
			// ignore here
		}

		// Unlike the other steps this one is not guarded, so a bad ResultList count throws out of
		// calcValues and out of the constructors.
		_result = new Result[Integer.parseInt(getAttribute("Body/ResultList@count"))];

		// extract results
		try {

			NodeList nodeList = ((ElementNode) getNodeByPath("Body/ResultList", false).getChildNodes()).
			                                                          getElementsByTagName("Result");
			for (int i = 0; i < nodeList.getLength(); i++) {
				
				_result[i] = new Result();
				
				_result[i]._is01     = Integer.parseInt(((ElementNode) nodeList.item(i)).getAttribute("is1"));
				_result[i]._should01 = Integer.parseInt(((ElementNode) nodeList.item(i)).getAttribute("should1"));
				
				if (!_isSingleSyllableMode) {
					
					_result[i]._is02     = Integer.parseInt(((ElementNode) nodeList.item(i)).getAttribute("is2"));
					_result[i]._should02 = Integer.parseInt(((ElementNode) nodeList.item(i)).getAttribute("should2"));
					
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// ignore here
		}

		// statistics per syllable: count, correct answers and chosen syllable [should][is]
		int nbSyllables = getNbSyllablesInStock();
		correctSyllable   = new int[nbSyllables];
		countSyllable     = new int[nbSyllables];
		choosenSyllable   = new int[nbSyllables][nbSyllables];
		
		// countRepetition keeps any length a previous run gave it; only its contents are cleared.
		for (int i = 0; i < countRepetition.length; i++)
			countRepetition[i] = 0;
		for (int i = 0; i < nbSyllables; i++) {
			
			correctSyllable[i] = countSyllable[i] = 0;
			
			for (int j = 0; j < correctSyllable.length; j++)
				choosenSyllable[i][j] = 0;
			
		}
		nbTestedSyllables = 0;
		nbCorrect = 0;
		nbWrong = 0;

		int nbRepetitions         = 0;
		int previousShould01 = -1;
		int previousShould02 = -1;
		boolean isPreviousWrong        = false;
		
		// In single mode is2 and should2 stay -1, so the second-pair comparisons below are always
		// equal and the tests depend on the first pair alone.
		int is1 = -1, is2 = -1, should1 = -1, should2 = -1;
		for (int ixResult = 0; ixResult < getNbResults(); ixResult++) {
			
			
			// Stored values are 1-based; a value of 0 or less ends the walk, and later entries
			// keep isCorrect and isRepetition false. Values above the syllable count throw an
			// index exception.
			is1     = getResultFirstIs(ixResult)     - 1;
			should1 = getResultFirstShould(ixResult) - 1;

			// check for correct values ..
			if (is1 < 0 || should1 < 0) {
				
				// no more valid syllables
				break;
			}
			
			// Every entry counts in the matrix, repetitions included, whereas countSyllable,
			// correctSyllable and the totals below skip repetitions.
			choosenSyllable[should1][is1]++;
			
			if (!_isSingleSyllableMode) {
				
				is2     = getResultSecondIs(ixResult)      - 1;
				should2 = getResultSecondShould(ixResult)  - 1;
				
				choosenSyllable[should2][is2]++;
				
			}

			_result[ixResult]._isCorrect = is1 == should1 && is2 == should2;

			// An entry is a repetition when the previous entry was wrong and asked the same
			// syllable(s). Example with (should,is): (3,2), (3,2), (3,3), (5,5) gives no, yes,
			// yes, no; the fourth closes a run of 2, so countRepetition[2] rises by one. The
			// tested, correct and wrong totals count only the first and fourth entries.
			if (isPreviousWrong
				&& previousShould01 == should1
				&& previousShould02 == should2) {

				_result[ixResult]._isRepetition = true;
				nbRepetitions++;

			} else {

				// a repetition has finisehd
				if (nbRepetitions != 0) {
					
					countRepetitionRun(nbRepetitions);
					nbRepetitions = 0;
					
				}

				_result[ixResult]._isRepetition = false;

				nbTestedSyllables++;
				countSyllable[should1]++;
				if (!_isSingleSyllableMode)
					countSyllable[should2]++;
				
				if (_result[ixResult]._isCorrect) {
					
					nbCorrect++;
					correctSyllable[should1]++;
					if (!_isSingleSyllableMode)
						correctSyllable[should2]++;
					
				} else
					nbWrong++;

			}

			previousShould01 = should1;
			previousShould02 = should2;
			// A correct answer ends any chain, so the next entry is never a repetition, even with
			// the same syllable.
			isPreviousWrong        = !_result[ixResult]._isCorrect;

		}

		// Records a run that lasts up to the last valid entry.
		if (nbRepetitions != 0)
			countRepetitionRun(nbRepetitions);

	}

	private void countRepetitionRun(int nbRepetitions) {

		// Grows the array to nbRepetitions + 1 so the index fits; for example, a run of 7 with
		// length 5 gives length 8.
		if (nbRepetitions >= countRepetition.length)
			countRepetition = Arrays.copyOf(countRepetition, nbRepetitions + 1);
		countRepetition[nbRepetitions]++;
	}
	
	public void fillBody(LT5_WTTResultDataset rdt) {
		
		// Setup items go into Body/Setup first; this document is not a setup document, so no Type
		// attribute is written.
		if (rdt.getSetup() != null)
			LT5_SetupXMLDocument.fillBody(this, rdt.getSetup());

		Element body = (Element) getNodeByPath("Body");
		
		Element syllList = document_.createElement("Syllables");
		syllList.setAttribute("count", Integer.toString(rdt.getNbSyllables()));
		// calcValues only checks for "single", so "pair" is read back as pair mode.
		syllList.setAttribute("mode", rdt.isSingleSyllableMode() ? "single" : "pair");
		for (int i = 0; i < rdt.getNbSyllables(); i++) {
			
			Element syll = document_ .createElement("Syllable");
			syll.setAttribute("name", rdt.getSyllable(i).getAttrName());
			// calcValues reads the "val" attribute as the syllable name; "name" is only written.
			syll.setAttribute("val",  rdt.getSyllable(i).getAttrValue());
				
			syllList.appendChild(syll);
		}
		body.appendChild(syllList);
		
		Element resultList = document_.createElement("ResultList");
		resultList.setAttribute("count", Integer.toString(rdt.getNbResults()));
		for (int i = 0; i < rdt.getNbResults(); i++) {
			
			Element res = document_ .createElement("Result");
			// These strings must parse as integers in the range 1 to the syllable count for
			// calcValues to accept them.
			res.setAttribute("should1", rdt.getResult(i).getShould1());
			res.setAttribute("is1",     rdt.getResult(i).getIs1());
			if (!rdt.isSingleSyllableMode()) {
				res.setAttribute("should2", rdt.getResult(i).getShould2());
				res.setAttribute("is2",     rdt.getResult(i).getIs2());
			}
			
			resultList.appendChild(res);

		}
		
		body.appendChild(resultList);
		
		if (MediTools._DEBUG_XML)
			printDocumentIntoFile("H:/tmp/result_fillBody.xml");
		
		// Recomputes so that the statistics match the XML just built.
		calcValues();
	}
	/*****************
	 * getElement... *
	 *****************/

	public int getCountRepetitionSize() {
		
		// countRepetition is created with MaxCount slots and only ever replaced by a longer copy,
		// so this returns at least 5.
		if (countRepetition != null)
			return countRepetition.length;
		
		return 0;
		
	}

	public int getCountRepetition(int index) {
		
		if (countRepetition != null)
			return countRepetition[index];
		
		return 0;
		
	}

	public int getNbCorrectSyllables() {

		return nbCorrect;
	}
	
	public int getNbWrongSyllables() {

		return nbWrong;
	}

	public int getNbTestedSyllables() {

		return nbTestedSyllables;
	}
	
	/**
	 * The null check only covers the state before the first calcValues run; an index outside the
	 * syllable count still throws.
	 */
	public int getCountSyllable(int index) {
		
		if (countSyllable != null)
			return countSyllable[index];
		
		return 0;
		
	}

	public int getCorrectSyllable(int index) {
		
		if (correctSyllable != null)
			return correctSyllable[index];
		
		return 0;
		
	}
	
	/**
	 * index01 is the expected (should) syllable and index02 the chosen (is) one, both 0-based.
	 */
	public int getChoosenSyllable(int index01, int index02) {
		
		if (choosenSyllable != null)
			return choosenSyllable[index01][index02];
		
		return 0;
		
	}

	public boolean isSingleSyllableMode() {

		return _isSingleSyllableMode;
	}

}
