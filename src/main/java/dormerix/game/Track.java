package dormerix.game;

import dormerix.system.DebugOverlay;
import dormerix.util.Utils;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.m3g.Transform;

public final class Track
{
    private static Vector pointPool = new Vector();
    private static int poolIndex = 0;
    private static float[] scratch = new float[3];
    Vector tracks;
    public static Vector centerline = new Vector();
    static Vector innerLine = new Vector();
    static Vector outerLine = new Vector();
    private int currentIndex = 0;
    private boolean silent = true;
    private static float[] tmpPoint = new float[4];
    private float alignment = 0.0f;
    private static int counter = 0;
    private Transform transform = new Transform();
    
	private static ValueHolder obtainPoint(final int nb) {
		ValueHolder valueHolder;
		if (Track.poolIndex == Track.pointPool.size()) {
			pointPool.addElement(valueHolder = new ValueHolder(nb));
		}
		else {
			(valueHolder = (ValueHolder)pointPool.elementAt(Track.poolIndex)).index = nb;
		}
		++Track.poolIndex;
		return valueHolder;
	}
    
    public final RenderNode trackAfter(int n) {
        return this.trackAt((n + 1) % this.tracks.size());
    }
    
    public final RenderNode trackAt(final int n) {
        return (RenderNode)this.tracks.elementAt(n);
    }
    
    public static ValueHolder centerPointAt(final int n) {
        return (ValueHolder)Track.centerline.elementAt(n);
    }
    
    public final boolean isVisible(final int n) {
        return ((RenderNode)this.tracks.elementAt(n)).isActive();
    }
    
    public static Track load(final DataInputStream stream) throws IOException {
        TrackMarker.reset();
        RenderNode.resetPool();
        Track.poolIndex = 0;
        final Track track = new Track();
        final int count = stream.readInt();
        track.tracks = new Vector();
        for (int i = 0; i < count; ++i) {
            track.tracks.addElement(RenderNode.read(stream));
        }
        Track.centerline = new Vector();
        Track.innerLine = new Vector();
        Track.outerLine = new Vector();
        track.buildEdge(Track.innerLine, true);
        track.buildEdge(Track.outerLine, false);
        // each centre point lies halfway between the matching inner and outer points
        for (int i = 0; i < Track.innerLine.size(); ++i) {
            final ValueHolder inner = (ValueHolder)Track.innerLine.elementAt(i);
            final ValueHolder outer = (ValueHolder)Track.outerLine.elementAt(i);
            final ValueHolder middle;
            (middle = obtainPoint(inner.index)).rgb[0] = (inner.rgb[0] + outer.rgb[0]) / 2.0f;
            middle.rgb[1] = (inner.rgb[1] + outer.rgb[1]) / 2.0f;
            middle.rgb[2] = (inner.rgb[2] + outer.rgb[2]) / 2.0f;
            Track.centerline.addElement(middle);
        }
        return track;
    }
    
    private void buildEdge(final Vector vector, final boolean inner) {
        for (int i = 0; i < this.tracks.size(); ++i) {
            final RenderNode node;
            (node = (RenderNode)this.tracks.elementAt(i)).parentIndex = vector.size();
            final int model = GameAssets.getTrackId(TrackData.getNameByIndex(node.flags));
            Vector edge;
            if (!inner) {
                edge = (Vector)GameAssets.outerEdges.elementAt(model);
                if (node.layer != 0) {
                    edge = (Vector)GameAssets.innerEdges.elementAt(model);
                }
            }
            else {
                edge = (Vector)GameAssets.innerEdges.elementAt(model);
                if (node.layer != 0) {
                    edge = (Vector)GameAssets.outerEdges.elementAt(model);
                }
            }
            if (node.layer == 0) {
                for (int j = 0; j < edge.size() - 1; ++j) {
                    addEdgePoint(vector, (Vec3)edge.elementAt(j), node, i);
                }
            }
            else {
                for (int j = edge.size() - 1; j > 0; --j) {
                    addEdgePoint(vector, (Vec3)edge.elementAt(j), node, i);
                }
            }
        }
    }
    
    private static void addEdgePoint(final Vector vector, final Vec3 edgePoint, final RenderNode node, final int nodeIndex) {
        Track.tmpPoint[0] = edgePoint.x;
        Track.tmpPoint[1] = 0.0f;
        Track.tmpPoint[2] = edgePoint.z;
        Track.tmpPoint[3] = 1.0f;
        node.getTransform().transformVector(Track.tmpPoint);
        final ValueHolder point;
        (point = obtainPoint(nodeIndex)).rgb[0] = Track.tmpPoint[0];
        point.rgb[1] = Track.tmpPoint[1];
        point.rgb[2] = Track.tmpPoint[2];
        vector.addElement(point);
    }
    
