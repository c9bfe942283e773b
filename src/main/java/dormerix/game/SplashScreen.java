/*
 * Shows the splash image and loading text while startup work runs. Each paint loads upsell
 * settings, the second paint loads the configuration, and a demo banner appears when demo mode is
 * on. Once accumulated time passes 3.0, update clears the screen, shows the main menu, resumes
 * music if enabled and, in demo mode, sets time and play limits from application properties.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;

public final class SplashScreen extends Screen
{
    /**
     * Stays null if the image fails to load; paint checks for that before drawing.
     */
    private SpriteImage splashImage;
    private float elapsed;
    /**
     * Counts paint calls so the configuration load happens on one specific frame.
     */
    private int frameCount;
    
    public SplashScreen() {
        this.splashImage = null;
        this.elapsed = 0.0f;
        this.frameCount = 0;
        this.splashImage = ImageLoader.loadImage("/splash.png");
        this.elapsed = 0.0f;
    }
    
    /**
     * Left empty because paint covers the whole screen itself.
     */
    @Override
    public final void paintBackground() {
    }
    
    @Override
    public final void paint() {
        GraphicsUtil.setColor(-1);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        if (this.splashImage != null) {
            GraphicsUtil.drawImage(this.splashImage, GameApp.screenWidth / 2, GameApp.screenHeight / 2, 3);
        }
        final int fontHeight = GameApp.fontPrimary.getHeight();
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "ID_GAME_LOADING"), GameApp.screenWidth / 2, GameApp.screenHeight - fontHeight, 17, 0);
        // Upsell settings load before demoEnabled is read below, so the banner reflects them from
        // the first paint.
        GameApp.loadUpsellSettings();
        if (GameApp.demoEnabled) {
            GraphicsUtil.setColor(-1);
            // A strip one font height tall is cleared at the vertical centre behind the trial
            // text.
            GraphicsUtil.fillRect(0, GameApp.screenHeight / 2, GameApp.screenWidth, fontHeight);
            TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "ID_FREE_TRIAL"), GameApp.screenWidth / 2, GameApp.screenHeight / 2, 17, 0);
        }
        ++this.frameCount;
        // the configuration is loaded once the splash has been drawn
        if (this.frameCount == 2) {
            GameApp.getInstance().loadConfig();
        }
    }
    
    @Override
    public final void update(final float delta) {
        this.elapsed += delta;
        if (this.elapsed > 3.0f) {
            // The current screen is cleared before the main menu is shown.
            Screen.setCurrent(null);
            GameApp.getInstance().showMainMenu();
            if (GameApp.eventHandler.isMusicEnabled()) {
                GameApp.eventHandler.resumeMusic();
            }
            // demo limits come from the application properties unless already set
            if (GameApp.demoEnabled) {
                // -1 means not yet set; a property value of 120 becomes 120000, and an absent
                // property leaves the limit at -1 and timeLimited unchanged.
                if (GameApp.timeRemaining == -1) {
                    GameApp.timeRemaining = GameApp.getInstance().getIntProperty("DemoTimeLimit", -1);
                    if (GameApp.timeRemaining != -1) {
                        GameApp.timeLimited = true;
                        GameApp.timeRemaining *= 1000;
                    }
                }
                else {
                    // A value set elsewhere is kept as is, without the 1000 factor, and only
                    // marked as limited.
                    GameApp.timeLimited = true;
                }
                if (GameApp.scoreRemaining == -1) {
                    // The game limit is taken from the property without scaling.
                    GameApp.scoreRemaining = GameApp.getInstance().getIntProperty("DemoGameLimit", -1);
                    if (GameApp.scoreRemaining != -1) {
                        GameApp.scoreLimited = true;
                    }
                }
                else {
                    GameApp.scoreLimited = true;
                }
            }
        }
    }
}
