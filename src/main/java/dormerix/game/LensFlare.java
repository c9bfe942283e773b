/*
 * Draws a lens flare from a fixed world point. loadFlareImages fills a static array of three
 * sprites. drawFlare projects the point into a shared static buffer and places seven sprites along
 * the line through the screen centre. drawFlare does nothing until the images are loaded or while
 * OptionsMenu.keepScreen is false.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;

public final class LensFlare
{
    /**
     * Shared four-element buffer that each drawFlare call reuses for the projection input and
     * result.
     */
    private static float[] flareSource;
    private static SpriteImage[] flareImages;
    
    public static void loadFlareImages() {
        try {
            final SpriteImage first = ImageLoader.loadImage("/flare1.png");
            // The array is created only if flare1 loads; otherwise it stays null and drawFlare
            // returns early.
            if (first != null) {
                (LensFlare.flareImages = new SpriteImage[3])[0] = first;
                LensFlare.flareImages[1] = ImageLoader.loadImage("/flare2.png");
                LensFlare.flareImages[2] = ImageLoader.loadImage("/flare3.png");
            }
        }
        catch (Exception ex) {
            // A failure after flare1 leaves the array in place with later slots possibly unfilled.
            Log.log(1, "Lens image loading failed!");
        }
    }
    
    public static void drawFlare() {
        if (!OptionsMenu.keepScreen) {
            return;
        }
        if (LensFlare.flareImages == null) {
            return;
        }
        // The point is reset on every call because the projection writes its result into the same
        // buffer, which is then read at indices 0 and 1 as a screen position.
        LensFlare.flareSource[0] = 20.0f;
        LensFlare.flareSource[1] = 20.0f;
        LensFlare.flareSource[2] = 20.0f;
        LensFlare.flareSource[3] = 1.0f;
        // A false result skips drawing.
        if (!CameraController.projectToScreen(GameApp.screenWidth, GameApp.screenHeight, LensFlare.flareSource)) {
            return;
        }
        final float dx = GameApp.screenWidth / 2 - LensFlare.flareSource[0];
        final float dy = GameApp.screenHeight / 2 - LensFlare.flareSource[1];
        final float distance = (float)Math.sqrt(dx * dx + dy * dy);
        final float dirX = dx / distance;
        float dirY = dy / distance;
        // dirY is forced to zero or below, so the flares along the positive side never sit below
        // the centre.
        if (dirY > 0.0f) {
            dirY = -dirY;
        }
        // flares are placed along the line through the screen centre
        GraphicsUtil.drawImage(LensFlare.flareImages[0], (int)(dirX * distance + GameApp.screenWidth / 2), (int)(dirY * distance + GameApp.screenHeight / 2), 3);
        GraphicsUtil.drawImage(LensFlare.flareImages[1], (int)(dirX * distance / 2.0f + GameApp.screenWidth / 2), (int)(dirY * distance / 2.0f + GameApp.screenHeight / 2), 3);
        GraphicsUtil.drawImage(LensFlare.flareImages[2], (int)(dirX * distance / 3.0f + GameApp.screenWidth / 2), (int)(dirY * distance / 3.0f + GameApp.screenHeight / 2), 3);
        GraphicsUtil.drawImage(LensFlare.flareImages[0], (int)(dirX * distance / 8.0f + GameApp.screenWidth / 2), (int)(dirY * distance / 8.0f + GameApp.screenHeight / 2), 3);
        // Negative divisors put flares on the other side of the centre; the -2 case above lands at
        // about (80, 210).
        GraphicsUtil.drawImage(LensFlare.flareImages[2], (int)(dirX * distance / -2.0f + GameApp.screenWidth / 2), (int)(dirY * distance / -2.0f + GameApp.screenHeight / 2), 3);
        GraphicsUtil.drawImage(LensFlare.flareImages[0], (int)(dirX * distance / -4.0f + GameApp.screenWidth / 2), (int)(dirY * distance / -4.0f + GameApp.screenHeight / 2), 3);
        GraphicsUtil.drawImage(LensFlare.flareImages[1], (int)(dirX * distance / -5.5 + GameApp.screenWidth / 2), (int)(dirY * distance / -5.5 + GameApp.screenHeight / 2), 3);
    }
    
    static {
        LensFlare.flareSource = new float[4];
        LensFlare.flareImages = null;
    }
}
