/*
 * Yes/No dialog that wipes saved data. Confirming deletes five record stores, resets the matching
 * in-memory career, configuration, best results and achievements, and returns to the options menu.
 */
package dormerix.game;

import dormerix.system.RecordStorage;
import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class ResetDataMenu extends PanelScreen
{
    public ResetDataMenu() {
        super(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2 * UiConfig.margin, UiConfig.dialogHeight, false);
        this.updateLayout();
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "OPTIONS_RESETAPP_DATA")));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "RESET_APPLICATION_TB"));
        this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_YES"), GameAssets.sbCancelImage, GameAssets.sbCancelSelImage, GameApp.textBundle.getText(OptionsMenu.language, "ID_NO"));
    }
    
    @Override
    public final boolean onCancel() {
        Screen.setCurrent(new OptionsMenu());
        return true;
    }
    
    @Override
    public final boolean onConfirm() {
        // The records are deleted first; the calls after them rebuild the in-memory state, and
        // bestResults.resetAndSave runs after its record has already been deleted.
        RecordStorage.delete("BestResults");
        RecordStorage.delete("Configuration");
        RecordStorage.delete("Replays");
        RecordStorage.delete("GameState");
        RecordStorage.delete("Achievements");
        CareerData.newCareer();
        OptionsMenu.resetConfig();
        GameApp.bestResults.resetAndSave();
        Achievements.reset();
        Screen.setCurrent(new OptionsMenu());
        return true;
    }
}
