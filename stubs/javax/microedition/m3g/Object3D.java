/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

public abstract class Object3D {

    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /** This object if its user ID matches, otherwise null (Group also searches its children). */
    public Object3D find(int userID) {
        // Real M3G also searches referenced objects.
        return this.userID == userID ? this : null;
    }
}
