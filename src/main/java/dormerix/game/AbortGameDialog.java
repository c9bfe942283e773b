/*
 * Confirmation dialog for leaving a running game. Yes saves race state when the game mode is 2,
 * resumes the game state, clears the current screen and opens the main menu; no goes back to the
 * pause menu.
 */
package dormerix.game;

public final class AbortGameDialog extends PanelScreen {

	public AbortGameDialog() {
		super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.dialogHeight, false);

		resetSelection();
		setTitle(new dormerix.ui.Title(GameApp.textBundle.getText(OptionsMenu.language, "ABORT_GAME_HEADER")));
		addText(GameApp.textBundle.getText(OptionsMenu.language, "ABORT_GAME_TEXT"));
		setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_YES"), 
				GameAssets.sbCancelImage, GameAssets.sbCancelSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_NO"));
	}

	public final boolean onConfirm() {
		// Only in game mode 2 is the race state saved before leaving.
		if (GameModeMenu.mode == 2) {
			RaceScene.saveGameState();
		}
		GameApp.getGameState().resume();
		dormerix.ui.Screen.setCurrent(null);
		GameApp.getInstance().showMainMenu();
		return true;
	}

	public final boolean onCancel() {
		// Cancel builds a new pause menu each time instead of reusing an earlier instance.
		dormerix.ui.Screen.setCurrent(new PauseMenu());
		return true;
	}
}
