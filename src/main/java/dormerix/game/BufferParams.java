/*
 * A final class whose constructor takes a kind, an array of float values and a count.
 */
package dormerix.game;

public final class BufferParams {

    public BufferParams(int kind, float[] values, int count) {
    }
}
