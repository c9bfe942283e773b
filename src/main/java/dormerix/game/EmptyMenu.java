/*
 * Declares a final subclass of BaseMenu with no members of its own.
 */
package dormerix.game;

public final class EmptyMenu extends BaseMenu {
}
