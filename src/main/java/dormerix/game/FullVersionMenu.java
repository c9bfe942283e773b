package dormerix.game;

public final class FullVersionMenu extends BaseScreen {
	private dormerix.ui.TextPanel campaignPanel;
	private int selection = 0;

	public FullVersionMenu() {
		this.setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		dormerix.ui.TitleLabel title = new dormerix.ui.TitleLabel(GameApp.textBundle.getString(OptionsMenu.language, "ID_GET_FULL_VERSION_HEADER"));
		this.setTitle(title);
		int x = GameApp.screenWidth / 2 - GameAssets.buttonSelImage.getWidth() / 2;
		int y = GameApp.screenHeight / 2 + 2 * GameAssets.buttonSelImage.getHeight();
		dormerix.ui.Button button;
		(button = new dormerix.ui.Button(x, y, null, GameAssets.buttonSelImage, GameAssets.buttonSelImage, 200)).setLabel(GameApp.textBundle.getString(OptionsMenu.language, "TID_CONTINUE"));
		this.addButton(button);
		x = GameApp.screenWidth / 2 - GameAssets.buttonSelImage.getWidth() / 2;
		y = GameApp.screenHeight / 2 + 3 * GameAssets.buttonSelImage.getHeight();
		(button = new dormerix.ui.Button(x, y, null, GameAssets.buttonSelImage, GameAssets.buttonSelImage, 201)).setLabel(GameApp.textBundle.getString(OptionsMenu.language, "TID_NEW"));
		this.addButton(button);
		this.selection = 0;
		this.findButton(200).setFocused(true);
		this.campaignPanel = new dormerix.ui.TextPanel(false, 0, 0, GameApp.screenWidth, GameApp.screenHeight / 2 + Metrics.getHeight());
		this.campaignPanel.setText(GameApp.textBundle.getString(OptionsMenu.language, "TID_RENEW_CAMPAIGN"));
	}

	public final void resetSelection() {
		this.offset = 0;
		this.targetOffset = this.initialOffset;
	}

	public final void update() {
		this.campaignPanel.draw();
	}

	public final boolean onNo() {
		dormerix.ui.Screen.show(new CitySelectScreen2());
		return true;
	}

	public final boolean onYes() {
		if (this.selection == 0) {
			this.onNo();
		} else {
			dormerix.ui.Screen.show(new ChampionshipMenu(1));
		}

		return true;
	}

	public final boolean toggleDown() {
		this.selection = 1 - this.selection;
		this.clearFocus();
		this.findButton(200 + this.selection).setFocused(true);
		return true;
	}

	public final boolean toggleUp() {
		this.selection = 1 - this.selection;
		this.clearFocus();
		this.findButton(200 + this.selection).setFocused(true);
		return true;
	}

	public final boolean onAccept() {
		return this.onYes();
	}

	public final boolean handleKey(int id, boolean pressed) {
		if (pressed) {
			this.clearFocus();
		}

		if (super.handleKey(id, pressed)) {
			if (this.findButton(200).isFocused()) {
				this.selection = 0;
			} else if (this.findButton(201).isFocused()) {
				this.selection = 1;
			}

			return true;
		} else if (!pressed) {
			this.releaseButtons();
			if (id >= 200 && id <= 201) {
				return this.onYes();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
