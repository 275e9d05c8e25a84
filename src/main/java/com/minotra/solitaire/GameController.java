/*
 * Builds and drives the in-game screen of a solitaire game. It creates a full-screen dialog
 * holding the card board and a bottom bar with undo, menu, score and time, plus a small winner
 * dialog that shows the final score. The canvas passes button presses and animation ticks back
 * into actionPerformed. That method refreshes the bar, advances the clock, detects completion and
 * reports menu and win events to the GameListener. One Game object is shared by the board, the bar
 * labels and the record-store helpers that load, save and delete a saved game for each game type.
 * initAfterCanvasSizeInit must run before any dialog is built or a game is started, since both
 * read the renderers and skins it creates.
 */
package com.minotra.solitaire;

import android.util.Log;

import com.minotra.solitaire.gui.Component;
import com.minotra.solitaire.gui.IButton;
import com.minotra.solitaire.gui.ICanvas;
import com.minotra.solitaire.gui.IDialog;
import com.minotra.solitaire.gui.Rectangle;
import com.minotra.solitaire.gui.event.ActionEvent;
import com.minotra.solitaire.gui.event.ActionListener;
import com.minotra.solitaire.gui.impl.DefaultButtonRenderer;
import com.minotra.solitaire.gui.impl.DefaultComponentRenderer;
import com.minotra.solitaire.gui.util.ImageWork;
import com.minotra.solitaire.gui.util.ResourceBundle;
import com.minotra.solitaire.rms.RMSConnect;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * Acts as listener for its own dialogs and buttons, so every event it receives carries one of the
 * component ids declared below.
 */
public class GameController implements ActionListener {
    //comps ID
    private static final int COMP_ID_BG = 2;
    
    private static final int COMP_ID_GAME_SCORE_BAR = 5;
    private static final int COMP_ID_GAME_SCORE = 6;
    private static final int COMP_ID_GAME_TIME = 7;
    private static final int COMP_ID_GAME_UNDO = 3;
    private static final int COMP_ID_GAME_MENU = 4;
    public static final int COMP_ID_GAME = 10000;
    
    private static final int COMP_ID_WINNER = 10;
    private static final int COMP_ID_WINNER_OK = 11;
    //colors
    private static final int DIALOG_BG_COLOR = 0xFDD900;
    
    private static final String STRING_RES = "g.csr";
    private static final int STRING_LANGUAGE_ID = 1;
    //image paths
    private static final String UNDO_SPR = "/undo.png";
    private static final String MENU_IMG = "/menu.png";
    private static final String SCORE_BAR_IMG = "/scoreBar.png";
    //game type comntroller
    private static final String[] RMS_GAME_TYPE = {"game1.conf", "game2.conf", "game3.conf"};
    /**
     * Record-store names above are indexed by game type, so only indices 0 to 2 are valid. This
     * static helper is non-null only inside loadGame, saveGame and deleteGame, each of which sets
     * it back to null before returning.
     */
    private static RMSConnect rmsGame;
    
    //game attributes
    private Game game;
    private ResourceBundle rBundle;
    private ICanvas canvas;
    private GameListener gameListener;//listener
    
    //midlet
    private MIDlet midlet;
    
    //images
    private static Sprite undoSpr;
    /**
     * Images and sprites are static and loaded lazily behind null checks, so each file is read
     * once and reused by any later controller.
     */
    private static Image menuImg;
    private static Sprite scoreBarSkin;
    private static String DEFAULT_CONTAINER_SKIN = "/dcSkin.png";
    private static Sprite defaultContainerSkin;
    
    //renderers
    private DefaultComponentRenderer dcr;
    private DefaultComponentRenderer dcrSkin;
    private CardsOnBoardRenderer cobr;
    private DefaultButtonRenderer dbrNoSkin;
    private DefaultButtonRenderer dbrSkin;

    
    
    Random random = new Random();
    /**
     * Starts at a random value from 0 to 9, so the three-way ad rotation in startGame begins at a
     * random slot.
     */
    private int adCounter = random.nextInt(10);
    
