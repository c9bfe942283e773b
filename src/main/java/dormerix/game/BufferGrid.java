/*
 * Constructed from a two-dimensional BufferParams array and declares no fields or methods.
 */
package dormerix.game;

public final class BufferGrid
{
    public BufferGrid(final BufferParams[][] params) {
    }
}
