/*
 * A mutable 3D float vector with a static cross product written into a result the caller supplies,
 * plus length and in-place normalization.
 */
package dormerix.game;

public final class Vec3 {

    public float x;
    public float y;
    public float z;

    public Vec3() {
    }

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The result must be a separate object from a and b, because x is written before y and z read
     * it; (1,0,0)×(0,1,0) gives (0,0,1).
     */
    public static void cross(Vec3 a, Vec3 b, Vec3 result) {
        result.x = (a.y * b.z) - (a.z * b.y);
        result.y = (a.z * b.x) - (a.x * b.z);
        result.z = (a.x * b.y) - (a.y * b.x);
    }

    public final float length() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
    }

    public final void normalize() {
        // A zero-length vector gives an infinite factor, and every component becomes NaN.
        float invLength = 1.0f / length();
        this.x *= invLength;
        this.y *= invLength;
        this.z *= invLength;
    }
}
