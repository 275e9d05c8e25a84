/*
 * Runs the program through its activity and drives it with touch and key events sent to the canvas
 * view. It reads state back through the top dialog's components, looked up by id. Each tap is a
 * press and a release at one point. start builds a new activity, so a second call shows what the
 * record stores kept.
 */
package com.minotra.solitaire;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.minotra.solitaire.gui.Component;
import com.minotra.solitaire.gui.IButton;
import com.minotra.solitaire.gui.ICanvas;
import com.minotra.solitaire.gui.IDialog;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowTest {
	private ICanvas canvas;

	private void start() {
		Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		canvas = ((SolitaireController) SolitaireController.DEFAULT_MIDLET).canvas;
	}

	private void tap(Component c) {
		tap(c.getBounds().getCenterX(), c.getBounds().getCenterY());
	}

	private void tap(int x, int y) {
		canvas.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		canvas.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void key(int code) {
		canvas.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private Component top(int id) {
		return canvas.getLastModal().getComponentById(id);
	}

	private String label(int id) {
		return (String) ((IButton) top(id)).getImage();
	}

	@Test
	public void gamePlaysAndResumes() {
		start();
		tap(top(1));
		Game game = ((CardsOnBoard) top(2)).game;
		assertEquals(1, game.getLevel());
		// Eleven ticks pass; the time label then reads T1.
		for (int i = 0; i <= 10; i++) {
			canvas.tick();
		}
		assertEquals("T1", label(7));
		// The point 10, 10 lies on the stock, so this deals ten cards: the stock goes from 50 to
		// 40 and the score from 500 to 499.
		tap(10, 10);
		canvas.tick();
		assertEquals(40, game.stockLen);
		assertEquals("S499", label(6));
		assertEquals(0, ((Sprite) ((IButton) top(3)).getImage()).getFrame());
		// Button 3 undoes the deal, which puts the stock back at 50.
		tap(top(3));
		assertEquals(50, game.stockLen);
		// Dealing again leaves a 40-card stock to resume from. The menu key then goes back to the
		// menu, where the 2-suit button shows no score yet.
		tap(10, 10);
		key(KeyEvent.KEYCODE_MENU);
		assertEquals("2 suits", label(1));
		// After a fresh start, the same game type comes back with the dealt position.
		start();
		tap(top(1));
		assertEquals(40, ((CardsOnBoard) top(2)).game.stockLen);
	}

	/** Wins a game of one suit by moving the last Ace onto King to 2 with taps. */
	private void win() {
		start();
		tap(top(0));
		Game game = ((CardsOnBoard) top(2)).game;
		// Column 0 becomes face-up King down to 2 in suit 0 (values 12 to 1) and column 1 a lone
		// Ace; with seven runs already out, one move wins.
		game.len[0] = 12;
		game.down[0] = 0;
		for (int k = 0; k < 12; k++) {
			game.cols[0][k] = 12 - k;
		}
		game.len[1] = 1;
		game.down[1] = 0;
		game.cols[1][0] = 0;
		game.out = 7;
		// The first tap selects the Ace in column 1 and the second moves it onto column 0, where
		// settle takes off the finished run, the eighth out.
		tap(47, 60);
		tap(15, 60);
		canvas.tick();
		IDialog winner = canvas.getLastModal();
		assertEquals(10, winner.getComponentId());
		assertEquals(ICanvas.SCREEN_WIDTH, 2 * winner.getBounds().x + winner.getBounds().width);
		// The score is 500, minus 1 for the move, plus 100 for the run: 599.
		assertEquals("S599", label(11));
	}

	@Test
	public void winnerOkKeepsTheScore() {
		win();
		// The centre key presses the winner dialog's focused button and closes it; the menu then
		// shows the new score, and it still does after a fresh start.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("1 suit  599", label(0));
		start();
		assertEquals("1 suit  599", label(0));
	}

	@Test
	public void winnerClosesAfter36Ticks() {
		win();
		// The winner dialog stays through 35 ticks and closes itself on the 36th.
		for (int i = 0; i < 35; i++) {
			canvas.tick();
		}
		assertEquals(10, canvas.getLastModal().getComponentId());
		canvas.tick();
		assertEquals("1 suit  599", label(0));
	}
}
