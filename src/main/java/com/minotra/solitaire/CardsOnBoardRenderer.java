/*
 * Works out card sizes from the screen width and maps taps back to columns and cards with the same
 * layout that paint uses. Taps and paint must agree on slot, top and step, or taps would select
 * cards other than the ones drawn. The selection stored on the CardsOnBoard component is read back
 * here to highlight the chosen run.
 */
package com.minotra.solitaire;

import com.minotra.solitaire.gui.Component;
import com.minotra.solitaire.gui.ICanvas;
import com.minotra.solitaire.gui.Rectangle;
import com.minotra.solitaire.gui.impl.DefaultComponentRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * Lays out the stock (top left), the runs that are out (top right) and the ten columns above the
 * score bar, and draws the cards with Graphics.
 */
public class CardsOnBoardRenderer extends DefaultComponentRenderer {
	static final int STOCK = -2;
	private static final String[] RANKS = "A 2 3 4 5 6 7 8 9 10 J Q K".split(" ");
	/**
	 * All five are set by setCardPositions, which must run before any tap or paint; until then
	 * they are all 0.
	 */
	private int slot, cardWidth, cardHeight, top, bottom;

	public void setCardPositions(int gameType, int scoreBarHeight) {
		// With a 480-pixel-wide screen a slot is 48, a card 46 by 61 (46 * 4 / 3 rounded down),
		// and the columns start at y 67.
		slot = ICanvas.SCREEN_WIDTH / Game.COLUMNS;
		cardWidth = slot - 2;
		cardHeight = cardWidth * 4 / 3;
		top = cardHeight + 6;
		bottom = ICanvas.SCREEN_HEIGHT - scoreBarHeight;
	}

	/** Columns overlap so that a long one ends above the score bar. */
	private int step(int cards) {
		// With cards 61 high the step is at most 24; 20 cards with 760 - 67 - 61 = 632 pixels to
		// spread give 632 / 19 = 33, so 24 is used.
		return cards < 2 ? 0 : Math.min(cardHeight * 2 / 5, (bottom - top - cardHeight) / (cards - 1));
	}

	/** The column under the point, STOCK on the stock, -1 elsewhere. */
	int columnAt(int x, int y) {
		if (y < top) {
			// Only the stock is tappable in the top row; the runs that are out answer -1.
			return x < slot && y < cardHeight + 2 ? STOCK : -1;
		}
		// Pixels past the tenth slot, left over by the rounding of slot, count as the last column.
		return Math.min(x / slot, Game.COLUMNS - 1);
	}

	/** The index of the card of column c under y, -1 if none. */
	int cardAt(Game game, int c, int y) {
		int step = step(game.len[c]);
		// The search starts from the last card, which is drawn on top, so where cards overlap the
		// visible one wins.
		for (int k = game.len[c] - 1; k >= 0; k--) {
			if (y >= top + k * step && y < top + k * step + cardHeight) {
				return k;
			}
		}
		return -1;
	}

	@Override
	public void paint(Graphics g, Rectangle r, Component component) {
		super.paint(g, r, component);
		CardsOnBoard board = (CardsOnBoard) component;
		Game game = board.game;
		// The stock shows a card back while it has cards, and an empty place once it runs out.
		card(g, game.stockLen > 0 ? -1 : -2, 1, 2, 0);
		for (int k = 0; k < game.out; k++) {
			// Each run out is drawn as its King (suit * 13 + 12), one slot apart from slot 2 on;
			// the eighth lands in slot 9, the last.
			card(g, game.outSuits[k] * 13 + 12, (k + 2) * slot + 1, 2, 0xFFFFFF);
		}
		for (int c = 0; c < Game.COLUMNS; c++) {
			int x = c * slot + 1, n = game.len[c], step = step(n);
			if (n == 0) {
				card(g, -2, x, top, 0);
			}
			// The run from the selected card to the end is highlighted only while it can still
			// move; otherwise marked is n and nothing is.
			int marked = c == board.selected && game.canMove(c, board.selectedIndex) ? board.selectedIndex : n;
			for (int k = 0; k < n; k++) {
				card(g, k < game.down[c] ? -1 : game.cols[c][k], x, top + k * step, k >= marked ? 0xFFE066 : 0xFFFFFF);
			}
		}
	}

	/** Draws a card face up on the given colour, its back (-1) or an empty place (-2). */
	private void card(Graphics g, int card, int x, int y, int face) {
		if (card == -2) {
			g.setColor(0x8FC79F);
			g.drawRect(x, y, cardWidth - 1, cardHeight - 1);
			return;
		}
		g.setColor(card < 0 ? 0x2050A0 : face);
		g.fillRect(x, y, cardWidth, cardHeight);
		g.setColor(card < 0 ? 0xFFFFFF : 0x000000);
		g.drawRect(x, y, cardWidth - 1, cardHeight - 1);
		if (card >= 0) {
			// Suits 1 and 2 are drawn red and 0 and 3 black; the symbol comes from the same suit
			// index.
			g.setColor(card / 13 == 1 || card / 13 == 2 ? 0xD00000 : 0x000000);
			g.drawString(RANKS[card % 13] + "♠♥♦♣".charAt(card / 13), x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
		}
	}
}
