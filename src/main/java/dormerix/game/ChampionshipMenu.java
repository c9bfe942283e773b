package dormerix.game;

import dormerix.ui.ScreenManager;
import dormerix.ui.TextItem;

public final class ChampionshipMenu extends PanelScreen
{
    private int mode;
    
    public ChampionshipMenu(final int mode) {
        super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.menuWidth, false);
        this.mode = 1;
        this.buildLayout();
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "RESET_GAME_DATA"));
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        this.addItem(new TextItem(GameApp.textBundle.getText(OptionsMenu.language, "GAME_TYPE_CHAMPIONSHIPS")));
    }
    
    @Override
    public final boolean goBack() {
        ScreenManager.setScreen(new GameModeMenu());
        return true;
    }
    
    @Override
    public final boolean activate() {
        if (this.mode == 1) {
            CareerData.resetProgress();
            PlayerNameScreen.playerName = GameApp.textBundle.getText(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
            RaceScene.resetSavedObjects();
            ScreenManager.setScreen(new LeagueSelectScreen(0, new GameModeMenu()));
        }
        else {
            ScreenManager.setScreen(new OptionsMenu());
        }
        return true;
    }
}
