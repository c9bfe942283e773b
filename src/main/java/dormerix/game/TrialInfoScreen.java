/*
 * Explains the trial before play: the info text, then the remaining seconds when the trial is
 * time-limited and the remaining levels when it is score-limited. OK shows a hint screen with
 * CarSelectScreen and MainMenuScreen as its targets, and Back returns to the main menu.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class TrialInfoScreen extends PanelScreen {
    public TrialInfoScreen() {
        super(UiConfig.margin, UiConfig.menuTop,
                GameApp.screenWidth - 2 * UiConfig.margin,
                UiConfig.dialogHeight, false);
        this.onHide();
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_TRIAL_INFO_HEADER")));
        String str = GameApp.textBundle.getText(OptionsMenu.language, "ID_TRIAL_INFO_TEXT");
        if (GameApp.timeLimited) {
            // Integer division turns milliseconds into whole seconds, so 90500 shows as 90. Each
            // limit is wrapped in "+" marks, as in "+90 ", the limit text, then "+".
            str = str + GameApp.fontPrimary.convert("+" + GameApp.timeRemaining / 1000 + " ");
            str = str + GameApp.textBundle.getText(OptionsMenu.language, "ID_DEMO_TIME_LIMIT");
            str = str + GameApp.fontPrimary.convert("+");
        }

        if (GameApp.scoreLimited) {
            // Levels left are shown as stored, since onConfirm on the track and event screens
            // counts them down.
            str = str + GameApp.fontPrimary.convert("+" + GameApp.scoreRemaining + " ");
            str = str + GameApp.textBundle.getText(OptionsMenu.language, "ID_DEMO_LEVEL_LIMIT");
            str = str + GameApp.fontPrimary.convert("+");
        }

        this.addText(str);
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    }

    public boolean onConfirm() {
        // HintScreen.MAX_HINTS and the "ID_START" key are passed through to the hint screen
        // unchanged.
        HintScreen.showHint(new CarSelectScreen(this), new MainMenuScreen(), HintScreen.MAX_HINTS, "ID_START");
        return true;
    }

    public boolean onCancel() {
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }
}
