/*
 * Holds a predecessor's type, position and id; the two-argument constructor leaves the id at 0
 * until setPredecessorId is called. toString builds a label from localized Messages strings plus
 * the type and position.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.meditools.Messages;

public class Predecessor {
	int m_type, m_position, m_prId;

	Predecessor(final int type, final int position) {
		m_type = type;
		m_position = position;
	}

	Predecessor(final int type, final int position, final int predecessorId) {
		m_type = type;
		m_position = position;
		m_prId = predecessorId;
	}

	int getType() {
		return m_type;
	}

	int getPosition() {
		return m_position;
	}

	int getPredecessorId() {
		return m_prId;
	}

	void setPredecessorId(int prId) {
		m_prId = prId;
	}

	@Override
	public String toString() {
		return Messages.getString("Predecessor.0002") + m_type + " " + Messages.getString("Predecessor.0001") + Integer.toString(m_position);
	}

}
