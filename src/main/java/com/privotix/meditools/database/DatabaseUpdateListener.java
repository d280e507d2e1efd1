/*
 * Single-method event listener whose databaseUpdated method takes a DatabaseUpdateEvent.
 */
package com.privotix.meditools.database;

import java.util.EventListener;

public interface DatabaseUpdateListener extends EventListener 
{
	public void databaseUpdated(DatabaseUpdateEvent e);
}
