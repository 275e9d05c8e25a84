/*
 * Sets the screen size shared by the whole program when it is constructed. It keeps the dialog
 * stack that showModal and hideLastShowedModal change. Ticks and input both end in repaintIfAsked,
 * which paints only when some component asked for it.
 */
package com.minotra.solitaire.gui;

import com.minotra.solitaire.gui.impl.DefaultComponentRenderer;

import java.util.ArrayList;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Shows a stack of modal dialogs; input goes to the last one. While shown it ticks ten times a
 * second: event 7 to every shown dialog, the bottom one first, then a repaint if one was asked.
 */
public class ICanvas extends GameCanvas implements Runnable {
	/**
	 * Both are set by the constructor, so they read 0 until the canvas exists.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;
	static boolean repaintAsked;
	private final IDialog rootContainer;
	private final ArrayList<IDialog> modals = new ArrayList<>();

	public ICanvas() {
		super(false);
		SCREEN_WIDTH = getWidth();
		SCREEN_HEIGHT = getHeight();
		rootContainer = new IDialog(new DefaultComponentRenderer(), getGraphics());
		rootContainer.setBounds(new Rectangle(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT));
	}

	public IDialog getRootContainer() {
		return rootContainer;
	}

	public void showModal(IDialog dialog) {
		modals.add(dialog);
		repaintAsked = true;
	}

	public void hideLastShowedModal() {
		if (!modals.isEmpty()) {
			modals.remove(modals.size() - 1);
		}
		repaintAsked = true;
	}

	public IDialog getLastModal() {
		return modals.isEmpty() ? null : modals.get(modals.size() - 1);
	}

	public void tick() {
		// A copy is walked because a tick can show or hide dialogs; a dialog removed earlier in
		// the same tick is skipped by the contains check.
		for (IDialog dialog : modals.toArray(new IDialog[0])) {
			if (modals.contains(dialog)) {
				dialog.tick();
			}
		}
		repaintIfAsked();
	}

	private void repaintIfAsked() {
		if (repaintAsked) {
			// The flag is cleared before painting, so a request made during painting waits for the
			// next check.
			repaintAsked = false;
			for (IDialog dialog : modals) {
				// The bottom dialog is painted first, so the last shown one is drawn over the
				// rest; all of them are flushed to the screen at once.
				dialog.paint(getGraphics());
			}
			flushGraphics();
		}
	}

	@Override
	public void run() {
		tick();
		// Each tick schedules the next one 100 ms later, which gives about ten ticks a second.
		view.postDelayed(this, 100);
	}

	@Override
	protected void showNotify() {
		// Showing starts the tick loop and hiding removes the pending call, so ticks run only
		// while the canvas is shown.
		view.postDelayed(this, 100);
	}

	@Override
	protected void hideNotify() {
		view.removeCallbacks(this);
	}

	@Override
	protected void pointerPressed(int x, int y) {
		if (getLastModal() != null) {
			getLastModal().pointerPressed(x, y);
		}
		// Input repaints at once instead of waiting for the next tick.
		repaintIfAsked();
	}

	@Override
	protected void pointerReleased(int x, int y) {
		if (getLastModal() != null) {
			getLastModal().pointerReleased(x, y);
		}
		repaintIfAsked();
	}

	@Override
	protected void keyPressed(int keyCode) {
		if (getLastModal() != null) {
			getLastModal().keyPressed(keyCode);
		}
		repaintIfAsked();
	}
}
