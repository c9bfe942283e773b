/*
 * Builds a track from a stream of pieces and derives three point lines held in static fields. The
 * inner and outer edges are each piece's model edge points moved into world space, and the
 * centreline is made of their midpoints. Points come from a static pool that load rewinds, so each
 * load reuses the previous track's holders. nearestPoint, fractionAcross, checkCrossing and
 * directionDot read these lines. renderTrack follows the player from piece to piece, moves the lap
 * count forward or back, activates a window of pieces ahead and draws them farthest first.
 */
package dormerix.game;

import dormerix.system.DebugOverlay;
import dormerix.util.Utils;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.m3g.Transform;

public final class Track
{
    /**
     * Pool of point holders: obtainPoint hands them out in order from poolIndex and grows the
     * vector only when every holder is in use.
     */
    private static Vector pointPool = new Vector();
    private static int poolIndex = 0;
    /**
     * Reused buffer for the player position in renderTrack.
     */
    private static float[] scratch = new float[3];
    Vector tracks;
    public static Vector centerline = new Vector();
    static Vector innerLine = new Vector();
    static Vector outerLine = new Vector();
    /**
     * Index of the piece the player was last found on; renderTrack keeps it in 0..size-1.
     */
    private int currentIndex = 0;
    /**
     * While true, renderTrack draws in back-to-front order; when false, it prints each active
     * piece and renders in index order.
     */
    private boolean silent = true;
    /**
     * Homogeneous x, y, z, w buffer passed to a piece's transform.
     */
    private static float[] tmpPoint = new float[4];
    /**
     * Absolute cosine between the last move and the edge segment it crossed, set by checkCrossing.
     */
    private float alignment = 0.0f;
    private static int counter = 0;
    private Transform transform = new Transform();
    
	/**
	 * A reused holder gets the new node index but keeps its old position, so callers must
	 * overwrite all three coordinates.
	 */
	private static ValueHolder obtainPoint(final int nodeIndex) {
		ValueHolder point;
		if (Track.poolIndex == Track.pointPool.size()) {
			pointPool.addElement(point = new ValueHolder(nodeIndex));
		}
		else {
			(point = (ValueHolder)pointPool.elementAt(Track.poolIndex)).index = nodeIndex;
		}
		++Track.poolIndex;
		return point;
	}
    
    /**
     * Wraps past the last piece: with 10 pieces, index 9 gives piece 0.
     */
    public final RenderNode trackAfter(int index) {
        return this.trackAt((index + 1) % this.tracks.size());
    }
    
    public final RenderNode trackAt(final int index) {
        return (RenderNode)this.tracks.elementAt(index);
    }
    
    public static ValueHolder centerPointAt(final int index) {
        return (ValueHolder)Track.centerline.elementAt(index);
    }
    
    /**
     * Takes a piece index, not a point index; each centreline point carries its piece index for
     * this lookup.
     */
    public final boolean isVisible(final int index) {
        return ((RenderNode)this.tracks.elementAt(index)).isActive();
    }
    
    public static Track load(final DataInputStream stream) throws IOException {
        // The marker and node pools are reset and the point pool is rewound before reading, so
        // holders from an earlier track must not be kept.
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
        // The inner edge is built first. Both lines must end up the same length, because the
        // midpoint loop pairs them by index.
        track.buildEdge(Track.innerLine, true);
        track.buildEdge(Track.outerLine, false);
        // each centre point lies halfway between the matching inner and outer points
        for (int i = 0; i < Track.innerLine.size(); ++i) {
            final ValueHolder inner = (ValueHolder)Track.innerLine.elementAt(i);
            final ValueHolder outer = (ValueHolder)Track.outerLine.elementAt(i);
            final ValueHolder middle;
            (middle = obtainPoint(inner.index)).position[0] = (inner.position[0] + outer.position[0]) / 2.0f;
            middle.position[1] = (inner.position[1] + outer.position[1]) / 2.0f;
            middle.position[2] = (inner.position[2] + outer.position[2]) / 2.0f;
            Track.centerline.addElement(middle);
        }
        return track;
    }
    
    private void buildEdge(final Vector line, final boolean inner) {
        for (int i = 0; i < this.tracks.size(); ++i) {
            final RenderNode node;
            (node = (RenderNode)this.tracks.elementAt(i)).firstPointIndex = line.size();
            final int model = GameAssets.getTrackId(TrackData.getNameByIndex(node.pieceType));
            Vector edge;
            // Reversed pieces swap which model edge serves as inner and which as outer.
            if (!inner) {
                edge = (Vector)GameAssets.outerEdges.elementAt(model);
                if (node.reversed != 0) {
                    edge = (Vector)GameAssets.innerEdges.elementAt(model);
                }
            }
            else {
                edge = (Vector)GameAssets.innerEdges.elementAt(model);
                if (node.reversed != 0) {
                    edge = (Vector)GameAssets.outerEdges.elementAt(model);
                }
            }
            // Each piece adds all its edge points but one: forward pieces skip the last point, and
            // reversed pieces walk backward and skip the first. A five-point edge therefore yields
            // indices 0..3 forward or 4..1 reversed.
            if (node.reversed == 0) {
                for (int j = 0; j < edge.size() - 1; ++j) {
                    addEdgePoint(line, (Vec3)edge.elementAt(j), node, i);
                }
            }
            else {
                for (int j = edge.size() - 1; j > 0; --j) {
                    addEdgePoint(line, (Vec3)edge.elementAt(j), node, i);
                }
            }
        }
    }
    
