/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

public class Background extends Object3D {

    public static final int BORDER = 32;
    public static final int REPEAT = 33;

    private int color = 0;
    private Image2D image;
    private int modeX = BORDER;
    private int modeY = BORDER;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;

    public int getColor() {
        return color;
    }

    /** 0xAARRGGBB, as in the spec. */
    public void setColor(int argb) {
        color = argb;
    }

    public void setImage(Image2D image) {
        this.image = image;
        if (image != null) {
            cropX = 0;
            cropY = 0;
            cropWidth = image.getWidth();
            cropHeight = image.getHeight();
        }
    }

    public void setImageMode(int modeX, int modeY) {
        if (modeX < BORDER || modeX > REPEAT || modeY < BORDER || modeY > REPEAT) {
            throw new IllegalArgumentException();
        }
        this.modeX = modeX;
        this.modeY = modeY;
    }

    public void setCrop(int cropX, int cropY, int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException();
        }
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = width;
        this.cropHeight = height;
    }
}
