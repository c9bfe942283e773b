package dormerix.game;

public final class TrialDialog extends PanelScreen {

	public TrialDialog() {
		super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.menuWidth, false);
		
		resetSelection();
		setTitle(new dormerix.ui.TitleLabel(GameApp.textBundle.getString(OptionsMenu.language, "ID_TRIAL_VERSION")));
		setMessage(GameApp.textBundle.getString(OptionsMenu.language, "ID_NOT_AVAILABLE_IN_TRIAL"));
		setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
	}

	public final boolean onYes() {
		return false;
	}

	public final boolean onNo() {
		dormerix.ui.Screen.show(new MainMenuScreen());
		return true;
	}
}
