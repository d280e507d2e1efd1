/*
 * Holds one custom test step: its position, tag, display texts and an ordered list of threshold
 * rules, along with Swing text areas that may be bound to it while it is being edited.
 * updateFromGUI copies edited text from those areas into the fields and stamps the change time.
 * deleteJComponents drops the areas and clears the mark; the list class calls it after
 * updateFromGUI and before serializing. getSuggestion picks the first rule that matches a result,
 * and buildCompleteOutputText turns a result into report text. errorCheck checks the title and
 * whether each rule can still be reached, given the rules before it.
 */
package com.privotix.meditools.CustomTestStep;

import com.privotix.meditools.Messages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class CustomTestStepContent {
	
	/**
	 * Sorts steps by ascending position by subtracting them; for positions 3 and 1 the result is
	 * 2, so the step at 1 comes first.
	 */
	public static class PositionComparator  implements Comparator<CustomTestStepContent> 
    {
        public int compare(CustomTestStepContent arg0, CustomTestStepContent arg1) {
	        return arg0.get_a_Position() - arg1.get_a_Position();}
    }
	
	/**
	 * Stays -1 until a position is given; giving one also creates a tag if the step has none yet.
	 */
	int _a_position = -1;
	String _c_title = "";
	String _d_explanation = "";
	String _e_resultStart = "";
	String _f_resultEnd = "";
	String _notRealized = "";
	String _noResultAchieved = "";
	String _measurement = "";
	/**
	 * Empty until setNewTag runs; the list's categories and lookups refer to steps by this tag.
	 */
	String _b_tag = "";
	
	/**
	 * Order matters: getSuggestion stops at the first matching rule, and errorCheck judges each
	 * rule against the ones before it.
	 */
	ArrayList<CustomTestStepRuleContent> _ruleList = new ArrayList<CustomTestStepRuleContent>();
	
	/**
	 * Null until a setter supplies a date or updateFromGUI detects a change.
	 */
	Calendar _lastChanged = null;
	
	//< Instance related variables which should not be saved
	public JTextArea jMeasurement = null;
	public JTextArea jPostResult = null;
	public JTextArea jPreResult = null;
	public JTextArea jNoResultAchieved = null; 
	public JTextArea jNotRealized = null;
	public JTextArea jExplanation = null;
	public JTextArea jTitle = null;
	private boolean _marked = false;
	private boolean _expanded = true;
	public JPanel jPanel = null;
	private boolean _used = true;
	//> Instance related variables which should not be saved
	
	public CustomTestStepContent() {
		super();
	}
	
	public CustomTestStepContent(int a_Position) {
		super();
		_a_position = a_Position;
		
		// The field initializer has just set the tag to "", so this branch always runs and each
		// step made this way gets a fresh tag.
		if (_b_tag.length() == 0) {
			setNewTag();
		}		
	}
	
	/**
	 * Shared by all instances and raised on every call, so tags created within the same
	 * millisecond still differ, for example time T giving T+0 and then T+1.
	 */
	static private int counter=0; // counter to create a tag for CustomTestSteps
	public void setNewTag() {
		Calendar t = Calendar.getInstance();
		// The counter is added to the millisecond value as a number, not appended as text.
		_b_tag = "CTSC"+Long.toString(t.getTime().getTime()+(counter++));		
	}
	
	public String get_b_Tag() {
		return _b_tag;
	}

	public void set_b_Tag(String b_Tag) {
		_b_tag = b_Tag;
	}

	public int get_a_Position() {
		return _a_position;
	}

	/**
	 * A tag is created only when there is none, so a step that already has a tag keeps it when it
	 * moves.
	 */
	public void set_a_Position(int a_Position) {
		this._a_position = a_Position;
		
		if (_b_tag.length() == 0) {
			setNewTag();
		}		
	}

	public String get_c_Title() {
		return _c_title;
	}

	public void set_c_Title(String c_Title) {
		this._c_title = c_Title;
	}

	public String get_d_Explanation() {
		return _d_explanation;
	}

	public void set_d_Explanation(String d_Explanation) {
		this._d_explanation = d_Explanation;
	}

	public String get_e_ResultStart() {
		return _e_resultStart;
	}

	public void set_e_ResultStart(String E_PreResult) {
		this._e_resultStart = E_PreResult;
	}

	public String get_f_ResultEnd() {
		return _f_resultEnd;
	}

	public void set_f_ResultEnd(String F_PostResult) {
		this._f_resultEnd = F_PostResult;
	}

	public String getNotRealized() {
		return _notRealized;
	}

	public void setNotRealized(String g_NotRealized) {
		this._notRealized = g_NotRealized;
	}

	public String getNoResultAchieved() {
		return _noResultAchieved;
	}

	public void setNoResultAchieved(String h_NoResultAchieved) {
		this._noResultAchieved = h_NoResultAchieved;
	}

	public String getMeasurement() {
		return _measurement;
	}

	public void setMeasurement(String measurement) {
		this._measurement = measurement;
	}

	public void setMarked(boolean isMarked) {
		this._marked = isMarked;
	}

	public boolean isMarked() {
		return _marked;
	}	
	
	public void setExpanded(boolean isExpanded) {
		this._expanded = isExpanded;
	}

	public boolean isExpanded() {
		return _expanded;
	}	
	
	public void setUsed(boolean isUsed) {
		this._used = isUsed;
	}

	public boolean isUsed() {
		return _used;
	}	
	
	public void setLastChanged(Calendar lastChanged) {
		this._lastChanged = lastChanged;
	}

	public Calendar getLastChanged() {
		return _lastChanged;
	}	
	
	public ArrayList<CustomTestStepRuleContent> getRuleList() {
		return _ruleList;
	}

	public void setRuleList(ArrayList<CustomTestStepRuleContent> g_ruleList) {
		this._ruleList = g_ruleList;
	}
	
	/**
	 * Clears the child rules as well; once this has run, updateFromGUI finds every area null and
	 * changes nothing, so any pending edits must be copied in first.
	 */
	public void deleteJComponents () {
		jMeasurement = null;
		jPostResult = null;
		jPreResult = null;
		jNoResultAchieved = null; 
		jNotRealized = null;
		jExplanation = null;
		jTitle = null;
		jPanel = null;
		_marked = false;
	
		Iterator<CustomTestStepRuleContent> i = _ruleList.iterator();
		while (i.hasNext()) {
			CustomTestStepRuleContent t = i.next();
			t.deleteJComponents();
		}
	}
	
	/**
	 * Returns true if any text field or rule changed. Areas that are null are skipped, and every
	 * rule is updated even after an earlier change has been found. The time is stamped only when
	 * something changed.
	 */
	public boolean updateFromGUI() {
		boolean ret = false;
		
		if (jMeasurement != null) {
			if (!jMeasurement.getText().equals(_measurement)) {
				ret = true;
				_measurement = jMeasurement.getText();
			}
		}
		if (jPostResult != null) {
			if (!_f_resultEnd.equals(jPostResult.getText())) {
				ret = true;
				_f_resultEnd = jPostResult.getText();
			}
		}
		if (jPreResult != null) {
			if (!_e_resultStart.equals(jPreResult.getText())) {
				ret = true;
				_e_resultStart = jPreResult.getText();
			}
		}
		if (jNoResultAchieved != null) {
			if (!_noResultAchieved.equals(jNoResultAchieved.getText())) {
				ret = true;
				_noResultAchieved = jNoResultAchieved.getText();
			}
		}
		if (jNotRealized != null) {
			if (!_notRealized.equals(jNotRealized.getText())) {
				ret = true;
				_notRealized = jNotRealized.getText();
			}
		}
		if (jExplanation != null) {
			if (!_d_explanation.equals(jExplanation.getText())) {
				ret = true;
				_d_explanation = jExplanation.getText();
			}
		}
		if (jTitle != null) {
			if (!_c_title.equals(jTitle.getText())) {
				ret = true;
				_c_title = jTitle.getText();
			}
		}
		Iterator<CustomTestStepRuleContent> i = _ruleList.iterator();
		while (i.hasNext()) {
			CustomTestStepRuleContent r = i.next();
			if (r.updateFromGUI()) ret = true;
		}
		if (ret) _lastChanged = Calendar.getInstance(); 		
		return ret;
	}
	
	/**
	 * Rule types are compared ignoring case, and a type not listed below never matches, while
	 * "Else" matches any result. For example, with rules [Smaller 10, Else], a result of 7 gives
	 * the first rule's suggestion and 12 gives the Else suggestion. If no rule matches, the
	 * default message is returned.
	 */
	public String getSuggestion(int result)
	{
		String out = Messages.getString("CustomTestStepContent.0001");
		for (int ixR = 0; ixR < _ruleList.size(); ixR++) {
			CustomTestStepRuleContent r = _ruleList.get(ixR);
			boolean compare = false;
			if (r.getRuleType().equalsIgnoreCase("Smaller")) compare = result < r.getThreshold();
			else if (r.getRuleType().equalsIgnoreCase("SmallerEqual")) compare = result <= r.getThreshold();
			else if (r.getRuleType().equalsIgnoreCase("Equal")) compare = result == r.getThreshold();
			else if (r.getRuleType().equalsIgnoreCase("GreaterEqual")) compare = result >= r.getThreshold();
			else if (r.getRuleType().equalsIgnoreCase("Greater")) compare = result > r.getThreshold();
			else if (r.getRuleType().equalsIgnoreCase("Else")) compare = true;
			if (compare) {
				out = r.getSuggestion();
				break;
			}
		}
		return out;
	}
	
	/**
	 * A false enoughResults wins over everything else; only after that does a null result select
	 * the not-realized text. For r=5 and a measurement of "cm", the second line reads start text,
	 * " 5 cm ", end text, then a line break and the suggestion.
	 */
	public String buildCompleteOutputText(Integer r, boolean enoughResults)
	{
		String text = "";
		text += get_d_Explanation()+"\r\n";
		if (!enoughResults) {
			text += getNoResultAchieved();	
		}
		else {
			if (r == null) text += getNotRealized(); 
			else {
				text += get_e_ResultStart();
				text += " "+r+" "+getMeasurement()+" ";
				text += get_f_ResultEnd();
				text += "\r\n";
				text += getSuggestion(r.intValue());
			}
		}
		return text;
	}

	/**
	 * Every message is prefixed with the header, and the rules' own messages also carry the rule
	 * number.
	 */
	public ArrayList<String> errorCheck(String header)
	{
		ArrayList<String> msgList = new ArrayList<String>();
		if (_c_title.length() == 0) msgList.add(header+Messages.getString("CustomTestStepContent.0002")); //$NON-NLS-1$
		
		if (_ruleList.size() == 0) msgList.add(header+Messages.getString("CustomTestStepContent.0003")); //$NON-NLS-1$
		// The max is the highest value already taken by an earlier Smaller or SmallerEqual rule,
		// and the min is the lowest value already taken by an earlier GreaterEqual or Greater
		// rule. The indices record which rule set them, for use in messages.
		Integer alreadyCheckedRangeMax = null;
		int ixRuleAlreadyCheckedRangeMax = 0;
		Integer alreadyCheckedRangeMin = null;
		int ixRuleAlreadyCheckedRangeMin = 0;
		for (int ixRule = 0; ixRule < _ruleList.size(); ixRule++) {
			CustomTestStepRuleContent r = _ruleList.get(ixRule);
			String h2 = Messages.getString("CustomTestStepContent.0004")+" ["+(ixRule+1)+"]: "; //$NON-NLS-1$
			// This condition does not depend on ixRule, but with a single rule the loop runs only
			// once, so the message appears at most once.
			if ((_ruleList.size() == 1) && "Else".equals(_ruleList.get(0).getRuleType())) {
				msgList.add(header+h2+Messages.getString("CustomTestStepContent.0026")); //$NON-NLS-2$
			}
			// A pair with the same type and threshold is reported twice, once from each side.
			for (int ixComp = 0; ixComp < _ruleList.size(); ixComp++) {
				if (ixComp == ixRule) continue;
				CustomTestStepRuleContent rComp = _ruleList.get(ixComp);
				if (rComp.getRuleType().equals(r.getRuleType()) && 
						rComp.getThreshold() == r.getThreshold())
					msgList.add(header+h2+Messages.getString("CustomTestStepContent.0005")
						+" ["+(ixComp+1)+"] "
						+Messages.getString("CustomTestStepContent.0006")
						); 
			}
			msgList.addAll(r.errorCheck(header+h2));			
			int v = r.getThreshold();
			// Smaller v covers values up to v-1, so the rule is flagged when earlier rules already
			// cover v-1. For example, after SmallerEqual 5 sets the max to 5, Smaller 6 is flagged
			// because 5 >= 5, while Smaller 7 still catches 6.
			if (r.getRuleType().equals("Smaller")) {
				if (alreadyCheckedRangeMax != null && alreadyCheckedRangeMax.intValue() >= v - 1) 
					msgList.add(header+h2
							+Messages.getString("CustomTestStepContent.0007")
							+" "+(v)
							+" "+Messages.getString("CustomTestStepContent.0008")
							+" ["+(ixRuleAlreadyCheckedRangeMax+1)+"] "
							+Messages.getString("CustomTestStepContent.0009")
							);
				// The bound is replaced by the latest rule's bound, even when that bound is lower.
				alreadyCheckedRangeMax = r.getThreshold()-1;
				ixRuleAlreadyCheckedRangeMax = ixRule;
			}
			if (r.getRuleType().equals("SmallerEqual")) {
				if (alreadyCheckedRangeMax != null && alreadyCheckedRangeMax.intValue() >= v) 
					msgList.add(header+h2
							+Messages.getString("CustomTestStepContent.0010")
							+" "+v+" "
							+Messages.getString("CustomTestStepContent.0011")
							+" ["+(ixRuleAlreadyCheckedRangeMax+1)+"] "
							+Messages.getString("CustomTestStepContent.0012")
							);
				alreadyCheckedRangeMax = r.getThreshold();
				ixRuleAlreadyCheckedRangeMax = ixRule;
			}
			// Equal v is flagged when v falls inside either range already covered; it does not
			// change either range.
			if (r.getRuleType().equals("Equal")) {
				if (alreadyCheckedRangeMax != null && alreadyCheckedRangeMax.intValue() >= v) 
					msgList.add(header+h2
							+Messages.getString("CustomTestStepContent.0013")
							+" "+v+" "
							+Messages.getString("CustomTestStepContent.0014")
							+" ["+(ixRuleAlreadyCheckedRangeMax+1)+"] "
							+Messages.getString("CustomTestStepContent.0015")
							); 
				if (alreadyCheckedRangeMin != null && alreadyCheckedRangeMin.intValue() <= v) 
					msgList.add(header+h2
							+Messages.getString("CustomTestStepContent.0016")
							+" "+v+" "
							+Messages.getString("CustomTestStepContent.0017")
							+" ["+(ixRuleAlreadyCheckedRangeMin+1)+"] "
							+Messages.getString("CustomTestStepContent.0018")
							); 
			}
			if (r.getRuleType().equals("GreaterEqual")) {
				if (alreadyCheckedRangeMin != null && alreadyCheckedRangeMin.intValue() <= v) 
					msgList.add(header+h2
							+Messages.getString("CustomTestStepContent.0019")
							+" "+v+" "
							+Messages.getString("CustomTestStepContent.0020")
							+" ["+(ixRuleAlreadyCheckedRangeMin+1)+"] "
							+Messages.getString("CustomTestStepContent.0021")
							);
				alreadyCheckedRangeMin = r.getThreshold();
				ixRuleAlreadyCheckedRangeMin = ixRule;
			}
			if (r.getRuleType().equals("Greater")) {
				// Greater v covers v+1 and up. For example, after GreaterEqual 10 sets the min to
				// 10, Greater 9 is flagged because 10 <= 10.
				if (alreadyCheckedRangeMin != null && alreadyCheckedRangeMin.intValue() <= v + 1) 
					msgList.add(header+h2	
							+Messages.getString("CustomTestStepContent.0022")
							+" "+v+" "
							+Messages.getString("CustomTestStepContent.0023")
							+" ["+(ixRuleAlreadyCheckedRangeMin+1)+"] "
							+Messages.getString("CustomTestStepContent.0024")
							);
				alreadyCheckedRangeMin = r.getThreshold()+1;
				ixRuleAlreadyCheckedRangeMin = ixRule;
			}
			if (r.getRuleType().equals("Else")) {
				// Else matches every result, so any rule placed after it could never be reached in
				// getSuggestion.
				if (ixRule != _ruleList.size()-1) 
					msgList.add(header+h2
							+Messages.getString("CustomTestStepContent.0025")
							);
			}
			
		}
		return msgList;
	}

}
