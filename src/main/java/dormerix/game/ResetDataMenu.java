package dormerix.game;

import dormerix.ui.ScreenManager;
import dormerix.ui.Storage;
import dormerix.ui.TextItem;

public final class ResetDataMenu extends PanelScreen
{
    public ResetDataMenu() {
        super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.menuWidth, false);
        this.buildLayout();
        this.addItem(new TextItem(GameApp.textBundle.getText(OptionsMenu.language, "OPTIONS_RESETAPP_DATA")));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "RESET_APPLICATION_TB"));
        this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_YES"), GameAssets.sbCancelImage, GameAssets.sbCancelSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_NO"));
    }
    
    @Override
    public final boolean goBack() {
        ScreenManager.setScreen(new OptionsMenu());
        return true;
    }
    
    @Override
    public final boolean activate() {
        Storage.delete("BestResults");
        Storage.delete("Configuration");
        Storage.delete("Replays");
        Storage.delete("GameState");
        Storage.delete("Achievements");
        CareerData.newCareer();
        OptionsMenu.resetConfig();
        GameApp.resources.clear();
        Achievements.reset();
        ScreenManager.setScreen(new OptionsMenu());
        return true;
    }
}
