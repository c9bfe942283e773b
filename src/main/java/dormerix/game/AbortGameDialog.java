package dormerix.game;

public final class AbortGameDialog extends PanelScreen {

	public AbortGameDialog() {
		super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.menuWidth, false);

		resetSelection();
		setTitle(new dormerix.ui.TitleLabel(GameApp.textBundle.getString(OptionsMenu.language, "ABORT_GAME_HEADER")));
		setMessage(GameApp.textBundle.getString(OptionsMenu.language, "ABORT_GAME_TEXT"));
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getString(OptionsMenu.language, "ID_YES"), 
				GameAssets.sbCancelImage, GameAssets.sbCancelSelImage, GameApp.textBundle.getString(OptionsMenu.language, "ID_NO"));
	}

	public final boolean onYes() {
		if (GameModeMenu.mode == 2) {
			RaceScene.saveGameState();
		}
		GameApp.getGameState().clear();
		dormerix.ui.Screen.show((dormerix.ui.Screen) null);
		GameApp.getInstance().returnToMenu();
		return true;
	}

	public final boolean onNo() {
		dormerix.ui.Screen.show(new PauseMenu());
		return true;
	}
}
