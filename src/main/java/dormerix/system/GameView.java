/*
 * Serves as the full-screen MIDP game canvas. Key and pointer callbacks become events on
 * EventQueue, and key presses are also passed to DebugOverlay for code entry. Hiding the view
 * pauses music and sets the static paused flag that SysApp.startApp checks, while showing it
 * resumes music. Game code polls held direction keys through the GameCanvas key-state bitmask.
 */
package dormerix.system;

import dormerix.game.GameApp;
import dormerix.game.RaceScene;
import dormerix.ui.EventQueue;
import dormerix.ui.KeyEvent;
import dormerix.ui.PointerEvent;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameView extends GameCanvas {
	public boolean visible;
	private boolean firstShow;
	private boolean upPressed;
	private boolean leftPressed;
	private boolean rightPressed;
	// Set once the view is hidden or the app is paused; startApp then does nothing.
	public static boolean paused = false;

	public GameView() {
		// Passing false keeps normal key events flowing, so keyPressed and keyReleased are still
		// called alongside getKeyStates.
		super(false);
		this.firstShow = true;
		this.visible = true;
		this.upPressed = false;
		this.leftPressed = false;
		this.rightPressed = false;

		this.setFullScreenMode(true);
		GameApp.touchScreen = this.hasPointerEvents();
	}

	protected void hideNotify() {
		this.visible = false;
		// When no UI screen is current as the view is hidden, the game is sent back to the menu.
		if (Screen.getCurrent() == null) {
			RaceScene.quitToMenu();
		}
		this.upPressed = false;
		this.leftPressed = false;
		this.rightPressed = false;

		if (GameApp.eventHandler != null) {
			GameApp.eventHandler.pauseMusic();
		}
		paused = true;
	}

	protected void showNotify() {
		this.visible = true;
		if (GameApp.eventHandler != null) {
			// The first show is the initial display rather than a return from hiding, so music
			// resumes only on later shows, and only when the game state is not paused and not in
			// game mode.
			if (!this.firstShow && !GameApp.gameState.isPaused() && !GameApp.isGameMode()) {
				GameApp.eventHandler.resumeMusic();
			}
		}
		this.firstShow = false;
	}

	public int getGameAction(int keyCode) {
		return super.getGameAction(keyCode);
	}

	public final int getScreenHeight() {
		return this.getHeight();
	}

	public final int getScreenWidth() {
		return this.getWidth();
	}

	public boolean isShown() {
		return super.isShown();
	}

	public final Graphics getCanvasGraphics() {
		return this.getGraphics();
	}

	public final void flushScreen() {
		super.flushGraphics();
	}

	protected void keyPressed(int keyCode) {
		EventQueue.post(new KeyEvent(keyCode, true));
		DebugOverlay.handleKey(keyCode);
	}

	protected void keyReleased(int keyCode) {
		EventQueue.post(new KeyEvent(keyCode, false));
	}

	protected void pointerPressed(int x, int y) {
		EventQueue.post(new PointerEvent(x, y, true));
	}

	protected void pointerReleased(int x, int y) {
		EventQueue.post(new PointerEvent(x, y, false));
	}

	public final boolean isUpPressed() {
		// Each test checks one bit of the GameCanvas key-state mask; GameCanvas latches a press
		// made since the previous read.
		return (getKeyStates() & UP_PRESSED) != 0;
	}

	public final boolean isLeftPressed() {
		return (getKeyStates() & LEFT_PRESSED) != 0;
	}

	public final boolean isRightPressed() {
		return (getKeyStates() & RIGHT_PRESSED) != 0;
	}

	public final boolean isDownPressed() {
		return (getKeyStates() & DOWN_PRESSED) != 0;
	}

}
