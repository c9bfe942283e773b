/*
 * Base for race vehicles. It holds position, heading, speed, lap count and lap timing. It handles
 * pickups on the current track node, lap completion with elimination, serialization of shared
 * fields and drawing of the kart model. checkNearbyObjects runs the pickup pass and then the
 * subclass update. The basis vectors, matrix buffer, mesh and wheelAngle are static and shared by
 * all vehicles, so draw is not reentrant; createMesh must run before any draw.
 */
package dormerix.game;

import dormerix.render.Mesh;
import dormerix.scene.SpriteNode;
import dormerix.scene.Transformation;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public abstract class Vehicle {
    /**
     * Set to the eliminated vehicle's label when completeLap removes it in elimination mode.
     */
    public static String savedName = null;
    private static Vehicle lastRemoved = null;
    private Transformation matrix = new Transformation();
    private static Mesh mesh;
    private int animFrame = 0;
    public int slot = -1;
    private float maxSpeed = 0.0F;
    protected float lanePosition = 0.5F;
    protected float turnRate = 0.0F;
    float heading = 0.0F;
    public float accel = 1.0F;
    public float speed = 0.0F;
    float[] position = new float[3];
    float topSpeed = 0.0F;
    float acceleration = 0.0F;
    public byte lap = 0;
    /**
     * Any completed lap shorter than this starting value becomes the best time.
     */
    private long bestTime = 600000L;
    private long runTime;
    /**
     * timeBase sums completed laps and runTime counts the current lap; getElapsedTime returns
     * their sum.
     */
    long timeBase;
    public int rank;
    public int trackNode = 0;
    public int pathIndex = 3;
    private String label = "";
    private float[] upVector = {0.0F, 1.0F, 0.0F, 0.0F};
    float lean = 0.0F;
    private static float[] tmpVector = new float[3];
    private float[] scratch = new float[3];
    private static float wheelAngle = 0.0F;
    private static Vec3 basisZ = new Vec3();
    private static Vec3 basisY = new Vec3();
    private static Vec3 basisX = new Vec3();
    private static float[] matrixData = new float[16];

    public abstract void update(float deltaTime);

    /**
     * Only an upper cap of 0.5 applies; lower values are stored as given.
     */
    public final void setLean(float value) {
        lean = value;
        if (this.lean > 0.5F) {
            this.lean = 0.5F;
        }
    }

    public final long getElapsedTime() {
        return timeBase + runTime;
    }

    public Vehicle() {
        new SpriteNode("/smoke_particle.png", 20);
    }

    public final void loadTexture(String path, int count) {
        new SpriteNode(path, 20);
    }

    /**
     * Markers on the current track node are examined only when within squared distance 20 (about
     * 4.5 units) and still visible. Box1 is hidden and animated but kept in the list. Box3 and
     * box4 are removed, and i is stepped back so the next marker is not skipped. Their resets go
     * to RaceScene.getPlayer() whichever vehicle touched them.
     */
    public final void checkNearbyObjects(float deltaTime) {
        Vector markers;
        int i;
        float dx;
        float dy;
        float dz;
        TrackMarker marker;

        markers = RaceScene.track.segments.trackAt(trackNode).getChildren();
        for (i = 0; i < markers.size(); i++) {
            marker = (TrackMarker) markers.elementAt(i);
            marker.getPosition(tmpVector);
            dx = tmpVector[0] - position[0];
            dy = tmpVector[1] - position[1];
            dz = tmpVector[2] - position[2];
            float distSq = dx * dx + dy * dy + dz * dz;
            if (distSq > 20.0F) {
                continue;
            }
            if (!marker.visible) {
                continue;
            }
            if (marker.isBox1()) {
                marker.visible = false;
                marker.animate(90.0F);
            } else if (marker.isBox3()) {
                marker.visible = false;
                markers.removeElement(marker);
                i--;
                ((PlayerKart) RaceScene.getPlayer()).resetDurability();
            } else if (marker.isBox4()) {
                marker.visible = false;
                markers.removeElement(marker);
                i--;
                ((PlayerKart) RaceScene.getPlayer()).resetSlipTimer();
            }
        }
        update(deltaTime);
    }

    public final void setLabel(String text) {
        label = text;
    }

    public final String getLabel() {
        return label;
    }

    public final void setNode(int index) {
        trackNode = index;
    }

    public final float getLanePosition() {
        return lanePosition;
    }

    public final void snapToGround() {
        RenderNode node;

        node = RaceScene.track.segments.trackAfter(trackNode);
        Track.centerPointAt(node.firstPointIndex);
    }

    public final void setFrame(int frame) {
        animFrame = frame;
    }

    public final float getHeading() {
        return heading;
    }

    public final void advanceLap() {
        completeLap();
    }

    public final void resetMotion() {
        heading = 0.0F;
        turnRate = 0.0F;
        lean = 0.0F;
    }

    public final void retreatLap() {
        lap--;
    }

    public final void addTime(long amount) {
        this.runTime += amount;
    }

    public abstract void onEvent(int nodeIndex);

    public final long getBestTime() {
        return bestTime;
    }

    public final void resetTimers() {
        timeBase = 0L;
        runTime = 0L;
    }

    /**
     * Closes the current lap into the total, keeps the shortest lap and increments lap, which is a
     * byte. In elimination mode, a vehicle at the last index of RaceScene.objects removes itself
     * and records its label; e.g. with 4 objects, the one at index 3 is removed.
     */
    public final void completeLap() {
        this.timeBase += this.runTime;
        if (this.runTime < this.bestTime) {
            this.bestTime = this.runTime;
        }
        this.runTime = 0L;
        this.lap = (byte) (this.lap + 1);
        int index = RaceScene.objects.indexOf(this);
        boolean isLastIndex = index >= RaceScene.objects.size() - 1;
        if (isLastIndex) {
            boolean isElimination = RaceScene.currentMode == RaceScene.MODE_ELIMINATION;
            if (isElimination) {
                lastRemoved = (Vehicle) RaceScene.objects.lastElement();
                RaceScene.objects.removeElement(this);
                savedName = lastRemoved.label;
            }
        }
    }

    public final float[] getPosition() {
        return position;
    }

    public final void copyPosition(float[] dest) {
        dest[0] = position[0];
        dest[1] = position[1];
        dest[2] = position[2];
    }

    /**
     * The y argument is not stored; height is reset to 0.
     */
    public final void setPosition(float x, float y, float z) {
        position[0] = x;
        position[1] = 0.0F;
        position[2] = z;
    }

    public final void setSpeed(float value) {
        this.speed = value;
    }

    public final float getSpeed() {
        return speed;
    }

    public final void clearHeading(float value) {
        this.heading = 0.0F;
    }

    public final void setTopSpeed(float value) {
        this.topSpeed = value;
    }

    public final void setAcceleration(float value) {
        this.acceleration = value;
    }

    public abstract boolean isVisible();

    /**
     * The body mesh is placed at ground height, turned by -90 − heading about Y and scaled 2 × 1.2
     * × 2. A basis is then built from heading and upVector: forward is (−sin, 0, cos), X is up ×
     * forward, and forward is recomputed as X × up to make the three axes orthogonal. For example,
     * heading 90 gives forward of about (−1, 0, 0).
     */
    public final void draw() {
        float sinA;
        float cosA;
        if (!isVisible()) {
            return;
        }
        matrix.setIdentity();
        matrix.translate(position[0], 0.0F, position[2]);
        matrix.rotate(-90.0F - heading, 0.0F, 1.0F, 0.0F);
        matrix.scale(2.0F, 1.2F, 2.0F);
        mesh.render(matrix);
        try {
            sinA = (float) Math.sin(heading * 3.1415F / 180.0F);
            cosA = (float) Math.cos(heading * 3.1415F / 180.0F);
            basisZ.x = 0.0F * cosA - 1.0F * sinA;
            basisZ.y = 0.0F;
            basisZ.z = 0.0F * sinA + 1.0F * cosA;
            basisZ.normalize();
            basisY.x = upVector[0];
            basisY.y = upVector[1];
            basisY.z = upVector[2];
            basisY.normalize();
            Vec3.cross(basisY, basisZ, basisX);
            basisX.normalize();
            Vec3.cross(basisX, basisY, basisZ);
            basisZ.normalize();
            // The row-major matrix has the basis vectors as its columns and the position in
            // entries 3, 7 and 11.
            matrixData[0] = basisX.x;
            matrixData[1] = basisY.x;
            matrixData[2] = basisZ.x;
            matrixData[3] = position[0];
            matrixData[4] = basisX.y;
            matrixData[5] = basisY.y;
            matrixData[6] = basisZ.y;
            matrixData[7] = position[1];
            matrixData[8] = basisX.z;
            matrixData[9] = basisY.z;
            matrixData[10] = basisZ.z;
            matrixData[11] = position[2];
            matrixData[12] = 0.0F;
            matrixData[13] = 0.0F;
            matrixData[14] = 0.0F;
            matrixData[15] = 1.0F;
            matrix.set(matrixData);
            matrix.scale(1.0F, 1.0F, 1.0F);
            matrix.rotate(0.0F, 0.0F, 1.0F, 0.0F);
            CameraController.getCameraPosition(scratch);
            // The part set depends on steering, C for left and B for right, but only for the
            // player; other vehicles always use A. The frame is animFrame modulo 4.
            if (GameApp.isLeftKeyAvailable() && this == RaceScene.getPlayer()) {
                GameAssets.kartPartsC[animFrame % 4].setRenderingEnabled(true);
                GameAssets.kartPartsC[animFrame % 4].render(matrix);
            } else if (GameApp.isRightKeyAvailable() && this == RaceScene.getPlayer()) {
                GameAssets.kartPartsB[animFrame % 4].setRenderingEnabled(true);
                GameAssets.kartPartsB[animFrame % 4].render(matrix);
            } else {
                GameAssets.kartPartsA[animFrame % 4].setRenderingEnabled(true);
                GameAssets.kartPartsA[animFrame % 4].render(matrix);
            }
            // wheelAngle is static, so every drawn vehicle adds 55 × its speed to the same angle.
            wheelAngle += 55.0F * this.speed;
            matrixData[0] = basisX.x;
            matrixData[1] = basisY.x;
            matrixData[2] = basisZ.x;
            matrixData[3] = position[0];
            matrixData[4] = basisX.y;
            matrixData[5] = basisY.y;
            matrixData[6] = basisZ.y;
            matrixData[7] = position[1];
            matrixData[8] = basisX.z;
            matrixData[9] = basisY.z;
            matrixData[10] = basisZ.z;
            matrixData[11] = position[2];
            matrixData[12] = 0.0F;
            matrixData[13] = 0.0F;
            matrixData[14] = 0.0F;
            matrixData[15] = 1.0F;
            matrix.set(matrixData);
            matrix.translate(-0.332F, 0.18F, 0.0F);
            matrix.rotate(wheelAngle, 0.0F, 0.0F, 1.0F);
            matrix.scale(1.0F, 1.0F, 1.0F);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public abstract void writeState(DataOutputStream output) throws IOException;

    public abstract void readState(DataInputStream input) throws IOException;

    /**
     * Field order here must match readBase exactly: topSpeed, label, rank, slot, animFrame.
     */
    public final void writeBase(DataOutputStream output) throws IOException {
        output.writeFloat(topSpeed);
        output.writeUTF(label);
        output.writeInt(rank);
        output.writeInt(slot);
        output.writeInt(animFrame);
    }

    public final void readBase(DataInputStream input) throws IOException {
        this.topSpeed = input.readFloat();
        this.label = input.readUTF();
        this.rank = input.readInt();
        this.slot = input.readInt();
        this.animFrame = input.readInt();
        this.animFrame = this.animFrame;
    }

    public static void createMesh() {
        mesh = new Mesh((short) 1, (short) 1);
    }

    /**
     * Scans the current node and the next three, wrapping at the end of the track. At the first
     * node holding a box2 marker, it returns the squared x/z distance to that node's first center
     * point rather than to the marker. It returns -1 if none is found.
     */
    protected final float distanceToTarget() {
        int i;
        RenderNode node;
        int j;
        TrackMarker marker;
        ValueHolder center;
        float dx;
        float dz;

        for (i = 0; i < 4; i++) {
            node = (RenderNode) RaceScene.track.segments.tracks.elementAt((trackNode + i) % RaceScene.track.segments.tracks.size());
            for (j = 0; j < node.children.size(); j++) {
                marker = (TrackMarker) node.children.elementAt(j);
                if (!marker.hasBox2) {
                    continue;
                }
                center = Track.centerPointAt(node.firstPointIndex);
                dx = center.position[0] - position[0];
                dz = center.position[2] - position[2];
                return dx * dx + dz * dz;
            }
        }
        return -1.0F;
    }
}
