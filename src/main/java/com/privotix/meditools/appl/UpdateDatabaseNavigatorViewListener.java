/*
 * Listener interface whose single method, updateView, asks an implementer to refresh its view.
 */
package com.privotix.meditools.appl;

import java.util.EventListener;

public interface UpdateDatabaseNavigatorViewListener extends EventListener {

	public void updateView();

}
