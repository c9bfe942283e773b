package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Upgrades {
	private int lastLevel;
	private static int[] counters = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int[] costs = new int[] { 15, 30, 40 };

	public static void load(DataInputStream stream) throws IOException {
		for (int i = 0; i < counters.length; ++i) {
			counters[i] = stream.readInt();
		}

	}

	static void save(DataOutputStream stream) throws IOException {
		for (int i = 0; i < counters.length; ++i) {
			stream.writeInt(counters[i]);
		}

	}

	public static int getCounter(int index) {
		return counters[index];
	}

	public static void reset() {
		for (int i = 0; i < counters.length; ++i) {
			counters[i] = 0;
		}

	}

	// The first value is stored for free; later calls deduct the smaller of the
	// stored and new value from the points and keep the larger one.
	public static void spend(int index, int value) {
		if (counters[index] == 0) {
			counters[index] = value;
		} else if (counters[index] >= value) {
			CareerData.points -= value;
		} else if (counters[index] < value) {
			CareerData.points -= counters[index];
			counters[index] = value;
		}

	}

	public final int getCost(int slot) {
		this.lastLevel = CareerData.getSlot(slot);
		if (this.lastLevel == 0) {
			return this.costs[0];
		} else {
			return this.lastLevel == 1 ? this.costs[1] : this.costs[2];
		}
	}

	public final String describe(int index) {
		return GameApp.fontPrimary.convert(new StringBuffer().append("").append(counters[index]).toString()) + GameApp.fontPrimary.convert(new StringBuffer().append("/").append(this.getCost(index)).toString());
	}
}