    public final int nearestPoint(final float n, final float n2) {
        int n3 = 0;
        final ValueHolder valueHolder;
        final float n4 = (valueHolder = (ValueHolder)Track.centerline.elementAt(0)).rgb[0] - n;
        final float n5 = valueHolder.rgb[2] - n2;
        float n6 = n4 * n4 + n5 * n5;
        for (int i = 1; i < Track.centerline.size(); ++i) {
            final ValueHolder valueHolder2;
            if (this.isVisible((valueHolder2 = (ValueHolder)Track.centerline.elementAt(i)).index)) {
                final float n7 = valueHolder2.rgb[0] - n;
                final float n8 = valueHolder2.rgb[2] - n2;
                final float n9;
                if ((n9 = n7 * n7 + n8 * n8) < n6) {
                    n6 = n9;
                    n3 = i;
                }
            }
        }
        return n3;
    }
    
    public final float getAlignment() {
        return this.alignment;
    }
    
    public static float fractionAlong(final int i, final float n, final float n2) {
        final Vector outerLine = Track.outerLine;
        final int n3 = outerLine.size();
        final ValueHolder valueHolder = (ValueHolder)outerLine.elementAt(i);
        final ValueHolder valueHolder2 = (ValueHolder)outerLine.elementAt((i + 1) % n3);
        final float n4;
        if ((n4 = Utils.projectOnSegment(n, n2, valueHolder.rgb[0], valueHolder.rgb[2], valueHolder2.rgb[0], valueHolder2.rgb[2]) / 9.0f) < 0.0f) {
            return 0.0f;
        }
        if (n4 > 1.0f) {
            return 1.0f;
        }
        return n4;
    }
    
    public final boolean checkCrossing(final float n, final float n2, final float n3, final float n4, final boolean b) {
        final Vector vector = b ? Track.outerLine : Track.innerLine;
        final int size = vector.size();
        for (int i = 0; i < size; ++i) {
            final ValueHolder valueHolder = (ValueHolder)vector.elementAt(i);
            final ValueHolder valueHolder2 = (ValueHolder)vector.elementAt((i + 1) % size);
            if (Utils.segmentsIntersect(n, n2, n3, n4, valueHolder.rgb[0], valueHolder.rgb[2], valueHolder2.rgb[0], valueHolder2.rgb[2])) {
                final float n5 = n3 - n;
                final float n6 = valueHolder2.rgb[0] - valueHolder.rgb[0];
                final float n7 = n4 - n2;
                final float n8 = valueHolder2.rgb[2] - valueHolder.rgb[2];
                final float sqrt = (float)Math.sqrt(n5 * n5 + n7 * n7);
                final float sqrt2 = (float)Math.sqrt(n6 * n6 + n8 * n8);
                this.alignment = n5 / sqrt * (n6 / sqrt2) + n7 / sqrt * (n8 / sqrt2);
                if (this.alignment < 0.0f) {
                    this.alignment = -this.alignment;
                }
                return true;
            }
        }
        return false;
    }
    
	public static float directionDot(final float n, final int i) {
		final ValueHolder valueHolder = (ValueHolder)Track.centerline.elementAt(i);
		final ValueHolder valueHolder2;
		final float n2 = (valueHolder2 = (ValueHolder)Track.centerline.elementAt((i + 1) % Track.centerline.size())).rgb[0] - valueHolder.rgb[0];
		final float n3 = valueHolder2.rgb[2] - valueHolder.rgb[2];
		final float sqrt = (float)Math.sqrt(n2 * n2 + n3 * n3);
		return (float)Math.cos(Math.toRadians(n)) * (n2 / sqrt) + (float)Math.sin(Math.toRadians(n)) * (n3 / sqrt);
	}
    
