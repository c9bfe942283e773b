/*
 * Tells the player the trial has ended and offers only an OK button, which opens FullVersionMenu.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class TrialExpiredScreen extends PanelScreen {
    public TrialExpiredScreen() {
        super(UiConfig.margin, UiConfig.menuTop,
                GameApp.screenWidth - 2 * UiConfig.margin,
                UiConfig.dialogHeight, false);
        this.onHide();
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_TRIAL_EXPIRED_HEADER")));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "ID_TRIAL_EXPIRED_TEXT"));
        // Without a Back image, confirm is the only way off this screen.
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
    }

    public boolean onConfirm() {
        Screen.setCurrent(new FullVersionMenu());
        return true;
    }
}
