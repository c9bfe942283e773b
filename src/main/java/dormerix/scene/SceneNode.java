/*
 * Wraps an M3G Node so callers can render it through Renderer3D.graphics3D, read its user ID or
 * pick along a ray without handling the M3G types directly. The render methods do nothing when the
 * node or the transform is null.
 */
package dormerix.scene;

import dormerix.render.Renderer3D;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Transform;

// Clase que encapsula un objeto Node
public class SceneNode {
	
	protected Node node;

	// Activa el renderizado del nodo
	public final void setRenderingEnabled(boolean enable) {
		if(node != null)
			node.setRenderingEnable(true);
	}
	
	private RayIntersection rayHit = new RayIntersection();
	
	public SceneNode(Node node) {
		this.node = node;
	}
	
	// Devuelve el identificador de usuario del nodo.
	public final int getUserId() {
		return ((Object3D) node).getUserID();
	}

	/**
	 * Picks from (x, y, z) along -Y with scope mask -1, which tests every scope; a node that is
	 * not a Group, or any exception, gives false.
	 */
	public final boolean pickRay(float x, float y, float z, float dx, float dy, float dz) {
		try {
			return ((Group) node).pick(-1, x, y, z, 0, -40, 0, rayHit);
		} catch (Exception ex) {		
		}
		return false;
	}

	public final void renderWith(Transform transform) {
		if(node != null && transform != null)
			Renderer3D.graphics3D.render(node, transform);
	}

	public final void render(Transformation transformation) {
		if(node != null && transformation != null)
			Renderer3D.graphics3D.render(node, transformation.getTransform());
	}

}
