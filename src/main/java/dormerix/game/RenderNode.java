package dormerix.game;

import dormerix.scene.SceneNode;
import dormerix.scene.Transformation;
import dormerix.system.DebugOverlay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class RenderNode {

    private static Vector pool = new Vector();
    private static int poolIndex = 0;
    public static QuickSortVector defaultPainter = new QuickSortVector(new DistanceComparator());
    public static Vector pooledChildren = new Vector();
    Vector children = new Vector();
    private Transformation transform = new Transformation();
    private Transformation inverseTransform = new Transformation();
    public SceneNode material;
    private SceneNode effect;
    private boolean active = true;
    private boolean hidden = false;
    public int primaryChannel = -1;
    byte flags;
    byte layer;
    public int parentIndex = -1;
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
        RenderNode temp1 = node;
        temp1.children.removeAllElements();
        temp1.transform.setIdentity();
        temp1.inverseTransform.setIdentity();
        temp1.material = null;
        temp1.effect = null;
        temp1.active = true;
        temp1.hidden = false;
        temp1.layer = 0;
        temp1.flags = 0;
        temp1.parentIndex = -1;
        temp1.primaryChannel = -1;
        poolIndex++;
        RenderNode temp2 = node;
        DataInputStream input = stream;
        RenderNode result = temp2;
        result.flags = input.readByte();
        result.material = TrackData.getTextureByIndex(result.flags);
        result.effect = TrackData.getModelByIndex(result.flags);
        result.layer = input.readByte();
        for (int i = 0; i < 16; ++i) {
            matrixBuffer[i] = input.readFloat();
        }
        tempMatrix.set(matrixBuffer);
        tempMatrix.transpose();
        result.transform.scale(1.0f, 1.0f, -1.0f);
        result.transform.multiply(tempMatrix);
        result.transform.scale(1.0f, 1.0f, -1.0f);
        result.inverseTransform.set(result.transform);
        result.inverseTransform.invert();
        int count = input.readInt();
        result.primaryChannel = -1;
        for (int i = 0; i < count; ++i) {
            TrackMarker marker = TrackMarker.read(input);
            if (marker == null) continue;
            result.children.addElement(marker);
            if (result.primaryChannel != -1 || marker.iconIndex == -1) continue;
            result.primaryChannel = marker.iconIndex;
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
        if (this.hidden) {
            this.effect.render(this.transform);
        } else {
            this.material.render(this.transform);
        }
        if (DebugOverlay.flag222) {
            return;
        }
        if (DebugOverlay.flag200) {
            for (int i = 0; i < this.children.size(); i++) {
                TrackMarker marker = (TrackMarker) this.children.elementAt(i);
                if (marker == null) continue;
                if (!marker.isIconValid()) {
                    marker.updateNode();
                } else {
                    defaultPainter.addElement(marker);
                }
                if (!marker.isBox1()) continue;
                pooledChildren.addElement(marker);
            }
        }
    }

    public final boolean isVisibleAt(float[] position) {
        if (!DebugOverlay.flag201) {
            return false;
        }
        tempVector[0] = position[0];
        tempVector[1] = position[1];
        tempVector[2] = position[2];
        tempVector[3] = 1.0f;
        this.inverseTransform.transformVector(tempVector);
        return this.material.pickRay(tempVector[0], tempVector[1] + 20.0f, tempVector[2], 0.0f, -40.0f, 0.0f);
    }
}
