/*
 * Builds the championship menu, adding a Continue entry first when a saved game exists and
 * shifting the other item indices up by one so they match list positions. Confirming passes the
 * selected position to onCommand, which opens the matching screen; cancel returns to the main
 * menu.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class MainMenuScreen2 extends AdAwareScreen {

    /**
     * A value of -1 matches no item. With a save, the indices become 0, 1, 2 and 3.
     */
    private int continueIndex = -1;
    private int newTournamentIndex = 0;
    private int achievementsIndex = 1;
    private int leaderboardIndex = 2;

    public MainMenuScreen2() {
        GameModeMenu.mode = 2;
        if (RaceScene.hasSavedGame()) {
            addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_CONTINUE"));
            continueIndex++;
            newTournamentIndex++;
            achievementsIndex++;
            leaderboardIndex++;
        }
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_NEW_TOURNAMENT"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_WORLD_CUP_ACHIEVEMENTS"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "PID_LEADERBOARD"));
        setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        Title title = new Title(GameApp.textBundle.getText(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS"));
        setTitle(title);
    }

    public final void onCommand(int command) {
        if (command == continueIndex) {
            try {
                // Load failures are swallowed, so the career screen opens either way.
                RaceScene.loadGameState();
            } catch (Exception e) {
                // load errors are ignored
            }
            Screen.setCurrent(new CareerScreen());
        } else if (command == newTournamentIndex) {
            // With a save, a new tournament opens ChampionshipMenu(1). Otherwise the name resets
            // to the localized default and saved objects are cleared before name entry.
            if (RaceScene.hasSavedGame()) {
                Screen.setCurrent(new ChampionshipMenu(1));
            } else {
                PlayerNameScreen.playerName = GameApp.textBundle.getText(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
                RaceScene.resetSavedObjects();
                Screen.setCurrent(new PlayerNameScreen());
            }
        } else if (command == achievementsIndex) {
            Screen.setCurrent(new Achievements());
        } else if (command == leaderboardIndex) {
            Screen.setCurrent(new CitySelectScreen());
        }
    }

    public final boolean onCancel() {
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }

    public final boolean onConfirm() {
        // selectedIndex is a list position, so it matches the index fields set in the constructor.
        onCommand(selectedIndex);
        return true;
    }
}
