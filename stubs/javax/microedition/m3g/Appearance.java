/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {

    private CompositingMode compositingMode;

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }
}
