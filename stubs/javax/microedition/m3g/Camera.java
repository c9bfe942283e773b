/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

public class Camera extends Node {

    public static final int GENERIC = 48;
    public static final int PARALLEL = 49;
    public static final int PERSPECTIVE = 50;

    private int projectionType = GENERIC;
    private float fovy;
    private float aspect;
    private float near;
    private float far;
    private final Transform generic = new Transform();

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        if (near <= 0 || far <= 0 || aspectRatio <= 0 || fovy <= 0 || fovy >= 180) {
            throw new IllegalArgumentException();
        }
        this.projectionType = PERSPECTIVE;
        this.fovy = fovy;
        this.aspect = aspectRatio;
        this.near = near;
        this.far = far;
    }

    /** Fills the projection matrix as the spec defines it and returns the projection type. */
    public int getProjection(Transform transform) {
        if (transform != null) {
            if (projectionType == PERSPECTIVE) {
                float h = (float) Math.tan(Math.toRadians(fovy / 2.0));
                float w = aspect * h;
                float d = far - near;
                float[] m = new float[16];
                m[0] = 1.0f / w;
                m[5] = 1.0f / h;
                m[10] = -(near + far) / d;
                m[11] = -2.0f * near * far / d;
                m[14] = -1.0f;
                transform.set(m);
            } else {
                transform.set(generic);
            }
        }
        return projectionType;
    }
}
