/*
 * Holds one static start banner image, loaded by index and drawn centred horizontally a quarter of
 * the way down the screen.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;

public final class StartBanner
{
    private static SpriteImage banner;
    
    public static void loadBanner(int index) {
        if (index == -1) {
            StartBanner.banner = null;
        }
        // The file name is one-based with a leading zero, so index 0 loads "/start_01.png".
        StartBanner.banner = ImageLoader.loadImage("/start_0" + (index + 1) + ".png", false);
    }
    
    public static void drawBanner() {
        if (StartBanner.banner != null) {
            GraphicsUtil.drawImage(StartBanner.banner, GameApp.screenWidth / 2, 1 * GameApp.screenHeight / 4, 33);
        }
    }
}
