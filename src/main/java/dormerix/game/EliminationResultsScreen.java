/*
 * Shows the outcome of an elimination race and hands out points. onStart calls
 * CareerData.addMedal, picks a success or failure message and a points value from the result code,
 * wraps the message into lines and makes this screen current. update draws those lines, and
 * onConfirm spends the points and opens a CareerStateScreen in mode 2, or returns to the main menu
 * otherwise. onStart has to run before update, because lines is only set there.
 */
package dormerix.game;

import java.util.Vector;

import dormerix.graphics.GraphicsUtil;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class EliminationResultsScreen extends BaseScreen implements RaceListener {

    /**
     * Stays 0 for result codes outside 0 to 3, since the switch below has no default.
     */
    private int points = 0;
    private String message;
    private Vector lines;
    private int result;

    public EliminationResultsScreen(int result) {
        this.result = result;
        Title title = new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_ELIMINATION_RESULTS"));
        setTitle(title);
        setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
    }

    public final void onStart() {
        // Called with slot 0 for every result, before the outcome is checked.
        CareerData.addMedal(CareerData.raceIndex, 0);
        if (result == 0) {
            message = GameApp.textBundle.getText(OptionsMenu.language, "TID_ELIMINATION_SUCCEEDED");
            points = 30;
            Achievements.unlock(3);
        } else {
            message = GameApp.textBundle.getText(OptionsMenu.language, "TID_ELIMINATION_FAILED");
            // Failure codes map to 1 → 20, 2 → 10 and 3 → 0 points; code 0 gives 30 and also
            // unlocks achievement 3.
            switch (result) {
                case 1:
                    points = 20;
                    break;
                case 2:
                    points = 10;
                    break;
                case 3:
                    points = 0;
                    break;
            }
        }
        // Wraps the message to the screen width; update reads lines.size() and cannot run before
        // this.
        lines = TextRenderer.wrap(message, "+", GameApp.screenWidth, 2);
        Screen.setCurrent(this);
    }

    public final void onDraw() {
    }

    public final void onFinish() {
    }

    public final void onEvent(int eventId) {
    }

    public final void onUpdate(float deltaTime) {
    }

    public final void update() {
        // The first line starts at half the screen height and each next line is one secondary-font
        // height lower; with height 320 and font height 16, lines sit at 160, 176, 192 and so on.
        int y = GameApp.screenHeight / 2;
        int lineHeight = GameApp.fontSecondary.getHeight();
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        for (int i = 0; i < lines.size(); i++) {
            TextRenderer.drawText((String) lines.elementAt(i), GameApp.screenWidth / 2, y + i * lineHeight, 17, 2);
        }
    }

    public final boolean onConfirm() {
        // In mode 2 the points go to Upgrades.spend for the current race and into the
        // CareerStateScreen overlay; any other mode clears the current screen and shows the main
        // menu.
        if (GameModeMenu.mode == 2) {
            Upgrades.spend(CareerData.raceIndex, points);
            GameApp.getGameState().setOverlay(new CareerStateScreen(points, null));
        } else {
            Screen.setCurrent(null);
            GameApp.getInstance().showMainMenu();
        }
        return true;
    }

    public final boolean onCancel() {
        // Returning false leaves the cancel key unhandled here.
        return false;
    }
}
