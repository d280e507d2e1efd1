/*
 * Callback through which the update manager reports its status events to registered listeners.
 */
package com.privotix.meditools.updates;

import java.util.EventListener;

public interface AutomaticUpdateListener extends EventListener {

	public void automaticUpdateEvent(AutomaticUpdateEvent event);
}
