/*
 * Compares Vehicle objects only by their rank field; both arguments are cast, so other types throw
 * ClassCastException.
 */
package dormerix.game;

public final class RankComparator implements OrderComparator {
    public final boolean isGreater(Object first, Object second) {
        Vehicle vehicleA = (Vehicle)first;
        Vehicle vehicleB = (Vehicle)second;
        return vehicleA.rank > vehicleB.rank;
    }

    public final boolean isGreaterOrEqual(Object first, Object second) {
        Vehicle vehicleA = (Vehicle)first;
        Vehicle vehicleB = (Vehicle)second;
        return vehicleA.rank >= vehicleB.rank;
    }
}
