/*
 * Callback through which the game screen reports its events to the controller.
 */
package com.minotra.solitaire;

/** Game event 1: the game's menu button; 2: a won game, with {level, score}. */
public interface GameListener {
	void gameEvent(int event, int[] params);
}