    public GameController(MIDlet midlet, ICanvas canvas, GameListener listener){
        this.midlet = midlet;
        this.canvas = canvas;
        this.gameListener = listener;
        
        game = new Game();
        
        // For example, a locale starting with "de" gives "lang/" + locale + "/g.csr", and an
        // unsupported one gives "lang/en/g.csr".
        rBundle = new ResourceBundle(midlet, getLangDir() + STRING_RES);
    }

    /**
     * The whole locale property goes into the path, not just its prefix: "fr_FR" maps to
     * "lang/fr_FR/", while "ru" falls back to "lang/en/".
     */
    private String getLangDir() {
        String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
        boolean bSupported = false;
        bSupported |= strDefaultLanguage.startsWith("cz");
        bSupported |= strDefaultLanguage.startsWith("de");
        bSupported |= strDefaultLanguage.startsWith("en");
        bSupported |= strDefaultLanguage.startsWith("es");
        bSupported |= strDefaultLanguage.startsWith("fr");
        bSupported |= strDefaultLanguage.startsWith("it");
        bSupported |= strDefaultLanguage.startsWith("pt");
        bSupported |= strDefaultLanguage.startsWith("sk");
        return (bSupported ? ("lang/" + strDefaultLanguage + "/") : "lang/en/");
    }
    
    
    private void initDefaultRenderers(){
        dcr = new DefaultComponentRenderer();
        dcr.setBackgroundColor((byte) 0, (byte) 0);
        
        if(defaultContainerSkin == null){
            // Cut into a 3 by 3 frame grid; only the winner dialog's renderer uses this skin.
            defaultContainerSkin = ImageWork.createSprite(ImageWork.createImage(SolitaireController.gameDirPrefix + DEFAULT_CONTAINER_SKIN), 3, 3);
        }
        
        dcrSkin = new DefaultComponentRenderer();
        dcrSkin.setSkin(defaultContainerSkin, defaultContainerSkin);
        dcrSkin.setSkinRendType(5, 5);
         
        
        dbrNoSkin = new DefaultButtonRenderer();
        dbrNoSkin.setBackgroundColor((byte) 0xff, (byte) 0xff);
        dbrNoSkin.setGFont(SolitaireController.gFontNums, SolitaireController.gFontNums);
        
        dbrSkin = new DefaultButtonRenderer();
        if(scoreBarSkin == null){
            // Three frames across; its height sets how much screen height the board leaves for the
            // bottom bar.
            scoreBarSkin = ImageWork.createSprite(ImageWork.createImage(SolitaireController.gameDirPrefix + SCORE_BAR_IMG), 3, 1);
        }
        dbrSkin.setSkin(scoreBarSkin, scoreBarSkin);
        dbrSkin.setBackgroundColor((byte) 0xff, (byte) 0xff);
        
        // Card renderer shared by every board created in createDialogGame; startGame sets its card
        // positions.
        cobr = new CardsOnBoardRenderer();
    }
    
    public void initAfterCanvasSizeInit(){
        // Must run once the canvas size is known and before createDialogGame or startGame, which
        // use dcr, cobr, the button renderers and scoreBarSkin.
        initDefaultRenderers();
    }
    
    
    public static void freeImages(){
    	// Only requests garbage collection; the static image fields keep their references.
    	System.gc();
    }
    
