/*
 * Results screen for a time-attack run. The constructor keeps the player's time in static fields,
 * with the lowest time so far as bestTime, and builds the total-time line. onStart checks the
 * gold, silver and bronze limits in that order and picks the medal slot, image, text and points.
 * It then wraps the text and makes this screen current. update stacks the total time, the medal
 * image if there is one, and the wrapped text downward from the header. onConfirm spends the
 * points in mode 2 or returns to the main menu.
 */
package dormerix.game;

import java.util.Vector;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class TimeAttackResultsScreen extends BaseScreen implements RaceListener {

    /**
     * Static, so both times persist across result screens; a bestTime of 0 means no time has been
     * stored yet.
     */
    private static long playerTime = 0;
    private static long bestTime = 0;
    private String totalTimeText;
    private String medalText;
    /**
     * Stays 0 when no medal limit is beaten.
     */
    private int points;
    private Vector lines;
    private SpriteImage medal = null;
    private int placeholder = 0;

    public final void onStart() {
        Vehicle vehicle = RaceScene.getPlayer();
        // medal limits are in seconds, the race time in milliseconds
        if (RaceScene.track.goldTime * 1000 - vehicle.timeBase > 0) {
            CareerData.addMedal(CareerData.raceIndex, 0);
            medal = ImageLoader.loadImage("/gold_medal.png", false);
            medalText = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_ATTACK_GOLD");
            points = 40;
            Achievements.unlock(5);
        } else if (RaceScene.track.silverTime * 1000 - vehicle.timeBase > 0) {
            CareerData.addMedal(CareerData.raceIndex, 1);
            medal = ImageLoader.loadImage("/silver_medal.png", false);
            medalText = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_ATTACK_SILVER");
            points = 30;
        } else if (RaceScene.track.bronzeTime * 1000 - vehicle.timeBase > 0) {
            CareerData.addMedal(CareerData.raceIndex, 2);
            medal = ImageLoader.loadImage("/bronze_medal.png", false);
            medalText = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_ATTACK_BRONZE");
            points = 20;
        } else {
            // Without a medal, no addMedal call is made, medal stays null and update skips the
            // image.
            medalText = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_ATTACK_NO");
            Achievements.unlock(4);
        }
        lines = TextRenderer.wrap(medalText, "+", GameApp.screenWidth, 2);
        Screen.setCurrent(this);
    }

    public final void onDraw() {
    }

    public TimeAttackResultsScreen() {
        Vehicle vehicle = RaceScene.getPlayer();
        playerTime = vehicle.timeBase;
        // A lower time replaces the best one: a best of 65000 and a new run of 62000 leave 62000.
        if (bestTime == 0 || bestTime > playerTime) {
            bestTime = vehicle.timeBase;
        }

        Title title = new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_TIMEATTACK_RESULTS"));
        setTitle(title);

        GameApp.textBundle.getText(OptionsMenu.language, "ID_TIME_ATTACK_NEW_RECORD");

        long millis = RaceScene.getPlayer().timeBase;
        // The localized label is joined directly to the formatted race time.
        totalTimeText = GameApp.textBundle.getText(OptionsMenu.language, "TID_TIME_ATTACK_TOTAL_TIME") + RaceProgress.formatTime(millis);
        setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
    }

    public final void onFinish() {
    }

    public final void onEvent(int eventId) {
    }

    public final void onUpdate(float deltaTime) {
    }

    public final void update() {
        // Layout from the header down: the total time line, a one-font-height gap, the centred
        // medal, another gap, then the text; with header 40, font 16 and medal 48, the medal
        // starts at 56 and the text at 120.
        int margin = GameApp.fontPrimary.getHeight();
        int y = GameAssets.headerImage.getHeight();
        TextRenderer.drawText(totalTimeText, 0, y, 36, 0);
        y += margin;
        if (medal != null) {
            GraphicsUtil.drawImage(medal, GameApp.screenWidth >> 1, y, 17);
            y += medal.getHeight();
        }
        y += margin;
        int lineHeight = GameApp.fontSecondary.getHeight();
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        for (int i = 0; i < lines.size(); i++) {
            TextRenderer.drawText((String) lines.elementAt(i), GameApp.screenWidth / 2, y + i * lineHeight, 17, 2);
        }
    }

    public final boolean onConfirm() {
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
        return false;
    }
}
