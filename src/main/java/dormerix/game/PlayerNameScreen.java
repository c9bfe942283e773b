/*
 * Name-entry screen shown when a new career starts, prefilled with the name kept in the static
 * playerName. Confirming a non-empty name stores it and opens car selection, an empty name opens a
 * NameInputDialog, and cancelling returns to the game mode menu.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class PlayerNameScreen extends NameEntryScreen {
    public static String playerName;

    public PlayerNameScreen() {
        super(playerName);
        // Career data is reset each time this screen is built, before any name is confirmed.
        CareerData.newCareer();
        this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, 
        GameApp.textBundle.getText(OptionsMenu.language, "ID_YES"), 
        GameAssets.sbBackImage, GameAssets.sbBackSelImage, 
        GameApp.textBundle.getText(OptionsMenu.language, "ID_NO"));
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_ENTER_PLAYER_NAME")));
    }

    public final boolean onCancel() {
        Screen.setCurrent(new GameModeMenu());
        return true;
    }

    public final boolean onConfirm() {
        if (this.text.length() > 0) {
            playerName = this.text;
            Screen.setCurrent(new CarSelectScreen(this));
            return true;
        } else {
            Screen.setCurrent(new NameInputDialog(false, 0, false, this));
            return true;
        }
    }
}
