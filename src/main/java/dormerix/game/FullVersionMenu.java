/*
 * Shows a two-button screen under a text panel, with the buttons tagged 200 and 201. The selection
 * field holds 0 or 1 and must match the focused button, because the cursor methods focus button
 * 200 + selection. Confirming with selection 0 goes through onCancel back to CitySelectScreen2,
 * and selection 1 opens ChampionshipMenu(1). handleKey keeps selection in step with button focus
 * and confirms when a button key is released.
 */
package dormerix.game;

public final class FullVersionMenu extends BaseScreen {
	private dormerix.ui.TextPanel campaignPanel;
	private int selection = 0;

	public FullVersionMenu() {
		this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		dormerix.ui.Title title = new dormerix.ui.Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_GET_FULL_VERSION_HEADER"));
		this.setTitle(title);
		// Both buttons are centred horizontally. The first sits two button heights below the
		// screen's middle and the second three, so they stack directly.
		int x = GameApp.screenWidth / 2 - GameAssets.buttonSelImage.getWidth() / 2;
		int y = GameApp.screenHeight / 2 + 2 * GameAssets.buttonSelImage.getHeight();
		dormerix.ui.ImageButton button;
		(button = new dormerix.ui.ImageButton(x, y, null, GameAssets.buttonSelImage, GameAssets.buttonSelImage, 200)).setLabel(GameApp.textBundle.getText(OptionsMenu.language, "TID_CONTINUE"));
		this.add(button);
		x = GameApp.screenWidth / 2 - GameAssets.buttonSelImage.getWidth() / 2;
		y = GameApp.screenHeight / 2 + 3 * GameAssets.buttonSelImage.getHeight();
		(button = new dormerix.ui.ImageButton(x, y, null, GameAssets.buttonSelImage, GameAssets.buttonSelImage, 201)).setLabel(GameApp.textBundle.getText(OptionsMenu.language, "TID_NEW"));
		this.add(button);
		// Starts on button 200, which matches selection 0.
		this.selection = 0;
		this.findButton(200).setSelected(true);
		// The panel runs from the top of the screen to half its height plus one font line.
		this.campaignPanel = new dormerix.ui.TextPanel(false, 0, 0, GameApp.screenWidth, GameApp.screenHeight / 2 + GameApp.fontPrimary.getHeight());
		this.campaignPanel.setText(GameApp.textBundle.getText(OptionsMenu.language, "TID_RENEW_CAMPAIGN"));
	}

	public final void resetSelection() {
		this.scrollOffset = 0;
		this.targetOffset = this.defaultOffset;
	}

	public final void update() {
		this.campaignPanel.draw();
	}

	public final boolean onCancel() {
		dormerix.ui.Screen.setCurrent(new CitySelectScreen2());
		return true;
	}

	public final boolean onConfirm() {
		if (this.selection == 0) {
			this.onCancel();
		} else {
			dormerix.ui.Screen.setCurrent(new ChampionshipMenu(1));
		}

		return true;
	}

	public final boolean cursorDown() {
		// With only two buttons, 1 - selection flips between 0 and 1, so up and down act the same.
		this.selection = 1 - this.selection;
		this.clearFocus();
		this.findButton(200 + this.selection).setSelected(true);
		return true;
	}

	public final boolean cursorUp() {
		this.selection = 1 - this.selection;
		this.clearFocus();
		this.findButton(200 + this.selection).setSelected(true);
		return true;
	}

	public final boolean onEnter() {
		return this.onConfirm();
	}

	public final boolean handleKey(int id, boolean pressed) {
		if (pressed) {
			this.clearFocus();
		}

		// If the parent consumed the key, selection is read back from whichever button is now
		// selected.
		if (super.handleKey(id, pressed)) {
			if (this.findButton(200).isSelected()) {
				this.selection = 0;
			} else if (this.findButton(201).isSelected()) {
				this.selection = 1;
			}

			return true;
		} else if (!pressed) {
			this.resetKeyState();
			if (id >= 200 && id <= 201) {
				return this.onConfirm();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
