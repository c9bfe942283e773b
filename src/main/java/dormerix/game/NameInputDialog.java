/*
 * Info dialog saying an empty name is not allowed, with only an OK button. Confirm finishes it
 * when a parent screen exists, and cancel is never handled.
 */
package dormerix.game;

public final class NameInputDialog extends PanelScreen {

	public NameInputDialog(boolean flag, int value, boolean otherFlag, dormerix.ui.Screen parent) {
		super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.dialogHeight, false, 0, false, parent);
		
		resetSelection();
		setTitle(new dormerix.ui.Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_INFO")));
		addText(GameApp.textBundle.getText(OptionsMenu.language, "ID_NO_EMPTY_NAME_ALLOWED"));
		setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
	}

	public final boolean onConfirm() {
		// Without a parent screen, confirm returns false and the dialog does not finish.
		if (parentScreen != null) {
			finished = true;
			return true;
		}
		return false;
	}
	
	public final boolean onCancel() {
		return false;
	}
}
