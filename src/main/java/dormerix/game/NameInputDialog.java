package dormerix.game;

public final class NameInputDialog extends PanelScreen {

	public NameInputDialog(boolean flag, int value, boolean otherFlag, dormerix.ui.Screen parent) {
		super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.menuWidth, false, 0, false, parent);
		
		resetSelection();
		setTitle(new dormerix.ui.TitleLabel(GameApp.textBundle.getString(OptionsMenu.language, "ID_INFO")));
		setMessage(GameApp.textBundle.getString(OptionsMenu.language, "ID_NO_EMPTY_NAME_ALLOWED"));
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
	}

	public final boolean onYes() {
		if (parentScreen != null) {
			closeRequested = true;
			return true;
		}
		return false;
	}
	
	public final boolean onNo() {
		return false;
	}
}
