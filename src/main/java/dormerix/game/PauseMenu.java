package dormerix.game;

import dormerix.ui.Header;
import dormerix.ui.Screen;

public final class PauseMenu extends AdAwareScreen {
    public PauseMenu() {
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_MENU_RESUME"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_MENU_RESTART"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_OPTIONS"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_MAIN_MENU"));
        setSoftKeys(
            GameAssets.sbOkImage,
            GameAssets.sbOkSelImage,
            GameApp.textBundle.getText(OptionsMenu.language, "SOFT_BUTTON_SELECT"),
            null,
            null,
            null
        );
        setHeader(new Header(GameApp.textBundle.getText(OptionsMenu.language, "ID_PAUSE_MENU")));
        if (GameApp.eventHandler != null) {
            GameApp.eventHandler.suspend();
        }
        refreshLayout();
    }

    public final void onCommand(int cmd) {
        switch (cmd) {
            case 0:
                closeMenu();
                break;
            case 1:
                if (TutorialScreen.tutorialEnabled > 0) {
                    TutorialScreen.resetTutorial();
                }
                GameApp.getGameState().loadTrack(RaceScene.trackIndex);
                GameApp.getGameState().setOverlay(new CountdownScreen(RaceScene.trackIndex));
                RaceScene.startObjects();
                closeMenu();
                break;
            case 2:
                Screen.setCurrent(new HelpMenu());
                break;
            case 3:
                Screen.setCurrent(new OptionsMenu());
                break;
            case 4:
                Screen.setCurrent(new AbortGameDialog());
                break;
        }
    }

    public final boolean isDismissable() {
        return false;
    }

    private static boolean closeMenu() {
        GameApp.getInstance().onResume();
        GameApp.getGameState().unpause();
        Screen.setCurrent((Screen) null);
        if (GameApp.eventHandler != null) {
            GameApp.eventHandler.resume();
        }
        return true;
    }
}
