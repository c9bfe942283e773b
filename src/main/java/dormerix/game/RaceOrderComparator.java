/*
 * Ranks vehicles in race order for an ordering routine through OrderComparator. When both vehicles
 * have reached the set lap count, the lower timeBase ranks higher. Otherwise the vehicle with more
 * laps ranks higher, then the one with the higher track node, then the one placed by a heading
 * test.
 */
package dormerix.game;

public final class RaceOrderComparator implements OrderComparator {
    /**
     * The lap count that counts as finished; both vehicles must be on exactly this lap for times
     * to be compared.
     */
    private int lapCount = 1;

    public RaceOrderComparator(int lapCount) {
        this.lapCount = lapCount;
    }

    public final boolean isGreater(Object first, Object second) {
        // Both arguments must be Vehicle objects, or the cast throws ClassCastException.
        Vehicle vehicleA = (Vehicle)first;
        Vehicle vehicleB = (Vehicle)second;
        if (vehicleA.lap == this.lapCount && vehicleB.lap == this.lapCount) {
            return vehicleA.timeBase < vehicleB.timeBase;
        } else if (vehicleA.lap > vehicleB.lap) {
            return true;
        } else if (vehicleA.lap < vehicleB.lap) {
            return false;
        } else if (vehicleA.trackNode > vehicleB.trackNode) {
            return true;
        } else if (vehicleA.trackNode < vehicleB.trackNode) {
            return false;
        } else {
            // Returns true when the direction from vehicleA to vehicleB has a positive projection
            // onto vehicleA's heading.
            return relativeAngle(vehicleA, vehicleB) > 0.0F;
        }
    }

    public final boolean isGreaterOrEqual(Object first, Object second) {
        Vehicle vehicleA = (Vehicle)first;
        Vehicle vehicleB = (Vehicle)second;
        if (vehicleA.lap == this.lapCount && vehicleB.lap == this.lapCount) {
            // Differs from isGreater only here: equal finish times also count as true.
            return vehicleA.timeBase <= vehicleB.timeBase;
        } else if (vehicleA.lap > vehicleB.lap) {
            return true;
        } else if (vehicleA.lap < vehicleB.lap) {
            return false;
        } else if (vehicleA.trackNode > vehicleB.trackNode) {
            return true;
        } else if (vehicleA.trackNode < vehicleB.trackNode) {
            return false;
        } else {
            return relativeAngle(vehicleA, vehicleB) > 0.0F;
        }
    }

    // Cosine between the first vehicle's heading and the direction to the second vehicle.
    private static float relativeAngle(Vehicle from, Vehicle to) {
        // The heading is in degrees, and it is measured in the x/z plane with cosine on x and sine
        // on z.
        float cos = (float)Math.cos(Math.toRadians(from.heading));
        float sin = (float)Math.sin(Math.toRadians(from.heading));
        float dx = to.position[0] - from.position[0];
        float dz = to.position[2] - from.position[2];
        float distanceSquared;
        float distance = (float)Math.sqrt(distanceSquared = dx * dx + dz * dz);
        return dx / distance * cos + dz / distance * sin;
    }
}
