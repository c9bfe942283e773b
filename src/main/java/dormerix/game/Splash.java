package dormerix.game;

// A rain drop splashing on the screen: its place, its stage (0..2) and the time in that stage.
public final class Splash {
    public float x;
    public float y;
    /**
     * Only 0, 1 and 2 are stages; nothing here checks that range.
     */
    public int stage;
    public long age;
}
