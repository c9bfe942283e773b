/*
 * Loads images from the application resources and wraps each one in a SpriteImage. Kept images are
 * cached by path, so loading the same path again returns the same object. release drops every
 * cache entry that points at the given sprite.
 */
package dormerix.graphics;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// Loads images from the resources; kept images are cached by name until released.
public final class ImageLoader {
    private static Hashtable cache = new Hashtable();

    public static SpriteImage loadImage(String path) {
        return loadImage(path, true);
    }

    /**
     * A cached sprite is returned even when keep is false. A failed load prints the path, returns
     * null and caches nothing.
     */
    public static SpriteImage loadImage(String path, boolean keep) {
        SpriteImage sprite = (SpriteImage) cache.get(path);
        if (sprite != null) {
            return sprite;
        }
        try {
            sprite = new SpriteImage(Image.createImage(path));
        } catch (Exception e) {
            System.out.println("Image not loaded: " + path);
            return null;
        }
        if (keep) {
            cache.put(path, sprite);
        }
        return sprite;
    }

    public static void release(SpriteImage sprite) {
        Enumeration names = cache.keys();
        while (names.hasMoreElements()) {
            Object name = names.nextElement();
            if (cache.get(name) == sprite) {
                cache.remove(name);
            }
        }
    }
}
