/*
 * Reads a syllable test result from XML and derives statistics from it. Body holds a Syllables
 * list (a count, single or pair mode, and one val per syllable) and a ResultList of 1-based should
 * and is answers. fillBody writes these from a dataset; calcValues parses them back and computes
 * correct and wrong counts, per-syllable tallies, a should-versus-is matrix and repetition runs.
 * Both constructors and fillBody end in calcValues, so the getters reflect the Body as last read.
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

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LT5_BUPResultXMLDocument extends LT5_XMLDocument
{
	//------------------
	public static final int IS=0, SHOULD=1;

	//------------------
	public LT5_BUPResultXMLDocument(
		ByteArrayInputStream in,
		DocumentDescriptor dd,
		PersonDescriptor pd)
	{
		super(in, dd, pd);
		calcValues();
	}

	//------------------
	public LT5_BUPResultXMLDocument(
		byte[] bytes,
		DocumentDescriptor dd,
		PersonDescriptor pd)
	{
		super(bytes, dd, pd);
		calcValues();
	}
	
	//------------------
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
	{
		return LT5_WTTResultXMLDocumentEditorModel.getInstance(parentModel, this);
	}

	//---------------------------------------------
	// ---------------Data--------------------------
	//---------------------------------------------

	private String[] _syllableName = null;

	/**
	 * One answer as 1-based should and is indices; the second pair is read only in pair mode, and
	 * calcValues sets both flags.
	 */
	class Result
	{
		public int _is01, _is02, _should01, _should02 ;
		public boolean _isRepetition, _isCorrect;
	}
	private Result[] _result = null;

	// ---------------Calculated values-------------
	private boolean _isSingleSyllableMode= true;
	private int nbCorrect=0, nbWrong=0;
	private final int MaxCount=5;
	/**
	 * countRepetition[n] counts runs of n repeated answers, and the last slot also takes longer
	 * runs; slot 0 is never incremented.
	 */
	private int[] countRepetition = new int[MaxCount];
	private int nbTestedSyllables = 0;
	private int[] correctSyllable=null, countSyllable=null; //: nb of times correct, nb of times tested
	/**
	 * choosenSyllable[should][is] counts how often syllable should was answered as syllable is, so
	 * its diagonal holds the right choices.
	 */
	private int[][] choosenSyllable = null;

	//---------------------------------------------
	// ---------------Getters--------------------------
	//---------------------------------------------

	public int getNbResults() {return (_result!= null) ? _result.length : 0; }
	public int getResultFirstShould(int index){return _result[index]._should01;}
	public int getResultFirstIs(int index){return _result[index]._is01;}
	public int getResultSecondShould(int index){return _result[index]._should02;}
	public int getResultSecondIs(int index){return _result[index]._is02;}
	public boolean isResultCorrect(int index){return _result[index]._isCorrect;}
	public boolean isResultRepetition(int index){return _result[index]._isRepetition;}
	public int getNbSyllablesInStock(){return (_syllableName != null) ? _syllableName.length : 0;}
	public String getSyllableName(int index){return _syllableName[index];}


	//------------------
	public void calcValues()
	{
		try
		{
			// If the syllable count or mode cannot be read, calcValues returns here and every
			// derived value keeps its previous state.
			_syllableName = new String[Integer.parseInt(getAttribute("Body/Syllables@count", false))];
			// Any mode other than single is treated as pair mode.
			_isSingleSyllableMode = getAttribute("Body/Syllables@mode").equals("single");
		}catch(Exception e)
		{
			return;
		}

		try
		{
			// More Syllable elements than the declared count end the loop with a printed
			// exception; the names already read are kept.
			NodeList nodeList = ((ElementNode)getNodeByPath("Body/Syllables", false).getChildNodes()).getElementsByTagName("Syllable");
			for( int i=0; i< nodeList.getLength(); i++)
			{
				_syllableName[i] = ((ElementNode)nodeList.item(i)).getAttribute("val");
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		// The result count is parsed outside any try, so a missing or non-numeric count propagates
		// out of calcValues.
		_result= new Result[Integer.parseInt(getAttribute("Body/ResultList@count"))];
		try
		{
			// If there are fewer Result elements than the count, the remaining slots stay null.
			NodeList nodeList = ((ElementNode)getNodeByPath("Body/ResultList", false).getChildNodes()).getElementsByTagName("Result");
			for( int i=0; i< nodeList.getLength(); i++)
			{
				_result[i] = new Result();
				_result[i]._is01 = Integer.parseInt(((ElementNode)nodeList.item(i)).getAttribute("is1"));
				_result[i]._should01 = Integer.parseInt(((ElementNode)nodeList.item(i)).getAttribute("should1"));
				if(! _isSingleSyllableMode)
				{
					_result[i]._is02 = Integer.parseInt(((ElementNode)nodeList.item(i)).getAttribute("is2"));
					_result[i]._should02 = Integer.parseInt(((ElementNode)nodeList.item(i)).getAttribute("should2"));
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}


		//===========================
		// Calculating values
		//===========================

		//===prepare
		int nbSyllables = getNbSyllablesInStock();
		correctSyllable=new int[nbSyllables];
		countSyllable=new int[nbSyllables];
		choosenSyllable=new int[nbSyllables][nbSyllables];

		for(int i=0; i<countRepetition.length; i++) countRepetition[i]=0;
		for(int i=0; i<nbSyllables; i++) 
		{
			correctSyllable[i]=countSyllable[i]=0;
			for(int j=0;j<correctSyllable.length;j++) choosenSyllable[i][j] = 0;
		}
		nbTestedSyllables=0;
		nbCorrect=0;
		nbWrong=0;

		//===calculate
		int nbRepetitions=0, prevShould01=-1, prevShould02=-1, is01=-1, is02=-1, should01=-1, should02=-1;
		boolean loop=true, prevWrong = false; 

		for(int ixResult=0; loop && ixResult<getNbResults(); ixResult++)
		{
			// stored values are 1-based; a value below 1 ends the evaluation
			is01 = getResultFirstIs(ixResult)-1;
			should01 = getResultFirstShould(ixResult)-1;
			loop = (is01 >= 0 && should01 >= 0);

			if(loop)
			{
				choosenSyllable[should01][is01]++;
				if(! _isSingleSyllableMode)
				{
					is02 = getResultSecondIs(ixResult)-1;
					should02 = getResultSecondShould(ixResult)-1;
					choosenSyllable[should02][is02]++;
				}

				_result[ixResult]._isCorrect = is01==should01 && is02==should02;

				// A result is a repetition when the previous one was wrong and asked the same
				// syllables, and repetitions are not counted as tested, correct or wrong; for
				// example, should 3 answered 2, then 4, then 3, followed by should 5, gives one
				// wrong tested answer and two repetitions, and countRepetition[2] is incremented
				// when should 5 starts.
				if(prevWrong && prevShould01 == should01 && prevShould02 == should02)
				{
					_result[ixResult]._isRepetition = true;
					nbRepetitions++;
				}else
				{
					if(nbRepetitions != 0)
					{
						// countRepetition[n] counts runs of n repetitions; runs of MaxCount-1
						// or more are counted in the last slot.
						countRepetition[Math.min(nbRepetitions, MaxCount-1)]++;
						nbRepetitions=0;
					}
					_result[ixResult]._isRepetition = false;
					nbTestedSyllables++;
					countSyllable[should01]++;
					if(! _isSingleSyllableMode) countSyllable[should02]++;

					if(_result[ixResult]._isCorrect)
					{
						nbCorrect++;
						correctSyllable[should01]++;
						if(! _isSingleSyllableMode) correctSyllable[should02]++;
					}else nbWrong++;
				}
			}
			prevShould01 = should01;
			prevShould02 = should02;
			// prevWrong is taken from every result, repetitions included, so a correct repetition
			// ends the run.
			prevWrong = ! _result[ixResult]._isCorrect;
		}
		// Counts a run that is still open when the results end.
		if(nbRepetitions != 0) countRepetition[Math.min(nbRepetitions, MaxCount-1)]++; // last repetitions
	}

	//------------------
	public void fillBody(LT5_WTTResultDataset dataset)
	{
		// Setup data is written first, when the dataset has any.
		if (dataset.getSetup() != null)
			LT5_SetupXMLDocument.fillBody(this, dataset.getSetup());

		Element body = (Element) getNodeByPath("Body");
		Element syllList = document_.createElement("Syllables");
		Element syll, resultList;

      // The mode is written as single or pair and each syllable value goes into val, matching what
      // calcValues reads back.
      syllList.setAttribute("count", Integer.toString(dataset.getNbSyllables()));
      syllList.setAttribute("mode", dataset.isSingleSyllableMode() ? "single" : "pair");
    	for(int i=0; i<dataset.getNbSyllables(); i++)
    	{
			syll = document_.createElement("Syllable");
			syll.setAttribute("name", dataset.getSyllable(i).getAttrName());
			syll.setAttribute("val", dataset.getSyllable(i).getAttrValue());
			syllList.appendChild(syll);
    	}
		body.appendChild(syllList);
		resultList = document_.createElement("ResultList");
		resultList.setAttribute("count", Integer.toString(dataset.getNbResults()));

    	for(int i=0; i<dataset.getNbResults(); i++)
    	{
		   Element res = document_.createElement("Result");
		  	res.setAttribute("should1", dataset.getResult(i).getShould1());
		  	res.setAttribute("is1", dataset.getResult(i).getIs1());
		  	// The second pair is written only in pair mode, mirroring what calcValues reads.
		  	if(! dataset.isSingleSyllableMode())
		  	{
    		  	res.setAttribute("should2", dataset.getResult(i).getShould2());
    		  	res.setAttribute("is2", dataset.getResult(i).getIs2());
		  	}
		  	resultList.appendChild(res);
    	}
   		body.appendChild(resultList);
  		if(MediTools._DEBUG_XML)
   			printDocumentIntoFile("H:/tmp/result_fillBody.xml");
    	
    	// Recomputes the derived values from the Body just built.
    	calcValues();  	
	}// fillBody

	public int getCountRepetitionSize(){return (countRepetition != null) ? countRepetition.length : 0;}
	public int getCountRepetition(int index){return (countRepetition != null) ? countRepetition[index] : 0;}
	public int getNbCorrectSyllables(){return nbCorrect;}
	public int getNbWrongSyllables(){return nbWrong;}
	public int getNbTestedSyllables(){return nbTestedSyllables;}
	public int getCountSyllable(int index){return (countSyllable != null) ? countSyllable[index] : 0;} 
	public int getCorrectSyllable(int index){return (correctSyllable != null) ? correctSyllable[index] : 0;}
	public int getChoosenSyllable(int index1, int index2){return (choosenSyllable != null) ? choosenSyllable[index1][index2] : 0;}
	public boolean isSingleSyllableMode(){return _isSingleSyllableMode;}

}
