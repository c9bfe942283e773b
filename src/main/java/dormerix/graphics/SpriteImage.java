/*
 * Wraps an lcdui Image so that drawing and layout code can pass it around and ask for its size.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

// An image loaded from the game's resources.
public final class SpriteImage {
    public Image image;

    public SpriteImage(Image image) {
        this.image = image;
    }

    public final int getWidth() {
        return this.image.getWidth();
    }

    public final int getHeight() {
        return this.image.getHeight();
    }
}
