/*
 * Carries the sending component and the event number to an ActionListener; tick events carry the
 * dialog itself.
 */
package com.minotra.solitaire.gui.event;

import com.minotra.solitaire.gui.Component;

/** Event 0 is a press, event 7 an animation tick. */
public class ActionEvent {
	private final Component component;
	private final int event;

	public ActionEvent(Component component, int event) {
		this.component = component;
		this.event = event;
	}

	public Component getComponent() {
		return component;
	}

	public int getEvent() {
		return event;
	}
}
