/*
 * Holds one first-volume training exercise: its exercise type, which kind of content each task
 * part carries, display and ordering options, and its task list, and reads and writes all of it as
 * a sectioned text setup file. setType maps each exercise type to requirement, target, choice and
 * answer content kinds plus a choice count, and the has… helpers built on those kinds decide how
 * read splits each task line and which rules checkIntegrity enforces. connect binds the parameter
 * fields to setup keys and is called first by both read and write; the [Tasks] section then holds
 * one "n=requirement:target:choice,choice" line per task. Flag setters mark the exercise dirty
 * only when the value changes, the per-task editors keep derived targets and shared choices
 * consistent across tasks, and repair and checkIntegrity correct or report tasks that break the
 * per-type rules.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.meditools.Messages;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ApjExercise_Vol_1 extends ApjExercise 
{
	static final int NbMaxChoices = 8;
	/**
	 * Longest word accepted as a word choice by setTaskChoice and addTaskChoice; checkIntegrity
	 * enforces the same limit of 9 with a literal.
	 */
	static final int NbMaxWordSize = 9;
	/**
	 * Class-wide task limit applied by the constructor and by repair on an empty exercise; clear
	 * uses a literal 10 instead.
	 */
	static int NbMaxTasks;
	
	public enum ContentType {		// Hier werden alle Inhalte aufgeführt, die Request, Choice oder Answer sein können...
		ECT_None,					// 0x=None Keine; Dann muss der Wert von der Exercise als Konstante gesetzt werden!
		ECT_Unused,					// 1x=Unused Unbenutzt; Das Feld wird nicht benutzt!
		ECT_Letter,					// 2x=Letter Buchstabe; T<n:Buchstabe>, z.B. T0:A
		ECT_Word,					// 3x=Word Wort; W<n:Wort>; z.B. W1:Bonbon
		ECT_LetterPosition,			// 4x=Lettertposition; P<Position das Buchstabens>; z.B. P3=0 erster Buchstabe...
		ECT_BeginMiddleEnd,			// 5x=BeginMiddleEnd Anfang Mitte Ende...
	};
	/**
	 * Each constant carries an explicit number, which is what is stored under the "Typ" key of the
	 * setup file and returned by getTypeAsInt.
	 */
	public enum ExerciseType_Vol_1 {
		EET_00_None(0),							// Ungedeckter Wert...

		EET_01_FirstLetter(1),					// 1. Anfangslaut...
		EET_02_LastLetter(2),					// 2. Endlaut...
		EET_03_LetterPosition(3),				// 3. Lautposition...
		EET_04_WordSearch_1(4),					// 4. Wortsuche 1...
		EET_05_FirstWord(5),					// 5. Erstes Wort...
		EET_06_LastWord(6),						// 6. Letztes Wort...
		EET_07_AdditionalWord(7),				// 7. Zusatzwort...
		
		EET_08_InsertLetter_1(8),				// 8. Buchstabe einsetzen 1...
		EET_09_SortLetters(9),					// 9. Buchstaben sortieren...
		
		EET_10_InsertLetter_2(10),				// 10. Buchstabe einsetzen 2...
		EET_11_WordSearch_2(11),				// 11. Wortsuche 2...
		
		/**
		 * Count marker after the last real type rather than an exercise; getTypeName gives it the
		 * default name.
		 */
		NbExerciseTypes(12);

		public String getName() { return ExerciseType_Vol_1.getTypeName(this); }

		/**
		 * EET_00_None and NbExerciseTypes both fall through to the default message key.
		 */
		public static String getTypeName(ExerciseType_Vol_1 type) { 
			switch( type ) {
			case EET_01_FirstLetter:		return Messages.getString("ApjExercise.0027"); 
			case EET_02_LastLetter:			return Messages.getString("ApjExercise.0028"); 
			case EET_03_LetterPosition:		return Messages.getString("ApjExercise.0029"); 
			case EET_04_WordSearch_1:		return Messages.getString("ApjExercise.0030"); 
			case EET_05_FirstWord:			return Messages.getString("ApjExercise.0031"); 
			case EET_06_LastWord:			return Messages.getString("ApjExercise.0032"); 
			case EET_07_AdditionalWord:		return Messages.getString("ApjExercise.0033"); 
			
			case EET_08_InsertLetter_1:		return Messages.getString("ApjExercise.0034"); 
			case EET_09_SortLetters:		return Messages.getString("ApjExercise.0035"); 
			case EET_10_InsertLetter_2:		return Messages.getString("ApjExercise.0036"); 
			case EET_11_WordSearch_2:		return Messages.getString("ApjExercise.0037"); 
			
			default:						return Messages.getString("ApjExercise.0038"); 
			}																																					
		}

		private int _nb = -1;
		
		ExerciseType_Vol_1(int nb) {
			_nb = nb;
		}

		/**
		 * Linear scan over all constants; a number matching none of them, such as 99 or -1, yields
		 * EET_00_None rather than an exception, while 12 yields NbExerciseTypes.
		 */
		public static ExerciseType_Vol_1 convert(int number)
		{
			for( ExerciseType_Vol_1 et : ExerciseType_Vol_1.values() ){
				if( et.toInt() == number ){  return et;  }
			}
			return EET_00_None;
		}

		public int toInt() { return _nb; }

	};
	
	public enum ChoiceOrder { 
        ECO_None, 
        ECO_Fix,              // Auswahlreihenfolge wird nicht verändert 
        ECO_Random,           // Auswahlreihenfolge wird durcheinandergemischt...
        ;

    	public String getName() {
    		if( this == ECO_None )				{ return Messages.getString("ApjExercise.0004"); }
    		else if( this == ECO_Fix )			{ return Messages.getString("ApjExercise.0005"); }
    		else if( this == ECO_Random )		{ return Messages.getString("ApjExercise.0006"); }
    		else								{ return Messages.getString("ApjExercise.0007"); }
    	}
    }
    
	public enum TaskOrder { 
        ETO_None, 
        ETO_Fix,              // Aufgabenreihenfolge wird nicht verändert 
        ETO_Random,           // Aufgabenreihenfolge wird durcheinandergemischt...
        ;

    	public String getName() {
    		if( this == ETO_None )				{ return Messages.getString("ApjExercise.0000"); }
    		else if( this == ETO_Fix )			{ return Messages.getString("ApjExercise.0001"); }
    		else if( this == ETO_Random )		{ return Messages.getString("ApjExercise.0002"); }
    		else								{ return Messages.getString("ApjExercise.0003"); }
    	}
    }

	public enum PlayAudio { 
        EPA_None, 
        EPA_Word,             // Vorsprechen eines Wortes
        EPA_Letter,           // Vorsprechen des Buchstaben
        EPA_Sound,            // Vorsprechen eines Lautes
        ;

    	public String getName() {
    		if( this == EPA_None )				{ return Messages.getString("ApjExercise.0008"); }
    		else if( this == EPA_Word )			{ return Messages.getString("ApjExercise.0009"); }
    		else if( this == EPA_Letter )		{ return Messages.getString("ApjExercise.0010"); }
    		else if( this == EPA_Sound )		{ return Messages.getString("ApjExercise.0011"); }
    		else								{ return Messages.getString("ApjExercise.0012"); }
    	}
    }
    
	/**
	 * Starts as EET_00_None so that the assertion in setType holds on first use; clear resets it
	 * for the same reason.
	 */
	ExerciseType_Vol_1 m_type = ExerciseType_Vol_1.EET_00_None;
	/**
	 * These four kinds are fixed by setType and drive every has… helper below, and through them
	 * the parsing in read and the checks in checkIntegrity.
	 */
	ContentType m_requirementType = ContentType.ECT_None;
	ContentType m_targetType = ContentType.ECT_None;
	ContentType m_choiceType = ContentType.ECT_None;
	ContentType m_answerType = ContentType.ECT_None;
	
	boolean m_isHelpUsable;
	boolean m_isRepeatUsable;
	boolean m_doShowSolvedTasks;
	TaskOrder m_taskOrder;
	ChoiceOrder m_choiceOrder;
	/**
	 * When true, task 0's choices act as the template for every task: addTask copies them into new
	 * tasks, and setTaskChoice and addTaskChoice write each change into all tasks.
	 */
	boolean m_areAllChoicesEqual = false;		// Alle Auswahlen für jede Aufgabe sind gleich...
	PlayAudio m_playAudio;
	/**
	 * m_nbLines is only given a value by setType for EET_11_WordSearch_2, where checkIntegrity
	 * uses it to cap choices per line.
	 */
	int m_nbLines = 0, m_nbMaxChoices = 0;
	boolean m_doShowSearchWord;

	/**
	 * Defaults are assigned before setType because setType overrides m_choiceOrder for some types
	 * (None for 03 and 08, Fix for 09); assigning them afterwards would undo that. setNotDirty
	 * comes last so that the setters called while constructing do not leave a fresh exercise
	 * marked as changed.
	 */
	public ApjExercise_Vol_1(ExerciseType_Vol_1 type, int preID){
		super(preID);
		
		m_isHelpUsable = true;	// Hilfen sind benutzbar
		m_isRepeatUsable = true;	// Wiederholungen sind benutzbar
		m_doShowSolvedTasks = false;		// Erledigte Aufgaben werden nicht angezeigt...
		m_taskOrder = TaskOrder.ETO_Random;
		m_choiceOrder = ChoiceOrder.ECO_Random;
		m_areAllChoicesEqual = false;			// Alle Auswahlen sind unterschiedlich...
		m_playAudio = PlayAudio.EPA_Word;		// Wort abspielen...
		m_nbLines = 0;
		m_nbMaxChoices = 0;
		m_doShowSearchWord = false;
		
		setType(type);
		setNbMaxTasks(NbMaxTasks);

		setNotDirty();
	}

	/**
	 * With assertions enabled, may only run once per instance unless clear resets the type first.
	 * Each case fixes the four content kinds and the choice count; for example, EET_05_FirstWord
	 * gets two word choices, and setTaskTarget later puts the target into slot 0.
	 */
	void setType(ExerciseType_Vol_1 type )
	{
		assert ( m_type==ExerciseType_Vol_1.EET_00_None );
		
		m_type = type;
		
		switch( m_type ){
		case EET_00_None:
			break;

		case EET_01_FirstLetter:
			m_requirementType = ContentType.ECT_Word;
			m_targetType = ContentType.ECT_LetterPosition;
			m_choiceType = ContentType.ECT_Letter;
			m_answerType = ContentType.ECT_Letter;
			setNbMaxChoices(8);
			break;

		case EET_02_LastLetter:
			m_requirementType = ContentType.ECT_Word;
			m_targetType = ContentType.ECT_LetterPosition;
			m_choiceType = ContentType.ECT_Letter;
			m_answerType = ContentType.ECT_Letter;
			setNbMaxChoices(8);
			break;

		case EET_03_LetterPosition:
			m_requirementType = ContentType.ECT_Word;
			m_targetType = ContentType.ECT_Letter;
			m_choiceType = ContentType.ECT_Unused;			// Es gibt viele Möglichkeiten, keine gleichartigen Antworten zu haben...
			m_choiceOrder = ChoiceOrder.ECO_None;
			m_answerType = ContentType.ECT_BeginMiddleEnd;
			setNbMaxChoices(0);
			break;

		case EET_04_WordSearch_1:
			m_requirementType = ContentType.ECT_Unused;
			m_targetType = ContentType.ECT_Word;
			m_choiceType = ContentType.ECT_Word;
			m_answerType = ContentType.ECT_Word;
			setNbMaxChoices(8);
			break;

		case EET_05_FirstWord:
			m_requirementType = ContentType.ECT_Unused;
			m_targetType = ContentType.ECT_Word;
			m_choiceType = ContentType.ECT_Word;
			m_answerType = ContentType.ECT_Word;
			m_answerType = ContentType.ECT_Word;
			setNbMaxChoices(2);
			break;

		case EET_06_LastWord:
			m_requirementType = ContentType.ECT_Unused;
			m_targetType = ContentType.ECT_Word;
			m_choiceType = ContentType.ECT_Word;
			m_answerType = ContentType.ECT_Word;
			setNbMaxChoices(2);
			break;

		case EET_07_AdditionalWord:
			m_requirementType = ContentType.ECT_Unused;
			m_targetType = ContentType.ECT_Word;
			m_choiceType = ContentType.ECT_Word;
			m_answerType = ContentType.ECT_BeginMiddleEnd;
			setNbMaxChoices(3);
			break;

		case EET_08_InsertLetter_1:							// <Wort> <Position>=Wort ohne Position = Buchstaben
			m_requirementType = ContentType.ECT_Word;
			m_targetType = ContentType.ECT_LetterPosition;
			m_choiceType = ContentType.ECT_Unused;			// Es gibt viele Möglichkeiten, keine gleichartigen Antworten zu haben...
			m_answerType = ContentType.ECT_Word;
			m_choiceOrder = ChoiceOrder.ECO_None;
			setNbMaxChoices(0);
			break;

		case EET_09_SortLetters:							//  <Wort> <BuchstabenFolge>=Auswahl
			m_requirementType = ContentType.ECT_Word;
			m_targetType = ContentType.ECT_Unused;
			m_choiceType = ContentType.ECT_LetterPosition;
			m_answerType = ContentType.ECT_Letter;
			m_choiceOrder = ChoiceOrder.ECO_Fix;
			setNbMaxChoices(8);
			break;

		case EET_10_InsertLetter_2:							// <Wort> <Position> <Buchstabe>=Wort ohne Position
			m_requirementType = ContentType.ECT_Word;
			m_targetType = ContentType.ECT_LetterPosition;
			m_choiceType = ContentType.ECT_Letter;
			m_answerType = ContentType.ECT_Letter;
			setNbMaxChoices(8);
			break;

		case EET_11_WordSearch_2:
			m_requirementType = ContentType.ECT_Unused;
			m_targetType = ContentType.ECT_Unused;
			m_choiceType = ContentType.ECT_Word;
			m_answerType = ContentType.ECT_Word;
			// The line count is set before the choice count because checkIntegrity relates the
			// two: 8 choices over 4 lines gives 2 per line, within the limit of 3.
			setNbLines(4);									// 4 Zeilen
			m_doShowSearchWord = true;
			setNbMaxChoices(8);								// Max. 8 Buchstaben in einer Zeile
			break;

		default:
			break;
		}
		
	}

	@Override
	public boolean read(BufferedReader fb, int bufferSize) throws Exception {

		// Binding the keys before m_dataSetup.read lets the parameter section fill this object's
		// fields; a false result from that read aborts with false before any task is parsed.
		connect();
		
		if( !m_dataSetup.read(fb, bufferSize) )  { return false; };
		
		// Marks the position right after the setup part so that reset at the end rewinds there; if
		// more characters than the limit have been read since the mark, BufferedReader.reset
		// throws instead.
		fb.mark(bufferSize+3);	// +3 fuer evtl. BOM...

		String coding = m_dataSetup.getCoding();
		
		boolean isTaskSection = false;
		String line = "";
		
		// Characters at the start of a line that match this sequence are stripped, and from then
		// on every later line is decoded as UTF-8 instead of the setup's coding.
		String bom = "\u00ef\u00bb\u00bf";
		
		while( ( line = fb.readLine() ) != null ){
			// Empty lines and lines starting with ";" are skipped, which is what lets write emit
			// its ";;;" description lines inside [Tasks].
			if( line.length() == 0 )  continue;
			if( line.startsWith(";") )  continue;

			if( line.startsWith(bom) ){
				line = line.substring(bom.length() );
				coding = "UTF-8";
			}
			
			// Re-encodes the line with the platform default charset and decodes the bytes again as
			// the chosen coding, so what the reader produced is reinterpreted in that coding.
			line = new String( line.getBytes(), coding );

			// Any section header switches task parsing off; only a header whose lowercase form
			// begins with "[tasks]" switches it back on.
			if( line.startsWith("[") ){	// Sektion...
				isTaskSection = false;

				if( line.toLowerCase().indexOf("[tasks]") == 0 ) {
					isTaskSection = true;
					setNbMaxTasks( getNbMaxTasks() );
					setNbMaxChoices( getNbMaxChoices() );
				}
			}
			else if( isTaskSection ){
			
				// The part before "=" is only a line key and is ignored, so tasks are numbered by
				// their order in the file. A line without "=", with a second "=", or with nothing
				// after it (split drops the trailing empty string) is skipped.
				String[] t0 = line.split("=");
				if( t0.length != 2 )  continue;
				
				ApjTask task = new ApjTask();
				String taskContent = t0[1];	// Der Inhalt der Task (Requirement:Choices)
				{
					// Walks the colon-separated segments and assigns each one to the first empty
					// slot that this type uses. For EET_01_FirstLetter and "Bonbon:0:B,O,N":
					// "Bonbon" goes to the requirement, "0" to the target, and "B,O,N" becomes
					// three choices. Segments left over when the type has no choices are dropped.
					int pos0 = 0, pos1 = 0;
					boolean doIt = true;
					while( doIt ){
						String content;
						pos1 = taskContent.indexOf(":", pos0);
							
						if( pos1 != -1 )  {  content = taskContent.substring(pos0, pos1);  }
						else {  content = taskContent.substring(pos0);  doIt = false;  }
						
						// When no colon is left, pos1 is -1 and pos0 becomes 0, but doIt is
						// already false, so the loop ends after the last segment.
						pos0 = pos1 + 1;

						if( hasWordRequirement() && task.getRequirement().length() == 0 ){
							task.setRequirement( content );
						}
						else if( hasTarget() && task.getTarget().length() == 0 ){
							task.setTarget(content);
						}
						else if( hasChoice() ){
							String[] choice = content.split(",");
							for( int ixChoice = 0; ixChoice < choice.length; ixChoice += 1 ){
								task.addChoice( choice[ixChoice] );
							}
						}
					}
				}

				// Goes through the override below, so the task limit and the shared-choice copying
				// also apply to tasks loaded from a file.
				addTask(task);

			}
		}
		
		// Parsing used addTask, which marks the exercise dirty; clearing the flag afterwards makes
		// a freshly loaded exercise count as unchanged.
		setNotDirty();
		
		fb.reset();

		return true;
	}

	//
	// Hilfsroutinen, um die erlaubten Inhalte bei den Tasks freizugeben...
	//
	public boolean hasRequirement(){
		if( m_requirementType == ContentType.ECT_None || m_requirementType == ContentType.ECT_Unused ){  return false;  }
		return true;
	}
	public boolean hasWordRequirement(){
		if( m_requirementType == ContentType.ECT_Word )  {  return true;  }
		return false;
	}
	public boolean hasTarget(){
		if( m_targetType == ContentType.ECT_None || m_targetType == ContentType.ECT_Unused ){  return false;  }
		return true;
	}
	public boolean hasWordTarget(){
		if( m_targetType == ContentType.ECT_Word )  {  return true;  }
		return false;
	}
	public boolean hasLetterTarget(){
		if( m_targetType == ContentType.ECT_Letter )  {  return true;  }
		return false;
	}
	public boolean hasLetterPositionTarget(){
		if( m_targetType == ContentType.ECT_LetterPosition )  {  return true;  }
		return false;
	}
	/**
	 * For EET_09_SortLetters the explicit choices exist only with a fixed order; with random order
	 * setTaskRequirement generates them, so read does not parse them from the file.
	 */
	public boolean hasChoice(){
		if( getType() == ExerciseType_Vol_1.EET_09_SortLetters ){
			if( getChoiceOrder() == ChoiceOrder.ECO_Fix ){  return true;  }
			else  {  return false;  }
		}
		if( m_choiceType == ContentType.ECT_None || m_choiceType == ContentType.ECT_Unused ){  return false;  }
		return true;
	}
	public boolean hasLetterChoice(){
		if( m_choiceType == ContentType.ECT_Letter )  {  return true;  }
		return false;
	}
	/**
	 * Mirrors hasChoice: in the fixed sort-letters case the choices are letter positions in the
	 * requirement word.
	 */
	public boolean hasLetterPositionChoice(){
		if( getType() == ExerciseType_Vol_1.EET_09_SortLetters ){
			if( getChoiceOrder() == ChoiceOrder.ECO_Fix ){  return true;  }
			else  {  return false;  }
		}
		if( m_choiceType == ContentType.ECT_LetterPosition )  {  return true;  }
		return false;
	}
	public boolean hasWordChoice(){
		if( m_choiceType == ContentType.ECT_Word )  {  return true;  }
		return false;
	}
	public boolean hasAnswer(){
		if( m_answerType == ContentType.ECT_None || m_answerType == ContentType.ECT_Unused ){  return false;  }
		return true;
	}
	public boolean hasLetterAnswer(){
		if( m_answerType == ContentType.ECT_Letter )  {  return true;  }
		return false;
	}
	public boolean hasLetterPositionAnswer(){
		if( m_answerType == ContentType.ECT_LetterPosition )  {  return true;  }
		return false;
	}
	public boolean hasWordAnswer(){
		if( m_answerType == ContentType.ECT_Word )  {  return true;  }
		return false;
	}
	public boolean hasBeginMiddleEndAnswer(){
		if( m_answerType == ContentType.ECT_BeginMiddleEnd )  {  return true;  }
		return false;
	}
	
	@Override
	void clear(){
		super.clear();

		m_type = ExerciseType_Vol_1.EET_00_None;
		
		m_isHelpUsable = true;
		m_isRepeatUsable = true;
		m_doShowSolvedTasks = false;
		m_taskOrder = TaskOrder.ETO_Random;
		m_choiceOrder = ChoiceOrder.ECO_Random;
		m_areAllChoicesEqual = false;
		m_playAudio = PlayAudio.EPA_Word;
		m_nbLines = 0;
		m_doShowSearchWord = false;
		setNbMaxChoices(8);
		setNbMaxTasks(10);

	}

	@Override
	void connect() {
		super.connect();
		
		// Keys are paired with field names given as plain strings; the compiler does not check
		// these strings against the field declarations, so renaming a field must be mirrored here.
		String group = "Header";
		m_dataSetup.connect("Typ", "m_type", group );		// Nummer des Aufgabentyps = ExerciseNumber
				
		group = "Param";
		m_dataSetup.connect("Help", "m_isHelpUsable", group );
		m_dataSetup.connect("Repeat", "m_isRepeatUsable", group );
		m_dataSetup.connect("ShwSlv", "m_doShowSolvedTasks", group );
		m_dataSetup.connect("NbChoices", "m_nbMaxChoices", group );		// Maximum number of choices per task
		m_dataSetup.connect("ChcEq", "m_areAllChoicesEqual", group );
		m_dataSetup.connect("TskOrd", "m_taskOrder", group );
		m_dataSetup.connect("ChcOrd", "m_choiceOrder", group );
		m_dataSetup.connect("PlayAudio", "m_playAudio", group );
		m_dataSetup.connect("NbLines", "m_nbLines", group );
		m_dataSetup.connect("ShwSrchW", "m_doShowSearchWord", group );
	}

	@Override
	void write(File file) {
		// Binds the keys first so that m_dataSetup.write can produce the header and parameter
		// sections from the current field values.
		connect();

		BufferedWriter fb = null;
		FileOutputStream fstream = null;
		
		try {

			fstream = new FileOutputStream(file);
			DataOutputStream dataOutput = new DataOutputStream(fstream);
		    // OutputStreamWriter is created without a charset, so the file is written in the
		    // platform default encoding.
		    fb = new BufferedWriter(new OutputStreamWriter(dataOutput));

			fb.append(String.format("GON SetupFile - Version 1.1\n\n") );		//  Version#
			
			String content = m_dataSetup.write();
			fb.append(String.format("%s\n",  content) );

			fb.append(String.format("[Tasks]\n") );			
			// The ";;;" lines only describe the task line layout for the current type; read skips
			// them as comment lines.
			switch( getType() ){
			case EET_01_FirstLetter:
				fb.append(String.format(";;; 1. Anfangslaut\n") );
				fb.append(String.format(";;; Nr=Wort:Position Zielbuchstabe:Buchstabe 1,Buchstabe 2,...\n") );
				break;
			case EET_02_LastLetter:
				fb.append(String.format(";;; 2. Endlaut\n") );
				fb.append(String.format(";;; Nr=Wort:Position Zielbuchstabe:Buchstabe 1,Buchstabe 2,...\n") );
				break;
			case EET_03_LetterPosition:
				fb.append(String.format(";;; 3. Lautposition\n") );
				fb.append(String.format(";;; Nr=Wort:Zielbuchstabe\n") );
				fb.append(String.format(";;; Keine Position, da Buchstabe mehrfach vorkommen kann => \"Tablett\" ;-)\n") );
				break;
			case EET_04_WordSearch_1:
				fb.append(String.format(";;; 4. Wortsuche 1\n") );
				fb.append(String.format(";;; Nr=Suchwort:Auswahlwort 1,Auswahlwort 2,...\n") );
				break;
			case EET_05_FirstWord:
				fb.append(String.format(";;; 5. Erstes Wort\n") );
				fb.append(String.format(";;; Nr=Suchwort:Auswahlwort 1,Auswahlwort 2,...\n") );
				break;
			case EET_06_LastWord:
				fb.append(String.format(";;; 6. Letztes Wort\n") );
				fb.append(String.format(";;; Nr=Suchwort:Auswahlwort 1,Auswahlwort 2,...\n") );
				break;
			case EET_07_AdditionalWord:
				fb.append(String.format(";;; 7. Zusatzwort\n") );
				fb.append(String.format(";;; Nr=Suchwort:Auswahlwort 1,Auswahlwort 2,...\n") );
				break;
			case EET_08_InsertLetter_1:
				fb.append(String.format(";;; 8. Buchstabe einsetzen 1\n") );
				fb.append(String.format(";;; Nr=Wort:Zielposition\n") );
				break;
			case EET_09_SortLetters:
				fb.append(String.format(";;; 9. Buchstaben sortieren\n") );
				fb.append(String.format(";;; Nr=Wort:Position Buchstabe 1,Position Buchstabe 2,...\n") );
				break;
			case EET_10_InsertLetter_2:
				fb.append(String.format(";;; 10. Buchstabe einsetzen 2\n") );
				fb.append(String.format(";;; Nr=Wort:Position Zielbuchstabe:Buchstabe 1,Buchstabe 2,...\n") );
				break;
			case EET_11_WordSearch_2:
				fb.append(String.format(";;; 11. Wortsuche 2\n") );
				fb.append(String.format(";;; Nr=Suchwort 1, Suchwort 2,...\n") );
				break;
			default:
				break;
			}
			// Tasks are written with their index as the key, e.g. " 3=Bonbon:0:B,O,N" for the
			// fourth task, so the keys are renumbered from 0 on every save.
			for( int ixT = 0; ixT != getNbTasks(); ixT += 1 ){
				fb.append( String.format ("%2d=%s\n", ixT, getTask(ixT).printInLine() ) );
			}
			// Everything is flushed through the writer before the finally block closes the
			// underlying file stream; any failure is only printed, and the dirty flag is cleared
			// only when all lines were written.
			fb.flush();

			setNotDirty();

		} catch( Exception e ){
			e.printStackTrace();
		} finally {
			try {
				if( fstream != null )  {  fstream.close();  }
			} catch( IOException e ){
				e.printStackTrace();
			}
		}
		
		return;
	}
	
	void errorCheck(int id) {
		m_dataSetup.errorCheck();
	}

	@Override
	void addTask(ApjTask newTask ){
		
		if( getNbTasks() > 0 && m_areAllChoicesEqual == true ){
			ApjTask tn = newTask;
			ApjTask t0 = getTask(0);
			tn.resizeChoice( t0.getNbChoices() );
			
			for( int i = 0; i < t0.getNbChoices(); i += 1 ){
				tn.setChoice(i, t0.getChoice(i) );
			}
			tn.setNbMaxChoices( getNbMaxChoices() );
			
			super.addTask(tn);
			
			setDirty();
		} else if( getNbMaxTasks() > getNbTasks() ){
			// Beim hinzufügen einer Aufgabe auf der UI wir nur das Requirement angegeben
			// Die richtige Anzahl von Auswahlmöglichkeiten und Target kommen dann beim setzen des Requirements dazu!
			super.addTask(newTask);
			getTask( getNbTasks() - 1 ).setNbMaxChoices(getNbMaxChoices() );
			
			setDirty();
			
		}
		calcLevel();
	}
	
	/**
	 * Sort-letters words are limited to 8 characters, matching the 8 choice slots that type uses.
	 * A level of 0 or more is passed along with the requirement; a negative level uses the plain
	 * setter.
	 */
	boolean setTaskRequirement(int index, String requirement, int level) throws Exception {	// Notwendig, weil das Schreiben über den DataSetupMachanismus nicht auf die verboten Zeichen überprüft wird.
		
		if( getType() == ExerciseType_Vol_1.EET_09_SortLetters ){  
			if( requirement.length() > 8 ){
				throw new Exception("setTaskRequirement : Requirement too long");
			}
		}
		
		ApjTask t = getTask(index);
		if( level >= 0 ){
			t.setRequirement(requirement, level);
		} else {
			t.setRequirement(requirement);
		}
		
		int i;
		// Targets that follow from the word are recomputed here: first letter always gets "0",
		// last letter gets length-1, so "Bonbon" gets "5".
		if( getType() == ExerciseType_Vol_1.EET_01_FirstLetter ){
			t.setTarget( String.format("%d", 0) );
		} else if( getType() == ExerciseType_Vol_1.EET_02_LastLetter ){
			t.setTarget( String.format("%d", requirement.length() - 1) );
		} else if( getType() == ExerciseType_Vol_1.EET_09_SortLetters ){
			// For sort letters the choices are rebuilt on every requirement change. With random
			// order they become the positions "0" to "n-1", e.g. "Hut" gives 0, 1, 2, which
			// matches checkIntegrity's rule that the choice count equals the word length. With
			// fixed order they are left empty for the caller to fill.
			t.clearChoice();
			if( m_choiceOrder == ChoiceOrder.ECO_Random ){		// Wort:Index für die jeweiligen Buchstaben...
				for( i = 0; i < t.getRequirement().length(); i += 1 ){
					t.addChoice( String.format("%d", i) );
				}
			}
		}
		// Die Auswahlen machen erst Sinn, wenn das Requirement gesetzt ist! Erst dann kann man wissen, wie lang das Auswahlfeld größe sein muss!
		
		calcLevel();
		setDirty();
		
		return true;
	}

	boolean setTaskTarget(int ixTask, String target, int level) {
		ApjTask task = getTask(ixTask);
		
		if( level >= 0 ){
			task.setTarget(target, level);
		} else {
			task.setTarget(target);
		}

		// Spezial Fälle...
		if( getType() == ExerciseType_Vol_1.EET_05_FirstWord ){
			task.setChoice( 0, target );
		}
		if( getType() == ExerciseType_Vol_1.EET_06_LastWord ){
			task.setChoice( getNbMaxChoices()-1, target );
		}

		calcLevel();
		setDirty();
		return true;
	}		

	boolean setTaskChoice( int ixTask, int ixChoice, String choice ) throws Exception {	// Notwendig, weil das Schreiben über den DataSetupMechanismus nicht auf die verboten Zeichen überprüft wird.
		
		// Only word choices are length-checked; letter and position choices pass unchecked.
		if( hasWordChoice() ){  
			if( choice.length() > NbMaxWordSize ){
				throw new Exception("setTaskChoice : Choice too long");
			}
		}
		// In shared mode the slot is written in every task, and ixTask is not used.
		if( m_areAllChoicesEqual == true ){
			for( int ixT = 0; ixT < getNbTasks(); ixT += 1 ){
				getTask(ixT).setChoice(ixChoice, choice);
			}
		} else {
			getTask(ixTask).setChoice(ixChoice, choice);
		}
		
		setDirty();
		return true;
	}		

	boolean addTaskChoice( int ixTask, String choice ) throws Exception {	// Notwendig, weil das Schreiben über den DataSetupMechanismus nicht auf die verboten Zeichen überprüft wird.
		
		if( hasWordChoice() ){  
			if( choice.length() > NbMaxWordSize ){
				throw new Exception("addTaskChoice : Choice too long");
			}
		}
		// The returned index is -1 when the task took no new choice, and in that case nothing is
		// copied to the other tasks. Otherwise the same slot is set in every task so shared
		// choices stay aligned.
		int ix = getTask(ixTask).addChoice(choice);
		if( areAllChoicesEqual() ){
			if( ix != -1 ){
				for( int ixTT = 0; ixTT < getNbTasks(); ixTT += 1 ){
					getTask(ixTT).setChoice( ix, choice );
				}
			}
		}
		setDirty();
		return true;
	}		
	
	void setNbMaxChoices(int nbMaxChoices){
		// Returns early when nothing changes, so the call in read on entering [Tasks] neither
		// touches tasks nor marks the exercise dirty.
		if( m_nbMaxChoices == nbMaxChoices )  {  return;  }
		
		m_nbMaxChoices = nbMaxChoices;

		// Setze die maximale Anzahl von Auswahlen pro Task...
		for( int ixTask = 0; ixTask < getNbTasks(); ixTask += 1 ){
			getTask(ixTask).setNbMaxChoices(m_nbMaxChoices);
		}

		setDirty();
	}

	public int getNbMaxChoices() { return m_nbMaxChoices; } 
	
	public boolean isHelpUsable() {
		return m_isHelpUsable;
	}
	
	void setIsHelpUsable(boolean isIt){
		if( m_isHelpUsable == isIt )  {  return;  }
		m_isHelpUsable = isIt;
		setDirty();
	}

	public boolean isRepeatUsable() {
		return m_isRepeatUsable;
	}

	void setIsRepeatUsable(boolean isIt){
		if( m_isRepeatUsable == isIt )  {  return;  }
		m_isRepeatUsable = isIt;
		setDirty();
	}

	public boolean doShowSolvedTasks() {
		return m_doShowSolvedTasks;
	}

	void setDoShowSolvedTasks(boolean doIt){
		if( m_doShowSolvedTasks == doIt )  {  return;  }
		m_doShowSolvedTasks = doIt;
		setDirty();
	}

	public TaskOrder getTaskOrder() {
		return m_taskOrder;
	}

	void setTaskOrder(TaskOrder order){
		if( m_taskOrder == order )  {  return;  }
		m_taskOrder = order;
		setDirty();
	}

	public ChoiceOrder getChoiceOrder() {
		return m_choiceOrder;
	}

	void setChoiceOrder(ChoiceOrder order){
		if( m_choiceOrder == order )  {  return;  }
		m_choiceOrder = order;
		setDirty();
	}
	
	/**
	 * Turning sharing on overwrites every other task's choices with task 0's, resizing them to its
	 * count first. Turning it off keeps each task's current choices.
	 */
	void setAreAllChoicesEqual( boolean isEqual ){
		if( m_areAllChoicesEqual == isEqual )  {  return;  }
		m_areAllChoicesEqual = isEqual;
		if( areAllChoicesEqual() ){
			if( getNbTasks() > 0 ){
				ApjTask t0 = getTask(0);
				for( int ixT = 1; ixT < getNbTasks(); ixT += 1 ){
					ApjTask tn = getTask(ixT);
					tn.resizeChoice( t0.getNbChoices() );
					for( int ixC = 0; ixC < tn.getNbChoices(); ixC += 1 ){
						tn.setChoice(ixC, t0.getChoice(ixC) );
					}
				}
			}			
		}
		setDirty();
	}
	
	public boolean areAllChoicesEqual() {
		return m_areAllChoicesEqual;
	}

	public PlayAudio getPlayAudio() {
		return m_playAudio;
	}

	void setPlayAudio( PlayAudio playType ){
		if( m_playAudio == playType )  {  return;  }
		m_playAudio = playType;
		setDirty();
	}
	
	void setNbLines(int nbLines){
		if( m_nbLines == nbLines )  {  return;  }
		m_nbLines = nbLines;
		setDirty();
	}

	public int getNbLines() { return m_nbLines; }
	
	public boolean doShowSearchWord() {
		return m_doShowSearchWord;
	}

	void setDoShowSearchWord(boolean doIt){
		if( doIt == m_doShowSearchWord )  {  return;  }
		m_doShowSearchWord = doIt;
		setDirty();
	}

	@Override
	public String getTypeName() { return m_type.getName(); }

	public ExerciseType_Vol_1 getType() { return m_type; }

	@Override
	public int getTypeAsInt() { return m_type.toInt(); }

	/**
	 * An empty exercise only gets the class-wide task limit and is marked unchanged. Otherwise the
	 * derived targets of first-letter and last-letter tasks are recomputed and the exercise is
	 * marked dirty only if one changed. A task whose target cannot be parsed, for example an empty
	 * target, has its exception printed, and the loop goes on to the next task.
	 */
	void repair(){
		if( isEmpty() ){
			
			setNbMaxTasks(NbMaxTasks);
			setNotDirty();
			
		} else {
			
			int ixT;
			
			if( getType() == ExerciseType_Vol_1.EET_01_FirstLetter ){
				for( ixT = 0; ixT < getNbTasks(); ixT += 1 ){
					try {
						ApjTask t = getTask(ixT);
						if( !"0".equals(t.getTarget()) ){
							t.setTarget("0");				// erster Buchstabe...
							setDirty();
						}
					} catch ( Exception e ){
						e.printStackTrace();
					}
				}
			} else if( getType() == ExerciseType_Vol_1.EET_02_LastLetter ){
				for( ixT = 0; ixT < getNbTasks(); ixT += 1 ){
					try {
						ApjTask t = getTask(ixT);
						if( Integer.parseInt(t.getTarget()) != t.getRequirement().length() - 1 ){
							t.setTarget( String.format("%d", t.getRequirement().length() - 1) );		// letzter Buchstabe...
							setDirty();
						}
					} catch ( Exception e ){
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	void checkIntegrity(int position) throws Exception {

		if( isEmpty() )  {  return;  }

		if( getType() == ExerciseType_Vol_1.EET_11_WordSearch_2 ){ 
			// Rule 12 caps word search 2 at three choices per line on average: 8 choices on 4
			// lines gives 2 and passes, 8 on 2 lines gives 4 and fails.
			if( (double)getNbMaxChoices() / getNbLines() > 3.0 ){
				throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 12, -1, getTypeAsInt(), position) );
			}
		}
		
		for( int ixT=0; ixT < getNbTasks(); ixT += 1 ){
			ApjTask t = getTask(ixT);

			if( getType() == ExerciseType_Vol_1.EET_01_FirstLetter ){
				if( !"0".equals(t.getTarget()) ){
					throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 13, ixT, getTypeAsInt(), position) );
				}
			} else if( getType() == ExerciseType_Vol_1.EET_02_LastLetter ){
				if( Integer.parseInt( t.getTarget() ) != t.getRequirement().length() - 1 ){
					throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 14, ixT, getTypeAsInt(), position) );
				}
			}

			if( hasRequirement() && t.getRequirement().length() == 0 ){
				throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 1, ixT, getTypeAsInt(), position) );
			}
			if( hasTarget() && t.getTarget().length() == 0 ){
				throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 2, ixT, getTypeAsInt(), position) );
			}
			
			// Rule 3: for sort letters there must be one choice per letter of the word; for every
			// other type with choices, exactly the configured maximum.
			if( getType() == ExerciseType_Vol_1.EET_09_SortLetters ){
				if( t.getNbChoices() != t.getRequirement().length() ){
					throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 3, ixT, getTypeAsInt(), position) );
				}
			} 
			else if( hasChoice() ){
				if( t.getNbChoices() != getNbMaxChoices() ){
					throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 3, ixT, getTypeAsInt(), position) );
				}
			}

			if( hasWordChoice() ){		// Wörter sind maximal 9 Zeichen lang!
				for( int ixC = 0; ixC < t.getNbChoices(); ixC += 1 ){
					if( t.getChoice(ixC).length() > 9 ){
						throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 11, ixT, getTypeAsInt(), position) );
					}
				}
			}
			
			// Rule 4: a word target must appear among the choices, matched exactly and
			// case-sensitively.
			if( hasWordChoice() ){
				if( hasWordTarget() ){
					boolean isFound = false;
					for( int ixC = 0; ixC < t.getNbChoices(); ixC += 1 ){
						if( t.getTarget().compareTo( t.getChoice(ixC) ) == 0 ){
							isFound = true;
							break;
						}
					}
					if( isFound == false ){
						throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 4, ixT, getTypeAsInt(), position) );
					}
				}
			}
			
			if( hasLetterChoice() ){
				if( hasLetterTarget() ){
					boolean isFound = false;
					for( int ixC = 0; ixC < t.getNbChoices(); ixC += 1 ){
						if( t.getTarget().compareTo( t.getChoice(ixC) ) == 0 ){
							isFound = true;
							break;
						}
					}
					if( isFound == false ){
						throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 5, ixT, getTypeAsInt(), position) );
					}
				}

				// Rule 7 is checked first so that the substring below cannot run past the end of
				// the word. Rule 6 then requires the uppercased letter at the target position to
				// be among the choices, e.g. "Bonbon" with target "3" needs a choice "B"; choices
				// are compared unchanged, so they must be stored in uppercase.
				if( hasWordRequirement() ){
					if( hasLetterPositionTarget() ){
						boolean isFound = false;
						if( Integer.parseInt(t.getTarget()) >= t.getRequirement().length() ){
							throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 7, ixT, getTypeAsInt(), position) );
						}
						String target = t.getRequirement().substring( Integer.parseInt(t.getTarget()),  Integer.parseInt(t.getTarget())+1).toUpperCase();
						for( int ixC = 0; ixC < t.getNbChoices(); ixC += 1 ){
							if( target.compareTo( t.getChoice(ixC) ) == 0 ){
								isFound = true;
								break;
							}
						}
						if( isFound == false ){
							throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 6, ixT, getTypeAsInt(), position) );
						}
					}
				}
			}

			// Repeats the range check of rule 7 for types whose target is a position but which
			// have no letter choices, such as insert letter 1.
			if( hasWordRequirement() ){
				if( hasLetterPositionTarget() ){
					if( Integer.parseInt(t.getTarget()) >= t.getRequirement().length() ){
						throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 7, ixT, getTypeAsInt(), position) );
					}
				}
			}
			
			if( hasWordRequirement() ){
				if( hasLetterTarget() ){
					boolean isFound = false;
					// Rule 8: only the first character of the target is used, and it is compared
					// against the uppercased word, so a lowercase target letter never matches.
					char target = t.getTarget().charAt(0);
					String req = t.getRequirement().toUpperCase();
					for( int ixL = 0; ixL < req.length(); ixL += 1 ){
						if( target == req.charAt(ixL) ){
							isFound = true;
							break;
						}
					}
					if( isFound == false ){
						throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 8, ixT, getTypeAsInt(), position) );
					}
				}
			}
			
			if( hasChoice() ){
				if( getType() != ExerciseType_Vol_1.EET_00_None ){		// Bis auf "None" soll jede Auswahl eindeutig sein!
					// Rule 9 compares every pair of choices once, so any two equal choices in a
					// task fail.
					for( int ixT0 = 0; ixT0 < t.getNbChoices(); ixT0 += 1 ){
						for( int ixT1 = ixT0+1; ixT1 < t.getNbChoices(); ixT1 += 1 ){
							if( t.getChoice(ixT0).compareTo( t.getChoice(ixT1) ) == 0 ){
								throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 9, ixT, getTypeAsInt(), position) );
							}
						}
					}
				}
			}
		}
		// Rule 10: the exercise must hold exactly its task limit, checked after all per-task
		// rules.
		if( getNbMaxTasks() != getNbTasks() ){
			throw new Exception( String.format("checkIntegrity %3d : task:%3d type:%3d position:%3d", 10, -1, getTypeAsInt(), position) );
		}
	}
	
	/**
	 * Clears usage slot ixUsage for every word in the list, then counts one use per task, taking
	 * the requirement word when the type has one and otherwise the target word. Types with neither
	 * return right after the reset.
	 */
	void initializeUsage( ED_WordList wordList, int ixUsage ){
		for( int ixW = 0; ixW < wordList.size(); ixW += 1 ){
			wordList.get(ixW).resetUsage(ixUsage);
		}
		
		if( !hasWordRequirement() && !hasWordTarget() )  {  return;  }
		
		for( int ixTask = 0; ixTask < getNbTasks(); ixTask += 1 ){
			try {
				if( hasWordRequirement() ){
					wordList.findWord( getTask(ixTask).getRequirement() ).incrementUsage(ixUsage);
				}
				else if( hasWordTarget() ){
					wordList.findWord( getTask(ixTask).getTarget() ).incrementUsage(ixUsage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}
}