    public final void renderTrack() {
        if (DebugOverlay.flag103) {
            for (int i = 0; i < Track.centerline.size(); ++i) {
                GameAssets.helpNodes[0].setRenderingEnabled(true);
                this.transform.setIdentity();
                this.transform.postTranslate(((ValueHolder)Track.centerline.elementAt(i)).rgb[0], ((ValueHolder)Track.centerline.elementAt(i)).rgb[1], ((ValueHolder)Track.centerline.elementAt(i)).rgb[2]);
                this.transform.postScale(4.0f, 4.0f, 4.0f);
                GameAssets.helpNodes[0].renderWith(this.transform);
                this.transform.setIdentity();
                this.transform.postTranslate(((ValueHolder)Track.innerLine.elementAt(i)).rgb[0], ((ValueHolder)Track.innerLine.elementAt(i)).rgb[1], ((ValueHolder)Track.innerLine.elementAt(i)).rgb[2]);
                GameAssets.helpNodes[1].setRenderingEnabled(true);
                this.transform.postScale(4.0f, 4.0f, 4.0f);
                GameAssets.helpNodes[1].renderWith(this.transform);
                this.transform.setIdentity();
                this.transform.postTranslate(((ValueHolder)Track.outerLine.elementAt(i)).rgb[0], ((ValueHolder)Track.outerLine.elementAt(i)).rgb[1], ((ValueHolder)Track.outerLine.elementAt(i)).rgb[2]);
                GameAssets.helpNodes[2].setRenderingEnabled(true);
                this.transform.postScale(4.0f, 4.0f, 4.0f);
                GameAssets.helpNodes[2].renderWith(this.transform);
            }
        }
        final int size = this.tracks.size();
        RaceScene.getPlayer().copyPosition(Track.scratch);
        RenderNode node;
        if (!(node = (RenderNode)this.tracks.elementAt(this.currentIndex)).isVisibleAt(Track.scratch)) {
            if ((node = this.trackAfter(this.currentIndex)).isVisibleAt(Track.scratch)) {
                RaceScene.getPlayer().onEvent((this.currentIndex + 1) % size);
                this.currentIndex = (this.currentIndex + 1) % size;
                RaceScene.getPlayer().setNode(this.currentIndex);
            }
            else {
                // try the neighbouring nodes first, then search the whole track
                final int count = this.tracks.size();
                final int next = (this.currentIndex + 1) % count;
                final int previous = (this.currentIndex - 1 + count) % count;
                if (((RenderNode)this.tracks.elementAt(next)).isVisibleAt(Track.scratch)) {
                    RaceScene.getPlayer().onEvent(next);
                    this.currentIndex = next;
                    if (this.currentIndex == this.tracks.size() - 2) {
                        RaceScene.getPlayer().advanceLap();
                    }
                    RaceScene.getPlayer().setNode(this.currentIndex);
                }
                else if (!((RenderNode)this.tracks.elementAt(previous)).isVisibleAt(Track.scratch)) {
                    for (int i = 0; i < this.tracks.size(); ++i) {
                        if (((RenderNode)this.tracks.elementAt(i)).isVisibleAt(Track.scratch)) {
                            RaceScene.getPlayer().onEvent(i);
                            this.currentIndex = i;
                            if (this.currentIndex == 0) {
                                RaceScene.getPlayer().advanceLap();
                            }
                            RaceScene.getPlayer().setNode(this.currentIndex);
                            break;
                        }
                    }
                }
                else {
                    if (this.currentIndex == 0) {
                        RaceScene.getPlayer().retreatLap();
                    }
                    RaceScene.getPlayer().onEvent(previous);
                    this.currentIndex = previous;
                    RaceScene.getPlayer().setNode(this.currentIndex);
                }
            }
        }
        for (int l = 0; l < this.tracks.size(); ++l) {
            ((RenderNode)this.tracks.elementAt(l)).setActive(false);
        }
        int first = this.currentIndex;
        final int last = this.currentIndex + UiConfig.lookAhead;
        final float[] position = RaceScene.getPlayer().getPosition();
        node = (RenderNode)this.tracks.elementAt(this.currentIndex);
        final ValueHolder point = (ValueHolder)Track.centerline.elementAt(node.parentIndex);
        final float dx = position[0] - point.rgb[0];
        final float dz = position[2] - point.rgb[2];
        // near the start of the node the one behind stays visible too
        if (dx * dx + dz * dz < 200.0f) {
            --first;
        }
        int shown = 0;
        int index = first;
        while (index < last) {
            final int wrapped = (index + size) % size;
            final RenderNode visible;
            (visible = (RenderNode)this.tracks.elementAt(wrapped % size)).setActive(true);
            visible.setHidden(shown > 4 | DebugOverlay.flag112);
            ++index;
            ++shown;
        }
        RenderNode.defaultPainter.removeAllElements();
        RenderNode.pooledChildren.removeAllElements();
        if (!this.silent) {
            System.out.println("Frame: ----> " + 0);
            for (int n7 = 0; n7 < this.tracks.size(); ++n7) {
                final RenderNode renderNode = (RenderNode)this.tracks.elementAt(n7);
                if (renderNode.isActive()) {
                    System.out.println("Render track:" + n7);
                    renderNode.render();
                }
            }
            return;
        }
        final int count = this.tracks.size();
        int start;
        if ((start = this.currentIndex - 1) < 0) {
            start += count;
        }
        // draw back to front, farthest node first
        for (int i = start + UiConfig.lookAhead; i >= start; --i) {
            final RenderNode renderNode;
            if ((renderNode = (RenderNode)this.tracks.elementAt(i % count)).isActive()) {
                renderNode.render();
            }
        }
    }
}
