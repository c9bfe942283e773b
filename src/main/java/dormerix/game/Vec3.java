package dormerix.game;

public final class Vec3 {

    public float x;
    public float y;
    public float z;

    // constructor
    public Vec3() {
    }

    // constructor - parameterized
    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // static cross(a,b,result) - Vec3
    public static void cross(Vec3 a, Vec3 b, Vec3 result) {
        result.x = (a.y * b.z) - (a.z * b.y);
        result.y = (a.z * b.x) - (a.x * b.z);
        result.z = (a.x * b.y) - (a.y * b.x);
    }

    // length() - float
    public final float length() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
    }

    // normalize() - void
    public final void normalize() {
        float invLength = 1.0f / length();
        this.x *= invLength;
        this.y *= invLength;
        this.z *= invLength;
    }
}
