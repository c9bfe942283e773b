/*
 * Mutable holder pairing an index with a three-element float position that starts at zero.
 */
package dormerix.game;

public final class ValueHolder {
	public float[] position = new float[3];
	public int index;

	public ValueHolder(int index) {
		this.index = index;
	}

}
