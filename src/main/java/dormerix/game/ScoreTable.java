/*
 * Provides a public static twelve-entry points array, read by index from zero.
 */
package dormerix.game;

public final class ScoreTable {

    // Points table: 15, 10, 5, then zeros
    public static final int[] POINTS = {15, 10, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    static {
        int[] table = {560, 480, 400, 320, 240, 160, 80, 0, 0, 0, 0, 0};
    }
}
