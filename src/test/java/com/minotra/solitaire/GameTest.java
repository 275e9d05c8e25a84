/*
 * Checks the card model of Game against hand-built columns. Each test resets Game, overwrites some
 * columns directly through its package-visible arrays, then checks dealing, move legality,
 * scoring, undo, removal of a finished run, and a save and load round trip. Cards are suit * 13
 * plus rank less one, so 13 is the Ace of hearts and 12 the King of spades.
 */
package com.minotra.solitaire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class GameTest {
	private final Game game = new Game();

	/** Sets column c: its face-down count, then its cards from the bottom. */
	private void column(int c, int down, int... cards) {
		game.down[c] = down;
		game.len[c] = cards.length;
		System.arraycopy(cards, 0, game.cols[c], 0, cards.length);
	}

	@Test
	public void dealsTenColumnsAndTheStock() {
		game.restartGame(2);
		int[] suits = new int[4];
		for (int c = 0; c < 10; c++) {
			// Columns 0 to 3 get six cards and the rest five, each with only its top card face up:
			// 4 × 6 + 6 × 5 = 54, and the 50 in the stock make 104.
			assertEquals(c < 4 ? 6 : 5, game.len[c]);
			assertEquals(game.len[c] - 1, game.down[c]);
			for (int k = 0; k < game.len[c]; k++) {
				suits[game.cols[c][k] / 13]++;
			}
		}
		for (int k = 0; k < 50; k++) {
			suits[game.stock[k] / 13]++;
		}
		// Card / 13 is the suit, and 26 is a quarter of those 104 cards.
		assertEquals(26, suits[3]);
		assertEquals(500, game.getScore());
		assertFalse(game.existsUndo());
		game.stockLen = 0;
		assertFalse(game.deal());
	}

	@Test
	public void movesFollowTheRules() {
		game.restartGame(1);
		column(0, 1, 30, 5, 4);       // a face-down card under 6 and 5 of spades
		column(1, 0, 19);             // 7 of hearts
		column(2, 0, 18, 4);          // 6 of hearts, 5 of spades: not one suit
		column(3, 0);
		column(4, 0, 13, 12);         // Ace of hearts, King of spades
		assertFalse(game.canMove(4, 0));
		assertFalse(game.canMove(0, 0));
		assertFalse(game.canMove(2, 0));
		// From index 2 only the 5 of spades would land on the 7 of hearts, one rank too low, so
		// this fails. From index 1 the 6 and 5 go together and turn up the face-down card.
		assertFalse(game.move(0, 2, 1));
		assertTrue(game.move(0, 1, 1));
		assertEquals(3, game.len[1]);
		assertEquals(0, game.down[0]);
		// Column 3 is empty at this point, and dealing is expected to fail.
		assertFalse(game.deal());
		assertTrue(game.move(2, 1, 3));
		// The score starts at 500 and each of the two moves costs one.
		assertEquals(498, game.getScore());
		// Undoing both moves also turns the card in column 0 face down again.
		game.executeUndo();
		game.executeUndo();
		assertEquals(3, game.len[0]);
		assertEquals(1, game.down[0]);
		assertFalse(game.existsUndo());
	}

	@Test
	public void finishedRunLeavesTheBoard() {
		game.restartGame(0);
		column(0, 0, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
		column(1, 2, 3, 7, 0);
		// The Ace of spades completes King to Ace in column 0, which leaves the board and counts
		// in out, and the 7 under it in column 1 turns up. 599 is 500, less one for the move, plus
		// 100.
		assertTrue(game.move(1, 2, 0));
		assertEquals(0, game.len[0]);
		assertEquals(1, game.out);
		assertEquals(1, game.down[1]);
		assertEquals(599, game.getScore());
		assertTrue(game.deal() == false && !game.isGameCompleted());
	}

	@Test
	public void loadRestoresThePositionWithoutUndo() throws Exception {
		game.restartGame(1);
		game.deal();
		game.runTime();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		game.save(new DataOutputStream(bytes), null);
		// load must undo this second deal, which takes the stock from 40 to 30. The second save
		// must then match the first byte for byte.
		game.deal();
		game.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
		ByteArrayOutputStream again = new ByteArrayOutputStream();
		game.save(new DataOutputStream(again), null);
		assertArrayEquals(bytes.toByteArray(), again.toByteArray());
		assertEquals(40, game.stockLen);
		assertFalse(game.existsUndo());
	}
}