    //dialog game
    public IDialog createDialogGame(){
        // The dialog is registered as both action and animation listener, so its ticks reach
        // actionPerformed under COMP_ID_GAME.
        IDialog dialog = new IDialog(dcr, canvas.getRootContainer().getGraphics());
        dialog.setComponentId(COMP_ID_GAME);
        dialog.setBounds(new Rectangle(0, 0, ICanvas.SCREEN_WIDTH, ICanvas.SCREEN_HEIGHT));
        dialog.setActionListener(this);
        dialog.setAnimationListener(this);
        
        //game BG
        CardsOnBoard cardsOnBoard = new CardsOnBoard(cobr);
        cardsOnBoard.setComponentId(COMP_ID_BG);
        // The board fills the screen above the score bar: a 320 pixel screen with a 30 pixel bar
        // gives a board 290 pixels high.
        cardsOnBoard.setBounds(new Rectangle(0, 0, ICanvas.SCREEN_WIDTH, ICanvas.SCREEN_HEIGHT - scoreBarSkin.getHeight()));
        cardsOnBoard.setGame(game);
        dialog.add(cardsOnBoard);
        
        IButton scoreBarBtn = new IButton(dbrSkin, false);
        scoreBarBtn.setComponentId(COMP_ID_GAME_SCORE_BAR);
        // Empty label, so this button only paints the bar skin behind the score and time buttons
        // added afterwards.
        scoreBarBtn.setImage("");
        scoreBarBtn.setBounds(new Rectangle(0, ICanvas.SCREEN_HEIGHT - scoreBarSkin.getHeight(), ICanvas.SCREEN_WIDTH, scoreBarSkin.getHeight()));
        dialog.add(scoreBarBtn);
        
        //undo
        IButton undoBtn = new IButton(dbrNoSkin, false);
        undoBtn.setComponentId(COMP_ID_GAME_UNDO);
        undoBtn.setActionListener(this);
        if(undoSpr == null){
            // Two frames side by side: actionPerformed shows frame 0 when an undo exists and frame
            // 1 otherwise.
            undoSpr = ImageWork.createSprite(ImageWork.createImage(SolitaireController.gameDirPrefix + UNDO_SPR), 2, 1);
        }
        undoBtn.setImage(undoSpr);
        undoBtn.setBounds(new Rectangle(0, ICanvas.SCREEN_HEIGHT - undoSpr.getHeight(), undoSpr.getWidth(), undoSpr.getHeight()));
        dialog.add(undoBtn);
        // Undo also answers the right soft key, and menu the left one.
        dialog.setButtonRightFunction(undoBtn);
        //menu
        IButton menuBtn = new IButton(dbrNoSkin, false);
        menuBtn.setComponentId(COMP_ID_GAME_MENU);
        menuBtn.setActionListener(this);
        if(menuImg == null){
            menuImg = ImageWork.createImage(SolitaireController.gameDirPrefix + MENU_IMG);
        }
        menuBtn.setImage(menuImg);
        menuBtn.setBounds(new Rectangle(ICanvas.SCREEN_WIDTH - menuImg.getWidth(), ICanvas.SCREEN_HEIGHT - menuImg.getHeight(), menuImg.getWidth(), menuImg.getHeight()));
        dialog.add(menuBtn);
        dialog.setButtonLeftFunction(menuBtn);
        //score
        IButton scoreBtn = new IButton(dbrNoSkin, false);
        scoreBtn.setComponentId(COMP_ID_GAME_SCORE);
        scoreBtn.setImage("S" + game.getScore());
        // The score label sits right of the undo icon, vertically centred in the bar, and spans to
        // mid-screen. With a 30 pixel bar and a 14 pixel font it starts (30 - 14) / 2 = 8 pixels
        // below the bar top.
        scoreBtn.setBounds(new Rectangle(undoSpr.getWidth(), scoreBarBtn.getBounds().y + (scoreBarSkin.getHeight() - SolitaireController.gFontNums.getHeight()) / 2, ICanvas.SCREEN_WIDTH / 2 - undoSpr.getWidth(), SolitaireController.gFontNums.getHeight()));
        dialog.add(scoreBtn);
        
        //timer
        IButton timeBtn = new IButton(dbrNoSkin, false);
        timeBtn.setComponentId(COMP_ID_GAME_TIME);
        timeBtn.setImage("T" + game.getTimeInSec());
        // The time label runs from mid-screen to the left edge of the menu icon, with the same
        // vertical centring as the score.
        timeBtn.setBounds(new Rectangle(ICanvas.SCREEN_WIDTH / 2, scoreBarBtn.getBounds().y + (scoreBarSkin.getHeight() - SolitaireController.gFontNums.getHeight()) / 2, (ICanvas.SCREEN_WIDTH / 2) - menuImg.getWidth(), SolitaireController.gFontNums.getHeight()));
        dialog.add(timeBtn);
        
        return dialog;
    }
    
