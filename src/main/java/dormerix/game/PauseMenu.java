/*
 * Pause menu shown during a race, with five entries whose list positions are the command numbers
 * onCommand receives. Building it pauses the music. Resume, and Restart after reloading the track,
 * both go through closeMenu, which resumes the game and music and clears the current screen. The
 * other entries open Help, Options or an abort dialog. The menu reports itself as not dismissable.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class PauseMenu extends AdAwareScreen {
    public PauseMenu() {
        // Items are added in command order: 0 resume, 1 restart, 2 help, 3 options, 4 main menu.
        // Adding or reordering items here must be matched in onCommand.
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_MENU_RESUME"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_MENU_RESTART"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_OPTIONS"));
        addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_MAIN_MENU"));
        setTexts(
            GameAssets.sbOkImage,
            GameAssets.sbOkSelImage,
            GameApp.textBundle.getText(OptionsMenu.language, "SOFT_BUTTON_SELECT"),
            null,
            null,
            null
        );
        setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_PAUSE_MENU")));
        // eventHandler may be null, so music calls are guarded here and in closeMenu.
        if (GameApp.eventHandler != null) {
            GameApp.eventHandler.pauseMusic();
        }
        updateLayout();
    }

    public final void onCommand(int cmd) {
        switch (cmd) {
            case 0:
                closeMenu();
                break;
            // Restart resets any running tutorial, reloads the current track and sets a countdown
            // overlay for it. It then starts the race objects and finally leaves the menu.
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

    /**
     * Reporting false keeps the pause menu from being dismissed other than through its own
     * commands.
     */
    public final boolean isDismissable() {
        return false;
    }

    /**
     * The app timer is reset before the game state resumes. Clearing the current screen (null)
     * removes the menu. The return value is always true.
     */
    private static boolean closeMenu() {
        GameApp.getInstance().resetTimer();
        GameApp.getGameState().resume();
        Screen.setCurrent(null);
        if (GameApp.eventHandler != null) {
            GameApp.eventHandler.resumeMusic();
        }
        return true;
    }
}
