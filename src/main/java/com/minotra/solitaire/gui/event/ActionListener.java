/*
 * Called by components and dialogs with each press or tick event.
 */
package com.minotra.solitaire.gui.event;

public interface ActionListener {
	void actionPerformed(ActionEvent e);
}
