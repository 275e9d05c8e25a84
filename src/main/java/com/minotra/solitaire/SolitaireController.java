/*
 * Drives the program's screens. startApp builds the canvas, the game controller and the score
 * store, then shows a menu dialog with one button per game type. A menu press clears every shown
 * dialog and shows that type's game dialog. The game reports back through gameEvent, where a win
 * is added to the local score list and saved before the menu returns.
 */
package com.minotra.solitaire;

import com.minotra.solitaire.gui.IButton;
import com.minotra.solitaire.gui.ICanvas;
import com.minotra.solitaire.gui.IDialog;
import com.minotra.solitaire.gui.Rectangle;
import com.minotra.solitaire.gui.event.ActionEvent;
import com.minotra.solitaire.gui.event.ActionListener;
import com.minotra.solitaire.gui.impl.DefaultButtonRenderer;
import com.minotra.solitaire.gui.impl.DefaultComponentRenderer;
import com.minotra.solitaire.gui.util.GFont;
import com.minotra.solitaire.powV2.PowV2LocalScores;
import com.minotra.solitaire.powV2.PowV2ScoreItem;
import com.minotra.solitaire.rms.RMSConnect;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The program's MIDlet: a menu with one button per game type, the game, and the local scores. */
public class SolitaireController extends MIDlet implements GameListener, ActionListener {
	public static String gameDirPrefix = "/img";
	public static GFont gFontNums;
	ICanvas canvas;
	private GameController gameController;
	private final PowV2LocalScores localScores = new PowV2LocalScores();
	private final RMSConnect rmsScores = new RMSConnect("scores", localScores);

	@Override
	public void startApp() {
		// The canvas is made first: its constructor sets SCREEN_WIDTH and SCREEN_HEIGHT, which the
		// layout below reads.
		canvas = new ICanvas();
		Display.getDisplay(this).setCurrent(canvas);
		gFontNums = new GFont(0xFFFFFF);
		gameController = new GameController(this, canvas, this);
		gameController.initAfterCanvasSizeInit();
		// create writes default score data only into an empty store; load then reads whatever
		// record the store holds.
		rmsScores.create();
		rmsScores.load();
		showMenu();
	}

	private void showMenu() {
		DefaultComponentRenderer background = new DefaultComponentRenderer();
		// Colour index 0 is used in both states, so the menu fills the screen with the table
		// colour and a focus change does not show.
		background.setBackgroundColor((byte) 0, (byte) 0);
		IDialog menu = new IDialog(background, canvas.getRootContainer().getGraphics());
		menu.setBounds(new Rectangle(0, 0, ICanvas.SCREEN_WIDTH, ICanvas.SCREEN_HEIGHT));
		DefaultButtonRenderer buttons = new DefaultButtonRenderer();
		buttons.setBackgroundColor((byte) 1, (byte) 2);
		buttons.setGFont(gFontNums, gFontNums);
		// The screen is cut into eight rows of height h; type t sits at row 2t + 2 with a sixth of
		// the width free on each side. On an 800-pixel-high screen that puts the buttons at y 200,
		// 400 and 600, each 100 high.
		int h = ICanvas.SCREEN_HEIGHT / 8;
		for (int type = 0; type < 3; type++) {
			IButton button = new IButton(buttons, true);
			// The component id carries the game type to actionPerformed.
			button.setComponentId(type);
			Vector best = localScores.getScoresForGame(type);
			// The label is the type's string from the bundle, plus two spaces and the first stored
			// score for that type when there is one, as in 1 suit  599.
			button.setImage(gameController.getResourceBundle().getString(type) + (best == null ? "" : "  " + ((PowV2ScoreItem) best.firstElement()).scoreValue));
			button.setBounds(new Rectangle(ICanvas.SCREEN_WIDTH / 6, h * (2 * type + 2), ICanvas.SCREEN_WIDTH * 2 / 3, h));
			button.setActionListener(this);
			menu.add(button);
		}
		canvas.showModal(menu);
	}

	/** A menu button: starts or resumes that game type. */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Every shown dialog goes, the menu and any game dialog under it, so the new game dialog
		// is the only one left.
		while (canvas.getLastModal() != null) {
			canvas.hideLastShowedModal();
		}
		gameController.startGame(e.getComponent().getComponentId());
		canvas.showModal(gameController.createDialogGame());
	}

	@Override
	public void gameEvent(int event, int[] params) {
		// Event 2 takes the last shown dialog off, stores level as the game id and the score under
		// the score list's user name, and saves the list at once.
		if (event == 2) {
			canvas.hideLastShowedModal();
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.gameId = params[0];
			item.userName = localScores.userName;
			item.scoreValue = params[1];
			localScores.insertScoreItem(item, true);
			rmsScores.save();
		}
		// Any other event shows the menu on top of whatever is shown; actionPerformed clears the
		// whole stack later.
		showMenu();
	}

	@Override
	public void pauseApp() {
	}

	@Override
	public void destroyApp(boolean unconditional) {
	}
}
