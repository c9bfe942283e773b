package dormerix.game;

import dormerix.ui.Label;
import dormerix.ui.ScreenManager;

public final class PlayerNameScreen extends NameEntryScreen {
    public static String playerName;

    public PlayerNameScreen() {
        super(playerName);
        CareerData.newCareer();
        this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, 
        GameApp.textBundle.getText(Settings.language, "ID_YES"), 
        GameAssets.sbBackImage, GameAssets.sbBackSelImage, 
        GameApp.textBundle.getText(Settings.language, "ID_NO"));
        this.addItem(new Label(GameApp.textBundle.getText(Settings.language, "ID_ENTER_PLAYER_NAME")));
    }

    public final boolean onBackPressed() {
        ScreenManager.setScreen(new GameModeMenu());
        return true;
    }

    public final boolean onOkPressed() {
        if (this.text.length() > 0) {
            playerName = this.text;
            ScreenManager.setScreen(new CarSelectScreen(this));
            return true;
        } else {
            ScreenManager.setScreen(new NameInputDialog(false, 0, false, this));
            return true;
        }
    }
}
