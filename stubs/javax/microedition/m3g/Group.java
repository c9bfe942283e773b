/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {

    private final Vector<Node> children = new Vector<Node>();

    public void addChild(Node child) {
        if (child == null) {
            throw new NullPointerException();
        }
        // Only the group itself is refused; real M3G also refuses any ancestor of it.
        if (child == this || child instanceof World) {
            throw new IllegalArgumentException();
        }
        if (child.parent != null && child.parent != this) {
            throw new IllegalArgumentException("child already has a parent");
        }
        if (!children.contains(child)) {
            children.addElement(child);
            child.parent = this;
        }
    }

    public void removeChild(Node child) {
        if (child != null && children.removeElement(child)) {
            child.parent = null;
        }
    }

    public Object3D find(int userID) {
        if (getUserID() == userID) {
            return this;
        }
        for (int i = 0; i < children.size(); i++) {
            Object3D found = children.elementAt(i).find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Nothing is drawn, so a ray hits nothing. */
    public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz, RayIntersection ri) {
        return false;
    }
}
