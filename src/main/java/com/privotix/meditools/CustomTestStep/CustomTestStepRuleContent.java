/*
 * Holds one rule: a comparison type, an integer threshold and a suggestion text, optionally bound
 * to three Swing components that edit them. The type is stored as one of six string constants. Its
 * position in _typeList matches the display symbol at the same position in getRuleTypeListNames,
 * so a combo box index maps directly onto a type. updateFromGUI and updateSingleSource copy edited
 * values from the bound components into the fields, and deleteJComponents unbinds them. errorCheck
 * reports a rule whose suggestion is empty.
 */
package com.privotix.meditools.CustomTestStep;

import com.privotix.meditools.Messages;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * data of a single rule
 *
 */
public class CustomTestStepRuleContent {
	public static final String Smaller 		= "Smaller";
	public static final String SmallerEqual = "SmallerEqual";
	public static final String Equal 		= "Equal";
	public static final String GreaterEqual = "GreaterEqual";
	public static final String Greater 		= "Greater";
	public static final String Else 		= "Else";

	/**
	 * Order matters: index ix here pairs with entry ix of getRuleTypeListNames, e.g. index 3 is
	 * GreaterEqual, shown as ">=".
	 */
	static public final String[] _typeList = {Smaller,
																			SmallerEqual,
																			Equal,
																			GreaterEqual,
																			Greater,
																			Else};

	/**
	 * Builds a new array on every call; the last entry is the localized label for Else.
	 */
	static public String[] getRuleTypeListNames() {
		String[] n = { "<", "<=", "=", ">=", ">",
				Messages.getString("CustomTestStepRuleContent.0001") };
		return n;
	}

	private String _ruleType 	= Equal;
	private int    _threshold 	= 0;
	private String _suggestion 	= "";


	public JTextArea 					jThreshold 	= null;
	public JComboBox<String> 		jRuleType 	= null;
	public JTextArea 					jSuggestion = null;

	public String getRuleType() { return _ruleType; }

	/**
	 * Linear search by string comparison; returns -1 if setRuleType stored a string that is not in
	 * _typeList.
	 */
	public int getRuleTypeIndex() {
		for( int ix=0; ix<_typeList.length; ix++ )
			if( _ruleType.compareTo(_typeList[ix]) == 0 )
				return ix;
		return -1;
	}

	public void setRuleType(String ruleType) { _ruleType = ruleType; }

	/**
	 * The index must be 0 to 5, otherwise an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setRuleTypeByIndex(int ixRuleType) { _ruleType =  _typeList[ixRuleType]; }

	public int getThreshold() { return _threshold; }

	public void setThreshold(int threshold) { _threshold = threshold; }

	public String getSuggestion() { return _suggestion; }

	public void setSuggestion(String suggestion) { _suggestion = suggestion; }

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public static String[] getRuleTypeList() { return _typeList; }

	/**
	 * GUI: delet JComponet references
	 */
	public void deleteJComponents() {
		jThreshold  = null;
		jRuleType   = null;
		jSuggestion = null;
	}

	/*
	 *  GUI:
     *	update members from their associated JComponent
     *  @return true if any change was found.
	 */
	public boolean updateFromGUI() {
		boolean changed = false;
		if( jThreshold != null ) {
			try {
				int v = Integer.parseInt(jThreshold.getText());
				if( _threshold != v ) {
					changed = true;
					_threshold = v;
				}
			} catch( Exception e ) {
				if( _threshold != 0 ) {
					changed = true;
					_threshold = 0;
				}
			}
		}

		if( jRuleType != null ) {
			int ix = jRuleType.getSelectedIndex();
			// Compares positions rather than strings, which relies on the combo box listing the
			// types in _typeList order.
			if( getRuleTypeIndex() != ix ) {
				setRuleTypeByIndex(ix);
				changed = true;
			}
		}

		if( jSuggestion != null ) {
			if( !_suggestion.equals(jSuggestion.getText()) ) {
				changed = true;
				_suggestion = jSuggestion.getText();
			}
		}
		return changed;
	}

	/**
	 * update a single GUI source
	 * @param source
	 * @return true if source belogs to this rule
	 */
	public boolean updateSingleSource(JTextComponent source) {
		// Requires jThreshold and jSuggestion to be bound; the rule-type combo box is not handled
		// here.
		if( jThreshold.equals(source) ) {
			try {
				_threshold = Integer.parseInt(jThreshold.getText());
			} catch( NumberFormatException e ) {
				_threshold = 0;
			}
			return true;
		} else if( jSuggestion.equals(source) ) {
			_suggestion = jSuggestion.getText();
			return true;
		}
		return false;
	}

	/**
	 * Returns an empty list for a valid rule; each message is prefixed with header.
	 */
	public ArrayList<String> errorCheck(String header) {
		ArrayList<String> msgList = new ArrayList<String>();

		if( _suggestion.length() == 0 )
			msgList.add(header+Messages.getString("CustomTestStepRuleContent.0002"));
		return msgList;
	}
}
