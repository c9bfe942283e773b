/*
 * Pairs an arbitrary object with a display label in package-visible fields.
 */
package dormerix.game;

public final class NamedEntry
{
    Object value;
    String label;
    
    public NamedEntry(final Object value, final String label) {
        this.value = value;
        this.label = label;
    }
}
