package dormerix.render;

import javax.microedition.m3g.Group;

import dormerix.scene.Transformation;

// A kart's body in the 3D scene, drawn at a vehicle's transformation. The kart model is
// missing, so the node holds no geometry and its size (width, length) is not used.
public final class Mesh {
    private Group node = new Group();

    public Mesh(short width, short length) {
    }

    public final void render(Transformation transformation) {
        Renderer3D.graphics3D.render(this.node, transformation.getTransform());
    }
}