    private static void addEdgePoint(final Vector line, final Vec3 edgePoint, final RenderNode node, final int nodeIndex) {
        // The edge point is flattened to y 0 and given w 1, so the piece transform applies its
        // translation as well as its rotation.
        Track.tmpPoint[0] = edgePoint.x;
        Track.tmpPoint[1] = 0.0f;
        Track.tmpPoint[2] = edgePoint.z;
        Track.tmpPoint[3] = 1.0f;
        node.getTransform().transformVector(Track.tmpPoint);
        final ValueHolder point;
        (point = obtainPoint(nodeIndex)).position[0] = Track.tmpPoint[0];
        point.position[1] = Track.tmpPoint[1];
        point.position[2] = Track.tmpPoint[2];
        line.addElement(point);
    }
    
    /**
     * Point 0 is the starting guess whatever its visibility; later points count only when their
     * piece is active. The result is the nearest centre point on an active piece unless point 0 is
     * closer. The centreline must not be empty.
     */
    public final int nearestPoint(final float x, final float z) {
        int nearest = 0;
        final ValueHolder first;
        final float firstDx = (first = (ValueHolder)Track.centerline.elementAt(0)).position[0] - x;
        final float firstDz = first.position[2] - z;
        float nearestDistanceSq = firstDx * firstDx + firstDz * firstDz;
        for (int i = 1; i < Track.centerline.size(); ++i) {
            final ValueHolder point;
            if (this.isVisible((point = (ValueHolder)Track.centerline.elementAt(i)).index)) {
                final float dx = point.position[0] - x;
                final float dz = point.position[2] - z;
                final float distanceSq;
                if ((distanceSq = dx * dx + dz * dz) < nearestDistanceSq) {
                    nearestDistanceSq = distanceSq;
                    nearest = i;
                }
            }
        }
        return nearest;
    }
    
    public final float getAlignment() {
        return this.alignment;
    }
    
    /**
     * Projects onto the outer-edge segment from index to the next point, wrapping at the end, then
     * divides by 9 and clamps to 0..1: a projection of 4.5 gives 0.5, -2 gives 0 and 12 gives 1.
     */
    public static float fractionAcross(final int index, final float x, final float z) {
        final Vector outerLine = Track.outerLine;
        final int size = outerLine.size();
        final ValueHolder start = (ValueHolder)outerLine.elementAt(index);
        final ValueHolder end = (ValueHolder)outerLine.elementAt((index + 1) % size);
        final float fraction;
        if ((fraction = Utils.projectOnSegment(x, z, start.position[0], start.position[2], end.position[0], end.position[2]) / 9.0f) < 0.0f) {
            return 0.0f;
        }
        if (fraction > 1.0f) {
            return 1.0f;
        }
        return fraction;
    }
    
    /**
     * Tests the move from (fromX, fromZ) to (toX, toZ) against each edge segment in order,
     * including the closing segment from the last point back to the first, and stops at the first
     * hit.
     */
    public final boolean checkCrossing(final float fromX, final float fromZ, final float toX, final float toZ, final boolean outer) {
        final Vector edge = outer ? Track.outerLine : Track.innerLine;
        final int size = edge.size();
        for (int i = 0; i < size; ++i) {
            final ValueHolder start = (ValueHolder)edge.elementAt(i);
            final ValueHolder end = (ValueHolder)edge.elementAt((i + 1) % size);
            if (Utils.segmentsIntersect(fromX, fromZ, toX, toZ, start.position[0], start.position[2], end.position[0], end.position[2])) {
                final float moveDx = toX - fromX;
                final float edgeDx = end.position[0] - start.position[0];
                final float moveDz = toZ - fromZ;
                final float edgeDz = end.position[2] - start.position[2];
                final float moveLength = (float)Math.sqrt(moveDx * moveDx + moveDz * moveDz);
                final float edgeLength = (float)Math.sqrt(edgeDx * edgeDx + edgeDz * edgeDz);
                // Dot product of the two unit directions. Its absolute value makes 1 mean moving
                // along the edge in either direction and 0 mean crossing it at a right angle.
                this.alignment = moveDx / moveLength * (edgeDx / edgeLength) + moveDz / moveLength * (edgeDz / edgeLength);
                if (this.alignment < 0.0f) {
                    this.alignment = -this.alignment;
                }
                return true;
            }
        }
        return false;
    }
    
