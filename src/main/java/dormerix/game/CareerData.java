/*
 * Keeps career progress in static fields shared by every screen: points, the selected car, the
 * current race index, four car stat records, one medal per race, unlock flags and points-award
 * flags. save and load move most of this through a data stream in one fixed order: points, car,
 * race index, player name, each car's three floats and int values, the medals, then Upgrades. The
 * two methods must change together, or older data will be read into the wrong fields. Unlock and
 * award flags use their own read/write pairs. The cars must exist before save or load runs,
 * because load fills in the existing car objects.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData {
    /**
     * Shared upgrade profile; CareerScreen reads each race's maximum points from it.
     */
    public static Upgrades profile = new Upgrades();
    /**
     * Filled only by initTracks; it stays all null until that method runs.
     */
    private static BufferGrid[] tracks = new BufferGrid[4];
    /**
     * Null until initCars runs, and save, load and getCar all use the elements directly.
     */
    private static Vec2[] cars = new Vec2[4];
    /**
     * Four flags, of which only the first starts true; newCareer puts them back to this state, but
     * resetProgress leaves them as they are.
     */
    private static boolean[] unlocked = {true, false, false, false};
    /**
     * Award flags indexed by the values checkAwards returns; entry 0 starts true and checkAwards
     * never returns 0.
     */
    public static boolean[] claimed = {true, false, false};
    /**
     * One entry per race (27), where -1 means no medal; addMedal writes the entry at raceIndex.
     */
    private static int[] medals = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Maps a race index to its group of three consecutive races, so race 7 gives group 2;
     * CareerScreen stores this as the selected world.
     */
    public static int[] raceGroups = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8};
    /**
     * Position of a race within its group, so race 7 gives slot 1; getSlot uses it to choose the
     * event name.
     */
    private static int[] raceSlots = {0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2};
    public static int points = 0;
    public static int selectedCar = 0;
    public static int raceIndex = 0;
    /**
     * Upper ends of the three blends computed by lerpScale, lerpRate and lerpSpeed; the low*
     * fields are the lower ends.
     */
    public static float highScale = 1.4F;
    public static float highRate = 1.0F;
    public static float highSpeed = 150.0F;
    public static float lowScale = 1.2F;
    public static float lowRate = 0.4F;
    public static float lowSpeed = 90.0F;

    public static int getSlot(int race) {
        // No bounds check, so a race outside 0..26 throws ArrayIndexOutOfBoundsException.
        return raceSlots[race];
    }

    public static void unlock(int index) {
        unlocked[index] = true;
    }

    // Returns the index of a newly reached points award, or -1 if none.
    public static int checkAwards() {
        // Each award is returned at most once, because the flag is set as it is granted. Points of
        // 180 to 349 grant award 1. Points of 350 or more grant only award 2, so a jump from 100
        // to 400 returns 2 and leaves award 1 unclaimed.
        if (points >= 180 && points < 350 && !claimed[1]) {
            claimed[1] = true;
            return 1;
        } else if (points >= 350 && !claimed[2]) {
            claimed[2] = true;
            return 2;
        } else {
            return -1;
        }
    }

    public static void markClaimed(int index) {
        // Sets the flag without checking points, so a later checkAwards will skip that award.
        claimed[index] = true;
    }

    public static void readUnlocked(DataInputStream stream) throws IOException {
        // Reads exactly unlocked.length booleans, in the order writeUnlocked wrote them.
        for (int i = 0; i < unlocked.length; ++i) {
            unlocked[i] = stream.readBoolean();
        }

    }

    public static void readClaimed(DataInputStream stream) throws IOException {
        // Mirrors writeClaimed: one boolean per award flag, in index order.
        for (int i = 0; i < claimed.length; ++i) {
            claimed[i] = stream.readBoolean();
        }

    }

    public static void writeUnlocked(DataOutputStream stream) throws IOException {
        for (int i = 0; i < unlocked.length; ++i) {
            stream.writeBoolean(unlocked[i]);
        }

    }

    public static void writeClaimed(DataOutputStream stream) throws IOException {
        for (int i = 0; i < claimed.length; ++i) {
            stream.writeBoolean(claimed[i]);
        }

    }

    /**
     * Clears points, car choice, race index, upgrades and every medal, then rebuilds the cars with
     * default stats. Unlock and award flags are kept.
     */
    public static void resetProgress() {
        raceIndex = 0;
        points = 0;
        selectedCar = 0;
        Upgrades.reset();

        for (int i = 0; i < medals.length; ++i) {
            medals[i] = -1;
        }

        initCars();
    }

    /**
     * Resets the same counters and upgrades as resetProgress, but also puts the unlock flags back
     * to only the first one set.
     */
    public static void newCareer() {
        raceIndex = 0;
        points = 0;
        selectedCar = 0;
        Upgrades.reset();

        for (int i = 0; i < unlocked.length; ++i) {
            unlocked[i] = i <= 0;
        }

        for (int i = 0; i < medals.length; ++i) {
            // Each pass replaces all four cars with default stats, so the result is the same as a
            // single initCars call.
            initCars();
        }

    }

    public static void save(DataOutputStream stream) throws IOException {
        stream.writeInt(points);
        stream.writeInt(selectedCar);
        stream.writeInt(raceIndex);
        // writeUTF adds a two-byte length before the name, and load reads it back with readUTF.
        stream.writeUTF(PlayerNameScreen.playerName);

        // j is declared outside the loops so the medal loop below can reuse it.
        int j;
        for (int i = 0; i < cars.length; ++i) {
            Vec2 car = cars[i];
            stream.writeFloat(car.x);
            stream.writeFloat(car.y);
            stream.writeFloat(car.z);

            // The number of ints comes from each car's own values array, and load reads the same
            // count. The array length must therefore be the same when saving and when loading.
            for (j = 0; j < car.values.length; ++j) {
                stream.writeInt(car.values[j]);
            }
        }

        for (j = 0; j < medals.length; ++j) {
            stream.writeInt(medals[j]);
        }

        Upgrades.save(stream);
    }

    /**
     * Reads fields in exactly the order save wrote them. A short stream throws partway through,
     * leaving earlier fields already overwritten. Car stats are written into the existing Vec2
     * objects, so initCars must have run first.
     */
    public static void load(DataInputStream stream) throws IOException {
        points = stream.readInt();
        selectedCar = stream.readInt();
        raceIndex = stream.readInt();
        PlayerNameScreen.playerName = stream.readUTF();

        int j;
        for (int i = 0; i < cars.length; ++i) {
            Vec2 car = cars[i];
            cars[i].x = stream.readFloat();
            car.y = stream.readFloat();
            car.z = stream.readFloat();

            for (j = 0; j < car.values.length; ++j) {
                car.values[j] = stream.readInt();
            }
        }

        for (j = 0; j < medals.length; ++j) {
            medals[j] = stream.readInt();
        }

        Upgrades.load(stream);
    }

    public static Vec2 getCar(int index) {
        // Returns the shared object itself; changes made by the caller stay and are saved.
        return cars[index];
    }

    public static void addBonus(int bonus) {
        points += 5000;
    }

    /**
     * The medal is stored under the current raceIndex, not under trackId, which only goes to
     * Achievements. If increment throws, or raceIndex is out of range, nothing is stored and the
     * details are printed instead.
     */
    public static void addMedal(int trackId, int medal) {
        try {
            Achievements.increment(trackId, medal);
            medals[raceIndex] = medal;
        } catch (Exception e) {
            System.out.println("========Exception career.addmedal========");
            System.out.println("--->>\ttrackID = " + trackId);
            System.out.println("--->>\tmedal = " + medal);
            System.out.println("--->>\traceID = " + raceIndex);
            System.out.println("--->>   size = " + medals.length);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

    }

    public static void initTracks() {
        // Builds four identical grids. Each has four rows of three entries, and the rows differ in
        // their int values and in which of the three float components is non-zero.
        BufferParams[][] params = new BufferParams[][]{{new BufferParams(50, new float[]{0.02F, 0.0F, 0.0F}, 0), new BufferParams(100, new float[]{0.02F, 0.0F, 0.0F}, 1), new BufferParams(130, new float[]{0.02F, 0.0F, 0.0F}, 2)}, {new BufferParams(200, new float[]{0.0F, 0.05F, 0.0F}, 0), new BufferParams(300, new float[]{0.0F, 0.05F, 0.0F}, 1), new BufferParams(350, new float[]{0.0F, 0.05F, 0.0F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.03F}, 0), new BufferParams(120, new float[]{0.0F, 0.0F, 0.03F}, 1), new BufferParams(140, new float[]{0.0F, 0.0F, 0.03F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.0F}, 0), new BufferParams(150, new float[]{0.0F, 0.0F, 0.0F}, 1), new BufferParams(200, new float[]{0.0F, 0.0F, 0.0F}, 2)}};
        tracks[0] = new BufferGrid(params);
        params = new BufferParams[][]{{new BufferParams(50, new float[]{0.02F, 0.0F, 0.0F}, 0), new BufferParams(100, new float[]{0.02F, 0.0F, 0.0F}, 1), new BufferParams(130, new float[]{0.02F, 0.0F, 0.0F}, 2)}, {new BufferParams(200, new float[]{0.0F, 0.05F, 0.0F}, 0), new BufferParams(300, new float[]{0.0F, 0.05F, 0.0F}, 1), new BufferParams(350, new float[]{0.0F, 0.05F, 0.0F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.03F}, 0), new BufferParams(120, new float[]{0.0F, 0.0F, 0.03F}, 1), new BufferParams(140, new float[]{0.0F, 0.0F, 0.03F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.0F}, 0), new BufferParams(150, new float[]{0.0F, 0.0F, 0.0F}, 1), new BufferParams(200, new float[]{0.0F, 0.0F, 0.0F}, 2)}};
        tracks[1] = new BufferGrid(params);
        params = new BufferParams[][]{{new BufferParams(50, new float[]{0.02F, 0.0F, 0.0F}, 0), new BufferParams(100, new float[]{0.02F, 0.0F, 0.0F}, 1), new BufferParams(130, new float[]{0.02F, 0.0F, 0.0F}, 2)}, {new BufferParams(200, new float[]{0.0F, 0.05F, 0.0F}, 0), new BufferParams(300, new float[]{0.0F, 0.05F, 0.0F}, 1), new BufferParams(350, new float[]{0.0F, 0.05F, 0.0F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.03F}, 0), new BufferParams(120, new float[]{0.0F, 0.0F, 0.03F}, 1), new BufferParams(140, new float[]{0.0F, 0.0F, 0.03F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.0F}, 0), new BufferParams(150, new float[]{0.0F, 0.0F, 0.0F}, 1), new BufferParams(200, new float[]{0.0F, 0.0F, 0.0F}, 2)}};
        tracks[2] = new BufferGrid(params);
        params = new BufferParams[][]{{new BufferParams(50, new float[]{0.02F, 0.0F, 0.0F}, 0), new BufferParams(100, new float[]{0.02F, 0.0F, 0.0F}, 1), new BufferParams(130, new float[]{0.02F, 0.0F, 0.0F}, 2)}, {new BufferParams(200, new float[]{0.0F, 0.05F, 0.0F}, 0), new BufferParams(300, new float[]{0.0F, 0.05F, 0.0F}, 1), new BufferParams(350, new float[]{0.0F, 0.05F, 0.0F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.03F}, 0), new BufferParams(120, new float[]{0.0F, 0.0F, 0.03F}, 1), new BufferParams(140, new float[]{0.0F, 0.0F, 0.03F}, 2)}, {new BufferParams(100, new float[]{0.0F, 0.0F, 0.0F}, 0), new BufferParams(150, new float[]{0.0F, 0.0F, 0.0F}, 1), new BufferParams(200, new float[]{0.0F, 0.0F, 0.0F}, 2)}};
        tracks[3] = new BufferGrid(params);
    }

    /**
     * Creates new objects, so references returned earlier by getCar no longer point at the stored
     * cars.
     */
    public static void initCars() {
        cars[0] = new Vec2(0.4F, 0.5F, 0.5F);
        cars[1] = new Vec2(0.4F, 0.3F, 0.3F);
        cars[2] = new Vec2(0.6F, 0.5F, 0.6F);
        cars[3] = new Vec2(0.8F, 0.7F, 0.7F);
    }

    public static float lerpScale(float factor) {
        // A factor of 0 gives the low value and 1 gives the high value; values outside 0..1 go
        // beyond either end. For example, lerpSpeed(0.5) gives 0.5*150 + 0.5*90 = 120.
        return factor * highScale + (1.0F - factor) * lowScale;
    }

    public static float lerpRate(float factor) {
        return factor * highRate + (1.0F - factor) * lowRate;
    }

    public static float lerpSpeed(float factor) {
        return factor * highSpeed + (1.0F - factor) * lowSpeed;
    }
}
