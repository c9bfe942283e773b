package dormerix.game;

import java.util.Vector;

public final class SplashScreen2 extends PanelScreen2 {
	private Vector messageLines;

	public SplashScreen2() {
		this.messageLines = new Vector();
		this.showCoinsLabel = false;
		this.showTopBar = false;
		this.showSecondBar = false;
		this.setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
		String text = GameApp.textBundle.getString(OptionsMenu.language, "SPLASH_ENABLESOUND");
		this.messageLines = dormerix.text.TextUtil.splitText(text, "+", GameApp.screenWidth, 0);
	}

	public final void update() {
		int lineHeight = GameApp.fontPrimary.getHeight();

		for (int line = 0; line < this.messageLines.size(); ++line) {
			dormerix.text.TextUtil.drawString((String) this.messageLines.elementAt(line), panelWidth >> 1, GameApp.screenHeight / 2 + line * lineHeight, 3, 0);
		}

	}

	public final boolean onYes() {
		GameApp.eventHandler.enableSound();
		showLogoScreen();
		return true;
	}

	public final boolean onNo() {
		GameApp.eventHandler.disableSound();
		showLogoScreen();
		return true;
	}

	public final boolean onBack() {
		return navigateBack();
	}

	public final boolean onAccept() {
		return this.onYes();
	}

	private static void showLogoScreen() {
		dormerix.ui.Screen.show(new LogoScreen());
	}
}
