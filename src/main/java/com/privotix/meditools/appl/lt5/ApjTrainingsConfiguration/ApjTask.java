/*
 * Stores one task's requirement, target and a bounded list of answer choices, in which an empty
 * string marks a free slot. addChoice fills free slots before appending up to m_nbMaxChoices,
 * while setChoice pads the list to any index regardless of that limit. printInLine joins the
 * filled parts with the separators from HV_DataTransferEntry.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.util.ArrayList;

public class ApjTask {

	/**
	 * Shared empty string used both to pad the choice list and as the value for an index out of
	 * range.
	 */
	static	String      m_emptyChoice = "";
	String				m_requirement = "";
	String				m_target = "";
	ArrayList<String>  m_choice = new ArrayList<String>();
	int    				m_nbMaxChoices = 8;
	int     			m_level = 0;
   
	ApjTask() {
		m_nbMaxChoices = 8;
		m_level = 0;
	}

	void setRequirement( String requirement) {
		m_requirement = requirement;
	}

	void setRequirement( String requirement,  int level) {
		setRequirement(requirement);
		m_level = level;
	}

		
	public String getRequirement() { return m_requirement; }

	public String getTarget() { return m_target; }

	void setTarget( String target) {
		m_target = target;
	}

	
	void setTarget( String target,  int level) {
		setTarget(target);
		m_level = level;
	}

	/**
	 * Only reserves capacity; the number of choices is unchanged.
	 */
	void resizeChoice( int newSize) {
		m_choice.ensureCapacity(newSize);
	}

	void clearChoice() {
		m_choice.clear();
	}

	public int getNbChoices() {
		return  m_choice.size();
	}

	/**
	 * Counts choices that are not empty, so padding slots are not counted.
	 */
	public int getNbFilledChoices() {
		int nb = 0;
		for(int i=0; i<getNbChoices(); i++) {
			if (getChoice(i).length()>0) nb++;
		}
		return nb;
	}
	
	/**
	 * Reuses the first empty slot, otherwise appends while below the maximum; returns the index
	 * used, or -1 when the list is full.
	 */
	int addChoice( String newChoice) {
		for(int i=0; i < m_choice.size(); i++) {
			if (m_choice.get(i).length() == 0) {
				m_choice.set(i, newChoice);
				return i;
			}
		}
		if (m_choice.size() < m_nbMaxChoices) {
			m_choice.add(newChoice);
			return m_choice.size() - 1;
		}
	
		return -1;
	}

	/**
	 * An index beyond the end pads the list with empty choices, for example index 3 on an empty
	 * list adds four slots, then sets the last; m_nbMaxChoices is not checked.
	 */
	void setChoice( int index,  String newChoice) {
		if (index >=  m_choice.size()) {
			 m_choice.ensureCapacity(index+1);
			 // fill the gap with empty choices so the index exists
			 while (m_choice.size() <= index) {
				 m_choice.add(m_emptyChoice);
			 }
		}
		m_choice.set(index, newChoice);
	}

	/**
	 * Changes only the limit used by addChoice; existing choices beyond the new size remain.
	 */
	void setNbMaxChoices( int newSize) {
		m_nbMaxChoices = newSize;
		 if ( m_choice.size() > newSize) {
			  m_choice.ensureCapacity(newSize);
		 }
	}

	void setLevel( int level ) {
		m_level = level; 
	} 
	
	public int getLevel() { return m_level; }

	/**
	 * Joins requirement, target and choices with the tag separator, skipping empty requirement and
	 * target; empty choices are kept, so choices "x", "" and "y" give x, separator, empty string,
	 * separator, y.
	 */
	String printInLine() {
		String ss = "";
		boolean doSeperate = false;
		if (!m_requirement.isEmpty()) {
			if (doSeperate) ss += HV_DataTransferEntry.getTagSeperator();
			ss += m_requirement;
			doSeperate = true;
		}
		if (!m_target.isEmpty()) {
			if (doSeperate) ss += HV_DataTransferEntry.getTagSeperator();
			ss += m_target;
			doSeperate = true;
		}
		if (!m_choice.isEmpty()) {
			if (doSeperate) ss += HV_DataTransferEntry.getTagSeperator();
			for(int ixC=0; ixC < m_choice.size(); ixC++) {
				ss += m_choice.get(ixC);
				if (ixC < m_choice.size()-1) {
					ss += HV_DataTransferEntry.getArraySeperator();
				}
			}
			doSeperate = true;
		}
	 
		return ss;
	}
	 
	/**
	 * An index at or past the end returns the empty choice instead of throwing.
	 */
	public String getChoice(int nb) {
		if (nb < m_choice.size()) return m_choice.get(nb);
		else return m_emptyChoice;
	}
	 
}
