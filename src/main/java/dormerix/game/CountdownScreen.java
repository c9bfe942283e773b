/*
 * Runs the countdown before a race. onUpdate counts whole seconds since construction and calls
 * GameApp.eventHandler with event 3 on each new second below five and event 4 on each new second
 * from five on. From the fifth second it sets a RaceProgress as the game state's overlay on every
 * update. onDraw reloads the start banner only when the second changes. The level constructor also
 * resets the time scale and starts the track in game mode 2.
 */
package dormerix.game;

public final class CountdownScreen implements RaceListener {

    private int level;
    private long startTime;
    /**
     * Last whole second seen; events fire only when the computed second differs from this.
     */
    private int elapsedSeconds = 0;
    /**
     * Starts at -1 so it already matches elapsedSeconds - 1 at second 0, which skips reloading the
     * banner the constructor just loaded.
     */
    private int lastShownSeconds = -1;

    public CountdownScreen(int level) {
        StartBanner.loadBanner(-1);
        this.level = level;
        RaceScene.timeScale = 1.0f;
        RaceHud.reset();
        if (GameModeMenu.mode == 2 && level > 0) {
            GameApp.gameState.startTrack(level);
        }
        this.startTime = System.currentTimeMillis();
    }

    public CountdownScreen() {
        StartBanner.loadBanner(-1);
        this.startTime = System.currentTimeMillis();
        RaceHud.reset();
    }

    @Override
    public final void onUpdate(float deltaTime) {
        CameraController.resetAngle(0.0f);
        // Integer division drops the fraction, so 2,999 ms counts as second 2.
        int currentSeconds = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
        if (currentSeconds != this.elapsedSeconds) {
            this.elapsedSeconds = currentSeconds;
            if (this.elapsedSeconds < 5) {
                GameApp.eventHandler.onEvent(3, null);
            } else {
                GameApp.eventHandler.onEvent(4, null);
            }
        }
        if (this.elapsedSeconds >= 5) {
            GameApp.getGameState().setOverlay(new RaceProgress());
        }
    }

    @Override
    public final void onDraw() {
        if (GameApp.getGameState().isPaused()) {
            return;
        }
        // Shows the banner for the previous second, so second 3 loads banner 2; reloading happens
        // only on a change.
        if (this.lastShownSeconds != this.elapsedSeconds - 1) {
            StartBanner.loadBanner(this.elapsedSeconds - 1);
            this.lastShownSeconds = this.elapsedSeconds - 1;
        }
        StartBanner.drawBanner();
        if (!GameApp.getGameState().isPaused()) {
            RaceHud.draw();
        }
    }

    @Override
    public final void onEvent(int eventCode) {
        if (eventCode == GameApp.softButton2Code) {
            RaceScene.quitToMenu();
        }
    }

    @Override
    public final void onStart() {
        RaceScene.startObjects();
        // The level is boxed as the event payload; the no-argument constructor leaves it at 0.
        GameApp.eventHandler.onEvent(2, new Integer(this.level));
        CameraController.setMode(0);
        RaceHud.setLap(0, RaceScene.lapCount);
    }

    @Override
    public final void onFinish() {
    }
}
