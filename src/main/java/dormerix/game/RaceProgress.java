package dormerix.game;

public final class RaceProgress implements RaceListener
{
    private float elapsed;
    private int frames;
    
    public RaceProgress() {
        this.elapsed = 0.0f;
        this.frames = 0;
    }
    
    public final void onStart() {
        GameApp.resetLoading();
        RaceScene.timeScaled = true;
        for (int i = 0; i < RaceScene.objects.size(); ++i) {
            RaceScene.objects.elementAt(i);
        }
        StartBanner.loadBanner(-1);
    }
    
    public final void onUpdate(final float deltaTime) {
        RaceHud.tick(deltaTime);
        if (RaceScene.getPlayer().lap == RaceScene.objectCount) {
            this.elapsed += deltaTime;
        }
        if (RaceScene.getPlayer().lap != RaceScene.objectCount || (RaceScene.getPlayer().speed <= -0.1f && this.elapsed <= 3.0f)) {
            if (RaceScene.objects.indexOf(RaceScene.getPlayer()) == -1 && RaceScene.currentMode == RaceScene.MODE_SECOND) {
                GameApp.getGameState().setOverlay(new EliminationResultsScreen(RaceScene.objects.size()));
                return;
            }
        }
        else {
            if (RaceScene.currentMode == RaceScene.MODE_FIRST) {
                GameApp.getGameState().setOverlay(new RaceResultsScreen());
            }
            else if (RaceScene.currentMode == RaceScene.MODE_THIRD) {
                GameApp.getGameState().setOverlay(new TimeAttackResultsScreen());
            }
            if (RaceScene.currentMode == RaceScene.MODE_SECOND) {
                GameApp.getGameState().setOverlay(new EliminationResultsScreen(0));
            }
        }
    }
    
    public static String formatTime(final long millis) {
        return GameApp.fontPrimary.convert(RaceHud.formatTime(millis));
    }
    
    public final void onReset() {
        if (!GameApp.getGameState().isPaused()) {
            if (!GameApp.getGameState().isPaused()) {
                RaceHud.draw();
            }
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
