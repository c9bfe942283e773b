/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {

    public static final int ALPHA = 96;
    public static final int LUMINANCE = 97;
    public static final int LUMINANCE_ALPHA = 98;
    public static final int RGB = 99;
    public static final int RGBA = 100;

    private final int format;
    private final int width;
    private final int height;

    /** image is an lcdui Image (an Image2D of the real API also takes an AWT/other image). */
    public Image2D(int format, Object image) {
        if (image == null) {
            throw new NullPointerException();
        }
        if (format < ALPHA || format > RGBA) {
            throw new IllegalArgumentException();
        }
        // Only the size is kept; the pixels are dropped, unlike M3G.
        this.format = format;
        if (image instanceof Image) {
            width = ((Image) image).getWidth();
            height = ((Image) image).getHeight();
        } else {
            throw new IllegalArgumentException("not an lcdui Image");
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
