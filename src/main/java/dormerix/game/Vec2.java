package dormerix.game;

// A car's handling: speed (x), acceleration (y) and grip (z), and its upgrade levels.
public final class Vec2 {
    public float x;
    public float y;
    public float z;
    public int[] values = new int[3];

    public Vec2(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
