package dormerix.system;

import dormerix.game.GameApp;
import dormerix.game.RaceScene;
import dormerix.ui.PopupManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.Registry;

public class GameView extends GameCanvas {
	public boolean visible;
	private boolean firstShow;
	private boolean upPressed;
	private boolean leftPressed;
	private boolean rightPressed;
	// Set once the view is hidden or the app is paused; startApp then does nothing.
	public static boolean paused = false;

	public GameView() {
		super(false);
		Registry.register(this);
		this.firstShow = true;
		this.visible = true;
		this.upPressed = false;
		this.leftPressed = false;
		this.rightPressed = false;

		this.setFullScreenMode(true);
		GameApp.levelIntroShown = this.hasPointerEvents();
	}

	protected void hideNotify() {
		this.visible = false;
		if (PopupManager.getCurrentPopup() == null) {
			RaceScene.quitToMenu();
		}
		this.upPressed = false;
		this.leftPressed = false;
		this.rightPressed = false;

		if (GameApp.eventHandler != null) {
			GameApp.eventHandler.pause();
		}
		paused = true;
	}

	protected void showNotify() {
		this.visible = true;
		if (GameApp.eventHandler != null) {
			if (!this.firstShow && !GameApp.gameState.isPaused() && !GameApp.isGameMode()) {
				GameApp.eventHandler.resume();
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

	public final boolean isLeftPressed() {
		return (getKeyStates() & 4) != 0;
	}

	public final boolean isRightPressed() {
		return (getKeyStates() & 0x20) != 0;
	}

	public final boolean isDownPressed() {
		return (getKeyStates() & 0x40) != 0;
	}

}
