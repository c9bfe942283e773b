/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing
 * (clear() fills the bound lcdui Graphics with the Background's colour).
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

    private static Graphics3D instance;

    private Object target;
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;
    private Camera camera;
    private Transform cameraTransform;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
        if (target == null) {
            throw new NullPointerException();
        }
        if (this.target != null) {
            throw new IllegalStateException("a target is already bound");
        }
        if (target instanceof Graphics) {
            Graphics g = (Graphics) target;
            viewportX = g.getClipX();
            viewportY = g.getClipY();
            viewportWidth = g.getClipWidth();
            viewportHeight = g.getClipHeight();
        } else if (target instanceof Image2D) {
            viewportX = 0;
            viewportY = 0;
            viewportWidth = ((Image2D) target).getWidth();
            viewportHeight = ((Image2D) target).getHeight();
        } else {
            throw new IllegalArgumentException("target is neither a Graphics nor an Image2D");
        }
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void setViewport(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        this.cameraTransform = transform == null ? null : new Transform(transform);
    }

    /** Fills the viewport (within the clip) of the bound Graphics with the background colour. */
    public void clear(Background background) {
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
        if (!(target instanceof Graphics)) {
            return;
        }
        Graphics g = (Graphics) target;
        int color = background == null ? 0x000000 : background.getColor();
        g.setColor(color & 0xFFFFFF);
        g.fillRect(viewportX, viewportY, viewportWidth, viewportHeight);
    }

    /** Draws nothing. */
    public void render(Node node, Transform transform) {
        if (node == null) {
            throw new NullPointerException();
        }
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
    }
}
