/*
 * Shows a wrapped message asking about sound, centred from the middle of the screen down. Both
 * confirm and cancel move on to LogoScreen: confirm turns music on first, cancel turns it off.
 */
package dormerix.game;

import java.util.Vector;

public final class SplashScreen2 extends PanelScreen2 {
	private Vector messageLines;

	public SplashScreen2() {
		this.messageLines = new Vector();
		this.showCoinsLabel = false;
		this.showTopBar = false;
		this.showSecondBar = false;
		this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
		String text = GameApp.textBundle.getText(OptionsMenu.language, "SPLASH_ENABLESOUND");
		// The text is wrapped with "+" and the screen width, replacing the empty vector set above.
		this.messageLines = dormerix.text.TextRenderer.wrap(text, "+", GameApp.screenWidth, 0);
	}

	public final void update() {
		int lineHeight = GameApp.fontPrimary.getHeight();

		for (int line = 0; line < this.messageLines.size(); ++line) {
			// Each line is drawn one font height below the previous one, starting at half the
			// screen height.
			dormerix.text.TextRenderer.drawText((String) this.messageLines.elementAt(line), GameApp.screenWidth >> 1, GameApp.screenHeight / 2 + line * lineHeight, 3, 0);
		}

	}

	public final boolean onConfirm() {
		GameApp.eventHandler.enableMusic();
		showLogoScreen();
		return true;
	}

	public final boolean onCancel() {
		GameApp.eventHandler.disableMusic();
		showLogoScreen();
		return true;
	}

	public final boolean onBack() {
		return navigateBack();
	}

	public final boolean onEnter() {
		return this.onConfirm();
	}

	private static void showLogoScreen() {
		dormerix.ui.Screen.setCurrent(new LogoScreen());
	}
}
