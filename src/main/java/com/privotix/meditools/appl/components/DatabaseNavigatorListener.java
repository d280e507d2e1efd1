/*
 * Callback through which navigator code delivers DatabaseNavigatorEvent objects to their
 * receivers.
 */
package com.privotix.meditools.appl.components;

import java.util.EventListener;

public interface DatabaseNavigatorListener extends EventListener {

    public void navigatorEvent(DatabaseNavigatorEvent nEvent);
}
