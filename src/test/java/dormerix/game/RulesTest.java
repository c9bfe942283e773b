/*
 * Checks game rules by calling game classes directly instead of pressing keys, while the emulator
 * sits at the main menu, started once for the class. Before each test the game returns home and
 * the career counters and upgrades are zeroed, so static state set by one test does not leak into
 * the next. Helpers build karts with a chosen lap, node and x position, and confirm result screens
 * to read the points they award. Track maps are read through a stream that returns at most three
 * bytes per read.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.system.RecordStorage;
import dormerix.util.Utils;

// The rules the jobs rest on: race order and laps, medals, points and league unlocks, track
// geometry, and the saved records. The game runs at its main menu meanwhile.
public class RulesTest {
    @BeforeClass
    public static void startGame() {
        toMainMenu();
    }

    /**
     * Many tests replace RaceScene and CareerData statics, so this reset runs before each one.
     */
    @Before
    public void mainMenu() {
        home();
        GameModeMenu.mode = 2;
        CareerData.raceIndex = 0;
        CareerData.points = 0;
        Upgrades.reset();
    }

    /**
     * y and z stay 0, so between karts with the same lap and node only x decides the order.
     * One-letter labels let order() spell out the sequence.
     */
    private static AiCar kart(String label, int lap, int node, float x) {
        AiCar kart = new AiCar();
        kart.setLabel(label);
        kart.lap = (byte) lap;
        kart.trackNode = node;
        kart.setPosition(x, 0, 0);
        return kart;
    }

    /**
     * Joins the labels in vector order, so "febcda" reads as the places from first to last.
     */
    private static String order(Vector karts) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < karts.size(); i++) {
            s.append(((Vehicle) karts.elementAt(i)).getLabel());
        }
        return s.toString();
    }

    @Test
    public void raceOrderPutsMoreLapsThenLaterNodeThenFurtherAheadFirstAndFinishersByTime() {
        // e and f are at lap 3, the count given to the comparator, and rank by time: f's 80000
        // beats e's 90000. Next comes b with two laps, then c, whose node 7 beats node 5, and a at
        // x 0 ahead of d at x -5.
        QuickSortVector karts = new QuickSortVector(new RaceOrderComparator(3));
        karts.addElement(kart("a", 1, 5, 0));
        karts.addElement(kart("b", 2, 0, 0));
        karts.addElement(kart("c", 1, 7, 0));
        karts.addElement(kart("d", 1, 5, -5));
        AiCar slow = kart("e", 3, 0, 0);
        slow.timeBase = 90000;
        AiCar fast = kart("f", 3, 0, 0);
        fast.timeBase = 80000;
        karts.addElement(slow);
        karts.addElement(fast);
        karts.sort();
        assertEquals("febcda", order(karts));

        // The fixed seed repeats the same fifty random fields on every run. Ties are allowed, but
        // no kart may rank above the kart sorted just before it.
        Random random = new Random(7);
        RaceOrderComparator order = new RaceOrderComparator(3);
        for (int n = 0; n < 50; n++) {
            QuickSortVector field = new QuickSortVector(order);
            for (int i = 0; i < 8; i++) {
                AiCar kart = kart("" + i, random.nextInt(4), random.nextInt(4), random.nextInt(20));
                kart.timeBase = random.nextInt(5) * 1000;
                field.addElement(kart);
            }
            field.sort();
            for (int i = 1; i < field.size(); i++) {
                assertFalse(order(field), order.isGreater(field.elementAt(i), field.elementAt(i - 1)));
            }
        }
    }

    @Test
    public void completedLapAddsTheTimeAndEliminationRemovesTheLastKartOnly() {
        AiCar first = kart("first", 0, 0, 0);
        AiCar last = kart("last", 0, 0, 0);
        // completeLap reads RaceScene.objects and the current mode, so both are set here.
        RaceScene.objects = new QuickSortVector(new RaceOrderComparator(3));
        RaceScene.objects.addElement(first);
        RaceScene.objects.addElement(last);
        RaceScene.currentMode = RaceScene.MODE_RACE;
        // Laps of 30000 and 25000 give 55000 elapsed, and the smaller lap, 25000, is the best
        // time.
        last.addTime(30000);
        last.completeLap();
        last.addTime(25000);
        last.completeLap();
        assertEquals(2, last.lap);
        assertEquals(55000, last.getElapsedTime());
        assertEquals(25000, last.getBestTime());
        assertEquals(2, RaceScene.objects.size());

        // When first completes a lap, both karts stay. When last, held at the end of objects,
        // completes one, only that kart is removed and its label is kept in Vehicle.savedName.
        RaceScene.currentMode = RaceScene.MODE_ELIMINATION;
        first.completeLap();
        assertEquals(2, RaceScene.objects.size());
        last.completeLap();
        assertEquals(1, RaceScene.objects.size());
        assertSame(first, RaceScene.objects.elementAt(0));
        assertEquals("last", Vehicle.savedName);
    }

    /**
     * Points and upgrades are cleared so that only this award shows up. The results screen is set
     * as the overlay before it is confirmed.
     */
    private static void timeAttack(long millis, int points) {
        CareerData.points = 0;
        Upgrades.reset();
        RaceScene.getPlayer().timeBase = millis;
        TimeAttackResultsScreen results = new TimeAttackResultsScreen();
        GameApp.gameState.setOverlay(results);
        results.onConfirm();
        assertEquals("time " + millis, points, CareerData.points);
    }

    @Test
    public void timeAttackMedalsFollowTheTrackTimesAndGiveTheirPoints() {
        // Builds a scene for the track whose medal times, in seconds, are scaled here to
        // milliseconds.
        new RaceScene(0);
        long gold = RaceScene.track.goldTime * 1000L;
        long bronze = RaceScene.track.bronzeTime * 1000L;
        // One millisecond under gold gives 40 points, while exactly gold gives 30, so matching a
        // medal time does not earn that medal. Under bronze gives 20, and exactly bronze gives
        // nothing.
        timeAttack(gold - 1, 40);
        timeAttack(gold, 30);
        timeAttack(bronze - 1, 20);
        timeAttack(bronze, 0);
    }

    @Test
    public void placesScoreFifteenTenFiveAndNothing() {
        new RaceScene(0);
        Vehicle player = RaceScene.getPlayer();
        int[] points = {15, 10, 5, 0};
        for (int place = 0; place < 4; place++) {
            QuickSortVector karts = new QuickSortVector(new RaceOrderComparator(3));
            for (int i = 0; i < 3; i++) {
                karts.addElement(kart("ai" + i, 0, 0, 0));
            }
            // The vector is never sorted, so the player's index is its place: index 0 gives 15
            // points and index 3 gives 0.
            karts.insertElementAt(player, place);
            RaceScene.objects = karts;
            CareerData.points = 0;
            Upgrades.reset();
            RaceResultsScreen results = new RaceResultsScreen();
            GameApp.gameState.setOverlay(results);
            results.onConfirm();
            assertEquals(points[place], CareerData.points);
        }
    }

    /**
     * Confirming the career screen at race index 0 decides which screen follows, and the next line
     * checks that screen.
     */
    private static void careerState(int pointsBefore, Class<?> next) {
        CareerData.raceIndex = 0;
        CareerData.points = pointsBefore;
        new CareerStateScreen(0, null).onConfirm();
        assertTrue(pointsBefore + " points", on(next));
    }

    @Test
    public void leaguesTwoAndThreeUnlockOnceAt180And350Points() {
        // Both league flags are cleared first. 179 points unlocks nothing, 180 shows the engine
        // screen and claims league 2, 349 adds nothing, and 350 claims league 3. At 400 both are
        // claimed, so only the career screen follows.
        CareerData.claimed[1] = false;
        CareerData.claimed[2] = false;
        careerState(179, CareerScreen.class);
        assertFalse(CareerData.claimed[1]);
        careerState(180, EngineUnlockScreen.class);
        assertTrue(CareerData.claimed[1]);
        careerState(349, CareerScreen.class);
        careerState(350, EngineUnlockScreen.class);
        assertTrue(CareerData.claimed[2]);
        careerState(400, CareerScreen.class);
    }

    /**
     * Upgrades.spend records the race's result, and building the screen with those points updates
     * CareerData.points, as the next test's numbers show.
     */
    private static void award(int race, int points) {
        Upgrades.spend(race, points);
        new CareerStateScreen(points, null);
    }

    @Test
    public void replayingARaceAddsOnlyWhatBeatsItsBestResult() {
        // Race 5 gives 10, a replay with 5 adds nothing, and a replay with 15 adds only the 5 that
        // beat the old 10. Race 6 then adds 5, for 20 in all.
        award(5, 10);
        assertEquals(10, CareerData.points);
        award(5, 5);
        assertEquals(10, CareerData.points);
        award(5, 15);
        assertEquals(15, CareerData.points);
        award(6, 5);
        assertEquals(20, CareerData.points);
        assertEquals(15, Upgrades.getRacePoints(5));
    }

    /**
     * Measures on the x and z axes only, ignoring the height y.
     */
    private static float distance(Object a, Object b) {
        float[] p = ((ValueHolder) a).position;
        float[] q = ((ValueHolder) b).position;
        return (float) Math.hypot(p[0] - q[0], p[2] - q[2]);
    }

    // read as a stream may hand them over, a few bytes at a time
    private static TrackData map(int n) throws Exception {
        // Each read is capped at three bytes, so the loader gets short reads instead of whole
        // buffers.
        DataInputStream in = new DataInputStream(new FilterInputStream(RulesTest.class.getResourceAsStream("/map_" + n + ".be")) {
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 3));
            }
        });
        TrackData track = TrackData.fromStream(in);
        in.close();
        return track;
    }

    @Test
    public void everyMapLoadsAsAClosedCircuitWithEdgesNineApart() throws Exception {
        // Each load fills the static Track lines that the checks below read.
        for (int n = 1; n <= 9; n++) {
            TrackData track = map(n);
            int size = Track.centerline.size();
            assertTrue(size > 8);
            assertEquals(size, Track.innerLine.size());
            assertEquals(size, Track.outerLine.size());
            for (int i = 0; i < size; i++) {
                // The modulo pairs the last centreline point with the first, so the gaps are
                // checked all the way round the closed loop.
                assertTrue("map " + n + " gap at " + i, distance(Track.centerline.elementAt(i), Track.centerline.elementAt((i + 1) % size)) < 10);
                // Inner and outer points at the same index must be 9 units apart, within 0.05.
                assertEquals("map " + n + " width at " + i, 9, distance(Track.innerLine.elementAt(i), Track.outerLine.elementAt(i)), 0.05);
            }
            assertTrue(track.goldTime < track.silverTime && track.silverTime < track.bronzeTime);
            assertTrue(track.finishLineTrackId >= 0 && track.finishLineTrackId < track.segments.tracks.size());
            // Rain is set only on maps 4 and 5, and snow only on 7 and 8.
            assertEquals("map " + n, n == 4 || n == 5, track.rainEnabled);
            assertEquals("map " + n, n == 7 || n == 8, track.snowEnabled);
        }
    }

    /**
     * Blends the x and z of two points: t of 0 gives a, t of 1 gives b, and values outside that
     * range extend past them.
     */
    private static float[] between(Object a, Object b, float t) {
        float[] p = ((ValueHolder) a).position;
        float[] q = ((ValueHolder) b).position;
        return new float[] {p[0] + (q[0] - p[0]) * t, p[2] + (q[2] - p[2]) * t};
    }

    @Test
    public void edgesTellHowFarAcrossTheTrackAKartIsAndWhenItHitsOne() throws Exception {
        Track track = map(1).segments;
        Object in = Track.innerLine.elementAt(0);
        Object out = Track.outerLine.elementAt(0);
        // Across the track is measured from the outer edge (0) to the inner edge (1). Points past
        // either edge are clamped exactly to 0 or 1.
        float[] centre = between(out, in, 0.5f);
        assertEquals(0.5f, Track.fractionAcross(0, centre[0], centre[1]), 0.01f);
        float[] p = between(out, in, 0f);
        assertEquals(0f, Track.fractionAcross(0, p[0], p[1]), 0.01f);
        p = between(out, in, 1f);
        assertEquals(1f, Track.fractionAcross(0, p[0], p[1]), 0.01f);
        p = between(out, in, -0.5f);
        assertEquals(0f, Track.fractionAcross(0, p[0], p[1]), 0f);
        p = between(out, in, 1.5f);
        assertEquals(1f, Track.fractionAcross(0, p[0], p[1]), 0f);

        Object in1 = Track.innerLine.elementAt(1);
        Object out1 = Track.outerLine.elementAt(1);
        float[] outMid = between(out, out1, 0.5f);
        float[] inMid = between(in, in1, 0.5f);
        // mid lies inside the first segment. Reflecting it through each edge's midpoint gives a
        // move that crosses only that edge, and the flag picks which edge is tested: true for
        // outer, false for inner.
        float[] mid = between(out, in1, 0.5f);
        float[] beyondOut = {2 * outMid[0] - mid[0], 2 * outMid[1] - mid[1]};
        float[] beyondIn = {2 * inMid[0] - mid[0], 2 * inMid[1] - mid[1]};
        assertTrue(track.checkCrossing(mid[0], mid[1], beyondOut[0], beyondOut[1], true));
        assertFalse(track.checkCrossing(mid[0], mid[1], beyondOut[0], beyondOut[1], false));
        assertTrue(track.checkCrossing(mid[0], mid[1], beyondIn[0], beyondIn[1], false));
        assertFalse(track.checkCrossing(mid[0], mid[1], beyondIn[0], beyondIn[1], true));
        // A move along the centreline crosses neither edge.
        float[] ahead = between(Track.centerline.elementAt(1), Track.centerline.elementAt(2), 0.5f);
        assertFalse(track.checkCrossing(mid[0], mid[1], ahead[0], ahead[1], true));
        assertFalse(track.checkCrossing(mid[0], mid[1], ahead[0], ahead[1], false));
    }

    @Test
    public void playerStartsOnTheGridInEachEventAndKartsThatTouchArePushedApart() {
        float[] slot = new float[3];
        for (int event = 0; event < 3; event++) {
            CareerData.raceIndex = event;
            new RaceScene(0);
            // Event 2 expects the player in slot 0, and the other events expect the slot given by
            // riderCount, read by reflection.
            TrackData.setStartPosition(slot, event == 2 ? 0 : (Integer) field(RaceScene.class, "riderCount"));
            assertEquals(slot[0], RaceScene.getPlayer().getPosition()[0], 0f);
            assertEquals(slot[1], RaceScene.getPlayer().getPosition()[2], 0f);
        }

        CareerData.raceIndex = 0;
        new RaceScene(0);
        tutorialDone();
        Vehicle player = RaceScene.getPlayer();
        Vehicle rival = (Vehicle) RaceScene.objects.elementAt(1);
        // The rival is one unit from the player and moving. A single update with the race marked
        // as started must push them at least 1.5 apart. The flag is cleared again because it is
        // static.
        rival.setPosition(player.getPosition()[0] + 1, 0, player.getPosition()[2]);
        rival.setSpeed(-0.5f);
        RaceScene.raceStarted = true;
        player.update(0);
        RaceScene.raceStarted = false;
        assertTrue(rival.getPosition()[0] - player.getPosition()[0] >= 1.5f);
    }

    @Test
    public void segmentGeometryOnTheTrackPlane() {
        // The result is signed: (5,3) against the x-axis segment gives -3, and (5,-3) gives 3.
        // (2,7) against the y-axis segment gives 2, and a segment of zero length gives 0.
        assertEquals(-3f, Utils.projectOnSegment(5, 3, 0, 0, 10, 0), 1e-5f);
        assertEquals(3f, Utils.projectOnSegment(5, -3, 0, 0, 10, 0), 1e-5f);
        assertEquals(2f, Utils.projectOnSegment(2, 7, 0, 0, 0, 10), 1e-5f);
        assertEquals(0f, Utils.projectOnSegment(5, 3, 1, 1, 1, 1), 0f);
        // Crossing diagonals intersect and parallel lines do not. A segment that stops at (4,4) is
        // short of the other diagonal. A segment that only touches it at its end point (5,5) does
        // not count.
        assertTrue(Utils.segmentsIntersect(0, 0, 10, 10, 0, 10, 10, 0));
        assertFalse(Utils.segmentsIntersect(0, 0, 10, 0, 0, 1, 10, 1));
        assertFalse(Utils.segmentsIntersect(0, 0, 4, 4, 0, 10, 10, 0));
        assertFalse(Utils.segmentsIntersect(10, 10, 5, 5, 0, 10, 10, 0));
    }

    @Test
    public void recordStorageWritesReplacesReadsAndDeletes() throws Exception {
        // Deleting first means a missing record opens with a null stream.
        RecordStorage.delete("Test");
        assertNull(RecordStorage.openForRead("Test").getInputStream());
        // Writing twice leaves a single record that holds the later text.
        for (String text : new String[] {"first", "second"}) {
            RecordStorage record = RecordStorage.openForWrite("Test");
            record.getOutputStream().writeUTF(text);
            record.close();
        }
        assertTrue(RecordStorage.exists("Test"));
        assertEquals(1, RecordStore.openRecordStore("Test", false).getNumRecords());
        assertEquals("second", RecordStorage.openForRead("Test").getInputStream().readUTF());
        RecordStorage.delete("Test");
        assertFalse(RecordStorage.exists("Test"));
    }

    /**
     * The values are saved, then overwritten, then loaded back. Each value must return from its
     * record.
     */
    @Test
    public void optionsBestResultsAndAchievementsComeBackFromTheirRecords() {
        PlayerNameScreen.playerName = "ZED";
        TutorialScreen.tutorialEnabled = 0;
        GameApp.scoreRemaining = 2;
        OptionsMenu.language = 3;
        BestResultsStore.raceUnlocked[5] = true;
        CareerData.claimed[1] = true;
        Achievements.increment(2, 1);
        Achievements.unlock(3);
        OptionsMenu.saveConfig();
        GameApp.bestResults.save();
        Achievements.save();

        PlayerNameScreen.playerName = "X";
        TutorialScreen.tutorialEnabled = 1;
        GameApp.scoreRemaining = -1;
        OptionsMenu.language = 0;
        BestResultsStore.resetFlags();
        CareerData.claimed[1] = false;
        Achievements.reset();
        assertTrue(OptionsMenu.loadConfig());
        GameApp.bestResults.load();
        assertTrue(Achievements.load());

        assertEquals("ZED", PlayerNameScreen.playerName);
        assertEquals(0, TutorialScreen.tutorialEnabled);
        assertEquals(2, GameApp.scoreRemaining);
        assertEquals(3, OptionsMenu.language);
        // The language is set back to English at once, because OptionsMenu.language is static.
        OptionsMenu.language = 0;
        assertTrue(BestResultsStore.raceUnlocked[5]);
        assertFalse(BestResultsStore.raceUnlocked[6]);
        assertTrue(CareerData.claimed[1]);
        assertEquals(1, ((int[][]) field(Achievements.class, "counters"))[2][1]);
        assertTrue(((boolean[]) field(Achievements.class, "unlocked"))[3]);
    }

    @Test
    public void eachWholeColumnOfResultsUnlocksItsOwnAchievement() {
        Achievements.reset();
        tutorialDone();
        int[][] counters = (int[][]) field(Achievements.class, "counters");
        // every elimination won, and second and third places in each of the first six events
        for (int i = 1; i < 27; i += 3) {
            counters[i][0] = 1;
        }
        for (int i = 0; i < 6; i++) {
            counters[i][1] = 1;
            counters[i][2] = 1;
        }
        new Achievements().updateUnlocks();
        boolean[] unlocked = (boolean[]) field(Achievements.class, "unlocked");
        assertTrue(unlocked[11]);
        assertFalse(unlocked[10]);
        assertFalse(unlocked[9]);
        assertFalse(unlocked[6]);
        assertTrue(unlocked[7]);
        assertTrue(unlocked[8]);
        // The achievement state is static, so it is cleared again here.
        Achievements.reset();
    }

    @Test
    public void savedGameComesBackWithItsKartsAndCareer() {
        new RaceScene(0);
        assertEquals(4, RaceScene.objects.size());
        // The rival's path index and the career values are changed, so the load must restore them
        // and not the defaults.
        Vehicle rival = (Vehicle) RaceScene.objects.elementAt(2);
        rival.pathIndex = 12;
        CareerData.points = 77;
        CareerData.raceIndex = 4;
        RaceScene.saveGameState();

        RaceScene.objects = null;
        CareerData.points = 0;
        CareerData.raceIndex = 0;
        // Loading rebuilds objects from the record, with the player kart at index 0 and the rival
        // in its old place.
        RaceScene.loadGameState();
        assertEquals(4, RaceScene.objects.size());
        assertTrue(RaceScene.objects.elementAt(0) instanceof PlayerKart);
        Vehicle loaded = (Vehicle) RaceScene.objects.elementAt(2);
        assertEquals(rival.getLabel(), loaded.getLabel());
        assertEquals(12, loaded.pathIndex);
        assertEquals(77, CareerData.points);
        assertEquals(4, CareerData.raceIndex);
    }
}
