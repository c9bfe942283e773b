/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {

    private final float[] translation = new float[3];

    private Transform transform;

    public void getTranslation(float[] xyz) {
        if (xyz == null) {
            throw new NullPointerException();
        }
        if (xyz.length < 3) {
            throw new IllegalArgumentException();
        }
        xyz[0] = translation[0];
        xyz[1] = translation[1];
        xyz[2] = translation[2];
    }

    /** A null transform stands for the identity, as in the spec. */
    public void setTransform(Transform transform) {
        this.transform = transform == null ? null : new Transform(transform);
    }

    /** Composite = T R S M; rotation and scale are never set here, so it is T M. */
    public void getCompositeTransform(Transform transform) {
        if (transform == null) {
            throw new NullPointerException();
        }
        transform.setIdentity();
        transform.postTranslate(translation[0], translation[1], translation[2]);
        if (this.transform != null) {
            transform.postMultiply(this.transform);
        }
    }
}
