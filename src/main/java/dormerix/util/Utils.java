package dormerix.util;

// 2D geometry in the track's x/z plane.
public final class Utils {

    // Signed distance of point p from the line through a and b; along the outer edge of the
    // track in driving direction it is positive towards the inner edge.
    public static float projectOnSegment(float px, float pz, float ax, float az, float bx, float bz) {
        float dx = bx - ax;
        float dz = bz - az;
        float length = (float) Math.sqrt(dx * dx + dz * dz);
        if (length == 0.0f) {
            return 0.0f;
        }
        return ((px - ax) * dz - (pz - az) * dx) / length;
    }

    // Whether segment p1-p2 crosses segment p3-p4.
    public static boolean segmentsIntersect(float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4) {
        float d1 = cross(x3, z3, x4, z4, x1, z1);
        float d2 = cross(x3, z3, x4, z4, x2, z2);
        float d3 = cross(x1, z1, x2, z2, x3, z3);
        float d4 = cross(x1, z1, x2, z2, x4, z4);
        return ((d1 > 0.0f && d2 < 0.0f) || (d1 < 0.0f && d2 > 0.0f))
                && ((d3 > 0.0f && d4 < 0.0f) || (d3 < 0.0f && d4 > 0.0f));
    }

    private static float cross(float ax, float az, float bx, float bz, float px, float pz) {
        return (bx - ax) * (pz - az) - (bz - az) * (px - ax);
    }
}
