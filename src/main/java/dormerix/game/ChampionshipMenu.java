/*
 * Confirmation dialog for starting championship play afresh. Confirming clears career progress,
 * restores the default player name and clears saved race objects, then opens league selection;
 * cancelling returns to the game mode menu.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class ChampionshipMenu extends PanelScreen
{
    private int mode;
    
    public ChampionshipMenu(final int mode) {
        super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.dialogHeight, false);
        this.mode = 1;
        this.updateLayout();
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "RESET_GAME_DATA"));
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS")));
    }
    
    @Override
    public final boolean onCancel() {
        Screen.setCurrent(new GameModeMenu());
        return true;
    }
    
    @Override
    public final boolean onConfirm() {
        if (this.mode == 1) {
            // Progress is cleared before the league screen opens, and that screen is given a
            // GameModeMenu to return to.
            CareerData.resetProgress();
            PlayerNameScreen.playerName = GameApp.textBundle.getText(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
            RaceScene.resetSavedObjects();
            Screen.setCurrent(new LeagueSelectScreen(0, new GameModeMenu()));
        }
        else {
            Screen.setCurrent(new OptionsMenu());
        }
        return true;
    }
}
