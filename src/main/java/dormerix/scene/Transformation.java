/*
 * Wraps an M3G Transform. The scale, translate, rotate and multiply methods use the post variants,
 * so each new operation is multiplied on the right of the current matrix.
 */
package dormerix.scene;

import javax.microedition.m3g.Transform;

// Clase que encapsula un objeto Transform
public final class Transformation {

    private Transform transform;

	public final Transform getTransform() {
		return transform;
	}

	public Transformation() {
		transform = new Transform();
		transform.setIdentity();
	}

	/**
	 * Copies the other transform's matrix, so later changes to either one do not affect the other.
	 */
	public Transformation(Transformation other) {
		transform = new Transform(other.transform);
	}

	/**
	 * Fills mat with the 16 elements in row-major order.
	 */
	public final void get(float[] mat) {
		transform.get(mat);
	}

	public final void scale(float x, float y, float z) {
		transform.postScale(x, y, z);
	}

	public final void translate(float x, float y, float z) {
		transform.postTranslate(x,y, z);
	}

	public final void rotateZ(float angle, float x, float y, float z) {
		// rotacion sobre eje z
		transform.postRotate(angle, 0, 0, 1);
	}

	public final void rotate(float angle, float x, float y, float z) {
		transform.postRotate(angle, 0, y, z);
	}

	public final void setIdentity() {
		transform.setIdentity();
	}

	public final void multiply(Transformation other) {
		transform.postMultiply(other.transform);
	}
	
	public final void transpose() {
		transform.transpose();
	}

	public final void invert() {
		transform.invert();
	}

	public final void transformVector(float[] vec) {
		transform.transform(vec);
	}

	/**
	 * Expects 16 floats in row-major order.
	 */
	public final void set(float[] matrix)  {
		transform.set(matrix);
	}

	public final void set(Transformation other) {
		transform.set(other.transform);
	}

}
