package com.privotix.meditools.utilities;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * Special FocusListener that has weird requirements for its use.
 * When this FocusListener is attached to a JComponent, it will request focus
 * from the value specified when this Listener was created.
 */
public class WeirdFocusListener implements FocusListener {

	private JComponent _comp;

public WeirdFocusListener(JComponent reqComp) {
	super();
	_comp=reqComp;
}
/**
 * Invoked when a component gains the keyboard focus.
 */
@Override
public void focusGained(FocusEvent e) {
	// Every focus gain on the component this is attached to is passed on to the component given at
	// construction.
	_comp.requestFocus();
}
/**
 * Invoked when a component loses the keyboard focus.
 */
@Override
public void focusLost(FocusEvent e) {
}
}
