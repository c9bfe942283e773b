package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

public final class TrialExpiredScreen extends PanelScreen {
    public TrialExpiredScreen() {
        super(UiConfig.margin, UiConfig.menuTop,
                GameApp.screenWidth - 2 * UiConfig.margin,
                UiConfig.menuWidth, false);
        this.onHide();
        this.addHeader(new TitleBar(GameApp.textBundle.getText(OptionsMenu.language, "ID_TRIAL_EXPIRED_HEADER")));
        this.addText(GameApp.textBundle.getText(OptionsMenu.language, "ID_TRIAL_EXPIRED_TEXT"));
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
    }

    public boolean onFire() {
        Screen.show(new FullVersionMenu());
        return true;
    }
}
