/*
 * Builds the championship game-type menu and sends the chosen entry to resume a saved game, start
 * a new tournament or show achievements. Item indexes are fixed at construction from whether a
 * saved game exists, and confirm passes the selected index to onCommand.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class GameModeMenu extends AdAwareScreen {
    public static int mode;

    /**
     * A value of -1 marks Continue as absent; the other two indexes assume it is.
     */
    private int continueIndex = -1;
    private int newTournamentIndex = 0;
    private int worldCupIndex = 1;

    public GameModeMenu() {
        boolean hasSavedGame = RaceScene.hasSavedGame();
        // Continue is added first, so each index moves up by one: with a save the indexes are 0, 1
        // and 2, and without one New Tournament is 0 and World Cup is 1.
        if (hasSavedGame) {
            this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_CONTINUE"));
            ++this.continueIndex;
            ++this.newTournamentIndex;
            ++this.worldCupIndex;
        }

        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_NEW_TOURNAMENT"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_WORLD_CUP_ACHIEVEMENTS"));
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS")));
    }

    public void onCommand(int commandId) {
        if (commandId == this.continueIndex) {
            try {
                // A failed load is ignored and the career screen opens anyway.
                RaceScene.loadGameState();
            } catch (Exception e) {
            }

            Screen.setCurrent(new CareerScreen());
        } else if (commandId == this.newTournamentIndex) {
            // With a saved game, the player name and saved objects are left as they are and
            // ChampionshipMenu(1) opens.
            if (RaceScene.hasSavedGame()) {
                Screen.setCurrent(new ChampionshipMenu(1));
            } else {
                PlayerNameScreen.playerName = GameApp.textBundle.getText(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
                RaceScene.resetSavedObjects();
                Screen.setCurrent(new LeagueSelectScreen(0, this));
            }
        } else if (commandId == this.worldCupIndex) {
            Screen.setCurrent(new Achievements());
        }
    }

    public boolean onCancel() {
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }

    public boolean onConfirm() {
        this.onCommand(this.selectedIndex);
        return true;
    }
}
