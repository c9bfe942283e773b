package dormerix.render;

import javax.microedition.m3g.Graphics3D;

// The M3G renderer a race frame is drawn with, bound to the canvas by RaceScene.render.
public final class Renderer3D {
    public static Graphics3D graphics3D = null;
}