    private void calculateDialogWinnerBounds(IDialog dialog){
        Rectangle dialogMinBounds = dialog.getRenderer().getMinBounds(dialog);
        Component okBtn = dialog.getComponentById(COMP_ID_WINNER_OK);
        Rectangle minBounds = okBtn.getRenderer().getMinBounds(okBtn);
        // Dialog size is the button's minimum plus the dialog renderer's minimum, then the dialog
        // is centred. A 100 by 40 result on a 240 by 320 screen lands at x 70, y 140.
        int dialogWidth = minBounds.width + dialogMinBounds.width;
        int dialogHeight = minBounds.height + dialogMinBounds.height;
        dialog.setBounds(new Rectangle((ICanvas.SCREEN_WIDTH - dialogWidth) / 2, (ICanvas.SCREEN_HEIGHT - dialogHeight) / 2, dialogWidth, dialogHeight));
        // The button then takes the whole inner area of the dialog.
        okBtn.setBounds(dialog.getRenderer().getInnerBounds(dialog));
    }
    
    //dialog winner
    public IDialog createDialogWinner(){
        // Animation ticks from this dialog are handled under COMP_ID_WINNER, which closes it
        // automatically.
        IDialog dialog = new IDialog(dcrSkin, canvas.getRootContainer().getGraphics());
        dialog.setComponentId(COMP_ID_WINNER);
        dialog.setAnimationListener(this);
        
        IButton okBtn = new IButton(dbrNoSkin, true);
        okBtn.setComponentId(COMP_ID_WINNER_OK);
        okBtn.setImage("S" + game.getScore());
        okBtn.setActionListener(this);
        dialog.add(okBtn);
        
        // Called after add, because the calculation looks the button up by id inside the dialog.
        calculateDialogWinnerBounds(dialog);
        
        return dialog;
    }

    /**
     * Counts winner-dialog ticks. Both the auto-close and the OK press reset it, so the next win
     * starts counting from zero.
     */
    int winnerCounter = 0;
	@Override
	public void actionPerformed(ActionEvent e) {
            Component source = e.getComponent();
            // event 0 = press, event 7 = animation tick; game event 1 = menu, 2 = winner
            switch(source.getComponentId()){
                case COMP_ID_WINNER:
                    if(e.getEvent() == 7){
                    	winnerCounter++;
                    	// Closes on the 36th tick, because the counter must exceed 35.
                    	if(winnerCounter > 35){
                    		winnerCounter = 0;
	                    	// The saved state of the finished level is deleted before the listener
	                    	// hears of the win.
	                    	deleteGame(game.getLevel());
	                    	canvas.hideLastShowedModal();
	                    	gameListener.gameEvent(2, new int[]{game.getLevel(), game.getScore()});
                    	}
                    }
                    break;
                case COMP_ID_WINNER_OK:
                    if(e.getEvent() == 0){
                        winnerCounter = 0;
                        deleteGame(game.getLevel());
                        canvas.hideLastShowedModal();
                        gameListener.gameEvent(2, new int[]{game.getLevel(), game.getScore()});
                    }
                    break;
                case COMP_ID_GAME_UNDO:
                    if(e.getEvent() == 0){
                        game.executeUndo();
                    }
                    break;
                case COMP_ID_GAME_MENU:
                    if(e.getEvent() == 0){
                        // The state is stored before the listener is notified, so it is already
                        // saved when the menu takes over.
                        saveGame();
                        gameListener.gameEvent(1, null);
                    }
                    break;
                case COMP_ID_GAME:
                    // On each tick, the score and time labels and the undo frame are refreshed
                    // from the game.
                    if(e.getEvent() == 7){
                        ((IButton) ((IDialog) e.getComponent()).getComponentById(COMP_ID_GAME_SCORE)).setImage("S" + game.getScore());
                        ((IButton) ((IDialog) e.getComponent()).getComponentById(COMP_ID_GAME_TIME)).setImage("T" + game.getTimeInSec());
                ((Sprite) ((IButton) ((IDialog) e.getComponent()).getComponentById(COMP_ID_GAME_UNDO)).getImage()).setFrame(game.existsUndo() ? 0 : 1);
                // The clock advances and completion is checked only while the game dialog is the
                // top modal. Once the winner dialog covers it, ticks do neither, so the winner
                // dialog is shown once and time stops.
                if(canvas.getLastModal() == e.getComponent()){
                        if(game.isGameCompleted()){
                            canvas.showModal(createDialogWinner());
                        }
                        else{
                            game.runTime();
                        }
                }
                e.getComponent().asapRepaint();
            }
                    break;
            }
        }
        
