package dormerix.ui;

import dormerix.system.SysApp;

// A tap on the touch screen: pressed, or released.
public final class PointerEvent {
    public int x;
    public int y;
    public boolean pressed;

    public PointerEvent(int x, int y, boolean pressed) {
        this.x = x;
        this.y = y;
        this.pressed = pressed;
    }

    // The game is made for portrait screens; a wider than high canvas shows a notice instead.
    public static boolean isLandscape() {
        return SysApp.mainCanvas.getWidth() > SysApp.mainCanvas.getHeight();
    }
}
