/*
 * Decides which of two TrackMarker objects lies farther from the camera, using only the X and Z
 * axes and ignoring height. Both methods read the marker and camera positions again on every call,
 * so results follow the camera as it moves. The coordinates and differences go into instance
 * fields that are reused, so one instance holds the values of its last comparison.
 */
package dormerix.game;

// Orders markers by squared distance to the camera in the XZ plane.
public final class DistanceComparator implements OrderComparator {
    /**
     * Scratch arrays filled by getPosition; only indices 0 (X) and 2 (Z) are read.
     */
    private float[] posA = new float[3];
    private float[] posB = new float[3];
    private float[] center = new float[3];
    private float dxA;
    private float dxB;
    private float dzA;
    private float dzB;

    public final boolean isGreater(Object first, Object second) {
        TrackMarker markerA = (TrackMarker)first;
        TrackMarker markerB = (TrackMarker)second;
        markerA.getPosition(this.posA);
        markerB.getPosition(this.posB);
        CameraController.getCameraPosition(this.center);
        this.dxA = this.posA[0] - this.center[0];
        this.dxB = this.posB[0] - this.center[0];
        this.dzA = this.posA[2] - this.center[2];
        this.dzB = this.posB[2] - this.center[2];
        // The square root is skipped because it does not change the order: a marker at X 3, Z 4
        // from the camera gives 25, and one at X 5, Z 0 also gives 25.
        return this.dxA * this.dxA + this.dzA * this.dzA > this.dxB * this.dxB + this.dzB * this.dzB;
    }

    public final boolean isGreaterOrEqual(Object first, Object second) {
        TrackMarker markerA = (TrackMarker)first;
        TrackMarker markerB = (TrackMarker)second;
        markerA.getPosition(this.posA);
        markerB.getPosition(this.posB);
        CameraController.getCameraPosition(this.center);
        this.dxA = this.posA[0] - this.center[0];
        this.dxB = this.posB[0] - this.center[0];
        this.dzA = this.posA[2] - this.center[2];
        this.dzB = this.posB[2] - this.center[2];
        // With the 25-versus-25 tie above, this returns true while isGreater returns false.
        return this.dxA * this.dxA + this.dzA * this.dzA >= this.dxB * this.dxB + this.dzB * this.dzB;
    }
}
