/*
 * Shows a hint as a confirm dialog with OK and Back buttons. showHint builds the dialog around the
 * two screens and a title id, gives it the shared soft-button images and lays it out. It then adds
 * the hint text, looked up by index in the active language, and makes the dialog the current
 * screen.
 */
package dormerix.game;

import dormerix.ui.DialogScreen;
import dormerix.ui.Screen;

public final class HintScreen extends BaseScreen {
    public static int MAX_HINTS = 5;
    /**
     * A hint's index is its position in this array, so hintIndex passed to showHint must be 0 to
     * 32; reordering or inserting entries changes which text every existing index shows.
     */
    private static String[] HINT_IDS = {
        "ID_HINT_HOTSEAT",
        "ID_HINT_ENTER_CHAMPIONSHIPS",
        "ID_HINT_ENTER_CAREER_SCREEN",
        "ID_HINT_ENTER_GARAGE",
        "ID_HINT_MULTIPLAYER",
        "ID_HINT_ENTER_SINGLE_RACE",
        "ID_HINT_ENTER_TIME_ATTACK",
        "ID_HINT_LOCAL_RESULTS",
        "ID_HINT_WORLD_RESULTS",
        "ID_HINT_ENTER_SYNCHRONIZATION",
        "ID_HINT_END_OF_CHAMPIONSHIPS",
        "ID_GAME_OVER",
        "ID_HINT_START_LEAGUE1",
        "ID_HINT_START_LEAGUE2",
        "ID_HINT_START_LEAGUE3",
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1",
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2",
        "ID_HINT_FAILED_TO_PROMOTE",
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B",
        "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B",
        "ID_HINT_FAILED_CHAMPIONSHIPS",
        "ID_HINT_GOLD_IN_CHAMPIONSHIPS",
        "ID_HINT_NOT_IN_DEMO",
        "ID_HINT_QUALIFICATIONS",
        "ID_HINT_SPONSORED_KART1",
        "ID_HINT_SPONSORED_KART2",
        "ID_HINT_SILVER_IN_CHAMPIONSHIPS",
        "ID_HINT_BRONZE_IN_CHAMPIONSHIPS",
        "ID_HINT_NO_TROPHY_IN_CHAMPIONSHIPS",
        "ID_HINT_WATCH_YOUR_TYRES",
        "ID_HINT_WATCH_YOUR_DAMAGES",
        "ID_HINT_YOU_DESTROYED_CAR",
        "ID_HINT_YOUR_TYRES_EXPLODED"
    };

    public static void showHint(Screen confirmScreen, Screen nextScreen, int hintIndex, String titleId) {
        DialogScreen dialog = new ConfirmDialog(confirmScreen, nextScreen, titleId);
        dialog.setImages(
            GameAssets.sbOkImage,
            GameAssets.sbOkSelImage,
            GameAssets.sbBackImage,
            GameAssets.sbBackSelImage
        );
        dialog.updateLayout();
        // The dialog is marked not closable, so it is not dismissable and leaves through its OK or
        // Back buttons.
        dialog.setClosable(false);
        // The text is resolved when showHint runs, so a language change in OptionsMenu affects
        // only dialogs opened afterwards.
        dialog.addText(GameApp.textBundle.getText(OptionsMenu.language, HINT_IDS[hintIndex]));
        Screen.setCurrent(dialog);
    }
}
