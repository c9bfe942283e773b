package dormerix.graphics;

import javax.microedition.lcdui.Graphics;

import dormerix.system.SysApp;

// Hands the canvas's off-screen graphics to GraphicsUtil, with its origin at (x, y).
public final class Renderer {
    public static void init(int x, int y) {
        Graphics graphics = SysApp.mainCanvas.getCanvasGraphics();
        graphics.translate(x, y);
        GraphicsUtil.setGraphics(graphics);
    }
}
