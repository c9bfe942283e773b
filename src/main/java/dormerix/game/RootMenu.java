/*
 * Empty abstract base type with no members.
 */
package dormerix.game;

public abstract class RootMenu {
}