	/**
	 * Dot product of the heading's unit vector (cos, sin of the heading in degrees) with the
	 * centreline direction to the next point: for a segment toward +x, heading 0 gives 1 and
	 * heading 180 gives -1.
	 */
	public static float directionDot(final float heading, final int index) {
		final ValueHolder point = (ValueHolder)Track.centerline.elementAt(index);
		final ValueHolder next;
		final float dx = (next = (ValueHolder)Track.centerline.elementAt((index + 1) % Track.centerline.size())).position[0] - point.position[0];
		final float dz = next.position[2] - point.position[2];
		final float length = (float)Math.sqrt(dx * dx + dz * dz);
		return (float)Math.cos(Math.toRadians(heading)) * (dx / length) + (float)Math.sin(Math.toRadians(heading)) * (dz / length);
	}
    
    public final void renderTrack() {
        // Debug markers draw the centre, inner and outer points with their own helper nodes at
        // scale 4, indexing all three lines by the same i.
        if (DebugOverlay.showTrackPoints) {
            for (int i = 0; i < Track.centerline.size(); ++i) {
                GameAssets.helpNodes[0].setRenderingEnabled(true);
                this.transform.setIdentity();
                this.transform.postTranslate(((ValueHolder)Track.centerline.elementAt(i)).position[0], ((ValueHolder)Track.centerline.elementAt(i)).position[1], ((ValueHolder)Track.centerline.elementAt(i)).position[2]);
                this.transform.postScale(4.0f, 4.0f, 4.0f);
                GameAssets.helpNodes[0].renderWith(this.transform);
                this.transform.setIdentity();
                this.transform.postTranslate(((ValueHolder)Track.innerLine.elementAt(i)).position[0], ((ValueHolder)Track.innerLine.elementAt(i)).position[1], ((ValueHolder)Track.innerLine.elementAt(i)).position[2]);
                GameAssets.helpNodes[1].setRenderingEnabled(true);
                this.transform.postScale(4.0f, 4.0f, 4.0f);
                GameAssets.helpNodes[1].renderWith(this.transform);
                this.transform.setIdentity();
                this.transform.postTranslate(((ValueHolder)Track.outerLine.elementAt(i)).position[0], ((ValueHolder)Track.outerLine.elementAt(i)).position[1], ((ValueHolder)Track.outerLine.elementAt(i)).position[2]);
                GameAssets.helpNodes[2].setRenderingEnabled(true);
                this.transform.postScale(4.0f, 4.0f, 4.0f);
                GameAssets.helpNodes[2].renderWith(this.transform);
            }
        }
        final int size = this.tracks.size();
        RaceScene.getPlayer().copyPosition(Track.scratch);
        RenderNode node;
        // When the player has left the current piece, the following piece is tried first, then the
        // previous one, then a scan of the whole track.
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
                    // The full scan takes the first piece that contains the player; landing on
                    // piece 0 counts as a new lap.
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
                    // Stepping back from piece 0 to the last piece takes a lap away.
                    if (this.currentIndex == 0) {
                        RaceScene.getPlayer().retreatLap();
                    }
                    RaceScene.getPlayer().onEvent(previous);
                    this.currentIndex = previous;
                    RaceScene.getPlayer().setNode(this.currentIndex);
                }
            }
        }
        // Every piece is deactivated and only the window below is re-enabled, so pieces outside it
        // are neither drawn nor counted by nearestPoint.
        for (int l = 0; l < this.tracks.size(); ++l) {
            ((RenderNode)this.tracks.elementAt(l)).setActive(false);
        }
        int first = this.currentIndex;
        final int last = this.currentIndex + UiConfig.lookAhead;
        final float[] position = RaceScene.getPlayer().getPosition();
        node = (RenderNode)this.tracks.elementAt(this.currentIndex);
        final ValueHolder point = (ValueHolder)Track.centerline.elementAt(node.firstPointIndex);
        final float dx = position[0] - point.position[0];
        final float dz = position[2] - point.position[2];
        // near the start of the node the one behind stays visible too
        if (dx * dx + dz * dz < 200.0f) {
            --first;
        }
        int shown = 0;
        int index = first;
        // The window covers currentIndex to currentIndex + lookAhead - 1, starting one piece
        // earlier near the start of the current piece. Indexes wrap: with 10 pieces, first = -1
        // gives piece 9.
        while (index < last) {
            final int wrapped = (index + size) % size;
            final RenderNode visible;
            (visible = (RenderNode)this.tracks.elementAt(wrapped % size)).setActive(true);
            // Pieces after the fifth in the window are marked hidden but stay active, and so are
            // all of them when hideDetails is on.
            visible.setHidden(shown > 4 | DebugOverlay.hideDetails);
            ++index;
            ++shown;
        }
        // The per-frame render lists are cleared before any piece renders.
        RenderNode.defaultPainter.removeAllElements();
        RenderNode.renderedBoxes.removeAllElements();
        if (!this.silent) {
            System.out.println("Frame: ----> " + 0);
            for (int i = 0; i < this.tracks.size(); ++i) {
                final RenderNode renderNode = (RenderNode)this.tracks.elementAt(i);
                if (renderNode.isActive()) {
                    System.out.println("Render track:" + i);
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
