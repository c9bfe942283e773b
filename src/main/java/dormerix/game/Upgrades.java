/*
 * Keeps one point value per race index in a static table shared by every instance. Load and save
 * read and write the whole table as ints in index order, so both depend on the same length and
 * order. Spend charges career points when a value is already stored, and describe shows a stored
 * value against a cap picked by the race's slot.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Upgrades {
	private int eventType;
	/**
	 * Holds 27 entries; zero means no value is recorded yet.
	 */
	private static int[] racePoints = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] maxPoints = new int[] { 15, 30, 40 };

	/**
	 * Overwrites every entry; if the stream ends early, an exception stops the loop and leaves
	 * earlier entries already replaced.
	 */
	public static void load(DataInputStream stream) throws IOException {
		for (int i = 0; i < racePoints.length; ++i) {
			racePoints[i] = stream.readInt();
		}

	}

	static void save(DataOutputStream stream) throws IOException {
		for (int i = 0; i < racePoints.length; ++i) {
			stream.writeInt(racePoints[i]);
		}

	}

	public static int getRacePoints(int index) {
		return racePoints[index];
	}

	public static void reset() {
		for (int i = 0; i < racePoints.length; ++i) {
			racePoints[i] = 0;
		}

	}

	// The first value is stored for free; later calls deduct the smaller of the
	// stored and new value from the points and keep the larger one.
	public static void spend(int index, int value) {
		if (racePoints[index] == 0) {
			racePoints[index] = value;
		} else if (racePoints[index] >= value) {
			// Example: stored 8 and new 5 cost 5 points and keep 8; stored 8 and new 12 cost 8
			// points and store 12.
			CareerData.points -= value;
		} else if (racePoints[index] < value) {
			CareerData.points -= racePoints[index];
			racePoints[index] = value;
		}

	}

	public final int getMaxPoints(int race) {
		// Slot 0 gives a cap of 15, slot 1 gives 30, and any other slot gives 40.
		this.eventType = CareerData.getSlot(race);
		if (this.eventType == 0) {
			return this.maxPoints[0];
		} else {
			return this.eventType == 1 ? this.maxPoints[1] : this.maxPoints[2];
		}
	}

	public final String describe(int index) {
		// For a stored value of 12 in slot 1, "12" and "/30" are converted separately and then
		// joined.
		return GameApp.fontPrimary.convert(new StringBuffer().append("").append(racePoints[index]).toString()) + GameApp.fontPrimary.convert(new StringBuffer().append("/").append(this.getMaxPoints(index)).toString());
	}
}
