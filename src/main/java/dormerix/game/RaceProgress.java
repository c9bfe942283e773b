/*
 * Race listener that ticks and draws the HUD, draws the start banner for the opening frames, and
 * watches the player's lap to open the results overlay for the current race mode.
 */
package dormerix.game;

public final class RaceProgress implements RaceListener
{
    /**
     * Seconds accumulated while the player is on the final lap.
     */
    private float elapsed;
    private int frames;
    
    public RaceProgress() {
        this.elapsed = 0.0f;
        this.frames = 0;
    }
    
    public final void onStart() {
        GameApp.resetLoading();
        RaceScene.raceStarted = true;
        for (int i = 0; i < RaceScene.objects.size(); ++i) {
            RaceScene.objects.elementAt(i);
        }
        StartBanner.loadBanner(-1);
    }
    
    public final void onUpdate(final float deltaTime) {
        RaceHud.tick(deltaTime);
        if (RaceScene.getPlayer().lap == RaceScene.lapCount) {
            this.elapsed += deltaTime;
        }
        // Results wait while the player is short of the final lap, or during that lap's first 3
        // seconds while moving at speed -0.1 or lower. In an elimination race, a player no longer
        // in RaceScene.objects gets the elimination results with the number of remaining objects.
        if (RaceScene.getPlayer().lap != RaceScene.lapCount || (RaceScene.getPlayer().speed <= -0.1f && this.elapsed <= 3.0f)) {
            if (RaceScene.objects.indexOf(RaceScene.getPlayer()) == -1 && RaceScene.currentMode == RaceScene.MODE_ELIMINATION) {
                GameApp.getGameState().setOverlay(new EliminationResultsScreen(RaceScene.objects.size()));
                return;
            }
        }
        else {
            if (RaceScene.currentMode == RaceScene.MODE_RACE) {
                GameApp.getGameState().setOverlay(new RaceResultsScreen());
            }
            else if (RaceScene.currentMode == RaceScene.MODE_TIME_ATTACK) {
                GameApp.getGameState().setOverlay(new TimeAttackResultsScreen());
            }
            if (RaceScene.currentMode == RaceScene.MODE_ELIMINATION) {
                GameApp.getGameState().setOverlay(new EliminationResultsScreen(0));
            }
        }
    }
    
    /**
     * Formats with the HUD's time format, then converts the string for the primary font.
     */
    public static String formatTime(final long millis) {
        return GameApp.fontPrimary.convert(RaceHud.formatTime(millis));
    }
    
    public final void onDraw() {
        if (!GameApp.getGameState().isPaused()) {
            if (!GameApp.getGameState().isPaused()) {
                RaceHud.draw();
            }
            // The counter starts at 0 and is incremented before the test, so the banner is drawn
            // on the first 19 unpaused frames.
            if (++this.frames < 20) {
                StartBanner.drawBanner();
            }
        }
    }
    
    public final void onEvent(final int eventCode) {
    }
    
    public final void onFinish() {
    }
}
