/*
 * Turns taps on the card table into game actions. The renderer maps each point to a column and a
 * card. The only state kept between taps is the selection in selected and selectedIndex.
 */
package com.minotra.solitaire;

import com.minotra.solitaire.gui.Component;

/**
 * The card table. A tap on the stock deals, a tap on a movable face-up card selects the run from
 * it, and a tap on another column then moves the run there if the rules allow.
 */
public class CardsOnBoard extends Component {
	Game game;
	/**
	 * selected is -1 when nothing is chosen; selectedIndex is meaningful only while selected is 0
	 * or more.
	 */
	int selected = -1, selectedIndex;

	public CardsOnBoard(CardsOnBoardRenderer renderer) {
		super(renderer);
	}

	public void setGame(Game game) {
		this.game = game;
	}

	@Override
	protected void pointerPressed(int x, int y) {
		CardsOnBoardRenderer renderer = (CardsOnBoardRenderer) getRenderer();
		// cardAt is only asked for a real column, so a stock tap (-2) or a miss (-1) never reaches
		// it.
		int c = renderer.columnAt(x, y), i = c < 0 ? -1 : renderer.cardAt(game, c, y);
		asapRepaint();
		if (c == CardsOnBoardRenderer.STOCK) {
			game.deal();
		} else if (selected >= 0 && c >= 0 && c != selected) {
			game.move(selected, selectedIndex, c);
		} else if (i >= 0 && game.canMove(c, i)) {
			selected = c;
			selectedIndex = i;
			return;
		}
		selected = -1;
	}
}
