/*
 * Asks for confirmation before quitting. Confirming with the yes button exits through
 * GameApp.exitApp, and cancelling with the no button opens the main menu.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class QuitMenu extends PanelScreen {

	public QuitMenu() {
		// Uses the same inset rectangle as the help panels: the full screen width minus one margin
		// on each side.
		super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2
				* UiConfig.margin, UiConfig.dialogHeight, false);

		this.updateLayout();
		this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_QUIT")));
		this.addText(GameApp.textBundle.getText(OptionsMenu.language, "ABORT_GAME_TEXT"));

		this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_YES"),
				GameAssets.sbCancelImage, GameAssets.sbCancelSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_NO"));
	}

	public final boolean onCancel() {
		Screen.setCurrent(new MainMenuScreen());
		return true;
	}
	
	public final boolean onConfirm() {
		GameApp.exitApp();
		return true;
	}

}
