/*
 * Live results table shown when a race ends. The constructor speeds up RaceScene time twenty-fold
 * and sets up three columns: position, name and total time. onStart turns off the HUD, switches
 * the camera mode, stores the player's index among the race objects, passes it to addMedal and
 * makes this screen current. Each unpaused update sorts the race objects and rebuilds the rows
 * from the vehicles whose lap count has reached RaceScene.lapCount, so rows appear as cars finish.
 * Time drops back to normal speed once more than seven are listed, or in onFinish.
 */
package dormerix.game;

import java.util.Vector;

import dormerix.ui.Column;
import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class RaceResultsScreen extends BackdropScreen implements RaceListener {

    private Vector names = new Vector();
    private Vector times = new Vector();
    private int playerPosition;

    public RaceResultsScreen() {
        super(0, false, 0);
        // The rest of the race runs at 20× speed; update or onFinish sets it back to 1.
        RaceScene.timeScale = 20.0f;
        columns = new Vector();
        columns.addElement(new Column(0.12f, 8));
        columns.addElement(new Column(0.48f, 4));
        columns.addElement(new Column(0.4f, 1));
        headers.addElement(GameApp.fontPrimary.convert(""));
        headers.addElement(GameApp.textBundle.getText(OptionsMenu.language, "ID_RESULTS_NICK"));
        headers.addElement(GameApp.textBundle.getText(OptionsMenu.language, "ID_RESULTS_TOTALTIME"));
        showHeader = true;
        // Timed display is turned on for modes 1 and 2.
        timedMode = GameModeMenu.mode == 2 || GameModeMenu.mode == 1;
        setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
        setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "TID_RACE_RESULTS")));
    }

    public final void onStart() {
        RaceScene.hud.deactivate();
        CameraController.setMode(1);
        Screen.setCurrent(this);
        // Taken once here from the current object order and not refreshed after the sorts in
        // update; onConfirm uses it to index ScoreTable.POINTS.
        playerPosition = RaceScene.objects.indexOf(RaceScene.getPlayer());
        CareerData.addMedal(CareerData.raceIndex, playerPosition);
        if (playerPosition == 0) {
            Achievements.unlock(0);
        }
    }

    public final void onFinish() {
        RaceScene.timeScale = 1.0f;
    }

    public final void onEvent(int eventId) {
    }

    public final void onDraw() {
    }

    public final void onUpdate(float deltaTime) {
    }

    public final void update(float delta) {
        if (GameApp.getGameState().isPaused()) {
            return;
        }
        names.removeAllElements();
        times.removeAllElements();
        // Sorting first makes the row order, and the i + 1 position numbers, follow the sorted
        // order of the race objects.
        RaceScene.objects.sort();
        for (int i = 0; i < RaceScene.objects.size(); i++) {
            Vehicle vehicle = (Vehicle) RaceScene.objects.elementAt(i);
            if (vehicle.lap >= RaceScene.lapCount) {
                names.addElement(vehicle.getLabel());
                times.addElement(RaceProgress.formatTime(vehicle.timeBase));
            }
        }

        clearRows();
        for (int i = 0; i < names.size(); i++) {
            addCell(GameApp.fontPrimary.convert((i + 1) + ". "), 0);
            addCell((String) names.elementAt(i), 1);
            addCell((String) times.elementAt(i), 2);
        }

        // At eight or more listed finishers the fast-forward ends.
        if (names.size() > 7) {
            RaceScene.timeScale = 1.0f;
        }
    }

    public final boolean onConfirm() {
        if (GameModeMenu.mode == 2) {
            // In mode 2 the points come from the stored position; a player at index 0 gets
            // ScoreTable.POINTS[0] for both the spend and the overlay.
            Upgrades.spend(CareerData.raceIndex, ScoreTable.POINTS[playerPosition]);
            GameApp.getGameState().setOverlay(new CareerStateScreen(ScoreTable.POINTS[playerPosition], null));
        } else {
            Screen.setCurrent(null);
            GameApp.getInstance().showMainMenu();
        }
        return true;
    }

    public final boolean onCancel() {
        return false;
    }
}
