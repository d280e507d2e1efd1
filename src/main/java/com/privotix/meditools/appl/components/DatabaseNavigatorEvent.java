/*
 * Carries the person descriptor chosen in a database navigator, together with the event source, to
 * DatabaseNavigatorListener implementations; the descriptor is stored exactly as passed.
 */
package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.PersonDescriptor;

import java.util.EventObject;

public class DatabaseNavigatorEvent extends EventObject {
    
	private static final long serialVersionUID = 1L;
	
	PersonDescriptor _selectedPerson;

    public DatabaseNavigatorEvent(Object source, PersonDescriptor selectedPerson) {
        super(source);
        _selectedPerson = selectedPerson;
    }

    public PersonDescriptor getSelectedPersonDescriptor() {
        return _selectedPerson;
    }
    
}
