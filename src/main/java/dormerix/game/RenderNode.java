/*
 * A track piece read from a binary stream, drawn with one of two scene nodes chosen by its piece
 * type, and holding the TrackMarkers stored after it. read hands out nodes from a static pool:
 * without resetPool each read appends a new node, and after a reset the earlier nodes are
 * overwritten in order. render draws the piece and, when debug markers are on, queues markers into
 * the shared defaultPainter and renderedBoxes vectors. isVisibleAt maps a world point into the
 * piece's local space through a cached inverse transform and asks the material node for a ray hit.
 */
package dormerix.game;

import dormerix.scene.SceneNode;
import dormerix.scene.Transformation;
import dormerix.system.DebugOverlay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class RenderNode {

    private static Vector pool = new Vector();
    /**
     * Index of the next pool slot to hand out; it equals pool.size() when every pooled node is in
     * use.
     */
    private static int poolIndex = 0;
    /**
     * Collects markers during render for sorting by distance.
     */
    public static QuickSortVector defaultPainter = new QuickSortVector(new DistanceComparator());
    public static Vector renderedBoxes = new Vector();
    Vector children = new Vector();
    private Transformation transform = new Transformation();
    private Transformation inverseTransform = new Transformation();
    public SceneNode material;
    private SceneNode effect;
    private boolean active = true;
    private boolean hidden = false;
    public int iconIndex = -1;
    byte pieceType;
    byte reversed;
    public int firstPointIndex = -1;
    /**
     * These scratch buffers are shared by all nodes, so calls to read and isVisibleAt must not
     * overlap.
     */
    private static float[] matrixBuffer = new float[16];
    private static Transformation tempMatrix = new Transformation();
    private static float[] tempVector = new float[4];

    public static void resetPool() {
        poolIndex = 0;
    }

    public final Vector getChildren() {
        return this.children;
    }

    public static RenderNode read(DataInputStream stream) throws IOException {
        RenderNode node;
        if (poolIndex == pool.size()) {
            node = new RenderNode();
            pool.addElement(node);
        } else {
            node = (RenderNode) pool.elementAt(poolIndex);
        }
        // Every field is reset because a reused node still holds the data of the piece it was last
        // read for.
        node.children.removeAllElements();
        node.transform.setIdentity();
        node.inverseTransform.setIdentity();
        node.material = null;
        node.effect = null;
        node.active = true;
        node.hidden = false;
        node.reversed = 0;
        node.pieceType = 0;
        node.firstPointIndex = -1;
        node.iconIndex = -1;
        poolIndex++;
        // Stream layout: a piece-type byte, a reversed byte, 16 floats for the matrix, an int
        // marker count, then the markers.
        node.pieceType = stream.readByte();
        node.material = TrackData.getTextureByIndex(node.pieceType);
        node.effect = TrackData.getModelByIndex(node.pieceType);
        node.reversed = stream.readByte();
        for (int i = 0; i < 16; ++i) {
            matrixBuffer[i] = stream.readFloat();
        }
        tempMatrix.set(matrixBuffer);
        // The 16 floats are transposed before use.
        tempMatrix.transpose();
        // Builds S·M·S, where S flips Z, so the matrix is mirrored on the Z axis; a translation of
        // z = 5 ends up as z = -5.
        node.transform.scale(1.0f, 1.0f, -1.0f);
        node.transform.multiply(tempMatrix);
        node.transform.scale(1.0f, 1.0f, -1.0f);
        // The inverse is cached once here for isVisibleAt.
        node.inverseTransform.set(node.transform);
        node.inverseTransform.invert();
        int count = stream.readInt();
        node.iconIndex = -1;
        for (int i = 0; i < count; ++i) {
            TrackMarker marker = TrackMarker.read(stream);
            // Null markers are skipped; the node's icon comes from the first marker whose icon is
            // not -1.
            if (marker == null) continue;
            node.children.addElement(marker);
            if (node.iconIndex != -1 || marker.iconIndex == -1) continue;
            node.iconIndex = marker.iconIndex;
        }
        return node;
    }

    public final Transformation getTransform() {
        return this.transform;
    }

    public final void setActive(boolean value) {
        this.active = value;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    public final void render() {
        // A hidden piece draws its second node instead of the material node.
        if (this.hidden) {
            this.effect.render(this.transform);
        } else {
            this.material.render(this.transform);
        }
        // In simplified mode only the piece is drawn, with no markers.
        if (DebugOverlay.simplified) {
            return;
        }
        if (DebugOverlay.markersEnabled) {
            for (int i = 0; i < this.children.size(); i++) {
                TrackMarker marker = (TrackMarker) this.children.elementAt(i);
                if (marker == null) continue;
                // A marker whose icon is not valid is updated instead of being queued this frame.
                if (!marker.isIconValid()) {
                    marker.updateNode();
                } else {
                    defaultPainter.addElement(marker);
                }
                if (!marker.isBox1()) continue;
                renderedBoxes.addElement(marker);
            }
        }
    }

    public final boolean isVisibleAt(float[] position) {
        // Always false while collision is disabled in the debug overlay.
        if (!DebugOverlay.collisionEnabled) {
            return false;
        }
        tempVector[0] = position[0];
        tempVector[1] = position[1];
        tempVector[2] = position[2];
        tempVector[3] = 1.0f;
        // Moves the world point into the piece's local space.
        this.inverseTransform.transformVector(tempVector);
        // Passes the point raised by 20 on Y, together with (0, -40, 0), to the material's
        // pickRay.
        return this.material.pickRay(tempVector[0], tempVector[1] + 20.0f, tempVector[2], 0.0f, -40.0f, 0.0f);
    }
}
