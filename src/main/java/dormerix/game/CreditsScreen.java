/*
 * Shows a credits panel whose text joins the game title, a version line with GameApp.version and
 * the credits body into one string; Back returns to the main menu and confirm is ignored.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class CreditsScreen extends PanelScreen {
    public CreditsScreen() {
        super(UiConfig.margin, UiConfig.menuTop,
                GameApp.screenWidth - 2 * UiConfig.margin,
                UiConfig.dialogHeight, true);
        this.onHide();
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_CREDITS")));
        String text = GameApp.textBundle.getText(OptionsMenu.language, "TID_GAME_TITLE");
        text = text + '\u00ff';
        text = text + GameApp.textBundle.getText(OptionsMenu.language, "GAME_VERSION");
        text = text + GameApp.fontPrimary.convert(GameApp.version);
        text = text + '\u00ff';
        text = text + GameApp.textBundle.getText(OptionsMenu.language, "TID_CREDITS_TEXT");
        this.addText(text);
        this.setImages(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        // Scrolling is switched on after the text is added.
        this.scrollable = true;
    }

    public boolean onCancel() {
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }

    public boolean onConfirm() {
        // Returning false leaves confirm unhandled.
        return false;
    }
}
