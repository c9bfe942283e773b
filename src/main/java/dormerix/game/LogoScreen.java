/*
 * Shows two logo images in turn, each centred on a filled background. A logo is replaced after 3
 * seconds, on a key press or on a pointer release. After the second logo both images are released,
 * the current screen is cleared and the splash screen opens. The same advance-and-finish steps
 * appear in the pointer handler, the key handler and the timed update.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.ui.Screen;
import dormerix.ui.KeyEvent;
import dormerix.ui.PointerEvent;

public final class LogoScreen extends Screen {

    private SpriteImage[] logos = new SpriteImage[2];
    private int[] backgroundColors = {-1, -1};
    private int logoIndex;
    /**
     * Seconds spent on the current logo; it is reset to 0 on every advance.
     */
    private float elapsed = 0.0f;

    public LogoScreen() {
        this.logos[0] = ImageLoader.loadImage("/logo1.png");
        this.logos[1] = ImageLoader.loadImage("/logo2.png");
        this.elapsed = 0.0f;
        this.logoIndex = 0;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void update() {
        GraphicsUtil.setColor(this.backgroundColors[this.logoIndex]);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        // A logo that failed to load leaves only the background drawn.
        if (this.logos[this.logoIndex] != null) {

            GraphicsUtil.drawImage(this.logos[this.logoIndex], GameApp.screenWidth / 2, GameApp.screenHeight / 2, 3);
        }
    }

    @Override
    public final boolean onPointerEvent(PointerEvent pointerEvent) {
        // Presses are consumed without effect, so only the release advances; both return true, so
        // the RaceScene never sees them.
        if (pointerEvent.pressed) {
            return true;
        }
        this.elapsed = 0.0f;
        this.logoIndex++;
        if (this.logoIndex >= this.logos.length) {
            // Past the last logo the screen is marked finished before it hands over to the splash
            // screen.
            finished = true;
            if (this.logos[0] != null) {
                ImageLoader.release(this.logos[0]);
            }
            if (this.logos[1] != null) {
                ImageLoader.release(this.logos[1]);
            }
            Screen.setCurrent(null);
            GameApp.showSplash();
        }
        return true;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Only presses advance; releases return false, so GameApp passes them on to the RaceScene.
        if (keyEvent.pressed) {
            this.elapsed = 0.0f;
            this.logoIndex++;
            if (this.logoIndex >= this.logos.length) {
                finished = true;
                if (this.logos[0] != null) {
                    ImageLoader.release(this.logos[0]);
                }
                if (this.logos[1] != null) {
                    ImageLoader.release(this.logos[1]);
                }
                Screen.setCurrent(null);
                GameApp.showSplash();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void update(float deltaTime) {
        this.elapsed += deltaTime;
        // Uses the frame deltas GameApp supplies, so a logo changes on the first frame after 3.0 s
        // have built up.
        if (this.elapsed > 3.0f) {
            this.elapsed = 0.0f;
            this.logoIndex++;
            if (this.logoIndex >= this.logos.length) {
                finished = true;
                if (this.logos[0] != null) {
                    ImageLoader.release(this.logos[0]);
                }
                if (this.logos[1] != null) {
                    ImageLoader.release(this.logos[1]);
                }
                Screen.setCurrent(null);
                GameApp.showSplash();
            }
        }
    }
}
