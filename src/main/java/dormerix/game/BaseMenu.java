/*
 * Declares an abstract subtype of RootMenu that adds no members of its own.
 */
package dormerix.game;

public abstract class BaseMenu extends RootMenu {
}