        /**
         * Function loads new game state
         * @param gameType
         */
        public void startGame(int gameType){
        	// Tries the saved state first and deals a fresh game only when load reports failure.
        	Log.d("DEBUG", "adCounter = " + adCounter);
            if(!loadGame(gameType)){
                game.restartGame(gameType);
            }
            // Card positions depend on the game type and on the bar height, which is why
            // scoreBarSkin must already be loaded.
            cobr.setCardPositions(gameType, scoreBarSkin.getHeight());
            // The counter modulo 3 picks the ad: 0 shows the first kind, 1 the second and 2 the
            // third, and the second kind is hidden whenever it is not picked. For example, a
            // counter of 4 gives 1; the next start gives 5, which hides the second kind and shows
            // the third.
            if( adCounter % 3 ==0){
            	InlogicMidletActivity.showBCFAds("YOUR_BCF_APP_ID");                
            }
            if( adCounter % 3 ==1){
            	InlogicMidletActivity.showAdMob("YOUR_ADMOB_PUBLISHER_ID",true , true);                
            } else {
            	InlogicMidletActivity.hideAdMob(true);
            }
            if( adCounter % 3 ==2){
            	InlogicMidletActivity.showLeadboltAd("YOUR_LEADBOLT_SECTION_ID");                
            }
            adCounter++;
        }
        
        
        //rms work
        /**
         * Function loads game
         * @param gameTypeIdx
         * @return true - load success, false - load error
         */
        public boolean loadGame(int gameTypeIdx){
            // The store name comes from the requested type, not from the game's current level; a
            // false result makes startGame restart the game.
            rmsGame = new RMSConnect(RMS_GAME_TYPE[gameTypeIdx], game);
            boolean retVal = rmsGame.load();
            rmsGame = null;
            System.gc();
            return retVal;
        }
        
        /**
         * Function saves game
         */
        public void saveGame(){
            // Picks the store by the game's own level, and deletes and recreates it before each
            // save.
            rmsGame = new RMSConnect(RMS_GAME_TYPE[game.getLevel()], game);
            rmsGame.delete();
            rmsGame.create();
            rmsGame.save();
            rmsGame = null;
            System.gc();
        }
        
        /**
         * Function deletes game
         * @param gameTypeIdx
         */
        public void deleteGame(int gameTypeIdx){
            // The store is deleted by the given type, which may differ from the game's current
            // level.
            rmsGame = new RMSConnect(RMS_GAME_TYPE[gameTypeIdx], game);
            rmsGame.delete();
            rmsGame = null;
            System.gc();
        }
        
        /**
         * Function returns game level which is started
         * @return game level which is started
         */
        public int getCurrentGameLevel(){
            // Returns whichever type was last loaded or restarted into the shared game.
            return game.getLevel();
        }

        public ResourceBundle getResourceBundle(){
            return rBundle;
        }
    
}
