/*
 * Dialog shown for a feature not available in the trial version. Its one back button opens a new
 * main menu, and confirm is never handled.
 */
package dormerix.game;

public final class TrialDialog extends PanelScreen {

	public TrialDialog() {
		super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.dialogHeight, false);
		
		resetSelection();
		setTitle(new dormerix.ui.Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_TRIAL_VERSION")));
		addText(GameApp.textBundle.getText(OptionsMenu.language, "ID_NOT_AVAILABLE_IN_TRIAL"));
		// Only the second image pair is set, so the cancel action is the only button.
		setImages(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
	}

	public final boolean onConfirm() {
		return false;
	}

	public final boolean onCancel() {
		dormerix.ui.Screen.setCurrent(new MainMenuScreen());
		return true;
	}
}
